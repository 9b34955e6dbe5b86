/*
 * Shows the user's bookmarks on two tabs: station and route bookmarks read from the local station
 * and bookmark stores, and tour bookmarks fetched over HTTP and parsed with Gson. The "hotplace"
 * intent extra picks the starting tab, and isTourBookmarkMode records which tab the edit and
 * delete buttons act on. Edit mode flips the bottom bars and makes both adapters show checkboxes,
 * whose listeners fill checkedMap. The delete buttons confirm through a dialog, then remove
 * entries from the database or send DeleteBookmarkTask per tour item. Any deletion sets isChanged,
 * so closing returns result 129; picking a station or route returns it to the caller instead.
 */
package com.lordazo.subway.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.R;
import com.lordazo.subway.constant.Define;
import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.demo.BookmarkDemo;
import com.lordazo.subway.demo.HotPlaceProductDemo;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.task.DeleteBookmarkTask;
import com.lordazo.subway.ui.ViewHolder;
import com.lordazo.subway.util.BookmarkSQLOperator;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.CommonUtil;
import com.lordazo.subway.util.DataUtil;
import com.lordazo.subway.util.data.LeastTransferUtil;
import com.lordazo.subway.util.image.LineDetailUtil;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.util.db.StationSQLOperator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 즐겨찾기 리스트 화면 클래스
 * 
 */
