/*
 * Shows the results of one unified search for the keyword passed in the "searchKeyword" intent
 * extra, sorted into tabs. onCreate binds the views and wires a repository with this activity as
 * its callback. initDataView then labels the two tabs, shows the loading overlay and sends the
 * search tagged 6005. When the reply or failure returns, searchResultView hides the overlay. On
 * success it splits the items into per-type lists and only then attaches the pager adapter that
 * builds each tab's fragment from those lists. Two listeners keep tab clicks and page swipes in
 * step, one in each direction.
 */
package com.lordazo.subway.view.activity.subway.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.model.repository.search.UnifiedSearchRepository;
import com.lordazo.subway.network.CommonNetworkCallback;
import com.lordazo.subway.network.vo.SearchInfo;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.etc.LogUtil;
import com.lordazo.subway.view.fragment.EmptyFragment;
import com.lordazo.subway.view.fragment.search.SearchResultSubwayFragment;

import java.util.ArrayList;

public class UnifiedSearchResultActivity extends FragmentActivity implements CommonNetworkCallback, TabLayout.OnTabSelectedListener {

    @BindView(R.id.rel_loading)
    RelativeLayout rel_loading;

    @BindView(R.id.btn_back)
    RelativeLayout btn_back;

    @BindView(R.id.tv_search_keyword_title)
    TextView tv_search_keyword_title;


    @BindView(R.id.tab_layout)
    TabLayout tab_layout;

    @BindView(R.id.pager)
    ViewPager viewPager;

    private Context mContext;

    private UnifiedSearchRepository unifiedSearchRepository;

    /**
     * Replaced in onCreate by the intent extra.
     */
    private String keyword = "";


    /**
     * Stays null until a successful reply arrives, so the pager has no pages while loading or
     * after a failure.
     */
    private SearchResultPagerAdapter tapAdapter;

    /**
     * Indexed by result type: the subway tab uses entry 0 and the place tab uses entry 2.
     */
    private int[] tabIcons = {
            R.drawable.ic_tab_subway,
            R.drawable.ic_tab_bus,
            R.drawable.ic_tab_place
    };

    /**
     * Filled only by searchResultView and read by the adapter's getItem, which is why the adapter
     * is attached after the split.
     */
    private ArrayList<SearchInfo.Body.SearchList> subwayTabList = new ArrayList<>();
    private ArrayList<SearchInfo.Body.SearchList> busStationTabList = new ArrayList<>();
    private ArrayList<SearchInfo.Body.SearchList> placeTabList = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        setContentView(R.layout.activity_search_result);

        // Must follow setContentView, because binding looks up the annotated views in the inflated
        // layout.
        ButterKnife.bind(this);

        keyword = getIntent().getStringExtra("searchKeyword");

        unifiedSearchRepository = new UnifiedSearchRepository(this);
        // Registering this activity routes the 6005 reply to onSuccess or onFailed below.
        unifiedSearchRepository.setCallback(this);

