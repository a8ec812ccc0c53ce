/*
 * Plays one video in a dedicated screen built around AliyunVodPlayerView. onCreate builds a play
 * source and player options from the intent extras that Video.play or Video.openVideoUrl supply;
 * the lifecycle callbacks then forward resume, stop and destroy to the view and hold the screen on
 * only while the activity is in front. applyOrientationLayout, run on resume, focus change and
 * configuration change, switches the window between normal and immersive fullscreen by
 * orientation. The more button opens a settings dialog whose speed, brightness and volume controls
 * write straight back to the player view.
 */
package com.lt.plugin.video;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.lt.plugin.PluginUtils;

import control.MoreButton;

import more.MoreSettings;
import more.MoreView;
import more.SpeedMode;

import util.Toasts;

import screen.ScreenMode;
import dialog.MoreDialog;

import api.PlayerState;
import api.PlaySource;

public class VideoAliActivity extends AppCompatActivity implements MoreButton.ShowMoreListener, AliyunVodPlayerView.OrientationChangeListener, AliyunVodPlayerView.PlayStateListener {
    /**
     * onResume, onPause and onKeyDown check this for null because onDestroy clears it.
     */
    private AliyunVodPlayerView playerView;
    private ScreenMode mScreenMode = ScreenMode.Small;
    /**
     * Replaced with a fresh dialog on every more-button click and never cleared, so it keeps
     * pointing at the last one shown.
     */
    private MoreDialog mSettingsDialog;
    /**
     * Snapshot of the view's keep-screen-on flag taken at creation, restored on pause after
     * onResume has forced it on.
     */
    private boolean keepScreenOnBefore = false;

    /**
     * Reads the current configuration instead of taking a parameter, so any callback can call it;
     * orientations other than portrait and landscape leave the window untouched.
     */
    private void applyOrientationLayout() {
        final AliyunVodPlayerView view = playerView;
        if (view == null) {
            return;
        }
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait undoes the landscape state: the window fullscreen flag is removed and the
            // system bars are shown again.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Devices matched by isStrangeDevice keep their system bars in landscape; only the
            // layout size is changed.
            if (!isStrangeDevice()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Hides status and navigation bars; IMMERSIVE_STICKY lets a swipe reveal them
                // briefly before they hide again, and the LAYOUT flags lay content out as if the
                // bars were absent.
                int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                view.setSystemUiVisibility(visibility);
            }
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When the activity handles a configuration change itself, this re-applies the window
        // flags for the new orientation.
        applyOrientationLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_ali);
        PluginUtils.setupActivity(this);
        Intent intent = getIntent();
        PlaySource.Builder builder = new PlaySource.Builder();
        // Extras may be absent: openVideoUrl sets only v_url, so title and cover arrive as null.
        builder.setUrl(intent.getStringExtra("v_url"));
        builder.setTitle(intent.getStringExtra("v_title"));
        builder.setCover(intent.getStringExtra("v_cover"));

        playerView = findViewById(R.id.video_player_view);
        playerView.setOnShowMoreClickListener(this);
        playerView.setLocalSource(builder.build());
        // Both booleans default to true, matching the defaults Video.play writes, so a launch with
        // only a URL plays at once in full screen.
        playerView.setAutoPlay(intent.getBooleanExtra("v_autoplay", true));
        if (intent.getBooleanExtra("v_fullscreen", true)) {
            playerView.changeScreenMode(ScreenMode.Full);
        }
        String theme = intent.getStringExtra("v_theme");
        // A switch on a null String throws NullPointerException, hence the empty-string fallback,
        // which the default branch turns into Blue.
        if (theme == null) {
            theme = "";
        }
        switch (theme) {
            case "red":
                playerView.setTheme(AliyunVodPlayerView.Theme.Red);
                break;
            case "green":
                playerView.setTheme(AliyunVodPlayerView.Theme.Green);
                break;
            case "orange":
                playerView.setTheme(AliyunVodPlayerView.Theme.Orange);
                break;
            default:
                playerView.setTheme(AliyunVodPlayerView.Theme.Blue);
                break;
        }
        // Hides a control inside the player view's own layout, so it depends on that layout
        // containing this id.
        playerView.findViewById(R.id.player_hidden_control).setVisibility(View.GONE);

