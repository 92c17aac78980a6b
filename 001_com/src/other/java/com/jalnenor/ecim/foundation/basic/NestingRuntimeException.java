package com.jalnenor.ecim.foundation.basic;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * <p>
 * Laufzeitausnahme, die eine weitere Ausnahme kapseln kann und dabei Ticket-ID,
 * ID, Benutzer, Localisierungs-ID samt Parametern sowie den Sicherheitsverletzungs-Status
 * der gekapselten Ausnahmen übernimmt bzw. neu erzeugt.
 * </p>
 */
public class NestingRuntimeException extends RuntimeException implements
        NestingExceptions {
	private static final long serialVersionUID = -4092542049679143976L;

	/**
     * Die direkt gekapselte Ausnahme.
     */
    protected Throwable cInternalException = null;

    /**
     * Prefix + hexadezimaler Timestamp, generiert für Endanwender
     * als Referenz auf diese Ausnahme, bspw. für Kundensupport.
     */
    protected String cTicketId = null;

    /**
     * Prefix für das Ticket, wenn es bspw. von einem bestimmten
     * Modul generiert wird, welches sich explizit von der 
     * Standardimplementierung absetzten will.
     */
    protected static String cTicketIdPrefix = null;

    /**
     * Hält den Trace der verschachtelten Ausnahmen.
     */
    protected String cOriginalTrace = "";
    
    /**
     * Ob die Ausnahme bereits im Log ausgegeben wurde.
     */
    protected transient boolean cWasTraced = false;

    /**
     * Eine für diese Ausnahme eindeutige ID.
     */
     protected long cId = 0;

    /**
     * ID für Anzeige des Fehlertextes im Endanwender-Format.
     */
    protected String cMessageKey = null;

    /**
     * Der Benutzer, zu dem diese Ausnahme gehört. 
     * Muss nicht angegeben werden!
     */
    protected String cUser = null;

    /**
     * Ob die Ausnahme als Sicherheitsverletzung gekennzeichnet ist.
     */
    protected boolean cIsSecurityBreach;

    /**
     * Parameter für Endanwender-Fehlertext.
     */
    protected NestingExceptionsParameter  [ ] cMsgParams = null;

    /**
     * Wenn gesetzt (default) so werden AutoTrace-Features (auch) für diese Ausnahme ausgeführt,
     * ansonsten nicht (AutoTrace ist bspw. die automatische Erstellung eines Logs).
     */
    public static boolean cAutoTrace = true;

    /**
     * Wenn gesetzt (default) so wird wenn möglich (bei der geschachtelten Ausnahme)
     * AutoTrace durchgeführt. Die lokale Auto-Trace Einstellung hebelt die globale
     * Einstellung nur aus, wenn die globale Einstellung diese nicht erzwingt.
     */
    public boolean cAutoTraceLocal = true;


    /**
     * Wenn gesetzt so wird kein Stacktrace ausgeführt.
     */
    public boolean cNoStacktrace = false;

    /**
    * Instanziiere eine neue NestingRuntimeException.
    * 
    * @param title Titel der Ausnahme.
    *
    * @param internalException die gekapselte Ausnahme.
    */
    public NestingRuntimeException(String title, Throwable internalException) {

        this(title, internalException, null, null, null);
    }

    /**
    * Instanziiere eine neue NestingRuntimeException.
    * 
    * @param title Titel der Ausnahme.
    *
    * @param internalException die gekapselte Ausnahme.
    * 
    * @param user Der Benutzer, zu dem die Ausnahme gehört.
    * 
    * @param messageKey ID für statischen Endanwender-Fehlertext.
    * 
    * @param msgParams Parameter für statischen Endanwender-Fehlertext.
    */
    public NestingRuntimeException(
        String title,
        Throwable internalException,
        String messageKey,
        String user,
        NestingExceptionsParameter  [ ] msgParams) {

        this(title, internalException, messageKey, user, msgParams, true);
    }

    /**
    * Instanziiere eine neue NestingRuntimeException.
    * 
    * @param title Titel der Ausnahme.
    *
    * @param internalException die gekapselte Ausnahme.
    * 
    * @param user Der Benutzer, zu dem die Ausnahme gehört.
    * 
    * @param messageKey ID für statischen Endanwender-Fehlertext.
    * 
    * @param msgParams Parameter für Fehlertext.
    * 
    * @param autoTrace für automatische Protokollierung.
    */
    public NestingRuntimeException(
        String title,
        Throwable internalException,
        String messageKey,
        String user,
        NestingExceptionsParameter  [ ] msgParams,
        boolean autoTrace) {

        this(title, internalException, messageKey, user, msgParams, autoTrace, false);
    }

    /**
    * Instanziiere eine neue NestingRuntimeException.
    * 
    * @param title Titel der Ausnahme.
    *
    * @param internalException die gekapselte Ausnahme.
    * 
    * @param user Der Benutzer, zu dem die Ausnahme gehört.
    * 
    * @param messageKey ID für statischen Endanwender-Fehlertext.
    * 
    * @param msgParams Parameter für Fehlertext.
    * 
    * @param autoTrace für automatische Protokollierung.
    * 
    * @param pNoStacktrace Wenn gesetzt so wird kein Stacktrace ausgeführt.
    * Wird bei global deaktiviertem AutoTrace immer gesetzt.
    */
    public NestingRuntimeException(
        String title,
        Throwable internalException,
        String messageKey,
        String user,
        NestingExceptionsParameter  [ ] msgParams,
        boolean autoTrace,
        boolean pNoStacktrace) {

        super(title);

        try {

            // When auto trace is globally disabled, both flags are forced, overriding any
            // caller-supplied values, so neither logging nor a stack trace is produced for this
            // instance.
            if (NestingException.isAutoTraceDisabled()) {
                autoTrace = false;
                pNoStacktrace = true;
            }

            cInternalException = internalException;
            cNoStacktrace = pNoStacktrace;
            
            // User einsetzen.
            cUser = StringTool.emptyToNull(user);
    
            setMessageKey(messageKey, msgParams);

            Throwable[] mThs = NestingException.getEncapsulatedThrowableList(cInternalException);

            int i = NestingException.getHighestThrowableIdxToProc(mThs, false);

            // The security breach flag is set if this class, the directly wrapped throwable, or
            // the highest chain element selected by getHighestThrowableIdxToProc carries the
            // marker interface; the flag from that element's isSecurityBreach is OR-ed in below.
            cIsSecurityBreach = (this instanceof NestingExceptionsSecurityBreachMarker) || (internalException instanceof NestingExceptionsSecurityBreachMarker)
                                     || (i != -1
                                         && mThs[i] instanceof NestingExceptionsSecurityBreachMarker);

            // ID und Ticket von einer gekapselten NestingException übernehmen, sonst neu erzeugen
            if (i != -1
                && mThs[i] instanceof NestingExceptions) {
                cIsSecurityBreach = cIsSecurityBreach || ((NestingExceptions) mThs[i]).isSecurityBreach();
                // Id and ticket are inherited so that the whole wrapping chain reports one
                // reference for support lookups.
                cId = ((NestingExceptions) mThs[i]).getId();
                cTicketId = ((NestingExceptions) mThs[i]).getTicketId();
            } else {
                // A fresh id comes from a shared static counter with a post-increment and no
                // synchronization, so concurrent constructions may receive the same id.
                cId = NestingException.cCurrentId++;
                // The ticket is the optional prefix plus the current time in upper-case hex; a
                // null prefix becomes empty, so with no prefix a value of 255 milliseconds would
                // give "FF". Two exceptions created in the same millisecond get the same ticket.
                cTicketId = StringTool.nullToEmpty(cTicketIdPrefix) + Long.toHexString(System.currentTimeMillis()).toUpperCase();
            }

            // Ausnahme in den Zusammenhang stellen
            cOriginalTrace = NestingException.setOriginalTrace(internalException, this);

            // The enforce-all setting overrides a false autoTrace argument, so the local flag
            // cannot be switched off through the constructor while it is set.
            cAutoTraceLocal = autoTrace || NestingException.cEnforceAutoTraceAll;
            if (cAutoTrace
                || NestingException.cEnforceAutoTraceAll) {
                // Tracing happens only if both the global static flag (or enforce-all) and the
                // local flag allow it.
                if ((cAutoTraceLocal)) {
                    // If the wrapped exception opted out of auto trace, this wrapper also opts out
                    // and writes only a one-line summary at level 3, which avoids logging the same
                    // failure twice in full.
                    if ((internalException instanceof NestingExceptions
                         && (!((NestingExceptions) internalException).getAutoTrace()))) {
                        
                        cAutoTraceLocal = false;
                        
                        // Newlines and carriage returns become "/" and tabs become spaces, then
                        // the message is cut to 50 characters by maxRString with "..." so the
                        // summary stays on one line.
                        Dbg.get().println(3, internalException, ((NestingExceptions) internalException).getUser(), "*** EXC-" + ((NestingExceptions) internalException).getTicketId() + ": "
                            + (StringTool.maxRString(StringTool.replace(internalException.getMessage(), "\n\r\t", new String[] { "/", "/", " " }), 50, "..."))
                        );
                    }
                    else {
                        trace();
                    }
                }
            }

            // Die innerste Ausnahme registrieren, sofern sie nicht bereits
            // von einer gekapselten NestingException registriert wurde.
            if (internalException == null) {
                // With nothing wrapped, this instance itself is the innermost throwable and is
                // registered; a wrapped NestingExceptions is skipped because it already registered
                // its own innermost throwable when it was constructed.
                Debug.get()
                        .registerThrowable(this);
            } else if (!(internalException instanceof NestingExceptions)) {
                Debug.get()
                        .registerThrowable(getBasicException());
            }
        } catch (RuntimeException expc) {
            // Any RuntimeException during setup is replaced by a plain RuntimeException naming the
            // class and title, and the original cause is not attached; it is printed to stderr
            // before being thrown.
            RuntimeException e = new RuntimeException("Failed to instanciate Exception \"" + getClass()
                    .getName() + "\": " + title);
            System.err.println(e.getMessage());
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Gibt die innerste Ausnahme der Verschachtelung zurück.
     */
    public Throwable getBasicException() {
        // The list is expected to be non-empty and to end with the innermost throwable; with
        // nothing wrapped this is the instance itself.
        Throwable[] t = NestingException.getEncapsulatedThrowableList(this);
        return t[t.length -1];
    }


    /**
     * Klassenübergreifende ID. 
     * Wird von einer gekapselten NestingException übernommen,
     * sonst wird eine neue ID erstellt.
     */
     public long getId() {
         return cId;
     }
    
    /**
     * Gibt zurück, ob diese Ausnahme als Sicherheitsverletzung
     * gekennzeichnet ist.
     */
    public boolean isSecurityBreach() {
        return cIsSecurityBreach;
    }
    
    /**
     * Gibt die direkt gekapselte Ausnahme zurück.
     */
     public Throwable getInternalException() {
         return cInternalException;
     }
    
    /**
     * Gibt die Localisierungs-ID der Ausnahme zurück. Dies kann nur dann geschehen,
     * wenn gegeben.
     */
    public String getMessageKey() {
        
        // A wrapped NestingExceptions supplies the key only when no key was set here, so an
        // explicit key on the wrapper wins.
        if (cInternalException != null
                && cInternalException instanceof NestingExceptions
                && cMessageKey == null) {
            return ((NestingExceptions) cInternalException).getMessageKey();
        } else {
            return cMessageKey;
        }
    }

    /**
     * Gibt die Ticket-ID der Ausnahme zurück, bei einer gekapselten
     * NestingException deren Ticket-ID.
     */
    public String getTicketId() {
        
        // Unlike the other getters, a wrapped NestingExceptions always supplies the ticket, even
        // if this instance has its own cTicketId.
        if (cInternalException != null
                && cInternalException instanceof NestingExceptions) {
            return ((NestingExceptions) cInternalException).getTicketId();
        } else {
            return cTicketId;
        }
    }

    /**
     * Setzt Prefix für das Ticket, wenn es bspw. von einem bestimmten
     * Modul generiert wird, welches sich explizit von der 
     * Standardimplementierung absetzten will.
     */
    public static void setTicketIdPrefix(String prefix) {
        // This prefix is static and applies to all later newly generated tickets in the JVM, not
        // just one instance.
        cTicketIdPrefix = prefix;
    }

    /**
     * Gibt die Parameter der Endanwender-Fehlermeldung aus.
     */
    public NestingExceptionsParameter  [ ] getMessageParameters() {
        // setMessageKey turns null parameters into an empty array whenever a key is given, so
        // delegation happens here only when neither key nor parameters were set.
        if (cInternalException != null
                && cInternalException instanceof NestingExceptions
                && cMsgParams == null) {
            return ((NestingExceptions) cInternalException).getMessageParameters();
        } else {
            return cMsgParams;
        }
    }

    /**
     * Implementierung der Dokumentation des NestingExceptions Interfaces.
     */
    public String getNestedTrace() {
        return cOriginalTrace;
    }

    /**
     * Implementierung der Dokumentation des NestingExceptions Interfaces.
     */
    public String getUser() {
        if (cInternalException != null
                && cInternalException instanceof NestingExceptions
                && cUser == null) {
            return ((NestingExceptions) cInternalException).getUser();
        } else {
            return cUser;
        }
    }


    /**
     * Gibt die Ausnahme über Dbg aus.
     */
    public void printStackTrace() {
        // This goes through Dbg instead of stderr and marks the exception as traced, so a later
        // trace() call will not log it again.
        Dbg.get().printException(this, getUser(), this);
        cWasTraced = true;
    }

    /**
     * die Ausgabe auf dem printstream.
     */
    public void printStackTrace(PrintStream s) {
        // This prints only the nested trace built at construction, not the JVM stack trace;
        // originalPrintStackTrace gives the stack trace from the superclass.
        s.println(" " + cOriginalTrace);
    }

    /**
     * Gibt den ursprünglichen Stacktrace der Oberklasse aus.
     */
    public void originalPrintStackTrace(PrintStream ps) {
        super.printStackTrace(ps);
    }

    /**
     * die Ausgabe auf dem printwriter.
     */
    public void printStackTrace(PrintWriter s) {
        s.println(" " + cOriginalTrace);
    }

    /**
     * Setzt eine Localisierungs-ID für die Ausnahme.
     */
    public void setMessageKey(String messageKey, NestingExceptionsParameter  [ ] msgParams) {
        cMessageKey = messageKey;
        // oder nur einfache Message vorhanden
        if (msgParams == null && messageKey != null) {
            // A key without parameters gets an empty array, so callers can tell "key with no
            // parameters" apart from "no key" when the value is null.
            cMsgParams = new NestingExceptionsParameter  [ 0 ];
        } else {
            cMsgParams = msgParams;
        }
    }

    /**
     * Protokolliere die Ausnahme.
     */
    public void trace() {
        if (!wasTraced()) {
            // Security breaches are logged at level 15 instead of 1; if NestingException.trace
            // returns false, the output falls back to printStackTrace.
            if (!NestingException.trace(this, cIsSecurityBreach ? 15 : 1)) {
                printStackTrace();
            }
            // The flag is set whatever the outcome, so each instance is logged at most once
            // through this method.
            cWasTraced = true;
        }
    }

    /**
     * Gibt an, ob die Ausnahme bereits einem Log übergeben wurde.
     */
    public boolean wasTraced() {
        return cWasTraced;
    }

    /**
     * Wenn gesetzt (default) so werden AutoTrace-Features (auch) für diese Ausnahme ausgeführt,
     * ansonsten nicht.
     */
    public boolean getAutoTrace() {
        return cAutoTraceLocal;
    }

    /**
     * Wenn gesetzt so wird kein Stacktrace ausgeführt.
     */
    public boolean getNoStacktrace() {
        return cNoStacktrace;
    }
}
