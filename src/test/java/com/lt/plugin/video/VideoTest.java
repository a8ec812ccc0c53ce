/*
 * Tests the video plugin's inline players and its full-screen player activity through the Page
 * harness. addPlayer reads a new player's number from its result script, and that number is also
 * the view id, so player() finds the XPlayer in the page activity. Players created with "e":true
 * report events as scripts. events(p) extracts their numeric "e" codes, in order, from
 * PageShadow.scripts. A 60000 ms duration is registered for URL before the page starts, so the
 * media player has a known length.
 */
package com.lt.plugin.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.alivc.player.AliVcMediaPlayer;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.lt.app.Page;
import com.lt.app.PageShadow;
import com.lt.plugin.JsonBuilder;

import api.PlayerState;

import java.util.List;

import more.MoreView;
import more.SpeedMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class VideoTest {
    private static final String URL = "http://127.0.0.1/films/a.mp4";
    private Page page;

    @Before
    public void start() {
        // Registered before Page.start, so any player the page creates already finds the duration
        // for URL.
        AliVcMediaPlayer.durations.put(URL, 60000);
        page = Page.start();
    }

    @Test
    public void addPlayerPlacesAPlayerAndSendsItsId() {
        // The first player gets a dp geometry and the second gets no arguments. Ids start at 1 or
        // above and follow one another.
        int first = addPlayer("{\"top\":10,\"left\":20,\"width\":300,\"height\":200}");
        int second = addPlayer("{}");
        assertTrue(first >= 1);
        assertEquals(first + 1, second);
        XPlayer player = player(first);
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) player.getLayoutParams();
        // AbsoluteLayout x is the left offset and y the top offset, each converted from dp. A
        // player with no width fills its parent.
        assertEquals(JsonBuilder.dpToPx(page.activity, 20), params.x);
        assertEquals(JsonBuilder.dpToPx(page.activity, 10), params.y);
        assertEquals(JsonBuilder.dpToPx(page.activity, 300), params.width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player(second).getLayoutParams().width);
    }

    @Test
    public void resourceStartPauseAndStopReachThePlayerWithItsEvents() {
        int p = addPlayer("{\"e\":true}");
        // start is sent before any resource. After the resource call and 100 ms of settling, the
        // player must be Started.
        page.call("video", "start", "{\"p\":" + p + "}");
        page.call("video", "resource", "{\"player\":" + p + ",\"url\":\"" + URL + "\",\"title\":\"A\"}");
        page.settle(100);
        assertEquals(PlayerState.Started, player(p).getPlayerState());
        page.call("video", "pause", "{\"p\":" + p + "}");
        assertEquals(PlayerState.Paused, player(p).getPlayerState());
        page.call("video", "start", "{\"p\":" + p + "}");
        page.call("video", "stop", "{\"p\":" + p + "}");
        // p 0 matches no player added here, so it must add nothing to this player's event list.
        page.call("video", "pause", "{\"p\":0}");
        // stopped on purpose, it stays stopped when the screen pauses and comes back
        page.controller(page.activity).pause().resume();
        page.settle(100);
        assertEquals(PlayerState.Stopped, player(p).getPlayerState());
        // The exact code sequence is pinned, including the order of the early start, the stop and
        // the lifecycle round.
        assertEquals(List.of(10, 12, 15, 2, 1, 3), events(p));
    }

    @Test
    public void fullScreenMovesThePlayerIntoTheDialogAndBackGoesBack() {
        int p = addPlayer("{\"e\":true}");
        XPlayer player = player(p);
        // The original parent is kept so the return can be checked by identity rather than by
        // type.
        ViewGroup place = (ViewGroup) player.getParent();
        page.call("video", "fullScreen", "{\"p\":" + p + "}");
        assertTrue(player.getParent() != place);

        pressBack();
        // Back must put the player into the very same parent, and the two fullScreen events arrive
        // as 4 then 5.
        assertSame(place, player.getParent());
        assertEquals(List.of(4, 5), events(p));

        // opened in original full screen mode, back closes it and the page hears so
        int q = addPlayer("{\"e\":true,\"originalFullScreen\":true}");
        page.call("video", "fullScreen", "{\"p\":" + q + "}");
        pressBack();
        // Opening again after back must emit another 4, giving 4, 5, 4 for this player.
        page.call("video", "fullScreen", "{\"p\":" + q + "}");
        assertEquals(List.of(4, 5, 4), events(q));
    }

    private void pressBack() {
        // The fragment tagged v_fullscreen is cast to an OnKeyListener and called directly with a
        // null dialog and a back key-down event. The page then settles so posted work runs before
        // assertions.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        ((android.content.DialogInterface.OnKeyListener) page.activity.getSupportFragmentManager()
                .findFragmentByTag("v_fullscreen")).onKey(null, KeyEvent.KEYCODE_BACK, back);
        page.settle(0);
    }

    @Test
    public void removePlayerDestroysIt() {
        int p = addPlayer("{}");
        XPlayer player = player(p);
        page.call("video", "removePlayer", "{\"p\":" + p + "}");
        // The view id no longer resolves. A resource call for that id must leave the kept
        // reference Idle.
        assertNull(page.activity.findViewById(p));
        page.call("video", "resource", "{\"player\":" + p + ",\"url\":\"" + URL + "\"}");
        assertEquals(PlayerState.Idle, player.getPlayerState());
    }

    @Test
    public void playOpensThePlayerActivityAndItsMorePanel() {
        page.call("video", "play", "{\"url\":\"" + URL + "\",\"title\":\"A\",\"fullscreen\":false}");
        // play with fullscreen false must open VideoAliActivity as the newest activity. Its player
        // view is Started after 100 ms and again after a pause and resume.
        page.settle(100);
        VideoAliActivity activity = (VideoAliActivity) page.started.get(page.started.size() - 1);
        AliyunVodPlayerView view = activity.findViewById(R.id.video_player_view);
        assertEquals(PlayerState.Started, view.getPlayerState());
        page.controller(activity).pause().resume();
        page.settle(100);
        assertEquals(PlayerState.Started, view.getPlayerState());

        // The volume is set before the panel opens, so the panel's seek bar must show 30.
        view.setCurrentVolume(30);
        activity.onShowMoreClick();
        // The panel is the first child of the content view of the most recent dialog.
        MoreView panel = (MoreView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((RadioButton) panel.findViewById(R.id.speed_one)).isChecked());
        assertEquals(30, ((SeekBar) panel.findViewById(R.id.more_volume)).getProgress());
        // Clicking the twice option must change the player's speed; the download entry stays
        // hidden.
        panel.findViewById(R.id.speed_twice).performClick();
        assertEquals(SpeedMode.Twice, view.getCurrentSpeed());
        assertEquals(View.GONE, panel.findViewById(R.id.more_download).getVisibility());
    }

    @Test
    public void videoLinksOpenThePlayerActivity() {
        // An upper-case M3U8 extension and an rtmp scheme both open the player. A URL whose .mp4
        // sits only in the query string does not.
        assertTrue(page.navigate("http://127.0.0.1/films/b.M3U8"));
        assertTrue(page.started.get(page.started.size() - 1) instanceof VideoAliActivity);
        assertTrue(page.navigate("rtmp://127.0.0.1/live/channel"));
        assertFalse(page.navigate("http://127.0.0.1/watch?f=a.mp4"));
    }

    private int addPlayer(String args) {
        String id = page.call("video", "addPlayer", args);
        // The fourth quote-delimited piece of the first result script is the player id as text.
        return Integer.parseInt(page.results(id).get(0).split("\"")[3]);
    }

    private XPlayer player(int id) {
        return (XPlayer) page.activity.findViewById(id);
    }

    private List<Integer> events(int p) {
        // The trailing comma after the id keeps player 1 from matching scripts for player 10. The
        // regex then keeps only the digits after the escaped "e" key.
        return PageShadow.scripts.stream().filter(script -> script.contains("{\\\"p\\\":" + p + ","))
                .map(result -> Integer.parseInt(result.replaceAll(".*\\\\\"e\\\\\":(\\d+).*", "$1"))).toList();
    }
}
