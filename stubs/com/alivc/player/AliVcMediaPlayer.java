package com.alivc.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.aliyun.clientinforeport.AlivcEventPublicParam;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native media player (not served): a renderer that decodes nothing. It prepares
 * what it is given, plays, pauses, stops and seeks, keeps the position by the clock (times the speed),
 * completes at the media's duration (or starts over when circling) and calls its listeners on the
 * main thread as a player would. A media's duration is what the device knows of it (durations, by
 * url; 0 for a stream of unknown length).
 */
public class AliVcMediaPlayer {
    /**
     * The durations in ms of the media this device can play, by url.
     */
    public static final Map<String, Integer> durations = new HashMap<>();
    private static AliVcMediaPlayer latest;
    private static final int INFO_FIRST_FRAME = 3;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private MediaPlayer.MediaPlayerPreparedListener preparedListener;
    private MediaPlayer.MediaPlayerErrorListener errorListener;
    private MediaPlayer.MediaPlayerInfoListener infoListener;
    private MediaPlayer.MediaPlayerCompletedListener completedListener;
    private MediaPlayer.MediaPlayerStoppedListener stoppedListener;
    private MediaPlayer.MediaPlayerSeekCompleteListener seekCompleteListener;
    private MediaPlayer.MediaPlayerVideoSizeChangeListener videoSizeChangeListener;
    private MediaPlayer.MediaPlayerCircleStartListener circleStartListener;
    private MediaPlayer.MediaPlayerPcmDataListener pcmDataListener;
    private String url;
    private String httpProxy;
    private boolean prepared;
    private boolean playing;
    private boolean firstFrame;
    private boolean circlePlay;
    private boolean cacheEnabled;
    private int duration;
    private int basePosition;
    private long playingSince;
    private float speed = 1;
    private int volume = 50;
    private MediaPlayer.VideoMirrorMode mirrorMode = MediaPlayer.VideoMirrorMode.VIDEO_MIRROR_MODE_NONE;
    private MediaPlayer.VideoRotate rotate = MediaPlayer.VideoRotate.ROTATE_0;
    private MediaPlayer.VideoScalingMode scalingMode = MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;

    public AliVcMediaPlayer(Context context, AlivcEventPublicParam publicParam) {
        latest = this;
    }

    /**
     * The player made last, so that a test can see what reached it.
     */
    public static AliVcMediaPlayer latest() {
        return latest;
    }

    /**
     * The native library's set-up; the stand-in has none.
     */
    public static void init(Context context) {
    }

    /**
     * Only url and startPosition are used here; format, key, circleCount and header are ignored.
     * The duration is taken from the durations map, not read from the media as the SDK's player
     * does, so a url missing from the map prepares as a stream of unknown length (duration 0).
     */
    public void prepare(String url, int startPosition, int format, String key, int circleCount, String header) {
        this.url = url;
        prepared = false;
        playing = false;
        firstFrame = false;
        handler.removeCallbacks(completion);
        handler.post(() -> {
            if (url == null || url.isEmpty()) {
                if (errorListener != null) {
                    errorListener.onError(AliyunErrorCode.ALIVC_ERROR_NO_INPUTFILE.getCode(), "no input file");
                }
                return;
            }
            Integer known = durations.get(url);
            duration = known == null ? 0 : known;
            basePosition = Math.max(0, Math.min(startPosition, duration > 0 ? duration : startPosition));
            prepared = true;
            if (videoSizeChangeListener != null) {
                // The size reported is always 1280 by 720, whatever the media; the SDK's player
                // reports the decoded video's own size.
                videoSizeChangeListener.onVideoSizeChange(1280, 720);
            }
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
        });
    }

