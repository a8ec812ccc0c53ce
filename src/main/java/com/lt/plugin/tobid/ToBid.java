/*
 * Connects script calls to the WindMill ad SDK. Banner, interstitial and rewarded ads are loaded
 * and shown from JSON configs, and each listener callback is passed on as a named event through
 * notifyEvent or notifyEventData, with AdInfo flattened by adInfoToMap. onApplicationCreate starts
 * the shared SDK instance, and showSplash hands the splash placement to a separate activity. At
 * most one banner view, one interstitial and one rewarded ad are kept at a time, and the old one
 * is destroyed before the next is created. The banner container is found again on each call
 * through a view id generated once per plugin.
 */
package com.lt.plugin.tobid;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lt.plugin.ActivityBase;
import com.lt.plugin.IPluginApplicationInit;
import com.lt.plugin.SplashActivityBase;
import com.lt.plugin.PluginBase;
import com.lt.plugin.JsResultSender;
import com.lt.plugin.JsonBuilder;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.banner.WMBannerAdListener;
import com.windmill.sdk.banner.WMBannerAdRequest;
import com.windmill.sdk.banner.WMBannerView;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;

import bridge.SplashAdProvider;
import bridge.JsCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import options.AdConfig;
import options.BannerConfig;

public class ToBid extends PluginBase implements IPluginApplicationInit, SplashAdProvider {
    /**
     * Wall-clock time in milliseconds at which onApplicationCreate started the SDK; it stays 0
     * until then.
     */
    static long startTime;
    /**
     * Every constructor call overwrites this, so it holds the most recently created plugin.
     */
    static ToBid instance;
    /**
     * Kept across calls so that a later call with showAd can play the ad an earlier call loaded
     * with preloadAd.
     */
    private WMRewardAd rewardAd;
    /**
     * Replaced and destroyed on every interstitial call.
     */
    private WMInterstitialAd interstitialAd;
    // View id of the banner container; assigned on first banner call
    private int containerId = -1;
    /**
     * The single live banner view; it is null before the first banner and after removal.
     */
    private WMBannerView bannerView;

    public ToBid() {
        instance = this;
    }

