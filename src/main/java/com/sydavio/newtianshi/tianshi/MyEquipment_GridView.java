/*
 * Lists the user's devices in a pull-to-refresh grid and opens a details page for a tapped device.
 * Each list request goes out as an async task, chosen by the stored "Administrators" flag, and
 * every task replies through mHandler, keyed by the message's what value. pageCount and scanText
 * set which page and filter are asked for, and pageCount is undone when a reply says no more rows
 * exist. A tap starts a fixed chain of four requests, each started from the handler case of the
 * one before, and the index in position is kept until the last reply opens EquipmentDetails.
 */
package com.sydavio.newtianshi.tianshi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.customData.EquipmentData;
import com.sydavio.newtianshi.customData.LineChartData;
import com.sydavio.newtianshi.customData.ReportData;
import com.sydavio.newtianshi.home.NewsWeb;
import com.sydavio.newtianshi.pub.MyApplication;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.pub.Validata;
import com.sydavio.newtianshi.tianshi.adapter.DemoEquipment_GridViewAdapter;
import com.sydavio.newtianshi.tianshi.asyn.GetAllDevices;
import com.sydavio.newtianshi.tianshi.asyn.GetDeviceServiceData;
import com.sydavio.newtianshi.tianshi.asyn.GetDevicesDetails;
import com.sydavio.newtianshi.tianshi.asyn.GetDevicesStatusNew;
import com.sydavio.newtianshi.tianshi.asyn.GetLineChartData;
import com.sydavio.newtianshi.tianshi.asyn.GetReport;
import com.sydavio.newtianshi.tianshi.refreshview.PullToRefreshLayout;
import com.sydavio.newtianshi.tianshi.refreshview.PullableGridView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 我的设备  
 *
 */

public class MyEquipment_GridView extends Activity{
	
	/**
	 * Starts as the list held by MyApplication; each page or search reply that passes the Validata
	 * check replaces it, and findViews then builds a new adapter around it.
	 */
	private List<EquipmentData> eData = null;
	private SharedPreferences sp_userinfo = null;
	/**
	 * Kept current by the text watcher, so every page request sends whatever is in the search box,
	 * even if the search icon was never tapped.
	 */
	private String scanText = "";
	
	private LinearLayout scan_layout;
	
	/**
	 * One-based page number; the refresh handlers change it before sending a request. For example,
	 * a pull down on page 1 makes it 0, which is put back to 1 at once with no request.
	 */
	private int pageCount = 1;
	
	/**
	 * -1 means no detail chain is running; otherwise it is the tapped index that each handler case
	 * reads from eData.
	 */
	private int position = -1;
	
	/**
	 * Sent with each list request and read back from the reply to choose refreshFinish,
	 * loadmoreFinish or neither.
	 */
	public final static int DOWN_FLAG = 0;
	public final static int UP_FLAG = 1;
	public final static int SCAN_FLAG = 3;
	
	public DemoEquipment_GridViewAdapter adapter;
	private PullToRefreshLayout sRefresh;
	/**
	 * The three results below are filled one by one as the chain runs and are only read when the
	 * details page is started.
	 */
	private String[] resGetDeviceDetails;
	private String[] resDeviceServiceData;
	private ReportData resReportData;
	
