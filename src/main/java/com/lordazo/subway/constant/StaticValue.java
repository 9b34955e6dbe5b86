/*
 * Holds screen-to-screen state in public static fields that any class reads and writes directly,
 * with no accessors or locking. Values last as long as the process and start again from these
 * initial values after a restart. getLangSelCd, the only method, maps the language index to the
 * server code.
 */
package com.lordazo.subway.constant;

import android.graphics.Bitmap;
import android.location.Location;

import com.lordazo.subway.model.dto.route.RouteSearchLocationDTO;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.model.dto.subway.SummStationDTO;
import com.lordazo.subway.network.vo.PubTransPathInfo;

import java.util.ArrayList;

/**
 * App-wide state of the newer screens, shared as static fields (constant/SystemConst is the older
 * version's copy).
 */
public class StaticValue {
    /** 0 simplified Chinese, 1 traditional Chinese, 2 Japanese, 3 English, 4 Malay. */
    public static int language = 0;
    public static boolean isNetworkEnable = true;
    public static boolean isNetworkChanged = false;
    public static boolean isLanguageChange = false;
    /**
     * The change flags start false, and nothing in this class resets them, so code that acts on
     * one must clear it itself.
     */
    public static boolean isLocationChange = false;
    public static boolean isFirst = false;
    public static boolean isFirstBBS = true;

    /** City code of the map shown (SE, BU, DG, DJ, GJ). */
    public static String location = "SE";
    /**
     * Null until some code assigns a location, so readers see null before that.
     */
    public static Location myLocation = null;
    public static Bitmap subwaymap = null;
    /**
     * A single shared list instance that starts empty; it is never copied here, so adding to it
     * changes what every reader sees.
     */
    public static ArrayList<SummStationDTO> SummStationList = new ArrayList<SummStationDTO>();

    public static StationDTO station = null;

    // route search
    public static RouteSearchLocationDTO startLocation = null;
    public static RouteSearchLocationDTO endLocation = null;
    /** The two end points of an intercity route (the station between the cities). */
    public static RouteSearchLocationDTO startStation = null;
    public static RouteSearchLocationDTO endStation = null;
    /**
     * path and betweenCityInfos hold nested PubTransPathInfo types and stay null until assigned.
     */
    public static PubTransPathInfo.Path path = null;
    public static PubTransPathInfo.Obj betweenCityInfos = null;
    public static int searchType = 0;

    // member
    public static boolean isLogin = false;
    public static boolean changeLogin = false;
    public static boolean connectByEmail = false;
    /**
     * The member fields start as empty strings rather than null.
     */
    public static String user_memberId = "";
    public static String user_authkey = "";
    public static String user_nickname = "";
    public static String user_thumbnail = "";
    public static String user_profile = "";
    public static String user_poisearch = "";
    /**
     * The only member field with a non-empty default.
     */
    public static String user_searchconn_type = "0:3";

    /**
     * These two package names are final, like the log codes below, while every field above may be
     * reassigned.
     */
    public static final String GOOGLE_MARKET_APPNAME = "com.lordazo.subway";
    public static final String CHINA_MARKET_APPNAME = "com.lordazo.subway.cn";

    // menu codes of the usage log (insertLogService*)
    public static final String LOG_MENU_CODE_01 = "01";
    public static final String LOG_MENU_CODE_02 = "02";
    public static final String LOG_MENU_CODE_03 = "03";
    public static final String LOG_MENU_CODE_04 = "04";
    public static final String LOG_MENU_CODE_05 = "05";
    public static final String LOG_MENU_CODE_06 = "06";
    public static final String LOG_MENU_CODE_07 = "07";
    public static final String LOG_MENU_CODE_08 = "08";
    public static final String LOG_MENU_CODE_09 = "09";
    public static final String LOG_MENU_CODE_10 = "10";
    public static final String LOG_MENU_CODE_11 = "11";
    public static final String LOG_MENU_CODE_12 = "12";
    public static final String LOG_MENU_CODE_13 = "13";
    public static final String LOG_MENU_CODE_14 = "14";
    public static final String LOG_MENU_CODE_15 = "15";
    public static final String LOG_MENU_CODE_16 = "16";
    public static final String LOG_MENU_CODE_17 = "17";
    public static final String LOG_MENU_CODE_18 = "18";
    public static final String LOG_MENU_CODE_19 = "19";
    public static final String LOG_MENU_CODE_20 = "20";
    public static final String LOG_MENU_CODE_21 = "21";
    public static final String LOG_MENU_CODE_22 = "22";
    public static final String LOG_MENU_CODE_23 = "23";
    public static final String LOG_MENU_CODE_24 = "24";
    /**
     * There is no constant for codes 25, 26 or 33: the list jumps from 24 to 27 and from 32 to 34.
     */
    public static final String LOG_MENU_CODE_27 = "27";
    public static final String LOG_MENU_CODE_28 = "28";
    public static final String LOG_MENU_CODE_29 = "29";
    public static final String LOG_MENU_CODE_30 = "30";
    public static final String LOG_MENU_CODE_31 = "31";
    public static final String LOG_MENU_CODE_32 = "32";
    public static final String LOG_MENU_CODE_34 = "34";
    public static final String LOG_MENU_CODE_35 = "35";
    public static final String LOG_MENU_CODE_36 = "36";
    public static final String LOG_MENU_CODE_37 = "37";

    // time per section of each line, for the transfer time (as SystemConst, plus the newer lines)
    public static float speed_1 = 55;
    /**
     * Each value is a float per line. The unit is not stated in this class, and all of them can be
     * reassigned at run time, since none is final.
     */
    public static float speed_2 = 35;
    public static float speed_3 = 45;
    public static float speed_4 = 45;
    public static float speed_5 = 40;
    public static float speed_6 = 30;
    public static float speed_7 = 40;
    public static float speed_8 = 40;
    public static float speed_9 = 40;
    public static float speed_a = 115;
    public static float speed_b = 50;
    public static float speed_g = 70;
    public static float speed_i = 35;
    public static float speed_k = 55;
    public static float speed_s = 100;
    public static float speed_su = 40;
    public static float speed_u = 40;
    public static float speed_w = 40;
    public static float speed_bk = 30;
    public static float speed_kk = 80;
    public static float speed_dh = 40;

    /** The language code the servers take (langSelCd): the same codes as Utils.getLangCode(). */
    public static String getLangSelCd() {
        // Indexes 0 to 4 follow the language comment above. For example, language 2 (Japanese)
        // gives "05" and language 3 (English) gives "04", so the codes do not follow the index
        // order.
        switch (language) {
            case 0: return "01";
            case 1: return "02";
            case 2: return "05";
            case 3: return "04";
            case 4: return "06";
            // Any index outside 0 to 4 returns an empty string rather than a default language.
            default: return "";
        }
    }
}
