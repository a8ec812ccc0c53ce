/*
 * Wraps a native AlivcPlayer in a facade that checks each action against a StateChecker. A source
 * setter builds a BasePlayer flow and prepareInner asks it to load play info. FlowResultCallback
 * hands the result to onFlowSucceeded, which caches the media info, quality chooser and target
 * quality, then calls startPrepare to configure and prepare the native player. Native callbacks
 * pass through inner relay classes, which update the state, drive a LiveTimeUpdater for live flows
 * and forward to the caller's listeners. Settings such as speed, looping, mirror and scaling are
 * kept in fields and re-applied on every startPrepare, so they still apply when the native player
 * is created later. The inPrepare flag blocks a second load while one runs, and the ChangeQuality,
 * Replay and SeekLive states steer what onPrepared does next.
 */
package player;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.Window;
import android.view.WindowManager;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.CacheRuleChecker;
import com.alivc.player.VcPlayerLog;
import com.alivc.player.logreport.ErrorEvent;
import com.aliyun.clientinforeport.AlivcEventPublicParam;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import api.AuthExpiredListener;
import api.AutoStartListener;
import api.BufferListener;
import api.ChangeQualityListener;
import api.CircleStartListener;
import api.CompletionListener;
import api.ErrorListener;
import api.FileSource;
import api.FirstFrameListener;
import api.InfoListener;
import api.MediaInfo;
import api.MirrorMode;
import api.PcmDataListener;
import api.PlayEventListener;
import api.PlaySource;
import api.PlayerOptions;
import api.PlayerState;
import api.PreparedListener;
import api.ProgressListener;
import api.ReplayListener;
import api.RotationMode;
import api.ScalingMode;
import api.SeekCompleteListener;
import api.StartupListener;
import api.StoppedListener;
import api.VideoSizeChangeListener;
import cdn.CdnFlow;
import flow.BasePlayer;
import player2.AlivcPlayer;
import playinfo.PlayInfo;
import quality.QualityChooser;
import live.LiveFlow;
import live.LiveTimeUpdater;
import local.LocalFlow;
import report.ChangeQualityReporter;
import report.PlayStatReporter;
import report.ReplayReporter;
import util.Base64Utils;
import player3.VideoPlayer;

public class SaasPlayer {

    private static final String TAG = "dev0913" + SaasPlayer.class.getSimpleName();

    private Context context = null;
    /**
     * Null until initPlayer2 first creates the native player, and null again after release. Most
     * public methods treat a null checker as a reason to do nothing.
     */
    private StateChecker stateChecker = null;
    /**
     * Created lazily by initPlayer2 on the first startPrepare. Until then the setters only store
     * their values in fields.
     */
    private AlivcPlayer nativePlayer = null;

    /**
     * Caller-side listeners, each optional. Relays and other methods read these fields when an
     * event arrives and skip any that are null.
     */
    private InfoListener infoListener = null;
    private ErrorListener errorListener = null;
    private ReplayListener replayListener = null;
    private AutoStartListener autoStartListener = null;
    private PreparedListener preparedListener = null;
    private CompletionListener completionListener = null;
    private StoppedListener stoppedListener = null;
    private PcmDataListener pcmDataListener = null;
    private SeekCompleteListener seekCompleteListener = null;
    private StartupListener startupListener = null;
    private VideoSizeChangeListener videoSizeListener = null;
    private CircleStartListener circleStartListener = null;
    private ProgressListener progressListener = null;
    private AuthExpiredListener authExpiredListener = null;
    private PlayEventListener playEventListener = null;
    private BufferListener bufferListener = null;
    private ChangeQualityListener changeQualityListener = null;
    private FirstFrameListener firstFrameListener = null;


    /**
     * Loads play info for the current source and is replaced by each source setter.
     * onFlowSucceeded drops results from a flow that is no longer this one.
     */
    private BasePlayer playFlow;

    private ScalingMode scalingMode = ScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;

    /**
     * When true, the plain-prepare branch of PreparedRelay starts playback and notifies
     * autoStartListener.
     */
    private boolean autoPlay = false;

    /**
     * Cache settings that applyCacheRule passes to the native player on each startPrepare.
     */
    private boolean cacheEnabled = false;
    private String cacheFileName = null;
    private int cacheSliceCount = 0;
    private long cacheTimeMs = 0;

    /**
     * Shared parameters for every report and error event. Its request id is refreshed on each
     * prepare after the first.
     */
    private AlivcEventPublicParam eventParam = null;
    /**
     * Last request id a flow returned, attached to error events. Stays empty until a flow supplies
     * a non-empty one.
     */
    private String serverRequestId = "";

    /**
     * Set by changeQuality. getPlayInfo prefers it over targetQuality only while the state is
     * ChangeQuality or Replay.
     */
    private String requestedQuality = null;
    /**
     * Quality before the switch, used by the change-quality report in PreparedRelay.
     */
    private String previousQuality = null;

    /**
     * Kept so initPlayer2 can attach it to a native player created after setSurface.
     */
    private Surface surface = null;

    /**
     * Posts message 0, which triggers reportPlayInfo after the delay set in startPrepare.
     */
    private EventHandler eventHandler = null;
    /**
     * Set by CompletionRelay and cleared by startPrepare. While it is set, getCurrentPosition
     * returns the duration.
     */
    private boolean completed = false;

    /**
     * Created on the first prepare of a live flow and reused afterwards; it feeds progress through
     * a ProgressRelay.
     */
    private LiveTimeUpdater liveTimeUpdater;
    /**
     * Both use -1 as unset. startPrepare adds time-shift parameters to a live url only when both
     * are positive, and the SeekLive branch of onPrepared resets seekPosition.
     */
    private long seekPosition = -1;
    private long liveOffset = -1;

    /**
     * After a SeekLive prepare, only Started resumes playback. Any other value, null included,
     * leaves the player Paused.
     */
    private PlayerState pendingState = null;

    /**
     * Last non-empty directory accepted by setCacheDir, re-applied on each startPrepare.
     */
    private String cacheDir = null;

    /**
     * The first prepare keeps the request id created in the constructor. Every later prepare
     * refreshes it and starts a new log record.
     */
    private boolean firstPrepare = true;
    /**
     * Set by prepareInner. It is cleared by a failed flow, onPrepared, a native error, stop2 or
     * any early return in startPrepare. While it is true, prepareInner and the three source
     * setters return at once.
     */
    private boolean inPrepare = false;

    /**
     * Seek target in milliseconds for the next startPrepare, or -1 for none. changeQuality fills
     * it from the current position so the new stream resumes where the old one stopped.
     */
    private int pendingSeekMs = -1;

    /**
     * Remembered so prepareInner, startPrepare and initPlayer2 apply the same log mode to a new
     * native player.
     */
    private boolean logEnabled = false;

    /**
     * Static, so every instance shares it; setExecutor replaces it for all of them.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Last values the caller set. startPrepare pushes speed, userAgent, looping and mirrorMode to
     * the native player again before each prepare.
     */
    private float speed = 1;
    private String userAgent;
    private boolean looping = false;
    private MirrorMode mirrorMode = MirrorMode.VIDEO_MIRROR_MODE_NONE;
    private RotationMode rotationMode = RotationMode.NONE;

    // Holds the player weakly and forwards the result of the flow it was created for.
    private static class FlowResultCallback implements BasePlayer.FlowCallback {
        /**
         * Held weakly so a pending load does not keep the player reachable. The flow is passed
         * back so onFlowSucceeded can recognise a result from a replaced flow.
         */
        private WeakReference<SaasPlayer> playerRef;
        private BasePlayer flow;

        FlowResultCallback(SaasPlayer player, BasePlayer flow) {
            playerRef = new WeakReference<>(player);
            this.flow = flow;
        }

        @Override
        public void onSuccess(String requestId) {
            SaasPlayer player = playerRef.get();
            if (player != null) {
                player.onFlowSucceeded(flow, requestId);
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg, String requestId) {
            SaasPlayer player = playerRef.get();
            if (player != null) {
                player.onFlowFailed(errorCode, errorMsg, requestId);
            }
        }
    }

