/*
 * Holds one immutable path string; nothing here checks that the file exists.
 */
package api;

/**
 * A media file on the device.
 */
public class FileSource {
    private final String path;

    public FileSource(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
