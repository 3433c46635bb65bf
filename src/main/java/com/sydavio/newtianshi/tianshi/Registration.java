/*
 * Runs the registration screen, which takes a phone number, an SMS code, a nickname, a company
 * name, a short company name and a password twice. One ClickListenerImpl handles every tap and
 * tells the views apart by id. The get-code branch starts a 20-second countdown on the button and
 * keeps a per-day counter in the "userinfonew" preferences. It starts GetSendMessage only while
 * that counter is below 3, and the reply comes back through mHandler. The submit branch checks the
 * inputs and runs uploadRegInfo, which calls GetData.Registration. On a "Y" reply it saves the
 * account fields to the same preferences, sets result code 202 and finishes.
 */
package com.sydavio.newtianshi.tianshi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.myDialog.MyDialog;
import com.sydavio.newtianshi.pub.GetSMSTimer;
import com.sydavio.newtianshi.pub.MyApplication;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.tianshi.asyn.GetSendMessage;
import com.sydavio.newtianshi.ws.GetData;

import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * 功能：注册界面
 * */
public class Registration extends Activity {
	
	/**
	 * mHandler reads the SMS result array from the message's Bundle under this key, so whatever
	 * sends KEY_GETSENDMESSAGE_REG_ID must store its array under the same key.
	 */
	public static final String EXTAS_KEY_GETSENDMESSAGE = "GetSendMessage";
	
	/**
	 * These are outer fields because ClickListenerImpl overwrites them on every submit or get-code
	 * tap, so they always hold the values trimmed at the latest tap.
	 */
	private String phone= null;
	private String password= null;
	/**
	 * A Handler made with no arguments binds to the looper of the thread that creates it, here the
	 * UI thread, so handleMessage may show dialogs and toasts directly.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) 
			{
			case ResultID.KEY_GETSENDMESSAGE_REG_ID:
				String[] smsRes = msg
						.getData().getStringArray(EXTAS_KEY_GETSENDMESSAGE);
				// Element 0 is a status letter: E and F each show a fixed failure dialog, Y shows
				// a success toast, and N shows the text in element 1; any other letter does
				// nothing.
				if ("E".equals(smsRes[0])) 
				{
					MyDialog md = new MyDialog(Registration.this, "友情提示",
							"数据库连接失败！请稍后再试！", 1, R.style.DialogStyle);
					md.show();
				}
				else if ("F".equals(smsRes[0])) 
				{
					MyDialog md = new MyDialog(Registration.this, "友情提示",
							"注册码获取失败！", 1, R.style.DialogStyle);
					md.show();
				} 
				else if ("Y".equals(smsRes[0])) 
				{
					Toast.makeText(Registration.this, "注册码获取成功！！", Toast.LENGTH_LONG).show();
				} 
				else if ("N".equals(smsRes[0])) 
				{
					MyDialog md = new MyDialog(Registration.this, "友情提示",
							smsRes[1], 1, R.style.DialogStyle);
					md.show();
				}
				break;

			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or Android throws at runtime.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.registration);
		// Keeps the soft keyboard hidden when the screen opens, even though it starts with
		// editable fields.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		findViews();
	}
	
	private void findViews()
	{
		Button ibtn_last = (Button) findViewById(R.id.registration_ibtn_last);
		MyApplication ma = (MyApplication) getApplication();//获取Application实例,调用预设值
		Drawable drawableRightlast = getResources().getDrawable(R.drawable.last);
		// setCompoundDrawables draws a drawable at its own bounds, so without setBounds the back
		// icon would have zero size; the width and height come from values set in MyApplication.
		drawableRightlast.setBounds(0, 0, ma.getLastWidth(),
				ma.getLastHeight());
		ibtn_last.setCompoundDrawables(null, null, drawableRightlast, null);
		
		Button btn_subit = (Button) findViewById(R.id.registration_btn_subit);
		Button btn_getcode = (Button) findViewById(R.id.registration_btn_getcode);
		EditText et_phone = (EditText) findViewById(R.id.registration_et_phone);
		EditText et_inputcode = (EditText) findViewById(R.id.registration_et_inputcode);
		EditText et_nickname = (EditText) findViewById(R.id.registration_et_nickname);
		EditText et_comp = (EditText) findViewById(R.id.registration_et_comp);
		EditText et_compjc = (EditText) findViewById(R.id.registration_et_compjc);
		EditText et_password = (EditText) findViewById(R.id.registration_et_password);
		EditText et_passagain = (EditText) findViewById(R.id.registration_et_passwordagain);
		TextView tv_fwrx = (TextView) findViewById(R.id.registration_tv_fwrx);
		ClickListenerImpl cli = new ClickListenerImpl(et_phone, 
													et_inputcode, 
													et_nickname, 
													et_comp, 
													et_compjc, 
													et_password, 
													et_passagain, 
													btn_getcode, 
													tv_fwrx);
		ibtn_last.setOnClickListener(cli);
		btn_getcode.setOnClickListener(cli);
		btn_subit.setOnClickListener(cli);
		tv_fwrx.setOnClickListener(cli);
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

	/**
	 * Holds the input views and reads their text only when a tap happens, so every submit sees the
	 * current contents.
	 */
	private class ClickListenerImpl implements OnClickListener
	{
		private Button btn_getcode = null;
		private EditText et_phone = null;
		private EditText et_inputcode = null;
		private EditText et_nickname = null;
		private EditText et_comp = null;
		private EditText et_compjc = null;
		private EditText et_password = null;
		private EditText et_passagain = null;
		private TextView tv_fwrx;
		
