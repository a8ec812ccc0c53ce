/*
 * Wraps an AliVcMediaPlayer so callers can configure playback before the native player exists.
 * Setters keep their values in fields and, when a player is present, also forward them. The first
 * prepare() creates the player through createPlayer, which installs bridge listeners and replays
 * the stored settings onto it. setSource must run before prepare, because it fills url, key and
 * circleCount, which prepare then hands to the player. release() clears the listeners and destroys
 * the player, so a later prepare builds a fresh one from the stored fields.
 */
package player2;

import android.content.Context;
import android.text.TextUtils;
import android.view.Surface;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.AliyunErrorCode;
import com.alivc.player.MediaPlayer;
import com.alivc.player.TBMPlayer;
import com.alivc.player.VcPlayerLog;
import com.aliyun.clientinforeport.AlivcEventPublicParam;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import playinfo.PlayInfo;

import api.CircleStartListener;
import api.CompletionListener;
import api.ErrorListener;
import api.InfoListener;
import api.MirrorMode;
import api.PcmDataListener;
import api.PreparedListener;
import api.RotationMode;
import api.SeekCompleteListener;
import api.StartupListener;
import api.StoppedListener;
import api.VideoSizeChangeListener;

public class AlivcPlayer {
    private static final String TAG = "AlivcPlayer";

    private Context context = null;
    private AliVcMediaPlayer player = null;
    /**
     * Passed unchanged to every prepare call; nothing in this class reassigns it.
     */
    private int format = 1;
    private String url = null;
    private String key = null;
    /**
     * Loop count sent to prepare. setSource takes it from TBMPlayer for encrypted sources and
     * resets it to 10 for unencrypted ones.
     */
    private int circleCount = 10;

    private Surface surface = null;
    /**
     * Consumed by the next prepare and then reset to 0, so a start offset applies to one prepare
     * only.
     */
    private int startPosition = 0;
    /**
     * Cache settings are stored here only while no player exists. createPlayer forwards them only
     * when playingCache is true.
     */
    private boolean playingCache = false;
    private String cachePath = null;
    private int cacheSize = 0;
    private long cacheDuration = 0;
    private boolean circlePlay = false;

    AlivcEventPublicParam publicParam = null;

    private VideoSizeChangeListener videoSizeChangeListener = null;

    private StartupListener stateListener = null;

    private SeekCompleteListener seekCompleteListener = null;

    private CompletionListener completionListener = null;

    private PreparedListener preparedListener = null;

    private ErrorListener errorListener = null;
    private InfoListener infoListener = null;

    private StoppedListener stoppedListener = null;

    private PcmDataListener pcmDataListener = null;
    private CircleStartListener circleStartListener = null;

    private int errorCode = AliyunErrorCode.ALIVC_SUCCESS.getCode();

    private MirrorMode mirrorMode = MirrorMode.VIDEO_MIRROR_MODE_NONE;
    private RotationMode rotation = RotationMode.ROTATE_0;

    /**
     * Collects tags given while no player exists. Repeated keys keep the latest value, and
     * createPlayer sends the whole map to the new player.
     */
    private Map<String, Object> tags = new HashMap<String, Object>();
    private String httpProxy = null;

    /**
     * Stored as the ordinal of the player's scaling enum. setScalingMode turns it back into an
     * enum value.
     */
    private int scalingMode = MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT.ordinal();

    private String header;


    private String referer;
    private boolean nativeLogEnabled = false;
    /**
     * Set only by innerPause and cleared by play, stop and prepare. innerPlay reads it to choose
     * between resume() and play().
     */
    private boolean paused = false;


    /**
     * Initialises the native player library with the context before any player instance is
     * created.
     */
    public AlivcPlayer(Context context) {
        this.context = context;
        AliVcMediaPlayer.init(context);
    }


    /**
     * Reached only through PcmDataHandler. Frames arriving while no PCM listener is set are
     * dropped.
     */
    private void dispatchPcmData(final byte[] data, final int size) {
        if (pcmDataListener != null) {
            pcmDataListener.onPcmData(data, size);
        }
    }


    private void dispatchCircleStart() {
        if (circleStartListener != null) {
            circleStartListener.onCircleStart();
        }
    }


