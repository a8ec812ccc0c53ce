/*
 * NONE and ROTATE_0 both give 0 degrees, so getRotate cannot tell them apart.
 */
package api;

public enum RotationMode {
    NONE(0), ROTATE_0(0), ROTATE_90(90), ROTATE_180(180), ROTATE_270(270);

    private final int rotate;

    RotationMode(int rotate) {
        this.rotate = rotate;
    }

    public int getRotate() {
        return rotate;
    }
}
