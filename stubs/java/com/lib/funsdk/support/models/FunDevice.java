// Stand-in for the FunSDK camera SDK's device model.
package com.lib.funsdk.support.models;

public class FunDevice {
	public FunDevStatus devStatus;
	public boolean isRemote;
	public int CurrChannel;
	private final String devSn;

	public FunDevice(String devSn, FunDevStatus devStatus) {
		this.devSn = devSn;
		this.devStatus = devStatus;
	}

	public String getDevSn() {
		return devSn;
	}
}
