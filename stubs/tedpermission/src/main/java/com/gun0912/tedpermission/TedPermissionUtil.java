// Replacement for the core of TedPermission (io.github.ParkSangGwon:tedpermission), which no registry
// serves here; the served tedpermission-normal (normal.TedPermission) builds on it. Only what the app calls.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class TedPermissionUtil {

    /** True when the app holds every one of the permissions. */
    public static boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The running application (the calls take no context). */
    static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application context", e);
        }
    }
}
