package com.jalnenor.ecim.foundation.basic;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Extended GregorianCalendar-Class. This class provides various functions for validation of date-format
 * and normalization DD.MM.YYYY.
 */

public class EUCalendar extends GregorianCalendar {

  private static final long serialVersionUID = 3138802306181863173L;

  protected static String CLASS = "EUCalendar";

  /**
   * Counts the days from a date.
   * 
   * @param d1
   *          String to describe the starting date.
   * @param d2
   *          String to describe the end date.
   * @return Returns the number of days between d1 and d2.
   * @exception NumberFormatException
   *              if the new date isn't correct.
   * @exception StringIndexOutOfBoundsException
   *              if arguments < 10 characters.
   */
  public static int getNumberOfDays(String d1, String d2) throws NumberFormatException {
    // Dates are DD.MM.YYYY and the year is everything from index 6 on. When d1's year is later,
    // the years are swapped and s makes the year span negative, so the result is signed.
    int s = 1, d = 0, y1 = Integer.parseInt(d1.substring(6)), y2 = Integer.parseInt(d2.substring(6));
    if (y1 > y2) {
      int y = y1;
      y1 = y2;
      y2 = y;
      s = -1;
    }
    for (int i = y1; i < y2; i++)
      // count the days between the two years
      d += getNumberOfDays(i);
    // Example: 15.12.1999 to 10.01.2000 gives 365 - 349 + 10 = 26. Swapping the arguments gives
    // -26.
    return s * d - getDayOfYear(d1) + getDayOfYear(d2);
  }

  /**
   * Counts the weeks from a date.
   * 
   * @param d1
   *          String to describe the starting date.
   * @param d2
   *          String to describe the end date.
   * @return Returns the number of weeks between d1 and d2.
   * @exception NumberFormatException
   *              if the new date isn't correct.
   * @exception StringIndexOutOfBoundsException
   *              if arguments < 10 characters.
   */
  public static int getNumberOfWeeks(String d1, String d2) throws NumberFormatException {
    // Integer division truncates toward zero, so 13 days give 1 week and -13 days give -1.
    return getNumberOfDays(d1, d2) / 7;
  }

  /**
   * Counts the Months from a date.
   * 
   * @param d1
   *          String to describe the starting date.
   * @param d2
   *          String to describe the end date.
   * @return number of months between d1 and d2.
   * @exception NumberFormatException
   *              if the new date isn't correct.
   * @exception StringIndexOutOfBoundsException
   *              if arguments < 10 characters.
   */
  public static int getNumberOfMonths(String d1, String d2) throws NumberFormatException {
    // Only year and month count and the day is ignored, so 31.01.2000 to 01.02.2000 is 1 month. An
    // earlier d2 gives a negative result.
    return (Integer.parseInt(d2.substring(6)) - Integer.parseInt(d1.substring(6))) * 12
        + Integer.parseInt(d2.substring(3, 5)) - Integer.parseInt(d1.substring(3, 5));
  }

  /**
   * Tests if this year is bissextile.
   * 
   * @param year
   *          is only a year.
   * @return true, if year is bissextile otherwise false.
   */
  public static boolean isBissextile(int year) {
    // year & 3 equals year % 4 for negative years too. 1996 and 2000 are leap years, 1900 and 1999
    // are not.
    return (year & 3) == 0 && (year % 100 != 0 || year % 400 == 0);
  }

  /**
   * Returns the number of days of each month of this year.
   * 
   * @param year
   *          The year wanted.
   * @return days of the months.
   */
  public static int[] getDaysOfMonths(int year) {
    // bissextile if: year%4==0 && (year%400==0 || year%100!=0)
    int[] days = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
    if (isBissextile(year)) { // if bissextile increment the counter for
                              // february
      days[1]++;
    }
    // A new array is built on each call, so callers may change it.
    return days;
  }

  /**
   * Returns the number days from the year.
   * 
   * @param year
   *          The year wanted.
   * @return days of the year.
   */
  public static int getNumberOfDays(int year) {
    return isBissextile(year) ? 366 : 365; // if it is a bissextile year return 366 else 365
  }

