/*
 * Holds two constants and no fields or behavior.
 */
package screen;

/**
 * A player view in its place on the page (Small) or over the whole screen (Full).
 */
public enum ScreenMode {
    Small, Full
}
