/*
 * One callback with no arguments, and no final position or reason attached.
 */
package api;

/**
 * Playback reached the end.
 */
public interface CompletionListener {
    void onCompletion();
}
