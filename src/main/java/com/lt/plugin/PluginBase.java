/*
 * Gives plugins short names for the sender calls: results and errors go to the call's callback,
 * and events go to the page through JsCallback.sendEvent.
 */
package com.lt.plugin;

import bridge.JsApi;
import bridge.JsCallback;

/**
 * A plugin with the common ways back to the page: results and errors of a call, and events on a
 * named channel.
 */
public abstract class PluginBase implements JsApi {
    public void sendResult(Object data, JsCallback callback) {
        JsResultSender.send(data, callback);
    }

    public void sendError(String message, JsCallback callback) {
        // Plain errors always carry code 1; use callbackError for any other code.
        JsResultSender.sendError(1, message, callback);
    }

    public void callbackSuccess(JsCallback callback) {
        // A success whose data is an empty string.
        JsResultSender.send(0, "", callback);
    }

    public void callbackError(int code, String message, JsCallback callback) {
        JsResultSender.sendError(code, message, callback);
    }

    public void notifyEvent(String channel, String event, String data) {
        JsCallback.sendEvent(channel, event, data);
    }

    public void notifyEventData(String channel, String event, Object data) {
        // The data object is turned into JSON text before it is sent.
        notifyEvent(channel, event, JsonBuilder.toJson(data));
    }
}
