/*
 * A single callback with no arguments, so only the event itself is reported.
 */
package api;

/**
 * The play auth of a VOD source has expired.
 */
public interface AuthExpiredListener {
    void onAuthExpired();
}
