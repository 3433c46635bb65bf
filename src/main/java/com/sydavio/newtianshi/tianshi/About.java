/*
 * Shows the app name and the installed version name separated by a tab, with a close button that
 * finishes the screen.
 */
package com.sydavio.newtianshi.tianshi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.pub.PublicMethods;

/**
 * 关于：应用名称和版本
 */
public class About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);

		// 版本信息
		TextView tv_version = (TextView) findViewById(R.id.about_tv_version);
		// getVersionName returns "" on failure, so the text then shows only the name and a tab.
		tv_version.setText(getString(R.string.app_name) + "\t" + PublicMethods.getVersionName(this));

		Button btn_close = (Button) findViewById(R.id.about_btn_close);
		btn_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
