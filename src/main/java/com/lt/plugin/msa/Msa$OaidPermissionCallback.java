package com.lt.plugin.msa;

import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.lt.plugin.ActivityBase;

import bridge.JsCallback;

import java.util.List;

import o3.OaidConfig;

/**
 * Permission result for request: a grant reruns initSdkForOaid, and a refusal still tries the
 * fallbacks through reportFailure.
 */
class Msa$OaidPermissionCallback implements IPermissionCallbackListener {
    final Msa msa;
    final ActivityBase base;
    final JsCallback callback;
    final OaidConfig config;

    Msa$OaidPermissionCallback(Msa msa, ActivityBase base, JsCallback callback, OaidConfig config) {
        this.msa = msa;
        this.base = base;
        this.callback = callback;
        this.config = config;
    }

    @Override
    public void onAskAgain(List<String> list) {
        msa.reportFailure(config, base, callback, "已永久拒绝授权", true);
    }

    @Override
    public void onDenied(List<String> list) {
        // A plain denial passes never=false, so it is not cached and a later request can ask
        // again.
        msa.reportFailure(config, base, callback, "已拒绝授权", false);
    }

    @Override
    public void onGranted(String[] strArray) {
        msa.initSdkForOaid(base, callback, config);
    }
}
