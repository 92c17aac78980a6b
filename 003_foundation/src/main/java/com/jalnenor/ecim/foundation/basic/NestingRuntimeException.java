package com.jalnenor.ecim.foundation.basic;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Runtime variant of the NestingException. If You have a
 * problem please try it with
 * <em>ALWAYS DISPLAY NESTED STACKTRACES OF EXCEPTIONS</em> turned on!
 *
 * @see RuntimeException
 * @see NestingException
 * 
 */
public class NestingRuntimeException extends RuntimeException implements NestingExceptions {
	private static final long serialVersionUID = -4092542049679143976L;

	/**
	 * the internal Exception
	 */
	protected Throwable cInternalException = null;

	/**
	 * the ticket-id in case of exception
	 */
	protected String cTicketId = null;

	/**
	 * prefix for ticket-ids
	 */
	protected static String cTicketIdPrefix = null;

	/**
	 * this is needed to hold the initial printStackTrace, so, it will also be
	 * available, if the methode is called later after the creation of an
	 * instance
	 */
	protected String cOriginalTrace = "";

	/**
	 * trace-state: true means, that the stacktrace has already been printed
	 */
	protected transient boolean cWasTraced = false;

	/**
	 * sequential id for trace purposes
	 */
	protected long cId = 0;

	/**
	 * the message-key this exception refers to (NOTE: if it is not set here, but
	 * the internal exception implements "NestingExceptions", it is taken from
	 * there)
	 */
	protected String cMessageKey = null;

	/**
	 * the assigned user
	 */
	protected String cUser = null;

	/**
	 * field holding the <code>securityBreach</code> flag.
	 */
	protected boolean cIsSecurityBreach;

	/**
	 * the message parameters if there are any (NOTE: if they are not set here,
	 * but the internal exception implements "NestingExceptions", they are taken
	 * from there)
	 */
	protected NestingExceptionsParameter[] cMsgParams = null;

	/**
	 * flag, if the Autotrace-mechanism has to be used
	 */
	public static boolean cAutoTrace = true;

	/**
	 * if <code>false</code>, method <code>trace()</code> is not
	 * called automatically when the exeption is created
	 */
	public boolean cAutoTraceLocal = true;

	/**
	 * flag which controls if stacktraces used for output are also logged or not
	 */
	public boolean cNoStacktrace = false;

	/**
	 * creates a new <code>NestingRuntimeException</code> that uses the full
	 * stack-trace for output
	 *
	 * @param pTitle          the title, i.e. the super's message
	 * @param pInternalException the internal exception that caused this exception
	 */
	public NestingRuntimeException(String pTitle, Throwable pInternalException) {
		this(pTitle, pInternalException, null, null, null);
	}

