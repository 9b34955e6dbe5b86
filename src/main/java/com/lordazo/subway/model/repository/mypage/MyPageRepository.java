/*
 * Reads the device location once at construction, then posts a config request whose reply
 * refreshes the shared member id and POI-search flag in StaticValue and stores the reply body
 * through PreferenceUtil. initLocationInfo also writes StaticValue.myLocation and
 * StaticValue.location, so creating this repository updates that global state too. Config results
 * go to the inherited callback under the caller's taskId, while the alarm list is read
 * synchronously from DontDeleteDBHelper.
 */
package com.lordazo.subway.model.repository.mypage;

import android.content.Context;
import android.os.Build;

import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.subway.SubwayAlarmDTO;
import com.lordazo.subway.model.repository.BaseRepository;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.util.db.DontDeleteDBHelper;
import com.lordazo.subway.util.LocationHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyPageRepository extends BaseRepository {

    private Context context;
    private String code = "";
    /**
     * The coordinate and language values are captured only once, in the constructor, so later
     * location changes do not reach callLogoutConfigAPI.
     */
    private String acceptLon = "";
    private String acceptLat = "";
    private String acceptLang = "";

    public MyPageRepository(Context context) {
        this.context = context;
        initLocationInfo();
    }

    private void initLocationInfo() {

        StaticValue.myLocation = LocationHelper.getInstance(context).getLocation();
        StaticValue.location = PreferenceUtil.getLocation();
        code = Utils.getTelephonecode();

        // With no location fix, acceptLon and acceptLat keep their empty defaults and are sent as
        // empty strings.
        if (StaticValue.myLocation != null) {
            acceptLon = Double.toString(StaticValue.myLocation.getLongitude());
            acceptLat = Double.toString(StaticValue.myLocation.getLatitude());
        }

        acceptLang = Utils.getGeocoder();
    }

    public void callLogoutConfigAPI(final int taskId) {

        RetrofitClient.get3().config(
                StaticValue.user_memberId
                , Utils.getAndroidID()
                , "1"
                , "1"
                , code
                , Build.MODEL
                , "KOR"
                , PreferenceUtil.getLocation()
                , Utils.getVersion()
                , Utils.getLangCode()
                , acceptLon
                , acceptLat
                , acceptLang
        )
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // optJSONObject returns null when "body" is missing or is not an
                            // object; the optString calls below then throw NullPointerException,
                            // which is reported as onFailed.
                            JSONObject body = jsonObject.optJSONObject("body");

                            // optString yields an empty string for a missing key, so an absent
                            // memberId clears the stored id rather than keeping the old one;
                            // user_poisearch later picks the search connection types in
                            // UnifiedSearchRepository.
                            StaticValue.user_memberId = body.optString("memberId");
                            StaticValue.user_poisearch = body.optString("mapPoiSearchYn");
                            // The whole body object is saved as a JSON string, not a single field.
                            PreferenceUtil.saveHybridUrl(body.toString());

                            // Success carries no payload, so listeners read the refreshed values
                            // from StaticValue.
                            callback.onSuccess(null, taskId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailed(taskId);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            callback.onFailed(taskId);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        callback.onFailed(taskId);
                    }
                });
    }

    public List<SubwayAlarmDTO> callSubwayAlarmData() {
        // The helper's get is called with the context before the static list is read, and its
        // return value is dropped.
        DontDeleteDBHelper.get(context);
        return DontDeleteDBHelper.getAlarm_list();
    }

}
