/*
 * Builds the GET address once, in the constructor, from the configured base, a media path segment
 * and one query parameter per non-null credential. Request then fetches it, and parse turns the
 * JSON into a MediaListInfo.
 */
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
        // Parallel arrays: each name is sent with the value at the same index, so both arrays must
        // keep the same order.
        String[] names = {"VideoId", "RegionId", "AccessKeyId", "AccessKeySecret", "SecurityToken", "AuthInfo", "PlayAuth", "Rand"};
        String[] values = {videoId, regionId, accessKeyId, accessKeySecret, securityToken, authInfo, playAuth, key};
        Uri.Builder builder = Uri.parse(context.getString(R.string.vod_service_url)).buildUpon().appendPath("media");
        for (int i = 0; i < names.length; i++) {
            // Only the values that the play auth holds are sent.
            if (values[i] != null) {
                // The builder percent-encodes each value.
                builder.appendQueryParameter(names[i], values[i]);
            }
        }
        url = builder.build().toString();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected MediaListInfo parse(String response) {
        MediaListInfo info = JsonBuilder.fromJson(response, MediaListInfo.class);
        // An answer that yields no object, or no streams, counts as unexpected, so Request reports
        // it as an error carrying the body.
        return info == null || info.getPlayInfoList() == null ? null : info;
    }
}
