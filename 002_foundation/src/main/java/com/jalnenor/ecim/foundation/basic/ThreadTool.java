package com.jalnenor.ecim.foundation.basic;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Provides concrete thread context handling methods.
 * Use this class for all Thread invocation related tasks, like
 * <ul>
 * <li>managed thread lifecycle,</li>
 * <li>naming conventions,</li>
 * <li>summary reports,</li>
 * <li>stack trace output,</li>
 * <li>etc.</li>
 * </ul>
 *
 */
public class ThreadTool {

    public static final char DELIM = '-';
    /**
     * Managed worker names start with "ThreaD-", so renameThread can tell its own threads apart
     * from foreign ones.
     */
    public static final String THREAD_NAME_PREFIX = "ThreaD" + DELIM;

    /**
     * The counter is read and increased only inside synchronized(THREAD_CONTEXTS) in renameThread.
     */
    private static int threadCount = 1;
    public static final int THREADNUM_DIGITS = 5;
    public static final String THREAD_KEEP_ON_ANY = "*";
    /**
     * Passing this null to renameThread always assigns a new thread number, while
     * THREAD_KEEP_ON_ANY keeps the current one.
     */
    public static final String THREAD_CHANGE_ON_ANY = null;

    // a HashTable per local ThreadContextID
    private static final Hashtable<String, Hashtable<Object, Object>> THREAD_CONTEXTS = new Hashtable<String, Hashtable<Object, Object>>(20, 1);

    // unmanaged Threads, which do not get cleaned up automatically.
    private static HashMap<String, Long> cUnmanagedThreads = new HashMap<String, Long>(10, 1);
    private static ArrayList<Thread> cUnmanagedThreadList = new ArrayList<Thread>(10);

    private ThreadTool(){
    } // should not be instantiated


    /**
     * appends "|appl|timestamp" and returns the extended logical thread name
     * for the standard thread attributes to be set.
     *
     * @see java.lang.Thread#setName(java.lang.String)
     */
    private static String extendThreadName(String pName){
        String mAppl = ConfigMap.getApplicationStatic();
        // substring(5, 16) of a Timestamp string "yyyy-mm-dd hh:mm:ss.f" keeps "mm-dd hh:mm", so
        // "2021-03-04 05:06:07.8" gives "03-04 05:06"; with no application configured, "FDT" is
        // used.
        return pName + "|" + (mAppl == null?"FDT":mAppl) + "|" + (new Timestamp(System.currentTimeMillis()).toString().substring(5, 16));
    }


    /**
     * sets the name of the Thread t to the provided logical name (use extendThreadName)
     *
     * @see #extendThreadName(String)
     */
    public static void setThreadName(Thread t, String pName){
        t.setName(extendThreadName(pName));
    }


    /**
     * extracts the thread name which was been printed in in the form
     * per extendThreadName (via setThreadName())
     *
     * @see #extendThreadName(String)
     * @see #setThreadName(Thread, String)
     *
     * @return the thread name
     */
    public static String getThreadName(Thread t){
        String s = t.getName();
        int idx = s.indexOf('|');
        // The logical name is everything before the first '|'; names without one are returned
        // whole.
        return idx == -1 ? s : s.substring(0, idx);
    }


    /**
     * extracts the embedded Appl name in the form per extendThreadName
     *
     * @see #extendThreadName(String)
     * @see #setThreadName(Thread, String)
     *
     * @return application name (possibly empty)
     */
    public static String getThreadAppl(Thread t){
        String s = t.getName();
        int idx = s.indexOf('|');
        int idx2 = s.indexOf('|', idx+1);
        // For "w|app|03-04 05:06" this gives "app"; without a second '|', everything after the
        // first is returned.
        return idx == -1 ? "" : idx2 == -1 ? s.substring(idx+1) : s.substring(idx+1, idx2);
    }


    /**
     * extracts the naming timestamp which was been printed in in the form
     * per extendThreadName (via setThreadName())
     *
     * @see #extendThreadName(String)
     * @see #setThreadName(Thread, String)
     *
     * @return the naming timestamp (attribute in the form: "|appl|timestamp")
     */
    public static String getThreadNamingTS(Thread t){
        String s = t.getName();
        int idx = s.indexOf('|');
        // When the name has no '|', idx is -1, so the second search starts at 0 and can still
        // locate a '|'.
        idx = s.indexOf('|', idx+1);
        return idx == -1 ? "" : s.substring(idx + 1);
    }


