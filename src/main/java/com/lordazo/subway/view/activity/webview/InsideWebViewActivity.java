/*
 * Loads one page and catches three kinds of link before the WebView loads them itself. onCreate
 * picks the address and loads nothing when none results. The client sends photo links to
 * PhotoActivity, share links to a share sheet and place links to PlaceDetailActivity. Every other
 * link goes to the shared client. Back steps through the page history before it leaves.
 */
package com.lordazo.subway.view.activity.webview;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.lordazo.subway.R;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.view.activity.photo.PhotoActivity;
import com.lordazo.subway.view.activity.place.PlaceDetailActivity;

/**
 * A web page inside the app: "link_url", or with "bbs" and no address the board post "seq". A
 * board post's page asks through its links for the post's photos, a share of the post or a
 * place's detail.
 */
public class InsideWebViewActivity extends BaseWebActivity {

    private WebView webView;
    /**
     * Read in onCreate and used again by photo links, which open the photos of this same post.
     */
    private String seq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inside_webview);
        webView = findViewById(R.id.webview);
        setWeb(webView, new InsideWebViewClient(), null);

        seq = getIntent().getStringExtra("seq");
        String url = getIntent().getStringExtra("link_url");
        // The board address is built only when link_url is missing or empty, bbs is true and seq
        // is given. A non-empty link_url always wins.
        if ((url == null || url.isEmpty()) && getIntent().getBooleanExtra("bbs", false) && seq != null) {
            url = NetworkUtil.getBBSurl(this, seq, Utils.getLangCode());
        }
        if (url != null && url.length() > 0) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the previous page while there is one, and closes the screen only at the
        // first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private class InsideWebViewClient extends CommonWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("view@bbs/image/")) {
                // ".../view@bbs/image/3" opens the post's photos at the fourth.
                String position = url.split("view@bbs/image/")[1];
                Intent intent = new Intent(InsideWebViewActivity.this, PhotoActivity.class);
                // PhotoActivity gets the post seq and the index text as a pair, plus the same
                // index as a number.
                intent.putExtra("seq", new String[]{seq, position});
                intent.putExtra("position", Integer.parseInt(position));
                intent.putExtra("photo", true);
                startActivity(intent);
                return true;
            }
            if (url.startsWith("sharebbs://")) {
                // "sharebbs://<seq>/<language>"
                String[] all = url.replace("sharebbs://", "").split("/");
                Utils.share(InsideWebViewActivity.this, getString(R.string.han_invite_msg) + System.getProperty("line.separator")
                        + NetworkUtil.getBBSurl(InsideWebViewActivity.this, all[0], all[1]));
                return true;
            }
            if (url.startsWith("contentview:")) {
                Intent intent = new Intent(InsideWebViewActivity.this, PlaceDetailActivity.class);
                // For contentview:pdId=55 the place 55 opens. Only that exact prefix is removed,
                // so any other text after contentview: passes on as the id.
                intent.putExtra("pdId", url.replace("contentview:pdId=", ""));
                startActivity(intent);
                return true;
            }
            // Returning true in the branches above keeps the WebView from loading those links
            // itself.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
