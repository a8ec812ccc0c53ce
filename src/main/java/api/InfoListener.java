/*
 * Passes the raw type and extra integers through without mapping them to names.
 */
package api;

/**
 * The native player's info codes.
 */
public interface InfoListener {
    void onInfo(int type, int extra);
}
