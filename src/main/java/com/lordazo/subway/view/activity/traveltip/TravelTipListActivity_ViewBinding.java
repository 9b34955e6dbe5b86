/*
 * Links TravelTipListActivity's list, title and go-top button fields to views found by id. It
 * routes debounced clicks on the go-top and back buttons to onClickGoTop and onClickClose. Both
 * clicked views are kept here so unbind can remove their listeners after clearing the activity's
 * fields.
 */
package com.lordazo.subway.view.activity.traveltip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

public class TravelTipListActivity_ViewBinding implements Unbinder {

  private TravelTipListActivity target;

  private View goTopButtonView;
  private View backButtonView;

  @UiThread
  public TravelTipListActivity_ViewBinding(TravelTipListActivity target) {
    // Searches from the window's decor view, so ids anywhere in the content view resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelTipListActivity_ViewBinding(final TravelTipListActivity target, View source) {
    this.target = target;

    View view;
    target.tipListView = Utils.findRequiredViewAsType(source, R.id.rc_tip_list_view, "field 'tipListView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The go-top button is both a field and a click target, so it is found once, then cast and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.btn_go_top, "field 'btnGoTop' and method 'onClickGoTop'");
    target.btnGoTop = Utils.castView(view, R.id.btn_go_top, "field 'btnGoTop'", Button.class);
    goTopButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoTop();
      }
    });
    // The back button has no field on the activity, so this class alone keeps the view for later
    // unbinding.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickClose'");
    backButtonView = view;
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
    TravelTipListActivity target = this.target;
    // The target is cleared on the first call, so unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipListView = null;
    target.tvTitle = null;
    target.btnGoTop = null;

    // Clearing the listeners removes the last references these views hold to the activity.
    goTopButtonView.setOnClickListener(null);
    goTopButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
