/*
 * Looks up the feedback form's views under a root view and stores them in the activity's fields.
 * It then wires six views to the activity's click handlers through debouncing listeners. Every
 * lookup is required, so a missing id throws while binding. Each clicked view is also kept in a
 * field here so unbind() can remove its listener later. unbind() clears the activity's fields and
 * these references, and works only once per binding.
 */
package com.lordazo.subway.view.activity.feedback.input;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

/**
 * Binds FeedbackInputActivity's views and click handlers; unbind() detaches the listeners so the
 * views no longer hold the activity.
 */
public class FeedbackInputActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind() sets it to null, and that null is how a second unbind() is
   * detected.
   */
  private FeedbackInputActivity target;

  /**
   * Views that carry a click listener, kept only so unbind() can take the listener off again;
   * iv_image and btn_photo both lead to onClickGoPhoto.
   */
  private View ivImageView;

  private View btnPhotoView;

  private View btnCloseView;

  private View bottomUpdownView;

  private View btnFaqDoneView;

  private View tvCategoryView;

  @UiThread
  public FeedbackInputActivity_ViewBinding(FeedbackInputActivity target) {
    // Binds against the window's decor view, so setContentView must already have run or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackInputActivity_ViewBinding(final FeedbackInputActivity target, View source) {
    this.target = target;

    View view;
    target.llPhotoContainer = Utils.findRequiredViewAsType(source, R.id.ll_faq_photo_container, "field 'llPhotoContainer'", LinearLayout.class);
    target.categoryScrollView = Utils.findRequiredViewAsType(source, R.id.sv_category, "field 'categoryScrollView'", ScrollView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    // Where one view is both a field and a click source, it is found once, cast into the typed
    // field, and the plain reference is kept for the listener.
    view = Utils.findRequiredView(source, R.id.bottom_updown, "field 'keyUpDownImage' and method 'onClickKeyboardUpDown'");
    target.keyUpDownImage = Utils.castView(view, R.id.bottom_updown, "field 'keyUpDownImage'", ImageView.class);
    bottomUpdownView = view;
    // DebouncingOnClickListener ignores a click that arrives before it has re-enabled itself after
    // the previous one, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKeyboardUpDown();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_category, "field 'tvCategory' and method 'onClickFilter'");
    target.tvCategory = Utils.castView(view, R.id.tv_category, "field 'tvCategory'", TextView.class);
    tvCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter();
      }
    });
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.hsPhotoScrollParent = Utils.findRequiredViewAsType(source, R.id.ll_faq_photo_parent, "field 'hsPhotoScrollParent'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'iv_image' and method 'onClickGoPhoto'");
    target.iv_image = Utils.castView(view, R.id.iv_image, "field 'iv_image'", ImageView.class);
    ivImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoPhoto();
      }
    });
    // btn_photo is bound only for its click, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.btn_photo, "method 'onClickGoPhoto'");
    btnPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClickClose'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_faq_done, "method 'onClickSend'");
    btnFaqDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSend();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackInputActivity target = this.target;
    // A second call finds target already null and throws, so unbind() must be called exactly once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the activity's view fields are null, so any code touching them after
    // unbind() gets a NullPointerException.
    target.llPhotoContainer = null;
    target.categoryScrollView = null;
    target.llContainer = null;
    target.keyUpDownImage = null;
    target.tvCategory = null;
    target.etTitle = null;
    target.etContent = null;
    target.hsPhotoScrollParent = null;
    target.iv_image = null;

    // The anonymous listeners capture the activity, so removing them drops each view's reference
    // back to it.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    btnPhotoView.setOnClickListener(null);
    btnPhotoView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    bottomUpdownView.setOnClickListener(null);
    bottomUpdownView = null;
    btnFaqDoneView.setOnClickListener(null);
    btnFaqDoneView = null;
    tvCategoryView.setOnClickListener(null);
    tvCategoryView = null;
  }
}
