/*
 * Runs one HTTP GET on the SaasPlayer executor and reads the body as UTF-8. A status of 400 or
 * more becomes an error built from the body's fields; any other status goes to parse. Every
 * outcome passes through deliver, which posts to the handler when one is set and drops the outcome
 * if cancel came first.
 */
package net;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import player.SaasPlayer;

/**
 * An HTTP GET to a service answering JSON, run on the player's executor; its result is delivered on
 * the handler, if one is set. Each answer carries the service's requestId; a failed one also code
 * and message.
 */
public abstract class Request<T> {
    public interface RequestCallback<T> {
        void onSuccess(T result, String requestId);

        void onError(int code, String msg, String requestId);
    }

    private final RequestCallback<T> callback;
    private Handler handler;
    /**
     * Volatile, because cancel is called on one thread and read on the thread where the result is
     * delivered.
     */
    private volatile boolean cancelled;

    protected Request(RequestCallback<T> callback) {
        this.callback = callback;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void cancel() {
        cancelled = true;
    }

    public void execute() {
        SaasPlayer.getExecutor().execute(this::run);
    }

    protected abstract String getUrl();

    /**
     * @return null when the answer is not the expected JSON
     */
    protected abstract T parse(String response);

    private void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(getUrl()).openConnection();
            // Connecting and reading each give up after 10 s, which comes back as an IOException
            // and so as code -1.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int status = connection.getResponseCode();
            String response = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
            if (status >= 400) {
                JSONObject error = new JSONObject(response);
                // The code comes from the body, falling back to the HTTP status: a 404 whose body
                // has no code, or that has no error stream at all, reports 404. A body that is not
                // JSON ends in the catch with -1.
                deliverError(error.optInt("code", status), error.optString("message"), error.optString("requestId"));
                return;
            }
            T result = parse(response);
            if (result == null) {
                // Here the code is the HTTP status, such as 200, and the raw body becomes the
                // message.
                deliverError(status, "unexpected answer: " + response, "");
            } else {
                // Read from the answer's top level; an answer that parsed but is not a JSON object
                // throws here and reports -1.
                String requestId = new JSONObject(response).optString("requestId");
                deliver(() -> callback.onSuccess(result, requestId));
            }
        } catch (IOException | JSONException e) {
            deliverError(-1, e.toString(), "");
        }
    }

    private void deliverError(int code, String message, String requestId) {
        deliver(() -> callback.onError(code, message, requestId));
    }

    private void deliver(Runnable result) {
        // Checked when the result runs, not when it is produced, so a cancel after the request
        // finished but before the handler ran still drops it.
        Runnable once = () -> {
            if (!cancelled) {
                result.run();
            }
        };
        if (handler != null) {
            handler.post(once);
        } else {
            // Without a handler, the callback runs on the executor thread.
            once.run();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "{}";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Keeps reading until read returns -1 at the end of the stream.
            while ((n = stream.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
