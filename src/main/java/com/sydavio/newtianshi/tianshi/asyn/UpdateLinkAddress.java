/*
 * Sends isSelect and phone to GetData.UpdateLinkAddress on a background thread, with no dialog.
 * onPostExecute posts the returned string to the Handler on the main thread with what
 * KEY_RESULT_UPDATELINKADDRESS_ID.
 */
package com.sydavio.newtianshi.tianshi.asyn;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.ws.GetData;

public class UpdateLinkAddress extends AsyncTask<String, String, String> {
	private String isSelect, phone;
	/**
	 * This is the Bundle key for the result string. Because it is public, a receiving Handler can
	 * read the result with this constant instead of repeating the literal.
	 */
	public static final String UPDATELINKADDRESS_RESULT = "updatelinkaddress_result";
	private Handler mHandler;

	public UpdateLinkAddress(Handler h, String isSelect, String phone) {
		this.mHandler = h;
		this.isSelect = isSelect;
		this.phone = phone;
	}

	@Override
	protected String doInBackground(String... arg0) {
		return GetData.UpdateLinkAddress(isSelect, phone);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Without a Handler the result is dropped; a null string is still sent.
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = ResultID.KEY_RESULT_UPDATELINKADDRESS_ID;
			Bundle bundle = new Bundle();
			bundle.putString(UPDATELINKADDRESS_RESULT, result);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

}
