/*
 * Wraps any throwable into a checked exception that knows its whole cause chain and carries a
 * chain id, a ticket id, an optional message key with parameters, a user and a security-breach
 * flag. The constructor unwraps the cause chain with getEncapsulatedThrowableList. It takes the
 * id, ticket id and breach flag from the first nested NestingExceptions it finds, or creates new
 * ones when there is none. It then renders the chain text with setOriginalTrace and may log it
 * through trace(). Automatic tracing is governed by static switches and by a cache of excluded
 * threads keyed by thread name. The getters for key, parameters and user fall back to the direct
 * NestingExceptions cause when the local value is null.
 */
package com.jalnenor.ecim.foundation.basic;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Basic nesting Exception class.
 */
public class NestingException extends Exception implements NestingExceptions {
  private static final long                  serialVersionUID      = -6495532635056515731L;

  /**
   * Cause passed to the constructor; null marks this instance as the start of a new chain.
   */
  protected Throwable   cInternalException    = null;
  /**
   * Shared along one chain: copied from the nested NestingExceptions, or built from the prefix
   * plus the upper-case hex of the current millis, e.g. prefix "X" at 255 ms gives "XFF".
   */
  protected String                       cTicketId             = null;
  /**
   * Static, so one prefix applies to every exception created after setTicketIdPrefix; null adds
   * nothing.
   */
  protected static String cTicketIdPrefix      = null;
  /**
   * Built once in the constructor, then returned by getNestedTrace and printed by the stream
   * overloads of printStackTrace.
   */
  protected String                       cOriginalTrace        = "";
  /**
   * Transient, so a deserialized instance reads false and can be traced again.
   */
  protected transient boolean                        cWasTraced            = false;

  /**
   * Chain id: copied from a nested NestingExceptions, otherwise taken from cCurrentId.
   */
  protected long                       cId                   = 0;
  protected String                       cMessageKey           = null;
  protected String                       cUser                 = null;
  /**
   * True if this instance, the cause, or the first nested NestingExceptions carries the marker
   * interface, or if that nested one reports a breach; trace() then logs on channel 15 instead of
   * 1.
   */
  protected boolean                      cIsSecurityBreach     ;
  /**
   * Becomes an empty array rather than null whenever a key is set without parameters.
   */
  protected NestingExceptionsParameter[] cMsgParams            = null;

  // Framework switches for the automatic trace of exceptions
  /**
   * Activate stacktrace automatically by default
   */
  public static boolean                  cAutoTrace            = true;
  /**
   * When true, it overrides both cAutoTrace and the per-instance flag, and trace() then logs short
   * lines even when noStacktrace is off.
   */
  static boolean                         cEnforceAutoTraceAll  = false;
  /**
   * Rewritten by the constructor to the effective decision and exposed by getAutoTrace, so an
   * outer wrapper can skip logging the chain again.
   */
  public boolean                         cAutoTraceLocal       = true;
  public boolean                         cNoStacktrace         = false;

  /**
   * Next id for a root-cause exception; the constructor post-increments it, so the first such
   * exception gets 100000 and the counter moves to 101000... no, to 100001.
   */
  public static long                     cCurrentId            = 100000;

  /**
   * Platform line separator, or "\n" when reading the property is denied.
   */
  public static final String             cLineSep              ;

  /**
   * Optional exception classes, null when they cannot be loaded; getNextEncapsulatedThrowable
   * calls their cause accessors reflectively, so there is no compile-time dependency.
   */
  public static final Class<?>           SAX_CLASS             ;
  public static final Class<?>           SRVL_CLASS            ;
  public static final Class<?>           SRVS_CLASS            ;
  public static final Class<?>           JSP_CLASS             ;

