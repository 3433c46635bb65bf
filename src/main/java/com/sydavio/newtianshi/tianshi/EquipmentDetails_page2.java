/*
 * Shows a device's 24-hour records in a list, with a seek bar that scrolls the list to the record
 * matching a chosen hour. onCreate opens a progress dialog and starts SP_GeTTSHours, whose reply
 * reaches mHandler; the handler turns the string array into houseData items through Comb and then
 * calls findView, which is what finds the list and seek bar. The history button opens
 * CalendarActivity, and a date sent back there starts GetTTHoursWithTime, whose reply swaps in a
 * new adapter and listener. The list, adapter and shared position field are replaced on each
 * reply.
 */
package com.sydavio.newtianshi.tianshi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.customData.houseData;
import com.sydavio.newtianshi.pub.MyApplication;
import com.sydavio.newtianshi.pub.PublicMethods;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.pub.Validata;
import com.sydavio.newtianshi.tianshi.adapter.EquipmentDetails_page2Adapter;
import com.sydavio.newtianshi.tianshi.asyn.GetTTHoursWithTime;
import com.sydavio.newtianshi.tianshi.asyn.SP_GeTTSHours;
import com.sydavio.newtianshi.tianshi.view.CalendarActivity;

import java.util.ArrayList;
import java.util.List;

