/*
 * Builds the page's WebView, exposes this activity to page JS as ltBridge, sends link navigation
 * to the plugins, and then loads the bundled index.html. Page calls come in through call and are
 * handed to ActivityBase.callPlugin with a callback bound to this WebView and the call id.
 */
package com.lt.app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lt.plugin.ActivityBase;

import bridge.JsApi;
import bridge.JsCallback;
import bridge.SplashAdProvider;

import java.util.Collection;

/**
 * The launcher: the app's page in a WebView, whose JS calls the plugins through the bridge
 * {@code ltBridge.call(plugin, method, argsJson, callbackId)}. A splash ad runs first where a
 * plugin shows one.
 */
public class MainActivity extends ActivityBase {
    private WebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "ltBridge");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the link itself.
                return openVideoUrl(url);
            }
        });
        // Index 0 puts the WebView under the plugin layer that ActivityBase added first, so plugin
        // views draw on top of the page.
        getRootLayout().addView(webView, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Set before the page loads, so plugin events from then on reach this WebView.
        JsCallback.setPage(webView);
        webView.loadUrl("file:///android_asset/index.html");
        // Only the first plugin that shows a splash does so, and the plugins after it are not
        // asked.
        for (JsApi plugin : getPlugins()) {
            if (plugin instanceof SplashAdProvider && ((SplashAdProvider) plugin).showSplash(this)) {
                break;
            }
        }
    }

    @Override
    protected Collection<JsApi> getPlugins() {
        return ((MainApplication) getApplication()).plugins;
    }

    /**
     * The page's call; JS calls arrive on a thread of their own, the plugins run on the UI thread.
     */
    @JavascriptInterface
    public void call(String plugin, String method, String args, String callbackId) {
        // A new JsCallback for each call binds the page's callback id to this WebView.
        runOnUiThread(() -> callPlugin(plugin, method, args, new JsCallback(webView, callbackId)));
    }
}
