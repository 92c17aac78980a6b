package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NestingRuntimeException;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jdbc.OracleResultSetMetaData;

/**
 * The Class ReflectUtils.
 */
public class ReflectUtils {

	/** The Constant TYPE_VARCHAR. */
	public static final int TYPE_VARCHAR = Types.VARCHAR;

	/** The Constant TYPE_CHAR. */
	public static final int TYPE_CHAR = Types.CHAR;

	/** The Constant TYPE_ORACLE_CLOB1. */
	public static final int TYPE_ORACLE_CLOB1 = 1111;

	/** The Constant TYPE_ORACLE_CLOB2. */
	public static final int TYPE_ORACLE_CLOB2 = 2005;

	/** The Constant TYPE_ORACLE_BLOB. */
	public static final int TYPE_ORACLE_BLOB = 2004;

	/** The Constant NCHAR_PREFIX. */
	public static final String NCHAR_PREFIX = "NCHAR";

	/** The Constant NVARCHAR_PREFIX. */
	public static final String NVARCHAR_PREFIX = "NVARCHAR";

	/** The Constant NCLOB_PREFIX. */
	public static final String NCLOB_PREFIX = "NCLOB";

	/** The Constant TYPE_UNKNOWN. */
	public static final int TYPE_UNKNOWN = -1;

	/** The Constant MAX_SIZE_UNKNOWN. */
	public static final int MAX_SIZE_UNKNOWN = -1;

	/** The Constant MAX_SIZE_UNKNOWN_POSTGRES. */
	public static final int MAX_SIZE_UNKNOWN_POSTGRES = -5;

	/** The Constant CLOB_SIZE_POSTGRES. */
	public static final int CLOB_SIZE_POSTGRES = 65535;

	/** The c ora result meta class avail. */
	// To support both -- mssql and oracle targets simultaneous
	public static Boolean cOraResultMetaClassAvail = null;

	/** The c ora result meta class. */
	public static Class cOraResultMetaClass = null;

	/**
	 * Translates a Column Name (SQL table attribute name) into a character translated map key (UPPERCASE without underscores).
	 *
	 * @param cn
	 *            the cn
	 * @return the cN
	 */
	public static String columnNameToMapKey(String cn) {
		// Example: SAMPLE_TRAY_ID gives SAMPLETRAYID, the key form also produced from method
		// names.
		return removeUnderscore(cn).toUpperCase();
	}

	/** Cache of the reflected DC getter/setter lists, keyed by class name plus ".get" / ".set". */
	public static Hashtable cDCColumnMethods = new Hashtable(50, 1.0f);

	/**
	 * Dump dc.
	 *
	 * @param dc
	 *            BasicDataCarrier
	 * @return String
	 */
	public static String dumpDC(BasicDataCarrier dc)
	{
		ArrayList<BasicDataCarrier> al = new ArrayList<BasicDataCarrier>();
		if (dc != null)
		{
			al.add(dc);
		}
		// A null DC is dumped as an empty list and printed without the full format.
		return dumpDC(al, false);
	}

	/**
	 * Dump dc array list object dump dc.
	 *
	 * @param al
	 *            ArrayList<? extends BasicDataCarrier>
	 * @return String
	 */
	public static String dumpDC(ArrayList<? extends BasicDataCarrier> al)
	{
		// The list form always dumps in full format.
		return dumpDC(al, true);
	}

	/**
	 * dumps an ArrayList of DataCarriers to a pretty string output prepared for
	 * console logging.
	 *
	 * @param al
	 *            the ArrayList containing the DC objects.
	 * @param fullformat
	 *            the fullformat
	 * @return the Data Carriers as string
	 */
	public static String dumpDC(ArrayList<? extends BasicDataCarrier> al, boolean fullformat)
	{
		return BasicDataCarrier.toString(al, fullformat);

	}

	/**
	 * Returns a pretty string output prepared for console logging of a
	 * ArrayList of ArrayLists of any object type (e.g. created for a such of a
	 * resultset by DBTransaction). The first row will be treated as column
	 * header.
	 *
	 * @param al
	 *            An array list containing Arraylist of objects (e.g. created
	 *            for a Resultset of any query).
	 * @return a pretty string output prepared for console logging
	 */
	public static String dumpALofALofObj(ArrayList<ArrayList<Object>> al)
	{
		return dumpALofALofObj(al, true);
	}

