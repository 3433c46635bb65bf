/*
 * One test: with no active network, Login shows an alert. Its positive button opens the wireless
 * settings and finishes Login.
 */
package com.sydavio.newtianshi.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.sydavio.newtianshi.Login;
import com.sydavio.newtianshi.host.Host;

@RunWith(RobolectricTestRunner.class)
public class NoNetworkTest {

	@Test
	public void loginSaysSoAndOffersTheWirelessSettings() {
		// A null active network is how the connectivity manager reports no connection; it is set
		// before Login opens and checks.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Login login = Host.open(Login.class, new Intent(), null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您的网络尚未连接，将影响本程序的使用，请连接网络！！", shadowOf(dialog).getMessage().toString());
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Host.next gives the intent Login started, here the settings action rather than a screen
		// class.
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, Host.next(login).getAction());
		assertTrue(login.isFinishing());
	}
}
