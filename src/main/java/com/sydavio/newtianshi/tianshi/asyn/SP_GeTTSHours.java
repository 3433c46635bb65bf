/*
 * Fetches a string array from GetData.SP_GeTTSHours for drivaceID and cusID on a background
 * thread, with no dialog. onPostExecute delivers it on the main thread to the Handler under
 * "device_house_result" with what KEY_DEVICE_RESULT_HOUSE_ID.
 */
package com.sydavio.newtianshi.tianshi.asyn;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.ws.GetData;

public class SP_GeTTSHours extends AsyncTask<String, String, String[]> {

	private String drivaceID, cusID;
	private Handler mHandler = null;

	public SP_GeTTSHours(String drivaceID, String cusID, Handler h) {
		this.drivaceID = drivaceID;
		this.mHandler = h;
		this.cusID = cusID;
	}

	@Override
	protected String[] doInBackground(String... arg0) {
		return GetData.SP_GeTTSHours(drivaceID, cusID);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String[] result) {
		super.onPostExecute(result);
		// The message is only built when a Handler was supplied. A null array is still sent,
		// because a Bundle accepts null values.
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = ResultID.KEY_DEVICE_RESULT_HOUSE_ID;
			Bundle bundle = new Bundle();
			bundle.putStringArray("device_house_result", result);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

}
