/*
 * Loads a video-on-demand source in two chained steps: load parses the play auth from the options
 * into authInfo, and on success fetchMediaInfo sends a MediaInfoRequest whose result is stored in
 * mediaListInfo and then passed to the inherited callback. getPlayerInfo, getQualityChooser,
 * getMediaId, getPlayInfoList and isPrepared all read that stored state, so they give empty or
 * null results until the request succeeds. The inherited stopped flag makes either step fail with
 * code -1. Each request creates a fresh client random, derives the request key from it and
 * attaches it to the returned media list.
 */
package player3;

import android.content.Context;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.TBMPlayer;
import com.alivc.player.VcPlayerLog;

import java.lang.ref.WeakReference;
import java.util.List;

import auth.AuthDetail;
import auth.AuthInfo;
import api.MediaInfo;
import api.PlayerOptions;
import flow.BasePlayer;
import media.MediaDetail;
import media.MediaListInfo;
import net.Request;
import playinfo.PlayInfo;
import playinfo.PlayInfoList;
import quality.FinalQualityChooser;
import quality.QualityChooser;
import request.MediaInfoRequest;

/**
 * 点播播放器
 */
public class VideoPlayer extends BasePlayer {

    private static final String TAG = "VideoPlayer";

    // 请求信息
    private WeakReference<Context> contextRef;
    /**
     * Supplies the play auth parsed in loadPlayInfo and the vid returned by getVideoId.
     */
    private final PlayerOptions options;
    /**
     * Holds the latest request so that cancelRequest can cancel it; each requestMediaInfo call
     * replaces it.
     */
    private MediaInfoRequest mediaInfoRequest = null;

    // 数据
    private AuthInfo authInfo;
    /**
     * Null until a media request succeeds; isPrepared returns false while it is null.
     */
    protected MediaListInfo mediaListInfo;
    /**
     * Overwritten by every requestMediaInfo call, so it holds the random of the most recent
     * request.
     */
    protected String clientRand;

    /**
     * 获取鉴权信息
     */
    private AuthDetail getAuthDetail() {
        return authInfo != null ? authInfo.getDetail() : null;
    }

