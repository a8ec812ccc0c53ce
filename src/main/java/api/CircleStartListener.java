/*
 * One callback with no arguments; it carries no count of the loops so far.
 */
package api;

/**
 * Looping playback starts over.
 */
public interface CircleStartListener {
    void onCircleStart();
}
