/*
 * Binds the subway search screen's views into fields of SubwaySearchActivity and attaches seven
 * debounced click listeners, then clears both in unbind. Five tab rows (advise keyword, advise
 * hotplace, popular station, near station, restaurant) share the single handler onClickTap and
 * pass the tapped view to it. The remaining two listeners go to onClickClose and onClickClearText.
 * Every lookup is required, so a missing id or a view of the wrong class makes construction throw.
 * unbind clears all 34 bound fields and may run only once.
 */
package com.lordazo.subway.view.activity.subway.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;
import com.lordazo.subway.view.custom.CustomViewPager;

public class SubwaySearchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind relies on this to detect a repeated
   * call.
   */
  private SubwaySearchActivity target;

  /**
   * Each of the seven View fields keeps a view that has a listener attached, so unbind can detach
   * it after the target's fields are nulled.
   */
  private View viewSearchBack;

  private View viewAdviseKeyword;

  private View viewAdviseHotplace;

  private View viewPopularStation;

  private View viewNearStation;

  private View viewRestaurant;

  private View viewTextClear;

  @UiThread
  public SubwaySearchActivity_ViewBinding(SubwaySearchActivity target) {
    // The decor view is the root of the whole window, so any view in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubwaySearchActivity_ViewBinding(final SubwaySearchActivity target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so a missing id reports what depended on
    // that view.
    view = Utils.findRequiredView(source, R.id.rl_search_back, "field 'rl_search_back' and method 'onClickClose'");
    target.rl_search_back = Utils.castView(view, R.id.rl_search_back, "field 'rl_search_back'", RelativeLayout.class);
    viewSearchBack = view;
    // Debouncing ignores further clicks until this one is handled, which keeps a double tap from
    // calling onClickClose twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickClose();
      }
    });
    // Views without click handlers are looked up and type-checked in one call, and no separate
    // View field is kept for them because there is no listener to remove.
    target.lin_bg = Utils.findRequiredViewAsType(source, R.id.lin_bg, "field 'lin_bg'", LinearLayout.class);
    target.nearEmptyParentView = Utils.findRequiredViewAsType(source, R.id.ll_near_empty, "field 'nearEmptyParentView'", LinearLayout.class);
    target.rel_loading = Utils.findRequiredViewAsType(source, R.id.rel_loading, "field 'rel_loading'", RelativeLayout.class);
    target.containerWordParentView = Utils.findRequiredViewAsType(source, R.id.ll_container_reco_word, "field 'containerWordParentView'", LinearLayout.class);
    target.searchEmptyParentView = Utils.findRequiredViewAsType(source, R.id.rl_search_empty, "field 'searchEmptyParentView'", RelativeLayout.class);
    target.ll_search_tap = Utils.findRequiredViewAsType(source, R.id.ll_search_tap, "field 'll_search_tap'", LinearLayout.class);
    target.rl_search_tap = Utils.findRequiredViewAsType(source, R.id.rl_search_tap, "field 'rl_search_tap'", RelativeLayout.class);
    // The five tab rows that follow all bind to onClickTap.
    view = Utils.findRequiredView(source, R.id.rl_advise_keyword, "field 'adviseKeywordParentView' and method 'onClickTap'");
    target.adviseKeywordParentView = Utils.castView(view, R.id.rl_advise_keyword, "field 'adviseKeywordParentView'", RelativeLayout.class);
    viewAdviseKeyword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // clicked is the view the listener is set on, here the same instance as
        // adviseKeywordParentView, so one shared handler can tell the rows apart by the view it
        // receives.
        target.onClickTap(clicked);
      }
    });
    // Each tab row has an icon and a label bound right after the row itself.
    target.iv_advise_keyword = Utils.findRequiredViewAsType(source, R.id.iv_advise_keyword, "field 'iv_advise_keyword'", ImageView.class);
    target.tv_advise_keyword = Utils.findRequiredViewAsType(source, R.id.tv_advise_keyword, "field 'tv_advise_keyword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_advise_hotplace, "field 'adviseHotplaceParentView' and method 'onClickTap'");
    target.adviseHotplaceParentView = Utils.castView(view, R.id.rl_advise_hotplace, "field 'adviseHotplaceParentView'", RelativeLayout.class);
    viewAdviseHotplace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Delivers the hotplace row's view to the same onClickTap as the other rows.
        target.onClickTap(clicked);
      }
    });
    target.iv_advise_hotplace = Utils.findRequiredViewAsType(source, R.id.iv_advise_hotplace, "field 'iv_advise_hotplace'", ImageView.class);
    target.tv_advise_hotplace = Utils.findRequiredViewAsType(source, R.id.tv_advise_hotplace, "field 'tv_advise_hotplace'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_popular_station, "field 'popularStationParentView' and method 'onClickTap'");
    target.popularStationParentView = Utils.castView(view, R.id.rl_popular_station, "field 'popularStationParentView'", RelativeLayout.class);
    viewPopularStation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Delivers the popular station row's view to the shared handler.
        target.onClickTap(clicked);
      }
    });
    target.iv_popular_station = Utils.findRequiredViewAsType(source, R.id.iv_popular_station, "field 'iv_popular_station'", ImageView.class);
    target.tv_popular_station = Utils.findRequiredViewAsType(source, R.id.tv_popular_station, "field 'tv_popular_station'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_near_station, "field 'nearStationParentView' and method 'onClickTap'");
    target.nearStationParentView = Utils.castView(view, R.id.rl_near_station, "field 'nearStationParentView'", RelativeLayout.class);
    viewNearStation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Delivers the near station row's view to the shared handler.
        target.onClickTap(clicked);
      }
    });
    target.iv_near_station = Utils.findRequiredViewAsType(source, R.id.iv_near_station, "field 'iv_near_station'", ImageView.class);
    target.tv_near_station = Utils.findRequiredViewAsType(source, R.id.tv_near_station, "field 'tv_near_station'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_restaurant, "field 'restaurantParentView' and method 'onClickTap'");
    target.restaurantParentView = Utils.castView(view, R.id.rl_restaurant, "field 'restaurantParentView'", RelativeLayout.class);
    viewRestaurant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Delivers the restaurant row's view, the last of the five tab rows.
        target.onClickTap(clicked);
      }
    });
    target.iv_restaurant = Utils.findRequiredViewAsType(source, R.id.iv_restaurant, "field 'iv_restaurant'", ImageView.class);
    target.tv_restaurant = Utils.findRequiredViewAsType(source, R.id.tv_restaurant, "field 'tv_restaurant'", TextView.class);
    // The scroll view, tab layout and pager are bound without listeners.
    target.svRecoWord = Utils.findRequiredViewAsType(source, R.id.sv_reco_word, "field 'svRecoWord'", ScrollView.class);
    target.at_searchtab_ll = Utils.findRequiredViewAsType(source, R.id.at_searchtab_ll, "field 'at_searchtab_ll'", LinearLayout.class);
    target.at_search_tl = Utils.findRequiredViewAsType(source, R.id.at_search_tl, "field 'at_search_tl'", TabLayout.class);
    // The type check demands CustomViewPager, so a plain ViewPager under this id in the layout
    // would make binding throw.
    target.at_search_vp = Utils.findRequiredViewAsType(source, R.id.at_search_vp, "field 'at_search_vp'", CustomViewPager.class);
    target.lv_search_auto_list = Utils.findRequiredViewAsType(source, R.id.lv_search_auto_list, "field 'lv_search_auto_list'", ListView.class);
    target.lv_search_list = Utils.findRequiredViewAsType(source, R.id.lv_search_list, "field 'lv_search_list'", ListView.class);
    target.rl_search_list_rl = Utils.findRequiredViewAsType(source, R.id.rl_search_list_rl, "field 'rl_search_list_rl'", RelativeLayout.class);
    target.tv_search_empty = Utils.findRequiredViewAsType(source, R.id.tv_search_empty, "field 'tv_search_empty'", TextView.class);
    // The field name et_input differs from the id et_search_input; only the id is used in the
    // lookup.
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_search_input, "field 'et_input'", EditText.class);
    // The field iv_txt_clear is bound to the id iv_search_deatil_close, so renaming that id means
    // changing this lookup and the cast below.
    view = Utils.findRequiredView(source, R.id.iv_search_deatil_close, "field 'iv_txt_clear' and method 'onClickClearText'");
    target.iv_txt_clear = Utils.castView(view, R.id.iv_search_deatil_close, "field 'iv_txt_clear'", ImageView.class);
    viewTextClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickClearText();
      }
    });
    // btn_search_place gets no click listener here, so unbind has no listener to remove for it.
    target.btn_search_place = Utils.findRequiredViewAsType(source, R.id.btn_search_place, "field 'btn_search_place'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubwaySearchActivity target = this.target;
    // A repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads any of these fields gets null, so view access must stop
    // once unbind has run.
    target.rl_search_back = null;
    target.lin_bg = null;
    target.nearEmptyParentView = null;
    target.rel_loading = null;
    target.containerWordParentView = null;
    target.searchEmptyParentView = null;
    target.ll_search_tap = null;
    target.rl_search_tap = null;
    target.adviseKeywordParentView = null;
    target.iv_advise_keyword = null;
    target.tv_advise_keyword = null;
    target.adviseHotplaceParentView = null;
    target.iv_advise_hotplace = null;
    target.tv_advise_hotplace = null;
    target.popularStationParentView = null;
    target.iv_popular_station = null;
    target.tv_popular_station = null;
    target.nearStationParentView = null;
    target.iv_near_station = null;
    target.tv_near_station = null;
    target.restaurantParentView = null;
    target.iv_restaurant = null;
    target.tv_restaurant = null;
    target.svRecoWord = null;
    target.at_searchtab_ll = null;
    target.at_search_tl = null;
    target.at_search_vp = null;
    target.lv_search_auto_list = null;
    target.lv_search_list = null;
    target.rl_search_list_rl = null;
    target.tv_search_empty = null;
    target.et_input = null;
    target.iv_txt_clear = null;
    target.btn_search_place = null;

    // The listeners can still be removed after the target's fields are nulled because the seven
    // views are held in this object's own fields.
    viewSearchBack.setOnClickListener(null);
    viewSearchBack = null;
    viewAdviseKeyword.setOnClickListener(null);
    viewAdviseKeyword = null;
    viewAdviseHotplace.setOnClickListener(null);
    viewAdviseHotplace = null;
    viewPopularStation.setOnClickListener(null);
    viewPopularStation = null;
    viewNearStation.setOnClickListener(null);
    viewNearStation = null;
    viewRestaurant.setOnClickListener(null);
    viewRestaurant = null;
    viewTextClear.setOnClickListener(null);
    viewTextClear = null;
  }
}
