/*
 * Builds the story page address from the server base, the language and the signed-in member id,
 * adds a story seq when the extras hold one, and loads the page. Back walks through the page
 * history first.
 */
package com.lordazo.subway.view.activity.webview;

import android.os.Bundle;
import android.webkit.WebView;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.network.RetrofitClient;

/**
 * The member's story page: one story ("storySeq"), or all of them.
 */
public class MyStoryWebActivity extends BaseWebActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inside_webview);
        webView = findViewById(R.id.webview);
        setWeb(webView, null, null);

        String url = RetrofitClient.HTTP_NEW2 + "/mobile/myStory?langSelCd=" + StaticValue.getLangSelCd()
                + "&memberId=" + StaticValue.user_memberId;
        // The extra is read as any type, so a numeric or a text seq both end up as text in the
        // address. With no extras at all, the address has no seq.
        Object storySeq = getIntent().getExtras() == null ? null : getIntent().getExtras().get("storySeq");
        if (storySeq != null) {
            url += "&seq=" + storySeq;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
