/*
 * Shared helpers: login-date checks against today, version lookup, pixel and bitmap conversion,
 * and formatters for server date-time strings. Every formatter goes through parse, which uses two
 * regexes to pull year, month, day, hour and minute out of any string and marks each missing part
 * as -1. A formatter returns its input unchanged when the part it needs is -1.
 */
package com.sydavio.newtianshi.pub;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 公用方法。服务器的日期时间形如"2015-06-01T08:30:00+08:00"或"2015/6/1 8:30:00"，按其中的数字读取；
 * 读不出时原样返回(如"E"、"F")，不抛异常。
 */
public class PublicMethods {
	/**
	 * Matches a year, any non-digit, a month and an optional day: "2015-06-01T08:30" gives 2015,
	 * 6, 1, while "2015/6" gives 2015, 6 and no day.
	 */
	private static final Pattern DATE = Pattern.compile("(\\d{4})\\D(\\d{1,2})(?:\\D(\\d{1,2}))?");
	/**
	 * Takes the first hour:minute pair; in "2015-06-01T08:30:00+08:00" that is 08:30, not the
	 * +08:00 offset.
	 */
	private static final Pattern TIME = Pattern.compile("(\\d{1,2}):(\\d{2})");

	/**
	 * 登录日期("yyyy-MM-dd")未超过一天(今天)返回true，超过或无法解析返回false
	 */
	public static boolean compareDate(String date) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// Both sides go through the same pattern, so the time of day drops out; today or a
			// later date gives true.
			return !sdf.parse(date).before(sdf.parse(sdf.format(new Date())));
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 清除内部缓存
	 */
	public static void cleanInternalCache(Context context) {
		DataCleanManager.cleanInternalCache(context);
	}

	/**
	 * 已安装的版本号，取不到为0
	 */
	public static int getVersinoCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 登录记录中该手机号今天是否已登录
	 */
	public static boolean isLogin(List<Map<String, String>> datas, String phone) {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		for (Map<String, String> item : datas) {
			// A null phone never matches, and loginTime must equal today exactly in "yyyy-MM-dd"
			// form.
			if (phone != null && phone.equals(item.get("loginPhone")) && today.equals(item.get("loginTime"))) {
				return true;
			}
		}
		return false;
	}

	public static int px2dip(Context context, float pxValue) {
		// Adding 0.5 before truncating rounds the result: 50 px at density 3 is 16.67, plus 0.5 is
		// 17.17, which gives 17.
		return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG ignores the quality argument, so the bytes are lossless.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * 周、月统计图标题的日期，如"2015.06.01"
	 */
	public static String formatDate(String date) {
		int[] d = parse(date);
		if (d[0] < 0) {
			return date;
		}
		// "2015/6/1 8:30:00" gives "2015.06.01"; "2015-06" has no day and gives "2015.06".
		return String.format("%d.%02d", d[0], d[1]) + (d[2] < 0 ? "" : String.format(".%02d", d[2]));
	}

	/**
	 * 年统计图标题，如"2015年"
	 */
	public static String formatDate2(String date) {
		int y = parse(date)[0];
		// Example: "2015-06-01" gives "2015年".
		return y < 0 ? date : y + "年";
	}

	/**
	 * 日，周、月统计图的横坐标
	 */
	public static double getDate(String date) {
		// Index 2 is the day; "2015-06-18" gives 18, and a bare "18" falls back to 18 through
		// field.
		return field(date, 2);
	}

	/**
	 * 月，年统计图的横坐标
	 */
	public static double getMoth(String date) {
		return field(date, 1);
	}

	/**
	 * 日历选的日期转为接口用的"yyyy-MM-dd"
	 */
	public static String formatDateHouse(String date) {
		int[] d = parse(date);
		if (d[2] < 0) {
			return date;
		}
		// A full date is required: "2015/6/1" becomes "2015-06-01", while a string without a day
		// is returned as it is.
		return String.format("%04d-%02d-%02d", d[0], d[1], d[2]);
	}

	/**
	 * 小时(0-24)，无数据("F"、"E")为-1
	 */
	public static int getHouse(String date) {
		// Index 3 is the hour from the first hh:mm; a bare "7" falls back to 7 through field.
		return field(date, 3);
	}

	/**
	 * 时间"HH:mm"
	 */
	public static String formatDate1(String date) {
		int h = getHouse(date);
		// Missing minutes count as 0, so a bare "8" gives "08:00".
		return h < 0 ? date : String.format("%02d:%02d", h, Math.max(parse(date)[4], 0));
	}

	/**
	 * "HH:mm"在24小时圆环上的角度：从-90度(正上方)起，每分钟0.25度
	 */
	public static float alarmTime(String time) {
		// "06:00" gives (6*60+0)*0.25-90 = 0 degrees; "00:00" gives -90; missing parts count as 0.
		return (Math.max(getHouse(time), 0) * 60 + Math.max(parse(time)[4], 0)) * 0.25f - 90;
	}

	/**
	 * 开机、工作起止时间和报警时间的显示，如"06/01 08:30"
	 */
	public static String formatDateTime(String date) {
		int[] d = parse(date);
		if (d[3] < 0) {
			return date;
		}
		// The date part is dropped when there is no day: "8:30" gives "08:30", and "2015/6/1
		// 8:30:00" gives "06/01 08:30".
		return (d[2] < 0 ? "" : String.format("%02d/%02d ", d[1], d[2])) + String.format("%02d:%02d", d[3], d[4]);
	}

	// 年、月、日、时、分，取不到的为-1
	private static int[] parse(String s) {
		int[] r = { -1, -1, -1, -1, -1 };
		if (s != null) {
			Matcher m = DATE.matcher(s);
			if (m.find()) {
				for (int i = 0; i < 3; i++) {
					// Group 3 is null when the day is absent, so it stays -1 instead of failing to
					// parse.
					r[i] = m.group(i + 1) == null ? -1 : Integer.parseInt(m.group(i + 1));
				}
			}
			m = TIME.matcher(s);
			if (m.find()) {
				r[3] = Integer.parseInt(m.group(1));
				r[4] = Integer.parseInt(m.group(2));
			}
		}
		return r;
	}

	// 只有一两位数字时就是所取的那一项本身(如年统计只给月份)
	private static int field(String s, int index) {
		int v = parse(s)[index];
		// A bare one- or two-digit string such as "6" holds no date or time pattern, so it is read
		// as the requested field itself.
		if (v < 0 && s != null && s.trim().matches("\\d{1,2}")) {
			v = Integer.parseInt(s.trim());
		}
		return v;
	}
}