	/**
	 * Returns a pretty string output prepared for console logging of a
	 * ArrayList of ArrayLists of any object type (e.g. created for a such of a
	 * resultset by DBTransaction).
	 *
	 * @param al
	 *            An array list containing Arraylist of objects (e.g. created
	 *            for a Resultset of any query).
	 * @param hasHeader
	 *            payload <b>with header</b>: The zero row (Row 0) of the
	 *            ArrayList should contain the headers of the column (in that
	 *            case headers must be a String value (or null)). It is followed
	 *            by a separator line in the output.
	 * @return a pretty string output prepared for console logging
	 */
	public static String dumpALofALofObj(ArrayList<ArrayList<Object>> al, boolean hasHeader)
	{
		if (al == null || al.size() == 0)
		{
			// A null or empty list gives a fixed box instead of an empty table.
			return "+-----------------+\n" + "| nothing to dump |\n" + "+-----------------+\n\n";
		}
		StringBuffer ret = new StringBuffer();
		Vector<Vector<String>> res = new Vector<Vector<String>>();
		// Column widths are sized from row 0, so no later row may have more cells than the first
		// row; longer rows would index past this array.
		int sizes[] = new int[al.get(0).size()];
		StringBuffer sbl = new StringBuffer("+");
		for (int i = 0; i < al.size(); i++)
		{
			ArrayList<Object> row = al.get(i);
			Vector<String> data = new Vector<String>();
			for (int j = 0; j < row.size(); j++)
			{
				// Newline, carriage return and tab are replaced so every cell stays on one output
				// line, then cut to 80 characters ending in "...".
				data.addElement(StringTool.maxRString(
						StringTool.replace(StringTool.nullToEmpty(row.get(j)), "\n\r\t", new String[]{ "^", "^",
							"°" }),
						80,
						"..."));
				// Each width ends as the longest cell of its column, e.g. cells "ab" and "abcd"
				// give 4.
				sizes[j] = Math.max(sizes[j], data.lastElement().length());
			}
			res.addElement(data);

		}
		for (int i = 0; i < res.size(); i++)
		{
			StringBuffer sb = new StringBuffer("| ");
			Vector<String> v = res.elementAt(i);
			if (i == 0)
			{
				for (int k = 0; k < v.size(); k++)
				{
					// Plus 2 covers the space on each side of a cell, as written by "| " and " | "
					// below, so the dashes line up with the cell borders.
					sbl.append(StringTool.repeat("-", sizes[k] + 2) + "+");
				}
				ret.append(sbl + "\n");
			}
			for (int k = 0; k < v.size(); k++)
			{
				sb.append(StringTool.minRString(v.elementAt(k), sizes[k], ' ') + " | ");
			}
			ret.append(sb + "\n");
			// The separator under row 0 appears only when row 0 holds headers; the top and bottom
			// lines are written either way.
			if (i == 0 && hasHeader)
			{
				ret.append(sbl + "\n");
			}
		}
		ret.append(sbl);
		return ret.toString();
	}

	/**
	 * Gets the column info.
	 *
	 * @param dboxs
	 *            the dboxs
	 * @param con
	 *            the con
	 * @param fullTableName
	 *            String
	 * @param ptxid
	 *            the ptxid
	 * @param pDBTableColumnInfoTable
	 *            the DBTable column info table
	 * @return the column info
	 * @throws ReflectFailedException
	 *             the reflect failed exception
	 */
	private static Vector<DBTableColumnInfo> getColumnInfo(DBObjectAccess dboxs, DBConnection con, String fullTableName,
			int ptxid, Hashtable<String, Vector<DBTableColumnInfo>> pDBTableColumnInfoTable)
			throws ReflectFailedException
	{
		if (fullTableName == null)
		{
			throw new ReflectFailedException("Invalid TableName: " + fullTableName, null);
		}
		// Cached per exact table name string, so the same table spelled differently gets its own
		// entry.
		Vector<DBTableColumnInfo> DBTableColumnInfo = pDBTableColumnInfoTable.get(fullTableName);
		String msg = "DBTableColumnInfo for table \"" + fullTableName + "\" ";
		if (DBTableColumnInfo != null)
		{
			int dbg2 = Dbg.get().getChannelByName("DBXB_DBG2", 6);
			if (Dbg.get().isLogicalChannelActive(dbg2))
			{
				DBTransactionServer.logMessage(dbg2, ReflectUtils.class, msg + "found");
			}
			return DBTableColumnInfo;
		}
		else
		{
			Statement statement = null;
			ResultSet rs = null;
			// The condition is never true, so the query returns no rows but still yields the full
			// column metadata of the table.
			String pQuery = "SELECT * FROM " + fullTableName + " WHERE 1 <> 1";
			try
			{
				con.logSQL(msg + "not found. Inspecting Metadata (via ResultSetMetadata) using \"" + pQuery + "\".");
				statement = con.getConnection().createStatement();
				rs = statement.executeQuery(pQuery);
				Vector<DBTableColumnInfo> res = new Vector<DBTableColumnInfo>(getColumnInfo(rs));
				// Only a successful inspection is cached; a failed query throws before this line,
				// so the next call queries again.
				pDBTableColumnInfoTable.put(fullTableName, res);
				return res;
			}
			catch (SQLException ex)
			{
				throw new ReflectFailedException("Error inspecting Database Table using query \"" + pQuery + "\".", ex);
			}
			catch (InitException ex)
			{
				throw new ReflectFailedException("Init-Error inspecting Database Table using query \"" + pQuery + "\".",
						ex);
			}
			finally
			{
				try
				{
					if (rs != null)
					{
						rs.close();
					}
				}
				catch (Exception ignore)
				{
				}
				try
				{
					if (statement != null)
					{
						statement.close();
					}
				}
				catch (Exception ignore)
				{
				}

			}
		}
	}

