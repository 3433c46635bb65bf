package com.sydavio.newtianshi.tianshi.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.Serializable;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.customData.EquipmentData;
import com.sydavio.newtianshi.host.Host;
import com.sydavio.newtianshi.pub.MyApplication;
import com.sydavio.newtianshi.tianshi.EquipmentDetails;
import com.sydavio.newtianshi.tianshi.EquipmentDetails_page1;
import com.sydavio.newtianshi.tianshi.EquipmentDetails_page2;
import com.sydavio.newtianshi.tianshi.EquipmentDetails_page3;
import com.sydavio.newtianshi.tianshi.view.CalendarActivity;
import com.sydavio.newtianshi.ws.GetData;

import standin.WebServiceStandIn;

/** A device's details (admin 13800000001 of C01) against the web service's stand-in: the three pages, their charts and the calendar. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentDetailsTest {
	/**
	 * Formats dates as four-digit year, month and day joined by dots, the form in which page 3's
	 * week and month titles are compared.
	 */
	private static final DateTimeFormatter TITLE = DateTimeFormatter.ofPattern("yyyy.MM.dd");

	@BeforeClass
	public static void standIn() {
		Host.startWebService();
	}

	/** The details of a device as the device list opens them (MyEquipment, cases 117-104). */
	private static EquipmentDetails open(String device) {
		EquipmentData ed = null;
		// Keeps the last status row whose number equals device; with no match ed stays null and
		// the getCusID call below throws a NullPointerException.
		for (EquipmentData d : GetData.GetDevicesStatusNew("13800000001", device, 1)) {
			ed = device.equals(d.getNumber()) ? d : ed;
		}
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// The device and company are set on the application as well as in the extras, before
		// EquipmentDetails is created.
		app.setDeviceID(device);
		app.setCusID(ed.getCusID());
		// Each period fetch asks for the week ("周") that holds today's date in ISO form.
		String today = LocalDate.now().toString();
		Bundle b = new Bundle();
		b.putSerializable("extras_equipment_data", ed);
		// The cast lets the chart data go through putSerializable. These keys are the ones
		// assertDetails in DevicesTabTest checks on the intent the device list sends.
		b.putSerializable("extras_device_linechart_data", (Serializable) GetData.GetLineChartData("周", today, device, ed.getCusID()));
		b.putSerializable("extras_device_report_data", GetData.GetReport("周", today, device, ed.getCusID()));
		b.putStringArray("extras_device_details_data", GetData.GetDevicesDetails(device, ed.getCusID()));
		b.putStringArray("extras_getdeviceservicedata", GetData.GetDeviceServiceData(device, ed.getCusID()));
		return Host.open(EquipmentDetails.class, new Intent(app, EquipmentDetails.class).putExtras(b), null);
	}

	/** Taps the page's button and builds the page from the intent its tab holds, inside the details. */
	private static <T extends Activity> T page(EquipmentDetails details, int button, Class<T> page) {
		// The click switches the details' TabHost, so its current tab spec then holds the intent
		// of the page just chosen.
		details.findViewById(button).performClick();
		Intent tab = shadowOf(shadowOf(details.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		return Host.open(page, tab, details);
	}

	/** Picks the day in the calendar the page started and hands the page the calendar's answer. */
	private static void pick(Activity page, LocalDate day) {
		// The page's last started intent is the calendar request. The same intent is passed to
		// receiveResult below, so the page gets the answer to its own request.
		Intent request = Host.next(page);
		CalendarActivity calendar = Host.open(CalendarActivity.class, request, null);
		// pastDay is 10 or 11 days back, so the day is in this month or the one before, and one
		// tap on the previous-month button is enough.
		if (!YearMonth.from(day).equals(YearMonth.now())) {
			calendar.findViewById(R.id.btn_prev_month).performClick();
		}
		// The grid starts on Sunday: Monday to Saturday give 1 to 6 and Sunday's 7 becomes 0. For
		// a month that starts on a Wednesday, day 10 is cell 3 + 10 - 1 = 12.
		int position = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
		((GridView) calendar.findViewById(R.id.gridview)).performItemClick(null, position, position);
		// Hands the calendar's result code and intent to the page as its activity result, as if
		// the calendar had finished and returned.
		shadowOf(page).receiveResult(request, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
	}

	/** A past working day (the stand-in keeps five weeks, none on Sundays). */
	private static LocalDate pastDay() {
		// Moves a Sunday back to Saturday, so the result is always 10 or 11 days ago.
		LocalDate day = LocalDate.now().minusDays(10);
		return day.getDayOfWeek() == DayOfWeek.SUNDAY ? day.minusDays(1) : day;
	}

	/**
	 * Casts the view to TextView, so an id of any other view type throws ClassCastException.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void buttonsSwitchThePagesAndShowWhichIsSelected() {
		EquipmentDetails details = open("D1001");
		details.findViewById(R.id.equipmemtdetails_btn_3).performClick();
		// The third button selects tab index 2, and the details' title becomes page 3's title.
		assertEquals(2, details.getTabHost().getCurrentTab());
		assertEquals(details.getString(R.string.tianshi_page3_title), text(details, R.id.equipmemtdetails_title_tv));
		// The selected button's text takes the tianshi_page colour and the others take line. The
		// selected layout's background is the table_t drawable, while an unselected one has a
		// plain line2 colour.
		int selected = details.getResources().getColor(R.color.tianshi_page), other = details.getResources().getColor(R.color.line);
		assertEquals(selected, ((Button) details.findViewById(R.id.equipmemtdetails_btn_3)).getCurrentTextColor());
		assertEquals(other, ((Button) details.findViewById(R.id.equipmemtdetails_btn_1)).getCurrentTextColor());
		assertEquals(R.drawable.table_t, shadowOf(details.findViewById(R.id.equipmemtdetails_btn_3_layout).getBackground()).getCreatedFromResId());
		assertEquals(details.getResources().getColor(R.color.line2),
				((ColorDrawable) details.findViewById(R.id.equipmemtdetails_btn_1_layout).getBackground()).getColor());
		// The back image button finishes the details.
		details.findViewById(R.id.equipmemtdetails_ibtn_last).performClick();
		assertTrue(details.isFinishing());
	}

	/**
	 * Native graphics give the ring bitmap real pixels to read, on a screen of 640 by 1000 dp.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w640dp-h1000dp")
	public void page1ShowsTheDeviceAndDrawsItsDay() {
		// a line that runs around the clock has a record at any time of any day
		WebServiceStandIn.seed("device|D1009|C01|连续生产线|LX300|01|http://webservice.example/files/d1001.png|N|N|N|无|0|24|85|24|三班连续生产");
		try {
			page1DrawsTheDayOf(page(open("D1009"), R.id.equipmemtdetails_btn_1, EquipmentDetails_page1.class));
		} finally {
			WebServiceStandIn.seed();
		}
	}

	/**
	 * Checks the page of a device that runs all day: online status, its service names and device
	 * name among the screen's texts, a boot span that starts at midnight, and one red tick per
	 * listed alarm.
	 */
	private static void page1DrawsTheDayOf(EquipmentDetails_page1 page) {
		assertEquals("当前在线", text(page, R.id.equipmedetails_page1_tv_status));
		List<String> shown = Host.texts(page.getWindow().getDecorView());
		assertTrue(shown.containsAll(List.of("远程监控", "故障报警推送", "  设备名称：连续生产线")));
		ImageView ring = (ImageView) page.findViewById(R.id.equipmedetails_page1_iv_left);
		// The ring's drawable may not be set when the page opens, so the test waits for it.
		// waitFor returns whether the condition came true, hence the assertTrue.
		assertTrue(Host.waitFor(() -> ring.getDrawable() != null));
		// While the ring is drawn, the H5 web view stays hidden; the D1004 test shows the reverse.
		assertEquals(View.GONE, page.findViewById(R.id.equipmedetails_page1_webView1).getVisibility());
		// The trailing space lets the date join straight onto a time, as in the page's "MM/dd
		// HH:mm" texts.
		String today = LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd "));
		String boot = text(page, R.id.equipmedetails_page1_tv_timestarandend);
		// The boot span must start at 00:00 today and end at some time today; boot is passed as
		// the failure message.
		assertTrue(boot, boot.matches(today + "00:00-" + today + "\\d\\d:\\d\\d"));
		// each alarm time listed is a red tick on the ring: 0.25 degree a minute from the top, clockwise
		Bitmap bitmap = ((BitmapDrawable) ring.getDrawable()).getBitmap();
		LinearLayout alarms = (LinearLayout) page.findViewById(R.id.equipmedetails_page1_fLayout_Alarmtime);
		for (int i = 0; i < alarms.getChildCount(); i++) {
			String alarm = ((TextView) alarms.getChildAt(i)).getText().toString();
			// "无报警" is the single row shown when there are no alarms, so it is skipped.
			if (!"无报警".equals(alarm)) {
				assertTrue(alarm, alarm.matches(today + "\\d\\d:\\d\\d"));
				// Characters 6-7 are the hour and 9-10 the minute of "MM/dd HH:mm"; an alarm at
				// 08:30 gives minute 8 × 60 + 30 = 510.
				int minute = Integer.parseInt(alarm.substring(6, 8)) * 60 + Integer.parseInt(alarm.substring(9, 11));
				// The angle starts at -90 degrees, straight up in screen coordinates where y grows
				// downward. The point sampled lies 0.353 of the bitmap width from the centre, 0.8
				// degree past the minute's place. Minute 510 gives -90 + 127.5 + 0.8 = 38.3
				// degrees.
				double angle = Math.toRadians(-90 + minute * 0.25 + 0.8), c = bitmap.getWidth() / 2.0, r = bitmap.getWidth() * 0.353;
				// The pixel at that point must be exactly the opaque colour 0xffff2e2e.
				assertEquals(alarm, 0xffff2e2e, bitmap.getPixel((int) (c + r * Math.cos(angle)), (int) (c + r * Math.sin(angle))));
			}
		}
	}

	@Test
	public void page1ShowsTheDevicesH5ChartPage() {
		// D1004's page 1 shows an H5 chart page instead of the ring.
		EquipmentDetails_page1 page = page(open("D1004"), R.id.equipmemtdetails_btn_1, EquipmentDetails_page1.class);
		WebView web = (WebView) page.findViewById(R.id.equipmedetails_page1_webView1);
		// The web view turns visible only after the page has decided to show it, so the test
		// waits; the drawing layout stays gone.
		assertTrue(Host.waitFor(() -> web.getVisibility() == View.VISIBLE));
		assertEquals("http://webservice.example/files/h5.html", shadowOf(web).getLastLoadedUrl());
		assertEquals(View.GONE, page.findViewById(R.id.equipmedetails_page1_draw_layout).getVisibility());
	}

	@Test
	public void page1OfADeviceWithNoRecordTodayShowsNoBootNorAlarm() {
		// D1003 has no record today and shows as offline.
		EquipmentDetails_page1 page = page(open("D1003"), R.id.equipmemtdetails_btn_1, EquipmentDetails_page1.class);
		assertEquals("当前离线", text(page, R.id.equipmedetails_page1_tv_status));
		ImageView ring = (ImageView) page.findViewById(R.id.equipmedetails_page1_iv_left);
		assertTrue(Host.waitFor(() -> ring.getDrawable() != null));
		// With no boot the duration text reads "没有开机", the alarm list holds only the placeholder,
		// and the count reads "0".
		assertEquals("没有开机", text(page, R.id.equipmedetails_page1_tv_timelang));
		LinearLayout alarms = (LinearLayout) page.findViewById(R.id.equipmedetails_page1_fLayout_Alarmtime);
		assertEquals(List.of("无报警"), Host.texts(alarms));
		assertEquals("0", text(page, R.id.equipmedetails_page1_tv_num));
	}

	@Test
	public void page2ListsTheHoursAndTheCalendarDaysHours() {
		EquipmentDetails_page2 page = page(open("D1001"), R.id.equipmemtdetails_btn_2, EquipmentDetails_page2.class);
		ListView list = (ListView) page.findViewById(R.id.equipmentdetails_page2_listview);
		// Waits until the page's own load of today has filled the list.
		assertTrue(Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
		// Keeps today's adapter, so the wait below can tell when the picked day has been loaded
		// into a new one.
		Object today = list.getAdapter();
		page.findViewById(R.id.equipmentdetails_page2_btn_history).performClick();
		LocalDate day = pastDay();
		pick(page, day);
		assertTrue(Host.waitFor(() -> list.getAdapter() != today));
		// The same day is fetched straight from GetData to build the expected rows. Each record
		// takes six strings, so there are length / 6 rows.
		String[] hours = GetData.GetTTHoursWithTime("D1001", day.toString(), "C01");
		assertEquals(hours.length / 6, list.getAdapter().getCount());
		// Characters 11 to 15 of the first record's second string are the time shown in the first
		// row; its first two digits are the hour.
		String first = hours[1].substring(11, 16);
		View row = list.getAdapter().getView(0, null, list);
		// Row 0 shows "时间：" with that time, then strings 2 to 5 of the record on four lines.
		assertEquals(List.of("时间：" + first, String.join("\n", hours[2], hours[3], hours[4], hours[5])), Host.texts(row));
		// the seek bar starts at the day's first hour and moves the list to the row of the hour picked
		SeekBar seek = (SeekBar) page.findViewById(R.id.equipmentdetails_page2_seekBar);
		assertEquals(Integer.parseInt(first.substring(0, 2)), seek.getProgress());
		// the finger on the seek bar puts the window in touch mode, as on a phone
		ReflectionHelpers.callInstanceMethod(seek.getViewRootImpl(), "ensureTouchMode", ClassParameter.from(boolean.class, true));
		seek.setProgress(seek.getProgress() + 2);
		// setProgress does not call onStopTrackingTouch, so the test calls the listener itself.
		// Two steps forward must bring row 2 to the top of the list.
		shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
		assertTrue(Host.waitFor(() -> list.getFirstVisiblePosition() == 2));
	}

	/** The day's load answered with the marker alone (a record with no hour): the page shows a day with no data. */
	@Test
	public void page2WithOnlyTheMarkerShowsNoData() {
		EquipmentDetails_page2 page = page(open("D1001"), R.id.equipmemtdetails_btn_2, EquipmentDetails_page2.class);
		ListView list = (ListView) page.findViewById(R.id.equipmentdetails_page2_listview);
		// Waits for the page's own first load before injecting a reply.
		assertTrue(Host.waitFor(() -> list.getAdapter() != null));
		Message reply = new Message();
		// The reply is built in the form the page's handler takes a day's hours: what 101 and the
		// result array under "device_house_result", here holding only the device number.
		reply.what = 101;
		reply.getData().putStringArray("device_house_result", new String[] { "D1001" });
		((Handler) ReflectionHelpers.getField(page, "mHandler")).sendMessage(reply);
		// A single "无数据" row stands for the day with no data.
		assertTrue(Host.waitFor(() -> list.getAdapter().getCount() == 1));
		assertEquals(List.of("无数据"), Host.texts(list.getAdapter().getView(0, null, list)));
	}

	@Test
	public void page3ChartsFollowThePeriodAndTheCalendarDay() {
		EquipmentDetails_page3 page = page(open("D1001"), R.id.equipmemtdetails_btn_3, EquipmentDetails_page3.class);
		// The date label opens the calendar the pick helper answers.
		page.findViewById(R.id.EquipmentDetails_page3_tv_calender).performClick();
		// The week title runs from the Monday of the picked day's ISO week to the Sunday six days
		// later; for a Thursday, that Monday is three days back.
		LocalDate day = pastDay(), monday = day.with(DayOfWeek.MONDAY);
		pick(page, day);
		String week = monday.format(TITLE) + "-" + monday.plusDays(6).format(TITLE);
		assertTrue(Host.waitFor(() -> week.equals(text(page, R.id.EquipmentDetails_page3_tv_date3))));
		String oee = GetData.GetReport("周", day.toString(), "D1001", "C01").getOee();
		// The report's OEE is a fraction shown as a rounded percentage: "0.853" gives round(85.3)
		// = 85, shown as "85%".
		assertEquals(Math.round(Double.parseDouble(oee) * 100) + "%", text(page, R.id.EquipmentDetails_page3_tvbfb1));
		assertEquals(View.VISIBLE, page.findViewById(R.id.EquipmentDetails_page3_chartView1).getVisibility());

		// The month and year views keep the picked day: the month title runs from its first to its
		// last day, and the year title is its year followed by "年". Each view shows its own chart
		// and hides the one beside it.
		page.findViewById(R.id.EquipmentDetails_page3_tv_moth).performClick();
		String month = day.withDayOfMonth(1).format(TITLE) + "-" + day.withDayOfMonth(day.lengthOfMonth()).format(TITLE);
		assertTrue(Host.waitFor(() -> month.equals(text(page, R.id.EquipmentDetails_page3_tv_date1))));
		assertEquals(View.VISIBLE, page.findViewById(R.id.EquipmentDetails_page3_chartView2_moth).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.EquipmentDetails_page3_chartView2).getVisibility());

		page.findViewById(R.id.EquipmentDetails_page3_tv_year).performClick();
		assertTrue(Host.waitFor(() -> (day.getYear() + "年").equals(text(page, R.id.EquipmentDetails_page3_tv_date2))));
		assertEquals(View.VISIBLE, page.findViewById(R.id.EquipmentDetails_page3_chartView3_year).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.EquipmentDetails_page3_chartView3_moth).getVisibility());
	}
}
