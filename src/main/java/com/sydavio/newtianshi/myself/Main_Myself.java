/*
 * Shows the signed-in user's profile page and its menu, reading every shown value from the
 * "userinfonew" preferences. init draws the avatar, then either draws the rest at once or waits
 * for GetMyData, whose reply reaches mHandler, is stored in the preferences and then drawn by
 * findViews. After that reply, a logged-in user triggers ConfirmImformation, which may open a
 * PermissionsDialog. The dialog's answer comes back to mHandler as 300 or 301 and starts
 * updateLoginCustid or DeleteConfirmMessage, whose replies are shown as toasts. A single click
 * listener covers logout, profile editing, settings, the about and cache-cleaning popups, and the
 * favourites web page.
 */
package com.sydavio.newtianshi.myself;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.sydavio.newtianshi.pub.DataCleanManager;
import com.sydavio.newtianshi.pub.MyApplication;
import com.sydavio.newtianshi.pub.PublicMethods;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.pub.Validata;
import com.sydavio.newtianshi.tianshi.EditInfo;
import com.sydavio.newtianshi.tianshi.asyn.GetMyData;
import com.sydavio.newtianshi.view.CircleImageView;

/**
 * 我的
 */
public class Main_Myself extends Activity {

	/**
	 * Bundle key under which the GetMyData reply's string array is read in mHandler; indices 0 to
	 * 3 are stored as company, nickname, device count and source.
	 */
	public final static String KEY_GETMYDATA_RESULT = "getmydata_result";
	public final static String EXTRAS_FLAG = "openFlag";
	
	/**
	 * Used both as the request code when opening EditInfo and as the result code that
	 * onActivityResult tests; only the result code decides whether the page refreshes.
	 */
	public final static int EDITNICK_RESULT_OK = 300;
	
	/**
	 * This page's only source of profile data: mHandler writes to it, logout blanks it, and every
	 * redraw reads from it.
	 */
	private SharedPreferences sp_userinfo = null;
	
