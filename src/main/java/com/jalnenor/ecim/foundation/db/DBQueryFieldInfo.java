package com.jalnenor.ecim.foundation.db;

import java.lang.reflect.Field;

/**
 * Mapping of the columns of one query to the public fields of the objects it fills, built once
 * by DBObjectSQLServer.initFieldInfo and reused for every row. Arrays are indexed by column - 1.
 */
public class DBQueryFieldInfo
{
	/** Field per column, null for a column without a matching field. */
	public Field[] fields;
	/**
	 * Like fields, these arrays are indexed by column - 1.
	 */
	public Class[] fieldTypes;
	public int[] fieldTypeIds;
	public boolean[] isPrimitive;
	public boolean isInitialized = false;

	public DBQueryFieldInfo()
	{
	}
}