    /**
     * Expects banner() to have set containerId already. If the activity has no root layout, it
     * returns without answering the callback.
     */
    private void showBanner(ActivityBase activityBase, final BannerConfig bannerConfig, JsCallback callback) {
        ViewGroup decor = activityBase.getRootLayout();
        if (decor == null) return;
        // The lookup finds the container left by an earlier call; it is null on the first call and
        // after a removal.
        FrameLayout container = decor.findViewById(containerId);
        // Each call places the container anew, as wide as the root and as high as its banner.
        final FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        if (container == null) {
            container = (FrameLayout) View.inflate(activityBase, R.layout.tobid_banner_container, null);
            // The shared id lets later banner calls and removal find this same container.
            container.setId(containerId);
        } else {
            // A reused container is detached here, so it is absent until the next load succeeds
            // and onAdLoadSuccess re-attaches it with the new params.
            decor.removeView(container);
        }
        // A marginBottom of zero or more pins the banner to the bottom; for example, 0 puts it
        // flush against the bottom edge. Any negative value keeps the default top gravity and uses
        // marginTop. All margins are given in dp and converted to pixels.
        if (bannerConfig.marginBottom >= 0) {
            containerParams.bottomMargin = JsonBuilder.dpToPx(activityBase, bannerConfig.marginBottom);
            containerParams.gravity = Gravity.BOTTOM;
        } else {
            containerParams.topMargin = JsonBuilder.dpToPx(activityBase, bannerConfig.marginTop);
        }
        containerParams.setMarginStart(JsonBuilder.dpToPx(activityBase, bannerConfig.marginStart));
        containerParams.setMarginEnd(JsonBuilder.dpToPx(activityBase, bannerConfig.marginEnd));

        // Only one banner view is kept; the old one is destroyed and taken out of the container
        // before its replacement is created.
        if (bannerView != null) {
            bannerView.destroy();
            container.removeView(bannerView);
            bannerView = null;
        }
        // Width and height reach the SDK only when they are positive, so with both at 0 the map
        // stays empty and the SDK sizes the banner itself.
        Map<String, Object> options = new HashMap<>(2);
        if (bannerConfig.width > 0) options.put("ad_key_width", bannerConfig.width);
        if (bannerConfig.height > 0) options.put("ad_key_height", bannerConfig.height);
        WMBannerAdRequest request = new WMBannerAdRequest(bannerConfig.adId, bannerConfig.userId, options);
        // container is reassigned above, so the listener needs this final copy.
        final FrameLayout finalContainer = container;
        bannerView = new WMBannerView(activityBase);
        bannerView.setAdListener(new WMBannerAdListener() {
            @Override
            public void onAdLoadSuccess(String placementId) {
                // The container is only attached once the first ad has loaded
                if (decor.findViewById(containerId) == null) {
                    // The id check keeps a repeat success, such as a later load into an attached
                    // container, from adding the container a second time. A view can have only one
                    // parent.
                    decor.addView(finalContainer, containerParams);
                    finalContainer.addView(bannerView);
                }
                // Banner load events carry the placement id as their data.
                notifyEvent("banner", "onAdLoadSuccess", placementId);
            }

            @Override
            public void onAdLoadError(WindMillError error, String placementId) {
                // Error events join the placement id and the error text with a newline; a null
                // error leaves the second part empty, as in "p1\n".
                notifyEvent("banner", "onAdLoadError", placementId + "\n" + (error == null ? "" : error.toString()));
            }

            @Override
            public void onAdClosed(AdInfo info) {
                notifyEventData("banner", "onAdClosed", adInfoToMap(info));
            }

            @Override
            public void onAdShown(AdInfo info) {
                notifyEventData("banner", "onAdShown", adInfoToMap(info));
            }

            @Override
            public void onAdAutoRefreshed(AdInfo info) {
                notifyEventData("banner", "onAdAutoRefreshed", adInfoToMap(info));
            }

            @Override
            public void onAdAutoRefreshFail(WindMillError error, String placementId) {
                notifyEvent("banner", "onAdAutoRefreshFail", placementId + "\n" + (error == null ? "" : error.toString()));
            }

            @Override
            public void onAdClicked(AdInfo info) {
                notifyEventData("banner", "onAdClicked", adInfoToMap(info));
            }
        });
        // The callback gets code 0 right after the load starts. Success means only that the
        // request was issued; the result arrives later as events.
        bannerView.loadAd(request);
        JsResultSender.send(0, "", callback);
    }

    /**
     * A null AdInfo gives null, so the event still fires with null data. Otherwise the SDK fields
     * are copied into a map under the keys scripts read.
     */
    private Map<String, Object> adInfoToMap(AdInfo info) {
        return info == null ? null : JsonBuilder.newMap(22)
                .put("placementId", info.getPlacementId())
                .put("networkPlacementId", info.getNetworkPlacementId())
                .put("networkId", info.getNetworkId())
                .put("networkName", info.getNetworkName())
                .put("groupId", info.getGroupId())
                .put("ruleId", info.getRuleId())
                .put("abFlag", info.getAbFlag())
                .put("eCPM", info.geteCPM())
                .put("currency", info.getCurrency())
                .put("isHeaderBidding", info.isHeaderBidding())
                .put("adType", info.getAdType())
                .put("network_adType", info.getNetwork_adType())
                .put("loadPriority", info.getLoadPriority())
                .put("playPriority", info.getPlayPriority())
                .put("userId", info.getUserId())
                .put("loadId", info.getLoadId())
                .put("scene", info.getScene())
                .put("aggreWaterfallId", info.getAggreWaterfallId())
                .put("netWorkOptions", info.getNetWorkOptions())
                .put("isNativeAdSource", info.isNativeAdSource)
                .put("reward_timing", info.getReward_timing())
                .put("netWorkOptions", info.netWorkOptions)
                .build();
    }

    @Override
    public boolean showSplash(ActivityBase launcherBase) {
        // An empty splash id resource turns the splash off; returning false tells the caller no
        // splash was launched.
        String placementId = launcherBase.getString(R.string.tobid_splash_id);
        if (TextUtils.isEmpty(placementId)) return false;
        // The splash setting from the boolean resource and the placement id are passed to
        // SplashActivityBase.launch, which opens SplashActivity.
        SplashActivityBase.launch(
                launcherBase, SplashActivity.class,
                launcherBase.getResources().getBoolean(R.bool.tobid_splash_setting), 5000, placementId
        );
        return true;
    }

