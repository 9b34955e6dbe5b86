/*
 * Binds the route search screen's views into fields of RouteSearchActivity and wires three
 * debounced click handlers, then undoes both in unbind. The one-argument constructor searches from
 * the window's decor view, while the two-argument form accepts any root view. Every lookup is
 * required, so the layout must contain all seven ids with matching types or construction throws.
 * The target field marks whether bindings are live, which limits unbind to a single call.
 */
package com.lordazo.subway.view.activity.routesearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lordazo.subway.R;

public class RouteSearchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and checks it first to reject a second call.
   */
  private RouteSearchActivity target;

  /**
   * These three View fields are kept apart from the target's fields so unbind can still reach each
   * view and detach its listener after the target's fields are cleared.
   */
  private View viewRouteSearchBack;

  private View viewMyLocation;

  private View viewFavorites;

  @UiThread
  public RouteSearchActivity_ViewBinding(RouteSearchActivity target) {
    // Searching from the decor view covers the whole window, including the content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouteSearchActivity_ViewBinding(final RouteSearchActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is missing or the
    // view has the wrong type.
    view = Utils.findRequiredView(source, R.id.rl_route_search_back, "field 'rl_route_search_back' and method 'onClickClose'");
    target.rl_route_search_back = Utils.castView(view, R.id.rl_route_search_back, "field 'rl_route_search_back'", RelativeLayout.class);
    viewRouteSearchBack = view;
    // DebouncingOnClickListener ignores further clicks until the current click has been handled,
    // so a quick double tap calls onClickClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickClose();
      }
    });
    target.inRouteSearchEd = Utils.findRequiredViewAsType(source, R.id.in_route_search_ed, "field 'inRouteSearchEd'", EditText.class);
    target.inSearchLv = Utils.findRequiredViewAsType(source, R.id.in_search_lv, "field 'inSearchLv'", SwipeMenuListView.class);
    // The two indicators are bound as plain View because no cast type is requested.
    target.v_fav_indicator = Utils.findRequiredView(source, R.id.v_fav_indicator, "field 'v_fav_indicator'");
    target.v_location_indicator = Utils.findRequiredView(source, R.id.v_location_indicator, "field 'v_location_indicator'");
    view = Utils.findRequiredView(source, R.id.rl_mylocation, "field 'rl_mylocation' and method 'onClickPosition'");
    target.rl_mylocation = Utils.castView(view, R.id.rl_mylocation, "field 'rl_mylocation'", RelativeLayout.class);
    viewMyLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickPosition();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_favorites, "field 'rl_favorites' and method 'onClickBookmark'");
    target.rl_favorites = Utils.castView(view, R.id.rl_favorites, "field 'rl_favorites'", RelativeLayout.class);
    viewFavorites = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBookmark();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteSearchActivity target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_route_search_back = null;
    target.inRouteSearchEd = null;
    target.inSearchLv = null;
    target.v_fav_indicator = null;
    target.v_location_indicator = null;
    target.rl_mylocation = null;
    target.rl_favorites = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so a view
    // that outlives the activity does not keep it reachable.
    viewRouteSearchBack.setOnClickListener(null);
    viewRouteSearchBack = null;
    viewMyLocation.setOnClickListener(null);
    viewMyLocation = null;
    viewFavorites.setOnClickListener(null);
    viewFavorites = null;
  }
}
