/*
 * Lets the user pick a route start or end point, then returns its name, coordinates, traffic type
 * and POI id to the caller through setResult and finishes. One swipe-menu list shows recent route
 * history, favorites or keyword search results, and viewMode records which one is shown. onCreate
 * asks FavoritePresenter for transport favorites. completeFavoritesTransList then fetches place
 * favorites, and that response draws the history list. Typing waits 500 ms before
 * setAutoCompleteItem sends a search through UnifiedSearchPresenter, and the results arrive in
 * refreshRecommandRankView or completeSearchKeywordAPI. isSearching gates those callbacks, and the
 * StaticValue start, end and my-location fields are shared with other screens.
 */
package com.lordazo.subway.view.activity.routesearch;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.flurry.android.FlurryAgent;
import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.bookmark.BookMarkHotPlaceDTO;
import com.lordazo.subway.model.dto.route.RouteSearchDTO;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.network.vo.CurrentLocationInfo;
import com.lordazo.subway.network.vo.FavoritesAirportbusListInfo;
import com.lordazo.subway.network.vo.FavoritesBothInfo;
import com.lordazo.subway.network.vo.FavoritesListInfo;
import com.lordazo.subway.network.vo.FavoritesListPlaceInfo;
import com.lordazo.subway.network.vo.SearchHotPlaceListInfo;
import com.lordazo.subway.network.vo.SearchInfo;
import com.lordazo.subway.util.MyToast;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.util.db.SearchHistorySQLOperator;
import com.lordazo.subway.util.LocationHelper;
import com.lordazo.subway.util.etc.LogUtil;
import com.lordazo.subway.view.activity.subway.search.UnifiedSearchContract;
import com.lordazo.subway.view.activity.subway.search.UnifiedSearchPresenter;
import com.lordazo.subway.view.adapter.SearchFavAutoCompleteAdapter;
import com.lordazo.subway.view.adapter.route.RouteSearchRecentAdapter;
import com.lordazo.subway.view.common.FavoriteContract;
import com.lordazo.subway.view.common.FavoritePresenter;
import com.lordazo.subway.dialog.DialogFactory;
import com.lordazo.subway.dialog.LoadingDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The two presenters report back through the complete and refresh methods below, and this class is
 * also the list's item click listener.
 */
