package com.alivc.player;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Stand-in for the native media player SDK's key functions (not served), plain: a random client
 * value, its encoded form for a request, and a stream key and circle count derived from the auth,
 * video id and time by a digest.
 */
public class TBMPlayer {
    private static final SecureRandom random = new SecureRandom();

    public static String getClientRand() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static String getEncryptRand(String clientRand) {
        return Base64.encodeToString(clientRand.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String getKey(String authorization, String videoId, String now) {
        byte[] digest = digest(authorization + "|" + videoId + "|" + now);
        return Base64.encodeToString(digest, Base64.NO_WRAP);
    }

    public static int getCircleCount(String authorization, String videoId, String now) {
        return 1 + (digest(authorization + "|" + videoId + "|" + now)[0] & 0x0f);
    }

    private static byte[] digest(String value) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
