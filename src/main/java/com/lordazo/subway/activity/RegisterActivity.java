/*
 * Lets the user change the profile picture and nickname, starting from the name and url extras of
 * the launching intent. A picture picked from the gallery or camera goes to a crop activity, which
 * writes a 640x640 image to a fixed external-storage file. That image is re-inserted into the
 * media store so its file path can be uploaded by UploadImage, whose reply comes back to
 * handleString here and updates the avatar. The nickname panel is wired up by initNickName only
 * when it is opened, and sendNickName uploads the name through UploadNickName with its own
 * callback. initNickName reads tvName, which initProfile sets during onCreate.
 */
package com.lordazo.subway.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.R;
import com.lordazo.subway.dialog.LoadingDialog;
import com.lordazo.subway.interfaces.HandlerStringResult;
import com.lordazo.subway.util.CommonUtil;
import com.lordazo.subway.util.UploadImage;
import com.lordazo.subway.util.UploadNickName;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements HandlerStringResult{
	private EditText etNickName;
	/**
	 * Request codes tell the three startActivityForResult flows apart in onActivityResult;
	 * REQUEST_CODE_GALLARY and REQUEST_IMAGE_CROP are also reused as result codes passed to
	 * setResult.
	 */
	private final int REQUEST_CODE_GALLARY  = 1001;
    private final int REQUEST_CODE_CAMERA   = 1002;
	private final int REQUEST_IMAGE_CROP = 1003;
	private ImageView ivProfile;
	private TextView tvName;
	private LoadingDialog loadingDialog;
	/**
	 * Set to true only after an upload reply is parsed in handleString; the back button then
	 * returns result code 1001 to the caller.
	 */
	private boolean OK;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// Created before any upload starts, so onActivityResult and handleString can show and
		// dismiss it.
		loadingDialog=new LoadingDialog(this);
		init();
		initProfile();
		
	}

	
	/**
	 * Runs each time the nickname panel is opened, so the listeners are attached again each time;
	 * etNickName is first assigned here, which the name button's requestFocus call relies on.
	 */
	private void initNickName(){
		TextView btnCancel = (TextView)findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				findViewById(R.id.ll_nickname).setVisibility(View.GONE);
			}					
		});
		
		TextView btnOk = (TextView)findViewById(R.id.btn_register);
		btnOk.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				sendNickName();
			}					
		});
		
		ImageView ivDelete = (ImageView)findViewById(R.id.btn_delete);
		ivDelete.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				etNickName.setText("");
			}					
		});
		
		etNickName = (EditText)findViewById(R.id.et_nickname);
		etNickName.setOnEditorActionListener(new TextView.OnEditorActionListener(){

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning false lets the editor keep its default handling of the action after
				// the send.
				if(actionId == EditorInfo.IME_ACTION_SEND ){
                    sendNickName();
                }
				return false;
			}
			
		});
		// The current name becomes the hint, so an empty field still shows it.
		if(tvName.getText().toString().length()>0){
			etNickName.setHint(tvName.getText().toString());
		}
	}
	
	private void sendNickName(){
		String nickName=etNickName.getText().toString();
		// Length is checked before trimming: "a " has length 2, passes, and uploads "a", while "a"
		// alone gets the two-character error toast.
		if(nickName.length()>1){
			new UploadNickName(this, nickName.trim(), new HandlerStringResult() {
				@Override
				public void handleString(String str) {
					try {
						JSONObject jo=new JSONObject(str);
						// Status code 101 is shown as a duplicate-name error and the panel stays
						// open; otherwise the panel is hidden before parsing, so a reply lacking
						// body.profile leaves it hidden and only logs the JSONException.
						if(jo.optJSONObject("header").optInt("statusCode") == 101){
							Toast toast = Toast.makeText(RegisterActivity.this, R.string.error_same_nickname, Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}else{
							findViewById(R.id.ll_nickname).setVisibility(View.GONE);
							JSONObject profile=jo.getJSONObject("body").getJSONObject("profile");
							tvName.setText(profile.optString("nickname"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}).execute();
		}else{
			Toast toast = Toast.makeText(RegisterActivity.this, R.string.error_two_nickname, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	
	private void initProfile(){
		ivProfile=(ImageView)findViewById(R.id.iv_register_profile);
		tvName=(TextView)findViewById(R.id.tv_register_name);
		// Both extras are optional; a missing one leaves the layout's default text or image.
		String name=getIntent().getStringExtra("name");
		String url=getIntent().getStringExtra("url");
		if(name!=null)
			tvName.setText(name);
		if(url!=null){
			// The displayer rounds the image corners with a 150-pixel radius; handleString uses
			// the same options for uploaded pictures.
			DisplayImageOptions options=new DisplayImageOptions.Builder()
			.displayer(new RoundedBitmapDisplayer(150))
			.build();
			mLoader.displayImage(url, ivProfile, options);
		}
	}
	private void init(){
		((TextView)findViewById(R.id.tv_title)).setText(R.string.myprofile);
		Button btnback=(Button)findViewById(R.id.btn_back);
		btnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// OK is true only after a successful photo upload; otherwise the activity finishes
				// without setting a result.
				if(OK){
					setResult(REQUEST_CODE_GALLARY);
				}
				finish();
			}
		});
		LinearLayout btnPhoto=(LinearLayout)findViewById(R.id.btn_register_photo);
		// isVIVO comes from BaseActivity; the button is hidden but its listener below is still
		// attached.
		if(isVIVO){
			btnPhoto.setVisibility(View.GONE);
		}
		
		LinearLayout btnName=(LinearLayout)findViewById(R.id.btn_register_name);
		btnPhoto.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The theme argument 5 is passed to the builder as is.
				AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this, 5);
				builder.setTitle(R.string.getting_photo);
				// -1 preselects no item; index 0 opens the gallery picker and 1 the camera, and
				// any other index only dismisses the dialog.
				builder.setSingleChoiceItems(R.array.choices, -1, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(which ==0){
							Intent intent = new Intent(Intent.ACTION_PICK);
							intent.setType("image/*");
							startActivityForResult(intent, REQUEST_CODE_GALLARY);
						}else if(which==1){
							Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);      // 카메라 앱 구동
							startActivityForResult(intent2, REQUEST_CODE_CAMERA);
						}
						dialog.dismiss();
					}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		});
		
		btnName.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				findViewById(R.id.ll_nickname).setVisibility(View.VISIBLE);
				initNickName();
				etNickName.requestFocus();
				CommonUtil.showSoftKeyboard(RegisterActivity.this, etNickName);
			}
		});
	}

	/**
	 * Asks for a square 1:1 crop scaled to 640x640. If no activity handles the crop action,
	 * startActivityForResult throws, and the callers in onActivityResult catch that and fall back
	 * to a direct upload.
	 */
	private void cropImage(Uri contentUri){
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(contentUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 640);
        intent.putExtra("outputY", 640);
        // The crop app writes its result into this temporary file
        File f = new File(Environment.getExternalStorageDirectory(), "/temporary_holder.jpg");
        // A failure to create the file is only logged; the crop app is still launched with its
        // Uri.
        try {
            f.createNewFile();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        Uri uri = Uri.fromFile(f);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_IMAGE_CROP);
    }
	
	/**
	 * Inserts the bitmap into MediaStore under the title "Title" and returns the content Uri
	 * string it yields, so getPath can turn it into a file path.
	 */
	public Uri getImageUri(Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }
	
	/**
	 * Takes the DATA column of the first row as the image's file path, which UploadImage needs
	 * instead of a Uri.
	 */
	public String getPath(Uri uri) {
		  Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		  cursor.moveToFirst();
		  int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		  return cursor.getString(column_index);  
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks, camera shots and crops are ignored.
		if(resultCode !=RESULT_OK) return;
		try {
			// Gallery and camera results both go to the crop step; only when launching the crop
			// throws is the original image uploaded directly from its file path.
			if(requestCode == REQUEST_CODE_GALLARY) {
				Uri seletedImage = data.getData();
				try{
					cropImage(seletedImage);
				}catch(Exception e){
					// No crop app available: upload the picked image directly
					loadingDialog.show();
					String sdCardPath = getPath(seletedImage);
					if (sdCardPath != null)
						new UploadImage(this, this, sdCardPath, false).execute();
					else{
						Toast.makeText(this, "Your device hasn`t crop function app", 0).show();
						loadingDialog.dismiss();
					}
				}
			} else if(requestCode == REQUEST_CODE_CAMERA) {
				Uri seletedImage = data.getData();
				try{
					cropImage(seletedImage);
				}catch(Exception e){
					loadingDialog.show();
					String sdCardPath = getPath(seletedImage);
					if (sdCardPath != null)
						new UploadImage(this, this, sdCardPath, false).execute();
					else{
						Toast.makeText(this, "Your device hasn`t crop function app", 0).show();
						loadingDialog.dismiss();
					}
				}
            } else if(requestCode == REQUEST_IMAGE_CROP){

                // Reads back the file that cropImage told the crop app to write.
                String filePath = Environment.getExternalStorageDirectory()+"/temporary_holder.jpg";
                Bitmap croppedImage = BitmapFactory.decodeFile(filePath);
				// The crop result is saved into the media store so that getPath can resolve a file
				// path for the upload.
				Uri seletedImage = getImageUri(croppedImage);
				loadingDialog.show();
				String sdCardPath = getPath(seletedImage);
				new UploadImage(this, this, sdCardPath, false).execute();
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onBackPressed() {
		// When launched with ingtalk set to true, back always finishes with result code 1003, even
		// if the nickname panel is open; otherwise back first closes the open panel.
		if(getIntent().getBooleanExtra("ingtalk", false)){
			setResult(REQUEST_IMAGE_CROP);
			finish();
		}else{
			if(findViewById(R.id.ll_nickname).getVisibility()==View.VISIBLE)
				findViewById(R.id.ll_nickname).setVisibility(View.GONE);
			else
				super.onBackPressed();
		}
	}


	@Override
	public void handleString(String str) {
		if (str != null) {
			try {
				JSONObject jo = new JSONObject(str);
				JSONObject profile=jo.getJSONObject("body").getJSONObject("profile");
				String url=profile.optString("profileImg");

				DisplayImageOptions options=new DisplayImageOptions.Builder()
				.displayer(new RoundedBitmapDisplayer(150))
				.build();
				mLoader.displayImage(url, ivProfile, options);
				OK=true;

			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				if(loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
			}
		}
	}
}
