/*
 * Date formatting helpers: formatNow formats the current time with a fresh SimpleDateFormat for
 * the given pattern in the default time zone, and getCurrentDate calls it with a year-month-day
 * pattern.
 */
package com.fenlaria.wish.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	public static Calendar calendar = Calendar.getInstance();
	public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private static long DAY_MILLIS = 86400000L;


	public static String getCurrentDate(){
		return formatNow("yyyy-MM-dd");
	}

	public static String formatNow(String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(new Date());
	}
}