    /**
     * Creates the player on first use, then applies the referer and proxy, then prepares with the
     * stored source fields. For example, after setStartPosition(5000) this prepare starts at 5000
     * and the next one starts at 0.
     */
    private void innerPrepare() {
        if(player == null){
            createPlayer();
        }
        // The decryption key is masked in the log; only whether it is set is shown.
        VcPlayerLog.d(TAG, "innerPrepare， key = " + (key != null ? "***" : null));
        player.setRefer(referer);
        // The player is non-null here, so the stored proxy is forwarded. A null or empty proxy is
        // skipped inside setHttpProxy.
        setHttpProxy(httpProxy);
        player.prepare(url, startPosition, format, key, circleCount, header);
        paused = false;
        startPosition = 0;
    }

    /**
     * The bridge listeners read the wrapper's listener fields each time a callback fires, not when
     * they are installed. Listeners set after creation therefore still receive events, and
     * listeners cleared by release stop receiving them.
     */
    private void createPlayer() {
        VcPlayerLog.d(TAG, "initAlivcMediaPlayer surface = " + surface);
        // publicParam must be set before the first prepare to reach the constructor; later changes
        // go through setPublicParameter.
        player = new AliVcMediaPlayer(context, publicParam);
        player.setVideoSurface(surface);
        player.setVideoSizeChangeListener(new MediaPlayer.MediaPlayerVideoSizeChangeListener() {
            @Override
            public void onVideoSizeChange(int width, int height) {
                if (videoSizeChangeListener != null) {
                    videoSizeChangeListener.onVideoSizeChanged(width, height);
                }
            }
        });

        player.setSeekCompleteListener(new MediaPlayer.MediaPlayerSeekCompleteListener() {
            @Override
            public void onSeekCompleted() {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete();
                }
            }
        });

        player.setCompletedListener(new MediaPlayer.MediaPlayerCompletedListener() {
            @Override
            public void onCompleted() {
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        });

        player.setPreparedListener(new MediaPlayer.MediaPlayerPreparedListener() {
            @Override
            public void onPrepared() {
                VcPlayerLog.e("dbg0115","AVM prepared =====");
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });

        player.setErrorListener(new MediaPlayer.MediaPlayerErrorListener() {
            @Override
            public void onError(int code, String msg) {
                if (errorListener != null) {
                    // The player supplies a single code, and it fills both code arguments of
                    // ErrorListener.
                    errorListener.onError(code, code, msg);
                }
            }
        });

        player.setInfoListener(new MediaPlayer.MediaPlayerInfoListener() {
            @Override
            public void onInfo(int type, int extra) {
                if (infoListener != null) {
                    infoListener.onInfo(type, extra);
                }
            }
        });

        player.setStoppedListener(new MediaPlayer.MediaPlayerStoppedListener() {
            @Override
            public void onStopped() {
                if (stoppedListener != null) {
                    stoppedListener.onStopped();
                }
            }
        });

        // These two handlers hold the wrapper only weakly. Once the wrapper has been collected,
        // circle-start and PCM events are ignored.
        player.setCircleStartListener(new CircleStartHandler(this));
        player.setPcmDataListener(new PcmDataHandler(this));

        if (nativeLogEnabled) {
            player.enableNativeLog();
        } else {
            player.disableNativeLog();
        }

        // The player already exists at this point, so setTags passes the accumulated map straight
        // to player.setTag.
        setTags(this.tags);

        // A stored cache setting with enable false is not forwarded, so the player keeps its own
        // default.
        if (playingCache) {
            player.setPlayingCache(playingCache, cachePath, cacheSize, cacheDuration);
        }
        // Each of these setters stores its value again and, with the player now present, also
        // pushes it to the player.
        setCirclePlay(circlePlay);
        setMirrorMode(mirrorMode);
        setRotation(rotation);
        setScalingMode(scalingMode);

    }


    /**
     * Clears the pause flag, so a later play() calls play() rather than resume().
     */
    private void innerStop() {
        if (player == null) {
            return;
        }
        VcPlayerLog.d(TAG, "innerStop");
        player.stop();
        paused = false;
    }

    private void innerPlay() {
        if (player == null) {
            return;
        }
        VcPlayerLog.d(TAG, "innerPlay");
        // A paused player is resumed. Any other state goes through play().
        if (paused) {
            player.resume();
        } else {
            player.play();
        }
        paused = false;
    }

    private void innerPause() {
        if (player == null) {
            return;
        }
        VcPlayerLog.d(TAG, "innerPause");
        player.pause();
        paused = true;
    }

    /**
     * The listener fields are cleared before the null check, so release() detaches them even if no
     * player was ever created. Setting player to null makes the next prepare create and configure
     * a new one.
     */
    private void innerDestroy() {

        videoSizeChangeListener = null;
        stateListener = null;
        seekCompleteListener = null;
        completionListener = null;
        preparedListener = null;
        errorListener = null;
        infoListener = null;
        stoppedListener = null;

        if (player == null) {
            return;
        }
        VcPlayerLog.w(TAG, "innerDestroy start");
        player.destroy();
        player = null;
        VcPlayerLog.w(TAG, "innerDestroy end");

    }


    /**
     * Takes effect only at the next prepare(); it does not seek a running player.
     */
    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }


