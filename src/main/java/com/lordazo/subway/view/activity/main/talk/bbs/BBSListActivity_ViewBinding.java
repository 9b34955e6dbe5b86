/*
 * Binds the board list activity's RecyclerView field and sends clicks on the go-top, back and
 * write buttons to its handlers, then reverses this in unbind. Views are found under the window's
 * decor view unless another root is given. Each clickable view is kept privately so unbind can
 * clear its listener. unbind works once; a second call throws because target is already null.
 */
package com.lordazo.subway.view.activity.main.talk.bbs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

public class BBSListActivity_ViewBinding implements Unbinder {
  private BBSListActivity target;

  private View view2131362018;

  private View view2131361954;

  private View view2131362142;

  @UiThread
  public BBSListActivity_ViewBinding(BBSListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BBSListActivity_ViewBinding(final BBSListActivity target, View source) {
    this.target = target;

    View view;
    target.bbsListView = Utils.findRequiredViewAsType(source, R.id.rc_bbs_list, "field 'bbsListView'", RecyclerView.class);
    // These three views are bound only for clicks, so no activity field holds them, and the
    // private fields are their only reference here.
    view = Utils.findRequiredView(source, R.id.btn_go_top, "method 'onClickGoTop'");
    view2131362018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickClose'");
    view2131361954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_write, "method 'onClickGoUpload'");
    view2131362142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoUpload();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BBSListActivity target = this.target;
    // target is nulled right after this check, so a repeated unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the list field so the activity no longer reaches the layout after unbind.
    target.bbsListView = null;

    // Removing each listener drops the anonymous class that captures target, so the views stop
    // keeping the activity reachable.
    view2131362018.setOnClickListener(null);
    view2131362018 = null;
    view2131361954.setOnClickListener(null);
    view2131361954 = null;
    view2131362142.setOnClickListener(null);
    view2131362142 = null;
  }
}
