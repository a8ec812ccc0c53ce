package com.windmill.sdk;

import java.util.Map;

/**
 * Stand-in for the ToBid ad SDK (not served): an ad's request.
 */
public class WMAdRequest {
    public final String placementId;
    public final String userId;
    public final Map<String, Object> options;

    public WMAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }
}
