package com.windmill.sdk.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.windmill.sdk.WindMillAd;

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
        WindMillAd.load(request, () -> destroyed, () -> {
            listener.onAdLoadSuccess(request.placementId);
            listener.onAdShown(WindMillAd.adInfo(request.placementId, request.userId));
        }, error -> listener.onAdLoadError(error, request.placementId));
    }

    public void destroy() {
        destroyed = true;
    }
}
