package com.windmill.sdk.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;

/**
 * Stand-in for the ToBid ad SDK (not served): an empty banner view that loads as WindMillAd says
 * and is shown once loaded.
 */
public class WMBannerView extends FrameLayout {
    private WMBannerAdListener listener;
    private boolean destroyed;

    public WMBannerView(Context context) {
        super(context);
    }

    public void setAdListener(WMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(WMBannerAdRequest request) {
        WindMillAd.post(() -> {
            if (destroyed) {
                return;
            }
            WindMillError error = WindMillAd.loadError(request.placementId);
            if (error != null) {
                listener.onAdLoadError(error, request.placementId);
            } else {
                listener.onAdLoadSuccess(request.placementId);
                listener.onAdShown(WindMillAd.adInfo(request.placementId, request.userId));
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
