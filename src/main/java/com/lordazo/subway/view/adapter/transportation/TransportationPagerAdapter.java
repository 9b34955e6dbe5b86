/*
 * A FragmentPagerAdapter for the bus screen. Position 0 builds an AirportBusListFragment, and
 * every other position an EmptyFragment. The page count comes from the caller.
 */
package com.lordazo.subway.view.adapter.transportation;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lordazo.subway.view.fragment.EmptyFragment;
import com.lordazo.subway.view.fragment.transportation.AirportBusListFragment;

/**
 * The pages of the bus screen: 0 the airport bus list, 1 the express bus page, which has no
 * content of its own here.
 */
public class TransportationPagerAdapter extends FragmentPagerAdapter {
    /**
     * Passed into each fragment this adapter creates.
     */
    private Context context;
    private int tabCount;

    public TransportationPagerAdapter(Context context, FragmentManager fm, int tabCount) {
        super(fm);
        this.context = context;
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            // A new fragment each time the pager asks; the pager keeps it once created.
            return AirportBusListFragment.newInstance(context, "airportbus");
        }
        // Every position past 0 gets an empty page.
        return new EmptyFragment(context);
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
