/*
 * A FragmentPagerAdapter for the directions screen. Position 0 gets a new RouteSearchFragment, and
 * every other position an EmptyFragment. The page count comes from the caller, not from how many
 * distinct fragments exist.
 */
package com.lordazo.subway.view.adapter.route;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lordazo.subway.view.fragment.EmptyFragment;
import com.lordazo.subway.view.fragment.route.RouteSearchFragment;

/**
 * The pages of the directions screen before a search: 0 the recent routes (with their bookmark
 * marks), 1 the bookmark tab, which has no page of its own here.
 */
public class RoutePagerAdapter extends FragmentPagerAdapter {
    /**
     * The value returned by getCount; pages beyond 0 all get an EmptyFragment.
     */
    private int tabCount;

    public RoutePagerAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new RouteSearchFragment();
        }
        return new EmptyFragment();
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
