/*
 * timeStamp2Date formats its argument in the default time zone; each getter builds a fresh
 * Calendar, so two calls can fall on either side of a minute or hour change.
 */
package com.ixsanor.apps.zoo.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates as yyyy-MM-dd, so the strings sort like the dates. The fields are read from
 * System.currentTimeMillis().
 */
public class CalendarUtil {

	public static String timeStamp2Date(long timeMillis) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(timeMillis));
	}

	public static int getHourOfDay() {
		return now().get(Calendar.HOUR_OF_DAY);
	}

	public static int getDayOfWeek() {
		// Values run from 1 for Sunday to 7 for Saturday.
		return now().get(Calendar.DAY_OF_WEEK);
	}

	public static int getMinute() {
		return now().get(Calendar.MINUTE);
	}

	private static Calendar now() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		return calendar;
	}
}
