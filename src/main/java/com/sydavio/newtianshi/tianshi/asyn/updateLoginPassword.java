/*
 * Runs a login-password update off the UI thread and hands the server's reply back through a
 * Handler. onPreExecute shows a progress dialog, doInBackground calls GetData.updateLoginPassword
 * with the phone number and password given to the constructor, and onPostExecute closes the dialog
 * and posts the result string to the Handler.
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
 * 线程：修改登陆密码接口
 */
public class updateLoginPassword extends AsyncTask<String, String, String> {

	private Context mContext;
	private ProgressDialog pd;
	private Handler mHandler;
	private String phoneNo;
	private String password;

	public updateLoginPassword(Context context, Handler handler, String phoneNo,
			String password) {
		super();
		this.mContext = context;
		this.mHandler = handler;
		this.phoneNo = phoneNo;
		this.password = password;
	}

	@Override
	protected String doInBackground(String... params) {
		// Arguments passed to execute() are ignored; only the values captured by the constructor
		// are sent.
		String result = GetData.updateLoginPassword(phoneNo,
				password);

		return result;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// The fifth argument makes the dialog cancelable with the back key, but the empty listener
		// does not stop the task, so the result is still delivered.
		pd = ProgressDialog.show(mContext,
				"更新数据",
				"正在更新密码. . .请稍候. . .", false, true,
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

		try {
			// Guarded because dismiss can throw if the dialog's window has already gone, and that
			// must not stop the callback below.
			pd.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With a null handler the result is simply dropped.
		if (mHandler != null) {// 回调，将结果传给activity
			Message msg = new Message();
			msg.what = ResultID.KEY_UPDATELOGINPASSWORD_REG_ID;

			Bundle b = new Bundle();
			// The receiving activity reads the reply under this key, with msg.what identifying the
			// message.
			b.putString("editpassword_result", result);
			msg.setData(b);
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

}
