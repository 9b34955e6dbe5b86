/*
 * Wires SettingActivity to its layout for ButterKnife. The constructor finds each required view
 * under a root view, stores it in the matching activity field and attaches a listener that calls
 * the activity's handler. Every view that gets a listener is also kept in one of this class's
 * fields, so unbind can detach it later. Row and back-button clicks go through
 * DebouncingOnClickListener, while both switches use plain checked-change listeners that call
 * onClickPushSetting. unbind clears the activity's view fields and every listener, and it can run
 * only once.
 */
package com.lordazo.subway.view.activity.mypage.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind. A null value marks the bindings as already
     * cleared.
     */
    private SettingActivity target;

    /**
     * Each of these fields holds one view that received a listener, so unbind can remove that
     * listener. The back button is kept only here, because the activity has no field for it.
     */
    private View view2131362769;
    private View view2131362750;
    private View view2131362768;
    private View view2131362770;
    private View view2131362793;
    private View view2131362794;
    private View view2131363075;
    private View view2131363074;
    private View view2131361954;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the activity's
        // whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an error if the id is missing or the view is not a TextView. The quoted text
        // names the field in that message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_info_version, "field 'tvVersion'", TextView.class);
        // The lookup and the cast are separate steps because the same view must be both stored in
        // the field and given the click listener.
        view = Utils.findRequiredView(source, R.id.ll_select_language, "field 'llSelectLanguage' and method 'onClickSelectLanguage'");
        target.llSelectLanguage = Utils.castView(view, R.id.ll_select_language, "field 'llSelectLanguage'", LinearLayout.class);
        view2131362769 = view;
        // The debouncing listener drops a click that comes right after another one, so a fast
        // double tap opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSelectLanguage();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_select_help, "field 'llSelectHelp' and method 'onClickHelp'");
        target.llSelectHelp = Utils.castView(view, R.id.ll_select_help, "field 'llSelectHelp'", LinearLayout.class);
        view2131362768 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickHelp();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_select_share, "field 'llSelectShare' and method 'onClickShare'");
        target.llSelectShare = Utils.castView(view, R.id.ll_select_share, "field 'llSelectShare'", LinearLayout.class);
        view2131362770 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShare();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_terms_conditions, "field 'llTermsConditions' and method 'onClickTerms'");
        target.llTermsConditions = Utils.castView(view, R.id.ll_terms_conditions, "field 'llTermsConditions'", LinearLayout.class);
        view2131362793 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTerms();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_terms_pickup, "field 'llTermsPickup' and method 'onClickAirportPickup'");
        target.llTermsPickup = Utils.castView(view, R.id.ll_terms_pickup, "field 'llTermsPickup'", LinearLayout.class);
        view2131362794 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAirportPickup();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_personal_policy, "field 'llPersonalPolicy' and method 'onClickPersonal'");
        target.llPersonalPolicy = Utils.castView(view, R.id.ll_personal_policy, "field 'llPersonalPolicy'", LinearLayout.class);
        view2131362750 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPersonal();
            }
        });
        // There is no debouncing here, so every checked change reaches onClickPushSetting,
        // including programmatic setChecked calls. This is why the activity needs its isFirst
        // guard and why the switches' linked changes re-enter that method.
        view = Utils.findRequiredView(source, R.id.switch_ingtalk, "field 'ingTalkSwitch' and method 'onClickPushSetting'");
        target.ingTalkSwitch = Utils.castView(view, R.id.switch_ingtalk, "field 'ingTalkSwitch'", Switch.class);
        view2131363074 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onClickPushSetting(p0, p1);
            }
        });
        // Both switches share one handler, and the activity tells them apart with getId.
        view = Utils.findRequiredView(source, R.id.switch_push, "field 'pushSwitch' and method 'onClickPushSetting'");
        target.pushSwitch = Utils.castView(view, R.id.switch_push, "field 'pushSwitch'", Switch.class);
        view2131363075 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onClickPushSetting(p0, p1);
            }
        });
        // Only a listener is bound here, and no activity field is set.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickClose'");
        view2131361954 = view;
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
        // The target is copied to a local variable and the field is nulled before anything is
        // cleared. A second call therefore finds null and throws IllegalStateException.
        SettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling these fields means the activity no longer holds its views after unbinding.
        target.tvTitle = null;
        target.tvVersion = null;
        target.llSelectLanguage = null;
        target.llSelectHelp = null;
        target.llSelectShare = null;
        target.llTermsConditions = null;
        target.llTermsPickup = null;
        target.llPersonalPolicy = null;
        target.ingTalkSwitch = null;
        target.pushSwitch = null;

        // Removing the listeners stops these views from keeping the anonymous listeners, and
        // through them the activity, reachable.
        view2131362769.setOnClickListener(null);
        view2131362769 = null;
        view2131362768.setOnClickListener(null);
        view2131362768 = null;
        view2131362770.setOnClickListener(null);
        view2131362770 = null;
        view2131362793.setOnClickListener(null);
        view2131362793 = null;
        view2131362794.setOnClickListener(null);
        view2131362794 = null;
        view2131362750.setOnClickListener(null);
        view2131362750 = null;
        ((CompoundButton) view2131363074).setOnCheckedChangeListener(null);
        view2131363074 = null;
        ((CompoundButton) view2131363075).setOnCheckedChangeListener(null);
        view2131363075 = null;
        view2131361954.setOnClickListener(null);
        view2131361954 = null;
    }
}
