/*
 * Fetches GetData.GetDeviceOffGZTime for one device and phone number on a background thread. On
 * the main thread it prints each element and posts the array to the handler as message 109 under
 * the key device_gztime_result. The arguments passed to execute are not used.
 */
package com.sydavio.newtianshi.tianshi.asyn;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sydavio.newtianshi.ws.GetData;

public class GetDeviceOffGZTime extends AsyncTask<String, String, String[]> {
	private Handler mHandler = null;

	private String deviceID;
	private String phoneNo;

	public GetDeviceOffGZTime(Handler mHandler, String deviceID, String phoneNo) {
		this.mHandler = mHandler;
		this.deviceID = deviceID;
		this.phoneNo = phoneNo;
	}

	@Override
	protected String[] doInBackground(String... params) {
		return GetData.GetDeviceOffGZTime(deviceID, phoneNo);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String[] result) {

		super.onPostExecute(result);
		// Prints every element whether or not a handler is set, since this loop runs before the
		// handler check.
		for (String s : result) {
			System.out.println("GetDeviceOffGZTime:" + s);
		}
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = 109;
			Bundle bundle = new Bundle();
			bundle.putStringArray("device_gztime_result", result);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);

	}
}
