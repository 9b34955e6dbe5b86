/*
 * Lets the user edit one story record passed in the launching intent. It shows the record's image
 * or video thumbnail, its text and its tags, and lets the user add empty tag boxes. On share it
 * collects the non-empty tags and the text back into the same object and hands it to the
 * presenter. The presenter calls completeEditMyStory when the edit is done, which returns result
 * 5872 and closes the screen. initView must run after ButterKnife.bind, because it uses the bound
 * views.
 */
package com.lordazo.subway.view.activity.mypage.mystory.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lordazo.subway.R;
import com.lordazo.subway.model.dto.mystory.ContentTagDTO;
import com.lordazo.subway.model.dto.mystory.MyCordContentDTO;
import com.lordazo.subway.model.dto.mystory.MyRecordContentDTO;
import com.lordazo.subway.view.adapter.mystory.MyStoryRecyclerAdapter;
import com.lordazo.subway.view.custom.CustomTagBox;
import com.lordazo.subway.dialog.LoadingDialog;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;

public class MyStoryEditActivity extends Activity implements MyStoryEditContract.View {
    @BindView(R.id.iv_record)
    ImageView ivRecord;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.fl_tag_parent)
    FlowLayout flTagParentView;
    private MyStoryEditPresenter presenter;

    /**
     * initView replaces this default with the object from the intent, and later edits write into
     * that object.
     */
    private MyCordContentDTO myCordContentDTO = new MyCordContentDTO();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mystory_edit);

        ButterKnife.bind(this);
        presenter = new MyStoryEditPresenter(this);
        presenter.onStartPresenter();
        initView();
    }

    @Override
    public void initView() {
        // Shown and dismissed inside the same UI-thread call, so the dialog spans only this setup.
        LoadingDialog.getLoadingDialog(this).show();
        etContent.setFilters(new InputFilter[]{CustomTagBox.EMOJI_FILTER});
        etContent.requestFocus();

        Intent intent = getIntent();
        // The caller must put a MyCordContentDTO under "myStory"; the next line dereferences it
        // and its record content without a null check.
        myCordContentDTO = (MyCordContentDTO) intent.getSerializableExtra("myStory");

        MyRecordContentDTO myRecordContentDTO = myCordContentDTO.getMyRecordContent();
        if (!TextUtils.isEmpty(myRecordContentDTO.getText())) {
            etContent.setText(myRecordContentDTO.getText());
        }
        // A non-empty thumbnail path marks a video, so the play icon is shown and the thumbnail is
        // loaded; otherwise the file path itself is loaded as the image. Both loads skip Glide's
        // disk and memory caches.
        if (!TextUtils.isEmpty(myRecordContentDTO.getThumbPath())) {
            ivVideo.setVisibility(View.VISIBLE);
            Glide.with(this).applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).load(MyStoryRecyclerAdapter.IMAGE_HOST + myRecordContentDTO.getThumbPath()).into(ivRecord);
        } else {
            Glide.with(this).applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).load(MyStoryRecyclerAdapter.IMAGE_HOST + myRecordContentDTO.getFilePath()).into(ivRecord);
        }


        for (int i = 0; i < myCordContentDTO.getContentTagList().size(); i++) {
            ContentTagDTO contentTagDTO = (ContentTagDTO) myCordContentDTO.getContentTagList().get(i);
            CustomTagBox customTagBox = new CustomTagBox(this, contentTagDTO.getText());

            // Tags go in at positions 0 to n-1, ahead of any children the layout already holds,
            // which keeps those children at the end.
            flTagParentView.addView(customTagBox, i);
        }
        LoadingDialog.getLoadingDialog(this).dismiss();
    }

    @Override
    @OnClick(R.id.btn_back)
    public void onClickClose() {
        finish();
    }

    @Override
    @OnClick(R.id.btn_add_tag)
    public void onClickAddTag() {
        CustomTagBox customTagBox = new CustomTagBox(this, "");
        // Inserts before the last child so that child stays last; with three children the new box
        // goes to index 2, and with none the index is -1, which ViewGroup treats as append.
        flTagParentView.addView(customTagBox, flTagParentView.getChildCount() - 1);
    }

    @Override
    @OnClick(R.id.tv_share)
    public void onClickShare() {
        ArrayList<ContentTagDTO> contentTagDTOList = new ArrayList<>();

        for (int i = 0; i < flTagParentView.getChildCount(); i++) {
            View childView = flTagParentView.getChildAt(i);
            // Expects each tag box to be a LinearLayout whose first child is a RelativeLayout
            // holding the EditText first; children of other types are skipped.
            if (childView instanceof LinearLayout) {
                RelativeLayout linearLayout = (RelativeLayout) ((LinearLayout) childView).getChildAt(0);
                View childLinearView = linearLayout.getChildAt(0);
                if (childLinearView instanceof EditText) {
                    EditText editText = (EditText) childLinearView;
                    String text = editText.getText().toString();
                    // Spaces and '#' are stripped, so "# subway line" becomes "subwayline", and a
                    // tag left empty is dropped.
                    text = text.replaceAll(" ", "");
                    text = text.replaceAll("#", "");
                    if (!TextUtils.isEmpty(text)) {
                        ContentTagDTO contentTagDTO = new ContentTagDTO();
                        contentTagDTO.setText(text);
                        contentTagDTOList.add(contentTagDTO);
                    }
                }
            }
        }

        // Replaces the whole tag list, so tags the user erased disappear from the saved record.
        myCordContentDTO.setContentTagList(contentTagDTOList);
        myCordContentDTO.getMyRecordContent().setText(etContent.getText().toString());

        presenter.callMyStoryEditAPI(myCordContentDTO);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any activity started for a result that returns 5868 makes this screen return 5870 and
        // close as well.
        if (resultCode == 5868) {
            try {
                setResult(5870);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void completeEditMyStory() {

        setResult(5872);
        finish();
    }

    @Override
    public Context getActivityContext() {
        return this;
    }
}
