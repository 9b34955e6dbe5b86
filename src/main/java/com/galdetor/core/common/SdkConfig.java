package com.galdetor.core.common;

public class SdkConfig {

    private static String baseUrl = "https://collector-test.example:8881";

    public static boolean offlineMode = false;

    public static boolean useTestServer = false;

    public static String getVersion() {
        return "1.0.5";
    }
    public static int getVersionCode() {
        return 1050;
    }

    /**
     * baseUrl is used only while useTestServer is true; otherwise the URL of the system property
     * collector.server.url, by default the fixed one.
     */
    public static String getBaseUrl() {
        return useTestServer ? baseUrl : System.getProperty("collector.server.url", "https://collector.example:8881");
    }

    public static String buildAppUrl(String token) {
        return getBaseUrl() + "/app/" + token;
    }

    public static void setOfflineMode(boolean offline) {
        offlineMode = offline;
    }

    /**
     * A null or empty url keeps the previous baseUrl and only changes the flag.
     */
    public static void setTestServer(boolean useTest, String url) {
        useTestServer = useTest;
        if (url != null && !url.isEmpty()) {
            baseUrl = url;
        }
    }

}
