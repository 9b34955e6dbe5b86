package com.lordazo.subway.network;

/** The newer screens' client of the app's servers. */
public class RetrofitClient {
    /** True on a test build, which talks to the test servers. */
    public static boolean isTB = false;
}
