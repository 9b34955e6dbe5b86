/*
 * Base of the repositories. Subclasses report results through the shared callback field and may
 * wrap requests in showLoading and dismissLoading.
 */
package com.lordazo.subway.model.repository;

import android.content.Context;

import com.lordazo.subway.network.CommonNetworkCallback;
import com.lordazo.subway.dialog.LoadingDialog;

/** A repository reports to one callback (its presenter) and may show the loading dialog meanwhile. */
public class BaseRepository {
    /**
     * Null until setCallback runs. Subclasses use it from network callbacks, so it must be set
     * before any request starts.
     */
    protected CommonNetworkCallback callback;

    public void setCallback(CommonNetworkCallback callback) {
        this.callback = callback;
    }

    /**
     * Checks isShowing first, so a second call while the dialog is already up does nothing.
     * dismissLoading mirrors this.
     */
    protected void showLoading(Context context) {
        LoadingDialog dialog = LoadingDialog.getLoadingDialog(context);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    protected void dismissLoading(Context context) {
        LoadingDialog dialog = LoadingDialog.getLoadingDialog(context);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
