/*
 * Shows tour products near one subway station, grouped into five category tabs. onCreate reads the
 * station code from the intent, looks up the station's coordinates in the local database and, when
 * a network is available, starts TourTask. TourTask fetches an XML product list, turns each
 * fav_info node into a TourDemo and sorts it into one of five buckets in mlist by cate_id. Once
 * mlist holds five lists, tab clicks point selectedList at one bucket and rebuild the adapter,
 * while the two sort buttons re-sort selectedList in place by rank or by distance. Item clicks
 * open either a web page or a detail screen, depending on the item's category.
 */
package com.lordazo.subway.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.R;
import com.lordazo.subway.activity_web.StationNearMapActivity;
import com.lordazo.subway.activity_web.WebViewActivity;
import com.lordazo.subway.adapter.TourListAdapter;
import com.lordazo.subway.demo.TourDemo;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.util.db.StationSQLOperator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Node;

/**
 * Tab buttons are routed through this activity's onClick, while the two sort buttons use
 * filterListener instead.
 */
public class TourActivity extends BaseActivity implements View.OnClickListener {
    private TextView btnFavorite, btnDistance;
    private FrameLayout btnTap01, btnTap02, btnTap03, btnTap04, btnTap05;
    /**
     * scode is the station code from the intent and is used both for the database lookup and for
     * the product request.
     */
    private String scode, station_name;
    /**
     * After a tab click this holds the same list object as one mlist entry, so sorting it also
     * reorders that bucket. Right after loading it is a separate filtered copy of the first
     * bucket.
     */
    private ArrayList<TourDemo> selectedList;
    private Dialog dialog;
    private ListView mListView;
    private TourListAdapter adapter;
    /**
     * Stays empty until TourTask finishes. After that it holds five lists, at indices 0 to 4, one
     * for each tab.
     */
    private ArrayList<ArrayList<TourDemo>> mlist;

    /**
     * Sorts ascending by fav_lank. ordering reverses the list afterwards so the highest rank comes
     * first.
     */
    private static final Comparator<TourDemo> favoriteComparator = new Comparator<TourDemo>() {
        @Override
        public int compare(TourDemo o1, TourDemo o2) {
            return Double.compare(o1.getFav_lank(), o2.getFav_lank());
        }
    };

    /**
     * Sorts ascending by getDistance, so the nearest item comes first.
     */
    private static final Comparator<TourDemo> distanceComparator = new Comparator<TourDemo>() {
        @Override
        public int compare(TourDemo o1, TourDemo o2) {
            return Double.compare(o1.getDistance(), o2.getDistance());
        }
    };

