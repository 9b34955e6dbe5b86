/*
 * Binds PhotoActivity's pager and page counter fields and forwards clicks on btn_photo_close to
 * onClickClose, while unbind clears both fields and removes that listener. Only the close button
 * is kept in a field of its own, because it is the one view given a listener.
 */
package com.lordazo.subway.view.activity.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

public class PhotoActivity_ViewBinding implements Unbinder {
  private PhotoActivity target;

  private View view2131362064;

  @UiThread
  public PhotoActivity_ViewBinding(PhotoActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    this.target = target;

    View view;
    target.photoPager = Utils.findRequiredViewAsType(source, R.id.photo_pager, "field 'photoPager'", ViewPager.class);
    target.tvCurrentPage = Utils.findRequiredViewAsType(source, R.id.tv_currentpage, "field 'tvCurrentPage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_photo_close, "method 'onClickClose'");
    view2131362064 = view;
    // The debouncing listener ignores repeated taps that come in quickly, so a double tap calls
    // onClickClose once.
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
    PhotoActivity target = this.target;
    // A repeated unbind fails here, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoPager = null;
    target.tvCurrentPage = null;

    view2131362064.setOnClickListener(null);
    view2131362064 = null;
  }
}
