/*
 * Shows a paged list of places for the stored city, with an auto-rotating banner pager, category
 * shortcut buttons, and area and sort dropdowns. Every fetch runs GetHotPlaceTask with the current
 * cateId, areaId, sortKey, page, device id, nation and city. Results come back in handleString,
 * which rebuilds the banners, categories and adapter when page is 1, and otherwise appends
 * products. A city change, filter or sort choice, or favourites result resets page to 1 and
 * refetches, while scrolling near the end requests the next page. The list carries a blank header
 * sized to two overlay views, which onScrollChanged moves as the list scrolls.
 */
package com.lordazo.subway.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.lordazo.subway.R;
import com.lordazo.subway.TabActivity;
import com.lordazo.subway.activity.util.HotPlaceUtil;
import com.lordazo.subway.activity_web.WebViewActivity;
import com.lordazo.subway.adapter.HotPlaceAdapter;
import com.lordazo.subway.demo.HotPlaceBannerDemo;
import com.lordazo.subway.demo.HotPlaceCateDemo;
import com.lordazo.subway.demo.HotPlaceCateOrderList;
import com.lordazo.subway.demo.HotPlaceDemo;
import com.lordazo.subway.demo.HotPlaceProductDemo;
import com.lordazo.subway.interfaces.HandlerStringResult;
import com.lordazo.subway.task.GetHotPlaceTask;
import com.lordazo.subway.ui.IndicatorView;
import com.lordazo.subway.util.AnimationHelper;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.CommonUtil;
import com.lordazo.subway.util.DataUtil;

import java.util.ArrayList;

public class HotPlaceActivity extends TabActivity implements HandlerStringResult {
    /**
     * Banner pager; its page index is advanced by runnable and mapped back to a real banner with
     * modulo.
     */
    private ViewPager vp;
    /**
     * Last parsed response; page 1 replaces it, and later pages append into its product list,
     * which the adapter and onActivityResult index directly.
     */
    private HotPlaceDemo mHotPlaceDemo;
    private ListView mListView;
    private HotPlaceAdapter mHotAdapter;
    Handler handler = new Handler();
    private ScrollView sv;
    private ArrayList<HotPlaceCateDemo> categories;
    /**
     * Current raw pager page used by the auto-advance runnable; it only grows, and the adapter
     * reduces it modulo the banner count.
     */
    private int position;
    /**
     * Empty spacer added as the list header so the first rows start below mItemTop and
     * mStickyView, which are drawn over the list.
     */
    private View header;
    /**
     * Dimming layer shown while the dropdown panel is open; tapping it or pressing back slides the
     * panel away.
     */
    private LinearLayout llblank;
    public Button btnFilter, btnSort;
    /**
     * Query parameters sent with every fetch; "0", "0" and "1" are the reset values used whenever
     * the city changes.
     */
    public String cateId = "0", areaId = "0", sortKey = "1";
    private LinearLayout llContainer;
    private IndicatorView indicator;
    /**
     * Page number of the next or last request; page 1 means handleString replaces the data rather
     * than appending.
     */
    private int page = 1;
    private LinearLayout mStickyView;
    private LinearLayout mItemTop;
    /**
     * lastItem value that last triggered a next-page request, so repeated onScroll calls at the
     * same spot fetch only once; reset to 0 on each page-1 load.
     */
    private int preLast;
    public static final int REQUEST_HOTPLACE = 129;
    /**
     * Index into the product list of the last tapped row, which is the list position minus one
     * because the spacer header occupies position 0.
     */
    private int clickPosition;

