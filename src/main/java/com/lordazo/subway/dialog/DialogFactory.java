/*
 * Builds the app's dialogs on one stored Context: push-message prompts, notices with one or two
 * buttons, network, GPS, update and exit prompts, and a photo or video source chooser. Most
 * builders inflate the shared notice layout, fill its title and text views, hide or wire the no
 * and yes buttons, and call setContentView last. The later helpers take a finished dialog from one
 * of those builders and overwrite texts or listeners through findViewById, which only finds the
 * views once setContentView has run. The push dialogs choose a target screen from the message type
 * and from whether the app is already running, then dismiss themselves and finish the hosting
 * Activity. Callers show the returned Dialog themselves; cameraDialog shows its own.
 */
package com.lordazo.subway.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordazo.subway.PushMessageModel;
import com.lordazo.subway.R;
import com.lordazo.subway.activity.IngTalkActivity;
import com.lordazo.subway.activity.PhotoGallaryActivity;
import com.lordazo.subway.activity_web.WebViewActivity;
import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.DataUtil;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;

public class DialogFactory {
	
	/**
	 * Push message type codes, compared with equals against PushMessageModel.getType(). Any other
	 * code ends in launching the app's start screen.
	 */
	public static final String COUPON_DETAIL = "CP";
	public static final String PRODUCT_DETAIL = "CT";
	public static final String TALK_LINK = "TK";
	public static final String OUT_LINK = "OT";
	
	/**
	 * Every dialog is built on this context. The push dialogs and cameraDialog cast it to
	 * Activity, so those need an Activity here.
	 */
	private Context mCtx;
	
	public DialogFactory(Context ctx) {
		mCtx = ctx;
	}
	
	/** Opens a push's out link; a link that nothing can open is tried once more as http. */
	private void openOutLink(String link) {
		try {
			mCtx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
		} catch(Exception e) {
			mCtx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://"+link)));
		}
	}

	/**
	 * Full-screen translucent push prompt that shows the message image with rounded corners
	 * (radius 15) above its body. Yes reports the promo, routes by type and closes the host
	 * Activity; no only closes it.
	 */
	public Dialog getImagePushDialog(final PushMessageModel msg, ImageLoader loader) {
		
		final Dialog dialog = new Dialog(mCtx, android.R.style.Theme_Translucent_NoTitleBar);
		View v = LayoutInflater.from(mCtx).inflate(R.layout.dialog_imagepush, null);
		
		ImageView ivPush = (ImageView)v.findViewById(R.id.iv_push);
		DisplayImageOptions options = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(15)).build();
		loader.displayImage(msg.getImageUrl(), ivPush, options);
		
		TextView tvContent = (TextView)v.findViewById(R.id.tv_content);
		TextView btnno = (TextView)v.findViewById(R.id.btn_no);
		TextView btnyes = (TextView)v.findViewById(R.id.btn_yes);
		
		
		tvContent.setText(msg.getBody());
		
		
		btnyes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Only promo codes of two or more characters are reported, so "" and "1" are
				// skipped.
				if(msg.getPromo().length()>1) {
					CommOpenAPI.sendPushClickToServer(mCtx, msg.getPromo());
				}
				// When the app is running, the target opens directly. Product and coupon codes
				// open the detail page in WebViewActivity, with couponView=Y appended to the
				// detail URL. Talk opens IngTalkActivity.
				if(SystemConst.isAppActive) {
					if(msg.getType().equals(PRODUCT_DETAIL) || msg.getType().equals(COUPON_DETAIL)) {
						Intent intent = new Intent(mCtx, WebViewActivity.class);
						intent.putExtra("link_url", CommOpenAPI.getContentDetailUrl(mCtx, msg.getValue(), false) + "&couponView=Y");
						mCtx.startActivity(intent);
					} else if(msg.getType().equals(OUT_LINK)) {
						openOutLink(msg.getValue());
					} else if(msg.getType().equals(TALK_LINK)) {
						Intent intent = new Intent(mCtx, IngTalkActivity.class);
						mCtx.startActivity(intent);
					} else {
						Intent intent = mCtx.getPackageManager().getLaunchIntentForPackage("com.lordazo.subway");
		            	mCtx.startActivity(intent);
					}
				} else {
					// When the app is not running, it is started through its own launch intent
					// with the whole message attached under "msg". Out links still open straight
					// away.
					if(msg.getType().equals(PRODUCT_DETAIL) || msg.getType().equals(COUPON_DETAIL) || msg.getType().equals(TALK_LINK)) {
						Intent intent = mCtx.getPackageManager().getLaunchIntentForPackage("com.lordazo.subway");
		            	intent.putExtra("msg", msg);
						mCtx.startActivity(intent);
					} else if(msg.getType().equals(OUT_LINK)) {
						openOutLink(msg.getValue());
					} else {
						Intent intent = mCtx.getPackageManager().getLaunchIntentForPackage("com.lordazo.subway");
		            	mCtx.startActivity(intent);
					}
				}
				
