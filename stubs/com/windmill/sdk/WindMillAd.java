package com.windmill.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.windmill.sdk.models.AdInfo;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Stand-in for the ToBid ad SDK (not served), plain: it keeps its settings, asks for the phone-state
 * permission, and its ads load at once: a load succeeds for a non-empty placement id and fails for
 * an empty one, and a shown ad is shown and closed. Callbacks come on the main thread.
 */
public class WindMillAd {
    private static final WindMillAd shared = new WindMillAd();
    private static final int PERMISSION_REQUEST_CODE = 0x7d1;
    private static final Handler main = new Handler(Looper.getMainLooper());
    private boolean adult;
    private boolean personalized;
    private boolean debug;
    private String appId;

    public static WindMillAd sharedAds() {
        return shared;
    }

    /**
     * These settings are only kept; none of them changes how an ad loads or shows here.
     */
    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    public void setPersonalizedAdvertisingOn(boolean personalized) {
        this.personalized = personalized;
    }

    public void setDebugEnable(boolean debug) {
        this.debug = debug;
    }

    public void startWithAppId(Context context, String appId) {
        this.appId = appId;
    }


    public static void requestPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Runs an ad's callback on the main thread, as the SDK does.
     */
    public static void post(Runnable runnable) {
        main.post(runnable);
    }

    /**
     * Loads an ad on the main thread, unless it is destroyed by then: it fails for an empty placement
     * id and is loaded for any other.
     */
    public static void load(WMAdRequest request, BooleanSupplier destroyed, Runnable loaded, Consumer<WindMillError> failed) {
        // No ad is fetched: the outcome rests only on the placement id and comes on a later
        // main-loop turn.
        post(() -> {
            if (destroyed.getAsBoolean()) {
                return;
            }
            if (request.placementId == null || request.placementId.isEmpty()) {
                failed.accept(new WindMillError(600100, "placementId is empty"));
            } else {
                loaded.run();
            }
        });
    }

    public static AdInfo adInfo(String placementId, String userId) {
        return new AdInfo(placementId, userId);
    }
}
