/*
 * Binds MyStoryCompleteActivity's popup image and its two buttons from a root view, wiring each
 * button to onClickGoMain or onClickGoMyStory through a debouncing listener, and undoes all of it
 * in unbind.
 */
package com.lordazo.subway.view.activity.mypage.mystory.complete;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

public class MyStoryCompleteActivity_ViewBinding implements Unbinder {
  private MyStoryCompleteActivity target;

  private View goMainView;

  private View goMyStoryView;

  @UiThread
  public MyStoryCompleteActivity_ViewBinding(MyStoryCompleteActivity target) {
    // The decor view is the search root, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyStoryCompleteActivity_ViewBinding(final MyStoryCompleteActivity target, View source) {
    this.target = target;

    View view;
    target.ivPopImg = Utils.findRequiredViewAsType(source, R.id.iv_pop_img, "field 'ivPopImg'", ImageView.class);
    // These buttons only need a listener, so no activity field is filled and the view is kept here
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btn_go_main, "method 'onClickGoMain'");
    goMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoMain();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_story, "method 'onClickGoMyStory'");
    goMyStoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoMyStory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStoryCompleteActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPopImg = null;

    goMainView.setOnClickListener(null);
    goMainView = null;
    goMyStoryView.setOnClickListener(null);
    goMyStoryView = null;
  }
}
