/*
 * Exercises the account screens against members created through the app's repository. One test
 * renames a member from my info, changes the password, and then finds it by mail. The others cover
 * the refusals of login, join, my info, password change and find. Successes are checked both in
 * app state (StaticValue, on-screen text) and in the stored member and mail records. Refusals are
 * checked by toast or alarm text, by the screen staying open, and by the stored records staying as
 * they were.
 */
package com.lordazo.subway.view.activity.mypage.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.view.activity.mypage.MyPageActivity;
import com.lordazo.subway.view.activity.mypage.MyPageTestBase;
import com.lordazo.subway.view.activity.mypage.account.information.MyInformationActivity;
import com.lordazo.subway.view.activity.mypage.account.join.JoinActivity;
import com.lordazo.subway.view.activity.mypage.account.password.change.ChangePassActivity;
import com.lordazo.subway.view.activity.mypage.account.password.find.FindPassActivity;
import com.lordazo.subway.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Edit my info, change or find a password, and what the account screens refuse. */
public class AccountTest extends MyPageTestBase {

    /**
     * Returns the stored member record with this e-mail, or null when there is none.
     */
    private JsonObject member(String email) {
        return one("members", "email", email);
    }

    @Test
    public void renameChangePasswordAndFindIt() {
        // A bare intent sets the login state, so my page opens logged in and its edit button
        // starts my info.
        logIn("renamer", new Intent());
        MyPageActivity myPage = start(MyPageActivity.class, new Intent());
        click(myPage, R.id.btn_my_register_edit);
        MyInformationActivity info = start(MyInformationActivity.class, started(myPage, MyInformationActivity.class));
        // The name row is tapped first; then the nickname is filled in and register is pressed.
        click(info, R.id.btn_register_name);
        ((EditText) info.findViewById(R.id.et_nickname)).setText("renamed");
        click(info, R.id.btn_register);
        // The screen shows the new name only after the server has answered; after that the static
        // nickname and the stored record both hold it.
        waitFor(() -> "renamed".equals(((TextView) info.findViewById(R.id.tv_register_name)).getText().toString()));
        assertEquals("renamed", StaticValue.user_nickname);
        assertEquals("renamed", member("renamer@mail.example").get("nickname").getAsString());

        click(info, R.id.btn_register_password);
        ChangePassActivity change = start(ChangePassActivity.class, started(info, ChangePassActivity.class));
        // newpass99 passes the length check that "short" fails in the third test.
        type(change, R.id.et_password, "newpass99");
        type(change, R.id.et_password_again, "newpass99");
        click(change, R.id.btn_ok);
        waitFor(change::isFinishing);
        assertEquals("newpass99", member("renamer@mail.example").get("password").getAsString());

        // Find password is reached from a new login screen; a success closes the screen and leaves
        // a mail record addressed to the member.
        WXEntryActivity login = start(WXEntryActivity.class, new Intent());
        click(login, R.id.btn_find_pass);
        FindPassActivity find = start(FindPassActivity.class, started(login, FindPassActivity.class));
        type(find, R.id.et_email, "renamer@mail.example");
        click(find, R.id.btn_ok);
        waitFor(find::isFinishing);
        // The mail's text must equal the member's stored password after the find.
        String mailed = one("mails", "to", "renamer@mail.example").get("text").getAsString();
        assertEquals(mailed, member("renamer@mail.example").get("password").getAsString());
    }

    @Test
    public void loginAndJoinRefuseEmptyWrongAndTakenInput() {
        // A member named "taken" exists so that both duplicate checks have something to match.
        join("taken");
        WXEntryActivity login = start(WXEntryActivity.class, new Intent());
        TextView alarm = login.findViewById(R.id.tv_alarm);
        // An empty e-mail is refused at once with error_input_email in tv_alarm, so no wait is
        // needed.
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.error_input_email), alarm.getText().toString());
        type(login, R.id.et_email, "taken@mail.example");
        // An e-mail without a password is refused with error_password.
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.error_password), alarm.getText().toString());
        // A wrong password reaches the server, whose message appears in tv_alarm; the member stays
        // logged out and the screen stays open.
        type(login, R.id.et_password, "wrong999");
        click(login, R.id.btn_login);
        waitFor(() -> alarm.getText().toString().equals("wrong e-mail or password"));
        assertFalse(StaticValue.isLogin);
        assertFalse(login.isFinishing());

        JoinActivity join = start(JoinActivity.class, new Intent());
        // Sign-up before any check is refused with the nickname_is_duplicate_not toast.
        click(join, R.id.btn_sign_up);
        assertEquals(join.getString(R.string.nickname_is_duplicate_not), ShadowToast.getTextOfLatestToast());
        type(join, R.id.et_nickname, "taken");
        click(join, R.id.btn_check_nickname);
        waitFor(() -> join.getString(R.string.duplicate_nickname).equals(ShadowToast.getTextOfLatestToast()));
        type(join, R.id.et_email, "taken@mail.example");
        click(join, R.id.btn_check_email);
        waitFor(() -> join.getString(R.string.duplicate_email).equals(ShadowToast.getTextOfLatestToast()));
        // A passing re-check of the nickname is not enough, because the failed e-mail check still
        // blocks sign-up with email_is_duplicate_not, and no member "untaken" is stored.
        type(join, R.id.et_nickname, "untaken");
        click(join, R.id.btn_check_nickname);
        waitFor(() -> join.getString(R.string.available_nickname).equals(ShadowToast.getTextOfLatestToast()));
        click(join, R.id.btn_sign_up);
        assertEquals(join.getString(R.string.email_is_duplicate_not), ShadowToast.getTextOfLatestToast());
        assertTrue(stored("members", "nickname", "untaken").isEmpty());
    }

    @Test
    public void myInfoAndPasswordsRefuseTakenShortAndUnknownInput() {
        // "someone" already exists, so renaming meself to it is refused with error_same_nickname
        // and the static nickname does not change.
        join("someone");
        logIn("meself", new Intent());
        MyInformationActivity info = start(MyInformationActivity.class, new Intent());
        click(info, R.id.btn_register_name);
        ((EditText) info.findViewById(R.id.et_nickname)).setText("someone");
        click(info, R.id.btn_register);
        waitFor(() -> info.getString(R.string.error_same_nickname).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("meself", StaticValue.user_nickname);

        ChangePassActivity change = start(ChangePassActivity.class, new Intent());
        // "short" in both fields is refused with error_password.
        type(change, R.id.et_password, "short");
        type(change, R.id.et_password_again, "short");
        click(change, R.id.btn_ok);
        assertEquals(change.getString(R.string.error_password), ShadowToast.getTextOfLatestToast());
        // The second field still holds "short", so the two entries differ and
        // incorrect_input_password is shown; the stored password stays pass1234, as set by the
        // join.
        type(change, R.id.et_password, "longer123");
        click(change, R.id.btn_ok);
        assertEquals(change.getString(R.string.incorrect_input_password), ShadowToast.getTextOfLatestToast());
        assertEquals("pass1234", member("meself@mail.example").get("password").getAsString());

        FindPassActivity find = start(FindPassActivity.class, new Intent());
        // An unknown e-mail gets the toast "fail" from the server's answer, and the screen stays
        // open.
        type(find, R.id.et_email, "nobody@mail.example");
        click(find, R.id.btn_ok);
        waitFor(() -> "fail".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(find.isFinishing());
    }
}
