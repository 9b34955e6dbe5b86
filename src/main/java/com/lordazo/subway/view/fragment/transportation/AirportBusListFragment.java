/*
 * Shows airport limousine buses in one of three modes chosen when the fragment is created: every
 * route grouped into scrollable stop tabs, the user's favorite airport buses, or recent searches
 * with swipe actions. onCreateView picks the mode from the factory fields and starts a request.
 * The reply arrives through refreshListView from the presenter, through onSuccess from the
 * repository, or through an inline Retrofit callback. Each handler builds an adapter, records
 * viewMode and calls checkEmpty to decide which list or empty view shows. viewMode and
 * airportLimousineRepository are static, so every instance shares them, and the static onRefresh
 * and setMode need a repository that an instance has already created. Completing a favorite add or
 * delete reloads the history and refreshes the favorites list in place.
 */
package com.lordazo.subway.view.fragment.transportation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.facebook.FacebookSdk;
import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.repository.airportLimousine.AirportLimousineRepository;
import com.lordazo.subway.network.CommonNetworkCallback;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.AirportBusListInfo;
import com.lordazo.subway.network.vo.AirportBusSearchListInfo;
import com.lordazo.subway.network.vo.FavoritesAirportbusListInfo;
import com.lordazo.subway.network.vo.FavoritesListInfo;
import com.lordazo.subway.network.vo.FavoritesListPlaceInfo;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.db.SearchHistorySQLOperator;
import com.lordazo.subway.util.etc.LogUtil;
import com.lordazo.subway.view.activity.airportbus.AirportBusDetailActivity;
import com.lordazo.subway.view.activity.bus.BusDetailActivity;
import com.lordazo.subway.view.activity.transportation.AirportLimousineListPresenter;
import com.lordazo.subway.view.activity.transportation.TransportationContract;
import com.lordazo.subway.view.adapter.airportbus.AirportLimousineFavAdapter;
import com.lordazo.subway.view.adapter.airportbus.AirportLimousineHistoryAdapter;
import com.lordazo.subway.view.adapter.airportbus.AirportLimousineRecyclerAdapter;
import com.lordazo.subway.view.common.FavoriteContract;
import com.lordazo.subway.view.common.FavoritePresenter;
import com.lordazo.subway.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the view for the list presenter, the favorite presenter and the repository callback at
 * once, so results from all three sources land in this one fragment.
 */
