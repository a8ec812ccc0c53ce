package com.bun.miitmdid.core;

import android.app.Activity;
import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the MSA device-id SDK (not served). InitCert is the SDK's licence check and always
 * refuses. Behind it, InitSdk and the permission prompt answer from the phone's state, which is empty
 * (no supplier: an unsupported device; the prompt denied) unless a test sets it.
 */
public class MdidSdkHelper {
    public static final int INIT_INFO_RESULT_OK = 1008610;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    private static final List<String> PERMISSION = Collections.singletonList("com.bun.miitmdid.permission.OAID");

    /**
     * The phone's id supplier; null where the phone has none.
     */
    public static IdSupplier supplier = null;
    /**
     * The user's answer to the OAID permission prompt: granted, denied, or denied for good.
     */
    public static String permissionAnswer = "denied";

    public static boolean InitCert(Context context, String cert) {
        return false;
    }

    public static int InitSdk(Context context, boolean logEnabled, boolean needOaid, boolean needVaid, boolean needAaid,
                              IIdentifierListener listener) {
        if (supplier == null) {
            return INIT_ERROR_DEVICE_NOSUPPORT;
        }
        listener.onSupport(supplier);
        return INIT_INFO_RESULT_OK;
    }

    public static void requestOAIDPermission(Activity activity, IPermissionCallbackListener listener) {
        if ("granted".equals(permissionAnswer)) {
            listener.onGranted(PERMISSION.toArray(new String[0]));
        } else if ("never".equals(permissionAnswer)) {
            listener.onAskAgain(PERMISSION);
        } else {
            listener.onDenied(PERMISSION);
        }
    }
}
