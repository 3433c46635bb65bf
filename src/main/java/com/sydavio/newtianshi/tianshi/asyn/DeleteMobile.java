/*
 * Sends a request to delete one mobile number's authorization off the UI thread, with a modal
 * progress dialog shown for the duration. onPreExecute opens the dialog on the UI thread.
 * doInBackground calls GetData.DeleteMobile on a worker thread. onPostExecute then closes the
 * dialog and forwards the server's string reply to the handler.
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

/**
 * Deletes the authorization for the constructor's mobile. Arguments passed to execute() are
 * ignored. The reply goes to mHandler as what 114, with the mobile under "select_mobile".
 */
public class DeleteMobile extends AsyncTask<String, String, String> {
	private Context mContext;
	private String mobile;
	private Handler mHandler;
	private ProgressDialog pd;
	public DeleteMobile(Context context, Handler handler,
			String strMobile) {
		mContext = context;
		mHandler = handler;
		mobile = strMobile;
	}

	@Override
	protected String doInBackground(String... params) {
		return GetData.DeleteMobile(mobile);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Passing cancelable=true lets the back key close the dialog, but the cancel listener is
		// empty, so the request keeps running and its reply is still delivered.
		pd = ProgressDialog.show(mContext, "删除授权",
				"正在删除授权. . .请稍候. . .", false, true,
				new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {

					}
				});
		pd.setIcon(R.drawable.icon48);
		// Taps outside the dialog do not close it; only the back key or onPostExecute does.
		pd.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// If dismiss throws, for example because the owning window is already gone, the exception
		// is printed and the result is still sent.
		try {
			pd.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With a null handler the reply is discarded after the dialog closes.
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = ResultID.KEY_DELETEMOBILE_RESULT_ID;
			Bundle bundle = new Bundle();
			bundle.putString("deletemobile_result", result);
			bundle.putString("select_mobile", mobile);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

}