    /**
     * Ends a failed load. It records the request id, reports the failure, moves the state to
     * Error, clears inPrepare so a new source can load, and sends an error event before telling
     * the caller.
     */
    private void onFlowFailed(int errorCode, String errorMsg, String requestId){
        if (!TextUtils.isEmpty(requestId)) {
            this.serverRequestId = requestId;
        }
        PlayStatReporter.reportResult(this.eventParam, false);
        VcPlayerLog.e(TAG, "VideoPlayInfoRequest fail : code = " + errorCode
                + ", msg = " + errorMsg);
        if (stateChecker != null) {
            stateChecker.setState(PlayerState.Error);
        }
        VcPlayerLog.d("dev0115", "onFlowResultFail inPrepare = false");
        inPrepare = false;
        ErrorEvent.ErrorEventArgs eventArgs = new ErrorEvent.ErrorEventArgs();
        eventArgs.error_code = errorCode;
        eventArgs.error_msg = errorMsg;
        eventArgs.servier_requestID = serverRequestId;
        ErrorEvent.sendEvent(eventArgs, eventParam);
        // An expired-auth code goes only to authExpiredListener when one is set, which skips
        // sendError: no stop2 and no errorListener call. Without that listener it falls through to
        // sendError like any other code.
        if (AliyunErrorCode.ALIVC_ERR_AUTH_EXPIRED.getCode() == errorCode && authExpiredListener != null) {
            authExpiredListener.onAuthExpired();
            return;
        }
        // ERROR_TYPE_COMMON_ERROR (2) fills the extra slot, marking an error raised here rather
        // than by the native player.
        sendError(errorCode, ERROR_TYPE_COMMON_ERROR, errorMsg);
    }

    private void onFlowSucceeded(BasePlayer flow,String requestId){
        // Ignore results of a flow that has since been replaced.
        if (flow != playFlow) {
            // Results from a flow that a later source setter replaced are dropped.
            return;
        }

        if (!TextUtils.isEmpty(requestId)) {
            this.serverRequestId = requestId;
        }
        // The flow's auth key, when present, becomes the business id on later reports.
        if (this.playFlow != null) {
            String authKey = this.playFlow.getAuthKey();
            if (!TextUtils.isEmpty(authKey)) {
                this.eventParam.setBusinessId(authKey);
            }
        }

        VcPlayerLog.d(TAG, "onFlowResultSuccess()");
        PlayStatReporter.reportResult(eventParam, true);
        // These three fields are cached because startPrepare, getPlayInfo, applyCacheRule and
        // PreparedRelay read them directly rather than asking the flow again.
        if (this.playFlow != null) {
            mediaInfo = this.playFlow.getPlayerInfo();
            qualityChooser = this.playFlow.getQualityChooser();
            targetQuality = this.playFlow.getExtraToken();
            startPrepare();
        }
    }

    private void onProgress(long position, long start, long end) {
        if (progressListener != null) {
            progressListener.onProgress(position, start, end);
        }
    }

    private MediaInfo mediaInfo;
    private QualityChooser qualityChooser;
    private String targetQuality;



    private long changeQualityStartMs;

    /**
     * Configures and prepares the native player from the cached flow results. It creates the
     * native player or rebinds relays, checks that Prepare is allowed, picks the PlayInfo, edits
     * the url and header, re-applies stored settings and any pending seek, then calls prepare. The
     * outcome arrives in PreparedRelay or ErrorRelay.
     */
    private void startPrepare() {
        if (logEnabled) {
            enableLog();
        } else {
            disableLog();
        }
        VcPlayerLog.d(TAG, "prepareAsyncActual\uff08\uff09\u3002\u3002\u3002\u3002");
        // Cleared so getCurrentPosition stops reporting the full duration once a new prepare
        // begins.
        completed = false;
        // The first call creates the native player and StateChecker. Later calls attach fresh
        // relays to the existing player.
        if (nativePlayer == null) {
            initPlayer2();
        } else {
            bindListeners();
        }
        if (stateChecker == null) {
            VcPlayerLog.d("dev0115", "mStateChecker == null inPrepare = false");
            inPrepare = false;
            return;
        }
        if (!stateChecker.canDo(StateChecker.Action.Prepare)) {
            VcPlayerLog.d("dev0115", "!canDo inPrepare = false");
            inPrepare = false;
            return;
        }
        VcPlayerLog.d(TAG, "prepareAsync\uff08\uff09\u3002\u3002\u3002\u3002");
        PlayInfo playInfo = getPlayInfo();
        VcPlayerLog.d("dev0915" + TAG, "playInfo = " + playInfo);
        // The no-input-file code serves both a missing PlayInfo and an empty url below.
        AliyunErrorCode errorCode = AliyunErrorCode.ALIVC_ERROR_NO_INPUTFILE;
        if (playInfo == null) {
            inPrepare = false;
            sendError(errorCode.getCode(), ERROR_TYPE_COMMON_ERROR, errorCode.getDescription(context));
            ErrorEvent.ErrorEventArgs eventArgs = new ErrorEvent.ErrorEventArgs();
            eventArgs.error_code = errorCode.getCode();
            eventArgs.error_msg = errorCode.getDescription(context);
            eventArgs.servier_requestID = serverRequestId;
            ErrorEvent.sendEvent(eventArgs, eventParam);
            return;
        }
        String url = playInfo.getUrl();
        // A live seek appends the time-shift offset to the stream url.
        if (playFlow instanceof LiveFlow && seekPosition > 0 && liveOffset > 0) {
            // Example with liveOffset 1500: a url with no query gets
            // "?lhs_offset_unix_s_0=1500&lhs_start=1", and a url with a query gets the same text
            // starting with "&". A url that already ends in "?" or "&" gets the parameters with no
            // separator.
            Uri uri = Uri.parse(url);
            String query = uri.getQuery();
            if (!url.endsWith("?") && !url.endsWith("&")) {
                if (TextUtils.isEmpty(query)) {
                    url += "?lhs_offset_unix_s_0=" + liveOffset + "&lhs_start=1";
                } else {
                    url += "&lhs_offset_unix_s_0=" + liveOffset + "&lhs_start=1";
                }
            } else {
                url += "lhs_offset_unix_s_0=" + liveOffset + "&lhs_start=1";
            }
            playInfo.setUrl(url);
        }
        // qualityChooser is non-null here, because with no chooser getPlayInfo returns null and
        // the method has already returned.
        Map<String, Object> tags = new HashMap<>();
        tags.put("definition", qualityChooser.getDefinition(qualityChooser.getSelectedQuality()).name());
        nativePlayer.setTags(tags);
        // Re-read after the optional live edit above.
        url = playInfo.getUrl();
        VcPlayerLog.w(TAG, "prepareAsync  url  = " + url);
        if (TextUtils.isEmpty(url)) {
            VcPlayerLog.d("dev0115", "isEmpty(url) inPrepare = false");
            inPrepare = false;
            sendError(errorCode.getCode(), ERROR_TYPE_COMMON_ERROR, errorCode.getDescription(context));
            ErrorEvent.ErrorEventArgs eventArgs = new ErrorEvent.ErrorEventArgs();
            eventArgs.error_code = errorCode.getCode();
            eventArgs.error_msg = errorCode.getDescription(context);
            eventArgs.videoTimeStampMs = 0;
            eventArgs.servier_requestID = serverRequestId;
            ErrorEvent.sendEvent(eventArgs, eventParam);
            return;
        }
        // Only VOD and CDN flows send the base64 JSON header from buildHeader. Other flows set it
        // to null, clearing any header left from an earlier source.
        if (playFlow instanceof VideoPlayer || playFlow instanceof CdnFlow) {
            String header = buildHeader(playInfo);
            nativePlayer.setHeader(header);
        } else {
            nativePlayer.setHeader(null);
        }
        if (qualityChooser != null) {
            nativePlayer.setSource(playInfo, qualityChooser.getLabel());
        } else {
            nativePlayer.setSource(playInfo, null);
        }
        // Stored settings are pushed before prepare, so values set before the native player
        // existed, or before a quality change, reach the new source.
        applyCacheRule(cacheEnabled, cacheFileName, cacheSliceCount, cacheTimeMs);
        setLooping(looping);
        setMirrorMode(mirrorMode);
        setScalingMode(scalingMode);
        setUserAgent(userAgent);
        setSpeed(speed);
        // With the native player now present, a pending target becomes a seek or a start position,
        // depending on whether StateChecker allows Seek; -1 is passed when nothing is pending.
        seekTo(pendingSeekMs);
        setCacheDir(cacheDir);
        // Reset after use so the same seek is not applied on the next prepare.
        pendingSeekMs = -1;
        nativePlayer.prepare();
        // Schedule the delayed play event report.
        if (eventHandler != null) {
            // 119 * 60 * 1000 = 7,140,000 ms, so reportPlayInfo runs 119 minutes after prepare.
            // Any queued message 0 is removed first, so only one report waits at a time.
            eventHandler.removeMessages(0);
            eventHandler.sendEmptyMessageDelayed(0, 119 * 60 * 1000);
        }
    }

