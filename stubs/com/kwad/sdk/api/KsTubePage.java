package com.kwad.sdk.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.tube.KSTubeChannelData;
import com.kwad.sdk.api.tube.KSTubeParam;

/**
 * Stand-in for the Kuaishou content SDK (not served): the tube page, a plain empty Fragment whose
 * lifecycle the page listener hears (enter and resume, pause, leave). It has no videos to play.
 */
public class KsTubePage {
    private final KsContentPage.ContentItem item;
    private final TubeFragment fragment = new TubeFragment();
    private KsContentPage.PageListener pageListener;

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
    }

    public void setPageInteractListener(InteractListener listener) {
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

        @Override
        public void onResume() {
            super.onResume();
            if (page.pageListener != null) {
                if (!entered) {
                    entered = true;
                    page.pageListener.onPageEnter(page.item);
                }
                page.pageListener.onPageResume(page.item);
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (page.pageListener != null) {
                page.pageListener.onPagePause(page.item);
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (page.pageListener != null) {
                page.pageListener.onPageLeave(page.item);
            }
        }
    }
}
