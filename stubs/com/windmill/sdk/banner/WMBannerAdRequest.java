package com.windmill.sdk.banner;

import com.windmill.sdk.WMAdRequest;

import java.util.Map;

/**
 * Stand-in for the ToBid ad SDK (not served): a banner's request.
 */
public class WMBannerAdRequest extends WMAdRequest {
    public WMBannerAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
