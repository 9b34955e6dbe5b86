/*
 * Connects BBSUploadActivity to its layout. The constructor finds each required view by id and
 * stores it in the activity's fields. It wires five views to the activity's click handlers through
 * ButterKnife's DebouncingOnClickListener, and keeps each of those views in its own field so
 * unbind can detach its listener. unbind clears the activity's view fields and the listeners and
 * may run only once; a second call throws IllegalStateException.
 */
package com.lordazo.subway.view.activity.main.talk.bbs.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

public class BBSUploadActivity_ViewBinding implements Unbinder {
  private BBSUploadActivity target;

  private View blankViewClick;

  private View photoButton;

  private View backButton;

  private View doneButton;

  private View categoryButton;

  @UiThread
  public BBSUploadActivity_ViewBinding(BBSUploadActivity target) {
    // With no explicit root, the activity's decor view is searched, which covers the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BBSUploadActivity_ViewBinding(final BBSUploadActivity target, View source) {
    this.target = target;

    View view;
    target.llPhotoContainer = Utils.findRequiredViewAsType(source, R.id.ll_bbs_photo_container, "field 'llPhotoContainer'", LinearLayout.class);
    target.categoryParent = Utils.findRequiredViewAsType(source, R.id.ll_category_parent, "field 'categoryParent'", LinearLayout.class);
    // view_blank is both a field and a click target, so it is stored twice: in the activity's
    // field and in blankViewClick for unbind.
    view = Utils.findRequiredView(source, R.id.view_blank, "field 'blankView' and method 'onClickHideCategory'");
    target.blankView = view;
    blankViewClick = view;
    // DebouncingOnClickListener ignores a further click that arrives before its posted reset has
    // run, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHideCategory();
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_bbs_upload, "field 'etContent'", EditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_bbs_title, "field 'etTitle'", EditText.class);
    target.categoryScrollView = Utils.findRequiredViewAsType(source, R.id.sv_category, "field 'categoryScrollView'", ScrollView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    // Buttons bound only for clicks have no activity field; this local reference is kept only so
    // that unbind can reach them.
    view = Utils.findRequiredView(source, R.id.btn_photo, "method 'onClickGoPhoto'");
    photoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickClose'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_done, "method 'onClickUpload'");
    doneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpload();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload_category, "method 'onClickShowCategory'");
    categoryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShowCategory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BBSUploadActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a second call fails
    // at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views.
    target.llPhotoContainer = null;
    target.categoryParent = null;
    target.blankView = null;
    target.etContent = null;
    target.etTitle = null;
    target.categoryScrollView = null;
    target.tvCategory = null;

    // Detaching the listeners releases the anonymous listeners, each of which captures the
    // activity.
    blankViewClick.setOnClickListener(null);
    blankViewClick = null;
    photoButton.setOnClickListener(null);
    photoButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
    doneButton.setOnClickListener(null);
    doneButton = null;
    categoryButton.setOnClickListener(null);
    categoryButton = null;
  }
}
