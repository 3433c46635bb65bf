// Stand-in for the FunSDK camera SDK's stream type.
package com.lib.funsdk.support.models;

public enum FunStreamType {
	STREAM_SECONDARY
}