public class BookMarkDetailActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Only one of the two lists is visible at a time: setBookMarkStation shows lvBookmark and
	 * setBookMarkTour shows lvTourBookmark.
	 */
	private ListView lvBookmark,lvTourBookmark;

	private BookmarkListAdapter adapter;
	private BookmarkTourAdapter tourAdapter;
	/**
	 * Station rows returned by findByBookMark; null until getBookmarkList first runs, and the
	 * delete-all path walks this list as last loaded.
	 */
	private List<StationDTO> list;
	/**
	 * Route bookmarks from BookmarkSQLOperator; each name holds a start and end station id joined
	 * by a comma, split apart in the list adapter.
	 */
	private ArrayList<BookmarkDemo> blist;
	/**
	 * Combined list built by getBookmarkList, stations first and then routes, handed to
	 * BookmarkListAdapter.
	 */
	private ArrayList<Bookmark> bookmark;
	private Dialog dialog;
	
	/**
	 * Filled and emptied only by the checkbox listeners of the two adapters; the delete handlers
	 * read it by value type.
	 */
	private HashMap<String,Object> checkedMap = new HashMap<String,Object>();
	/** 수정모드 상태 체크 변수 */
	private boolean isEditMode,isChanged,isTourBookmarkMode;
	/** 지하철 정보가 없을 경우 표시 할 화면 */
	private LinearLayout llNoResult, ll_list_bottom, ll_edit_bottom;
	
	private TextView tapStation, tapTour;
	
	int margin;

	String strCancel, strOk, strNotice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.station_bookmark);

		margin = getResources().getDimensionPixelSize(R.dimen.indicator_margin);
		ll_list_bottom = (LinearLayout)findViewById(R.id.ll_bookmark_list);
		ll_edit_bottom = (LinearLayout)findViewById(R.id.ll_bookmark_edit);
		
		// Adapters exist from the start so EditMode can notify them before either tab has loaded;
		// the tour adapter made here wraps a null poiList and is not set on lvTourBookmark, which
		// gets an adapter only after a successful fetch.
		bookmark = new ArrayList<Bookmark>();
		adapter = new BookmarkListAdapter(BookMarkDetailActivity.this, bookmark);
		tourBookmarks = new Bookmarks();
		tourAdapter = new BookmarkTourAdapter(tourBookmarks.getPoiList());
		
		Button btEdit = (Button) findViewById(R.id.btn_bookmark_edit);
		Button btClose = (Button) findViewById(R.id.btn_bookmark_close);
		lvBookmark = (ListView) findViewById(R.id.lv_bookmark_list);
		lvTourBookmark = (ListView) findViewById(R.id.lv_bookmark_tour_list);
		Button btSelectDel = (Button) findViewById(R.id.btn_select_bookmark_del);
		Button btAllDel = (Button) findViewById(R.id.btn_all_bookmark_del);
		
		// The edit bar is INVISIBLE rather than GONE, so it keeps its layout space while the list
		// bar shows.
		ll_list_bottom.setVisibility(View.VISIBLE);
		ll_edit_bottom.setVisibility(View.INVISIBLE);
		strOk = getResources().getString(R.string.confirm);
		strCancel = getResources().getString(R.string.cancel);
		strNotice = getResources().getString(R.string.notice);
		llNoResult = (LinearLayout) findViewById(R.id.ll_no_result);

		tapStation = (TextView) findViewById(R.id.btn_bookmark_station);
		tapTour = (TextView) findViewById(R.id.btn_bookmark_tour);
		
		btClose.setOnClickListener(this);
		btEdit.setOnClickListener(this);
		btSelectDel.setOnClickListener(this);
		btAllDel.setOnClickListener(this);
		tapStation.setOnClickListener(this);
		tapTour.setOnClickListener(this);

		// The "hotplace" extra opens the tour tab; without network only a toast appears, no list
		// is loaded, yet isTourBookmarkMode stays true, so the edit button checks the still-empty
		// tourBookmarks.
		isTourBookmarkMode = getIntent().getBooleanExtra("hotplace", false);
		if(isTourBookmarkMode){
			// Selected tab gets the highlight drawable and white text; background 0 clears the
			// other tab. onClick repeats the same styling.
			tapTour.setBackgroundResource(R.drawable.bookmark_menu_select);
			tapTour.setTextColor(0xffffffff);
			tapStation.setBackgroundResource(0);
			tapStation.setTextColor(0xff5b6da6);
			if(NetworkUtil.IsAliveNetwork(this)){
				setBookMarkTour();	
            }else{
            	Toast.makeText(this, R.string.bookmark_notice, Toast.LENGTH_SHORT).show();
            }
			
		}else{
			tapStation.setBackgroundResource(R.drawable.bookmark_menu_select);
			tapStation.setTextColor(0xffffffff);
			tapTour.setBackgroundResource(0);
			tapTour.setTextColor(0xff5b6da6);
			setBookMarkStation();	
		}
	}
	
	/**
	 * Rebuilds the bookmark field as a new list, wrapping each station as Bookmark(station, null)
	 * and each route as Bookmark(null, route), so exactly one side is non-null. With 2 stations
	 * and 1 route, positions 0 and 1 are stations and 2 is the route. Because the field is
	 * replaced, callers must give the new list to the adapter, either by building a new one or
	 * through updateBookmarkItem.
	 */
	private void getBookmarkList()  throws NullPointerException{
		bookmark = new ArrayList<Bookmark>();
		list = StationSQLOperator.get(BookMarkDetailActivity.this)
				.findByBookMark();
		for (int i = 0; i < list.size(); i++) {
			bookmark.add(new Bookmark(list.get(i), null));
		}
		blist = BookmarkSQLOperator.get(BookMarkDetailActivity.this)
				.getBookmark();
		for (int i = 0; i < blist.size(); i++) {
			bookmark.add(new Bookmark(null, blist.get(i)));
		}
	}
	// 즐겨찾기 리스트 세팅
	private void setBookMarkStation() {
		// Reloads from the databases each time the station tab is chosen, and builds a fresh
		// adapter on the new list.
		isTourBookmarkMode = false;
		lvBookmark.setVisibility(View.VISIBLE);
		lvTourBookmark.setVisibility(View.GONE);
		try{
			getBookmarkList();
		}catch(NullPointerException e){}
		adapter = new BookmarkListAdapter(BookMarkDetailActivity.this, bookmark);
		lvBookmark.setAdapter(adapter);
		lvBookmark.setItemsCanFocus(false);
		lvBookmark.setClickable(false);
		lvBookmark.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// A station returns its id under "station_name" with RESULT_CODE_SELECT_SINGLE. A
				// route first computes the least-transfer result into SystemConst.result for its
				// city and start/end codes, saves that city as the location, and returns the route
				// name under "code" with RESULT_CODE_FROM_BOOKMARK.
				Bookmark bookmark = (Bookmark) parent
						.getItemAtPosition(position);
				Intent intent = new Intent();
				if (bookmark.twoStation == null) {
					intent.putExtra("from_type", "bookmark");
					intent.putExtra("station_name", bookmark.oneStation.getStationid());
					setResult(Define.RESULT_CODE_SELECT_SINGLE, intent);
				}

				if (bookmark.oneStation == null) {
					LeastTransferUtil result = new LeastTransferUtil(
							BookMarkDetailActivity.this,
							bookmark.twoStation.getCity());
					SystemConst.result = result.getByStation(
							BookMarkDetailActivity.this,
							bookmark.twoStation.getCity(),
							bookmark.twoStation.getStartCode(),
							bookmark.twoStation.getEndCode());
					DataUtil.saveLocation(BookMarkDetailActivity.this,
							bookmark.twoStation.getCity());
					intent.putExtra("code", bookmark.twoStation.getName());
					setResult(Define.RESULT_CODE_FROM_BOOKMARK, intent);
				}
				finish();
			}

		});
		
		// The empty placeholder shows only when both the station and route sources are empty.
		if (list.size() == 0 && blist.size() == 0) {
			llNoResult.setVisibility(View.VISIBLE);
		} else {
			llNoResult.setVisibility(View.GONE);
		}
	}
	
	// 투어 즐겨찾기 리스트 세팅
	private void setBookMarkTour() {
		// The tab flag is set before the fetch starts, so edit and delete act on tour items even
		// while the request is still running.
		isTourBookmarkMode = true;
		lvBookmark.setVisibility(View.GONE);
		lvTourBookmark.setVisibility(View.VISIBLE);
		lvTourBookmark.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(BookMarkDetailActivity.this, DetailActivity.class);
				// The clicked row's product id is passed to DetailActivity under "pdId".
				intent.putExtra("pdId", ((HotPlaceProductDemo)parent.getItemAtPosition(position)).getId());
				startActivity(intent);
			}

		});
		
		new getTourBookmarkTask().execute();
	}
	
	class getTourBookmarkTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... arg0) {
			// The city comes from the saved location and the device from its Android id, so the
			// server returns the favorites for this device in the current city.
			String url = CommOpenAPI.HTTP + "/api/poi/favorites?nataionCd=KOR&cityCd="
					+ DataUtil.getLocation(BookMarkDetailActivity.this) + "&deviceId="
					+ CommOpenAPI.getAndroidID(BookMarkDetailActivity.this) + "&sortKey=4";
			String result = "";
			
			// On IOException result stays empty; onPostExecute then fails to parse it and leaves
			// tourBookmarks as it was.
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
				// An empty or malformed response throws JSONException, and a missing "body" is
				// skipped; both keep the previous tourBookmarks and adapter. Gson fills Bookmarks
				// by matching the body's "poiList" key to the field name.
				JSONObject body = new JSONObject(result).optJSONObject("body");
				if (body != null) {
					Gson gson = new Gson();
					tourBookmarks = gson.fromJson(body.toString(), Bookmarks.class);

					tourAdapter = new BookmarkTourAdapter(tourBookmarks.getPoiList());
					lvTourBookmark.setAdapter(tourAdapter);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// If poiList is still null, size() throws and the catch hides the placeholder. For a
			// body of {"poiList":[]} the list is empty and the placeholder shows.
			try{
				if (tourBookmarks.getPoiList().size() == 0) {
					llNoResult.setVisibility(View.VISIBLE);
				} else {
					llNoResult.setVisibility(View.GONE);
				}
			}catch(Exception e){
				llNoResult.setVisibility(View.GONE);
			}
		}
	}
	

	// 물리 backkey 컨트롤
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed in both cases. In edit mode it only leaves edit mode; otherwise it
		// closes, with result 129 when something was deleted.
		boolean bReturn = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(ll_edit_bottom.getVisibility() == View.VISIBLE){
				ll_list_bottom.setVisibility(View.VISIBLE);
				ll_edit_bottom.setVisibility(View.INVISIBLE);
				isEditMode = false;
				adapter.notifyDataSetChanged();
			}else{
				if(isChanged)
					setResult(129);
				finish();
			}
			bReturn = true;
			break;
		default:
			bReturn = super.onKeyDown(keyCode, event);
			break;
		}
		return bReturn;
	}

	// 수정 모드 컨트롤
	public void EditMode(boolean ok) {
		// Both adapters are notified because their getView reads isEditMode to show or hide each
		// row's checkbox.
		if(ok){
			ll_list_bottom.setVisibility(View.INVISIBLE);
			ll_edit_bottom.setVisibility(View.VISIBLE);
			isEditMode = true;
		}else{
			ll_list_bottom.setVisibility(View.VISIBLE);
			ll_edit_bottom.setVisibility(View.INVISIBLE);
			isEditMode = false;
		}
		adapter.notifyDataSetChanged();
		tourAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_bookmark_close:
			// In edit mode, close only leaves edit mode and keeps the screen open.
			if(isEditMode){
				EditMode(false);
			}else{
				if(isChanged)
					setResult(129);
				finish();	
			}
			break;
			
		case R.id.btn_bookmark_station:
			// Switching tabs always leaves edit mode first, so no checkboxes stay visible on the
			// new tab.
			EditMode(false);
			setBookMarkStation();
			tapStation.setBackgroundResource(R.drawable.bookmark_menu_select);
			tapStation.setTextColor(0xffffffff);
			tapTour.setBackgroundResource(0);
			tapTour.setTextColor(0xff5b6da6);
			break;
			
		case R.id.btn_bookmark_tour:
			EditMode(false);
			// The tour list is refetched each time its tab is picked. Without network the tab
			// styling and mode are not changed.
			if(NetworkUtil.IsAliveNetwork(BookMarkDetailActivity.this)){
				setBookMarkTour();
				tapTour.setBackgroundResource(R.drawable.bookmark_menu_select);
				tapTour.setTextColor(0xffffffff);
				tapStation.setBackgroundResource(0);
				tapStation.setTextColor(0xff5b6da6);
            }else{
            	Toast.makeText(BookMarkDetailActivity.this, R.string.bookmark_notice, Toast.LENGTH_SHORT).show();
            }
			break;
			
		case R.id.btn_bookmark_edit:
			if(isTourBookmarkMode){
				// 투어 목록을 아직 받지 못했으면 목록이 없다
				if(tourBookmarks.getPoiList() != null && tourBookmarks.getPoiList().size() > 0){
					EditMode(true);
				}else{
					dialog = mDialog.getNoticeDialog(R.string.notice, R.string.no_bookmark_tour);
					dialog.show();
				}
			}else{
				// Edit mode is entered only when the current tab has items; otherwise a notice
				// explains there is nothing to edit.
				if(bookmark.size() > 0){
					EditMode(true);
				}else{
					dialog = mDialog.getNoticeDialog(R.string.notice, R.string.no_bookmark);
					dialog.show();
				}	
			}
			
			break;
			
		case R.id.btn_select_bookmark_del:
			// At least one checked entry is needed before the confirmation dialog is offered.
			if(checkedMap == null || checkedMap.size() == 0){
				dialog = mDialog.getNoticeDialog(R.string.notice, R.string.bookmark_selectlist_empty_pop);
				dialog.show();
			}else{
				
				dialog = mDialog.getNoticeDialog(R.string.notice, R.string.bookmark_all_del_pop, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// checkedMap keys are station codes, route names and tour ids, and the
						// value type says which kind was checked: StationDTO for a station, the
						// route name String for a route, HotPlaceProductDemo for a tour item.
						Iterator<String> it = checkedMap.keySet().iterator();
						Log.i("zest", "click : " + isTourBookmarkMode);
						// The value type in checkedMap filters the entries, so items checked on
						// the other tab are skipped. rDemo is the instance tagged on the row from
						// poiList, so remove can find it by identity. The server delete runs
						// asynchronously, while the local list drops the item at once.
						if(isTourBookmarkMode){
							while(it.hasNext()){
								Object o = checkedMap.get(it.next());
								if(o instanceof HotPlaceProductDemo){
									HotPlaceProductDemo rDemo = (HotPlaceProductDemo) o;
									new DeleteBookmarkTask(BookMarkDetailActivity.this, rDemo.getId()).execute();
									tourBookmarks.getPoiList().remove(rDemo);
									isChanged = true;
								}
							}
							tourAdapter.notifyDataSetChanged();
							if (tourBookmarks.getPoiList().size() == 0) {
								llNoResult.setVisibility(View.VISIBLE);
							} else {
								llNoResult.setVisibility(View.GONE);
							}
						}else{
							while(it.hasNext()){
								Object o = checkedMap.get(it.next());
								// A station is unbookmarked by setting its bookmark value to -1
								// and writing the row back. A route is deleted by its name.
								if(o instanceof StationDTO){
									StationDTO sDemo = (StationDTO) o;
									sDemo.setBookmark(-1);
									StationSQLOperator.get(BookMarkDetailActivity.this).update(sDemo);
									isChanged = true;
								}else if(o instanceof String){
									String name = String.valueOf(o);
									BookmarkSQLOperator.get(BookMarkDetailActivity.this).deleteBookmark(name);
									isChanged = true;
								}
							}
							// The list is reloaded from the databases and not edited in place, and
							// the new list is swapped into the existing adapter.
							try{
								getBookmarkList();
							}catch(NullPointerException e){}
							adapter.updateBookmarkItem(bookmark);
						}
						EditMode(false);
						dialog.dismiss();
						Toast.makeText(BookMarkDetailActivity.this, R.string.bookmark_del_done, Toast.LENGTH_SHORT).show();
					}
				});
				dialog.show();
			}
			
			break;
		case R.id.btn_all_bookmark_del:
			dialog = mDialog.getNoticeDialog(R.string.notice, R.string.bookmark_all_del_pop, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// One delete task per tour item is queued before the local list is cleared, so
					// every id is read while the list is still full.
					if(isTourBookmarkMode){
						if(tourBookmarks != null){
							for(int i=0; i < tourBookmarks.getPoiList().size(); i++){
								new DeleteBookmarkTask(BookMarkDetailActivity.this, tourBookmarks.getPoiList().get(i).getId()).execute();
								isChanged = true;
							}
						}
						tourBookmarks.getPoiList().clear();
						tourAdapter.notifyDataSetChanged();
						if (tourBookmarks.getPoiList().size() == 0) {
							llNoResult.setVisibility(View.VISIBLE);
						} else {
							llNoResult.setVisibility(View.GONE);
						}
					}else{
						// Works from list and blist as last loaded: every station is set to -1 and
						// every route deleted by name, then the list is reloaded.
						for(int i=0; i<list.size(); i++){
							StationDTO sDemo = list.get(i);
							sDemo.setBookmark(-1);
							StationSQLOperator.get(BookMarkDetailActivity.this).update(sDemo);
							isChanged = true;
						}
						for(int i=0; i<blist.size(); i++){
							BookmarkSQLOperator.get(BookMarkDetailActivity.this).deleteBookmark(blist.get(i).getName());
							isChanged = true;
						}
						try{
							getBookmarkList();
						}catch(NullPointerException e){}
						adapter.updateBookmarkItem(bookmark);
					}
					EditMode(false);
					dialog.dismiss();
				}
			});
			dialog.show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Holds the latest parsed tour favorites. It starts with a null poiList and is replaced only
	 * when a fetched response has a "body".
	 */
	private Bookmarks tourBookmarks;
	
	/**
	 * Gson target for the response body; the field name poiList must match the JSON key.
	 */
	class Bookmarks {
		ArrayList<HotPlaceProductDemo> poiList;

		public ArrayList<HotPlaceProductDemo> getPoiList() {
			return poiList;
		}

		public void setPoiList(ArrayList<HotPlaceProductDemo> poiList) {
			this.poiList = poiList;
		}
		
	}

	/** 역 또는 경로 즐겨찾기 항목 클래스 */
	class Bookmark {

		private StationDTO oneStation;
		private BookmarkDemo twoStation;

		public Bookmark(StationDTO one, BookmarkDemo two) {
			oneStation = one;
			twoStation = two;
		}

	}

	/** 즐겨찾기 리스트 어댑터 클래스 */
	public class BookmarkListAdapter extends BaseAdapter {

		Context mContext;
		LayoutInflater Inflater;
		ArrayList<Bookmark> bookmarkItem;

		public BookmarkListAdapter(Context context,
				ArrayList<Bookmark> StationDemo) {
			super();
			this.mContext = context;
			this.bookmarkItem = StationDemo;
			Inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return bookmarkItem.size();
		}

		@Override
		public Object getItem(int position) {
			return bookmarkItem.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = Inflater.inflate(R.layout.bookmark_item, parent, false);
			}
			// The checkbox is unchecked before its tag changes, then tagged with the current item.
			// The new listener reads the tag, so a checked station stores its StationDTO under its
			// id, and a route stores its name under its name.
			final Bookmark item = bookmarkItem.get(position);
			CheckBox cb_station_selected = (CheckBox) view
					.findViewById(R.id.cb_bookmark_selected);
			cb_station_selected.setChecked(false);
			cb_station_selected.setTag(item);
			cb_station_selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					Bookmark bookmark = (Bookmark)buttonView.getTag();
					if(bookmark.twoStation == null){
						if(isChecked)
							checkedMap.put(bookmark.oneStation.getStationid(), bookmark.oneStation);
						else
							checkedMap.remove(bookmark.oneStation.getStationid());
					}
					if(bookmark.oneStation == null){
						if(isChecked)
							checkedMap.put(bookmark.twoStation.getName(), bookmark.twoStation.getName());
						else
							checkedMap.remove(bookmark.twoStation.getName());
					}
				}
			});
			if(!isEditMode){
				cb_station_selected.setVisibility(View.GONE);
			}else{
				cb_station_selected.setVisibility(View.VISIBLE);
			}
			
			TextView stationName = (TextView) view
					.findViewById(R.id.txt_bookmark_sname);

			LinearLayout iconBg = (LinearLayout) view
					.findViewById(R.id.ll_bookmark_sicon);

			TextView endName = (TextView) view
					.findViewById(R.id.txt_bookmark_ename);

			ImageView go = (ImageView) view.findViewById(R.id.iv_go);

			if (item.twoStation == null) {
				stationName.setText(item.oneStation.getName());
				// Recycled rows keep icons from their last binding, so the icon row is cleared
				// before new icons are added.
				iconBg.removeAllViews();
				endName.setVisibility(View.GONE);
				go.setVisibility(View.GONE);
				
				String[] exchangeLine;
				// A comma after the first character means several transfer lines; otherwise the
				// station's single line is used.
				if(item.oneStation.getCanTransfer().indexOf(",") > 0){
					exchangeLine = item.oneStation.getCanTransfer().split(",");
				}else{
					exchangeLine = new String[]{item.oneStation.getLine()};
				}
				
				String line = "";
				// bigyo is the first character of s, compared with the previous full entry. For
				// "1,2" both get icons; for "1,1x" the second is skipped, since its first
				// character equals the previous entry "1".
				for(String s:exchangeLine){
					String bigyo = s.substring(0, 1);
					if(!line.equals(bigyo)){
						line = s;
						ImageView icon = new ImageView(
								getApplicationContext());
						icon.setImageResource(LineDetailUtil.getLineIcon(line,true));
						icon.setPadding(0, 0, 10, 0);
						iconBg.addView(icon);
					}
				}
				
				
			}

			if (item.oneStation == null) {
				iconBg.removeAllViews();
				// The route name is split on its comma, giving a start id at index 0 and an end id
				// at index 1. Both are looked up to show station names, e.g. "A,B" shows the names
				// for A and B.
				String[] name = item.twoStation.getName().split(",");
				stationName
						.setText(StationSQLOperator.get(BookMarkDetailActivity.this)
								.getByStationID(name[0]).getName());
				endName.setVisibility(View.VISIBLE);
				endName.setText(StationSQLOperator
						.get(BookMarkDetailActivity.this).getByStationID(name[1])
						.getName());
				ImageView icon = new ImageView(getApplicationContext());
				icon.setImageResource(R.drawable.route_icon);
				icon.setPadding(0, 0, 10, 0);
				iconBg.addView(icon);
				go.setVisibility(View.VISIBLE);
			}

			return view;
		}
		
		/**
		 * Swaps in the list from getBookmarkList and redraws, keeping the same adapter on
		 * lvBookmark.
		 */
		public void updateBookmarkItem(ArrayList<Bookmark> items){
			this.bookmarkItem = items;
			notifyDataSetChanged();
		}

	}
	
	/** 투어 즐겨찾기 리스트 어댑터 클래스 */
	public class BookmarkTourAdapter extends BaseAdapter{
		ArrayList<HotPlaceProductDemo> list;
		
		public BookmarkTourAdapter(ArrayList<HotPlaceProductDemo> list) {
			super();
			this.list = list;
		}

		@Override
		public int getCount() {
			// Reads the list it was built with. Fetches and the delete handlers edit
			// tourBookmarks.getPoiList(), which is this same list after a successful fetch.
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
			final HotPlaceProductDemo demo = list.get(position);
			
			if (v == null) {
				v = LayoutInflater.from(BookMarkDetailActivity.this).inflate(R.layout.row_bookmark_tour, null);
			}
			CheckBox cbBookmark = (CheckBox) ViewHolder.get(v, R.id.cb_delete);
			// setChecked(false) runs before the new tag is set, so on a recycled row the old
			// listener removes the previously shown item from checkedMap. A rebind always starts
			// the row unchecked and unselected.
			cbBookmark.setChecked(false);
			cbBookmark.setTag(demo);
			ImageView ivThumb = (ImageView) ViewHolder.get(v, R.id.iv_thumb);
			ImageView ivType = ((ImageView) ViewHolder.get(v, R.id.iv_type));
			TextView tvTitle = (TextView) ViewHolder.get(v, R.id.tv_title);
			TextView tvContent = (TextView) ViewHolder.get(v, R.id.tv_content);

			// The thumbnail URL is shown through mLoader; the type icon comes from the item's view
			// type via CommonUtil.
			mLoader.displayImage(demo.getThumbImg(), ivThumb);
			tvTitle.setText(demo.getName());
			tvContent.setText(demo.getSummary());
			ivType.setBackgroundResource(CommonUtil.getImageTypeResource(demo.getViewType()));
			
			cbBookmark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					HotPlaceProductDemo bookmark = (HotPlaceProductDemo)buttonView.getTag();
					// Checked tour items are keyed by id with the item as value, which is what the
					// select-delete handler matches with instanceof.
					if(isChecked)
						checkedMap.put(bookmark.getId(), bookmark);
					else
						checkedMap.remove(bookmark.getId());
				}
			});
			if(!isEditMode){
				cbBookmark.setVisibility(View.GONE);
			}else{
				cbBookmark.setVisibility(View.VISIBLE);
			}
			return v;
		}
		
	}
}
