package com.windmill.sdk.splash;

/**
 * Stand-in for the ToBid ad SDK (not served): a splash's small after-view, which the stand-in never has.
 */
public interface IWMSplashEyeAd {
}
