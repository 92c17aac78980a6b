package com.jalnenor.ecim.foundation.basic;

import java.awt.Event;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

/**
 * Interface of debugging class.
 */
public interface Debugger {
    /**
     * Compile-time constant, so implementing and calling classes see it inlined; guards on DBG
     * fold away at compile time if it is ever set to false.
     */
    boolean DBG = true;

    /*
     * Logische Kanalnummern
     */
    int EXCEPTION = 1;
    /**
     * Logical channel numbers run from 1 to 17 here; getNewChannel hands out further numbers at
     * runtime, so new fixed constants must not collide with those.
     */
    int ERROR = 2;
    int WARNING = 3;
    int SQLINFO = 4;
    int INFO = 5;
    int BIGINFO = 6;
    int EVENTINFO = 7;
    int RUN = 8;
    int PERFORMANCE = 9;
    int JDBCLOG = 10;
    int LOGGING = 11;
    int PROFILING = 12;
    int DEPRECATE = 13;
    int DEPREWARN = 14;
    int SECURITYBREACH = 15;
    int AUDIT = 16;
    int SQLEXEC = 17;

    void initialize();

    /**
     * iTarget is one of the logical channel numbers above or one returned by getNewChannel or
     * getChannelByName.
     */
    void println(int iTarget, Object pCaller, String pMethod, Object pMessage);

    void printThrowable(Object pCaller, String pMethod, Throwable pThrowable);

    void printError(Object pCaller, String pMethod, Error pError);

    void printException(Object pCaller, String pMethod, Exception pException);

    String getKey(int pKey);

    String getKeyModifiers(int pModifiers);

    void printProperties(int iTarget, Object pCaller, String pMethod, Properties pProps);

    void printEvent(Object pCaller, Event pEvent, boolean pDelivered);

    void print(int iTarget, Object pCaller, String pMethod, Object pMessage);

    /**
     * Logs the deprecation text only once per occurrence, so callers may call it on every pass
     * through a hot path.
     */
    void dbgLogDeprecationOnce(int iTarget, Object pCaller, String pMethod, String iMessage1, String iMessage2,
            String iMessage3);

    int getNewChannel(String pLongname, String pShortname, String pResetString);

    int getNewChannel(String pLongname, String pShortname, String pResetString, boolean pActive);

    /**
     * pTimeout limits how often the same message is repeated; the three message parts are combined
     * into a single entry.
     */
    void dbgLogMessageOnce(int iTarget, int pTimeout, Object pCaller, String pMethod, String iMessage1,
            String iMessage2, String iMessage3);

    /**
     * Lets a DebugWatch be switched off by configuration without removing the watch from the
     * calling code.
     */
    boolean isDisabledWatch(DebugWatch pDebugTarget);

    void dumpThreads(int iTarget);

    void flush();

    void renameFiles();

    void reopenLogfiles();

    void compressLogFiles();

    String getInternalLineSeparator();

    /**
     * @deprecated setConfiguration should not be used.
     */
    @Deprecated
    void setConfiguration(Map configuration);

    /**
     * Replaces the active configuration as a whole; use this instead of the deprecated
     * setConfiguration.
     */
    void setCfg(Properties pNewCfg);

    Properties getConfiguration();

    void registerThrowable(Throwable pThrowable);

    int getNumberOfPhysChannels();

    /**
     * Schaltet ersatzweise einen physischen Datenstrom auf einen anderen (Systemstream o.ae.) Bereitgestellte physische Datenstroeme bleiben
     * unberuehrt.
     *
     * @param pCallerName  wer darf's
     * @param pNewStream   analog
     *
     * @return erfolgreich
     */
    boolean replacePhysChannelStream(PrintStream pNewStream, PrintStream pOldStream, String pCallerName);

    /**
     * Schaltet ersatzweise einen physischen Datenstrom auf einen anderen (Systemstream o.ae.) Bereitgestellte physische Datenstroeme bleiben
     * unberuehrt.
     *
     * @param pChannel     logischer Kanal
     * @param pCallerName  wer darf's
     * @param pNewStream   analog
     *
     * @return erfolgreich
     */
    boolean setPhysChannelStream(int pChannel, PrintStream pNewStream, String pCallerName);

