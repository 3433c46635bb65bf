/*
 * Wraps ConnectivityManager checks. Overall connectivity goes through Validata.isConnect, while
 * the WIFI and mobile checks each fetch the network of one type and report whether it is
 * connected.
 */
package com.sydavio.newtianshi.pub;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtils {
	/**
	 * 是否有网络连接
	 */
	public static boolean isNetworkEnabled(Context context) {
		return Validata.isConnect(context);
	}

	/**
	 * 是否在用WIFI上网(否则走移动流量)
	 */
	public static boolean isWIFIEnabled(Context context) {
		return isWifiContected(context);
	}

	/**
	 * WIFI是否已连接
	 */
	public static boolean isWifiContected(Context context) {
		return isContected(context, ConnectivityManager.TYPE_WIFI);
	}

	/**
	 * 移动网络是否已连接
	 */
	public static boolean isNetContected(Context context) {
		return isContected(context, ConnectivityManager.TYPE_MOBILE);
	}

	private static boolean isContected(Context context, int type) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service, or no network of that type, both give false.
		NetworkInfo info = cm == null ? null : cm.getNetworkInfo(type);
		return info != null && info.isConnected();
	}
}
