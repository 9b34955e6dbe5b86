/*
 * Shows a full-width popup ad that displays either a web page in a WebView or a remote image,
 * chosen by extras on the launching Intent. onCreate first reads those extras through initData,
 * then sets up the close button, the image tap and a "don't show again today" toggle. The
 * isCheckboxOn field connects the toggle to the close handler, which saves today's date only when
 * the toggle is on. Exposure and click statistics are sent on background threads, and only when
 * the network is up. It also writes the ad-popup flag and the screen size into static fields of
 * SystemConst.
 */
package com.lordazo.subway.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.R;
import com.lordazo.subway.activity.DetailActivity;
import com.lordazo.subway.activity.ZoneActivity;
import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.CommonUtil;
import com.lordazo.subway.util.DataUtil;
import com.lordazo.subway.util.NetworkUtil;

public class AdDialog extends BaseActivity {

	private WebView webView;
	private Handler handler = new Handler();

	// Intent로 가져온값
	private String banr_seq;
	private String link_type;
	private String product_id;
	private String link_url;
	private String img_url;
	private String webUrl;

	// 이미지, 체크박스
	private ImageView iv_ad_open_stop_check;
	/**
	 * Flipped by the checkbox listener and read by the close button to decide whether today's date
	 * is saved.
	 */
	private boolean isCheckboxOn;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.ad_popup);

		// 기기의 현재의 너비와 높이 획득
		@SuppressWarnings("deprecation")
		WindowManager wm = getWindowManager();
		@SuppressWarnings("deprecation")
		int width = wm.getDefaultDisplay().getWidth();
		@SuppressWarnings("deprecation")
		int height = wm.getDefaultDisplay().getHeight();

		// 팝업 윈도우의 너비를 설정
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		// Copies the display width into the window's layout attributes so the popup spans the
		// screen width.
		layoutParams.width = width;

		// intent로 들어온 값 초기화
		initData();

		// The extras must already be read by this point, because webUrl and img_url below decide
		// which view is shown.
		ImageView iv_ad_body = (ImageView) findViewById(R.id.iv_ad_body);
		ImageView btn_ad_close = null;

		webView = (WebView) findViewById(R.id.wb_ad);

		// A webUrl longer than five characters selects the web popup. A null, empty or short value
		// such as "abc" falls through to the image branch, which hides the WebView.
		if (webUrl != null && webUrl.length() > 5) {
			// 웹팝업의 경우

			webView = (WebView) findViewById(R.id.wb_ad);

			WebSettings setting = webView.getSettings();
			// JavaScript, DOM storage and multiple windows are turned on so web ad content can
			// run.
			setting.setJavaScriptEnabled(true);

			setting.setUseWideViewPort(true);
			setting.setLoadWithOverviewMode(true);

			setting.setDomStorageEnabled(true);
			setting.setSupportMultipleWindows(true);

			// setMixedContentMode exists only from API 21, so older devices skip it.
			if (Build.VERSION.SDK_INT >= 21) {
				// Mixed content 허용
				setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			}

			// CustomWebViewClient intercepts "siteurl:" links, and WebChromeClient handles
			// browser-side events for the page.
			webView.setWebViewClient(new CustomWebViewClient());
			webView.setWebChromeClient(new WebChromeClient());


			webView.setVisibility(View.VISIBLE);
			webView = (WebView) findViewById(R.id.wb_ad);
			webView.loadUrl(webUrl);
		} else {
			// 이미지 팝업일 경우 
			
			webView.setVisibility(View.GONE);

			// The image URL is kept as the view's tag before mLoader loads it into the view.
			iv_ad_body.setTag(img_url);
			mLoader.displayImage(img_url, iv_ad_body);
		}


		btn_ad_close = (ImageView) findViewById(R.id.btn_ad_close);


		// 닫기 설정부분
		ImageView iv_ad_open_stop_checkbox = (ImageView) findViewById(R.id.iv_ad_open_stop_checkbox);
		iv_ad_open_stop_check = (ImageView) findViewById(R.id.iv_ad_open_stop_check);

		ImageView iv_ad_open_stop_text = (ImageView) findViewById(R.id.iv_ad_open_stop);
		// Static state shared with other screens: the popup-shown flag and the screen size.
		SystemConst.isAdPopup = true;
		SystemConst.deviceWidth = width;
		SystemConst.deviceHeight = height;

		// 팝업광고 1일 1회 적용
		if (!CommonUtil.getToday().equals(DataUtil.getViewAdPop(this))) {
			// When the stored date is not today, the toggle starts unchecked.
			isCheckboxOn = false;
		}

		// 언어별 이미지 설정
		if (SystemConst.language == 0) {
			iv_ad_open_stop_text.setImageResource(R.drawable.ad_open_stop_simp);
		} else if (SystemConst.language == 1) {
			iv_ad_open_stop_text.setImageResource(R.drawable.ad_open_stop_orig);
		} else if (SystemConst.language == 2) {
			iv_ad_open_stop_text.setImageResource(R.drawable.ad_open_stop_jap);
		} else {
			iv_ad_open_stop_text.setImageResource(R.drawable.ad_open_stop_eng);
		}


		// 광고 노출 통계(07) 등록 (쓰레드)
		if (NetworkUtil.IsAliveNetwork(this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String strSvcDstinCd = "07"; // 서비스 구분 코드
					CommOpenAPI.SaveStatsInfo(AdDialog.this, banr_seq, strSvcDstinCd);
				}
			}).start();
		}

		btn_ad_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 1일 1회 적용
				if (isCheckboxOn) {
					// Once today's date is stored, the date check in onCreate finds a match on the
					// next launch the same day.
					DataUtil.saveViewAdPop(AdDialog.this, CommonUtil.getToday());
				}

				finish();
			}
		});

		iv_ad_body.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 광고 클릭 통계 등록 (쓰레드)
				if (NetworkUtil.IsAliveNetwork(AdDialog.this)) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							CommOpenAPI.getMainCommClick(AdDialog.this, banr_seq);
						}
					}).start();
				}

				// Links containing giftishow.com are checked first, so they open ZoneActivity
				// whatever link_type says.
				if (link_url.contains("giftishow.com")) {
					Intent zoneIntent = new Intent(AdDialog.this, ZoneActivity.class);
					startActivity(zoneIntent);
				} else if (link_type.equals("01")) {
					// 진짜 링크로 이동
					String lowerUrl = link_url.toLowerCase();
					if (!lowerUrl.startsWith("http://") && !lowerUrl.startsWith("https://")) {
						link_url = "http://" + link_url;
					}
					Intent intent;
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link_url));
					startActivity(intent);
				} else if (link_type.equals("02")) {
					// Link type "02" opens the product detail screen, passing product_id as
					// "pdId". Any other link type only closes the popup.
					Intent intent = new Intent(AdDialog.this, DetailActivity.class);
					intent.putExtra("pdId", product_id);
					startActivity(intent);
				}

				finish();
			}
		});

		iv_ad_open_stop_checkbox.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each tap flips the flag and shows or hides the check mark to match it.
				if (!isCheckboxOn) {
					iv_ad_open_stop_check.setVisibility(View.VISIBLE);
					isCheckboxOn = true;
				} else {
					iv_ad_open_stop_check.setVisibility(View.INVISIBLE);
					isCheckboxOn = false;
				}
			}
		});
	}


	@Override
	protected void onPause() {
		super.onPause();

		// This runs in image mode too, because webView was looked up in onCreate in both branches.
		webView.stopLoading();
		webView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Intent로 가져온 값 초기화
	 */
	private void initData() {
		Intent intent = getIntent();
		// Each extra that is absent leaves its field null.
		banr_seq = intent.getStringExtra("banr_seq");
		link_type = intent.getStringExtra("link_type");
		product_id = intent.getStringExtra("product_id");
		link_url = intent.getStringExtra("link_url");
		img_url = intent.getStringExtra("img_url");
		webUrl = intent.getStringExtra("webUrl");
	}

	private class CustomWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean override = false;

			if (url.contains("siteurl:")) {
				try {
					url = url.replace("siteurl:", "");
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					view.getContext().startActivity(intent);
				} catch (Exception e) {
				}
				override = true;
			} else {
				return super.shouldOverrideUrlLoading(view, url);
			}

			return override;
		}
	}
}
