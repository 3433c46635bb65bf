/*
 * Runs the startup screen. It requests storage and camera permissions, clears the launcher badge,
 * prunes stored daily-login records, stores screen-size-based layout values, and, when a network
 * is connected, starts an update check with mHandler. mHandler then drives the rest in stages. An
 * update-info message either opens UpLoadDialog or, for a saved login, starts UserPointAdd unless
 * today's record exists, otherwise GetPageImage. A point-add message starts GetPageImage, and a
 * page-image message stores the splash values and either re-authenticates or starts
 * LoginCountTimer. A user-info message updates the userinfonew preferences, sets up JPush on
 * success and starts the timer, while tapping the background skips straight to Main.
 */
package com.sydavio.newtianshi;

import android.Manifest.permission;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.sydavio.newtianshi.asyn.GetUpdataInfo;
import com.sydavio.newtianshi.asyn.GetUserInfo;
import com.sydavio.newtianshi.cusData.UserInfo;
import com.sydavio.newtianshi.customData.UpdataData;
import com.sydavio.newtianshi.leolin.shortcutbadger.ShortcutBadger;
import com.sydavio.newtianshi.pub.Constants;
import com.sydavio.newtianshi.pub.MyApplication;
import com.sydavio.newtianshi.pub.PublicMethods;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.pub.Validata;
import com.sydavio.newtianshi.tianshi.asyn.GetPageImage;
import com.sydavio.newtianshi.tianshi.asyn.InsertAtion;
import com.sydavio.newtianshi.tianshi.asyn.UserPointAdd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: Login
 * @Description: 登陆
 */
public class Login extends Activity {
	private static final String TAG = "Login";
	/**
	 * These three stay null until the page-image case fills them from its result array; that case,
	 * or the later user-info case, then passes them to LoginCountTimer.
	 */
	private String imagePath = null; // APP启动登录后轮播图的URL信息
	private String adverPath = null; // APP启动登录后轮播图图片的图片信息
	private String showTime = null; // APP启动登录后轮播图的延迟时间
	/**
	 * The userinfonew preferences hold isLogin (Y/N), the saved phone, password and company, the
	 * profile fields and lastLoginInfo, a JSON array of {loginPhone, loginTime} records.
	 */
	private SharedPreferences sp_userinfo;
	/**
	 * Created in the page-image or user-info case; the background tap cancels it, if it exists,
	 * before finishing the activity.
	 */
	private LoginCountTimer lct = null;
	/**
	 * Static, so it is shared by all instances; it is true between onResume and onPause.
	 */
	public static boolean isForeground = false;

	/**
	 * The permissions are checked together: hasBasePhoneAuth fails if any one is not granted, and
	 * initPermission then requests the whole array in one call.
	 */
	private static final String[] authBaseArr = { permission.WRITE_EXTERNAL_STORAGE,
			permission.MOUNT_FORMAT_FILESYSTEMS, permission.CAMERA };
	/**
	 * Identifies the permission request issued from initPermission.
	 */
	private static final int authBaseRequestCode = 1;

