/*
 * Shows a paged list of hot-place products for one category, with a theme grid that slides from
 * under the title bar and a bottom sheet that offers either area filters or sort orders. onCreate
 * reads the category code, sort key and theme list from the Intent, wires the views in init, then
 * starts a GetHotPlaceTask whose JSON comes back through handleString. The first page builds a new
 * adapter and the filter and sort buttons; later pages are appended to the same product list.
 * cateId, areaId, sortKey, page and mHotPlaceDemo are shared by every handler; each theme, area or
 * sort choice resets page to 1 and mHotPlaceDemo to null before it fetches again. On return from
 * DetailActivity, onActivityResult updates the favourite flag and count of the row that was
 * tapped.
 */
package com.lordazo.subway.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.R;
import com.lordazo.subway.activity.util.HotPlaceUtil;
import com.lordazo.subway.adapter.HotPlaceAdapter;
import com.lordazo.subway.demo.HotPlaceAreaDemo;
import com.lordazo.subway.demo.HotPlaceCateDemo;
import com.lordazo.subway.demo.HotPlaceDemo;
import com.lordazo.subway.demo.HotPlaceProductDemo;
import com.lordazo.subway.interfaces.HandlerStringResult;
import com.lordazo.subway.model.dto.hotplace.HotPlaceCateDTO;
import com.lordazo.subway.task.GetHotPlaceTask;
import com.lordazo.subway.util.AnimationHelper;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.CommonUtil;
import com.lordazo.subway.util.DataUtil;

import java.util.ArrayList;

public class HotPlaceListActivity extends BaseActivity implements HandlerStringResult {

    /**
     * Theme list for the grid, built by toCateDemos; it stays null when the Intent carries no
     * list, and then no grid adapter is set.
     */
    private ArrayList<HotPlaceCateDemo> category;
    protected LinearLayout llContainer;
    protected LinearLayout llblank;
    protected ScrollView sv;

    private HotPlaceAdapter mHotAdapter;
    private ListView mListView;
    private String cateId = "0";
    private boolean isViewed;
    /**
     * Negative vertical offset of the theme grid, measured after layout in init and reused for
     * every slide animation of the grid.
     */
    private int interval;
    private HotPlaceDemo mHotPlaceDemo;
    private Button btnFilter;
    private Button btnSort;

