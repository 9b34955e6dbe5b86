/*
 * Wires NearQuestActivity to the views under one source view. Each required view is looked up by
 * id, cast and stored in the activity's field, and the five buttons also get click listeners that
 * call the activity's handlers. The button views are kept here so unbind can detach those
 * listeners. unbind nulls every field it set and may run only once per binding.
 */
package com.lordazo.subway.view.activity.nearquest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;
import com.lordazo.subway.view.custom.CustomViewPager;

/**
 * Binds the fields and click handlers of NearQuestActivity to its views; unbind() clears them.
 */
public class NearQuestActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already undone.
   */
  private NearQuestActivity target;

  /**
   * Button views are kept only so that unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View btGetPoiView;
  private View btFindMeView;
  private View btZoomInView;
  private View btZoomOutView;
  private View btBackView;

  @UiThread
  public NearQuestActivity_ViewBinding(NearQuestActivity target) {
    // Uses the window's decor view as the source, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearQuestActivity_ViewBinding(final NearQuestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an IllegalStateException naming this description when the id is
    // not in the source, so a layout without btBack stops the binding here.
    view = Utils.findRequiredView(source, R.id.btBack, "field 'btBack' and method 'onClickClose'");
    target.btBack = Utils.castView(view, R.id.btBack, "field 'btBack'", ImageButton.class);
    btBackView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been handled, so a double tap calls onClickClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    // btGetPoi and btFindMe follow the same pattern: look the view up, cast it to Button, keep the
    // view and attach a debounced listener.
    view = Utils.findRequiredView(source, R.id.btGetPoi, "field 'btGetPoi' and method 'onClickGetPoi'");
    target.btGetPoi = Utils.castView(view, R.id.btGetPoi, "field 'btGetPoi'", Button.class);
    btGetPoiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetPoi();
      }
    });
    view = Utils.findRequiredView(source, R.id.btFindMe, "field 'btFindMe' and method 'onClickFindMe'");
    target.btFindMe = Utils.castView(view, R.id.btFindMe, "field 'btFindMe'", Button.class);
    btFindMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFindMe();
      }
    });
    // Views without handlers are found and cast in one step with findRequiredViewAsType; a view of
    // another class fails with the same description.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.lin_bottom_station = Utils.findRequiredViewAsType(source, R.id.lin_bottom_station, "field 'lin_bottom_station'", LinearLayout.class);
    target.lin_bottom_bus = Utils.findRequiredViewAsType(source, R.id.lin_bottom_bus, "field 'lin_bottom_bus'", LinearLayout.class);
    target.lin_bottom_subway = Utils.findRequiredViewAsType(source, R.id.lin_bottom_subway, "field 'lin_bottom_subway'", LinearLayout.class);
    target.lin_bottom_near_station = Utils.findRequiredViewAsType(source, R.id.lin_bottom_near_station, "field 'lin_bottom_near_station'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btZoomIn, "field 'btZoomIn' and method 'onClickZoomIn'");
    target.btZoomIn = Utils.castView(view, R.id.btZoomIn, "field 'btZoomIn'", Button.class);
    btZoomInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickZoomIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btZoomOut, "field 'btZoomOut' and method 'onClickZoomOut'");
    target.btZoomOut = Utils.castView(view, R.id.btZoomOut, "field 'btZoomOut'", Button.class);
    btZoomOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickZoomOut();
      }
    });
    target.tv_near_bus = Utils.findRequiredViewAsType(source, R.id.tv_near_bus, "field 'tv_near_bus'", TextView.class);
    target.tv_near_bus_kor = Utils.findRequiredViewAsType(source, R.id.tv_near_bus_kor, "field 'tv_near_bus_kor'", TextView.class);
    target.tv_near_subway = Utils.findRequiredViewAsType(source, R.id.tv_near_subway, "field 'tv_near_subway'", TextView.class);
    target.tv_near_subway_kor = Utils.findRequiredViewAsType(source, R.id.tv_near_subway_kor, "field 'tv_near_subway_kor'", TextView.class);
    target.tv_selected_station = Utils.findRequiredViewAsType(source, R.id.tv_selected_station, "field 'tv_selected_station'", TextView.class);
    target.tv_selected_station_kor = Utils.findRequiredViewAsType(source, R.id.tv_selected_station_kor, "field 'tv_selected_station_kor'", TextView.class);
    target.tv_selected_station_meter = Utils.findRequiredViewAsType(source, R.id.tv_selected_station_meter, "field 'tv_selected_station_meter'", TextView.class);
    target.cb_mainpop_bookmark = Utils.findRequiredViewAsType(source, R.id.cb_mainpop_bookmark, "field 'cb_mainpop_bookmark'", CheckBox.class);
    target.llPoiInfo = Utils.findRequiredViewAsType(source, R.id.llPoiInfo, "field 'llPoiInfo'", LinearLayout.class);
    // vpHotPlace must be a CustomViewPager, or a subclass of it, in the layout for the cast to
    // succeed.
    target.vpHotPlace = Utils.findRequiredViewAsType(source, R.id.vpHotPlace, "field 'vpHotPlace'", CustomViewPager.class);
    target.wb_map = Utils.findRequiredViewAsType(source, R.id.wb_map, "field 'wb_map'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the target first makes a second unbind throw "Bindings already cleared." instead of
    // running again.
    NearQuestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity holds no views after
    // unbinding.
    target.btBack = null;
    target.btGetPoi = null;
    target.btFindMe = null;
    target.tv_title = null;
    target.lin_bottom_station = null;
    target.lin_bottom_bus = null;
    target.lin_bottom_subway = null;
    target.lin_bottom_near_station = null;
    target.btZoomIn = null;
    target.btZoomOut = null;
    target.tv_near_bus = null;
    target.tv_near_bus_kor = null;
    target.tv_near_subway = null;
    target.tv_near_subway_kor = null;
    target.tv_selected_station = null;
    target.tv_selected_station_kor = null;
    target.tv_selected_station_meter = null;
    target.cb_mainpop_bookmark = null;
    target.llPoiInfo = null;
    target.vpHotPlace = null;
    target.wb_map = null;

    // Listeners are removed from the kept views, which this binding still holds after the
    // activity's fields were nulled.
    btGetPoiView.setOnClickListener(null);
    btGetPoiView = null;
    btFindMeView.setOnClickListener(null);
    btFindMeView = null;
    btZoomInView.setOnClickListener(null);
    btZoomInView = null;
    btZoomOutView.setOnClickListener(null);
    btZoomOutView = null;
    btBackView.setOnClickListener(null);
    btBackView = null;
  }
}
