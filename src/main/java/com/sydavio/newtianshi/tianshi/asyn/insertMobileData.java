/*
 * Submits username, custid, companyname, PhoneNo and noto through GetData.insertMobileData on a
 * background thread while a progress dialog is shown. It then returns the string result to the
 * Handler under "insertMobile_result" with what KEY_INSERTMOBILE_RESULT_ID. The constructor takes
 * username before custid, and doInBackground passes them to GetData in that same order, while the
 * constructor's log line prints custid first.
 */
package com.sydavio.newtianshi.tianshi.asyn;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.ws.GetData;

public class insertMobileData extends AsyncTask<String, String, String> {
	private String custid, username, companyname, PhoneNo, noto;
	private Context mContext;
	private Handler mHandler;
	private ProgressDialog pd;

	public insertMobileData(Context context, Handler h, String username, String custid, String companyname,
			String PhoneNo, String noto) {
		this.mContext = context;
		this.mHandler = h;
		this.custid = custid;
		this.username = username;
		this.companyname = companyname;
		this.PhoneNo = PhoneNo;
		this.noto = noto;
		// Logs all five values at error level as soon as the task is built, before execute is
		// called.
		Log.e("NewTainShi", "cusID:" + custid + "<>userName:" + username + "<>companyname:" + companyname
				+ "<>PhoneNo:" + PhoneNo + "<>noto:" + noto);
	}

	@Override
	protected String doInBackground(String... arg0) {
		return GetData.insertMobileData(username, custid, companyname, PhoneNo, noto);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Only the back key closes the dialog; the empty listener does not stop the insert.
		pd = ProgressDialog.show(mContext, "新增号码", "正在添加新增号码数据. . .请稍候. . .", false, true,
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
		// A failed dismiss is printed and then ignored, so the Handler below still receives the
		// result.
		try {
			pd.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = ResultID.KEY_INSERTMOBILE_RESULT_ID;
			Bundle bundle = new Bundle();
			bundle.putString("insertMobile_result", result);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

}
