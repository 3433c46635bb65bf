/*
 * Fetches one page of device records, filtered by keyword and mobile, on a worker thread and hands
 * the list to a Handler without showing any dialog. The constructor captures all request values.
 * doInBackground logs those values and passes them to GetData.GetAllDevices. onPostExecute sends
 * the list to the handler along with the caller's refresh flag, unchanged.
 */
package com.sydavio.newtianshi.tianshi.asyn;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sydavio.newtianshi.customData.EquipmentData;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.ws.GetData;

import java.io.Serializable;
import java.util.List;

public class GetAllDevices extends AsyncTask<String, String, List<EquipmentData>> {
	private Handler mHandler = null;

	private String keyWord;
	private String mobile;
	private int pageCount;
    /**
     * Not sent to the server; it is only echoed back in the result message.
     */
    private int refreshFlag;
	public GetAllDevices(Handler handler, int count,
			String keyword, String strMobile,int flag) {
		mHandler = handler;
		pageCount = count;
		keyWord = keyword;
		mobile = strMobile;
		refreshFlag = flag;
	}

	@Override
	protected List<EquipmentData> doInBackground(String... params) {
		Log.i("GetAllDevices", "-GetAllDevices->"+pageCount+"<>"+keyWord+"<>"+mobile);
		return GetData.GetAllDevices(pageCount,keyWord,mobile);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(List<EquipmentData> result) {
		super.onPostExecute(result);
		if(mHandler!=null){
			Message msg = new Message();
			msg.what = ResultID.KEY_GETALLDEVICE_ID;
			Bundle bundle = new Bundle();
			// A null list is stored as null; the cast does not change the object.
			bundle.putSerializable("alldevice_result", (Serializable) result);
			// Receivers must read this key exactly as written, including the trailing space.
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
