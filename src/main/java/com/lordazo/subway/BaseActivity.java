/*
 * Base activity for the app's screens. onCreate sets up a window with no title bar, the shared
 * image loader with rounded-corner display options, the dialog helpers and the screen metrics that
 * subclasses then use. The other methods are helpers that subclasses call as needed: configuring a
 * WebView, resolving drawables, detecting a city change against the static SystemConst.location,
 * checking GPS state, reading the app version, sharing text and registering with the beacon SDK.
 * Shared state lives in static fields here and in SystemConst, so a change made from one screen is
 * seen by every other.
 */
package com.lordazo.subway;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.kt.beacon.GIGAServiceMonitor;
import com.kt.beacon.beaconsdk.GigaBeaconSDK;
import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.dialog.DialogFactory;
import com.lordazo.subway.dialog.LoadingDialog;
import com.lordazo.subway.util.CommonUtil;
import com.lordazo.subway.util.DataUtil;
import com.lordazo.subway.util.LocationHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;

public class BaseActivity extends Activity {
	
	private static final String CLIENTID = "YOUR_CLIENT_ID";
	private static final String CLIENTSECRET = "YOUR_CLIENT_SECRET";
	private static final String REGISTRATIONID = "";
	public static boolean isExtAd = false;
	public static boolean hasNickname;
	protected ImageLoader mLoader;
	protected DisplayImageOptions options;
	protected DisplayMetrics mMetrics;
	protected boolean isVIVO = false;
	protected final boolean isNative = true;
	protected final boolean hasBaiduAd = false;
	/**
	 * Request codes for subclasses; each value is distinct, so results for different requests can
	 * be told apart.
	 */
	protected final int REQUEST_CODE_BBS = 1000;
	protected final int REQUEST_CODE_GALLARY = 1001;
	protected final int REQUEST_CODE_CAMERA = 1002;
	protected final int REQUEST_CODE_REGISTER = 1003;
	protected final int REQUEST_CODE_TIP = 1005;
	protected final int REQUEST_CODE_FAVOR = 1006;
	protected final int REQUEST_CODE_ISCHANGED = 400;
	/**
	 * Keys sent as usage statistics when a tab is chosen; TabActivity sends TAB_MAP or TAB_SUBWAY
	 * depending on its map mode.
	 */
	protected final String TAB_MAP = "TAB_MAP";
	protected final String TAB_SUBWAY = "TAB_SUBWAY";
	protected final String TAB_BENEFIT = "TAB_BENEFIT";
	protected final String TAB_CITY = "TAB_CITY";
	protected Dialog gpsDialog;
	/**
	 * Static, so the flag is shared by every activity; TabActivity clears it when the user closes
	 * the app.
	 */
	protected static boolean isFirstBBS;
	protected DialogFactory mDialog;
	protected LoadingDialog mLoadingDialog;
	private final boolean is = false;
	/**
	 * Both agreement flags start at "Y" and are passed to the beacon SDK in beaconLogin.
	 */
	private String selectAgrdd = "Y";
	private String selectPositAgress = "Y";
	private boolean toastmode = false;

