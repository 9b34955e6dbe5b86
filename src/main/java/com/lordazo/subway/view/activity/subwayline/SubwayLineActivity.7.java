package com.lordazo.subway.view.activity.subwayline;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.google.gson.Gson;
import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.BannerDTO;
import com.lordazo.subway.model.dto.poi.MapPoiDTO;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.MappinInfo;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.util.db.StationSQLOperator;
import com.lordazo.subway.util.subway.StationSearchFunction;
import com.lordazo.subway.view.activity.TabActivity;
import com.lordazo.subway.view.activity.favorites.FavoritesActivity;
import com.lordazo.subway.view.activity.subway.station.StationDetailContract;
import com.lordazo.subway.view.adapter.MapPoiAdapter;
import com.lordazo.subway.view.common.FavoriteContract;
import com.lordazo.subway.view.custom.SubwaymapImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Subway map screen: keeps the chosen start and end stations and, in onActivityResult, reacts to
 * the screens it starts, told apart by request code and result code.
 */
public class SubwayLineActivity extends TabActivity implements FavoriteContract.View, StationDetailContract.View {

    public SubwaymapImageView mapimage;
    public RelativeLayout selectDiv;
    public LinearLayout selected_station_detail_div;
    public Button input_start_station;
    public Button input_end_station;
    private ImageView ivSubwayAd;
    private ImageView iv_banner;

    public boolean flag = false;
    private RelativeLayout rl_tourpop_full_div;       // 全局弹出板图层。

    public StationDTO selectedDemo;
    public MulitPointTouchListener multiTouchListener;

    public StationDTO startStation;  // 出发站
    public StationDTO endStation;     // 退站
    public boolean isPlayingShansuo = false;
    /**
     * Static, so the value is shared by every instance of this activity and survives it being
     * recreated.
     */
    public static boolean isMapMode = false;    // 地图模式

    private ImageView btnMapping;
    private Button btnMappingClose;
    private ArrayList<MapPoiDTO> mPoiList;

    private StationSearchFunction mStationSearchFuction;

    public Runnable shanshuo;
    private Runnable scrollToCenter;

    private Handler handler;


    private MapPoiAdapter mapPoiAdater;

