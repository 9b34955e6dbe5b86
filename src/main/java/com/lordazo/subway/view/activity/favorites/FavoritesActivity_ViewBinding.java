/*
 * The constructor looks up the close button and the pager by id under a root view and assigns them
 * to the activity's fields. unbind() sets those fields back to null and may run only once.
 */
package com.lordazo.subway.view.activity.favorites;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordazo.subway.R;
import com.lordazo.subway.view.custom.CustomViewPager;

/**
 * Binds the fields of FavoritesActivity to its views; unbind() clears them.
 */
public class FavoritesActivity_ViewBinding implements Unbinder {
  private FavoritesActivity target;

  @UiThread
  public FavoritesActivity_ViewBinding(FavoritesActivity target) {
    // The window's decor view is the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavoritesActivity_ViewBinding(FavoritesActivity target, View source) {
    this.target = target;

    // The lookup throws when the view is missing or has another type, naming the field in the
    // message.
    target.btn_bookmark_close = Utils.findRequiredViewAsType(source, R.id.btn_bookmark_close, "field 'btn_bookmark_close'", ImageButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritesActivity target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_bookmark_close = null;
    target.viewPager = null;
  }
}
