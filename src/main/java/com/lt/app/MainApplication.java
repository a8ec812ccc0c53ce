/*
 * Creates the six plugins once when the process starts and keeps them in a package-visible list
 * that MainActivity reads, so each plugin lives as long as the app does.
 */
package com.lt.app;

import android.app.Application;

import com.lt.plugin.IPluginApplicationInit;
import com.lt.plugin.dlna.Dlna;
import com.lt.plugin.imei2.Imei2;
import com.lt.plugin.msa.Msa;
import com.lt.plugin.network.Network;
import com.lt.plugin.tobid.ToBid;
import com.lt.plugin.video.Video;

import bridge.JsApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Creates each plugin once for the app's life and runs the application init of those that have one.
 */
public class MainApplication extends Application {
    final List<JsApi> plugins = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // The list order is the order in which calls, links and splash requests are tried.
        Collections.addAll(plugins, new Dlna(), new Imei2(), new Msa(), new Network(), new ToBid(), new Video());
        for (JsApi plugin : plugins) {
            // Only plugins that implement IPluginApplicationInit are set up, and in list order.
            if (plugin instanceof IPluginApplicationInit) {
                ((IPluginApplicationInit) plugin).onApplicationCreate(this);
            }
        }
    }
}
