/*
 * Static helpers that read and write one SharedPreferences file holding terms agreement, token
 * data, the registration id, client id and secret, and a few service and screen switches. Every
 * setter opens an editor and commits synchronously, and every getter falls back to a fixed default
 * when the key is absent. isAgree, isTokenCheck, isUseScanning and isUseScanningAndISEvent combine
 * stored values into readiness checks. For example, isUseScanning turns true only after the tokens
 * with a positive expiry are stored and both agreements are "Y". Some setters skip empty arguments
 * and keep the old value, while others store whatever they are given.
 */
package com.kt.beacon.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class InfoPreference {
	
	/**
	 * All methods open this same file name with mode 0 (Context.MODE_PRIVATE), so every key below
	 * shares one preference file.
	 */
	private static final String USERINFO_PREF		= "UserInfo";
	
	// 약관 동의 정보
	private static final String INFO_AGREE			= "info_agree";
	private static final String POSIT_AGREE			= "posit_agree";
	
	// 유저 등록 정보
	private static final String DEVICEID			= "deviceId";
	private static final String REFRESH_TOKEN		= "refresh_token";
	private static final String ACCESS_TOKEN		= "access_token";
	private static final String EXPIRES_IN			= "expires_in";
	private static final String REGISTRATION_ID		= "registration_id";
	
	// 서비스 설정
	private static final String APK_VERSION			= "apk_version";
	private static final String CLIENT_ID			= "client_id";
	private static final String CLIENT_SECRET		= "client_secret";
	private static final String IS_GPSAUTOCHECK		= "is_gpsautocheck";
	private static final String IS_SORTENTER		= "is_sortenter";
	
	private static final String IS_EVENT			= "is_event";
	private static final String EVENT_WAY			= "event_way";
	private static final String IS_EVENTLEAVE		= "is_eventLeave";
	
	private static final String SERVICE_FIRST_GO	= "service_first_go";
	private static final String SERVICE_CURRENT_GO  = "service_current_go";
	
	// 약관 '정보' 동의
	public static void setInfoAgree(Context context, String strInfoAgree)			
	{
		// commit() writes to storage before returning, so a getter called right afterwards sees
		// the new value.
		SharedPreferences 			userInfo 	= context.getSharedPreferences(USERINFO_PREF,0);
		SharedPreferences.Editor 	edit 		= userInfo.edit();								
		edit.putString(INFO_AGREE, strInfoAgree);
		edit.commit();
	}

	public static String getInfoAgree(Context context)							
	{																					
		SharedPreferences userInfo = context.getSharedPreferences(USERINFO_PREF,0);
		// Returns "" when the agreement has never been stored.
		String strInfo = userInfo.getString(INFO_AGREE, "");							
		return strInfo;															
	}
	
	// 약관 '위치' 동의
	public static void setPositAgree(Context context, String strPositAgree)			
	{
		SharedPreferences 			userInfo 	= context.getSharedPreferences(USERINFO_PREF,0);
		SharedPreferences.Editor 	edit 		= userInfo.edit();								
		edit.putString(POSIT_AGREE, strPositAgree);
		edit.commit();
	}
	
	public static String getPositAgree(Context context)
	{
		SharedPreferences userInfo  = context.getSharedPreferences(USERINFO_PREF,0);
		String strPosit 			= userInfo.getString(POSIT_AGREE, "");
		
		return strPosit;
	}
	
	// 현재 동의 여부 ( '정보'와 '위치' 모두 동의 해야 함. )
	public static boolean isAgree(Context context)						
	{																
		// Both values must be exactly "Y". A missing key reads as "" and fails the first test, and
		// a stored "N" or "y" fails the second. For example, info "Y" with position "N" returns
		// false.
		SharedPreferences userInfo  = context.getSharedPreferences(USERINFO_PREF,0);
		String strInfo 				= userInfo.getString(INFO_AGREE, "");
		String strPosit 			= userInfo.getString(POSIT_AGREE, "");		
		
		// 둘중 하나라도 없으면...	
		if ( strInfo == null || strPosit == null || strInfo.equals("") || strPosit.equals("") )
			return false;								
		
		if (!(strInfo.equals("Y") && strPosit.equals("Y")))
			return false;								
			
		return true;									
	}									
	
	// 동의 정보 셋팅
	public static void setAgree(Context context, String strInfoAgree, String strPositAgree)
	{
		// An empty argument keeps the previously stored value instead of overwriting it. So
		// setAgree(ctx, "", "Y") changes only the position agreement. Both arguments must be
		// non-null, because equals is called on them.
		SharedPreferences 			userInfo 	= context.getSharedPreferences(USERINFO_PREF,0);
		SharedPreferences.Editor 	edit		= userInfo.edit();
		
		// 정보 동의
		if (!(strInfoAgree.equals("")))
			edit.putString(INFO_AGREE, strInfoAgree);
		
		// 위치 동의
		if (!(strPositAgree.equals("")))
			edit.putString(POSIT_AGREE, strPositAgree);
		
		edit.commit();
	}
	
	// TokenInfo
	public static void setTokenInfo(Context context, String accessToken, String refreshToken, long expiresIn)
	{
		// Only non-empty tokens and a positive expiry are written. For example, setTokenInfo(ctx,
		// "", "r2", 0) replaces just the refresh token and leaves the access token and expiry as
		// they were.
		SharedPreferences 			userInfo 	= context.getSharedPreferences(USERINFO_PREF,0);
		SharedPreferences.Editor 	edit		= userInfo.edit();
		
		// AccessToken 셋팅 
		if (!(accessToken.equals("")))
			edit.putString(ACCESS_TOKEN, accessToken);
		
		// RefreshToken 셋팅
		if (!(refreshToken.equals("")))
			edit.putString(REFRESH_TOKEN, refreshToken);
		
		// ExpiresIn 셋팅
		if (expiresIn > 0)
			edit.putLong(EXPIRES_IN, expiresIn);
		
		edit.commit();
	}
	
	// TokenInfo 초기화 (setTokenInfo keeps stored values for empty arguments, so it cannot reset)
	public static void clearTokenInfo(Context context)
	{
		// Removes all three token keys in one commit. Afterwards the getters return "" and 0, so
		// isTokenCheck returns false.
		context.getSharedPreferences(USERINFO_PREF,0).edit().remove(ACCESS_TOKEN).remove(REFRESH_TOKEN).remove(EXPIRES_IN).commit();
	}
	
	// Regist_id 값 획득
	public static String getRegistration_id(Context context)
	{
		SharedPreferences userInfo 			= context.getSharedPreferences(USERINFO_PREF,0);
		String 			  registration_id 	= userInfo.getString(REGISTRATION_ID, "");
		
		return registration_id;
	}
	
	// Regist_id 설정
	public static void setRegistration_id(Context context, String registration_id)
	{
		SharedPreferences 			userInfo 	= context.getSharedPreferences(USERINFO_PREF,0);
		SharedPreferences.Editor 	edit		= userInfo.edit();
		
		// Unlike the agreement setters, this stores the value as given, so an empty string
		// overwrites an existing id.
		edit.putString(REGISTRATION_ID, registration_id);
		
		edit.commit();
	}
	
	// AccessToken 획득
	public static String getAccessToken(Context context)
	{
		SharedPreferences userInfo 			= context.getSharedPreferences(USERINFO_PREF,0);
		String 			  strAccessToken 	= userInfo.getString(ACCESS_TOKEN, "");
		
		return strAccessToken;
	}
	
	// RefreshToken 획득
	public static String getRefreshToken(Context context)
	{
		SharedPreferences userInfo 			= context.getSharedPreferences(USERINFO_PREF,0);
		String 			  strRefreshToken 	= userInfo.getString(REFRESH_TOKEN, "");
		
		return strRefreshToken;
	}
	
	// ExpiresIn 획득
	public static Long getExpiresIn(Context context) 
	{
		SharedPreferences userInfo 		= context.getSharedPreferences(USERINFO_PREF,0);
		// The primitive default 0 is boxed into a Long, so this method returns 0 rather than null
		// when no expiry is stored.
		Long 			  lExpiresIn 	= userInfo.getLong(EXPIRES_IN, 0);
		
		return lExpiresIn;
	}
	
	// Token 정보 체크
	public static boolean isTokenCheck(Context context)						
	{																	
		// Passes only when both tokens are non-empty and the stored expiry is non-zero. The expiry
		// is not compared with the current time, so a token whose lifetime has run out still
		// passes as long as it is stored.
		SharedPreferences userInfo = context.getSharedPreferences(USERINFO_PREF,0);
		String 			 strAccessToken = userInfo.getString(ACCESS_TOKEN, "");
		String 			 strRefreshToken = userInfo.getString(REFRESH_TOKEN, "");
		Long 	    	 lExpiresIn	= userInfo.getLong(EXPIRES_IN, 0);
		
		// AccessToken, RefreshToken, ExpiresIn 체크
		if (strAccessToken == null || strRefreshToken == null || lExpiresIn == null || strAccessToken.equals("") || strRefreshToken.equals("") || lExpiresIn == 0)
			return false;		
		else
			return true;										
	}
	
	// 서비스 이용 여부 체크 ( 토큰 정보와 약관 동의가 있어야 함 )
	public static boolean isUseScanning(Context context)
	{
		// Because of short-circuit evaluation, the agreement keys are read only when the token
		// check has passed.
		if (isTokenCheck(context) && isAgree(context))
			return true;
		else
			return false;
	}	
	
	// 이벤트 체크
	public static boolean isEvent(Context context)
	{
		// Only the exact string "1" counts as enabled. Because getISEvent defaults to "1", an
		// unset value counts as enabled.
		if(getISEvent(context).equals("1"))
			return true;
		else
			return false;
	}
	
	// 이벤트 사용 설정 
	public static void setISEvent(Context context, String strEvent)
	{
		SharedPreferences.Editor userInfo = context.getSharedPreferences(USERINFO_PREF, 0).edit();
		userInfo.putString(IS_EVENT, strEvent);
		
		userInfo.commit();
	}
	
	// 이벤트 사용 여부 획득
	public static String getISEvent(Context context)
	{
		SharedPreferences userInfo = context.getSharedPreferences(USERINFO_PREF,0);
		// The default "1" makes the event setting enabled until something else is stored.
		String 			  strEvent	= userInfo.getString(IS_EVENT, "1");
		
		return strEvent;
	}
	
	// Service 초회 사용 설정
	public static void setServiceFirstGo(Context context, boolean bFirstGo)
	{
		SharedPreferences.Editor userInfo = context.getSharedPreferences(USERINFO_PREF, 0).edit();
		userInfo.putBoolean(SERVICE_FIRST_GO, bFirstGo);
		
		userInfo.commit();
	}
	
	// Service 초회 사용 여부 획득
	public static boolean getServiceFirstGo(Context context)
	{
		SharedPreferences userInfo 				= context.getSharedPreferences(USERINFO_PREF, 0);
		// Returns false until setServiceFirstGo(ctx, true) has been committed.
		boolean			  bServiceFirstGo 	 	= userInfo.getBoolean(SERVICE_FIRST_GO, false);
		
		return bServiceFirstGo;
	}
	
	// Service 현재 상태 설정
	public static void setServiceCurrentGo(Context context, boolean bCurrentGo)
	{
		SharedPreferences.Editor userInfo = context.getSharedPreferences(USERINFO_PREF, 0).edit();
		userInfo.putBoolean(SERVICE_CURRENT_GO, bCurrentGo);
		
		userInfo.commit();
	}
	
	// Service 현재 상태 획득
	public static boolean getServiceCurrentGo(Context context)
	{
		SharedPreferences userInfo 				= context.getSharedPreferences(USERINFO_PREF, 0);
		// Returns false when the service state has never been stored.
		boolean			  bServiceCurrentGo 	= userInfo.getBoolean(SERVICE_CURRENT_GO, false);
		
		return bServiceCurrentGo;
	}
	
	// 위치관리 자동 체크 유아이 설정
	public static void setIsGpsAutoCheck(Context context, boolean bGpsAutoCheck)
	{
		SharedPreferences.Editor userInfo = context.getSharedPreferences(USERINFO_PREF, 0).edit();
		userInfo.putBoolean(IS_GPSAUTOCHECK, bGpsAutoCheck);
		
		userInfo.commit();
	}
	
	// 위치관리 자동 체크 유아이 상태 획득
	public static boolean getIsGpsAutoCheck(Context context)
	{
		SharedPreferences userInfo 				= context.getSharedPreferences(USERINFO_PREF, 0);
		// Defaults to false when the switch has never been set.
		boolean			  bGpsAutoCheckStatus 	= userInfo.getBoolean(IS_GPSAUTOCHECK, false);
		
		return bGpsAutoCheckStatus;
	}
	
	// 정렬순 으로 보기 유아이 설정
	public static void setIsSortEnter(Context context, boolean bSortEnter)
	{
		SharedPreferences.Editor userInfo = context.getSharedPreferences(USERINFO_PREF, 0).edit();
		userInfo.putBoolean(IS_SORTENTER, bSortEnter);
		
		userInfo.commit();
	}
	
	// 정렬순 으로 보기 유아이 상태 획득
	public static boolean getIsSortEnter(Context context)
	{
		SharedPreferences userInfo 	= context.getSharedPreferences(USERINFO_PREF, 0);
		// Unlike the other boolean switches, this defaults to true when unset.
		boolean			  bSortEnter = userInfo.getBoolean(IS_SORTENTER, true);
		
		return bSortEnter;
	}
	
	// 이벤트 이탈 여부 설정
	public static void setIsEventLeave(Context context, boolean bEventLeave)
	{
		SharedPreferences.Editor userInfo 	= context.getSharedPreferences(USERINFO_PREF, 0).edit();
		userInfo.putBoolean(IS_EVENTLEAVE, bEventLeave);
		
		userInfo.commit();
	}
	
	// 이벤트 이탈 여부 획득
	public static boolean getIsEventLeave(Context context)
	{
		SharedPreferences userInfo 	= context.getSharedPreferences(USERINFO_PREF, 0);
		// Also defaults to true, so an unset value reads as having left.
		boolean			  bEventLeave = userInfo.getBoolean(IS_EVENTLEAVE, true);
		
		return bEventLeave;
	}
	
	// ClientID, Secret 설정 
	public static void setClientInfo(Context context, String strClientID, String strClientSecret)
	{
		SharedPreferences.Editor userInfo = context.getSharedPreferences(USERINFO_PREF, 0).edit();
		// Both values are written in a single commit even when they are empty, replacing any
		// earlier id and secret together.
		userInfo.putString(CLIENT_ID, strClientID);
		userInfo.putString(CLIENT_SECRET, strClientSecret);
		
		userInfo.commit();
	}
	
	// ClientId 획득
	public static String getClientId(Context context)
	{
		SharedPreferences userInfo 		= context.getSharedPreferences(USERINFO_PREF, 0);
		String 			  strClientId	= userInfo.getString(CLIENT_ID, "");
		
		return strClientId;
	}
	
	// ClientSecret 획득
	public static String getClientSecret(Context context)
	{
		SharedPreferences userInfo 			= context.getSharedPreferences(USERINFO_PREF, 0);
		String 			  strClientSecret	= userInfo.getString(CLIENT_SECRET, "");
		
		return strClientSecret;
	}
	
	// 디바이스 ID 설정
	public static void setDeviceID(Context context, String strDeviceID)
	{
		SharedPreferences.Editor userInfo = context.getSharedPreferences(USERINFO_PREF, 0).edit();
		// Stored under its own key.
		userInfo.putString(DEVICEID, strDeviceID);
		
		userInfo.commit();
	}
	
	// eventway 설정
	public static void setEventWay(Context context, String strEventWay)
	{
		SharedPreferences.Editor userInfo = context.getSharedPreferences(USERINFO_PREF, 0).edit();
		// Stored as given, including an empty string.
		userInfo.putString(EVENT_WAY, strEventWay);
		
		userInfo.commit();
	}
	
	// 현재 저장된 eventway 획득
	public static String getEventWay(Context context)
	{
		SharedPreferences userInfo 	= context.getSharedPreferences(USERINFO_PREF, 0);
		// Returns "2" when no event way has been stored.
		String 			  strEventWay	= userInfo.getString(EVENT_WAY, "2");
		
		return strEventWay;
	}
	
	// 설정에서 전체항목 사용여부 ( 이벤트 사용 및 서비스 이용 가능 )
	public static boolean isUseScanningAndISEvent(Context context)
	{
		// Same result as isEvent(context) && isUseScanning(context). The cheap event flag is
		// checked first, so the token and agreement reads are skipped when the flag is not "1".
		if(getISEvent(context).equals("1") && isUseScanning(context))
			return true;
		else
			return false;
	}	
	
	// APK 버전, 동의 정보 설정 
	public static void setUseInfo(Context context, String strApkVersion, String strInfoAgree, String strPositAgree)
	{
		// Follows the same skip-empty rule as setAgree and extends it to the APK version. All
		// three arguments must be non-null, and the keys that are written share one commit.
		SharedPreferences 			userInfo 	= context.getSharedPreferences(USERINFO_PREF,0);
		SharedPreferences.Editor 	edit		= userInfo.edit();
		
		// APK 버전 셋
		if (!(strApkVersion.equals("")))
			edit.putString(APK_VERSION, strApkVersion);
		
		// 정보 동의
		if (!(strInfoAgree.equals("")))
			edit.putString(INFO_AGREE, strInfoAgree);
		
		// 위치 동의
		if (!(strPositAgree.equals("")))
			edit.putString(POSIT_AGREE, strPositAgree);
		
		edit.commit();
	}
	
	public static String getApkVersion(Context context)
	{
		SharedPreferences userInfo = context.getSharedPreferences(USERINFO_PREF,0);
		// Returns "" until setUseInfo has stored a non-empty version.
		String 			  strApkVersion	= userInfo.getString(APK_VERSION, "");
		
		return strApkVersion;
	}
}
