/*
 * Binds and releases the two views of a category view holder: the constructor looks up the image
 * view and text view under the source view by id and stores them in the holder, and unbind() sets
 * both fields back to null.
 */
package com.lordazo.subway.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

public class NewCategoryAdapter$categoryDetailViewHolder_ViewBinding implements Unbinder {
  private NewCategoryAdapter.categoryDetailViewHolder target;

  @UiThread
  public NewCategoryAdapter$categoryDetailViewHolder_ViewBinding(NewCategoryAdapter.categoryDetailViewHolder target,
      View source) {
    this.target = target;

    target.iv_hot_cate = Utils.findRequiredViewAsType(source, R.id.iv_hot_cate, "field 'iv_hot_cate'", ImageView.class);
    target.tv_hot_cate = Utils.findRequiredViewAsType(source, R.id.tv_hot_cate, "field 'tv_hot_cate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCategoryAdapter.categoryDetailViewHolder target = this.target;
    // Each binding can be unbound only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_hot_cate = null;
    target.tv_hot_cate = null;
  }
}
