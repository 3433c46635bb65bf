/*
 * Tests the update path taken when the server offers version 2 to an app at version 1. The prompt
 * helper seeds that version with two download addresses and opens the UpLoadDialog that Login
 * starts. The download helper taps OK and runs UpdataTobacco until it either starts the installer
 * or shows a MyDialog, and returns that intent or null. The tests cover the first address, falling
 * back to the second, both failing, and Cancel leading through Start to Main.
 */
package com.sydavio.newtianshi.startup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.sydavio.newtianshi.Login;
import com.sydavio.newtianshi.Main;
import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.UpLoadDialog;
import com.sydavio.newtianshi.UpdataTobacco;
import com.sydavio.newtianshi.host.Host;
import com.sydavio.newtianshi.myDialog.MyDialog;
import com.sydavio.newtianshi.tianshi.Start;

import standin.WebServiceStandIn;

/** The server has a newer version than the app's (versionCode 1): the update prompt, its download and its Cancel. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	/**
	 * Base address of the served files; update.apk exists there, while the other names are
	 * expected to fail.
	 */
	private static final String FILES = "http://webservice.example/files/";

	@After
	public void restoreServer() {
		WebServiceStandIn.seed();
	}

	/** Starts the app against a server offering version 2 at the two addresses; the prompt Login opens. */
	private UpLoadDialog prompt(String url1, String url2) {
		Host.startWebService();
		// Fields are separated by "|"; the two addresses come last, in the order the download
		// tries them.
		WebServiceStandIn.seed("version|2|2.0|2.0 正式版|" + url1 + "|" + url2);
		// Mounted external storage lets the download save its file there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent intent = Host.next(Host.open(Login.class, new Intent(), null));
		assertEquals(UpLoadDialog.class.getName(), intent.getComponent().getClassName());
		return Host.open(UpLoadDialog.class, intent, null);
	}

	/** OK in the prompt: UpdataTobacco downloads the address it is given and opens the installer on that file. */
	private Intent download(UpLoadDialog prompt) {
		prompt.findViewById(R.id.pubdialog_btn_ok).performClick();
		UpdataTobacco download = Host.open(UpdataTobacco.class, shadowOf(prompt).getNextStartedActivity(), null);
		// Not asserted, since either outcome ends the wait; the returned intent tells them apart.
		Host.waitFor(() -> shadowOf(download).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() instanceof MyDialog);
		// Null when the failure dialog appeared instead of the installer.
		return shadowOf(download).getNextStartedActivity();
	}

	@Test
	public void okDownloadsTheFirstAddressAndOpensTheInstaller() throws Exception {
		UpLoadDialog prompt = prompt(FILES + "update.apk", FILES + "gone.apk");
		assertTrue(((TextView) prompt.findViewById(R.id.pubdialog_tv_noto)).getText().toString().contains("最新版本：2.0 正式版"));
		Intent install = download(prompt);
		// The file is saved under download/ with the name taken from the address.
		File apk = new File(Environment.getExternalStorageDirectory(), "download/update.apk");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
		// The saved bytes must equal the served resource exactly.
		assertArrayEquals(WebServiceStandIn.class.getResourceAsStream("files/update.apk").readAllBytes(), Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void theSecondAddressServesWhenTheFirstFails() {
		Intent install = download(prompt(FILES + "gone.apk", FILES + "update.apk"));
		// The first address fails, yet the installer still gets update.apk, from the second.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "download/update.apk").getPath(), install.getData().getPath());
	}

	@Test
	public void failingAddressesShowTheFailure() {
		// Both addresses fail, so no installer starts and the failure dialog stays shown.
		assertNull(download(prompt(FILES + "gone.apk", FILES + "lost.apk")));
		Dialog failure = ShadowDialog.getLatestDialog();
		assertTrue(failure.isShowing());
		assertEquals("下载失败！！", ((TextView) failure.findViewById(R.id.mydialog_tv_msg)).getText().toString());
	}

	@Test
	public void cancelGoesOnThroughStartToMain() {
		UpLoadDialog prompt = prompt(FILES + "update.apk", FILES + "update.apk");
		prompt.findViewById(R.id.pubdialog_btn_cancel).performClick();
		Intent start = shadowOf(prompt).getNextStartedActivity();
		assertEquals(Start.class.getName(), start.getComponent().getClassName());
		// Cancel skips the download: Start opens and goes on to Main.
		assertEquals(Main.class.getName(), Host.next(Host.open(Start.class, start, null)).getComponent().getClassName());
	}
}
