/*
 * Checks the analytics path through TandDUtils, with each test opening a bare activity first. The
 * tests read awaitPayload(n) as the n-th upload, carrying the app key, an events array and, where
 * set, param, prop and referrer. Covered cases are a single event, two entries merged into one
 * event named after the first, the skipping of an identical repeat, a language property carried by
 * a later payload, and an install referrer sent only with the first upload.
 */
package com.lordazo.subway.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.galdetor.AnalyticsTestBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The app's analytics calls: SubwayApplication's start, TandDUtils and the install receiver. */
public class TandDUtilsTest extends AnalyticsTestBase {

    @Before
    public void openScreen() {
        // Every analytics call in these tests happens with an activity already set up.
        Robolectric.buildActivity(Activity.class).setup();
    }

    private static JSONObject lastEvent(JSONObject payload) throws Exception {
        JSONArray events = payload.getJSONArray("events");
        // The event under test is the last in the array, since a payload may also carry earlier
        // events.
        return events.getJSONObject(events.length() - 1);
    }

    @Test
    public void loggedEventIsUploadedWithTheAppKeyAndOnlyOnce() throws Exception {
        TandDUtils.getInstance().sendTanDLog(new TanDInfo(TandDUtils.ET.click, TandDUtils.EN.hotplace_fiter, TandDUtils.PN.filter1, "3"));
        JSONObject payload = awaitPayload(1);
        assertEquals("YOUR_SPHERE_APP_KEY_2", payload.getString("appKey"));
        assertEquals(TandDUtils.EN.hotplace_fiter, lastEvent(payload).getString("name"));
        assertEquals("3", lastEvent(payload).getJSONObject("param").getString("filter1"));

        TandDUtils.getInstance().sendTanDLog(new TanDInfo(TandDUtils.ET.click, TandDUtils.EN.home));
        JSONArray next = awaitPayload(2).getJSONArray("events");
        // The second payload holds only the new event, so the first was not uploaded again, and an
        // event with no extras carries no param key.
        assertEquals(1, next.length());
        assertEquals(TandDUtils.EN.home, next.getJSONObject(0).getString("name"));
        assertFalse(next.getJSONObject(0).has("param"));
    }

    @Test
    public void entriesGoAsOneEventAndAnIdenticalRepeatIsSkipped() throws Exception {
        String from = "11", to = "22";
        // The two entries become one event: its name is the first entry's, the second entry's name
        // is dropped, and its param key and value are added.
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "directions_search", "from_poi_ID", from),
                new TanDInfo("click", "ignored", "to_poi_ID", to));
        JSONObject event = lastEvent(awaitPayload(1));
        assertEquals("directions_search", event.getString("name"));
        assertEquals(to, event.getJSONObject("param").getString("to_poi_ID"));

        // The identical pair is skipped, so the next payload holds only the home event.
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "directions_search", "from_poi_ID", from),
                new TanDInfo("click", "ignored", "to_poi_ID", to));
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "home"));
        JSONArray next = awaitPayload(2).getJSONArray("events");
        assertEquals(1, next.length());
        assertEquals("home", next.getJSONObject(0).getString("name"));
    }

    @Test
    public void languagePropertyTravelsWithTheNextPayload() throws Exception {
        TandDUtils.getInstance().sendTanDProperty("en");
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "home"));
        // the change closes the payload so far, so the property rides on the second one
        assertEquals("en", awaitPayload(2).getJSONObject("prop").getString("app_language"));
    }

    @Test
    public void installReferrerIsSentOnce() throws Exception {
        // The broadcast uses the store's referrer action and is addressed to this package, the way
        // an install delivers it.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName()).putExtra("referrer", "utm_source=store"));
        // Idling lets the receiver run before the first event is logged.
        shadowOf(Looper.getMainLooper()).idle();
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "home"));
        assertEquals("utm_source=store", awaitPayload(1).getString("referrer"));
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "home"));
        assertFalse(awaitPayload(2).has("referrer"));
    }
}
