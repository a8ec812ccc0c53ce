package com.bun.miitmdid.interfaces;

import java.util.List;

/**
 * Stand-in for the MSA device-id SDK (not served): the answer to its OAID permission prompt.
 */
public interface IPermissionCallbackListener {
    void onGranted(String[] permissions);

    void onDenied(List<String> permissions);

    void onAskAgain(List<String> permissions);
}
