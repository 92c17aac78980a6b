package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.NestingExceptionsParameter;

/**
 * <p>Description: a DB Maintanance specific exception, that indicates the db is maintanced</p>
 */
public class DBMaintananceException extends ConnectionFailedException
{
    private static final long serialVersionUID = 1L;
	/**
     * @param title
     */
    public DBMaintananceException( String title )
    {
        this( title, null );
    }

	/**
	 * @param title
	 * @param internalException
	 */
	public DBMaintananceException( String title, Throwable internalException )
	{
		this( title, internalException, null, null, null );
	}

	/**
	 * @param title
	 * @param internalException
	 * @param messageKey
	 * @param user
	 * @param msgParameters
	 */
	public DBMaintananceException(String title, Throwable internalException, String messageKey, String user, NestingExceptionsParameter[] msgParameters)
	{
        this( title, internalException, messageKey, user, msgParameters, false );
	}

    /**
     * @param title
     * @param internalException
     * @param messageKey
     * @param user
     * @param msgParameters
     * @param autoTrace
     */
    public DBMaintananceException( String title, Throwable internalException, String messageKey, String user, NestingExceptionsParameter[] msgParameters, boolean autoTrace )
    {
        // When autoTrace is off the stack trace is suppressed, and when it is on the stack trace
        // is kept.
        this( title, internalException, messageKey, user, msgParameters, autoTrace, !autoTrace );
    }

    /**
     * @param title
     * @param internalException
     * @param messageKey
     * @param user
     * @param msgParameters
     * @param autoTrace
     * @param noStacktrace
     */
    public DBMaintananceException( String title, Throwable internalException, String messageKey, String user, NestingExceptionsParameter[] msgParameters, boolean autoTrace, boolean noStacktrace )
    {
        super( title, internalException, messageKey, user, msgParameters, autoTrace, noStacktrace );
    }
}
