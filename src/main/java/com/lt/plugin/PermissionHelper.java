/*
 * Decides whether an Android runtime permission request can go straight to the system or must
 * first show an explanatory dialog, and reports a refusal back to the requesting activity.
 * requestPermissions asks shouldShowRationale; if any permission needs a rationale, showRationale
 * turns the user's button choice into a boolean that onPermissionResult uses to either make the
 * system request or notify a PermissionResultListener. When the system request is made, its
 * outcome goes to the activity's own permission-result handling under the same requestCode, not
 * back into this class.
 */
package com.lt.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import bridge.ResultCallback;

public class PermissionHelper {
    /**
     * Stops at the first permission needing a rationale. A non-Activity context, or an empty
     * permission list, yields false.
     */
    static boolean shouldShowRationale(Context context, String... permissions) {
        if (context instanceof Activity) {
            boolean rationale = false;
            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        (Activity) context, permission)) {
                    rationale = true;
                    break;
                }
            }
            return rationale;
        } else {
            return false;
        }
    }

    /**
     * A message id of 0 means "no message": the callback gets true at once, so the request goes
     * ahead without any dialog.
     */
    static void showRationale(Context context, int rationaleMessageId, ResultCallback<Boolean> callback) {
        if (rationaleMessageId == 0) {
            callback.onResult(true);
        } else {
            // The dialog cannot be cancelled, so it can only close through one of the two buttons,
            // and each button reports a result.
            new AlertDialog.Builder(context)
                    .setMessage(rationaleMessageId)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, (dialog, which) -> onRationaleConfirmed(callback, dialog, which))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> onRationaleCancelled(callback, dialog, which))
                    .show();
        }
    }

    private static void onRationaleCancelled(ResultCallback<Boolean> callback,
                                             DialogInterface dialog,
                                             int which) {
        callback.onResult(false);
    }

    private static void onRationaleConfirmed(ResultCallback<Boolean> callback,
                                             DialogInterface dialog,
                                             int which) {
        callback.onResult(true);
    }

    /**
     * rationaleMessageId starts at 0 unless set, so a request that needs a rationale but has no
     * message skips the dialog and asks the system directly.
     */
    static void requestPermissions(PermissionRequest request) {
        if (shouldShowRationale(request.activity, request.permissions)) {
            showRationale(request.activity, request.rationaleMessageId,
                    confirmed -> onPermissionResult(request, confirmed));
        } else {
            ActivityCompat.requestPermissions(request.activity,
                    request.permissions,
                    request.requestCode);
        }
    }

    /**
     * Both dialog buttons pass a non-null value here, which matters because confirmed is unboxed.
     */
    private static void onPermissionResult(PermissionRequest request, Boolean confirmed) {
        if (confirmed) {
            ActivityCompat.requestPermissions(request.activity,
                    request.permissions,
                    request.requestCode);
        } else {
            // A refusal is dropped silently when the activity does not implement the listener.
            if (request.activity instanceof PermissionResultListener) {
                ((PermissionResultListener) request.activity)
                        .onPermissionDenied(request.requestCode);
            }
        }
    }

    /**
     * Needs every permission granted; an empty list returns true.
     */
    static boolean hasPermissions(Context context, String... permissions) {
        boolean hasPermissions = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                hasPermissions = false;
                break;
            }
        }
        return hasPermissions;
    }

    public static class PermissionRequest {
        public final Activity activity;
        public final int requestCode;
        public final String[] permissions;
        /**
         * This is the only mutable field, so it is meant to be set after construction and before
         * requestPermissions.
         */
        public int rationaleMessageId;

        public PermissionRequest(Activity activity, int requestCode, String... permissions) {
            this.activity = activity;
            this.requestCode = requestCode;
            this.permissions = permissions;
        }
    }

    public interface PermissionResultListener {
        void onPermissionDenied(int requestCode);
    }
}
