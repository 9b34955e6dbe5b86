/*
 * Binds MyStoryEditActivity's image views, text field and tag layout from a root view. It wires
 * the back, add-tag and share controls to onClickClose, onClickAddTag and onClickShare through
 * debouncing listeners. The three clickable views are kept here only so unbind can detach their
 * listeners after clearing the activity's fields.
 */
package com.lordazo.subway.view.activity.mypage.mystory.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;
import com.nex3z.flowlayout.FlowLayout;

public class MyStoryEditActivity_ViewBinding implements Unbinder {
  private MyStoryEditActivity target;

  private View closeView;

  private View addTagView;

  private View shareView;

  @UiThread
  public MyStoryEditActivity_ViewBinding(MyStoryEditActivity target) {
    // Searches from the decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyStoryEditActivity_ViewBinding(final MyStoryEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message, so a layout change shows up at bind time.
    target.ivRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'ivRecord'", ImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.flTagParentView = Utils.findRequiredViewAsType(source, R.id.fl_tag_parent, "field 'flTagParentView'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_tag, "method 'onClickAddTag'");
    addTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddTag();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClickShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStoryEditActivity target = this.target;
    // Nulling target first turns a repeat unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRecord = null;
    target.ivVideo = null;
    target.etContent = null;
    target.flTagParentView = null;

    // Removing the listeners ends their reference to the activity captured as target.
    closeView.setOnClickListener(null);
    closeView = null;
    addTagView.setOnClickListener(null);
    addTagView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
