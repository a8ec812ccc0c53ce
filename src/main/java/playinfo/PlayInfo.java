/*
 * A mutable record of one stream. The constructor takes name, format and url; url and now have
 * setters, and index is set only inside the package. The other figures have no setter in this
 * class. copy duplicates every field into a new object.
 */
package playinfo;

/**
 * One stream of a medium: its quality name, format, url and encoding figures, and for an encrypted
 * stream the video id and time its key is made from.
 */
public class PlayInfo {
    private String name;
    private String format;
    private String url;
    private String jobId;
    private String videoId;
    private String now;
    private int bitrate;
    private int width;
    private int height;
    private long size;
    private String fps;
    private boolean encrypted;
    private int index;

    public PlayInfo(String name, String format, String url) {
        this.name = name;
        this.format = format;
        this.url = url;
    }

    /**
     * Copies field by field into a new object, so setting the copy's url or now leaves the
     * original alone; the index is copied too.
     */
    public static PlayInfo copy(PlayInfo other) {
        PlayInfo copy = new PlayInfo(other.name, other.format, other.url);
        copy.jobId = other.jobId;
        copy.videoId = other.videoId;
        copy.now = other.now;
        copy.bitrate = other.bitrate;
        copy.width = other.width;
        copy.height = other.height;
        copy.size = other.size;
        copy.fps = other.fps;
        copy.encrypted = other.encrypted;
        copy.index = other.index;
        return copy;
    }

    public String getName() {
        return name;
    }

    /**
     * The quality's name, which is the stream's name.
     */
    public String getDefinition() {
        return name;
    }

    public String getFormat() {
        return format;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJobId() {
        return jobId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getNow() {
        return now;
    }

    public void setNow(String now) {
        this.now = now;
    }

    public int getBitrate() {
        return bitrate;
    }

    /**
     * The stream's weight among the qualities: its bitrate.
     */
    public double getWeight() {
        // Only bitrate counts, widened to double, so a bitrate of 0 weighs 0.
        return bitrate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getSize() {
        return size;
    }

    public String getFps() {
        return fps;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    /**
     * The stream's place in its list.
     */
    public int getIndex() {
        return index;
    }

    /**
     * Package-private; in the code here, only PlayInfoList calls it.
     */
    void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        // Name HD, format m3u8 and encrypted give "HD m3u8 encrypted " followed by the url; an
        // unencrypted stream has a single space there instead.
        return name + " " + format + (encrypted ? " encrypted " : " ") + url;
    }
}
