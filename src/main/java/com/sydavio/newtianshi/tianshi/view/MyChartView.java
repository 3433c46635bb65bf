/*
 * Draws a line chart whose plot area comes from the text size, the top and bottom margins and the
 * view's size. The Y axis runs from 0 to totalvalue, with a label every pjvalue. Every setter
 * stores its field and calls invalidate, so onDraw recomputes everything from the fields on each
 * pass. X positions come from mapDate, read by keys 0 to size minus 1. Each date is reduced
 * through PublicMethods to a day number, or to a month number when flag is "year", and that number
 * is the key looked up in map for the point's value.
 */
package com.sydavio.newtianshi.tianshi.view;

import java.util.HashMap;

import com.sydavio.newtianshi.pub.PublicMethods;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 折线统计图：Y 轴 0 到 totalvalue，每 pjvalue 一格；X 轴按 mapDate 的顺序每点一格，
 * 标上日（月）；各点的值从 map 里按日（年图按月）取，依次连线。没有点时只画坐标轴。
 */
public class MyChartView extends View {

	public enum Mstyle {
		Line
	}

	/**
	 * Point values keyed by the day or month number that onDraw derives from each date; a date
	 * whose number is absent gets a label but no point.
	 */
	private HashMap<Double, Double> map;
	/**
	 * Dates by position; onDraw reads only keys 0 to size minus 1, so any other key is never
	 * drawn.
	 */
	private HashMap<Integer, String> mapDate;
	/**
	 * totalvalue is the top of the Y axis and pjvalue the label step; margint and marginb are
	 * extra pixels above and below the plot.
	 */
	private int totalvalue, pjvalue, margint, marginb;
	private String xstr = "", ystr = "", flag = "";
	// true 时每格画一条横线
	private boolean isylineshow;
	private Mstyle mstyle = Mstyle.Line;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float d = getResources().getDisplayMetrics().density;
		paint.setColor(Color.GRAY);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		line.setColor(0xff2a8ee0);
		line.setStrokeWidth(2 * d);
	}

	public void SetTuView(HashMap<Double, Double> map, int totalvalue, int pjvalue, String xstr, String ystr, boolean isylineshow) {
		this.map = map;
		this.totalvalue = totalvalue;
		this.pjvalue = pjvalue;
		this.xstr = xstr;
		this.ystr = ystr;
		this.isylineshow = isylineshow;
		invalidate();
	}

	public void setTotalvalue(int totalvalue) {
		this.totalvalue = totalvalue;
		invalidate();
	}

	public void setPjvalue(int pjvalue) {
		this.pjvalue = pjvalue;
		invalidate();
	}

	public void setMap(HashMap<Double, Double> map) {
		this.map = map;
		invalidate();
	}

	public void setMapDate(HashMap<Integer, String> mapDate) {
		this.mapDate = mapDate;
		invalidate();
	}

	public void setFlag(String flag) {
		this.flag = flag;
		invalidate();
	}

	public void setXstr(String xstr) {
		this.xstr = xstr;
		invalidate();
	}

	public void setYstr(String ystr) {
		this.ystr = ystr;
		invalidate();
	}

	public void setMargint(int margint) {
		this.margint = margint;
		invalidate();
	}

	public void setMarginb(int marginb) {
		this.marginb = marginb;
		invalidate();
	}

	public void setMstyle(Mstyle mstyle) {
		this.mstyle = mstyle;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float ts = paint.getTextSize();
		// The left margin fits the widest Y label, which is totalvalue's text, plus one text
		// height; the right margin leaves 1.5 text heights for the X unit.
		float left = paint.measureText(String.valueOf(totalvalue)) + ts, right = getWidth() - ts * 1.5f;
		float top = margint + ts, bottom = getHeight() - marginb;
		// 坐标轴，轴端写单位
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.drawLine(left, bottom, right, bottom, paint);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(ystr, left, top - ts / 2, paint);
		canvas.drawText(xstr, right + ts * 0.75f, bottom + ts / 3, paint);
		// Y 轴刻度
		paint.setTextAlign(Paint.Align.RIGHT);
		// A zero or negative totalvalue or pjvalue draws no labels and avoids a zero divisor or an
		// endless loop; with 100 and 25 the labels are 0, 25, 50, 75, 100, but with 90 and 25 the
		// top label is 75.
		for (int v = 0; totalvalue > 0 && pjvalue > 0 && v <= totalvalue; v += pjvalue) {
			// Linear mapping: 0 sits on the X axis and totalvalue on the top edge, so 50 of 100
			// lands midway.
			float y = bottom - (bottom - top) * v / totalvalue;
			canvas.drawLine(left - ts / 3, y, isylineshow ? right : left, y, paint);
			canvas.drawText(String.valueOf(v), left - ts / 2, y + ts / 3, paint);
		}
		// X 轴按日期的顺序每点一格，点依次连线
		paint.setTextAlign(Paint.Align.CENTER);
		int n = mapDate == null ? 0 : mapDate.size();
		// n points split the axis into n + 1 equal gaps so no point sits on an axis; with 4 dates
		// the points fall at 1/5 to 4/5 of the width.
		float step = (right - left) / (n + 1), px = 0, py = 0;
		boolean first = true;
		for (int i = 0; i < n; i++) {
			float x = left + step * (i + 1);
			String date = mapDate.get(i);
			// map.get boxes this double, so a map key must equal it exactly, for example 5.0 for
			// day 5; the label shows it cut to an int.
			double key = "year".equals(flag) ? PublicMethods.getMoth(date) : PublicMethods.getDate(date);
			canvas.drawText(String.valueOf((int) key), x, bottom + ts * 1.3f, paint);
			Double value = map == null ? null : map.get(key);
			// A date with no value is labelled but skipped, and the next drawn point still links
			// to the last one, so gaps are bridged.
			if (value == null || totalvalue <= 0) {
				continue;
			}
			float y = (float) (bottom - (bottom - top) * value / totalvalue);
			// first keeps the first drawn point from being linked to px and py, which start at 0.
			if (!first && mstyle == Mstyle.Line) {
				canvas.drawLine(px, py, x, y, line);
			}
			// Each point is a filled dot whose radius is 1.5 stroke widths, that is 3 dp.
			canvas.drawCircle(x, y, line.getStrokeWidth() * 1.5f, line);
			px = x;
			py = y;
			first = false;
		}
	}
}
