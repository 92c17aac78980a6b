/*
 * Declares a debugging and logging service in which callers write to numbered channels. Callers
 * obtain channel numbers from getNewChannel or getChannelByName, and individual physical channels
 * can be read or replaced through their streams. The other groups of methods cover watches,
 * messages meant to be logged once, printing of exceptions and AWT events, redirection of streams
 * and writers, a writer bound to the current thread, maintenance of log files, a configuration map
 * and a shutdown flag. Callers interact only through int channel numbers and the caller object
 * passed to most methods.
 */
package com.jalnenor.ecim.foundation.basic;

import java.awt.Event;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

/**
 * Debugging and logging facility with logical and physical channels.
 */

public interface Debugger
{
    /**
     * As a static final boolean this is a compile-time constant, so the compiler folds any guard
     * such as "if (Debugger.DBG)"; with true, the guarded code is kept.
     */
    public static final boolean DBG = true;

    /**
     * Seventeen distinct int codes from 1 to 17 without gaps; callers pass them as plain ints, so
     * no two may share a value.
     */
    public static final int EXCEPTION       =  1;
    public static final int ERROR           =  2;
    public static final int WARNING         =  3;
    public static final int SQLINFO         =  4;
    public static final int INFO            =  5;
    public static final int BIGINFO         =  6;
    public static final int EVENTINFO       =  7;
    public static final int RUN             =  8;
    public static final int PERFORMANCE     =  9;
    public static final int JDBCLOG         = 10;
    public static final int LOGGING         = 11;
    public static final int PROFILING       = 12;
    public static final int DEPRECATE       = 13;
    public static final int DEPREWARN       = 14;
    public static final int SECURITYBREACH  = 15;
    public static final int AUDIT           = 16;
    public static final int SQLEXEC         = 17;

    public void dumpThreads (int pChannel);
    
    /**
     * The short form takes only the caller and two titles, while the long form adds format,
     * parameters, identifiers and a creation date. The boxed Long parameters allow null.
     */
    public DebugWatch createWatch (Object pCaller, 
            String pTitle1, 
            String pTitle2);
    public DebugWatch createWatch (Object pCaller, 
            String pTitle1, 
            String pTitle2, 
            String pFmt, 
            String pParm, 
            Long   pTs,
            String pWatchID,
            String pObjName,
            Long pCounter,
            String pConfigKey,
            String pUid,
            Date pCreated);
    
    public boolean isDisabledWatch (DebugWatch pWatch);
    
    /**
     * print and println take the same arguments; the information is any Object rather than only a
     * String.
     */
    public void println (int pChannel, 
            Object pCaller, 
            String pWatchID, 
            Object pDbgInformation);
    public void print (int pChannel, 
            Object pCaller, 
            String pWatchID, 
            Object pDbgInformation);
    
    /**
     * This overload and the third one both start with (int, int, Object, String, ...); Java tells
     * them apart only by arity, seven parameters against eight, so a changed parameter count could
     * make calls ambiguous.
     */
    public void dbgLogMessageOnce (int pChannel, 
            int pLevel, 
            Object pCaller, 
            String pWatchID, 
            String pTitle1, 
            String pTitle2,
            String pDbgInformation);
    
    /**
     * Unlike the other two overloads, this one takes no level and accepts a prebuilt stack trace
     * as a StringBuffer.
     */
    public void dbgLogMessageOnce (int pChannel, 
            Object pCaller, 
            String pWatchID,  
            String pKey, 
            String pLogMsg,
            String pDbgInformation, 
            String pTitle2,
            StringBuffer pStackTrace);
    
    public void dbgLogMessageOnce(int pChannel, 
            int pLevel, 
            Object pCaller, 
            String pWatchID,
            String pClass,  
            String pKey, 
            String pChannelName, 
            String pDbgInformation);

    /**
     * Takes the deprecated method, a message, its replacement and the executing user as separate
     * strings.
     */
    public void dbgLogDeprecationOnce (int pChannel,
            Object pCaller,
            String pMethod,
            String pLogMsg,
            String pNewMethod,
            String pExecUser);
    
