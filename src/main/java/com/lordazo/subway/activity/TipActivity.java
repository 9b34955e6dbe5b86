/*
 * Lists the tips for the item whose id arrives in the "pdId" extra. GetTipListTask fetches the
 * JSON in the background and checks that header.statusCode is "200". Gson then turns the body into
 * Tips, and init builds the title, the list and the scroll-to-top button from it. Each row can be
 * liked through likeTipTask, and its photos open in PhotoActivity. A row whose writer device ID
 * equals this device's Android ID can also be edited (request 1005) or deleted through
 * deleteTipTask. Returning from the edit screen or a successful delete starts GetTipListTask
 * again, so the whole list is reloaded.
 */
package com.lordazo.subway.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.R;
import com.lordazo.subway.demo.poi.TipImgObj;
import com.lordazo.subway.demo.poi.TipObj;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.CommonUtil;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.view.activity.photo.PhotoActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TipActivity extends BaseActivity {
	private String pdId;
	private Dialog exitDialog;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tip_list);

		// Kept in a field because each reload (after an edit or a delete) queries with the same
		// id.
		pdId = getIntent().getStringExtra("pdId");
		new GetTipListTask().execute(pdId);
	}

	/**
	 * Runs after each successful load, so a reload resets the listeners and replaces the adapter.
	 * The title is filled with the tip count.
	 */
	private void init(Tips tips) {
		Button btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(String.format(getString(R.string.tip_count), tips
				.getTips().size()));

		TipAdater adapter = new TipAdater(tips.getTips());
		listView = (ListView) findViewById(R.id.lv_beacon);
		listView.setAdapter(adapter);

		Button btnTop = (Button) findViewById(R.id.btn_go_top);

		// The top button is only useful for long lists: with 9 or more tips it scrolls to position
		// 0, and with 8 or fewer it is hidden.
		if (tips.getTips().size() > 8) {
			btnTop.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					listView.setSelection(0);
				}
			});
		} else {
			btnTop.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1005 is the request code the modify button uses; the list reloads whatever resultCode
		// comes back.
		if (requestCode == 1005)
			new GetTipListTask().execute(pdId);
	}

	/**
	 * Holds the clicked row's icon and count views. If the server answers "200", the row shows the
	 * server's likeCnt and the icon flips. The icon's tag stores the drawable id that getView set,
	 * which tells which way to flip.
	 */
	class likeTipTask extends AsyncTask<String, Void, String> {

		ImageView ivLike;
		TextView tvGood;

		public likeTipTask(ImageView ivLike, TextView tvGood) {
			this.ivLike = ivLike;
			this.tvGood = tvGood;
		}

		@Override
		protected String doInBackground(String... params) {
			return CommOpenAPI.likeTip(TipActivity.this, params[0]);
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {
				// If the answer is not JSON, the JSONException is only printed and the row stays
				// as it was.
				JSONObject jo = new JSONObject(result);
				if (jo.optJSONObject("header").optString("statusCode")
						.equals("200")) {
					String likeCnt = jo.optJSONObject("body").optString(
							"likeCnt");
					tvGood.setText(likeCnt);
					if ((Integer) ivLike.getTag() == R.drawable.likeicon) {
						ivLike.setBackgroundResource(R.drawable.likeicon_ov);
						ivLike.setTag(R.drawable.likeicon_ov);
					} else if ((Integer) ivLike.getTag() == R.drawable.likeicon_ov) {
						ivLike.setBackgroundResource(R.drawable.likeicon);
						ivLike.setTag(R.drawable.likeicon);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Deletes the tip whose seq is passed. A "200" answer reloads the whole list instead of
	 * removing the row locally.
	 */
	class deleteTipTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return CommOpenAPI.deleteTip(TipActivity.this, params[0]);
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {
				JSONObject jo = new JSONObject(result);
				if (jo.optJSONObject("header").optString("statusCode")
						.equals("200")) {
					new GetTipListTask().execute(pdId);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	class TipAdater extends BaseAdapter {

		private ArrayList<TipObj> tips;

		public TipAdater(ArrayList<TipObj> tips) {
			this.tips = tips;
		}

		@Override
		public int getCount() {
			return tips.size();
		}

		@Override
		public Object getItem(int position) {
			return tips.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			// A new row is inflated on every call and the recycled view is not reused, so each
			// row's listeners capture their own final item.
			View view = LayoutInflater.from(TipActivity.this).inflate(
					R.layout.view_tip, null);
			LinearLayout llBack = (LinearLayout) view
					.findViewById(R.id.tip_background);
			final TipObj item = tips.get(position);

			final ImageView ivThumb = (ImageView) view
					.findViewById(R.id.iv_thumb);
			ivThumb.setBackgroundResource(R.drawable.profile_img_talk);
			ivThumb.setTag(item.getWriterImage());
			
			TextView tvId = (TextView) view.findViewById(R.id.tv_id);
			Button btnModify = (Button) view.findViewById(R.id.btn_modify);
			Button btnDelete = (Button) view.findViewById(R.id.btn_delete);

			TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);

			TextView tvDate = (TextView) view.findViewById(R.id.tv_date);
			final LinearLayout llContainer = (LinearLayout) view
					.findViewById(R.id.ll_photo_container);
			final TextView tvGood = (TextView) view.findViewById(R.id.tv_good);

			// Writer thumbnails are drawn with rounded corners of radius 100.
			DisplayImageOptions o = new DisplayImageOptions.Builder()
					.displayer(new RoundedBitmapDisplayer(100)).build();
			mLoader.displayImage(item.getWriterThumbnail(), ivThumb, o);
			tvId.setText(item.getWriterNickname());
			tvTip.setText(item.getContent());
			tvDate.setText(item.getRegDate());

			LinearLayout btnLike = (LinearLayout) view
					.findViewById(R.id.btn_like);
			final ImageView ivLike = (ImageView) view.findViewById(R.id.iv_like);
			// The icon starts filled when likeYn is "Y". Its drawable id is also stored as the
			// tag, because likeTipTask compares that tag to decide which way to toggle.
			int likeback = R.drawable.likeicon;
			if (item.getLikeYn().equals("Y")) {
				likeback = R.drawable.likeicon_ov;
			}
			
			final ImageView ivRecomm = (ImageView) view.findViewById(R.id.iv_recomm);
			ivRecomm.setBackgroundResource(getDrawableId("reco"));
			// The recommendation badge shows only when getRecomm() is exactly 1.
			if (item.getRecomm() == 1)
				ivRecomm.setVisibility(View.VISIBLE);
			else
				ivRecomm.setVisibility(View.GONE);
			ivLike.setBackgroundResource(likeback);
			ivLike.setTag(likeback);
			
			btnLike.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new likeTipTask(ivLike, tvGood).execute(String
							.valueOf(item.getSeq()));
				}
			});
			tvGood.setText(String.valueOf(item.getLikeCnt()));

			// 사진프레임
			llContainer.removeAllViews();

			// At most three frames are added (j from 0 to 2). With more than three images, the
			// third frame shows how many images there are beyond the first two. For example, 5
			// images give three frames, and the third reads "+3".
			if (item.getTipImgs() != null) {
				if (item.getTipImgs().size() > 0) {
					for (int j = 0; j < item.getTipImgs().size(); j++) {
						final TipImgObj obj = item.getTipImgs().get(j);
						if (j <= 2) {
							final View vppf = LayoutInflater.from(TipActivity.this)
									.inflate(R.layout.view_tip_photo_frame,
											null);

							final ImageView iv = (ImageView) vppf
									.findViewById(R.id.iv_bbs_photo);
							TextView tvCount = (TextView) vppf
									.findViewById(R.id.tv_count);

							if (item.getTipImgs().size() > 3) {
								if (j == 2) {
									tvCount.setVisibility(View.VISIBLE);
									tvCount.setText("+"
											+ (item.getTipImgs().size() - 2));
								}
							}
							
							mLoader.displayImage(obj.getThumbnail(), iv);
							// The frame index goes into the tag and is sent as "position",
							// together with the full image list, so PhotoActivity opens on the
							// tapped image.
							iv.setTag(j);
							vppf.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(
											TipActivity.this,
											PhotoActivity.class);
									intent.putExtra("tipImages",
											item.getTipImgs());
									intent.putExtra("position", (Integer) iv.getTag());
									intent.putExtra("photo", true);
									startActivity(intent);
								}
							});
							llContainer.addView(vppf);
						}
					}
				}
			}

			ivThumb.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(TipActivity.this, PhotoActivity.class);
					ArrayList<String> url = new ArrayList<String>();
					url.add(item.getWriterImage());
					intent.putExtra("url", url);
					startActivity(intent);					
				}
			});
			
			// The tip counts as written from this device when the device's Android ID equals the
			// writer's device ID. Such a row gets the highlighted background with dp10 padding and
			// visible modify and delete buttons.
			if (CommOpenAPI.getAndroidID(TipActivity.this).equals(
					item.getWriterDeviceId())) {
				llBack.setBackgroundResource(R.drawable.detail_comment_boxme);
				int padding = getResources().getDimensionPixelSize(R.dimen.dp10);
				llBack.setPadding(padding, padding, padding, padding);
				btnModify.setVisibility(View.VISIBLE);
				btnDelete.setVisibility(View.VISIBLE);

				btnModify.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(TipActivity.this,
								TipuploadActivity.class);
						intent.putExtra("pdId", String.valueOf(item.getSeq()));
						intent.putExtra("content", item.getContent());
						intent.putExtra("images", item.getTipImgs());
						startActivityForResult(intent, 1005);
					}
				});

				btnDelete.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Asks for confirmation before deleting. exitDialog is one field shared by
						// all rows, so it always holds the dialog opened last, and both buttons
						// dismiss that dialog.
						exitDialog = mDialog.getNoticeDialog(R.string.notice,
								R.string.bookmark_select_del_pop,
								new OnClickListener() {

									@Override
									public void onClick(View v) {
										new deleteTipTask().execute(String
												.valueOf(item.getSeq()));
										exitDialog.dismiss();
									}
								}, new OnClickListener() {

									@Override
									public void onClick(View v) {
										exitDialog.dismiss();
									}
								});

						exitDialog.show();
					}
				});

			} else {
				btnModify.setVisibility(View.GONE);
				btnDelete.setVisibility(View.GONE);
			}

			return view;
		}
	}

	/**
	 * Target type for Gson: the body's "tips" array fills this field by its name.
	 */
	class Tips {
		private ArrayList<TipObj> tips;

		public ArrayList<TipObj> getTips() {
			return tips;
		}

		public void setTips(ArrayList<TipObj> tips) {
			this.tips = tips;
		}
	}

	class GetTipListTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... param) {
			// On an IOException this stays "". new JSONObject("") then throws JSONException in
			// onPostExecute, which tells the user and closes the screen.
			String result = "";

			try {
				result = NetworkUtil.get(CommOpenAPI.getTipUrl(param[0],
						CommonUtil.getLangCode(),
						CommOpenAPI.getAndroidID(TipActivity.this)));
			} catch (IOException e) {
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			Gson gson = new Gson();
			try {
				JSONObject jo = new JSONObject(result);
				// Any status other than "200" leaves the screen unchanged, with no message.
				if (jo.optJSONObject("header").optString("statusCode")
						.equals("200")) {
					JSONObject body = jo.optJSONObject("body");
					Tips tips = gson.fromJson(body.toString(), Tips.class);

					init(tips);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Dialog dialog = mDialog.getNoticeDialog(R.string.server_error, new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
				dialog.show();
			}
		}
	}
}
