/*
 * One callback with no arguments; no state or position comes with it.
 */
package api;

/**
 * Playback started by itself once prepared (auto-play).
 */
public interface AutoStartListener {
    void onAutoStart();
}
