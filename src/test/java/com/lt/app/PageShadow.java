/*
 * Records each script the app evaluates in a WebView, in order, so Page can read back the bridge's
 * results and events.
 */
package com.lt.app;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * The page's WebView: keeps every script that the app evaluates in it (results and events of the
 * bridge), and prints each one when echo is on.
 */
@Implements(WebView.class)
public class PageShadow extends ShadowWebView {
    /**
     * Static and shared by every Page, and safe to iterate while other threads add to it;
     * Page.start clears it.
     */
    public static final List<String> scripts = new CopyOnWriteArrayList<>();
    /**
     * Off unless set; Launcher turns it on.
     */
    static boolean echo = false;

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        scripts.add(script);
        if (echo) {
            System.out.println("page <- " + script);
        }
    }
}
