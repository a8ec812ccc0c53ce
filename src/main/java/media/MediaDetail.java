package media;

import java.util.List;

import playinfo.PlayInfo;

/**
 * The VOD service's description of a video.
 */
public class MediaDetail {
    private String videoId;
    private String title;
    private String cover;
    private long duration;
    private List<PlayInfo> streams;

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    /**
     * In seconds.
     */
    public long getDuration() {
        return duration;
    }

    public List<PlayInfo> getStreams() {
        return streams;
    }
}
