package com.valrira.quickestmiddlecomposition.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtils {
    /**
     * The form of an HTTP Date header, e.g. "Sat, 12 Dec 2026 08:00:00 GMT".
     */
    private static final String HTTP_DATE = "EEE, dd MMM yyyy HH:mm:ss zzz";

    public static String getCurrentTime(String pattern) {
        // A fresh format on each call, so callers on different threads never share one.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * Days of a month, month counted from 1; February follows the leap year rule.
     */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time-of-day fields, so only the year and month set below
        // count. For example, (2024, 2) gives 29 and (2026, 2) gives 28.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Today as a number yyyyMMdd, e.g. 20261212.
     */
    public static int getToday() {
        // Eight digits fit an int, e.g. 20261212 is far below 2147483647.
        return Integer.parseInt(getCurrentTime("yyyyMMdd"));
    }

    /**
     * Minutes as {hours, remaining minutes}, e.g. 126 gives {"2", "6"}.
     */
    public static String[] splitHourAndMinute(int minutes) {
        // A negative input gives negative parts, e.g. -126 gives {"-2", "-6"}.
        return new String[]{String.valueOf(minutes / 60), String.valueOf(minutes % 60)};
    }

    /**
     * An HTTP date; now when there is none or it cannot be read.
     */
    public static Date parseDate(String httpDate) {
        if (httpDate != null) {
            try {
                // Locale.US because HTTP dates use English day and month names. The default locale
                // would fail to parse them on many devices.
                return new SimpleDateFormat(HTTP_DATE, Locale.US).parse(httpDate);
            } catch (ParseException e) {
                // falls through to now
            }
        }
        return new Date();
    }

    /**
     * Labels "MM/dd" of the seven days that end with the given day, oldest first.
     */
    public static List<String> buildDateLabels(Date lastDay) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(lastDay);
        // Starts six days back, e.g. a lastDay of 12/12 gives 12/06 to 12/12. Calendar carries
        // across month and year ends.
        calendar.add(Calendar.DATE, -6);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            labels.add(format.format(calendar.getTime()));
            calendar.add(Calendar.DATE, 1);
        }
        return labels;
    }
}
