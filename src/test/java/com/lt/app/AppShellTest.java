/*
 * Robolectric tests that drive the network and imei2 plugins through the Page helper. Each call
 * returns an id, and page.results(id) lists the script calls made back for it; each one carries
 * the id, a code, a payload and a final flag. Wifi is set up with Page.joinWifi and the connection
 * with setOnline, and the permission prompt's answers are steered with the deny and decline
 * fields.
 */
package com.lt.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The app shell, the network and imei2 plugins and the permission prompt, through the page's bridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class AppShellTest {
    private Page page;

    /**
     * Each test starts its own page.
     */
    @Before
    public void start() {
        page = Page.start();
    }

    @Test
    public void activeReportsTheActiveNetwork() throws Exception {
        // The asserted result reports the third value as ip and the last as dns, with the
        // interface wlan0 and WiFi transport.
        Page.joinWifi("home", "02:00:00:00:00:01", "192.0.2.7", -50, "192.0.2.1");

        String id = page.call("network", "active", "{}");

        // Code 0, the JSON payload escaped inside a string, and the final flag false.
        assertEquals(List.of("lt.onResult(\"" + id + "\",0,\"{\\\"available\\\":true,\\\"dns\\\":[\\\"192.0.2.1\\\"],"
                + "\\\"name\\\":\\\"wlan0\\\",\\\"transport\\\":\\\"WiFi\\\",\\\"ip\\\":[\\\"192.0.2.7\\\"]}\",false)"), page.results(id));
    }

    @Test
    public void sclKeepsTheCallbackForEachConnectionChange() {
        // Two changes after the call are expected to yield three results in all.
        String id = page.call("network", "scl", "{}");
        page.setOnline(false);
        page.setOnline(true);

        List<String> results = page.results(id);
        assertEquals(3, results.size());
        // The first result reports connected with the final flag true; the offline one mentions
        // Cellular.
        assertTrue(results.get(0), results.get(0).contains("\\\"connected\\\":true") && results.get(0).endsWith(",true)"));
        assertTrue(results.get(1), results.get(1).contains("\\\"connected\\\":false") && results.get(1).contains("Cellular"));
        assertTrue(results.get(2), results.get(2).contains("\\\"connected\\\":true"));
    }

    @Test
    public void wifiInfoAfterTheLocationPromptIsGranted() throws Exception {
        Page.joinWifi("home", "02:00:00:00:00:01", "192.0.2.9", -50, "192.0.2.1");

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
    public void declinedRationaleGivesError10WithoutAPrompt() {
        // With both set, the first call is refused with code 10, and the second gets the same code
        // without a new prompt.
        page.deny = true;
        page.decline = true;
        String refused = page.call("network", "wifiInfo", "{}");
        ShadowActivity.PermissionsRequest prompt = shadowOf(page.activity).getLastRequestedPermission();
        String id = page.call("network", "wifiInfo", "{}");
        page.settle(0);

        assertEquals(List.of("lt.onResult(\"" + refused + "\",10,\"no location permission\",false)"), page.results(refused));
        // The same request object as after the first call, so no second prompt was made.
        assertSame(prompt, shadowOf(page.activity).getLastRequestedPermission());
        assertEquals(List.of("lt.onResult(\"" + id + "\",10,\"no location permission\",false)"), page.results(id));
    }

    @Test
    public void acceptedRationaleLeadsToASecondPrompt() {
        // The first call is refused; clearing deny before the second call lets a new prompt
        // through.
        page.deny = true;
        page.call("network", "wifiInfo", "{}");
        ShadowActivity.PermissionsRequest refused = shadowOf(page.activity).getLastRequestedPermission();
        page.deny = false;
        String id = page.call("network", "wifiInfo", "{}");
        page.settle(0);

        assertNotSame(refused, shadowOf(page.activity).getLastRequestedPermission());
        // The permission now passes but no wifi was joined, so the answer is code 1.
        assertEquals(List.of("lt.onResult(\"" + id + "\",1,\"no wifi connection\",false)"), page.results(id));
    }

    @Test
    public void everyPromptOfARunIsAnswered() {
        // The IMEI set on the shadow is what the imei2 result must carry.
        shadowOf((TelephonyManager) page.activity.getSystemService(Context.TELEPHONY_SERVICE)).setImei("490154203237518");
        page.call("network", "wifiInfo", "{}");
        // The wifiInfo prompt comes first, and the imei2 call must still get its own answer.
        String id = page.call("imei2", "request", "{}");
        assertEquals(List.of("lt.onResult(\"" + id + "\",0,\"{\\\"imei\\\":\\\"490154203237518\\\"}\",false)"), page.results(id));
    }

    @Test
    public void unknownMethodGetsAnError() {
        String id = page.call("imei2", "nope", "{}");
        // An unknown method answers code -1; only that prefix is checked.
        assertTrue(page.results(id).get(0).startsWith("lt.onResult(\"" + id + "\",-1,"));
    }
}
