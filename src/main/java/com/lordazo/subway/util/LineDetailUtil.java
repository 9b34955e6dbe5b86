package com.lordazo.subway.util;

import android.content.Context;
import android.content.res.Resources;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.SystemConst;

/**
 * Holds only static methods and no fields, so callers use it without an instance, and the four
 * lookups can be called in any order.
 */
public class LineDetailUtil {

    /**
     * Returns a drawable id for the line code, picking the plain dot set when normal is true and
     * the "time_" set when it is false. Codes that start with 1 to 4 also consult
     * SystemConst.location, so "2" with "DG" gives cityCode 1 and then daegu_2line_dot. Any code
     * that matches no branch returns 0, for example "X" or the empty string, since "" starts with
     * no digit and equals none of the letter literals. A null line throws at the first startsWith
     * call.
     */
    public static int getLineIcon(String line, boolean normal){
        // 0 is not a valid Android resource id, so it works as the "no icon" result that callers
        // can test for.
        int resId = 0;

        // -1 is the sentinel for "no regional variant". Each region switch leaves it at -1 for
        // unlisted regions, which sends the following switch to its default case. Only one digit
        // branch runs per call, so no value carries over from another branch.
        int cityCode = -1;

        if(normal){
            if(line.startsWith("1")){
                switch(SystemConst.location) {
                    case "DJ":
                        cityCode = 3;
                        break;
                    case "BU":
                        cityCode = 0;
                        break;
                    case "GJ":
                        cityCode = 2;
                        break;
                    case "DG":
                        cityCode = 1;
                        break;
                    default:
                        break;
                }
                // Traced: location "GJ" sets cityCode 2 and gives gwangju_1line_dot, while an
                // unlisted location such as "XX" keeps -1 and gives line_dot_1.
                switch (cityCode) {
                    case 0://부산
                        resId = R.drawable.busan_1line_dot;
                        break;
                    case 1://대구
                        resId = R.drawable.daegu_1line_dot;
                        break;
                    case 2://광주
                        resId = R.drawable.gwangju_1line_dot;
                        break;
                    case 3://대전
                        resId = R.drawable.daejeon_1line_dot;
                        break;
                    default:
                        resId = R.drawable.line_dot_1;
                        break;
                }
            }else if(line.startsWith("2")){
                // Only "BU" and "DG" have line-2 variants here, so "DJ" and "GJ" keep cityCode -1
                // and get the generic line_dot_2.
                switch(SystemConst.location) {
                    case "BU":
                        cityCode = 0;
                        break;
                    case "DG":
                        cityCode = 1;
                        break;
                    default:
                        break;
                }
                // Same cityCode numbering as the line-1 switch: 0 and 1 keep their meaning across
                // all digit branches, so the two switches must stay in step if a region is added.
                switch (cityCode) {
                    case 0://부산
                        resId = R.drawable.busan_2line_dot;
                        break;
                    case 1://대구
                        resId = R.drawable.daegu_2line_dot;
                        break;
                    default:
                        resId = R.drawable.line_dot_2;
                        break;
                }
            }else if(line.startsWith("3")){
                switch(SystemConst.location) {
                    case "BU":
                        cityCode = 0;
                        break;
                    case "DG":
                        cityCode = 1;
                        break;
                    default:
                        break;
                }
                switch (cityCode) {
                    case 0://부산
                        resId = R.drawable.busan_3line_dot;
                        break;
                    case 1://대구
                        resId = R.drawable.daegu_3line_dot;
                        break;
                    default:
                        resId = R.drawable.line_dot_3;
                        break;
                }
            }else if(line.startsWith("4")){
                // Only "BU" has a line-4 variant, so a plain equals replaces the two-switch
                // pattern. Calling equals on a null location throws here, just as the switch does.
                if(SystemConst.location.equals("BU")){
                    resId = R.drawable.busan_4line_dot;
                }else{
                    resId = R.drawable.line_dot_4;
                }
            }else if(line.startsWith("5")){
                resId = R.drawable.line_dot_5;
            }else if(line.startsWith("6")){
                resId = R.drawable.line_dot_6;
            }else if(line.startsWith("7")){
                resId = R.drawable.line_dot_7;
            }else if(line.startsWith("8")){
                resId = R.drawable.line_dot_8;
            }else if(line.startsWith("9")){
                resId = R.drawable.line_dot_9;
            }else if("I".equals(line)){
                // Letter-code icons are looked up by passing a name string to
                // CommonUtil.getDrawableId, not through an R.drawable constant. The id returned is
                // whatever that call yields.
                resId = CommonUtil.getDrawableId("incheon1_line_dot");
            }else if("I2".equals(line)){
                resId = CommonUtil.getDrawableId("incheon2_line_dot");
            }else if("B".equals(line)){
                resId = CommonUtil.getDrawableId("bundang_line_dot");
            }else if("S".equals(line)){
                resId = CommonUtil.getDrawableId("shinbundang_line_dot");
            }else if("K".equals(line) || "KA".equals(line)){
                resId = CommonUtil.getDrawableId("gyeonguijung_line_dot");
            }else if("J".equals(line)){
                resId = CommonUtil.getDrawableId("gyeonguijung_line_dot");
            }else if("G".equals(line)){
                resId = CommonUtil.getDrawableId("gyeongchun_line_dot");
            }else if("A".equals(line)){
                resId = CommonUtil.getDrawableId("search_airportrailroad_line_dot");
            }else if("SU".equals(line)){
                resId = CommonUtil.getDrawableId("suin_line_dot");
            }else if("Y".equals(line)){
                resId = CommonUtil.getDrawableId("uijeongbu_line_dot");
            }else if("E".equals(line)){
                resId = CommonUtil.getDrawableId("everline_line_dot");
            }else if("BK".equals(line)){
                resId = CommonUtil.getDrawableId("busan_bgimhaeline_dot");
            }else if("M".equals(line)){
                resId = CommonUtil.getDrawableId("line_icon_m");
            }else if("KK".equals(line)){
                resId = CommonUtil.getDrawableId("gyeonggang_line_dot");
            }
        }else{
            if(line.startsWith("1")){
                // Same four-region mapping as the normal branch, so cityCode again means 0, 1, 2
                // or 3 for "BU", "DG", "GJ" and "DJ".
                switch(SystemConst.location) {
                    case "DJ":
                        cityCode = 3;
                        break;
                    case "BU":
                        cityCode = 0;
                        break;
                    case "GJ":
                        cityCode = 2;
                        break;
                    case "DG":
                        cityCode = 1;
                        break;
                    default:
                        break;
                }
                switch (cityCode) {
                    case 0://부산
                        resId = R.drawable.busan_time_1line_dot;
                        break;
                    case 1://대구
                        resId = R.drawable.daegu_time_1line_dot;
                        break;
                    case 2://광주
                        resId = R.drawable.gwangju_1line_dot;
                        break;
                    case 3://대전
                        resId = R.drawable.daejeon_1line_dot;
                        break;
                    default:
                        resId = R.drawable.time_line1_dot;
                        break;
                }
            }else if(line.startsWith("2")){
                switch(SystemConst.location) {
                    case "BU":
                        cityCode = 0;
                        break;
                    case "DG":
                        cityCode = 1;
                        break;
                    default:
                        break;
                }
                switch (cityCode) {
                    case 0://부산
                        resId = R.drawable.busan_time_2line_dot;
                        break;
                    case 1://대구
                        resId = R.drawable.daegu_2line_dot;
                        break;
                    default:
                        resId = R.drawable.time_line2_dot;
                        break;
                }
            }else if(line.startsWith("3")){
                // The default case below sets -1 again. This gives the same result as leaving the
                // starting -1, because no earlier step in this call has changed cityCode.
                switch (SystemConst.location) {
                    case "BU":
                        cityCode = 0;
                        break;
                    case "DG":
                        cityCode = 1;
                        break;
                    default:
                        cityCode = -1;
                        break;
                }
                switch (cityCode) {
                    case 0://부산
                        resId = R.drawable.busan_time_3line_dot;
                        break;
                    case 1://대구
                        resId = R.drawable.daegu_3line_dot;
                        break;
                    default:
                        resId = R.drawable.time_line3_dot;
                        break;
                }
            }else if(line.startsWith("4")){
                // As in the normal branch, only "BU" gets its own line-4 drawable. Every other
                // location uses time_line4_dot, and a null location throws at equals.
                if(SystemConst.location.equals("BU")){
                    resId = R.drawable.busan_4line_dot;
                }else{
                    resId = R.drawable.time_line4_dot;
                }
            }else if(line.startsWith("5")){
                resId = R.drawable.time_line5_dot;
            }else if(line.startsWith("6")){
                resId = R.drawable.time_line6_dot;
            }else if(line.startsWith("7")){
                resId = R.drawable.time_line7_dot;
            }else if(line.startsWith("8")){
                resId = R.drawable.time_line8_dot;
            }else if(line.startsWith("9")){
                resId = R.drawable.time_line9_dot;
            }else if("I".equals(line)){
                resId = CommonUtil.getDrawableId("time_incheon1_line_dot");
            }else if("I2".equals(line)){
                resId = CommonUtil.getDrawableId("time_ic2_line");
            }else if("B".equals(line)){
                resId = CommonUtil.getDrawableId("time_bundang__line_dot");
            }else if("S".equals(line)){
                resId = CommonUtil.getDrawableId("time_shinbundang_line_dot");
            }else if("K".equals(line) || "KA".equals(line)){
                resId = CommonUtil.getDrawableId("time_gyeonguijung_line_dot");
            }else if("G".equals(line)){
                resId = CommonUtil.getDrawableId("time_gyeongchun_line_dot");
            }else if("A".equals(line)){
                resId = CommonUtil.getDrawableId("time_airportrailroad_line_dot");
            }else if("SU".equals(line)){
                resId = CommonUtil.getDrawableId("time_suin_line_dot");
            }else if("Y".equals(line)){
                resId = CommonUtil.getDrawableId("time_uijeongbu_line_dot");
            }else if("E".equals(line)){
                resId = CommonUtil.getDrawableId("time_everline_line_dot");
            }else if("BK".equals(line)){
                resId = CommonUtil.getDrawableId("busan_time_bgimhaeline_dot");
            }else if("M".equals(line)){
                resId = CommonUtil.getDrawableId("l_line_icon_m");
            }else if("KK".equals(line)){
                resId = CommonUtil.getDrawableId("time_gyeonggang_line_dot");
            }
        }

        // Still 0 if no branch assigned it, which happens for unknown codes in either branch.
        return resId;
    }

