/*
 * Calendar helpers for date strings in the form DD.MM.YYYY, compressed dates YYYYMMDD and times
 * HH:MM[:SS]. Static methods check, normalize and convert these strings, count days, weeks and
 * months between two dates, and find the first and last day of month-based periods. Month lengths
 * always come from getDaysOfMonths and isBissextile. The period methods chain together: a period's
 * end is derived from the start of the next period, and its number from that end. Instances are
 * GregorianCalendar objects whose getters give 1-based months, 24-hour hours and zero-padded
 * strings; normalizeDate and getDateByCalendarWeek create one to fill in missing parts from the
 * current date.
 */
package com.jalnenor.ecim.foundation.basic;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * An instance starts at the current date and time, as the no-argument GregorianCalendar
 * constructor does; the getters below read its fields.
 */
public class EUCalendar extends GregorianCalendar {

    private static final long serialVersionUID = 3138802306181863173L;

    protected static String CLASS = "EUCalendar";

    /**
     * Sums the lengths of the whole years from the earlier year up to, but not including, the
     * later one, then corrects by both days of year. Swapping makes the sum negative when pDate1
     * lies in a later year. Example: 30.12.2023 to 02.01.2024 gives 365 - 364 + 2 = 3, and the
     * reversed call gives -365 - 2 + 364 = -3.
     */
    public static int getNumberOfDays(String pDate1, String pDate2) throws NumberFormatException {
        int lDays = 0;
        int lD1year = Integer.parseInt(pDate1.substring(6));
        int lD2year = Integer.parseInt(pDate2.substring(6));
        int lSign = 1;
        if (lD1year > lD2year) {
            int lDummy = lD1year;
            lD1year = lD2year;
            lD2year = lDummy;
            lSign = -1;
        }
        for (int year = lD1year; year < lD2year; year++) {
            lDays = lDays + EUCalendar.getNumberOfDays(year);
        }
        return (lSign * lDays) - EUCalendar.getDayOfYear(pDate1) + EUCalendar.getDayOfYear(pDate2);
    }

    /**
     * Counts whole weeks, truncated toward zero: 13 days give 1 and -13 days give -1.
     */
    public static int getNumberOfWeeks(String pDate1, String pDate2) throws NumberFormatException {
        return EUCalendar.getNumberOfDays(pDate1, pDate2) / 7;
    }

    public static int getNumberOfMonths(String pDate1, String pDate2) throws NumberFormatException {
        // Both values parsed here are the years. The result is the year difference times 12 plus
        // the month difference, with days ignored, so 31.01.2023 to 01.03.2024 gives 12 + 3 - 1 =
        // 14.
        int lD1month = Integer.parseInt(pDate1.substring(6));
        int lD2month = Integer.parseInt(pDate2.substring(6));
        return (lD2month - lD1month) * 12 + Integer.parseInt(pDate2.substring(3, 5))
                - Integer.parseInt(pDate1.substring(3, 5));
    }

    public static boolean isBissextile(int pYear) {
        // (pYear & 3) == 0 is the divisibility-by-4 test; century years count only when divisible
        // by 400.
        return ((pYear & 3) == 0) && ((pYear % 100 != 0) || (pYear % 400 == 0));
    }

    public static int[] getDaysOfMonths(int pJahr) {
        // A new array is built on each call, so raising February to 29 for a leap year never
        // changes the lengths given for other years.
        int[] lTage = {
                31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31
        };

        if (EUCalendar.isBissextile(pJahr)) {
            ++lTage[1];
        }
        return lTage;
    }

    public static int getNumberOfDays(int pYear) {
        return EUCalendar.isBissextile(pYear) ? 366 : 365;
    }

    public static int getDayOfYear(String pDate) throws NumberFormatException {
        int[] lMonths = EUCalendar.getDaysOfMonths(Integer.parseInt(pDate.substring(6)));
        int lDays = 0;
        // Adds the lengths of all months before the given one (indexes month-2 down to 0), then
        // the day itself. Example: 15.03.2024 gives 31 + 29 + 15 = 75; for January the loop does
        // not run.
        for (int i = Integer.parseInt(pDate.substring(3, 5)) - 2; i >= 0; i--) {
            lDays = lDays + lMonths[i];
        }
        return lDays + Integer.parseInt(pDate.substring(0, 2));
    }

