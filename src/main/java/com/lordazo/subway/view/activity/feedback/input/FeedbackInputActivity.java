/*
 * Collects a feedback message (title, content, a category from a list the presenter loads, and
 * photos picked in a gallery screen) and passes it to FeedbackInputPresenter for sending. onCreate
 * starts the presenter, initView resets state and installs a layout listener that tracks the soft
 * keyboard, and then the category list is requested; the presenter answers through
 * initCategoryView, completeSendVoc and failedSendVoc. The tvCategory text captured in initView
 * marks "no category chosen": sending is refused while it still shows, and leaving skips the
 * confirmation only when it still shows and both fields are empty. Photo paths gathered from
 * gallery results live in filePathList and are redrawn as thumbnails with delete buttons.
 */
package com.lordazo.subway.view.activity.feedback.input;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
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
import com.lordazo.subway.model.dto.CategoryDTO;
import com.lordazo.subway.model.dto.poi.PoiSubCategoryDTO;
import com.lordazo.subway.util.MyToast;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.AnimationHelper;
import com.lordazo.subway.activity.PhotoGallaryActivity;
import com.lordazo.subway.dialog.DialogFactory;
import com.lordazo.subway.wxapi.WXEntryActivity;
import com.lordazo.subway.view.activity.feedback.FeedbackActivity;

import java.io.File;
import java.util.ArrayList;

public class FeedbackInputActivity extends Activity implements FeedbackInputContract.View {