    /**
     * Handles codes 3 (first frame), 101 and 102 (buffer start and end, which pause and resume the
     * live clock), 105 (buffer percent in extra) and 4 (moves Error back to Started). Every code is
     * then forwarded to the info listener.
     */
    private class InfoRelay implements InfoListener {

        @Override
        public void onInfo(int type, int extra) {
            VcPlayerLog.d(TAG, "InnerInfoListener $ onInfo == type = " + type
                    + ", extra = " + extra);
            if (3 == type) {
                if (stateChecker != null && stateChecker.getState() == PlayerState.ChangeQuality) {
                    VcPlayerLog.d(TAG, "\u5207\u6362\u6e05\u6670\u5ea6 $ \u9996\u5e27\u64ad\u653e");
                }
                if (firstFrameListener != null) {
                    firstFrameListener.onFirstFrame();
                }
            } else if (101 == type) {
                VcPlayerLog.d(TAG, "\u5f00\u59cb\u7f13\u51b2");
                // The live clock is paused during a stall so live progress does not advance while
                // no frames play.
                if (liveTimeUpdater != null) {
                    liveTimeUpdater.pause();
                }
                if (bufferListener != null) {
                    bufferListener.onBufferStart();
                }
            } else if (102 == type) {
                VcPlayerLog.d(TAG, "\u7f13\u51b2\u7ed3\u675f liveTimeUpdater = " + liveTimeUpdater);
                if (liveTimeUpdater != null) {
                    liveTimeUpdater.resume();
                }
                if (bufferListener != null) {
                    bufferListener.onBufferEnd();
                }
            } else if (105 == type) {
                VcPlayerLog.d(TAG, "\u7f13\u51b2\u8fdb\u5ea6  " + extra + "%");
                if (bufferListener != null) {
                    bufferListener.onBufferProgress(extra);
                }
            } else if (4 == type) {
                if (stateChecker.getState() == PlayerState.Error) {
                    stateChecker.setState(PlayerState.Started);
                }
            }
            if (infoListener != null) {
                infoListener.onInfo(type, extra);
            }
        }
    }

    /**
     * Handles native errors: the state becomes Error, inPrepare is cleared so a new source can
     * load, and sendError stops the flow and native player before notifying the caller.
     */
    private class ErrorRelay implements ErrorListener {

        @Override
        public void onError(int code, int extra, String message) {
            // Read before the state becomes Error, so a failed replay is still reported as one.
            boolean replaying = getState() == PlayerState.Replay;
            stateChecker.setState(PlayerState.Error);
            VcPlayerLog.d("dev0115", "InnerErrorListener $ onError inPrepare = false");
            inPrepare = false;
            VcPlayerLog.w(TAG, "InnerErrorListener $ onError == code = " + code
                    + ", extra = " + extra);
            sendError(code, extra, message);

            if (replaying) {
                ReplayReporter.reportResult(eventParam, false);
            }
        }
    }

    /**
     * Finishes a prepare according to the state that started it. ChangeQuality resumes playback
     * and reports the switch, Replay restarts and notifies replayListener, and SeekLive restarts
     * the live clock at seekPosition. Any other state is a normal prepare that notifies
     * preparedListener and autostarts if asked.
     */
    private class PreparedRelay implements PreparedListener {

        @Override
        public void onPrepared() {
            VcPlayerLog.d(TAG, "InnerPreparedListener $ onPrepared");
            VcPlayerLog.d("dev0115", "onPrepared player = " + SaasPlayer.this);
            inPrepare = false;
            // A released player, whose stateChecker is null, ignores a prepare that finishes late.
            if (stateChecker == null) {
                VcPlayerLog.w(TAG, "InnerPreparedListener $ onPrepared released, return");
                return;
            }
            // Tags the weight the chooser gives the selected quality as bitRate for reports.
            double bitrate = qualityChooser.getWeight(getQualityName(), false);
            Map<String, Object> tags = new HashMap<>();
            tags.put("bitRate", bitrate);
            nativePlayer.setTags(tags);
            if (stateChecker.getState() == PlayerState.ChangeQuality) {
                VcPlayerLog.d(TAG, "\u5207\u6362\u6e05\u6670\u5ea6 $ onPrepared");
                // The reported cost is this time minus changeQualityStartMs. For example, a switch
                // started at 10,000 ms and prepared at 10,850 ms reports 850.
                long costTime = System.currentTimeMillis();
                // Set to Prepared first so start2 checks Start against Prepared rather than
                // ChangeQuality.
                stateChecker.setState(PlayerState.Prepared);
                start2();
                VcPlayerLog.e(TAG, "\u5207\u6362\u6e05\u6670\u5ea6 $ onPrepared mOutChangeQualityListener = " + changeQualityListener);
                if (changeQualityListener != null) {
                    // The resume position was already consumed by startPrepare; clearing it again
                    // keeps a stale target from leaking into a later prepare.
                    pendingSeekMs = -1;
                    changeQualityListener.onChangeQuality(getQualityName());
                }
                ChangeQualityReporter.reportResult(eventParam,
                        previousQuality, getQualityName(),
                        costTime - changeQualityStartMs);
            } else if (stateChecker.getState().equals(PlayerState.Replay)) {
                VcPlayerLog.d(TAG, "\u91cd\u64ad $ onPrepared");
                stateChecker.setState(PlayerState.Prepared);
                start2();
                if (replayListener != null) {
                    replayListener.onReplay();
                }
                ReplayReporter.reportResult(eventParam, true);
            } else if (stateChecker.getState().equals(PlayerState.SeekLive)) {
                stateChecker.setState(PlayerState.Prepared);
                // For live flows an existing clock is stopped and restarted at seekPosition. On
                // first use the flow prepares live time, and a new LiveTimeUpdater reports
                // progress through a weakly held ProgressRelay.
                if (playFlow instanceof LiveFlow) {
                    if (liveTimeUpdater != null) {
                        liveTimeUpdater.stop();
                    } else {
                        ((LiveFlow) playFlow).prepareLiveTime();
                        liveTimeUpdater = new LiveTimeUpdater(context, null);
                        liveTimeUpdater.setListener(new ProgressRelay(SaasPlayer.this));
                    }
                    liveTimeUpdater.seekTo(seekPosition);
                    liveTimeUpdater.start();
                }
                if (pendingState == PlayerState.Started) {
                    start2();
                    stateChecker.setState(PlayerState.Started);
                } else {
                    stateChecker.setState(PlayerState.Paused);
                    liveTimeUpdater.pause();
                }
                // Reset so the next startPrepare does not add the time-shift parameters again.
                seekPosition = -1;
            } else {
                stateChecker.setState(PlayerState.Prepared);
                if (playFlow instanceof LiveFlow) {
                    if (liveTimeUpdater != null) {
                        liveTimeUpdater.stop();
                    } else {
                        ((LiveFlow) playFlow).prepareLiveTime();
                        liveTimeUpdater = new LiveTimeUpdater(context, null);
                        liveTimeUpdater.setListener(new ProgressRelay(SaasPlayer.this));
                    }
                    // A plain prepare seeks the live clock to -1, the unset value, instead of to
                    // seekPosition.
                    liveTimeUpdater.seekTo(-1);
                    liveTimeUpdater.start();
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
                // Autostart happens only on this plain-prepare branch; the other branches start
                // playback on their own.
                if (autoPlay) {
                    start2();
                    if (autoStartListener != null) {
                        autoStartListener.onAutoStart();
                    }
                }
            }
        }
    }

