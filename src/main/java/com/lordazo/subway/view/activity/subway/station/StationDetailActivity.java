/*
 * Shows the details of a subway station that it looks up by the integer "station_id" extra. It
 * loads every entry with the same name through StationDetailPresenter and fills a RecyclerView and
 * a row of line icons from that list. initView is the entry point. Taps on neighbouring-station
 * buttons call drawStation, which redraws for the chosen code, first offering a picker dialog when
 * the tag joins several codes with commas. The bookmark checkbox posts a favourites transaction
 * through FavoritesRepository. Its success asks again for the favourite state, which comes back
 * through the presenter to refreshView and sets the checkbox.
 */
package com.lordazo.subway.view.activity.subway.station;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.model.repository.favorites.FavoritesRepository;
import com.lordazo.subway.network.CommonNetworkCallback;
import com.lordazo.subway.network.vo.SubwayFavInfo;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.util.db.StationSQLOperator;
import com.lordazo.subway.util.etc.LogUtil;
import com.lordazo.subway.util.image.BitmapUtil;
import com.lordazo.subway.util.image.LineDetailUtil;
import com.lordazo.subway.view.activity.TabActivity;
import com.lordazo.subway.view.activity.subway.time.SubwayTimeActivity;
import com.lordazo.subway.view.adapter.StationDetailAdapter;

import java.util.List;

/**
 * 站点详情展示
 */
public class StationDetailActivity extends FragmentActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, StationDetailContract.View, CommonNetworkCallback {
    // 地铁线显示容器
    @BindView(R.id.ll_station_line_container)
    LinearLayout lineContainerParentView;

    /**
     * Its checked state follows the favourite flag through refreshView, and a click on it posts an
     * add-favourite transaction (set up in initView).
     */
    @BindView(R.id.cb_station_bookmark)
    CheckBox cbStationBookmark;


    // 站名
    @BindView(R.id.tv_top_bar_title)
    TextView tvTopBarTitle;

    /**
     * Shows one row per entry of mStationList through StationDetailAdapter.
     */
    @BindView(R.id.rv_station_info_container)
    RecyclerView rvStationInfoContainer;


    // 站名
    private String mStrTitle;

    // 准备出发的站点id
    private int mStartStationId;
    // 准备出发的站点名称
    private String mStartStationName;
    // 同名站点列表（各线路）
    private List<StationDTO> mStationList;

    /**
     * Posts favourite transactions; this activity is its callback, so a success arrives in
     * onSuccess below.
     */
    private FavoritesRepository favoritesRepository;

    /**
     * Station id of the first entry in mStationList, set in makeStationDetail and used by both the
     * favourite query and the add-favourite call.
     */
    private String mStationID;


    /**
     * Created in onCreate; every station lookup on this screen goes through it.
     */
    private StationDetailPresenter presenter;
    private StationDetailAdapter stationDetailAdatper;

    /**
     * Passed to StationDetailAdapter, so it also handles clicks from the adapter's rows. The
     * neighbour buttons carry a station code string as their tag, while the two time-table buttons
     * carry a StationDTO.
     */
    private View.OnClickListener itemIntentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Intent intent;