  static {
    /*
     *  load line separator
     *  (catch exceptions to initialize application...)
     */
    String sep;
    try {
      sep = System.getProperty( "line.separator", "\n" );
    } catch( SecurityException mSEx ) {
      sep = "\n";
    }
    cLineSep = sep;

    /*
     *  initialize internal exception categories
     */

    Class mClass = null;
    // Any Exception from the lookup is swallowed, so static initialisation never fails on a
    // missing class and the field stays null.
    try { mClass = ReflectTool.classForNameRaw( "org.xml.sax.SAXException" ); } catch( Exception e ) {}
    SAX_CLASS = mClass;

    mClass = null;
    try { mClass = ReflectTool.classForNameRaw( "javax.servlet.ServletException" ); } catch( Exception e ) {}
    SRVL_CLASS = mClass;

    mClass = null;
    try { mClass = ReflectTool.classForNameRaw( "javax.xml.rpc.ServiceException" ); } catch( Exception e ) {}
    SRVS_CLASS = mClass;

    mClass = null;
    try { mClass = ReflectTool.classForNameRaw( "javax.servlet.jsp.JspException" ); } catch( Exception e ) {}
    JSP_CLASS = mClass;
  }

  /**
   * Frame prefixes, each starting with newline, tab and "at", because filterTrace cuts the trace
   * into chunks that begin at each '\n'; runs of matching frames are collapsed into dots.
   */
  public static final String[]                 STACKTRACE_FILTER = new String[] { "\n\tat com.ibm.ws.", "\n\tat com.ibm.wps.", "\n\tat com.ibm.wsspi", "\n\tat com.ibm.isclite", "\n\tat com.ibm.io.", "\n\tat com.ibm._jsp", "\n\tat org.apache.axis.", "\n\tat org.apache.xerces." };

  // time to live of an entry: 5 minutes
  protected static final SimpleLRUCache        THREAD_AUTO_TRACE_EXCLUDE = new SimpleLRUCache( 300000l,                           5, 20,                    "NE_AUTOTR_SUPPR: ",  6 );

  /**
   * No key, user or parameters; auto trace on, stack dump allowed.
   */
  public NestingException(final String pTitle, final Throwable pInternalException) {
    this( pTitle, pInternalException , (String)null, (String)null, (NestingExceptionsParameter[])null);
  }

  public NestingException(final String pTitle, final Throwable pInternalException, String pMessageKey, final String pUser, final NestingExceptionsParameter[] pMsgParameters) {
    this(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, true);
  }

  public NestingException(final String pTitle, final Throwable pInternalException, String pMessageKey, final String pUser, final NestingExceptionsParameter[] pMsgParameters, final boolean pAutoTrace) {
    this(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace, false);
  }

