/*
 * Tests the ToBid plugin under Robolectric through the Page harness. Each test drives the plugin
 * with page.call, giving a plugin name, an action and a JSON argument string. It then checks the
 * activities the page started, the views placed in the root layout, and the result and event
 * scripts the page recorded. Page.start runs before every test, so the app launch has already
 * happened when a test body begins, and the splash is the first entry in page.started. names()
 * reduces recorded event scripts to their callback names, so most assertions compare ordered lists
 * of names.
 */
package com.lt.plugin.tobid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsTubePage;
import com.lt.app.Page;
import com.lt.app.PageShadow;
import com.lt.plugin.ActivityBase;
import com.lt.plugin.JsonBuilder;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class ToBidTest {
    private Page page;

    @Before
    public void start() {
        // A fresh page per test, so page.started, results and events hold only what this test and
        // the launch produced.
        page = Page.start();
    }

    @Test
    public void splashRunsAtLaunchAndEndsOnItsResult() {
        // The launch splash must have finished once its result arrived, and ToBid.instance must be
        // the very object the page hands out for ToBid.class.
        assertTrue(page.started.get(0) instanceof SplashActivity);
        assertTrue(page.started.get(0).isFinishing());
        assertEquals(ToBid.instance, page.plugin(ToBid.class));
    }

    @Test
    public void noSplashWithoutAPlacementId() {
        // This launcher's resources return an empty splash id, so showSplash must decline, and
        // after settling only the launch's own activity is in page.started.
        ActivityBase launcher = Robolectric.buildActivity(NoSplashIdActivity.class).setup().get();
        assertFalse(ToBid.instance.showSplash(launcher));
        page.settle(0);
        assertEquals(1, page.started.size());
    }

    @Test
    public void failedSplashEndsAtOnce() {
        // Launches the splash directly with an empty placement id; after the page settles twice,
        // the second time with 1600, the splash must be finishing and the first log under its tag
        // must name the empty placementId.
        SplashActivity.launch(page.activity, SplashActivity.class, false, 5000, "");
        page.settle(0);
        page.settle(1600);
        assertTrue(page.started.get(1).isFinishing());
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("YM-ToBid-Splash").get(0).msg.contains("placementId is empty"));
    }

    @Test
    public void bannerIsPlacedWhereEachCallAsksAndRemoved() {
        // The first banner gives only a bottom margin of 30 and no size. The call reports code 0
        // with an empty message, and the container added last to the root ends 30 dp above the
        // root's bottom. With no width or height given, the ad view is 320 dp wide and the
        // container 50 dp high.
        String id = page.call("tobid", "banner", "{\"adId\":\"b1\",\"marginBottom\":30}");
        assertEquals(List.of("lt.onResult(\"" + id + "\",0,\"\",false)"), page.results(id));
        FrameLayout root = page.activity.getRootLayout();
        FrameLayout container = (FrameLayout) root.getChildAt(root.getChildCount() - 1);
        assertEquals(root.getHeight() - dp(30), container.getBottom());
        assertEquals(dp(320), container.getChildAt(0).getWidth());
        assertEquals(dp(50), container.getHeight());

        // A second banner call must reuse the same last container with a single child, now placed
        // by its top and start margins and sized 300 by 60 dp.
        page.call("tobid", "banner", "{\"adId\":\"b2\",\"marginTop\":40,\"marginStart\":8,\"width\":300,\"height\":60}");
        assertEquals(container, root.getChildAt(root.getChildCount() - 1));
        assertEquals(1, container.getChildCount());
        assertEquals(dp(40), container.getTop());
        assertEquals(dp(8), container.getLeft());
        assertEquals(dp(300), container.getChildAt(0).getWidth());
        assertEquals(dp(60), container.getHeight());

        // remove detaches the container from the root. The banner events begin with the load of b1
        // and end with onAdClosed carrying an empty payload.
        page.call("tobid", "banner", "{\"remove\":true}");
        assertEquals(null, container.getParent());
        List<String> events = page.events("banner");
        assertEquals("lt.onEvent(\"banner\",\"onAdLoadSuccess\",\"b1\")", events.get(0));
        // onAdShown carries a JSON payload inside a script string literal, so its quotes appear
        // escaped; only its start, the placementId b1, is pinned.
        assertTrue(events.get(1), events.get(1).startsWith("lt.onEvent(\"banner\",\"onAdShown\",\"{\\\"placementId\\\":\\\"b1\\\""));
        assertEquals("lt.onEvent(\"banner\",\"onAdClosed\",\"\")", events.get(events.size() - 1));
    }

    @Test
    public void interstitialShowsOnceLoaded() {
        // The empty adId of the second call must add only a load error after the whole play
        // sequence of the first.
        page.call("tobid", "interstitial", "{\"adId\":\"i1\",\"userId\":\"u1\"}");
        page.call("tobid", "interstitial", "{\"adId\":\"\"}");
        assertEquals(List.of("onInterstitialAdLoadSuccess", "onInterstitialAdPlayStart", "onInterstitialAdPlayEnd",
                "onInterstitialAdClosed", "onInterstitialAdLoadError"), names(page.events("interstitial")));
    }

    @Test
    public void rewardIsPreloadedThenShownWithItsReward() {
        // showAd before any preload must fail with code -2 and the preload message; the preload
        // then yields only a load success, and the second showAd reports 0 and plays through to
        // the reward and close.
        String early = page.call("tobid", "reward", "{\"showAd\":true}");
        page.call("tobid", "reward", "{\"adId\":\"r1\",\"userId\":\"u1\",\"preloadAd\":true}");
        assertEquals(List.of("onVideoAdLoadSuccess"), names(page.events("reward")));
        String show = page.call("tobid", "reward", "{\"showAd\":true}");

        assertEquals(List.of("lt.onResult(\"" + early + "\",-2,\"reward ad is not ready, preload please.\",false)"), page.results(early));
        assertEquals(List.of("lt.onResult(\"" + show + "\",0,\"\",false)"), page.results(show));
        List<String> events = page.events("reward");
        assertEquals(List.of("onVideoAdLoadSuccess", "onVideoAdPlayStart", "onVideoAdPlayEnd", "onVideoRewarded", "onVideoAdClosed"), names(events));
        // The fourth event is onVideoRewarded; its escaped payload must hold reward true, a
        // trans_id, and the user_id u1 given at preload time.
        assertTrue(events.get(3), events.get(3).contains("\\\"reward\\\":{\\\"reward\\\":true,\\\"trans_id\\\":") && events.get(3).contains("\\\"user_id\\\":\\\"u1\\\""));
    }

    @Test
    public void ksTubeOpensTheTubePage() {
        page.call("tobid", "ksTube", "{\"adId\":\"k1\",\"freeEpisodeCount\":3}");
        // The tube call starts a KsTubeActivity as the newest activity, hosting a TubeFragment in
        // R.id.container.
        KsTubeActivity tube = (KsTubeActivity) page.started.get(page.started.size() - 1);
        assertTrue(tube.getSupportFragmentManager().findFragmentById(R.id.container) instanceof KsTubePage.TubeFragment);
        assertEquals(List.of("onPageEnter", "isNeedBlock", "onVideoPlayStart", "onPageResume"), names(page.events("ksTube")));

        // a turn of the screen: the restored fragment without a page stays silent, the new page starts over
        tube.recreate();
        // After recreate, the old page pauses and leaves, and the new one enters again. The list
        // is therefore the first four names, then three closing names, then the four again.
        page.settle(0);
        assertEquals(List.of("onPageEnter", "isNeedBlock", "onVideoPlayStart", "onPageResume", "onVideoPlayPaused", "onPagePause",
                "onPageLeave", "onPageEnter", "isNeedBlock", "onVideoPlayStart", "onPageResume"), names(page.events("ksTube")));

        // A freeEpisodeCount that is not a number must leave the newly started activity finishing.
        page.call("tobid", "ksTube", "{\"freeEpisodeCount\":\"many\"}");
        assertTrue(page.started.get(page.started.size() - 1).isFinishing());
    }

    @Test
    public void requestPermissionIfNecessaryAsksTheAdSdk() {
        // Empty arguments still make the activity request READ_PHONE_STATE first, and the call
        // reports code 0.
        String id = page.call("tobid", "requestPermissionIfNecessary", "{}");
        assertEquals(android.Manifest.permission.READ_PHONE_STATE, shadowOf(page.activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(List.of("lt.onResult(\"" + id + "\",0,\"\",false)"), page.results(id));
    }

    private int dp(int dp) {
        // Converts with the page activity's display metrics, so expected sizes match the pixels
        // the layout produced.
        return JsonBuilder.dpToPx(page.activity, dp);
    }

    private static List<String> names(List<String> events) {
        // Splitting on double quotes puts the event name at index 3. For example,
        // lt.onEvent("banner","onAdClosed","") splits into lt.onEvent(, banner, a comma,
        // onAdClosed and so on.
        return events.stream().map(event -> event.split("\"")[3]).toList();
    }

    /**
     * A launcher of an app with no splash placement id.
     */
    public static class NoSplashIdActivity extends ActivityBase {
        @Override
        public Resources getResources() {
            Resources resources = super.getResources();
            // The wrapper keeps the same assets, metrics and configuration, so only the splash id
            // lookup differs from the normal resources.
            return new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
                @Override
                public String getString(int id) {
                    // Every other string id goes through the normal lookup.
                    return id == R.string.tobid_splash_id ? "" : super.getString(id);
                }
            };
        }
    }
}