	/**
	 * Sets up the full-screen splash, then does the startup housekeeping in order before the
	 * update check. requestWindowFeature must precede setContentView, or the platform throws.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.start2);
		sp_userinfo = getSharedPreferences("userinfonew", MODE_PRIVATE); // 登录后信息
		// The request is asynchronous, so the rest of onCreate runs without waiting for the user's
		// answer.
		initPermission();
		final RelativeLayout rLayout = (RelativeLayout) findViewById(R.id.start2_back);
		// Tapping anywhere on the background opens Main in a new task, cancels the timer if one
		// was created, and finishes this activity.
		rLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Login.this, Main.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				if (lct != null) {
					lct.cancel();
				}
				finish();
			}
		});

		// 恢复JPush推送
		if (JPushInterface.isPushStopped(getApplicationContext())) {
			JPushInterface.resumePush(getApplicationContext());
		}

		// 更新桌面Item通知
		SharedPreferences sp_msginfo = getSharedPreferences("messageInfo", MODE_PRIVATE);
		// A positive unread count clears the launcher badge and resets the stored count to 0, so
		// the two stay in step; at 0 nothing is touched.
		int count = sp_msginfo.getInt("messageCount", 0);
		if (count > 0) {
			boolean success = ShortcutBadger.removeCount(Login.this);
			Editor edit = sp_msginfo.edit();
			edit.putInt("messageCount", 0);
			edit.commit();
			Log.i(TAG, "Add count=" + count + ", success=" + success);
		}

		// 获取上次登录功能更新数据
		String lastPhone = sp_userinfo.getString("lastLoginInfo", "");
		List<Map<String, String>> datas = new ArrayList<Map<String, String>>();
		try {
			// An empty or malformed stored string makes JSONArray throw, and the catch keeps
			// whatever records were parsed before the failure; a first launch therefore yields an
			// empty list.
			JSONArray array = new JSONArray(lastPhone);
			for (int i = 0; i < array.length(); i++) {
				JSONObject itemObject = array.getJSONObject(i);
				Map<String, String> itemMap = new HashMap<String, String>();
				JSONArray names = itemObject.names();
				if (names != null) {
					for (int j = 0; j < names.length(); j++) {
						String name = names.getString(j);
						// getString turns non-string JSON values into text, so every map value is
						// a String.
						String value = itemObject.getString(name);
						itemMap.put(name, value);
					}
				}
				datas.add(itemMap);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.e("Test2", "datas:" + datas.size());
		if (datas.size() > 0) {
			// 将超过一天的登陆记录清除
			for (int i = 0; i < datas.size(); i++) {
				// compareDate decides which records are kept. After a removal, i is decremented so
				// the element that shifted into slot i is checked next. Example: with [A, B, C]
				// and A expired, A is removed, i goes 0 → -1 → 0, and B is examined.
				if (PublicMethods.compareDate(datas.get(i).get("loginTime")) == false) {
					Log.e("Test2", "removeDatas");
					datas.remove(i);
					i--;
				}
			}
			// The array is rebuilt from the kept maps and written back. This runs only when at
			// least one record was parsed, so an empty or unreadable stored value is left as it
			// is.
			JSONArray mJsonArray = new JSONArray();
			for (int i = 0; i < datas.size(); i++) {
				Set<Entry<String, String>> entries = datas.get(i).entrySet();
				Iterator<Entry<String, String>> iterator = entries.iterator();
				JSONObject object = new JSONObject();
				while (iterator.hasNext()) {
					Map.Entry<String, String> entry = iterator.next();
					try {
						object.put(entry.getKey(), entry.getValue());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				mJsonArray.put(object);
			}
			Editor edit = sp_userinfo.edit();
			edit.putString("lastLoginInfo", mJsonArray.toString());
			edit.commit();
		}

		setDisplayMetrics();

		// 检查网络状态，网络连接成功，进行在线更新操作，更新成功进行后续操作
		if (Validata.isConnect(Login.this)) {
			// mHandler is passed so results can come back as messages on the main thread; the
			// handler chain begins with the update-info case.
			GetUpdataInfo guf = new GetUpdataInfo(this, mHandler);
			guf.execute();
		} else {
			// Without a connection no task starts, so no timer is created here; the dialog button
			// opens the wireless settings screen and finishes this activity.
			new AlertDialog.Builder(Login.this).setTitle("友情提示").setIcon(R.drawable.login_iocn)
					.setMessage("您的网络尚未连接，将影响本程序的使用，请连接网络！！").setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
							startActivity(intent);
							finish();
						}
					}).show();
		}

	}

	/**
	 * Checks through PackageManager, which works on any API level. It returns false at the first
	 * permission not granted and true only when all are granted.
	 */
	private boolean hasBasePhoneAuth() {
		PackageManager pm = this.getPackageManager();
		for (String auth : authBaseArr) {
			if (pm.checkPermission(auth, this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	private void initPermission() {
		// requestPermissions exists only from API 23; on lower levels permissions are granted at
		// install time, so nothing is requested.
		if (Build.VERSION.SDK_INT >= 23) {
			if (!hasBasePhoneAuth()) {
				this.requestPermissions(authBaseArr, authBaseRequestCode);
			}
		}
	}

	/**
	 * Starts JPush, then queues MSG_SET_ALIAS and MSG_SET_TAG, both carrying the account ID. A
	 * null ID becomes an empty string, so the handler's String casts and concatenations get a
	 * value. Because both messages go to the same queue in order, the alias is set before the
	 * tags.
	 */
	private void init(String strMAG) {
		JPushInterface.init(getApplicationContext());// 初始化极光推送Service服务
		Message msg_alias = new Message();
		msg_alias.what = MSG_SET_ALIAS;
		if (strMAG == null) {
			msg_alias.obj = "";
		} else {
			msg_alias.obj = strMAG;// 将手机号码传入mHandler中
		}
		mHandler.sendMessage(msg_alias);
		Message msg_tag = new Message();
		msg_tag.what = MSG_SET_TAG;
		if (strMAG == null) {
			msg_tag.obj = "";
		} else {
			msg_tag.obj = strMAG;
		}
		mHandler.sendMessage(msg_tag);
	}

	@Override
	protected void onResume() {
		// Clears the app's internal cache on every return to the foreground, then marks the
		// activity as in the foreground and reports the resume to JPush.
		PublicMethods.cleanInternalCache(this);
		isForeground = true;
		JPushInterface.onResume(getApplicationContext());
		super.onResume();
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Null until registerMessageReceiver runs after a successful login; unregistering a
		// receiver that was never registered would throw IllegalArgumentException.
		if (mMessageReceiver != null) {
			unregisterReceiver(mMessageReceiver);
		}
		super.onDestroy();
	}

	/**
	 * The receiver listens only for this action and is registered only in the successful branch of
	 * the user-info case.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.sydavio.newtianshi.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	/**
	 * Creates a receiver and registers it at SYSTEM_HIGH_PRIORITY for MESSAGE_RECEIVED_ACTION.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	/**
	 * Builds one string from a matching broadcast's message, plus its extras when
	 * ExampleUtil.isEmpty reports them non-empty, and hands it to setCostomMsg, which logs it.
	 */
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge + "\n");
				if (!ExampleUtil.isEmpty(extras)) {
					showMsg.append("extras : " + extras + "\n");
				}
				setCostomMsg(showMsg.toString());
			}
		}
	}

