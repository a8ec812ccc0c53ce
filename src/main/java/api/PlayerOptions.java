/*
 * The two factories fill either the vod fields or the url and leave the other side null, so a
 * caller can tell the kind by which getter is non-null.
 */
package api;

/**
 * A source on the server side: a VOD video by its id and play auth, or else a CDN url.
 */
public class PlayerOptions {
    private final String vid;
    private final String playAuth;
    private final String url;

    private PlayerOptions(String vid, String playAuth, String url) {
        this.vid = vid;
        this.playAuth = playAuth;
        this.url = url;
    }

    /**
     * Nothing is checked here; a null vid or play auth passes through as given.
     */
    public static PlayerOptions vod(String vid, String playAuth) {
        return new PlayerOptions(vid, playAuth, null);
    }

    public static PlayerOptions cdn(String url) {
        return new PlayerOptions(null, null, url);
    }

    public String getVid() {
        return vid;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public String getUrl() {
        return url;
    }
}
