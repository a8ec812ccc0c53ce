/*
 * Tests SaasPlayer against AliVcMediaPlayer and a local VodService. The service is started once
 * per class on port 18765 from a catalog file. Each test builds a fresh activity and player whose
 * listeners append short strings to events, so assertions check both states and the exact order of
 * callbacks. Playback time moves only through the main looper: idle() runs due work and idleFor
 * advances the clock. VOD requests go over the network to the service, so await() polls with real
 * sleeps while idling the looper.
 */
package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;

import api.ChangeQualityListener;
import api.MirrorMode;
import api.PlaySource;
import api.PlayerOptions;
import api.PlayerState;
import api.RotationMode;
import api.ScalingMode;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import util.Base64Utils;
import vodservice.VodService;

@RunWith(RobolectricTestRunner.class)
public class SaasPlayerTest {
    private static final String URL = "http://127.0.0.1/films/a.mp4";
    /**
     * Base64 of a JSON holding accessKeyId, securityToken and authKey. The credentials test later
     * encodes a JSON with none of these.
     */
    private static final String PLAY_AUTH = Base64Utils.encode("{\"accessKeyId\":\"key-id\",\"securityToken\":\"token\",\"authKey\":\"auth-key\"}");
    private static VodService vodService;
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private SaasPlayer player;

    @BeforeClass
    public static void startVodService() throws Exception {
        vodService = VodService.start(new File("stubs/vodservice/catalog.json"), 18765);
    }

    @AfterClass
    public static void stopVodService() {
        vodService.stop();
    }

    @Before
    public void createPlayer() {
        // A 10000 ms length for URL, so completion and end positions can be checked by number.
        AliVcMediaPlayer.durations.put(URL, 10000);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        player = new SaasPlayer(activity);
        player.setPreparedListener(() -> events.add("prepared"));
        player.setAutoStartListener(() -> events.add("autoStart"));
        player.setStoppedListener(() -> events.add("stopped"));
        player.setReplayListener(() -> events.add("replay"));
        player.setCompletionListener(() -> events.add("completed"));
        player.setErrorListener((code, extra, message) -> events.add("error " + code + " " + message));
        player.setChangeQualityListener(new ChangeQualityListener() {
            @Override
            public void onChangeQuality(String quality) {
                events.add("quality " + quality);
            }

            @Override
            public void onChangeFailed(int code, String message) {
                events.add("failed " + code + " " + message);
            }
        });
    }

    @Test
    public void playsAUrlThroughItsStates() {
        // The seek comes before any source. The player must hold 4000 and start there once
        // autoplay begins after prepare.
        player.seekTo(4000);
        player.setAutoPlay(true);
        player.setSource(new PlaySource.Builder().setUrl(URL).build());
        idle();
        assertEquals(List.of("prepared", "autoStart"), events);
        assertEquals(PlayerState.Started, player.getState());
        assertEquals(4000, player.getCurrentPosition());
        assertEquals(10000, player.getDuration());

        // After 1500 ms of looper time the paused position is 4000 plus 1500, which is 5500.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        player.pause();
        assertEquals(PlayerState.Paused, player.getState());
        assertEquals(5500, player.getCurrentPosition());
        // From 9000, one more second reaches the 10000 end. The state is then Completed and the
        // position stays at the duration.
        player.seekTo(9000);
        player.start2();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(PlayerState.Completed, player.getState());
        assertEquals(10000, player.getCurrentPosition());

        // replay restarts at 0. The expected list shows replay reporting stopped before replay.
        // stop2 adds a second stopped, and release returns the player to Idle without any event.
        player.replay();
        idle();
        assertEquals(PlayerState.Started, player.getState());
        assertEquals(0, player.getCurrentPosition());
        player.stop2();
        idle();
        assertEquals(PlayerState.Stopped, player.getState());
        player.release();
        assertEquals(PlayerState.Idle, player.getState());
        assertEquals(List.of("prepared", "autoStart", "completed", "stopped", "replay", "stopped"), events);
    }