    public static IoSDate getStartDateOfPeriod(IoSDate pDate, int pPeriodLength, int pPeriodOffset) {
        // Reads the compressed form YYYYMMDD, where characters 0-3 are the year and 4-5 the month.
        String lDateString = pDate.getCompressedDate();
        int lMonth = (new Integer(lDateString.substring(4, 6))).intValue();
        int lYear = (new Integer(lDateString.substring(0, 4))).intValue();
        // (lMonth - 1) % pPeriodLength is how far the month lies into its period; subtracting it
        // gives the period's first month, and pPeriodOffset moves by whole periods. Example: May
        // with length 3 gives 5 - 1 = 4; offset 1 gives 7 and offset -1 gives 1. A zero length
        // throws ArithmeticException here.
        lMonth = lMonth - (((lMonth - 1) % pPeriodLength) - (pPeriodOffset * pPeriodLength));
        // Brings months outside 1..12 back into range. Example: -2 becomes October of the previous
        // year (year + 0 - 1, -2 % 12 + 12 = 10), 0 becomes December of the previous year, and 13
        // becomes January of the next year.
        if (lMonth <= 0) {
            lYear = lYear + (lMonth / 12) - 1;
            lMonth = lMonth % 12 + 12;
        } else {
            lYear = lYear + ((lMonth - 1) / 12);
            lMonth = (1 + (lMonth - 1) % 12);
        }
        // The result is always the first day of the computed month; if IoSDate rejects it, the
        // exception is logged and null is returned.
        try {
            return new IoSDate("01." + numString(lMonth, 2, '0') + "."
                    + numString(lYear, 4, '0'), false);
        } catch (IllegalDateTimeException ex) {
            Dbg.get().printException("EUCalendar.getStartDateOfPeriod()", null, ex);
            return null;
        }
    }

    public static IoSDate getEndDateOfPeriod(IoSDate pDate, int pPeriodLength, int pPeriodOffset) {
        // A period ends on the day before the next period starts, so the start is taken with
        // pPeriodOffset + 1 and then moved back one month.
        String lDateString = EUCalendar.getStartDateOfPeriod(pDate, pPeriodLength, pPeriodOffset + 1)
                .getCompressedDate();
        int lMonth = (new Integer(lDateString.substring(4, 6))).intValue();
        // Stepping back from January gives December of the previous year; any other month just
        // drops by one. Example: a next start of 01.01.2025 leads to 31.12.2024, and 01.07.2024
        // leads to 30.06.2024.
        int lYear = (new Integer(lDateString.substring(0, 4))).intValue() - ((lMonth == 1) ? 1 : 0);
        lMonth = lMonth - ((lMonth == 1) ? -11 : 1);
        try {
            // The day is the length of that month in that year, so February gets 29 in leap years.
            return new IoSDate(
                    numString(EUCalendar.getDaysOfMonths(lYear)[lMonth - 1], 2, '0') + "."
                            + numString(lMonth, 2, '0') + "."
                            + numString(lYear, 4, '0'),
                    false);
        } catch (IllegalDateTimeException ex) {
            Dbg.get().printException("EUCalendar.getEndDateOfPeriod()", null, ex);
            return null;
        }
    }

    public static int getNumberOfPeriod(IoSDate pDate, int pPeriodLength) {

        // Period numbers start at 1 and come from the end month. Example: May with length 3 ends
        // in June, and 6 / 3 = 2. With length 12 the result is always 12 / 12 = 1.
        int lEnd = Integer.parseInt(EUCalendar.getEndDateOfPeriod(pDate, pPeriodLength, 0).getCompressedDate()
                .substring(4, 6));
        return lEnd / pPeriodLength;
    }

