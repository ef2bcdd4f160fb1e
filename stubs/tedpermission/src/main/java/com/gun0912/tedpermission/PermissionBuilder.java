// Replacement for the core of TedPermission (io.github.ParkSangGwon:tedpermission), which no registry
// serves here; the served tedpermission-normal (normal.TedPermission) builds on it. Only what the app calls.
package com.gun0912.tedpermission;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Collects the listener and the permissions; check() asks for the missing ones. */
public abstract class PermissionBuilder<T extends PermissionBuilder> {

    private PermissionListener listener;
    private String[] permissions = new String[0];

    public T setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return (T) this;
    }

    public T setPermissions(String... permissions) {
        this.permissions = permissions;
        return (T) this;
    }

    /** Reports at once when all are held; otherwise TedPermissionActivity asks the user. */
    protected void checkPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!TedPermissionUtil.isGranted(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.onPermissionGranted();
            }
            return;
        }
        TedPermissionActivity.pending.add(listener);
        Intent intent = new Intent(TedPermissionUtil.context(), TedPermissionActivity.class)
                .putExtra(TedPermissionActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TedPermissionUtil.context().startActivity(intent);
    }
}
