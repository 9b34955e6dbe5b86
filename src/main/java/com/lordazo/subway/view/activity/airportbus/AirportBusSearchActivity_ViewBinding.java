/*
 * Binds seven views of the AirportBusSearchActivity layout to the activity's fields and wires
 * in_transe_back_btn to onClickClose. unbind clears those fields, removes the back button's
 * listener and can run only once, because it drops the activity reference first.
 */
package com.lordazo.subway.view.activity.airportbus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;
import com.lordazo.subway.view.custom.CustomViewPager;
import com.lordazo.subway.view.custom.RouteEditText;

public class AirportBusSearchActivity_ViewBinding implements Unbinder {
  private AirportBusSearchActivity target;

  /**
   * The back button has no field on the activity, and this reference exists only so that unbind
   * can remove its listener.
   */
  private View inTransBackBtnView;

  @UiThread
  public AirportBusSearchActivity_ViewBinding(AirportBusSearchActivity target) {
    // Searches from the decor view, so the activity's content view must be set before this binding
    // is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AirportBusSearchActivity_ViewBinding(final AirportBusSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws with the field's name if the id is missing or the view is not of the
    // expected class.
    target.at_transportation_tl = Utils.findRequiredViewAsType(source, R.id.at_transportation_tl, "field 'at_transportation_tl'", TabLayout.class);
    target.at_airportbus_search_vp = Utils.findRequiredViewAsType(source, R.id.at_airportbus_search_vp, "field 'at_airportbus_search_vp'", CustomViewPager.class);
    target.at_transportation_ll = Utils.findRequiredViewAsType(source, R.id.at_transportation_ll, "field 'at_transportation_ll'", LinearLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty'", TextView.class);
    target.rel_loading = Utils.findRequiredViewAsType(source, R.id.rel_loading, "field 'rel_loading'", RelativeLayout.class);
    target.inRouteSearchEd = Utils.findRequiredViewAsType(source, R.id.in_airportbus_ed, "field 'inRouteSearchEd'", RouteEditText.class);
    target.inSearchLv = Utils.findRequiredViewAsType(source, R.id.airportbus_list_view, "field 'inSearchLv'", RecyclerView.class);
    // Not cast, because only the click handler needs this view and no activity field receives it.
    view = Utils.findRequiredView(source, R.id.in_transe_back_btn, "method 'onClickClose'");
    inTransBackBtnView = view;
    // The debouncing listener lets only one click through per burst, so quick repeated taps reach
    // onClickClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AirportBusSearchActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields and listeners
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block, any code on the activity that reads these fields sees null.
    target.at_transportation_tl = null;
    target.at_airportbus_search_vp = null;
    target.at_transportation_ll = null;
    target.empty = null;
    target.rel_loading = null;
    target.inRouteSearchEd = null;
    target.inSearchLv = null;

    // Detaches the listener, which captures the activity, so the view no longer holds a reference
    // to it.
    inTransBackBtnView.setOnClickListener(null);
    inTransBackBtnView = null;
  }
}
