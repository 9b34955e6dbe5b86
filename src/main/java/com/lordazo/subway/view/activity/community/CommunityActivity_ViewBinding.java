/*
 * Binds the community screen's five views to the activity's fields by id and sends taps on the
 * go-top button through a debouncing listener to onClickGoTop. unbind clears those fields,
 * detaches that listener and throws if called a second time.
 */
package com.lordazo.subway.view.activity.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

public class CommunityActivity_ViewBinding implements Unbinder {
  private CommunityActivity target;

  /**
   * Kept so that unbind can still detach the go-top listener after the activity's field is nulled.
   */
  private View btnGoTopClickView;

  /**
   * Uses the window's decor view, so setContentView must have run first, or the required lookups
   * throw.
   */
  @UiThread
  public CommunityActivity_ViewBinding(CommunityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityActivity_ViewBinding(final CommunityActivity target, View source) {
    this.target = target;

    View view;
    target.tv_finder = Utils.findRequiredViewAsType(source, R.id.tv_finder, "field 'tv_finder'", TextView.class);
    target.ivTalk = Utils.findRequiredViewAsType(source, R.id.iv_talk, "field 'ivTalk'", ImageView.class);
    target.iv_dot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'iv_dot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_go_top, "field 'btn_go_top' and method 'onClickGoTop'");
    target.btn_go_top = Utils.castView(view, R.id.btn_go_top, "field 'btn_go_top'", Button.class);
    btnGoTopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoTop();
      }
    });
    target.communityListView = Utils.findRequiredViewAsType(source, R.id.community_list_view, "field 'communityListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind fails here instead of touching
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_finder = null;
    target.ivTalk = null;
    target.iv_dot = null;
    target.btn_go_top = null;
    target.communityListView = null;

    btnGoTopClickView.setOnClickListener(null);
    btnGoTopClickView = null;
  }
}
