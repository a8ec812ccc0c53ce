/*
 * Two constants; their declaration order alone ties them to the native modes.
 */
package api;

/**
 * In the order of the native player's scaling modes, which are matched by ordinal.
 */
public enum ScalingMode {
    VIDEO_SCALING_MODE_SCALE_TO_FIT, VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
}
