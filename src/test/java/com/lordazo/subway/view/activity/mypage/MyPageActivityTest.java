/*
 * Robolectric tests drive MyPageActivity through three user flows: joining through the login,
 * terms and join screens; logging in and out; and opening saved items, alarms and the inquiry.
 * Robolectric records started activities but never launches them. Each test therefore reads the
 * intent a screen recorded with started and builds the next screen from it with start.
 * Asynchronous work is awaited with waitFor. Results flow back to my page through PreferenceUtil,
 * StaticValue and receiveResult, and the assertions check those after each action.
 */
package com.lordazo.subway.view.activity.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.activity_web.WebViewActivity;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.dialog.TimerListDialog;
import com.lordazo.subway.model.dto.subway.SubwayAlarmDTO;
import com.lordazo.subway.util.db.DontDeleteDBHelper;
import com.lordazo.subway.view.activity.feedback.FeedbackActivity;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.view.activity.TabActivity;
import com.lordazo.subway.view.activity.mypage.account.join.JoinActivity;
import com.lordazo.subway.view.activity.terms.TermsActivity;
import com.lordazo.subway.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My page: join, log in and out, saved items, alarms and the inquiry. */
public class MyPageActivityTest extends MyPageTestBase {

    /** The tab bar opens my page as tab 5 does. */
    private MyPageActivity openMyPage() {
        return start(MyPageActivity.class, new Intent().setClassName("com.lordazo.subway", MyPageActivity.class.getName()));
    }

    @Test
    public void joinFromMyPageThenSeeMyPageLoggedIn() {
        MyPageActivity myPage = openMyPage();
        // Before any login the logged-out panel is visible and the FAQ row is hidden; the last
        // assertion of this test checks that the FAQ row appears once the user has joined.
        assertEquals(View.VISIBLE, myPage.findViewById(R.id.ll_state_logout).getVisibility());
        assertEquals(View.GONE, myPage.findViewById(R.id.ll_my_faq).getVisibility());
        click(myPage, R.id.btn_my_register_login);
        WXEntryActivity login = start(WXEntryActivity.class, started(myPage, WXEntryActivity.class));

        click(login, R.id.btn_join);
        TermsActivity terms = start(TermsActivity.class, started(login, TermsActivity.class));
        // The third terms text fills in asynchronously, so the test waits until it has content
        // before it presses next.
        waitFor(() -> ((TextView) terms.findViewById(R.id.tv_content_third)).length() > 0);
        click(terms, R.id.btn_next);
        // Pressing next before agreeing only shows the agree-terms toast, and no join screen is
        // recorded; after the all-terms button is pressed, the second next opens JoinActivity.
        assertEquals(terms.getString(R.string.agree_terms), ShadowToast.getTextOfLatestToast());
        click(terms, R.id.btn_terms_all);
        click(terms, R.id.btn_next);

        JoinActivity join = start(JoinActivity.class, started(terms, JoinActivity.class));
        type(join, R.id.et_nickname, "joiner");
        click(join, R.id.btn_check_nickname);
        // The nickname and email checks answer asynchronously, so the test waits for each
        // "available" toast before it fills in the next field.
        waitFor(() -> join.getString(R.string.available_nickname).equals(ShadowToast.getTextOfLatestToast()));
        type(join, R.id.et_email, "joiner@mail.example");
        click(join, R.id.btn_check_email);
        waitFor(() -> join.getString(R.string.available_email).equals(ShadowToast.getTextOfLatestToast()));
        type(join, R.id.et_password, "secret12");
        type(join, R.id.et_password_again, "secret12");
        click(join, R.id.btn_sign_up);
        // The join screen finishes once sign-up completes, and only then is its recorded intent
        // back to MyPageActivity read.
        waitFor(join::isFinishing);

        Intent complete = started(join, MyPageActivity.class);
        assertTrue(complete.getBooleanExtra("isJoinComplete", false));
        MyPageActivity joined = start(MyPageActivity.class, complete);
        assertEquals(View.VISIBLE, joined.findViewById(R.id.ll_state_login).getVisibility());
        assertEquals("joiner", ((TextView) joined.findViewById(R.id.tv_my_id)).getText().toString());
        // Scans every stored preference value, not just one key, so the password must not appear
        // under any name.
        assertFalse("no password in the preferences file", PreferenceUtil.getSharedPreference().getAll().containsValue("secret12"));
        assertEquals(View.VISIBLE, joined.findViewById(R.id.ll_my_faq).getVisibility());
    }

    @Test
    public void logInThenOut() {
        MyPageActivity myPage = openMyPage();
        click(myPage, R.id.btn_my_register_login);
        Intent toLogin = started(myPage, WXEntryActivity.class);
        WXEntryActivity login = logIn("outgoer", toLogin);
        // The login screen reports success with result code 1007, and the test hands that same
        // result back to my page by hand; that delivery is what switches my page to the logged-in
        // panel.
        assertEquals(1007, shadowOf(login).getResultCode());
        shadowOf(myPage).receiveResult(toLogin, 1007, null);
        assertEquals(View.VISIBLE, myPage.findViewById(R.id.ll_state_login).getVisibility());
        // The saved id is the account's email address, not the nickname passed to logIn.
        assertEquals("outgoer@mail.example", PreferenceUtil.loadId());
        assertFalse("no password in the preferences file", PreferenceUtil.getSharedPreference().getAll().containsValue("pass1234"));

        click(myPage, R.id.btn_my_register_logout);
        // Logging out finishes my page; afterwards the static login flag is false, and both the
        // nickname and the saved id are empty strings.
        waitFor(myPage::isFinishing);
        assertFalse(StaticValue.isLogin);
        assertEquals("", StaticValue.user_nickname);
        assertEquals("", PreferenceUtil.loadId());
    }

    @Test
    public void savedItemsAlarmsAndInquiryOpenFromMyPage() {
        // Logging in first, with a bare intent, means my page opens in the logged-in state.
        logIn("saver", new Intent());
        MyPageActivity myPage = openMyPage();
        click(myPage, R.id.ll_my_save);
        assertEquals(View.VISIBLE, myPage.findViewById(R.id.blank_view).getVisibility());
        ((ViewGroup) myPage.findViewById(R.id.ll_favorite_save)).getChildAt(1).performClick();
        assertTrue(started(myPage, WebViewActivity.class).getStringExtra("link_url").contains("/mobile/bookmarkPlace?"));

        click(myPage, R.id.ll_my_alarm);
        // With no alarms stored, the alarm row shows a dialog and starts no activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(myPage).getNextStartedActivity());
        DontDeleteDBHelper.get(myPage).addAlarm(new SubwayAlarmDTO("2", "08:30", 5, "", "", "", "Gangnam", ""));
        // A fresh my page is opened so that the alarm count is read again after one alarm was
        // added to the database; it shows "1".
        MyPageActivity again = openMyPage();
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_my_alarm)).getText().toString());
        click(again, R.id.ll_my_alarm);
        ShadowActivity.IntentForResult alarmList = shadowOf(again).getNextStartedActivityForResult();
        assertEquals(TimerListDialog.class.getName(), alarmList.intent.getComponent().getClassName());
        // Once an alarm exists, the same row instead opens TimerListDialog for a result, with
        // request code 103.
        assertEquals(103, alarmList.requestCode);

        click(again, R.id.ll_my_faq);
        // started serves as the assertion that FeedbackActivity was launched; its returned intent
        // is not used.
        started(again, FeedbackActivity.class);
    }
}
