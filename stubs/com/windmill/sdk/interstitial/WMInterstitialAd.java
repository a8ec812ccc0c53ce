package com.windmill.sdk.interstitial;

import android.app.Activity;

import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.models.AdInfo;

import java.util.Map;

/**
 * Stand-in for the ToBid ad SDK (not served): an interstitial that loads as WindMillAd says; shown,
 * it starts, ends and closes.
 */
public class WMInterstitialAd {
    private final WMInterstitialAdRequest request;
    private WMInterstitialAdListener listener;
    private boolean destroyed;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        this.request = request;
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        WindMillAd.load(request, () -> destroyed, () -> listener.onInterstitialAdLoadSuccess(request.placementId),
                error -> listener.onInterstitialAdLoadError(error, request.placementId));
    }

    public void show(Activity activity, Map<String, Object> options) {
        AdInfo info = WindMillAd.adInfo(request.placementId, request.userId);
        // Nothing is displayed, loaded or not; start, end and close come back to back, with no
        // click or play error.
        WindMillAd.post(() -> {
            if (!destroyed) {
                listener.onInterstitialAdPlayStart(info);
                listener.onInterstitialAdPlayEnd(info);
                listener.onInterstitialAdClosed(info);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
