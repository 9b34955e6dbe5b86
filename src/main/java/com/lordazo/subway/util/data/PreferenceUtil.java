/*
 * Provides static save and read methods over one private SharedPreferences file for login details,
 * notification switches, region codes, counters and download flags. initPreferUtil must run first,
 * because every method except the password pair reaches the file through the stored context. Each
 * setting is a pair of methods sharing one string key. Writes go through putString, putBoolean or
 * putInt. Reads pass a per-key default, which is returned while the key has never been written.
 */
package com.lordazo.subway.util.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PreferenceUtil {
    /**
     * Every accessor opens this single file name, so renaming it would leave earlier values behind
     * in the old file.
     */
    private static String filename = "data_saved";
    /**
     * Stays null until initPreferUtil runs; any call that reads or writes preferences before then
     * throws NullPointerException.
     */
    private static Context mContext = null;
    /**
     * Key strings shared by the database-version, must-download and permission pairs near the end.
     */
    private static String DBVERSION = "dbversion";
    private static String MUSTDOWNLOAD = "mustdownload";
    private static String PERMISSIONCHECKED = "permissionchecked";

    /**
     * Only the first call stores a context; later calls, even with a different context, change
     * nothing.
     */
    public static void initPreferUtil(Context context){
        if(mContext == null){
            mContext = context;
        }
    }

    /**
     * Looks the preferences up on every call instead of caching them.
     */
    public static SharedPreferences getSharedPreference(){
        return mContext.getSharedPreferences(filename, Activity.MODE_PRIVATE);
    }

    /**
     * Each put opens its own editor and uses apply(), so the value is visible to reads in this
     * process at once while the disk write happens in the background. Two puts in a row are two
     * separate commits.
     */
    public static void putString(String key, String value){
        getSharedPreference().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean newValue){
        getSharedPreference().edit().putBoolean(key, newValue).apply();
    }

    public static void putInt(String key, int newValue){
        getSharedPreference().edit().putInt(key, newValue).apply();
    }

    //Subway String
    public static void savePoiSubwayList(String subway) {
        // The save and read methods must use exactly the same key spelling, or reads fall back to
        // the empty default.
        putString("poi_subyway_list", subway);
    }

    public static String readPoiSubwayList() {
        return getSharedPreference().getString("poi_subyway_list", "");
    }



    public static void saveID(String id){
        putString("user_email", id);
    }
    public static String loadId(){
        return getSharedPreference().getString("user_email", "");
    }

    /** Kept in memory only, so the password is never written to the preferences file. */
    private static String password = "";

    /**
     * The value lasts only as long as the process, and getPassword returns the empty string until
     * this is called.
     */
    public static void savePassword(String pw){
        password = pw;
    }

    public static void saveHybridUrl(String url){
        putString("hybrid_url",url);
    }

    public static String getHybridUrl(){
        return getSharedPreference().getString("hybrid_url",  "");
    }


    public static String getPassword(){
        return password;
    }

    public static void saveLoginInfo(String info){
        putString("login_info", info);
    }

    public static String getLoginInfo(){
        return getSharedPreference().getString("login_info",  "");
    }

    public static void saveSnsId(String snsId){
        putString("sns_id", snsId);
    }

    public static String getSnsId(){
        return getSharedPreference().getString("sns_id",  "");
    }

    public static void saveAutoLogin(boolean auto_login){
        putBoolean("auto_login", auto_login);
    }

    public static boolean isAutoLogin(){
        return getSharedPreference().getBoolean("auto_login", false);
    }

    public static void saveWillSaveId(boolean will){
        putBoolean("will_save_id", will);
    }

    public static boolean willSaveId(){
        // Defaults to true, unlike isAutoLogin, which defaults to false.
        return getSharedPreference().getBoolean("will_save_id", true);
    }

    public static void saveIngNoti(boolean noti){
        putBoolean("ingtalk_noti", noti);
    }

    public static boolean readIngNoti(){
        return getSharedPreference().getBoolean("ingtalk_noti", true);
    }

    public static void saveShowingBBSCount(int bbsCount){
        putInt("bbs", bbsCount);
    }

    public static int readShowingBBSCount(){
        return getSharedPreference().getInt("bbs", 0);
    }

    public static int readLanguage() {
        return getSharedPreference().getInt("language", 0);
    }

    public static void saveLanguage(int nLangNum) {
        putInt("language", nLangNum);
    }

    public static Boolean getTutorial(){
        return getSharedPreference().getBoolean("activity_tutorial",  false);
    }

    public static void saveTutorial(boolean bool){
        putBoolean("activity_tutorial", bool);
    }

    public static void saveClickCount(int driver_grade){
        putInt("clickcount", driver_grade);
    }

    public static int getClickCount(){
        // Defaults to 1 rather than 0, so an unset count reads as 1.
        return getSharedPreference().getInt("clickcount", 1);
    }


    public static void saveIsAgreeBeacib(boolean agree) {
        putBoolean("agree_beacon", agree);
    }


    /**
     * Reads true until saveIsFirst runs. Nothing here writes true back, so the flag flips once per
     * install.
     */
    public static boolean getIsFirst() {
        return getSharedPreference().getBoolean("isnewfirst_7", true);
    }

    public static void saveIsFirst() {
        putBoolean("isnewfirst_7", false);
    }


    /**
     * Maps a region code to its own key; for example, code "DG" stores name under
     * commonstation_dg. Codes outside the five cases write nothing. A null code throws
     * NullPointerException from the string switch.
     */
    public static void saveStation(String name, String code){
        SharedPreferences pref = mContext.getSharedPreferences(filename, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor =pref.edit();
        switch (code){
            case "SE":
                putString("commonstation_se", name);
                break;
            case "DG":
                putString("commonstation_dg", name);
                break;
            case "DJ":
                putString("commonstation_dj", name);
                break;
            case "BU":
                putString("commonstation_bu", name);
                break;
            case "GJ":
                putString("commonstation_gj", name);
                break;
        }

    }

    public static void saveVersion(String version){
        putString("version", version);
    }

    public static String getVersion(){
        return getSharedPreference().getString("version",  "");
    }

    public static void saveSysNotiVersion(String version){
        putString("sys_noti_version", version);
    }

    public static String getSysNotiVersion(){
        // The default is the text "0", not a number, so callers comparing versions work on strings
        // unless they parse them.
        return getSharedPreference().getString("sys_noti_version",  "0");
    }

    public static void saveViewAdPop(String day){
        putString("view_day", day);
    }

    public static String getViewAdPop(){
        // Also stored as text, with "0" returned when nothing has been saved.
        return getSharedPreference().getString("view_day",  "0");
    }

    public static void saveSetPush(boolean value){
        putBoolean("push_on", value);
    }

    public static void saveIngPush(boolean value){
        // Logs every value written, at debug level.
        Log.d("#######", "saveIngPush : "+value);
        putBoolean("talk_on", value);
    }

    public static boolean getSetPush(){
        return getSharedPreference().getBoolean("push_on", true);
    }

    public static boolean getIngPush(){
        return getSharedPreference().getBoolean("talk_on", true);
    }

    public static void saveLocation(String value){
        putString("location", value);
    }

    public static String getLocation(){
        // Defaults to "SE", one of the region codes that saveStation accepts.
        return getSharedPreference().getString("location",  "SE");
    }

    public static void saveHotPlaceLocation(String value){
        putString("HotPlacelocation", value);
    }

    public static String getHotPlaceLocation(){
        return getSharedPreference().getString("HotPlacelocation",  "SE");
    }

    public static void saveNearPoiRecommend(String code){
        putString("NearPoiRecommend", code);
    }

    public static String getNearPoiRecommend(){
        // The default is the literal word "empty", not an empty string, so callers must test for
        // that word.
        return getSharedPreference().getString("NearPoiRecommend",  "empty");
    }

    public static void saveNewTalk(int talk){
        putInt("newTalk", talk);
    }

    public static int getNewTalk(){
        return getSharedPreference().getInt("newTalk",  0);
    }

    public static String getNation(){
        // Read-only here: no method in this class writes the nation key, so the value is "KOR"
        // unless other code writes it.
        return getSharedPreference().getString("nation",  "KOR");
    }

    public static void saveUserId(String userId){
        putString("user_id", userId);
    }

    public static String getUserId(){
        // Returns null when unset, unlike most string getters here, which return "". Callers must
        // check for null.
        return getSharedPreference().getString("user_id",null);
    }


    public static void saveChannelId(String channelId){
        putString("channel_id", channelId);
    }

    public static String getChannelId(){
        // Also returns null when unset, so callers must check for null.
        return getSharedPreference().getString("channel_id",null);
    }


    public static int getAdCount(){
        return getSharedPreference().getInt("adcount",  0);
    }

    public static void setAdCount(int count){
        putInt("adcount", count);
    }

    /**
     * Kept under a separate key from adcount, so updating one counter leaves the other as it was.
     */
    public static int getAdTotCount(){
        return getSharedPreference().getInt("adtotcount",  0);
    }

    public static void setAdTotCount(int count){
        putInt("adtotcount", count);
    }

    public static void setFirstGallary(boolean isFirst){
        putBoolean("gallary_isfirst", isFirst);
    }

    public static boolean getFirstGallary(){
        // Reads false when unset, while getConfirmGallary below reads true.
        return getSharedPreference().getBoolean("gallary_isfirst",  false);
    }

    public static void setConfirmGallary(boolean bool){
        putBoolean("gallary_isconfirm", bool);
    }

    public static boolean getConfirmGallary(){
        return getSharedPreference().getBoolean("gallary_isconfirm",  true);
    }


    public static void setPhotoUrlString(String photoUrlString){
        putString("photoUrl",photoUrlString);
    }

    public static String getPhotoUrlString(){
        return getSharedPreference().getString("photoUrl",  "");
    }


    public static void setDBVersion(String version){
        putString(DBVERSION,version);
    }

    public static String getDBVersion(){
        // Text default "0", so a fresh install reports version "0" until setDBVersion runs.
        return getSharedPreference().getString(DBVERSION,  "0");
    }

    public static void setMustDownload(boolean download){
        putBoolean(MUSTDOWNLOAD, download);
    }

    public static boolean isMustDownload(){
        // Defaults to true, so a download is reported as required until setMustDownload(false) is
        // stored.
        return getSharedPreference().getBoolean(MUSTDOWNLOAD,  true);
    }

    public static void setPermissionChecked(boolean check){
        putBoolean(PERMISSIONCHECKED, check);
    }

    public static boolean isPermissionChecked(){
        // Reads false until setPermissionChecked(true) is stored.
        return getSharedPreference().getBoolean(PERMISSIONCHECKED,  false);
    }
}
