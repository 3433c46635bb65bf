/*
 * Fetches profile fields for one mobile number as a string array on a worker thread, with a modal
 * progress dialog shown until the reply arrives. The dialog is opened in onPreExecute and closed
 * in onPostExecute before the array is posted to the handler. The mobile passed to the constructor
 * is the only request input.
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

public class GetMyData extends AsyncTask<String, String, String[]> {
	private Handler mHandler;
	private String mobile;
	private Context mContext;
	private ProgressDialog pd;
	public GetMyData(Handler handler, Context context, String strMobile) {
		mContext = context;
		mHandler = handler;
		mobile = strMobile;
	}

	@Override
	protected String[] doInBackground(String... params) {
		return GetData.GetMyData(mobile);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// cancelable=true lets the user hide the dialog with the back key. The empty listener
		// leaves the request running, so the result still arrives.
		pd = ProgressDialog.show(mContext, "获取数据",
				"正在获取我的数据资料. . .请稍候. . .", false, true,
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
		// Dismissal is wrapped so that an exception, for example once the activity's window has
		// gone, is printed and the handler still gets the data.
		try {
			pd.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = ResultID.KEY_GETMYDATA_REG_ID;
			Bundle bundle = new Bundle();
			bundle.putStringArray("getmydata_result", result);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

}
