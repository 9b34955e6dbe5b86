/*
 * Connects TravelTipUploadActivity's annotated fields and click methods to the views of its
 * layout, and releases them again. The constructor looks up each required view, keeps the three
 * clickable ones, and gives them listeners that forward to onClickClose, onClickUpload and
 * onClickGoPhoto. unbind undoes all of this and may run only once.
 */
package com.lordazo.subway.view.activity.traveltip.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

public class TravelTipUploadActivity_ViewBinding implements Unbinder {
  private TravelTipUploadActivity target;

  private View view2131361954;

  private View view2131363283;

  private View view2131362063;

  @UiThread
  public TravelTipUploadActivity_ViewBinding(TravelTipUploadActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelTipUploadActivity_ViewBinding(final TravelTipUploadActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing or has the wrong type, so a layout change
    // fails at bind time rather than later.
    target.llPhotoContainer = Utils.findRequiredViewAsType(source, R.id.ll_tip_photo_container, "field 'llPhotoContainer'", LinearLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_tip_upload, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickClose'");
    view2131361954 = view;
    // DebouncingOnClickListener drops a click that arrives while another is still pending, so a
    // fast double tap on done calls onClickUpload only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_done, "method 'onClickUpload'");
    view2131363283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpload();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_photo, "method 'onClickGoPhoto'");
    view2131362063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoPhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelTipUploadActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPhotoContainer = null;
    target.etContent = null;

    // Clearing the listeners stops the views from keeping the activity reachable.
    view2131361954.setOnClickListener(null);
    view2131361954 = null;
    view2131363283.setOnClickListener(null);
    view2131363283 = null;
    view2131362063.setOnClickListener(null);
    view2131362063 = null;
  }
}
