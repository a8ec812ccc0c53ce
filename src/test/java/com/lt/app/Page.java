package com.lt.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part, as Android and the page would do it under Robolectric: starts the app at
 * MainActivity, makes the page's JS calls through the bridge, navigates to links, answers
 * permission prompts (granted unless deny is set) and starts the activities that the app starts.
 */
public class Page {
    static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};
    private static final List<Service> services = new ArrayList<>();
    public final MainActivity activity;
    public final WebView webView;
    public final List<Activity> started = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    public boolean deny = false;
    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();
    private int lastCallId = 0;

    private Page(MainActivity activity) {
        this.activity = activity;
        this.webView = (WebView) activity.getRootLayout().getChildAt(0);
    }

    public static Page start() {
        PageShadow.scripts.clear();
        // A new install: the manifest's permissions are asked for when the app needs them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        services.clear();
        bindServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Page page = new Page(controller.get());
        page.controllers.add(controller);
        page.settle(0);
        // The app's first two seconds pass: a splash ad runs its course.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        page.settle(0);
        return page;
    }

    /**
     * Android creates a service of the app for the first client that binds it; here each service
     * of the manifest is created at start and its binder handed to the clients that bind it.
     */
    private static void bindServices() {
        Application application = RuntimeEnvironment.getApplication();
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_SERVICES);
            for (ServiceInfo serviceInfo : info.services) {
                Class<? extends Service> type = Class.forName(serviceInfo.name).asSubclass(Service.class);
                Intent intent = new Intent(application, type);
                Service service = Robolectric.setupService(type);
                services.add(service);
                shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent,
                        new ComponentName(application, type), service.onBind(intent));
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The app's service of this class.
     */
    public static <T extends Service> T service(Class<T> type) {
        for (Service service : services) {
            if (type.isInstance(service)) {
                return type.cast(service);
            }
        }
        throw new IllegalArgumentException(type.getName());
    }

    /**
     * The app's instance of a plugin.
     */
    public <T> T plugin(Class<T> type) {
        for (Object plugin : activity.getPlugins()) {
            if (type.isInstance(plugin)) {
                return type.cast(plugin);
            }
        }
        throw new IllegalArgumentException(type.getName());
    }

    /**
     * lt.call(plugin, method, args) of the page; returns the call's id.
     */
    public String call(String plugin, String method, String args) {
        String id = String.valueOf(++lastCallId);
        ((MainActivity) shadowOf(webView).getJavascriptInterface("ltBridge")).call(plugin, method, args, id);
        settle(0);
        return id;
    }

    /**
     * A link that the page navigates to: true when the app opened it itself.
     */
    public boolean navigate(String url) {
        boolean handled = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        settle(0);
        return handled;
    }

    /**
     * Runs the UI thread for at least the given time, answering prompts and starting activities
     * as they come.
     */
    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            answerPermissions(activity);
            for (Activity other : new ArrayList<>(started)) {
                answerPermissions(other);
            }
            startActivities();
            rotate();
            if (millis > 0) {
                try {
                    Thread.sleep(10); // the app's other threads run meanwhile
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The scripts that the app evaluated in the page for the call with this id.
     */
    public List<String> results(String id) {
        return scripts("lt.onResult(\"" + id + "\",");
    }

    /**
     * The results of the call with this id, waiting up to five seconds for the first.
     */
    public List<String> awaitResults(String id) {
        for (int i = 0; i < 100 && results(id).isEmpty(); i++) {
            settle(50);
        }
        return results(id);
    }

    public List<String> events(String channel) {
        return scripts("lt.onEvent(\"" + channel + "\",");
    }

    private static List<String> scripts(String prefix) {
        List<String> scripts = new ArrayList<>();
        for (String script : PageShadow.scripts) {
            if (script.startsWith(prefix)) {
                scripts.add(script);
            }
        }
        return scripts;
    }

    private void answerPermissions(Activity target) {
        ShadowActivity.PermissionsRequest request = shadowOf(target).getLastRequestedPermission();
        if (request == null || answered.contains(request)) {
            return;
        }
        answered.add(request);
        if (PageShadow.echo) {
            System.out.println("prompt " + Arrays.toString(request.requestedPermissions) + " -> " + (deny ? "denied" : "granted"));
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, deny ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED);
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        if (deny) {
            application.denyPermissions(request.requestedPermissions);
        } else {
            application.grantPermissions(request.requestedPermissions);
        }
        target.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * Turns the screen as an activity asks, as the phone would.
     */
    private void rotate() {
        for (ActivityController<? extends Activity> controller : controllers) {
            Activity target = controller.get();
            int requested = target.getRequestedOrientation();
            boolean landscape = requested == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    || requested == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            boolean portrait = requested == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            int current = target.getResources().getConfiguration().orientation;
            if (!target.isFinishing() && (landscape && current != Configuration.ORIENTATION_LANDSCAPE
                    || portrait && current != Configuration.ORIENTATION_PORTRAIT)) {
                RuntimeEnvironment.setQualifiers(landscape ? "+land" : "+port");
                controller.configurationChange();
                // Android tells the dialogs' windows too
                for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
                    dialog.getWindow().getDecorView().dispatchConfigurationChanged(target.getResources().getConfiguration());
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    private void startActivities() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() == null) {
                continue; // Android's own screens, such as the permission prompt
            }
            try {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                if (PageShadow.echo) {
                    System.out.println("started " + type.getName());
                }
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
                controllers.add(controller);
                started.add(controller.get());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
