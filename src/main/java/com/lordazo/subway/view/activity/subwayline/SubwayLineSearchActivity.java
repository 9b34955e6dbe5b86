/*
 * onCreate binds the views, creates the presenter, sets up the input listeners and then asks for
 * recommendations. Their answer fills the popular-station and keyword lists, after which the
 * popular tab is drawn. Typing replaces the tab lists with stations matched by name, and clearing
 * the input brings the tab lists back. nowTabId and the recommendation lists are shared between
 * the click handlers and the presenter callbacks. lv_search_list is reused by three tabs, each of
 * which resets its adapter and click listener.
 */
package com.lordazo.subway.view.activity.subwayline;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.Define;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.poi.RecommendSpotDTO;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.model.dto.subway.SubwaySearchDTO;
import com.lordazo.subway.util.db.StationSQLOperator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Station search of the subway map (request 104). The typed name lists matching stations of the
 * current city; four tabs offer recommended keywords, recommended places, popular stations and
 * stations near the user. A chosen station goes back with result code 10, the caller's
 * "from_type" ("start", "end" or "station") and its name as "station_name".
 */
public class SubwayLineSearchActivity extends FragmentActivity implements SubwayLineSearchContract.View {

    /**
     * Bound by ButterKnife.bind in onCreate; none of these may be used before that call.
     */
    @BindView(R.id.ll_near_empty) LinearLayout nearEmptyParentView;
    @BindView(R.id.ll_container_reco_word) LinearLayout containerWordParentView;
    @BindView(R.id.rl_search_empty) RelativeLayout searchEmptyParentView;
    @BindView(R.id.rl_advise_keyword) RelativeLayout adviseKeywordParentView;
    @BindView(R.id.rl_advise_hotplace) RelativeLayout adviseHotplaceParentView;
    @BindView(R.id.rl_popular_station) RelativeLayout popularStationParentView;
    @BindView(R.id.rl_near_station) RelativeLayout nearStationParentView;
    @BindView(R.id.sv_reco_word) ScrollView svRecoWord;
    @BindView(R.id.lv_search_auto_list) ListView lv_search_auto_list;
    @BindView(R.id.lv_search_list) ListView lv_search_list;
    @BindView(R.id.et_search_input) EditText et_input;
    @BindView(R.id.iv_search_deatil_close) ImageView iv_txt_clear;

    /** Counted within 1 km of the user for the near tab. */
    private static final double NEAR_DISTANCE = 1000;

    private SubwayLineSearchPresenter presenter;
    /**
     * Copied from the launching intent and returned unchanged with the chosen station, so the
     * caller can match the result to its request.
     */
    private String from_type;
    /** "01" keywords, "02" places, "03" popular stations, "04" near stations. */
    private String nowTabId = "03";

