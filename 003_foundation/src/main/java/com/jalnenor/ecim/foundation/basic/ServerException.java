package com.jalnenor.ecim.foundation.basic;

/**
 * This Exception is used to signal severe Exceptions that should mostly be
 * logged and additionally be transferred to some event-based error-monitor.<br>
 *
 */
public class ServerException extends NestingException {

    /**
     * A fixed serialVersionUID keeps serialized forms compatible as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 7719806438504543086L;

    /**
     * Constructs a new exception with the specified detail message.<br>
     *
     * @param message
     *            The exception string. The message can later be retrieved by
     *            the Throwable.getMessage() method.
     */
    public ServerException(String message) {
        // No cause is passed, so getCause() returns null for exceptions built this way.
        super(message, null);
    }

    /**
     * Constructs a new exception with the specified detail message and
     * cause.<br>
     *
     * @param message
     *            The exception string. The message can later be retrieved by
     *            the Throwable.getMessage() method.
     * @param _internalException
     *            The internal exception. Can later be got back by an inner
     *            Exception-walker using Throwable.getCause().
     */
    public ServerException(String message, Throwable _internalException) {
        super(message, _internalException);
    }

    /**
     * Constructs a new exception with the specified detail message and extended trace config.<br>
     *
     * @param message
     *            The exception string. The message can later be retrieved by
     *            the Throwable.getMessage() method.
     * @param _internalException
     *            The internal exception. Can later be got back by an inner
     *            Exception-walker using Throwable.getCause().
     * @param pAutoTrace
     *            as TRUE when tracing should be done via auto-trace, otherwise FALSE as default.
     * @param pNoStacktrace
     *            as TRUE when tracing should NOT include the stacktrace, otherwise FALSE as default.
     */
    public ServerException(String message, Throwable _internalException, boolean pAutoTrace, boolean pNoStacktrace) {
        // The three nulls fill NestingException's extra parameters, and only the auto-trace and
        // stacktrace flags are passed through.
        super(message, _internalException, null, null, null, pAutoTrace, pNoStacktrace);
    }
}
