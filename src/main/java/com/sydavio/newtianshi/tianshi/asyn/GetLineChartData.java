/*
 * Fetches line-chart points for a device and customer on a worker thread and posts the list to a
 * Handler. The type and draw date select which series to fetch. All four values are captured in
 * the constructor and passed in the same order to GetData.GetLineChartData, and the arguments to
 * execute() are ignored.
 */
package com.sydavio.newtianshi.tianshi.asyn;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sydavio.newtianshi.customData.LineChartData;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.ws.GetData;

import java.io.Serializable;
import java.util.List;

public class GetLineChartData extends
		AsyncTask<String, String, List<LineChartData>> {

	private String type;
	private String drawDate;
	private String deviceid;
	private String custid;
	private Handler mHandler = null;

	/**
	 * Parameter order is handler, type, date, device, customer. The three trailing strings share a
	 * type, so swapping them compiles but sends the wrong query.
	 */
	public GetLineChartData(Handler handler, String strtype,
			String strdrawDate, String strdeviceid, String strcustid) {
		this.type = strtype;
		this.drawDate = strdrawDate;
		this.deviceid = strdeviceid;
		this.custid = strcustid;
		mHandler = handler;
	}

	@Override
	protected List<LineChartData> doInBackground(String... params) {
		return GetData.GetLineChartData(type, drawDate, deviceid, custid);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(List<LineChartData> result) {
		super.onPostExecute(result);
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = ResultID.KEY_DEVICE_RESULT_LINECHART_ID;
			Bundle bundle = new Bundle();
			// A null list from GetData is delivered as null under this key rather than being
			// replaced with an empty list.
			bundle.putSerializable("device_linechart_result", (Serializable) result);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

}
