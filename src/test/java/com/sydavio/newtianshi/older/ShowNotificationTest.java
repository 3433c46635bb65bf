/*
 * Tests the screen that shows a push notification. The screen is opened with JPush title and
 * message extras after a message count of 3 is stored in "messageInfo". The test checks that both
 * texts are shown, that the count drops to 2 and that close finishes the screen.
 */
package com.sydavio.newtianshi.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.host.Host;
import com.sydavio.newtianshi.showNotification;

@RunWith(RobolectricTestRunner.class)
public class ShowNotificationTest {

	/** A pushed notification: its title and message shown, the badge count lowered by one, close. */
	@Test
	public void notificationShowsItsTextLowersTheBadgeAndCloses() {
		SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("messageInfo", 0);
		// commit writes synchronously, so the count is 3 before the screen opens and lowers it.
		sp.edit().putInt("messageCount", 3).commit();
		Intent push = new Intent().putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "设备报警")
				.putExtra(JPushInterface.EXTRA_MESSAGE, "D1001 主轴温度过高");
		showNotification screen = Host.open(showNotification.class, push, null);
		assertEquals("设备报警", ((TextView) screen.findViewById(R.id.shownotification_tv_title)).getText().toString());
		// The message is shown with two leading tabs, unlike the title.
		assertEquals("\t\tD1001 主轴温度过高", ((TextView) screen.findViewById(R.id.shownotification_tv_msg)).getText().toString());
		assertEquals(2, sp.getInt("messageCount", -1));
		screen.findViewById(R.id.shownotification_btn_close).performClick();
		assertTrue(screen.isFinishing());
	}
}
