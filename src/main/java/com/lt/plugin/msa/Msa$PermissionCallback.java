package com.lt.plugin.msa;

import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.lt.plugin.ActivityBase;

import bridge.JsCallback;

import java.util.List;

import o3.OaidConfig;

/**
 * Permission result for requestByMsa: a grant reruns the MSA path, and either refusal is sent to
 * JS without being cached.
 */
class Msa$PermissionCallback implements IPermissionCallbackListener {
    final Msa msa;
    final OaidConfig config;
    final ActivityBase base;
    final JsCallback callback;

    Msa$PermissionCallback(Msa msa, OaidConfig config, ActivityBase base, JsCallback callback) {
        this.msa = msa;
        this.config = config;
        this.base = base;
        this.callback = callback;
    }

    @Override
    public void onAskAgain(List<String> list) {
        msa.sendError("已永久拒绝授权", callback);
    }

    @Override
    public void onDenied(List<String> list) {
        msa.sendError("已拒绝授权", callback);
    }

    @Override
    public void onGranted(String[] strArray) {
        msa.initSdkForMsa(config, base, callback);
    }
}
