/*
 * Connects SubwayTimeActivity's annotated fields and click methods to views in its layout, and
 * undoes that wiring on unbind. The constructor finds each required id under the given root and
 * casts it to the field's type. For each of the four clickable views, it keeps the view and
 * installs a DebouncingOnClickListener that calls the matching activity method. unbind clears the
 * activity fields and those listeners, and it can succeed only once.
 */
package com.lordazo.subway.view.activity.subway.time;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

public class SubwayTimeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there; a null here is how a second unbind is detected.
   */
  private SubwayTimeActivity target;

  /**
   * These four fields keep each clickable view so unbind can remove its listener later.
   */
  private View view2131361954;

  private View view2131361952;

  private View view2131362008;

  private View view2131361992;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set, as
   * onCreate does before binding.
   */
  @UiThread
  public SubwayTimeActivity_ViewBinding(SubwayTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubwayTimeActivity_ViewBinding(final SubwayTimeActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.topLineParentView = Utils.findRequiredViewAsType(source, R.id.top_line, "field 'topLineParentView'", LinearLayout.class);
    target.timeTableListView = Utils.findRequiredViewAsType(source, R.id.lv_time_table, "field 'timeTableListView'", RecyclerView.class);
    // findRequiredView throws with a message naming the field and method if the id is absent;
    // castView then checks the type and reports only the field.
    view = Utils.findRequiredView(source, R.id.btn_all_time, "field 'btnAllTime' and method 'onClickBtnAllTime'");
    target.btnAllTime = Utils.castView(view, R.id.btn_all_time, "field 'btnAllTime'", Button.class);
    view2131361952 = view;
    // The debouncing listener filters rapid repeat clicks before calling the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnAllTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_first_last, "field 'btnFirstLast' and method 'onClickBtnFirstLastTime'");
    target.btnFirstLast = Utils.castView(view, R.id.btn_first_last, "field 'btnFirstLast'", Button.class);
    view2131362008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnFirstLastTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_date, "field 'btnDate' and method 'onClickInitSelectBar'");
    target.btnDate = Utils.castView(view, R.id.btn_date, "field 'btnDate'", Button.class);
    view2131361992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInitSelectBar();
      }
    });
    target.tvPrevStation = Utils.findRequiredViewAsType(source, R.id.tv_prev_station, "field 'tvPrevStation'", TextView.class);
    target.tvPrevStationCode = Utils.findRequiredViewAsType(source, R.id.tv_prev_station_code, "field 'tvPrevStationCode'", TextView.class);
    target.tvNextStation = Utils.findRequiredViewAsType(source, R.id.tv_next_station, "field 'tvNextStation'", TextView.class);
    target.tvNextStationCode = Utils.findRequiredViewAsType(source, R.id.tv_next_station_code, "field 'tvNextStationCode'", TextView.class);
    target.ivLineIcon = Utils.findRequiredViewAsType(source, R.id.iv_line_icon, "field 'ivLineIcon'", ImageView.class);
    // The back button has no activity field; only the view is kept, so its listener can be removed
    // in unbind.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickClose'");
    view2131361954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  /**
   * Throws if called twice. The bound activity fields are set to null, but the popup's text views
   * and mPopup are not touched because this class does not bind them.
   */
  @Override
  @CallSuper
  public void unbind() {
    SubwayTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.topLineParentView = null;
    target.timeTableListView = null;
    target.btnAllTime = null;
    target.btnFirstLast = null;
    target.btnDate = null;
    target.tvPrevStation = null;
    target.tvPrevStationCode = null;
    target.tvNextStation = null;
    target.tvNextStationCode = null;
    target.ivLineIcon = null;

    // Removing each listener drops the handler's reference back to the activity.
    view2131361952.setOnClickListener(null);
    view2131361952 = null;
    view2131362008.setOnClickListener(null);
    view2131362008 = null;
    view2131361992.setOnClickListener(null);
    view2131361992 = null;
    view2131361954.setOnClickListener(null);
    view2131361954 = null;
  }
}
