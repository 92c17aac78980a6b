/*
 * Reports a session operation that is not supported.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.session;

public class UnsupportedSessionOperation extends SessionException
{
	public UnsupportedSessionOperation(String pOperation)
	{
		// The cast selects the constructor taking a title and a message key; an uncast null would
		// match both the String and Throwable overloads.
		super(pOperation, (String) null);
	}
}
