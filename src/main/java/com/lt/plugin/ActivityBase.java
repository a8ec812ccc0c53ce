/*
 * Hosts the page. onCreate builds a FrameLayout root with an AbsoluteLayout on top for plugin
 * views placed at absolute coordinates. callPlugin finds a plugin by its lower-cased simple class
 * name and invokes the named method by reflection, passing the parsed args, this activity and the
 * callback. Each permission request gets the next request code, and its callback is kept under
 * that code until an answer arrives. Every activity lifecycle step is passed on to each plugin
 * view that is a PlayerHost.
 */
package com.lt.plugin;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import bridge.JsApi;
import bridge.JsCallback;
import bridge.JsPlugin;
import bridge.PermissionCallback;
import bridge.PlayerHost;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's activity: a root layout with the plugins' views in an AbsoluteLayout on top, the
 * dispatch of JS calls to the plugins, and runtime permissions for them.
 */
public class ActivityBase extends AppCompatActivity implements PermissionHelper.PermissionResultListener {
    private FrameLayout rootLayout;
    private AbsoluteLayout pluginLayout;
    /**
     * Callbacks waiting for an answer, keyed by request code; each one is removed before it is
     * called, so it is answered only once.
     */
    private final SparseArray<PermissionCallback<Boolean, Boolean>> permissionCallbacks = new SparseArray<>();
    /**
     * Counts up from 1 with each request, so each pending request has a code of its own.
     */
    private int lastRequestCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new FrameLayout(this);
        pluginLayout = new AbsoluteLayout(this);
        // Added first, so a view that a subclass later adds at index 0, as MainActivity does, sits
        // beneath the plugin views.
        rootLayout.addView(pluginLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(rootLayout);
    }

    /**
     * The plugins that the page can call.
     */
    protected Collection<? extends JsApi> getPlugins() {
        // The default exposes no plugins, so every call gets error -1 and openVideoUrl returns
        // false.
        return Collections.emptyList();
    }

    public FrameLayout getRootLayout() {
        return rootLayout;
    }

    public void addPluginView(View view, AbsoluteLayout.LayoutParams params) {
        pluginLayout.addView(view, params);
    }

    /**
     * An id that is not found does nothing; a PlayerHost gets onDestroy before it is detached from
     * the layout.
     */
    public void removePluginView(int id) {
        View view = pluginLayout.findViewById(id);
        if (view != null) {
            if (view instanceof PlayerHost) {
                ((PlayerHost) view).onDestroy();
            }
            pluginLayout.removeView(view);
        }
    }

    /**
     * Calls the method of the plugin whose JS name (class name in lower case) is given, with the
     * JSON args. An unknown plugin or method, or args that are no JSON object, get error -1.
     */
    public void callPlugin(String plugin, String method, String args, JsCallback callback) {
        for (JsApi api : getPlugins()) {
            // Only the class name is lowered, so the JS name must already be lower case: class
            // Video matches "video" but not "Video". Locale.ROOT keeps the lowering the same under
            // any device locale.
            if (api.getClass().getSimpleName().toLowerCase(Locale.ROOT).equals(plugin)) {
                try {
                    // getMethod finds only public methods, inherited ones included, with exactly
                    // these three parameter types; any other signature raises
                    // NoSuchMethodException and becomes error -1.
                    Method target = api.getClass().getMethod(method, JSONObject.class, ActivityBase.class, JsCallback.class);
                    // Null or empty args become an empty object, so a call without args still
                    // works; any other text that is not a JSON object throws JSONException.
                    target.invoke(api, new JSONObject(args == null || args.isEmpty() ? "{}" : args), this, callback);
                } catch (InvocationTargetException e) {
                    // An exception thrown by the plugin method itself is rethrown unwrapped inside
                    // a RuntimeException, so no error result is sent to the page.
                    throw new RuntimeException(e.getCause());
                } catch (ReflectiveOperationException | JSONException e) {
                    JsResultSender.sendError(-1, e.toString(), callback);
                }
                // The first plugin whose name matches ends the search, even if its call failed.
                return;
            }
        }
        // Reached only when no plugin's name matched.
        JsResultSender.sendError(-1, "no plugin " + plugin, callback);
    }

    /**
     * @return true when a plugin opened the link, so the page does not load it
     */
    public boolean openVideoUrl(String url) {
        for (JsApi api : getPlugins()) {
            // Plugins are asked in order, and the first one to claim the link ends the search.
            if (api instanceof JsPlugin && ((JsPlugin) api).openVideoUrl(this, url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Answers at once when every permission is held; else asks, with a rationale first where
     * Android wants one, and answers from onRequestPermissionsResult or a declined rationale.
     */
    public void requestPermissions(PermissionCallback<Boolean, Boolean> callback, String[] permissions) {
        // When every permission is already held, the callback gets true for both answers and
        // nothing is registered.
        if (PermissionHelper.hasPermissions(this, permissions)) {
            callback.onPermissionResult(true, true);
            return;
        }
        // Pre-increment, so the first code handed out is 1.
        int requestCode = ++lastRequestCode;
        permissionCallbacks.put(requestCode, callback);
        PermissionHelper.PermissionRequest request = new PermissionHelper.PermissionRequest(this, requestCode, permissions);
        request.rationaleMessageId = R.string.permission_rationale;
        PermissionHelper.requestPermissions(request);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A code with no stored callback, such as one requested elsewhere, is ignored here.
        PermissionCallback<Boolean, Boolean> callback = permissionCallbacks.get(requestCode);
        if (callback != null) {
            permissionCallbacks.remove(requestCode);
            // Starts true only when there are results, so an empty array gives false for both; for
            // example, the results GRANTED and DENIED give granted false and partlyGranted true.
            boolean granted = grantResults.length > 0;
            boolean partlyGranted = false;
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    partlyGranted = true;
                } else {
                    granted = false;
                }
            }
            callback.onPermissionResult(granted, partlyGranted);
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // Answers false for both and drops the callback, the same as a full denial.
        PermissionCallback<Boolean, Boolean> callback = permissionCallbacks.get(requestCode);
        if (callback != null) {
            permissionCallbacks.remove(requestCode);
            callback.onPermissionResult(false, false);
        }
    }

    @Override
    protected void onStart() {
        // Hosts start after the activity's own start; in onPause, onStop and onDestroy they are
        // told before super, so teardown runs in the reverse order of setup.
        super.onStart();
        for (PlayerHost host : playerHosts()) {
            host.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (PlayerHost host : playerHosts()) {
            host.onResume();
        }
    }

    @Override
    protected void onPause() {
        for (PlayerHost host : playerHosts()) {
            host.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        for (PlayerHost host : playerHosts()) {
            host.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // A view already taken out by removePluginView got its onDestroy then and is no longer a
        // child, so it is not told twice.
        for (PlayerHost host : playerHosts()) {
            host.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * A fresh snapshot of the current children on each call, so views added or removed later are
     * seen by the next lifecycle step; only direct children count.
     */
    private List<PlayerHost> playerHosts() {
        List<PlayerHost> hosts = new ArrayList<>();
        for (int i = 0; i < pluginLayout.getChildCount(); i++) {
            View child = pluginLayout.getChildAt(i);
            if (child instanceof PlayerHost) {
                hosts.add((PlayerHost) child);
            }
        }
        return hosts;
    }
}
