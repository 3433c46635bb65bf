/*
 * Draws three line charts for one piece of equipment (the weekCount, workcount and alarmCount
 * series of each LineChartData entry) for a week, month or year, plus two percentage labels from a
 * ReportData. onCreate reads the first week data from the Intent, and findViews binds the widgets
 * and draws it. A click on a period or a calendar pick starts GetLineChartData. mHandler keeps
 * that list, starts GetReport, and redraws through DrawTable when the report arrives. The fields
 * flag, dateSwitch and date are shared by the listener, onActivityResult and mHandler.
 */
package com.sydavio.newtianshi.tianshi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.customData.EquipmentData;
import com.sydavio.newtianshi.customData.LineChartData;
import com.sydavio.newtianshi.customData.ReportData;
import com.sydavio.newtianshi.myDialog.MyDialog;
import com.sydavio.newtianshi.pub.PublicMethods;
import com.sydavio.newtianshi.pub.ResultID;
import com.sydavio.newtianshi.pub.Validata;
import com.sydavio.newtianshi.tianshi.asyn.GetLineChartData;
import com.sydavio.newtianshi.tianshi.asyn.GetReport;
import com.sydavio.newtianshi.tianshi.view.CalendarActivity;
import com.sydavio.newtianshi.tianshi.view.MyChartView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class EquipmentDetails_page3 extends Activity {

	private TextView tv_1, tv_2, tv_3;
	/**
	 * Titles used when the first chart entry fails the Validata check; the text says no statistics
	 * are available for each chart.
	 */
	private String tabTitle1 = "综合效率OEE：无统计数据", tabTitle2 = "有效开机率：无统计数据",
			tabTitle3 = "故障次数统计（次）：无统计数据";
	/**
	 * Query date as yyyy-MM-dd. onCreate sets it to today and onActivityResult replaces it with
	 * the calendar pick; both async tasks receive it.
	 */
	private String date = null;
	/**
	 * Only "week", "moth" and "year" are matched, by exact string, in DrawTable and
	 * onActivityResult; any other value leaves every chart and title unchanged.
	 */
	private String flag = "week";// 用于区分切换时间（周、月、年）字符串 默认为 week
	/**
	 * Three groups of three charts, one group per period. DrawTable hides all of them and then
	 * shows only the group for the current flag.
	 */
	private MyChartView myChV_01, myChV_02, myChV_03;
	private MyChartView myChV_01_moth, myChV_02_moth, myChV_03_moth;
	private MyChartView myChV_01_year, myChV_02_year, myChV_03_year;
	/**
	 * Latest list delivered to mHandler, kept here until the report result arrives so that
	 * DrawTable can pair the two. onCreate uses a local list of the same name, so this field stays
	 * null until the first fetch returns.
	 */
	private List<LineChartData> linechart;
	/**
	 * Equipment from the Intent; its getNumber and getCusID identify the device in every
	 * GetLineChartData and GetReport query, so it must be set before any click.
	 */
	private EquipmentData ed;
	/**
	 * Period word ("周", "月" or "年") passed to both async tasks; it is set together with flag so
	 * the chart query and the report query cover the same span.
	 */
	private String dateSwitch = null;
	private TextView tv_des1, tv_des2, tv_des3;
	private TextView tv_bfb1, tv_bfb2;// 百分比1 OEE 百分比2 稼动率

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 取消title
		setContentView(R.layout.equipmentdetails_page3);
		// 时间格式化
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		date = sdf.format(new Date());
		// The launching Intent must carry extras with these three keys; the week list and report
		// drive the first drawing before any network call.
		List<LineChartData> linechart = (List<LineChartData>) getIntent()
				.getExtras().getSerializable("page3_linechart_week_data");
		ReportData report = (ReportData) getIntent().getExtras()
				.getSerializable("page3_report_week_data");
		// report must not be null here, because its getters are called while building the log
		// line.
		Log.w("Report_page3", "<EquipmentDetails_page3LineChart:"
				+ report.getOee() + "<>" + report.getGz());
		ed = (EquipmentData) getIntent().getExtras().getSerializable(
				"page3_data");
		// The initial draw uses the Intent data with flag still at its default "week".
		findViews(linechart, report);
	}

	// 处理数据并绘制表格
	private void DrawTable(List<LineChartData> linechart,
			ReportData reportData, String flag) {
		// "#%" multiplies by 100 and drops decimals, so a value of 0.856 is shown as "86%" and "0"
		// as "0%".
		DecimalFormat df = new DecimalFormat("#%"); // 格式化百分比
		HashMap<Double, Double> map = null;
		HashMap<Integer, String> mapData;
		// 显示周　第一个统计图
		if ("week".equals(flag)) {
			myChV_01.setVisibility(View.GONE);
			myChV_02.setVisibility(View.GONE);
			myChV_03.setVisibility(View.GONE);

			myChV_01.setVisibility(View.VISIBLE);
			myChV_02.setVisibility(View.VISIBLE);
			myChV_03.setVisibility(View.VISIBLE);

			myChV_01_moth.setVisibility(View.GONE);
			myChV_02_moth.setVisibility(View.GONE);
			myChV_03_moth.setVisibility(View.GONE);

			myChV_01_year.setVisibility(View.GONE);
			myChV_02_year.setVisibility(View.GONE);
			myChV_03_year.setVisibility(View.GONE);

			// 确保数据不为空
			if (Validata.isError(linechart.get(0).getWeekID())) {
				// Each title shows the span from the first to the last entry's date, so the list
				// is expected in date order.
				tv_1.setText(PublicMethods.formatDate(linechart.get(0)
						.getWeekDate())
						+ "-"
						+ PublicMethods.formatDate(linechart.get(
								linechart.size() - 1).getWeekDate()));
				tv_2.setText(PublicMethods.formatDate(linechart.get(0)
						.getWeekDate())
						+ "-"
						+ PublicMethods.formatDate(linechart.get(
								linechart.size() - 1).getWeekDate()));
				tv_3.setText(PublicMethods.formatDate(linechart.get(0)
						.getWeekDate())
						+ "-"
						+ PublicMethods.formatDate(linechart.get(
								linechart.size() - 1).getWeekDate()));
				tv_des1.setVisibility(View.VISIBLE);
				tv_des2.setVisibility(View.VISIBLE);
				tv_des3.setVisibility(View.VISIBLE);

				myChV_01.SetTuView(map, 12, 2, "", "", false);
				map = new HashMap<Double, Double>();
				mapData = new HashMap<Integer, String>();
				// count gives each label its position in input order in mapData, independent of
				// the double keys used by map.
				int count = 0;
				for (int i = 0; i < linechart.size(); i++) {
					double dd = PublicMethods.getDate(linechart.get(i)
							.getWeekDate());
					double hh = Double.parseDouble(linechart.get(i)
							.getWeekCount());
					// map is keyed by the value from PublicMethods.getDate, so two entries giving
					// the same value keep only the later count, while mapData still holds both
					// labels.
					map.put(dd, hh);
					mapData.put(count, linechart.get(i).getWeekDate());
					count++;
				}
				count = 0;
				// The percentage charts use a fixed axis of 120 with a step of 20, whatever the
				// data holds.
				myChV_01.setTotalvalue(120);
				myChV_01.setPjvalue(20);
				myChV_01.setMap(map);
				myChV_01.setMapDate(mapData);
				myChV_01.setFlag(flag);
				myChV_01.setXstr("日");
				myChV_01.setYstr("%");
				myChV_01.setMargint(20);
				myChV_01.setMarginb(50);
				myChV_01.setMstyle(MyChartView.Mstyle.Line);
				String bfb1;
				// An OEE value of "E" or "F" is shown as 0%; any other value must parse as a
				// double or parseDouble throws.
				if ("E".equals(reportData.getOee())
						|| "F".equals(reportData.getOee())) {
					bfb1 = "0";
				} else {
					bfb1 = reportData.getOee();
				}

				tv_bfb1.setText(df.format(Double.parseDouble(bfb1)));

				// 第二个统计图
				myChV_02.SetTuView(map, 12, 2, "", "", false);
				map = new HashMap<Double, Double>();
				mapData = new HashMap<Integer, String>();
				for (int i = 0; i < linechart.size(); i++) {
					double dd = PublicMethods.getDate(linechart.get(i)
							.getWeekDate());
					double hh = Double.parseDouble(linechart.get(i)
							.getWorkcount());
					map.put(dd, hh);
					mapData.put(count, linechart.get(i).getWeekDate());
					count++;
				}
				count = 0;
				myChV_02.setTotalvalue(120);
				myChV_02.setPjvalue(20);
				myChV_02.setMap(map);
				myChV_02.setMapDate(mapData);
				myChV_02.setFlag(flag);
				myChV_02.setXstr("日");
				myChV_02.setYstr("%");
				myChV_02.setMargint(20);
				myChV_02.setMarginb(50);
				myChV_02.setMstyle(MyChartView.Mstyle.Line);
				// Same mapping as for OEE, applied to getGz for the second label.
				String bfb2;
				if ("E".equals(reportData.getGz())
						|| "F".equals(reportData.getGz())) {
					bfb2 = "0";
				} else {
					bfb2 = reportData.getGz();
				}
				tv_bfb2.setText(df.format(Double.parseDouble(bfb2)));

				// 第三个统计图
				myChV_03.SetTuView(map, 12, 2, "", "", false);
				map = new HashMap<Double, Double>();
				mapData = new HashMap<Integer, String>();
				// The alarm chart's axis depends on the data: the largest alarm count, starting
				// from 0, goes to TabXY.
				double maxG = 0;
				for (int i = 0; i < linechart.size(); i++) {
					double dd = PublicMethods.getDate(linechart.get(i)
							.getWeekDate());
					double hh = Double.parseDouble(linechart.get(i)
							.getAlarmCount());
					if (hh > maxG) {
						maxG = hh;
					}
					System.out.println(linechart.get(i).getWeekDate()
							+ "<--Page3-LineChart-->" + dd + "  HH:" + hh);
					map.put(dd, hh);
					mapData.put(count, linechart.get(i).getWeekDate());
					count++;
				}
				// For example, a largest count of 20 gives an axis total of 26 with a step of 3.
				int totalG = TabXY(maxG)[0];
				int lineG = TabXY(maxG)[1];
				myChV_03.setTotalvalue(totalG);
				myChV_03.setPjvalue(lineG);
				myChV_03.setMap(map);
				myChV_03.setMapDate(mapData);
				myChV_03.setFlag(flag);
				myChV_03.setXstr("日");
				myChV_03.setYstr("次");
				myChV_03.setMargint(20);
				myChV_03.setMarginb(50);
				myChV_03.setMstyle(MyChartView.Mstyle.Line);

			} else {
				Toast.makeText(EquipmentDetails_page3.this, "无设备当前数据，统计图无法显示",
						Toast.LENGTH_LONG).show();
				// 显示无数据标题
				tv_1.setText(tabTitle1);
				tv_2.setText(tabTitle2);
				tv_3.setText(tabTitle3);
				// 隐藏尾部百分比
				tv_des1.setVisibility(View.GONE);
				tv_des2.setVisibility(View.GONE);
				tv_des3.setVisibility(View.GONE);

				myChV_01.setVisibility(View.GONE);
				myChV_02.setVisibility(View.GONE);
				myChV_03.setVisibility(View.GONE);
			}
		}

		// 显示月份
		if ("moth".equals(flag)) {
			myChV_01.setVisibility(View.GONE);
			myChV_02.setVisibility(View.GONE);
			myChV_03.setVisibility(View.GONE);

			myChV_01_moth.setVisibility(View.GONE);
			myChV_02_moth.setVisibility(View.GONE);
			myChV_03_moth.setVisibility(View.GONE);

			myChV_01_moth.setVisibility(View.VISIBLE);
			myChV_02_moth.setVisibility(View.VISIBLE);
			myChV_03_moth.setVisibility(View.VISIBLE);

			myChV_01_year.setVisibility(View.GONE);
			myChV_02_year.setVisibility(View.GONE);
			myChV_03_year.setVisibility(View.GONE);
			// 确保数据不能为空
			if (Validata.isError(linechart.get(0).getWeekID())) {
				tv_1.setText(PublicMethods.formatDate(linechart.get(0)
						.getWeekDate())
						+ "-"
						+ PublicMethods.formatDate(linechart.get(
								linechart.size() - 1).getWeekDate()));
				tv_2.setText(PublicMethods.formatDate(linechart.get(0)
						.getWeekDate())
						+ "-"
						+ PublicMethods.formatDate(linechart.get(
								linechart.size() - 1).getWeekDate()));
				tv_3.setText(PublicMethods.formatDate(linechart.get(0)
						.getWeekDate())
						+ "-"
						+ PublicMethods.formatDate(linechart.get(
								linechart.size() - 1).getWeekDate()));
				tv_des1.setVisibility(View.VISIBLE);
				tv_des2.setVisibility(View.VISIBLE);
				tv_des3.setVisibility(View.VISIBLE);
				// 第一个统计图
				myChV_01_moth.SetTuView(map, 12, 2, "", "", false);
				map = new HashMap<Double, Double>();
				mapData = new HashMap<Integer, String>();
				int count = 0;
				for (int i = 0; i < linechart.size(); i++) {
					double dd = PublicMethods.getDate(linechart.get(i)
							.getWeekDate());
					double hh = Double.parseDouble(linechart.get(i)
							.getWeekCount());
					map.put(dd, hh);
					mapData.put(count, linechart.get(i).getWeekDate());
					count++;
				}
				count = 0;
				myChV_01_moth.setTotalvalue(120);
				myChV_01_moth.setPjvalue(20);
				myChV_01_moth.setMap(map);
				myChV_01_moth.setMapDate(mapData);
				myChV_01_moth.setFlag(flag);
				myChV_01_moth.setXstr("日");
				myChV_01_moth.setYstr("%");
				myChV_01_moth.setMargint(20);
				myChV_01_moth.setMarginb(50);
				myChV_01_moth.setMstyle(MyChartView.Mstyle.Line);
				String bfb1;
				if ("E".equals(reportData.getOee())
						|| "F".equals(reportData.getOee())) {
					bfb1 = "0";
				} else {
					bfb1 = reportData.getOee();
				}
				tv_bfb1.setText(df.format(Double.parseDouble(bfb1)));

				// 第二个统计图
				myChV_02_moth.SetTuView(map, 12, 2, "", "", false);
				map = new HashMap<Double, Double>();
				mapData = new HashMap<Integer, String>();
				double max1 = 0;
				for (int i = 0; i < linechart.size(); i++) {
					double dd = PublicMethods.getDate(linechart.get(i)
							.getWeekDate());
					double hh = Double.parseDouble(linechart.get(i)
							.getWorkcount());
					if (hh > max1) {
						max1 = hh;
					}
					System.out.println(linechart.get(i).getWeekDate()
							+ "<--moth-LineChart-->" + dd + "  HH:" + hh);
					map.put(dd, hh);
					mapData.put(count, linechart.get(i).getWeekDate());
					count++;
				}
				count = 0;
				myChV_02_moth.setTotalvalue(120);
				myChV_02_moth.setPjvalue(20);
				myChV_02_moth.setMap(map);
				myChV_02_moth.setMapDate(mapData);
				myChV_02_moth.setFlag(flag);
				myChV_02_moth.setXstr("日");
				myChV_02_moth.setYstr("%");
				myChV_02_moth.setMargint(20);
				myChV_02_moth.setMarginb(50);
				myChV_02_moth.setMstyle(MyChartView.Mstyle.Line);
				String bfb2;
				if ("E".equals(reportData.getGz())
						|| "F".equals(reportData.getGz())) {
					bfb2 = "0";
				} else {
					bfb2 = reportData.getGz();
				}
				tv_bfb2.setText(df.format(Double.parseDouble(bfb2)));

				// 第三个统计图
				myChV_03_moth.SetTuView(map, 12, 2, "", "", false);
				map = new HashMap<Double, Double>();
				mapData = new HashMap<Integer, String>();
				double maxG = 0;
				for (int i = 0; i < linechart.size(); i++) {
					double dd = PublicMethods.getDate(linechart.get(i)
							.getWeekDate());
					double hh = Double.parseDouble(linechart.get(i)
							.getAlarmCount());
					if (hh > maxG) {
						maxG = hh;
					}
					System.out.println(linechart.get(i).getWeekDate()
							+ "<--moth-LineChart-->" + dd + "  HH:" + hh);
					map.put(dd, hh);
					mapData.put(count, linechart.get(i).getWeekDate());
					count++;
				}
				int totalG = TabXY(maxG)[0];
				int lineG = TabXY(maxG)[1];
				myChV_03_moth.setTotalvalue(totalG);
				myChV_03_moth.setPjvalue(lineG);
				myChV_03_moth.setMap(map);
				myChV_03_moth.setMapDate(mapData);
				myChV_03_moth.setFlag(flag);
				myChV_03_moth.setXstr("日");
				myChV_03_moth.setYstr("次");
				myChV_03_moth.setMargint(20);
				myChV_03_moth.setMarginb(50);
				myChV_03_moth.setMstyle(MyChartView.Mstyle.Line);
			} else {
				Toast.makeText(EquipmentDetails_page3.this, "无设备当前数据，统计图无法显示",
						Toast.LENGTH_LONG).show();
				// 显示无数据标题
				tv_1.setText(tabTitle1);
				tv_2.setText(tabTitle2);
				tv_3.setText(tabTitle3);
				// 隐藏尾部百分比
				tv_des1.setVisibility(View.GONE);
				tv_des2.setVisibility(View.GONE);
				tv_des3.setVisibility(View.GONE);

				myChV_01_moth.setVisibility(View.GONE);
				myChV_02_moth.setVisibility(View.GONE);
				myChV_03_moth.setVisibility(View.GONE);
			}
		}
		// 显示年份
		if ("year".equals(flag)) {
			myChV_01.setVisibility(View.GONE);
			myChV_02.setVisibility(View.GONE);
			myChV_03.setVisibility(View.GONE);

			myChV_01_moth.setVisibility(View.GONE);
			myChV_02_moth.setVisibility(View.GONE);
			myChV_03_moth.setVisibility(View.GONE);

			myChV_01_year.setVisibility(View.GONE);
			myChV_02_year.setVisibility(View.GONE);
			myChV_03_year.setVisibility(View.GONE);

			myChV_01_year.setVisibility(View.VISIBLE);
			myChV_02_year.setVisibility(View.VISIBLE);
			myChV_03_year.setVisibility(View.VISIBLE);
			// 确保数据不为空
			if (Validata.isError(linechart.get(0).getWeekID())) {
				// The year title shows only the first entry's date, formatted with formatDate2,
				// not a range.
				tv_1.setText(PublicMethods
						.formatDate2(linechart.get(0).getWeekDate()));
				tv_2.setText(PublicMethods
						.formatDate2(linechart.get(0).getWeekDate()));
				tv_3.setText(PublicMethods
						.formatDate2(linechart.get(0).getWeekDate()));
				tv_des1.setVisibility(View.VISIBLE);
				tv_des2.setVisibility(View.VISIBLE);
				tv_des3.setVisibility(View.VISIBLE);
				// 第一个统计图
				myChV_01_year.SetTuView(map, 12, 2, "", "", false);
				map = new HashMap<Double, Double>();
				mapData = new HashMap<Integer, String>();
				int count = 0;
				for (int i = 0; i < linechart.size(); i++) {
					double dd = PublicMethods.getMoth(linechart.get(i)
							.getWeekDate());
					double hh = Double.parseDouble(linechart.get(i)
							.getWeekCount());
					map.put(dd, hh);
					mapData.put(count, linechart.get(i).getWeekDate());
					count++;
				}
				count = 0;
				myChV_01_year.setTotalvalue(120);
				myChV_01_year.setPjvalue(20);
				myChV_01_year.setMap(map);
				myChV_01_year.setMapDate(mapData);
				myChV_01_year.setFlag(flag);
				myChV_01_year.setXstr("月");
				myChV_01_year.setYstr("%");
				myChV_01_year.setMargint(20);
				myChV_01_year.setMarginb(50);
				myChV_01_year.setMstyle(MyChartView.Mstyle.Line);
				String bfb1;
				if ("E".equals(reportData.getOee())
						|| "F".equals(reportData.getOee())) {
					bfb1 = "0";
				} else {
					bfb1 = reportData.getOee();
				}
				tv_bfb1.setText(df.format(Double.parseDouble(bfb1)));

				// 第二个统计图
				myChV_02_year.SetTuView(map, 12, 2, "", "", false);
				map = new HashMap<Double, Double>();
				mapData = new HashMap<Integer, String>();
				double max1 = 0;
				for (int i = 0; i < linechart.size(); i++) {
					double dd = PublicMethods.getMoth(linechart.get(i)
							.getWeekDate());
					double hh = Double.parseDouble(linechart.get(i)
							.getWorkcount());
					if (hh > max1) {
						max1 = hh;
					}
					System.out.println(linechart.get(i).getWeekDate()
							+ "<--Page3-LineChart-->" + dd + "  HH:" + hh);
					map.put(dd, hh);
					mapData.put(count, linechart.get(i).getWeekDate());
					count++;
				}
				count = 0;
				myChV_02_year.setTotalvalue(120);
				myChV_02_year.setPjvalue(20);
				myChV_02_year.setMap(map);
				myChV_02_year.setMapDate(mapData);
				myChV_02_year.setFlag(flag);
				myChV_02_year.setXstr("月");
				myChV_02_year.setYstr("%");
				myChV_02_year.setMargint(20);
				myChV_02_year.setMarginb(50);
				myChV_02_year.setMstyle(MyChartView.Mstyle.Line);
				String bfb2;
				if ("E".equals(reportData.getGz())
						|| "F".equals(reportData.getGz())) {
					bfb2 = "0";
				} else {
					bfb2 = reportData.getGz();
				}
				tv_bfb2.setText(df.format(Double.parseDouble(bfb2)));

				// 第三个统计图
				myChV_03_year.SetTuView(map, 12, 2, "", "", false);
				map = new HashMap<Double, Double>();
				mapData = new HashMap<Integer, String>();
				double maxG = 0;
				for (int i = 0; i < linechart.size(); i++) {
					double dd = PublicMethods.getMoth(linechart.get(i)
							.getWeekDate());
					double hh = Double.parseDouble(linechart.get(i)
							.getAlarmCount());
					if (hh > maxG) {
						maxG = hh;
					}
					map.put(dd, hh);
					mapData.put(count, linechart.get(i).getWeekDate());
					count++;
				}
				// TabXY is called twice with the same maxG, so both parts of the result agree.
				int totalG = TabXY(maxG)[0];
				int lineG = TabXY(maxG)[1];
				myChV_03_year.setTotalvalue(totalG);
				myChV_03_year.setPjvalue(lineG);
				myChV_03_year.setMap(map);
				myChV_03_year.setMapDate(mapData);
				myChV_03_year.setFlag(flag);
				myChV_03_year.setXstr("月");
				myChV_03_year.setYstr("次");
				myChV_03_year.setMargint(20);
				myChV_03_year.setMarginb(50);
				myChV_03_year.setMstyle(MyChartView.Mstyle.Line);
			} else {
				Toast.makeText(EquipmentDetails_page3.this, "无设备当前数据，统计图无法显示",
						Toast.LENGTH_LONG).show();
				// 显示无数据标题
				tv_1.setText(tabTitle1);
				tv_2.setText(tabTitle2);
				tv_3.setText(tabTitle3);
				// 隐藏尾部百分比
				tv_des1.setVisibility(View.GONE);
				tv_des2.setVisibility(View.GONE);
				tv_des3.setVisibility(View.GONE);

				myChV_01_year.setVisibility(View.GONE);
				myChV_02_year.setVisibility(View.GONE);
				myChV_03_year.setVisibility(View.GONE);
			}
		}
	}

	// 处理纵坐标的计算
	private Integer[] TabXY(double max) {
		System.out.println("---------->" + max);
		if (max == 0.0) {
			max = 1.0;
		}
		List<Integer> temp = new ArrayList<Integer>();
		// Both branches add {16, 2}, so parity has no effect in this range.
		if (max <= 12) {
			if (max % 2 == 0) {
				temp.add(16);
				temp.add(2);
			} else {
				temp.add(16);
				temp.add(2);
			}
		} else if (max > 12) {
			int jia = 6;
			if (max > 30 && max <= 60) {
				jia = 16;
			} else if (max > 60 && max <= 100) {
				jia = 36;
			} else if (max > 100) {
				jia = 66;
			}
			// A non-even max (odd, or with a fraction) adds one more to the total, so 13.5 gives
			// 13 + 6 + 1 = 20. The step 19.5 / 8 truncates to 2.
			if (max % 2 == 0) {
				temp.add((int) max + jia);
				temp.add((int) ((jia + max) / 8));
			} else {
				temp.add((int) max + jia + 1);
				temp.add((int) ((jia + max) / 8));
			}
		}
		return temp.toArray(new Integer[temp.size()]);
	}

	/**
	 * Binds every chart and label, sets the first titles, draws the current flag's charts and
	 * attaches one listener to the period and calendar buttons. The titles set here are
	 * overwritten by DrawTable when the week data is valid.
	 */
	private void findViews(List<LineChartData> linechart, ReportData reportData) {
		// 获取显示图表的控件
		// 周、月、年统计图
		myChV_01 = (MyChartView) findViewById(R.id.EquipmentDetails_page3_chartView1);
		myChV_02 = (MyChartView) findViewById(R.id.EquipmentDetails_page3_chartView2);
		myChV_03 = (MyChartView) findViewById(R.id.EquipmentDetails_page3_chartView3);

		myChV_01_moth = (MyChartView) findViewById(R.id.EquipmentDetails_page3_chartView1_moth);
		myChV_02_moth = (MyChartView) findViewById(R.id.EquipmentDetails_page3_chartView2_moth);
		myChV_03_moth = (MyChartView) findViewById(R.id.EquipmentDetails_page3_chartView3_moth);

		myChV_01_year = (MyChartView) findViewById(R.id.EquipmentDetails_page3_chartView1_year);
		myChV_02_year = (MyChartView) findViewById(R.id.EquipmentDetails_page3_chartView2_year);
		myChV_03_year = (MyChartView) findViewById(R.id.EquipmentDetails_page3_chartView3_year);
		// 标题
		tv_1 = (TextView) findViewById(R.id.EquipmentDetails_page3_tv_date1);
		tv_2 = (TextView) findViewById(R.id.EquipmentDetails_page3_tv_date2);
		tv_3 = (TextView) findViewById(R.id.EquipmentDetails_page3_tv_date3);
		// 尾部百分比
		tv_des1 = (TextView) findViewById(R.id.EquipmentDetails_page3_tv_des1);
		tv_des2 = (TextView) findViewById(R.id.EquipmentDetails_page3_tv_des2);
		tv_des3 = (TextView) findViewById(R.id.EquipmentDetails_page3_tv_des3);
		// 百分比
		tv_bfb1 = (TextView) findViewById(R.id.EquipmentDetails_page3_tvbfb1);
		tv_bfb2 = (TextView) findViewById(R.id.EquipmentDetails_page3_tvbfb2);

		// 确保数据不为空
		if (Validata.isError(linechart.get(0).getWeekID())) {
			tv_1.setText(PublicMethods.formatDate(linechart.get(0)
					.getWeekDate())
					+ "-"
					+ PublicMethods.formatDate(linechart.get(
							linechart.size() - 1).getWeekDate()));
			tv_2.setText(PublicMethods.formatDate(linechart.get(0)
					.getWeekDate())
					+ "-"
					+ PublicMethods.formatDate(linechart.get(
							linechart.size() - 1).getWeekDate()));
			tv_3.setText(PublicMethods
					.formatDate(linechart.get(0).getWeekDate()));
			tv_des1.setVisibility(View.VISIBLE);
			tv_des2.setVisibility(View.VISIBLE);
			tv_des3.setVisibility(View.VISIBLE);
		} else {
			// 显示无数据标题
			tv_1.setText(tabTitle1);
			tv_2.setText(tabTitle2);
			tv_3.setText(tabTitle3);
			// 隐藏尾部百分比
			tv_des1.setVisibility(View.GONE);
			tv_des2.setVisibility(View.GONE);
			tv_des3.setVisibility(View.GONE);
		}
		// 功能模块
		TextView tv_calender = (TextView) findViewById(R.id.EquipmentDetails_page3_tv_calender);

		// 绘制图表 首先绘制周图表
		DrawTable(linechart, reportData, flag);
		TextView tv_week = (TextView) findViewById(R.id.EquipmentDetails_page3_tv_week);
		// The week button starts highlighted to match the default flag; the listener re-colours
		// all three on each click.
		tv_week.setTextColor(getResources().getColor(R.color.tianshi_page));
		TextView tv_moth = (TextView) findViewById(R.id.EquipmentDetails_page3_tv_moth);
		TextView tv_year = (TextView) findViewById(R.id.EquipmentDetails_page3_tv_year);
		// 周、月、年切换及日期选择
		TextViewClickListenerImpl tvL = new TextViewClickListenerImpl(tv_week,
				tv_moth, tv_year, tv_calender);
		tv_week.setOnClickListener(tvL);
		tv_moth.setOnClickListener(tvL);
		tv_year.setOnClickListener(tvL);
		tv_calender.setOnClickListener(tvL);
	}

	/**
	 * Handles the three period buttons and the calendar button. Each period click sets flag and
	 * dateSwitch together, recolours the buttons and fetches new data for date. The tv_calender
	 * argument is not stored.
	 */
	private class TextViewClickListenerImpl implements View.OnClickListener {
		private TextView tv_week, tv_moth, tv_year;

		public TextViewClickListenerImpl(TextView tv_week, TextView tv_moth,
				TextView tv_year, TextView tv_calender) {
			this.tv_week = tv_week;
			this.tv_moth = tv_moth;
			this.tv_year = tv_year;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.EquipmentDetails_page3_tv_week:
				// flag is changed before the fetch, so the DrawTable call in mHandler uses the
				// newly chosen period.
				flag = "week";
				dateSwitch = "周";
				tv_week.setTextColor(getResources().getColor(
						R.color.tianshi_page));
				tv_moth.setTextColor(getResources().getColor(
						R.color.device_font));
				tv_year.setTextColor(getResources().getColor(
						R.color.device_font));
				// 需要判断Date是否有数据
				if (date == null) {
					MyDialog md = new MyDialog(EquipmentDetails_page3.this,
							"提示", "请先选择日期！！", 1,
							R.style.DialogStyle);
					md.show();
				} else {
					// The result comes back to mHandler as KEY_DEVICE_RESULT_LINECHART_ID, which
					// then chains GetReport.
					GetLineChartData glcd = new GetLineChartData(mHandler,
							"周", date, ed.getNumber(), ed.getCusID());
					System.out.println("设备编号：" + ed.getNumber() + "周   日期：" + date);
					glcd.execute();
				}
				break;
			case R.id.EquipmentDetails_page3_tv_moth:
				flag = "moth";
				dateSwitch = "月";
				tv_week.setTextColor(getResources().getColor(
						R.color.device_font));
				tv_moth.setTextColor(getResources().getColor(
						R.color.tianshi_page));
				tv_year.setTextColor(getResources().getColor(
						R.color.device_font));
				if (date == null) {
					MyDialog md = new MyDialog(EquipmentDetails_page3.this,
							"提示", "请先选择日期！！", 1,
							R.style.DialogStyle);
					md.show();
				} else {
					GetLineChartData glcd = new GetLineChartData(mHandler,
							"月", date, ed.getNumber(), ed.getCusID());
					System.out.println("设备编号：" + ed.getNumber() + "月   日期：" + date);
					glcd.execute();
				}
				break;
			case R.id.EquipmentDetails_page3_tv_year:
				flag = "year";
				dateSwitch = "年";
				tv_week.setTextColor(getResources().getColor(
						R.color.device_font));
				tv_moth.setTextColor(getResources().getColor(
						R.color.device_font));
				tv_year.setTextColor(getResources().getColor(
						R.color.tianshi_page));
				if (date == null) {
					MyDialog md = new MyDialog(EquipmentDetails_page3.this,
							"提示", "请先选择日期！！", 1,
							R.style.DialogStyle);
					md.show();
				} else {
					GetLineChartData glcd = new GetLineChartData(mHandler,
							"年", date, ed.getNumber(), ed.getCusID());
					System.out.println("设备编号：" + ed.getNumber() + "年   日期：" + date);
					glcd.execute();
				}
				break;
			// Opens the date picker; its answer arrives in onActivityResult.
			case R.id.EquipmentDetails_page3_tv_calender:
				Intent intent = new Intent(EquipmentDetails_page3.this,
						CalendarActivity.class);
				startActivityForResult(intent, 100);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Extra key under which the date picker returns the chosen date.
	 */
	public static final String KEY_RESULT_DATA = "result_data";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code, not the request code, is compared with 100; data must then carry the
		// date under KEY_RESULT_DATA.
		if (100 == resultCode) {
			System.out.println("-->"
					+ data.getExtras().getString(KEY_RESULT_DATA));
			String date1 = data.getExtras().getString(KEY_RESULT_DATA);
			// The picked date is reformatted by formatDateHouse and replaces date for this and
			// later period clicks.
			date = PublicMethods.formatDateHouse(date1);
			// dateSwitch is rebuilt from the current flag so the refetch keeps the period already
			// selected.
			if ("week".equals(flag)) {
				dateSwitch = "周";
			} else if ("moth".equals(flag)) {
				dateSwitch = "月";
			} else if ("year".equals(flag)) {
				dateSwitch = "年";
			}
			// Same chain as a period click: the chart data first, then the report from mHandler,
			// then a redraw.
			GetLineChartData glcd = new GetLineChartData(mHandler, dateSwitch,
					date, ed.getNumber(), ed.getCusID());
			System.out.println("设备编号：" + ed.getNumber() + "   日期：" + date);
			glcd.execute();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 接收消息
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Stores the new chart list and only then asks for the report, so linechart is set
			// before the report message redraws.
			case ResultID.KEY_DEVICE_RESULT_LINECHART_ID:
				linechart = (List<LineChartData>) msg.getData().getSerializable(
						"device_linechart_result");
				for (int i = 0; i < linechart.size(); i++) {
					Log.e("linechart", "weekDate:"
							+ linechart.get(i).getWeekDate());
				}
				// GetReport receives the same dateSwitch and date as the chart request. If the
				// user switches period before it answers, the redraw uses whatever flag is current
				// then.
				GetReport grp = new GetReport(mHandler, dateSwitch, date,
						ed.getNumber(), ed.getCusID());
				grp.execute();
				break;
			case ResultID.KEY_RESULT_GETREPORT_ID:
				ReportData report = (ReportData) msg.getData()
						.getSerializable("device_getreport_result");
				Log.e("linechart", "reportData_res-->OEE:" + report.getOee()
						+ "<===>GZ:" + report.getGz());
				// Redraws with the stored list and the new report for the current flag; linechart
				// must hold at least one entry here.
				DrawTable(linechart, report, flag);
				break;
			default:
				break;
			}

		}
	};
}
