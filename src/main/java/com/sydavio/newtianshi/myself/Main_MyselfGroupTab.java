/*
 * Hosts the personal-area tab as an activity group that picks its embedded screen each time it
 * starts, using a login flag kept in the "userinfonew" preferences. onCreate stores the instance
 * in the static group field. onStart then uses that field to launch the chosen child activity and
 * takes the child window's decor view as the group's own content.
 */
package com.sydavio.newtianshi.myself;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.sydavio.newtianshi.LoginPage;

public class Main_MyselfGroupTab extends ActivityGroup {

	/**
	 * Assigned in onCreate, which runs before onStart. It always points at the most recently
	 * created instance.
	 */
	public static ActivityGroup group;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		group = this;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		SharedPreferences shared = getSharedPreferences("userinfonew",
				Context.MODE_PRIVATE);
		// Only the exact string "Y" counts as logged in; a missing key falls back to the empty
		// default and so leads to the login page.
		if ("Y".equals(shared.getString("isLogin", ""))) {
			Intent intent = new Intent(getParent(), Main_Myself.class);
			Bundle bu = new Bundle();
			bu.putString("openFlag", "main");// 打开主界面
			intent.putExtras(bu);
			// The fixed id keys this child in the local activity manager, and its decor view
			// replaces whatever the group was showing.
			Window window = group.getLocalActivityManager().startActivity(
					"Main_Myself", intent);
			View view = window.getDecorView();
			group.setContentView(view);
		} else {
			Intent intent = new Intent(getParent(), LoginPage.class);
			Window window = group.getLocalActivityManager().startActivity(
					"LoginPage", intent);
			View view = window.getDecorView();
			group.setContentView(view);
		}
		super.onStart();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
