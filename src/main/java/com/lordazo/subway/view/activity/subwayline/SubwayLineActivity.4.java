package com.lordazo.subway.view.activity.subwayline;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.PushMessageDTO;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.util.db.StationSQLOperator;
import com.lordazo.subway.util.etc.AnimationHelper;
import com.lordazo.subway.util.etc.HybridUrl;
import com.lordazo.subway.view.activity.TabActivity;
import com.lordazo.subway.view.activity.intro.tutorial.TutorialActivity;
import com.lordazo.subway.view.activity.main.PlanActivity;
import com.lordazo.subway.view.activity.main.hotplace.HotPlaceActivity;
import com.lordazo.subway.view.activity.main.hotplace.hotplacelist.HotPlaceListActivity;
import com.lordazo.subway.view.activity.main.talk.IngTalkActivity;
import com.lordazo.subway.view.activity.place.PlaceDetailActivity;
import com.lordazo.subway.view.activity.subway.station.StationDetailContract;
import com.lordazo.subway.view.activity.webview.InsideWebViewActivity;
import com.lordazo.subway.view.activity.webview.WebViewActivity;
import com.lordazo.subway.view.common.FavoriteContract;
import com.lordazo.subway.view.custom.SubwaymapImageView;
import com.lordazo.subway.view.dialog.DialogFactory;
import com.lordazo.subway.view.dialog.NearStationDialog;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * Subway map screen: search-result handling, the map mode and mapping toggles, push and link routing,
 * the title bar and floating menu setup, and the nearby-station popup.
 */
public class SubwayLineActivity extends TabActivity implements FavoriteContract.View, StationDetailContract.View {

	/**
	 * This is static, so the mode is shared by all instances and outlives a recreated activity.
	 */
	public static boolean isMapMode;
	public MulitPointTouchListener multiTouchListener;
	public SubwaymapImageView mapimage;
	public LinearLayout llLogo, llSearchMode;
	public RelativeLayout llTitleBar;
	public Button input_end_station, input_start_station;
	public StationDTO endStation, startStation;
	Intent intent;
	// 메이저정보 모드
	private boolean isMajorMode;
	// 맵핑모드
	private boolean isMappingMode;
	private RelativeLayout rl_tv_banner;

	// 매핑모드1
	boolean isSelectMapping;
	/**
	 * This is -1 until a mapping is selected.
	 */
	int selectedMappinSeq = -1;

	// 광고배너
	private ImageView ivSubwayAd;
	private Button btnGetMapPoi;
	private LinearLayout mMapPoiInfoView;
	private LinearLayout llFloatingMenu;
	private Dialog dialog;
	// 맵모드
	private TextView btnmapMode;
	private ImageView btnMapping;
	private Button btnMappingClose;
	private Button btnShowHide;
	private ImageView mIvFloatingNearStation; // 주변역 보기 Floating Menu

	private RelativeLayout llRightMenu;
	private Button btnGoPapago;
	int papagoImageIndex;
	private boolean onPush;
	private boolean allViewIsShowing;
	public boolean tvBannerVisible;
	View.OnClickListener onRightMenuListener;
	View.OnClickListener titleBarListener;

	@Override
	protected void onPostResume() {
		super.onPostResume();

		mCurrentActivity = this;

		// Tabs are re-enabled or disabled from the global network flag on every resume. Any
		// exception, such as a missing tab view, is printed and ignored.
		checkNetAndProcess();
	}

