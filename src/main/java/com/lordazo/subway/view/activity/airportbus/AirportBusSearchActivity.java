/*
 * Runs the intercity airport bus search screen. Each edit of the search field hides
 * at_transportation_ll and, 300 ms later, sends the field's text to AirportLimousineListPresenter.
 * The presenter answers through refreshSearchListView, which hides the loading overlay and shows
 * either the result list or the empty message. A two-page pager built from the tab count holds the
 * history list, and selecting a tab switches the page and sets a mode on the pager's second
 * fragment. Analytics events are sent on resume, on back and on tab clicks.
 */
package com.lordazo.subway.view.activity.airportbus;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.network.vo.AirportBusListInfo;
import com.lordazo.subway.network.vo.AirportBusSearchListInfo;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.db.SearchHistorySQLOperator;
import com.lordazo.subway.util.etc.LogUtil;
import com.lordazo.subway.view.activity.transportation.AirportLimousineListPresenter;
import com.lordazo.subway.view.activity.transportation.TransportationContract;
import com.lordazo.subway.view.adapter.airportbus.AirportLimousineRecyclerAdapter;
import com.lordazo.subway.view.custom.CustomViewPager;
import com.lordazo.subway.view.custom.RouteEditText;
import com.lordazo.subway.view.fragment.transportation.AirportBusListFragment;

import java.util.ArrayList;

