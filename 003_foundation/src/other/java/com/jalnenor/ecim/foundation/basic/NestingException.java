package com.jalnenor.ecim.foundation.basic;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.ArrayList;

/** 
 * Exception wrapping an internal Throwable, keeping its trace, a unique id, a ticket id,
 * an optional message key with parameters and the user.
 * <ul>Tracing
 * <li>Tracing is performed automatically on creation, unless disabled
 *   (see {@link #cAutoTrace}, {@link #disableAutoTraceForThread()}).
 * <li>{@link #printStackTrace()} dumps the exception via {@link Dbg}.
 * <li>Double tracing of nested exceptions is suppressed.
 * </ul>
 * @see java.lang.Throwable#printStackTrace()
 * @see Throwable#getMessage()
 * @see Throwable#getLocalizedMessage()
 */
public class NestingException
    extends Exception
    implements NestingExceptions
{
  /** serial ID */
  private static final long serialVersionUID = -6495532635056515731L;

  /**
   * Original Exception - The internal one, which has been wrapped by this Exception.
   */
  protected Throwable cInternalException = null;

  /** Unique error (ticket)-id. */
  protected String cTicketId = null;

  /** Prefix for unique error (ticket)-id. */
  protected static String cTicketIdPrefix = null;

  /** Original error, to be printed on caught. */
  protected String cOriginalTrace = "";

  /** was traced? */
  protected transient boolean cWasTraced = false;

  /** Nesting Exception - unique ID */
  protected long cId = 0;

  /**
   * Message key, if available.
   * May be combined with {@link #cMsgParams}
   */
  protected String cMessageKey = null;

  /** User/CWID */
  protected String cUser = null;

  /** security breach flag, see {@link NestingExceptionsSecurityBreachMarker} */
  protected boolean cIsSecurityBreach;

  /**
   * Message parameter array.
   * May be combined only with {@link #cMessageKey}
   */
  protected NestingExceptionsParameter[] cMsgParams = null;

  /** Autotrace property - is true in default. */
  public static boolean cAutoTrace = true;

  /** Enforce auto trace will also act to forced stacktraces. <li>Default is false */
  static boolean cEnforceAutoTraceAll = false;

  /** Autotrace propert for current object - is true in default. */
  public boolean cAutoTraceLocal = true;

  /** Traces property - is false in default. */
  public boolean cNoStacktrace = false;

  /** Next free unique ID. */
  public static long cCurrentId = 100000L;

  /** Line separator */
  public static final String cLineSep;

  /** Class of SAX exceptions */
  public static final Class SAX_CLASS;
  /** Class of servlet exceptions */
  public static final Class SRVL_CLASS;
  /** Class of JAX-RPC service exceptions */
  public static final Class SRVS_CLASS;
  /** Class of JSP exceptions */
  public static final Class JSP_CLASS;
  // determine line separator
  static {
    String sep;
    try {
      sep = System.getProperty("line.separator", "\n");
    } catch (SecurityException mSEx) {
      sep = "\n";
    }
    cLineSep = sep;
  }

  static {
    Class mClass = null;
    try {
      mClass = ReflectTool.classForNameRaw("org.xml.sax.SAXException");
    } catch (Exception e) {
      // unavailable -> null
    }
    SAX_CLASS = mClass;
  }

  static {
    Class mClass = null;
    try {
      mClass = ReflectTool.classForNameRaw("javax.servlet.ServletException");
    } catch (Exception e) {
      // unavailable -> null
    }
    SRVL_CLASS = mClass;
  }

  static {
    Class mClass = null;
    try {
      mClass = ReflectTool.classForNameRaw("javax.xml.rpc.ServiceException");
    } catch (Exception e) {
      // unavailable -> null
    }
    SRVS_CLASS = mClass;
  }

  static {
    Class mClass = null;
    try {
      mClass = ReflectTool.classForNameRaw("javax.servlet.jsp.JspException");
    } catch (Exception e) {
      // unavailable -> null
    }
    JSP_CLASS = mClass;
  }

  /** Stack element filters to hide. */
  public static final String[] STACKTRACE_FILTER = new String[] {
      "\n\tat com.ibm.ws.",
      "\n\tat com.ibm.wps.",
      "\n\tat com.ibm.wsspi",
      "\n\tat com.ibm.isclite",
      "\n\tat com.ibm.io.",
      "\n\tat com.ibm._jsp",
      "\n\tat org.apache.axis.",
      "\n\tat org.apache.xerces.",
  };

  /** Thread auto trace filters (exclude). */
  protected static final SimpleLRUCache THREAD_AUTO_TRACE_EXCLUDE = new SimpleLRUCache(
      300000L,
      5,
      20,
      "NE_AUTOTR_SUPPR: ",
      6);

  /** Create Exception from internal Exception. */
  public NestingException(String pTitle, Throwable pInternalException) {
    this(pTitle, pInternalException, null, null, null);
  }

  /**
   * Create Exception from internal Exception with auto trace enabled.
   * @param pTitle - the message of this exception.
   * @param pInternalException - the former exception - may also be an instance of
   * <code>NestingException</code>.
   * @param pMessageKey message key (<li>e.g. errormsg.UnexpectedException)
   * @param pUser - user/cwid, empty is treated as <code>null</code>
   * @param pMsgParameters - message parameters; <code>null</code> with a message key results in an empty array.
   */
  public NestingException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser, NestingExceptionsParameter[] pMsgParameters) {
    this(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, true);
  }

  /**
   * Create Exception from internal Exception.
   * @param pTitle - the message of this exception.
   * @param pInternalException - the former exception - may also be an instance of
   * <code>NestingException</code>.
   * @param pMessageKey message key (<li>e.g. errormsg.UnexpectedException)
   * @param pUser - user/cwid, empty is treated as <code>null</code>
   * @param pMsgParameters - message parameters; <code>null</code> with a message key results in an empty array.
   * @param pAutoTrace trace automatically on creation
   */
  public NestingException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser, NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace) {
    this(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace, false);
  }

  /**
   * Create Exception from internal Exception.
   * @param pTitle - the message of this exception.
   * @param pInternalException - the former exception - may also be an instance of
   * <code>NestingException</code>.
   * @param pMessageKey message key (<li>e.g. errormsg.UnexpectedException)
   * @param pUser - user/cwid, empty is treated as <code>null</code>
   * @param pMsgParameters - message parameters; <code>null</code> with a message key results in an empty array.
   * @param pAutoTrace trace automatically on creation
   * @param pNoStacktrace suppress stack trace
   */
  public NestingException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser, NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace, boolean pNoStacktrace) {
    // Order matters: a thread excluded from auto trace is forced to no tracing and no stack trace
    // before any field is set, so a nested exception built later on that thread inherits those
    // values too.
    super(pTitle);
    try {
      if (NestingException.isAutoTraceDisabled()) {
        pAutoTrace = false;
        pNoStacktrace = true;
      }
      cInternalException = pInternalException;
      cNoStacktrace = pNoStacktrace;
      cUser = StringTool.emptyToNull(pUser);
      setMessageKey(pMessageKey, pMsgParameters);
      // The chain starts at the wrapped exception, not at this one, so index 0 is the direct cause
      // and -1 means there is no cause.
      Throwable[] mThs = getEncapsulatedThrowableList(cInternalException);
      int i = getHighestThrowableIdxToProc(mThs, false); // first processable
      // A breach marker anywhere among this class, the direct cause or the first nesting in the
      // chain flags the whole exception as a security breach.
      cIsSecurityBreach = (this instanceof NestingExceptionsSecurityBreachMarker) || (cInternalException instanceof NestingExceptionsSecurityBreachMarker) || ((i != -1) && (mThs[i] instanceof NestingExceptionsSecurityBreachMarker));

      // When a nesting exception is found in the chain, its id and ticket id are reused so every
      // wrapper of one failure reports the same ticket; only a fresh chain draws a new id.
      if ((i != -1) && (mThs[i] instanceof NestingExceptions)) {
        cIsSecurityBreach = cIsSecurityBreach || ((NestingExceptions)mThs[i]).isSecurityBreach();
        cId = ((NestingExceptions)mThs[i]).getId();
        cTicketId = ((NestingExceptions)mThs[i]).getTicketId();
      } else {
        // The counter is static and is incremented without locking, so concurrent constructors can
        // hand out the same id.
        cId = cCurrentId++;
        // The ticket id is the prefix plus the current time in upper-case hex; for example 255 ms
        // gives "FF", so two exceptions in the same millisecond share a ticket.
        cTicketId = StringTool.nullToEmpty(cTicketIdPrefix) + Long.toHexString(System.currentTimeMillis()).toUpperCase();
      }
      // This must run after cId and cTicketId are set, because the trace header embeds both.
      cOriginalTrace = setOriginalTrace(pInternalException, this);

      cAutoTraceLocal = pAutoTrace || cEnforceAutoTraceAll;
      if ((cAutoTrace || cEnforceAutoTraceAll) && cAutoTraceLocal) {
        // A nesting cause that itself opted out of auto trace is not traced in full again; only a
        // one-line summary is logged, with its message cut to 50 characters on channel 3 and to
        // 250 on channel 5.
        if (
        (pInternalException instanceof NestingExceptions) &&
            !(((NestingExceptions)pInternalException).getAutoTrace())) {
          cAutoTraceLocal = false;
          // Newlines and carriage returns become "/" and tabs become spaces, so the summary stays
          // on one log line.
          String msg = StringTool.replace(pInternalException.getMessage(), "\n\r\t", new String[] {"/", "/", " "});
          Dbg.get().println(3, pInternalException, (((NestingExceptions)pInternalException).getUser()), "*** EXC-" + ((NestingExceptions)pInternalException).getTicketId() + ": " + StringTool.maxRString(msg, 50, "..."));
          Dbg.get().println(5, pInternalException, (((NestingExceptions)pInternalException).getUser()), "*** EXC-" + ((NestingExceptions)pInternalException).getTicketId() + ": " + StringTool.maxRString(msg, 250, "..."));
        } else {
          trace();
        }
      }
      // Only the root of a chain is registered: this exception when there is no cause, otherwise
      // the innermost throwable, and nothing when the cause is already a nesting exception, since
      // that one registered itself.
      if (pInternalException == null) {
        Debug.get().registerThrowable(this);
      } else if (!(pInternalException instanceof NestingExceptions)) {
        Debug.get().registerThrowable(getBasicException());
      }
    } catch (RuntimeException e) {
      RuntimeException pEx = new RuntimeException("Failed to instanciate Exception \"" + getClass().getName() + "\": " + pTitle);
      System.err.println(pEx.getMessage());
      pEx.printStackTrace();
      throw pEx;
    }
  }

  /** Identify the innermost encapsulated Throwable. */
  @Override
  public Throwable getBasicException() {
    // The list always holds at least this exception, so the last index is valid.
    Throwable[] t = getEncapsulatedThrowableList(this);
    return  t[t.length - 1];
  }

  /** @see com.jalnenor.ecim.foundation.basic.NestingExceptions#getId() */
  @Override
  public long getId() {
    return cId;
  }

  /** @see com.jalnenor.ecim.foundation.basic.NestingExceptions#isSecurityBreach */
  @Override
  public boolean isSecurityBreach() {
    return cIsSecurityBreach;
  }

  /** @see com.jalnenor.ecim.foundation.basic.NestingExceptions#getInternalException() */
  @Override
  public Throwable getInternalException() {
    return cInternalException;
  }

  /** @see com.jalnenor.ecim.foundation.basic.NestingExceptions#getMessageKey() */
  @Override
  public String getMessageKey() {
    // The message key, the parameters and the user fall back to the wrapped nesting exception only
    // when this one has none; the ticket id below always comes from the wrapped one.
    return (cInternalException != null) && (cInternalException instanceof NestingExceptions) && (cMessageKey == null) ? ((NestingExceptions)cInternalException).getMessageKey() : cMessageKey;
  }

  /** @see com.jalnenor.ecim.foundation.basic.NestingExceptions#getTicketId() */
  @Override
  public String getTicketId() {
    return (cInternalException != null) && (cInternalException instanceof NestingExceptions) ? ((NestingExceptions)cInternalException).getTicketId() : cTicketId;
  }

  /** Set ticket id prefix. */
  public static void setTicketIdPrefix(String pPrefix) {
    cTicketIdPrefix = pPrefix;
  }

  /** @see com.jalnenor.ecim.foundation.basic.NestingExceptions#getMessageParameters() */
  @Override
  public NestingExceptionsParameter[] getMessageParameters() {
    return (cInternalException != null) && (cInternalException instanceof NestingExceptions) && (cMsgParams == null) ? ((NestingExceptions)cInternalException).getMessageParameters() : cMsgParams;
  }

  /** @see com.jalnenor.ecim.foundation.basic.NestingExceptions#getNestedTrace() */
  @Override
  public String getNestedTrace() {
    return cOriginalTrace;
  }

  /**
   * @see com.jalnenor.ecim.foundation.basic.NestingExceptions#getUser()
   */
  @Override
  public String getUser() {
    return (cInternalException != null) && (cInternalException instanceof NestingExceptions) && (cUser == null) ? ((NestingExceptions)cInternalException).getUser() : cUser;
  }

  /**
   * Trace exception via {@link Dbg}.
   * @see Throwable#printStackTrace()
   */
  @Override
  public void printStackTrace() {
    Dbg.get().printException(this, getUser(), this);
    cWasTraced = true;
  }

  /**
   * Trace exception.
   * @param s Print-stream to print this trace on.
   * @see Throwable#printStackTrace(java.io.PrintStream)
   * @see java.io.PrintStream
   */
  @Override
  public void printStackTrace(PrintStream s) {
    // The stream and writer overloads print the prebuilt nested trace, not the JVM stack trace;
    // originalPrintStackTrace gives the JVM stack trace.
    s.println(" " + cOriginalTrace);
  }

  /**
   * Print the standard Throwable stack trace of this exception.
   * @param ps PrintStream
   * @see java.lang.Throwable#printStackTrace(java.io.PrintStream)
   */
  @Override
  public void originalPrintStackTrace(PrintStream ps) {
    super.printStackTrace(ps);
  }

  /**
   * Trace exception.
   * @param s Print-Writer to print this trace on.
   * @see java.lang.Throwable#printStackTrace(java.io.PrintWriter)
   * @see java.io.PrintWriter
   */
  @Override
  public void printStackTrace(PrintWriter s) {
    s.println(" " + cOriginalTrace);
  }

  /**
   * Set a message key to this exception.
   * @param pMsgKey message key, e.g. "errormsg.UnexpectedException" 
   * @param pMsgParams parameters or <code>null</code>; with a message key <code>null</code> becomes an empty array.
   */
  @Override
  public void setMessageKey(String pMsgKey, NestingExceptionsParameter[] pMsgParams) {
    cMessageKey = pMsgKey;
    // A key without parameters gets an empty array, so getMessageParameters is never null while a
    // key is set; with no key, null is kept.
    cMsgParams = (pMsgParams == null) && (pMsgKey != null) ? new NestingExceptionsParameter[0] : pMsgParams;
  }

  /**
   * Trace this exception if not yet traced.
   * see {@link #trace(NestingExceptions, int)}
   * Falls back to {@link #printStackTrace()} and flags {@link #wasTraced()}.
   */
  @Override
  public void trace() {
    if (!wasTraced()) {
      // security breaches go to channel 15
      if (!trace(this, cIsSecurityBreach ? 15 : 1)) {
        printStackTrace();
      }
      // Marking the exception as traced stops outer wrappers from dumping it again.
      cWasTraced = true;
    }
  }

  @Override
  public boolean wasTraced() {
    return cWasTraced;
  }

  @Override
  public boolean getAutoTrace() {
    return cAutoTraceLocal;
  }

  @Override
  public boolean getNoStacktrace() {
    return cNoStacktrace;
  }

  @Override
  public Object[] getAsTagObject() {
    String bMsg = getMessageKey();
    return new Object[] {
        bMsg == null ? "errormsg.UnexpectedProgramError" : bMsg,
        new Object[] { getTicketId()},
        new String[] { "EXCEPTION_ID"},
    };
  }

  /**
   * Index of single line separator.
   * @return Returns the line separator position relative to start or end of its content 
   * behind. <li>-1 returns, when no line separator was found.
   * @param pVal string to analyze
   * @param pBehind relative to end or start of line separate string
   */
  private static int getFirstLineSepIdx(String pVal, boolean pBehind) {
    pVal = StringTool.nullToEmpty(pVal);
    // The platform separator is tried first and a bare '\n' second, so traces with foreign line
    // endings still split; pBehind moves the index past the separator, for example to 2 for
    // "\r\n".
    int mIdx = pVal.indexOf(cLineSep);
    if (mIdx != -1) {
      mIdx += pBehind ? cLineSep.length() : 0;
    } else {
      mIdx = pVal.indexOf('\n');
      if (mIdx != -1) {
        mIdx += pBehind ? 1 : 0;
      }
    }
    return mIdx;
  }

  /**
   * Cut the trailing part of a multiline string.
   * @param pMsg
   * @return Returns a shortened message.
   */
  private static String shortenMessage(String pMsg) {
    pMsg = StringTool.nullToEmpty(pMsg).trim();
    int idx = getFirstLineSepIdx(pMsg, false);
    return idx > -1 ? pMsg.substring(0, idx) + "..." : pMsg;
  }

  /** Identify the next internal exception to process. */
  public static final Throwable getNextEncapsulatedThrowable(Throwable t) {
    Class c = t == null ? null : t.getClass();
    Throwable res = null;
    if (t == null) {
      return null;
    }
    // look for encapsulation first
    if (res == null && t instanceof NestingExceptionContainer) {
      res = ((NestingExceptionContainer)t).getContained();
    }
    if (res == null && t instanceof NestingExceptions) {
      res = ((NestingExceptions)t).getInternalException();
    }
    if (res == null && t instanceof InvocationTargetException) {
      res = ((InvocationTargetException)t).getTargetException();
    }
    try { // 1st: SAX
      // These classes are reached by reflection so the code runs without the SAX, servlet, RPC or
      // JSP libraries on the classpath; their fields are then null and the checks are skipped.
      if ((res == null) && SAX_CLASS != null && SAX_CLASS.isAssignableFrom(c)) {
        res = (Throwable)SAX_CLASS.getMethod("getException").invoke(t);
      }
    } catch (Exception e) {
      // unavailable -> uninteresting -> just ignore
    }
    try { // 2nd
      if ((res == null) && SRVL_CLASS != null && SRVL_CLASS.isAssignableFrom(c)) {
        res = (Throwable)SRVL_CLASS.getMethod("getRootCause").invoke(t);
      }
    } catch (Exception e) {
      // unavailable -> uninteresting -> just ignore
    }
    try { // 3rd
      if ((res == null) && SRVS_CLASS != null && SRVS_CLASS.isAssignableFrom(c)) {
        res = (Throwable)SRVS_CLASS.getMethod("getLinkedCause").invoke(t);
      }
    } catch (Exception e) {
      // unavailable -> uninteresting -> just ignore
    }
    try { // 4th
      if ((res == null) && JSP_CLASS != null && JSP_CLASS.isAssignableFrom(c)) {
        res = (Throwable)JSP_CLASS.getMethod("getRootCause").invoke(t);
      }
    } catch (Exception e) {
      // unavailable -> uninteresting -> just ignore
    }
    try { // finally the generic cause
      if (res == null) {
        res = (Throwable)t.getClass().getMethod("getCause").invoke(t);
      }
    } catch (Exception e) {
      // unavailable -> uninteresting -> just ignore
    }
    return res;
  }

  /**
   * Extract the chain of encapsulated Throwables, starting with the given one.
   * e.g. from { NestingException->XMLParseException->SQLException }.
   * @param t processable Throwable
   * @return never {@code null}
   */
  public static final Throwable[] getEncapsulatedThrowableList(Throwable t) {
    ArrayList<Throwable> al = new ArrayList<Throwable>(5);
    Throwable lt = null;
    if (t == null) {
      return new Throwable[0];
    }
    // Stops on a throwable that returns itself as its cause, which would otherwise loop forever;
    // longer cycles are not detected.
    while ((t != null) && (t != lt)) {
      al.add(t);
      lt = t;
      t = getNextEncapsulatedThrowable(lt);
    }
    return al.toArray(new Throwable[al.size()]);
  }

  /**
   * Retrieve the index of the next internal Throwable to handle.
   * @param t processable Throwables
   * @param pTracedNestingsOnly only accept nestings which were traced already.
   * @return index of the first (accepted) nesting, otherwise the last index, -1 if there are no Throwables at all.
  */
  protected static final int getHighestThrowableIdxToProc(Throwable[] t, boolean pTracedNestingsOnly) {
    // Returns the first nesting exception in the chain, which already holds the trace of
    // everything below it; with none, the innermost entry is returned.
    for (int i = 0; i < t.length; i++) {
      if (t[i] instanceof NestingExceptions) {
        if (!pTracedNestingsOnly || (((NestingExceptions)t[i]).wasTraced())) {
          return i;
        }
      }
    }
    return t.length > 0 ? t.length - 1 : -1;
  }

  /**
   * Identify or create a trace (with multiple lines) for the current Exception.
   * The lowest instance will be the last one to trace.
   * @param pIntException wrapped up (internal) Throwable
   * @param pNewThis a new NestingException based on the internal one.
   * @return nesting trace
   */
  protected static final String setOriginalTrace(Throwable pIntException, NestingExceptions pNewThis) {
    String mOriginalTrace = "";
    Throwable[] mThrowables = getEncapsulatedThrowableList(pIntException);
    int mStart = getHighestThrowableIdxToProc(mThrowables, false);
    Throwable mIntEx = mStart == -1 ? null : mThrowables[mStart];
    if ((mIntEx != null) && (mIntEx instanceof NestingExceptions)) {
      // An inner nesting exception already built the trace of its own chain, so that trace is
      // reused rather than rebuilt.
      mOriginalTrace = ' ' + ((NestingExceptions)mIntEx).getNestedTrace().trim();
    } else { // 1st time nest
      ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
      PrintStream os = new PrintStream(bos);
      if (mIntEx == null) { // current is very first
        pNewThis.originalPrintStackTrace(os);
        mOriginalTrace = bos.toString().trim();
        int idx = getFirstLineSepIdx(mOriginalTrace, true);
        if (idx != -1) {
          // The first line of a JVM trace repeats the exception text, which the header line added
          // at the end already shows.
          mOriginalTrace = mOriginalTrace.substring(idx); // drop repetition of first line
        }
      } else {
        mIntEx.printStackTrace(os);
        mOriginalTrace = " " + bos.toString().trim();
      }
      if (mIntEx instanceof SQLException) { // add SQL error
        SQLException mSEx = (SQLException)mIntEx;
        int mIdx = getFirstLineSepIdx(mOriginalTrace, false);
        if (mIdx != -1) { // enhance first line by SQLException info
          // For SQL causes, the vendor code and SQLState are inserted at the end of the first
          // line, before the first line separator.
          mOriginalTrace = mOriginalTrace.substring(0, mIdx) + " Code: " +
          mSEx.getErrorCode() + ", SQLState: " + mSEx.getSQLState() +
          mOriginalTrace.substring(mIdx);
        }
      }
      mOriginalTrace = StringTool.embed(pNewThis.getTicketId(), " <<< ", " >>>\n") + filterTrace(mOriginalTrace);
    }
    // The wrappers between the direct cause and the reused or printed entry are added one line
    // each, innermost first, so the outermost line ends up on top.
    if (mStart > 0) {
      // complete stack in reverse mode
      for (int i = mStart - 1; i >= 0; i--) {
        mOriginalTrace = ' ' + getDumpLine(mThrowables[i], pNewThis.getId()) + '\n' + mOriginalTrace;
      }
    }
    return getNexDumpLine(pNewThis) + '\n' + mOriginalTrace;
  }

  /**
   * Create a dump line out of a NesExc.
   * @param pNEx NestingException
   * @return Returns a dump line for the NestingException.
   */
  private static final String getNexDumpLine(NestingExceptions pNEx) {
    return "(" + pNEx.getId() + ") " +
    pNEx.getClass().getName() +
        (pNEx.getMessageKey() != null ? " [" + pNEx.getMessageKey() + "] " : "") +
        ": " + shortenMessage(pNEx.getLocalizedMessage()) + StringTool.embed(StringTool.list(pNEx.getMessageParameters(), "|", false), "\n<", ">");
  }

  /**
   * Create a dump line out of a TH.
   * @param pTh Throwable
   * @param pId ID corresponding to owner of Throwable.
   * @return Returns a dump line for the Throwable.
   */
  private static final String getDumpLine(Throwable pTh, long pId) {
    return (pTh instanceof NestingExceptions) ? getNexDumpLine((NestingExceptions)pTh) :
        "(" + pId + ") " + pTh.getClass().getName() + ": " + StringTool.nullToEmpty(pTh.getLocalizedMessage());
  }

  /**
   * Returns the given Throwable unchanged.
   * @param t Throwable
   * @return the given Throwable.
   * @deprecated Use getEncapsulatedThrowableList instead. 
   */
  @Deprecated
  public static final Throwable getEncapsulatedException(Throwable t) {
    return t;
  }

  /**
   * Trace nested Exceptions of this object on channel 1.
   * @param pNestEx NestingException
   * @return Returns the state of success for tracing all Throwables.
   * @see NestingException#trace(NestingExceptions, int)
   * @deprecated use {@link #trace(NestingExceptions, int)}
   */
  @Deprecated
  protected static final boolean trace(NestingExceptions pNestEx) {
    return trace(pNestEx, 1);
  }

  /**
   * Trace nested Exceptions of this object as dump lines.
   * <li>suppress dump if ThrowableIdxToProc was traced by a nesting exception.
   * @param pNestEx NestingException
   * @param pChannel trace channel
   * @return Returns <code>false</code> if nothing was traced and a full stack trace is required.
   */
  protected static final boolean trace(NestingExceptions pNestEx, int pChannel) {
    Throwable[] mThs = getEncapsulatedThrowableList(pNestEx.getInternalException());
    // With true, only a nesting exception that has already been traced is taken as the start;
    // otherwise the innermost throwable is used.
    int mStart = getHighestThrowableIdxToProc(mThs, true);
    Throwable mIntTh = mStart == -1 ? null : mThs[mStart]; // fetch to start
    boolean mWasTraced = (mIntTh != null) && (mIntTh instanceof NestingExceptions) && (((NestingExceptions)mIntTh).wasTraced());
    // The compact dump is used only when an inner trace already exists or stack traces are
    // suppressed; otherwise the caller must print the full stack.
    if (!mWasTraced && (!pNestEx.getNoStacktrace() || NestingException.cEnforceAutoTraceAll)) {
      // full stack trace required
      return false;
    }
    // suppress trace in case of a nested trace point
    if (mWasTraced) {
      // The already traced entry is skipped; its lines are already in the log.
      mStart--;
    }
    for (int i = mStart; i >= 0; i--) {
      mIntTh = mThs[i];
      if (!mWasTraced) {
        Dbg.get().println(pChannel, pNestEx, (pNestEx.getUser()), "***** " + ((mIntTh instanceof Exception) ? "EXCEPTION" : "THROWABLE") +
            StringTool.embed(pNestEx.getTicketId(), " <<< ", " >>>") + " *****");
      }
      // ">" marks the first dumped line and a leading space marks the lines after it.
      Dbg.get().println(pChannel, pNestEx, (pNestEx.getUser()), (mWasTraced ? " " : ">") + getDumpLine(mIntTh, pNestEx.getId()));
      mWasTraced = true;
    }
    if (!mWasTraced) {
      Dbg.get().println(pChannel, pNestEx, (pNestEx.getUser()), "***** EXCEPTION" +
          StringTool.embed(pNestEx.getTicketId(), " <<< ", " >>>") + " *****");
    }
    Dbg.get().println(pChannel, pNestEx, (pNestEx.getUser()), (mWasTraced ? " " : ">") + getNexDumpLine(pNestEx));
    // This always returns true.
    return (mWasTraced = true) == true;
  }

  /**
   * Does stack line filtering. Hide unwanted stacktrace elements.
   * @param pTrace trace to be filtered
   * @return filtered trace to be printed
   */
  protected static final String filterTrace(String pTrace) {
    StringBuffer mRes = new StringBuffer(pTrace == null ? 1 : pTrace.length() +1);
    int mLF1 = -1;
    int mLF2 = -1;
    String mLn1 = null;
    String mLn2 = null;
    boolean mF1 = false;
    boolean mF2 = false;
    try {
      if (pTrace != null) {
        mLF1 = pTrace.indexOf('\n');
        mLF2 = mLF1 != -1 ? pTrace.indexOf('\n', mLF1 + 1) : -1;
        // pick first lines to be able to peek forward
        mLn1 = mLF1 == -1 ? pTrace : pTrace.substring(0, mLF1);
        /* check the presence of more lines */
        mLn2 = mLF1 == -1 ? null : (mLF2 == -1 ? pTrace.substring(mLF1) : pTrace.substring(mLF1, mLF2));
        mF1 = isStackFilterLine(mLn1);
        mF2 = isStackFilterLine(mLn2);
        // The first line is always kept even if it matches a filter.
        mRes.append(mLn1); // always include as first line
        /* mLn1 was always processed, mLn2 may be <code>null</code> */
        while (mLn2 != null) {
          // A filtered line directly following another filtered line is replaced by ".", so a run
          // of hidden frames collapses to its first frame plus dots.
          mRes.append(mF1 && mF2 ? "." : mLn2); // consecutive filtered lines are reduced to "."
          mLF1 = mLF2;
          mLF2 = mLF1 != -1 ? pTrace.indexOf('\n', mLF1 + 1) : -1;
          mLn1 = mLn2;
          mLn2 = mLF1 == -1 ? null : (mLF2 == -1 ? pTrace.substring(mLF1) : pTrace.substring(mLF1, mLF2));
          mF1 = mF2;
          mF2 = isStackFilterLine(mLn2);
        }
      }
      // Lines end with "\r\n", so a collapsed line leaves "\r." behind; the "\r" is dropped here.
      return StringTool.replace(mRes.toString(), "\r.", ".");
    } catch (RuntimeException mREx) {
      // filter failed - return the trace unfiltered
      return pTrace + "\nWARNING: Stacktrace filter failed with " + mREx.getClass().getName() + ": " + mREx.getMessage();
    }
  }

  /**
   * Verify if a stack trace line matches with a filter expression.
   * @param pLine
   * @return Returns <code>true</code> if the trace line has to be hidden
   */
  protected static final boolean isStackFilterLine(String pLine) {
    if (pLine != null) {
      for (int i = 0; i < STACKTRACE_FILTER.length; i++) {
        // The filters begin with "\n\tat", so they only match frame lines cut out with their
        // leading newline; the first line never matches.
        if (pLine.startsWith(STACKTRACE_FILTER[i])) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Enforce auto trace for all NestingExceptions, regardless of {@link #cAutoTrace}
   * and the local auto trace setting.
   * @see #trace
   * @param pEnforceAutoTraceAll enforce all to trace?
   */
  static final void setEnforceAutoTraceAll(boolean pEnforceAutoTraceAll) {
    cEnforceAutoTraceAll = pEnforceAutoTraceAll;
  }

  /**
   * Is {@link #cEnforceAutoTraceAll} enabled?
   * @see #setEnforceAutoTraceAll(boolean)
   * @return enable enforcing?
   */
  public static final boolean getEnforceAutoTraceAll() {
    return cEnforceAutoTraceAll;
  }

  /**
   * Exclude current thread from auto trace.
   */
  public static final void disableAutoTraceForThread() {
    // The exclusion is keyed by thread name in an LRU cache, so threads with the same name share
    // it, and an entry may be evicted or expire, which turns auto trace back on.
    THREAD_AUTO_TRACE_EXCLUDE.putSync(Thread.currentThread().getName(), Boolean.TRUE);
  }

  /**
   * Enable auto trace again for the current thread.
   */
  public static final void enableAutoTraceForThread() {
    THREAD_AUTO_TRACE_EXCLUDE.removeSync(Thread.currentThread().getName());
  }

  /**
   * Check if auto trace for thread is disabled.
   * @return Returns the thread specific auto trace disabling.
   */
  public static final boolean isAutoTraceDisabled() {
    return THREAD_AUTO_TRACE_EXCLUDE.containsKey(Thread.currentThread().getName());
  }

  /**
   * Tool method: Creates an appropriate tag object for an {@link Exception}.
   * @return Returns a complex tag object provided by {@link NestingExceptions}#getAsTagObject().
   * Wraps the exception into a {@link NestingException} if it is no {@link NestingExceptions}.
   * @param e generic exception
   * @param pExecUserCwid
   * @see NestingExceptions#getAsTagObject()
   */
  public static final Object[] getAsTagObject(Exception e, String pExecUserCwid) {
    NestingExceptions bEx = null;
    if (e instanceof NestingExceptions) {
      bEx = (NestingExceptions)e;
    } else {
      // Wrapping the exception creates a new nesting exception, which may also trace it
      // automatically as a side effect.
      bEx = new NestingException("Unexpected Program Error...", e, "errormsg.UnexpectedProgramError", pExecUserCwid, null);
    }
    return bEx.getAsTagObject();
  }

  /** test */
  public static void main(String[] args) {
    ConfigMap.get();
    Exception e = new NestingException("TEST2", new Exception("Enc-Test"));
    new NestingException("TEST w/o autotrace, w/o noStacktrace", e, null, null, null, false, false);
    new NestingException("TEST w/  autotrace, w/o noStacktrace", e, null, null, null, true, false);
    new NestingException("TEST w/o autotrace, w/  noStacktrace", e, null, null, null, false, true);
    new NestingException("TEST w/  autotrace, w/  noStacktrace", e, null, null, null, true, true);
  }
}
