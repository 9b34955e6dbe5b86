/*
 * Sends stored gzipped payloads to the event endpoint one at a time and deletes each one after a
 * successful response. upload starts the inherited asynchronous send, whose doSend hook checks the
 * network and then drains the store. Each run is capped by a payload count and by the inherited
 * timer. A persisted count of failing runs guards the store: past its limit, every pending payload
 * is dropped.
 */
package com.galdetor.analytics.event2;

import android.content.Context;

import com.galdetor.analytics.event.EventEndpoint;
import com.galdetor.analytics.prefs.AnalyticsPrefs;
import com.galdetor.analytics.storage.PayloadDatabase;
import com.galdetor.analytics.storage.UploadDatabase;
import com.galdetor.core.common.AdvertisingIdProvider;
import com.galdetor.core.network.AbstractSender;
import com.galdetor.core.network.HttpClient2;
import com.galdetor.core.network.HttpResponse;
import com.galdetor.core.util.Logger;
import com.galdetor.core.util.NetworkUtils;

public class EventUploader extends AbstractSender<String> {

    private final UploadDatabase payloadStore;

    public EventUploader(Context context) {
        payloadStore = new UploadDatabase(context);
    }

    public int getPendingCount() {
        return payloadStore.count();
    }

    public void upload(Context context) {
        sendAsync(context, null, null);
    }

    /**
     * With no network it returns false without touching the stored fail count, so offline runs
     * never lead to clearing the store.
     */
    @Override
    protected boolean doSend(Context context, String aux) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Logger.error(tag, "Failed to upload events. Network is not available.");
            return false;
        }
        boolean ok = uploadPendingPayloads(context);
        Logger.info(tag, "Finished to upload events.");
        return ok;
    }

    /**
     * Sends at most 300 payloads per call. Each record is peeked, not removed, so a failed send
     * leaves it first for the next run. Returns true when the store was empty, drained or stopped
     * by the timer, and false on a failed request or delete.
     */
    private boolean uploadPendingPayloads(Context context) {
        final int MAX_UPLOAD = 300;
        final String appId = AdvertisingIdProvider.getInstance().getFallbackId(context);
        final String eventUrl = EventEndpoint.eventUrl(appId);

        int payloadCount = getPendingCount();
        if (Logger.isDebugEnabled()) { Logger.debug(tag, "***** upload payloads (count: " + payloadCount + ") *****"); }
        if (payloadCount == 0) return true;

        int upload = 0;
        boolean success = true;

        timer.mark("Start uploading");
        while (upload < MAX_UPLOAD) {
            PayloadDatabase.Record record = payloadStore.peekFirst();
            if (record == null) break;

            String message;
            HttpClient2.Payload<byte[]> payload = new HttpClient2.Payload<>(record.payload, true);
            // X-TIME carries the current epoch milliseconds at the moment each payload is sent.
            payload.addHeader("X-TIME", String.valueOf(System.currentTimeMillis()));

            HttpResponse response = sendRequest(eventUrl, payload);
            if (Logger.isDebugEnabled()) { timer.mark("payload("+record.rowId+") uploading"); }
            if (response == null || !response.isSuccess()) {
                message = "Failed to upload payloads(" + payloadCount + ":" + record.rowId + ") ";
                if (response != null) {
                    message += " response:" + response.getStatusCode() + ":" + response.getMessage();
                } else {
                    message += " response:null";
                }
                Logger.error(tag, message);
                success = false;
                break;
            }
            // If the delete removes no row the loop stops, since peeking again would resend the
            // same record.
            if (payloadStore.deleteById(record.rowId) <= 0) {
                Logger.warn(tag, "Failed to delete payload id: " + record.rowId);
                success = false;
                break;
            }

            // A stop by the timer leaves success true, so the fail count is not raised.
            if (timer.elapsed() > 20_000) {
                Logger.warn(tag, "stop uploading by upload timeout");
                break;
            }
            upload++;
        }

        // Counts consecutive failing runs. Example: with 20 stored, the next failure gives 21,
        // which exceeds 20, so all pending payloads are cleared and 0 is stored.
        int failCount = AnalyticsPrefs.getUploadFailCount(context);
        if (success) {
            if (failCount > 0) AnalyticsPrefs.setUploadFailCount(context, 0);
        } else {
            if (++failCount > 20) {
                Logger.warn(tag, "Reached to upload fail limit. delete all payloads.");
                payloadStore.clearAll();
                failCount = 0;
            }
            AnalyticsPrefs.setUploadFailCount(context, failCount);
        }
        return success;
    }

    public UploadDatabase getPayloadStore() {
        return payloadStore;
    }
}
