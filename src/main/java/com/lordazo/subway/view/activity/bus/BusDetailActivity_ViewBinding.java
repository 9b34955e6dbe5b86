/*
 * Looks up each view of the bus detail screen by resource id, stores it in the matching field of
 * BusDetailActivity, and attaches click handlers that call the activity's methods. The constructor
 * needs the layout to be in place already, and unbind reverses its work by clearing every field it
 * set and detaching every listener it attached. Four views share onClickSliding and two share
 * onClickBookmark, so a tap on any view in a group takes the same path. Each clickable view is
 * also kept in a private field here because unbind still needs it after the activity's own field
 * has been nulled.
 */
package com.lordazo.subway.view.activity.bus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;
import com.lordazo.subway.util.slidingpanel.SlidingUpPanelLayout;

public class BusDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the bindings are already
   * released, and that is how unbind rejects a second call.
   */
  private BusDetailActivity target;

  /**
   * One field per view that got a click listener, so that unbind can still reach the view to
   * remove its listener.
   */
  private View busInfoInClickView;

  private View busDetailBackClickView;

  private View inBusPoiBtnClickView;

  private View inBusPoiFavoriteTvClickView;

  private View inBusPoiInfoTvClickView;

  private View inBusPoiTimeTvClickView;

  private View btFavoriteClickView;

  private View btShareClickView;

  private View btSearchClickView;

  private View btRouteClickView;

  private View inBusPoiCloseClickView;

  /**
   * Binds against the window's decor view, so call it only after setContentView. Before that, the
   * required lookups find nothing and throw.
   */
  @UiThread
  public BusDetailActivity_ViewBinding(BusDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent or the view is not of the requested class. The quoted
   * description only names, in that error, the field and the method that needed the view.
   */
  @UiThread
  public BusDetailActivity_ViewBinding(final BusDetailActivity target, View source) {
    this.target = target;

    View view;
    target.at_busdetail_bus_info_ll = Utils.findRequiredViewAsType(source, R.id.at_busdetail_bus_info_ll, "field 'at_busdetail_bus_info_ll'", LinearLayout.class);
    target.slidingLl = Utils.findRequiredViewAsType(source, R.id.at_busdetail_sliding_ll, "field 'slidingLl'", SlidingUpPanelLayout.class);
    target.busInfoList = Utils.findRequiredViewAsType(source, R.id.at_busdetail_bus_info_list, "field 'busInfoList'", RecyclerView.class);
    // Stored as a plain View with no cast, so any view type under this id is accepted.
    view = Utils.findRequiredView(source, R.id.at_busdetail_bus_info_in, "field 'includeBusPoiLl' and method 'onClickSliding'");
    target.includeBusPoiLl = view;
    busInfoInClickView = view;
    // ButterKnife's debouncing listener ignores further taps on debounced views until the main
    // thread runs its next queued task, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSliding();
      }
    });
    view = Utils.findRequiredView(source, R.id.at_busdetail_back_btn, "field 'atBusdetailBackBtn' and method 'onClickClose'");
    target.atBusdetailBackBtn = Utils.castView(view, R.id.at_busdetail_back_btn, "field 'atBusdetailBackBtn'", Button.class);
    busDetailBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    // in_bus_poi_btn, in_bus_poi_info_tv and in_bus_poi_time_tv all route to onClickSliding, like
    // the header view above. A change to that method affects all four entry points.
    view = Utils.findRequiredView(source, R.id.in_bus_poi_btn, "field 'inBusPoiBtn' and method 'onClickSliding'");
    target.inBusPoiBtn = Utils.castView(view, R.id.in_bus_poi_btn, "field 'inBusPoiBtn'", Button.class);
    inBusPoiBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSliding();
      }
    });
    view = Utils.findRequiredView(source, R.id.in_bus_poi_favorite_tv, "field 'inBusPoiFavoriteTv' and method 'onClickBookmark'");
    target.inBusPoiFavoriteTv = Utils.castView(view, R.id.in_bus_poi_favorite_tv, "field 'inBusPoiFavoriteTv'", TextView.class);
    inBusPoiFavoriteTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBookmark();
      }
    });
    target.inBusPoiRl = Utils.findRequiredViewAsType(source, R.id.in_bus_poi_rl, "field 'inBusPoiRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.in_bus_poi_info_tv, "field 'inBusPoiInfoTv' and method 'onClickSliding'");
    target.inBusPoiInfoTv = Utils.castView(view, R.id.in_bus_poi_info_tv, "field 'inBusPoiInfoTv'", TextView.class);
    inBusPoiInfoTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSliding();
      }
    });
    view = Utils.findRequiredView(source, R.id.in_bus_poi_time_tv, "field 'inBusPoiTimeTv' and method 'onClickSliding'");
    target.inBusPoiTimeTv = Utils.castView(view, R.id.in_bus_poi_time_tv, "field 'inBusPoiTimeTv'", TextView.class);
    inBusPoiTimeTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSliding();
      }
    });
    // btFavorite and inBusPoiFavoriteTv both call onClickBookmark.
    view = Utils.findRequiredView(source, R.id.btFavorite, "field 'btFavorite' and method 'onClickBookmark'");
    target.btFavorite = Utils.castView(view, R.id.btFavorite, "field 'btFavorite'", TextView.class);
    btFavoriteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBookmark();
      }
    });
    view = Utils.findRequiredView(source, R.id.btShare, "field 'btShare' and method 'onClickShare'");
    target.btShare = Utils.castView(view, R.id.btShare, "field 'btShare'", TextView.class);
    btShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.btSearch, "field 'btSearch' and method 'onClickSearch'");
    target.btSearch = Utils.castView(view, R.id.btSearch, "field 'btSearch'", TextView.class);
    btSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.btRoute, "field 'btRoute' and method 'onClickWayfind'");
    target.btRoute = Utils.castView(view, R.id.btRoute, "field 'btRoute'", TextView.class);
    btRouteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWayfind();
      }
    });
    // wb_map and bottom_bar only get field bindings, with no listener.
    target.wb_map = Utils.findRequiredViewAsType(source, R.id.wb_map, "field 'wb_map'", WebView.class);
    target.bottom_bar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottom_bar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.in_bus_poi_close, "field 'in_bus_poi_close' and method 'onClickSlidingClose'");
    target.in_bus_poi_close = Utils.castView(view, R.id.in_bus_poi_close, "field 'in_bus_poi_close'", ImageButton.class);
    inBusPoiCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSlidingClose();
      }
    });
    target.action_menu_fav_shared = Utils.findRequiredViewAsType(source, R.id.menu_fav_shared, "field 'action_menu_fav_shared'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusDetailActivity target = this.target;
    // A second call throws instead of silently doing nothing, because the first call nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.at_busdetail_bus_info_ll = null;
    target.slidingLl = null;
    target.busInfoList = null;
    target.includeBusPoiLl = null;
    target.atBusdetailBackBtn = null;
    target.inBusPoiBtn = null;
    target.inBusPoiFavoriteTv = null;
    target.inBusPoiRl = null;
    target.inBusPoiInfoTv = null;
    target.inBusPoiTimeTv = null;
    target.btFavorite = null;
    target.btShare = null;
    target.btSearch = null;
    target.btRoute = null;
    target.wb_map = null;
    target.bottom_bar = null;
    target.in_bus_poi_close = null;
    target.action_menu_fav_shared = null;

    // Listeners are removed through the views kept in this class, since the activity's view fields
    // were just set to null. Each kept view is then dropped as well.
    busInfoInClickView.setOnClickListener(null);
    busInfoInClickView = null;
    busDetailBackClickView.setOnClickListener(null);
    busDetailBackClickView = null;
    inBusPoiBtnClickView.setOnClickListener(null);
    inBusPoiBtnClickView = null;
    inBusPoiFavoriteTvClickView.setOnClickListener(null);
    inBusPoiFavoriteTvClickView = null;
    inBusPoiInfoTvClickView.setOnClickListener(null);
    inBusPoiInfoTvClickView = null;
    inBusPoiTimeTvClickView.setOnClickListener(null);
    inBusPoiTimeTvClickView = null;
    btFavoriteClickView.setOnClickListener(null);
    btFavoriteClickView = null;
    btShareClickView.setOnClickListener(null);
    btShareClickView = null;
    btSearchClickView.setOnClickListener(null);
    btSearchClickView = null;
    btRouteClickView.setOnClickListener(null);
    btRouteClickView = null;
    inBusPoiCloseClickView.setOnClickListener(null);
    inBusPoiCloseClickView = null;
  }
}