  /**
   * Order matters: the cause, user and key are stored before the chain is inspected, and id and
   * ticket id are set before setOriginalTrace, because the trace header and the dump lines read
   * them through the getters.
   */
  public NestingException(final String pTitle, Throwable pInternalException, String pMessageKey,  String pUser, final NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace, boolean pNoStacktrace) {
    super(pTitle);
    try {
      // Threads registered with disableAutoTraceForThread get neither auto trace nor a stack dump,
      // whatever arguments are passed.
      if( isAutoTraceDisabled() ) {
        pAutoTrace = false;
        pNoStacktrace = true;
      }
      // INIT
      this.cInternalException       = pInternalException;
      this.cNoStacktrace            = pNoStacktrace;
      this.cUser                    = StringTool.emptyToNull( pUser );
      this.setMessageKey(pMessageKey, pMsgParameters);
      // observe code listed after "this" was initialized !!!
      final Throwable[] mThs  = getEncapsulatedThrowableList( this.cInternalException );
      // Index of the first NestingExceptions in the cause chain, else the index of the innermost
      // throwable, or -1 when there is no cause.
      final int         i     = getHighestThrowableIdxToProc( mThs, false );
      this.cIsSecurityBreach  = this instanceof NestingExceptionsSecurityBreachMarker ||
                                this.cInternalException instanceof NestingExceptionsSecurityBreachMarker ||
                                ( i != -1 && mThs[i] instanceof NestingExceptionsSecurityBreachMarker );
      // If PRIMARY-CAUSE Exception (root cause)
      if( i == -1 || !(mThs[i] instanceof NestingExceptions)) {
        // Root cause: a fresh id and ticket id, e.g. with cCurrentId at 100000 this gets 100000
        // and the next root gets 100001.
        this.cId                      = cCurrentId++;
        this.cTicketId                = StringTool.nullToEmpty( cTicketIdPrefix ) + Long.toHexString( System.currentTimeMillis() ).toUpperCase();
      // If SECONDARY-CAUSE Exception (nesting chain)
      } else {
        // A wrapped NestingExceptions passes its breach flag, id and ticket id outward, so every
        // wrapper in the chain reports the same id.
        this.cIsSecurityBreach        = this.cIsSecurityBreach || ((NestingExceptions)mThs[i]).isSecurityBreach();
        this.cId                      = ((NestingExceptions)mThs[i]).getId();
        this.cTicketId                = ((NestingExceptions)mThs[i]).getTicketId();
      }
      // !!! Following statement is time- and resource-expensive as it gets multiple strings and lists
      this.cOriginalTrace           = setOriginalTrace( pInternalException, this );

      // Process auto trace
      this.cAutoTraceLocal = pAutoTrace || cEnforceAutoTraceAll;            // adjust to real behavior 
      // If the direct cause is a NestingExceptions that opted out of auto trace, this one opts out
      // too and writes only one-line summaries on channels 3 and 5; otherwise trace() runs, and it
      // does nothing if this instance is already traced.
      if( ( cAutoTrace || cEnforceAutoTraceAll ) && this.cAutoTraceLocal ) {
        // If NestingException, forward decision
        if( pInternalException instanceof NestingExceptions && ! ((NestingExceptions)pInternalException).getAutoTrace() ) {
          this.cAutoTraceLocal = false;
          // The message is flattened with StringTool.replace, then maxRString is given limits of
          // 50 for channel 3 and 250 for channel 5.
          final String msg = StringTool.replace( pInternalException.getMessage(), "\n\r\t", new String[] { "/", "/", " " } );
          Dbg.get().println( 3, pInternalException, ((NestingExceptions)pInternalException).getUser(), "*** EXC-" + ((NestingExceptions)pInternalException).getTicketId() + ": " + StringTool.maxRString( msg, 50, "..." ) );
          Dbg.get().println( 5, pInternalException, ((NestingExceptions)pInternalException).getUser(), "*** EXC-" + ((NestingExceptions)pInternalException).getTicketId() + ": " + StringTool.maxRString( msg, 250, "..." ) );
        // Do auto trace
        } else {
          this.trace();
        }
      }
      
      // Registers the chain's base with Debug once: this instance when there is no cause, or the
      // innermost unwrapped throwable when the cause is foreign; wrappers of a NestingExceptions
      // skip registration.
      if( pInternalException == null ) {
        // Initial nesting Exception in current nesting chain
        Debug.get().registerThrowable(this);
      } else if ( !( pInternalException instanceof NestingExceptions) ) {
        // Encapsulation of a non-NestingException (= root cause)
        Debug.get().registerThrowable(getBasicException());
      }
    } catch ( final RuntimeException pEx ) {
      // Use ugly technique to notify Developer in test case
      final RuntimeException pEx2 = new RuntimeException( "Failed to instanciate Exception \"" + this.getClass().getName() + "\": " + pTitle );
      // A RuntimeException during construction is reported to stderr and rethrown as a new
      // RuntimeException that names the class and the title.
      System.err.println( pEx2.getMessage() );
      pEx2.printStackTrace();
      throw pEx2;
    }
  }

  /**
   * Innermost throwable reachable from this instance; the list always holds at least this
   * instance, so the index is valid.
   */
  public Throwable getBasicException()  { final Throwable[] t = getEncapsulatedThrowableList( this ); return t[ t.length - 1 ]; }
  public long getId()                   { return this.cId;                    }
  public boolean isSecurityBreach()     { return this.cIsSecurityBreach;      }
  public Throwable getInternalException() { return this.cInternalException;}
  
  /**
   * Uses the cause's key only when this instance has none; because the cause may delegate in turn,
   * the outermost non-null key in the NestingExceptions chain wins.
   */
  public String getMessageKey() {
    return this.cInternalException != null && this.cInternalException instanceof NestingExceptions && this.cMessageKey == null ? ((NestingExceptions)this.cInternalException).getMessageKey() : this.cMessageKey;
  }

  public String getTicketId() {
    // Unlike the other getters, this always delegates to a NestingExceptions cause, even when
    // cTicketId is set; the constructor copied that same value.
    return this.cInternalException != null && this.cInternalException instanceof NestingExceptions ? ((NestingExceptions)this.cInternalException).getTicketId() : this.cTicketId;
  }
  public static void setTicketIdPrefix( String pPrefix ) {
    cTicketIdPrefix = pPrefix;
  }