  /**
   * Returns the number days from a date.
   * 
   * @param s
   *          A date as string.
   * @return days from the date.
   */
  public static int getDayOfYear(String s) {
    // Example: 01.03.2000 sums January and February of a leap year (31 + 29) plus day 1, giving
    // 61.
    int d = 0, days[] = getDaysOfMonths(Integer.parseInt(s.substring(6)));
    // The loop starts at month - 2, the index of the previous month, so for January it does not
    // run.
    for (int i = Integer.parseInt(s.substring(3, 5)) - 2; i >= 0; i--)
      // add the number of days from the past months
      d += days[i];
    return d + Integer.parseInt(s.substring(0, 2)); // add the day from this month
  }

  /**
   * Calculates the start date of the period.
   * 
   * @param date
   *          Reference date for calculation.
   * @param periodLength
   *          Width of period in months.
   * @param periodModifier
   *          Negativ number for periods lying before the period calculated.
   * @return Returns start date.
   */
  public static IoSDate getStartDateOfPeriod(IoSDate date, int periodLength, int periodModifier) {
    // The compressed form is YYYYMMDD.
    String d = date.getCompressedDate();
    int year = new Integer(d.substring(0, 4)).intValue();
    int month = new Integer(d.substring(4, 6)).intValue();

    // This steps back to the first month of the period, then moves periodModifier whole periods.
    // Example: May with length 3 gives April, and modifier -2 then gives -2.
    month -= (month - 1) % periodLength - periodModifier * periodLength; // go to the start month
    // Month 0 is December of the previous year. So -2 becomes October of the previous year, and
    // -12 becomes December two years back.
    if (month <= 0) { // if it is the past month,
      year += month / 12 - 1; // the year will go back
      month = month % 12 + 12;
    }
    else {
      // Months past 12 roll into later years, so 13 becomes January of the next year.
      year += (month - 1) / 12;
      month = 1 + (month - 1) % 12;
    }
    try {
      return new IoSDate("01." + numString(month, 2, '0') + "." + numString(year, 4, '0'), false);
    }
    catch (IllegalDateTimeException pe) {
      Dbg.get().printException("EUCalendar.getStartDateOfPeriod()", null, pe);
      // Callers get null, not an exception, when the date cannot be built.
      return null;
    }
  }

  /**
   * Returns the end date of the period.
   * 
   * @param date
   *          Reference date for calculation.
   * @param periodLength
   *          Width of period in months.
   * @param periodModifier
   *          Negativ number for periods lying before the period calculated.
   * @return Returns the end date.
   */
  public static IoSDate getEndDateOfPeriod(IoSDate date, int periodLength, int periodModifier) {
    // The period ends in the month before the next period starts, so the start is computed with
    // the modifier raised by one.
    IoSDate startDate = getStartDateOfPeriod(date, periodLength, periodModifier + 1);
    String d = startDate.getCompressedDate();
    // If the following period starts in January, this one ended in December of the previous year.
    int month = new Integer(d.substring(4, 6)).intValue(),
        year = new Integer(d.substring(0, 4)).intValue() - (month == 1 ? 1 : 0);

    // January (1) becomes 12, and any other month drops by one.
    month -= month == 1 ? -11 : 1; // set month to last month of received period

    try {
      // The last day comes from getDaysOfMonths, so February of a leap year ends on the 29th.
      return new IoSDate(numString(getDaysOfMonths(year)[month - 1], 2, '0') + "." + numString(month, 2, '0') + "."
          + numString(year, 4, '0'), false);
    }
    catch (IllegalDateTimeException pe) {
      Dbg.get().printException("EUCalendar.getEndDateOfPeriod()", null, pe);
      return null;
    }
  }

