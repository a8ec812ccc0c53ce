package com.windmill.sdk.models;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the ToBid ad SDK (not served): what a shown ad tells of itself.
 */
public class AdInfo {
    public boolean isNativeAdSource = false;
    public Map<String, Object> netWorkOptions = new HashMap<>();
    private final String placementId;
    private final String userId;
    private final String loadId = UUID.randomUUID().toString();

    public AdInfo(String placementId, String userId) {
        this.placementId = placementId;
        this.userId = userId;
    }

    public String getPlacementId() {
        return placementId;
    }

    /**
     * The network placement id just repeats the placement id; the network, price and waterfall
     * answers below are fixed.
     */
    public String getNetworkPlacementId() {
        return placementId;
    }

    public int getNetworkId() {
        return 0;
    }

    public String getNetworkName() {
        return "stand-in";
    }

    public String getGroupId() {
        return "";
    }

    public String getRuleId() {
        return "";
    }

    public int getAbFlag() {
        return 0;
    }

    public String geteCPM() {
        return "0";
    }

    public String getCurrency() {
        return "CNY";
    }

    public boolean isHeaderBidding() {
        return false;
    }

    public int getAdType() {
        return 0;
    }

    public int getNetwork_adType() {
        return 0;
    }

    public int getLoadPriority() {
        return 0;
    }

    public int getPlayPriority() {
        return 0;
    }

    public String getUserId() {
        return userId;
    }

    public String getLoadId() {
        return loadId;
    }

    public String getScene() {
        return "";
    }

    public String getAggreWaterfallId() {
        return "";
    }

    public Map<String, Object> getNetWorkOptions() {
        return netWorkOptions;
    }

    public int getReward_timing() {
        return 0;
    }
}
