/*
 * Shows a grid of photos in one of three modes chosen by the "mode" extra. GALLARY loads pages of
 * server images; SELECT lets the user pick device pictures and returns their file paths;
 * TIP_IMAGES loads one list of images for a point. Server pages come from GetPhotoListTask, whose
 * result either builds the grid or is appended to it, and the scroll listener requests the next
 * page. SELECT mode reads MediaStore thumbnails into allImages and keeps numbered picks in
 * selectedImages. Tapping a gallery or tip cell opens PhotoActivity with the whole list and the
 * tapped position.
 */
package com.lordazo.subway.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.R;
import com.lordazo.subway.demo.ingtalk.ImgObj;
import com.lordazo.subway.view.activity.photo.PhotoActivity;
import com.lordazo.subway.demo.poi.TipImgObj;
import com.lordazo.subway.ui.ViewHolder;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.CommonUtil;
import com.lordazo.subway.util.DataUtil;
import com.lordazo.subway.util.NetworkUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoGallaryActivity extends BaseActivity {
	public static final int GALLARY = 1;
	public static final int SELECT = 2;
	public static final int TIP_IMAGES = 3;
	private GridView gv;
	private CustomAdapter adapter;
	private SelectAdapter selAdapter;
	private ArrayList<ImgObj> mImages;
	private ArrayList<Image> allImages;
	private ArrayList<String> selectedImages;
	private TextView tvTitle;
	/**
	 * Maximum number of photos in total, counting photos already attached (photosize) as well as
	 * the new picks.
	 */
	private int LIMIT = 9;
	/**
	 * One-based page number, read by both network tasks and increased only by the gallery scroll
	 * listener.
	 */
	private int page = 1;
	/**
	 * photosize is the number of photos already attached elsewhere; it counts against LIMIT and
	 * shifts the badge numbers.
	 */
	private int mode, photosize;
	/**
	 * Item count at which the last page load was triggered, so that repeated onScroll calls at the
	 * same end start only one load.
	 */
	private int preLast;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_gallary);
		mode = getIntent().getIntExtra("mode", GALLARY);
		LIMIT = getIntent().getIntExtra("limit", 9);
		photosize = getIntent().getIntExtra("photosize", 0);
		gv = (GridView) findViewById(R.id.gv_photo_gallary);

		if (mode == GALLARY) {
			String[] params = { getIntent().getStringExtra("chattype"), String.valueOf(page) };
			new GetPhotoListTask().execute(params);
		} else if (mode == SELECT) {
			selAdapter = new SelectAdapter(getAllImages());
			gv.setAdapter(selAdapter);
			gv.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					Image item = (Image) parent.getItemAtPosition(position);

					// Deselect with renumbering. Example: photosize=2 with picks numbered 3,4,5;
					// deselecting 4 removes list index 4-2-1=1, then the image numbered 5 becomes
					// 4, so badges stay contiguous and match list index+photosize+1.
					if (item.isSelected) {
						item.isSelected = false;
						// num counts the already attached photos too, so shift back to the list index
						selectedImages.remove(item.num - photosize - 1);

						for (int i = 0; i < allImages.size(); i++) {
							if (item.num < allImages.get(i).num) {
								allImages.get(i).num -= 1;
							}
						}
						item.num = -1;
					} else if (photosize + selectedImages.size() < LIMIT) {
						item.isSelected = true;
						// Stores the full-size file path, not the thumbnail path; the lookup
						// yields "" when MediaStore has no matching row.
						selectedImages.add(uriToFullImage(item.getId()));
						// One-based position that includes the already attached photos, shown as
						// the cell's badge.
						item.num = photosize + selectedImages.size();
					} else {
						Toast.makeText(PhotoGallaryActivity.this,
								String.format(getString(R.string.limit_9), LIMIT), Toast.LENGTH_SHORT).show();
					}
					selAdapter.notifyDataSetChanged();

				}
			});
		} else if (mode == TIP_IMAGES) {
			new getTipPhotoTask().execute(new String[]{getIntent().getStringExtra("pdId")});
		}

		// Runs after the mode branch, so in SELECT mode allImages is already filled for the title
		// count, and selectedImages exists before any click can arrive.
		init();
	}
	
	private void init() {
		selectedImages = new ArrayList<String>();
		Button btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}

		});

		tvTitle = (TextView) findViewById(R.id.tv_title);
		if (mode == TIP_IMAGES) {
			String title = getIntent().getStringExtra("title");
			tvTitle.setText(title);
		} else {
			try {
				// In GALLARY mode allImages is still null here, so this throws and the plain title
				// is used; the count is set later when the first page arrives.
				tvTitle.setText(getString(R.string.photo) + "(" + allImages.size() + ")");
			} catch (Exception e) {
				tvTitle.setText(getString(R.string.photo));
			}
		}

		TextView btnOk = (TextView) findViewById(R.id.btn_ok);
		if (mode == SELECT) {
			btnOk.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("uris", selectedImages);
					// The caller must expect result code 789 and read the path list from the
					// "uris" extra.
					setResult(789, intent);
					finish();
				}

			});
		} else {
			btnOk.setVisibility(View.GONE);
		}
	}

	/**
	 * Installs TipAdapter over the parsed tip list; a tap passes that whole list plus the tapped
	 * position to PhotoActivity.
	 */
	private void drawTipGallary(final TipsImage list) {
		TipAdapter ta = new TipAdapter(list.getTimpImgs());
		gv.setAdapter(ta);
		gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(PhotoGallaryActivity.this, PhotoActivity.class);
				intent.putExtra("tipImages", list.getTimpImgs());
				intent.putExtra("position", position);
				intent.putExtra("photo", true);
				startActivity(intent);
			}

		});
	}

	/**
	 * Called only when page 1 of the gallery arrives; later pages reuse this adapter and these
	 * listeners.
	 */
	private void drawGridView() {
		adapter = new CustomAdapter(mImages);
		gv.setAdapter(adapter);

		gv.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@SuppressLint("NewApi")
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// The listener only unregisters itself after the first layout, using the method
				// name that matches the API level.
				ViewTreeObserver obs = gv.getViewTreeObserver();
				if (Build.VERSION.SDK_INT >= 16)
					obs.removeOnGlobalLayoutListener(this);
				else
					obs.removeGlobalOnLayoutListener(this);
			}
		});
		gv.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// load the next page once the end of the grid is reached
				final int lastItem = firstVisibleItem + visibleItemCount;
				// True when the last item is on screen; e.g. first 12 + visible 8 equals total 20,
				// so the next page is requested.
				if (lastItem == totalItemCount) {
					// onScroll fires many times at the same end; once a page is appended the total
					// grows and a new end can trigger again. If a page comes back empty, the total
					// stays the same and no further pages are requested.
					if (preLast != lastItem) {
						preLast = lastItem;
						// Starts the fetch from a posted runnable on the main thread instead of
						// inside the scroll callback.
						handler.post(new Runnable() {
							@Override
							public void run() {
								page++;
								String[] params = { getIntent().getStringExtra("chattype"), String.valueOf(page) };
								new GetPhotoListTask().execute(params);
							}
						});
					}
				}
			}
		});
		gv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(PhotoGallaryActivity.this, PhotoActivity.class);
				intent.putExtra("listFromGallary", mImages);
				intent.putExtra("position", position);
				intent.putExtra("photo", true);
				startActivity(intent);
			}

		});
	}

	/**
	 * Queries the thumbnail table newest first and pairs each thumbnail file path with its
	 * original image id; the result is also kept in allImages, which the click handler walks when
	 * renumbering.
	 */
	private ArrayList<Image> getAllImages() {
		allImages = new ArrayList<Image>();
		
		String[] projection = { MediaStore.Images.Thumbnails.DATA, MediaStore.Images.Thumbnails.IMAGE_ID };
		Cursor c = getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				projection, null, null, MediaStore.Images.Thumbnails._ID + " DESC");
		int thumbIndex = c.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA);
		int id = c.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.IMAGE_ID);

		while (c.moveToNext()) {
			allImages.add(new Image(c.getString(thumbIndex), c.getString(id)));
		}

		return allImages;
	}

	/**
	 * Resolves an image id to its full file path through the Media DATA column; returns "" when
	 * the cursor is null or has no row.
	 */
	private String uriToFullImage(String imageId) {

		String imagePath = "";
		String pic_id = imageId;
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor imagesCursor = getContentResolver().query(Media.EXTERNAL_CONTENT_URI, filePathColumn,
				Media._ID + "=?", new String[] { pic_id }, null);

		if (imagesCursor != null && imagesCursor.moveToFirst()) {
			int columnIndex = imagesCursor.getColumnIndex(filePathColumn[0]);
			imagePath = imagesCursor.getString(columnIndex);
			imagesCursor.close();
		} else {
			if (imagesCursor != null) {
				imagesCursor.close();
			}
			return "";
		}

		return imagePath;
	}

	/**
	 * Gson target for a gallery page body; fields are matched by the names totCnt and imgList.
	 */
	@SuppressWarnings("unused")
	class ImageList {
		private int totCnt;
		private ArrayList<ImgObj> imgList;

		public int getTotCnt() {
			return totCnt;
		}

		public void setTotCnt(int totCnt) {
			this.totCnt = totCnt;
		}

		public ArrayList<ImgObj> getImgList() {
			return imgList;
		}

		public void setImgList(ArrayList<ImgObj> imgList) {
			this.imgList = imgList;
		}
	}
	
	/**
	 * Gson target for the tip image body, filled from the tipImgs field despite the getter's
	 * spelling.
	 */
	@SuppressWarnings("unused")
	class TipsImage {
		private ArrayList<TipImgObj> tipImgs;
		public ArrayList<TipImgObj> getTimpImgs() {
			return tipImgs;
		}
		public void setTimpImgs(ArrayList<TipImgObj> timpImgs) {
			this.tipImgs = timpImgs;
		}
	}

	/**
	 * Holds the same list object as mImages, so appending a page and calling notifyDataSetChanged
	 * shows the new items.
	 */
	class CustomAdapter extends BaseAdapter {
		private ArrayList<ImgObj> list;

		CustomAdapter(ArrayList<ImgObj> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int pos) {
			return list.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			// Each cell is one quarter of the screen width tall.
			int rowWidth = (mMetrics.widthPixels / 4);

			final ImgObj item = list.get(position);

			if (v == null) {
				LayoutInflater layoutInflater = LayoutInflater.from(PhotoGallaryActivity.this);
				// Inflating with a null parent leaves the view without grid layout params, so they
				// are set on every bind below.
				v = layoutInflater.inflate(R.layout.view_gallery, null);
			}

			v.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, rowWidth));
			ImageView ivThumb = ViewHolder.get(v, R.id.iv_gallery);
			mLoader.displayImage(item.getThumbnail(), ivThumb);

			return v;
		}

	}
	
	class TipAdapter extends BaseAdapter {
		private ArrayList<TipImgObj> list;

		TipAdapter(ArrayList<TipImgObj> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int pos) {
			return list.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int position, View v, ViewGroup viewParent) {
			int rowWidth = (mMetrics.widthPixels / 4);

			final TipImgObj item = list.get(position);

			if (v == null) {
				LayoutInflater layoutInflater = LayoutInflater.from(PhotoGallaryActivity.this);
				v = layoutInflater.inflate(R.layout.view_gallery, null);
			}

			// Same quarter-width cell height as the gallery grid.
			v.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, rowWidth));
			ImageView ivThumb = ViewHolder.get(v, R.id.iv_gallery);
			mLoader.displayImage(item.getThumbnail(), ivThumb);

			return v;
		}

	}

	class SelectAdapter extends BaseAdapter {
		private ArrayList<Image> list;

		SelectAdapter(ArrayList<Image> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			int rowWidth = (mMetrics.widthPixels / 4);

			final Image item = list.get(position);

			if (v == null) {
				LayoutInflater layoutInflater = LayoutInflater.from(PhotoGallaryActivity.this);
				v = layoutInflater.inflate(R.layout.view_gallery, null);
			}

			v.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, rowWidth));
			ImageView ivThumb = (ImageView) v.findViewById(R.id.iv_gallery);
			TextView tvCount = (TextView) v.findViewById(R.id.tv_gallery_number);

			// The badge shows the pick order only for selected images; recycled views hide it
			// otherwise.
			if (item.isSelected) {
				tvCount.setVisibility(View.VISIBLE);
				tvCount.setText(String.valueOf(item.num));
			} else {
				tvCount.setVisibility(View.GONE);
			}
			try {
				mLoader.displayImage(item.getThumbUri(), ivThumb);
			} catch (Exception e) {
				return null;
			}

			return v;
		}

	}

	/**
	 * params[0] is the chat type and params[1] the page number; the city code comes from the
	 * stored location.
	 */
	class GetPhotoListTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String url = CommOpenAPI.HTTP + "/api/triptalk/image/list/" + params[0] + "/" + params[1]
					+ "?nationCd=KOR&cityCd=" + DataUtil.getLocation(PhotoGallaryActivity.this);
			String result = "";

			try {
				// On an IOException the result stays "", which makes the JSONObject constructor
				// below throw, so nothing is drawn.
				result = NetworkUtil.get(url);
			} catch (IOException e) {
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject jo = new JSONObject(result);
				String errCode = jo.optJSONObject("header").optString("statusCode");

				// Only a header statusCode of "200" is handled; any other status leaves the grid
				// unchanged.
				if (errCode.equals("200")) {
					Gson gson = new Gson();
					JSONObject body = jo.optJSONObject("body");
					ImageList imageList = gson.fromJson(body.toString(), ImageList.class);

					// Page 1 replaces the list and builds the grid; later pages are appended to
					// the list the adapter already holds.
					if (page == 1) {
						mImages = imageList.getImgList();
						tvTitle.setText(getString(R.string.photo) + "(" + mImages.size() + ")");
						drawGridView();
					} else {
						mImages.addAll(imageList.getImgList());
						tvTitle.setText(getString(R.string.photo) + "(" + mImages.size() + ")");
						adapter.notifyDataSetChanged();
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
	
	class getTipPhotoTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Uses the page field, which stays 1 in tip mode because only the gallery scroll
			// listener increases it, so one page is fetched.
			String url = CommOpenAPI.HTTP + "/api/poi/" + params[0] + "/images/" + page + "?langSelCd=" + CommonUtil.getLangCode();
			String result = "";

			try {
				result = NetworkUtil.get(url);
			} catch (IOException e) {
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject jo = new JSONObject(result);
				String errCode = jo.optJSONObject("header").optString("statusCode");

				if (errCode.equals("200")) {
					Gson gson = new Gson();
					JSONObject body = jo.optJSONObject("body");
					final TipsImage imageList = gson.fromJson(body.toString(), TipsImage.class);
					
					drawTipGallary(imageList);
		
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	class Image {
		public boolean isSelected;
		private String thumbUri;
		private String originUri;
		private String id;
		public int num = -1;

		public Image(String uri, String id) {
			this.thumbUri = uri;
			this.id = id;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getOriginUri() {
			return "file://" + originUri;
		}

		public void setOriginUri(String originUri) {
			this.originUri = originUri;
		}

		public String getThumbUri() {
			return "file://" + thumbUri;
		}

		public void setThumbUri(String thumbUri) {
			this.thumbUri = thumbUri;
		}

	}

}
