package com.sydavio.newtianshi.pub;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Builds one "yyyy-MM-dd/" entry per Saturday or Sunday of the current month, with a trailing
 * slash after each; a month always yields at least eight entries.
 */
public class ResultDayUtil {
  // Returns the Saturdays and Sundays of the current month as "yyyy-MM-dd/" entries
  public String getWeekEnd() {
		int daynum = getDayNum();
		Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
		Date firstDay = cal.getTime();
		// The time of day is zeroed; milliseconds are left as read.
		firstDay.setMinutes(0);
		firstDay.setHours(0);
		firstDay.setSeconds(0);
		
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		StringBuffer result = new StringBuffer();
		for(int i=0; i< daynum ; i++){
			// Steps by calendar day, not by 24 hours, so a daylight-saving change keeps the date.
			Date day = new Date(firstDay.getYear(), firstDay.getMonth(), firstDay.getDate() + i);
			// getDay() returns 0 for Sunday and 6 for Saturday.
			if(day.getDay() == 0 || day.getDay() == 6){
				result.append(format.format(day));
				result.append("/");
			}
		}
		
		return result.toString();
	}
	private int getDayNum( ) {
		Calendar rightNow = Calendar.getInstance();
			rightNow.setTime(new Date());
		return rightNow.getActualMaximum(Calendar.DATE);
	}
}
