/*
 * Passes user, password and comp to GetData.UserPointAdd on a background thread, with no dialog.
 * onPostExecute delivers the returned array to the Handler under "UserPointAdd" with what
 * KEY_RESULT_USERPOINTADD_ID.
 */
package com.sydavio.newtianshi.tianshi.asyn;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.ws.GetData;

public class UserPointAdd extends AsyncTask<String, String, String[]> {
	private String user, password, comp;
	private Handler mHandler;

	public UserPointAdd(Handler h, String user, String password, String comp) {
		this.mHandler = h;
		this.user = user;
		this.password = password;
		this.comp = comp;
	}

	@Override
	protected String[] doInBackground(String... arg0) {
		return GetData.UserPointAdd(user, password, comp);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String[] result) {
		// Here the message is sent before super.onPostExecute. sendMessage only queues it, so the
		// Handler runs after this method returns.
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = ResultID.KEY_RESULT_USERPOINTADD_ID;
			Bundle bundle = new Bundle();
			bundle.putStringArray("UserPointAdd", result);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

}
