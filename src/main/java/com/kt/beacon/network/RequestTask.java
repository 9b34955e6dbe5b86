/*
 * Sends a NetworkRequest as a form POST. execute starts a new thread per request, and send builds
 * the client, headers and body and parses the reply with JsonResponseParser. The result is then
 * posted to the handler given at construction, where the request's listener receives it together
 * with the stored context.
 */
package com.kt.beacon.network;

import android.content.Context;
import android.os.Handler;

import com.kt.beacon.beaconsdk.SdkHelper;
import com.kt.beacon.network.parser.JsonResponseParser;
import com.kt.beacon.network.request.NetworkRequest;
import com.kt.beacon.utils.BeaconLogger;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.params.HttpConnectionParams;

import java.io.InputStream;

/**
 * Sends a NetworkRequest on a background thread and hands the parsed reply to its listener on the
 * handler's thread. A failed request is logged and the listener is not called.
 */
public class RequestTask {
    private final Context context;
    private final Handler handler;

    public RequestTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void execute(final NetworkRequest request) {
        // One thread per call, with no pool or limit, so concurrent calls run in parallel and
        // replies may arrive in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Object result = send(request);
                    // Posting moves the callback to the handler's thread, e.g. the main thread for
                    // a main-looper handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The listener is read at delivery time; a request without one is
                            // still sent.
                            if (request.getListener() != null) {
                                request.getListener().onResponse(context, result);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Only Exception is caught; a failure in connecting, sending or parsing ends
                    // here.
                    BeaconLogger.logError("request " + request.getUrl() + " failed: " + e);
                }
            }
        }).start();
    }

    private static Object send(NetworkRequest request) throws Exception {
        HttpClient httpClient = SdkHelper.createHttpClient();
        // Both the connection and each wait for data time out after 5000 ms.
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 5000);
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 5000);
        HttpPost httpPost = new HttpPost(request.getUrl());
        // A null token sends no Authorization header.
        if (request.getAccessToken() != null) {
            httpPost.setHeader("Authorization", "Bearer " + request.getAccessToken());
        }
        // Parameters go as a UTF-8 form-encoded body.
        httpPost.setEntity(new UrlEncodedFormEntity(request.getParams(), "UTF-8"));
        HttpEntity entity = httpClient.execute(httpPost).getEntity();
        // try-with-resources closes the response stream even when parsing throws.
        try (InputStream is = entity.getContent()) {
            JsonResponseParser parser = new JsonResponseParser();
            parser.parse(is);
            return parser.getResult();
        }
    }
}
