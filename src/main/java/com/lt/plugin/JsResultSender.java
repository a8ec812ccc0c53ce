/*
 * Every overload ends in callback.send, so all results take the same lt.onResult path; the methods
 * differ only in which of code, data and keep they fix.
 */
package com.lt.plugin;

import android.view.View;

import bridge.JsCallback;

/**
 * Sends a call's result to the page: a code (0 for success), the data (JSON text or a message), and
 * whether the page keeps the callback for more results.
 */
public final class JsResultSender {
    private JsResultSender() {
    }

    public static void send(int code, String data, JsCallback callback, boolean keep) {
        callback.send(code, data, keep);
    }

    public static void send(int code, String data, JsCallback callback) {
        // With keep false, the page drops the callback after this one result.
        send(code, data, callback, false);
    }

    /**
     * A success with the data as JSON.
     */
    public static void send(Object data, JsCallback callback) {
        // The data is turned into JSON by Gson, so a map with a=1 is sent as the text {"a":1}.
        send(0, JsonBuilder.toJson(data), callback, false);
    }

    public static void sendSuccess(String data, JsCallback callback) {
        send(0, data, callback, false);
    }

    public static void sendResult(String data, JsCallback callback) {
        send(0, data, callback, false);
    }

    public static void sendResult(int code, String data, JsCallback callback, boolean keep) {
        send(code, data, callback, keep);
    }

    public static void sendWrappedResult(int code, String data, JsCallback callback, boolean keep) {
        send(code, data, callback, keep);
    }

    /**
     * Despite its name, this goes to the call's own callback and not through lt.onEvent; pass keep
     * as true to send several.
     */
    public static void sendEvent(int code, String data, JsCallback callback, boolean keep) {
        send(code, data, callback, keep);
    }

    public static void sendError(int code, String message, JsCallback callback) {
        send(code, message, callback, false);
    }

    /**
     * Delegates to View.generateViewId, whose ids do not clash with the resource ids built into
     * the app.
     */
    public static int generateViewId() {
        return View.generateViewId();
    }
}
