/*
 * Reports the medium's id and the quality being played, both as strings.
 */
package api;

/**
 * A VOD or CDN medium has been played for a while.
 */
public interface PlayEventListener {
    void onPlayEvent(String mediaId, String quality);
}
