/*
 * Serves the subway search screen from two sources. Synchronous queries run on the station
 * database through StationSQLOperator, mostly limited to StaticValue.location. Retrofit calls
 * return String answers that are either passed on raw or parsed into HashMaps. The log calls use
 * passOn, which hands on the raw body. The two recommendation calls use subclasses of Reply that
 * supply only read, while Reply handles the HTTP check, takes out the body object and covers the
 * failure path. No loading dialog is shown, and every asynchronous report carries the caller's
 * taskId.
 */
package com.lordazo.subway.model.repository.subway.search;

import android.content.Context;

import com.google.gson.Gson;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.poi.RecommendSpotDTO;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.model.repository.BaseRepository;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.util.db.StationSQLOperator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The subway search: stations from the subway database of the current city, recommendations from
 * the server (handed on as HashMaps), and click logs.
 */
public class SubwaySearchRepository extends BaseRepository {
    /**
     * Passed to StationSQLOperator.get for every database query.
     */
    private Context context;

    public SubwaySearchRepository(Context context) {
        this.context = context;
    }

    public void callRecommendClickAPI(String clickValue, String tabType, int taskId) {
        // The raw answer is reported as success whatever it says; see passOn.
        RetrofitClient.get().sendRecommendClick(StaticValue.user_memberId, tabType, clickValue).enqueue(passOn(taskId));
    }

    public void callKeywordClickAPI(String keyword, int taskId) {
        RetrofitClient.get().sendKeywordClick(StaticValue.user_memberId, keyword).enqueue(passOn(taskId));
    }

    /** Logs the recommendations shown on a tab (names joined by commas). */
    public void callGetRecommendAPI(String tabType, String names, int taskId) {
        RetrofitClient.get().getRecommend(StaticValue.user_memberId, tabType, names).enqueue(passOn(taskId));
    }

    /** popularStationList (station ids), recommendKeywordList and recommendKeywordListKor. */
    public void callSearchRecommendAPI(final int taskId) {
        // location comes from StaticValue, so the recommendations follow the city chosen at the
        // moment of the call.
        RetrofitClient.get().getSearchRecommend(StaticValue.getLangSelCd(), StaticValue.location).enqueue(new Reply(taskId) {
            @Override
            HashMap<String, Object> read(JSONObject body) throws JSONException {
                HashMap<String, Object> map = new HashMap<>();
                ArrayList<Integer> stations = new ArrayList<>();
                JSONArray ids = body.getJSONArray("popularStationList");
                // getInt fails on an entry that is not a number, which turns the whole answer into
                // a failure instead of skipping that entry.
                for (int i = 0; i < ids.length(); i++) {
                    stations.add(ids.getInt(i));
                }
                map.put("popularStationList", stations);
                // Both keyword lists are required: if either is absent, getJSONArray throws and
                // the whole answer fails.
                map.put("recommendKeywordList", texts(body.getJSONArray("recommendKeywordList")));
                map.put("recommendKeywordListKor", texts(body.getJSONArray("recommendKeywordListKor")));
                return map;
            }
        });
    }

    /** recomList (names joined by commas) and recommedSpotList (RecommendSpotDTO). */
    public void callRecommendTourAPI(final int taskId) {
        RetrofitClient.get().getRecommendTour(StaticValue.getLangSelCd(), StaticValue.location).enqueue(new Reply(taskId) {
            @Override
            HashMap<String, Object> read(JSONObject body) throws JSONException {
                HashMap<String, Object> map = new HashMap<>();
                ArrayList<RecommendSpotDTO> spots = new ArrayList<>();
                // Read from recommendSpotList but stored under recommedSpotList, the spelling
                // callers must look up.
                JSONArray list = body.getJSONArray("recommendSpotList");
                Gson gson = new Gson();
                for (int i = 0; i < list.length(); i++) {
                    // Each spot is turned back into text and parsed by Gson, so keys with no field
                    // in RecommendSpotDTO are dropped.
                    spots.add(gson.fromJson(list.getJSONObject(i).toString(), RecommendSpotDTO.class));
                }
                // optString does not throw when recomList is absent, so unlike the spot list it
                // never fails the answer.
                map.put("recomList", body.optString("recomList"));
                map.put("recommedSpotList", spots);
                return map;
            }
        });
    }

    /**
     * Runs on the calling thread and returns the result directly, without the callback.
     */
    public StationDTO callStationListDATA(String stationId) {
        return StationSQLOperator.get(context).getByStationID(stationId);
    }

    public List<StationDTO> callFindByFrCodeListDATA(String frCode) {
        // Limited to the current city, unlike the id lookup above, which passes no city.
        return StationSQLOperator.get(context).findBySerchFrCode(StaticValue.location, frCode);
    }

    /** Stations of the current city near a point of the map (in half map units). */
    public List<StationDTO> callFindByPositionListDATA(int x, int y) {
        return StationSQLOperator.get(context).findByPosition(StaticValue.location, x, y);
    }

    /** type: 1 simplified Chinese ... 5 Malay, 6 pinyin (StationSQLOperator.findBySerchName). */
    public List<StationDTO> callFindByNameListDATA(String stationName, int type) {
        return StationSQLOperator.get(context).findBySerchName(StaticValue.location, stationName, type);
    }

    /**
     * getString also takes a number entry and returns its text instead of failing.
     */
    private static ArrayList<String> texts(JSONArray array) throws JSONException {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    /** Hands the raw answer on under the task id. */
    private Callback<String> passOn(final int taskId) {
        return new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Reports onSuccess for any HTTP answer. On a 4xx or 5xx the body handed on is
                // null.
                callback.onSuccess(response.body(), taskId);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Only a transport failure, such as no connection, reaches onFailed.
                callback.onFailed(taskId);
            }
        };
    }

    /** Reads the answer's body into a HashMap; a bad answer is a failure. */
    private abstract class Reply implements Callback<String> {
        private final int taskId;

        Reply(int taskId) {
            this.taskId = taskId;
        }

        /**
         * Gets the answer's body object, and any JSONException it throws becomes onFailed.
         */
        abstract HashMap<String, Object> read(JSONObject body) throws JSONException;

        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            HashMap<String, Object> map;
            try {
                if (!response.isSuccessful()) {
                    // Turning an HTTP error into a JSONException lets one catch handle it. For
                    // example, a 500 answer reports onFailed and its null body never reaches the
                    // parser.
                    throw new JSONException("HTTP " + response.code());
                }
                map = read(new JSONObject(response.body()).getJSONObject("body"));
            } catch (JSONException e) {
                callback.onFailed(taskId);
                return;
            }
            // Called outside the try, so an exception from the caller's handler is not reported
            // back as onFailed.
            callback.onSuccess(map, taskId);
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            callback.onFailed(taskId);
        }
    }
}
