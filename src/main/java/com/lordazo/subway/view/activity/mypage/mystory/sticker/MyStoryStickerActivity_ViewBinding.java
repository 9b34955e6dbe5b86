/*
 * Binds the sticker activity's views to its fields and sends clicks on four views to its handlers,
 * then undoes all of it on unbind. The constructor looks up each required view in the source tree.
 * Where a field needs a typed view it casts it, and it keeps the four clickable views in private
 * fields so unbind can later detach their listeners. The one-argument constructor searches the
 * window's decor view, so it only finds the views after the activity's content view has been set.
 * unbind works once; a second call throws IllegalStateException.
 */
package com.lordazo.subway.view.activity.mypage.mystory.sticker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

public class MyStoryStickerActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bindings are live; unbind nulls it and uses null as the sign that bindings
     * were already cleared.
     */
    private MyStoryStickerActivity target;

    /**
     * Held only so unbind can remove the click listeners from these views.
     */
    private View view2131362058;
    private View view2131362068;
    private View view2131361954;
    private View view2131363344;

    @UiThread
    public MyStoryStickerActivity_ViewBinding(MyStoryStickerActivity target) {
        // The decor view is the root of the whole window, so every id from the content layout can
        // be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyStoryStickerActivity_ViewBinding(final MyStoryStickerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception if the id is absent or the view has
        // another type; the quoted text names the field in that error.
        target.stickerPagerView = Utils.findRequiredViewAsType(source, R.id.vp_sticker, "field 'stickerPagerView'", ViewPager.class);
        target.photoViewParent = Utils.findRequiredViewAsType(source, R.id.rl_photo, "field 'photoViewParent'", RelativeLayout.class);
        target.indicatorParent = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'indicatorParent'", LinearLayout.class);
        target.topBarView = Utils.findRequiredViewAsType(source, R.id.ll_top_bar, "field 'topBarView'", LinearLayout.class);
        target.videoPlayIcon = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'videoPlayIcon'", ImageView.class);
        // This view is both a field and a click target, so it is found once untyped, then cast for
        // the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.btn_next_img, "field 'btnNextPhoto' and method 'onClickNextPhoto'");
        target.btnNextPhoto = Utils.castView(view, R.id.btn_next_img, "field 'btnNextPhoto'", Button.class);
        view2131362058 = view;
        // The debouncing listener drops a click that arrives right after another, so quick double
        // taps do not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNextPhoto();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_prev_img, "field 'btnPrevPhoto' and method 'onClickPrePhoto'");
        target.btnPrevPhoto = Utils.castView(view, R.id.btn_prev_img, "field 'btnPrevPhoto'", Button.class);
        view2131362068 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPrePhoto();
            }
        });
        // The back button only routes a click, so no field is assigned and no cast is needed.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickClose'");
        view2131361954 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClickNext'");
        view2131363344 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNext();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyStoryStickerActivity target = this.target;
        // Guards against a second unbind, which would otherwise null fields on a target that may
        // already be rebound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stickerPagerView = null;
        target.photoViewParent = null;
        target.indicatorParent = null;
        target.topBarView = null;
        target.videoPlayIcon = null;
        target.btnNextPhoto = null;
        target.btnPrevPhoto = null;

        // Each listener captures the activity, so it is detached before the view reference is
        // dropped.
        view2131362058.setOnClickListener(null);
        view2131362058 = null;
        view2131362068.setOnClickListener(null);
        view2131362068 = null;
        view2131361954.setOnClickListener(null);
        view2131361954 = null;
        view2131363344.setOnClickListener(null);
        view2131363344 = null;
    }
}
