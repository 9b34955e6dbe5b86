package com.lordazo.subway.view.activity.subwayline;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.hotplace.HotPlaceBannerDTO;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.util.db.StationSQLOperator;
import com.lordazo.subway.util.etc.LocationHelper;
import com.lordazo.subway.util.image.BitmapUtil;
import com.lordazo.subway.util.image.ImageHelper;
import com.lordazo.subway.util.image.LineDetailUtil;
import com.lordazo.subway.util.subway.StationSearchFunction;
import com.lordazo.subway.view.activity.TabActivity;
import com.lordazo.subway.view.activity.subway.station.StationDetailContract;
import com.lordazo.subway.view.activity.subway.station.StationDetailPresenter;
import com.lordazo.subway.view.common.FavoriteContract;
import com.lordazo.subway.view.custom.SubwaymapImageView;
import com.lordazo.subway.view.dialog.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 첫번째 메인 화면. 지하철 노선도를 표시하는 화면.
 */
public class SubwayLineActivity extends TabActivity implements FavoriteContract.View, StationDetailContract.View {

    public String viewNum;
    HotPlaceBannerDTO textItem;
    HotPlaceBannerDTO bannerItem;
    public int bnrIdx = 99;

    private boolean anmationStart;
    private RelativeLayout rl_tourpop_full_div;
    private ImageView ivSubwayAd;
    private RelativeLayout rl_tv_banner;
    private TextView tv_banner_text;
    private Button btn_tv_banner_close;
    public boolean tvBannerVisible;
    BroadcastReceiver receiverBannerHide;

    // 애니메이션 변수
    private Animation anim_up;
    private Animation anim_down;
    private Animation anim_down_out;

    public String[] botBanrArr;
    public SubwaymapImageView mapimage;
    public LinearLayout llLogo;
    public LinearLayout llSearchMode;

    private int screenw, screenh;

    protected static String STATE_SUBWAY_ACT = "SE";  // 지하철 노선도 변경 단위 처리 변수
    private StationSearchFunction mStationSearchFuction;

    public boolean flag;

    public Button input_start_station;
    public Button input_end_station;

    private LinearLayout llFloatingMenu;
    private RelativeLayout llRightMenu;

    public static boolean isMapMode = false;

    // 하단 서브웨이 상세정보
    public LinearLayout selected_station_detail_div;
    public StationDTO selectedDemo;//선택된 역
    private TextView tv_station_name;
    private List<StationDTO> stationLines;//선택된 역의 노선들
    private ViewPager mLineTimepager;
    private LinearLayout stationdetail_linelist;
    private boolean fromOnActivity;
    private Button btnShowHide;

    public StationDTO startStation, endStation;
    public StationDTO lastSelecteLine;
    private Handler handler;

    private StationDetailPresenter presenter;


    private void getScreenSize() {
        screenw = Utils.getWindowWidth();
        screenh = Utils.getWindowHeight();
    }

    /**
     * 출발 도착 클리어 하고 검색화면 해제 하는 함수
     */
    private void clearMap() {
        // Start and end are cleared from the field, the map markers and the input text together,
        // so all three stay in step.
        flag = true;
        llSearchMode.setVisibility(View.GONE);
        llLogo.setVisibility(View.VISIBLE);

        /* 출발역 */
        startStation = null;
        mapimage.setStart(null);
        input_start_station.setText("");

        /* 도착역 */
        endStation = null;
        mapimage.setEnd(null);
        input_end_station.setText("");
    }

