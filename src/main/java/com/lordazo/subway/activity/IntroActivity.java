/*
 * Runs the launch splash. It first asks for fine location permission. Once that is granted, it
 * prepares the local station database, language, ad counter and push service, and starts
 * background server sync. It then fades in the intro image and hands off to the next screen. The
 * database copy compares against the version saved by onDestroy on the previous launch. Several
 * steps read DataUtil.getIsFirst. SystemConst.isAppActive is set here, and
 * NotificationCheckActivity checks it.
 */
package com.lordazo.subway.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.PushMessageModel;
import com.lordazo.subway.R;
import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.task.GetProfileTask;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.CommonUtil;
import com.lordazo.subway.util.DataUtil;
import com.lordazo.subway.util.FileUtil;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.util.db.StationSQLOperator;
import com.lordazo.subway.view.activity.subwayline.SubwayLineActivity;

import java.util.ArrayList;
import java.util.Locale;

public class IntroActivity extends BaseActivity {
	PackageInfo pInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.flyleaf);
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                first();
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                Toast.makeText(IntroActivity.this, getString(R.string.permission_01), Toast.LENGTH_SHORT).show();
                finish();
            }

        };

        // All setup waits on this check. first() runs only from the granted callback. A denial
        // shows a toast and closes the splash without any setup.
        new TedPermission(this)
                .setPermissionListener(permissionlistener)
                .setRationaleMessage(getString(R.string.permission_02))
                .setDeniedMessage(getString(R.string.permission_03))
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .check();
    }

    private void first()
    {
        // Raised before any setup, so a notification tap from now on takes the in-app branch of
        // NotificationCheckActivity.
        SystemConst.isAppActive = true;
        // The database copy in changeDB runs between get and setNull. deleteBeaconFile calls get
        // again later, after the copy.
        StationSQLOperator.get(this);
        changeDB();
        StationSQLOperator.setNull();
        init();
        startPush();

        //초기 정보 보내기 위한 thread 시작
        new GetProfileTask(this).execute();
        settingInit();
        //지난 비콘 데이터 삭제
        try{
            deleteBeaconFile();
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

	private void changeDB() {
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			// The bundled database is copied on first run, or when the stored version name differs
			// from the installed one. For example, stored 1.2 with installed 1.3 copies, while 1.3
			// with 1.3 keeps the data. Failures are only printed.
			if (DataUtil.getIsFirst(this)) {
				// 폰 최초 설치시 혹은 앱데이터 클리어시
				FileUtil.get(getApplicationContext()).copyDatabase();
			} 
			else {
				if (!DataUtil.getVersion(getApplicationContext()).equals(
						pInfo.versionName)) {
					// 업데이트 시 db 삭제후
					FileUtil.get(getApplicationContext()).copyDatabase();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void deleteBeaconFile()
	{
		StationSQLOperator.get(this).deleteBeacon(CommonUtil.getDate());
	}

	private void init() {
		CommonUtil.init(this);
		// 아직 type 에 대한 데이터 없으면 등록한다
		if (DataUtil.getIsFirst(this)) {
			// On first run the code comes from the device locale. For Chinese the country is used
			// instead of the language, so zh_TW gives "tw" and code 1. zh_CN gives "cn" and stays
			// 0, as does any unlisted language.
			Locale locale = getResources().getConfiguration().locale;
			String mStrPlatformLang;
			if (locale.getLanguage().equals("zh"))
				mStrPlatformLang = locale.getCountry().toLowerCase();
			else
				mStrPlatformLang = locale.getLanguage();

			int plCode = 0;
			switch (mStrPlatformLang) {
			case "tw":
				plCode = 1;
				break;
			case "ja":
				plCode = 2;
				break;
			case "en":
				plCode = 3;
				break;
			}
			SystemConst.language = plCode;
			DataUtil.saveLanguage(this, plCode);
		} 
		else {
			SystemConst.language = DataUtil.readLanguage(this);
			CommonUtil.setLanguageConfigure(this, SystemConst.language);
		}
		
		// ad image
		int nAdCount = DataUtil.getAdCount(this);
		int nAdTotCount = DataUtil.getAdTotCount(this);
		// Cycles the ad index through 1..total. With a total of 3, 2 becomes 3 and 3 wraps to 1. A
		// total of 0 or less always gives 1.
		if (nAdCount < nAdTotCount)
			nAdCount += 1;
		else
			nAdCount = 1;
		DataUtil.setAdCount(this, nAdCount);

        // 사용한 쿠폰이 있으면 서버에 알려줌
		if (DataUtil.getUsedCoupon(this).length() > 0) {
			// While a used coupon stays stored, it is reported together with the stored trId on
			// every launch.
			String[] params = new String[2];
			params[0] = DataUtil.getUsedCoupon(this);
			params[1] = DataUtil.getUsedtrId(this);
			new SendUsingCoupon(this).execute(params);
		}


		// 아래는 스플래쉬 코드
		ImageView ivIntro = (ImageView) findViewById(R.id.iv_intro);
		ivIntro.setImageResource(getDrawableId("android_intro_title"));
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Beacon agreement, or any non-first run, goes to SubwayLineActivity. Only a first
				// run without agreement goes to BeaconActivity.
				Intent intent = new Intent();
				if (DataUtil.isAgreeBeacon(IntroActivity.this))
					intent.setClass(IntroActivity.this, SubwayLineActivity.class);
				else {
					if (DataUtil.getIsFirst(IntroActivity.this))
						intent.setClass(IntroActivity.this, BeaconActivity.class);
					else
						intent.setClass(IntroActivity.this, SubwayLineActivity.class);
				}
				// Passes on what launched the splash: the push message under the same key, and the
				// beacon URL under link_url.
				PushMessageModel pm = (PushMessageModel)getIntent().getSerializableExtra("msg");
				if(pm != null)
					intent.putExtra("msg", pm);
				String url = getIntent().getStringExtra("urlfrombeacon");
				if (url != null) {
					intent.putExtra("link_url", url);
				}
				startActivity(intent);
				finish();
			}
		});
		ivIntro.startAnimation(anim);
	}

	// 서버에서 통보보내기 위하여 baidu push 접속
	private void startPush()
	{
        // Starts Baidu push with the api_key read through SystemConst.getMetaValue, then enables
        // its location-based service.
        PushManager.startWork(getApplicationContext(), 0, SystemConst.getMetaValue(this, "api_key") );
        PushManager.enableLbs(getApplicationContext());

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Saving here means the next launch's changeDB compares against the version that ran
			// now. Any exception is printed and ignored.
			DataUtil.saveVersion(this, pInfo.versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Started on its own thread in both settingInit paths. It loads the saved city code into
	 * SystemConst.location and recycles and clears any cached subwaymap.
	 */
	private Runnable loadPic = new Runnable() {

		@Override
		public void run() {
			SystemConst.location = DataUtil.getLocation(IntroActivity.this);
		if(SystemConst.subwaymap != null)
			SystemConst.subwaymap.recycle();
		SystemConst.subwaymap = null;
		}//run()

	};

	//초기 셋팅
	private void settingInit() {
		// With no network only loadPic runs, and server registration and sync are skipped for this
		// launch.
		if (!NetworkUtil.IsAliveNetwork(this)) //// 앱 실행시 네트워크에서 디바이스 등록
		{
			new Thread(loadPic).start();
			return;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				// On first run the token is saved with the push setting sent as Y or N. The call
				// with an empty flag below runs on every online launch.
				if ( DataUtil.getIsFirst(IntroActivity.this )) {
					// push 버튼 상태
					String strUse = "N";
					if ( DataUtil.getSetPush(IntroActivity.this ))
						strUse = "Y";
					// 서버에 등록한다
                    CommOpenAPI.getSaveToken_LIB( IntroActivity.this , strUse , "start" , null , null);
				}
				// ANDROID id 삭제 or 업데이트시 재등록 한다.
                CommOpenAPI.getSaveToken_LIB(IntroActivity.this , "" , "start" , null , null);
				// 언어 설정을 받아둔다
				CommOpenAPI.getSaveSelLang(IntroActivity.this );
				//추천정보 서버에서 받아서 저장
				CommOpenAPI.getSTATION_RECOMM_LIST(IntroActivity.this );
				// 아직 서버에 저장안한 lang 이 있다면 다시 저장 보낸다.
				try {
					// History is resent only when getClick returns more than three characters.
					// Errors here are swallowed so they do not end the thread.
					String strLangs = StationSQLOperator.get(IntroActivity.this ).getClick();
					if (strLangs != null && strLangs.length() > 3)
						CommOpenAPI.SendStationHistory(IntroActivity.this );
				} catch (Exception e) {
				}
			}
		}).start();

		new Thread(loadPic).start();
	}
}
