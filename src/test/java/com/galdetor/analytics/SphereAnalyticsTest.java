/*
 * Runs the analytics SDK end to end from the app's configured start. Each test drives screens,
 * user settings or bridge calls, then waits for what the collector received and checks events and
 * fields. Sessions come from starting and stopping Robolectric activities and advancing the main
 * looper. Payloads are counted per install, so each count passed to upload or awaitPayload equals
 * the number of payloads the test has caused so far.
 */
package com.galdetor.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import com.galdetor.AnalyticsTestBase;
import com.galdetor.analytics.event2.EventHandler;
import com.galdetor.analytics.event2.SessionTracker;
import com.galdetor.core.SphereApp;
import com.galdetor.core.common.AdvertisingIdProvider;
import com.galdetor.core.common.SdkConfig;
import com.galdetor.core.storage.IdStorage;
import com.galdetor.analytics.storage.UploadDatabase;
import com.galdetor.core.util.Logger;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The SDK's jobs through SphereAnalytics, after the app's own start configured it. */
public class SphereAnalyticsTest extends AnalyticsTestBase {

    /**
     * The activity stays resumed, so the session remains in the foreground and events leave only
     * when an upload is requested.
     */
    private static void openScreen() {
        Robolectric.buildActivity(Activity.class).setup();
    }

    /** One screen shown and left: the session ends 500 ms after it stops. */
    private JSONObject visit(int payloadCount) throws Exception {
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        // Time advances only through the looper, so without idleFor the session would never end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return awaitPayload(payloadCount);
    }

    @Test
    public void configureRefusesASecondCallAndBadKeys() throws Exception {
        EventHandler handler = SphereAnalytics.getEventHandler();
        assertNotNull(handler);
        // A second configure, even with another key, leaves the existing handler in place.
        SphereAnalytics.configure(app, "OTHER_KEY");
        assertSame(handler, SphereAnalytics.getEventHandler());

        SphereAnalytics.setAnalyticsCollectionEnabled(true);
        // Once the singletons are dropped, a null key, an empty key and a key with a space each
        // leave the SDK unconfigured, even with collection enabled.
        dropSingletons();
        for (String key : new String[] {null, "", "two words"}) {
            SphereAnalytics.configure(app, key);
            assertNull(key, SphereAnalytics.getEventHandler());
        }
        // Logging on the unconfigured SDK must return without throwing.
        SphereAnalytics.logEvent("home", null);
    }

    @Test
    public void collectionSettingTakesEffectAtTheNextStart() throws Exception {
        // the app's start turns collection off in both branches, so the user's opt-in must follow it
        SphereAnalytics.setAnalyticsCollectionEnabled(true);
        restartApp();
        // The first restart applies the opt-in. Nothing opts in again before the second restart,
        // so collection is off after it.
        assertNotNull(SphereAnalytics.getEventHandler());
        restartApp();
        assertNull(SphereAnalytics.getEventHandler());
    }

    @Test
    public void foregroundSessionIsUploadedWhenTheLastScreenStops() throws Exception {
        JSONObject session = visit(1);
        // A fresh install's first visit carries the install, session and foreground events in that
        // order, with session number 1.
        assertEquals(Arrays.asList("#appInstall", "#session", "#foreground"), eventNames(session));
        assertEquals(1, session.getLong("sno"));
        assertFalse(session.getString("sid").isEmpty());
        assertTrue(session.getLong("duration") >= 0);
    }

