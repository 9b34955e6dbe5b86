/*
 * Supplies two UnifiedSearchFragment_Fav pages built in the constructor, the first given the
 * history list and the second given null.
 */
package com.lordazo.subway.view.activity.subway.search;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lordazo.subway.util.db.SearchHistorySQLOperator;
import com.lordazo.subway.view.fragment.search.UnifiedSearchFragment_Fav;

import java.util.ArrayList;

/**
 * The pages of the search screen's history tabs: 0 the recent searches, 1 the favourites. Each
 * page is made once, so getItem hands back the page the pager shows.
 */
public class UnifiedSearchPagerAdapter extends FragmentPagerAdapter {
    /**
     * getCount reports this value, so it must not exceed the two pages in the array, or getItem
     * indexes past it.
     */
    private int tabCount;
    private final Fragment[] pages;

    public UnifiedSearchPagerAdapter(Context context, FragmentManager fm, int tabCount, ArrayList<SearchHistorySQLOperator.HistoryInfo> historyList) {
        super(fm);
        this.tabCount = tabCount;
        // The history list is given only to the first page; later changes reach the page only if
        // the fragment keeps the same list.
        pages = new Fragment[]{UnifiedSearchFragment_Fav.newInstance(historyList), UnifiedSearchFragment_Fav.newInstance(null)};
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
