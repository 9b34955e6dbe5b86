/*
 * Shared setup and helpers for the my-page tests, built on AppTestBase. Every test begins and ends
 * logged out through a reset of StaticValue's login fields; before it starts, the alarm database
 * helper's instance and FileProvider's path cache are cleared by reflection. start, click and
 * started drive screens one step at a time, and waitFor keeps idling the main looper until answers
 * from network threads have landed. callMembers, join and logIn create members through the app's
 * own MemberRepository, so the tests work against real records read back with stored and one.
 */
package com.lordazo.subway.view.activity.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lordazo.subway.AppTestBase;
import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.repository.mypage.member.MemberRepository;
import com.lordazo.subway.network.CommonNetworkCallback;
import com.lordazo.subway.util.db.DontDeleteDBHelper;
import com.lordazo.subway.view.custom.ClearEditText;
import com.lordazo.subway.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Base of the my-page tests: a logged-out start, waiting for the stand-in's answers, and a member. */
public abstract class MyPageTestBase extends AppTestBase {

    /**
     * A fresh process starts logged out (StaticValue's own defaults), its own database not opened
     * yet and no file provider's folders read (they are this test's folders).
     */
    @Before
    public void loggedOut() throws Exception {
        // Setting the private static "instance" field to null drops the helper left by an earlier
        // test.
        Field alarms = DontDeleteDBHelper.class.getDeclaredField("instance");
        alarms.setAccessible(true);
        alarms.set(null, null);
        // FileProvider keeps its resolved path strategies in the static sCache map; clearing the
        // map makes them resolve again against this test's folders.
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
        logOut();
    }

    /** The next test, of any area, starts logged out too, once the answers on their way are in. */
    @After
    public void loggedOutAfter() throws InterruptedException {
        // The reset comes after finishWorkInFlight, so answers still on their way are in before
        // the login fields are cleared.
        finishWorkInFlight();
        logOut();
    }

    /**
     * Sets the login fields back to false and empty strings, the same values MyPageActivityTest
     * checks after a logout.
     */
    private void logOut() {
        StaticValue.isLogin = false;
        StaticValue.connectByEmail = false;
        StaticValue.user_memberId = "";
        StaticValue.user_authkey = "";
        StaticValue.user_nickname = "";
    }

    /** The stand-in's records whose field holds the value (Store.where also serves records without the field). */
    protected static List<JsonObject> stored(String table, String field, String value) {
        // Records that lack the field never match. Values are compared by their string form, so a
        // stored number 5 matches "5".
        return servers.store.find(table, r -> r.has(field) && value.equals(r.get(field).getAsString()));
    }

    /** The first of them, null when there is none. */
    protected static JsonObject one(String table, String field, String value) {
        List<JsonObject> found = stored(table, field, value);
        // Returns the first record in the store's order.
        return found.isEmpty() ? null : found.get(0);
    }

    /** Idles the main looper until the condition holds (network answers come from other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 seconds from the first call.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs every task posted to the main looper; answers that network threads hand
            // over are run on the test thread this way.
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is always checked right after an idle, so one that already holds
            // returns without a sleep.
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after the condition has failed, so a condition that
            // holds on the last poll still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // A 20 ms pause gives network threads time, which comes to about 500 polls in 10
                // seconds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption becomes a test failure, so the loop is never left without either
                // passing or failing.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The screen started, created, resumed and shown; Robolectric reports no focused view unless
     * told, so it is told the one the screen focused, as a device reports it.
     */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // When no view holds focus, findFocus returns null, and null is what the shadow is given.
        shadowOf(activity).setCurrentFocus(activity.getWindow().getDecorView().findFocus());
        return activity;
    }

    /** The activity that the screen started next, checked to be of the given class. */
    protected static Intent started(Activity from, Class<?> type) {
        // getNextStartedActivity takes the intent off the queue, so each launch can be claimed
        // once; a second call for the same launch fails with "nothing started".
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A tap, then the main looper runs as after a frame. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        android.view.View view = activity.findViewById(id);
        // Any view that is not a ClearEditText must be a TextView, or the cast throws.
        if (view instanceof ClearEditText) {
            ((ClearEditText) view).setText(text);
        } else {
            ((TextView) view).setText(text);
        }
    }

    /** Makes a call of the app's member repository and waits until its answer says it went through. */
    protected static void callMembers(Consumer<MemberRepository> call) {
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda
        // reads.
        final boolean[] done = {false};
        MemberRepository members = new MemberRepository(RuntimeEnvironment.getApplication());
        members.setCallback(new CommonNetworkCallback() {
            public void onSuccess(Object data, int taskId) {
                // The flag is set only when isOk accepts the answer, so a refused answer leaves it
                // false and waitFor times out.
                done[0] = MemberRepository.isOk(data);
            }

            // Failures and cancels are ignored as well, so they also end in the timeout rather
            // than returning early.
            public void onFailed(int taskId) {
            }

            public void onCancel(int taskId) {
            }
        });
        // The call is made only after the callback is in place, so its answer cannot arrive before
        // the callback is set.
        call.accept(members);
        waitFor(() -> done[0]);
    }

    /** A new member joined on the stand-in through the app's repository; gives the e-mail. */
    public static String join(String nickname) {
        String email = nickname + "@mail.example";
        callMembers(members -> members.callJoinMember(email, "pass1234", "pass1234", nickname, 1));
        return email;
    }

    /** A new member, logged in on the login screen that the intent starts; gives the closed screen. */
    protected static WXEntryActivity logIn(String nickname, Intent intent) {
        String email = join(nickname);
        // The login screen is built only after the join has been confirmed, so the member exists
        // when login is tapped.
        WXEntryActivity login = start(WXEntryActivity.class, intent);
        type(login, R.id.et_email, email);
        type(login, R.id.et_password, "pass1234");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        assertTrue(StaticValue.isLogin);
        return login;
    }
}