    public void printProperties (int pChannel, 
            Object pCaller, 
            String pWatchID, 
            Properties pProperties);
    
    

    /**
     * Both take a channel number and return a standard Java stream or writer that is bound to that
     * channel.
     */
    public PrintStream createDebugRedirectionStream (int pChannelNo, 
            Object pCaller);

    public PrintWriter createDebugRedirectionWriter (int pChannelNo, 
            Object pCaller);

    /**
     * These three turn int codes into strings, as used with the java.awt.Event passed to
     * printEvent.
     */
    public String getEventId (int pId);

    public String getKey (int pKeyCode);
    public String getKeyModifiers (int pModifiers);

    /**
     * Returns an int channel number for later calls; the four-argument form adds a pIsFile flag.
     */
    public int getNewChannel (String pLogChannelName, 
            String pMaxRowsProp,
            String pCharset);
    public int getNewChannel (String pLogChannelName, 
            String pMaxRowsProp,
            String pCharset,
            boolean pIsFile);
    
    /**
     * The one-argument form leaves out the boolean flag that the second form makes explicit.
     */
    public String getExtendedMessage (Throwable pThrowable);
    public String getExtendedMessage (Throwable pThrowable, 
            boolean pShowAllTraces);

    public void flush ();

    /**
     * Return the number of debug channels initialized
     * @return int
     */
    public int getNumberOfPhysChannels();

    /**
     * getChannelByName has four overloads, told apart by their parameter lists: (String), (String,
     * String, String), (String, int) and (String, String, String, boolean).
     */
    public int getChannelByName (String pName);

    /**
     * Gives back the stream of given physical channel
     */
    public PrintStream getPhysChannelStream (int pPhysChannelNo);

    public void initialize();

    public boolean isInstanciated();
    
    public boolean isLogicalChannelActive (int pChannelNo);
    
    public void printError (Object pCaller, 
            String pWatchId, 
            Error pError);
    
    public void printEvent (Object pCaller, 
            Event pEvent, 
            boolean pConsumed);
    
    public void printStacktrace_ConfigByUser (Object pCaller, 
            String pWatchId, 
            String pUserPropKey, 
            String pConfigKey);
    
    public void printException (Object pCaller, 
            String pWatchId, 
            Exception pException);
    
    public void printThrowable (Object pCaller, 
            String pWatchId, 
            Throwable pThrowable);
    
    public void registerThrowable (Throwable pThrowable);
    
    /**
     * Log file maintenance group; getLogfileChangeCheckIntervall returns a long interval that
     * pairs with isLogFileChangeRequired.
     */
    public void reopenLogfiles ();
    public boolean isLogFileChangeRequired ();
    public void renameFiles();
    /**
     * startThreadWriter and endThreadWriter are meant as a pair, and endThreadWriter returns a
     * Writer to the caller.
     */
    public void startThreadWriter (Writer pWriter);
    public Writer endThreadWriter();
    public Writer getCurrentThreadWriter();
    public void compressLogFiles();
    
    public long getLogfileChangeCheckIntervall();

    /**
     * Uses a raw Map, so keys and values are not typed at compile time.
     */
    public Map getConfiguration ();
    public void setConfiguration (Map pDbgConfig);
    
    public int getChannelByName (String pKey,String pName, String pCharset);
    
    public int getChannelByName(String pName, int pLocation);
    
    public int getChannelByName(String pKey,String pKeyProp, String pKeyPropValue,boolean pIsFile);
    
    /**
     * Both return a boolean result instead of throwing an exception.
     */
    public boolean replacePhysChannelStream (PrintStream pOldStream, PrintStream pNewStream, String pCharset);
    
    public boolean setPhysChannelStream (int pPhysChannelNo, PrintStream pStream, String pPhysChannelName);
    
    /**
     * The two overloads take either a simple log entry or a plain message string.
     */
    public void fallbackPrintToRegularStream(int pChannel, DebugSimpleLogEntry pDebLE);
    public void fallbackPrintToRegularStream(int pChannel, String pMsg);
    
    public String getInternalLineSeparator();

    public boolean isShutdownInProgress();

}
