/*
 * Runs the app once from system properties and drives it as its page would, printing each step and
 * every script the app sends back. Identifier, media-length and WiFi properties go into static
 * fields and system services first, so the app finds them from its start; Page.start then launches
 * MainActivity. IMEI, deny and decline are set on the started page, and every -Dpage step is
 * followed by a settle of -Dwait milliseconds so that posted and delayed work runs before the next
 * step.
 */
package com.lt.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.alivc.player.AliVcMediaPlayer;

import s1.OaidHelper;

/**
 * README's start command: runs the app under Robolectric and acts as its page. Each step of
 * -Dpage (steps split by " | ") is a JS call "plugin.method {json args}", "open <link>", "offline" or
 * "online" (the phone loses or regains its network); all that the bridge sends back to the page is
 * printed. -Ddeny=true refuses permission prompts, -Ddecline=true their rationale, -Dimei sets the
 * phone's IMEI, -Doaid, -Dhonor.oaid and -Dhuawei.oaid its advertising ids, -Dwifi.ssid (with
 * -Dwifi.bssid, -Dwifi.ip, -Dwifi.rssi, -Dwifi.dns) puts it on a WiFi network, -Ddurations=<url>=<ms>,...
 * gives media their lengths, -Dwait the milliseconds given to each step (300).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class Launcher {
    @Test
    public void run() throws Exception {
        // Turned on before start, so the prompts, rationale and scripts of startup are printed
        // too.
        PageShadow.echo = true;
        // The phone's identifier services
        OaidHelper.oaid = System.getProperty("oaid", "");
        if (System.getProperty("honor.oaid") != null) {
            com.hihonor.ads.identifier.AdvertisingIdClient.phone = new com.hihonor.ads.identifier.AdvertisingIdClient.Info(System.getProperty("honor.oaid"), false);
        }
        if (System.getProperty("huawei.oaid") != null) {
            com.huawei.hms.ads.identifier.AdvertisingIdClient.phone = new com.huawei.hms.ads.identifier.AdvertisingIdClient.Info(System.getProperty("huawei.oaid"), false);
        }
        for (String duration : System.getProperty("durations", "").split(",")) {
            int equals = duration.lastIndexOf('=');
            if (equals > 0) {
                AliVcMediaPlayer.durations.put(duration.substring(0, equals).trim(), Integer.parseInt(duration.substring(equals + 1).trim()));
            }
        }
        if (System.getProperty("wifi.ssid") != null) {
            Page.joinWifi(System.getProperty("wifi.ssid"), System.getProperty("wifi.bssid", "02:00:00:00:00:01"),
                    System.getProperty("wifi.ip", "192.168.1.20"), Integer.getInteger("wifi.rssi", -50),
                    System.getProperty("wifi.dns", "192.168.1.1"));
        }
        Page page = Page.start();
        String imei = System.getProperty("imei");
        if (imei != null) {
            shadowOf((TelephonyManager) page.activity.getSystemService(Context.TELEPHONY_SERVICE)).setImei(imei);
        }
        // Set after start, so prompts raised during startup are always granted and their rationale
        // accepted.
        page.deny = Boolean.getBoolean("deny");
        page.decline = Boolean.getBoolean("decline");
        long wait = Long.getLong("wait", 300);
        page.settle(wait);
        // Steps split only at a '|' with whitespace on both sides, so "dlna.search | offline"
        // gives two steps and "a|b" stays one. An unset -Dpage yields one empty step, which is
        // skipped below.
        for (String step : System.getProperty("page", "").split("\\s\\|\\s")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            if (step.startsWith("open ")) {
                String url = step.substring(5).trim();
                boolean opened = page.navigate(url);
                System.out.println("open " + url + " -> " + (opened ? "opened by the app" : "left to the WebView"));
            } else if (step.equals("offline") || step.equals("online")) {
                System.out.println("phone " + step);
                page.setOnline(step.equals("online"));
            } else {
                // The first space ends the name and the rest is the JSON args, "{}" when there are
                // none. The first dot splits plugin from method, so "msa.request {\"cert\":\"x\"}"
                // calls plugin msa, method request.
                int space = step.indexOf(' ');
                String name = space < 0 ? step : step.substring(0, space);
                String args = space < 0 ? "{}" : step.substring(space + 1).trim();
                int dot = name.indexOf('.');
                System.out.println("page -> " + name + " " + args);
                page.call(name.substring(0, dot), name.substring(dot + 1), args);
            }
            page.settle(wait);
        }
        page.activity.finish();
    }
}
