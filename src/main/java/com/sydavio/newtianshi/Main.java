/*
 * Hosts the app's four-tab main screen. onCreate hands mHandler to the application object, opens
 * the "userinfonew" preferences and starts GetMainPageData. The tabs and the four static buttons
 * are set up only when that result reaches mHandler. The handler then chains more background
 * tasks: for a logged-in user it runs ConfirmImformation and may show a PermissionsDialog, and on
 * messages 300 and 301 it runs updateLoginCustid or DeleteConfirmMessage and shows their replies
 * as toasts. Button clicks redraw all four icons and switch tabs by index, and onDestroy releases
 * the handler and deletes the LoginPic folder on external storage.
 */
package com.sydavio.newtianshi;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.Toast;

import com.sydavio.newtianshi.asyn.ConfirmImformation;
import com.sydavio.newtianshi.asyn.DeleteConfirmMessage;
import com.sydavio.newtianshi.asyn.GetMainPageData;
import com.sydavio.newtianshi.asyn.updateLoginCustid;
import com.sydavio.newtianshi.home.Main_homeGroupTab;
import com.sydavio.newtianshi.home.NewsWeb;
import com.sydavio.newtianshi.myDialog.PermissionsDialog;
import com.sydavio.newtianshi.myself.Main_MyselfGroupTab;
import com.sydavio.newtianshi.pub.MyApplication;
import com.sydavio.newtianshi.pub.PublicMethods;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.tianshi.TianShiMain;

import java.io.File;

