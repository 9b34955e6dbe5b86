/*
 * Shows the detail of one bus stop: a web map of the stop, a sliding panel with the stop's name,
 * distance and bookmark state, and a list of its lanes. onCreate reads the stop's name,
 * coordinates and id from the intent, asks the presenter for the regular or airport-bus detail,
 * and loads the map page. When completeSearchBusDetailAPI delivers a response, it is stored in
 * busDetailList and busLaneList, and initView fills the panel and the list. The bottom menu
 * buttons log an analytics event and then share the stop, open a nearby search, open a route to
 * the stop, or toggle its bookmark. The isRouteDetail flag hides the menu and bookmark views and
 * shows a close button instead.
 */
package com.lordazo.subway.view.activity.bus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.bookmark.BookMarkHotPlaceDTO;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.BusDetailInfo;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.etc.LogUtil;
import com.lordazo.subway.util.slidingpanel.RecyclerItemClickListener;
import com.lordazo.subway.util.slidingpanel.SlidingUpPanelLayout;
import com.lordazo.subway.view.activity.nearquest.NearQuestActivity;
import com.lordazo.subway.view.activity.route.RouteActivity;
import com.lordazo.subway.view.activity.webview.BaseWebActivity;
import com.lordazo.subway.view.adapter.bus.BusDetailAdapter;

import java.io.File;
import java.util.ArrayList;

public class BusDetailActivity extends BaseWebActivity implements BusDetailContract.View {

  private Drawable abc;

  /**
   * Created in onCreate before any API call. Every data request goes through it, and results come
   * back through the BusDetailContract.View callbacks.
   */
  private BusDetailPresenter presenter;

  @BindView(R.id.at_busdetail_sliding_ll) SlidingUpPanelLayout slidingLl;
  @BindView(R.id.at_busdetail_bus_info_ll) LinearLayout at_busdetail_bus_info_ll;
  @BindView(R.id.at_busdetail_back_btn) Button atBusdetailBackBtn;
  @BindView(R.id.at_busdetail_bus_info_in) View includeBusPoiLl;
  @BindView(R.id.at_busdetail_bus_info_list) RecyclerView busInfoList;

  @BindView(R.id.wb_map) WebView wb_map;

  @BindView(R.id.in_bus_poi_btn) Button inBusPoiBtn;
  @BindView(R.id.in_bus_poi_info_tv) TextView inBusPoiInfoTv;
  @BindView(R.id.in_bus_poi_time_tv) TextView inBusPoiTimeTv;
  @BindView(R.id.in_bus_poi_favorite_tv) TextView inBusPoiFavoriteTv;
  @BindView(R.id.in_bus_poi_rl) RelativeLayout inBusPoiRl;
  @BindView(R.id.in_bus_poi_close) ImageButton in_bus_poi_close;

  /*---------- bottom menu ----------*/
  @BindView(R.id.btSearch) TextView btSearch;
  @BindView(R.id.btShare) TextView btShare;
  @BindView(R.id.btFavorite) TextView btFavorite;
  @BindView(R.id.btRoute) TextView btRoute;
  @BindView(R.id.bottom_bar) LinearLayout bottom_bar;
  @BindView(R.id.menu_fav_shared) LinearLayout action_menu_fav_shared;
  /*---------- bottom menu ----------*/

  private BusDetailAdapter recyclerAdapter;

  /**
   * Null until the first detail response arrives. onClickBookmark returns early while it is null,
   * but initView dereferences it directly, so initView must only run after
   * completeSearchBusDetailAPI has set it.
   */
  private BusDetailInfo.Body.Result busDetailList;
  private ArrayList<BusDetailInfo.Body.Result.Lane> busLaneList;

  /**
   * These four come straight from the launching intent and are passed unchanged to the map URL,
   * the share text, the nearby search and the route screen.
   */
  private String selectPoiName;
  private String selectPoiLat;
  private String selectPoiLng;
  private String selectPoipdId;

