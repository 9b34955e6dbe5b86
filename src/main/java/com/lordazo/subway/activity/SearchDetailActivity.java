/*
 * A station-picker screen: a text field searches the local station database and tour spots as the
 * user types, while four tabs below list recommended stations, nearby stations, tour spots with
 * their stations, or recommended destinations fetched from a remote API. Picking a station hands
 * its name and the incoming from_type extra back to the caller through setResult and closes the
 * screen. The mode field is shared state: each tab sets it, and both AutoCompleteAdapter and
 * TourAdapter read it while drawing rows, so it decides the subtitle shown in every list.
 * lv_in_tap switches between tapAdapter and a RecommendSpotAdapter depending on the tab. stopWord
 * keeps the text watcher from searching again when the code writes into the field itself.
 */
package com.lordazo.subway.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.R;
import com.lordazo.subway.activity_web.TourSearchActivity;
import com.lordazo.subway.adapter.RecommendSpotAdapter;
import com.lordazo.subway.constant.Define;
import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.demo.RecommendSpotDemo;
import com.lordazo.subway.demo.RowItem;
import com.lordazo.subway.demo.TourSpotDemo;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.util.AnimationHelper;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.CommonUtil;
import com.lordazo.subway.util.image.LineDetailUtil;
import com.lordazo.subway.util.LocationHelper;
import com.lordazo.subway.util.NearStationFuction;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.util.db.StationSQLOperator;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Node;

public class SearchDetailActivity extends BaseActivity {

	/**
	 * Bound to lv_autoComplete over autoCompleteItems; updateStationItems later hands it that same
	 * list object again, so clearing and refilling autoCompleteItems changes what it shows.
	 */
	AutoCompleteAdapter adapter;
	ArrayList<Auto_Complete_Item> autoCompleteItems;
	/**
	 * One inner list per tour spot, in the same order as tourSpotList, so a group position indexes
	 * both lists.
	 */
	ArrayList<ArrayList<Auto_Complete_Item>> childList;
	EditText et_input;
	RelativeLayout ll_spot_result_box;
	LinearLayout llnoNear;
	ListView lv_autoComplete;
	ListView lv_in_tap;
	ExpandableListView lv_tour;
	View moveView;
	/**
	 * Shared by the recommend and near tabs; it is cleared and refilled in place so that
	 * tapAdapter, which holds this list, sees the new rows.
	 */
	ArrayList<Auto_Complete_Item> recommendItems;
	LinearLayout tap01;
	LinearLayout tap02;
	LinearLayout tap03;
	LinearLayout tap04;
	AutoCompleteAdapter tapAdapter;
	List<TourSpotDemo> tourSpotList;
	String from_type = null; // 识别起始点或终点搜索页面
	/**
	 * Set by each tab before its list is attached, because the adapters check it while drawing,
	 * not when they are built.
	 */
	Mode mode = Mode.Recommend; // 识别点击站点类型

	enum Mode {
		Recommend, Near, Tour, Spot
	}

