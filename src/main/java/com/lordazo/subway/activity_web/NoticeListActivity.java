/*
 * Shows the notice board in a WebView with the shared clients from setWeb, choosing a language
 * code from SystemConst.language. A link_url extra gets the code as a viewType query parameter.
 * Without one, the code is appended directly to CommOpenAPI.strNoticeUrl. Both the title-bar
 * button and hardware back step back through the page history before closing.
 */
package com.lordazo.subway.activity_web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.util.CommOpenAPI;

public class NoticeListActivity extends BaseWebActivity{

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_recomm_detail);
        init();
    }

    private void init(){
        TextView tvTitle = (TextView)findViewById(R.id.tv_title);
        Button ivBack = (Button)findViewById(R.id.btn_back);
        mWebView = (WebView)findViewById(R.id.wv_app_recommand);

        tvTitle.setText(getResources().getString(R.string.setting_notice));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mWebView.canGoBack()){
                    mWebView.goBack();
                }else{
                    finish();
                }
            }
        });

        setWeb(mWebView, null, null);

        String viewType = "";

        // Languages 0 to 3 map to simp, orig, jap and eng. Any other value leaves viewType empty,
        // so the URL ends with an empty code.
        if(SystemConst.language == 0) // 중국어 간체
            viewType = "simp";
        else if(SystemConst.language == 1)// 중국어 번체
            viewType = "orig";
        else if(SystemConst.language == 2) // 일본어
            viewType = "jap";
        else if(SystemConst.language == 3)// 영어
            viewType = "eng";

        String linkUrl = getIntent().getStringExtra("link_url");
        // A missing link, or one of five characters or fewer, falls back to the notice URL; for
        // example, a 3-character link_url is ignored.
        if(linkUrl != null && linkUrl.length() > 5){
            mWebView.loadUrl(linkUrl + "?viewType=" + viewType);
        }else{
            mWebView.loadUrl(CommOpenAPI.strNoticeUrl + viewType);
        }
    }

    @Override
    public void onBackPressed() {
        if(mWebView.canGoBack()){
            mWebView.goBack();
        }else{
            finish();
        }
    }

}
