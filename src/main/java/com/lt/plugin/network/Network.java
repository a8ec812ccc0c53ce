/*
 * Reports network state to JavaScript callers through three entry points: active sends details of
 * the current default network, scl keeps one default-network callback registered that pushes an
 * event on each gain or loss, and wifiInfo sends details of the connected Wi-Fi link, first asking
 * for both location permissions on Android 8.0 and later. active and the callback events build
 * their payload with fillNetworkInfo, which turns a network's capabilities and link properties
 * into transport, availability, interface name, addresses and DNS servers. The Wi-Fi report also
 * attaches listInterfaces, a list of the interfaces that have a hardware address. The only shared
 * state is the registered callback, held per instance so a later scl call can unregister it.
 */
package com.lt.plugin.network;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.lt.plugin.ActivityBase;
import com.lt.plugin.JsResultSender;
import com.lt.plugin.JsonBuilder;

import bridge.JsApi;
import bridge.JsCallback;
import bridge.PermissionCallback;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Network implements JsApi {
    /**
     * Holds the callback most recently registered by scl; it is null until scl first runs, and
     * each later call replaces it rather than adding a second one.
     */
    private ConnectivityManager.NetworkCallback networkCallback = null;

    /**
     * Returns one map per interface with its display name and a colon-separated lowercase MAC; it
     * is static and reads no instance state.
     */
    public static Collection<Object> listInterfaces() {
        List<Object> result = new ArrayList<>();
        try {

            for (final NetworkInterface inf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] arr = inf.getHardwareAddress();
                // Interfaces that expose no hardware address return null and are left out of the
                // list.
                if (arr == null) {
                    continue;
                }
                StringBuilder mac = new StringBuilder();
                for (byte b : arr) {
                    // %02X on a byte prints its unsigned value in two digits, so -1 becomes FF,
                    // and the bytes {0x0A, 0xFF} build "0A:FF:".
                    mac.append(String.format("%02X:", b));
                }
                // Drops the trailing colon, so "0A:FF:" becomes "0A:FF"; the guard covers a
                // zero-length address, which yields an empty string.
                if (mac.length() > 0) {
                    mac.deleteCharAt(mac.length() - 1);
                }
                Map<String, Object> m = new HashMap<>(2);
                m.put("name", inf.getDisplayName());
                m.put("mac", mac.toString().toLowerCase());
                result.add(m);
            }
        } catch (Exception e) {
            // A failure while listing stops the loop, and the maps gathered before it are still
            // returned.
            e.printStackTrace();
        }
        return result;
    }

    // The address is stored with its first octet in the lowest byte
    private String formatIpAddress(int ipAddress) {
        return (ipAddress & 0xFF) + "." +
                ((ipAddress >> 8) & 0xFF) + "." +
                ((ipAddress >> 16) & 0xFF) + "." +
                (ipAddress >> 24 & 0xFF);
    }

    /**
     * Writes transport, available, ip, dns and name into result; with a null manager or network it
     * returns at once and writes nothing.
     */
    private void fillNetworkInfo(ConnectivityManager manager, android.net.Network network, Map<String, Object> result) {
        if (manager == null || network == null) {
            return;
        }
        String typeName = "";
        // Stays true when the system returns no capabilities, so an Unknown transport is still
        // reported as available.
        boolean available = true;
        NetworkCapabilities nc = manager.getNetworkCapabilities(network);
        if (nc != null) {
            available = nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            // The first matching transport wins, so a network carrying several is named by the
            // earliest one in this chain; WiFi-Aware is tested before WiFi.
            if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
                typeName = "WiFi-Aware";
            } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                typeName = "WiFi";
            } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                typeName = "Cellular";
            } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                typeName = "Ethernet";
            } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                typeName = "Bluetooth";
            } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                typeName = "VPN";
            } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN)) {
                typeName = "LoWPAN";
            } else {
                typeName = "Other";
            }
        } else {
            typeName = "Unknown";
        }
        result.put("transport", typeName);
        result.put("available", available);

        LinkProperties lp = manager.getLinkProperties(network);

        List<String> ip = new ArrayList<>(2);
        List<String> dns = new ArrayList<>(2);
        // The lists go into the map before they are filled, so the entries added below appear in
        // result, and empty lists are sent when there are no link properties.
        result.put("ip", ip);
        result.put("dns", dns);
        String name = "";
        if (lp != null) {
            String in = lp.getInterfaceName();
            if (in != null) {
                name = in;
            }
            List<LinkAddress> addresses = lp.getLinkAddresses();
            for (LinkAddress address : addresses) {
                // getHostAddress gives the bare address without its prefix length; IPv4 and IPv6
                // addresses both land in ip.
                String host = address.getAddress().getHostAddress();
                if (!TextUtils.isEmpty(host)) {
                    ip.add(host);
                }
            }

            List<InetAddress> dnsList = lp.getDnsServers();
            for (InetAddress address : dnsList) {
                String host = address.getHostAddress();
                if (!TextUtils.isEmpty(host)) {
                    dns.add(host);
                }
            }
        }
        // Empty when there are no link properties or no interface name.
        result.put("name", name);
    }


    /**
     * Walks a chain of checks and sends error code 1 with its own message at the first one that
     * fails; it sends success only when Wi-Fi is connected and connection info is present.
     */
    private void reportWifiInfo(final ActivityBase activity, final JsCallback callback) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            JsResultSender.sendError(1, "connectivity service not available", callback);
            return;
        }
        // The per-type lookup checks the Wi-Fi network itself, even when another network is the
        // default.
        NetworkInfo ni = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (ni == null) {
            JsResultSender.sendError(1, "no wifi network", callback);
        } else if (!ni.isConnected()) {
            JsResultSender.sendError(1, "no wifi connection", callback);
        } else {
            WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                JsResultSender.sendError(1, "wifi service not available", callback);
            } else {
                WifiInfo info = wifiManager.getConnectionInfo();
                if (info == null) {
                    JsResultSender.sendError(1, "no wifi info", callback);
                } else {
                    Map<String, Object> rst = new HashMap<>(3);
                    String ssid = info.getSSID();
                    if (ssid == null) {
                        ssid = "";
                    }
                    // The platform wraps a UTF-8 SSID in double quotes, so "\"Home\"" becomes Home
                    // here; every quote character is removed, including any inside the name.
                    rst.put("ssid", ssid.replaceAll("\"", ""));
                    rst.put("bssid", info.getBSSID());
                    rst.put("ip", formatIpAddress(info.getIpAddress()));
                    rst.put("rssi", info.getRssi());
                    rst.put("link_speed", info.getLinkSpeed());
                    rst.put("interfaces", listInterfaces());

                    JsResultSender.sendSuccess(JsonBuilder.toJson(rst), callback);

                }
            }
        }
    }

    @SuppressWarnings("all")
    public void active(JSONObject json, final ActivityBase activity, final JsCallback callback) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            JsResultSender.sendError(1, "connectivity service not available", callback);
        } else {
            Map<String, Object> result = new HashMap<>(8);
            // getActiveNetwork returns null when there is no default network; fillNetworkInfo then
            // writes nothing and an empty object is still sent as success.
            fillNetworkInfo(manager, manager.getActiveNetwork(), result);
            JsResultSender.sendSuccess(JsonBuilder.toJson(result), callback);
        }
    }

    @SuppressWarnings("all")
    public void scl(JSONObject json, final ActivityBase activity, final JsCallback callback) {
        final ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            // Without the service no callback is registered and nothing is sent to the caller.
            return;
        }
        // Unregistering first keeps at most one callback from this instance active; a failure is
        // only logged, so registration still goes ahead.
        if (networkCallback != null) {
            try {
                manager.unregisterNetworkCallback(networkCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        networkCallback = new ConnectivityManager.NetworkCallback() {
            private void reportConnectionChange(android.net.Network network, boolean connected) {
                Map<String, Object> info = new HashMap<>(8);
                // For a lost network the system may no longer hold capabilities or link
                // properties, in which case info reports transport Unknown, available true and
                // empty lists.
                fillNetworkInfo(manager, network, info);
                Map<String, Object> rst = new HashMap<>(2);
                rst.put("connected", connected);
                rst.put("info", info);
                // Each change is pushed as an event with code 0 and a payload holding connected
                // and info.
                JsResultSender.sendEvent(0, JsonBuilder.toJson(rst), callback, true);
            }

            @Override
            public void onAvailable(android.net.Network network) {
                reportConnectionChange(network, true);
            }

            @Override
            public void onLost(android.net.Network network) {
                reportConnectionChange(network, false);
            }
        };
        // Tracks only the system default network, not every network the device can see.
        manager.registerDefaultNetworkCallback(networkCallback);
    }

    @SuppressWarnings("all")
    public void wifiInfo(JSONObject json, final ActivityBase activity, final JsCallback callback) {


        // Below Android 8.0 the Wi-Fi details are read without asking for location permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            reportWifiInfo(activity, callback);
        } else {
            activity.requestPermissions(new PermissionCallback<Boolean, Boolean>() {
                @Override
                public void onPermissionResult(Boolean granted, Boolean partlyGranted) {
                    // Both location permissions are requested, and only both granted count.
                    // Denial is reported with code 10.
                    if (!granted) {
                        JsResultSender.sendError(10, "no location permission", callback);
                    } else {
                        reportWifiInfo(activity, callback);
                    }
                }
            }, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
        }
    }
}
