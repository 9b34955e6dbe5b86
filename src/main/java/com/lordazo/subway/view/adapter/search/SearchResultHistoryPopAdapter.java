/*
 * Backs a popup list of search-history entries. Each row's badge icon is chosen from the entry's
 * type and from whether the entry's id equals the id of any favourite. setSearchRecentList has to
 * be called before the list is drawn, because getCount, getItemViewType and getView all read the
 * two lists it stores. getView fills a reused or newly inflated row and wires its direction button
 * to open RouteActivity with the entry's keyword and coordinates. getItemViewType returns 1 for
 * favourites and 0 otherwise, which fits the two types reported by getViewTypeCount.
 */
package com.lordazo.subway.view.adapter.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.network.vo.FavoritesBothInfo;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.db.SearchHistorySQLOperator;
import com.lordazo.subway.util.etc.LogUtil;
import com.lordazo.subway.view.activity.route.RouteActivity;

import java.util.ArrayList;

public class SearchResultHistoryPopAdapter extends BaseAdapter {
	private Context mContext;
	private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
	private int viewType;
	private LayoutInflater inflater;
	private ArrayList<SearchHistorySQLOperator.HistoryInfo> historyInfoList;
	private ArrayList<FavoritesBothInfo> mFavList;

	public SearchResultHistoryPopAdapter(Context context, int viewType) {
		this.mContext = context;
		this.viewType = viewType;
		this.inflater = LayoutInflater.from(context);
		viewBinderHelper.setOpenOnlyOne(true);
	}

	/**
	 * Both lists are kept by reference, not copied. Nothing here calls notifyDataSetChanged, so
	 * the caller has to trigger the redraw after replacing them.
	 */
	public void setSearchRecentList(final ArrayList<SearchHistorySQLOperator.HistoryInfo> historyInfoList, final ArrayList<FavoritesBothInfo> mFavList){
		this.mFavList = mFavList;
		this.historyInfoList = historyInfoList;
	}

	@Override
	public int getCount() {
		return this.historyInfoList.size() ;
	}

	@Override
	public int getItemViewType(int position) {
		// This is a linear scan of the favourites for every row, and it stops at the first id
		// match. With no favourites, every row is type 0.
		int returnValue = 0;

		for(int i = 0; i < this.mFavList.size(); i++){
			if(this.historyInfoList.get(position).getId().equals(this.mFavList.get(i).getFavoritesId())){
				returnValue = 1;
				break;
			}
		}

		return returnValue;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public Object getItem(int i) {
		return historyInfoList.get(i) ;
	}

	@Override
	public long getItemId(int i) {
		return i ;
	}

	/**
	 * Applies the same id match as getItemViewType, but to an item the caller already holds.
	 * getView uses it to pick the favourite or plain icon.
	 */
	public boolean isFav(SearchHistorySQLOperator.HistoryInfo mItem)
	{
		boolean mFav = false;

		for(int i = 0; i < this.mFavList.size(); i++){
			if(mItem.getId().equals(this.mFavList.get(i).getFavoritesId())){
				mFav = true;
				break;
			}
		}

		return mFav;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LogUtil.d("");
		// The context is taken from the parent on every bind, so drawable lookups and the later
		// startActivity use the list's own context.
		this.mContext = parent.getContext();
		String pdid = "";

		// Rows are recycled, so the visibility, text and background below are reassigned on each
		// bind rather than only when the row is inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_detail_item, parent, false);
		}

		TextView listviewitem1 = (TextView) convertView.findViewById(R.id.tv_search_item_num);
		TextView listviewitem2 = (TextView) convertView.findViewById(R.id.tv_search_item_name1);
		TextView ib_find_route = (TextView) convertView.findViewById(R.id.ib_find_route);

		Utils.textchangeRouteFind(mContext, ib_find_route);

		final SearchHistorySQLOperator.HistoryInfo item = this.historyInfoList.get(position);
		listviewitem1.setVisibility(View.VISIBLE);
		listviewitem1.setText("");
		LogUtil.d("type:" + item.getType() + ", lat:" + item.getLat());

		// Any type containing "3" gets INVISIBLE, which keeps the button's space in the layout.
		// Every other type gets GONE, which removes the space.
		if(item.getType().contains("3")){
			ib_find_route.setVisibility(View.INVISIBLE);
		} else {
			ib_find_route.setVisibility(View.GONE);
		}
		switch(item.getType()){
			case "1":
				if(isFav(item)){
					listviewitem1.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_bus_fav));
				} else {
					listviewitem1.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_bus_bookmark));
				}
				// wrap the id in parentheses and put a dash in place of its third character
				pdid = "(" + item.getId() + ")";
				// For example, id "12345" becomes "(12345)", then "(12" + "-" + "45)", giving
				// "(12-45)". Ids shorter than three characters make substring throw.
				pdid = pdid.substring(0, 3) + "-" + pdid.substring(4);
				break;

			case "2":
				if(isFav(item)){
					listviewitem1.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_subway_fav));
				} else {
					listviewitem1.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_subway));
				}
				break;

			// Type "3" shows the airport bus icon only for favourites and falls back to the plain
			// bus bookmark icon otherwise.
			case "3":
				if(isFav(item)){
					listviewitem1.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_bus_airport));
				} else {
					listviewitem1.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_bus_bookmark));
				}
				break;

			case "0":
			case "4":
				if(isFav(item)){
					listviewitem1.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_place_fav));
				} else {
					listviewitem1.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_place));
				}
				break;

			default:
				break;
		}
		// pdid is filled only for type "1", so the other types show just the keyword.
		listviewitem2.setText(item.getKeyword() + pdid);
		// The listener captures this row's final item and is replaced on every bind, so a recycled
		// row never opens the previous entry.
		ib_find_route.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TandDUtils.getInstance().sendTanDLog(new TanDInfo(
						"click", "search_history_direction"
				));
				// The history entry is handed over as the route's end point, with its keyword and
				// longitude/latitude strings bundled under KEY_BUNDLE_DATA.
				Intent intent = new Intent(mContext, RouteActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("KEY_ROUTE_TYPE", "KEY_ROUTE_END");
				bundle.putString("KEY_ROUTE_SEARCH", item.getKeyword());
				bundle.putString("KEY_ROUTE_LNG", item.getLng());
				bundle.putString("KEY_ROUTE_LAT", item.getLat());
				intent.putExtra("KEY_BUNDLE_DATA", bundle);
				mContext.startActivity(intent);
			}
		});

		return convertView ;
	}


}
