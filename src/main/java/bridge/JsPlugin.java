package bridge;

import android.content.Context;

/**
 * A plugin that is also asked about each link the page navigates to.
 */
public interface JsPlugin extends JsApi {
    /**
     * @return true when the plugin opened the link itself, so the WebView does not load it
     */
    boolean openVideoUrl(Context context, String url);
}
