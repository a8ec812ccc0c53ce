/*
 * Looks up device advertising identifiers (OAID) for JavaScript callers through three entry points
 * and keeps the results in instance fields, so repeat calls answer from them. request goes cert
 * check, then MSA SDK init, then the supplier listener; on failure it falls back through
 * reportFailure to OaidHelper and, when config.needAll is set, to an IdFetchThread that queries
 * the Honor and Huawei advertising-id clients. requestByMsa uses only the MSA SDK and caches
 * msaResultOaid; requestByManufacturer uses OaidHelper plus the two vendor clients and caches
 * manufacturerOaid. Replies leave through PluginBase's sendResult/sendError, sometimes from worker
 * threads started here.
 */
package com.lt.plugin.msa;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.hihonor.ads.identifier.AdvertisingIdClient;
import com.lt.plugin.ActivityBase;
import com.lt.plugin.IPluginApplicationInit;
import com.lt.plugin.JsonBuilder;
import com.lt.plugin.PluginBase;

import bridge.JsCallback;

import java.util.List;

import o3.OaidConfig;

import org.json.JSONObject;

import s1.OaidCallback;
import s1.OaidHelper;

public class Msa extends PluginBase implements IPluginApplicationInit {
    /**
     * Value reported under "oaid": the MSA supplier's id first, else OaidHelper's, else Honor's,
     * then Huawei's; once non-empty, request answers from it without any lookup.
     */
    private String oaid = null;
    private String msaOaid = null;
    private String unmsaOaid = null;
    /**
     * null means the Honor lookup has not run yet; IdFetchThread and queryManufacturerIds both
     * store "" after a lookup that yields nothing, so neither repeats it. huaweiOaid follows the
     * same rule.
     */
    private String honorOaid = null;
    private String huaweiOaid = null;

    /**
     * When non-empty, request replies with this error instead of retrying, unless oaid is already
     * set; only reportFailure writes it, and only when its never flag is true.
     */
    private String failMessage = null;
    /**
     * Cache for requestByMsa, filled by handleMsaSupplierResult; request never reads it, and
     * requestByMsa reads no other id field.
     */
    private String msaResultOaid = null;

    /**
     * Cache for requestByManufacturer; starts as OaidHelper's value and falls back to honorOaid,
     * then huaweiOaid.
     */
    private String manufacturerOaid = null;

    public Msa() {
        // Exception and UnsatisfiedLinkError are swallowed, so constructing the plugin does not
        // fail when the native library cannot be loaded.
        try {
            System.loadLibrary("msaoaidsec");
        } catch (Exception | UnsatisfiedLinkError ignored) {
        }
    }

    @Override
    public void onApplicationCreate(Application application) {

    }

    /**
     * A stored success is checked before a stored failure; only when neither exists does it parse
     * the JSON into OaidConfig, require a non-empty cert and register it with InitCert before
     * starting the SDK.
     */
    public void request(JSONObject json, ActivityBase activity, JsCallback callback) {
        if (!TextUtils.isEmpty(oaid)) {
            reportAllIds(callback);
        } else if (!TextUtils.isEmpty(failMessage)) {
            sendError(failMessage, callback);
        } else {
            OaidConfig config = JsonBuilder.fromJson(json.toString(), OaidConfig.class);
            // These early errors do not set failMessage, so a later call that supplies a cert
            // still proceeds.
            if (config==null || TextUtils.isEmpty(config.cert)) {
                sendError("缺少 cert", callback);
                return;
            }
            if (!MdidSdkHelper.InitCert(activity.getApplicationContext(), config.cert)) {
                sendError("初始化 cert 失败", callback);
            } else {
                initSdkForOaid(activity, callback, config);
            }
        }
    }

