/*
 * One callback with no arguments and no media details attached.
 */
package api;

/**
 * The source is prepared and can be started.
 */
public interface PreparedListener {
    void onPrepared();
}