    /**
     * Index into mPoiList of the entry whose favourite flag and count are overwritten when a 1006
     * result comes back.
     */
    int clickPosition;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9999) {
            sysNoti();
        }
        // Result 1006 is checked for any request code and updates the favourite state of the entry
        // at clickPosition; a null mPoiList, a null intent or an out-of-range index is caught and
        // only printed.
        if (resultCode == 1006) {
            try {
                if (data.getBooleanExtra("favor", false)) {

                    MapPoiDTO mapPoiDTO = mPoiList.get(clickPosition);
                    mapPoiDTO.setFavorYn("Y");
                    mapPoiDTO.setFavCnt(data.getIntExtra("cnt", 0));
                    mPoiList.set(clickPosition, mapPoiDTO);
                    mapPoiAdater.notifyDataSetChanged();


                } else {
                    MapPoiDTO mapPoiDTO = mPoiList.get(clickPosition);
                    mapPoiDTO.setFavorYn("N");
                    mapPoiDTO.setFavCnt(data.getIntExtra("cnt", 0));
                    mPoiList.set(clickPosition, mapPoiDTO);
                    mapPoiAdater.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mapimage != null) {
            // 地图还没有显示区域时，先居中
            if (mapimage.getRect() == null) {
                mapimage.setScaleType(ImageView.ScaleType.CENTER);
                // The early return skips every request-code branch below and also leaves
                // ivSubwayAd as it was, so a result that arrives before the map has an area is
                // dropped, not queued.
                handler.postDelayed(scrollToCenter, 1000);
                return;
            }
        }
        if (requestCode == 15) {
            clearMap();
            return;
        } else if (requestCode == 100) {

            if (resultCode == RESULT_OK) {

                int posX = data.getIntExtra("posX", 0);// 역x轴
                int posY = data.getIntExtra("posY", 0);// 역Y轴
                String station_name = data.getStringExtra("stationname");
                List<StationDTO> demo = StationSQLOperator.get(this).findByName(station_name);

                // Only the first name match is used; if the lookup fails or is empty, the catch
                // below still moves to the returned coordinates.
                try { // 같이 도시에 선택역
                    if (demo.get(0).getCity().equals(StaticValue.location)) {
                        moveSelectedStation(posX, posY);
                    } else {

                        StaticValue.location = demo.get(0).getCity();
                        PreferenceUtil.saveLocation(StaticValue.location);
                        // In map mode the stored city changes but the subway image is not
                        // reloaded.
                        if (!isMapMode) {
                            changeSubwayMapImg();
                        }
                        try {
                            moveSelectedStation(posX, posY);
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception ex) {
                    try {
                        moveSelectedStation(posX, posY);
                    } catch (Exception e) {
                    }
                }
            }


        } else if (requestCode == 101) {

            if (resultCode == RESULT_OK) {

                String startOrEnd = data.getStringExtra("startOrEnd");
                String sCode = data.getStringExtra("sCode");

                if ("start".equals(startOrEnd)) { // 出发站

                    flag = true;
                    startStation = StationSQLOperator.get(SubwayLineActivity.this).getByStationID(sCode);
                    // Start and end must be in the same city: a start in another city clears the
                    // end and reloads the map for that city.
                    if (!startStation.getCity().equals(StaticValue.location)) {
                        endStation = null;
                        mapimage.setEnd(null);
                        StaticValue.location = startStation.getCity();
                        PreferenceUtil.saveLocation(StaticValue.location);
                        changeSubwayMapImg();
                    }

                    // Posted 100 ms later so the map image reloaded above is in place before the
                    // station is drawn on it.
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            selectedDemo = startStation;
                            setStartStation();

                            mapimage.setPadding(0, 0, 0, 0);
                            mapimage.setIntervalH(0);
                            mapimage.invalidate();

                            selectDiv.setVisibility(View.INVISIBLE);
                            iv_banner.setVisibility(View.INVISIBLE);
                            hideStationDetail();

                            // Guarded by isPlayingShansuo so a second post cannot start while one
                            // is running.
                            if (mapimage.isCanShanshuo() && !isPlayingShansuo) {
                                handler.postDelayed(shanshuo, 100);
                            }
                        }
                    }, 100);

                } else if ("end".equals(startOrEnd)) { // 退站

                    flag = true;
                    endStation = StationSQLOperator.get(SubwayLineActivity.this).getByStationID(sCode);
                    // Mirror of the start case: an end in another city clears the start before the
                    // map is reloaded.
                    if (!endStation.getCity().equals(StaticValue.location)) {
                        startStation = null;
                        mapimage.setStart(null);

                        StaticValue.location = endStation.getCity();
                        PreferenceUtil.saveLocation(StaticValue.location);
                        changeSubwayMapImg();
                    }

                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            selectedDemo = endStation;
                            setEndStation();

                            mapimage.setPadding(0, 0, 0, 0);
                            mapimage.setIntervalH(0);
                            mapimage.invalidate();

                            selectDiv.setVisibility(View.INVISIBLE);
                            iv_banner.setVisibility(View.INVISIBLE);
                            hideStationDetail();

                            if (mapimage.isCanShanshuo() && !isPlayingShansuo) {
                                handler.postDelayed(shanshuo, 100);
                            }
                        }
                    }, 100);

                }

            }


        } else if (requestCode == 102) {


            if (resultCode == RESULT_OK) {

                if (StaticValue.isLanguageChange || StaticValue.isLocationChange) {

                    if (StaticValue.isLocationChange) {
                        if (selected_station_detail_div.getVisibility() == View.VISIBLE) {
                            selected_station_detail_div.setVisibility(View.GONE);
                            selectDiv.setVisibility(View.INVISIBLE);
                            iv_banner.setVisibility(View.INVISIBLE);

                            hideStationDetail();
                        }

                        if (rl_tourpop_full_div.getVisibility() == View.VISIBLE) {
                            rl_tourpop_full_div.setVisibility(View.GONE);
                            mapimage.setIntervalH(0);
                            mapimage.setMode(SubwaymapImageView.MODE.NORMAL);
                        }
                        // Start and end are cleared together because they belonged to the old
                        // city's map.
                        mapimage.setPadding(0, 0, 0, 0);
                        mapimage.setIntervalH(0);
                        startStation = null;
                        endStation = null;
                        mapimage.setStart(null);
                        mapimage.setEnd(null);
                        mapimage.invalidate();
                    }

                    changeSubwayMapImg();

                    // Both flags are reset here, so a later 102 result does not reload the map
                    // unless they are set again.
                    StaticValue.isLanguageChange = false;
                    StaticValue.isLocationChange = false;
                }

            }
        } else if (requestCode == 104) {
            if (resultCode == 10) {
                String from_type = data.getStringExtra("from_type");// 起程/终点/收藏夹
                String station_name = data.getStringExtra("station_name");
                // from_type must be present; a switch on a null String throws
                // NullPointerException.
                switch (from_type) {
                    case "start":
                        // 出发地已经设定对目的的情况，
                        if (input_end_station.getText().toString().equals(station_name)) {
                            // 将　目的地的点　清空
                            input_end_station.setText("");
                            endStation = null;
                            mapimage.setEnd(null);
                        }
                        setStartKeyword(station_name);
                        break;
                    case "end":
                        // 目标已经设定对起发地的情况，
                        if (input_start_station.getText().toString().equals(station_name)) {
                            input_start_station.setText("");
                            startStation = null;
                            mapimage.setStart(null);
                        }
                        setEndKeyword(station_name);
                        break;
                    case "bookmark":
                        // 从收藏夹
                        multiTouchListener.bibibi = true;
                        StationDTO dto1 = StationSQLOperator.get(this).getByStationID(station_name);
                        // A favourite may lie in another city; the location is switched and saved
                        // before moving to it.
                        if (!dto1.getCity().equals(StaticValue.location)) {

                            StaticValue.location = dto1.getCity();
                            PreferenceUtil.saveLocation(StaticValue.location);
                            changeSubwayMapImg();
                        }
                        int posX = dto1.getPosX();// 역x轴
                        int posY = dto1.getPosY();// 역Y轴
                        try {
                            moveSelectedStation(posX, posY);
                        } catch (Exception ex) {
                        }
                        break;
                    default:
                        multiTouchListener.bibibi = true;
                        List<StationDTO> rs = StationSQLOperator.get(this).findByName(StaticValue.location,
                                station_name.trim(), StaticValue.language + 1);
                        // No match in the current city leaves the map unchanged and returns before
                        // ivSubwayAd is hidden.
                        if (null == rs || rs.size() == 0) {
                            return;
                        }
                        StationDTO newStation = rs.get(0);
                        int sx = newStation.getPosX();
                        int sy = newStation.getPosY();
                        try {
                            moveSelectedStation(sx, sy);
                        } catch (Exception ex) {
                        }
                        break;
                }

            } else if (resultCode == 11) {
                String startSation = data.getStringExtra("station_name1");
                String endStation = data.getStringExtra("station_name2");

                input_start_station.setText(startSation);
                input_end_station.setText(endStation);
                List<StationDTO> rs = StationSQLOperator.get(this).findByName(StaticValue.location,
                        startSation.trim(), StaticValue.language + 1);
                // Both names are looked up in the current city only; if either has no match the
                // method returns before flag is set, and a found start stays assigned even when
                // the end lookup fails.
                if (null == rs || rs.size() == 0) {
                    return;
                }
                selectedDemo = rs.get(0);
                this.startStation = selectedDemo;

                List<StationDTO> rs1 = StationSQLOperator.get(this).findByName(StaticValue.location,
                        endStation.trim(), StaticValue.language + 1);
                if (null == rs1 || rs1.size() == 0) {
                    return;
                }
                this.endStation = rs1.get(0);

                flag = true;

                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // 出发站选择事件
                        setStartStation();
                    }
                }, 100);
            } else if (resultCode == 12) {// 进入收藏夹
                Intent intent = new Intent();
                intent.setClass(this, FavoritesActivity.class);
                startActivity(intent);
            } else if (resultCode == 14) {
                String station_name = data.getStringExtra("station_name");
                List<StationDTO> list = StationSQLOperator.get(this).findByName(StaticValue.location, station_name,
                        StaticValue.language + 1);
                // The name must match a station in the current city; an empty list throws here and
                // is not caught.
                selectedDemo = list.get(0);

                int posX = selectedDemo.getPosX();// 역x轴
                int posY = selectedDemo.getPosY();// 역Y轴
                try {
                    moveSelectedStation(posX, posY);
                } catch (Exception ex) {
                }

            } else if (resultCode == 16) {
                // 按指定始发地与目的地生成方案
                String code = data.getStringExtra("code");
                // The code holds two station IDs separated by a comma, start first: "A,B" gives
                // start "A" and end "B".
                String[] tempCode = code.split(",");

                startStation = StationSQLOperator.get(this).getByStationID(tempCode[0]);
                endStation = StationSQLOperator.get(this).getByStationID(tempCode[1]);
                // The route query uses the start station's city.
                mStationSearchFuction.enquiryLine(startStation.getCity());
            }
        }
        // Reached only by paths that did not return early above.
        ivSubwayAd.setVisibility(View.GONE);
    }


    /**
     * A null dir starts from the app cache directory. Files are deleted recursively, but the
     * directories themselves are kept.
     */
    protected void clearApplicationCache(File dir) {
        if (dir == null)
            dir = getCacheDir();
        if (dir == null)
            return;

        // listFiles returns null when dir is not a readable directory; the loop then throws and
        // the catch returns quietly.
        File[] children = dir.listFiles();
        try {
            for (File child : children)
                if (child.isDirectory())
                    clearApplicationCache(child);
                else
                    child.delete();
        } catch (Exception e) {
            return;
        }
    }

    public void requestKillProcess(final Context context) {
        // The activity is finished and the cache cleared before the process is ended.
        finish();
        clearApplicationCache(null);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).restartPackage(getPackageName());
        else
            new Thread(new Runnable() {
                public void run() {
                    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    String myProcessName = getApplicationInfo().processName;
                    while (true) {
                        for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses())
                            if (procInfo.processName.equals(myProcessName)) {
                                // IMPORTANCE_EMPTY ranks above IMPORTANCE_BACKGROUND, so after
                                // this assignment the check below always passes for this process.
                                procInfo.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY;
                                if (procInfo.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND)
                                    am.restartPackage(getPackageName());
                                Thread.yield();
                                break;
                            }
                        android.os.Process.killProcess(android.os.Process.myPid());

                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }, "Process Killer").start();
    }


    ArrayList<MappinInfo.Mappin> mMappinsInfo = new ArrayList<>();

    ArrayList<StationDTO> mStationDTOs = new ArrayList<>();

    private void callMapping() {
        Call<MappinInfo> result = RetrofitClient.get2().getMappinBanner(Utils.getLangCode(), StaticValue.user_memberId, PreferenceUtil.getLocation());
        retrofit2.Callback<MappinInfo> callBack = new retrofit2.Callback<MappinInfo>() {
            @Override
            public void onResponse(Call<MappinInfo> call, Response<MappinInfo> response) {
                if (response.isSuccessful()) {

                    // A null mappin list clears both caches but leaves the button visibility as it
                    // was.
                    if (response.body().getBody().getMappin() == null) {
                        mMappinsInfo.clear();
                        mStationDTOs.clear();
                        return;
                    }
                    // size() is never negative, so any non-null list reaches initMappingView,
                    // including an empty one.
                    if (response.body().getBody().getMappin().size() >= 0) {
                        mMappinsInfo.clear();
                        mStationDTOs.clear();
                        initMappingView(response.body().getBody().getMappin());
                    }
                }
            }

            @Override
            public void onFailure(Call<MappinInfo> call, Throwable t) {
                // On network failure only the caches are cleared; the buttons keep their current
                // state.
                mMappinsInfo.clear();
                mStationDTOs.clear();
            }
        };
        result.enqueue(callBack);
    }


    public void initMappingView(ArrayList<MappinInfo.Mappin> mappins){

        // The cleared lists are replaced by reference: mMappinsInfo becomes the caller's list, and
        // later clears of it empty that list too.
        mMappinsInfo.clear();
        mStationDTOs.clear();
        mMappinsInfo = mappins;

        // mStationDTOs is filled in the same order as mMappinsInfo, so index i of one matches
        // index i of the other.
        for (int i = 0; i < mMappinsInfo.size(); i++) {
            StationDTO dto = StationSQLOperator.get(SubwayLineActivity.this).getByStationID(mMappinsInfo.get(i).getStationSeq());
            mStationDTOs.add(dto);
        }

        if (mMappinsInfo.size() > 0) {
            try {
                // Only the first mappin's thumbnail is shown. An empty path is passed as null
                // because Picasso rejects an empty path string with IllegalArgumentException; a
                // failed load shows the default image.
                Picasso.with(SubwayLineActivity.this).load(mMappinsInfo.get(0).getThmnlFilePath().isEmpty()?null:mMappinsInfo.get(0).getThmnlFilePath()).error(R.drawable.top_recommend_title_img).into(btnMapping);

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            btnMapping.setVisibility(View.VISIBLE);
            // The close button is hidden in both branches; only btnMapping visibility follows
            // whether the list is empty.
            btnMappingClose.setVisibility(View.GONE);
        } else {
            btnMapping.setVisibility(View.GONE);
            btnMappingClose.setVisibility(View.GONE);
        }
    }

    private void getStationBanner(String stationName) {
        final Call<String> result = RetrofitClient.get().getStationBanner("08", Utils.getLangCode(), stationName, StaticValue.user_memberId);

        retrofit2.Callback<String> callBack = new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A null body, or a missing "body" or "banner" object, ends in a
                    // NullPointerException that is swallowed, so no banner is created.
                    JSONObject object = new JSONObject(response.body());
                    if (Utils.retroSuccess(object)) {
                        JSONObject bannerObject = object.optJSONObject("body").optJSONObject("banner");
                        Gson gson = new Gson();
                        BannerDTO bannerDTO = gson.fromJson(bannerObject.toString(), BannerDTO.class);
                        createBannerView(bannerDTO);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException ex) {

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        };
        result.enqueue(callBack);
    }

}
