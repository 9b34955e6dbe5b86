/*
 * Loads the walking map page for one route step. Its path comes from a string resource filled with
 * the language and the start and end coordinates.
 */
package com.lordazo.subway.view.activity.webview;

import android.os.Bundle;
import android.webkit.WebView;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.route.RouteSearchLocationDTO;
import com.lordazo.subway.network.RetrofitClient;

import java.io.File;

/**
 * The web map of a walking step of a route, from KEY_ROUTE_START to KEY_ROUTE_END
 * (RouteSearchLocationDTO, X longitude and Y latitude).
 */
public class WalkMapViewActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_map);
        RouteSearchLocationDTO start = (RouteSearchLocationDTO) getIntent().getSerializableExtra("KEY_ROUTE_START");
        RouteSearchLocationDTO end = (RouteSearchLocationDTO) getIntent().getSerializableExtra("KEY_ROUTE_END");
        WebView webView = findViewById(R.id.wv_map);
        setWeb(webView, null, null);
        // The resource is filled in the order language, start X, start Y, end X, end Y, then
        // joined to the server base with a slash. Both extras must be present, because their
        // fields are read directly.
        webView.loadUrl(RetrofitClient.HTTP_NEW2 + File.separator
                + getString(R.string.st_url_map_walk, StaticValue.getLangSelCd(), start.X, start.Y, end.X, end.Y));
    }
}
