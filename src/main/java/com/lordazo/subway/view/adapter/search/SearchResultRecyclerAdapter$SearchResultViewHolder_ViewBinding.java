/*
 * A ButterKnife binding for SearchResultRecyclerAdapter.SearchResultViewHolder. It finds the row
 * and item box layouts, two texts and the route-finding view by id, and checks each type. unbind()
 * nulls them exactly once.
 */
package com.lordazo.subway.view.adapter.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

/**
 * Binds the fields of SearchResultRecyclerAdapter.SearchResultViewHolder to its views; unbind() clears them.
 */
public class SearchResultRecyclerAdapter$SearchResultViewHolder_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind to detect a repeat call.
   */
  private SearchResultRecyclerAdapter.SearchResultViewHolder target;

  @UiThread
  public SearchResultRecyclerAdapter$SearchResultViewHolder_ViewBinding(SearchResultRecyclerAdapter.SearchResultViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or its view isn't a LinearLayout.
    target.ll_search_result_row = Utils.findRequiredViewAsType(source, R.id.ll_search_result_row, "field 'll_search_result_row'", LinearLayout.class);
    target.ll_search_item_box = Utils.findRequiredViewAsType(source, R.id.ll_search_item_box, "field 'll_search_item_box'", LinearLayout.class);
    target.tv_search_item_name1 = Utils.findRequiredViewAsType(source, R.id.tv_search_item_name1, "field 'tv_search_item_name1'", TextView.class);
    target.tv_search_item_num = Utils.findRequiredViewAsType(source, R.id.tv_search_item_num, "field 'tv_search_item_num'", TextView.class);
    // Bound as a TextView, so the layout's view with this id must be a TextView or a subclass of
    // it.
    target.ib_find_route = Utils.findRequiredViewAsType(source, R.id.ib_find_route, "field 'ib_find_route'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultRecyclerAdapter.SearchResultViewHolder target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_search_result_row = null;
    target.ll_search_item_box = null;
    target.tv_search_item_name1 = null;
    target.tv_search_item_num = null;
    target.ib_find_route = null;
  }
}
