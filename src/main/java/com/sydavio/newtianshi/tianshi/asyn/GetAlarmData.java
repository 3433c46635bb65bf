/*
 * Fetches alarm data for one device and user on a background thread through GetData.GetAlarmData.
 * Back on the main thread, it posts the resulting string array to the given handler as message 111
 * under the key device_alarm_result. With a null handler the result is dropped, and the arguments
 * passed to execute are not used.
 */
package com.sydavio.newtianshi.tianshi.asyn;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sydavio.newtianshi.ws.GetData;

public class GetAlarmData extends AsyncTask<String, String, String[]> {
	private Handler mHandler = null;

	private String deviceID;
	private String useID;

	public GetAlarmData(Handler mHandler, String deviceID, String useID) {
		this.mHandler = mHandler;
		this.deviceID = deviceID;
		this.useID = useID;
	}

	@Override
	protected String[] doInBackground(String... params) {
		return GetData.GetAlarmData(deviceID, useID);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String[] result) {
		super.onPostExecute(result);

		if (mHandler != null) {
			Message msg = new Message();
			msg.what = 111;
			Bundle bundle = new Bundle();
			bundle.putStringArray("device_alarm_result", result);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}

	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);

	}
}
