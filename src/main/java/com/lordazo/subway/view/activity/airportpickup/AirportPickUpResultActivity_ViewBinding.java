/*
 * Connects the views of the airport pickup result screen to fields of an
 * AirportPickUpResultActivity and routes taps on three of them to its handler methods. The
 * constructor looks up each view under the given root and stores it in the activity's fields. It
 * also keeps its own references to the three clickable views. unbind later nulls the activity
 * fields and detaches those listeners. The binding is single-use: unbind may run once after
 * construction, because the first call clears the target.
 */
package com.lordazo.subway.view.activity.airportpickup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

public class AirportPickUpResultActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private AirportPickUpResultActivity target;

  /**
   * Held separately from the activity field so that unbind can still remove the click listener
   * after it has nulled the activity's field.
   */
  private View llSubmitAirPickupFinalView;

  private View llCancelAirPickupFinalView;

  /**
   * The close button is not stored on the activity at all, so this reference is the only way
   * unbind can reach it to remove its listener.
   */
  private View btnAirPickupCloseView;

  @UiThread
  public AirportPickUpResultActivity_ViewBinding(AirportPickUpResultActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's content is
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AirportPickUpResultActivity_ViewBinding(final AirportPickUpResultActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is absent. A layout missing
    // any of these views therefore fails at bind time instead of at first use.
    view = Utils.findRequiredView(source, R.id.ll_submit_air_pickup_final, "field 'll_submit_air_pickup_final' and method 'btnSubmitAirPickup2'");
    target.ll_submit_air_pickup_final = Utils.castView(view, R.id.ll_submit_air_pickup_final, "field 'll_submit_air_pickup_final'", LinearLayout.class);
    llSubmitAirPickupFinalView = view;
    // ButterKnife's debounced listener drops taps that arrive in a burst with an earlier one, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSubmitAirPickup2();
      }
    });
    // Taps on the cancel row call btnSubmitAirPickup, as the description string also records.
    view = Utils.findRequiredView(source, R.id.ll_cancel_air_pickup_final, "field 'll_cancel_air_pickup_final' and method 'btnSubmitAirPickup'");
    target.ll_cancel_air_pickup_final = Utils.castView(view, R.id.ll_cancel_air_pickup_final, "field 'll_cancel_air_pickup_final'", LinearLayout.class);
    llCancelAirPickupFinalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSubmitAirPickup();
      }
    });
    // These text views get no listeners, so unbind only has to null their activity fields.
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_pickup_up = Utils.findRequiredViewAsType(source, R.id.tv_pickup_up, "field 'tv_pickup_up'", TextView.class);
    target.tv_pickup_down = Utils.findRequiredViewAsType(source, R.id.tv_pickup_down, "field 'tv_pickup_down'", TextView.class);
    target.tv_pickup_air = Utils.findRequiredViewAsType(source, R.id.tv_pickup_air, "field 'tv_pickup_air'", TextView.class);
    target.tv_pickup_car = Utils.findRequiredViewAsType(source, R.id.tv_pickup_car, "field 'tv_pickup_car'", TextView.class);
    target.tv_pickup_human = Utils.findRequiredViewAsType(source, R.id.tv_pickup_human, "field 'tv_pickup_human'", TextView.class);
    target.tv_pickup_bag = Utils.findRequiredViewAsType(source, R.id.tv_pickup_bag, "field 'tv_pickup_bag'", TextView.class);
    target.tv_pickup_lat = Utils.findRequiredViewAsType(source, R.id.tv_pickup_lat, "field 'tv_pickup_lat'", TextView.class);
    target.tv_pickup_request = Utils.findRequiredViewAsType(source, R.id.tv_pickup_request, "field 'tv_pickup_request'", TextView.class);
    target.tv_price_number = Utils.findRequiredViewAsType(source, R.id.tv_price_number, "field 'tv_price_number'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_submit_pickup_final = Utils.findRequiredViewAsType(source, R.id.tv_submit_pickup_final, "field 'tv_submit_pickup_final'", TextView.class);
    // Only the method is bound here. The view itself is kept in btnAirPickupCloseView alone.
    view = Utils.findRequiredView(source, R.id.btn_air_pickup_close, "method 'btnAirPickupClose'");
    btnAirPickupCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAirPickupClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the remaining steps can still reach the
    // activity.
    AirportPickUpResultActivity target = this.target;
    // A second unbind call lands here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_submit_air_pickup_final = null;
    target.ll_cancel_air_pickup_final = null;
    target.tv_day = null;
    target.tv_time = null;
    target.tv_pickup_up = null;
    target.tv_pickup_down = null;
    target.tv_pickup_air = null;
    target.tv_pickup_car = null;
    target.tv_pickup_human = null;
    target.tv_pickup_bag = null;
    target.tv_pickup_lat = null;
    target.tv_pickup_request = null;
    target.tv_price_number = null;
    target.tv_price = null;
    target.tv_submit_pickup_final = null;

    // Listeners are removed as well as the references dropped, since the anonymous listeners hold
    // the activity and would otherwise keep it reachable from the views.
    llSubmitAirPickupFinalView.setOnClickListener(null);
    llSubmitAirPickupFinalView = null;
    llCancelAirPickupFinalView.setOnClickListener(null);
    llCancelAirPickupFinalView = null;
    btnAirPickupCloseView.setOnClickListener(null);
    btnAirPickupCloseView = null;
  }
}
