/*
 * Pins the behaviour of DateUtils: seven date labels ending on a given day, reading a server date
 * string with a fallback to now, month lengths, splitting minutes into hours and minutes, and
 * today as a yyyyMMdd number.
 */
package com.valrira.quickestmiddlecomposition.utils;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DateUtilsTest {

    @Test
    public void labelsAreTheSevenDaysEndingWithTheRequestDay() {
        // A leap February gives 02/29 before 03/01, and a range crossing New Year wraps from 12/31
        // to 01/01, with no year in the labels.
        assertEquals(Arrays.asList("02/24", "02/25", "02/26", "02/27", "02/28", "02/29", "03/01"),
                DateUtils.buildDateLabels(new GregorianCalendar(2024, Calendar.MARCH, 1).getTime()));
        assertEquals(Arrays.asList("12/27", "12/28", "12/29", "12/30", "12/31", "01/01", "01/02"),
                DateUtils.buildDateLabels(new GregorianCalendar(2027, Calendar.JANUARY, 2).getTime()));
    }

    @Test
    public void serverDateIsReadAndAMissingOneIsNow() {
        Calendar read = Calendar.getInstance();
        read.setTime(DateUtils.parseDate("Sat, 12 Dec 2026 08:00:00 GMT"));
        assertEquals(2026, read.get(Calendar.YEAR));
        assertEquals(Calendar.DECEMBER, read.get(Calendar.MONTH));
        // Both null and an unparsable string fall back to the current time; a minute of tolerance
        // covers the gap between the two clock reads.
        assertTrue(Math.abs(DateUtils.parseDate(null).getTime() - System.currentTimeMillis()) < 60000);
        assertTrue(Math.abs(DateUtils.parseDate("yesterday").getTime() - System.currentTimeMillis()) < 60000);
    }

    @Test
    public void monthLengthsHourSplitAndToday() {
        // Months here run from 1, so 2 is February; 2000 is leap as a multiple of 400, while 1900,
        // a multiple of 100 only, is not.
        assertEquals(29, DateUtils.getDaysInMonth(2000, 2));
        assertEquals(28, DateUtils.getDaysInMonth(1900, 2));
        assertEquals(31, DateUtils.getDaysInMonth(2011, 12));
        assertEquals(30, DateUtils.getDaysInMonth(2011, 4));
        // Minutes split into whole hours and the rest without zero padding: 126 gives 2 and 6, 59
        // gives 0 and 59.
        assertArrayEquals(new String[]{"2", "6"}, DateUtils.splitHourAndMinute(126));
        assertArrayEquals(new String[]{"0", "59"}, DateUtils.splitHourAndMinute(59));
        // getToday must be the same day as a yyyyMMdd string, read as a number.
        assertEquals(DateUtils.getCurrentTime("yyyyMMdd"), String.valueOf(DateUtils.getToday()));
    }
}
