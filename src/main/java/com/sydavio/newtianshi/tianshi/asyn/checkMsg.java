/*
 * Sends phoneNo and the msg string to GetData.checkMsg on a background thread behind a progress
 * dialog. onPostExecute closes the dialog and passes the string result to the Handler under
 * "checkmsg_result" with what KEY_CHECKMSG_REG_ID.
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

public class checkMsg extends AsyncTask<String, String, String> {
	private Context mContext;
	private Handler mHandler;
	/**
	 * msg holds the string sent to the service. The local Message in onPostExecute is also named
	 * msg and shadows this field inside that block.
	 */
	private String phoneNo, msg;
	private ProgressDialog pd;

	public checkMsg(Context context, Handler h, String phoneNo, String msg) {
		this.mContext = context;
		this.mHandler = h;
		this.phoneNo = phoneNo;
		this.msg = msg;
	}

	@Override
	protected String doInBackground(String... arg0) {
		return GetData.checkMsg(phoneNo, msg);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The back key can cancel the dialog, but the empty listener leaves the call running.
		pd = ProgressDialog.show(mContext, "验证数据", "正在验证验证码. . .请稍候. . .", false, true,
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
		// Dismissal errors are printed and ignored so the message below is still sent.
		try {
			pd.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = ResultID.KEY_CHECKMSG_REG_ID;
			Bundle bundle = new Bundle();
			bundle.putString("checkmsg_result", result);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

}
