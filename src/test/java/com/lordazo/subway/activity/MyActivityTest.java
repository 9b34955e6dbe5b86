/*
 * Covers MyActivity. The profile name must match the server store's entry for this device once
 * that entry exists. The alarm button shows an empty-list dialog until an alarm is saved; after a
 * pause and resume the count reads 1 and the button opens TimerListDialog. The second test checks
 * the tab bar's targets, and that with no active network the places tab shows the offline toast
 * and starts nothing.
 */
package com.lordazo.subway.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.dialog.TimerListDialog;
import com.lordazo.subway.model.dto.subway.SubwayAlarmDTO;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.db.DontDeleteDBHelper;
import com.lordazo.subway.view.activity.subwayline.SubwayLineActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My tab (the fourth button of the older tab bar): the device's profile, the links below it and the tab bar. */
public class MyActivityTest extends OlderTestBase {

    @Test
    public void profileIsShownAndTheAlarmListOpensOnlyWithAlarms() throws Exception {
        ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class, new Intent(app, MyActivity.class)).setup();
        MyActivity my = controller.get();
        TextView name = my.findViewById(R.id.tv_my_profile);
        // The profile entry appears asynchronously, so the test waits for it in the store before
        // reading its nickname.
        waitFor(() -> servers.store.first("profiles", "deviceId", CommOpenAPI.getAndroidID(app)) != null);
        String nickname = servers.store.first("profiles", "deviceId", CommOpenAPI.getAndroidID(app)).get("nickname").getAsString();
        waitFor(() -> name.getText().toString().equals(nickname));

        my.findViewById(R.id.btn_my_alarm).performClick();
        assertEquals(app.getString(R.string.alram_empty_desc), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());

        SubwayAlarmDTO alarm = new SubwayAlarmDTO();
        alarm.setAlarm_time("08:28");
        // The alarm is written straight to DontDeleteDBHelper, and the screen only picks it up
        // when it resumes.
        DontDeleteDBHelper.get(app).addAlarm(alarm);
        // back from the route screen's alarm setting
        controller.pause().resume();
        // The dialog above showed the list was empty, so the one added alarm reads as "1".
        assertEquals("1", ((TextView) my.findViewById(R.id.tv_my_alarm)).getText().toString());
        my.findViewById(R.id.btn_my_alarm).performClick();
        assertEquals(TimerListDialog.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabBarNeedsTheNetworkForPlacesAndTalk() {
        MyActivity my = Robolectric.buildActivity(MyActivity.class, new Intent(app, MyActivity.class)).setup().get();
        my.findViewById(R.id.radio01).performClick();
        assertEquals(SubwayLineActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
        my.findViewById(R.id.radio03).performClick();
        assertEquals(IngTalkActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());

        // A null active network info makes the device look offline to the app.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        my.findViewById(R.id.radio02).performClick();
        assertEquals(app.getString(R.string.net_offline_desc), ShadowToast.getTextOfLatestToast());
        // Nothing was started from the places tab while offline.
        assertNull(shadowOf(my).getNextStartedActivity());
    }
}
