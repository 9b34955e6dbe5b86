/*
 * Sends the device id and a new nickname to the profile nickname endpoint as a multipart POST off
 * the UI thread, then hands the reply, with its line feeds removed, to the listener on the UI
 * thread; the result is null when the request throws before a response arrives.
 */
package com.lordazo.subway.util;

import android.content.Context;
import android.os.AsyncTask;

import com.lordazo.subway.interfaces.HandlerStringResult;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.nio.charset.Charset;

public class UploadNickName extends AsyncTask<Void, Void, String>{

	private Context context;
	private HandlerStringResult listener;
	private String name;
	
	public UploadNickName(Context context, String name, HandlerStringResult listener) {
		this.context = context;
		this.name = name;
		this.listener = listener;
	}
	@Override
	protected String doInBackground(Void... params) {
		StringBuilder sb = null;
		HttpClient httpclient = new DefaultHttpClient();
		try {
			httpclient.getParams();
			HttpPost httppost = new HttpPost(CommOpenAPI.HTTP + "/api/profile/nickname");
			httppost.setHeader("Constent-type", "application/x-www-form-urlencoded");
			MultipartEntity entity = new MultipartEntity();			

			entity.addPart("deviceId", new StringBody(CommOpenAPI.getAndroidID(context)));
			// The nickname part is encoded as UTF-8 so non-ASCII names survive; the device id part
			// uses the library's default charset.
			entity.addPart("nickname", new StringBody(name, Charset.forName("UTF-8")));						
			
			httppost.setEntity(entity);
			

			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntity = response.getEntity();
			
			sb = new StringBuilder();

			if (resEntity != null) {				
				String tmpArr[] = EntityUtils.toString(resEntity).split("\n");
				for (String string : tmpArr) {
					sb.append(string);
				}
				resEntity.consumeContent();
			}			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Shuts the client down whether or not the post succeeded; each run builds its own
			// client.
			httpclient.getConnectionManager().shutdown();
		}
		// sb stays null when the request failed before a response arrived
		return sb != null ? sb.toString() : null;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Called on the UI thread; the listener must accept null.
		listener.handleString(result);
	}

}