public class RouteSearchActivity extends FragmentActivity implements RouteSearchContract.View,
                                                                     UnifiedSearchContract.View,
                                                                     FavoriteContract.View,
                                                                     AdapterView.OnItemClickListener {

  /**
   * Sends the screen-view analytics event on every resume, not only on the first creation.
   */
  @Override
  protected void onResume() {
    super.onResume();;
    TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "directions_search"));
  }

  /**
   * ButterKnife fills these views in onCreate, so none of them may be used before ButterKnife.bind
   * runs.
   */
  @BindView(R.id.in_route_search_ed)
  EditText inRouteSearchEd;
  @BindView(R.id.in_search_lv)
  SwipeMenuListView inSearchLv;
  @BindView(R.id.rl_favorites)
  RelativeLayout rl_favorites;
  @BindView(R.id.rl_mylocation)
  RelativeLayout rl_mylocation;
  @BindView(R.id.v_fav_indicator)
  View v_fav_indicator;
  @BindView(R.id.v_location_indicator)
  View v_location_indicator;
  @BindView(R.id.rl_route_search_back)
  RelativeLayout rl_route_search_back;

  /**
   * Holds the pending 500 ms search runnable. beforeTextChanged removes all of its callbacks, so
   * only the runnable posted after the last keystroke can fire.
   */
  final Handler delayHandler = new Handler();
  /**
   * Used by changeList to defer the history render or favorites request until the current call has
   * returned.
   */
  final android.os.Handler handler = new android.os.Handler();
  InputMethodManager imm;
  /**
   * Starts as the text passed in by the caller, is overwritten by the query text, and ends as the
   * chosen name returned as KEY_ROUTE_SEARCH.
   */
  String strValue = "";
  /**
   * Read from KEY_ROUTE_TYPE. "KEY_ROUTE_START" selects the departure hint, clears
   * StaticValue.startLocation and returns KEY_ROUTE_START_ID; other values take the destination
   * paths.
   */
  String strType = "";
  /**
   * lng and lat stay empty until a row or the current location is chosen. When lng is still empty,
   * onClickClose falls back to the StaticValue location.
   */
  String lng = "";
  String lat = "";
  /**
   * The selected item's type code, which onClickClose maps to a traffic type. Favorites clicks
   * leave it unchanged, so the default "4" is returned as "5".
   */
  String type = "4";
  String poiId = "";
  SearchFavAutoCompleteAdapter adapter;
  TextWatcher textWatcher;
  /**
   * Rows of search mode. Both search callbacks clear and refill it, and onItemClick reads it by
   * position while viewMode is 2.
   */
  ArrayList<RouteSearchDTO> autoCompleteItems = new ArrayList<>();
  private UnifiedSearchPresenter presenter;
  FavoritePresenter presenter_favorite;
  /**
   * True while a typed query is in flight. The search callbacks drop their results when it is
   * false, and setAutoCompleteItem sends nothing when it is false.
   */
  boolean isSearching = false;
  int viewMode = 0;             //0:최근검색어 1: 즐겨찾기 2: 검색목록
  RouteSearchRecentAdapter recentAdapter;
  /**
   * Indexed by list position in the swipe handlers and in onItemClick mode 0, so it must stay in
   * step with recentAdapter.
   */
  ArrayList<SearchHistorySQLOperator.HistoryInfo> historyInfoList;
  ArrayList<SearchInfo.Body.SearchList> searchKeywordList;
  /**
   * Transport favorites first, then place favorites appended by the place response. onItemClick
   * mode 1 reads it by position, and the history adapter also receives it.
   */
  ArrayList<FavoritesBothInfo> mFavList = new ArrayList<>();
  /**
   * Starts true in onCreate and again in onPause; the favorites toggle clears it. While it is
   * true, the next place-favorites response shows the recent-history list and clears it. Only later
   * responses show the favorites list.
   */
  boolean isFirstCall = true;

  /**
   * Builds two swipe buttons per history row: a favorite button at index 0 and a red delete button
   * at index 1. Rows of view type 0 get a grey favorite button and rows of view type 1 a yellow
   * one.
   */
  SwipeMenuCreator creator = new SwipeMenuCreator() {

    @Override
    public void create(SwipeMenu menu) {

      // View types other than 0 and 1 get no buttons.
      switch (menu.getViewType()) {
        case 0:
          createMenu1(menu);
          break;
        case 1:
          createMenu2(menu);
          break;
      }
    }

    private void createMenu1(SwipeMenu menu) {
      SwipeMenuItem item1 = new SwipeMenuItem(
        getApplicationContext());
      item1.setBackground(new ColorDrawable(Color.rgb(0x7B, 0x7B,
        0x7B)));
      // The width comes from the label text through Utils.getStringToDP, so a longer translated
      // label gives a wider button.
      item1.setWidth(Utils.getStringToDP(getString(R.string.st_favorite)));
      item1.setTitle(getString(R.string.st_favorite));
      item1.setTitleSize(13);
      item1.setTitleColor(Color.WHITE);
      menu.addMenuItem(item1);

      SwipeMenuItem item2 = new SwipeMenuItem(
        getApplicationContext());
      item2.setBackground(new ColorDrawable(Color.rgb(0xF3, 0x1F,
        0x1F)));
      item2.setWidth(Utils.getStringToDP(getString(R.string.st_delete)));
      item2.setTitle(getString(R.string.st_delete));
      item2.setTitleSize(13);
      item2.setTitleColor(Color.WHITE);
      menu.addMenuItem(item2);
    }

    private void createMenu2(SwipeMenu menu) {
      SwipeMenuItem item1 = new SwipeMenuItem(
        getApplicationContext());
      item1.setBackground(new ColorDrawable(Color.rgb(0xF7, 0xB5,
        0x00)));
      item1.setWidth(Utils.getStringToDP(getString(R.string.st_favorite)));
      item1.setTitle(getString(R.string.st_favorite));
      item1.setTitleSize(13);
      item1.setTitleColor(Color.WHITE);
      menu.addMenuItem(item1);

      SwipeMenuItem item2 = new SwipeMenuItem(
        getApplicationContext());
      item2.setBackground(new ColorDrawable(Color.rgb(0xF3, 0x1F,
        0x1F)));
      item2.setWidth(Utils.getStringToDP(getString(R.string.st_delete)));
      item2.setTitle(getString(R.string.st_delete));
      item2.setTitleSize(13);
      item2.setTitleColor(Color.WHITE);
      menu.addMenuItem(item2);
    }
  };

  /**
   * Views are bound before the click listener is set. The loading dialog stays up until a
   * favorites callback dismisses it, and changeList with viewMode 0 draws history right away,
   * before any favorites arrive.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_route_search);
    ButterKnife.bind(this);
    inSearchLv.setOnItemClickListener(this);

    presenter = new UnifiedSearchPresenter(this);
    presenter.onStartPresenter();
    presenter_favorite = new FavoritePresenter(this);
    isFirstCall = true;
    try {
      // Shows the dialog only if it is not already showing. Any exception from the dialog is
      // printed and creation carries on.
      if (!LoadingDialog.getLoadingDialog(this).isShowing()) {
        LoadingDialog.getLoadingDialog(this).show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Starts the favorites chain. Because isFirstCall is true, the place-favorites response at its
    // end draws history again with mFavList filled.
    presenter_favorite.callFavoritesList(StaticValue.getLangSelCd());
    initView();
    changeList();
  }

  /**
   * Clearing isSearching makes any search response that arrives later be dropped. Setting
   * isFirstCall makes the next place-favorites response draw history.
   */
  @Override protected void onPause() {
    super.onPause();
    isSearching = false;
    isFirstCall = true;
    try {
      Utils.hideSoftKeyboard(this, inRouteSearchEd);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //0 :최근검색  1:즐겨찾기  2: 검색
  public void changeList() {
    switch (viewMode) {
      case 0:
        handler.post(new Runnable() {
          @Override
          public void run() {
            RouteSearchRecentListView();
          }
        });
        v_fav_indicator.setSelected(false);
        break;
      case 1:
        // Must be cleared before the request is posted. Otherwise the place-favorites response
        // would take the first-call path and draw history instead of favorites.
        isFirstCall = false;
        LoadingDialog.getLoadingDialog(this).show();
        handler.post(new Runnable() {
          @Override
          public void run() {
            presenter_favorite.callFavoritesList(StaticValue.getLangSelCd());
          }
        });
        v_fav_indicator.setSelected(true);
        break;
      case 2:
        // With empty text, search mode only clears the favorites indicator and leaves the list as
        // it was.
        if (!inRouteSearchEd.getText().toString().equals("")) {
          if (autoCompleteItems != null && autoCompleteItems.size() != 0) {
            adapter.updateSearchItems(autoCompleteItems);
          } else {
            // No stored rows, so a new search is tried. It sends nothing unless isSearching is
            // true.
            setAutoCompleteItem();
          }
        }
        v_fav_indicator.setSelected(false);
        break;
    }
  }

  @Override
  public void initView() {

    textWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Each edit marks a search as in progress and cancels the debounced search from the
        // previous keystroke.
        isSearching = true;
        if (isSearching) {
          delayHandler.removeCallbacksAndMessages(null);
        }
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count 0 means the edit inserted nothing, as with a deletion, so the current mode's list
        // is drawn again. For example, going from "abc" to "ab" in mode 2 re-shows the stored rows
        // before a new search is scheduled.
        if (count == 0) {
          changeList();
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
        // One or zero characters: a toast asks for at least two letters and no search is sent.
        // Empty text goes back to history unless the favorites indicator is selected.
        if (inRouteSearchEd.getText().toString().length() <= 1) {
          isSearching = false;
          MyToast.showShort(RouteSearchActivity.this, getString(R.string.st_least_two_letters));
          if (inRouteSearchEd.getText().toString().length() == 0) {
            if (!v_fav_indicator.isSelected()) {
              viewMode = 0; //최근검색어
            }
            changeList();
          }
        } else {
          isSearching = true;
          if (v_fav_indicator.isPressed()) {
            v_fav_indicator.setSelected(false);
          }
          if (inRouteSearchEd.getText().toString().length() == 0) {
            isSearching = false;
            if (!v_fav_indicator.isSelected()) {
              viewMode = 0; //최근검색어
            }
            changeList();
          } else {
            // Two or more characters switch to search mode and schedule the search 500 ms later.
            // Typing "a", "b", "c" quickly sends one search, for "abc", 500 ms after the "c".
            viewMode = 2;
            delayHandler.postDelayed(new Runnable() {
              @Override
              public void run() {
                setAutoCompleteItem();
              }
            }, 500);
          }
        }
      }
    };

    // Reads the caller's bundle under KEY_BUNDLE_DATA. The text is set before the watcher is
    // attached at the end of this method, so prefilling does not trigger the watcher.
    if(getIntent() != null ){
      if (getIntent().getBundleExtra("KEY_BUNDLE_DATA") != null) {
        Bundle bundle = getIntent().getBundleExtra("KEY_BUNDLE_DATA");
        strType = bundle.getString("KEY_ROUTE_TYPE");
        strValue = bundle.getString("KEY_ROUTE_SEARCH");

        LogUtil.d("타입 : " + strType + "| strValue : " + strValue);

        inRouteSearchEd.setText(strValue);
        inRouteSearchEd.setSelection(0);
        inRouteSearchEd.requestFocus();
        if (strType.equals("KEY_ROUTE_START")) {
          inRouteSearchEd.setHint(R.string.st_input_departure);
        } else {
          inRouteSearchEd.setHint(R.string.st_input_destination);
        }

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard's visibility rather than forcing it to a fixed state.
        imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 1);

        // isSearching is still false here, so this call only sets viewMode to 2 and stores the
        // text. No request is sent.
        if (strValue.length() > 0) {
          setAutoCompleteItem();
        }
      }
    }


    inRouteSearchEd.addTextChangedListener(textWatcher);
    // The keyboard's search action runs the search at once instead of waiting 500 ms. It still
    // passes through the isSearching gate.
    inRouteSearchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          setAutoCompleteItem();
          return true;
        }
        return false;
      }
    });
  }

  /**
   * 최근 검색어 새로고침
   */
  private void RouteSearchRecentRefresh() {
    if (recentAdapter != null) {
      recentAdapter.notifyDataSetChanged();
    }
  }

  /**
   * 최근 검색어 목록
   */
  private void RouteSearchRecentListView() {
    // Loads history rows of category "2", the same category that onItemClick writes, filtered by
    // the current language code.
    historyInfoList = SearchHistorySQLOperator.get(getActivityContext()).selectRecentTypeList("2", Utils.getLangCode());
    int historyCnt = historyInfoList.size();
    LogUtil.d("RouteSearch historyCnt = " + historyCnt);
    // With no history, the empty view shows the no-recent-search message and no adapter is set.
    if (historyCnt > 0) {
      recentAdapter = new RouteSearchRecentAdapter(this, historyInfoList,mFavList);
      inSearchLv.setAdapter(recentAdapter);
      LogUtil.d("recentAdapter :" + recentAdapter.getCount());
      recentAdapter.notifyDataSetChanged();
      findViewById(R.id.emptyView).setVisibility(View.GONE);

      //Swipe 이벤트 추가. 저장. 삭제
      inSearchLv.setMenuCreator(creator);
      inSearchLv
        .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
          @Override
          public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
            // The row's history type is converted once through Utils.convHistoryToParam and passed
            // to the favorites calls below.
            String trValue = Utils.convHistoryToParam(historyInfoList.get(position).getType());
            switch (menu.getViewType()) {
              case 0:
                //첫번째 메뉴 :저장
                switch(index) {
                  case 0:
                    // Adds the row as a transport favorite using its id, keyword and coordinates,
                    // then logs the click with the POI id.
                    presenter_favorite.callAddFavoritesTrans(
                      String.valueOf(historyInfoList.get(position).getId())
                      , trValue
                      , historyInfoList.get(position).getKeyword()
                      , historyInfoList.get(position).getId()
                      , String.valueOf(historyInfoList.get(position).getLng())
                      , String.valueOf(historyInfoList.get(position).getLat()));
                    //Directions 즐겨찾기 적용
                    TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "directions_search_mylocation_bookmark","poi_ID", historyInfoList.get(position).getId()));
                    break;
                  case 1:

                    // 두번째 메뉴 삭제
                    //Directions 삭제버튼 클릭
                    TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "directions_search_bookmark_delete"));

                    // Deletes from the database by keyword, then removes the row at the same
                    // position so the list and the adapter stay aligned.
                    SearchHistorySQLOperator.get(getActivityContext()).deleteHistory(historyInfoList.get(position).getKeyword());
                    historyInfoList.remove(position);
                    historyInfoList.trimToSize();
                    recentAdapter.notifyDataSetChanged();
                    break;
                }
                break;
              case 1:
                switch(index){
                  case 0:
                    //첫번째 메뉴 :저장
                    presenter_favorite.callAddFavoritesTrans(
                      String.valueOf(historyInfoList.get(position).getId())
                      , trValue
                      , historyInfoList.get(position).getKeyword()
                      , historyInfoList.get(position).getId()
                      , String.valueOf(historyInfoList.get(position).getLng())
                      , String.valueOf(historyInfoList.get(position).getLat()));

                    // On rows of view type 1, the favorite button sends an add and then a delete.
                    // For types "5" and "6" the delete key is trValue followed by "|" and the id,
                    // so an id of 12 gives trValue + "|12". Other types send the bare id.
                    if(historyInfoList.get(position).getType().equals("5") ||
                      historyInfoList.get(position).getType().equals("6")) {
                      presenter_favorite.callDeleteFavoritesTrans(trValue, false, trValue + "|" + historyInfoList.get(position).getId());
                    }else{
                      presenter_favorite.callDeleteFavoritesTrans(trValue, false, historyInfoList.get(position).getId());
                    }

                    break;
                  case 1:
                    // 두번째 메뉴 삭제

                    //Directions 삭제버튼 클릭
                    TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "directions_search_bookmark_delete"));

                    SearchHistorySQLOperator.get(getActivityContext()).deleteHistory(historyInfoList.get(position).getKeyword());
                    historyInfoList.remove(position);
                    historyInfoList.trimToSize();
                    recentAdapter.notifyDataSetChanged();
                    break;
                }
                break;
            }
            // Returning false does not consume the click, so the library may close the opened
            // menu.
            return false;
          }
        });

      // Swipe 방향
      inSearchLv.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

    } else {
      ((TextView)findViewById(R.id.tv_empty)).setText(getString(R.string.st_noresult_latelysearch));
      findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
    }
  }

  /**
   * Description : 목록 조회
   */
  public void setAutoCompleteItem() {

    if (!NetworkUtil.IsAliveNetwork(this)) {
      return;
    }

    viewMode = 2;
    strValue = inRouteSearchEd.getText().toString();

    if (!isSearching) return;

    if (strValue.length() != 0) {
      try {

        // Clears the stored coordinate for this side. If the user then closes without choosing a
        // row, onClickClose's fallback hits the null, the exception is caught and empty
        // coordinates are returned.
        if (strType.equals("KEY_ROUTE_START")) {
          StaticValue.startLocation = null;
        } else {
          StaticValue.endLocation = null;
        }
        // The request carries the typed text and the current isSearching flag. Its results come
        // back through the view callbacks.
        presenter.callUnifiedSearchList("1", Utils.getLangCode(), strValue, "", "", "", isSearching, 6003);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Also runs when the back button is pressed, so RESULT_OK is returned with whatever is currently
   * selected, which may be the untouched prefilled text.
   */
  @OnClick(R.id.rl_route_search_back) @Override public void onClickClose() {
    LogUtil.d("");

    isSearching = false;
    try {
      // Coordinates not set by a selection are taken from the StaticValue location for this side.
      // A null location is caught, and lng and lat stay empty.
      if (lng.equals("")) {
        if (strType.equals("KEY_ROUTE_END")) {
          lng = StaticValue.endLocation.X;
          lat = StaticValue.endLocation.Y;
        } else {
          lng = StaticValue.startLocation.X;
          lat = StaticValue.startLocation.Y;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Maps the item type to the traffic type returned to the caller: "0" becomes "4", "2" becomes
    // "0", "4" becomes "5", and "1" or any other code is passed unchanged, so "3" stays "3".
    String traffic_type = type;
    if (traffic_type.equals("0")) {
      traffic_type = "4";
    } else if (traffic_type.equals("1")) {
      traffic_type = "1";
    } else if (traffic_type.equals("2")) {
      traffic_type = "0";
    } else if (traffic_type.equals("4")) {
      traffic_type = "5";
    }

    Intent intent = new Intent();
    intent.putExtra("KEY_ROUTE_TYPE", strType);
    intent.putExtra("KEY_ROUTE_SEARCH", strValue);
    intent.putExtra("KEY_ROUTE_LNG", lng);
    intent.putExtra("KEY_ROUTE_LAT", lat);
    intent.putExtra("KEY_ROUTE_TRAFFIC_TYPE", traffic_type);
    // The POI id goes under a key for the start or the end side. Any other strType returns no id.
    if (strType.equals("KEY_ROUTE_START")) {
      intent.putExtra("KEY_ROUTE_START_ID", poiId);
    } else if (strType.equals("KEY_ROUTE_END")) {
      intent.putExtra("KEY_ROUTE_END_ID", poiId);
    }
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    setResult(RESULT_OK, intent);
    RouteSearchActivity.this.finish();
    // Called after finish so the closing transition has no animation.
    overridePendingTransition(0, 0);
    // Hides the keyboard if it was shown implicitly, as it is when this screen's caller prefilled
    // text.
    imm = (InputMethodManager) getSystemService(RouteSearchActivity.this.INPUT_METHOD_SERVICE);
    imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
  }

  /**
   * The position indexes the list that belongs to viewMode, so viewMode must match the adapter
   * currently on the list.
   */
  @Override
  public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
    switch (viewMode) {
      case 0:
        // A history row supplies every returned field, including type and POI id, then the screen
        // closes.
        SearchHistorySQLOperator.HistoryInfo info = historyInfoList.get(position);

        strValue = info.getKeyword();
        lng = info.getLng();
        lat = info.getLat();
        type = info.getType();
        poiId = info.getId();

        //Directions 최근저장 위치 선택
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "directions_search_mylocation_list","poi_ID", poiId));

        onClickClose();
        break;
      case 1:

        FavoritesBothInfo favInfo = mFavList.get(position);

        // Transport favorites return their POI name as the label. Place favorites return their
        // name, and null coordinates become "0".
        if(favInfo.isTrans()) {
          strValue = favInfo.getPoi();
          lng = favInfo.getLngit();
          lat = favInfo.getLatit();
        }else{

          strValue = favInfo.getName();

          if (favInfo.getLngit() == null) {
            lng = "0";
          } else {
            lng = favInfo.getLngit();
          }

          if (favInfo.getLatit() == null) {
            lat = "0";
          } else {
            lat = favInfo.getLatit();
          }
        }

        // Only transport favorites are written to route history. Chosen places are not saved.
        if(favInfo.isTrans()) {
          SearchHistorySQLOperator.get(getActivityContext())
            .insertHistory("2", favInfo.getFavoritesId(), favInfo.getPoi(), favInfo.getType(), favInfo.getLngit(), favInfo.getLatit(), Utils.getLangCode());
        }

        onClickClose();
        break;
      case 2:
        // Guards against a click before any search rows exist.
        if (autoCompleteItems.size() == 0) return;
        RouteSearchDTO dto = autoCompleteItems.get(position);
        strValue = dto.getInfo().getPoi();
        lng = dto.getInfo().getLngit();
        lat = dto.getInfo().getLatit();
        type = dto.getInfo().getType();
        poiId = dto.getInfo().getPdId();

        // db 저장
        SearchHistorySQLOperator.get(getActivityContext())
          .insertHistory("2", dto.getInfo().getPdId(), dto.getInfo().getPoi(), dto.getInfo().getType(),
            dto.getInfo().getLngit(), dto.getInfo().getLatit(), Utils.getLangCode());

        //flurry 관련 코드
        String flurryKey = "";
        String tandKey = "";

        // Both analytics keys are chosen by side. Any other strType sends empty keys and logs no
        // Flurry event.
        if (strType.equalsIgnoreCase("KEY_ROUTE_START")) {
          flurryKey = "1";
          tandKey = "C1";
          FlurryAgent.logEvent("길찾기_출발지_" + dto.getInfo().getPoi());

        } else if (strType.equalsIgnoreCase("KEY_ROUTE_END")) {
          flurryKey = "2";
          tandKey = "C2";
          FlurryAgent.logEvent("길찾기_도착지_" + dto.getInfo().getPoi());
        }

        // Records the chosen keyword through the presenter. The ARS id is sent only when the type
        // contains "1", so type "1" sends it and type "4" sends "".
        presenter.callSearchInsertKeyword(
          Utils.getLangCode(),
          "1",
          "",
          dto.getInfo().getType(),
          dto.getInfo().getConnType(),
          dto.getInfo().getPdId(),
          dto.getInfo().getPoi(),
          dto.getInfo().getAddr(),
          dto.getInfo().getLngit(),
          dto.getInfo().getLatit(),
          dto.getInfo().getType().contains("1")?dto.getInfo().getArsID():"",
          flurryKey,
          tandKey,
          5);

        // Closes at once without waiting for the keyword record to finish.
        onClickClose();
        break;
    }
  }

  /**
   * Logs the menu use and starts the location lookup. The screen finishes later, in that request's
   * response.
   */
  @OnClick(R.id.rl_mylocation) @Override public void onClickPosition() {

    insertRouLogcityService();
    getAddressWithGPS();
    if (strType.equalsIgnoreCase("KEY_ROUTE_START")) {
      FlurryAgent.logEvent("길찾기_출발지_현위치");
    } else if (strType.equalsIgnoreCase("KEY_ROUTE_END")) {
      FlurryAgent.logEvent("길찾기_도착지_현위치");
    }

    TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "directions_search_mylocation"));
  }

  /**
   * Toggles the favorites list. lastMode remembers the mode that was shown before.
   */
  @OnClick(R.id.rl_favorites) @Override public void onClickBookmark() {
    v_location_indicator.setSelected(false);
    if (strType.equalsIgnoreCase("KEY_ROUTE_START")) {
      FlurryAgent.logEvent("길찾기_출발지_즐겨찾기");
    } else if (strType.equalsIgnoreCase("KEY_ROUTE_END")) {
      FlurryAgent.logEvent("길찾기_도착지_즐겨찾기");
    }

    //TanD : 즐겨찾기 클릭
    TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "directions_search_bookmark"));

    try {
      Utils.hideSoftKeyboard(this, inRouteSearchEd);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // From mode 2 the first press saves lastMode 2 and shows favorites. A second press restores
    // mode 2 and re-shows the stored search rows.
    switch (viewMode) {
      case 0:
      case 2:
        lastMode = viewMode;
        viewMode = 1; //즐겨찾기
        changeList();
        break;
      case 1:
        viewMode = lastMode;
        changeList();
        break;
    }
  }

  /**
   * The dialog is dismissed before super.onStop. Both lists are then emptied, so returning to
   * search mode sends a new request.
   */
  @Override
  protected void onStop() {
    try {
      if (LoadingDialog.getLoadingDialog(this).isShowing()) {
        LoadingDialog.getLoadingDialog(this).dismiss();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onStop();
    autoCompleteItems.clear();
    mFavList.clear();
  }

  @Override
  public void completeSearchKeywordAPI(SearchInfo searchInfo) {
    // Drops the response unless a typed search is in flight, so results for text already cleared
    // are not shown.
    if (!isSearching) return;

    autoCompleteItems.clear();
    if (searchInfo != null) {
      ArrayList<SearchInfo.Body.SearchList> searchList = searchInfo.getBody().getSearchList();
      if (searchList != null && searchList.size() > 0) {
        for (SearchInfo.Body.SearchList item : searchList) {
          // Each result becomes a row of type 2 tagged with the query text that was current when
          // the response arrived.
          autoCompleteItems.add(new RouteSearchDTO(2, item.getType(), strValue, false, item));
        }
      }

      // updateSearchItems depends on adapter having already been created, as
      // refreshRecommandRankView does.
      runOnUiThread(new Runnable() {
        @Override public void run() {
          // Zero or one row is shown only while the network is up. Two or more rows are always
          // shown.
          if (autoCompleteItems.size() <= 1) {
            //아무것도 없을때. 그냥 출력.
            if (NetworkUtil.IsAliveNetwork(RouteSearchActivity.this)) {
              adapter.updateSearchItems(autoCompleteItems);
            }
          } else {
            adapter.updateSearchItems(autoCompleteItems);
          }
          // isSearching is cleared both here and after posting, so any response after this one is
          // dropped until the next edit.
          isSearching = false;
        }
      });
      isSearching = false;
    } else {
      // A null response only dismisses the loading dialog, and the list keeps its old rows.
      LoadingDialog.getLoadingDialog(this).dismiss();
    }
  }

  /**
   * 목록 새로고침
   */
  @Override
  public void refreshRecommandRankView(SearchInfo info, int viewType) {
    // Unlike completeSearchKeywordAPI, this callback never clears isSearching, so later responses
    // are still accepted.
    if (!isSearching) return;

    autoCompleteItems.clear();
    if (info != null) {
      searchKeywordList = info.getBody().getSearchList();
      // An empty or missing result list shows the no-result message. A null info leaves the empty
      // view unchanged and draws an empty list.
      if (searchKeywordList != null && searchKeywordList.size() > 0) {
        findViewById(R.id.emptyView).setVisibility(View.GONE);
        for (SearchInfo.Body.SearchList item : searchKeywordList) {
          autoCompleteItems.add(new RouteSearchDTO(2, item.getType(), strValue, false, item));
        }
      } else {
        ((TextView) findViewById(R.id.tv_empty)).setText(getString(R.string.st_no_result_search_find));
        findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
      }
    }

    // Search rows have no swipe buttons, so the history menu creator is removed.
    inSearchLv.setMenuCreator(null);
    inSearchLv.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

    // A new adapter is built on each response. With zero or one row and no network, the old
    // adapter stays on the list.
    if (autoCompleteItems.size() <= 1) {
      //아무것도 없을때. 그냥 출력.
      if (NetworkUtil.IsAliveNetwork(this)) {
        adapter = new SearchFavAutoCompleteAdapter(RouteSearchActivity.this, autoCompleteItems, null);
        inSearchLv.setAdapter(adapter);
      }
    } else {
      adapter = new SearchFavAutoCompleteAdapter(RouteSearchActivity.this, autoCompleteItems, null);
      inSearchLv.setAdapter(adapter);
    }
  }

  /**
   * The mode shown before favorites, which the second favorites tap brings back.
   */
  int lastMode = 0;
  /**
   * The label chosen from the current-location response and returned as KEY_ROUTE_SEARCH.
   */
  String address = "";

  private void getAddressWithGPS() {
    try {
      Utils.hideSoftKeyboard(this, inRouteSearchEd);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Stored before the network check, so completeFavoritesTransList can use this location for
    // place favorites even when no lookup follows.
    StaticValue.myLocation = LocationHelper.getInstance(this).getLocation();

    if (!NetworkUtil.IsAliveNetwork(this)) {
      return;
    }
    LoadingDialog.getLoadingDialog(this).show();
    final String langSelCd = Utils.getLangCode();
    Object object = Utils.getLocation(this);

    // When Utils.getLocation returns a Dialog, it is shown and lng and lat keep their previous
    // values. When it returns a Location, the coordinates are read from StaticValue.myLocation.
    if (object instanceof Dialog) {
      Dialog dig = (Dialog) object;
      dig.show();
    } else if (object instanceof Location) {
      lat = String.valueOf(StaticValue.myLocation.getLatitude());
      lng = String.valueOf(StaticValue.myLocation.getLongitude());
    }

    // Sends longitude first, as in "127.0,37.5". With no coordinates set, the string is just ",".
    String locationXY = lng + "," + lat;
    RetrofitClient.get2().postSearchCurrentLocation(StaticValue.getLangSelCd(), locationXY)
      .enqueue(new Callback<CurrentLocationInfo>() {
        @Override
        public void onResponse(Call<CurrentLocationInfo> call, Response<CurrentLocationInfo> response) {
          LoadingDialog.getLoadingDialog(RouteSearchActivity.this).dismiss();

          try {
            CurrentLocationInfo.Body.Location info = response.body().getBody().getLocation();
            // The dialog was already dismissed, so a missing location ends quietly and leaves the
            // screen open.
            if (info == null) return;

            String currentLocation = info.getPoi();
            String currentLocationRoadAddr = info.getRoadNameAddr();
            String currentLocationAddr = info.getOldAddr();

            // Language codes "01" and "02" prefer a non-empty POI name. After that, the road
            // address is used only when the old address is null: road "A" with old "B" gives "B",
            // and road "A" with old null gives "A".
            if (langSelCd.equals("01") || langSelCd.equals("02")) {
              if (currentLocation != null && currentLocation.length() > 0) {
                address = currentLocation;
              } else if (currentLocationRoadAddr != null && currentLocationAddr == null) {
                address = currentLocationRoadAddr;
              } else if (currentLocationRoadAddr == null && currentLocationAddr != null) {
                address = currentLocationAddr;
              } else {
                address = currentLocationAddr;
              }
            } else {
              if (currentLocationRoadAddr != null && currentLocationAddr == null) {
                address = currentLocationRoadAddr;
              } else if (currentLocationRoadAddr == null && currentLocationAddr != null) {
                address = currentLocationAddr;
              } else {
                address = currentLocationAddr;
              }
            }
            LogUtil.d("currentLocation : " + currentLocation + ", " + currentLocationRoadAddr + ", " + currentLocationAddr);
            // The server's coordinates replace the device coordinates in the result.
            lng = String.valueOf(info.getLng());
            lat = String.valueOf(info.getLat());

            Intent intent = new Intent();
            intent.putExtra("KEY_ROUTE_TYPE", strType);
            intent.putExtra("KEY_ROUTE_SEARCH", address);
            intent.putExtra("KEY_ROUTE_LNG", lng);
            intent.putExtra("KEY_ROUTE_LAT", lat);
            // Current location is always returned with traffic type "3", regardless of type.
            intent.putExtra("KEY_ROUTE_TRAFFIC_TYPE", "3");
            if (strType.equals("KEY_ROUTE_START")) {
              intent.putExtra("KEY_ROUTE_START_ID", poiId);
            } else if (strType.equals("KEY_ROUTE_END")) {
              intent.putExtra("KEY_ROUTE_END_ID", poiId);
            }
            // The result is set and the activity finished before the posted runnable fills the
            // search box and shows the toast.
            setResult(RESULT_OK, intent);
            RouteSearchActivity.this.finish();

            LogUtil.d(address);
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                inRouteSearchEd.setText(address);
                MyToast.showShort(RouteSearchActivity.this, getString(R.string.st_toast_my_location));
              }
            });
          } catch (Exception e) {
            e.printStackTrace();
            LoadingDialog.getLoadingDialog(RouteSearchActivity.this).dismiss();
          }
        }

        @Override
        public void onFailure(Call<CurrentLocationInfo> call, Throwable t) {
          // On network failure the dialog is dismissed and a notice dialog is built from the
          // application context.
          LoadingDialog.getLoadingDialog(RouteSearchActivity.this).dismiss();
          LogUtil.e(call.toString() + " " + t.toString());
          new DialogFactory(getApplicationContext()).getNoticeDialog_Notitle(R.string.st_error_current_location).show();
        }
      });
  }

  /**
   * Adding or deleting a favorite only dismisses the dialog. The list on screen is not reloaded.
   */
  @Override
  public void completeAddFavoritesTrans() {
    LoadingDialog.getLoadingDialog(this).dismiss();
  }

  @Override
  public void completeDeleteFavoritesTrans() {
    LoadingDialog.getLoadingDialog(this).dismiss();
  }

  @Override
  public void completeAddDeleteFavoritesPlace(int change_size) {
    LoadingDialog.getLoadingDialog(this).dismiss();
  }

  @Override
  public void completeFavoritesTransList(final FavoritesListInfo info) {
    // The dialog is dismissed before the null check, so it closes even when info is null.
    LoadingDialog.getLoadingDialog(this).dismiss();

    if (info == null) {
      return;
    }

    ArrayList<FavoritesListInfo.Body.Favorites.Trans> transArrayList =
      new ArrayList<>();

    // Bus, bus stop, subway and map-POI favorites are merged in that order, and that order sets
    // their positions in mFavList.
    if (info.getBody().getFavorites().getBus() != null){
      LogUtil.d("getBus:"+info.getBody().getFavorites().getBus().size());
      transArrayList.addAll(info.getBody().getFavorites().getBus());
    }
    if (info.getBody().getFavorites().getBusstation() != null) {
      LogUtil.d("getBusstation:"+info.getBody().getFavorites().getBusstation().size());
      transArrayList.addAll(info.getBody().getFavorites().getBusstation());
    }
    if (info.getBody().getFavorites().getSubway()!= null) {
      LogUtil.d("getSubway:"+info.getBody().getFavorites().getSubway().size());
      transArrayList.addAll(info.getBody().getFavorites().getSubway());
    }
    if (info.getBody().getFavorites().getMapPoi() != null) {
      LogUtil.d("getMapPoi:"+info.getBody().getFavorites().getMapPoi().size());
      transArrayList.addAll(info.getBody().getFavorites().getMapPoi());
    }

    // Each response rebuilds the transport part from scratch. Place favorites are appended later
    // by the second request.
    mFavList.clear();
    for(int i=0; i<transArrayList.size();i++){
      mFavList.add(new FavoritesBothInfo(
          transArrayList.get(i).getFavoritesId(),
          transArrayList.get(i).getType(),
          transArrayList.get(i).getFptId(),
          transArrayList.get(i).getPoi(),
          transArrayList.get(i).getAddr(),
          transArrayList.get(i).getLngit(),
          transArrayList.get(i).getLatit(),
          transArrayList.get(i).getRegDate()
      ));
    }

    // Without a stored location the first call requests no place favorites, so mFavList holds only
    // transport favorites. The favorites toggle clears isFirstCall and then requests them with the
    // 0 fallback coordinates below.
    if (StaticValue.myLocation == null && isFirstCall) return;

    // longit starts at 0 and latit is set in the catch. If myLocation is null, the call throws
    // before either value is read, and both end at 0.
    double longit = 0;
    double latit;

    try {
      longit = StaticValue.myLocation.getLongitude();
      latit = StaticValue.myLocation.getLatitude();
    }catch (Exception e){
      e.printStackTrace();
      latit = 0 ;
    }

    String strLatit = String.valueOf(latit);
    String strLongit = String.valueOf(longit);

    // Sends nation, location preference, language, latitude before longitude, and the member id.
    RetrofitClient.get2().getFavoritesPlace(
        PreferenceUtil.getNation(),
        PreferenceUtil.getLocation(),
        Utils.getLangCode(),
        strLatit,
        strLongit,
        StaticValue.user_memberId
    )
        .enqueue(new Callback<FavoritesListPlaceInfo>() {
          @Override
          public void onResponse(Call<FavoritesListPlaceInfo> call, Response<FavoritesListPlaceInfo> response) {
            // A null body adds no places, but the list below is still drawn.
            if (response.body() != null) {
              ArrayList<FavoritesListPlaceInfo.Body.PoiList> placeArrayList
                  = response.body().getBody().getPoiList();

              for(int i=0; i<placeArrayList.size();i++){
                // Place favorites are stored with type "4" and come after all transport favorites.
                mFavList.add(new FavoritesBothInfo(
                    placeArrayList.get(i).getId(),
                    "4",
                    placeArrayList.get(i).getName(),
                    placeArrayList.get(i).getSummary(),
                    placeArrayList.get(i).getThumbImg(),
                    placeArrayList.get(i).getDistance(),
                    placeArrayList.get(i).getViewType()
                ));
              }
            }

            // A response while isFirstCall is set, as after creation, shows recent history
            // (viewMode 0) and clears isFirstCall. Responses to the bookmark toggle show
            // favorites with no swipe menu. If this request fails, isFirstCall stays true and the
            // list is not refreshed.
            if(!isFirstCall){
              // viewMode is set to 1 after drawing, so onItemClick reads mFavList for these rows.
              adapter = new SearchFavAutoCompleteAdapter(getActivityContext(), null, mFavList);
              inSearchLv.setAdapter(adapter);
              inSearchLv.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
              inSearchLv.setMenuCreator(null);

              if(mFavList.size() == 0) {
                ((TextView) findViewById(R.id.tv_empty)).setText(getString(R.string.st_noresult_favirites));
                findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
              }else{
                findViewById(R.id.emptyView).setVisibility(View.GONE);
              }
              viewMode = 1;
            }else{
              viewMode = 0;
              RouteSearchRecentListView();
              isFirstCall = false;
            }
          }

          @Override
          public void onFailure(Call<FavoritesListPlaceInfo> call, Throwable t) {
            // A failure is only logged. The loading dialog was already dismissed and the list
            // stays as it was.
            LogUtil.d("onFailure:"+call.toString() + " " + t.toString());
          }
        });
  }

  /**
   * These contract callbacks do nothing on this screen.
   */
  @Override
  public void completeHotPlaceMarkAPI(BookMarkHotPlaceDTO bookMarkHotPlaceDTO) {
  }

  @Override
  public void completeFavoritesPlaceList(FavoritesListPlaceInfo infoPlace) {
  }

  @Override
  public void completeFavoritesDelete() {
  }

  @Override
  public void completeFavoritesDeleteAll() {
  }

  @Override
  public void completeFavoritesTransDelete() {
  }

  @Override
  public void completeFavoritesPlaceDelete() {
  }

  @Override
  public void completeFavoritesAirPortBus(FavoritesAirportbusListInfo info) {
  }

  /**
   * Used as the context for the history database and the favorites adapter.
   */
  @Override
  public Context getActivityContext() {
    return this;
  }

  @Override
  public void refreshHotPlaceListView(SearchHotPlaceListInfo info, int viewType) {
  }

  private void insertRouLogcityService() {

    // Records use of this menu with StaticValue.LOG_MENU_CODE_21. Both callbacks are empty, so the
    // outcome, success or failure, has no effect on the screen.
    RetrofitClient.get2().insertLogService(Utils.getLangCode(),StaticValue.user_memberId, StaticValue.LOG_MENU_CODE_21,"0").enqueue(new Callback<BaseResponseInfo>() {
      @Override public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {

      }

      @Override public void onFailure(Call<BaseResponseInfo> call, Throwable t) {

      }
    });
  }
}