public class AirportBusListFragment extends Fragment implements TransportationContract.View, FavoriteContract.View, CommonNetworkCallback {
    /**
     * Holds 0 for the tabbed full list, 1 for search history and 2 for favorites; checkEmpty
     * switches on it. Because it is static, a mode set by one instance or by setMode is seen by
     * all of them.
     */
    static int viewMode;
    /**
     * A request code separate from 4020, so onSuccess can refresh the existing favorites adapter
     * in place instead of rebuilding the view.
     */
    public static final int API_AIRPORTBUS_FAV_LIST_REFRESH = 114020;
    /**
     * Shared by all instances. It is created in favorites mode or on the first favorite add or
     * delete, and onRefresh and setMode use it without a null check.
     */
    public static AirportLimousineRepository airportLimousineRepository;
    /**
     * Swipe-menu list used by both history mode and favorites mode. The full list uses the
     * RecyclerView below instead.
     */
    @BindView(R.id.main_swipelistview)
    SwipeMenuListView airportlimousineListView;
    @BindView(R.id.lin_tabView)
    LinearLayout lin_tabView;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.ll_no_list)
    LinearLayout emptyview;
    @BindView(R.id.airportbus_list_view)
    RecyclerView airportbus_searchlist_view;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    private Context context;
    /**
     * The list that adapter_fav displays. The refresh branch of onSuccess clears and refills this
     * same object, so the adapter sees the new rows after a notify.
     */
    ArrayList<FavoritesAirportbusListInfo.Body.FavoritesList> mFavoritesAirportbusListInfos;
    /**
     * Shared with adapter_his and mutated by the footer and swipe delete actions, so row positions
     * in the list view stay aligned with its indexes.
     */
    ArrayList<SearchHistorySQLOperator.HistoryInfo> historyInfoList;
    AirportLimousineHistoryAdapter adapter_his;
    AirportLimousineFavAdapter adapter_fav;
    private AirportLimousineRecyclerAdapter adapter_search;
    private FavoritePresenter presenter_favorite;
    private AirportLimousineListPresenter presenter;
    private boolean searchHistory = false;
    private ArrayList<FavoritesAirportbusListInfo.Body.FavoritesList> favoritesList;
    private String keyword;
    private AirportBusListInfo airportBusInfo;
    /**
     * Maps a stop name (ibName) to copies of the buses that serve it. refreshListView builds it,
     * and the tab listener reads it using the selected tab's text as the key.
     */
    HashMap<String, ArrayList<AirportBusListInfo.Body.AirportBusList>> fixed = new HashMap<>();

    View footer;
    View view;

    /**
     * Creates a non-history instance; a keyword containing "favorites" selects favorites mode, and
     * any other keyword selects the full list.
     */
    public static AirportBusListFragment newInstance(Context context, String content) {
        AirportBusListFragment friFrag = new AirportBusListFragment();
        friFrag.context = context;
        friFrag.keyword = content;
        return friFrag;
    }

    /**
     * Creates a history instance. keyword stays unset, so searchHistory should be true here,
     * because onCreateView reads keyword only when searchHistory is false.
     */
    public static AirportBusListFragment newInstance(Context context, boolean searchHistory, ArrayList<SearchHistorySQLOperator.HistoryInfo> historyInfoList) {
        AirportBusListFragment friFrag = new AirportBusListFragment();
        friFrag.context = context;
        friFrag.searchHistory = searchHistory;
        friFrag.historyInfoList = historyInfoList;
        return friFrag;
    }

    @Override
    public Context getActivityContext() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LogUtil.d("");
        view = inflater.inflate(R.layout.activity_airportlimousine_list, container, false);
        // Views must be bound before any request starts, since every callback below writes into
        // these bound fields.
        ButterKnife.bind(this, view);

        // Created in every mode because the history swipe actions call it to add or remove
        // favorites.
        presenter_favorite = new FavoritePresenter(this);

        if (!searchHistory) {
            if (keyword.contains("favorites")) {
                viewMode = 2;
                airportLimousineRepository = new AirportLimousineRepository(context);
                airportLimousineRepository.setCallback(this);

                // Request code 4020 routes the reply to the first branch of onSuccess, which
                // builds the favorites adapter and sets viewMode to 2.
                airportLimousineRepository.callGetFavoritesAirportBus(Utils.getLangCode(), StaticValue.user_memberId,
                        4020);

            } else {
                viewMode = 0;
                // The dialog stays up until refreshListView dismisses it when the presenter
                // answers.
                showProgressBar(context);
                initData();
            }

        } else {
            viewMode = 1;
            // History mode first loads favorites from the server, so its list appears only after
            // that reply.
            searchHistoryView(historyInfoList);

        }

        return view;
    }

    /**
     * Builds a centered 14sp tab label with the theme's selectable background and no forced
     * capitals. Padding is 10dp converted to pixels, so at density 2.0 it is 20px on every side.
     */
    protected TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TypedValue value = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        textView.setBackgroundResource(value.resourceId);
        textView.setAllCaps(false);
        int paddingDp = (int) (10 * getResources().getDisplayMetrics().density);
        textView.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);

        return textView;
    }

    @Override
    public void refreshListView(AirportBusListInfo airportBusInfo) {
        LogUtil.d("");
        dissmissProgressBar(context);

        if (airportBusInfo == null)
            return;
        this.airportBusInfo = airportBusInfo;

        // Every entry in the All list carries arsId "-", while the per-stop copies made below take
        // the stop's own arsId.
        for (int a = 0; a < this.airportBusInfo.getBody().getAirportBusList().size(); a++) {
            this.airportBusInfo.getBody().getAirportBusList().get(a).setArsId("-");
        }

        // Clears old tabs, so a second call rebuilds the tab row instead of appending to it.
        tabLayout.removeAllTabs();

        TabLayout.Tab tab = tabLayout.newTab().setText(getString(R.string.st_all2));
        tabLayout.addTab(tab);

        // For each attraction entry, the first bus with the same busNo is copied with that entry's
        // arsId and filed under the entry's ibName. For example, entries (A, 6001), (A, 6002), (B,
        // 6001) give tabs All, A, B, with A holding 6001 and 6002 and B holding 6001. An entry
        // whose busNo matches no bus adds nothing, and if its ibName is new it adds no tab.
        for (int a = 0; a < this.airportBusInfo.getBody().getAttractionsList().size(); a++) {
            if (a > 0) {
                // An ibName seen before appends to its existing list and adds no second tab with
                // the same name.
                ArrayList<AirportBusListInfo.Body.AirportBusList> temp = fixed.get(this.airportBusInfo.getBody().getAttractionsList().get(a).getIbName());

                if (temp != null) {
                    for (int b = 0; b < this.airportBusInfo.getBody().getAirportBusList().size(); b++) {
                        if (this.airportBusInfo.getBody().getAttractionsList().get(a).getBusNo().equals(this.airportBusInfo.getBody().getAirportBusList().get(b).getBusNo())) {
                            AirportBusListInfo.Body.AirportBusList airportBusList = new AirportBusListInfo.Body.AirportBusList(this.airportBusInfo.getBody().getAirportBusList().get(b), this.airportBusInfo.getBody().getAttractionsList().get(a).getArsId());
                            fixed.get(this.airportBusInfo.getBody().getAttractionsList().get(a).getIbName()).add(airportBusList);
                            break;
                        }
                    }
                } else {
                    temp = new ArrayList<>();
                    for (int b = 0; b < this.airportBusInfo.getBody().getAirportBusList().size(); b++) {
                        if (this.airportBusInfo.getBody().getAttractionsList().get(a).getBusNo().equals(this.airportBusInfo.getBody().getAirportBusList().get(b).getBusNo())) {
                            temp.add(new AirportBusListInfo.Body.AirportBusList(this.airportBusInfo.getBody().getAirportBusList().get(b), this.airportBusInfo.getBody().getAttractionsList().get(a).getArsId()));
                            fixed.put(this.airportBusInfo.getBody().getAttractionsList().get(a).getIbName(), temp);
                            tabLayout.addTab(tabLayout.newTab().setText(this.airportBusInfo.getBody().getAttractionsList().get(a).getIbName()));
                            break;
                        }
                    }
                }
            } else {
                ArrayList<AirportBusListInfo.Body.AirportBusList> temp = new ArrayList<>();
                for (int b = 0; b < this.airportBusInfo.getBody().getAirportBusList().size(); b++) {
                    if (this.airportBusInfo.getBody().getAttractionsList().get(a).getBusNo().equals(this.airportBusInfo.getBody().getAirportBusList().get(b).getBusNo())) {
                        temp.add(new AirportBusListInfo.Body.AirportBusList(this.airportBusInfo.getBody().getAirportBusList().get(b), this.airportBusInfo.getBody().getAttractionsList().get(a).getArsId()));
                        fixed.put(this.airportBusInfo.getBody().getAttractionsList().get(a).getIbName(), temp);
                        tabLayout.addTab(tabLayout.newTab().setText(this.airportBusInfo.getBody().getAttractionsList().get(a).getIbName()));
                        break;
                    }
                }
            }
        }

        // Resources.getFont exists only on newer Android releases. On older ones NoSuchMethodError
        // is caught and the tabs keep their default font.
        try {
            Utils.setNoCapsTapLayout(tabLayout, this.getResources().getFont(R.font.notosanscjksc_demilight));
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }

        // The outer edges of the tab row get 17dp and the gaps between tabs get 5dp. With tabs
        // All, A, B the margins are All 17/5, A 5/5 and B 5/17. With only the All tab, the first
        // branch applies, giving 17/5.
        int end = (int) Utils.pxFromDp(getActivity(), 5);
        int start = (int) Utils.pxFromDp(getActivity(), 17);

        // The TabLayout's first child is the strip that holds the individual tab views, so its
        // children line up with tab positions.
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i <= tabStrip.getChildCount() - 1; i++) {
            if (i == 0) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                        tabStrip.getChildAt(i).getLayoutParams();
                layoutParams.leftMargin = start;
                layoutParams.rightMargin = end;
            } else if (i == tabStrip.getChildCount() - 1) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                        tabStrip.getChildAt(i).getLayoutParams();
                layoutParams.leftMargin = end;
                layoutParams.rightMargin = start;
            } else {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                        tabStrip.getChildAt(i).getLayoutParams();
                layoutParams.leftMargin = end;
                layoutParams.rightMargin = end;
            }
        }

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // A transparent indicator hides the underline under the selected tab.
        tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);

        // Tab 0 shows the whole bus list in all-view mode. Any other tab shows the stop's list
        // from fixed, looked up by the tab's text. The listener reads the adapter_search field at
        // click time, so it always reaches the adapter created last.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Sends an analytics click event carrying the tapped tab's title.
                TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "limousine_spot", "spot_name", tabLayout.getTabAt(tab.getPosition()).getText().toString()));

                if (tab.getPosition() == 0) {
                    adapter_search.setAllView(true);
                    adapter_search.setAirportBusList(AirportBusListFragment.this.airportBusInfo.getBody().getAirportBusList());
                    adapter_search.notifyDataSetChanged();
                } else {
                    adapter_search.setAllView(false);
                    adapter_search.setAirportBusList(fixed.get(tab.getText()));
                    adapter_search.notifyDataSetChanged();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        LinearLayoutManager subLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        airportbus_searchlist_view.setLayoutManager(subLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), subLayoutManager.getOrientation());
        itemDecoration.setDrawable(getActivity().getDrawable(R.drawable.recyclerview_divider));
        airportbus_searchlist_view.addItemDecoration(itemDecoration);
        // A new adapter is created on each call, starting with the full list to match the All tab,
        // which is selected first.
        adapter_search = new AirportLimousineRecyclerAdapter(context, 0);
        adapter_search.setAirportBusList(this.airportBusInfo.getBody().getAirportBusList());
        airportbus_searchlist_view.setAdapter(adapter_search);

        if (this.airportBusInfo.getBody().getAirportBusList().size() > 0)
            adapter_search.notifyDataSetChanged();
        // The swipe list and the empty view are hidden directly here, and checkEmpty below applies
        // the same choice for mode 0.
        this.airportlimousineListView.setVisibility(View.GONE);
        this.airportbus_searchlist_view.setVisibility(View.VISIBLE);

        this.emptyview.setVisibility(View.GONE);
        // Resets the shared mode to 0 before checkEmpty, even if another instance had changed it.
        viewMode = 0;

        checkEmpty();
    }

    /**
     * The isShowing check keeps the same dialog from being shown twice.
     */
    private void showProgressBar(Context context) {
        if (LoadingDialog.getLoadingDialog(context) != null) {
            if (!LoadingDialog.getLoadingDialog(context).isShowing()) {
                LoadingDialog.getLoadingDialog(context).show();
            }
        }
    }

    private void dissmissProgressBar(Context context) {
        if (LoadingDialog.getLoadingDialog(context) != null) {
            LoadingDialog.getLoadingDialog(context).dismiss();
        }
    }

    /**
     * The presenter's reply comes back through refreshListView.
     */
    public void initData() {
        presenter = new AirportLimousineListPresenter(this);
        presenter.onStartPresenter();
        presenter.callGetAirportBusListAPI(Utils.getLangCode());
    }

    @Override
    public void initView() {
        Log.d("Hubilon_Log", "AirportBusListFragment initView");
    }

    @Override
    public void onClickClose() {

    }

    @Override
    public void onClickSearchEdit() {

    }

    @Override
    public void onFailed(int requestCode) {

    }

    /**
     * A view type 0 row gets a gray Favorite item and a red Delete item, and a view type 1 row
     * gets an amber Favorite item and a red Delete item. onMenuItemClick maps index 0 to adding a
     * favorite for type 0 and to removing one for type 1. The history adapter decides which view
     * type a row gets.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            switch (menu.getViewType()) {
                case 0:
                    createMenu1(menu);
                    break;
                case 1:
                    createMenu2(menu);
                    break;
            }
        }

        private void createMenu1(SwipeMenu menu) {
            SwipeMenuItem item1 = new SwipeMenuItem(
                    FacebookSdk.getApplicationContext());
            item1.setBackground(new ColorDrawable(Color.rgb(123, 123,
                    123)));
            // Each item's width comes from its label text through Utils.getStringToDP, so longer
            // translated labels get wider buttons.
            item1.setWidth(Utils.getStringToDP(getString(R.string.st_favorite)));
            item1.setTitle(getString(R.string.st_favorite));
            item1.setTitleSize(13);
            item1.setTitleColor(Color.WHITE);
            menu.addMenuItem(item1);

            SwipeMenuItem item2 = new SwipeMenuItem(
                    FacebookSdk.getApplicationContext());
            item2.setBackground(new ColorDrawable(Color.rgb(243, 31, 31)));
            item2.setWidth(Utils.getStringToDP(getString(R.string.st_delete)));
            item2.setTitle(getString(R.string.st_delete));
            item2.setTitleSize(13);
            item2.setTitleColor(Color.WHITE);
            menu.addMenuItem(item2);

        }

        private void createMenu2(SwipeMenu menu) {
            SwipeMenuItem item1 = new SwipeMenuItem(
                    FacebookSdk.getApplicationContext());
            item1.setBackground(new ColorDrawable(Color.rgb(247, 181,
                    0)));
            item1.setWidth(Utils.getStringToDP(getString(R.string.st_favorite)));
            item1.setTitle(getString(R.string.st_favorite));
            item1.setTitleSize(13);
            item1.setTitleColor(Color.WHITE);
            menu.addMenuItem(item1);

            SwipeMenuItem item2 = new SwipeMenuItem(
                    FacebookSdk.getApplicationContext());
            item2.setBackground(new ColorDrawable(Color.rgb(243, 31, 31)));
            item2.setWidth(Utils.getStringToDP(getString(R.string.st_delete)));
            item2.setTitle(getString(R.string.st_delete));
            item2.setTitleSize(13);
            item2.setTitleColor(Color.WHITE);
            menu.addMenuItem(item2);
        }
    };

    /**
     * Fetches the member's favorite airport buses first, then builds the history list from the
     * given entries plus those favorites, and wires the footer, row clicks and swipe actions. It
     * runs again after each favorite add or delete.
     */
    private void searchHistoryView(final ArrayList<SearchHistorySQLOperator.HistoryInfo> historyInfoList) {

        RetrofitClient.get2().getFavoritesAirportBus(StaticValue.getLangSelCd(), StaticValue.user_memberId).enqueue(new Callback<FavoritesAirportbusListInfo>() {
            @Override
            public void onResponse(Call<FavoritesAirportbusListInfo> call, Response<FavoritesAirportbusListInfo> response) {
                ArrayList<FavoritesAirportbusListInfo.Body.FavoritesList> arrayList;
                // If the body is null, nothing is built and checkEmpty is not called, so the views
                // stay as they were.
                if (response.body() == null)
                    return;
                arrayList = response.body().getBody().getFavorites();

                airportlimousineListView.setMenuCreator(creator);

                adapter_his = new AirportLimousineHistoryAdapter(context, 1);
                // The history adapter gets the same list object that the delete handlers below
                // modify.
                adapter_his.setAirportHistoryList(historyInfoList, arrayList);
                airportlimousineListView.setAdapter(adapter_his);

                // The footer is added only while the list has none, so running this again after a
                // favorite change does not stack footers.
                try {
                    footer = (View) getLayoutInflater().inflate(R.layout.item_footer, null, false);
                    if (airportlimousineListView.getFooterViewsCount() == 0) {
                        airportlimousineListView.addFooterView(footer);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TextView footerText = (TextView) footer.findViewById(R.id.item_footer_tv);
                footerText.setText(getString(R.string.search_recent_delete));

                LinearLayout item_footer_ll = (LinearLayout) footer.findViewById(R.id.item_footer_ll);
                // Clears every type "1" history record from the database, empties the shared list,
                // hides the footer and redraws the rows.
                item_footer_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.d("공항버스 검색어 히스토리 삭제");
                        SearchHistorySQLOperator.get(getActivity()).deleteHistoryRecentType("1");
                        LinearLayout item_footer_ll = (LinearLayout) footer.findViewById(R.id.item_footer_ll);
                        item_footer_ll.setVisibility(View.INVISIBLE);
                        historyInfoList.clear();
                        adapter_his.notifyDataSetChanged();
                    }
                });

                // The clear-all footer shows only when there is history to delete.
                if (historyInfoList.size() > 0) {
                    item_footer_ll.setVisibility(View.VISIBLE);
                } else {
                    item_footer_ll.setVisibility(View.INVISIBLE);
                }

                // Maps the stored history type to a screen code: 1→2, 2→0, 3→5, 4→4, 5→6, and
                // anything else →4. Only codes 5 and 6 open a screen: stored type 3 opens the
                // airport bus detail with its id and keyword, and stored type 5 opens the bus
                // detail with coordinates and the airportBus flag. Every tap still sends the
                // analytics event.
                airportlimousineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String type = null;

                        if (historyInfoList.get(position).getType().equals("1")) {
                            type = "2";
                        } else if (historyInfoList.get(position).getType().equals("2")) {
                            type = "0";
                        } else if (historyInfoList.get(position).getType().equals("3")) {
                            type = "5";
                        } else if (historyInfoList.get(position).getType().equals("4")) {
                            type = "4";
                        } else if (historyInfoList.get(position).getType().equals("5")) {
                            type = "6";
                        } else {
                            type = "4";
                        }

                        SearchHistorySQLOperator.HistoryInfo mHistoryInfo = historyInfoList.get(position);
                        if (type.equals("5")) {
                            Intent intent = new Intent(getActivity(), AirportBusDetailActivity.class);
                            intent.putExtra("busID", mHistoryInfo.getId());
                            intent.putExtra("busNo", mHistoryInfo.getKeyword());
                            getActivity().startActivity(intent);
                        } else if (type.equals("6")) {
                            Intent intent = new Intent(getActivity(), BusDetailActivity.class);
                            intent.putExtra("poiTitle", mHistoryInfo.getKeyword());
                            intent.putExtra("lat", mHistoryInfo.getLat());
                            intent.putExtra("lng", mHistoryInfo.getLng());
                            intent.putExtra("pdId", mHistoryInfo.getId());
                            intent.putExtra("airportBus", true);
                            getActivity().startActivity(intent);
                        }

                        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "search_intercity_auto_list", "bus_number", mHistoryInfo.getKeyword()));

                    }
                });

                airportlimousineListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                        // Converts the stored history type into the parameter form the favorite
                        // API expects, and both favorite calls below use it.
                        String type = Utils.convHistoryToParam(historyInfoList.get(position).getType());
                        switch (menu.getViewType()) {
                            case 0:
                                switch (index) {
                                    case 0:
                                        // Sends the entry's id, converted type, keyword, id and
                                        // coordinates as strings. Success arrives in
                                        // completeAddFavoritesTrans.
                                        presenter_favorite.callAddFavoritesTrans(String.valueOf(historyInfoList.get(position).getId()), type,
                                                historyInfoList.get(position).getKeyword(), historyInfoList.get(position).getId(), String.valueOf(historyInfoList.get(position).getLng()), String.valueOf(historyInfoList.get(position).getLat()));
                                        break;
                                    case 1:
                                        SearchHistorySQLOperator.get(getActivityContext()).deleteHistory(historyInfoList.get(position).getKeyword());
                                        // Deletes the entry by keyword in the database, then
                                        // removes that position from the shared list, so the
                                        // adapter's next redraw drops the row.
                                        historyInfoList.remove(position);
                                        historyInfoList.trimToSize();
                                        adapter_his.notifyDataSetChanged();
                                        break;
                                }
                                break;
                            case 1:
                                switch (index) {
                                    case 0:
                                        // The favorite key is the type, a "|", then the entry id.
                                        // For example, type "5" and id 123 give "5|123".
                                        presenter_favorite.callDeleteFavoritesTrans(type, false, type + "|" + historyInfoList.get(position).getId());
                                        break;
                                    case 1:
                                        SearchHistorySQLOperator.get(getActivityContext()).deleteHistory(historyInfoList.get(position).getKeyword());
                                        historyInfoList.remove(position);
                                        historyInfoList.trimToSize();
                                        adapter_his.notifyDataSetChanged();
                                        break;
                                }
                                break;

                        }
                        // Returning false lets SwipeMenuListView close the menu after the action.
                        return false;
                    }
                });

                // Sets the mode to history only after the adapter exists, so checkEmpty sees a
                // built list.
                viewMode = 1;
                checkEmpty();
            }

            // On failure the history list is never built and the views keep their previous state.
            @Override
            public void onFailure(Call<FavoritesAirportbusListInfo> call, Throwable t) {

            }
        });
    }

    @Override
    public void refreshSearchListView(AirportBusSearchListInfo airportBusSearchListInfo) {

    }

    /**
     * Switches visibility for the current viewMode. Mode 0 shows the RecyclerView. Modes 1 and 2
     * set the empty-view text, choose between the swipe list and the empty view from their list
     * size, and hide the RecyclerView. Mode 2 needs mFavoritesAirportbusListInfos to be set, which
     * showFavoritesListView does before calling this.
     */
    public void checkEmpty() {

        switch (viewMode) {
            case 0: //normal search
                airportlimousineListView.setVisibility(View.GONE);
                airportbus_searchlist_view.setVisibility(View.VISIBLE);
                break;
            case 1: //latest search history
                tv_empty.setText(getString(R.string.st_noresult_latelysearch));
                if (historyInfoList.size() > 0) {
                    airportlimousineListView.setVisibility(View.VISIBLE);
                    emptyview.setVisibility(View.GONE);
                } else {
                    airportlimousineListView.setVisibility(View.GONE);
                    emptyview.setVisibility(View.VISIBLE);
                }
                airportlimousineListView.setVisibility(View.VISIBLE);
                airportbus_searchlist_view.setVisibility(View.GONE);
                break;
            case 2: //favorites list
                tv_empty.setText(getString(R.string.st_noresult_favirites));
                if (mFavoritesAirportbusListInfos.size() > 0) {
                    airportlimousineListView.setVisibility(View.VISIBLE);
                    emptyview.setVisibility(View.GONE);
                } else {
                    airportlimousineListView.setVisibility(View.GONE);
                    emptyview.setVisibility(View.VISIBLE);
                }
                airportbus_searchlist_view.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the favorites returned by the server for the click handler and the later in-place
     * refresh, and gives the adapter the list from the same result. It sets mode 2 at the end so
     * checkEmpty shows this list or the favorites empty text.
     */
    private void showFavoritesListView(final FavoritesAirportbusListInfo result) {
        mFavoritesAirportbusListInfos = result.getBody().getFavorites();
        adapter_fav = new AirportLimousineFavAdapter(context, result.getBody().getFavorites());
        airportlimousineListView.setAdapter(adapter_fav);

        airportlimousineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FavoritesAirportbusListInfo.Body.FavoritesList mFavoritesList = mFavoritesAirportbusListInfos.get(position);

                // Only type "5" (airport bus detail by favorite id and bus number) and type "6"
                // (bus detail with coordinates and the airportBus flag) act. Every other type does
                // nothing.
                switch (mFavoritesList.getType()) {
                    case "0":
                        break;
                    case "1":
                        break;
                    case "2":
                        break;
                    case "4":
                        break;
                    case "5":
                        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "search_intercity_auto_list", "bus_number", mFavoritesList.getPoi()));

                        Intent intent = new Intent(getActivity(), AirportBusDetailActivity.class);
                        intent.putExtra("busID", mFavoritesList.getFavoritesId());
                        intent.putExtra("busNo", mFavoritesList.getPoi());
                        getActivity().startActivity(intent);
                        break;
                    case "6":
                        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "search_intercity_auto_list", "bus_number", mFavoritesList.getPoi()));

                        Intent intent2 = new Intent(getActivity(), BusDetailActivity.class);
                        intent2.putExtra("poiTitle", mFavoritesList.getPoi());
                        intent2.putExtra("lat", mFavoritesList.getLatit());
                        intent2.putExtra("lng", mFavoritesList.getLngit());
                        intent2.putExtra("pdId", mFavoritesList.getFavoritesId());
                        intent2.putExtra("airportBus", true);
                        getActivity().startActivity(intent2);
                        break;

                }

            }
        });

        viewMode = 2;
        checkEmpty();
    }

    /**
     * Redraws each adapter that exists, since a detail screen opened from here may have changed
     * favorites. The tab bar is hidden when the host activity's simple class name is
     * AirportBusSearchActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "limousine"));

        if (adapter_search != null)
            adapter_search.notifyDataSetChanged();
        if (adapter_fav != null)
            adapter_fav.notifyDataSetChanged();
        if (adapter_his != null)
            adapter_his.notifyDataSetChanged();

        if (this.getActivity().getClass().getSimpleName().equals("AirportBusSearchActivity")) {
            lin_tabView.setVisibility(View.GONE);
        } else {
            lin_tabView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the history list so its swipe menus reflect the new favorite, then refreshes
     * favorites with the refresh code, creating the shared repository first if no instance has
     * done so.
     */
    @Override
    public void completeAddFavoritesTrans() {
        searchHistoryView(historyInfoList);

        if (airportLimousineRepository == null) {
            airportLimousineRepository = new AirportLimousineRepository(context);
            airportLimousineRepository.setCallback(this);
        }

        airportLimousineRepository.callGetFavoritesAirportBus(Utils.getLangCode(), StaticValue.user_memberId, API_AIRPORTBUS_FAV_LIST_REFRESH);
    }

    /**
     * Follows the same two steps as completeAddFavoritesTrans after a favorite is removed.
     */
    @Override
    public void completeDeleteFavoritesTrans() {
        searchHistoryView(historyInfoList);

        if (airportLimousineRepository == null) {
            airportLimousineRepository = new AirportLimousineRepository(context);
            airportLimousineRepository.setCallback(this);
        }

        airportLimousineRepository.callGetFavoritesAirportBus(Utils.getLangCode(), StaticValue.user_memberId, API_AIRPORTBUS_FAV_LIST_REFRESH);
    }

    @Override
    public void completeAddDeleteFavoritesPlace(int i) {

    }

    @Override
    public void completeFavoritesPlaceList(FavoritesListPlaceInfo favoritesListPlaceInfo) {

    }

    @Override
    public void completeFavoritesPlaceDelete() {

    }

    @Override
    public void completeFavoritesTransList(FavoritesListInfo favoritesListInfo) {

    }

    @Override
    public void completeFavoritesTransDelete() {

    }

    @Override
    public void completeFavoritesAirPortBus(FavoritesAirportbusListInfo favoritesAirportbusListInfo) {

    }

    @Override
    public void completeFavoritesDelete() {

    }

    @Override
    public void completeFavoritesDeleteAll() {

    }

    /**
     * Reloads favorites through the shared repository with code 4020. This fully rebuilds the
     * favorites view of the instance last set as the repository's callback.
     */
    public static void onRefresh() {
        airportLimousineRepository.callGetFavoritesAirportBus(Utils.getLangCode(), StaticValue.user_memberId, 4020);
    }

    /**
     * Stores the mode for all instances and then requests favorites with code 4020. That reply
     * ends in showFavoritesListView, which sets the mode to 2.
     */
    public static void setMode(int mode) {
        viewMode = mode;
        airportLimousineRepository.callGetFavoritesAirportBus(Utils.getLangCode(), StaticValue.user_memberId, 4020);
    }

    /**
     * Code 4020 builds a new favorites adapter and switches to mode 2. The refresh code updates
     * the list shown by an existing adapter and does nothing if no favorites adapter has been
     * created yet.
     */
    @Override
    public void onSuccess(Object result, int requestCode) {
        switch (requestCode) {
            case 4020:
                FavoritesAirportbusListInfo favoritesAirportbusListInfo = (FavoritesAirportbusListInfo) result;
                favoritesList = favoritesAirportbusListInfo.getBody().getFavorites();
                showFavoritesListView((FavoritesAirportbusListInfo) result);
                break;
            // Reply to a refresh after a favorite was added or removed. It only copies the list
            // into the one adapter_fav shows and notifies it, without building a new adapter or
            // changing viewMode as 4020 does.
            case API_AIRPORTBUS_FAV_LIST_REFRESH:
                FavoritesAirportbusListInfo favoritesAirportbusListInfo2 = (FavoritesAirportbusListInfo) result;
                favoritesList = favoritesAirportbusListInfo2.getBody().getFavorites();
                if (adapter_fav != null) {
                    mFavoritesAirportbusListInfos.clear();
                    mFavoritesAirportbusListInfos.addAll(favoritesList);
                    adapter_fav.notifyDataSetChanged();
                }
                break;

        }
    }

    /**
     * A cancelled repository request leaves the current list unchanged.
     */
    @Override
    public void onCancel(int requestCode) {

    }
}