public class Main extends TabActivity {
	/**
	 * Opened in onCreate before any task that posts to mHandler is started; the handler reads
	 * isLogin, phone and company from it.
	 */
	private SharedPreferences sp_userinfo;
	/**
	 * Created during field initialisation, so it is bound to the main thread's looper; every
	 * background task started here is given this handler and dispatches on msg.what.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Opens TianShiMain inside the home group's local activity manager and shows its decor
			// view there, then sets the icons as a click on btn_02 does and selects tab 1. It
			// needs Main_homeGroupTab.group and the four buttons, so it must not arrive before
			// setTanHost has run.
			case 150:
				Intent intent_ts = new Intent(Main.this, TianShiMain.class);
				View view = Main_homeGroupTab.group.getLocalActivityManager()
						.startActivity("TianShiMain", intent_ts).getDecorView();
				Main_homeGroupTab.group.setContentView(view);

				// 更改四个按钮的背景
				Drawable dr02 = getResources().getDrawable(
						R.drawable.main01_f);
				// Bounds are 70% of the drawable's minimum size, truncated to int: a 100x80 icon
				// draws at 70x56. setCompoundDrawables uses these explicit bounds, so without
				// setBounds the icon would not show at its size.
				dr02.setBounds(0, 0,
						(int) (dr02.getMinimumWidth() * 0.7),
						(int) (dr02.getMinimumHeight() * 0.7));// 设置边界
				btn_01.setCompoundDrawables(null, dr02, null, null);
				btn_01.setBackgroundDrawable(null);

				Drawable drf22 = getResources().getDrawable(
						R.drawable.main06_t);
				drf22.setBounds(0, 0,
						(int) (drf22.getMinimumWidth() * 0.7),
						(int) (drf22.getMinimumHeight() * 0.7));// 设置边界
				btn_02.setCompoundDrawables(null, drf22, null, null);

				Drawable drf23 = getResources().getDrawable(
						R.drawable.main_05f);
				drf23.setBounds(0, 0,
						(int) (drf23.getMinimumWidth() * 0.7),
						(int) (drf23.getMinimumHeight() * 0.7));// 设置边界
				btn_03.setCompoundDrawables(null, drf23, null, null);
				btn_03.setBackgroundDrawable(null);

				Drawable drf24 = getResources().getDrawable(
						R.drawable.main04_f);
				drf24.setBounds(0, 0,
						(int) (drf24.getMinimumWidth() * 0.7),
						(int) (drf24.getMinimumHeight() * 0.7));// 设置边界
				btn_04.setCompoundDrawables(null, drf24, null, null);
				btn_04.setBackgroundDrawable(null);

				getTabHost().setCurrentTab(1);
				break;
			// Main page data arrived: each entry is logged, the tabs are built with the array, and
			// only then is the login check started.
			case ResultID.KEY_RESULT_GETMAINPAGEDATA_ID:
				String[] mainPageData =msg.getData().getStringArray("getmaindata_resule");
				for (String s : mainPageData) {
					Log.i("GetMainPageData", "--->"+s);
				}
				setTanHost(mainPageData);
				// A missing isLogin reads as an empty string, which is not "Y", so users who are
				// not logged in skip ConfirmImformation.
				if("Y".equals(sp_userinfo.getString("isLogin", ""))){
					String username = sp_userinfo.getString("phone", "");
					Log.i("---->",username);
					ConfirmImformation con = new ConfirmImformation(Main.this, mHandler,username);
					con.execute();
				}
				break;
			case ResultID.KEY_RESULT_CONFIRMIMFORMATION_ID: {
				String [] confirmimformation = msg.getData().getStringArray("ConfirmImformation_resule");
				for (String s : confirmimformation) {
					Log.w("Login", "confirmimformation-->"+s);
				}
				// Element 0 is a status code compared after trimming; E or F ends this step with
				// no dialog, any other code opens the dialog.
				if("E".equals(confirmimformation[0].trim()) || "F".equals(confirmimformation[0].trim())){
					
				}
				else {
					// The message comes from index 7 and the custid from index 2; a shorter array
					// throws ArrayIndexOutOfBoundsException, which is caught so the dialog shows
					// these defaults instead.
					String resMessage = "数据出错了！！";
					try {
						resMessage = confirmimformation[7];
					} catch (Exception e) {
					}
					
					String custid = "无";
					try {
						custid = confirmimformation[2];
					} catch (Exception e) {
					}
					// The dialog is given mHandler together with the message text and custid.
					new PermissionsDialog(Main.this, R.style.mydialog, mHandler,
							 resMessage, custid).show();
				}

				break;
			}
			// Shows the update task's reply string as a long toast and logs it.
			case ResultID.KEY_RESULT_UPDATELOGINCUSTID_ID:
				String updateResult = msg.getData().getString("updateLoginCustid_resule");
				Toast.makeText(Main.this, updateResult, Toast.LENGTH_LONG).show();
				Log.e("---->", updateResult);
				break;
			case ResultID.KEY_RESULT_DELETECONFIRMMESSAGE_ID:
				String deleteResult = msg.getData().getString("DeleteConfirmMessage_resule");
				Toast.makeText(Main.this, deleteResult, Toast.LENGTH_LONG).show();
				Log.e("---->", deleteResult);
				break;
			// The custid arrives in msg.obj and must be a String, or the cast throws; phone and
			// company come from the saved preferences and default to empty strings.
			case 300:
				String username = sp_userinfo.getString("phone", "");
				String custid = (String) msg.obj;
				String companyname = sp_userinfo.getString("company", "");
				Log.e("Main", "OK-->" +
						"UserName:"+username+"   " +
						"CusID:"+custid+"  "+
						"CompanyName:"+companyname);
				updateLoginCustid ulc = new updateLoginCustid(Main.this, mHandler, 
						username, custid, companyname);
				ulc.execute();
				break;
			// Runs DeleteConfirmMessage for the stored phone, which is an empty string if none is
			// saved.
			case 301:
				String usernameno = sp_userinfo.getString("phone", "");
				DeleteConfirmMessage dcm = new DeleteConfirmMessage(Main.this, mHandler, usernameno);
				dcm.execute();
				Log.e("---->", "NO"+usernameno);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	// 主界面的切换按钮
	public static Button btn_01;
	/**
	 * Like btn_01, these are assigned only in setTanHost, so they stay null until the main page
	 * data has arrived; case 150 and the click listener depend on them.
	 */
	public static Button btn_02;
	public static Button btn_03;
	public static Button btn_04;
	
	/**
	 * Bundle key under which the home tab receives the main page data array.
	 */
	public static final String EXTRAS_MAINPAGEDATA = "mainpagedata";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must run before setContentView; Android throws if a window feature
		// is requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉头部标题栏
		setContentView(R.layout.main);
		// 把本界面的Handler交给Application
		MyApplication mApp = (MyApplication) getApplication();
		mApp.setmHandler(mHandler);
		sp_userinfo = getSharedPreferences("userinfonew", Context.MODE_PRIVATE);
		
