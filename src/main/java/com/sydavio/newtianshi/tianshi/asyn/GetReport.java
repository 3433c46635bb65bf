/*
 * Runs one GetData.GetReport call off the main thread with the four strings given to the
 * constructor, then hands the returned ReportData to the caller's Handler. The constructor stores
 * the arguments, doInBackground makes the call, and onPostExecute, back on the main thread, puts
 * the result in a Bundle under "device_getreport_result" and sends a message whose what is
 * KEY_RESULT_GETREPORT_ID.
 */
package com.sydavio.newtianshi.tianshi.asyn;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sydavio.newtianshi.customData.ReportData;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.ws.GetData;

public class GetReport extends AsyncTask<String, String, ReportData> {
	private String type, reportDate, deviceid, custid;
	private Handler mHandler = null;

	public GetReport(Handler h, String type, String reportDate, String deviceid, String custid) {
		this.type = type;
		this.reportDate = reportDate;
		this.deviceid = deviceid;
		this.custid = custid;
		this.mHandler = h;
	}

	@Override
	protected ReportData doInBackground(String... arg0) {
		return GetData.GetReport(type, reportDate, deviceid, custid);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(ReportData result) {
		super.onPostExecute(result);
		// With a null Handler the report is dropped without notice.
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = ResultID.KEY_RESULT_GETREPORT_ID;
			Bundle bundle = new Bundle();
			bundle.putSerializable("device_getreport_result", result);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

}
