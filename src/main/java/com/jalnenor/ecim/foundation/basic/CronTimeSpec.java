package com.jalnenor.ecim.foundation.basic;

import java.util.Calendar;
import java.util.StringTokenizer;

/**
 * One classic cron time spec of 5 fields: <code>minute hour day-of-month month day-of-week</code>.
 * Each field is <code>*</code>, a value, a range <code>a-b</code>, a step <code>*&#47;n</code> or
 * <code>a-b/n</code>, or a comma list of these. Day of week is 0-7 (0 and 7 are Sunday). If both
 * day fields are restricted, a day matches if either of them matches.
 * <p>
 * {@link #checkTime(Calendar)} reports a matching minute once only, as the {@link CronDaemon}
 * checks several times a minute.
 */
public class CronTimeSpec {

    /**
     * Lowest and highest value per field. Each field becomes a flag array indexed by value, so its
     * length is max + 1 (day of week: 8 entries for 0-7).
     */
    private static final int[] MIN = { 0, 0, 1, 1, 0 };
    private static final int[] MAX = { 59, 23, 31, 12, 7 };

    private final String cSpec;
    private final boolean[][] cFields = new boolean[5][];
    private final boolean cDomAll;
    private final boolean cDowAll;

    /** minute (millis / 60000) of the last reported match */
    private long cLastMinute;

    /**
     * @param pNow  current time, matches are reported from this minute on
     * @param pSpec the 5 field cron spec
     */
    public CronTimeSpec(Calendar pNow, String pSpec) {
        cSpec = pSpec;
        // Blanks and tabs both separate fields; a null spec counts as zero fields.
        StringTokenizer mTok = new StringTokenizer(pSpec == null ? "" : pSpec.trim(), " \t");
        if (mTok.countTokens() != 5) {
            throw new IllegalArgumentException("Cron time spec needs 5 fields: '" + pSpec + "'");
        }
        String[] mRaw = new String[5];
        for (int i = 0; i < 5; i++) {
            mRaw[i] = mTok.nextToken();
            cFields[i] = parseField(mRaw[i], MIN[i], MAX[i]);
        }
        // Day of week 7 is folded into 0, as Calendar's Sunday maps to index 0 in matches().
        if (cFields[4][7]) {
            cFields[4][0] = true;
        }
        cDomAll = "*".equals(mRaw[2]);
        cDowAll = "*".equals(mRaw[4]);
        reset(pNow);
    }

    /** Forgets the reported matches, so matches are reported again from the given minute on. */
    public void reset(Calendar pNow) {
        // One minute before pNow, so a match in the current minute is still reported.
        cLastMinute = pNow.getTimeInMillis() / 60000L - 1;
    }

    /**
     * @return true if the spec matches the minute of the given time and this minute has not been
     *         reported before
     */
    public synchronized boolean checkTime(Calendar pTime) {
        long mMinute = pTime.getTimeInMillis() / 60000L;
        // Minutes already reported, and earlier ones, are never reported again.
        if (mMinute <= cLastMinute || !matches(pTime)) {
            return false;
        }
        cLastMinute = mMinute;
        return true;
    }

    private boolean matches(Calendar c) {
        if (!cFields[0][c.get(Calendar.MINUTE)] || !cFields[1][c.get(Calendar.HOUR_OF_DAY)]
                || !cFields[3][c.get(Calendar.MONTH) + 1]) {
            return false;
        }
        boolean mDom = cFields[2][c.get(Calendar.DAY_OF_MONTH)];
        // Calendar numbers Sunday as 1, so minus one gives 0 to 6.
        boolean mDow = cFields[4][c.get(Calendar.DAY_OF_WEEK) - 1];
        // When one day field is "*", all its flags are set and the other decides; otherwise either
        // one suffices.
        return (cDomAll || cDowAll) ? (mDom && mDow) : (mDom || mDow);
    }

    private boolean[] parseField(String pField, int pMin, int pMax) {
        boolean[] mRes = new boolean[pMax + 1];
        StringTokenizer mParts = new StringTokenizer(pField, ",");
        try {
            while (mParts.hasMoreTokens()) {
                String mPart = mParts.nextToken();
                int mStep = 1;
                int mSlash = mPart.indexOf('/');
                if (mSlash != -1) {
                    mStep = Integer.parseInt(mPart.substring(mSlash + 1));
                    mPart = mPart.substring(0, mSlash);
                }
                int mFrom;
                int mTo;
                int mDash = mPart.indexOf('-');
                if ("*".equals(mPart)) {
                    mFrom = pMin;
                    mTo = pMax;
                } else if (mDash != -1) {
                    mFrom = Integer.parseInt(mPart.substring(0, mDash));
                    mTo = Integer.parseInt(mPart.substring(mDash + 1));
                } else {
                    mFrom = Integer.parseInt(mPart);
                    // A single value with a step runs up to the field maximum: "5/20" in minutes
                    // gives 5, 25, 45.
                    mTo = mSlash == -1 ? mFrom : pMax;
                }
                // Also rejects step 0, which would never end the loop below.
                if (mFrom < pMin || mTo > pMax || mFrom > mTo || mStep < 1) {
                    throw new IllegalArgumentException("Value out of range " + pMin + "-" + pMax + ": '" + pField + "'");
                }
                for (int i = mFrom; i <= mTo; i += mStep) {
                    mRes[i] = true;
                }
            }
        } catch (NumberFormatException e) {
            // Text that is no number, including a negative value, ends up here.
            throw new IllegalArgumentException("Bad cron field '" + pField + "' in '" + cSpec + "'", e);
        }
        return mRes;
    }
}
