/*
 * Width and height come as plain ints in a single call.
 */
package api;

/**
 * The video's size.
 */
public interface VideoSizeChangeListener {
    void onVideoSizeChanged(int width, int height);
}
