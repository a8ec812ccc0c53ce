/*
 * Holds the VOD service's answer and wraps its raw stream list in a PlayInfoList the first time
 * that list is asked for.
 */
package media;

import java.util.List;

import playinfo.PlayInfo;
import playinfo.PlayInfoList;

/**
 * The VOD service's answer for a video: its detail and its streams.
 */
public class MediaListInfo {
    private String mediaId;
    private MediaDetail detail;
    private List<PlayInfo> playInfos;
    /**
     * Transient, so it is left out of the serialized form; it is rebuilt from playInfos when asked
     * for.
     */
    private transient PlayInfoList playInfoList;

    public String getMediaId() {
        return mediaId;
    }

    public MediaDetail getMediaDetail() {
        return detail;
    }

    public PlayInfoList getPlayInfoList() {
        // Built once. It stays null while playInfos is null, which MediaInfoRequest treats as no
        // answer. Building it also numbers each stream.
        if (playInfoList == null && playInfos != null) {
            playInfoList = new PlayInfoList(playInfos);
        }
        return playInfoList;
    }

    /**
     * The client's random value that the request's key was made from; the answer needs nothing
     * more of it.
     */
    public void setClientRand(String clientRand) {
    }

    @Override
    public String toString() {
        return mediaId + " " + playInfos;
    }
}
