/*
 * Butter Knife binding for the airport limousine row holder. The constructor looks up each of the
 * eight row views in the inflated item layout and writes them into the holder's fields, and unbind
 * later clears those fields. The binding keeps its own reference to the holder in target, so
 * unbind can run only once per binding.
 */
package com.lordazo.subway.view.adapter.airportbus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.lordazo.subway.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AirportLimousineRecyclerAdapter$AirportLimousineViewHolder_ViewBinding implements Unbinder {
  private AirportLimousineRecyclerAdapter.AirportLimousineViewHolder target;

  /**
   * Each lookup goes through findRequiredViewAsType, which throws an exception naming the quoted
   * field if the id is absent or the view is not of the requested class. The item layout must
   * therefore contain all eight ids with matching view types.
   */
  @UiThread
  public AirportLimousineRecyclerAdapter$AirportLimousineViewHolder_ViewBinding(
      AirportLimousineRecyclerAdapter.AirportLimousineViewHolder target, View source) {
    this.target = target;

    target.item_airportbus_search_delete_fl = Utils.findRequiredViewAsType(source, R.id.item_airportbus_search_delete_fl, "field 'item_airportbus_search_delete_fl'", FrameLayout.class);
    target.item_airportbus_search_swipe = Utils.findRequiredViewAsType(source, R.id.item_airportbus_search_swipe, "field 'item_airportbus_search_swipe'", SwipeRevealLayout.class);
    target.item_airportbus_favorites_add_btn = Utils.findRequiredViewAsType(source, R.id.item_airportbus_favorites_add_btn, "field 'item_airportbus_favorites_add_btn'", Button.class);
    target.item_airportbus_delete_btn = Utils.findRequiredViewAsType(source, R.id.item_airportbus_delete_btn, "field 'item_airportbus_delete_btn'", Button.class);
    target.itemAirportbusList = Utils.findRequiredViewAsType(source, R.id.item_airportbus_list_fl, "field 'itemAirportbusList'", LinearLayout.class);
    target.iv_thumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'iv_thumb'", CircleImageView.class);
    target.airportbus_num = Utils.findRequiredViewAsType(source, R.id.airportbus_num, "field 'airportbus_num'", TextView.class);
    target.tv_start_end = Utils.findRequiredViewAsType(source, R.id.tv_start_end, "field 'tv_start_end'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AirportLimousineRecyclerAdapter.AirportLimousineViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the holder's fields marks this binding as used up, even if a
    // later step fails.
    this.target = null;

    target.item_airportbus_search_delete_fl = null;
    target.item_airportbus_search_swipe = null;
    target.item_airportbus_favorites_add_btn = null;
    target.item_airportbus_delete_btn = null;
    target.itemAirportbusList = null;
    target.iv_thumb = null;
    target.airportbus_num = null;
    target.tv_start_end = null;
  }
}