    public static boolean checkTime(String pTime) {
        if (pTime.length() != 5) {
            return false;
        }
        // Each character must lie between the characters at the same position in "00:00" and
        // "29:59". That forces a colon at index 2 and digits elsewhere, with the first digit at
        // most 2 and the minute tens digit at most 5.
        for (int i = 0; i < pTime.length(); i++) {
            if ((pTime.charAt(i) > "29:59".charAt(i)) || (pTime.charAt(i) < "00:00".charAt(i))) {
                return false;
            }
        }
        try {
            // The character test still lets hours 24 to 29 through, so "24:00" is rejected only by
            // this check.
            int hh = Integer.parseInt(pTime.substring(0, 2));
            int mm = Integer.parseInt(pTime.substring(3));
            return (hh <= 23) && (mm <= 59);
        } catch (NumberFormatException pE1) {
            return false;
        }
    }

    public static boolean checkDate(String pDatum, String pMin, String pMax) {
        // An empty date passes checkDate and is accepted without any range check.
        if (EUCalendar.checkDate(pDatum)) {
            if (pDatum.length() == 0) {
                return true;
            } else {
                // YYYYMMDD strings compare in date order, and a null bound is open. A bound
                // shorter than 10 characters compresses to an empty string, which every date
                // passes as a minimum and fails as a maximum.
                return ((pMin == null) || (EUCalendar.dateToCompressedDate(pDatum).compareTo(EUCalendar
                        .dateToCompressedDate(pMin)) >= 0))
                        && ((pMax == null) || (EUCalendar.dateToCompressedDate(pDatum).compareTo(EUCalendar
                        .dateToCompressedDate(pMax)) <= 0));
            }
        } else {
            return false;
        }
    }

    public static boolean checkDate(String pDate) {
        // Only the exact length 10 goes on to further checks; the empty string counts as valid and
        // any other length fails.
        if (pDate.length() != 10) {
            return pDate.length() == 0;
        }
        // Comparing position by position against "00.00.0000" and "99.99.9999" demands digits
        // everywhere except dots at indexes 2 and 5.
        for (int i = 0; i < pDate.length(); i++) {
            if ((pDate.charAt(i) > "99.99.9999".charAt(i)) || (pDate.charAt(i) < "00.00.0000".charAt(i))) {
                return false;
            }
        }
        int lDoM, lMonth, lYear, lDays[] = null;
        try {
            lDoM = Integer.parseInt(pDate.substring(0, 2));
            lMonth = Integer.parseInt(pDate.substring(3, 5));
            lYear = Integer.parseInt(pDate.substring(6));
            lDays = EUCalendar.getDaysOfMonths(lYear);
        } catch (NumberFormatException pE1) {
            return false;
        }
        if ((lMonth < 1) || (lMonth > 12)) {
            return false;
        }
        // The day limit comes from the month lengths of the parsed year, so 29.02.2023 fails and
        // 29.02.2024 passes.
        return (lDoM >= 1) && (lDoM <= lDays[lMonth - 1]);
    }

    public static String normalizeDate(String pDate) {
        int p1, p2, p3;
        EUCalendar lDate = new EUCalendar();
        p2 = -1;
        String lDoMString = null, lMonth = null, lYear = null;
        pDate = pDate.trim();

        // Input starting with kw, cw, k or c is read as a calendar week after that prefix, such as
        // "kw12/24". The two-letter prefixes are tested first so that their second letter is not
        // taken as part of the week.
        if (pDate.startsWith("kw") || pDate.startsWith("cw")) {
            return EUCalendar.getDateByCalendarWeek(pDate.substring(2));
        } else {
            if (pDate.startsWith("k") || pDate.startsWith("c")) {
                return EUCalendar.getDateByCalendarWeek(pDate.substring(1));
            } else {
                p3 = pDate.length();
                if (p3 == 0) {
                    return pDate;
                }
                // p1 marks the first dot and p2 the second; each falls back to the string length
                // when the dot is missing.
                p1 = pDate.indexOf(".");
                if (p1 == -1) {
                    p1 = p3;
                }
                if (p3 > p1 + 1) {
                    p2 = pDate.indexOf(".", p1 + 1);
                }
                if (p2 <= p1) {
                    p2 = p3;
                }

                // The day is at most two characters before the first dot; a leading dot means the
                // current day is used.
                lDoMString = (p1 > 0) ? pDate.substring(0, (p1 > 2) ? 2 : p1) : lDate.getDateString();
                // Without any dot, p1 and then p2 are moved so that the month is read from index 2
                // and the year from index 4. Example: "150324" splits into day 15, month 03 and
                // year 24.
                if ((p1 == p3) && (p1 > 1)) {
                    p1 = 1;
                }
                // The month is up to two characters after p1; if none lie before p2, the current
                // month is used.
                lMonth = (p2 > p1 + 1) ? pDate.substring(p1 + 1, (p2 > p1 + 3) ? (p1 + 3) : p2) : lDate.getMonthString();
                if ((p2 == p3) && (p2 > p1 + 2)) {
                    p2 = p1 + 2;
                }
                // The year is up to four characters after p2; otherwise the current year is used.
                lYear = (p3 > p2 + 1) ? pDate.substring(p2 + 1, (p3 > p2 + 5) ? (p2 + 5) : p3) : lDate.getYearString();

                // Short parts are padded: day and month with zeros, and the year with the leading
                // digits of the current year. Example: with a current year starting 20, "5.3"
                // gives 05.03.20YY and "150324" gives 15.03.2024.
                return "00".substring(0, 2 - lDoMString.length()) + lDoMString + "."
                        + "00".substring(0, 2 - lMonth.length()) + lMonth + "."
                        + lDate.getYearString().substring(0, 4 - lYear.length()) + lYear;
            }
        }
    }

