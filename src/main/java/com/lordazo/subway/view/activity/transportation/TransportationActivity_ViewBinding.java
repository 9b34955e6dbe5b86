/*
 * Connects TransportationActivity's annotated fields and click handlers to the views in its
 * layout, and undoes that link on unbind. The constructor finds each required view by id under the
 * given root and casts it to the field's type. It attaches debouncing click listeners that call
 * onClickSearchEdit and onClickClose, and keeps those views in fields so unbind can detach the
 * listeners later.
 */
package com.lordazo.subway.view.activity.transportation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;
import com.lordazo.subway.view.custom.CustomViewPager;

public class TransportationActivity_ViewBinding implements Unbinder {

  private TransportationActivity target;

  private View inairportBusEdView;
  private View backButtonView;

  @UiThread
  public TransportationActivity_ViewBinding(TransportationActivity target) {
    // The window's decor view is used as the search root, so every id in the activity's content
    // view can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransportationActivity_ViewBinding(final TransportationActivity target, View source) {
    this.target = target;

    View view;
    target.tabSearchLayout = Utils.findRequiredViewAsType(source, R.id.at_transportation_search_tl, "field 'tabSearchLayout'", TabLayout.class);
    target.vpTransSearch = Utils.findRequiredViewAsType(source, R.id.at_transportation_vp, "field 'vpTransSearch'", CustomViewPager.class);
    // The search field is both a bound field and a click target, so it is looked up once, then
    // cast and given a listener.
    view = Utils.findRequiredView(source, R.id.in_airportbus_ed, "field 'inairportBusEd' and method 'onClickSearchEdit'");
    target.inairportBusEd = Utils.castView(view, R.id.in_airportbus_ed, "field 'inairportBusEd'", EditText.class);
    inairportBusEdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchEdit();
      }
    });
    // The back button has no field on the activity, so only its click listener is attached here.
    view = Utils.findRequiredView(source, R.id.in_transe_back_btn, "method 'onClickClose'");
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
    TransportationActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabSearchLayout = null;
    target.vpTransSearch = null;
    target.inairportBusEd = null;

    // Removing the listeners drops their references to the activity along with the cleared fields.
    inairportBusEdView.setOnClickListener(null);
    inairportBusEdView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