	/**
	 * Gets the column info.
	 *
	 * @param pResultSet
	 *            the result set
	 * @return the column info
	 * @throws ReflectFailedException
	 *             the reflect failed exception
	 */
	private static ArrayList<DBTableColumnInfo> getColumnInfo(ResultSet pResultSet) throws ReflectFailedException
	{
		ResultSetMetaData md = null;
		ArrayList<DBTableColumnInfo> ret = null;
		try
		{
			md = pResultSet.getMetaData();
			ret = new ArrayList<DBTableColumnInfo>(md.getColumnCount());
			// JDBC metadata columns are numbered from 1 to getColumnCount inclusive.
			for (int i = 1; i <= md.getColumnCount(); i++)
			{
				DBTableColumnInfo dbci = new DBTableColumnInfo();
				// Column names are upper-cased so the later matching against method names does not
				// depend on the case the driver reports.
				dbci.setQueryColumnName(md.getColumnName(i).toUpperCase());
				dbci.setQueryColumnIndex(i);
				dbci.setType(md.getColumnType(i));
				dbci.setColumTypeName(md.getColumnTypeName(i).toUpperCase());

				// check once whether the Oracle metadata class is available
				try
				{
					// The class lookup runs only while the flag is still null; a
					// ClassNotFoundException sets it to FALSE, so later columns and calls skip the
					// Oracle check.
					if (cOraResultMetaClassAvail == null)
					{
						cOraResultMetaClass = ReflectTool.classForNameEx("OracleResultSetMetaData.class");
						cOraResultMetaClassAvail = Boolean.TRUE;
					}
					// oracledriver possible -- check unicode status
					if (cOraResultMetaClass != null && cOraResultMetaClassAvail != null && cOraResultMetaClassAvail &&
							md instanceof OracleResultSetMetaData &&
							((OracleResultSetMetaData) md).isNCHAR(i) && !dbci.getColumTypeName().startsWith("N"))
					{
						// Marks national character columns by type name, e.g. VARCHAR2 becomes
						// NVARCHAR2, matching the N prefixes such as NCHAR_PREFIX; names already
						// starting with N stay unchanged.
						dbci.setColumTypeName("N" + dbci.getColumTypeName());
					}
				}
				catch (ClassNotFoundException cnf)
				{
					// not available - do not try again
					cOraResultMetaClassAvail = Boolean.FALSE;
				}

				dbci.setColumSize(md.getColumnDisplaySize(i));
				// no precision for LOB types
				dbci.setPrecision((md.getColumnType(i) == ReflectUtils.TYPE_ORACLE_CLOB1 ||
						md.getColumnType(i) == ReflectUtils.TYPE_ORACLE_CLOB2 ||
						md.getColumnType(i) == ReflectUtils.TYPE_ORACLE_BLOB) ? -1 :
							md.getPrecision(i));
				dbci.setScale(md.getScale(i));
				// Only columnNullable counts as nullable; columnNoNulls and columnNullableUnknown
				// both give false.
				dbci.setIsNullable(md.isNullable(i) == ResultSetMetaData.columnNullable);
				ret.add(dbci);
			}
			return ret;
		}
		catch (SQLException ex)
		{
			throw new ReflectFailedException("Could not examine database table", ex);
		}

	}