    /**
     * Defaults to false, so rank ordering applies until the distance button is pressed.
     */
    private boolean isDistanceMode;
    private Double station_lat, station_lon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour);
        scode = getIntent().getStringExtra("scode");
        StationDTO demo = StationSQLOperator.get(this).getByStationID(scode);
        // The coordinate is expected as "lat,lon". For example "37.5,127.0" gives station_lat 37.5
        // and station_lon 127.0, and both values are passed into every TourDemo built in TourTask.
        String[] geo = demo.getCoordinate().split(",");
        station_lat = Double.parseDouble(geo[0]);
        station_lon = Double.parseDouble(geo[1]);
        station_name = getIntent().getStringExtra("station_name");
        mlist = new ArrayList<>();
        selectedList = new ArrayList<>();
        ((TextView) findViewById(R.id.tv_title)).setText(station_name);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.IsAliveNetwork(TourActivity.this)) {
                    Intent intent = new Intent();
                    intent.putExtra("station_name", station_name);
                    intent.putExtra("station_code", scode);
                    intent.setClass(TourActivity.this, StationNearMapActivity.class);
                    startActivity(intent);
                } else {
                    // Without a network, a dialog from the inherited mDialog is shown instead of
                    // opening the map.
                    dialog = mDialog.getNetWorkDialog(null);
                    dialog.show();
                }
            }
        });
        // init must run before TourTask starts, because onPostExecute uses mListView.
        init();
        // With no network the task never runs, so mlist stays empty and every tab click returns at
        // the size guard.
        if (NetworkUtil.IsAliveNetwork(this)) {
            new TourTask().execute();
        }
    }

    private void init() {
        mListView = (ListView) findViewById(R.id.lv_tour);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TourDemo item = (TourDemo) parent.getItemAtPosition(position);
                // Category "6" (the fifth tab) opens a web view with a URL built from the product
                // id. Every other category opens DetailActivity, which receives the id under the
                // key "pdId".
                if (item.getCate_id().equals("6")) {
                    Intent intent = new Intent(TourActivity.this, WebViewActivity.class);
                    String product_id = ((TourDemo) parent.getItemAtPosition(position)).getProduct_id();
                    String link_url = CommOpenAPI.getContentDetailUrl(TourActivity.this, product_id, false);
                    intent.putExtra("link_url", link_url);
                    intent.putExtra("product_id", product_id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(TourActivity.this, DetailActivity.class);
                    String product_id = ((TourDemo) parent.getItemAtPosition(position)).getProduct_id();
                    intent.putExtra("pdId", product_id);
                    startActivity(intent);
                }
            }
        });
        btnTap01 = (FrameLayout) findViewById(R.id.tap_tour01);
        btnTap02 = (FrameLayout) findViewById(R.id.tap_tour02);
        btnTap03 = (FrameLayout) findViewById(R.id.tap_tour03);
        btnTap04 = (FrameLayout) findViewById(R.id.tap_tour04);
        btnTap05 = (FrameLayout) findViewById(R.id.tap_tour05);
        btnFavorite = (TextView) findViewById(R.id.btn_favorite);
        btnDistance = (TextView) findViewById(R.id.btn_distance);

        // Tab icons are looked up by resource name through the inherited getDrawableId.
        findViewById(R.id.iv_tap01).setBackgroundResource(getDrawableId("search_1menu"));
        findViewById(R.id.iv_tap02).setBackgroundResource(getDrawableId("search_2menu"));
        findViewById(R.id.iv_tap03).setBackgroundResource(getDrawableId("search_3menu"));
        findViewById(R.id.iv_tap04).setBackgroundResource(getDrawableId("search_4menu"));
        findViewById(R.id.iv_tap05).setBackgroundResource(getDrawableId("search_5menu"));

        btnTap01.setOnClickListener(this);
        btnTap02.setOnClickListener(this);
        btnTap03.setOnClickListener(this);
        btnTap04.setOnClickListener(this);
        btnTap05.setOnClickListener(this);

        // Both sort buttons share one listener, which switches on the view id.
        btnFavorite.setOnClickListener(filterListener);
        btnDistance.setOnClickListener(filterListener);
    }

    /**
     * Called once after a successful load and needs mlist to hold five lists. It hides the list
     * when the first bucket is empty but never makes it visible again itself.
     */
    private void initListView() {
        if (selectedList.size() < 1) {
            mListView.setVisibility(View.GONE);
        }
        TextView tv01 = (TextView) findViewById(R.id.tv01);
        TextView tv02 = (TextView) findViewById(R.id.tv02);
        TextView tv03 = (TextView) findViewById(R.id.tv03);
        TextView tv04 = (TextView) findViewById(R.id.tv04);
        TextView tv05 = (TextView) findViewById(R.id.tv05);
        // Each tab's badge shows the size of its bucket and stays hidden when the bucket is empty.
        // For example, three cate "2" products make tv02 show 3.
        if (mlist.get(0).size() != 0) {
            tv01.setVisibility(View.VISIBLE);
            tv01.setText(String.valueOf(mlist.get(0).size()));
        }
        if (mlist.get(1).size() != 0) {
            tv02.setVisibility(View.VISIBLE);
            tv02.setText(String.valueOf(mlist.get(1).size()));
        }
        if (mlist.get(2).size() != 0) {
            tv03.setVisibility(View.VISIBLE);
            tv03.setText(String.valueOf(mlist.get(2).size()));
        }
        if (mlist.get(3).size() != 0) {
            tv04.setVisibility(View.VISIBLE);
            tv04.setText(String.valueOf(mlist.get(3).size()));
        }
        if (mlist.get(4).size() != 0) {
            tv05.setVisibility(View.VISIBLE);
            tv05.setText(String.valueOf(mlist.get(4).size()));
        }
        // The adapter is built over selectedList, which here is still in server order.
        adapter = new TourListAdapter(this, selectedList, mLoader);
        mListView.setAdapter(adapter);
    }

    /**
     * Sorts selectedList in place and refreshes the current adapter. In rank mode ranks 3, 1, 2
     * become 1, 2, 3 after sorting and then 3, 2, 1 after the reverse. If a sort button is pressed
     * before data has loaded, adapter is still null; the resulting exception is caught and printed
     * here.
     */
    private void ordering() {
        try {
            if (isDistanceMode) {
                Collections.sort(selectedList, distanceComparator);
            } else {
                Collections.sort(selectedList, favoriteComparator);
                Collections.reverse(selectedList);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the reference rather than a copy. A null argument is ignored, so the previous
     * selection stays.
     */
    private void setSelectedList(ArrayList<TourDemo> demo) {
        if (demo != null) {
            try {
                selectedList = demo;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The category lists are only filled once the tour data has been loaded
        if (mlist.size() < 5) {
            return;
        }
        // Every tab is first reset to the same background, and then only the clicked tab gets the
        // second colour.
        btnTap01.setBackgroundColor(0xff465378);
        btnTap02.setBackgroundColor(0xff465378);
        btnTap03.setBackgroundColor(0xff465378);
        btnTap04.setBackgroundColor(0xff465378);
        btnTap05.setBackgroundColor(0xff465378);
        switch (v.getId()) {
            case R.id.tap_tour01:
                btnTap01.setBackgroundColor(0xff364469);
                setSelectedList(mlist.get(0));
                break;
            case R.id.tap_tour02:
                btnTap02.setBackgroundColor(0xff364469);
                setSelectedList(mlist.get(1));
                break;
            case R.id.tap_tour03:
                btnTap03.setBackgroundColor(0xff364469);
                setSelectedList(mlist.get(2));
                break;
            case R.id.tap_tour04:
                btnTap04.setBackgroundColor(0xff364469);
                setSelectedList(mlist.get(3));
                break;
            case R.id.tap_tour05:
                btnTap05.setBackgroundColor(0xff364469);
                setSelectedList(mlist.get(4));
                break;
            default:
                break;

        }
        // An empty bucket hides the list. Otherwise the bucket is sorted by the current mode and a
        // new adapter is set, because the old adapter still points at the previous list.
        if (selectedList.size() == 0) {
            mListView.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            ordering();
            adapter = new TourListAdapter(this, selectedList, mLoader);
            mListView.setAdapter(adapter);
        }
    }

    /**
     * Resets both buttons to their normal backgrounds, then marks the pressed one. The chosen mode
     * stays in effect across tab switches, because onClick calls ordering each time.
     */
    View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            btnFavorite.setBackgroundResource(R.drawable.bt);
            btnDistance.setBackgroundResource(R.drawable.bt2);
            switch (v.getId()) {
                case R.id.btn_favorite: {
                    isDistanceMode = false;
                    btnFavorite.setBackgroundResource(R.drawable.bt_ov);
                    ordering();
                    break;
                }
                case R.id.btn_distance: {
                    isDistanceMode = true;
                    btnDistance.setBackgroundResource(R.drawable.bt2_ov);
                    ordering();
                    break;
                }

                default:
                    break;
            }
        }

    };

    /**
     * doInBackground fetches the product XML on a worker thread, and onPostExecute parses it on
     * the main thread, where it can update views and mlist.
     */
    class TourTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            return CommOpenAPI.getTOUR_PRODUCT_LIST(TourActivity.this, scode);
        }

        /**
         * Returns a new list that keeps only items whose title is non-null and non-empty. For
         * example, four items with one blank title give three.
         */
        private ArrayList<TourDemo> getData(ArrayList<TourDemo> origin) {
            ArrayList<TourDemo> result = new ArrayList<>();
            for (TourDemo item : origin) {
                if (item.getTitle() != null && item.getTitle().length() > 0)
                    result.add(item);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null response hides the list and leaves mlist empty.
            if (result != null) {
                try {
                    Document document = DocumentHelper.parseText(result);
                    // dom4j's selectSingleNode returns null for a missing path, and the getText
                    // call on it then throws; the outer catch handles that.
                    Node node = document.selectSingleNode("/response/common/ret_code");
                    String strRet_code = node.getText();
                    // Only a "0000" return code fills the buckets. Any other code leaves mlist
                    // empty, so the tabs do nothing.
                    if (strRet_code.equals("0000")) {
                        ArrayList<TourDemo> demo01 = new ArrayList<>(), demo02 = new ArrayList<>(), demo03 = new ArrayList<>(), demo04 = new ArrayList<>(), demo05 = new ArrayList<>();
                        List<Node> nodes = document.selectNodes("/response/data/fav_info");
                        for (Node n : nodes) {
                            String product_id = n.selectSingleNode("product_id").getText();
                            String cate_id = n.selectSingleNode("cate_id").getText();
                            double fav_lank = 0, latitude = 0, longitude = 0;
                            // All three numbers are parsed in order inside one try. A bad fav_lank
                            // therefore also leaves latitude and longitude at 0, even when their
                            // text is valid.
                            try {
                                fav_lank = Double.parseDouble(n.selectSingleNode("fav_lank").getText());
                                latitude = Double.parseDouble(n.selectSingleNode("latitude").getText());
                                longitude = Double.parseDouble(n.selectSingleNode("longitude").getText());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            // Any missing child element makes selectSingleNode return null. The
                            // resulting exception reaches the outer catch, and the whole response
                            // is discarded.
                            String summ_info = n.selectSingleNode("summ_info").getText();
                            String summ_info_simp = n.selectSingleNode("summ_info_simp").getText();
                            String summ_info_orig = n.selectSingleNode("summ_info_orig").getText();
                            String summ_info_eng = n.selectSingleNode("summ_info_eng").getText();
                            String summ_info_jap = n.selectSingleNode("summ_info_jap").getText();
                            String name = n.selectSingleNode("name").getText();
                            String name_simp = n.selectSingleNode("name_simp").getText();
                            String name_orig = n.selectSingleNode("name_orig").getText();
                            String name_jap = n.selectSingleNode("name_jap").getText();
                            String name_eng = n.selectSingleNode("name_eng").getText();
                            String prime_cost = n.selectSingleNode("prime_cost").getText();
                            String prime_cost_cny = n.selectSingleNode("prime_cost_cny").getText();
                            String remaining = n.selectSingleNode("remaining").getText();
                            String thumb_url = n.selectSingleNode("thumb_url").getText();
                            String view_lang = n.selectSingleNode("view_lang").getText();
                            String view_type = n.selectSingleNode("view_type").getText();
                            // Maps cate_id to a bucket: "1" to 0, "2" to 1, "3" to 2, "5" to 3 and
                            // "6" to 4. Items with any other id are not added.
                            switch (cate_id) {
                                case "1":
                                    demo01.add(new TourDemo(product_id, cate_id, fav_lank, station_lat, station_lon,
                                            latitude, longitude, summ_info, summ_info_simp, summ_info_orig, summ_info_eng,
                                            summ_info_jap, name, name_simp, name_orig, name_jap, name_eng, prime_cost,
                                            prime_cost_cny, remaining, thumb_url, view_lang, view_type));
                                    break;
                                case "2":
                                    demo02.add(new TourDemo(product_id, cate_id, fav_lank, station_lat, station_lon,
                                            latitude, longitude, summ_info, summ_info_simp, summ_info_orig, summ_info_eng,
                                            summ_info_jap, name, name_simp, name_orig, name_jap, name_eng, prime_cost,
                                            prime_cost_cny, remaining, thumb_url, view_lang, view_type));
                                    break;
                                case "3":
                                    demo03.add(new TourDemo(product_id, cate_id, fav_lank, station_lat, station_lon,
                                            latitude, longitude, summ_info, summ_info_simp, summ_info_orig, summ_info_eng,
                                            summ_info_jap, name, name_simp, name_orig, name_jap, name_eng, prime_cost,
                                            prime_cost_cny, remaining, thumb_url, view_lang, view_type));
                                    break;
                                case "5":
                                    demo04.add(new TourDemo(product_id, cate_id, fav_lank, station_lat, station_lon,
                                            latitude, longitude, summ_info, summ_info_simp, summ_info_orig, summ_info_eng,
                                            summ_info_jap, name, name_simp, name_orig, name_jap, name_eng, prime_cost,
                                            prime_cost_cny, remaining, thumb_url, view_lang, view_type));
                                    break;
                                case "6":
                                    demo05.add(new TourDemo(product_id, cate_id, fav_lank, station_lat, station_lon,
                                            latitude, longitude, summ_info, summ_info_simp, summ_info_orig, summ_info_eng,
                                            summ_info_jap, name, name_simp, name_orig, name_jap, name_eng, prime_cost,
                                            prime_cost_cny, remaining, thumb_url, view_lang, view_type));
                                    break;
                            }
                        }
                        // The order of these adds must match the tab indices 0 to 4 used in
                        // onClick and initListView.
                        mlist.add(getData(demo01));
                        mlist.add(getData(demo02));
                        mlist.add(getData(demo03));
                        mlist.add(getData(demo04));
                        mlist.add(getData(demo05));
                        // This is a separate filtered copy, not mlist.get(0). The first list shown
                        // keeps server order until a sort button or tab is pressed.
                        selectedList = getData(demo01);
                        initListView();
                    }
                } catch (Exception e) {
                    // Five empty lists let later tab clicks pass the size guard and simply show an
                    // empty list.
                    mListView.setVisibility(View.GONE);
                    mlist.add(new ArrayList<TourDemo>());
                    mlist.add(new ArrayList<TourDemo>());
                    mlist.add(new ArrayList<TourDemo>());
                    mlist.add(new ArrayList<TourDemo>());
                    mlist.add(new ArrayList<TourDemo>());
                }
            } else {
                mListView.setVisibility(View.GONE);
            }
        }
    }
}
