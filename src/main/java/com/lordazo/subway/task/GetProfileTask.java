/*
 * Fetches the profile for this device's Android ID. On the UI thread it stores the nickname in
 * SystemConst.nickName and sets BaseActivity.hasNickname when that nickname is non-empty.
 */
package com.lordazo.subway.task;

import android.content.Context;
import android.os.AsyncTask;

import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.NetworkUtil;

import java.io.IOException;

import org.json.JSONObject;

public class GetProfileTask extends AsyncTask<Void, Void, String>{

	private Context con;
	
	public GetProfileTask(Context con){
		this.con = con;
	}

	@Override
	protected String doInBackground(Void... params) {
		String url = 
				CommOpenAPI.HTTP+"/api/profile?deviceId="+CommOpenAPI.getAndroidID(con);
		String result ="";
		try {
			result = NetworkUtil.get(url);
		} catch (IOException e) {
			
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			// Failures are caught below and only printed, leaving hasNickname unchanged. These
			// include the empty string returned after an IOException and a missing body or profile
			// object. A missing nickname key yields "", which also leaves hasNickname unchanged.
			SystemConst.nickName = new JSONObject(result).optJSONObject("body").optJSONObject("profile").optString("nickname");
			if(SystemConst.nickName!=null&&SystemConst.nickName.length()>0){
				BaseActivity.hasNickname = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