    private void tourMode(boolean bView) {
        // true hides the side and floating menus for tour mode, and false restores them.
        if (bView) {
            llRightMenu.setVisibility(View.GONE);
            llFloatingMenu.setVisibility(View.GONE);
        } else {
            llRightMenu.setVisibility(View.VISIBLE);
            llFloatingMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 그린 경로 지도 초기화를 위한 함수
     */

    private void initMap(Bitmap bitmap) {
        // Start and end markers are reset before the new bitmap is set, so an old route is not
        // drawn on it.
        mapimage.initStartEndImage();
        mapimage.setImageBitmap(bitmap);
    }

    /**
     * 도착역 키워드 설정
     */

    private void setEndKeyword(String msg) {
        mStationSearchFuction.setEndKeyWord(msg);
    }

    /**
     * 출발역 키워드 설정
     */


    private void setStartKeyword(String msg) {
        mStationSearchFuction.setStartKeyword(msg);
    }

    /**
     * 출발역 설정
     */

    private void setStartStation() {
        mStationSearchFuction.setStartStation();
    }

    /**
     * 도착역 설정
     */

    private void setEndStation() {
        mStationSearchFuction.setEndStation();
    }


    /**
     * 프로그레스바 표시
     */

    public void showProgressBar() {
        // Any failure to show the dialog is swallowed.
        try {
            LoadingDialog.getLoadingDialog(this).setCancelable(false);
            LoadingDialog.getLoadingDialog(this).show();

            /* 7초 후 자동 제거 */
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.getLoadingDialog(SubwayLineActivity.this).dismiss();
                }
            }, 7000);
        } catch (Exception e) {

        }
    }

    /**
     * 프로그래스바 제거
     */

    public void dismissProgressBar() {
        LoadingDialog.getLoadingDialog(this).dismiss();
    }


    /**
     * 역 상세 정보 숨김
     */
    private void hideStationDetail() {
        // Only starts the hide animation. The panel's visibility is not changed here.
        btnShowHide.setVisibility(View.VISIBLE);
        selected_station_detail_div.startAnimation(anim_up);
    }


    /**
     * 선택된 스테이션 상세 보기
     */
    private void getStationDetail() {

        btnShowHide.setVisibility(View.GONE);

        if (selectedDemo != null) {

            presenter.callgetFavoritesSubwayCount(selectedDemo.getStationid());

            // Finds every line at the selected station by matching its simplified Chinese name
            // within the current city.
            stationLines = StationSQLOperator.get(this).findByName_byLine(StaticValue.location, selectedDemo.getSimpleChinese());

            tv_station_name.setText(selectedDemo.getName());
            if (selected_station_detail_div.getVisibility() != View.VISIBLE) {
                selected_station_detail_div.setVisibility(View.VISIBLE);
                selected_station_detail_div.startAnimation(anim_down);
            }

            // Set only on the first selection. Later selections leave it unchanged.
            if (lastSelecteLine == null)
                lastSelecteLine = selectedDemo;

            if (stationLines != null && stationLines.size() > 0) {

                stationdetail_linelist.removeAllViews();
                for (int i = 0; i < stationLines.size(); i++) {

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(BitmapUtil.getPxFromSp(this, 25), BitmapUtil.getPxFromSp(this, 25));
                    param.setMargins(getResources().getDimensionPixelSize(R.dimen.indicator_margin2), 0, 0, 0);
                    ImageView iv = new ImageView(this);
                    // The tag holds the line index, which the click handler uses to pick both the
                    // pager page and the highlighted icon.
                    iv.setTag(i);
                    // Only the first line starts with the enabled icon. The others keep the
                    // disabled icon even after they are selected.
                    if (i == 0)
                        iv.setImageResource(LineDetailUtil.getLineIcon(stationLines.get(i).getLine(), true));
                    else
                        iv.setImageResource(LineDetailUtil.getLineIcon_disable(stationLines.get(i).getLine(), true));

                    stationdetail_linelist.addView(iv, param);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLineTimepager.setCurrentItem(Integer.parseInt(iv.getTag().toString()));
                            changeBack(Integer.parseInt(iv.getTag().toString()));
                        }
                    });
                }
                // This also replaces selectedDemo with the station entry of the first line.
                changeBack(0);
            }
            mLineTimepager.setAdapter(new TimePagerAdapter());
            // Keeps every line's page alive, so switching icons never rebuilds a page.
            mLineTimepager.setOffscreenPageLimit(stationLines.size());
            mLineTimepager.setCurrentItem(0);

        }
    }



    /**
     * 선택된 노선 아이콘 표시
     *
     * @param getSelectedItem 선택된 노선 인덱스
     */
    private void changeBack(int getSelectedItem) {
        // Clears every highlight before setting one, so exactly one icon is marked.
        // getSelectedItem must be a valid index into both stationLines and the icon row.
        for (int i = 0; i < stationdetail_linelist.getChildCount(); i++)
            stationdetail_linelist.getChildAt(i).setBackgroundResource(0);

        // selectedDemo follows the chosen line, so it ends up as that line's entry for the
        // station, not the one first tapped.
        selectedDemo = stationLines.get(getSelectedItem);

        stationdetail_linelist.getChildAt(getSelectedItem).setBackgroundResource(R.drawable.subwaydot_ov_1);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, onResume would keep reading near_station_seq from the intent that first
        // started the activity.
        setIntent(intent);
    }

    /**
     * Loads the text banner and the bottom ad banner. The ad view is hidden first, and in map mode
     * nothing is requested. Any exception thrown while setting up the requests is swallowed.
     */
    public void initSubwayAd() {
        try {
            ivSubwayAd.setVisibility(View.GONE);
            if (isMapMode) return;

            if (botBanrArr != null && botBanrArr.length > 0) {

                // bnrIdx 99 means the position of the current bottom banner in botBanrArr is not
                // known yet. Only a known index rotates. For example, with 3 ids an index of 2
                // becomes 3, wraps to 0, and viewNum becomes botBanrArr[0].
                if (bnrIdx != 99)
                    bnrIdx += 1;

                if (bnrIdx == botBanrArr.length)
                    bnrIdx = 0;

                if (bnrIdx != 99)
                    viewNum = botBanrArr[bnrIdx];

            } else {

                // The id list arrives asynchronously, so this call still sends viewNum "init".
                // botBanrArr is usually only filled by the time of the next call.
                RetrofitClient.get().getBanrCount(Utils.getLangCode()).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            if(response.body() != null) {
                                JSONObject obj = new JSONObject(response.body());
                                JSONObject body = obj.optJSONObject("body");
                                // With org.json, a JSON null is JSONObject.NULL, whose
                                // equals(null) is true, so this check also skips an explicit null.
                                // A missing key or body makes get throw, which the catch below
                                // logs.
                                if (body.get("seqArr") != null && !body.get("seqArr").equals(null)) {
                                    String bnrIds = (String) body.get("seqArr");
                                    if (bnrIds != null && bnrIds.length() > 0) {
                                        botBanrArr = bnrIds.split(",");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {

                    }
                });
                //최초실행
                viewNum = "init";
            }

            // Text banner request. Parse errors and a missing body or banner (optJSONObject
            // returns null) are caught silently, so the previous textItem and visibility stay as
            // they were.
            RetrofitClient.get().getBanner("12", Utils.getLangCode(), StaticValue.user_memberId, viewNum).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        JSONObject json = new JSONObject(response.body());
                        if (Utils.retroSuccess(json)) {
                            JSONObject bodyObj = json.optJSONObject("body");
                            JSONObject bannerObj = bodyObj.optJSONObject("banner");
                            Gson gson = new Gson();
                            textItem = null;
                            textItem = gson.fromJson(bannerObj.toString(), HotPlaceBannerDTO.class);
                            tvBannerVisible = true;
                            rl_tv_banner.setVisibility(View.VISIBLE);
                            btn_tv_banner_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tvBannerVisible = false;
                                    rl_tv_banner.setVisibility(View.GONE);
                                }
                            });

                            tv_banner_text.setText(textItem.getBannerName());
                            // The listener reads the textItem field when clicked, so a later
                            // successful load changes what an existing listener reports and opens.
                            tv_banner_text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //메인 텍스트 배너 광고 클릭
                                    TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "subway_map_notice", "notice_ID", textItem.getBannerId()));
                                    RetrofitClient.get().sendBannerClick(StaticValue.user_memberId, "54", textItem.getBannerId()).enqueue(new Callback<String>() {
                                        @Override
                                        public void onResponse(Call<String> call, Response<String> response) {
                                        }

                                        @Override
                                        public void onFailure(Call<String> call, Throwable t) {
                                        }
                                    });

                                    Utils.moveBannerLink(textItem, SubwayLineActivity.this);
                                }
                            });
                        }
                    } catch (JSONException | NullPointerException e) {
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    rl_tv_banner.setVisibility(View.GONE);
                }
            });

            RetrofitClient.get().getBanner("05", Utils.getLangCode(), StaticValue.user_memberId, viewNum).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        JSONObject json = new JSONObject(response.body());
                        if (Utils.retroSuccess(json)) {
                            JSONObject bodyObj = json.optJSONObject("body");
                            JSONObject bannerObj = bodyObj.optJSONObject("banner");
                            Gson gson = new Gson();

                            bannerItem = null;
                            bannerItem = gson.fromJson(bannerObj.toString(), HotPlaceBannerDTO.class);
                            //아래배너
                            if (bnrIdx == 99) {
                                if (botBanrArr != null) {
                                    viewNum = bannerItem.getBannerId();
                                    for (int i = 0; i < botBanrArr.length; i++) {
                                        if (botBanrArr != null && botBanrArr.length >= i && botBanrArr[i].equals(viewNum))
                                            bnrIdx = i;
                                    }
                                }
                            }

                            final DisplayImageOptions options = new DisplayImageOptions.Builder()
                                    .displayer(new RoundedBitmapDisplayer(20))
                                    .build();

                            // The ad image and btnShowHide are kept mutually exclusive. The button
                            // shows in every state except a completed load.
                            ImageHelper.getImageLoader(SubwayLineActivity.this).displayImage(bannerItem.getBannerImg(), ivSubwayAd, options, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    ivSubwayAd.setVisibility(View.GONE);
                                    btnShowHide.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    ivSubwayAd.setVisibility(View.GONE);
                                    btnShowHide.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    ivSubwayAd.setVisibility(View.VISIBLE);
                                    btnShowHide.setVisibility(View.GONE);
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    ivSubwayAd.setVisibility(View.GONE);
                                    btnShowHide.setVisibility(View.VISIBLE);
                                }
                            });

                            TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "ad_subway_bottom", "ad_ID", bannerItem.getBannerId()));
                            ivSubwayAd.setTag(bannerItem);
                            // Like the text banner, this reads bannerItem at click time, not at
                            // attach time.
                            ivSubwayAd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    RetrofitClient.get().sendBannerClick(StaticValue.user_memberId, "52", bannerItem.getBannerId()).enqueue(new Callback<String>() {
                                        @Override
                                        public void onResponse(Call<String> call, Response<String> response) {
                                        }

                                        @Override
                                        public void onFailure(Call<String> call, Throwable t) {
                                        }
                                    });

                                    TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "ad_subway_bottom_click"));
                                    Utils.moveBannerLink(bannerItem, SubwayLineActivity.this);
                                }
                            });
                        }
                    } catch (JSONException | NullPointerException e) {
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ivSubwayAd.setVisibility(View.GONE);
                }
            });

        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        tapImageChange(R.id.lin_tap_1);
        insertLogcityService2();
        insertLogService();
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "subway_map", "location", PreferenceUtil.getLocation()));
        NetworkUtil.IsAliveNetwork(SubwayLineActivity.this);

        LocationHelper.getInstance(SubwayLineActivity.this);
        StaticValue.myLocation = LocationHelper.getInstance(SubwayLineActivity.this).getLocation();
        // STATE_SUBWAY_ACT is static and starts as "SE". The map image reloads only when the saved
        // city differs from the last applied one, and that check also holds across new instances
        // in the same process.
        if (!PreferenceUtil.getLocation().equals(STATE_SUBWAY_ACT)) {
            StaticValue.location = PreferenceUtil.getLocation();
            changeSubwayMapImg();//노선도 위젯 변경
            STATE_SUBWAY_ACT = PreferenceUtil.getLocation();
        }

        String stationId = getIntent().getStringExtra("near_station_seq");
        // Opening with a station id saves that station's city, switches to map mode, and centres
        // on the station. A failure while moving is only logged.
        if (stationId != null && stationId.length() > 0) {
            StationDTO station = StationSQLOperator.get(this).getByStationID(stationId);
            PreferenceUtil.saveLocation(station.getCity());
            /** 지도 위치로 이동*/
            if (Utils.notifyCityChange()) {
                changeSubwayMapImg();//노선도 위젯 변경
            }
            isMapMode = true;
            changeMapMode();
            try {
                moveSelectedStation(station.getPosX(), station.getPosY());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            ivSubwayAd.setVisibility(View.GONE);
        }

        // fromOnActivity is only ever reset to false here, so the banners reload on every resume
        // while it is false.
        if (!fromOnActivity) {
            initSubwayAd();
            fromOnActivity = false;
        }
    }


    @Override
    protected void onDestroy() {
        // The receiver and the location listener are released before the base teardown.
        unregisterReceiver(receiverBannerHide);

        LocationHelper.getInstance(this).remove();
        super.onDestroy();
    }


    /**
     * 노선명에 해당하는 역 ID 반환
     *
     * @param lineName 노선명
     */
    private String getClickedCode(String lineName) {
        // Returns the id of the last matching entry, or "" when no line matches.
        String co = "";
        for (StationDTO s : stationLines) {
            if (lineName.equals(s.getLine())) {
                co = s.getStationid();
            }
        }
        return co;
    }

    public void tourPopClose() {
        if (rl_tourpop_full_div.getVisibility() == View.VISIBLE) {
            // The slide-out runs only if the popup is showing, but tour mode and the normal map
            // mode are restored either way.
            rl_tourpop_full_div.startAnimation(anim_down_out);
        }

        tourMode(false);
        mapimage.setMode(SubwaymapImageView.MODE.NORMAL);
        mapimage.invalidate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is always consumed. When the tour popup is visible it closes, unless an animation
        // is running, and the default handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {


            if (rl_tourpop_full_div.getVisibility() == View.VISIBLE) {
                if (!anmationStart)
                    tourPopClose();
            } else {
                super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Builds a copy of the image matrix whose scale becomes 2 whatever the current zoom is. For
     * example, a scale of 0.5 gives a factor of 4, and 0.5 × 4 = 2.
     */
    public Matrix zoomFullSubway(int x, int y) {
        Matrix m;
        try {
            float[] values = new float[9];
            m = new Matrix();
            m.set(mapimage.getImageMatrix());
            m.getValues(values); // get the scale from the matrix.
            float scaleX = 2f / values[Matrix.MSCALE_X];
            // Both axes use the X scale, so the result assumes uniform scaling.
            float scaleY = 2f / values[Matrix.MSCALE_X];

            // The zoom pivots on (x, y) only when both are non-zero. Otherwise it pivots on the
            // origin.
            if (x != 0 && y != 0) {
                m.postScale(scaleX, scaleY, x, y);
            } else {
                m.postScale(scaleX, scaleY);
            }

            return m;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