    /**
     * creates a new Thread and directly sets it naming convention.
     * Additionally, you can register the new Thread to be invoked on shutdown.<br>
     * Caution: be sure to kill the thread after it's throughput has been settled,
     * otherwise you'll run into memory problems.
     *
     * @param pName logical name (will be extended with the essentials for the thread name)
     * @param pRun Runnable implementation to be executed by the Thread
     * @param pStart
     *            true starts the thread afterwards unless it is registered as a shutdown hook,
     *            otherwise the thread in state ready returns
     * @param pAddToShutdownHook
     *            true registers this thread as a shutdown hook of the VM
     * @return the newly created Thread
     *
     * @see #setThreadName(Thread, String)
     * @see #extendThreadName(String)
     */
    public static Thread createThread(String pName, Runnable pRun, boolean pStart, boolean pAddToShutdownHook){
        // The "*" prefix becomes part of the logical name, so these threads are counted under a
        // key that starts with "*".
        Thread t = unmanagedThreadAnnounce(new Thread(pRun, THREAD_KEEP_ON_ANY + extendThreadName(pName)));
        if(pStart && !pAddToShutdownHook)
            t.start();

        if(pAddToShutdownHook)
            Runtime.getRuntime().addShutdownHook(t);

        return t;
    }


    /**
     * a counter to assess the number of unmanaged Threads if needed.
     * Increases the number of threads for the specified logical identifier.
     */
    public static synchronized Thread unmanagedThreadAnnounce(Thread t){
        String n = getThreadName(t);
        Long cnt = null;
        cUnmanagedThreadList.add(t);
        // Counts are kept per logical name, so several threads of one name share a single entry.
        cUnmanagedThreads.put(n, new Long(((cnt = cUnmanagedThreads.get(n)) != null) ? cnt.longValue() + 1L : 1L));
        return t;
    }


    /**
     * @see #unmanagedThreadAnnounce(Thread)
     *
     * Decreases the number of threads for the thread type of t, if passed in here.
     * Usually, you should terminate all threads and wait for termination if you
     * invoke this method.
     */
    public static synchronized Thread unmanagedThreadTermination(Thread t){
        String n = (t == null) ? null : getThreadName(t);
        Long cnt = null;
        if(t != null){
            cUnmanagedThreadList.remove(t);
            // An entry is removed once its count would reach zero, so the map holds only positive
            // counts; a null thread is ignored.
            if(((cnt = cUnmanagedThreads.remove(n)) != null) && (cnt.longValue() > 1L)) // keep the remaining count
                cUnmanagedThreads.put(n, new Long(cnt.longValue() - 1L));
        }
        return t;
    }


    /**
     * @see #unmanagedThreadTermination(Thread)
     * @see #unmanagedThreadAnnounce(Thread)
     *
     * a combination of Termination and Announcement for renaming of a thread
     */
    public static synchronized Thread unmanagedThreadRename(Thread t, String pNewName){
        // Terminate and announce are done under the same lock, so the count moves from the old
        // name to the new one in a single step.
        unmanagedThreadTermination(t);
        setThreadName(t, pNewName);
        return unmanagedThreadAnnounce(t);
    }


    /**
     * lists all announced unmanaged Threads with their counts.
     *
     * @see #unmanagedThreadAnnounce(Thread)
     */
    public static synchronized String dumpActiveThreads(){
        StringBuffer sb = new StringBuffer("List of active unmanaged Threads:\n=================================\n\n");
        Iterator<String> it = cUnmanagedThreads.keySet().iterator();
        String mNext;
        while(it.hasNext())
            sb.append((mNext = it.next()) + "(" + cUnmanagedThreads.get(mNext) + ")" + "\n");
        return sb.toString();
    }