    public static String getDateByCalendarWeek(String pCW) {
        EUCalendar c = new EUCalendar();
        int ofs = 2;

        pCW = pCW.trim();
        if (pCW.length() == 0) {
            return "";
        }
        // Text without a slash gets one, splitting at most two characters off as the week.
        // Example: "1224" becomes "12/24" and "5" becomes "5/".
        ofs = pCW.indexOf('/');
        if (ofs < 0) {
            pCW = (pCW.length() < 3) ? pCW + '/' : pCW.substring(0, 2) + '/' + pCW.substring(2);
            ofs = pCW.indexOf('/');
        }

        // The year takes at most four characters after the slash and is filled from the left with
        // the current year's digits. An empty week means week 1, and non-numeric parts throw
        // NumberFormatException.
        String ws = pCW.substring(0, ofs);
        String ys = pCW.length() == ofs + 1 ? "" : pCW.substring(ofs + 1, (pCW.length() < ofs + 5) ? pCW.length()
                : (ofs + 5));
        ys = c.getYearString().substring(0, 4 - ys.length()) + ys;
        int w = ws.length() == 0 ? 1 : Integer.parseInt(ws);
        int y = Integer.parseInt(ys);
        // Calendar month index 0 is January, and DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7.
        c.set(y, 0, 1);
        // Example: if 1 January falls on a Monday (dow 2), week 12 lands 0 + 11 * 7 = 77 days
        // later, on 18 March.
        int dow = c.get(Calendar.DAY_OF_WEEK);
        // Moves to the Monday of week one (the week holding the first Thursday), then adds (w-1)
        // weeks; it lies in late December when 1 January is a Tuesday, Wednesday or Thursday.
        c.add(Calendar.DAY_OF_MONTH, (Calendar.MONDAY - dow) + (dow <= 5 ? 0 : 7) + (w - 1) * 7);
        return c.getCompleteDateString();
    }

    public static String compressedDateToDate(String pDate) {
        // Input shorter than 8 characters gives an empty string; "20240315" becomes "15.03.2024".
        return ((pDate.length() < 8) ? "" : (pDate.substring(6, 8) + "." + pDate.substring(4, 6) + "." + pDate
                .substring(0, 4))).trim();
    }

    public static String dateToCompressedDate(String pDate) {
        // Input shorter than 10 characters gives an empty string; "15.03.2024" becomes "20240315".
        return ((pDate.length() < 10) ? "" : (pDate.substring(6, 10) + pDate.substring(3, 5) + pDate
                .substring(0, 2))).trim();
    }

