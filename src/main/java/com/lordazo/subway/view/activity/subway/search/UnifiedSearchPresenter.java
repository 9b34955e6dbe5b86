/*
 * Relays search requests from the search screen to a UnifiedSearchRepository and routes the
 * repository's answers back to the view. onStartPresenter must run before any call method, because
 * it builds the repository from the view's context and registers this presenter as its callback;
 * until then the repository field is null. Each request carries an int callbackCode that the
 * repository hands back to onSuccess or onFailed. There, codes 6001 to 6003 refresh the
 * recommendation rank view at index 0 to 2, and 6004 refreshes the hot place list at index 3.
 */
package com.lordazo.subway.view.activity.subway.search;

import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.repository.search.UnifiedSearchRepository;
import com.lordazo.subway.network.CommonNetworkCallback;
import com.lordazo.subway.network.vo.SearchHotPlaceListInfo;
import com.lordazo.subway.network.vo.SearchInfo;
import com.lordazo.subway.util.etc.LogUtil;

public class UnifiedSearchPresenter implements UnifiedSearchContract.Presenter, CommonNetworkCallback {


    /**
     * Created in onStartPresenter, not in the constructor, and shared by every call method below.
     */
    private UnifiedSearchRepository repository;

    /**
     * Target of every result routed by onSuccess and onFailed; it also supplies the context for
     * the repository.
     */
    private UnifiedSearchContract.View view;

    public UnifiedSearchPresenter(UnifiedSearchContract.View view) {
        this.view = view;
    }

    @Override
    public void onStartPresenter() {
        // The repository needs an Android context, so it is taken from the view at start rather
        // than at construction.
        repository = new UnifiedSearchRepository(view.getActivityContext());
        // Without this registration the repository has nobody to deliver results to, so onSuccess
        // and onFailed here would never run.
        repository.setCallback(this);

    }

    /**
     * Short form: only app id, country and callback code are forwarded, and the reply arrives
     * later in onSuccess or onFailed under the same code.
     */
    @Override
    public void callSearchRecommandList(String appId, String countryCode,
                                        int callbackCode) {
        repository.callSearchRecommandList(appId, countryCode, callbackCode);
    }


    @Override
    public void callSearchRecommandList(String appId, String countryCode,
                                        String UserLatitude,
                                        String UserLongitude,
                                        String GeoLatitude,
                                        String GeoLongitude,
                                        String GeoDin,
                                        String StationName,
                                        String Line,
                                        String StationCode,
                                        String Name,
                                        String Keyword,
                                        String Zoom,
                                        String Size,
                                        String BusName,
                                        String BusId,
                                        String StationId,
                                        String MemberId,
                                        String Udid,
                                        String CI,
                                        String CallbackCode,
                                        int callbackCode) {
        // the member id passed in is replaced by the logged-in user's id
        String memberId = StaticValue.user_memberId;
        // Every other argument passes through unchanged and in order, including both the string
        // CallbackCode and the int callbackCode; only the int is what onSuccess and onFailed
        // switch on.
        repository.callSearchRecommandList(appId, countryCode,
                UserLatitude,
                UserLongitude,
                GeoLatitude,
                GeoLongitude,
                GeoDin,
                StationName,
                Line,
                StationCode,
                Name,
                Keyword,
                Zoom,
                Size,
                BusName,
                BusId,
                StationId,
                memberId,
                Udid,
                CI,
                CallbackCode, callbackCode);
    }

    /**
     * Forwards unchanged; unless the caller passes one of the codes 6001 to 6004, onSuccess and
     * onFailed ignore the reply.
     */
    @Override
    public void callSearchInsertKeyword(String appId, String countryCode,
                                        String KeyWord,
                                        String Line,
                                        String StationCode,
                                        String Method,
                                        String Longitude,
                                        String Latitude,
                                        int callbackCode) {
        repository.callSearchInsertKeyword(appId, countryCode, KeyWord, Line, StationCode, Method, Longitude, Latitude, callbackCode);
    }

    /**
     * Wider form that also carries station id, bus fields and a name, forwarded as-is like the
     * shorter overload.
     */
    @Override
    public void callSearchInsertKeyword(String appId, String countryCode,
                                        String KeyWord,
                                        String Line,
                                        String StationCode,
                                        String StationId,
                                        String Method,
                                        String BusType,
                                        String BusName,
                                        String BusId,
                                        String Longitude,
                                        String Latitude,
                                        String Name,
                                        int callbackCode) {
        repository.callSearchInsertKeyword(appId, countryCode, KeyWord, Line, StationCode, StationId, Method, BusType, BusName, BusId, Longitude, Latitude, Name, callbackCode);
    }

    /**
     * isLoadingUi is handed to the repository unchanged; as with the other calls, the reply is
     * only acted on here if callbackCode is 6001 to 6004.
     */
    public void callUnifiedSearchList(String CountryCode, String langCode, String SearchKeyword,
                                      String GeoDIn,
                                      String TabType,
                                      String Size,
                                      boolean isLoadingUi, int callbackCode) {
        repository.callUnifiedSearchList(CountryCode, langCode, SearchKeyword, GeoDIn, TabType, Size, isLoadingUi, callbackCode);
    }

    @Override
    public void onSuccess(Object response, int callbackCode) {
        LogUtil.d(callbackCode + "");
        // Each code picks the view slot to refresh. For example, a reply tagged 6002 is cast to
        // SearchInfo and shown at index 1. The casts assume a SearchInfo for 6001 to 6003 and a
        // SearchHotPlaceListInfo for 6004.
        switch (callbackCode) {
            case 6001:
                view.refreshRecommandRankView((SearchInfo) response, 0);
                break;
            case 6002:
                view.refreshRecommandRankView((SearchInfo) response, 1);
                break;
            case 6003:
                view.refreshRecommandRankView((SearchInfo) response, 2);
                break;
            case 6004:
                view.refreshHotPlaceListView((SearchHotPlaceListInfo) response, 3);
                break;

        }
    }

    @Override
    public void onFailed(int callbackCode) {
        LogUtil.d(callbackCode + "");
        // Mirrors onSuccess with a null payload for the same slot, so the view learns the request
        // ended; any other code is ignored.
        switch (callbackCode) {
            case 6001:
                view.refreshRecommandRankView(null, 0);

                break;
            case 6002:
                view.refreshRecommandRankView(null, 1);
                break;
            case 6003:
                view.refreshRecommandRankView(null, 2);
                break;
            case 6004:
                view.refreshHotPlaceListView(null, 3);
                break;
        }
    }

    /**
     * Cancellation triggers no view update here.
     */
    @Override
    public void onCancel(int callbackCode) {

    }
}
