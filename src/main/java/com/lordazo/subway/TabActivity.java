/*
 * Base for the four main tab screens. initBottomMenu binds the bottom buttons to one shared
 * listener that logs the tap, records the tab in the static previousId and starts the matching
 * activity. Subclasses must set a layout holding the bottom menu and the location button before
 * calling initBottomMenu or initSelectLocationBtn. Each instance observes ObservableObject from
 * onCreate to onDestroy and shows the new-talk badge on any notification. A back press either asks
 * for confirmation or needs a second press within two seconds before every activity of the task is
 * closed.
 */
package com.lordazo.subway;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.lordazo.subway.activity.IngTalkActivity;
import com.lordazo.subway.activity.MyActivity;
import com.lordazo.subway.dialog.SelectLocationDialog;
import com.lordazo.subway.interfaces.ObservableObject;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.CommonUtil;
import com.lordazo.subway.util.DataUtil;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.view.activity.main.hotplace.HotPlaceActivity;
import com.lordazo.subway.view.activity.subwayline.SubwayLineActivity;

import java.util.Observable;
import java.util.Observer;

public class TabActivity extends BaseActivity implements Observer{

	protected static String STATE_SUBWAY_ACT = "SE";
	protected SelectLocationDialog mSelectDialog;
	protected Button btnSelectLocation;
	protected LinearLayout mBottomView;
	protected ImageView ivNew;
	protected ImageView ivNewTalk;
	public static boolean isBaiduMapMode;
	protected Button btn01;
	protected Button btn02;
	protected Button btn03;
	protected Button btn04;
	protected static String STATE_HOT_ACT = "SE";
	/**
	 * Static, so the last tab chosen is shared by all tab screens; the talk tab does not change
	 * it.
	 */
	public static int previousId = R.id.radio01;
	protected boolean doubleBackToExitPressedOnce;
	private Dialog dialog;
	/**
	 * Chat server base read from the subway.triptalk.url system property, with a built-in default;
	 * the talk tab's socket URL appends /ws/kor/se to it.
	 */
	private final String CHAT_SERVER = System.getProperty("subway.triptalk.url", "ws://triptalk.example:28080");
	protected final String SERVER_URL_TRAVEL_SE = CHAT_SERVER + "/ws/kor/se";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ObservableObject.getInstance().addObserver(this); 
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Zero animations make switching tabs look like an in-place change.
		overridePendingTransition(0, 0);
	}

	
	protected void initBottomMenu(){

		
		mBottomView = (LinearLayout) findViewById(R.id.ll_bottom_menu);
		ivNew = (ImageView) findViewById(R.id.iv_new);
		ivNewTalk = (ImageView) findViewById(R.id.iv_new_talk);
		
		btn01 = (Button) findViewById(R.id.radio01);
		btn02 = (Button) findViewById(R.id.radio02);
		btn03 = (Button) findViewById(R.id.radio03);
		btn04 = (Button) findViewById(R.id.radio04);
		
		btn01.setOnClickListener(listener.get());
		btn02.setOnClickListener(listener.get());
		btn03.setOnClickListener(listener.get());
		btn04.setOnClickListener(listener.get());
	}
	
	/**
	 * One listener per thread; because views are set up on the main thread, all four buttons share
	 * the same instance.
	 */
	final ThreadLocal<View.OnClickListener> listener = new ThreadLocal<View.OnClickListener>() {
		@Override
		protected View.OnClickListener initialValue() {
			return new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.radio01:
						
						FlurryAgent.logEvent("노선도");
						previousId = R.id.radio01;
						// Statistics are sent off the main thread so the tab switch does not wait
						// on the network; the key sent depends on isBaiduMapMode.
						new Thread(new Runnable() {
							@Override
							public void run() {
								// 통계
								if(isBaiduMapMode){
									CommOpenAPI.sendStats(TabActivity.this,TAB_MAP);
								}else{
									CommOpenAPI.sendStats(TabActivity.this,TAB_SUBWAY);									
								}
							}
						}).start();
						
						Intent intent01 = new Intent(TabActivity.this, SubwayLineActivity.class);
						// REORDER_TO_FRONT brings an existing instance of the screen forward
						// instead of stacking a new one.
						intent01.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						startActivity(intent01);
						break;
					case R.id.radio02:
						FlurryAgent.logEvent("핫플레이스");
						previousId = R.id.radio02;
						// Without a live network, a toast is shown and no activity starts, though
						// previousId has already been updated.
						if(!NetworkUtil.IsAliveNetwork(TabActivity.this)){
							
							Toast.makeText(TabActivity.this, R.string.net_offline_desc, Toast.LENGTH_SHORT).show();
						}else{
							
							
							Intent intent02 = new Intent(TabActivity.this, HotPlaceActivity.class);
							intent02.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							startActivity(intent02);

						}
						break;
					case R.id.radio03:
						FlurryAgent.logEvent("여행톡");
						if(!NetworkUtil.IsAliveNetwork(TabActivity.this)){
							
							Toast.makeText(TabActivity.this, R.string.net_offline_desc, Toast.LENGTH_SHORT).show();
						}else{
							
							Intent intent03 = new Intent(TabActivity.this, IngTalkActivity.class);
							String wsURl = SERVER_URL_TRAVEL_SE;
	
						   
						    intent03.putExtra("server_url",wsURl);
							// Started as a new task with the server URL in the server_url extra,
							// unlike the other tabs, which reorder an existing screen.
							intent03.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent03);

						}
						
						break;
					case R.id.radio04:
						FlurryAgent.logEvent("MY");
						previousId = R.id.radio04;
						Intent intent04;
						intent04 = new Intent(TabActivity.this, MyActivity.class);
						intent04.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						startActivity(intent04);

						break;
					}
				}
			};
		}
		
	};
	
	
	
	/**
	 * The given listener is handed to the location dialog to handle a choice; the button shows the
	 * current location and opens that dialog.
	 */
	protected void initSelectLocationBtn(View.OnClickListener onClickListener){
		mSelectDialog = new SelectLocationDialog(this);
		mSelectDialog.setListener(onClickListener);
		
		btnSelectLocation = (Button) findViewById(R.id.btn_select_location);
		
		btnSelectLocation.setText(CommonUtil.getLocationStr(this));
		
		btnSelectLocation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				FlurryAgent.logEvent("지역설정");
				mSelectDialog.show();
			}
		});
	}
	

	
	/**
	 * 백키를 누를 때 동작
	 */
	@Override
	public void onBackPressed() {

		// With fewer than three stored clicks, a confirmation dialog is shown; otherwise the
		// double-press rule applies. For example, a press at 0 s shows the toast and sets the
		// flag, and a second press at 1.5 s calls finishAffinity. A press at 2.5 s finds the flag
		// reset and starts over.
		if (DataUtil.getClickCount(TabActivity.this) < 3) {
			dialog = mDialog.getFinishDialog(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					isFirstBBS = false;

					finishAffinity();

				}
			});

			dialog.show();
		} else {

			if (doubleBackToExitPressedOnce) {
				isFirstBBS = false;
				finishAffinity();
			}

			this.doubleBackToExitPressedOnce = true;
			Toast.makeText(this, R.string.toast_exit, Toast.LENGTH_SHORT).show();

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					doubleBackToExitPressedOnce = false;
				}
			}, 2000);

		}
	}

	@Override
	public void update(Observable observable, Object data) {
		
		// ivNewTalk is only set by initBottomMenu, so that method must have run before a
		// notification arrives.
		ivNewTalk.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ObservableObject.getInstance().deleteObserver(this);
		// Dismissing a dialog that is still showing keeps it from leaking the destroyed activity's
		// window.
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	
	}
}
