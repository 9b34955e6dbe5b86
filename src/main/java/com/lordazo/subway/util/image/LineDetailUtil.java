/*
 * Translates a transit line code (a one- or two-character string such as "1", "K" or "DH") into
 * display data: drawable resource ids for dot icons, disabled icons, station-name bars,
 * station-name images and station circles, plus a color value and a train speed. Every lookup
 * walks an if/else chain of exact, case-sensitive String.equals tests, and many branches then
 * switch on the shared static StaticValue.location, so one code yields different assets per region
 * ("BU", "DJ", "DG", "GJ", "SE" or anything else). The methods keep no state of their own and can
 * be called in any order; each result depends only on the arguments and on StaticValue.location at
 * the moment of the call. A code that matches no branch makes the drawable methods return 0 and
 * getLineSpeed return 0.0f.
 */
package com.lordazo.subway.util.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.util.Utils;

//호선 아이콘 불러오기.
public class LineDetailUtil {
    /*선1*/
    public static final String LINE_1_INCHON = "C";
    /**
     * "C", "D" and "F" share every line-1 asset, color and speed with "1": each method tests all
     * four codes inside the same branch, so none of them has a drawable, color or speed of its
     * own.
     */
    public static final String LINE_1_GWANGMYUNG = "D";
    public static final String LINE_1_BYUNGJUM = "F";
    /*선2*/
    public static final String LINE_2_KKACHISAN = "L";
    public static final String LINE_2_SINSULDONG = "M";
    /*선5*/
    public static final String LINE_5_MACHUN = "N";

    /**
     * The digit codes are matched with equals on the whole string, so "01", " 1" or "1 " match
     * nothing and lead to a 0 result. Note that getLineCircle, getLineSpeed and the line-1 test in
     * getLineColor compare against raw literals rather than these constants, so changing a value
     * here does not change those tests.
     */
    public static final String LINE_1 = "1";
    public static final String LINE_2 = "2";
    public static final String LINE_3 = "3";
    public static final String LINE_4 = "4";
    public static final String LINE_5 = "5";
    public static final String LINE_6 = "6";
    public static final String LINE_7 = "7";
    public static final String LINE_8 = "8";
    public static final String LINE_9 = "9";

    /**
     * INCHON1 and INCHON2 get separate icons, bars, circles and colors, but getLineSpeed gives
     * both the same speed_i value.
     */
    public static final String INCHON1 = "I";
    public static final String INCHON2 = "W";
    public static final String BUNDANG = "B";
    public static final String SINBUNGDANG = "S";

    /**
     * "K", "Z" and "J" resolve to identical drawables, the same color R.color.j and the same
     * speed_k in every method, so a change for one of them has to be repeated in three branches
     * per method.
     */
    public static final String KYUNGCENTER = "K";
    public static final String KYUNGCENTER2 = "Z";
    public static final String KYUNGCENTER3 = "J";
    public static final String KYUNGCHUN = "G";
    public static final String AIRPORT = "A";

