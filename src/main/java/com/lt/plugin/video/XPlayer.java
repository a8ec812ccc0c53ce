/*
 * Lets a web page drive an embedded video view and receive its events. Broadcasts with action
 * v_action_xplayer that carry this view's id load, start, pause, stop or enlarge playback. Player
 * callbacks, start/pause and full-screen changes go back to the page as small JSON events through
 * the JsCallback given to setCallback. Full screen uses either the base view's own screen modes
 * or, after setOriginalFullScreen(true), a FullFragment dialog that this view is moved into and
 * back out of; landscape and portrait changes also open and close that dialog. The constructor
 * registers the receiver and forces keep-screen-on, and onDestroy undoes both.
 */
package com.lt.plugin.video;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.lt.plugin.ActivityBase;
import com.lt.plugin.JsResultSender;
import com.lt.plugin.PluginUtils;

import bridge.DismissListener;
import bridge.JsCallback;
import bridge.PlayerHost;

import more.MoreSettings;
import more.MoreView;
import more.SpeedMode;

import screen.ScreenMode;

import dialog.MoreDialog;
import control.MoreButton;
import util.Toasts;

import org.json.JSONException;
import org.json.JSONObject;

import api.AuthExpiredListener;
import api.AutoStartListener;
import api.CompletionListener;
import api.ErrorListener;
import api.FirstFrameListener;
import api.PlayerState;
import api.PlaySource;
import api.PreparedListener;
import api.ReplayListener;
import api.SeekCompleteListener;
import api.StartupListener;
import api.StoppedListener;

public class XPlayer extends AliyunVodPlayerView implements PlayerHost, DismissListener<DialogFragment> {
    /**
     * Full-screen dialog that borrows the player view: it detaches the player from its page
     * parent, shows it on black, and puts it back on dismissal with the layout params it had
     * before.
     */
    public static class FullFragment extends DialogFragment implements DialogInterface.OnKeyListener {
        private XPlayer player;
        private DismissListener<DialogFragment> dismissListener;
        private ViewGroup container;
        /**
         * Saved in onCreateView so onDismiss can return the player to exactly the same parent and
         * layout.
         */
        private ViewGroup originalParent;
        private ViewGroup.LayoutParams originalLayoutParams;

        public FullFragment() {
        }

        @Override
        public void onCreate(@Nullable Bundle savedState) {
            super.onCreate(savedState);
            // The no-title fullscreen theme makes the dialog cover the whole window instead of a
            // centred box.
            this.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup cnt, @Nullable Bundle savedState) {
            Dialog dlg = getDialog();
            if (dlg != null) {
                dlg.setOnKeyListener(this);
            }
            if (cnt != null) {
                cnt.setBackgroundColor(Color.BLACK);
            }
            // player must already be set by showFullScreen, since it is dereferenced here. A view
            // can have only one parent, so the player is removed from its page parent before it is
            // added to the frame.
            originalLayoutParams = player.getLayoutParams();
            originalParent = (ViewGroup) player.getParent();
            originalParent.removeView(player);
            FrameLayout frameLayout = new FrameLayout(inflater.getContext());
            frameLayout.setBackgroundColor(Color.BLACK);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frameLayout.addView(player, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container = frameLayout;
            return frameLayout;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Reverses onCreateView in the opposite order, then tells the listener (the player
            // itself) so it can clear its fullFragment reference.
            container.removeView(player);
            originalParent.addView(player, originalLayoutParams);
            if (dismissListener != null) {
                dismissListener.onFullScreenDismissed(FullFragment.this);
            }
            super.onDismiss(dialog);
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // The player sees each key first; back is acted on here only when the player reports
            // the key as handled.
            if (player.onKeyDown(keyCode, event)) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (player.originalFullScreen) {
                        dismiss();
                        player.sendEvent(5);
                    } else
                        player.changeScreenMode(ScreenMode.Small);
                }
            }
            // Every key is consumed, so the dialog's default back handling never closes it. Back
            // closes it, and tells the page so, only when the player was opened in original full
            // screen mode. Otherwise the player is only asked to go back to Small.
            return true;
        }

