/*
 * Robolectric tests of the older home screens: Main_Home's overlay and buttons, Home_Service's
 * picture carousel, the counters and devices-tab links of Main_home2_2 and Main_Home_2_21, and
 * HomeDemoEequipment's rows. Most screens are opened directly with Host.open. The two that switch
 * Main's tab first call mainWithHomeTab, which opens Main and its home group and waits until the
 * enabled count is stored in MyApplication. The counter is checked by zero-padding that count and
 * joining the digit texts the screen shows. The small helpers find views by the text they show.
 */
package com.sydavio.newtianshi.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.sydavio.newtianshi.Main;
import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.customData.EquipmentData;
import com.sydavio.newtianshi.home.Home_Service;
import com.sydavio.newtianshi.home.Home_Store;
import com.sydavio.newtianshi.home.Main_Home;
import com.sydavio.newtianshi.home.Main_Home_2_21;
import com.sydavio.newtianshi.home.Main_home2_2;
import com.sydavio.newtianshi.home.Main_homeGroupTab;
import com.sydavio.newtianshi.host.Host;
import com.sydavio.newtianshi.pub.MyApplication;
import com.sydavio.newtianshi.tianshi.EquipmentDetails;
import com.sydavio.newtianshi.tianshi.MyWeb;
import com.sydavio.newtianshi.tianshi.camera.MonitorActivity;
import com.sydavio.newtianshi.tianshi.home.HomeDemoEequipment;
import com.sydavio.newtianshi.tianshi.widget.NewWebView;
import com.sydavio.newtianshi.ws.GetData;

@RunWith(RobolectricTestRunner.class)
public class OlderHomeTest {

	/** Main_Home: 服务 opens the service page, 商城 the store page, the overlay's 查看 opens Main. */
	@Test
	public void oldHomeOpensServiceStoreAndMain() {
		Main_Home home = Host.open(Main_Home.class, new Intent(), null);
		View overlay = home.findViewById(R.id.mainhome_text_layout);
		// The overlay's text only shows once its data has arrived, so the clicks wait for it.
		assertTrue(Host.waitFor(() -> Host.texts(overlay).contains("查看")));
		home.findViewById(R.id.mainhome_btn_service).performClick();
		assertEquals(Home_Service.class.getName(), Host.next(home).getComponent().getClassName());
		home.findViewById(R.id.mainhome_btn_store).performClick();
		Intent store = Host.next(home);
		// The store intent is opened to check that its window shows the store title.
		assertTrue(Host.texts(Host.open(Home_Store.class, store, null).getWindow().getDecorView()).contains("商城"));
		// The overlay's 查看 is clicked through the view that shows that text.
		click(overlay, "查看");
		assertEquals(Main.class.getName(), Host.next(home).getComponent().getClassName());
	}

	/** Main_Home: each value of the overlay stands level with its label. */
	@Test
	public void oldHomeValuesStandLevelWithTheirLabels() {
		Main_Home home = Host.open(Main_Home.class, new Intent(), null);
		View overlay = home.findViewById(R.id.mainhome_text_layout);
		// Waiting for the last value makes sure every row is filled before the positions are read.
		assertTrue(Host.waitFor(() -> Host.texts(overlay).contains("182件")));
		// getTop is measured from each view's own parent, so equal tops mean level rows only when
		// label and value share a parent or their parents start level; the label serves as the
		// failure message.
		for (String[] row : new String[][] { { "开机时间", "04:00-18:00" }, { "工作时间", "07:45-16:50" }, { "报警时间", "12:15-12:19" }, { "累计生产", "182件" } })
			assertEquals(row[0], find(overlay, row[0]).getTop(), find(overlay, row[1]).getTop());
	}

