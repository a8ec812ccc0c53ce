package com.windmill.sdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.models.AdInfo;

/**
 * Stand-in for the ToBid ad SDK (not served): a splash that shows nothing. It loads as WindMillAd
 * says; loaded, it is presented and, having nothing to show, closed at once.
 */
public class WMSplashAd {
    private final WMSplashAdRequest request;
    private final WMSplashAdListener listener;

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAdAndShow(ViewGroup container) {
        // Nothing is put in the container; presented and closed follow the load at once.
        WindMillAd.load(request, () -> false, () -> {
            AdInfo info = WindMillAd.adInfo(request.placementId, request.userId);
            listener.onSplashAdSuccessLoad(request.placementId);
            listener.onSplashAdSuccessPresent(info);
            listener.onSplashClosed(info, null);
        }, error -> listener.onSplashAdFailToLoad(error, request.placementId));
    }
}
