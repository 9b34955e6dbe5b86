/*
 * Wires PapagoActivity's layout to its fields and click handlers: the constructor finds each
 * required view under a root view, stores it in the activity's field and installs click listeners
 * that forward to the activity's handler methods, and unbind undoes all of it. Views that get a
 * listener are also kept in this object's own view fields, because unbind must reach them to
 * detach the listener after the activity's fields are cleared. Both speech buttons share
 * onClickSpeech and both language buttons share onClickLanguage, and each receives the clicked
 * view to tell the two apart. Construct on the UI thread and call unbind at most once.
 */
package com.lordazo.subway.view.activity.papago;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

public class PapagoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private PapagoActivity target;

  /**
   * Clickable views are kept here, apart from the activity's fields, so unbind can remove their
   * listeners; each stays non-null from construction until unbind.
   */
  private View view2131362109;

  private View view2131362110;

  private View view2131362094;

  private View view2131362095;

  private View view2131361985;

  private View view2131362135;

  private View view2131361978;

  private View view2131361982;

  @UiThread
  public PapagoActivity_ViewBinding(PapagoActivity target) {
    // Uses the window's decor view as the search root, so every bound id must already be in the
    // activity's content hierarchy, which means the layout has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PapagoActivity_ViewBinding(final PapagoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this field and method when the id is absent
    // under source, so a layout that drops a button fails at bind time instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.btn_speech_1, "field 'btnOriginSpeech' and method 'onClickSpeech'");
    target.btnOriginSpeech = Utils.castView(view, R.id.btn_speech_1, "field 'btnOriginSpeech'", Button.class);
    view2131362109 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs the re-enable it
    // posts, so a rapid double tap reaches onClickSpeech once; the clicked view is passed on so
    // the handler can tell btn_speech_1 from btn_speech_2.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSpeech(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_speech_2, "field 'btnTransSpeech' and method 'onClickSpeech'");
    target.btnTransSpeech = Utils.castView(view, R.id.btn_speech_2, "field 'btnTransSpeech'", Button.class);
    view2131362110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSpeech(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_language_left, "field 'btnLeftLanguage' and method 'onClickLanguage'");
    target.btnLeftLanguage = Utils.castView(view, R.id.btn_select_language_left, "field 'btnLeftLanguage'", Button.class);
    view2131362094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLanguage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_language_right, "field 'btnRightLanguage' and method 'onClickLanguage'");
    target.btnRightLanguage = Utils.castView(view, R.id.btn_select_language_right, "field 'btnRightLanguage'", Button.class);
    view2131362095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLanguage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_result, "field 'btnCloseResult' and method 'onClickCloseResult'");
    target.btnCloseResult = Utils.castView(view, R.id.btn_close_result, "field 'btnCloseResult'", Button.class);
    view2131361985 = view;
    // The no-argument handlers such as onClickCloseResult are each bound to a single id, so they
    // need no view to tell sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseResult();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_translate, "field 'btnTtranslate' and method 'onClickTranslate'");
    target.btnTtranslate = Utils.castView(view, R.id.btn_translate, "field 'btnTtranslate'", Button.class);
    view2131362135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTranslate();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change, "field 'btnChange' and method 'onClickChangeLanguage'");
    target.btnChange = Utils.castView(view, R.id.btn_change, "field 'btnChange'", Button.class);
    view2131361978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeLanguage();
      }
    });
    // These views get no listener, so they are only assigned to the activity and need no kept
    // field for unbind; findRequiredViewAsType also fails if the found view is not of the given
    // class.
    target.etTranslate = Utils.findRequiredViewAsType(source, R.id.et_translate, "field 'etTranslate'", EditText.class);
    target.etOrigin = Utils.findRequiredViewAsType(source, R.id.et_oringin, "field 'etOrigin'", EditText.class);
    target.etTranslateResult = Utils.findRequiredViewAsType(source, R.id.et_result, "field 'etTranslateResult'", EditText.class);
    target.rlTransResultView = Utils.findRequiredViewAsType(source, R.id.rl_trans_result_view, "field 'rlTransResultView'", RelativeLayout.class);
    target.rlMoveTranslateView = Utils.findRequiredViewAsType(source, R.id.rl_move_translate_view, "field 'rlMoveTranslateView'", RelativeLayout.class);
    target.llCategoryView = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'llCategoryView'", LinearLayout.class);
    target.categoryScrollView = Utils.findRequiredViewAsType(source, R.id.sv_category, "field 'categoryScrollView'", ScrollView.class);
    // btn_close has a handler but no activity field, so the view field set below is its only
    // reference here.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClickClose'");
    view2131361982 = view;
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
    PapagoActivity target = this.target;
    // A second unbind call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else so that any later call is caught by the check
    // above.
    this.target = null;

    // Nulls the activity's view fields so that it no longer holds the views after unbinding.
    target.btnOriginSpeech = null;
    target.btnTransSpeech = null;
    target.btnLeftLanguage = null;
    target.btnRightLanguage = null;
    target.btnCloseResult = null;
    target.btnTtranslate = null;
    target.btnChange = null;
    target.etTranslate = null;
    target.etOrigin = null;
    target.etTranslateResult = null;
    target.rlTransResultView = null;
    target.rlMoveTranslateView = null;
    target.llCategoryView = null;
    target.categoryScrollView = null;

    // Each kept clickable view loses its listener, which drops that listener's reference to the
    // activity, and then the reference here is cleared.
    view2131362109.setOnClickListener(null);
    view2131362109 = null;
    view2131362110.setOnClickListener(null);
    view2131362110 = null;
    view2131362094.setOnClickListener(null);
    view2131362094 = null;
    view2131362095.setOnClickListener(null);
    view2131362095 = null;
    view2131361985.setOnClickListener(null);
    view2131361985 = null;
    view2131362135.setOnClickListener(null);
    view2131362135 = null;
    view2131361978.setOnClickListener(null);
    view2131361978 = null;
    view2131361982.setOnClickListener(null);
    view2131361982 = null;
  }
}
