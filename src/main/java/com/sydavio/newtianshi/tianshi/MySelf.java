/*
 * Shows the user's profile screen and its settings entries inside a tab group hosted by
 * Main_MyselfGroupTab. onCreate calls init, which sets the avatar and, when a phone is stored,
 * starts GetMyData. The profile views are filled by findViews once that reply reaches mHandler, or
 * at once when no phone is stored. mHandler chains further tasks: a logged-in user triggers
 * ConfirmImformation, whose reply may open a PermissionsDialog that is given mHandler, and codes
 * 300 and 301 on that handler start updateLoginCustid or DeleteConfirmMessage. All screen state
 * lives in the "userinfonew" preferences, which the handler, the click listener and logout read
 * and write.
 */
package com.sydavio.newtianshi.tianshi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.sydavio.newtianshi.LoginPage;
import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.asyn.ConfirmImformation;
import com.sydavio.newtianshi.asyn.DeleteConfirmMessage;
import com.sydavio.newtianshi.asyn.updateLoginCustid;
import com.sydavio.newtianshi.home.NewsWeb;
import com.sydavio.newtianshi.myDialog.PermissionsDialog;
import com.sydavio.newtianshi.myself.Main_MyselfGroupTab;
import com.sydavio.newtianshi.pub.DataCleanManager;
import com.sydavio.newtianshi.pub.MyApplication;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.pub.Validata;
import com.sydavio.newtianshi.tianshi.asyn.GetMyData;
import com.sydavio.newtianshi.tianshi.view.SwitchButton;
import com.sydavio.newtianshi.view.CircleImageView;

public class MySelf extends Activity{