    /**
     * Each of these codes is a single uppercase letter except BUSANDONGHAE; matching is
     * case-sensitive, so a lowercase "u" matches nothing.
     */
    public static final String SUIN = "U";
    public static final String UIJEONGBU = "Y";
    public static final String EVER = "E";
    /**
     * "H" is the code whose drawables depend on region in every drawable method: only locations
     * "SE" and "BU" have entries, so any other location leaves the id at 0, while getLineColor
     * falls back to black and getLineSpeed ignores location.
     */
    public static final String WESTSEA_BUSANKIMEHAE = "H";
    public static final String MAGNETIC = "Q";
    public static final String KYUNGGANG = "R";
    /**
     * "DH" is the only two-character code. Because equals compares the whole string, an input "D"
     * never reaches this branch and is instead taken by the line-1 group, while "DH" passes every
     * line-1 test and lands here.
     */
    public static final String BUSANDONGHAE = "DH";
    public static final String UISINGSUL = "T";
    /**
     * "X" is also tested as a literal in getLineColor, getLineCircle and getLineSpeed, independent
     * of this constant.
     */
    public static final String KIMPOGOLD = "X";
    /**
     * @param Network_line - 호선 코드
     * @param status       - true: 검색용 아이콘, false: 시간표용 아이콘
     * @return - drawable 아이콘
     */
    public static int getLineIcon(String Network_line, boolean status) {
        // id starts at 0 and is returned unchanged when no branch assigns it, so 0 stands for "no
        // icon for this code in this region". A null Network_line throws NullPointerException at
        // the first equals call, before any branch is chosen.
        int id = 0;
        // Both arms test the codes in the same order and group them the same way, so a code lands
        // on the same logical line whichever icon set status selects; only the drawable names
        // differ.
        if (status) {
            // The first matching branch wins; since every code constant here has a distinct value,
            // exactly one branch can match a given input.
            if (Network_line.equals(LINE_1) || Network_line.equals(LINE_1_INCHON) | Network_line.equals(LINE_1_GWANGMYUNG)|| Network_line.equals(LINE_1_BYUNGJUM)) {
                // default is written first but Java still tries the case labels before falling
                // back to it. Example: code "F" with location "DJ" gives daejeon_1_line_dot, while
                // "SE" or any unlisted region gives search_1_line_dot. A null location throws
                // NullPointerException when the String switch evaluates it.
                switch (StaticValue.location){
                    default:
                        id= R.drawable.search_1_line_dot;
                        break;
                    case "BU":
                        id= R.drawable.busan_1_line_dot;
                        break;
                    case "DJ":
                        id= R.drawable.daejeon_1_line_dot;
                        break;
                    case "DG":
                        id= R.drawable.daegu_1_line_dot;
                        break;
                    case "GJ":
                        id= R.drawable.gwangju_1_line_dot;
                        break;
                }
            } else if (Network_line.equals(LINE_2)|| Network_line.equals(LINE_2_KKACHISAN)|| Network_line.equals(LINE_2_SINSULDONG)) {
                switch (StaticValue.location){
                    default:
                        id= R.drawable.search_2_line_dot;
                        break;
                    case "BU":
                        id= R.drawable.busan_2_line_dot;
                        break;
                    case "DG":
                        id= R.drawable.daegu_2_line_dot;
                        break;
                }
            } else if (Network_line.equals(LINE_3)) {
                switch (StaticValue.location){
                    default:
                        id= R.drawable.search_3_line_dot;
                        break;
                    case "DG":
                        id= R.drawable.daegu_3_line_dot;
                        break;
                    case "BU":
                        id= R.drawable.busan_3_line_dot;
                        break;
                }
            } else if (Network_line.equals(LINE_4)) {
                switch (StaticValue.location){
                    default:
                        id= R.drawable.search_4_line_dot;
                        break;
                    case "BU":
                        id= R.drawable.busan_4_line_dot;
                        break;
                }
            } else if (Network_line.equals(LINE_5)||Network_line.equals(LINE_5_MACHUN)) {
                id = R.drawable.search_5_line_dot;
            } else if (Network_line.equals(LINE_6)) {
                id = R.drawable.search_6_line_dot;
            } else if (Network_line.equals(LINE_7)) {
                id = R.drawable.search_7_line_dot;
            } else if (Network_line.equals(LINE_8)) {
                id = R.drawable.search_8_line_dot;
            } else if (Network_line.equals(LINE_9)) {
                id = R.drawable.search_9_line_dot;

            }else if (INCHON1.equals(Network_line)) {
                // These codes look up their icon by resource name through Utils.getDrawableId
                // instead of a compile-time R.drawable field, so the returned id is whatever that
                // helper yields for the string; a misspelled name is not caught at build time the
                // way an R.drawable reference is.
                id = Utils.getDrawableId("incheon_1_line_dot");
            } else if (INCHON2.equals(Network_line)) {
                id = Utils.getDrawableId("incheon_2_line_dot");
            } else if (BUNDANG.equals(Network_line)) {
                id = Utils.getDrawableId("bundang_line_dot");
            } else if (SINBUNGDANG.equals(Network_line)) {
                id = Utils.getDrawableId("shinbundang_line_dot");
            } else if (KYUNGCENTER.equals(Network_line)) {
                // The three codes mapped to the same gyeonguijung name keep separate branches, so
                // an edit here needs repeating in the next two branches.
                id = Utils.getDrawableId("gyeonguijung_line_dot");
            } else if (KYUNGCENTER2.equals(Network_line)) {
                id = Utils.getDrawableId("gyeonguijung_line_dot");
            } else if (KYUNGCENTER3.equals(Network_line)) {
                id = Utils.getDrawableId("gyeonguijung_line_dot");
            } else if (KYUNGCHUN.equals(Network_line)) {
                id = Utils.getDrawableId("gyeongchun_line_dot");
            } else if (AIRPORT.equals(Network_line)) {
                id = Utils.getDrawableId("search_airportrailroad_line_dot");
            } else if (SUIN.equals(Network_line)) {
                id = Utils.getDrawableId("suin_line_dot");
            } else if (UIJEONGBU.equals(Network_line)) {
                id = Utils.getDrawableId("uijeongbu_line_dot");
            } else if (EVER.equals(Network_line)) {
                id = Utils.getDrawableId("everline_line_dot");
            } else if (WESTSEA_BUSANKIMEHAE.equals(Network_line)) {
                // This switch has no default: with code "H" and location "DG", "DJ" or "GJ", no
                // label matches and id stays 0.
                switch (StaticValue.location){
                    case "SE":
                        id= Utils.getDrawableId("line_icon_west");
                        break;
                    case "BU":
                        id= Utils.getDrawableId("busan_bgimhaeline_dot");
                        break;
                }
            }else if (MAGNETIC.equals(Network_line)) {
                // The remaining codes ignore region and each map to one fixed resource name.
                id = Utils.getDrawableId("line_icon_m");
            }else if (KYUNGGANG.equals(Network_line)) {
                id = Utils.getDrawableId("gyeonggang_line_dot");
            }else if (BUSANDONGHAE.equals(Network_line)) {
                id = Utils.getDrawableId("line_icon_d");
            }else if (UISINGSUL.equals(Network_line)) {
                id = Utils.getDrawableId("line_icon_ui");
            }else if (KIMPOGOLD.equals(Network_line)) {
                id = Utils.getDrawableId("line_icon_gold");
            }
        } else {

            // The timetable arm repeats the search arm's grouping and regional switches but swaps
            // in time_ and regional time_ drawables.
            if (Network_line.equals(LINE_1) || Network_line.equals(LINE_1_INCHON) | Network_line.equals(LINE_1_GWANGMYUNG)|| Network_line.equals(LINE_1_BYUNGJUM)) {
                switch (StaticValue.location){
                    default:
                        id= R.drawable.time_line_1_dot;
                        break;
                    case "BU":
                        id= R.drawable.busan_time_1_line_dot;
                        break;
                    case "DJ":
                        id= R.drawable.daegu_1_line_dot;
                        break;
                    case "DG":
                        id= R.drawable.daegu_time_1_line_dot;
                        break;
                    case "GJ":
                        id= R.drawable.gwangju_1_line_dot;
                        break;
                }
            } else if (Network_line.equals(LINE_2)|| Network_line.equals(LINE_2_KKACHISAN)|| Network_line.equals(LINE_2_SINSULDONG)) {
                // As in the search arm, only "BU" and "DG" have line-2 variants; other regions
                // fall to time_line_2_dot.
                switch (StaticValue.location){
                    default:
                        id= R.drawable.time_line_2_dot;
                        break;
                    case "BU":
                        id= R.drawable.busan_time_2_line_dot;
                        break;
                    case "DG":
                        id= R.drawable.daegu_2_line_dot;
                        break;
                }
            } else if (Network_line.equals(LINE_3)) {
                // Line-3 timetable icons vary for "DG" and "BU" only.
                switch (StaticValue.location){
                    default:
                        id= R.drawable.time_line_3_dot;
                        break;
                    case "DG":
                        id= R.drawable.daegu_3_line_dot;
                        break;
                    case "BU":
                        id= R.drawable.busan_time_3_line_dot;
                        break;
                }
            } else if (Network_line.equals(LINE_4)) {
                switch (StaticValue.location){
                    default:
                        id= R.drawable.time_line_4_dot;
                        break;
                    case "BU":
                        id= R.drawable.busan_4_line_dot;
                        break;
                }
            } else if (Network_line.equals(LINE_5) || Network_line.equals(LINE_5_MACHUN)) {
                id = R.drawable.time_line_5_dot;
            } else if (Network_line.equals(LINE_6)) {
                id = R.drawable.time_line_6_dot;
            } else if (Network_line.equals(LINE_7)) {
                id = R.drawable.time_line_7_dot;
            } else if (Network_line.equals(LINE_8)) {
                id = R.drawable.time_line_8_dot;
            } else if (Network_line.equals(LINE_9)) {
                id = R.drawable.time_line_9_dot;
            }else if (INCHON1.equals(Network_line)) {
                // Name lookups go through Utils.getDrawableId, so each string here must equal an
                // existing drawable's resource name exactly.
                id = Utils.getDrawableId("time_incheon1_line_dot");
            } else if (INCHON2.equals(Network_line)) {
                id = Utils.getDrawableId("time_ic2_line");
            } else if (BUNDANG.equals(Network_line)) {
                id = Utils.getDrawableId("time_bundang__line_dot");
            } else if (SINBUNGDANG.equals(Network_line)) {
                id = Utils.getDrawableId("time_shinbundang_line_dot");
            } else if (KYUNGCENTER.equals(Network_line)) {
                id = Utils.getDrawableId("time_gyeonguijung_line_dot");
            } else if (KYUNGCENTER2.equals(Network_line)) {
                id = Utils.getDrawableId("time_gyeonguijung_line_dot");
            } else if (KYUNGCENTER3.equals(Network_line)) {
                id = Utils.getDrawableId("time_gyeonguijung_line_dot");
            } else if (KYUNGCHUN.equals(Network_line)) {
                id = Utils.getDrawableId("time_gyeongchun_line_dot");
            } else if (AIRPORT.equals(Network_line)) {
                id = Utils.getDrawableId("time_airportrailroad_line_dot");
            } else if (SUIN.equals(Network_line)) {
                id = Utils.getDrawableId("time_suin_line_dot");
            } else if (UIJEONGBU.equals(Network_line)) {
                id = Utils.getDrawableId("time_uijeongbu_line_dot");
            } else if (EVER.equals(Network_line)) {
                id = Utils.getDrawableId("time_everline_line_dot");
            } else if (WESTSEA_BUSANKIMEHAE.equals(Network_line)) {
                // Same region rule as the search arm: only "SE" and "BU" assign an id, so other
                // regions return 0 for "H".
                switch (StaticValue.location){
                    case "SE":
                        id= Utils.getDrawableId("line_icon_west");
                        break;
                    case "BU":
                        id= Utils.getDrawableId("busan_time_bgimhaeline_dot");
                        break;
                }
            } else if (MAGNETIC.equals(Network_line)) {
                id = Utils.getDrawableId("l_line_icon_m");
            } else if (KYUNGGANG.equals(Network_line)) {
                id = Utils.getDrawableId("time_gyeonggang_line_dot");
            } else if (BUSANDONGHAE.equals(Network_line)) {
                id = Utils.getDrawableId("l_line_icon_d");
            } else if (UISINGSUL.equals(Network_line)) {
                // "T" and "X" pass the same resource names here as in the search arm, so both icon
                // sets share those drawables.
                id = Utils.getDrawableId("line_icon_ui");
            } else if (KIMPOGOLD.equals(Network_line)) {
                id = Utils.getDrawableId("line_icon_gold");
            }
        }
        return id;
    }

