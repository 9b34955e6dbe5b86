/*
 * Shows the user's nickname and profile picture, lets the user edit the nickname inline, replace
 * the picture, or open the password change screen. Initial values come from StaticValue globals.
 * Edits are sent to MyInformationPresenter, which calls back completeChangeName,
 * completeChangeImage or showSameNameToast to update the views and those globals. A new picture
 * passes through a chain of activity results: gallery pick (SELECT_PHOTO) or camera capture
 * (1002), then a square crop into a temporary file, and finally the cropped file's path is handed
 * to the presenter for upload. seletedImage carries the image Uri from launching an intent to
 * handling its result.
 */
package com.lordazo.subway.view.activity.mypage.account.information;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.flurry.android.FlurryAgent;
import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.network.vo.CheckNicknameInfo;
import com.lordazo.subway.util.FilterUtils;
import com.lordazo.subway.util.MyToast;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.view.activity.mypage.account.password.change.ChangePassActivity;
import com.soundcloud.android.crop.Crop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;

public class MyInformationActivity extends Activity implements MyInformationContract.View {
    /**
     * Request code for the gallery pick. Camera capture uses 1002, and the crop result is matched
     * on 1009 or Crop.REQUEST_CROP in onActivityResult.
     */
    static final int SELECT_PHOTO = 1001;

    @BindView(R.id.iv_register_profile)
    CircleImageView ivProfile;

