/*
 * Uploads a phone number, nickname and company through GetData.UpdateMy on a background thread
 * while a progress dialog is shown. It then returns the string result to the Handler under
 * "uploadmy_result" with what KEY_UPDATEMY_REG_ID. The constructor's nickName and company
 * arguments are kept in the fields nicheng and comp, and doInBackground passes them on in that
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

public class UpdateMy extends AsyncTask<String, String, String> {
	private String phoneNo, nicheng, comp;
	private Context mContext;
	private Handler mHandler;
	private ProgressDialog pd;

	public UpdateMy(Context context, Handler h, String phoneNo, String nickName, String company) {
		this.mContext = context;
		this.mHandler = h;
		this.phoneNo = phoneNo;
		this.nicheng = nickName;
		this.comp = company;
	}

	@Override
	protected String doInBackground(String... arg0) {
		return GetData.UpdateMy(phoneNo, nicheng, comp);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The back key can close the dialog, but the empty listener does not cancel the upload.
		pd = ProgressDialog.show(mContext, "上传资料", "正在上传我的修改资料. . .请稍候. . .", false, true,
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
		// An exception from dismiss is printed and swallowed so the Handler still gets the result.
		try {
			pd.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = ResultID.KEY_UPDATEMY_REG_ID;
			Bundle bundle = new Bundle();
			bundle.putString("uploadmy_result", result);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

}
