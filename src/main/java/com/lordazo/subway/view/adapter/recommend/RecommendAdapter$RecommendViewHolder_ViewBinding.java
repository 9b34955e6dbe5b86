/*
 * Connects the RecommendViewHolder's view fields to the views of whichever item layout was
 * inflated, and clears them again on unbind. Every lookup is optional, so a field stays null when
 * the layout lacks its id, which lets one holder class serve the stress, rolling and five-image
 * layouts.
 */
package com.lordazo.subway.view.adapter.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordazo.subway.R;
import com.leochuan.AutoPlayRecyclerView;

public class RecommendAdapter$RecommendViewHolder_ViewBinding implements Unbinder {
  private RecommendAdapter.RecommendViewHolder target;

  @UiThread
  public RecommendAdapter$RecommendViewHolder_ViewBinding(RecommendAdapter.RecommendViewHolder target,
      View source) {
    this.target = target;

    target.item_header_tv = Utils.findOptionalViewAsType(source, R.id.item_header_tv, "field 'item_header_tv'", TextView.class);
    target.container = Utils.findOptionalViewAsType(source, R.id.item_layout, "field 'container'", RelativeLayout.class);
    target.tvImageBanner = Utils.findOptionalViewAsType(source, R.id.tv_image_banner, "field 'tvImageBanner'", TextView.class);
    target.llRecommendImageList = Utils.findOptionalViewAsType(source, R.id.ll_recommend_image_list, "field 'llRecommendImageList'", LinearLayout.class);
    target.lvConBanner = Utils.findOptionalViewAsType(source, R.id.iv_con_banner, "field 'lvConBanner'", ImageView.class);
    target.arv_banner = Utils.findOptionalViewAsType(source, R.id.arv_banner, "field 'arv_banner'", AutoPlayRecyclerView.class);
    // vBar is looked up with plain findViewById, without a type check, and is likewise null when
    // the layout has no such id.
    target.vBar = source.findViewById(R.id.v_bar);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdapter.RecommendViewHolder target = this.target;
    // Only one unbind is allowed; a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so the binding holds no reference to the
    // holder once unbind returns.
    this.target = null;

    target.item_header_tv = null;
    target.container = null;
    target.tvImageBanner = null;
    target.llRecommendImageList = null;
    target.lvConBanner = null;
    target.arv_banner = null;
    target.vBar = null;
  }
}