    /**
     * Returns a station-dot drawable id: the big set when isBigDot is true, the small set
     * otherwise. It keeps getLineIcon's structure: region-dependent for codes starting with 1 to
     * 4, exact match for letter codes, and 0 when nothing matches. Traced: "3" with location "BU"
     * and isBigDot false gives busan_staion_small_dot_3line. A null line throws at startsWith, and
     * a null location throws for codes starting with 1 to 4.
     */
    public static int getLineCircle(Context context, String line, boolean isBigDot){
        int resId = 0;

        int cityCode = -1;

        // Every resource in this branch is a compile-time R.drawable constant, unlike the name
        // lookups in getLineIcon, so a missing drawable fails the build rather than the lookup.
        if(isBigDot){
            if(line.startsWith("1")){
                switch(SystemConst.location) {
                    case "DJ":
                        cityCode = 3;
                        break;
                    case "BU":
                        cityCode = 0;
                        break;
                    case "GJ":
                        cityCode = 2;
                        break;
                    case "DG":
                        cityCode = 1;
                        break;
                    default:
                        break;
                }
                // Traced: "DJ" sets cityCode 3 and gives daejeon_staion_big_dot_1line, and "BU"
                // sets 0 and gives busan_staion_big_dot_1line.
                switch (cityCode) {
                    case 0://부산
                        resId = R.drawable.busan_staion_big_dot_1line;
                        break;
                    case 1://대구
                        resId = R.drawable.daegu_staion_big_dot_1line;
                        break;
                    case 2://광주
                        resId = R.drawable.gwangju_staion_big_dot_1line;
                        break;
                  case 3://대전
                        resId = R.drawable.daejeon_staion_big_dot_1line;
                        break;
                    default:
                        resId = R.drawable.staion_big_dot_1line;
                        break;
                }
            }else if(line.startsWith("2")){
                switch(SystemConst.location) {
                    case "BU":
                        cityCode = 0;
                        break;
                    case "DG":
                        cityCode = 1;
                        break;
                    default:
                        break;
                }
                // "DJ" and "GJ" have no line-2 station dots of their own and get
                // staion_big_dot_2line through the default case.
                switch (cityCode) {
                    case 0://부산
                        resId = R.drawable.busan_staion_big_dot_2line;
                        break;
                    case 1://대구
                        resId = R.drawable.daegu_staion_big_dot_2line;
                        break;
                    default:
                        resId = R.drawable.staion_big_dot_2line;
                        break;
                }
            }else if(line.startsWith("3")){
                switch(SystemConst.location) {
                    case "BU":
                        cityCode = 0;
                        break;
                    case "DG":
                        cityCode = 1;
                        break;
                    default:
                        break;
                }
                switch (cityCode) {
                    case 0://부산
                        resId = R.drawable.busan_staion_big_dot_3line;
                        break;
                    case 1://대구
                        resId = R.drawable.daegu_staion_big_dot_3line;
                        break;
                    default:
                        resId = R.drawable.staion_big_dot_3line;
                        break;
                }
            }else if(line.startsWith("4")){
                // Only "BU" switches the line-4 big dot. Any other non-null location gets the
                // generic one.
                if(SystemConst.location.equals("BU")){
                    resId = R.drawable.busan_staion_big_dot_4line;
                }else{
                    resId = R.drawable.staion_big_dot_4line;
                }
            }else if(line.startsWith("5")){
                // Prefix matching means "5A", "6X" and similar codes get the plain numbered big
                // dot.
                resId = R.drawable.staion_big_dot_5line;
            }else if(line.startsWith("6")){
                resId = R.drawable.staion_big_dot_6line;
            }else if(line.startsWith("7")){
                resId = R.drawable.staion_big_dot_7line;
            }else if(line.startsWith("8")){
                resId = R.drawable.staion_big_dot_8line;
            }else if(line.startsWith("9")){
                resId = R.drawable.staion_big_dot_9line;
            }else if(line.equals("K") || line.equals("KA")) {
                resId = R.drawable.staion_big_dot_gyeongui_jungang_line;
            }else if(line.equals("A")) {
                resId = R.drawable.staion_big_dot_airportrailroad_line;
            }else if(line.equals("I")) {
                resId = R.drawable.staion_big_dot_incheon1_line;
            }else if(line.equals("I2")){
                resId = R.drawable.staion_big_dot_incheon2_line;
            }else if(line.equals("SU")){
                resId = R.drawable.staion_big_dot_suin_line;
            }else if(line.equals("S")){
                resId = R.drawable.staion_big_dot_shinbundang_line;
            }else if(line.equals("G")){
                resId = R.drawable.staion_big_dot_gyeongchun_line;
            }else if(line.equals("B")){
                resId = R.drawable.staion_big_dot_bundang_line;
            }else if(line.equals("E")){
                resId = R.drawable.staion_big_dot_everline_line;
            }else if(line.equals("Y")){
                resId = R.drawable.staion_big_dot_uijeongbu_line;
            }else if(line.equals("BK")){
                // "BK" maps to a region-named drawable without checking location, so it is
                // returned for every region.
                resId = R.drawable.busan_staion_big_dot_bgimhaeline;
            }else if(line.equals("M")){
                resId = R.drawable.staion_big_dot_m;
            }else if(line.equals("KK")){
                resId = R.drawable.staion_big_dot_gyeonggang_line;
            }
        }else{
            if(line.startsWith("1")){
                switch(SystemConst.location) {
                    case "DJ":
                        cityCode = 3;
                        break;
                    case "BU":
                        cityCode = 0;
                        break;
                    case "GJ":
                        cityCode = 2;
                        break;
                    case "DG":
                        cityCode = 1;
                        break;
                    default:
                        break;
                }
                // Same four-way cityCode mapping as the big-dot case, selecting the small-dot
                // drawables.
                switch (cityCode) {
                    case 0://부산
                        resId = R.drawable.busan_staion_small_dot_1line;
                        break;
                    case 1://대구
                        resId = R.drawable.daegu_staion_small_dot_1line;
                        break;
                    case 2://광주
                        resId = R.drawable.gwangju_staion_small_dot_1line;
                        break;
                  case 3://대전
                        resId = R.drawable.daejeon_staion_small_dot_1line;
                        break;
                default:
                        resId = R.drawable.staion_small_dot_1line;
                        break;
                }
            }else if(line.startsWith("2")){
                switch(SystemConst.location) {
                    case "BU":
                        cityCode = 0;
                        break;
                    case "DG":
                        cityCode = 1;
                        break;
                    default:
                        break;
                }
                switch (cityCode) {
                    case 0://부산
                        resId = R.drawable.busan_staion_small_dot_2line;
                        break;
                    case 1://대구
                        resId = R.drawable.daegu_staion_small_dot_2line;
                        break;
                    default:
                        resId = R.drawable.staion_small_dot_2line;
                        break;
                }
            }else if(line.startsWith("3")){
                switch(SystemConst.location) {
                    case "BU":
                        cityCode = 0;
                        break;
                    case "DG":
                        cityCode = 1;
                        break;
                    default:
                        // Setting -1 here gives the same result as leaving the starting value for
                        // locations other than "BU" and "DG".
                        cityCode = -1;
                        break;
                }
                switch (cityCode) {
                    case 0://부산
                        resId = R.drawable.busan_staion_small_dot_3line;
                        break;
                    case 1://대구
                        resId = R.drawable.daegu_staion_small_dot_3line;
                        break;
                    default:
                        resId = R.drawable.staion_small_dot_3line;
                        break;
                }
            }else if(line.startsWith("4")){
                // As with the big dot, only "BU" has its own line-4 small dot.
                if(SystemConst.location.equals("BU")){
                    resId = R.drawable.busan_staion_small_dot_4line;
                }else{
                    resId = R.drawable.staion_small_dot_4line;
                }
            }else if(line.startsWith("5")){
                resId = R.drawable.staion_small_dot_5line;
            }else if(line.startsWith("6")){
                resId = R.drawable.staion_small_dot_6line;
            }else if(line.startsWith("7")){
                resId = R.drawable.staion_small_dot_7line;
            }else if(line.startsWith("8")){
                resId = R.drawable.staion_small_dot_8line;
            }else if(line.startsWith("9")){
                resId = R.drawable.staion_small_dot_9line;
            }else if(line.equals("K") || line.equals("KA")){
                resId = R.drawable.staion_small_dot_gyeongui_jungang_line;
            }else if(line.equals("A")){
                resId = R.drawable.staion_small_dot_airportrailroad_line;
            }else if(line.equals("I")){
                resId = R.drawable.staion_small_dot_gyeongui_incheon1_line;
            }else if(line.equals("I2")){
                resId = R.drawable.staion_small_dot_incheon2_line;
            }else if(line.equals("SU")){
                resId = R.drawable.staion_small_dot_suin_line;
            }else if(line.equals("S")){
                resId = R.drawable.staion_small_dot_shinbundang_line;
            }else if(line.equals("G")){
                resId = R.drawable.staion_small_dot_gyeongchun_line;
            }else if(line.equals("B")){
                resId = R.drawable.staion_small_dot_bundang_line;
            }else if(line.equals("E")){
                resId = R.drawable.staion_small_dot_everline_line;
            }else if(line.equals("Y")){
                resId = R.drawable.staion_small_dot_uijeongbu_line;
            }else if(line.equals("BK")){
                resId = R.drawable.busan_staion_small_dot_bgimhaeline;
            }else if(line.equals("M")){
                resId = R.drawable.staion_small_dot_m;
            }else if(line.equals("KK")){
                resId = R.drawable.staion_small_dot_gyeonggang_line;
            }
        }

        // 0 when no branch matched, following the same convention as getLineIcon.
        return resId;
    }

