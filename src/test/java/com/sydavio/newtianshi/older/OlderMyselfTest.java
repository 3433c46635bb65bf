/*
 * Robolectric tests for the older login page and the profile screens, run against the web service
 * that Host starts. The private login helper fills the phone and password fields, taps login,
 * waits for the page to finish and returns the "userinfonew" preferences. Tests that need a
 * logged-in user call it before opening the screens that read those preferences. Screens open
 * through Host.open, optionally under a parent such as the group tab, and Host.next yields the
 * intent each tap started. The junk helper puts a 4096-byte file in the cache directory, so the
 * cache label is non-zero before a clear is tapped.
 */
package com.sydavio.newtianshi.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.sydavio.newtianshi.Main;
import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.home.NewsWeb;
import com.sydavio.newtianshi.host.Host;
import com.sydavio.newtianshi.myself.MySelf_clear;
import com.sydavio.newtianshi.myself.MySelf_kf;
import com.sydavio.newtianshi.myself.MySelf_sc;
import com.sydavio.newtianshi.myself.Main_MyselfGroupTab;
import com.sydavio.newtianshi.tianshi.About;
import com.sydavio.newtianshi.tianshi.LoginPage;
import com.sydavio.newtianshi.tianshi.MySelf;

@RunWith(RobolectricTestRunner.class)
public class OlderMyselfTest {

