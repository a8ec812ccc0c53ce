/*
 * Hosts a full-screen content page loaded from the ad SDK and relays what happens on it to the
 * JavaScript side. onCreate parses the JSON string in the k_extra intent extra into page
 * parameters and closes the activity when that yields nothing. It then builds the scene and page
 * settings, loads the page and places its fragment in the container view. bindPageListeners
 * forwards each page, video and interaction callback as a named event through the shared ToBid
 * instance.
 */
package com.lt.plugin.tobid;

import android.app.Activity;
import android.os.Bundle;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsTubePage;
import com.kwad.sdk.api.tube.KSTubeChannelData;
import com.kwad.sdk.api.tube.KSTubeParam;
import com.lt.plugin.GeneralFullscreenActivityBase;
import com.lt.plugin.JsonBuilder;

import model.KsTubeParams;

public class KsTubeActivity extends GeneralFullscreenActivityBase {

    /**
     * Copied from ToBid.instance on create; the listeners call it, so that instance must exist
     * before any SDK callback fires.
     */
    private ToBid toBid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toBid = ToBid.instance;

        String extra = getIntent().getStringExtra("k_extra");
        KsTubeParams ksp = JsonBuilder.fromJson(extra, KsTubeParams.class);

        // When parsing yields null the activity closes before touching the SDK.
        if(ksp==null){
            finish();
            return;
        }
        // The ad position id from the parameters keys the scene that loadTubePage uses.
        String posid = ksp.adId;
        KsScene scene = new KsScene.Builder(posid).build();
        // Each setter copies one field of the parsed parameters unchanged.
        KSTubeParam kstp = KSTubeParam.obtain().setFreeEpisodeCount(ksp.freeEpisodeCount)
                .setUnlockEpisodeCount(ksp.unlockEpisodeCount)
                .setShowTitleBar(ksp.showTitleBar)
                .setUserId(ksp.userId)
                .setUserName(ksp.userName)
                .setDisableUnLockTipDialog(ksp.disableUnLockTipDialog)
                .setDisableAutoOpenPlayPage(ksp.disableAutoOpenPlayPage)
                .setDisableShowTubePanelEntry(ksp.disableShowTubePanelEntry)
                .setHideDetailBottomTitle(ksp.hideDetailBottomTitle)
                .setHideDetailBottomDesc(ksp.hideDetailBottomDesc)
                .setHideDetailPlaySeekbar(ksp.hideDetailPlaySeekbar)
                .setHideDetailTitleBar(ksp.hideDetailTitleBar);
        KsTubePage ktp = KsAdSDK.getLoadManager().loadTubePage(scene,kstp);
        // commitAllowingStateLoss attaches the fragment even if the activity state has already
        // been saved, at the cost of the transaction not being kept in that saved state.
        getSupportFragmentManager().beginTransaction().replace(R.id.container,ktp.getFragment())
                .commitAllowingStateLoss();
        // Listeners are set on the page object after its fragment is committed; every one of them
        // only reports and changes nothing on the page.
        bindPageListeners(ktp);
    }

    private void bindPageListeners(KsTubePage ktp){
        // Each callback sends its own method name as the event name and the content item under
        // content; the number passed to JsonBuilder.of matches the number of entries put.
        ktp.setPageListener(new KsContentPage.PageListener() {
            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {
                toBid.sendKsTubeEvent("onPageResume", JsonBuilder.of(1).put("content",contentItem).build());
            }
            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {
                toBid.sendKsTubeEvent("onPageEnter", JsonBuilder.of(1).put("content",contentItem).build());
            }
            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {
                toBid.sendKsTubeEvent("onPagePause", JsonBuilder.of(1).put("content",contentItem).build());
            }
            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {
                toBid.sendKsTubeEvent("onPageLeave", JsonBuilder.of(1).put("content",contentItem).build());
            }
        });

        ktp.setVideoListener(new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                toBid.sendKsTubeEvent("onVideoPlayStart", JsonBuilder.of(1).put("content",contentItem).build());
            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                toBid.sendKsTubeEvent("onVideoPlayPaused", JsonBuilder.of(1).put("content",contentItem).build());
            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int what, int extra) {
                // Playback errors carry the player's two integer codes alongside the item, hence
                // three entries.
                toBid.sendKsTubeEvent("onVideoPlayError", JsonBuilder.of(3).put("content",contentItem).put("what",what).put("extra",extra).build());
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                toBid.sendKsTubeEvent("onVideoPlayResume", JsonBuilder.of(1).put("content",contentItem).build());
            }

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                toBid.sendKsTubeEvent("onVideoPlayCompleted", JsonBuilder.of(1).put("content",contentItem).build());
            }

        });

        ktp.setPageInteractListener(new KsTubePage.InteractListener() {
            @Override
            public boolean isNeedBlock(KsContentPage.ContentItem contentItem) {
                // Reports the item and answers false every time.
                toBid.sendKsTubeEvent("isNeedBlock", JsonBuilder.of(1).put("content",contentItem).build());
                return false;
            }

            @Override
            public void showAdIfNeeded(Activity activity, KsContentPage.ContentItem contentItem, KsTubePage.RewardCallback rewardCallback) {
                toBid.sendKsTubeEvent("showAdIfNeeded", JsonBuilder.of(1).put("content",contentItem).build());
            }

            @Override
            public void onTubeChannelClick(KSTubeChannelData channelData) {
                // Channel clicks send the channel data under channel instead of content.
                toBid.sendKsTubeEvent("onTubeChannelClick", JsonBuilder.of(1).put("channel",channelData).build());
            }
        });
    }
}
