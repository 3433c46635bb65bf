// Stand-in for the FunSDK camera SDK's error texts: the text is the code number.
package com.lib.funsdk.support;

public class FunError {
	public static String getErrorStr(int errCode) {
		return String.valueOf(errCode);
	}
}
