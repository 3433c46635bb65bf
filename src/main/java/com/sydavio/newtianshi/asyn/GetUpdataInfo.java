/*
 * Fetches update information from a fixed web service address in the background and posts the
 * resulting UpdataData to the caller's handler, tagged KEY_GETUPDATA_INFO_ID and stored as a
 * Serializable under "updata_info". No progress dialog is shown.
 */
package com.sydavio.newtianshi.asyn;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sydavio.newtianshi.customData.UpdataData;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.ws.GetData;

public class GetUpdataInfo extends AsyncTask<String, String, UpdataData> {
	private Handler mHandler;

	public GetUpdataInfo(Context context, Handler handler) {

		mHandler = handler;
	}

	@Override
	protected UpdataData doInBackground(String... params) {
		// Any parameters passed to execute are ignored; the endpoint is fixed.
		return GetData.getUpdata("http://ws.example/MobileWebservicesV2.1/Webservice.asmx");
	}

	@Override
	protected void onPostExecute(UpdataData result) {
		super.onPostExecute(result);
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = ResultID.KEY_GETUPDATA_INFO_ID;
			Bundle bundle = new Bundle();
			// The receiver must read this with the same "updata_info" key, and the value may be
			// null if GetData returns null.
			bundle.putSerializable("updata_info", result);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

}
