/*
 * One callback with no arguments; the position the seek reached is not passed.
 */
package api;

/**
 * A seek is done.
 */
public interface SeekCompleteListener {
    void onSeekComplete();
}
