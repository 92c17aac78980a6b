package com.jalnenor.ecim.foundation.basic;

import java.awt.Event;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

/**
 * Interface of the debugging and logging facility, defining the logical channels
 * and the operations for writing into them.
 */
public interface Debugger {
    /**
     * Flag for switching debug statements.
     */
     public static final boolean DBG              = true;
    /** channel for stacktraces and reports about relevant exceptions */
    public static final int EXCEPTION = 1;
    /** channel for recoverable serious errors & any other errors requiring attention */
    public static final int ERROR = 2;
    /**
     * For non critical errors.
     */
    public static final int WARNING = 3;
    /**
     * For reporting information about SQL operations.
     */
    public static final int SQLINFO = 4;
    /**
     * Default info channel.
     */
    public static final int INFO = 5;
    /**
     * For infos with a certain size.
     */
    public static final int BIGINFO = 6;
    /** for tracing event dispatching */
    public static final int EVENTINFO = 7;
    /**
     * For logging time related informations about your component like starting or stopping it.
     */
    public static final int RUN = 8;
    /** channel for performance log entries, e.g. those of {@link DebugWatch} */
    public static final int PERFORMANCE = 9;
    /** channel for any JDBC and resource info requests*/
    public static final int JDBCLOG = 10;
    /**
     * The channel for logging entities (e.g. {@link com.jalnenor.ecim.foundation.basic.DebugSimpleLogEntry} objects).
     */
    public static final int LOGGING = 11;
    /** channel for performance profiling, especially the checks of {@link DebugWatch}*/
    public static final int PROFILING = 12;
    /**
     * channel for deprecation comments.
     */
    public static final int DEPRECATE = 13;
    /**
     * Channel for detected deprecation usages.
     */
    public static final int DEPREWARN = 14;
    /**
     * Channel used for infos about accesses to sensible data, to be used for auditing reasons.
     */
    public static final int SECURITYBREACH = 15;
    /**
     * Channel for normal audits.
     */
    public static final int AUDIT = 16;
    /**
     * Channel for writing SQL statements.
     */
    public static final int SQLEXEC = 17;

  /**
   * Initialize the global debugging instance.
   */
  public void initialize();

  /**
   * Get the current configuration properties for this instance.
   *
   * @return Configuration for this singleton.
   */
  public Properties getConfiguration();

  /**
   * Did configuration for this instance already started?
   * @return
   */
  public boolean isInstanciated() ;

  /**
   * Callers should test this before building expensive messages; DebugWatch checks it for
   * PROFILING and PERFORMANCE before formatting.
   */
  public boolean isLogicalChannelActive(int pLogicalDebugChannel) ;

  public DebugWatch createWatch(Object pClass, String pKey, String pRef) ;

  public DebugWatch createWatch(Object pClass, String pUser, String pName, String pActionType, String pKey, Long pKeyId, String pSubKey, String pRef, Long pRefId, String pMessage, String pAddInfo, Date pDataDate);

  public boolean isDisabledWatch(DebugWatch pWatch);



  /**
   * Channel numbers are the logical constants above or values returned by getChannelByName or
   * getNewChannel.
   */
  public void print(int pLogicalDebugChannel, Object pSource, String pUser, Object pDetail) ;

  public void printError(Object pSource, String pMessage, Error pError) ;

  public void printEvent(Object pSource, Event pEvent, boolean pReprint) ;

  public void printException(Object pSource, String pMessage, Exception pEx) ;

  public void println(int pLogicalDebugChannel, Object pSource, String pUser, Object pDetail) ;

  public void printProperties(int pLogicalDebugChannel, Object pSource, String pDescription, Properties pProps) ;

  public void printThrowable(Object pSource, String pMessage, Throwable pThrVal) ;

  public void printStacktrace_ConfigByUser(Object pSource, String pUser, String pKey, String pMessage);

  public void dbgLogMessageOnce(int pLogicalDebugChannel, int pMessageCategory, Object pSource, String pKey, String pRef, String pRefId, String pMessage);

  public void dbgLogMessageOnce(int pLogicalDebugChannel, int pMessageCategory, Object pSource, String pKey, String pSubKey, String pRef, String pRefId, String pMessage);

  public void dbgLogMessageOnce
          (
                  int pLogicalDebugChannel,
                  Object pSource,
                  String pKey,
                  String pSubKey,
                  String pRef,
                  String pRefId,
                  String pMessage,
                  StringBuffer pAddMessages
          );

