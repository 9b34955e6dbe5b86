/*
 * Static entry points that the host app calls to set up and control the beacon SDK.
 * GIGABeacon_Init checks the API level, BLE support, the network and required parameters, then
 * posts credentials to the server's /oauth/token and, when it receives an access token, stores
 * agreements, client credentials, registration id and token info. GIGABeacon_API sends numbered
 * API codes to preference reads and writes. Results come back as returnCode and returnDesc strings
 * in the caller's params_return map, not as a return value. Setters for agreement and event flags
 * call the private reconcile helpers, which start or stop GIGAServiceMonitor to match the stored
 * preferences.
 */
package com.kt.beacon.beaconsdk;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import com.kt.beacon.GIGAServiceMonitor;
import com.kt.beacon.GpsTracker;
import com.kt.beacon.network.data.DataDevice;
import com.kt.beacon.network.data.TokenResponse;
import com.kt.beacon.network.parser.JsonResponseParser;
import com.kt.beacon.preference.InfoPreference;
import com.kt.beacon.service.GIGABeaconService;
import com.kt.beacon.utils.BeaconLogger;
import com.kt.beacon.utils.NotificationUtils;
import com.kt.beacon.utils.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class GigaBeaconSDK {
	
	
	 /**
	  * Writes its results into params_return, which must be mutable. SdkHelper.getApiCode maps
	  * api_path to a code, and a code not in the switch leaves both strings empty. Any exception
	  * thrown inside the try block is reported as "4".
	  */
	 public static void GIGABeacon_API(final Context context, final String api_path, final String x_client_id, final HashMap<String,String> API_params, HashMap<String,String> params_return) {
		 String returnCode = "", returnDesc = "";
		 // 1. 필수 파라미터가 오지 않았습니다.
		 ArrayList<String> requiredParam = new ArrayList<String>();
		 requiredParam.add(api_path);
		 requiredParam.add(x_client_id);
		 if(SdkHelper.hasRequiredParams(requiredParam)) {
	    	 try {
	    		 // Runs on every call that has its required parameters, before the switch, storing
	    		 // x_client_id with two empty values.
	    		 InfoPreference.setUseInfo(context, x_client_id, "", "");
	    		 switch(SdkHelper.getApiCode(api_path)) {
		    		 case 1000:
		    			 // Code 1000 returns the device id under the KtbeaconUuid key.
		    			 String ktbeaconUuid = Utils.getInstance().getDeviceId(context);			
							returnCode = "1";
							returnDesc = "성공";
							params_return.put("KtbeaconUuid", ktbeaconUuid );
		    			 break;
		    		 case 2000:
		    			 // Code 2000 stores the event flag and then starts or stops the service to
		    			 // match it.
		    			 InfoPreference.setISEvent(context, API_params.get("beaconEventReception"));
		    			 eventCheckAndServiceGo(context);
		    			 returnCode = "1";
		    			 returnDesc = "성공";
		    			 break;
		    		 case 3000:
		    			 // Code 3000 stores both agreements and reconciles the service through
		    			 // agreeCheckAndServiceGo.
		    			 InfoPreference.setAgree(context, API_params.get("infoagree"), API_params.get("positagree"));
		    			 agreeCheckAndServiceGo(context);
		    			 returnCode = "1";
		    			 returnDesc = "성공";
		    			 break;
		    		 case 4000:
		    			 returnCode = "1";
		    			 returnDesc = "성공";
		    			 // Codes 4000 and 6000 only read preferences; 5000 writes the notice type
		    			 // without touching the service.
		    			 params_return.put("beaconEventReception", InfoPreference.getISEvent(context));
		    			 break;
		    		case 5000:
		    			InfoPreference.setEventWay(context, API_params.get("eventNoticeType"));
		    			returnCode = "1";
		   			 	returnDesc = "성공";
		    			 break;
		    		case 6000:
		    			returnCode = "1";
		    			returnDesc = "성공";
		    			params_return.put("eventNoticeType", InfoPreference.getEventWay(context));
		    			break;
		    		 
	    		 }
	    	 } catch(Exception e) {
	    		 // 미등록 = 4
	    		 returnCode = "4";
	    		 returnDesc = "미등록 제휴사입니다.";
	    		 
	    	 }

		 } else {
			// 1. 필수 파라미터가 오지 않았습니다.
			returnCode = "21";
			returnDesc = "필수 파라미터가 오지 않았습니다.";
		 }
		 // Written on every path, including unknown codes, so callers can always read both keys.
		 params_return.put("returnCode", returnCode);
		 params_return.put("returnDesc", returnDesc);
	 }
	
	public static void GIGABeacon_BLEAUTH(final Context context) {
        // Sends a location only when GPS is available; otherwise nothing happens and nothing is
        // reported.
        if (GpsTracker.getInstance().isGpsAvailable(context) ){
        	GIGAServiceMonitor.sendLocation(context);
        } 
	}
	
	/**
     * 비콘 클릭 리턴
     * 
     * @param context
     */	
	public static void GIGABeacon_ClickBroadCast(final Context context, DataDevice dataDevice) {
		NotificationUtils.getInstance().sendClickBroadcast(context, dataDevice);
	}
	
    /**
     * Notification 클릭 이벤트 intent 생성
     * @param context
     * @param dataDevice
     * @param requestCode
     * 
     */	
	public static PendingIntent GIGABeacon_GetNotiPendingIntent(final Context context, DataDevice dataDevice, int requestCode) {
		return NotificationUtils.getInstance().createClickIntent(context, dataDevice, requestCode);
	}
	
	
    public static boolean GIGABeacon_HasToken(final Context context) {
    	// The same check gates every action of the monitor's receiver.
    	return InfoPreference.isTokenCheck(context);
    }
	
	public static boolean GIGABeacon_IsAgree(final Context context){
		return InfoPreference.isAgree(context);
	}
	
	public static String GIGABeacon_GetInfoAgree(final Context context){
		return InfoPreference.getInfoAgree(context);
	}
	
	public static String GIGABeacon_GetPositAgree(final Context context){
		return InfoPreference.getPositAgree(context);
	}
	
	public static void GIGABeacon_SetIsSortEnter(final Context context, boolean isSortEnter){
		InfoPreference.setIsSortEnter(context, isSortEnter);
	}
	
	public static void GIGABeacon_SetIsEventLeave(final Context context, boolean isEventLeave){
		InfoPreference.setIsEventLeave(context, isEventLeave);
	}
	
	public static void GIGABeacon_SetInfoAgree(final Context context, String agree){
		InfoPreference.setInfoAgree(context, agree);
		// Each agreement setter stores the value first, so the reconcile step sees the new
		// agreement.
		agreeCheckAndServiceGo(context);
	}
	
	
	public static void GIGABeacon_SetPositAgree(final Context context, String agree){
		InfoPreference.setPositAgree(context, agree);
		agreeCheckAndServiceGo(context);
	}
	
	public static boolean GIGABeacon_GetGpsAutoCheck(final Context context){
		return InfoPreference.getIsGpsAutoCheck(context);
	}
	
	/**
	 * Stores the flag, then if scanning with events is enabled and the service is running,
	 * schedules or cancels the location alarm to match. Otherwise the flag only takes effect at
	 * the next startMonitoring, which calls scheduleGpsCatch.
	 */
	public static void GIGABeacon_SetGpsAutoCheck(final Context context, Boolean isGpsAutoCheck){
		InfoPreference.setIsGpsAutoCheck(context, isGpsAutoCheck);
		if(InfoPreference.isUseScanningAndISEvent(context)){
			if(GIGABeaconService.isServiceRunning){
				if(InfoPreference.getIsGpsAutoCheck(context)){
					GIGAServiceMonitor.scheduleGpsCatch(context);
				}
				else{
					GIGAServiceMonitor.cancelGpsCatch(context);
				}
			}
		}
	}
	
	
	@SuppressLint("NewApi")
	public static void permitAllThreadPolicy() {
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
        .permitAll().build());
	}
	
	/**
	 * Blocking call that reports only through params_return. Each early check sets its own code:
	 * "31" for an API level below 18 or no BLE, "9" for no network, "21" for missing parameters,
	 * and "103" for any exception.
	 */
	public static void GIGABeacon_Init(final Context context, final String clientId, final String clientSecret, final String registrationId, String useInfoAgree, String useInfoInSebaAgree, String beaconAnalysisAgree, HashMap<String,String> params_return){
		InputStream is = null;
	    String returnCode = "", returnDesc = "";
	    TokenResponse tokenResponse;
	    // Network availability is read once, before the other checks.
	    boolean isNetworkEnabled = Utils.getInstance().isNetworkAvailable(context);
	    // 버전이 젤리빈 MR2 이상인지 확인
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
	        // 단말이 BLE를 지원한다면
	        if (Utils.getInstance().isBleSupported(context)) {
	            // 네트워크 연결 상태 확인
	            if(isNetworkEnabled) {
	            	// 필수 파라미터와 관련된 데이터들이 왔는지 확인한다.
	            	ArrayList<String> requiredParam = new ArrayList<String>();
	        		  requiredParam.add(clientId);
	        		  requiredParam.add(clientSecret);
	        		  requiredParam.add(useInfoAgree);
	        		  requiredParam.add(useInfoInSebaAgree);
	        		  requiredParam.add(beaconAnalysisAgree);
	        		  // The token request is sent only when SdkHelper accepts all five values.
	        		  if(SdkHelper.hasRequiredParams(requiredParam)) {
		            	try {
							// 단말의 고유번호를 획득한다.
		            		 String deviceId = Utils.getInstance().getDeviceId(context);
							// DeviceId 를 저장한다.
							InfoPreference.setDeviceID(context, deviceId);
							// HttpClient를 생성한다.
							org.apache.http.client.HttpClient httpClient = SdkHelper.createHttpClient();     
				              //Post 방식으로 ACCESS TOKEN 을 요청한다.
								org.apache.http.client.methods.HttpPost httpPost =
							     new org.apache.http.client.methods.HttpPost(com.kt.beacon.Constants.getServerUrl() + "/oauth/token");

				            // timeout 설정
							org.apache.http.params.HttpParams httpParameters = httpClient.getParams();
							// Five-second connect and read timeouts; a timeout surfaces as an
							// exception, which the generic catch turns into "103".
							org.apache.http.params.HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
							org.apache.http.params.HttpConnectionParams.setSoTimeout(httpParameters, 5000);
	
				            //파라메터를 생성한다.
				            List<NameValuePair> params = new ArrayList<NameValuePair>();
				            params.add(new BasicNameValuePair("device_id", deviceId));
				            params.add(new BasicNameValuePair("registration_id", registrationId));
				            params.add(new BasicNameValuePair("app_version", InfoPreference.getApkVersion(context)));
				            params.add(new BasicNameValuePair("sdk_version", "1.2.0"));                
				            params.add(new BasicNameValuePair("client_id",  clientId));
				            params.add(new BasicNameValuePair("client_secret",  clientSecret));
				            params.add(new BasicNameValuePair("scope", "sdk"));
				            params.add(new BasicNameValuePair("grant_type", "password"));
	
							//Post 형식으로 파라메터를 셋팅한다.
                            httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
	
	                        //토큰을 요청한다.
	                        org.apache.http.HttpResponse response = httpClient.execute(httpPost);
	                        org.apache.http.HttpEntity entity = response.getEntity();
                           
	                        // 응답 데이터가 있다면
                            if (entity != null)  {
		                        //응답 데이터가 있다면 토큰 데이터를 받아서 TokenResponse 에 저장한다.
		                         is = entity.getContent(); 
                                 
		                         JsonResponseParser parser = new JsonResponseParser();
		                         parser.parse(is);
		                         // The parser result is cast to TokenResponse; a different type
		                         // throws ClassCastException, which the generic catch reports as
		                         // "103".
		                         tokenResponse = (TokenResponse)parser.getResult(); 
	                             
	                             BeaconLogger.logVerbose("토큰 수신\n" + tokenResponse.toString());
	                               
	                             is.close();
	                                							 
	                             // 접근토큰이 있으면 Preference에 저장한다.
	                             if(!tokenResponse.getAccessToken().equals("")) {
									InfoPreference.setUseInfo(context, useInfoAgree, useInfoInSebaAgree, beaconAnalysisAgree);
	                                 // 클라이언트 ID, 시크릿 셋팅.
	                                 InfoPreference.setClientInfo(context, clientId, clientSecret);
	                                 //registrationId 셋팅
	                                 InfoPreference.setRegistration_id(context, registrationId);
	                                 // 접근토큰의 정보들을 셋팅한다.
	                                 InfoPreference.setTokenInfo(context, tokenResponse.getAccessToken(),
	                                             tokenResponse.getRefreshToken(), tokenResponse.getExpiresIn());
	                                 // 성공 코드 넣기
	                                 returnCode = "1";
	                                 returnDesc = "성공";
	                                 BeaconLogger.log(returnDesc);
	                             } else {
	                            	 BeaconLogger.logInfo("토큰 정보 없음");
	                            	 // Maps the server's code: a missing or empty code gives
	                            	 // "103", "B0001" gives "2" and "B0002" gives "4". Any other
	                            	 // code leaves both strings empty.
	                            	 String return_code = tokenResponse.getReturn_code();
	                            	 if(return_code == null || return_code.equals("")) {
	                            		 // 리턴 code 가 없을때
	                            		 BeaconLogger.logInfo("리턴 코드 없음");
	                            		 // (서버 내부 오류 = 103)
	                            		 returnCode = "103";
	                            		 returnDesc = "서버 내부 오류.";
	                            	 } else if (return_code.equals("B0001")) {
	                            		 BeaconLogger.logInfo("Client ID가 존재하지 않거나 해당 Client ID로 발급된 토큰이 존재하지 않습니다.");
	                            		 // 제휴사인증 오류 = 2
	                            		 returnCode = "2";
	                            		 returnDesc = "제휴사 인증 오류";
	                            		 
	                            	 } else if(return_code.equals("B0002")){
	                            		 BeaconLogger.logInfo("Client Secret이 일치하지 않습니다.");
	                            		 // 미등록 제휴사 (= 4)
	                            		 returnCode = "4";
	                            		 returnDesc = "미등록 제휴사입니다.";
	                            	 }							
	                             }
								 
							} else {
								// A response without an entity yields empty code and description.
								returnCode = "";
								returnDesc = "";
							}
		                 } catch (JSONException e) {						 
	                    	 e.printStackTrace();
	                    	 BeaconLogger.logInfo("JSON exception");
	                    	 // (서버 내부 오류 = 103)
	                    	 returnCode = "103";
	                    	 returnDesc = "서버 내부 오류.";
	                     }catch (Exception e) {						 
	                    	 e.printStackTrace();
	                    	 BeaconLogger.logInfo("http exception");
	                    	 // (서버 내부 오류 = 103)
	                    	 returnCode = "103";
	                    	 returnDesc = "서버 내부 오류.";
	                     }
	            	} else {
	            		// 필수 파라미터가 없을때
		            	BeaconLogger.logInfo("필수 파라미터 없음");
		            	// 1. 필수 파라미터가 오지 않았습니다.
		            	returnCode = "21";
		            	returnDesc = "필수 파라미터가 오지 않았습니다.";
	            	}
	
	            } else {
	                // 네트워크가 에러로 끊길때
	            	BeaconLogger.logInfo("네트워크 오류");
	            	returnCode = "9";
	                returnDesc = "네트워크 연결 상태를 확인해 주십시오.";
	            }
	        } else {
	            // BLE 미지원 단말일 때
	        	BeaconLogger.logInfo("BLE 미지원 단말");
	        	// BLE 미지원 = 31
	            returnCode = "31";
	        	returnDesc = "BLE 미지원 단말입니다.";
	        }
        } else {
            // SDK VERSION이 Jelly bean MR2 버전 미만인 경우
        	BeaconLogger.logInfo("BLE 미지원 안드로이드 버전");
            // BLE 미지원 = 31
            returnCode = "31";
        	returnDesc = "BLE 미지원 단말입니다.";
        }
        // 서버에서 넘어오는 결과값이 아닌 SDK내부 CODE로 조건에 따른 결과값 리턴
		params_return.put("returnCode", returnCode);
        params_return.put("returnDesc", returnDesc);
	        
	}
	/**
	 * Reconciles the service with the stored event flag, only when a token exists and the first-go
	 * flag is set. An enabled flag starts monitoring if the service's static flag says it is
	 * stopped, and a disabled flag stops it if running; otherwise nothing changes.
	 */
	private static void eventCheckAndServiceGo(Context context) {
		BeaconLogger.logInfo("GIGABeacon_eventCheckAndServiceGo");
		if(InfoPreference.isTokenCheck(context))  
		{
				BeaconLogger.logInfo("isTokenCheck");
				if(InfoPreference.getServiceFirstGo(context)) 
				{	BeaconLogger.logInfo("getServiceFirstGo");
					if(InfoPreference.isEvent(context))
					{
						BeaconLogger.logInfo("isEvent");
						if(GIGABeaconService.isServiceRunning == false) {
							GIGAServiceMonitor.startMonitoring(context);
							BeaconLogger.logInfo("SERVICERUNNING : false");
						}
						
					} else {
						if(GIGABeaconService.isServiceRunning == true) {
							GIGAServiceMonitor.stopMonitoring(context);
							BeaconLogger.logInfo("SERVICERUNNING : true");
						}
					}
				}
		} 
	}
		
	/**
	 * Same reconcile pattern as eventCheckAndServiceGo, driven by the stored agreement instead of
	 * the event flag.
	 */
	private static void agreeCheckAndServiceGo(Context context) {

		if(InfoPreference.isTokenCheck(context))  
		{
			if(InfoPreference.getServiceFirstGo(context))
			{
				if(InfoPreference.isAgree(context))
				{
					if(GIGABeaconService.isServiceRunning == false) {
						GIGAServiceMonitor.startMonitoring(context);
					}
					
				} else {
					if(GIGABeaconService.isServiceRunning == true) {
						GIGAServiceMonitor.stopMonitoring(context);
					}
				}
			}
		}
	}
	
}