	/** tianshi/LoginPage: a wrong password is refused; the right one is stored where the app reads the login. */
	@Test
	public void olderLoginRefusesAWrongPasswordAndStoresTheUserForTheApp() {
		// Started before any login tap, because both the refusal and the stored user come back
		// from the service.
		Host.startWebService();
		LoginPage page = Host.open(LoginPage.class, new Intent(), null);
		((EditText) page.findViewById(R.id.loginpage_et_phone)).setText("13800000002");
		((EditText) page.findViewById(R.id.loginpage_et_password)).setText("nope");
		page.findViewById(R.id.loginpage_btn_login).performClick();
		// The dialog and its message view are null-checked on each poll, because neither may exist
		// yet while the login answer is pending.
		assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_tv_msg) != null
				&& "用户名或密码错误！".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_tv_msg)).getText().toString())));
		// The same page is reused: after the refusal, the right password must still log in and
		// finish it.
		SharedPreferences sp = login(page, "user123");
		// 200 is the result code LoginPage leaves for its caller after a successful login.
		assertEquals(200, shadowOf(page).getResultCode());
		assertEquals("13800000002", sp.getString("phone", ""));
		// Name and id are not typed in; they come from the server's answer and are stored for the
		// rest of the app.
		assertEquals("李工", sp.getString("user", ""));
		assertEquals("C01", sp.getString("userid", ""));
	}

	/** tianshi/MySelf: the profile, its rows (collections, About, call, cache, switch) and logout. */
	@Test
	public void olderProfileShowsTheUserAndItsRowsWork() throws Exception {
		Host.startWebService();
		// Logging in on a separate LoginPage fills the preferences before MySelf reads them.
		SharedPreferences sp = login(Host.open(LoginPage.class, new Intent(), null), "user123");
		Main main = Host.open(Main.class, new Intent(), null);
		// MySelf is hosted in the group tab, whose LocalActivityManager is what logout switches to
		// LoginPage.
		Main_MyselfGroupTab group = Host.open(Main_MyselfGroupTab.class, new Intent(), main);
		// Written before MySelf opens, so the cache label it shows is not the empty "0K" text.
		File junk = junk(main);
		MySelf me = Host.open(MySelf.class, new Intent(), group);
		View root = me.getWindow().getDecorView();
		// The masked phone appears only once the profile has loaded, so the texts are read after
		// waiting for it.
		assertTrue(Host.waitFor(() -> Host.texts(root).contains("138xxxx0002")));
		List<String> texts = Host.texts(root);
		assertTrue(texts.contains("李工"));
		assertTrue(texts.contains("华东精密机械有限公司"));
		TextView cache = (TextView) me.findViewById(R.id.myself_tv_cleartext);
		assertNotEquals("0K临时文件", cache.getText().toString());

		// Despite its kfphone id, this row opens the collections in NewsWeb, keyed by the phone in
		// collectname.
		me.findViewById(R.id.myself_tv_kfphone).performClick();
		Intent sc = Host.next(me);
		assertEquals(NewsWeb.class.getName(), sc.getComponent().getClassName());
		assertTrue(sc.getStringExtra("news_url").endsWith("collectname=13800000002"));
		assertEquals("sc", sc.getStringExtra("news_opneFlag"));
		me.findViewById(R.id.myself_layout_about).performClick();
		assertEquals(About.class.getName(), Host.next(me).getComponent().getClassName());
		me.findViewById(R.id.myself_btn_kf).performClick();
		assertEquals("tel:4000000000", Host.next(me).getDataString());

		// Clearing both resets the label to the empty text and deletes the junk file.
		me.findViewById(R.id.myself_btn_clear).performClick();
		assertEquals("0K临时文件", cache.getText().toString());
		assertFalse(junk.exists());
		// Compared with the earlier value, so the test holds whichever way the switch starts.
		boolean before = sp.getBoolean("device_switch", false);
		me.findViewById(R.id.myself_erp_swcheckbox).performClick();
		assertEquals(!before, sp.getBoolean("device_switch", false));

		me.findViewById(R.id.myself_btn_logout).performClick();
		// The default "x" tells an emptied value apart from a missing key.
		assertEquals("", sp.getString("isLogin", "x"));
		assertEquals("LoginPage", group.getLocalActivityManager().getCurrentId());
	}

	/** MySelf_clear: the cache size, cleaned by a tap; back closes. */
	@Test
	public void clearPageCleansTheCache() throws Exception {
		// The application's cache directory is where this page measures and cleans.
		File junk = junk(RuntimeEnvironment.getApplication());
		MySelf_clear page = Host.open(MySelf_clear.class, new Intent(), null);
		TextView size = (TextView) page.findViewById(R.id.myself1_clear_tv_cleartext);
		assertNotEquals("0K临时文件", size.getText().toString());
		page.findViewById(R.id.myself1_clear_btn_clear).performClick();
		assertEquals("0K临时文件", size.getText().toString());
		assertFalse(junk.exists());
		// The back button only finishes the page; nothing new is started.
		page.findViewById(R.id.myself1_clear_ibtn_last).performClick();
		assertTrue(page.isFinishing());
	}

	/** MySelf_kf: About opens as its own screen. */
	@Test
	public void servicePageOpensAbout() {
		MySelf_kf page = Host.open(MySelf_kf.class, new Intent(), null);
		page.findViewById(R.id.myself1_kf_btn_about).performClick();
		Intent about = Host.next(page);
		assertEquals(About.class.getName(), about.getComponent().getClassName());
		// About is opened with the very intent the tap produced, to check the version text it
		// shows.
		assertTrue(Host.texts(Host.open(About.class, about, null).getWindow().getDecorView()).contains("时视\t1.0"));
	}

	/** MySelf_sc: the logged-in user's collections open in NewsWeb. */
	@Test
	public void collectionPageOpensTheUsersCollections() {
		Host.startWebService();
		// Logged in first so the collection address ends with this phone.
		login(Host.open(LoginPage.class, new Intent(), null), "user123");
		MySelf_sc page = Host.open(MySelf_sc.class, new Intent(), null);
		page.findViewById(R.id.myself1_sc_tv_sc).performClick();
		Intent sc = Host.next(page);
		assertEquals(NewsWeb.class.getName(), sc.getComponent().getClassName());
		assertTrue(sc.getStringExtra("news_url").endsWith("collectname=13800000002"));
		assertEquals("sc", sc.getStringExtra("news_opneFlag"));
	}

	/** Logs 13800000002 in through the older login page; its preferences "userinfonew". */
	private static SharedPreferences login(LoginPage page, String password) {
		((EditText) page.findViewById(R.id.loginpage_et_phone)).setText("13800000002");
		((EditText) page.findViewById(R.id.loginpage_et_password)).setText(password);
		page.findViewById(R.id.loginpage_btn_login).performClick();
		// The page finishes only after the login answer arrives, so this waits rather than
		// asserting at once.
		assertTrue(Host.waitFor(page::isFinishing));
		// Mode 0 is MODE_PRIVATE; "Y" in isLogin is the app's mark of a logged-in user.
		SharedPreferences sp = page.getSharedPreferences("userinfonew", 0);
		assertEquals("Y", sp.getString("isLogin", ""));
		return sp;
	}

	/**
	 * Writes 4096 zero bytes; try-with-resources closes the stream before the file is returned, so
	 * its whole size is on disk.
	 */
	private static File junk(android.content.Context context) throws Exception {
		File junk = new File(context.getCacheDir(), "junk");
		try (FileOutputStream out = new FileOutputStream(junk)) {
			out.write(new byte[4096]);
		}
		return junk;
	}
}
