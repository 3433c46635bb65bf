/*
 * Helpers for push registration: a blank-string test, and a device identifier that tries the
 * telephony IMEI, then ANDROID_ID, then an empty string, so callers never get null.
 */
package com.sydavio.newtianshi;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 推送用的小工具
 */
public class ExampleUtil {
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * 设备标识：IMEI，无权限或取不到时用ANDROID_ID，再取不到为""
	 */
	public static String getDeviceId(Context context) {
		String id = null;
		// The exception is swallowed, so a missing telephony permission or service falls through
		// to ANDROID_ID.
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			id = tm.getDeviceId();
		} catch (Exception e) {
		}
		if (isEmpty(id)) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id == null ? "" : id;
	}
}
