/*
 * Shows a paged list of hot-place products for the region stored in PreferenceUtil, together with
 * image and text banners, two category grids and a slide-up sheet for choosing the sort order or
 * area. onResume decides whether the query state (page, cateId, areaId, sortKey) must be reset,
 * and then asks the presenter for page 1. The presenter answers through refreshHotPlaceList. On
 * page 1 that method replaces hotPlaceDTO and rebuilds the banners and grids; on later pages it
 * only appends products. The NestedScrollView listener asks for the next page when the bottom is
 * reached and toggles a sticky copy of the filter bar. Each option in the sheet resets the page
 * and fetches again. A single Handler runs the two banner auto-scroll runnables, and onDestroy
 * removes both.
 */
package com.lordazo.subway.view.activity.main.hotplace;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;
import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.constant.Define;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.hotplace.HotPlaceAreaDTO;
import com.lordazo.subway.model.dto.hotplace.HotPlaceCateDTO;
import com.lordazo.subway.model.dto.hotplace.HotPlaceDTO;
import com.lordazo.subway.model.dto.hotplace.HotPlaceProductDTO;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.util.AnimationHelper;
import com.lordazo.subway.util.etc.LogUtil;
import com.lordazo.subway.util.widgets.ExpandableGridView;
import com.lordazo.subway.view.activity.TabActivity;
import com.lordazo.subway.view.activity.papago.PapagoActivity;
import com.lordazo.subway.view.activity.place.PlaceDetailActivity;
import com.lordazo.subway.view.activity.subway.search.SubwaySearchActivity;
import com.lordazo.subway.view.adapter.hotplace.HotPlaceCategoryAdapter;
import com.lordazo.subway.view.adapter.hotplace.HotPlaceRecyclerAdapter;
import com.lordazo.subway.view.adapter.hotplace.ImageBannerPagerAdapter;
import com.lordazo.subway.view.adapter.hotplace.TextBannerPagerAdapter;
import com.lordazo.subway.ui.IndicatorView;

import java.util.ArrayList;

