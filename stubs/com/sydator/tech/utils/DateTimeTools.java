// Stand-in for the host app's date tools, in local time.
package com.sydator.tech.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeTools {
    public static String parse(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Days since 1970-01-01 in local standard time (the raw offset, without daylight saving).
     */
    public static int getDay(long millis) {
        return (int) ((TimeZone.getDefault().getRawOffset() + millis) / 86400000L);
    }
}
