/*
 * Sets the launcher icon badge by broadcasting the generic BADGE_COUNT_UPDATE intent, addressed to
 * this app's launcher activity. It first asks the package manager whether any receiver listens, so
 * an unsupported launcher gets false and nothing is sent. Every failure, including exceptions,
 * shows up only as false.
 */
package com.sydavio.newtianshi.leolin.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标：发送通用的BADGE_COUNT_UPDATE广播，桌面不支持时返回false
 */
public class ShortcutBadger {
	public static boolean applyCount(Context context, int badgeCount) {
		try {
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			ComponentName cn = launch == null ? null : launch.getComponent();
			if (cn == null) {
				return false;
			}
			Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
			intent.putExtra("badge_count", badgeCount);
			intent.putExtra("badge_count_package_name", cn.getPackageName());
			intent.putExtra("badge_count_class_name", cn.getClassName());
			if (context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty()) {
				return false;
			}
			context.sendBroadcast(intent);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean removeCount(Context context) {
		// A count of 0 asks the receiver to clear the badge.
		return applyCount(context, 0);
	}
}
