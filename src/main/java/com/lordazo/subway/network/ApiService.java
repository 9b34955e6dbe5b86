package com.lordazo.subway.network;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The service of RetrofitClient.get(): every answer is the raw body as a String (XML or JSON).
 * Every call is a form POST (application/x-www-form-urlencoded) on the base URL
 * (RetrofitClient.HTTP_NEW2).
 * <pre>
 * method             path                  form fields                               answer
 * getVIEW_SYS_NOTI   /OpenApi              method=SYS_NOTI, version, passCredential,  XML /response/common/{ret_code,ret_mesg},
 *                                          device_id, device_type, app_ver          /response/data[1]/{subject_simp,subject_orig,subject_jap,
 *                                                                                   subject_eng,subject_mal,desc_simp,desc_orig,desc_jap,desc_eng,
 *                                                                                   desc_mal,link_url,version,ntc_type,app_ver,update_type}
 * getVIEW_AdListPop  /OpenApi              method=MAIN_COMM_LIST, member_id,         XML /response/common/{ret_code,ret_mesg},
 *                                          location, lang_sel_cd                     /response/data/comm_list/{banr_seq,link_type,product_id,
 *                                                                                   link_url,sort_ord,image_url,webUrl,linkThemeSeq,defSortKey,bbsSeq,
 *                                                                                   scheduleSeq,tripTipSeq}, /response/data/view_ext_ad
 * getBanrCount       /api/getBanrCount     langSelCd                                 JSON {header, body:{seqArr:"a,b,c"}} (banner ids)
 * getBanner          /api/getBanner        bannerType, langSelCd, memberId, viewNum  JSON {header, body:{banner:{bannerId,bannerImg,bannerName,
 *                                                                                   bannerLink,bannerLinkType,bannerUrl,...}}}
 * getStationBanner   /api/getStationBanner bannerType, langSelCd, stationName,       JSON {header, body:{banner:{seq,type,image,value}}}
 *                                          memberId
 * sendBannerClick    /api/sendBannerClick  memberId, bannerType, bannerId            JSON {header} (stored; answer ignored)
 * sendMappingClick   /api/sendMappingClick clickType, stationId, memberId            JSON {header} (stored; answer ignored)
 * sendPapagoClick    /api/sendPapagoClick  menuType, clickType, memberId             JSON {header} (stored; answer ignored)
 * GetHotPlace        /api/GetHotPlace      langSelCd, cateId, areaId, sortKey, lat,  JSON {header, body:{hotplace:{areaList:[{areaId,areaName}],
 *                                          lng, page, deviceId, nationCd, cityCd,    bannerList:[...], productList:[{id,name,type,viewType,...}]}}}
 *                                          reqServiceType
 * getPoiSubwayList   /api/getPoiSubwayList langSelCd                                 JSON {header, body:{poiSubwayList:[{...}]}}
 * getSearchRecommend /api/getSearchRecommend langSelCd, location                    JSON {header, body:{popularStationList:[station ids
 *                                                                                   (numbers)], recommendKeywordList:[texts],
 *                                                                                   recommendKeywordListKor:[the same in Korean]}}
 * getRecommendTour   /api/getRecommendTour langSelCd, location                       JSON {header, body:{recomList:"a,b,", recommendSpotList:
 *                                                                                   [model.dto.poi.RecommendSpotDTO fields]}}
 * getRecommend       /api/getRecommend     memberId, tabType, names                  JSON {header} (stored: the recommendations shown)
 * sendRecommendClick /api/sendRecommendClick memberId, tabType, clickValue           JSON {header} (stored; answer ignored)
 * sendKeywordClick   /api/sendKeywordClick memberId, keyword                         JSON {header} (stored; answer ignored)
 * getHotPlaceMarkList /api/getHotPlaceMarkList memberId, langSelCd                   JSON {header, body:{markList:[{seq,pdId,name}]}}
 * deleteHotPlaceMark /api/deleteHotPlaceMark memberId, seq                           JSON {header} (removes the mark)
 * </pre>
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("OpenApi")
    Call<String> getVIEW_SYS_NOTI(@Field("method") String method, @Field("version") String version,
                                  @Field("passCredential") String passCredential, @Field("device_id") String deviceId,
                                  @Field("device_type") String deviceType, @Field("app_ver") String appVer);

    @FormUrlEncoded
    @POST("OpenApi")
    Call<String> getVIEW_AdListPop(@Field("method") String method, @Field("member_id") String memberId,
                                   @Field("location") String location, @Field("lang_sel_cd") String langSelCd);

    @FormUrlEncoded
    @POST("api/getBanrCount")
    Call<String> getBanrCount(@Field("langSelCd") String langSelCd);

    @FormUrlEncoded
    @POST("api/getBanner")
    Call<String> getBanner(@Field("bannerType") String bannerType, @Field("langSelCd") String langSelCd,
                           @Field("memberId") String memberId, @Field("viewNum") String viewNum);

    @FormUrlEncoded
    @POST("api/getStationBanner")
    Call<String> getStationBanner(@Field("bannerType") String bannerType, @Field("langSelCd") String langSelCd,
                                  @Field("stationName") String stationName, @Field("memberId") String memberId);

    @FormUrlEncoded
    @POST("api/sendBannerClick")
    Call<String> sendBannerClick(@Field("memberId") String memberId, @Field("bannerType") String bannerType,
                                 @Field("bannerId") String bannerId);

    @FormUrlEncoded
    @POST("api/sendMappingClick")
    Call<String> sendMappingClick(@Field("clickType") String clickType, @Field("stationId") String stationId,
                                  @Field("memberId") String memberId);

    @FormUrlEncoded
    @POST("api/sendPapagoClick")
    Call<String> sendPapagoClick(@Field("menuType") String menuType, @Field("clickType") String clickType,
                                 @Field("memberId") String memberId);

    @FormUrlEncoded
    @POST("api/GetHotPlace")
    Call<String> GetHotPlace(@Field("langSelCd") String langSelCd, @Field("cateId") String cateId,
                             @Field("areaId") String areaId, @Field("sortKey") String sortKey,
                             @Field("lat") String lat, @Field("lng") String lng, @Field("page") String page,
                             @Field("deviceId") String deviceId, @Field("nationCd") String nationCd,
                             @Field("cityCd") String cityCd, @Field("reqServiceType") String reqServiceType);

    @FormUrlEncoded
    @POST("api/getPoiSubwayList")
    Call<String> getPoiSubwayList(@Field("langSelCd") String langSelCd);

    @FormUrlEncoded
    @POST("api/getSearchRecommend")
    Call<String> getSearchRecommend(@Field("langSelCd") String langSelCd, @Field("location") String location);

    @FormUrlEncoded
    @POST("api/getRecommendTour")
    Call<String> getRecommendTour(@Field("langSelCd") String langSelCd, @Field("location") String location);

    @FormUrlEncoded
    @POST("api/getRecommend")
    Call<String> getRecommend(@Field("memberId") String memberId, @Field("tabType") String tabType,
                              @Field("names") String names);

    @FormUrlEncoded
    @POST("api/sendRecommendClick")
    Call<String> sendRecommendClick(@Field("memberId") String memberId, @Field("tabType") String tabType,
                                    @Field("clickValue") String clickValue);

    @FormUrlEncoded
    @POST("api/sendKeywordClick")
    Call<String> sendKeywordClick(@Field("memberId") String memberId, @Field("keyword") String keyword);

    @FormUrlEncoded
    @POST("api/getHotPlaceMarkList")
    Call<String> getHotPlaceMarkList(@Field("memberId") String memberId, @Field("langSelCd") String langSelCd);

    @FormUrlEncoded
    @POST("api/deleteHotPlaceMark")
    Call<String> deleteHotPlaceMark(@Field("memberId") String memberId, @Field("seq") String seq);
}
