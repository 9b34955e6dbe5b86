/*
 * Wraps the search endpoints of RetrofitClient.get2: keyword recommendations in a short and a
 * detailed form, the unified search list, and two forms of keyword insertion tied to the shared
 * member id. Each method enqueues one request and reports to the inherited callback under the
 * caller's taskId. The recommendation calls show and dismiss the loading indicator around their
 * request. Only the unified search keeps its Call in client, so a new query replaces the one in
 * flight, and it also rewrites StaticValue.user_searchconn_type from the POI-search flag before
 * sending.
 */
package com.lordazo.subway.model.repository.search;

import android.content.Context;

import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.repository.BaseRepository;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.network.vo.SearchHotPlaceListInfo;
import com.lordazo.subway.network.vo.SearchInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnifiedSearchRepository extends BaseRepository {

    /**
     * Last unified search call; the other methods do not store theirs, so they cannot be cancelled
     * from here.
     */
    Call<SearchInfo> client;
    private Context context;

    public UnifiedSearchRepository(Context context) {
        this.context = context;
    }

    public void callSearchRecommandList(String keyword, String langCode, final int taskId) {
        showLoading(context);
        RetrofitClient.get2().getSearchRecommandList(
                keyword,
                langCode
        ).enqueue(new Callback<SearchInfo>() {
            @Override
            public void onResponse(Call<SearchInfo> call, Response<SearchInfo> response) {
                dismissLoading(context);
                // Exceptions from the listener are logged and swallowed with no onFailed, and a
                // non-success response passes a null body to onSuccess.
                try {
                    callback.onSuccess(response.body(), taskId);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SearchInfo> call, Throwable throwable) {
                dismissLoading(context);
                callback.onFailed(taskId);
            }
        });
    }

    /**
     * The detailed overload forwards its twenty-one query values, in order, to the service's
     * getSearchRecommandList overload, and its reply type is SearchHotPlaceListInfo rather than
     * SearchInfo.
     */
    public void callSearchRecommandList(String searchTerm, String langCode, String searchType, String xCoordinates, String yCoordinates, String defaultCoordinates, String selYn, String stationId, String stationName, String rlevel, String srcOrdDis, String sido, String post, String adminCd, String source, String subway, String indexNo, String resultIndexNo, String paSearchType, String bld_name, String brnd_kname, int taskId) {
        showLoading(context);
        RetrofitClient.get2().getSearchRecommandList(
                searchTerm,
                langCode,
                searchType,
                xCoordinates,
                yCoordinates,
                defaultCoordinates,
                selYn,
                stationId,
                stationName,
                rlevel,
                srcOrdDis,
                sido,
                post,
                adminCd,
                source,
                subway,
                indexNo,
                resultIndexNo,
                paSearchType,
                bld_name,
                brnd_kname
        ).enqueue(new Callback<SearchHotPlaceListInfo>() {
            @Override
            public void onResponse(Call<SearchHotPlaceListInfo> call, Response<SearchHotPlaceListInfo> response) {
                try {
                    // dismissLoading sits inside the try, so the indicator closes before onSuccess
                    // runs, and listener exceptions are only logged.
                    dismissLoading(context);
                    callback.onSuccess(response.body(), taskId);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SearchHotPlaceListInfo> call, Throwable throwable) {
                dismissLoading(context);
                throwable.printStackTrace();
                callback.onFailed(taskId);
            }
        });
    }

    public void callUnifiedSearchList(String current_keyword, String cmd, String cmd_type, String position, String page, String sms_toolTip, boolean isBackSpace, final int taskId) {
        // "Y" in any letter case selects "0:1:2:3", and anything else selects "0:3".
        // user_poisearch comes from mapPoiSearchYn in the config reply that MyPageRepository
        // handles. The result is written to StaticValue and is not passed as a request argument
        // here.
        if (StaticValue.user_poisearch.equalsIgnoreCase("Y")) {
            StaticValue.user_searchconn_type = "0:1:2:3";
        } else {
            StaticValue.user_searchconn_type = "0:3";
        }

        // When isBackSpace is false, the earlier call is cancelled outright. Otherwise it is
        // cancelled if it was executed, and because every stored call was enqueued right after
        // assignment, that check also holds. The previous query is therefore dropped in both
        // cases.
        if (client != null) {
            if (!isBackSpace) client.cancel();
            if (client.isExecuted()) client.cancel();
        }
        client = RetrofitClient.get2().getUnifiedSearchList(
                StaticValue.user_memberId,
                "3",
                current_keyword,
                cmd,
                cmd_type,
                position,
                page,
                sms_toolTip
        );
        client.enqueue(new Callback<SearchInfo>() {
            @Override
            public void onResponse(Call<SearchInfo> call, Response<SearchInfo> response) {
                try {
                    callback.onSuccess(response.body(), taskId);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures, including the cancellation of a replaced query, reach no callback, so the
            // listener hears only about completed responses.
            @Override
            public void onFailure(Call<SearchInfo> call, Throwable throwable) {
            }
        });
    }

    /**
     * This overload sends tag_name and none of the region, phone or address fields, and neither
     * overload shows the loading indicator.
     */
    public void callSearchInsertKeyword(String tag_name, String actifact, String artifact_url, String locationInfo, String nation, String area1, String area2, String copy, final int taskId) {
        RetrofitClient.get2().getSearchInsertKeyword(
                StaticValue.user_memberId,
                tag_name,
                actifact,
                artifact_url,
                locationInfo,
                nation,
                area1,
                area2,
                copy).enqueue(new Callback<BaseResponseInfo>() {
            @Override
            public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {
                try {
                    // A throwing listener is logged without onFailed, while a transport failure
                    // does report onFailed.
                    callback.onSuccess(response.body(), taskId);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<BaseResponseInfo> call, Throwable throwable) {
                callback.onFailed(taskId);
            }
        });
    }

    /**
     * Sends region depths, phone and both address forms in place of tag_name, and otherwise
     * handles the request and its result as the first overload does.
     */
    public void callSearchInsertKeyword(String actifact, String artifact_url, String locationInfo, String nation, String area1, String area2, String copy, String region_1depth, String region_2depth, String region_3depth, String phone, String road_address, String address, int taskId) {

        RetrofitClient.get2().getSearchInsertKeyword(
                StaticValue.user_memberId,
                actifact,
                artifact_url,
                locationInfo,
                nation,
                area1,
                area2,
                copy,
                region_1depth,
                region_2depth,
                region_3depth,
                phone,
                road_address,
                address
        ).enqueue(new Callback<BaseResponseInfo>() {
            @Override
            public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {
                try {
                    callback.onSuccess(response.body(), taskId);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<BaseResponseInfo> call, Throwable throwable) {
                callback.onFailed(taskId);
            }
        });
    }
}
