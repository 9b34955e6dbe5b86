/*
 * Checks the URLs HybridUrl builds: the app's host plus a page path by default, or an address
 * taken from the saved config answer. In both cases the language code and member id are added. The
 * language and member are static fields, so they are reset after each test.
 */
package com.lordazo.subway.util.etc;

import static org.junit.Assert.assertEquals;

import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.util.data.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The hybrid pages take the address the config answer names, else the page on the app's host, and
 * carry the language code of the chosen language (StaticValue.getLangSelCd) and the member.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridUrlTest {

    @After
    public void reset() {
        StaticValue.language = 0;
        StaticValue.user_memberId = "";
    }

    @Test
    public void pagesCarryTheLanguageCodeOfEachLanguage() {
        // HybridUrl reads preferences, which must be initialised before the first call.
        PreferenceUtil.initPreferUtil(RuntimeEnvironment.getApplication());
        StaticValue.user_memberId = "m7";
        // Indexed by StaticValue.language; the codes are not in order, with index 2 giving "05"
        // and index 3 giving "04".
        String[] codes = {"01", "02", "05", "04", "06"};
        for (int language = 0; language < codes.length; language++) {
            StaticValue.language = language;
            // With no config answer saved, the page falls back to HTTP_NEW2 plus its own path, and
            // its parameters start with '?'.
            assertEquals(RetrofitClient.HTTP_NEW2 + "/mobile/tripInfo?langSelCd=" + codes[language] + "&memberId=m7",
                    HybridUrl.getTripInfo(null));
        }
    }

    @Test
    public void configAnswerNamesThePageAndSeqIsAppended() {
        PreferenceUtil.initPreferUtil(RuntimeEnvironment.getApplication());
        // The saved config answer names the schedule page at an address that already has a query,
        // so the added parameters must join it with '&'.
        PreferenceUtil.saveHybridUrl("{\"memberId\":\"m7\",\"schedule\":\"http://plan.example/s?v=2\"}");
        StaticValue.language = 2;
        StaticValue.user_memberId = "m7";
        // seq comes last, after the language and member parameters.
        assertEquals("http://plan.example/s?v=2&langSelCd=05&memberId=m7&seq=31", HybridUrl.getSchedule_(null, "31"));
    }
}