    /**
     * Tags whether the flow is local and tells the native player whether to cache. Without a
     * LocalFlow, CacheRuleChecker decides from the media duration and the selected stream when
     * caching is on. For a LocalFlow, caching stays on only if the chooser matches play info for
     * the name "OD" under normal encryption.
     */
    private void applyCacheRule(boolean cacheEnabled, String cacheFileName, int cacheSliceCount, long cacheTimeMs) {
        if (playFlow == null || !(playFlow instanceof LocalFlow)) {
            Map<String, Object> tags = new HashMap<>();
            tags.put("isLocalFlow", false);
            this.nativePlayer.setTags(tags);
            // Starts as the requested flag, so with caching off no rule check runs and false is
            // passed.
            boolean canCache = cacheEnabled;
            if (cacheEnabled) {
                CacheRuleChecker cacheRuleChecker = new CacheRuleChecker(cacheFileName,cacheSliceCount,cacheTimeMs);
                canCache = cacheRuleChecker.canCache(mediaInfo.getDuration(),
                        mediaInfo.getStreamInfo(qualityChooser.getSelectedQuality()));
            }
            VcPlayerLog.d("dev0913" + TAG, "caCache = " + canCache);
            this.nativePlayer.setPlayingCache(canCache, cacheFileName, cacheSliceCount, cacheTimeMs);
        } else {
            Map<String, Object> tags = new HashMap<>();
            tags.put("isLocalFlow", true);
            this.nativePlayer.setTags(tags);
            if (cacheEnabled) {
                PlayInfo originalInfo = qualityChooser.matchPlayInfo("OD", false, QualityChooser.EncryptionMode.EncryptionNormal);
                if (originalInfo != null) {
                    this.nativePlayer.setPlayingCache(cacheEnabled, cacheFileName, cacheSliceCount, cacheTimeMs);
                } else {
                    this.nativePlayer.setPlayingCache(false, cacheFileName, cacheSliceCount, cacheTimeMs);
                }
            } else {
                this.nativePlayer.setPlayingCache(false, cacheFileName, cacheSliceCount, cacheTimeMs);
            }
        }
    }

    /**
     * Marks completion so getCurrentPosition reports the full duration until the next
     * startPrepare.
     */
    private class CompletionRelay  implements CompletionListener {

        @Override
        public void onCompletion() {
            VcPlayerLog.d(TAG, " InnerCompletionListener $ onCompletion");
            stateChecker.setState(PlayerState.Completed);
            completed = true;
            if (completionListener != null) {
                completionListener.onCompletion();
            }
        }
    }

    /**
     * Pure forwarders like this one and the relays below add nothing beyond a null check and a log
     * line.
     */
    private class StoppedRelay  implements StoppedListener {

        @Override
        public void onStopped() {
            if (stoppedListener != null) {
                stoppedListener.onStopped();
            }
        }
    }

    private class PcmDataRelay  implements PcmDataListener {

        @Override
        public void onPcmData(byte[] data, int size) {
            if (pcmDataListener != null) {
                pcmDataListener.onPcmData(data, size);
            }
        }
    }

    private class SeekCompleteRelay  implements SeekCompleteListener {

        @Override
        public void onSeekComplete() {
            VcPlayerLog.d(TAG, "InnerSeekCompleteListener $ onSeekComplete  ");
            if (seekCompleteListener != null) {
                seekCompleteListener.onSeekComplete();
            }
        }
    }

    /**
     * Has no body of its own; bindListeners passes it to setStateListener.
     */
    private class EmptyFirstFrameRelay implements StartupListener {

    }

    private class VideoSizeRelay  implements VideoSizeChangeListener {

        @Override
        public void onVideoSizeChanged(int width, int height) {
            VcPlayerLog.d(TAG, "InnerVideoSizeChangedListener $ onVideoSizeChanged " +
                    " width = " + width + " , height = " + height);
            if (videoSizeListener != null) {
                videoSizeListener.onVideoSizeChanged(width, height);
            }
        }
    }

    private class CircleStartRelay implements CircleStartListener  {

        @Override
        public void onCircleStart() {
            VcPlayerLog.d(TAG, "InnerCircleStartListener $ onCircleStart  ");
            if (circleStartListener != null) {
                circleStartListener.onCircleStart();
            }

        }
    }

    /**
     * Static and weak so a LiveTimeUpdater that outlives the player does not keep it reachable.
     * Progress is dropped once the player is gone.
     */
    private static class ProgressRelay implements ProgressListener {

        private WeakReference<SaasPlayer> playerRef;

        public ProgressRelay(SaasPlayer player) {
            playerRef = new WeakReference<>(player);
        }

        @Override
        public void onProgress(long position, long start, long end) {
            SaasPlayer player = playerRef.get();
            if (player != null) {
                player.onProgress(position, start, end);
            }
        }
    }


    // Loads the play info through the current flow; preparing continues in onFlowSucceeded.
    private void prepareInner() {
        // Repeat calls are dropped while a load or prepare is running.
        if (inPrepare) {
            return;
        }

        if (logEnabled) {
            enableLog();
        } else {
            disableLog();
        }
        // The first prepare keeps the constructor's request id and log record; later ones get new
        // ones.
        if (firstPrepare) {
            firstPrepare = false;
        } else {
            this.eventParam.refreshRequestId();
            VcPlayerLog.startRecord(this.context, this.eventParam.getRequestId());
        }
        VcPlayerLog.d("dev0115", "prepareAsyncInner inPrepare = true");
        inPrepare = true;
        // A flow with no source fails here with no-input-file, and inPrepare is reset so a later
        // setter can retry.
        if (!BasePlayer.hasSetSource(playFlow)) {
            VcPlayerLog.w(TAG, "\uff01\uff01\uff01\uff01\uff01BaseFlow.hasSetSource");
            VcPlayerLog.d("dev0115", "prepareAsyncInner BaseFlow.hasSetSource inPrepare = false");
            inPrepare = false;
            AliyunErrorCode errorCode = AliyunErrorCode.ALIVC_ERROR_NO_INPUTFILE;
            sendError(errorCode.getCode(), ERROR_TYPE_COMMON_ERROR, errorCode.getDescription(context));
            ErrorEvent.ErrorEventArgs eventArgs = new ErrorEvent.ErrorEventArgs();
            eventArgs.error_code = errorCode.getCode();
            eventArgs.error_msg = errorCode.getDescription(context);
            eventArgs.videoTimeStampMs = 0;
            eventArgs.servier_requestID = serverRequestId;
            ErrorEvent.sendEvent(eventArgs, eventParam);
            return;
        }
        // playerType is empty only for a flow that is both LocalFlow and LiveFlow; every other
        // flow reports "saas".
        boolean isLive = playFlow instanceof LiveFlow;
        String playerType;
        if (playFlow instanceof LocalFlow) {
            if (playFlow instanceof LiveFlow) {
                playerType = "";
            } else {
                playerType = "saas";
            }
        } else {
            playerType = "saas";
        }
        PlayStatReporter.reportStart(this.eventParam, playerType, isLive);
        // The callback captures this flow instance, so onFlowSucceeded can tell whether playFlow
        // was replaced before the result arrived.
        BasePlayer flow = playFlow;
        flow.setCallback(new FlowResultCallback(this, flow));
        playFlow.load();
    }

    // Routes the native player's callbacks through the relays above.
    private void bindListeners() {
        // Fresh relay instances are created on each call. As inner classes they read this player's
        // listener fields at call time, so later listener setters take effect without rebinding.
        nativePlayer.setInfoListener(new InfoRelay());
        nativePlayer.setErrorListener(new ErrorRelay());
        nativePlayer.setPreparedListener(new PreparedRelay());
        nativePlayer.setCompletionListener(new CompletionRelay());
        nativePlayer.setStoppedListener(new StoppedRelay());
        nativePlayer.setPcmDataListener(new PcmDataRelay());
        nativePlayer.setSeekCompleteListener(new SeekCompleteRelay());
        nativePlayer.setStateListener(new EmptyFirstFrameRelay());
        nativePlayer.setVideoSizeChangeListener(new VideoSizeRelay());
        nativePlayer.setCircleStartListener(new CircleStartRelay());
    }