    /**
     * Returns a resolved color value from Resources.getColor, not a resource id, for every code; an
     * unmatched code gives black. A null line throws at startsWith. A null location throws only for
     * codes starting with 1 to 4.
     */
    public static int getLineColor(Context context, String line){
        // The black fallback is read before any matching, so every call does at least one resource
        // lookup, even when a branch then overwrites it.
        int lineColor = context.getResources().getColor(android.R.color.black);
        // One Resources reference is reused by every branch below.
        Resources res = context.getResources();
        if(line.startsWith("1")){
            switch(SystemConst.location){
                case "BU":lineColor = res.getColor(R.color.l_1);break;
                case "DG":lineColor = res.getColor(R.color.l_1);break;
                case "DJ":lineColor = res.getColor(R.color.l_2);break;
                case "GJ":lineColor = res.getColor(R.color.l_2);break;
                // The default is the last case, so leaving out its break cannot fall through into
                // another assignment.
                default:lineColor = res.getColor(R.color.l1);
            }
        }else if(line.startsWith("2")){
            if(SystemConst.location.equals("BU") || SystemConst.location.equals("DG")){
                lineColor = res.getColor(R.color.l_2);
            }else{
                lineColor = res.getColor(R.color.l2);
            }
        }else if(line.startsWith("3")){
            if(SystemConst.location.equals("BU") || SystemConst.location.equals("DG")){
                lineColor = res.getColor(R.color.l_3);
            }else{
                lineColor = res.getColor(R.color.l3);
            }
        }else if(line.startsWith("4")){
            // The generic color is assigned first and overwritten for "BU", which gives the same
            // result as an if/else. Any other location keeps R.color.l4.
            lineColor = res.getColor(R.color.l4);
            if(SystemConst.location.equals("BU")){
                lineColor = res.getColor(R.color.l_4);
            }
        }else if(line.startsWith("5")){
            lineColor = res.getColor(R.color.l5);
        }else if(line.startsWith("6")){
            lineColor = res.getColor(R.color.l6);
        }else if(line.startsWith("7")){
            lineColor = res.getColor(R.color.l7);
        }else if(line.startsWith("8")){
            lineColor = res.getColor(R.color.l8);
        }else if(line.startsWith("9")){
            lineColor = res.getColor(R.color.l9);
        }else if(line.equals("K") || line.equals("KA")){
            lineColor = res.getColor(R.color.j);
        }else if(line.equals("A")){
            lineColor = res.getColor(R.color.a);
        }else if(line.equals("I")){
            lineColor = res.getColor(R.color.i);
        }else if(line.equals("I2")){
            lineColor = res.getColor(R.color.i2);
        }else if(line.equals("SU")){
            lineColor = res.getColor(R.color.su);
        }else if(line.equals("S")){
            // Code letters and color resource names do not always match: "S" reads sb and "Y"
            // reads u. When editing an entry, search by the line code, not by the color name.
            lineColor = res.getColor(R.color.sb);
        }else if(line.equals("G")){
            lineColor = res.getColor(R.color.g);
        }else if(line.equals("B")){
            lineColor = res.getColor(R.color.b);
        }else if(line.equals("E")){
            lineColor = res.getColor(R.color.e);
        }else if(line.equals("Y")){
            lineColor = res.getColor(R.color.u);
        }else if(line.equals("BK")){
            // "BK" reuses R.color.l_5 whatever the location.
            lineColor = res.getColor(R.color.l_5);
        }else if(line.equals("M")){
            lineColor = res.getColor(R.color.m);
        }else if(line.equals("KK")){
            lineColor = res.getColor(R.color.kk);
        }
        // Always a resolved color int; black when no branch assigned one.
        return lineColor;
    }

