/*
 * Binds the widgets of the airport pickup screen to the fields of an AirportPickUpActivity and
 * routes their taps to its handler methods, using Butter Knife's helpers. The constructor looks up
 * each view id under a root view, casts it to the declared widget type, stores it on the activity,
 * and for clickable widgets installs a listener that calls the matching activity method. The
 * clickable views are also kept in this object's own fields, so that unbind() can detach their
 * listeners later. The call order is construct once after the layout is inflated, then call
 * unbind() exactly once; a second unbind() throws.
 */
package com.lordazo.subway.view.activity.airportpickup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;
import com.lordazo.subway.util.widgets.MongAutoResizeTextView;

/**
 * Implements Butter Knife's Unbinder, so the activity can hold this object and release every
 * binding by calling unbind() when its views are no longer used.
 */
public class AirportPickUpActivity_ViewBinding implements Unbinder {
  /**
   * The activity that owns the bound fields, written in the constructor and set back to null by
   * unbind(); a null value marks the bindings as already cleared.
   */
  private AirportPickUpActivity target;

  /**
   * Each of these fields keeps a view that received a click listener in the constructor, so
   * unbind() can set that listener back to null. Views bound only as fields, such as the layouts
   * and the plain text views, need no entry here because nothing is attached to them.
   */
  private View btnPickupTypeUpView;
  private View btnPickupTypeDownView;
  private View btnSelectAirportType1View;
  private View btnSelectAirportType2View;
  private View btnSelectAirportType3View;
  private View btnCarSettingMinusView;
  private View btnCarSettingMinus2View;
  private View btnCarSettingMinus3View;
  private View btnCarSettingPlusView;
  private View btnCarSettingPlus2View;
  private View btnCarSettingPlus3View;
  private View btnHumanSettingMinusView;
  private View btnBagSettingMinusView;
  private View btnHumanSettingPlusView;
  private View btnBagSettingPlusView;
  private View btnChineseView;
  private View btnEnglishView;
  private View btnJapaneseView;
  private View tvBagInfoView;
  private View btnSubmitAirPickupView;
  private View etPickupAdressView;
  private View etPickupDownAdressDetailView;
  /**
   * The close button is kept only here and is never stored on the activity, because only its click
   * handler is bound.
   */
  private View btnAirPickupCloseView;