    /**
     * Es wird versucht eine sehr simple Ausgabe-Form auf einem anderen Stream (als Systemlog) zu ermöglichen.
     *
     * @param iTarget Kanalnummer
     * @param pText   Ausgabetext
     */
    void fallbackPrintToRegularStream(int iTarget, String pText);

    /**
     * Es wird versucht eine sehr simple Ausgabe-Form auf einem anderen Stream (als Systemlog) zu ermöglichen.
     *
     * @param iTarget Kanalnummer
     * @param iLE     Eintrag
     */
    void fallbackPrintToRegularStream(int iTarget, DebugSimpleLogEntry iLE);

    /**
     * Interval between checks, used together with isLogFileChangeRequired to decide when to roll
     * the log files.
     */
    long getLogfileChangeCheckIntervall();

    boolean isLogFileChangeRequired();

    /**
     * Prueft und holt ggf. Kanalnummer zu bestimmtem Namen.
     *
     * @param pRequestedName Gewuenschter Kanalname
     * @param pCallerName    Wer moechte es wissen
     * @param pChannelFlags  welche Flags sind gewuenscht
     */
    int getChannelByName(String pRequestedName, String pCallerName, String pChannelFlags);

    /**
     * Prueft und holt ggf. Kanalnummer zu bestimmtem Namen.
     *
     * @param pRequestedName Gewuenschter Kanalname
     * @param pCallerName    Wer moechte es wissen
     * @param pChannelFlags  welche Flags sind gewuenscht
     * @param pCreate        neuen Channel anlegen
     */
    int getChannelByName(String pRequestedName, String pCallerName, String pChannelFlags, boolean pCreate);

    /**
     * Short form without caller name or flags; the overload with pChannelIfNoMatch lets callers
     * pick a fallback channel instead of the default result.
     */
    int getChannelByName(String pChannelName);

    int getChannelByName(String pChannelName, int pChannelIfNoMatch);

    /**
     * Liefert Ausgabe-stream zu Kanalnummer.
     *
     * @param pChannel Kanalnummer
     */
    PrintStream getPhysChannelStream(int pChannel);

    /**
     * The returned stream forwards what is written to the given logical channel, so output from
     * third-party code can be routed into the debugger.
     */
    PrintStream createDebugRedirectionStream(int pChannel, Object pCaller);

    PrintWriter createDebugRedirectionWriter(int pChannel, Object pCaller);

    boolean isLogicalChannelActive(int pChannel);

    String getExtendedMessage(Throwable pThrowable);

    String getExtendedMessage(Throwable pThrowable, boolean pWithStacktrace);

    String getEventId(int pEventId);

    /**
     * Erzeugt einen DebugWatch.
     */
    DebugWatch createWatch(Object pClass, String pFunctionWatch, String pConfirmation);

    /**
     * Erzeugt einen DebugWatch mit allen Angaben.
     */
    DebugWatch createWatch(Object pClass, String pMethodeName, String pConstructor, String pFileName, String pThread,
            Long pCycleStartLine, String pStartCycleObjId, String pSection, Long pCycleEndLine, String pEndCycleObjId,
            String pGod, Date pNow);

    boolean isInstanciated();

    void dbgLogMessageOnce(int iTarget, int pTimeout, Object pCaller, String pMethod, String iMessage1,
            String iMessage2, String iMessage3, String iMessage4);

    void dbgLogMessageOnce(int iTarget, Object pCaller, String pMethod, String iMessage1, String iMessage2,
            String iMessage3, String pStringBufferDump, StringBuffer pBuffer);

    void printStacktrace_ConfigByUser(Object pCaller, String pMethod, String pMessage1, String pMessage2);

    /**
     * Callers can check this to avoid logging or opening files while the debugger is shutting
     * down.
     */
    boolean isShutdownInProgress();

    /**
     * startThreadWriter and endThreadWriter act as a pair per thread; endThreadWriter returns the
     * writer that was set, so always call it, for example in a finally block.
     */
    void startThreadWriter(Writer pWriter);

    Writer endThreadWriter();

    Writer getCurrentThreadWriter();
}
