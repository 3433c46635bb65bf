/*
 * Sends user, password and comp to GetData.UserPointAdd on a background thread. The result is
 * relayed through publishProgress to onProgressUpdate, which prints its first four elements. It
 * then sends the whole array to the handler as ResultID.KEY_USER_POINT_ADD_RESULT_ID under
 * USER_POINT_ADD_KEY.
 */
package com.sydavio.newtianshi.tianshi.asyn;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.ws.GetData;

public class GetUserPointAdd extends AsyncTask<String, String, String[]> {
	/**
	 * Bundle key under which receivers read the result array.
	 */
	public static final String USER_POINT_ADD_KEY = "userPointAdd";
	private String user = null;
	private String password = null;
	private String comp = null;
	private Handler mHandler = null;

	public GetUserPointAdd(String user, String password, String comp,
			Handler mHandler) {
		this.user = user;
		this.password = password;
		this.comp = comp;
		this.mHandler = mHandler;
	}

	@Override
	protected String[] doInBackground(String... params) {
		return GetData.UserPointAdd(user, password, comp);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String[] result) {
		super.onPostExecute(result);
		// publishProgress queues onProgressUpdate on the main thread, so the message is sent after
		// this method returns.
		publishProgress(result);
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		if (mHandler != null) {
			// Reads values[0] through values[3], so an array with fewer than four elements throws
			// here before any message is sent.
			System.out.println("Length:" + values.length + "<GetUserInfo:是否已注册:"
					+ values[0] + "  用户名:" + values[1] + "  用户类型:" + values[2]
					+ "  积分:" + values[3]);
			Message msg = new Message();
			msg.what = ResultID.KEY_USER_POINT_ADD_RESULT_ID;
			Bundle bundle = new Bundle();
			bundle.putStringArray(USER_POINT_ADD_KEY, values);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}
}
