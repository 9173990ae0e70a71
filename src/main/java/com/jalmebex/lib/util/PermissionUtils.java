/*
 * Checks the read-storage permission and, when it is missing, starts the system request with
 * request code 1101.
 */
package com.jalmebex.lib.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {
    public static final int REQUEST_STORAGE = 1101;

    /**
     * True when reading storage is granted; otherwise asks for it and answers false.
     */
    public static boolean grantStorageGroup(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The user's answer arrives later in the activity's onRequestPermissionsResult with
        // REQUEST_STORAGE as the request code; false here only means the request has been sent, so
        // callers must act there.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        return false;
    }
}