    @BindView(R.id.tv_register_name)
    TextView tvName;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.et_nickname)
    EditText etNickName;

    @BindView(R.id.btn_delete)
    ImageView btnDelete;

    @BindView(R.id.btn_register_photo)
    LinearLayout llEditPhotoView;

    @BindView(R.id.ll_nickname)
    LinearLayout llEditNickNameInputView;

    @BindView(R.id.btn_register_password)
    LinearLayout llEditPasswordView;

    private MyInformationPresenter presenter;

    /**
     * Set before the camera is launched so the 1002 result can pass it to the cropper. It is later
     * overwritten with the picked or cropped image's Uri.
     */
    Uri seletedImage = null;

    /**
     * Set only by completeChangeImage. When it is true, onClickClose returns result 1003; a
     * nickname change alone does not set it.
     */
    private boolean isChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_information);
        ButterKnife.bind(this);

        // Created before any click can reach it, since every edit handler routes through the
        // presenter.
        presenter = new MyInformationPresenter(this);
        presenter.onStartPresenter();

        initView();
    }

    @Override
    public void onBackPressed() {
        // When opened with the "ingtalk" extra, back always returns 1003 and closes, even with the
        // nickname editor open and nothing changed. Otherwise the first back press only hides an
        // open nickname editor, and a second press leaves the screen.
        if (getIntent().getBooleanExtra("ingtalk", false)) {
            setResult(1003);
            finish();
        } else {
            if (llEditNickNameInputView.getVisibility() == View.VISIBLE) {
                llEditNickNameInputView.setVisibility(View.GONE);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void initView() {

        tvTitle.setText(R.string.my_info);

        llEditPhotoView.setVisibility(View.VISIBLE);
        // When the global is null, the layout's own text is left in place.
        if (StaticValue.user_nickname != null)
            tvName.setText(StaticValue.user_nickname);

        if (StaticValue.user_thumbnail != null) {
            // Disk and memory caches are both skipped, so an image replaced under the same path is
            // fetched again instead of being served from cache.
            Glide.with(this)
                    .applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                    .load(StaticValue.user_thumbnail)
                    .apply(RequestOptions.circleCropTransform())
                    .into(ivProfile);
        }

        // Password change is only offered to users logged in with e-mail
        if (!StaticValue.isLogin || !StaticValue.connectByEmail) {
            // Password change is hidden unless the user is both logged in and connected by e-mail.
            llEditPasswordView.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.btn_register_password)
    @Override
    public void onClickEditPassword() {
        startActivity(new Intent(this, ChangePassActivity.class));
    }

    @OnClick(R.id.btn_register_photo)
    @Override
    public void onClickEditPhoto() {

        // Picture edits are ignored while the nickname editor is open.
        if (llEditNickNameInputView.getVisibility() == View.VISIBLE)
            return;

        FlurryAgent.logEvent("마이페이지_내정보_사진변경");

        AlertDialog.Builder dialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        dialog.setTitle(R.string.getting_photo);
        dialog.setSingleChoiceItems(R.array.choices, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choice 0 opens the gallery and choice 1 the camera, following the order of
                // R.array.choices.
                if (which == 0) {

                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    photoPickerIntent.setType("image/*");
                    startActivityForResult(photoPickerIntent, SELECT_PHOTO);

                } else if (which == 1) {

                    // The camera writes into a fresh empty file at the root of external storage,
                    // and an earlier capture is deleted first. A createNewFile failure is only
                    // logged, and the camera is launched anyway.
                    File f = new File(Environment.getExternalStorageDirectory(), File.separator + "temp_profile.jpg");
                    if (f.exists()) f.delete();
                    try {
                        f.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        seletedImage = FileProvider.getUriForFile(MyInformationActivity.this
                                , "com.lordazo.subway.provider", f);
                    } else {
                        seletedImage = Uri.fromFile(f);
                    }
                    Intent intentP = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intentP.putExtra(MediaStore.EXTRA_OUTPUT, seletedImage);
                    startActivityForResult(intentP, 1002);
                }
                // The dialog closes after either choice.
                dialog.dismiss();
            }
        });
        AlertDialog alert = dialog.create();
        alert.show();
    }

    @OnClick(R.id.btn_register_name)
    @Override
    public void onClickEditName() {
        FlurryAgent.logEvent("마이페이지_내정보_이름변경");
        // initInputNameView runs on every open, resetting the hint, filters and focus.
        llEditNickNameInputView.setVisibility(View.VISIBLE);
        initInputNameView();
    }

    @OnClick(R.id.btn_back)
    @Override
    public void onClickClose() {
        if (isChanged) {
            // Only a picture change yields 1003 here. Otherwise the activity finishes with
            // whatever result was set before.
            setResult(1003);
        }
        finish();
    }

    @OnClick(R.id.btn_cancel)
    @Override
    public void onClickCancelEditName() {
        llEditNickNameInputView.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_register)
    @Override
    public void onClickConfirmEditName() {
        callChangeNameAPI();
    }

    @OnClick(R.id.btn_delete)
    @Override
    public void onClickClearName() {
        etNickName.setText("");
    }

    @Override
    public void initInputNameView() {

        btnDelete.setVisibility(View.GONE);
        etNickName.setHintTextColor(getResources().getColor(R.color.hint));
        // The filters from FilterUtils replace any filters the field had before.
        etNickName.setFilters(FilterUtils.getEmojiFilters());

        etNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the field holds text.
                if (s.toString().length() == 0) {
                    btnDelete.setVisibility(View.GONE);
                } else {
                    btnDelete.setVisibility(View.VISIBLE);
                }
            }
        });
        etNickName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent key) {
                // The keyboard's send action submits just like the confirm button. Returning false
                // lets the default action handling continue.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    callChangeNameAPI();
                }
                return false;
            }
        });
        // The current nickname goes in as a hint, not text, so the field starts empty.
        if (tvName.getText().toString().length() > 0)
            etNickName.setHint(tvName.getText().toString());

        etNickName.requestFocus();
        Utils.showSoftKeyboard(this, etNickName);
    }

    @Override
    public void showSameNameToast() {
        MyToast.showShort(this, this.getString(R.string.error_same_nickname));
    }

    @Override
    public void completeChangeName(CheckNicknameInfo response) {

        llEditNickNameInputView.setVisibility(View.GONE);

        // The nickname returned by the server is stored and shown, not the text that was typed.
        StaticValue.user_nickname = response.getBody().getProfile().getNickname();
        tvName.setText(response.getBody().getProfile().getNickname());
    }

    @Override
    public void completeChangeImage(String imagePath) {
        // A null path resets isChanged to false, so an earlier successful change no longer makes
        // onClickClose return 1003.
        if (imagePath != null) {

            StaticValue.user_thumbnail = imagePath;

            Glide.with(this)
                    .applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                    .load(imagePath)
                    .into(ivProfile);

            isChanged = true;
        } else {
            isChanged = false;
        }
    }

    @Override
    public void callChangeNameAPI() {
        String nickname = etNickName.getText().toString();
        // At least two characters are required. For example, "a" shows the error toast, while "ab"
        // is passed to the presenter.
        if (nickname.length() > 1)
            presenter.callChangeNameAPI(nickname);
        else
            MyToast.showShort(this, this.getString(R.string.error_two_nickname));
    }


    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Any exception in this chain, such as a null data Intent or a failed decode, is logged
        // and the result is dropped.
        try {
            if (resultCode == RESULT_OK) {
                if (reqCode == SELECT_PHOTO) {
                    // Gallery result: cropping is tried through Utils.cropImage. If that throws,
                    // the original image is uploaded by file path, and a toast is shown when no
                    // path can be resolved.
                    seletedImage = data.getData();
                    try {
                        Utils.cropImage(MyInformationActivity.this, seletedImage);
                    } catch (Exception e) {
                        // No crop app available: upload the picked image as is
                        String imageFilePath = Utils.getPath(seletedImage);
                        if (imageFilePath != null) {
                            presenter.callChangeProfileImageAPI(imageFilePath);
                        } else
                            MyToast.showShort(this, "Your device hasn`t crop function app");
                    }
                } else if (reqCode == 1002) {

                    // Below API 24 a Uri in the result Intent replaces the one set before launch.
                    // Otherwise the Uri set before launch is kept.
                    if (Build.VERSION.SDK_INT < 24 && data != null && data.getData() != null) {
                        seletedImage = data.getData();
                    }

                    // The crop output goes to a fixed file at the storage root. The 1009 and
                    // Crop.REQUEST_CROP branches read it back by that same path.
                    File f = new File(Environment.getExternalStorageDirectory(), "/temporary_holder.jpg");
                    try {
                        f.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Uri destination = Uri.fromFile(f);
                    // asSquare forces a 1:1 crop, and the result comes back with
                    // Crop.REQUEST_CROP.
                    Crop.of(seletedImage, destination).asSquare().start(this);

                } else if (reqCode == 1009) {
                    // Decodes the crop output to a bitmap, gets a Uri for it through
                    // Utils.getImageUri, resolves that Uri to a file path and sends it for upload.
                    // The Crop.REQUEST_CROP branch below does the same steps.
                    Bitmap photo = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/temporary_holder.jpg");
                    seletedImage = Utils.getImageUri(photo);
                    String imageFilePath = Utils.getPath(seletedImage);
                    presenter.callChangeProfileImageAPI(imageFilePath);
                } else if (reqCode == Crop.REQUEST_CROP) {
                    if (resultCode == RESULT_OK) {

                        Bitmap photo = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/temporary_holder.jpg");
                        seletedImage = Utils.getImageUri(photo);
                        String imageFilePath = Utils.getPath(seletedImage);
                        presenter.callChangeProfileImageAPI(imageFilePath);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