	private MyApplication mApp;
	/**
	 * Preferences file "userinfonew", the only source for every value this screen shows; it is
	 * opened in init before any view is filled.
	 */
	private SharedPreferences sp_userinfo = null;
	public static final String EXTRAS_MYDATA = "extras_mydata";
	public static final String EXTRAS_FLAG = "openFlag";
	/**
	 * Bundle key under which GetMyData's reply array is read in mHandler.
	 */
	public static final String KEY_GETMYDATA_RESULT = "getmydata_result";
	private CircleImageView civ;
	private TextView tv_nickname;
	/**
	 * Serves both as the request code for EditInfo and as the result code onActivityResult checks;
	 * a returned 300 reloads the nickname.
	 */
	public static final int EDITNICK_RESULT_OK = 300;
	/**
	 * Mirrors the switch's checked state, which is the inverse of the stored "device_switch" flag.
	 */
	private boolean isErp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myself);
		
		init();
	}

	private void init() {
		mApp = (MyApplication) getApplication();
		sp_userinfo = getSharedPreferences("userinfonew", Context.MODE_PRIVATE);
		
		findViews1(getIntent().getStringExtra(EXTRAS_FLAG));
		
		String mobile = sp_userinfo.getString("phone", "");
		// An empty phone means nobody has logged in, so the screen is filled from preferences at
		// once. Otherwise filling waits for GetMyData's reply, and tv_nickname stays null until
		// then.
		if("".equals(mobile)){
			findViews();
		}else{
			// The task gets the parent activity (the tab group) as its context and reports back
			// through mHandler.
			GetMyData gmd = new GetMyData(mHandler, this.getParent(), mobile);
			gmd.execute();
		}
	}
	
	/**
	 * Created on the activity's thread without a looper argument, so every reply is handled on the
	 * main thread and may touch views directly.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ResultID.KEY_GETMYDATA_REG_ID:
				
				Bundle data = msg.getData();
				String[] resMyData = data.getStringArray(KEY_GETMYDATA_RESULT);
				for(String s:resMyData){
					System.out.println("resMyData:" + s);
				}
				// The four fields are stored only when Validata.isError accepts the first one: 0
				// company, 1 user, 2 device count, 3 company short name. A "无" for user or short
				// name is stored as empty. The views are filled either way from whatever the
				// preferences hold.
				if(Validata.isError(resMyData[0])){
					SharedPreferences.Editor edit = sp_userinfo.edit();
					edit.putString("company", resMyData[0]);
					edit.putString("user", "无".equals(resMyData[1])?"":resMyData[1]);
					edit.putString("mydevice", resMyData[2]);
					edit.putString("companyjc", "无".equals(resMyData[3])?"":resMyData[3]);
					edit.commit();
				}
				findViews();
				// The confirmation check runs only when "isLogin" is exactly "Y".
				if("Y".equals(sp_userinfo.getString("isLogin", ""))){
					String username = sp_userinfo.getString("phone", "");
					Log.i("---->", username);
					ConfirmImformation con = new ConfirmImformation(MySelf.this, mHandler, username);
					con.execute();
				}
				break;
			case ResultID.KEY_RESULT_CONFIRMIMFORMATION_ID:
				String[] confirmimformation = msg.getData().getStringArray("ConfirmImformation_resule");
				for(String s : confirmimformation){
					Log.e("---->" , s);
				}
				// A first field of "E" or "F" ends here with nothing shown; any other status opens
				// the permissions dialog.
				if (("E".equals(confirmimformation[0].trim()))
						|| ("F".equals(confirmimformation[0].trim()))) {
				} else {
					String resMessage = "数据出错了！！";
					// Index 7 holds the dialog text and index 2 the custid. A shorter array keeps
					// the defaults, because the index exception is swallowed.
					try {
						resMessage = confirmimformation[7];
					} catch (Exception e) {
					}
					String custid = "无";
					try {
						custid = confirmimformation[2];
					} catch (Exception e) {
					}
					// The dialog receives mHandler, which is how its answer can come back as code
					// 300 or 301 below.
					Dialog dialog = new PermissionsDialog(MySelf.this,
							R.style.mydialog, mHandler,
							resMessage , custid);
					dialog.show();
				}
				
				break;
			case ResultID.KEY_RESULT_UPDATELOGINCUSTID_ID:
				String updateResult = msg.getData().getString("updateLoginCustid_resule");
				Toast.makeText(MySelf.this, updateResult, Toast.LENGTH_LONG).show();
				Log.e("---->", updateResult);
				break;
			case ResultID.KEY_RESULT_DELETECONFIRMMESSAGE_ID:
				String deleteResult = msg.getData().getString("DeleteConfirmMessage_resule");
				Toast.makeText(MySelf.this, deleteResult, Toast.LENGTH_LONG).show();
				Log.e("---->", deleteResult);
				break;
			// Code 300 carries a custid String in msg.obj and sends it to updateLoginCustid
			// together with the stored phone and company. The task's reply arrives as
			// KEY_RESULT_UPDATELOGINCUSTID_ID and is toasted.
			case 300:
						String username = sp_userinfo.getString("phone", "");  
						String custid = (String) msg.obj;
						String companyname = sp_userinfo.getString("company", "");  
						Log.e("MySelf", "OK-->" + "UserName:" + username + "   CusID:" + 
									custid + "  CompanyName:" + companyname);
						updateLoginCustid ulc = new updateLoginCustid(MySelf.this, 
								mHandler, username, custid, companyname);
						ulc.execute();
						break;
			// Code 301 asks DeleteConfirmMessage to act for the stored phone; its reply is toasted
			// like the update's.
			case 301:
						String usernameno = sp_userinfo.getString("phone", "");  
						DeleteConfirmMessage dcm = new DeleteConfirmMessage(
								MySelf.this, mHandler, usernameno);
						dcm.execute();
						Log.e("---->", "NO" + usernameno);
						break;
			default:
				break;
			}
		};
	};
	/**
	 * The flag argument is not read. The avatar comes from the stored "user_id" resource id and
	 * falls back to the default picture.
	 */
	private void findViews1(String flag){
		civ = (CircleImageView) findViewById(R.id.myself_civ_picture);
		civ.setImageResource(sp_userinfo.getInt("user_id", R.drawable.user_pic));
	}
	private void findViews() {
		TextView tv_unit = (TextView) findViewById(R.id.myself_tv_unit);
		tv_nickname = (TextView) findViewById(R.id.myself_tv_nickname);
		TextView tv_myequi = (TextView) findViewById(R.id.myself_tv_myequi);
		TextView tv_from = (TextView) findViewById(R.id.myself_tv_from);
		TextView tv_phone = (TextView) findViewById(R.id.myself_tv_phone);
		Button tv_edit = (Button) findViewById(R.id.myself_btn_edit);
		Drawable drawableRightedit = getResources().getDrawable(R.drawable.me_27);
		// The right-hand arrow is half as wide as it is tall, both sizes taken from MyApplication.
		drawableRightedit.setBounds(0, 0, mApp.getRightPicWifth()/2, mApp.getRightPicWifth());
		tv_edit.setCompoundDrawables(null, null, drawableRightedit,	null);
		
		
		// Only an empty "isLogin" shows the logged-out placeholders and disables editing. Any
		// other value is treated as logged in here, while the switch below needs exactly "Y".
		if("".equals(sp_userinfo.getString("isLogin", ""))){
			tv_unit.setText("未登录用户");
			tv_nickname.setText("用户未登录");
			tv_myequi.setText("");
			tv_from.setText("");
			tv_phone.setText("");
			tv_edit.setEnabled(false);
		}else{
			String unit = sp_userinfo.getString("company", "");
			tv_unit.setText(unit);
			String nickname = sp_userinfo.getString("user", "");
			tv_nickname.setText(nickname);
			tv_myequi.setText(sp_userinfo.getString("mydevice", "")+"台");
			String from = sp_userinfo.getString("companyjc", "");
			tv_from.setText(from);
			String sPhone = sp_userinfo.getString("phone","");
			// Keeps three leading and four trailing characters, so "13812345678" becomes
			// "138xxxx5678". This expects a stored phone of at least four characters.
			String head = sPhone.substring(0, 3);
			String tail = sPhone.substring(sPhone.length()-4, sPhone.length());
			tv_phone.setText(head+"xxxx"+tail);
			tv_edit.setEnabled(true);
		}
		// One drawable instance serves as the right-hand icon of the about arrow, the service
		// phone and the cache label.
		Drawable drawableRight = getResources().getDrawable(R.drawable.me_27);
		drawableRight.setBounds(0, 0, mApp.getRightPicWifth()/2, mApp.getRightPicWifth());
		
		Button tv_about = (Button) findViewById(R.id.myself_btn_about);
		Drawable drawableAboutLeft = getResources().getDrawable(R.drawable.me_41);
		drawableAboutLeft.setBounds(0, 0, mApp.getLeftPic(), mApp.getLeftPic());
		tv_about.setCompoundDrawables(drawableAboutLeft, null, null, null);
		
		Button tv_myjf = (Button) findViewById(R.id.myself_btn_jf);
		Drawable drawableMyjf = getResources().getDrawable(R.drawable.me_33);
		drawableMyjf.setBounds(0, 0, mApp.getLeftPic(), mApp.getLeftPic());
		tv_myjf.setCompoundDrawables(drawableMyjf, null, null, null);
		
		TextView tv_jf = (TextView) findViewById(R.id.myself_tv_jf);
		tv_jf.setText(sp_userinfo.getString("grjf", ""));
		
		Button btn_switch = (Button) findViewById(R.id.myself_btn_switch);
		Drawable drawableSwitch = getResources().getDrawable(R.drawable.online_07);
		drawableSwitch.setBounds(0, 0, mApp.getLeftPic(), mApp.getLeftPic());
		btn_switch.setCompoundDrawables(drawableSwitch, null, null, null);
		
		SwitchButton checkbox_erp = (SwitchButton) findViewById(R.id.myself_erp_swcheckbox);
		// The switch shows the inverse of "device_switch": a stored false shows checked, and
		// unchecking stores true.
		isErp = sp_userinfo.getBoolean("device_switch", false);
		checkbox_erp.setChecked(!isErp);
		// Without a "Y" login the switch is disabled and gets no listener, so it cannot change the
		// stored flag.
		if(!"Y".equals(sp_userinfo.getString("isLogin", ""))){
			checkbox_erp.setEnabled(false);
		}else{
			checkbox_erp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					
					isErp = isChecked;
					SharedPreferences.Editor editor = sp_userinfo.edit();
					editor.putBoolean("device_switch", !isErp);
					editor.commit();
				}
			});
		}
		
		
		
		Button ibtn_about = (Button) findViewById(R.id.myself_ibtn_about);
		ibtn_about.setCompoundDrawables(null, null, drawableRight, null);
		
		RelativeLayout layout_about = (RelativeLayout) findViewById(R.id.myself_layout_about);
		
		Button tv_kf = (Button) findViewById(R.id.myself_btn_kf);
		Drawable drawablekf = getResources().getDrawable(R.drawable.me_37);
		drawablekf.setBounds(0, 0, mApp.getLeftPic(), mApp.getLeftPic());
		tv_kf.setCompoundDrawables(drawablekf, null, null, null);
		
		TextView tv_kfphone = (TextView) findViewById(R.id.myself_tv_kfphone);
		tv_kfphone.setCompoundDrawables(null, null, drawableRight, null);
		
		Button tv_clear = (Button) findViewById(R.id.myself_btn_clear);
		Drawable drawableClear = getResources().getDrawable(R.drawable.me_35);
		drawableClear.setBounds(0, 0, mApp.getLeftPic(), mApp.getLeftPic());
		tv_clear.setCompoundDrawables(drawableClear, null, null, null);
		
		TextView tv_cleartext = (TextView) findViewById(R.id.myself_tv_cleartext);
		tv_cleartext.setCompoundDrawables(null, null, drawableRight, null);
		
		// If the size cannot be computed, the label keeps its layout text and the error is only
		// printed.
		try {
			String cache = DataCleanManager.getTotalCacheSize(this);
			tv_cleartext.setText(cache+"临时文件");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Button btn_logout = (Button) findViewById(R.id.myself_btn_logout);
		
		// One listener serves every clickable entry and holds the two text views it must read or
		// update.
		ClickListenerImpl cli = new ClickListenerImpl(tv_cleartext, tv_kfphone);
		btn_logout.setOnClickListener(cli);
		tv_edit.setOnClickListener(cli);
		tv_clear.setOnClickListener(cli);
		tv_about.setOnClickListener(cli);
		tv_kf.setOnClickListener(cli);
		tv_kfphone.setOnClickListener(cli);
		ibtn_about.setOnClickListener(cli);
		tv_cleartext.setOnClickListener(cli);
		layout_about.setOnClickListener(cli);
		
	
	}
	

	/**
	 * Routes clicks by view id. Both about entries share one branch and both cache entries share
	 * another.
	 */
	private class ClickListenerImpl implements View.OnClickListener {
		
		private TextView tv_cleartext;
		private TextView tv_kfphone;
		
		public ClickListenerImpl(TextView tv_cleartext, TextView tv_kfphone){
			this.tv_cleartext = tv_cleartext;
			this.tv_kfphone = tv_kfphone;
		}
		
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.myself_layout_about:
			case R.id.myself_btn_about:
				Intent intent_about = new Intent(MySelf.this,About.class);
				intent_about.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent_about);
				break;
			case R.id.myself_btn_clear:
			case R.id.myself_tv_cleartext:
				DataCleanManager.cleanInternalCache(MySelf.this);
				// Cleans the internal cache, then deletes the contents of the cache directory. The
				// label is then recomputed so it shows what remains.
				DataCleanManager.deleteFolderFile(MySelf.this.getCacheDir().getPath(), true);
				try {
					String cache = DataCleanManager.getTotalCacheSize(MySelf.this);
					tv_cleartext.setText(cache+"临时文件");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.myself_btn_kf:	//客服电话直接呼出
				// The number dialled is whatever text the service phone view shows, and empty text
				// dials nothing. ACTION_CALL places the call without a dialer confirmation.
				String telNo = tv_kfphone.getText().toString().trim();
				System.out.println("客服电话："+tv_kfphone.getText().toString().trim());
				if(telNo != null && !"".equals(telNo)){
					Intent intent_call = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:"+telNo));
					startActivity(intent_call);
				}
				break;
			case R.id.myself_tv_kfphone:
				// Tapping the phone text itself opens NewsWeb on a collection page keyed by the
				// stored phone, with the open flag "sc".
				String url = "http://203.0.113.10/webht/bkcollect.aspx?collectname="+sp_userinfo.getString("phone", "");
				Intent intent_sc = new Intent(MySelf.this, NewsWeb.class);
				Bundle bu = new Bundle();
				bu.putString("news_url", url);
				bu.putString("news_opneFlag", "sc");
				intent_sc.putExtras(bu);
				startActivity(intent_sc);
				break;
			case R.id.myself_btn_edit:
				Intent intent_edit = new Intent(MySelf.this,EditInfo.class);
				// The result is handled in onActivityResult, which reloads the nickname.
				startActivityForResult(intent_edit, EDITNICK_RESULT_OK);
				break;
			case R.id.myself_ibtn_about:
				Intent intent_about2 = new Intent(MySelf.this,About.class);
				intent_about2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent_about2);
				break;
			case R.id.myself_btn_logout:
				// Logout stops push delivery, blanks the login keys and resets the switch flag. It
				// then replaces the whole tab group's content with a fresh LoginPage.
				JPushInterface.stopPush(getApplicationContext());
				SharedPreferences.Editor edit = sp_userinfo.edit();
				edit.putString("isLogin", "");
				edit.putString("user", "");
				edit.putString("phone", "");
				edit.putString("usertype", "");
				edit.putString("grjf", "");
				edit.putString("company", "");
				edit.putString("Permission", "");
				edit.putString("userid", "");
				edit.putString("serviceimage_f", "");
				edit.putString("serviceimage_t", "");
				edit.putString("CompanyShortName", "");
				edit.putString("ServicesAuthority", "");
				edit.putString("Administrators", "");
				edit.putBoolean("device_switch", false);
				edit.commit();
				
				// All activities in the group are removed first, so returning to this screen
				// rebuilds it from the now empty preferences.
				Main_MyselfGroupTab.group.getLocalActivityManager().removeAllActivities();
				Intent intent = new Intent(getParent(), LoginPage.class);
				Window w = Main_MyselfGroupTab.group.getLocalActivityManager().startActivity(
						"LoginPage", intent);
				View view = w.getDecorView();
				Main_MyselfGroupTab.group.setContentView(view);
				break;
			default:
				break;
			}
		}
	}
	

	/**
	 * Relies on findViews having run, since tv_nickname is assigned there; the edit button that
	 * leads here is only set up by findViews.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == EDITNICK_RESULT_OK){
			tv_nickname.setText(sp_userinfo.getString("user", ""));
		}
	};
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the avatar from "user_id" on every resume.
		if(civ != null){
			civ.setImageResource(sp_userinfo.getInt("user_id", R.drawable.user_pic));
		}
		// The cache label's arrow and size are rebuilt on every resume, so a cache that changed
		// while the screen was away shows its current size.
		Drawable drawableRight = getResources().getDrawable(R.drawable.me_27);
		drawableRight.setBounds(0, 0, mApp.getRightPicWifth()/2, mApp.getRightPicWifth());
		TextView tv_cleartext = (TextView) findViewById(R.id.myself_tv_cleartext);
		tv_cleartext.setCompoundDrawables(null, null, drawableRight, null);
		try {
			String cache = DataCleanManager.getTotalCacheSize(this);
			tv_cleartext.setText(cache+"临时文件");
		} catch (Exception e) {
			e.printStackTrace();
		}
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
