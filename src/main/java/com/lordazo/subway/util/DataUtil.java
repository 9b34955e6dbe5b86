/*
 * Persists app settings and small records as key/value pairs in one SharedPreferences file. Each
 * setting has a static save method and a matching getter that share one key. Every method opens
 * the same file through the given Context. Because apply updates the in-memory copy at once and
 * writes to disk in the background, a getter called right after a save sees the new value. Getters
 * supply a default when the key was never written, and that default decides first-run behaviour.
 * The used-coupon and usedtrid records are comma-joined strings grown by appending, and the
 * common-station lists are kept per city code, with reads keyed by the global SystemConst.location
 * rather than by a parameter.
 */
package com.lordazo.subway.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordazo.subway.constant.SystemConst;

public class DataUtil {

    /**
     * Name of the single preferences file that every method here reads and writes; changing it
     * would leave all values saved under the old name unreachable.
     */
    private static String filename = "data_saved";

    // 소판 푸시알림 켬/끔 저장
    public static void saveIngNoti(Context context, boolean yn){
        // Mode 0 is Context.MODE_PRIVATE, so the file is private to the app; every method below
        // opens the file this same way.
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean("ingtalk_noti",yn);
        // apply changes the in-memory preferences immediately and writes to disk asynchronously,
        // so a following read already sees the value, but no write failure is reported back.
        editor.apply();
    }

    // 소판 푸시알림 켬/끔 읽어오기
    public static boolean readIngNoti(Context context){
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        // Defaults to true, so this notification setting counts as on until false has been saved.
        return preference.getBoolean("ingtalk_noti",true);
    }

    // 현재 표시하는 실시간게시물 개수 저장
    public static void saveShowingBBSCount(Context context, int count){
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt("bbs",count);
        editor.apply();
    }

    // 현재 표시하는 실시간게시물 개수 읽어오기
    public static int readShowingBBSCount(Context context){
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        // Returns 0 when no count has been saved yet.
        return preference.getInt("bbs",0);
    }

    // 언어 설정
    public static int readLanguage(Context context) {
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        // The 0 default makes a fresh install read as the first language code until saveLanguage
        // stores another.
        return preference.getInt("language", 0); // 0:한글, 1:중국어, 2:일본어, 3:영어
    }

    // 언어 설정
    public static void saveLanguage(Context context, int language) {
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt("language", language);
        editor.apply();
    }

    // 새 쿠폰 여부 저장
    public static void saveNewCoupon(Context context, boolean yn){
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean("newCoupon",yn);
        editor.apply();
    }

    // 새 쿠폰 여부 읽어오기
    public static boolean getNewCoupon(Context context){
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        // Defaults to false, so no new coupon is reported until saveNewCoupon(true) is called.
        return preference.getBoolean("newCoupon",false);
    }
    // 시작시 사용법 활성화
    public static Boolean getTutorial(Context context) {
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        // getBoolean yields a primitive that is boxed here, so the returned Boolean is never null;
        // an absent key gives false.
        return preference.getBoolean("tutorial", false);
    }
    public static void saveTutorial(Context context, boolean yn){
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean("tutorial",yn);
        editor.apply();
    }
    // 쿠폰보기 클릭횟수
    public static void saveClickCount(Context context, int num){
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt("clickcount",num);
        editor.apply();
    }
    public static int getClickCount(Context context) {
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        // Unlike the other counters this one starts at 1 when nothing is stored, so the first read
        // after install returns 1, not 0.
        return preference.getInt("clickcount", 1);
    }
    // 멤버 넘버 저장
    public static void saveMemberNo(Context context, String no){
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("memberno",no);
        editor.apply();
    }
    // 멤버 넘버 꺼내오기
    public static String getMemberNon(Context context) {
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        // An absent member number comes back as an empty string, not null.
        String result = preference.getString("memberno","");
        return result;
    }
    // 사용한 쿠폰 저장
    public static void saveUsedCoupon(Context context, String id){
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        SharedPreferences.Editor editor = preference.edit();
        // Builds a comma-separated list by reading the current value first: with nothing stored,
        // saving 12 stores 12, then saving 34 stores 12,34. Duplicates are not filtered, so saving
        // 12 again gives 12,34,12. The read sees earlier apply calls at once, so back-to-back
        // saves each extend the list.
        if(getUsedCoupon(context).equals(""))
            editor.putString("usedcoupon",id);
        else
            editor.putString("usedcoupon",getUsedCoupon(context)+","+id);
        editor.apply();
    }
    // 사용한 쿠폰 불러오기
    public static String getUsedCoupon(Context context) {
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        return preference.getString("usedcoupon", "");
    }
    public static void resetUsedCoupon(Context context) {
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        SharedPreferences.Editor editor = preference.edit();
        // Clearing stores an empty string instead of removing the key, which getUsedCoupon reads
        // the same as never set, so the next save starts a fresh list.
        editor.putString("usedcoupon","");
        editor.apply();
    }
    // 사용한 관광지 저장
    public static void saveUsedtrId(Context context, String id){
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        SharedPreferences.Editor editor = preference.edit();
        // Same append scheme as saveUsedCoupon under the usedtrid key: an empty record stores the
        // id alone, otherwise the id is added after a comma.
        if(getUsedtrId(context).equals(""))
            editor.putString("usedtrid",id);
        else
            editor.putString("usedtrid",getUsedtrId(context)+","+id);
        editor.apply();
    }
    // 사용한 관광지 불러오기
    public static String getUsedtrId(Context context) {
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        return preference.getString("usedtrid", "");
    }
    public static void resetUsedtrId(Context context) {
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("usedtrid","");
        editor.apply();
    }
    // 비콘 입장시 광고 동의여부
    public static boolean isAgreeBeacon(Context context) {
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        // Consent defaults to false, so until saveIsAgreeBeacib(true) is called this check reports
        // no agreement.
        return preference.getBoolean("agree_beacon", false);
    }
    public static void saveIsAgreeBeacib(Context context, boolean agree){
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean("agree_beacon",agree);
        editor.apply();
    }
    // 첫실행인지?
    public static boolean getIsFirst(Context context) {
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        // Defaults to true, so a fresh install reads as a first run; only a value saved under this
        // exact key, isnewfirst_7, changes the result.
        return preference.getBoolean("isnewfirst_7", true);
    }
    public static void saveIsFirst(Context context, boolean isfirst){
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean("isnewfirst_7", isfirst);
        editor.apply();
    }

