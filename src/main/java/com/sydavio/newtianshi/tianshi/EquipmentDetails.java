/*
 * Shows one device's details on three tabbed pages. onCreate reads the device, the detail and
 * service strings, and the weekly report and chart from the launching intent. It passes them to
 * the first and third page activities in their own bundles, then builds a custom tab bar from
 * three buttons. A single ButtonListner handles the three tab buttons and the back button: it
 * repaints the bar so the chosen tab's layout, icon and text color stand out, then switches the
 * TabHost by index. The tab order in onCreate must match the indices 0, 1 and 2 used in the
 * listener.
 */
package com.sydavio.newtianshi.tianshi;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.customData.EquipmentData;
import com.sydavio.newtianshi.customData.LineChartData;
import com.sydavio.newtianshi.customData.ReportData;
import com.sydavio.newtianshi.pub.MyApplication;

import java.io.Serializable;
import java.util.List;

/****************************************************************************
 * 此类功能是 显示 天狮机器人 组成部件的具体信息（分三个页面显示）
 */
public class EquipmentDetails extends TabActivity {

	/**
	 * Supplies the pixel sizes for every compound drawable here. It is set in onCreate before the
	 * listener is attached, so clicks can rely on it.
	 */
	private MyApplication mApp;

	/**
	 * Bundle keys for the first page's intent. onCreate fills only the object, details and service
	 * keys.
	 */
	public static final String EXTRAS_KEY_PAGE1 = "page1_data";
	public static final String EXTRAS_KEY_PAGE1_DRAW = "page1_draw_data";
	public static final String EXTRAS_KEY_PAGE1_ALARM = "page1_alarm_data";
	public static final String EXTRAS_KEY_PAGE1_KJTIME = "page1_kjtime_data";
	public static final String EXTRAS_KEY_PAGE1_GZTIME = "page1_gztime_data";
	public static final String EXTRAS_KEY_PAGE1_DETAILS = "page1_details_data";
	public static final String EXTRAS_KEY_PAGE1_SERVICE = "page1_service_data";
	public static final String EXTRAS_KEY_PAGE2 = "page2_data";

	/**
	 * Bundle keys for the third page's intent: the device object, the weekly chart list and the
	 * weekly report.
	 */
	public static final String EXTRAS_KEY_PAGE3 = "page3_data";
	public static final String EXTRAS_KEY_PAGE3_LINECHART = "page3_linechart_week_data";
	public static final String EXTRAS_KEY_PAGE3_REPORT = "page3_report_week_data";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because the platform rejects window features requested
		// after the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.equipmentdetails);

		mApp = (MyApplication) getApplication();

		// All five values are read from the launching intent's extras under fixed keys, so the
		// intent must carry an extras bundle. The device object must be present, since its name is
		// logged below; a missing key otherwise just yields null.
		EquipmentData mEquipmentData = (EquipmentData) this.getIntent().getExtras().getSerializable("extras_equipment_data");
		ReportData mReportData_Week = (ReportData) this.getIntent().getExtras().getSerializable("extras_device_report_data");
		// Unchecked cast: the extra must have been stored as a serializable list of LineChartData.
		// It is cast back to Serializable when it is forwarded to page three.
		List<LineChartData> mLineChart_Week = (List<LineChartData>) this.getIntent().getExtras().getSerializable("extras_device_linechart_data");
		String[] res_DeviceDetails = this.getIntent().getExtras().getStringArray("extras_device_details_data");
		String[] res_DecicceServicdata = this.getIntent().getExtras().getStringArray("extras_getdeviceservicedata");

		Log.i("EquipmentDetails", mEquipmentData.getName());

		// Each tab has its own tag, which is also the id of its page activity, so a switch keeps
		// the other pages as they are. The indicators are empty: the buttons below serve as the
		// tab bar, so tabs are switched only by index, never by tag.
		TabHost mHost = this.getTabHost();