        /**
         * Use this instead of show(): it sets player and listener, which onCreateView and
         * onDismiss rely on, before the fragment is added under the tag v_fullscreen.
         */
        public void showFullScreen(@NonNull FragmentManager manager, XPlayer player, DismissListener<DialogFragment> dismissListener) {
            this.player = player;
            this.dismissListener = dismissListener;
            super.show(manager, "v_fullscreen");
        }
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Command channel from the page; the id check lets several players share the one action
     * without acting on each other's commands.
     */
    private final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("v_action_xplayer".equals(intent.getAction()) && intent.getIntExtra("v_player_id", 0) == getId()) {
                int action = intent.getIntExtra("v_action", 0);
                switch (action) {
                    case 1: {
                        playFromIntent(intent);
                        break;
                    }
                    case 5: {
                        // An idle player has nothing loaded to start, so autoplay is switched on
                        // instead and playback begins once a source is prepared; otherwise start()
                        // also reports event 1.
                        if (getPlayerState() == PlayerState.Idle) {
                            setAutoPlay(true);
                        } else
                            start();
                        break;
                    }
                    case 6:
                        pause();
                        break;
                    // Action 7 goes through onStop, the same path the lifecycle uses; unknown
                    // action numbers, including a missing extra read as 0, are ignored.
                    case 7: {
                        onStop();
                        break;
                    }
                    case 8:
                        changeScreenMode(ScreenMode.Full);
                        break;
                }
            }
        }
    };

    public XPlayer(Context context) {
        super(context);
        initListeners();
    }

    private void initListeners() {
        // Saved before being forced on, so onDestroy can restore the view's earlier keep-screen-on
        // setting.
        originalKeepScreenOn = getKeepScreenOn();
        setKeepScreenOn(true);
        reset();

        // Only closes the settings dialog when the device returns to Small mode; screenMode is
        // recorded, but nothing shown reads it.
        setOrientationChangeListener(new OrientationChangeListener() {
            @Override
            public void onOrientationChanged(boolean isStrangePhone, ScreenMode _screenMode) {
                if (moreDialog != null) {
                    if (_screenMode == ScreenMode.Small) {
                        moreDialog.dismiss();
                        screenMode = _screenMode;
                    }
                }
            }
        });
        // Each player callback maps to a fixed event number for the page: prepared 10, stopped 3,
        // completion 11, autostart 12, replay 13, auth expired 14, first frame 15, seek complete
        // 16, error 99 with the message as data. start and pause send 1 and 2, and entering or
        // leaving the dialog sends 4 or 5.
        setOnPreparedListener(new PreparedListener() {
            @Override
            public void onPrepared() {
                sendEvent(10);
            }
        });

        setOnStoppedListener(new StoppedListener() {
            @Override
            public void onStopped() {
                sendEvent(3);
            }
        });

        setOnCompletionListener(new CompletionListener() {
            @Override
            public void onCompletion() {
                sendEvent(11);
            }
        });

        setOnAutoPlayListener(new AutoStartListener() {
            @Override
            public void onAutoStart() {
                sendEvent(12);
            }
        });

        setOnRePlayListener(new ReplayListener() {
            @Override
            public void onReplay() {
                sendEvent(13);
            }
        });

        setOnTimeExpiredErrorListener(new AuthExpiredListener() {
            @Override
            public void onAuthExpired() {
                sendEvent(14);
            }
        });

        setOnFirstFrameStartListener(new FirstFrameListener() {
            @Override
            public void onFirstFrame() {
                sendEvent(15);
            }
        });

        setOnSeekCompleteListener(new SeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                sendEvent(16);
            }
        });

        // Registered with no overrides, so buffering updates produce no events.
        setOnBufferingUpdateListener(new StartupListener() {
        });

        setOnErrorListener(new ErrorListener() {
            @Override
            public void onError(int code, int extra, String message) {
                sendEventData(99, message);
            }
        });

        // Builds a fresh settings dialog on each tap, seeded with the current speed, volume and
        // brightness so its controls start at the live values.
        setOnShowMoreClickListener(new MoreButton.ShowMoreListener() {
            @Override
            public void onShowMoreClick() {
                final Context context = getContext();
                moreDialog = new MoreDialog(context);
                MoreSettings moreSettings = new MoreSettings();
                moreSettings.setSpeed(getCurrentSpeed());
                moreSettings.setVolume(getCurrentVolume());
                moreSettings.setBrightness(getCurrentScreenBrigtness());
                MoreView moreView = new MoreView(context, moreSettings);
                // Download, screen cast and barrage are hidden, and their click listeners below
                // only show a toast.
                moreView.findViewById(R.id.more_download).setVisibility(GONE);
                moreView.findViewById(R.id.more_screen_cast).setVisibility(GONE);
                moreView.findViewById(R.id.more_barrage).setVisibility(GONE);
                moreDialog.setContentView(moreView);
                moreDialog.show();
                moreView.setOnDownloadButtonClickListener(new MoreView.DownloadClickListener() {
                    @Override
                    public void onClick() {
                        Toasts.show(context, "功能开发中, 敬请期待...");
                    }
                });
                moreView.setOnScreenCastButtonClickListener(new MoreView.ScreenCastClickListener() {
                    @Override
                    public void onClick() {
                        Toasts.show(context, "功能开发中, 敬请期待...");
                    }
                });
                moreView.setOnBarrageButtonClickListener(new MoreView.BarrageClickListener() {
                    @Override
                    public void onClick() {
                        Toasts.show(context, "功能开发中, 敬请期待...");
                    }
                });
                moreView.setOnSpeedCheckedChangedListener(new MoreView.SpeedChangeListener() {
                    @Override
                    public void onSpeedChecked(RadioGroup group, int checkedId) {
                        // Ids that match none of the four speed buttons leave the speed unchanged.
                        if (checkedId == R.id.speed_one)
                            changeSpeed(SpeedMode.One);
                        else if (checkedId == R.id.speed_one_quartern)
                            changeSpeed(SpeedMode.OneQuartern);
                        else if (checkedId == R.id.speed_one_half)
                            changeSpeed(SpeedMode.OneHalf);
                        else if (checkedId == R.id.speed_twice)
                            changeSpeed(SpeedMode.Twice);
                    }
                });
                moreView.setOnLightSeekChangeListener(new MoreView.LightSeekListener() {
                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Slider progress goes straight to the player as the brightness value, and
                        // likewise to the volume below, with no scaling.
                        setCurrentScreenBrigtness(progress);
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                moreView.setOnVoiceSeekChangeListener(new MoreView.VoiceSeekListener() {
                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        setCurrentVolume(progress);
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
            }
        });
        // The title bar content of the base layout is hidden for this embedded use.
        View headerContent = findViewById(R.id.header_content);
        headerContent.setVisibility(GONE);
        // Registered per instance; onDestroy unregisters it, so each player must be destroyed to
        // stop receiving commands.
        PluginUtils.registerReceiver(getContext(), actionReceiver, "v_action_xplayer");
    }

    /**
     * Builds a local source from the v_url, v_title and v_cover extras. A missing v_autoplay extra
     * means autoplay on.
     */
    private void playFromIntent(Intent intent) {
        PlaySource.Builder builder = new PlaySource.Builder();
        builder.setUrl(intent.getStringExtra("v_url"));
        builder.setTitle(intent.getStringExtra("v_title"));
        builder.setCover(intent.getStringExtra("v_cover"));
        setLocalSource(builder.build());
        setAutoPlay(intent.getBooleanExtra("v_autoplay", true));
    }

    /**
     * Kept so the orientation listener can close the settings dialog it opened.
     */
    private MoreDialog moreDialog;
    /**
     * Non-null while the full-screen dialog is meant to be shown; set by the opening paths and
     * cleared both by the closing paths and by onFullScreenDismissed.
     */
    private FullFragment fullFragment = null;
    /**
     * Until setCallback is called, every event is silently dropped.
     */
    private JsCallback callback = null;
    private ScreenMode screenMode;
    private boolean originalKeepScreenOn = false;
    /**
     * Selects which full-screen mechanism changeScreenMode uses and how back and dismissal behave.
     */
    private boolean originalFullScreen = false;

    private void sendEvent(int event) {
        sendEventData(event, null);
    }

    /**
     * Produces {"p": view id, "e": event} plus "d" only when data is non-null; e.g. pause on a
     * view with id 7 sends {"p":7,"e":2}.
     */
    private void sendEventData(int event, Object data) {
        if (callback == null)
            return;
        JSONObject object = new JSONObject();
        try {
            object.put("p", getId());
            object.put("e", event);
            if (data != null)
                object.put("d", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsResultSender.send(0, object.toString(), callback, true);
    }

    /**
     * Portrait closes an open dialog and landscape opens one if none is shown; other orientation
     * values change nothing.
     */
    private void syncFullScreenWithOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT: {
                if (fullFragment != null) {
                    fullFragment.dismiss();
                    // Cleared here at once rather than only when onFullScreenDismissed runs, so a
                    // second rotation does not try to dismiss the same fragment again.
                    fullFragment = null;
                    sendEvent(5);
                }
                break;
            }
            case Configuration.ORIENTATION_LANDSCAPE: {
                if (fullFragment == null) {
                    // The context must be an ActivityBase, because its support FragmentManager
                    // hosts the dialog; any other context fails the cast.
                    ActivityBase activityBase = (ActivityBase) getContext();
                    fullFragment = new FullFragment();
                    fullFragment.showFullScreen(activityBase.getSupportFragmentManager(), this, this);
                    sendEvent(4);
                }
                break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        syncFullScreenWithOrientation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the keep-screen-on value captured in initListeners.
        setKeepScreenOn(originalKeepScreenOn);
        getContext().unregisterReceiver(actionReceiver);
    }

    /**
     * The empty body means the base view's onPause is not run when a host forwards this lifecycle
     * call; onStart likewise.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Page callback that every sendEventData call reports to; a later call replaces the earlier
     * one.
     */
    public void setCallback(JsCallback callback) {
        this.callback = callback;
    }

    public void setOriginalFullScreen(boolean flag) {
        originalFullScreen = flag;
    }

    @Override
    public void changeScreenMode(ScreenMode screenMode) {
        // In original full screen the requested mode is ignored and each call toggles the dialog:
        // the first opens it (event 4), the next closes it (event 5).
        if (originalFullScreen) {
            if (fullFragment == null) {
                ActivityBase activityBase = (ActivityBase) getContext();
                fullFragment = new FullFragment();
                fullFragment.showFullScreen(activityBase.getSupportFragmentManager(), this, this);
                sendEvent(4);
            } else {
                fullFragment.dismiss();
                fullFragment = null;
                sendEvent(5);
            }
        } else {
            // Without original full screen, the base view handles mode changes itself and no 4 or
            // 5 event is sent here.
            super.changeScreenMode(screenMode);
        }
    }

    @Override
    public void pause() {
        // The event is sent after the base call, so the page hears of the pause only once it has
        // been requested.
        super.pause();
        sendEvent(2);
    }

    @Override
    public void start() {
        super.start();
        sendEvent(1);
    }

    @Override
    public void onFullScreenDismissed(DialogFragment dialogFragment) {
        if (!originalFullScreen) {
            changeScreenMode(ScreenMode.Small);
        }
        fullFragment = null;
    }
}
