package com.lordazo.subway.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.lordazo.subway.R;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Non-cancelable loading dialog whose look comes from the CustomDialog style and progress_layout.
 */
public class LoadingDialog extends Dialog {

	private Context mCtx;
	private AnimationDrawable mAniDrawable;
	private ImageView mIvProgress;
	private static WeakHashMap<Context, WeakReference<LoadingDialog>> sDialogs = new WeakHashMap<>();

	/**
	 * One dialog per screen: the same context gets the same dialog back while it is in use, so a dismiss or
	 * isShowing made through this reaches the dialog that an earlier call showed. No screen (a
	 * null context, as the route result tabs hand their repository) has none: null.
	 */
	public static LoadingDialog getLoadingDialog(Context context) {
		if (context == null) {
			return null;
		}
		WeakReference<LoadingDialog> ref = sDialogs.get(context);
		LoadingDialog dialog = ref == null ? null : ref.get();
		if (dialog == null) {
			dialog = new LoadingDialog(context);
			sDialogs.put(context, new WeakReference<>(dialog));
		}
		return dialog;
	}

	public LoadingDialog(Context context) {
		super(context, R.style.CustomDialog);//CustomDialog是在styles里配置
		this.mCtx = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progress_layout);
		// The back key cannot close it, so whoever shows it must dismiss it.
		setCancelable(false);
	}

	@Override
	public void show() {
		super.show();
	}
	
	
	private void startAnimation(){
		mAniDrawable = new AnimationDrawable();
		// Each of the five frames lasts 150 ms, so one full cycle takes 750 ms.
		final int INTEVAL = 150;
		mAniDrawable.addFrame(mCtx.getResources().getDrawable(R.drawable.loding_0), INTEVAL);
		mAniDrawable.addFrame(mCtx.getResources().getDrawable(R.drawable.loding_1), INTEVAL);
		mAniDrawable.addFrame(mCtx.getResources().getDrawable(R.drawable.loding_2), INTEVAL);
		mAniDrawable.addFrame(mCtx.getResources().getDrawable(R.drawable.loding_3), INTEVAL);
		mAniDrawable.addFrame(mCtx.getResources().getDrawable(R.drawable.loding_4), INTEVAL);
		
		mIvProgress.setImageDrawable(mAniDrawable);
		// Starting is posted to the view's queue so it runs after the drawable is attached.
		mIvProgress.post(new Runnable() {
			@Override
			public void run() {
				mAniDrawable.start();
			}
		});
	}
}