        initDataView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume with the subway screen name, whichever tab is showing.
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "search_result_subway"));
    }

    private void initDataView() {


        //Back Btn
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //서치키워드
        tv_search_keyword_title.setText(keyword);


        // Stays visible until searchResultView runs, on success or on failure.
        rel_loading.setVisibility(View.VISIBLE);


        RelativeLayout tabSubwayLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        TextView tvSubway = (TextView) tabSubwayLayout.findViewById(R.id.tab_label);
        tvSubway.setText(getString(R.string.search_result_subway));
        tvSubway.setCompoundDrawablesRelativeWithIntrinsicBounds(tabIcons[0], 0, 0, 0);
        // getTabAt(0) and getTabAt(1) assume the layout already declares at least two tabs; that
        // tab count later also sizes the pager.
        tab_layout.getTabAt(0).setCustomView(tabSubwayLayout);

        RelativeLayout tabPlaceLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        TextView tvPlace = (TextView) tabPlaceLayout.findViewById(R.id.tab_label);
        tvPlace.setText(getString(R.string.search_result_place));
        tvPlace.setCompoundDrawablesRelativeWithIntrinsicBounds(tabIcons[2], 0, 0, 0);
        tab_layout.getTabAt(1).setCustomView(tabPlaceLayout);

        tab_layout.setTabGravity(TabLayout.GRAVITY_FILL);
        tab_layout.setTabMode(TabLayout.MODE_FIXED);


        tab_layout.addOnTabSelectedListener(this);

        // The reply comes back through onSuccess or onFailed tagged 6005, the only code this
        // activity handles.
        unifiedSearchRepository.callUnifiedSearchList("0", Utils.getLangCode(), keyword,
                "",
                "1",
                "1",
                true, 6005);

    }

    /**
     * Called with null on failure; then only the overlay is hidden and no adapter is set.
     */
    private void searchResultView(SearchInfo response) {
        rel_loading.setVisibility(View.GONE);
        if (response == null) return;

        // split the results by tab type: 0 subway, 1 bus station, 2 place
        for (int i = 0; i < response.getBody().getSearchList().size(); i++) {

            // Items whose tab type is not "0", "1" or "2" are dropped. For example, three items
            // typed "0", "2" and "2" give one subway entry and two place entries.
            if (response.getBody().getSearchList().get(i).getTabType().equals("0")) {
                subwayTabList.add(response.getBody().getSearchList().get(i));
            } else if (response.getBody().getSearchList().get(i).getTabType().equals("1")) {
                busStationTabList.add(response.getBody().getSearchList().get(i));
            } else if (response.getBody().getSearchList().get(i).getTabType().equals("2")) {
                placeTabList.add(response.getBody().getSearchList().get(i));
            }
        }

        LogUtil.d("subwayTabList:" + subwayTabList.size());
        LogUtil.d("busStationTabList:" + busStationTabList.size());
        LogUtil.d("placeTabList:" + placeTabList.size());


        // Built after the lists are filled and sized to the tabs declared in the layout.
        tapAdapter = new SearchResultPagerAdapter(getSupportFragmentManager(), tab_layout.getTabCount());
        viewPager.setAdapter(tapAdapter);

        // A limit equal to the tab count keeps every page alive instead of recreating off-screen
        // fragments.
        viewPager.setOffscreenPageLimit(tab_layout.getTabCount());

        // Moves the tab indicator when the user swipes; onTabSelected handles the opposite
        // direction.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layout));
    }


    @Override
    public void onSuccess(Object response, int callbackCode) {
        // Only 6005 is handled; any other code is ignored.
        switch (callbackCode) {
            case 6005:
                searchResultView((SearchInfo) response);
                break;
        }
    }

    @Override
    public void onFailed(int callbackCode) {
        switch (callbackCode) {
            case 6005:
                searchResultView(null);
                break;
        }
    }

    @Override
    public void onCancel(int callbackCode) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // Position 1 is the place tab, so it logs the location screen; positions beyond 1 do
        // nothing.
        switch (tab.getPosition()) {
            case 0:

                TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "search_result_subway"));
                viewPager.setCurrentItem(tab.getPosition());
                break;
            case 1:

                TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "search_result_location"));
                viewPager.setCurrentItem(tab.getPosition());
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    /**
     * Maps pager positions to fragments: position 0 gets the subway list with type 0, position 1
     * the place list with type 2, and any other position an empty fragment.
     */
    public class SearchResultPagerAdapter extends FragmentStatePagerAdapter {

        int tabCount;

        public SearchResultPagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return SearchResultSubwayFragment.newInstance(mContext, subwayTabList, 0);
                case 1:
                    return SearchResultSubwayFragment.newInstance(mContext, placeTabList, 2);
                default:
                    return new EmptyFragment(mContext);
            }
        }

        @Override
        public int getCount() {
            // Uses the count captured at construction, not the list sizes, so a tab keeps its page
            // even when its list is empty.
            return tabCount;
        }
    }
}
