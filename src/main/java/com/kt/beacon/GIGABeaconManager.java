/*
 * startScan registers an iBeacon-only filter and posts a sweep on a main-looper handler. Each
 * advertisement is parsed into a DataBeacon, merged into DataListBeacon and checked against its
 * earlier range state to raise an ENTER notification. The sweep then retires stale beacons every
 * five seconds. init must come first: until then context is null and startScan refuses to scan.
 */
package com.kt.beacon;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.kt.beacon.data.BeaconState;
import com.kt.beacon.data.DataBeacon;
import com.kt.beacon.data.DataListBeacon;
import com.kt.beacon.network.data.DataDevice;
import com.kt.beacon.preference.InfoPreference;
import com.kt.beacon.utils.NotificationUtils;
import com.kt.beacon.utils.Utils;
import com.lordazo.subway.R;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Scans iBeacons with the BLE scanner and keeps the nearest 10 in DataListBeacon. A beacon that
 * comes into range from Unknown is an ENTER event; one not seen for LOST_MS is a LEAVE event
 * (when InfoPreference.getIsEventLeave). Each event is shown as a beacon notification.
 */
public class GIGABeaconManager {
    /**
     * 0x004C is Apple's Bluetooth company identifier, the key under which iBeacon data sits in the
     * manufacturer-specific field.
     */
    private static final int APPLE_ID = 0x004C;
    private static final byte[] IBEACON_PREFIX = {0x02, 0x15};
    /**
     * With a 5 s sweep and a 15 s limit, a beacon is retired at the first sweep after its create
     * time is 15 s old, at most 5 s past the limit.
     */
    private static final long SWEEP_MS = 5 * 1000L;
    private static final long LOST_MS = 15 * 1000L;
    private static GIGABeaconManager instance;

