/*
 * Shows one cached purchase in detail, chosen by the "position" extra as an index into the result
 * list of the cached JSON file. Builds one view per coupon, loading images by the file names
 * ZoneActivity used when downloading them. Using the coupon records its ids, removes the entry
 * from the parsed data and writes the rest back to the file. It then shows a notice whose button
 * finishes the screen, so ZoneActivity rebuilds its list.
 */
package com.lordazo.subway.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.R;
import com.lordazo.subway.demo.ZoneDemo;
import com.lordazo.subway.demo.ZonePurchaseDemo;
import com.lordazo.subway.util.CommonUtil;
import com.lordazo.subway.util.DataUtil;

public class ZoneDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Final "coupon used" notice; its button closes this screen.
     */
    private Dialog doneDialog;
    private int position;
    private Gson gson;
    /**
     * Keeps the whole parsed cache, not just the shown entry, so the used entry can be removed and
     * the rest written back.
     */
    private ZoneDemo demo;
    private ZonePurchaseDemo item;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone_detail);

        // Defaults to 0 when the extra is missing, which shows the first entry.
        position = getIntent().getIntExtra("position", 0);
        gson = new Gson();
        demo = gson.fromJson(CommonUtil.readFromFile(this), ZoneDemo.class);

        // position must be a valid index in the same list order ZoneActivity displayed, or this
        // throws.
        item = demo.getResult().get(position);
        init();

    }

    private void init() {
        /* 쿠폰 사용 완료 Dialog */
        doneDialog = mDialog.getNoticeDialog(R.string.coupon_used, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ZoneActivity reloads on the request code alone, so this result code is not
                // inspected there.
                setResult(0);
                finish();
            }
        });

        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_buy_map).setOnClickListener(this);
        Button btnUseCoupon = (Button) findViewById(R.id.btn_use_coupon);
        btnUseCoupon.setOnClickListener(this);

        /* 가격이 0이 아니면 쿠폰 사용 버튼 숨김 */
        if(!item.getProductPrice().equals("0"))
            btnUseCoupon.setVisibility(View.GONE);


        ((TextView) findViewById(R.id.tv_buy_title)).setText(item.getProductBean().getName());
        ((TextView) findViewById(R.id.tv_buy_num)).setText(item.getPaymentNo());
        ((TextView) findViewById(R.id.tv_buy_date)).setText(item.getPurchaseDate());
        ((TextView) findViewById(R.id.tv_buy_qty)).setText(item.getPurchaseQty()+" item");
        ((TextView) findViewById(R.id.tv_but_price)).setText(item.getProductPrice());
        ((TextView) findViewById(R.id.tv_but_location)).setText(item.getBrandBean().getChangeLoc());
        ((TextView) findViewById(R.id.tv_but_address)).setText(item.getBrandBean().getBrandShopList().get(0).getAddress());


        /* 쿠폰마다 뷰 추가 */
        LinearLayout container = (LinearLayout) findViewById(R.id.container_coupon);
        // Coupons are numbered from 1 in the label, so the first is "[COUPON 1]".
        for(int i = 0; i<item.getPurchaseCouponList().size(); i++){


            View v = LayoutInflater.from(this).inflate(R.layout.view_offline_detail_coupon,null);

            TextView tvCouponNum = (TextView)v.findViewById(R.id.tv_buy_coupon_num);
            final ImageView ivCoupon = (ImageView)v.findViewById(R.id.iv_coupon);

            tvCouponNum.setText("[COUPON "+(i+1)+"] "+item.getPurchaseCouponList().get(i).getTrId());

            final String[] imageName = item.getPurchaseCouponList().get(i).getCouponImgUrl().split("/");

            // Posting defers the work until the view has been laid out, so getWidth() returns a
            // real size. The bitmap is scaled to a width-by-width square.
            ivCoupon.post(new Runnable() {
                @Override
                public void run() {

                    try{
                        Bitmap imgBitmap = CommonUtil.loadBitmap(imageName[imageName.length-1]);
                        imgBitmap = Bitmap.createScaledBitmap(imgBitmap,ivCoupon.getWidth(), ivCoupon.getWidth(), true);
                        ivCoupon.setImageBitmap(imgBitmap);
                    }catch (Exception e){

                        // Any failure to load or scale the saved image, such as a file that was
                        // never downloaded, falls back to the bundled placeholder.
                        Bitmap initialBitmap;
                        initialBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gift_no_img);
                        initialBitmap = Bitmap.createScaledBitmap(initialBitmap,ivCoupon.getWidth(), ivCoupon.getWidth(), true);
                        ivCoupon.setImageBitmap(initialBitmap);

                        e.printStackTrace();
                    }

                }
            });

            container.addView(v);
        }

        /* 이용방법 추가 */

        TextView tvDesc = new TextView(this);
        tvDesc.setTextColor(Color.BLACK);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
        // Padding values are raw pixels, unlike the text size, which is in sp.
        tvDesc.setPadding(40,20,40,100);
        tvDesc.setText(item.getProductBean().getDesc());
        container.addView(tvDesc);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_use_coupon:
                /* 쿠폰 사용 여부 Dialog */
                dialog = mDialog.getNoticeDialog(R.string.notice, R.string.warning_coupon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        /* Coupon 사용 이력 저장  */
                        DataUtil.saveUsedCoupon(ZoneDetailActivity.this,item
                                .getPurchaseCouponList().get(0).getPurchaseNo());
                        // Only the first coupon's purchase number and trId are recorded, even when
                        // the purchase has several coupons.
                        DataUtil.saveUsedtrId(ZoneDetailActivity.this,item
                                .getPurchaseCouponList().get(0).getTrId());

                        /* 기존 데이터 삭제하고 업데이트 */
                        demo.getResult().remove(position);
                        // Removing by index and rewriting the file drops this entry from the
                        // offline list; ZoneActivity rebuilds from the file, so its indices stay
                        // aligned.
                        CommonUtil.writeToFile(ZoneDetailActivity.this, gson.toJson(demo));

                        doneDialog.show();
                    }
                });
                dialog.show();
                break;
            case R.id.btn_buy_map:
                /* Map을 사용하지 위해서 네트워크 Dialog */
                dialog = mDialog.getNoticeDialog(R.string.notice, R.string.net_connect, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the system settings so the user can enable a network. The detail
                        // screen then closes without a result, and ZoneActivity still reloads its
                        // list from the file.
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        startActivity(intent);
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.show();

                break;
        }
    }
}
