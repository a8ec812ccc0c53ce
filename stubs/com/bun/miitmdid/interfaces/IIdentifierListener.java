package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA device-id SDK (not served): the listener of MdidSdkHelper.InitSdk.
 */
public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
