package com.lordazo.subway.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.dialog.TimerListDialog;
import com.lordazo.subway.model.dto.subway.SubwayAlarmDTO;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.db.DontDeleteDBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** My tab (the fourth button of the older tab bar): the device's profile and the links below it. */
public class MyActivityTest extends OlderTestBase {

    @Test
    public void profileIsShownAndTheAlarmListOpensOnlyWithAlarms() throws Exception {
        ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class, new Intent(app, MyActivity.class)).setup();
        MyActivity my = controller.get();
        TextView name = my.findViewById(R.id.tv_my_profile);
        waitFor(() -> servers.store.first("profiles", "deviceId", CommOpenAPI.getAndroidID(app)) != null);
        String nickname = servers.store.first("profiles", "deviceId", CommOpenAPI.getAndroidID(app)).get("nickname").getAsString();
        waitFor(() -> name.getText().toString().equals(nickname));

        my.findViewById(R.id.btn_my_alarm).performClick();
        assertEquals(app.getString(R.string.alram_empty_desc), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());

        SubwayAlarmDTO alarm = new SubwayAlarmDTO();
        alarm.setAlarm_time("08:28");
        DontDeleteDBHelper.get(app).addAlarm(alarm);
        // back from the route screen's alarm setting
        controller.pause().resume();
        assertEquals("1", ((TextView) my.findViewById(R.id.tv_my_alarm)).getText().toString());
        my.findViewById(R.id.btn_my_alarm).performClick();
        assertEquals(TimerListDialog.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
    }
}
