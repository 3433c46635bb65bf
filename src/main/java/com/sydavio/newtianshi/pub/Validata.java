/*
 * Groups stateless checks: whether the active network is connected, whether a web-service reply
 * carries data, an 11-digit mobile number pattern, and whether a date string equals today.
 */
package com.sydavio.newtianshi.pub;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks on network state, phone numbers and on the values the web service returns.
 */
public class Validata {
	/**
	 * 网络是否已连接
	 */
	public static boolean isConnect(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 返回值是否可用：null、空、"E"(连接异常)、"F"(无数据)、"NotField"(缺字段)为false，其余为true
	 */
	public static boolean isError(String value) {
		if (value == null) {
			return false;
		}
		String v = value.trim();
		// The value is trimmed first, so " F " also counts as no data.
		return !("".equals(v) || "E".equals(v) || "F".equals(v) || "NotField".equals(v));
	}

	/**
	 * 手机号码格式：1开头的11位数字
	 */
	public static boolean isMobileNO(String mobile) {
		// matches() must fit the whole string, and the second digit must be 3 to 9, so "12..."
		// numbers and padded input fail.
		return mobile != null && mobile.matches("1[3-9]\\d{9}");
	}

	/**
	 * 日期("yyyy-MM-dd")是否为今天
	 */
	public static boolean boothDate(String date) {
		// This is plain string equality with today's "yyyy-MM-dd", so "2015-6-1" never matches;
		// month and day need two digits.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date()).equals(date);
	}
}
