/*
 * Binds the views of the AirportBusDetailActivity layout to the activity's fields and sends clicks
 * on eight of them to the activity's handler methods; unbind undoes all of it. The constructor
 * looks up each required view under a root view and casts it to the field's type. For each
 * clickable view it keeps a private reference so that its listener can be removed later. The
 * binding holds the activity until unbind runs, and it can be unbound only once.
 */
package com.lordazo.subway.view.activity.airportbus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

public class AirportBusDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as already cleared.
   */
  private AirportBusDetailActivity target;

  /**
   * Views are kept here only so that unbind can detach the click listeners added in the
   * constructor, and each is null after unbind.
   */
  private View inBackBtnView;

  private View favoriteTvView;

  private View btFavoriteView;

  private View btShareView;

  private View rlReportView;

  private View airportStartView;

  private View airportDescentView;

  private View btnNearView;

  @UiThread
  public AirportBusDetailActivity_ViewBinding(AirportBusDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AirportBusDetailActivity_ViewBinding(final AirportBusDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source; the description string appears only
    // in that error and names the field and handler that need the view.
    view = Utils.findRequiredView(source, R.id.in_back_btn, "field 'in_back_btn' and method 'onClickClose'");
    // castView checks the found view against ImageButton and throws with the field description if
    // the layout declares a different class.
    target.in_back_btn = Utils.castView(view, R.id.in_back_btn, "field 'in_back_btn'", ImageButton.class);
    inBackBtnView = view;
    // Each handler is wrapped in ButterKnife's debouncing listener, so a burst of quick taps
    // reaches onClickClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    target.in_airportbus_info_name = Utils.findRequiredViewAsType(source, R.id.in_airportbus_info_name, "field 'in_airportbus_info_name'", TextView.class);
    // The favorite text and the btFavorite view both call onClickBookmark, so the two controls
    // share one bookmark action.
    view = Utils.findRequiredView(source, R.id.in_airportbus_info_favorite_tv, "field 'in_airportbus_info_favorite_tv' and method 'onClickBookmark'");
    target.in_airportbus_info_favorite_tv = Utils.castView(view, R.id.in_airportbus_info_favorite_tv, "field 'in_airportbus_info_favorite_tv'", TextView.class);
    favoriteTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBookmark();
      }
    });
    target.in_airportbus_info_point_tv = Utils.findRequiredViewAsType(source, R.id.in_airportbus_info_point_tv, "field 'in_airportbus_info_point_tv'", TextView.class);
    target.in_airportbus_info_time_tv = Utils.findRequiredViewAsType(source, R.id.in_airportbus_info_time_tv, "field 'in_airportbus_info_time_tv'", TextView.class);
    target.airportbusLaneListView = Utils.findRequiredViewAsType(source, R.id.at_airportbus_info_line, "field 'airportbusLaneListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btFavorite, "field 'btFavorite' and method 'onClickBookmark'");
    target.btFavorite = Utils.castView(view, R.id.btFavorite, "field 'btFavorite'", TextView.class);
    btFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBookmark();
      }
    });
    view = Utils.findRequiredView(source, R.id.btShare, "field 'btShare' and method 'onClickShare'");
    target.btShare = Utils.castView(view, R.id.btShare, "field 'btShare'", TextView.class);
    btShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlReport, "field 'rlReport' and method 'onClickMoveReport'");
    target.rlReport = Utils.castView(view, R.id.rlReport, "field 'rlReport'", RelativeLayout.class);
    rlReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMoveReport();
      }
    });
    // The two frame layouts act as tab triggers: rl_airport_start calls onTab1Click and
    // rl_airport_descent calls onTab2Click.
    view = Utils.findRequiredView(source, R.id.rl_airport_start, "field 'rl_airport_start' and method 'onTab1Click'");
    target.rl_airport_start = Utils.castView(view, R.id.rl_airport_start, "field 'rl_airport_start'", FrameLayout.class);
    airportStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTab1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_airport_descent, "field 'rl_airport_descent' and method 'onTab2Click'");
    target.rl_airport_descent = Utils.castView(view, R.id.rl_airport_descent, "field 'rl_airport_descent'", FrameLayout.class);
    airportDescentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTab2Click();
      }
    });
    target.tv_tab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tv_tab1'", TextView.class);
    target.tv_tab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tv_tab2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_near, "field 'btn_near' and method 'onClickNear'");
    target.btn_near = Utils.castView(view, R.id.btn_near, "field 'btn_near'", Button.class);
    btnNearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNear();
      }
    });
    // Views bound without a click handler get no saved reference, because unbind has no listener
    // to detach from them.
    target.nsv_airport = Utils.findRequiredViewAsType(source, R.id.nsv_airport, "field 'nsv_airport'", NestedScrollView.class);
    target.rel_temp = Utils.findRequiredViewAsType(source, R.id.rel_temp, "field 'rel_temp'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before anything else means a second unbind throws instead of running
    // the field clearing and listener removal again.
    AirportBusDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block, any code on the activity that reads these fields sees null, so handlers
    // that run after unbind must not touch them.
    target.in_back_btn = null;
    target.in_airportbus_info_name = null;
    target.in_airportbus_info_favorite_tv = null;
    target.in_airportbus_info_point_tv = null;
    target.in_airportbus_info_time_tv = null;
    target.airportbusLaneListView = null;
    target.btFavorite = null;
    target.btShare = null;
    target.rlReport = null;
    target.rl_airport_start = null;
    target.rl_airport_descent = null;
    target.tv_tab1 = null;
    target.tv_tab2 = null;
    target.btn_near = null;
    target.nsv_airport = null;
    target.rel_temp = null;

    // Removing the listeners drops the anonymous listeners, which capture the activity as target,
    // from views that may outlive the binding.
    inBackBtnView.setOnClickListener(null);
    inBackBtnView = null;
    favoriteTvView.setOnClickListener(null);
    favoriteTvView = null;
    btFavoriteView.setOnClickListener(null);
    btFavoriteView = null;
    btShareView.setOnClickListener(null);
    btShareView = null;
    rlReportView.setOnClickListener(null);
    rlReportView = null;
    airportStartView.setOnClickListener(null);
    airportStartView = null;
    airportDescentView.setOnClickListener(null);
    airportDescentView = null;
    btnNearView.setOnClickListener(null);
    btnNearView = null;
  }
}
