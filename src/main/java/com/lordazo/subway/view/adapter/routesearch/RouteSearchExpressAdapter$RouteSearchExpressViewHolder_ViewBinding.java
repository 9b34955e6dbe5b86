/*
 * A ButterKnife binding for RouteSearchExpressAdapter.RouteSearchExpressViewHolder that fills its
 * route icon button and title text. unbind() clears both and refuses a second call.
 */
package com.lordazo.subway.view.adapter.routesearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

/**
 * Binds the fields of RouteSearchExpressAdapter.RouteSearchExpressViewHolder to its views; unbind() clears them.
 */
public class RouteSearchExpressAdapter$RouteSearchExpressViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind.
   */
  private RouteSearchExpressAdapter.RouteSearchExpressViewHolder target;

  @UiThread
  public RouteSearchExpressAdapter$RouteSearchExpressViewHolder_ViewBinding(RouteSearchExpressAdapter.RouteSearchExpressViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout lacks this id or the view isn't a Button.
    target.routeIcon = Utils.findRequiredViewAsType(source, R.id.item_route_search_btn, "field 'routeIcon'", Button.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_route_search_title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteSearchExpressAdapter.RouteSearchExpressViewHolder target = this.target;
    // A repeated unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.routeIcon = null;
    target.titleTv = null;
  }
}
