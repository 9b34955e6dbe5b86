/*
 * A ButterKnife binding that fills the view fields of RouteSearchAdapter.RouteSearchViewHolder
 * from its row view. The constructor looks up each field by id and type: the swipe layout, its
 * front frame, the search, bookmark-add and delete buttons, the title, and the delete frame.
 * unbind() nulls them and must be called at most once.
 */
package com.lordazo.subway.view.adapter.route;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.lordazo.subway.R;

/**
 * Binds the fields of RouteSearchAdapter.RouteSearchViewHolder to its views; unbind() clears them.
 */
public class RouteSearchAdapter$RouteSearchViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private RouteSearchAdapter.RouteSearchViewHolder target;

  @UiThread
  public RouteSearchAdapter$RouteSearchViewHolder_ViewBinding(RouteSearchAdapter.RouteSearchViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the row layout or the view has
    // another type, so layout and field must agree. The quoted string names the field in that
    // error.
    target.itemRouteSearchSwipe = Utils.findRequiredViewAsType(source, R.id.item_route_search_swipe, "field 'itemRouteSearchSwipe'", SwipeRevealLayout.class);
    target.itemRouteSearchFrontFl = Utils.findRequiredViewAsType(source, R.id.item_route_search_front_fl, "field 'itemRouteSearchFrontFl'", FrameLayout.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.item_route_search_btn, "field 'searchBtn'", Button.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_route_search_tv, "field 'titleTv'", TextView.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.item_route_search_bookmark_add_btn, "field 'addBtn'", Button.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.item_route_search_delete_btn, "field 'deleteBtn'", Button.class);
    target.itemRouteSearchDeleteFl = Utils.findRequiredViewAsType(source, R.id.item_route_search_delete_fl, "field 'itemRouteSearchDeleteFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteSearchAdapter.RouteSearchViewHolder target = this.target;
    // A second call fails here instead of silently clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemRouteSearchSwipe = null;
    target.itemRouteSearchFrontFl = null;
    target.searchBtn = null;
    target.titleTv = null;
    target.addBtn = null;
    target.deleteBtn = null;
    target.itemRouteSearchDeleteFl = null;
  }
}
