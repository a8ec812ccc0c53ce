/*
 * Exposes DLNA AV transport operations as methods callable from JavaScript. Each method parses its
 * JSON args into a model object with JsonBuilder and hands it to one shared
 * DlnaAvTransportController. The controller's outcome is passed back through a DlnaCallback, which
 * turns completion, error and result events into JS replies. The controller is created on
 * whichever call arrives first and is reused for every later call.
 */
package com.lt.plugin.dlna;

import com.lt.plugin.ActivityBase;
import com.lt.plugin.JsResultSender;
import com.lt.plugin.JsonBuilder;

import bridge.JsApi;
import bridge.JsCallback;

import model.ConnectOptions;
import model.DeviceRef;
import model.ImageMedia;
import model.MediaObject;
import model.SeekRequest;
import model.VideoMedia;

import org.json.JSONObject;

public class Dlna implements JsApi {
    /**
     * Created lazily by whichever call comes first, using that call's activity. Later activities
     * are not passed to it.
     */
    private DlnaAvTransportController client = null;

    /**
     * Every public method repeats this null check, so any method can be the first one called.
     * Audio is parsed as MediaObject, image and video as their own types, and all three go to
     * setAvTransportUri.
     */
    public void audioResource(JSONObject args, ActivityBase activity, JsCallback callback) {
        if (client == null) {
            client = new DlnaAvTransportController(activity);
        }
        MediaObject audio = JsonBuilder.fromJson(args.toString(), MediaObject.class);
        client.setAvTransportUri(audio, new DlnaCallback(callback));
    }

    /**
     * The args are ignored here; the controller is asked only for its device list.
     */
    public void devices(JSONObject args, ActivityBase activity, JsCallback callback) {
        if (client == null) {
            client = new DlnaAvTransportController(activity);
        }
        client.getDevices(new DlnaCallback(callback));
    }

    public void imageResource(JSONObject args, ActivityBase activity, JsCallback callback) {
        if (client == null) {
            client = new DlnaAvTransportController(activity);
        }
        ImageMedia image = JsonBuilder.fromJson(args.toString(), ImageMedia.class);
        client.setAvTransportUri(image, new DlnaCallback(callback));
    }

    /**
     * mediaInfo, pause, play, positionInfo and stop all parse the same DeviceRef shape and differ
     * only in which controller method they call.
     */
    public void mediaInfo(JSONObject args, ActivityBase activity, JsCallback callback) {
        if (client == null) {
            client = new DlnaAvTransportController(activity);
        }
        DeviceRef device = JsonBuilder.fromJson(args.toString(), DeviceRef.class);
        client.getMediaInfo(device, new DlnaCallback(callback));
    }

    public void pause(JSONObject args, ActivityBase activity, JsCallback callback) {
        if (client == null) {
            client = new DlnaAvTransportController(activity);
        }
        DeviceRef device = JsonBuilder.fromJson(args.toString(), DeviceRef.class);
        client.pause(device, new DlnaCallback(callback));
    }

    public void play(JSONObject args, ActivityBase activity, JsCallback callback) {
        if (client == null) {
            client = new DlnaAvTransportController(activity);
        }
        DeviceRef device = JsonBuilder.fromJson(args.toString(), DeviceRef.class);
        client.play(device, new DlnaCallback(callback));
    }

    public void positionInfo(JSONObject args, ActivityBase activity, JsCallback callback) {
        if (client == null) {
            client = new DlnaAvTransportController(activity);
        }
        DeviceRef device = JsonBuilder.fromJson(args.toString(), DeviceRef.class);
        client.getPositionInfo(device, new DlnaCallback(callback));
    }

    /**
     * search is the only method that builds its callback with wrapResult true, so its results go
     * out through sendWrappedResult rather than sendResult.
     */
    public void search(JSONObject args, ActivityBase activity, JsCallback callback) {
        if (client == null) {
            client = new DlnaAvTransportController(activity);
        }
        ConnectOptions search = JsonBuilder.fromJson(args.toString(), ConnectOptions.class);
        client.connect(search, new DlnaCallback(callback, true));
    }

    /**
     * seek parses a SeekRequest instead of a DeviceRef, so the target position travels with the
     * device reference.
     */
    public void seek(JSONObject args, ActivityBase activity, JsCallback callback) {
        if (client == null) {
            client = new DlnaAvTransportController(activity);
        }
        SeekRequest seek = JsonBuilder.fromJson(args.toString(), SeekRequest.class);
        client.seek(seek, new DlnaCallback(callback));
    }

    public void stop(JSONObject args, ActivityBase activity, JsCallback callback) {
        if (client == null) {
            client = new DlnaAvTransportController(activity);
        }
        DeviceRef device = JsonBuilder.fromJson(args.toString(), DeviceRef.class);
        client.stop(device, new DlnaCallback(callback));
    }

    public void videoResource(JSONObject args, ActivityBase activity, JsCallback callback) {
        if (client == null) {
            client = new DlnaAvTransportController(activity);
        }
        VideoMedia video = JsonBuilder.fromJson(args.toString(), VideoMedia.class);
        client.setAvTransportUri(video, new DlnaCallback(callback));
    }

    /**
     * Adapts controller events to JS replies: completion sends an empty string, every error uses
     * code 1 with the controller's message, and results are serialized to JSON first.
     */
    private static class DlnaCallback extends DlnaAvTransportController.Callback {
        private final JsCallback callback;
        private final boolean wrapResult;

        /**
         * Defaults to an unwrapped result, which is what every operation except search uses.
         */
        DlnaCallback(JsCallback callback) {
            this(callback, false);
        }

        DlnaCallback(JsCallback callback, boolean wrapResult) {
            this.callback = callback;
            this.wrapResult = wrapResult;
        }

        @Override
        public void onComplete() {
            // Completion carries no payload, so an empty string is sent as the result.
            JsResultSender.sendResult("", callback);
        }

        @Override
        public void onError(String errorMsg) {
            // The code is always 1 whatever the failure, so callers can tell failures apart only
            // by errorMsg.
            JsResultSender.sendError(1, errorMsg, callback);
        }

        @Override
        public void onResult(Object result) {
            if (wrapResult) {
                // The wrapped form sends status 0 together with the JSON; the plain form sends the
                // JSON alone.
                JsResultSender.sendWrappedResult(0, JsonBuilder.toJson(result), callback, true);
            } else {
                JsResultSender.sendResult(JsonBuilder.toJson(result), callback);
            }
        }
    }
}
