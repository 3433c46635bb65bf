/*
 * Shows a screen whose row button and arrow label both open an in-app web page for the current
 * user. onCreate opens the "userinfonew" preferences before calling findViews. The click listener
 * reads the stored phone number from that field to build the page address. The address and an open
 * flag go to NewsWeb as intent extras, and the back button just finishes the activity.
 */
package com.sydavio.newtianshi.myself;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.home.NewsWeb;
import com.sydavio.newtianshi.pub.MyApplication;

public class MySelf_sc extends Activity {
	/**
	 * Assigned in onCreate before any click can arrive. The listener reads the "phone" entry from
	 * it each time a page is opened.
	 */
	private SharedPreferences sp_userinfo = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myself1_sc);
		sp_userinfo = this.getSharedPreferences("userinfonew", Context.MODE_PRIVATE);
		findViews();
	}

	private void findViews() {
		MyApplication mApp = (MyApplication) getApplication();
		Button ibtn_last = (Button) findViewById(R.id.myself1_sc_ibtn_last);
		Drawable drawableRightlast = getResources().getDrawable(
				R.drawable.last);
		drawableRightlast.setBounds(0, 0, mApp.getLastWidth(), mApp
				.getLastHeight());
		// Icons need bounds set beforehand to be drawn as compound drawables; the sizes come from
		// the application object.
		ibtn_last.setCompoundDrawables(null, null, drawableRightlast, null);

		Button btn_sc = (Button) findViewById(R.id.myself1_sc_btn_sc);
		Drawable drawablekf = getResources().getDrawable(R.drawable.me_37);
		drawablekf.setBounds(0, 0, mApp.getLeftPic(), mApp.getLeftPic());
		btn_sc.setCompoundDrawables(drawablekf, null, null, null);

		Drawable drawableRight = getResources().getDrawable(R.drawable.me_27);
		// Half the stored width across by the full width high, so a value of 40 gives a 20 by 40
		// arrow.
		drawableRight.setBounds(0, 0, mApp.getRightPicWifth() / 2, mApp
				.getRightPicWifth());

		TextView tv_sc = (TextView) findViewById(R.id.myself1_sc_tv_sc);
		tv_sc.setCompoundDrawables(null, null, drawableRight, null);

		ButtonListener btnL = new ButtonListener();
		ibtn_last.setOnClickListener(btnL);
		btn_sc.setOnClickListener(btnL);
		tv_sc.setOnClickListener(btnL);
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

	private class ButtonListener implements View.OnClickListener {

		public ButtonListener() {
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.myself1_sc_ibtn_last:
				finish();
				break;

			case R.id.myself1_sc_btn_sc:
				// The phone number is read at click time and appended as the query value. With no
				// stored phone, the parameter ends up empty and the address ends in
				// "collectname=".
				String url = "http://203.0.113.1/webht/bkcollect.aspx?collectname="+ sp_userinfo.getString("phone", "");
				Intent intent_sc = new Intent(MySelf_sc.this,NewsWeb.class);
				Bundle bu = new Bundle();
				// Extras are looked up by exact key strings, so "news_url" and "news_opneFlag"
				// must match the spelling the receiving activity uses.
				bu.putString("news_url", url);
				bu.putString("news_opneFlag", "sc");
				intent_sc.putExtras(bu);
				startActivity(intent_sc);
				break;

			// The arrow label builds the same address and extras as the row button.
			case R.id.myself1_sc_tv_sc:
				String url1 = "http://203.0.113.1/webht/bkcollect.aspx?collectname="+ sp_userinfo.getString("phone", "");
				Intent intent_sc1 = new Intent(MySelf_sc.this,NewsWeb.class);
				Bundle bu1 = new Bundle();
				bu1.putString("news_url", url1);
				bu1.putString("news_opneFlag", "sc");
				intent_sc1.putExtras(bu1);
				startActivity(intent_sc1);
				break;
			}
		}
	}
}
