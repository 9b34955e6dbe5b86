/*
 * Feeds a ListView of place rows (thumbnail, rank badge, name, nearest station with summary,
 * distance and a find-route button) from one of two data sources chosen by the constructor. The
 * first constructor binds a list of RecommendSpotDTO. The second sets viewType and a tab id, and
 * then needs its hot-place list, plus an optional recommendation list, supplied through
 * setSearchRecommandHot before the list asks for a count. When viewType is 3, the tab is "03" and
 * a recommendation list is set, positions cover the recommendations first and the hot places after
 * them, and getCount, getItem and getView all apply that same offset. Each row's route button
 * opens RouteActivity through openRoute; for hot-place rows it first logs analytics events and
 * enqueues a server request.
 */
package com.lordazo.subway.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.poi.RecommendSpotDTO;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.network.vo.SearchHotPlaceListInfo;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.etc.LogUtil;
import com.lordazo.subway.view.activity.route.RouteActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendSpotAdapter extends BaseAdapter {
	DisplayImageOptions options;
	ImageLoader loader;
	private ArrayList<RecommendSpotDTO> mList;
	/**
	 * Constructor context, used to inflate rows and as Picasso's context for thumbnails.
	 */
	private Context mCtx;
	/**
	 * Replaced with the parent's context on every getView call, and used by openRoute and the
	 * route-button text helper, so it is only set once the first row has been bound.
	 */
	private Context mContext;
	/**
	 * 3 selects the hot-place lists; the first constructor leaves it at 0, which selects mList
	 * everywhere.
	 */
	private int viewType;

	public static class ViewHolder {
		public RoundedImageView ivThumb;
		public ImageView ivType,iv_ranking;
		public TextView tvTitle, tvContent, tvDistance, ib_find_route;
	}

	/**
	 * Both lists stay null until setSearchRecommandHot runs; in viewType 3 hotPlacelist must be
	 * set before getCount, while a null recommendation list just means only hot places are shown.
	 */
	ArrayList<SearchHotPlaceListInfo.Body.Hotplace> hotPlacelist;
	ArrayList<SearchHotPlaceListInfo.Body.SearchRecommendList> hotPlaceRecommendList;
	/**
	 * Compared with equals whenever viewType is 3, so it must be non-null then; "03" enables the
	 * recommendation prefix, and "04" and "05" choose other analytics codes in the click handlers.
	 */
	private String nowTabId;

	/**
	 * viewType stays 0 and nowTabId null here; every test on nowTabId sits behind viewType == 3,
	 * so this mode only ever reads mList.
	 */
	public RecommendSpotAdapter(Context ctx, ArrayList<RecommendSpotDTO> list, ImageLoader loader,
			DisplayImageOptions options) {
		mCtx = ctx;
		mList = list;
		this.loader = loader;
		this.options = options;
	}

	/**
	 * mList stays null with this constructor, so only viewType 3 has data to show, and
	 * hotPlacelist has to come from setSearchRecommandHot.
	 */
	public RecommendSpotAdapter(Context ctx, ImageLoader loader, DisplayImageOptions options,
			int viewType, String nowTabId) {
		mCtx = ctx;
		this.loader = loader;
		this.options = options;
		this.viewType = viewType;
		this.nowTabId = nowTabId;
	}

	/**
	 * Replaces the hot places and options but keeps any recommendation list set earlier, which
	 * therefore still prefixes the rows on tab "03"; nothing here calls notifyDataSetChanged.
	 */
	public void setSearchRecommandHot(ArrayList<SearchHotPlaceListInfo.Body.Hotplace> hotPlacelist,
			DisplayImageOptions options) {
		LogUtil.d("");
		this.hotPlacelist = hotPlacelist;
		this.options = options;
	}

	/**
	 * Sets all three at once; passing null for the recommendation list turns the prefix off.
	 */
	public void setSearchRecommandHot(ArrayList<SearchHotPlaceListInfo.Body.Hotplace> hotPlacelist,
			ArrayList<SearchHotPlaceListInfo.Body.SearchRecommendList> hotPlaceRecommendList,
			DisplayImageOptions options) {
		LogUtil.d("");
		this.hotPlacelist = hotPlacelist;
		this.options = options;
		this.hotPlaceRecommendList = hotPlaceRecommendList;
	}

	@Override
	public int getCount() {
		// With tab "03", 2 recommendations and 10 hot places the count is 12; on any other tab a
		// recommendation list is ignored even when set.
		if (viewType == 3) {
			if (nowTabId.equals("03") && hotPlaceRecommendList != null) {
				return hotPlacelist.size() + hotPlaceRecommendList.size();
			} else {
				return hotPlacelist.size();
			}
		} else {
			return mList.size();
		}
	}

	@Override
	public Object getItem(int position) {
		if (viewType == 3&&nowTabId.equals("03")) {
			// recommended items come first, followed by the hot places
			if (hotPlaceRecommendList != null) {
				if (position < hotPlaceRecommendList.size()) {
					return hotPlaceRecommendList.get(position);
				} else {
					// With 3 recommendations, position 5 maps to hot place index 5 - 3 = 2.
					return hotPlacelist.get(position - hotPlaceRecommendList.size());
				}
			} else {
				return hotPlacelist.get(position);
			}
		} else if (viewType == 3) {
			return hotPlacelist.get(position);
		} else {
		return mList.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Every position reports type 0, so all recycled rows share one layout and holder.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Refreshed on each bind so openRoute starts the activity from the context of the list
		// currently showing the row.
		mContext = parent.getContext();
		View row = convertView;

		// A recycled row already carries its ViewHolder in its tag, so findViewById runs only when
		// a row is first inflated.
		if (convertView == null) {
			// Inflated with no parent, so layout params on the layout's root are not applied by
			// this call.
			row = LayoutInflater.from(mCtx).inflate(R.layout.row_recommend_spot, null);

			holder = new ViewHolder();
			holder.ivThumb = (RoundedImageView) row.findViewById(R.id.iv_thumb);

			holder.ivType = (ImageView) row.findViewById(R.id.iv_type);
			holder.iv_ranking = (ImageView) row.findViewById(R.id.iv_ranking);
			holder.tvTitle = (TextView) row.findViewById(R.id.tv_title);
			holder.tvContent = (TextView) row.findViewById(R.id.tv_content);
			holder.tvDistance = (TextView) row.findViewById(R.id.tv_distance);
			holder.ib_find_route = (TextView) row.findViewById(R.id.ib_find_route);
			Utils.textchangeRouteFind(mContext, holder.ib_find_route);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}
		// recommended items show the recommendation icon, the following ten places a rank badge
		if (viewType == 3&&nowTabId.equals("03") && hotPlaceRecommendList != null) {		
			// With 2 recommendations, positions 0 and 1 get the icon, 2 gets rank_1, 11 gets
			// rank_10, and 12 onward are cleared with 0 so a recycled row loses the badge it
			// showed before.
			if (position < hotPlaceRecommendList.size()) {
				holder.iv_ranking.setBackgroundResource(Utils.getDrawableId("icon_recommendation"));
			} else if (position == hotPlaceRecommendList.size() + 0 ) {
				holder.iv_ranking.setBackgroundResource(Utils.getDrawableId("rank_1"));
			} else if (position == hotPlaceRecommendList.size() + 1 ) {
				holder.iv_ranking.setBackgroundResource(Utils.getDrawableId("rank_2"));
			} else if (position == hotPlaceRecommendList.size() + 2 ) {
				holder.iv_ranking.setBackgroundResource(Utils.getDrawableId("rank_3"));
			} else if (position == hotPlaceRecommendList.size() + 3 ) {
				holder.iv_ranking.setBackgroundResource(Utils.getDrawableId("rank_4"));
			} else if (position == hotPlaceRecommendList.size() + 4 ) {
				holder.iv_ranking.setBackgroundResource(Utils.getDrawableId("rank_5"));
			} else if (position == hotPlaceRecommendList.size() + 5 ) {
				holder.iv_ranking.setBackgroundResource(Utils.getDrawableId("rank_6"));
			} else if (position == hotPlaceRecommendList.size() + 6 ) {
				holder.iv_ranking.setBackgroundResource(Utils.getDrawableId("rank_7"));
			} else if (position == hotPlaceRecommendList.size() + 7 ) {
				holder.iv_ranking.setBackgroundResource(Utils.getDrawableId("rank_8"));
			} else if (position == hotPlaceRecommendList.size() + 8 ) {
				holder.iv_ranking.setBackgroundResource(Utils.getDrawableId("rank_9"));
			} else if (position == hotPlaceRecommendList.size() + 9 ) {
				holder.iv_ranking.setBackgroundResource(Utils.getDrawableId("rank_10"));
			} else {
				holder.iv_ranking.setBackgroundResource(0);
			}
		} else {
			// Without the prefix, positions 0 to 9 get rank_1 to rank_10 in order and later rows
			// are cleared.
			if (position == 0) {
				holder.iv_ranking.setBackgroundResource(Utils.getDrawableId("rank_1"));
			} else if (position == 1) {
				holder.iv_ranking.setBackgroundResource(Utils.getDrawableId("rank_2"));
			} else if (position == 2) {
				holder.iv_ranking.setBackgroundResource(Utils.getDrawableId("rank_3"));
			} else if (position == 3) {
				holder.iv_ranking.setBackgroundResource(Utils.getDrawableId("rank_4"));
			} else if (position == 4) {
				holder.iv_ranking.setBackgroundResource(Utils.getDrawableId("rank_5"));
			} else if (position == 5) {
				holder.iv_ranking.setBackgroundResource(Utils.getDrawableId("rank_6"));
			} else if (position == 6) {
				holder.iv_ranking.setBackgroundResource(Utils.getDrawableId("rank_7"));
			} else if (position == 7) {
				holder.iv_ranking.setBackgroundResource(Utils.getDrawableId("rank_8"));
			} else if (position == 8) {
				holder.iv_ranking.setBackgroundResource(Utils.getDrawableId("rank_9"));
			} else if (position == 9) {
				holder.iv_ranking.setBackgroundResource(Utils.getDrawableId("rank_10"));
			} else {
				holder.iv_ranking.setBackgroundResource(0);
			}
		}
		
		if (viewType == 3&&nowTabId.equals("03") && hotPlaceRecommendList != null) {		
			if (position < hotPlaceRecommendList.size()) {
			final SearchHotPlaceListInfo.Body.SearchRecommendList item = hotPlaceRecommendList.get(position);
			// A blank thumbnail string is turned into null because Picasso rejects an empty path,
			// so getThumbImg must not return null; a failed load leaves a transparent colour.
			Picasso.with(mCtx).load((item.getThumbImg().isEmpty()) ? null : item.getThumbImg()).error(R.color.transparent).into(holder.ivThumb);
			holder.ib_find_route.setTag(position);
			Utils.textchangeRouteFind(mContext, holder.ib_find_route);
			// A new listener is attached on every bind, so a recycled row acts on the item
			// captured here rather than on the one it showed earlier.
			holder.ib_find_route.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String Type="";
					String menuCode="";
					// Maps the tab to a Type and menu code for the request and names the Flurry
					// and TanD events; in this branch the tab is always "03", since the branch
					// requires it.
					if(nowTabId.equals("03")){
						Type="2";
						menuCode="A6";
						FlurryAgent.logEvent("통합검색_인기지역탭_"+item.getName()+"_길찾기");
						TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "search_hotplace_direction"));
					}else if(nowTabId.equals("04")){
						Type="3";
						menuCode="A8";
						FlurryAgent.logEvent("통합검색_장소탭_"+item.getName()+"_길찾기");
						TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "search_travel_direction"));
					}else if(nowTabId.equals("05")){
						Type="4";
						menuCode="AA";
						FlurryAgent.logEvent("통합검색_맛집탭_"+item.getName()+"_길찾기");
						TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "search_restaurant_direction"));
					}
					// The request is only enqueued, and both callbacks are empty, so success and
					// failure are ignored and openRoute runs at once without waiting for a reply.
					RetrofitClient.get2().getSearchInsertKeyword(StaticValue.user_memberId, StaticValue.getLangSelCd(), "0",
							Type, "0", "3", item.getId(), item.getName(), "", item.getLngit(), item.getLatit(), "",
							"2", menuCode).enqueue(new Callback<BaseResponseInfo>() {
						@Override
						public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {
						}

						@Override
						public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
						}
					});
					// Passes the recommendation's own name and string coordinates as the route
					// destination.
					openRoute(item.getName(), item.getLngit(), item.getLatit());
				}
			});
			holder.ib_find_route.setTag(position);
			Utils.textchangeRouteFind(mContext, holder.ib_find_route);
				holder.tvTitle.setText(item.getName());
				// The station name is wrapped in a blue font tag and the summary follows it after
				// a space.
				holder.tvContent.setText(Html.fromHtml(
						"<font color='#1c86e8'>" + item.getNearStationName() + " </font>" + item.getSummary()));
				// With no current location the distance is shown as a dash; otherwise Utils.conv
				// formats the item's distance.
				if(StaticValue.myLocation==null){
					holder.tvDistance.setText("  -");
				}else{
					holder.tvDistance.setText(" " + Utils.conv(item.getDistance()));
				}
			} else {
				// The recommendation count is subtracted from the position here, just as in
				// getItem, so the first hot place gets rank_1.
				final SearchHotPlaceListInfo.Body.Hotplace item = hotPlacelist
						.get(position - hotPlaceRecommendList.size() );
						Picasso.with(mCtx).load((item.getThumbImg().isEmpty())?null:item.getThumbImg())
								.error(R.color.transparent).into(holder.ivThumb);
						// The tag holds the hot-place index, not the list position.
						holder.ib_find_route.setTag(position - hotPlaceRecommendList.size() );
						Utils.textchangeRouteFind(mContext, holder.ib_find_route);
						holder.ib_find_route.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								String Type="";
								String menuCode="";
								// Same tab mapping as the recommendation rows; this branch is also
								// only reached on tab "03".
								if(nowTabId.equals("03")){
									Type="2";
									menuCode="A6";
									FlurryAgent.logEvent("통합검색_인기지역탭_"+item.getName()+"_길찾기");
									TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "search_hotplace_direction"));
								}else if(nowTabId.equals("04")){
									Type="3";
									menuCode="A8";
									FlurryAgent.logEvent("통합검색_장소탭_"+item.getName()+"_길찾기");
									TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "search_travel_direction"));
								}else if(nowTabId.equals("05")){
									Type="4";
									menuCode="AA";
									FlurryAgent.logEvent("통합검색_맛집탭_"+item.getName()+"_길찾기");
									TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "search_restaurant_direction"));
								}
								RetrofitClient.get2().getSearchInsertKeyword(StaticValue.user_memberId, StaticValue.getLangSelCd(), "0",
										Type, "0", "3", item.getId(), item.getName(), "", item.getLngit(), item.getLatit(), "",
										"2", menuCode).enqueue(new Callback<BaseResponseInfo>() {
									@Override
									public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {
									}

									@Override
									public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
									}
								});
								openRoute(item.getName(), item.getLngit(), item.getLatit());
							}
						});
						holder.ib_find_route.setTag(position - hotPlaceRecommendList.size());
						Utils.textchangeRouteFind(mContext, holder.ib_find_route);
						holder.tvTitle.setText(item.getName());

						holder.tvContent.setText(Html.fromHtml(
								"<font color='#1c86e8'>" + item.getNearStationName() + " </font>" + item.getSummary()));

						if(StaticValue.myLocation==null){
							holder.tvDistance.setText("  -");
						}else{
							holder.tvDistance.setText(" " + Utils.conv(item.getDistance()));
						}
				}
			} else if (viewType == 3) {
			// Plain hot-place mode, for tabs other than "03" or for tab "03" with no
			// recommendation list; the position indexes hotPlacelist directly.
			final SearchHotPlaceListInfo.Body.Hotplace item = hotPlacelist
						.get(position);
				Picasso.with(mCtx).load((item.getThumbImg().isEmpty())?null:item.getThumbImg())
						.error(R.color.transparent).into(holder.ivThumb);
				holder.ib_find_route.setTag(position);
				Utils.textchangeRouteFind(mContext, holder.ib_find_route);
				holder.ib_find_route.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String Type="";
						String menuCode="";
						// Tabs "04" and "05" reach only this handler with their own Type and menu
						// code; any other tab sends both as empty strings and logs no event.
						if(nowTabId.equals("03")){
							Type="2";
							menuCode="A6";
							FlurryAgent.logEvent("통합검색_인기지역탭_"+item.getName()+"_길찾기");
							TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "search_hotplace_direction"));
						}else if(nowTabId.equals("04")){
							Type="3";
							menuCode="A8";
							FlurryAgent.logEvent("통합검색_장소탭_"+item.getName()+"_길찾기");
							TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "search_travel_direction"));
						}else if(nowTabId.equals("05")){
							Type="4";
							menuCode="AA";
							FlurryAgent.logEvent("통합검색_맛집탭_"+item.getName()+"_길찾기");
							TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "search_restaurant_direction"));
						}
						RetrofitClient.get2().getSearchInsertKeyword(StaticValue.user_memberId, StaticValue.getLangSelCd(), "0",
								Type, "0", "3", item.getId(), item.getName(), "", item.getLngit(), item.getLatit(), "",
								"2", menuCode).enqueue(new Callback<BaseResponseInfo>() {
							@Override
							public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {
							}

							@Override
							public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
							}
						});
						openRoute(item.getName(), item.getLngit(), item.getLatit());
					}
				});
				holder.ib_find_route.setTag(position);
				Utils.textchangeRouteFind(mContext, holder.ib_find_route);
				holder.tvTitle.setText(item.getName());

				holder.tvContent.setText(Html.fromHtml(
						"<font color='#1c86e8'>" + item.getNearStationName() + " </font>" + item.getSummary()));
				if(StaticValue.myLocation==null){
					holder.tvDistance.setText("  -");
				}else{
					holder.tvDistance.setText(" " + Utils.conv(item.getDistance()));
				}
		
		} else {
			// The first constructor's RecommendSpotDTO rows, bound like the hot places.
			final RecommendSpotDTO item = mList.get(position);
			// Thumbnail handling matches the hot-place rows: a blank URL becomes null and errors
			// show transparent.
			Picasso.with(mCtx).load((item.getThumbImg().isEmpty())?null:item.getThumbImg())
					.error(R.color.transparent).into(holder.ivThumb);
			// Rows from mList only open the route screen; no analytics event or server request is
			// sent.
			holder.ib_find_route.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openRoute(item.getName(), item.getLngit(), item.getLatit());
				}
			});
			holder.tvTitle.setText(item.getName());
			holder.tvContent.setText(Html.fromHtml(
					"<font color='#1c86e8'>" + item.getNearStationName() + " </font>" + item.getSummary()));
			// The same dash-or-distance rule applies here, based on StaticValue.myLocation.
			if(StaticValue.myLocation==null){
				holder.tvDistance.setText("  -");
			}else{
				holder.tvDistance.setText(" " + Utils.conv(item.getDistance()));
			}
		}
		return row;
	}

	/** Opens the route screen with the place as its destination, by name and string coordinates. */
	private void openRoute(String name, String lng, String lat) {
		// Built from mContext, the parent's context captured in getView, so this relies on a row
		// having been bound first.
		Intent intentRoute = new Intent(mContext,
				RouteActivity.class);
		Bundle bundleRoute = new Bundle();
		// The place goes into a nested Bundle stored under KEY_BUNDLE_DATA rather than into
		// top-level extras, with longitude and latitude kept as the strings the place objects
		// return.
		bundleRoute.putString("KEY_ROUTE_TYPE", "KEY_ROUTE_END");
		bundleRoute.putString("KEY_ROUTE_SEARCH", name);
		bundleRoute.putString("KEY_ROUTE_LNG", lng);
		bundleRoute.putString("KEY_ROUTE_LAT", lat);
		intentRoute.putExtra("KEY_BUNDLE_DATA", bundleRoute);
		mContext.startActivity(intentRoute);
	}
}