    public enum TYPE {
        PRODUCT,
        BANNER;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotplace);
        // init must run before the fields it sets (list, pager, indicator, sv) are touched by
        // onResume or handleString.
        initBottomMenu();
        init();
        header = new View(this);
        initSelectLocationBtn(onSelectLocation);
        // Cleared here and compared in onResume against the stored location to decide whether the
        // list must be reloaded.
        STATE_HOT_ACT = "";
        btnFilter = (Button) findViewById(R.id.btn_hotplace_filter);
        btnFilter.setText(CommonUtil.getLocationStr(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The category chosen through a shortcut is dropped when leaving, so later fetches go back
        // to all categories.
        cateId = "0";
    }

    private View.OnClickListener onSelectLocation = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The etc button opens the FAQ instead of changing city; every other button in the
            // dialog maps to a location code.
            if (v.getId() == R.id.btn_etc) {
                Intent intent = new Intent(HotPlaceActivity.this, Faq_Activity.class);
                startActivity(intent);
            } else {
                String location = DataUtil.getLocation(HotPlaceActivity.this);
                switch (v.getId()) {
                    case R.id.btn_seoul:
                        location = "SE";
                        // Each city case also sets the first bottom-menu icon, using either the
                        // plain or the map variant; most cases also store the tutorial flag as
                        // true.
                        btn01.setBackgroundResource(getDrawableId("bottom_menu1"));
                        break;
                    case R.id.btn_busan:
                        location = "BU";
                        btn01.setBackgroundResource(getDrawableId("bottom_menu1"));
                        DataUtil.saveTutorial(HotPlaceActivity.this, true);
                        break;
                    case R.id.btn_jeju:
                        location = "JJ";
                        btn01.setBackgroundResource(getDrawableId("bottom_menu0_map"));
                        DataUtil.saveTutorial(HotPlaceActivity.this, true);
                        break;
                    case R.id.btn_gangwon:
                        location = "GW";
                        btn01.setBackgroundResource(getDrawableId("bottom_menu0_map"));
                        DataUtil.saveTutorial(HotPlaceActivity.this, true);
                        break;
                    case R.id.btn_jeonju:
                        location = "JE";
                        btn01.setBackgroundResource(getDrawableId("bottom_menu0_map"));
                        DataUtil.saveTutorial(HotPlaceActivity.this, true);
                        break;
                    case R.id.btn_daegu:
                        location = "DG";
                        btn01.setBackgroundResource(getDrawableId("bottom_menu1"));
                        DataUtil.saveTutorial(HotPlaceActivity.this, true);
                        break;
                    case R.id.btn_daejeon:
                        location = "DJ";
                        btn01.setBackgroundResource(getDrawableId("bottom_menu1"));
                        DataUtil.saveTutorial(HotPlaceActivity.this, true);
                        break;
                    case R.id.btn_gwangju:
                        location = "GJ";
                        btn01.setBackgroundResource(getDrawableId("bottom_menu1"));
                        DataUtil.saveTutorial(HotPlaceActivity.this, true);
                        break;
                }

                // Stored before notifyCityChange so that the reload and getCity() read the new
                // location.
                DataUtil.saveLocation(HotPlaceActivity.this, location);
                // Only when notifyCityChange returns true are the filters reset to defaults and
                // page 1 refetched; STATE_HOT_ACT is updated too, so onResume will not fetch a
                // second time.
                if (notifyCityChange()) {
                    STATE_HOT_ACT = location;
                    btnFilter.setText(CommonUtil.getLocationStr(HotPlaceActivity.this));
                    btnSort.setText(R.string.recently_favorite);
                    page = 1;
                    mHotPlaceDemo = null;
                    cateId = "0";
                    sortKey = "1";
                    areaId = "0";
                    new GetHotPlaceTask(HotPlaceActivity.this, mLoadingDialog).execute(
                            HotPlaceUtil.getParams(cateId, areaId, sortKey, page, CommOpenAPI.getAndroidID(HotPlaceActivity.this), DataUtil.getNation(HotPlaceActivity.this), getCity()));
                }
            }

            // Reached on every branch, including the FAQ one, so the selection dialog is always
            // closed.
            mSelectDialog.dismiss();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The first bottom-menu icon follows the map-mode flag of the line screen, and the second
        // uses its highlighted variant to mark this tab.
        if (SubwayLineActivity.isBaiduMapMode) {
            btn01.setBackgroundResource(getDrawableId("bottom_menu0_map"));
        } else {
            btn01.setBackgroundResource(getDrawableId("bottom_menu1"));
        }
        btn02.setBackgroundResource(getDrawableId("bottom_menu2ov"));
        btn03.setBackgroundResource(getDrawableId("bottom_menu3"));
        btn04.setBackgroundResource(getDrawableId("bottom_menu4"));
        if (!DataUtil.getNewCoupon(HotPlaceActivity.this)) ivNew.setVisibility(View.GONE);
        // Reloads only when the stored location differs from the one last loaded, for example
        // after the city was changed on another tab; otherwise the existing list is kept on
        // return.
        if (!DataUtil.getLocation(this).equals(STATE_HOT_ACT)) {
            page = 1;
            mHotPlaceDemo = null;
            STATE_HOT_ACT = DataUtil.getLocation(this);
            cateId = "0";
            areaId = "0";
            sortKey = "1";
            btnFilter.setText(CommonUtil.getLocationStr(this));
            // btnSort is assigned in initButton, which runs only after the first response, so it
            // can still be null on the first resume.
            if (btnSort != null) btnSort.setText(R.string.recently_favorite);
            new GetHotPlaceTask(this, mLoadingDialog).execute(
                    HotPlaceUtil.getParams(cateId, areaId, sortKey, page, CommOpenAPI.getAndroidID(this), DataUtil.getNation(this), getCity()));
        }
    }

