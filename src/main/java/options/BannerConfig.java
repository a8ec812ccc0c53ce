/*
 * Public fields for a banner call; all default to 0, false or null, except marginBottom, whose -1
 * marks it as unset.
 */
package options;

/**
 * The JS args of tobid.banner; margins and size in dp.
 */
public class BannerConfig {
    public String adId;
    public String userId;
    public boolean remove;
    public int marginTop;
    /**
     * Unset (-1), the banner is placed by marginTop; set, it is pinned to the bottom.
     */
    public int marginBottom = -1;
    public int marginStart;
    public int marginEnd;
    public int width;
    public int height;
}
