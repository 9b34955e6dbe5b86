/*
 * Shows a database-update dialog and drives the download of the database file through DBUpdater.
 * showDialog builds the content view with createAppDialogView and the window with createDialog.
 * Pressing OK configures and starts the download, whose callbacks switch the dialog into progress
 * mode and close it on finish, error or cancel. The dialog, its views and the context are kept in
 * fields of the single enum instance, so each new dialog replaces the previous one's state.
 * hideOtherWidget relies on createAppDialogView having run first.
 */
package com.lordazo.subway.updater;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.updater.callback.UpdateCallback;
import com.lordazo.subway.updater.http.OkHttpManager;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.view.activity.DialogActivity;
import com.lordazo.subway.view.activity.TabActivity;
import com.lordazo.subway.view.activity.main.MainActivity;
import com.lordazo.subway.view.activity.route.RouteDetailActivity;

import java.io.File;

public enum DBUpdateDialog {
	/**
	 * The only constant, so every caller shares the same dialog state.
	 */
	getInstance;

	/**
	 * Used both as the download target name and as the file that errorDeleteDB removes.
	 */
	static final String DOWNLOADFILENAME = "seoulsubway.db";
	private Dialog mDialog;
	private String mTag;
	private ProgressBar progressBar;
	/**
	 * Saved by createAppDialogView and read later by hideOtherWidget to load string resources.
	 */
	Context context;

	TextView tvDialogTitle, tvDialogContent;
	Button btnDialogCancel, btnDialogOK;
	LinearLayout lin_bottom, lin_top, lin_background;
	View lin_bottom_view;
	View lin_bottom_view_v;

	DBUpdater mDBUpdater;

