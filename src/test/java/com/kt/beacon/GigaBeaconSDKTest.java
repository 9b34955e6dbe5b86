/*
 * Drives GigaBeaconSDK's public calls as an app would, against a BeaconServer on loopback whose
 * address goes in the beacon.server.url property. setUp registers the client id and secret the
 * tests log in with, and makes Bluetooth LE present and switched on. Most tests begin with init,
 * which must return code 1 and store a token. Monitoring tests then build GIGABeaconService by
 * hand from the intent that startMonitoring sent. tearDown stops the server, clears the property
 * and resets the beacon list and the service's static running flag.
 */
package com.kt.beacon;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import com.kt.beacon.beaconsdk.GigaBeaconSDK;
import com.kt.beacon.data.DataListBeacon;
import com.kt.beacon.network.data.DataDevice;
import com.kt.beacon.preference.InfoPreference;
import com.kt.beacon.service.GIGABeaconService;
import com.kt.beacon.utils.NotificationUtils;
import com.kt.beacon.utils.Utils;
import com.lordazo.subway.stub.BeaconServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/** The beacon SDK's jobs as an app calls them, against the beacon-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GigaBeaconSDKTest {
    private Application app;
    private BeaconServer server;
    /**
     * One output map is reused for every SDK call in a test, so each assert reads the latest value
     * put under its key.
     */
    private final HashMap<String, String> out = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the server take a free port, and url() gives the address it got.
        server = new BeaconServer(0);
        server.registerClient("client", "secret");
        System.setProperty("beacon.server.url", server.url());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // Init answers 31 without LE, and scanning needs the adapter on, so both are set before
        // each test.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("beacon.server.url");
        DataListBeacon.getInstance(app).destroyInstance();
        // The flag is static, so it is reset here or it outlives the test.
        GIGABeaconService.isServiceRunning = false;
    }

    private void init() {
        GigaBeaconSDK.GIGABeacon_Init(app, "client", "secret", "", "Y", "Y", "Y", out);
        // Code 1 is success; tests that go on to use the token rely on this check.
        assertEquals("1", out.get("returnCode"));
    }

    /** Starts monitoring and runs the service that it starts, as Android would. */
    private void startMonitoringAndService() {
        GIGAServiceMonitor.startMonitoring(app);
        // Robolectric only records the start, so the service is built from that intent and its
        // onCreate is run here.
        Robolectric.buildService(GIGABeaconService.class, shadowOf(app).getNextStartedService()).create();
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart (about 5 s), idling the main looper each round so
        // that work posted there by background threads runs.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Grants fine location, enables GPS and sets a last known fix stamped now, which BLEAUTH then
     * reads.
     */
    private void locateAt(double lat, double lng) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    static ScanResult iBeacon(int minor, int rssi) {
        // Builds a 30-byte advertisement carrying the given minor and wraps it in a scan result
        // from a fixed device address at the given rssi.
        ByteBuffer ad = ByteBuffer.allocate(30).put(new byte[]{2, 1, 6, 26, (byte) 0xff, 0x4c, 0, 2, 0x15});
        ad.putLong(0xe2c56db5dffb48d2L).putLong(0xb060d0f5a71096e0L).putShort((short) 1).putShort((short) minor).put((byte) -59);
        return new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"),
                ScanRecord.parseFromBytes(ad.array()), rssi, 0);
    }

    @Test
    public void initObtainsTokenFromServer() {
        init();
        assertTrue(GigaBeaconSDK.GIGABeacon_HasToken(app));
        assertTrue(GigaBeaconSDK.GIGABeacon_IsAgree(app));
        // The stored token must be one the server issued, not just any value.
        assertTrue(server.isValidToken(InfoPreference.getAccessToken(app)));
    }

    @Test
    public void apiByCodeGivesDeviceIdAndKeepsNoticeType() {
        HashMap<String, String> in = new HashMap<>();
        in.put("eventNoticeType", "1");
        // The notice type is passed in through codes 5000 and 6000 and read back through out; code
        // 1000 then answers with the device id.
        GigaBeaconSDK.GIGABeacon_API(app, "5000", "client", in, out);
        GigaBeaconSDK.GIGABeacon_API(app, "6000", "client", in, out);
        assertEquals("1", out.get("eventNoticeType"));
        GigaBeaconSDK.GIGABeacon_API(app, "1000", "client", in, out);
        assertEquals("1", out.get("returnCode"));
        assertEquals(Utils.getInstance().getDeviceId(app), out.get("KtbeaconUuid"));
    }

    @Test
    public void withdrawnConsentStopsMonitoring() {
        init();
        startMonitoringAndService();
        GigaBeaconSDK.GIGABeacon_SetPositAgree(app, "N");
        assertFalse(GigaBeaconSDK.GIGABeacon_IsAgree(app));
        // Withdrawing consent both clears the agree flag and stops the service, matched by its
        // class name.
        assertEquals(GIGABeaconService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void restartAlarmRelaunchesStoppedServiceAndRestartStopsFirst() throws Exception {
        init();
        GIGAServiceMonitor.startMonitoring(app);
        // Cleared so that the next started service can only come from the alarm.
        shadowOf(app).clearStartedServices();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Fires the scheduled alarm's PendingIntent as the alarm manager would; the idle lets
        // whatever it posted run.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(getMainLooper()).idle();
        assertEquals(GIGABeaconService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // monitoring that is already on is stopped in full before it starts again
        GIGAServiceMonitor.startMonitoring(app);
        assertEquals(GIGABeaconService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void scannedBeaconEntersAndLeaves() {
        init();
        startMonitoringAndService();
        // The scanner shadow holds the callback the service registered when it started scanning.
        ScanCallback callback = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        // A single result for minor 7 at rssi -55 goes straight into that callback and puts one
        // beacon in the list.
        callback.onScanResult(1, iBeacon(7, -55));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification enter = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("You are near a beacon", shadowOf(enter).getContentTitle().toString());
        assertEquals(1, DataListBeacon.getInstance(app).size());
        // Twenty seconds pass with no further result; after that the first notification reads as a
        // leave and the list is empty.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        Notification leave = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("You left a beacon zone", shadowOf(leave).getContentTitle().toString());
        assertEquals(0, DataListBeacon.getInstance(app).size());
    }

    @Test
    public void zoneAnswerTurnsBluetoothOn() throws Exception {
        init();
        // A zone of radius 500 around the first point; the phone is placed inside it, at 37.567,
        // 126.978, with Bluetooth off.
        server.addZone(37.5665, 126.9780, 500);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        locateAt(37.567, 126.978);
        GigaBeaconSDK.GIGABeacon_BLEAUTH(app);
        waitUntil(() -> BluetoothAdapter.getDefaultAdapter().isEnabled());
        // The first report the server took ends with the position, at six decimals, followed by Y.
        assertTrue(server.reports.get(0).endsWith("37.567000 126.978000 Y"));
    }

    @Test
    public void expiredAnswerRefreshesToken() throws Exception {
        init();
        String expired = InfoPreference.getAccessToken(app);
        // Every token issued so far is marked expired on the server, so the stored one no longer
        // passes.
        server.expireTokens();
        locateAt(37.0, 127.0);
        GigaBeaconSDK.GIGABeacon_BLEAUTH(app);
        // Waits for a token that differs from the expired one; that new token must then be valid
        // on the server.
        waitUntil(() -> GigaBeaconSDK.GIGABeacon_HasToken(app) && !expired.equals(InfoPreference.getAccessToken(app)));
        assertTrue(server.isValidToken(InfoPreference.getAccessToken(app)));
    }

    @Test
    public void notificationClickBroadcastsMessageToApp() throws Exception {
        DataDevice message = new DataDevice("beacon", "ENTER", "beacon", "ticker", "title", "text");
        // Sending the PendingIntent as a notification tap would; the idle delivers the broadcast
        // it leads to.
        GigaBeaconSDK.GIGABeacon_GetNotiPendingIntent(app, message, 3).send();
        shadowOf(getMainLooper()).idle();
        Intent click = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(app.getPackageName() + NotificationUtils.ACTION_CLICK, click.getAction());
        // The broadcast is limited to the app's own package, its action is the package name plus
        // ACTION_CLICK, and it carries the message as a parcelable extra.
        assertEquals(app.getPackageName(), click.getPackage());
        assertEquals("text", ((DataDevice) click.getParcelableExtra(NotificationUtils.EXTRA_DATA_DEVICE)).getContent_text());
    }

    @Test
    public void gpsAutoCheckSchedulesAndCancelsGpsAlarmWhileMonitoring() {
        init();
        startMonitoringAndService();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        GigaBeaconSDK.GIGABeacon_SetGpsAutoCheck(app, true);
        // With monitoring on, one alarm already exists; GPS auto check adds a second, and turning
        // it off removes only that one.
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
        GigaBeaconSDK.GIGABeacon_SetGpsAutoCheck(app, false);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }

    // rules: the SDK's return codes

    @Test
    public void initReturnCodes() {
        // Wrong secret gives 4, unknown client 2 and empty secret 21; a null client id on the API
        // call also gives 21, and none of these leaves a token.
        GigaBeaconSDK.GIGABeacon_Init(app, "client", "wrong", "", "Y", "Y", "Y", out);
        assertEquals("4", out.get("returnCode"));
        GigaBeaconSDK.GIGABeacon_Init(app, "stranger", "secret", "", "Y", "Y", "Y", out);
        assertEquals("2", out.get("returnCode"));
        GigaBeaconSDK.GIGABeacon_Init(app, "client", "", "", "Y", "Y", "Y", out);
        assertEquals("21", out.get("returnCode"));
        GigaBeaconSDK.GIGABeacon_API(app, "1000", null, new HashMap<>(), out);
        assertEquals("21", out.get("returnCode"));
        assertFalse(GigaBeaconSDK.GIGABeacon_HasToken(app));
    }

    @Test
    public void initWithoutNetworkOrBle() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives 9 while LE is present; with LE also absent the answer is 31, so
        // the LE check decides first.
        shadowOf(cm).setActiveNetworkInfo(null);
        GigaBeaconSDK.GIGABeacon_Init(app, "client", "secret", "", "Y", "Y", "Y", out);
        assertEquals("9", out.get("returnCode"));
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        GigaBeaconSDK.GIGABeacon_Init(app, "client", "secret", "", "Y", "Y", "Y", out);
        assertEquals("31", out.get("returnCode"));
    }

    @Test
    public void failedRefreshAndReissueLeaveNoToken() throws Exception {
        init();
        // The secret changes on the server, so once the token expires neither a refresh nor a new
        // login with the old secret succeeds, and the stored token goes.
        server.registerClient("client", "rotated");
        server.expireTokens();
        locateAt(37.0, 127.0);
        GigaBeaconSDK.GIGABeacon_BLEAUTH(app);
        waitUntil(() -> !GigaBeaconSDK.GIGABeacon_HasToken(app));
    }

    @Test
    public void unknownRefreshTokenIsReissued() throws Exception {
        init();
        // Keeps the access token but stores a refresh token the server doesn't know, with 3600 as
        // its expiry; the SDK must then get a valid token afresh.
        InfoPreference.setTokenInfo(app, InfoPreference.getAccessToken(app), "unknown", 3600);
        server.expireTokens();
        locateAt(37.0, 127.0);
        GigaBeaconSDK.GIGABeacon_BLEAUTH(app);
        waitUntil(() -> server.isValidToken(InfoPreference.getAccessToken(app)));
    }
}
