/*
 * Binds a WXEntryActivity's login screen views to its fields and click handlers, and later undoes
 * that binding. The constructor looks up each required view by resource id under a source view,
 * stores typed references in the activity's fields, and attaches debouncing click listeners that
 * forward to the activity's handler methods. It also keeps its own reference to every clicked view
 * so that unbind can detach the listeners. unbind may run only once after construction and throws
 * on a second call.
 */
package com.lordazo.subway.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;
import com.lordazo.subway.view.custom.ClearEditText;

public class WXEntryActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private WXEntryActivity target;

  /**
   * Clickable views are held here apart from the activity fields so that unbind can still reach
   * them to remove listeners after those fields are cleared.
   */
  private View qqLoginIcon;

  private View twitterLoginIcon;

  private View weiboLoginIcon;

  private View facebookLoginIcon;

  private View wechatLoginIcon;

  private View closeButton;

  private View loginButton;

  private View joinButton;

  private View findPassButton;

  @UiThread
  public WXEntryActivity_ViewBinding(WXEntryActivity target) {
    // The window's decor view is the lookup root, so every id must already be in the activity's
    // content hierarchy; construct only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXEntryActivity_ViewBinding(final WXEntryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted description names the field in that error.
    target.llSns = Utils.findRequiredViewAsType(source, R.id.ll_sns, "field 'llSns'", LinearLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", ClearEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", ClearEditText.class);
    target.tvAlarm = Utils.findRequiredViewAsType(source, R.id.tv_alarm, "field 'tvAlarm'", TextView.class);
    target.cbAutoLogin = Utils.findRequiredViewAsType(source, R.id.cb_auto_login, "field 'cbAutoLogin'", CheckBox.class);
    target.cbSaveId = Utils.findRequiredViewAsType(source, R.id.cb_save_id, "field 'cbSaveId'", CheckBox.class);
    // Each icon is found once as a plain View, cast to Button for the activity field, and kept as
    // a View for listener removal; the description names both field and method so a missing id
    // reports both.
    view = Utils.findRequiredView(source, R.id.icon_qq, "field 'btnQQ' and method 'onClickQQLogin'");
    target.btnQQ = Utils.castView(view, R.id.icon_qq, "field 'btnQQ'", Button.class);
    qqLoginIcon = view;
    // The anonymous listener captures the final target parameter, so it keeps the activity
    // reachable until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQQLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_twitter, "field 'btnTwiter' and method 'onClickTwitterLogin'");
    target.btnTwiter = Utils.castView(view, R.id.icon_twitter, "field 'btnTwiter'", Button.class);
    twitterLoginIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTwitterLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_weibo, "field 'btnWeibo' and method 'onClickWeiboLogin'");
    target.btnWeibo = Utils.castView(view, R.id.icon_weibo, "field 'btnWeibo'", Button.class);
    weiboLoginIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWeiboLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_facebook, "field 'btnFacebook' and method 'onClickFacebookLogin'");
    target.btnFacebook = Utils.castView(view, R.id.icon_facebook, "field 'btnFacebook'", Button.class);
    facebookLoginIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFacebookLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_wechat, "field 'btnWechat' and method 'onClickWechatLogin'");
    target.btnWechat = Utils.castView(view, R.id.icon_wechat, "field 'btnWechat'", Button.class);
    wechatLoginIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWechatLogin();
      }
    });
    // The close, login, join and find-password views are bound for clicks only, so the activity
    // gets no field for them and only this class holds them.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClickClose'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClickLogin'");
    loginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_join, "method 'onClickJoin'");
    joinButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickJoin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_find_pass, "method 'onClickFindPassword'");
    findPassButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFindPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WXEntryActivity target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first means any later unbind hits the check above.
    this.target = null;

    target.llSns = null;
    target.etEmail = null;
    target.etPassword = null;
    target.tvAlarm = null;
    target.cbAutoLogin = null;
    target.cbSaveId = null;
    target.btnQQ = null;
    target.btnTwiter = null;
    target.btnWeibo = null;
    target.btnFacebook = null;
    target.btnWechat = null;

    // Removing each listener drops the reference chain from the view hierarchy back to the
    // activity, which would otherwise outlive the unbind.
    qqLoginIcon.setOnClickListener(null);
    qqLoginIcon = null;
    twitterLoginIcon.setOnClickListener(null);
    twitterLoginIcon = null;
    weiboLoginIcon.setOnClickListener(null);
    weiboLoginIcon = null;
    facebookLoginIcon.setOnClickListener(null);
    facebookLoginIcon = null;
    wechatLoginIcon.setOnClickListener(null);
    wechatLoginIcon = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
    loginButton.setOnClickListener(null);
    loginButton = null;
    joinButton.setOnClickListener(null);
    joinButton = null;
    findPassButton.setOnClickListener(null);
    findPassButton = null;
  }
}