    /**
     * @param Network_line - 호선 코드
     * @param status       - true: 검색용 아이콘, false: 시간표용 아이콘
     * @return - drawable 아이콘
     */
    public static int getLineIcon_disable(String Network_line, boolean status) {
        // Mirrors getLineIcon branch for branch, returning the disabled variants (mostly _dis
        // names); it starts from 0 and throws NullPointerException on a null code in the same way.
        int id = 0;
        if (status) {
            if (Network_line.equals(LINE_1) || Network_line.equals(LINE_1_INCHON) | Network_line.equals(LINE_1_GWANGMYUNG)|| Network_line.equals(LINE_1_BYUNGJUM)) {
                // Example: code "1" with location "GJ" gives gwangju_1_line_dis; with "SE" the
                // default search_1_line_dis.
                switch (StaticValue.location){
                    default:
                        id= R.drawable.search_1_line_dis;
                        break;
                    case "BU":
                        id= R.drawable.busan_1_line_dis;
                        break;
                    case "DJ":
                        id= R.drawable.daejeon_1_line_dis;
                        break;
                    case "DG":
                        id= R.drawable.daegu_1_line_dis;
                        break;
                    case "GJ":
                        id= R.drawable.gwangju_1_line_dis;
                        break;
                }
            } else if (Network_line.equals(LINE_2)|| Network_line.equals(LINE_2_KKACHISAN)|| Network_line.equals(LINE_2_SINSULDONG)) {
                // Disabled line-2 icons vary for "BU" and "DG"; all other regions use
                // search_2_line_dis.
                switch (StaticValue.location){
                    default:
                        id= R.drawable.search_2_line_dis;
                        break;
                    case "BU":
                        id= R.drawable.busan_2_line_dis;
                        break;
                    case "DG":
                        id= R.drawable.daegu_2_line_dis;
                        break;
                }
            } else if (Network_line.equals(LINE_3)) {
                switch (StaticValue.location){
                    default:
                        id= R.drawable.search_3_line_dis;
                        break;
                    case "DG":
                        id= R.drawable.daegu_13_line_dis;
                        break;
                    case "BU":
                        id= R.drawable.busan_3_line_dis;
                        break;
                }
            } else if (Network_line.equals(LINE_4)) {
                switch (StaticValue.location){
                    default:
                        id= R.drawable.search_4_line_dis;
                        break;
                    case "BU":
                        id= R.drawable.busan_4_line_dot;
                        break;
                }
            } else if (Network_line.equals(LINE_5) || Network_line.equals(LINE_5_MACHUN)) {
                id = R.drawable.search_5_line_dis;
            } else if (Network_line.equals(LINE_6)) {
                id = R.drawable.search_6_line_dis;
            } else if (Network_line.equals(LINE_7)) {
                id = R.drawable.search_7_line_dis;
            } else if (Network_line.equals(LINE_8)) {
                id = R.drawable.search_8_line_dis;
            } else if (Network_line.equals(LINE_9)) {
                id = R.drawable.search_9_line_dis;
            }else if (INCHON1.equals(Network_line)) {
                // Disabled icons for the lettered codes are also looked up by name; each string
                // must match a drawable name exactly.
                id = Utils.getDrawableId("incheon_1_line_dis");
            } else if (INCHON2.equals(Network_line)) {
                id = Utils.getDrawableId("incheon_2_line_dis");
            } else if (BUNDANG.equals(Network_line)) {
                id = Utils.getDrawableId("bundang_line_dis");
            } else if (SINBUNGDANG.equals(Network_line)) {
                id = Utils.getDrawableId("shinbundang_line_dis");
            } else if (KYUNGCENTER.equals(Network_line)) {
                id = Utils.getDrawableId("gyeonguijung_line_dis");
            } else if (KYUNGCENTER2.equals(Network_line)) {
                id = Utils.getDrawableId("gyeonguijung_line_dis");
            } else if (KYUNGCENTER3.equals(Network_line)) {
                id = Utils.getDrawableId("gyeonguijung_line_dis");
            } else if (KYUNGCHUN.equals(Network_line)) {
                id = Utils.getDrawableId("gyeongchun_line_dis");
            } else if (AIRPORT.equals(Network_line)) {
                id = Utils.getDrawableId("search_airportrailroad_line_dis");
            } else if (SUIN.equals(Network_line)) {
                id = Utils.getDrawableId("suin_line_dis");
            } else if (UIJEONGBU.equals(Network_line)) {
                id = Utils.getDrawableId("uijeongbu_line_dis");
            } else if (EVER.equals(Network_line)) {
                id = Utils.getDrawableId("everline_line_dis");
            } else if (WESTSEA_BUSANKIMEHAE.equals(Network_line)) {
                // No default here either, so "H" outside "SE" and "BU" yields 0.
                switch (StaticValue.location){
                    case "SE":
                        id= Utils.getDrawableId("line_icon_west_dis");
                        break;
                    case "BU":
                        id= Utils.getDrawableId("busan_bgimhaeline_dis");
                        break;
                }
            }else if (MAGNETIC.equals(Network_line)) {
                id = Utils.getDrawableId("line_icon_m_dis");
            }else if (KYUNGGANG.equals(Network_line)) {
                id = Utils.getDrawableId("gyeonggang_line_dis");
            }else if (BUSANDONGHAE.equals(Network_line)) {
                id = Utils.getDrawableId("line_icon_d_dis");
            }else if (UISINGSUL.equals(Network_line)) {
                id = Utils.getDrawableId("line_icon_ui_dis");
            }else if (KIMPOGOLD.equals(Network_line)) {
                id = Utils.getDrawableId("line_icon_gold_dis");
            }
        } else {

            if (Network_line.equals(LINE_1) || Network_line.equals(LINE_1_INCHON) | Network_line.equals(LINE_1_GWANGMYUNG)| Network_line.equals(LINE_1_BYUNGJUM)) {
                // The timetable arm for disabled icons uses _dot_dis and regional _dis names; its
                // switches follow the same default-first layout.
                switch (StaticValue.location){
                    default:
                        id= R.drawable.time_line_1_dot_dis;
                        break;
                    // A break with no assignment leaves id at its initial 0, the same value an
                    // unmatched code produces, so callers see no icon here.
                    case "BU":
                        // 부산은 아이콘 없음
                        break;
                    case "DJ":
                        id= R.drawable.daegu_time_1_line_dis;
                        break;
                    case "DG":
                        id= R.drawable.daegu_time_1_line_dis;
                        break;
                    case "GJ":
                        id= R.drawable.gwangju_time_1_line_dis;
                        break;
                }
            } else if (Network_line.equals(LINE_2)|| Network_line.equals(LINE_2_KKACHISAN)|| Network_line.equals(LINE_2_SINSULDONG)) {
                // Line-2 disabled timetable icons vary for "BU" and "DG"; other regions use
                // time_line_2_dot_dis.
                switch (StaticValue.location){
                    default:
                        id= R.drawable.time_line_2_dot_dis;
                        break;
                    case "BU":
                        id= R.drawable.busan_time_2_line_dis;
                        break;
                    case "DG":
                        id= R.drawable.daegu_time_2_line_dis;
                        break;
                }
            } else if (Network_line.equals(LINE_3)) {
                switch (StaticValue.location){
                    default:
                        id= R.drawable.time_line_3_dot_dis;
                        break;
                    case "BU":
                        id= R.drawable.busan_time_3_line_dis;
                        break;
                    case "DG":
                        id= R.drawable.daegu_time_3_line_dis;
                        break;
                }
            } else if (Network_line.equals(LINE_4)) {
                switch (StaticValue.location){
                    default:
                        id= R.drawable.time_line_4_dot_dis;
                        break;
                    case "BU":
                        id= R.drawable.busan_4_line_dot;
                        break;
                }
            } else if (Network_line.equals(LINE_5) || Network_line.equals(LINE_5_MACHUN)) {
                id = R.drawable.time_line_5_dot_dis;
            } else if (Network_line.equals(LINE_6)) {
                id = R.drawable.time_line_6_dot_dis;
            } else if (Network_line.equals(LINE_7)) {
                id = R.drawable.time_line_7_dot_dis;
            } else if (Network_line.equals(LINE_8)) {
                id = R.drawable.time_line_8_dot_dis;
            } else if (Network_line.equals(LINE_9)) {
                id = R.drawable.time_line_9_dot_dis;
            }else if (INCHON1.equals(Network_line)) {
                // These names are resolved at run time by Utils.getDrawableId, as in the other
                // arms.
                id = Utils.getDrawableId("time_incheon_1_line_dis");
            } else if (INCHON2.equals(Network_line)) {
                id = Utils.getDrawableId("time_ic_2_line_dis");
            } else if (BUNDANG.equals(Network_line)) {
                id = Utils.getDrawableId("time_bundang_line_dis");
            } else if (SINBUNGDANG.equals(Network_line)) {
                id = Utils.getDrawableId("time_shinbundang_line_dis");
            } else if (KYUNGCENTER.equals(Network_line)) {
                id = Utils.getDrawableId("time_gyeonguijung_line_dis");
            } else if (KYUNGCENTER2.equals(Network_line)) {
                id = Utils.getDrawableId("time_gyeonguijung_line_dis");
            } else if (KYUNGCENTER3.equals(Network_line)) {
                id = Utils.getDrawableId("time_gyeonguijung_line_dis");
            } else if (KYUNGCHUN.equals(Network_line)) {
                id = Utils.getDrawableId("time_gyeongchun_line_dis");
            } else if (AIRPORT.equals(Network_line)) {
                id = Utils.getDrawableId("time_airportrailroad_line_dis");
            } else if (SUIN.equals(Network_line)) {
                id = Utils.getDrawableId("time_suin_line_dis");
            } else if (UIJEONGBU.equals(Network_line)) {
                id = Utils.getDrawableId("time_uijeongbu_line_dis");
            } else if (EVER.equals(Network_line)) {
                id = Utils.getDrawableId("time_everline_line_dis");
            } else if (WESTSEA_BUSANKIMEHAE.equals(Network_line)) {
                // For "H", only "SE" and "BU" assign an id; other regions return 0.
                switch (StaticValue.location){
                    case "SE":
                        id= Utils.getDrawableId("l_line_icon_west_dis");
                        break;
                    case "BU":
                        id= Utils.getDrawableId("busan_bgimhaeline_dis");
                        break;
                }
            } else if (MAGNETIC.equals(Network_line)) {
                id = Utils.getDrawableId("l_line_icon_m_dis");
            } else if (KYUNGGANG.equals(Network_line)) {
                id = Utils.getDrawableId("time_gyeonggang_line_dis");
            } else if (BUSANDONGHAE.equals(Network_line)) {
                id = Utils.getDrawableId("l_line_icon_d_dis");
            } else if (UISINGSUL.equals(Network_line)) {
                id = Utils.getDrawableId("l_line_icon_ui_dis");
            } else if (KIMPOGOLD.equals(Network_line)) {
                id = Utils.getDrawableId("l_line_icon_gold_dis");
            }
        }

        // Returns 0 when no branch assigned an id, including unmatched codes and "H" outside "SE"
        // and "BU".
        return id;
    }

