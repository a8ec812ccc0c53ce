package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA device-id SDK (not served): what the phone's id supplier answers.
 */
public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    boolean isSupportRequestOAIDPermission();

    String getOAID();
}
