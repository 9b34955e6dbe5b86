/*
 * Fills RouteSearchAirplaneFragment's list, empty-text and loading-overlay fields from views under
 * source at construction. unbind nulls them, so the fragment holds no views once unbinding is
 * done.
 */
package com.lordazo.subway.view.fragment.routesearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

/**
 * Binds the fields of RouteSearchAirplaneFragment to its views; unbind() clears them.
 */
public class RouteSearchAirplaneFragment_ViewBinding implements Unbinder {
  private RouteSearchAirplaneFragment target;

  @UiThread
  public RouteSearchAirplaneFragment_ViewBinding(RouteSearchAirplaneFragment target, View source) {
    this.target = target;

    // The list only has to be a RecyclerView here. A missing id or another view type throws with
    // the quoted field name.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.frag_route_search_in, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'emptyView'", TextView.class);
    target.rel_loading = Utils.findRequiredViewAsType(source, R.id.rel_loading, "field 'rel_loading'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteSearchAirplaneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail fast instead of clearing
    // twice.
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
    target.rel_loading = null;
  }
}