	/**
	 * getDCFieldListFromClass returns the Field List of the DC class via localGetFieldList
	 * in case the DC is implementing it with the given pre/postfix.<br>
	 *
	 * @param dcClass
	 *            the dc class
	 * @param pPrefix
	 *            String
	 * @param pPostfix
	 *            String
	 * @return the DC field list from class
	 */
	protected static String[] getDCFieldListFromClass(Class dcClass, String pPrefix, String pPostfix)
	{
		// is an fieldlist available ? - returns the decorated methods which implmenets the method on DC level
		Method m;
		try
		{
			// getMethod finds public methods only, including inherited ones; the declaring class
			// check below drops the inherited ones.
			m = dcClass.getMethod("localGetFieldList");
		}
		catch (NoSuchMethodException nSMEx)
		{
			return null;
		}
		// if getfieldlist in superclass that result is ignored !!
		if (!m.getDeclaringClass().equals(dcClass))
		{
			return null; // inherited method -- or overwritten non-dc recycling
							// of name - lets treat as non existing!
		}
		pPrefix = StringTool.nullToEmpty(pPrefix);
		pPostfix = StringTool.nullToEmpty(pPostfix);
		try
		{
			// Invoked with no target object, so localGetFieldList has to be static and return a
			// String array.
			String res1[] = (String[]) m.invoke(null);
			String res2[] = new String[res1.length];
			for (int i = 0; i < res1.length; i++)
			{
				// Each field name is decorated, e.g. prefix "get" and field "Name" give "getName".
				res2[i] = pPrefix + res1[i] + pPostfix;
			}
			return res2;
		}
		catch (Exception mEx)
		{
			// Any failure while invoking the field list is rethrown unchecked with the class name
			// attached.
			throw new NestingRuntimeException(
					"Internal unexpected failure on getting the field list of the DC \"" + dcClass + "\"!", mEx);
		}
	}

	/**
	 * Gets the DC Getter Methods for DBWrite mappers : getDCGetters.
	 * 
	 * @param dcClass
	 *            the DC. dcClass
	 * @return Vector
	 */
	public static Vector getDCGetters(Class dcClass)
	{
		String methKey = dcClass.getName() + ".get";
		// Cache key is the class name plus ".get", so getters and setters of one class are stored
		// apart.
		Vector ret = (Vector) cDCColumnMethods.get(methKey);
		String mFieldList[] = null;
		HashSet mFieldHash = null;
		Method methArr[] = null;
		if (ret == null)
		{
			mFieldList = ReflectUtils.getDCFieldListFromClass(dcClass, "get", "");
			// With a field list, only methods named in it are taken; without one, the isGetter
			// name rules decide.
			mFieldHash = mFieldList == null ? null : new HashSet(Arrays.asList(mFieldList));
			methArr = dcClass.getMethods();
			ret = new Vector(15);
			for (int k = 0; k < methArr.length; k++)
			{
				// create auto mapping
				if (mFieldHash != null)
				{
					if (mFieldHash.contains(methArr[k].getName()))
					{
						ret.add(methArr[k]);
					}
				}
				else if (isGetter(methArr[k].getName()))
				{
					ret.add(methArr[k]);
				}
			}
			// Two threads may both build the list for a class before either stores it; both build
			// the same content and the later put wins.
			cDCColumnMethods.put(methKey, ret);
		}
		// A copy is returned because callers remove entries from it while mapping; the cached list
		// stays unchanged.
		return (Vector) ret.clone();
	}

