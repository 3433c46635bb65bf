/*
 * Shows a two-tab device screen, with the user's own devices on tab 0 and demo devices on tab 1,
 * plus a six-digit counter and a settings button. init() reads shared state from MyApplication and
 * the "userinfonew" preferences, then starts an async device fetch when the network is up. The
 * fetch reports back through mHandler, which stores the device list and calls findViews() to
 * rebuild the tabs, buttons and counter. ButtonListner switches tabs, or starts a phone-list fetch
 * whose result also arrives at mHandler and opens PermissionsSetup. onActivityResult reruns init()
 * so the whole screen is fetched and built again.
 */
package com.sydavio.newtianshi.tianshi;

import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.customData.EquipmentData;
import com.sydavio.newtianshi.customData.PermissionsPhoneData;
import com.sydavio.newtianshi.loadimage.ImageLoader;
import com.sydavio.newtianshi.myDialog.MyDialog;
import com.sydavio.newtianshi.pub.MyApplication;
import com.sydavio.newtianshi.pub.NetUtils;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.pub.Validata;
import com.sydavio.newtianshi.tianshi.asyn.GetAllDevices;
import com.sydavio.newtianshi.tianshi.asyn.GetDevicesStatusNew;
import com.sydavio.newtianshi.tianshi.asyn.GetMobileData;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TianShiMain extends TabActivity {

	/**
	 * Own device list; null until mHandler receives a result, and reset to null when the server's
	 * first entry is named "F" or no user is logged in.
	 */
	private List<EquipmentData> myData = null;
	private List<EquipmentData> demoData = null;
	private String enablecount = null;
	/**
	 * Created only when the network is available; the device tasks are started only in that same
	 * branch, so mHandler's dismiss follows its creation.
	 */
	private ProgressDialog pd;
	private MyApplication mApp;
	private SharedPreferences sp_userinfo = null;
	
	/**
	 * Bundle keys for results and extras; only those read or written below are used in this
	 * class's own code.
	 */
	public static final String KEY_DEVICE_DEMONEW_RESULT = "device_demonew_result";
	public static final String EXTRAS_KEY_DEMOEQUIPMENT = "extras_demoequipment";
	public static final String EXTRAS_KEY_MYEQUIPMENT = "extras_myequipment";
	public static final String EXTRAS_KEY_MOBILEDATA = "extras_mobiledata";
	public static final String KEY_GETMOBILEDATA_RESULT = "getmobiledata_result";
	public static final String KEY_ISMANAGE_RESULT = "ismanage_result";
	public static final String KEY_DEVICE_ENABLECOUNT_RESULT = "device_enablecount_result";
	/**
	 * Compared against the resultCode, not the requestCode, in onActivityResult.
	 */
	public static final int KEY_REQUESTCODE_LOGIN = 200;
	public static final int KEY_REQUESTCODE_LOGOUT = 201;
	public static final int KEY_REQUESTCODE_REG = 202;
	public static final String KEY_DEVICE_RESULT = "device_result";
	public static final String KEY_ALLDEVICE_RESULT = "alldevice_result";
	
	private TabHost mHost = null;
	/**
	 * Page number passed to both device tasks; it stays 1 in this class.
	 */
	private int pageCount = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tianshi);
	
		
		init();
	}
	
	/**
	 * Fetches the device list: administrators ("Administrators" == "Y") get GetAllDevices,
	 * everyone else GetDevicesStatusNew; both take the same page and count arguments, and both
	 * report to mHandler.
	 */
	private void init(){
		mApp = (MyApplication) getApplication();
		demoData = mApp.getDemoData();
		enablecount = mApp.getEnablecount();
		sp_userinfo = getSharedPreferences("userinfonew",MODE_PRIVATE);//当前用户登录的数据
		if(NetUtils.isNetworkEnabled(TianShiMain.this)){
			// The dialog is shown on the parent activity's window because this tab activity is
			// hosted inside another; cancelling only closes the dialog, and the running task is
			// not stopped here.
			pd = ProgressDialog.show(getParent(), "获取数据", "正在获取设备列表数据. . .请稍候. . .", false,true,new DialogInterface.OnCancelListener(){
				@Override
				public void onCancel(DialogInterface dialog) {
					
				}
			});
			pd.setIcon(R.drawable.icon48);
			pd.setCanceledOnTouchOutside(false);
			
			if("Y".equals(sp_userinfo.getString("Administrators", ""))){
				GetAllDevices gad = new GetAllDevices(mHandler,pageCount,"",sp_userinfo.getString("phone", ""),1000);
				gad.execute(new String[0]);
			}else{
				GetDevicesStatusNew gdsn = new GetDevicesStatusNew(mHandler,sp_userinfo.getString("phone", ""),"",pageCount,1000);
				gdsn.execute(new String[0]);
			}
			
		}else{
			// Without a network no task runs, so findViews() is not reached and the tabs and
			// counter stay unbuilt until init() runs again.
			MyDialog md = new MyDialog(TianShiMain.this,"友情提示","您的网络尚未连接！请连接网络！！！",1,R.style.DialogStyle);
			md.show();
		}
		
	}
	
	/**
	 * Rebuilds the whole screen from preferences and myData; it is called only from mHandler after
	 * a device result, so myData is already settled.
	 */
	private void findViews(){
		mHost = this.getTabHost();
		// init() runs again after login, logout or registration; the tabs are built afresh, so
		// indexes 0 and 1 stay the two tabs added below.
		mHost.clearAllTabs();
		
		// "device_pageswitch" false picks the list activities, true the grid ones; both branches
		// keep my devices at index 0 and demo at index 1.
		boolean isList = sp_userinfo.getBoolean("device_pageswitch", false);
		Log.e("TiainShiMain","-->"+isList);
		if(isList == false){//列表形式
			//TabSpec--我的设备
			TabSpec mSpec_my = mHost.newTabSpec("");
			mSpec_my.setIndicator("");
			Intent intent_my = new Intent(this,MyEquipment.class);
			mSpec_my.setContent(intent_my.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			mHost.addTab(mSpec_my);
			
			//TabSpec--演示设备
			TabSpec mSpec_demo = mHost.newTabSpec("");
			mSpec_demo.setIndicator("");
			Intent intent_demo = new Intent(this,DemoEequipment.class);
			Bundle bundle_demo = new Bundle();
			// The demo list from MyApplication travels to the child activity as a Serializable
			// extra under EXTRAS_KEY_DEMOEQUIPMENT.
			bundle_demo.putSerializable(EXTRAS_KEY_DEMOEQUIPMENT, (Serializable) demoData);
			intent_demo.putExtras(bundle_demo);
			mSpec_demo.setContent(intent_demo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			mHost.addTab(mSpec_demo);
		}else{//表格形式
			//TabSpec--我的设备
			TabSpec mSpec_my = mHost.newTabSpec("");
			mSpec_my.setIndicator("");
			Intent intent_my = new Intent(this,MyEquipment_GridView.class);
			mSpec_my.setContent(intent_my.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			mHost.addTab(mSpec_my);
			
			//TabSpec--演示设备
			TabSpec mSpec_demo = mHost.newTabSpec("");
			mSpec_demo.setIndicator("");
			Intent intent_demo = new Intent(this,DemoEuipment_GridView.class);
			Bundle bundle_demo = new Bundle();
			bundle_demo.putSerializable(EXTRAS_KEY_DEMOEQUIPMENT, (Serializable) demoData);
			intent_demo.putExtras(bundle_demo);
			mSpec_demo.setContent(intent_demo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			mHost.addTab(mSpec_demo);
		}
		
		//权限
		Button btn_setup = (Button) findViewById(R.id.tianshi_btn_setup);
		// The settings button shows for administrators or users with "Permission" == "Y"; onClick
		// checks the same two flags again.
		String permission = sp_userinfo.getString("Permission", "");
		String adminstrator = sp_userinfo.getString("Administrators", "");
		if("Y".equals(adminstrator)){
			btn_setup.setVisibility(View.VISIBLE);
		}else{
			if("Y".equals(permission)){
				btn_setup.setVisibility(View.VISIBLE);
			}else{
				btn_setup.setVisibility(View.GONE);
			}
		}
		
		//演示设备
		Button btn_demo = (Button) findViewById(R.id.tianshi_btn_demo);
		ImageView iv_btndemo = (ImageView) findViewById(R.id.tianshi_btniv_demo);
		RelativeLayout layout_demo = (RelativeLayout) findViewById(R.id.tianshi_layout_demo);
		// Starts with demo highlighted; the login block below may override both highlights.
		showDemoDevice(iv_btndemo,btn_demo,true,layout_demo);
		
		//我的设备
		Button btn_my = (Button) findViewById(R.id.tianshi_btn_my);
		ImageView iv_btnmy = (ImageView) findViewById(R.id.tianshi_btniv_my);
		RelativeLayout layout_my = (RelativeLayout) findViewById(R.id.tianshi_layout_my);
		showMyDevice(iv_btnmy,btn_my,false,layout_my);
		
		//显示要打开的设备
		String isLogin = sp_userinfo.getString("isLogin", "");
		if("Y".equals(isLogin)){
			boolean isDevice = sp_userinfo.getBoolean("device_switch",false);
			if(isDevice){
				if(myData == null){
					showDemoDevice(iv_btndemo,btn_demo,true,layout_demo);
					showMyDevice(iv_btnmy,btn_my,false,layout_my);
					mHost.setCurrentTab(1);
				}else{
					showDemoDevice(iv_btndemo,btn_demo,!isDevice,layout_demo);
					showMyDevice(iv_btnmy,btn_my,isDevice,layout_my);
					mHost.setCurrentTab(0);
				}
			}else{
				showDemoDevice(iv_btndemo,btn_demo,isDevice,layout_demo);
				showMyDevice(iv_btnmy,btn_my,!isDevice,layout_my);
				mHost.setCurrentTab(0);
			}
			
		}else{
			showDemoDevice(iv_btndemo,btn_demo,true,layout_demo);
			showMyDevice(iv_btnmy,btn_my,false,layout_my);
			mHost.setCurrentTab(1);
		}
		
		// One listener serves all three buttons and dispatches on view id.
		ButtonListner btnL = new ButtonListner(iv_btndemo,iv_btnmy,btn_demo,btn_my,mHost,layout_demo,layout_my);
		btn_demo.setOnClickListener(btnL);
		btn_my.setOnClickListener(btnL);
		btn_setup.setOnClickListener(btnL);
		
		//云计数
		TextView tv1 = (TextView) findViewById(R.id.tianshi_tv_1);
		TextView tv2 = (TextView) findViewById(R.id.tianshi_tv_2);
		TextView tv3 = (TextView) findViewById(R.id.tianshi_tv_3);
		TextView tv4 = (TextView) findViewById(R.id.tianshi_tv_4);
		TextView tv5 = (TextView) findViewById(R.id.tianshi_tv_5);
		TextView tv6 = (TextView) findViewById(R.id.tianshi_tv_6);
		
		// The pattern pads to six digits, so an enablecount of "42" becomes "000042" and the six
		// views show 0,0,0,0,4,2.
		DecimalFormat df = new DecimalFormat("000000");
		String countText;
		// enablecount is used only when Validata.isError accepts it; otherwise the counter shows
		// zeros.
		if(Validata.isError(enablecount)){
			countText = enablecount;
		}else{
			countText = "0";
		}
		String formatted = df.format(Double.parseDouble(countText));
	
		List<String> digits = new ArrayList<String>();
		// Splits the padded string into one-character strings, one per TextView.
		for (int i = 0; i < formatted.length(); i++) {
			String digit = formatted.substring(i, i + 1);
			digits.add(digit);
		}
		String[] digitArray = digits.toArray(new String[digits.size()]);
		tv1.setText(digitArray[0]);
		tv2.setText(digitArray[1]);
		tv3.setText(digitArray[2]);
		tv4.setText(digitArray[3]);
		tv5.setText(digitArray[4]);
		tv6.setText(digitArray[5]);
	}
	
	/**
	 * Holds the views built in findViews() so each click can repaint both tab buttons and switch
	 * the TabHost.
	 */
	private class ButtonListner implements android.view.View.OnClickListener{
		
		private ImageView iv_btndemo,iv_btnmy;
		private Button btn_demo,btn_my;
		private TabHost mHost;
		private RelativeLayout layout_demo,layout_my;
	
		public ButtonListner(ImageView iv_btndemo,ImageView iv_btnmy,Button btn_demo,Button btn_my,TabHost mHost,RelativeLayout layout_demo,RelativeLayout layout_my){
			this.iv_btndemo = iv_btndemo;
			this.iv_btnmy = iv_btnmy;
			this.btn_demo = btn_demo;
			this.btn_my = btn_my;
			this.mHost = mHost;
			this.layout_demo = layout_demo;
			this.layout_my=layout_my;
		}
		
		@Override
		public void onClick(View v) {
			
			// Each branch reads "isLogin" fresh from preferences, so a login change is seen
			// without rebuilding the listener.
			switch(v.getId()){
			case R.id.tianshi_btn_setup: //权限
				String isLogin = sp_userinfo.getString("isLogin", "");
				if("Y".equals(isLogin)){
					
					String permission = sp_userinfo.getString("Permission", "");
					String adminstrator = sp_userinfo.getString("Administrators", "");
					if("Y".equals(adminstrator)){
						String mobile = sp_userinfo.getString("phone", "");
						// GetMobileData posts its result to mHandler, which opens
						// PermissionsSetup; nothing opens here directly.
						GetMobileData gmd = new GetMobileData(TianShiMain.this,mHandler,mobile);
						gmd.execute(new String[0]);
					}else{
						if("Y".equals(permission)){
							String mobile = sp_userinfo.getString("phone", "");
							GetMobileData gmd = new GetMobileData(TianShiMain.this,mHandler,mobile);
							gmd.execute(new String[0]);
						}else{
							MyDialog md = new MyDialog(TianShiMain.this,"友情提示","你不是管理员，无此权限！！",1,R.style.DialogStyle);
							md.show();
						}
					}
					
				}else if("".equals(isLogin)){
					MyDialog md = new MyDialog(TianShiMain.this,"友情提示","无设备连接，无法使用该功能！！",1,R.style.DialogStyle);
					md.show();
				}
				break;
			case R.id.tianshi_btn_my://我的设备
				if("".equals(sp_userinfo.getString("isLogin", ""))){
					MyDialog md = new MyDialog(TianShiMain.this,"友情提示","无连接设备，连接您的设备请联系\n\n400-000-0000",1,R.style.DialogStyle);
					md.show();
					return;
				}
				if ("Y".equals(sp_userinfo.getString("isLogin", ""))) {
					// A list whose first entry is named "F" means no connected devices, the same
					// marker mHandler uses.
					if(myData == null || myData.size() == 0 || "F".equals(myData.get(0).getName().trim())){
						MyDialog md = new MyDialog(TianShiMain.this,"友情提示","无连接设备，\n\n请联系400-000-0000连接设备，提供设备监控服务。",1,R.style.DialogStyle);
						md.show();
						
						return;
					}
					Toast.makeText(TianShiMain.this, "您的监控设备......", Toast.LENGTH_SHORT).show();
					// Removes this button's background before the highlights are repainted.
					v.setBackgroundDrawable(null);
					showDemoDevice(iv_btndemo,btn_demo,false,layout_demo);
					showMyDevice(iv_btnmy,btn_my,true,layout_my);
					mHost.setCurrentTab(0);
					
				} 
				
				break;
			case R.id.tianshi_btn_demo://演示设备
				//被登录时
				if("Y".equals(sp_userinfo.getString("isLogin", ""))){
					
					// Logged-in users may view demo devices only when "device_switch" is on;
					// otherwise a dialog points them to settings.
					boolean isDevice = sp_userinfo.getBoolean("device_switch",false);
					
					if(isDevice){
						
						Toast.makeText(TianShiMain.this, "该列表中的设备可以提供设备服务", Toast.LENGTH_LONG).show();
						v.setBackgroundDrawable(null);
						showDemoDevice(iv_btndemo,btn_demo,true,layout_demo);
						showMyDevice(iv_btnmy,btn_my,false,layout_my);
						mHost.setCurrentTab(1);
					}else{
						MyDialog md = new MyDialog(TianShiMain.this,"友情提示","请在设置中打开服务设备开关",1,R.style.DialogStyle);
						md.show();
					}
					
					
				}else{
					Toast.makeText(TianShiMain.this, "该列表中的设备可以提供设备服务", Toast.LENGTH_LONG).show();
					v.setBackgroundDrawable(null);
					showDemoDevice(iv_btndemo,btn_demo,true,layout_demo);
					showMyDevice(iv_btnmy,btn_my,false,layout_my);
					mHost.setCurrentTab(1);
				}
				
				break;
			}
		}
		
	}
	 
	
	/**
	 * flag true paints the selected look (table_t, demoequi_t, tianshi_page color), false the
	 * unselected one.
	 */
	private void showDemoDevice(ImageView iv_demo,Button btn_demo,boolean flag,RelativeLayout layout){

		if(flag){
			layout.setBackgroundResource(R.drawable.table_t);
			iv_demo.setImageResource(R.drawable.demoequi_t);
			btn_demo.setTextColor(getResources().getColor(R.color.tianshi_page));
		}else{
			layout.setBackgroundResource(R.drawable.table_f);
			iv_demo.setImageResource(R.drawable.demoequi_f);
			btn_demo.setTextColor(getResources().getColor(R.color.line));
			
		}
	}
	
	/**
	 * For logged-in users the icon comes from the "serviceimage_t" or "serviceimage_f" URL, chosen
	 * by flag; otherwise it uses the bundled myequi drawables.
	 */
	private void showMyDevice(final ImageView iv_btnmy,Button btn_my,boolean flag,RelativeLayout layout){
		if("Y".equals(sp_userinfo.getString("isLogin", ""))){
			System.out.println("Name:"+sp_userinfo.getString("CompanyShortName", ""));
			String companyName = sp_userinfo.getString("CompanyShortName", "");
			// The company short name replaces the button label only when the user has devices.
			if(myData != null){
				btn_my.setText(companyName);
			}
			String imageUrl;
			if(flag){
				layout.setBackgroundResource(R.drawable.table_t);
				imageUrl = sp_userinfo.getString("serviceimage_t", "");
				btn_my.setTextColor(getResources().getColor(R.color.tianshi_page));
				
			}else{
				layout.setBackgroundResource(R.drawable.table_f);
				imageUrl = sp_userinfo.getString("serviceimage_f", "");
				btn_my.setTextColor(getResources().getColor(R.color.line));
				
			}
			Log.i("TianShiMain","is http://："+ imageUrl.startsWith("http://")+
					"  《is https://:"+ imageUrl.startsWith("https://"));
			// Only http or https URLs are loaded, through the app-wide memory cache; any other
			// value leaves the current image in place.
			if(imageUrl.startsWith("http://")||imageUrl.startsWith("https://")){
				ImageLoader il = new ImageLoader(mApp.getmMemoryCache());
				il.downloadImageFromHttp(imageUrl, new ImageLoader.OnImageLoaderCallback(){
					@Override
					public void OnImageLoader(Bitmap image,String key) {
						iv_btnmy.setImageBitmap(image);
					}});
			}
		}else{
			// Logged-out users get the bundled icons, with the same selected and unselected
			// backgrounds and colors.
			if(flag){
				layout.setBackgroundResource(R.drawable.table_t);
				iv_btnmy.setImageResource(R.drawable.myequi_t);
				btn_my.setTextColor(getResources().getColor(R.color.tianshi_page));
			}else{
				layout.setBackgroundResource(R.drawable.table_f);
				iv_btnmy.setImageResource(R.drawable.myequi_f);
				btn_my.setTextColor(getResources().getColor(R.color.line));
				
			}
		}
	}
	
	/**
	 * Created as a field, so it is bound to the looper of the thread that builds the activity, and
	 * messages from the async tasks are handled there.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ResultID.KEY_GETALLDEVICE_ID://全部设备
				// Lists all devices for an administrator; the handling below matches the per-user
				// case.
				myData = (List)msg.getData().getSerializable(TianShiMain.KEY_ALLDEVICE_RESULT);
				
				// Writes one log line per device and has no other effect.
				for(int i=0;i<myData.size();i++){
					Log.w("DeviceDemo","MyDataAll->");
				}
				
				// MyApplication is updated first and then overwritten with null when the "F"
				// marker or a logged-out state applies, so both copies end up equal.
				mApp.setMyData(myData);
				if("F".equals(myData.get(0).getName())){
					myData = null;
					mApp.setMyData(myData);
				}
				if("".equals(sp_userinfo.getString("isLogin", ""))){
					System.out.println("myData=null");
					myData = null;
					mApp.setMyData(myData);
				}
				
				// Any failure while dismissing is caught so findViews() still runs.
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				findViews();
				break;
			case ResultID.KEY_RESULR_DEVICE_ID://当前用户的设备
				myData = (List)msg.getData().getSerializable(TianShiMain.KEY_DEVICE_RESULT);
				mApp.setMyData(myData);
				if("F".equals(myData.get(0).getName())){
					myData = null;
					mApp.setMyData(myData);
				}
				if("".equals(sp_userinfo.getString("isLogin", ""))){
					System.out.println("myData=null");
					myData = null;
					mApp.setMyData(myData);
				}
				
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				findViews();
				break;
			// A first entry with phone "E" or "F" turns the whole list into null before it is
			// handed to PermissionsSetup.
			case ResultID.KEY_GETMOBILEDATA_RESULT_ID://权限手机号数据
				List<PermissionsPhoneData> resMoble = (List)msg.getData().getSerializable(TianShiMain.KEY_GETMOBILEDATA_RESULT);
				if("E".equals(resMoble.get(0).getPhone())){
					resMoble = null;
				}else if("F".equals(resMoble.get(0).getPhone())){
					resMoble = null;
				}
				
				Intent intent = new Intent(TianShiMain.this,PermissionsSetup.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable(TianShiMain.EXTRAS_KEY_MOBILEDATA, (Serializable) resMoble);
				intent.putExtras(bundle);
				// The intent carries FLAG_ACTIVITY_NEW_TASK, so PermissionsSetup starts in a new
				// task.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				
				break;
			default:
				break;
			}
		}
		
	};
	
	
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
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("requestCode:"+requestCode+"<>resultCode:"+resultCode);
		// Login, logout and registration results all rerun init(), which fetches the devices again
		// and rebuilds the tabs through mHandler.
		if(resultCode == KEY_REQUESTCODE_LOGIN){
			
			init();
		}
		if(resultCode == KEY_REQUESTCODE_LOGOUT){
			System.out.println("requestCode:"+requestCode+"==============");
			init();
			
		}
		if(resultCode == KEY_REQUESTCODE_REG){
			init();
		}
		
	}

}
