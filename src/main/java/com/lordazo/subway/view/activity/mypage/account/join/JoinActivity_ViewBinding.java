/*
 * Connects JoinActivity's bound fields to views looked up under a root view and forwards clicks on
 * five buttons to the activity's handler methods. Each button view is also kept in a field here so
 * unbind can remove its listener later. unbind also nulls every view field on the activity.
 * Binding happens on the UI thread after the layout is set, and unbind may run only once.
 */
package com.lordazo.subway.view.activity.mypage.account.join;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;
import com.lordazo.subway.view.custom.ClearEditText;

public class JoinActivity_ViewBinding implements Unbinder {
  private JoinActivity target;

  /**
   * These five fields hold the button views that received click listeners, one per button, so
   * unbind can clear exactly those listeners.
   */
  private View view2131361982;

  private View view2131361980;

  private View view2131361979;

  private View view2131361968;

  private View view2131362108;

  @UiThread
  public JoinActivity_ViewBinding(JoinActivity target) {
    // This form binds against the window's decor view, so the activity's content view must already
    // be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinActivity_ViewBinding(final JoinActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, and the quoted description appears in the message. A layout change that drops or
    // retypes a view therefore fails at bind time.
    target.emailParentView = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'emailParentView'", LinearLayout.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", ClearEditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", ClearEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", ClearEditText.class);
    target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'etPasswordAgain'", ClearEditText.class);
    // A button bound to both a field and a click method is looked up once, cast for the field,
    // kept for unbind and then given its listener.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClickClose'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", Button.class);
    view2131361982 = view;
    // DebouncingOnClickListener ignores further clicks until the main looper runs its re-enable
    // step. A fast double tap on sign-up therefore reaches onClickSignUp once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check_nickname, "field 'btnCheckNickname' and method 'onClickCheckNickname'");
    target.btnCheckNickname = Utils.castView(view, R.id.btn_check_nickname, "field 'btnCheckNickname'", Button.class);
    view2131361980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCheckNickname();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check_email, "field 'btnCheckEmail' and method 'onClickCheckEmail'");
    target.btnCheckEmail = Utils.castView(view, R.id.btn_check_email, "field 'btnCheckEmail'", Button.class);
    view2131361979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCheckEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClickCancel'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    view2131361968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "field 'btnSignUp' and method 'onClickSignUp'");
    target.btnSignUp = Utils.castView(view, R.id.btn_sign_up, "field 'btnSignUp'", Button.class);
    view2131362108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignUp();
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailParentView = null;
    target.etNickname = null;
    target.etEmail = null;
    target.etPassword = null;
    target.etPasswordAgain = null;
    target.btnClose = null;
    target.btnCheckNickname = null;
    target.btnCheckEmail = null;
    target.btnCancel = null;
    target.btnSignUp = null;
    target.webView = null;

    // The listeners capture target, so removing them and dropping the view references stops the
    // views from keeping the activity reachable.
    view2131361982.setOnClickListener(null);
    view2131361982 = null;
    view2131361980.setOnClickListener(null);
    view2131361980 = null;
    view2131361979.setOnClickListener(null);
    view2131361979 = null;
    view2131361968.setOnClickListener(null);
    view2131361968 = null;
    view2131362108.setOnClickListener(null);
    view2131362108 = null;
  }
}
