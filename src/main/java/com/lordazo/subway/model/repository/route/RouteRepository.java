/*
 * Requests public-transit path lists and path details from RetrofitClient.get2, using the X and Y
 * of RouteSearchLocationDTO points and the current language code. The list search keeps its last
 * Call in client, so starting a new search cancels the earlier one. Results of both methods reach
 * the inherited callback under the caller's taskId.
 */
package com.lordazo.subway.model.repository.route;

import android.content.Context;

import com.lordazo.subway.model.dto.route.RouteSearchLocationDTO;
import com.lordazo.subway.model.repository.BaseRepository;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.PubTransPathDetailInfo;
import com.lordazo.subway.network.vo.PubTransPathInfo;
import com.lordazo.subway.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RouteRepository extends BaseRepository {

    /**
     * Holds only the most recent list search; the detail request is not stored and cannot be
     * cancelled from here.
     */
    Call<PubTransPathInfo> client;
    private Context context;

    public RouteRepository(Context context) {
        this.context = context;
    }

    public void callPostSearchPubTransPathListAPI(final int taskId, RouteSearchLocationDTO from, RouteSearchLocationDTO to) {
        // Callers that do not choose a combo get "0" passed through to the full overload.
        callPostSearchPubTransPathListAPI(taskId, from, to, "0");
    }

    public void callPostSearchPubTransPathListAPI(final int taskId, RouteSearchLocationDTO from, RouteSearchLocationDTO to, String pubTransPathCombo) {
        String langCode = Utils.getLangCode();
        // A stored call has always been enqueued right after assignment, so isExecuted is true and
        // the earlier search is cancelled. Retrofit then reports the cancellation through that
        // call's onFailure, which sends onFailed with the earlier call's taskId.
        if (client != null && client.isExecuted()) {
            client.cancel();
        }
        client = RetrofitClient.get2().postSearchPubTransPath(langCode, from.X, from.Y, to.X, to.Y, pubTransPathCombo);
        client.enqueue(new Callback<PubTransPathInfo>() {
            @Override
            public void onResponse(Call<PubTransPathInfo> call, Response<PubTransPathInfo> response) {
                // Only 404 becomes onFailed; other statuses pass response.body(), which Retrofit
                // leaves null for unsuccessful responses.
                if (response.raw().code() == 404) {
                    callback.onFailed(taskId);
                } else {
                    callback.onSuccess(response.body(), taskId);
                }
            }

            @Override
            public void onFailure(Call<PubTransPathInfo> call, Throwable t) {
                dismissLoading(context);
                callback.onFailed(taskId);
            }
        });
    }

    /**
     * from, to, airLine1 and airLine2 must be non-null, because their X and Y are read before the
     * request is built.
     */
    public void callPostSearchPubTransDirectPathDetailAPI(final int taskId, RouteSearchLocationDTO from, RouteSearchLocationDTO to, RouteSearchLocationDTO airLine1, RouteSearchLocationDTO airLine2) {
        showLoading(context);
        String langCode = Utils.getLangCode();

        RetrofitClient.get2().postSearchPubTransDirectPathDetail(
                langCode
                , from.X
                , from.Y
                , to.X
                , to.Y
                , airLine1.X
                , airLine1.Y
                , airLine2.X
                , airLine2.Y
        ).enqueue(new Callback<PubTransPathDetailInfo>() {
            @Override
            public void onResponse(Call<PubTransPathDetailInfo> call, Response<PubTransPathDetailInfo> response) {
                dismissLoading(context);
                // The catch covers exceptions thrown by the listener's onSuccess and turns them
                // into onFailed for the same taskId after onSuccess has already run. No status
                // code is checked, so a 404 reaches onSuccess.
                try {
                    callback.onSuccess(response.body(), taskId);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailed(taskId);
                }
            }

            @Override
            public void onFailure(Call<PubTransPathDetailInfo> call, Throwable t) {
                dismissLoading(context);
                callback.onFailed(taskId);
            }
        });
    }
}
