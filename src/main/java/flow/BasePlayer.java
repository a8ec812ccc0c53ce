/*
 * Picks and runs the loader behind a play. The createFlow factories choose a subclass by source,
 * load gathers what that source needs, and finishLoad posts the outcome to the FlowCallback on the
 * main thread. After onSuccess a caller reads getPlayerInfo and getQualityChooser, which
 * subclasses build from what was loaded. stop may come from another thread: it sets the shared
 * stopped flag, which the posted task reads when it runs, and then calls cancelRequest.
 */
package flow;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import api.FileSource;
import api.MediaInfo;
import api.PlaySource;
import api.PlayerOptions;

import cdn.CdnFlow;

import java.util.ArrayList;
import java.util.List;

import live.LiveFlow;
import local.LocalFlow;

import player3.VideoPlayer;

import playinfo.PlayInfo;
import playinfo.PlayInfoList;

import quality.QualityChooser;

/**
 * A flow loads what a source needs before the native player can prepare it (for a VOD video, its
 * streams from the VOD service) and reports the result to its callback.
 */
public abstract class BasePlayer {
    /**
     * finishLoad calls it on the main thread and always passes an empty requestId.
     */
    public interface FlowCallback {
        void onSuccess(String requestId);

        void onError(int code, String msg, String requestId);
    }

    /**
     * Tied to the main looper, so posted results run on the UI thread whatever thread load
     * finished on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected FlowCallback callback;
    /**
     * Volatile because stop and the posted result task can run on different threads.
     */
    protected volatile boolean stopped = false;

    public static BasePlayer createFlow(Context context, PlaySource source) {
        if (source.getType() == PlaySource.Type.Live) {
            return new LiveFlow(context, source);
        }
        return new LocalFlow(context, source);
    }

    /**
     * A non-empty vid selects VideoPlayer; a null or empty vid selects CdnFlow.
     */
    public static BasePlayer createFlow(Context context, PlayerOptions options) {
        if (!TextUtils.isEmpty(options.getVid())) {
            return new VideoPlayer(context, options);
        }
        return new CdnFlow(context, options);
    }

    public static BasePlayer createFlow(Context context, FileSource source) {
        return new LocalFlow(context, source);
    }

    public static boolean hasSetSource(BasePlayer flow) {
        return flow != null;
    }

    public void setCallback(FlowCallback callback) {
        this.callback = callback;
    }

    /**
     * The main thread's handler, where the flow's results are delivered.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * Stops loading: a request under way is cancelled and a later load fails.
     */
    public void stop() {
        // The flag is set before cancelling, and the posted task reads it only when it runs, so
        // even a result already posted but not yet run reports the stop.
        stopped = true;
        cancelRequest();
    }

    public abstract void load();

    public abstract MediaInfo getPlayerInfo();

    public abstract QualityChooser getQualityChooser();

    /**
     * The quality to play, null for the nearest one to the default.
     */
    public String getExtraToken() {
        return null;
    }

    public String getAuthKey() {
        return null;
    }

    /**
     * Whether the quality to play is fixed, so that no other is chosen in its place.
     */
    public boolean isPrepared() {
        return !TextUtils.isEmpty(getExtraToken());
    }

    /**
     * Does nothing here; a flow that holds a request overrides it so that stop can end that
     * request.
     */
    protected void cancelRequest() {
    }

    /**
     * Whether the source plays without a request to a server.
     */
    protected boolean isSupported() {
        return true;
    }

    /**
     * The one stream of a url, its format from the path's extension.
     */
    protected static PlayInfoList singleStream(String url) {
        // A null url gives a null path, so the stream gets an empty format and a null url.
        String path = url == null ? null : Uri.parse(url).getPath();
        String format = "";
        // The last dot must come after the last slash: a path of /v/clip.MP4 gives mp4, while
        // /v.d/clip gives an empty format. The query string is not part of the path.
        if (path != null && path.lastIndexOf('.') > path.lastIndexOf('/')) {
            format = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        }
        List<PlayInfo> streams = new ArrayList<>(1);
        streams.add(new PlayInfo("OD", format, url));
        return new PlayInfoList(streams);
    }

    /**
     * Reports the load's result on the main thread, or a failure once stopped.
     */
    protected void finishLoad() {
        // The result is posted even when this runs on the main thread, so the callback runs only
        // after load returns. Whatever callback is set when the task runs is the one told; with
        // none set, the result is dropped.
        handler.post(() -> {
            if (callback == null) {
                return;
            }
            if (stopped) {
                // A stopped flow reports code -1 with an empty requestId instead of success.
                callback.onError(-1, "stopped", "");
            } else {
                callback.onSuccess("");
            }
        });
    }
}
