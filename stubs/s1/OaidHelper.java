/*
 * Calls back at once with the static error if set, otherwise the static oaid.
 */
package s1;

import android.content.Context;

/**
 * Stand-in for the phone's OAID helper (not served): answers from the phone's state, an empty OAID
 * unless a test or the launcher sets one, or the error that a test sets.
 */
public class OaidHelper {
    public static String oaid = "";
    public static Exception error = null;

    public static void getOaid(Context context, OaidCallback callback) {
        if (error != null) {
            callback.onError(error);
        } else {
            callback.onSuccess(oaid);
        }
    }
}
