/*
 * Shows one push notification's title and message from the JPush extras in a scrollable screen
 * with a close button. On first creation it also lowers the stored unread-message count in the
 * "messageInfo" preferences by one and applies the new count to the launcher badge. The count and
 * the badge are updated together, so they stay in step.
 */
package com.sydavio.newtianshi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.sydavio.newtianshi.leolin.shortcutbadger.ShortcutBadger;

public class showNotification extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shownotification);
		Intent intent = getIntent();
		if (null != intent) {
			// Expects the intent to carry extras; with none, the bundle is null and the getString
			// calls throw.
			Bundle bundle = getIntent().getExtras();
			String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			String content = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			TextView tv_title = (TextView) findViewById(R.id.shownotification_tv_title);
			tv_title.setText(title);
			TextView tv_msg = (TextView) findViewById(R.id.shownotification_tv_msg);
			tv_msg.setMovementMethod(ScrollingMovementMethod.getInstance());
			// The leading tabs indent the first line of the message.
			tv_msg.setText("\t\t" + content);

		}
		Button btn_close = (Button) findViewById(R.id.shownotification_btn_close);
		btn_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// A screen recreated (e.g. rotated) has counted its message already.
		if (savedInstanceState != null) {
			return;
		}

		SharedPreferences sp_userinfo = getSharedPreferences("messageInfo", Context.MODE_PRIVATE);
		int count = sp_userinfo.getInt("messageCount", 0);
		// The count is floored at zero: 3 becomes 2, while a stored 0 becomes -1 and is reset to
		// 0.
		count--;
		if (count <= 0) {
			count = 0;
		}
		SharedPreferences.Editor edit = sp_userinfo.edit();
		edit.putInt("messageCount", count);
		// commit writes synchronously, so the stored count is saved before the badge is updated
		// with the same number.
		edit.commit();
		// applyCount reports whether the launcher accepted the badge, and the result is only
		// logged.
		boolean success = ShortcutBadger.applyCount(this, count);
		Log.i("showNotification", "Move count=" + count + ", success=" + success);
	}

}
