/*
 * Checks both ways the app's language is chosen: the first-run picker and the settings screen.
 * Each choice changes StaticValue.language and the locale for the whole process. It also sets the
 * saved preference and saves the choice for the device asynchronously, which the tests poll for.
 * Because the choice outlives the test, the setup puts the language back to 0 and the teardown
 * restores the JVM default locale captured beforehand.
 */
package com.lordazo.subway.view.activity.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.view.activity.TabActivity;
import com.lordazo.subway.view.activity.intro.language.IntroLanguageActivity;
import com.lordazo.subway.view.activity.mypage.setting.language.SettingLanguageActivity;
import com.lordazo.subway.view.activity.mypage.MyPageTestBase;
import com.lordazo.subway.view.activity.subwayline.SubwayLineActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Locale;

/** The language picked on the first run, or switched in the settings, and the screens restarted in it. */
public class LanguageTest extends MyPageTestBase {
    /**
     * The JVM default locale as the test found it; picking a language changes it for every later
     * test unless it is put back.
     */
    private Locale before;

    @Before
    public void firstLanguage() {
        before = Locale.getDefault();
        StaticValue.language = 0;
    }

    /** The language is the process's: the next test starts again with the first one. */
    @After
    public void restoreLanguage() {
        StaticValue.language = 0;
        Locale.setDefault(before);
    }

    /** The language the stand-in keeps for this device ("" before the call arrives). */
    private static String savedLanguage() {
        // Until the save call has been recorded, one() gives null, so the waits below poll this
        // until it matches Utils.getLangCode().
        JsonObject saved = one("languages", "device_id", Utils.getAndroidID());
        return saved == null ? "" : saved.get("lang_sel_cd").getAsString();
    }

    @Test
    public void firstRunPickSavesTheLanguageAndOpensTheMap() {
        IntroLanguageActivity intro = start(IntroLanguageActivity.class, new Intent());
        // The Japanese choice sets language to 2, switches the application's resources to Japanese
        // and clears the first-run flag.
        click(intro, R.id.lang_sel_jp);
        assertEquals(2, StaticValue.language);
        assertEquals(Locale.JAPANESE, intro.getApplicationContext().getResources().getConfiguration().locale);
        assertFalse(PreferenceUtil.getIsFirst());
        Intent map = started(intro, SubwayLineActivity.class);
        // The map is started with CLEAR_TOP, and the picker finishes itself.
        assertTrue((map.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(intro.isFinishing());
        waitFor(() -> Utils.getLangCode().equals(savedLanguage()));
    }

    @Test
    public void settingsSwitchRestartsTheMapInTheNewLanguage() {
        SubwayLineActivity map = start(SubwayLineActivity.class, new Intent());
        // The running map is the one held in TabActivity.mMainActivity. Leaving the settings must
        // finish it and start a new map that carries changeLanguage.
        assertEquals(map, TabActivity.mMainActivity);
        SettingLanguageActivity languages = start(SettingLanguageActivity.class, new Intent());
        click(languages, R.id.ll_selectlang_eng);
        assertTrue(languages.findViewById(R.id.ll_selectlang_eng).isSelected());
        click(languages, R.id.btn_back);
        assertTrue(map.isFinishing());
        Intent restart = started(languages, SubwayLineActivity.class);
        assertTrue(restart.getBooleanExtra("changeLanguage", false));
        SubwayLineActivity restarted = start(SubwayLineActivity.class, restart);
        // The restarted map reads English, and the saved preference holds 3 for it.
        assertEquals(Locale.ENGLISH, restarted.getResources().getConfiguration().locale);
        assertEquals(3, PreferenceUtil.readLanguage());
        waitFor(() -> Utils.getLangCode().equals(savedLanguage()));
    }
}