    /**
     * Only records the source; playback needs a following prepare(). An empty URL is logged but
     * still kept. For encrypted sources the key and loop count are derived from the authorization
     * string, the video id and the playInfo's now value.
     */
    public void setSource(PlayInfo playInfo,String authorization) {
        url = playInfo.getUrl();
        if (TextUtils.isEmpty(url)){

            VcPlayerLog.d("===========URL EMPTY===","playInfo = "+playInfo+", player = "+this);

            // Logs every frame of the current stack so the caller that supplied an empty URL can
            // be traced.
            StackTraceElement[] stackElements =
                    Thread.currentThread().getStackTrace();
            for (int i = 0; i < stackElements.length; i++) {

                VcPlayerLog.d("===========URL EMPTY===",stackElements[i].toString()+" , player = "+this);
            }

        }

        if (playInfo.isEncrypted()) {
            String videoId = playInfo.getVideoId();
            String now = playInfo.getNow();
            key = TBMPlayer.getKey(authorization,videoId,now);
            circleCount = TBMPlayer.getCircleCount(authorization,videoId,"");
        } else {
            key = null;
            circleCount =10;
        }

    }


    public void prepare() {
        innerPrepare();
    }

    /**
     * The surface is kept so that a player created later by createPlayer renders to it.
     */
    public void setVideoSurface2(Surface surface) {
        this.surface = surface;
        if (player == null) {
            return;
        }
        VcPlayerLog.d(TAG, "setVideoSurface surface = " + surface);
        player.setVideoSurface(surface);
    }

    /**
     * Does nothing while no player exists.
     */
    public void notifySurfaceChanged() {
        if (player == null) {
            return;
        }
        player.setSurfaceChanged();
    }

    public void release() {
        innerDestroy();
    }



    /* 设置播放器log是否开启, 默认不开启 */
    public void disableNativeLog() {
        // The flag is kept so that createPlayer applies the same log setting to a player created
        // later.
        nativeLogEnabled = false;
        if (player != null) {
            player.disableNativeLog();
        }

    }

    /* 设置播放器log是否开启, 默认不开启 */
    public void enableNativeLog() {
        nativeLogEnabled = true;
        if (player != null) {
            player.enableNativeLog();
        }
    }




