/*
 * Keeps a beacon-scanning service and a periodic location report going by means of AlarmManager
 * broadcasts, which the nested receiver handles. startMonitoring starts GIGABeaconService,
 * schedules the location alarm and sets a repeating restart alarm. stopMonitoring undoes all
 * three. The receiver does nothing unless a token is stored, and it reacts to boot, restart-alarm,
 * Bluetooth-state and location-alarm broadcasts. Location reports and token requests go out
 * through RequestTask with a listener passed in, while handleReturnCode and handleBluetoothZone
 * act on server replies. The two static Bluetooth flags are state that handleBluetoothZone and the
 * receiver share.
 */
package com.kt.beacon;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;

import com.kt.beacon.beaconsdk.GigaBeaconSDK;
import com.kt.beacon.network.RequestTask;
import com.kt.beacon.network.data.DataBluetoothZone;
import com.kt.beacon.network.request.LocationRequest;
import com.kt.beacon.network.request.NetworkRequest;
import com.kt.beacon.network.request.ReauthRequest;
import com.kt.beacon.network.request.RefreshTokenRequest;
import com.kt.beacon.preference.InfoPreference;
import com.kt.beacon.service.GIGABeaconService;
import com.kt.beacon.utils.BeaconLogger;
import com.kt.beacon.utils.Utils;

import java.util.List;
import java.util.Locale;

public class GIGAServiceMonitor {
	/**
	 * Bluetooth state as last read by handleBluetoothZone; only that method writes it.
	 */
	public static boolean bluetoothOn = false;
	/**
	 * True only while Bluetooth is on because handleBluetoothZone turned it on, so that method
	 * only turns off Bluetooth it enabled itself; the receiver clears it on STATE_OFF.
	 */
	public static boolean bluetoothTurnedOn = false;
	/**
	 * One listener instance per response kind, created once and shared by every request of that
	 * kind; gpsCallback serves both sendLocation and the location alarm.
	 */
	private static NetworkRequest.ResponseListener gpsCallback= new GpsCallbackListener();
	static NetworkRequest.ResponseListener defaultCallback=new DefaultCallbackListener();
	static NetworkRequest.ResponseListener tokenRefreshCallback=new TokenRefreshListener();
	static NetworkRequest.ResponseListener tokenReissueCallback=new TokenReissueListener();
    /**
     * Handles the four actions tested below; any other action falls through every branch and does
     * nothing.
     */
    public static class MonitorBR extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            // Gate for every action: before a token is stored, no restart, scan or location send
            // happens.
            if (GigaBeaconSDK.GIGABeacon_HasToken(context)==true) {
                String action = intent.getAction();
                if(action.equals(Intent.ACTION_BOOT_COMPLETED)) {
                    // 기기 부팅 후 재시작
                    if (Utils.getInstance().isBleSupported(context)&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        // On boot, acts only when the service is not running and scanning with
                        // events is enabled; the ServiceCurrentGo preference then chooses between
                        // starting and stopping, and stopping also clears any alarms left armed.
                        if(!GIGABeaconService.isServiceRunning){
                            if (InfoPreference.isUseScanningAndISEvent(context)) {
                                if (InfoPreference.getServiceCurrentGo(context)) {
                                    startMonitoring(context);
                                } else {
                                    stopMonitoring(context);
                                }
                            }
                        }
                    }
                } else if(action.equals(context.getPackageName() + ".ACTIION_RESTART")) {
                    // 서비스 종료시 재시작
                	if(Utils.getInstance().isBleSupported(context)){
                        BeaconLogger.logToFile(context, "비콘 모니터링 WakeLock 서비스 체크");
                        BeaconLogger.logDebug("비콘 모니터링 WakeLock 서비스 체크");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            // Restart alarm, fired every SHORT_EXPIRE_MS by startMonitoring: it
                            // brings the service back if it died, but it does not reschedule any
                            // alarm.
                            if(!GIGABeaconService.isServiceRunning) {
                                if(InfoPreference.isUseScanning(context)){
                                    context.startService(new Intent(context, GIGABeaconService.class));
                                }
                            }
                        }
                	}
                } else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                    if (Utils.getInstance().isBleSupported(context)) {
                        // A missing extra yields ERROR, which matches no case, so nothing happens.
                        final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                                BluetoothAdapter.ERROR);