    final void initSdkForOaid(ActivityBase activity, JsCallback callback, OaidConfig config) {
        // InitSdk returns its code synchronously, while the supplier arrives later through
        // handleMsaSupplier. Only codes that map to a message, including any unlisted code via
        // default, go to reportFailure with never=true; a code c with message m becomes "c:m".
        int errorCode = MdidSdkHelper.InitSdk(activity.getApplicationContext(), false, config.needOaid, false, false, supplier -> this.handleMsaSupplier(config, activity, callback, supplier));
        String message;
        switch (errorCode) {
            case 1008615:
                message = "SDK 调用出错";
                break;
            case 1008616:
                message = "证书无效或初始失败";
                break;
            case 1008613:
                message = "配置文件错误";
                break;
            case 1008611:
                message = "不支持的厂商";
                break;
            case MdidSdkHelper.INIT_ERROR_DEVICE_NOSUPPORT:
                message = "不支持的设备";
                break;
            // not errors: the result arrives through the listener
            case 1008614:
            case MdidSdkHelper.INIT_INFO_RESULT_OK:
                message = null;
                break;
            default:
                message = "未知错误";
                break;
        }
        if (!TextUtils.isEmpty(message)) {
            reportFailure(config, activity, callback, errorCode+":"+message, true);
        }
    }

    final void initSdkForMsa(OaidConfig config, ActivityBase activity, JsCallback callback) {
        // Same code table as initSdkForOaid, but failures go straight to sendError with a ": "
        // separator; nothing is stored and no OaidHelper fallback runs.
        int errorCode = MdidSdkHelper.InitSdk(activity.getApplicationContext(), false, config.needOaid, false, false, supplier -> this.handleMsaSupplierResult(callback, activity, config, supplier));
        String message;
        switch (errorCode) {
            case 1008615:
                message = "SDK 调用出错";
                break;
            case 1008616:
                message = "证书无效或初始失败";
                break;
            case 1008613:
                message = "配置文件错误";
                break;
            case 1008611:
                message = "不支持的厂商";
                break;
            case MdidSdkHelper.INIT_ERROR_DEVICE_NOSUPPORT:
                message = "不支持的设备";
                break;
            // not errors: the result arrives through the listener
            case 1008614:
            case MdidSdkHelper.INIT_INFO_RESULT_OK:
                message = null;
                break;
            default:
                message = "未知错误";
                break;
        }
        if (!TextUtils.isEmpty(message)) {
            sendError(errorCode+": "+message, callback);
        }
    }

    /**
     * Listener for the requestByMsa path. A limited supplier that cannot request permission falls
     * through to getOAID instead of failing.
     */
    private void handleMsaSupplierResult(JsCallback callback, ActivityBase activity, OaidConfig config, IdSupplier supplier) {
        if (supplier == null) {
            sendError("回调错误", callback);
        } else if (!supplier.isSupported()) {
            sendError("设备不支持获取标识符", callback);
        } else if (supplier.isLimited() && supplier.isSupportRequestOAIDPermission()) {
            // Posted to the UI thread; PermissionCallback reruns initSdkForMsa on a grant and
            // sends an error on a refusal.
            activity.runOnUiThread(() -> this.requestOaidPermission(activity, config, callback));
        } else {
            String oaid = supplier.getOAID();
            // The assignment stores the value in msaResultOaid even when empty; requestByMsa
            // treats empty as not cached, so a failed result is looked up again on the next call.
            if (TextUtils.isEmpty(msaResultOaid = oaid)) {
                sendError("获取失败", callback);
            } else {
                reportOaid(oaid, callback);
            }
        }
    }