    @Override
    public void onApplicationCreate(Application application) {
        // The flags are set on the shared instance before startWithAppId starts it with the app id
        // from the string resource.
        WindMillAd windMillAd = WindMillAd.sharedAds();
        windMillAd.setAdult(true);
        windMillAd.setPersonalizedAdvertisingOn(true);
        windMillAd.setDebugEnable(false);
        windMillAd.startWithAppId(application, application.getString(R.string.tobid_app_id));
        startTime = System.currentTimeMillis();
    }

    public void banner(JSONObject params, ActivityBase activityBase, JsCallback callback) {
        // If params do not parse into a BannerConfig, the method returns without answering the
        // callback.
        BannerConfig bannerConfig = JsonBuilder.fromJson(params.toString(), BannerConfig.class);
        if (bannerConfig == null) return;
        // The id is generated once and then reused, so every later show or remove call finds the
        // same container.
        if (containerId < 0) containerId = JsResultSender.generateViewId();
        // Removal destroys the banner, detaches the container and reports onAdClosed only if a
        // container was actually attached; the callback succeeds either way.
        if (bannerConfig.remove) {
            // The view is destroyed even when no container is attached, for example when removal
            // comes before the first load has succeeded.
            if (bannerView != null) {
                bannerView.destroy();
                bannerView = null;
            }
            ViewGroup decorView = activityBase.getRootLayout();
            if (decorView != null) {
                View v = decorView.findViewById(containerId);
                if (v != null) {
                    decorView.removeView(v);
                    // The onAdClosed event here carries an empty string, unlike the SDK's own
                    // onAdClosed, which sends an AdInfo map.
                    notifyEvent("banner", "onAdClosed", "");
                }
            }
            JsResultSender.send(0, "", callback);
            return;
        }
        showBanner(activityBase, bannerConfig, callback);
    }


    /**
     * Success is answered as soon as requestPermission returns; it does not wait for the user's
     * choice.
     */
    public void requestPermissionIfNecessary(JSONObject params, ActivityBase activityBase, JsCallback callback) {
        WindMillAd.requestPermission(activityBase);
        JsResultSender.send(0, "", callback);
    }

