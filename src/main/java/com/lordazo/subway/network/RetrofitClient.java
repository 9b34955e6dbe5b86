/*
 * Creates three Retrofit services lazily behind static getters, and each getter calls build()
 * first. build() rebuilds all three, and refreshes HTTP_NEW2, only when the host setting differs
 * from the one they were built for. ApiService and ConfigService share a String-converting
 * Retrofit, while ApiService2 gets its own with Gson.
 */
package com.lordazo.subway.network;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The newer screens' client of the app's servers. All three services and the web pages share one
 * host: the Java system property subway.api.url, else the code's own host (util/CommOpenAPI uses the
 * same setting). Paths and fields: ApiService (get()), ApiService2 (get2()), ConfigService (get3()).
 */
public class RetrofitClient {
    static final String DEFAULT_HOST = "http://www.travel-api.example";

    /** Base of the web pages the screens load (maps, landing gate), without a trailing slash. */
    public static String HTTP_NEW2 = host();
    /** True on a test build, which talks to the test servers. */
    public static boolean isTB = false;

    /**
     * Null until the first get call, so that call always builds.
     */
    private static String builtFor;
    private static ApiService api;
    private static ApiService2 api2;
    private static ConfigService api3;

    /**
     * Strips one trailing slash so build() can append exactly one, since Retrofit's base URL must
     * end in '/'.
     */
    static String host() {
        String url = System.getProperty("subway.api.url", DEFAULT_HOST);
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** XML/JSON answers as raw Strings. */
    public static ApiService get() {
        build();
        return api;
    }

    /** JSON answers read into the network.vo classes. */
    public static ApiService2 get2() {
        build();
        return api2;
    }

    /** The config call, answered as a String. */
    public static ConfigService get3() {
        build();
        return api3;
    }

    /** (Re)builds the services when the setting changed since they were built. */
    private static synchronized void build() {
        String host = host();
        // Synchronized, so concurrent first calls build only once.
        if (host.equals(builtFor)) {
            return;
        }
        HTTP_NEW2 = host;
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(host + "/");
        // This mutates builder, so the Gson service below starts from a fresh builder.
        Retrofit plain = builder.addConverterFactory(new StringConverterFactory()).build();
        api = plain.create(ApiService.class);
        api3 = plain.create(ConfigService.class);
        api2 = new Retrofit.Builder().baseUrl(host + "/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService2.class);
        // Set last, so a build that throws is tried again on the next call.
        builtFor = host;
    }

    /** Reads a String answer as the body's text. */
    static class StringConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null lets Retrofit try its other converters for types other than String.
            if (type != String.class) {
                return null;
            }
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    return value.string();
                }
            };
        }
    }
}