	/**
	 * Gets the DC Setter Methods for DBFetch mappers : getDCSetters.
	 * 
	 * @param dcClass
	 *            the DC class
	 * @return Vector
	 */
	public static Vector getDCSetters(Class dcClass)
	{
		// Cache key is the class name plus ".set", kept apart from the getter entry of the same
		// class.
		String methKey = dcClass.getName() + ".set";
		Vector ret = (Vector) cDCColumnMethods.get(methKey);
		String mFieldList[] = null;
		HashSet mFieldHash = null;
		Method methArr[] = null;
		if (ret == null)
		{
			mFieldList = ReflectUtils.getDCFieldListFromClass(dcClass, "set", "");
			mFieldHash = mFieldList == null ? null : new HashSet(Arrays.asList(mFieldList));
			methArr = dcClass.getMethods();
			ret = new Vector(15);
			for (int k = 0; k < methArr.length; k++)
			{
				// create auto mapping
				if (mFieldHash != null)
				{
					if (mFieldHash.contains(methArr[k].getName()))
					{ // only setters with a single object parameter
						// Primitive parameter types fail this test, so only setters with one
						// reference type parameter are taken from a field list.
						if (methArr[k].getParameterTypes().length == 1 &&
								Object.class.isAssignableFrom(methArr[k].getParameterTypes()[0]))
						{
							ret.add(methArr[k]);
						}
					}
				}
				else if (isSetter(methArr[k].getName()))
				{
					ret.add(methArr[k]);
				}
			}
			cDCColumnMethods.put(methKey, ret);
		}
		return (Vector) ret.clone();
	}

	/**
	 * Creates a mapping helper from the DC getters to the columns of the
	 * given table, used to fill Prepared Statements.
	 *
	 * @param dboxs
	 *            the dboxs
	 * @param dcClass
	 *            Class of DataCarrier
	 * @param con
	 *            the con
	 * @param tableName
	 *            the table name
	 * @param txid
	 *            the txid
	 * @param ReflectTable
	 *            the reflect table
	 * @param DBTableColumnInfoTable
	 *            the DBTable column info table
	 * @return the map helper
	 * @throws ReflectFailedException
	 *             the reflect failed exception
	 */
	protected static MapHelperDC2PST getMapHelper(DBObjectAccess dboxs, Class dcClass, DBConnection con,
			String tableName,
			int txid, Hashtable ReflectTable,
			Hashtable<String, Vector<DBTableColumnInfo>> DBTableColumnInfoTable) throws ReflectFailedException
	{
		String className = dcClass.getName();
		// Mappings are cached per DC class name only, so a class is tied to the table of its first
		// mapping.
		Hashtable mapping = (Hashtable) ReflectTable.get(className);
		if (mapping != null)
		{
			int dbg2 = dboxs.dbg2;
			if (Dbg.get().isLogicalChannelActive(dbg2))
			{
				DBTransactionServer.logMessage(dbg2, ReflectUtils.class, "DC2PST-Mapping for " + className +
						" found. Using cached infomation.");
			}
			return new MapHelperDC2PST(dboxs, mapping, txid);
		}
		else
		{
			// first reflection
			String shortName = className.substring(className.lastIndexOf(".") + 1);
			DBTransactionServer.logMessage(DBTransactionServer.sdbg1, ReflectUtils.class,
					"Trying to map DC \"" + shortName + "\" to Table \"" + tableName + "\"");
			Vector methods = getDCGetters(dcClass);
			Vector methodsRef = (Vector) methods.clone();
			// get the column info..
			Vector columnInfos = getColumnInfo(dboxs, con, tableName, txid, DBTableColumnInfoTable);
			Vector columnInfosRef = (Vector) columnInfos.clone();
			// create mapping table
			Hashtable DCmethods = new Hashtable();
			// mapping method vs column name
			int dbg2 = Dbg.get().getChannelByName("DBXB_DBG2", 6);
			// start iteration
			Enumeration ce = columnInfos.elements();
			while (ce.hasMoreElements())
			{
				DBTableColumnInfo dbci = (DBTableColumnInfo) ce.nextElement();
				String cn = dbci.getQueryColumnName();
				Enumeration me = methods.elements();
				while (me.hasMoreElements())
				{
					Method meth = (Method) me.nextElement();
					// Method and column match once both lose underscores and case, e.g.
					// getSample_Tray_ID and column SAMPLE_TRAY_ID both give SAMPLETRAYID.
					if (methodNameToMapKey(meth.getName()).equals(columnNameToMapKey(cn)) &&
							meth.getParameterTypes().length <= 1)
					{
						// Cutting 3 characters strips the get prefix and leaves the field name.
						AccessorInfo ai = new AccessorInfo(meth, meth.getName().substring(3), meth.getReturnType(),
								dbci);
						// If two methods match one column, the later one replaces the earlier
						// entry for that column.
						DCmethods.put(cn, ai);
						// The copies only track what stayed unmapped, for the diagnostic messages
						// below.
						columnInfosRef.remove(dbci);
						methodsRef.remove(meth);
						if (Dbg.get().isLogicalChannelActive(dbg2))
						{
							String msg = shortName + ":\tMapped method \"" + meth.getName() + "\" to column \"" + cn +
									"\"(" + ai.getParamType().getName() + ").";
							DBTransactionServer.logMessageOnce(dbg2, 0, ReflectUtils.class, msg);

						}
					}
				}

			}
			if (Dbg.get().isLogicalChannelActive(5))
			{
				// userfriendliness / checking -- does all get mapped to field?
				if (columnInfosRef.size() > 0)
				{
					StringBuffer msgbuf = new StringBuffer("DC:    \"" + shortName +
							"\". Did not map the database columns: ");
					Enumeration e = columnInfosRef.elements();
					while (e.hasMoreElements())
					{
						DBTableColumnInfo dbci = (DBTableColumnInfo) e.nextElement();
						msgbuf.append(dbci.getQueryColumnName()).append(" ");
					}
					DBTransactionServer.logMessageOnce(5, dbg2, ReflectUtils.class, msgbuf.toString());

				}
				if (methodsRef.size() > 0)
				{
					StringBuffer msgbuf = new StringBuffer("Table: \"" + tableName + "\". Did not map DC Methods: ");
					Enumeration e = methodsRef.elements();
					while (e.hasMoreElements())
					{
						msgbuf.append(((Method) e.nextElement()).getName()).append(" ");
					}
					DBTransactionServer.logMessageOnce(5, dbg2, ReflectUtils.class, msgbuf.toString());

				}
			}
			Dbg.get().println(4, ReflectUtils.class,
					null, "Mapping of '" + dcClass.getName() + "' to assotiated table '" + tableName + "':\n" +
							StringTool.replace(DCmethods.toString().replace(',', '\n'), "=", "\t=   "));
			MapHelperDC2PST mh = new MapHelperDC2PST(dboxs, DCmethods, txid);
			// store the mapping for further reference
			ReflectTable.put(className, DCmethods);
			return mh;
		}
	}

