/*
 * Bridges JavaScript calls to native video playback. addPlayer embeds an XPlayer view in the host
 * activity at a dp-based position, numbers it from a static counter and returns that number to the
 * caller. start, pause, stop, fullScreen and resource then reach that player through a broadcast
 * intent carrying the id and an action code, and removePlayer removes the view by the same id.
 * play and openVideoUrl instead launch VideoAliActivity with the source in intent extras; every
 * entry point except openVideoUrl first initializes the player SDK once per plugin instance.
 */
package com.lt.plugin.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.AbsoluteLayout;

import com.alivc.player.AliVcMediaPlayer;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.lt.plugin.ActivityBase;
import com.lt.plugin.JsResultSender;

import bridge.JsPlugin;
import bridge.JsCallback;

import org.json.JSONObject;

public class Video implements JsPlugin {
    /**
     * Shared by all plugin instances and pre-incremented before use, so the first player gets 1
     * and no player ever gets 0; the control methods rely on this by treating any id below 1,
     * including a missing one, as nothing to do.
     */
    private static int playerIdSeq = 0;
    /**
     * Per instance, not static: a second Video object calls AliVcMediaPlayer.init again on its own
     * first call.
     */
    private boolean sdkInitialized = false;

    private void initPlayerSdk(Context context) {
        if (sdkInitialized) {
            return;
        }
        AliVcMediaPlayer.init(context.getApplicationContext());
        sdkInitialized = true;
    }

    /**
     * Rounds half up by adding 0.5 before truncating: 33 dp at density 1.5 gives 49.5 + 0.5 = 50
     * px.
     */
    private static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * All control broadcasts share this action string; the player id extra singles out one player,
     * and each caller adds its own v_action code.
     */
    private Intent createControlIntent(final int player) {
        Intent intent = new Intent("v_action_xplayer");
        intent.putExtra("v_player_id", player);
        return intent;
    }

    public void addPlayer(JSONObject data, final ActivityBase ab, JsCallback jc) {
        initPlayerSdk(ab);
        int top = data.optInt("top", 0);
        int left = data.optInt("left", 0);
        int width = data.optInt("width", -1);
        int height = data.optInt("height", -1);
        // Positive sizes are dp and get converted, a negative size (the default -1 when the key is
        // absent) fills the parent, and 0 stays 0 px; for example width 200 at density 2 becomes
        // 400 px.
        width = width > 0 ? dpToPx(ab, width) : (width < 0 ? AbsoluteLayout.LayoutParams.MATCH_PARENT : 0);
        height = height > 0 ? dpToPx(ab, height) : (height < 0 ? AbsoluteLayout.LayoutParams.MATCH_PARENT : 0);
        // Offsets of zero or below are pinned to 0, so a negative left or top never places the
        // view off-screen.
        AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(width, height, left > 0 ? dpToPx(ab, left) : 0, top > 0 ? dpToPx(ab, top) : 0);

        boolean originalFullScreen = data.optBoolean("originalFullScreen", false);
        XPlayer videoPlayerView = new XPlayer(ab);
        ab.addPluginView(videoPlayerView, lp);
        // The same number becomes the view id and the value returned to JavaScript, so
        // removePlayer can pass it straight to removePluginView.
        int viewId = ++playerIdSeq;
        videoPlayerView.setId(viewId);
        videoPlayerView.setOriginalFullScreen(originalFullScreen);

        String theme = data.optString("theme", "");
        // Unknown or missing theme names fall back to Blue; VideoAliActivity maps the same names
        // the same way.
        switch (theme) {
            case "red":
                videoPlayerView.setTheme(AliyunVodPlayerView.Theme.Red);
                break;
            case "green":
                videoPlayerView.setTheme(AliyunVodPlayerView.Theme.Green);
                break;
            case "orange":
                videoPlayerView.setTheme(AliyunVodPlayerView.Theme.Orange);
                break;
            default:
                videoPlayerView.setTheme(AliyunVodPlayerView.Theme.Blue);
                break;
        }
        // Result code 0 with the id as a string, sent before the optional callback is attached
        // below.
        JsResultSender.sendResult(0, "" + playerIdSeq, jc, true);

        // Only when flag e is true is the callback handed to the view; otherwise it is used just
        // for the id result above.
        if (data.optBoolean("e", false)) {
            videoPlayerView.setCallback(jc);
        }
    }

