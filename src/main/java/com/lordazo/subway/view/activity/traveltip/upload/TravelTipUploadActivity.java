/*
 * Lets the user write a new travel tip or edit one, with photos, and sends it through
 * TravelTipUploadPresenter. Intent extras pick the mode: a "content" extra switches to editing and
 * fills the text box, while "images" supplies photos already stored remotely. Three lists hold the
 * shared state: the remote images still kept, the local file paths picked in the gallery, and the
 * seq numbers of remote images the user deleted. onDrawBottomPhotoList rebuilds the photo strip
 * from the first two lists after every change. onClickUpload hands the lists to the presenter, and
 * its completeUpload call closes the screen with result 1005.
 */
package com.lordazo.subway.view.activity.traveltip.upload;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.tip.TipImageDTO;
import com.lordazo.subway.util.MyToast;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.activity.PhotoGallaryActivity;
import com.lordazo.subway.wxapi.WXEntryActivity;

import java.io.File;
import java.util.ArrayList;

public class TravelTipUploadActivity extends Activity implements TravelTipUploadContract.View{

    @BindView(R.id.et_tip_upload)
    EditText etContent;
    @BindView(R.id.ll_tip_photo_container)
    LinearLayout llPhotoContainer;

    private TravelTipUploadPresenter presenter;

    /**
     * Set only by initView, and only when a "content" extra exists; it makes onClickUpload call
     * callModifyMyTipAPI instead of callUploadMyTipAPI.
     */
    private boolean isModify;
    private String pdId;
    private ArrayList<String> filePathList = new ArrayList<>();
    /**
     * Remote images, which are drawn before the local files in the strip.
     */
    private ArrayList<TipImageDTO> tipImageList = new ArrayList<>();
    /**
     * Seq numbers of removed remote images, kept as strings; only the modify call receives them.
     */
    private ArrayList<String> deleteImageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tipupload);
        // Binding has to come before initView, which writes into etContent.
        ButterKnife.bind(this);

        pdId =  getIntent().getStringExtra("pdId");
        // getSerializableExtra gives null when no "images" extra was sent, which replaces the
        // empty list above; that is why tipImageList is null-checked later.
        tipImageList = (ArrayList<TipImageDTO>) getIntent().getSerializableExtra("images");

        presenter = new TravelTipUploadPresenter(this);
        presenter.onStartPresenter();

        initView();

        // With no remote images the strip stays empty, since no local file can have been picked
        // yet.
        if(tipImageList!=null){
            onDrawBottomPhotoList();
        }
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void initView() {
        String content = getIntent().getStringExtra("content");
        if(content!=null){
            isModify=true;
            etContent.setText(content);
        }
    }

    @OnClick(R.id.btn_back)
    @Override
    public void onClickClose() {
        Utils.hideSoftKeyboard(this,etContent);
        finish();
    }

    @OnClick(R.id.tv_done)
    @Override
    public void onClickUpload() {

        // Content must be longer than 10 characters
        String content = etContent.getText().toString();
        // A text of exactly 10 characters gets the limit toast; 11 characters go on to the
        // presenter.
        if(content.length()>10){
            if(isModify){
                presenter.callModifyMyTipAPI(pdId,content,filePathList,deleteImageList);
            }else{
                presenter.callUploadMyTipAPI(pdId,content,filePathList);
            }
        }else{
            MyToast.showShort(this,getString(R.string.limit_10));
        }
    }

    @OnClick(R.id.btn_photo)
    @Override
    public void onClickGoPhoto() {
        if(StaticValue.isLogin) {
            Intent intent = new Intent(TravelTipUploadActivity.this, PhotoGallaryActivity.class);
            intent.putExtra("mode", 2);
            // The gallery receives both the number already picked and the cap of 10, so it has
            // what it needs to work out the remaining room.
            intent.putExtra("photosize", filePathList.size());
            intent.putExtra("limit", 10);
            // 789 is the request code that onActivityResult checks before reading picked paths.
            startActivityForResult(intent, 789);
        }else{
            // Not logged in: go to login first
            Intent intent = new Intent(TravelTipUploadActivity.this, WXEntryActivity.class);
            intent.putExtra("ingtalk", true);
            intent.putExtra("requestCode", 1003);
            startActivityForResult(intent, 1003);
        }
    }

    /**
     * Redraws the photo list: already uploaded images first, then newly picked files.
     */
    @Override
    public void onDrawBottomPhotoList(){
        // Rows are never updated in place; every call clears and re-inflates all of them, so a
        // delete handler only edits a list and then calls this again.
        llPhotoContainer.removeAllViews();
        if(tipImageList!=null){
            for(int i=0; i<tipImageList.size(); i++){
                final TipImageDTO item = tipImageList.get(i);
                View v = LayoutInflater.from(this).inflate(R.layout.view_photo_list_child, null);
                ImageView iv_photo = v.findViewById(R.id.iv_photo);
                // Remote thumbnails skip both the disk and the memory cache, so each redraw
                // fetches them again.
                Glide.with(this)
                        .applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                        .load(item.getThumbnail())
                        .into(iv_photo);

                Button btn_delete = v.findViewById(R.id.btn_delete);
                btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing by the captured object rather than by index still hits the
                        // right item after earlier rows have gone and indices have shifted.
                        tipImageList.remove(item);
                        deleteImageList.add(String.valueOf(item.getSeq()));
                        onDrawBottomPhotoList();
                    }
                });

                llPhotoContainer.addView(v);
            }
        }


        if(filePathList!=null){
            for(int i=0; i<filePathList.size(); i++){
                View v = LayoutInflater.from(this).inflate(R.layout.view_photo_list_child, null);
                ImageView iv_photo = v.findViewById(R.id.iv_photo);
                final String path = filePathList.get(i);
                // Each local file is decoded at full size on the UI thread, again on every redraw.
                iv_photo.setImageBitmap(BitmapFactory.decodeFile(new File(path).getAbsolutePath()));

                Button btn_delete = v.findViewById(R.id.btn_delete);
                btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // remove(Object) drops only the first equal path, so a path picked twice
                        // loses one row per tap.
                        filePathList.remove(path);
                        onDrawBottomPhotoList();
                    }
                });

                llPhotoContainer.addView(v);
            }
        }
    }

    @Override
    public void completeUpload() {
        // 1005 is the result the caller receives once the presenter reports completion.
        setResult(1005);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 789) {

            // A cancelled pick returns null data, and the exception from reading it lands in the
            // catch, leaving the list unchanged. On the first pick the returned list replaces the
            // field; later picks are appended, so picking 2 and then 3 gives 5 paths.
            try{
                if(filePathList.size()==0) {
                    filePathList = data.getStringArrayListExtra("uris");
                }else{
                    filePathList.addAll(data.getStringArrayListExtra("uris"));
                }
                onDrawBottomPhotoList();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
