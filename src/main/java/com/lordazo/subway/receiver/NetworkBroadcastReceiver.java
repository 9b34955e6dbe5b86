/*
 * Tracks connectivity changes. On each CONNECTIVITY_ACTION broadcast it maps the active network's
 * state onto the shared StaticValue.isNetworkEnable flag. If MainActivity or SubwayLineActivity is
 * the current activity, it then relaunches that activity through a PendingIntent. The two static
 * helpers query ConnectivityManager directly and can also be used on their own.
 */
package com.lordazo.subway.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.view.activity.main.MainActivity;
import com.lordazo.subway.view.activity.subwayline.SubwayLineActivity;

public class NetworkBroadcastReceiver extends BroadcastReceiver {

	public NetworkBroadcastReceiver() {
	}

	/**
	 * True only when an active network exists and is connected or connecting; false when there is
	 * no active network.
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * Returns null when there is no active network, so callers must allow for null.
	 */
	public static NetworkInfo.State getNetworkState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() != null)
			return cm.getActiveNetworkInfo().getState();
		else
			return null;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action returns at once.
		if (!intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			return;
		}

		// CONNECTING and CONNECTED map to true, DISCONNECTING and DISCONNECTED to false, and
		// SUSPENDED and UNKNOWN to true. A null state (no active network) matches no branch and
		// leaves the flag unchanged. Each comparison queries the state again.
		if (getNetworkState(context) == NetworkInfo.State.CONNECTING || getNetworkState(context) == NetworkInfo.State.CONNECTED) {
			StaticValue.isNetworkEnable = true;
		}
		else if (getNetworkState(context) == NetworkInfo.State.DISCONNECTING || getNetworkState(context) == NetworkInfo.State.DISCONNECTED) {
			StaticValue.isNetworkEnable = false;
		}
		else if (getNetworkState(context) == NetworkInfo.State.SUSPENDED || getNetworkState(context) == NetworkInfo.State.UNKNOWN) {
			StaticValue.isNetworkEnable = true;
		}

		try {
			PendingIntent contentIntent;
			// MainActivity is tested first, and SubwayLineActivity is used otherwise. send() can
			// throw, for example if the intent was cancelled; the catch only logs it.
			if (Utils.isCurrentActivity(context, MainActivity.class.getName()) || Utils.isCurrentActivity(context, SubwayLineActivity.class.getName())) {
				if (Utils.isCurrentActivity(context, MainActivity.class.getName())) {
					contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
					contentIntent.send();
				}
				else {
					contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, SubwayLineActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
					contentIntent.send();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
