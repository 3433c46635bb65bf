/*
 * Tests the invitation prompt that Main shows a logged-in user with an invitation waiting on the
 * server. Setup reseeds the server, stores a remembered login, goes from Login through the skipped
 * advert to Main and waits for the PermissionsDialog. Each test taps one of its buttons and waits
 * for the confirming toast. The server is reseeded afterwards so the answer sent does not carry
 * into other tests.
 */
package com.sydavio.newtianshi.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sydavio.newtianshi.AdvertisementPage;
import com.sydavio.newtianshi.Login;
import com.sydavio.newtianshi.Main;
import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.host.Host;
import com.sydavio.newtianshi.myDialog.PermissionsDialog;

import standin.WebServiceStandIn;

/** 小陈 (13800000004, logged in) has 华东精密's invitation waiting: Main asks, and the answer goes to the server. */
@RunWith(RobolectricTestRunner.class)
public class InvitationTest {
	/**
	 * The prompt found in setup, shared with the test that answers it.
	 */
	private Dialog invitation;

	@Before
	public void startLoggedIn() {
		Host.startWebService();
		// Reseeding gives each test the same pending invitation.
		WebServiceStandIn.seed();
		// Stored before Login opens, so the start treats this phone as already logged in.
		RuntimeEnvironment.getApplication().getSharedPreferences("userinfonew", Context.MODE_PRIVATE).edit()
				.putString("isLogin", "Y").putString("phone", "13800000004").putString("password", "user123").commit();
		AdvertisementPage page = Host.open(AdvertisementPage.class, Host.next(Host.open(Login.class, new Intent(), null)), null);
		page.findViewById(R.id.advertisementpage_layout_time).performClick();
		// Main is opened with the intent the skip started, as the app would.
		Host.open(Main.class, shadowOf(page).getNextStartedActivity(), null);
		// The prompt appears only after Main has queried the server, so setup waits for it.
		assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PermissionsDialog));
		invitation = ShadowDialog.getLatestDialog();
		assertEquals("华东精密机械有限公司（13800000001）邀请您加入，是否同意？",
				((TextView) invitation.findViewById(R.id.permisissondialog_tv_msg)).getText().toString());
	}

	@After
	public void restoreServer() {
		WebServiceStandIn.seed();
	}

	@Test
	public void acceptingJoinsTheCompany() {
		invitation.findViewById(R.id.permisissondialog_btn_ok).performClick();
		// The toast follows the server's reply, hence the wait rather than a direct check.
		assertTrue(Host.waitFor(() -> "您已加入华东精密机械有限公司！".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void decliningDropsTheInvitation() {
		invitation.findViewById(R.id.permisissondialog_btn_cancel).performClick();
		assertTrue(Host.waitFor(() -> "已拒绝华东精密机械有限公司的邀请！".equals(ShadowToast.getTextOfLatestToast())));
	}
}