  /**
   * Returns period in year or highest number of period.
   * 
   * @param date
   *          Reference date for calculation.
   * @param periodLength
   *          delta months.
   * @return Number of period in year.
   */
  public static int getNumberOfPeriod(IoSDate date, int periodLength) {
    // The end month divided by the length is the period number. Example: quarters (3) for a date
    // in May end in June, giving 2.
    return Integer.parseInt(getEndDateOfPeriod(date, periodLength, 0).getCompressedDate().substring(4, 6))
        / periodLength;
  }

  /**
   * Verifies whether the passed String contains a valid time of day.
   * 
   * @param s
   *          String to describe a date.
   * @return true if the string chained a valid time.
   */
  public static boolean checkTime(String s) {
    // Only the exact form HH:MM is accepted.
    if (s.length() != 5)
      return false;

    for (int i = 0; i < s.length(); i++) {
      // Each character must lie within the matching template characters. Position 2 must be ':'
      // and the hour and minute tens digits are capped at 2 and 5. Hours 24 to 29 get through here
      // and are rejected below.
      if (s.charAt(i) > "29:59".charAt(i) || s.charAt(i) < "00:00".charAt(i)) {
        return false;
      }
    }
    try {
      int h = Integer.parseInt(s.substring(0, 2)), m = Integer.parseInt(s.substring(3));
      return h <= 23 && m <= 59;
    }
    catch (NumberFormatException e) {
      return false;
    }
  }

  /**
   * Verifies whether the passed String contains a valid date AND validates it against an optional lower and upper
   * date limit.
   * 
   * @param d
   *          String to describe a date.
   * @param min
   *          String to describe a lower limit to validate the date.
   * @param max
   *          String to describe a upper limit to validate the date.
   * @return true if the string chained a valid date that is within the limits.
   */
  public static boolean checkDate(String d, String min, String max) {
    if (checkDate(d)) {
      // An empty date is accepted whatever the limits, and a null min or max drops that limit.
      // Compressed YYYYMMDD strings sort chronologically as text, so compareTo acts as a date
      // comparison.
      return d.length() == 0 || (min == null || dateToCompressedDate(d).compareTo(dateToCompressedDate(min)) >= 0)
          && (max == null || dateToCompressedDate(d).compareTo(dateToCompressedDate(max)) <= 0);
    }
    return false;
  }

  /**
   * Verifies whether the passed String contains a valid date.
   * 
   * @param d
   *          String to describe a date.
   * @return true if the string chained a valid date.
   */
  public static boolean checkDate(String d) {
    int day, month;
    // The empty string counts as valid, and any length other than 10 does not.
    if (d.length() != 10)
      return d.length() == 0 ? true : false;
    int[] days = null;
    for (int i = 0; i < d.length(); i++) {
      // Positions 2 and 5 must be '.', and all others must be digits.
      if (d.charAt(i) > "99.99.9999".charAt(i) || d.charAt(i) < "00.00.0000".charAt(i)) {
        return false;
      }
    }
    try {
      day = Integer.parseInt(d.substring(0, 2));
      month = Integer.parseInt(d.substring(3, 5));
      // February's length comes from the given year, so 29.02 passes only in leap years.
      days = getDaysOfMonths(Integer.parseInt(d.substring(6)));
    }
    catch (NumberFormatException e) {
      return false;
    }
    if (month < 1 || month > 12)
      return false;
    if (day < 1 || day > days[month - 1])
      return false;
    return true;
  }

