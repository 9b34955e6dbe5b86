package com.lordazo.subway.activity_web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lordazo.subway.AppTestBase;
import com.lordazo.subway.util.LocationHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A content page in the app: links of the page that the app handles itself. */
public class WebViewActivityTest extends AppTestBase {

    /** The directions page is loaded with where the phone is filled in. */
    @Test
    public void theDirectionsPageIsLoadedWithThePhonesPosition() {
        phoneHasAFix();
        LocationHelper.getInstance(RuntimeEnvironment.getApplication()).remove();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        String directions = "http://subway-guide.example/mobile/detail/directions?pdId=57&myLng=&myLat=";
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, directions));
        assertEquals("http://subway-guide.example/mobile/detail/directions?pdId=57&myLng=126.9707&myLat=37.5547",
                shadowOf(page.webView).getLastLoadedUrl());
    }
}
