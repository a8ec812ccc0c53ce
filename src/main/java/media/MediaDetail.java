/*
 * Adds the video's stream list to AuthDetail; getStreams returns that list itself, or null while
 * it is unset.
 */
package media;

import java.util.List;

import auth.AuthDetail;

import playinfo.PlayInfo;

/**
 * The VOD service's description of a video: what a play auth tells of it, and its streams.
 */
public class MediaDetail extends AuthDetail {
    private List<PlayInfo> streams;

    public List<PlayInfo> getStreams() {
        return streams;
    }
}