  /**
   * Normalizes the german datum in format: "DD.MM.YYYY", by normalizing months, day and year
   * 
   * @param d
   *          The date results from the string.
   * @return The normalized GErman date. If the datum is empty so return an empty string.
   */
  public static String normalizeDate(String d) {
    // Parts missing from the input are taken from the current date.
    EUCalendar datum = new EUCalendar();
    int p1, p2 = -1, p3;
    String dd = null, mm = null, yyyy = null;

    d = d.trim();
    // The two-letter prefixes must be tested before "k" and "c", or "kw12" would leave "w12" for
    // the week parser. Only lowercase prefixes are recognised.
    if (d.startsWith("kw") || d.startsWith("cw"))
      return getDateByCalendarWeek(d.substring(2));
    if (d.startsWith("k") || d.startsWith("c"))
      return getDateByCalendarWeek(d.substring(1));
    if ((p3 = d.length()) == 0)
      return d;
    // Without a dot, the whole string starts out as the day part.
    if ((p1 = d.indexOf('.')) == -1)
      p1 = p3;
    if (p3 > p1 + 1)
      p2 = d.indexOf('.', p1 + 1); // Find index of '.' after datum.
    p2 = (p2 <= p1) ? p3 : p2;
    // The day takes at most two characters.
    dd = (p1 > 0) ? d.substring(0, (p1 > 2) ? 2 : p1) : datum.getDateString(); // cut first part of datum (day)
    // Without dots, the digits are read as DDMM[YYYY]. "15032024" gives 15.03.2024, and "1503"
    // gives 15.03 of the current year.
    if (p1 == p3 && p1 > 1)
      p1 = 1;
    mm = (p2 > p1 + 1) ? d.substring(p1 + 1, (p2 > p1 + 3) ? p1 + 3 : p2) : datum.getMonthString();
    if (p2 == p3 && p2 > p1 + 2)
      p2 = p1 + 2;
    // The year takes at most four characters.
    yyyy = (p3 > p2 + 1) ? d.substring(p2 + 1, (p3 > p2 + 5) ? p2 + 5 : p3) : datum.getYearString();
    // A short year takes its leading digits from the current year, so "1.2.24" gives 01.02. with
    // the first two digits of the current year before 24.
    return "00".substring(0, 2 - dd.length()) + dd + "." + "00".substring(0, 2 - mm.length()) + mm + "."
        + datum.getYearString().substring(0, 4 - yyyy.length()) + yyyy; // Ok now exists the full size of datum with
                                                                        // format DD.MM.yyyy.
  }

  /**
   * Calculates a date starting from the Calender Week.
   * 
   * @param cw
   *          A calendar week is expected format is "CW".
   * @return The corresponding German Date.
   */
  public static String getDateByCalendarWeek(String cw) {
    // Accepted forms are "WW", "WWYY..." and "WW/YYYY". An empty week means week 1 and a missing
    // year means the current one.
    EUCalendar c = new EUCalendar();
    int ofs = 2, w, y, dow;
    String ws, ys;

    cw = cw.trim();
    if (cw.length() == 0)
      return "";
    if ((ofs = cw.indexOf('/')) < 0) {
      // Without a slash, the first two characters are the week and the rest is the year.
      cw = (cw.length() < 3) ? cw + '/' : cw.substring(0, 2) + '/' + cw.substring(2);
      ofs = cw.indexOf('/');
    }
    ws = cw.substring(0, ofs);
    // At most four year characters after the slash are used.
    ys = (cw.length() == ofs + 1) ? "" : cw.substring(ofs + 1, (cw.length() < ofs + 5) ? cw.length() : ofs + 5);
    ys = c.getYearString().substring(0, 4 - ys.length()) + ys;
    w = (ws.length() == 0) ? 1 : Integer.parseInt(ws);
    y = Integer.parseInt(ys);
    // Month 0 is January.
    c.set(y, 0, 1); // set first day of year.

    dow = c.get(Calendar.DAY_OF_WEEK);
    // move to the monday of the first week (sun{1}, mon{2}, ... ,sat{7}), then add the remaining weeks
    c.add(Calendar.DAY_OF_MONTH, +2 + ((dow <= 5) ? 0 : 7) - dow + (w - 1) * 7);
    return c.getCompleteDateString();
  }

  /**
   * Converts a string date from the format "YYYYMMDD" to "DD.MM.YYYY".
   * 
   * @param d
   *          The compact date string results from the string.
   * @return The regular German date. If the datum length isn't OK so return an empty string.
   */
  public static String compressedDateToDate(String d) {
    // At least eight characters are needed, and anything after the eighth is dropped.
    if (d.length() < 8)
      return "";
    return (d.substring(6, 8) + "." + d.substring(4, 6) + "." + d.substring(0, 4)).trim();
  }