    /**
     * Creates the native player and gives it the relays, the shared event parameters, the surface
     * stored by setSurface and the current log mode. Only startPrepare calls it, and only when no
     * native player exists.
     */
    private void initPlayer2() {
        Log.e("0403", "initPlayer()");
        nativePlayer = new AlivcPlayer(context);
        bindListeners();
        nativePlayer.setPublicParameter(eventParam);
        nativePlayer.setVideoSurface2(surface);
        if (logEnabled) {
            nativePlayer.enableNativeLog();
        } else {
            nativePlayer.disableNativeLog();
        }
        // The StateChecker survives a quality change so the ChangeQuality state reaches
        // onPrepared. Otherwise a new one starts in Idle, with the type of the source to play.
        if (stateChecker == null || stateChecker.getState() != PlayerState.ChangeQuality) {
            stateChecker = new StateChecker(nativePlayer);
            stateChecker.setState(PlayerState.Idle);
            stateChecker.setSourceType(playFlow instanceof LiveFlow ? PlaySource.Type.Live : PlaySource.Type.Local);
        }
    }

    /**
     * Common error exit. It cancels the pending play report; unless code is -1, it stops
     * everything through stop2, notifies errorListener and closes the log record. A code of -1 is
     * only logged.
     */
    private void sendError(int code, int extra, String message) {
        if (eventHandler != null) {
            eventHandler.removeMessages(0);
        }
        VcPlayerLog.d(TAG, "sendErrorToOut code  = " + code
                + " ,extra = " + extra
                + " , message = " + message);
        if (code == -1) {
            return;
        }
        stop2();
        if (errorListener != null) {
            errorListener.onError(code,extra,message);
        }
        VcPlayerLog.close(context, false);
    }

    // Reports the play event of VOD and CDN flows when the delayed message arrives.
    private void reportPlayInfo(Message message) {
        // Only message 0, posted by startPrepare, is handled.
        if (message.what == 0) {
            // No report is made for a cached source, or when the flow, play info or media info is
            // missing.
            if (nativePlayer != null && nativePlayer.isSourceCached()) {
                return;
            }
            if (playFlow == null) {
                return;
            }
            if (getPlayInfo() == null) {
                return;
            }
            if (mediaInfo == null) {
                return;
            }
            String mediaId = mediaInfo.getMediaId();
            String quality = getQualityName();
            // The event is raised only for VOD and CDN flows, with the media id and the selected
            // quality name.
            if (playFlow instanceof VideoPlayer || playFlow instanceof CdnFlow) {
                if (playEventListener != null){
                    playEventListener.onPlayEvent(mediaId, quality);
                }
            }
        }
    }



    /**
     * Stops and releases the native player when StateChecker allows Release, then marks it
     * Released. With no native player or checker it does nothing; release() then drops the
     * references.
     */
    private void releasePlayer() {
        if (nativePlayer == null || stateChecker == null) {
            return;
        }
        if (!stateChecker.canDo(StateChecker.Action.Release)) {
            return;
        }
        nativePlayer.stop();
        nativePlayer.release();
        if (stateChecker != null) {
            stateChecker.setState(PlayerState.Released);
        }
    }

    /**
     * Returns the PlayInfo to prepare, or null when there is no chooser or no match. For example,
     * after changeQuality("HD") the state is ChangeQuality and requestedQuality is "HD", so HD is
     * matched; a normal prepare matches the flow's targetQuality instead.
     */
    private PlayInfo getPlayInfo() {
        PlayInfo playInfo = null;
        // Whether the flow reports itself prepared is passed on to matchPlayInfo.
        boolean isPrepared = playFlow != null && playFlow.isPrepared();
        VcPlayerLog.d("dev1018", "mQualityChooser = " + qualityChooser + " , mTargetQuality = " + targetQuality);
        if (qualityChooser != null && (stateChecker.getState() == PlayerState.ChangeQuality
                || stateChecker.getState() == PlayerState.Replay) && !TextUtils.isEmpty(requestedQuality)) {
            playInfo = qualityChooser.matchPlayInfo(requestedQuality, isPrepared, QualityChooser.EncryptionMode.EncryptionNormal);
        } else if (qualityChooser != null) {
            playInfo = qualityChooser.matchPlayInfo(targetQuality, isPrepared, QualityChooser.EncryptionMode.EncryptionNormal);
        }
        VcPlayerLog.d("dev0915" + TAG, "playInfo = " + playInfo);
        if (playInfo == null) {
            VcPlayerLog.d("dev0115", "playInfo == null inPrepare = false");
            return null;
        }
        playInfo = PlayInfo.copy(playInfo);
        return playInfo;
    }


    /**
     * Sets up the event parameters shared by every report and starts a log record under the first
     * request id. EventHandler uses the no-argument Handler constructor, so the player must be
     * built on a thread with a Looper, and the delayed report runs there. No native player exists
     * until a source is prepared.
     */
    public SaasPlayer(Context context) {
        this.context = context;
        this.eventParam = new AlivcEventPublicParam(context);
        this.eventParam.setModule("saas_player");
        this.eventParam.setVideoType(AlivcEventPublicParam.VideoType.vod);
        this.eventParam.setProduct("player");
        this.eventParam.setSubModule("play");
        this.eventParam.setLogStore("newplayer");
        this.eventParam.setAppVersion("3.4.10");
        eventHandler = new EventHandler(this);
        VcPlayerLog.startRecord(this.context, this.eventParam.getRequestId());
        VcPlayerLog.e(TAG, "\u5207\u6362\u6e05\u6670\u5ea6 $ new player  ");
    }

    /**
     * Stops the flow and clears inPrepare even without a native player. It then sets the state to
     * Stopped and, if StateChecker permits Stop, halts the live clock, cancels the pending play
     * report and stops native playback.
     */
    public void stop2() {
        VcPlayerLog.d("dev0115", "stop(url) inPrepare = " + inPrepare + " , player = " + this);
        if (playFlow != null) {
            playFlow.stop();
        }
        inPrepare = false;
        if (nativePlayer == null || stateChecker == null) {
            return;
        }
        stateChecker.setState(PlayerState.Stopped);
        if (!stateChecker.canDo(StateChecker.Action.Stop)) {
            return;
        }
        if (liveTimeUpdater != null) {
            liveTimeUpdater.stop();
        }
        if (eventHandler != null) {
            eventHandler.removeMessages(0);
        }
        nativePlayer.stop();
    }

    /**
     * Plays only when StateChecker allows Start, then resumes the live clock and marks the state
     * Started.
     */
    public void start2() {
        VcPlayerLog.d("dev0115", "start(url) , player = " + this);
        if (nativePlayer == null || stateChecker == null) {
            return;
        }
        if (!stateChecker.canDo(StateChecker.Action.Start)) {
            return;
        }
        nativePlayer.play();
        if (liveTimeUpdater != null) {
            liveTimeUpdater.resume();
        }
        stateChecker.setState(PlayerState.Started);
    }

    /**
     * Pauses only when StateChecker allows it, and pauses the live clock with it.
     */
    public void pause() {
        if (nativePlayer == null || stateChecker == null) {
            return;
        }
        if (!stateChecker.canDo(StateChecker.Action.Pause)) {
            return;
        }
        nativePlayer.pause();
        if (liveTimeUpdater != null) {
            liveTimeUpdater.pause();
        }
        stateChecker.setState(PlayerState.Paused);
    }

    /**
     * Ignored while a load runs. Otherwise it builds the flow for the source, resets an existing
     * checker to Idle with the source's type, and starts loading. Before the first prepare there
     * is no checker, and initPlayer2 later derives the type from the flow.
     */
    public void setSource(PlaySource source) {
        if (inPrepare) {
            return;
        }
        playFlow = BasePlayer.createFlow(context, source);
        if (stateChecker != null) {
            stateChecker.setState(PlayerState.Idle);
            stateChecker.setSourceType(source.getType());
        }
        prepareInner();
    }

