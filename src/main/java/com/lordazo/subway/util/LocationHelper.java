/*
 * Keeps one process-wide tracker of the device position, fed by the Android location service.
 * Creating the instance registers it for GPS updates and GPS status events, also asks for network
 * updates once a second, and seeds the position from a last-known fix chosen by provider priority.
 * Each later fix replaces the stored Location and refreshes the cached latitude and longitude that
 * getLat and getLon return. remove() stops the updates and clears the singleton, so the next
 * getInstance call builds and registers a fresh helper.
 */
package com.lordazo.subway.util;

import android.content.Context;
import android.location.Geocoder;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class LocationHelper implements GpsStatus.Listener, LocationListener
{
	private static final String TAG = LocationHelper.class.getSimpleName();

	/**
	 * Created on the first getInstance call and reset to null by remove().
	 */
	private static LocationHelper _instance = null;
	private LocationManager locManager;
	private Context context;

	okLocation locationListener;
	Boolean mGPSOn;
	List<LocationListener> _listeners = new ArrayList<LocationListener>();

	// latitude, longitude
	private Location myLocation = null;
	/**
	 * Cached copy of myLocation's coordinates. It stays 0.0 until some location has been seen,
	 * because getGeoLocation skips a null location.
	 */
	private double logLat = 0.0;
	private double logLon = 0.0;

	private LocationHelper(Context _context)
	{
		context = _context;
		initData();
	}

	/**
	 * The context passed on the first call is kept for the instance's lifetime; later calls ignore
	 * their argument.
	 */
	public static LocationHelper getInstance(Context context)
	{
		if(_instance == null)
		{
			_instance = new LocationHelper(context);
		}

		return _instance;
	}

	/**
	 * register(this) runs outside the try, so a failure there escapes the constructor. Anything
	 * thrown inside the try is printed and skips the remaining steps, which can leave myLocation
	 * null and the coordinates at 0.0.
	 */
	public void initData() {
		register(this);

		try {
			locManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
			locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
			locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,  1000, 0, this);
			new Geocoder(context, Locale.KOREA);

			mGPSOn = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

			Location gpsLocation = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			Location networkLocation = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			Location passiveLocation = locManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);

			// The choice goes by provider order, not by fix age, so a stale GPS fix wins over a
			// newer network one.
			if(gpsLocation != null)
			{
				myLocation = gpsLocation;
			}
			else if(networkLocation != null)
			{
				myLocation = networkLocation;
			}
			else if(passiveLocation != null)
			{
				myLocation = passiveLocation;
			}

			getGeoLocation();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public interface okLocation {
		public void useLocation();
	}

	public void setOkLocation(okLocation okLocation)
	{
		this.locationListener = okLocation;
	}

	/**
	 * Queries the provider state afresh on each call, unlike isGpsOn, which reads the flag cached
	 * by initData and onProviderEnabled.
	 */
	public boolean gpsCheck() {
		LocationManager locManager = (LocationManager)this.context.getSystemService(Context.LOCATION_SERVICE);
		boolean isOn = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

		return isOn;
	}

	/**
	 * @RequiresPermission(ACCESS_FINE_LOCATION)
	 */
	public void register(LocationListener listener)
	{
		LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		_listeners.add(listener);
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener);

		locationManager.addGpsStatusListener(this);

	}

	public void unregister(LocationListener listener)
	{
		_listeners.remove(listener);

		LocationManager locationManager = (LocationManager)context.getSystemService("location");

		// removeUpdates runs only once no copy of this listener remains in the list.
		if(!_listeners.contains(listener))
		{
			locationManager.removeUpdates(listener);
		}
	}

	public void remove()
	{
		unregister(this);
		// The unregister call above leaves updates running while another copy of this helper
		// remains in the list. This call drops this helper's own GPS and network requests regardless.
		locManager.removeUpdates(this);

		locManager.removeGpsStatusListener(this);

		_instance = null;
	}

	@Override
	public void onGpsStatusChanged(int event)
	{
		LocationManager locationManager = (LocationManager)context.getSystemService("location");

		// 위성 수를 카운트
		if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS)
		{
			GpsStatus status = locationManager.getGpsStatus(null);
			// Every reported satellite is counted in satsInView, and only those used in the
			// current fix are counted in satsUsed; both counts are only logged.
			int satsInView = 0;
			int satsUsed = 0;
			Iterable<GpsSatellite> sats = status.getSatellites();
			Iterator<GpsSatellite> satI = sats.iterator();

			while (satI.hasNext())
			{
				GpsSatellite gpsSatellite = satI.next();
				if (gpsSatellite.usedInFix())  {
					satsUsed++;
				}

				satsInView++;
			}

			Log.v(TAG, "Satellites [" + satsInView + "," + satsUsed + "]");
		}
	}

	public boolean isGpsOn() {
		// Null-safe unboxing: returns false if initData failed before setting the flag.
		return mGPSOn != null && mGPSOn;
	}

	public double getLat() {
		return this.logLat;
	}
	public double getLon() {
		return this.logLon;
	}

	@Override
	public void onLocationChanged(Location location) {
		this.myLocation = location;
		// Keeps getLat and getLon in step with the newest fix from either registered provider.
		getGeoLocation();
	}

	@Override
	public void onProviderDisabled(String provider) { }

	@Override
	public void onProviderEnabled(String provider) { this.mGPSOn = true; }

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
		Log.i("onStauts", "provider=" + provider + " status=" + status);
	}


	public Location getLocation() {
		return myLocation;
	}

	public void getGeoLocation() {
		if(this.myLocation != null){
			logLat = this.myLocation.getLatitude();
			logLon = this.myLocation.getLongitude();
		}
	}

}
