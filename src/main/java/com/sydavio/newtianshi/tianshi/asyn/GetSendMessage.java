/*
 * Fetches a string array for a mobile number through GetData.GetSendMessage on a background thread
 * while a progress dialog is shown. Before the call, doInBackground reads the "userinfonew"
 * preferences and, when Validata.boothDate accepts the stored "getPhoneInfo" date, raises the
 * "getPhoneInfoCount" counter by one. When the work ends, onPostExecute routes the array through
 * publishProgress, so onProgressUpdate is where it is put in a Bundle under "GetSendMessage" and
 * sent to the Handler with KEY_GETSENDMESSAGE_REG_ID.
 */
package com.sydavio.newtianshi.tianshi.asyn;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.pub.Validata;
import com.sydavio.newtianshi.ws.GetData;

public class GetSendMessage extends AsyncTask<String, String, String[]> {
	private Handler mHandler = null;
	private ProgressDialog pd;
	private Context mContext;
	private String mobile;

	public GetSendMessage(Handler h, Context context, String mobile) {

		this.mContext = context;
		this.mHandler = h;
		this.mobile = mobile;
	}

	@Override
	protected String[] doInBackground(String... arg0) {
		SharedPreferences spPreferences = mContext.getSharedPreferences("userinfonew", 0);

		// The stored date falls back to "2010-01-01" when the key is absent; Validata.boothDate
		// decides whether it counts.
		boolean isNewDate = Validata.boothDate(spPreferences.getString("getPhoneInfo", "2010-01-01"));
		if (isNewDate) {
			// The counter starts at 0 when missing, so the first counted run stores 1. The commit
			// writes synchronously, and this code runs on the background thread.
			int count = spPreferences.getInt("getPhoneInfoCount", 0);

			Log.v("NewTianShi", spPreferences.getString("getPhoneInfo", "2010-01-01") + "  " + (count + 1));

			SharedPreferences.Editor editor = spPreferences.edit();
			editor.putInt("getPhoneInfoCount", count + 1);
			editor.commit();

			Log.v("NewTianShi", spPreferences.getString("getPhoneInfo", "2010-01-01") + "  "
					+ spPreferences.getInt("getPhoneInfoCount", 0));

		}
		return GetData.GetSendMessage(mobile);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog can be cancelled with the back key (the last boolean argument), but the
		// listener is empty, so cancelling only hides it and the fetch keeps running.
		pd = ProgressDialog.show(mContext, "获取数据", "正在获取短信数据. . .请稍候. . .", false, true,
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
		// publishProgress posts the array to onProgressUpdate on the main thread, and the Handler
		// message is built there.
		publishProgress(result);

		// An exception from dismiss is printed and ignored so the logging below still runs.
		try {
			pd.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

		for (String s : result) {
			Log.v("NewTianShi", "-GetSendMessage->" + s);
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = ResultID.KEY_GETSENDMESSAGE_REG_ID;
			Bundle bundle = new Bundle();
			bundle.putStringArray("GetSendMessage", values);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}

}
