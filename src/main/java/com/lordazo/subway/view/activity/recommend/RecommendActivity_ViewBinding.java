/*
 * Binds RecommendActivity's annotated view fields by looking up each layout id in a source view
 * and assigning the result, cast to the field's type. unbind later clears every one of those
 * fields. The one-argument constructor uses the activity window's decor view as the source. The
 * field name given in each lookup is used to describe which binding failed.
 */
package com.lordazo.subway.view.activity.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

public class RecommendActivity_ViewBinding implements Unbinder {
  private RecommendActivity target;

  @UiThread
  public RecommendActivity_ViewBinding(RecommendActivity target) {
    // Delegates to the two-argument constructor, using the decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendActivity_ViewBinding(RecommendActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not of the requested class,
    // rather than leaving the field null.
    target.textTop = Utils.findRequiredViewAsType(source, R.id.text_top, "field 'textTop'", TextView.class);
    target.tvNearPoiList = Utils.findRequiredViewAsType(source, R.id.tv_near_poi_list, "field 'tvNearPoiList'", TextView.class);
    target.recommendListView = Utils.findRequiredViewAsType(source, R.id.recommend_list_view, "field 'recommendListView'", RecyclerView.class);
    target.nearPoiListView = Utils.findRequiredViewAsType(source, R.id.near_poi_list_view, "field 'nearPoiListView'", RecyclerView.class);
    target.llTabBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'llTabBar'", LinearLayout.class);
    target.recommendListScroll = Utils.findRequiredViewAsType(source, R.id.recommend_list_scroll, "field 'recommendListScroll'", NestedScrollView.class);
    target.rvRecommendCategory = Utils.findRequiredViewAsType(source, R.id.rv_recommend_category, "field 'rvRecommendCategory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendActivity target = this.target;
    // A second call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTop = null;
    target.tvNearPoiList = null;
    target.recommendListView = null;
    target.nearPoiListView = null;
    target.llTabBar = null;
    target.recommendListScroll = null;
    target.rvRecommendCategory = null;
  }
}
