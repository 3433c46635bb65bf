/*
 * Fetches a string array of page image entries on a worker thread, with no request inputs, and
 * posts it to a Handler. No dialog is shown; the constructor keeps only the handler.
 */
package com.sydavio.newtianshi.tianshi.asyn;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.ws.GetData;

public class GetPageImage extends AsyncTask<String, String, String[]> {
	private Handler mHandler;
	public GetPageImage(Context context, Handler handler) {
		mHandler = handler;
	}

	@Override
	protected String[] doInBackground(String... params) {
		return GetData.GetPageImage();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String[] result) {
		super.onPostExecute(result);
		// With no handler the array is dropped. Otherwise it goes to the receiver unchanged,
		// including a null result.
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = ResultID.KEY_GETPAGEIMAGE_ID;
			Bundle bundle = new Bundle();
			bundle.putStringArray("getPageImage", result);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

}
