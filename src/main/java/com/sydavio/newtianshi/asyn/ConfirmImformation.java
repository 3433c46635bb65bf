/*
 * Runs GetData.ConfirmImformation for one username off the main thread and delivers the returned
 * string array to the caller's handler, tagged KEY_RESULT_CONFIRMIMFORMATION_ID and stored under
 * CONFIRMIMFORMATION_RESULE_KEY.
 */
package com.sydavio.newtianshi.asyn;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.ws.GetData;

public class ConfirmImformation extends AsyncTask<Void, Void, String[]> {
	public static final String CONFIRMIMFORMATION_RESULE_KEY = "ConfirmImformation_resule";
	private Context mContext;

	private Handler mHandler;
	private String username;

	public ConfirmImformation(Context context, Handler handler, String username) {
		mContext = context;
		mHandler = handler;
		this.username = username;
	}

	@Override
	protected String[] doInBackground(Void... arg0) {
		return GetData.ConfirmImformation(username);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String[] result) {
		super.onPostExecute(result);
		// With no handler the result is dropped; the array is put into the bundle as returned, so
		// the receiver must handle a null.
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = ResultID.KEY_RESULT_CONFIRMIMFORMATION_ID;
			Bundle bundle = new Bundle();
			bundle.putStringArray(ConfirmImformation.CONFIRMIMFORMATION_RESULE_KEY, result);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}

	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}

}
