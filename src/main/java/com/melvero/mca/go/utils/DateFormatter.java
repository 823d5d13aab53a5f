package com.melvero.mca.go.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class provides a formatter for timestamps
 */
public final class DateFormatter {
	
	private static boolean enabled = true;

	/**
	 * Converts a timestamp into a formatted date
	 * @param ts the timestamp
	 * @return the resulting date, or "-1" for a negative timestamp
	 */
	public static String formatTimestamp(long ts) {

		String result;

		if(ts < 0)
			result = "-1";
		else
			result = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date(ts));
		
		return result;
	}
}