	private TextView tv_nickname;
	private MyApplication mApp;
	public static final String EXTRAS_MYDATA = "extras_mydata";
	/**
	 * Shows the drawable whose resource id is stored as the int "user_id"; it is set in findViews1
	 * and set again in onResume and after an edit.
	 */
	private CircleImageView civ;// 头像

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);   //无标题
		
		setContentView(R.layout.myself1);
		init();
	}
	
	private void init(){
		mApp = (MyApplication) getApplication();
		sp_userinfo = getSharedPreferences("userinfonew", MODE_PRIVATE);
		// The avatar is drawn first, so it is visible while the GetMyData request is still
		// running.
		findViews1(getIntent().getStringExtra(EXTRAS_FLAG));
		// 未登录直接显示，已登录先获取个人信息
		String mobile = sp_userinfo.getString("phone", "");
		// An empty "phone" means no user, so the page is drawn at once. Otherwise findViews runs
		// only when GetMyData answers, so the buttons get no listeners until then.
		if ("".equals(mobile)) {
			findViews();
		} else {
			// getParent() is the activity that hosts this one, and it goes to GetMyData; the reply
			// arrives at mHandler as KEY_GETMYDATA_REG_ID.
			GetMyData gmd = new GetMyData(mHandler, getParent(),
					mobile);
			gmd.execute();
		}
		
	}
	
	private void findViews1(String flag) {
		Log.i("MySelf", "   picID:"+sp_userinfo.getInt("user_id", R.drawable.user_pic));
		civ = (CircleImageView) findViewById(R.id.myself1_civ_picture);
		// The stored int is used directly as a drawable id, and R.drawable.user_pic is the
		// fallback when "user_id" was never written.
		civ.setImageResource(sp_userinfo.getInt("user_id", R.drawable.user_pic));

	}

	private void findViews() {
		//单位
		TextView tv_unit = (TextView)findViewById(R.id.myself1_tv_unit);
		
		//昵称
		tv_nickname = (TextView)findViewById(R.id.myself1_tv_nickname);
		//我的设备
		TextView tv_myequi = (TextView)findViewById(R.id.myself1_tv_myequi);
		//来源
		TextView tv_from = (TextView)findViewById(R.id.myself1_tv_from);
		//手机号
		TextView tv_phone = (TextView)findViewById(R.id.myself1_tv_phone);
		//编辑
		Button tv_edit = (Button)findViewById(R.id.myself1_btn_edit);
		
		Drawable drawableRightedit = getResources().getDrawable(R.drawable.me_27);
		// setCompoundDrawables keeps these explicit bounds, so the icon shrinks to 60% width and
		// 80% height; a 50×40 minimum size becomes 30×32.
		drawableRightedit.setBounds(0, 0, (int) (drawableRightedit.getMinimumWidth() * 0.6), (int) (drawableRightedit.getMinimumHeight() * 0.8));
		tv_edit.setCompoundDrawables(null, null, drawableRightedit, null);
		//昵称取用户名
		//未登录    单位：未登录用户       
		if ("".equals(sp_userinfo.getString("isLogin", ""))) {
			tv_unit.setText("未登录用户");
			tv_nickname.setText("用户未登录");
			tv_myequi.setText("");
			tv_from.setText("");
			tv_phone.setText("");
			//不可点编辑按钮
			tv_edit.setEnabled(false);
		}else {
			//单位
			String unit = sp_userinfo.getString("company", "");
			tv_unit.setText(unit);
			//昵称
			String nickname = sp_userinfo.getString("user", "");
			tv_nickname.setText(nickname);
			//我的设备
			tv_myequi.setText(sp_userinfo.getString("mydevice", "")+"台");
			//来源
			String from = sp_userinfo.getString("companyjc", "");
			tv_from.setText(from);
			//手机号，中间四位隐藏
			String sPhone = sp_userinfo.getString("phone", "");
			// Keeps the first three and last four digits, so "12345678901" becomes "123xxxx8901".
			String head = sPhone.substring(0, 3);
			String tail = sPhone.substring(sPhone.length()-4, sPhone.length());
			tv_phone.setText(head+"xxxx"+tail);
			//可点编辑按钮
			tv_edit.setEnabled(true);
		}
		
		//我的积分
		TextView tv_jf = (TextView)findViewById(R.id.myself1_tv_jf);
		// Shown in both branches; with no stored points, the label has nothing after the colon.
		tv_jf.setText("我的积分："+sp_userinfo.getString("grjf", ""));
		
		Button btn_01 = (Button)findViewById(R.id.myself1_btn_01);
		Button btn_02 = (Button)findViewById(R.id.myself1_btn_02);
		Button btn_03 = (Button)findViewById(R.id.myself1_btn_03);
		Button btn_04 = (Button)findViewById(R.id.myself1_btn_04);
		
		Drawable dr01 = getResources().getDrawable(R.drawable.myself_setup1);
		// Each menu icon is scaled to 70% in both directions, so a 60×60 icon is drawn at 42×42.
		dr01.setBounds(0, 0, (int) (dr01.getMinimumWidth() * 0.7), (int) (dr01.getMinimumHeight() * 0.7));
		btn_01.setCompoundDrawables(null, dr01, null, null);
		
		Drawable dr012 = getResources().getDrawable(R.drawable.myself_kf1);
		dr012.setBounds(0, 0, (int) (dr012.getMinimumWidth() * 0.7), (int) (dr012.getMinimumHeight() * 0.7));
		btn_02.setCompoundDrawables(null, dr012, null, null);
		btn_02.setBackgroundDrawable(null);
		
		Drawable dr13 = getResources().getDrawable(R.drawable.myself_del0);
		dr13.setBounds(0, 0, (int) (dr13.getMinimumWidth() * 0.7), (int) (dr13.getMinimumHeight() * 0.7));
		btn_03.setCompoundDrawables(null, dr13, null, null);
		btn_03.setBackgroundDrawable(null);
		
		Drawable dr14 = getResources().getDrawable(R.drawable.myself_sc1);
		dr14.setBounds(0, 0, (int) (dr14.getMinimumWidth() * 0.7), (int) (dr14.getMinimumHeight() * 0.7));
		btn_04.setCompoundDrawables(null, dr14, null, null);
		btn_04.setBackgroundDrawable(null);
		// 退出按钮
		Button btn_logout = (Button) findViewById(R.id.myself1_ibtn_logout);
		
		// One listener serves all six views and picks its action in onClick by view id.
		ClickListenerImpl cli = new ClickListenerImpl(btn_01,btn_02,btn_03,btn_04);
		btn_logout.setOnClickListener(cli);
		btn_01.setOnClickListener(cli);
		btn_02.setOnClickListener(cli);
		btn_03.setOnClickListener(cli);
		btn_04.setOnClickListener(cli);
		tv_edit.setOnClickListener(cli);
	}
	
	private class ClickListenerImpl implements View.OnClickListener{

		private Button btn_01;
		private Button btn_02;
		private Button btn_03;
		private Button btn_04;
		
		public ClickListenerImpl(Button btn_01, Button btn_02,Button btn_03, Button btn_04) {
			this.btn_01 = btn_01;
			this.btn_02 = btn_02;
			this.btn_03 = btn_03;
			this.btn_04 = btn_04;
		}

		@Override
		public void onClick(View v) {
			Intent intent;
			
			switch (v.getId()) {
			case R.id.myself1_ibtn_logout:
				// 停止推送
				JPushInterface.stopPush(getApplicationContext());

				// commit writes synchronously, so LoginPage, started just below, already reads the
				// blanked values and the cleared device_switch.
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
				//清空所有Activity
				Main_MyselfGroupTab.group.getLocalActivityManager().removeAllActivities();
				
				// LoginPage is started inside Main_MyselfGroupTab.group's LocalActivityManager
				// under the id "LoginPage". Its decor view becomes the group's content, so the
				// login screen replaces this page within the tab instead of opening as a separate
				// activity.
				intent = new Intent(getParent(), LoginPage.class);
				Window w = Main_MyselfGroupTab.group.getLocalActivityManager().startActivity("LoginPage",intent);
				View view = w.getDecorView();
				Main_MyselfGroupTab.group.setContentView(view);
				break;
			case R.id.myself1_btn_edit:
				Intent intent_edit=new Intent(Main_Myself.this, EditInfo.class);
				// The outcome is handled in onActivityResult, which refreshes the page only for
				// result code 300.
				startActivityForResult(intent_edit, EDITNICK_RESULT_OK);
				break;
			
			case R.id.myself1_btn_01:
				Intent intent_setup=new Intent(Main_Myself.this, MySelf_setup.class);
				startActivity(intent_setup);//进入设置页面
				break;
			case R.id.myself1_btn_02:
			{
				aboutPopWindows(Main_Myself.this);
				
			}
				break;
			case R.id.myself1_btn_03:
			{
				clearPopWindows(Main_Myself.this);
			}
			break;
			case R.id.myself1_btn_04:
				// The stored phone is appended as the collectname parameter; after logout it is
				// empty, so the parameter is blank.
				String url="http://203.0.113.10/webht/bkcollect.aspx?collectname="+sp_userinfo.getString("phone", "");
				Intent intent_sc = new Intent(Main_Myself.this, NewsWeb.class);
				Bundle bu = new Bundle();
				bu.putString("news_url", url);
				// The extras use the keys "news_url" and "news_opneFlag", spelled exactly as
				// written here.
				bu.putString("news_opneFlag", "sc");
				intent_sc.putExtras(bu);
				startActivity(intent_sc);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 关于我们
	 */
	private void aboutPopWindows(Context context) {
		// Inflated without a parent, so the popup alone decides the view's size.
		View view = LayoutInflater.from(context).inflate(R.layout.about, null);

		/** 1)构建一个popupWindow的实例 */
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int with = dm.widthPixels;
		// The popup is 70% of the screen's pixel width; on a 1080-pixel-wide screen that is 756
		// pixels.
		int popWith = (int) (with * 0.7);
		// The last argument makes the popup focusable; it closes when its close button calls
		// dismiss.
		final PopupWindow popWin = new PopupWindow(view, popWith,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);

		/** 2)显示popupWindow */
		popWin.showAtLocation(view, Gravity.CENTER, 0, 0);
		// The image side is 0.4 times the value px2dip returns for the screen width; if that value
		// is 360, the image is 144 by 144.
		int width = PublicMethods.px2dip(context,with);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) (width * 0.4), (int) (width * 0.4));
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.setMargins(0, 10, 0, 10);
		ImageView iv = (ImageView) view.findViewById(R.id.about_image);
		iv.setLayoutParams(params);
		TextView tv_version = (TextView) view.findViewById(R.id.about_tv_version);

		// The app name and the version string are separated by a tab.
		tv_version.setText(getString(R.string.app_name) + "\t"
				+ PublicMethods.getVersionName(context));

		/** 3)关闭popupWindow */
		Button btn_close = (Button) view.findViewById(R.id.about_btn_close);
		btn_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popWin.dismiss();
			}
		});
	}

	/**
	 * 清理缓存
	 */
	private void clearPopWindows(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.myself_clear_dialog, null);

		/** 1)构建一个popupWindow的实例 */
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int with = dm.widthPixels;
		int popWith = (int) (with * 0.7);
		final PopupWindow popWin = new PopupWindow(view, popWith,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);

		/** 2)显示popupWindow */
		popWin.showAtLocation(view, Gravity.CENTER, 0, 0);
		int width = PublicMethods.px2dip(context,with);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) (width * 0.8), (int) (width * 0.8));
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.setMargins(0, 0, 0, 0);
		ImageView iv = (ImageView) view
				.findViewById(R.id.myself_clear_dialog_iv);
		iv.setLayoutParams(params);
		TextView tv_title = (TextView) view
				.findViewById(R.id.myself_clear_dialog_tv_title);
		tv_title.setText("提示");
		TextView tv_msg = (TextView) view
				.findViewById(R.id.myself_clear_dialog_tv_msg);
		tv_msg.setText("正在清理中...");
		// The Handler is created here on the UI thread during the click, so dismiss runs on that
		// thread even though the cleanup runs on the background thread started below.
		final Handler hd = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				popWin.dismiss();
				super.handleMessage(msg);
			}
		};

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					DataCleanManager.cleanInternalCache(Main_Myself.this);
					// Keeps the message visible for about 2.5 s. An exception is only printed, and
					// the popup still closes.
					Thread.sleep(2500);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The message is empty; only its arrival matters, because it closes the popup.
				Message msg = new Message();
				hd.sendMessage(msg);
			}
		};

		Thread th = new Thread(runnable);
		th.start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("MySelf", "rCode"+resultCode+"   picID:"+sp_userinfo.getInt("user_id", R.drawable.user_pic));
		// Only resultCode is checked, not requestCode; any code other than 300 leaves the nickname
		// and avatar as they were.
		if (resultCode == EDITNICK_RESULT_OK) {
			tv_nickname.setText(sp_userinfo.getString("user", ""));
			civ.setImageResource(sp_userinfo.getInt("user_id", R.drawable.user_pic));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		if (civ != null) {
			// The avatar is read again on every resume, so a picture chosen on another screen
			// appears when the user returns here.
			civ.setImageResource(sp_userinfo.getInt("user_id", R.drawable.user_pic));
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
	
	/**
	 * Created as a field initializer, so it already exists when init hands it to GetMyData during
	 * onCreate.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// 300 and 301 are sent to mHandler with the choice made on the permissions dialog.
			switch (msg.what) {

			// 获取用户个人信息回调
			case ResultID.KEY_GETMYDATA_REG_ID:
			{
				String[] resMyData = msg.getData().getStringArray(KEY_GETMYDATA_RESULT);
				for(String aa:resMyData){
					System.out.println("resMyData:"+aa);
				}
				
				// Values are saved only when Validata.isError returns true for the first element.
				// findViews runs in both cases, drawing whatever the preferences then hold.
				if(Validata.isError(resMyData[0])){
					SharedPreferences.Editor edit = sp_userinfo.edit();
					edit.putString("company", resMyData[0]);//单位
					// A reply of "无" is stored as an empty string for both the nickname and the
					// source.
					edit.putString("user", ("无".equals(resMyData[1])?"":resMyData[1]));//昵称
					edit.putString("mydevice", resMyData[2]);//设备数量
					edit.putString("companyjc", ("无".equals(resMyData[3])?"":resMyData[3]));//来源
					edit.commit();
				}
				findViews();
				
				// The ConfirmImformation reply returns to this handler as
				// KEY_RESULT_CONFIRMIMFORMATION_ID.
				if ("Y".equals(sp_userinfo.getString("isLogin", ""))) {
					String username = sp_userinfo.getString("phone","");
					Log.i("---->", username);
					ConfirmImformation con = new ConfirmImformation(Main_Myself.this,mHandler, username);
					con.execute();
				}
			}
				break;
			case ResultID.KEY_RESULT_CONFIRMIMFORMATION_ID:
			{
				String[] confirmimformation = msg.getData().getStringArray("ConfirmImformation_resule");
				for(String aa:confirmimformation){
					Log.e("---->", aa);
				}
				
				// When the trimmed first element is "E" or "F", no dialog is shown.
				if(("E").equals(confirmimformation[0].trim()) || ("F").equals(confirmimformation[0].trim())){
					
				}else{
					String resMessage = "";
					try {
						// Index 7 holds the dialog text and index 2 the custid. If the array is
						// too short, the index exception is caught and the fallback text or "无" is
						// used instead.
						resMessage = confirmimformation[7];
					} catch (Exception e1) {
						resMessage = "数据出错了！！";
					}
					String custid = "";
					try {
						custid = confirmimformation[2];
					} catch (Exception e) {
						custid = "无";
					}
					// The custid given to the dialog is the value that case 300 later reads back
					// from msg.obj.
					new PermissionsDialog(Main_Myself.this, R.style.mydialog, mHandler, resMessage,custid).show();
				}
			}
				break;
			case ResultID.KEY_RESULT_DELETECONFIRMMESSAGE_ID:
				String deleteResult = msg.getData().getString("DeleteConfirmMessage_resule");
				// Shows the text returned by DeleteConfirmMessage as a long toast.
				Toast.makeText(Main_Myself.this, deleteResult, Toast.LENGTH_LONG).show();
				Log.e("---->", deleteResult);
				break;
			case ResultID.KEY_RESULT_UPDATELOGINCUSTID_ID:
				String updateResult = msg.getData().getString("updateLoginCustid_resule");
				// Shows the text returned by updateLoginCustid the same way.
				Toast.makeText(Main_Myself.this, updateResult, Toast.LENGTH_LONG).show();
				Log.e("---->", updateResult);
				break;
			// Same number as EDITNICK_RESULT_OK, but it arrives through this handler, not
			// onActivityResult. The stored phone, the dialog's custid and the stored company go to
			// updateLoginCustid, whose reply returns as KEY_RESULT_UPDATELOGINCUSTID_ID.
			case 300:
				String username = sp_userinfo.getString("phone","");
				String custid = (String) msg.obj;
				String companyname = sp_userinfo.getString("company", "");
				Log.e("MySelf","OK-->UserName:"+username+"   CusID:"+custid+"  CompanyName:"+companyname);
				updateLoginCustid ulc = new updateLoginCustid(Main_Myself.this, mHandler, username, custid,companyname);
				ulc.execute();
				break;
			case 301:
				String usernameno = sp_userinfo.getString("phone","");
				// Only the stored phone is sent; the reply returns as
				// KEY_RESULT_DELETECONFIRMMESSAGE_ID and is shown as a toast.
				DeleteConfirmMessage dcm = new DeleteConfirmMessage(Main_Myself.this, mHandler, usernameno);
				dcm.execute();
				Log.e("---->", "NO"+usernameno);
				break;
			}
		}
	};
}
