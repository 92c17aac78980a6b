/*
 * Tests the Singleton registry: registration and lookup by id, prefix lookup and dumps.
 * reinitSingletons deactivates and drops the instances, rebuilds ConfigMap and Debug, and calls
 * the getters registered with requestReinit. An instance with the same id replaces the old one; a
 * failed init leaves the registry. Other threads block on an instance still in its init.
 * TestSingleton records its deactivation notices in NOTICES and its get calls in cGetCalls.
 */
package com.jalnenor.ecim.foundation.basic;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Locale;

import org.junit.Test;

public class SingletonTest {

    static final ArrayList<String> NOTICES = new ArrayList<String>();
    /**
     * Never reset, so the expected count of 1 covers every get call made in this class's run.
     */
    static int cGetCalls = 0;

    /** A registry member of this test: fails its init on request, records its deactivation. */
    public static class TestSingleton extends Singleton {
        TestSingleton(String pId, boolean pFail) {
            // Registers at construction, before its init ends, as the slow-init test shows.
            super(pId, true);
            if (pFail) {
                // The constructor ends here with the InitException, which the failing case
                // expects; initSucceeded is reached only without failure.
                initFailed(new InitException("test failure"));
            }
            initSucceeded(TestSingleton.class);
        }

        public static TestSingleton get() {
            cGetCalls++;
            Singleton s = getSingleton("TST:requested");
            // Returns the registered instance, or builds one, which registers itself under the
            // fixed id.
            return s != null ? (TestSingleton) s : new TestSingleton("TST:requested", false);
        }

        protected void deactivationNotice(boolean pReplacement, boolean pShutdown) {
            super.deactivationNotice(pReplacement, pShutdown);
            // Records "<id> replaced" when an instance with the same id takes over, otherwise
            // "<id> dropped".
            NOTICES.add(cId + (pReplacement ? " replaced" : " dropped"));
        }
    }

    @Test
    public void createsLooksUpReinitsAndDumps() throws Exception {
        ConfigMap cfg = ConfigMap.get();
        FormatPool fp = FormatPool.getFormatterPool(Locale.FRANCE);
        String id = fp.getSingletonId();
        // One pool per locale: the id carries the locale, and a second request for FRANCE returns
        // the same instance.
        assertTrue(id, id.startsWith(FormatPool.ID + ":fr_FR"));
        assertSame(fp, Singleton.getSingleton(id));
        assertSame(fp, FormatPool.getFormatterPool(Locale.FRANCE));
        assertTrue(Singleton.getInstanciatedSingletonIDs().contains(ConfigMap.ID));
        assertTrue(Singleton.dumpSingletonList().contains(id));
        assertTrue(Singleton.dumpSingletonListDetailed().contains(FormatPool.class.getName()));

        // Registers TestSingleton.get to be called after a reinit; this is why TST:requested
        // exists afterwards and get ran exactly once.
        Singleton.requestReinit(TestSingleton.class, TestSingleton.class.getMethod("get"));
        Singleton.reinitSingletons();
        // The French pool was not requested again, so it is gone. Debug and ConfigMap are rebuilt
        // as new instances that carry the same configuration, with smtpport still 3025.
        assertFalse(Singleton.isInstanciated(id));
        assertTrue(Singleton.isInstanciated(Debug.ID));
        assertNotSame(cfg, ConfigMap.get());
        assertTrue(Singleton.isInstanciated(ConfigMap.ID));
        assertEquals(1, cGetCalls);
        assertTrue(Singleton.isInstanciated("TST:requested"));
        assertNotSame(fp, FormatPool.getFormatterPool(Locale.FRANCE));
        assertEquals("3025", ConfigMap.get().get("CMN.smtpport"));
    }

    /** A reinit deactivates each instance while the others are still registered (a scheduler ends its locks through the DB server). */
    @Test
    public void reinitDeactivatesBeforeDroppingTheInstances() {
        final Singleton[] seen = new Singleton[1];
        TestSingleton peer = new TestSingleton("TST:peer", false);
        new Singleton("TST:user", true) {
            {
                initSucceeded(getClass());
            }

            protected void deactivationNotice(boolean pReplacement, boolean pShutdown) {
                // Looks up the peer during this instance's deactivation; it must still be there,
                // although it is gone once the reinit ends.
                seen[0] = getSingleton("TST:peer");
            }
        };
        Singleton.reinitSingletons();
        assertSame(peer, seen[0]);
        assertFalse(Singleton.isInstanciated("TST:peer"));
    }

    @Test
    public void replacedAndFailedInstancesLeaveTheRegistry() {
        NOTICES.clear();
        TestSingleton first = new TestSingleton("TST:same", false);
        // A second instance with the same id replaces the first, and only the first gets a notice,
        // "replaced".
        TestSingleton second = new TestSingleton("TST:same", false);
        assertSame(second, Singleton.getSingleton("TST:same"));
        assertEquals("[TST:same replaced]", NOTICES.toString());
        assertNotSame(first, second);
        try {
            new TestSingleton("TST:failing", true);
            fail("init failure not thrown");
        } catch (InitException expected) {
        }
        assertFalse(Singleton.isInstanciated("TST:failing"));
        // The failed id is not even found by prefix.
        assertEquals(0, Singleton.getSingletonIdsByPrefix("TST:f").length);
    }

    /** Another thread gets a singleton registered early (safe init) only once its initialization has ended. */
    @Test
    public void otherThreadsWaitForAnInitializingSingleton() throws Exception {
        final Singleton[] seen = new Singleton[1];
        final Thread reader = new Thread() {
            public void run() {
                seen[0] = Singleton.getSingleton("TST:slow");
            }
        };
        Singleton slow = new Singleton("TST:slow", true) {
            {
                reader.start();
                try {
                    // Waits at most 500 ms; the reader stays blocked during that time, so seen is
                    // still null, while this constructing thread already finds itself.
                    reader.join(500);
                } catch (InterruptedException e) {
                }
                assertSame(this, getSingleton("TST:slow"));
                assertNull(seen[0]);
                initSucceeded(getClass());
            }
        };
        // initSucceeded releases the reader, which then gets the finished instance.
        reader.join(5000);
        assertSame(slow, seen[0]);
    }
}