	private ProgressDialog pd = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myequipment_gridview);
		
		// eData must be set before findViews, because the adapter is built from it.
		MyApplication mApp = (MyApplication)getApplication();
		eData = mApp.getMyData();
		sp_userinfo = getSharedPreferences("userinfonew", MODE_PRIVATE);
		findViews();
	}
	
	 //寻找控件
    private void findViews(){
    	
    	// The screen width in pixels goes to the adapter along with the grid and the application.
    	DisplayMetrics dm = new DisplayMetrics();
		//取得窗口属性
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		//窗口的宽度
		int screenWidth = dm.widthPixels;
		MyApplication mApp = (MyApplication)getApplication();
    	PullableGridView list = (PullableGridView) findViewById(R.id.myequipment_gridview_gridview);
    	adapter = new DemoEquipment_GridViewAdapter(this,eData,list,screenWidth,mApp);
		list.setAdapter(adapter);
    	
    	//选中条目，跳转到详细页面
    	list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position,
					long id) {
				// Saved so the chain of replies (117, 123, 131, then 104) all read the same entry
				// of eData that was tapped: a tap while a chain runs is ignored.
				if(MyEquipment_GridView.this.position != -1){
					return;
				}
				MyEquipment_GridView.this.position = position;
				// The entry's number and cusID go both into MyApplication and into every request
				// of the chain.
				String drivaceID = eData.get(position).getNumber();
				String cusID = eData.get(position).getCusID();
				MyApplication mApp = (MyApplication)getApplication();
				mApp.setDeviceID(drivaceID);
				mApp.setCusID(cusID);
				//启动进度条
				pd = ProgressDialog.show(getParent(), "获取数据", "正在获取设备列表数据. . .请稍候. . .",false, true, new DialogInterface.OnCancelListener(){
                    public void onCancel(DialogInterface dialog) {
                    }
                });
                pd.setIcon(R.drawable.icon48);
                pd.setCanceledOnTouchOutside(false);
				// The first step of the chain: details, then service data, then the report,
				// then line chart data, then the details page opens.
				GetDevicesDetails gDetails = new GetDevicesDetails(mHandler, drivaceID,cusID);
				gDetails.execute();
				
			}
		});
    	
    	//判断滑动方向，上滑时隐藏扫码层
    	list.setOnScrollListener(new AbsListView.OnScrollListener(){
    		// Index of the first visible item at the last check; it is compared with the new one
    		// to tell the scroll direction.
    		private int lastPostion;
    		private boolean isScroll = false;
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				  // Direction is judged only while a finger drags the grid, so flings and
				  // programmatic scrolls leave the search layer alone.
				  if(isScroll){
					  if(firstVisibleItem > lastPostion){ //当前item比上一个大时，则是上滑
	    					Log.e("DemoEequipment", "上滑");	    						    					
	    					// Scrolling toward later items hides the search layer; a pull down
	    					// brings it back in onRefresh.
	    					if(scan_layout != null && scan_layout.isShown()){
	    						scan_layout.setVisibility(View.GONE);
	    					}
	    				}
	    				if(firstVisibleItem < lastPostion){  //当前item比上一个小时，则是下滑
	    					Log.e("DemoEequipment", "下滑");
	    				}
	    				if(firstVisibleItem != lastPostion){
	    					lastPostion = firstVisibleItem;
	    				}
			      }
				
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){  //手指拖动滚动时才判断滑动方向
					isScroll = true;
				}
				else{
					isScroll = false;
				}
				
			}
    		
    	});	
    	
    	//扫码层
    	scan_layout = (LinearLayout)findViewById(R.id.myequipment_gridview_scan_layout);
    	
    	//上拉,下拉刷新
    	sRefresh = (PullToRefreshLayout) findViewById(R.id.myequipment_gridview_sRrefresh);
		sRefresh.setOnRefreshListener(new RefreshListener());
		
		EditText et_scan = (EditText)findViewById(R.id.myequipment_gridview_et_scan);
		ImageView iv_scan = (ImageView)findViewById(R.id.myequipment_gridview_scan_iv);
		iv_scan.setOnClickListener(new ScanImageViewCheckListener());
		// findViews runs again after every reply, so the watcher is taken off before it is added.
		et_scan.removeTextChangedListener(watcher);
		et_scan.addTextChangedListener(watcher);
		
    }
    
  //上拉，下拉数据刷新监听
    private class RefreshListener implements PullToRefreshLayout.OnRefreshListener{

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新，数据页减1，若当前为1，则到达首部
			pageCount--;
			if(scan_layout!= null && !scan_layout.isShown()){
				scan_layout.setVisibility(View.VISIBLE);
			}
			sRefresh = pullToRefreshLayout;
			if(pageCount == 0){
				pageCount++;
				pullToRefreshLayout.refreshFinish(0,"已到顶部");
			}
			else{
				// "Y" selects GetAllDevices; any other value, including a missing one, selects
				// GetDevicesStatusNew, which takes the phone before the search text.
				if("Y".equals(sp_userinfo.getString("Administrators", ""))){
					GetAllDevices gad = new GetAllDevices(mHandler, pageCount,scanText,sp_userinfo.getString("phone", ""),DOWN_FLAG);
					gad.execute();
				}
				else{
					
					GetDevicesStatusNew gdsn = new GetDevicesStatusNew(mHandler, 
							sp_userinfo.getString("phone", ""),scanText,pageCount,DOWN_FLAG);
					gdsn.execute();
				}
			}
			
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			// 上拉加载，数据页数加1，加载当前页面的数据
			pageCount++;
			if(scan_layout!= null && scan_layout.isShown()){
				scan_layout.setVisibility(View.GONE);
			}
			sRefresh = pullToRefreshLayout;
			if("Y".equals(sp_userinfo.getString("Administrators", ""))){
				GetAllDevices gad = new GetAllDevices(mHandler, pageCount,scanText,sp_userinfo.getString("phone", ""),UP_FLAG);
				gad.execute();
			}
			else{
				GetDevicesStatusNew gdsn = new GetDevicesStatusNew(mHandler, 
						sp_userinfo.getString("phone", ""),scanText,pageCount,UP_FLAG);
				gdsn.execute();
			}
			
			}
    	
    }
    
    //查找事件监听类
    private class ScanImageViewCheckListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// A search always restarts at page 1 and sends SCAN_FLAG, so the handler calls neither
			// finish method for its reply.
			pageCount = 1;
			System.out.println("----sancCheck-----"+scanText);
			if("Y".equals(sp_userinfo.getString("Administrators", ""))){
				GetAllDevices gad = new GetAllDevices(mHandler, pageCount,scanText,sp_userinfo.getString("phone", ""),SCAN_FLAG);
				gad.execute();
			}
			else{
				GetDevicesStatusNew gdsn = new GetDevicesStatusNew(mHandler, 
						sp_userinfo.getString("phone", ""),scanText,pageCount,SCAN_FLAG);
				gdsn.execute();
			}
		}
    	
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
    
  //用于处理更新listview的数据
  	private Handler mHandler = new Handler(){
  		 public void handleMessage(Message msg) {
  			 super.handleMessage(msg);
  			 
  			 // Every async task in this activity reports here; the detail chain's cases each start
  			 // the next task, and the list cases refresh the grid.
  			 switch (msg.what) {
  			 //加载数据（全部设备）
  			 case ResultID.KEY_GETALLDEVICE_ID:
  				 // Only the first entry is checked; its cusID carries the status, such as "F" for
  				 // no more rows.
  				 List<EquipmentData> eDataAll = (List<EquipmentData>) msg.getData().getSerializable("alldevice_result");
  				 int refreshFlag = msg.getData().getInt("refresh_flag ");
  				 // When isError returns true for that cusID, the whole reply list replaces eData
  				 // and findViews rebuilds the grid and its listeners, then the refresh indicator
  				 // closes showing the current page.
  				 if(Validata.isError(eDataAll.get(0).getCusID())){ //数据异常，获取失败！
  					 eData = eDataAll;
  					 findViews();
  					 if(sRefresh != null){
  						if(DOWN_FLAG == refreshFlag)
  							sRefresh.refreshFinish(0, "第  "+String.valueOf(pageCount)+"  页");
  						if(UP_FLAG == refreshFlag)
  							sRefresh.loadmoreFinish(0, "第  "+String.valueOf(pageCount)+"  页");
  	  				}
  				 }
  				
  				 else{
  					 // "F" means there are no more rows. A search keeps page 1. A load more undoes
  					 // its increment, so the next pull up asks for the same page again; a pull down
  					 // undoes its decrement.
  					 if("F".equals(eDataAll.get(0).getCusID())){//数据获取完毕
  						if(SCAN_FLAG == refreshFlag){//扫码查找无结果，页数不变
  							System.out.println("----sancNoResultData-----");
  						}
  						else if(DOWN_FLAG == refreshFlag){//已到顶部，数据页数回到下拉前，并提示“已到顶部”
  							pageCount++;
  							sRefresh.refreshFinish(0, "已到顶部");
  						}
  						else{//已到底部，数据页数回退，并提示“已到底部”
  							pageCount--;
  							sRefresh.loadmoreFinish(0, "已到底部");
  						}
  					 }	
   				 }
  				 break;
  			 //获取维修信息
  			case ResultID.KEY_GETDEVICESERVICEDATA_REG_ID:{
  				// Second reply of the chain; asks for the week ("周") report up to today's date,
  				// formatted like 2020-01-31.
  				resDeviceServiceData = msg.getData().getStringArray("GetDeviceServiceData_result");
  				SimpleDateFormat sdf_report = new SimpleDateFormat("yyyy-MM-dd");
  				GetReport grt = new GetReport(mHandler, "周", sdf_report.format(new Date()), eData.get(position).getNumber(), eData.get(position).getCusID());
  				grt.execute();
  			}
  				 break;
  			case ResultID.KEY_RESULT_GETREPORT_ID:{
  				// Third reply; asks for the week's line chart data for the same entry and date
  				// format.
  				resReportData = (ReportData) msg.getData().getSerializable("device_getreport_result");
  				//按当前时间为条件，加载一周内的温度数据
  				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
  				System.out.println("设备编号："+eData.get(position).getNumber()+"   日期："+sdf.format(new Date()));
  				GetLineChartData glcd = new GetLineChartData(mHandler,"周",sdf.format(new Date()),eData.get(position).getNumber(),eData.get(position).getCusID());
  				glcd.execute();
  			}
  				 break;
  			//获取设备详情
			case ResultID.KEY_GETDEVICESDETAILS_REG_ID:{
  				// First reply of the chain; the next request uses the same number and cusID as the
  				// tapped entry.
  				resGetDeviceDetails = msg.getData().getStringArray("getdevicesdetails_result");
  				//在获取温度信息之前，获取维修信息
  				String drivaceID = eData.get(position).getNumber();
  				String cusID = eData.get(position).getCusID();
  				GetDeviceServiceData gdsd = new GetDeviceServiceData(mHandler,drivaceID,cusID);
  				gdsd.execute();
  			}
  				 break;
  			 //加载数据（用户设备）
  			 case ResultID.KEY_RESULR_DEVICE_ID:
  				 // Same flow as the all-device case, but the status is carried in the first
  				 // entry's userID instead of cusID.
  				 List<EquipmentData> eDataNew = (List<EquipmentData>) msg.getData().getSerializable("device_result");
  				 int refreshFlag1 = msg.getData().getInt("refresh_flag ");
  				 if(Validata.isError(eDataNew.get(0).getUserID())){ //数据异常，获取失败！
  					 eData = eDataNew;
  					 findViews();
  					 if(sRefresh != null){
  						if(DOWN_FLAG == refreshFlag1)
  							sRefresh.refreshFinish(0, "第  "+String.valueOf(pageCount)+"  页");
  						if(UP_FLAG == refreshFlag1)
  							sRefresh.loadmoreFinish(0, "第  "+String.valueOf(pageCount)+"  页");
  	  				}
  				 }
  				
  				 else{
  					 if("F".equals(eDataNew.get(0).getUserID())){//数据获取完毕
  						if(SCAN_FLAG == refreshFlag1){//扫码查找无结果，页数不变
  							System.out.println("----sancNoResultData-----");
  						}
  						else if(DOWN_FLAG == refreshFlag1){//已到顶部，数据页数回到下拉前，并提示“已到顶部”
  							pageCount++;
  							sRefresh.refreshFinish(0, "已到顶部");
  						}
  						else{//已到底部，数据页数回退，并提示“已到底部”
  							pageCount--;
  							sRefresh.loadmoreFinish(0, "已到底部");
  						}
  					 }	
   				 }
  				 break;
  			//获取温度曲线数据
  			case ResultID.KEY_DEVICE_RESULT_LINECHART_ID:{
  				// Last reply of the chain; an exception from dismiss is only printed, so the
  				// details page still opens.
  				List<LineChartData> resLineChart = (List<LineChartData>) msg.getData().getSerializable("device_linechart_result");
  				try {
  					pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
  				//跳转到详情页
  				EquipmentData ed = eData.get(position);
  				// Reset before starting the page, so a new tap is accepted after returning to the
  				// grid.
  				position = -1;
  				Intent intent = new Intent(MyEquipment_GridView.this, EquipmentDetails.class);
  				Bundle bundle = new Bundle();
  				// The details page receives all four results gathered by the chain, plus the
  				// tapped entry.
  				bundle.putSerializable("extras_equipment_data", ed);
  				bundle.putSerializable("extras_device_linechart_data", (Serializable) resLineChart);
  				bundle.putSerializable("extras_device_report_data", resReportData);
  				bundle.putStringArray("extras_device_details_data", resGetDeviceDetails);
  				bundle.putStringArray("extras_getdeviceservicedata", resDeviceServiceData);
  				intent.putExtras(bundle);
  				// The details page is started with FLAG_ACTIVITY_NEW_TASK.
  				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  				MyEquipment_GridView.this.startActivity(intent);
  			}
  			break;
  			//获取网页地址
  			case ResultID.KEY_RESULT_GETHTMLURL_ID:
  				// Each returned URL is logged; only the first opens in NewsWeb with the "my" open
  				// flag, and an empty array opens nothing.
  				String[] urls = msg.getData().getStringArray("GetHTMLURL_result");
  				for(String e: urls){
  					Log.e("", "-->"+e);
  				}
  				
  				if(urls.length > 0){
  					String url = urls[0];
  					Intent intent_web = new Intent(MyEquipment_GridView.this,NewsWeb.class);
  					Bundle bundle_web = new Bundle();
  					bundle_web.putString("news_url", url);
  					bundle_web.putString("news_opneFlag", "my");
  					intent_web.putExtras(bundle_web);
  					startActivity(intent_web);
  				}
  				break;
				default:
					break;
  			 }
  		 }
  	 };
  	//扫码框
  	private TextWatcher watcher = new TextWatcher(){

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs after every edit, so scanText always matches the box's current text.
			scanText = s.toString();
		}
  		
  	};
}
