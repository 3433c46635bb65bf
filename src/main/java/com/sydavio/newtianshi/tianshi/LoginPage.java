/*
 * Collects a phone number and password, checks that neither is empty, then runs GetUserInfo, which
 * reports back to mHandler with a UserInfo under ResultID.KEY_USER_ID. The handler branches on the
 * status flag: E and N each show a dialog, and Y stores the fields and closes the page. The same
 * login runs automatically when a child activity returns result code 202, using the phone and
 * password already held in preferences. One click listener, shared by five views, dispatches by
 * view id.
 */
package com.sydavio.newtianshi.tianshi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.asyn.GetUserInfo;
import com.sydavio.newtianshi.cusData.UserInfo;
import com.sydavio.newtianshi.myDialog.MyDialog;
import com.sydavio.newtianshi.pub.MyApplication;
import com.sydavio.newtianshi.pub.ResultID;

/**
 * Login screen. On success it saves the returned user fields in the "userinfonew" preferences and
 * finishes with result 200.
 */
public class LoginPage extends Activity {
	/**
	 * Supplies the pixel sizes used for the compound drawables' bounds.
	 */
	private MyApplication mApp;
	/**
	 * Opened in onCreate; read for the automatic login after registration and written on a
	 * successful login.
	 */
	private SharedPreferences sp_userinfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.loginpage);

		mApp = (MyApplication) getApplication();

		sp_userinfo = getSharedPreferences("userinfonew", MODE_PRIVATE);

		findViews();
	}

	/**
	 * Wires the password visibility toggle, sizes the button icons and attaches one
	 * ButtonCheckListenerImpl to the five clickable views.
	 */
	private void findViews() {
		final EditText et_phone = (EditText) findViewById(R.id.loginpage_et_phone);
		final EditText et_password = (EditText) findViewById(R.id.loginpage_et_password);

		ToggleButton ibtn_show = (ToggleButton) findViewById(R.id.loginpage_ibtn_show);
		ibtn_show
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							// Checked shows the password as plain text; unchecked restores masked
							// text input.
							et_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
						} else {
							et_password.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
					}
				});

		Button btn_reg = (Button) findViewById(R.id.loginpage_btn_reg);
		Drawable drawable2 = getResources().getDrawable(
				R.drawable.reglogin_13);
		// setCompoundDrawables draws with the bounds already set, so they are set first; a
		// resource drawable starts with empty bounds.
		drawable2.setBounds(0, 0, mApp.getHintPicSize(), mApp.getHintPicSize());
		btn_reg.setCompoundDrawables(drawable2, null, null, null);

		Button btn_regpass = (Button) findViewById(R.id.loginpage_btn_regpass);
		Drawable drawable3 = getResources().getDrawable(
				R.drawable.reglogin_15);
		drawable3.setBounds(0, 0, mApp.getHintPicSize(), mApp.getHintPicSize());
		btn_regpass.setCompoundDrawables(drawable3, null, null, null);

		TextView btn_about = (TextView) findViewById(R.id.loginpage_btn_about);
		// setFlags replaces every paint flag with the underline flag, so anti-aliasing is switched
		// back on in the next line.
		btn_about.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		btn_about.getPaint().setAntiAlias(true);

		Button btn_login = (Button) findViewById(R.id.loginpage_btn_login);

		Button ibtn_last = (Button) findViewById(R.id.loginpage_ibtn_last);
		MyApplication ma = (MyApplication) getApplication();
		Drawable drawableRightlast = getResources().getDrawable(R.drawable.last);
		drawableRightlast.setBounds(0, 0, ma.getLastWidth(), ma.getLastHeight());
		ibtn_last.setCompoundDrawables(null, null, drawableRightlast, null);

		ButtonCheckListenerImpl btnImpl = new ButtonCheckListenerImpl(et_phone,
				et_password);
		btn_login.setOnClickListener(btnImpl);
		btn_reg.setOnClickListener(btnImpl);
		btn_regpass.setOnClickListener(btnImpl);
		ibtn_last.setOnClickListener(btnImpl);
		btn_about.setOnClickListener(btnImpl);
	}

	/**
	 * Holds the two input fields so a login click can read their current text.
	 */
	private class ButtonCheckListenerImpl implements View.OnClickListener {
		private EditText et_phone;
		private EditText et_password;

		public ButtonCheckListenerImpl(EditText et_phone, EditText et_password) {
			this.et_phone = et_phone;
			this.et_password = et_password;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.loginpage_ibtn_last:
				// Closes the page without setting a result.
				LoginPage.this.finish();
				break;
			case R.id.loginpage_btn_login:
				// Both values are trimmed, so input of only spaces counts as empty and triggers
				// the dialog.
				String phone = et_phone.getText().toString().trim();
				String password = et_password.getText().toString().trim();
				if ("".equals(phone)) {
					MyDialog md = new MyDialog(LoginPage.this, "提示",
							"请输入用户名（手机号码）！", 1, R.style.DialogStyle);
					md.show();
				} else if ("".equals(password)) {
					MyDialog md = new MyDialog(LoginPage.this, "提示", "请输入密码！",
							1, R.style.DialogStyle);
					md.show();
				} else {
					// Only starts the request; the outcome arrives later on mHandler.
					GetUserInfo gui = new GetUserInfo(phone, password,
							mHandler, LoginPage.this);
					gui.execute();
				}
				break;
			case R.id.loginpage_btn_reg:
				Intent intent_reg = new Intent(LoginPage.this,
						Registration.class);
				// onActivityResult decides on automatic login from the result code, not from this
				// request code.
				startActivityForResult(intent_reg, 202);
				break;
			case R.id.loginpage_btn_regpass:
				Intent intent_editp = new Intent(LoginPage.this,
						EditPassWord.class);
				intent_editp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent_editp);
				break;
			case R.id.loginpage_btn_about:
				Intent intent_about = new Intent(LoginPage.this, About.class);
				intent_about.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent_about);
				break;
			default:
				break;
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 202 triggers a login, using the stored phone and password, or empty
		// strings if none are stored; any other result is ignored.
		if (resultCode == 202) {
			String phone = sp_userinfo.getString("phone", "");
			String password = sp_userinfo.getString("password", "");
			GetUserInfo gui = new GetUserInfo(phone, password, mHandler,
					LoginPage.this);
			gui.execute();
		}
	}

	/**
	 * Created while the Activity is constructed on the main thread, so GetUserInfo's messages are
	 * handled on the UI thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ResultID.KEY_USER_ID:
				UserInfo ui = (UserInfo) msg.getData().getSerializable(GetUserInfo.USER_INFO_KEY);
				// The order is fixed because the indexes below map positions to preference keys;
				// for example, result[7] from getNicheng is saved as "user" and result[1] from
				// getUserId as "phone".
				String[] result = { ui.getIsSuccess(), ui.getUserId(), ui.getCustType(), ui.getJifen(),
						ui.getCompanyName(), ui.getIsManager(), ui.getCustid(), ui.getNicheng() };
				for (String s : result)
					System.out.println("USerInfo->" + s);

				// A flag other than E, N or Y, including null, matches no branch and shows
				// nothing.
				if ("E".equals(result[0])) {
					MyDialog md = new MyDialog(LoginPage.this, "友情提示",
							"数据库联接失败！请稍候再试", 1, R.style.DialogStyle);
					md.show();
				} else if ("N".equals(result[0])) {
					MyDialog md = new MyDialog(LoginPage.this, "友情提示",
							"用户名或密码错误！", 1, R.style.DialogStyle);
					md.show();
				} else if ("Y".equals(result[0])) {
					Toast.makeText(LoginPage.this, "登录成功！", Toast.LENGTH_SHORT)
							.show();

					SharedPreferences.Editor edit = sp_userinfo.edit();
					edit.putString("isLogin", result[0]);
					edit.putString("user", result[7]);
					edit.putString("phone", result[1]);
					edit.putString("usertype", result[2]);
					edit.putString("grjf", result[3]);
					edit.putString("company", result[4]);
					edit.putString("Permission", result[5]);
					edit.putString("userid", result[6]);
					// commit writes synchronously, so the values are stored before the caller
					// receives result 200.
					edit.commit();

					LoginPage.this.setResult(200);
					LoginPage.this.finish();
				}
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
}
