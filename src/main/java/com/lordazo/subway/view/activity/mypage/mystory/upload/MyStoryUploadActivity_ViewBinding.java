/*
 * Binds the upload activity's list view and sends clicks on the back and share views to
 * onClickClose and onClickUpload. Both clickable views are kept in fields so unbind can detach
 * their listeners. The one-argument constructor searches the window's decor view, and unbind
 * throws if it is called a second time.
 */
package com.lordazo.subway.view.activity.mypage.mystory.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

public class MyStoryUploadActivity_ViewBinding implements Unbinder {
    private MyStoryUploadActivity target;

    /**
     * Held only so unbind can clear their click listeners.
     */
    private View view2131361954;
    private View view2131363426;

    @UiThread
    public MyStoryUploadActivity_ViewBinding(MyStoryUploadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyStoryUploadActivity_ViewBinding(final MyStoryUploadActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an exception naming the field if the id is missing or the view is not a
        // RecyclerView.
        target.myStoryUploadListView = Utils.findRequiredViewAsType(source, R.id.rv_my_story_list, "field 'myStoryUploadListView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickClose'");
        view2131361954 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose();
            }
        });
        // The share view starts the upload; it has no field and only gets a listener.
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClickUpload'");
        view2131363426 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUpload();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyStoryUploadActivity target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myStoryUploadListView = null;

        // Listeners capture the activity, so they are removed before the references are dropped.
        view2131361954.setOnClickListener(null);
        view2131361954 = null;
        view2131363426.setOnClickListener(null);
        view2131363426 = null;
    }
}