    public boolean isBeaconScanning = false;
    private Context context;
    /**
     * Bound to the main looper, so the sweep always runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized GIGABeaconManager getInstance() {
        if (instance == null) {
            instance = new GIGABeaconManager();
        }
        return instance;
    }

    /** Called by GIGABeaconService before the first scan. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * true starts scanning, false stops it. Nothing scans while Bluetooth is off.
     */
    public void startScan(boolean enable) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Removing a pending sweep first keeps repeated calls from scheduling two sweeps at once.
        handler.removeCallbacks(sweep);
        // Without init or with Bluetooth off, scanning is marked off and no scan is started or
        // stopped.
        if (context == null || !Utils.getInstance().isBluetoothOn()) {
            isBeaconScanning = false;
            return;
        }
        if (enable) {
            ScanFilter filter = new ScanFilter.Builder()
                    .setManufacturerData(APPLE_ID, IBEACON_PREFIX, new byte[]{(byte) 0xff, (byte) 0xff}).build();
            adapter.getBluetoothLeScanner().startScan(Collections.singletonList(filter),
                    new ScanSettings.Builder().build(), scanCallback);
            // The first sweep runs SWEEP_MS after the scan starts and then reschedules itself.
            handler.postDelayed(sweep, SWEEP_MS);
        } else {
            adapter.getBluetoothLeScanner().stopScan(scanCallback);
        }
        isBeaconScanning = enable;
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            DataBeacon beacon = parse(result);
            if (beacon != null) {
                DataListBeacon.getInstance(context).updateLimit(beacon);
                BeaconState before = beacon.getCheckWhereExist().get(DataBeacon.BEFOREINDEX);
                // ENTER needs the state at BEFOREINDEX to be Unknown and the current range to be
                // known; every other pair raises nothing.
                if (before.range == DataBeacon.RANGE.Unknown && beacon.getCurrentRange() != DataBeacon.RANGE.Unknown) {
                    notifyEvent(beacon, DataBeacon.Transition.ENTER);
                }
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // A failed scan only clears the flag; a posted sweep stays scheduled.
            isBeaconScanning = false;
        }
    };

    /** Each SWEEP_MS: the beacons not seen for LOST_MS leave. Stops when Bluetooth is off. */
    private final Runnable sweep = new Runnable() {
        @Override
        public void run() {
            // With Bluetooth off the sweep ends without rescheduling; only another startScan(true)
            // posts it again.
            if (!Utils.getInstance().isBluetoothOn()) {
                isBeaconScanning = false;
                return;
            }
            DataListBeacon list = DataListBeacon.getInstance(context);
            // Loops over a copy, because list.remove inside a loop over the live list would
            // disturb the iteration.
            for (DataBeacon beacon : new ArrayList<DataBeacon>(list.getBeaconList())) {
                // elapsedRealtime keeps counting through deep sleep, so time asleep also ages a
                // beacon.
                if (SystemClock.elapsedRealtime() - beacon.getCreateTime() >= LOST_MS) {
                    beacon.setRssi(0);
                    beacon.requestState(beacon.getCurrentRange());
                    list.remove(beacon);
                    // The beacon is removed whether or not LEAVE notifications are enabled.
                    if (InfoPreference.getIsEventLeave(context)) {
                        notifyEvent(beacon, DataBeacon.Transition.LEAVE);
                    }
                }
            }
            handler.postDelayed(this, SWEEP_MS);
        }
    };

    /**
     * iBeacon advertisement: Apple manufacturer data 0x02 0x15, uuid (16), major (2), minor (2),
     * tx power (1). The rssi is kept as a positive number, as DataBeacon's ranges take it.
     */
    private static DataBeacon parse(ScanResult result) {
        ScanRecord record = result.getScanRecord();
        byte[] data = record == null ? null : record.getManufacturerSpecificData(APPLE_ID);
        // Fewer than 23 bytes or another prefix is not an iBeacon frame and gives null.
        if (data == null || data.length < 23 || data[0] != IBEACON_PREFIX[0] || data[1] != IBEACON_PREFIX[1]) {
            return null;
        }
        // The view covers bytes 2 to 22, so reading starts right after the prefix; ByteBuffer
        // reads big-endian, the order the fields are sent in.
        ByteBuffer buffer = ByteBuffer.wrap(data, 2, 21);
        // The 16 uuid bytes are read as 4, 2, 2, 2 and 6 bytes (a short and an int joined into 48
        // bits) to fill the 8-4-4-4-12 hex groups.
        String uuid = String.format(Locale.US, "%08x-%04x-%04x-%04x-%012x", buffer.getInt(), buffer.getShort(),
                buffer.getShort(), buffer.getShort(), ((buffer.getShort() & 0xffffL) << 32) | (buffer.getInt() & 0xffffffffL));
        // Masking turns the signed shorts into 0 to 65535.
        int major = buffer.getShort() & 0xffff;
        int minor = buffer.getShort() & 0xffff;
        int txpower = buffer.get();
        // Log-distance estimate with exponent 2: tx power −59 and rssi −79 give 10^((−59+79)/20) =
        // 10 metres.
        double accuracy = Math.pow(10, (txpower - result.getRssi()) / 20.0);
        // An rssi of −79 is stored as 79.
        DataBeacon beacon = new DataBeacon(result.getDevice(), uuid, major, minor, txpower, -result.getRssi(), accuracy, 0);
        beacon.setCreateTime(SystemClock.elapsedRealtime());
        return beacon;
    }

    private void notifyEvent(DataBeacon beacon, DataBeacon.Transition transition) {
        String title = context.getString(transition == DataBeacon.Transition.ENTER
                ? R.string.beacon_noti_enter : R.string.beacon_noti_leave);
        DataDevice device = new DataDevice("beacon", transition.name(), "beacon", title, title,
                beacon.getUuid() + " " + beacon.getMajor() + "/" + beacon.getMinor());
        // The id hashes uuid, major and minor, so a beacon's ENTER and LEAVE notifications share
        // one id.
        NotificationUtils.getInstance().showNotification(context, device,
                (beacon.getUuid() + beacon.getMajor() + "/" + beacon.getMinor()).hashCode());
    }
}
