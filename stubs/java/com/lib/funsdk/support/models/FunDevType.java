// Stand-in for the FunSDK camera SDK's device type.
package com.lib.funsdk.support.models;

public enum FunDevType {
	EE_DEV_NORMAL_MONITOR
}
