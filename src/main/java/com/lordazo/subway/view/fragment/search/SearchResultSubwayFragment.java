/*
 * Shows one list of search results in the route-search layout. Its loading overlay is hidden
 * because the results are already in hand when the page is made. The text view is set to the
 * no-result message and handed to the EmptyRecyclerView as its empty view.
 */
package com.lordazo.subway.view.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.network.vo.SearchInfo;
import com.lordazo.subway.util.widgets.EmptyRecyclerView;
import com.lordazo.subway.view.adapter.search.SearchResultRecyclerAdapter;

import java.util.ArrayList;

/**
 * One tab of the search results (tab type 0 stations, 2 places): the results of that type, or a
 * "no results" line.
 */
public class SearchResultSubwayFragment extends Fragment {
    /**
     * Defaults to empty, so a null list from newInstance still gives a working, empty page.
     */
    private ArrayList<SearchInfo.Body.SearchList> list = new ArrayList<>();

    public static SearchResultSubwayFragment newInstance(Context context, ArrayList<SearchInfo.Body.SearchList> list, int tabType) {
        SearchResultSubwayFragment fragment = new SearchResultSubwayFragment();
        if (list != null) {
            // The caller's list object itself is kept and given to the adapter.
            fragment.list = list;
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_route_search, container, false);
        view.findViewById(R.id.rel_loading).setVisibility(View.GONE);
        TextView empty = view.findViewById(R.id.text_empty);
        empty.setText(R.string.st_no_result_search_find);
        EmptyRecyclerView recyclerView = view.findViewById(R.id.frag_route_search_in);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setEmptyView(empty);
        recyclerView.setAdapter(new SearchResultRecyclerAdapter(getContext(), list));
        return view;
    }
}
