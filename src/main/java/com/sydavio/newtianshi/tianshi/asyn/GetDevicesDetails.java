/*
 * Fetches detail fields for one device and customer as a string array on a worker thread and posts
 * them to a Handler without any progress UI. Only the device and customer IDs captured by the
 * constructor reach GetData.GetDevicesDetails; the arguments to execute() are not read.
 */
package com.sydavio.newtianshi.tianshi.asyn;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.ws.GetData;

public class GetDevicesDetails extends AsyncTask<String, String, String[]> {
	private Handler mHandler;
	private String devicesID;
	private String cusID;
	public GetDevicesDetails(Handler handler,String code, String strCusID) {
		mHandler = handler;
		devicesID = code;
		cusID = strCusID;
	}

	@Override
	protected String[] doInBackground(String... params) {
			return GetData.GetDevicesDetails(devicesID,cusID);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String[] result) {
		super.onPostExecute(result);
		// A null handler drops the result silently. A null array is still placed in the bundle,
		// and the receiver must handle it.
		if(mHandler!=null){
			Message msg = new Message();
			msg.what = ResultID.KEY_GETDEVICESDETAILS_REG_ID;
			Bundle bundle = new Bundle();
			bundle.putStringArray("getdevicesdetails_result", result);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

}
