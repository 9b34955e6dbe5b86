/*
 * Looks up the five views of the route detail screen by id in a root view and stores them in the
 * matching RouteDetailActivity fields. unbind later sets those fields back to null. No click
 * listeners are attached here; the activity sets its own back button listener.
 */
package com.lordazo.subway.view.activity.route;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordazo.subway.R;
import com.lordazo.subway.util.widgets.EmptyRecyclerView;

public class RouteDetailActivity_ViewBinding implements Unbinder {
  private RouteDetailActivity target;

  @UiThread
  public RouteDetailActivity_ViewBinding(RouteDetailActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run first or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouteDetailActivity_ViewBinding(RouteDetailActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.frag_route_search_in, "field 'recyclerView'", EmptyRecyclerView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.in_back_btn, "field 'backButton'", ImageButton.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'emptyView'", TextView.class);
    target.routeDetailStartTV = Utils.findRequiredViewAsType(source, R.id.route_detail_start, "field 'routeDetailStartTV'", TextView.class);
    target.routeDetailEndTV = Utils.findRequiredViewAsType(source, R.id.route_detail_end, "field 'routeDetailEndTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteDetailActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.backButton = null;
    target.emptyView = null;
    target.routeDetailStartTV = null;
    target.routeDetailEndTV = null;
  }
}
