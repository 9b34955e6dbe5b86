/*
 * Wraps the favorites endpoints (transportation favorites by type, saved places and airport-bus
 * favorites) as Retrofit calls whose results go to the callback inherited from BaseRepository.
 * Each method sends StaticValue.user_memberId, enqueues one asynchronous call and replies with a
 * fixed code rather than a caller id: 7001 list, 7002 add, 7003 transportation delete, 7004 place
 * list, 7005 place add, 7007 single delete, 7008 delete-all and 4020 airport-bus list. Only
 * callAddDeleteFavoritesPlace shows a loading indicator. The methods differ in whether an HTTP
 * error status becomes onFailed.
 */
package com.lordazo.subway.model.repository.favorites;

import android.content.Context;

import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.repository.BaseRepository;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.network.vo.FavoriteAddedInfo;
import com.lordazo.subway.network.vo.FavoritesAirportbusListInfo;
import com.lordazo.subway.network.vo.FavoritesListInfo;
import com.lordazo.subway.network.vo.FavoritesListPlaceInfo;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.activity.util.HotPlaceUtil;
import com.lordazo.subway.util.data.PreferenceUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavoritesRepository extends BaseRepository {
    private Context context;

    public FavoritesRepository(Context context) {
        this.context = context;
    }

    /**
     * The language comes from StaticValue.getLangSelCd() rather than a parameter.
     */
    public void callAddFavoritesTrans(String SID, String EID, String VIA, String SNM, String ENM, String type) {

        Call<BaseResponseInfo> request = RetrofitClient.get2().insertFavoritesTransportation(StaticValue.getLangSelCd(), StaticValue.user_memberId, SID, EID, VIA, SNM, ENM, type);
        request.enqueue(new Callback<BaseResponseInfo>() {
            @Override
            public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {
                // No status check here, so an HTTP error still reaches onSuccess, with Retrofit's
                // null body.
                callback.onSuccess(response.body(), 7002);
            }

            @Override
            public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
                // A transport failure is only printed; onFailed(7002) is never called, so the
                // caller hears nothing.
                t.printStackTrace();
            }
        });
    }

    /**
     * The caller supplies the language code here. An error status, like a success, reaches
     * onSuccess with code 7001.
     */
    public void callFavoritesList(String langSelCd) {
        Call<FavoritesListInfo> call = RetrofitClient.get2().getFavoritesTransportation(langSelCd, StaticValue.user_memberId);

        call.enqueue(new Callback<FavoritesListInfo>() {
            @Override
            public void onResponse(Call<FavoritesListInfo> call, Response<FavoritesListInfo> response) {
                callback.onSuccess(response.body(), 7001);
            }

            @Override
            public void onFailure(Call<FavoritesListInfo> call, Throwable t) {
                callback.onFailed(7001);
            }
        });
    }

    public void callFavoritesPlaceList() {
        // getLParams() must return at least two values. The first two are sent after the nation,
        // location and language values.
        String[] arrLParams = HotPlaceUtil.getLParams();

        Call<FavoritesListPlaceInfo> call = RetrofitClient.get2().getFavoritesPlace(PreferenceUtil.getNation(),
                PreferenceUtil.getLocation(), Utils.getLangCode(), arrLParams[0], arrLParams[1], StaticValue.user_memberId);

        call.enqueue(new Callback<FavoritesListPlaceInfo>() {
            @Override
            public void onResponse(Call<FavoritesListPlaceInfo> call, Response<FavoritesListPlaceInfo> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), 7004);
                } else {
                    callback.onFailed(7004);
                }
            }

            @Override
            public void onFailure(Call<FavoritesListPlaceInfo> call, Throwable t) {
                callback.onFailed(7004);
            }
        });
    }

    /**
     * isAll is sent as "1" or "0" and also picks the reply code, 7008 for all or 7007 for one, on
     * both success and transport failure.
     */
    public void callDeleteFavoritesPlace(boolean isAll, String PID) {
        String isAllFlag = isAll ? "1" : "0";

        Call<BaseResponseInfo> call = RetrofitClient.get2().deleteFavoritesPlace(StaticValue.user_memberId, isAllFlag, PID);
        call.enqueue(new Callback<BaseResponseInfo>() {
            @Override
            public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {
                // An HTTP error is not separated from success here, so its null body goes to
                // onSuccess.
                if (isAll) {
                    callback.onSuccess(response.body(), 7008);
                } else {
                    callback.onSuccess(response.body(), 7007);
                }
            }

            @Override
            public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
                if (isAll) {
                    callback.onFailed(7008);
                } else {
                    callback.onFailed(7007);
                }
            }
        });
    }

    /**
     * Differs from the other place methods: it delivers only the count from
     * getBody().getFavorCnt(), not the whole response, under code 7005.
     */
    public void callAddDeleteFavoritesPlace(String PID) {
        showLoading(context);
        Call<FavoriteAddedInfo> call = RetrofitClient.get2().addFavoritesPlace(StaticValue.user_memberId, PID);
        call.enqueue(new Callback<FavoriteAddedInfo>() {
            @Override
            public void onResponse(Call<FavoriteAddedInfo> call, Response<FavoriteAddedInfo> response) {
                dismissLoading(context);
                // Only the outer body is null-checked, so a successful reply must carry a non-null
                // getBody() for the count to be read.
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body().getBody().getFavorCnt(), 7005);
                } else {
                    callback.onFailed(7005);
                }
            }

            @Override
            public void onFailure(Call<FavoriteAddedInfo> call, Throwable t) {
                dismissLoading(context);
                callback.onFailed(7005);
                t.printStackTrace();
            }
        });
    }

    public void callDeleteFavoritesTrans(String type, boolean isAll, String favoriteId) {
        String isAllFlag = isAll ? "1" : "0";

        Call<BaseResponseInfo> call;

        // With isAll the id is cleared first, so whichever slot the type picks, both id arguments
        // are empty. For example, type "5" sends flag "1", then "", "".
        if (isAll) {
            favoriteId = "";

            // Types "5" and "6" send the id in the last slot and "" in the fourth; every other
            // type uses the fourth slot. The non-short-circuit | still calls equals twice, so type
            // must not be null.
            if (type.equals("5") | type.equals("6")) {
                call = RetrofitClient.get2().deleteFavorites2(StaticValue.user_memberId, type, isAllFlag, "", favoriteId);
            } else {
                call = RetrofitClient.get2().deleteFavorites2(StaticValue.user_memberId, type, isAllFlag, favoriteId, "");
            }
        } else {
            // Single delete. For example, id "42" with type "2" sends "0", "42", "". With type "6"
            // it sends "0", "", "42".
            if (type.equals("5") | type.equals("6")) {
                call = RetrofitClient.get2().deleteFavorites2(StaticValue.user_memberId, type, isAllFlag, "", favoriteId);
            } else {
                call = RetrofitClient.get2().deleteFavorites2(StaticValue.user_memberId, type, isAllFlag, favoriteId, "");
            }
        }

        call.enqueue(new Callback<BaseResponseInfo>() {
            @Override
            public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {
                // Single and delete-all replies share code 7003 here, unlike callDeleteFavorites,
                // which splits them into 7007 and 7008.
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), 7003);
                } else {
                    callback.onFailed(7003);
                }
            }

            @Override
            public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
                callback.onFailed(7003);
            }
        });
    }

    /**
     * Uses the same slot rule for types "5" and "6" as callDeleteFavoritesTrans, but the id string
     * is sent even when isAll is true.
     */
    public void callDeleteFavorites(String type, boolean isAll, String favoriteIds) {
        String isAllFlag = isAll ? "1" : "0";

        Call<BaseResponseInfo> call;

        if (type.equals("5") | type.equals("6")) {
            call = RetrofitClient.get2().deleteFavorites2(StaticValue.user_memberId, type, isAllFlag, "", favoriteIds);
        } else {
            call = RetrofitClient.get2().deleteFavorites2(StaticValue.user_memberId, type, isAllFlag, favoriteIds, "");
        }

        call.enqueue(new Callback<BaseResponseInfo>() {
            @Override
            public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {
                // The reply code follows isAll: 7008 for all, 7007 otherwise. This holds for
                // success, HTTP error and transport failure alike.
                if (response.isSuccessful()) {
                    if (isAll) {
                        callback.onSuccess(response.body(), 7008);
                    } else {
                        callback.onSuccess(response.body(), 7007);
                    }
                } else {
                    if (isAll) {
                        callback.onFailed(7008);
                    } else {
                        callback.onFailed(7007);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
                if (isAll) {
                    callback.onFailed(7008);
                } else {
                    callback.onFailed(7007);
                }
            }
        });

    }


    /**
     * Uses StaticValue.getLangSelCd() for the language and replies under code 4020.
     */
    public void callGetFavoritesAirportBus() {
        Call<FavoritesAirportbusListInfo> call = RetrofitClient.get2().getFavoritesAirportBus(StaticValue.getLangSelCd(), StaticValue.user_memberId);

        call.enqueue(new Callback<FavoritesAirportbusListInfo>() {
            @Override
            public void onResponse(Call<FavoritesAirportbusListInfo> call, Response<FavoritesAirportbusListInfo> response) {
                // Only a successful status is forwarded. An HTTP error produces neither onSuccess
                // nor onFailed, so a caller waiting on 4020 hears only of transport failures.
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), 4020);
                }
            }

            @Override
            public void onFailure(Call<FavoritesAirportbusListInfo> call, Throwable t) {
                callback.onFailed(4020);
            }
        });
    }
}
