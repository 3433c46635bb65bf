/*
 * Shows the phone numbers allowed on the signed-in account and lets the user add a number, delete
 * one, or open its device licenses. Each action starts an async task (insertMobileData,
 * DeleteMobile, GetDevicesWithMobile) that is handed mHandler, and the reply comes back as a
 * Message whose what value picks a case in handleMessage. phoneList is the same list object the
 * adapter displays, so the handler changes it in place and then calls notifyDataSetChanged.
 * Account details come from the "userinfonew" preferences, which are opened in onCreate before any
 * button can be used.
 */
package com.sydavio.newtianshi.tianshi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.customData.DaviceWithMobileData;
import com.sydavio.newtianshi.customData.PermissionsPhoneData;
import com.sydavio.newtianshi.myDialog.MyDialog;
import com.sydavio.newtianshi.pub.MyApplication;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.pub.Validata;
import com.sydavio.newtianshi.tianshi.adapter.PermissionsSetupAdapter;
import com.sydavio.newtianshi.tianshi.asyn.DeleteMobile;
import com.sydavio.newtianshi.tianshi.asyn.GetDevicesWithMobile;
import com.sydavio.newtianshi.tianshi.asyn.insertMobileData;
import com.sydavio.newtianshi.tianshi.view.ListViewItemButtonHelp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PermissionsSetup extends Activity{
	
	/**
	 * Opened in onCreate; later read for Permission, phone, Administrators, userid and company.
	 */
	private SharedPreferences sp_userinfo=null;
	
	/**
	 * Bundle key under which the device list is forwarded to LicenseDeviceList.
	 */
	public static final String EXTRAS_DAVICEWITHMOBILE="DaviceWithMobile";
	/**
	 * Phone and note inputs; the insert reply handler reads their text again when the reply
	 * arrives, so the row it stores holds whatever they contain at that moment.
	 */
	private EditText et,et_noto;
	/**
	 * Shared by reference with the adapter; every change must be followed by
	 * adapter.notifyDataSetChanged() to show on screen.
	 */
	private List<PermissionsPhoneData> phoneList;
	
	/**
	 * Bundle keys from which handleMessage reads each task's reply.
	 */
	public static final String KEY_DEVICEWITHMOBILE_RESULT="devicewithmobile_result";
	public static final String KEY_INSERTMOBILE_RESULT="insertMobile_result";
	public static final String KEY_DELETEMOBILE_RESULT="deletemobile_result";
	
	/**
	 * Built during activity construction on the main thread, so it binds to the main looper and
	 * every reply case may touch views directly.
	 */
	private Handler mHandler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ResultID.KEY_GETDEVICESWITHMOBILE_RESULT_ID:
				// The first element doubles as a status: a device ID of "E" or "F" marks a failure
				// reply, and anything else means the list holds real devices.
				List<DaviceWithMobileData> resDrviceWithMobile = (List<DaviceWithMobileData>) msg.getData().getSerializable(KEY_DEVICEWITHMOBILE_RESULT);
				String mobile = msg.getData().getString("select_mobile");
				String isH5 = msg.getData().getString("isH5");
				for(DaviceWithMobileData s : resDrviceWithMobile){
					System.out.println("resDrviceWithMobile:"+s.getDaviceName());
				}
				Log.i("PermissionsSetupAdapter", "mobile:"+mobile+"<>isH5:"+isH5);
				if("E".equals(resDrviceWithMobile.get(0).getDaviceID())){
					Toast.makeText(PermissionsSetup.this, "数据库连接失败", Toast.LENGTH_LONG).show();
				}else if("F".equals(resDrviceWithMobile.get(0).getDaviceID())){
					Toast.makeText(PermissionsSetup.this, "无数据", Toast.LENGTH_LONG).show();
				}else{
					// The device list, the selected number and its isH5 flag are forwarded
					// together so LicenseDeviceList knows which number the licenses belong to.
					Intent intent_license = new Intent(PermissionsSetup.this, LicenseDeviceList.class);
					Bundle bundle_license = new Bundle();
					bundle_license.putSerializable(EXTRAS_DAVICEWITHMOBILE, (Serializable) resDrviceWithMobile);
					bundle_license.putString("select_mobile", mobile);
					bundle_license.putString("isH5", isH5);
					intent_license.putExtras(bundle_license);
					intent_license.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					PermissionsSetup.this.startActivity(intent_license);
				}
				break;
			// This reply is only logged; the screen does not change.
			case ResultID.KEY_RESULT_UPDATELINKADDRESS_ID:
				Log.i("PermissionsSetupAdapter", "UpdateLinkAddress->"+msg.getData().getString("updatelinkaddress_result"));
				break;
			case ResultID.KEY_INSERTMOBILE_RESULT_ID:
				String resInsertMobile = msg.getData().getString(KEY_INSERTMOBILE_RESULT);
				System.out.println("resInsertMobile_result:"+resInsertMobile);
				// "E" and "F" replies are dropped without any message or change to the list.
				if(!"E".equals(resInsertMobile) && !"F".equals(resInsertMobile)){
					// The "already registered, awaiting the user's confirmation" reply updates an
					// existing row for the typed number instead of adding a second one.
					if("该手机号已注册,确认消息已发送到用户手机,等待用户确认！".equals(resInsertMobile)){
						MyDialog md = new MyDialog(PermissionsSetup.this, "友情提示", resInsertMobile, 1, R.style.DialogStyle);
						md.show();
						boolean isedit = false;
						// Every row whose phone equals the raw input text is replaced, not just
						// the first; for example, [A, B] with A typed becomes [A(awaiting), B].
						for(int i=0;i<phoneList.size();i++){
							if(phoneList.get(i).getPhone().equals(et.getText().toString())){
								PermissionsPhoneData item = new PermissionsPhoneData();
								item.setIsH5("N");
								item.setNoto(et_noto.getText().toString());
								item.setPhone(et.getText().toString());
								item.setStatus("等待确认");
								phoneList.set(i, item);
								isedit = true;
							}
						}
						// No matching row was found, so the number is appended as a new row
						// awaiting confirmation.
						if(!isedit){
							PermissionsPhoneData item = new PermissionsPhoneData();
							item.setIsH5("N");
							item.setNoto(et_noto.getText().toString());
							item.setPhone(et.getText().toString());
							item.setStatus("等待确认");
							phoneList.add(item);
						}
						adapter.notifyDataSetChanged();
						et.setText("");
						et_noto.setText("");
					}else{
						// Other success replies append without checking for an existing row.
						Toast.makeText(PermissionsSetup.this, resInsertMobile, Toast.LENGTH_SHORT).show();
						PermissionsPhoneData item = new PermissionsPhoneData();
						item.setIsH5("N");
						item.setNoto(et_noto.getText().toString());
						item.setPhone(et.getText().toString());
						item.setStatus("等待确认");
						phoneList.add(item);
						adapter.notifyDataSetChanged();
						et.setText("");
						et_noto.setText("");
					}
				}
				
				break;
			case ResultID.KEY_DELETEMOBILE_RESULT_ID:
				String resDel = msg.getData().getString(KEY_DELETEMOBILE_RESULT);
				System.out.println("deletemobile_result:"+resDel);
				// The rows of the number sent to DeleteMobile are removed, unless the reply is "E"
				// (database connection failed) or "F" (no data).
				if(!"E".equals(resDel) && !"F".equals(resDel)){
					String delMobile = msg.getData().getString("select_mobile");
					// Walking backwards keeps removals from shifting rows not yet checked: [A, B,
					// A] with A removes index 2, keeps 1, removes 0, giving [B].
					for(int i=phoneList.size()-1;i>=0;i--){
						if(phoneList.get(i).getPhone().equals(delMobile)){
							phoneList.remove(i);
						}
					}
					adapter.notifyDataSetChanged();
				}
				break;
			}
		}
	};
	
	/**
	 * Created in onCreate, after phoneList is guaranteed non-null.
	 */
	private PermissionsSetupAdapter adapter;
	
	/**
	 * Passed to the adapter, which calls it with the row position, the id of the tapped button,
	 * the row's phone and a flag the logs label isH5.
	 */
	private ListViewItemButtonHelp callback = new ListViewItemButtonHelp() {
		
		@Override
		public void OnButtonCheck(View item, View widget, final int position, int btnID, final String phone, String isCheck) {
			
			switch (btnID) {
			case R.id.permissions_setup_item_btn_del:
				Log.e("PermissionsSetupAdapter", "del->"+"Position:"+position+"<>"+adapter.getSeledted()+"<--Phone:"+phone+"<---isH5:"+isCheck);
				// One dialog layout serves both cases: only the close button is shown for a
				// refusal, and OK and cancel are shown for a confirmation.
				View view = LinearLayout.inflate(PermissionsSetup.this, R.layout.mydialog, null);
				final AlertDialog b = new AlertDialog.Builder(PermissionsSetup.this).create();
				b.setView(view);
				TextView tv_title = (TextView) view.findViewById(R.id.mydialog_tv_title);
				tv_title.setText("友情提示");
				
				TextView tv_msg = (TextView) view.findViewById(R.id.mydialog_tv_msg);
				RelativeLayout lay_ok = (RelativeLayout) view.findViewById(R.id.mydialog_btn_ok_layout);
				RelativeLayout lay_cancel = (RelativeLayout) view.findViewById(R.id.mydialog_btn_cancel_layout);
				RelativeLayout lay_close = (RelativeLayout) view.findViewById(R.id.mydialog_btn_close_layout);
				
				Button btn_ok = (Button) view.findViewById(R.id.mydialog_btn_ok);
				Button btn_cancel = (Button) view.findViewById(R.id.mydialog_btn_cancel);
				Button btn_close = (Button) view.findViewById(R.id.mydialog_btn_close);
				
				String permission = sp_userinfo.getString("Permission", "");
				String phoneNo = sp_userinfo.getString("phone", "");
				String adminstrator = sp_userinfo.getString("Administrators", "");
				// Deletion is refused when the row's number is the signed-in number and either the
				// Administrators or the Permission preference is "Y".
				if("Y".equals(adminstrator) && phoneList.get(position).getPhone().equals(phoneNo)){
					tv_msg.setText("不能删除管理员号码！");
					
					lay_close.setVisibility(View.VISIBLE);
					lay_ok.setVisibility(View.GONE);
					lay_cancel.setVisibility(View.GONE);
					b.show();
					btn_close.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							b.dismiss();
						}
					});
				}else if("Y".equals(permission) && phoneList.get(position).getPhone().equals(phoneNo)){
					tv_msg.setText("不能删除管理员号码！");
					
					lay_close.setVisibility(View.VISIBLE);
					lay_ok.setVisibility(View.GONE);
					lay_cancel.setVisibility(View.GONE);
					b.show();
					btn_close.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							b.dismiss();
						}
					});
				}else{
					tv_msg.setText("确定需要删除此号码？("+phone+")");
					
					lay_close.setVisibility(View.GONE);
					lay_ok.setVisibility(View.VISIBLE);
					lay_cancel.setVisibility(View.VISIBLE);
					b.show();
					
					// The delete request is sent only after OK; its reply arrives in mHandler,
					// which drops the matching rows.
					btn_ok.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							b.dismiss();
							
							DeleteMobile dm = new DeleteMobile(PermissionsSetup.this, mHandler, phone);
							dm.execute();
							
						}
					});
					
					btn_cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							b.dismiss();
						}
					});
				}
				
				
				break;
			case R.id.permissions_setup_item_btn_license:
				Log.w("PermissionsSetupAdapter", "License->"+"Position:"+position+"<>"+adapter.getSeledted()+"<--Phone:"+phone+"<---isH5:"+isCheck);
				// The number and its flag travel with the request, and the handler reads them back
				// as select_mobile and isH5 to forward to the next screen.
				GetDevicesWithMobile gdm = new GetDevicesWithMobile(mHandler, PermissionsSetup.this, phone, isCheck);
				gdm.execute();
				break;
			default:
				break;
			}
			
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.permissions_setup);
		
		// The keyboard stays hidden on entry even though the screen has text inputs.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		
		sp_userinfo=getSharedPreferences("userinfonew", MODE_PRIVATE);
		
		Bundle bundle = getIntent().getExtras();
		// This is null when the caller put no list under this key (no phones yet): the adapter then
		// gets an empty list, so that added rows show.
		phoneList = (List<PermissionsPhoneData>) bundle.getSerializable("extras_mobiledata");
		if(phoneList != null){
			for(PermissionsPhoneData p : phoneList){
				Log.i("NewTianShi", "phone:"+p.getPhone()+"<>name:"+p.getNoto());
			}
		}else{
			phoneList = new ArrayList<PermissionsPhoneData>();
		}
		
		// The adapter receives the signed-in role and number, which it can use to decide what each
		// row offers.
		String permission = sp_userinfo.getString("Permission", "");
		String phoneNo = sp_userinfo.getString("phone", "");
		
		ListView listview = (ListView) findViewById(R.id.permissions_setup_listview);
		adapter = new PermissionsSetupAdapter(this, phoneList, permission, phoneNo, callback);
		listview.setAdapter(adapter);
		
		et = (EditText) findViewById(R.id.permissions_setup_et);
		et_noto = (EditText) findViewById(R.id.permissions_setup_et_noto);
		
		
		Button btn_app = (Button) findViewById(R.id.permissions_setup_btn_append);
		btn_app.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Emptiness is tested on the trimmed text, so spaces alone ask for a number.
				if(!"".equals(et.getText().toString().trim())){
					// The trimmed number and note are what the request sends, while the list row
					// is later built from the untrimmed input text.
					String username = et.getText().toString().trim();
					String noto = et_noto.getText().toString().trim();
					String custid = sp_userinfo.getString("userid", "");
					String userPhone = sp_userinfo.getString("phone", "");
					String companyname = sp_userinfo.getString("company", "");
					// An invalid number shows a dialog and sends no request.
					if(!Validata.isMobileNO(username)){
						MyDialog md = new MyDialog(PermissionsSetup.this, "友情提示", "手机号码输入有误，请重新输入！", 1, R.style.DialogStyle);
						md.show();
					}else{
						// The request carries the new number and note plus the account's userid,
						// company and phone from the preferences; its reply arrives in mHandler.
						insertMobileData imd = new insertMobileData(PermissionsSetup.this, mHandler, username, custid, companyname, userPhone, noto);
						imd.execute();
					}
				}else{
					Toast.makeText(PermissionsSetup.this, "请输入添加号码！", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		Button ibtn_last = (Button) findViewById(R.id.permissions_setup_ibtn_last);
		MyApplication ma=(MyApplication)getApplication();
		// setCompoundDrawables draws using the drawable's bounds, so the size stored in
		// MyApplication is applied first.
		final Drawable drawableRightlast = getResources().getDrawable(R.drawable.last);
		drawableRightlast.setBounds(0, 0, ma.getLastWidth(), ma.getLastHeight());
		ibtn_last.setCompoundDrawables(null,null, drawableRightlast, null);
		ibtn_last.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing returns to the screen that started this one.
				PermissionsSetup.this.finish();
			}
		});
	}
	
	/**
	 * The lifecycle overrides only call through to the superclass.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	
}