    // 공용역사 저장
    public static void saveStation(Context context, String stationlist, String city){
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        SharedPreferences.Editor editor = preference.edit();

        // Only the five city codes below are stored; any other code matches no case, and the
        // editor is applied with no change, leaving every existing list as it was.
        switch(city) {
            case "SE":
                editor.putString("commonstation_se",stationlist);
                break;
            case "BU":
                editor.putString("commonstation_bu",stationlist);
                break;
            case "DJ":
                editor.putString("commonstation_dj",stationlist);
                break;
            case "DG":
                editor.putString("commonstation_dg",stationlist);
                break;
            case "GJ":
                editor.putString("commonstation_gj",stationlist);
                break;
        }
        editor.apply();
    }
    // 공용역사 불러오기
    public static String getStation(Context context) {
        SharedPreferences preference = context.getSharedPreferences(filename,0);

        String stations = "";

        // The city comes from the global SystemConst.location, not from a parameter, so that field
        // must be set before calling; a code with no case here, or a city never saved, yields the
        // empty string.
        switch(SystemConst.location) {
            case "SE":
                stations = preference.getString("commonstation_se", "");
                break;
            case "BU":
                stations = preference.getString("commonstation_bu", "");
                break;
            case "DJ":
                stations = preference.getString("commonstation_dj", "");
                break;
            case "DG":
                stations = preference.getString("commonstation_dg", "");
                break;
            case "GJ":
                stations = preference.getString("commonstation_gj", "");
                break;
        }

        return stations;
    }

    // 역사 다운로드 기록
    public static void saveDownload(Context context, String downloads){
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("downloadrec",downloads);
        editor.apply();
    }
    // 역사 다운로드 기록 불러오기
    public static String getDownload(Context context) {
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        // Returns the download record string exactly as saveDownload stored it, or an empty string
        // if none.
        return preference.getString("downloadrec","");
    }
    // 버전정보 저장
    public static void saveVersion(Context context, String version){
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("version", version);
        editor.apply();
    }
    // 버전정보 읽어오기
    public static String getVersion(Context context) {
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        // Returns an empty string until a version has been saved.
        return preference.getString("version","");
    }
    // 타임존 설정 읽어오기
    public static boolean getTimeZone(Context context) {
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        // Defaults to true when never set.
        return preference.getBoolean("timezone", true);
    }
    public static void saveTimeZone(Context context, boolean zone) {
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean("timezone", zone);
        editor.apply();
    }

