package com.jalnenor.ecim.foundation.db;

import java.io.Serializable;

/**
 * The text of a CLOB (or TEXT) column. A public field of this type is read with
 * DBObjectSQLServer.getCLOB and written as a quoted string.
 */
public final class CLOBString implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String value;

	private CLOBString(String pValue)
	{
		value = pValue;
	}

	/** Returns the CLOBString for the text, null for null. */
	public static CLOBString create(String pValue)
	{
		// Null maps to null, so a CLOBString never holds null and toString never returns null.
		return pValue == null ? null : new CLOBString(pValue);
	}

	public String toString()
	{
		return value;
	}
}
