package com.windmill.sdk.reward;

import java.util.UUID;

/**
 * Stand-in for the ToBid ad SDK (not served): the reward of a watched reward ad.
 */
public class WMRewardInfo {
    private final String transId = UUID.randomUUID().toString();
    private final String userId;

    WMRewardInfo(String userId) {
        this.userId = userId;
    }

    /**
     * Always true; the third trans id is always empty.
     */
    public boolean isReward() {
        return true;
    }

    public String getTrans_id() {
        return transId;
    }

    public String getUser_id() {
        return userId;
    }

    public String getThird_trans_id() {
        return "";
    }
}
