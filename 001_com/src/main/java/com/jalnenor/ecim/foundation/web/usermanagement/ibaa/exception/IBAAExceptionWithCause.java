package com.jalnenor.ecim.foundation.web.usermanagement.ibaa.exception;

import com.jalnenor.ibaa.publique.exception.IBAAException;

/**
 * IBAAException that carries a nested cause exception. Stack trace, message
 * and cause are taken from the nested exception where available.
 */
public class IBAAExceptionWithCause extends IBAAException {
	private static final long		serialVersionUID	= 1L;

	/**
	 * Used by every constructor that takes no message.
	 */
	private static final String	UNKNOW_REASON		= "unknown reason for this exception";

	private final Exception			NESTED_EXCEPTION;

	/**
	 * <p>
	 * Creates an <code>IBAAExceptionWithCause</code> with a predefined
	 * message.
	 * </p>
	 */
	public IBAAExceptionWithCause() {
		super(UNKNOW_REASON);
		NESTED_EXCEPTION = null;
	}

	/**
	 * <p>
	 * Creates an <code>IBAAExceptionWithCause</code> with a free text message.
	 * </p>
	 * 
	 * @param message
	 *        Fault message.
	 */
	public IBAAExceptionWithCause(String message) {
		super(message);
		NESTED_EXCEPTION = null;
	}

	/**
	 * <p>
	 * Creates an <code>IBAAExceptionWithCause</code> with a predefined
	 * message. The classification is ignored.
	 * </p>
	 * 
	 * @param classification
	 *        Exception classification.
	 */
	public IBAAExceptionWithCause(int classification) {
		// The classification is dropped, so it is never passed on to the superclass.
		super(UNKNOW_REASON);
		NESTED_EXCEPTION = null;
	}

	/**
	 * <p>
	 * Creates an <code>IBAAExceptionWithCause</code> with a predefined
	 * message.
	 * </p>
	 * 
	 * @param e
	 *        previous cause exception which is the origin of the fault.
	 */
	public IBAAExceptionWithCause(Exception e) {
		super(UNKNOW_REASON);
		NESTED_EXCEPTION = e;
	}

	/**
	 * <p>
	 * Creates an <code>IBAAExceptionWithCause</code> with a free text message.
	 * </p>
	 * 
	 * @param message
	 *        Fault message.
	 * 
	 * @param e
	 *        previous cause exception which is the origin of the fault.
	 */
	public IBAAExceptionWithCause(String message, Exception e) {
		super(message);
		NESTED_EXCEPTION = e;
	}

	/**
	 * This nested Exception may be null.
	 * 
	 * @return the nested real cause exception.
	 */
	public Exception getNestedException() {
		return NESTED_EXCEPTION;
	}

	/**
	 * Return the stack trace of the nested exception as far as possible.
	 */
	public StackTraceElement[] getStackTrace() {
		// With a nested exception, the trace shown is the cause's, not the place where this
		// wrapper was thrown.
		if (NESTED_EXCEPTION != null) {
			return NESTED_EXCEPTION.getStackTrace();
		}
		return super.getStackTrace();
	}

	/**
	 * Appends the class name and message of the nested exception to the
	 * original message.
	 */
	public String getMessage() {
		StringBuffer stringBuffer = new StringBuffer();

		// A newline is always appended, even when there is no nested exception, so the message
		// never equals the bare superclass message.
		stringBuffer.append(super.getMessage() + "\n");
		if (NESTED_EXCEPTION != null) {
			// Only the nested exception's class name and message are added, never its trace or its
			// own causes.
			stringBuffer.append(NESTED_EXCEPTION.getClass().getName() + "\n"
					+ NESTED_EXCEPTION.getMessage() + "\n");

		}
		return stringBuffer.toString();
	}

	/**
	 * Not supported; always returns a fixed notice text.
	 * 
	 * @return notice that the stack trace is not supported
	 */
	public String getMessageWithStackTrace() {
		return "stacktrace is not supported in this version because of jee 1.3 compatibility";
	}

	/**
	 * @return the nested Exception that is responsible for this Exception
	 */
	public Throwable getCause() {
		// getCause is served from the nested exception, so standard cause chains see it even
		// though the superclass constructor is never given the cause.
		return getNestedException();
	}

}
