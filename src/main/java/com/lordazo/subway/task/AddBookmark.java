/*
 * Sends the id given at construction to CommOpenAPI.addTipFavor on a background thread. The
 * arguments passed to execute are not read, and onPostExecute only calls the superclass.
 */
package com.lordazo.subway.task;

import android.content.Context;
import android.os.AsyncTask;

import com.lordazo.subway.util.CommOpenAPI;

public class AddBookmark extends AsyncTask<String, Void, String>{

	private Context con;
	private String pdId;
	public AddBookmark(Context con, String pdId){
		this.con = con;
		this.pdId = pdId;
	}

	@Override
	protected String doInBackground(String... params) {
		return CommOpenAPI.addTipFavor(con,pdId);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
	}

}
