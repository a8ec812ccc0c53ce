package com.lt.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import s1.OaidHelper;

/**
 * README's start command: runs the app under Robolectric and acts as its page. Each step of
 * -Dpage (steps split by " | ") is a JS call "plugin.method {json args}" or "open <link>"; all that
 * the bridge sends back to the page is printed. -Ddeny=true refuses permission prompts, -Dimei sets
 * the phone's IMEI, -Doaid, -Dhonor.oaid and -Dhuawei.oaid its advertising ids, -Dwait the milliseconds given to each step (300).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class Launcher {
    @Test
    public void run() {
        PageShadow.echo = true;
        // The phone's identifier services
        OaidHelper.oaid = System.getProperty("oaid", "");
        if (System.getProperty("honor.oaid") != null) {
            com.hihonor.ads.identifier.AdvertisingIdClient.phone = new com.hihonor.ads.identifier.AdvertisingIdClient.Info(System.getProperty("honor.oaid"), false);
        }
        if (System.getProperty("huawei.oaid") != null) {
            com.huawei.hms.ads.identifier.AdvertisingIdClient.phone = new com.huawei.hms.ads.identifier.AdvertisingIdClient.Info(System.getProperty("huawei.oaid"), false);
        }
        Page page = Page.start();
        String imei = System.getProperty("imei");
        if (imei != null) {
            shadowOf((TelephonyManager) page.activity.getSystemService(Context.TELEPHONY_SERVICE)).setImei(imei);
        }
        page.deny = Boolean.getBoolean("deny");
        long wait = Long.getLong("wait", 300);
        page.settle(wait);
        for (String step : System.getProperty("page", "").split("\\s\\|\\s")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            if (step.startsWith("open ")) {
                String url = step.substring(5).trim();
                boolean opened = page.navigate(url);
                System.out.println("open " + url + " -> " + (opened ? "opened by the app" : "left to the WebView"));
            } else {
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
