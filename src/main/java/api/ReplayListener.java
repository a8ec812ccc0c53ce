/*
 * One callback with no arguments; nothing tells which replay this is.
 */
package api;

/**
 * A replay has started.
 */
public interface ReplayListener {
    void onReplay();
}