	/**
	 * Inflates the dialog layout and binds the view fields. OK runs the given listener. Cancel
	 * finishes the current tab activity unless it is MainActivity or RouteDetailActivity, then
	 * dismisses the dialog. showCancel hides or shows both the cancel button and its divider.
	 */
	public View createAppDialogView(@NonNull Context context, String content, View.OnClickListener onCheckButton, boolean showCancel) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_dbupdate, null);

		lin_top = (LinearLayout) view.findViewById(R.id.lin_top);
		lin_bottom = (LinearLayout) view.findViewById(R.id.lin_bottom);
		lin_background = (LinearLayout)view.findViewById(R.id.lin_background);
		lin_bottom_view = (View)view.findViewById(R.id.view_update_line);
		lin_bottom_view_v = (View)view.findViewById(R.id.view_update_line_v);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		progressBar.setMax(100);
		tvDialogContent = (TextView) view.findViewById(R.id.tvDialogContent);
		tvDialogContent.setText(content);

		btnDialogCancel = (Button) view.findViewById(R.id.btnDialogCancel);
		btnDialogCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Compares simple class names, and TabActivity.mCurrentActivity must be non-null
				// here.
				if (!TabActivity.mCurrentActivity.getClass().getSimpleName().equals(MainActivity.class.getSimpleName()) &&
						!TabActivity.mCurrentActivity.getClass().getSimpleName().equals(RouteDetailActivity.class.getSimpleName())) {
					TabActivity.mCurrentActivity.finish();
				}
				dismissDialog();
			}
		});
		btnDialogCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
		lin_bottom_view_v.setVisibility(showCancel ? View.VISIBLE : View.GONE);
		btnDialogOK = (Button) view.findViewById(R.id.btnDialogOK);
		btnDialogOK.setOnClickListener(onCheckButton);

		return view;
	}

	/**
	 * Dismisses the fragment with the stored tag and then clears it; a null tag does nothing.
	 */
	public void dismissDialogFragment(FragmentManager fm) {
		dismissDialogFragment(fm, mTag);
		mTag = null;
	}

	/**
	 * A tag that matches no fragment gives null, which the next overload ignores.
	 */
	public void dismissDialogFragment(FragmentManager fm, String tag) {
		if (tag != null) {
			DialogFragment f = (DialogFragment) fm.findFragmentByTag(tag);
			dismissDialogFragment(f);
		}
	}

	public void dismissDialogFragment(DialogFragment f) {
		if (f != null) {
			f.dismiss();
		}
	}

	/**
	 * Turns the prompt into a progress view by showing the bar and replacing the text. setHeight
	 * is in pixels and setTextSize in sp. INVISIBLE hides the buttons but keeps their layout
	 * space.
	 */
	public void hideOtherWidget() {
		progressBar.setVisibility(View.VISIBLE);
		tvDialogContent.setText(context.getString(R.string.db_update_dialog_info1));
		tvDialogContent.setHeight(223);
		tvDialogContent.setTextColor(Color.parseColor("#1c86e8"));
		tvDialogContent.setTextSize(21.0f);
		lin_bottom_view.setVisibility(View.INVISIBLE);
		lin_bottom.setVisibility(View.INVISIBLE);
	}

	public void showDialog(@NonNull Context context, String content, final String url, final String versionCode, boolean showCancel) {
		// Any dialog already open is closed first, so only one is held in mDialog.
		dismissDialog();
		PreferenceUtil.getDBVersion();
		mDialog = createDialog(context, createAppDialogView(context, content, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UpdateConfig config = new UpdateConfig();
				config.setUrl(url);
				config.setReDownload(true);
				config.setVersionCode(versionCode);
				config.setFilename(DOWNLOADFILENAME);
				config.setShowNotification(false);
				config.setShowPercentage(true);
				mDBUpdater = new DBUpdater(context, config).setHttpManager(OkHttpManager
						.getInstance()).setUpdateCallback(new UpdateCallback() {
					@Override
					public void onStart(String key) {
						progressBar.setProgress(0);
						progressBar.setVisibility(View.VISIBLE);
						hideOtherWidget();
					}

					@Override
					public void onProgress(long progress, long total, boolean isChange) {
						if (isChange) {
							// Float math avoids long division, which would give 0 until
							// completion; for example, progress 512 of total 2048 gives 0.25 × 100
							// = 25.
							int rate = Math.round(progress * 1.0f / total * 100);
							progressBar.setProgress(rate);
						}
					}

					@Override
					public void onFinish(File file) {
						if (TabActivity.mCurrentActivity != null) {
							Intent i = new Intent(TabActivity.mCurrentActivity, TabActivity.mCurrentActivity.getClass());
							// With SINGLE_TOP, an instance already on top receives onNewIntent
							// instead of a second copy being created.
							i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							TabActivity.mCurrentActivity.startActivity(i);
						}
						PreferenceUtil.setMustDownload(false);
						progressBar.setVisibility(View.INVISIBLE);
						dismissDialog();
					}

					@Override
					public void onError(Exception e) {
						progressBar.setVisibility(View.INVISIBLE);
						// Deletes the partly downloaded file and closes the dialog. After 500 ms,
						// the failure message is shown through the current tab screen.
						errorDeleteDB(context);
						dismissDialog();
						// new Handler() binds to the calling thread's Looper. runOnUiThread then
						// makes sure the activity is started on the UI thread.
						new Handler().postDelayed(new Runnable() {
							public void run() {
								TabActivity.mCurrentActivity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Intent i = new Intent(TabActivity.mCurrentActivity, DialogActivity.class);
										i.putExtra("MESSAGE", TabActivity.mCurrentActivity.getString(R.string.voc_upload_fail_desc));
										TabActivity.mCurrentActivity.startActivity(i);
									}
								});
							}
						}, 500);
					}

					@Override
					public void onCancel() {
						progressBar.setVisibility(View.INVISIBLE);
						dismissDialog();
					}

					@Override
					public void onDownloading(boolean isDownloading) {
					}
				});
				mDBUpdater.start();
			}
		}, showCancel), R.style.app_dialog, showCancel);
		// Not cancelable, so the back key is handled only by the key listener set in createDialog.
		mDialog.setCancelable(false);
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
		// Showing is skipped when the current tab activity is finishing, since its window may
		// already be going away.
		if (!TabActivity.mCurrentActivity.isFinishing()) {
			mDialog.show();
		}
	}

	/**
	 * Sets the window width to a fraction of the screen width; for example, 1080 px × 0.85 = 918
	 * px.
	 */
	private void setDialogWindow(Context context, Dialog dialog, float widthRatio) {
		WindowManager.LayoutParams lp;
		Window window = dialog.getWindow();
		lp = window.getAttributes();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		lp.width = (int) (metrics.widthPixels * widthRatio);
		window.setAttributes(lp);
	}

	public Dialog createDialog(final Context context, View view, @StyleRes int style, final boolean isCancel) {
		Dialog dialog = new Dialog(context, style);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		// The back key is always consumed but closes the dialog only when isCancel is true; other
		// keys pass through.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (isCancel) {
						dismissDialog();
					}
					return true;
				}
				return false;
			}
		});
		setDialogWindow(context, dialog, 0.85f);
		return dialog;
	}

	public Dialog getDialog() {
		return mDialog;
	}

	/**
	 * Nulling the field makes repeated calls no-ops.
	 */
	public void dismissDialog() {
		dismissDialog(mDialog);
		mDialog = null;
	}

	public void dismissDialog(Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public static NetworkInfo.State getNetworkState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() != null)
			return cm.getActiveNetworkInfo().getState();
		else
			return null;
	}

	/**
	 * Removes the downloaded database file from the app's external files directory if it exists;
	 * any exception is only logged.
	 */
	public static void errorDeleteDB(Context context) {
		try {
			File fSMS = new File(Utils.getExternalFilesDir(context), DOWNLOADFILENAME);
			if (fSMS.exists()) {
				fSMS = new File(Utils.getExternalFilesDir(context), DOWNLOADFILENAME);
				fSMS.delete();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
