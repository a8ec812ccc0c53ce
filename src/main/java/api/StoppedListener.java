/*
 * One callback with no arguments, and no reason given for the stop.
 */
package api;

/**
 * Playback stopped.
 */
public interface StoppedListener {
    void onStopped();
}
