/*
 * Robolectric tests of IngTalkActivity against the chat and data servers of PlacesTestBase. The
 * first test opens the talk as a device whose nickname the seed knows, then waits for the room's
 * latest message and checks its day heading. It then sends a message, checks that the server
 * stored it under the device id, and posts as a second device over its own WebSocket until that
 * message shows. Another test hands a camera result to onActivityResult and waits for one more
 * stored talk image. The third sends with no nickname and expects a toast, the register screen and
 * nothing stored. open and leaveTheTalk bracket each test, giving it a fresh activity and a closed
 * socket.
 */
package com.lordazo.subway.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.R;
import com.lordazo.subway.demo.IngTalkDemo;
import com.lordazo.subway.view.activity.place.PlacesTestBase;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;
import java.util.List;

/** The travel talk: messages go through the chat server and others' come back; sending needs a nickname. */
public class IngTalkActivityTest extends PlacesTestBase {

    private ActivityController<IngTalkActivity> opened;

    /** Opens the talk as the community tab does, on a device of the given id. */
    private IngTalkActivity open(String deviceId) {
        // hasNickname is static, so it is cleared first and a true value can only come from this
        // opening.
        BaseActivity.hasNickname = false;
        // The talk takes its device id from ANDROID_ID, so the value set here picks which seeded
        // user it acts as.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IngTalkActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setup runs the activity through create, start and resume and makes it visible.
        opened = Robolectric.buildActivity(IngTalkActivity.class, intent).setup();
        return opened.get();
    }

    /** Leaving the talk closes its socket for good, so no message of the room reaches a later test. */
    @After
    public void leaveTheTalk() throws InterruptedException {
        // The activity is taken through pause, stop and destroy first; closeBlocking then waits
        // until the socket is closed.
        opened.pause().stop().destroy();
        opened.get().mWebSocketClient.closeBlocking();
    }

    private static boolean shows(IngTalkActivity talk, String text) {
        // The adapter of the inner ListView of the pull-to-refresh wrapper; rows that are not
        // IngTalkDemo are skipped.
        ListAdapter list = ((PullToRefreshListView) talk.findViewById(R.id.lv_ingtalk)).getRefreshableView().getAdapter();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItem(i) instanceof IngTalkDemo && text.equals(((IngTalkDemo) list.getItem(i)).getMsg())) {
                return true;
            }
        }
        return false;
    }

    /** The day heading the row of the message of that id, as the talk shows it. */
    private static String dayOf(IngTalkActivity talk, int id) {
        ListView list = ((PullToRefreshListView) talk.findViewById(R.id.lv_ingtalk)).getRefreshableView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof IngTalkDemo && ((IngTalkDemo) list.getAdapter().getItem(i)).getId() == id) {
                // The row is built through getView with no view to reuse, so the date text is read
                // as the adapter draws it.
                return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_ingtalk_date)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void myMessageGoesThroughTheChatAndAnotherTravellersComesBack() throws Exception {
        // the seed's device has the nickname Minji
        IngTalkActivity talk = open("seoul-device-1");
        // the room's latest messages come first
        List<JsonObject> room = servers.store.where("messages", "room", "/ws/kor/se");
        // Waits for both the nickname lookup and the listing of the last message the store holds
        // for the room.
        waitFor(() -> BaseActivity.hasNickname && shows(talk, room.get(room.size() - 1).get("msg").getAsString()));
        // the seed's first message came in on 2024-01-03 at 00:00 UTC: its day as the device's zone has it
        String day = new SimpleDateFormat("yyyy年MM月dd").format(Date.from(Instant.parse("2024-01-03T00:00:00Z")));
        // The heading only has to start with the day; the heading is passed as the failure message
        // so it shows when the check fails.
        assertTrue(dayOf(talk, 1), dayOf(talk, 1).startsWith(day));

        // nanoTime makes the text unique, so first() finds this message and not one from an
        // earlier run.
        String mine = "Meet at exit 5 " + System.nanoTime();
        ((EditText) talk.findViewById(R.id.et_talk)).setText(mine);
        talk.findViewById(R.id.btn_send).performClick();
        waitFor(() -> shows(talk, mine));
        // The server keeps the sender's device id with the message.
        assertEquals("seoul-device-1", servers.store.first("messages", "msg", mine).get("deviceId").getAsString());

        String theirs = "On my way " + System.nanoTime();
        // A second client joins the same room path at the chat URL given by the subway.talk.url
        // system property.
        WebSocketClient other = new WebSocketClient(new URI(System.getProperty("subway.talk.url") + "/ws/kor/se")) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                // Sent as soon as the socket opens, under a device id other than the talk's.
                send("{\"actType\":\"10\",\"msgType\":\"01\",\"deviceId\":\"places-other-device\",\"fromIdx\":0,\"msg\":\"" + theirs + "\"}");
            }

            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        // connectBlocking returns after the handshake; the finally closes this client even when
        // the wait fails.
        other.connectBlocking();
        try {
            waitFor(() -> shows(talk, theirs));
        } finally {
            other.closeBlocking();
        }
    }

    /** The camera, started with no file to write to, returns its photo in the result: the photo goes up to the talk. */
    @Test
    public void aPhotoTakenWithTheCameraIsUploaded() throws Exception {
        IngTalkActivity talk = open("seoul-device-1");
        waitFor(() -> BaseActivity.hasNickname);
        // Counted before the photo, so the wait looks only for the upload this test causes.
        int before = servers.store.where("talkImages", "deviceId", "seoul-device-1").size();
        // Hands the activity a camera result directly: request code 1002, with a 120 by 160 bitmap
        // in the "data" extra.
        talk.onActivityResult(1002, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888)));
        waitFor(() -> servers.store.where("talkImages", "deviceId", "seoul-device-1").size() == before + 1);
    }

    @Test
    public void sendingWithoutANicknameAsksForOne() {
        IngTalkActivity talk = open("places-device-without-nickname");
        ((EditText) talk.findViewById(R.id.et_talk)).setText("Hello");
        talk.findViewById(R.id.btn_send).performClick();

        // No wait is needed: the toast and the register request follow the click at once.
        assertEquals(talk.getString(R.string.input_nickname), ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult register = shadowOf(talk).getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), register.intent.getComponent().getClassName());
        assertTrue(register.intent.getBooleanExtra("ingtalk", false));
        // The register screen is started for a result, with request code 1003 and the "ingtalk"
        // flag set.
        assertEquals(1003, register.requestCode);
        // Nothing from this device reached the server.
        assertTrue(servers.store.where("messages", "deviceId", "places-device-without-nickname").isEmpty());
    }
}
