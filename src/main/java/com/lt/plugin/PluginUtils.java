/*
 * Two static helpers: one hides a screen's action bar, the other registers a broadcast receiver
 * with the flag that newer Android versions require.
 */
package com.lt.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public final class PluginUtils {
    private PluginUtils() {
    }

    /**
     * A plugin's own screen shows no action bar.
     */
    public static void setupActivity(AppCompatActivity activity) {
        ActionBar actionBar = activity.getSupportActionBar();
        // When there is no action bar, for example under a theme without one, there is nothing to
        // hide.
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Registers a receiver of the app's own broadcasts of one action.
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, String action) {
        IntentFilter filter = new IntentFilter(action);
        // The flag exists from API 33; RECEIVER_NOT_EXPORTED limits delivery to broadcasts from
        // this app, and older versions take no flag at all.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
