/*
 * A ButterKnife binding for RouteSearchDetailAdapter.RouteSearchDetailViewHolder. The constructor
 * finds seven views by id and checks their types: the time, two number texts, the title, an icon,
 * the route button and the detail image button. unbind() releases them once.
 */
package com.lordazo.subway.view.adapter.route;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

/**
 * Binds the fields of RouteSearchDetailAdapter.RouteSearchDetailViewHolder to its views; unbind() clears them.
 */
public class RouteSearchDetailAdapter$RouteSearchDetailViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, which also guards against a repeated call.
   */
  private RouteSearchDetailAdapter.RouteSearchDetailViewHolder target;

  @UiThread
  public RouteSearchDetailAdapter$RouteSearchDetailViewHolder_ViewBinding(RouteSearchDetailAdapter.RouteSearchDetailViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view isn't the declared class. The string
    // argument names the field in that message.
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.item_route_detail_time, "field 'timeTv'", TextView.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.item_route_search_number_tv, "field 'numberTv'", TextView.class);
    target.numberTv2 = Utils.findRequiredViewAsType(source, R.id.item_route_search_number2_tv, "field 'numberTv2'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_route_search_detail_title_tv, "field 'titleTv'", TextView.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.item_route_detail_icon, "field 'iconIv'", ImageView.class);
    target.routeIcon = Utils.findRequiredViewAsType(source, R.id.item_route_search_detail_btn, "field 'routeIcon'", Button.class);
    // detailButton is typed as ImageButton, whereas routeIcon above is a plain Button.
    target.detailButton = Utils.findRequiredViewAsType(source, R.id.item_route_detail_btn, "field 'detailButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteSearchDetailAdapter.RouteSearchDetailViewHolder target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.numberTv = null;
    target.numberTv2 = null;
    target.titleTv = null;
    target.iconIv = null;
    target.routeIcon = null;
    target.detailButton = null;
  }
}