	/** Home_Service: eight pictures turn every 2.5 s with their dot lit; a tap says which picture. */
	@Test
	public void serviceCarouselTurnsAndSaysWhichPicture() {
		Home_Service service = Host.open(Home_Service.class, new Intent(), null);
		ViewPager pager = (ViewPager) service.findViewById(R.id.home_service_viewpager);
		LinearLayout dots = (LinearLayout) service.findViewById(R.id.home_service_pagestatus_layout);
		// One dot for each of the eight pictures.
		assertEquals(8, dots.getChildCount());
		// 2.6 s passes one 2.5 s turn and stops short of the second at 5 s, so the pager moves
		// from picture 0 to 1.
		Host.pass(Duration.ofMillis(2600));
		assertEquals(1, pager.getCurrentItem());
		// Drawables are compared by constant state, because each getDrawable call returns a new
		// instance.
		assertSame(service.getResources().getDrawable(R.drawable.presence_online).getConstantState(),
				((ImageView) dots.getChildAt(1)).getDrawable().getConstantState());
		// The page whose view id is 1 is the picture now shown; the toast names that number.
		pager.findViewById(1).performClick();
		assertEquals("你点击了图片：1", ShadowToast.getTextOfLatestToast());
	}

	/** Main_home2_2: the count Main_Home2 fetched, the demo devices, and opening the pane shows the devices tab. */
	@Test
	public void home2_2ShowsTheRealCountAndItsPaneOpensTheDevicesTab() {
		Main main = mainWithHomeTab();
		MyApplication app = (MyApplication) main.getApplication();
		Main_home2_2 home = Host.open(Main_home2_2.class, new Intent(), null);
		// The counter shows the enabled count padded to six digits; 42 would be expected as
		// 000042.
		assertEquals(counter(app), digits(home.findViewById(R.id.main_home2_2_number_layout)));
		assertEquals(app.getDemoData().size(), ((ListView) home.findViewById(R.id.main_home2_2_listdemo)).getAdapter().getCount());
		SlidingPaneLayout pane = (SlidingPaneLayout) home.findViewById(R.id.main_home2_2_slidingpanelayout);
		pane.openPane();
		// computeScroll on each poll moves the pane's slide on, so it can finish opening and
		// switch Main to tab 1.
		assertTrue(Host.waitFor(() -> {
			pane.computeScroll();
			return main.getTabHost().getCurrentTab() == 1;
		}));
		// group is a static field holding the home group, whose manager must now hold the
		// TianShiMain screen.
		assertNotNull(Main_homeGroupTab.group.getLocalActivityManager().getActivity("TianShiMain"));
	}

	/** Main_Home_2_21: the same count and devices; scrolling its page to the end shows the devices tab. */
	@Test
	public void home2_21ShowsTheRealCountAndItsPageEndOpensTheDevicesTab() {
		Main main = mainWithHomeTab();
		MyApplication app = (MyApplication) main.getApplication();
		Main_Home_2_21 home = Host.open(Main_Home_2_21.class, new Intent(), null);
		assertEquals(counter(app), digits(home.findViewById(R.id.main_home2_21_number_layout)));
		assertEquals(app.getDemoData().size(), ((ListView) home.findViewById(R.id.main_home2_21_listdemo)).getAdapter().getCount());
		((NewWebView) home.findViewById(R.id.main_home2_21_webview)).scrollTo(0, 40);
		assertEquals(1, main.getTabHost().getCurrentTab());
	}

