/*
 * Checks the dlna plugin end to end, through the page bridge, against the renderer that
 * AndroidUpnpServiceImpl carries. search and devices list it, actions name unknown devices,
 * resources set the renderer's medium with their item class, transport calls change its state, and
 * failing actions report the action and its message. Each call waits for its result before the
 * next, so the renderer's state can be asserted right after it.
 */
package com.lt.plugin.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lt.app.Page;
import com.lt.app.PageShadow;

import java.util.List;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.android.StandInRenderer;
import org.jupnp.support.model.TransportState;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class DlnaTest {
    /**
     * An unclosed JSON object naming the renderer; callers append "}", or more fields and then
     * "}".
     */
    private static final String RENDERER = "{\"uid\":\"stand-in-renderer\"";
    private Page page;
    private StandInRenderer.AVTransport renderer;

    @Before
    public void start() {
        page = Page.start();
        // The transport of the renderer held by the app's service, read directly to check what
        // each call did to it.
        renderer = Page.service(AndroidUpnpServiceImpl.class).renderer.transport;
    }

    @Test
    public void searchFindsTheRendererAndDevicesListsIt() {
        String search = call("search", "{}");
        String devices = call("devices", "{}");

        // The device array as it appears once quoted into the JS call, which is why every inner
        // quote reads as \\\".
        String list = "[{\\\"uid\\\":\\\"stand-in-renderer\\\",\\\"name\\\":\\\"Stand-in Renderer\\\",\\\"link\\\":\\\"\\\"}]";
        // Both calls carry the same one-device list; search's result ends with true and devices'
        // with false.
        assertEquals(List.of("lt.onResult(\"" + search + "\",0,\"" + list + "\",true)"), page.results(search));
        assertEquals(List.of("lt.onResult(\"" + devices + "\",0,\"" + list + "\",false)"), page.results(devices));
    }

    @Test
    public void callsBeforeASearchOrForAnUnknownUidGetDeviceNotFound() {
        // Before any search, no device is known, not even the renderer's uid.
        String early = call("play", RENDERER + "}");
        call("search", "{}");
        String unknown = call("pause", "{\"uid\":\"other\"}");

        assertEquals(List.of("lt.onResult(\"" + early + "\",1,\"Device not found: stand-in-renderer\",false)"), page.results(early));
        assertEquals(List.of("lt.onResult(\"" + unknown + "\",1,\"Device not found: other\",false)"), page.results(unknown));
    }

    @Test
    public void resourcesCarryTheirItemClass() {
        call("search", "{}");
        call("audioResource", RENDERER + ",\"title\":\"Song\",\"creator\":\"Band\",\"url\":\"http://127.0.0.1/a.mp3\"}");
        String audio = call("mediaInfo", RENDERER + "}");
        call("imageResource", RENDERER + ",\"title\":\"Photo\",\"url\":\"http://127.0.0.1/p.jpg\"}");
        String image = call("mediaInfo", RENDERER + "}");
        String video = call("videoResource", RENDERER + ",\"title\":\"Film\",\"url\":\"http://127.0.0.1/v.mp4\"}");

        assertTrue(page.results(audio).get(0), page.results(audio).get(0).contains("object.item.audioItem")
                && page.results(audio).get(0).contains("a.mp3") && page.results(audio).get(0).contains("Band"));
        assertTrue(page.results(image).get(0), page.results(image).get(0).contains("object.item.imageItem"));
        // A video resource answers code 0 with empty data, and its URL becomes the renderer's URI.
        assertEquals("lt.onResult(\"" + video + "\",0,\"\",false)", page.results(video).get(0));
        assertEquals("http://127.0.0.1/v.mp4", renderer.getUri());
    }

    @Test
    public void playPauseStopAndSeekReachTheRenderer() {
        call("search", "{}");
        call("videoResource", RENDERER + ",\"title\":\"Film\",\"url\":\"http://127.0.0.1/v.mp4\"}");
        call("play", RENDERER + "}");
        assertEquals(TransportState.PLAYING, renderer.getState());
        call("pause", RENDERER + "}");
        assertEquals(TransportState.PAUSED_PLAYBACK, renderer.getState());
        call("seek", RENDERER + ",\"relativeTimeTarget\":\"00:01:30\"}");
        // "00:01:30" is 1 × 60 + 30 = 90 seconds of position.
        assertEquals(90, renderer.getPosition());
        String position = call("positionInfo", RENDERER + "}");
        assertTrue(page.results(position).get(0), page.results(position).get(0).contains("\\\"relTime\\\":\\\"00:01:30\\\""));
        call("stop", RENDERER + "}");
        assertEquals(TransportState.STOPPED, renderer.getState());
    }

    @Test
    public void failedActionTellsTheActionAndMessage() {
        call("search", "{}");
        call("videoResource", RENDERER + ",\"url\":\"http://127.0.0.1/v.mp4\"}");
        String seek = call("seek", RENDERER + ",\"relativeTimeTarget\":\"soon\"}");
        String result = page.results(seek).get(0);
        // A target that isn't a time makes the Seek action fail; the result has code 1 and names
        // the action before the message.
        assertTrue(result, result.startsWith("lt.onResult(\"" + seek + "\",1,\"action:(ActionInvocation)")
                && result.contains(" Seek, response:, message:Error: The argument value is invalid. no time: soon."));

        // a resource without url is refused, and the renderer keeps its medium
        String noUrl = call("videoResource", RENDERER + ",\"title\":\"No Url\"}");
        String media = call("mediaInfo", RENDERER + "}");
        assertTrue(page.results(noUrl).get(0), page.results(noUrl).get(0).contains("SetAVTransportURI, response:, message:Error: Not enough IN args"));
        // The URI from the earlier successful resource is still reported, with its slashes escaped
        // inside the quoted JSON.
        assertTrue(page.results(media).get(0), page.results(media).get(0).contains("\\\"currentURI\\\":\\\"http:\\/\\/127.0.0.1\\/v.mp4\\\""));
    }

    private String call(String method, String args) {
        String id = page.call("dlna", method, args);
        // Waiting here gives each call its result before the test goes on, so results(id).get(0)
        // is present.
        page.awaitResults(id);
        return id;
    }
}
