/*
 * Shows one month as a day grid. The shown month is a single Calendar pinned to its first day, and
 * the click handlers, showMonth and the inner adapter all read it. The previous and next buttons
 * shift that Calendar by one month and call showMonth, which relabels the title and makes the grid
 * redraw. Tapping a day cell returns the formatted date with result code 100 and closes the
 * screen; cancel closes it with no result.
 */
package com.sydavio.newtianshi.tianshi.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.sydavio.newtianshi.R;

import java.util.Calendar;

/**
 * 日历：按月显示，可翻到上月、下月；点击某天以100返回"result_data"(yyyy-MM-dd)
 */
public class CalendarActivity extends Activity {
	private Calendar month = Calendar.getInstance(); // 显示的月份(1日)
	private TextView tv_month;
	private CalendarAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.calendar);
		// Pinning day 1 makes DAY_OF_WEEK give the weekday of the 1st, which the adapter uses to
		// count the leading blank cells; adding whole months keeps day 1.
		month.set(Calendar.DAY_OF_MONTH, 1);

		tv_month = (TextView) findViewById(R.id.tv_month);
		GridView gridview = (GridView) findViewById(R.id.gridview);
		adapter = new CalendarAdapter();
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int day = adapter.getDay(position);
				// Leading blank cells map to a day of 0 or less and are ignored.
				if (day > 0) {
					Intent data = new Intent();
					// MONTH is zero-based, hence the + 1; day 5 of the third month is formatted as
					// the four-digit year followed by -03-05.
					data.putExtra("result_data", String.format("%04d-%02d-%02d",
							month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, day));
					setResult(100, data);
					finish();
				}
			}
		});

		View.OnClickListener cli = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_prev_month:
					month.add(Calendar.MONTH, -1);
					showMonth();
					break;
				case R.id.btn_next_month:
					month.add(Calendar.MONTH, 1);
					showMonth();
					break;
				case R.id.cancelBtn:
					finish();
					break;
				default:
					break;
				}
			}
		};
		findViewById(R.id.btn_prev_month).setOnClickListener(cli);
		findViewById(R.id.btn_next_month).setOnClickListener(cli);
		findViewById(R.id.cancelBtn).setOnClickListener(cli);
		// The first showMonth call fills the title before the screen appears; the adapter already
		// reads the pinned month.
		showMonth();
	}

	private void showMonth() {
		tv_month.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
		adapter.notifyDataSetChanged();
	}

	/**
	 * 月份网格：第一行从1日是星期几起(星期日在前)，前面空格
	 */
	private class CalendarAdapter extends BaseAdapter {

		private int getDay(int position) {
			// Subtracts the blank cells before the 1st: if the 1st is a Wednesday, DAY_OF_WEEK
			// minus SUNDAY is 3, so positions 0 to 2 give -2 to 0 (blank) and position 3 gives day
			// 1.
			return position - (month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY) + 1;
		}

		@Override
		public int getCount() {
			// Blank cells plus the days of the month, with no trailing padding: a 31-day month
			// starting on a Wednesday gives 3 + 31 = 34 cells.
			return month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + month.getActualMaximum(Calendar.DAY_OF_MONTH);
		}

		@Override
		public Object getItem(int position) {
			return getDay(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.calendar_item, parent, false);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.tvtext);
			int day = getDay(position);
			tv.setText(day > 0 ? String.valueOf(day) : "");
			// 今天
			Calendar today = Calendar.getInstance();
			// Compares day, month and year with the current time on every bind; blank cells can
			// never match, since their day is 0 or less.
			boolean isToday = day == today.get(Calendar.DAY_OF_MONTH) && month.get(Calendar.MONTH) == today.get(Calendar.MONTH)
					&& month.get(Calendar.YEAR) == today.get(Calendar.YEAR);
			// Resource 0 clears the background, so a recycled cell that once showed today is not
			// left highlighted.
			tv.setBackgroundResource(isToday ? R.drawable.current_day_bgc : 0);
			return convertView;
		}
	}
}
