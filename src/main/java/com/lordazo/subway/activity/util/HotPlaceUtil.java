package com.lordazo.subway.activity.util;

import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.util.CommonUtil;

public class HotPlaceUtil {
    /********************************************
     Desc    : 장소 정보 조회시 parameter setting
     @return String[]
     ********************************************/
    public static String[] getParams(String cateId, String areaId, String sortKey, int page, String deviceId, String nationCd, String cityCd){
        // The order of the ten slots is the request parameter order. Slot 0 is the language, 4 is
        // latitude, 5 is longitude, 6 is the page number, and 7 to 9 are device, nation and city.
        String[] params = new String[10];

        params[0] = CommonUtil.getLangCode();   // 선택 언어
        params[1] = cateId;
        params[2] = areaId;
        params[3] = sortKey;
        // If there is no location fix yet, myLocation is null. The catch then sends "0.0" for both
        // coordinates so the request is still built.
        try{
            params[4] = String.valueOf(StaticValue.myLocation.getLatitude());      // 내 위치기준 : Y좌표
            params[5] = String.valueOf(StaticValue.myLocation.getLongitude());     // 내 위치기준 : X좌표
        }catch(NullPointerException e){
            params[4] = "0.0";      // 내 위치기준 : Y좌표
            params[5] = "0.0";     // 내 위치기준 : X좌표
        }
        params[6] = String.valueOf(page);      // 페이지 번호
        params[7] = deviceId;      // device Id
        params[8] = nationCd;      // 국가코드
        params[9] = cityCd;       // 도시코드

        return params;
    }

    /** The newer screens' position as {latitude, longitude}; "0.0" for both without a fix. */
    public static String[] getLParams(){
        if (StaticValue.myLocation == null) {
            return new String[]{"0.0", "0.0"};
        }
        return new String[]{String.valueOf(StaticValue.myLocation.getLatitude()), String.valueOf(StaticValue.myLocation.getLongitude())};
    }
}
