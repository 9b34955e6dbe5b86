package com.lordazo.subway.constant;

/**
 * App-wide state of the newer screens, shared as static fields (constant/SystemConst is the older
 * version's copy).
 */
public class StaticValue {
    /** 0 simplified Chinese, 1 traditional Chinese, 2 Japanese, 3 English, 4 Malay. */
    public static int language = 0;
    public static boolean isNetworkEnable = true;
}