    /**
     * 获取媒体信息
     */
    private void fetchMediaInfo() {
        // The weak reference may yield null here once the context has been collected.
        requestMediaInfo(contextRef.get(), new FlowCallback() {
            @Override
            public void onSuccess(String response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onError(int code, String msg, String requestId) {
                if (callback != null) {
                    callback.onError(code, msg, requestId);
                }
            }
        });
    }

    private MediaDetail getMediaDetail() {
        return mediaListInfo != null ? mediaListInfo.getMediaDetail() : null;
    }

    public VideoPlayer(Context context, PlayerOptions options) {
        // Only a weak reference is kept, so the player does not keep the context alive.
        contextRef = new WeakReference<>(context);
        this.options = options;
    }

    /**
     * The first step: the credentials of the source's play auth.
     */
    protected void loadPlayInfo(Context context, FlowCallback flowCallback) {
        // A stopped player reports -1 with empty message and request id, the same as
        // requestMediaInfo does.
        if (stopped) {
            flowCallback.onError(-1, "", "");
            return;
        }
        authInfo = AuthInfo.parse(options.getPlayAuth());
        // A null parse result is reported as an invalid parameter, and load then stops without
        // sending a request.
        if (authInfo == null) {
            AliyunErrorCode error = AliyunErrorCode.ALIVC_ERR_INVALID_PARAM;
            flowCallback.onError(error.getCode(), "invalid play auth", "");
        } else {
            // An empty response is passed on because this step only validates the auth; load
            // reacts by calling fetchMediaInfo.
            flowCallback.onSuccess("");
        }
    }

    protected void requestMediaInfo(Context context, final FlowCallback flowCallback) {
        // 请求被取消
        if (stopped) {
            VcPlayerLog.e(TAG, " fail : stop..");

            if (flowCallback != null) {
                flowCallback.onError(-1, "", "");
            }
            return;
        }

        // Dereferences authInfo without a null check, so this must only run after loadPlayInfo has
        // stored a parsed auth.
        String regionId = authInfo.getRegionId();
        String accessKeyId = authInfo.getAccessKeyId();
        String accessKeySecret = authInfo.getAccessKeySecret();
        String securityToken = authInfo.getSecurityToken();
        String authInfoString = authInfo.getAuthInfo();
        String playAuth = authInfo.getPlayAuth();
        String videoId = getVideoId();

        // 获取加密的秘钥
        clientRand = TBMPlayer.getClientRand();
        // The key is derived from clientRand, so clientRand has to be generated first. This
        // request's own value is kept for its answer, as a later request replaces the field.
        final String requestRand = clientRand;
        String key = TBMPlayer.getEncryptRand(requestRand);

        mediaInfoRequest = new MediaInfoRequest(contextRef.get(),
            regionId,
            videoId,
            securityToken,
            accessKeyId,
            accessKeySecret,
            authInfoString,
            playAuth,
            key,
            new Request.RequestCallback<MediaListInfo>() {
                @Override
                public void onError(int code, String msg, String requestId) {
                    VcPlayerLog.e(TAG, "MediaInfoRequest fail : code = " + code
                        + ", msg = " + msg);

                    if (flowCallback != null) {
                        flowCallback.onError(code, msg, requestId);
                    }
                }

                @Override
                public void onSuccess(MediaListInfo result, String response) {
                    VcPlayerLog.e(TAG, "MediaInfoRequest onSuccess : mediaListInfo = " + result);
                    // Stored before the callback fires, so code reacting to onSuccess already sees
                    // the new media list.
                    mediaListInfo = result;
                    mediaListInfo.setClientRand(requestRand);
                    if (flowCallback != null) {
                        flowCallback.onSuccess(response);
                    }
                }
            });
        mediaInfoRequest.setHandler(getHandler());
        mediaInfoRequest.execute();
    }

    /**
     * 播放器信息
     */
    @Override
    public MediaInfo getPlayerInfo() {
        MediaInfo mediaInfo = new MediaInfo();

        PlayInfoList playInfoList;
        // Ends as the index of the last PlayInfo in the list, or stays 0 when there are none; for
        // entries with indices 0, 1 and 2 the default index is 2.
        int curDefaultIndex = 0;
        if ((playInfoList = getPlayInfoList()) != null) {
            List<PlayInfo> playInfos;
            if ((playInfos = playInfoList.getPlayInfos()) != null) {
                QualityChooser qualityChooser = new FinalQualityChooser(playInfoList, "");
                String quality;
                for (PlayInfo playInfo : playInfos) {
                    quality = qualityChooser.nameOf(playInfo);
                    VcPlayerLog.d(TAG, "quality = " + quality);
                    mediaInfo.addQuality(quality, playInfo.getSize());
                    curDefaultIndex = playInfo.getIndex();
                }
            }
            // Runs even when getPlayInfos returned null, setting the default index to 0.
            mediaInfo.setDefaultIndex(curDefaultIndex);
        }

        // 填充视频信息
        MediaDetail mediaDetail = getMediaDetail();
        if (mediaDetail != null) {
            mediaInfo.setTitle(mediaDetail.getTitle());
            mediaInfo.setCover(mediaDetail.getCover());
            mediaInfo.setDuration(mediaDetail.getDuration());
            mediaInfo.setVideoId(mediaDetail.getVideoId());
            if (mediaDetail.getStreams() != null && !mediaDetail.getStreams().isEmpty()) {
                // Only the first stream's format is used.
                mediaInfo.setFormat(mediaDetail.getStreams().get(0).getFormat());
            }
            // Media detail takes precedence; the auth detail below is used only when no media
            // detail is available yet.
            return mediaInfo;
        }

        AuthDetail authDetail = getAuthDetail();
        if (authDetail != null) {
            mediaInfo.setTitle(authDetail.getTitle());
            mediaInfo.setCover(authDetail.getCover());
            mediaInfo.setDuration(authDetail.getDuration());
            mediaInfo.setVideoId(authDetail.getVideoId());
        }

        return mediaInfo;
    }

    @Override
    public boolean isPrepared() {

        // Not prepared until the media list has been stored, whatever the base class reports.
        if (mediaListInfo != null) {
            return super.isPrepared();
        }

        return false;
    }

    @Override
    public String getAuthKey() {
        return authInfo != null ? authInfo.getAuthKey() : null;
    }

    @Override
    public QualityChooser getQualityChooser() {
        PlayInfoList playInfoList = getPlayInfoList();
        String mediaId = getMediaId();
        VcPlayerLog.w("dbg1022", "0824 getQualityChooser = otherFlow , playInfoList = " + playInfoList);
        // mediaId is null before the media request has succeeded.
        return new FinalQualityChooser(playInfoList, mediaId);
    }


    @Override
    public void load() {
        // Entry point of the chain: auth parsing, then media request, with failures of either step
        // sent to the inherited callback.
        loadPlayInfo(contextRef.get(), new FlowCallback() {
            @Override
            public void onSuccess(String response) {
                fetchMediaInfo();
            }

            @Override
            public void onError(int code, String msg, String requestId) {
                if (callback != null) {
                    callback.onError(code, msg, requestId);
                }
            }
        });
    }

    @Override
    protected void cancelRequest() {
        // Null before the first request has been sent.
        if (mediaInfoRequest != null) {
            mediaInfoRequest.cancel();
        }
    }

    @Override
    protected boolean isSupported() {
        return false;
    }


    @Override
    public String getExtraToken() {
        return null;
    }

    public String getVideoId() {
        return options.getVid();
    }

    protected String getMediaId() {
        if (mediaListInfo != null) {
            return mediaListInfo.getMediaId();
        }
        return null;
    }

    protected PlayInfoList getPlayInfoList() {
        VcPlayerLog.w("dbg1022", "0824 mMediaListInfo  = " + mediaListInfo);
        if (mediaListInfo != null) {
            return mediaListInfo.getPlayInfoList();
        }
        return null;
    }
}