    /**
     * Same sequence as setSource for a set of player options, with the source type fixed to Local.
     */
    public void setUrl(PlayerOptions options) {
        if (inPrepare) {
            return;
        }
        if (stateChecker != null) {
            stateChecker.setState(PlayerState.Idle);
            // A VOD, CDN or file source is no live stream.
            stateChecker.setSourceType(PlaySource.Type.Local);
        }
        playFlow = BasePlayer.createFlow(context, options);
        prepareInner();
    }

    /**
     * Same sequence as setSource for a file source, with the source type fixed to Local.
     */
    public void setFileSource(FileSource fileSource) {
        if (inPrepare) {
            return;
        }
        if (stateChecker != null) {
            stateChecker.setState(PlayerState.Idle);
            // A VOD, CDN or file source is no live stream.
            stateChecker.setSourceType(PlaySource.Type.Local);
        }
        playFlow = BasePlayer.createFlow(context, fileSource);
        prepareInner();
    }

    /**
     * Afterwards getState reports Idle, and a new source setter starts over with a fresh native
     * player and StateChecker.
     */
    public void release() {
        releasePlayer();
        stateChecker = null;

        nativePlayer = null;
        playFlow = null;
    }

    /**
     * Idle before the first prepare and after release.
     */
    public PlayerState getState() {
        return stateChecker == null ? PlayerState.Idle : stateChecker.getState();
    }

    /**
     * Replays the current source. Without a native player it reloads through the flow. Otherwise
     * it stops playback, enters Replay and prepares directly from the flow's cached results, or
     * reloads if those are missing. A call made while already in Replay is ignored.
     */
    public void replay() {
        if (nativePlayer == null) {
            prepareInner();
            return;
        }
        PlayerState state = getState();
        if (state == PlayerState.Replay) {
            return;
        }
        nativePlayer.stop();
        stateChecker.setState(PlayerState.Replay);
        // If a flow getter throws, all three values are cleared so the reload fallback below runs.
        try {
            mediaInfo = playFlow.getPlayerInfo();
            qualityChooser = playFlow.getQualityChooser();
            targetQuality = playFlow.getExtraToken();
        } catch (Exception e) {
            mediaInfo = null;
            qualityChooser = null;
            targetQuality = null;
        }
        VcPlayerLog.d("dev1110", "replay ");
        if (mediaInfo == null || qualityChooser == null) {
            VcPlayerLog.d("dev1110", "replay mAliyunMediaInfo = null || mQualityChooser = null ");
            prepareInner();
            return;
        }
        // Mirrors prepareInner: every prepare after the first gets a new request id and log
        // record.
        if (firstPrepare) {
            firstPrepare = false;
        } else {
            eventParam.refreshRequestId();
            VcPlayerLog.startRecord(context, eventParam.getRequestId());
        }
        startPrepare();
    }

    /**
     * Without a native player the target is kept for the next startPrepare. If StateChecker
     * forbids Seek, it becomes the start position; otherwise the native player seeks now. For
     * example, seekTo(30000) before any source sets pendingSeekMs to 30000.
     */
    public void seekTo(int milliseconds) {
        if (nativePlayer == null || stateChecker == null) {
            pendingSeekMs = milliseconds;
            return;
        }
        if (!stateChecker.canDo(StateChecker.Action.Seek)) {
            nativePlayer.setStartPosition(milliseconds);
            return;
        }
        nativePlayer.seekTo(milliseconds);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Stored for startPrepare and pushed at once when a native player exists; the setters for
     * speed, user agent, mirror and scaling follow the same pattern.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
        if (nativePlayer != null) {
            nativePlayer.setCirclePlay(looping);
        }
    }

    public void setDisplay(SurfaceHolder holder) {
        Surface surface = holder.getSurface();
        setSurface(surface);
    }

    /**
     * Empty or null values are ignored and keep the previous directory. An accepted value goes to
     * the native player's setHttpProxy.
     */
    public void setCacheDir(String cacheDir) {
        if (TextUtils.isEmpty(cacheDir)) {
            return;
        }
        if (nativePlayer != null) {
            nativePlayer.setHttpProxy(cacheDir);
        }
        this.cacheDir = cacheDir;
    }

    /**
     * The listener setters below only store the reference, so a listener can be swapped at any
     * time and null switches that callback off.
     */
    public void setAutoStartListener(AutoStartListener autoStartListener) {
        this.autoStartListener = autoStartListener;
    }

    public void setStartupListener(StartupListener startupListener) {
        this.startupListener = startupListener;
    }

    public void setChangeQualityListener(ChangeQualityListener changeQualityListener) {
        this.changeQualityListener = changeQualityListener;
        VcPlayerLog.e(TAG, "\u5207\u6362\u6e05\u6670\u5ea6 $ setChangeQualityListener = " + changeQualityListener);
    }

    public void setCircleStartListener(CircleStartListener circleStartListener) {
        this.circleStartListener = circleStartListener;
    }

    public void setCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setFirstFrameListener(FirstFrameListener firstFrameListener) {
        this.firstFrameListener = firstFrameListener;
    }