    /**
     * renames a (Worked) Thread for the current Thread.
     *
     * @see #renameThread(String)
     */
    public static final void renameThread(String newPostfix, String keepNumberOnPostfix){
        String currentName = null;
        int lastDelim = -1;
        Thread currentThread = null;
        try {
            synchronized(THREAD_CONTEXTS){
                currentThread = Thread.currentThread();
                currentName = getThreadName(currentThread);
                lastDelim = currentName.lastIndexOf(DELIM);
                // A new number is assigned for foreign names, for a null keepNumberOnPostfix, and
                // when the current postfix differs from keepNumberOnPostfix unless that is "*".
                if( !currentName.startsWith(THREAD_NAME_PREFIX) || (keepNumberOnPostfix == null) ||
                   (!currentName.endsWith(DELIM + keepNumberOnPostfix) && !THREAD_KEEP_ON_ANY.equals(keepNumberOnPostfix)) ){
                    // clear the old thread context and assign a new thread number
                    discardThreadContext(getThreadMasterName());
                    // The number is left-padded with '0' to five digits, so counter 42 gives
                    // "ThreaD-00042-" followed by the postfix.
                    currentName = THREAD_NAME_PREFIX + StringTool.minLString("" + (threadCount++), THREADNUM_DIGITS, '0') + DELIM + newPostfix;
                }
                else {
                    // only rename old threadname according to the keepNumberOnPostfix.
                    currentName = currentName.substring(0, lastDelim) + DELIM + newPostfix;
                }
                setThreadName(currentThread, currentName);
                getThreadContext(); // create a new thread context
            }
        }
        catch(Exception e){
            // The exception is only wrapped and not thrown, so a failed rename leaves the caller
            // unaware.
            new NestingException("Failed to rename Thread!!!", e);
        }
    }


    /**
     * renames the Current Thread and discards old context on change.
     *
     * @see #renameThread(String, String)
     */
    public static final void renameThread(String newName){
        synchronized(THREAD_CONTEXTS){
            String oldMasterName = getThreadMasterName();
            setThreadName(Thread.currentThread(), newName);
            getThreadContext(); // create a new thread context
            // The master name is the part before the last '-', so renames that change only the
            // postfix keep the context.
            if( !(getThreadMasterName().equals(oldMasterName)) ){
                discardThreadContext(oldMasterName);
            }
        }
    }


    /**
     * registered the specified Thread to the ThreadContext Repository.
     *
     * @param pContextExpires true lets the context expire after 10 minutes,
     *                        false registers it without expiration
     */
    public static final void registerThread(Thread t, boolean pContextExpires){
        String masterName = getThreadMasterName(t);
        discardThreadContext(masterName);
        getThreadContext(masterName,
                         pContextExpires ? (10 * 60 * 1000 /* 10 min */) : -1);
    }


    /**
     * returns the context Hashtable for the current Thread.
     *
     * @see #renameThread(String,String)
     * @see #renameThread(String)
     *
     * Note: only use String instances as objects within this Hashtable,
     *       otherwise you might get ClassLoader troubles.
     */
    public static final Hashtable<Object, Object> getThreadContext(){
        // Each call returns a fresh empty Hashtable, so entries put into it are not seen by later
        // calls.
        return getThreadContext(getThreadMasterName(Thread.currentThread()),
                                10 * 60 * 1000 /* 10 min */);
    }


    /**
     * builds a listing of all Threads of this JVM together with their stack traces.
     *
     * @return the created listing string
     */
    public static String buildStackTraces(){
    	
        StringBuffer sb = new StringBuffer(10000);
        
        Map<Thread, StackTraceElement[]> mThreads = new HashMap<Thread, StackTraceElement[]>(100, 1);
        Iterator<Thread> mThreadIt = getThreadList(mThreads);
        
        while(mThreadIt.hasNext()){
        	Thread t = mThreadIt.next();
            if(t != null){
                ThreadGroup tg = t.getThreadGroup();
                try {
                    ClassLoader bClassloader = t.getContextClassLoader();
                    // The class loader is shown by its hash code only; "a"/"D" mark alive or dead,
                    // "D"/"U" daemon or user thread.
                    sb.append("\n  " + t.getName() + " - CL:" + StringTool.minRString(bClassloader == null ? "none" : Integer.toString(bClassloader.hashCode()), 12, ' ') + "[" + StringTool.minRString(tg == null ? "n/a" : tg.getName(), 10, '.') + "]  : " + (t.isAlive() ? "a" : "D") + " " + (t.isDaemon() ? "D" : "U") + ":" + t.getPriority() + "\n  " + StringTool.repeat("=", 120) + "\n\t");
                    StackTraceElement[] e = mThreads.get(t);
                    sb.append(StringTool.list(e, "\n\t", false) + "\n\n");
                }
                catch(Exception e){
                    String bMsg = t.getName() + " - " + e.getClass().getName() + ": " + e.getMessage();
                    sb.append("\n  " + bMsg + "\n\n");
                    // One failing thread only adds an error line, and the listing continues with
                    // the next thread.
                    NestingException.handlingCompleted("Problem with Thread " + bMsg, e);
                }
            }
        }
        return sb.toString();
    }