    @Test
    public void newSessionStartsOnlyAfterTheTimeout() throws Exception {
        long timeout = SessionTracker.getInstance().getSessionTimeout();
        try {
            String first = visit(1).getString("sid");
            JSONObject resumed = visit(2);
            // A second visit within the timeout keeps the same session id and sends only the
            // foreground event.
            assertEquals(first, resumed.getString("sid"));
            assertEquals(Collections.singletonList("#foreground"), eventNames(resumed));

            SphereAnalytics.setSessionTimeout(0);
            // With a timeout of 0, the 5 ms sleep ensures time has passed since the last stop, so
            // the next visit starts session 2 with a new id.
            Thread.sleep(5);
            JSONObject next = visit(3);
            assertNotEquals(first, next.getString("sid"));
            assertEquals(2, next.getLong("sno"));
            assertEquals(Arrays.asList("#session", "#foreground"), eventNames(next));
        } finally {
            // SessionTracker is not among the singletons the teardown clears, so its timeout is
            // restored here.
            SphereAnalytics.setSessionTimeout(timeout);
        }
    }

    @Test
    public void userPropertiesAndPointsTravelWithThePayload() throws Exception {
        openScreen();
        SphereAnalytics.setUserId("user-1");
        // From here, the calls check bounds. A 257-character user id, the gender "female", the
        // names "1st" and a 41-character one, and a 101-character value are all refused, so
        // earlier values stay.
        SphereAnalytics.setUserId("u".repeat(257));
        SphereAnalytics.setEmail("a@b.example");
        SphereAnalytics.setGender("f");
        SphereAnalytics.setGender("female");
        SphereAnalytics.setBirthYear(1990);
        SphereAnalytics.setGrade("3");
        SphereAnalytics.setPhoneNumber("010-0000");
        SphereAnalytics.setUserProperty("sap.custom", "kept");
        SphereAnalytics.setUserProperty("1st", "x");
        SphereAnalytics.setUserProperty("x".repeat(41), "x");
        SphereAnalytics.setUserProperty("note", "n".repeat(101));
        SphereAnalytics.setRemainingPoint(5);
        SphereAnalytics.setTotalEarnedPoint(9);
        SphereAnalytics.setTotalUsedPoint(4);
        SphereAnalytics.logEvent("home", null);
        // the first change closed the payload of the session's start; the rest ride on the second
        JSONObject payload = upload(2);
        JSONObject prop = payload.getJSONObject("prop");
        assertEquals("user-1", prop.getString("#userId"));
        assertEquals("a@b.example", prop.getString("sapEmail"));
        assertEquals("f", prop.getString("sapGender"));
        assertEquals(1990, prop.getLong("sapBirthYear"));
        assertEquals("kept", prop.getString("sap.custom"));
        // The seven keys are user id, e-mail, gender, birth year, grade, phone number and
        // sap.custom.
        assertEquals(7, prop.length());
        JSONObject point = payload.getJSONObject("asset").getJSONObject("point");
        assertEquals(5, point.getLong("remain"));
        assertEquals(9, point.getLong("earned"));
        assertEquals(4, point.getLong("used"));

        // A birth year of 0 removes that key, and resetPoints drops the whole asset block.
        SphereAnalytics.setBirthYear(0);
        SphereAnalytics.resetPoints();
        SphereAnalytics.logEvent("home", null);
        JSONObject next = upload(3);
        assertFalse(next.getJSONObject("prop").has("sapBirthYear"));
        assertFalse(next.has("asset"));
    }

    @Test
    public void appLanguageIsSentWithThePayload() throws Exception {
        openScreen();
        SphereAnalytics.setAppLanguage("ko");
        SphereAnalytics.logEvent("home", null);
        assertEquals("ko", upload(1).getString("appLanguage"));
    }

    @Test
    public void deepLinkOfTheLaunchIntentIsSentOnce() throws Exception {
        // The launch intent's data URI is picked up when the activity starts, with no call to
        // setDeepLink.
        Robolectric.buildActivity(Activity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("subway://station/0150"))).setup();
        SphereAnalytics.logEvent("home", null);
        assertEquals("subway://station/0150", upload(1).getString("deepLink"));

