package com.sydavio.newtianshi.tianshi.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.util.LruCache;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import com.sydavio.newtianshi.Main;
import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.barcode.BarCodeMain;
import com.sydavio.newtianshi.camera.CameraMain;
import com.sydavio.newtianshi.cusData.UserInfo;
import com.sydavio.newtianshi.customData.EquipmentData;
import com.sydavio.newtianshi.customData.PermissionsPhoneData;
import com.sydavio.newtianshi.home.Main_homeGroupTab;
import com.sydavio.newtianshi.loadimage.ImageLoader;
import com.sydavio.newtianshi.host.Host;
import com.sydavio.newtianshi.pub.MyApplication;
import com.sydavio.newtianshi.tianshi.DemoEequipment;
import com.sydavio.newtianshi.tianshi.DemoEuipment_GridView;
import com.sydavio.newtianshi.tianshi.EquipmentDetails;
import com.sydavio.newtianshi.tianshi.MyEquipment;
import com.sydavio.newtianshi.tianshi.MyEquipment_GridView;
import com.sydavio.newtianshi.tianshi.MyWeb;
import com.sydavio.newtianshi.tianshi.PermissionsSetup;
import com.sydavio.newtianshi.tianshi.TianShiMain;
import com.sydavio.newtianshi.tianshi.camera.MonitorActivity;
import com.sydavio.newtianshi.ws.GetData;

import standin.WebServiceStandIn;

/** Main's devices tab against the web service's stand-in (company C01 has seven devices, pages of six). */
@RunWith(RobolectricTestRunner.class)
public class DevicesTabTest {

	/**
	 * seed() with no rows runs before each test, so rows seeded by one test do not carry over into
	 * the next.
	 */
	@Before
	public void standIn() {
		WebServiceStandIn.seed();
	}

	/** What the Me tab's login keeps for the phone (the keys the devices tab reads). */
	static void login(String phone, String password) {
		UserInfo u = GetData.GetDataSet(phone, password);
		prefs().edit().putString("isLogin", u.getIsSuccess()).putString("phone", u.getUserId()).putString("Permission", u.getIsManager())
				.putString("serviceimage_f", u.getServiceImage()).putString("serviceimage_t", u.getServiceImageSelect())
				.putString("CompanyShortName", u.getCompanyShortName()).putString("Administrators", u.getAdministrators())
				.putBoolean("device_switch", false).commit();
	}

	static SharedPreferences prefs() {
		// Mode 0 is Context.MODE_PRIVATE.
		return RuntimeEnvironment.getApplication().getSharedPreferences("userinfonew", 0);
	}

	/** Main, its home tab (which loads the demo devices and the count), then its devices tab once the device list is in. */
	static TianShiMain devicesTab() {
		Main main = Host.open(Main.class, new Intent(), null);
		TabHost tabs = main.getTabHost();
		// Waits until Main has added its tabs, found as a spec with the empty tag.
		assertTrue(Host.waitFor(() -> shadowOf(tabs).getSpecByTag("") != null));
		Host.open(Main_homeGroupTab.class, shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent(), main);
		assertTrue(Host.waitFor(() -> ((MyApplication) main.getApplication()).getEnablecount() != null));
		// btn_02 is read through Main's static field; the click makes the devices tab current, and
		// that tab's intent is opened next.
		Main.btn_02.performClick();
		TianShiMain ts = Host.open(TianShiMain.class, shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent(), main);
		// TianShiMain builds its own tabs after opening, so the helper waits for them in the same
		// way.
		assertTrue(Host.waitFor(() -> shadowOf(ts.getTabHost()).getSpecByTag("") != null));
		return ts;
	}

