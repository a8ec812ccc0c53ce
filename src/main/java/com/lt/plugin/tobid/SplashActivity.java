/*
 * Shows a splash ad in the given container once a start delay has run, tells the base class
 * whether the ad loaded and appeared, and closes itself when the ad is clicked or closed.
 * showSplashDelayed posts to the main looper, which passes through the UI thread to loadSplashAd;
 * that method builds the request and listener and starts one combined load-and-show call.
 */
package com.lt.plugin.tobid;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.lt.plugin.SplashActivityBase;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.splash.IWMSplashEyeAd;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdListener;
import com.windmill.sdk.splash.WMSplashAdRequest;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends SplashActivityBase {

    private void showSplash(String posId, ViewGroup container) {
        loadSplashAd(container, posId);
    }


    private void loadSplashAd(ViewGroup splashContainer, String posId) {
        Map<String, Object> options = new HashMap<>();
        WMSplashAdRequest request = new WMSplashAdRequest(posId, "", options);
        request.setDisableAutoHideAd(true);
        WMSplashAd splashAd = new WMSplashAd(this, request, new WMSplashAdListener() {
            @Override
            public void onSplashAdSuccessLoad(String placementId) {
                // Both a successful load and a successful presentation report true, so one ad that
                // appears reaches notifyResult twice.
                notifyResult(true);
            }

            @Override
            public void onSplashAdFailToLoad(WindMillError windMillError, String placementId) {
                // A null error is logged as an empty string followed by the placement id.
                Log.e("YM-ToBid-Splash",
                        (windMillError != null ? windMillError.toString() : "") + "\n" + placementId);
                notifyResult(false);
            }

            @Override
            public void onSplashAdSuccessPresent(AdInfo adInfo) {
                notifyResult(true);
            }

            @Override
            public void onSplashAdFailToPresent(WindMillError windMillError, String placementId) {
                notifyResult(false);
            }

            @Override
            public void onSplashAdClicked(AdInfo adInfo) {
                // A click ends the activity just as a close does.
                finish();
            }

            @Override
            public void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd iwmSplashEyeAd) {
                finish();
            }
        });
        splashAd.loadAdAndShow(splashContainer);
    }

    private void showSplashOnUiThread(String posId, ViewGroup container) {
        // The handler already runs on the main looper, and runOnUiThread runs the task at once
        // when called from the UI thread.
        runOnUiThread(() -> {
            showSplash(posId, container);
        });
    }

    // Waits 1.5 s unless that much time has already passed since ToBid started
    @Override
    protected void showSplashDelayed(ViewGroup container, String posId, int timeout) {
        Handler handler = new Handler(Looper.getMainLooper());
        // The delay is all or nothing: if ToBid started 1000 ms ago the wait is still 1500 ms, and
        // after 1600 ms it is 0.
        handler.postDelayed(() -> {
            showSplashOnUiThread(posId, container);
        }, (System.currentTimeMillis() - ToBid.startTime) > 1500 ? 0 : 1500);
    }
}
