/*
 * An immutable url, title and cover put together with the Builder; the type is worked out from the
 * url each time it is asked for.
 */
package api;

/**
 * A url to play: an rtmp url is a live stream, any other a medium of its own (a file or a link).
 */
public class PlaySource {
    public enum Type {
        Local, Live
    }

    private final String url;
    private final String title;
    private final String cover;

    /**
     * The builder's values are copied once, so calling the builder's setters later does not change
     * a source already built.
     */
    private PlaySource(Builder builder) {
        url = builder.url;
        title = builder.title;
        cover = builder.cover;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public Type getType() {
        return url != null && url.toLowerCase().startsWith("rtmp:") ? Type.Live : Type.Local;
    }

    public static class Builder {
        private String url;
        private String title;
        private String cover;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCover(String cover) {
            this.cover = cover;
            return this;
        }

        public PlaySource build() {
            return new PlaySource(this);
        }
    }
}
