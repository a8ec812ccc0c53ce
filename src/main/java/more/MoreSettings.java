/*
 * A mutable holder that MoreView reads once, when it is built; changing it afterwards does not
 * update a panel already shown.
 */
package more;

/**
 * What the more panel opens with: the player's speed, volume and screen brightness.
 */
public class MoreSettings {
    /**
     * Starts at One, while volume and brightness start at 0.
     */
    private SpeedMode speed = SpeedMode.One;
    private int volume;
    private int brightness;

    public SpeedMode getSpeed() {
        return speed;
    }

    public void setSpeed(SpeedMode speed) {
        this.speed = speed;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }
}
