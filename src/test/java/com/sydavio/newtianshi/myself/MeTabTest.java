package com.sydavio.newtianshi.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import com.sydavio.newtianshi.LoginPage;
import com.sydavio.newtianshi.Main;
import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.home.NewsWeb;
import com.sydavio.newtianshi.host.Host;
import com.sydavio.newtianshi.myDialog.MyDialog;
import com.sydavio.newtianshi.myDialog.PermissionsDialog;
import com.sydavio.newtianshi.tianshi.EditInfo;
import com.sydavio.newtianshi.tianshi.EditPassWord;
import com.sydavio.newtianshi.tianshi.EditPassword1;
import com.sydavio.newtianshi.tianshi.MyEquipment_GridView;
import com.sydavio.newtianshi.tianshi.Registration;
import com.sydavio.newtianshi.tianshi.TianShiMain;
import com.sydavio.newtianshi.ws.GetData;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

	/**
	 * The preferences file named userinfonew, reached through the Robolectric application: openTab
	 * seeds the login in it, and the tests check what the screens stored there.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("userinfonew", Context.MODE_PRIVATE);
	}

	/** Main's fourth tab inside Main; with a phone, as a login leaves the user. */
	static Main_MyselfGroupTab openTab(String phone) {
		// Started before Main opens, so requests made while the screens start already find the
		// service.
		Host.startWebService();
		// A phone seeds a logged-in state (isLogin Y, the phone, points 35), so the tab opens on
		// the profile. With null nothing is seeded and the tab opens on LoginPage, as the casts in
		// the tests show.
		if (phone != null) {
			prefs().edit().putString("isLogin", "Y").putString("phone", phone).putString("grjf", "35").commit();
		}
		Main main = Host.open(Main.class, new Intent(), null);
		TabHost tabs = main.getTabHost();
		// Runs the main loop until Main's tab host holds the looked-up spec, so the tab button
		// clicked next has a tab to switch to.
		assertTrue(Host.waitFor(() -> shadowOf(tabs).getSpecByTag("") != null));
		// btn_04 is a static field of Main; its click makes the fourth tab current, and the next
		// line reads that tab's content intent.
		Main.btn_04.performClick();
		// The group screen is built by hand from the current spec's intent, with Main as parent,
		// so that tab.getParent() returns Main, which the settings test casts to.
		return Host.open(Main_MyselfGroupTab.class, shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent(), main);
	}

	/**
	 * The group's LocalActivityManager shows one screen at a time: LoginPage before a login and
	 * after logout, Main_Myself after a login.
	 */
	static Activity current(Main_MyselfGroupTab tab) {
		return tab.getLocalActivityManager().getCurrentActivity();
	}

	/** The profile once GetMyData has answered and its buttons work. */
	static Main_Myself profile(Main_MyselfGroupTab tab) {
		// The cast throws ClassCastException if the group still shows the login page.
		Main_Myself me = (Main_Myself) current(tab);
		// A listener on the first button is the sign, used here, that the profile has its data;
		// clicks made before then would do nothing.
		assertTrue(Host.waitFor(() -> me.findViewById(R.id.myself1_btn_01).hasOnClickListeners()));
		return me;
	}

	/**
	 * A null id lookup fails with NullPointerException at getText; a view that is not a TextView
	 * fails the cast.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * performClick runs the listener at once; anything the listener posts or starts in the
	 * background still needs Host.waitFor.
	 */
	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** The message of the MyDialog shown last, or null. */
	static String dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Only a MyDialog that is still showing counts, so a dismissed dialog or another Dialog
		// type gives null, and a waitFor on it keeps polling.
		return d instanceof MyDialog && d.isShowing() ? ((TextView) d.findViewById(R.id.mydialog_tv_msg)).getText().toString() : null;
	}

	static boolean toasted(String text) {
		// Only the latest toast is compared, so an earlier toast with the same text does not
		// satisfy the check.
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	static String today() {
		// Year-month-day in the default time zone, the form the login test looks for inside
		// lastLoginInfo.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	@Test
	public void loginWithTheRightPasswordShowsTheProfile() {
		Main_MyselfGroupTab tab = openTab(null);
		LoginPage page = (LoginPage) current(tab);
		// The about button opens a popup; the application's shadow keeps the latest one, and its
		// close button must dismiss it.
		click(page, R.id.loginpage_btn_about);
		PopupWindow about = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("时视\t1.0", ((TextView) about.getContentView().findViewById(R.id.about_tv_version)).getText().toString());
		about.getContentView().findViewById(R.id.about_btn_close).performClick();
		assertFalse(about.isShowing());

		// The empty-field checks run before any request: their dialogs are asserted right after
		// the click, with no waitFor.
		click(page, R.id.loginpage_btn_login);
		assertEquals("请输入用户名（手机号码）！", dialog());
		type(page, R.id.loginpage_et_phone, "13800000002");
		click(page, R.id.loginpage_btn_login);
		assertEquals("请输入密码！", dialog());
		type(page, R.id.loginpage_et_password, "wrong");
		click(page, R.id.loginpage_btn_login);
		// A wrong password needs the service's answer, so the dialog only appears after the main
		// loop and background work have run.
		assertTrue(Host.waitFor(() -> "用户名或密码错误！".equals(dialog())));

		type(page, R.id.loginpage_et_password, "user123");
		click(page, R.id.loginpage_btn_login);
		// A successful login replaces LoginPage with the profile inside the same group.
		assertTrue(Host.waitFor(() -> current(tab) instanceof Main_Myself));
		Main_Myself me = profile(tab);
		assertEquals("李工", text(me, R.id.myself1_tv_nickname));
		assertEquals("Y", prefs().getString("isLogin", ""));
		assertEquals("C01", prefs().getString("userid", ""));
		assertTrue(prefs().getString("lastLoginInfo", "").contains(today()));
		// Asks the service directly, outside the UI, for the account's points after this login.
		assertEquals("40", GetData.GetDataSet("13800000002", "user123").getJifen());
		// Push must be running for the profile's context after the login.
		assertFalse(JPushInterface.isPushStopped(me));
		assertTrue(Host.SERVER_LOG.stream().anyMatch(l -> l.contains("userAction=13800000002_android_login")));
	}

	@Test
	public void registrationGetsACodeAndLogsTheNewUserIn() {
		Main_MyselfGroupTab tab = openTab(null);
		LoginPage page = (LoginPage) current(tab);
		// Host.next returns the intent LoginPage started; Registration is opened from it with no
		// parent, and the same intent is used later to hand the result back.
		click(page, R.id.loginpage_btn_reg);
		Intent intent = Host.next(page);
		Registration reg = Host.open(Registration.class, intent, null);
		type(reg, R.id.registration_et_phone, "13800000001");
		type(reg, R.id.registration_et_inputcode, "123456");
		type(reg, R.id.registration_et_nickname, "小吴");
		type(reg, R.id.registration_et_comp, "吴记五金");
		type(reg, R.id.registration_et_compjc, "吴记");
		type(reg, R.id.registration_et_password, "wu123");
		type(reg, R.id.registration_et_passwordagain, "wu123");
		click(reg, R.id.registration_btn_subit);
		// The first submit uses a phone that is already registered and gets that dialog, even
		// though a code was typed.
		assertTrue(Host.waitFor(() -> "该手机号已注册！".equals(dialog())));

		type(reg, R.id.registration_et_phone, "13900000001");
		click(reg, R.id.registration_btn_getcode);
		assertTrue(Host.waitFor(() -> toasted("注册码获取成功！！")));
		// Submitting while the field still holds the typed code gives the wrong-code dialog.
		click(reg, R.id.registration_btn_subit);
		assertTrue(Host.waitFor(() -> "验证码错误！".equals(dialog())));
		type(reg, R.id.registration_et_inputcode, Host.smsCode("13900000001"));
		click(reg, R.id.registration_btn_subit);
		// Success finishes Registration with result code 202.
		assertTrue(Host.waitFor(reg::isFinishing));
		assertEquals(202, shadowOf(reg).getResultCode());

		// The result is handed to LoginPage by hand with the intent it started, as a finished
		// Registration would deliver it; 202 then leads to the profile for the new user.
		shadowOf(page).receiveResult(intent, 202, null);
		assertTrue(Host.waitFor(() -> current(tab) instanceof Main_Myself));
		assertEquals("小吴", text(profile(tab), R.id.myself1_tv_nickname));
		// A newly registered account holds 5 points on the service.
		assertEquals("5", GetData.GetDataSet("13900000001", "wu123").getJifen());
	}

	@Test
	public void forgottenPasswordIsChangedAndThenLogsIn() {
		Main_MyselfGroupTab tab = openTab(null);
		LoginPage page = (LoginPage) current(tab);
		click(page, R.id.loginpage_btn_regpass);
		EditPassWord ep = Host.open(EditPassWord.class, Host.next(page), null);
		type(ep, R.id.editpassword_et_phone, "13800000003");
		click(ep, R.id.editpassword_btn_getcode);
		assertTrue(Host.waitFor(() -> toasted("注册码获取成功！！")));
		type(ep, R.id.editpassword_et_inputcode, Host.smsCode("13800000003"));
		click(ep, R.id.editpassword_btn_subitPhone);
		EditPassword1 ep1 = Host.open(EditPassword1.class, Host.next(ep), null);
		// The finally block puts the account's password back, pass or fail, so other tests that
		// log in with this phone still work.
		try {
			type(ep1, R.id.editpassword1_et_password, "zhao456");
			// A second field that differs by one character gives the mismatch dialog at once,
			// without a request.
			type(ep1, R.id.editpassword1_et_passwordagain, "zhao45");
			click(ep1, R.id.editpassword1_btn_editpassword);
			assertEquals("密码不一致！！", dialog());
			type(ep1, R.id.editpassword1_et_passwordagain, "zhao456");
			click(ep1, R.id.editpassword1_btn_editpassword);
			assertTrue(Host.waitFor(ep1::isFinishing));
			assertTrue(toasted("密码修改成功！"));

			// LoginPage is still alive behind the hand-opened screens, so the new password is
			// tried through its fields.
			type(page, R.id.loginpage_et_phone, "13800000003");
			type(page, R.id.loginpage_et_password, "zhao456");
			click(page, R.id.loginpage_btn_login);
			assertTrue(Host.waitFor(() -> current(tab) instanceof Main_Myself));
		} finally {
			GetData.updateLoginPassword("13800000003", "admin123");
		}
	}

	@Test
	public void smsCodesAreThreeADayAndCountAgainNextDay() {
		Main_MyselfGroupTab tab = openTab(null);
		LoginPage page = (LoginPage) current(tab);
		click(page, R.id.loginpage_btn_reg);
		// Both code screens are opened from the intents LoginPage starts, one for each button.
		Registration reg = Host.open(Registration.class, Host.next(page), null);
		click(page, R.id.loginpage_btn_regpass);
		EditPassWord ep = Host.open(EditPassWord.class, Host.next(page), null);
		// Each row holds a screen, its phone field id and its get-code button id; the loop runs
		// the same checks on both screens.
		Object[][] screens = { { reg, R.id.registration_et_phone, R.id.registration_btn_getcode },
				{ ep, R.id.editpassword_et_phone, R.id.editpassword_btn_getcode } };
		for (Object[] s : screens) {
			Activity a = (Activity) s[0];
			// A stored day in the past with the count at its limit of 3: the day differs from
			// today, so the count starts again, the request goes through and leaves the count at
			// 1.
			prefs().edit().putString("getPhoneInfo", "2020-01-01").putInt("getPhoneInfoCount", 3).commit();
			type(a, (Integer) s[1], "13900000002");
			// The toast count is taken before the click, so the wait is not satisfied by a success
			// toast left from the first pass of the loop.
			int toasts = ShadowToast.shownToastCount();
			click(a, (Integer) s[2]);
			assertTrue(Host.waitFor(() -> ShadowToast.shownToastCount() > toasts && toasted("注册码获取成功！！")));
			assertEquals(1, prefs().getInt("getPhoneInfoCount", 0));

			// Same day now, with the count back at 3: the refusal dialog appears synchronously, as
			// the assertion without waitFor shows.
			prefs().edit().putInt("getPhoneInfoCount", 3).commit();
			click(a, (Integer) s[2]);
			assertEquals("抱歉！您获取短信码的次数已超过3次！\n请明日再获取！", dialog());
		}
	}

	@Test
	public void profileShowsTheUserTheInvitationAndOpensItsPages() {
		// The seeded phone opens the profile directly; the nickname comes from the service.
		Main_Myself me = profile(openTab("13800000004"));
		assertEquals("小陈", text(me, R.id.myself1_tv_nickname));
		assertEquals("0台", text(me, R.id.myself1_tv_myequi));
		// The phone is shown with its middle four digits masked.
		assertEquals("138xxxx0004", text(me, R.id.myself1_tv_phone));
		// The points shown are the 35 seeded in the preferences.
		assertEquals("我的积分：35", text(me, R.id.myself1_tv_jf));
		// A dialog's context wraps the activity that showed it, so the base context is compared to
		// pick the profile's PermissionsDialog out of all dialogs shown.
		assertTrue(Host.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(
				d -> d instanceof PermissionsDialog && ((ContextWrapper) d.getContext()).getBaseContext() == me)));

		click(me, R.id.myself1_btn_01);
		assertEquals(MySelf_setup.class.getName(), Host.next(me).getComponent().getClassName());
		click(me, R.id.myself1_btn_02);
		PopupWindow about = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(about.isShowing());
		assertEquals("时视\t1.0", ((TextView) about.getContentView().findViewById(R.id.about_tv_version)).getText().toString());
		// The favourites button opens NewsWeb with a URL ending in the user's phone and the open
		// flag sc.
		click(me, R.id.myself1_btn_04);
		Intent sc = Host.next(me);
		assertEquals(NewsWeb.class.getName(), sc.getComponent().getClassName());
		assertTrue(sc.getStringExtra("news_url").endsWith("collectname=13800000004"));
		assertEquals("sc", sc.getStringExtra("news_opneFlag"));
	}

	@Test
	public void cacheButtonCleansTheCache() throws Exception {
		Main_Myself me = profile(openTab("13800000002"));
		// A 4096-byte file in the cache directory gives the cleaning something to delete.
		File file = new File(me.getCacheDir(), "page.tmp");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[4096]);
		}
		click(me, R.id.myself1_btn_03);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup shows its progress message at once; the wait then runs until the popup closes,
		// which is when the file must be gone.
		assertEquals("正在清理中...", ((TextView) popup.getContentView().findViewById(R.id.myself_clear_dialog_tv_msg)).getText().toString());
		assertTrue(Host.waitFor(() -> !popup.isShowing()));
		assertFalse(file.exists());
	}

	@Test
	public void settingsSwitchesStoreTheirStateAndTheDevicesTabFollows() {
		Main_MyselfGroupTab tab = openTab("13800000002");
		Main_Myself me = profile(tab);
		click(me, R.id.myself1_btn_01);
		MySelf_setup setup = Host.open(MySelf_setup.class, Host.next(me), null);
		// The two switches on the settings screen: the device service and the device page.
		View service = setup.findViewById(R.id.myself1_setup_erp_swcheckbox), page = setup.findViewById(R.id.myself1_setup_erp_pageswcheckbox);
		// Fresh preferences start both flags at false, so one click on each must store true.
		service.performClick();
		page.performClick();
		assertTrue(prefs().getBoolean("device_switch", false));
		assertTrue(prefs().getBoolean("device_pageswitch", false));

		// getParent returns Main because openTab set it as the group's parent.
		Main main = (Main) tab.getParent();
		// btn_02 makes Main's second tab current; TianShiMain is built from that tab's intent with
		// Main as parent.
		Main.btn_02.performClick();
		TianShiMain ts = Host.open(TianShiMain.class, shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent(), main);
		assertTrue(Host.waitFor(() -> shadowOf(ts.getTabHost()).getSpecByTag("") != null));
		// With the switches on, the device screen's inner tab content is MyEquipment_GridView.
		assertEquals(MyEquipment_GridView.class.getName(),
				shadowOf(shadowOf(ts.getTabHost()).getSpecByTag("")).getContentAsIntent().getComponent().getClassName());
		click(ts, R.id.tianshi_btn_demo);
		assertTrue(toasted("该列表中的设备可以提供设备服务"));
	}

	@Test
	public void editInfoChangesTheAvatarAndTheNickname() {
		Main_Myself me = profile(openTab("13800000003"));
		click(me, R.id.myself1_btn_edit);
		// The intent is kept so that EditInfo's result can be handed back to the profile later.
		Intent intent = Host.next(me);
		EditInfo edit = Host.open(EditInfo.class, intent, null);
		click(edit, R.id.editinfo_civ_picture);
		PopupWindow pics = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView grid = pics.getContentView().findViewById(R.id.editloginpic_gridview);
		// The picture popup offers 6 pictures; position 2 is the third, whose drawable id
		// user_pic03 must land in user_id, and choosing it closes the popup.
		assertEquals(6, grid.getAdapter().getCount());
		grid.performItemClick(null, 2, 2);
		assertFalse(pics.isShowing());
		assertEquals(R.drawable.user_pic03, prefs().getInt("user_id", 0));
		// The finally block puts the account's nickname and company back on the service for the
		// other tests.
		try {
			click(edit, R.id.editinfo_btn_nickedit);
			type(edit, R.id.editinfo_et_nick, "赵总");
			click(edit, R.id.editinfo_btn_subit);
			assertTrue(Host.waitFor(edit::isFinishing));
			// A saved edit finishes EditInfo with result code 300.
			assertEquals(300, shadowOf(edit).getResultCode());
			// Index 1 of GetMyData's answer is the nickname; index 0 is the company, as the next
			// test checks.
			assertEquals("赵总", GetData.GetMyData("13800000003")[1]);

			// Handing 300 back to the profile makes it show the new nickname without reloading the
			// tab.
			shadowOf(me).receiveResult(intent, 300, null);
			assertEquals("赵总", text(me, R.id.myself1_tv_nickname));
		} finally {
			GetData.UpdateMy("13800000003", "赵主任", "江南纺织设备厂");
		}
	}

	@Test
	public void editInfoSendsAndKeepsTheTypedCompany() {
		Main_Myself me = profile(openTab("13800000003"));
		click(me, R.id.myself1_btn_edit);
		EditInfo edit = Host.open(EditInfo.class, Host.next(me), null);
		try {
			click(edit, R.id.editinfo_btn_comp);
			type(edit, R.id.editinfo_et_comp, "江南纺织设备有限公司");
			click(edit, R.id.editinfo_btn_subit);
			assertTrue(Host.waitFor(edit::isFinishing));
			assertEquals("江南纺织设备有限公司", GetData.GetMyData("13800000003")[0]);
			// The typed company is also stored locally under company.
			assertEquals("江南纺织设备有限公司", prefs().getString("company", ""));
		} finally {
			GetData.UpdateMy("13800000003", "赵主任", "江南纺织设备厂");
		}
	}

	@Test
	public void logoutClearsTheLoginStopsPushAndShowsTheLoginPage() {
		Main_MyselfGroupTab tab = openTab("13800000002");
		click(profile(tab), R.id.myself1_ibtn_logout);
		// Logout stops push for the tab's context.
		assertTrue(JPushInterface.isPushStopped(tab));
		// A default of x makes the assertion fail if the key was removed rather than set to empty.
		assertEquals("", prefs().getString("isLogin", "x"));
		assertEquals("", prefs().getString("phone", "x"));
		assertNotNull(current(tab));
		// The group goes back to LoginPage in place of the profile.
		assertTrue(current(tab) instanceof LoginPage);
	}
}