	private void setCostomMsg(String msg) {
		Log.e("Main", "Main_>" + msg);
	}

	/**
	 * These what-codes share one switch with the ResultID codes, so a duplicate value would not
	 * compile.
	 */
	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAG = 1002;
	private MessageReceiver mMessageReceiver;

	/**
	 * Bundle keys under which UpLoadDialog receives the new version date and the two download
	 * URLs.
	 */
	public static final String EXTAS_KEY_NEWVERSION = "newversion";
	public static final String EXTAS_KEY_DOWNLOAD_URL1 = "downloadUrl1";
	public static final String EXTAS_KEY_DOWNLOAD_URL2 = "downloadUrl2";
	public static final String DOWNLOAD_URL_1 = "downlad_url_1";
	public static final String DOWNLOAD_URL_2 = "downlad_url_2";

	/**
	 * Bundle keys under which the handler reads each task's result.
	 */
	public static final String RESULT_PAGEIMAGE = "getPageImage";// 启动画面信息
	public static final String RESULT_USERPOINTADD = "UserPointAdd";// 当天登录后添加积分信息
	public static final String RESULT_UPDTA_INFO = "updata_info";// 在线更新信息

	/**
	 * Created on the main thread, so it binds to that thread's looper and handles each result one
	 * at a time. Each result case either starts the next task or ends by starting LoginCountTimer.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			case MSG_SET_ALIAS:
				// Logs the registration and device IDs, then sets the alias with null tags; on
				// code 6002, mAliasCallback re-posts this same message.
				String rid = JPushInterface.getRegistrationID(getApplicationContext());
				String deviceId = ExampleUtil.getDeviceId(getApplicationContext());
				Log.i(TAG, "--handleralias-->" + "<RegistrationID>" + rid + "<>DeviceID:" + deviceId);
				Log.w(TAG, "Set alias in handler.--Alias>" + (String) msg.obj);
				JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
				break;
			case MSG_SET_TAG:
				// The account ID is both the only tag and the prefix of the launch action sent
				// through InsertAtion. For example, ID 123 gives "123_android_lanuch".
				String userID = (String) msg.obj;
				Log.w(TAG, "Set tag in handler.....handler--TAG>" + userID);
				Set<String> tags = new LinkedHashSet<String>();
				tags.add(userID);
				JPushInterface.setTags(getApplicationContext(), tags, mTagCallback);
				String userAction = userID + "_android_lanuch";
				String deviceID = ExampleUtil.getDeviceId(getApplicationContext());
				InsertAtion inAction = new InsertAtion(userID, userAction, deviceID);
				inAction.execute();
				break;
			case ResultID.KEY_GETPAGEIMAGE_ID: // 启动画面信息
				// Index 0 is the image URL, 1 the advert image and 2 the delay. Each read is
				// wrapped on its own, so a short or null array falls back per element: empty
				// strings for the paths and "0" for the delay. For example, a two-element array
				// keeps both paths and sets showTime to "0".
				String[] res = msg.getData().getStringArray(RESULT_PAGEIMAGE);
				try {
					imagePath = res[0];
				} catch (Exception e) {
					imagePath = "";
				}
				try {
					adverPath = res[1];
				} catch (Exception e) {
					adverPath = "";
				}

				try {
					showTime = res[2];
				} catch (Exception e) {
					showTime = "0";
				}
				System.out.println("getPageImage:" + res + "<>" + imagePath);
				// With a saved login, GetUserInfo re-verifies the stored credentials and the timer
				// starts later in the user-info case. Otherwise the timer starts here with the
				// splash values.
				if ("Y".equals(sp_userinfo.getString("isLogin", ""))) {
					String phone = sp_userinfo.getString("phone", "");
					String password = sp_userinfo.getString("password", "");
					GetUserInfo gui = new GetUserInfo(phone, password, mHandler, Login.this, "start");
					gui.execute();
				} else {
					lct = new LoginCountTimer(Constants.LOGING_TIMER, Constants.LOGING_COUNT_TIMER, Login.this, imagePath, adverPath, showTime);
					lct.start();
				}

				break;
			case ResultID.KEY_RESULT_USERPOINTADD_ID: { // 当天登录后添加积分信息
				// The point results are only logged; the splash image fetch follows either way.
				String[] addJF = msg.getData().getStringArray(RESULT_USERPOINTADD);
				for (int i = 0; i < addJF.length; i++) {
					Log.i(TAG, "Login增加积分：" + addJF[i]);
				}
				GetPageImage gpi = new GetPageImage(Login.this, mHandler);
				gpi.execute();
				break;
			}
			case ResultID.KEY_GETUPDATA_INFO_ID: // 在线更新信息
				// The "F" and "E" markers map to -1, which cannot exceed a non-negative installed
				// code, so no update is offered; any other value is parsed as an integer. Example:
				// server "15" against an installed 14 opens the dialog.
				UpdataData result = (UpdataData) msg.getData().getSerializable(RESULT_UPDTA_INFO);
				Log.i("updataInfo", "版本编号：" + result.getVersionNo() + "<===>" + "版本：" + result.getVersionDate());
				int thisCode = PublicMethods.getVersinoCode(Login.this);// 获取应用安装版本号
				int getCode;
				// 字符串转整型
				if ("F".equals(result.getVersionNo().trim()) || "E".equals(result.getVersionNo().trim())) {
					getCode = -1;
				} else {
					getCode = Integer.parseInt(result.getVersionNo());
				}
				if (getCode > thisCode) {
					// 发现新版本，启动Dilog下载
					Intent intent = new Intent(Login.this, UpLoadDialog.class);
					Bundle bundle = new Bundle();
					bundle.putString(EXTAS_KEY_NEWVERSION, result.getVersionDate());
					bundle.putString(EXTAS_KEY_DOWNLOAD_URL1, result.getDownLoad1());
					bundle.putString(EXTAS_KEY_DOWNLOAD_URL2, result.getDownLoad2());
					intent.putExtras(bundle);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Login.this.startActivity(intent);
					finish();
				} else {
					// 没有发现新版本，检查自动登录
					if ("Y".equals(sp_userinfo.getString("isLogin", ""))) {

						// 读取上次登录功能更新数据-开始
						String lastPhone = sp_userinfo.getString("lastLoginInfo", "");
						// The stored records are parsed here only to decide whether today's points
						// were already granted; nothing is written back in this case.
						List<Map<String, String>> datas = new ArrayList<Map<String, String>>();
						try {
							JSONArray array = new JSONArray(lastPhone);
							for (int i = 0; i < array.length(); i++) {
								JSONObject itemObject = array.getJSONObject(i);
								Map<String, String> itemMap = new HashMap<String, String>();
								JSONArray names = itemObject.names();
								if (names != null) {
									for (int j = 0; j < names.length(); j++) {
										String name = names.getString(j);
										String value = itemObject.getString(name);
										itemMap.put(name, value);
									}
								}
								datas.add(itemMap);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						for (int i = 0; i < datas.size(); i++) {
							Log.w("Test2", "phone:" + datas.get(i).get("loginPhone") + "<>time:" + datas.get(i).get("loginTime"));
						}
						JSONArray mJsonArray = new JSONArray();
						for (int i = 0; i < datas.size(); i++) {
							Set<Entry<String, String>> entries = datas.get(i).entrySet();
							Iterator<Entry<String, String>> iterator = entries.iterator();
							JSONObject object = new JSONObject();
							while (iterator.hasNext()) {
								Map.Entry<String, String> entry = iterator.next();
								try {
									object.put(entry.getKey(), entry.getValue());
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							mJsonArray.put(object);
						}
						// 读取上次登录功能更新数据-结束
						// 判断数据是否有今日登录
						if (PublicMethods.isLogin(datas, sp_userinfo.getString("phone", ""))) {
							Log.i(TAG, "Login今天已登陆过");
							// 今天已登陆，不添加积分
							GetPageImage gpi = new GetPageImage(Login.this, mHandler);
							gpi.execute();
						} else {
							Log.i(TAG, "Login添加积分");
							// 当天没有登陆信息，添加积分
							String user = sp_userinfo.getString("phone", "");// 积分APP登录查询用户也是用的手机号码
							String password = sp_userinfo.getString("password", "");
							String comp = sp_userinfo.getString("company", "");
							// Points are requested with the saved phone as the user name, plus the
							// saved password and company.
							UserPointAdd pAdd = new UserPointAdd(mHandler, user, password, comp);
							pAdd.execute();
						}

					} else {
						// 未登录
						GetPageImage gpi = new GetPageImage(Login.this, mHandler);
						gpi.execute();

					}
				}
				break;
			case ResultID.KEY_USER_ID: // 登录结果
				// An "E" result leaves the preferences untouched. "N" stores only isLogin=N, so
				// the next launch skips auto-login. "Y" records today's login and stores the full
				// profile.
				UserInfo userinfo = (UserInfo) msg.getData().getSerializable("userInfo");
				Log.e(TAG, "IsSuccess>" + userinfo.getIsSuccess() + "\n" + "昵称Nicheng>" + userinfo.getNicheng() + "\n" + "UserId>"
						+ userinfo.getUserId() + "\n" + "CustType>" + userinfo.getCustType() + "\n" + "Jifen>" + userinfo.getJifen() + "\n"
						+ "CompanyName>" + userinfo.getCompanyName() + "\n" + "IsManager>" + userinfo.getIsManager() + "\n" + "Custid>"
						+ userinfo.getCustid() + "\n" + "ServiceImage>" + userinfo.getServiceImage() + "\n" + "ServiceImageSelect>"
						+ userinfo.getServiceImageSelect() + "\n" + "CompanyShortName>" + userinfo.getCompanyShortName() + "\n"
						+ "ServicesAuthority>" + userinfo.getServicesAuthority() + "\n" + "Administrators>" + userinfo.getAdministrators());
				if (!"E".equals(userinfo.getIsSuccess())) {
					if ("N".equals(userinfo.getIsSuccess().trim())) {
						Editor edit = sp_userinfo.edit();
						edit.putString("isLogin", userinfo.getIsSuccess());// （Y/N/E）登录/失败/异常
						edit.commit();

					} else if ("Y".equals(userinfo.getIsSuccess().trim())) {

						// 读取上次登录功能更新数据-开始
						String lastPhone = sp_userinfo.getString("lastLoginInfo", "");
						List<Map<String, String>> datas = new ArrayList<Map<String, String>>();
						try {
							JSONArray array = new JSONArray(lastPhone);
							for (int i = 0; i < array.length(); i++) {
								JSONObject itemObject = array.getJSONObject(i);
								Map<String, String> itemMap = new HashMap<String, String>();
								JSONArray names = itemObject.names();
								if (names != null) {
									for (int j = 0; j < names.length(); j++) {
										String name = names.getString(j);
										String value = itemObject.getString(name);
										itemMap.put(name, value);
									}
								}
								datas.add(itemMap);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// A record is added only when isLogin finds none for this user, so the
						// call adds at most one. The date uses yyyy-MM-dd, the loginTime format
						// that compareDate checks at startup.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						String sysDate = sdf.format(new Date());
						boolean isLogin = PublicMethods.isLogin(datas, userinfo.getUserId());
						Log.w("Test2", "<>isLogin:" + PublicMethods.isLogin(datas, userinfo.getUserId()));
						if (!isLogin) {
							Map<String, String> item = new HashMap<String, String>();
							item.put("loginPhone", userinfo.getUserId());
							item.put("loginTime", sysDate);
							datas.add(item);
						}
						JSONArray mJsonArray = new JSONArray();
						for (int i = 0; i < datas.size(); i++) {
							Set<Entry<String, String>> entries = datas.get(i).entrySet();
							Iterator<Entry<String, String>> iterator = entries.iterator();
							JSONObject object = new JSONObject();
							while (iterator.hasNext()) {
								Map.Entry<String, String> entry = iterator.next();
								try {
									object.put(entry.getKey(), entry.getValue());
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							mJsonArray.put(object);
						}
						// 读取上次登录功能更新数据-结束

						Editor edit = sp_userinfo.edit();
						edit.putString("isLogin", userinfo.getIsSuccess());// （Y/N/E）登录/失败/异常
						edit.putString("user", userinfo.getNicheng());// 用户昵称
						edit.putString("phone", userinfo.getUserId());// 用户账号
						edit.putString("usertype", userinfo.getCustType());// 用户类型
						edit.putString("grjf", userinfo.getJifen());// 个人积分
						edit.putString("company", userinfo.getCompanyName());
						edit.putString("Permission", userinfo.getIsManager());// 公司的管理者
						edit.putString("userid", userinfo.getCustid());// 用户的ID
						edit.putString("serviceimage_f", userinfo.getServiceImage());// 天诗服务没有选中状态的URL
						edit.putString("serviceimage_t", userinfo.getServiceImageSelect());// 天诗服务选中状态的URL
						edit.putString("CompanyShortName", userinfo.getCompanyShortName());// 用户所在公司简称
						edit.putString("ServicesAuthority", userinfo.getServicesAuthority());// 用户功能权限
						edit.putString("Administrators", userinfo.getAdministrators()); // 用户当前公司管理者
						edit.putString("lastLoginInfo", mJsonArray.toString());// 存入新的登录信息
						edit.commit();
						// 登录成功后初始化JPush并注册消息广播
						init(userinfo.getUserId());// 传入ID
						registerMessageReceiver();
					}
				}
				// Runs after every user result, failures included, so the splash always moves on
				// through the timer.
				lct = new LoginCountTimer(Constants.LOGING_TIMER, Constants.LOGING_COUNT_TIMER, Login.this, imagePath, adverPath, showTime);
				lct.start();
				break;
			}
		}
	};

	/**
	 * Code 0 logs the alias and registration ID. Code 6002 re-posts MSG_SET_ALIAS with the same
	 * alias after 60 000 ms, so the attempt repeats each minute for as long as 6002 comes back.
	 * Other codes are ignored.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			case 0:
				String rid = JPushInterface.getRegistrationID(getApplicationContext());
				Log.i(TAG, "--alias-->" + alias + "<RegistrationID>" + rid);
				break;
			case 6002:
				Log.e(TAG, "==code=>" + code);
				mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
				break;
			default:
				break;

			}
		}
	};

	/**
	 * Only logs the outcome; unlike the alias callback, it does not retry on 6002.
	 */
	private final TagAliasCallback mTagCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			case 0:
				Log.i(TAG, "Tag->code:" + code + "<alisa>" + alias + "<Tags>" + tags.toArray()[0]);
				break;
			case 6002:
				Log.e(TAG, "6002Tag->code:" + code);
				break;
			default:
				break;
			}

		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item); 
	}

	/**
	 * 
	 * @MethodName: setDisplayMetrics
	 * @Description: 获取屏幕分辨率 ，根据不同分辨率做界面初始化
	 * @return void
	 */
	private void setDisplayMetrics() {
		// Maps the exact pixel width to fixed size values, and height is always twice width. For
		// example, 1080 gives width 30 and height 60.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int w_screen = dm.widthPixels;
		int width = 0;
		int height = 0;
		int loginpicwidth = 0;
		int tianshiTablePicSize1 = 0; // 天诗首页推荐三图第一张图片
		int tianshiTablePicSize2 = 0; // 天诗首页推荐三图第二张图片
		int hintPicSize = 0; // 提示信息
		int rightPic = 0;// 右侧广告栏目
		int leftPic = 0;// 左侧广告栏目
		// The match is exact, so any width not listed, such as 1440, takes the default values.
		switch (w_screen) {
		case 800:
			width = 25;
			loginpicwidth = 47;
			tianshiTablePicSize1 = 65;
			tianshiTablePicSize2 = 55;
			hintPicSize = 48;
			rightPic = 50;
			leftPic = 72;
			break;
		case 854:
			width = 25;
			loginpicwidth = 50;
			tianshiTablePicSize1 = 65;
			tianshiTablePicSize2 = 55;
			hintPicSize = 50;
			rightPic = 55;
			leftPic = 74;
			break;
		case 640:
			width = 20;
			loginpicwidth = 45;
			tianshiTablePicSize1 = 50;
			tianshiTablePicSize2 = 40;
			hintPicSize = 40;
			rightPic = 45;
			leftPic = 60;
			break;
		case 1080:
			width = 30;
			loginpicwidth = 68;
			tianshiTablePicSize1 = 75;
			tianshiTablePicSize2 = 65;
			hintPicSize = 55;
			rightPic = 70;
			leftPic = 80;
			break;
		case 960:
			width = 28;
			loginpicwidth = 55;
			tianshiTablePicSize1 = 65;
			tianshiTablePicSize2 = 55;
			hintPicSize = 55;

			rightPic = 60;
			leftPic = 76;
			break;
		case 480:
			width = 15;
			loginpicwidth = 45;
			tianshiTablePicSize1 = 45;
			tianshiTablePicSize2 = 38;
			hintPicSize = 40;
			rightPic = 40;
			leftPic = 54;
			break;
		case 720:
			width = 23;
			loginpicwidth = 45;
			tianshiTablePicSize1 = 50;
			tianshiTablePicSize2 = 40;
			hintPicSize = 45;
			rightPic = 50;
			leftPic = 66;
			break;
		case 1200:
			width = 32;
			loginpicwidth = 68;
			tianshiTablePicSize1 = 75;
			tianshiTablePicSize2 = 65;
			hintPicSize = 60;
			rightPic = 70;
			leftPic = 82;
			break;
		default:
			width = 25;
			loginpicwidth = 60;
			tianshiTablePicSize1 = 75;
			tianshiTablePicSize2 = 65;
			hintPicSize = 55;
			rightPic = 60;
			leftPic = 60;
			break;
		}
		height = width * 2; // 高度为宽度的两倍
		// The values are stored on the application object, which outlives this activity.
		MyApplication mApp = (MyApplication) getApplication();
		mApp.setLastWidth(width);
		mApp.setLastHeight(height);
		mApp.setLoginpicwidth(loginpicwidth);
		mApp.setTablePicSize1(tianshiTablePicSize1);
		mApp.setTablePicSize2(tianshiTablePicSize2);
		mApp.setHintPicSize(hintPicSize);
		mApp.setRightPicWifth(rightPic);
		mApp.setLeftPic(leftPic);

	}

}