	/**
	 * As DC fields are set - by inheritance of DB Fetch - any column info may appear - e.g. of views and table joins can use this.
	 *
	 * @param dboxs
	 *            the dboxs
	 * @param dcClass
	 *            Class of DataCarrier
	 * @param rs
	 *            the ResultSet needs to be open and NOT have been
	 *            .next() iterated
	 * @param dcAssignedTableName
	 *            the DC assigned table name
	 * @param txid
	 *            the txid
	 * @return the map helper
	 * @throws ReflectFailedException
	 *             the reflect failed exception
	 */
	protected static MapHelperRS2DC getMapHelper(DBObjectAccess dboxs, Class dcClass, ResultSet rs,
			String dcAssignedTableName, int txid) throws ReflectFailedException
	{

		String className = dcClass.getName();
		String shortName = className.substring(className.lastIndexOf(".") + 1);
		DBTransactionServer.logMessageOnce(5, Dbg.get().getChannelByName("DBXB_DBG2", 6), ReflectUtils.class, "Trying to map DC \"" + shortName +
				"\" to resultset.");

		// first reflection

		Vector methods = getDCSetters(dcClass);
		Vector methodsRef = (Vector) methods.clone();
		// get the column info..
		Vector columnInfos = new Vector(getRsColumnInfoAL(rs));
		Vector columnInfosRef = (Vector) columnInfos.clone();
		// The Hashtable of accessors keeps no order, so this list records the mapped columns in
		// result set column order.
		ArrayList mappedFieldNamesOrdered = new ArrayList(columnInfos.size());
		// A VirtualDataCarrier has no column setters; every column is mapped without a method,
		// under its camel case name and with type Object.
		boolean isVirtualDC = "com.jalnenor.ecim.foundation.dbx.VirtualDataCarrier".equals(dcClass.getName());
		// create mapping table
		Hashtable DCmethods = new Hashtable(10, 1.0f);
		// mapping method vs column name
		int dbg2 = Dbg.get().getChannelByName("DBXB_DBG2", 6);
		// start iteration
		Enumeration ce = columnInfos.elements();
		while (ce.hasMoreElements())
		{
			DBTableColumnInfo dbci = (DBTableColumnInfo) ce.nextElement();
			String cn = dbci.getQueryColumnName();
			if (isVirtualDC)
			{
				// simulation of behaviour....
				DCmethods.put(cn, new AccessorInfo(null, StringTool.convertUnderlinedToCamelCase(cn), Object.class, dbci));
				columnInfosRef.remove(dbci);
				mappedFieldNamesOrdered.add(cn);
				continue;
			}

			Enumeration me = methods.elements();
			while (me.hasMoreElements())
			{
				Method meth = (Method) me.nextElement();
				// Same key rule as for getters, e.g. setSample_Tray_ID matches column
				// SAMPLE_TRAY_ID.
				if (methodNameToMapKey(meth.getName()).equals(columnNameToMapKey(cn)) &&
						meth.getParameterTypes().length <= 1)
				{
					Class args[] = meth.getParameterTypes();
					// The declared parameter type becomes the type the column value is mapped to.
					AccessorInfo ai = new AccessorInfo(meth, meth.getName().substring(3), args[0], dbci);
					DCmethods.put(cn, ai);
					// keeps the mapped field names in column order
					mappedFieldNamesOrdered.add(cn);
					columnInfosRef.remove(dbci);
					methodsRef.remove(meth);

					if (Dbg.get().isLogicalChannelActive(dbg2))
					{
						String msg = shortName + ":\tMapped method \"" + meth.getName() + "\" to column \"" + cn +
								"\"(" + ai.getParamType().getName() + ").";
						DBTransactionServer.logMessageOnce(dbg2, 0, ReflectUtils.class, msg);

					}
				}
			}
		}
		if (columnInfosRef.size() > 0 && Dbg.get().isLogicalChannelActive(5))
		{
			// userfriendliness / checking -- does all get mapped to field?
			StringBuffer msgbuf = new StringBuffer("DC:    \"" + shortName + "\". Did not map the database columns: ");
			Enumeration e = columnInfosRef.elements();
			while (e.hasMoreElements())
			{
				DBTableColumnInfo dbci = (DBTableColumnInfo) e.nextElement();
				msgbuf.append(dbci.getQueryColumnName()).append(" ");
			}
			DBTransactionServer.logMessageOnce(5, dbg2, ReflectUtils.class, msgbuf.toString());

		}
		// Lists setters no column fills; a blank or null table name is reported as a display only
		// DC.
		if (methodsRef.size() > 0 && Dbg.get().isLogicalChannelActive(5))
		{
			// userfriendliness / checking -- does all get mapped to field?
			StringBuffer msgbuf = new StringBuffer("DC-Methods/Fields not filled by Query/ResultSet " +
					StringTool.nvl(
							StringTool.embed(StringTool.trimEmptyToNull(dcAssignedTableName),
									"(DC store-assigned to table ", ")"), "(display only DC)") +
					":");
			Enumeration e = methodsRef.elements();
			while (e.hasMoreElements())
			{
				msgbuf.append(" " + ((Method) e.nextElement()).getName());
			}
			DBTransactionServer.logMessageOnce(5, dbg2, ReflectUtils.class, msgbuf.toString());

		}
		MapHelperRS2DC mh = new MapHelperRS2DC(dboxs, DCmethods, txid, (String[]) mappedFieldNamesOrdered
				.toArray(new String[mappedFieldNamesOrdered.size()]));

		return mh;
	}

