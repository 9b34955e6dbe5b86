/*
 * Runs a live chat screen over a WebSocket, plus a side drawer of board posts, photos and themed
 * product rows fetched over HTTP. Socket callbacks hand every frame to mHandler, and update turns
 * single-message frames and list frames into IngTalkDemo entries in the shared talkList.
 * IngTalkAdapter renders that list and picks the own or other bubble by comparing device ids.
 * Outgoing text, images and shared places all go out as JSON frames through mWebSocketClient, and
 * a failed send starts a reconnect. onCreate must build the views and the adapter before
 * changeServer opens the socket and starts GetBBSTask; picked or captured photos are uploaded, and
 * handleString turns the upload response into an image message.
 */
package com.lordazo.subway.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lordazo.subway.R;
import com.lordazo.subway.TabActivity;
import com.lordazo.subway.activity_web.WebViewActivity;
import com.lordazo.subway.view.activity.main.talk.bbs.BBSListActivity;
import com.lordazo.subway.view.activity.main.talk.bbs.upload.BBSUploadActivity;
import com.lordazo.subway.view.activity.photo.PhotoActivity;
import com.lordazo.subway.view.activity.subwayline.SubwayLineActivity;
import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.demo.IngTalkDemo;
import com.lordazo.subway.demo.ingtalk.BBSObj;
import com.lordazo.subway.demo.ingtalk.CateObj;
import com.lordazo.subway.demo.ingtalk.ImgObj;
import com.lordazo.subway.demo.ingtalk.ProductObj;
import com.lordazo.subway.demo.ingtalk.ThemeCateObj;
import com.lordazo.subway.dialog.LoadingDialog;
import com.lordazo.subway.interfaces.HandlerStringResult;
import com.lordazo.subway.task.GetProfileTask;
import com.lordazo.subway.ui.ViewHolder;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.CommonUtil;
import com.lordazo.subway.util.DataUtil;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.util.UploadImage;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HandlerStringResult, whose handleString receives an upload response and sends it on
 * as an image message.
 */
public class IngTalkActivity extends TabActivity implements HandlerStringResult {
	
	/**
	 * what codes for mHandler: MSG_UPDATE carries a raw frame in obj, MSG_SEND asks for the
	 * initial list, MSG_CONNECT reconnects, and MSG_ERROR shows the server error dialog, which
	 * finishes the screen.
	 */
	private final int MSG_UPDATE = 1;
	private final int MSG_SEND = 2;
	private final int MSG_CONNECT = 3;
	private final int MSG_ERROR = 300;
	
	/**
	 * Assigned in onCreate and again in changeServer from the subway.talk.url system property plus
	 * a fixed path, with the built-in host used when the property is unset.
	 */
	private String SERVER_URL; // 28080
	
	private TextView tvTitle;
	private DrawerLayout drawerLayout;
	private IngTalkAdapter adapter;
	private ArrayList<IngTalkDemo> talkList;
	private LoadingDialog loadingDialog;
	
	EditText etTalk;
	Button btnSend;
	
	/**
	 * Remembers whether the keyboard was last seen open, so the restoring branch in
	 * setListnerToRootView runs once per close and not on every layout pass.
	 */
	boolean isOpened;
	/**
	 * Set from the share_poi extra; while true, the next MSG_UPDATE calls requestPOI with pdId and
	 * then clears it, so the place is sent only once.
	 */
	private boolean fromPoiShare;
	private String pdId;
	/**
	 * msgType sent with a shared place; the intent's msgType extra replaces it when present, and
	 * getView draws 03 as a place card.
	 */
	private String shareMsgType = "03";

	/**
	 * ordinal()+1 becomes the chat type in the BBS URL and in the chattype extras, so reordering
	 * the constants changes what the server receives: TRAVEL is sent as 1.
	 */
	public enum TYPE {
		TRAVEL, HAN
	}

	TYPE type = TYPE.TRAVEL; // default
	/**
	 * Row styling set in changeServer and read by getView on every bind, so changeServer has to
	 * run before rows are drawn.
	 */
	private int textFromBg;
	private int textColor;
	private int tColor;
	private int bgColor;
	/**
	 * Image URLs from talkList that are longer than five characters, in list order; rebuilt after
	 * each update and handed whole to PhotoActivity together with the index of the tapped image.
	 */
	private ArrayList<String> imageUrl;
	private LinearLayout llPadding;
	private String path;

	/**
	 * Delay after the first socket open; if the loading dialog is still up once it has passed, the
	 * error dialog is shown instead.
	 */
	private final int ERROR_TIME = 10000; // 10s
	private LinearLayout llNewMsg;
	private TextView tvNewMsg;
	private ImageView ivNewThumb;
	private TextView tvNewNickname;
	/**
	 * One-shot mention state: a long press on an avatar sets toUser and toDeviceId, and the next
	 * sendMsg attaches toDeviceId and clears both.
	 */
	private boolean toUser;
	private String at = "";
	/**
	 * Only the first list response jumps to the newest row; later list replies, such as
	 * pull-to-refresh pages, leave the position alone.
	 */
	private boolean isFirstList = true;

