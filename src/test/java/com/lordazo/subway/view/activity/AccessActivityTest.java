/*
 * Drives the permission consent screen under Robolectric and answers the request it launches. Rows
 * are toggled and the agree button pressed, and answer then finishes the request screen with a
 * grant or a denial. The tests check the consent screen's result code, whether it finishes, the
 * stored consent flag and which permissions the app really holds. Toggling rows changes what is
 * asked, and with none checked nothing is asked at all.
 */
package com.lordazo.subway.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.gun0912.tedpermission.TedPermissionActivity;
import com.lordazo.subway.R;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.view.activity.mypage.MyPageTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

/** The permission consent: the checked groups are asked of Android and the answer recorded. */
public class AccessActivityTest extends MyPageTestBase {

    /** The system's permission dialog over the request screen, answered as the user does. */
    private static AccessActivity answer(AccessActivity access, boolean grant) {
        // start and started come from the base class. Here started must find the request screen
        // that the consent screen launched, and start brings it up with that intent so its
        // permission request runs.
        TedPermissionActivity request = start(TedPermissionActivity.class, started(access, TedPermissionActivity.class));
        PermissionsRequest asked = shadowOf(request).getLastRequestedPermission();
        // New int arrays hold zeros, which equal PERMISSION_GRANTED, so the grant branch only has
        // to make the shadow application hold the permissions. The deny branch overwrites every
        // entry.
        int[] results = new int[asked.requestedPermissions.length];
        if (grant) {
            // Granting on the application shadow makes later checkSelfPermission calls return
            // granted, which the first test relies on.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        request.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        // The request screen must finish once answered. The consent screen is returned as it was,
        // so callers can assert on its result.
        assertTrue(request.isFinishing());
        return access;
    }

    @Test
    public void checkedPermissionsGrantedThroughTheSystemDialog() {
        AccessActivity access = start(AccessActivity.class, new Intent());
        click(access, R.id.lin_3);
        click(access, R.id.btn_agree);
        AccessActivity answered = answer(access, true);
        assertEquals(12121, shadowOf(answered).getResultCode());
        assertTrue(answered.isFinishing());
        assertTrue(PreferenceUtil.isPermissionChecked());
        assertEquals(PackageManager.PERMISSION_GRANTED, access.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION));
        // Camera stays denied, so the grant covered only what was asked and not every permission.
        assertEquals(PackageManager.PERMISSION_DENIED, access.checkSelfPermission(Manifest.permission.CAMERA));
    }

    @Test
    public void nothingCheckedAsksNothingAndADenialIsNotRecorded() {
        AccessActivity access = start(AccessActivity.class, new Intent());
        click(access, R.id.lin_1);
        click(access, R.id.lin_2);
        click(access, R.id.lin_3);
        click(access, R.id.btn_agree);
        // With every row unchecked, agree starts no screen and leaves the consent screen open.
        assertNull(shadowOf(access).getNextStartedActivity());
        assertFalse(access.isFinishing());

        // Checking one row again makes agree launch the request. After a denial the same result
        // code comes back, but the consent flag stays false.
        click(access, R.id.lin_3);
        click(access, R.id.btn_agree);
        answer(access, false);
        assertEquals(12121, shadowOf(access).getResultCode());
        assertFalse(PreferenceUtil.isPermissionChecked());
    }
}