    /**
     * @param Network_line - 호선 코드
     * @return - drawable 아이콘
     */
    public static int getLineBar(String Network_line) {
        // Returns a station-name bar drawable. There is no status flag here, and every result is a
        // compile-time R.drawable field rather than a name lookup; id still starts at 0 for
        // unmatched input.
        int id = 0;
        if (Network_line.equals(LINE_1) || Network_line.equals(LINE_1_INCHON) | Network_line.equals(LINE_1_GWANGMYUNG)|| Network_line.equals(LINE_1_BYUNGJUM)) {
            switch (StaticValue.location){
                default:
                    id = R.drawable.stationname_bar_line_1;
                    break;
                case "BU":
                    id = R.drawable.stationname_bar_line_bu_1;
                    break;
                case "DJ":
                    id = R.drawable.stationname_bar_line_dj_1;
                    break;
                case "DG":
                    id = R.drawable.stationname_bar_line_dg_1;
                    break;
                case "GJ":
                    id = R.drawable.stationname_bar_line_gj_1;
                    break;
            }
        } else if (Network_line.equals(LINE_2)|| Network_line.equals(LINE_2_KKACHISAN)|| Network_line.equals(LINE_2_SINSULDONG)) {
            // Line-2 bars vary only for "BU" and "DG".
            switch (StaticValue.location){
                default:
                    id= R.drawable.stationname_bar_line_2;
                    break;
                case "BU":
                    id= R.drawable.stationname_bar_line_bu_2;
                    break;
                case "DG":
                    id= R.drawable.stationname_bar_line_dg_2;
                    break;
            }
        } else if (Network_line.equals(LINE_3)) {
            switch (StaticValue.location){
                default:
                    id= R.drawable.stationname_bar_line_3;
                    break;
                case "DG":
                    id= R.drawable.stationname_bar_line_dg_3;
                    break;
                case "BU":
                    id= R.drawable.stationname_bar_line_bu_3;
                    break;
            }
        } else if (Network_line.equals(LINE_4)) {
            // Line-4 bars vary only for "BU".
            switch (StaticValue.location){
                default:
                    id= R.drawable.stationname_bar_line_4;
                    break;
                case "BU":
                    id= R.drawable.stationname_bar_line_bu_4;
                    break;
            }
        } else if (Network_line.equals(LINE_5) || Network_line.equals(LINE_5_MACHUN)) {
            id = R.drawable.stationname_bar_line_5;

        } else if (Network_line.equals(LINE_6)) {
            id = R.drawable.stationname_bar_line_6;

        } else if (Network_line.equals(LINE_7)) {
            id = R.drawable.stationname_bar_line_7;
        } else if (Network_line.equals(LINE_8)) {
            id = R.drawable.stationname_bar_line_8;
        } else if (Network_line.equals(LINE_9)) {
            id = R.drawable.stationname_bar_line_9;
        }else if (INCHON1.equals(Network_line)) {
            id = R.drawable.stationname_bar_line_i;
        } else if (INCHON2.equals(Network_line)) {
            id = R.drawable.stationname_bar_line_i2;
        } else if (BUNDANG.equals(Network_line)) {
            id = R.drawable.stationname_bar_line_b;
        } else if (SINBUNGDANG.equals(Network_line)) {
            id = R.drawable.stationname_bar_line_s;
        } else if (KYUNGCENTER.equals(Network_line)) {
            // The three codes sharing line K's assets all return the same bar.
            id = R.drawable.stationname_bar_line_k;
        } else if (KYUNGCENTER2.equals(Network_line)) {
            id = R.drawable.stationname_bar_line_k;
        } else if (KYUNGCENTER3.equals(Network_line)) {
            id = R.drawable.stationname_bar_line_k;
        } else if (KYUNGCHUN.equals(Network_line)) {
            id = R.drawable.stationname_bar_line_g;
        } else if (AIRPORT.equals(Network_line)) {
            id = R.drawable.stationname_bar_line_a;
        } else if (SUIN.equals(Network_line)) {
            id = R.drawable.stationname_bar_suinline;
        } else if (UIJEONGBU.equals(Network_line)) {
            id = R.drawable.stationname_bar_uijeongbu;
        } else if (EVER.equals(Network_line)) {
            id = R.drawable.stationname_bar_line_e;
        } else if (WESTSEA_BUSANKIMEHAE.equals(Network_line)) {
            // No default: "H" under any region other than "SE" or "BU" leaves id at 0.
            switch (StaticValue.location){
                case "SE":
                    id= R.drawable.stationname_bar_line_west;
                    break;
                case "BU":
                    id= R.drawable.stationname_bar_line_bu_bk;
                    break;
            }
        }else if (MAGNETIC.equals(Network_line)) {
            id = R.drawable.stationname_bar_line_y;
        }else if (KYUNGGANG.equals(Network_line)) {
            id = R.drawable.stationname_bar_line_r;
        }else if (BUSANDONGHAE.equals(Network_line)) {
            // "DH" returns its bar for every region, since this branch does not consult
            // StaticValue.location.
            id = R.drawable.stationname_bar_line_bu_dh;
        }else if (UISINGSUL.equals(Network_line)) {
            id = R.drawable.stationname_bar_line_ui;
        }else if (KIMPOGOLD.equals(Network_line)) {
            id = R.drawable.subway_line_gold_bar;
        }
        // 0 here means no bar exists for this code and region.
        return id;
    }