public class AirportBusSearchActivity extends FragmentActivity implements
    TransportationContract.View,
    AdapterView.OnItemClickListener, TabLayout.OnTabSelectedListener {


  @BindView(R.id.at_transportation_tl)
  TabLayout at_transportation_tl;

  @BindView(R.id.at_airportbus_search_vp)
  CustomViewPager at_airportbus_search_vp;

  @BindView(R.id.at_transportation_ll)
  LinearLayout at_transportation_ll;

  @BindView(R.id.empty_tv)
  TextView empty;

  @BindView(R.id.rel_loading)
  RelativeLayout rel_loading;


  @BindView(R.id.in_airportbus_ed)
  RouteEditText inRouteSearchEd;

  @BindView(R.id.airportbus_list_view)
  RecyclerView inSearchLv;

  /**
   * Assigned only in the delayed focus runnable in onCreate, while the other methods fetch their
   * own InputMethodManager.
   */
  InputMethodManager imm;

  TextWatcher textWatcher;

  /**
   * Initial query taken from the launching intent's bundle, and it stays null if no bundle was
   * passed.
   */
  String strValue;


  /**
   * Created in onCreate only after initView has run, so initView must not trigger a search.
   */
  private AirportLimousineListPresenter presenter;
  private Context context;

  private AirportLimousineRecyclerAdapter adapter;

  private SearchHistorySQLOperator searchHistoryDataBase;
  private AirportbusSearchPagerAdapter airportbusSearchPagerAdapter;


  /**
   * Left empty because this screen shows results only through refreshSearchListView.
   */
  @Override
  public void refreshListView(AirportBusListInfo listInfo) {

  }


  @Override
  public void onBackPressed() {
    // Logs a click event before finishing, so closing through onClickClose also logs it.
    TanDInfo tandDInfo = new TanDInfo("click", "search_intercity_auto_back");
    TandDUtils.getInstance().sendTanDLog(tandDInfo);
    finish();
  }


  @Override
  protected void onResume() {
    super.onResume();

    // Logs a view event on every resume, not only on the first creation.
    TanDInfo tandDInfo = new TanDInfo("view", "search_intercity_auto");
    TandDUtils.getInstance().sendTanDLog(tandDInfo);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_airportbus_search);

    context = AirportBusSearchActivity.this;

    // Must run after setContentView, because the binding searches the decor view, and before
    // initView, which uses the bound views.
    ButterKnife.bind(AirportBusSearchActivity.this);

    initView();
    presenter = new AirportLimousineListPresenter(this);
    presenter.onStartPresenter();

    // Focus the search field and show the keyboard shortly after start
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        // Runs 30 ms later on the main looper; toggleSoftInput flips the keyboard's state rather
        // than only showing it.
        inRouteSearchEd.setFocusableInTouchMode(true);
        inRouteSearchEd.requestFocus();

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(2, InputMethodManager.HIDE_IMPLICIT_ONLY);
      }
    }, 30);
  }


  @Override
  public void initView() {
    LogUtil.d("");

    textWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      // Each edit posts its own search 300 ms later and earlier posts are not cancelled, so
      // quickly typing "abc" posts three searches, and each one reads the field when it runs and
      // sends "abc".
      @Override
      public void afterTextChanged(Editable s) {
        LogUtil.d("afterTextChanged:" + s);
        at_transportation_ll.setVisibility(View.GONE);

        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            displaySearchResult();
          }
        }, 300);
      }
    };

    // Reads KEY_ROUTE_SEARCH from the KEY_BUNDLE_DATA bundle, and selection 0 puts the cursor at
    // the start of the prefilled text.
    if (getIntent() != null) {
      if (getIntent().getBundleExtra("KEY_BUNDLE_DATA") != null) {
        Bundle bundleData = getIntent().getBundleExtra("KEY_BUNDLE_DATA");
        strValue = bundleData.getString("KEY_ROUTE_SEARCH");
        inRouteSearchEd.setText(strValue);
        inRouteSearchEd.setSelection(0);
        inRouteSearchEd.setHint(R.string.airportbus_edit_hint);
      }

    }
    // Attached after the initial setText, so the query passed in the intent is shown but does not
    // start a search on its own.
    inRouteSearchEd.addTextChangedListener(textWatcher);

    // Recent history of type "1" for the current language feeds the pager adapter, while the type
    // count on the next lines is only logged.
    ArrayList historyList = SearchHistorySQLOperator
        .get(context).selectRecentTypeList("1", Utils.getLangCode());

    LogUtil.d("historyCnt = " + historyList.size());

    LogUtil.d("typeCnt = " + SearchHistorySQLOperator.get(context)
        .selecKeywordTypeCount("3"));

    at_transportation_tl.addOnTabSelectedListener(this);

    // TabLayoutOnPageChangeListener keeps the selected tab in step with the pager's current page.
    at_airportbus_search_vp
        .addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(at_transportation_tl));
    at_airportbus_search_vp.setPagingDisabled();

    // Resources.getFont exists only on newer Android releases; on older ones the call throws
    // NoSuchMethodError, which is caught so the tab styling is skipped.
    try {
      Utils.setNoCapsTapLayout(at_transportation_tl, getResources().getFont(
          R.font.notosanscjksc_medium));
    } catch (NoSuchMethodError e) {
      e.printStackTrace();
    }

    // The page count comes from the tabs declared in the layout, so the tabs must exist before
    // this adapter is created.
    airportbusSearchPagerAdapter = new AirportbusSearchPagerAdapter(this,
        getSupportFragmentManager(),
        at_transportation_tl.getTabCount(), historyList);
    at_airportbus_search_vp.setAdapter(airportbusSearchPagerAdapter);
  }


  private void displaySearchResult() {
    // The loading overlay stays up until refreshSearchListView hides it.
    rel_loading.setVisibility(View.VISIBLE);
    String search_keyword = inRouteSearchEd.getText().toString();

    // getBytes uses the platform default charset, so under UTF-8 "abc" gives 3 bytes for 3 chars,
    // and text made only of three-byte characters gives 3 bytes per char; both branches only log,
    // and mixed text matches neither.
    if (search_keyword.getBytes().length == search_keyword.length()) {
      LogUtil.d("LANGUAGE_ENGLISH");

    } else if (search_keyword.getBytes().length == search_keyword.length() * 3) {
      LogUtil.d("LANGUAGE_KOREA");

    }

    LogUtil.d("displaySearchResult:" + search_keyword);
    presenter.callSearchAirportBusSearchListAPI(Utils.getLangCode(), search_keyword);
  }


  @Override
  @OnClick(R.id.in_transe_back_btn)
  public void onClickClose() {
    // Hides the keyboard before going through onBackPressed, so the back analytics event is still
    // logged.
    InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(inRouteSearchEd.getWindowToken(), 0);
    onBackPressed();
  }

  @Override
  protected void onPause() {
    super.onPause();

    // Hides the keyboard whenever the screen leaves the foreground, and the null check guards the
    // bound field.
    if (inRouteSearchEd != null) {
      InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(inRouteSearchEd.getWindowToken(), 0);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onClickSearchEdit() {
    LogUtil.d("");
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {

    // Ignored while the tab layout is hidden, and positions other than 0 and 1 do nothing.
    if (at_transportation_tl.getVisibility() == View.VISIBLE) {

      AirportBusListFragment airportBusListFragment;
      switch (tab.getPosition()) {
        case 0: //최근
          TanDInfo tandDInfo1 = new TanDInfo("click", "search_intercity_auto_history");
          TandDUtils.getInstance().sendTanDLog(tandDInfo1);
          at_airportbus_search_vp.setCurrentItem(tab.getPosition());
          // Both cases take the fragment at index 1 of the pager adapter: tab 0 sets mode 1 on it,
          // and tab 1 sets mode 2 and then refreshes it.
          airportBusListFragment = (AirportBusListFragment) airportbusSearchPagerAdapter.getItem(1);
          airportBusListFragment.setMode(1);
          break;
        case 1: //관심
          TanDInfo tandDInfo2 = new TanDInfo("click", "search_intercity_auto_bookmark");
          TandDUtils.getInstance().sendTanDLog(tandDInfo2);
          at_airportbus_search_vp.setCurrentItem(tab.getPosition());
          airportBusListFragment = (AirportBusListFragment) airportbusSearchPagerAdapter.getItem(1);
          airportBusListFragment.setMode(2);
          airportBusListFragment = (AirportBusListFragment) airportbusSearchPagerAdapter.getItem(1);
          airportBusListFragment.onRefresh();
          break;
      }

    }

  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {

  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {

  }

  @Override
  public void refreshSearchListView(AirportBusSearchListInfo airportBusSearchListInfo) {
    LogUtil.d("");

    // Hides the overlay first, so even a null response clears it.
    rel_loading.setVisibility(View.GONE);

    if (airportBusSearchListInfo == null) {
      return;
    }

    //결과 값 null -> 검색 개수에 따라서 UI 노출 처리 (No Result)

    if (airportBusSearchListInfo.getBody() != null) {
      ArrayList<AirportBusSearchListInfo.Body.AirportBus> airportBusSearchList = airportBusSearchListInfo.getBody().getAirportBusList();
      LogUtil.d("getAirportBusList: " + airportBusSearchListInfo.getBody().getAirportBusList().size());

      // An empty list hides the RecyclerView and shows the empty text, while a non-empty one gets
      // a new layout manager and a new mode-2 adapter on every response.
      if (airportBusSearchList.size() == 0) {
        airportBusSearchList.clear();
        inSearchLv.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
      } else {
        empty.setVisibility(View.GONE);
        inSearchLv.setVisibility(View.VISIBLE);

        LinearLayoutManager lm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        inSearchLv.setLayoutManager(lm);

        adapter = new AirportLimousineRecyclerAdapter(context, 2);
        adapter.setAirportBusSearchList(airportBusSearchList);
        inSearchLv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public Context getActivityContext() {
    return null;
  }
}
