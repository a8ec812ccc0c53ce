/*
 * Carries results and events from Java into the page's JavaScript by building a script string and
 * evaluating it on the UI thread. Each instance is bound to one WebView and one call id. Events
 * instead use a single static page set by setPage, so events sent before setPage are dropped.
 */
package bridge;

import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * One JS call's way back to the page: each result is evaluated in the page's WebView as
 * {@code lt.onResult(id, code, data, keep)}, where keep tells the page to keep the callback for
 * more results. Events go to the page of the app with {@code lt.onEvent(channel, event, data)}.
 */
public class JsCallback {
    /**
     * Shared by every instance, and the last call to setPage wins.
     */
    private static WebView page;
    private final WebView webView;
    private final String id;

    public JsCallback(WebView webView, String id) {
        this.webView = webView;
        this.id = id;
    }

    /**
     * The WebView that events are sent to.
     */
    public static void setPage(WebView webView) {
        page = webView;
    }

    public void send(int code, String data, boolean keep) {
        // JSONObject.quote turns the id and the data into JS string literals with their quotes and
        // control characters escaped, so any text can be passed; code and keep are written bare as
        // a number and a boolean.
        evaluate(webView, "lt.onResult(" + JSONObject.quote(id) + "," + code + ","
                + JSONObject.quote(data) + "," + keep + ")");
    }

    public static void sendEvent(String channel, String event, String data) {
        // With no page set yet, the event is dropped without any error.
        if (page != null) {
            evaluate(page, "lt.onEvent(" + JSONObject.quote(channel) + "," + JSONObject.quote(event) + ","
                    + JSONObject.quote(data) + ")");
        }
    }

    // A WebView is used on the UI thread only, so a send from another thread is posted there.
    private static void evaluate(WebView webView, String script) {
        // Comparing the loopers tells whether the current thread is the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, null);
        } else {
            webView.post(() -> webView.evaluateJavascript(script, null));
        }
    }
}
