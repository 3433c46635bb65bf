// Stand-in for the FunSDK camera SDK's device event listener.
package com.lib.funsdk.support;

import com.lib.funsdk.support.models.FunDevice;

public interface OnFunDeviceListener {
	void onDeviceStatusChanged(FunDevice funDevice);

	void onDeviceListChanged();

	void onDeviceAddedSuccess();

	void onDeviceAddedFailed(Integer errCode);

	void onDeviceRemovedSuccess();

	void onDeviceRemovedFailed(Integer errCode);

	void onAPDeviceListChanged();

	void onLanDeviceListChanged();
}
