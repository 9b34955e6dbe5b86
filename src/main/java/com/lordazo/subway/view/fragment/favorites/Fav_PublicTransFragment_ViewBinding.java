/*
 * Connects the fragment's layout to its fields and click handlers. The constructor looks up the
 * four views and installs debouncing listeners that call the tab, delete-all, delete-selected and
 * edit handlers, and unbind reverses this. Each clickable view is kept in a field so that its
 * listener can be removed later.
 */
package com.lordazo.subway.view.fragment.favorites;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

public class Fav_PublicTransFragment_ViewBinding implements Unbinder {
  private Fav_PublicTransFragment target;

  private View subwayTapView;
  private View deleteAllView;
  private View deleteSelectView;
  private View editModeView;

  @UiThread
  public Fav_PublicTransFragment_ViewBinding(final Fav_PublicTransFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView lookups throw if the id is absent from the inflated layout, so every bound
    // id must exist in the fragment's view.
    target.ll_no_result = Utils.findRequiredViewAsType(source, R.id.ll_no_result, "field 'll_no_result'", LinearLayout.class);
    target.rc_favorites_list = Utils.findRequiredViewAsType(source, R.id.rc_favorites_list, "field 'rc_favorites_list'", RecyclerView.class);
    // tv_subway is both a bound field and the subway tab button, so a single lookup feeds the
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_subway, "field 'tv_subway' and method 'onClickSubwayTap'");
    target.tv_subway = Utils.castView(view, R.id.tv_subway, "field 'tv_subway'", TextView.class);
    subwayTapView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap does not run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubwayTap();
      }
    });
    target.tv_no_result = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tv_no_result'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_all_bookmark_del, "method 'onClickDeleteAll'");
    deleteAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeleteAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_bookmark_del, "method 'onClickDeleteSelect'");
    deleteSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeleteSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bookmark_edit, "method 'onClickEditMode'");
    editModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditMode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Fav_PublicTransFragment target = this.target;
    // Unbinding twice throws; the target is cleared before anything else so that any later call
    // fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's bound fields and detaches every listener, so the views no longer call
    // back into the fragment.
    target.ll_no_result = null;
    target.rc_favorites_list = null;
    target.tv_subway = null;
    target.tv_no_result = null;

    subwayTapView.setOnClickListener(null);
    subwayTapView = null;
    deleteAllView.setOnClickListener(null);
    deleteAllView = null;
    deleteSelectView.setOnClickListener(null);
    deleteSelectView = null;
    editModeView.setOnClickListener(null);
    editModeView = null;
  }
}