    /**
     * 1-based page number sent with each request; handleString replaces the list when it is 1 and
     * appends otherwise.
     */
    private int page = 1;
    Handler handler = new Handler();
    /**
     * Area code sent with each request; it stays "0" until an entry in the area sheet is tapped,
     * which stores that entry's tag here.
     */
    private String areaId = "0";
    /**
     * One of "1" to "4", the keys built in sort(); initButton subtracts 1 from it to pick the sort
     * button label.
     */
    private String sortKey = "1";
    /**
     * Index into the product list of the row last opened, kept until DetailActivity returns.
     */
    private int clickPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotplacelist);

        // Either extra may arrive as a number or as text; extraText turns both into a String.
        cateId = extraText("code");
        sortKey = extraText("sort");
        // A missing sort extra falls back to "1", the first entry of sort(), so the
        // Integer.parseInt in initButton has a valid key.
        if (sortKey == null) {
            sortKey = "1";
        }
        category = toCateDemos(getIntent().getSerializableExtra("category"));
        init();
        // First request, for page 1 with the default area "0"; its response arrives in
        // handleString.
        new GetHotPlaceTask(this, mLoadingDialog).execute(HotPlaceUtil.getParams(cateId, areaId, sortKey, page,
                CommOpenAPI.getAndroidID(this), DataUtil.getNation(this), getCity()));
        btnFilter = (Button) findViewById(R.id.btn_hotplace_filter);
        // The button starts with the name of the stored city, so the area sheet can highlight the
        // entry whose name matches this text.
        btnFilter.setText(getLocationStr());
    }

    private void init() {
        llContainer = (LinearLayout) findViewById(R.id.ll_container);
        llblank = (LinearLayout) findViewById(R.id.ll_blank);
        sv = (ScrollView) findViewById(R.id.sv_hotplace);
        // Runs after layout, when getHeight is known; moving the sheet down by its full height
        // starts it below its laid-out place.
        sv.post(new Runnable() {

            @Override
            public void run() {
                sv.setTranslationY(sv.getHeight());
            }
        });
        // The backdrop shown behind the open sheet; tapping it slides the sheet away and hides the
        // backdrop again.
        llblank.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnimationHelper.get(HotPlaceListActivity.this).upDown(false, sv);
                llblank.setVisibility(View.GONE);
            }
        });

        Button btn = (Button) findViewById(R.id.btn_back);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final View llTitle = findViewById(R.id.title);
        final GridView llSelect = (GridView) findViewById(R.id.gv_selectsel);
        // Height is zero before layout, so the offset is computed in a posted Runnable. E.g. grid
        // 300 px and title 50 px gives -250, lifting the grid so only its lowest 50 px stay at its
        // laid-out place.
        llSelect.post(new Runnable() {

            @Override
            public void run() {
                interval = -(llSelect.getHeight() - llTitle.getHeight());
                llSelect.setTranslationY(interval);
            }
        });

        final TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        String title = "";
        // The four fixed codes map to string resources; any other code takes its title from the
        // "title" extra.
        switch (cateId) {
            case "4000":
                title = getString(R.string.filter01);
                break;
            case "3000":
                title = getString(R.string.filter02);
                break;
            case "5000":
                title = getString(R.string.filter03);
                break;
            case "2000":
                title = getString(R.string.filter04);
                break;
            default:
                title = getIntent().getStringExtra("title");
        }
        tvTitle.setText(title);
        // With themes the title can be tapped; without them its background drawable is removed.
        // The listener below is attached in both cases.
        if (category != null && category.size() > 0) {
            tvTitle.setClickable(true);
        } else {
            tvTitle.setBackgroundResource(0);
        }
        tvTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isViewed starts false, so the first tap shows the close drawable and calls
                // upDown with false; each tap flips the flag and the direction.
                if (isViewed) {
                    tvTitle.setBackgroundResource(R.drawable.top_menu_open);
                    isViewed = false;
                    AnimationHelper.get(HotPlaceListActivity.this).upDown(true, llSelect, interval);
                } else {
                    tvTitle.setBackgroundResource(R.drawable.top_menu_close);
                    isViewed = true;
                    AnimationHelper.get(HotPlaceListActivity.this).upDown(false, llSelect, interval);
                }
            }
        });
        mListView = (ListView) findViewById(R.id.lv_hotplace_detail);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        animation.setRepeatCount(Animation.INFINITE);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The stored index is the ListView position less any header rows. onActivityResult
                // uses it as the index into the product list.
                clickPosition = position - mListView.getHeaderViewsCount();
                Intent intent = new Intent(HotPlaceListActivity.this, DetailActivity.class);
                // Items come from HotPlaceAdapter and are cast to HotPlaceProductDemo; request
                // code 1006 is the one onActivityResult handles.
                intent.putExtra("pdId", ((HotPlaceProductDemo) parent.getItemAtPosition(position)).getId());
                startActivityForResult(intent, 1006);
            }
        });
        if (category != null) {
            llSelect.setAdapter(new CategoryAdapter(category));
            llSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // A new theme starts over from page 1 and drops the old data, so the response
                    // takes the replace path in handleString.
                    page = 1;
                    mHotPlaceDemo = null;
                    // Closes the grid and resets the title toggle the same way a tap on an open
                    // title does.
                    tvTitle.setBackgroundResource(R.drawable.top_menu_open);
                    isViewed = false;
                    AnimationHelper.get(HotPlaceListActivity.this).upDown(true, llSelect, interval);
                    // CategoryAdapter tags each cell with its theme's cateId, so the tag is the
                    // new category code.
                    cateId = v.getTag().toString();
                    String title = "";
                    // Cells built by CategoryAdapter are new ImageViews with no id, so they take
                    // the last branch and show the theme's own name.
                    if (v.getId() == R.id.btn_hotplace_spot) {
                        title = getString(R.string.filter01);
                    } else if (v.getId() == R.id.btn_hotplace_food) {
                        title = getString(R.string.filter02);
                    } else if (v.getId() == R.id.btn_hotplace_shopping) {
                        title = getString(R.string.filter03);
                    } else if (v.getId() == R.id.btn_hotplace_stay) {
                        title = getString(R.string.filter04);
                    } else {
                        title = ((HotPlaceCateDemo) parent.getItemAtPosition(position)).getThemeName();
                    }
                    tvTitle.setText(title);
                    // The tag read here is the same value just stored in cateId.
                    new GetHotPlaceTask(HotPlaceListActivity.this, mLoadingDialog).execute(HotPlaceUtil.getParams(v
                            .getTag().toString(), areaId, sortKey, page, CommOpenAPI.getAndroidID(HotPlaceListActivity.this), DataUtil.getNation(HotPlaceListActivity.this), getCity()));
                }
            });
        }
        Button btnGoTop = (Button) findViewById(R.id.btn_go_top);
        btnGoTop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Jumps straight to the first row without scrolling through the list.
                mListView.setSelection(0);
            }
        });
    }

    /**
     * The newer screens hand on the theme and the sort key as numbers too; both are read as text.
     */
    private String extraText(String name) {
        // A missing Bundle or key yields null; any other value is turned to text, e.g. the integer
        // 4000 becomes "4000".
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(name);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * The newer screens hand on their theme list as HotPlaceCateDTOs; each becomes the demo this
     * screen draws. An extra that is no list (or none) leaves the screen without a theme grid.
     */
    private ArrayList<HotPlaceCateDemo> toCateDemos(Object extra) {
        // Anything that is not an ArrayList, including a missing extra, gives null, which leaves
        // the theme grid without an adapter.
        if (!(extra instanceof ArrayList)) {
            return null;
        }
        ArrayList<HotPlaceCateDemo> list = new ArrayList<HotPlaceCateDemo>();
        // Items of any other type are skipped, so the result may be shorter than the extra or
        // empty.
        for (Object item : (ArrayList<?>) extra) {
            if (item instanceof HotPlaceCateDemo) {
                list.add((HotPlaceCateDemo) item);
            } else if (item instanceof HotPlaceCateDTO) {
                HotPlaceCateDTO dto = (HotPlaceCateDTO) item;
                list.add(new HotPlaceCateDemo(dto.getCateId(), dto.getThemeName(), dto.getThumbImg()));
            }
        }
        return list;
    }

    private boolean isSortFromDistance() {
        // The adapter is told to use distance mode for sort keys "3" and "4" only.
        return sortKey.equals("3") || sortKey.equals("4");
    }

    @Override
    public void handleString(String result) {
        Gson gson = new Gson();

        // The first page replaces everything: the parsed response, the adapter and the filter and
        // sort buttons built from it.
        if (page == 1) {
            mHotPlaceDemo = gson.fromJson(result, HotPlaceDemo.class);
            // Clearing preLast lets the end-of-list check fire again for the new list, whose row
            // total may equal the old one.
            preLast = 0;
            mHotAdapter = new HotPlaceAdapter(this, mHotPlaceDemo.getProductList(), mLoader, isSortFromDistance());
            mListView.setAdapter(mHotAdapter);

            initButton();

            // A first page with fewer than 30 products gets no scroll listener, so no further page
            // is ever requested; 30 or more enables loading at the end.
            if (mHotPlaceDemo.getProductList().size() < 30) {
                mListView.setOnScrollListener(null);
            } else {
                mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, final int first, final int visible, final int total) {
                        // The last visible row reaches the total only at the bottom, e.g. first 25
                        // and visible 5 with total 30 gives 30.
                        final int last = first + visible;
                        if (last == total) {
                            // onScroll fires many times at the bottom; preLast records the total
                            // that already triggered a load, so each total loads once.
                            if (preLast != last) { // to avoid multiple calls for last item
                                preLast = last;
                                // The page increment and request are posted to run after the
                                // scroll callback returns.
                                handler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        page++;
                                        // Later pages pass no loading dialog, so appending happens
                                        // without the dialog used for the first page.
                                        new GetHotPlaceTask(HotPlaceListActivity.this, null).execute(HotPlaceUtil
                                                .getParams(cateId, areaId, sortKey, page,
                                                        CommOpenAPI.getAndroidID(HotPlaceListActivity.this),
                                                        DataUtil.getNation(HotPlaceListActivity.this), getCity()));
                                    }
                                });
                            }
                        }
                    }
                });
            }
        } else {

            // A later page is appended to the shared product list; if parsing or appending throws,
            // the error is logged and the shown list stays as it was.
            try {
                HotPlaceDemo list = gson.fromJson(result, HotPlaceDemo.class);
                mHotPlaceDemo.getProductList().addAll(list.getProductList());
                mHotAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Row total at which the last next-page request was made; 0 means none yet for the current
     * list.
     */
    private int preLast;

    /**
     * Label and key pairs for the sort sheet; the key at index i is i + 1, which initButton relies
     * on to find a label from sortKey.
     */
    private ArrayList<String[]> sort() {
        ArrayList<String[]> sort = new ArrayList<String[]>();

        String[] obj01 = new String[2];
        obj01[0] = getString(R.string.recently_favorite);
        obj01[1] = "1";

        String[] obj02 = new String[2];
        obj02[0] = getString(R.string.popular_order);
        obj02[1] = "2";

        String[] obj03 = new String[2];
        obj03[0] = getString(R.string.distance_order);
        obj03[1] = "3";

        String[] obj04 = new String[2];
        obj04[0] = getString(R.string.new_order);
        obj04[1] = "4";

        sort.add(obj01);
        sort.add(obj02);
        sort.add(obj03);
        sort.add(obj04);
        return sort;
    }

    /**
     * Runs on each first page. The area button is set up from that response's area list, and the
     * sort button is set up every time.
     */
    private void initButton() {
        if (mHotPlaceDemo != null) {
            // With no area list the button keeps its text but cannot be tapped and loses its arrow
            // icon.
            if (mHotPlaceDemo.getAreaList() == null) {
                btnFilter.setClickable(false);
                btnFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                btnFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.menu_in_arrow, 0);
                btnFilter.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The sheet container is shared with the sort menu, so it is emptied
                        // before the area rows are added.
                        llContainer.removeAllViews();
                        RelativeLayout rl = null;
                        for (int i = 0; i < mHotPlaceDemo.getAreaList().size(); i++) {
                            rl = (RelativeLayout) LayoutInflater.from(HotPlaceListActivity.this).inflate(
                                    R.layout.view_custom_textview, null);
                            TextView tv = (TextView) rl.findViewById(R.id.tv_custom);
                            tv.setText(((HotPlaceAreaDemo) mHotPlaceDemo.getAreaList().get(i)).getAreaName());
                            tv.setTag(((HotPlaceAreaDemo) mHotPlaceDemo.getAreaList().get(i)).getAreaId());

                            // The row whose name equals the button's current text is highlighted,
                            // which marks the chosen area.
                            if (btnFilter.getText().toString()
                                    .equals(((HotPlaceAreaDemo) mHotPlaceDemo.getAreaList().get(i)).getAreaName())) {
                                tv.setTextColor(0xFF5984FF);
                            }

                            tv.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    AnimationHelper.get(HotPlaceListActivity.this).upDown(false, sv);
                                    llblank.setVisibility(View.GONE);
                                    // Picking an area restarts at page 1, keeps theme and sort,
                                    // and passes 1 directly as the page.
                                    page = 1;
                                    mHotPlaceDemo = null;
                                    btnFilter.setText(((TextView) v).getText().toString());
                                    areaId = String.valueOf(v.getTag());
                                    new GetHotPlaceTask(HotPlaceListActivity.this, mLoadingDialog).execute(HotPlaceUtil
                                            .getParams(cateId, areaId, sortKey, 1,
                                                    CommOpenAPI.getAndroidID(HotPlaceListActivity.this),
                                                    DataUtil.getNation(HotPlaceListActivity.this), getCity()));
                                }
                            });
                            llContainer.addView(rl);
                        }
                        // The backdrop is shown together with the sheet so a tap outside it closes
                        // the sheet.
                        llblank.setVisibility(View.VISIBLE);
                        AnimationHelper.get(HotPlaceListActivity.this).upDown(true, sv);
                    }
                });
            }
        }
        btnSort = (Button) findViewById(R.id.btn_hotplace_sort);
        btnSort.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same sheet as the area menu, filled with the four sort options instead.
                llContainer.removeAllViews();
                RelativeLayout rl = null;
                for (int i = 0; i < sort().size(); i++) {
                    rl = (RelativeLayout) LayoutInflater.from(HotPlaceListActivity.this).inflate(
                            R.layout.view_custom_textview, null);
                    TextView tv = (TextView) rl.findViewById(R.id.tv_custom);
                    tv.setText(sort().get(i)[0]);
                    tv.setTag(sort().get(i)[1]);

                    // The entry whose key equals sortKey is highlighted as the current order.
                    if (sortKey.equals(sort().get(i)[1])) {
                        tv.setTextColor(0xFF5984FF);
                    }

                    tv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            AnimationHelper.get(HotPlaceListActivity.this).upDown(false, sv);
                            llblank.setVisibility(View.GONE);
                            page = 1;
                            mHotPlaceDemo = null;
                            btnSort.setText(((TextView) v).getText().toString());
                            // The tag holds the key from sort(), so sortKey stays within "1" to
                            // "4".
                            sortKey = String.valueOf(v.getTag());
                            new GetHotPlaceTask(HotPlaceListActivity.this, mLoadingDialog).execute(HotPlaceUtil
                                    .getParams(cateId, areaId, sortKey, 1,
                                            CommOpenAPI.getAndroidID(HotPlaceListActivity.this),
                                            DataUtil.getNation(HotPlaceListActivity.this), getCity()));
                        }
                    });
                    llContainer.addView(rl);
                }
                llblank.setVisibility(View.VISIBLE);
                AnimationHelper.get(HotPlaceListActivity.this).upDown(true, sv);
            }
        });
        // E.g. sortKey "2" selects index 1, the popular_order label.
        btnSort.setText(sort().get(Integer.parseInt(sortKey) - 1)[0]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1006:
                try {
                    // "favor" true marks the row favoured and adds 1 to its count; false or a
                    // missing extra marks it "N" and subtracts 1. Any exception, such as null
                    // data, is logged and leaves the list unchanged.
                    if (data.getBooleanExtra("favor", false)) {
                        // clickPosition was taken without header rows, so it indexes the product
                        // list directly.
                        HotPlaceProductDemo pd = (HotPlaceProductDemo) mHotPlaceDemo.getProductList().get(clickPosition);
                        pd.setFavorYn("Y");
                        pd.setFavCnt(pd.getFavCnt() + 1);
                        mHotPlaceDemo.getProductList().set(clickPosition, pd);
                        mHotAdapter.notifyDataSetChanged();
                    } else {
                        HotPlaceProductDemo pd = (HotPlaceProductDemo) mHotPlaceDemo.getProductList().get(clickPosition);
                        pd.setFavorYn("N");
                        pd.setFavCnt(pd.getFavCnt() - 1);
                        mHotPlaceDemo.getProductList().set(clickPosition, pd);
                        mHotAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Draws each theme as a square ImageView tagged with its cateId, which the grid's click
     * handler reads back as the new category.
     */
    private class CategoryAdapter extends BaseAdapter {

        private ArrayList<HotPlaceCateDemo> list;

        public CategoryAdapter(ArrayList<HotPlaceCateDemo> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Themes have no ids of their own, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HotPlaceCateDemo item = list.get(position);
            ImageView iv = new ImageView(HotPlaceListActivity.this);
            iv.setLayoutParams(new AbsListView.LayoutParams((int) getResources().getDimension(R.dimen.dp60),
                    (int) getResources().getDimension(R.dimen.dp60)));
            iv.setPadding(5, 20, 5, 20);
            iv.setTag(item.getCateId());
            // Thumbnails starting with "http" are loaded through mLoader; any other value is
            // looked up as a drawable by name.
            if (item.getThumbImg().startsWith("http")) {
                mLoader.displayImage(item.getThumbImg(), iv);
            } else {
                iv.setImageResource(CommonUtil.getDrawableId(item.getThumbImg()));
            }
            return iv;
        }
    }

    @Override
    public void onBackPressed() {
        // While the sheet is open, Back closes it and hides the backdrop instead of leaving the
        // screen.
        if (llblank.getVisibility() == View.VISIBLE) {
            AnimationHelper.get(this).upDown(false, sv);
            llblank.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
    
    /**
     * The stored location code is sent with every request as the city.
     */
    private String getCity(){
        String city = DataUtil.getLocation(this);

        return city;
    }
    
    /**
     * "BU" and "JJ" map to Busan and Jeju; any other code, Seoul included, shows the Seoul label.
     */
    private String getLocationStr() {
        String city = DataUtil.getLocation(this);
        int result = R.string.seoul;
        if (city.equals("BU")) {
            result = R.string.busan;
        } else if (city.equals("JJ")) {
            result = R.string.jeju;
        }
        return getString(result);
    }

}
