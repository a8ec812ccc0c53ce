/*
 * Adds the target time string to the renderer uid inherited from DeviceRef.
 */
package model;

/**
 * A seek on a renderer to a time such as "00:01:30".
 */
public class SeekRequest extends DeviceRef {
    public String relativeTimeTarget;
}