	/**
	 * Checks if is formatted getter.
	 *
	 * @param mn
	 *            String
	 * @return true, if is formatted getter
	 */
	public static boolean isFormattedGetter(String mn)
	{
		return BasicDataCarrier.isFormattedGetter(mn);
	}

	/**
	 * Checks if is getter.
	 *
	 * @param m
	 *            the method name
	 * @return true, if is getter
	 */
	private static boolean isGetter(String m)
	{

		// Besides the get prefix, methods for metadata, formatting, pools, XML and internal
		// underscore names are excluded; of the getValue family only getValue itself and
		// getValueList names count.
		return m.startsWith("get") && // must be get
				!(m.equals("get")) && // .. however must not be 'get' only
				!(m.equals("getFieldList")) && // ..however must not be 'getFieldList' only
				!(m.equals("getColumnMetaData")) && // ..however must not be 'getColumnMetaData' only
				!(m.equals("getOrderedFieldList")) && // ..however must not be
														// 'getOrderedFieldList'
														// only
				!(m.equals("getToString")) && // ..however must not be
												// 'getToString' only
				!(m.equals("getClass")) && // ..however must not be 'getClass'
											// only
				!(m.endsWith("ToString")) && // .. no xxxToString
				!(m.startsWith("get_")) && // .. should be hidden (internal)
				!(m.startsWith("getFormatted")) && // .. we ignore all formatted
													// gets
				!(m.startsWith("getDTD")) && // .. all DTD does not need any
												// mapping!
				!(m.startsWith("getXMLSchema")) && // .. all XML Schema does
													// not need any mapping!
				!(m.startsWith("getFormatterPool")) && // .. all FormatterPool
														// access does not need
														// any mapping!
				!(m.startsWith("getColumnMetaData")) && // .. all ColumnMetaData
														// access does not need
														// any mapping!
				!(m.startsWith("getPool")) && // .. all Pool references are not
												// data carier
				(!(m.startsWith("getValue")) || (m.startsWith("getValueList"))
				|| m.equals(("getValue"))) && // get*Value* methods should not be
												// mixed (too general/heavy
												// names and good usage of
												// typesafety suggested!)
				!(m.startsWith("getDBTablename"));
	}

