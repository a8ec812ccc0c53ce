/*
 * Checks the msa plugin's identifier answers against static fields that each test fills: the
 * MdidSdkHelper supplier, OaidHelper's oaid or error, and the two AdvertisingIdClient phone
 * fields. initForOaid and initForMsa call the plugin directly with a JsCallback into the page's
 * WebView, so their answers are read back from the script log under the given id. Results are
 * compared as exact lt.onResult scripts, and several tests show that a first answer is kept for
 * later requests.
 */
package com.lt.plugin.msa;

import static org.junit.Assert.assertEquals;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.lt.app.Page;
import com.lt.app.PageShadow;
import com.lt.plugin.JsonBuilder;

import bridge.JsCallback;

import java.util.List;

import o3.OaidConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import s1.OaidHelper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class MsaTest {
    private Page page;
    private Msa msa;

    @Before
    public void start() {
        page = Page.start();
        msa = page.plugin(Msa.class);
    }

    @After
    public void emptyThePhone() {
        // These fields are static, so without this reset one test's identifiers would carry into
        // the next.
        MdidSdkHelper.supplier = null;
        MdidSdkHelper.permissionAnswer = "denied";
        OaidHelper.oaid = "";
        OaidHelper.error = null;
        com.hihonor.ads.identifier.AdvertisingIdClient.phone = null;
        com.huawei.hms.ads.identifier.AdvertisingIdClient.phone = null;
    }

    @Test
    public void requestAndRequestByMsaNeedACertThatTheLicenceCheckAccepts() {
        // Both methods need a cert: a missing cert and a bare certificate header each get code 1
        // with their own message.
        for (String method : new String[]{"request", "requestByMsa"}) {
            String missing = page.call("msa", method, "{}");
            String refused = page.call("msa", method, "{\"cert\":\"-----BEGIN CERTIFICATE-----\"}");
            assertEquals(List.of(result(missing, 1, "缺少 cert")), page.results(missing));
            assertEquals(List.of(result(refused, 1, "初始化 cert 失败")), page.results(refused));
        }
    }

    @Test
    public void oaidOfTheMsaSupplier() {
        MdidSdkHelper.supplier = supplier(true, false, "msa-oaid");
        // A supported, unlimited supplier's oaid comes back both as oaid and under msa.
        assertEquals(List.of(result("a", 0, "{\"oaid\":\"msa-oaid\",\"msa\":\"msa-oaid\"}")), initForOaid("a", "{}"));
    }

    @Test
    public void oaidHelperFillsInWhenMsaGivesNoneAndTheIdsAreKept() {
        // An unsupported supplier with no oaid leaves it to OaidHelper, whose value comes back as
        // oaid and under unmsa.
        MdidSdkHelper.supplier = supplier(false, false, null);
        OaidHelper.oaid = "helper-oaid";
        assertEquals(List.of(result("a", 0, "{\"oaid\":\"helper-oaid\",\"unmsa\":\"helper-oaid\"}")), initForOaid("a", "{}"));

        // Asked again with no cert, request answers with the ids kept from init instead of the
        // missing-cert failure.
        String later = page.call("msa", "request", "{}");
        assertEquals(List.of(result(later, 0, "{\"oaid\":\"helper-oaid\",\"unmsa\":\"helper-oaid\"}")), page.results(later));
    }

    @Test
    public void failureIsKeptForLaterRequests() {
        // With no supplier set, init fails, and a later request that carries a cert still gets
        // that same failure.
        assertEquals(List.of(result("a", 1, "1008612:不支持的设备")), initForOaid("a", "{}"));

        String later = page.call("msa", "request", "{\"cert\":\"x\"}");
        assertEquals(List.of(result(later, 1, "1008612:不支持的设备")), page.results(later));
    }

    @Test
    public void needAllAsksHonorThenHuawei() {
        MdidSdkHelper.supplier = supplier(true, false, "");
        com.hihonor.ads.identifier.AdvertisingIdClient.phone = new com.hihonor.ads.identifier.AdvertisingIdClient.Info("honor-oaid", false);
        com.huawei.hms.ads.identifier.AdvertisingIdClient.phone = new com.huawei.hms.ads.identifier.AdvertisingIdClient.Info("huawei-oaid", false);
        // With needAll, every source is reported: msa's and unmsa's empty values, the hihonor and
        // huawei client ids, and oaid taken from the hihonor one.
        assertEquals(List.of(result("a", 0, "{\"oaid\":\"honor-oaid\",\"msa\":\"\",\"unmsa\":\"\",\"honor\":\"honor-oaid\",\"huawei\":\"huawei-oaid\"}")),
                initForOaid("a", "{\"needAll\":true}"));
    }

    @Test
    public void requestByMsaAnswersFromTheSupplierOnly() {
        // Each supplier state gets its own failure message, and only a supported, unlimited
        // supplier with a non-empty oaid answers code 0; the next requestByMsa returns that kept
        // oaid.
        assertEquals(List.of(result("none", 1, "1008612: 不支持的设备")), initForMsa("none"));
        MdidSdkHelper.supplier = supplier(false, false, null);
        assertEquals(List.of(result("unsupported", 1, "设备不支持获取标识符")), initForMsa("unsupported"));
        MdidSdkHelper.supplier = supplier(true, true, "limited");
        assertEquals(List.of(result("limited", 1, "已拒绝授权")), initForMsa("limited"));
        MdidSdkHelper.supplier = supplier(true, false, "");
        assertEquals(List.of(result("empty", 1, "获取失败")), initForMsa("empty"));
        MdidSdkHelper.supplier = supplier(true, false, "granted-oaid");
        assertEquals(List.of(result("found", 0, "{\"oaid\":\"granted-oaid\"}")), initForMsa("found"));

        String later = page.call("msa", "requestByMsa", "{}");
        assertEquals(List.of(result(later, 0, "{\"oaid\":\"granted-oaid\"}")), page.results(later));
    }

    @Test
    public void requestByManufacturer() {
        String none = page.call("msa", "requestByManufacturer", "{}");
        // When neither OaidHelper nor either client holds an id, the failure lists each source's
        // state; the answer is awaited rather than read after one pass.
        assertEquals(List.of(result(none, 1, "获取失败 none honor enabled false honor null huawei enabled false huawei null")), page.awaitResults(none));

        OaidHelper.error = new IllegalStateException("no service");
        String failed = page.call("msa", "requestByManufacturer", "{}");
        // An error set on OaidHelper is reported by its message.
        assertEquals(List.of(result(failed, 1, "获取失败: no service")), page.results(failed));

        OaidHelper.error = null;
        com.huawei.hms.ads.identifier.AdvertisingIdClient.phone = new com.huawei.hms.ads.identifier.AdvertisingIdClient.Info("huawei-oaid", true);
        Msa fresh = new Msa();
        // Called directly on a new Msa with callback id "huawei", so its answer is looked up under
        // that id.
        fresh.requestByManufacturer(null, page.activity, new JsCallback(page.webView, "huawei"));
        assertEquals(List.of(result("huawei", 0, "{\"oaid\":\"huawei-oaid\",\"honor\":\"\",\"huawei\":\"huawei-oaid\"}")), page.awaitResults("huawei"));

        OaidHelper.oaid = "helper-oaid";
        String found = page.call("msa", "requestByManufacturer", "{}");
        page.awaitResults(found);
        String cached = page.call("msa", "requestByManufacturer", "{}");
        assertEquals(List.of(result(found, 0, "{\"oaid\":\"helper-oaid\",\"honor\":\"\",\"huawei\":\"\"}")), page.results(found));
        // The second call answers with the same data as the first; only the id differs.
        assertEquals(page.results(found).get(0).replace("\"" + found + "\"", "\"" + cached + "\""), page.results(cached).get(0));
    }

    private List<String> initForOaid(String id, String config) {
        // JsonBuilder turns the config JSON, such as "{\"needAll\":true}", into the OaidConfig the
        // method takes.
        msa.initSdkForOaid(page.activity, new JsCallback(page.webView, id), JsonBuilder.fromJson(config, OaidConfig.class));
        return page.awaitResults(id);
    }

    private List<String> initForMsa(String id) {
        msa.initSdkForMsa(new OaidConfig(), page.activity, new JsCallback(page.webView, id));
        // One settle pass is all these tests allow initSdkForMsa to answer in.
        page.settle(0);
        return page.results(id);
    }

    private static String result(String id, int code, String data) {
        // quote makes the data a JS string literal, so result("a", 0, "x") is
        // lt.onResult("a",0,"x",false), and JSON data gets its inner quotes escaped.
        return "lt.onResult(\"" + id + "\"," + code + "," + org.json.JSONObject.quote(data) + ",false)";
    }

    private static IdSupplier supplier(boolean supported, boolean limited, String oaid) {
        return new IdSupplier() {
            @Override
            public boolean isSupported() {
                return supported;
            }

            @Override
            public boolean isLimited() {
                return limited;
            }

            @Override
            public boolean isSupportRequestOAIDPermission() {
                // Permission-request support answers the same as limited.
                return limited;
            }

            @Override
            public String getOAID() {
                return oaid;
            }
        };
    }
}