    /**
     * Unlike the other three methods, this one matches whole strings, not prefixes. "1", "1A",
     * "1B" and "1C" give speed_1, but "10" or "1D" give 0. Location is never read. "I" and "I2"
     * share speed_i, "Y" reads speed_u and "E" reads speed_w. "M" has no entry and returns 0.
     * Every test calls equals on a literal, so a null line matches nothing and returns 0 without
     * throwing.
     */
    public static float getLineSpeed(String line){
        // The nested conditionals are tested in order and the first true test wins. The
        // parentheses only nest each else arm, so reordering tests leaves results unchanged as
        // long as no two tests name the same code. The innermost fallback is 0, which covers every
        // unlisted code.
        return
                "1".equals(line) || "1A".equals(line) || "1B".equals(line) || "1C".equals(line) ? SystemConst.speed_1 :
                (
                        "2".equals(line) || "2A".equals(line) || "2B".equals(line) ? SystemConst.speed_2 :
                                (
                                        "3".equals(line) ? SystemConst.speed_3 :
                                                (
                                                        "4".equals(line) ? SystemConst.speed_4 :
                                                                (
                                                                        "5".equals(line) || "5A".equals(line) ? SystemConst.speed_5 :
                                                                        (
                                                                              "6".equals(line) ? SystemConst.speed_6 :
                                                                              (
                                                                                      "7".equals(line) ? SystemConst.speed_7 :
                                                                                      (
                                                                                              "8".equals(line) ? SystemConst.speed_8 :
                                                                                              (
                                                                                                      "9".equals(line) ? SystemConst.speed_9 :
                                                                                                      (
                                                                                                              "I".equals(line) ? SystemConst.speed_i :
                                                                                                              (
                                                                                                                      "I2".equals(line)? SystemConst.speed_i :
                                                                                                                      (
                                                                                                                              "B".equals(line)? SystemConst.speed_b :
                                                                                                                              (
                                                                                                                                      "S".equals(line)? SystemConst.speed_s :
                                                                                                                                      (
                                                                                                                                              "K".equals(line) || "KA".equals(line) ? SystemConst.speed_k :
                                                                                                                                              (
                                                                                                                                                      "J".equals(line) ? SystemConst.speed_j :
                                                                                                                                                      (
                                                                                                                                                              "G".equals(line) ? SystemConst.speed_g :
                                                                                                                                                              (
                                                                                                                                                                      "A".equals(line) ? SystemConst.speed_a :
                                                                                                                                                                      (
                                                                                                                                                                              "SU".equals(line) ? SystemConst.speed_su :
                                                                                                                                                                              (
                                                                                                                                                                                      "Y".equals(line) ? SystemConst.speed_u :
                                                                                                                                                                                      (
                                                                                                                                                                                              "E".equals(line) ? SystemConst.speed_w :
                                                                                                                                                                                              (
                                                                                                                                                                                                      "BK".equals(line) ? SystemConst.speed_bk :
                                                                                                                                                                                                      (
                                                                                                                                                                                                              "KK".equals(line) ? SystemConst.speed_kk : 0)
                                                                                                                                                                                              )
                                                                                                                                                                                      )
                                                                                                                                                                              )
                                                                                                                                                                      )
                                                                                                                                                              )
                                                                                                                                              )
                                                                                                                                      )
                                                                                                                              )
                                                                                                                      )
                                                                                                              )
                                                                                                      )
                                                                                              )
                                                                                      )
                                                                              )
                                                                        )

                                                                )
                                                 )
                                )
                ));
    }
}
