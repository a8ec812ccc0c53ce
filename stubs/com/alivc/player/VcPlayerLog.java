package com.alivc.player;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the native media player SDK's log (not served): Android's log, on while enabled,
 * with the request id of the record that is open.
 */
public class VcPlayerLog {
    private static volatile boolean enabled = false;
    private static volatile String record = null;

    public static void enableLog() {
        enabled = true;
    }

    public static void disableLog() {
        enabled = false;
    }

    public static void startRecord(Context context, String requestId) {
        record = requestId;
    }

    public static void close(Context context, boolean upload) {
        record = null;
    }

    public static void d(String tag, String message) {
        if (enabled) {
            Log.d(tag, line(message));
        }
    }

    public static void w(String tag, String message) {
        if (enabled) {
            Log.w(tag, line(message));
        }
    }

    public static void e(String tag, String message) {
        Log.e(tag, line(message));
    }

    private static String line(String message) {
        return record == null ? message : "[" + record + "] " + message;
    }
}
