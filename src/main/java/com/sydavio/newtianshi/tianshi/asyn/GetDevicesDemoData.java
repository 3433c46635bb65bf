/*
 * Loads demo device data through GetData.GetDevicesDemoData on a background thread, taking no
 * input besides the handler. On the main thread it posts the array as
 * ResultID.KEY_DEVICE_RESULT_DEMO_ID under the key device_demo_result. It then logs each element
 * at info level.
 */
package com.sydavio.newtianshi.tianshi.asyn;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.ws.GetData;

public class GetDevicesDemoData extends AsyncTask<String, String, String[]> {
	private Handler mHandler = null;

	public GetDevicesDemoData(Handler mHandler) {
		this.mHandler = mHandler;
	}

	@Override
	protected String[] doInBackground(String... params) {
		return GetData.GetDevicesDemoData();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(final String[] result) {
		super.onPostExecute(result);
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = ResultID.KEY_DEVICE_RESULT_DEMO_ID;
			Bundle bundle = new Bundle();
			bundle.putStringArray("device_demo_result", result);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}

		// Logging runs after sendMessage has queued the message but before the handler processes
		// it, since both run on the main thread.
		for (String s : result)
			Log.i("GetDevicesDemoData", "-demo->" + s);
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);

	}
}
