/*
 * Shows an incoming push message, passed as the serialized "msg" extra, in a dialog that back
 * cannot dismiss; with no message the activity just finishes.
 */
package com.lordazo.subway.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.PushMessageModel;

public class PushDialog extends BaseActivity {
    DialogFactory mDialogFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogFactory = new DialogFactory(this);
        PushMessageModel msg = (PushMessageModel) getIntent().getSerializableExtra("msg");
        if (msg != null) {
            // Only a non-null image URL shorter than five characters gets the plain dialog. A null
            // or longer URL takes the image dialog, which loads through the inherited mLoader.
            if (msg.getImageUrl() != null && msg.getImageUrl().length() < 5) {
                Dialog pushDialog = mDialogFactory.getPushDialog(msg);
                pushDialog.setCancelable(false);
                pushDialog.show();
            } else {
                Dialog PushDaialog = mDialogFactory.getImagePushDialog(msg, mLoader
                );
                PushDaialog.setCancelable(false);
                PushDaialog.show();
            }
        } else {
            finish();
        }
    }
}
