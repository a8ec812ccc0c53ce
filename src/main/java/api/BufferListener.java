/*
 * Three callbacks; onBufferProgress carries a whole-number percent, and the other two carry
 * nothing.
 */
package api;

/**
 * Buffering of the stream.
 */
public interface BufferListener {
    void onBufferStart();

    void onBufferEnd();

    void onBufferProgress(int percent);
}
