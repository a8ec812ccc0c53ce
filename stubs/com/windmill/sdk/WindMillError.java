package com.windmill.sdk;

/**
 * Stand-in for the ToBid ad SDK (not served): an ad error.
 */
public class WindMillError {
    private final int errorCode;
    private final String message;

    public WindMillError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return "WindMillError{errorCode=" + errorCode + ", message=" + message + "}";
    }
}
