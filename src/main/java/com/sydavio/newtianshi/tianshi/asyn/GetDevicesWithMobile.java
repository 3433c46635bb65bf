/*
 * Fetches the devices authorized for one mobile number on a worker thread while a modal progress
 * dialog is shown. onPreExecute opens the dialog, doInBackground calls
 * GetData.GetDevicesWithMobile with the mobile, and onPostExecute closes the dialog and posts the
 * list to the handler. The mobile and the H5 flag string ride along in the bundle, so the receiver
 * knows which number and mode the list belongs to.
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
import com.sydavio.newtianshi.customData.DaviceWithMobileData;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.ws.GetData;

import java.io.Serializable;
import java.util.List;

public class GetDevicesWithMobile extends
		AsyncTask<String, String, List<DaviceWithMobileData>> {
	private Handler mHandler = null;
	private Context mContext;
	private String mobile;
	private ProgressDialog pd;
	/**
	 * Not sent in the request; it is only returned in the result bundle.
	 */
	private String isH5;
	public GetDevicesWithMobile(Handler handler, Context context,
			String strMobile, String strH5) {
		mContext = context;
		mHandler = handler;
		mobile = strMobile;
		isH5 = strH5;
	}

	/**
	 * Public so receivers can read the bundle with the same key constants instead of repeating the
	 * strings.
	 */
	public static final String SELECT_MOBILE = "select_mobile";
	public static final String ISH5 = "isH5";
	@Override
	protected List<DaviceWithMobileData> doInBackground(
			String... params) {
		return GetData.GetDevicesWithMobile(mobile);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// cancelable=true lets the back key hide the dialog, but the empty listener leaves the
		// task running, and the result is still posted.
		pd = ProgressDialog.show(mContext, "获取数据",
				"正在获取设备授权列表数据. . .请稍候. . .", false, true,
				new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
					}
				});
		pd.setIcon(R.drawable.icon48);
		pd.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onPostExecute(List<DaviceWithMobileData> result) {
		super.onPostExecute(result);
		// A failing dismiss, for example after the activity's window has closed, is printed rather
		// than stopping the message from being sent.
		try {
			pd.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = ResultID.KEY_GETDEVICESWITHMOBILE_RESULT_ID;
			Bundle bundle = new Bundle();
			bundle.putString(SELECT_MOBILE, mobile);
			bundle.putString(ISH5, isH5);
			bundle.putSerializable("devicewithmobile_result", (Serializable) result);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

}
