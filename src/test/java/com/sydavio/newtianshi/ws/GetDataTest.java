/*
 * Points the HTTP proxy properties at a local port that was just closed, so GetData's HTTP traffic
 * goes where nothing listens, then checks the "E" values it returns; the properties are put back
 * afterwards.
 */
package com.sydavio.newtianshi.ws;

import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sydavio.newtianshi.cusData.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class GetDataTest {

	/** A web service that can't be reached gives the screens their "E" markers. */
	@Test
	public void unreachableServiceGivesErrorMarkers() throws Exception {
		String host = System.getProperty("http.proxyHost"), port = System.getProperty("http.proxyPort");
		int closed;
		// Binding port 0 picks a free port, and closing it at once leaves a port with no listener,
		// so connections are refused.
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(closed));
		try {
			UserInfo user = GetData.GetDataSet("13800000000", "123456");
			assertEquals("E", user.getIsSuccess());
			assertEquals("E", user.getUserId());
			assertEquals("E", GetData.checkMsg("13800000000", "1234"));
		} finally {
			// This runs in finally, so a failed assertion does not leave the proxy set for later
			// tests in the same JVM.
			restore("http.proxyHost", host);
			restore("http.proxyPort", port);
		}
	}

	private static void restore(String key, String value) {
		// A property that was absent is cleared, because System.setProperty throws
		// NullPointerException on a null value.
		if (value == null) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}
}
