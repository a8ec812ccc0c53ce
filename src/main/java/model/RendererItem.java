/*
 * Plain public fields; it has a uid like DeviceRef but does not extend it.
 */
package model;

/**
 * A renderer that a search found: its uid, friendly name and description link.
 */
public class RendererItem {
    public String uid;
    public String name;
    public String link;
}
