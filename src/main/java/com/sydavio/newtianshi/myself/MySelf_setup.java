/*
 * Shows a settings screen with two switches, each bound to a boolean in the "userinfonew"
 * preferences. onCreate has to open the preferences before findViews, because both the reads and
 * the listeners use that field. findViews reads each stored flag and sets its switch accordingly.
 * Only when the stored login flag is "Y" does it attach a listener that writes each change back;
 * otherwise the switch is disabled.
 */
package com.sydavio.newtianshi.myself;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.pub.MyApplication;
import com.sydavio.newtianshi.tianshi.view.SwitchButton;

public class MySelf_setup extends Activity {
	// the stored preference values are the inverse of the switch states
	private boolean isErp;
	/**
	 * Each holds the flag read at startup and, after a toggle, the switch's new checked state.
	 */
	private boolean isErpPage;
	private SharedPreferences sp_userinfo = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myself1_setup);
		sp_userinfo = this.getSharedPreferences("userinfonew", Context.MODE_PRIVATE);
		findViews();
	}

	private void findViews() {
		MyApplication mApp = (MyApplication) getApplication();
		
		Button ibtn_last = (Button) findViewById(R.id.myself1_setup_ibtn_last);
		Drawable drawableRightlast = getResources().getDrawable(R.drawable.last);
		// Compound drawables need bounds before they are drawn; the sizes come from the
		// application object.
		drawableRightlast.setBounds(0, 0, mApp.getLastWidth(), mApp.getLastHeight());
		ibtn_last.setCompoundDrawables(null, null, drawableRightlast, null);
		ibtn_last.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		Button btn_switch = (Button) findViewById(R.id.myself1_setup_btn_switch);
		Drawable drawableSwitch = getResources().getDrawable(R.drawable.online_07);
		drawableSwitch.setBounds(0, 0, mApp.getLeftPic(), mApp.getLeftPic());
		btn_switch.setCompoundDrawables(drawableSwitch, null, null, null);
		
		SwitchButton checkbox_erp = (SwitchButton) findViewById(R.id.myself1_setup_erp_swcheckbox);
		// A missing key reads as false, so a fresh install shows this switch checked.
		isErp = sp_userinfo.getBoolean("device_switch", false);
		// The state is set before any listener is attached, so this initial setChecked writes
		// nothing back to preferences.
		checkbox_erp.setChecked(!isErp);
		// Login is judged by the exact string "Y"; anything else, including a missing key, leaves
		// the switch disabled.
		if("Y".equals(sp_userinfo.getString("isLogin", ""))){
			checkbox_erp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					isErp = isChecked;
					SharedPreferences.Editor edit = sp_userinfo.edit();
					// Checking the switch stores false and unchecking it stores true. commit
					// writes synchronously before returning.
					edit.putBoolean("device_switch", !isErp);
					edit.commit();
				}
				
			});
		}else{
			// Without a login, the switch still shows the stored state but the user cannot change
			// it.
			checkbox_erp.setEnabled(false);
		}
		
		Button btn_pageswitch = (Button) findViewById(R.id.myself1_setup_btn_pageswitch);
		Drawable drawablepageSwitch = getResources().getDrawable(R.drawable.tianshi_qh021);
		drawablepageSwitch.setBounds(0, 0, mApp.getLeftPic(), mApp.getLeftPic());
		btn_pageswitch.setCompoundDrawables(drawablepageSwitch, null, null, null);
		
		SwitchButton checkbox_erp_page = (SwitchButton) findViewById(R.id.myself1_setup_erp_pageswcheckbox);
		isErpPage = sp_userinfo.getBoolean("device_pageswitch", false);
		// Same fallback as above: a missing device_pageswitch key reads false and the switch shows
		// checked.
		checkbox_erp_page.setChecked(!isErpPage);
		if("Y".equals(sp_userinfo.getString("isLogin", ""))){
			checkbox_erp_page.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					isErpPage = isChecked;
					SharedPreferences.Editor edit = sp_userinfo.edit();
					// Stores the inverse of the new state under device_pageswitch, committed
					// synchronously like the first switch.
					edit.putBoolean("device_pageswitch", !isErpPage);
					edit.commit();
				}

			});
		}else{
			checkbox_erp_page.setEnabled(false);
		}
		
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

}