    public static String normalizeLongTime(String pTime) {
        int p1, p2, p3, pp;
        String hh = null;
        String mm = null;
        String ss = null;
        p2 = -1;

        pTime = pTime.trim();
        p3 = pTime.length();
        if (p3 == 0) {
            return pTime;
        }
        // p1 is the first separator, whichever of ':' or '.' comes first.
        p1 = pTime.indexOf(":");
        pp = pTime.indexOf(".");
        if ((pp != -1) && ((pp < p1) || (p1 == -1))) {
            p1 = pp;
        }
        // With no separator and more than two characters, the digits are read in pairs. Lengths 3
        // and 5 get a leading zero, then the string is padded with zeros or cut to six characters.
        // Example: "930" gives 09:30:00 and "1230" gives 12:30:00.
        if ((p1 == -1) && (p3 > 2)) {
            if ((p3 == 5) || (p3 == 3)) {
                pTime = "0" + pTime;
            }
            pTime = (pTime + "00").substring(0, 6);
            return pTime.substring(0, 2) + ":" + pTime.substring(2, 4) + ":" + pTime.substring(4, 6);
        }
        // Up to two characters with no separator are taken as the hour, so "9" gives 09:00:00.
        if (p1 == -1) {
            p1 = p3;
        }
        if (p3 > p1 + 1) {
            p2 = pTime.indexOf(":", p1 + 1);
            pp = pTime.indexOf(".", p1 + 1);
            if ((pp != -1) && ((pp < p2) || (p2 == -1))) {
                p2 = pp;
            }
        }
        if (p2 <= p1) {
            p2 = p3;
        }
        // Each part keeps at most two characters after its separator and defaults to 00, so "9:5"
        // gives 09:05:00.
        hh = (p1 > 0) ? pTime.substring(0, (p1 > 2) ? 2 : p1) : "00";
        mm = (p2 > p1 + 1) ? pTime.substring(p1 + 1, (p2 > p1 + 3) ? (p1 + 3) : p2) : "00";
        ss = (p3 > p2 + 1) ? pTime.substring(p2 + 1, (p3 > p2 + 3) ? (p2 + 3) : p3) : "00";

        // evtl. leadung Stellen wiederhergestellen..
        return "00".substring(0, 2 - hh.length()) + hh + ":" + "00".substring(0, 2 - mm.length()) + mm + ":"
                + "00".substring(0, 2 - ss.length()) + ss;
    }

    public static String normalizeTime(String pTime) {

        // Drops the seconds from the long form, so "9.30" gives 09:30; an empty input stays empty.
        String lLongTime = EUCalendar.normalizeLongTime(pTime);
        return lLongTime.substring(0, lLongTime.length() > 5 ? 5 : lLongTime.length());
    }

    public static String compressedTimeToTime(String pTime) {
        // The first four characters give HH:MM, and any characters after the fourth become
        // seconds. Example: "093015" gives 09:30:15, and input shorter than 4 characters gives an
        // empty string.
        return ((pTime.length() < 4) ? "" : (pTime.substring(0, 2) + ":" + pTime.substring(2, 4) + (pTime.length() > 4 ? (":" + pTime
                .substring(4)) : ""))).trim();
    }

    public static String timeToCompressedTime(String pTime) {
        // Removes the colons at indexes 2 and 5. Seconds are kept only when the text is longer
        // than six characters, and input shorter than 5 characters gives an empty string.
        return ((pTime.length() < 5) ? "" : (pTime.substring(0, 2) + pTime.substring(3, 5) + (pTime.length() > 6 ? pTime
                .substring(6) : ""))).trim();
    }

    public int getYear() {
        return get(Calendar.YEAR);
    }

    public int getMonth() {
        // Calendar.MONTH is zero-based, so 1 is added.
        return get(Calendar.MONTH) + 1;
    }

    public int getDate() {
        return get(Calendar.DATE);
    }

    public int getHour() {
        // Calendar.HOUR runs 0 to 11; adding 12 in the afternoon gives the 0 to 23 clock.
        int hh = get(Calendar.HOUR);
        hh = hh + ((get(Calendar.AM_PM) == Calendar.PM) ? ((hh < 12) ? 12 : 0) : 0);
        return hh;
    }

    public int getMinute() {
        return get(Calendar.MINUTE);
    }

    public int getSecond() {
        return get(Calendar.SECOND);
    }

    public int getMilliSecond() {
        return get(Calendar.MILLISECOND);
    }

    public String getYearString() {
        return numString(getYear(), 4, '0');
    }