  public NestingExceptionsParameter[] getMessageParameters() {
    // Falls back to the cause only while cMsgParams is null, which setMessageKey allows only when
    // the key is also null.
    return this.cInternalException != null && this.cInternalException instanceof NestingExceptions && this.cMsgParams == null ? ((NestingExceptions)this.cInternalException).getMessageParameters() : this.cMsgParams;
  }

  public String getNestedTrace() {
    return this.cOriginalTrace;
  }

  public String getUser() {
    // The user passed to the constructor wins; if it was null, the user comes from the nearest
    // NestingExceptions cause that has one.
    return this.cInternalException != null && this.cInternalException instanceof NestingExceptions && this.cUser == null ? ((NestingExceptions)this.cInternalException).getUser() : this.cUser;
  }

  /**
   * Sends the exception to Dbg instead of stderr and marks it traced, so trace() will not log it
   * again.
   */
  public void printStackTrace() {
    Dbg.get().printException( this, getUser(), this );
    this.cWasTraced = true;
  }
  /**
   * The stream overloads print the prebuilt chain text, not the JDK stack dump.
   */
  public void printStackTrace( PrintStream s ) {
    s.println( " " + this.cOriginalTrace );
  }
  /**
   * Gives the plain JDK dump; setOriginalTrace needs it for a root exception because the overrides
   * above would print cOriginalTrace, which is not built yet.
   */
  public void originalPrintStackTrace( PrintStream ps ) {
    super.printStackTrace( ps );
  }
  public void printStackTrace( PrintWriter s ) {
    s.println( " " + this.cOriginalTrace );
  }
  
  public void setMessageKey( String pMsgKey, final NestingExceptionsParameter[] pMsgParams ) {
    this.cMessageKey             = pMsgKey;
    // For example, key "k" with null parameters stores an empty array, while a null key with null
    // parameters stores null, so getMessageParameters can still fall back to the cause.
    this.cMsgParams              = pMsgParams == null && pMsgKey != null ? new NestingExceptionsParameter[0] : pMsgParams;
  }

  public void trace() {
    if( !this.wasTraced() ) {
      // Static trace returns false when nothing in the chain was traced yet and stack dumps are
      // allowed; the full dump then goes out through printStackTrace. Otherwise short dump lines
      // are logged, on channel 15 for breaches.
      if( !NestingException.trace( this, this.cIsSecurityBreach ? 15 : 1 ) )
        printStackTrace();
      this.cWasTraced = true;
    }
  }

  public boolean wasTraced() {
    return this.cWasTraced;
  }

  public boolean getAutoTrace() {
    return this.cAutoTraceLocal;
  }

  public boolean getNoStacktrace() {
    return this.cNoStacktrace;
  }

  public Object[] getAsTagObject() {
    final String bMsg = this.getMessageKey();
    // Triple of key (defaulting to "errormsg.UnexpectedProgramError"), the argument array holding
    // the ticket id, and that argument's name "EXCEPTION_ID".
    return new Object[] { bMsg == null ? "errormsg.UnexpectedProgramError" : bMsg, new Object[] { getTicketId() }, new String[] { "EXCEPTION_ID" } };
  }

  /**
   * These overloads build a NestingFinalTraceException only for the side effects of its
   * constructor, tracing and Debug registration; nothing is thrown.
   */
  public static void handlingCompleted( final String pTitle, final Throwable pInternalException ) {
    handlingCompleted( pTitle, pInternalException, (String)null );
  }

  public static void handlingCompleted( final String pTitle, final Throwable pInternalException, final String pUser ) {
    handlingCompleted( pTitle, pInternalException, pUser, true, false );
  }

  public static void handlingCompleted( final String pTitle, final Throwable pInternalException, final String pUser, final boolean pAutoTrace, final boolean pNoStacktrace ) {
    handlingCompleted( pTitle, pInternalException, pUser, pAutoTrace, pNoStacktrace, null, null );
  
  }

