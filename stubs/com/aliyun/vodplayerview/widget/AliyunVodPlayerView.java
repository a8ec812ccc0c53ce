package com.aliyun.vodplayerview.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.lt.plugin.R;

import api.AuthExpiredListener;
import api.AutoStartListener;
import api.CompletionListener;
import api.ErrorListener;
import api.FirstFrameListener;
import api.PlaySource;
import api.PlayerState;
import api.PreparedListener;
import api.ReplayListener;
import api.SeekCompleteListener;
import api.StartupListener;
import api.StoppedListener;

import control.MoreButton;

import more.SpeedMode;

import player.SaasPlayer;

import screen.ScreenMode;

/**
 * Stand-in for the player view SDK's view (not served): a thin view over the project's SaasPlayer.
 * It plays through a SurfaceView; its listener setters, start, pause, state, source and auto-play
 * hand on to the SaasPlayer; the screen mode (Full asks the activity for landscape, Small for
 * portrait), theme, speed, volume and brightness are kept here. What was playing when its screen
 * stopped it plays again (a replay) when the view resumes. It holds a header
 * (R.id.header_content), a control area (R.id.player_hidden_control) and the more button.
 */
public class AliyunVodPlayerView extends FrameLayout {
    /**
     * The view's colour theme.
     */
    public enum Theme {
        Blue(0xff1e88e5), Green(0xff43a047), Orange(0xfffb8c00), Red(0xffe53935);

        final int color;

        Theme(int color) {
            this.color = color;
        }
    }

    /**
     * Told of each change of the screen mode.
     */
    public interface OrientationChangeListener {
        void onOrientationChanged(boolean isStrangePhone, ScreenMode screenMode);
    }

    /**
     * Told of the player's state.
     */
    public interface PlayStateListener {
        void onPlayStateChanged(PlayerState playerState);
    }

    private final SaasPlayer player;
    private final MoreButton moreButton;
    private ScreenMode screenMode = ScreenMode.Small;
    private Theme theme = Theme.Blue;
    private SpeedMode speed = SpeedMode.One;
    private int volume = 50;
    private int brightness;
    private OrientationChangeListener orientationChangeListener;
    /**
     * Whether the view was playing when its screen stopped it.
     */
    private boolean playOnResume;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        player = new SaasPlayer(context);
        brightness = player.getBrightness();
        SurfaceView surface = new SurfaceView(context);
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                player.flushBuffer();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                player.setSurface(null);
            }
        });
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        LinearLayout header = new LinearLayout(context);
        header.setId(R.id.header_content);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        View hiddenControl = new View(context);
        hiddenControl.setId(R.id.player_hidden_control);
        addView(hiddenControl, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        moreButton = new MoreButton(context);
        addView(moreButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        setTheme(theme);
    }

    public void setLocalSource(PlaySource source) {
        player.setSource(source);
    }

    public void setAutoPlay(boolean autoPlay) {
        player.setAutoPlay(autoPlay);
    }

    public PlayerState getPlayerState() {
        return player.getState();
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
        moreButton.setBackgroundColor(theme.color);
        moreButton.setTextColor(Color.WHITE);
    }

    /**
     * Sets up the view for a new page; the stand-in has no controls to reset.
     */
    public void reset() {
    }

    public void start() {
        player.start2();
    }

    public void pause() {
        player.pause();
    }

    /**
     * Sets the screen mode: Full asks the activity for landscape, Small for portrait.
     */
    public void changeScreenMode(ScreenMode mode) {
        screenMode = mode;
        Activity activity = activity();
        if (activity != null) {
            activity.setRequestedOrientation(mode == ScreenMode.Full
                    ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (orientationChangeListener != null) {
            orientationChangeListener.onOrientationChanged(false, mode);
        }
    }

    public void changeSpeed(SpeedMode speed) {
        this.speed = speed;
        player.setSpeed(speed.getSpeed());
    }

    public SpeedMode getCurrentSpeed() {
        return speed;
    }

    public int getCurrentVolume() {
        return volume;
    }

    public void setCurrentVolume(int volume) {
        this.volume = volume;
        player.setVolume(volume);
    }

    public int getCurrentScreenBrigtness() {
        return brightness;
    }

    public void setCurrentScreenBrigtness(int brightness) {
        this.brightness = brightness;
        player.setScreenBrightness(brightness);
    }

    /**
     * Back in full screen brings the view back to Small and returns false (handled here); any other
     * key returns true and is left to the caller.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && screenMode == ScreenMode.Full) {
            changeScreenMode(ScreenMode.Small);
            return false;
        }
        return true;
    }

    public void setOrientationChangeListener(OrientationChangeListener listener) {
        orientationChangeListener = listener;
    }

    public void setOnShowMoreClickListener(MoreButton.ShowMoreListener listener) {
        moreButton.setShowMoreListener(listener);
    }

    public void setOnPreparedListener(PreparedListener listener) {
        player.setPreparedListener(listener);
    }

    public void setOnStoppedListener(StoppedListener listener) {
        player.setStoppedListener(listener);
    }

    public void setOnCompletionListener(CompletionListener listener) {
        player.setCompletionListener(listener);
    }

    public void setOnAutoPlayListener(AutoStartListener listener) {
        player.setAutoStartListener(listener);
    }

    public void setOnRePlayListener(ReplayListener listener) {
        player.setReplayListener(listener);
    }

    public void setOnTimeExpiredErrorListener(AuthExpiredListener listener) {
        player.setAuthExpiredListener(listener);
    }

    public void setOnFirstFrameStartListener(FirstFrameListener listener) {
        player.setFirstFrameListener(listener);
    }

    public void setOnSeekCompleteListener(SeekCompleteListener listener) {
        player.setSeekCompleteListener(listener);
    }

    public void setOnBufferingUpdateListener(StartupListener listener) {
        player.setStartupListener(listener);
    }

    public void setOnErrorListener(ErrorListener listener) {
        player.setErrorListener(listener);
    }

    public void onStart() {
    }

    public void onResume() {
        if (playOnResume) {
            playOnResume = false;
            player.replay();
        }
    }

    public void onPause() {
        player.pause();
    }

    /**
     * A stop while the screen is resumed (the page's video.stop) is for good.
     */
    public void onStop() {
        Activity activity = activity();
        boolean screenResumed = activity instanceof LifecycleOwner
                && ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        playOnResume = !screenResumed && player.getState() == PlayerState.Started;
        player.stop2();
    }

    public void onDestroy() {
        player.stop2();
        player.release();
    }

    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
