/*
 * Shows a title-less popup with a language-specific image and two buttons, and reports the user's
 * choice to the caller through the activity result code: 5868 for the main button and for Back,
 * 5869 for the story button.
 */
package com.lordazo.subway.view.activity.mypage.mystory.complete;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;

public class MyStoryCompleteActivity extends Activity implements MyStoryCompleteContract.View {
    private MyStoryCompletePresenter presenter;

    @BindView(R.id.iv_pop_img)
    ImageView ivPopImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content has
        // been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_story_complete);
        ButterKnife.bind(this);
        presenter = new MyStoryCompletePresenter(this);
        presenter.onStartPresenter();
        initView();
    }

    @Override
    public void onBackPressed() {

        // Back returns the same code as the main button, so the caller cannot tell them apart.
        setResult(5868);
        finish();
        super.onBackPressed();
    }

    @Override
    public void initView() {
        // Values 3 and 4 both select the _e drawable; any other value leaves whatever image the
        // layout sets.
        if (StaticValue.language == 1) {
            ivPopImg.setImageDrawable(getResources().getDrawable(R.drawable.popup_imgmap_));
        } else if (StaticValue.language == 2) {
            ivPopImg.setImageDrawable(getResources().getDrawable(R.drawable.popup_imgmap_j));
        } else if (StaticValue.language == 3) {
            ivPopImg.setImageDrawable(getResources().getDrawable(R.drawable.popup_imgmap_e));
        } else if (StaticValue.language == 4) {
            ivPopImg.setImageDrawable(getResources().getDrawable(R.drawable.popup_imgmap_e));
        }

    }

    @Override
    @OnClick(R.id.btn_go_main)
    public void onClickGoMain() {

        setResult(5868);
        finish();
    }

    @Override
    @OnClick(R.id.btn_go_story)
    public void onClickGoMyStory() {

        setResult(5869);
        finish();
    }

    @Override
    public void onClickClose() {

    }

    @Override
    public Context getActivityContext() {
        return this;
    }
}