	// 수신 메시지를 줄바꿈 형태로 변환 (결과값은 사용되지 않음)
	Handler logEnterReceiverHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			((String) msg.obj).replaceAll(",", ",\n");
		}
	};

	Handler logLeaveReceiverHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			((String) msg.obj).replaceAll(",", ",\n");
		}
	};

	Handler notiReceiverHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			((String) msg.obj).replaceAll(",", ",\n");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any content view is set, which is why it comes right after
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		CommonUtil.init(this);
		// ImageLoader 생성
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(BaseActivity.this));
		mLoader = ImageLoader.getInstance();
		// Images shown with these options get corners rounded with a radius of 15 pixels.
		options = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(15))
				.build();
		mDialog = new DialogFactory(BaseActivity.this);
		mLoadingDialog = new LoadingDialog(BaseActivity.this);
		
		mMetrics = new DisplayMetrics();
		// Fills mMetrics with the default display's size and density, so subclasses can size views
		// against it.
		getWindowManager().getDefaultDisplay().getMetrics(mMetrics );
		
	}

	/**
	 * Configures a WebView for the app's pages: JavaScript and DOM storage are on, zoom controls
	 * are built in but zoom support is off, there is no HTTP cache, and pages are laid out to the
	 * viewport width and zoomed out to fit.
	 */
	protected void websetting(WebView wv) {
		WebSettings setting = wv.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setLoadsImagesAutomatically(true);
		setting.setPluginState(WebSettings.PluginState.ON);
		setting.setLightTouchEnabled(true);
		setting.setBuiltInZoomControls(true);
		setting.setSavePassword(false);
		setting.setDatabaseEnabled(true);
		setting.setDomStorageEnabled(true);

		setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		setting.setSupportZoom(false);
		setting.setAllowFileAccess(true);
		setting.setSupportMultipleWindows(true);
		setting.setAppCacheEnabled(true);// app cache 설정
		setting.setAppCachePath(""); // app cache 경로 설정
		setting.setAppCacheMaxSize(1024 * 1024 * 5); // app cache 용량을 5M 로 설정
		setting.setAppCacheEnabled(false);
		
		setting.setBlockNetworkImage(false);
		setting.setBlockNetworkLoads(false);
		setting.setLoadWithOverviewMode(true);
		setting.setUseWideViewPort(true);
		
	}
	
	/**
	 * Resolves a drawable resource id by its name through CommonUtil.
	 */
	protected int getDrawableId(String resName){
		
		return CommonUtil.getDrawableId(resName);
	}
	
	
	/**
	 * Returns true once per change. When the stored location differs from the static
	 * SystemConst.location, the static is updated, so the next call returns false until the stored
	 * value changes again. SystemConst.location must not be null, because equals is called on it.
	 */
	protected boolean notifyCityChange(){
		
		boolean isChanged = false;
		
		if(!(SystemConst.location.equals(DataUtil.getLocation(BaseActivity.this)))){
			isChanged = true;
			SystemConst.location = DataUtil.getLocation(BaseActivity.this);
		}
		return isChanged;
	}
	
	/**
	 * Returns either the last known position or a Dialog, so callers must check the type. With GPS
	 * on but no fix yet, a notice dialog is returned. With GPS off, the dialog's confirm button
	 * opens the system location settings. The dialog is built and stored in gpsDialog but is not
	 * shown here.
	 */
	protected Object getLocation(){
		
		if(LocationHelper.getInstance(BaseActivity.this).isGpsOn()){
			if(SystemConst.myLocation == null){
				
				gpsDialog = mDialog.getNoticeDialog(R.string.notice, R.string.gps_detect_fail);
				
				return gpsDialog;
			}else{
				

				return SystemConst.myLocation;
			}
		}else{
			 
			gpsDialog = mDialog.getNoticeDialog(R.string.notice, R.string.gps_setting_go, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					Intent intent = new Intent(
							Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					startActivity(intent);
					
					// Both buttons dismiss through the gpsDialog field, which already holds this
					// dialog because it is assigned before any click can happen.
					gpsDialog.dismiss();
					
				}
			}, new  View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					gpsDialog.dismiss();

				}
			});
			
			return gpsDialog;
		}
	}
	
	/**
	 * Allows every operation on the current thread under StrictMode, such as network and disk
	 * access, and keeps the screen on while this window is visible.
	 */
	protected void windowSetting() {
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		// 스크린 꺼지지 않게 처리
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Returns the versionName from the package's manifest, or "0.0.0" when the package cannot be
	 * found.
	 */
	protected String getVersion() {
		String nowVersion = null;

		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			nowVersion = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			nowVersion = "0.0.0";
		}
		return nowVersion;
	}

	protected void share(String body) {
		Intent shareIntent;
		shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
		// Shows the system chooser titled "공유", so the user picks which app receives the plain
		// text.
		startActivity(Intent.createChooser(shareIntent, "공유"));
	}


	/**
	 * Registers this device with the beacon server under the app's client id, once both
	 * agreements are given. The SDK keeps the second and third agreement as its information and
	 * position agreements. Beacon monitoring starts only when the registration succeeds ("1").
	 */
	protected void beaconLogin() {
		HashMap<String, String> result = new HashMap<String, String>();
		// The thread policy is relaxed before the SDK call; the result map it fills, holding
		// returnCode and returnDesc, is read right after the call returns.
		GigaBeaconSDK.permitAllThreadPolicy();
		GigaBeaconSDK.GIGABeacon_Init(this, CLIENTID, CLIENTSECRET, REGISTRATIONID, "Y", selectAgrdd, selectPositAgress, result);
		// The api key is set after the SDK call so that getInfo knows which call the result
		// belongs to.
		result.put("api", "GIGABeacon_Login");
		getInfo(result);
		if ("1".equals(result.get("returnCode"))) {
			GIGAServiceMonitor.startMonitoring(this);
		}
	}

	/**
	 * Logs the return code and description for a login result and ignores other api values. result
	 * must contain an api entry, because equals is called on it.
	 */
	protected void getInfo(HashMap<String, String> result) {
		String api = result.get("api");

		if (api.equals("GIGABeacon_Login")) {
			Log.i("zest", result.get("returnCode"));
			Log.i("zest", result.get("returnDesc"));
		}
	}
}
