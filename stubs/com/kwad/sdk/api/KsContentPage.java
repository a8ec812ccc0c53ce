package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou content SDK (not served): a content page's listeners and items.
 */
public class KsContentPage {
    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    /**
     * One item of the page.
     */
    public static class ContentItem {
        public final String id;
        public final int position;

        public ContentItem(String id, int position) {
            this.id = id;
            this.position = position;
        }
    }
}