    /**
     * @param Network_line - 호선 코드
     * @return - drawable 아이콘
     */
    public static int getLineStationName(String Network_line) {
        // Returns a station-name image drawable using the same code grouping and the same regional
        // switches as getLineBar, so a change to one method's branches usually needs the same
        // change in the other.
        int id = 0;
        if (Network_line.equals(LINE_1) || Network_line.equals(LINE_1_INCHON) | Network_line.equals(LINE_1_GWANGMYUNG)|| Network_line.equals(LINE_1_BYUNGJUM)) {
            switch (StaticValue.location){
                default:
                    id = R.drawable.stationname_img_line_1;
                    break;
                case "BU":
                    id = R.drawable.stationname_img_line_bu_1;
                    break;
                case "DJ":
                    id = R.drawable.stationname_img_line_dj_1;
                    break;
                case "DG":
                    id = R.drawable.stationname_img_line_dg_1;
                    break;
                case "GJ":
                    id = R.drawable.stationname_img_line_gj_1;
                    break;
            }
        } else if (Network_line.equals(LINE_2)|| Network_line.equals(LINE_2_KKACHISAN)|| Network_line.equals(LINE_2_SINSULDONG)) {
            // Line-2 images vary for "BU" and "DG" only.
            switch (StaticValue.location){
                default:
                    id= R.drawable.stationname_img_line_2;
                    break;
                case "BU":
                    id= R.drawable.stationname_img_line_bu_2;
                    break;
                case "DG":
                    id= R.drawable.stationname_img_line_dg_2;
                    break;
            }

        } else if (Network_line.equals(LINE_3)) {
            // Line-3 images vary for "DG" and "BU" only.
            switch (StaticValue.location){
                default:
                    id= R.drawable.stationname_img_line_3;
                    break;
                case "DG":
                    id= R.drawable.stationname_img_line_dg_3;
                    break;
                case "BU":
                    id= R.drawable.stationname_img_line_bu_3;
                    break;
            }

        } else if (Network_line.equals(LINE_4)) {
            // Line-4 images vary for "BU" only.
            switch (StaticValue.location){
                default:
                    id= R.drawable.stationname_img_line_4;
                    break;
                case "BU":
                    id= R.drawable.stationname_img_line_bu_4;
                    break;
            }

        } else if (Network_line.equals(LINE_5) || Network_line.equals(LINE_5_MACHUN)) {
            id = R.drawable.stationname_img_line_5;

        } else if (Network_line.equals(LINE_6)) {
            id = R.drawable.stationname_img_line_6;
        } else if (Network_line.equals(LINE_7)) {
            id = R.drawable.stationname_img_line_7;
        } else if (Network_line.equals(LINE_8)) {
            id = R.drawable.stationname_img_line_8;
        } else if (Network_line.equals(LINE_9)) {
            id = R.drawable.stationname_img_line_9;
        }else if (INCHON1.equals(Network_line)) {
            id = R.drawable.stationname_img_line_i;
        } else if (INCHON2.equals(Network_line)) {
            id = R.drawable.stationname_img_line_i2;
        } else if (BUNDANG.equals(Network_line)) {
            id = R.drawable.stationname_img_line_b;
        } else if (SINBUNGDANG.equals(Network_line)) {
            id = R.drawable.stationname_img_line_s;
        } else if (KYUNGCENTER.equals(Network_line)) {
            // The K, Z and J codes share one image.
            id = R.drawable.stationname_img_line_k;
        } else if (KYUNGCENTER2.equals(Network_line)) {
            id = R.drawable.stationname_img_line_k;
        } else if (KYUNGCENTER3.equals(Network_line)) {
            id = R.drawable.stationname_img_line_k;
        } else if (KYUNGCHUN.equals(Network_line)) {
            id = R.drawable.stationname_img_line_g;
        } else if (AIRPORT.equals(Network_line)) {
            id = R.drawable.stationname_img_line_a;
        } else if (SUIN.equals(Network_line)) {
            id = R.drawable.stationname_img_line_suinline;
        } else if (UIJEONGBU.equals(Network_line)) {
            id = R.drawable.stationname_img_line_uijeongbu;
        } else if (EVER.equals(Network_line)) {
            id = R.drawable.stationname_img_line_e;
        } else if (WESTSEA_BUSANKIMEHAE.equals(Network_line)) {
            // No default branch, so "H" outside "SE" and "BU" returns 0.
            switch (StaticValue.location){
                case "SE":
                    id= R.drawable.stationname_img_line_west;
                    break;
                case "BU":
                    id= R.drawable.stationname_img_line_bu_bk;
                    break;
            }
        }else if (MAGNETIC.equals(Network_line)) {
            id = R.drawable.stationname_img_line_y;
        }else if (KYUNGGANG.equals(Network_line)) {
            id = R.drawable.stationname_img_line_r;
        }else if (BUSANDONGHAE.equals(Network_line)) {
            id = R.drawable.stationname_img_line_bu_dh;
        }else if (UISINGSUL.equals(Network_line)) {
            id = R.drawable.stationname_img_line_ui;
        }else if (KIMPOGOLD.equals(Network_line)) {
            id = R.drawable.stationname_img_line_gold;
        }
        // Unmatched codes return 0.
        return id;
    }