	/** HomeDemoEequipment: a demo row's page, its camera (after the mobile-data question), and its details. */
	@Test
	public void homeDemoRowsOpenPageCameraAndDetails() {
		Host.startWebService();
		// The demo devices come straight from the service and are handed to the screen as an
		// extra.
		ArrayList<EquipmentData> demo = new ArrayList<>(GetData.GetDevicesDemoDataNew(1, ""));
		HomeDemoEequipment screen = Host.open(HomeDemoEequipment.class,
				new Intent().putExtra("extras_demoequipment", demo), null);
		ListView list = (ListView) screen.findViewById(R.id.MyEequipment_list);
		// Rows exist only after layout, so the test waits until the list has one child for each
		// device.
		assertTrue(Host.waitFor(() -> list.getChildCount() == demo.size()));
		View row = list.getChildAt(0);
		EquipmentData first = demo.get(0);

		row.findViewById(R.id.demoequipment_item_iv_link).performClick();
		Intent web = Host.next(screen);
		assertEquals(MyWeb.class.getName(), web.getComponent().getClassName());
		// The expected URL is the device link followed by an empty UserId, the customer id and the
		// model number.
		assertEquals(first.getLink() + "&UserId=&custid=" + first.getCusID() + "&modelno=" + first.getNumber(),
				web.getStringExtra("detaile_url"));

		row.findViewById(R.id.demoequipment_item_iv_linkphone).performClick();
		// The phone icon first asks about mobile data; only the positive button goes on to
		// MonitorActivity with the camera id.
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent camera = Host.next(screen);
		assertEquals(MonitorActivity.class.getName(), camera.getComponent().getClassName());
		assertEquals(first.getCameraID(), camera.getStringExtra("cameraID"));

		// Tapping the row starts EquipmentDetails with the device, its report data and its service
		// data.
		list.performItemClick(row, 0, 0);
		Intent details = Host.next(screen);
		assertEquals(EquipmentDetails.class.getName(), details.getComponent().getClassName());
		assertEquals(first.getNumber(), ((EquipmentData) details.getSerializableExtra("extras_equipment_data")).getNumber());
		assertNotNull(details.getSerializableExtra("extras_device_report_data"));
		assertNotNull(details.getStringArrayExtra("extras_getdeviceservicedata"));
	}

	/** HomeDemoEequipment: a second row tapped before the first row's details are in; the first row's details open, once. */
	@Test
	public void homeDemoOpensTheFirstTappedRowOnce() {
		Host.startWebService();
		ArrayList<EquipmentData> demo = new ArrayList<>(GetData.GetDevicesDemoDataNew(1, ""));
		HomeDemoEequipment screen = Host.open(HomeDemoEequipment.class,
				new Intent().putExtra("extras_demoequipment", demo), null);
		ListView list = (ListView) screen.findViewById(R.id.MyEequipment_list);
		assertTrue(Host.waitFor(() -> list.getChildCount() == demo.size()));
		// Both taps come before the first row's details have arrived; the first tap wins.
		list.performItemClick(list.getChildAt(0), 0, 0);
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent details = Host.next(screen);
		assertEquals(demo.get(0).getNumber(), ((EquipmentData) details.getSerializableExtra("extras_equipment_data")).getNumber());
		// The details data must belong to the first device, as its number shows.
		assertTrue(details.getStringArrayExtra("extras_device_details_data")[0].contains(demo.get(0).getNumber()));
		// Settling the app's background work and main loop leaves no second start, so the first
		// row opens once and the second tap opens nothing.
		Host.settle();
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	/** Main with its home tab: Main_Home2 leaves the demo devices and the enabled count in MyApplication. */
	private static Main mainWithHomeTab() {
		Host.startWebService();
		Main main = Host.open(Main.class, new Intent(), null);
		TabHost tabs = main.getTabHost();
		// Waits until Main has added its tab spec; the home tab is the current one at start.
		assertTrue(Host.waitFor(() -> shadowOf(tabs).getSpecByTag("") != null));
		Host.open(Main_homeGroupTab.class, shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent(), main);
		MyApplication app = (MyApplication) main.getApplication();
		// The enabled count is null until the home screen has stored it in MyApplication.
		assertTrue(Host.waitFor(() -> app.getEnablecount() != null));
		return main;
	}

	private static String counter(MyApplication app) {
		// A count that is not a number throws NumberFormatException; 7 becomes 000007.
		return String.format("%06d", Integer.parseInt(app.getEnablecount()));
	}

	private static String digits(View numberLayout) {
		List<String> texts = Host.texts(numberLayout);
		// The first shown text is dropped and the rest are joined; texts 0, 4 and 2 after it give
		// 042.
		return String.join("", texts.subList(1, texts.size()));
	}

	private static void click(View root, String text) {
		find(root, text).performClick();
	}

	private static View find(View root, String text) {
		ArrayList<View> found = new ArrayList<>();
		// Collects the views whose shown text contains the given text, ignoring case.
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Takes the first match; no match throws IndexOutOfBoundsException.
		return found.get(0);
	}
}