  public void dbgLogDeprecationOnce(int ch, Object pSource, String pKey, String pRef, String pMessage, String pDetails);

  public void flush();

  /**
   * Provide a writer directly connected to the output of the given channel.
   *
   * @param pLogicalDebugChannel   The logical channel to write into
   * @param pOwner                 The object about to write
   * @return an instance of a <code>PrintWriter</code> object directly connected to that output channel
   */
  public PrintWriter createDebugRedirectionWriter(int pLogicalDebugChannel, Object pOwner) ;

  /**
   * Provide a stream directly connected to the output of the given channel.
   *
   * @param pLogicalDebugChannel   The logical channel to write into
   * @param pOwner                 The object about to write
   * @return an instance of a <code>PrintStream</code> object directly connected to that output channel
   * @see #isLogicalChannelActive
   */
  public PrintStream createDebugRedirectionStream(int pLogicalDebugChannel, Object pOwner) ;

  public int getChannelByName(String pChannelName, String pChannelDescription, String pPhysFileName);

  public int getChannelByName(String pChannelName, String pChannelDescription, String pPhysFileName, boolean pInvokeContextSensitiveDebugging);

  public int getChannelByName(String pChannelName);

  public int getChannelByName(String pChannelName, int pForceChannelNumberIfNotFound);

  public int getNewChannel(String pChannelName, String pChannelDescription, String pPhysFileName);

  public int getNewChannel
          (
                  String pChannelName,
                  String pChannelDescription,
                  String pPhysFileName,
                  boolean pInvokeContextSensitiveDebugging
          );

  public void registerThrowable(Throwable pThrowable);

  public String getKey(int pKeyCode);

  public String getKeyModifiers(int pModifiers);

  public String getEventId(int pID);

  /**
   * Simple printout of exception includes all nested exceptions.
   * @param pEx Certainly an Exception to be printed out on writer.
   */
  public String getExtendedMessage(Throwable pEx);

  /**
   * Printout of exception, optionally including all nested exceptions.
   *
   * @param pEx Certainly an Exception to be printed out on writer.
   * @param pAllNestedEnabled <code>false</code> - Only the last in chain of embedded exceptions are considered
   * @return
   */
  public String getExtendedMessage(Throwable pEx, boolean pAllNestedEnabled);

  /**
   * Returns a single stack trace, pruned from useless entries.
   * @return Useful entries of current stack trace
   */
  public String getFilteredStacktrace();

  /**
   * Dump stacktraces for all threads currently running using the channel with given number.
   *
   * @param pPhysDebugChannel channel to use for dump
   */
  public void dumpThreads(int pPhysDebugChannel);

  /**
   * Get the configured line separator.
   * @return
   */
  public String getInternalLineSeparator();

  /**
   * Number of registered physical channels.
   * @return
   */
  public int getNumberOfPhysChannels();

  /**
   * The stream returned may be replaced later via setPhysChannelStream or
   * replacePhysChannelStream.
   */
  public PrintStream getPhysChannelStream(int pLogicalDebugChannel);

  public boolean setPhysChannelStream(int pLogicalDebugChannel, PrintStream pStream, String pPhysFileName);

  public boolean replacePhysChannelStream
          (
                  PrintStream pNewStream,
                  PrintStream pLocalPrintStream,
                  String pPhysFileName
          );

  /**
   * Used when a channel's normal output fails; DebugMailPrintWriter sends unsent mail text here.
   */
  public void fallbackPrintToRegularStream(int pLogicalDebugChannel, DebugSimpleLogEntry pEntry);

  /**
   * Writes raw text that is already formatted, with no further decoration.
   */
  public void fallbackPrintToRegularStream(int pLogicalDebugChannel, String pRawEntry);

  public void renameFiles();

  public boolean isLogFileChangeRequired();

  public long getLogfileChangeCheckIntervall();

  public void reopenLogfiles() ;

  /**
   * Compress log files if a compressor is specified.
   */
  public void compressLogFiles();

  @Deprecated
  public void setConfiguration(Map pServerProps);

  public void setCfg(Properties pCfg);

  public void startThreadWriter(Writer pNewWriter);

  public Writer endThreadWriter();

  public Writer getCurrentThreadWriter();

  /**
   * DebugMailPrintWriter checks this so that it prepares no new mail message while shutting down.
   */
  public boolean isShutdownInProgress();

}
