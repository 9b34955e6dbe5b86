/*
 * Reads the DataDevice extra of a clicked beacon notification, stores it when it has a push id,
 * then starts IntroActivity with its contents.
 */
package com.lordazo.subway.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kt.beacon.network.data.DataDevice;
import com.kt.beacon.utils.NotificationUtils;
import com.lordazo.subway.activity.IntroActivity;
import com.lordazo.subway.util.db.StationSQLOperator;

/**
 * Takes the click on a beacon notification: a server message is kept in tbl_beacon for the keep
 * box (BeaconListActivity) until the end date of its push id ("start_end"), and the app opens on
 * the message's contents.
 */
public class BeaconClickReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		DataDevice device = intent.getParcelableExtra(NotificationUtils.EXTRA_DATA_DEVICE);
		// Without this extra there is nothing to store or open, so the receiver stops before
		// touching the database or starting an activity.
		if (device == null) {
			return;
		}

		// The SDK's own enter and leave messages carry no push id; only the server's messages are
		// kept.
		String pushId = device.getPush_id();
		if (pushId != null) {
			// The last piece after splitting on "_" becomes the end date: push id "a_b" stores
			// "b", and an id without "_" is stored whole as its own end date.
			String[] dates = pushId.split("_");
			// Runs before the activity starts, so the message is already in the keep box when the
			// app opens.
			StationSQLOperator.get(context).insertBeacon(pushId, device.getTicker_title(), device.getContent_text(),
					device.getBig_picture(), device.getContents(), dates[dates.length - 1]);
		}

		Intent start = new Intent(context, IntroActivity.class);
		start.putExtra("urlfrombeacon", device.getContents());
		// A BroadcastReceiver's context is not an Activity, so starting an activity from it needs
		// a new task.
		start.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(start);
	}
}
