/*
 * Fills MainActivity's view fields from its layout, sends taps on six views to its handlers, and
 * undoes both in unbind. The constructor first resolves tv_temp as both a TextView field and a
 * weather click target. It then fills six display-only fields: three TextViews, two pagers and an
 * IndicatorView. Last, it repeats the field-plus-listener step for the five RelativeLayouts
 * rl_main_1 to rl_main_5. unbind nulls every field on the activity, removes each listener, and may
 * be called only once per binding.
 */
package com.lordazo.subway.view.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;
import com.lordazo.subway.ui.IndicatorView;

import me.kaelaela.verticalviewpager.VerticalViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only for unbind. view2131363465 holds tv_temp, and the next five hold rl_main_1 to
   * rl_main_5 in that order.
   */
  private View view2131363465;

  private View view2131362937;

  private View view2131362938;

  private View view2131362939;

  private View view2131362940;

  private View view2131362941;

  /**
   * Searches from the window's decor view, so the activity's content must already be set.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. castView throws if the found view is not
    // a TextView, naming tv_temp in the message.
    view = Utils.findRequiredView(source, R.id.tv_temp, "field 'tv_temp' and method 'onClickWeather'");
    target.tv_temp = Utils.castView(view, R.id.tv_temp, "field 'tv_temp'", TextView.class);
    view2131363465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // The handlers here take no argument, so the tapped view is dropped.
      @Override
      public void doClick(View p0) {
        target.onClickWeather();
      }
    });
    // These six fields get no listener, so unbind only nulls them. findRequiredViewAsType looks up
    // and casts in one step, and fails if the id is missing or the type differs.
    target.tv_exc = Utils.findRequiredViewAsType(source, R.id.tv_exc, "field 'tv_exc'", TextView.class);
    target.tv_exc_kr = Utils.findRequiredViewAsType(source, R.id.tv_exc_kr, "field 'tv_exc_kr'", TextView.class);
    target.tv_finder = Utils.findRequiredViewAsType(source, R.id.tv_finder, "field 'tv_finder'", TextView.class);
    target.imageMainViewPager = Utils.findRequiredViewAsType(source, R.id.image_main_pager, "field 'imageMainViewPager'", ViewPager.class);
    target.imageMainIndicator = Utils.findRequiredViewAsType(source, R.id.image_main_indicator, "field 'imageMainIndicator'", IndicatorView.class);
    target.textMainViewPager = Utils.findRequiredViewAsType(source, R.id.text_main_pager, "field 'textMainViewPager'", VerticalViewPager.class);
    // Ids and field names differ. rl_main_1 fills rl_main_subway and calls onClickButton1,
    // rl_main_2 calls onClickFindRoute, and rl_main_3 to rl_main_5 call onClickButton2 to
    // onClickButton4. A change to a layout id or handler name has to be matched in this mapping.
    view = Utils.findRequiredView(source, R.id.rl_main_1, "field 'rl_main_subway' and method 'onClickButton1'");
    target.rl_main_subway = Utils.castView(view, R.id.rl_main_1, "field 'rl_main_subway'", RelativeLayout.class);
    view2131362937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton1();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_2, "field 'rl_main_routefind' and method 'onClickFindRoute'");
    target.rl_main_routefind = Utils.castView(view, R.id.rl_main_2, "field 'rl_main_routefind'", RelativeLayout.class);
    view2131362938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFindRoute();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_3, "field 'rl_main_publictrans' and method 'onClickButton2'");
    target.rl_main_publictrans = Utils.castView(view, R.id.rl_main_3, "field 'rl_main_publictrans'", RelativeLayout.class);
    view2131362939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton2();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_4, "field 'rl_main_taxi' and method 'onClickButton3'");
    target.rl_main_taxi = Utils.castView(view, R.id.rl_main_4, "field 'rl_main_taxi'", RelativeLayout.class);
    view2131362940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton3();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_5, "field 'rl_main_papago' and method 'onClickButton4'");
    target.rl_main_papago = Utils.castView(view, R.id.rl_main_5, "field 'rl_main_papago'", RelativeLayout.class);
    view2131362941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton4();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be nulled first, so a repeated call throws, while the
    // activity's fields can still be cleared through it.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer holds these views; any later use of these fields in
    // MainActivity sees null.
    target.tv_temp = null;
    target.tv_exc = null;
    target.tv_exc_kr = null;
    target.tv_finder = null;
    target.imageMainViewPager = null;
    target.imageMainIndicator = null;
    target.textMainViewPager = null;
    target.rl_main_subway = null;
    target.rl_main_routefind = null;
    target.rl_main_publictrans = null;
    target.rl_main_taxi = null;
    target.rl_main_papago = null;

    // Removing listeners stops the views from keeping the activity reachable through their click
    // handlers.
    view2131363465.setOnClickListener(null);
    view2131363465 = null;
    view2131362937.setOnClickListener(null);
    view2131362937 = null;
    view2131362938.setOnClickListener(null);
    view2131362938 = null;
    view2131362939.setOnClickListener(null);
    view2131362939 = null;
    view2131362940.setOnClickListener(null);
    view2131362940 = null;
    view2131362941.setOnClickListener(null);
    view2131362941 = null;
  }
}
