/*
 * Base for senders that post one kind of data to the collector. send wraps the subclass's doSend
 * with timing and turns any throwable into false. sendAsync runs send on the sender's executor and
 * reports the result to an optional callback. Subclasses call sendRequest, which posts with
 * retries or, in offline mode, returns a fixed 200 response, then notifies the listener and logs
 * the response.
 */
package com.galdetor.core.network;

import android.content.Context;

import com.galdetor.core.common.SdkConfig;
import com.galdetor.core.common.TaskExecutor;
import com.galdetor.core.util.Logger;
import com.galdetor.core.util.Stopwatch;

import java.util.concurrent.Executor;

abstract public class AbstractSender<T> {

    protected final String tag = getClass().getSimpleName();
    protected Executor executor;
    protected Stopwatch timer = new Stopwatch();

    private RequestListener listener = null;

    public interface RequestListener {
        void onRequestCompleted(String url, HttpClient2.Payload payload, HttpResponse response);
    }

    /**
     * By default each sender gets its own single-thread executor, so its sendAsync calls run one
     * at a time in the order they were submitted.
     */
    public AbstractSender() {
        this(TaskExecutor.createSingleThreadExecutor());
    }

    public AbstractSender(Executor executor) {
        this.executor = executor;
    }

    protected HttpResponse sendRequest(String url, HttpClient2.Payload payload) {
        HttpResponse r;
        if (Logger.isVerbose()) {
            Logger.info(tag, "<< HTTP Request >>");
            Logger.info(tag, "URL="+url);
            payload.logRequest();
            payload.logBody();
        }

        // In offline mode no network call is made and every request looks successful.
        if (SdkConfig.offlineMode) {
            r = new HttpResponse(200, "***** OFFLINE TEST *****");
        }
        else {
            r = HttpClient2.postWithRetry(url, payload);
        }

        // The listener sees the response before handleResponse logs it, and r can be null when no
        // attempt produced a response.
        if (listener != null) {
            listener.onRequestCompleted(url, payload, r);
        }
        handleResponse(r);

        return r;
    }

    public interface SendCallback {
        void onSent(boolean success);
    }

    /**
     * Without an executor the call is dropped with a warning and the callback never runs.
     */
    public void sendAsync(final Context context, final T data, final SendCallback callback) {
        if (executor == null) {
            Logger.warn(tag, "No executor. sendAsync is not supported.");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean success = send(context, data);
                if (callback != null) {
                    callback.onSent(success);
                }
            }
        });

    }

    /**
     * Runs on the calling thread. The timer starts before doSend and stops in finally, so a
     * throwing doSend is still timed and reported as false.
     */
    public boolean send(Context context, T data) {
        boolean success = false;
        try {
            timer.start();
            success = doSend(context, data);
        } catch (Throwable e) {
            success = false;
            Logger.logError(e);
        } finally {
            timer.stop("send complete");
        }
        return success;
    }

    protected abstract boolean doSend(Context context, T data);

    /**
     * Null counts as failure; otherwise success follows HttpResponse.isSuccess, which accepts any
     * status from 1 to 499.
     */
    protected boolean handleResponse(HttpResponse response) {
        if (response == null) {
            Logger.warn(tag, "HTTP response is null");
            return false;
        }

        response.log();

        return response.isSuccess();
    }


}
