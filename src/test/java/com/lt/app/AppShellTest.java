package com.lt.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import androidx.appcompat.app.AlertDialog;

import java.net.InetAddress;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The app shell, the network and imei2 plugins and the permission prompt, through the page's bridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class AppShellTest {
    private Page page;
    private ConnectivityManager connectivity;

    @Before
    public void start() {
        page = Page.start();
        connectivity = (ConnectivityManager) page.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void activeReportsTheActiveNetwork() throws Exception {
        Network network = connectivity.getActiveNetwork();
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities);
        LinkProperties link = new LinkProperties();
        link.setInterfaceName("wlan0");
        link.addLinkAddress(new LinkAddress("192.0.2.7/24"));
        link.addDnsServer(InetAddress.getByName("192.0.2.1"));
        shadowOf(connectivity).setLinkProperties(network, link);

        String id = page.call("network", "active", "{}");

        assertEquals(List.of("lt.onResult(\"" + id + "\",0,\"{\\\"available\\\":true,\\\"dns\\\":[\\\"192.0.2.1\\\"],"
                + "\\\"name\\\":\\\"wlan0\\\",\\\"transport\\\":\\\"WiFi\\\",\\\"ip\\\":[\\\"192.0.2.7\\\"]}\",false)"), page.results(id));
    }

    @Test
    public void sclKeepsTheCallbackForEachConnectionChange() {
        String id = page.call("network", "scl", "{}");
        Network network = connectivity.getActiveNetwork();
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(network);
            callback.onLost(network);
        }

        List<String> results = page.results(id);
        assertEquals(2, results.size());
        assertTrue(results.get(0), results.get(0).contains("\\\"connected\\\":true") && results.get(0).endsWith(",true)"));
        assertTrue(results.get(1), results.get(1).contains("\\\"connected\\\":false") && results.get(1).contains("Cellular"));
    }

    @Test
    public void wifiInfoAfterTheLocationPromptIsGranted() throws Exception {
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"home\"");
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        shadowOf(info).setInetAddress(InetAddress.getByName("192.0.2.9"));
        shadowOf(info).setRssi(-50);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);

        String id = page.call("network", "wifiInfo", "{}");

        String result = page.results(id).get(0);
        assertTrue(result, result.startsWith("lt.onResult(\"" + id + "\",0,"));
        assertTrue(result, result.contains("\\\"ssid\\\":\\\"home\\\"") && result.contains("\\\"ip\\\":\\\"192.0.2.9\\\"")
                && result.contains("\\\"bssid\\\":\\\"02:00:00:00:00:01\\\"") && result.contains("\\\"rssi\\\":-50"));
    }

    @Test
    public void wifiInfoWithoutWifiSaysSo() {
        String id = page.call("network", "wifiInfo", "{}");
        assertEquals(List.of("lt.onResult(\"" + id + "\",1,\"no wifi connection\",false)"), page.results(id));
    }

    @Test
    public void refusedPromptGivesError10() {
        page.deny = true;
        String id = page.call("network", "wifiInfo", "{}");
        assertEquals(List.of("lt.onResult(\"" + id + "\",10,\"no location permission\",false)"), page.results(id));
    }

    @Test
    public void declinedRationaleGivesError10WithoutAPrompt() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, true);
        String id = page.call("network", "wifiInfo", "{}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(page.results(id).isEmpty());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        page.settle(0);

        assertNull(shadowOf(page.activity).getLastRequestedPermission());
        assertEquals(List.of("lt.onResult(\"" + id + "\",10,\"no location permission\",false)"), page.results(id));
    }

    @Test
    public void acceptedRationaleLeadsToThePrompt() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, true);
        page.deny = true;
        String id = page.call("network", "wifiInfo", "{}");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        page.settle(0);

        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(page.activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(List.of("lt.onResult(\"" + id + "\",10,\"no location permission\",false)"), page.results(id));
    }

    @Test
    public void imeiOfThePhoneAfterThePrompt() {
        shadowOf((TelephonyManager) page.activity.getSystemService(Context.TELEPHONY_SERVICE)).setImei("490154203237518");
        String id = page.call("imei2", "request", "{}");
        assertEquals(List.of("lt.onResult(\"" + id + "\",0,\"{\\\"imei\\\":\\\"490154203237518\\\"}\",false)"), page.results(id));
    }

    @Test
    public void unknownMethodGetsAnError() {
        String id = page.call("imei2", "nope", "{}");
        assertTrue(page.results(id).get(0).startsWith("lt.onResult(\"" + id + "\",-1,"));
    }
}
