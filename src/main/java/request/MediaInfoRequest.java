package request;

import android.content.Context;
import android.net.Uri;

import com.lt.plugin.JsonBuilder;
import com.lt.plugin.R;

import media.MediaListInfo;

import net.Request;

/**
 * Asks the VOD service (its address is the setting R.string.vod_service_url) for the media info of
 * a video, with the credentials of its play auth and the client's key.
 */
public class MediaInfoRequest extends Request<MediaListInfo> {
    private final String url;

    public MediaInfoRequest(Context context, String regionId, String videoId, String securityToken, String accessKeyId,
                            String accessKeySecret, String authInfo, String playAuth, String key,
                            RequestCallback<MediaListInfo> callback) {
        super(callback);
        url = Uri.parse(context.getString(R.string.vod_service_url)).buildUpon()
                .appendPath("media")
                .appendQueryParameter("VideoId", videoId)
                .appendQueryParameter("RegionId", regionId)
                .appendQueryParameter("AccessKeyId", accessKeyId)
                .appendQueryParameter("AccessKeySecret", accessKeySecret)
                .appendQueryParameter("SecurityToken", securityToken)
                .appendQueryParameter("AuthInfo", authInfo)
                .appendQueryParameter("PlayAuth", playAuth)
                .appendQueryParameter("Rand", key)
                .build().toString();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected MediaListInfo parse(String response) {
        MediaListInfo info = JsonBuilder.fromJson(response, MediaListInfo.class);
        return info == null || info.getPlayInfoList() == null ? null : info;
    }
}
