package com.lordazo.subway.view.activity.main.talk.bbs.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.ingtalk.IngTalkCateDTO;
import com.lordazo.subway.util.MyToast;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.AnimationHelper;
import com.lordazo.subway.view.activity.photo.gallary.PhotoGallaryActivity;
import com.lordazo.subway.wxapi.WXEntryActivity;

import java.io.File;
import java.util.ArrayList;

public class BBSUploadActivity extends Activity implements BBSUploadContract.View {

    private ArrayList<String> filePaths = new ArrayList<>();
    private ArrayList<IngTalkCateDTO> categoryDataList = new ArrayList<>();
    private String cateId = "1";

    @BindView(R.id.ll_bbs_photo_container)
    LinearLayout llPhotoContainer;
    @BindView(R.id.ll_category_parent)
    LinearLayout categoryParent;
    @BindView(R.id.view_blank)
    View blankView;
    @BindView(R.id.et_bbs_upload)
    EditText etContent;
    @BindView(R.id.et_bbs_title)
    EditText etTitle;
    @BindView(R.id.sv_category)
    ScrollView categoryScrollView;
    @BindView(R.id.tv_category)
    TextView tvCategory;


    private BBSUploadPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbsupload);
        // The "cate" extra replaces the empty default list. initView reads its size right away, so
        // callers must always supply it.
        categoryDataList = (ArrayList<IngTalkCateDTO>) getIntent().getSerializableExtra("cate");
        // Binding runs before the presenter starts and before initView, because initView uses
        // tvCategory and categoryScrollView.
        ButterKnife.bind(this);
        presenter = new BBSUploadPresenter(this);
        presenter.onStartPresenter();
        initView();
    }

    @Override
    public void initView() {
        tvCategory.setText(categoryDataList.size() > 0 ? categoryDataList.get(0).getName() : this.getResources().getString(R.string.filter_bbs02));
        // post() waits until layout has run, so getHeight() returns the measured height.
        // Translating by that height parks the list just below its own position until upDown
        // slides it in.
        categoryScrollView.post(new Runnable() {
            @Override
            public void run() {
                categoryScrollView.setTranslationY(categoryScrollView.getHeight());
            }
        });
    }

    @OnClick(R.id.btn_photo)
    @Override
    public void onClickGoPhoto() {

        if (StaticValue.isLogin) {
            Intent intent = new Intent(this, PhotoGallaryActivity.class);
            intent.putExtra("mode", 2);
            intent.putExtra("photosize", filePaths.size());
            // 789 is the only request code handled in onActivityResult. The 1003 login result is
            // passed straight to super.
            startActivityForResult(intent, 789);
        } else {
            Intent i = new Intent(this, WXEntryActivity.class);
            i.putExtra("ingtalk", true);
            i.putExtra("requestCode", 1003);
            startActivityForResult(i, 1003);
        }
    }

    @OnClick(R.id.btn_back)
    @Override
    public void onClickClose() {
        Utils.hideSoftKeyboard(this);
        finish();
    }

    @OnClick(R.id.tv_done)
    @Override
    public void onClickUpload() {
        String cont = etContent.getText().toString();
        String subject = etTitle.getText().toString();
        // The title must be 5 to 30 characters inclusive, so 4 is rejected and 30 is accepted. The
        // body may be empty only when at least one photo is attached.
        if (subject.length() > 4 && subject.length() < 31) {
            if (cont.length() > 0 || filePaths.size() > 0)
                presenter.callBBSUploadAPI(cateId, cont, subject, filePaths);
            else
                MyToast.showShort(this, getString(R.string.input_text));
        } else {
            MyToast.showShort(this, getString(R.string.input3to30));
        }
    }

    @OnClick(R.id.btn_upload_category)
    @Override
    public void onClickShowCategory() {
        // The list is rebuilt on every open so the highlight follows the current pick, and cleared
        // first so entries don't pile up.
        categoryParent.removeAllViews();
        for (int i = 0; i < categoryDataList.size(); i++) {
            IngTalkCateDTO item = categoryDataList.get(i);

            final RelativeLayout v = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_custom_textview, null);
            TextView view = ((TextView) v.findViewById(R.id.tv_custom));

            view.setText(item.getName());
            view.setTag(item.getCateSeq());
            // Matching is by display name, not cateSeq, so categories sharing a name are all
            // highlighted.
            if (tvCategory.getText().toString().equals(item.getName())) {
                view.setTextColor(0xFF5984FF);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvCategory.setText(item.getName());
                    AnimationHelper.get(BBSUploadActivity.this).upDown(false, categoryScrollView);
                    // cateId stays "1" until the user picks an entry.
                    cateId = String.valueOf(item.getCateSeq());
                    blankView.setVisibility(View.GONE);
                }
            });
            categoryParent.addView(v);
        }
        // A visible blankView marks the panel as open. onBackPressed and the item clicks rely on
        // this.
        blankView.setVisibility(View.VISIBLE);
        AnimationHelper.get(this).upDown(true, categoryScrollView);
    }

    @OnClick(R.id.view_blank)
    @Override
    public void onClickHideCategory() {
        AnimationHelper.get(this).upDown(false, categoryScrollView);
        blankView.setVisibility(View.GONE);
    }

    @Override
    public void onDrawBottomPhotoList() {
        llPhotoContainer.removeAllViews();
        if (filePaths != null) {
            for (int i = 0; i < filePaths.size(); i++) {
                final View v = LayoutInflater.from(this).inflate(R.layout.view_photo_list_child, null);
                ((ImageView) v.findViewById(R.id.iv_photo))
                        .setImageBitmap(BitmapFactory.decodeFile(new File(filePaths.get(i)).getAbsolutePath()));
                Button delete = (Button) v.findViewById(R.id.btn_delete);
                // The tag holds the path. remove(Object) drops only the first equal string, so
                // each tap on a duplicate removes one copy.
                delete.setTag(filePaths.get(i));
                delete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        filePaths.remove(v.getTag());
                        onDrawBottomPhotoList();
                    }
                });
                llPhotoContainer.addView(v);
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back closes an open category panel first and leaves the screen only on the next press.
        if (blankView.getVisibility() == View.VISIBLE) {
            AnimationHelper.get(this).upDown(false, categoryScrollView);
            blankView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 789) {
            try {
                // The first result takes over the returned list, and later results append to it.
                // resultCode is not checked. A null data throws inside the try and leaves the
                // photos unchanged.
                if (filePaths.size() == 0) {
                    filePaths = data.getStringArrayListExtra("uris");
                } else {
                    filePaths.addAll(data.getStringArrayListExtra("uris"));
                }
                onDrawBottomPhotoList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void completeUpload() {
        // Result code 1000 tells the caller that the post went through.
        setResult(1000);
        finish();
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

}
