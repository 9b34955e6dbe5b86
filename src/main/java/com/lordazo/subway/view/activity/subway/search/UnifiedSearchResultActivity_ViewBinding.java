/*
 * Binds the activity's five annotated view fields to the views found by id, and clears them again
 * on unbind.
 */
package com.lordazo.subway.view.activity.subway.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

public class UnifiedSearchResultActivity_ViewBinding implements Unbinder {
  private UnifiedSearchResultActivity target;

  @UiThread
  public UnifiedSearchResultActivity_ViewBinding(UnifiedSearchResultActivity target) {
    // With no root given, the activity window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnifiedSearchResultActivity_ViewBinding(UnifiedSearchResultActivity target, View source) {
    this.target = target;

    // Each lookup is required and typed: the call throws if the id is missing or the view has
    // another class, naming the field in the message.
    target.rel_loading = Utils.findRequiredViewAsType(source, R.id.rel_loading, "field 'rel_loading'", RelativeLayout.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", RelativeLayout.class);
    target.tv_search_keyword_title = Utils.findRequiredViewAsType(source, R.id.tv_search_keyword_title, "field 'tv_search_keyword_title'", TextView.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnifiedSearchResultActivity target = this.target;
    // A second unbind fails here, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding no longer holds the activity.
    this.target = null;

    target.rel_loading = null;
    target.btn_back = null;
    target.tv_search_keyword_title = null;
    target.tab_layout = null;
    target.viewPager = null;
  }
}
