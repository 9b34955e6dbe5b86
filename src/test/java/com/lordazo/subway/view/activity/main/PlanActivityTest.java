/*
 * Exercises PlanActivity's web page: the schedule URL it loads with the member headers, and how
 * its WebViewClient handles the page's app links. follow() calls the client's
 * shouldOverrideUrlLoading directly, as a tapped link would, and true means the app took the URL
 * instead of the WebView. The login link is followed by a login through the inherited logIn
 * helper. Its result is handed back to the planner, which then loads its login page with the new
 * auth key.
 */
package com.lordazo.subway.view.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.util.etc.HybridUrl;
import com.lordazo.subway.view.activity.mypage.MyPageTestBase;
import com.lordazo.subway.view.activity.place.PlaceDetailActivity;
import com.lordazo.subway.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowWebView;

/** The travel planner: the schedule page with the member's headers, and the page's app links. */
public class PlanActivityTest extends MyPageTestBase {

    /** The page asks the app for something, as its links do. */
    private static boolean follow(WebView web, String url) {
        // Robolectric keeps the client the activity installed, so calling it needs no page to
        // load.
        WebViewClient client = shadowOf(web).getWebViewClient();
        return client.shouldOverrideUrlLoading(web, url);
    }

    @Test
    public void scheduleAsksForLoginThenReloadsAsTheMember() {
        PlanActivity plan = start(PlanActivity.class, new Intent());
        WebView web = plan.findViewById(R.id.webview_plan);
        ShadowWebView page = shadowOf(web);
        assertEquals(HybridUrl.getSchedule(plan), page.getLastLoadedUrl());
        // Before any login, the member header is sent as an empty string, not left out.
        assertEquals("", page.getLastAdditionalHttpHeaders().get("x-memberId"));
        assertEquals(plan.getString(R.string.favor_travel_info), ((TextView) plan.findViewById(R.id.tv_title)).getText().toString());

        // A poi link opens PlaceDetailActivity with the link's id as pdId.
        assertTrue(follow(web, "hanguoingapp://go?page=poi&id=P77"));
        assertEquals("P77", started(plan, PlaceDetailActivity.class).getStringExtra("pdId"));
        assertTrue(follow(web, "hanguoingapp://requireLogin"));
        IntentForResult toLogin = shadowOf(plan).getNextStartedActivityForResult();
        // requireLogin starts login for a result with request code 1008.
        assertEquals(1008, toLogin.requestCode);
        WXEntryActivity login = logIn("planner", toLogin.intent);
        // Handing the login result back makes the planner load its login page in wb_login, with
        // the new auth key as x-authKey. The length check keeps an empty key from passing as a
        // match.
        shadowOf(plan).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), null);
        ShadowWebView loginPage = shadowOf((WebView) plan.findViewById(R.id.wb_login));
        assertEquals(HybridUrl.getLoginPage(plan), loginPage.getLastLoadedUrl());
        assertEquals(StaticValue.user_authkey, loginPage.getLastAdditionalHttpHeaders().get("x-authKey"));
        assertTrue(StaticValue.user_authkey.length() > 0);

        // The return value is ignored; only the planner finishing matters.
        follow(web, "view@close");
        assertTrue(plan.isFinishing());
    }

    /** The page goes full length without the tab bar (and is laid out so, in the start's frame). */
    @Test
    public void weatherOpensTheTripInfoPageWithoutTheTabBar() {
        // With is_weather and a link_url, the planner loads that URL instead of the schedule and
        // shows the weather title.
        Intent weather = new Intent().putExtra("is_weather", true).putExtra("link_url", HybridUrl.getTripInfo(null));
        PlanActivity plan = start(PlanActivity.class, weather);
        assertEquals(HybridUrl.getTripInfo(null), shadowOf((WebView) plan.findViewById(R.id.webview_plan)).getLastLoadedUrl());
        assertEquals(plan.getString(R.string.st_weather), ((TextView) plan.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, plan.findViewById(R.id.ll_bottom_menu).getVisibility());
    }
}
