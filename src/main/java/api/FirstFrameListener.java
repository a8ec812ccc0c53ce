/*
 * One callback with no arguments; no frame data or timestamp comes with it.
 */
package api;

/**
 * The first frame is shown.
 */
public interface FirstFrameListener {
    void onFirstFrame();
}
