/*
 * Runs GetData's calls against a locally started web service and checks one reply of each kind: a
 * login row, a page of device rows, one row flattened into a String array, and the text answers to
 * an SMS code check.
 */
package com.sydavio.newtianshi.ws;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sydavio.newtianshi.cusData.UserInfo;
import com.sydavio.newtianshi.customData.EquipmentData;
import com.sydavio.newtianshi.host.Host;

/** GetData against the web service's stand-in, one test per reply shape. */
@RunWith(RobolectricTestRunner.class)
public class GetDataStandInTest {
	/**
	 * Runs once before any test in the class, and every test below depends on the service
	 * answering.
	 */
	@BeforeClass
	public static void startStandIn() {
		Host.startWebService();
	}

	@Test
	public void loginChecksThePassword() {
		UserInfo admin = GetData.GetDataSet("13800000001", "admin123");
		assertEquals("Y", admin.getIsSuccess());
		assertEquals("C01", admin.getCustid());
		assertEquals("Y", admin.getAdministrators());
		// A wrong password still returns a row, with IsSuccess "N", so the call itself does not
		// fail.
		assertEquals("N", GetData.GetDataSet("13800000001", "wrong").getIsSuccess());
	}

	@Test
	public void devicePageHoldsTheUsersLicensedDevicesMatchingTheKeyword() {
		List<String> numbers = new ArrayList<String>();
		// Keyword "车床", page 1: each device returned must carry the asking user's id.
		for (EquipmentData d : GetData.GetDevicesStatusNew("13800000002", "车床", 1)) {
			assertEquals("13800000002", d.getUserID());
			numbers.add(d.getNumber());
		}
		assertEquals(List.of("D1001", "D1002"), numbers);
		// Page 2 is expected to start with an entry whose user id is "F" rather than one of this
		// user's devices.
		assertEquals("F", GetData.GetDevicesStatusNew("13800000002", "车床", 2).get(0).getUserID());
	}

	@Test
	public void myDataIsFlattenedInColumnOrder() {
		// The single row comes back as its column values in order, with the device count as text.
		assertArrayEquals(new String[] { "华东精密机械有限公司", "李工", "3", "华东精密" }, GetData.GetMyData("13800000002"));
	}

	@Test
	public void checkMsgAcceptsOnlyTheIssuedCode() {
		assertEquals("Y", GetData.GetSendMessage("13900000001")[0]);
		// The test receives no SMS, so it reads the issued code back through Host.
		String code = Host.smsCode("13900000001");
		assertTrue("code in the server's log", code != null);
		assertEquals("验证码输入成功！", GetData.checkMsg("13900000001", code));
		// Prefixing "x" gives a code that cannot equal the issued one.
		assertEquals("验证码错误！", GetData.checkMsg("13900000001", "x" + code));
	}
}
