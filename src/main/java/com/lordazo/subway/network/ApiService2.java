/*
 * Declares the request shapes for the app's second JSON back end. Once Retrofit turns the
 * interface into a proxy, each method returns an unsent Call, and the Call's form body is built
 * from the method's @Field parameters in declaration order. Nothing touches the network until the
 * caller runs execute() on a worker thread or enqueue() with a callback. A Call runs only once, so
 * a retry needs clone(). The paths have no leading slash, so they resolve beneath any path the
 * base URL already holds, and some endpoints are reached through two overloads that differ in
 * which keys go into the form.
 */
package com.lordazo.subway.network;

import com.lordazo.subway.network.vo.AirportBusLaneDetailInfo;
import com.lordazo.subway.network.vo.AirportBusListInfo;
import com.lordazo.subway.network.vo.AirportBusSearchListInfo;
import com.lordazo.subway.network.vo.AirportPickupPayInfo;
import com.lordazo.subway.network.vo.AirportPickupTimeInfo;
import com.lordazo.subway.network.vo.AirportSearchByNearInfo;
import com.lordazo.subway.network.vo.AppUpdateCheckInfo;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.network.vo.BusDetailInfo;
import com.lordazo.subway.network.vo.CommunityInfo;
import com.lordazo.subway.network.vo.CurrentLocationInfo;
import com.lordazo.subway.network.vo.FavoriteAddedInfo;
import com.lordazo.subway.network.vo.FavoritesAirportbusListInfo;
import com.lordazo.subway.network.vo.FavoritesListInfo;
import com.lordazo.subway.network.vo.FavoritesListPlaceInfo;
import com.lordazo.subway.network.vo.LatestPoiListInfo;
import com.lordazo.subway.network.vo.MainInfo;
import com.lordazo.subway.network.vo.MappinInfo;
import com.lordazo.subway.network.vo.NearQuestInfo;
import com.lordazo.subway.network.vo.NewTalkInfo;
import com.lordazo.subway.network.vo.POIDetailInfo_Lite;
import com.lordazo.subway.network.vo.PickupReservationDetailInfo;
import com.lordazo.subway.network.vo.PubTransPathDetailInfo;
import com.lordazo.subway.network.vo.PubTransPathInfo;
import com.lordazo.subway.network.vo.RecommInfo;
import com.lordazo.subway.network.vo.RecommNewInfo;
import com.lordazo.subway.network.vo.SearchHotPlaceListInfo;
import com.lordazo.subway.network.vo.SearchInfo;
import com.lordazo.subway.network.vo.SubwayFavInfo;
import com.lordazo.subway.network.vo.SubwayStationAloneInfo;
import com.lordazo.subway.updater.vo.DBInfo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The service of RetrofitClient.get2(): JSON answers read by Gson into the network.vo classes
 * (each is the envelope {"header":{"statusCode","msg"},"body":{...}}, the body's keys being the
 * field names of the VO's Body class). Every call but getDBUpdateData is a form POST
 * (application/x-www-form-urlencoded) to /api/v2/&lt;method name&gt; on the base URL
 * (RetrofitClient.HTTP_NEW2); a field whose value is null is left out of the form.
 * <pre>
 * path /api/v2/...                    form fields                                          answer (network.vo)
 * sendStats                           memberId, location, pageCd                           BaseResponseInfo
 * insertLogService                    langSelCd, memberId, menuCd, cnt                     BaseResponseInfo
 *   (second form)                     + placeName, location, msgName, viewNum
 * insertLogService2                   langSelCd, memberId, menuCd, location, flag          BaseResponseInfo
 * insertLogService3                   langSelCd, memberId, menuCd, sort, conts, flag       BaseResponseInfo
 * insertLogService4                   langSelCd, memberId, menuCd, location, seq, flag     BaseResponseInfo
 * sendBannerId                        bannerId, memberId                                   BaseResponseInfo
 * sendCategoryClick                   memberId, cateId, location, reqServiceType           BaseResponseInfo
 * getMappinBanner                     langSelCd, memberId, location                        MappinInfo
 * getSubwayStationInfo                memberId, langSelCd, stationId, lon, lat             SubwayStationAloneInfo
 * getFavoritesSubwayCount             memberId, langSelCd, stationId                       SubwayFavInfo
 * getBusDetailList                    memberId, langSelCd, stationId, lat, lon             BusDetailInfo
 * getAirportBusDetailList             memberId, langSelCd, stationId, lat, lon             BusDetailInfo
 * getAirportBusList                   langSelCd                                            AirportBusListInfo
 * getAirportBusSearchList             langSelCd, keyword                                   AirportBusSearchListInfo
 * getAirportBusLaneDetail             langSelCd, busID                                     AirportBusLaneDetailInfo
 * searchByNearAirportBus              memberId, busID, lng, lat (statusCode 908: no stop   AirportSearchByNearInfo
 *                                     of the bus near)
 * getNearPlace                        memberId, langSelCd, pdId, lat, lng                  NearQuestInfo
 * getPOIDetail                        memberId, pdId, poiName, poiType, lng, lat,          POIDetailInfo_Lite
 *                                     myLng, myLat
 * getSearchInsertTrafficKeyword       memberId, langSelCd, keyword, traficClass,           BaseResponseInfo
 *                                     searchClass, x, y, country, stationId, stationName,
 *                                     market, stationClass
 * getSearchInsertPoiKeyword           memberId, langSelCd, traficClass, cateNo, x, y,      BaseResponseInfo
 *                                     country, productId, productName, market, searchClass
 * getSearchInsertKeyword              memberId, tagName, actifact, artifactUrl,            BaseResponseInfo
 *                                     locationInfo, nation, area1, area2, copy
 *   (second form, 14 fields)          memberId, f1 ... f13 (the callers' values in order)  BaseResponseInfo
 * getSearchRecommandList              keyword, langSelCd                                   SearchInfo
 *   (second form)                     searchTerm, langSelCd, searchType, x, y,             SearchHotPlaceListInfo
 *                                     defaultCoords, selYn, stationId, stationName, rlevel,
 *                                     srcOrdDis, sido, post, adminCd, source, subway,
 *                                     indexNo, resultIndexNo, paSearchType, bldName,
 *                                     brndKname
 * getUnifiedSearchList                memberId, searchConnType, appId, langSelCd, keyword, SearchInfo
 *                                     geoDin, page, size (the callers' order)
 * postSearchCurrentLocation           langSelCd, location ("lng,lat")                      CurrentLocationInfo
 * postSearchPubTransPath              langSelCd, sx, sy, ex, ey, pathCombo                 PubTransPathInfo
 * postSearchPubTransDirectPathDetail  langSelCd, sx, sy, ex, ey, ax1, ay1, ax2, ay2        PubTransPathDetailInfo
 * insertKeywordSelStartArrv           memberId, langSelCd, startId, startLoc, endId,       BaseResponseInfo
 *                                     endLoc, nowLoc, type
 * getFavoritesTransportation          langSelCd, memberId                                  FavoritesListInfo
 * insertFavoritesTransportation       langSelCd, memberId, sid, eid, via, snm, enm, tt     BaseResponseInfo
 * insertFavoritesRoute                langSelCd, memberId, tt, sType, eType, startLoc,     BaseResponseInfo
 *                                     startId, sx, sy, endLoc, endId, ex, ey
 * deleteFavorites2                    memberId, tt, isAll ("0"/"1"), id, otherId           BaseResponseInfo
 * getFavoritesPlace                   nation, location, langSelCd, lat, lng, memberId      FavoritesListPlaceInfo
 * addFavoritesPlace                   memberId, pdId (adds, or removes when present)       FavoriteAddedInfo
 * deleteFavoritesPlace                memberId, isAll ("0"/"1"), pdId                      BaseResponseInfo
 * getFavoritesAirportBus              langSelCd, memberId                                  FavoritesAirportbusListInfo
 * callRecommendList                   memberId, langSelCd, location                        RecommInfo
 * callRecommendNewList                memberId, langSelCd, location                        RecommNewInfo
 * callLatestPoiList                   memberId, langSelCd, nearPoiRecommend                LatestPoiListInfo
 * getAirPickupInsert                  langSelCd, korNm, korMobile, korEmail, fdt, flcdt,   AirportPickupPayInfo
 *                                     dSdt, dStm, adultCnt, childCnt, bbCnt, itemCnt,
 *                                     infCnt, arri, move, reqMemo, payMethod, cardNo,
 *                                     cardMonth, cardAuthno, payAAMT, payMCURRENCY
 *                                     (the cars, zone, direction and driver's language are
 *                                     those of the latest ApiService.getPickupPrice quote of
 *                                     the member whose login e-mail is korEmail; result "Y"
 *                                     and state "P" requested, paid on the spot for payMethod
 *                                     "L")
 * getPickupReservationDetail          langSelCd, memberId, rsvtNo                          PickupReservationDetailInfo (state
 *                                                                                          P requested, F payment failed, S paid,
 *                                                                                          Y confirmed, N cancelled, R received;
 *                                                                                          pickUpUse IN/OUT)
 * updatePickupReservation             memberId, rsvtNo, state ("N": cancel)                BaseResponseInfo
 * payRefund                           memberId, rsvtNo (a paid booking: cancelled)         BaseResponseInfo
 * getMainInfo                         location (city), langSelCd                           MainInfo
 * getAppUpdateCheck                   deviceType ("1" Android), appVer                     AppUpdateCheckInfo (updateYn "Y": a
 *                                                                                          newer version must be installed)
 * getPickupTimeCheck                  langSelCd                                            AirportPickupTimeInfo (result "Y":
 *                                                                                          bookable now, else "N" and text)
 * getCommunityList                    memberId, langSelCd, page (from 1), listCnt          CommunityInfo (the places' tips, newest
 *                                     (items a page)                                       first; regDate starts yyyyMMdd)
 * getNewTalkList                      langSelCd, lastTalkSeq                               NewTalkInfo (listCnt: talk messages
 *                                                                                          after lastTalkSeq)
 * getDBUpdateData                     GET, no parameters                                   updater.vo.DBInfo:
 *                                     body.result {version, fileUrl, fileSize (bytes)}
 * </pre>
 */
public interface ApiService2 {

    @FormUrlEncoded
    @POST("api/v2/sendStats")
    Call<BaseResponseInfo> sendStats(@Field("memberId") String memberId, @Field("location") String location,
                                     @Field("pageCd") String pageCd);

    /**
     * This is the short overload. Java picks it over the eight-argument form by argument count
     * alone. Both forms post to the same path, so the server can tell them apart only by which
     * keys appear in the body.
     */
    @FormUrlEncoded
    @POST("api/v2/insertLogService")
    Call<BaseResponseInfo> insertLogService(@Field("langSelCd") String langSelCd, @Field("memberId") String memberId,
                                            @Field("menuCd") String menuCd, @Field("cnt") String cnt);

    /**
     * msgName is an int, which Retrofit writes as decimal text, so 3 becomes "3" and 0 is still
     * sent as "0". cnt stays a String and is the last key, matching its type in the short
     * overload.
     */
    @FormUrlEncoded
    @POST("api/v2/insertLogService")
    Call<BaseResponseInfo> insertLogService(@Field("langSelCd") String langSelCd, @Field("memberId") String memberId,
                                            @Field("menuCd") String menuCd, @Field("placeName") String placeName,
                                            @Field("location") String location, @Field("msgName") int msgName,
                                            @Field("viewNum") String viewNum, @Field("cnt") String cnt);

    /**
     * Unlike insertLogService, this takes no count. The location text is passed through untouched,
     * so its format is whatever the caller builds.
     */
    @FormUrlEncoded
    @POST("api/v2/insertLogService2")
    Call<BaseResponseInfo> insertLogService2(@Field("langSelCd") String langSelCd, @Field("memberId") String memberId,
                                             @Field("menuCd") String menuCd, @Field("location") String location,
                                             @Field("flag") String flag);

    /**
     * sort is an int, so it is always present in the form; only null object values drop out, and
     * an int cannot be null. conts and flag are Strings and vanish from the body when null.
     */
    @FormUrlEncoded
    @POST("api/v2/insertLogService3")
    Call<BaseResponseInfo> insertLogService3(@Field("langSelCd") String langSelCd, @Field("memberId") String memberId,
                                             @Field("menuCd") String menuCd, @Field("sort") int sort,
                                             @Field("conts") String conts, @Field("flag") String flag);

    /**
     * seq is an int and is always sent, even as "0". location and flag are Strings, so a caller
     * passing null for either sends a shorter form rather than an empty value.
     */
    @FormUrlEncoded
    @POST("api/v2/insertLogService4")
    Call<BaseResponseInfo> insertLogService4(@Field("langSelCd") String langSelCd, @Field("memberId") String memberId,
                                             @Field("menuCd") String menuCd, @Field("location") String location,
                                             @Field("seq") int seq, @Field("flag") String flag);

    /**
     * bannerId comes before memberId here, the reverse of most calls in this interface. Passing
     * the two ids the other way round compiles silently and sends each under the other's key.
     */
    @FormUrlEncoded
    @POST("api/v2/sendBannerId")
    Call<BaseResponseInfo> sendBannerId(@Field("bannerId") String bannerId, @Field("memberId") String memberId);

    /**
     * Retrofit percent-encodes every form value, so a comma in location travels as %2C and a space
     * as +. Standard form decoding on the receiving side restores both.
     */
    @FormUrlEncoded
    @POST("api/v2/sendCategoryClick")
    Call<BaseResponseInfo> sendCategoryClick(@Field("memberId") String memberId, @Field("cateId") String cateId,
                                             @Field("location") String location,
                                             @Field("reqServiceType") String reqServiceType);

    /**
     * langSelCd leads here while memberId leads in sendStats. The order is only the Java
     * signature's; the key names carry the meaning on the wire.
     */
    @FormUrlEncoded
    @POST("api/v2/getMappinBanner")
    Call<MappinInfo> getMappinBanner(@Field("langSelCd") String langSelCd, @Field("memberId") String memberId,
                                     @Field("location") String location);

    /**
     * Coordinates are Strings given lon before lat, whereas getBusDetailList takes lat before lon.
     * Both use the key lon rather than lng, so copying a call site between these methods needs
     * care with argument positions.
     */
    @FormUrlEncoded
    @POST("api/v2/getSubwayStationInfo")
    Call<SubwayStationAloneInfo> getSubwayStationInfo(@Field("memberId") String memberId,
                                                      @Field("langSelCd") String langSelCd,
                                                      @Field("stationId") String stationId,
                                                      @Field("lon") String lon, @Field("lat") String lat);

    /**
     * Unlike getSubwayStationInfo, this needs no coordinates, so it can be issued before any
     * location fix is available.
     */
    @FormUrlEncoded
    @POST("api/v2/getFavoritesSubwayCount")
    Call<SubwayFavInfo> getFavoritesSubwayCount(@Field("memberId") String memberId,
                                                @Field("langSelCd") String langSelCd,
                                                @Field("stationId") String stationId);

    /**
     * lat comes before lon in both the signature and the form. The answer type BusDetailInfo is
     * shared with getAirportBusDetailList, so one Callback<BusDetailInfo> can serve either call.
     */
    @FormUrlEncoded
    @POST("api/v2/getBusDetailList")
    Call<BusDetailInfo> getBusDetailList(@Field("memberId") String memberId, @Field("langSelCd") String langSelCd,
                                         @Field("stationId") String stationId, @Field("lat") String lat,
                                         @Field("lon") String lon);

    /**
     * The parameter list and answer type are identical to getBusDetailList, and only the path
     * differs. Pointing a call site at the wrong method still compiles and returns the same type.
     */
    @FormUrlEncoded
    @POST("api/v2/getAirportBusDetailList")
    Call<BusDetailInfo> getAirportBusDetailList(@Field("memberId") String memberId, @Field("langSelCd") String langSelCd,
                                                @Field("stationId") String stationId, @Field("lat") String lat,
                                                @Field("lon") String lon);

    /**
     * This sends a single key. When langSelCd is null, Retrofit drops it and the form body goes
     * out with no fields at all.
     */
    @FormUrlEncoded
    @POST("api/v2/getAirportBusList")
    Call<AirportBusListInfo> getAirportBusList(@Field("langSelCd") String langSelCd);

    /**
     * keyword is sent raw. Any trimming, emptiness check or minimum length must happen before the
     * call, since nothing here checks the value.
     */
    @FormUrlEncoded
    @POST("api/v2/getAirportBusSearchList")
    Call<AirportBusSearchListInfo> getAirportBusSearchList(@Field("langSelCd") String langSelCd,
                                                           @Field("keyword") String keyword);

    /**
     * The key busID keeps its capital ID. Form keys are matched as exact text, so a differently
     * cased key would be a different field.
     */
    @FormUrlEncoded
    @POST("api/v2/getAirportBusLaneDetail")
    Call<AirportBusLaneDetailInfo> getAirportBusLaneDetail(@Field("langSelCd") String langSelCd,
                                                           @Field("busID") String busID);

    /**
     * Coordinates are given lng then lat, the reverse of getNearPlace. The 908 outcome arrives in
     * the envelope header's statusCode, so callers must inspect the parsed body, not just whether
     * the exchange succeeded.
     */
    @FormUrlEncoded
    @POST("api/v2/searchByNearAirportBus")
    Call<AirportSearchByNearInfo> searchByNearAirportBus(@Field("memberId") String memberId, @Field("busID") String busID,
                                                         @Field("lng") String lng, @Field("lat") String lat);

    /**
     * lat comes before lng here, the reverse of searchByNearAirportBus and getPOIDetail. Matching
     * argument positions by habit from those calls swaps the two values.
     */
    @FormUrlEncoded
    @POST("api/v2/getNearPlace")
    Call<NearQuestInfo> getNearPlace(@Field("memberId") String memberId, @Field("langSelCd") String langSelCd,
                                     @Field("pdId") String pdId, @Field("lat") String lat, @Field("lng") String lng);

    /**
     * There are two coordinate pairs, each given lng before lat. The my-prefixed pair uses its own
     * keys, so passing null for them drops only those two fields and leaves the other six in the
     * form.
     */
    @FormUrlEncoded
    @POST("api/v2/getPOIDetail")
    Call<POIDetailInfo_Lite> getPOIDetail(@Field("memberId") String memberId, @Field("pdId") String pdId,
                                          @Field("poiName") String poiName, @Field("poiType") String poiType,
                                          @Field("lng") String lng, @Field("lat") String lat,
                                          @Field("myLng") String myLng, @Field("myLat") String myLat);

    /**
     * This takes twelve Strings in a row, so a shifted argument compiles silently and lands under
     * the next key. traficClass is sent spelt exactly as written, and changing the spelling
     * changes the key the server receives.
     */
    @FormUrlEncoded
    @POST("api/v2/getSearchInsertTrafficKeyword")
    Call<BaseResponseInfo> getSearchInsertTrafficKeyword(@Field("memberId") String memberId,
                                                         @Field("langSelCd") String langSelCd,
                                                         @Field("keyword") String keyword,
                                                         @Field("traficClass") String traficClass,
                                                         @Field("searchClass") String searchClass,
                                                         @Field("x") String x, @Field("y") String y,
                                                         @Field("country") String country,
                                                         @Field("stationId") String stationId,
                                                         @Field("stationName") String stationName,
                                                         @Field("market") String market,
                                                         @Field("stationClass") String stationClass);

    /**
     * This shares memberId, langSelCd, traficClass, x, y, country and market with
     * getSearchInsertTrafficKeyword, but moves searchClass to the end and adds cateNo, productId
     * and productName. The two signatures therefore cannot be filled by the same positional
     * argument list.
     */
    @FormUrlEncoded
    @POST("api/v2/getSearchInsertPoiKeyword")
    Call<BaseResponseInfo> getSearchInsertPoiKeyword(@Field("memberId") String memberId,
                                                     @Field("langSelCd") String langSelCd,
                                                     @Field("traficClass") String traficClass,
                                                     @Field("cateNo") String cateNo,
                                                     @Field("x") String x, @Field("y") String y,
                                                     @Field("country") String country,
                                                     @Field("productId") String productId,
                                                     @Field("productName") String productName,
                                                     @Field("market") String market,
                                                     @Field("searchClass") String searchClass);

    /**
     * The first overload sends nine Strings, and the key actifact is kept exactly as spelt,
     * separate from artifactUrl. Java chooses between this and the fourteen-argument form purely
     * by argument count.
     */
    @FormUrlEncoded
    @POST("api/v2/getSearchInsertKeyword")
    Call<BaseResponseInfo> getSearchInsertKeyword(@Field("memberId") String memberId, @Field("tagName") String tagName,
                                                  @Field("actifact") String actifact,
                                                  @Field("artifactUrl") String artifactUrl,
                                                  @Field("locationInfo") String locationInfo,
                                                  @Field("nation") String nation, @Field("area1") String area1,
                                                  @Field("area2") String area2, @Field("copy") String copy);

    /** The callers fill these 13 fields with different things (see the comment above): sent in order. */
    @FormUrlEncoded
    @POST("api/v2/getSearchInsertKeyword")
    Call<BaseResponseInfo> getSearchInsertKeyword(@Field("memberId") String memberId, @Field("f1") String f1,
                                                  @Field("f2") String f2, @Field("f3") String f3,
                                                  @Field("f4") String f4, @Field("f5") String f5,
                                                  @Field("f6") String f6, @Field("f7") String f7,
                                                  @Field("f8") String f8, @Field("f9") String f9,
                                                  @Field("f10") String f10, @Field("f11") String f11,
                                                  @Field("f12") String f12, @Field("f13") String f13);

    /**
     * The two-argument overload answers with SearchInfo, and keyword precedes langSelCd, unlike
     * the order of most calls here.
     */
    @FormUrlEncoded
    @POST("api/v2/getSearchRecommandList")
    Call<SearchInfo> getSearchRecommandList(@Field("keyword") String keyword, @Field("langSelCd") String langSelCd);

    /**
     * This overload posts to the same path but declares SearchHotPlaceListInfo. Gson fills
     * whichever VO the chosen overload names and ignores unknown JSON keys. Calling the wrong
     * overload therefore yields an object with unset fields rather than a parse error.
     */
    @FormUrlEncoded
    @POST("api/v2/getSearchRecommandList")
    Call<SearchHotPlaceListInfo> getSearchRecommandList(@Field("searchTerm") String searchTerm,
                                                        @Field("langSelCd") String langSelCd,
                                                        @Field("searchType") String searchType,
                                                        @Field("x") String x, @Field("y") String y,
                                                        @Field("defaultCoords") String defaultCoords,
                                                        @Field("selYn") String selYn,
                                                        @Field("stationId") String stationId,
                                                        @Field("stationName") String stationName,
                                                        @Field("rlevel") String rlevel,
                                                        @Field("srcOrdDis") String srcOrdDis,
                                                        @Field("sido") String sido, @Field("post") String post,
                                                        @Field("adminCd") String adminCd,
                                                        @Field("source") String source,
                                                        @Field("subway") String subway,
                                                        @Field("indexNo") String indexNo,
                                                        @Field("resultIndexNo") String resultIndexNo,
                                                        @Field("paSearchType") String paSearchType,
                                                        @Field("bldName") String bldName,
                                                        @Field("brndKname") String brndKname);

    /**
     * page and size are Strings here, unlike the ints of getCommunityList. Callers convert the
     * numbers themselves; for example, String.valueOf(2) gives "2".
     */
    @FormUrlEncoded
    @POST("api/v2/getUnifiedSearchList")
    Call<SearchInfo> getUnifiedSearchList(@Field("memberId") String memberId,
                                          @Field("searchConnType") String searchConnType,
                                          @Field("appId") String appId, @Field("langSelCd") String langSelCd,
                                          @Field("keyword") String keyword, @Field("geoDin") String geoDin,
                                          @Field("page") String page, @Field("size") String size);

    /**
     * A single String carries both coordinates. Its comma is percent-encoded in the body as %2C,
     * and standard form decoding restores it.
     */
    @FormUrlEncoded
    @POST("api/v2/postSearchCurrentLocation")
    Call<CurrentLocationInfo> postSearchCurrentLocation(@Field("langSelCd") String langSelCd,
                                                        @Field("location") String location);

    /**
     * The start point is sx and sy, the end point ex and ey, each pair passed x before y.
     * pathCombo goes out unchanged as plain text.
     */
    @FormUrlEncoded
    @POST("api/v2/postSearchPubTransPath")
    Call<PubTransPathInfo> postSearchPubTransPath(@Field("langSelCd") String langSelCd, @Field("sx") String sx,
                                                  @Field("sy") String sy, @Field("ex") String ex,
                                                  @Field("ey") String ey, @Field("pathCombo") String pathCombo);

    /**
     * This adds two intermediate pairs, ax1/ay1 and ax2/ay2, after the start and end. A pair
     * passed as null is simply absent from the body, so the form shrinks accordingly.
     */
    @FormUrlEncoded
    @POST("api/v2/postSearchPubTransDirectPathDetail")
    Call<PubTransPathDetailInfo> postSearchPubTransDirectPathDetail(@Field("langSelCd") String langSelCd,
                                                                    @Field("sx") String sx, @Field("sy") String sy,
                                                                    @Field("ex") String ex, @Field("ey") String ey,
                                                                    @Field("ax1") String ax1, @Field("ay1") String ay1,
                                                                    @Field("ax2") String ax2, @Field("ay2") String ay2);

    /**
     * Start id and location come first, then end id and location, then nowLoc and type. Ids and
     * locations alternate, so the caller's argument order must follow this exact list.
     */
    @FormUrlEncoded
    @POST("api/v2/insertKeywordSelStartArrv")
    Call<BaseResponseInfo> insertKeywordSelStartArrv(@Field("memberId") String memberId,
                                                     @Field("langSelCd") String langSelCd,
                                                     @Field("startId") String startId,
                                                     @Field("startLoc") String startLoc,
                                                     @Field("endId") String endId, @Field("endLoc") String endLoc,
                                                     @Field("nowLoc") String nowLoc, @Field("type") String type);

    /**
     * langSelCd comes first and memberId second, the reverse of the callRecommendList family,
     * where memberId leads.
     */
    @FormUrlEncoded
    @POST("api/v2/getFavoritesTransportation")
    Call<FavoritesListInfo> getFavoritesTransportation(@Field("langSelCd") String langSelCd,
                                                       @Field("memberId") String memberId);

    /**
     * The short keys sid, eid, via, snm, enm and tt are sent exactly as spelt. The key tt also
     * appears in insertFavoritesRoute and deleteFavorites2, though in a different position in each
     * signature.
     */
    @FormUrlEncoded
    @POST("api/v2/insertFavoritesTransportation")
    Call<BaseResponseInfo> insertFavoritesTransportation(@Field("langSelCd") String langSelCd,
                                                         @Field("memberId") String memberId,
                                                         @Field("sid") String sid, @Field("eid") String eid,
                                                         @Field("via") String via, @Field("snm") String snm,
                                                         @Field("enm") String enm, @Field("tt") String tt);

    /**
     * This takes thirteen Strings. Each end has a type, location, id and x/y pair, given start
     * first and then end. tt is third here rather than last as in insertFavoritesTransportation.
     */
    @FormUrlEncoded
    @POST("api/v2/insertFavoritesRoute")
    Call<BaseResponseInfo> insertFavoritesRoute(@Field("langSelCd") String langSelCd, @Field("memberId") String memberId,
                                                @Field("tt") String tt, @Field("sType") String sType,
                                                @Field("eType") String eType, @Field("startLoc") String startLoc,
                                                @Field("startId") String startId, @Field("sx") String sx,
                                                @Field("sy") String sy, @Field("endLoc") String endLoc,
                                                @Field("endId") String endId, @Field("ex") String ex,
                                                @Field("ey") String ey);

    /**
     * isAll is a String, not a boolean, so the caller passes the text flag itself. id and otherId
     * are independent keys, and either is dropped when null.
     */
    @FormUrlEncoded
    @POST("api/v2/deleteFavorites2")
    Call<BaseResponseInfo> deleteFavorites2(@Field("memberId") String memberId, @Field("tt") String tt,
                                            @Field("isAll") String isAll, @Field("id") String id,
                                            @Field("otherId") String otherId);

    /**
     * nation and location lead the list, lat precedes lng, and memberId comes last. No other call
     * in this interface uses this order.
     */
    @FormUrlEncoded
    @POST("api/v2/getFavoritesPlace")
    Call<FavoritesListPlaceInfo> getFavoritesPlace(@Field("nation") String nation, @Field("location") String location,
                                                   @Field("langSelCd") String langSelCd, @Field("lat") String lat,
                                                   @Field("lng") String lng, @Field("memberId") String memberId);

    /**
     * Because the server adds or removes depending on whether the place is already present,
     * re-sending the same pdId flips the state back. A cloned retry after a lost reply can
     * therefore undo the first request.
     */
    @FormUrlEncoded
    @POST("api/v2/addFavoritesPlace")
    Call<FavoriteAddedInfo> addFavoritesPlace(@Field("memberId") String memberId, @Field("pdId") String pdId);

    /**
     * isAll is again a text flag. pdId goes last and is omitted from the form when null.
     */
    @FormUrlEncoded
    @POST("api/v2/deleteFavoritesPlace")
    Call<BaseResponseInfo> deleteFavoritesPlace(@Field("memberId") String memberId, @Field("isAll") String isAll,
                                                @Field("pdId") String pdId);

    /**
     * This uses the same two keys in the same order as getFavoritesTransportation and differs only
     * in path and answer type, so the two need separate Callback types.
     */
    @FormUrlEncoded
    @POST("api/v2/getFavoritesAirportBus")
    Call<FavoritesAirportbusListInfo> getFavoritesAirportBus(@Field("langSelCd") String langSelCd,
                                                             @Field("memberId") String memberId);

    /**
     * It takes the same three keys as callRecommendNewList; only the path and the declared answer
     * type differ, so a Callback<RecommInfo> fits this call alone.
     */
    @FormUrlEncoded
    @POST("api/v2/callRecommendList")
    Call<RecommInfo> callRecommendList(@Field("memberId") String memberId, @Field("langSelCd") String langSelCd,
                                       @Field("location") String location);

    /**
     * This returns RecommNewInfo, so a Callback<RecommInfo> written for callRecommendList will not
     * compile against it.
     */
    @FormUrlEncoded
    @POST("api/v2/callRecommendNewList")
    Call<RecommNewInfo> callRecommendNewList(@Field("memberId") String memberId, @Field("langSelCd") String langSelCd,
                                             @Field("location") String location);

    /**
     * nearPoiRecommend is a String, so any flag or number the caller holds must be converted to
     * text before the call.
     */
    @FormUrlEncoded
    @POST("api/v2/callLatestPoiList")
    Call<LatestPoiListInfo> callLatestPoiList(@Field("memberId") String memberId, @Field("langSelCd") String langSelCd,
                                              @Field("nearPoiRecommend") String nearPoiRecommend);

    /**
     * There are twenty-two fields, and the five counts are ints, always sent even as "0". The card
     * fields and payAAMT are plain Strings in the form body, so the amount's text format is the
     * caller's choice, and a null card field simply drops out of the request.
     */
    @FormUrlEncoded
    @POST("api/v2/getAirPickupInsert")
    Call<AirportPickupPayInfo> getAirPickupInsert(@Field("langSelCd") String langSelCd, @Field("korNm") String korNm,
                                                  @Field("korMobile") String korMobile,
                                                  @Field("korEmail") String korEmail, @Field("fdt") String fdt,
                                                  @Field("flcdt") String flcdt, @Field("dSdt") String dSdt,
                                                  @Field("dStm") String dStm, @Field("adultCnt") int adultCnt,
                                                  @Field("childCnt") int childCnt, @Field("bbCnt") int bbCnt,
                                                  @Field("itemCnt") int itemCnt, @Field("infCnt") int infCnt,
                                                  @Field("arri") String arri, @Field("move") String move,
                                                  @Field("reqMemo") String reqMemo,
                                                  @Field("payMethod") String payMethod,
                                                  @Field("cardNo") String cardNo,
                                                  @Field("cardMonth") String cardMonth,
                                                  @Field("cardAuthno") String cardAuthno,
                                                  @Field("payAAMT") String payAAMT,
                                                  @Field("payMCURRENCY") String payMCURRENCY);

    /**
     * rsvtNo is a String key. The returned state letter and pickUpUse value are left for the
     * caller to interpret.
     */
    @FormUrlEncoded
    @POST("api/v2/getPickupReservationDetail")
    Call<PickupReservationDetailInfo> getPickupReservationDetail(@Field("langSelCd") String langSelCd,
                                                                 @Field("memberId") String memberId,
                                                                 @Field("rsvtNo") String rsvtNo);

    /**
     * Nothing here restricts state. Whatever letter the caller passes is sent unchanged, with "N"
     * being the cancel request.
     */
    @FormUrlEncoded
    @POST("api/v2/updatePickupReservation")
    Call<BaseResponseInfo> updatePickupReservation(@Field("memberId") String memberId, @Field("rsvtNo") String rsvtNo,
                                                   @Field("state") String state);

    /**
     * Like updatePickupReservation, this answers with the bare envelope, so the outcome is read
     * from the header's statusCode and msg.
     */
    @FormUrlEncoded
    @POST("api/v2/payRefund")
    Call<BaseResponseInfo> payRefund(@Field("memberId") String memberId, @Field("rsvtNo") String rsvtNo);

    /**
     * This is the only GET and carries no parameters or form body, so every Call it returns is
     * identical. A clone() is indistinguishable from a fresh call.
     */
    @GET("api/v2/getDBUpdateData")
    Call<DBInfo> getDBUpdateData();

    /**
     * location comes before langSelCd here, the reverse of most calls that take both.
     */
    @FormUrlEncoded
    @POST("api/v2/getMainInfo")
    Call<MainInfo> getMainInfo(@Field("location") String location, @Field("langSelCd") String langSelCd);

    /**
     * appVer is sent as unchanged text. The client receives only the updateYn verdict, so the
     * version comparison is not done by this code.
     */
    @FormUrlEncoded
    @POST("api/v2/getAppUpdateCheck")
    Call<AppUpdateCheckInfo> getAppUpdateCheck(@Field("deviceType") String deviceType, @Field("appVer") String appVer);

    /**
     * The answer carries its own result flag, so a successful exchange does not by itself mean
     * booking is open. Callers must read result before offering a reservation.
     */
    @FormUrlEncoded
    @POST("api/v2/getPickupTimeCheck")
    Call<AirportPickupTimeInfo> getPickupTimeCheck(@Field("langSelCd") String langSelCd);

    /**
     * page and listCnt are ints and always sent. Since pages start at 1, page 2 with listCnt 20
     * asks for items 21 to 40 of the newest-first list.
     */
    @FormUrlEncoded
    @POST("api/v2/getCommunityList")
    Call<CommunityInfo> getCommunityList(@Field("memberId") String memberId, @Field("langSelCd") String langSelCd,
                                         @Field("page") int page, @Field("listCnt") int listCnt);

    /**
     * lastTalkSeq is an int and is always sent, even as "0". Passing the highest sequence already
     * seen limits the count to later messages.
     */
    @FormUrlEncoded
    @POST("api/v2/getNewTalkList")
    Call<NewTalkInfo> getNewTalkList(@Field("langSelCd") String langSelCd, @Field("lastTalkSeq") int lastTalkSeq);
}