    /**
     * Fallback after any MSA failure. OaidHelper's value fills oaid only if MSA left it empty.
     * With needAll set it always continues to IdFetchThread; otherwise it reports all ids when
     * oaid is non-empty, else the error. never=true stores the message in failMessage in every
     * branch; the plain-denial callback passes false so a later request tries again.
     */
    final void reportFailure(OaidConfig config, ActivityBase activity, JsCallback callback, String message, boolean never) {
        OaidHelper.getOaid(activity, new OaidCallback() {
            @Override
            public void onSuccess(String oaid) {
                Msa.this.unmsaOaid = oaid;
                if (TextUtils.isEmpty(Msa.this.oaid)) {
                    Msa.this.oaid = unmsaOaid;
                }
                if (config.needAll) {
                    if (never) {
                        Msa.this.failMessage = message;
                    }
                    startIdFetch(activity, callback);
                } else {
                    if (TextUtils.isEmpty(Msa.this.oaid)) {
                        if (never) {
                            Msa.this.failMessage = message;
                        }
                        Msa.this.sendError(message, callback);
                    } else {
                        reportAllIds(callback);
                    }
                }
            }

            @Override
            public void onError(Exception error) {
                if (config.needAll) {
                    if (never) {
                        // The error text is appended with a dash: message "M" and error message
                        // "x" give "M-x"; a null error adds nothing.
                        Msa.this.failMessage = message + (error == null ? "" : "-" + error.getMessage());
                    }
                    startIdFetch(activity, callback);
                } else {
                    if (TextUtils.isEmpty(Msa.this.oaid)) {
                        if (never) {
                            Msa.this.failMessage = message + (error == null ? "" : "-" + error.getMessage());
                        }
                        Msa.this.sendError(message + (error == null ? "" : "-" + error.getMessage()), callback);
                    } else {
                        reportAllIds(callback);
                    }
                }
            }

            private void startIdFetch(Context context, JsCallback callback) {
                new IdFetchThread(context, callback).start();
            }
        });
    }

    /**
     * Ids whose lookup has not run are passed as null values.
     */
    private void reportAllIds(JsCallback callback) {
        sendResult(JsonBuilder.create(5)
                .put("oaid", oaid)
                .put("msa", msaOaid)
                .put("unmsa", unmsaOaid)
                .put("honor", honorOaid)
                .put("huawei", huaweiOaid)
                .build(), callback);
    }

    private void reportOaid(String oaid, JsCallback callback) {
        sendResult(JsonBuilder.create(1)
                .put("oaid", oaid)
                .build(), callback);
    }

    /**
     * Called with manufacturerOaid as oaid, alongside the raw Honor and Huawei values.
     */
    private void reportManufacturerOaid(String oaid, JsCallback callback) {
        sendResult(JsonBuilder.create(3)
                .put("oaid", oaid)
                .put("honor", honorOaid)
                .put("huawei", huaweiOaid)
                .build(), callback);
    }

    private void requestOaidPermission(ActivityBase activity, OaidConfig config, JsCallback callback) {
        MdidSdkHelper.requestOAIDPermission(activity, new PermissionCallback(this, config, activity, callback));
    }

    /**
     * Listener for the request path. Every outcome except a permission prompt ends in
     * reportFailure, including a non-empty id when needAll is set, so the OaidHelper and vendor
     * lookups still run to fill the other keys.
     */
    private void handleMsaSupplier(OaidConfig config, ActivityBase activity, JsCallback callback, IdSupplier supplier) {
        if (supplier == null) {
            reportFailure(config, activity, callback, "回调错误", true);
        } else if (!supplier.isSupported()) {
            reportFailure(config, activity, callback, "不支持获取标识符", true);
        } else if (supplier.isLimited()) {
            if (supplier.isSupportRequestOAIDPermission()) {
                // OaidPermissionCallback reruns initSdkForOaid on a grant and falls back
                // through reportFailure on a refusal.
                activity.runOnUiThread(() -> this.requestPermissionForOaid(activity, callback, config));
            } else {
                reportFailure(config, activity, callback, "已限制获取标识符", true);
            }
        } else {
            String oaid = supplier.getOAID();
            // Stored before the check, so reportFailure sees a non-empty oaid and keeps it ahead
            // of OaidHelper's value.
            msaOaid = oaid;
            this.oaid = oaid;
            if (!config.needAll && !TextUtils.isEmpty(oaid)) {
                reportAllIds(callback);
            } else {
                reportFailure(config, activity, callback, "回调失败", true);
            }
        }
    }

    private void requestPermissionForOaid(ActivityBase activity, JsCallback callback, OaidConfig config) {
        MdidSdkHelper.requestOAIDPermission(activity, new OaidPermissionCallback(this, activity, callback, config));
    }

