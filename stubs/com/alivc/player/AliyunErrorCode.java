package com.alivc.player;

import android.content.Context;

/**
 * Stand-in for the native media player SDK (not served): its error codes.
 */
public enum AliyunErrorCode {
    ALIVC_SUCCESS(0, "success"),
    ALIVC_ERROR_NO_INPUTFILE(4003, "no input file"),
    ALIVC_ERROR_LOADING_TIMEOUT(4008, "loading timed out"),
    ALIVC_ERR_INVALID_PARAM(4001, "invalid parameter"),
    ALIVC_ERR_AUTH_EXPIRED(4002, "the play auth has expired"),
    ALIVC_ERR_REQUEST_ERROR(4500, "the request failed");

    private final int code;
    private final String description;

    AliyunErrorCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription(Context context) {
        return description;
    }
}
