/*
 * Posts the used purchase numbers and tr ids as a form to the partner endpoint on a background
 * thread. Then, on the UI thread, it clears both stored lists if any response body came back.
 * doInBackground returns the raw response text, or null on any exception, and onPostExecute uses
 * only that null check, never the body's content.
 */
package com.lordazo.subway.activity;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.DataUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Reports the coupons used offline to the partner shop (params: the stored used purchase numbers
 * and tr ids, each comma-joined). Once the shop has answered, both stored lists are cleared; a
 * failed request keeps them for the next try.
 */
public class SendUsingCoupon extends AsyncTask<String, Void, String> {

    private Context context;

    public SendUsingCoupon(Activity activity) {
        // Keeps the application context, so the running task holds no reference to the Activity.
        this.context = activity.getApplicationContext();
    }

    @Override
    protected String doInBackground(String... params) {

        InputStream in = null;

        try {
            URL targetUrl = new URL(CommOpenAPI.zoneUsing);

            // URL-encoding turns the commas of the joined lists into %2C; for example, purchase
            // numbers "A1,B2" become purchaseNo=A1%2CB2. Fewer than two params, or a null param,
            // throws and ends in a null result.
            String urlParameters =
                    "purchaseNo=" + URLEncoder.encode(params[0], "UTF-8")
                    + "&trId=" + URLEncoder.encode(params[1], "UTF-8");

            byte[] postData = urlParameters.getBytes("UTF-8");

            HttpURLConnection urlConnection = (HttpURLConnection) targetUrl.openConnection();

            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setRequestProperty("MEMBER_NO", DataUtil.getMemberNon(context));
            urlConnection.setRequestProperty("SERVICE_ID", "PURCHASE_LIST");

            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);

            // Getting the output stream already opens the connection, so the later connect call
            // has no further effect.
            OutputStream os = urlConnection.getOutputStream();
            os.write(postData);

            urlConnection.connect();

            in = urlConnection.getInputStream();

            // getInputStream throws for an HTTP error status, so such replies also end in null and
            // keep the stored lists.
            Reader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));

            StringBuilder sb = new StringBuilder();
            for (int c; (c = reader.read()) >= 0; )
                sb.append((char) c);

            return sb.toString();

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        if (result != null) {
            DataUtil.resetUsedCoupon(context);
            DataUtil.resetUsedtrId(context);
        }
    }
}
