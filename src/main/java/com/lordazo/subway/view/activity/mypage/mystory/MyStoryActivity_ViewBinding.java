/*
 * Binds MyStoryActivity's views and click handlers from a root view, then releases them in unbind.
 * The constructor looks up each required view by id and stores it into the activity's fields. It
 * attaches a debouncing click listener to each clickable view that forwards to an activity method.
 * The five clickable views are also kept here so unbind can detach their listeners. Once unbind
 * has cleared the activity reference, a second unbind throws, so each binding instance is released
 * once.
 */
package com.lordazo.subway.view.activity.mypage.mystory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

public class MyStoryActivity_ViewBinding implements Unbinder {
  private MyStoryActivity target;

  private View storyEditView;

  private View travelMapView;

  private View cameraView;

  private View editCloseView;

  private View storyCloseView;

  @UiThread
  public MyStoryActivity_ViewBinding(MyStoryActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyStoryActivity_ViewBinding(final MyStoryActivity target, View source) {
    this.target = target;

    View view;
    target.myTourMapParentView = Utils.findRequiredViewAsType(source, R.id.rl_my_tour_map, "field 'myTourMapParentView'", RelativeLayout.class);
    target.recordEmptyParentView = Utils.findRequiredViewAsType(source, R.id.ll_record_empty, "field 'recordEmptyParentView'", LinearLayout.class);
    target.myRecordListRecyclerView = Utils.findRequiredViewAsType(source, R.id.lc_my_record_list, "field 'myRecordListRecyclerView'", RecyclerView.class);
    // The description string goes into the exception message if the id is missing; the same view
    // is then cast to Button and also kept for its listener.
    view = Utils.findRequiredView(source, R.id.btn_story_edit, "field 'btnStoryEdit' and method 'onClickEditModeOpen'");
    target.btnStoryEdit = Utils.castView(view, R.id.btn_story_edit, "field 'btnStoryEdit'", Button.class);
    storyEditView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks until its posted re-enable runs on
    // the main thread, so a fast double tap reaches onClickEditModeOpen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditModeOpen();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_travel_map, "field 'btnGoTravelMap' and method 'onClickMoveMapView'");
    target.btnGoTravelMap = Utils.castView(view, R.id.btn_go_travel_map, "field 'btnGoTravelMap'", Button.class);
    travelMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMoveMapView();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_camera, "field 'btnCamera' and method 'onClickOpenCamera'");
    target.btnCamera = Utils.castView(view, R.id.btn_camera, "field 'btnCamera'", Button.class);
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOpenCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_close, "field 'btnEditClose' and method 'onClickEditModeClose'");
    target.btnEditClose = Utils.castView(view, R.id.btn_edit_close, "field 'btnEditClose'", Button.class);
    editCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditModeClose();
      }
    });
    target.ivMapPlan = Utils.findRequiredViewAsType(source, R.id.iv_map_plan, "field 'ivMapPlan'", ImageView.class);
    // The close button has no activity field; only its listener is attached, so unbind clears just
    // the listener for it.
    view = Utils.findRequiredView(source, R.id.btn_story_close, "method 'onClickClose'");
    storyCloseView = view;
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
    MyStoryActivity target = this.target;
    // Reading and nulling target first makes a repeat call fail here instead of touching views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTourMapParentView = null;
    target.recordEmptyParentView = null;
    target.myRecordListRecyclerView = null;
    target.btnStoryEdit = null;
    target.btnGoTravelMap = null;
    target.btnCamera = null;
    target.btnEditClose = null;
    target.ivMapPlan = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity, which they reach
    // through the captured target.
    storyEditView.setOnClickListener(null);
    storyEditView = null;
    travelMapView.setOnClickListener(null);
    travelMapView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    editCloseView.setOnClickListener(null);
    editCloseView = null;
    storyCloseView.setOnClickListener(null);
    storyCloseView = null;
  }
}
