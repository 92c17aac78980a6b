/*
 * Checks the debug logger against the file it writes. Each test notes the log file's current
 * length, writes through named channels, exceptions or the log4j and slf4j bridges, and then reads
 * back only the bytes appended since that length. ConfigMap is touched once before any test, and
 * its "DBG" sub-config is what switches channels on or off.
 */
package com.jalnenor.ecim.foundation.basic;

import static org.junit.Assert.*;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

public class DbgTest {

    private static final File LOG = new File("target/logs/fdt.log");

    @BeforeClass
    public static void load() {
        ConfigMap.get();
    }

    /**
     * Flushes Dbg first so buffered entries reach the file, then returns everything from pOffset
     * to the end as UTF-8. The int cast assumes the appended part fits in an int.
     */
    private static String logFrom(long pOffset) throws Exception {
        Dbg.get().flush();
        RandomAccessFile f = new RandomAccessFile(LOG, "r");
        try {
            byte[] b = new byte[(int) (f.length() - pOffset)];
            f.seek(pOffset);
            f.readFully(b);
            return new String(b, "UTF-8");
        } finally {
            f.close();
        }
    }

    @Test
    public void writesChannelsAndExceptionsToTheLogFile() throws Exception {
        long start = LOG.length();
        Debugger dbg = Dbg.get();
        // The channel is newly registered with true as its last argument, and the test expects it
        // to be active.
        int ch = dbg.getChannelByName("TSTLOG0", "Test log", "tstlog.dbg0", true);
        assertTrue(dbg.isLogicalChannelActive(ch));
        dbg.println(ch, this, "tester", "hello from the test");
        dbg.printException(this, "while testing", new IllegalStateException("boom"));
        String log = logFrom(start);
        // "(?s)" lets ".*" span line breaks. The channel name, the caller's class and the user in
        // braces must all come before the message.
        assertTrue(log, log.matches("(?s).*TSTLOG0 .*DbgTest.*\\{tester\\} hello from the test.*"));
        assertTrue(log, log.contains("boom"));
        assertTrue(log, log.contains("IllegalStateException"));
    }

    @Test
    public void channelsAreFoundByNameAndSwitchedByConfig() throws Exception {
        Debugger dbg = Dbg.get();
        int ch = dbg.getChannelByName("TSTOFF1", "Test off", "tstoff.dbg1", false);
        assertEquals(ch, dbg.getChannelByName("TSTOFF1"));
        // Registering the name again, even with true, returns the same index and, as checked
        // below, does not switch the existing channel on.
        assertEquals(ch, dbg.getChannelByName("TSTOFF1", "Test off", "tstoff.dbg1", true));
        assertEquals(Debugger.ERROR, dbg.getChannelByName("ERROR"));
        assertTrue(dbg.isLogicalChannelActive(dbg.getChannelByName("CFGB_DBG0")));
        assertFalse(dbg.isLogicalChannelActive(ch));
        assertFalse(dbg.isLogicalChannelActive(0));

        long start = LOG.length();
        dbg.println(ch, this, null, "must not be written");
        assertFalse(logFrom(start).contains("must not be written"));

        // The original config is copied so it can be restored. The new key is "debug.channel."
        // plus the config name given at registration.
        Properties org = ConfigMap.get().getSubCfg("DBG", "config");
        Properties cfg = new Properties();
        cfg.putAll(org);
        cfg.setProperty("debug.channel.tstoff.dbg1", "true");
        try {
            Dbg.setCfg(cfg);
            assertTrue(dbg.isLogicalChannelActive(ch));
            dbg.println(ch, this, null, "switched on");
            assertTrue(logFrom(start).contains("switched on"));
        } finally {
            // Restoring in finally keeps the channel switch from leaking into other tests; the
            // check after it shows that the channel goes inactive again.
            Dbg.setCfg(org);
        }
        assertFalse(dbg.isLogicalChannelActive(ch));
    }

    @Test
    public void routesLog4jAndSlf4jIntoDbg() throws Exception {
        long start = LOG.length();
        // The logger is created through the factory that routes into Dbg. Warn and error must
        // reach the WARNING and ERROR entries, while info goes to a channel that is off.
        org.apache.log4j.Logger l4j = org.apache.log4j.Logger.getLogger("test.Log4jRoute", new DebugLog4JToDebugFactory());
        l4j.warn("log4j warning");
        l4j.info("log4j info on an inactive channel");
        l4j.error("log4j error", new IllegalArgumentException("log4j cause"));
        org.slf4j.Logger slf = org.slf4j.LoggerFactory.getLogger("test.Slf4jRoute");
        // The "{}" placeholders are filled in order, giving "slf4j warning of 2".
        slf.warn("slf4j {} of {}", "warning", 2);
        slf.debug("slf4j debug on an inactive channel");
        slf.error("slf4j error", new IllegalArgumentException("slf4j cause"));
        String log = logFrom(start);
        assertTrue(log, log.matches("(?s).*WARNING .*log4j warning.*ERROR .*log4j error.*log4j cause.*"));
        assertTrue(log, log.matches("(?s).*WARNING .*slf4j warning of 2.*ERROR .*slf4j error.*slf4j cause.*"));
        assertFalse(log, log.contains("inactive channel"));
    }

    @Test
    public void watchListsEachStepOnce() {
        // check adds one step and stop adds a second step with the message "stopped", so both
        // lists have size 2.
        DebugWatch w = Dbg.get().createWatch(this, "key", "ref");
        w.check("one");
        w.stop();
        assertEquals(2, w.getStepMss().size());
        assertEquals(2, w.getStepMsgs().size());
        assertEquals("stopped", w.getStepMsgs().get(1));
    }

    @Test
    @SuppressWarnings("deprecation")
    public void watchWithoutLogEntryStillTimesItsSteps() {
        DebugWatch w = new DebugWatch(null);
        w.check("one");
        assertEquals("one", w.getStepMsgs().get(0));
    }
}