        // Read after setup so onPause can restore whatever the view had before this activity
        // forced it on.
        keepScreenOnBefore = playerView.getKeepScreenOn();
    }

    @Override
    protected void onDestroy() {
        if (playerView != null) {
            // Releases the player and drops the reference, so later key or lifecycle calls skip
            // the view.
            playerView.onDestroy();
            playerView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the player view returns false, the activity also returns false without calling super,
        // so the default activity handling of that key does not run; otherwise normal handling
        // follows.
        if (playerView != null && !playerView.onKeyDown(keyCode, event)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playerView != null) {
            // Restores the earlier flag and stops playback whenever the activity leaves the
            // foreground, pairing with onResume.
            playerView.setKeepScreenOn(keepScreenOnBefore);
            playerView.onStop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the orientation layout before playback resumes, so returning in landscape
        // restores the immersive window.
        applyOrientationLayout();
        if (playerView != null) {
            playerView.setKeepScreenOn(true);
            playerView.onResume();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change as well, so the immersive flags are set again when focus
        // returns from a dialog or another window.
        applyOrientationLayout();
    }

    // Play state changes are not handled.
    @Override
    public void onPlayStateChanged(PlayerState playerState) {
    }

    @Override
    public void onShowMoreClick() {
        // A new dialog and panel are built each time, seeded from the player's current speed,
        // volume and brightness so the controls open at the live values.
        mSettingsDialog = new MoreDialog(this);
        MoreSettings panelState = new MoreSettings();
        panelState.setSpeed(playerView.getCurrentSpeed());
        panelState.setVolume(playerView.getCurrentVolume());
        panelState.setBrightness(playerView.getCurrentScreenBrigtness());

        MoreView controlPanel = new MoreView(this, panelState);
        // Download, screen cast and barrage entries are hidden; the toast listeners set for them
        // below only fire if those views are shown again.
        controlPanel.findViewById(R.id.more_download).setVisibility(View.GONE);
        controlPanel.findViewById(R.id.more_screen_cast).setVisibility(View.GONE);
        controlPanel.findViewById(R.id.more_barrage).setVisibility(View.GONE);

        mSettingsDialog.setContentView(controlPanel);
        mSettingsDialog.show();
        // Captured because inside the anonymous listeners this refers to the listener, not the
        // activity needed as the toast context.
        final VideoAliActivity activity = this;
        controlPanel.setOnDownloadButtonClickListener(new MoreView.DownloadClickListener() {
            @Override
            public void onClick() {
                Toasts.show(activity, "功能开发中, 敬请期待...");
            }
        });
        controlPanel.setOnScreenCastButtonClickListener(new MoreView.ScreenCastClickListener() {
            @Override
            public void onClick() {
                Toasts.show(activity, "功能开发中, 敬请期待...");
            }
        });
        controlPanel.setOnBarrageButtonClickListener(new MoreView.BarrageClickListener() {
            @Override
            public void onClick() {
                Toasts.show(activity, "功能开发中, 敬请期待...");
            }
        });
        controlPanel.setOnSpeedCheckedChangedListener(new MoreView.SpeedChangeListener() {
            @Override
            public void onSpeedChecked(RadioGroup group, int checkedId) {
                // Each radio id maps to one SpeedMode; an id not listed leaves the speed
                // unchanged.
                if (checkedId == R.id.speed_one) {
                    playerView.changeSpeed(SpeedMode.One);
                } else if (checkedId == R.id.speed_one_quartern) {
                    playerView.changeSpeed(SpeedMode.OneQuartern);
                } else if (checkedId == R.id.speed_one_half) {
                    playerView.changeSpeed(SpeedMode.OneHalf);
                } else if (checkedId == R.id.speed_twice) {
                    playerView.changeSpeed(SpeedMode.Twice);
                }
            }
        });
        controlPanel.setOnLightSeekChangeListener(new MoreView.LightSeekListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Seek bar progress is passed through unchanged as the brightness value on every
                // change, including programmatic ones, since fromUser is not checked.
                playerView.setCurrentScreenBrigtness(progress);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        controlPanel.setOnVoiceSeekChangeListener(new MoreView.VoiceSeekListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Volume follows the same rule as brightness: raw progress, applied on every
                // change.
                playerView.setCurrentVolume(progress);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onOrientationChanged(boolean isStrangePhone, ScreenMode screenMode) {
        if (mSettingsDialog != null) {
            // Only a switch back to Small dismisses the open settings dialog and records the mode;
            // switching to Full leaves the dialog showing.
            if (screenMode == ScreenMode.Small) {
                mSettingsDialog.dismiss();
                mScreenMode = screenMode;
            }
        }
    }

    // Devices on which the fullscreen flags are not applied in landscape.
    protected boolean isStrangeDevice() {
        boolean isStrange = false;
        String device = Build.DEVICE;
        // Matches Build.DEVICE case-insensitively against a fixed list; the V4 and m1metal entries
        // also require a matching manufacturer.
        if ("mx5".equalsIgnoreCase(device) || "Redmi Note2".equalsIgnoreCase(device) || "Z00A_1".equalsIgnoreCase(device) || "hwH60-L02".equalsIgnoreCase(device) || "hermes".equalsIgnoreCase(device) ||
                ("V4".equalsIgnoreCase(device) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER)) ||
                ("m1metal".equalsIgnoreCase(device) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER))
            ) {
            isStrange = true;
        }
        // Logged on every call, which in landscape means each resume, focus change or
        // configuration change.
        VcPlayerLog.e("tag1115 ", " Build.Device = " + device + " , isStrange = " + isStrange);
        return isStrange;
    }
}
