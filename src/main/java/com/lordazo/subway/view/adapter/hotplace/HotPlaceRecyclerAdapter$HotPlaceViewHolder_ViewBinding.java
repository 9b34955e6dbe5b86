/*
 * Wires the fifteen view fields of a hot-place row holder to the views inside its row layout, and
 * clears them again on unbind. The constructor looks up each view by id under the passed root view
 * and assigns it directly into the holder's package-visible fields. unbind reverses that once,
 * after which every view field of the holder is null.
 */
package com.lordazo.subway.view.adapter.hotplace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordazo.subway.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class HotPlaceRecyclerAdapter$HotPlaceViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is set in the constructor and nulled by unbind, so a null here marks
   * the bindings as already cleared.
   */
  private HotPlaceRecyclerAdapter.HotPlaceViewHolder target;

  @UiThread
  public HotPlaceRecyclerAdapter$HotPlaceViewHolder_ViewBinding(
      HotPlaceRecyclerAdapter.HotPlaceViewHolder target, View source) {
    this.target = target;

    // Each lookup searches under source and throws, naming the field, if the id is absent or the
    // view is not of the given class. The row layout must therefore contain all fifteen ids.
    target.parent = Utils.findRequiredViewAsType(source, R.id.hotplace_parent, "field 'parent'", RelativeLayout.class);
    target.llNormal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'llNormal'", LinearLayout.class);
    target.llBanner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'llBanner'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_hotplace_title, "field 'tvTitle'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_hotplace_summary, "field 'tvSummary'", TextView.class);
    target.tvFavor = Utils.findRequiredViewAsType(source, R.id.tv_hotplace_star, "field 'tvFavor'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_hotplace_reply, "field 'tvReply'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_hotplace_distance, "field 'tvDistance'", TextView.class);
    target.ivReview = Utils.findRequiredViewAsType(source, R.id.iv_review, "field 'ivReview'", ImageView.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_hotplace_thumb, "field 'ivThumb'", RoundedImageView.class);
    target.ivRank = Utils.findRequiredViewAsType(source, R.id.iv_ranking, "field 'ivRank'", ImageView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.checkFavor = Utils.findRequiredViewAsType(source, R.id.cb_hotplace_favor, "field 'checkFavor'", CheckBox.class);
    target.checkBigFavor = Utils.findRequiredViewAsType(source, R.id.cb_hotplace_big_favor, "field 'checkBigFavor'", CheckBox.class);
  }

  /**
   * Can run only once: the first call nulls target before clearing the fields, so a second call
   * finds null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    HotPlaceRecyclerAdapter.HotPlaceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the row's views be released even while the holder object
    // itself is still referenced.
    target.parent = null;
    target.llNormal = null;
    target.llBanner = null;
    target.tvTitle = null;
    target.tvSummary = null;
    target.tvFavor = null;
    target.tvReply = null;
    target.tvDistance = null;
    target.ivReview = null;
    target.ivBanner = null;
    target.ivThumb = null;
    target.ivRank = null;
    target.ivType = null;
    target.checkFavor = null;
    target.checkBigFavor = null;
  }
}
