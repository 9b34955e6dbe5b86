/*
 * Wires the route screen's views into a RouteActivity. It looks each view up by id in a root view
 * and stores it in the activity's fields. It also attaches click handlers that forward taps on the
 * start field, end field, swap button and back button to the activity's matching methods. The
 * clickable views are kept here so that unbind can later detach their listeners and clear every
 * field it set.
 */
package com.lordazo.subway.view.activity.route;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;
import com.lordazo.subway.view.custom.CustomViewPager;

public class RouteActivity_ViewBinding implements Unbinder {
  private RouteActivity target;

  private View startEdClickView;
  private View endEdClickView;
  private View switchClickView;
  private View backBtnClickView;

  @UiThread
  public RouteActivity_ViewBinding(RouteActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouteActivity_ViewBinding(final RouteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the source view, and the quoted text
    // names the field in that error. This view is stored only as a plain View.
    view = Utils.findRequiredView(source, R.id.at_route_view, "field 'inRouteEditView'");
    target.inRouteEditView = view;
    target.atRouteSearchLl = Utils.findRequiredViewAsType(source, R.id.at_route_search_ll, "field 'atRouteSearchLl'", LinearLayout.class);
    target.atRouteLl = Utils.findRequiredViewAsType(source, R.id.at_route_ll, "field 'atRouteLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.in_route_start_ed, "field 'inRouteStartEd' and method 'onClickStartEdit'");
    target.inRouteStartEd = Utils.castView(view, R.id.in_route_start_ed, "field 'inRouteStartEd'", EditText.class);
    startEdClickView = view;
    // DebouncingOnClickListener ignores further taps on any debounced view until the main thread
    // has run the task it queues after the first tap. A fast double tap therefore triggers the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStartEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.in_route_end_ed, "field 'inRouteEndEd' and method 'onClickEndEdit'");
    target.inRouteEndEd = Utils.castView(view, R.id.in_route_end_ed, "field 'inRouteEndEd'", EditText.class);
    endEdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEndEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.in_route_switch, "field 'inRouteSwitch' and method 'onClickRouteSwitch'");
    target.inRouteSwitch = Utils.castView(view, R.id.in_route_switch, "field 'inRouteSwitch'", ImageButton.class);
    switchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRouteSwitch();
      }
    });
    target.tabSearchLayout = Utils.findRequiredViewAsType(source, R.id.at_route_search_tl, "field 'tabSearchLayout'", TabLayout.class);
    target.vpRouteSearch = Utils.findRequiredViewAsType(source, R.id.at_route_search_vp, "field 'vpRouteSearch'", CustomViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.at_route_tl, "field 'tabLayout'", TabLayout.class);
    target.vpRoute = Utils.findRequiredViewAsType(source, R.id.at_route_vp, "field 'vpRoute'", CustomViewPager.class);
    // The back button has no field on the activity; only its click handler is bound, so it is
    // reachable only through backBtnClickView.
    view = Utils.findRequiredView(source, R.id.in_route_back_btn, "method 'onClickClose'");
    backBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteActivity target = this.target;
    // target is cleared before the fields, so a second unbind call finds null and throws instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inRouteEditView = null;
    target.atRouteSearchLl = null;
    target.atRouteLl = null;
    target.inRouteStartEd = null;
    target.inRouteEndEd = null;
    target.inRouteSwitch = null;
    target.tabSearchLayout = null;
    target.vpRouteSearch = null;
    target.tabLayout = null;
    target.vpRoute = null;

    // The clicked views are held here because the activity fields are already null. Removing the
    // listeners drops their references to the activity.
    startEdClickView.setOnClickListener(null);
    startEdClickView = null;
    endEdClickView.setOnClickListener(null);
    endEdClickView = null;
    switchClickView.setOnClickListener(null);
    switchClickView = null;
    backBtnClickView.setOnClickListener(null);
    backBtnClickView = null;
  }
}
