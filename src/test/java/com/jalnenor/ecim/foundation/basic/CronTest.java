/*
 * Tests the cron support. CronTimeSpec matches the five fields (minute, hour, day, month,
 * weekday), reports each minute once until reset, and rejects malformed specs. CronDaemon starts
 * only the listener whose spec comes due. The helper at builds times in January 2024, and matches
 * checks one time against a new spec that starts on 1 January at midnight.
 */
package com.jalnenor.ecim.foundation.basic;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class CronTest {

    private static Calendar at(int pDay, int pHour, int pMinute) {
        Calendar c = Calendar.getInstance();
        // Clearing first zeroes seconds and milliseconds, so times in the same minute compare
        // equal.
        c.clear();
        c.set(2024, Calendar.JANUARY, pDay, pHour, pMinute);
        return c;
    }

    private static boolean matches(String pSpec, Calendar pTime) {
        // A new spec for each call, so the once-per-minute memory of one check cannot hide the
        // next.
        return new CronTimeSpec(at(1, 0, 0), pSpec).checkTime(pTime);
    }

    @Test
    public void daemonStartsTheJobWhoseTimeHasCome() throws Exception {
        final CountDownLatch ran = new CountDownLatch(1);
        // Counts alive calls from either listener, so any two calls pass the wait.
        final CountDownLatch alive = new CountDownLatch(2);
        CronListener due = new CronListener() {
            public void run() {
                ran.countDown();
            }
            public void init(String[] parameters) {
            }
            public void alive(Calendar time) {
                alive.countDown();
            }
        };
        final boolean[] wrongRun = new boolean[1];
        CronListener never = new CronListener() {
            public void run() {
                wrongRun[0] = true;
            }
            public void init(String[] parameters) {
            }
            public void alive(Calendar time) {
                alive.countDown();
            }
        };
        CronDaemon daemon = new CronDaemon(50);
        // The semicolon separates alternatives: 30 February never occurs, but "* * * * *" matches
        // every minute, so "due" runs; "never" has only the impossible date.
        daemon.addCronListener(due, "0 0 30 2 *;* * * * *");
        daemon.addCronListener(never, "0 0 30 2 *");
        daemon.start();
        try {
            assertTrue(ran.await(10, TimeUnit.SECONDS));
            assertTrue(alive.await(10, TimeUnit.SECONDS));
            assertFalse(wrongRun[0]);
        } finally {
            // Removes the listeners in finally, so they are not called after the test, pass or
            // fail.
            daemon.removeAllCronListener();
        }
    }

    @Test
    public void timeSpecFieldsMatch() {
        // 2024-01-15 is a Monday, 2024-01-13 a Saturday, 2024-01-14 a Sunday, 2024-01-05 a Friday
        assertTrue(matches("30 8 * * 1-5", at(15, 8, 30)));
        assertFalse(matches("30 8 * * 1-5", at(13, 8, 30)));
        assertFalse(matches("30 8 * * 1-5", at(15, 8, 31)));
        assertTrue(matches("*/15 * * * *", at(15, 3, 45)));
        assertFalse(matches("*/15 * * * *", at(15, 3, 50)));
        assertTrue(matches("0,30 8-9 * 1 *", at(15, 9, 30)));
        assertFalse(matches("0,30 8-9 * 2 *", at(15, 9, 30)));
        assertFalse(matches("0,30 8-9 * * *", at(15, 10, 30)));
        // Sunday can be written as 7 or 0; 14 January is a Sunday.
        assertTrue(matches("0 0 * * 7", at(14, 0, 0)));
        assertTrue(matches("0 0 * * 0", at(14, 0, 0)));
        // When both day and weekday are restricted, either one matching is enough: the 5th (a
        // Friday) and the 13th (a Saturday) both match. With weekday "*", only the 13th matches.
        assertTrue(matches("0 12 13 * 5", at(5, 12, 0)));
        assertTrue(matches("0 12 13 * 5", at(13, 12, 0)));
        assertFalse(matches("0 12 13 * 5", at(14, 12, 0)));
        assertFalse(matches("0 12 13 * *", at(5, 12, 0)));
    }

    @Test
    public void aMinuteIsReportedOnceUntilReset() {
        CronTimeSpec spec = new CronTimeSpec(at(1, 0, 0), "* * * * *");
        assertTrue(spec.checkTime(at(15, 8, 30)));
        // The same minute is reported only once, and an earlier minute is not reported after a
        // later one.
        assertFalse(spec.checkTime(at(15, 8, 30)));
        assertFalse(spec.checkTime(at(15, 8, 29)));
        assertTrue(spec.checkTime(at(15, 8, 31)));
        // Reset sets the reported point back to 8:30, so that minute counts again.
        spec.reset(at(15, 8, 30));
        assertTrue(spec.checkTime(at(15, 8, 30)));
    }

    @Test
    public void badSpecsAreRejected() {
        // Valid ranges follow from these cases: minute up to 59, hour up to 23, day from 1, month
        // up to 12, weekday up to 7 (accepted above). Exactly five fields are needed, and ranges
        // must ascend with a step above zero.
        String[] bad = { "* * * *", "60 * * * *", "* 24 * * *", "* * 0 * *", "* * * 13 *", "* * * * 8", "a * * * *", "5-1 * * * *", "*/0 * * * *", "" };
        for (String spec : bad) {
            try {
                new CronTimeSpec(at(1, 0, 0), spec);
                fail(spec);
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