  /**
   * Selects the airport-bus detail API and favorites type "6" instead of the regular API and type
   * "2".
   */
  private boolean isAirportBus;
  /**
   * When true, initView hides the bottom bar, the bookmark count and the favorite/share menu, and
   * shows the panel close button.
   */
  private boolean isRouteDetail;
  private boolean isAddedFavor = false;

  @Override protected void onResume() {
    super.onResume();
    // Sends a view event on every resume, including returns from the activities this screen
    // starts.
    TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "bus_station_details"));
  }

  @Override public void onBackPressed() {
    // Finishes directly rather than calling super, so back always closes this screen after
    // logging.
    TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "bus_station_details_back"));
    finish();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_busdetail);
    // Binding must come before initWebView and the panel listener below, which use the bound
    // fields.
    ButterKnife.bind(this);

    presenter = new BusDetailPresenter(this);
    presenter.onStartPresenter();

    selectPoiName = getIntent().getStringExtra("poiTitle");
    selectPoiLat = getIntent().getStringExtra("lat");
    selectPoiLng = getIntent().getStringExtra("lng");
    selectPoipdId = getIntent().getStringExtra("pdId");

    isAirportBus = getIntent().getBooleanExtra("airportBus", false);
    isRouteDetail = getIntent().getBooleanExtra("routeDetail", false);

    // The detail is requested before the map loads; the panel is filled later, in
    // completeSearchBusDetailAPI.
    if (isAirportBus) {
      presenter.callSearchAirportBusDetailAPI(Utils.getLangCode(), selectPoipdId);
    } else {
      presenter.callSearchBusDetailAPI(Utils.getLangCode(), selectPoipdId);
    }

    initWebView();
    // Both callbacks are empty, so panel movement does not resize the map here.
    slidingLl.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
      @Override public void onPanelSlide(View panel, float slideOffset) {
      }

      @Override public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
      }
    });
  }

  /**
   * Created lazily on the first resize call, on the thread making that call, together with the
   * cached deviceHeight.
   */
  Handler marginHandler;

  ViewGroup.MarginLayoutParams params_wb;

  /**
   * Sets the map height to the screen height minus the part of the panel showing in the given
   * state. That part is the full info block when expanded, the header when collapsed and nothing
   * when hidden. Dragging and anchored leave the height unchanged. Heights are read when the
   * posted task runs, not when this method is called.
   */
  private void changeWebViewMargin(final SlidingUpPanelLayout.PanelState newState) {
    if (marginHandler == null) {
      // The display size is read once and cached in deviceHeight for both resize methods.
      Display display = getWindowManager().getDefaultDisplay();
      Point size = new Point();
      display.getSize(size);
      deviceHeight = size.y;

      marginHandler = new Handler();
    }
    marginHandler.post(new Runnable() {
      @Override public void run() {
        params_wb = (ViewGroup.MarginLayoutParams) wb_map.getLayoutParams();
        switch (newState) {
          case DRAGGING:
            break;
          case ANCHORED:
            break;
          case EXPANDED:
            params_wb.height = deviceHeight - at_busdetail_bus_info_ll.getHeight();

            wb_map.setLayoutParams(params_wb);
            break;
          case COLLAPSED:
            params_wb.height = deviceHeight - includeBusPoiLl.getHeight();

            wb_map.setLayoutParams(params_wb);
            break;
          case HIDDEN:
            params_wb.height = deviceHeight;

            wb_map.setLayoutParams(params_wb);
            break;
        }
        // requestLayout is needed for the new height to be measured; invalidate alone only
        // redraws.
        wb_map.invalidate();
        wb_map.requestLayout();
      }
    });
  }

  /**
   * Resizes the map continuously from the slide offset. Up to 0.4 the map keeps the collapsed
   * height; above that it shrinks by that fraction of the info block. For example, with an 800 px
   * info block and offset 0.5, the map height is deviceHeight minus 400 px.
   */
  private void changeWebViewMargin2(final float slideOffset) {
    if (marginHandler == null) {
      Display display = getWindowManager().getDefaultDisplay();
      Point size = new Point();
      display.getSize(size);
      deviceHeight = size.y;

      marginHandler = new Handler();
    }
    marginHandler.post(new Runnable() {
      @Override public void run() {
        params_wb = (ViewGroup.MarginLayoutParams) wb_map.getLayoutParams();

        if (slideOffset <= 0.4) {
          params_wb.height = deviceHeight - includeBusPoiLl.getHeight();
        } else {
          params_wb.height = deviceHeight - (int) (at_busdetail_bus_info_ll.getHeight() * slideOffset);
        }
        wb_map.setLayoutParams(params_wb);
        wb_map.invalidate();
        wb_map.requestLayout();
      }
    });
  }

  public void initWebView() {
    LogUtil.d("language : "+ StaticValue.language);

    setWeb(wb_map, null, null);
    // The touch listener only watches for taps and returns false, so the WebView still receives
    // every event and the map can still be panned. A tap on the map collapses an expanded panel.
    wb_map.setOnTouchListener(new OnClickWithOnTouchListener(this, new OnClickWithOnTouchListener.OnClickListener() {
      @Override public void onClick() {
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "bus_station_details_map"));
        if (slidingLl.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
          slidingLl.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
      }
    }));
    // Builds the page address from RetrofitClient.HTTP_NEW2, a path separator and the formatted
    // string resource filled with the language code, stop name and coordinates. String.valueOf
    // turns a missing extra into the text "null".
    if (StaticValue.language == 0) {
      wb_map.loadUrl(RetrofitClient.HTTP_NEW2 + File.separator +
          getString(R.string.st_url_bus_poi_detail, StaticValue.getLangSelCd(), String.valueOf(selectPoiName),
              String.valueOf(selectPoiLat), String.valueOf(selectPoiLng)));
    } else {
      wb_map.loadUrl(RetrofitClient.HTTP_NEW2 + File.separator +
          getString(R.string.st_url_bus_poi_detail, StaticValue.getLangSelCd(), String.valueOf(selectPoiName),
              String.valueOf(selectPoiLat), String.valueOf(selectPoiLng)));
    }
  }


  /**
   * Fills the panel from busDetailList and builds the lane list. It runs after every detail
   * response, so a re-requested detail redraws the bookmark icons from the new favorYn.
   */
  @Override public void initView() {

    if (isRouteDetail) {
      bottom_bar.setVisibility(View.GONE);
      inBusPoiFavoriteTv.setVisibility(View.GONE);
      action_menu_fav_shared.setVisibility(View.GONE);
      in_bus_poi_close.setVisibility(View.VISIBLE);
      slidingLl.setShadowHeight(0);
    }

    inBusPoiBtn.setText(busDetailList.getStationName());
    inBusPoiInfoTv.setText(busDetailList.getStationNameKor());
    inBusPoiFavoriteTv.setText(busDetailList.getFavorCnt());
    // The distance is parsed with Double.valueOf, so a non-numeric value throws
    // NumberFormatException here.
    inBusPoiTimeTv.setText(Utils.conv(Double.valueOf(busDetailList.getDistance())));

    // The same flag drives both bookmark icons: only exactly "Y" shows the on icon, and any other
    // value shows the off icon.
    inBusPoiFavoriteTv.setCompoundDrawablesWithIntrinsicBounds(
        busDetailList.getFavorYn().equals("Y") ? R.drawable.icon_poi_bookmark_on
            : R.drawable.icon_poi_bookmark_off, 0, 0, 0);
    btFavorite.setCompoundDrawablesWithIntrinsicBounds(
        busDetailList.getFavorYn().equals("Y") ? R.drawable.icon_info_bookmark_on_s
            : R.drawable.icon_info_bookmark_off_s, 0, 0, 0);

    LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
    busInfoList.setLayoutManager(layoutManager);
    recyclerAdapter = new BusDetailAdapter(this, busLaneList);

    busInfoList.setAdapter(recyclerAdapter);
    // Item taps and long presses only log the position.
    busInfoList.addOnItemTouchListener(new RecyclerItemClickListener(this, busInfoList, new RecyclerItemClickListener.OnItemClickListener() {
      @Override public void onItemClick(View view, int position) {
        LogUtil.d("position : " + position);
      }

      @Override public void onLongItemClick(View view, int position) {
        LogUtil.d("position : " + position);
      }
    }));

  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Goes through onBackPressed, so tapping this button logs the same event as the system back key.
   */
  @Override @OnClick(R.id.at_busdetail_back_btn) public void onClickClose() {
    LogUtil.d("");
    onBackPressed();
  }

  @Override public void onClickMapView(BusDetailContract.View view) {
    LogUtil.d("");
  }

  /**
   * Any of the four listed views expands the panel, but only from the collapsed state. An
   * expanded, anchored or hidden panel is left as it is.
   */
  @Override @OnClick({ 2131361862, 2131362386, 2131362389, 2131362393 }) public void onClickSliding() {
    LogUtil.d("" + slidingLl.getPanelState());

    if (slidingLl.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
      slidingLl.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }
  }

  @Override @OnClick({ R.id.btFavorite, R.id.in_bus_poi_favorite_tv }) public void onClickBookmark() {
    // Ignores taps made before the first detail response.
    if (busDetailList == null) return;

    // The "setting" value is the state the bookmark moves to: "off" when favorYn is currently "Y",
    // otherwise "on".
    TandDUtils.getInstance().sendTanDLog(
        new TanDInfo("click", "bus_station_details_bookmark", "setting",
            busDetailList.getFavorYn().equals("Y") ? "off" : "on"),
        new TanDInfo("click", "bus_station_details_bookmark", "poi_ID",
            String.valueOf(busDetailList.getStationID())));

    // The favorites call is followed at once by a fresh detail request for the same stop, so the
    // bookmark state and count can be redrawn. The type code ("2" or "6") and the detail API both
    // follow isAirportBus.
    if (!isAirportBus) {
      presenter.callInsertFavoritesTransportationAPI(String.valueOf(busDetailList.getStationID()), "2", busDetailList.getStationName(), "", String.valueOf(busDetailList.getX()), String.valueOf(busDetailList.getY()));
      presenter.callSearchBusDetailAPI(Utils.getLangCode(), selectPoipdId);
    } else {
      presenter.callInsertFavoritesTransportationAPI(String.valueOf(busDetailList.getStationID()), "6", busDetailList.getStationName(), "", String.valueOf(busDetailList.getX()), String.valueOf(busDetailList.getY()));
      presenter.callSearchAirportBusDetailAPI(Utils.getLangCode(), selectPoipdId);
    }
    LogUtil.d("");
  }

  @Override @OnClick(R.id.btShare) public void onClickShare() {
    TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "bus_station_details_share"));
    // The share text is the stop name, the platform line separator, and a share link for the stop
    // id. The link always uses type "2", for airport buses too.
    Utils.share(getActivityContext(), selectPoiName + System.getProperty("line.separator") + Utils.getShareLink(String.valueOf(selectPoipdId), "2"));
  }

  @Override @OnClick(R.id.btSearch) public void onClickSearch() {
    TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "bus_station_details_search_nearby"));
    // Forwards this stop's name, coordinates and id unchanged, with isNear set to true and ptype
    // set to "1".
    Intent intent = new Intent(this, NearQuestActivity.class);
    intent.putExtra("isNear", true);
    intent.putExtra("poiTitle", selectPoiName);
    intent.putExtra("lat", selectPoiLat);
    intent.putExtra("lng", selectPoiLng);
    intent.putExtra("pdId", selectPoipdId);
    intent.putExtra("ptype", "1");
    startActivity(intent);
    LogUtil.d("");
  }

  @Override @OnClick(R.id.btRoute) public void onClickWayfind() {
    TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "bus_station_details_direction"));
    LogUtil.d("");
    // Opens routing with this stop as the destination ("KEY_ROUTE_END"). The name and coordinates
    // travel inside a bundle stored under KEY_BUNDLE_DATA.
    Intent intent = new Intent(this, RouteActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("KEY_ROUTE_TYPE", "KEY_ROUTE_END");
    bundle.putString("KEY_ROUTE_SEARCH", selectPoiName);
    bundle.putString("KEY_ROUTE_LNG", selectPoiLng);
    bundle.putString("KEY_ROUTE_LAT", selectPoiLat);
    intent.putExtra("KEY_BUNDLE_DATA", bundle);
    startActivity(intent);
  }

  // Reports a tap when the touch is released quickly and moved no farther than a few dp.
  public static class OnClickWithOnTouchListener implements View.OnTouchListener {
    /**
     * Time limit in milliseconds from press to release.
     */
    static final int MAX_CLICK_DURATION = 1000;
    /**
     * Limit in dp, because distance converts pixels using the display density.
     */
    static final int MAX_CLICK_DISTANCE = 15;
    private Context mContext;
    private OnClickListener mClickListener;
    private long pressStartTime;
    private float pressedX;
    private float pressedY;
    /**
     * Cleared on the first move beyond the limit and reset only by the next ACTION_DOWN, so moving
     * back toward the start does not restore a click.
     */
    private boolean stayedWithinClickDistance;

    public OnClickWithOnTouchListener(Context context, OnClickListener clickListener) {
      mContext = context;
      mClickListener = clickListener;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
      if (mClickListener == null) return false;

      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          pressStartTime = System.currentTimeMillis();
          pressedX = event.getX();
          pressedY = event.getY();
          stayedWithinClickDistance = true;
          break;
        case MotionEvent.ACTION_MOVE:
          float distance = distance(pressedX, pressedY, event.getX(), event.getY());
          if (stayedWithinClickDistance && distance > MAX_CLICK_DISTANCE) {
            stayedWithinClickDistance = false;
          }
          break;
        // A click needs both conditions: release within a second, and no move beyond 15 dp. For
        // example, at density 2.0 a 32 px move is 16 dp and cancels the click, while a 30 px move
        // is 15 dp and keeps it.
        case MotionEvent.ACTION_UP:
          long pressDuration = System.currentTimeMillis() - pressStartTime;
          if (pressDuration < MAX_CLICK_DURATION && stayedWithinClickDistance) {
            mClickListener.onClick();
          }
      }
      // Always false, so the view's own touch handling still runs.
      return false;
    }

    private float distance(float x1, float y1, float x2, float y2) {
      float dx = x1 - x2;
      float dy = y1 - y2;
      float distanceInPx = (float) Math.sqrt(dx * dx + dy * dy);
      // Returned in dp, so the 15 limit has the same physical size at any screen density.
      return pxToDp(mContext, distanceInPx);
    }

    public static float pxToDp(Context context, float px) {
      // With no context the distance is 0, so any movement counts as staying within range.
      if (context == null) return 0.0f;
      return px / context.getResources().getDisplayMetrics().density;
    }

    public interface OnClickListener {
      void onClick();
    }
  }

  @Override @OnClick(R.id.in_bus_poi_close) public void onClickSlidingClose() {
    // Hides the panel entirely. The close button that triggers this is shown only in route-detail
    // mode.
    slidingLl.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
  }

  @Override public void completeSearchBusDetailAPI(BusDetailInfo busDetailInfo) {
    // Keeps the whole result and its lanes, then redraws. Each response replaces both fields, and
    // initView builds a new adapter from them.
    busDetailList = busDetailInfo.getBody().getBusDetailList();
    busLaneList = busDetailList.getLane();
    initView();
  }

  @Override public void completeHotPlaceMarkAPI(BookMarkHotPlaceDTO bookMarkHotPlaceDTO) {

  }

  @Override public Context getActivityContext() {
    return BusDetailActivity.this;
  }
}
