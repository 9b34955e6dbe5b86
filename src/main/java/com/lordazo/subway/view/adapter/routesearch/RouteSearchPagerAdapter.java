/*
 * Supplies one fragment per route-search tab and rewrites the tab labels with result counts. The
 * page count is fixed in the constructor from the TabLayout's tab count. getItem builds a fragment
 * by position and hands it this adapter. refreshTab sets three tabs (total, subway, bus) when
 * searchType is 0 and four tabs (total, express, train, airplane) otherwise, adding or removing
 * the fourth tab.
 */
package com.lordazo.subway.view.adapter.routesearch;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lordazo.subway.R;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.view.fragment.routesearch.RouteSearchAirplaneFragment;
import com.lordazo.subway.view.fragment.routesearch.RouteSearchBusFragment;
import com.lordazo.subway.view.fragment.routesearch.RouteSearchSubwayFragment;
import com.lordazo.subway.view.fragment.routesearch.RouteSearchTotalFragment;

public class RouteSearchPagerAdapter extends FragmentPagerAdapter {
    /**
     * Read once in the constructor, so getCount does not follow tabs that refreshTab later adds or
     * removes.
     */
    private int tab;
    TabLayout tabs;
    /**
     * Holds the searchType from the last refreshTab call.
     */
    public int type = 0;

    public RouteSearchPagerAdapter(FragmentManager fm, TabLayout tabs) {
        super(fm);
        this.tabs = tabs;
        this.tab = tabs.getTabCount();
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 to 3 have a fragment, and every other position returns null.
        switch (position) {
            case 0:
                RouteSearchTotalFragment first = new RouteSearchTotalFragment();
                first.setAdapter(this);
                return first;
            case 1:
                RouteSearchSubwayFragment second = new RouteSearchSubwayFragment();
                second.setAdapter(this);
                return second;
            case 2:
                RouteSearchBusFragment third = new RouteSearchBusFragment();
                third.setAdapter(this);
                return third;
            case 3:
                RouteSearchAirplaneFragment fourth = new RouteSearchAirplaneFragment();
                fourth.setAdapter(this);
                return fourth;
        }
        return null;
    }

    @Override
    public int getCount() {
        return tab;
    }

    /**
     * values needs at least three counts when searchType is 0 and four otherwise; %02d pads to two
     * digits, so 7 shows as "07" and 123 stays "123".
     */
    public void refreshTab(Context context, int searchType, int[] values){
        type = searchType;
        if( searchType == 0) {
            String totalCount = String.format("%02d", values[0]);
            String subwayCount = String.format("%02d", values[1]);
            String busCount = String.format("%02d", values[2]);
            // Switching to the three-tab layout drops the airplane tab if it is present.
            if( tabs.getTabCount() == 4 ) {
                tabs.removeTab(tabs.getTabAt(3));
            }
            if( context != null ) {
                tabs.getTabAt(0).setText( context.getString(R.string.st_tab_wayfind_total) + "  " + totalCount);
                tabs.getTabAt(1).setText( context.getString(R.string.st_tab_wayfind_subway) + "  " + subwayCount);
                tabs.getTabAt(2).setText( context.getString(R.string.st_tab_wayfind_bus) + "  " + busCount);
            }
        } else {
            String totalCount = String.format("%02d", values[0]);
            String expressCount = String.format("%02d", values[1]);
            String trainCount = String.format("%02d", values[2]);
            String airplaneCount = String.format("%02d", values[3]);
            if( context != null ) {
                // With exactly three tabs the airplane tab is added; otherwise a fourth tab is
                // expected to exist already and is relabelled.
                if( tabs.getTabCount() == 3 ) {
                    tabs.getTabAt(0).setText( context.getString(R.string.st_tab_wayfind_total) + "  " + totalCount);
                    tabs.getTabAt(1).setText( context.getString(R.string.st_tab_wayfind_express) + "  " + expressCount);
                    tabs.getTabAt(2).setText( context.getString(R.string.st_tab_wayfind_train) + "  " + trainCount);
                    tabs.addTab(tabs.newTab().setText( context.getString(R.string.st_tab_wayfind_airplane) + "  " + airplaneCount));
                } else {
                    tabs.getTabAt(0).setText( context.getString(R.string.st_tab_wayfind_total) + "  " + totalCount);
                    tabs.getTabAt(1).setText( context.getString(R.string.st_tab_wayfind_express) + "  " + expressCount);
                    tabs.getTabAt(2).setText( context.getString(R.string.st_tab_wayfind_train) + "  " + trainCount);
                    tabs.getTabAt(3).setText( context.getString(R.string.st_tab_wayfind_airplane) + "  " + airplaneCount);
                }
            }
        }

        // Resources.getFont is missing on older platform versions
        try {
            if( context != null ) {
                // Passes the tabs and the bundled medium font to Utils.setNoCapsTapLayout.
                Utils.setNoCapsTapLayout(tabs, context.getResources().getFont(R.font.notosanscjksc_medium));
            }
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }
    }
}
