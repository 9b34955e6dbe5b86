/*
 * Looks up six views of the fragment's layout by id, casts each to its field's type and stores it
 * in that field of the fragment; unbind() later nulls the same fields. A binding holds its
 * fragment from construction until unbind(), and unbind() can be called only once.
 */
package com.lordazo.subway.view.fragment.transportation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lordazo.subway.R;

/**
 * Binds the fields of AirportBusListFragment to its views; unbind() clears them.
 */
public class AirportBusListFragment_ViewBinding implements Unbinder {
  private AirportBusListFragment target;

  @UiThread
  public AirportBusListFragment_ViewBinding(AirportBusListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field when source has no view
    // with that id or the view is of another type.
    target.airportlimousineListView = Utils.findRequiredViewAsType(source, R.id.main_swipelistview, "field 'airportlimousineListView'", SwipeMenuListView.class);
    target.lin_tabView = Utils.findRequiredViewAsType(source, R.id.lin_tabView, "field 'lin_tabView'", LinearLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.ll_no_list, "field 'emptyview'", LinearLayout.class);
    target.airportbus_searchlist_view = Utils.findRequiredViewAsType(source, R.id.airportbus_list_view, "field 'airportbus_searchlist_view'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AirportBusListFragment target = this.target;
    // Clearing target before nulling the fields makes a second unbind() throw here rather than run
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the fragment no longer holds its views once they are unbound.
    target.airportlimousineListView = null;
    target.lin_tabView = null;
    target.tv_empty = null;
    target.emptyview = null;
    target.airportbus_searchlist_view = null;
    target.tabLayout = null;
  }
}
