/*
 * Full-screen region picker dialog built on Theme_Black_NoTitleBar. The caller supplies one click
 * listener through setListener. init attaches it to every region entry and to the close button, so
 * the listener tells choices apart by view id. Each show() repaints the region tiles so that the
 * one matching the location stored in DataUtil stands out.
 */
package com.lordazo.subway.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.util.DataUtil;

public class SelectLocationDialog extends Dialog {
    private Context mCtx;
    /**
     * Shared by all region entries and the close button; it is only read in init, so a later
     * change does not rewire the views.
     */
    private android.view.View.OnClickListener listener;



    public SelectLocationDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar);
        mCtx = context;

    }

    /**
     * Must be called before the first show(). Dialog runs onCreate, and thus init, on the first
     * show, and init wires nothing if the listener is still null.
     */
    public void setListener(android.view.View.OnClickListener listener)
    {
        this.listener = listener;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_location);
        // Sets the enter and exit animation style on the window's attributes before the dialog
        // appears.
        getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        setCancelable(false);

        init();
    }

    private void init() {
        // Overrides the setCancelable(false) made just before init, so the dialog ends up
        // cancelable by back.
        setCancelable(true);

        RelativeLayout tvSeoul = (RelativeLayout) findViewById(R.id.btn_seoul);
        RelativeLayout tvBusan = (RelativeLayout) findViewById(R.id.btn_busan);
        RelativeLayout tvJesu = (RelativeLayout) findViewById(R.id.btn_jeju);
        RelativeLayout tvGangwon = (RelativeLayout) findViewById(R.id.btn_gangwon);

        RelativeLayout tvJeonju = (RelativeLayout) findViewById(R.id.btn_jeonju);
        RelativeLayout tvDaegu = (RelativeLayout) findViewById(R.id.btn_daegu);
        RelativeLayout tvDaejeon = (RelativeLayout) findViewById(R.id.btn_daejeon);
        RelativeLayout tvGwangju = (RelativeLayout) findViewById(R.id.btn_gwangju);

        // The etc entry gets the listener but has no highlight overlay, so show() never marks it.
        RelativeLayout tvEtc = (RelativeLayout) findViewById(R.id.btn_etc);

        Button btnClose = (Button) findViewById(R.id.btn_close);


        if (listener != null) {
            tvSeoul.setOnClickListener(listener);
            tvBusan.setOnClickListener(listener);
            tvJesu.setOnClickListener(listener);
            tvGangwon.setOnClickListener(listener);

            tvJeonju.setOnClickListener(listener);
            tvDaegu.setOnClickListener(listener);
            tvDaejeon.setOnClickListener(listener);
            tvGwangju.setOnClickListener(listener);

            tvEtc.setOnClickListener(listener);

            btnClose.setOnClickListener(listener);
        }

    }

    @Override
    public void show() {
        // super.show() must come first: on the first show it runs onCreate, which sets the content
        // view, and before that these lookups would find nothing.
        super.show();

        View apSeoul = (View) findViewById(R.id.ap_seoul);
        View apBusan = (View) findViewById(R.id.ap_busan);
        View apJeju = (View) findViewById(R.id.ap_jeju);
        View apGangwon = (View) findViewById(R.id.ap_gangwon);

        View apJeonju = (View) findViewById(R.id.ap_jeonju);
        View apDaegu = (View) findViewById(R.id.ap_daegu);
        View apDaegeon = (View) findViewById(R.id.ap_daejeon);
        View apGwangju = (View) findViewById(R.id.ap_gwangju);


        TextView tvSeoul = (TextView) findViewById(R.id.tv_seoul);
        TextView tvBusan = (TextView) findViewById(R.id.tv_busan);
        TextView tvJeju = (TextView) findViewById(R.id.tv_jeju);
        TextView tvGangwon = (TextView) findViewById(R.id.tv_gangwon);

        TextView tvjeonju = (TextView) findViewById(R.id.tv_jeonju);
        TextView tvDaegu = (TextView) findViewById(R.id.tv_daegu);
        TextView tvDaegeon = (TextView) findViewById(R.id.tv_daejeon);
        TextView tvGwangju = (TextView) findViewById(R.id.tv_gwangju);


        // Every overlay and label is reset first because the views outlive a dismiss. Without
        // this, a region highlighted on an earlier show would stay marked after the location
        // changed. Unselected tiles get black at alpha 0x66 (102 of 255).
        apSeoul.setBackgroundColor(0x66000000);
        apBusan.setBackgroundColor(0x66000000);
        apJeju.setBackgroundColor(0x66000000);
        apGangwon.setBackgroundColor(0x66000000);

        apJeonju.setBackgroundColor(0x66000000);
        apDaegu.setBackgroundColor(0x66000000);
        apDaegeon.setBackgroundColor(0x66000000);
        apGwangju.setBackgroundColor(0x66000000);

        tvSeoul.setBackgroundResource(R.drawable.area_textbox);
        tvBusan.setBackgroundResource(R.drawable.area_textbox);
        tvJeju.setBackgroundResource(R.drawable.area_textbox);
        tvGangwon.setBackgroundResource(R.drawable.area_textbox);

        tvjeonju.setBackgroundResource(R.drawable.area_textbox);
        tvDaegu.setBackgroundResource(R.drawable.area_textbox);
        tvDaegeon.setBackgroundResource(R.drawable.area_textbox);
        tvGwangju.setBackgroundResource(R.drawable.area_textbox);

        // Exactly one region is marked with the arrow background and a lighter overlay at alpha
        // 0x1A (26 of 255). The codes BU, JJ, GW, JE, DG, DJ and GJ pick their entries; any other
        // value marks Seoul.
        if (DataUtil.getLocation(mCtx).equals("BU")) {
            tvBusan.setBackgroundResource(R.drawable.areacheck_arrow);
            apBusan.setBackgroundColor(0x1A000000);
        } else if (DataUtil.getLocation(mCtx).equals("JJ")) {
            tvJeju.setBackgroundResource(R.drawable.areacheck_arrow);
            apJeju.setBackgroundColor(0x1A000000);
        } else if (DataUtil.getLocation(mCtx).equals("GW")) {
            tvGangwon.setBackgroundResource(R.drawable.areacheck_arrow);
            apGangwon.setBackgroundColor(0x1A000000);
        } else if (DataUtil.getLocation(mCtx).equals("JE")) {
            tvjeonju.setBackgroundResource(R.drawable.areacheck_arrow);
            apJeonju.setBackgroundColor(0x1A000000);
        } else if (DataUtil.getLocation(mCtx).equals("DG")) {
            tvDaegu.setBackgroundResource(R.drawable.areacheck_arrow);
            apDaegu.setBackgroundColor(0x1A000000);
        } else if (DataUtil.getLocation(mCtx).equals("DJ")) {
            tvDaegeon.setBackgroundResource(R.drawable.areacheck_arrow);
            apDaegeon.setBackgroundColor(0x1A000000);
        } else if (DataUtil.getLocation(mCtx).equals("GJ")) {
            tvGwangju.setBackgroundResource(R.drawable.areacheck_arrow);
            apGwangju.setBackgroundColor(0x1A000000);
        } else {
            tvSeoul.setBackgroundResource(R.drawable.areacheck_arrow);
            apSeoul.setBackgroundColor(0x1A000000);
        }
    }

    @Override
    public void dismiss() {
        // Adds nothing to the base dismiss.
        super.dismiss();
    }
}
