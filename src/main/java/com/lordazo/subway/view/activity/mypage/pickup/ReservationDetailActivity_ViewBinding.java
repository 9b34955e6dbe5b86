/*
 * Looks up each of ReservationDetailActivity's views by id in the given root view, stores them in
 * the activity's fields, and wires three buttons to the activity's click handlers. The constructor
 * fills the fields, and unbind clears them. unbind can run only once per binding. The three
 * clickable views are also kept in this object's own fields, so unbind can still reach them after
 * the activity's fields are cleared.
 */
package com.lordazo.subway.view.activity.mypage.pickup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

/**
 * Binds ReservationDetailActivity's views and click handlers; unbind() detaches the listeners so
 * the views no longer hold the activity.
 */
public class ReservationDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which is how a repeated unbind is detected.
   */
  private ReservationDetailActivity target;

  /**
   * These three fields hold the clickable views themselves, so unbind can remove their listeners
   * after it has nulled the activity's button fields.
   */
  private View btBackView;

  private View btListBackView;

  private View btReservationCancelView;

  @UiThread
  public ReservationDetailActivity_ViewBinding(ReservationDetailActivity target) {
    // The activity form binds against the window's decor view, the root that holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservationDetailActivity_ViewBinding(final ReservationDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type. The text
    // argument is used only in that exception's message.
    target.tv_pick_up_airport = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_airport, "field 'tv_pick_up_airport'", TextView.class);
    target.tv_picup_date = Utils.findRequiredViewAsType(source, R.id.tv_picup_date, "field 'tv_picup_date'", TextView.class);
    target.tv_picup_time = Utils.findRequiredViewAsType(source, R.id.tv_picup_time, "field 'tv_picup_time'", TextView.class);
    target.rl_cancel_info = Utils.findRequiredViewAsType(source, R.id.rl_cancel_info, "field 'rl_cancel_info'", RelativeLayout.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_destarea = Utils.findRequiredViewAsType(source, R.id.tv_destarea, "field 'tv_destarea'", TextView.class);
    target.tv_fltNumber = Utils.findRequiredViewAsType(source, R.id.tv_fltNumber, "field 'tv_fltNumber'", TextView.class);
    target.tv_pob = Utils.findRequiredViewAsType(source, R.id.tv_pob, "field 'tv_pob'", TextView.class);
    target.tv_bagCount = Utils.findRequiredViewAsType(source, R.id.tv_bagCount, "field 'tv_bagCount'", TextView.class);
    target.tv_langSvc = Utils.findRequiredViewAsType(source, R.id.tv_langSvc, "field 'tv_langSvc'", TextView.class);
    target.tv_CarQty = Utils.findRequiredViewAsType(source, R.id.tv_CarQty, "field 'tv_CarQty'", TextView.class);
    target.tv_carInfo = Utils.findRequiredViewAsType(source, R.id.tv_carInfo, "field 'tv_carInfo'", TextView.class);
    target.tv_driverInfo = Utils.findRequiredViewAsType(source, R.id.tv_driverInfo, "field 'tv_driverInfo'", TextView.class);
    target.tv_bNm = Utils.findRequiredViewAsType(source, R.id.tv_bNm, "field 'tv_bNm'", TextView.class);
    target.tv_bTellNo = Utils.findRequiredViewAsType(source, R.id.tv_bTellNo, "field 'tv_bTellNo'", TextView.class);
    target.tv_accTellNo = Utils.findRequiredViewAsType(source, R.id.tv_accTellNo, "field 'tv_accTellNo'", TextView.class);
    // The view is found once, then cast for the field and reused for the listener, so the field
    // and the click target are the same object.
    view = Utils.findRequiredView(source, R.id.bt_list_back, "field 'bt_list_back' and method 'onClickClose'");
    target.bt_list_back = Utils.castView(view, R.id.bt_list_back, "field 'bt_list_back'", Button.class);
    btListBackView = view;
    // DebouncingOnClickListener ignores clicks that come before the previous one has been posted
    // through, so a double tap calls onClickClose only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    target.tv_reservation_subtitle_description = Utils.findRequiredViewAsType(source, R.id.tv_reservation_subtitle_description, "field 'tv_reservation_subtitle_description'", TextView.class);
    target.tv_reservation_subtitle_description_e = Utils.findRequiredViewAsType(source, R.id.tv_reservation_subtitle_description_e, "field 'tv_reservation_subtitle_description_e'", TextView.class);
    target.tv_accTellNo_title = Utils.findRequiredViewAsType(source, R.id.tv_accTellNo_title, "field 'tv_accTellNo_title'", TextView.class);
    target.tv_title_cancel = Utils.findRequiredViewAsType(source, R.id.tv_title_cancel, "field 'tv_title_cancel'", TextView.class);
    target.tv_title_carInfo = Utils.findRequiredViewAsType(source, R.id.tv_title_carInfo, "field 'tv_title_carInfo'", TextView.class);
    target.tv_title_driverInfo = Utils.findRequiredViewAsType(source, R.id.tv_title_driverInfo, "field 'tv_title_driverInfo'", TextView.class);
    target.tv_title_picupdate = Utils.findRequiredViewAsType(source, R.id.tv_title_picupdate, "field 'tv_title_picupdate'", TextView.class);
    target.tv_title_pob = Utils.findRequiredViewAsType(source, R.id.tv_title_pob, "field 'tv_title_pob'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_reservation_cancel, "field 'bt_reservation_cancel' and method 'onClickReservationCancel'");
    target.bt_reservation_cancel = Utils.castView(view, R.id.bt_reservation_cancel, "field 'bt_reservation_cancel'", Button.class);
    btReservationCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only this handler receives the clicked view. Both back buttons call the same no-argument
        // onClickClose.
        target.onClickReservationCancel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btBack, "field 'btBack' and method 'onClickClose'");
    target.btBack = Utils.castView(view, R.id.btBack, "field 'btBack'", Button.class);
    btBackView = view;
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
    // target is copied to a local before the field is nulled, so the activity's fields below can
    // still be cleared.
    ReservationDetailActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views, so the activity no longer reaches the view
    // tree through these fields.
    target.tv_pick_up_airport = null;
    target.tv_picup_date = null;
    target.tv_picup_time = null;
    target.rl_cancel_info = null;
    target.tv_cancel = null;
    target.tv_destarea = null;
    target.tv_fltNumber = null;
    target.tv_pob = null;
    target.tv_bagCount = null;
    target.tv_langSvc = null;
    target.tv_CarQty = null;
    target.tv_carInfo = null;
    target.tv_driverInfo = null;
    target.tv_bNm = null;
    target.tv_bTellNo = null;
    target.tv_accTellNo = null;
    target.bt_list_back = null;
    target.tv_reservation_subtitle_description = null;
    target.tv_reservation_subtitle_description_e = null;
    target.tv_accTellNo_title = null;
    target.tv_title_cancel = null;
    target.tv_title_carInfo = null;
    target.tv_title_driverInfo = null;
    target.tv_title_picupdate = null;
    target.tv_title_pob = null;
    target.bt_reservation_cancel = null;
    target.btBack = null;

    // Listeners are removed after the view fields are dropped. From then on, clicks on these
    // buttons do nothing.
    btBackView.setOnClickListener(null);
    btBackView = null;
    btListBackView.setOnClickListener(null);
    btListBackView = null;
    btReservationCancelView.setOnClickListener(null);
    btReservationCancelView = null;
  }
}