                        switch (state) {
                            // 블루투스 끔
                            case BluetoothAdapter.STATE_OFF:
                                // Clearing the flag means that once the user turns Bluetooth back
                                // on, a later zone reply other than "Y" will not turn it off.
                                if (bluetoothTurnedOn == true) {
                                    bluetoothTurnedOn = false;
                                }
                                break;
                            // 블루투스 켬
                            case BluetoothAdapter.STATE_ON:
                                // Resumes scanning when Bluetooth comes back, but only if the
                                // first-go flag and scanning with events are set and no scan is
                                // running, so startScan is not called twice.
                                if (InfoPreference.getServiceFirstGo(context) && InfoPreference.isUseScanningAndISEvent(context) && (GIGABeaconManager.getInstance().isBeaconScanning == false)) {
                                    GIGABeaconManager.getInstance().startScan(true);
                                }
                                break;
                        }
                    }
                } else if(action.equals(context.getPackageName() + ".ACTIION_RESTART_CATCH_GPS")) {
                    if(Utils.getInstance().isBleSupported(context)){
                        BeaconLogger.logDebug("GPS 모니터링 서비스 체크");
                        // Location alarm branch: sends a fix only when the tracker reports
                        // location available.
                        if (GpsTracker.getInstance().isGpsAvailable(context)) {
                            requestGpsLocation(context, gpsCallback);
                        }
                    }
                }
                
            }
        }
        
    }
    
    /**
     * Sends the current location at once with the shared gpsCallback; GIGABeacon_BLEAUTH calls it.
     */
    public static void sendLocation(Context context) {
    	requestGpsLocation(context, gpsCallback);
    }
    
    /**
     * Linear search over the running services by class name, returning true on the first match and
     * false when the list is null or empty; getName gives the binary name, so a nested class is
     * matched in its "$" form.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        
        if (services != null) {
            for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
                if (runningServiceInfo.service.getClassName().equals(serviceClass.getName())) {
                    return true;
                }
            }
        }
        return false;

    }
    

    /**
     * Reschedules the location alarm. The FLAG_NO_CREATE probe returns an existing PendingIntent
     * without creating one, and if one exists it is cancelled first so that only one repeating
     * alarm stays armed. If the token, auto-check, BLE or API-level checks then fail, the alarm
     * stays cancelled.
     */
    public static void scheduleGpsCatch(Context context) {
    	AlarmManager alarmMgr;
        PendingIntent alarmIntent;

        boolean alarmUp = (PendingIntent.getBroadcast(context, 0,
      	      new Intent(context, MonitorBR.class).setAction(context.getPackageName() + ".ACTIION_RESTART_CATCH_GPS"),
      	      PendingIntent.FLAG_NO_CREATE) != null);
        BeaconLogger.logInfo("stopGPSCatch alarmUp : " + alarmUp);
        if(alarmUp){
            cancelGpsCatch(context);
        }
        
        if(GigaBeaconSDK.GIGABeacon_HasToken(context)==true){
            if(InfoPreference.getIsGpsAutoCheck(context)){
                if (Utils.getInstance().isBleSupported(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
                    alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                    Intent intent = new Intent(context, MonitorBR.class);
                    intent.setAction(context.getPackageName() + ".ACTIION_RESTART_CATCH_GPS");
                    alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
                    // ELAPSED_REALTIME starting now fires the first broadcast immediately and then
                    // one every LONG_EXPIRE_MS; this alarm type does not wake a sleeping device,
                    // so a delivery may wait until the device wakes.
                    alarmMgr.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), Constants.LONG_EXPIRE_MS, alarmIntent);

                }

                
            }
        }
    }
    
    /**
     * Builds the same action with request code 0 as scheduleGpsCatch so the PendingIntent matches,
     * then cancels both it and the alarm and stops tracking; below API 18 it does nothing.
     */
    public static void cancelGpsCatch(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
        	BeaconLogger.logInfo("stopGPSCatch alarmUp");
        	AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        	Intent intent = new Intent(context, MonitorBR.class);
        	intent.setAction(context.getPackageName() + ".ACTIION_RESTART_CATCH_GPS");
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            alarmIntent.cancel();
            alarmMgr.cancel(alarmIntent);
            GpsTracker.getInstance().stopTracking();

        }
    }
	
	/**
	 * Applies the server's zone flag. For example, with Bluetooth off, "Y" turns it on and sets
	 * bluetoothTurnedOn, and a later "N" turns it off again. If the user had already turned it on,
	 * "Y" changes nothing, the flag stays false, and "N" leaves it on.
	 */
	static void handleBluetoothZone(Context context,DataBluetoothZone dataBTzone) {
	
			BeaconLogger.logDebug("dataBTzone.getBt_zone()--->"+dataBTzone.getBtZone());
	        bluetoothOn = Utils.getInstance().isBluetoothOn();
			if(dataBTzone.getBtZone().equals("Y")){
				if (bluetoothOn == false) {
					bluetoothTurnedOn = true;
					// 블루투스 활성화
					BeaconLogger.logDebug("블루투스 on");
					Utils.getInstance().setBluetooth(true);
				} 
			} else {					
				if ( (bluetoothOn == true) && (bluetoothTurnedOn == true) ) {
					BeaconLogger.logDebug("블루투스 off");
					Utils.getInstance().setBluetooth(false);
					bluetoothTurnedOn = false;
					bluetoothOn = false;
				} 
			}
		
	}
	
	/**
	 * Only "B0000" counts as success; any other code starts a token refresh with the given
	 * listener and returns false.
	 */
	static boolean handleReturnCode(Context context, DataBluetoothZone dataBTzone, NetworkRequest.ResponseListener callback){
		boolean isSuccess = true;
		if (dataBTzone.getReturn_code().equals("B0000")) {
		} else {
			isSuccess = false;
			refreshToken(context, callback);
		}
		return isSuccess;
	}
	   

    
    /**
     * Ignores context and reads the service's static flag rather than asking ActivityManager.
     */
    public static boolean isMonitoring(Context context) {
    	return GIGABeaconService.isServiceRunning;
    }
    /**
     * An armed restart alarm means monitoring was already started, so stopMonitoring tears
     * everything down first and the start begins from a clean state; if the checks below then
     * fail, monitoring stays off.
     */
    public static void startMonitoring(Context context) {
    
    	boolean alarmUp = (PendingIntent.getBroadcast(context, 0,
      	      new Intent(context, MonitorBR.class).setAction(context.getPackageName() + ".ACTIION_RESTART"),
      	      PendingIntent.FLAG_NO_CREATE) != null);
        if(alarmUp){
        	stopMonitoring(context);
        }
     	
    	if (Utils.getInstance().isBleSupported(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
	        if (InfoPreference.isUseScanningAndISEvent(context)) {
	        	scheduleGpsCatch(context);
	        	context.startService(new Intent(context, GIGABeaconService.class));
	            AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
	            Intent intent = new Intent(context, MonitorBR.class);
	            intent.setAction(context.getPackageName() + ".ACTIION_RESTART");
	            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);	
	            // Fires at once and then every SHORT_EXPIRE_MS, which drives the restart branch of
	            // the receiver.
	            alarmMgr.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), Constants.SHORT_EXPIRE_MS, alarmIntent);
	        }
    	}
    }
            
    /**
     * Cancelling both the PendingIntent and the alarm makes the FLAG_NO_CREATE probe in
     * startMonitoring return null afterwards, so a later start does not stop again.
     */
    public static void stopMonitoring(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            BeaconLogger.logInfo("stopMonitoring alarmUp");
            
        	cancelGpsCatch(context);
        	Intent gigaService = new Intent(context, GIGABeaconService.class);
        	context.stopService(gigaService);
            AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, MonitorBR.class);
            intent.setAction(context.getPackageName() + ".ACTIION_RESTART");
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            alarmIntent.cancel();
            alarmMgr.cancel(alarmIntent);  
        	

        }
    }
        
    /**
     * Sends nothing unless GPS or network location is enabled and the tracker returns a non-null
     * fix; the coordinates are read from the tracker after getLocation.
     */
    static void requestGpsLocation(Context context, NetworkRequest.ResponseListener callback){
    	
        if (Utils.getInstance().checkGPS(context) || Utils.getInstance().isNetworkLocationEnabled(context)) {

            if (GpsTracker.getInstance().getLocation(context) != null) {
                double latitude;
                double longitude;
				BeaconLogger.logInfo("Lati : "+GpsTracker.getInstance().getLatitude());
				BeaconLogger.logInfo("Long : "+GpsTracker.getInstance().getLongitude());

				//Latitude 소수점 6 자리로 반올림한다
				latitude = Double.valueOf(String.format(Locale.US, "%.6f", GpsTracker.getInstance().getLatitude())).doubleValue();
				//Longitude 소수점 6 자리로 반올림한다
                longitude = Double.valueOf(String.format(Locale.US, "%.6f", GpsTracker.getInstance().getLongitude())).doubleValue();

                LocationRequest request = new LocationRequest(context, "", latitude, longitude);
    			request.setListener(callback);
                // new Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one, such as the receiver's main thread.
                RequestTask task = new RequestTask(context, new Handler());
    			task.execute(request);
            }
        }

    }
    

    
    /**
     * Reads the client id, secret and refresh token into the request before clearTokenInfo runs;
     * in the reverse order the stored refresh token would be gone before it could be sent.
     */
    static void refreshToken(Context context, NetworkRequest.ResponseListener callback) {
    	   
    	BeaconLogger.logError("리플래시토큰");
        RefreshTokenRequest request = new RefreshTokenRequest(context, "",
        		InfoPreference.getClientId(context), InfoPreference.getClientSecret(context),
        		InfoPreference.getRefreshToken(context));
        InfoPreference.clearTokenInfo(context);
        request.setListener(callback);
        RequestTask task = new RequestTask(context, new Handler());
        task.execute(request);        	

    }
    // 재발급
    static void reissueToken(Context context, NetworkRequest.ResponseListener callback) {   
    	// Authenticates again with the registration id, client id and secret instead of a refresh
    	// token, building the request before token info is cleared, as refreshToken does.
    	BeaconLogger.logError("재인증 토큰");
        ReauthRequest request = new ReauthRequest(context, InfoPreference.getRegistration_id(context),
                InfoPreference.getClientId(context), InfoPreference.getClientSecret(context));
        InfoPreference.clearTokenInfo(context);
        request.setListener(callback);
        RequestTask task = new RequestTask(context, new Handler());
        task.execute(request);
    }

}
