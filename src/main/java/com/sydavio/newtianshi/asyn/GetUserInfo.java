/*
 * Logs a user in by calling GetData.GetDataSet with a user name and password in the background and
 * posts the returned UserInfo to the caller's handler, tagged KEY_USER_ID and stored as a
 * Serializable under USER_INFO_KEY. A progress dialog is shown only when loginFlag is "login", so
 * the same task can reload user data silently.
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
import com.sydavio.newtianshi.cusData.UserInfo;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.ws.GetData;

public class GetUserInfo extends AsyncTask<String, String, UserInfo> {
	public static final String USER_INFO_KEY = "userInfo";
	private ProgressDialog pd = null;

	private String user = null;
	private String password = null;
	private Handler mHandler = null;
	private Context mContext;
	private String loginFlag;// 判断是否需要显示登录进度条

	public GetUserInfo(String user, String password, Handler handler, Context context, String loginFlag) {
		this.user = user;
		this.password = password;
		this.mHandler = handler;
		this.mContext = context;
		this.loginFlag = loginFlag;
	}

	// 登录页点击登录，显示登录进度条
	public GetUserInfo(String user, String password, Handler handler, Context context) {
		this(user, password, handler, context, "login");
	}

	@Override
	protected UserInfo doInBackground(String... arg0) {

		return GetData.GetDataSet(user, password);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// For any other flag, including null, pd stays null, and the null check in onPostExecute
		// skips the dismiss.
		if ("login".equals(loginFlag)) {
			pd = ProgressDialog.show(mContext, "登录", "正在登录. . .请稍候. . .", false, true, new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {

				}
			});
			pd.setIcon(R.drawable.icon48);
			pd.setCanceledOnTouchOutside(false);
		}
	}

	@Override
	protected void onPostExecute(UserInfo result) {
		super.onPostExecute(result);
		// Dismissal errors are printed and ignored so the UserInfo, possibly null, is still
		// delivered.
		try {
			if (null != pd)
				pd.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = ResultID.KEY_USER_ID;
			Bundle bundle = new Bundle();
			bundle.putSerializable(USER_INFO_KEY, result);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}

	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

}
