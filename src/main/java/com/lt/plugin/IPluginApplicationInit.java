/*
 * MainApplication calls this once for each implementing plugin from its onCreate.
 */
package com.lt.plugin;

import android.app.Application;

/**
 * A plugin that is set up once when the app starts.
 */
public interface IPluginApplicationInit {
    void onApplicationCreate(Application application);
}
