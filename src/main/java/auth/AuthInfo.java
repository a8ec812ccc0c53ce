package auth;

import com.lt.plugin.JsonBuilder;

import util.Base64Utils;

/**
 * A play auth: Base64 of a JSON object with the credentials that the VOD service's request carries
 * and the detail of the video it was issued for.
 */
public class AuthInfo {
    private String accessKey;
    private String appId;
    private String userId;
    private String token;
    private String signature;
    private String timestamp;
    private String authKey;
    private AuthDetail detail;

    /**
     * @return null when the play auth is no such JSON
     */
    public static AuthInfo parse(String playAuth) {
        try {
            return playAuth == null ? null : JsonBuilder.fromJson(Base64Utils.decode(playAuth), AuthInfo.class);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getSignature() {
        return signature;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getAuthKey() {
        return authKey;
    }

    public AuthDetail getDetail() {
        return detail;
    }
}