	/**
	 * -1 means no group has been expanded yet.
	 */
	private int lastExpandedPosition = -1;
	/**
	 * afterTextChanged stops early while the field text equals this value.
	 */
	String stopWord = "zizzy"; // 防止输入关键词后，循环匹配

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.station_search_detail);
		llnoNear = (LinearLayout) findViewById(R.id.ll_no_near);
		moveView = (View) findViewById(R.id.tap_indicatior);
		lv_autoComplete = (ListView) findViewById(R.id.lv_search_detail);
		from_type = getIntent().getStringExtra("from_type");
		ll_spot_result_box = (RelativeLayout) findViewById(R.id.ll_search_detail_spot_result);
		ll_spot_result_box.setVisibility(View.GONE);
		lv_tour = (ExpandableListView) findViewById(R.id.lv_for_tour);
		lv_tour.setOnGroupExpandListener(new OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// Keeps at most one tour group open: expanding 2 and then 5 collapses 2 and stores
				// 5. Expanding the open group again collapses nothing.
				if (lastExpandedPosition != -1
				// 关闭之前打开的节点
						&& groupPosition != lastExpandedPosition) {
					lv_tour.collapseGroup(lastExpandedPosition);
				}
				lastExpandedPosition = groupPosition;
			}
		});
		lv_tour.setOnChildClickListener(new OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// childList and the TourAdapter children are the same lists, so these positions
				// match; each child built in setTourStation has a station, which goMap needs.
				goMap(childList.get(groupPosition).get(childPosition));
				return true;
			}
		});
		et_input = (EditText) findViewById(R.id.et_search_detail);
		et_input.addTextChangedListener(stationWatcher);
		Button btn = (Button) findViewById(R.id.btn_search_back);
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ImageView iv_txt_clear = (ImageView) findViewById(R.id.iv_search_deatil_close);
		iv_txt_clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text fires the watcher, which hides the result box and returns
				// without searching.
				et_input.setHint("");
				et_input.setText("");
			}
		});
		// The order matters: setRecommendListView fills recommendItems and attaches tapAdapter,
		// and both are created in init01Layout.
		initAutoComplete();
		// 初始化标签页及列表点击事件
		init01Layout();
		// 设置搜索结果
		try {
			// A failure to read tour spots is swallowed, which leaves the tab list empty.
			setRecommendListView();
		} catch (Exception e1) {
		}
	}

	private void initAutoComplete() {
		autoCompleteItems = new ArrayList<Auto_Complete_Item>();
		adapter = new AutoCompleteAdapter(this, autoCompleteItems);
		lv_autoComplete.setAdapter(adapter);
		lv_autoComplete.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final Auto_Complete_Item acItem = autoCompleteItems
						.get(position);
				// A station row returns that station to the caller straight away.
				if (acItem.stationDemo1 != null) {
					goMap(acItem);
				}
				// A tour spot row replaces the suggestions with its stations. FrCode may hold
				// several codes split by commas, e.g. "X,Y" gives two lookups whose stations are
				// all appended; a comma at index 0 is not split.
				if (acItem.tourSpotDemo != null) {
					String[] strCodes;
					if (acItem.tourSpotDemo.getFrCode().indexOf(",") > 0) {
						strCodes = acItem.tourSpotDemo.getFrCode().split(",");
					} else {
						strCodes = new String[] { acItem.tourSpotDemo
								.getFrCode() };
					}
					autoCompleteItems.clear();
					for (String strCode : strCodes) {
						List<StationDTO> list = StationSQLOperator.get(
								SearchDetailActivity.this).findBySerchFrCode(
								SystemConst.location, strCode);
						if (list != null && list.size() > 0) {
							for (StationDTO station : list) {
								Auto_Complete_Item acItem2 = new Auto_Complete_Item(
										station, null, null);
								autoCompleteItems.add(acItem2);
							}
						}
					}
					// stopWord is set before setText so the watcher fired by setText returns early
					// instead of replacing the station list built above; the result box stays
					// visible because the watcher sets it before that check.
					stopWord = acItem.tourSpotDemo.getName();
					et_input.setText(stopWord);
					adapter.notifyDataSetChanged();
				}
				// Only the keyword row has neither field set; it opens TourSearchActivity with the
				// typed text.
				if (acItem.stationDemo1 == null && acItem.tourSpotDemo == null) {
					Intent intent = new Intent(SearchDetailActivity.this,
							TourSearchActivity.class);
					intent.putExtra("keyword", String.valueOf(acItem.keyword));
					startActivity(intent);
				}
			}
		});
	}

	private void init01Layout() {
		lv_in_tap = (ListView) findViewById(R.id.lv_search_in_tap);
		recommendItems = new ArrayList<Auto_Complete_Item>();
		tapAdapter = new AutoCompleteAdapter(this, recommendItems);
		lv_in_tap.setAdapter(tapAdapter);
		lv_in_tap.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				goMap(recommendItems.get(position));
			}
		});
		tap01 = (LinearLayout) findViewById(R.id.btn_search_recommend_station);
		tap02 = (LinearLayout) findViewById(R.id.btn_search_near_station);
		tap03 = (LinearLayout) findViewById(R.id.btn_search_tour_station);
		tap04 = (LinearLayout) findViewById(R.id.btn_search_recommend_destination);
		tap01.setOnClickListener(tapClickListener);
		tap02.setOnClickListener(tapClickListener);
		tap03.setOnClickListener(tapClickListener);
		tap04.setOnClickListener(tapClickListener);
		// Runs after layout so tap01 has a measured width; earlier, getWidth would return 0. The
		// indicator is 4 px tall, as wide as the first tab, and aligned to the bottom.
		tap01.post(new Runnable() {
			@Override
			public void run() {
				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(tap01.getWidth(), 4);
				param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				moveView.setLayoutParams(param);
			}
		});
	}

	/**
	 * Needs stationDemo1 to be non-null. The caller receives RESULT_CODE_SELECT_SINGLE with the
	 * station name and the from_type it passed in.
	 */
	private void goMap(Auto_Complete_Item item) {
		StationDTO demo = item.stationDemo1;
		Intent intent = new Intent();
		intent.putExtra("from_type", from_type);
		intent.putExtra("station_name", demo.getName());
		setResult(Define.RESULT_CODE_SELECT_SINGLE, intent);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes SystemConst.myLocation on each resume; the near tab and distance subtitles
		// read it.
		LocationHelper.getInstance(this);
		SystemConst.myLocation = LocationHelper.getInstance(this)
				.getLocation();
	}

	OnClickListener tapClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Both views are hidden first and each case shows again only what it needs.
			llnoNear.setVisibility(View.GONE);
			lv_tour.setVisibility(View.GONE);
			switch (v.getId()) {
			case R.id.btn_search_recommend_station:
				try {
					setRecommendListView();
				} catch (Exception e) {
				}
				AnimationHelper.get(SearchDetailActivity.this).move(moveView,
						moveView.getX(), tap01.getX());
				break;
			case R.id.btn_search_near_station:
				Object obj = getLocation();
				// When getLocation returns a Dialog, it is shown and the tab is neither switched
				// nor moved to.
				if (obj instanceof Dialog) {
					((Dialog) obj).show();
				} else {
					try {
						AnimationHelper.get(SearchDetailActivity.this).move(
								moveView, moveView.getX(), tap02.getX());
						setNearStationListView();
					} catch (Exception e) {
					}
				}
				break;
			case R.id.btn_search_tour_station:
				AnimationHelper.get(SearchDetailActivity.this).move(moveView,
						moveView.getX(), tap03.getX());
				setTourStation();
				break;

			case R.id.btn_search_recommend_destination:
				AnimationHelper.get(SearchDetailActivity.this).move(moveView,
						moveView.getX(), tap04.getX());
				setRecommendSpot();
				break;
			}
		}
	};

	/**
	 * The network call runs on a background thread; the parsing in onPostExecute runs on the UI
	 * thread.
	 */
	private void setRecommendSpot() {
		new getRecommedSpotTask().execute();
	}

	class getRecommedSpotTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			return CommOpenAPI.getRecommedSpot();
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			ArrayList<RecommendSpotDemo> recommedSpotList = new ArrayList<RecommendSpotDemo>();
			try {
				Document document = DocumentHelper.parseText(result);
				Node node = document
						.selectSingleNode("/response/common/ret_code");
				// Rows are parsed only when ret_code is "0000"; any other code leaves the list
				// empty and shows the empty notice. A missing ret_code node throws and is caught
				// below.
				if (node.getText().equals("0000")) {
					List<Node> list = document
							.selectNodes("/response/data/fav_info");
					for (Node n : list) {
						String product_id = n.selectSingleNode("product_id")
								.getText();
						String cate_id = n.selectSingleNode("cate_id")
								.getText();
						String fav_lank = n.selectSingleNode("fav_lank")
								.getText();
						// A missing child node or non-numeric coordinate text throws inside the
						// loop, so the catch drops the whole result and no list or notice is
						// shown.
						double latitude = Double.parseDouble(n.selectSingleNode(
								"latitude").getText());
						double longitude = Double.parseDouble(n.selectSingleNode(
								"longitude").getText());
						String summ_info = n.selectSingleNode("summ_info")
								.getText();
						String summ_info_simp = n
								.selectSingleNode("summ_info_simp").getText();
						String summ_info_orig = n
								.selectSingleNode("summ_info_orig").getText();
						String summ_info_eng = n
								.selectSingleNode("summ_info_eng").getText();
						String summ_info_jap = n
								.selectSingleNode("summ_info_jap").getText();
						String name = n.selectSingleNode("name").getText();
						String name_simp = n.selectSingleNode("name_simp")
								.getText();
						String name_orig = n.selectSingleNode("name_orig")
								.getText();
						String name_eng = n.selectSingleNode("name_eng")
								.getText();
						String name_jap = n.selectSingleNode("name_jap")
								.getText();
						String prime_cost = n.selectSingleNode("prime_cost")
								.getText();
						String prime_cost_cny = n
								.selectSingleNode("prime_cost_cny").getText();
						String remaining = n.selectSingleNode("remaining")
								.getText();
						String thumb_url = n.selectSingleNode("thumb_url")
								.getText();
						String view_lang = n.selectSingleNode("view_lang")
								.getText();
						String order_num = n.selectSingleNode("order_num")
								.getText();
						String view_type = n.selectSingleNode("view_type")
								.getText();

						RecommendSpotDemo demo = new RecommendSpotDemo(
								product_id, cate_id, fav_lank, latitude,
								longitude, summ_info, summ_info_simp,
								summ_info_orig, summ_info_eng, summ_info_jap,
								name, name_simp, name_orig, name_eng, name_jap,
								prime_cost, prime_cost_cny, remaining,
								thumb_url, view_lang, order_num, view_type);
						recommedSpotList.add(demo);
					}
				}
				if (recommedSpotList.size() > 0) {
					initRecommendSpot(recommedSpotList);

				} else {
					llnoNear.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Replaces both the adapter and the click listener of lv_in_tap; the recommend and near
		 * tabs attach tapAdapter and their own listener again, which makes switching back work.
		 */
		private void initRecommendSpot(ArrayList<RecommendSpotDemo> list) {
			RecommendSpotAdapter adapter = new RecommendSpotAdapter(SearchDetailActivity.this, list, mLoader,
					options);
			lv_in_tap.setAdapter(adapter);
			lv_in_tap.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(SearchDetailActivity.this,
							DetailActivity.class);
					// The clicked row's product id comes from the RecommendSpotAdapter item and is
					// passed as pdId.
					intent.putExtra("pdId", ((RecommendSpotDemo) parent
							.getItemAtPosition(position)).getProduct_id());
					startActivity(intent);
				}
			});
		}
	}

	private void setRecommendListView() throws Exception {
		mode = Mode.Recommend;
		recommendItems.clear();
		// Only an exception from getAllTourSpot reaches the caller; errors for single spots are
		// caught inside the loop.
		tourSpotList = StationSQLOperator.get(this).getAllTourSpot();
		for (int i = 0; i < tourSpotList.size(); i++) {
			try {
				// The first station matching the spot's simplified Chinese name is taken; a spot
				// with no match throws, is logged and is skipped.
				List<StationDTO> demo = StationSQLOperator.get(this)
						.findByName(SystemConst.location,
								tourSpotList.get(i).getSimpleChinese());
				recommendItems.add(new Auto_Complete_Item(demo.get(0), null,
						null));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (recommendItems.size() > 0) {
			// Attached again because the recommend destination tab may have swapped in its own
			// adapter and listener.
			lv_in_tap.setAdapter(tapAdapter);
			lv_in_tap.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					goMap(recommendItems.get(position));
				}
			});
		} else {
			llnoNear.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * With no location fix, myLocation is null and the NullPointerException shows the empty
	 * notice; this happens before recommendItems is cleared.
	 */
	private void setNearStationListView() {
		mode = Mode.Near;
		try {
			ArrayList<RowItem> items = NearStationFuction.get(
					SearchDetailActivity.this).getNearStation(
					SystemConst.myLocation.getLatitude(),
					SystemConst.myLocation.getLongitude());
			recommendItems.clear();
			for (RowItem row : items) {
				// Each nearby row's coordinates may match several stations, and all of them are
				// added.
				List<StationDTO> demo = StationSQLOperator.get(this)
						.findByPosition(SystemConst.location, row.posX,
								row.posY);
				for (StationDTO station : demo) {
					Auto_Complete_Item item = new Auto_Complete_Item(station,
							null, null);
					recommendItems.add(item);
				}
			}
			lv_in_tap.setAdapter(tapAdapter);
			lv_in_tap.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					goMap(recommendItems.get(position));
				}
			});
		} catch (NullPointerException e) {
			llnoNear.setVisibility(View.VISIBLE);
		}
	}

	private void setTourStation() {
		mode = Mode.Tour;
		lv_tour.setVisibility(View.VISIBLE);
		// Rebuilt on each visit with one entry per tour spot, even an empty one, so group and
		// child indices stay aligned.
		childList = new ArrayList<ArrayList<Auto_Complete_Item>>();
		try {
			// If this throws, tourSpotList keeps its earlier value.
			tourSpotList = StationSQLOperator.get(this).getAllTourSpot();
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (TourSpotDemo tour : tourSpotList) {
			String[] strCodes;
			if (tour.getFrCode().indexOf(",") > 0) {
				strCodes = tour.getFrCode().split(",");
			} else {
				strCodes = new String[] { tour.getFrCode() };
			}
			ArrayList<Auto_Complete_Item> tourstations = new ArrayList<Auto_Complete_Item>();
			for (String strCode : strCodes) {
				List<StationDTO> list = StationSQLOperator.get(this)
						.findBySerchFrCode(SystemConst.location, strCode);
				if (list != null && list.size() > 0) {
					for (StationDTO station : list) {
						Auto_Complete_Item acItem2 = new Auto_Complete_Item(
								station, tour, null);
						tourstations.add(acItem2);
					}
				}
			}
			childList.add(tourstations);
		}
		// An empty spot list shows the empty notice instead of attaching an adapter.
		if (tourSpotList.size() > 0) {
			lv_tour.setAdapter(new TourAdapter(tourSpotList, childList));
		} else {
			llnoNear.setVisibility(View.VISIBLE);
		}
	}

	private TextWatcher stationWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String text = et_input.getText().toString();
			if (text.length() == 0) {
				ll_spot_result_box.setVisibility(View.GONE);
			} else {
				ll_spot_result_box.setVisibility(View.VISIBLE);
			}
			// Empty text or text equal to stopWord returns here, so the current suggestions stay
			// as they are.
			if (text.length() == 0 || text.equals(stopWord)) {
				return;
			} else {
				List<StationDTO> list = null;
				try {
					// All-numeric input searches by station code. Letter-only input, when
					// SystemConst.language is below 2, searches names with the last argument 5.
					// Any other input uses language + 1, e.g. language 3 gives 4.
					if (CommonUtil.isNumeric(text)) {
						list = StationSQLOperator.get(
								SearchDetailActivity.this).findBySerchFrCode(
								SystemConst.location, text);
					} else if (SystemConst.language < 2
							&& isEngStr(text.trim())) {
						list = StationSQLOperator.get(
								SearchDetailActivity.this).findBySerchName(
								SystemConst.location, text.trim(), 5);
					} else {
						list = StationSQLOperator.get(
								SearchDetailActivity.this).findBySerchName(
								SystemConst.location, text.trim(),
								SystemConst.language + 1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The list is rebuilt in this order: matching stations, then matching tour spots,
				// then one keyword-only row, which is always last.
				autoCompleteItems.clear();
				if (list != null && list.size() > 0) {
					lv_autoComplete.setVisibility(View.VISIBLE);

					for (StationDTO station : list) {
						Auto_Complete_Item acItem = new Auto_Complete_Item(
								station, null, text);
						autoCompleteItems.add(acItem);
					}

				}
				List<TourSpotDemo> tourList = StationSQLOperator.get(
						SearchDetailActivity.this).findBySerchTourSpot(
						text.trim());
				if (tourList != null && tourList.size() > 0) {
					for (TourSpotDemo tourspot : tourList) {
						Auto_Complete_Item acItem = new Auto_Complete_Item(
								null, tourspot, text);
						autoCompleteItems.add(acItem);
					}
				}
				Auto_Complete_Item acItem = new Auto_Complete_Item(null, null,
						text);
				autoCompleteItems.add(acItem);
				// A size of 1 means only the keyword row exists. It is shown only while the
				// network is up, since that row opens a web search; offline, the box is hidden
				// instead.
				if (autoCompleteItems.size() <= 1) {
					if (NetworkUtil.IsAliveNetwork(SearchDetailActivity.this)) {
						adapter.updateStationItems(autoCompleteItems);
					} else {
						ll_spot_result_box.setVisibility(View.GONE);
					}
				} else {
					adapter.updateStationItems(autoCompleteItems);
				}
			}
		}
	};

	/**
	 * True only when the whole string matches the pattern; an empty or all-space string gives
	 * false.
	 */
	private boolean isEngStr(String str) {
		Pattern pattern = Pattern.compile("[a-zA-z]+");
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

	/**
	 * Which fields are non-null decides the row kind: a station, a tour spot, or neither for the
	 * keyword-only search row. keyword is also set on typed results so the match can be
	 * highlighted.
	 */
	public class Auto_Complete_Item {
		public StationDTO stationDemo1;
		public TourSpotDemo tourSpotDemo;
		public String keyword;

		public Auto_Complete_Item(StationDTO demo1, TourSpotDemo demo3,
				String keyword) {
			this.stationDemo1 = demo1;
			this.tourSpotDemo = demo3;
			this.keyword = keyword;
		}
	}

	/**
	 * Used by both the search suggestions and the tab list, so suggestion subtitles also follow
	 * the current tab's mode.
	 */
	public class AutoCompleteAdapter extends BaseAdapter {
		List<Auto_Complete_Item> stationItems;
		LayoutInflater Inflater;
		Context mContext;

		public AutoCompleteAdapter(Context context,
				ArrayList<Auto_Complete_Item> items) {
			mContext = context;
			stationItems = items;
			Inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return stationItems.size();
		}

		@Override
		public Object getItem(int position) {
			return stationItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views are reused, so iconBg1 is emptied on each bind before icons are added again.
			if (convertView == null) {
				convertView = Inflater.inflate(R.layout.search_detail_item,
						parent, false);
			}
			/***
			 * 以下为填充文字个颜色图层
			 */
			final Auto_Complete_Item item = stationItems.get(position);
			LinearLayout iconBg1 = (LinearLayout) convertView
					.findViewById(R.id.ll_search_item_1box);
			TextView stationName1 = (TextView) convertView
					.findViewById(R.id.tv_search_item_name1);

			TextView stationSub = (TextView) convertView
					.findViewById(R.id.tv_search_frcode);
			final StationDTO demoItem1 = item.stationDemo1;
			iconBg1.removeAllViews();

			/**
			 * 普通站点
			 */
			if (demoItem1 != null) {
				String name = demoItem1.getName();
				stationName1.setText(name);

				// Recommend hides the subtitle. Near and Spot show the distance to
				// SystemConst.myLocation cut to whole meters, e.g. 123.9 becomes " 123m"; a null
				// location is caught and logged.
				if (mode == Mode.Recommend) {
					stationSub.setText(demoItem1.getFrCode());
					stationSub.setVisibility(View.GONE);
				} else if (mode == Mode.Near || mode == Mode.Spot) {
					stationSub.setVisibility(View.VISIBLE);
					String strDistance;
					int mDistance = 0;
					try {
						if (demoItem1 != null) {
							Double myLat = SystemConst.myLocation
									.getLatitude();
							Double myLng = SystemConst.myLocation
									.getLongitude();
							mDistance = (int) demoItem1.getSpotDistance(myLat,
									myLng);
						}
						strDistance = " " + mDistance + "m";
						stationSub.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.location_icon, 0, 0, 0);
						stationSub.setText(strDistance);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// 高亮关键词
				if (item.keyword != null) {
					try {
						stationName1.setText(CommonUtil.highlight(item.keyword,
								name));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// canTransfer is a comma list. One entry gives a single icon from getLine; more
				// entries add an icon only when the resource differs from the previous one. For
				// example, entries mapping to icons P, P, Q give two icons, and P, Q, P give
				// three.
				String[] exchangeLine = demoItem1.getCanTransfer().split(",");
				int resourceId = 0;
				if (exchangeLine.length == 1 || exchangeLine == null) {
					ImageView iconView = new ImageView(SearchDetailActivity.this);
					iconView.setImageResource(LineDetailUtil.getLineIcon(
							demoItem1.getLine(), true));
					iconView.setPadding(0, 0, 10, 0);
					iconBg1.addView(iconView);
				} else {
					for (String anExchangeLine : exchangeLine) {
						if (resourceId != LineDetailUtil.getLineIcon(
								anExchangeLine, true)) {
							resourceId = LineDetailUtil.getLineIcon(
									anExchangeLine, true);
							ImageView iconView = new ImageView(SearchDetailActivity.this);
							iconView.setImageResource(resourceId);
							iconView.setPadding(0, 0, 10, 0);
							iconBg1.addView(iconView);
						}
					}
				}
			}
			/**
			 * 旅游点 Tour Spot
			 */
			final TourSpotDemo spotDemo = item.tourSpotDemo;
			// A tour spot row shows the highlighted spot name with a single dot icon and no
			// subtitle.
			if (spotDemo != null) {
				stationName1.setText(CommonUtil.highlight(item.keyword,
						spotDemo.getName()));
				ImageView iconView = new ImageView(SearchDetailActivity.this);
				stationSub.setVisibility(View.GONE);
				iconView.setImageResource(R.drawable.near_subway_dot);
				iconView.setPadding(0, 0, 10, 0);
				iconBg1.addView(iconView);
			}
			// The keyword row fills the search_word format string with the typed text.
			if (spotDemo == null && demoItem1 == null) {
				String origin = String.format(
						getString(R.string.search_word), item.keyword);
				stationName1.setText(CommonUtil.highlight(item.keyword, origin));
				ImageView iconView1 = new ImageView(SearchDetailActivity.this);
				stationSub.setVisibility(View.GONE);
				iconView1.setImageResource(R.drawable.sightsee_dot);
				iconView1.setPadding(0, 0, 10, 0);
				iconBg1.addView(iconView1);
			}

			return convertView;
		}

		/**
		 * Swaps in the given list and redraws.
		 */
		public void updateStationItems(ArrayList<Auto_Complete_Item> items) {
			this.stationItems = items;
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Groups are tour spots and children are their stations, held in two parallel lists that
	 * setTourStation builds together.
	 */
	public class TourAdapter extends BaseExpandableListAdapter {
		public TourAdapter(List<TourSpotDemo> grouplist,
				ArrayList<ArrayList<Auto_Complete_Item>> childlist) {
			group = grouplist;
			child = childlist;
		}

		List<TourSpotDemo> group;
		ArrayList<ArrayList<Auto_Complete_Item>> child;

		@Override
		public int getGroupCount() {
			return group.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return child.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return group.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return child.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		/**
		 * Ids are positions, which stay stable because both lists are replaced, not edited, while
		 * the adapter is attached.
		 */
		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			TourSpotDemo item = group.get(groupPosition);
			if (convertView == null) {
				convertView = LayoutInflater.from(SearchDetailActivity.this)
						.inflate(R.layout.row_tour_group, null);
			}
			TextView tv = (TextView) convertView
					.findViewById(R.id.tv_tourspot_name);
			tv.setText(item.getName());
			ImageView iv = (ImageView) convertView
					.findViewById(R.id.tour_indicator);
			// The arrow drawable follows the expanded state on each redraw.
			if (isExpanded) {
				iv.setBackgroundResource(R.drawable.accordion_close);
			} else {
				iv.setBackgroundResource(R.drawable.accordion_open);
			}
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// In Near and Tour modes, distance is measured from the tour spot's coordinates, not
			// from the user's location.
			TourSpotDemo tourItem = group.get(groupPosition);
			Auto_Complete_Item autoItem = child.get(groupPosition).get(
					childPosition);
			if (convertView == null) {
				convertView = LayoutInflater.from(SearchDetailActivity.this)
						.inflate(R.layout.row_tour_child, null);
			}
			/***
			 * 以下为填充文字个颜色图层
			 */
			LinearLayout iconBg1 = (LinearLayout) convertView
					.findViewById(R.id.ll_search_item_1box);
			iconBg1.setVisibility(View.GONE);
			TextView stationName1 = (TextView) convertView
					.findViewById(R.id.tv_search_item_name1);

			TextView stationSub = (TextView) convertView
					.findViewById(R.id.tv_search_frcode);
			final StationDTO demoItem1 = autoItem.stationDemo1;
			iconBg1.setVisibility(View.VISIBLE);
			// Every child comes from setTourStation with a station set, so demoItem1 is not null
			// here.
			String strStationName1 = demoItem1.getName();
			stationName1.setText(strStationName1);

			if (mode == Mode.Recommend) {
				stationSub.setText(demoItem1.getFrCode());
			} else if (mode == Mode.Near || mode == Mode.Tour) {
				String strDistance;
				int mDistance = 0;
				try {
					if (demoItem1 != null) {
						Double myLat = tourItem.getLatitude();
						Double myLng = tourItem.getLongitude();
						mDistance = (int) demoItem1.getSpotDistance(myLat,
								myLng);
					}
					strDistance = " " + mDistance + "m";
					stationSub.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.location_icon, 0, 0, 0);
					stationSub.setText(strDistance);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Rows are reused, so old icons are removed; the icons follow the same canTransfer
			// rule as in AutoCompleteAdapter.
			iconBg1.removeAllViews();
			String[] exchangeLine = demoItem1.getCanTransfer().split(",");
			int resourceId = 0;
			if (exchangeLine.length == 1 || exchangeLine == null) {
				ImageView iconView = new ImageView(SearchDetailActivity.this);
				iconView.setImageResource(LineDetailUtil.getLineIcon(
						demoItem1.getLine(), true));
				iconView.setPadding(0, 0, 10, 0);
				iconBg1.addView(iconView);
			} else {
				for (String anExchangeLine : exchangeLine) {
					if (resourceId != LineDetailUtil.getLineIcon(anExchangeLine,
							true)) {
						resourceId = LineDetailUtil.getLineIcon(anExchangeLine,
								true);
						ImageView iconView = new ImageView(SearchDetailActivity.this);
						iconView.setImageResource(resourceId);
						iconView.setPadding(0, 0, 10, 0);
						iconBg1.addView(iconView);
					}
				}
			}
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

}
