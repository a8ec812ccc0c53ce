/*
 * Plays a single CDN url: load wraps it as the only stream and finishes at once, and the medium
 * reports the url as its id with one quality, OD, of size 0.
 */
package cdn;

import android.content.Context;

import api.MediaInfo;
import api.PlayerOptions;

import flow.BasePlayer;

import playinfo.PlayInfoList;

import quality.FinalQualityChooser;
import quality.QualityChooser;

/**
 * A url on a CDN: one stream, nothing to load.
 */
public class CdnFlow extends BasePlayer {
    private final String url;
    private PlayInfoList streams;

    public CdnFlow(Context context, PlayerOptions options) {
        url = options.getUrl();
    }

    @Override
    public void load() {
        streams = singleStream(url);
        finishLoad();
    }

    @Override
    public MediaInfo getPlayerInfo() {
        MediaInfo info = new MediaInfo();
        info.setVideoId(url);
        info.addQuality("OD", 0);
        return info;
    }

    @Override
    public QualityChooser getQualityChooser() {
        // streams is set only by load, so calling this before load hands null to the chooser.
        return new FinalQualityChooser(streams, "");
    }
}