  /**
   * Uses the window's decor view as the root for every id lookup. The activity's content view must
   * already be set when this runs, or the first required lookup fails.
   */
  @UiThread
  public AirportPickUpActivity_ViewBinding(AirportPickUpActivity target) {
    // Delegates to the two-argument constructor, so both ways of binding share one lookup path.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view, which must contain every id looked up below. Any missing
   * id or wrong widget type throws during construction, so a partial binding is never returned.
   */
  @UiThread
  public AirportPickUpActivity_ViewBinding(final AirportPickUpActivity target, View source) {
    // Stored before any lookup, so unbind() can reach the activity even though every field
    // assignment follows this line.
    this.target = target;

    // Holds the view that a click listener is being attached to. It is reused for each such widget
    // because each one is found, cast, saved and given its listener before the next lookup.
    View view;
    // findRequiredViewAsType finds the id under source and casts it in one step. If the view is
    // absent or of another class it throws, and the quoted text names the field in the error
    // message. These nine containers are bound only as fields, with no click handlers.
    target.ll_airport_pickup_type = Utils.findRequiredViewAsType(source, R.id.ll_airport_pickup_type, "field 'll_airport_pickup_type'", LinearLayout.class);
    target.ll_airport_pickup_time = Utils.findRequiredViewAsType(source, R.id.ll_airport_pickup_time, "field 'll_airport_pickup_time'", LinearLayout.class);
    target.ll_airport_pickup_place = Utils.findRequiredViewAsType(source, R.id.ll_airport_pickup_place, "field 'll_airport_pickup_place'", LinearLayout.class);
    target.ll_airport_air_info = Utils.findRequiredViewAsType(source, R.id.ll_airport_air_info, "field 'll_airport_air_info'", LinearLayout.class);
    target.ll_airport_pickup_adress = Utils.findRequiredViewAsType(source, R.id.ll_airport_pickup_adress, "field 'll_airport_pickup_adress'", LinearLayout.class);
    target.ll_airport_pickup_car = Utils.findRequiredViewAsType(source, R.id.ll_airport_pickup_car, "field 'll_airport_pickup_car'", LinearLayout.class);
    target.ll_airport_pickup_lang = Utils.findRequiredViewAsType(source, R.id.ll_airport_pickup_lang, "field 'll_airport_pickup_lang'", LinearLayout.class);
    target.ll_airport_pickup_adress_top = Utils.findRequiredViewAsType(source, R.id.ll_airport_pickup_adress_top, "field 'll_airport_pickup_adress_top'", LinearLayout.class);
    target.ll_airport_pickup_adress_bottom = Utils.findRequiredViewAsType(source, R.id.ll_airport_pickup_adress_bottom, "field 'll_airport_pickup_adress_bottom'", LinearLayout.class);
    // The view is found first and cast afterwards, so that one lookup can serve both the Button
    // field and the click binding. The description names both the field and the method, so an
    // error message shows which binding failed.
    view = Utils.findRequiredView(source, R.id.btn_pickup_type_up, "field 'btn_pickup_type_up' and method 'btnPickupTypeUp'");
    target.btn_pickup_type_up = Utils.castView(view, R.id.btn_pickup_type_up, "field 'btn_pickup_type_up'", Button.class);
    // Saved in this object as well as on the activity, because unbind() nulls the activity's field
    // before it detaches listeners and needs its own handle on the view.
    btnPickupTypeUpView = view;
    // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself after
    // the previous one, so a fast double tap runs btnPickupTypeUp once. The anonymous class
    // captures target, which keeps the activity reachable from this view until unbind() clears the
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPickupTypeUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pickup_type_down, "field 'btn_pickup_type_down' and method 'btnPickupTypeDown'");
    target.btn_pickup_type_down = Utils.castView(view, R.id.btn_pickup_type_down, "field 'btn_pickup_type_down'", Button.class);
    btnPickupTypeDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnPickupTypeDown();
      }
    });
    // The three airport type buttons each get their own handler, btnSelectAirportType1 to
    // btnSelectAirportType3, rather than one shared handler that inspects the tapped view. The p0
    // argument is ignored in every listener here.
    view = Utils.findRequiredView(source, R.id.btn_select_airport_type1, "field 'btn_select_airport_type1' and method 'btnSelectAirportType1'");
    target.btn_select_airport_type1 = Utils.castView(view, R.id.btn_select_airport_type1, "field 'btn_select_airport_type1'", Button.class);
    btnSelectAirportType1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSelectAirportType1();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_airport_type2, "field 'btn_select_airport_type2' and method 'btnSelectAirportType2'");
    target.btn_select_airport_type2 = Utils.castView(view, R.id.btn_select_airport_type2, "field 'btn_select_airport_type2'", Button.class);
    btnSelectAirportType2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSelectAirportType2();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_airport_type3, "field 'btn_select_airport_type3' and method 'btnSelectAirportType3'");
    target.btn_select_airport_type3 = Utils.castView(view, R.id.btn_select_airport_type3, "field 'btn_select_airport_type3'", Button.class);
    btnSelectAirportType3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSelectAirportType3();
      }
    });
    // The car count controls come as three minus buttons here and three plus buttons further down.
    // Each one is wired to its own numbered activity method, so each of the three rows is handled
    // separately.
    view = Utils.findRequiredView(source, R.id.btn_car_setting_minus, "field 'btn_car_setting_minus' and method 'btnCarSettingMinus'");
    target.btn_car_setting_minus = Utils.castView(view, R.id.btn_car_setting_minus, "field 'btn_car_setting_minus'", Button.class);
    btnCarSettingMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCarSettingMinus();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_car_setting_minus2, "field 'btn_car_setting_minus2' and method 'btnCarSettingMinus2'");
    target.btn_car_setting_minus2 = Utils.castView(view, R.id.btn_car_setting_minus2, "field 'btn_car_setting_minus2'", Button.class);
    btnCarSettingMinus2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCarSettingMinus2();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_car_setting_minus3, "field 'btn_car_setting_minus3' and method 'btnCarSettingMinus3'");
    target.btn_car_setting_minus3 = Utils.castView(view, R.id.btn_car_setting_minus3, "field 'btn_car_setting_minus3'", Button.class);
    btnCarSettingMinus3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCarSettingMinus3();
      }
    });
    // These text views are bound as fields only; the activity writes to them but no tap on them is
    // handled here.
    target.tv_car_number = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tv_car_number'", TextView.class);
    target.tv_car_number2 = Utils.findRequiredViewAsType(source, R.id.tv_car_number2, "field 'tv_car_number2'", TextView.class);
    target.tv_car_number3 = Utils.findRequiredViewAsType(source, R.id.tv_car_number3, "field 'tv_car_number3'", TextView.class);
    target.tv_updown_info = Utils.findRequiredViewAsType(source, R.id.tv_updown_info, "field 'tv_updown_info'", TextView.class);
    target.tv_updown_info2 = Utils.findRequiredViewAsType(source, R.id.tv_updown_info2, "field 'tv_updown_info2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_car_setting_plus, "field 'btn_car_setting_plus' and method 'btnCarSettingPlus'");
    target.btn_car_setting_plus = Utils.castView(view, R.id.btn_car_setting_plus, "field 'btn_car_setting_plus'", Button.class);
    btnCarSettingPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCarSettingPlus();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_car_setting_plus2, "field 'btn_car_setting_plus2' and method 'btnCarSettingPlus2'");
    target.btn_car_setting_plus2 = Utils.castView(view, R.id.btn_car_setting_plus2, "field 'btn_car_setting_plus2'", Button.class);
    btnCarSettingPlus2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCarSettingPlus2();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_car_setting_plus3, "field 'btn_car_setting_plus3' and method 'btnCarSettingPlus3'");
    target.btn_car_setting_plus3 = Utils.castView(view, R.id.btn_car_setting_plus3, "field 'btn_car_setting_plus3'", Button.class);
    btnCarSettingPlus3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCarSettingPlus3();
      }
    });
    // The person and bag counters follow the same minus and plus pattern, with each button calling
    // its own activity method.
    view = Utils.findRequiredView(source, R.id.btn_human_setting_minus, "field 'btn_human_setting_minus' and method 'btnHumanSettingMinus'");
    target.btn_human_setting_minus = Utils.castView(view, R.id.btn_human_setting_minus, "field 'btn_human_setting_minus'", Button.class);
    btnHumanSettingMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnHumanSettingMinus();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bag_setting_minus, "field 'btn_bag_setting_minus' and method 'btnBagSettingMinus'");
    target.btn_bag_setting_minus = Utils.castView(view, R.id.btn_bag_setting_minus, "field 'btn_bag_setting_minus'", Button.class);
    btnBagSettingMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBagSettingMinus();
      }
    });
    // These price and route text views carry no click handler, so no field in this class tracks
    // them.
    target.tv_human_number = Utils.findRequiredViewAsType(source, R.id.tv_human_number, "field 'tv_human_number'", TextView.class);
    target.tv_bag_number = Utils.findRequiredViewAsType(source, R.id.tv_bag_number, "field 'tv_bag_number'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_price_number = Utils.findRequiredViewAsType(source, R.id.tv_price_number, "field 'tv_price_number'", TextView.class);
    target.tv_updown_destination = Utils.findRequiredViewAsType(source, R.id.tv_updown_destination, "field 'tv_updown_destination'", TextView.class);
    target.tv_updown_result = Utils.findRequiredViewAsType(source, R.id.tv_updown_result, "field 'tv_updown_result'", TextView.class);
    target.tv_pickup_price_info = Utils.findRequiredViewAsType(source, R.id.tv_pickup_price_info, "field 'tv_pickup_price_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_human_setting_plus, "field 'btn_human_setting_plus' and method 'btnHumanSettingPlus'");
    target.btn_human_setting_plus = Utils.castView(view, R.id.btn_human_setting_plus, "field 'btn_human_setting_plus'", Button.class);
    btnHumanSettingPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnHumanSettingPlus();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bag_setting_plus, "field 'btn_bag_setting_plus' and method 'btnBagSettingPlus'");
    target.btn_bag_setting_plus = Utils.castView(view, R.id.btn_bag_setting_plus, "field 'btn_bag_setting_plus'", Button.class);
    btnBagSettingPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBagSettingPlus();
      }
    });
    // The three language buttons are bound in the same way. Any choice between them is made by the
    // separate activity methods they call, not by this class.
    view = Utils.findRequiredView(source, R.id.btn_chinese, "field 'btn_chinese' and method 'btnChinese'");
    target.btn_chinese = Utils.castView(view, R.id.btn_chinese, "field 'btn_chinese'", Button.class);
    btnChineseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnChinese();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_english, "field 'btn_english' and method 'btnEnglish'");
    target.btn_english = Utils.castView(view, R.id.btn_english, "field 'btn_english'", Button.class);
    btnEnglishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnEnglish();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_japanese, "field 'btn_japanese' and method 'btnJapanese'");
    target.btn_japanese = Utils.castView(view, R.id.btn_japanese, "field 'btn_japanese'", Button.class);
    btnJapaneseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnJapanese();
      }
    });
    // A TextView can take a click listener too. Here tv_bag_info is cast to TextView and, unlike
    // the other text views, also forwards taps to tvBagInfo.
    view = Utils.findRequiredView(source, R.id.tv_bag_info, "field 'tv_bag_info' and method 'tvBagInfo'");
    target.tv_bag_info = Utils.castView(view, R.id.tv_bag_info, "field 'tv_bag_info'", TextView.class);
    tvBagInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvBagInfo();
      }
    });
    // The submit button is debounced like every other clickable widget, so a rapid second tap is
    // dropped and btnSubmitAirPickup does not run a second time for it.
    view = Utils.findRequiredView(source, R.id.btn_submit_air_pickup, "field 'btn_submit_air_pickup' and method 'btnSubmitAirPickup'");
    target.btn_submit_air_pickup = Utils.castView(view, R.id.btn_submit_air_pickup, "field 'btn_submit_air_pickup'", Button.class);
    btnSubmitAirPickupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSubmitAirPickup();
      }
    });
    // These two edit texts are bound as fields only; their text is read or written by the
    // activity, not through this class.
    target.et_pickup_time_select = Utils.findRequiredViewAsType(source, R.id.et_pickup_time_select, "field 'et_pickup_time_select'", EditText.class);
    target.et_air_info = Utils.findRequiredViewAsType(source, R.id.et_air_info, "field 'et_air_info'", EditText.class);
    // This edit text is bound both as a field and to a click handler, so a tap on it reaches
    // etPickupAdress in addition to the normal editing behavior of EditText.
    view = Utils.findRequiredView(source, R.id.et_pickup_adress, "field 'et_pickup_adress' and method 'etPickupAdress'");
    target.et_pickup_adress = Utils.castView(view, R.id.et_pickup_adress, "field 'et_pickup_adress'", EditText.class);
    etPickupAdressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.etPickupAdress();
      }
    });
    // The handler name, etPickupAdressDetail, does not match the field name,
    // et_pickup_down_adress_detail. The description string records both, and renaming either one
    // on the activity means changing this line.
    view = Utils.findRequiredView(source, R.id.et_pickup_down_adress_detail, "field 'et_pickup_down_adress_detail' and method 'etPickupAdressDetail'");
    target.et_pickup_down_adress_detail = Utils.castView(view, R.id.et_pickup_down_adress_detail, "field 'et_pickup_down_adress_detail'", EditText.class);
    etPickupDownAdressDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.etPickupAdressDetail();
      }
    });
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    // These fields use the project's MongAutoResizeTextView type, so the layout must declare that
    // class at each of these ids, or the cast inside findRequiredViewAsType throws.
    target.tv_transfer_car_type = Utils.findRequiredViewAsType(source, R.id.tv_transfer_car_type, "field 'tv_transfer_car_type'", MongAutoResizeTextView.class);
    target.tv_transfer_car_type2 = Utils.findRequiredViewAsType(source, R.id.tv_transfer_car_type2, "field 'tv_transfer_car_type2'", MongAutoResizeTextView.class);
    target.tv_transfer_car_type3 = Utils.findRequiredViewAsType(source, R.id.tv_transfer_car_type3, "field 'tv_transfer_car_type3'", MongAutoResizeTextView.class);
    // The description names only the method, because the close button is not stored on the
    // activity. Its view lives only in btnAirPickupCloseView.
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
    // Read into a local so the guard and the field clearing below use one snapshot. this.target is
    // then nulled straight away, so a second call fails the guard instead of clearing everything
    // again.
    AirportPickUpActivity target = this.target;
    // Calling unbind() twice reaches this line with null and throws, so callers must make sure it
    // runs exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the activity's references to its widgets. Code in the
    // activity that touches these fields after unbind() will get a NullPointerException.
    target.ll_airport_pickup_type = null;
    target.ll_airport_pickup_time = null;
    target.ll_airport_pickup_place = null;
    target.ll_airport_air_info = null;
    target.ll_airport_pickup_adress = null;
    target.ll_airport_pickup_car = null;
    target.ll_airport_pickup_lang = null;
    target.ll_airport_pickup_adress_top = null;
    target.ll_airport_pickup_adress_bottom = null;
    target.btn_pickup_type_up = null;
    target.btn_pickup_type_down = null;
    target.btn_select_airport_type1 = null;
    target.btn_select_airport_type2 = null;
    target.btn_select_airport_type3 = null;
    target.btn_car_setting_minus = null;
    target.btn_car_setting_minus2 = null;
    target.btn_car_setting_minus3 = null;
    target.tv_car_number = null;
    target.tv_car_number2 = null;
    target.tv_car_number3 = null;
    target.tv_updown_info = null;
    target.tv_updown_info2 = null;
    target.btn_car_setting_plus = null;
    target.btn_car_setting_plus2 = null;
    target.btn_car_setting_plus3 = null;
    target.btn_human_setting_minus = null;
    target.btn_bag_setting_minus = null;
    target.tv_human_number = null;
    target.tv_bag_number = null;
    target.tv_price = null;
    target.tv_price_number = null;
    target.tv_updown_destination = null;
    target.tv_updown_result = null;
    target.tv_pickup_price_info = null;
    target.btn_human_setting_plus = null;
    target.btn_bag_setting_plus = null;
    target.btn_chinese = null;
    target.btn_english = null;
    target.btn_japanese = null;
    target.tv_bag_info = null;
    target.btn_submit_air_pickup = null;
    target.et_pickup_time_select = null;
    target.et_air_info = null;
    target.et_pickup_adress = null;
    target.et_pickup_down_adress_detail = null;
    target.et_content = null;
    target.tv_transfer_car_type = null;
    target.tv_transfer_car_type2 = null;
    target.tv_transfer_car_type3 = null;

    // Each listener is removed before its field is cleared. The anonymous listeners hold the
    // activity, so a view that outlives it would otherwise keep it reachable and could still call
    // a handler after unbinding.
    btnPickupTypeUpView.setOnClickListener(null);
    btnPickupTypeUpView = null;
    btnPickupTypeDownView.setOnClickListener(null);
    btnPickupTypeDownView = null;
    btnSelectAirportType1View.setOnClickListener(null);
    btnSelectAirportType1View = null;
    btnSelectAirportType2View.setOnClickListener(null);
    btnSelectAirportType2View = null;
    btnSelectAirportType3View.setOnClickListener(null);
    btnSelectAirportType3View = null;
    btnCarSettingMinusView.setOnClickListener(null);
    btnCarSettingMinusView = null;
    btnCarSettingMinus2View.setOnClickListener(null);
    btnCarSettingMinus2View = null;
    btnCarSettingMinus3View.setOnClickListener(null);
    btnCarSettingMinus3View = null;
    btnCarSettingPlusView.setOnClickListener(null);
    btnCarSettingPlusView = null;
    btnCarSettingPlus2View.setOnClickListener(null);
    btnCarSettingPlus2View = null;
    btnCarSettingPlus3View.setOnClickListener(null);
    btnCarSettingPlus3View = null;
    btnHumanSettingMinusView.setOnClickListener(null);
    btnHumanSettingMinusView = null;
    btnBagSettingMinusView.setOnClickListener(null);
    btnBagSettingMinusView = null;
    btnHumanSettingPlusView.setOnClickListener(null);
    btnHumanSettingPlusView = null;
    btnBagSettingPlusView.setOnClickListener(null);
    btnBagSettingPlusView = null;
    btnChineseView.setOnClickListener(null);
    btnChineseView = null;
    btnEnglishView.setOnClickListener(null);
    btnEnglishView = null;
    btnJapaneseView.setOnClickListener(null);
    btnJapaneseView = null;
    tvBagInfoView.setOnClickListener(null);
    tvBagInfoView = null;
    btnSubmitAirPickupView.setOnClickListener(null);
    btnSubmitAirPickupView = null;
    etPickupAdressView.setOnClickListener(null);
    etPickupAdressView = null;
    etPickupDownAdressDetailView.setOnClickListener(null);
    etPickupDownAdressDetailView = null;
    // The close button is detached last, in the same way as the others, even though the activity
    // never held a field for it.
    btnAirPickupCloseView.setOnClickListener(null);
    btnAirPickupCloseView = null;
  }
}
