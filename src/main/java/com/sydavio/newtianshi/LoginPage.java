/*
 * Login screen that runs inside an activity group. It checks the phone and password fields, saves
 * the password and starts an async user lookup whose reply comes back through mHandler. On success
 * the handler does the following in order: updates a JSON login list kept in preferences, queues
 * push alias and tag setup through the same handler, registers a broadcast receiver and stores the
 * profile fields. It then either shows Main_Myself in the group or first requests a points award
 * and shows Main_Myself once that award replies. A registration result triggers an automatic login
 * from stored credentials.
 */
package com.sydavio.newtianshi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.sydavio.newtianshi.asyn.GetUserInfo;
import com.sydavio.newtianshi.cusData.UserInfo;
import com.sydavio.newtianshi.myDialog.MyDialog;
import com.sydavio.newtianshi.myself.Main_Myself;
import com.sydavio.newtianshi.myself.Main_MyselfGroupTab;
import com.sydavio.newtianshi.pub.MyApplication;
import com.sydavio.newtianshi.pub.PublicMethods;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.tianshi.EditPassWord;
import com.sydavio.newtianshi.tianshi.Registration;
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

public class LoginPage extends Activity {
	private MyApplication mApp;
	private static final String TAG = "Login";
	/**
	 * Set true in onResume and false in onPause, so it reflects whether this screen is in front;
	 * public and static so code elsewhere can read it without an instance.
	 */
	public static boolean isForeground = false;
	/**
	 * Opened in onCreate as "userinfonew". It holds the typed password, the login flags, the
	 * profile fields and the lastLoginInfo JSON list, and is null before onCreate runs.
	 */
	private SharedPreferences sp_userinfo = null;
	public static final String MESSAGE_RECEIVED_ACTION = "com.sydavio.newtianshi.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	/**
	 * Message codes handled by mHandler alongside the ResultID codes; init posts both once, and a
	 * 6002 reply in mAliasCallback reposts MSG_SET_ALIAS.
	 */
	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAG = 1002;
	/**
	 * Stays null until the first successful login calls registerMessageReceiver; the null check
	 * there prevents double registration and the one in onDestroy avoids unregistering a receiver
	 * that was never registered.
	 */
	private MessageReceiver mMessageReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//取消标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loginpage);
		
		//初始化
		mApp = (MyApplication)getApplication();
		// mApp must be assigned before findViews, which sizes the button icons from it; the
		// preferences are used later by the click listener and the handler.
		sp_userinfo = getSharedPreferences("userinfonew", MODE_PRIVATE);
		
