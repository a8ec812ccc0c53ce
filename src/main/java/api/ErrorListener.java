/*
 * Each failure comes in one call with two integer codes and a readable message.
 */
package api;

/**
 * A failure of the source or the player.
 */
public interface ErrorListener {
    void onError(int code, int extra, String message);
}
