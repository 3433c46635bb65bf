/*
 * Lists the devices passed in the starting intent in a grid, then sends the licence settings back
 * to the server. The grid adapter holds the device list, and the submit button reads that list
 * back from it. Each device becomes one entry in an "items" array, alongside the user details
 * stored in the "userinfonew" preferences. SaveDevice posts that JSON, and mHandler shows a toast
 * based on its reply; it closes the screen only on "1".
 */
package com.sydavio.newtianshi.tianshi;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.customData.DaviceWithMobileData;
import com.sydavio.newtianshi.pub.MyApplication;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.pub.Validata;
import com.sydavio.newtianshi.tianshi.adapter.LicenseDeviceListAdapter;
import com.sydavio.newtianshi.tianshi.asyn.SaveDevice;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LicenseDeviceList extends Activity {
	private LicenseDeviceListAdapter adapter;
	private List<DaviceWithMobileData> data;
	private SharedPreferences sp_userinfo = null;

	public final static String KEY_SAVEDEVICE_RESULT = "savedevice_result";

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ResultID.KEY_SAVEDEVICE_REG_ID:
				String res = msg.getData().getString(KEY_SAVEDEVICE_RESULT);
				System.out.println("SaveDevice-->" + res);
				// A reply that passes Validata.isError but is neither "0" nor "1" shows no toast
				// and leaves the screen open.
				if (Validata.isError(res)) {
					if ("0".equals(res)) {
						Toast.makeText(LicenseDeviceList.this, "设备提交错误，请重新提交!",
								Toast.LENGTH_LONG).show();
					} else if ("1".equals(res)) {
						Toast.makeText(LicenseDeviceList.this, "设备已提交成功!",
								Toast.LENGTH_LONG).show();
						finish();
					}
				} else {
					Toast.makeText(LicenseDeviceList.this, "设备提交错误，请重新提交!",
							Toast.LENGTH_LONG).show();
				}
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.licensedevicelist);
		sp_userinfo = getSharedPreferences("userinfonew", MODE_PRIVATE);
		// The device list arrives as a Serializable extra and is cast without a check to the list
		// type the adapter expects.
		data = (List<DaviceWithMobileData>) getIntent().getExtras()
				.getSerializable("DaviceWithMobile");
		String mobile = getIntent().getExtras().getString("select_mobile");
		String isH5 = getIntent().getExtras().getString("isH5");
		findViews(mobile, isH5);
	}

	private void findViews(final String mobile, String isH5) {
		// 返回按钮
		Button btn_last = (Button) findViewById(R.id.licensedevicelist_btn_last);
		MyApplication ma = (MyApplication) getApplication();
		Drawable drawableRightlast = this.getResources().getDrawable(
				R.drawable.last);
		// The back icon is sized from the width and height stored in MyApplication;
		// setCompoundDrawables draws a drawable only at the bounds set on it.
		drawableRightlast.setBounds(0, 0, ma.getLastWidth(),
				ma.getLastHeight());
		btn_last.setCompoundDrawables(null, null, drawableRightlast, null);
		btn_last.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tv_phone = (TextView) findViewById(R.id.licensedevicelist_tv_phone);
		tv_phone.setText(mobile);
		// 获取手机屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		final int screenWidth = dm.widthPixels;
		GridView gv = (GridView) findViewById(R.id.licensedevicelist_gridview);
		MyApplication mApp = (MyApplication) getApplication();
		// The screen width is passed so the adapter can size its grid cells.
		adapter = new LicenseDeviceListAdapter(this, data, gv, screenWidth,
				mApp);
		gv.setAdapter(adapter);
		Button btn_subit = (Button) findViewById(R.id.licensedevicelist_btn_subit);
		btn_subit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 提交
				JSONObject jo = new JSONObject();
				JSONArray ja = new JSONArray();
				// Reads the adapter's list rather than the field, so any changes made to it inside
				// the grid are the ones sent.
				List<DaviceWithMobileData> data = adapter.getData();
				for (int i = 0; i < data.size(); i++) {
					JSONObject js2 = new JSONObject();
					// Missing preference values are sent as empty strings; if any put fails,
					// ja.put is skipped and that device is left out of the array.
					try {
						js2.put("user_id",
								sp_userinfo.getString("userid", ""));
						js2.put("user_phone",
								sp_userinfo.getString("phone", ""));
						js2.put("user_unit",
								sp_userinfo.getString("company", ""));
						// Every entry carries the same selected mobile number that is shown in the
						// header.
						js2.put("license_phone", mobile);
						js2.put("davice_id", data.get(i).getDaviceID());
						js2.put("davice_name", data.get(i).getDaviceName());
						js2.put("davice_isLicense", data.get(i).getIsLicense());
						js2.put("H5", data.get(i).getIsH5());
						js2.put("Photo", data.get(i).getIsPhoto());
						ja.put(js2);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					System.out.println(data.get(i).getDaviceName() + "<>"
							+ "Status:" + data.get(i).getIsLicense());
				}
				try {
					jo.put("items", ja);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String strJson = jo.toString();
				System.out.println("JSON:" + strJson);
				// 调用异步加载方法
				SaveDevice sd = new SaveDevice(LicenseDeviceList.this,
						mHandler, strJson);
				sd.execute();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