    public void requestByMsa(JSONObject json, ActivityBase activity, JsCallback callback) {
        if (!TextUtils.isEmpty(msaResultOaid)) {
            reportOaid(msaResultOaid, callback);
        } else {
            OaidConfig config = JsonBuilder.fromJson(json.toString(), OaidConfig.class);
            if (config==null || TextUtils.isEmpty(config.cert)) {
                sendError("缺少 cert", callback);
            } else {
                if (!MdidSdkHelper.InitCert(activity.getApplicationContext(), config.cert)) {
                    sendError("初始化 cert 失败", callback);
                } else {
                    initSdkForMsa(config, activity, callback);
                }
            }
        }
    }

    /**
     * Works without the MSA SDK or a cert; only OaidHelper and the two vendor clients are
     * consulted.
     */
    public void requestByManufacturer(JSONObject json, ActivityBase activity, JsCallback callback) {
        if (!TextUtils.isEmpty(manufacturerOaid)) {
            reportManufacturerOaid(manufacturerOaid, callback);
        } else {
            OaidHelper.getOaid(activity, new OaidCallback() {
                @Override
                public void onSuccess(String oaid) {
                    // May store an empty value; the vendor fallbacks in queryManufacturerIds
                    // replace it.
                    manufacturerOaid = oaid;
                    // The vendor client calls and the reply run on a new thread, not on the thread
                    // OaidHelper calls back on.
                    new Thread(() -> queryManufacturerIds(activity, callback)).start();
                }

                private void queryManufacturerIds(ActivityBase activity, JsCallback callback) {
                    // desc collects a diagnostic fragment per vendor lookup and is sent only when
                    // every source came up empty.
                    String desc = "";
                    if (honorOaid == null) {
                        try {
                            desc += "honor enabled " + AdvertisingIdClient.isAdvertisingIdAvailable(activity.getApplicationContext());
                            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(activity.getApplicationContext());
                            if (info == null) {
                                desc += " honor null";
                            } else {
                                honorOaid = info.id;
                                desc += " honor empty isLimit " + info.isLimit;
                            }
                        } catch (Exception e) {
                            desc += " honor " + e.getMessage();
                        }
                        if (honorOaid == null) {
                            honorOaid = "";
                        }
                    }
                    if (huaweiOaid == null) {
                        try {
                            desc += " huawei enabled " + com.huawei.hms.ads.identifier.AdvertisingIdClient.isAdvertisingIdAvailable(activity.getApplicationContext());
                            com.huawei.hms.ads.identifier.AdvertisingIdClient.Info info = com.huawei.hms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(activity.getApplicationContext());
                            if (info == null) {
                                desc += " huawei null";
                            } else {
                                huaweiOaid = info.getId();
                                desc += " huawei empty isLimit " + info.isLimitAdTrackingEnabled();
                            }
                        } catch (Exception e) {
                            desc += " huawei " + e.getMessage();
                        }
                        if (huaweiOaid == null) {
                            huaweiOaid = "";
                        }
                    }
                    // Priority is OaidHelper's value, then Honor, then Huawei: OaidHelper "",
                    // Honor "", Huawei "h1" gives manufacturerOaid "h1".
                    if (TextUtils.isEmpty(manufacturerOaid) && !TextUtils.isEmpty(honorOaid)) {
                        manufacturerOaid = honorOaid;
                    }
                    if (TextUtils.isEmpty(manufacturerOaid) && !TextUtils.isEmpty(huaweiOaid)) {
                        manufacturerOaid = huaweiOaid;
                    }
                    if (TextUtils.isEmpty(manufacturerOaid)) {
                        sendError("获取失败 none " + desc, callback);
                    } else {
                        reportManufacturerOaid(manufacturerOaid, callback);
                    }
                }

                @Override
                public void onError(Exception error) {
                    // Nothing is stored, so the next call retries OaidHelper.
                    sendError("获取失败"+(error==null ? " null" : ": "+error.getMessage()), callback);
                }
            });
        }
    }