            switch (view.getId()) {

                case R.id.ll_station_next:
                case R.id.ll_station_prev:
                case R.id.next:
                case R.id.prev:
                case R.id.ll_station_detail_prev:
                case R.id.ll_station_detail_next:
                    // 出发站设为全局变量
                    // A comma-joined tag is not one id; drawStation's dialog picks one of its codes.
                    if (!view.getTag().toString().contains(",")) {
                        mStartStationId = Integer.valueOf(view.getTag().toString());
                    }

                    // A tag of "0" draws nothing. Any exception from the lookups inside
                    // drawStation is caught here, so a failed redraw only prints a stack trace.
                    try {
                        if (!view.getTag().toString().equals("0")) {
                            drawStation(view.getTag().toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.iv_station_detail_go_timetable:
                    intent = new Intent(StationDetailActivity.this, SubwayTimeActivity.class);
                    // SubwayTimeActivity receives the station's previous and next codes and its
                    // id; the branch below sends the same extras plus type "first".
                    intent.putExtra("prevcode", ((StationDTO) view.getTag()).getPrevStation());
                    intent.putExtra("nextcode", ((StationDTO) view.getTag()).getNextStation());
                    intent.putExtra("station_id", ((StationDTO) view.getTag()).getStationid());

                    StationDetailActivity.this.startActivity(intent);
                    break;

                case R.id.iv_station_detail_go_firstlast:
                    intent = new Intent(StationDetailActivity.this, SubwayTimeActivity.class);
                    intent.putExtra("type", "first");
                    intent.putExtra("prevcode", ((StationDTO) view.getTag()).getPrevStation());
                    intent.putExtra("nextcode", ((StationDTO) view.getTag()).getNextStation());
                    intent.putExtra("station_id", ((StationDTO) view.getTag()).getStationid());

                    StationDetailActivity.this.startActivity(intent);
                    break;

            }


        }


    };


    /**
     * Redraws for the new intent's "station_id" extra, read as onCreate reads it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mStartStationId = intent.getIntExtra("station_id", 0);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstancesState) {
        super.onCreate(savedInstancesState);
        setContentView(R.layout.activity_station_detail);
        // Must follow setContentView, because the bound views are found in the inflated layout.
        ButterKnife.bind(this);

        TabActivity.mCurrentActivity = this;


        // Started before initView because the presenter's repository is only created in
        // onStartPresenter, and initView's lookups depend on it.
        presenter = new StationDetailPresenter(this);
        presenter.onStartPresenter();

        // With this activity as callback, a successful add-favourite call lands in onSuccess,
        // which asks again for the favourite state.
        this.favoritesRepository = new FavoritesRepository(this);
        this.favoritesRepository.setCallback(this);

        // 站点id
        mStartStationId = getIntent().getIntExtra("station_id", 0);
        // The id defaults to 0 when the extra is absent.
        initView();


    }


    /**
     * 站点信息表绘制
     *
     * @param name 站点名(简体中文)
     */
    private void makeStationDetail(String name) {
        try {
            // Returns every entry with this name, one per line; on null the screen is left as it
            // was.
            mStationList = presenter.callFindByNameDATA(name);
            if (mStationList == null) {
                return;
            }

            // An empty list makes get(0) throw; the catch keeps mStrTitle and mStationID from the
            // previous draw, and the empty list still reaches the adapter.
            try {
                mStrTitle = mStationList.get(0).getName();
                mStationID = mStationList.get(0).getStationid();
                LogUtil.d("stationID:" + mStationID);

                // The answer arrives later through the presenter in refreshView.
                presenter.callgetFavoritesSubwayCount(mStationID);

            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (NullPointerException e) {
            e.printStackTrace();
            return;
        }

        // A new adapter is built on each redraw instead of updating the old one.
        stationDetailAdatper = new StationDetailAdapter();
        stationDetailAdatper.setItemIntentClickListener(itemIntentClickListener);
        stationDetailAdatper.setMyStoryList(mStationList);
        stationDetailAdatper.setStationDetailPresenter(presenter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rvStationInfoContainer.setLayoutManager(linearLayoutManager);
        rvStationInfoContainer.setAdapter(stationDetailAdatper);


        // 标题设置
        tvTopBarTitle.setText(mStrTitle);

        // 清除
        if (lineContainerParentView.getChildCount() > 0) {
            // Without this clear, icons would pile up, since this method runs again on each
            // navigation.
            lineContainerParentView.removeAllViews();
        }
        // One icon per entry, a 30sp square with a left margin, its picture chosen by the entry's
        // line.
        for (StationDTO stationDTO : mStationList) {
            LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(
                    BitmapUtil.getPxFromSp(this, 30),
                    BitmapUtil.getPxFromSp(this, 30));

            lParam.setMargins(getResources().getDimensionPixelSize(R.dimen.indicator_margin2), 0, 0, 0);

            ImageView lineIcon = new ImageView(this);
            lineIcon.setImageResource(LineDetailUtil.getLineIcon(stationDTO.getLine(), true));
            lineIcon.setPadding(0,0,20,0);
            lineContainerParentView.addView(lineIcon, lParam);
        }

        // The icon row shows only when several lines share the name: two entries give two icons
        // and a visible row, one entry hides it.
        if (mStationList.size() > 1) {
            lineContainerParentView.setVisibility(View.VISIBLE);
        } else {
            lineContainerParentView.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(View v) {
        // Handles a subset of the item listener's ids and draws the station for any tag other than
        // "0".
        switch (v.getId()) {
            case R.id.next:
            case R.id.ll_station_detail_next:
            case R.id.ll_station_detail_prev:
            case R.id.prev:
                try {
                    if (!v.getTag().toString().equals("0")) {
                        drawStation(v.getTag().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Redraws the screen for a station code tag. A comma-joined tag, for example of two codes,
     * becomes a list dialog of two station names, and the tapped position indexes back into
     * codeArr. A single code is drawn directly. Either path draws by the station's simplified
     * Chinese name, so makeStationDetail gathers the entries of all lines with that name.
     */
    private void drawStation(String stationCode) {

        if (stationCode.contains(",")) {
            final String[] codeArr = stationCode.split(",");
            String[] nameArr = new String[codeArr.length];

            for (int i = 0; i < codeArr.length; i++) {
                // nameArr[i] belongs to codeArr[i], so the dialog position maps straight back to
                // its code.
                nameArr[i] = presenter.callStationCodeDATA(codeArr[i]).getName();
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.select_station));
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item, nameArr);

            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    StationDTO stationStartItem;

                    stationStartItem = presenter.callStationCodeDATA(codeArr[which]);
                    makeStationDetail(stationStartItem.getSimpleChinese());
                }
            });

            AlertDialog alert_List = builder.create();
            alert_List.show();
        } else {
            StationDTO stationInfo;
            stationInfo = presenter.callStationCodeDATA(stationCode);

            makeStationDetail(stationInfo.getSimpleChinese());
        }

        // This runs right away, even before a dialog choice. It redraws from mStartStationId,
        // which the item listener sets for a single code but onClick does not.
        initView();

    }

    @Override
    public void onCheckedChanged(CompoundButton btnView, boolean isChecked) {

        // With no network the box is forced back to unchecked; that setChecked(false) calls this
        // method again, which changes nothing further and stops.
        if (!NetworkUtil.IsAliveNetwork(this)) {
            btnView.setChecked(false);
            return;
        }

        // Only the first entry is marked: 1 when checked, -1 when not. This also runs when
        // refreshView sets the box.
        mStationList.get(0).setBookmark(isChecked == true ? 1 : -1);
    }


    @Override
    public void initView() {

        // The int id is looked up as a string; a station whose name is null ends the draw here.
        StationDTO station = StationSQLOperator.get(this).getByStationID(Integer.toString(mStartStationId));
        if (station.getName() == null) {
            return;
        }

        mStartStationName = station.getSimpleChinese();

        // Kept in the static StaticValue.station before the draw.
        StaticValue.station = station;
        makeStationDetail(mStartStationName);
        tvTopBarTitle.setText(mStrTitle);

        // Both listeners are set again on every initView, replacing the earlier ones. The click
        // listener posts the add-favourite transaction with the current station id and title.
        cbStationBookmark.setOnCheckedChangeListener(this);
        cbStationBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StationDetailActivity.this.favoritesRepository.callAddFavoritesTrans(mStationID, "0", mStrTitle, "", "0.0", "0.0");
            }
        });
    }


    @OnClick(R.id.btn_back)
    @Override
    public void onClickClose() {
        finish();
    }

    /**
     * Compares the body's favour flag with "Y", ignoring case, and checks or unchecks the box.
     * Nothing changes when StaticValue.isNetworkEnable is false or the result is null. An
     * exception while reading the flag is caught and leaves the box as it was.
     */
    @Override
    public void refreshView(SubwayFavInfo subwayFavInfo) {
        // 请求失败时传入 null
        if (StaticValue.isNetworkEnable && subwayFavInfo != null) {
            LogUtil.d("getFavorYn:" + subwayFavInfo.getBody().getFavorYn());
            try {
                if (subwayFavInfo.getBody().getFavorYn().equalsIgnoreCase("Y")) {
                    cbStationBookmark.setChecked(true);
                } else {
                    cbStationBookmark.setChecked(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs after a favourites transaction succeeds; asking for the favourite state again refreshes
     * the checkbox through refreshView.
     */
    @Override
    public void onSuccess(Object vo, int taskId) {
        presenter.callgetFavoritesSubwayCount(mStationID);
    }

    @Override
    public void onCancel(int taskId) {

    }

    @Override
    public void onFailed(int taskId) {

    }

    /**
     * The presenter builds its repository with this context.
     */
    @Override
    public Context getActivityContext() {
        return this;
    }
}
