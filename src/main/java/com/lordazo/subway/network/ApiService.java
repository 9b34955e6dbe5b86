/*
 * Declares the Retrofit interface behind RetrofitClient.get(). Retrofit generates its
 * implementation, and each method only builds a Call that sends nothing until it is enqueued or
 * executed. Paths have no leading slash, so each resolves against the base URL's path, not the
 * host root. The OpenApi methods share one path and are told apart only by the method field the
 * caller passes. The repositories enqueue these calls and parse the String answers themselves with
 * org.json or dom4j.
 */
package com.lordazo.subway.network;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The service of RetrofitClient.get(): every answer is the raw body as a String (XML or JSON).
 * Every call is a form POST (application/x-www-form-urlencoded) on the base URL
 * (RetrofitClient.HTTP_NEW2), but those marked multipart (multipart/form-data: text parts and files).
 * A JSON answer's header.statusCode is 200 on success.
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
 * getPapagoTranslate /api/getPapagoTranslate source, target, text (language codes)  JSON {header, body:{translatedText}}
 * login              /api/login            email, password, deviceId, langSelCd      JSON {header, body:{authKey,nickname,thumbnail,profile,
 *                                                                                   memberId}} (104: wrong e-mail or password)
 * loginSns           /api/loginSns         sns, snsId, deviceId, langSelCd           the same (104: no member of that SNS id)
 * joinMember         /api/joinMember       email, password, passwordAgain, nickname, JSON {header} (101 nickname taken, 102 e-mail taken,
 *                                          deviceId, langSelCd                       103 passwords differ or missing)
 * joinMemberSns      /api/joinMemberSns    nickname, sns, snsId, deviceId, langSelCd JSON {header} (101, 102 SNS id joined, 103)
 * checkEmail         /api/checkEmail       email                                     JSON {header} (200 free, 102 taken)
 * checkNickname      /api/checkNickname    nickname                                  JSON {header} (200 free, 101 taken)
 * changePassword     /api/changePassword   memberId, authKey, password, passwordAgain JSON {header} (401 not logged in, 103)
 * findPassword       /api/findPassword     email, langSelCd                          JSON {header} (a new password mailed; 105 no member)
 * uploadNickname     /api/profile/nickname multipart deviceId, memberId, nickname    JSON {header, body:{profile}} (101 nickname taken)
 * uploadProfileImage /api/profile/image    multipart deviceId, memberId,             JSON {header, body:{profile:{profileImg,...}}}
 *                                          profileImgFile (file)
 * getTerms           /api/getTerms         langSelCd                                 JSON {header, body:{terms:[terms of use, personal
 *                                                                                   information policy, airport pickup terms]}}
 * saveToken          /OpenApi              method=SAVE_TOKN, device_id, is_use,      XML /response/common/ret_code
 *                                          regst_token, user_id, channel_id,
 *                                          member_id, app_ver
 * ingPushOnOff       /api/config/chat/push chatPushOn ("Y"/"N"), deviceId            JSON {header}
 * saveSelLang        /OpenApi              method=SAVE_SEL_LANG, app_dstin_cd,       XML /response/common/ret_code
 *                                          device_id, lang_sel_cd
 * getVocList         /OpenApi              method=VOC_LIST, app_dstin_cd, device_id, XML /response/data/voc_info/{subject,text,
 *                                          offset, limit                             is_answered,answer,regdate}
 * getVocCategory     /api/getVocCategory   langSelCd                                 JSON {header, body:{list:[{subId,name}]}}
 * sendVoc            /OpenApi              multipart method=SEND_VOC, app_dstin_cd,  XML /response/common/ret_code ("0000")
 *                                          passCredential, device_id, app_ver, title,
 *                                          email, desc, cate_id, files (photos)
 * getMyStoryList     /api/getMyStoryList   memberId, langSelCd                       JSON {header, body:{myStories:[{myRecordContent:{seq,
 *                                                                                   mbrId,text,thumbPath,filePath},contentTagList:[{text}]}]}}
 * deleteMyStory      /api/deleteMyStory    memberId, seq                             JSON {header} (404: not the member's story)
 * saveMyTourMap      /api/saveMyTourMap    memberId, myRecordContent (JSON: the      JSON {header}
 *                                          stories of the map, [{mbrId,seq,ordNum}])
 * myTourMapPv        /api/myTourMapPv      memberId, langSelCd                       JSON {header} (stored; answer ignored)
 * editMyStory        /api/editMyStory      memberId, seq, text, tags ("," joined)    JSON {header} (404: not the member's story)
 * uploadMyStory      /api/uploadMyStory    multipart memberId, text, tags,           JSON {header, body:{myRecordContent}}
 *                                          stickerSeq, file, thumbnail (a video's)
 * getPickupPrice     /api/getPickupPrice   memberId, langSelCd, pickUpUse (IN/OUT),  JSON {header, body:{price,currency,text}} (kept as
 *                                          pickUpAirPort, destArea, lcarQty,         the member's quote; 400 no car, 404 no fare for the
 *                                          mcarQty, dcarQty, langSvc                 zone: body.text says why)
 * getPickupReservationList /api/getPickupReservationList memberId, langSelCd         JSON {header, body:{reservationList:[{rsvtNo,state,
 *                                                                                   pickUpDate,pickUpAirPort,pickUpUse}]}}
 * </pre>
 */
public interface ApiService {

    /**
     * The method value comes from the caller; nothing here fixes it. Fields go out in parameter
     * order, and Retrofit leaves a null argument out of the form.
     */
    @FormUrlEncoded
    @POST("OpenApi")
    Call<String> getVIEW_SYS_NOTI(@Field("method") String method, @Field("version") String version,
                                  @Field("passCredential") String passCredential, @Field("device_id") String deviceId,
                                  @Field("device_type") String deviceType, @Field("app_ver") String appVer);

    /**
     * Same OpenApi path as getVIEW_SYS_NOTI; the server tells the two apart only by the method
     * field, and the other fields use the XML API's snake_case names.
     */
    @FormUrlEncoded
    @POST("OpenApi")
    Call<String> getVIEW_AdListPop(@Field("method") String method, @Field("member_id") String memberId,
                                   @Field("location") String location, @Field("lang_sel_cd") String langSelCd);

    @FormUrlEncoded
    @POST("api/getBanrCount")
    Call<String> getBanrCount(@Field("langSelCd") String langSelCd);

    /**
     * PlaceDetailRepository calls this with bannerType "05" and viewNum "init" and reads
     * body.banner from the String answer.
     */
    @FormUrlEncoded
    @POST("api/getBanner")
    Call<String> getBanner(@Field("bannerType") String bannerType, @Field("langSelCd") String langSelCd,
                           @Field("memberId") String memberId, @Field("viewNum") String viewNum);

    /**
     * stationName comes before memberId here, unlike getBanner, which has no station.
     */
    @FormUrlEncoded
    @POST("api/getStationBanner")
    Call<String> getStationBanner(@Field("bannerType") String bannerType, @Field("langSelCd") String langSelCd,
                                  @Field("stationName") String stationName, @Field("memberId") String memberId);

    /**
     * Declared as a String answer even though only the header comes back, so callers may leave it
     * unread.
     */
    @FormUrlEncoded
    @POST("api/sendBannerClick")
    Call<String> sendBannerClick(@Field("memberId") String memberId, @Field("bannerType") String bannerType,
                                 @Field("bannerId") String bannerId);

    /**
     * clickType comes first, before stationId and memberId.
     */
    @FormUrlEncoded
    @POST("api/sendMappingClick")
    Call<String> sendMappingClick(@Field("clickType") String clickType, @Field("stationId") String stationId,
                                  @Field("memberId") String memberId);

    /**
     * menuType and clickType are free text chosen by the caller; nothing here limits their values.
     */
    @FormUrlEncoded
    @POST("api/sendPapagoClick")
    Call<String> sendPapagoClick(@Field("menuType") String menuType, @Field("clickType") String clickType,
                                 @Field("memberId") String memberId);

    /**
     * All eleven fields are strings, so coordinates and the page number are sent exactly as the
     * caller formats them. Callers pass them by position, so the argument order must follow this
     * parameter list.
     */
    @FormUrlEncoded
    @POST("api/GetHotPlace")
    Call<String> GetHotPlace(@Field("langSelCd") String langSelCd, @Field("cateId") String cateId,
                             @Field("areaId") String areaId, @Field("sortKey") String sortKey,
                             @Field("lat") String lat, @Field("lng") String lng, @Field("page") String page,
                             @Field("deviceId") String deviceId, @Field("nationCd") String nationCd,
                             @Field("cityCd") String cityCd, @Field("reqServiceType") String reqServiceType);

    /**
     * Only the language is sent, and the whole list comes back in one answer.
     */
    @FormUrlEncoded
    @POST("api/getPoiSubwayList")
    Call<String> getPoiSubwayList(@Field("langSelCd") String langSelCd);

    /**
     * SubwaySearchRepository.callSearchRecommendAPI sends StaticValue.location here and needs all
     * three lists in body, or the answer fails.
     */
    @FormUrlEncoded
    @POST("api/getSearchRecommend")
    Call<String> getSearchRecommend(@Field("langSelCd") String langSelCd, @Field("location") String location);

    /**
     * SubwaySearchRepository.callRecommendTourAPI reads recommendSpotList and recomList from this
     * answer.
     */
    @FormUrlEncoded
    @POST("api/getRecommendTour")
    Call<String> getRecommendTour(@Field("langSelCd") String langSelCd, @Field("location") String location);

    /**
     * names is one comma-joined string, not a repeated field.
     */
    @FormUrlEncoded
    @POST("api/getRecommend")
    Call<String> getRecommend(@Field("memberId") String memberId, @Field("tabType") String tabType,
                              @Field("names") String names);

    /**
     * Enqueued through SubwaySearchRepository.passOn, which reports the raw body as success for
     * any HTTP answer.
     */
    @FormUrlEncoded
    @POST("api/sendRecommendClick")
    Call<String> sendRecommendClick(@Field("memberId") String memberId, @Field("tabType") String tabType,
                                    @Field("clickValue") String clickValue);

    /**
     * The keyword is form-encoded by Retrofit, so the caller need not escape spaces or non-ASCII
     * text.
     */
    @FormUrlEncoded
    @POST("api/sendKeywordClick")
    Call<String> sendKeywordClick(@Field("memberId") String memberId, @Field("keyword") String keyword);

    /**
     * BusDetailRepository hands only body to Gson as BookMarkHotPlaceDTO.
     */
    @FormUrlEncoded
    @POST("api/getHotPlaceMarkList")
    Call<String> getHotPlaceMarkList(@Field("memberId") String memberId, @Field("langSelCd") String langSelCd);

    /**
     * BusDetailRepository enqueues this with empty callbacks, so the result is never reported.
     */
    @FormUrlEncoded
    @POST("api/deleteHotPlaceMark")
    Call<String> deleteHotPlaceMark(@Field("memberId") String memberId, @Field("seq") String seq);

    /**
     * source and target are language codes, and text is form-encoded like any other field.
     */
    @FormUrlEncoded
    @POST("api/getPapagoTranslate")
    Call<String> getPapagoTranslate(@Field("source") String source, @Field("target") String target,
                                    @Field("text") String text);

    /**
     * The password goes in the form body, encoded like the other fields.
     */
    @FormUrlEncoded
    @POST("api/login")
    Call<String> login(@Field("email") String email, @Field("password") String password,
                       @Field("deviceId") String deviceId, @Field("langSelCd") String langSelCd);

    /**
     * Takes sns and snsId in place of e-mail and password; the answer has the same shape as
     * login's.
     */
    @FormUrlEncoded
    @POST("api/loginSns")
    Call<String> loginSns(@Field("sns") String sns, @Field("snsId") String snsId, @Field("deviceId") String deviceId,
                          @Field("langSelCd") String langSelCd);

    /**
     * Both password fields are sent as given, so the comparison behind code 103 is made by the
     * server.
     */
    @FormUrlEncoded
    @POST("api/joinMember")
    Call<String> joinMember(@Field("email") String email, @Field("password") String password,
                            @Field("passwordAgain") String passwordAgain, @Field("nickname") String nickname,
                            @Field("deviceId") String deviceId, @Field("langSelCd") String langSelCd);

    /**
     * No e-mail or password is sent; the account is named by sns and snsId.
     */
    @FormUrlEncoded
    @POST("api/joinMemberSns")
    Call<String> joinMemberSns(@Field("nickname") String nickname, @Field("sns") String sns,
                               @Field("snsId") String snsId, @Field("deviceId") String deviceId,
                               @Field("langSelCd") String langSelCd);

    /**
     * Sends only the address, so it can run before joinMember.
     */
    @FormUrlEncoded
    @POST("api/checkEmail")
    Call<String> checkEmail(@Field("email") String email);

    /**
     * Sends only the nickname, so it can run before either join call.
     */
    @FormUrlEncoded
    @POST("api/checkNickname")
    Call<String> checkNickname(@Field("nickname") String nickname);

    /**
     * authKey goes together with memberId, both of which login returns.
     */
    @FormUrlEncoded
    @POST("api/changePassword")
    Call<String> changePassword(@Field("memberId") String memberId, @Field("authKey") String authKey,
                                @Field("password") String password, @Field("passwordAgain") String passwordAgain);

    /**
     * No member id is sent; the account is found by e-mail alone.
     */
    @FormUrlEncoded
    @POST("api/findPassword")
    Call<String> findPassword(@Field("email") String email, @Field("langSelCd") String langSelCd);

    @Multipart
    @POST("api/profile/nickname")
    Call<String> uploadNickname(@Part("deviceId") RequestBody deviceId, @Part("memberId") RequestBody memberId,
                                @Part("nickname") RequestBody nickname);

    @Multipart
    @POST("api/profile/image")
    Call<String> uploadProfileImage(@Part("deviceId") RequestBody deviceId, @Part("memberId") RequestBody memberId,
                                    @Part MultipartBody.Part profileImgFile);

    /**
     * Only the language is sent.
     */
    @FormUrlEncoded
    @POST("api/getTerms")
    Call<String> getTerms(@Field("langSelCd") String langSelCd);

    /**
     * As with the other OpenApi calls, the operation is chosen by the method argument; is_use and
     * the ids are sent as given.
     */
    @FormUrlEncoded
    @POST("OpenApi")
    Call<String> saveToken(@Field("method") String method, @Field("device_id") String deviceId,
                           @Field("is_use") String isUse, @Field("regst_token") String regstToken,
                           @Field("user_id") String userId, @Field("channel_id") String channelId,
                           @Field("member_id") String memberId, @Field("app_ver") String appVer);

    /**
     * chatPushOn is the text "Y" or "N", not a boolean.
     */
    @FormUrlEncoded
    @POST("api/config/chat/push")
    Call<String> ingPushOnOff(@Field("chatPushOn") String chatPushOn, @Field("deviceId") String deviceId);

    /**
     * app_dstin_cd is sent as given; nothing here gives it a value.
     */
    @FormUrlEncoded
    @POST("OpenApi")
    Call<String> saveSelLang(@Field("method") String method, @Field("app_dstin_cd") String appDstinCd,
                             @Field("device_id") String deviceId, @Field("lang_sel_cd") String langSelCd);

    /**
     * offset and limit are strings, so the caller converts its paging numbers before the call.
     */
    @FormUrlEncoded
    @POST("OpenApi")
    Call<String> getVocList(@Field("method") String method, @Field("app_dstin_cd") String appDstinCd,
                            @Field("device_id") String deviceId, @Field("offset") String offset,
                            @Field("limit") String limit);

    /**
     * A JSON endpoint, unlike getVocList and sendVoc, which go to OpenApi.
     */
    @FormUrlEncoded
    @POST("api/getVocCategory")
    Call<String> getVocCategory(@Field("langSelCd") String langSelCd);

    /**
     * The text fields are named RequestBody parts, and files is a list of parts that each carry
     * their own name; an empty list adds no file part.
     */
    @Multipart
    @POST("OpenApi")
    Call<String> sendVoc(@Part("method") RequestBody method, @Part("app_dstin_cd") RequestBody appDstinCd,
                         @Part("passCredential") RequestBody passCredential, @Part("device_id") RequestBody deviceId,
                         @Part("app_ver") RequestBody appVer, @Part("title") RequestBody title,
                         @Part("email") RequestBody email, @Part("desc") RequestBody desc,
                         @Part("cate_id") RequestBody cateId, @Part List<MultipartBody.Part> files);

    /**
     * Only the member id and language are sent; each story comes back with its content and its
     * tags.
     */
    @FormUrlEncoded
    @POST("api/getMyStoryList")
    Call<String> getMyStoryList(@Field("memberId") String memberId, @Field("langSelCd") String langSelCd);

    /**
     * Sends only the member id and seq; the story is named by seq.
     */
    @FormUrlEncoded
    @POST("api/deleteMyStory")
    Call<String> deleteMyStory(@Field("memberId") String memberId, @Field("seq") String seq);

    /**
     * The whole map goes as one JSON text in myRecordContent, so the caller serialises the list
     * before the call.
     */
    @FormUrlEncoded
    @POST("api/saveMyTourMap")
    Call<String> saveMyTourMap(@Field("memberId") String memberId, @Field("myRecordContent") String myRecordContent);

    @FormUrlEncoded
    @POST("api/myTourMapPv")
    Call<String> myTourMapPv(@Field("memberId") String memberId, @Field("langSelCd") String langSelCd);

    /**
     * tags is one comma-joined string, not a repeated field.
     */
    @FormUrlEncoded
    @POST("api/editMyStory")
    Call<String> editMyStory(@Field("memberId") String memberId, @Field("seq") String seq,
                             @Field("text") String text, @Field("tags") String tags);

    /**
     * file and thumbnail are unnamed parts, so each must be built with its own part name, and
     * Retrofit leaves a null part out.
     */
    @Multipart
    @POST("api/uploadMyStory")
    Call<String> uploadMyStory(@Part("memberId") RequestBody memberId, @Part("text") RequestBody text,
                               @Part("tags") RequestBody tags, @Part("stickerSeq") RequestBody stickerSeq,
                               @Part MultipartBody.Part file, @Part MultipartBody.Part thumbnail);

    /**
     * The three car counts are ints, which Retrofit sends as decimal text; for example, lcarQty 2
     * goes out as "2".
     */
    @FormUrlEncoded
    @POST("api/getPickupPrice")
    Call<String> getPickupPrice(@Field("memberId") String memberId, @Field("langSelCd") String langSelCd,
                                @Field("pickUpUse") String pickUpUse, @Field("pickUpAirPort") String pickUpAirPort,
                                @Field("destArea") String destArea, @Field("lcarQty") int lcarQty,
                                @Field("mcarQty") int mcarQty, @Field("dcarQty") int dcarQty,
                                @Field("langSvc") String langSvc);

    /**
     * Only the member id and language are sent, and all of the member's reservations come back in
     * one list.
     */
    @FormUrlEncoded
    @POST("api/getPickupReservationList")
    Call<String> getPickupReservationList(@Field("memberId") String memberId, @Field("langSelCd") String langSelCd);
}
