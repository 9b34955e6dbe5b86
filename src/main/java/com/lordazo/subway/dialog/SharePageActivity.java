/*
 * Shows a share screen with a title, a description, a link and a promotional image chosen by
 * language. Tapping the share label opens a ShareSDK one-key share dialog, and the back image
 * closes the screen. onCreate reads the notif_title and imagepath extras into fields. notifTitle
 * is the title that showNotification gives the status-bar notification it posts. That notification
 * can be cleared after a delay through the Handler created in onCreate.
 */
package com.lordazo.subway.dialog;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.util.FileUtil;

public class SharePageActivity extends Activity {
	private TextView share;
	private TextView title;
	private TextView description;
	private TextView url;
	private ImageView back;
	private Handler handler;
	private String notifTitle;
	private String imagepath;
	private ImageView shareimage;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sharepage);
		handler = new Handler();
		this.notifTitle = getIntent().getStringExtra("notif_title");
		// Turns a missing extra into an empty string so the notification title is never null.
		this.notifTitle = this.notifTitle == null ? "" : this.notifTitle;
		this.imagepath = getIntent().getStringExtra("imagepath");
		share = (TextView) (findViewById(R.id.share));
		title = (TextView) (findViewById(R.id.title));
		description = (TextView) (findViewById(R.id.description));
		url = (TextView) (findViewById(R.id.url));
		back = (ImageView) (findViewById(R.id.back));
		shareimage = (ImageView) (findViewById(R.id.shareimage));
		
		title.setText(getResources().getString(R.string.share_titlebar));
		description.setText(getResources().getString(R.string.share_content));
		url.setText("http://www.subway-share.example");
		// The default image is set before the language check, so any language value outside 0 to 3
		// keeps this image.
		shareimage.setImageResource(R.drawable.sns_send_img);
		share.setText(getResources().getString(R.string.share));
		
		// pick the share image for the current language
		if(SystemConst.language == 0){
			shareimage.setImageResource(R.drawable.sns_send_img);
		} else if(SystemConst.language == 1){
			shareimage.setImageResource(R.drawable.sns_send_img_);
		} else if(SystemConst.language == 2){
			shareimage.setImageResource(R.drawable.sns_send_img_j);
		} else if(SystemConst.language == 3){
			shareimage.setImageResource(R.drawable.sns_send_img_e);
		}
		
		share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showShare();
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SharePageActivity.this.finish();
			}
		});
	}

	private void showShare() {
		// ShareSDK is initialised on every tap, just before the dialog is built. The shared image
		// comes from FileUtil's SNS image path, not from the imagepath extra.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		oks.setDialogMode();
		// title标题
		oks.setTitle("K-ing");
		// titleUrl标题的网络链接
		oks.setTitleUrl("http://www.subway-share.example/mobile/rcmpApp/content?seq=1&viewType=simp");
		// text是分享文本
		oks.setText(getResources().getString(R.string.share_content)+"\n http://www.subway-share.example");
		// imagePath是图片的本地路径
		oks.setImagePath(FileUtil.get(this).getSnsImagePath());
		oks.setUrl("http://www.subway-share.example/mobile/rcmpApp/content?seq=1&viewType=simp");
		// comment是我对这条分享的评论
		oks.setComment("K-ing");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://www.subway-share.example/mobile/rcmpApp/content?seq=1&viewType=simp");
		// 启动分享GUI
		oks.show(this);
	}

	/**
	 * Replaces this app's notifications with one showing text under the notifTitle heading, marked
	 * auto-cancel. If cancelTime is positive, for example 3000, every notification is cleared
	 * again 3000 ms later through handler. Zero or a negative value leaves it until the user
	 * dismisses it. Any exception is printed and swallowed.
	 */
	private void showNotification(final long cancelTime, String text) {
		try {
			Context app = this.getApplicationContext();
			final NotificationManager nm = (NotificationManager) app
					.getSystemService(NOTIFICATION_SERVICE);
			// Clearing first, together with the fixed id 1 below, keeps at most one notification
			// from this app on screen.
			nm.cancelAll();
			int icon = R.drawable.ic_launcher;
			String title = notifTitle;
			long when = System.currentTimeMillis();
			Notification notification = new Notification(icon, text, when);
			PendingIntent pi = PendingIntent.getActivity(app, 0, new Intent(),
					0);
			notification.setLatestEventInfo(app, title, text, pi);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			nm.notify(1, notification);

			if (cancelTime > 0) {
				handler.postDelayed(new Runnable() {
					public void run() {
						if (nm != null) {
							nm.cancelAll();
						}
					}
				}, cancelTime);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
