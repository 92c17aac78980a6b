package com.jalnenor.ecim.foundation.basic;

import java.io.PrintStream;

/**
 * Common contract of the checked {@link NestingException} and the unchecked
 * {@link NestingRuntimeException}: a wrapped cause, ticket id, message key with parameters,
 * user, trace state and the security-breach flag.
 */
public interface NestingExceptions {

    /** @return the innermost exception of the nesting chain */
    public Throwable getBasicException();

    /** @return the sequential id used for tracing */
    public long getId();

    /** @return true if the exception (or a nested one) is marked as security breach */
    public boolean isSecurityBreach();

    /** @return the directly wrapped exception, or null */
    public Throwable getInternalException();

    /** @return the message key, taken from the nested exception if not set here */
    public String getMessageKey();

    /** Sets the message key and its parameters. */
    public void setMessageKey(String pMsgKey, NestingExceptionsParameter[] pMsgParams);

    /** @return the ticket id of the exception */
    public String getTicketId();

    /** @return the message parameters, taken from the nested exception if not set here */
    public NestingExceptionsParameter[] getMessageParameters();

    /** @return the trace text built when the exception was created */
    public String getNestedTrace();

    /** @return the user the exception is assigned to */
    public String getUser();

    /** @return the localized message of the exception (see Throwable) */
    public String getLocalizedMessage();

    /** Prints the stack trace as the JDK would, without the nesting information. */
    public void originalPrintStackTrace(PrintStream ps);

    /** Writes the trace to the debug log. */
    public void trace();

    /** @return true if the trace has already been written */
    public boolean wasTraced();

    /** @return true if the exception is traced automatically when created */
    public boolean getAutoTrace();

    /** @return true if the trace is written without the stack trace */
    public boolean getNoStacktrace();

    /** @return the message key and parameters as tag object for the views */
    public Object[] getAsTagObject();
}
