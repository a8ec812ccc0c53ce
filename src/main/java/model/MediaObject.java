/*
 * Adds title, creator and url to the renderer uid it inherits.
 */
package model;

/**
 * A medium to play on a renderer; plain, it is audio.
 */
public class MediaObject extends DeviceRef {
    public String title;
    public String creator;
    public String url;
}
