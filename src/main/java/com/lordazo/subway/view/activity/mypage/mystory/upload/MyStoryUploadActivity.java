/*
 * Shows a vertical list of story items built from the intent's extras and uploads each item with
 * its own API call, then moves on to a completion screen. onCreate creates the presenter before
 * initView, because initView asks the presenter to build the list. Upload sets a pending counter
 * to the list size and issues one call per item. completeUploadAllItem counts down and, at zero,
 * dismisses the loading dialog and opens MyStoryCompleteActivity. Result codes from that screen
 * become this activity's own result before it finishes, and deletes go through a confirmation
 * dialog that edits the list the adapter shows.
 */
package com.lordazo.subway.view.activity.mypage.mystory.upload;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordazo.subway.R;
import com.lordazo.subway.model.dto.mystory.MyRecordContentDTO;
import com.lordazo.subway.view.activity.mypage.mystory.complete.MyStoryCompleteActivity;
import com.lordazo.subway.view.adapter.mystory.MyStoryUploadRecyclerAdapter;
import com.lordazo.subway.dialog.DialogFactory;
import com.lordazo.subway.dialog.LoadingDialog;

import java.util.ArrayList;

public class MyStoryUploadActivity extends Activity implements MyStoryUploadContract.View {

    @BindView(R.id.rv_my_story_list) RecyclerView myStoryUploadListView;

    /**
     * The same list instance is handed to the adapter; the delete listener removes rows from it,
     * and its size sets the upload counter.
     */
    private ArrayList<MyRecordContentDTO> myStoryUploadList = new ArrayList<MyRecordContentDTO>();

    private MyStoryUploadRecyclerAdapter uploadRecyclerAdapter;
    private MyStoryUploadPresenter presenter;
    private String videoPath;
    private String videoStickerSeq;

    /**
     * Read from the "isCamera" extra; the value 2 is the only one that makes initView also read
     * the video path and sticker extras.
     */
    private int cameraType;
    /**
     * Number of upload callbacks still awaited; completeUploadAllItem counts it down to zero.
     */
    private int uploadCount = 0;

    /**
     * Kept in a field so the confirm button's listener, created inside the same click, can dismiss
     * it.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mystory_upload);
        ButterKnife.bind(this);

        presenter = new MyStoryUploadPresenter(this);
        presenter.onStartPresenter();

        initView();
    }

    @Override
    public void initView() {
        // Defaults to 0 when the extra is missing.
        cameraType = getIntent().getIntExtra("isCamera",0);

        if(cameraType == 2)
        {
            videoPath = getIntent().getStringExtra("videoPath");
            videoStickerSeq = getIntent().getStringExtra("videoSticker");
        }

        // When cameraType is not 2, both entries of the array stay null but are still passed to
        // the presenter.
        myStoryUploadList = presenter.createMyStoryUploadList(getIntent().getStringArrayListExtra("uris"),cameraType,new String[]{videoPath,videoStickerSeq});

        uploadRecyclerAdapter = new MyStoryUploadRecyclerAdapter();
        // The adapter needs the type and the delete listener set before the RecyclerView first
        // binds rows.
        uploadRecyclerAdapter.setMyStoryUploadList(myStoryUploadList);
        uploadRecyclerAdapter.setStoryDeleteListener(storyDeleteListener);
        uploadRecyclerAdapter.setCameraType(cameraType);

        LinearLayoutManager linearLayoutManager =  new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        myStoryUploadListView.setLayoutManager(linearLayoutManager);
        myStoryUploadListView.setAdapter(uploadRecyclerAdapter);
    }

    @Override
    @OnClick(R.id.btn_back)
    public void onClickClose()
    {
        // Reports result code 5866 to the caller before closing.
        setResult(5866);
        finish();
    }

    @Override
    @OnClick(R.id.tv_share)
    public void onClickUpload()
    {
        // The loading dialog is only dismissed in completeUploadAllItem once every call has
        // reported back.
        LoadingDialog.getLoadingDialog(this).show();
        // Counts the uploads still pending, taken from the list as it stands after any removed row.
        uploadCount = myStoryUploadList.size();

        for(int i =0; i < myStoryUploadList.size(); i++)
        {
            // Tags are looked up in the adapter's map by row index, so the index must match the
            // position of the item being uploaded.
            ArrayList tagList = (ArrayList) uploadRecyclerAdapter.getTagListMap().get(i);
            presenter.callMyStoryUploadAPI(myStoryUploadList.get(i),tagList , cameraType);
        }
    }


    @Override
    public void completeUploadAllItem() {
        // For example, with three items the counter starts at 3; the third callback brings it to 0
        // and opens the completion screen.
        uploadCount--;

        if(uploadCount == 0)
        {
            LoadingDialog.getLoadingDialog(this).dismiss();
            Intent intent = new Intent(this, MyStoryCompleteActivity.class);
            // onActivityResult below ignores this request code and checks only the result code.
            startActivityForResult(intent,5864);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try{
            // 5868 maps to 5870 and 5869 maps to 5871; any other result code leaves this activity
            // open.
            if(resultCode == 5868)
            {
                setResult(5870);
                finish();
            }else if(resultCode == 5869)
            {
                setResult(5871);
                finish();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    /**
     * Handed to the adapter in initView; the clicked view's tag must be an Integer row position.
     */
    private View.OnClickListener storyDeleteListener = new View.OnClickListener() {
        @Override
        public void onClick(final View deleteView) {
           dialog = new DialogFactory(MyStoryUploadActivity.this).getNoticeDialog(R.string.notice, R.string.story_remove, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deleting the last remaining item closes the screen with result 5864 instead
                    // of leaving an empty list.
                    if(myStoryUploadList.size() == 1)
                    {
                        setResult(5864);
                        finish();
                    }
                    else
                    {
                        // the delete button's tag holds the item position
                        myStoryUploadList.remove((int)(Integer)deleteView.getTag());
                        // The list is set again and the whole adapter is refreshed, so the
                        // positions stored in the row tags are renumbered.
                        uploadRecyclerAdapter.setMyStoryUploadList(myStoryUploadList);
                        uploadRecyclerAdapter.notifyDataSetChanged();
                    }

                    // Dismisses the dialog in both branches, including after finish().
                    dialog.dismiss();
                }
            });
           dialog.show();
        }
    };
}
