/*
 * Fetches one page of main-page data in the background behind a progress dialog and posts the
 * string array to the caller's handler, tagged KEY_RESULT_GETMAINPAGEDATA_ID. pageCount selects
 * the page requested from GetData, while refreshFlag is only echoed back, letting the receiver
 * tell which kind of load produced the result.
 */
package com.sydavio.newtianshi.asyn;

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

public class GetMainPageData extends AsyncTask<Void, Void, String[]> {
	public static final String GETMAINDATA_RESULE_KEY = "getmaindata_resule";
	public static final String GETMAINDATA_RESULE_PAGECOUNT_KEY = "pagecount_resule";
	private Context mContext;
	private ProgressDialog pd = null;
	private Handler mHandler;
	private int pageCount, refreshFlag;

	public GetMainPageData(Context context, int pageCount, int refreshFlag, Handler handler) {
		mContext = context;
		mHandler = handler;
		this.pageCount = pageCount;
		this.refreshFlag = refreshFlag;
	}

	@Override
	protected String[] doInBackground(Void... arg0) {
		// Only pageCount reaches the web call; refreshFlag stays local to this task.
		return GetData.GetMainPageData(pageCount);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pd = ProgressDialog.show(mContext, "", "正在获取数据. . .请稍候. . .", false, true, new DialogInterface.OnCancelListener() {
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
		// Dismissal errors are printed and ignored so the result still reaches the handler.
		try {
			if (null != pd)
				pd.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = ResultID.KEY_RESULT_GETMAINPAGEDATA_ID;
			Bundle bundle = new Bundle();
			bundle.putStringArray(GETMAINDATA_RESULE_KEY, result);
			// The value stored under the page-count key is refreshFlag, not pageCount, so a
			// receiver reading this key gets the flag passed to the constructor.
			bundle.putInt(GETMAINDATA_RESULE_PAGECOUNT_KEY, refreshFlag);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}

	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}

}