    public static void saveSysNotiVersion(Context context, String version){
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("sys_noti_version", version);
        editor.apply();
    }
    // 시스템 공지 버전정보 읽어오기
    public static String getSysNotiVersion(Context context) {
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        // Unlike most string getters here, the default is the string 0 rather than empty, so a
        // first-run comparison gets 0.
        return preference.getString("sys_noti_version","0");
    }
    // 광고 팝업 본 날짜 저장
    public static void saveViewAdPop(Context context, String day){
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("view_day", day);
        editor.apply();
    }
    // 광고 팝업 본 날짜 읽어오기
    public static String getViewAdPop(Context context) {
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        // Also defaults to the string 0 when no day has been saved.
        return preference.getString("view_day","0");
    }
    // set 푸시 켬/끔
    public static void saveSetPush(Context context, boolean isOn){
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean("push_on", isOn);
        editor.apply();
    }
    // ing 푸시 켬/끔
    public static void saveIngPush(Context context, boolean isOn){
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean("talk_on", isOn);
        editor.apply();
    }
    // set 푸시 켬/끔 읽어오기
    public static boolean getSetPush(Context context) {
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        // Defaults to true, so this push setting counts as on until saveSetPush(false) is stored.
        return preference.getBoolean("push_on", true);
    }
    // ing 푸시 켬/끔 읽어오기
    public static boolean getIngPush(Context context) {
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        // Reads talk_on, the key saveIngPush writes; readIngNoti uses the different key
        // ingtalk_noti, so the two settings are stored independently.
        return preference.getBoolean("talk_on", true);
    }
    // location 위치 저장
    public static void saveLocation(Context context, String location){
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("location", location);
        editor.apply();
    }
    // location 위치 읽어오기
    public static String getLocation(Context context) {
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        // Falls back to SE when no location is saved; getStation does not read this key but
        // SystemConst.location.
        return preference.getString("location","SE");
    }
    // nation 나라 읽어오기
    public static String getNation(Context context) {
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        // Falls back to KOR when no nation is saved.
        return preference.getString("nation","KOR");
    }
    // nation 나라 저장
    public static void saveNation(Context context, String nation){
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("nation", nation);
        editor.apply();
    }
    // 푸시 토큰 저장
    public static void savePushToken(Context context, String token){
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("push_token", token);
        editor.apply();
    }
    // 푸시 토큰 불러오기
    public static String getPushToken(Context context) {
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        // Returns an empty string until a token has been saved.
        return preference.getString("push_token","");
    }
    // 사용자 위치정보 사용동의 저장
    public static void saveLocationUse(Context context, boolean isAgree){
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean("location_use", isAgree);
        editor.apply();
    }
    // 사용자 위치정보 사용동의 읽어오기
    public static boolean getLocationUse(Context context) {
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        // Location-use consent defaults to false.
        return preference.getBoolean("location_use", false);
    }

    // 오프라인 사용쿠폰 저장
    public static void saveOfflineUseCoupon(Context context, String coupons){
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("netoff_use", coupons);
        editor.apply();
    }
    // 오프라인 사용쿠폰 읽어오기
    public static String getOfflineUseCoupon(Context context) {
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        // Returns null, not an empty string, when nothing was saved, so callers must check for
        // null before using the value.
        return preference.getString("netoff_use", null);
    }
    // 사용자 아이디 저장
    public static void saveUserId(Context context, String id){
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("user_id", id);
        editor.apply();
    }
    // 사용자 아이디 읽어오기
    public static String getUserId(Context context) {
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        // As with the offline coupon record, an absent user id reads as null.
        return preference.getString("user_id", null);
    }
    // 채널 아이디 저장
    public static void saveChannelId(Context context, String id){
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("channel_id", id);
        editor.apply();
    }
    // 채널 아이디 읽어오기
    public static String getChannelId(Context context) {
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        // An absent channel id also reads as null.
        return preference.getString("channel_id", null);
    }
    // (공항, 비콘)배너 광고 팝업 보여준 횟수
    public static int getAdCount(Context context) {
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        // Starts at 0; this count and the total under adtotcount are separate keys, and nothing
        // here increments either one, so callers store each new value themselves.
        return preference.getInt("adcount", 0);
    }
    public static void setAdCount(Context context, int adcount) {
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt("adcount",adcount);
        editor.apply();
    }
    // (공항, 비콘)배너 광고 팝업 보여준 총 횟수
    public static int getAdTotCount(Context context) {
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        // Defaults to 0 when never set.
        return preference.getInt("adtotcount", 0);
    }
    public static void setAdTotCount(Context context, int adtotcount) {
        SharedPreferences preference = context.getSharedPreferences(filename,0);
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt("adtotcount",adtotcount);
        editor.apply();
    }
}
