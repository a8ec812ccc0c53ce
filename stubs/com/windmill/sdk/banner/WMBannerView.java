package com.windmill.sdk.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.windmill.sdk.WindMillAd;

/**
 * Stand-in for the ToBid ad SDK (not served): a banner view that loads as WindMillAd says and, once
 * loaded, shows a plain placeholder: one solid colour with the word "Ad", sized from the request's
 * ad_key_width and ad_key_height in dp (320 x 50 dp, a usual banner, when the request gives none).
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
        // No real ad: after a load, only load success and shown are called, once; clicks, closes
        // and auto-refresh never come, and destroy only stops a pending load.
        WindMillAd.load(request, () -> destroyed, () -> {
            setLayoutParams(new LayoutParams(px(request, "ad_key_width", 320), px(request, "ad_key_height", 50)));
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextColor(Color.WHITE);
            placeholder.setBackgroundColor(0xFF3F51B5);
            addView(placeholder, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            listener.onAdLoadSuccess(request.placementId);
            listener.onAdShown(WindMillAd.adInfo(request.placementId, request.userId));
        }, error -> listener.onAdLoadError(error, request.placementId));
    }

    private int px(WMBannerAdRequest request, String key, int usualDp) {
        Object dp = request.options.get(key);
        return Math.round((dp instanceof Number ? ((Number) dp).intValue() : usualDp) * getResources().getDisplayMetrics().density);
    }

    public void destroy() {
        destroyed = true;
    }
}
