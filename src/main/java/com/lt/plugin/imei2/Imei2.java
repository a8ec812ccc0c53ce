/*
 * Answers a JavaScript request with one JSON field "imei", filled with the value that
 * DeviceIdProvider.fetchImei delivers asynchronously to its callback.
 */
package com.lt.plugin.imei2;

import com.lt.plugin.ActivityBase;
import com.lt.plugin.JsResultSender;
import com.lt.plugin.JsonBuilder;

import bridge.JsApi;
import bridge.JsCallback;

import l3.DeviceIdProvider;

import org.json.JSONObject;

public class Imei2 implements JsApi {

    public void request(JSONObject request, ActivityBase activity, JsCallback callback) {
        // No reply is sent here; the callback is answered only when fetchImei invokes the lambda.
        DeviceIdProvider.fetchImei(activity, imei -> sendImei(callback, imei));
    }

    private static void sendImei(JsCallback callback, String imei) {
        JsResultSender.send(JsonBuilder.create(1)
                .put("imei", imei)
                .build(), callback);
    }
}
