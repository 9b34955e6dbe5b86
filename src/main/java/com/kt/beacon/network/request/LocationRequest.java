/*
 * Builds the zone-report POST. The base class adds the device fields, this class appends lat and
 * lng, and it supplies the stored access token.
 */
package com.kt.beacon.network.request;

import android.content.Context;

import com.kt.beacon.preference.InfoPreference;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.List;
import java.util.Locale;

/**
 * Reports the position (6 decimals) with the stored access token; the reply is a DataBluetoothZone.
 */
public class LocationRequest extends NetworkRequest {
    private final double lat;
    private final double lng;

    public LocationRequest(Context context, String registrationId, double lat, double lng) {
        super(context, registrationId);
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    protected String getPath() {
        return "/bt/zone";
    }

    @Override
    protected void addParams(List<NameValuePair> params) {
        // Locale.US keeps a dot as the decimal separator whatever the device locale is. For
        // example, 37.5665 becomes "37.566500", and rounding happens at the sixth decimal.
        params.add(new BasicNameValuePair("lat", String.format(Locale.US, "%.6f", lat)));
        params.add(new BasicNameValuePair("lng", String.format(Locale.US, "%.6f", lng)));
    }

    @Override
    public String getAccessToken() {
        return InfoPreference.getAccessToken(context);
    }
}
