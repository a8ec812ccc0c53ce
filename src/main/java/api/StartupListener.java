package api;

/**
 * The player's start-up; it has no callbacks of its own.
 */
public interface StartupListener {
}
