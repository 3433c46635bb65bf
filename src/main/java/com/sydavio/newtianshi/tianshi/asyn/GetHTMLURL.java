/*
 * Requests URL strings for one device and customer on a worker thread while a modal progress
 * dialog is shown, then posts the array to a Handler. Unlike the other tasks here, it calls super
 * last in onPreExecute and onPostExecute. AsyncTask's own versions of those methods do nothing, so
 * that order has no effect.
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

public class GetHTMLURL extends AsyncTask<String, String, String[]> {
	private Context mContext;
	private String deviceID;
	private String custid;
	private Handler mHandler;
	private ProgressDialog pd;
	/**
	 * The context is used only to build the progress dialog, which needs a window-bearing context
	 * such as an Activity.
	 */
	public GetHTMLURL(Context context, Handler handler, String deviceID,String custid) {
		mContext = context;
		mHandler = handler;
		this.custid = custid;
		this.deviceID = deviceID;
	}

	@Override
	protected String[] doInBackground(String... params) {
		return GetData.GetHTMLURL(deviceID,custid);
	}

	@Override
	protected void onPreExecute() {
		// An empty title shows the dialog with just the message. cancelable=true lets the back key
		// close it, but the empty listener does not stop the request.
		pd = ProgressDialog.show(mContext, "",
				"正在获取数据. . .请稍候. . .", false, true,
				new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
					}
				});
		pd.setIcon(R.drawable.icon48);
		pd.setCanceledOnTouchOutside(false);
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String[] result) {
		// Dismissal comes before the message is sent, so the dialog is already closing when the
		// handler runs. Any exception from dismiss is printed and delivery still happens.
		try {
			pd.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(mHandler!=null){
			Message msg = new Message();
			msg.what = ResultID.KEY_RESULT_GETHTMLURL_ID;
			Bundle bundle = new Bundle();
			bundle.putStringArray("GetHTMLURL_result", result);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

}
