/*
 * Converts text to and from Base64 through UTF-8 bytes, using Android's Base64.DEFAULT flags.
 */
package util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class Base64Utils {
    private Base64Utils() {
    }

    public static String encode(String text) {
        // DEFAULT wraps output at 76 characters and ends it with a newline; decode accepts that
        // form.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    /**
     * @throws IllegalArgumentException for text that is no Base64
     */
    public static String decode(String base64) {
        return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
