/*
 * Sends userID, userAction and deviceID to GetData.InsertAtion on a background thread and ignores
 * any result. No Handler or callback is involved, so the caller gets no notice when the call
 * finishes.
 */
package com.sydavio.newtianshi.tianshi.asyn;

import android.os.AsyncTask;
import android.util.Log;

import com.sydavio.newtianshi.ws.GetData;

public class InsertAtion extends AsyncTask<Void, Void, Void> {

	private String userID, userAction, deviceID;

	public InsertAtion(String userID, String userAction, String deviceID) {
		this.userID = userID;
		this.userAction = userAction;
		this.deviceID = deviceID;
		// Logs the three arguments at error level when the task object is built, before execute is
		// called.
		Log.e("Login", "InsertAtion->userID:" + userID + "\n<userAction>" + userAction + "\n<deviceID:>"
				+ deviceID);
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		GetData.InsertAtion(userID, userAction, deviceID);
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}

}
