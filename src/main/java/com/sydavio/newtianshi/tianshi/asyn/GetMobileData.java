/*
 * Fetches the phone numbers authorized under one mobile on a worker thread while a modal progress
 * dialog is shown. onPreExecute opens the dialog, doInBackground calls GetData.GetMobileData, and
 * onPostExecute closes the dialog and posts the list to the handler. The dialog field is written
 * only in onPreExecute and read only in onPostExecute, so it is set before it is dismissed.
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
import com.sydavio.newtianshi.customData.PermissionsPhoneData;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.ws.GetData;

import java.io.Serializable;
import java.util.List;

public class GetMobileData extends
		AsyncTask<String, String, List<PermissionsPhoneData>> {
	private Handler mHandler;
	private String mobile;
	private Context mContext;
	private ProgressDialog pd;
	/**
	 * The Context comes first here but second in GetMyData and GetDevicesWithMobile, so callers
	 * must follow each constructor's own order.
	 */
	public GetMobileData(Context context, Handler handler, String strMobile) {
		mContext = context;
		mHandler = handler;
		mobile = strMobile;
	}

	@Override
	protected List<PermissionsPhoneData> doInBackground(
			String... params) {
		return GetData.GetMobileData(mobile);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The back key can close the dialog because cancelable is true. The empty cancel listener
		// means closing it does not cancel the task.
		pd = ProgressDialog.show(mContext, "获取数据",
				"正在获取授权手机号码数据. . .请稍候. . .", false, true,
				new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {

					}
				});
		pd.setIcon(R.drawable.icon48);
		pd.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onPostExecute(List<PermissionsPhoneData> result) {
		super.onPostExecute(result);
		// The exception is caught so that a failed dismiss, for example after the screen has been
		// destroyed, does not prevent the list from being posted.
		try {
			pd.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = ResultID.KEY_GETMOBILEDATA_RESULT_ID;
			Bundle bundle = new Bundle();
			bundle.putSerializable("getmobiledata_result", (Serializable) result);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

}