				// Dismissing before finishing keeps the dialog window from outliving its Activity.
				// The cast requires mCtx to be an Activity.
				dialog.dismiss();
				((Activity)mCtx).finish();
			}
		});
		// No skips the report and all routing and closes the host Activity as well.
		btnno.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				((Activity)mCtx).finish();
			}
		});
		btnyes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if(msg.getPromo().length()>1) {
					CommOpenAPI.sendPushClickToServer(mCtx, msg.getPromo());
				}
				if(SystemConst.isAppActive) {
					if(msg.getType().equals(PRODUCT_DETAIL) || msg.getType().equals(COUPON_DETAIL)) {
						Intent intent = new Intent(mCtx, WebViewActivity.class);
						intent.putExtra("link_url", CommOpenAPI.getContentDetailUrl(mCtx, msg.getValue(), false) + "&couponView=Y");
						mCtx.startActivity(intent);
					} else if(msg.getType().equals(OUT_LINK)) {
						openOutLink(msg.getValue());
					} else if(msg.getType().equals(TALK_LINK)) {
						Intent intent = new Intent(mCtx, IngTalkActivity.class);
						mCtx.startActivity(intent);
					} else {
						Intent intent = mCtx.getPackageManager().getLaunchIntentForPackage("com.lordazo.subway");
		            	mCtx.startActivity(intent);
					}
				} else {
					if(msg.getType().equals(PRODUCT_DETAIL) || msg.getType().equals(COUPON_DETAIL) || msg.getType().equals(TALK_LINK)) {
						Intent intent = mCtx.getPackageManager().getLaunchIntentForPackage("com.lordazo.subway");
		            	intent.putExtra("msg", msg);
						mCtx.startActivity(intent);
					} else if(msg.getType().equals(OUT_LINK)) {
						openOutLink(msg.getValue());
					} else {
						Intent intent = mCtx.getPackageManager().getLaunchIntentForPackage("com.lordazo.subway");
		            	mCtx.startActivity(intent);
					}
				}
				
				dialog.dismiss();
				((Activity)mCtx).finish();
			}
		});
		
		
		
		dialog.setContentView(v);
		return dialog;
	}
	
	
	/**
	 * Text-only push prompt on the notice layout. Routing matches getImagePushDialog, except that
	 * a talk message launches the app without the message extra when the app is not running.
	 */
	public Dialog getPushDialog(final PushMessageModel msg) {
		
		final Dialog dialog = new Dialog(mCtx);
		// A fully transparent window background lets the layout's own shape show instead of the
		// default dialog frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000)); 
		View v = LayoutInflater.from(mCtx).inflate(R.layout.dialog_notice, null);
		
		TextView tvTitle = (TextView)v.findViewById(R.id.tv_title);
		TextView tvContent = (TextView)v.findViewById(R.id.tv_content);
		TextView btnno = (TextView)v.findViewById(R.id.btn_no);
		TextView btnyes = (TextView)v.findViewById(R.id.btn_yes);
		
		
		tvTitle.setText(R.string.notice);
		tvContent.setText(msg.getBody());
		
		
		//取消
		btnno.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				((Activity)mCtx).finish();
			}
		});
		btnyes.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(msg.getPromo().length()>1) {
					CommOpenAPI.sendPushClickToServer(mCtx, msg.getPromo());
				}
				
				Log.i("zest", msg.getType());
				
				if(SystemConst.isAppActive) {
					if(msg.getType().equals(PRODUCT_DETAIL) || msg.getType().equals(COUPON_DETAIL)) {
						Intent intent = new Intent(mCtx, WebViewActivity.class);
						intent.putExtra("link_url", CommOpenAPI.getContentDetailUrl(mCtx, msg.getValue(), false) + "&couponView=Y");
						mCtx.startActivity(intent);
					} else if(msg.getType().equals(OUT_LINK)) {
						openOutLink(msg.getValue());
					} else if(msg.getType().equals(TALK_LINK)) {
						Intent intent = new Intent(mCtx, IngTalkActivity.class);
						mCtx.startActivity(intent);
					} else {
						Intent intent = mCtx.getPackageManager().getLaunchIntentForPackage("com.lordazo.subway");
		            	mCtx.startActivity(intent);
					}
				} else {
					// TALK_LINK is not in this test, so a talk message reaches the plain launch in
					// the else branch.
					if(msg.getType().equals(PRODUCT_DETAIL) || msg.getType().equals(COUPON_DETAIL)) {
						Intent intent = mCtx.getPackageManager().getLaunchIntentForPackage("com.lordazo.subway");
		            	intent.putExtra("msg", msg);
						mCtx.startActivity(intent);
					} else if(msg.getType().equals(OUT_LINK)) {
						openOutLink(msg.getValue());
					} else {
						Intent intent = mCtx.getPackageManager().getLaunchIntentForPackage("com.lordazo.subway");
		            	mCtx.startActivity(intent);
					}
				}
				dialog.dismiss();
				((Activity)mCtx).finish();
			}
		});
		
		
		
		
		dialog.setContentView(v);
		return dialog;
	}
	
	/**
	 * One-button notice from two string resources. The no button is hidden and confirm only
	 * dismisses.
	 */
	public Dialog getNoticeDialog(int title, int content) {
		final Dialog dialog = new Dialog(mCtx);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000)); 
		View v = LayoutInflater.from(mCtx).inflate(R.layout.dialog_notice, null);
		
		TextView tvTitle = (TextView)v.findViewById(R.id.tv_title);
		TextView tvContent = (TextView)v.findViewById(R.id.tv_content);
		TextView btnno = (TextView)v.findViewById(R.id.btn_no);
		TextView btnyes = (TextView)v.findViewById(R.id.btn_yes);
		
		
		tvTitle.setText(title);
		tvContent.setText(content);
		
		btnno.setVisibility(View.GONE);
		btnyes.setText(R.string.confirm);
		
		btnyes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(v);
		return dialog;
	}
	/**
	 * Same as the int/int form, but the body is a ready string rather than a resource id.
	 */
	public Dialog getNoticeDialog(int title, String content) {
		final Dialog dialog = new Dialog(mCtx);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000)); 
		View v = LayoutInflater.from(mCtx).inflate(R.layout.dialog_notice, null);
		
		TextView tvTitle = (TextView)v.findViewById(R.id.tv_title);
		TextView tvContent = (TextView)v.findViewById(R.id.tv_content);
		TextView btnno = (TextView)v.findViewById(R.id.btn_no);
		TextView btnyes = (TextView)v.findViewById(R.id.btn_yes);
		
		
		tvTitle.setText(title);
		tvContent.setText(content);
		
		btnno.setVisibility(View.GONE);
		btnyes.setText(R.string.confirm);
		
		btnyes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(v);
		return dialog;
	}
	
	/**
	 * One-button notice with the fixed notice title. The caller's listener replaces dismissal
	 * entirely, so the listener must close the dialog itself or it stays open.
	 */
	public Dialog getNoticeDialog(int content, OnClickListener listener) {
		final Dialog dialog = new Dialog(mCtx);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000)); 
		View v = LayoutInflater.from(mCtx).inflate(R.layout.dialog_notice, null);
		
		TextView tvTitle = (TextView)v.findViewById(R.id.tv_title);
		TextView tvContent = (TextView)v.findViewById(R.id.tv_content);
		TextView btnno = (TextView)v.findViewById(R.id.btn_no);
		TextView btnyes = (TextView)v.findViewById(R.id.btn_yes);
		
		
		tvTitle.setText(R.string.notice);
		tvContent.setText(content);
		
		btnno.setVisibility(View.GONE);
		btnyes.setText(R.string.confirm);
		
		btnyes.setOnClickListener(listener);
		dialog.setContentView(v);
		return dialog;
	}
	
	/**
	 * Two-button notice where both buttons run caller listeners and neither dismisses by itself. A
	 * null listener leaves that button doing nothing.
	 */
	public Dialog getNoticeDialog(int title, int content, OnClickListener listener, OnClickListener noListener) {
		final Dialog dialog = new Dialog(mCtx);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000)); 
		View v = LayoutInflater.from(mCtx).inflate(R.layout.dialog_notice, null);
		
		TextView tvTitle = (TextView)v.findViewById(R.id.tv_title);
		TextView tvContent = (TextView)v.findViewById(R.id.tv_content);
		TextView btnno = (TextView)v.findViewById(R.id.btn_no);
		TextView btnyes = (TextView)v.findViewById(R.id.btn_yes);
		
		tvTitle.setText(title);
		tvContent.setText(content);
		
		btnno.setOnClickListener(noListener);
		btnyes.setText(R.string.confirm);
		
		btnyes.setOnClickListener(listener);
		
		
		
		dialog.setContentView(v);
		return dialog;
	}
	
	/**
	 * Two-button notice where no dismisses and confirm runs the caller's listener.
	 * getGpsSettingDialog and getAirPickUpCancelDialog pass null here and set confirm afterwards.
	 */
	public Dialog getNoticeDialog(int title, int content, OnClickListener listener) {
		final Dialog dialog = new Dialog(mCtx);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000)); 
		View v = LayoutInflater.from(mCtx).inflate(R.layout.dialog_notice, null);
		
		TextView tvTitle = (TextView)v.findViewById(R.id.tv_title);
		TextView tvContent = (TextView)v.findViewById(R.id.tv_content);
		TextView btnno = (TextView)v.findViewById(R.id.btn_no);
		TextView btnyes = (TextView)v.findViewById(R.id.btn_yes);
		
		
		tvTitle.setText(title);
		tvContent.setText(content);
		
		btnno.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnyes.setText(R.string.confirm);
		
		btnyes.setOnClickListener(listener);
		
		
		
		dialog.setContentView(v);
		return dialog;
	}
	
	/**
	 * Offered when there is no connection. Confirm opens the settings, dismisses, and finishes act
	 * if one was given; no only dismisses.
	 */
	public Dialog getNetWorkDialog(final Activity act) {
		final Dialog dialog = new Dialog(mCtx);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000)); 
		View v = LayoutInflater.from(mCtx).inflate(R.layout.dialog_notice, null);
		
		TextView tvTitle = (TextView)v.findViewById(R.id.tv_title);
		TextView tvContent = (TextView)v.findViewById(R.id.tv_content);
		TextView btnno = (TextView)v.findViewById(R.id.btn_no);
		TextView btnyes = (TextView)v.findViewById(R.id.btn_yes);
		
		
		tvTitle.setText(R.string.notice);
		tvContent.setText(R.string.net_connect);
		
		btnno.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnyes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_SETTINGS opens the top settings screen, not a particular network page.
				Intent intent = new Intent(Settings.ACTION_SETTINGS);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				mCtx.startActivity(intent);
				
				dialog.dismiss();
				if(act != null) {
					act.finish();
				}
			}
		});
		
		
		dialog.setContentView(v);
		return dialog;
	}
	
	/**
	 * Exit dialog with a rating step. No runs the caller's listener, and yes counts the tap and
	 * sends the user toward an app store.
	 */
	public Dialog getFinishDialog(OnClickListener noListener) {
		final Dialog dialog = new Dialog(mCtx);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		
		View v = LayoutInflater.from(mCtx).inflate(R.layout.dialog_finish, null);
		
		final TextView tvContent = (TextView)v.findViewById(R.id.tv_content);
		final LinearLayout llMarketChoice = (LinearLayout)v.findViewById(R.id.ll_market_choice);
		
		// Ten store icons from the finish layout. Each opens the URI held in its own tag, read as
		// a string, so each tag has to hold a URI string.
		int[] ids = {
				R.id.iv01, R.id.iv02, R.id.iv03, R.id.iv04, R.id.iv05, R.id.iv06, R.id.iv07, R.id.iv08,R.id.iv09,R.id.iv10
		};
		for(int id:ids) {
			View iv = (View)v.findViewById(id);
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(String.valueOf(v.getTag())));
					mCtx.startActivity(intent);
				}
			});
		}
		
		
		TextView btnno = (TextView)v.findViewById(R.id.btn_no);
		TextView btnyes = (TextView)v.findViewById(R.id.btn_yes);
		
		btnno.setOnClickListener(noListener);
		
		btnyes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The stored click count rises by one on every tap of yes, before either branch
				// runs.
				int count = DataUtil.getClickCount(mCtx);
				count++;
				DataUtil.saveClickCount(mCtx, count);
				
				// Language 0 swaps the text for a prompt to pick a market and reveals the icon
				// row. Any other language opens this package's Play Store page. The dialog stays
				// open in both cases.
				if(SystemConst.language == 0) {
					tvContent.setText("请选择APP市场");
					llMarketChoice.setVisibility(View.VISIBLE);
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+mCtx.getPackageName()));
					mCtx.startActivity(intent);
				}
			}
		});
		
		dialog.setContentView(v);
		return dialog;
	}

	/**
	 * One-button notice like getNoticeDialog(int, String): "confirm" only dismisses.
	 */
	public Dialog getNoticeOkDialog(int title, String content) {
		return getNoticeDialog(title, content);
	}

	/**
	 * Resource form of the same one-button notice; confirm only dismisses.
	 */
	public Dialog getNoticeOkDialog(int title, int content) {
		return getNoticeDialog(title, content);
	}

	/**
	 * Notices without a title: the one-argument form only dismisses; with a listener, "no"
	 * dismisses and "confirm" runs the listener, which closes the dialog itself.
	 */
	public Dialog getNoticeDialog_Notitle(int content) {
		// The fixed notice title is set by the builder and then hidden with GONE, so it takes no
		// space in the layout.
		Dialog dialog = getNoticeDialog(R.string.notice, content);
		dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
		return dialog;
	}

	public Dialog getNoticeDialog_Notitle(int content, OnClickListener listener) {
		// The three-argument builder keeps no as a plain dismiss.
		Dialog dialog = getNoticeDialog(R.string.notice, content, listener);
		dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
		return dialog;
	}

	/**
	 * A web page's alert text with one button running the caller's listener.
	 */
	public Dialog getAlertDialog(String content, OnClickListener listener) {
		// The resource passed as content is overwritten at once by the given string, and the title
		// stays the notice title.
		Dialog dialog = getNoticeDialog(R.string.notice, listener);
		((TextView)dialog.findViewById(R.id.tv_content)).setText(content);
		return dialog;
	}

	/**
	 * Notice whose two buttons carry the given labels. Neither button dismisses here, so each
	 * listener closes the dialog itself.
	 */
	public Dialog getNoticeDialog(int title, int content, int yesText, int noText, OnClickListener listener, OnClickListener noListener) {
		// The labels are set after the base builder runs, because that builder has already
		// labelled yes as confirm.
		Dialog dialog = getNoticeDialog(title, content, listener, noListener);
		((TextView)dialog.findViewById(R.id.btn_yes)).setText(yesText);
		((TextView)dialog.findViewById(R.id.btn_no)).setText(noText);
		return dialog;
	}

	/**
	 * Update notice with the server's title and text. Both listeners close the dialog themselves.
	 */
	public Dialog getAppUpdateDialog(String title, String content, OnClickListener listener, OnClickListener noListener) {
		// Both resource texts from the base builder are overwritten right away by the given title
		// and content.
		Dialog dialog = getNoticeDialog(R.string.notice, R.string.app_update, listener, noListener);
		((TextView)dialog.findViewById(R.id.tv_title)).setText(title);
		((TextView)dialog.findViewById(R.id.tv_content)).setText(content);
		return dialog;
	}

	/**
	 * Cancel question for a pickup booking: the pickup date above the description. "No" only
	 * dismisses; "confirm" dismisses and then runs the caller's listener.
	 */
	public Dialog getAirPickUpCancelDialog(int title, String date, int description, final OnClickListener listener) {
		// The null confirm listener is replaced below. The content becomes the date, a newline,
		// then the description resource's text.
		final Dialog dialog = getNoticeDialog(title, R.string.app_update, null);
		((TextView)dialog.findViewById(R.id.tv_content)).setText(date + "\n" + mCtx.getString(description));
		dialog.findViewById(R.id.btn_yes).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The listener must be non-null because it is called without a check, after the
				// dialog is already dismissed.
				listener.onClick(v);
			}
		});
		return dialog;
	}

	/**
	 * One-button result notice. The caller's listener replaces dismissal.
	 */
	public Dialog getFeedBackDialog(int title, int content, OnClickListener listener) {
		// The content-only builder sets the notice title, which is then overwritten with the given
		// one.
		Dialog dialog = getNoticeDialog(content, listener);
		((TextView)dialog.findViewById(R.id.tv_title)).setText(title);
		return dialog;
	}

	/**
	 * Offers the location settings when GPS is off. "No" only dismisses.
	 */
	public Dialog getGpsSettingDialog(int title, int content) {
		// The null confirm listener is replaced below, and no keeps the builder's plain dismissal.
		final Dialog dialog = getNoticeDialog(title, content, null);
		dialog.findViewById(R.id.btn_yes).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the location source settings page, then dismisses, so returning from
				// settings does not show the dialog again.
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				mCtx.startActivity(intent);
				dialog.dismiss();
			}
		});
		return dialog;
	}

	/**
	 * Story source chooser over an Activity: item 0 picks photos in the app's gallery (request
	 * 1001), item 1 takes a photo (request 1002), item 2 picks one video (request 5867). From N on
	 * the photo is written to a file whose path is kept in PreferenceUtil; before N it comes back
	 * as the "data" bitmap.
	 */
	public void cameraDialog() {
		// mCtx must be an Activity, because each pick returns to that Activity's onActivityResult
		// under its request code.
		final Activity act = (Activity)mCtx;
		AlertDialog.Builder builder = new AlertDialog.Builder(act, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle(R.string.getting_photo);
		// Passing -1 preselects no item, so the first tap chooses, and the dialog closes right
		// after it.
		builder.setSingleChoiceItems(R.array.story_choices, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					Intent intent = new Intent(act, PhotoGallaryActivity.class);
					intent.putExtra("mode", PhotoGallaryActivity.SELECT);
					act.startActivityForResult(intent, 1001);
				} else if (which == 2) {
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("video/*");
					act.startActivityForResult(intent, 5867);
				} else if (which == 1) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						File f = new File(act.getExternalFilesDir(null), "story_photo.jpg");
						PreferenceUtil.setPhotoUrlString(f.getAbsolutePath());
						intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(act, "com.lordazo.subway.provider", f));
					}
					act.startActivityForResult(intent, 1002);
				}
				// Dismisses for every choice, including an index other than 0 to 2, which starts
				// nothing.
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
