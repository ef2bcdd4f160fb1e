// Replacement for the core of TedPermission (io.github.ParkSangGwon:tedpermission), which no registry
// serves here; the served tedpermission-normal (normal.TedPermission) builds on it. Only what the app calls.
package com.gun0912.tedpermission;

import java.util.List;

/** The outcome of a permission check. */
public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
