/*
 * Runs the second step of a password reset. It takes the phone from the "EDIT_PHONE" extra and
 * lets the user type the new password twice. When both trimmed entries match, it sends the phone
 * and password through updateLoginPassword. The reply returns to mHandler, which shows it as a
 * toast and closes the screen when Validata.isError returns true.
 */
package com.sydavio.newtianshi.tianshi;

import android.app.Activity;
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
import com.sydavio.newtianshi.pub.MyApplication;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.pub.Validata;
import com.sydavio.newtianshi.tianshi.asyn.updateLoginPassword;

public class EditPassword1 extends Activity {

	
	/**
	 * Bundle key under which the handler reads the updateLoginPassword reply.
	 */
	public static final String KEY_EDITPASSWORD_RESULT = "editpassword_result";
	private Handler mHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
		
			switch (msg.what)
			{
			case ResultID.KEY_UPDATELOGINPASSWORD_REG_ID:		//更新账号和密码
				String res = msg.getData().getString(KEY_EDITPASSWORD_RESULT);
				// When Validata.isError returns false, the screen stays open and the reply is not
				// shown.
				if(Validata.isError(res)){
					Toast.makeText(EditPassword1.this, res, Toast.LENGTH_SHORT).show();
					finish();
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
		setContentView(R.layout.editpassword1);
		
		
		// getExtras() must not be null, so this screen must be started with the "EDIT_PHONE"
		// extra, as EditPassWord does.
		String phone = getIntent().getExtras().getString("EDIT_PHONE");
		
		Button btn_last = (Button)findViewById(R.id.editpassword1_ibtn_last);
		MyApplication ma = (MyApplication)getApplication();
		Drawable drawableRightlast = getResources().getDrawable(R.drawable.last);
		drawableRightlast.setBounds(0, 0,
				ma.getLastWidth(), ma.getLastHeight());
		btn_last.setCompoundDrawables(null, null, drawableRightlast, null);
		
		EditText et_password = (EditText)findViewById(R.id.editpassword1_et_password);
		EditText et_passwordagain = (EditText)findViewById(R.id.editpassword1_et_passwordagain);
		
		Button btn_edit = (Button)findViewById(R.id.editpassword1_btn_editpassword);
		
		ButtonListenerImpl btnImpl = new ButtonListenerImpl(et_password,et_passwordagain,phone);
		
		btn_last.setOnClickListener(btnImpl);
		btn_edit.setOnClickListener(btnImpl);
		
		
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
	 * Holds both password boxes and the phone from the intent; one instance serves the back and
	 * submit buttons.
	 */
	private class ButtonListenerImpl implements View.OnClickListener{

		private EditText et_password;
		private EditText et_passwordagain;
		private String phone;
		
		public ButtonListenerImpl(EditText et_password,EditText et_passwordagain,String phone){
			this.et_password = et_password;
			this.et_passwordagain = et_passwordagain;
			this.phone = phone;
		}
		
		
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.editpassword1_ibtn_last:
				finish();
				break;
			case R.id.editpassword1_btn_editpassword:
				String pass = et_password.getText().toString().trim();
				String pass1 = et_passwordagain.getText().toString().trim();
				// Both entries are trimmed before the comparison and the trimmed value is sent, so
				// "abc " and " abc" count as equal. Two empty boxes also match and are sent.
				if(pass.equals(pass1)){
					//如果密码输入一致，就进行更改密码的异步请求
					updateLoginPassword ulp = new updateLoginPassword(EditPassword1.this, mHandler, phone, pass);
					ulp.execute();
				} else{
					//输入的密码不一致
					int dialogId = R.style.DialogStyle;
					MyDialog dialog = new MyDialog(EditPassword1.this, "友情提示", "密码不一致！！", 1, dialogId);
					dialog.show();
				}
				break;
			}
		}
		
	}
	
	
}