    /**
     * Builds a fresh list of four label and key pairs on every call; keys "1" to "4" become
     * sortKey, and "3" is the key isSortFromDistance checks.
     */
    private ArrayList<String[]> sort() {
        ArrayList<String[]> sort = new ArrayList<>();
        String[] obj01 = new String[]{getString(R.string.recently_favorite), "1"};
        String[] obj02 = new String[]{getString(R.string.popular_order), "2"};
        String[] obj03 = new String[]{getString(R.string.distance_order), "3"};
        String[] obj04 = new String[]{getString(R.string.new_order), "4"};
        sort.add(obj01);
        sort.add(obj02);
        sort.add(obj03);
        sort.add(obj04);
        return sort;
    }

    private void init() {
        Button btnFavor = (Button) findViewById(R.id.btn_favor_hotplace);
        btnFavor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("즐겨찾기함");
                Intent intent = new Intent(HotPlaceActivity.this, BookMarkDetailActivity.class);
                intent.putExtra("hotplace", true);
                // Returning with result code REQUEST_HOTPLACE makes onActivityResult reload page
                // 1, so favourite changes show up in the list.
                startActivityForResult(intent, REQUEST_HOTPLACE);
            }
        });
        Button btnSearch = (Button) findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HotPlaceActivity.this, WebViewActivity.class);
                // Opens search in a web view with the device id and language filled in, and with
                // the search word and coordinates left empty.
                String url = CommOpenAPI.HTTP + "/mobile/subwaySearch/list?deviceId=" + CommOpenAPI.getAndroidID(HotPlaceActivity.this) + "&viewType=" + CommonUtil.getLangStr() + "&searchWord=&latit=&lngit=&from=v2&pdViewType=Y";
                intent.putExtra("link_url", url);
                startActivity(intent);
            }
        });


        llblank = (LinearLayout) findViewById(R.id.ll_blank);
        llblank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dimmed area slides the dropdown panel down and hides the layer, the
                // same as onBackPressed.
                AnimationHelper.get(HotPlaceActivity.this).upDown(false, sv);
                llblank.setVisibility(View.GONE);
            }
        });

        mListView = (ListView) findViewById(R.id.lv_hotplace);
        mListView.setCacheColorHint(0);

        mStickyView = (LinearLayout) findViewById(R.id.sticky);
        Animation rotateAni = AnimationUtils.loadAnimation(this, R.anim.rotate);
        rotateAni.setRepeatCount(Animation.INFINITE);

        mItemTop = (LinearLayout) findViewById(R.id.itemTop);

        sv = (ScrollView) findViewById(R.id.sv_hotplace);
        llContainer = (LinearLayout) findViewById(R.id.ll_container);
        // Posted so the height is known after layout; moving the panel down by its own height
        // hides it until upDown(true) slides it in.
        sv.post(new Runnable() {
            @Override
            public void run() {
                sv.setTranslationY(sv.getHeight());
            }
        });

        // Runs onScrollChanged once after the first layout to place the overlays, then removes
        // itself; API 16 renamed the removal method, hence the version check.
        mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                onScrollChanged();
                ViewTreeObserver obs = mListView.getViewTreeObserver();
                if (Build.VERSION.SDK_INT >= 16) {
                    obs.removeOnGlobalLayoutListener(this);
                } else {
                    obs.removeGlobalOnLayoutListener(this);
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, final int totalItemCount) {
                onScrollChanged();
                // lastItem is one past the last visible position. Example: first 10, visible 9,
                // total 20 gives 19 = 20 - 1, so a fetch starts while one row is still below the
                // screen.
                int lastItem = firstVisibleItem + visibleItemCount;
                if (lastItem == totalItemCount - 1) {
                    // onScroll fires many times at the same position; preLast lets each lastItem
                    // value trigger only one request.
                    if (preLast != lastItem) {
                        preLast = lastItem;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                page++;
                                // No loading dialog is passed, so appending pages does not block
                                // the screen; this request sends category "0" rather than cateId.
                                new GetHotPlaceTask(HotPlaceActivity.this, null).execute(
                                        HotPlaceUtil.getParams("0", areaId, sortKey, page, CommOpenAPI.getAndroidID(HotPlaceActivity.this), DataUtil.getNation(HotPlaceActivity.this), getCity()));
                            }
                        });
                    }
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one for the spacer header; a tap on the header itself has no product,
                // and the resulting exception is caught and only printed.
                clickPosition = position - 1;
                try {
                    Intent intent = new Intent(HotPlaceActivity.this, DetailActivity.class);
                    intent.putExtra("pdId", ((HotPlaceProductDemo) parent.getItemAtPosition(position)).getId());
                    // The detail screen reports favourite changes through result code 1006, which
                    // onActivityResult checks.
                    startActivityForResult(intent, 1006);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
        vp = (ViewPager) findViewById(R.id.hotplace_pager);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                // The pager reports raw indexes up to Integer.MAX_VALUE; modulo the banner count
                // gives the dot to highlight, e.g. page 7 with 3 banners highlights dot 1.
                int virtualNum = index % mHotPlaceDemo.getBannerList().size();
                indicator.setNum(virtualNum);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        indicator = (IndicatorView) findViewById(R.id.indicatorView);
        Button btn = (Button) findViewById(R.id.btn_go_top);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListView.setSelection(0);
            }
        });
    }

    /**
     * Keeps the top block and the sticky bar over the list in step with scrolling. The top of
     * child 0 is zero or negative; mItemTop moves up by that amount, and the sticky bar sits just
     * under it but is clamped at 0, so it pins to the top. Example: a top block 300 px high
     * scrolled by 120 puts the bar at 180, and scrolled by 400 puts it at max(0, -100) = 0. Once
     * row 0 leaves the screen, nothing is updated and the bar stays pinned.
     */
    private void onScrollChanged() {
        View v = mListView.getChildAt(0);
        int i;
        if (v == null) {
            i = 0;
        } else {
            i = v.getTop();
        }
        if (mListView.getFirstVisiblePosition() == 0) {
            mStickyView.setTranslationY(Math.max(0, mItemTop.getHeight() + i));
            mItemTop.setTranslationY(i);
        }
    }

    /**
     * Passed to the adapter on each page-1 load, so rows can be shown differently when sorted by
     * distance.
     */
    private boolean isSortFromDistance() {
        return sortKey.equals("3");
    }

    /**
     * Callback for GetHotPlaceTask with the raw JSON. Parse errors are caught and printed, and the
     * finally block still rewires the filter and sort buttons, so they work even after a failed
     * load.
     */
    @Override
    public void handleString(String result) {
        btnSelectLocation.setText(CommonUtil.getLocationStr(this));
        Gson gson = new Gson();
        try {
            findViewById(R.id.ll_loading).setVisibility(View.GONE);
            if (page == 1) {
                RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_ad);
                // A new result set starts over, so the next-page trigger must be able to fire
                // again at any lastItem.
                preLast = 0;
                mHotPlaceDemo = gson.fromJson(result, HotPlaceDemo.class);
                mHotAdapter = new HotPlaceAdapter(this, mHotPlaceDemo.getProductList(), mLoader, isSortFromDistance());
                if (mHotPlaceDemo.getBannerList().size() > 0) {
                    rl.setVisibility(View.VISIBLE);
                    vp.setAdapter(new BannerPagerAdapter(mHotPlaceDemo.getBannerList()));
                    // Keeping every banner page alive avoids rebuilding banner images while they
                    // rotate.
                    vp.setOffscreenPageLimit(mHotPlaceDemo.getBannerList().size());
                    if (mHotPlaceDemo.getBannerList().size() > 1) {
                        indicator.init(mHotPlaceDemo.getBannerList().size());
                        // Removing pending callbacks first stops repeated page-1 loads from
                        // stacking several auto-advance loops; with one banner no loop is started.
                        handler.removeCallbacks(runnable);
                        handler.postDelayed(runnable, 3000);
                    }
                } else {
                    rl.setVisibility(View.GONE);
                }
                ArrayList<HotPlaceCateDemo> hotPlaceCateDemo = mHotPlaceDemo.getThemeCategory();
                ArrayList<HotPlaceCateOrderList> cateOrderList = mHotPlaceDemo.getCateOrderList();
                initCategory(hotPlaceCateDemo, cateOrderList);
                // The header is removed before re-adding so reloads never leave two spacers in the
                // list.
                mListView.removeHeaderView(header);
                // The 200 ms delay lets the category buttons just added by initCategory lay out,
                // so the spacer height of mItemTop plus mStickyView reflects their final size; the
                // adapter is set after the header so the header is included.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AbsListView.LayoutParams param = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemTop.getHeight() + mStickyView.getHeight());
                        header.setLayoutParams(param);
                        mListView.addHeaderView(header);
                        mListView.setAdapter(mHotAdapter);
                    }
                }, 200);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Places the sticky bar directly under the top block, its position when
                        // the list is not scrolled.
                        mStickyView.setTranslationY(mItemTop.getHeight());
                    }
                }, 200);
            } else {
                HotPlaceDemo list = gson.fromJson(result, HotPlaceDemo.class);
                // Appends into the same list the adapter holds, so notifyDataSetChanged shows the
                // new rows without a new adapter.
                mHotPlaceDemo.getProductList().addAll(list.getProductList());
                mHotAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            initButton();
        }
    }

    /**
     * Builds the category buttons in the order given by the order list. Ids 4000, 3000, 5000 and
     * 2000 get built-in names and drawable names; any other id takes the matching theme object
     * from hot, and when several themes share the id, the last one wins. Each entry takes its
     * default sort key from the order list.
     */
    private void initCategory(ArrayList<HotPlaceCateDemo> hot, ArrayList<HotPlaceCateOrderList> cate) {
        LinearLayout llBtn = (LinearLayout) findViewById(R.id.ll_btns);
        // Cleared first because this runs on every page-1 load.
        llBtn.removeAllViews();
        categories = new ArrayList<HotPlaceCateDemo>();
        for (int i = 0; i < cate.size(); i++) {
            HotPlaceCateDemo demo = null;
            if (cate.get(i).getCateId().equals("4000")) {
                demo = new HotPlaceCateDemo("4000", getString(R.string.filter01), "m_touristspot");
                demo.setDefSortKey(cate.get(i).getDefSortKey());
            } else if (cate.get(i).getCateId().equals("3000")) {
                demo = new HotPlaceCateDemo("3000", getString(R.string.filter02), "m_restaurant");
                demo.setDefSortKey(cate.get(i).getDefSortKey());
            } else if (cate.get(i).getCateId().equals("5000")) {
                demo = new HotPlaceCateDemo("5000", getString(R.string.filter03), "m_shopping");
                demo.setDefSortKey(cate.get(i).getDefSortKey());
            } else if (cate.get(i).getCateId().equals("2000")) {
                demo = new HotPlaceCateDemo("2000", getString(R.string.filter04), "m_accommodation");
                demo.setDefSortKey(cate.get(i).getDefSortKey());
            } else {
                for (int j = 0; j < hot.size(); j++) {
                    if (cate.get(i).getCateId().equals(hot.get(j).getCateId())) {
                        demo = hot.get(j);
                        demo.setDefSortKey(cate.get(i).getDefSortKey());
                    }
                }
            }
            categories.add(demo);
        }

        for (int i = 0; i < categories.size(); i++) {
            Log.i("zest", "category :" + categories.get(i).getCateId());
            View v = LayoutInflater.from(this).inflate(R.layout.view_hotplace_category, null);
            RelativeLayout rlPadding = (RelativeLayout) v.findViewById(R.id.rl_padding);

            ImageView iv = (ImageView) v.findViewById(R.id.iv_hot_cate);
            iv.setTag(categories.get(i));
            // Four or fewer categories get a wider right padding (dp15 against dp12).
            if (categories.size() <= 4) {
                int padding = (int) getResources().getDimension(R.dimen.dp10);
                int RPadding = (int) getResources().getDimension(R.dimen.dp15);
                rlPadding.setPadding(padding, padding, RPadding, padding);

            } else {
                int padding = (int) getResources().getDimension(R.dimen.dp10);
                int RPadding = (int) getResources().getDimension(R.dimen.dp12);
                rlPadding.setPadding(padding, padding, RPadding, padding);
            }

            // Thumbnails starting with "http" are loaded from the network; any other value is
            // treated as a drawable resource name.
            if (categories.get(i).getThumbImg().startsWith("http")) {
                mLoader.displayImage(categories.get(i).getThumbImg(), iv);
            } else {
                iv.setImageResource(CommonUtil.getDrawableId(categories.get(i).getThumbImg()));
            }
            llBtn.addView(v);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The category is read back from the tag set on the image, so each listener
                    // does not capture the loop index.
                    cateId = String.valueOf(((HotPlaceCateDemo) v.getTag()).getCateId());
                    FlurryAgent.logEvent("테마_" + cateId);
                    Intent intent = new Intent(HotPlaceActivity.this, HotPlaceListActivity.class);
                    intent.putExtra("code", cateId);
                    // The whole category list is passed along with the chosen id, title and that
                    // category's default sort key.
                    intent.putExtra("category", categories);
                    intent.putExtra("title", ((HotPlaceCateDemo) v.getTag()).getThemeName());
                    intent.putExtra("sort", ((HotPlaceCateDemo) v.getTag()).getDefSortKey());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Rewires the filter and sort buttons after each response. With no area list, the filter
     * button loses its click listener and arrow; otherwise it opens a dropdown of areas.
     */
    private void initButton() {
        if (mHotPlaceDemo != null) {
            if (mHotPlaceDemo.getAreaList() == null) {
                btnFilter.setOnClickListener(null);
                btnFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                btnFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.menu_in_arrow, 0);
                btnFilter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        llContainer.removeAllViews();
                        // The area list is read from mHotPlaceDemo when the button is clicked, not
                        // when the listener is set, so it reflects the latest page-1 response.
                        for (int i = 0; i < mHotPlaceDemo.getAreaList().size(); i++) {
                            RelativeLayout rl = (RelativeLayout) LayoutInflater.from(HotPlaceActivity.this).inflate(R.layout.view_custom_textview, null);
                            final TextView tv = (TextView) rl.findViewById(R.id.tv_custom);
                            tv.setText(mHotPlaceDemo.getAreaList().get(i).getAreaName());
                            rl.setTag(mHotPlaceDemo.getAreaList().get(i).getAreaId());
                            // The entry whose name matches the button text is highlighted as the
                            // current choice.
                            if (btnFilter.getText().toString().equals(mHotPlaceDemo.getAreaList().get(i).getAreaName()))
                                tv.setTextColor(0xFF5984FF);
                            rl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AnimationHelper.get(HotPlaceActivity.this).upDown(false, sv);
                                    llblank.setVisibility(View.GONE);
                                    page = 1;
                                    // Cleared with page reset to 1 so the response is handled as a
                                    // fresh load; the request itself passes page 1 literally.
                                    mHotPlaceDemo = null;
                                    btnFilter.setText(tv.getText().toString());
                                    areaId = String.valueOf(v.getTag());
                                    new GetHotPlaceTask(HotPlaceActivity.this, mLoadingDialog).execute(
                                            HotPlaceUtil.getParams(cateId, areaId, sortKey, 1, CommOpenAPI.getAndroidID(HotPlaceActivity.this), DataUtil.getNation(HotPlaceActivity.this), getCity()));
                                }
                            });
                            llContainer.addView(rl);
                        }
                        llblank.setVisibility(View.VISIBLE);
                        AnimationHelper.get(HotPlaceActivity.this).upDown(true, sv);
                    }
                });
            }
        }

        // Looked up here rather than in init, which is why onResume and the city listener must
        // allow for btnSort being null before the first response.
        btnSort = (Button) findViewById(R.id.btn_hotplace_sort);
        btnSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llContainer.removeAllViews();
                for (int i = 0; i < sort().size(); i++) {
                    RelativeLayout rl = (RelativeLayout) LayoutInflater.from(HotPlaceActivity.this).inflate(R.layout.view_custom_textview, null);
                    final TextView tv = (TextView) rl.findViewById(R.id.tv_custom);
                    tv.setText(sort().get(i)[0]);
                    // The sort key is kept in the tag of the text view, and the click listener is
                    // attached to that view rather than to the surrounding row.
                    tv.setTag(sort().get(i)[1]);
                    if (btnSort.getText().toString().equals(sort().get(i)[0]))
                        tv.setTextColor(0xFF5984FF);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnimationHelper.get(HotPlaceActivity.this).upDown(false, sv);
                            llblank.setVisibility(View.GONE);
                            page = 1;
                            mHotPlaceDemo = null;
                            btnSort.setText(((TextView) v).getText().toString());
                            sortKey = String.valueOf(v.getTag());
                            new GetHotPlaceTask(HotPlaceActivity.this, mLoadingDialog).execute(
                                    HotPlaceUtil.getParams(cateId, areaId, sortKey, 1, CommOpenAPI.getAndroidID(HotPlaceActivity.this), DataUtil.getNation(HotPlaceActivity.this), getCity()));
                        }
                    });
                    llContainer.addView(rl);
                }
                llblank.setVisibility(View.VISIBLE);
                AnimationHelper.get(HotPlaceActivity.this).upDown(true, sv);
                hasNickname = false;
            }
        });
    }

    /**
     * Auto-advances the banner pager by one page every 3 seconds and reposts itself; it is started
     * only when there are two or more banners.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                position++;
                vp.setCurrentItem(position, true);
                handler.postDelayed(runnable, 3000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code, not the request code: 1006 comes from the detail screen and
        // REQUEST_HOTPLACE from the favourites screen.
        if (resultCode == 1006) {
            try {
                // Updates the tapped row in place rather than reloading. A "favor" extra of true
                // marks the row and adds one, so a count of 5 becomes 6; false or a missing extra
                // unmarks it and subtracts one. Failures, such as no data or an index outside the
                // list, are caught and printed.
                if (data.getBooleanExtra("favor", false)) {
                    HotPlaceProductDemo demo = mHotPlaceDemo.getProductList().get(clickPosition);
                    demo.setFavorYn("Y");
                    int favorCnt = demo.getFavCnt() + 1;
                    demo.setFavCnt(favorCnt);
                    mHotPlaceDemo.getProductList().set(clickPosition, demo);
                    mHotAdapter.notifyDataSetChanged();
                } else {
                    HotPlaceProductDemo demo = mHotPlaceDemo.getProductList().get(clickPosition);
                    demo.setFavorYn("N");
                    int favorCnt = demo.getFavCnt() - 1;
                    demo.setFavCnt(favorCnt);
                    mHotPlaceDemo.getProductList().set(clickPosition, demo);
                    mHotAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == REQUEST_HOTPLACE) {
            // Returning from favourites reloads page 1 with the current filters, so favourite
            // changes made there show up.
            page = 1;
            mHotPlaceDemo = null;
            new GetHotPlaceTask(this, mLoadingDialog).execute(
                    HotPlaceUtil.getParams(cateId, areaId, sortKey, page, CommOpenAPI.getAndroidID(this), DataUtil.getNation(this), getCity()));
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open dropdown panel and leaves the screen only when none is
        // showing.
        if (llblank.getVisibility() == View.VISIBLE) {
            AnimationHelper.get(this).upDown(false, sv);
            llblank.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The stored location code doubles as the city parameter of every request.
     */
    private String getCity() {
        return DataUtil.getLocation(this);
    }

    /**
     * Feeds the banner pager. With more than one banner it reports an effectively endless count
     * and maps each raw position back to a banner with modulo, so swiping and auto-advance never
     * reach an end.
     */
    private class BannerPagerAdapter extends PagerAdapter {
        ArrayList<HotPlaceBannerDemo> list;

        public BannerPagerAdapter(ArrayList<HotPlaceBannerDemo> list) {
            this.list = list;
        }

        // endless paging when there is more than one banner
        @Override
        public int getCount() {
            // A single banner gets a count of 1, so the pager cannot swipe past it.
            return (list.size() > 1) ? Integer.MAX_VALUE : 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Example: with 3 banners, raw position 7 shows banner 7 % 3 = 1.
            final int virtualPosition = position % list.size();
            final HotPlaceBannerDemo item = list.get(virtualPosition);
            ImageView iv = new ImageView(HotPlaceActivity.this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The banner id is sent on a background thread so the network call does not
                    // block the UI thread, and the link opens at once.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            CommOpenAPI.sendBannerId(HotPlaceActivity.this, item.getBannerId());
                        }
                    }).start();
                    // The link type decides what the banner URL means: "01" opens it with the
                    // system viewer, "02" uses it as a product id, "04" parses it as an integer
                    // for a board URL, and any other type loads it in the web view.
                    switch (item.getBannerLinkType()) {
                        case "01":
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getBannerUrl()));
                            startActivity(intent);
                            break;
                        case "02":
                            Intent detail = new Intent(HotPlaceActivity.this, DetailActivity.class);
                            detail.putExtra("pdId", item.getBannerUrl());
                            startActivity(detail);
                            break;
                        case "04":
                            Intent bbs = new Intent(HotPlaceActivity.this, WebViewActivity.class);
                            String url = CommOpenAPI.getBBSurl(HotPlaceActivity.this, Integer.parseInt(item.getBannerUrl()), CommonUtil.getLangCode());
                            bbs.putExtra("link_url", url);
                            bbs.putExtra("bbs", true);
                            bbs.putExtra("seq", item.getBannerUrl());
                            startActivity(bbs);
                            break;
                        default:
                            Intent web = new Intent(HotPlaceActivity.this, WebViewActivity.class);
                            web.putExtra("link_url", item.getBannerUrl());
                            startActivity(web);
                            break;
                    }

                }
            });
            mLoader.displayImage(item.getBannerImg(), iv);
            container.addView(iv, virtualPosition);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup pager, int position, Object view) {
            // Pages are plain ImageViews, so removing the view is all the cleanup needed.
            pager.removeView((View) view);
        }

        @Override
        public void startUpdate(ViewGroup container) {

        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            // Returns null, so no pager state is saved or restored across recreation.
            return null;
        }

        @Override
        public void finishUpdate(ViewGroup container) {

        }
    }
}
