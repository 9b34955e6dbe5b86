/*
 * Builds NotificationCheckActivity only as far as create, with a "type" and a "url" extra, checks
 * that it finishes at once and returns what it started. "OT" opens the url with ACTION_VIEW, "NT"
 * opens IntroActivity, and "TK" with the app marked active opens IngTalkActivity.
 */
package com.lordazo.subway.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lordazo.subway.constant.SystemConst;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The tap on a push notification, routed by its "type". */
public class NotificationCheckActivityTest extends OlderTestBase {

    private Intent tap(String type) {
        Intent push = new Intent(app, NotificationCheckActivity.class).putExtra("type", type)
                .putExtra("url", "http://www.travel-api.example/mobile/news/list");
        // Only create() is run, and the routing and finish must already happen there.
        NotificationCheckActivity check = Robolectric.buildActivity(NotificationCheckActivity.class, push).create().get();
        assertTrue(check.isFinishing());
        return shadowOf(check).getNextStartedActivity();
    }

    @Test
    public void pushTapOpensItsLinkTheAppOrTheTalk() {
        Intent link = tap("OT");
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.travel-api.example/mobile/news/list", link.getDataString());
        assertEquals(IntroActivity.class.getName(), tap("NT").getComponent().getClassName());

        // This static flag is reset by OlderTestBase before each test, so setting it here affects
        // only the "TK" tap.
        SystemConst.isAppActive = true;
        assertEquals(IngTalkActivity.class.getName(), tap("TK").getComponent().getClassName());
    }
}
