/*
 * Drives the settings screen, opened from the my-page screen, and checks each of its rows. The
 * push switches are checked in three places: on the switches themselves, in PreferenceUtil, and in
 * the server-side records that deviceValue reads for this device. Server writes finish on other
 * threads, so those checks poll with waitFor instead of asserting at once. The share, help,
 * language and terms rows are each checked through the intent that their click starts.
 */
package com.lordazo.subway.view.activity.mypage.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lordazo.subway.R;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.view.activity.mypage.MyPageActivity;
import com.lordazo.subway.view.activity.mypage.MyPageTestBase;
import com.lordazo.subway.view.activity.mypage.setting.language.SettingLanguageActivity;
import com.lordazo.subway.view.activity.mypage.setting.provision.ProvisionActivity;
import com.lordazo.subway.view.activity.webview.InsideWebViewActivity;

import org.junit.Test;

/** Settings: push and talk push, share, help, language and the terms. */
public class SettingTest extends MyPageTestBase {

    /** A field of this device's record in a stand-in table ("" while there is none). */
    private static String deviceValue(String table, String deviceField, String field) {
        // The record is looked up by this device's Android ID. A missing record or a missing field
        // gives "" instead of throwing, so the waitFor conditions keep polling until the write
        // lands.
        JsonObject record = one(table, deviceField, Utils.getAndroidID());
        return record == null || !record.has(field) ? "" : record.get(field).getAsString();
    }

    @Test
    public void pushSwitchesShareHelpLanguageAndTerms() {
        MyPageActivity myPage = start(MyPageActivity.class, new Intent());
        click(myPage, R.id.btn_my_setting);
        // Settings is started from the intent that the my-page click fired, so it gets whatever
        // extras MyPageActivity sends.
        SettingActivity settings = start(SettingActivity.class, started(myPage, SettingActivity.class));
        Switch push = settings.findViewById(R.id.switch_push);
        Switch talk = settings.findViewById(R.id.switch_ingtalk);
        // Both switches begin on, and the toggling below depends on that starting state.
        assertTrue(push.isChecked() && talk.isChecked());

        // Turning main push off also turns talk push off, in the view and in both preferences.
        // Server side, the token's is_use and the profile's chatPushOn must both become "N".
        click(settings, R.id.switch_push);
        assertFalse(talk.isChecked());
        assertFalse(PreferenceUtil.getSetPush() || PreferenceUtil.getIngPush());
        waitFor(() -> deviceValue("tokens", "device_id", "is_use").equals("N") && deviceValue("profiles", "deviceId", "chatPushOn").equals("N"));
        // Turning talk push back on also turns main push on, and both server flags return to "Y".
        click(settings, R.id.switch_ingtalk);
        assertTrue(push.isChecked());
        waitFor(() -> deviceValue("tokens", "device_id", "is_use").equals("Y") && deviceValue("profiles", "deviceId", "chatPushOn").equals("Y"));

        click(settings, R.id.ll_select_share);
        // The share row opens a chooser. The shared text sits on the wrapped send intent, and it
        // must end with the content link for seq=1.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.endsWith("/mobile/rcmpApp/content?seq=1&viewType=simp"));

        click(settings, R.id.ll_select_help);
        // With false as the default, an intent without the "bbs" extra fails here.
        assertTrue(started(settings, InsideWebViewActivity.class).getBooleanExtra("bbs", false));
        click(settings, R.id.ll_select_language);
        started(settings, SettingLanguageActivity.class);

        click(settings, R.id.ll_terms_pickup);
        // The terms screen must show the pickup-terms title. Its body is loaded asynchronously and
        // must equal the text of the terms record of kind "3".
        ProvisionActivity terms = start(ProvisionActivity.class, started(settings, ProvisionActivity.class));
        assertEquals(terms.getString(R.string.terms_and_pickup_of_use), ((TextView) terms.findViewById(R.id.tv_title)).getText().toString());
        String pickupTerms = one("terms", "kind", "3").get("text").getAsString();
        waitFor(() -> ((TextView) terms.findViewById(R.id.text)).getText().toString().equals(pickupTerms));
    }
}
