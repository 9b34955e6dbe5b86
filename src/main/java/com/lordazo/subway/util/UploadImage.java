/*
 * Uploads one local image with the device id in a multipart POST off the UI thread and hands the
 * flattened reply to the listener on the UI thread. Before sending, resizedFile re-encodes the
 * image into a temp JPEG beside the source, applying its EXIF rotation and optionally capping it
 * at 640 pixels, and that temp file is what is posted. The isTripImage flag set at construction
 * decides the endpoint, the part name and whether the cap applies.
 */
package com.lordazo.subway.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;

import com.lordazo.subway.interfaces.HandlerStringResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class UploadImage extends AsyncTask<Void, Void, String>{
	
	private Context context;
	private HandlerStringResult listener;
	private String PROFILE_URL = CommOpenAPI.HTTP + "/api/profile/image";
	private String INGTALK_URL = CommOpenAPI.HTTP + "/api/triptalk/image";
	private String path;
	/**
	 * When true the image goes to INGTALK_URL as imgFile and is scaled; when false it goes to
	 * PROFILE_URL as profileImgFile at its decoded size.
	 */
	private boolean isTripImage;
	
	public UploadImage(Context context, HandlerStringResult listener, String path, boolean isTripImage) {
		this.context = context;
		this.listener = listener;
		this.path = path;
		this.isTripImage = isTripImage;
	}

	@Override
	protected String doInBackground(Void... params) {
		StringBuilder sb = null;
		HttpClient httpclient = new DefaultHttpClient();
		try {
			httpclient.getParams();
			String url = PROFILE_URL;
			if (isTripImage) {
				url = INGTALK_URL;
			}
			HttpPost httppost = new HttpPost(url);
			httppost.setHeader("Constent-type", "multipart/form-data");
			MultipartEntity entity = new MultipartEntity();			

			entity.addPart("deviceId", new StringBody(CommOpenAPI.getAndroidID(context)));
			if (isTripImage) {
				// A file that cannot be decoded throws inside resizedFile, and the catch below
				// turns that into a null result.
				entity.addPart("imgFile", new FileBody(resizedFile(path, true)));
			} else {
				entity.addPart("profileImgFile", new FileBody(resizedFile(path, false)));
			}
			
			httppost.setEntity(entity);
			

			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntity = response.getEntity();
			
			sb = new StringBuilder();

			if (resEntity != null) {				
				// Line feeds are removed by splitting and joining, so the listener gets the reply
				// as one line.
				String tmpArr[] = EntityUtils.toString(resEntity).split("\n");
				for (String string : tmpArr) {
					sb.append(string);
				}
				resEntity.consumeContent();
			}			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		// sb stays null when the request failed before a response arrived
		return sb != null ? sb.toString() : null;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// No dialog is managed here; result is null when the request failed.
		listener.handleString(result);
	}
	
	/**
	 * Scales the decoded bitmap when isOriginSize is true: a width over 640 is brought to exactly
	 * 640, otherwise a height over 640 is, with the other side scaled by the same factor.
	 */
	private File resizedFile(String Url, boolean isOriginSize) {
		Bitmap bmpSrc = BitmapFactory.decodeFile(Url);
		int iWidth = 640;
		int iHeight = 640;
		float fWidth = bmpSrc.getWidth();
		float fHeight = bmpSrc.getHeight();
		if (isOriginSize) {
			if (fWidth > iWidth) {
				float mWidth;
				mWidth = (float) (fWidth / 100);
				// Example: 2000x1500 gives mWidth 20 and fScale 32, a factor of 0.32, so 640x480.
				float fScale = (float) (iWidth / mWidth);
				fWidth *= (fScale / 100);
				fHeight *= (fScale / 100);
			} else if (fHeight > iHeight) {
				float mHeight;
				mHeight = (float) (fHeight / 100);
				// Example: 600x1200 gives mHeight 12 and fScale about 53.33, so about 320x640.
				float fScale = (float) (iHeight / mHeight);
				fWidth *= (fScale / 100);
				fHeight *= (fScale / 100);
			}
		}
		// "a.png" becomes "a_temp.png", though the bytes written are JPEG. With no matching
		// extension, "_temp.jpg" is appended to the source path.
		String s = Url + "_temp.jpg";
		if (Url.contains(".png")) {
			s = Url.replace(".png", "_temp.png");
		} else if (Url.contains(".jpg")) {
			s = Url.replace(".jpg", "_temp.jpg");
		} else if (Url.contains(".jpeg")) {
			s = Url.replace(".jpeg", "_temp.jpeg");
		}
		
		OutputStream fout = null;
		boolean isSero = false;
		Bitmap rotateBitmap = null;
		int intWidth = (int) fWidth;
		int intHeight = (int) fHeight;
		try {
			Bitmap resizedBitmap = Bitmap.createScaledBitmap(bmpSrc, intWidth, intHeight, true);
			// EXIF rotations of 90, 180 and 270 degrees are applied. Any other orientation is
			// written as decoded.
			ExifInterface exif = new ExifInterface(Url);
			String orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
			// TAG_ORIENTATION holds a code, not degrees; the cases below map the codes to 90, 180
			// and 270.
			int exifDegree = orientation == null ? 0 : Integer.parseInt(orientation);
			Matrix m;
			switch (exifDegree) {
				case ExifInterface.ORIENTATION_ROTATE_90:
				case ExifInterface.ORIENTATION_ROTATE_180:
				case ExifInterface.ORIENTATION_ROTATE_270:
					isSero = true;
					m = new Matrix();
					m.postRotate(exifDegree == ExifInterface.ORIENTATION_ROTATE_90 ? 90
							: exifDegree == ExifInterface.ORIENTATION_ROTATE_180 ? 180 : 270);
					rotateBitmap = Bitmap.createBitmap(resizedBitmap, 0, 0,
							resizedBitmap.getWidth(), resizedBitmap.getHeight(),
							m, true);
					break;
			}
			
			fout = new FileOutputStream(s);
			if (isSero) {
				// rotateBitmap is set whenever isSero is true, so this branch always has a bitmap
				// to compress.
				rotateBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
			} else {
				resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
			}
			fout.flush();
			
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The path is returned even if writing threw, so the caller may attach a missing or
		// partial file.
		return new File(s);
	}
}
