/*
 * Runs the first step of a password reset: the user types a phone number, asks for an SMS code,
 * then enters the code and taps next. A code request goes through GetSendMessage only while a
 * daily count in "userinfonew" is below 3, and checkMsg checks the entered code. Both report back
 * through mHandler, which shows dialogs for failures. On the exact success text it opens
 * EditPassword1 with the phone and closes this screen.
 */
package com.sydavio.newtianshi.tianshi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.myDialog.MyDialog;
import com.sydavio.newtianshi.pub.GetSMSTimer;
import com.sydavio.newtianshi.pub.MyApplication;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.pub.Validata;
import com.sydavio.newtianshi.tianshi.asyn.GetSendMessage;
import com.sydavio.newtianshi.tianshi.asyn.checkMsg;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EditPassWord extends Activity {

	private String phone1;
	
	private EditText et_code;
	
	/**
	 * Bundle key under which the handler reads the checkMsg reply.
	 */
	public static final String KEY_CHECKMSG_RESULT = "checkmsg_result";
	private Handler mHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			MyDialog dialog=null;
			//dialog的资源id
			int dialogId = R.style.DialogStyle;
			switch (msg.what)
			{
			case ResultID.KEY_GETSENDMESSAGE_REG_ID:		//获取验证码返回结果
				
				// The first array item is a status code. "E" and "F" show fixed dialogs, "Y" shows
				// a toast, and "N" shows the server text from the second item. Any other status
				// reaches the break with no feedback.
				String[] smsRes = msg.getData().getStringArray("GetSendMessage");
				if("E".equals(smsRes[0])){
					dialog = new MyDialog(EditPassWord.this, "友情提示", "数据库连接失败！请稍后再试！", 1, dialogId);
					dialog.show();
					return;
				}else if("F".equals(smsRes[0])){
					dialog = new MyDialog(EditPassWord.this, "友情提示", "注册码获取失败！", 1, dialogId);
					dialog.show();
					return;
				}else if("Y".equals(smsRes[0])){						//提示短信发送成功
					Toast.makeText(EditPassWord.this, "注册码获取成功！！", Toast.LENGTH_LONG).show();
					return;
				}else if("N".equals(smsRes[0])){
					dialog = new MyDialog(EditPassWord.this, "友情提示", smsRes[1], 1, dialogId);
					dialog.show();
					return;
				}
				
				break;
			case ResultID.KEY_CHECKMSG_REG_ID:		//验证码校验结果
				String resMsg = msg.getData().getString(KEY_CHECKMSG_RESULT);
				// The reply is examined only when Validata.isError returns true; otherwise it is
				// dropped without a message. Any reply other than the exact success text is shown
				// in a dialog.
				if(Validata.isError(resMsg)){
					//验证验证码是否正确，如果正确就跳转到重启设置密码页面
					if("验证码输入成功！".equals(resMsg)){
						
						Drawable drawable2 = getResources().getDrawable(R.drawable.checkon);
						drawable2.setBounds(0, 0, 60, 60);
						et_code.setCompoundDrawables(null, null, drawable2, null);
						Intent intent = new Intent(EditPassWord.this, EditPassword1.class);
						Bundle bundle = new Bundle();
						// phone1 is the number captured when next was tapped, so a phone edited
						// after the code was requested is the one passed on.
						bundle.putString("EDIT_PHONE", phone1);
						intent.putExtras(bundle);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						// Finishing here means back from the new-password screen does not return
						// to the code screen.
						finish();
						return;
					}else {
						dialog = new MyDialog(EditPassWord.this, "友情提示",resMsg, 1, dialogId);
						dialog.show();
					}
					
				}
				break;
			default:
				break;
			}
		}};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.editpassword);
		Button btn_last = (Button)findViewById(R.id.editpassword_ibtn_last);
		//设置btn_last的应用图片的大小
		MyApplication ma = (MyApplication)getApplication();
		Drawable drawableRightlast = getResources().getDrawable(R.drawable.last);
		drawableRightlast.setBounds(0, 0,
				ma.getLastWidth(), ma.getLastHeight());
		btn_last.setCompoundDrawables(null, null, drawableRightlast, null);
		
		et_code = (EditText)findViewById(R.id.editpassword_et_inputcode);
		//设置输入框中的图片
		Drawable drawable2 = getResources().getDrawable(R.drawable.checkoff);
		drawable2.setBounds(0, 0, 60, 60);
		et_code.setCompoundDrawables(null, null, drawable2, null);
		
		EditText et_phone = (EditText)findViewById(R.id.editpassword_et_phone);
		Button btn_getcode = (Button)findViewById(R.id.editpassword_btn_getcode);
		Button btn_subit = (Button)findViewById(R.id.editpassword_btn_subitPhone);
		
		
		ButtonListenerImpl btnL = new ButtonListenerImpl(et_phone,btn_getcode);
		
		btn_last.setOnClickListener(btnL);
		btn_getcode.setOnClickListener(btnL);
		btn_subit.setOnClickListener(btnL);
		
		
		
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
	
	private class ButtonListenerImpl implements View.OnClickListener{

		private Button btn_getcode;
		private EditText et_phone;
		
		public ButtonListenerImpl(EditText et_phone,Button btn_getcode){
			this.et_phone = et_phone;
			this.btn_getcode = btn_getcode;
		}
		

		public void onClick(View v) {
			switch(v.getId()){
			case R.id.editpassword_ibtn_last:			//返回键
				finish();
				break;
			case R.id.editpassword_btn_getcode:		//获取验证码button
				String phone = et_phone.getText().toString().trim();
				
				if("".equals(phone)){
					int dialogId = R.style.DialogStyle;
					MyDialog dialog = new MyDialog(EditPassWord.this, "友情提示", "请输入你的注册手机号码！", 1, dialogId);
					dialog.show();
					return;
				}
				
				// The button timer starts before the daily limit is checked, so it runs even when
				// the request is then refused.
				GetSMSTimer gst = new GetSMSTimer(20000,1000,btn_getcode,EditPassWord.this);
				gst.start();
				
				//获取本地今日日期
				SharedPreferences sp_userinfo = getSharedPreferences("userinfonew", MODE_PRIVATE);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String today = sdf.format(new Date());
				//将日期存入sp中
				SharedPreferences.Editor edit = sp_userinfo.edit();
				// The date uses the default time zone. When it differs from the stored date,
				// including first use with an empty stored value, the count is reset to 0 before
				// today is saved.
				if(!today.equals(sp_userinfo.getString("getPhoneInfo", ""))) edit.putInt("getPhoneInfoCount", 0);// 新的一天重新计数
				edit.putString("getPhoneInfo", today);
				edit.commit();
				
				// The count is read after the commit so a reset applies. Only counts of 0 to 2
				// send a request.
				if(sp_userinfo.getInt("getPhoneInfoCount", 0)<3){
					//异步获取验证码短信
					GetSendMessage gn = new GetSendMessage(mHandler, EditPassWord.this, phone);
					gn.execute(phone);
				}else{
					int dialogId = R.style.DialogStyle;
					MyDialog dialog = new MyDialog(EditPassWord.this, "友情提示", "抱歉！您获取短信码的次数已超过3次！\n请明日再获取！", 1, dialogId);
					dialog.show();	
				}
				
				break;
			case R.id.editpassword_btn_subitPhone:	//下一步button
				
				// Kept in a field so the handler can forward it to the next screen. Only the code
				// box is checked for emptiness here, not the phone.
				phone1 = et_phone.getText().toString().trim();
				String msg = et_code.getText().toString().trim();
				if("".equals(msg)){
					int dialogId = R.style.DialogStyle;
					MyDialog dialog = new MyDialog(EditPassWord.this, "友情提示", "请输入注册码！", 1, dialogId);
					dialog.show();
					return;
				}
				//异步进行验证验证码
				checkMsg cm = new checkMsg(EditPassWord.this, mHandler, phone1, msg);
				cm.execute();
				break;
			}
		}
		
	}
	
	
	
	
}
