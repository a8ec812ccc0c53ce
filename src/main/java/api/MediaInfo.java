/*
 * A mutable holder that a flow fills through setters and then hands out; its qualities keep the
 * order they were added in.
 */
package api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What a source tells of its medium: id, title, cover, duration in seconds, format and its
 * qualities with the size of each stream.
 */
public class MediaInfo {
    /**
     * The insertion order is the order getQualities reports; adding a quality again replaces its
     * size but keeps its first position.
     */
    private final Map<String, Long> qualities = new LinkedHashMap<>();
    private String videoId;
    private String title;
    private String cover;
    private long duration;
    private String format;
    private int defaultIndex;

    public void addQuality(String quality, long size) {
        qualities.put(quality, size);
    }

    public List<String> getQualities() {
        // A new list is made on each call, so changing it leaves the medium's qualities untouched.
        return new ArrayList<>(qualities.keySet());
    }

    /**
     * The size of the quality's stream, null for a quality the medium lacks.
     */
    public Long getStreamInfo(String quality) {
        // Sizes are stored from a primitive long, so null here only ever means the quality was
        // never added.
        return qualities.get(quality);
    }

    /**
     * Returns the value given to setVideoId, although the getter and the setter have different
     * names.
     */
    public String getMediaId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }
}
