/*
 * Looks up a station's data in the station database through StationSQLOperator and asks the server
 * for the station's favourite count through Retrofit. The database methods run on the caller's
 * thread and return their result directly. The favourite call reports through the inherited
 * callback under the caller's taskId and shows no loading dialog.
 */
package com.lordazo.subway.model.repository.subway.station;

import android.content.Context;

import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.model.dto.subway.SubwayTimeDTO;
import com.lordazo.subway.model.repository.BaseRepository;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.SubwayFavInfo;
import com.lordazo.subway.util.db.StationSQLOperator;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A station's data: from the subway database, and its favourite state from the server. */
public class StationDetailRepository extends BaseRepository {
    /**
     * Used only to get the StationSQLOperator.
     */
    private Context context;

    public StationDetailRepository(Context context) {
        this.context = context;
    }

    public List<StationDTO> callFindByNameDATA(String stationName) {
        // one station per line serving the name, in the current city
        return StationSQLOperator.get(context).findByName_byLine(StaticValue.location, stationName);
    }

    /**
     * The same lookup by station id as SubwaySearchRepository.callStationListDATA.
     */
    public StationDTO callStationCodeDATA(String stationCode) {
        return StationSQLOperator.get(context).getByStationID(stationCode);
    }

    /**
     * This overload passes the two codes to getByMultiCode in the order next, then previous.
     */
    public List<StationDTO> callStationCodeDATA(String nextCode, String prevCode) {
        return StationSQLOperator.get(context).getByMultiCode(nextCode, prevCode);
    }

    /** All departures of a station (tag: its id) for a day type (weekTag). */
    public List<SubwayTimeDTO> callStationTimeListDATA(String tag, int yoil) {
        // tag and yoil are passed on unchanged, and no city filter is applied.
        return StationSQLOperator.get(context).getTimeList(tag, yoil);
    }

    public void callgetFavoritesSubwayCount(String stationId, final int taskId) {
        // Sends the member id and selected language from StaticValue with the station id.
        RetrofitClient.get2().getFavoritesSubwayCount(StaticValue.user_memberId, StaticValue.getLangSelCd(), stationId)
                .enqueue(new Callback<SubwayFavInfo>() {
                    @Override
                    public void onResponse(Call<SubwayFavInfo> call, Response<SubwayFavInfo> response) {
                        // A 2xx answer without a body is reported as a failure, so onSuccess never
                        // receives null.
                        if (response.isSuccessful() && response.body() != null) {
                            callback.onSuccess(response.body(), taskId);
                        } else {
                            callback.onFailed(taskId);
                        }
                    }

                    @Override
                    public void onFailure(Call<SubwayFavInfo> call, Throwable t) {
                        callback.onFailed(taskId);
                    }
                });
    }
}
