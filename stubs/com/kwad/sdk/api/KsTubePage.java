package com.kwad.sdk.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.tube.KSTubeChannelData;
import com.kwad.sdk.api.tube.KSTubeParam;

/**
 * Stand-in for the Kuaishou content SDK (not served): the tube page, a plain empty Fragment with one
 * item. Its listeners hear the page's lifecycle (enter and resume, pause, leave); before the item
 * plays it asks isNeedBlock, and the item's video starts when the page is first shown and is paused
 * and resumed with the page. A TubeFragment that the FragmentManager restores has no page and
 * stays silent.
 */
public class KsTubePage {
    private final KsContentPage.ContentItem item;
    private final TubeFragment fragment = new TubeFragment();
    private KsContentPage.PageListener pageListener;
    private KsContentPage.VideoListener videoListener;
    private InteractListener interactListener;

    /**
     * The param is ignored here, so its episode counts and display flags change nothing, and the
     * page has one item, whose id is the scene's posId.
     */
    KsTubePage(KsScene scene, KSTubeParam param) {
        item = new KsContentPage.ContentItem(scene.posId, 0);
        fragment.page = this;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setPageListener(KsContentPage.PageListener listener) {
        pageListener = listener;
    }

    public void setVideoListener(KsContentPage.VideoListener listener) {
        videoListener = listener;
    }

    public void setPageInteractListener(InteractListener listener) {
        interactListener = listener;
    }

    public interface InteractListener {
        boolean isNeedBlock(KsContentPage.ContentItem item);

        void showAdIfNeeded(Activity activity, KsContentPage.ContentItem item, RewardCallback callback);

        void onTubeChannelClick(KSTubeChannelData channelData);
    }

    public interface RewardCallback {
    }

    public static class TubeFragment extends Fragment {
        private KsTubePage page;
        private boolean entered;
        private boolean playing;

        @Override
        public void onResume() {
            super.onResume();
            if (page == null) {
                return;
            }
            if (!entered) {
                entered = true;
                if (page.pageListener != null) {
                    page.pageListener.onPageEnter(page.item);
                }
                // With no real video, play never completes or fails, and an item that isNeedBlock
                // blocks stays unplayed, since showAdIfNeeded is never called.
                playing = page.interactListener == null || !page.interactListener.isNeedBlock(page.item);
                if (playing && page.videoListener != null) {
                    page.videoListener.onVideoPlayStart(page.item);
                }
            } else if (playing && page.videoListener != null) {
                page.videoListener.onVideoPlayResume(page.item);
            }
            if (page.pageListener != null) {
                page.pageListener.onPageResume(page.item);
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (page == null) {
                return;
            }
            if (playing && page.videoListener != null) {
                page.videoListener.onVideoPlayPaused(page.item);
            }
            if (page.pageListener != null) {
                page.pageListener.onPagePause(page.item);
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (page != null && page.pageListener != null) {
                page.pageListener.onPageLeave(page.item);
            }
        }
    }
}
