/*
 * Requests hot places within a distance of a coordinate and passes the raw response text to a
 * HandlerStringResult on the UI thread. The optional dialog is shown in onPreExecute and dismissed
 * after the callback. Every query value comes from the constructor, CommonUtil or CommOpenAPI, so
 * the arguments given to execute are not read.
 */
package com.lordazo.subway.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.lordazo.subway.interfaces.HandlerStringResult;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.CommonUtil;
import com.lordazo.subway.util.NetworkUtil;

import java.io.IOException;

public class GetNearHotPlaceTask extends AsyncTask<String, Void, String> {

    private HandlerStringResult handler;
    private Dialog dialog;
    private Context mCtx;
    private String distance;
    private String lat;
    private String lng;

    /**
     * Watch the parameter order: lng comes before lat, and each is stored in its matching field.
     */
    public GetNearHotPlaceTask(Context context, HandlerStringResult handler, Dialog dialog, String distance, String lng, String lat) {
        this.mCtx = context;
        this.handler = handler;
        this.dialog = dialog;
        this.distance = distance;
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (dialog != null) {
            dialog.show();
        }
    }


    @Override
    protected String doInBackground(String... params) {
        String url = CommOpenAPI.HTTP + "/api/hotPlace/near?langCd=" + CommonUtil.getLangCode() + "&lat=" + lat +
                "&lng=" + lng + "&distance=" + distance + "&deviceId=" + CommOpenAPI.getAndroidID(mCtx);
        // If NetworkUtil.get throws IOException, this empty string is what the handler receives.
        String result = "";
        try {
            result = NetworkUtil.get(url);
        } catch (IOException e) {
        }
        return result;
    }
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        handler.handleString(result);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
