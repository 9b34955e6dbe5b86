/*
 * Decodes the language-specific intro image through a lazily created singleton; the context passed
 * on the first call to get supplies the resources for every later decode, and contexts passed
 * afterwards are ignored.
 */
package com.lordazo.subway.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.SystemConst;

/**
 * 显示引导图片 选择哪种语言显示
 */
public class SelectImageHelper {
	
	private static SelectImageHelper instance;

	private static Context mCtx;

	public static SelectImageHelper get(Context ctx) {
		if (instance == null) {
			synchronized (SelectImageHelper.class) {
				if (instance == null) {
					instance = new SelectImageHelper();
					// Runs only once, so the first caller's context is kept for the singleton's
					// lifetime.
					mCtx = ctx;
				}
			}
		}
		return instance;
	}

	/**
	 * 得到引导图片的bitmap，按 SystemConst.language 选择
	 */
	public Bitmap getIntroBitmap() {
		Bitmap bitmap = null;
		// Values 0 to 3 each pick a drawable; any other value returns null.
		if (SystemConst.language == 0) {
			bitmap = BitmapFactory.decodeResource(mCtx.getResources(),
					R.drawable.flyleaf);
		} 
		else if(SystemConst.language == 1){
			bitmap = BitmapFactory.decodeResource(mCtx.getResources(),
					R.drawable.flyleaf_);	
		}
		else if(SystemConst.language == 2){
			bitmap = BitmapFactory.decodeResource(mCtx.getResources(),
					R.drawable.flyleaf_j);	
		}
		else if(SystemConst.language == 3){
			bitmap = BitmapFactory.decodeResource(mCtx.getResources(),
					R.drawable.flyleaf_e);
		}
		return bitmap;
	}

}
