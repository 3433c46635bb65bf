/*
 * Tests a start with a remembered login against a freshly seeded server. The start helper stores a
 * JSON array of login records, opens Login, expects it to go to the advert, then returns the
 * records as left behind. The tests compare points, user fields, push settings and the server log
 * with the day in each record. A record already from today means no daily points are requested,
 * and records for other phones are dropped.
 */
package com.sydavio.newtianshi.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sydavio.newtianshi.AdvertisementPage;
import com.sydavio.newtianshi.Login;
import com.sydavio.newtianshi.host.Host;

import standin.WebServiceStandIn;

/** A start with a remembered login (李工, 35 points on the server): logging in again, the day's points, push and the start record. */
@RunWith(RobolectricTestRunner.class)
public class RememberedLoginTest {
	/**
	 * TODAY uses the same "yyyy-MM-dd" form as loginTime, so a record is compared by day only, in
	 * the default time zone.
	 */
	private static final String PHONE = "13800000002", TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	private SharedPreferences user;

	@Before
	public void rememberLogin() {
		Host.startWebService();
		WebServiceStandIn.seed();
		// Cleared so only this start's requests are searched for the launch record.
		Host.SERVER_LOG.clear();
		user = RuntimeEnvironment.getApplication().getSharedPreferences("userinfonew", Context.MODE_PRIVATE);
		user.edit().putString("isLogin", "Y").putString("phone", PHONE).putString("password", "user123").putString("company", "华东精密机械有限公司").commit();
	}

	@After
	public void restoreServer() {
		WebServiceStandIn.seed();
	}

	/** Starts the app with these login records; returns them as the start leaves them. */
	private JSONArray start(String records) throws Exception {
		// Records are stored before Login opens, so the start reads them and rewrites them.
		user.edit().putString("lastLoginInfo", records).commit();
		assertEquals(AdvertisementPage.class.getName(), Host.next(Host.open(Login.class, new Intent(), null)).getComponent().getClassName());
		return new JSONArray(user.getString("lastLoginInfo", ""));
	}

	@Test
	public void loginIsRenewedWithTheDaysPointsPushAndStartRecord() throws Exception {
		// The record's day is not today, so the daily points are requested: 35 becomes 40, and the
		// record's time becomes TODAY.
		JSONArray records = start("[{\"loginPhone\":\"" + PHONE + "\",\"loginTime\":\"2000-01-01\"}]");
		assertEquals("40", user.getString("grjf", ""));
		assertEquals("李工", user.getString("user", ""));
		assertEquals("C01", user.getString("userid", ""));
		assertEquals("华东精密", user.getString("CompanyShortName", ""));
		assertEquals(1, records.length());
		assertEquals(PHONE, records.getJSONObject(0).getString("loginPhone"));
		assertEquals(TODAY, records.getJSONObject(0).getString("loginTime"));

		SharedPreferences push = RuntimeEnvironment.getApplication().getSharedPreferences("jpush", Context.MODE_PRIVATE);
		assertEquals(PHONE, push.getString("alias", ""));
		// Alias and the single tag are both the logged-in phone.
		assertEquals(Set.of(PHONE), push.getStringSet("tags", null));
		// The launch action reaches the server asynchronously, so the log is polled for its entry.
		assertTrue(Host.waitFor(() -> Host.SERVER_LOG.stream().anyMatch(s -> s.startsWith("recorded InsertAtion") && s.contains("userAction=" + PHONE + "_android_lanuch"))));
	}

	/** The server would give the day's points again (it is fresh from its seed): the app must not ask. */
	@Test
	public void pointsComeOnceADayAndOldRecordsGo() throws Exception {
		// This phone already has today's record, so points stay at 35; the other phone's record is
		// removed, leaving one.
		JSONArray records = start("[{\"loginPhone\":\"13800000001\",\"loginTime\":\"2000-01-01\"},{\"loginPhone\":\"" + PHONE + "\",\"loginTime\":\"" + TODAY + "\"}]");
		assertEquals("35", user.getString("grjf", ""));
		assertEquals(1, records.length());
		assertEquals(PHONE, records.getJSONObject(0).getString("loginPhone"));
	}
}
