package com.elredex.fakevideo.desigirlcall.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for the runtime permissions that the daily notification needs. The answer comes back to
 * the activity's onRequestPermissionsResult under request code 1.
 */
public class PermissionUtils {

    public interface Callback {
        void onAllPermissionGranted();

        void onPermissionDenied();
    }

    private final Activity activity;
    private final Callback callback;
    private final Context context;

    public PermissionUtils(Activity activity, Callback callback, Context context) {
        this.activity = activity;
        this.callback = callback;
        this.context = context;
    }

    public void begin() {
        // POST_NOTIFICATIONS is a runtime permission from API 33 on; before that nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        } else {
            callback.onAllPermissionGranted();
        }
    }
}