  public static void handlingCompleted( final String pTitle, final Throwable pInternalException, final String pUser, final boolean pAutoTrace, final boolean pNoStacktrace, final String pMessageKey, final NestingExceptionsParameter[] pMsgParameters ) {
    final NestingFinalTraceException mNFTEx = new NestingFinalTraceException( pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace, pNoStacktrace);    
    // condition is never true; keeps the created instance referenced
    if( mNFTEx != null && Math.max( 1, 2 ) == 3 )
      handlingCompleted( null, mNFTEx );
  }
  
  /*
   * Stacktrace helpers ---------------------------------------------------------
   */

  private static int getFirstLineSepIdx( String pVal, final boolean pBehind ) {
    // Prefers the platform separator and falls back to '\n'; pBehind moves the index past the
    // separator, e.g. "ab\r\ncd" with "\r\n" gives 2, or 4 with pBehind; the result is -1 when
    // there is no separator.
    pVal = StringTool.nullToEmpty( pVal );
    int mIdx = pVal.indexOf( cLineSep );
    if( mIdx != -1 ) {
      mIdx += pBehind ? cLineSep.length() : 0;
    } else {
      mIdx = pVal.indexOf( '\n' );
      if( mIdx != -1 )
        mIdx += pBehind ? 1 : 0;
    }
    return mIdx;
  }

  private static String shortenMessage( String pMsg ) {
    pMsg  = StringTool.nullToEmpty( pMsg ).trim();
    final int     idx  = getFirstLineSepIdx( pMsg, false );
    // Keeps only the first line and adds "..." when more followed, e.g. "x\ny" becomes "x...".
    return idx > -1 ? pMsg.substring( 0, idx ) + "..." : pMsg;
  }

  /*
   *  Encapsulation helpers ---------------------------------------------------------
   */

  public static final Throwable getNextEncapsulatedThrowable( final Throwable t ) {
    // Unwraps one level; the first non-null result wins, tried in this order: container,
    // NestingExceptions, InvocationTargetException, the optional classes' accessors, then a
    // reflective getCause. Reflection failures leave res null.
    final Class<? extends Throwable> c = t == null ? null : t.getClass();
    Throwable res = null;
    if( t == null )
      return null;
    //
    // encapsulation of FrameWork Exceptions
    //
    if( res == null && t instanceof NestingExceptionContainer )             res = ((NestingExceptionContainer)t).getContained();
    if( res == null && t instanceof NestingExceptions )                     res = ((NestingExceptions)t).getInternalException();
    if( res == null && t instanceof InvocationTargetException )             res = ((InvocationTargetException)t).getTargetException();
    //
    // encapsulation of 3rd Party Excpetions
    //
    try { if( res == null && SAX_CLASS    != null && SAX_CLASS.isAssignableFrom(    c ) ) res = (Throwable)SAX_CLASS.getMethod( "getException"           ).invoke( t );    } catch( Exception e ) {}
    try { if( res == null && SRVL_CLASS   != null && SRVL_CLASS.isAssignableFrom(   c ) ) res = (Throwable)SRVL_CLASS.getMethod( "getRootCause"          ).invoke( t );    } catch( Exception e ) {}
    try { if( res == null && SRVS_CLASS   != null && SRVS_CLASS.isAssignableFrom(   c ) ) res = (Throwable)SRVS_CLASS.getMethod( "getLinkedCause"        ).invoke( t );    } catch( Exception e ) {}
    try { if( res == null && JSP_CLASS    != null && JSP_CLASS.isAssignableFrom(    c ) ) res = (Throwable)JSP_CLASS.getMethod(  "getRootCause"          ).invoke( t );    } catch( Exception e ) {}
    try { if( res == null                                                             ) res = (Throwable)t.getClass().getMethod(   "getCause"              ).invoke( t );    } catch( Exception e ) {}

    return res;
  }

  /**
   * Returns t followed by its successive causes, outermost first; it stops at null or at a
   * throwable that returns itself.
   */
  public static final Throwable[] getEncapsulatedThrowableList( Throwable t ) {
    // WE ASSUME ONLY A FEW NESTINGS HERE, SINGLE -> SEVERAL NESTINGS ENLARGES STORAGE AUTOMATICALLY  ->  5
    final ArrayList<Throwable> al = new ArrayList<Throwable>( 5 );
    Throwable lt = null;
    if( t == null )
      return new Throwable[0];
    while( t != null  &&  t != lt ) {
      al.add( t );
      lt = t;
      t = getNextEncapsulatedThrowable( lt );
    }
    return al.toArray( new Throwable[al.size()] );
  }

