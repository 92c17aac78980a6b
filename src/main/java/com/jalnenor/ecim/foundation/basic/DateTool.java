package com.jalnenor.ecim.foundation.basic;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Date helpers: conversion between plain dates and the SQL types, the canonical SQL string
 * forms (<code>yyyy-mm-dd</code>, <code>yyyy-mm-dd hh:mm:ss.f</code>) used by the data
 * carriers, time zone offsets, date modifiers and durations.
 * <p>
 * A date modifier is a chain of atoms, e.g. <code>"&lt;M+1M-1D"</code>:
 * <ul>
 * <li><code>+n&lt;unit&gt;</code>, <code>-n&lt;unit&gt;</code> (or <code>n&lt;unit&gt;</code> first) adds
 * or subtracts n units,</li>
 * <li><code>&lt;&lt;unit&gt;</code> truncates to the start of the unit (<code>&lt;M</code> = first day
 * of the month, 00:00).</li>
 * </ul>
 * Units (case ignored): Y or J year, M month, W week, D or T day (default), H hour.
 * Conversion problems throw a {@link DateToolException}.
 */
public final class DateTool {

    /**
     * Letters and Calendar fields are matched by position; J and T are alternatives for Y and D.
     */
    private static final String UNITS = "YJMWDTH";
    private static final int[] UNIT_FIELDS = { Calendar.YEAR, Calendar.YEAR, Calendar.MONTH, Calendar.WEEK_OF_YEAR,
            Calendar.DAY_OF_MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY };

    /**
     * Decides in dateOffset whether a text is an absolute SQL date or a modifier.
     */
    private static final Pattern SQL_DATE_START = Pattern.compile("\\d{4}-\\d{1,2}-\\d{1,2}.*");
    /**
     * Applied after toUpperCase; MIN is accepted as well as M, both meaning minutes.
     */
    private static final Pattern DURATION = Pattern.compile("(\\d+)\\s*(MS|S|M|MIN|H|D)?");

    private DateTool() {
    }

    /**
     * Offset to add to the time of a date to shift it from the source to the destination time
     * zone.
     *
     * @param pDate   the date the offset is computed for
     * @param pSrcTZ  id of the source time zone, null for the local time zone of the server
     * @param pDestTZ id of the destination time zone, null for the local time zone of the server
     * @param pUseDST true to consider daylight saving time at that date, false for the raw offsets
     * @return offset in milliseconds
     * @throws DateToolException unknown time zone id
     */
    public static long getTimeZoneOffsetForDateInMillis(Date pDate, String pSrcTZ, String pDestTZ, boolean pUseDST) {
        TimeZone mSrc = getTimeZone(pSrcTZ);
        TimeZone mDest = getTimeZone(pDestTZ);
        long t = pDate.getTime();
        // Example: source UTC, destination one hour ahead in raw offset gives 3600000.
        return pUseDST ? (long) mDest.getOffset(t) - mSrc.getOffset(t) : (long) mDest.getRawOffset() - mSrc.getRawOffset();
    }

    private static TimeZone getTimeZone(String pId) {
        if (pId == null) {
            return TimeZone.getDefault();
        }
        // Blanks around the id are dropped before the lookup.
        TimeZone mTZ = TimeZone.getTimeZone(pId.trim());
        // unknown ids are answered with GMT
        if ("GMT".equals(mTZ.getID()) && !"GMT".equalsIgnoreCase(pId.trim())) {
            throw new DateToolException("Unknown time zone id: '" + pId + "'");
        }
        return mTZ;
    }

    /** @return a plain java.util.Date for the given (possibly SQL) date, null for null */
    public static Date convertDate(Date pDate) {
        return pDate == null ? null : new Date(pDate.getTime());
    }

    /** @return the date as SQL timestamp, null for null */
    public static Timestamp convertSQLTimestamp(Date pDate) {
        // An existing Timestamp is returned as is, not copied.
        return pDate == null ? null : (pDate instanceof Timestamp ? (Timestamp) pDate : new Timestamp(pDate.getTime()));
    }

