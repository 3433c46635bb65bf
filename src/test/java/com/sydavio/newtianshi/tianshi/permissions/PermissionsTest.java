package com.sydavio.newtianshi.tianshi.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sydavio.newtianshi.Main;
import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.customData.DaviceWithMobileData;
import com.sydavio.newtianshi.customData.PermissionsPhoneData;
import com.sydavio.newtianshi.host.Host;
import com.sydavio.newtianshi.myDialog.PermissionsDialog;
import com.sydavio.newtianshi.tianshi.LicenseDeviceList;
import com.sydavio.newtianshi.tianshi.PermissionsSetup;
import com.sydavio.newtianshi.tianshi.TianShiMain;
import com.sydavio.newtianshi.ws.GetData;

/** Phone permissions and device licences, as the company's administrator 13800000001 (C01) uses them. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {
	/**
	 * Stored as the administrator's company and expected in the invitation text.
	 */
	static final String COMPANY = "华东精密机械有限公司";

	/** Logs the user in as LoginPage stores it. */
	static void login(String phone, String custid, String admin) {
		Host.startWebService();
		// clear() first drops every key of an earlier login; company is set only for C01 and is
		// empty otherwise.
		RuntimeEnvironment.getApplication().getSharedPreferences("userinfonew", Context.MODE_PRIVATE).edit().clear()
				.putString("isLogin", "Y").putString("phone", phone).putString("userid", custid).putString("company", custid.equals("C01") ? COMPANY : "")
				.putString("Permission", admin).putString("Administrators", admin).commit();
	}

	/** Main, its devices tab, the setup button: the screen TianShiMain opens. */
	static PermissionsSetup openSetup() {
		login("13800000001", "C01", "Y");
		Main main = Host.open(Main.class, new Intent(), null);
		TabHost tabs = main.getTabHost();
		assertTrue(Host.waitFor(() -> shadowOf(tabs).getSpecByTag("") != null));
		Main.btn_02.performClick();
		TianShiMain ts = Host.open(TianShiMain.class, shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent(), main);
		Button setup = ts.findViewById(R.id.tianshi_btn_setup);
		// The setup button may not be shown at once, so the test waits until it is before
		// clicking.
		assertTrue(Host.waitFor(() -> setup.isShown()));
		setup.performClick();
		return Host.open(PermissionsSetup.class, Host.next(ts), null);
	}

	static List<String> texts(Activity a) {
		// Settles first, so pending work on the screen finishes before its texts are read.
		Host.settle();
		return Host.texts(a.getWindow().getDecorView());
	}

	/** The row of the list that shows the phone, scrolled into view. */
	static View row(PermissionsSetup ps, String phone) {
		ListView list = ps.findViewById(R.id.permissions_setup_listview);
		for (int i = 0; i < list.getCount(); i++) {
			if (phone.equals(((PermissionsPhoneData) list.getItemAtPosition(i)).getPhone())) {
				list.setSelection(i);
				Host.settle();
				// The list's children are only the laid-out rows, so the child index is the
				// position minus the first visible position.
				return list.getChildAt(i - list.getFirstVisiblePosition());
			}
		}
		// The failure message lists every text on the screen.
		throw new AssertionError("no row for " + phone + " in " + texts(ps));
	}

	static void add(PermissionsSetup ps, String phone, String note) {
		((EditText) ps.findViewById(R.id.permissions_setup_et)).setText(phone);
		((EditText) ps.findViewById(R.id.permissions_setup_et_noto)).setText(note);
		ps.findViewById(R.id.permissions_setup_btn_append).performClick();
		Host.settle();
	}

	static String dialogText(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	static List<String> licences(String phone) {
		List<String> l = new ArrayList<String>();
		for (DaviceWithMobileData d : GetData.GetDevicesWithMobile(phone)) {
			// Joins the device id with its licence, H5 and photo flags; D1001 with Y, N, N gives
			// "D1001YNN".
			l.add(d.getDaviceID() + d.getIsLicense() + d.getIsH5() + d.getIsPhoto());
		}
		return l;
	}

	@Test
	public void listsTheCompanysPhonesWithNoteAndStatus() {
		List<String> texts = texts(openSetup());
		int i = texts.indexOf("13800000002");
		// The row's index text comes right before the phone, followed by its note and status.
		assertEquals(List.of("2", "13800000002", "车间主管", "已确认"), texts.subList(i - 1, i + 3));
		assertEquals(List.of("13800000001", "管理员", "已确认"), texts.subList(texts.indexOf("13800000001"), texts.indexOf("13800000001") + 3));
	}

	@Test
	public void addsAPhoneAndTheInvitedUserSeesTheInvitation() {
		Host.startWebService();
		// Deletes the number first, so it is not already listed from an earlier test.
		GetData.DeleteMobile("13800000004");
		PermissionsSetup ps = openSetup();
		int rows = ps.<ListView>findViewById(R.id.permissions_setup_listview).getAdapter().getCount();
		// A ten-digit number is refused with a dialog and adds no row.
		add(ps, "1380000000", "新来的操作员");
		assertEquals("手机号码输入有误，请重新输入！", dialogText(R.id.mydialog_tv_msg));
		assertEquals(rows, ps.<ListView>findViewById(R.id.permissions_setup_listview).getAdapter().getCount());
		add(ps, "13800000004", "新来的操作员");
		assertEquals("该手机号已注册,确认消息已发送到用户手机,等待用户确认！", dialogText(R.id.mydialog_tv_msg));
		// The new row shows the phone, its note and "等待确认".
		assertEquals(List.of("13800000004", "新来的操作员", "等待确认"), Host.texts(row(ps, "13800000004")).subList(1, 4));
		// The invited user's next start: Main asks whether to join.
		login("13800000004", "0", "N");
		Host.open(Main.class, new Intent(), null);
		assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PermissionsDialog));
		assertEquals(COMPANY + "（13800000001）邀请您加入，是否同意？", dialogText(R.id.permisissondialog_tv_msg));
	}

	@Test
	public void deletesAPhoneAfterAskingButNotTheAdministrator() {
		Host.startWebService();
		// Added through GetData before the screen opens, so the list shows it.
		GetData.insertMobileData("13912340003", "C01", COMPANY, "13800000001", "临时工");
		PermissionsSetup ps = openSetup();
		row(ps, "13800000001").findViewById(R.id.permissions_setup_item_btn_del).performClick();
		assertEquals("不能删除管理员号码！", dialogText(R.id.mydialog_tv_msg));
		// Closes the refusal dialog, so the next dialog read is the delete question.
		ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_btn_close).performClick();
		row(ps, "13912340003").findViewById(R.id.permissions_setup_item_btn_del).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("确定需要删除此号码？(13912340003)", dialogText(R.id.mydialog_tv_msg));
		ask.findViewById(R.id.mydialog_btn_ok).performClick();
		assertTrue(Host.waitFor(() -> !texts(ps).contains("13912340003")));
		assertTrue(texts(ps).contains("13800000001"));
		assertFalse(GetData.GetMobileData("13800000001").stream().anyMatch(p -> "13912340003".equals(p.getPhone())));
	}

	@Test
	public void deletingRemovesTheConfirmedNumberEvenIfAnotherRowIsTapped() {
		Host.startWebService();
		GetData.insertMobileData("13912340007", "C01", COMPANY, "13800000001", "临时工");
		PermissionsSetup ps = openSetup();
		// Both rows are fetched before any click, so other stays a view from the list as it was
		// before the deletion.
		View deleted = row(ps, "13912340007"), other = row(ps, "13800000002");
		deleted.findViewById(R.id.permissions_setup_item_btn_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_btn_ok).performClick();
		// Back hides the progress dialog, and the user opens another number's licences.
		ShadowDialog.getLatestDialog().cancel();
		other.findViewById(R.id.permissions_setup_item_btn_license).performClick();
		// The confirmed number is still the one removed, and 13800000002 stays.
		assertTrue(Host.waitFor(() -> !texts(ps).contains("13912340007")));
		assertTrue(texts(ps).contains("13800000002"));
	}

	@Test
	public void savesThePhonesLicencesAsTicked() {
		Host.startWebService();
		GetData.insertMobileData("13912340004", "C01", COMPANY, "13800000001", "质检员");
		PermissionsSetup ps = openSetup();
		row(ps, "13912340004").findViewById(R.id.permissions_setup_item_btn_license).performClick();
		LicenseDeviceList ld = Host.open(LicenseDeviceList.class, Host.next(ps), null);
		List<String> texts = texts(ld);
		assertTrue(texts.toString(), texts.containsAll(List.of("13912340004", "编号：D1001\n型号：CK6140", "授权", "H5", "拍照")));
		GridView grid = ld.findViewById(R.id.licensedevicelist_gridview);
		// Ticks the licence box of the first two cells, each unticked before.
		for (int i = 0; i < 2; i++) {
			CheckBox licence = grid.getChildAt(i).findViewById(R.id.licesedevicelist_item_check_status);
			assertFalse(licence.isChecked());
			licence.performClick();
			Host.settle();
		}
		// The user looks at the last devices before submitting.
		grid.setSelection(6);
		Host.settle();
		ld.findViewById(R.id.licensedevicelist_btn_subit).performClick();
		assertTrue(Host.waitFor(() -> ld.isFinishing()));
		assertEquals("设备已提交成功!", ShadowToast.getTextOfLatestToast());
		// Only the licence flags of D1001 and D1002 turn Y and H5 and photo stay N, so ticks on
		// cells scrolled out of view are still submitted.
		assertEquals(List.of("D1001YNN", "D1002YNN", "D1003NNN", "D1004NNN", "D1005NNN", "D1006NNN", "D1007NNN"), licences("13912340004"));
		// Deletes the added phone at the end of the test.
		GetData.DeleteMobile("13912340004");
	}

	@Test
	public void submittingUnchangedKeepsTheLicences() {
		Host.startWebService();
		// The flags are read before the screen opens, so submitting it unchanged must leave them
		// equal.
		List<String> before = licences("13800000002");
		PermissionsSetup ps = openSetup();
		row(ps, "13800000002").findViewById(R.id.permissions_setup_item_btn_license).performClick();
		LicenseDeviceList ld = Host.open(LicenseDeviceList.class, Host.next(ps), null);
		Host.settle();
		ld.findViewById(R.id.licensedevicelist_btn_subit).performClick();
		assertTrue(Host.waitFor(() -> ld.isFinishing()));
		assertEquals("设备已提交成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(before, licences("13800000002"));
	}

	@Test
	public void addingWhenTheCompanyHadNoPhonesListsTheRow() {
		login("13800000001", "C01", "Y");
		// As TianShiMain starts it when GetMobileData answered "E" or "F".
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionsSetup.class);
		// A null mobile data extra gives an empty list, so the phone added becomes row "1".
		intent.putExtra("extras_mobiledata", (java.io.Serializable) null);
		PermissionsSetup ps = Host.open(PermissionsSetup.class, intent, null);
		add(ps, "13912340006", "外协");
		assertEquals(List.of("1", "13912340006", "外协", "等待确认"), Host.texts(row(ps, "13912340006")).subList(0, 4));
		// Deletes the added phone at the end of the test.
		GetData.DeleteMobile("13912340006");
	}
}
