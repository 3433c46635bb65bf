// Stand-in for the FunSDK camera SDK's paths: captures go to a folder under the app's files dir, set by FunSupport.init.
package com.lib.funsdk.support;

public class FunPath {
	static String sCapturePath;

	public static String getCapturePath() {
		return sCapturePath;
	}
}
