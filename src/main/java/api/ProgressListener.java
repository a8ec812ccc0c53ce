/*
 * Each call passes the position first, then the window's start and end.
 */
package api;

/**
 * The time-shift progress of a live source: the position and the window it can move in, in seconds.
 */
public interface ProgressListener {
    void onProgress(long position, long start, long end);
}
