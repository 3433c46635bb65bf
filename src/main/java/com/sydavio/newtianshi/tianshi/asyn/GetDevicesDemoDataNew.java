/*
 * Fetches one page of demo device records for a keyword on a worker thread and posts the list to a
 * Handler. The page number and keyword go to GetData.GetDevicesDemoDataNew. The refresh flag skips
 * the request entirely and is returned beside the list, so the receiver can match the reply to the
 * call that started it.
 */
package com.sydavio.newtianshi.tianshi.asyn;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sydavio.newtianshi.customData.EquipmentData;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.ws.GetData;

import java.io.Serializable;
import java.util.List;

public class GetDevicesDemoDataNew extends
		AsyncTask<String, String, List<EquipmentData>> {
	private Handler mHandler = null;

	/**
	 * 页数
	 */
	private int InPage;
	/**
	 * 关键字
	 */
	private String keyWord;
	/**
	 * Echoed back unchanged in the result bundle; it does not affect the query.
	 */
	private int refreshFlag;
	public GetDevicesDemoDataNew(Handler handler, int page,
			String strKeyword, int flag) {
		mHandler = handler;
		InPage = page;
		keyWord = strKeyword;
		refreshFlag = flag;
	}

	@Override
	protected List<EquipmentData> doInBackground(String... params) {
		return GetData.GetDevicesDemoDataNew(InPage, keyWord);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(List<EquipmentData> result) {
		super.onPostExecute(result);
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = ResultID.KEY_DEVICE_RESULT_DEMONEW_ID;
			Bundle bundle = new Bundle();
			// A null list from GetData is delivered as a null entry under this key.
			bundle.putSerializable("device_demonew_result", (Serializable) result);
			// The key ends in a space, and readers must use the identical string to get the flag
			// back.
			bundle.putInt("refresh_flag ", refreshFlag);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

}
