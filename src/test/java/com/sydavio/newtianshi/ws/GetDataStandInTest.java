package com.sydavio.newtianshi.ws;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sydavio.newtianshi.cusData.UserInfo;
import com.sydavio.newtianshi.customData.EquipmentData;

import standin.WebServiceStandIn;

/** GetData against the web service's stand-in, one test per reply shape. */
@RunWith(RobolectricTestRunner.class)
public class GetDataStandInTest {
	private static final Logger SERVER_LOG = Logger.getLogger("standin");
	private static final List<String> logged = new CopyOnWriteArrayList<String>();

	@BeforeClass
	public static void startStandIn() {
		WebServiceStandIn.start();
		SERVER_LOG.addHandler(new Handler() {
			@Override
			public void publish(LogRecord r) {
				logged.add(r.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	@Test
	public void loginChecksThePassword() {
		UserInfo admin = GetData.GetDataSet("13800000001", "admin123");
		assertEquals("Y", admin.getIsSuccess());
		assertEquals("C01", admin.getCustid());
		assertEquals("Y", admin.getAdministrators());
		assertEquals("N", GetData.GetDataSet("13800000001", "wrong").getIsSuccess());
	}

	@Test
	public void devicePageHoldsTheUsersLicensedDevicesMatchingTheKeyword() {
		List<String> numbers = new ArrayList<String>();
		for (EquipmentData d : GetData.GetDevicesStatusNew("13800000002", "车床", 1)) {
			assertEquals("13800000002", d.getUserID());
			numbers.add(d.getNumber());
		}
		assertEquals(List.of("D1001", "D1002"), numbers);
		assertEquals("F", GetData.GetDevicesStatusNew("13800000002", "车床", 2).get(0).getUserID());
	}

	@Test
	public void myDataIsFlattenedInColumnOrder() {
		assertArrayEquals(new String[] { "华东精密机械有限公司", "李工", "3", "华东精密" }, GetData.GetMyData("13800000002"));
	}

	@Test
	public void checkMsgAcceptsOnlyTheIssuedCode() {
		assertEquals("Y", GetData.GetSendMessage("13900000001")[0]);
		String code = null;
		for (String s : logged) {
			Matcher m = Pattern.compile("SMS to 13900000001: code (\\d+)").matcher(s);
			if (m.find())
				code = m.group(1);
		}
		assertTrue("code in the server's log", code != null);
		assertEquals("验证码输入成功！", GetData.checkMsg("13900000001", code));
		assertEquals("验证码错误！", GetData.checkMsg("13900000001", "x" + code));
	}
}
