/*
 * Each call passes a byte buffer together with a separate size integer.
 */
package api;

/**
 * Decoded audio.
 */
public interface PcmDataListener {
    void onPcmData(byte[] data, int size);
}