	/**
	 * creates a new <code>NestingRuntimeException</code>
	 *
	 * @param pTitle          the title, i.e. the super's message
	 * @param pInternalException the internal exception that caused this exception
	 * @param pMessageKey     the message-Key to detect the text for i.e. GUI
	 *                        display
	 * @param pUser           the user this information is intended for
	 * @param pMsgParameters  parameters used for message-lookup (i.e.
	 *                        "name=value"-pairs)
	 */
	public NestingRuntimeException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser,
			NestingExceptionsParameter[] pMsgParameters) {
		this(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, true);
	}

	/**
	 * creates a new <code>NestingRuntimeException</code> using the parameter
	 * pAutoTrace
	 *
	 * @param pTitle          the title, i.e. the super's message
	 * @param pInternalException the internal exception that caused this exception
	 * @param pMessageKey     the message-Key to detect the text for i.e. GUI
	 *                        display
	 * @param pUser           the user this information is intended for
	 * @param pMsgParameters  parameters used for message-lookup (i.e.
	 *                        "name=value"-Paare)
	 * @param pAutoTrace      decides if the trace is automatically performed
	 */
	public NestingRuntimeException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser,
			NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace) {
		this(pTitle, pInternalException, pMessageKey, pUser, pMsgParameters, pAutoTrace, false);
	}

	/**
	 * Verallgemeinter Konstruktor fuer NestingException basierte Exceptions.
	 *
	 * createe a new <code>NestingRuntimeException</code>
	 *
	 * @param pTitle          the title, i.e. the super's message
	 * @param pInternalException the internal exception that caused this exception
	 * @param pMessageKey     the message-Key to detect the text for i.e. GUI
	 *                        display
	 * @param pUser           the user this information is intended for
	 * @param pMsgParameters  parameters used for message-lookup (i.e.
	 *                        "name=value"-Paare)
	 * @param pAutoTrace      decides if the trace is automatically performed
	 * @param pNoStacktrace   if true, the stacktrace will not be logged (but still
	 *                        be returned by
	 *                        <code>Throwable.getStackTrace()</code>)
	 */
	public NestingRuntimeException(String pTitle, Throwable pInternalException, String pMessageKey, String pUser,
			NestingExceptionsParameter[] pMsgParameters, boolean pAutoTrace, boolean pNoStacktrace) {
		// The whole body is wrapped so that any RuntimeException raised while building the
		// exception is reported and replaced by a plain RuntimeException naming the class and
		// title, rather than surfacing from inside an exception constructor.
		super(pTitle);

		try {
			// hide the stacktrace, if this is disabled in configfile
			if (NestingException.isAutoTraceDisabled()) {
				// A global disable overrides both caller flags: no automatic trace and no logged
				// stacktrace, whatever was passed in.
				pAutoTrace = false;
				pNoStacktrace = true;
			}

			// store field values
			cInternalException = pInternalException;
			cNoStacktrace = pNoStacktrace;
			cUser = StringTool.emptyToNull(pUser);
			// Runs after the fields above so that setMessageKey sees the final key; a key with
			// null parameters stores an empty array instead of null.
			setMessageKey(pMessageKey, pMsgParameters);

			// prepare relevant objects
			Throwable[] mThs = NestingException.getEncapsulatedThrowableList(cInternalException);
			// An index of -1 means no wrapped throwable qualifies, so every use of mThs[i] below
			// is guarded by that check.
			int i = NestingException.getHighestThrowableIdxToProc(mThs, false);

			// detect security breach
			cIsSecurityBreach = this instanceof NestingExceptionsSecurityBreachMarker
					|| cInternalException instanceof NestingExceptionsSecurityBreachMarker
					|| (i != -1 && mThs[i] instanceof NestingExceptionsSecurityBreachMarker);
			// When the chosen wrapped throwable is itself a NestingExceptions, its id and ticket
			// id are reused so the whole chain reports one ticket; otherwise fresh values are
			// made.
			if (i != -1 && mThs[i] instanceof NestingExceptions) {
				cIsSecurityBreach = cIsSecurityBreach || ((NestingExceptions) mThs[i]).isSecurityBreach();
				cId = ((NestingExceptions) mThs[i]).getId();
				cTicketId = ((NestingExceptions) mThs[i]).getTicketId();
			} else {
				// The shared counter in NestingException is incremented without synchronization,
				// so concurrent creations may receive equal ids.
				cId = NestingException.cCurrentId++;
				// The ticket id is the optional prefix plus the current time in upper-case hex,
				// e.g. a prefix of "T" and 255 ms gives "TFF"; two exceptions in the same
				// millisecond get the same ticket id.
				cTicketId = StringTool.nullToEmpty(cTicketIdPrefix)
						+ Long.toHexString(System.currentTimeMillis()).toUpperCase();
			}

			// The trace text is captured now so that getNestedTrace and the stream printStackTrace
			// variants can return it later, after the creation context is gone.
			cOriginalTrace = NestingException.setOriginalTrace(pInternalException, this);

			// The enforce-all switch overrides a caller's request to skip tracing.
			cAutoTraceLocal = pAutoTrace || NestingException.cEnforceAutoTraceAll;

			if ((cAutoTrace || NestingException.cEnforceAutoTraceAll) && cAutoTraceLocal) {
				// A wrapped NestingExceptions that chose not to auto-trace keeps that choice: only
				// a one-line summary is logged, with its ticket id and message shortened to 50
				// characters and newlines and tabs replaced.
				if (pInternalException instanceof NestingExceptions
						&& !((NestingExceptions) pInternalException).getAutoTrace()) {
					cAutoTraceLocal = false;
					Dbg.get().println(3, pInternalException,
							((NestingExceptions) pInternalException).getUser(), "*** EXC-"
									+ ((NestingExceptions) pInternalException).getTicketId() + ": "
									+ StringTool.maxRString(StringTool.replace(pInternalException.getMessage(), "\n\r\t",
											new String[] { "/", "/", " " }), 50, "..."));
				} else {
					trace();
				}
			}

			// Registration is done once per chain: a null cause registers this instance, a foreign
			// cause registers the innermost throwable, and a NestingExceptions cause is skipped.
			if (pInternalException == null) {
				Debug.get().registerThrowable(this);
			} else if (!(pInternalException instanceof NestingExceptions)) {
				Debug.get().registerThrowable(getBasicException());
			}
		} catch (RuntimeException e) {
			RuntimeException pEx = new RuntimeException(
					"Failed to instanciate Exception \"" + getClass().getName() + "\": " + pTitle);
			System.err.println(pEx.getMessage());
			pEx.printStackTrace();
			throw pEx;
		}
	}

	/**
	 * gets the original exception
	 *
	 * @return the original exception from which this instance was created
	 */
	@Override
	public Throwable getBasicException() {
		Throwable[] t = NestingException.getEncapsulatedThrowableList(this);
		// Takes the last entry of the chain built from this instance; this relies on the list
		// never being empty.
		return t[t.length - 1];
	}

	/**
	 * returns the sequential id
	 *
	 * @return sequential id
	 */
	@Override
	public long getId() {
		return cId;
	}

	/**
	 * returns true if this is a SecurityBreach
	 *
	 * @return true if this is a stacktrace marked as SecurityBreach
	 */
	@Override
	public boolean isSecurityBreach() {
		return cIsSecurityBreach;
	}

	/**
	 * returns the internal exception
	 *
	 * @return the internal exception
	 */
	@Override
	public Throwable getInternalException() {
		return cInternalException;
	}

	/**
	 * gets the message-Key the exception refers to. If the field is not set here,
	 * and <code>cInternalException</code> implements <code>NestingExceptions</code>,
	 * it is taken from there
	 *
	 * @return the message-Key
	 */
	@Override
	public String getMessageKey() {
		// The wrapped exception is consulted only when the local key is null; a key set here
		// always wins.
		return cInternalException != null && cInternalException instanceof NestingExceptions && cMessageKey == null
				? ((NestingExceptions) cInternalException).getMessageKey()
				: cMessageKey;
	}

	/**
	 * get ticket ID
	 *
	 * @return the ticket ID
	 */
	@Override
	public String getTicketId() {
		// Unlike the other getters, a NestingExceptions cause always supplies the ticket id, even
		// when one is stored locally.
		return cInternalException != null && cInternalException instanceof NestingExceptions
				? ((NestingExceptions) cInternalException).getTicketId()
				: cTicketId;
	}

	/**
	 * Sets the prefix for any displayed ticket ID
	 *
	 * @param pPrefix the ticket ID prefix
	 */
	public static void setTicketIdPrefix(String pPrefix) {
		// Static, so it applies to every exception created afterwards in this class loader;
		// already created ticket ids are unchanged.
		cTicketIdPrefix = pPrefix;
	}

	/**
	 * gets the message parameters. If the field is not set here, and
	 * <code>cInternalException</code> implements
	 * <code>NestingExceptions</code>, it is taken from there
	 *
	 * @return the message parameters if there are any
	 */
	@Override
	public NestingExceptionsParameter[] getMessageParameters() {
		return cInternalException != null && cInternalException instanceof NestingExceptions && cMsgParams == null
				? ((NestingExceptions) cInternalException).getMessageParameters()
				: cMsgParams;
	}

	/**
	 * gets the complete nested trace treated this point
	 *
	 * @return the nested Trace
	 */
	@Override
	public String getNestedTrace() {
		return cOriginalTrace;
	}

	/**
	 * gets the user this information is intended for. If <code>cUser</code> is not
	 * set for this instance, then target-user of <code>cInternalException</code> is
	 * taken, if it implements <code>NestingExceptions</code>
	 *
	 * @return the user this information is intended for
	 */
	@Override
	public String getUser() {
		return cInternalException != null && cInternalException instanceof NestingExceptions && cUser == null
				? ((NestingExceptions) cInternalException).getUser()
				: cUser;
	}

	/**
	 * prints this exception via Dbg and marks it as traced
	 */
	@Override
	public void printStackTrace() {
		// Routes through Dbg instead of standard error and marks the instance traced so trace()
		// will not print it again.
		Dbg.get().printException(this, getUser(), this);
		cWasTraced = true;
	}

	/**
	 * prints the nested trace
	 *
	 * @param s the stream to be printed to
	 */
	@Override
	public void printStackTrace(PrintStream s) {
		// Prints the captured nested trace, not the live stack, so output matches what was
		// recorded at construction.
		s.println(" " + cOriginalTrace);
	}

	/**
	 * prints the stacktrace the default way
	 *
	 * @param ps the stream to be printed to
	 */
	@Override
	public void originalPrintStackTrace(PrintStream ps) {
		super.printStackTrace(ps);
	}

	/**
	 * prints the nested trace
	 *
	 * @param s the stream to be printed to
	 * 
	 */
	@Override
	public void printStackTrace(PrintWriter s) {
		s.println(" " + cOriginalTrace);
	}

	/**
	 * set the message key
	 *
	 * @param pMsgKey    the message key
	 * @param pMsgParams the params matching the message key
	 * 
	 */
	@Override
	public void setMessageKey(String pMsgKey, NestingExceptionsParameter[] pMsgParams) {
		cMessageKey = pMsgKey;
		// A null parameter array becomes empty only when a key is given, so a key always has
		// non-null parameters; with no key, null stays null.
		cMsgParams = pMsgParams == null && pMsgKey != null ? new NestingExceptionsParameter[0] : pMsgParams;
	}

	/**
	 * writes the stacktraces to configured target
	 */
	@Override
	public void trace() {
		if (!wasTraced()) {
			// Security breaches are traced with level 15 instead of 1; if NestingException.trace
			// reports failure, the local printStackTrace is used instead.
			if (!(NestingException.trace(this, (cIsSecurityBreach ? 15 : 1)))) {
				printStackTrace();
			}
			// Set even after the fallback print, so each instance is traced at most once.
			cWasTraced = true;
		}
	}

	/**
	 * ermittelt, ob diese Exception schon ausgegeben wurde
	 */
	@Override
	public boolean wasTraced() {
		return cWasTraced;
	}

	/**
	 * flag indicating if this Exception was autotraced
	 *
	 * @return if this Exception was autotraced
	 */
	@Override
	public boolean getAutoTrace() {
		return cAutoTraceLocal;
	}

	/**
	 * Flag which controls if stacktrace used for
	 * output is also logged or not.
	 *
	 * @return the internal flag
	 */
	@Override
	public boolean getNoStacktrace() {
		return cNoStacktrace;
	}

	/**
	 * Methode welche ein Object[] je nach Gestaltung dieser in der konkreten
	 * Exception-Klasse, als Array welches in FounJSP als Tag-ParameterName und
	 * Tag-ParameterValue interpretiert werden kann, zurueckgeben.
	 *
	 * @return Parameter als Object[]
	 */
	@Override
	public Object[] getAsTagObject() {
		String bMsg = getMessageKey();
		// With no message key, a generic error key is used; the ticket id is always passed as the
		// single parameter named EXCEPTION_ID.
		return new Object[] { (bMsg == null ? "errormsg.UnexpectedProgramError" : bMsg), new Object[] { getTicketId() },
				new String[] { "EXCEPTION_ID" } };
	}

}
