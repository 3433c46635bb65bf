/*
 * Calls GetData.GetTTHoursWithTime with deviceid, BeginTime and cusID on a background thread and
 * shows a progress dialog while it runs. onPreExecute opens the dialog, doInBackground makes the
 * call, and onPostExecute closes the dialog and sends the returned array to the Handler under
 * "gettthousewithtime_result" with what set to KEY_TTHOUSEWITHTIME_RESULT_ID. The pd field is set
 * in onPreExecute and read in onPostExecute, and AsyncTask runs both on the main thread in that
 * order.
 */
package com.sydavio.newtianshi.tianshi.asyn;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.ws.GetData;

public class GetTTHoursWithTime extends AsyncTask<String, String, String[]> {
	private String deviceid, BeginTime, cusID;
	private Handler mHandler = null;
	private Context mContext;
	private ProgressDialog pd;

	public GetTTHoursWithTime(String deviceid, String BeginTime, String cusID, Context context, Handler h) {

		this.mHandler = h;
		this.mContext = context;
		this.deviceid = deviceid;
		this.cusID = cusID;
		this.BeginTime = BeginTime;
	}

	@Override
	protected String[] doInBackground(String... arg0) {
		return GetData.GetTTHoursWithTime(deviceid, BeginTime, cusID);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The back key can cancel the dialog, but the empty listener leaves the task running, and
		// its result is still delivered.
		pd = ProgressDialog.show(mContext, "获取数据", "正在获取数据. . .请稍候. . .", false, true,
				new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
					}
				});
		pd.setIcon(R.drawable.icon48);
		pd.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onPostExecute(String[] result) {
		super.onPostExecute(result);
		// Dismissal errors are printed and then ignored so the Handler message below is still
		// sent.
		try {
			pd.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = ResultID.KEY_TTHOUSEWITHTIME_RESULT_ID;
			Bundle bundle = new Bundle();
			bundle.putStringArray("gettthousewithtime_result", result);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

}
