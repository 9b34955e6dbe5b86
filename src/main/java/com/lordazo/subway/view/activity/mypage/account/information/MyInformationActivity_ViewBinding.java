/*
 * Connects the activity's layout to its fields and click methods. The constructor looks up each
 * view by id under a root view, stores it in the matching activity field, and attaches a
 * DebouncingOnClickListener that forwards to the matching activity method. Views with a click
 * handler are also kept privately, so unbind can detach their listeners and clear the activity's
 * view fields.
 */
package com.lordazo.subway.view.activity.mypage.account.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyInformationActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which makes a second unbind throw.
     */
    private MyInformationActivity target;

    /**
     * Only views with click handlers are kept, so their listeners can be removed later. Views
     * without a handler are not stored.
     */
    private View viewClearName;
    private View viewEditPhoto;
    private View viewEditPassword;
    private View viewEditName;
    private View viewClose;
    private View viewCancelEditName;
    private View viewConfirmEditName;

    @UiThread
    public MyInformationActivity_ViewBinding(MyInformationActivity target) {
        // The decor view is used as the root, so the views can only be found after setContentView
        // has inflated the layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyInformationActivity_ViewBinding(final MyInformationActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view type raises an error, and the quoted text names the field
        // in that message.
        target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_register_profile, "field 'ivProfile'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_register_name, "field 'tvName'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickName'", EditText.class);

        // A view that is both a field and a click target is looked up once, then cast. The same
        // instance serves as the field value and carries the listener.
        View view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClickClearName'");
        target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", ImageView.class);
        viewClearName = view;
        // DebouncingOnClickListener ignores a further click that arrives before the previous click
        // has been processed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClearName();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_register_photo, "field 'llEditPhotoView' and method 'onClickEditPhoto'");
        target.llEditPhotoView = Utils.castView(view, R.id.btn_register_photo, "field 'llEditPhotoView'", LinearLayout.class);
        viewEditPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEditPhoto();
            }
        });

        // The nickname container has no click handler, so it is only assigned to its field.
        target.llEditNickNameInputView = Utils.findRequiredViewAsType(source, R.id.ll_nickname, "field 'llEditNickNameInputView'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.btn_register_password, "field 'llEditPasswordView' and method 'onClickEditPassword'");
        target.llEditPasswordView = Utils.castView(view, R.id.btn_register_password, "field 'llEditPasswordView'", LinearLayout.class);
        viewEditPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEditPassword();
            }
        });

        // These ids have click handlers but no activity field, so only the listener is attached.
        view = Utils.findRequiredView(source, R.id.btn_register_name, "method 'onClickEditName'");
        viewEditName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEditName();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickClose'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancelEditName'");
        viewCancelEditName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancelEditName();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClickConfirmEditName'");
        viewConfirmEditName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickConfirmEditName();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field cleared first, so later calls fail fast on
        // the null check.
        MyInformationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's view fields are cleared so it no longer holds views from the layout.
        target.ivProfile = null;
        target.tvName = null;
        target.tvTitle = null;
        target.etNickName = null;
        target.btnDelete = null;
        target.llEditPhotoView = null;
        target.llEditNickNameInputView = null;
        target.llEditPasswordView = null;

        // Removing each listener drops the anonymous class, together with its reference to the
        // activity.
        viewClearName.setOnClickListener(null);
        viewClearName = null;
        viewEditPhoto.setOnClickListener(null);
        viewEditPhoto = null;
        viewEditPassword.setOnClickListener(null);
        viewEditPassword = null;
        viewEditName.setOnClickListener(null);
        viewEditName = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewCancelEditName.setOnClickListener(null);
        viewCancelEditName = null;
        viewConfirmEditName.setOnClickListener(null);
        viewConfirmEditName = null;
    }
}
