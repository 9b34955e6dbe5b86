/*
 * Stand-in for TedPermission 1.x (com.gun0912.tedpermission), which no registry here serves.
 * Written from this app's callers (IntroActivity, AccessActivity): the answer to a check.
 */
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
