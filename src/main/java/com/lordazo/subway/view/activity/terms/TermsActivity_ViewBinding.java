/*
 * Binds TermsActivity's three text views and six buttons, and wires each button to its own handler
 * through a DebouncingOnClickListener. Each button view is also kept in a private field, so unbind
 * can remove its listener after clearing the activity's fields. unbind may run only once; a second
 * call throws IllegalStateException.
 */
package com.lordazo.subway.view.activity.terms;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

public class TermsActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a null value marks the bindings as already cleared.
   */
  private TermsActivity target;

  private View view7f090207;

  private View view7f090209;

  private View view7f09020a;

  private View view7f0900d0;

  /**
   * Holds the same view as btnTermsAll, so its listener can be removed in unbind.
   */
  private View view2131362123;

  private View view7f090078;

  @UiThread
  public TermsActivity_ViewBinding(TermsActivity target) {
    // The decor view is the search root, so the layout must be set first; TermsActivity calls
    // setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TermsActivity_ViewBinding(final TermsActivity target, View source) {
    this.target = target;

    View view;
    // The text views are display-only, so they get fields but no listeners.
    target.tvContentFirst = Utils.findRequiredViewAsType(source, R.id.tv_content_first, "field 'tvContentFirst'", TextView.class);
    target.tvContentSecond = Utils.findRequiredViewAsType(source, R.id.tv_content_second, "field 'tvContentSecond'", TextView.class);
    target.tvContentThird = Utils.findRequiredViewAsType(source, R.id.tv_content_third, "field 'tvContentThird'", TextView.class);
    // This lookup feeds both btnTermFirst and onClickTermsFirst; if the id is missing, the failure
    // message names both.
    view = Utils.findRequiredView(source, R.id.btn_terms_first, "field 'btnTermFirst' and method 'onClickTermsFirst'");
    target.btnTermFirst = Utils.castView(view, R.id.btn_terms_first, "field 'btnTermFirst'", Button.class);
    view7f090207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each terms button has its own handler, which flips one okTerm flag and redraws the
        // buttons.
        target.onClickTermsFirst();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_terms_second, "field 'btnTermSecond' and method 'onClickTermsSecond'");
    target.btnTermSecond = Utils.castView(view, R.id.btn_terms_second, "field 'btnTermSecond'", Button.class);
    view7f090209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTermsSecond();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_terms_third, "field 'btnTermThird' and method 'onClickTermsThird'");
    target.btnTermThird = Utils.castView(view, R.id.btn_terms_third, "field 'btnTermThird'", Button.class);
    view7f09020a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTermsThird();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClickClose'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", Button.class);
    view7f0900d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickClose finishes the activity without checking any accept state.
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_terms_all, "field 'btnTermsAll' and method 'onClickAllAgree'");
    target.btnTermsAll = Utils.castView(view, R.id.btn_terms_all, "field 'btnTermsAll'", Button.class);
    view2131362123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickAllAgree sets all three flags to true.
        target.onClickAllAgree();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClickNext'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view7f090078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickNext opens JoinActivity only if all three terms are accepted, and shows a toast
        // otherwise.
        target.onClickNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TermsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared before the listeners are removed; the stored views below
    // still hold the same button objects.
    target.tvContentFirst = null;
    target.tvContentSecond = null;
    target.tvContentThird = null;
    target.btnTermFirst = null;
    target.btnTermSecond = null;
    target.btnTermThird = null;
    target.btnClose = null;
    target.btnTermsAll = null;
    target.btnNext = null;

    // The constructor assigns all six stored views, so none is null here unless unbind already
    // ran, and that case is rejected above.
    view7f090207.setOnClickListener(null);
    view7f090207 = null;
    view7f090209.setOnClickListener(null);
    view7f090209 = null;
    view7f09020a.setOnClickListener(null);
    view7f09020a = null;
    view7f0900d0.setOnClickListener(null);
    view7f0900d0 = null;
    view2131362123.setOnClickListener(null);
    view2131362123 = null;
    view7f090078.setOnClickListener(null);
    view7f090078 = null;
  }
}
