/*
 * Drives the app under Robolectric as the phone and the WebView page would. start clears the
 * shared script log, denies the manifest's permissions, creates the manifest's services and hands
 * their binders to bindService, then launches MainActivity and lets two seconds of UI time pass.
 * call and navigate act as the page, and each ends with settle. settle idles the main looper,
 * answers permission prompts and rationale dialogs, tells new network callbacks of the active
 * network, builds the activities the app started and turns activities that ask for another
 * orientation. results and events read back what PageShadow recorded.
 */
package com.lt.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The host's part, as Android and the page would do it under Robolectric: starts the app at
 * MainActivity, makes the page's JS calls through the bridge, navigates to links, answers
 * permission prompts (granted unless deny is set) and their rationale (accepted unless decline is
 * set), tells network callbacks of the phone's network and starts the activities that the app starts.
 */
public class Page {
    /**
     * Denied on every start, so the app finds them ungranted and has to prompt for them.
     */
    static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};
    /**
     * Static so that service works without a Page; each start clears and refills it.
     */
    private static final List<Service> services = new ArrayList<>();
    public final MainActivity activity;
    public final WebView webView;
    /**
     * Activities built from the app's startActivity intents, in order; their permission prompts
     * are answered like MainActivity's.
     */
    public final List<Activity> started = new ArrayList<>();
    /**
     * MainActivity's controller comes first, then one per started activity; rotate walks them all.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    public boolean deny = false;
    public boolean decline = false;
    /**
     * Robolectric keeps returning the last request, so each answered request is remembered here
     * and answered only once.
     */
    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();
    /**
     * Callbacks already looked at, so each newly registered one hears the active network once.
     */
    private final Set<ConnectivityManager.NetworkCallback> told = new HashSet<>();
    private int lastCallId = 0;

    private Page(MainActivity activity) {
        this.activity = activity;
        // The root layout's first child is taken to be the page's WebView; anything else there
        // fails the cast.
        this.webView = (WebView) activity.getRootLayout().getChildAt(0);
    }

    public static Page start() {
        // The log is static and ids restart at 1 for each Page, so without clearing, results("1")
        // would also match a previous page's call.
        PageShadow.scripts.clear();
        // A new install: the manifest's permissions are asked for when the app needs them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        services.clear();
        // Bound before the activity is built, so bindService calls made while it is created
        // already find a binder.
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
            // GET_SERVICES fills info.services with the manifest's services; each one must name a
            // Service subclass on the class path, or start fails.
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_SERVICES);
            for (ServiceInfo serviceInfo : info.services) {
                Class<? extends Service> type = Class.forName(serviceInfo.name).asSubclass(Service.class);
                Intent intent = new Intent(application, type);
                // setupService creates the service, and its one onBind result is the binder that
                // every client of that intent gets.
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
        // The first created service that is an instance of the type is returned; if there is none,
        // it throws with the type's name.
        for (Service service : services) {
            if (type.isInstance(service)) {
                return type.cast(service);
            }
        }
        throw new IllegalArgumentException(type.getName());
    }

    /**
     * The controller of an activity of the run, to take it through its lifecycle as Android would.
     */
    public ActivityController<? extends Activity> controller(Activity activity) {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new IllegalArgumentException(activity.toString());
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
        // Ids count from 1 per Page, so the first call gets "1". The object registered as ltBridge
        // is MainActivity itself, and it is called directly with that id.
        String id = String.valueOf(++lastCallId);
        ((MainActivity) shadowOf(webView).getJavascriptInterface("ltBridge")).call(plugin, method, args, id);
        // Only one pass runs here: work done on other threads may answer later, which is what
        // awaitResults waits for.
        settle(0);
        return id;
    }

    /**
     * A link that the page navigates to: true when the app opened it itself.
     */
    public boolean navigate(String url) {
        // The WebView asks its client this before loading a link; true means the app took the link
        // and the WebView loads nothing.
        boolean handled = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        settle(0);
        return handled;
    }

    /**
     * Runs the UI thread for at least the given time, answering prompts and starting activities
     * as they come.
     */
    public void settle(long millis) {
        // With millis 0, end equals the start time, so the loop makes exactly one pass.
        long last = System.currentTimeMillis();
        long end = last + millis;
        do {
            // Everything due on the UI thread runs first, so prompts, dialogs, callbacks and
            // started activities that this work produced are handled in the same pass.
            shadowOf(Looper.getMainLooper()).idle();
            answerPermissions(activity);
            for (Activity other : new ArrayList<>(started)) {
                answerPermissions(other);
            }
            answerRationale();
            tellNetworkCallbacks();
            startActivities();
            rotate();
            if (millis > 0) {
                try {
                    Thread.sleep(10); // the app's other threads run meanwhile
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                // the UI thread's clock keeps up with the time that passed
                long now = System.currentTimeMillis();
                // Each pass advances the clock by the real elapsed time, so delayed posts fire in
                // step with the other threads: settle(300) makes about thirty 10 ms passes and
                // moves the clock about 300 ms.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(now - last));
                last = now;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The scripts that the app evaluated in the page for the call with this id.
     */
    public List<String> results(String id) {
        // The comma after the quoted id keeps id "1" from matching the results of call "12".
        return scripts("lt.onResult(\"" + id + "\",");
    }

    /**
     * The results of the call with this id, waiting up to five seconds for the first.
     */
    public List<String> awaitResults(String id) {
        // Up to 100 settles of at least 50 ms each, about five seconds; after that it returns
        // whatever there is, possibly an empty list.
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
        // Iterates a snapshot of the shared log, in evaluation order, so scripts that other
        // threads add meanwhile don't disturb it.
        for (String script : PageShadow.scripts) {
            if (script.startsWith(prefix)) {
                scripts.add(script);
            }
        }
        return scripts;
    }

    /**
     * Answers a prompt as Android does, through the activity's result dispatch for permission
     * requests. A refused permission wants a rationale the next time it is asked for.
     */
    private void answerPermissions(Activity target) {
        ShadowActivity.PermissionsRequest request = shadowOf(target).getLastRequestedPermission();
        // When there is no request, or the last one was already answered, the activity is left
        // untouched.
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
            // Denied permissions stay denied for later checks and are marked so that
            // shouldShowRequestPermissionRationale answers true on the app's next check.
            application.denyPermissions(request.requestedPermissions);
            for (String permission : request.requestedPermissions) {
                shadowOf(target.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
            }
        } else {
            application.grantPermissions(request.requestedPermissions);
        }
        Intent data = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // Results are dispatched under the key Activity uses for permission requests, so the
        // answer reaches the activity's onRequestPermissionsResult as a real prompt's would.
        shadowOf(target).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, data);
    }

    /**
     * The user answers a rationale dialog that the app shows: accepted unless decline is set.
     */
    private void answerRationale() {
        // Only the latest dialog is looked at; once it is dismissed, isShowing keeps it from being
        // clicked again on later passes.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            if (PageShadow.echo) {
                TextView message = dialog.findViewById(android.R.id.message);
                System.out.println("rationale \"" + message.getText() + "\" -> " + (decline ? "declined" : "accepted"));
            }
            ((AlertDialog) dialog).getButton(decline ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    /**
     * As Android does, a newly registered network callback hears the current network.
     */
    private void tellNetworkCallbacks() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Iterates a copy, so callbacks registered or unregistered while one is being told don't
        // disturb the loop.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(manager).getNetworkCallbacks())) {
            // told.add runs first, so a callback first seen while there is no active network is
            // marked and gets no onAvailable here; only later network changes reach it.
            if (told.add(callback) && manager.getActiveNetwork() != null) {
                callback.onAvailable(manager.getActiveNetwork());
            }
        }
    }

    /**
     * The phone loses its network (false) or gets it back (true); Robolectric tells the registered
     * network callbacks (onLost, onAvailable).
     */
    public void setOnline(boolean online) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // This needs a non-null active NetworkInfo; its connection status and the default
        // network's activity are flipped together.
        shadowOf(manager.getActiveNetworkInfo()).setConnectionStatus(online);
        shadowOf(manager).setDefaultNetworkActive(online);
        settle(0);
    }

    /**
     * Puts the phone on a WiFi network (interface wlan0, a /24 address), its default network.
     */
    public static void joinWifi(String ssid, String bssid, String ip, int rssi, String dns) throws UnknownHostException {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        // A connected WiFi NetworkInfo becomes the active one, and the Network read next is the
        // one the capabilities and link properties are tied to.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        android.net.Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // VALIDATED, alongside TRANSPORT_WIFI, presents the network as working to code that checks
        // its capabilities.
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(network, capabilities);
        LinkProperties link = new LinkProperties();
        link.setInterfaceName("wlan0");
        link.addLinkAddress(new LinkAddress(InetAddress.getByName(ip), 24));
        link.addDnsServer(InetAddress.getByName(dns));
        shadowOf(manager).setLinkProperties(network, link);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // WifiInfo reports a UTF-8 SSID in double quotes, so "home" is stored as "\"home\"".
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setInetAddress(InetAddress.getByName(ip));
        shadowOf(info).setRssi(rssi);
        shadowOf(context.getSystemService(WifiManager.class)).setConnectionInfo(info);
    }

    /**
     * Turns the screen as an activity asks, as the phone would.
     */
    private void rotate() {
        for (ActivityController<? extends Activity> controller : controllers) {
            Activity target = controller.get();
            int requested = target.getRequestedOrientation();
            // Only SENSOR_LANDSCAPE and LANDSCAPE count as landscape, and only PORTRAIT as
            // portrait; any other requested value never turns the screen.
            boolean landscape = requested == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    || requested == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            boolean portrait = requested == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            int current = target.getResources().getConfiguration().orientation;
            // The screen turns only when the activity isn't finishing and its orientation differs,
            // so an activity already turned is left alone on later passes.
            if (!target.isFinishing() && (landscape && current != Configuration.ORIENTATION_LANDSCAPE
                    || portrait && current != Configuration.ORIENTATION_PORTRAIT)) {
                // The qualifiers are global, and configurationChange then hands the new
                // configuration to this activity.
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
                // Built with the started intent so the activity sees its extras, and taken to
                // resumed like MainActivity. It is kept in controllers for rotate and in started
                // so its prompts are answered.
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
                controllers.add(controller);
                started.add(controller.get());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
