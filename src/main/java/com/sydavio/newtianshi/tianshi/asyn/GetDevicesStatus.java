/*
 * Fetches the status of a user's devices through GetData.GetDevicesStatus on a background thread.
 * onPostExecute passes the array to publishProgress, and onProgressUpdate sends it to the handler
 * as ResultID.KEY_RESULR_DEVICE_ID under the key device_result. Each element is also logged at
 * verbose level.
 */
package com.sydavio.newtianshi.tianshi.asyn;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.ws.GetData;

public class GetDevicesStatus extends AsyncTask<String, String, String[]> {
	private Handler mHandler = null;

	private String userID;

	public GetDevicesStatus(Handler mHandler, String userID) {
		this.mHandler = mHandler;
		this.userID = userID;
	}

	@Override
	protected String[] doInBackground(String... params) {

		return GetData.GetDevicesStatus(userID);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected void onPostExecute(String[] result) {
		super.onPostExecute(result);
		// publishProgress queues onProgressUpdate on the main thread instead of calling it
		// directly, so the logging below runs before the handler message is sent.
		publishProgress(result);
		for (String s : result)
			Log.v("GetDevicesStatus", "-GetDevicesStatus->" + s);

	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);

		if (mHandler != null) {
			Message msg = new Message();
			msg.what = ResultID.KEY_RESULR_DEVICE_ID;
			Bundle bundle = new Bundle();
			bundle.putStringArray("device_result", values);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}
}