public class EquipmentDetails_page2 extends Activity {
	private ListView listV;
	private EquipmentDetails_page2Adapter adapter;
	/**
	 * Index of the row that matches the seek bar's hour, or -1 when no row matches; it is written
	 * by the seek bar listener.
	 */
	private int position = -1;
	private SeekBar mSeek;
	private MyApplication mApp;
	private ProgressDialog pd;
	private List<houseData> listHouse = null;
	public final static String KEY_GETTTHOUSEWITHTIME_RESULT = "gettthousewithtime_result";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 接收日历控件返回的数据
		if (100 == resultCode) {
			String date = data.getExtras().getString("result_data");
			MyApplication mApp = (MyApplication) getApplication();
			String deviceid = mApp.getDeviceID();
			String cusID = mApp.getCusID();
			// The calendar date is converted with PublicMethods.formatDateHouse before it is sent
			// with the device and customer IDs.
			String date1 = PublicMethods.formatDateHouse(date);
			System.out.println("Date:" + date1 + "<>DeviceID:" + deviceid
					+ "<>cusID:" + cusID);
			// 调用异步加载方法
			GetTTHoursWithTime gtth = new GetTTHoursWithTime(deviceid, date1,
					cusID, EquipmentDetails_page2.this, mHandler);
			gtth.execute();
		}
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			// First load: the progress dialog is dismissed and only then are the views found, so
			// listV and mSeek stay null until this message arrives.
			case ResultID.KEY_DEVICE_RESULT_HOUSE_ID:// 初始化天时信息
				String[] housData = msg.getData().getStringArray(
						"device_house_result");
				listHouse = Comb(housData);
				for (int i = 0; i < listHouse.size(); i++) {
					System.out.println("Time:" + listHouse.get(i).getDate()
							+ "<>Text:" + listHouse.get(i).getText());
				}
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				findView();
				break;
			// Reload for a chosen date; it uses listV and mSeek, so it needs the first load to
			// have run findView already.
			case ResultID.KEY_TTHOUSEWITHTIME_RESULT_ID:// 重新获取天时信息
				String[] resTTHouse = msg.getData().getStringArray(
						KEY_GETTTHOUSEWITHTIME_RESULT);
				listHouse = Comb(resTTHouse);
				adapter = new EquipmentDetails_page2Adapter(listHouse,
						EquipmentDetails_page2.this);
				listV.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				// After a reload the seek bar starts at the smallest hour in the list, while
				// findView starts it at the largest.
				int mix = PublicMethods
						.getHouse(listHouse.get(0).getDate());
				for (int i = 0; i < listHouse.size(); i++) {
					int a = PublicMethods
							.getHouse(listHouse.get(i).getDate());
					if (a < mix) {
						mix = a;
					}
				}
				mSeek.setProgress(mix);
				// The new listener captures the new list, because the old listener still holds the
				// previous one.
				mSeek.setOnSeekBarChangeListener(new SeekBarChangListener(
						listHouse, listV));
				break;
			}
		}

	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.equipmentdetails_page2);
		mApp = (MyApplication) getApplication();
		// 初始化
		pd = ProgressDialog.show(this, "获取数据", "正在获取24小时数据. . .请稍候. . .", false,
				true, new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {

					}
				});
		pd.setIcon(R.drawable.icon48);
		pd.setCanceledOnTouchOutside(false);
		String drivaceID = mApp.getDeviceID().trim();
		String cusID = mApp.getCusID().trim();
		SP_GeTTSHours sgh = new SP_GeTTSHours(drivaceID, cusID, mHandler);
		sgh.execute();
	}

	private void findView() {
		listV = (ListView) findViewById(R.id.equipmentdetails_page2_listview);
		adapter = new EquipmentDetails_page2Adapter(listHouse, this);
		listV.setAdapter(adapter);
		mSeek = (SeekBar) findViewById(R.id.equipmentdetails_page2_seekBar);
		// Hours run from 0 to 24 on the bar; each row's hour comes from PublicMethods.getHouse on
		// its date.
		mSeek.setMax(24);
		int max = PublicMethods.getHouse(listHouse.get(0).getDate());
		for (int i = 0; i < listHouse.size(); i++) {
			int a = PublicMethods.getHouse(listHouse.get(i).getDate());
			if (a > max) {
				max = a;
			}
		}
		mSeek.setProgress(max);
		mSeek.setOnSeekBarChangeListener(new SeekBarChangListener(listHouse,
				listV));
		Button btn_history = (Button) findViewById(R.id.equipmentdetails_page2_btn_history);
		btn_history.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到日历控件界面
				Intent intent = new Intent(EquipmentDetails_page2.this,
						CalendarActivity.class);
				// Request code 100 matches the result code that onActivityResult checks.
				startActivityForResult(intent, 100);
			}
		});
	}

	/**
	 * Finds the row whose hour matches the released seek bar and scrolls the list to it; rows
	 * shown through the outer adapter are refreshed after each jump.
	 */
	private class SeekBarChangListener implements SeekBar.OnSeekBarChangeListener {
		private List<houseData> listHouse;
		private ListView listV;

		public SeekBarChangListener(List<houseData> listHouse, ListView listV) {
			this.listHouse = listHouse;
			this.listV = listV;
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

			// Keeps the first matching index; each miss resets position to -1, so it stays -1 only
			// when no row matches.
			for (int i = 0; i < listHouse.size(); i++) {
				if (seekBar.getProgress() == PublicMethods
						.getHouse(listHouse.get(i).getDate())) {
					position = i;
					break;
				} else {
					position = -1;
				}
			}
			System.out.println("POsition:" + position);
			// With no exact match, a bar below the smallest hour selects the last row and one
			// above the largest selects row 0; for hours 8, 10 and 12, a bar at 5 picks the last
			// row, and a bar at 9 moves nothing.
			if (position == -1) {
				int mix = PublicMethods.getHouse(listHouse.get(0).getDate());
				int max = PublicMethods.getHouse(listHouse.get(0).getDate());
				for (int i = 0; i < listHouse.size(); i++) {
					int a = PublicMethods.getHouse(listHouse.get(i).getDate());
					if (a < mix) {
						mix = a;
					}
					if (a > max) {
						max = a;
					}
				}
				if (seekBar.getProgress() < mix) {
					listV.setSelection(listHouse.size() - 1);
					adapter.notifyDataSetInvalidated();
				}
				if (seekBar.getProgress() > max) {
					listV.setSelection(0);
					adapter.notifyDataSetInvalidated();
				}
			} else {
				listV.setSelection(position);
				adapter.notifyDataSetInvalidated();
			}
		}

	}

	// 组合数据
	private List<houseData> Comb(String[] resTTHouse) {

		String marker, entry;
		List<houseData> listHouse = new ArrayList<houseData>();
		// 只有标记、没有记录的数组按无数据处理
		if (resTTHouse.length > 1 && Validata.isError(resTTHouse[0])) {
			// 有数据
			StringBuffer record = new StringBuffer();
			marker = resTTHouse[0];
			record.append(marker + "\n");
			List<String> list = new ArrayList<String>();
			for (int i = 1; i < resTTHouse.length; i++) {
				entry = resTTHouse[i];
				// Each repeat of the marker closes the current record. Example:
				// ["M","09","a","M","10","b"] gives "M\n09\na" and "M\n10\nb".
				if (marker.equals(entry)) {
					// Drops the trailing newline before the record is stored.
					list.add(record.toString().substring(0, record.length() - 1));
					record = new StringBuffer();
					record.append(marker + "\n");
				} else {
					record.append(entry + "\n");
					// The last record has no closing marker, so it is stored when the final
					// element is reached.
					if (i == resTTHouse.length - 1) {
						list.add(record.toString().substring(0, record.length() - 1));
					}
				}

			}
			String[] records = list.toArray(new String[list.size()]);
			for (int i = 0; i < records.length; i++) {
				String[] fields = records[i].split("\n");
				houseData item = new houseData();
				// Each record is split into marker, date and text lines, so "M\n09\na" gives date
				// "09" and text "a"; a record with no text line gets date "F".
				item.setDate(fields.length > 2 ? fields[1] : "F");
				StringBuffer sb = new StringBuffer();
				for (int j = 2; j < fields.length; j++) {
					if (j == fields.length - 1) {
						sb.append(fields[j]);
					} else {
						sb.append(fields[j] + "\n");
					}
				}
				item.setText(sb.toString());
				listHouse.add(item);
			}
		} else {
			// 无数据
			houseData item = new houseData();
			item.setDate("F");
			item.setText("");
			listHouse.add(item);
		}
		return listHouse;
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