    public void setInfoListener(InfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public void setBufferListener(BufferListener bufferListener) {
        this.bufferListener = bufferListener;
    }

    public void setPcmDataListener(PcmDataListener pcmDataListener) {
        this.pcmDataListener = pcmDataListener;
    }

    public void setPreparedListener(PreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    public void setReplayListener(ReplayListener replayListener) {
        this.replayListener = replayListener;
    }

    public void setSeekCompleteListener(SeekCompleteListener seekCompleteListener) {
        this.seekCompleteListener = seekCompleteListener;
    }

    public void setStoppedListener(StoppedListener stoppedListener) {
        this.stoppedListener = stoppedListener;
    }

    public void setAuthExpiredListener(AuthExpiredListener authExpiredListener) {
        this.authExpiredListener = authExpiredListener;
    }

    public void setPlayEventListener(PlayEventListener playEventListener) {
        this.playEventListener = playEventListener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setVideoSizeListener(VideoSizeChangeListener videoSizeListener) {
        this.videoSizeListener = videoSizeListener;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (nativePlayer != null) {
            nativePlayer.setPlaySpeed(speed);
        }
    }

    /**
     * The value is passed to the native player's setReferer, now and again on each prepare.
     */
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        if (nativePlayer != null) {
            nativePlayer.setReferer(userAgent);
        }
    }

    public void setMirrorMode(MirrorMode mode) {
        if (mode == null) {
            return;
        }
        this.mirrorMode = mode;
        if (nativePlayer != null) {
            nativePlayer.setMirrorMode(mode);
        }
    }

    /**
     * Null is ignored. The mode is stored, but only an existing native player receives it.
     */
    public void setRotationMode(RotationMode mode) {
        if (mode == null) {
            return;
        }
        this.rotationMode = mode;
        if (nativePlayer != null) {
            nativePlayer.setRotation(mode);
        }
    }

    /**
     * brightness is a percentage. For an Activity it sets the window value to brightness / 100,
     * for example 60 gives 0.6, and values of zero or less are ignored. Otherwise it switches the
     * system to manual mode and writes brightness * 2.55 truncated, for example 100 gives 255.
     * That needs the WRITE_SETTINGS permission, and a failure is only logged.
     */
    public void setScreenBrightness(int brightness) {
        if (context instanceof Activity) {
            VcPlayerLog.d("Player", "setScreenBrightness mContext instanceof Activity brightness = " + brightness);
            if (brightness > 0) {
                Window window = ((Activity) context).getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.screenBrightness = (float) brightness / 100;
                window.setAttributes(attributes);
            }
        } else {
            try {
                boolean result = Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, (int) (brightness * 2.55f));//0-255
                VcPlayerLog.d("Player", "setScreenBrightness suc " + result);
            } catch (Exception e) {
                VcPlayerLog.e("Player", "cannot set brightness cause of no write_setting permission e = " + e.getMessage());
            }
        }
    }


    /**
     * Stored so initPlayer2 can attach it to a native player created later.
     */
    public void setSurface(Surface surface) {
        this.surface = surface;
        if (nativePlayer != null) {
            nativePlayer.setVideoSurface2(surface);
        }
    }

    /**
     * Replaces the static executor for every instance; getExecutor returns the new one.
     */
    public void setExecutor(ExecutorService executor) {
        SaasPlayer.executor = executor;
    }

    /**
     * The ordinal is sent, so the native side depends on the declaration order of ScalingMode, and
     * reordering its constants changes the mode sent.
     */
    public void setScalingMode(ScalingMode scalingMode) {
        if (scalingMode == null) {
            return;
        }
        this.scalingMode = scalingMode;
        if (nativePlayer != null) {
            nativePlayer.setScalingMode(scalingMode.ordinal());
        }
    }

    /**
     * Not stored, so it only affects an existing native player.
     */
    public void setVolume(int volume) {
        if (nativePlayer == null) {
            return;
        }
        nativePlayer.setVolume(volume);
    }

    public void flushBuffer() {
        if (nativePlayer != null) {
            nativePlayer.notifySurfaceChanged();
        }
    }

    /**
     * Switches to another quality track: it stops playback, enters ChangeQuality and prepares the
     * new stream at the current position, and PreparedRelay finishes the switch. An empty name or
     * the current quality reports success at once without switching. No native player fails with
     * code 1, a missing checker or a refused action fails with code 2, and a call made during a
     * switch is ignored silently.
     */
    public void changeQuality(String trackName) {
        VcPlayerLog.w(TAG, "\u5207\u6362\u6e05\u6670\u5ea6\u3002\u3002changeQuality\u3002\u3002\u3002");
        if (TextUtils.isEmpty(trackName) || trackName.equals(getQualityName())) {
            VcPlayerLog.w(TAG, "\u5207\u6362\u6e05\u6670\u5ea6\u3002\u3002changeQuality\u3002\u3002\u3002\u76f8\u540c\uff0c\u5c31\u4e0d\u5207\u6362");
            if (changeQualityListener != null) {
                pendingSeekMs = -1;
                changeQualityListener.onChangeQuality(trackName);
            }
            return;
        }
        if (nativePlayer == null) {
            if (changeQualityListener != null) {
                changeQualityListener.onChangeFailed(1, context.getString(ChangeQualityListener.RES_NOT_PREPARED));
            }
            return;
        }
        if (stateChecker == null) {
            if (changeQualityListener != null) {
                changeQualityListener.onChangeFailed(2, context.getString(ChangeQualityListener.RES_BUSY));
            }
            return;
        }
        if (stateChecker.getState() == PlayerState.ChangeQuality) {
            VcPlayerLog.w(TAG, "\u5207\u6362\u6e05\u6670\u5ea6\u3002\u3002changeQuality\u4e2d\u3002\u7b49\u5f85\u524d\u4e00\u4e2a\u5207\u6362\u6709\u7ed3\u679c\u3002\u3002\u4e0d\u5207\u6362");
            return;
        }
        if (!stateChecker.canDo(StateChecker.Action.ChangeQuality)) {
            if (changeQualityListener != null) {
                changeQualityListener.onChangeFailed(2, context.getString(ChangeQualityListener.RES_BUSY));
            }
            return;
        }
        ChangeQualityReporter.reportStart(eventParam);
        changeQualityStartMs = System.currentTimeMillis();
        previousQuality = getQualityName();
        // A seek already pending takes precedence. Otherwise the position is cast to int, so
        // 125,400 ms resumes at 125400.
        if (pendingSeekMs < 0) {
            pendingSeekMs = (int)getCurrentPosition();
        }
        requestedQuality = trackName;
        // The state must be ChangeQuality before startPrepare, so initPlayer2 keeps the
        // StateChecker and getPlayInfo matches requestedQuality.
        stateChecker.setState(PlayerState.ChangeQuality);
        if (nativePlayer != null) {
            nativePlayer.stop();
        }
        try {
            mediaInfo = playFlow.getPlayerInfo();
            qualityChooser = playFlow.getQualityChooser();
            targetQuality = playFlow.getExtraToken();
        } catch (Exception e) {
            mediaInfo = null;
            qualityChooser = null;
            targetQuality = null;
        }
        // If the flow can no longer supply its results, the source is reloaded; otherwise the
        // cached results are prepared directly.
        if (mediaInfo == null || qualityChooser == null) {
            prepareInner();
        } else {
            if (firstPrepare) {
                firstPrepare = false;
            } else {
                eventParam.refreshRequestId();
                VcPlayerLog.startRecord(context, eventParam.getRequestId());
            }
            startPrepare();
        }
    }

    /**
     * Without a native player these return 0 or an empty string rather than defaultValue.
     */
    public double getPropertyDouble(int code, double defaultValue) {
        return nativePlayer == null ? 0 : nativePlayer.getPropertyDouble(code, defaultValue);
    }

    public long getPropertyLong(int code, long defaultValue) {
        return nativePlayer == null ? 0 : nativePlayer.getPropertyLong(code, defaultValue);
    }

    public String getPropertyString(int code, String defaultValue) {
        return nativePlayer == null ? "" : nativePlayer.getPropertyString(code, defaultValue);
    }

    /**
     * True only in Started or Paused.
     */
    public boolean isActive() {
        PlayerState state = getState();
        return state == PlayerState.Started || state == PlayerState.Paused;
    }

    /**
     * Used as the extra value for errors raised by this class rather than by the native player.
     */
    private static final int ERROR_TYPE_COMMON_ERROR = 2;

    /**
     * Held weakly so a delayed message, queued for up to 119 minutes, does not keep the player
     * reachable.
     */
    private static class EventHandler extends Handler {

        private WeakReference<SaasPlayer> playerRef;

        public EventHandler(SaasPlayer player) {
            playerRef = new WeakReference<SaasPlayer>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            SaasPlayer player = playerRef.get();
            if (player != null) {
                player.reportPlayInfo(msg);
            }
            super.handleMessage(msg);
        }

    }

    /**
     * VcPlayerLog is switched globally; the flag is kept so a native player created later gets the
     * same mode.
     */
    public void enableLog() {
        logEnabled = true;
        VcPlayerLog.enableLog();
        if (nativePlayer != null) {
            nativePlayer.enableNativeLog();
        }
    }

    public void disableLog() {
        logEnabled = false;
        VcPlayerLog.disableLog();
        if (nativePlayer != null) {
            nativePlayer.disableNativeLog();
        }
    }

    public int getCachedPosition() {
        return nativePlayer == null ? 0 : nativePlayer.getBufferPosition();
    }

    /**
     * Polls property codes 10001-10003, 18000-18004 and 20001-20024, plus the CDN code, and
     * returns a map from display name to formatted value built by collectInfo. Without a native
     * player the numeric entries read as zero and the CDN entry is empty.
     */
    public Map<String, String> getPlayerStats() {
        Map<String, String> map = new HashMap<>();
        for (int code = 10001; code <= 10003; code++) {
            map = collectInfo(code, map);
        }
        for (int code = 18000 ; code <= 18004; code++) {
            map = collectInfo(code, map);
        }
        for (int code = 20001; code <= 20024; code++) {
            map = collectInfo(code, map);
        }
        map = collectInfo(PlayerInfoKey.STRING_CDN_VIA.getCode(), map);
        return map;
    }

    /**
     * After completion this returns the duration, not the native position, until the next
     * startPrepare clears the flag.
     */
    public long getCurrentPosition() {
        if (nativePlayer == null) {
            return 0;
        }
        VcPlayerLog.d(TAG, "getCurrentPosition isCompletion = " + completed);
        return completed ? getDuration() : nativePlayer.getCurrentPosition();
    }

    /**
     * Null until a flow has succeeded and supplied a chooser.
     */
    public String getQualityName() {
        if (qualityChooser != null) {
            return qualityChooser.getSelectedQuality();
        }
        return null;
    }

    public long getDuration() {
        return nativePlayer == null ? 0 : nativePlayer.getDuration();
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    // Display names and units of the native player's property codes.
    enum PlayerInfoKey {
        FLT_VIDEO_DECODE_FPS("dec-fps", 10001),
        FLT_VIDEO_OUTPUT_FSP("out-fps",10002),
        FLT_FFP_PLAYBACK_RATE("plybk-rate",10003),
        INT64_SELECT_VIDEO_STREAM("select-v",20001),
        INT64_SELECT_AUDIO_STREAM("select_a",20002),
        INT64_VIDEO_DECODER("v-dec",20003),
        INT64_AUDIO_DECODER("a-dec",20004),
        INT64_VIDEO_CACHE_DURATION("vcache-dur", "sec", 20005),
        INT64_AUDIO_CACHE_DURATION("acache-dur", "sec", 20006),
        INT64_VIDEO_CACHE_BYTES("vcache-bytes" , 20007),
        INT64_AUDIO_CACHE_BYTES("acache-bytes", 20008),
        INT64_VIDEO_CACHE_PACKETS("vcache-pkts", 20009),
        INT64_AUDIO_CACHE_PACKETS("acache-pkts", 20010),
        DOUBLE_CREATE_PLAY_TIME("create_player", 18000),
        DOUBLE_OPEN_FORMAT_TIME("open-url",18001),
        DOUBLE_FIND_STREAM_TIME("find-stream", 18002),
        DOUBLE_OPEN_STREAM_TIME("open-stream", 18003),
        STRING_CDN_VIA("cnd-via", 20102),
        ;
        private String keyName;
        private int code;
        /**
         * Empty unless given, so unitOf adds nothing for most keys; only the two cache-duration
         * keys carry "sec".
         */
        private String unit = "";

        PlayerInfoKey(String name, int code) {
            this.keyName = name;
            this.code = code;
        }

        PlayerInfoKey(String name, String unit, int code) {
            this.keyName = name;
            this.code = code;
            this.unit = unit;
        }

        /**
         * Linear search over the constants; returns null for a code with no key.
         */
        public static String keyNameOf(int code) {
            for (PlayerInfoKey key : PlayerInfoKey.values()) {
                if (key.getCode() == code) {
                    return key.keyName;
                }
            }
            return null;
        }

        public static String unitOf(int code) {
            for (PlayerInfoKey key : PlayerInfoKey.values()) {
                if (key.getCode() == code) {
                    return key.unit;
                }
            }
            return "";
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Reads one property code and stores it under its display name. Codes 10001-10003 are read as
     * doubles with their unit, 18000-18003 as plain doubles, 20001-20024 as longs with per-key
     * formatting, and the CDN code as a string. The same map is returned so callers can chain.
     */
    private Map<String, String> collectInfo(int code, Map<String, String> keyValues) {
        if (code <= 10003 && 10001 <= code) {
            double num = getPropertyDouble(code, 0);
            keyValues.put(PlayerInfoKey.keyNameOf(code), Double.toString(num).concat(PlayerInfoKey.unitOf(code)));
        }
        if (code >= 18000 && 18003 >= code) {
            double num = getPropertyDouble(code, 0);
            keyValues.put(PlayerInfoKey.keyNameOf(code), Double.toString(num));
        }
        if (code <= 20024 && 20001 <= code) {
            long num = getPropertyLong(code, 0);
            // Cache sizes are formatted as byte counts, and cache lengths as millisecond
            // durations. For the video decoder, 1 maps to AVCodec and 2 to MediaCodec.
            if (code == PlayerInfoKey.INT64_VIDEO_CACHE_BYTES.getCode() || code == PlayerInfoKey.INT64_AUDIO_CACHE_BYTES.getCode()) {
                // The cache-duration keys go through formatTime, which supplies its own unit, so
                // their "sec" unit is never appended.
                keyValues.put(PlayerInfoKey.keyNameOf(code), formatSize(num));
            } else if (code == PlayerInfoKey.INT64_VIDEO_CACHE_DURATION.getCode() || code == PlayerInfoKey.INT64_AUDIO_CACHE_DURATION.getCode()) {
                keyValues.put(PlayerInfoKey.keyNameOf(code), formatTime(num));
            } else if (code == PlayerInfoKey.INT64_VIDEO_DECODER.getCode()) {
                if (num == 1) {
                    keyValues.put(PlayerInfoKey.keyNameOf(code), "AVCodec");
                } else if (num == 2) {
                    keyValues.put(PlayerInfoKey.keyNameOf(code), "MediaCodec");
                } else {
                    keyValues.put(PlayerInfoKey.keyNameOf(code), Long.toString(num).concat(PlayerInfoKey.unitOf(code)));
                }
            } else {
                keyValues.put(PlayerInfoKey.keyNameOf(code), Long.toString(num).concat(PlayerInfoKey.unitOf(code)));
            }
        }
        if (PlayerInfoKey.STRING_CDN_VIA.getCode() == code) {
            String via = getPropertyString(code, "");
            keyValues.put(PlayerInfoKey.keyNameOf(code), via);
        }
        return keyValues;
    }

    /**
     * Input is in milliseconds: 1500 gives "1.50 sec" and 999 gives "999 msec". Locale.US keeps
     * "." as the decimal separator.
     */
    private static String formatTime(long time) {
        if (time >= 1000) {
            return String.format(Locale.US, "%.2f sec", (float) time / 1000);
        } else {
            return String.format(Locale.US, "%d msec", time);
        }
    }

    /**
     * Uses decimal units, with megabytes from 100,000 bytes up. For example, 250000 gives "0.25
     * MB", 5000 gives "5.0 KB" and 99 gives "99 B".
     */
    private static String formatSize(long size) {
        if (size >= 1000 * 100) {
            return String.format(Locale.US, "%.2f MB", (float) size / 1000 / 1000);
        } else if (size >= 100) {
            return String.format(Locale.US, "%.1f KB", (float) size / 1000);
        } else {
            return String.format(Locale.US, "%d B", size);
        }
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    /**
     * For an Activity it clamps the window value to 0.1-1 and scales it by 100, so 0.55 gives 55.
     * The window default of -1, which follows the system, is clamped and returns 10. Otherwise it
     * scales the system setting (0-255) to a percentage, so 128 gives 50, and it returns -1 if the
     * setting cannot be read.
     */
    public int getBrightness() {
        int brightness = -1;
        if (context instanceof Activity) {
            float screenBrightness = ((Activity) context).getWindow().getAttributes().screenBrightness;
            if (screenBrightness > 1) {
                screenBrightness = 1;
            } else if (screenBrightness < 0.1) {
                screenBrightness = 0.1f;
            }
            VcPlayerLog.d(TAG, "getActivityBrightness layoutParams.screenBrightness = " + screenBrightness);
            brightness = (int) (screenBrightness * 100);
        } else {
            try {
                int screenBrightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                brightness = (int) (screenBrightness * 100 / 255f);
            } catch (Settings.SettingNotFoundException e) {
                VcPlayerLog.e(TAG, "getScreenBrightness failed: " + e.getMessage());
            }
        }
        return brightness;
    }

    /**
     * Returns 0 without a native player. Otherwise it returns the raw decoder code, which
     * getPlayerStats shows as AVCodec for 1 and MediaCodec for 2.
     */
    public int getVideoDecoder() {
        if (nativePlayer == null) {
            return 0;
        }
        return (int) nativePlayer.getPropertyLong(PlayerInfoKey.INT64_VIDEO_DECODER.getCode(), 0);
    }

    /**
     * Builds a JSON object of media and stream details. A JSONException is only logged, and any
     * fields added before it remain.
     */
    private String buildHeader(PlayInfo playInfo) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "v");
            json.put("mid", mediaInfo.getMediaId());
            json.put("jid", playInfo.getJobId());
            json.put("bit", playInfo.getBitrate());
            json.put("fps", playInfo.getFps());
            json.put("size", playInfo.getSize());
            json.put("ht", playInfo.getHeight());
            json.put("wd", playInfo.getWidth());
            json.put("def", playInfo.getDefinition());
        } catch (JSONException e) {
            VcPlayerLog.e(TAG, "e : " + e.getMessage());
        }
        String headerJson = json.toString();
        VcPlayerLog.d(TAG, "header json = " + headerJson);
        // Line breaks are removed from the base64 output so the header is a single line.
        String header = Base64Utils.encode(headerJson).replaceAll("\n", "").replaceAll("\r", "");
        VcPlayerLog.d(TAG, "header base64 = " + header);
        return header;
    }

}