	private void checkNetAndProcess() {

		try {
			if (!StaticValue.isNetworkEnable) {
				findViewById(R.id.lin_tap_1).setEnabled(false);
				findViewById(R.id.lin_tap_2).setEnabled(false);
				findViewById(R.id.lin_tap_3).setEnabled(false);
				findViewById(R.id.lin_tap_4).setEnabled(false);
				findViewById(R.id.lin_tap_5).setEnabled(false);
			} else {
				findViewById(R.id.lin_tap_1).setEnabled(true);
				findViewById(R.id.lin_tap_2).setEnabled(true);
				findViewById(R.id.lin_tap_3).setEnabled(true);
				findViewById(R.id.lin_tap_4).setEnabled(true);
				findViewById(R.id.lin_tap_5).setEnabled(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showSearchResult() {

		String from_type = getIntent().getStringExtra("from_type");

		int posX = 0;
		int posY = 0;
		String stationID = "";

		String name = getIntent().getStringExtra("station_name");

		// A null "from_type" extra throws NullPointerException here, because a switch on a String
		// calls its hashCode. Any caller of this method must set the extra.
		switch (from_type) {
			case "start":
				// A station can't be both start and end: clear the end station if it is the same one.
				if (input_end_station.getText().toString().equals(name)) {
					input_end_station.setText("");
					endStation = null;
					mapimage.setEnd(null);
				}

				setStartKeyword(name);
				break;
			case "end":
				// A station can't be both start and end: clear the start station if it is the same one.
				if (input_start_station.getText().toString().equals(name)) {
					input_start_station.setText("");
					startStation = null;
					mapimage.setStart(null);
				}

				setEndKeyword(name);
				break;
			case "todo":
				multiTouchListener.bibibi = true;
				List<StationDTO> searchStation = StationSQLOperator.get(
						SubwayLineActivity.this).findByName(StaticValue.location,
						name.trim(), StaticValue.language + 1);
				if (searchStation == null || searchStation.size() == 0) {
					return;
				}

				// When several stations share the name, the first row wins.
				StationDTO dto = searchStation.get(0);

				posX = dto.getPosX();
				posY = dto.getPosY();
				// A failed move is ignored and the search handling carries on.
				try {
					moveSelectedStation(posX, posY);
				} catch (Exception e) {
				}
				break;
			case "bookmark":
				multiTouchListener.bibibi = true;
				stationID = name;
				// For bookmarks the "station_name" extra holds a station ID, not a name. A null
				// lookup result throws on the next line.
				StationDTO dto_ = StationSQLOperator.get(SubwayLineActivity.this).getByStationID(stationID);
				// This is a bookmark from another city. The global location is switched and saved,
				// and the map image is reloaded before moving. Otherwise the coordinates would be
				// applied to the wrong city's map.
				if (!dto_.getCity().equals(StaticValue.location)) {
					StaticValue.location = dto_.getCity();

					PreferenceUtil.saveLocation(StaticValue.location);

					changeSubwayMapImg();
				}
				posX = dto_.getPosX();
				posY = dto_.getPosY();
				try {
					moveSelectedStation(posX, posY);
				} catch (Exception e) {
				}
				break;
		}
		ivSubwayAd.setVisibility(View.GONE);
	}

	private void initMapSetting() {
		mMapPoiInfoView = (LinearLayout) findViewById(R.id.view_poi_info);
		Button btnWhereMyLocation = (Button) findViewById(R.id.btn_where_i_am);
		btnGetMapPoi = (Button) findViewById(R.id.btn_get_poi);

	}

	private void initShowHideButton() {

		btnShowHide = (Button) findViewById(R.id.btn_show_hide);
		btnShowHide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Collapsing hides the title bar, bottom menu and floating menu and slides the
				// right menu closed. Expanding restores all four. The button background shows the
				// state.
				if (allViewIsShowing) {
					TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "subway_map_expand"));

					AnimationHelper.get(SubwayLineActivity.this).open(false, llRightMenu);
					llTitleBar.setVisibility(View.GONE);
					findViewById(R.id.ll_bottom_menu).setVisibility(View.GONE);
					llFloatingMenu.setVisibility(View.GONE);
					allViewIsShowing = false;
					btnShowHide.setBackgroundResource(R.drawable.btn_subway_expansion_on);
				} else {
					AnimationHelper.get(SubwayLineActivity.this).open(true, llRightMenu);
					llTitleBar.setVisibility(View.VISIBLE);
					findViewById(R.id.ll_bottom_menu).setVisibility(View.VISIBLE);
					allViewIsShowing = true;
					llFloatingMenu.setVisibility(View.VISIBLE);
					btnShowHide.setBackgroundResource(R.drawable.btn_subway_expansion);
				}


			}
		});

	}

	private void showTutorial() {

		// The tutorial flag is saved before the tutorial opens, so leaving it early still counts
		// as seen.
		PreferenceUtil.saveTutorial(true);
		Intent intent = new Intent(SubwayLineActivity.this, TutorialActivity.class);
		// The result for request code 9999 comes back through onActivityResult.
		startActivityForResult(intent, 9999);
	}

	private void initRightMenu() {


		llRightMenu = (RelativeLayout) findViewById(R.id.ll_rigtht_menu);

		papagoImageIndex = 0;
		btnGoPapago = (Button) findViewById(R.id.btn_right_menu_papago);
		btnGoPapago.setOnClickListener(onRightMenuListener);

		// The Papago button is hidden for language 4. changeMapMode repeats this check when it
		// shows the button again.
		if (StaticValue.language == 4)
			btnGoPapago.setVisibility(View.INVISIBLE);
	}


	/**
	 * This toggles isMapMode. Both directions send the same "TAB_CITY" stat and ignore its result.
	 */
	private void changeMapMode() {
		if (isMapMode) {

			new Thread(new Runnable() {

				@Override
				public void run() {
					RetrofitClient.get2().sendStats(StaticValue.user_memberId, PreferenceUtil.getLocation(), "TAB_CITY").enqueue(new Callback<BaseResponseInfo>() {
						@Override
						public void onFailure(Call<BaseResponseInfo> call, Throwable t) {

						}

						@Override
						public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {

						}
					});

				}
			}).start();

			btnGetMapPoi.setVisibility(View.INVISIBLE);
			mMapPoiInfoView.setVisibility(View.GONE);

			isMapMode = false;

			// Language 4 keeps the Papago button hidden, matching initRightMenu.
			if (StaticValue.language != 4)
				btnGoPapago.setVisibility(View.VISIBLE);

			btnShowHide.setVisibility(View.VISIBLE);
			llFloatingMenu.setVisibility(View.VISIBLE);

		} else {

			new Thread(new Runnable() {

				@Override
				public void run() {
					RetrofitClient.get2().sendStats(StaticValue.user_memberId, PreferenceUtil.getLocation(), "TAB_CITY").enqueue(new Callback<BaseResponseInfo>() {
						@Override
						public void onFailure(Call<BaseResponseInfo> call, Throwable t) {

						}

						@Override
						public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {

						}
					});

				}
			}).start();

			btnGoPapago.setVisibility(View.INVISIBLE);
			isMapMode = true;
			// 맵모드 전환시 광고배너는 항상 닫습니다.
			ivSubwayAd.setVisibility(View.GONE);

			// The POI button stays invisible in both modes. Only the POI info view differs.
			btnGetMapPoi.setVisibility(View.INVISIBLE);

			mMapPoiInfoView.setVisibility(View.VISIBLE);

			btnShowHide.setVisibility(View.GONE);
			llFloatingMenu.setVisibility(View.GONE);
		}
	}

	private void doPushAction() {

		PushMessageDTO dto = (PushMessageDTO) getIntent().getSerializableExtra("msg");

		if (dto != null) {
			onPush = true;

			// A push message with a null type throws here. Types that match no branch only set
			// onPush.
			if (dto.getType().equals("CT") || dto.getType().equals("CP")) {
				// 컨텐츠
				Intent intent = new Intent(SubwayLineActivity.this, WebViewActivity.class);
				String link_url = NetworkUtil.getContentDetailUrl(SubwayLineActivity.this, dto.getValue(), false)
						+ "&couponView=Y";
				intent.putExtra("link_url", link_url);
				startActivity(intent);
			} else if (dto.getType().equals("OT")) {
				try {
					// 외부 url
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(dto.getValue()));
					startActivity(intent);
				} catch (Exception e) {
				}
			} else if (dto.getType().equals("01")) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dto.getValue())));
			} else if (dto.getType().equals("02")) {
				Intent intent = new Intent(SubwayLineActivity.this, PlaceDetailActivity.class);
				intent.putExtra("pdId", dto.getValue());
				startActivity(intent);
			} else if (dto.getType().equals("03")) {
				Intent intent = new Intent(SubwayLineActivity.this, InsideWebViewActivity.class);
				intent.putExtra("link_url", dto.getValue());
				startActivity(intent);
			} else if (dto.getType().equals("04")) {

				Intent intent = new Intent(SubwayLineActivity.this, InsideWebViewActivity.class);

				intent.putExtra("link_url",
						NetworkUtil.getBBSurl(SubwayLineActivity.this, dto.getValue(), Utils.getLangCode()));
				intent.putExtra("bbs", true);
				intent.putExtra("seq", dto.getValue());
				startActivity(intent);

			} else if (dto.getType().equals("05")) {
				// 뜨는 장소 목록

				Intent intent = new Intent(SubwayLineActivity.this, HotPlaceListActivity.class);

				if (dto.getValue() != null) {

					try {
						// The value is split on "|" as city, code and sort. For example, "A|B|C"
						// gives "A", "B" and "C". With fewer than three parts the index fails, and
						// the catch puts the whole value into all three extras. So "A|B" sets
						// every extra to "A|B".
						intent.putExtra("cityCd", dto.getValue().split("\\|")[0]);
						intent.putExtra("code", dto.getValue().split("\\|")[1]);
						intent.putExtra("sort", dto.getValue().split("\\|")[2]);
					} catch (Exception e) {
						intent.putExtra("cityCd", dto.getValue());
						intent.putExtra("code", dto.getValue());
						intent.putExtra("sort", dto.getValue());
					}

				}
				if (HotPlaceActivity.hotPlaceCateList != null) {
					intent.putExtra("category", HotPlaceActivity.hotPlaceCateList);
				}
				intent.putExtra("title", "");
				startActivity(intent);
			} else if (dto.getType().equals("TK")) {
				startActivity(new Intent(this, IngTalkActivity.class));
			} else if (dto.getType().equals("M200")) {
				startActivity(new Intent(this, PlanActivity.class));
			} else if (dto.getType().equals("M210")) {
				Intent intent = new Intent(this, PlanActivity.class);
				intent.putExtra("link_url", HybridUrl.getSchedule_(this, dto.getValue()));
				startActivity(intent);
			} else if (dto.getType().equals("M311")) {
				Intent intent = new Intent(this, PlanActivity.class);
				intent.putExtra("link_url", HybridUrl.getTripinfoTips(this, dto.getValue()));
				startActivity(intent);
			}
		}

		// This is checked separately from the push message. An intent carrying both "msg" and
		// "link_url" opens two screens.
		String linkUrl = getIntent().getStringExtra("link_url");
		if (linkUrl != null) {
			Intent intent = new Intent(SubwayLineActivity.this, WebViewActivity.class);
			intent.putExtra("link_url", NetworkUtil.getContentDetailUrl(SubwayLineActivity.this, linkUrl, false));
			startActivity(intent);
		}

	}

	private void initTitleBar() {

		llTitleBar = (RelativeLayout) findViewById(R.id.ll_titlebar_div);
		llSearchMode = (LinearLayout) findViewById(R.id.ll_select_station_mode);
		llLogo = (LinearLayout) findViewById(R.id.ll_logo);
		input_start_station = (Button) findViewById(R.id.input_start_station);
		input_end_station = (Button) findViewById(R.id.input_end_station);

		input_start_station.setOnClickListener(titleBarListener);
		input_end_station.setOnClickListener(titleBarListener);
	}

	private void initFloatingMenu() {

		llFloatingMenu = (LinearLayout) findViewById(R.id.ll_floating_menu);
		mIvFloatingNearStation = (ImageView) findViewById(R.id.btn_near_station);

		btnmapMode = (TextView) findViewById(R.id.btn_mode);
		btnMapping = (ImageView) findViewById(R.id.btn_mapping);
		btnMappingClose = (Button) findViewById(R.id.btn_mapping_close);

		Utils.getHeapMemorySize();

		mIvFloatingNearStation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "subway_map_nearby"));
				// getLocation returns either a Dialog or a Location. Any other result, null
				// included, makes the tap do nothing.
				Object location = Utils.getLocation(SubwayLineActivity.this);
				if (location instanceof Dialog) {
					// "위치서비스 켜주삼" 팝업을 띄운다
					((Dialog) location).show();
				} else if (location instanceof Location) {
					// 위치 정보를 갖고 있으므로 주변역이 표시 된다
					showNearStationPopUp();
				}
			}
		});

		btnmapMode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


				// Major-station mode exists only for the "SE" map. Other cities get a notice
				// dialog instead. The button text always names the mode a tap will switch to.
				if (StaticValue.location.equals("SE")) {
					if (isMajorMode) {
						btnmapMode.setText(R.string.st_major_station);
						mapimage.setMode(SubwaymapImageView.MODE.NORMAL);
						isMajorMode = false;
					} else {
						FlurryAgent.logEvent("지하철_주요역");
						btnmapMode.setText(R.string.st_normal_station);
						mapimage.setMode(SubwaymapImageView.MODE.MAJOR);
						isMajorMode = true;
					}
					changeSubwayMapImg();
				} else {
					dialog = new DialogFactory(SubwayLineActivity.this).getNoticeDialog(R.string.notice,
							R.string.majorinfo_seoul_only);
					dialog.show();
				}

			}
		});

		btnMapping.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				FlurryAgent.logEvent("지하철_맵핀");

				// The TV banner is hidden while mapping and restored on close, only when
				// tvBannerVisible is set.
				if (tvBannerVisible) {
					rl_tv_banner.setVisibility(View.GONE);
				}

				// Mapping is offered only for "SE" and "BU". The mapping log is sent with
				// selectedMappinSeq as it stands, which is -1 if nothing has been selected.
				if (StaticValue.location.equals("SE")) {

					new Thread(new Runnable() {

						@Override
						public void run() {
							RetrofitClient.get2().insertLogService4(Utils.getLangCode(), StaticValue.user_memberId,
									StaticValue.LOG_MENU_CODE_17, PreferenceUtil.getLocation(),
									selectedMappinSeq,
									"0").enqueue(new Callback<BaseResponseInfo>() {
								@Override
								public void onFailure(Call<BaseResponseInfo> call, Throwable t) {

								}

								@Override
								public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {

								}
							});
						}
					}).start();

					// Major mode is dropped to NORMAL before entering MAPPING. isMajorMode is
					// cleared with it so the mode button's next tap starts from normal.
					if (mapimage.getMode() == SubwaymapImageView.MODE.MAJOR.ordinal()) {

						mapimage.setMode(SubwaymapImageView.MODE.NORMAL);
						isMajorMode = false;
					}
					mapimage.setMode(SubwaymapImageView.MODE.MAPPING);
					isMappingMode = true;
					changeSubwayMapImg();
				} else if (StaticValue.location.equals("BU")) {

					new Thread(new Runnable() {

						@Override
						public void run() {
							RetrofitClient.get2().insertLogService4(Utils.getLangCode(), StaticValue.user_memberId,
									StaticValue.LOG_MENU_CODE_17, PreferenceUtil.getLocation(),
									selectedMappinSeq,
									"0").enqueue(new Callback<BaseResponseInfo>() {
								@Override
								public void onFailure(Call<BaseResponseInfo> call, Throwable t) {

								}

								@Override
								public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {

								}
							});
						}
					}).start();

					if (mapimage.getMode() == SubwaymapImageView.MODE.MAJOR.ordinal()) {
						mapimage.setMode(SubwaymapImageView.MODE.NORMAL);
						isMajorMode = false;
					}

					// Activity.runOnUiThread runs the action at once when called on the UI thread,
					// as a click handler is. So MAPPING is set before changeSubwayMapImg below.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							mapimage.setMode(SubwaymapImageView.MODE.MAPPING);
							mapimage.requestLayout();
						}
					});
					isMappingMode = true;
					changeSubwayMapImg();

				} else {
					dialog = new DialogFactory(SubwayLineActivity.this).getNoticeDialog(R.string.notice,
							R.string.majorinfo_seoul_only);
					dialog.show();
				}

			}
		});
		btnMappingClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (tvBannerVisible) {
					rl_tv_banner.setVisibility(View.VISIBLE);
				}
				// The close button is swapped back for the mapping button in every city, including
				// the branch that only shows a dialog.
				btnMappingClose.setVisibility(View.GONE);
				btnMapping.setVisibility(View.VISIBLE);

				if (StaticValue.location.equals("SE")) {

					mapimage.setMode(SubwaymapImageView.MODE.NORMAL);
					isMappingMode = false;
					isSelectMapping = false;
					changeSubwayMapImg();
				} else if (StaticValue.location.equals("BU")) {

					mapimage.setMode(SubwaymapImageView.MODE.NORMAL);
					isMappingMode = false;
					isSelectMapping = false;
					changeSubwayMapImg();

				} else {
					dialog = new DialogFactory(SubwayLineActivity.this).getNoticeDialog(R.string.notice,
							R.string.majorinfo_seoul_only);
					dialog.show();
				}

			}
		});

	}

	/**
	 * 현재위치 주변 역 팝업을 띄운다.
	 */
	private void showNearStationPopUp() {
		// This reads the shared StaticValue.myLocation, not the Location obtained by the caller.
		// It throws if that field is null.
		double latitude = StaticValue.myLocation.getLatitude();
		double longitude = StaticValue.myLocation.getLongitude();

		Intent intent = new Intent();
		intent.putExtra("lat", latitude);
		intent.putExtra("lng", longitude);
		intent.setClass(SubwayLineActivity.this, NearStationDialog.class);
		// The result for request code 100 comes back through onActivityResult.
		startActivityForResult(intent, 100);

	}

}
