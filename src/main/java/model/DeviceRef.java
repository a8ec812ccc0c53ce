/*
 * Holds only the public uid field, which the media and seek args inherit.
 */
package model;

/**
 * A renderer, by the uid that dlna.search reported.
 */
public class DeviceRef {
    public String uid;
}