    /**
     * Volume and speed are not stored. With no player the value is discarded and must be set again
     * after prepare.
     */
    public void setVolume(int volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    public void setPlaySpeed(float playSpeed) {
        if (player != null) {
            player.setPlaySpeed(playSpeed);
        }
    }

    /**
     * The position and duration getters return 0 while no player exists.
     */
    public int getBufferPosition() {
        if (player == null) {
            return 0;
        }
        return player.getBufferPosition();
    }

    public int getCurrentPosition() {
        if (player == null) {
            return 0;
        }
        return player.getCurrentPosition();
    }

    public int getDuration() {
        if (player == null) {
            return 0;
        }
        return player.getDuration();
    }

    /**
     * With a player present the map is sent directly and not merged into tags. Only tags set while
     * no player exists are kept for replay.
     */
    public void setTags(Map<String, Object> map) {
        if (player != null) {
            player.setTag(map);
        } else {
            tags.putAll(map);
        }
    }

    //设置当前播放播片位置
    public void seekTo(int time) {
        innerSeekTo(time);

    }


    /**
     * Used only by the next prepare() call.
     */
    public void setHeader(String header) {
        VcPlayerLog.d(TAG, "header = " + header);
        this.header = header;
    }

    /**
     * Ignored while no player exists, so seeks requested before prepare are lost.
     */
    public void innerSeekTo(int time) {
        if (player == null) {
            return;
        }
        VcPlayerLog.d(TAG, "innerSeekTo " + time);
        player.seekTo(time);
    }

    /**
     * pause, play and stop are silent no-ops until prepare() has created the player.
     */
    public void pause() {
        innerPause();

    }

    public void play() {
        innerPlay();
    }

    public void stop() {
        innerStop();
    }



    /**
     * Stored for the constructor of any player created later, and forwarded to a live player.
     */
    public void setPublicParameter(AlivcEventPublicParam params) {
        this.publicParam = params;
        if (player != null) {
            player.setPublicParameter(publicParam);
        }
    }

    /** 设置反转模式 */
    public void setMirrorMode(MirrorMode mode) {
        // The mapping compares enum ordinals across the two types; an ordinal matching none of the
        // three falls back to NONE. mode must not be null once a player exists, because ordinal()
        // is called on it.
        mirrorMode = mode;
        if (player != null) {
            MediaPlayer.VideoMirrorMode playerMode = MediaPlayer.VideoMirrorMode.VIDEO_MIRROR_MODE_NONE;
            if (mode.ordinal() == MediaPlayer.VideoMirrorMode.VIDEO_MIRROR_MODE_NONE.ordinal()) {
                playerMode = MediaPlayer.VideoMirrorMode.VIDEO_MIRROR_MODE_NONE;
            } else if (mode.ordinal() == MediaPlayer.VideoMirrorMode.VIDEO_MIRROR_MODE_HORIZONTAL
                    .ordinal()) {
                playerMode = MediaPlayer.VideoMirrorMode.VIDEO_MIRROR_MODE_HORIZONTAL;
            } else if (mode.ordinal() == MediaPlayer.VideoMirrorMode.VIDEO_MIRROR_MODE_VERTICAL
                    .ordinal()) {
                playerMode = MediaPlayer.VideoMirrorMode.VIDEO_MIRROR_MODE_VERTICAL;
            }
            player.setRenderMirrorMode(playerMode);
        }
    }


    /**
     * Matches on the rotation value, not the ordinal; for example a mode whose getRotate() equals
     * ROTATE_90's maps to ROTATE_90. Unmatched values fall back to ROTATE_0.
     */
    public void setRotation(RotationMode rotationMode) {
        rotation = rotationMode;
        if (player != null) {
            MediaPlayer.VideoRotate rotate = MediaPlayer.VideoRotate.ROTATE_0;
            if (rotationMode.getRotate() == MediaPlayer.VideoRotate.ROTATE_0.getRotate()) {
                rotate = MediaPlayer.VideoRotate.ROTATE_0;
            } else if (rotationMode.getRotate() == MediaPlayer.VideoRotate.ROTATE_90.getRotate()) {
                rotate = MediaPlayer.VideoRotate.ROTATE_90;
            } else if (rotationMode.getRotate() == MediaPlayer.VideoRotate.ROTATE_180.getRotate()) {
                rotate = MediaPlayer.VideoRotate.ROTATE_180;
            } else if (rotationMode.getRotate() == MediaPlayer.VideoRotate.ROTATE_270.getRotate()) {
                rotate = MediaPlayer.VideoRotate.ROTATE_270;
            }
            player.setRenderRotate(rotate);

        }
    }



    public void setVideoSizeChangeListener(VideoSizeChangeListener listener) {
        this.videoSizeChangeListener = listener;
    }


    public void setStateListener(StartupListener stateListener) {
        this.stateListener = stateListener;
    }


    public void setSeekCompleteListener(SeekCompleteListener listener) {
        this.seekCompleteListener = listener;
    }

    public void setCompletionListener(CompletionListener listener) {
        this.completionListener = listener;
    }

    public void setPreparedListener(PreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }

    public void setInfoListener(InfoListener listener) {
        this.infoListener = listener;
    }

    public void setStoppedListener(StoppedListener listener) {
        this.stoppedListener = listener;
    }

    /**
     * A null or empty proxy returns early and leaves any earlier stored proxy in place. A
     * non-empty one is stored so innerPrepare can reapply it to a newly created player.
     */
    public void setHttpProxy(String httpProxy) {
        if (TextUtils.isEmpty(httpProxy)) {
            return;
        }
        if (player != null) {
            player.setHttpProxy(httpProxy);
        }
        this.httpProxy = httpProxy;
    }

    /**
     * Reports false when no player exists.
     */
    public boolean isSourceCached() {
        if (player != null) {
            return player.isSourceCached();
        }
        return false;
    }

    /**
     * Applied to the player at every prepare, not immediately.
     */
    public void setReferer(String referer) {
        this.referer = referer;
    }

    /** 设置扩大扩小的模式 */
    public void setScalingMode(int mode) {
        if (player == null) {
            scalingMode = mode;
            return;
        }
        MediaPlayer.VideoScalingMode playerMode = MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;
        if (mode == MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT.ordinal()) {
            playerMode = MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;
        } else {
            playerMode = MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING;
        }

        player.setVideoScalingMode(playerMode);
    }

    /**
     * 获取指定属性
     * 
     * @param key 欲获取的属性类型
     * @param defaultVal 缺省值
     * @return 对应的属性值，播放器未创建时返回null
     **/
    public String getPropertyString(int key, String defaultVal) {
        if (player != null)
            return player.getPropertyString(key, defaultVal);

        return null;
    }

    /**
     * 获取指定属性
     * 
     * @param key 欲获取的属性类型
     * @param defaultVal 缺省值
     * @return 对应的属性值，播放器未创建时返回0
     **/
    public long getPropertyLong(int key, long defaultVal) {
        if (player != null)
            return player.getPropertyLong(key, defaultVal);

        return 0;
    }

    /**
     * 获取指定属性
     * 
     * @param key 欲获取的属性类型
     * @param defaultVal 缺省值
     * @return 对应的属性值，播放器未创建时返回0
     **/
    public double getPropertyDouble(int key, double defaultVal) {
        if (player != null)
            return player.getPropertyDouble(key, defaultVal);

        return 0;
    }

    /**
     * Bridges native PCM callbacks to dispatchPcmData without keeping the wrapper alive.
     */
    private static class PcmDataHandler implements MediaPlayer.MediaPlayerPcmDataListener {

        private WeakReference<AlivcPlayer> playerWeakReference;
        public  PcmDataHandler(AlivcPlayer player) {
            playerWeakReference = new WeakReference<AlivcPlayer>(player);
        }

        @Override
        public void onPcmData(byte[] data, int size) {
            AlivcPlayer player = playerWeakReference.get();
            if(player != null){
                player.dispatchPcmData(data,size);
            }
        }
    }

    /**
     * Read on every PCM callback, so it may be set before or after the player is created.
     */
    public void setPcmDataListener(PcmDataListener listener) {

        this.pcmDataListener = listener;

    }

    public void setCircleStartListener(CircleStartListener listener) {
        this.circleStartListener = listener;
    }

    /**
     * 设置播放缓存，播放器未创建时先保存，创建后再生效
     * @param enable 是否要开启缓存
     * @param cacheDiskFullPath 缓存路径
     * @param cacheDiskMaxBufferSizeMB 缓存文件最大大小
     * @param maxDaySize 缓存保存时间
     */
    public void setPlayingCache(boolean enable,String cacheDiskFullPath,int cacheDiskMaxBufferSizeMB,long maxDaySize){
        // Without a player the values are kept for createPlayer. With a player they are forwarded
        // and not stored, so a player created after release gets only the values stored earlier.
        if(player == null){
            this.playingCache = enable;
            this.cachePath = cacheDiskFullPath;
            this.cacheSize = cacheDiskMaxBufferSizeMB;
            this.cacheDuration = maxDaySize;
            return;
        }

        player.setPlayingCache(enable,cacheDiskFullPath,cacheDiskMaxBufferSizeMB,maxDaySize);
    }




    /**
     * Stored as well as forwarded, so looping survives the creation of a new player.
     */
    public void setCirclePlay(boolean enable) {
        this.circlePlay = enable;
        if (player != null) {
            player.setCirclePlay(enable);
        }
    }

    /**
     * Returns 0 while no player exists.
     */
    public int getVolume(){
        if(player == null){
            return 0;
        }
        return player.getVolume();
    }


    /**
     * Forwards loop-start events through a weak reference, so a collected wrapper simply drops
     * them.
     */
    private static class CircleStartHandler implements MediaPlayer.MediaPlayerCircleStartListener {

        private WeakReference<AlivcPlayer>  playerWeakReference;
        public CircleStartHandler(AlivcPlayer  player) {
            playerWeakReference = new WeakReference<AlivcPlayer>(player);
        }

        @Override
        public void onCircleStart() {
            AlivcPlayer player = playerWeakReference.get();
            if(player != null){
                player.dispatchCircleStart();
            }
        }
    }

}
