/*
 * Connects the hot-place screen's views to fields on a HotPlaceActivity and sends their clicks to
 * the activity's handler methods, then undoes both on unbind. The constructor finds every view
 * under a root, which is the window's decor view by default, and stores it on the activity. Where
 * a handler exists, it attaches a debouncing click listener and keeps that view in a private field
 * of its own. unbind must run once, after construction: it nulls the activity's fields, detaches
 * every listener and drops the stored views, and a second call throws.
 */
package com.lordazo.subway.view.activity.main.hotplace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;
import com.lordazo.subway.util.widgets.ExpandableGridView;
import com.lordazo.subway.ui.IndicatorView;

import me.kaelaela.verticalviewpager.VerticalViewPager;

public class HotPlaceActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private HotPlaceActivity target;

  /**
   * Each private View field keeps one clickable view so unbind can remove its listener later, even
   * for a view that has no field on the activity, such as the search view.
   */
  private View view2131363569;

  private View view2131362024;

  private View view2131362027;

  private View view2131362061;

  private View view2131361976;

  private View view2131362111;

  private View view2131362112;

  private View view2131362018;

  private View view2131363409;

  @UiThread
  public HotPlaceActivity_ViewBinding(HotPlaceActivity target) {
    // Using the decor view as root means lookups cover the whole window, including the content set
    // by setContentView, so the layout must already be in place when this runs or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotPlaceActivity_ViewBinding(final HotPlaceActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing under source or the view has a different
    // type, and the quoted text names the field in that error.
    target.stickyView = Utils.findRequiredViewAsType(source, R.id.sticky_title, "field 'stickyView'", LinearLayout.class);
    target.categoryParent = Utils.findRequiredViewAsType(source, R.id.ll_category_parent, "field 'categoryParent'", LinearLayout.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.itemTop, "field 'topView'", LinearLayout.class);
    target.imageBannerViewPager = Utils.findRequiredViewAsType(source, R.id.image_banner_pager, "field 'imageBannerViewPager'", ViewPager.class);
    target.imageBannerIndicator = Utils.findRequiredViewAsType(source, R.id.image_banner_indicator, "field 'imageBannerIndicator'", IndicatorView.class);
    target.textBannerViewPager = Utils.findRequiredViewAsType(source, R.id.text_banner_pager, "field 'textBannerViewPager'", VerticalViewPager.class);
    // The blank view is kept as a plain View, so no cast is needed; the same object goes to the
    // activity and to the private field that unbind uses.
    view = Utils.findRequiredView(source, R.id.view_blank, "field 'blankView' and method 'onClickBlankView'");
    target.blankView = view;
    view2131363569 = view;
    // The debouncing listener ignores a click that follows another in quick succession, so a fast
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBlankView();
      }
    });
    target.categoryScrollView = Utils.findRequiredViewAsType(source, R.id.sv_category, "field 'categoryScrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_hotplace_filter, "field 'btnFilter' and method 'onClickHotPlaceFilter'");
    // castView is applied after the untyped lookup, so one object serves both as the Button field
    // and as the view that receives the listener.
    target.btnFilter = Utils.castView(view, R.id.btn_hotplace_filter, "field 'btnFilter'", Button.class);
    view2131362024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the single filter handler can tell filter, sort and
        // their sticky copies apart; the other handlers take no argument.
        target.onClickHotPlaceFilter(p0);
      }
    });
    // The sort button shares the filter handler; four buttons in total end up in
    // onClickHotPlaceFilter.
    view = Utils.findRequiredView(source, R.id.btn_hotplace_sort, "field 'btnSort' and method 'onClickHotPlaceFilter'");
    target.btnSort = Utils.castView(view, R.id.btn_hotplace_sort, "field 'btnSort'", Button.class);
    view2131362027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHotPlaceFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_papago, "field 'btnPapago' and method 'onClickPapago'");
    target.btnPapago = Utils.castView(view, R.id.btn_papago, "field 'btnPapago'", Button.class);
    view2131362061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPapago();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_category, "field 'btnCategory' and method 'onClickHotPlaceCategory'");
    target.btnCategory = Utils.castView(view, R.id.btn_category, "field 'btnCategory'", Button.class);
    view2131361976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHotPlaceCategory();
      }
    });
    // The sticky header repeats the filter and sort buttons, and both copies feed the same
    // handler.
    view = Utils.findRequiredView(source, R.id.btn_sticky_hotplace_filter, "field 'btnStickyFilter' and method 'onClickHotPlaceFilter'");
    target.btnStickyFilter = Utils.castView(view, R.id.btn_sticky_hotplace_filter, "field 'btnStickyFilter'", Button.class);
    view2131362111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHotPlaceFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sticky_hotplace_sort, "field 'btnStickySort' and method 'onClickHotPlaceFilter'");
    target.btnStickySort = Utils.castView(view, R.id.btn_sticky_hotplace_sort, "field 'btnStickySort'", Button.class);
    view2131362112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHotPlaceFilter(p0);
      }
    });
    // Bound as a field only; no click listener is attached here, so unbind has nothing to detach
    // for it.
    target.btnSelectLocation = Utils.findRequiredViewAsType(source, R.id.btn_select_location, "field 'btnSelectLocation'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_go_top, "field 'btnGoTop' and method 'onClickGoTop'");
    target.btnGoTop = Utils.castView(view, R.id.btn_go_top, "field 'btnGoTop'", Button.class);
    view2131362018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoTop();
      }
    });
    target.gvCategory = Utils.findRequiredViewAsType(source, R.id.gv_category, "field 'gvCategory'", ExpandableGridView.class);
    target.gvCategory2 = Utils.findRequiredViewAsType(source, R.id.gv_category2, "field 'gvCategory2'", ExpandableGridView.class);
    target.hotPlaceListView = Utils.findRequiredViewAsType(source, R.id.rc_hotplace_list, "field 'hotPlaceListView'", RecyclerView.class);
    target.mainScrollView = Utils.findRequiredViewAsType(source, R.id.hot_place_scroll, "field 'mainScrollView'", NestedScrollView.class);
    // The search view is wired to its handler but never stored on the activity, so this private
    // field is its only reference here.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClickSearch'");
    view2131363409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HotPlaceActivity target = this.target;
    // Guards against a second unbind: target is nulled right after this check, so the next call
    // sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are nulled, the activity no longer holds the layout's views, and any use
    // of them afterwards gets null.
    target.stickyView = null;
    target.categoryParent = null;
    target.topView = null;
    target.imageBannerViewPager = null;
    target.imageBannerIndicator = null;
    target.textBannerViewPager = null;
    target.blankView = null;
    target.categoryScrollView = null;
    target.btnFilter = null;
    target.btnSort = null;
    target.btnPapago = null;
    target.btnCategory = null;
    target.btnStickyFilter = null;
    target.btnStickySort = null;
    target.btnSelectLocation = null;
    target.btnGoTop = null;
    target.gvCategory = null;
    target.gvCategory2 = null;
    target.hotPlaceListView = null;
    target.mainScrollView = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // keeping the activity reachable.
    view2131363569.setOnClickListener(null);
    view2131363569 = null;
    view2131362024.setOnClickListener(null);
    view2131362024 = null;
    view2131362027.setOnClickListener(null);
    view2131362027 = null;
    view2131362061.setOnClickListener(null);
    view2131362061 = null;
    view2131361976.setOnClickListener(null);
    view2131361976 = null;
    view2131362111.setOnClickListener(null);
    view2131362111 = null;
    view2131362112.setOnClickListener(null);
    view2131362112 = null;
    view2131362018.setOnClickListener(null);
    view2131362018 = null;
    view2131363409.setOnClickListener(null);
    view2131363409 = null;
  }
}