		findViews();
		
		
	}

	//查找控件
	private void findViews() {
		// Declared final so the toggle listener and the shared click listener can capture them.
		final EditText et_phone = (EditText)findViewById(R.id.loginpage_et_phone);
		final EditText et_password = (EditText)findViewById(R.id.loginpage_et_password);
		
		ToggleButton ibtn_show = (ToggleButton)findViewById(R.id.loginpage_ibtn_show);
		ibtn_show.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked) {
					// Both branches keep TYPE_CLASS_TEXT, because a variation flag on its own has
					// no input class; checked shows the password as plain text and unchecked masks
					// it.
					et_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
				} else {
					et_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
				}
			}
		});
		
		//注册按钮
		Button btn_reg = (Button)findViewById(R.id.loginpage_btn_reg);
		Drawable drawable2 = getResources().getDrawable(R.drawable.reglogin_13);
		// setCompoundDrawables draws using the drawable's own bounds, so without setBounds the
		// icon would have no size; the square side comes from getHintPicSize.
		drawable2.setBounds(0, 0, mApp.getHintPicSize(), mApp.getHintPicSize());
		btn_reg.setCompoundDrawables(drawable2, null, null, null);
		
		//修改密码按钮
		Button btn_regpass = (Button)findViewById(R.id.loginpage_btn_regpass);
		Drawable drawable3 = getResources().getDrawable(R.drawable.reglogin_15);
		drawable3.setBounds(0, 0, mApp.getHintPicSize(), mApp.getHintPicSize());
		btn_regpass.setCompoundDrawables(drawable3, null, null, null);
		
		//关于
		TextView btn_about = (TextView)findViewById(R.id.loginpage_btn_about);
		btn_about.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //添加下划线
		btn_about.getPaint().setAntiAlias(true);//去除锯齿
		
		//登陆按钮
		Button btn_login = (Button)findViewById(R.id.loginpage_btn_login);
		
		//上次登陆视图
		Button ibtn_last = (Button)findViewById(R.id.loginpage_ibtn_last);
		// Hidden here, and it is not given the shared listener below.
		ibtn_last.setVisibility(View.GONE);
		
		// One listener instance serves all four buttons and tells them apart by view id.
		ButtonCheckListenerImpl btnImpl = new ButtonCheckListenerImpl(et_phone, et_password);
		
		btn_login.setOnClickListener(btnImpl);
		btn_reg.setOnClickListener(btnImpl);
		btn_regpass.setOnClickListener(btnImpl);
		btn_about.setOnClickListener(btnImpl);
		
		
	}
	//关于popWindows
	private void aboutPopWindows(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.about, null);
		
		DisplayMetrics dm = new DisplayMetrics();//获取手机屏幕信息
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int with = dm.widthPixels;
		//设置弹出窗口宽度
		int popWith = (int) (with * 0.7);
		
		// The popup is 70% of the screen width, for example 756 px on a 1080 px wide screen, with
		// its height wrapped to the content; the true flag makes it focusable.
		final PopupWindow popWin = new PopupWindow(view, popWith, LayoutParams.WRAP_CONTENT, true);
		popWin.showAtLocation(view, Gravity.CENTER, 0, 0);
		
		//根据手机尺寸更改logo大小
		int width = PublicMethods.px2dip(context, with);
		// The logo side is 40% of the value returned by px2dip, and it is applied to both width
		// and height so the image stays square.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(width*0.4), (int)(width*0.4));
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.setMargins(0, 10, 0, 10);
		ImageView iv = (ImageView) view.findViewById(R.id.about_image);
		iv.setLayoutParams(params);
		
		//版本信息
		TextView tv_version = (TextView)view.findViewById(R.id.about_tv_version);
		// The version line joins the app name and the version name with a tab.
		tv_version.setText(getString(R.string.app_name) + "\t" + PublicMethods.getVersionName(context));
		
		Button btn_close = (Button)view.findViewById(R.id.about_btn_close);
		btn_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popWin.dismiss();
			}
		});
	}
	// 等录、注册、注册密码、关于点击事件
	private class ButtonCheckListenerImpl implements OnClickListener {
		private EditText et_phone;
		private EditText et_password;

		public ButtonCheckListenerImpl(EditText et_phone, EditText et_password) {
			this.et_phone = et_phone;
			this.et_password = et_password;
		}

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.loginpage_ibtn_last:
				LoginPage.this.finish();
				break;
			case R.id.loginpage_btn_login:
				String phone = et_phone.getText().toString().trim();
				String password = et_password.getText().toString().trim();
				// Both fields are trimmed first, so input made only of spaces counts as empty. The
				// phone is checked before the password, so at most one dialog shows per tap. The
				// dialogs use the parent activity as context, which assumes this page is embedded
				// in a group.
				if("".equals(phone)) {
					MyDialog md = new MyDialog(LoginPage.this.getParent(), "提示", "请输入用户名（手机号码）！", 1, R.style.DialogStyle);
					md.show();
					return ;
				} else if("".equals(password)) {
					MyDialog md = new MyDialog(LoginPage.this.getParent(), "提示", "请输入密码！", 1, R.style.DialogStyle);
					md.show();
					return ;
				} else {
					//收回软键盘
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					// Hides the soft keyboard before the slow network call.
					imm.hideSoftInputFromWindow(et_phone.getWindowToken(), 0);
					
					Editor edit = sp_userinfo.edit();
					// The password is stored before the request so that the success branch in
					// mHandler can read it back for the points request.
					edit.putString("password", password);
					edit.commit();
					// 校验后异步执行登陆事件
					GetUserInfo gui = new GetUserInfo(phone, password, mHandler, LoginPage.this.getParent(), "login");
					gui.execute();
				}
				break;
			case R.id.loginpage_btn_reg:
				Intent intent_reg = new Intent(LoginPage.this, Registration.class);
				// onActivityResult tests the result code for 202, not this request code, to decide
				// on auto-login.
				startActivityForResult(intent_reg, 202);
				break;
			case R.id.loginpage_btn_regpass:
				Intent intent_editp = new Intent(LoginPage.this, EditPassWord.class);
				intent_editp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent_editp);
				break;
			case R.id.loginpage_btn_about:
				aboutPopWindows(LoginPage.this);
				break;
			default:
				break;
			}
		}
	}

	// 处理异步消息类
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ResultID.KEY_USER_ID:
				// The reply carries a serialized UserInfo under the key "userInfo".
				UserInfo userinfo = (UserInfo) msg.getData().getSerializable(
						"userInfo");

				Log.w("LoginPage", "IsSuccess>" + userinfo.getIsSuccess()
						+ " < UserID>" + userinfo.getUserId());
				Log.e(TAG,
						"LoginPage-->IsSuccess>" + userinfo.getIsSuccess()
								+ "\n昵称Nicheng>" + userinfo.getNicheng()
								+ "\nUserId>" + userinfo.getUserId()
								+ "\nCustType>" + userinfo.getCustType()
								+ "\nJifen>" + userinfo.getJifen()
								+ "\nCompanyName>" + userinfo.getCompanyName()
								+ "\nIsManager>" + userinfo.getIsManager()
								+ "\nCustid>" + userinfo.getCustid()
								+ "\nServiceImage>"
								+ userinfo.getServiceImage()
								+ "\nServiceImageSelect>"
								+ userinfo.getServiceImageSelect()
								+ "\nCompanyShortName>"
								+ userinfo.getCompanyShortName()
								+ "\nServicesAuthority>"
								+ userinfo.getServicesAuthority()
								+ "\nAdministrators>"
								+ userinfo.getAdministrators() );
				// "Y" means success, "E" shows the database connection error, and any other value
				// is reported as a wrong username or password.
				if ("Y".equals(userinfo.getIsSuccess())) {
					// lastLoginInfo is a JSON array of flat string objects. On a first login the
					// default "" makes JSONArray throw, which is caught and leaves datas empty; if
					// a later item fails, the items parsed before it are kept.
					String lastPhone = sp_userinfo.getString("lastLoginInfo", "");
					List<Map<String,String>> datas = new ArrayList<Map<String,String>>();
					int i = 0 ;
					try {
						JSONArray array = new JSONArray(lastPhone);
						for (i=0;i<array.length();i++) {
							JSONObject itemObject = array.getJSONObject(i);
							Map<String, String> itemMap = new HashMap<String, String>();
							JSONArray names = itemObject.names();
							if(names != null) {
								for(int j=0;j<names.length();j++) {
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
					
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					String sysDate = sdf.format(new Date());
					// The same isLogin result decides two things: whether a new
					// loginPhone/loginTime entry (date as yyyy-MM-dd, e.g. 2000-01-31 style) is
					// appended, and below, whether the points award is skipped.
					boolean isLogin = PublicMethods.isLogin(datas,userinfo.getUserId());
					Log.w("Test2", "<>isLogin:"+PublicMethods.isLogin(datas,userinfo.getUserId()));
					if(!isLogin){
						Map<String, String> item = new HashMap<String, String>();
						item.put("loginPhone", userinfo.getUserId());
						item.put("loginTime", sysDate);
						datas.add(item);
					}
					
					// Rebuilds the array from the maps; HashMap iteration means key order inside
					// each object is not kept.
					JSONArray mJsonArray = new JSONArray();
					for (i = 0; i < datas.size(); i++) {
						Iterator<Entry<String, String>> iterator = datas.get(i).entrySet().iterator();
						JSONObject object = new JSONObject();
						while(iterator.hasNext()) {
							Entry<String, String> entry = iterator.next();
							try {
								object.put(entry.getKey(), entry.getValue());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						mJsonArray.put(object);
					}
					
					Log.w("Test2", mJsonArray.toString()+"<>isLogin:"+PublicMethods.isLogin(datas,userinfo.getUserId()));
					//初始化推送
					init(userinfo.getUserId());
					//注册广播接收消息
					registerMessageReceiver();
					// 登陆成功后提示信息、显示用户信息
					Toast.makeText(LoginPage.this, "登录成功！", Toast.LENGTH_SHORT).show();
					// commit writes synchronously, so the getString calls just below see these
					// values. device_switch is reset to false on every successful login.
					Editor edit = sp_userinfo.edit();
					edit.putString("isLogin", userinfo.getIsSuccess());
					edit.putString("user", userinfo.getNicheng());
					edit.putString("phone", userinfo.getUserId());
					edit.putString("usertype", userinfo.getCustType());
					edit.putString("grjf", userinfo.getJifen());
					edit.putString("company", userinfo.getCompanyName());
					edit.putString("Permission", userinfo.getIsManager());//权限
					edit.putString("userid", userinfo.getCustid());
					edit.putString("serviceimage_f", userinfo.getServiceImage());
					edit.putString("serviceimage_t", userinfo.getServiceImageSelect());
					edit.putString("CompanyShortName", userinfo.getCompanyShortName());
					edit.putString("ServicesAuthority", userinfo.getServicesAuthority());
					edit.putString("Administrators", userinfo.getAdministrators());
					edit.putBoolean("device_switch", false);
					edit.putString("lastLoginInfo", mJsonArray.toString());
					edit.commit();
					
					// These three values come from preferences: phone and company as stored just
					// above, and the password as saved when login was tapped.
					String user = sp_userinfo.getString("phone", "");
					String password = sp_userinfo.getString("password", "");
					String comp = sp_userinfo.getString("company", "");
					
					if (isLogin) {
						// 回到登陆前页面
						Log.i(TAG,"LoginPage今天已登陆过");
						// Uses the static group to clear its activities and replace its content
						// with a fresh Main_Myself. The points reply case below repeats this
						// switch.
						Main_MyselfGroupTab.group.getLocalActivityManager().removeAllActivities();
						Intent intent_ts = new Intent(LoginPage.this.getParent(), Main_Myself.class);
						View view = Main_MyselfGroupTab.group.getLocalActivityManager().startActivity("Main_Myself", intent_ts).getDecorView();
						Main_MyselfGroupTab.group.setContentView(view);
					}else {
						Log.i(TAG,"LoginPage添加积分");
						//增加积分
						UserPointAdd pAdd = new UserPointAdd(mHandler,user,password,comp);
						// Its reply is handled in the KEY_RESULT_USERPOINTADD_ID case, which
						// performs the navigation.
						pAdd.execute();
					}
					
				} else {// 登陆失败提示
					Log.e("LoginPage",".....IsSuccess>"+userinfo.getIsSuccess()+" < UserID>"+userinfo.getUserId());
					// Error dialogs also use the parent activity as context.
					if ("E".equals(userinfo.getIsSuccess())) {
						new MyDialog(LoginPage.this.getParent(), "友情提示",
								"数据库联接失败！请稍候再试", 1,
								R.style.DialogStyle).show();
					} else {
						new MyDialog(LoginPage.this.getParent(), "友情提示",
								"用户名或密码错误！", 1, R.style.DialogStyle)
								.show();
					}

				}
				break;
			case ResultID.KEY_RESULT_USERPOINTADD_ID://积分增加完成后 
				// The returned strings are only logged; navigation to Main_Myself happens whatever
				// they contain.
				String[] addJF = msg.getData().getStringArray("UserPointAdd");
				for (int i = 0; i < addJF.length; i++) {
					Log.i(TAG,"LoginPage增加积分：" +addJF[i]);
				}
				Main_MyselfGroupTab.group.getLocalActivityManager().removeAllActivities();
				Intent intent_ts = new Intent(LoginPage.this.getParent(), Main_Myself.class);
				View view = Main_MyselfGroupTab.group.getLocalActivityManager().startActivity("Main_Myself", intent_ts).getDecorView();
				Main_MyselfGroupTab.group.setContentView(view);
				
				break;
			case MSG_SET_ALIAS:
				String rid = JPushInterface.getRegistrationID(getApplicationContext());
				Log.i(TAG, "--handleralias--><RegistrationID>"+rid+"<>DeviceID:"+ExampleUtil.getDeviceId(getApplicationContext()));
				
				Log.w(TAG, "Set alias in handler.--Alias>"+(String)msg.obj);
				// Sets the alias to the user id and passes null tags. A 6002 result in
				// mAliasCallback posts this same message again after a delay.
				JPushInterface.setAliasAndTags(getApplicationContext(),
						(String) msg.obj, null, mAliasCallback);
				break;

			case MSG_SET_TAG:
				String userID = (String)msg.obj;
				Log.w(TAG,"Set tag in handler.....handler--TAG>"+userID);
				
				// Sends a single tag equal to the user id. Because init posts this message once
				// per successful login, the login action record below is also sent once per login.
				Set<String> tags = new LinkedHashSet<String>();
				tags.add(userID);
				JPushInterface.setTags(getApplicationContext(), tags, mTagCallback);
				
				//登入后进行简单统计
				String userAction = userID+"_android_login";
				// The action string is the user id plus "_android_login", for example "u1" gives
				// "u1_android_login".
				String deviceID = ExampleUtil.getDeviceId(getApplicationContext());
				InsertAtion inAction = new InsertAtion(userID,userAction,deviceID);
				inAction.execute();
				break;

			default:
			}
		}
	};

	//推送回调函数
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			// Code 0 logs the registration id. 6002 requeues MSG_SET_ALIAS with the same alias
			// after 1000 * 60 ms, so retries continue for as long as 6002 comes back. Other codes
			// are ignored.
			switch (code) {
			case 0:
				String rid = JPushInterface.getRegistrationID(getApplicationContext());
				Log.i(TAG, "--alias-->"+alias+"<RegistrationID>"+rid);
				break;

			case 6002:
				Log.e(TAG, "==code=>"+code);
				// 延迟 60 秒来调用 Handler 设置别名
				mHandler.sendMessageDelayed(
						mHandler.obtainMessage(MSG_SET_ALIAS, alias),
						1000 * 60);
				break;

			default:
			}
		}

	};

	private final TagAliasCallback mTagCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			case 0:
					// Logs the first tag; the tag set sent from MSG_SET_TAG holds exactly one id.
					Log.i(TAG, "Tag->code:"+code+"<alisa>"+alias+"<Tags>"+tags.toArray()[0]);
				break;

			case 6002:
				// Unlike the alias callback, a 6002 here is only logged and no retry is scheduled.
				Log.e(TAG, "6002Tag->code:"+code);
				break;

			default:
			}
		}

	};

	// 初始化
	private void init(String strMAG) {
		//启动推送（退出登录时已停止）
		if (JPushInterface.isPushStopped(getApplicationContext())) {
			// Push is resumed only if it is stopped, then initialised every time.
			JPushInterface.resumePush(getApplicationContext());
		}
		// 初始化
		JPushInterface.init(getApplicationContext());

		// 设置别名
		Message msg_alias = new Message();
		msg_alias.what = MSG_SET_ALIAS;
		// A null user id is sent as "". Alias is queued before tag, so the handler processes them
		// in that order.
		if(strMAG==null)
			msg_alias.obj="";
		else msg_alias.obj=strMAG;
		
		mHandler.sendMessage(msg_alias);

		// 设置标签
		Message msg_tag = new Message();
		msg_tag.what = MSG_SET_TAG;
		if(strMAG==null)
			msg_tag.obj="";
		else msg_tag.obj=strMAG;
		
		mHandler.sendMessage(msg_tag);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 202 triggers this; the stored phone and password are used, and here the
		// activity itself, not its parent, is passed as context.
		if(resultCode == 202){
			//注册完成用户自动登录
			//返回用户基本信息，并判断手机是否已经登陆
			String phone = sp_userinfo.getString("phone", "");
			String password = sp_userinfo.getString("password", "");
			
			GetUserInfo gui = new GetUserInfo(phone, password,mHandler, LoginPage.this,"login");
			gui.execute();
		}
	}
	
	@Override
	protected void onResume() {
		isForeground = true;
		// Lets the push library track when this screen resumes.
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
		// The receiver exists only if a login succeeded, so it is unregistered only when it was
		// registered.
		if(mMessageReceiver != null){
			unregisterReceiver(mMessageReceiver);
		}
		super.onDestroy();
	}

	//注册广播接收消息
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the message action is handled. Extras are added only when non-empty, and the
			// text is passed to setCostomMsg, which just logs it.
			if(MESSAGE_RECEIVED_ACTION.equals(intent.getAction())){
				String messge = intent.getStringExtra(KEY_MESSAGE);		
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge+ "\n");
				if(!ExampleUtil.isEmpty(extras)){
					showMsg.append("extras : "+extras + "\n");
				}
				setCostomMsg(showMsg.toString());
				
			}
			
		}

		
	}
	/**
	 * Runs on every successful login, but the null check keeps it to one registration. The filter
	 * uses the highest priority for the message action.
	 */
	public void registerMessageReceiver(){
		if (mMessageReceiver != null) {
			return;
		}
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		
		registerReceiver(mMessageReceiver, filter);
		
	}
	private void setCostomMsg(String msg){
		// Only writes the received text to the log under the tag "Main".
		Log.e("Main",  "Main_>" +msg);
	}
}
