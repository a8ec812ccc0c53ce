/*
 * Public fields for the ad calls; extra and showOptions are open-ended maps that stay null unless
 * set.
 */
package options;

import java.util.HashMap;

/**
 * The JS args of tobid.interstitial and tobid.reward.
 */
public class AdConfig {
    public String adId;
    public String userId;
    public HashMap<String, Object> extra;
    public HashMap<String, Object> showOptions;
    /**
     * Shows the reward ad that an earlier call preloaded.
     */
    public boolean showAd;
    /**
     * Loads the reward ad without showing it.
     */
    public boolean preloadAd;
}
