/*
 * Handles an alarm broadcast. It builds the current time as a zero-padded "HH:mm" string and looks
 * up a stored alarm for that time. If the alarm's time matches, it posts a task that, after 50 ms,
 * vibrates or plays the default notification sound, depending on ringer mode, and then opens
 * TimeAlarmActivity with a message. Any found alarm with a non-null time is then deleted. When no
 * stored alarms remain, the broadcast to this receiver is cancelled in AlarmManager.
 */
package com.lordazo.subway.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Vibrator;

import com.lordazo.subway.R;
import com.lordazo.subway.model.dto.subway.SubwayAlarmDTO;
import com.lordazo.subway.util.db.DontDeleteDBHelper;
import com.lordazo.subway.dialog.TimeAlarmActivity;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {

	/**
	 * Set only inside the vibrate-mode runnable, so it stays null until a vibrate-mode alarm
	 * fires; being static, it refers to the last Vibrator started.
	 */
	public static Vibrator vib;
	private Handler handler = new Handler();
	/**
	 * Written in onReceive and read later by the delayed runnable, so the runnable shows whatever
	 * value the field holds when it runs.
	 */
	private String message;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Hour and minute are padded to two digits, so 9:05 becomes "09:05" and 14:30 stays
		// "14:30"; this string must equal the stored alarm_time for a match.
		String hour = String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
		if (Integer.parseInt(hour) < 10) {
			hour = "0" + hour;
		}
		String min = String.valueOf(Calendar.getInstance().get(Calendar.MINUTE));
		if (Integer.parseInt(min) < 10) {
			min = "0" + min;
		}
		String cur_time = hour + ":" + min;

		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int ringerMode = audio.getRingerMode();

		SubwayAlarmDTO alarm = null;

		try {
			// Any exception from the lookup leaves alarm null, so nothing fires and nothing is
			// deleted.
			DontDeleteDBHelper.get(context);
			alarm = DontDeleteDBHelper.getAlarm(context, cur_time);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (alarm != null ) {
			if (alarm.getAlarm_time() != null) {
				// The stored time is rechecked against cur_time, but the delete below runs even
				// when this check fails.
				if (alarm.getAlarm_time().equals(cur_time)) {
					message = "[" + alarm.getSimpleChinese() + "] " + context.getResources().getString(R.string.alram_receiver_str1) + alarm.getMinute() + context.getResources().getString(R.string.alram_receiver_str2);

					// Only vibrate mode vibrates, for 10000 ms; every other ringer mode, silent
					// included, takes the sound branch.
					if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
						handler.postDelayed(new Runnable() {
							public void run() {
								vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
								vib.vibrate(10000);
								Intent intent = new Intent(context, TimeAlarmActivity.class);
								intent.putExtra("minute", message);
								// NEW_TASK is needed because the activity is started from a
								// receiver's Context rather than from an Activity.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
							}
						}, 50);
					} else {
						handler.postDelayed(new Runnable() {
							public void run() {
								PlaySound(context);
								Intent intent = new Intent(context, TimeAlarmActivity.class);
								intent.putExtra("minute", message);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
							}
						}, 50);
					}
				}
				// Delete current alarm
				DontDeleteDBHelper.get(context);
				DontDeleteDBHelper.deleteAlarm(alarm);
				DontDeleteDBHelper.get(context);
				List<SubwayAlarmDTO> alarms = DontDeleteDBHelper.getAlarm_list();
				if (alarms == null || alarms.size() < 1) {
					AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
					// Request code 0 and a plain intent for this class must match the
					// PendingIntent used when scheduling, or cancel finds nothing to remove.
					PendingIntent sender = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), 0);
					alarmManager.cancel(sender);
				}
			}
		}
	}

	/**
	 * Plays the default sound by posting an otherwise empty Notification with only DEFAULT_SOUND
	 * set. The id is random in [0, Integer.MAX_VALUE) and is returned to the caller.
	 */
	public static int PlaySound(Context context) {
		NotificationManager noti = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification mNoti = new Notification();
		mNoti.defaults = Notification.DEFAULT_SOUND;
		int rand = new Random(System.currentTimeMillis()).nextInt(Integer.MAX_VALUE);

		noti.notify(rand, mNoti);
		return rand;
	}
}
