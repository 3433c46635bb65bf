/*
 * Sends a customer id and collection address to GetData.GetUserCollection in the background behind
 * a progress dialog. The dialog is dismissed first, and then the string result is posted to the
 * caller's handler, tagged KEY_RESULT_GETUSERCOLLECTION_ID and stored under
 * GETUSERCOLLECTION_RESULE_KEY.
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

public class GetUserCollection extends AsyncTask<Void, Void, String> {
	public static final String GETUSERCOLLECTION_RESULE_KEY = "GetUserCollection_resule";
	private Context mContext;

	private ProgressDialog pd = null;
	private Handler mHandler;
	private String custid, CollectionAddress;

	public GetUserCollection(Context context, Handler handler, String custid, String CollectionAddress) {
		mContext = context;
		mHandler = handler;
		this.custid = custid;
		this.CollectionAddress = CollectionAddress;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		return GetData.GetUserCollection(custid, CollectionAddress);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Cancelable by back but not by an outside touch; the empty cancel listener leaves the
		// request running, so the handler is still notified.
		pd = ProgressDialog.show(mContext, "", "正在更新数据. . .请稍候. . .", false, true, new DialogInterface.OnCancelListener() {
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
		// Any exception from dismiss is printed so that result delivery below always happens.
		try {
			if (null != pd)
				pd.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With no handler the result is dropped.
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = ResultID.KEY_RESULT_GETUSERCOLLECTION_ID;
			Bundle bundle = new Bundle();
			bundle.putString(GETUSERCOLLECTION_RESULE_KEY, result);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}

	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}

}