	/**
	 * Used for UI timing (closing the refresh spinner, the check after a new message), separate
	 * from mHandler, which carries socket events.
	 */
	private Handler handler = new Handler();
	private String toDeviceId = "";
	private LinearLayout llDrawerContent;
	private PullToRefreshListView mLv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ingtalk_new);
		
		// A shared place arrives as share_poi with pdId and an optional msgType; it is sent only
		// after the socket has delivered a frame.
		fromPoiShare = getIntent().getBooleanExtra("share_poi", false);
		if (fromPoiShare) {
			pdId = getIntent().getStringExtra("pdId");
			if (getIntent().getStringExtra("msgType") != null) {
				shareMsgType = getIntent().getStringExtra("msgType");
			}
		}
		
		previousId = R.id.radio03;
		imageUrl = new ArrayList<String>();
		tvTitle = (TextView) findViewById(R.id.tv_title);
		llNewMsg = (LinearLayout) findViewById(R.id.ll_new_msg);

		// changeServer assigns this again before it connects, so this value is overwritten before
		// any use.
		SERVER_URL = System.getProperty("subway.talk.url", "ws://talk.app.example:28080") + "/ws/kor/se";

		initBottomMenu();
		
		// Has to exist before init, because init creates the adapter and its getCount reads this
		// list.
		talkList = new ArrayList<IngTalkDemo>();
		talkList.clear();
		
		// Order matters: init creates loadingDialog, the adapter and btnSend; initNewMsgView then
		// finds tvNewMsg and tvNewNickname, which changeServer colours before it connects the
		// socket.
		init();
		
		initNewMsgView();
		
		setListnerToRootView(); // 키패드 검출
		changeServer(); // 서울메뉴 선택
		
		// The profile and banner loads run alongside the socket connection and do not depend on
		// chat state.
		new GetProfileTask(this).execute();
		new GetBannerTask().execute();
	}

	/**
	 * The new-message bar starts hidden; tapping it scrolls to the newest row, and onScroll hides
	 * it again once the last row is visible.
	 */
	private void initNewMsgView() {
		llNewMsg.setVisibility(View.GONE);
		tvNewMsg = (TextView) findViewById(R.id.tv_new_msg);
		tvNewNickname = (TextView) findViewById(R.id.tv_new_msg_nickname);
		ivNewThumb = (ImageView) findViewById(R.id.iv_new_msg_thumb);
		llNewMsg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				scrollMyListViewToBottom();
			}
		});
	}

	private void init() {
		
		// Stays up until update's finally block closes it after the first frame, or until the
		// ERROR_TIME watchdog replaces it with the error notice.
		loadingDialog = new LoadingDialog(IngTalkActivity.this);
		loadingDialog.show();
		
		llPadding = (LinearLayout) findViewById(R.id.talk_background);
		mLv = (PullToRefreshListView) findViewById(R.id.lv_ingtalk);
		
		mLv.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				  
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Example: rows 10 to 14 visible out of 15 gives 10 + 5 = 15, which equals
				// totalItemCount, so the bottom has been reached and the bar is hidden.
				int lastItem = firstVisibleItem + visibleItemCount;
				if (lastItem == totalItemCount) {
					if (llNewMsg.getVisibility() == View.VISIBLE) {
						llNewMsg.setVisibility(View.GONE);
					}
				}
			}
		});
		
		mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Asks for entries relative to the top entry's id, and update inserts the reply at
				// the front. On an empty list get(0) throws, the catch swallows it, and no request
				// goes out.
				try {
					requestList(talkList.get(0).getId());					
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The spinner is closed after a fixed second, whether or not a reply has arrived.
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						mLv.onRefreshComplete();
					}
				}, 1000);
			}
		});
		adapter = new IngTalkAdapter();
		mLv.setAdapter(adapter);
		
		etTalk = (EditText) findViewById(R.id.et_talk);
		etTalk.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Deleting into the mention prefix drops the whole mention: with at = "@abc " (5
				// chars), backspacing to 4 chars clears both the text and at. A length equal to
				// the prefix means nothing to send, so the button hides; anything longer shows it.
				// With at empty, an empty field hides the button.
				if (s.toString().length() < at.length()) {
					btnSend.setVisibility(View.GONE);
					at = "";
					s.clear();
				} else if (s.toString().length() == at.length()) {
					btnSend.setVisibility(View.GONE);
				} else {
					btnSend.setVisibility(View.VISIBLE);
				}
			}
		});
		btnSend = (Button) findViewById(R.id.btn_send);
		btnSend.setBackgroundResource(CommonUtil.getDrawableId("send"));
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sending needs a nickname; otherwise RegisterActivity opens with request 1003,
				// and onActivityResult then reloads the profile.
				if (IngTalkActivity.this.hasNickname) {
					sendMsg(etTalk.getText().toString(), false);
					// The field is cleared as soon as the text is handed to sendMsg, which reports
					// no failure back here.
					etTalk.setText("");
				} else {
					Toast.makeText(IngTalkActivity.this, R.string.input_nickname, Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(IngTalkActivity.this, RegisterActivity.class);
					intent.putExtra("ingtalk", true);
					startActivityForResult(intent, 1003);
				}
			}
		});

		Button btnCamera = (Button) findViewById(R.id.btn_camera);
		if (isVIVO) {
			btnCamera.setVisibility(View.GONE);
		}
		btnCamera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (IngTalkActivity.this.hasNickname) {
					AlertDialog.Builder builder = new AlertDialog.Builder(IngTalkActivity.this, 5);
					builder.setTitle(R.string.getting_photo);
					// Choice 0 picks from the gallery (request 1001) and choice 1 opens the camera
					// (request 1002); onActivityResult uploads either result.
					builder.setSingleChoiceItems(R.array.choices, -1, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == 0) {
								Intent intent = new Intent(Intent.ACTION_PICK);
								intent.setType("image/*");
								startActivityForResult(intent, 1001);
							} else if (which == 1) {
								Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								startActivityForResult(cameraIntent, 1002);
							}
							dialog.dismiss();
						}
					});
					AlertDialog dialog = builder.create();
					dialog.show();
				} else {
					Toast.makeText(IngTalkActivity.this, R.string.input_nickname, Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(IngTalkActivity.this, RegisterActivity.class);
					intent.putExtra("ingtalk", true);
					startActivityForResult(intent, 1003);
				}
			}
		});
		
		Button btnBBS = (Button) findViewById(R.id.btn_bbs);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		btnBBS.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The keyboard is hidden before the end-side drawer opens.
				if (drawerLayout != null) {
					CommonUtil.hideSoftKeyboard(IngTalkActivity.this);
					drawerLayout.openDrawer(Gravity.END);
				}
			}
		});
		
		// The notice shows while DataUtil.readIngNoti returns true; closing it saves false, so it
		// stays hidden on later visits.
		if (DataUtil.readIngNoti(this)) {
			final LinearLayout llingNoti = (LinearLayout) findViewById(R.id.ll_ing_noti);
			llingNoti.setVisibility(View.VISIBLE);
			Button btnClose = (Button) findViewById(R.id.btn_close_ing_noti);
			btnClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DataUtil.saveIngNoti(IngTalkActivity.this, false);
					llingNoti.setVisibility(View.GONE);
				}
			});			
		}
	}

	/**
	 * Same flow as the camera button, reached from the photo section in the drawer.
	 */
	private void showPhotoDialog() {
		if (IngTalkActivity.this.hasNickname) {
			AlertDialog.Builder builder = new AlertDialog.Builder(IngTalkActivity.this, 5);
			builder.setTitle(R.string.getting_photo);
			builder.setSingleChoiceItems(R.array.choices, -1, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which == 0) {
						Intent intent = new Intent(Intent.ACTION_PICK);
						intent.setType("image/*");
						startActivityForResult(intent, 1001);
					} else if (which == 1) {
						Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						startActivityForResult(cameraIntent, 1002);
					}
					dialog.dismiss();
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
		} else {
			Toast.makeText(IngTalkActivity.this, R.string.input_nickname, Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(IngTalkActivity.this, RegisterActivity.class);
			intent.putExtra("ingtalk", true);
			startActivityForResult(intent, 1003);
		}		
	}

	/**
	 * Resets the screen to the TRAVEL chat: clears talkList, sets the colour scheme getView reads,
	 * then opens a fresh socket with isFirst true so the initial list request and the error
	 * watchdog are armed, and reloads the drawer.
	 */
	private void changeServer() {

		loadingDialog.show();
		
		talkList.clear();
		type = TYPE.TRAVEL;
		
		SERVER_URL = System.getProperty("subway.talk.url", "ws://talk.app.example:28080") + "/ws/kor/se";
		type = TYPE.TRAVEL;
		tvTitle.setText(R.string.ingtalk);
		findViewById(R.id.ll_title).setBackgroundResource(R.drawable.top_bar);
		findViewById(R.id.view_text).setBackgroundColor(0xFFD3DBEF);
		findViewById(R.id.arrow).setBackgroundResource(R.drawable.talk_message_view_arrow);

		bgColor = 0xFFC0C8DF;
		textColor = 0xFF000000;
		tColor = 0xFFFFFFFF;
		textFromBg = R.drawable.talk_bubble_1;
		llNewMsg.setBackgroundResource(R.drawable.shape_han_newmsg);
		tvNewMsg.setTextColor(textColor);
		tvNewNickname.setTextColor(textColor);
		
		connectWebSocket(true);
		
		new GetBBSTask().execute();
	}

	/**
	 * Builds an actType 10 frame with fromIdx 0: msgType 02 for an image, where msg holds the
	 * uploaded image seq, or 01 for text. If a mention is pending, toDeviceId is added and the
	 * mention state is reset, so the mention applies to this one message only.
	 */
	private void sendMsg(String text, boolean isImage) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("actType", "10");
			if (isImage) {
				jo.put("msgType", "02");
			} else {
				jo.put("msgType", "01");
			}
			jo.put("deviceId", CommOpenAPI.getAndroidID(this));
			jo.put("fromIdx", 0);
			jo.put("msg", text);
			if (toUser && toDeviceId.length() > 0) {
				jo.put("toDeviceId", toDeviceId);
				toUser = false;
				toDeviceId = "";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// If the socket is down, a new connection is started with isFirst false; the frame built
		// here is not sent again.
		try {
			mWebSocketClient.send(jo.toString());
		} catch (WebsocketNotConnectedException e) {
			connectWebSocket(false);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same frame shape as a text message, but msgType comes from shareMsgType and msg carries the
	 * place id.
	 */
	private void requestPOI(String pdId) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("actType", "10");
			jo.put("msgType", shareMsgType);
			jo.put("deviceId", CommOpenAPI.getAndroidID(this));
			jo.put("fromIdx", 0);
			jo.put("msg", pdId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			mWebSocketClient.send(jo.toString());
		} catch (WebsocketNotConnectedException e) {
			connectWebSocket(false);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * actType 20 asks for a message list; fromIdx is 0 for the first load and the top entry's id
	 * for pull-to-refresh. The reply carries msgList instead of msg, so update handles it in its
	 * NullPointerException branch.
	 */
	private void requestList(int id) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("actType", "20");
			jo.put("msgType", "01");
			jo.put("deviceId", CommOpenAPI.getAndroidID(this));
			jo.put("fromIdx", id);
			jo.put("msg", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			mWebSocketClient.send(jo.toString());
		} catch (WebsocketNotConnectedException e) {
			connectWebSocket(false);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created on the main thread while the activity is built, so socket events handled here run on
	 * the UI thread, where talkList and the views are changed.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (msg.what == MSG_UPDATE) {
				String message = String.valueOf(msg.obj);
				update(message);
				// The shared place goes out after a frame has been received, when the socket is
				// known to be open.
				if (fromPoiShare) {					
					requestPOI(pdId);
					fromPoiShare = false;
				}
			} else if (msg.what == MSG_SEND) {
				requestList(0);
			} else if (msg.what == MSG_CONNECT) {
				try {
					connectWebSocket(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (msg.what == MSG_ERROR) {
				// Dismissing this notice closes the socket and finishes the activity.
				Dialog dialog = mDialog.getNoticeDialog(R.string.server_error, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mWebSocketClient.close();
						finish();
					}
				});
				dialog.show();
			}
		}
	};

	/**
	 * Parses one frame. A single-message frame has a msg object, which is appended and may raise
	 * the new-message bar. A list frame has no msg, so optJSONObject returns null and msg.optInt
	 * throws NullPointerException; the catch then parses msgList and prepends its entries. The
	 * finally block runs for both kinds.
	 */
	private void update(String message) {
		try {
			JSONObject jo = new JSONObject(message);
			JSONObject msg = jo.optJSONObject("msg");

			IngTalkDemo demo = new IngTalkDemo();
			demo.setId(msg.optInt("id"));
			demo.setDeviceId(msg.optString("deviceId"));
			demo.setMsgType(msg.optString("msgType"));
			demo.setMsg(msg.optString("msg"));
			demo.setNickname(msg.optString("nickname"));
			demo.setProfileImg(msg.optString("profileImg"));
			demo.setProfileThumbnail(msg.optString("profileThumbnail"));
			demo.setImage(msg.optString("image"));
			demo.setThumbnail(msg.optString("thumbnail"));
			demo.setRegDate(msg.optString("regDate"));
			demo.setToDeviceId(msg.optString("toDeviceId"));
			
			// Appended at the end, because a single pushed message is the newest one.
			talkList.add(demo);
			adapter.notifyDataSetChanged();
						
			// Runs later on the main thread to decide whether the reader was at the bottom: if the
			// last visible position is not the final adapter row, the bar previews the message
			// instead of scrolling; otherwise the list follows the new message.
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					
					ListView lv = mLv.getRefreshableView();
					if(lv.getLastVisiblePosition() != adapter.getCount() -1 ){
			            //new message arrived.
						llNewMsg.setVisibility(View.VISIBLE);
						// A message with an image previews as the bracketed photo label instead of
						// its text.
						if (msg.optString("image").length() > 0) {
							tvNewMsg.setText("["+getString(R.string.photo)+"]");
						} else {
							tvNewMsg.setText(msg.optString("msg"));
						}
						tvNewNickname.setText(msg.optString("nickname"));
						// Thumbnail URLs shorter than 10 characters count as absent and get the
						// default avatar; getView applies the same cutoff as length > 10.
						if (msg.optString("profileThumbnail").length() < 10) {
							ivNewThumb.setImageResource(R.drawable.profile_img_talk);
						} else {
							DisplayImageOptions o = new DisplayImageOptions.Builder()
								.displayer(new RoundedBitmapDisplayer(100))
								.build();
							mLoader.displayImage(msg.optString("profileThumbnail"), ivNewThumb, o);
						}
					} else {
						scrollMyListViewToBottom();
					}
				}
			});

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException npe) {
		    try {
		    	ArrayList<IngTalkDemo> ingtalks = new ArrayList<IngTalkDemo>(); 
				JSONObject jo = new JSONObject(message);
				JSONArray msgList = jo.optJSONArray("msgList");
				try {
		    		// When msgList is absent, msgList.length() throws, and the inner catch shows
		    		// the black_list toast instead of a list.
		    		for (int i = 0; i < msgList.length(); i++) {
		    			JSONObject msg = msgList.getJSONObject(i);

		    			IngTalkDemo demo = new IngTalkDemo();
		    			demo.setId(msg.optInt("id"));
		    			demo.setDeviceId(msg.optString("deviceId"));
		    			demo.setMsgType(msg.optString("msgType"));
		    			demo.setMsg(msg.optString("msg"));
		    			demo.setNickname(msg.optString("nickname"));
		    			demo.setProfileImg(msg.optString("profileImg"));
		    			demo.setProfileThumbnail(msg.optString("profileThumbnail"));
		    			demo.setImage(msg.optString("image"));
		    			demo.setThumbnail(msg.optString("thumbnail"));
		    			demo.setRegDate(msg.optString("regDate"));
		    			demo.setToDeviceId(msg.optString("toDeviceId"));

		    			ingtalks.add(demo);
		    		}
		    		// Inserted at index 0 in the order the server sent them, so an older page
		    		// stacks above what is already shown.
		    		talkList.addAll(0, ingtalks);
		    		adapter.notifyDataSetChanged();
		    		if (isFirstList) {
		    			isFirstList = false;
		    			// Jumps to the last row only once; later list replies keep the reader's
		    			// place.
		    			mLv.getRefreshableView().setSelection(adapter.getCount() - 1);
		    		}
				} catch (NullPointerException noList) {
					final Toast toast = Toast.makeText(this, R.string.black_list, Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
		    } catch (JSONException e) {
				e.printStackTrace();
			}
		} finally {
			// the newest talk seen, which the community tab compares to show its new-talk dot
			if (!talkList.isEmpty()) {
				PreferenceUtil.saveNewTalk(talkList.get(talkList.size() - 1).getId());
			}
			// rebuild the image list from the whole conversation
			imageUrl.clear();
			for (int i = 0; i < talkList.size(); i++) {
				// Entries whose image is five characters or shorter are skipped; the click
				// handlers in getView search this list by URL.
				if (talkList.get(i).getImage().length() > 5) {
					imageUrl.add(talkList.get(i).getImage());
				}
			}
			// The loading dialog from onCreate or changeServer is closed after the first frame of
			// either kind.
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

	/**
	 * Binds talkList rows to recycled row_ingtalk views. Every part of both bubble blocks is
	 * hidden first and the matching parts are shown again, because a recycled view may still carry
	 * any earlier row's state.
	 */
	class IngTalkAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return talkList.size();
		}

		@Override
		public Object getItem(int position) {
			return talkList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			// item is captured by the click listeners below, and they are replaced on every bind,
			// so they always act on the row currently shown.
			final IngTalkDemo item = talkList.get(position);

			if (v == null) {
				v = LayoutInflater.from(IngTalkActivity.this).inflate(R.layout.row_ingtalk, null);
			}
			
			v.setBackgroundColor(bgColor);
			
			TextView tvDate = (TextView) ViewHolder.get(v, R.id.tv_ingtalk_date);
			// Rows are grouped by the first eight characters of regDate, and a date header appears
			// only when those differ from the previous row's; regDate must therefore be at least
			// eight characters long. Example: two rows whose regDate share the first eight
			// characters show one header, above the first.
			String currentDate = item.getRegDate().substring(0, 8);
			String previous = "";
			int previousPosition = position - 1;
			try {
				previous = ((IngTalkDemo) getItem(previousPosition)).getRegDate().substring(0, 8);
			} catch (IndexOutOfBoundsException e) { // the first row has none before it
				e.printStackTrace();
			}
			// For row 0, previous stays empty, which never equals an eight-character prefix, so
			// the first row always gets a header.
			if (previous.equals(currentDate)) {
				tvDate.setVisibility(View.GONE);
				v.findViewById(R.id.v_1).setVisibility(View.GONE);
				v.findViewById(R.id.v_2).setVisibility(View.GONE);
			} else {
				tvDate.setVisibility(View.VISIBLE);
				tvDate.setTextColor(tColor);
				v.findViewById(R.id.v_1).setVisibility(View.VISIBLE);
				v.findViewById(R.id.v_2).setVisibility(View.VISIBLE);
				v.findViewById(R.id.v_1).setBackgroundColor(tColor);
				v.findViewById(R.id.v_2).setBackgroundColor(tColor);
				tvDate.setText(CommonUtil.getIngTalkDate(item.getRegDate()));
			}
			
			LinearLayout llFrom = (LinearLayout) ViewHolder.get(v, R.id.ll_from);
			ImageView ivThumb = (ImageView) ViewHolder.get(v, R.id.iv_ingtalk_thumb);
			TextView tvFromTalk = (TextView) ViewHolder.get(v, R.id.tv_ingtalk_from);
			tvFromTalk.setTextColor(textColor);
			TextView tvNickName = (TextView) ViewHolder.get(v, R.id.tv_ingtalk_nickname);
			TextView tvFromDate = (TextView) ViewHolder.get(v, R.id.tv_ingtalk_date01);
			ImageView ivFromImage = (ImageView) ViewHolder.get(v, R.id.iv_ingtalk_image_from);

			ivThumb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the full-size profile image only when the row has one.
					if (item.getProfileImg() != null && item.getProfileImg().length() > 0) {
						Intent intent = new Intent(IngTalkActivity.this, PhotoActivity.class);
						ArrayList<String> url = new ArrayList<String>();
						url.add(item.getProfileImg());
						intent.putExtra("url", url);
						startActivity(intent);
					}
				}
			});
			
			ivThumb.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// Starts a mention: puts "@nickname " in the input with the cursor after it
					// and stores this sender's device id for the next sendMsg. Returning true
					// keeps the long press from also firing the click.
					at = "@" + item.getNickname() + " ";
					etTalk.setText(at);
					etTalk.setSelection(at.length());
					etTalk.requestFocus();
					CommonUtil.showSoftKeyboard(IngTalkActivity.this, etTalk);
					toUser = true;
					toDeviceId = item.getDeviceId();
					return true;
				}
			});			
			
			ivFromImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(IngTalkActivity.this, PhotoActivity.class);
					intent.putExtra("url", imageUrl);
					int position = 0;
					// Finds this row's image in imageUrl; if it appears more than once the last
					// match wins, and if it is missing the position stays 0.
					for (int i = 0; i < imageUrl.size(); i++) {
						if (imageUrl.get(i).equals(item.getImage())) {
							position = i;
						}
					}
					intent.putExtra("position", position);
					intent.putExtra("photo", true);
					startActivity(intent);
				}
			});

			LinearLayout llTo = (LinearLayout) ViewHolder.get(v, R.id.ll_to);
			TextView tvToTalk = (TextView) ViewHolder.get(v, R.id.tv_ingtalk_to);
			TextView tvToDate = (TextView) ViewHolder.get(v, R.id.tv_ingtalk_date02);
			ImageView ivToImage = (ImageView) ViewHolder.get(v, R.id.iv_ingtalk_image_to);

			LinearLayout btnCustom = (LinearLayout) ViewHolder.get(v, R.id.btn_custom);
			LinearLayout btnCustomme = (LinearLayout) ViewHolder.get(v, R.id.btn_custom_me);
			// Resets every variable part before the layout for this row is chosen.
			llFrom.setVisibility(View.GONE);
			tvFromTalk.setVisibility(View.GONE);
			ivFromImage.setVisibility(View.GONE);
			llTo.setVisibility(View.GONE);
			tvToTalk.setVisibility(View.GONE);
			ivToImage.setVisibility(View.GONE);
			btnCustom.setVisibility(View.GONE);
			btnCustomme.setVisibility(View.GONE);
			
			ivToImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(IngTalkActivity.this, PhotoActivity.class);
					intent.putExtra("url", imageUrl);
					int position = 0;
					for (int i = 0; i < imageUrl.size(); i++) {
						if (imageUrl.get(i).equals(item.getImage())) {
							position = i;
						}
					}
					intent.putExtra("position", position);
					intent.putExtra("photo", true);
					startActivity(intent);
				}
			});

			RelativeLayout llBackFrom = (RelativeLayout) ViewHolder.get(v, R.id.ll_background_from);
			RelativeLayout llBackTo = (RelativeLayout) ViewHolder.get(v, R.id.ll_background_to);

			String MODE_IMAGE = "02";
			String MODE_POI = "03";
			// Own messages are recognised by matching the device id and use the ll_to block; all
			// others use ll_from.
			if (CommOpenAPI.getAndroidID(IngTalkActivity.this).equals(item.getDeviceId())) {
				llTo.setVisibility(View.VISIBLE);
				
				if (item.getMsgType().equals(MODE_IMAGE)) { // image
					ivToImage.setVisibility(View.VISIBLE);
					mLoader.displayImage(item.getThumbnail(), ivToImage);
					// Images and place cards get no bubble background.
					llBackTo.setBackgroundResource(0);
				} else if (item.getMsgType().equals(MODE_POI)) { // poi_t
					llBackTo.setBackgroundResource(0);
					// Place messages carry id||title||summary in msg, and msg[0] goes to
					// DetailActivity as pdId. With fewer than three parts, msg[1] or msg[2] throws
					// after the click listener is set; the catch swallows it, and the title and
					// summary are not updated.
					final String[] msg = item.getMsg().split("\\|\\|");
					btnCustomme.setVisibility(View.VISIBLE);
					TextView tvTitle = (TextView) ViewHolder.get(v, R.id.tv_custom_title_me);
					TextView tvSummary = (TextView) ViewHolder.get(v, R.id.tv_custom_summary_me);
					ImageView ivImage = (ImageView) ViewHolder.get(v, R.id.iv_custom_me);
					try {
						btnCustomme.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(IngTalkActivity.this, DetailActivity.class);
								intent.putExtra("pdId", msg[0]);
								startActivity(intent);
							}
						});
						tvTitle.setText(msg[1]);
						tvSummary.setText(msg[2]);
						mLoader.displayImage(item.getThumbnail(), ivImage);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Plain text from this device uses the own-message bubble.
					llBackTo.setBackgroundResource(R.drawable.talk_bubble_2_me);
					tvToTalk.setVisibility(View.VISIBLE);
					tvToTalk.setText(item.getMsg());
				}
				
				tvToDate.setTextColor(tColor);
				tvToDate.setText(CommonUtil.getIngTalkTime(item.getRegDate()));
			} else {
				llFrom.setVisibility(View.VISIBLE);
				// Reset to black on every bind, because the direct-message case below turns it
				// white.
				tvFromTalk.setTextColor(0xFF000000);
				if (item.getMsgType().equals(MODE_IMAGE)) {
					llBackFrom.setBackgroundResource(0);
					ivFromImage.setVisibility(View.VISIBLE);
					mLoader.displayImage(item.getThumbnail(), ivFromImage);
				} else if (item.getMsgType().equals(MODE_POI)) { // poi_t
					llBackFrom.setBackgroundResource(0);
					final String[] msg = item.getMsg().split("\\|\\|");
					btnCustom.setVisibility(View.VISIBLE);
					TextView tvTitle = (TextView) ViewHolder.get(v, R.id.tv_custom_title);
					TextView tvSummary = (TextView) ViewHolder.get(v, R.id.tv_custom_summary);
					ImageView ivImage = (ImageView) ViewHolder.get(v, R.id.iv_custom);
					try {
						btnCustom.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(IngTalkActivity.this, DetailActivity.class);
								intent.putExtra("pdId", msg[0]);
								startActivity(intent);
							}
						});
						tvTitle.setText(msg[1]);
						tvSummary.setText(msg[2]);
						mLoader.displayImage(item.getThumbnail(), ivImage);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Text addressed to this device (toDeviceId equals its id) gets the
					// highlighted bubble with white text; other text uses the scheme's textFromBg.
					if (item.getToDeviceId() != null && item.getToDeviceId().equals(CommOpenAPI.getAndroidID(IngTalkActivity.this))) {
						llBackFrom.setBackgroundResource(R.drawable.id_talk_bubble_1);
						tvFromTalk.setTextColor(0xFFFFFFFF);
						tvFromTalk.setVisibility(View.VISIBLE);
						tvFromTalk.setText(item.getMsg());
					} else {
						llBackFrom.setBackgroundResource(textFromBg);
						tvFromTalk.setVisibility(View.VISIBLE);
						tvFromTalk.setText(item.getMsg());
					}
				}
				tvNickName.setText(item.getNickname());
				tvFromDate.setTextColor(tColor);
				tvFromDate.setText(CommonUtil.getIngTalkTime(item.getRegDate()));
						
				DisplayImageOptions o = new DisplayImageOptions.Builder()
						.displayer(new RoundedBitmapDisplayer(100))
						.build();
				
				// The default avatar is set first so a recycled view never shows another sender's
				// picture; URLs longer than 10 characters then load over it.
				ivThumb.setImageResource(R.drawable.profile_img_talk);
				if (item.getProfileThumbnail().length() > 10) {
					mLoader.displayImage(item.getProfileThumbnail(), ivThumb, o);
				}
			}
			
			return v;
		}
	}

	/**
	 * Highlights the third bottom-menu button for this screen; the first button's image follows
	 * SubwayLineActivity.isMapMode, and the keyboard is kept hidden on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (SubwayLineActivity.isMapMode) {
			btn01.setBackgroundResource(getDrawableId("bottom_menu0_map"));
		} else {
			btn01.setBackgroundResource(getDrawableId("bottom_menu1"));
		}
		btn02.setBackgroundResource(getDrawableId("bottom_menu2"));
		btn03.setBackgroundResource(getDrawableId("bottom_menu3ov"));
		btn04.setBackgroundResource(getDrawableId("bottom_menu4"));

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		if (!DataUtil.getNewCoupon(this)) {
			ivNew.setVisibility(View.GONE);
		}
		// Opening this screen hides the new-talk badge.
		if (ivNewTalk.getVisibility() == View.VISIBLE) {
			ivNewTalk.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// isIngTalk is true between this screen's onStart and onPause.
		SystemConst.isIngTalk = true;
	}

	WebSocketClient mWebSocketClient;
	/**
	 * Set in onDestroy before the socket is closed, so the onClose that follows does not schedule
	 * a reconnect; volatile because onClose runs on the socket client's thread.
	 */
	private volatile boolean isSocketReleased;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isSocketReleased = true;
		// Pending reconnect, update and error messages are dropped before the socket is closed.
		mHandler.removeCallbacksAndMessages(null);
		mWebSocketClient.close();
	}

	/**
	 * Replaces mWebSocketClient with a new client for SERVER_URL and starts connecting. With
	 * isFirst true (from changeServer), onOpen requests the initial list after one second and
	 * starts the ERROR_TIME watchdog; reconnects pass false and do neither. A malformed URL
	 * returns without creating a client.
	 */
	private void connectWebSocket(final boolean isFirst) {
		URI uri;
		try {
			uri = new URI(SERVER_URL);
		} catch (URISyntaxException e) {
			return;
		}

		mWebSocketClient = new WebSocketClient(uri) {
			@Override
			public void onOpen(ServerHandshake paramServerHandshakeData) {
				if (isFirst) {
					Message msg = mHandler.obtainMessage();
					msg.what = MSG_SEND;
					// MSG_SEND runs requestList(0) on the main thread one second after the socket
					// opens.
					mHandler.sendMessageDelayed(msg, 1000);
					
					// Watchdog: if the dialog is still loading after 10 s, no frame has arrived,
					// so the dialog is closed and the server error notice is shown. It runs once
					// and is not restarted by later reconnects.
					Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						
						@Override
						public void run() {
							if (loadingDialog.isShowing()) {
								loadingDialog.dismiss();
								Message msg = mHandler.obtainMessage();
								msg.what = MSG_ERROR;
								mHandler.sendMessage(msg);
							}
						}
					}, ERROR_TIME);
				}
			}

			@Override
			public void onMessage(String message) {
				Message msg = mHandler.obtainMessage();
				msg.what = MSG_UPDATE;
				msg.obj = message;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onError(Exception ex) {
				
			}

			@Override
			public void onClose(int code, String reason, boolean remote) {
				// Any close not caused by onDestroy triggers a reconnect through MSG_CONNECT, and
				// this repeats for as long as connections keep closing.
				if (isSocketReleased) {
					return;
				}
				Message msg = mHandler.obtainMessage();
				msg.what = MSG_CONNECT;
				mHandler.sendMessage(msg);
			}

		};
		mWebSocketClient.connect();
	}

	/**
	 * Gson target for the drawer response body: field names must match the JSON keys, and a key
	 * that is absent leaves its field null.
	 */
	class BBSBody {
		private ArrayList<CateObj> cateList;
		private ArrayList<ImgObj> imgList;
		private int imgRestCnt;
		private ArrayList<ThemeCateObj> themeCateList;
		private ArrayList<BBSObj> bbsList;
		public ArrayList<CateObj> getCateList() {
			return cateList;
		}
		public int getImgRestCnt() {
			return imgRestCnt;
		}
		public ArrayList<BBSObj> getBbsList() {
			return bbsList;
		}
		public ArrayList<ThemeCateObj> getThemeCateList() {
			return themeCateList;
		}
		public ArrayList<ImgObj> getImgList() {
			return imgList;
		}
	}
	
	/**
	 * Fetches one banner for this device and language. An IOException yields an empty string,
	 * which fails JSON parsing in onPostExecute, so the banner's visibility is left unchanged.
	 */
	class GetBannerTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			String url = CommOpenAPI.HTTP + "/api/triptalk/banner?deviceId=" + CommOpenAPI.getAndroidID(IngTalkActivity.this) + "&langCd=" + CommonUtil.getLangCode();
			String result = "";
			try {
				result = NetworkUtil.get(url);
			} catch (IOException e) {
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			ImageView ivBanner = (ImageView) findViewById(R.id.iv_ingtalk_banner);
			try {
				JSONObject jo = new JSONObject(result);
				// A missing header or body makes these chained calls throw NullPointerException,
				// and the catch below handles it by hiding the banner.
				String statusCode = jo.optJSONObject("header").optString("statusCode");

				final JSONObject banner = jo.optJSONObject("body").optJSONObject("banner");

				final String bannerLinkType = banner.optString("bannerLinkType");
				final String bannerId = banner.optString("bannerId");
				final String bannerLink = banner.optString("bannerLink");
				String bannerImg = banner.optString("bannerImg");
				
				if (statusCode.equals("200")) {
					mLoader.displayImage(bannerImg, ivBanner);
					ivBanner.setVisibility(View.VISIBLE);
					ivBanner.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Reports the banner id on a background thread without waiting for it
							// before the link opens.
							new Thread(new Runnable() {
								@Override
								public void run() {
									CommOpenAPI.sendBannerId(IngTalkActivity.this, bannerId);
								}
							}).start();
							
							Intent intent = new Intent();
							if (bannerLinkType.equals("01")) { // URL
								intent.setAction(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(bannerLink));
							} else { // WebView
								intent.setClass(IngTalkActivity.this, WebViewActivity.class);
								intent.putExtra("link_url", bannerLink);
							}
							startActivity(intent);
						}
					});
				} else {
					ivBanner.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				ivBanner.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Loads the drawer for the current chat type and builds its sections into llDrawerContent in a
	 * fixed order: board posts, then recent photos, then theme product rows.
	 */
	class GetBBSTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			// Example: TRAVEL has ordinal 0, so the path segment is 1; the nation and city are
			// fixed to KOR and SE.
			String url = CommOpenAPI.HTTP + "/api/triptalk/bbs/" + (type.ordinal() + 1) + "/" + CommonUtil.getLangCode() + "?deviceId="
					+ CommOpenAPI.getAndroidID(IngTalkActivity.this) + "&nationCd=KOR&cityCd=SE";
			String result = "";
			try {
				result = NetworkUtil.get(url);
			} catch (IOException e) {
			}
			return result;
		}
		
		/**
		 * Builds the board section. The all button opens BBSUploadActivity for writing (request
		 * 1000, which reloads the drawer), or registration when there is no nickname; the function
		 * button opens the full list (request 400). Each post becomes one row, with its BBSObj
		 * kept as the view tag for the click.
		 */
		private void addBbsView(final ArrayList<BBSObj> bbsList, final ArrayList<CateObj> cateList) {
			View v = LayoutInflater.from(IngTalkActivity.this).inflate(R.layout.bbs_basic, null);
			final LinearLayout llContainer = (LinearLayout) v.findViewById(R.id.ll_container);
			llContainer.setOrientation(LinearLayout.VERTICAL);
			final LinearLayout btnBBsAll = (LinearLayout) v.findViewById(R.id.btn_bbs_all);
			LinearLayout btnFunction = (LinearLayout) v.findViewById(R.id.btn_function);
			TextView tv = (TextView) v.findViewById(R.id.tv_bbs_seemore);
			tv.setText("");
			tv.setBackgroundResource(R.drawable.writing);
			btnBBsAll.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (IngTalkActivity.this.hasNickname) {
						Intent intent = new Intent(IngTalkActivity.this, BBSUploadActivity.class);
						intent.putExtra("cate", cateList);
						intent.putExtra("type", type.ordinal());
						startActivityForResult(intent, 1000);
					} else {
						Toast.makeText(IngTalkActivity.this, R.string.input_nickname, Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(IngTalkActivity.this, RegisterActivity.class);
						intent.putExtra("ingtalk", true);
						startActivityForResult(intent, 1003);
					}
				}
			});
			btnFunction.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(IngTalkActivity.this, BBSListActivity.class);
					intent.putExtra("cate", cateList);
					intent.putExtra("type", type.ordinal());
					startActivityForResult(intent, 400);
				}
			});
			for (int i = 0; i < bbsList.size(); i++) {
				final BBSObj obj = bbsList.get(i);
				View child = LayoutInflater.from(IngTalkActivity.this).inflate(R.layout.bbs_list, null);
				ImageView ivMain = (ImageView) child.findViewById(R.id.iv_bbs_main);
				TextView tvCate = (TextView) child.findViewById(R.id.tv_bbs_category);
				TextView tvTitle = (TextView) child.findViewById(R.id.tv_bbs_title);
				ImageView ivProfile = (ImageView) child.findViewById(R.id.iv_bbs_profile);
				TextView tvId = (TextView) child.findViewById(R.id.tv_bbs_id);
				TextView tvDate = (TextView) child.findViewById(R.id.tv_bbs_date);
				TextView tvRecommend = (TextView) child.findViewById(R.id.tv_bbs_recommend);
				ImageView ivRecomm = (ImageView) child.findViewById(R.id.iv_recomm);
				TextView tvReplay = (TextView) child.findViewById(R.id.tv_bbs_reply);
				ivRecomm.setBackgroundResource(getDrawableId("reco"));
				String replyCnt = obj.getReplyCnt();
				// An empty reply count is shown as a dash.
				if (obj.getReplyCnt().length() == 0) {
					replyCnt = "-";
				}
				tvReplay.setText(replyCnt);
				// Recommended posts (recom equal to 1) get a coloured title and the recommend
				// icon.
				if (obj.getRecom().equals("1")) {
					tvTitle.setTextColor(0xFF28BFBD);
					ivRecomm.setVisibility(View.VISIBLE);
				} else {
					ivRecomm.setVisibility(View.GONE);
					tvTitle.setTextColor(0xFF000000);
				}
				child.setClickable(true);
				child.setTag(obj);
				child.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(IngTalkActivity.this, WebViewActivity.class);
						String url = CommOpenAPI.getBBSurl(IngTalkActivity.this, ((BBSObj) v.getTag()).getSeq(), CommonUtil.getLangCode());
						intent.putExtra("link_url", url);
						intent.putExtra("bbs", true);
						intent.putExtra("seq", String.valueOf(((BBSObj) v.getTag()).getSeq()));
						startActivity(intent);
					}
				});
				
				if (obj.getRepThumbnail() != null && obj.getRepThumbnail().length() >= 1) { 
					mLoader.displayImage(obj.getRepThumbnail(), ivMain); 
				} else { 
					ivMain.setVisibility(View.GONE); 
				}
				
				tvCate.setText(obj.getCateName());
				tvTitle.setText(obj.getTitle());

				DisplayImageOptions o = new DisplayImageOptions.Builder()
						.displayer(new RoundedBitmapDisplayer(100))
						.build();
				if (obj.getWriterThumbnail() != null && obj.getWriterThumbnail().length() >= 1) {
					mLoader.displayImage(obj.getWriterThumbnail(), ivProfile, o);
				}
				else {
					ivProfile.setBackgroundResource(R.drawable.profile_img_talk);
				}
				tvId.setText(obj.getWriterNickname());
				tvDate.setText("   " + obj.getRegDate());
				tvRecommend.setText(obj.getRecomCnt());
				llContainer.addView(child);
			}
			llDrawerContent.addView(v);
		}
		
		/**
		 * Builds the photo strip; count is the imgRestCnt value from the response.
		 */
		private void addImgView(ArrayList<ImgObj> imgList, int count) {
			View v = LayoutInflater.from(IngTalkActivity.this).inflate(R.layout.bbs_basic, null);
			final LinearLayout llContainer = (LinearLayout) v.findViewById(R.id.ll_container);
			llContainer.setOrientation(LinearLayout.HORIZONTAL);
			llContainer.setGravity(Gravity.CENTER);
			TextView tvBBsTitle = (TextView) v.findViewById(R.id.tv_bbs_title);
			LinearLayout btnBBsAll = (LinearLayout) v.findViewById(R.id.btn_bbs_all);
			LinearLayout btnFunction = (LinearLayout) v.findViewById(R.id.btn_function);
			
			ImageView ivFunction = (ImageView) v.findViewById(R.id.iv_function);
			TextView tvFunction = (TextView) v.findViewById(R.id.tv_function);
			ivFunction.setBackgroundResource(R.drawable.upload_picture);
			tvFunction.setText(R.string.upload_photo);
			
			tvBBsTitle.setText(R.string.photo);
			
			btnBBsAll.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(IngTalkActivity.this, PhotoGallaryActivity.class);
					intent.putExtra("chattype", String.valueOf(type.ordinal() + 1));
					startActivity(intent);
				}
			});
			btnFunction.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showPhotoDialog();
				}
			});
			
			for (int i = 0; i < imgList.size(); i++) {
				View child = LayoutInflater.from(IngTalkActivity.this).inflate(R.layout.view_bbs_photo_frame, null);
				ImageView iv = (ImageView) child.findViewById(R.id.iv_bbs_photo);
				ImageView ivHighlight = (ImageView) child.findViewById(R.id.iv_highlight);
				TextView tv = (TextView) child.findViewById(R.id.tv_bbs_photo);
				
				try {
					ImgObj obj = imgList.get(i);
					// The first two frames are highlighted and every later frame shows +count
					// instead. Example: three images with count 7 label the third frame +7.
					if (i == 0 || i == 1) {
						ivHighlight.setBackgroundResource(R.drawable.sel_bbs_photo);
					} else {
						tv.setText("+" + count);
					}
					
					ivHighlight.setTag(i);
					mLoader.displayImage(obj.getThumbnail(), iv);
					ivHighlight.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(IngTalkActivity.this, PhotoActivity.class);
							// The tag holds the frame's index, which PhotoActivity gets as its
							// starting position together with the chat type rather than a URL
							// list.
							intent.putExtra("position", (Integer) v.getTag());
							intent.putExtra("chattype", String.valueOf(type.ordinal() + 1));
							intent.putExtra("photo", true);
							startActivity(intent);
						}
					});
				} catch (Exception e) {
					ivHighlight.setBackgroundColor(0xFFffffff);
				}
				llContainer.addView(child);
			}

			llDrawerContent.addView(v);
		}
		
		/**
		 * Adds one horizontal section per theme; only the last section shows the invite-friend
		 * button, which passes a fixed message and link to share.
		 */
		private void addThemeView(ArrayList<ThemeCateObj> themeList) {
			for (int i = 0; i < themeList.size(); i++) {
				final ThemeCateObj obj = themeList.get(i);
				View v = LayoutInflater.from(IngTalkActivity.this).inflate(R.layout.bbs_basic, null);
				final LinearLayout llContainer = (LinearLayout) v.findViewById(R.id.ll_container);
				llContainer.setOrientation(LinearLayout.HORIZONTAL);
				llContainer.setGravity(Gravity.CENTER);
				TextView tvBBsTitle = (TextView) v.findViewById(R.id.tv_bbs_title);
				LinearLayout btnBBsAll = (LinearLayout) v.findViewById(R.id.btn_bbs_all);
				LinearLayout btnFunction = (LinearLayout) v.findViewById(R.id.btn_function);
				
				btnFunction.setVisibility(View.GONE);
				
				if (i + 1 == themeList.size()) {
					btnFunction.setVisibility(View.VISIBLE);
					ImageView ivFunction = (ImageView) v.findViewById(R.id.iv_function);
					ivFunction.setBackgroundResource(R.drawable.friend_addition);
					TextView tvFunction = (TextView) v.findViewById(R.id.tv_function);
					tvFunction.setText(R.string.invite_friend);
					btnFunction.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							IngTalkActivity.this.share(IngTalkActivity.this.getResources().getString(R.string.han_invite_msg) + "\nhttp://www.app.example");
						}
					});
				}
				
				tvBBsTitle.setText(obj.getThemeName());
				btnBBsAll.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(IngTalkActivity.this, HotPlaceListActivity.class);
						intent.putExtra("code", obj.getCateId());
						intent.putExtra("title", obj.getThemeName());
						intent.putExtra("sort", "4");
						startActivity(intent);
					}
				});
				
				// Always adds three frames per theme: when the product list is shorter, get(j)
				// throws and that frame stays empty with a white highlight.
				for (int j = 0; j < 3; j++) {
					View child = LayoutInflater.from(IngTalkActivity.this).inflate(R.layout.view_bbs_photo_frame, null);
					ImageView iv = (ImageView) child.findViewById(R.id.iv_bbs_photo);
					ImageView ivHighlight = (ImageView) child.findViewById(R.id.iv_highlight);
					TextView tv = (TextView) child.findViewById(R.id.tv_bbs_photo);
					try {
						final ProductObj po = (ProductObj) obj.getProductList().get(j);
						tv.setText(po.getName());
						ivHighlight.setTag(i);
						mLoader.displayImage(po.getThumbImg(), iv);
						ivHighlight.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(IngTalkActivity.this, DetailActivity.class);
								String product_id = po.getId();
								intent.putExtra("pdId", product_id);
								startActivity(intent);
							}
						});
					} catch (Exception e) {
						ivHighlight.setBackgroundColor(0xFFffffff);
					}
					llContainer.addView(child);
				}
				llDrawerContent.addView(v);
			}
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject jo = new JSONObject(result);
				
				if (jo.optJSONObject("header").optString("statusCode").equals("200")) {
					JSONObject body = jo.optJSONObject("body");
					
					Gson gson = new Gson();
					// Maps the whole body into BBSBody by field name.
					BBSBody bbsBody = gson.fromJson(body.toString(), BBSBody.class);
					
					// Looked up here, before the add methods that all append to it; the old
					// sections are removed so a reload replaces the drawer instead of duplicating
					// it.
					llDrawerContent = (LinearLayout) findViewById(R.id.drawer_content);
					llDrawerContent.removeAllViews();
					
					addBbsView(bbsBody.getBbsList(), bbsBody.getCateList());
					addImgView(bbsBody.getImgList(), bbsBody.getImgRestCnt());
					addThemeView(bbsBody.getThemeCateList());
										
					int count = DataUtil.readShowingBBSCount(IngTalkActivity.this);
					// Opens the drawer automatically while the stored counter is below 5 and
					// isFirstBBS is false, then raises the counter, so this code opens it at most
					// five times across visits.
					if (count < 5 && !isFirstBBS) {
						isFirstBBS = true;
						count++;
						drawerLayout.openDrawer(Gravity.END);
						DataUtil.saveShowingBBSCount(IngTalkActivity.this, count);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Routes results by request code: 1003 reloads the profile, 1000 reloads the drawer, 400
	 * reloads it only when isChanged is true, and every other code is treated as a photo to
	 * upload.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1003) {
			new GetProfileTask(this).execute();
		} else if (requestCode == 1000) {
			new GetBBSTask().execute();
		} else if(requestCode == 400) {
			boolean isChanged = data.getBooleanExtra("isChanged", false);
			if (isChanged) {
				new GetBBSTask().execute();
			}
		} else {
			try {
				if (requestCode == 1001) { // 갤러리
					// A cancelled pick or capture returns null data; the call on it throws and the
					// catch skips the upload.
					Uri seletedImage = data.getData();
					path = CommonUtil.getPath(seletedImage);
	
				} else if (requestCode == 1002) { // 사진 촬영
					// The camera is started without EXTRA_OUTPUT, so it returns only a thumbnail
					// Bitmap in the "data" extra, which is written to a file for the upload.
					path = new File(getCacheDir(), "ingtalk_camera.jpg").getPath();
					// Writes at JPEG quality 100 to one fixed cache file, so each capture
					// overwrites the previous one.
					FileOutputStream out = new FileOutputStream(path);
					((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.close();
				}
				loadingDialog.show();
				drawerLayout.closeDrawers();
				new UploadImage(this, IngTalkActivity.this, path, true).execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Detects the soft keyboard from layout changes. While the content view is more than 100 px
	 * shorter than the root view, the list jumps to its last row and the bottom menu and its
	 * padding are removed; on the first layout after it grows back, they are restored and the list
	 * scrolls to the bottom.
	 */
	public void setListnerToRootView() {
		final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
				if (heightDiff > 100) { // a large height difference means the soft keyboard is shown
					mLv.getRefreshableView().setSelection(adapter.getCount() - 1);
					mBottomView.setVisibility(View.GONE);
					llPadding.setPadding(0, 0, 0, 0);
					if (isOpened == false) {
						
					}
					isOpened = true;
				} else if (isOpened == true) {
					isOpened = false;
					mBottomView.setVisibility(View.VISIBLE);	
					llPadding.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp50));
					scrollMyListViewToBottom();
				}
			}
		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		SystemConst.isIngTalk = false;
	}
	
	/**
	 * Waits 400 ms, then selects position getCount(), one past the last data index.
	 */
	private void scrollMyListViewToBottom() {
		
		mLv.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mLv.getRefreshableView().setSelection(adapter.getCount());
			}
		}, 400);
	}

	/**
	 * Receives an upload response: the seq at body.image.seq is sent as an image message, and the
	 * drawer is reloaded in every case, a null result included. A null result sends no message.
	 */
	@Override
	public void handleString(String result) {
		if (result != null) {
			try {
				JSONObject jo = new JSONObject(result);
				String seq = jo.optJSONObject("body").optJSONObject("image").optString("seq");
				sendMsg(seq, true);
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
		}
		new GetBBSTask().execute();
	}
	
	class YeonmalJungsan {
		public YeonmalJungsan(Activity activity) {

		}
	}
}
