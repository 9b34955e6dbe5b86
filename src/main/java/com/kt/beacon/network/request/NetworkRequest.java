/*
 * Defines one POST to the beacon server as a template. Subclasses give the path, their extra form
 * fields and, optionally, a token; the base class builds the full URL and the field list.
 * getParams always starts with device_id and registration_id and then calls addParams, so subclass
 * fields come after them. The listener is only stored here, and whoever runs the request reads it
 * back with getListener.
 */
package com.kt.beacon.network.request;

import android.content.Context;

import com.kt.beacon.Constants;
import com.kt.beacon.preference.InfoPreference;
import com.kt.beacon.utils.Utils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * A form POST to the beacon server, run by RequestTask. Every request carries device_id and
 * registration_id; the listener gets the parsed reply on the task's handler.
 */
public abstract class NetworkRequest {

    public interface ResponseListener {
        /** result is a TokenResponse or a DataBluetoothZone. */
        void onResponse(Context context, Object result);
    }

    protected final Context context;
    private final String registrationId;
    /**
     * Null until setListener is called.
     */
    private ResponseListener listener;

    protected NetworkRequest(Context context, String registrationId) {
        this.context = context;
        this.registrationId = registrationId;
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    public ResponseListener getListener() {
        return listener;
    }

    /** Path under Constants.getServerUrl(). */
    protected abstract String getPath();

    protected abstract void addParams(List<NameValuePair> params);

    /**
     * Joins the two parts with no separator, so each getPath value begins with "/". For example,
     * "/bt/zone" is appended directly to the server URL.
     */
    public String getUrl() {
        return Constants.getServerUrl() + getPath();
    }

    /**
     * Builds a new list on each call, so each call reads the device id again and returns a
     * separate list.
     */
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("device_id", Utils.getInstance().getDeviceId(context)));
        params.add(new BasicNameValuePair("registration_id", registrationId));
        addParams(params);
        return params;
    }

    /** The access token sent as "Authorization: Bearer", or null for none. */
    public String getAccessToken() {
        return null;
    }

    /** Shared by the token requests: the password and refresh_token grants. */
    static void addClient(List<NameValuePair> params, Context context, String grantType, String clientId, String clientSecret) {
        // The six fields go in the same order for both grants; callers add their own fields after
        // this call returns.
        params.add(new BasicNameValuePair("app_version", InfoPreference.getApkVersion(context)));
        params.add(new BasicNameValuePair("sdk_version", "1.2.0"));
        params.add(new BasicNameValuePair("client_id", clientId));
        params.add(new BasicNameValuePair("client_secret", clientSecret));
        params.add(new BasicNameValuePair("scope", "sdk"));
        params.add(new BasicNameValuePair("grant_type", grantType));
    }
}