    //호선별 동그라미 아이콘 (status: true 큰 아이콘, false 작은 아이콘)
    public static int getLineCircle(Context con, String Network_line, boolean status) {
        // Starts from 0 like the other drawable methods. After the digit lines and the K, Z, J and
        // A branches, the remaining codes are tested as string literals such as "I" and "W", which
        // equal the class constants, so the same inputs match; the test order differs from other
        // methods, but with distinct codes that does not change any result.
        int id = 0;
        if (status) {
            if (Network_line.equals(LINE_1) || Network_line.equals(LINE_1_INCHON) | Network_line.equals(LINE_1_GWANGMYUNG)|| Network_line.equals(LINE_1_BYUNGJUM)) {
                switch (StaticValue.location){
                    default:
                        id = R.drawable.staion_big_dot_1line;
                        break;
                    case "BU":
                        id = R.drawable.busan_staion_big_dot_1line;
                        break;
                    case "DJ":
                        id = R.drawable.daejeon_staion_big_dot_1line;
                        break;
                    case "DG":
                        id = R.drawable.daegu_staion_big_dot_1line;
                        break;
                    case "GJ":
                        id = R.drawable.gwangju_staion_big_dot_1line;
                        break;
                }
            } else if (Network_line.equals(LINE_2)|| Network_line.equals(LINE_2_KKACHISAN)|| Network_line.equals(LINE_2_SINSULDONG)) {
                // Big line-2 circles vary for "BU" and "DG".
                switch (StaticValue.location){
                    default:
                        id = R.drawable.staion_big_dot_2line;
                        break;
                    case "BU":
                        id = R.drawable.busan_staion_big_dot_2line;
                        break;
                    case "DG":
                        id = R.drawable.daegu_staion_big_dot_2line;
                        break;
                }
            } else if (Network_line.equals(LINE_3)) {
                switch (StaticValue.location){
                    default:
                        id = R.drawable.staion_big_dot_3line;
                        break;
                    case "DG":
                        id = R.drawable.daegu_staion_big_dot_3line;
                        break;
                    case "BU":
                        id = R.drawable.busan_staion_big_dot_3line;
                        break;
                }
            } else if (Network_line.equals(LINE_4)) {
                // Big line-4 circles vary for "BU" only.
                switch (StaticValue.location){
                    default:
                        id = R.drawable.staion_big_dot_4line;
                        break;
                    case "BU":
                        id = R.drawable.busan_staion_big_dot_4line;
                        break;
                }
            } else if (Network_line.equals(LINE_5) || Network_line.equals(LINE_5_MACHUN)) {
                id = R.drawable.staion_big_dot_5line;

            } else if (Network_line.equals(LINE_6)) {
                id = R.drawable.staion_big_dot_6line;

            } else if (Network_line.equals(LINE_7)) {
                id = R.drawable.staion_big_dot_7line;
            } else if (Network_line.equals(LINE_8)) {
                id = R.drawable.staion_big_dot_8line;
            } else if (Network_line.equals(LINE_9)) {
                id = R.drawable.staion_big_dot_9line;
            } else if (KYUNGCENTER.equals(Network_line)) {
                id = R.drawable.staion_big_dot_gyeongui_jungang_line;
            } else if (KYUNGCENTER2.equals(Network_line)) {
                id = R.drawable.staion_big_dot_gyeongui_jungang_line;
            } else if (KYUNGCENTER3.equals(Network_line)) {
                id = R.drawable.staion_big_dot_gyeongui_jungang_line;
            } else if (AIRPORT.equals(Network_line)) {
                id = R.drawable.staion_big_dot_airportrailroad_line;
            } else if ("I".equals(Network_line)) {
                id = R.drawable.staion_big_dot_incheon1_line;
            }else if ("W".equals(Network_line)) {
                id = R.drawable.staion_big_dot_incheon2_line;
            } else if ("U".equals(Network_line)) {
                id = R.drawable.staion_big_dot_suin_line;
            } else if ("S".equals(Network_line)) {
                id = R.drawable.staion_big_dot_shinbundang_line;
            } else if ("G".equals(Network_line)) {
                id = R.drawable.staion_big_dot_gyeongchun_line;
            }  else if ("B".equals(Network_line)) {
                id = R.drawable.staion_big_dot_bundang_line;
            } else if ("E".equals(Network_line)) {
                id = R.drawable.staion_big_dot_everline_line;
            } else if ("Y".equals(Network_line)) {
                id = R.drawable.staion_big_dot_uijeongbu_line;
            }else if ("H".equals(Network_line)) {
                // "H" big circles exist only for "SE" and "BU"; other regions leave id at 0.
                switch (StaticValue.location){
                    case "SE":
                        id= R.drawable.staion_big_dot_west;
                        break;
                    case "BU":
                        id= R.drawable.busan_staion_big_dot_bgimhaeline;
                        break;
                }
            }else if ("Q".equals(Network_line)) {
                id = R.drawable.staion_big_dot_m;
            }else if ("R".equals(Network_line)) {
                id = R.drawable.staion_big_dot_gyeonggang_line;
            }else if ("DH".equals(Network_line)) {
                // "DH" is tested by its full two-character literal, so input "D" never reaches
                // here.
                id = R.drawable.staion_big_dot_d;
            }else if ("T".equals(Network_line)) {
                id = R.drawable.staion_big_dot_ui;
            }else if ("X".equals(Network_line)) {
                id = R.drawable.staion_big_dot_gold;
            }
        } else {

            // The small-circle arm mirrors the big one with staion_small_dot names and the same
            // regional switches.
            if (Network_line.equals(LINE_1) || Network_line.equals(LINE_1_INCHON) | Network_line.equals(LINE_1_GWANGMYUNG)|| Network_line.equals(LINE_1_BYUNGJUM)) {
                switch (StaticValue.location){
                    default:
                        id = R.drawable.staion_small_dot_1line;
                        break;
                    case "BU":
                        id = R.drawable.busan_staion_small_dot_1line;
                        break;
                    case "DJ":
                        id = R.drawable.daejeon_staion_small_dot_1line;
                        break;
                    case "DG":
                        id = R.drawable.daegu_staion_small_dot_1line;
                        break;
                    case "GJ":
                        id = R.drawable.gwangju_staion_small_dot_1line;
                        break;

                }
            } else if (Network_line.equals(LINE_2)|| Network_line.equals(LINE_2_KKACHISAN)|| Network_line.equals(LINE_2_SINSULDONG)) {
                // Small line-2 circles vary for "BU" and "DG".
                switch (StaticValue.location){
                    default:
                        id = R.drawable.staion_small_dot_2line;
                        break;
                    case "BU":
                        id = R.drawable.busan_staion_small_dot_2line;
                        break;
                    case "DG":
                        id = R.drawable.daegu_staion_small_dot_2line;
                        break;
                }
            } else if (Network_line.equals(LINE_3)) {
                switch (StaticValue.location){
                    default:
                        id = R.drawable.staion_small_dot_3line;
                        break;
                    case "DG":
                        id = R.drawable.daegu_staion_small_dot_3line;
                        break;
                    case "BU":
                        id = R.drawable.busan_staion_small_dot_3line;
                        break;
                }
            } else if (Network_line.equals(LINE_4)) {
                switch (StaticValue.location){
                    default:
                        id = R.drawable.staion_small_dot_4line;
                        break;
                    case "BU":
                        id = R.drawable.busan_staion_small_dot_4line;
                        break;
                }
            } else if (Network_line.equals(LINE_5) || Network_line.equals(LINE_5_MACHUN)) {
                id = R.drawable.staion_small_dot_5line;

            } else if (Network_line.equals(LINE_6)) {
                id = R.drawable.staion_small_dot_6line;
            } else if (Network_line.equals(LINE_7)) {
                id = R.drawable.staion_small_dot_7line;
            } else if (Network_line.equals(LINE_8)) {
                id = R.drawable.staion_small_dot_8line;
            } else if (Network_line.equals(LINE_9)) {
                id = R.drawable.staion_small_dot_9line;
            } else if (KYUNGCENTER.equals(Network_line)) {
                id = R.drawable.staion_small_dot_gyeongui_jungang_line;
            } else if (KYUNGCENTER2.equals(Network_line)) {
                id = R.drawable.staion_small_dot_gyeongui_jungang_line;
            } else if (KYUNGCENTER3.equals(Network_line)) {
                id = R.drawable.staion_small_dot_gyeongui_jungang_line;
            } else if (AIRPORT.equals(Network_line)) {
                id = R.drawable.staion_small_dot_airportrailroad_line;
            } else if ("I".equals(Network_line)) {
                id = R.drawable.staion_small_dot_gyeongui_incheon1_line;
            }else if ("W".equals(Network_line)) {
                id = R.drawable.staion_small_dot_incheon2_line;
            } else if ("U".equals(Network_line)) {
                id = R.drawable.staion_small_dot_suin_line;
            } else if ("S".equals(Network_line)) {
                id = R.drawable.staion_small_dot_shinbundang_line;
            } else if ("G".equals(Network_line)) {
                id = R.drawable.staion_small_dot_gyeongchun_line;
            }  else if ("B".equals(Network_line)) {
                id = R.drawable.staion_small_dot_bundang_line;
            } else if ("E".equals(Network_line)) {
                id = R.drawable.staion_small_dot_everline_line;
            }else if ("Y".equals(Network_line)) {
                id = R.drawable.staion_small_dot_uijeongbu_line;
            }else if ("H".equals(Network_line)) {
                // No default: "H" outside "SE" and "BU" returns 0.
                switch (StaticValue.location){
                    case "SE":
                        id= R.drawable.staion_small_dot_west;
                        break;
                    case "BU":
                        id= R.drawable.busan_staion_small_dot_bgimhaeline;
                        break;
                }
            }else if ("Q".equals(Network_line)) {
                id = R.drawable.staion_small_dot_m;
            }else if ("R".equals(Network_line)) {
                id = R.drawable.staion_small_dot_gyeonggang_line;
            }else if ("DH".equals(Network_line)) {
                id = R.drawable.station_small_dot_d;
            }else if ("T".equals(Network_line)) {
                id = R.drawable.staion_small_dot_ui;
            }else if ("X".equals(Network_line)) {
                id = R.drawable.staion_small_dot_gold;
            }
        }
        // 0 means no circle for this code, size and region.
        return id;
    }