    public void play() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        scheduleCompletion();
        if (!firstFrame) {
            firstFrame = true;
            handler.post(() -> {
                if (infoListener != null) {
                    infoListener.onInfo(INFO_FIRST_FRAME, 0);
                }
            });
        }
    }

    public void resume() {
        play();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        if (playing) {
            basePosition = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(completion);
        }
    }

    public void stop() {
        boolean wasPrepared = prepared;
        pause();
        prepared = false;
        basePosition = 0;
        if (wasPrepared) {
            handler.post(() -> {
                if (stoppedListener != null) {
                    stoppedListener.onStopped();
                }
            });
        }
    }

    public void seekTo(int position) {
        if (!prepared) {
            return;
        }
        basePosition = Math.max(0, duration > 0 ? Math.min(position, duration) : position);
        playingSince = SystemClock.uptimeMillis();
        scheduleCompletion();
        handler.post(() -> {
            if (seekCompleteListener != null) {
                seekCompleteListener.onSeekCompleted();
            }
        });
    }

    public void destroy() {
        stop();
        handler.removeCallbacksAndMessages(null);
    }

    public int getCurrentPosition() {
        if (!playing) {
            return basePosition;
        }
        int position = basePosition + (int) ((SystemClock.uptimeMillis() - playingSince) * speed);
        return duration > 0 ? Math.min(position, duration) : position;
    }

    public int getDuration() {
        return prepared ? duration : 0;
    }

    public int getBufferPosition() {
        return prepared ? (duration > 0 ? duration : getCurrentPosition()) : 0;
    }

    public void setPlaySpeed(float speed) {
        if (playing) {
            basePosition = getCurrentPosition();
            playingSince = SystemClock.uptimeMillis();
        }
        this.speed = speed;
        scheduleCompletion();
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getVolume() {
        return volume;
    }

    public void setCirclePlay(boolean circlePlay) {
        this.circlePlay = circlePlay;
    }

    /**
     * Only the switch is kept here; path, maxSizeMB and maxDuration are ignored and nothing is
     * ever written to a cache, whereas the SDK's player stores played media under path within
     * those limits.
     */
    public void setPlayingCache(boolean enable, String path, int maxSizeMB, long maxDuration) {
        cacheEnabled = enable;
    }

    public boolean isSourceCached() {
        return cacheEnabled && url != null && url.startsWith("file");
    }

    /**
     * The tags, surface, referer, event params and native log switch below are the native
     * player's; a renderer that decodes nothing needs none of them.
     */
    public void setTag(Map<String, Object> tags) {
    }

    public void setVideoSurface(Surface surface) {
    }

    public void setSurfaceChanged() {
    }

    public void setRefer(String referer) {
    }

    public void setHttpProxy(String httpProxy) {
        this.httpProxy = httpProxy;
    }

    public void setPublicParameter(AlivcEventPublicParam publicParam) {
    }

    public void enableNativeLog() {
    }

    public void disableNativeLog() {
    }

    public void setRenderMirrorMode(MediaPlayer.VideoMirrorMode mirrorMode) {
        this.mirrorMode = mirrorMode;
    }

    public void setRenderRotate(MediaPlayer.VideoRotate rotate) {
        this.rotate = rotate;
    }

    public void setVideoScalingMode(MediaPlayer.VideoScalingMode scalingMode) {
        this.scalingMode = scalingMode;
    }

    public MediaPlayer.VideoMirrorMode getRenderMirrorMode() {
        return mirrorMode;
    }

    public MediaPlayer.VideoRotate getRenderRotate() {
        return rotate;
    }

    public MediaPlayer.VideoScalingMode getVideoScalingMode() {
        return scalingMode;
    }

    public String getHttpProxy() {
        return httpProxy;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCirclePlay() {
        return circlePlay;
    }

    /**
     * Properties: 10003 the playback rate, 20003 the video decoder (2, MediaCodec), 20005 the
     * buffered duration in ms; others are 0 or the default.
     */
    public long getPropertyLong(int key, long defaultValue) {
        if (key == 20003) {
            return prepared ? 2 : defaultValue;
        }
        if (key == 20005) {
            return getBufferPosition() - getCurrentPosition();
        }
        return defaultValue;
    }

    public double getPropertyDouble(int key, double defaultValue) {
        return key == 10003 ? speed : defaultValue;
    }

    public String getPropertyString(int key, String defaultValue) {
        return key == 20102 && url != null ? android.net.Uri.parse(url).getHost() : defaultValue;
    }

    public void setPreparedListener(MediaPlayer.MediaPlayerPreparedListener listener) {
        preparedListener = listener;
    }

    public void setErrorListener(MediaPlayer.MediaPlayerErrorListener listener) {
        errorListener = listener;
    }

    public void setInfoListener(MediaPlayer.MediaPlayerInfoListener listener) {
        infoListener = listener;
    }

    public void setCompletedListener(MediaPlayer.MediaPlayerCompletedListener listener) {
        completedListener = listener;
    }

    public void setStoppedListener(MediaPlayer.MediaPlayerStoppedListener listener) {
        stoppedListener = listener;
    }

    public void setSeekCompleteListener(MediaPlayer.MediaPlayerSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setVideoSizeChangeListener(MediaPlayer.MediaPlayerVideoSizeChangeListener listener) {
        videoSizeChangeListener = listener;
    }

    public void setCircleStartListener(MediaPlayer.MediaPlayerCircleStartListener listener) {
        circleStartListener = listener;
    }

    public void setPcmDataListener(MediaPlayer.MediaPlayerPcmDataListener listener) {
        pcmDataListener = listener;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (playing && duration > 0) {
            handler.postDelayed(completion, Math.max(0, (long) ((duration - getCurrentPosition()) / speed)));
        }
    }

    private void complete() {
        if (circlePlay) {
            basePosition = 0;
            playingSince = SystemClock.uptimeMillis();
            scheduleCompletion();
            if (circleStartListener != null) {
                circleStartListener.onCircleStart();
            }
            return;
        }
        basePosition = duration;
        playing = false;
        if (completedListener != null) {
            completedListener.onCompleted();
        }
    }
}
