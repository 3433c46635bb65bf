/*
 * Shows a full-screen splash and starts a LoginCountTimer with the intervals from Constants; the
 * timer, not this activity, moves on.
 */
package com.sydavio.newtianshi.tianshi;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.sydavio.newtianshi.LoginCountTimer;
import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.pub.Constants;

/**
 * 不更新时的启动画面：不再检查版本(Login会再次提示更新)，稍候进入主界面
 */
public class Start extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// FLAG_FULLSCREEN hides the status bar while the splash is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.start);
		// 没有广告图片地址，计时结束后进入Main
		new LoginCountTimer(Constants.LOGING_TIMER, Constants.LOGING_COUNT_TIMER, this, "", "", "0").start();
	}
}
