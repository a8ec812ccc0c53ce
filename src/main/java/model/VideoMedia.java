/*
 * A MediaObject subtype that adds no fields, so only its type marks it as a video.
 */
package model;

public class VideoMedia extends MediaObject {
}
