/*
 * Reordering or inserting constants would shift which native mode each one means.
 */
package api;

/**
 * In the order of the native player's mirror modes, which are matched by ordinal.
 */
public enum MirrorMode {
    VIDEO_MIRROR_MODE_NONE, VIDEO_MIRROR_MODE_HORIZONTAL, VIDEO_MIRROR_MODE_VERTICAL
}
