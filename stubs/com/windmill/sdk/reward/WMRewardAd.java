package com.windmill.sdk.reward;

import android.app.Activity;

import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.models.AdInfo;

import java.util.Map;

/**
 * Stand-in for the ToBid ad SDK (not served): a reward ad that loads as WindMillAd says and is ready
 * until shown; shown, it starts, ends, rewards and closes.
 */
public class WMRewardAd {
    private final WMRewardAdRequest request;
    private WMRewardAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        this.request = request;
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        WindMillAd.load(request, () -> destroyed, () -> {
            ready = true;
            listener.onVideoAdLoadSuccess(request.placementId);
        }, error -> {
            ready = false;
            listener.onVideoAdLoadError(error, request.placementId);
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void show(Activity activity, Map<String, Object> options) {
        ready = false;
        AdInfo info = WindMillAd.adInfo(request.placementId, request.userId);
        // Nothing plays, loaded or not; start, end, a reward that is always granted and close come
        // back to back, with no click or error.
        WindMillAd.post(() -> {
            if (!destroyed) {
                listener.onVideoAdPlayStart(info);
                listener.onVideoAdPlayEnd(info);
                listener.onVideoRewarded(info, new WMRewardInfo(request.userId));
                listener.onVideoAdClosed(info);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
