/*
 * Shows the city picker as a full-screen dialog built from dialog_select_subway. The caller's
 * click listener is attached to all five city buttons and the close button, so the caller tells
 * them apart by view id. Each show redraws the marker beside the city saved in preferences.
 */
package com.lordazo.subway.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lordazo.subway.R;
import com.lordazo.subway.util.data.PreferenceUtil;

/**
 * Full-screen picker of the cities that have a subway map. One listener handles every city
 * button and the close button, and the saved city is marked on each show.
 */
public class SelectSubwayDialog extends Dialog {
    /**
     * BUTTONS ends with the close button. LABELS and CODES are parallel, so LABELS[i] is marked
     * when CODES[i] equals the saved location.
     */
    private static final int[] BUTTONS = {R.id.btn_seoul, R.id.btn_busan, R.id.btn_daegu, R.id.btn_daejeon, R.id.btn_gwangju, R.id.btn_close};
    private static final int[] LABELS = {R.id.tv_seoul, R.id.tv_busan, R.id.tv_daegu, R.id.tv_daejeon, R.id.tv_gwangju};
    private static final String[] CODES = {"SE", "BU", "DG", "DJ", "GJ"};

    private View.OnClickListener listener;
    private boolean cancelable;

    /**
     * With cancelable false only a city or the close button leaves the dialog, not Back.
     */
    public SelectSubwayDialog(Context context, boolean cancelable) {
        super(context, android.R.style.Theme_Black_NoTitleBar);
        this.cancelable = cancelable;
    }

    /**
     * Must be set before the first show(), which binds it to the buttons.
     */
    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_subway);
        setCancelable(cancelable);
        for (int id : BUTTONS) {
            findViewById(id).setOnClickListener(listener);
        }
    }

    @Override
    public void show() {
        // super.show() comes first because it runs onCreate on the first show. Before that the
        // labels are not inflated and findViewById finds nothing.
        super.show();
        String location = PreferenceUtil.getLocation();
        for (int i = 0; i < CODES.length; i++) {
            // E.g. a saved "BU" gives tv_busan the check marker and the other four the plain box.
            // A saved value matching no code leaves all five plain.
            findViewById(LABELS[i]).setBackgroundResource(CODES[i].equals(location) ? R.drawable.areacheck_arrow : R.drawable.area_textbox);
        }
    }
}
