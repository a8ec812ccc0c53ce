/*
 * Each constant carries its rate as a float; the declaration order is also the order of MoreView's
 * speed buttons.
 */
package more;

/**
 * The play speeds the more panel offers.
 */
public enum SpeedMode {
    One(1.0f), OneQuartern(1.25f), OneHalf(1.5f), Twice(2.0f);

    private final float speed;

    SpeedMode(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }
}
