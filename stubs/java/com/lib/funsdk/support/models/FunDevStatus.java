// Stand-in for the FunSDK camera SDK's device status.
package com.lib.funsdk.support.models;

public enum FunDevStatus {
	STATUS_ONLINE, STATUS_OFFLINE
}
