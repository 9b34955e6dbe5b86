/*
 * Declares one form-encoded POST that sends device, locale, app version and position details and
 * returns the config answer as text. Every argument is a String field, including lon and lat, so
 * callers format the numbers themselves.
 */
package com.lordazo.subway.network;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The service of RetrofitClient.get3(): the answer is the raw JSON body as a String.
 * <pre>
 * config   POST /api/v3/config   form fields: memberId, deviceId, deviceType, appDstinCd, telCode, model,
 *                                nation, location, appVer, langSelCd, lon, lat, acceptLang
 *          answer {"header":{"statusCode","msg"},"body":{"memberId", "mapPoiSearchYn" ("Y"/"N"), ...}}:
 *          a new member id when the one sent is empty; the whole body is kept (PreferenceUtil.saveHybridUrl).
 * </pre>
 */
public interface ConfigService {

    @FormUrlEncoded
    @POST("api/v3/config")
    Call<String> config(@Field("memberId") String memberId, @Field("deviceId") String deviceId,
                        @Field("deviceType") String deviceType, @Field("appDstinCd") String appDstinCd,
                        @Field("telCode") String telCode, @Field("model") String model,
                        @Field("nation") String nation, @Field("location") String location,
                        @Field("appVer") String appVer, @Field("langSelCd") String langSelCd,
                        @Field("lon") String lon, @Field("lat") String lat,
                        @Field("acceptLang") String acceptLang);
}
