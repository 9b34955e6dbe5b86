/*
 * Stand-in for TedPermission 1.x (com.gun0912.tedpermission), which no registry here serves.
 * Written from this app's callers (IntroActivity, AccessActivity): checks the permissions through
 * Android, asks for those not granted through TedPermissionActivity, then calls the listener.
 */
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class TedPermission {
    private final Context context;
    private PermissionListener listener;
    private String[] permissions = new String[0];
    private String rationaleMessage;
    private String deniedMessage;

    public TedPermission(Context context) {
        this.context = context;
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Shown before asking again for a permission the user has already refused once.
     */
    public TedPermission setRationaleMessage(String rationaleMessage) {
        this.rationaleMessage = rationaleMessage;
        return this;
    }

    /**
     * Shown after a refusal, before the listener hears of it.
     */
    public TedPermission setDeniedMessage(String deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    /**
     * With everything granted already the listener is called at once; otherwise the missing
     * permissions are asked for and the listener is called when the user has answered.
     */
    public void check() {
        if (listener == null) {
            throw new IllegalArgumentException("You must setPermissionListener() on TedPermission");
        }
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            TedPermissionActivity.start(context, missing, rationaleMessage, deniedMessage, listener);
        }
    }
}