  /**
   * Converts a normal string date from the format "DD.MM.YYYY" to "YYYYMMDD".
   * 
   * @param d
   *          The german date string results from the string.
   * @return The normalized German date. If the datum length isn't OK so return an empty string.
   */
  public static String dateToCompressedDate(String d) {
    if (d.length() < 10)
      return "";
    // At least ten characters are needed. The separators at positions 2 and 5 are skipped without
    // checking.
    return (d.substring(6, 10) + d.substring(3, 5) + d.substring(0, 2)).trim();
  }

  /**
   * Normalizes the time as the format "hh:mm:ss".
   * 
   * @param d
   *          The string of time to be normalized.
   * @return A normalized string.
   */
  public static String normalizeLongTime(String d) {
    String hh, mm, ss;
    int p1, p2 = -1, p3;

    d = d.trim();
    if ((p3 = d.length()) == 0)
      return d;
    // The first ':' or '.' found separates hours from minutes.
    p1 = d.indexOf(':');
    int pp = d.indexOf('.');
    if (pp != -1 && (pp < p1 || p1 == -1))
      p1 = pp;
    // Without a separator, more than two characters are read as hhmm[ss], and an odd length of 3
    // or 5 gets a leading zero. "930" gives 09:30:00, "12345" gives 01:23:45, and digits past the
    // sixth are dropped.
    if (p1 == -1 && p3 > 2) {
      if (p3 == 5 || p3 == 3)
        d = "0" + d;
      d = (d + "00").substring(0, 6);
      return d.substring(0, 2) + ":" + d.substring(2, 4) + ":" + d.substring(4, 6);
    }
    // Without a separator, one or two characters are all hour, so "9" gives 09:00:00.
    if (p1 == -1)
      p1 = p3;
    if (p3 > p1 + 1) {
      p2 = d.indexOf(':', p1 + 1); // find the separator between minutes and seconds
      if ((pp = d.indexOf('.', p1 + 1)) != -1 && (pp < p2 || p2 == -1))
        p2 = pp;
    }
    p2 = (p2 <= p1) ? p3 : p2;
    // Missing parts become "00" and each part takes at most two characters, so "9.5" gives
    // 09:05:00.
    hh = (p1 > 0) ? d.substring(0, (p1 > 2) ? 2 : p1) : "00"; // cut first part of time (hour)
    mm = (p2 > p1 + 1) ? d.substring(p1 + 1, (p2 > p1 + 3) ? p1 + 3 : p2) : "00";
    ss = (p3 > p2 + 1) ? d.substring(p2 + 1, (p3 > p2 + 3) ? p2 + 3 : p3) : "00";
    // Ok now input string is in the required length and format
    return "00".substring(0, 2 - hh.length()) + hh + ":" + "00".substring(0, 2 - mm.length()) + mm + ":"
        + "00".substring(0, 2 - ss.length()) + ss;
  }

  /**
   * Normalizes the time as the format "hh:mm".
   * 
   * @param d
   *          The string of time to be normalized.
   * @return A normalized string of time.
   */
  public static String normalizeTime(String d) {
    String t = normalizeLongTime(d);
    // This keeps hh:mm and drops the seconds.
    return t.substring(0, (t.length() > 5) ? 5 : t.length());
  }

  /**
   * Converts a compressed time from the format "hhmm[ss]" to "hh:mm[:ss]".
   * 
   * @param d
   *          The time as compress format.
   * @return The common time.
   */
  public static String compressedTimeToTime(String d) {
    if (d.length() < 4)
      return "";
    // Everything after the fourth character is appended unchanged as seconds.
    return (d.substring(0, 2) + ":" + d.substring(2, 4) + (d.length() > 4 ? ":" + d.substring(4) : "")).trim();
  }

