/*
 * Connects ReportActivity's annotated fields and click methods to the views of its layout. The
 * constructor looks up each required view by id under a root view, casts it and stores it in the
 * activity's field. It also wires both buttons to onClickClose and onClickSend through debouncing
 * listeners. unbind reverses this by nulling the fields and listeners, and it can run only once
 * per binding.
 */
package com.lordazo.subway.view.activity.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View btnPrevView;
  private View btnSendView;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // With only the activity given, the window's decor view becomes the search root, so every id
    // in the activity's content layout can be reached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    // A missing view throws an exception that carries this description string, so a layout without
    // btn_prev fails at bind time rather than at the first click.
    view = Utils.findRequiredView(source, R.id.btn_prev, "field 'btnPrev' and method 'onClickClose'");
    target.btnPrev = Utils.castView(view, R.id.btn_prev, "field 'btnPrev'", Button.class);
    btnPrevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClickSend'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSend();
      }
    });
    target.etReportContent = Utils.findRequiredViewAsType(source, R.id.et_report_content, "field 'etReportContent'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shopname, "field 'tvShopName'", TextView.class);
    target.rgReport = Utils.findRequiredViewAsType(source, R.id.rg_report, "field 'rgReport'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPrev = null;
    target.btnSend = null;
    target.etReportContent = null;
    target.etEmail = null;
    target.tvShopName = null;
    target.rgReport = null;

    // Listeners are removed through the saved view references because the activity's button fields
    // were nulled just above, and these listeners still point at the activity.
    btnPrevView.setOnClickListener(null);
    btnPrevView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
