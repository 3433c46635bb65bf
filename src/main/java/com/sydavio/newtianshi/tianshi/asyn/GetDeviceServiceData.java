/*
 * Fetches the service data for one device and customer as a string array on a worker thread, then
 * logs each element and posts the array to a Handler. No dialog is shown, and the values passed to
 * execute() play no part in the request.
 */
package com.sydavio.newtianshi.tianshi.asyn;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.ws.GetData;

public class GetDeviceServiceData extends AsyncTask<String, String, String[]> {
	private Handler mHandler;
	private String drviceID;
	private String cusID;
	public GetDeviceServiceData(Handler handler,String code,String strCusID) {
		mHandler = handler;
		drviceID = code;
		cusID = strCusID;
	}

	@Override
	protected String[] doInBackground(String... params) {
			return GetData.GetDeviceServiceData(drviceID,cusID);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String[] result) {
		super.onPostExecute(result);
		// The loop runs before the handler check, so the result array must be non-null for any
		// message to be sent. An empty array logs nothing and is still delivered.
		for (String string : result) {
			Log.i("GetDeviceServiceData", "-GetDeviceServiceData->"+string);
		}
		if(mHandler!=null){
			Message msg = new Message();
			msg.what = ResultID.KEY_GETDEVICESERVICEDATA_REG_ID;
			Bundle bundle = new Bundle();
			// The array is passed to the handler as-is, so the receiver sees the same element
			// order that GetData returned.
			bundle.putStringArray("GetDeviceServiceData_result", result);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

}
