/*
 * Connects the AccessActivity fields to their views and disconnects them again. Each constructor
 * looks up all fourteen views by id under the given root, and the one-argument form uses the
 * window's decor view as that root. unbind then nulls the same fields and can succeed once per
 * instance.
 */
package com.lordazo.subway.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

public class AccessActivity_ViewBinding implements Unbinder {
  private AccessActivity target;

  @UiThread
  public AccessActivity_ViewBinding(AccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccessActivity_ViewBinding(AccessActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and checks its type; the quoted field name only
    // describes the failure when the id is absent or the view has another type.
    target.btn_no = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'btn_no'", Button.class);
    target.btn_agree = Utils.findRequiredViewAsType(source, R.id.btn_agree, "field 'btn_agree'", Button.class);
    target.cb_1 = Utils.findRequiredViewAsType(source, R.id.cb_1, "field 'cb_1'", CheckBox.class);
    target.cb_2 = Utils.findRequiredViewAsType(source, R.id.cb_2, "field 'cb_2'", CheckBox.class);
    target.cb_3 = Utils.findRequiredViewAsType(source, R.id.cb_3, "field 'cb_3'", CheckBox.class);
    target.tv_term1 = Utils.findRequiredViewAsType(source, R.id.tv_term1, "field 'tv_term1'", TextView.class);
    target.tv_term2 = Utils.findRequiredViewAsType(source, R.id.tv_term2, "field 'tv_term2'", TextView.class);
    target.tv_term1_eng = Utils.findRequiredViewAsType(source, R.id.tv_term1_eng, "field 'tv_term1_eng'", TextView.class);
    target.tv_term2_eng = Utils.findRequiredViewAsType(source, R.id.tv_term2_eng, "field 'tv_term2_eng'", TextView.class);
    target.lin_1 = Utils.findRequiredViewAsType(source, R.id.lin_1, "field 'lin_1'", LinearLayout.class);
    target.lin_2 = Utils.findRequiredViewAsType(source, R.id.lin_2, "field 'lin_2'", LinearLayout.class);
    target.lin_3 = Utils.findRequiredViewAsType(source, R.id.lin_3, "field 'lin_3'", LinearLayout.class);
    target.lin_bottom_eng = Utils.findRequiredViewAsType(source, R.id.lin_bottom_eng, "field 'lin_bottom_eng'", LinearLayout.class);
    target.lin_bottom_china_japan = Utils.findRequiredViewAsType(source, R.id.lin_bottom_china_japan, "field 'lin_bottom_china_japan'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and then cleared before the fields are nulled, so a second call sees null and
    // throws instead of silently repeating the work.
    AccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's fields no longer point at the views, so any later click handling
    // that reads them would get null.
    target.btn_no = null;
    target.btn_agree = null;
    target.cb_1 = null;
    target.cb_2 = null;
    target.cb_3 = null;
    target.tv_term1 = null;
    target.tv_term2 = null;
    target.tv_term1_eng = null;
    target.tv_term2_eng = null;
    target.lin_1 = null;
    target.lin_2 = null;
    target.lin_3 = null;
    target.lin_bottom_eng = null;
    target.lin_bottom_china_japan = null;
  }
}
