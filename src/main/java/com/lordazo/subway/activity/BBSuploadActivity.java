/*
 * Collects a post title, body text, category and photo file paths, then passes them to UploadBBS
 * and closes with result code 1000 when the upload reports back through handleString. Categories
 * arrive as a serialized "cate" extra. Choosing one opens a sliding sheet (sv) over a blank
 * overlay (llblank), and picking an entry sets cateId. Photo paths build up in filePaths from the
 * gallery screen (request 789), and drawPhotoBar rebuilds the thumbnail strip from that list after
 * every change.
 */
package com.lordazo.subway.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.R;
import com.lordazo.subway.demo.ingtalk.CateObj;
import com.lordazo.subway.dialog.LoadingDialog;
import com.lordazo.subway.interfaces.HandlerStringResult;
import com.lordazo.subway.util.AnimationHelper;
import com.lordazo.subway.util.CommonUtil;
import com.lordazo.subway.util.UploadBBS;

import java.io.File;
import java.util.ArrayList;

public class BBSuploadActivity extends BaseActivity implements HandlerStringResult {

    private LinearLayout llContainer;
    protected LinearLayout llblank;
    private TextView tvCategory;
    private ArrayList<CateObj> filter;
    /**
     * Category sent with the post unless the user picks another or type 1 finds a category with
     * sequence 4.
     */
    private String cateId = "1";

    /**
     * Read from the "type" extra with -1 when absent; only the value 1 changes behaviour, in init,
     * where it preselects the category whose sequence is 4.
     */
    private int type; // 0 : normal upload , 1 : upload after compared plan

    private EditText etBBS, etTitle;
    private Button btnPhoto;
    /**
     * Paths of the chosen photos; onActivityResult may replace this list with the one the gallery
     * returns.
     */
    private ArrayList<String> filePaths;
    private LinearLayout llphotoContainer;

