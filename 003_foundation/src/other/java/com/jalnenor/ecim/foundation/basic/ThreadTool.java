package com.jalnenor.ecim.foundation.basic;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class ThreadTool {

    /** auxiliary Delimiter. */
    public static final char DELIM      = '-';
    /** Name prefix used for all standard Threads. */
    public static final String THREAD_NAME_PREFIX = "ThreaD" + DELIM;

    /** counter for global thread names */
    private static int threadCount = 1;

    /** number of digits used for renamed threads */
    public static final int THREADNUM_DIGITS = 5;

    /** keep the thread number on any postfix */
    public static final String THREAD_KEEP_ON_ANY = "*";
    /** change the thread number on any postfix */
    public static final String THREAD_CHANGE_ON_ANY = null;

    /** Lock object for thread renaming */
    private static final Hashtable THREAD_CONTEXTS  = new Hashtable(20, 1);

    // == static unmanaged Threads ==
    // ==============================
    //
    // Bookkeeping of Threads created via createThread(): a map of thread names to their
    // number of active instances and a list of the registered Threads.

    /** active Threads mapped (name/no.) */
    private static HashMap  cUnmanagedThreads     = new HashMap(10, 1);
    /** active threads in an ordered list */
    private static ArrayList cUnmanagedThreadList = new ArrayList(10);



    // === Construction ===

    /**
     * This Class shall not be instantiated.
     */
    private ThreadTool() {
    }



    // === Accessors ===

    /** extend any threadName: Add context information (appl/timestamp) to Thread name */
    private static String extendThreadName(String pName) {
        // The suffix is characters 5 to 15 of the JDBC timestamp text, so "2024-03-07
        // 14:05:09.123" yields "03-07 14:05" (month, day, hours, minutes); a missing application
        // name falls back to "FDT".
        String mAppl = ConfigMap.getApplicationStatic();
        // we want a fixed format; the timestamp shall always look the same...
        return pName + '|' + (mAppl == null ? "FDT" : mAppl) + '|'
                             + new Timestamp(System.currentTimeMillis()).toString().substring(5, 16);
    }

    /** rename a Thread by extending the given name by thread context information */
    public static void setThreadName(Thread t, String pName) {
        t.setName(extendThreadName(pName));
    }

    /** determine Thread naming
     * [i]t[/i]: Thread
     * [b]Result[/b] : real Thread name (substring up to first '|')
     */
    public static String getThreadName(Thread t) {
        // The part before the first '|' is the name as given; names that were never extended have
        // no '|' and come back whole.
        String s = t.getName();
        int idx  = s.indexOf('|');

        return (idx == -1 ? s : s.substring(0,idx));
    }

    /** determine Thread appl
     * [i]t[/i]: Thread
     * [b]Result[/b] : appl, "" if not existent (substring between 1st and 2nd '|')
     */
    public static String getThreadAppl(Thread t) {
        String s = t.getName();
        int idx  = s.indexOf('|');
        // When there is no first '|', idx is -1 and this search starts at 0; the result is unused
        // because idx == -1 is tested first.
        int idx2 = s.indexOf('|', idx+1);

        return (idx == -1 ? "" : idx2 == -1 ? s.substring(idx+1) : s.substring(idx+1, idx2));
    }

    /** determine Thread naming timestamp
     * [i]t[/i]: Thread
     * [b]Result[/b] : naming timestamp, "" if not existent (substring after 2nd '|')
     */
    public static String getThreadNamingTS(Thread t) {
        String s = t.getName();
        int idx  = s.indexOf('|');

              // A second search from idx+1 finds the '|' before the timestamp; with no first '|'
              // it restarts at 0 and still finds nothing, so "" is returned.
              idx = s.indexOf('|', idx+1);

        return (idx == -1 ? "" : s.substring(idx+1));
    }



    // === Methods ===

    /**
     * Create a new unmanaged Thread and extend its name with context information
     *
     * [i]pName[/i]           : Thread name
     * [i]pRun[/i]            : Runnable
     * [i]pStart[/i]          : start immediately, unless added to the shutdown hook
     * [i]pAddToShutdownHook[/i] : add Thread to Shutdown hook
     * [b]Result[/b]          : new Thread object
     */
    public static Thread createThread(String pName, Runnable pRun, boolean pStart, boolean pAddToShutdownHook) {
        // The "*" prefix becomes part of the registered name, so the bookkeeping key is "*" plus
        // the given name.
        Thread t = unmanagedThreadAnnounce(new Thread(pRun, THREAD_KEEP_ON_ANY + extendThreadName(pName) ));

        if (pStart && !pAddToShutdownHook)
            t.start();

        // A shutdown hook must be unstarted when registered, so it is not started above.
        if (pAddToShutdownHook)
            Runtime.getRuntime().addShutdownHook(t);

        return t;
    }

    /**
     * Register an unmanaged Thread
     * [i]t[/i]: Thread with complete name
     * [b]Result[/b] : Thread registered
     */
    public static synchronized Thread unmanagedThreadAnnounce(Thread t) {
        // (1.) register Thread:
        // %%%%%%%%%%%%%%%%%%%%%
        // -->> insert or increment count in map...
        Long cnt = null;
        String n = getThreadName(t);

        cUnmanagedThreadList.add(     t                                                    );
        // Threads are counted per name, so several live threads with the same base name share one
        // map entry whose count is their number.
        cnt = (Long) cUnmanagedThreads.get(n);
        cUnmanagedThreads.put(n, new Long(cnt == null        ? 1L
                                                              : cnt.longValue() + 1L));

        return t;
    }

    /**
     * unregister an unmanaged Thread.
     * @param t Thread with complete name
     */
    public static synchronized Thread unmanagedThreadTermination(Thread t) {
        // (1.) remove Thread:
        // %%%%%%%%%%%%%%%%%%%
        // -->> remove or decrement count in map...
        Long cnt = null;
        String n = t == null ? null : getThreadName(t);

        if (t != null) {
            cUnmanagedThreadList.remove(t);
            // The entry is removed and put back only when more than one instance remains, so a
            // count never drops to zero inside the map.
            cnt = (Long) cUnmanagedThreads.remove(    n        );
            if (cnt != null && cnt > 1L) {
                cUnmanagedThreads.put(n, new Long(cnt.longValue() - 1L));
                }
            }

        return t;
    }
    /**
     * (un)register a Thread after changing name
     * [i]t[/i]  : Thread
     * [i]pNewName[/i] : new Thread name
     */
    public static synchronized Thread unmanagedThreadRename(Thread t, String pNewName) {
        // Unregistering has to happen before the rename, because the map key is taken from the
        // current name.
        unmanagedThreadTermination(   t        );
        setThreadName(             t,  pNewName);
        return unmanagedThreadAnnounce(t);
    }
    /**
     * dump the registered unmanaged Threads
     * [b]Result[/b]: string with Thread names and counts of unmanaged Threads...
     */
    public static synchronized String dumpActiveThreads() {
        StringBuffer sb = new StringBuffer("List of active unmanaged Threads:\n=================================\n\n");
        java.util.Iterator it = cUnmanagedThreads.keySet().iterator();
        Object mNext;
        while (it.hasNext()) {
            mNext = it.next();
            sb.append(mNext.toString() + "(" + cUnmanagedThreads.get(mNext) + ")" + "\n");
            }
        return sb.toString();
    }


    /**
     * Rename the current Thread, keeping its thread number if the current name matches, otherwise assigning a new one.
     * [i]newPostfix[/i]      : new postfix for the Thread name
     * [i]keepNumberOnPostfix[/i] : keep the thread number if the name ends with this postfix ("{@link #THREAD_KEEP_ON_ANY}" for any, null for none)
     */
    public static final void renameThread(String newPostfix, String keepNumberOnPostfix) {
        String  currentName   = null;
        int     lastDelim     = -1; // last delimiter position
        Thread  currentThread = null;
        try {
            // This lock serialises renames so that two threads cannot read and increment
            // threadCount at the same moment.
            synchronized (THREAD_CONTEXTS) {
                currentThread = Thread.currentThread();
                currentName   = getThreadName(currentThread);
                lastDelim     = currentName   .lastIndexOf(DELIM);
                // The number is kept only for names that already carry the standard prefix, and
                // only when the postfix matches or "*" allows any; a null keepNumberOnPostfix
                // always leads to a new number.
                if (  currentName.startsWith(THREAD_NAME_PREFIX) // ... and must have the correct postfix
                    && keepNumberOnPostfix != null
                    && (             currentName.endsWith(DELIM + keepNumberOnPostfix)
                       || THREAD_KEEP_ON_ANY.equals(keepNumberOnPostfix) )
                    ) {
                    // check successful, keep the number:
                    currentName = currentName.substring(0, lastDelim) + DELIM + newPostfix;
                    }
                    else { // build a new name with a new thread number
                           // 1.) remove this Thread:
                           discardThreadContext(getThreadMasterName());
                           // 2.) new name:
                           currentName = THREAD_NAME_PREFIX + StringTool.minLString(("" + threadCount++), THREADNUM_DIGITS, '0') + DELIM + newPostfix;
                    } // if Match of threadName
                // getThreadName on a renamed thread drops the '|' context, so the prefix and
                // delimiter checks above see only the bare name.
                setThreadName(      currentThread,   currentName );
                getThreadContext();
            } // synchronized
        } catch (Exception e) {
            // The exception is constructed and never thrown, so a rename failure does not reach
            // the caller.
            new NestingException("Failed to rename Thread!!!", e); // warning
            }
    }
    /**
     * Rename the current Thread; discards the old context if the master name changed.
     * [i]newName[/i]         : Thread new name
     *
     * @see ThreadTool#renameThread(String, String)
     */
    public static final void renameThread(String newName) {
        synchronized (THREAD_CONTEXTS) {
            // The master name has to be read before renaming, because afterwards only the new name
            // can be seen.
            String oldMasterName = getThreadMasterName();
            setThreadName(         Thread.currentThread(), newName);
            getThreadContext();
            // the context is keyed by the master name,
            // so the old context has to be removed if it changed...
            if (!getThreadMasterName().equals(oldMasterName)) {
                discardThreadContext(oldMasterName);
                } // if key changed
        } // synchronized
    }

    /**
     *    <B>registerThread</B> : Insert/refresh the context of the given Thread.
     *
     * @param t       : Thread
     * @param pContextExpires: whether the context expires (600000 ms) or not
     */
    public static final void registerThread(Thread t, boolean pContextExpires) {
        // (1.) complete threadMasterName
        // %%%%%%%%%%%%%%%%%%%%%%%%
        String masterName = getThreadMasterName(t);

        // (2.)  % 1.) remove this Thread, 2.) insert the existing/new Thread instance      %
        // %%%%%%%%%%%%%%%%%%%%%%%%%%
        discardThreadContext( masterName);
        // A context that does not expire is requested with a TTL of -1.
        getThreadContext   (  masterName,   pContextExpires ? 600000L : -1L);
    }

    /**
     * Gets a hashtable context associated with the current <em>thread</em>.
     * @return hashtable context
     */
    public static final Hashtable getThreadContext() {
        return (getThreadContext(getThreadMasterName(Thread.currentThread()), 600000L));
    }

   /**
    * get Traces for all active threads.
    */
    public static String buildStackTraces() {
        ThreadGroup tg;
        Thread      t;
        StringBuffer sb = new StringBuffer(10000);
        Map         mThreads;
        Iterator    mThreadIt;

        mThreads  = new HashMap(100, 1);
        mThreadIt = getThreadList(mThreads);

        // >>> (2.) print the stack traces:
        // %%%%%%%%%%%%%%%%%%%%%
        while (mThreadIt.hasNext()) {
            t = (Thread) mThreadIt.next();
            if (t != null) {
                tg  = t.getThreadGroup();
                try {
                    sb.append("\n  "                                             + t.getName()
                             + " - CL:" + StringTool.minRString(""+t.getContextClassLoader().hashCode(), 12, ' ')
                             + "["                                                  + StringTool.minRString((tg == null ? "n/a" : tg.getName()), 10, '.')
                             + "]"
                             + "  : "                                               + (t.isAlive() ? "a" : "D")
                             + " "                                                  + (t.isDaemon() ? "D" : "U")
                             + ":"                                                 + t.getPriority()      + "\n"
                             + "  " + StringTool.repeat("=", 120) + "\n\t");
                    // On the fallback path the map stays empty, so e is null here.
                    StackTraceElement[] e = (StackTraceElement[]) mThreads.get(t);

                    sb.append(         StringTool.list( e, "\n\t", false)  + "\n\n");
                } catch (Exception e) {
                    // may occur if Thread state changes in critical sections
                    sb.append("\n  " + t.getName() + " - " + e.getClass().getName() + ": " + e.getMessage() + "\n\n");
                    }
                } // if
            } // while
        return sb.toString();
    } // buildStackTraces



    /**
     * Read a set of Threads (with their stack traces into the given map, if available)
     */
    public static Iterator getThreadList(Map m) {
        try { // >= 1.5.0:
             // getAllStackTraces is called through reflection so that this class also runs where
             // the method is missing; the map keys become the thread set and the values their
             // traces.
             m.putAll((Map) Thread.class.getMethod("getAllStackTraces").invoke(null));
             return m.keySet().iterator();
             }
        catch (Exception e) { // use the old way...
            Dbg.get().println(5, ThreadTool.class,
                              null, "Caused by Java<1.5? Using alternative way w/o traces: " + e.getMessage());
            // The array can hold null slots when fewer threads exist than activeCount reported,
            // which is why callers skip null entries.
            Thread[] ta = new Thread[Thread.activeCount()];
            Thread.enumerate(ta);
            return Arrays.asList(ta).iterator();
            }
    }
    /**
     * Create a detailed list of Threads and ThreadGroups.
     */
    public static String createThreadList(boolean pWriteTracesToLog) {
        return createThreadList(pWriteTracesToLog, false);
    }
    /**
     * Create a detailed list of Threads and ThreadGroups, optionally writing stack traces to log and/or STDOUT.
     */
    public static String createThreadList(boolean pWriteTracesToLog, boolean pWriteTraceToSTDOUT) {
        StringBuffer sb = new StringBuffer(10000);
        ThreadGroup tg;
        ClassLoader ccl;
        Thread      t;
        String      mLine = null;
        sb.append("===============================\n*** Detailed Thread List: ***"
          + "\n===============================\n\n");
        try {
            Map         mThreads;
            Iterator    mThreadIt;

            mThreads  = new HashMap(100, 1);
            mThreadIt = getThreadList(mThreads);
            HashSet h = new HashSet(40, 1); // ThreadGroups
            ArrayList l = new ArrayList(100);
            while (mThreadIt.hasNext()) {
                t = (Thread) mThreadIt.next();
                if (t != null) {
                    tg  = t.getThreadGroup();
                    ccl = t.getContextClassLoader();
                    // >> (1.2) print stack traces:
                    if (pWriteTracesToLog || pWriteTraceToSTDOUT) {
                        try {
                            StackTraceElement[] e = (StackTraceElement[]) mThreads.get(t);
                            mLine = StringTool.minRString(t.getName(), 60, '.') + ":\n" + StringTool.list(e, "\n",false);
                            if (pWriteTraceToSTDOUT)  System.out.println(mLine);
                            if (pWriteTracesToLog)    Dbg.get().println(5, Singleton.class, null, mLine);
                            } catch (Exception e) {
                                mLine = "\t" + StringTool.minRString(t.getName(), 60, '.') + " - " + e.getClass().getName() + ": " + e.getMessage();
                                if (pWriteTraceToSTDOUT)  System.out.println(mLine);
                                if (pWriteTracesToLog)    Dbg.get().println(5, Singleton.class, null, mLine);
                                } // if traces exist...
                        } // if traces captured
                    // >> (2.) print thread details
                    l.add(   "  CL:"
                             + (ccl == null ? "<null>" : StringTool.minRString(""+ccl.hashCode(), 12, ' ')) + "["
                             + StringTool.minRString((tg == null ? "n/a" : tg.getName()), 10, '.')  + "]  "
                             + StringTool.normRString(t.getName(), 60, '.', "  ")   + ": "
                             + (t.isAlive() ? "a" : "D")
                             + " "
                             + (t.isDaemon() ? "D" : "U")
                             + ":"
                             + t.getPriority());
                    h.add(tg);
                    } // if
                } // while
            // The lines are sorted so that threads with the same class loader and group end up
            // next to each other.
            sb.append(StringTool.list(Sorter.quickSort(l, 1), "\n",false));

            sb.append("\n\nThreadGroups:\n-------------\n\n");
            ArrayList hh = new ArrayList(h);
            for (int i = 0; i < hh.size(); i++) {
                tg  = (ThreadGroup) hh.get(i);
                ThreadGroup ptg = tg == null ? null : tg.getParent();
                // Parents that were not seen yet are appended to the list, so the loop keeps going
                // over them and climbs up to the root group.
                if (ptg != null && !h.contains(ptg)) { // also insert missing parents, they appear at the end...!
                    h.add(ptg);
                    hh.add(ptg);
                    }
                sb.append((  tg != null ? tg.getName() + "("
                                        + tg.activeCount() + "/"
                                        + tg.activeGroupCount()
                                        + (tg.isDestroyed() ? " d" : " a")
                                        + ") <<< "
                                        + (ptg==null ? "*** ROOT ***" : ptg.getName())
                                        + "\n"
                                        : "*** NULL (lost) ***\n"));
                }   // for

            } catch (Exception e) {
                e.printStackTrace();
                sb.append(" ==> " + e.getClass().getName() + ": " + e.getMessage());
                }
        return sb.toString();
    } // createThreadList



    // === Helper ===

    /**
     * master/group Thread name calculation: the Thread name up to the last {@link #DELIM}.
     */
    private static String getThreadMasterName() {
        return getThreadMasterName(Thread.currentThread());
    }
    private static String getThreadMasterName(Thread t) {
        String res = getThreadName(t);
        int lastDelim = res.lastIndexOf(DELIM);
        // The master name is the plain name up to the last '-', so "ThreaD-00007-work" becomes
        // "ThreaD-00007".
        return (lastDelim == -1 ? res : res.substring(0, lastDelim));
    }

    /**
     * discard context; contexts are not kept, so nothing to do.
     * @param pMasterName    : key of the context
     */
    private static void discardThreadContext(String pMasterName) {
    }

    /**
     * Add or refresh context; contexts are not kept, a new empty table is returned.
     *
     * @param masterName    : key of the context
     * @param maxTTL        : Number of ms the context persists
     */
    private static final Hashtable getThreadContext(String masterName, long maxTTL) {
        // The table is new on every call, so anything stored in a context is lost after the call.
        return new Hashtable(2, 2);
    }   // getThreadContext

}