		// The tabs are built only when this task's result reaches mHandler, so the screen has no
		// tabs until then.
		GetMainPageData gmp = new GetMainPageData(Main.this, 1, 0, mHandler);
		gmp.execute();
		
	}

	/**
	 * The order of addTab fixes the indices used by setCurrentTab: 0 home, 1 TianShiMain, 2
	 * NewsWeb, 3 personal page. Every tag is empty, so tabs are told apart only by index.
	 */
	private void setTanHost(String[] data) { // 设置TabActivity的分支页
		TabHost mHost = this.getTabHost();
		// 设置首页
		TabHost.TabSpec mSpec_home = mHost.newTabSpec("");
		mSpec_home.setIndicator("");
		Intent intent = new Intent(this, Main_homeGroupTab.class);
		Bundle bundle = new Bundle();
		// Only the home tab receives the page data; the TianShiMain and personal tabs are started
		// with no extras.
		bundle.putStringArray(EXTRAS_MAINPAGEDATA, data);
		intent.putExtras(bundle);
		mSpec_home.setContent(intent);
		mHost.addTab(mSpec_home);

		// 设置时视里面
		TabHost.TabSpec mSpec_sos = mHost.newTabSpec("");
		mSpec_sos.setIndicator("");
		Intent intent_sos = new Intent(this, TianShiMain.class);
		mSpec_sos.setContent(intent_sos);
		mHost.addTab(mSpec_sos);

		// 设置资讯里面
		TabHost.TabSpec mSpec_info = mHost.newTabSpec("");
		mSpec_info.setIndicator("");
		Intent intent_info = new Intent(this, NewsWeb.class);
		Bundle bundle_info = new Bundle();
		// 设置网页参数（网页地址，打开方式）
		String bkmainUrl = "http://www.host.example/webht/bkmain.aspx?account=";
		// NewsWeb receives the base address ending in account= under news_url and the open mode
		// main under news_opneFlag.
		bundle_info.putString("news_url",
				bkmainUrl);
		bundle_info.putString("news_opneFlag",
				"main");
		intent_info.putExtras(bundle_info);
		mSpec_info.setContent(intent_info);
		mHost.addTab(mSpec_info);

		// 设置个人页
		TabHost.TabSpec mSpec_myself = mHost.newTabSpec("");
		mSpec_myself.setIndicator("");
		Intent intent_login = new Intent(this, Main_MyselfGroupTab.class);

		mSpec_myself.setContent(intent_login);
		mHost.addTab(mSpec_myself);

		// Starts on tab 0, matching the highlighted main01_t icon given to btn_01 below; the other
		// three buttons get their _f icons.
		mHost.setCurrentTab(0);

		btn_01 = (Button) findViewById(R.id.main_btn_01);
		btn_02 = (Button) findViewById(R.id.main_btn_02);
		btn_03 = (Button) findViewById(R.id.main_btn_03);
		btn_04 = (Button) findViewById(R.id.main_btn_04);
		
		Drawable dr01 = getResources().getDrawable(R.drawable.main01_t);
		dr01.setBounds(0, 0, (int) (dr01.getMinimumWidth() * 0.7),
				(int) (dr01.getMinimumHeight() * 0.7));// 设置边界
		btn_01.setCompoundDrawables(null, dr01, null, null);// 画在上边

		Drawable dr012 = getResources().getDrawable(R.drawable.main06_f);
		dr012.setBounds(0, 0, (int) (dr012.getMinimumWidth() * 0.7),
				(int) (dr012.getMinimumHeight() * 0.7));// 设置边界
		btn_02.setCompoundDrawables(null, dr012, null, null);// 画在上边
		// btn_01 keeps its layout background here, while the other three have theirs cleared.
		btn_02.setBackgroundDrawable(null);

		Drawable dr13 = getResources().getDrawable(R.drawable.main_05f);
		dr13.setBounds(0, 0, (int) (dr13.getMinimumWidth() * 0.7),
				(int) (dr13.getMinimumHeight() * 0.7));// 设置边界
		btn_03.setCompoundDrawables(null, dr13, null, null);// 画在上边
		btn_03.setBackgroundDrawable(null);

		Drawable dr14 = getResources().getDrawable(R.drawable.main04_f);
		dr14.setBounds(0, 0, (int) (dr14.getMinimumWidth() * 0.7),
				(int) (dr14.getMinimumHeight() * 0.7));
		btn_04.setCompoundDrawables(null, dr14, null, null);
		btn_04.setBackgroundDrawable(null);

		// A single listener serves all four buttons and chooses the tab from the clicked view's
		// id.
		ButtonListner btnL = new ButtonListner(mHost);
		btn_01.setOnClickListener(btnL);
		btn_02.setOnClickListener(btnL);

		btn_03.setOnClickListener(btnL);
		btn_04.setOnClickListener(btnL);
	}

	/**
	 * For each button, onClick gives that button its _t icon and the other three their _f icons,
	 * clears backgrounds, and then selects tab 0 to 3 on the host passed to the constructor.
	 */
	private class ButtonListner implements View.OnClickListener {
		private TabHost mHost = null;

		public ButtonListner(TabHost mHost) {
			this.mHost = mHost;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_btn_01:
				v.setBackgroundDrawable(null);

				// 更改四个按钮的背景
				Drawable dr01 = getResources().getDrawable(
						R.drawable.main01_t);
				dr01.setBounds(0, 0,
						(int) (dr01.getMinimumWidth() * 0.7),
						(int) (dr01.getMinimumHeight() * 0.7));// 设置边界
				btn_01.setCompoundDrawables(null, dr01, null, null);

				Drawable dr012 = getResources().getDrawable(
						R.drawable.main06_f);
				dr012.setBounds(0, 0,
						(int) (dr012.getMinimumWidth() * 0.7),
						(int) (dr012.getMinimumHeight() * 0.7));// 设置边界
				btn_02.setCompoundDrawables(null, dr012, null, null);
				btn_02.setBackgroundDrawable(null);

				Drawable dr13 = getResources().getDrawable(
						R.drawable.main_05f);
				dr13.setBounds(0, 0,
						(int) (dr13.getMinimumWidth() * 0.7),
						(int) (dr13.getMinimumHeight() * 0.7));// 设置边界
				btn_03.setCompoundDrawables(null, dr13, null, null);
				btn_03.setBackgroundDrawable(null);

				Drawable dr14 = getResources().getDrawable(
						R.drawable.main04_f);
				dr14.setBounds(0, 0,
						(int) (dr14.getMinimumWidth() * 0.7),
						(int) (dr14.getMinimumHeight() * 0.7));// 设置边界
				btn_04.setCompoundDrawables(null, dr14, null, null);
				btn_04.setBackgroundDrawable(null);

				// 更改分支页
				mHost.setCurrentTab(0);

				break;

			case R.id.main_btn_02:
				v.setBackgroundDrawable(null);

				// 更改四个按钮的背景
				Drawable dr02 = getResources().getDrawable(
						R.drawable.main01_f);
				dr02.setBounds(0, 0,
						(int) (dr02.getMinimumWidth() * 0.7),
						(int) (dr02.getMinimumHeight() * 0.7));// 设置边界
				btn_01.setCompoundDrawables(null, dr02, null, null);
				btn_01.setBackgroundDrawable(null);

				Drawable drf22 = getResources().getDrawable(
						R.drawable.main06_t);
				drf22.setBounds(0, 0,
						(int) (drf22.getMinimumWidth() * 0.7),
						(int) (drf22.getMinimumHeight() * 0.7));// 设置边界
				btn_02.setCompoundDrawables(null, drf22, null, null);

				Drawable drf23 = getResources().getDrawable(
						R.drawable.main_05f);
				drf23.setBounds(0, 0,
						(int) (drf23.getMinimumWidth() * 0.7),
						(int) (drf23.getMinimumHeight() * 0.7));// 设置边界
				btn_03.setCompoundDrawables(null, drf23, null, null);
				btn_03.setBackgroundDrawable(null);

				Drawable drf24 = getResources().getDrawable(
						R.drawable.main04_f);
				drf24.setBounds(0, 0,
						(int) (drf24.getMinimumWidth() * 0.7),
						(int) (drf24.getMinimumHeight() * 0.7));// 设置边界
				btn_04.setCompoundDrawables(null, drf24, null, null);
				btn_04.setBackgroundDrawable(null);

				// 更改分支页
				mHost.setCurrentTab(1);

				break;

			case R.id.main_btn_03:
				v.setBackgroundDrawable(null);

				// 更改四个按钮的背景
				Drawable dr03 = getResources().getDrawable(
						R.drawable.main01_f);
				dr03.setBounds(0, 0,
						(int) (dr03.getMinimumWidth() * 0.7),
						(int) (dr03.getMinimumHeight() * 0.7));// 设置边界
				btn_01.setCompoundDrawables(null, dr03, null, null);

				Drawable drf32 = getResources().getDrawable(
						R.drawable.main06_f);
				drf32.setBounds(0, 0,
						(int) (drf32.getMinimumWidth() * 0.7),
						(int) (drf32.getMinimumHeight() * 0.7));// 设置边界
				btn_02.setCompoundDrawables(null, drf32, null, null);
				btn_02.setBackgroundDrawable(null);

				Drawable drf33 = getResources().getDrawable(
						R.drawable.main_05t);
				drf33.setBounds(0, 0,
						(int) (drf33.getMinimumWidth() * 0.7),
						(int) (drf33.getMinimumHeight() * 0.7));// 设置边界
				btn_03.setCompoundDrawables(null, drf33, null, null);
				btn_03.setBackgroundDrawable(null);

				Drawable drf34 = getResources().getDrawable(
						R.drawable.main04_f);
				drf34.setBounds(0, 0,
						(int) (drf34.getMinimumWidth() * 0.7),
						(int) (drf34.getMinimumHeight() * 0.7));// 设置边界
				btn_04.setCompoundDrawables(null, drf34, null, null);
				btn_04.setBackgroundDrawable(null);

				// 更改分支页
				mHost.setCurrentTab(2);

				break;

			case R.id.main_btn_04:
				v.setBackgroundDrawable(null);

				// 更改四个按钮的背景
				Drawable dr04 = getResources().getDrawable(
						R.drawable.main01_f);
				dr04.setBounds(0, 0,
						(int) (dr04.getMinimumWidth() * 0.7),
						(int) (dr04.getMinimumHeight() * 0.7));// 设置边界
				btn_01.setCompoundDrawables(null, dr04, null, null);

				Drawable drf42 = getResources().getDrawable(
						R.drawable.main06_f);
				drf42.setBounds(0, 0,
						(int) (drf42.getMinimumWidth() * 0.7),
						(int) (drf42.getMinimumHeight() * 0.7));// 设置边界
				btn_02.setCompoundDrawables(null, drf42, null, null);
				btn_02.setBackgroundDrawable(null);

				Drawable drf43 = getResources().getDrawable(
						R.drawable.main_05f);
				drf43.setBounds(0, 0,
						(int) (drf43.getMinimumWidth() * 0.7),
						(int) (drf43.getMinimumHeight() * 0.7));// 设置边界
				btn_03.setCompoundDrawables(null, drf43, null, null);
				btn_03.setBackgroundDrawable(null);

				Drawable dr44 = getResources().getDrawable(
						R.drawable.main04_t);
				dr44.setBounds(0, 0,
						(int) (dr44.getMinimumWidth() * 0.7),
						(int) (dr44.getMinimumHeight() * 0.7));// 设置边界
				btn_04.setCompoundDrawables(null, dr44, null, null);
				btn_04.setBackgroundDrawable(null);

				// 更改分支页
				mHost.setCurrentTab(3);

				break;

			// Any other view only loses its background; the tab and icons stay as they are.
			default:
				v.setBackgroundDrawable(null);
				break;
			}

		}

	}

	@Override
	protected void onResume() {
		Log.e("Login", "cleanInternalCache");
		// Runs on every resume, including the first one right after onCreate, and before the
		// superclass call.
		PublicMethods.cleanInternalCache(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication mApp = (MyApplication) getApplication();
		// The application's handler is cleared only if it is still this one, so a handler
		// registered later by another activity is kept.
		if (mApp.getmHandler() == mHandler) {
			mApp.setmHandler(null);
		}
		deleteDir();
	}

	private void deleteDir() {
		// 删除之前下载过存在SD卡的文件夹
		String sdDirectory = Environment.getExternalStorageDirectory()
				+ "//LoginPic//";
		// File collapses the doubled separators, so this resolves to the LoginPic folder at the
		// root of external storage.
		deleteDir(new File(sdDirectory));
	}

	/**
	 * Files are deleted first and subfolders recursively, because File.delete fails on a non-empty
	 * directory. A folder that does not exist or cannot be listed is left as is.
	 */
	private void deleteDir(File dir) {
		// listFiles returns null for a plain file or on an I/O error, so the check also skips
		// paths that are not directories.
		if (dir.exists() && dir.listFiles() != null) {
			for (File file : dir.listFiles()) {
				if (file.isFile()) {
					file.delete(); // 删除所有文件
				} else if (file.isDirectory()) {
					deleteDir(file); // 递规的方式删除文件夹
				}
			}
			// Delete results are ignored; if any child could not be removed, this delete fails and
			// the folder stays.
			dir.delete();
		}
	}
}