    /**
     * generates a statistic to show how many threads are currently in which top stack method.
     */
    public static String buildStackTraceMethodCount(){
    	StringBuilder result = new StringBuilder(500);
    	Map<String, Long> info = getStackTraceMethodCountInfo();
    	result.append("\n  Thread count per method\n  " + StringTool.repeat("=", 120));
    	for (Map.Entry<String, Long> item : info.entrySet()){
    		result.append("\n\t" + StringTool.minLString(item.getValue().toString(), 4, ' ') + " in " + item.getKey());
    	}
    	result.append('\n');
    	return result.toString();
    }
    
    /**
     * @see #buildStackTraceMethodCount()
     * 
     * @return a map containing in how many threads a particular method is the top of the stack.
     */
    public static Map<String, Long> getStackTraceMethodCountInfo(){
    	Map<String, Long> result = new HashMap<String, Long>(20, 1f);
    	String bMthodStr;
    	Long tmpMethodCnt;
    	Map<Thread, StackTraceElement[]> bTraces = Thread.getAllStackTraces();
    	for (StackTraceElement[] e : bTraces.values()){
			// Threads with empty stacks, such as ones not yet started, are left out of the count.
			if (e != null && e.length > 0 && e[0] != null){
				bMthodStr = e[0].toString();
				if ((tmpMethodCnt = result.get(bMthodStr)) == null){
					result.put(bMthodStr, 1l);
				}
				else {
					result.put(bMthodStr, tmpMethodCnt + 1l);
				}
			}
    	}
    	return result;
    }

  
    /**
     * collects all Threads with their stack traces into m; on failure the
     * Threads are enumerated without traces.
     */
    public static Iterator<Thread> getThreadList(Map<Thread, StackTraceElement[]> m){
        try {
            // The map is filled in place, so callers can look the traces up by thread afterwards.
            m.putAll(Thread.getAllStackTraces());
            return m.keySet().iterator();
        }
        catch(Exception e){ // we're in a lower Version ..?
            Dbg.get().println(5, ThreadTool.class, null, "Caused by Java<1.5? Using alternative way w/o traces: " + e.getMessage());
            // activeCount is an estimate; enumerate leaves unused slots null, which is why callers
            // skip null entries.
            Thread[] ta = new Thread[Thread.activeCount()];
            Thread.enumerate(ta);
            return Arrays.asList(ta).iterator();
        }
    }