  /**
   * Examples: [Foreign, NE, Foreign2] gives 1, [E1, E2] gives 1, [] gives -1. With
   * pTracedNestingsOnly set, only an already traced NestingExceptions counts as a match.
   */
  protected static final int getHighestThrowableIdxToProc( final Throwable[] t, final boolean pTracedNestingsOnly ) {
    int i = 0;
    for(; i < t.length; i++ )
      if( t[i] instanceof NestingExceptions && ( !pTracedNestingsOnly || ((NestingExceptions)t[i]).wasTraced() ) )
        return i;    // first matching nesting exception
    return t.length > 0 ? t.length - 1 : -1;  // otherwise the last one, or -1 if the list is empty
  }

  /**
   * The body is the nested NestingExceptions' own trace when one exists; otherwise it is a fresh
   * JDK dump with a ticket header and filtered frames. Dump lines for the throwables above the
   * start are then prepended, and this exception's line goes on top.
   */
  protected static final String setOriginalTrace( final Throwable pIntException, final NestingExceptions pNewThis ) {
    String mOriginalTrace = "";
    final Throwable[] mThrowables = getEncapsulatedThrowableList( pIntException );
    final int         mStart      = getHighestThrowableIdxToProc( mThrowables, false );
          Throwable   mIntEx      = mStart == -1 ? null : mThrowables[ mStart ];
    // dump current exception details
    if( mIntEx != null && mIntEx instanceof NestingExceptions ) {
      mOriginalTrace = " " + ((NestingExceptions)mIntEx).getNestedTrace().trim();
    } else {
      final ByteArrayOutputStream bos = new ByteArrayOutputStream( 1024 );
      final PrintStream           os  = new PrintStream( bos );
      if( mIntEx == null ) {
        // With no cause, the exception dumps its own JDK trace and drops the first line, since
        // getNexDumpLine already shows the class and message.
        pNewThis.originalPrintStackTrace( os );
        mOriginalTrace = bos.toString().trim();
        final int idx = getFirstLineSepIdx( mOriginalTrace, true );
        if( idx != -1 )
          mOriginalTrace = mOriginalTrace.substring( idx );
      } else {
        mIntEx.printStackTrace( os );
        mOriginalTrace = " " + bos.toString().trim();
      }
      // For SQLException, the error code and SQLState are added at the end of the first line.
      if( mIntEx instanceof SQLException ) {
        final SQLException mSEx = (SQLException)mIntEx;
        final int  mIdx = getFirstLineSepIdx( mOriginalTrace, false );
        if( mIdx != -1 )
          mOriginalTrace = mOriginalTrace.substring( 0, mIdx ) + " Code: " + mSEx.getErrorCode() + ", SQLState: " + mSEx.getSQLState() + mOriginalTrace.substring( mIdx );
      }
      mOriginalTrace = StringTool.embed( pNewThis.getTicketId(), " <<< ", " >>>\n" ) + filterTrace(  mOriginalTrace );
    }

    // dump other exceptions details
    // 1) Internal SUPER exceptions
    if( mStart > 0 ) {
      // Walks from mStart-1 down to 0 and prepends each line, so index 0 ends up on top, e.g.
      // mStart 2 prepends [1] first and then [0].
      for( int i = mStart - 1; i >= 0; i-- ) {
        mOriginalTrace = " " + getDumpLine( mThrowables[i], pNewThis.getId() ) + "\n" + mOriginalTrace;
      }
    }
    // 2) this SUPER exception
    mOriginalTrace = getNexDumpLine( pNewThis ) + "\n" + mOriginalTrace;

    return mOriginalTrace;
  }

  private static final String getNexDumpLine( final NestingExceptions pNEx ) {
    // Produces "(id) class [key] : first message line", with the parameters joined by "|" and
    // passed through embed.
    return "(" + pNEx.getId() + ") " + pNEx.getClass().getName() + ( pNEx.getMessageKey() != null ? " [" + pNEx.getMessageKey() + "] " : "" ) + ": " + shortenMessage( pNEx.getLocalizedMessage() ) +
    StringTool.embed( StringTool.list( pNEx.getMessageParameters(), "|", false ), "\n<", ">" );
  }