    /**
     * Silences the Android Lint ResourceAsColor check for this method.
     */
    @SuppressLint("ResourceAsColor")
    public static int getLineColor(Context context, String Network_line) {
        // For the R.color entries this holds a resolved color value from Resources.getColor, not a
        // resource id. Callers use it directly as a color.
        int color = 0;
        // context must be non-null, since its Resources are fetched before any branch; a null
        // context throws NullPointerException.
        Resources res = context.getResources();
        // The line-1 group is tested by literals equal to LINE_1, LINE_1_BYUNGJUM,
        // LINE_1_GWANGMYUNG and LINE_1_INCHON. "BU" and "DG" share R.color.l_1, "DJ" and "GJ"
        // share R.color.l_2, and other regions use R.color.l1. Example: code "C" with location
        // "GJ" yields the value of R.color.l_2.
        if (Network_line.equals("1")||Network_line.equals("F")||Network_line.equals("D")||Network_line.equals("C")) {
            switch (StaticValue.location){
                default:
                    color = res.getColor(R.color.l1);
                    break;
                case "BU":
                case "DG":
                    color = res.getColor(R.color.l_1);
                    break;
                case "DJ":
                case "GJ":
                    color = res.getColor(R.color.l_2);
                    break;
            }


        } else if (Network_line.equals(LINE_2)|| Network_line.equals(LINE_2_KKACHISAN)|| Network_line.equals(LINE_2_SINSULDONG)) {
            // The ternary calls equals on StaticValue.location, so a null location throws
            // NullPointerException here. Example: "DG" gives R.color.l_2's value, "SE" gives
            // R.color.l2's.
            color = (StaticValue.location.equals("BU") || StaticValue.location.equals("DG")) ?
                    res.getColor(R.color.l_2) : res.getColor(R.color.l2);
        } else if (Network_line.equals(LINE_3)) {
            color = (StaticValue.location.equals("BU") || StaticValue.location.equals("DG")) ?
                    res.getColor(R.color.l_3) : res.getColor(R.color.l3);
        } else if (Network_line.equals(LINE_4)) {
            color = (StaticValue.location.equals("BU")) ?
                    res.getColor(R.color.l_4) : res.getColor(R.color.l4);
        } else if (Network_line.equals(LINE_5) || Network_line.equals(LINE_5_MACHUN)) {
            color = res.getColor(R.color.l5);
        } else if (Network_line.equals(LINE_6)) {
            color = res.getColor(R.color.l6);
        } else if (Network_line.equals(LINE_7)) {
            color = res.getColor(R.color.l7);
        } else if (Network_line.equals(LINE_8)) {
            color = res.getColor(R.color.l8);
        } else if (Network_line.equals(LINE_9)) {
            color = res.getColor(R.color.l9);
        } else if (Network_line.equals(KYUNGCENTER)) {
            // K, Z and J all resolve to R.color.j.
            color = res.getColor(R.color.j);
        } else if (Network_line.equals(KYUNGCENTER2)) {
            color = res.getColor(R.color.j);
        } else if (Network_line.equals(KYUNGCENTER3)) {
            color = res.getColor(R.color.j);
        } else if (Network_line.equals(AIRPORT)) {
            color = res.getColor(R.color.a);
        } else if (Network_line.equals(INCHON1)) {
            color = res.getColor(R.color.i);
        } else if (Network_line.equals(INCHON2)) {
            color = res.getColor(R.color.i2);
        }else if (Network_line.equals(SUIN)) {
            color = res.getColor(R.color.su);
        } else if (Network_line.equals(SINBUNGDANG)) {
            color = res.getColor(R.color.sb);
        } else if (Network_line.equals(KYUNGCHUN)) {
            color = res.getColor(R.color.g);
        } else if (Network_line.equals(BUNDANG)) {
            color = res.getColor(R.color.b);
        }else if (Network_line.equals(EVER)) {
            color = res.getColor(R.color.e);
        } else if (Network_line.equals(UIJEONGBU)) {
            color = res.getColor(R.color.u);
        } else if (Network_line.equals(WESTSEA_BUSANKIMEHAE)) {
            // Unlike the drawable methods, this "H" switch has a default, so a region other than
            // "SE" or "BU" resolves the platform black color instead of leaving 0.
            switch (StaticValue.location){
                case "SE":
                    color = res.getColor(R.color.w);
                    break;
                case "BU":
                    color = res.getColor(R.color.l_5);
                    break;
                default:
                    color = res.getColor(android.R.color.black);
                    break;
            }
        } else if (Network_line.equals(MAGNETIC)) {
            color = res.getColor(R.color.m);
        }else if (Network_line.equals(KYUNGGANG)) {
            color = res.getColor(R.color.kk);
        }else if (Network_line.equals(BUSANDONGHAE)) {
            color = res.getColor(R.color.dh);
        }else if (Network_line.equals(UISINGSUL)) {
            color = res.getColor(R.color.ui);
        }else if (Network_line.equals(KIMPOGOLD)) {
            color = res.getColor(R.color.x);
        }else if (Network_line.equals("X")) {
            color = res.getColor(R.color.m);
        }else {
            color = android.R.color.black;
        }

        return color;
    }

