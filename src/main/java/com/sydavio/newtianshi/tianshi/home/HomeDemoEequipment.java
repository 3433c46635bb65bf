/*
 * Shows a list of demo equipment handed in by the launching intent and handles taps on rows and on
 * each row's buttons. The row's web button opens a page built from the row link plus the user's
 * phone number and ids. Its camera button opens a monitor screen, asking first when WiFi is off.
 * Tapping a row starts a chain of four background requests on mHandler: device details, service
 * data, a weekly report and weekly line-chart data. Each reply case starts the next request,
 * reading the same row through the shared position field. The last case passes all results to the
 * detail screen and clears position.
 */
package com.sydavio.newtianshi.tianshi.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.customData.EquipmentData;
import com.sydavio.newtianshi.customData.LineChartData;
import com.sydavio.newtianshi.customData.ReportData;
import com.sydavio.newtianshi.home.NewsWeb;
import com.sydavio.newtianshi.pub.MyApplication;
import com.sydavio.newtianshi.pub.NetUtils;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.tianshi.EquipmentDetails;
import com.sydavio.newtianshi.tianshi.MyWeb;
import com.sydavio.newtianshi.tianshi.adapter.DemoEquipmentAdapter;
import com.sydavio.newtianshi.tianshi.asyn.GetDeviceServiceData;
import com.sydavio.newtianshi.tianshi.asyn.GetDevicesDetails;
import com.sydavio.newtianshi.tianshi.asyn.GetLineChartData;
import com.sydavio.newtianshi.tianshi.asyn.GetReport;
import com.sydavio.newtianshi.tianshi.camera.MonitorActivity;
import com.sydavio.newtianshi.tianshi.view.ListViewItemCheckHelp;
import com.sydavio.newtianshi.tianshi.widget.MyListView;
import com.sydavio.newtianshi.tianshi.widget.MyRelativeLayout;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 体验设备首页
 * */