  private static final String getDumpLine( final Throwable pTh, final long pId ) {
    // A foreign throwable gets the chain id passed in and its full localized message.
    return pTh instanceof NestingExceptions ? getNexDumpLine( (NestingExceptions)pTh ) : "(" + pId + ") " + pTh.getClass().getName() + ": " + StringTool.nullToEmpty( pTh.getLocalizedMessage() );
  }

  /**
   * Kept only for callers; it returns the argument unchanged.
   */
  @Deprecated
  public static final Throwable getEncapsulatedException( final Throwable t ) {
    return t;
  }

  @Deprecated
  protected static final boolean trace( final NestingExceptions pNestEx ) {
    return trace( pNestEx, 1 );
  }

  /**
   * When no traced NestingExceptions exists and noStacktrace is set, logs a header, then every
   * cause from innermost outward, the first one marked ">". When an inner one was already traced,
   * logs only the throwables above it, each indented by a space. The last line is always this
   * exception.
   */
  protected static final boolean trace( final NestingExceptions pNestEx, final int pChannel ) {
    final Throwable[] mThs                = getEncapsulatedThrowableList( pNestEx.getInternalException() );
          int         mStart              = getHighestThrowableIdxToProc( mThs, true );
          Throwable   mIntTh              = mStart == -1 ? null : mThs[ mStart ];
          boolean     mWasTraced          = mIntTh != null && mIntTh instanceof NestingExceptions && ((NestingExceptions)mIntTh).wasTraced();

    // An untraced chain that allows stack dumps returns false, and the caller prints the full dump
    // instead.
    if( !mWasTraced && ( !pNestEx.getNoStacktrace() || cEnforceAutoTraceAll ) )
      return false;
          
    // The already traced exception logged its own line earlier, so logging starts just above it.
    if( mWasTraced )
      mStart--;

    for( int i = mStart; i >= 0; i-- ) {
      mIntTh = mThs[i];
      if( !mWasTraced )
        Dbg.get().println( pChannel, pNestEx, pNestEx.getUser(), "***** " + ( mIntTh instanceof Exception ? "EXCEPTION" : "THROWABLE" ) + StringTool.embed( pNestEx.getTicketId(), " <<< ", " >>>" ) + " *****" );
      Dbg.get().println( pChannel, pNestEx, pNestEx.getUser(), ( mWasTraced ? " " : ">" ) + getDumpLine( mIntTh, pNestEx.getId() ) );
      mWasTraced = true;
    }
    // No causes were logged, so the header is still missing before this exception's line.
    if( !mWasTraced )
      Dbg.get().println( pChannel, pNestEx, pNestEx.getUser(), "***** EXCEPTION" + StringTool.embed( pNestEx.getTicketId(), " <<< ", " >>>" ) + " *****" );
    Dbg.get().println( pChannel, pNestEx, pNestEx.getUser(), ( mWasTraced ? " " : ">" ) + getNexDumpLine( pNestEx ) );
    mWasTraced = true;
    
    return true;
  }