    /**
     * dumps all Threads of this JVM System with a tree-like output of the
     * nested ThreadGroups and the single Threads paired as such.
     *
     * @param pWriteTracesToLog
     *            writes the traces of each thread to the debug log
     * @return the created listing string
     */
    public static String createThreadList(boolean pWriteTracesToLog){
    	return createThreadList(pWriteTracesToLog, false);
    }

    
    /**
     * @see #createThreadList(boolean)
     * @param pWriteTraceToSTDOUT specifies if the traces for each thread
     *            should be printed to the console or not
     */
    public static String createThreadList(boolean pWriteTracesToLog, boolean pWriteTraceToSTDOUT){

        StringBuffer sb = new StringBuffer(10000);
        String mLine = null;
        sb.append("===============================\n" +
                  "*** Detailed Thread List: ***\n" +
                  "===============================\n\n");

        try {
            Map<Thread, StackTraceElement[]> mThreads = new HashMap<Thread, StackTraceElement[]>(100, 1);
            Iterator<Thread> mThreadIt = getThreadList(mThreads);

            HashSet<ThreadGroup> h = new HashSet<ThreadGroup>(40, 1);
            ArrayList<String> l = new ArrayList<String>(100);
            Thread t;
            ThreadGroup tg;
            ClassLoader ccl;
            while(mThreadIt.hasNext()){
                if((t = mThreadIt.next()) != null){
                    tg = t.getThreadGroup();
                    ccl = t.getContextClassLoader();
                    
                    if(pWriteTracesToLog || pWriteTraceToSTDOUT){
                        try {
                        	StackTraceElement[] e = mThreads.get(t);
                            mLine = StringTool.minRString(t.getName(), 60, '.') + ":\n" +
                                    StringTool.list(e, "\n", false);
                            if(pWriteTraceToSTDOUT){
                            	System.out.println(mLine);
                            }
                            if (pWriteTracesToLog){
	                            Dbg.get().println(5, Singleton.class, null, 
	                                    mLine);
                            }
                        }
                        catch(Exception e){
                            mLine = "\t" + StringTool.minRString(t.getName(), 60, '.') +
                                    " - " + e.getClass().getName() + ": " + e.getMessage();
                            if(pWriteTraceToSTDOUT){
                            	System.out.println(mLine);
                            }
                            if (pWriteTracesToLog){
	                            Dbg.get().println(5, Singleton.class, null, 
	                                    mLine);
                            }
                        }
                    }
                    l.add(
                        "  CL:" + (ccl == null ? "<null>" : StringTool.minRString("" + ccl.hashCode(), 12, ' ')) + "[" + StringTool.minRString(tg == null ? "n/a" : tg.getName(), 10, '.') + "]  " +
                        StringTool.normRString(t.getName(), 60, '.', "  ") + ": " + (t.isAlive() ? "a" : "D") + " " + (t.isDaemon() ? "D" : "U") + ":" + t.getPriority());
                    
                    h.add(tg);
                }
            }
            
            // Lines are sorted with Sorter.quickSort under mode 1 before output.
            sb.append(StringTool.list(Sorter.quickSort(l, 1), "\n", false));
            sb.append("\n\nThreadGroups:\n-------------\n\n");
            
            ThreadGroup ptg;
            ArrayList<ThreadGroup> hh = new ArrayList<ThreadGroup>(h);
            // The list grows during the loop as parent groups are added, so each ancestor group up
            // to the root is printed once.
            for(int i = 0; i < hh.size(); i++){
                tg = hh.get(i);
                ptg = (tg == null ? null : tg.getParent());
                if((ptg != null) && !h.contains(ptg)){
                    h.add(ptg);
                    hh.add(ptg);
                }
                sb.append((tg != null) ?
                          tg.getName() + "(" + tg.activeCount() + "/" + tg.activeGroupCount() + (tg.isDestroyed() ? " d" : " a") + ") <<< " + (ptg == null ? "*** ROOT ***" : ptg.getName()) + "\n" : "*** NULL (lost) ***" + "\n");
            }
        }
        catch(Exception e){
            e.printStackTrace();
            sb.append(" ==> " + e.getClass().getName() + ": " + e.getMessage());
        }

        return sb.toString();
    }


    private static String getThreadMasterName(){
        return getThreadMasterName(Thread.currentThread());
    }


    private static String getThreadMasterName(Thread t){
        String res = getThreadName(t);
        // For "ThreaD-00042-job" the master name is "ThreaD-00042"; it identifies the context
        // across postfix renames.
        int lastDelim = res.lastIndexOf(DELIM);
        return (lastDelim == -1 ? res : res.substring(0, lastDelim));
    }


    private static void discardThreadContext(String pMasterName){
        // no thread contexts are kept, so there is nothing to discard
    } // discardThreadContext


    private static final Hashtable<Object, Object> getThreadContext(String masterName, long maxTTL){

        // a fresh, unshared context is returned on every call
        Hashtable<Object, Object> result = new Hashtable<Object, Object>(2, 2);
        return result;
    }
}
