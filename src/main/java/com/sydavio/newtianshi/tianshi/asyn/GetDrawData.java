/*
 * Fetches chart data for one device and customer as a single BasicData object on a worker thread
 * and posts it to a Handler. No dialog is shown. The device and customer IDs captured by the
 * constructor are the only inputs to GetData.GetDrawData.
 */
package com.sydavio.newtianshi.tianshi.asyn;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sydavio.newtianshi.customData.BasicData;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.ws.GetData;

public class GetDrawData extends AsyncTask<String, String, BasicData> {
	private Handler mHandler;
	private String drviceID;
	private String cusID;
	public GetDrawData(Handler handler, String code, String strCusID) {
		mHandler = handler;
		drviceID = code;
		cusID = strCusID;
	}

	@Override
	protected BasicData doInBackground(String... params) {
		return GetData.GetDrawData(drviceID, cusID);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(BasicData result) {
		super.onPostExecute(result);
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = ResultID.KEY_DEVICE_RESULT_DRAW_ID;
			Bundle bundle = new Bundle();
			// The object is put in the bundle directly, so a null result reaches the receiver as
			// null under this key.
			bundle.putSerializable("device_draw_result", result);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}
}
