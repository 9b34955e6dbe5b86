/*
 * Lets the user write a new tip or edit an existing one, with photos attached, and sends it
 * through UploadBBS. onCreate reads pdId, optional existing text and existing images from the
 * intent, and existing text switches the screen to edit mode. The photo bar is rebuilt from two
 * lists: server images in tipImages and gallery file paths in filePaths. Removing a server image
 * records its seq in delImageSeqs for the edit upload. initPhotoBar must run before drawPhotoBar,
 * because it creates filePaths, the container and the photo button.
 */
package com.lordazo.subway.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.R;
import com.lordazo.subway.demo.poi.TipImgObj;
import com.lordazo.subway.dialog.LoadingDialog;
import com.lordazo.subway.interfaces.HandlerStringResult;
import com.lordazo.subway.util.AnimationHelper;
import com.lordazo.subway.util.CommonUtil;
import com.lordazo.subway.util.UploadBBS;

import java.io.File;
import java.util.ArrayList;

/**
 * The activity is handed to UploadBBS as its result handler, so handleString runs when the upload
 * reports back.
 */
public class TipuploadActivity extends BaseActivity implements HandlerStringResult {

	private EditText etBBS;
	private LinearLayout llphotoContainer;// 첨부사진들이 추가되는 부분의 Linearlayout
	protected LinearLayout llblank;
	private ScrollView sv;
	/**
	 * Local paths picked in the gallery, drawn after the server images and passed to UploadBBS on
	 * submit.
	 */
	private ArrayList<String> filePaths;
	private Button btnPhoto;
	private String pdId;
	private LoadingDialog loadingDialog;
	/**
	 * Set only when the intent carries "content"; it chooses FIX_URL over TIP_URL.
	 */
	private boolean isFIXmode;
	/**
	 * Seqs of existing images the user removed, sent only in edit mode through setDelList.
	 */
	private ArrayList<String> delImageSeqs;
	private ArrayList<TipImgObj> tipImages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tipupload);
		delImageSeqs = new ArrayList<>();
		pdId = getIntent().getStringExtra("pdId");
		String fixContent = getIntent().getStringExtra("content");
		// Null for a new tip, in which case the photo bar holds just the photo button at start.
		tipImages = (ArrayList<TipImgObj>) getIntent().getSerializableExtra("images");
		etBBS = (EditText) findViewById(R.id.et_bbs_upload);
		if (fixContent != null) {
			isFIXmode = true;
			etBBS.setText(fixContent);
		}
		llblank = (LinearLayout) findViewById(R.id.ll_blank);
		llblank.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AnimationHelper.get(TipuploadActivity.this).upDown(false, TipuploadActivity.this.sv);
				llblank.setVisibility(View.GONE);
			}
		});
		loadingDialog = new LoadingDialog(this);
		init();
		initPhotoBar();
		if (tipImages != null) {
			drawPhotoBar();
		}

	}

	private void init() {
		sv = (ScrollView) findViewById(R.id.sv_hotplace);
		// Posted so it runs after layout, when getHeight is measured, pushing the scroll view down
		// by its full height so it starts out of view.
		sv.post(new Runnable() {

			@Override
			public void run() {
				sv.setTranslationY(sv.getHeight());
			}
		});
		Button btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonUtil.hideSoftKeyboard(TipuploadActivity.this);
				finish();
			}
		});

		TextView tvDone = (TextView) findViewById(R.id.tv_done);
		tvDone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = etBBS.getText().toString();
				// Needs more than 10 characters; text of exactly 10 characters still shows the
				// limit_10 toast.
				if (content.length() > 10) {
					if (isFIXmode) { // 기존 글 수정 모드.
						UploadBBS upload = new UploadBBS(TipuploadActivity.this, loadingDialog, TipuploadActivity.this, filePaths, pdId, content, "", UploadBBS.FIX_URL);
						upload.setDelList(delImageSeqs);
						upload.execute();
					} else {
						new UploadBBS(TipuploadActivity.this, loadingDialog, TipuploadActivity.this, filePaths, pdId, content, "", UploadBBS.TIP_URL).execute();
					}

				} else {
					Toast.makeText(TipuploadActivity.this, R.string.limit_10, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void initPhotoBar() {

		filePaths = new ArrayList<String>();
		llphotoContainer = (LinearLayout) findViewById(R.id.ll_bbs_photo_container);

		btnPhoto = new Button(this);
		btnPhoto.setBackgroundResource(R.drawable.photo_upload);// 사진촬영버튼
		btnPhoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {// 사진촬영버튼을 클릭했을 때
				// hasNickname is inherited; without it the user is sent to registration instead of
				// the gallery.
				if (hasNickname) {
					Intent intent2 = new Intent(TipuploadActivity.this, PhotoGallaryActivity.class);
					intent2.putExtra("mode", 2);
					// The photo button is itself a child of the container, so it is subtracted.
					// With the button and 3 thumbnails this sends 3.
					intent2.putExtra("photosize", llphotoContainer.getChildCount() - 1);
					intent2.putExtra("limit", 10);
					startActivityForResult(intent2, 789);// 갤러리를 불러옴
				} else {
					Toast.makeText(TipuploadActivity.this, R.string.input_nickname, Toast.LENGTH_SHORT).show();

					Intent intent = new Intent(TipuploadActivity.this, RegisterActivity.class);
					intent.putExtra("ingtalk", true);
					startActivityForResult(intent, 1003);
				}
			}
		});
		llphotoContainer.addView(btnPhoto);
	}

	private void drawPhotoBar() {
		// The bar is rebuilt from scratch after each change, with the photo button re-added first
		// so it stays the first child.
		llphotoContainer.removeAllViews();
		llphotoContainer.addView(btnPhoto);
		if (tipImages != null) {
			for (int i = 0; i < tipImages.size(); i++) {
				final TipImgObj item = tipImages.get(i);
				View v = LayoutInflater.from(this).inflate(R.layout.view_x, null);
				ImageView ivPhoto = (ImageView) v.findViewById(R.id.iv_photo);
				mLoader.displayImage(item.getThumbnail(), ivPhoto);

				Button btnDelete = (Button) v.findViewById(R.id.btn_delete);
				btnDelete.setTag(item);
				btnDelete.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The tag holds the same TipImgObj, so the object itself is removed. Its
						// seq is then queued for deletion on the server.
						tipImages.remove(v.getTag());
						delImageSeqs.add(String.valueOf(item.getSeq()));
						drawPhotoBar();
					}
				});
				llphotoContainer.addView(v);
			}
		}
		if (filePaths != null) {
			for (int i = 0; i < filePaths.size(); i++) {
				View v = LayoutInflater.from(this).inflate(R.layout.view_x, null);
				ImageView ivPhoto = (ImageView) v.findViewById(R.id.iv_photo);
				File file = new File(filePaths.get(i));
				Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				ivPhoto.setImageBitmap(myBitmap);

				Button btnDelete = (Button) v.findViewById(R.id.btn_delete);
				btnDelete.setTag(filePaths.get(i));
				btnDelete.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// List.remove by the path string drops only the first matching entry if a
						// path appears twice.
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
		// Back first closes the slid-up panel while the blank overlay is visible, and only
		// otherwise leaves the screen.
		if (llblank.getVisibility() == View.VISIBLE) {
			AnimationHelper.get(TipuploadActivity.this).upDown(false, sv);
			llblank.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 789) {// 갤러리에서 결과가 왔을 때
			try {
				// An empty list is replaced by the returned list, and a non-empty one is appended
				// to. A null data intent throws inside the try, is printed, and leaves the list as
				// it was.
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
	public void handleString(String str) {
		// Any string from the upload counts as done: the result is set to 1005 and the screen
		// closes without reading str.
		setResult(1005);
		finish();
	}
}