  /**
   * Cuts the trace into chunks that start at each '\n' and replaces a chunk with "." when both it
   * and the previous chunk match a filter prefix. For example, three filtered frames A, B, C in a
   * row become "A..".
   */
  protected static final String filterTrace( final String pTrace ) {
    final StringBuffer mRes = new StringBuffer( pTrace == null ? 1 : pTrace.length() + 1 );
    int     mLF1  = -1;
    int     mLF2  = -1;
    String  mLn1  = null;
    String  mLn2  = null;
    boolean mF1   = false;
    boolean mF2   = false;
    try {
      if( pTrace != null ) {
        mLF1  = pTrace.indexOf( '\n' );
        mLF2  = mLF1 != -1 ? pTrace.indexOf( '\n', mLF1 + 1 ) : -1;
        mLn1  = mLF1 == -1 ? pTrace : pTrace.substring( 0, mLF1 );
        // mLn2 is null when there is no second line, and isStackFilterLine(null) returns false.
        mLn2  = mLF1 == -1 ? null : mLF2 == -1 ? pTrace.substring( mLF1 ) : pTrace.substring( mLF1, mLF2 );
        mF1   = isStackFilterLine( mLn1 );
        mF2   = isStackFilterLine( mLn2 );
        mRes.append( mLn1 );
        while( mLn2 != null ) {
          mRes.append( mF1 && mF2 ? "." : mLn2 );
          mLF1 = mLF2;
          mLF2 = mLF1 != -1 ? pTrace.indexOf( '\n', mLF1 + 1 ) : -1;
          mLn1 = mLn2;
          mLn2 = mLF1 == -1 ? null : mLF2 == -1 ? pTrace.substring( mLF1 ) : pTrace.substring( mLF1, mLF2 );
          mF1  = mF2;
          mF2  = isStackFilterLine( mLn2 );
        }
      }
      // With "\r\n" line ends, each kept chunk ends in "\r", so a following dot would sit after
      // it; this joins them.
      return StringTool.replace( mRes.toString(), "\r.", "." );
    } catch( final RuntimeException mREx ) {
      // On failure, the unfiltered trace is returned with a warning line appended.
      return pTrace + "\nWARNING: Stacktrace filter failed with " + mREx.getClass().getName() + ": " + mREx.getMessage();
    }
  }

  protected static final boolean isStackFilterLine( final String pLine ) {
    if( pLine != null ) {
      // outer filter
      for( int i = 0; i < STACKTRACE_FILTER.length; i++ )
        if( pLine.startsWith( STACKTRACE_FILTER[i] ) )
          return true;
    }
    return false;
  }
  /**
   * While this option is activated, all exception are traced automatically.
   */
  static final void setEnforceAutoTraceAll( final boolean pEnforceAutoTraceAll ) {
    cEnforceAutoTraceAll = pEnforceAutoTraceAll;
  }
  /**
   * While this option is activated, all exception are traced automatically.
   */
  public static final boolean getEnforceAutoTraceAll() {
    return cEnforceAutoTraceAll;
  }

  public static final void disableAutoTraceForThread() {
    // Keyed by thread name, so any thread with the same name is excluded as well.
    THREAD_AUTO_TRACE_EXCLUDE.putSync( Thread.currentThread().getName(), Boolean.TRUE );
  }

  public static final void enableAutoTraceForThread() {
    THREAD_AUTO_TRACE_EXCLUDE.removeSync( Thread.currentThread().getName() );
  }
  
  public static final boolean isAutoTraceDisabled() {
    // Checked first in every constructor.
    return THREAD_AUTO_TRACE_EXCLUDE.containsKey( Thread.currentThread().getName() );
  }
  
 
  /**
   * Converts a given exception into an object representation, that is stored as the "errormsg" tag in the cursor hierarchy
   * 
   * @param   e - given exception
   * @return  array with object expression:
   *          0. Error text key, shown on page as error message
   *          1. Parameter array
   *          2. Parameter name array
   */
  public static final Object[] getAsTagObject( final Exception e, final String pExecUserCwid ) {
    NestingExceptions bEx = null; 
    if( e instanceof NestingExceptions ) {
      bEx = (NestingExceptions)e;
    } else {
      // Wrapping also runs the usual constructor side effects, auto trace and Debug registration,
      // for the foreign exception.
      bEx = new NestingException( "Unexpected Program Error...", e, "errormsg.UnexpectedProgramError", pExecUserCwid, null );
    }
    return bEx.getAsTagObject();
  }


  /*
   *  TEST
   */
  public static void main( final String[] args ) {
      // Standard init
      ConfigMap.get();
      // TEST IMPLEMENTATION
      Exception e = new NestingException( "TEST2", new Exception( "Enc-Test" ) );
      
      // e was auto-traced when it was created, so only the two variants with auto trace log
      // anything, each as a single indented line for the wrapper.
      new NestingException( "TEST w/o autotrace, w/o noStacktrace", e, null, null, null, false, false );
      new NestingException( "TEST w/  autotrace, w/o noStacktrace", e, null, null, null, true , false );
      new NestingException( "TEST w/o autotrace, w/  noStacktrace", e, null, null, null, false, true  );
      new NestingException( "TEST w/  autotrace, w/  noStacktrace", e, null, null, null, true , true  );
  }

}