import me.kaelaela.verticalviewpager.VerticalViewPager;
import me.kaelaela.verticalviewpager.transforms.DefaultTransformer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotPlaceActivity extends TabActivity implements HotPlaceContract.View {

    public enum TYPE {
        PRODUCT,
        BANNER;
    }

    /**
     * Static, so each page-1 response replaces the value seen by every instance. It is taken from
     * the response's theme categories and handed to both category grid adapters.
     */
    public static ArrayList<HotPlaceCateDTO> hotPlaceCateList;

    @BindView(R.id.btn_select_location)
    Button btnSelectLocation;
    /**
     * Each main/sticky button pair (filter, sort) is kept in step: every place that changes one
     * label sets the other to the same text.
     */
    @BindView(R.id.btn_hotplace_filter)
    Button btnFilter;
    @BindView(R.id.btn_sticky_hotplace_filter)
    Button btnStickyFilter;
    @BindView(R.id.btn_hotplace_sort)
    Button btnSort;
    @BindView(R.id.btn_sticky_hotplace_sort)
    Button btnStickySort;
    @BindView(R.id.btn_papago)
    Button btnPapago;
    @BindView(R.id.gv_category)
    ExpandableGridView gvCategory;
    /**
     * Gets the same adapter as gvCategory. btn_category toggles it, and the scroll listener hides
     * it whenever the sticky bar is hidden.
     */
    @BindView(R.id.gv_category2)
    ExpandableGridView gvCategory2;
    @BindView(R.id.rc_hotplace_list)
    RecyclerView hotPlaceListView;
    /**
     * Visible only while the option sheet is open. Tapping it, or pressing back, slides the sheet
     * away and hides it again.
     */
    @BindView(R.id.view_blank)
    View blankView;
    /**
     * The option sheet. initView moves it down by its own height, and AnimationHelper.upDown
     * slides it in and out.
     */
    @BindView(R.id.sv_category)
    ScrollView categoryScrollView;
    @BindView(R.id.text_banner_pager)
    VerticalViewPager textBannerViewPager;
    @BindView(R.id.image_banner_pager)
    ViewPager imageBannerViewPager;
    @BindView(R.id.image_banner_indicator)
    IndicatorView imageBannerIndicator;
    @BindView(R.id.ll_category_parent)
    LinearLayout categoryParent;
    @BindView(R.id.hot_place_scroll)
    NestedScrollView mainScrollView;
    /**
     * Shown instead of topView once topView has scrolled fully out of the scroll view's bounds.
     */
    @BindView(R.id.sticky_title)
    LinearLayout stickyView;
    @BindView(R.id.itemTop)
    LinearLayout topView;
    @BindView(R.id.btn_go_top)
    Button btnGoTop;
    @BindView(R.id.btn_category)
    Button btnCategory;

    /**
     * Pager indices that the auto-scroll runnables move forward by one each tick. They are changed
     * only there and, for the image banner, in onPageSelected, so they can grow past the banner
     * count.
     */
    private int textBannerPosition;
    private int imageBannerPosition;

    /**
     * 1 means the next response replaces the list; any higher value means it is appended. Every
     * reset sets it back to 1, and the scroll listener raises it.
     */
    private int page = 1;
    private int preLast;

    private HotPlaceRecyclerAdapter adapter;
    private HotPlacePresenter presenter;
    /**
     * Holds the page-1 response, with the products of later pages appended. It is null until the
     * first response, and it is set back to null when the region or sort changes; while null, item
     * clicks, pagination and the area sheet do nothing.
     */
    private HotPlaceDTO hotPlaceDTO;

    /**
     * Query ids sent with every fetch; both are reset to "0".
     */
    private String cateId = "0";
    private String areaId = "0";

    /**
     * Region the list was last loaded for. onResume compares the stored region with it to decide
     * whether to reload.
     */
    private String STATE_HOT_ACT = "";
    private boolean gridViewFirst = true;
    /**
     * Set when the image pager is touched, and read once in onPageSelected to restart auto-scroll
     * after a user swipe.
     */
    private boolean bannerImageFirst = false;

    private int gridViewHeight;
    /**
     * Index of the product last opened, so onActivityResult can update that same entry's favourite
     * state.
     */
    private int itemClickPosition;

    /**
     * One of the keys "1" to "4" from sort(). Key "3" also switches the list adapter to distance
     * display.
     */
    private String sortKey = "1";
    /**
     * Created during field initialisation on the UI thread, so both banner runnables run on the
     * main looper.
     */
    private Handler handler = new Handler();


    /**
     * Builds a new list of [label, key] pairs on every call, with keys "1" to "4" in display
     * order. The label for key "1" is the same string resource that resets put on the sort
     * buttons, which lets the sheet mark the current choice by comparing button text.
     */
    private ArrayList<String[]> sort() {
        ArrayList<String[]> sort = new ArrayList<>();

        String[] pastCount = new String[2];
        pastCount[0] = getString(R.string.recently_favorite);
        pastCount[1] = "1";

        String[] favCnt = new String[2];
        favCnt[0] = getString(R.string.popular_order);
        favCnt[1] = "2";

        String[] distance = new String[2];
        distance[0] = getString(R.string.distance_order);
        distance[1] = "3";

        String[] NewProduct = new String[2];
        NewProduct[0] = getString(R.string.new_order);
        NewProduct[1] = "4";

        sort.add(pastCount);
        sort.add(favCnt);
        sort.add(distance);
        sort.add(NewProduct);


        return sort;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotplace);
        ButterKnife.bind(this);

        presenter = new HotPlacePresenter(this);
        presenter.onStartPresenter();

        initBottomMenu();
        initView();

        initSelectLocationBtn(onSelectLocation);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause resets the category id, so any fetch after resuming (pagination, filter or
        // reload) queries with "0".
        cateId = "0";
    }

    @Override
    public void onDestroy() {
        // The runnables post themselves again. Without removing them, the banner loop would keep
        // firing against this activity's views after it is destroyed.
        handler.removeCallbacks(imageBannerAutoScrollThread);
        handler.removeCallbacks(textBannerAutoScrollThread);
        super.onDestroy();
    }


    /**
     * Chooses the Papago button background from StaticValue.language: values 0 to 3 select a
     * drawable and 4 hides the button. Any other value leaves the button as it is.
     */
    private void changePapagoResource() {
        if (StaticValue.language == 0 || StaticValue.language == 1) {
            btnPapago.setBackgroundResource(R.drawable.btn_papago);
        } else if (StaticValue.language == 2) {
            btnPapago.setBackgroundResource(R.drawable.btn_papago_jp);
        } else if (StaticValue.language == 3) {
            btnPapago.setBackgroundResource(R.drawable.btn_papago_en);
        } else if (StaticValue.language == 4) {
            btnPapago.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        tapImageChange(R.id.lin_tap_2);

        insertLogServiceView();

        // Logs a view event carrying the current stored region.
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "hotplace", "region", PreferenceUtil.getHotPlaceLocation()));

        // Reloads only when the login state has changed or the stored region differs from the one
        // last loaded. It then resets every query parameter and label to its default and fetches
        // page 1. Clearing changeLogin afterwards stops the next resume from reloading again.
        if (StaticValue.changeLogin || !PreferenceUtil.getHotPlaceLocation().equals(STATE_HOT_ACT)) {
            changePapagoResource();
            STATE_HOT_ACT = PreferenceUtil.getHotPlaceLocation();
            page = 1;
            cateId = "0";
            areaId = "0";
            sortKey = "1";
            btnFilter.setText(getHotPlaceLocationFilterStr());
            btnSort.setText(R.string.recently_favorite);
            btnStickyFilter.setText(getHotPlaceLocationFilterStr());
            btnStickySort.setText(R.string.recently_favorite);

            presenter.callGetHotPlaceAPI(cateId, areaId, sortKey, page);
            StaticValue.changeLogin = false;
            mainScrollView.scrollTo(0, 0);
        }
    }

    @Override
    public void initView() {
        btnFilter.setText(getHotPlaceLocationFilterStr());
        btnStickyFilter.setText(getHotPlaceLocationFilterStr());
        if (StaticValue.language == 4) {
            btnPapago.setVisibility(View.GONE);
        }
        Animation animation = AnimationUtils.loadAnimation(getActivityContext(), R.anim.rotate);
        animation.setRepeatCount(Animation.INFINITE);

        // Posted so that it runs after layout, when getHeight returns the measured height. At this
        // point the height would still be 0, and the sheet would not start off-screen.
        categoryScrollView.post(new Runnable() {
            @Override
            public void run() {
                categoryScrollView.setTranslationY(categoryScrollView.getHeight());
            }
        });

        adapter = new HotPlaceRecyclerAdapter();
        // The clicked view's tag holds the product index. It is stored for onActivityResult, and
        // the product id is sent to PlaceDetailActivity under request code 1006.
        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hotPlaceDTO == null) {
                    return;
                }
                itemClickPosition = (Integer) v.getTag();
                TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "hotplace_list", "image", String.valueOf(itemClickPosition + 1)),
                        new TanDInfo("click", "hotplace_list", "title", hotPlaceDTO.getProductList().get(itemClickPosition).getName()));
                Intent intent = new Intent(HotPlaceActivity.this, PlaceDetailActivity.class);
                intent.putExtra("pdId", hotPlaceDTO.getProductList().get(itemClickPosition).getId());
                startActivityForResult(intent, 1006);
            }
        });

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        hotPlaceListView.setLayoutManager(linearLayoutManager2);
        hotPlaceListView.setAdapter(adapter);
        // With nested scrolling off, the outer NestedScrollView does all the scrolling. That is
        // why pagination is driven from its scroll listener rather than from the RecyclerView.
        hotPlaceListView.setNestedScrollingEnabled(false);

        // Taken once at setup, and reused by getLocalVisibleRect for the sticky-bar check.
        Rect scrollBounds = new Rect();
        mainScrollView.getHitRect(scrollBounds);
        mainScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                LinearLayoutManager layoutManager = ((LinearLayoutManager) hotPlaceListView.getLayoutManager());

                // The go-top button appears once the view has scrolled more than 10 px.
                if (scrollY > 10) {
                    btnGoTop.setVisibility(View.VISIBLE);
                } else {
                    btnGoTop.setVisibility(View.GONE);
                }

                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // The last child's height minus the viewport height is the largest possible
                    // scrollY. For example, with a 3000 px child and a 1800 px view, the check
                    // passes once a downward scroll reaches 1200.
                    if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                            scrollY > oldScrollY) {
                        //code to fetch more data for endless scrolling

                        if (v.getChildAt(v.getChildCount() - 1) != null) {
                            int visibleItemCount = layoutManager.getChildCount();
                            int totalItemCount = layoutManager.getItemCount();
                            int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                            // Requests the next page only after a response has loaded and the
                            // first visible position plus the visible count reaches the adapter's
                            // item count. For example, 20 items with 0 first visible and 20
                            // visible means 20 >= 20, so page goes to 2.
                            if (hotPlaceDTO != null && visibleItemCount + pastVisiblesItems >= totalItemCount) {

                                //Do pagination.. i.e. fetch new data
                                if (preLast != pastVisiblesItems) {
                                    preLast = pastVisiblesItems;
                                }
                                page++;
                                presenter.callGetHotPlaceAPI(cateId, areaId, sortKey, page);
                            }
                        }
                    }

                    // sticky View
                    boolean localVisibleRect = topView.getLocalVisibleRect(scrollBounds);
                    // While any part of topView still lies inside the scroll bounds, the sticky
                    // copy stays hidden.
                    if (localVisibleRect) {
                        stickyView.setVisibility(View.GONE);
                    } else {
                        stickyView.setVisibility(View.VISIBLE);
                    }

                    // gvCategory2 belongs under the sticky bar, so hiding the bar hides the grid
                    // as well.
                    if (stickyView.getVisibility() == View.GONE) {
                        gvCategory2.setVisibility(View.GONE);
                    }

                }
            }
        });

        // Returns false so the pager still handles the swipe; the listener only records that the
        // user touched it.
        imageBannerViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bannerImageFirst = true;
                return false;
            }
        });

        imageBannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any page change cancels the pending auto-scroll tick.
                handler.removeCallbacks(imageBannerAutoScrollThread);

                // After a backward swipe, the counter is set one below the new page. For example,
                // swiping from 5 to 4 sets it to 3, so the next tick advances it to 4.
                if (position < imageBannerPosition) {
                    imageBannerPosition = position - 1;
                }

                if (hotPlaceDTO != null) {
                    // Maps the pager position onto the dots. For example, with 5 banners, position
                    // 7 lights dot 2.
                    imageBannerIndicator.setNum(position % hotPlaceDTO.getBannerList().size());
                }
                // Restarts the loop only after a touch-driven change. When the runnable itself
                // moves the pager, it posts its own next tick after setCurrentItem returns.
                if (bannerImageFirst) {
                    bannerImageFirst = false;

                    handler.post(imageBannerAutoScrollThread);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });
    }

    @OnClick(R.id.btn_go_top)
    @Override
    public void onClickGoTop() {
        mainScrollView.scrollTo(0, 0);
    }

    /**
     * Maps the tapped region button to a two-letter code; an id not listed keeps the stored
     * region. Every branch except Seoul also calls PreferenceUtil.saveTutorial(true).
     */
    private View.OnClickListener onSelectLocation = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String location = PreferenceUtil.getHotPlaceLocation();
            switch (view.getId()) {
                case R.id.btn_busan:
                    location = "BU";
                    FlurryAgent.logEvent("핫플레이스_지역명_Busan");
                    insertHotLogcityService("BU");
                    PreferenceUtil.saveTutorial(true);
                    break;
                case R.id.btn_cbuk:
                    location = "CB";
                    FlurryAgent.logEvent("핫플레이스_지역명_Chungbuk");
                    insertHotLogcityService("CB");
                    PreferenceUtil.saveTutorial(true);
                    break;
                case R.id.btn_daegu:
                    location = "DG";
                    FlurryAgent.logEvent("핫플레이스_지역명_Daegu");
                    insertHotLogcityService("DG");
                    PreferenceUtil.saveTutorial(true);
                    break;
                case R.id.btn_daejeon:
                    location = "DJ";
                    FlurryAgent.logEvent("핫플레이스_지역명_Daejeon");
                    insertHotLogcityService("DJ");
                    PreferenceUtil.saveTutorial(true);
                    break;
                case R.id.btn_gangwon:
                    location = "GW";
                    FlurryAgent.logEvent("핫플레이스_지역명_Gangwon");
                    insertHotLogcityService("GW");
                    PreferenceUtil.saveTutorial(true);
                    break;
                case R.id.btn_gwangju:
                    location = "GJ";
                    FlurryAgent.logEvent("핫플레이스_지역명_Gwangju");
                    insertHotLogcityService("GJ");
                    PreferenceUtil.saveTutorial(true);
                    break;
                case R.id.btn_jeju:
                    location = "JJ";
                    FlurryAgent.logEvent("핫플레이스_지역명_Jeju-do");
                    insertHotLogcityService("JJ");
                    PreferenceUtil.saveTutorial(true);
                    break;
                case R.id.btn_jeonju:
                    location = "JE";
                    FlurryAgent.logEvent("핫플레이스_지역명_Jeonju");
                    insertHotLogcityService("JE");
                    PreferenceUtil.saveTutorial(true);
                    break;
                case R.id.btn_seoul:
                    location = "SE";
                    FlurryAgent.logEvent("핫플레이스_지역명_Seoul");
                    insertHotLogcityService("SE");
                    break;
            }
            // Reloads only when the region really changed. Setting STATE_HOT_ACT here stops
            // onResume from reloading a second time, and nulling hotPlaceDTO blocks item clicks
            // until the new response arrives.
            if (!PreferenceUtil.getHotPlaceLocation().equals(location)) {
                PreferenceUtil.saveHotPlaceLocation(location);
                STATE_HOT_ACT = location;
                btnFilter.setText(getHotPlaceLocationFilterStr());
                btnSort.setText(R.string.recently_favorite);
                btnStickyFilter.setText(getHotPlaceLocationFilterStr());
                btnStickySort.setText(R.string.recently_favorite);

                page = 1;
                hotPlaceDTO = null;
                cateId = "0";
                sortKey = "1";
                areaId = "0";
                presenter.callGetHotPlaceAPI(cateId, areaId, sortKey, page);
            }
            // Runs whether or not the region changed, then closes the selection dialog.
            PreferenceUtil.saveHotPlaceLocation(location);
            mSelectDialog.dismiss();
        }
    };

    @OnClick(R.id.btn_papago)
    @Override
    public void onClickPapago() {
        // Logs the menu code and notifies the presenter before opening PapagoActivity.
        insertDualoLogcityService(StaticValue.LOG_MENU_CODE_28);
        presenter.callSendPapagoAPI();
        startActivity(new Intent(getActivityContext(), PapagoActivity.class));
    }

    @Override
    public void onClickClose() {

    }

    @OnClick(R.id.view_blank)
    @Override
    public void onClickBlankView() {
        // Slides the sheet away and removes the overlay, the same steps as picking an option or
        // pressing back.
        AnimationHelper.get(getActivityContext()).upDown(false, categoryScrollView);
        blankView.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_search_btn)
    @Override
    public void onClickSearch() {
        FlurryAgent.logEvent("핫플레이스_통합검색");
        insertDualoLogcityService(StaticValue.LOG_MENU_CODE_31);
        // Logs the search tap, then opens the search screen with a "tour" origin. Any result comes
        // back through onActivityResult.
        presenter.callSendTabTypeAPI();
        Intent intent = new Intent(HotPlaceActivity.this, SubwaySearchActivity.class);
        intent.putExtra("where", true);
        intent.putExtra("from_type", "tour");
        startActivityForResult(intent, Define.RESULT_FOR_SEARCH_DETAIL);
    }

    @OnClick({R.id.btn_hotplace_filter, R.id.btn_hotplace_sort, R.id.btn_sticky_hotplace_filter, R.id.btn_sticky_hotplace_sort})
    @Override
    public void onClickHotPlaceFilter(View v) {
        // The sheet is shared by sort and area options, so the previous set is removed each time
        // it opens.
        categoryParent.removeAllViews();

        if (v.getId() == R.id.btn_hotplace_sort || v.getId() == R.id.btn_sticky_hotplace_sort) {
            // sort() is called again on each use in this loop, and each call builds a new list.
            for (int i = 0; i < sort().size(); i++) {
                RelativeLayout optionItem = (RelativeLayout) LayoutInflater.from(HotPlaceActivity.this).inflate(R.layout.view_custom_textview, null);
                final TextView filterTV = optionItem.findViewById(R.id.tv_custom);
                filterTV.setText(sort().get(i)[0]);
                filterTV.setTag(sort().get(i)[1]);
                if (btnSort.getText().toString().equals(sort().get(i)[0])) {
                    // Highlights the option whose label matches the sort button's current text.
                    filterTV.setTextColor(0xFF5984FF);
                }
                filterTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // v is the button that opened the sheet, so in this loop the sort branch
                        // always runs. Picking an option clears hotPlaceDTO and sets page to 1, so
                        // the response replaces the list.
                        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "hotplace_fiter", "filter2", String.valueOf(view.getTag())));
                        AnimationHelper.get(HotPlaceActivity.this).upDown(false, categoryScrollView);
                        blankView.setVisibility(View.GONE);

                        page = 1;
                        hotPlaceDTO = null;

                        if (v.getId() == R.id.btn_hotplace_sort || v.getId() == R.id.btn_sticky_hotplace_sort) {
                            btnSort.setText(((TextView) view).getText().toString());
                            btnStickySort.setText(((TextView) view).getText().toString());
                            sortKey = String.valueOf(view.getTag());
                        } else {
                            btnFilter.setText(filterTV.getText().toString());
                            btnStickyFilter.setText(filterTV.getText().toString());
                            areaId = String.valueOf(view.getTag());
                        }

                        presenter.callGetHotPlaceAPI(cateId, areaId, sortKey, page);

                    }
                });

                categoryParent.addView(optionItem);
            }
        }

        // Area options exist only once a response has loaded. Their first entry is the one
        // refreshHotPlaceList inserts at index 0.
        if ((v.getId() == R.id.btn_hotplace_filter || v.getId() == R.id.btn_sticky_hotplace_filter) && hotPlaceDTO != null) {
            for (int i = 0; i < hotPlaceDTO.getAreaList().size(); i++) {
                RelativeLayout optionItem = (RelativeLayout) LayoutInflater.from(HotPlaceActivity.this).inflate(R.layout.view_custom_textview, null);
                final TextView filterTV = optionItem.findViewById(R.id.tv_custom);

                // If an entry throws here, the option is still added, just without its text, tag
                // or highlight.
                try {
                    filterTV.setText(hotPlaceDTO.getAreaList().get(i).getAreaName());
                    filterTV.setTag(hotPlaceDTO.getAreaList().get(i).getAreaId());

                    if (btnFilter.getText().toString().equals(hotPlaceDTO.getAreaList().get(i).getAreaName())) {
                        filterTV.setTextColor(0xFF5984FF);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                filterTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "hotplace_fiter", "filter1", String.valueOf(view.getTag())));
                        AnimationHelper.get(HotPlaceActivity.this).upDown(false, categoryScrollView);
                        blankView.setVisibility(View.GONE);
                        // Unlike the sort option, this keeps hotPlaceDTO. Page 1 still makes the
                        // response replace it. Here v is always a filter button, so the area
                        // branch runs.
                        page = 1;

                        if (v.getId() == R.id.btn_hotplace_sort || v.getId() == R.id.btn_sticky_hotplace_sort) {
                            btnSort.setText(((TextView) view).getText().toString());
                            btnStickySort.setText(((TextView) view).getText().toString());
                            sortKey = String.valueOf(view.getTag());
                        } else {
                            btnFilter.setText(filterTV.getText().toString());
                            btnStickyFilter.setText(filterTV.getText().toString());
                            areaId = String.valueOf(view.getTag());
                            FlurryAgent.logEvent("핫플레이스_필터_" + ((TextView) view).getText());
                        }

                        presenter.callGetHotPlaceAPI(cateId, areaId, sortKey, page);

                    }
                });

                categoryParent.addView(optionItem);

            }
        }
        // Runs even if no options were added, for example a filter tap before any response, in
        // which case an empty sheet opens.
        blankView.setVisibility(View.VISIBLE);
        AnimationHelper.get(HotPlaceActivity.this).upDown(true, categoryScrollView);
    }

    //region =========================== GridView ========================================

    @OnClick(R.id.btn_category)
    @Override
    public void onClickHotPlaceCategory() {
        // Slides gvCategory2 up out of view or down into view by its own height over 200 ms.
        // setFillAfter keeps the end position of the animation.
        if (gvCategory2.getVisibility() == View.VISIBLE) {
            TranslateAnimation animation = new TranslateAnimation(
                    0.0f, 0.0f, 0.0f, -gvCategory2.getHeight());
            animation.setDuration(200);
            animation.setFillAfter(true);
            gvCategory2.setAnimation(animation);
            gvCategory2.setVisibility(View.GONE);
        } else {
            TranslateAnimation animation = new TranslateAnimation(
                    0.0f, 0.0f, -gvCategory2.getHeight(), 0.0f);
            animation.setDuration(200);
            animation.setFillAfter(true);
            gvCategory2.setAnimation(animation);
            gvCategory2.setVisibility(View.VISIBLE);
        }
    }

    //endregion ========================================================================

    //region ================== Thread ===========================================

    private Runnable imageBannerAutoScrollThread = new Runnable() {
        @Override
        public void run() {
            try {
                // Removing any pending copy before reposting keeps only one tick scheduled. Ticks
                // come every 10 s, and the first is posted 3 s after a page-1 response.
                handler.removeCallbacks(imageBannerAutoScrollThread);

                imageBannerPosition++;

                imageBannerViewPager.setCurrentItem(imageBannerPosition, true);

                handler.postDelayed(imageBannerAutoScrollThread, 10000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private Runnable textBannerAutoScrollThread = new Runnable() {
        @Override
        public void run() {
            try {
                // Advances every 5 s. This runnable does not remove a pending copy itself;
                // refreshHotPlaceList removes it before posting a new one.
                textBannerPosition++;
                textBannerViewPager.setCurrentItem(textBannerPosition, true);
                handler.postDelayed(textBannerAutoScrollThread, 5000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    //endregion

    //region =========================== HTTP ============================================

    private void insertHotLogcityService(String location) {

        // Fire-and-forget log of the chosen region; both callbacks ignore the outcome.
        RetrofitClient.get2()
                .insertLogService2(Utils.getLangCode(), StaticValue.user_memberId, StaticValue.LOG_MENU_CODE_27, location, "0")
                .enqueue(new Callback<BaseResponseInfo>() {
                    @Override
                    public void onFailure(Call<BaseResponseInfo> call, Throwable t) {

                    }

                    @Override
                    public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {

                    }
                });

    }

    private void insertDualoLogcityService(String logCode) {

        // Fire-and-forget log of a menu code; the result and any failure are ignored.
        RetrofitClient.get2()
                .insertLogService(Utils.getLangCode(), StaticValue.user_memberId, logCode, "0")
                .enqueue(new Callback<BaseResponseInfo>() {
                    @Override
                    public void onFailure(Call<BaseResponseInfo> call, Throwable t) {

                    }

                    @Override
                    public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {

                    }
                });

    }

    /**
     * response
     */
    @Override
    public void refreshHotPlaceList(HotPlaceDTO hotPlaceDTO) {
        // The location label is refreshed on every response, whether page 1 or a later page.
        btnSelectLocation.setText(getHotPlaceLocationStr());
        btnSelectLocation.invalidate();
        // Page 1 replaces the stored response and rebuilds banners and grids. Later pages only
        // append their products to the stored list.
        if (page == 1) {
            if (this.hotPlaceDTO != null) {
                this.hotPlaceDTO = null;
            }

            this.hotPlaceDTO = hotPlaceDTO;

            // Inserted at index 0, so it is always the first option in the area sheet, built with
            // the id "0".
            HotPlaceAreaDTO areaDTO = new HotPlaceAreaDTO("0", getString(R.string.filter_bbs01), "0");

            this.hotPlaceDTO.getAreaList().add(0, areaDTO);
            if (this.hotPlaceDTO.getBannerList().size() > 0) {
                imageBannerViewPager.setVisibility(View.VISIBLE);
                imageBannerViewPager.setAdapter(new ImageBannerPagerAdapter(this.hotPlaceDTO.getBannerList()));
                // Setting the off-screen limit to the banner count keeps every banner page alive.
                imageBannerViewPager.setOffscreenPageLimit(this.hotPlaceDTO.getBannerList().size());
                // The indicator and auto-scroll are used only with two or more banners; the first
                // tick comes 3 s after this response.
                if (this.hotPlaceDTO.getBannerList().size() > 1) {
                    handler.removeCallbacks(imageBannerAutoScrollThread);

                    imageBannerIndicator.init(this.hotPlaceDTO.getBannerList().size());
                    imageBannerIndicator.setVisibility(View.VISIBLE);

                    handler.postDelayed(imageBannerAutoScrollThread, 3000);
                } else {
                    imageBannerIndicator.setVisibility(View.GONE);
                }
            } else {
                imageBannerViewPager.setVisibility(View.GONE);
                imageBannerIndicator.setVisibility(View.GONE);
            }

            if (this.hotPlaceDTO.getTextBannerList().size() > 0) {
                // Any pending text tick is removed before the adapter is swapped, so only one loop
                // is running.
                handler.removeCallbacks(textBannerAutoScrollThread);
                textBannerViewPager.setVisibility(View.VISIBLE);
                textBannerViewPager.setOffscreenPageLimit(this.hotPlaceDTO.getTextBannerList().size());
                textBannerViewPager.setAdapter(new TextBannerPagerAdapter(this.hotPlaceDTO.getTextBannerList()));
                textBannerViewPager.setPageTransformer(false, new DefaultTransformer());
                handler.postDelayed(textBannerAutoScrollThread, 5000);
            } else {
                textBannerViewPager.setVisibility(View.GONE);
            }

            // Stored statically, and the same list is given to both category grids.
            hotPlaceCateList = this.hotPlaceDTO.getThemeCategory();

            gvCategory.setExpanded(true);
            gvCategory2.setExpanded(true);

            gvCategory.setNestedScrollingEnabled(true);
            gvCategory2.setNestedScrollingEnabled(true);


            gvCategory.setAdapter(new HotPlaceCategoryAdapter(hotPlaceCateList));
            gvCategory2.setAdapter(new HotPlaceCategoryAdapter(hotPlaceCateList));

            gvCategory.setNestedScrollingEnabled(false);

            gvCategory2.setNestedScrollingEnabled(false);
        } else {
            this.hotPlaceDTO.getProductList().addAll(hotPlaceDTO.getProductList());
        }

        // The adapter always receives the accumulated list; key "3" turns on distance display.
        adapter.setHotPlaceList(this.hotPlaceDTO.getProductList());
        adapter.setSortFromDistance(sortKey.equals("3"));
        adapter.notifyDataSetChanged();

        // The drop-down arrow is shown on both filter buttons only when the response carries an
        // area list.
        if (this.hotPlaceDTO.getAreaList() == null) {
            btnFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            btnStickyFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            btnFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down, 0);
            btnStickyFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down, 0);
        }
    }
    //endregion

    //region ====================== Activity ====================================

    @Override
    public Context getActivityContext() {
        return this;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1006 carries the detail screen's favourite flag and count (0 when absent)
        // for the product at itemClickPosition. Any exception thrown while updating is printed,
        // and the list stays unchanged.
        if (resultCode == 1006) {
            try {
                if (data.getBooleanExtra("favor", false)) {
                    HotPlaceProductDTO productDTO = hotPlaceDTO.getProductList().get(itemClickPosition);
                    productDTO.setFavorYn("Y");
                    int favCnt = data.getIntExtra("cnt", 0);
                    LogUtil.d("favorCnt:" + favCnt);
                    productDTO.setFavCnt(favCnt);
                    hotPlaceDTO.getProductList().set(itemClickPosition, productDTO);
                    adapter.notifyDataSetChanged();
                } else {
                    HotPlaceProductDTO productDTO = hotPlaceDTO.getProductList().get(itemClickPosition);
                    productDTO.setFavorYn("N");
                    int favCnt = data.getIntExtra("cnt", 0);
                    LogUtil.d("favorCnt:" + favCnt);
                    productDTO.setFavCnt(favCnt);
                    hotPlaceDTO.getProductList().set(itemClickPosition, productDTO);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (resultCode == 129) {
            page = 1;
            presenter.callGetHotPlaceAPI(cateId, areaId, sortKey, page);
        }
    }
    //endregion

    @Override
    public void onBackPressed() {
        // While the sheet is open, back only closes the sheet.
        if (blankView.getVisibility() == View.VISIBLE) {
            AnimationHelper.get(HotPlaceActivity.this).upDown(false, categoryScrollView);
            blankView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    private void insertLogServiceView() {
        // Fire-and-forget view log with the stored region; both callbacks ignore the outcome.
        RetrofitClient.get2()
                .insertLogService2(Utils.getLangCode(), StaticValue.user_memberId, StaticValue.LOG_MENU_CODE_08, PreferenceUtil.getHotPlaceLocation(), "1")
                .enqueue(new Callback<BaseResponseInfo>() {
                    @Override
                    public void onFailure(Call<BaseResponseInfo> call, Throwable t) {

                    }

                    @Override
                    public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {

                    }
                });
    }
}