    private LoadingDialog loadingDialog;
    private ScrollView sv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbsupload);

        // The cast is unchecked; init reads filter.get(0), so this extra must hold at least one
        // category.
        filter = (ArrayList<CateObj>) getIntent().getSerializableExtra("cate");

        type = getIntent().getIntExtra("type", -1);

        llblank = (LinearLayout) findViewById(R.id.ll_blank);
        // Tapping the overlay outside the sheet slides the sheet down and hides the overlay.
        llblank.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnimationHelper.get(BBSuploadActivity.this).upDown(false, sv);
                llblank.setVisibility(View.GONE);
            }
        });

        loadingDialog = new LoadingDialog(this);

        // init wires the Done button that reads filePaths; initPhotoBar creates that list right
        // after, before any tap can reach the handler.
        init();

        initPhotoBar();
    }


    /**
     *			     initialization  normal upload 
     */
    private void init() {

        llContainer = (LinearLayout) findViewById(R.id.ll_container);

        tvCategory = (TextView) findViewById(R.id.tv_category);
        tvCategory.setText(R.string.filter_bbs02);

        sv = (ScrollView) findViewById(R.id.sv_hotplace);
        // Posted so it runs after layout, when getHeight is measured; shifting the sheet down by
        // its own height puts it fully below its visible area until upDown brings it in.
        sv.post(new Runnable() {

            @Override
            public void run() {
                // initHide
                sv.setTranslationY(sv.getHeight());
            }
        });

        etTitle = (EditText) findViewById(R.id.et_bbs_title);
        etBBS = (EditText) findViewById(R.id.et_bbs_upload);

        Button btnBack = (Button) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                CommonUtil.hideSoftKeyboard(BBSuploadActivity.this);
                finish();
            }
        });

        TextView tvDone = (TextView) findViewById(R.id.tv_done);
        tvDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String content = etBBS.getText().toString();
                String title = etTitle.getText().toString();

                // Only titles of 5 to 30 characters pass (longer than 4, shorter than 31): "Hello"
                // passes, "Hi" shows the toast and stops.
                if (title.length() > 4 && title.length() < 31) {

                } else {
                    Toast.makeText(BBSuploadActivity.this, R.string.input3to30, Toast.LENGTH_SHORT).show();
                    return;
                }

                // A post needs body text, at least one photo, or both.
                if (content.length() <= 0 && filePaths.size() <= 0) {
                    Toast.makeText(BBSuploadActivity.this, R.string.input_text, Toast.LENGTH_SHORT).show();
                    return;
                }

                // This activity is passed as the HandlerStringResult, so handleString runs when
                // the upload finishes.
                new UploadBBS(BBSuploadActivity.this, loadingDialog, BBSuploadActivity.this, filePaths, title, content, cateId, UploadBBS.BBS_URL).execute();
            }

        });

        // category button
        LinearLayout btnFilter = (LinearLayout) findViewById(R.id.btn_upload_category);

        // The label defaults to the first category's name while cateId keeps its initial value.
        String categoryName = filter.get(0).getName();

        // 일반 or 계획
        if (type == 1) {
            // Every entry is scanned, so if several have sequence 4 the last one wins; if none
            // does, cateId stays "1" and the label keeps the first name.
            for (int i = 0; i < filter.size(); i++) {
                if (filter.get(i).getCateSeq() == 4) {
                    cateId = String.valueOf(filter.get(i).getCateSeq());
                    categoryName = filter.get(i).getName();
                }
            }
        }
        tvCategory.setText(categoryName);

        btnFilter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The list is rebuilt on each open so that the highlight follows the current
                // selection.
                llContainer.removeAllViews();

                for (int i = 0; i < filter.size(); i++) {
                    final CateObj item = filter.get(i);
                    RelativeLayout rl = (RelativeLayout) LayoutInflater.from(BBSuploadActivity.this).inflate(R.layout.view_custom_textview, null);
                    TextView tv = (TextView) rl.findViewById(R.id.tv_custom);
                    tv.setText(item.getName());
                    tv.setTag(item.getCateSeq());

                    // The current choice is found by comparing names with the label text, not by
                    // sequence.
                    if (tvCategory.getText().toString().equals(item.getName())) {
                        tv.setTextColor(0xff5984ff);
                    }

                    tv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            tvCategory.setText(item.getName());
                            AnimationHelper.get(BBSuploadActivity.this).upDown(false, sv);
                            // Picking an entry updates the label and cateId and closes both the
                            // sheet and the overlay.
                            cateId = String.valueOf(item.getCateSeq());
                            llblank.setVisibility(View.GONE);
                        }
                    });

                    llContainer.addView(rl);
                }

                // Showing the overlay lets a tap outside or the back key close the sheet.
                llblank.setVisibility(View.VISIBLE);
                AnimationHelper.get(BBSuploadActivity.this).upDown(true, sv);
            }
        });
    }


    private void initPhotoBar() {

        filePaths = new ArrayList<String>();

        llphotoContainer = (LinearLayout) findViewById(R.id.ll_bbs_photo_container);

        // Built in code and kept in a field so that drawPhotoBar can put it back first each time
        // it clears the strip.
        btnPhoto = new Button(this);
        btnPhoto.setBackgroundResource(R.drawable.photo_upload);
        btnPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //닉네임 등록 유무 판단
                if (BaseActivity.hasNickname) {
                    Intent intent = new Intent(BBSuploadActivity.this, PhotoGallaryActivity.class);
                    intent.putExtra("mode", 2);
                    // The current photo count goes to the gallery so it knows how many are already
                    // chosen.
                    intent.putExtra("photosize", filePaths.size());
                    startActivityForResult(intent, 789);
                } else {
                    Toast.makeText(BBSuploadActivity.this, R.string.input_nickname, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(BBSuploadActivity.this, RegisterActivity.class);
                    intent.putExtra("ingtalk", true);
                    startActivityForResult(intent, 1003);
                }
            }
        });
        llphotoContainer.addView(btnPhoto);
    }

    /**
     * Clears the strip, adds the photo button back first, then one thumbnail with a delete button
     * per path. Each image is decoded from its file at full size.
     */
    private void drawPhotoBar() {

        llphotoContainer.removeAllViews();
        llphotoContainer.addView(btnPhoto);

        if (filePaths != null) {
            for (int i = 0; i < filePaths.size(); i++) {

                View v = LayoutInflater.from(this).inflate(R.layout.view_x, null);
                ImageView ivPhoto = (ImageView) v.findViewById(R.id.iv_photo);
                File file = new File(filePaths.get(i));
                Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                ivPhoto.setImageBitmap(myBitmap);

                Button btnDelete = (Button) v.findViewById(R.id.btn_delete);
                // The path is kept as the tag, and remove(Object) drops the first equal string. If
                // a path appears twice, each tap removes one copy, and the strip is then redrawn.
                btnDelete.setTag(filePaths.get(i));
                btnDelete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        filePaths.remove(v.getTag());
                        drawPhotoBar();
                    }
                });

                llphotoContainer.addView(v);
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Back closes an open category sheet first and only leaves the screen when the sheet is
        // hidden.
        if (llblank.getVisibility() == View.VISIBLE) {
            AnimationHelper.get(BBSuploadActivity.this).upDown(false, sv);
            llblank.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Runs for request 789 whatever the result code. An empty list is replaced by the returned
        // list; otherwise the returned paths are appended. A null data intent throws inside the
        // try and is only logged.
        if (requestCode == 789) {
            try {
                if (filePaths.size() == 0) {
                    filePaths = data.getStringArrayListExtra("uris");
                } else {
                    filePaths.addAll(data.getStringArrayListExtra("uris"));
                }
                drawPhotoBar();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void handleString(String result) {
        // The result string is ignored; result code 1000 tells the caller that a post was
        // submitted.
        setResult(1000);
        finish();
    }
}