    /**
     * Station ids from the recommend answer; popularStationView resolves each one to a station.
     */
    private ArrayList<Integer> popularStationList = new ArrayList<>();
    private ArrayList<String> recommendKeywordList = new ArrayList<>();
    /**
     * Korean forms of recommendKeywordList, matched by index and used in click logs; a missing
     * entry falls back to the shown word.
     */
    private ArrayList<String> recommendKeywordListKor = new ArrayList<>();
    /**
     * The stations behind the auto list's rows. It is replaced on every edit, so a row position
     * always indexes the list the adapter was built from.
     */
    private List<StationDTO> autoStations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subwayline_search);
        ButterKnife.bind(this);

        // getStringExtra gives null when the caller sent no from_type, and that null is returned
        // in the result as is.
        from_type = getIntent().getStringExtra("from_type");
        presenter = new SubwayLineSearchPresenter(this);
        // Must come before callSearchRecommendAPI below, which needs the presenter's setup.
        presenter.onStartPresenter();
        initView();
        // The answer arrives through completeSearchRecommend or completeSearchRecommendFail, and
        // both of them draw the popular tab.
        presenter.callSearchRecommendAPI();
    }

    @Override
    public void initView() {
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including setText from a keyword tap or the clear button, re-runs
                // the search; trim makes an input of only spaces count as empty.
                showAutoList(s.toString().trim());
            }
        });
        lv_search_auto_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The station's Korean name is logged as a typed keyword, while the row shows
                // getName.
                sendClickValue("03", autoStations.get(position).getKorean());
                // Only the station is set; moveSubwayLine reads nothing else from the DTO.
                moveSubwayLine(new SubwaySearchDTO(autoStations.get(position), null, null));
            }
        });
        // Starts with empty input, which hides the auto list and draws the tabs with nowTabId
        // "03".
        showAutoList("");
    }

    /**
     * Lists the stations whose name matches the input. An empty input shows the tabs again.
     */
    private void showAutoList(String text) {
        // The clear button shows only while there is text.
        iv_txt_clear.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
        if (text.length() == 0) {
            lv_search_auto_list.setVisibility(View.GONE);
            searchEmptyParentView.setVisibility(View.GONE);
            setTabView();
            return;
        }
        // The language argument is StaticValue.language plus one, the same offset used when a
        // recommended place is resolved to its station.
        autoStations = presenter.callFindByNameListDATA(text, StaticValue.language + 1);
        lv_search_auto_list.setAdapter(names(autoStations));
        // Exactly one of the list and the empty view shows; input with no match hides the list and
        // shows searchEmptyParentView.
        lv_search_auto_list.setVisibility(autoStations.isEmpty() ? View.GONE : View.VISIBLE);
        searchEmptyParentView.setVisibility(autoStations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * One row per station from getName, in list order, so row positions match the indexes of the
     * given list.
     */
    private ArrayAdapter<String> names(List<StationDTO> stations) {
        ArrayList<String> names = new ArrayList<>();
        for (StationDTO station : stations) {
            names.add(station.getName());
        }
        return new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
    }

    /**
     * Shows the list of the selected tab and marks its title.
     */
    @Override
    public void setTabView() {
        // The array order matches the tab ids: index i is tab "0" + (i + 1), so index 2 is "03".
        RelativeLayout[] tabs = {adviseKeywordParentView, adviseHotplaceParentView, popularStationParentView, nearStationParentView};
        for (int i = 0; i < tabs.length; i++) {
            // Only the selected tab gets the blue background and the rest are cleared, so a switch
            // needs no memory of the old tab.
            tabs[i].setBackgroundColor(nowTabId.equals("0" + (i + 1)) ? Color.parseColor("#1c86e8") : Color.TRANSPARENT);
        }
        // While there is text, both tab lists stay hidden and the auto list has the screen.
        boolean typing = et_input.getText().length() > 0;
        // The keyword tab shows its rows in the scroll view; the other three tabs share
        // lv_search_list.
        svRecoWord.setVisibility(!typing && nowTabId.equals("01") ? View.VISIBLE : View.GONE);
        lv_search_list.setVisibility(!typing && !nowTabId.equals("01") ? View.VISIBLE : View.GONE);
        // The empty view is only hidden here; each tab's own code shows it when its list turns out
        // empty.
        if (typing) {
            nearEmptyParentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickTap(View v) {
        // The keyword and popular tabs set nowTabId inside their own methods; the places and near
        // tabs set it here. The places tab is drawn when completeRecommendTour answers.
        switch (v.getId()) {
            case R.id.rl_advise_keyword:
                adviceKeywordView();
                break;
            case R.id.rl_advise_hotplace:
                nowTabId = "02";
                presenter.callRecommendTourAPI();
                break;
            case R.id.rl_popular_station:
                popularStationView();
                break;
            case R.id.rl_near_station:
                nowTabId = "04";
                setRecommendListView();
                break;
        }
        // Logged after the switch, so the id is that of the newly chosen tab.
        sendClickValue("01", nowTabId);
        // Redraws for the places and near tabs, whose branches do not; for the other two it
        // repeats the call they already made.
        setTabView();
    }

    /**
     * The stations of the near tab: those of the current city within 1 km of the user, nearest
     * first. Without a known position the empty view shows instead.
     */
    @Override
    public void setRecommendListView() {
        final ArrayList<StationDTO> near = new ArrayList<>();
        // Every station is read from the database on each call and filtered in memory.
        List<StationDTO> all = StationSQLOperator.get(this).findAll();
        // A null station list is treated like an unknown position.
        if (StaticValue.myLocation != null && all != null) {
            final double lat = StaticValue.myLocation.getLatitude();
            final double lng = StaticValue.myLocation.getLongitude();
            for (StationDTO station : all) {
                // A station counts when it is in StaticValue.location's city, has coordinates and
                // lies from 0 to 1000 m away. For example, a station 999.5 m away passes, while
                // one 1000.1 m away or one with a negative distance does not.
                if (StaticValue.location.equals(station.getCity()) && station.getCoordinate() != null
                        && station.getSpotDistance(lat, lng) >= 0 && station.getSpotDistance(lat, lng) <= NEAR_DISTANCE) {
                    near.add(station);
                }
            }
            // The distance is computed again in each comparison; Collections.sort is stable, so
            // ties keep their database order.
            Collections.sort(near, new Comparator<StationDTO>() {
                @Override
                public int compare(StationDTO a, StationDTO b) {
                    return Double.compare(a.getSpotDistance(lat, lng), b.getSpotDistance(lat, lng));
                }
            });
        }
        showStations(near);
    }

    private void showStations(final List<StationDTO> stations) {
        // The adapter is set even for an empty list, so rows left by the previous tab are cleared.
        nearEmptyParentView.setVisibility(stations.isEmpty() ? View.VISIBLE : View.GONE);
        lv_search_list.setAdapter(names(stations));
        // The listener holds this stations list, so it is replaced together with every adapter.
        lv_search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Logged as a recommended item under the current nowTabId.
                sendClickValue("02", stations.get(position).getKorean());
                moveSubwayLine(new SubwaySearchDTO(stations.get(position), null, null));
            }
        });
    }

    @Override
    public void popularStationView() {
        nowTabId = "03";
        ArrayList<StationDTO> stations = new ArrayList<>();
        String recomList = "";
        // Empty until completeSearchRecommend fills it; each id is turned into a string for the
        // lookup.
        for (Integer stationId : popularStationList) {
            StationDTO station = presenter.callStationListDATA(String.valueOf(stationId));
            // A lookup result without a station id is skipped, so unknown ids drop out of both the
            // list and the logged names.
            if (station.getStationid() != null) {
                stations.add(station);
                // The Korean names are joined with a trailing comma; two stations X and Y give
                // "X,Y,".
                recomList += station.getKorean() + ",";
            }
        }
        showStations(stations);
        presenter.callGetRecommendAPI(nowTabId, recomList);
        setTabView();
    }

    /**
     * One row per recommended keyword. A tap searches the stations by that keyword.
     */
    @Override
    public void adviceKeywordView() {
        nowTabId = "01";
        // The empty view is decided before the rows are built; with no keywords the container is
        // only cleared.
        nearEmptyParentView.setVisibility(recommendKeywordList.isEmpty() ? View.VISIBLE : View.GONE);
        // Rows from an earlier visit are removed, so tapping the tab again does not duplicate
        // them.
        containerWordParentView.removeAllViews();
        String recomList = "";
        for (int i = 0; i < recommendKeywordList.size(); i++) {
            final String word = recommendKeywordList.get(i);
            // Falls back to the shown word when the Korean list is shorter; three words with two
            // Korean entries log the third word as is.
            final String wordKor = i < recommendKeywordListKor.size() ? recommendKeywordListKor.get(i) : word;
            TextView row = (TextView) LayoutInflater.from(this).inflate(android.R.layout.simple_list_item_1, containerWordParentView, false);
            row.setText(word);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendClickValue("02", wordKor);
                    // Setting the text fires the TextWatcher, so the word is searched and the tabs
                    // hide as if it had been typed.
                    et_input.setText(word);
                }
            });
            containerWordParentView.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            recomList += wordKor + ",";
        }
        // Reports the keywords shown, in the same comma-ended form as the popular tab.
        presenter.callGetRecommendAPI(nowTabId, recomList);
        setTabView();
    }

    /**
     * "01" logs a tab click, "02" a recommended item and "03" a typed keyword.
     */
    @Override
    public void sendClickValue(String type, String content) {
        // A type other than these three does nothing.
        if (type.equals("01")) {
            presenter.callTabTypeClickAPI(content);
        } else if (type.equals("02")) {
            presenter.callRecommendClickAPI(content, nowTabId);
        } else if (type.equals("03")) {
            presenter.callKeywordClickAPI(content);
        }
    }

    /**
     * Recommended places; a tap moves to the station nearest the place.
     */
    @Override
    public void completeRecommendTour(HashMap data) {
        // The spot list read from data must be non-null, because it is iterated at once.
        final ArrayList<RecommendSpotDTO> spots = (ArrayList<RecommendSpotDTO>) data.get("recommedSpotList");
        ArrayList<String> names = new ArrayList<>();
        for (RecommendSpotDTO spot : spots) {
            names.add(spot.getName());
        }
        nearEmptyParentView.setVisibility(spots.isEmpty() ? View.VISIBLE : View.GONE);
        // Replaces whatever the previous tab put in lv_search_list; the rows follow the order of
        // spots.
        lv_search_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lv_search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sendClickValue("02", spots.get(position).getName());
                // The place's near-station name is searched like typed input, and the first match
                // is taken.
                List<StationDTO> stations = presenter.callFindByNameListDATA(spots.get(position).getNearStationName(), StaticValue.language + 1);
                // With no match the tap only logs the click and the screen stays open.
                if (!stations.isEmpty()) {
                    moveSubwayLine(new SubwaySearchDTO(stations.get(0), null, null));
                }
            }
        });
        // The recommended-list string comes ready-made in data, while the other tabs build theirs
        // themselves.
        presenter.callGetRecommendAPI(nowTabId, (String) data.get("recomList"));
        setTabView();
    }

    @Override
    public void completeSearchRecommend(HashMap data) {
        // All three lists are replaced from data; the keyword tab reads its two lists only when it
        // is next opened.
        popularStationList = (ArrayList<Integer>) data.get("popularStationList");
        recommendKeywordList = (ArrayList<String>) data.get("recommendKeywordList");
        recommendKeywordListKor = (ArrayList<String>) data.get("recommendKeywordListKor");
        // Switches to the popular tab even if another tab was selected.
        popularStationView();
    }

    /**
     * Without recommendations the popular tab shows its empty view.
     */
    @Override
    public void completeSearchRecommendFail() {
        // popularStationList keeps its current contents, which are empty at start.
        popularStationView();
    }

    @Override
    public void moveSubwayLine(SubwaySearchDTO dto) {
        Intent intent = new Intent();
        intent.putExtra("from_type", from_type);
        // Only the station's display name is returned, not its id.
        intent.putExtra("station_name", dto.stationDTO.getName());
        // finish follows setResult, so the caller receives this intent with result code 10.
        setResult(Define.RESULT_CODE_SELECT_SINGLE, intent);
        finish();
    }

    @OnClick(R.id.iv_search_deatil_close)
    @Override
    public void onClickClearText() {
        // Clearing goes through the TextWatcher, which hides the auto list and restores the tab
        // view.
        et_input.setText("");
    }

    @OnClick(R.id.rl_subway_search_back)
    public void onClickClose() {
        // Leaves without setResult, so the caller gets the default cancelled result.
        finish();
    }

    @Override
    public Context getActivityContext() {
        return this;
    }
}
