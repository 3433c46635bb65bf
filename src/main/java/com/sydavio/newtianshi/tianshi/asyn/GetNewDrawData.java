/*
 * Fetches a NewDrawData object for one device and customer on a worker thread, logs three of its
 * time values, and posts it to a Handler without any progress UI. The constructor captures the
 * device and customer IDs, and GetData.GetNewDrawData receives them in that order.
 */
package com.sydavio.newtianshi.tianshi.asyn;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sydavio.newtianshi.customData.NewDrawData;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.ws.GetData;

public class GetNewDrawData extends AsyncTask<String, String, NewDrawData> {
	private Handler mHandler;
	private String drviceID;
	private String cusID;
	public GetNewDrawData(Handler handler, String code, String strCusID) {
		mHandler = handler;
		drviceID = code;
		cusID = strCusID;
	}

	@Override
	protected NewDrawData doInBackground(String... params) {
		return GetData.GetNewDrawData(drviceID, cusID);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(NewDrawData result) {
		super.onPostExecute(result);
		// The log line reads from result before the handler check, so the result must be non-null
		// for the message to be sent.
		Log.i("GetNewDrawData", "GZTime:"+result.getGZTime()+"<>KJTime:"+result.getKJTime()+"<>BJTime:"+result.getBJTime());
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = ResultID.KEY_GETNEWDRAWDATA_REG_ID;
			Bundle bundle = new Bundle();
			bundle.putSerializable("device_new_draw_result", result);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}
}
