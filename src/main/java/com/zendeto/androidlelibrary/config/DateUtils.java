package com.zendeto.androidlelibrary.config;

import com.bugfender.sdk.MyBugfender;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    private static final String TAG = DateUtils.class.getSimpleName();

    /**
     * The text form of date and time that getDate writes and getSeconds reads.
     */
    public static final String DATE_TIME_FORMAT = "dd/MM/yyyy HH:mm:ss";

    /**
     * Today at hour:minute:00.000 in the default time zone.
     */
    public static Calendar getCalendarTime(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * The epoch seconds as DATE_TIME_FORMAT text in the given time zone.
     */
    public static String getDate(long seconds, TimeZone timeZone) {
        SimpleDateFormat formatter = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.ENGLISH);
        formatter.setTimeZone(timeZone);
        return formatter.format(new Date(seconds * 1000L));
    }

    /**
     * The epoch seconds of DATE_TIME_FORMAT text read in the given time zone; 0 when it does not
     * parse.
     */
    public static long getSeconds(String date, TimeZone timeZone) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.ENGLISH);
            formatter.setTimeZone(timeZone);
            return formatter.parse(date).getTime() / 1000L;
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return 0L;
    }

    /**
     * The current time in the given pattern.
     */
    public static String getDateTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date());
    }
}
