/*
 * Checks what AdvertSdk posts to an AdServer for init, end and end_test, by reading the posts back
 * as field maps by kind (START or RESULT) and count. Each test starts a fresh server, points the
 * SDK at its url through the advertsdk.server system property and resets the static
 * AdvertSdk.mb_test to "0", and teardown stops the server and clears the property. The assertions
 * cover the mb_key, ad_pk, jo_id and mb_test fields, including how a test conversion from end_test
 * carries over to later end calls.
 */
package com.project.multi.sdk;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.lordazo.subway.stub.AdServer;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad events, posted to the ad-server stand-in. No Play Store answers the referrer client here. */
@RunWith(RobolectricTestRunner.class)
public class AdvertSdkTest {

    private AdServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        server = AdServer.start(0);
        // The property is set before any init call in every test, so each test's posts go to its
        // own server.
        System.setProperty("advertsdk.server", server.url());
        context = RuntimeEnvironment.getApplication();
        // mb_test is a static field that end_test leaves at "1" (the third test sees a later end
        // still report "1"), so without this reset a test run after it would report test
        // conversions.
        AdvertSdk.mb_test = "0";
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps a stopped server's url from reaching tests that run later in
        // the same JVM.
        System.clearProperty("advertsdk.server");
    }

    @Test
    public void initReportsTheStartWithTheKey() throws Exception {
        AdvertSdk.init(context, "KEY-1");

        List<Map<String, String>> starts = server.posts(AdServer.START, 1);
        assertEquals(1, starts.size());
        assertEquals("KEY-1", starts.get(0).get("mb_key"));
    }

    @Test
    public void endReportsTheConversionWithTheReferrerItHas() throws Exception {
        AdvertSdk.init(context, "KEY-2");
        AdvertSdk.end(context, "hanguoing");

        Map<String, String> sent = server.posts(AdServer.RESULT, 1).get(0);
        // the referrer client never reported OK, so ad_pk is the referrer held so far: none
        assertEquals("", sent.get("ad_pk"));
        assertEquals("hanguoing", sent.get("jo_id"));
        assertEquals("KEY-2", sent.get("mb_key"));
        assertEquals("0", sent.get("mb_test"));
    }

    @Test
    public void endTestReportsATestConversionAndLaterEndsStayTests() throws Exception {
        AdvertSdk.init(context, "KEY-3");
        AdvertSdk.end_test(context, "com.example.ad");
        server.posts(AdServer.RESULT, 1); // each post reads the fields when it runs: let it go first
        AdvertSdk.end(context, "member");

        // Both RESULT posts so far: index 0 is the end_test one, index 1 the end one.
        List<Map<String, String>> sent = server.posts(AdServer.RESULT, 2);
        assertEquals("com.example.ad", sent.get(0).get("ad_pk"));
        assertEquals("KEY-3", sent.get(0).get("mb_key"));
        assertEquals("1", sent.get(0).get("mb_test"));
        // end() puts the referrer in place of the test package, but mb_test stays "1"
        assertEquals("", sent.get(1).get("ad_pk"));
        assertEquals("member", sent.get(1).get("jo_id"));
        assertEquals("1", sent.get(1).get("mb_test"));
    }
}
