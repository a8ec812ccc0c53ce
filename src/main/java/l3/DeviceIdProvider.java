/*
 * Gets the phone's IMEI. fetchImei asks the activity for READ_PHONE_STATE and, when the permission
 * result comes in, hands either readImei's value or null to the callback.
 */
package l3;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.lt.plugin.ActivityBase;

import bridge.ResultCallback;

/**
 * The phone's IMEI, read from the TelephonyManager once READ_PHONE_STATE is granted.
 */
public final class DeviceIdProvider {
    private DeviceIdProvider() {
    }

    /**
     * Answers null when the permission is refused or the phone gives no IMEI.
     */
    public static void fetchImei(ActivityBase activity, ResultCallback<String> callback) {
        // Only the granted flag counts; partlyGranted is ignored, since just one permission is
        // asked for.
        activity.requestPermissions((granted, partlyGranted) -> callback.onResult(granted ? readImei(activity) : null),
                new String[]{Manifest.permission.READ_PHONE_STATE});
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String readImei(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            // API 26 and up use getImei and older ones getDeviceId; a SecurityException, such as
            // one from a revoked permission, gives null.
            return Build.VERSION.SDK_INT >= 26 ? manager.getImei() : manager.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }
}