		/**
		 * These hold the trimmed values from the last submit tap; only code and passwordagain are
		 * used in the checks.
		 */
		private String code = null;		//输入的注册码
		private String nickname = null;
		private String comp = null;
		private String compjc = null;
		private String passwordagain = null;
		
		public ClickListenerImpl(EditText et_phone, EditText et_inputcode, EditText et_nickname, EditText et_comp, EditText et_compjc, EditText et_password, EditText et_passagain,
				Button btn_getcode, TextView tv_fwrx)
		{
			super();
			this.et_phone = et_phone;
			this.et_inputcode = et_inputcode;
			this.et_nickname = et_nickname;
			this.et_comp = et_comp;
			this.et_compjc = et_compjc;
			this.et_password = et_password;
			this.et_passagain = et_passagain;
			this.btn_getcode = btn_getcode;
			this.tv_fwrx = tv_fwrx;
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) 
			{
				case R.id.registration_ibtn_last:
					Registration.this.finish();
					break;
				case R.id.registration_btn_subit:
					// Every field is trimmed first, so input made only of spaces counts as empty
					// in the checks below.
					phone = et_phone.getText().toString().trim();
					password = et_password.getText().toString().trim();
					passwordagain = et_passagain.getText().toString().trim();
					code = et_inputcode.getText().toString().trim();
					comp = et_comp.getText().toString().trim();
					compjc = et_compjc.getText().toString().trim();
					nickname = et_nickname.getText().toString().trim();
					// The checks run in order: phone, password, code, then whether the passwords
					// match; the first one that fails shows a dialog and break leaves the switch
					// without uploading. Nickname and the company fields may stay empty.
					if("".equals(phone))
					{
						MyDialog mdd = new MyDialog(Registration.this, "友情提示",
								"请输入你的注册手机号码！", 1, R.style.DialogStyle);
						mdd.show();
						break;
					}
					if("".equals(password))
					{
						MyDialog mdd = new MyDialog(Registration.this, "友情提示",
								"请设定你的注册密码！", 1, R.style.DialogStyle);
						mdd.show();
						break;
					}
					if("".equals(code))
					{
						MyDialog mdd = new MyDialog(Registration.this, "友情提示",
								"请在获得注册短信后输入", 1, R.style.DialogStyle);
						mdd.show();
						break;
					}
					// The trimmed values are compared, so "abc " and "abc" count as equal.
					if(!password.equals(passwordagain))
					{
						MyDialog mdd = new MyDialog(Registration.this, "友情提示",
								"密码不一致！！", 1, R.style.DialogStyle);
						mdd.show();
						break;
					}
									
					// Phone goes in twice, as userid and as phone, and the entered code fills the
					// message parameter.
					uploadRegInfo up = new uploadRegInfo(phone, 
														password, 
														comp, 
														phone, 
														code, 
														nickname, 
														compjc);
					up.execute();
					break;
				case R.id.registration_btn_getcode:
					phone = et_phone.getText().toString().trim();
					if("".equals(phone))
					{
						MyDialog md = new MyDialog(Registration.this, "友情提示",
								"请输入你的注册手机号码！", 1, R.style.DialogStyle);
						md.show();
						break;
					}
					
					//================启动获取短信倒计时============
					GetSMSTimer gst = new GetSMSTimer(20000, 1000, btn_getcode, Registration.this);
					gst.start();
					//=============记录获取短信的日期
					SharedPreferences sp_userinfo = getSharedPreferences("userinfonew",
					Context.MODE_PRIVATE);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					String today = sdf.format(new Date());
					Editor edit = sp_userinfo.edit();
					// Dates are stored as "yyyy-MM-dd" text, so a string compare finds a new day;
					// for example "2024-05-02" against a stored "2024-05-01" resets the count to
					// 0. commit writes synchronously, so the read below already sees the reset.
					if(!today.equals(sp_userinfo.getString("getPhoneInfo", ""))) edit.putInt("getPhoneInfoCount", 0);// 新的一天重新计数
					edit.putString("getPhoneInfo", today);	
					edit.commit();
					//===========判断一天只能获取3次短信=============
					int getPhoneInfoCount = sp_userinfo.getInt("getPhoneInfoCount", 0);
					// Counts 0, 1 and 2 let a request through; 3 or more shows the limit dialog.
					if(getPhoneInfoCount<3)
					{
						GetSendMessage gn = new GetSendMessage(mHandler,Registration.this,phone);
						gn.execute(phone);
					}
					else
					{
						MyDialog md = new MyDialog(Registration.this, "友情提示",
								"抱歉！您获取短信码的次数已超过3次！\n请明日再获取！",
								1, R.style.DialogStyle);
						md.show();
					}
					break;
				case R.id.registration_tv_fwrx:
					// The number to call is whatever text the view shows.
					String telNo = tv_fwrx.getText().toString().trim();
					if(telNo!=null  && !"".equals(telNo))
					{
						/*
						 * 创建拨打电话的Intent
						 * 使用Uri加载电话号码
						 * */
						Intent intent_call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+telNo));
						startActivity(intent_call);
					}
					break;
			}
		}
		
	}
	//异步上传用户注册信息
	private class uploadRegInfo extends AsyncTask<String, String, String[]>
	{
		private String userid = null;
		private String phone = null;
		private String msg = null;
		private String user = null;
		private String password = null;
		private String company = null;
		private String CompanyShortName = null;
		
		public uploadRegInfo(String userid, String pwd, String companyname, String phone, String message, String nicheng, String CompanyShortName)
		{
			super();
			this.userid = userid;
			this.password = pwd;
			this.company = companyname;
			this.phone = phone;
			this.msg = message;
			this.user = nicheng;
			this.CompanyShortName = CompanyShortName;
		}
		
		@Override
		protected String[] doInBackground(String... params) 
		{
			// Runs on a worker thread, so the network call does not block the UI; onPostExecute
			// then gets the array back on the UI thread.
			String result[] = GetData.Registration(userid, password, company, phone, msg, user, CompanyShortName);
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			// Same status letters as the SMS reply: E means the database connection failed and F
			// means registration failed, each with a fixed dialog.
			if("E".equals(result[0]))
			{
				MyDialog md = new MyDialog(Registration.this, "友情提示",
						"数据库连接失败！请稍后再试！！", 1, R.style.DialogStyle);
						md.show();
			}
			else if("F".equals(result[0]))
			{
				MyDialog md = new MyDialog(Registration.this, "友情提示",
						"注册失败！请稍后再试！！", 1, R.style.DialogStyle);
						md.show();
			}
			else if("Y".equals(result[0]))
			{
				
				//保存数据到XML
				SharedPreferences sp = getSharedPreferences("userinfonew",
						Context.MODE_PRIVATE);
				Editor edit = sp.edit();
				edit.putString("company", company);
				edit.putString("password", password);
				edit.putString("phone", phone);
				edit.putString("user", user);
				edit.commit();
					
					Toast.makeText(Registration.this, "注册成功！", Toast.LENGTH_SHORT).show();
				// 202 lets the calling activity tell a finished registration apart in
				// onActivityResult; finish then closes this screen.
				setResult(202);
				Registration.this.finish();
			}
			else if("N".equals(result[0]))
			{
				// On N the dialog shows the message from element 1, and this dialog gets type
				// argument 3 instead of 1.
				MyDialog md = new MyDialog(Registration.this, "友情提示",
						result[1], 3, R.style.DialogStyle);
				md.show();
			}
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}
	}
}
