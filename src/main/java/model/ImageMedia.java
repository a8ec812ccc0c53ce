/*
 * A MediaObject subtype that adds no fields, so only its type marks it as an image.
 */
package model;

public class ImageMedia extends MediaObject {
}
