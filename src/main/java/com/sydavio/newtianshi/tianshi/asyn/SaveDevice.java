/*
 * Submits the JSON string given to the constructor through GetData.SaveDevice on a background
 * thread behind a progress dialog. It then returns the string result to the Handler under
 * "savedevice_result" with what KEY_SAVEDEVICE_REG_ID. onPreExecute creates the dialog before
 * onPostExecute dismisses it, and AsyncTask keeps that order on the main thread.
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

public class SaveDevice extends AsyncTask<String, String, String> {
	private Context mContext;
	private Handler mHandler;
	private String strJson;
	private ProgressDialog pd;

	public SaveDevice(Context context, Handler h, String strJson) {
		this.mContext = context;
		this.mHandler = h;
		// strJson is passed through unchanged; this class neither builds nor checks it.
		this.strJson = strJson;
	}

	@Override
	protected String doInBackground(String... arg0) {
		return GetData.SaveDevice(strJson);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Only the back key cancels the dialog, and cancelling hides it without stopping the save.
		pd = ProgressDialog.show(mContext, "保存数据", "正在保存授权数据. . .请稍候. . .", false, true,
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
		// A failed dismiss is only printed, so the result still reaches the Handler.
		try {
			pd.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = ResultID.KEY_SAVEDEVICE_REG_ID;
			Bundle bundle = new Bundle();
			bundle.putString("savedevice_result", result);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

}
