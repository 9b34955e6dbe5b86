/*
 * Holds what the pages need and builds a page's fragment on demand. Position 0 gets the history
 * list, and every other position gets the favourites view. getCount shows as many pages as the
 * caller's tabCount.
 */
package com.lordazo.subway.view.activity.airportbus;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lordazo.subway.util.db.SearchHistorySQLOperator;
import com.lordazo.subway.view.fragment.transportation.AirportBusListFragment;

import java.util.ArrayList;

/**
 * The pages of the bus search screen: 0 the recent searches, 1 the favourite buses and stops.
 */
public class AirportbusSearchPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private int tabCount;
    private ArrayList<SearchHistorySQLOperator.HistoryInfo> historyList;

    public AirportbusSearchPagerAdapter(Context context, FragmentManager fm, int tabCount, ArrayList<SearchHistorySQLOperator.HistoryInfo> historyList) {
        super(fm);
        this.context = context;
        this.tabCount = tabCount;
        this.historyList = historyList;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return AirportBusListFragment.newInstance(context, true, historyList);
        }
        return AirportBusListFragment.newInstance(context, "favorites");
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
