/*
 * Backs popup lists of ranked search results, optionally mixed with recommended links.
 * setSearchResultList stores the ranked list and the keyword. Its three-argument form also stores
 * links and makes getCount and getItem cover them as well. getView branches on the viewType fixed
 * at construction. Type 0 draws link rows first and numbered ranked rows after them. Types 1 and 2
 * draw only ranked rows, with a subway icon or a per-type icon, and type 2 also highlights the
 * keyword and adds a line icon for stations. Tapping the direction button logs analytics, posts
 * the chosen item through getSearchInsertKeyword, and opens RouteActivity with the item's name and
 * coordinates.
 */
package com.lordazo.subway.view.adapter.search;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.flurry.android.FlurryAgent;
import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.network.vo.SearchInfo;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.db.StationSQLOperator;
import com.lordazo.subway.util.etc.LogUtil;
import com.lordazo.subway.util.image.LineDetailUtil;
import com.lordazo.subway.view.activity.route.RouteActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchResultRankPopAdapter extends BaseAdapter {
	/**
	 * Set only by the constructor. getView declares a local of the same name from the parent,
	 * which shadows this field inside it.
	 */
	private Context context;
	/**
	 * Reassigned from the parent on every getView. The click listeners and the station-line lookup
	 * go through it.
	 */
	private Context mContext;
	private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
	private ArrayList<SearchInfo.Body.SearchList> rankList;
	private ArrayList<SearchInfo.Body.SearchRecommendList> linkList;
	private int viewType;
	private LayoutInflater inflater;
	private String keyword;
	/**
	 * "01" and "02" choose the searchType, action and analytics event on a direction click. Any
	 * other value sends empty strings and logs nothing.
	 */
	private String nowTabId;
	/**
	 * Set to true by the three-argument setter and never set back to false by the two-argument
	 * one.
	 */
	private boolean linkPage = false;

	public SearchResultRankPopAdapter(Context context, int viewType, String nowTabId) {
		super();
		this.context = context;
		this.viewType = viewType;
		this.inflater = LayoutInflater.from(context);
		viewBinderHelper.setOpenOnlyOne(true);
		this.nowTabId = nowTabId;
	}

	public void setSearchResultList(final ArrayList<SearchInfo.Body.SearchList> items, String keyword, final ArrayList<SearchInfo.Body.SearchRecommendList> items2){
		LogUtil.d("");
		this.rankList = items;
		this.keyword = keyword;
		this.linkList = items2;
		this.linkPage = true;
	}

	/**
	 * Leaves linkList and linkPage as they were, so links from an earlier three-argument call
	 * still count.
	 */
	public void setSearchResultList(final ArrayList<SearchInfo.Body.SearchList> items, String keyword){
		LogUtil.d("");
		this.rankList = items;
		this.keyword = keyword;
	}

	@Override
	public int getCount() {
		// With links enabled, 10 ranked items and 2 links give 12 rows.
		if(this.linkPage){
			return this.rankList.size() + this.linkList.size();
		} else {
			return this.rankList.size();
		}
	}

	@Override
	public Object getItem(int i) {
		// In this ordering the ranked items come first. With 10 ranked items, i = 11 maps to
		// linkList.get(1).
		if(this.linkPage){
			if(i < rankList.size()){
				return rankList.get(i);
			} else {
				return linkList.get(i - rankList.size());
			}
		} else {
			return rankList.get(i);
		}

	}

	@Override
	public long getItemId(int i) {
		return i ;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogUtil.d("");
		final Context context = parent.getContext();
		this.mContext = parent.getContext();
		String pdid = "";

		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.search_detail_item, parent, false);
		} else {
			view = convertView;
		}

		ImageView link = (ImageView) view.findViewById(R.id.iv_search_link);
		TextView listviewitem1 = (TextView) view.findViewById(R.id.tv_search_item_num);		// num
		TextView listviewitem2 = (TextView) view.findViewById(R.id.tv_search_item_name1);	// Name

		TextView ib_find_route = (TextView) view.findViewById(R.id.ib_find_route);
		Utils.textchangeRouteFind(this.mContext, ib_find_route);

		LinearLayout ll_search_item_1box = (LinearLayout) view.findViewById(R.id.ll_search_item_1box);
		// A recycled row may still hold a line icon added in the type "2" branch below. Clearing
		// it stops icons from piling up.
		ll_search_item_1box.removeAllViews();

		ImageView iv_search_item_searchicon = (ImageView) view.findViewById(R.id.iv_search_item_searchicon);

		// pos is the 1-based rank before links are subtracted.
		int pos = position + 1;

		if(viewType == 0){
			// recommended links come first, ranked items follow
			int i = 0;
			// i is always 0, so this test is position < linkList.size(). With 2 links, positions 0
			// and 1 draw link rows.
			if(i + position < linkList.size()){
				final SearchInfo.Body.SearchRecommendList item2 = linkList.get(position);
				link.setVisibility(View.VISIBLE);
				listviewitem1.setBackgroundResource(R.drawable.bg_oval_blue2);
				listviewitem1.setText("");
				listviewitem2.setText(item2.getRcName());
				ib_find_route.setVisibility(View.GONE);
				// Returning early skips binding a listener, so the hidden button keeps whatever
				// listener the recycled row last had.
				return view;
			}
			link.setVisibility(View.GONE);

			// Offsets past the link rows. With 2 links, position 2 reads rankList.get(0).
			final SearchInfo.Body.SearchList item = rankList.get(i + position - linkList.size());
			if(item.getType().contains("3")){
				ib_find_route.setVisibility(View.INVISIBLE);
			} else {
				ib_find_route.setVisibility(View.GONE);
			}
			LogUtil.d("getType:" + item.getType()
					+ "getPoi:" + item.getPoi()
					+ ", lngit:" + item.getLngit()
					+ ", latit:" + item.getLatit());

			LogUtil.d("rank:" + pos);

			ib_find_route.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String searchType = "";
					String action = "";
					if (nowTabId.equals("01")) {
						searchType = "0";
						action = "A2";
						//Flurry - index search
						FlurryAgent.logEvent("\ud1b5\ud569\uac80\uc0c9_\uc778\uae30\uac80\uc0c9\uc5b4\ud0ed_" + item.getPoi() + "_\uae38\ucc3e\uae30");
						TandDUtils.getInstance().sendTanDLog(new TanDInfo(
								"click", "search_ranking_direction"
						));

					} else if (nowTabId.equals("02")) {
						searchType = "1";
						action = "A4";
						//Flurry - subway search
						FlurryAgent.logEvent("\ud1b5\ud569\uac80\uc0c9_\uc778\uae30\uc9c0\ud558\ucca0\ud0ed_" + item.getPoi() + "_\uae38\ucc3e\uae30");
						TandDUtils.getInstance().sendTanDLog(new TanDInfo(
								"click", "search_ranking_direction"
						));

					}
					// The request is enqueued and both callbacks are empty. Its result and any
					// failure are ignored, and the route screen opens straight away without
					// waiting.
					RetrofitClient.get2().getSearchInsertKeyword(
							StaticValue.user_memberId,
							StaticValue.getLangSelCd(),
							"0",
							searchType,
							item.getType(),
							item.getConnType(),
							item.getPdId(),
							item.getPoi(),
							item.getAddr(),
							item.getLngit(),
							item.getLatit(),
							item.getArsID(),
							"2",
							action).enqueue(new Callback<BaseResponseInfo>() {


						@Override
						public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {
						}

						@Override
						public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
						}
					});



					// Hands the ranked item over as the route's end point, with its name and
					// longitude/latitude strings bundled under KEY_BUNDLE_DATA.
					Intent intent = new Intent(mContext, RouteActivity.class);
					Bundle bundle = new Bundle();

					bundle.putString("KEY_ROUTE_TYPE", "KEY_ROUTE_END");
					bundle.putString("KEY_ROUTE_SEARCH", item.getPoi());
					bundle.putString("KEY_ROUTE_LNG", item.getLngit());
					bundle.putString("KEY_ROUTE_LAT", item.getLatit());
					intent.putExtra("KEY_BUNDLE_DATA", bundle);
					mContext.startActivity(intent);
				}
			});

			listviewitem1.setVisibility(View.VISIBLE);

			listviewitem1.setBackgroundResource(R.drawable.bg_oval_blue2);
			// The number shown skips the link rows. With 2 links, position 2 gives pos 3 and shows
			// "1".
			listviewitem1.setText(Integer.toString(pos - linkList.size()));

			listviewitem2.setText("" + item.getPoi());

			iv_search_item_searchicon.setVisibility(View.INVISIBLE);
		} else {
			// For viewType other than 0, position indexes rankList directly and links are never
			// drawn.
			final SearchInfo.Body.SearchList item = rankList.get(position);
			if(item.getType().contains("3")){
				ib_find_route.setVisibility(View.INVISIBLE);
			} else {
				ib_find_route.setVisibility(View.GONE);
			}
			LogUtil.d("getType:" + item.getType()
					+ "getPoi:" + item.getPoi()
					+ ", lngit:" + item.getLngit()
					+ ", latit:" + item.getLatit());

			LogUtil.d("rank:" + pos);

			ib_find_route.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String searchType = "";
					String action = "";
					if (nowTabId.equals("01")) {
						searchType = "0";
						action = "A2";

						//Flurry - index search
						FlurryAgent.logEvent("\ud1b5\ud569\uac80\uc0c9_\uc778\uae30\uac80\uc0c9\uc5b4\ud0ed_" + item.getPoi() + "_\uae38\ucc3e\uae30");
						// This branch logs "search_subway_direction", while the viewType 0 branch
						// logs "search_ranking_direction" for the same tabs.
						TandDUtils.getInstance().sendTanDLog(new TanDInfo(
								"click", "search_subway_direction"
						));


					} else if (nowTabId.equals("02")) {
						searchType = "1";
						action = "A4";

						//Flurry - subway search
						FlurryAgent.logEvent("\ud1b5\ud569\uac80\uc0c9_\uc778\uae30\uc9c0\ud558\ucca0\ud0ed_" + item.getPoi() + "_\uae38\ucc3e\uae30");
						TandDUtils.getInstance().sendTanDLog(new TanDInfo(
								"click", "search_subway_direction"
						));


					}
					RetrofitClient.get2().getSearchInsertKeyword(
							StaticValue.user_memberId,
							StaticValue.getLangSelCd(),
							"0",
							searchType,
							item.getType(),
							item.getConnType(),
							item.getPdId(),
							item.getPoi(),
							item.getAddr(),
							item.getLngit(),
							item.getLatit(),
							item.getArsID(),
							"2",
							action).enqueue(new Callback<BaseResponseInfo>() {


						@Override
						public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {
						}

						@Override
						public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
						}
					});






					Intent intent = new Intent(mContext, RouteActivity.class);
					Bundle bundle = new Bundle();

					bundle.putString("KEY_ROUTE_TYPE", "KEY_ROUTE_END");
					bundle.putString("KEY_ROUTE_SEARCH", item.getPoi());
					bundle.putString("KEY_ROUTE_LNG", item.getLngit());
					bundle.putString("KEY_ROUTE_LAT", item.getLatit());
					intent.putExtra("KEY_BUNDLE_DATA", bundle);
					mContext.startActivity(intent);
				}
			});

			listviewitem1.setVisibility(View.VISIBLE);

			// Only 1 and 2 set the badge. Other viewType values leave whatever background the row
			// already had.
			if(this.viewType == 1){
				listviewitem1.setBackgroundResource(R.drawable.icon_subway);
				listviewitem1.setText("");
			}
			else if(this.viewType == 2){
				listviewitem1.setText("");

				switch(item.getType()){
					case "1":
						listviewitem1.setBackgroundResource(R.drawable.icon_bus_bookmark);
						// wrap the id in parentheses and put a dash in place of its third character
						pdid = "(" + item.getPdId() + ")";
						// For example, pdId "12345" becomes "(12-45)". Ids shorter than three
						// characters make substring throw.
						pdid = pdid.substring(0, 3) + "-" + pdid.substring(4);
						break;

					case "3":
						listviewitem1.setBackgroundResource(R.drawable.icon_bus_airport);
						break;

					case "0":
					case "4":
						listviewitem1.setBackgroundResource(R.drawable.icon_place);
						break;

					case "2":
						listviewitem1.setBackgroundResource(R.drawable.icon_subway);

						// line icon of the station, looked up by station id
						LogUtil.d("getLineNameByStaionID:" + StationSQLOperator.get(mContext).getLineNameByStaionID(item.getPdId()));
						// The station's line name comes from the local station database by pdId
						// and is then mapped to an icon resource.
						String strLine = StationSQLOperator.get(mContext).getLineNameByStaionID(item.getPdId());
						int lineIcon = LineDetailUtil.getLineIcon(strLine, true);
						// line icon added dynamically to the item box
						ImageView iv_line = new ImageView(context);
						iv_line.setBackgroundResource(lineIcon);
						// The icon is a 21dp square with a 3dp left margin. At densityDpi 480 that
						// is 63 by 63 px with a 9 px margin.
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(convertDpToPixel(21, context), convertDpToPixel(21, context));
						lp.leftMargin = convertDpToPixel(3, context);
						lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
						iv_line.setLayoutParams(lp);

						ll_search_item_1box.addView(iv_line);

						break;
					default :
						break;
				}
			}

			// Only viewType 2 highlights the search keyword inside the name plus the formatted id.
			if(this.viewType == 2)
				listviewitem2.setText(Utils.highlight(keyword, "" + item.getPoi() + pdid));
			else {
				listviewitem2.setText("" + item.getPoi() + pdid);
			}
			iv_search_item_searchicon.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	/**
	 * Scales by densityDpi/160 and truncates toward zero. For example, 21dp at 240 dpi gives 31.5,
	 * which becomes 31 px, and at 160 dpi it stays 21.
	 */
	private static int convertDpToPixel(float dp, Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		return (int) (dp * (metrics.densityDpi/160f));
	}
}
