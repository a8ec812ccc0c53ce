/*
 * Checks FinalQualityChooser and MtsQualityChooser on PlayInfoList inputs built from JSON. The
 * boolean passed to matchPlayInfo demands the exact quality: with true a missing name yields null,
 * and with false the nearest available one is used. getSelectedQuality reflects the last request,
 * and the encryption mode filters streams.
 */
package quality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import playinfo.PlayInfo;
import playinfo.PlayInfoList;

@RunWith(RobolectricTestRunner.class)
public class QualityChooserTest {
    /**
     * With this mode encrypted streams are eligible; the NormalOnly assertion shows them being
     * excluded.
     */
    private static final QualityChooser.EncryptionMode BOTH = QualityChooser.EncryptionMode.EncryptionNormal;

    @Test
    public void finalChooserPrefersTheBetterFormatAndEncryptedStreams() {
        FinalQualityChooser chooser = new FinalQualityChooser(list("[{name:HD,format:mp4,url:hd.mp4},{name:HD,format:m3u8,url:hd.m3u8},"
                + "{name:LD,format:flv,url:ld.flv},{name:LD,format:mp4,url:ld-enc.mp4,encrypted:true,bitrate:300}]"), "");
        // For HD, m3u8 wins over mp4. For LD, the encrypted mp4 wins over flv, and its weight is
        // its bitrate of 300.
        assertEquals("hd.m3u8", chooser.matchPlayInfo("HD", true, BOTH).getUrl());
        assertEquals("ld-enc.mp4", chooser.matchPlayInfo("LD", true, BOTH).getUrl());
        assertNull(chooser.matchPlayInfo("LD", true, QualityChooser.EncryptionMode.NormalOnly));
        assertEquals(300.0, chooser.getWeight("LD", true), 0);
        assertEquals("LD", chooser.getSelectedQuality());
    }

    @Test
    public void finalChooserTakesTheNearestQualityUnlessForced() {
        FinalQualityChooser chooser = new FinalQualityChooser(list("[{name:LD,format:mp4,url:ld},{name:HD,format:mp4,url:hd}]"), "");
        // SD is missing, so it falls to LD. 4K lies above everything, so it gets HD. A null name
        // gets the first, LD. Forcing SD gives null, yet SD stays the selected quality.
        assertEquals("ld", chooser.matchPlayInfo("SD", false, BOTH).getUrl());
        assertEquals("hd", chooser.matchPlayInfo("4K", false, BOTH).getUrl());
        assertEquals("ld", chooser.matchPlayInfo(null, false, BOTH).getUrl());
        assertNull(chooser.matchPlayInfo("SD", true, BOTH));
        assertEquals("SD", chooser.getSelectedQuality());
    }

    @Test
    public void mtsChooserKeepsTheBestFormatAndDropsPlainTwinsOfEncryptedStreams() {
        MtsQualityChooser chooser = new MtsQualityChooser(list("[{name:HD,format:mp4,url:hd.mp4,width:1280,bitrate:1500},"
                + "{name:HD,format:m3u8,url:hd.m3u8,width:1280,bitrate:1600},"
                + "{name:SD,format:mp4,url:sd.mp4,width:960,bitrate:800},{name:SD,format:mp4,url:sd-enc.mp4,width:960,bitrate:800,encrypted:true}]"), "");
        // m3u8 beats mp4 for HD, and the plain SD twin of the encrypted SD is dropped. An unforced
        // 4K request is named after the selected quality, and an avi format is rejected when the
        // chooser is built.
        assertEquals("hd.m3u8", chooser.matchPlayInfo("HD", true, BOTH).getUrl());
        assertEquals("sd-enc.mp4", chooser.matchPlayInfo("SD", true, BOTH).getUrl());
        assertNull(chooser.matchPlayInfo("4K", true, BOTH));
        PlayInfo substitute = chooser.matchPlayInfo("4K", false, BOTH);
        assertEquals(chooser.getSelectedQuality(), chooser.nameOf(substitute));
        assertThrows(IllegalArgumentException.class, () -> new MtsQualityChooser(list("[{name:HD,format:avi,url:hd.avi}]"), ""));
    }

    private static PlayInfoList list(String json) {
        // Gson's default parsing accepts the unquoted keys and values used in these lists.
        List<PlayInfo> infos = new Gson().fromJson(json, new TypeToken<List<PlayInfo>>() {
        }.getType());
        return new PlayInfoList(infos);
    }
}
