/*
 * The route screen's list of recent start and end points, built entirely by
 * SearchResultHistoryPopAdapter. This class only supplies the history rows and the favourites to
 * compare them against.
 */
package com.lordazo.subway.view.adapter.route;

import android.content.Context;

import com.lordazo.subway.network.vo.FavoritesBothInfo;
import com.lordazo.subway.util.db.SearchHistorySQLOperator;
import com.lordazo.subway.view.adapter.search.SearchResultHistoryPopAdapter;

import java.util.ArrayList;

/**
 * The recent start and end points of the route search: the search history rows, with view type 1
 * for those among the favourites (their swipe menu removes the favourite) and 0 for the others.
 */
public class RouteSearchRecentAdapter extends SearchResultHistoryPopAdapter {

    public RouteSearchRecentAdapter(Context context, ArrayList<SearchHistorySQLOperator.HistoryInfo> historyInfoList,
                                    ArrayList<FavoritesBothInfo> favList) {
        super(context, 0);
        // A null favourites list is replaced by an empty one, so the parent never receives null.
        setSearchRecentList(historyInfoList, favList != null ? favList : new ArrayList<FavoritesBothInfo>());
    }
}
