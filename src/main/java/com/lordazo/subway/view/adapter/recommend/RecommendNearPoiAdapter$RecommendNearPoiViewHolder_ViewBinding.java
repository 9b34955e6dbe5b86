/*
 * Binds the near-POI row holder's view fields for Butter Knife. The constructor looks up six
 * required views in the source view by id and stores them, cast to their types, in the holder.
 * unbind nulls them again and may run only once.
 */
package com.lordazo.subway.view.adapter.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordazo.subway.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class RecommendNearPoiAdapter$RecommendNearPoiViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses its null state to detect a second call.
   */
  private RecommendNearPoiAdapter.RecommendNearPoiViewHolder target;

  @UiThread
  public RecommendNearPoiAdapter$RecommendNearPoiViewHolder_ViewBinding(
      RecommendNearPoiAdapter.RecommendNearPoiViewHolder target, View source) {
    this.target = target;

    // Each quoted field description is what Butter Knife puts in its error message when the
    // required id is not found in the source view.
    target.recommend_near_poi_parent = Utils.findRequiredViewAsType(source, R.id.rl_near_poi_parent, "field 'recommend_near_poi_parent'", RelativeLayout.class);
    target.llNormal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'llNormal'", LinearLayout.class);
    target.tvRecommendTitle = Utils.findRequiredViewAsType(source, R.id.tv_recommend_title, "field 'tvRecommendTitle'", TextView.class);
    target.tvRecommendNavi = Utils.findRequiredViewAsType(source, R.id.tv_recommend_navi, "field 'tvRecommendNavi'", TextView.class);
    target.tvHotplaceAddress = Utils.findRequiredViewAsType(source, R.id.tv_hotplace_address, "field 'tvHotplaceAddress'", TextView.class);
    target.ivRecommendThumb = Utils.findRequiredViewAsType(source, R.id.iv_recommend_thumb, "field 'ivRecommendThumb'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendNearPoiAdapter.RecommendNearPoiViewHolder target = this.target;
    // A second unbind throws instead of silently nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding is marked unbound even though the
    // holder is still reachable through the local copy.
    this.target = null;

    target.recommend_near_poi_parent = null;
    target.llNormal = null;
    target.tvRecommendTitle = null;
    target.tvRecommendNavi = null;
    target.tvHotplaceAddress = null;
    target.ivRecommendThumb = null;
  }
}
