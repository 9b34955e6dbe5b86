/*
 * Shows a two-page favorites screen with public-transport entries on page 0
 * (Fav_PublicTransFragment) and place entries on page 1 (Fav_PlaceFragment). onCreate binds the
 * views, stores this activity in TabActivity.mCurrentActivity, calls StationSQLOperator.get, and
 * copies the "hotplace" intent extra into the static isHotPlaceMode before initView builds the
 * tabs, pager and adapter. Selecting a tab moves the pager and logs a click event, and pager page
 * changes move the tab indicator back in step. Back, and the close button, first leave edit mode
 * on the fragment of the current page, and only when no edit mode is active log the exit and
 * finish with result 129.
 */
package com.lordazo.subway.view.activity.favorites;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.db.StationSQLOperator;
import com.lordazo.subway.view.activity.TabActivity;
import com.lordazo.subway.view.custom.CustomViewPager;
import com.lordazo.subway.view.fragment.favorites.Fav_PlaceFragment;
import com.lordazo.subway.view.fragment.favorites.Fav_PublicTransFragment;

public class FavoritesActivity extends FragmentActivity {

    @BindView(R.id.btn_bookmark_close)
    ImageButton btn_bookmark_close;
    @BindView(R.id.pager)
    CustomViewPager viewPager;

    /**
     * Static, so any class can read it without an instance; it keeps its last value after this
     * activity finishes until the next onCreate overwrites it.
     */
    public static boolean isHotPlaceMode = false;

    @Override
    public void onBackPressed() {

        // Page 0 is the public-transport fragment and page 1 the place fragment, as in getItem;
        // edit mode is static state on each fragment class, so it is queried without a fragment
        // instance.
        if (viewPager.getCurrentItem() == 0) {
            if (Fav_PublicTransFragment.isEditMode()) {
                Fav_PublicTransFragment.setEditMode(false);
                // Returning consumes this back press, so the first press only ends editing and a
                // second press closes the screen.
                return;
            }
        } else {
            if (Fav_PlaceFragment.isEditMode()) {
                Fav_PlaceFragment.setEditMode(false);
                return;
            }
        }

        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "bookmarks_back"));
        // The caller receives 129 as the result code whichever way the screen was closed, since
        // the close button also comes through here.
        setResult(129);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "bookmarks"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        ButterKnife.bind(this);
        TabActivity.mCurrentActivity = this;
        // The returned value is not kept; only the call with this activity's context is made here.
        StationSQLOperator.get(FavoritesActivity.this);
        isHotPlaceMode = getIntent().getBooleanExtra("hotplace", false);
        initView();
    }

    /**
     * tab layout -> init view <br>
     */
    public void initView() {
        btn_bookmark_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing the close button through onBackPressed means an open edit mode is ended
                // first instead of the screen closing at once.
                onBackPressed();
            }
        });

        // Creating TabLayout
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.st_favorites_tap1)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.st_favorites_tap2)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Resources.getFont only exists from API 26, so on older devices the NoSuchMethodError is
        // caught and the tabs keep their default font.
        try {
            Utils.setNoCapsTapLayout(tabLayout, getResources().getFont(R.font.notosanscjksc_medium));
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }

        // Creating ViewPager
        viewPager = findViewById(R.id.pager);
        viewPager.setPagingDisabled();

        // Creating TabPagerAdapter adapter
        FavoritesPagerAdapter pagerAdapter = new FavoritesPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Pages change through this setCurrentItem call, which is why each tab position
                // must match the page order in getItem.
                viewPager.setCurrentItem(tab.getPosition());
                switch (tab.getPosition()) {
                    case 0:
                        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "bookmarks_public"));
                        break;
                    case 1:
                        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "bookmarks_location"));
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Creates a new fragment on every getItem call, because FragmentStatePagerAdapter may destroy
     * and recreate pages; edit state outlives that only because it is static on the fragment
     * classes.
     */
    public class FavoritesPagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;

        public FavoritesPagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new Fav_PublicTransFragment();
                case 1:
                    return new Fav_PlaceFragment();
                default:
                    // Reached only for positions past the two tabs, which getCount keeps out of
                    // range.
                    return null;
            }
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }
}