    /**
     * Each call loads a new interstitial and shows it as soon as it loads; there is no separate
     * preload step. A config that does not parse returns without answering the callback.
     */
    public void interstitial(JSONObject params, final ActivityBase activityBase, final JsCallback callback) {
        final AdConfig config = JsonBuilder.fromJson(params.toString(), AdConfig.class);
        if (config == null) return;
        // Destroying the earlier interstitial first means only the newest request can show.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        WMInterstitialAdRequest request = new WMInterstitialAdRequest(config.adId, config.userId, config.extra);
        interstitialAd = new WMInterstitialAd(activityBase, request);
        interstitialAd.setInterstitialAdListener(new WMInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                interstitialAd.show(activityBase, config.showOptions);
                // This load success event sends null data, while the banner and reward load events
                // send the placement id.
                notifyEvent("interstitial", "onInterstitialAdLoadSuccess", null);
            }

            @Override
            public void onInterstitialAdPlayStart(AdInfo info) {
                notifyEventData("interstitial", "onInterstitialAdPlayStart", adInfoToMap(info));
            }

            @Override
            public void onInterstitialAdPlayEnd(AdInfo info) {
                notifyEventData("interstitial", "onInterstitialAdPlayEnd", adInfoToMap(info));
            }

            @Override
            public void onInterstitialAdClosed(AdInfo info) {
                notifyEventData("interstitial", "onInterstitialAdClosed", adInfoToMap(info));
            }

            @Override
            public void onInterstitialAdLoadError(WindMillError error, String placementId) {
                notifyEvent("interstitial", "onInterstitialAdLoadError", placementId + "\n" + (error == null ? "" : error.toString()));
            }

            @Override
            public void onInterstitialAdPlayError(WindMillError error, String placementId) {
                notifyEvent("interstitial", "onInterstitialAdPlayError", placementId + "\n" + (error == null ? "" : error.toString()));
            }

            @Override
            public void onInterstitialAdClicked(AdInfo info) {
                notifyEventData("interstitial", "onInterstitialAdClicked", adInfoToMap(info));
            }
        });
        interstitialAd.loadAd();
        // Success means only that loading started; later results come as interstitial events.
        JsResultSender.send(0, "", callback);
    }

    /**
     * The config picks one of three modes. showAd plays an ad that is already loaded. Without
     * showAd a new ad is loaded, and preloadAd decides whether it plays on load or waits for a
     * later showAd call.
     */
    public void reward(JSONObject params, final ActivityBase activityBase, final JsCallback callback) {
        final AdConfig config = JsonBuilder.fromJson(params.toString(), AdConfig.class);
        if (config == null) return;
        if (config.showAd) {
            // Code -2 is returned when nothing has been loaded or the SDK reports the ad is not
            // ready, for example after showAd is sent before any load call.
            if (rewardAd == null || !rewardAd.isReady()) {
                callbackError(-2, "reward ad is not ready, preload please.", callback);
            } else {
                rewardAd.show(activityBase, config.showOptions);
                callbackSuccess(callback);
            }
            return;
        }
        WMRewardAdRequest request = new WMRewardAdRequest(config.adId, config.userId, config.extra);
        // Any earlier rewarded ad is destroyed here, loaded or not, so a new load call discards a
        // preloaded ad that has not been shown.
        if (rewardAd != null) {
            rewardAd.destroy();
            rewardAd = null;
        }
        rewardAd = new WMRewardAd(activityBase, request);
        rewardAd.setRewardedAdListener(new WMRewardAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                // With preloadAd false the ad plays the moment it loads. With preloadAd true it
                // waits in rewardAd for a showAd call.
                if (!config.preloadAd) {
                    rewardAd.show(activityBase, config.showOptions);
                }
                notifyEvent("reward", "onVideoAdLoadSuccess", placementId);
            }

            @Override
            public void onVideoAdPlayStart(AdInfo info) {
                notifyEventData("reward", "onVideoAdPlayStart", adInfoToMap(info));
            }

            @Override
            public void onVideoAdPlayEnd(AdInfo info) {
                notifyEventData("reward", "onVideoAdPlayEnd", adInfoToMap(info));
            }

            @Override
            public void onVideoAdClosed(AdInfo info) {
                notifyEventData("reward", "onVideoAdClosed", adInfoToMap(info));
            }

            @Override
            public void onVideoAdLoadError(WindMillError error, String placementId) {
                notifyEvent("reward", "onVideoAdLoadError", placementId + "\n" + (error == null ? "" : error.toString()));
            }

            @Override
            public void onVideoAdPlayError(WindMillError error, String placementId) {
                notifyEvent("reward", "onVideoAdPlayError", placementId + "\n" + (error == null ? "" : error.toString()));
            }

            @Override
            public void onVideoRewarded(AdInfo info, WMRewardInfo rewardInfo) {
                // The event nests the ad info under "ad" and the reward details under "reward";
                // "reward" is null when the SDK passes no WMRewardInfo.
                notifyEventData("reward", "onVideoRewarded", JsonBuilder.newMap(2)
                        .put("ad", adInfoToMap(info))
                        .put("reward", rewardInfo == null ? null : JsonBuilder.newMap(4)
                                .put("reward", rewardInfo.isReward())
                                .put("trans_id", rewardInfo.getTrans_id())
                                .put("user_id", rewardInfo.getUser_id())
                                .put("third_trans_id", rewardInfo.getThird_trans_id())
                                .build())
                        .build());
            }

            @Override
            public void onVideoAdClicked(AdInfo info) {
                notifyEventData("reward", "onVideoAdClicked", adInfoToMap(info));
            }
        });
        rewardAd.loadAd();
        // Success is answered when loading starts, not when it finishes or the reward is earned.
        callbackSuccess(callback);
    }

    /**
     * The raw params JSON goes to KsTubeActivity under the k_extra extra, and success is answered
     * once the start is requested.
     */
    public void ksTube(JSONObject params, ActivityBase activityBase, JsCallback callback) {
        Intent intent = new Intent(activityBase, KsTubeActivity.class);
        intent.putExtra("k_extra", params.toString());
        activityBase.startActivity(intent);
        JsResultSender.send(0, "", callback);
    }

    /**
     * Lets other classes in this package send events on the ksTube channel through this plugin.
     */
    void sendKsTubeEvent(String event, Object data) {
        notifyEventData("ksTube", event, data);
    }
}
