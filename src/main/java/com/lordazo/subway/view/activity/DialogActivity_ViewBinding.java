/*
 * Connects DialogActivity's message view and OK view to its fields by id and clears them on
 * unbind. Both lookups expect a TextView, so the OK control in the layout must be a TextView or a
 * subclass of it. A repeated unbind throws IllegalStateException because the first call nulls the
 * target.
 */
package com.lordazo.subway.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

public class DialogActivity_ViewBinding implements Unbinder {
  private DialogActivity target;

  @UiThread
  public DialogActivity_ViewBinding(DialogActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogActivity_ViewBinding(DialogActivity target, View source) {
    this.target = target;

    target.tvDialogContent = Utils.findRequiredViewAsType(source, R.id.tvDialogContent, "field 'tvDialogContent'", TextView.class);
    target.btnDialogOK = Utils.findRequiredViewAsType(source, R.id.btnDialogOK, "field 'btnDialogOK'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogContent = null;
    target.btnDialogOK = null;
  }
}