	/**
	 * Checks if is setter.
	 *
	 * @param m
	 *            String
	 * @return true, if is setter
	 */
	private static boolean isSetter(String m)
	{

		// Same rule as for getters: setters for metadata, formatting, validation, translators and
		// internal names are excluded, and of the setValue family only setValue and setValueList
		// names count.
		return m.startsWith("set") &&
				!(m.equals("set")) &&
				!(m.equals("setFromString")) &&
				!(m.equals("setColumnMetaData")) &&
				!(m.endsWith("AsString")) &&
				!(m.startsWith("set_")) &&
				!(m.startsWith("setFormatted")) &&
				!(m.startsWith("setValidationError")) &&
				!(m.startsWith("setTranslator")) &&
				!(m.startsWith("setFormatterPool")) &&
				(!(m.startsWith("setValue")) || (m.startsWith("setValueList")) || m.equals(("setValue"))) &&
				!(m.startsWith("setDBTablename"));

	}

	/**
	 * Translates a method describing a Getter into a character translated map
	 * key (UPPERCASE without underscores) describing the represented column
	 * (SQL-Table attribute).
	 *
	 * @param mn
	 *            the mn
	 * @return the map key name returned could be used for matching the <BR>
	 *         coreresponding columns names and represents no necessariliy is
	 *         the table name.
	 */
	public static String methodNameToMapKey(String mn)
	{
		// translates get_SampleTrayID to SAMPLETRAYID.
		return removeUnderscore(mn).substring(3).toUpperCase();
	}

	/**
	 * removes all the chars '_' from the string returned.
	 *
	 * @param s
	 *            the s
	 * @return the string representation.
	 */
	private static String removeUnderscore(String s)
	{
		// Without underscores the input string itself is returned, no copy is made.
		if (s.indexOf("_") == -1)
		{
			return s;
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c != '_')
			{
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Sets the DC's objectID setter which is used by debugging - and auto-setting techniques.
	 *
	 * @param dc
	 *            the dc
	 * @param objectID
	 *            Long - the value to set
	 * @throws MappingException
	 *             the mapping exception
	 */
	protected static void setDCObjectID(DataCarrier dc, Long objectID) throws MappingException
	{
		try
		{
			// Only a public setObjectID taking a Long is found; a setter with a primitive long
			// parameter or another wrapper type raises NoSuchMethodException.
			Method setObjectID = dc.getClass().getMethod("setObjectID", new Class[] { Long.class });
			setObjectID.invoke(dc, new Object[] { objectID });
		}
		catch (InvocationTargetException ex)
		{
			throw new MappingException("Could Invoke Getter  in DC \"" + dc.getClass().getName() + "\"", ex);
		}
		catch (IllegalAccessException ex)
		{
			throw new MappingException("Could not instantiate DC \"" + dc.getClass().getName() + "\"", ex);
		}
		catch (NoSuchMethodException ex)
		{
			throw new MappingException("Could not setObjectID() to  DC \"" + dc.getClass().getName() + "\"", ex);
		}
	}

	/**
	 * Gets the result set column info as an array list.
	 *
	 * @param rs
	 *            the ResultSet must be freshly loaded and not .next() iterated at begin-time
	 * @return the column info structs
	 * @throws ReflectFailedException
	 *             the reflect failed exception
	 */
	protected static ArrayList<DBTableColumnInfo> getRsColumnInfoAL(ResultSet rs) throws ReflectFailedException
	{
		// The result set has to be fresh and not advanced, so its metadata reflects the query as
		// issued.
		return getColumnInfo(rs);
	}
}