  /**
   * Converts a common time from the format "hh:mm:ss" to "hhmmss".
   * 
   * @param d
   *          The common time.
   * @return normalized string "hhmmss".
   */
  public static String timeToCompressedTime(String d) {
    if (d.length() < 5)
      return "";
    // The separators at positions 2 and 5 are skipped without checking, and everything from
    // position 6 is kept.
    return (d.substring(0, 2) + d.substring(3, 5) + (d.length() > 6 ? d.substring(6) : "")).trim();
  }

  public int getYear() {
    return get(Calendar.YEAR);
  }

  /** Calandar.JANUARY is 0 ... */
  public int getMonth() {
    return get(Calendar.MONTH) + 1;
  }

  public int getDate() {
    return get(Calendar.DAY_OF_MONTH);
  }

  public int getHour() {
    // HOUR runs 0 to 11, and adding 12 in the afternoon gives 0 to 23.
    int h = get(Calendar.HOUR);
    return h + ((get(Calendar.AM_PM) == Calendar.PM) ? (h < 12 ? 12 : 0) : 0);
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

  // Hilfsmetode um Zahlen in fixe Laenge umzuwandeln
  public static String numString(long n, int l, char c) {
    // The sign counts toward the width, and the padding goes between sign and digits, so
    // numString(-5, 4, '0') gives "-005". Longer numbers are not cut.
    String r = (n < 0) ? "-" : "";
    String s = Long.toString((n < 0) ? -n : n);
    int j = l - s.length() - ((n < 0) ? 1 : 0);
    for (int i = 0; i < j; i++)
      r += c;
    return r + s;
  }

  /**
   * Prints the platform's locale and time zone data and a few leap year checks.
   */
  public static void main(final java.lang.String av[]) {
    System.out.println("Default Locale: " + Locale.getDefault());
    System.out.println("Locale(en,EN,xy): " + new Locale("en", "EN", "xy"));
    System.out.println("Locale(en,EN,): " + new Locale("en", "EN", ""));
    System.out.println("Locale(en,): " + new Locale("en", ""));
    System.out.println("Locale(en,<null>) -> NullPointerException");
    System.out.println("Calendar - Available Locales: " + Debug.toString(Calendar.getAvailableLocales()));
    String[] tz = TimeZone.getAvailableIDs();
    System.out.println("TimeZone - Available IDs: " + Debug.toString(tz));
    int j;
    for (int i = 0; i < tz.length; i++) {
      // Raw offsets are milliseconds. Integer division drops fractions of hours, so 19800000
      // prints as GMT+5.
      j = TimeZone.getTimeZone(tz[i]).getRawOffset();
      System.out.println("TimeZone: " + tz[i] + " = GMT" + ((j >= 0) ? "+" : "") + (j / 1000 / 60 / 60) + " = " + j
          + " = " + Debug.toString(TimeZone.getAvailableIDs(j)));
    }
    // Lists the zones for each whole-hour offset from -12 to +23.
    for (int i = -12; i < 24; i++) {
      System.out.println("TimeZone - Available IDs( GMT" + ((i >= 0) ? "+" : "") + i + " = " + (i * 1000 * 60 * 60)
          + " ): " + Debug.toString(TimeZone.getAvailableIDs(i * 1000 * 60 * 60)));
    }
    System.out.println("TimeZone - Default-TZ: " + Debug.toString(TimeZone.getDefault().getID()));
    System.out.println("TimeZone - Default-DaylightSaving: " + TimeZone.getDefault().useDaylightTime());
    j = TimeZone.getDefault().getRawOffset();
    System.out.println("TimeZone - Default-Ofs: " + j + " = GMT+" + (j / 1000 / 60 / 60));
    System.out.println("Current Time: " + new EUCalendar().getCompleteTimeString());
    System.out.println("Current Date: " + new EUCalendar().getCompleteDateString());
    System.out.println("isBissextile(1999): " + isBissextile(1999));
    System.out.println("isBissextile(1996): " + isBissextile(1996));
    System.out.println("isBissextile(1900): " + isBissextile(1900));
    System.out.println("isBissextile(2000): " + isBissextile(2000));
  }
}
