/*
 * Binds a CommunityViewHolder's view fields to the views of an inflated row, looked up by resource
 * id, and clears them again on unbind. The constructor fills every field, and unbind sets each one
 * back to null together with the stored holder, so a binding can be released only once.
 */
package com.lordazo.subway.view.adapter.community;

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

import de.hdodenhof.circleimageview.CircleImageView;

public class CommunityAdapter$CommunityViewHolder_ViewBinding implements Unbinder {
  private CommunityAdapter.CommunityViewHolder target;

  @UiThread
  public CommunityAdapter$CommunityViewHolder_ViewBinding(CommunityAdapter.CommunityViewHolder target,
      View source) {
    this.target = target;

    // Optional lookups give null instead of failing when the id is absent, which the holder relies
    // on because its row layouts each hold only some of these views.
    target.ivProfile = Utils.findOptionalViewAsType(source, R.id.iv_profile_thumbnail, "field 'ivProfile'", CircleImageView.class);
    target.tvNickname = Utils.findOptionalViewAsType(source, R.id.community_nickname, "field 'tvNickname'", TextView.class);
    target.llLocation = Utils.findOptionalViewAsType(source, R.id.ll_community_location, "field 'llLocation'", LinearLayout.class);
    target.tvLocation = Utils.findOptionalViewAsType(source, R.id.community_location, "field 'tvLocation'", TextView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.community_title, "field 'tvTitle'", TextView.class);
    target.tvText = Utils.findOptionalViewAsType(source, R.id.community_text, "field 'tvText'", TextView.class);
    target.ivPhoto = Utils.findOptionalViewAsType(source, R.id.community_photo, "field 'ivPhoto'", RoundedImageView.class);
    target.container = Utils.findOptionalViewAsType(source, R.id.container_photos, "field 'container'", RelativeLayout.class);
    // Plain findViewById, so this field is also null in a row layout without a bottom line.
    target.bottomLine = source.findViewById(R.id.bottom_line);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityAdapter.CommunityViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProfile = null;
    target.tvNickname = null;
    target.llLocation = null;
    target.tvLocation = null;
    target.tvTitle = null;
    target.tvText = null;
    target.ivPhoto = null;
    target.container = null;
    target.bottomLine = null;
  }
}
