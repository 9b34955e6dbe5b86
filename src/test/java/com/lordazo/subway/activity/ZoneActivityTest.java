/*
 * Tests ZoneActivity's sign-in and offline box against the test servers. The member number comes
 * from a link in the shop page the web view last loaded, handed to the WebViewClient. Closing and
 * destroying the screen then fetches the purchases into a file, along with their images, and a
 * later offline start lists them in place of the web view. A coupon used offline leaves the file,
 * is remembered as the used coupon, and is reported as USED on the next IntroActivity start once
 * online. A second test checks that a fetch that fails keeps the stored file.
 */
package com.lordazo.subway.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lordazo.subway.R;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.CommonUtil;
import com.lordazo.subway.util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The benefit zone (from a place's coupon button): the shop's purchases kept for offline use, and a coupon used. */
public class ZoneActivityTest extends OlderTestBase {

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void purchasesFromTheShopAreListedOfflineAndACouponIsUsed() throws Exception {
        // The live network is saved so that the offline part can put it back later.
        NetworkInfo online = connectivity().getActiveNetworkInfo();
        ActivityController<ZoneActivity> controller = Robolectric.buildActivity(ZoneActivity.class, new Intent(app, ZoneActivity.class)).setup();
        ZoneActivity signIn = controller.get();
        // the member signs in on the shop's page: the page's link carries the member number
        WebView page = signIn.findViewById(R.id.webview_zone);
        String html;
        // The web view under Robolectric renders nothing, so the page's HTML is fetched again from
        // the last loaded URL in order to search it.
        try (InputStream in = new URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The pattern captures the whole href value ending in memberNo=M1001; find must succeed
        // before group(1) is read.
        Matcher link = Pattern.compile("href=\"([^\"]*memberNo=M1001)\"").matcher(html);
        assertTrue(link.find());
        // Handing the link to the client's shouldOverrideUrlLoading is how following it is made
        // here, and the saved member number must then read M1001.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1));
        assertEquals("M1001", DataUtil.getMemberNon(app));

        // closing the zone fetches the purchases for later
        signIn.findViewById(R.id.btn_close).performClick();
        // The close button and the controller's pause, stop and destroy both run, and the waits
        // below expect the purchases file and both images to appear afterwards.
        controller.pause().stop().destroy();
        waitFor(() -> CommonUtil.readFromFile(signIn).contains("P2"));
        waitFor(() -> CommonUtil.loadBitmap("welcomegift.png") != null && CommonUtil.loadBitmap("giftcoupon.png") != null);

        // offline the kept purchases are listed
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        ZoneActivity zone = Robolectric.buildActivity(ZoneActivity.class, new Intent(app, ZoneActivity.class)).setup().get();
        assertEquals(View.GONE, zone.findViewById(R.id.webview_zone).getVisibility());
        ListView list = zone.findViewById(R.id.lv_offline_box);
        shadowOf(list).populateItems();
        assertEquals(2, list.getCount());
        // Of the two kept purchases, the welcome gift is expected in the second row, at index 1.
        assertEquals("欢迎礼物", ((TextView) list.getChildAt(1).findViewById(R.id.tv_offline_top)).getText().toString());
        // with the product's image the shop serves
        assertShows("welcomegift", list.getChildAt(1).findViewById(R.id.iv_offline_thumb));

        shadowOf(list).performItemClick(1);
        Intent detail = shadowOf(zone).getNextStartedActivity();
        ZoneDetailActivity coupon = Robolectric.buildActivity(ZoneDetailActivity.class, detail).setup().get();
        assertEquals("会贤2", ((TextView) coupon.findViewById(R.id.tv_but_address)).getText().toString());
        // and the coupon's image
        assertShows("giftcoupon", coupon.findViewById(R.id.iv_coupon));
        coupon.findViewById(R.id.btn_use_coupon).performClick();
        // Using the coupon asks twice, and each dialog is answered with its yes button before the
        // activity finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(coupon.isFinishing());
        assertEquals("P2", DataUtil.getUsedCoupon(app));
        // The used purchase is removed from the kept file while DataUtil holds P2 as the coupon
        // still to report.
        assertTrue(!CommonUtil.readFromFile(coupon).contains("P2"));

        // back online, the next start reports the used coupon to the shop
        shadowOf(connectivity()).setActiveNetworkInfo(online);
        Robolectric.buildActivity(IntroActivity.class, new Intent(app, IntroActivity.class)).setup();
        // An empty used-coupon value means the report went out and was cleared, after which the
        // server's P2 record shows its first coupon as USED.
        waitFor(() -> DataUtil.getUsedCoupon(app).isEmpty());
        JsonObject used = servers.store.first("purchases", "purchaseNo", "P2").getAsJsonArray("purchaseCouponList").get(0).getAsJsonObject();
        assertEquals("USED", used.get("couponStatus").getAsString());
    }

    @Test
    public void purchasesKeptForOfflineStayWhenTheShopDoesNotAnswer() throws Exception {
        // Saving the member number first lets the first close fetch P1 into the file without the
        // sign-in page.
        DataUtil.saveMemberNo(app, "M1001");
        ActivityController<ZoneActivity> first = Robolectric.buildActivity(ZoneActivity.class, new Intent(app, ZoneActivity.class)).setup();
        first.pause().stop().destroy();
        waitFor(() -> CommonUtil.readFromFile(first.get()).contains("P1"));

        // the next closing's fetch gets no answer from the shop
        String shop = CommOpenAPI.zoneHost;
        // The changed host gives the next fetch no answer, and the finally block restores it even
        // if the closing throws, so later tests reach the shop.
        CommOpenAPI.zoneHost = shop + "/gone";
        try {
            Robolectric.buildActivity(ZoneActivity.class, new Intent(app, ZoneActivity.class)).setup().pause().stop().destroy();
            // The host is put back only after finishWorkInFlight, so the fetch started by the
            // destroy above runs against the changed host.
            finishWorkInFlight();
        } finally {
            CommOpenAPI.zoneHost = shop;
        }

        // offline the purchases kept before are still listed
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        ZoneActivity zone = Robolectric.buildActivity(ZoneActivity.class, new Intent(app, ZoneActivity.class)).setup().get();
        assertTrue(CommonUtil.readFromFile(zone).contains("P1"));
        // ll_has_no stays hidden because the kept file still holds a purchase.
        assertEquals(View.GONE, zone.findViewById(R.id.ll_has_no).getVisibility());
    }
}
