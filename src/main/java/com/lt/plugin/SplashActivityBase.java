/*
 * launch starts the splash screen and passes the full-screen choice, the timeout in milliseconds
 * and the placement id as intent extras. onCreate may hide the status bar, sets an empty
 * FrameLayout as content, arms a timer that finishes the activity when the timeout runs out, and
 * then asks the subclass to load the ad into that container. notifyResult disarms the timer, and
 * after a success the subclass must end the screen itself once the ad closes.
 */
package com.lt.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The splash ad over the app at launch: a container for the ad, which the subclass fills. A failed
 * splash, or no result within the timeout, ends the splash and the app goes on.
 */
public abstract class SplashActivityBase extends AppCompatActivity {
    private static final String EXTRA_FULL_SCREEN = "splash_full_screen";
    private static final String EXTRA_TIMEOUT = "splash_timeout";
    private static final String EXTRA_PLACEMENT_ID = "splash_placement_id";
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable kept in a field, because removeCallbacks matches by instance and must get
     * the same one that was posted.
     */
    private final Runnable timeout = this::finish;

    public static void launch(Activity launcher, Class<? extends SplashActivityBase> splash, boolean fullScreen,
                              int timeout, String placementId) {
        Intent intent = new Intent(launcher, splash);
        intent.putExtra(EXTRA_FULL_SCREEN, fullScreen);
        intent.putExtra(EXTRA_TIMEOUT, timeout);
        intent.putExtra(EXTRA_PLACEMENT_ID, placementId);
        launcher.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRA_FULL_SCREEN, false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        // A missing extra means 5000 ms, and the same value is passed on to the subclass.
        int timeoutMillis = getIntent().getIntExtra(EXTRA_TIMEOUT, 5000);
        // Armed before the ad is requested, so even an ad call that never reports back still ends
        // the splash.
        handler.postDelayed(timeout, timeoutMillis);
        showSplashDelayed(container, getIntent().getStringExtra(EXTRA_PLACEMENT_ID), timeoutMillis);
    }

    /**
     * Loads the splash ad for the placement into the container.
     */
    protected abstract void showSplashDelayed(ViewGroup container, String posId, int timeout);

    /**
     * The splash's result: a shown splash ends when the ad closes, a failed one ends now.
     */
    protected void notifyResult(boolean success) {
        // The timer is cancelled first, so a successful ad is not cut short when the timeout runs
        // out.
        handler.removeCallbacks(timeout);
        if (!success) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears a pending finish when the activity ends some other way first, such as through the
        // back key.
        handler.removeCallbacks(timeout);
        super.onDestroy();
    }
}
