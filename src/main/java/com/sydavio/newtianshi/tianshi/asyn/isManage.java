/*
 * Passes a mobile number to GetData.isManager on a background thread behind a progress dialog. It
 * hands the string result to the Handler under "ismanage_result" with what KEY_ISMANAGE_RESULT_ID.
 * The dialog is opened in onPreExecute and closed in onPostExecute, both on the main thread.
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

public class isManage extends AsyncTask<String, String, String> {
	private Context mContext;
	private Handler mHandler;
	private String mobile;
	private ProgressDialog pd;

	public isManage(Context context, Handler h, String mobile) {
		this.mContext = context;
		this.mHandler = h;
		this.mobile = mobile;
	}

	@Override
	protected String doInBackground(String... arg0) {
		return GetData.isManager(mobile);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The back key can close the dialog, but the empty listener lets the request finish and
		// report anyway.
		pd = ProgressDialog.show(mContext, "获取数据", "正在获取设备列表数据. . .请稍候. . .", false, true,
				new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
					}
				});
		pd.setIcon(R.drawable.icon48);
		pd.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Exceptions from dismiss are printed and swallowed so the result is still sent.
		try {
			pd.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = ResultID.KEY_ISMANAGE_RESULT_ID;
			Bundle bundle = new Bundle();
			bundle.putString("ismanage_result", result);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

}
