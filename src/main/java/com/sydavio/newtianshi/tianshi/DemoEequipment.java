/*
 * Shows a pull-to-refresh list of devices, first taken from the launching intent, with a search
 * bar and page-by-page loading. Every background request reports back through the one mHandler,
 * which branches on the message's what value. A page or search reply replaces eData and calls
 * findViews, which builds a new adapter and sets up the listeners again. Tapping a row stores its
 * index in position and starts a chain of four requests: details, then service data, then a weekly
 * report, then line-chart data. Each reply starts the next request, and the last reply opens
 * EquipmentDetails with everything gathered. Two buttons inside each row open a camera monitor or
 * a web page for that device.
 */
package com.sydavio.newtianshi.tianshi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.customData.EquipmentData;
import com.sydavio.newtianshi.customData.LineChartData;
import com.sydavio.newtianshi.customData.ReportData;
import com.sydavio.newtianshi.home.NewsWeb;
import com.sydavio.newtianshi.pub.MyApplication;
import com.sydavio.newtianshi.pub.NetUtils;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.pub.Validata;
import com.sydavio.newtianshi.tianshi.adapter.DemoEquipmentAdapter;
import com.sydavio.newtianshi.tianshi.asyn.GetDeviceServiceData;
import com.sydavio.newtianshi.tianshi.asyn.GetDevicesDemoDataNew;
import com.sydavio.newtianshi.tianshi.asyn.GetDevicesDetails;
import com.sydavio.newtianshi.tianshi.asyn.GetLineChartData;
import com.sydavio.newtianshi.tianshi.asyn.GetReport;
import com.sydavio.newtianshi.tianshi.camera.MonitorActivity;
import com.sydavio.newtianshi.tianshi.refreshview.PullToRefreshLayout;
import com.sydavio.newtianshi.tianshi.refreshview.PullableListView;
import com.sydavio.newtianshi.tianshi.view.ListViewItemCheckHelp;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DemoEequipment extends Activity {
	
	/**
	 * Keys under which the row-tap chain's results are packed into the bundle sent to
	 * EquipmentDetails.
	 */
	public static final String EXTRAS_KEY_EQUIPMENT = "extras_equipment_data";
	public static final String EXTRAS_KEY_DEVICE_LINECHART = "extras_device_linechart_data";
	public static final String EXTRAS_KEY_DEVICE_REPORT = "extras_device_report_data";
	public static final String EXTRAS_KEY_DEVICE_DETAILS = "extras_device_details_data";
	public static final String EXTRAS_KEY_GETDEVICESERVICEDATA = "extras_getdeviceservicedata";//服务数据
	
	

	public static final String EXTRAS_KEY_DEVICE_ALARM = "extras_device_alarm_data";
	public static final String EXTRAS_KEY_DEVICE_HOUSE = "extras_device_house_data";
	public static final String EXTRAS_KEY_DEVICE_DRAW = "extras_device_draw_data";
	public static final String EXTRAS_KEY_DEVICE_GZTIME = "extras_device_gztime_data";
	public static final String EXTRAS_KEY_DEVICE_KJTIME = "extras_device_kjtime_data";
	private ProgressDialog pd;
	// 下拉刷新
	public static final int DOWN_FLAG = 0x0;
	// 上拉刷新
	public static final int UP_FLAG = 0x01;
	/**
	 * Sent with a search. A reply carrying this flag finishes no refresh animation, and an empty
	 * result is only logged.
	 */
	public static final int SCAN_FLAG = 0x03;

	/**
	 * The reply bundle key for the refresh flag. The trailing space is part of the key, so writers
	 * must use this constant rather than retyping the text.
	 */
	public static final String KEY_REFRESH_FLAG = "refresh_flag ";
	/**
	 * Keys used to read each request's result out of the reply message's data bundle in mHandler.
	 */
	public static final String KEY_DEVICE_LINECHART_RESULT = "device_linechart_result";
	public static final String KEY_DEVICE_GETREPORT_RESULT = "device_getreport_result";
	public static final String KEY_GETDEVICESDETAILS_RESULT = "getdevicesdetails_result";
	public static final String KEY_GETDEVICESERVICEDATA_RESULT = "GetDeviceServiceData_result";
	
	

	public static final String KEY_DEVICE_ALARM_RESULT = "device_alarm_result";
	public static final String KEY_DEVICE_HOUSE_RESULT = "device_house_result";
	public static final String KEY_DEVICE_DRAW_RESULT = "device_draw_result";
	public static final String KEY_DEVICE_GZTIME_RESULT = "device_gztime_result";
	public static final String KEY_DEVICE_KJTIME_RESULT = "device_kjtime_result";
	
	//图纸地址
	public static final String KEY_DEVICE_NEW_DRAW_RESULT = "device_new_draw_result";
	public static final String KEY_GETHTMLURL_RESULT="GetHTMLURL_result";
	
	/**
	 * -1 while no row's chain runs. The reply cases 117, 123, 131 and 104 index eData with it.
	 */
	private int position = -1;
	private SharedPreferences sp_userinfo = null;
	private RelativeLayout scan_layout = null;
	private PullToRefreshLayout sRefresh = null;
	/**
	 * One-based page number. onRefresh lowers it, onLoadMore raises it, a search resets it to 1,
	 * and empty replies undo the change.
	 */
	private int pageCount = 1;
	private DemoEquipmentAdapter adapter = null;
	/**
	 * The latest search text, kept by the watcher. Paging requests also send it, so pages stay
	 * filtered by the current search.
	 */
	private String scanText = "";
	private ImageView iv_scan_cancel = null; 
	


	/**
	 * The results of the chain's first three steps are kept here until the line-chart reply puts
	 * them all into one bundle.
	 */
	private ReportData resReportData;
	private String[] resGetDeviceDetails;
	private String[] resDeviceServiceData;
	/**
	 * The list the adapter shows. It comes from the intent, is replaced by each successful page
	 * reply, and is read by index in the chain cases.
	 */
	private List<EquipmentData> eData;
	/**
	 * The link from the last row-button tap. startMonitor reads this field, so it must be set
	 * before the monitor starts.
	 */
	private String h5link = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.demoeequipment);
		// Assumes the intent carries extras holding a serializable list under this key. The cast
		// to List<EquipmentData> is unchecked.
		eData = (List<EquipmentData>) getIntent().getExtras().getSerializable("extras_demoequipment");
		// The "phone" value in these preferences becomes the UserId parameter of the web link.
		sp_userinfo = this.getSharedPreferences("userinfonew", MODE_PRIVATE);
		
		findViews();
	}
	
	/**
	 * Builds a new adapter around the current eData and attaches every listener. Page replies call
	 * it again, so the steps here must be safe to repeat.
	 */
	private void findViews() {
		final PullableListView list = (PullableListView) this.findViewById(R.id.DemoEequipment_list);
		ListViewItemCheckHelp callBack = new ListViewItemCheckHelp() {
			@Override
			public void onClick(View item, View widget, int position, int btnID, String deviceNo, String cusID, String link) {
				// Set before the switch so that startMonitor, even when reached later from the
				// dialog's OK button, passes this row's link.
				h5link = link;
				switch (btnID) {
				case R.id.demoequipment_item_iv_linkphone:
					System.out.println("DeviceID:" + deviceNo + "<cusID:>" + cusID);
					// With no connection, a dialog offers the wireless settings and then finishes
					// this activity. On Wi-Fi the monitor starts at once. On mobile data only, the
					// user is asked first.
					if (Validata.isConnect(DemoEequipment.this)) {
						if (NetUtils.isWifiContected(DemoEequipment.this)) {
							startMonitor(deviceNo, cusID);
						} else if (NetUtils.isNetContected(DemoEequipment.this)) {
							// The dialogs use the context returned by getParent(), so this
							// activity is meant to run inside a parent activity.
							Activity parent = DemoEequipment.this.getParent();
							new AlertDialog.Builder(parent).setTitle("友情提示").setIcon(R.drawable.icon48).setMessage("您的WIFI网络没有打开，将使用无线流量，是否继续？").setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									startMonitor(deviceNo, cusID);
								}
							}).setNegativeButton(R.string.btn_cancal, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									
								}
							}).show();
						}
					} else {
						Activity parent = DemoEequipment.this.getParent();
						new AlertDialog.Builder(parent).setTitle("友情提示").setIcon(R.drawable.login_iocn).setMessage("您的网络尚未连接，将影响本程序的使用，请连接网络！！").setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
								startActivity(intent);
								finish();
							}
						}).show();
					}
					break;

				case R.id.demoequipment_item_iv_link:
					System.out.println("DeviceID:" + deviceNo + "<cusID:>" + cusID + "<link>" + link);
					// The parameters are joined with '&', so they extend whatever query the link
					// already holds. For example, "page?id=5" with phone "", cusID "C1" and
					// deviceNo "D9" becomes "page?id=5&UserId=&custid=C1&modelno=D9".
					h5link = h5link + "&UserId=" + sp_userinfo.getString("phone", "") + "&custid=" + cusID + "&modelno=" + deviceNo;
					Intent intent = new Intent(DemoEequipment.this, MyWeb.class);
					Bundle bundle = new Bundle();
					bundle.putString("detaile_url", h5link);
					bundle.putString("web_flag", "H5");
					bundle.putString("web_deviceid", deviceNo);
					bundle.putString("web_cusid", cusID);
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				}
			}
		};
		MyApplication mApp = (MyApplication) this.getApplication();
		adapter = new DemoEquipmentAdapter(DemoEequipment.this, eData, list, callBack,mApp);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap while an earlier row's chain runs is ignored; 104 frees position again.
				if (DemoEequipment.this.position != -1) {
					return;
				}
				// The chain cases that follow read the row through this index, because the replies
				// carry no row of their own.
				DemoEequipment.this.position = position;
				final String drivaceID = eData.get(position).getNumber();
				final String cusID = eData.get(position).getCusID();
				MyApplication mApp = (MyApplication) DemoEequipment.this.getApplication();
				// Also records the chosen device and customer ids on the application object, where
				// other screens can reach them.
				mApp.setDeviceID(drivaceID);
				mApp.setCusID(cusID);
				System.out.println("设备ID："+drivaceID+"<>"+"用户ID："+cusID);
								
				// The user can cancel the dialog, but the empty cancel listener does not stop the
				// chain. Only the line-chart reply dismisses it.
				pd = ProgressDialog.show(
						DemoEequipment.this.getParent(), "获取数据",
						"正在获取设备列表数据. . .请稍候. . .", false, true,
						new DialogInterface.OnCancelListener() {
							public void onCancel(
									DialogInterface dialog) {							

							}
						});
				pd.setIcon(R.drawable.icon48);
				pd.setCanceledOnTouchOutside(false);
									
				// First step of the chain. Its reply arrives in mHandler as
				// KEY_GETDEVICESDETAILS_REG_ID.
				GetDevicesDetails gDetails = new GetDevicesDetails(mHandler, drivaceID, cusID);
				gDetails.execute();
			}			
		});
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Set only while a finger drags the list, so flings and changes made by code do not
			// move the search bar.
			private boolean isScroll = false;
			private int lastPostion;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
					isScroll = true;
				} else {
					isScroll = false;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (isScroll) {
					// When the first visible index grows, for example from 2 to 3, the list moved
					// up and the search bar is hidden.
					if (firstVisibleItem > lastPostion) {
						Log.e("DemoEequipment", "上滑");
						if (scan_layout != null && scan_layout.isShown()) {
							scan_layout.setVisibility(View.GONE);
						}

					}
					if (firstVisibleItem < lastPostion) {
						Log.e("DemoEequipment", "下滑");
					}
					// If the first visible row has not changed, it returns early and lastPostion
					// keeps its value.
					if (firstVisibleItem == lastPostion) {
						return;
					}
					lastPostion = firstVisibleItem;
				}
			}
		});

		scan_layout = (RelativeLayout) this.findViewById(R.id.DemoEequipment_scan_layout);
		sRefresh = (PullToRefreshLayout) findViewById(R.id.DemoEequipment_sRrefresh);
		sRefresh.setOnRefreshListener(new RefreshListener());
		final EditText et_scan = (EditText) this.findViewById(R.id.DemoEequipment_et_scan);
		ImageView iv_scan = (ImageView) findViewById(R.id.DemoEequipment_scan_iv);
		iv_scan.setOnClickListener(new ScanImageViewCheckListener());
		et_scan.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				Log.e("DemoEequipment", "--ID-->" + actionId);
				// Done, Go and Next each start a search from page 1. Returning false lets the
				// keyboard carry out its default action as well.
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT) {
					Log.e("DemoEequipment", "--内容-->" + scanText);
					pageCount =1;					
					// The text is trimmed here, while the search icon sends scanText exactly as
					// typed.
					GetDevicesDemoDataNew gddd = new GetDevicesDemoDataNew(mHandler, pageCount, scanText.trim(), SCAN_FLAG);
					gddd.execute();

				}
				return false;
			}
		});
		// findViews runs again after every reply, so the watcher is taken off before it is added.
		et_scan.removeTextChangedListener(watcher);
		et_scan.addTextChangedListener(watcher);
		iv_scan_cancel = (ImageView) this.findViewById(R.id.DemoEequipment_scan_iv_clean);
		iv_scan_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setText("") calls the watcher at once, and the watcher shows this icon. The hide
				// on the next line must therefore come after it.
				et_scan.setText("");
				iv_scan_cancel.setVisibility(View.GONE);
			}
		});
		TextView tv_scan_cancel = (TextView) this.findViewById(R.id.DemoEequipment_scan_tv_cancel);
		tv_scan_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel hides the keyboard and the search bar but keeps scanText, so later paging
				// still uses the last search.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et_scan.getWindowToken(), 0);
				scan_layout.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * A pull down asks for the previous page and a pull up for the next one. Both send DOWN_FLAG
	 * or UP_FLAG so the reply can finish the right animation.
	 */
	private class RefreshListener implements PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			// At pageCount 1 it drops to 0, is raised back to 1 and shows "已到顶部" without any
			// request. At pageCount 3 it requests page 2.
			pageCount--;
			if (scan_layout != null && !scan_layout.isShown()) {
				scan_layout.setVisibility(View.VISIBLE);
			}

			// The layout is kept so that mHandler can later finish the animation this pull
			// started.
			sRefresh = pullToRefreshLayout;
			if (pageCount == 0) {
				pageCount++;
				pullToRefreshLayout.refreshFinish(0, "已到顶部");
			} else {
				GetDevicesDemoDataNew gddd = new GetDevicesDemoDataNew(mHandler, pageCount, scanText, DOWN_FLAG);
				gddd.execute();
			}
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			// The next page is requested before anyone knows it exists. An "F" reply lowers
			// pageCount again.
			pageCount++;
			if (scan_layout != null && scan_layout.isShown()) {
				scan_layout.setVisibility(View.GONE);
			}
			sRefresh = pullToRefreshLayout;
			GetDevicesDemoDataNew gddd = new GetDevicesDemoDataNew(mHandler, pageCount, scanText, UP_FLAG);
			gddd.execute();
		}
	}

	private class ScanImageViewCheckListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			System.out.println("----sancCheck-----" + scanText);
			// A new search always starts from the first page.
			pageCount =1;
			GetDevicesDemoDataNew gddd = new GetDevicesDemoDataNew(mHandler, pageCount, scanText, SCAN_FLAG);
			gddd.execute();
		}
	}

	/**
	 * Stores the text after every change, even when it becomes empty, and shows the clear icon
	 * each time.
	 */
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}		
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			scanText = s.toString();
			if (iv_scan_cancel != null) {				
					iv_scan_cancel.setVisibility(View.VISIBLE);
			}
		}
	};

	
	/**
	 * Opens the camera monitor. It passes the field h5link as cameraID together with the device
	 * and customer ids.
	 */
	private void startMonitor(String deviceNo, String cusID) {
		Intent intentp = new Intent(DemoEequipment.this, MonitorActivity.class);
		Bundle bundlep = new Bundle();
		bundlep.putString("cameraID", h5link);
		bundlep.putString("web_deviceid", deviceNo);
		bundlep.putString("web_cusid", cusID);
		intentp.putExtras(bundlep);
		startActivity(intentp);
	}
	

	protected void onResume() {
		super.onResume();
	};

	protected void onPause() {
		super.onPause();
	};

	protected void onDestroy() {
		super.onDestroy();
	};
	
	/**
	 * Receives every reply from the background requests. It is created with the no-argument
	 * constructor while the activity is being built, so it runs on the main thread and may touch
	 * views.
	 */
	private Handler mHandler = new Handler() {
		
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ResultID.KEY_DEVICE_RESULT_DEMONEW_ID:
				List<EquipmentData>  eDataNew = (List<EquipmentData>) msg.getData().getSerializable(
						"device_demonew_result");
				
				int refreshFlag = msg.getData().getInt(KEY_REFRESH_FLAG);
				
				MyApplication mApp = (MyApplication) DemoEequipment.this.getApplication();
				// When Validata.isError accepts the first item's number, the page is taken. It is
				// saved on the application as the last good list, the list is rebuilt, and the
				// animation is finished with the page number, such as "第  2  页".
				if (Validata.isError(eDataNew.get(0).getNumber())) {					
					eData = eDataNew;					
					mApp.setDemoData(eData);
					findViews();					
					if (sRefresh != null) {						
						if (refreshFlag == DOWN_FLAG) {
							sRefresh.refreshFinish(0, "第  " + String.valueOf(pageCount) + "  页");
						}
						if (UP_FLAG == refreshFlag) {							
							sRefresh.loadmoreFinish(0, "第  " + String.valueOf(pageCount) + "  页");
						}
					}					
				} else {
					// Otherwise the last good list is restored from the application and shown
					// again, so a failed page does not empty the screen.
					eData = mApp.getDemoData();
					findViews();
					// An "F" number in the first item is the only case that ends the animation or
					// corrects pageCount.
					if ("F".equals(eDataNew.get(0).getNumber())) {						
						if (SCAN_FLAG == refreshFlag) {
							Log.i("NewTianShi", "----sancNoResultData-----");
						} else if (DOWN_FLAG == refreshFlag) {
							// Undoes the decrement from onRefresh, so pageCount stays on the page
							// still shown.
							pageCount++;
							sRefresh.refreshFinish(0, "已到顶部");
						} else {
							// Undoes the increment from onLoadMore. For example, pageCount 4
							// returns to 3, the page still shown.
							pageCount--;
							sRefresh.loadmoreFinish(0, "已到底部");
						}
					}
				}
				break;	


			// Second step: details have arrived, so service data is requested for the same row.
			case ResultID.KEY_GETDEVICESDETAILS_REG_ID:
				resGetDeviceDetails = msg.getData().getStringArray(KEY_GETDEVICESDETAILS_RESULT);
				for (int i = 0; i < resGetDeviceDetails.length; i++) {
					Log.i("NewTianShi", "resGetDeviceDetails_res-->" + resGetDeviceDetails[i]);
				}

				// These lookups rely on position still holding the tapped row, which stays true
				// because taps are ignored until the chain ends.
				final String drivaceID1 = eData.get(position).getNumber();
				final String cusID1 = eData.get(position).getCusID();
				GetDeviceServiceData gdsd = new GetDeviceServiceData(mHandler, drivaceID1, cusID1);
				gdsd.execute();
				
				break;
			// Third step: requests the weekly ("周") report for today's date in yyyy-MM-dd form.
			case ResultID.KEY_GETDEVICESERVICEDATA_REG_ID:
				resDeviceServiceData = msg.getData().getStringArray(KEY_GETDEVICESERVICEDATA_RESULT);
				for (int i = 0; i < resDeviceServiceData.length; i++) {
					Log.i("NewTianShi", "resDeviceServiceData_res-->" + resDeviceServiceData[i]);
				}
				SimpleDateFormat sdf_report = new SimpleDateFormat("yyyy-MM-dd");
				GetReport grt = new GetReport(mHandler, "周", sdf_report.format(new Date()), eData.get(position).getNumber(), eData.get(position).getCusID());
				grt.execute();
				
				break;
				
			// Fourth step: requests weekly line-chart data for the same row and date.
			case ResultID.KEY_RESULT_GETREPORT_ID:
				resReportData = (ReportData) msg.getData().getSerializable(
						KEY_DEVICE_GETREPORT_RESULT);
				Log.i("DemoEequipment","resReportData->OEE:"+resReportData.getOee()+"<===>GZ:"+resReportData.getGz());
				
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				
				// The date is formatted again at each step, so steps run on both sides of midnight
				// can send different days.
				Log.w("NewTianShi", "设备编号："+eData.get(position).getNumber()+"   日期："+sdf.format(new Date()));
				GetLineChartData glcd = new GetLineChartData(mHandler, "周", sdf.format(new Date()), eData.get(position).getNumber(), eData.get(position).getCusID());
				glcd.execute();
								
				break;
			// Last step. A failed dismiss is only printed, so the details screen still opens.
			case ResultID.KEY_DEVICE_RESULT_LINECHART_ID:
				try{
				pd.dismiss();
				}catch(Exception e){
					e.printStackTrace();
				}
				List<LineChartData> lineChart=(List<LineChartData>) msg.getData().getSerializable(KEY_DEVICE_LINECHART_RESULT);
				for(int i=0;i<lineChart.size();i++){
					Log.i("NewTianShi", "lineChart_res->"+lineChart.get(i).getDeviceid());
				}
				
				// The row is read before position is reset, because the reset lets the next row
				// tap start a new chain.
				EquipmentData ed = eData.get(position);
				position = -1;
				Intent intent = new Intent(DemoEequipment.this, EquipmentDetails.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable(EXTRAS_KEY_EQUIPMENT, ed);
				bundle.putSerializable(EXTRAS_KEY_DEVICE_LINECHART, (Serializable) lineChart);
				bundle.putSerializable(EXTRAS_KEY_DEVICE_REPORT, resReportData);
				bundle.putStringArray(EXTRAS_KEY_DEVICE_DETAILS, resGetDeviceDetails);
				bundle.putStringArray(EXTRAS_KEY_GETDEVICESERVICEDATA, resDeviceServiceData);
				intent.putExtras(bundle);
				// Starts EquipmentDetails with FLAG_ACTIVITY_NEW_TASK.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				
				break;
			// Opens the first URL of the reply in NewsWeb with the "demo" open flag. An empty
			// array opens nothing.
			case ResultID.KEY_RESULT_GETHTMLURL_ID:
				String[] htmlUrls = msg.getData().getStringArray(
						KEY_GETHTMLURL_RESULT);
				Log.e("", "-->"+htmlUrls.length);
				
				for (String item : htmlUrls) {
					Log.e("", "-->" + item);
				}
				if (htmlUrls.length > 0) {
					String url = htmlUrls[0];
					
					Intent intent_web = new Intent(DemoEequipment.this,NewsWeb.class);
					Bundle bundle_web = new Bundle();
					bundle_web.putString("news_url", url);
					bundle_web.putString("news_opneFlag", "demo");
					intent_web.putExtras(bundle_web);
					startActivity(intent_web);
				}
				
				break;
			default:
				break;
			}
		};
	};
	
}
