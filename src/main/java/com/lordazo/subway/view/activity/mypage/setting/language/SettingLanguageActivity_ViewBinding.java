/*
 * Finds SettingLanguageActivity's title text view, back button and five language rows under a
 * source view, and sends back-button clicks to onClickClose and row clicks to onClickLanguage. The
 * constructor does every lookup and listener setup in one pass, and unbind undoes it by clearing
 * the activity's fields and each kept view's listener. The target field is the state both share:
 * the constructor sets it and unbind nulls it, so a second unbind is refused.
 */
package com.lordazo.subway.view.activity.mypage.setting.language;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

public class SettingLanguageActivity_ViewBinding implements Unbinder {
  private SettingLanguageActivity target;

  /**
   * Kept only so unbind can remove the back button's listener; each of the five fields below does
   * the same for one language row.
   */
  private View view2131361954;

  private View view2131362776;

  private View view2131362775;

  private View view2131362773;

  private View view2131362772;

  private View view2131362774;

  @UiThread
  public SettingLanguageActivity_ViewBinding(SettingLanguageActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout; setContentView must already have run, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingLanguageActivity_ViewBinding(final SettingLanguageActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickClose'");
    view2131361954 = view;
    // The debouncing listener ignores further clicks until it resets on the main thread, so a
    // quick double tap on back does not run onClickClose twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_selectlang_simp, "method 'onClickLanguage'");
    view2131362776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, because onClickLanguage chooses the language from that
        // view's id.
        target.onClickLanguage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_selectlang_orig, "method 'onClickLanguage'");
    view2131362775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLanguage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_selectlang_jap, "method 'onClickLanguage'");
    view2131362773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLanguage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_selectlang_eng, "method 'onClickLanguage'");
    view2131362772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLanguage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_selectlang_mel, "method 'onClickLanguage'");
    view2131362774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLanguage(p0);
      }
    });
    // The order of this list matters: refreshLanguageView selects the row whose list index equals
    // tmpLanguage, so simp, orig, jap, eng and mel must stay at indexes 0 to 4, matching the
    // values onClickLanguage stores; for example, tapping the eng row stores 3 and selects index
    // 3.
    target.llLanguageViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.ll_selectlang_simp, "field 'llLanguageViews'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_selectlang_orig, "field 'llLanguageViews'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_selectlang_jap, "field 'llLanguageViews'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_selectlang_eng, "field 'llLanguageViews'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_selectlang_mel, "field 'llLanguageViews'", LinearLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingLanguageActivity target = this.target;
    // Stops a second unbind, which would otherwise call setOnClickListener on view fields already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llLanguageViews = null;

    // Clearing each listener drops the view's reference, through the click handler, to the
    // activity.
    view2131361954.setOnClickListener(null);
    view2131361954 = null;
    view2131362776.setOnClickListener(null);
    view2131362776 = null;
    view2131362775.setOnClickListener(null);
    view2131362775 = null;
    view2131362773.setOnClickListener(null);
    view2131362773 = null;
    view2131362772.setOnClickListener(null);
    view2131362772 = null;
    view2131362774.setOnClickListener(null);
    view2131362774 = null;
  }
}
