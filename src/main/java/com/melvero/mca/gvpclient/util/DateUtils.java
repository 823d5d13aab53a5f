package com.melvero.mca.gvpclient.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts for logs, and the switch for debug logging.
 */
public final class DateUtils {

    public static boolean debugLogEnabled = false;

    private DateUtils() {
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" in local time of a time in milliseconds.
     */
    public static String formatDate(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timeMillis));
    }

    /**
     * formatDate of a time in milliseconds given as text; the text itself when it is not a number.
     */
    public static String formatTimestamp(String timeMillis) {
        long time = ParamUtils.parseLong(timeMillis);
        return time == -1 ? timeMillis : formatDate(time);
    }
}
