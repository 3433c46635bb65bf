// Stand-in for the FunSDK camera SDK's login type.
package com.lib.funsdk.support.models;

public enum FunLoginType {
	LOGIN_BY_LOCAL
}
