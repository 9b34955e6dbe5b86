/*
 * Asks the server for one subway station's info together with the device's last known position.
 * The answer goes to the inherited callback under the fixed id TASK_STATION_INFO, not a
 * caller-supplied one. Success needs a 2xx answer whose parsed object has a non-null inner body.
 */
package com.lordazo.subway.model.repository.subway.station;

import android.content.Context;

import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.repository.BaseRepository;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.SubwayStationAloneInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A subway station's server-side info (favourite count and state), reported under 7101. */
public class SubwayStationAloneRepository extends BaseRepository {
    /**
     * Every report from this class uses this id, so other calls sharing the callback must not
     * reuse it.
     */
    private static final int TASK_STATION_INFO = 7101;

    private Context context;

    public SubwayStationAloneRepository(Context context) {
        this.context = context;
    }

    public void callSubwayStationInfo(String stationId) {
        // Without a known location, both coordinates are sent as "0.0", so the request still goes
        // out; longitude is read before latitude.
        String lon = StaticValue.myLocation == null ? "0.0" : String.valueOf(StaticValue.myLocation.getLongitude());
        String lat = StaticValue.myLocation == null ? "0.0" : String.valueOf(StaticValue.myLocation.getLatitude());
        RetrofitClient.get2().getSubwayStationInfo(StaticValue.user_memberId, StaticValue.getLangSelCd(), stationId, lon, lat)
                .enqueue(new Callback<SubwayStationAloneInfo>() {
                    @Override
                    public void onResponse(Call<SubwayStationAloneInfo> call, Response<SubwayStationAloneInfo> response) {
                        // A 2xx answer whose inner body is null counts as a failure, not as a
                        // success with no data.
                        if (response.isSuccessful() && response.body() != null && response.body().getBody() != null) {
                            callback.onSuccess(response.body(), TASK_STATION_INFO);
                        } else {
                            callback.onFailed(TASK_STATION_INFO);
                        }
                    }

                    @Override
                    public void onFailure(Call<SubwayStationAloneInfo> call, Throwable t) {
                        callback.onFailed(TASK_STATION_INFO);
                    }
                });
    }
}
