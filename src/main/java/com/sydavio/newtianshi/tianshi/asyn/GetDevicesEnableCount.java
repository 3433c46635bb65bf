/*
 * Runs the web-service call on a background thread and passes the returned string, unchecked, to
 * the handler on the UI thread under the bundle key "device_enablecount_result".
 */
package com.sydavio.newtianshi.tianshi.asyn;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.ws.GetData;

/**
 * Fetches the number of devices in service. The string goes to mHandler as what 102.
 */
public class GetDevicesEnableCount extends AsyncTask<String, String, String> {
	private Handler mHandler;
	public GetDevicesEnableCount(Handler handler) {
		mHandler = handler;
	}

	@Override
	protected String doInBackground(String... params) {
		// The execute parameters are ignored.
		return GetData.GetDevicesEnableCount();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// With a null handler the result is simply dropped.
		if(mHandler!=null){
			Message msg = new Message();
			msg.what = ResultID.KEY_DEVICE_RESULT_ENABLECOUNT_ID;
			Bundle bundle = new Bundle();
			bundle.putString("device_enablecount_result", result);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}

}
