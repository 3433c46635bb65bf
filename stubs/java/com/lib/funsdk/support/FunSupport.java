// Stand-in for the FunSDK camera SDK: no camera device here, so every device asked about reports offline.
package com.lib.funsdk.support;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;

import com.lib.funsdk.support.models.FunDevStatus;
import com.lib.funsdk.support.models.FunDevType;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.funsdk.support.models.FunLoginType;

public class FunSupport {
	private static FunSupport sInstance;
	private final List<OnFunDeviceListener> mListeners = new ArrayList<OnFunDeviceListener>();
	private Context mContext;

	public static synchronized FunSupport getInstance() {
		if (sInstance == null)
			sInstance = new FunSupport();
		return sInstance;
	}

	public void init(Context context) {
		mContext = context.getApplicationContext();
		mListeners.clear();
		File dir = new File(mContext.getFilesDir(), "capture");
		dir.mkdirs();
		FunPath.sCapturePath = dir.getPath();
	}

	public void term() {
		mListeners.clear();
	}

	public void setLoginType(FunLoginType type) {
	}

	public void registerOnFunDeviceListener(OnFunDeviceListener l) {
		if (!mListeners.contains(l))
			mListeners.add(l);
	}

	public void removeOnFunDeviceListener(OnFunDeviceListener l) {
		mListeners.remove(l);
	}

	// No device answers: the status comes back offline, on the main thread, to the listeners registered by then.
	public void requestDeviceStatus(FunDevType type, String devSn) {
		final FunDevice dev = new FunDevice(devSn, FunDevStatus.STATUS_OFFLINE);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (OnFunDeviceListener l : new ArrayList<OnFunDeviceListener>(mListeners))
					l.onDeviceStatusChanged(dev);
			}
		});
	}

	public DeviceWifiManager getDeviceWifiManager() {
		return new DeviceWifiManager();
	}

	public class DeviceWifiManager {
		public String getGatewayIp() {
			WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
			return Formatter.formatIpAddress(wm.getDhcpInfo().gateway);
		}
	}
}