    //각 호선별 열차 속도.
    public static float getLineSpeed(String lineCode) {
        // Reads per-line speed values from StaticValue; unmatched codes such as "Q" return 0.0f. A
        // null lineCode passes every literal.equals test as false and then throws
        // NullPointerException at lineCode.equals("H").
        float speed = 0.0f;
        // Example: "F" matches this first branch and returns StaticValue.speed_1, the same as "1".
        if ("1".equals(lineCode)||"C".equals(lineCode)||"D".equals(lineCode)||"F".equals(lineCode)) {
            speed = StaticValue.speed_1;
        } else if ("2".equals(lineCode)||"L".equals(lineCode)||"M".equals(lineCode)) {
            speed = StaticValue.speed_2;
        } else if ("3".equals(lineCode)) {
            speed = StaticValue.speed_3;
        } else if ("4".equals(lineCode)) {
            speed = StaticValue.speed_4;
        } else if ("5".equals(lineCode)||"N".equals(lineCode)) {
            speed = StaticValue.speed_5;
        }else if ("6".equals(lineCode)) {
            speed = StaticValue.speed_6;
        }else if ("7".equals(lineCode)) {
            speed = StaticValue.speed_7;
        }else if ("8".equals(lineCode)) {
            speed = StaticValue.speed_8;
        }else if ("9".equals(lineCode)) {
            speed = StaticValue.speed_9;
        }else if ("I".equals(lineCode)) {
            // "I" and "W" both return speed_i.
            speed = StaticValue.speed_i;
        }else if ("W".equals(lineCode)) {
            speed = StaticValue.speed_i;
        }else if ("B".equals(lineCode)) {
            speed = StaticValue.speed_b;
        }else if ("S".equals(lineCode)) {
            speed = StaticValue.speed_s;
        }else if ("K".equals(lineCode)) {
            // "K", "Z" and "J" all return speed_k.
            speed = StaticValue.speed_k;
        }else if ("Z".equals(lineCode)) {
            speed = StaticValue.speed_k;
        }else if ("J".equals(lineCode)) {
            speed = StaticValue.speed_k;
        }else if ("G".equals(lineCode)) {
            speed = StaticValue.speed_g;
        }else if ("A".equals(lineCode)) {
            speed = StaticValue.speed_a;
        }else if ("U".equals(lineCode)) {
            speed = StaticValue.speed_su;
        }else if ("Y".equals(lineCode)) {
            speed = StaticValue.speed_u;
        }else if ("E".equals(lineCode)) {
            // "E" returns StaticValue.speed_w.
            speed = StaticValue.speed_w;
        }else if (lineCode.equals("H")) {
            // "H" returns speed_bk in every region; this method never reads StaticValue.location.
            speed = StaticValue.speed_bk;
        } else if ("R".equals(lineCode)) {
            speed = StaticValue.speed_kk;
        } else if ("DH".equals(lineCode)) {
            speed = StaticValue.speed_dh;
        }else if ("T".equals(lineCode)) {
            speed = StaticValue.speed_2;
        }else if ("W".equals(lineCode)) {
            speed = StaticValue.speed_2;
        }else if ("X".equals(lineCode)) {
            speed = StaticValue.speed_2;
        }

        // The result is the StaticValue field chosen above, or 0.0f when no branch matched.
        return speed;
    }
}
