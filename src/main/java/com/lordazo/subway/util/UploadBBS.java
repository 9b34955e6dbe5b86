/*
 * Sends a new post, a new tip or a tip modification to the server as a multipart POST with
 * attached images, off the UI thread. The caller picks the form by passing one of the three URL
 * constants. doInBackground builds the fields for that URL, turns each local image into a shrunk,
 * rotated temp JPEG beside it, posts, and flattens the reply into one string. A loading dialog is
 * shown before the work and dismissed after it, and the reply goes to the listener on the UI
 * thread.
 */
package com.lordazo.subway.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;

import com.lordazo.subway.dialog.LoadingDialog;
import com.lordazo.subway.interfaces.HandlerStringResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class UploadBBS extends AsyncTask<Void, Void, String> {

	/**
	 * Each of these is compared by equals against url to choose which form fields are added; a url
	 * matching none of them gets only the images.
	 */
	public static final String BBS_URL = CommOpenAPI.HTTP + "/api/triptalk/bbs/write";	
	public static final String TIP_URL = CommOpenAPI.HTTP + "/api/poi/tip/write";
	public static final String FIX_URL = CommOpenAPI.HTTP + "/api/poi/tip/modify";
	private Context context;
	private HandlerStringResult listener;
	/**
	 * Local paths of images to attach; every entry is decoded and re-encoded before upload, and
	 * one path that cannot be decoded aborts the whole request.
	 */
	private ArrayList<String> list;
	private String cateSeq;
	private String title;
	private String content;
	private LoadingDialog dialog;
	private String url;
	/**
	 * Sent as repeated delImages parts, read only for FIX_URL; null means none, and it must be set
	 * before execute to be seen.
	 */
	private ArrayList<String> delList;

	/**
	 * title doubles as the pdId for TIP_URL and the tipSeq for FIX_URL; cateSeq is read only for
	 * BBS_URL.
	 */
	public UploadBBS(Context context, LoadingDialog dialog, HandlerStringResult listener, ArrayList<String> list, String title, String content,
					 String cateSeq, String url) {
		this.context = context;
		this.listener = listener;
		this.list = list;
		this.content = content;
		this.cateSeq = cateSeq;
		this.dialog = dialog;
		this.title = title;
		this.url = url;
	}

	public void setDelList(ArrayList<String> delList) {
		this.delList = delList;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Runs on the UI thread before doInBackground, so the dialog is up for the whole upload.
		dialog.show();
	}
	@Override
	protected String doInBackground(Void... params) {
		StringBuilder sb = null;
		HttpClient httpclient = new DefaultHttpClient();
		try {
			httpclient.getParams();
			HttpPost httppost = new HttpPost(url);
			httppost.setHeader("Constent-type", "multipart/form-data");
			MultipartEntity entity = new MultipartEntity();

			if (url.equals(BBS_URL)) {
				entity.addPart("cateSeq", new StringBody(cateSeq));
				entity.addPart("content", new StringBody(content, Charset.forName("UTF-8")));
				entity.addPart("title", new StringBody(title, Charset.forName("UTF-8")));	
				entity.addPart("deviceId", new StringBody(CommOpenAPI.getAndroidID(context)));
				entity.addPart("nationCd", new StringBody("KOR"));
				entity.addPart("cityCd", new StringBody(DataUtil.getLocation(context)));
			} else if (url.equals(TIP_URL)) {
				entity.addPart("pdId", new StringBody(title));
				entity.addPart("content", new StringBody(content, Charset.forName("UTF-8")));
				entity.addPart("deviceId", new StringBody(CommOpenAPI.getAndroidID(context)));
			} else if (url.equals(FIX_URL)) {
				entity.addPart("tipSeq", new StringBody(title));
				entity.addPart("content", new StringBody(content, Charset.forName("UTF-8")));
				entity.addPart("deviceId", new StringBody(CommOpenAPI.getAndroidID(context)));
				if (delList != null) {
					for (int i = 0; i < delList.size(); i++) {
						// Each entry becomes its own part under the same name, so the server
						// receives a list.
						entity.addPart("delImages", new StringBody(delList.get(i)));
					}
				}
			}
			for (int i = 0; i < list.size(); i++) {
				// The temp file written next to the source is attached, not the original.
				File file = resizedFile(list.get(i), true);

				entity.addPart("images", new FileBody(file));
			}

			httppost.setEntity(entity);

			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntity = response.getEntity();
			
			sb = new StringBuilder();

			if (resEntity != null) {				
				// Splitting on line feeds and appending the pieces removes them, so a multi-line
				// reply arrives as one line.
				String tmpArr[] = EntityUtils.toString(resEntity).split("\n");
				for (String string : tmpArr) {
					sb.append(string);
				}
				resEntity.consumeContent();
			}			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success and failure alike, releasing the client's connections.
			httpclient.getConnectionManager().shutdown();
		}
		// sb stays null when the request failed before a response arrived
		return sb != null ? sb.toString() : null;
	}

	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// result may be null, so the listener must handle it.
		dialog.dismiss();
		listener.handleString(result);
	};

	/**
	 * With isOriginSize true the bitmap is scaled so a width over 640 becomes 640, or else a
	 * height over 640 becomes 640, keeping the aspect ratio; with false it keeps its decoded size.
	 */
	private File resizedFile(String Url, boolean isOriginSize) {
		// decodeFile yields null for an unreadable file, and getWidth then throws outside this
		// method's try, ending doInBackground in its catch.
		Bitmap bmpSrc = BitmapFactory.decodeFile(Url);
		int iWidth = 640;
		int iHeight = 640;
		float fWidth = bmpSrc.getWidth();
		float fHeight = bmpSrc.getHeight();
		if (isOriginSize) {
			// Example: 1280x960 gives mWidth 12.8 and fScale 50, so both sides are multiplied by
			// 0.5, giving 640x480. Only this branch runs when the width is over 640, so 1280x2560
			// becomes 640x1280.
			if (fWidth > iWidth) {
				float mWidth;
				mWidth = (float) (fWidth / 100);
				float fScale = (float) (iWidth / mWidth);
				fWidth *= (fScale / 100);
				fHeight *= (fScale / 100);
			} else if (fHeight > iHeight) {
				float mHeight;
				mHeight = (float) (fHeight / 100);
				float fScale = (float) (iHeight / mHeight);
				fWidth *= (fScale / 100);
				fHeight *= (fScale / 100);
			}
		}
		// Example: "a.jpg" becomes "a_temp.jpg". With no matching extension, "_temp.jpg" is
		// appended to the source path.
		String s = Url;
		if (Url.contains(".png")) {
			s = Url.replace(".png", "_temp.png");
		} else if (Url.contains(".jpg")) {
			s = Url.replace(".jpg", "_temp.jpg");
		} else if (Url.contains(".jpeg")) {
			s = Url.replace(".jpeg", "_temp.jpeg");
		} else {
			s = Url + "_temp.jpg";
		}
		OutputStream fout = null;
		boolean isSero = false;
		Bitmap rotateBitmap = null;
		int intWidth = (int) fWidth;
		int intHeight = (int) fHeight;
		try {
			Bitmap resizedBitmap = Bitmap.createScaledBitmap(bmpSrc, intWidth, intHeight, true);

			// EXIF is read from the source file. Rotations of 90, 180 and 270 are applied, and
			// because they happen after scaling, width and height swap in the output for 90 and 270.
			ExifInterface exif = new ExifInterface(Url);
			String orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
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
			// JPEG at quality 100 is written whatever the extension of s; a failure here is
			// printed and the path is still returned.
			if (isSero) {
				rotateBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
			} else {
				resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
			}
			fout.flush();
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new File(s);
	}
}
