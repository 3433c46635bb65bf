/*
 * Passes mobile, baiduPushValue and baiduUserID to GetData.InsertBaiduPush on a background thread
 * and discards the outcome. The other callbacks only call their superclass, so nothing reports
 * back to the caller.
 */
package com.sydavio.newtianshi.tianshi.asyn;

import android.os.AsyncTask;

import com.sydavio.newtianshi.ws.GetData;

public class InsertBaiduPush extends AsyncTask<Void, Void, Void> {

	public static final String KEY_RESULT_INSERTBAIDUPUSH = "InsertBaiduPush";
	private String mobile;
	private String baiduPushValue;
	private String baiduUserID;

	public InsertBaiduPush(String mobile, String baiduPushValue, String baiduUserID) {
		this.mobile = mobile;
		this.baiduPushValue = baiduPushValue;
		this.baiduUserID = baiduUserID;
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		// Prints the three values to standard output on the background thread just before the
		// call.
		System.out.println("---->" + mobile + "<>" + baiduPushValue + "<>" + baiduUserID);
		GetData.InsertBaiduPush(mobile, baiduPushValue, baiduUserID);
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