public class HomeDemoEequipment extends Activity{
	private MyRelativeLayout topLayout;
	/**
	 * Rows shown by the list, read from the intent in onCreate; the handler chain indexes it with
	 * position.
	 */
	private List<EquipmentData> eData;
	/**
	 * Only the "phone" entry is read from these preferences, defaulting to an empty string.
	 */
	private SharedPreferences sp_userinfo=null;
	/**
	 * Results of the first two requests, kept until the final step passes them on to the detail
	 * screen.
	 */
	private String[] resGetDeviceDetails,resDeviceServiceData;
	private ReportData resReportData;
	/**
	 * Overwritten by every button tap, so it only ever holds the link of the most recent tap.
	 */
	private String h5link="";
	private DemoEquipmentAdapter adapter=null;
	/**
	 * Index of the row whose request chain is running, or -1 when no chain is running.
	 */
	private int position=-1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.myequipment);
		// If the intent carries no extras, getExtras returns null and this line throws.
		this.eData=(List<EquipmentData>)super.getIntent().getExtras().getSerializable("extras_demoequipment");
		
		sp_userinfo=super.getSharedPreferences("userinfonew", Context.MODE_PRIVATE);
		// Must run after eData is read, because findViews hands eData to the adapter.
		this.findViews();
		super.onCreate(savedInstanceState);
	}

	private void findViews() {	
		this.topLayout=(MyRelativeLayout)super.findViewById(R.id.main_home2_topLayout);	
		MyListView list=(MyListView)super.findViewById(R.id.MyEequipment_list);
		list.setFocusable(false);
		ListViewItemCheckHelp callBack=new ListViewItemCheckHelp() {	
			@Override
			public void onClick(View item, View widget, int position, int btnID,
					String deviceNo, String cusID,String link) {
				// Stored before the switch, so both button cases start from the tapped row's link.
				HomeDemoEequipment.this.h5link=link;
				switch (btnID) {
				case R.id.demoequipment_item_iv_link:
					System.out.println("DeviceID:"+deviceNo+"<cusID:>"+cusID+"<link>"+link);
					// The suffix starts with "&", so a link "page?a=1" becomes
					// "page?a=1&UserId=<phone>&custid=<cusID>&modelno=<deviceNo>".
					HomeDemoEequipment.this.h5link+="&UserId="+HomeDemoEequipment.this.sp_userinfo.getString("phone", "")+"&custid="+cusID+"&modelno="+deviceNo;
					Intent intent = new Intent(HomeDemoEequipment.this, MyWeb.class);
					Bundle bundle=new Bundle();
					bundle.putString("detaile_url", HomeDemoEequipment.this.h5link);
					bundle.putString("web_flag", "H5");
					bundle.putString("web_deviceid", deviceNo);
					bundle.putString("web_cusid", cusID);
					intent.putExtras(bundle);
					HomeDemoEequipment.this.startActivity(intent);
					break;
				case R.id.demoequipment_item_iv_linkphone:
					System.out.println("DeviceID:"+deviceNo+"<cusID:>"+cusID);
					// On WiFi the camera screen opens at once; otherwise the user confirms mobile
					// data use first.
					if (NetUtils.isWIFIEnabled(HomeDemoEequipment.this)) {
						Intent intentp = new Intent(HomeDemoEequipment.this, MonitorActivity.class);
						Bundle bundlep=new Bundle();
						// The camera screen gets the row link unchanged as its camera id, without
						// the suffix the web button adds.
						bundlep.putString("cameraID", HomeDemoEequipment.this.h5link);
						bundlep.putString("web_deviceid", deviceNo);
						bundlep.putString("web_cusid", cusID);
						intentp.putExtras(bundlep);
						HomeDemoEequipment.this.startActivity(intentp);
						
					}else{
						new AlertDialog.Builder(HomeDemoEequipment.this)							
						.setTitle("友情提示")
						.setIcon(R.drawable.icon48)
						.setMessage("您的WIFI网络没有打开，将使用无线流量，是否继续？")
						.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Repeats the direct launch above, now that the user has agreed to
								// use mobile data.
								Intent intentp = new Intent(HomeDemoEequipment.this, MonitorActivity.class);
								Bundle bundlep=new Bundle();
								bundlep.putString("cameraID", HomeDemoEequipment.this.h5link);
								bundlep.putString("web_deviceid", deviceNo);
								bundlep.putString("web_cusid", cusID);
								intentp.putExtras(bundlep);
								HomeDemoEequipment.this.startActivity(intentp);
							}
						})
						.setNegativeButton(R.string.btn_cancal, new DialogInterface.OnClickListener() {
							// Cancel only closes the dialog; nothing is launched.
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
					}


					break;

				default:
					break;
				}
			}
		};
		MyApplication mApp=(MyApplication)super.getApplication();
		this.adapter=new DemoEquipmentAdapter(this, eData, list, callBack, mApp);
		list.setAdapter(this.adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The later handler steps read eData by this stored index, so it must stay on the
				// clicked row until message 104 arrives: a tap while a chain runs is ignored.
				if(HomeDemoEequipment.this.position!=-1){
					return;
				}
				HomeDemoEequipment.this.position=position;
				String drivaceID = HomeDemoEequipment.this.eData.get(position).getNumber();
				String cusID = HomeDemoEequipment.this.eData.get(position).getCusID();
				MyApplication mApp = (MyApplication) HomeDemoEequipment.this.getApplication();
				// The tapped row's device number and customer id are stored on the shared
				// application object.
				mApp.setDeviceID(drivaceID);
				mApp.setCusID(cusID);
				System.out.println("设备ID："+drivaceID+"<>用户ID："+cusID);
				// First request of the chain; the details-result case below continues it.
				GetDevicesDetails gDetails = new GetDevicesDetails(mHandler, drivaceID, cusID);
				gDetails.execute();
			}
		});
		
	}
	
	/**
	 * 消息处理
	 * */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {			
			// Opens only the first URL returned; an empty array opens nothing.
			case ResultID.KEY_RESULT_GETHTMLURL_ID:
				String[] urls=msg.getData().getStringArray("GetHTMLURL_result");
				Log.e("", "-->"+urls.length);
				for (String s : urls) {
					Log.e("", "-->"+s);
				}
				if (urls.length>0) {
					String url=urls[0];
					Intent intent_web=new Intent(HomeDemoEequipment.this, NewsWeb.class);
					Bundle bundle_web=new Bundle();
					bundle_web.putString("news_url", url);//网页链接
					bundle_web.putString("news_opneFlag", "demo");
					intent_web.putExtras(bundle_web);
					HomeDemoEequipment.this.startActivity(intent_web);
				}
			
				break;
			case ResultID.KEY_GETDEVICESDETAILS_REG_ID:
				/*(从消息 msg 的 数据域中取出相应数据)*/
				resGetDeviceDetails = msg.getData().getStringArray("getdevicesdetails_result");
				for(int i=0;i<resGetDeviceDetails.length;i++){
					Log.i("NewTianShi","resGetDeviceDetails_res-->"+resGetDeviceDetails[i]);
				}
				// Reads the row through position, which stays set until the chain finishes.
				String drivaceID1 = eData.get(position).getNumber();
				String cusID1 = eData.get(position).getCusID();
			    GetDeviceServiceData gdsd=new GetDeviceServiceData(mHandler, drivaceID1, cusID1);
			    gdsd.execute();			
				break;
			case ResultID.KEY_GETDEVICESERVICEDATA_REG_ID:
				resDeviceServiceData=msg.getData().getStringArray("GetDeviceServiceData_result");
				for(int i=0;i<resDeviceServiceData.length;i++){
					Log.i("NewTianShi","resDeviceServiceData_res-->"+resDeviceServiceData[i]);
				}	
				// The report covers the week ("周") up to today's date, formatted year-month-day.
				SimpleDateFormat sdf_report=new SimpleDateFormat("yyyy-MM-dd");//获取时间		
				String report_cycle="周";//报表周期		
				GetReport grt=new GetReport(mHandler,report_cycle,sdf_report.format(new Date()),
						eData.get(position).getNumber(),eData.get(position).getCusID());
				grt.execute();				
				break;			
			case ResultID.KEY_RESULT_GETREPORT_ID:
				
				// Kept in a field because the detail screen is only launched after the line-chart
				// reply.
				resReportData = (ReportData) msg.getData().getSerializable("device_getreport_result");
			    Log.i("DemoEequipment", "resReportData->OEE:"+resReportData.getOee()+"<===>GZ:"+resReportData.getGz());
			    
			    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
			    Log.w("NewTianShi", "设备编号："+eData.get(position).getNumber()+"   日期："+sdf.format(new Date()));
				// Uses the same weekly cycle and today's date as the report, so both cover the
				// same period.
				GetLineChartData gtld = new GetLineChartData(mHandler, "周", sdf.format(new Date()), eData.get(position).getNumber(),eData.get(position).getCusID());
			    gtld.execute();  
				break;
			case ResultID.KEY_DEVICE_RESULT_LINECHART_ID:
				@SuppressWarnings("unchecked")
				List<LineChartData> lineChart_res = (List<LineChartData>) msg.getData().getSerializable("device_linechart_result");
				for (int i = 0; i < lineChart_res.size(); i++) {
					Log.i("NewTianShi","lineChart_res->"+lineChart_res.get(i).getDeviceid());
				}
				// The row is read before position is reset, since get(-1) would throw.
				EquipmentData ed=HomeDemoEequipment.this.eData.get(position);	
				// Resetting here lets the list accept a new row tap.
				position=-1;
				Intent intent = new Intent(HomeDemoEequipment.this, EquipmentDetails.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("extras_equipment_data", ed);
				bundle.putSerializable("extras_device_linechart_data", (Serializable) lineChart_res);
				bundle.putSerializable("extras_device_report_data", resReportData);
				// These arrays come from the details and service-data steps earlier in the chain.
				bundle.putStringArray("extras_device_details_data", resGetDeviceDetails);
				bundle.putStringArray("extras_getdeviceservicedata", resDeviceServiceData);
				intent.putExtras(bundle);
				// Starts the detail screen with the new-task flag.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				HomeDemoEequipment.this.startActivity(intent);
			default:
				break;
			}
		}
	};
}
