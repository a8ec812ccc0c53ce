/*
 * There are no setters or constructor arguments, so only reflection fills these fields, such as
 * Gson filling the nested detail in AuthInfo.parse.
 */
package auth;

/**
 * A video: the one a play auth was issued for, or the one the VOD service describes.
 */
public class AuthDetail {
    private String videoId;
    private String title;
    private String cover;
    private long duration;

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public long getDuration() {
        return duration;
    }
}