    @BindView(R.id.ll_faq_photo_container)
    LinearLayout llPhotoContainer;
    @BindView(R.id.sv_category)
    ScrollView categoryScrollView;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.bottom_updown)
    ImageView keyUpDownImage;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.ll_faq_photo_parent)
    HorizontalScrollView hsPhotoScrollParent;
    @BindView(R.id.iv_image)
    ImageView iv_image;

    private FeedbackInputPresenter presenter;
    private Dialog dialog;
    /**
     * Placeholder text tvCategory showed at initView; text equal to this means the user has not
     * picked a category.
     */
    private String category;
    /**
     * Set only by a tap on a category item, so it stays null until the user picks one.
     */
    private String cateId;
    private ArrayList<String> filePathList;

    /**
     * Keyboard state from the previous layout pass, so the panels are only switched when that
     * state changes.
     */
    private boolean isShowKeyboard = false;
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_input);
        ButterKnife.bind(this);

        // initialize presenter
        presenter = new FeedbackInputPresenter(this);
        presenter.onStartPresenter();

        // initialize view
        initView();

        // call get category api
        presenter.callGetCategoryAPI();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        filePathList = new ArrayList<>();

        keyUpDownImage.setImageResource(R.drawable.talk_arrow2);
        // The tag mirrors the shown drawable because the ImageView does not report its resource
        // id; talk_arrow2 stands for keyboard hidden and talk_arrow1 for keyboard shown.
        keyUpDownImage.setTag(R.drawable.talk_arrow2);

        etTitle.setCursorVisible(true);
        etTitle.requestFocus();

        categoryScrollView.setVisibility(View.GONE);
        // Read here because initView runs before callGetCategoryAPI, while the label still has its
        // placeholder text.
        category = tvCategory.getText().toString();
        setCheckKeyboardGlobalLayout();
    }

    @Override
    public void initCategoryView(CategoryDTO categoryDTO) {
        // Clearing first keeps a repeated call from appending the categories twice.
        llContainer.removeAllViews();

        for (PoiSubCategoryDTO poiSubCategoryDTO : categoryDTO.getList()) {
            RelativeLayout v = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_custom_textview, null);
            TextView tvCustom = (TextView) v.findViewById(R.id.tv_custom);
            tvCustom.setText(poiSubCategoryDTO.getName());

            // The sub id is kept as the tag and turned into cateId with String.valueOf when the
            // item is tapped.
            tvCustom.setTag(poiSubCategoryDTO.getSubId());

            // Highlights the entry whose name matches the current label, so a chosen category
            // stays marked when the list is rebuilt.
            if (tvCategory.getText().toString().equals(poiSubCategoryDTO.getName())) {
                tvCustom.setTextColor(0xff5984ff);
            }

            tvCustom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvCategory.setText(((TextView) v).getText());
                    cateId = String.valueOf(((TextView) v).getTag());
                    Log.d("####", ((TextView) v).getText() + " : " + cateId);
                    AnimationHelper.get(FeedbackInputActivity.this).upDown(false, categoryScrollView);
                }
            });
            llContainer.addView(v);
        }
        // Passes false, as an item tap does after a pick, while onClickFilter passes true before
        // showing the panel.
        AnimationHelper.get(this).upDown(false, categoryScrollView);
    }

    @OnClick({R.id.iv_image, R.id.btn_photo})
    @Override
    public void onClickGoPhoto() {
        // Logged-in users go to the gallery with request 790, sending the current thumbnail count
        // and 9 as "limit"; others go to WXEntryActivity with request 1003, a code
        // onActivityResult here does not handle.
        if (StaticValue.isLogin) {
            Intent mIntent = new Intent(FeedbackInputActivity.this, PhotoGallaryActivity.class);
            mIntent.putExtra("mode", PhotoGallaryActivity.SELECT);
            mIntent.putExtra("photosize", llPhotoContainer.getChildCount());
            mIntent.putExtra("limit", 9);
            startActivityForResult(mIntent, 790);
        } else {
            Intent mIntent = new Intent(this, WXEntryActivity.class);
            mIntent.putExtra("ingtalk", true);
            mIntent.putExtra("requestCode", 1003);
            startActivityForResult(mIntent, 1003);
        }
    }

    @OnClick(R.id.btn_close)
    @Override
    public void onClickClose() {
        // Leaving without a prompt requires both fields empty and the category label unchanged;
        // anything else opens a stay/leave dialog, the same check onBackPressed makes.
        if (TextUtils.isEmpty(etTitle.getText().toString())
                && TextUtils.isEmpty(etContent.getText().toString())
                && tvCategory.getText().toString().equals(category)) {
            finish();
        } else {
            dialog = new DialogFactory(this).getNoticeDialog(R.string.notice, R.string.faq_out_info, R.string.stay, R.string.leave, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });

            dialog.show();
        }
    }

    @OnClick(R.id.bottom_updown)
    @Override
    public void onClickKeyboardUpDown() {
        // With talk_arrow2 (keyboard hidden) the tap shows the keyboard for the title if it has
        // focus and otherwise for the content; with talk_arrow1 it hides the keyboard.
        int resId = (Integer) keyUpDownImage.getTag();
        if (resId == R.drawable.talk_arrow2) {
            keyUpDownImage.setImageResource(R.drawable.talk_arrow1);
            keyUpDownImage.setTag(R.drawable.talk_arrow1);
            Utils.showSoftKeyboard(this, etTitle.isFocused() ? etTitle : etContent);
        } else {
            keyUpDownImage.setImageResource(R.drawable.talk_arrow2);
            keyUpDownImage.setTag(R.drawable.talk_arrow2);
            Utils.hideSoftKeyboard(this);
        }
    }

    @OnClick(R.id.btn_faq_done)
    @Override
    public void onClickSend() {

        // Checks run in order (title, then content, then category), and the first failure shows
        // its toast and stops; the length test does not trim, so a title of only spaces passes.
        if (etTitle.getText().toString().length() < 1) {
            MyToast.showShort(this, getString(R.string.longer_title));
            return;
        }

        if (etContent.getText().toString().length() < 1) {
            MyToast.showShort(this, getString(R.string.longer_content));
            return;
        }

        if (tvCategory.getText().toString().equals(category)) {
            MyToast.showShort(this, getString(R.string.select_category));
            return;
        }

        // tvCategory only changes in a category item's click handler, which also sets cateId, so
        // passing the category check means cateId is set.
        presenter.callSendVocAPI(etTitle.getText().toString(), etContent.getText().toString(), cateId, filePathList);
    }

    @OnClick(R.id.tv_category)
    @Override
    public void onClickFilter() {
        Utils.hideSoftKeyboard(this);
        AnimationHelper.get(this).upDown(true, categoryScrollView);
        categoryScrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCheckKeyboardGlobalLayout() {
        // android.R.id.content is the view holding the layout; its size shrinks when the keyboard
        // takes screen space.
        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        // The listener is created once and the same instance is registered.
        if (mGlobalListener == null) {
            mGlobalListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // a large height difference means the soft keyboard is shown
                    int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                    // A difference over 250 pixels counts as keyboard shown: a 1920-pixel root
                    // with content 1100 tall gives 820, while a difference under 250 counts as
                    // hidden.
                    if (heightDiff > 250) {
                        if (!isShowKeyboard) {
                            // Runs only on the change to shown, hiding the category panel and
                            // photo strip and switching to talk_arrow1.
                            categoryScrollView.setVisibility(View.GONE);
                            hsPhotoScrollParent.setVisibility(View.GONE);
                            keyUpDownImage.setImageResource(R.drawable.talk_arrow1);
                            keyUpDownImage.setTag(R.drawable.talk_arrow1);
                        }
                        isShowKeyboard = true;
                    } else if (isShowKeyboard) {
                        // On the change to hidden the photo strip comes back, but the category
                        // panel stays hidden until tvCategory is tapped.
                        hsPhotoScrollParent.setVisibility(View.VISIBLE);
                        keyUpDownImage.setImageResource(R.drawable.talk_arrow2);
                        keyUpDownImage.setTag(R.drawable.talk_arrow2);
                        isShowKeyboard = false;
                    }
                }
            };
        }
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalListener);
    }

    @Override
    public void completeSendVoc() {
        dialog = new DialogFactory(this).getNoticeDialog(R.string.faq_success, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells the list screen to reload.
                setResult(FeedbackActivity.REQUEST_CODE);
                finish();
            }
        });

        // The presenter may answer after the activity has begun finishing, and then no dialog is
        // shown.
        if (!FeedbackInputActivity.this.isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void failedSendVoc() {
        dialog = new DialogFactory(this).getNoticeDialog(R.string.faq_fail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult means FeedbackActivity does not reload its list
                // after a failure.
                finish();
            }
        });

        if (!FeedbackInputActivity.this.isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(etTitle.getText().toString())
                && TextUtils.isEmpty(etContent.getText().toString())
                && tvCategory.getText().toString().equals(category)) {
            super.onBackPressed();
        } else {
            dialog = new DialogFactory(this).getNoticeDialog(R.string.notice, R.string.faq_out_info, R.string.stay, R.string.leave, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });

            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // photos picked from the gallery
            case 790:
                try {
                    // The first gallery result replaces the list with the returned one and later
                    // results are appended; a null data Intent throws here, is caught and logged,
                    // and the thumbnails stay as they were.
                    if (filePathList.size() == 0) {

                        filePathList = data.getStringArrayListExtra("uris");
                    } else {
                        filePathList.addAll(data.getStringArrayListExtra("uris"));
                    }

                    onDrawBottomPhotoList();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        // Request codes other than 790, such as 1003, only reach the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDrawBottomPhotoList() {
        // Every thumbnail is rebuilt from filePathList, so the strip always matches the list after
        // an add or a delete.
        llPhotoContainer.removeAllViews();

        if (filePathList != null) {
            for (int a = 0; a < filePathList.size(); a++) {

                View view = LayoutInflater.from(this).inflate(R.layout.view_photo_list_child, null);

                ((ImageView) view.findViewById(R.id.iv_photo))
                        .setImageBitmap(BitmapFactory.decodeFile(new File(filePathList.get(a)).getAbsolutePath()));

                Button btn = (Button) view.findViewById(R.id.btn_delete);
                // The button carries its path, and remove(Object) deletes the first equal entry,
                // so a path picked twice disappears one copy per tap before the strip is redrawn.
                btn.setTag(filePathList.get(a));
                btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        filePathList.remove(v.getTag());
                        onDrawBottomPhotoList();
                    }
                });

                llPhotoContainer.addView(view);
            }
        }
    }

    @Override
    public Context getActivityContext() {
        return this;
    }
}
