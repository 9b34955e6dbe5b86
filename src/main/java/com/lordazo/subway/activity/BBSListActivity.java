/*
 * Shows a paged list of board posts in a ListView, loaded 40 at a time by getListTask from a URL
 * built from the shared cateId, sortKey and page fields. The filter and sort buttons fill one
 * slide-up ScrollView panel with choices, and picking one resets page to 1, clears BBSList and
 * reloads. Scrolling to the bottom of a full page raises page and appends the next one. Tapping a
 * post opens it in WebViewActivity, and writing a post through request 1000 triggers a reload and
 * marks isChanged, which back navigation returns with result code 400.
 */
package com.lordazo.subway.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.R;
import com.lordazo.subway.activity_web.WebViewActivity;
import com.lordazo.subway.demo.ingtalk.BBSObj;
import com.lordazo.subway.demo.ingtalk.CateObj;
import com.lordazo.subway.util.AnimationHelper;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.CommonUtil;
import com.lordazo.subway.util.NetworkUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class BBSListActivity extends BaseActivity {
	private BBsListAdapter mBBsAdapter;
	private ListView mListView;

	private ArrayList<BBSObj> BBSList = new ArrayList<BBSObj>();
	private Button btnFilter, btnSort;
	protected LinearLayout llContainer, llblank;
	protected ScrollView sv;
	private int preLast;
	private String cateId = "0";
	private String sortKey = "0";
	private int page = 1;
	private ArrayList<CateObj> origin, filter;
	Handler handler = new Handler();
	private boolean isChanged;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbslist);

		init();

		// The category list must arrive in the "cate" extra; addAll on the next lines would throw
		// if it were absent.
		origin = (ArrayList<CateObj>) getIntent().getSerializableExtra("cate");

		filter = new ArrayList<CateObj>();
		filter.addAll(origin);
		// A leading entry with seq 0 is put in front of the received categories, so the default
		// cateId "0" lines up with the first filter choice while origin stays unchanged for the
		// write screen.
		filter.add(0, new CateObj(0, getString(R.string.filter_bbs01)));

		initButton();
		new getListTask().execute();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void init() {
		llContainer = (LinearLayout) findViewById(R.id.ll_container);
		llblank = (LinearLayout) findViewById(R.id.ll_blank);
		sv = (ScrollView) findViewById(R.id.sv_hotplace);

		// Posted so it runs after layout, when getHeight is known; translating by the full height
		// moves the panel off screen until upDown(true, sv) brings it in.
		sv.post(new Runnable() {
			public void run() {
				sv.setTranslationY(sv.getHeight());
			}
		});

		// llblank sits behind the open panel, and tapping it closes the panel the same way
		// choosing an item does.
		llblank.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnimationHelper.get(BBSListActivity.this)
						.upDown(false, sv);
				llblank.setVisibility(View.GONE);

			}
		});

		Button btnback = (Button) findViewById(R.id.btn_back);
		btnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("isChanged", isChanged);
				// Result code 400 with isChanged mirrors onBackPressed, so the caller learns
				// whether a new post was written either way.
				setResult(400, intent);
				finish();
			}
		});

		Button btnWrite = (Button) findViewById(R.id.btn_write);
		btnWrite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (hasNickname) {
					Intent intent = new Intent(BBSListActivity.this,
							BBSuploadActivity.class);
					intent.putExtra("cate", origin);
					// Request 1000 is the only code onActivityResult treats as a new post; the
					// registration screen uses 1003 and leads to no reload.
					startActivityForResult(intent, 1000);
				} else{
					Toast.makeText(BBSListActivity.this,
							R.string.input_nickname, Toast.LENGTH_SHORT)
							.show();
					Intent intent = new Intent(BBSListActivity.this,
							RegisterActivity.class);
					startActivityForResult(intent, 1003);
				}

			}
		});

		mListView = (ListView) findViewById(R.id.lv_hotplace_detail);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate);
		anim.setRepeatCount(Animation.INFINITE);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BBSObj item = (BBSObj) parent.getItemAtPosition(position);

				Intent intent = new Intent(BBSListActivity.this,
						WebViewActivity.class);
				String str = CommOpenAPI.HTTP + "/talk/bbs/" + item.getSeq()
						+ "?langSelCd=" + CommonUtil.getLangCode()
						+ "&deviceId=" + CommOpenAPI.getAndroidID(BBSListActivity.this);
				intent.putExtra("link_url", str);
				intent.putExtra("bbs", true);
				intent.putExtra("seq", String.valueOf(item.getSeq()));

				// Stores the tapped position so the next first-page load can scroll back to it.
				row = position;

				startActivity(intent);
			}
		});

		Button btnGoTop = (Button) findViewById(R.id.btn_go_top);
		btnGoTop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mListView.setSelection(0);
			}
		});

	}

	/**
	 * Static, so the value outlives this activity and is shared by every instance of it.
	 */
	private static int row = 0;

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code, including 1003 from registration, sets isChanged back to false,
		// even if an earlier post had set it to true.
		if (requestCode == 1000) {
			page = 1;
			BBSList.clear();
			new getListTask().execute();
			isChanged = true;
		} else
			isChanged = false;
	}

	/**
	 * Each pair is a display label and the key sent as the last path segment of the list URL, "0"
	 * for newest and "1" for most popular. The list is rebuilt on every call.
	 */
	private ArrayList<String[]> sort() {
		ArrayList<String[]> sort = new ArrayList<String[]>();
		String[] obj01 = { getString(R.string.new_order), "0" };
		String[] obj02 = { getString(R.string.popular_order), "1" };
		sort.add(obj01);
		sort.add(obj02);
		return sort;
	}

	private void initButton() {
		btnFilter = (Button) findViewById(R.id.btn_bbl_filter);
		btnSort = (Button) findViewById(R.id.btn_bbl_sort);

		// The first sort entry matches the initial sortKey "0".
		btnSort.setText(sort().get(0)[0]);

		String categoryName = filter.get(0).getName();

		int type = (int) getIntent().getIntExtra("type", -1);

		// With extra "type" equal to 1, the screen opens on the category whose seq is 4. The loop
		// has no break, so the last match wins, and with no match the defaults "0" and the first
		// filter name stay.
		if (type == 1) {
			for (int i = 0; i < filter.size(); i++) {
				if (filter.get(i).getCateSeq() == 4) {
					cateId = String.valueOf(filter.get(i).getCateSeq());
					categoryName = filter.get(i).getName();
				}
			}
		}

		btnFilter.setText(categoryName);

		btnFilter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The same container serves both pickers, so it is emptied before each build.
				llContainer.removeAllViews();
				for (int i = 0; i < filter.size(); i++) {

					final CateObj item = filter.get(i);

					RelativeLayout rl = (RelativeLayout) LayoutInflater.from(
							BBSListActivity.this).inflate(
							R.layout.view_custom_textview, null);
					TextView tv = (TextView) rl.findViewById(R.id.tv_custom);
					tv.setText(item.getName());
					// The tag holds the numeric category seq, and String.valueOf turns it into
					// cateId when the entry is tapped.
					tv.setTag(item.getCateSeq());
					// The current choice is found by comparing names with the button text, so two
					// categories sharing a name would both be highlighted.
					if (btnFilter.getText().toString().equals(item.getName())) {
						tv.setTextColor(0xFF5984FF);
					}

					tv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							AnimationHelper.get(BBSListActivity.this).upDown(
									false, sv);
							llblank.setVisibility(View.GONE);
							// Page and list are reset before the request so onPostExecute takes
							// the first-page branch and builds a new adapter.
							page = 1;
							BBSList.clear();
							btnFilter.setText(((TextView) v).getText()
									.toString());
							cateId = String.valueOf(v.getTag());
							new getListTask().execute();
						}
					});

					llContainer.addView(rl);
				}

				llblank.setVisibility(View.VISIBLE);
				AnimationHelper.get(BBSListActivity.this).upDown(true, sv);

			}
		});

		btnSort.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				llContainer.removeAllViews();
				for (int i = 0; i < sort().size(); i++) {

					RelativeLayout rl = (RelativeLayout) LayoutInflater.from(
							BBSListActivity.this).inflate(
							R.layout.view_custom_textview, null);
					TextView tv = (TextView) rl.findViewById(R.id.tv_custom);
					tv.setText(sort().get(i)[0]);
					tv.setTag(sort().get(i)[1]);
					// Here the current choice is matched by key rather than by label.
					if (sortKey.equals(sort().get(i)[1]))
						tv.setTextColor(0xFF5984FF);

					tv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							AnimationHelper.get(BBSListActivity.this).upDown(
									false, sv);
							llblank.setVisibility(View.GONE);
							page = 1;
							BBSList.clear();
							btnSort.setText(((TextView) v).getText().toString());
							sortKey = String.valueOf(v.getTag());
							new getListTask().execute();
						}
					});

					llContainer.addView(rl);
				}
				llblank.setVisibility(View.VISIBLE);
				AnimationHelper.get(BBSListActivity.this).upDown(true, sv);
			}
		});

	}

	@Override
	public void onBackPressed() {

		// While the picker panel is open, Back only closes it; otherwise it returns the same
		// result as the back button.
		if (llblank.getVisibility() == View.VISIBLE) {
			AnimationHelper.get(this).upDown(false, sv);
			llblank.setVisibility(View.GONE);
		} else {
			Intent intent = new Intent();
			intent.putExtra("isChanged", isChanged);
			setResult(400, intent);
			super.onBackPressed();
		}
	}

	/**
	 * Gson target for the response body: its bbsList field is filled from the body's "bbsList"
	 * array by field name.
	 */
	class BBSBody {
		private ArrayList<BBSObj> bbsList;

		public ArrayList<BBSObj> getBbsList() {
			return bbsList;
		}

		public void setBbsList(ArrayList<BBSObj> bbsList) {
			this.bbsList = bbsList;
		}

	}

	private class BBsListAdapter extends BaseAdapter {
		private ArrayList<BBSObj> list;

		/**
		 * Keeps the reference it is given, so entries appended to that same list show after
		 * notifyDataSetChanged.
		 */
		public BBsListAdapter(ArrayList<BBSObj> list) {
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
			BBSObj item = list.get(position);

			// A new row is inflated on every call, so the GONE and colour changes below start from
			// the layout defaults each time.
			View view = LayoutInflater.from(BBSListActivity.this).inflate(R.layout.bbs_list_big, null);

			ImageView ivMain = (ImageView) view.findViewById(R.id.iv_bbs_main);
			TextView tvCate = (TextView) view.findViewById(R.id.tv_bbs_category);
			TextView tvTitle = (TextView) view.findViewById(R.id.tv_bbs_title);
			ImageView ivProfile = (ImageView) view.findViewById(R.id.iv_bbs_profile);
			TextView tvId = (TextView) view.findViewById(R.id.tv_bbs_id);
			TextView tvDate = (TextView) view.findViewById(R.id.tv_bbs_date);
			TextView tvRecommend = (TextView) view.findViewById(R.id.tv_bbs_recommend);
			TextView tvReply = (TextView) view.findViewById(R.id.tv_bbs_reply);
			
			ImageView ivRecomm = (ImageView) view.findViewById(R.id.iv_recomm);
			ivRecomm.setBackgroundResource(getDrawableId("reco"));
			
			// Posts whose recom is "1" get the recommendation icon and a tinted title.
			if(item.getRecom().equals("1")) {
				ivRecomm.setVisibility(View.VISIBLE);
				tvTitle.setTextColor(0xFF28BFBD);
			} else
				ivRecomm.setVisibility(View.GONE);


			// A null or empty representative thumbnail hides the image; the writer thumbnail below
			// is checked only with length() > 1 and no null check, so a one-character value also
			// hides the profile image.
			if(item.getRepThumbnail() == null || item.getRepThumbnail().length() < 1) {
				ivMain.setVisibility(View.GONE);
			} else 
				mLoader.displayImage(item.getRepThumbnail(), ivMain);
			
			tvCate.setText(item.getCateName());
			tvTitle.setText(item.getTitle());
			
			DisplayImageOptions o = null;
			if(item.getWriterThumbnail().length() > 1) {
				o = new DisplayImageOptions.Builder()
				.displayer(new RoundedBitmapDisplayer(100))
				.build();
				mLoader.displayImage(item.getWriterThumbnail(), ivProfile, o);
			}else
				ivProfile.setVisibility(View.GONE);
			
			tvId.setText(item.getWriterNickname());
			tvDate.setText("   " + item.getRegDate());
			// The counts are passed as text; if getRecomCnt returned an int, setText would treat
			// it as a resource id.
			tvRecommend.setText(item.getRecomCnt());
			tvReply.setText(item.getReplyCnt());
			
			return view;
		}
		
	}

	class getListTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The paging listener is cleared before every first-page request, and only a first
			// page of exactly 40 items attaches a new one. A later page of fewer than 40 items
			// removes it.
			if (page == 1)
				mListView.setOnScrollListener(null);
		}

		@Override
		protected String doInBackground(Void... arg0) {
			// For example cateId "4", page 2 and sortKey "1" give
			// /api/triptalk/bbs/list/4/<lang>/2/1?nationCd=KOR&cityCd=SE, with the language code
			// from CommonUtil.
			String url = CommOpenAPI.HTTP + "/api/triptalk/bbs/list/" + cateId + "/"
					+ CommonUtil.getLangCode() + "/" + page + "/" + sortKey
					+ "?nationCd=" + "KOR" + "&cityCd=" + "SE";

			String result = "";

			try {
				// On IOException result stays "", so new JSONObject("") throws in onPostExecute,
				// the catch there logs it, and the list is left as it was.
				result = NetworkUtil.get(url);
			} catch (IOException e) {}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				
				JSONObject jo = new JSONObject(result);
				
				// Only a header statusCode of "200" updates the list; any other code leaves it
				// untouched.
				if (jo.optJSONObject("header").optString("statusCode").equals("200")) {

					JSONObject body = jo.optJSONObject("body");
					Gson gson = new Gson();
					if (page == 1) {
						BBSBody BBSBody = gson.fromJson(body.toString(),
								BBSBody.class);
						// BBSList is replaced rather than filled, and the new adapter is built on
						// this same list so later pages can append to it in place.
						BBSList = BBSBody.getBbsList();
						// Resetting preLast lets the scroll check fire again for a new list that
						// might reach the same length as the old one.
						preLast = 0;
						mBBsAdapter = new BBsListAdapter(BBSList);
						mListView.setAdapter(mBBsAdapter);
						// a full page of 40 means more pages may follow
						if (BBSBody.getBbsList().size() == 40) {
							mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

								@Override
								public void onScrollStateChanged(
										AbsListView view, int scrollState) {}

								@Override
								public void onScroll(AbsListView view,
										int firstVisibleItem,
										int visibleItemCount,
										int totalItemCount) {

									// Paging starts when the last visible position reaches the
									// item count. For example, with 40 items, first visible 33 and
									// 7 visible, lastItem is 40, which equals the total and
									// differs from preLast 0. preLast becomes 40 and page 2 is
									// requested; after 40 more rows the same happens at 80.
									final int lastItem = firstVisibleItem
											+ visibleItemCount;
									if (lastItem == totalItemCount) {
										if (preLast != lastItem) {

											preLast = lastItem;

											// Posting through the handler moves the page increment
											// and the new request out of the scroll callback onto
											// a later turn of the main loop.
											handler.post(new Runnable() {

												@Override
												public void run() {
													page++;
													new getListTask()
															.execute();
												}
											});
										}
									}
								}
							});
						}

					} else {
						try {
							BBSBody BBSBody = gson.fromJson(body.toString(),
									BBSBody.class);
							ArrayList<BBSObj> list = BBSBody.getBbsList();
							// Appends to the list the adapter already holds, so notifying it is
							// enough to show the new rows.
							BBSList.addAll(list);
							mBBsAdapter.notifyDataSetChanged();
							if (list.size() < 40)
								mListView.setOnScrollListener(null);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// On a first page, scrolls back to the last tapped row. Because row is static,
					// it carries over between instances of this screen.
					if (page == 1)
						mListView.setSelection(row);
				}
			} catch (Exception e) {
				e.printStackTrace();	
			}

		}
	}
	
	
}
