package com.hihonor.ads.identifier;

import android.content.Context;

/**
 * Stand-in for the Honor phone's advertising-id service (not served): answers from the phone's
 * state, which has no id unless a test or the launcher sets one.
 */
public class AdvertisingIdClient {
    /**
     * The phone's advertising id; null where the phone has no such service.
     */
    public static Info phone = null;

    /**
     * The context is ignored; answers come only from phone.
     */
    public static boolean isAdvertisingIdAvailable(Context context) {
        return phone != null;
    }

    public static Info getAdvertisingIdInfo(Context context) {
        return phone;
    }

    public static final class Info {
        public final String id;
        public final boolean isLimit;

        public Info(String id, boolean isLimit) {
            this.id = id;
            this.isLimit = isLimit;
        }
    }
}
