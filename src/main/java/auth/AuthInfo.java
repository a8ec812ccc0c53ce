/*
 * Turns a play auth string into its fields: Base64 decoding comes first, then Gson maps the JSON
 * keys onto the fields of the same name, with detail read as a nested AuthDetail.
 */
package auth;

import com.lt.plugin.JsonBuilder;

import util.Base64Utils;

/**
 * A play auth: Base64 of a JSON object with the credentials that the VOD service's request carries
 * and the detail of the video it was issued for.
 */
public class AuthInfo {
    /**
     * Gson fills these fields only from the decoded JSON, and a key missing there leaves its field
     * null.
     */
    private String regionId;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String authInfo;
    private String playAuth;
    private String authKey;
    private AuthDetail detail;

    /**
     * @return null when the play auth is no such JSON
     */
    public static AuthInfo parse(String playAuth) {
        try {
            // Null input gives null without decoding; JSON that cannot be parsed gives null from
            // JsonBuilder.fromJson, and an IllegalArgumentException from the decode step is caught
            // below and also gives null.
            return playAuth == null ? null : JsonBuilder.fromJson(Base64Utils.decode(playAuth), AuthInfo.class);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String getRegionId() {
        return regionId;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getAuthInfo() {
        return authInfo;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public String getAuthKey() {
        return authKey;
    }

    public AuthDetail getDetail() {
        return detail;
    }
}
