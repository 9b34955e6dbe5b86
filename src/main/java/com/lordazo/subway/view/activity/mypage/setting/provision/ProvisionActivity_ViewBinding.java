/*
 * Finds ProvisionActivity's title and body text views and its back button under a source view, and
 * sends back-button clicks to onClickClose. Unbind clears those fields and the button's listener,
 * and throws if the bindings were already cleared.
 */
package com.lordazo.subway.view.activity.mypage.setting.provision;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

public class ProvisionActivity_ViewBinding implements Unbinder {
  private ProvisionActivity target;

  private View view2131361954;

  @UiThread
  public ProvisionActivity_ViewBinding(ProvisionActivity target) {
    // The decor view spans the whole window, so setContentView must have run before this, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProvisionActivity_ViewBinding(final ProvisionActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvProvision = Utils.findRequiredViewAsType(source, R.id.text, "field 'tvProvision'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickClose'");
    view2131361954 = view;
    // Debounced, so a quick second tap is dropped instead of calling onClickClose again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProvisionActivity target = this.target;
    // A repeated unbind fails here instead of touching the nulled button field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvProvision = null;

    view2131361954.setOnClickListener(null);
    view2131361954 = null;
  }
}
