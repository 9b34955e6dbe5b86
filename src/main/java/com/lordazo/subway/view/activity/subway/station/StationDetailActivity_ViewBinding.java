/*
 * Wires StationDetailActivity's ButterKnife bindings: the constructor finds four required views by
 * id and stores them in the activity's fields, and it gives the back button a debounced listener
 * that calls onClickClose. unbind reverses this by clearing the fields and the back listener, and
 * it can run only once.
 */
package com.lordazo.subway.view.activity.subway.station;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

public class StationDetailActivity_ViewBinding implements Unbinder {
  private StationDetailActivity target;

  private View btnBackView;

  @UiThread
  public StationDetailActivity_ViewBinding(StationDetailActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StationDetailActivity_ViewBinding(final StationDetailActivity target, View source) {
    this.target = target;

    // Each required lookup fails when the id is absent or the view has another type, and the
    // quoted field name is used in that error message.
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_title, "field 'tvTopBarTitle'", TextView.class);
    target.cbStationBookmark = Utils.findRequiredViewAsType(source, R.id.cb_station_bookmark, "field 'cbStationBookmark'", CheckBox.class);
    target.rvStationInfoContainer = Utils.findRequiredViewAsType(source, R.id.rv_station_info_container, "field 'rvStationInfoContainer'", RecyclerView.class);
    target.lineContainerParentView = Utils.findRequiredViewAsType(source, R.id.ll_station_line_container, "field 'lineContainerParentView'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickClose'");
    btnBackView = view;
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
    StationDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTopBarTitle = null;
    target.cbStationBookmark = null;
    target.rvStationInfoContainer = null;
    target.lineContainerParentView = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
