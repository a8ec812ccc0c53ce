/*
 * Serves a url or a device file as one stream with nothing to fetch. load builds the stream list
 * from the url and posts success right away; after that, getPlayerInfo and getQualityChooser read
 * that list.
 */
package local;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import api.FileSource;
import api.MediaInfo;
import api.PlaySource;

import flow.BasePlayer;

import playinfo.PlayInfoList;

import quality.FinalQualityChooser;
import quality.QualityChooser;

/**
 * A url or a file of the device: one stream, nothing to load.
 */
public class LocalFlow extends BasePlayer {
    private final String url;
    private final String title;
    private final String cover;
    protected PlayInfoList streams;

    public LocalFlow(Context context, PlaySource source) {
        url = source.getUrl();
        title = source.getTitle();
        cover = source.getCover();
    }

    public LocalFlow(Context context, FileSource source) {
        // A path of /movies/clip.mp4 becomes a file uri, with the title clip.mp4 and no cover.
        url = Uri.fromFile(new File(source.getPath())).toString();
        title = new File(source.getPath()).getName();
        cover = null;
    }

    @Override
    public void load() {
        // streams is set before the result is posted, so it is ready when onSuccess runs.
        streams = singleStream(url);
        finishLoad();
    }

    @Override
    public MediaInfo getPlayerInfo() {
        MediaInfo info = new MediaInfo();
        info.setVideoId(url);
        info.setTitle(title);
        info.setCover(cover);
        info.addQuality("OD", 0);
        // Needs load to have run, because streams is null until then.
        info.setFormat(streams.getPlayInfos().get(0).getFormat());
        return info;
    }

    @Override
    public QualityChooser getQualityChooser() {
        return new FinalQualityChooser(streams, "");
    }
}