        // A content URI set afterwards adds no deep link, and the launch link is not repeated in
        // the second payload.
        SphereAnalytics.setDeepLink(Uri.parse("content://media/1"));
        SphereAnalytics.logEvent("home", null);
        assertFalse(upload(2).has("deepLink"));
    }

    @Test
    public void advertisingIdIsLookedUpAtStartAndTheInstallIdKept() throws Exception {
        String installId = installId();
        Intent lookup = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        // Routes the lookup intent to a Binder that answers transaction 1 with an id and any other
        // transaction with a limited-tracking flag of 1.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(lookup,
                new ComponentName("com.google.android.gms", "AdIdService"), new Binder() {
                    @Override
                    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                        // Every reply starts with writeNoException, which the caller's side reads
                        // before the result.
                        reply.writeNoException();
                        if (code == 1) {
                            reply.writeString("ad-42");
                        } else {
                            reply.writeInt(1); // tracking limited
                        }
                        return true;
                    }
                });

        // the store last: the start's own lookup may run any time after it is there
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
        restartApp();
        // both are kept for the next start, the flag after the id; the running start's own lookup
        // may end after an earlier start's stored them
        waitUntil(() -> "ad-42".equals(IdStorage.loadAdId(app)) && IdStorage.loadLimitAdTracking(app)
                && !AdvertisingIdProvider.getInstance().isAdTrackingEnabled());
        // Neither the lookup nor the restart changes the install id.
        assertEquals(installId, installId());
    }

    @Test
    public void jsBridgeLogsEventsAndSetsTheUserId() throws Exception {
        openScreen();
        SphereJsInterface page = new SphereJsInterface();
        page.setUserId("web-7");
        // The bridge takes parameters as JSON text. The malformed one is dropped along with its
        // event, so only page_view arrives.
        page.logEvent("page_view", "{\"page\":\"home\",\"n\":2}");
        page.logEvent("broken", "{not json");
        page.requestUpload();
        // Setting the user id closed the payload of the session start, so the bridge's event
        // arrives in the second payload.
        JSONObject payload = awaitPayload(2);
        assertEquals(Collections.singletonList("page_view"), eventNames(payload));
        JSONObject param = payload.getJSONArray("events").getJSONObject(0).getJSONObject("param");
        assertEquals("home", param.getString("page"));
        assertEquals(2, param.getInt("n"));
        assertEquals("web-7", payload.getJSONObject("prop").getString("#userId"));
    }

    @Test
    public void hiddenSwitchesSetLogLevelTestServerAndOfflineMode() throws Exception {
        try {
            // The keys are opaque strings. The assertions after each call show the effects in
            // turn: verbose logging, a given base URL, then offline mode.
            SphereApp.setUserLevel(app, "U3BoZXJlRGVidWdVc2VyIUAjJA==");
            assertTrue(Logger.isVerbose());
            SphereAnalytics.enableLog(false);
            assertFalse(Logger.isLoggable());
            // An unknown key must be ignored without throwing.
            SphereApp.setUserLevel(app, "not a key!");

            SphereApp.setUserLevel(app, "dXNlVGVzdFNlcnZlciFAIyQ=", "http://collector.test");
            assertEquals("http://collector.test", SdkConfig.getBaseUrl());

            SphereApp.setUserLevel(app, "c2V0T2ZmbGluZVRlc3RNb2RlIUAjJA==");
            openScreen();
            SphereAnalytics.logEvent("offline", null);
            SphereAnalytics.requestUpload();
            SphereAnalytics.updateSessionBeforeProcessKill();
            // This passes once the local upload table is empty; waitUntil fails the test after 5 s
            // otherwise.
            waitUntil(() -> new UploadDatabase(app).count() == 0);
        } finally {
            // These switches outlive dropSingletons, so they are reset in finally even when an
            // assertion fails.
            Logger.setLevel(1);
            SdkConfig.setTestServer(false, null);
            SdkConfig.setOfflineMode(false);
        }
        // the offline payload counted as sent: only the next one reaches the collector
        SphereAnalytics.logEvent("online", null);
        assertEquals(Collections.singletonList("online"), eventNames(upload(1)));
    }
}
