/*
 * Fetches one page of device status records for a user and keyword on a worker thread and posts
 * the list to a Handler. The constructor stores the user ID, keyword and page count, which
 * doInBackground passes in that order to GetData.GetDevicesStatusNew. onPostExecute returns the
 * caller's refresh flag unchanged next to the list.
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

public class GetDevicesStatusNew extends
		AsyncTask<String, String, List<EquipmentData>> {
	private Handler mHandler = null;
	/**
	 * 页数
	 */
	private int pageCount;
	/**
	 * 关键字
	 */
	private String keyWord;

	private int refreshFlag;
	private String userID;

	/**
	 * The argument order here (user, keyword, count) differs from the order in GetAllDevices, so
	 * callers must match this signature.
	 */
	public GetDevicesStatusNew(Handler handler, String strUserID,
			String strKeyword, int count, int flag) {
		mHandler = handler;
		userID = strUserID;
		keyWord = strKeyword;
		pageCount = count;
		refreshFlag = flag;
	}

	@Override
	protected List<EquipmentData> doInBackground(String... params) {
		return GetData.GetDevicesStatusNew(userID, keyWord, pageCount);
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
			msg.what = ResultID.KEY_RESULR_DEVICE_ID;
			Bundle bundle = new Bundle();
			bundle.putSerializable("device_result", (Serializable) result);
			// The key includes a trailing space, and receivers must use that exact string.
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