		// The first page receives the device and both string arrays, put in a new bundle under
		// this class's keys.
		TabHost.TabSpec mSpec_page1 = mHost.newTabSpec("page1");
		mSpec_page1.setIndicator("");
		Intent mIntent_page1 = new Intent(this, EquipmentDetails_page1.class);
		Bundle mBundle_page1 = new Bundle();
		mBundle_page1.putSerializable(EquipmentDetails.EXTRAS_KEY_PAGE1, mEquipmentData);
		mBundle_page1.putStringArray(EquipmentDetails.EXTRAS_KEY_PAGE1_DETAILS, res_DeviceDetails);
		mBundle_page1.putStringArray(EquipmentDetails.EXTRAS_KEY_PAGE1_SERVICE, res_DecicceServicdata);
		mIntent_page1.putExtras(mBundle_page1);
		mSpec_page1.setContent(mIntent_page1);
		mHost.addTab(mSpec_page1);

		TabHost.TabSpec mSpec_page2 = mHost.newTabSpec("page2");
		mSpec_page2.setIndicator("");
		// The second page is started with no extras.
		Intent mIntent_page2 = new Intent(this, EquipmentDetails_page2.class);
		mSpec_page2.setContent(mIntent_page2);
		mHost.addTab(mSpec_page2);

		TabHost.TabSpec mSpec_page3 = mHost.newTabSpec("page3");
		mSpec_page3.setIndicator("");
		Intent mIntent_page3 = new Intent(this, EquipmentDetails_page3.class);
		Bundle mBundle_page3 = new Bundle();
		mBundle_page3.putSerializable(EquipmentDetails.EXTRAS_KEY_PAGE3, mEquipmentData);
		mBundle_page3.putSerializable(EquipmentDetails.EXTRAS_KEY_PAGE3_LINECHART, (Serializable) mLineChart_Week);
		mBundle_page3.putSerializable(EquipmentDetails.EXTRAS_KEY_PAGE3_REPORT, mReportData_Week);
		mIntent_page3.putExtras(mBundle_page3);

		mSpec_page3.setContent(mIntent_page3);
		mHost.addTab(mSpec_page3);

		// Tab 0 matches the initial icons set below, where only the first button gets its
		// highlighted _t icon and the others get _f icons.
		mHost.setCurrentTab(0);

		TextView tv_title = (TextView) findViewById(R.id.equipmemtdetails_title_tv);

		Button btn_1 = (Button) findViewById(R.id.equipmemtdetails_btn_1);
		Button btn_2 = (Button) findViewById(R.id.equipmemtdetails_btn_2);
		Button btn_3 = (Button) findViewById(R.id.equipmemtdetails_btn_3);

		RelativeLayout layout_1 = (RelativeLayout) findViewById(R.id.equipmemtdetails_btn_1_layout);
		RelativeLayout layout_2 = (RelativeLayout) findViewById(R.id.equipmemtdetails_btn_2_layout);
		RelativeLayout layout_3 = (RelativeLayout) findViewById(R.id.equipmemtdetails_btn_3_layout);

		Drawable dr1_t = this.getResources().getDrawable(R.drawable.tianshi_page1_t);
		// setCompoundDrawables draws using the drawable's own bounds, so each drawable must get
		// setBounds first or it draws with empty bounds. All three tab icons are squares of
		// getTablePicSize2 pixels.
		dr1_t.setBounds(0, 0, mApp.getTablePicSize2(), mApp.getTablePicSize2());// 规定图片的宽、高
		btn_1.setCompoundDrawables(dr1_t, null, null, null);
		Drawable dr012 = this.getResources().getDrawable(R.drawable.tianshi_page2_f);
		dr012.setBounds(0, 0, mApp.getTablePicSize2(), mApp.getTablePicSize2());
		btn_2.setCompoundDrawables(dr012, null, null, null);
		Drawable dr013 = this.getResources().getDrawable(R.drawable.tianshi_page3_f);
		dr013.setBounds(0, 0, mApp.getTablePicSize2(), mApp.getTablePicSize2());
		btn_3.setCompoundDrawables(dr013, null, null, null);

