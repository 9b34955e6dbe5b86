/*
 * Generated view binding for the row view holder: the constructor looks up the holder's five
 * fields by resource id in the inflated row, and unbind() clears them again. If a view is missing,
 * the quoted field name is used in the lookup's error message.
 */
package com.lordazo.subway.view.adapter.airportbus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

public class AirportbusDetailLaneAdapter$AirportBusDetailViewHolder_ViewBinding implements Unbinder {
  private AirportbusDetailLaneAdapter.AirportBusDetailViewHolder target;

  @UiThread
  public AirportbusDetailLaneAdapter$AirportBusDetailViewHolder_ViewBinding(
      AirportbusDetailLaneAdapter.AirportBusDetailViewHolder target, View source) {
    this.target = target;

    target.layoutBusType_ll = Utils.findRequiredViewAsType(source, R.id.layoutBusType_ll, "field 'layoutBusType_ll'", LinearLayout.class);
    target.txtBusStationName = Utils.findRequiredViewAsType(source, R.id.txtBusStationName, "field 'txtBusStationName'", TextView.class);
    target.txtBusStationSubInfo = Utils.findRequiredViewAsType(source, R.id.txtBusStationSubInfo, "field 'txtBusStationSubInfo'", TextView.class);
    target.imgSymbol = Utils.findRequiredViewAsType(source, R.id.imgSymbol, "field 'imgSymbol'", ImageView.class);
    // This view is looked up as a plain View with no type check, because the holder declares it as
    // View.
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AirportbusDetailLaneAdapter.AirportBusDetailViewHolder target = this.target;
    // unbind() can run only once per binding, because the target is nulled on the next line and a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutBusType_ll = null;
    target.txtBusStationName = null;
    target.txtBusStationSubInfo = null;
    target.imgSymbol = null;
    target.v_line = null;
  }
}