    public void fullScreen(JSONObject data, final ActivityBase ab, JsCallback jc) {
        initPlayerSdk(ab);
        // Fire-and-forget: no result goes back through jc here or in pause, start and stop.
        int p = data.optInt("p", 0);
        if (p < 1) {
            return;
        }

        Intent intent = createControlIntent(p);
        intent.putExtra("v_action", 8);
        ab.sendBroadcast(intent);
    }

    public void pause(JSONObject data, final ActivityBase ab, JsCallback jc) {
        initPlayerSdk(ab);
        int p = data.optInt("p", 0);
        if (p < 1) {
            return;
        }
        Intent intent = createControlIntent(p);
        intent.putExtra("v_action", 6);
        ab.sendBroadcast(intent);
    }

    public void play(JSONObject data, final ActivityBase ab, JsCallback jc) {
        initPlayerSdk(ab);
        // Opens a separate screen instead of an embedded view; fullscreen and autoplay default to
        // true, and url, title, cover and theme default to empty strings.
        Intent video = new Intent(ab, VideoAliActivity.class);
        video.putExtra("v_url", data.optString("url", ""));
        video.putExtra("v_title", data.optString("title", ""));
        video.putExtra("v_cover", data.optString("cover", ""));
        video.putExtra("v_fullscreen", data.optBoolean("fullscreen", true));
        video.putExtra("v_autoplay", data.optBoolean("autoplay", true));
        video.putExtra("v_theme", data.optString("theme", ""));
        ab.startActivity(video);
    }

    public void removePlayer(JSONObject data, final ActivityBase ab, JsCallback jc) {
        initPlayerSdk(ab);
        int p = data.optInt("p", 0);
        if (p < 1) {
            return;
        }
        // No broadcast here: the view is removed directly from the activity by the id that
        // addPlayer assigned.
        ab.removePluginView(p);
    }

    public void resource(JSONObject data, final ActivityBase ab, JsCallback jc) {
        initPlayerSdk(ab);
        // Reads the id from the key player, not p as the other control methods do.
        int p = data.optInt("player", 0);
        if (p < 1) {
            return;
        }

        Intent intent = createControlIntent(p);
        intent.putExtra("v_action", 1);

        // Unlike the other controls this one also carries a new source and theme, each defaulting
        // to an empty string.
        intent.putExtra("v_url", data.optString("url", ""));
        intent.putExtra("v_title", data.optString("title", ""));
        intent.putExtra("v_cover", data.optString("cover", ""));
        intent.putExtra("v_theme", data.optString("theme", ""));
        ab.sendBroadcast(intent);
    }

    public void start(JSONObject data, final ActivityBase ab, JsCallback jc) {
        initPlayerSdk(ab);
        int p = data.optInt("p", 0);
        if (p < 1) {
            return;
        }
        Intent intent = createControlIntent(p);
        intent.putExtra("v_action", 5);
        ab.sendBroadcast(intent);
    }

    public void stop(JSONObject data, final ActivityBase ab, JsCallback jc) {
        initPlayerSdk(ab);
        int p = data.optInt("p", 0);
        if (p < 1) {
            return;
        }
        Intent intent = createControlIntent(p);
        intent.putExtra("v_action", 7);
        ab.sendBroadcast(intent);
    }

    // Opens video file links and RTMP streams in the player activity.
    @Override
    public boolean openVideoUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            // getPath excludes the query, so a path /a.MP4 with query ?t=1 yields /a.mp4 and
            // counts as a video file; a URL with no path yields an empty string.
            String path = uri.getPath() != null ? uri.getPath().toLowerCase() : "";
            boolean isVideoFile = !TextUtils.isEmpty(path) && (path.endsWith(".mp4") || path.endsWith(".m3u8") || path.endsWith(".flv"));
            // The scheme comparison is case-sensitive, unlike the lower-cased path check.
            boolean isRtmp = "rtmp".equals(uri.getScheme());
            if (isVideoFile || isRtmp) {
                // Only the URL is passed; the activity then uses its own defaults for autoplay,
                // fullscreen and theme.
                Intent intent = new Intent(context, VideoAliActivity.class);
                intent.putExtra("v_url", url);
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            // Any parse or launch failure is logged and reported as not handled.
            e.printStackTrace();
        }
        return false;
    }
}
