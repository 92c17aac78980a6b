/*
 * Checks locale-aware formatting and parsing in FormatPool, number helpers in NumberTool, date
 * arithmetic in EUCalendar and DateTool, the first selectable day in HTMLCalendarV3, and IoSTime
 * and IoSDate. The helper at builds local-time Dates that can be compared exactly. Each rejection
 * test loops over bad inputs and expects a specific exception, with fail naming the input that
 * slipped through.
 */
package com.jalnenor.ecim.foundation.basic;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class FormatTest {

    /**
     * Months are passed 1-based and shifted for Calendar's 0-based months. clear() zeroes the
     * seconds and milliseconds, which equals() against a parsed Date depends on.
     */
    private static Date at(int pYear, int pMonth, int pDay, int pHour, int pMinute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(pYear, pMonth - 1, pDay, pHour, pMinute);
        return c.getTime();
    }

    @Test
    public void formatsAndParsesLocaleValues() throws Exception {
        FormatPool de = FormatPool.getFormatterPool(Locale.GERMANY);
        FormatPool us = FormatPool.getFormatterPool(Locale.US);
        // The German format uses '.' for grouping and ',' for decimals, and pads the fraction to
        // two digits.
        assertEquals("1.234,50", de.formatPrice(new BigDecimal("1234.5")));
        assertEquals("1,234.50", us.formatPrice(new BigDecimal("1234.5")));
        // BigDecimal.equals compares scale, so the parsed price must come back with scale 2.
        assertEquals(new BigDecimal("1234.50"), de.parsePrice("1.234,50"));
        // Formatting gives a two-digit year, while parsing accepts the four-digit form.
        assertEquals("29.02.24", de.formatDate(at(2024, 2, 29, 0, 0)));
        assertEquals(at(2024, 2, 29, 0, 0), de.parseDate("29.02.2024"));
        assertEquals("29.02.24, 13:45", de.formatTimestamp(at(2024, 2, 29, 13, 45)));
        assertEquals(Boolean.TRUE, de.parseBoolean(de.formatBoolean(Boolean.TRUE)));

        // In this SAP-style string the trailing minus marks a negative value.
        assertEquals(new BigDecimal("-1234.50"), NumberTool.parsePriceFromSAPString("1234,50-", Locale.GERMANY));
        // Precedence and parentheses are respected: 2*(3+4)-1 = 14-1 = 13.
        assertEquals("13", NumberTool.calculate("2*(3+4)-1").toString());
        assertEquals(7, NumberTool.parseInt(null, 7));

        // January's 31 days plus a leap February's 29 days give 60.
        assertEquals(60, EUCalendar.getNumberOfDays("01.01.2024", "01.03.2024"));
        assertEquals("01.02.2024", EUCalendar.normalizeDate("1.2.24"));
        // 2000 is divisible by 400 and so is a leap year; 1900 is divisible by 100 but not by 400,
        // so it is not.
        assertTrue(EUCalendar.isBissextile(2000));
        assertFalse(EUCalendar.isBissextile(1900));

        // The time part is dropped and only the day is kept.
        assertEquals(java.sql.Date.valueOf("2024-02-29"), DateTool.parseSQLDate("2024-02-29 10:00:00"));
        // "<M" truncates to the start of the month, "+1M" moves to the next month and "-1D" steps
        // back one day. The result is the last day of the original month at midnight.
        assertEquals(at(2024, 2, 29, 0, 0), DateTool.modifyDate(at(2024, 2, 10, 9, 30), "<M+1M-1D"));
    }

    @Test
    public void valuesThatDoNotParseAreRejected() {
        FormatPool de = FormatPool.getFormatterPool(Locale.GERMANY);
        // "31.02.2024" names a day past the end of the month, and "ja" is not accepted as a
        // boolean by the German pool.
        String[][] bad = { { "price", "12x" }, { "date", "31.02.2024" }, { "date", "xx" }, { "boolean", "ja" } };
        for (String[] b : bad) {
            try {
                if ("price".equals(b[0])) {
                    de.parsePrice(b[1]);
                } else if ("date".equals(b[0])) {
                    de.parseDate(b[1]);
                } else {
                    de.parseBoolean(b[1]);
                }
                fail(b[0] + " " + b[1]);
            } catch (ParseException expected) {
            }
        }
        assertFalse(EUCalendar.checkDate("29.02.2023"));
        assertTrue(EUCalendar.checkDate("29.02.2024"));
        // The dotted form is rejected even for a real leap day, because parseSQLDate takes the
        // dash form used above.
        String[] badDates = { "2024-13-45", "29.02.2024" };
        for (String d : badDates) {
            try {
                DateTool.parseSQLDate(d);
                fail(d);
            } catch (DateToolException expected) {
            }
        }
        // An unknown unit, a truncation followed by a number, a missing number and trailing digits
        // must each throw DateToolException.
        String[] badModifiers = { "+X", "<1M", "+D", "1D2" };
        for (String m : badModifiers) {
            try {
                DateTool.modifyDate(new Date(), m);
                fail(m);
            } catch (DateToolException expected) {
            }
        }
    }

    @Test
    public void dateModifiersAndDurations() {
        Date d = at(2024, 3, 13, 15, 20);
        assertEquals(at(2024, 3, 6, 15, 20), DateTool.modifyDate(d, "-7D"));
        // A week counts as seven days, so "-1W" equals "-7D".
        assertEquals(at(2024, 3, 6, 15, 20), DateTool.modifyDate(d, "-1W"));
        assertEquals(at(2025, 1, 1, 0, 0), DateTool.modifyDate(d, "<Y+1Y"));
        // "<H" truncates 15:20 to 15:00, and "+2H" then gives 17:00.
        assertEquals(at(2024, 3, 13, 17, 0), DateTool.modifyDate(d, "<H+2H"));
        // A bare number is taken as days.
        assertEquals(at(2024, 3, 14, 15, 20), DateTool.modifyDate(d, "1"));
        // 5 min = 5 * 60000 = 300000 ms and 2s = 2000 ms. Blank input returns the given default,
        // 42.
        assertEquals(300000L, DateTool.getDurationInMilliseconds("5 min", 0));
        assertEquals(2000L, DateTool.getDurationInMilliseconds("2s", 0));
        assertEquals(42L, DateTool.getDurationInMilliseconds(" ", 42));
        assertEquals(at(2024, 3, 1, 12, 30), DateTool.dateOffset("2024-03-01 12:30:00"));
    }

    @Test
    public void calendarFirstSelectableDayGivenAsNumbersIsSelectable() {
        com.jalnenor.ecim.foundation.web.tools.HTMLCalendarV3 cal = new com.jalnenor.ecim.foundation.web.tools.HTMLCalendarV3(Locale.GERMANY, "add", 1);
        cal.setDetailedDateValue(true);
        // The arguments are day, month, year in that order.
        cal.setStartDate(1, 2, 2024);
        cal.setFirstSelectableDate(15, 2, 2024);
        String html = cal.getHTML();
        // Only days from the first selectable day on get the add(...) call, so the 15th has one
        // and the 14th does not.
        assertTrue(html, html.contains("add('15','2','2024')"));
        assertFalse(html, html.contains("add('14','2','2024')"));
        assertEquals(at(2024, 3, 15, 0, 0), cal.getFirstSelectableDate());
    }

    @Test
    public void calendarWeeksNumbersTimesAndDates() throws Exception {
        // Week 01 can begin in the previous December, so its Monday lies in the prior year.
        assertEquals("30.12.2024", EUCalendar.getDateByCalendarWeek("01/2025"));
        FormatPool de = FormatPool.getFormatterPool(Locale.GERMANY);
        // Parsing and then formatting with the same key "ISV_1" must give back the original
        // digits.
        assertEquals("12345678", de.formatInvoiceNumber(de.parseInvoiceNumber("12345678", "ISV_1"), "ISV_1"));
        assertEquals("12345678", de.formatOrderNumber(de.parseOrderNumber("12345678", "ISV_1"), "ISV_1"));
        EUCalendar c = new EUCalendar();
        c.set(2024, 0, 1, 12, 30, 45);
        // From 12:30:45 to "1400" is 90 minutes, so the seconds do not count.
        assertEquals(90, new IoSTime(c, true).getTimeDiff(new IoSTime("1400", true)));
        // Two IoSDate objects built from the same string collapse to one set entry, so equals and
        // hashCode agree.
        assertEquals(1, new java.util.HashSet<IoSDate>(java.util.Arrays.asList(new IoSDate("20240229", true), new IoSDate("20240229", true))).size());
    }
}