    public String getMonthString() {
        return numString(getMonth(), 2, '0');
    }

    public String getDateString() {
        return numString(getDate(), 2, '0');
    }

    public String getHourString() {
        return numString(getHour(), 2, '0');
    }

    public String getMinuteString() {
        return numString(getMinute(), 2, '0');
    }

    public String getSecondString() {
        return numString(getSecond(), 2, '0');
    }

    public String getMilliSecondString() {
        // Milliseconds are padded to three digits, so 7 becomes 007.
        return numString(getMilliSecond(), 3, '0');
    }

    public String getCompleteDateString() {
        return getDateString() + "." + getMonthString() + "." + getYearString();
    }

    public String getCompleteTimeString() {
        return getHourString() + ":" + getMinuteString() + ":" + getSecondString();
    }

    public String getCompletePrecisionTimeString() {
        return getHourString() + ":" + getMinuteString() + ":" + getSecondString() + "." + getMilliSecondString();
    }

    public static String numString(long pNumber, int pLength, char pPad) {
        // The sign comes first and the pad characters sit between sign and digits. The sign counts
        // toward pLength, and longer numbers are not cut. Example: (-5, 3, '0') gives "-05" and
        // (12345, 4, '0') gives "12345".
        String r = ((pNumber < 0L) ? "-" : "");
        String s = Long.toString((pNumber < 0L) ? (-pNumber) : pNumber);
        int j = pLength - s.length() - ((pNumber < 0L) ? 1 : 0);
        for (int i = 0; i < j; i++) {
            r = r + pPad;
        }
        return r + s;
    }

    // Test-program
    public static void main(String[] pArgs) {
        System.out.println("Default Locale: " + Locale.getDefault());
        System.out.println("Locale(en,EN,xy): " + new Locale("en", "EN", "xy"));
        System.out.println("Locale(en,EN,): " + new Locale("en", "EN", ""));
        System.out.println("Locale(en,): " + new Locale("en", ""));
        System.out.println("Locale(en,<null>) -> NullPointerException");
        System.out.println("Calendar - Available Locales: " + Debug.toString(Calendar.getAvailableLocales()));
        String[] tz = TimeZone.getAvailableIDs();
        System.out.println("TimeZone - Available IDs: " + Debug.toString(tz));
        int i;
        for (i = 0; i < tz.length; i++) {
            // getRawOffset is in milliseconds and ignores daylight saving; dividing by 3600 * 1000
            // truncates to whole hours, so an offset of -3:30 prints as -3.
            int j = TimeZone.getTimeZone(tz[i]).getRawOffset();
            System.out.println("TimeZone: " + tz[i] + " = GMT" + ((j >= 0) ? "+" : "") + (j / (3600 * 1000)) + " = " + j
                    + " = " + Debug.toString(TimeZone.getAvailableIDs(j)));
        }
        // Lists the zone IDs for each whole-hour offset from -12 to +23.
        for (i = -12; i < 24; i++) {
            System.out.println("TimeZone - Available IDs( GMT" + ((i >= 0) ? "+" : "") + i + " = " + (i * 60 * 60 * 1000)
                    + " ): " + Debug.toString(TimeZone.getAvailableIDs((i * 60 * 60 * 1000))));
        }
        System.out.println("TimeZone - Default-TZ: " + Debug.toString(TimeZone.getDefault().getID()));
        System.out.println("TimeZone - Default-DaylightSaving: " + TimeZone.getDefault().useDaylightTime());
        int j = TimeZone.getDefault().getRawOffset();
        System.out.println("TimeZone - Default-Ofs: " + j + " = GMT+" + (j / (3600 * 1000)));

        System.out.println("Current Time: " + new EUCalendar().getCompleteTimeString());
        System.out.println("Current Date: " + new EUCalendar().getCompleteDateString());

        System.out.println("isBissextile(1999): " + EUCalendar.isBissextile(1999)); // false
        System.out.println("isBissextile(1996): " + EUCalendar.isBissextile(1996)); // true
        System.out.println("isBissextile(1900): " + EUCalendar.isBissextile(1900)); // false
        System.out.println("isBissextile(2000): " + EUCalendar.isBissextile(2000)); // true
    }
}
