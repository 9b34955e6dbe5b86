/*
 * Checks the beacon consent screen and the beacon notification path against a local BeaconServer
 * started once for the whole class; the server's url reaches the app through the
 * "beacon.server.url" system property. The consent test opens the terms behind the second box. It
 * then shows that ticking only the first box gives a toast and stores no consent. Ticking the
 * fourth box as well stores consent, opens SubwayLineActivity, leaves an access token the server
 * accepts and starts GIGABeaconService. The message test fires the SDK's notification
 * PendingIntent and follows it into IntroActivity and into the keep box list.
 */
package com.lordazo.subway.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.kt.beacon.beaconsdk.GigaBeaconSDK;
import com.kt.beacon.network.data.DataDevice;
import com.kt.beacon.preference.InfoPreference;
import com.kt.beacon.service.GIGABeaconService;
import com.lordazo.subway.R;
import com.lordazo.subway.stub.BeaconServer;
import com.lordazo.subway.util.DataUtil;
import com.lordazo.subway.view.activity.subwayline.SubwayLineActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The beacon consent, and a clicked beacon message kept for the keep box. */
public class BeaconActivityTest extends OlderTestBase {
    private static BeaconServer beacon;

    @BeforeClass
    public static void startBeaconServer() throws Exception {
        // Port 0 lets the server take any free port, and url() then reports the one chosen, so the
        // property can only be set after construction.
        beacon = new BeaconServer(0);
        // the client id and secret BaseActivity.beaconLogin sends
        beacon.registerClient("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET");
        // Set before any activity is built, so every test in the class talks to this one server.
        System.setProperty("beacon.server.url", beacon.url());
    }

    @AfterClass
    public static void stopBeaconServer() {
        // The server is stopped first and the property cleared after, so later test classes are
        // not pointed at a server that no longer answers.
        beacon.stop();
        System.clearProperty("beacon.server.url");
    }

    @Test
    public void consentNeedsBothBoxesThenStartsTheBeaconSdk() {
        // Makes the shadow package manager report Bluetooth LE as present for the consent flow
        // under test.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BeaconActivity consent = Robolectric.buildActivity(BeaconActivity.class, new Intent(app, BeaconActivity.class)).setup().get();
        // the terms behind the second box
        consent.findViewById(R.id.btn_agree02).performClick();
        // The click only recorded a start; building the detail screen from that recorded intent
        // shows which terms the second box leads to.
        BeaconDetailActivity terms = Robolectric.buildActivity(BeaconDetailActivity.class, shadowOf(consent).getNextStartedActivity()).setup().get();
        assertEquals(app.getString(R.string.agree_use_personal), ((TextView) terms.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) terms.findViewById(R.id.tv_term)).getText().toString().startsWith("Location-based service terms"));

        ((CheckBox) consent.findViewById(R.id.cb_beacon01)).setChecked(true);
        consent.findViewById(R.id.btn_next).performClick();
        // With only cb_beacon01 ticked the consent is refused: a toast, no stored flag and,
        // checked next, no started activity.
        assertEquals(app.getString(R.string.have_to_agree), ShadowToast.getTextOfLatestToast());
        assertFalse(DataUtil.isAgreeBeacon(app));
        assertNull(shadowOf(consent).getNextStartedActivity());

        ((CheckBox) consent.findViewById(R.id.cb_beacon04)).setChecked(true);
        consent.findViewById(R.id.btn_next).performClick();
        assertTrue(DataUtil.isAgreeBeacon(app));
        // Each getNextStartedActivity call takes the next recorded intent, so the null seen after
        // the refused click does not hide this one.
        assertEquals(SubwayLineActivity.class.getName(), shadowOf(consent).getNextStartedActivity().getComponent().getClassName());
        // The token kept in InfoPreference must be one the local server issued, which shows the
        // login went to it.
        assertTrue(beacon.isValidToken(InfoPreference.getAccessToken(app)));
        // The service start is recorded on the application's shadow, not on the activity's.
        assertEquals(GIGABeaconService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void clickedBeaconMessageIsKeptListedAndOpensTheApp() throws Exception {
        // Built before any message is clicked, so the keep box still shows its empty view.
        BeaconListActivity empty = Robolectric.buildActivity(BeaconListActivity.class, new Intent(app, BeaconListActivity.class)).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_no_list).getVisibility());

        DataDevice message = new DataDevice("push", "message", "beacon", "Gift at Seoul Station", "Gift", "A gift for riders today");
        message.setPush_id("240101_991231");
        message.setContents("http://www.travel-api.example/mobile/content/view?seq=7");
        // Request code 7; send() fires the intent, and idling the main looper lets the resulting
        // start and any posted work run before the checks.
        GigaBeaconSDK.GIGABeacon_GetNotiPendingIntent(app, message, 7).send();
        shadowOf(Looper.getMainLooper()).idle();

        // The PendingIntent leads to IntroActivity, carrying the message's contents as
        // "urlfrombeacon".
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(message.getContents(), opened.getStringExtra("urlfrombeacon"));

        // the keep box, as MyActivity opens it
        BeaconListActivity keep = Robolectric.buildActivity(BeaconListActivity.class, new Intent(app, BeaconListActivity.class)).setup().get();
        ListView list = keep.findViewById(R.id.lv_beacon);
        // populateItems lays out the adapter's rows so getChildAt(0) returns a real row to read.
        shadowOf(list).populateItems();
        assertEquals("Gift at Seoul Station", ((TextView) list.getChildAt(0).findViewById(R.id.tv_beacon_top)).getText().toString());
        // The date range the keep box shows for this message.
        assertEquals("2024.01.01~2099.12.31", ((TextView) list.getChildAt(0).findViewById(R.id.tv_beacon_date)).getText().toString());
    }
}
