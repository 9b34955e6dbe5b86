/*
 * Finds the search screen's views under a root view, stores them in the activity's fields, and
 * routes their clicks to the activity's handlers; unbind undoes both. For each clickable view, the
 * constructor looks up the id, casts it to the field's widget type, keeps the view in a private
 * field and attaches a DebouncingOnClickListener that calls the activity. unbind may run only once
 * after construction. It clears the activity's fields and removes each stored listener, so those
 * listeners no longer hold the activity.
 */
package com.lordazo.subway.view.activity.subwayline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

public class SubwayLineSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value also marks the bindings as already cleared.
   */
  private SubwayLineSearchActivity target;

  /**
   * Holds the same view as adviseKeywordParentView, so that unbind can still remove its listener
   * after the activity's field is cleared.
   */
  private View view7f090113;

  private View view7f090115;

  private View view7f090116;

  private View view7f090117;

  private View view7f0902bc;

  /**
   * The back button has no field on the activity, so this is the only reference through which
   * unbind can detach its listener.
   */
  private View view2131296567;

  @UiThread
  public SubwayLineSearchActivity_ViewBinding(SubwayLineSearchActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set, or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubwayLineSearchActivity_ViewBinding(final SubwayLineSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the layout or the view is not a
    // LinearLayout; the quoted text only feeds that failure message.
    target.nearEmptyParentView = Utils.findRequiredViewAsType(source, R.id.ll_near_empty, "field 'nearEmptyParentView'", LinearLayout.class);
    target.containerWordParentView = Utils.findRequiredViewAsType(source, R.id.ll_container_reco_word, "field 'containerWordParentView'", LinearLayout.class);
    target.searchEmptyParentView = Utils.findRequiredViewAsType(source, R.id.rl_search_empty, "field 'searchEmptyParentView'", RelativeLayout.class);
    // One lookup serves both the field and the click handler, so the description names both uses
    // and a failure points at either.
    view = Utils.findRequiredView(source, R.id.rl_advise_keyword, "field 'adviseKeywordParentView' and method 'onClickTap'");
    target.adviseKeywordParentView = Utils.castView(view, R.id.rl_advise_keyword, "field 'adviseKeywordParentView'", RelativeLayout.class);
    view7f090113 = view;
    // The debouncing listener ignores a second tap that lands before the first click's re-enable
    // has been posted on the main thread, so a fast double tap reaches onClickTap once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four tab containers call the same onClickTap with the clicked view, so the activity
        // has to tell them apart from the view passed in.
        target.onClickTap(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_advise_hotplace, "field 'adviseHotplaceParentView' and method 'onClickTap'");
    target.adviseHotplaceParentView = Utils.castView(view, R.id.rl_advise_hotplace, "field 'adviseHotplaceParentView'", RelativeLayout.class);
    view7f090115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTap(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_popular_station, "field 'popularStationParentView' and method 'onClickTap'");
    target.popularStationParentView = Utils.castView(view, R.id.rl_popular_station, "field 'popularStationParentView'", RelativeLayout.class);
    view7f090116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTap(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_near_station, "field 'nearStationParentView' and method 'onClickTap'");
    target.nearStationParentView = Utils.castView(view, R.id.rl_near_station, "field 'nearStationParentView'", RelativeLayout.class);
    view7f090117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTap(p0);
      }
    });
    target.svRecoWord = Utils.findRequiredViewAsType(source, R.id.sv_reco_word, "field 'svRecoWord'", ScrollView.class);
    target.lv_search_auto_list = Utils.findRequiredViewAsType(source, R.id.lv_search_auto_list, "field 'lv_search_auto_list'", ListView.class);
    target.lv_search_list = Utils.findRequiredViewAsType(source, R.id.lv_search_list, "field 'lv_search_list'", ListView.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_search_input, "field 'et_input'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_search_deatil_close, "field 'iv_txt_clear' and method 'onClickClearText'");
    target.iv_txt_clear = Utils.castView(view, R.id.iv_search_deatil_close, "field 'iv_txt_clear'", ImageView.class);
    view7f0902bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clear handler takes no argument, so the clicked view is dropped here.
        target.onClickClearText();
      }
    });
    // Only the click method is bound for this id, so there is no cast and no field assignment.
    view = Utils.findRequiredView(source, R.id.rl_subway_search_back, "method 'onClickClose'");
    view2131296567 = view;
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
    SubwayLineSearchActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nearEmptyParentView = null;
    target.containerWordParentView = null;
    target.searchEmptyParentView = null;
    target.adviseKeywordParentView = null;
    target.adviseHotplaceParentView = null;
    target.popularStationParentView = null;
    target.nearStationParentView = null;
    target.svRecoWord = null;
    target.lv_search_auto_list = null;
    target.lv_search_list = null;
    target.et_input = null;
    target.iv_txt_clear = null;

    // The constructor assigns all six stored views before it returns, so none of them is null
    // here; each listener is removed before its reference is dropped.
    view7f090113.setOnClickListener(null);
    view7f090113 = null;
    view7f090115.setOnClickListener(null);
    view7f090115 = null;
    view7f090116.setOnClickListener(null);
    view7f090116 = null;
    view7f090117.setOnClickListener(null);
    view7f090117 = null;
    view7f0902bc.setOnClickListener(null);
    view7f0902bc = null;
    view2131296567.setOnClickListener(null);
    view2131296567 = null;
  }
}