	/** The screen of the devices tab's current tab. */
	static <T extends Activity> T current(TianShiMain ts, Class<T> screen) {
		Intent intent = shadowOf(shadowOf(ts.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		// Checks that the tab's intent names the expected class before opening it, so a wrong tab
		// fails here with both class names.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Host.open(screen, intent, ts);
	}

	static List<String> numbers(List<EquipmentData> data) {
		List<String> l = new ArrayList<>();
		for (EquipmentData d : data)
			l.add(d.getNumber());
		return l;
	}

	/** A finger drawn down (dy > 0) or up over the view. */
	static void drag(View v, float dy) {
		// Every event uses the same timestamp. The finger goes down at (100, 200) and moves in ten
		// equal steps to 200 + dy, so dy = -600 ends at y = -400, an upward drag.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
		for (int i = 1; i <= 10; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 200 + dy * i / 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 200 + dy, 0));
	}

	static String dialogText() {
		return Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
	}

	@Test
	public void adminSeesTheCompanysDevicesAndTheCountAndOpensPhoneSetup() {
		login("13800000001", "admin123");
		TianShiMain ts = devicesTab();
		assertEquals(0, ts.getTabHost().getCurrentTab());
		// Only the first page, six of the company's seven devices, is in the application's list.
		assertEquals(List.of("D1001", "D1002", "D1003", "D1004", "D1005", "D1006"), numbers(((MyApplication) ts.getApplication()).getMyData()));
		List<String> texts = Host.texts(ts.getWindow().getDecorView());
		// The texts after the first one are compared as a single joined string.
		assertEquals("0, 0, 0, 0, 1, 3, 权限设置, 华东精密, 演示设备", String.join(", ", texts.subList(1, texts.size())));
		ts.findViewById(R.id.tianshi_btn_setup).performClick();
		// The setup button starts PermissionsSetup with the company's phones as an extra, the
		// administrator's phone first.
		Intent setup = Host.next(ts);
		assertEquals(PermissionsSetup.class.getName(), setup.getComponent().getClassName());
		List<PermissionsPhoneData> phones = (List<PermissionsPhoneData>) setup.getSerializableExtra(TianShiMain.EXTRAS_KEY_MOBILEDATA);
		assertEquals("13800000001", phones.get(0).getPhone());
	}

	@Test
	public void aUserSeesHisLicensedDevicesAndTheDemoTabOnlyWithTheSwitchOn() {
		login("13800000002", "user123");
		TianShiMain ts = devicesTab();
		// User 13800000002 is licensed for D1001, D1002 and D1004 only, and has no setup button.
		assertEquals(List.of("D1001", "D1002", "D1004"), numbers(((MyApplication) ts.getApplication()).getMyData()));
		assertEquals(View.GONE, ts.findViewById(R.id.tianshi_btn_setup).getVisibility());
		ts.findViewById(R.id.tianshi_btn_demo).performClick();
		// With device_switch off, the demo button shows a dialog asking for the switch, and the
		// tab stays at 0.
		assertTrue(dialogText().contains("请在设置中打开服务设备开关"));
		assertEquals(0, ts.getTabHost().getCurrentTab());
	}

	@Test
	public void myDevicesPageBothWaysAndSearch() {
		login("13800000001", "admin123");
		MyEquipment me = current(devicesTab(), MyEquipment.class);
		AbsListView list = me.findViewById(R.id.DemoEequipment_list);
		View pull = me.findViewById(R.id.DemoEequipment_sRrefresh);
		// Row 5 is the last of page one; settle lets the list lay out there before the upward drag
		// asks for the next page.
		list.setSelection(5);
		Host.settle();
		drag(pull, -600);
		// Page two holds only D1007, the seventh device.
		assertTrue(Host.waitFor(() -> list.getCount() == 1));
		assertEquals("D1007", ((EquipmentData) list.getItemAtPosition(0)).getNumber());
		// A second upward drag finds no further page: the bottom notice shows and D1007 stays.
		drag(pull, -600);
		assertTrue(Host.waitFor(() -> Host.texts(pull).contains("已到底部")));
		assertEquals("D1007", ((EquipmentData) list.getItemAtPosition(0)).getNumber());
		// A downward drag loads page one again.
		drag(pull, 600);
		assertTrue(Host.waitFor(() -> list.getCount() == 6));

		EditText keyword = me.findViewById(R.id.DemoEequipment_et_scan);
		// The keyword matches two devices; the clean button then empties the field.
		keyword.setText("车床");
		me.findViewById(R.id.DemoEequipment_scan_iv).performClick();
		assertTrue(Host.waitFor(() -> list.getCount() == 2));
		me.findViewById(R.id.DemoEequipment_scan_iv_clean).performClick();
		assertEquals("", keyword.getText().toString());
	}

	@Test
	public void aTappedRowRunsTheDetailsChainAndOpensTheDetails() {
		login("13800000001", "admin123");
		MyEquipment me = current(devicesTab(), MyEquipment.class);
		AbsListView list = me.findViewById(R.id.DemoEequipment_list);
		// Position 1 is D1002, the second row of page one.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertDetails(Host.next(me), "D1002");
	}

	/** EquipmentDetails gets the device and all that the chain fetched, in the forms it reads them. */
	static void assertDetails(Intent details, String device) {
		assertEquals(EquipmentDetails.class.getName(), details.getComponent().getClassName());
		Bundle b = details.getExtras();
		assertEquals(device, ((EquipmentData) b.getSerializable("extras_equipment_data")).getNumber());
		assertTrue(b.getSerializable("extras_device_linechart_data") instanceof List);
		assertNotNull(b.getSerializable("extras_device_report_data"));
		assertTrue(b.getStringArray("extras_device_details_data")[0].contains(device));
		assertEquals("远程监控", b.getStringArray("extras_getdeviceservicedata")[0]);
	}

	@Test
	public void theH5IconOpensTheDevicesPageAndClearsItsNewMessages() {
		login("13800000001", "admin123");
		MyEquipment me = current(devicesTab(), MyEquipment.class);
		AbsListView list = me.findViewById(R.id.DemoEequipment_list);
		// Row 0 is D1001; its link icon opens MyWeb.
		list.getChildAt(0).findViewById(R.id.demoequipment_item_iv_link).performClick();
		Intent web = Host.next(me);
		assertEquals(MyWeb.class.getName(), web.getComponent().getClassName());
		// The url carries the page name, the user's phone, company C01 and the device number as
		// query parameters.
		assertEquals("http://webservice.example/files/h5.html?page=device&UserId=13800000001&custid=C01&modelno=D1001", web.getStringExtra("detaile_url"));
		// Opening the link sets D1001's new message count to "0" in the application's list.
		assertEquals("0", ((MyApplication) me.getApplication()).getMyData().get(0).getNewMessageCount());
	}

	@Test
	public void demoDevicesSearchAndTheCameraAsksOnMobileDataThenShowsTheDevice() {
		// With no login, the devices tab's current screen is the demo list.
		DemoEequipment demo = current(devicesTab(), DemoEequipment.class);
		AbsListView list = demo.findViewById(R.id.DemoEequipment_list);
		assertEquals("[在线, 编号：, S0001, 演示车床, CK6150, 时视演示中心]", Host.texts(list.getChildAt(0)).toString());
		((EditText) demo.findViewById(R.id.DemoEequipment_et_scan)).setText("注塑");
		demo.findViewById(R.id.DemoEequipment_scan_iv).performClick();
		// Waits for both the adapter count and the laid-out children, so the row views match the
		// search result.
		assertTrue(Host.waitFor(() -> list.getCount() == 1 && list.getChildCount() == 1));
		assertEquals("S0003", ((EquipmentData) list.getItemAtPosition(0)).getNumber());

		demo.findViewById(R.id.DemoEequipment_scan_iv_clean).performClick();
		// Searching with the field cleared brings back all three demo devices.
		demo.findViewById(R.id.DemoEequipment_scan_iv).performClick();
		assertTrue(Host.waitFor(() -> list.getCount() == 3 && list.getChildCount() == 3));
		list.getChildAt(0).findViewById(R.id.demoequipment_item_iv_linkphone).performClick();
		// The camera icon first warns that mobile data will be used.
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(Host.texts(ask.getWindow().getDecorView()).toString().contains("将使用无线流量"));
		// Accepting the warning starts MonitorActivity with camera CAM0001.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent camera = Host.next(demo);
		assertEquals("CAM0001", camera.getStringExtra(MonitorActivity.CAMERA_ID));
		MonitorActivity monitor = Host.open(MonitorActivity.class, camera, null);
		assertTrue(Host.waitFor(() -> "设备不在线".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("设备编号：S0001      设备名称：演示车床      ",
				((TextView) monitor.findViewById(R.id.monitoractivity_tv_details_tit)).getText().toString());
		assertTrue(Host.texts(monitor.findViewById(R.id.monitoractivity_funVideoView)).contains("无视频"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aGridAfterAnEmptySearchOpensTheTappedDevicesDetailsWithTheReport() {
		login("13800000001", "admin123");
		// device_pageswitch true makes the devices tab use the grid style.
		prefs().edit().putBoolean("device_pageswitch", true).commit();
		TianShiMain ts = devicesTab();
		// pictures seen before come from the cache at once, the first cell's arrives late
		LruCache<String, Bitmap> pictures = ((MyApplication) ts.getApplication()).getmMemoryCache();
		// Loads the pictures of devices 2 to 6 into the application's LruCache through ImageLoader
		// with a no-op callback, then waits until all five are cached.
		for (int i = 2; i <= 6; i++)
			new ImageLoader(pictures).downloadImageFromHttp("http://webservice.example/files/d100" + i + ".png", (image, key) -> {});
		assertTrue(Host.waitFor(() -> IntStream.rangeClosed(2, 6).allMatch(i -> pictures.get("http://webservice.example/files/d100" + i + ".png") != null)));
		Host.settle();
		MyEquipment_GridView grid = current(ts, MyEquipment_GridView.class);
		AbsListView cells = grid.findViewById(R.id.myequipment_gridview_gridview);
		// D1001's picture is fetched only when the grid opens, so the test waits for it, then lets
		// the grid redraw.
		assertTrue(Host.waitFor(() -> pictures.get("http://webservice.example/files/d1001.png") != null));
		Host.settle();
		for (int i = 0; i < cells.getChildCount(); i++) {
			ImageView picture = cells.getChildAt(i).findViewById(R.id.demoequipment_gridview_item_image);
			// Each visible cell's bitmap must have the same pixels as the cached picture at its
			// device's picUrl.
			assertTrue(pictures.get(((EquipmentData) cells.getItemAtPosition(i)).getPicUrl()).sameAs(((BitmapDrawable) picture.getDrawable()).getBitmap()));
		}
		((EditText) grid.findViewById(R.id.myequipment_gridview_et_scan)).setText("没有这台设备");
		grid.findViewById(R.id.myequipment_gridview_scan_iv).performClick();
		Host.settle();
		// A search with no match leaves the six cells as they were.
		assertEquals(6, cells.getCount());
		// Cell 2 is D1003, and tapping it runs the details chain.
		cells.performItemClick(cells.getChildAt(2), 2, 2);
		assertDetails(Host.next(grid), "D1003");
	}

	@Test
	public void theWebPageShowsItsTitleAndHandsCodesPhotosAndPdfsOn() {
		DemoEequipment demo = current(devicesTab(), DemoEequipment.class);
		AbsListView list = demo.findViewById(R.id.DemoEequipment_list);
		list.getChildAt(0).findViewById(R.id.demoequipment_item_iv_link).performClick();
		MyWeb web = Host.open(MyWeb.class, Host.next(demo), null);
		WebView page = web.findViewById(R.id.myweb_webView1);
		ShadowWebView shadow = shadowOf(page);
		// With no login, UserId is empty and the demo company is C00.
		assertEquals("http://webservice.example/files/h5.html?page=device&UserId=&custid=C00&modelno=S0001", shadow.getLastLoadedUrl());
		// onPageFinished is called by hand; the title text must then equal the web view's title.
		shadow.getWebViewClient().onPageFinished(page, shadow.getLastLoadedUrl());
		assertEquals(page.getTitle(), ((TextView) web.findViewById(R.id.myweb_title_tv)).getText().toString());

		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(page, "qrcode://2"));
		Intent scan = Host.next(web);
		BarCodeMain reader = Host.open(BarCodeMain.class, scan, null);
		((EditText) reader.findViewById(R.id.barcodemain_et_barcode)).setText("M-7'01");
		reader.findViewById(R.id.barcodemain_btn_ins_ok).performClick();
		shadowOf(web).receiveResult(scan, shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());
		assertEquals("javascript:qrcode('M-7\\'01','2')", shadow.getLastLoadedUrl());

		shadow.getWebViewClient().shouldOverrideUrlLoading(page, "image://webservice.example/upload/photo.ashx?cb=photoDone");
		Intent camera = Host.next(web);
		assertEquals(CameraMain.class.getName(), camera.getComponent().getClassName());
		assertEquals("S0001", camera.getStringExtra("web_deviceid"));
		shadowOf(web).receiveResult(camera, 150, new Intent().putExtra("photores", "1_photo.jpg"));
		assertEquals("javascript:window['photoDone']('1_photo.jpg')", shadow.getLastLoadedUrl());

		// A pdf link is opened as an ACTION_VIEW intent for the same url.
		shadow.getWebViewClient().shouldOverrideUrlLoading(page, "http://webservice.example/files/manual.pdf");
		Intent pdf = Host.next(web);
		assertEquals(Intent.ACTION_VIEW, pdf.getAction());
		assertEquals("http://webservice.example/files/manual.pdf", pdf.getDataString());
		// The back button finishes MyWeb.
		web.findViewById(R.id.myweb_btn_last).performClick();
		assertTrue(web.isFinishing());
	}

	/** From page 2, a word typed (not searched) and a pull down find the page before empty; the list stays on page 2, and a pull down without the word shows page 1. */
	static void pullDownToAnEmptyPageAndBack(Activity screen) {
		AbsListView list = screen.findViewById(R.id.DemoEequipment_list);
		View pull = screen.findViewById(R.id.DemoEequipment_sRrefresh);
		EditText keyword = screen.findViewById(R.id.DemoEequipment_et_scan);
		list.setSelection(5);
		Host.settle();
		drag(pull, -600);
		assertTrue(Host.waitFor(() -> list.getCount() == 1));
		// The word is only typed, not searched, yet the downward drag uses it, so page one comes
		// back empty and the top notice shows.
		keyword.setText("没有这台设备");
		drag(pull, 600);
		assertTrue(Host.waitFor(() -> Host.texts(pull).contains("已到顶部")));
		keyword.setText("");
		drag(pull, 600);
		assertTrue(Host.waitFor(() -> list.getCount() == 6));
	}

	@Test
	public void demoDevicesPulledDownToAnEmptyPageStayOnTheirPage() {
		WebServiceStandIn.seed(IntStream.rangeClosed(4, 7)
				.mapToObj(i -> "demo|S000" + i + "|C00|演示设备" + i + "|CK6150|01|http://webservice.example/files/s0001.png|N|N|N|无|8|10|75|1|演示设备").toArray(String[]::new));
		pullDownToAnEmptyPageAndBack(current(devicesTab(), DemoEequipment.class));
	}

	@Test
	public void aUsersDevicesPulledDownToAnEmptyPageStayOnTheirPage() {
		// Four more licences give user 13800000002 seven devices, so the list has a second page of
		// one.
		WebServiceStandIn.seed("licence|13800000002|D1003|N|N", "licence|13800000002|D1005|N|N", "licence|13800000002|D1006|N|N", "licence|13800000002|D1007|N|N");
		login("13800000002", "user123");
		pullDownToAnEmptyPageAndBack(current(devicesTab(), MyEquipment.class));
	}

	@Test
	public void anAdminsDevicesPulledDownToAnEmptyPageStayOnTheirPage() {
		login("13800000001", "admin123");
		// The administrator already sees the company's seven devices.
		pullDownToAnEmptyPageAndBack(current(devicesTab(), MyEquipment.class));
	}

	/** Back from logging out (result 201) after the grid style was chosen: the tabs are built afresh, not added after the old ones. */
	@Test
	public void aReturnFromLogoutBuildsTheTabsAfresh() {
		login("13800000001", "admin123");
		TianShiMain ts = devicesTab();
		// Clears isLogin and picks the grid style, the state the result 201 is checked against.
		prefs().edit().putString("isLogin", "").putBoolean("device_pageswitch", true).commit();
		// onActivityResult is protected, so it is called by reflection with result code 201 and no
		// data.
		ReflectionHelpers.callInstanceMethod(ts, "onActivityResult", ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 201),
				ClassParameter.from(Intent.class, null));
		// The current tab must then be the demo grid.
		assertTrue(Host.waitFor(() -> DemoEuipment_GridView.class.getName()
				.equals(shadowOf(shadowOf(ts.getTabHost()).getCurrentTabSpec()).getContentAsIntent().getComponent().getClassName())));
	}
}
