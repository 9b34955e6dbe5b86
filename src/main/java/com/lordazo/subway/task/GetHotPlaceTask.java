/*
 * Fetches a page of hot places over HTTP and hands the raw response text to a HandlerStringResult
 * on the UI thread. The optional dialog stays shown from onPreExecute until after that callback.
 */
package com.lordazo.subway.task;

import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;

import com.lordazo.subway.interfaces.HandlerStringResult;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.NetworkUtil;

import java.io.IOException;

public class GetHotPlaceTask extends AsyncTask<String, Void, String>{
	private HandlerStringResult handler;
	private Dialog dialog;
	
	public GetHotPlaceTask(HandlerStringResult handler, Dialog dialog){
		this.handler = handler;
		this.dialog=dialog;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(dialog!=null){
			dialog.show();
		}
	}
	@Override
	protected String doInBackground(String... params) {
		// execute needs at least ten arguments, in this order: language, category, area, sort key,
		// lat, lng, page, device id, nation and city. Fewer arguments throw
		// ArrayIndexOutOfBoundsException here. The values are appended without URL encoding.
		String url = CommOpenAPI.HTTP+"/api/hotPlace?"+"langCd="+params[0]+"&cateId="+params[1]+"&areaId="+params[2]+"&sortKey="+params[3]+
				"&lat="+params[4]+"&lng="+params[5]+"&pageNo="+params[6]+"&deviceId="+params[7]+"&nationCd="+params[8]+"&cityCd="+params[9]+"&ver=2";
		// On IOException the empty string is returned, so the handler receives "" and never null.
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
		Log.i("zest", "왜이럼 ? "+result);
		handler.handleString(result);
		if(dialog!=null){
			dialog.dismiss();
		}
	}

}
