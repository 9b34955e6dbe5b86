/*
 * Calls CommOpenAPI.deleteBookmarkHotplace off the UI thread with the context and list string
 * given at construction. The task takes no execute arguments, and onPostExecute does nothing
 * beyond the superclass call.
 */
package com.lordazo.subway.task;

import android.content.Context;
import android.os.AsyncTask;

import com.lordazo.subway.util.CommOpenAPI;

public class DeleteBookmarkTask extends AsyncTask<Void, Void, String>{
	private Context con;
	private String list;
	
	public DeleteBookmarkTask(Context con, String list){
		this.con = con;
		this.list = list;
	}

	@Override
	protected String doInBackground(Void... params) {
		return CommOpenAPI.deleteBookmarkHotplace(con, list);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
	}
	
	

}