    @Test
    public void settingsReachTheNativePlayer() {
        // Looping and scaling are set before the source. The test expects them on the media player
        // created for it, which is taken with latest() after idling.
        player.setLooping(true);
        player.setScalingMode(ScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        player.setSource(new PlaySource.Builder().setUrl(URL).build());
        idle();
        AliVcMediaPlayer nativePlayer = AliVcMediaPlayer.latest();
        player.setSpeed(2);
        assertTrue(nativePlayer.isCirclePlay());
        assertEquals(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING, nativePlayer.getVideoScalingMode());
        player.setMirrorMode(MirrorMode.VIDEO_MIRROR_MODE_VERTICAL);
        player.setRotationMode(RotationMode.ROTATE_270);
        // The test expects the cache directory to surface as the media player's http proxy value.
        player.setCacheDir("/tmp/cache");
        assertEquals(MediaPlayer.VideoMirrorMode.VIDEO_MIRROR_MODE_VERTICAL, nativePlayer.getRenderMirrorMode());
        assertEquals(MediaPlayer.VideoRotate.ROTATE_270, nativePlayer.getRenderRotate());
        assertEquals("/tmp/cache", nativePlayer.getHttpProxy());

        // The stats map reports the decoder as MediaCodec and the playback rate as the text "2.0",
        // the speed set above.
        assertEquals(2, player.getVideoDecoder());
        assertEquals("MediaCodec", player.getPlayerStats().get("v-dec"));
        assertEquals("2.0", player.getPlayerStats().get("plybk-rate"));
        player.setScreenBrightness(50);
        assertEquals(50, player.getBrightness());
    }

    @Test
    public void vodSourcePlaysTheNearestQualityAndChangesQuality() {
        // Asked before any source, the change must fail at once with code 1, the first recorded
        // event.
        player.changeQuality("HD");
        player.setAutoPlay(true);
        player.enableLog();
        // The request header logged under the player's tag must carry def LD, and playback starts
        // on LD from the lowest-first list LD, SD, HD.
        player.setUrl(PlayerOptions.vod("demo-vod", PLAY_AUTH));
        await(() -> player.getState() == PlayerState.Started);
        assertTrue(ShadowLog.getLogsForTag("dev0913SaasPlayer").stream().anyMatch(log -> log.msg.contains("header json = ")
                && log.msg.contains("\"def\":\"LD\"")));

        assertEquals(List.of("LD", "SD", "HD"), player.getMediaInfo().getQualities());
        assertEquals("Demo video", player.getMediaInfo().getTitle());
        assertEquals("LD", player.getQualityName());
        assertEquals("http://127.0.0.1:18765/files/demo-ld.mp4", AliVcMediaPlayer.latest().getUrl());

        player.seekTo(2000);
        // Two requests arrive back to back and the looper then runs. The player must settle on HD
        // with the encrypted HD file and keep the 2000 position from the seek.
        player.changeQuality("HD");
        player.changeQuality("SD");
        idle();
        assertEquals("HD", player.getQualityName());
        assertEquals("http://127.0.0.1:18765/files/demo-hd-encrypted.mp4", AliVcMediaPlayer.latest().getUrl());
        assertEquals(2000, player.getCurrentPosition());
        // Another change, a stop and a change while stopping follow. The full expected list pins
        // every callback in order, including one busy failure with code 2.
        player.changeQuality("HD");
        player.stop2();
        player.changeQuality("SD");
        idle();
        assertEquals(List.of("failed 1 The video is not prepared yet", "prepared", "autoStart", "stopped", "quality HD",
                "quality HD", "failed 2 The player is busy", "stopped"), events);
    }

    @Test
    public void unknownVideoOrMissingCredentialsGetTheServiceError() {
        // a player that has already played a source takes a VOD one
        player.setSource(new PlaySource.Builder().setUrl(URL).build());
        idle();
        events.clear();
        // A player that already played a URL takes an unknown VOD id. The service's 404 error
        // arrives first, followed by stopped.
        player.setUrl(PlayerOptions.vod("nothing", PLAY_AUTH));
        await(() -> !events.isEmpty());
        // The second player shares the events list through its own error listener. A play auth
        // without access key fields must bring the 403 error.
        SaasPlayer other = new SaasPlayer(activity);
        other.setErrorListener((code, extra, message) -> events.add("error " + code + " " + message));
        other.setUrl(PlayerOptions.vod("demo-vod", Base64Utils.encode("{\"regionId\":\"cn\",\"accessKeySecret\":\"secret\"}")));
        // Waits for three events: the 404 error, stopped, and the 403 error.
        await(() -> events.size() > 2);
        assertEquals(List.of("error 404 no video nothing", "stopped", "error 403 no credentials"), events);
    }

    @Test
    public void liveSourceReportsItsTimeShiftProgress() {
        List<long[]> progress = new ArrayList<>();
        // Each progress entry records position, window start and window end, in that order.
        player.setProgressListener((position, start, end) -> progress.add(new long[]{position, start, end}));
        player.setAutoPlay(true);
        player.setSource(new PlaySource.Builder().setUrl("rtmp://127.0.0.1/live/channel").build());
        idle();
        // After seeking a live stream to 5000 and advancing 2100 ms, the position must stay below
        // 5000. Exactly two progress callbacks arrive, and the last position lies inside its
        // window.
        player.seekTo(5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));

        assertTrue(player.getCurrentPosition() < 5000);
        assertEquals(2, progress.size());
        long[] last = progress.get(1);
        assertTrue(last[1] <= last[0] && last[0] <= last[2]);
        assertNotNull(AliVcMediaPlayer.latest().getUrl());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier condition) {
        // Polls up to 250 rounds of idle plus a 20 ms sleep, about five seconds. If the condition
        // never holds it returns anyway and the assertions fail. The final idle runs callbacks
        // posted just as the condition became true.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Interruption is rethrown unchecked so the lambda-free loop needs no throws
                // clause.
                throw new IllegalStateException(e);
            }
        }
        idle();
    }
}