    /**
     * Runs the vendor lookups for the needAll fallback off the caller's thread and sends the final
     * reply. Each vendor is queried only while its field is null, and oaid is filled from a vendor
     * only right after that vendor's first query.
     */
    private class IdFetchThread extends Thread {
        private final Context appContext;
        private final JsCallback callback;

        private IdFetchThread(Context context, JsCallback callback) {
            // Only the application context is kept, not the activity passed in.
            this.appContext = context.getApplicationContext();
            this.callback = callback;
        }

        @Override
        public void run() {
            if (Msa.this.honorOaid == null) {
                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(this.appContext);
                    if (info != null) {
                        Msa.this.honorOaid = info.id;
                    }
                } catch (Exception ignored) {
                }
                if (Msa.this.honorOaid == null) {
                    Msa.this.honorOaid = "";
                }
                // Honor's id fills oaid before Huawei is tried, so Honor wins when both return a
                // value.
                if (TextUtils.isEmpty(Msa.this.oaid)) {
                    Msa.this.oaid = Msa.this.honorOaid;
                }
            }
            if (Msa.this.huaweiOaid == null) {
                try {
                    com.huawei.hms.ads.identifier.AdvertisingIdClient.Info info = com.huawei.hms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(this.appContext);
                    if (info != null) {
                        Msa.this.huaweiOaid = info.getId();
                    }
                } catch (Exception ignored) {
                }
                if (Msa.this.huaweiOaid == null) {
                    Msa.this.huaweiOaid = "";
                }
                if (TextUtils.isEmpty(Msa.this.oaid)) {
                    Msa.this.oaid = Msa.this.huaweiOaid;
                }
            }
            if (TextUtils.isEmpty(Msa.this.oaid)) {
                // failMessage holds what reportFailure stored when never was true, or whatever it
                // held before.
                Msa.this.sendError(Msa.this.failMessage, this.callback);
            } else {
                Msa.this.reportAllIds(this.callback);
            }
        }
    }

    /**
     * Permission result for the requestByMsa path: both refusal kinds end with sendError and store
     * nothing, so a later requestByMsa starts over.
     */
    static class PermissionCallback implements IPermissionCallbackListener {
        final Msa msa;
        final OaidConfig config;
        final ActivityBase base;
        final JsCallback callback;

        PermissionCallback(Msa msa, OaidConfig config, ActivityBase base, JsCallback callback) {
            this.msa = msa;
            this.config = config;
            this.base = base;
            this.callback = callback;
        }

        @Override
        public void onAskAgain(List<String> permissions) {
            msa.sendError("已永久拒绝授权", callback);
        }

        @Override
        public void onDenied(List<String> permissions) {
            msa.sendError("已拒绝授权", callback);
        }

        @Override
        public void onGranted(String[] permissions) {
            msa.initSdkForMsa(config, base, callback);
        }
    }

    /**
     * Permission result for the request path: a permanent refusal (onAskAgain) stores the failure
     * via never=true, while a plain denial passes false so a later request can prompt again.
     */
    static class OaidPermissionCallback implements IPermissionCallbackListener {
        final Msa msa;
        final ActivityBase base;
        final JsCallback callback;
        final OaidConfig config;

        OaidPermissionCallback(Msa msa, ActivityBase base, JsCallback callback, OaidConfig config) {
            this.msa = msa;
            this.base = base;
            this.callback = callback;
            this.config = config;
        }

        @Override
        public void onAskAgain(List<String> permissions) {
            msa.reportFailure(config, base, callback, "已永久拒绝授权", true);
        }

        @Override
        public void onDenied(List<String> permissions) {
            msa.reportFailure(config, base, callback, "已拒绝授权", false);
        }

        @Override
        public void onGranted(String[] permissions) {
            // A grant restarts from InitSdk, so the new supplier goes through handleMsaSupplier
            // again.
            msa.initSdkForOaid(base, callback, config);
        }
    }
}
