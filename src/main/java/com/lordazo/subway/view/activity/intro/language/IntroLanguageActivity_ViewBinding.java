/*
 * Connects the five language buttons of IntroLanguageActivity to its onClickSelectLanguage method
 * and later detaches them. The constructor looks up each id under the given root view and keeps
 * the view in a field so unbind can reach it. It also sets a DebouncingOnClickListener that passes
 * the tapped view through. unbind may run only once; after it, target and all five view fields are
 * null.
 */
package com.lordazo.subway.view.activity.intro.language;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

public class IntroLanguageActivity_ViewBinding implements Unbinder {
  private IntroLanguageActivity target;

  /**
   * These fields exist only so unbind can clear listeners. Each holds one button, in the order
   * looked up below; this one holds lang_sel_cn.
   */
  private View view2131362609;

  private View view2131362615;

  private View view2131362611;

  private View view2131362610;

  private View view2131362612;

  /**
   * Uses the window's decor view as the search root, so it only works after the activity's content
   * view has been set.
   */
  @UiThread
  public IntroLanguageActivity_ViewBinding(IntroLanguageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroLanguageActivity_ViewBinding(final IntroLanguageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the text names the method in
    // that error.
    view = Utils.findRequiredView(source, R.id.lang_sel_cn, "method 'onClickSelectLanguage'");
    view2131362609 = view;
    // The clicked view is forwarded because onClickSelectLanguage switches on its id to pick the
    // language code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectLanguage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lang_sel_tw, "method 'onClickSelectLanguage'");
    view2131362615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectLanguage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lang_sel_jp, "method 'onClickSelectLanguage'");
    view2131362611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectLanguage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lang_sel_en, "method 'onClickSelectLanguage'");
    view2131362610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectLanguage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lang_sel_mel, "method 'onClickSelectLanguage'");
    view2131362612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectLanguage(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops its reference to the activity, and nulling the field releases
    // the view.
    view2131362609.setOnClickListener(null);
    view2131362609 = null;
    view2131362615.setOnClickListener(null);
    view2131362615 = null;
    view2131362611.setOnClickListener(null);
    view2131362611 = null;
    view2131362610.setOnClickListener(null);
    view2131362610 = null;
    view2131362612.setOnClickListener(null);
    view2131362612 = null;
  }
}
