/*
 * Connects MyPageActivity's annotated fields and click methods to views in its layout. The
 * constructor looks up each id under a root view, stores the result in the activity field, and for
 * clickable ids installs a listener that forwards to the matching activity method. The nine
 * clickable views are also kept in private fields, so unbind can remove their listeners and drop
 * every reference. After unbind the binding cannot be used again.
 */
package com.lordazo.subway.view.activity.mypage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyPageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null state is what makes a second unbind throw.
   */
  private MyPageActivity target;

  /**
   * Kept only so unbind can remove the listeners; the activity fields are nulled before the
   * listeners are detached.
   */
  private View saveView;
  private View alarmView;
  private View feedbackView;
  private View favoritesView;
  private View blankBackgroundView;
  private View loginView;
  private View logoutView;
  private View editView;
  private View settingView;

  @UiThread
  public MyPageActivity_ViewBinding(MyPageActivity target) {
    // Uses the window's decor view as the root, so ids are looked up in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPageActivity_ViewBinding(final MyPageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field in the quoted
    // description, when the id is missing or the view has the wrong type.
    target.favoriteSaveParentView = Utils.findRequiredViewAsType(source, R.id.ll_favorite_save, "field 'favoriteSaveParentView'", LinearLayout.class);
    View view;
    // The description names both the field and the method, so a missing view produces an error
    // that mentions both.
    view = Utils.findRequiredView(source, R.id.ll_my_save, "field 'mySaveParantView' and method 'onClickSave'");
    target.mySaveParantView = Utils.castView(view, R.id.ll_my_save, "field 'mySaveParantView'", LinearLayout.class);
    saveView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a rapid
    // double tap calls onClickSave once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    target.stateLoginParentView = Utils.findRequiredViewAsType(source, R.id.ll_state_login, "field 'stateLoginParentView'", LinearLayout.class);
    target.stateLogoutParentView = Utils.findRequiredViewAsType(source, R.id.ll_state_logout, "field 'stateLogoutParentView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_my_alarm, "field 'myAlarmParentView' and method 'onClickAlarmSet'");
    target.myAlarmParentView = Utils.castView(view, R.id.ll_my_alarm, "field 'myAlarmParentView'", LinearLayout.class);
    alarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAlarmSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_faq, "field 'myFagParentView' and method 'onClickFeedback'");
    target.myFagParentView = Utils.castView(view, R.id.ll_my_faq, "field 'myFagParentView'", LinearLayout.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_favorites, "field 'll_my_favorites' and method 'onClickFavorites'");
    target.ll_my_favorites = Utils.castView(view, R.id.ll_my_favorites, "field 'll_my_favorites'", LinearLayout.class);
    favoritesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFavorites();
      }
    });
    view = Utils.findRequiredView(source, R.id.blank_view, "field 'blankView' and method 'onClickBlankView'");
    // Declared as a plain View in the activity, so no cast is needed.
    target.blankView = view;
    blankBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBlankView();
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.svFavorite = Utils.findRequiredViewAsType(source, R.id.sv_favorite, "field 'svFavorite'", ScrollView.class);
    target.ivMyProfile = Utils.findRequiredViewAsType(source, R.id.ibtn_my_profile, "field 'ivMyProfile'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_my_register_login, "field 'btnMyRegisterLogin' and method 'onClickLogin'");
    target.btnMyRegisterLogin = Utils.castView(view, R.id.btn_my_register_login, "field 'btnMyRegisterLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_register_logout, "field 'btnMyRegisterLogout' and method 'onClickLogout'");
    target.btnMyRegisterLogout = Utils.castView(view, R.id.btn_my_register_logout, "field 'btnMyRegisterLogout'", Button.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_register_edit, "field 'btnMyRegisterEdit' and method 'onClickEdit'");
    target.btnMyRegisterEdit = Utils.castView(view, R.id.btn_my_register_edit, "field 'btnMyRegisterEdit'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit();
      }
    });
    target.tvMyId = Utils.findRequiredViewAsType(source, R.id.tv_my_id, "field 'tvMyId'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvMyAlarm = Utils.findRequiredViewAsType(source, R.id.tv_my_alarm, "field 'tvMyAlarm'", TextView.class);
    // Only a click method is bound for this id; the activity has no field for the settings button.
    view = Utils.findRequiredView(source, R.id.btn_my_setting, "method 'onClickSetting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetting();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPageActivity target = this.target;
    // A second unbind fails fast instead of dereferencing already-null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so later calls see the cleared state even if something below
    // throws.
    this.target = null;

    target.favoriteSaveParentView = null;
    target.mySaveParantView = null;
    target.stateLoginParentView = null;
    target.stateLogoutParentView = null;
    target.myAlarmParentView = null;
    target.myFagParentView = null;
    target.ll_my_favorites = null;
    target.blankView = null;
    target.webView = null;
    target.svFavorite = null;
    target.ivMyProfile = null;
    target.btnMyRegisterLogin = null;
    target.btnMyRegisterLogout = null;
    target.btnMyRegisterEdit = null;
    target.tvMyId = null;
    target.tvVersion = null;
    target.tvMyAlarm = null;

    // Removing the listeners stops the views from holding the activity through the forwarding
    // listeners after unbind.
    saveView.setOnClickListener(null);
    saveView = null;
    alarmView.setOnClickListener(null);
    alarmView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    favoritesView.setOnClickListener(null);
    favoritesView = null;
    blankBackgroundView.setOnClickListener(null);
    blankBackgroundView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    editView.setOnClickListener(null);
    editView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
