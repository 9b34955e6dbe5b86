/*
 * Attaches FindPassActivity's email field and its close and OK click handlers to views under a
 * root view, and detaches them in unbind. The one-argument constructor roots the lookup at the
 * window's decor view. Each required lookup throws if its id is missing.
 */
package com.lordazo.subway.view.activity.mypage.account.password.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;
import com.lordazo.subway.view.custom.ClearEditText;

public class FindPassActivity_ViewBinding implements Unbinder {
  private FindPassActivity target;

  private View view2131361982;

  private View view2131362060;

  @UiThread
  public FindPassActivity_ViewBinding(FindPassActivity target) {
    // The decor view only contains the bound views after the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPassActivity_ViewBinding(final FindPassActivity target, View source) {
    this.target = target;

    View view;
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClickClose'");
    // Both click views are stored so unbind can remove their listeners and drop the references.
    view2131361982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClickOk'");
    view2131362060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPassActivity target = this.target;
    // A repeated unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;

    view2131361982.setOnClickListener(null);
    view2131361982 = null;
    view2131362060.setOnClickListener(null);
    view2131362060 = null;
  }
}