    /** @return the day of the date as SQL date (time of day 00:00), null for null */
    public static java.sql.Date convertSQLDate(Date pDate) {
        if (pDate == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(pDate);
        // Midnight of that day in the default time zone.
        truncate(c, Calendar.DAY_OF_MONTH);
        return new java.sql.Date(c.getTimeInMillis());
    }

    /** @return the date in its SQL type: SQL dates, times and timestamps as they are, others as timestamp */
    public static Date convertSQL(Date pDate) {
        return pDate == null || pDate instanceof java.sql.Date || pDate instanceof java.sql.Time || pDate instanceof Timestamp
                ? pDate : new Timestamp(pDate.getTime());
    }

    /** @return the date as <code>yyyy-MM-dd HH:mm:ss</code> (data base form 'YYYY-MM-DD HH24:MI:SS'), null for null */
    public static String convertSQLToDBString(Date pDate) {
        // A new format on each call, as SimpleDateFormat keeps state; the default time zone is
        // used.
        return pDate == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(pDate);
    }

    /**
     * Parses the SQL timestamp form <code>yyyy-mm-dd hh:mm:ss[.f...]</code>; a plain SQL date is
     * taken as 00:00 of that day.
     *
     * @return the timestamp, null for null or blank text
     * @throws DateToolException text is no SQL timestamp
     */
    public static Timestamp parseSQLTimestamp(String pValue) {
        String mVal = pValue == null ? "" : pValue.trim();
        if (mVal.length() == 0) {
            return null;
        }
        try {
            // Text without a blank is read as a date only and becomes midnight of that day.
            return mVal.indexOf(' ') == -1 ? new Timestamp(java.sql.Date.valueOf(mVal).getTime()) : Timestamp.valueOf(mVal);
        } catch (IllegalArgumentException e) {
            throw new DateToolException("Illegal SQL timestamp: '" + pValue + "'", e);
        }
    }

    /**
     * Parses the SQL date form <code>yyyy-mm-dd</code>; of a SQL timestamp the day is taken.
     *
     * @return the date, null for null or blank text
     * @throws DateToolException text is no SQL date
     */
    public static java.sql.Date parseSQLDate(String pValue) {
        String mVal = pValue == null ? "" : pValue.trim();
        if (mVal.length() == 0) {
            return null;
        }
        try {
            // With a blank the text is read as a timestamp and cut to its day.
            return mVal.indexOf(' ') == -1 ? java.sql.Date.valueOf(mVal) : convertSQLDate(Timestamp.valueOf(mVal));
        } catch (IllegalArgumentException e) {
            throw new DateToolException("Illegal SQL date: '" + pValue + "'", e);
        }
    }

    /** @return the date as SQL timestamp (query parameter), null for null */
    public static Timestamp sqlTimeStampValue(Date pDate) {
        return convertSQLTimestamp(pDate);
    }

    /** @return the time in milliseconds as SQL timestamp */
    public static Timestamp sqlTimeStampValue(long pMillis) {
        return new Timestamp(pMillis);
    }

    /** @return the day of the date as SQL date (query parameter), null for null */
    public static java.sql.Date sqlDateValue(Date pDate) {
        return convertSQLDate(pDate);
    }

    /**
     * @param pMillis a point of time in milliseconds, 0 or less for none
     * @return the point of time to the second as SQL timestamp, null for none
     */
    public static Timestamp sqlTimeValue(long pMillis) {
        // Drops the milliseconds: 1234567 becomes 1234000.
        return pMillis <= 0 ? null : new Timestamp(pMillis - pMillis % 1000);
    }

    /** @return pDate, or pDefault if pDate is null */
    public static Date nvl(Date pDate, Date pDefault) {
        return pDate == null ? pDefault : pDate;
    }

    /**
     * Applies a date modifier (see class description).
     *
     * @return the modified date, null for null
     * @throws DateToolException bad modifier
     */
    public static Date modifyDate(Date pDate, String pModifier) {
        if (pDate == null) {
            return null;
        }
        // Case and outer blanks are ignored; a null or blank modifier returns a copy of the date
        // unchanged.
        String m = pModifier == null ? "" : pModifier.trim().toUpperCase();
        Calendar c = Calendar.getInstance();
        c.setTime(pDate);
        int i = 0;
        while (i < m.length()) {
            char mOp = m.charAt(i);
            if (mOp == '+' || mOp == '-' || mOp == '<') {
                i++;
            } else if (i == 0 && Character.isDigit(mOp)) {
                mOp = '+';
            } else {
                throw new DateToolException("Illegal date modifier: '" + pModifier + "'");
            }
            int mStart = i;
            while (i < m.length() && Character.isDigit(m.charAt(i))) {
                i++;
            }
            String mNum = m.substring(mStart, i);
            // A missing or unknown letter leaves the unit at day. An unknown letter is not
            // consumed, so the next round rejects it unless it is a sign.
            int mUnit = i < m.length() ? UNITS.indexOf(m.charAt(i)) : -1;
            if (mUnit != -1) {
                i++;
            }
            int mField = UNIT_FIELDS[mUnit == -1 ? UNITS.indexOf('D') : mUnit];
            // '<' must not carry a number, '+' and '-' must.
            if (mOp == '<' ? mNum.length() > 0 : mNum.length() == 0) {
                throw new DateToolException("Illegal date modifier: '" + pModifier + "'");
            }
            if (mOp == '<') {
                // Example: "<M+1M-1D" from the 15th at 10:30 goes to the 1st at 00:00, then to the
                // 1st of the next month, then to the last day of the first month.
                truncate(c, mField);
            } else {
                int n = Integer.parseInt(mNum);
                c.add(mField, mOp == '-' ? -n : n);
            }
        }
        // Always a plain Date, whatever the type of pDate.
        return new Date(c.getTimeInMillis());
    }

    /** Clears all calendar fields below the given one (start of year, month, week, day, hour). */
    private static void truncate(Calendar c, int pField) {
        if (pField == Calendar.YEAR) {
            c.set(Calendar.MONTH, Calendar.JANUARY);
        }
        // Year also falls through to the day of month.
        if (pField == Calendar.YEAR || pField == Calendar.MONTH) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        if (pField == Calendar.WEEK_OF_YEAR) {
            // The first day of the week follows the Calendar's default locale.
            c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        }
        // Truncating to the hour keeps the hour.
        if (pField != Calendar.HOUR_OF_DAY) {
            c.set(Calendar.HOUR_OF_DAY, 0);
        }
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    /**
     * A date given absolutely in SQL form (<code>yyyy-mm-dd[ hh:mm:ss]</code>) or as date
     * modifier relative to now (e.g. <code>-7D</code>, <code>&lt;D-1M</code>).
     *
     * @return the date, null for null or blank text
     * @throws DateToolException bad date or modifier
     */
    public static Date dateOffset(String pSpec) {
        String mSpec = pSpec == null ? "" : pSpec.trim();
        if (mSpec.length() == 0) {
            return null;
        }
        // "-7D" does not start with a four digit year, so it goes to modifyDate relative to now.
        return SQL_DATE_START.matcher(mSpec).matches() ? convertDate(parseSQLTimestamp(mSpec)) : modifyDate(new Date(), mSpec);
    }

    /**
     * Parses a duration: a number with an optional unit <code>ms</code> (default), <code>s</code>,
     * <code>m</code> or <code>min</code>, <code>h</code>, <code>d</code>.
     *
     * @param pDefault duration in milliseconds for null or blank text
     * @return duration in milliseconds
     * @throws DateToolException bad duration
     */
    public static long getDurationInMilliseconds(String pSpec, long pDefault) {
        String mSpec = pSpec == null ? "" : pSpec.trim();
        if (mSpec.length() == 0) {
            return pDefault;
        }
        // Example: "90 s" gives 90000, "5min" 300000, "250" 250.
        Matcher m = DURATION.matcher(mSpec.toUpperCase());
        if (!m.matches()) {
            throw new DateToolException("Illegal duration: '" + pSpec + "'");
        }
        long n = Long.parseLong(m.group(1));
        String mUnit = m.group(2) == null ? "MS" : m.group(2);
        return "S".equals(mUnit) ? n * 1000L
                : ("M".equals(mUnit) || "MIN".equals(mUnit)) ? n * 60000L
                : "H".equals(mUnit) ? n * 3600000L
                : "D".equals(mUnit) ? n * 86400000L : n;
    }

    /**
     * Times of a day in steps, formatted in the short time format of the locale
     * (e.g. "0:00, 0:30, ..." for a step of 30).
     *
     * @param pStep step in minutes
     * @param pFrom first minute of the day, -1 for 0:00
     * @param pTo   last minute of the day, -1 for 23:59
     */
    public static String[] getMinutesList(int pStep, int pFrom, int pTo, Locale pLocale) {
        int mFrom = pFrom < 0 ? 0 : pFrom;
        int mTo = pTo < 0 ? 24 * 60 - 1 : pTo;
        DateFormat mFormat = DateFormat.getTimeInstance(DateFormat.SHORT, pLocale == null ? Locale.getDefault() : pLocale);
        // Minutes are formatted as an offset from the epoch in UTC, so no time zone or DST shift
        // alters the time of day.
        mFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Example: step 30 over the whole day gives (1439 - 0) / 30 + 1 = 48 entries, 0:00 to
        // 23:30; an end before the start gives none.
        String[] mRes = new String[mTo < mFrom ? 0 : (mTo - mFrom) / pStep + 1];
        for (int i = 0; i < mRes.length; i++) {
            // The long cast keeps the multiplication from overflowing int.
            mRes[i] = mFormat.format(new Date((mFrom + i * (long) pStep) * 60000L));
        }
        return mRes;
    }
}