		Button ibtn_last = (Button) findViewById(R.id.equipmemtdetails_ibtn_last);
		Drawable drawableRightlast = this.getResources().getDrawable(R.drawable.last);
		// The back icon uses its own width and height from the application and sits to the right
		// of the button text.
		drawableRightlast.setBounds(0, 0, mApp.getLastWidth(), mApp.getLastHeight());// 规定图片的宽、高
		ibtn_last.setCompoundDrawables(null, null, drawableRightlast, null);

		// One listener serves all four buttons and dispatches on view id, so it keeps references
		// to every view it must restyle.
		ButtonListner btnL = new ButtonListner(btn_1, btn_2, btn_3, mHost, tv_title, layout_1, layout_2, layout_3);

		btn_1.setOnClickListener(btnL);
		btn_2.setOnClickListener(btnL);
		btn_3.setOnClickListener(btnL);

		ibtn_last.setOnClickListener(btnL);
	}

	/**
	 * These lifecycle overrides only delegate to the superclass; no state is saved or restored
	 * here.
	 */
	protected void onResume() {
		super.onResume();
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Keeps the tab bar's look and the TabHost's current tab in step. Each tab case restyles all
	 * three buttons and all three layouts, so the result never depends on which tab was showing
	 * before.
	 */
	private class ButtonListner implements View.OnClickListener {

		private Button btn_1;
		private Button btn_2;
		private Button btn_3;
		private TabHost mHost;
		private TextView tv_title;
		private RelativeLayout layout_1;
		private RelativeLayout layout_2;
		private RelativeLayout layout_3;

		public ButtonListner(Button btn_1, Button btn_2, Button btn_3, TabHost mHost, TextView tv_title, RelativeLayout layout_1, RelativeLayout layout_2,
				RelativeLayout layout_3) {
			this.btn_1 = btn_1;
			this.btn_2 = btn_2;
			this.btn_3 = btn_3;
			this.mHost = mHost;
			this.tv_title = tv_title;
			this.layout_1 = layout_1;
			this.layout_2 = layout_2;
			this.layout_3 = layout_3;
		}

		@Override
		public void onClick(View v) {
			// Any id other than the four handled cases falls through with no effect.
			switch (v.getId()) {
			case R.id.equipmemtdetails_btn_1:
				// Here v is btn_1, so the clicked button's background is cleared along with the
				// other two below.
				v.setBackgroundDrawable(null);
				// The chosen tab's layout gets the table_t drawable, and the other two revert to
				// the line2 color.
				layout_1.setBackgroundResource(R.drawable.table_t);
				layout_2.setBackgroundResource(R.color.line2);
				layout_3.setBackgroundResource(R.color.line2);
				btn_1.setTextColor(getResources().getColor(R.color.tianshi_page));

				// Drawables are fetched fresh on every click and sized again, because
				// setCompoundDrawables needs bounds on each one.
				Drawable dr1_t = getResources().getDrawable(R.drawable.tianshi_page1_t);
				dr1_t.setBounds(0, 0, mApp.getTablePicSize2(), mApp.getTablePicSize2());// 规定图片的宽、高
				btn_1.setCompoundDrawables(dr1_t, null, null, null);

				Drawable dr012 = getResources().getDrawable(R.drawable.tianshi_page2_f);
				dr012.setBounds(0, 0, mApp.getTablePicSize2(), mApp.getTablePicSize2());
				btn_2.setCompoundDrawables(dr012, null, null, null);
				btn_2.setTextColor(getResources().getColor(R.color.line));
				btn_2.setBackgroundDrawable(null);

				Drawable dr013 = getResources().getDrawable(R.drawable.tianshi_page3_f);
				dr013.setBounds(0, 0, mApp.getTablePicSize2(), mApp.getTablePicSize2());
				btn_3.setCompoundDrawables(dr013, null, null, null);
				btn_3.setTextColor(getResources().getColor(R.color.line));
				btn_3.setBackgroundDrawable(null);
				tv_title.setText(EquipmentDetails.this.getString(R.string.tianshi_page1_title));
				// Index 0 is the page-one tab, since it was added first in onCreate.
				mHost.setCurrentTab(0);
				break;
			// Same restyling as the first case with the second button chosen. The clicked button's
			// own background is not changed in this case.
			case R.id.equipmemtdetails_btn_2:
				layout_2.setBackgroundResource(R.drawable.table_t);
				layout_1.setBackgroundResource(R.color.line2);
				layout_3.setBackgroundResource(R.color.line2);
				btn_2.setTextColor(getResources().getColor(R.color.tianshi_page));

				Drawable dr2_t = getResources().getDrawable(R.drawable.tianshi_page2_t);
				dr2_t.setBounds(0, 0, mApp.getTablePicSize2(), mApp.getTablePicSize2());// 规定图片的宽、高
				btn_2.setCompoundDrawables(dr2_t, null, null, null);

				Drawable dr022 = getResources().getDrawable(R.drawable.tianshi_page1_f);
				dr022.setBounds(0, 0, mApp.getTablePicSize2(), mApp.getTablePicSize2());
				btn_1.setCompoundDrawables(dr022, null, null, null);
				btn_1.setTextColor(getResources().getColor(R.color.line));
				btn_1.setBackgroundDrawable(null);

				Drawable dr023 = getResources().getDrawable(R.drawable.tianshi_page3_f);
				dr023.setBounds(0, 0, mApp.getTablePicSize2(), mApp.getTablePicSize2());
				btn_3.setCompoundDrawables(dr023, null, null, null);
				btn_3.setTextColor(getResources().getColor(R.color.line));
				btn_3.setBackgroundDrawable(null);
				tv_title.setText(EquipmentDetails.this.getString(R.string.tianshi_page2_title));
				// Index 1 is the second tab added, which runs EquipmentDetails_page2.
				mHost.setCurrentTab(1);
				break;
			// Mirrors the other cases with the third button chosen: its layout and icon are
			// highlighted, and the first two buttons get _f icons and the line color.
			case R.id.equipmemtdetails_btn_3:
				layout_3.setBackgroundResource(R.drawable.table_t);
				layout_2.setBackgroundResource(R.color.line2);
				layout_1.setBackgroundResource(R.color.line2);
				btn_3.setTextColor(getResources().getColor(R.color.tianshi_page));

				Drawable dr3_t = getResources().getDrawable(R.drawable.tianshi_page3_t);
				dr3_t.setBounds(0, 0, mApp.getTablePicSize2(), mApp.getTablePicSize2());// 规定图片的宽、高
				btn_3.setCompoundDrawables(dr3_t, null, null, null);

				Drawable dr032 = getResources().getDrawable(R.drawable.tianshi_page2_f);
				dr032.setBounds(0, 0, mApp.getTablePicSize2(), mApp.getTablePicSize2());
				btn_2.setCompoundDrawables(dr032, null, null, null);
				btn_2.setTextColor(getResources().getColor(R.color.line));
				btn_2.setBackgroundDrawable(null);

				Drawable dr033 = getResources().getDrawable(R.drawable.tianshi_page1_f);
				dr033.setBounds(0, 0, mApp.getTablePicSize2(), mApp.getTablePicSize2());
				btn_1.setCompoundDrawables(dr033, null, null, null);
				btn_1.setTextColor(getResources().getColor(R.color.line));
				btn_1.setBackgroundDrawable(null);
				tv_title.setText(EquipmentDetails.this.getString(R.string.tianshi_page3_title));
				// Index 2 is the third tab, whose intent carries the chart and report data.
				mHost.setCurrentTab(2);
				break;
			// The back button finishes this activity, closing the whole details screen rather than
			// switching tabs.
			case R.id.equipmemtdetails_ibtn_last:
				EquipmentDetails.this.finish();
				break;
			}
		}
	}

}
