/*
 * Maps rows of JDBC result sets onto the public fields of plain Java objects, and writes such
 * objects back as SQL insert and update statements, using the transaction handling inherited from
 * DBTransactionServer. Reads go from the query methods through setObject, which matches each
 * column to a public non-static non-final field by upper-cased name and converts the value by a
 * type id; Vector and Hashtable targets receive raw column values instead. The field tables are
 * cached per class by getAllClassFields and per query in a DBQueryFieldInfo. Writes go from
 * insertObject or updateObject through collectData, which takes the table's columns from cached
 * database metadata, renders each field with getMemberValue as an SQL literal and collects byte
 * arrays as statement parameters for executeUpdate. Catalog, schema and table search settings are
 * read from prefixed properties by initDatabaseInfos after the base init, and getTableColumns may
 * change them when its metadata lookups come back empty.
 */
package com.jalnenor.ecim.foundation.db;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.IoSDate;
import com.jalnenor.ecim.foundation.basic.IoSTime;
import com.jalnenor.ecim.foundation.basic.ModifyableVectorEIterator;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.SQLStringTool;
import com.jalnenor.ecim.foundation.basic.ServerException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.db.log.DisabledTransactionLogInfo;
import com.jalnenor.ecim.foundation.db.log.TransactionHistory;
import com.jalnenor.ecim.foundation.db.log.TransactionLogInfo;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Database server which creates objects of class XXX from each row with name XXX.
 * It trys to set all field values with the values of the column with the same name.
 */
public class DBObjectSQLServer extends DBTransactionServer
{
	/**
	 * Longest column name checkFieldName returns unchanged; longer names are cut to this length,
	 * including a four-digit suffix.
	 */
	public static final int maxFieldNameLength = 18;
	/**
	 * Number of chars read per step when copying a Clob's character stream in getCLOB.
	 */
	public static final int   CLOB_CHAR_BUF_SIZE  = 2000;

	public static final boolean useWrapperObjects		 = false;

	/**
	 * Variable to store the object transaction enaled/disabled flag.
	 * If this is set to true, then all changes to the stored objects are
	 * registered to a TransactionHistory object and can be restored to 
	 * the states within the last transaction.
	 */
	protected boolean objectTransactionsEnabled=false;

	/**
	 * Enables or disables the Object-Transactions.
	 */
	public void setObjectTransactionsEnabled(boolean enabled)
	{
		this.objectTransactionsEnabled=enabled;
	}

	/**
	 * Returns if the object transactions are enabled
	 */
	public boolean isObjectTransactionsEnabled()
	{
		return objectTransactionsEnabled;
	}



	/**
	 * Create a TransactionHistory object
	 */
	@Override
	protected Object createTransactionObject(int ownerTransactionId)
	{
		// Without object transactions no history exists, and rollbackObjects, commitObjects and
		// logObject all accept the resulting null and do nothing.
		if (this.objectTransactionsEnabled)
			return new TransactionHistory();
		else
			return null;
	}

	/**
	 * Restore the Objects in a rollback
	 */
	@Override
	protected void rollbackObjects(Object hist)
	{
		// hist is whatever createTransactionObject returned for this transaction, so it is null
		// when object transactions were off at that moment.
		TransactionHistory th = (TransactionHistory)hist;
		if (th!=null) {
			th.restoreAll();
			// Clearing after the restore drops the logged states, so the history starts empty
			// again.
			th.clear();
		};
	}

	/**
	 * Clear the logged Objects in a commit
	 */
	@Override
	protected void commitObjects(Object hist)
	{
		// A commit keeps the objects' current values and only drops the logged states.
		TransactionHistory th = (TransactionHistory)hist;
		if (th!=null)
			th.clear();
	}


	/**
	 * If object-transaction-archiving is enabled, this method logs
	 * the state of the object passed as a parameter wqithin the current
	 * transaction. After a rollback, all logged object-states are restored to 
	 * the state they had before this transaction.
	 * @param obj The object to be logged
	 * @param th The transactionhistory to use.
	 */
	public void logObject(Object obj,TransactionHistory th)
	{
		// Both the flag and a non-null history are needed; the log info chosen for the object's
		// class does the recording, and classes that are not TransactionLogable get the shared
		// disabledLogInfo.
		if (objectTransactionsEnabled && th!=null) {
			TransactionLogInfo ti = getTransactionLogInfo(obj.getClass());
			th.add(ti.log(obj));
		};
	}


	/**
	 * Exact classes compared by identity in initFieldInfo and getMemberValue, so a subclass of one
	 * of these types does not match its entry; a subclass of IoSDate, for example, is read as a
	 * general object and written with toString.
	 */
	public static final Class<? extends Object>   STRING_TYPE = "".getClass();
	public static final Class<? extends Object>   LONG_TYPE = new Long(0).getClass();
	public static final Class<? extends Object>   INTEGER_TYPE = new Integer(0).getClass();
	public static final Class<? extends Object>   BOOLEAN_TYPE = new Boolean(true).getClass();	
	public static final Class<? extends Object>   BIGDECIMAL_TYPE = new BigDecimal(0).getClass();
	public static final Class<? extends Object>   TIME_TYPE = new IoSTime().getClass();
	public static final Class<? extends Object>   DATE_TYPE = new IoSDate().getClass();
	public static final Class<? extends Object>   VECTOR_TYPE = new Vector().getClass();
	public static final Class<? extends Object>   HASHTABLE_TYPE = new Hashtable().getClass();
	public static final Class<? extends Object>   DOUBLE_TYPE = new Double(0D).getClass();

	/**
	 * CLOBString fields are read through getCLOB and written as quoted strings.
	 */
	public static final Class<? extends Object>   CLOB_TYPE = CLOBString.class;

	/**
	 * function to convert an attribute-name of an object to a valid column name of a database
	 * arises from the restriction that all names has to be 18 chars or less
	 */
	public  static String checkFieldName(String fieldName) {
		// Reserved words are matched after trimming and upper-casing, and before the length test,
		// so 'date' and ' Date' both give F_DATE even though they are short.
		String rval = (String)reservedWords.get(fieldName.trim().toUpperCase());
		if (rval!=null) return rval;
		if (fieldName.length()<=maxFieldNameLength) return fieldName;
		// Longer names get a checksum suffix: each char's Character.getNumericValue times its
		// index, summed. For the 20-char name abcdefghijklmnopqrst the values run 10 to 29, giving
		// 10*190 + 2470 = 4370, so the result is abcdefghijklmn4370, which is 14 kept chars plus
		// the suffix.
		int code = 0;
		int ccode;
		for (int i = fieldName.length()-1; i>= 0 ;i--) {
			ccode = Character.getNumericValue(fieldName.charAt(i));
			code = code+ccode*i;
		}
		// The suffix always has four chars: longer sums keep their first four digits, and shorter
		// ones are left-padded with zeros, so 57 becomes 0057.
		String postfix = String.valueOf(code);
		if ( postfix.length() > 4) {
			postfix = postfix.substring( 0 , 4 );
		} else {
			while( postfix.length() < 4) postfix= "0" + postfix;
		}
		return fieldName.substring(0, maxFieldNameLength-postfix.length() ) + postfix;
	}

	/**
	 * Maps upper-case reserved SQL words to the column names used in their place; read only by
	 * checkFieldName.
	 */
	protected static Hashtable reservedWords = new Hashtable( 17,0.9f );

 	static {
		reservedWords.put("DATE","F_DATE");
		reservedWords.put("FIXED","F_FIXED");
		reservedWords.put("GROUP","F_GROUP");
		reservedWords.put("TIME","F_TIME");
		reservedWords.put("PRECISION","F_PRECISION");
		reservedWords.put("POSITION","F_POSITION");
		reservedWords.put("TIMESTAMP","F_TIMESTAMP");
		reservedWords.put("NUMBER","F_NUMBER");
		reservedWords.put("COMMENT","F_COMMENT");
		reservedWords.put("REMARK","F_REMARK");
		reservedWords.put("USER","F_USER");
		reservedWords.put("NO","F_NO");
		reservedWords.put("TRANSACTION","F_TRANSACTION");
		reservedWords.put("DAY","F_DAY");
	};

	// debug
	public final void dumpAttribute(String prefix, Object obj, java.io.PrintStream ps) {
		// Arrays are printed element by element through recursion with the index appended, so
		// prefix x and int[]{1,2} print 'x [0] = 1' and 'x [1] = 2'; nested arrays add one index
		// per level.
		if (obj==null) {
			ps.println(prefix+" = null");
			return;
		}
		Class fc  = obj.getClass();

		if (fc.isArray()) {
			for (int i=0 ; i<Array.getLength(obj);i++)
				dumpAttribute(prefix+" ["+i+"]",Array.get(obj,i),ps);
			return;
		} else if (obj instanceof String) {
			ps.println(prefix+" = '"+((String)obj)+"'");
		} else {
				ps.println(prefix+" = "+obj);
		};
	}


	/**
	 * Returns a column value for Vector and Hashtable targets in setObject; unlike the field path,
	 * the conversion depends only on the column's JDBC type, not on a target type.
	 */
	protected Object getColumnObject( ResultSet rs, ResultSetMetaData md,int col)  throws SQLException {
		Object r;
		long lVal;
	        switch (md.getColumnType(col)) {
		case Types.VARBINARY:
		case Types.BINARY:
		case Types.LONGVARBINARY:
		case Types.LONGVARCHAR:
			// Binary and long character columns whose type name is TEXT come back as CLOBString
			// text; all others in this group come back as raw bytes.
			String tName = md.getColumnTypeName(col);
			if (tName!=null && tName.trim().toUpperCase().equals(COLUMN_TYPE_NAME_TEXT))
				r = CLOBString.create(rs.getString(col));
			else                                        		
				r = rs.getBytes(col);
			// wasNull must be asked right after the getter, because it refers to the last value
			// read.
			return rs.wasNull()?null:r;

		case Types.NUMERIC:
		case Types.DECIMAL:
			// pgsqlfix is decided once, on first use, from the product name and the pgsql.usefix
			// property, and is then reused by setObject as well.
			if (pgsqlfix==null)
				pgsqlfix = new Boolean(getDatabaseProductName().equals("PostgreSQL") && getProperty(cPropertyPrefix+".pgsql.usefix",true));
			if (pgsqlfix.booleanValue()) {
				// On this path the value goes through float and its text. 3.0 has no fractional
				// part, so '0' is appended, giving '3.00' and BigDecimal 3.00; 2.5 gives '2.5' and
				// BigDecimal 2.5. Precision is that of float.
				float f = rs.getFloat(col);
				if (rs.wasNull())
					return null;
				Float msflt = new Float(f);
				printlnSQL("Float :"+msflt);
				String msbigi = Float.toString(msflt.floatValue());
				printlnSQL("BigInt :"+msbigi);
				if ((msflt.floatValue()-msflt.intValue()) == 0.0)
					msbigi += "0";
				return new BigDecimal(msbigi);
			} else
				return rs.getObject(col);

		case Types.INTEGER:
			// INTEGER columns are widened to Long, so a value 7 arrives as Long 7, not as Integer.
			lVal = rs.getLong(col);
			return rs.wasNull()?null:new Long(lVal);
		case Types.BLOB:
			return getBLOB(rs,col);
		case Types.CLOB:
			return getCLOB(rs, col);
		default:
			// All other types, including NUMERIC and DECIMAL when the PostgreSQL path is off, are
			// left to the driver's getObject.
			return rs.getObject(col);
		}
	}

	/** 
	 * Returns the content of a BLOB column.
	 * This implementation uses getObject() and takes the following approach:<UL>
	 * <LI>if the object returned is an array of byte , then this will be the result.
	 * <LI>if the object returned is a Blob, then the returned array will 
	 * be the contents of the blob.
	 * <LI>If both approaches fail, then a RuntimeException will be thrown.
	 * If you experience such exception either setup to jdbc-driver to return either
	 * arrays of bytes or use a different method of your interest to access
	 * the BLOB contents.
	 * </UL>
	 * If the value is NULL, then null is returned, otherwise a byte-Array.
	 */
	public byte[] getBLOB( ResultSet rs, int i) throws SQLException {
		Object valueObj;
		byte[] mResult        = null;
		long   mLength 	      = 0;

		// getObject is called first, so the following wasNull reflects this column.
		valueObj = rs.getObject(i);
		// Check for NULL
		if ( !rs.wasNull() ) {
			// Check if the bytes can be returned directly
			if ( valueObj instanceof byte[] ) {
				mResult = (byte[]) valueObj;

			} else if ( valueObj instanceof Blob) {
				// The length is checked first because the content must fit one Java array;
				// Blob.getBytes counts positions from 1.
				mLength = ((Blob)valueObj).length();
				if (mLength > Integer.MAX_VALUE)
					throw new RuntimeException("Unexpected size of BLOB > "+Integer.MAX_VALUE+"!");
				// Read the content as bytes
				mResult=((Blob)valueObj).getBytes(1,(int)mLength);
				printlnINFO(""+mResult.length+" bytes from a Blob.");

			} else throw new RuntimeException("Database type for character LOBs not supported.");

		};

		return mResult;

	} // getBLOB



	/**
	 * Passes this server's database product name to the static variant.
	 */
	public CLOBString getCLOB( ResultSet rs, int i) throws SQLException
	{
		return getCLOB(rs,i,getDatabaseProductName());
	}

	/** 
	 * Returns the content of a CLOB column.
	 * This implementation uses getObject() and takes the following approach:<UL>
	 * <LI>if the object returned is an array of byte , then this array is converted to a string by using the default-encoding.
	 * <LI>if the object returned is a String, then this will be the result.
	 * <LI>if the object returned is a Clob, then the returned string will 
	 * be the contents of the clob.
	 * <LI>Any other object is converted by its toString().
	 * </UL>
	 * If the value is NULL, then null is returned, otherwise a CLOBString.
	 */
	public static CLOBString getCLOB( ResultSet rs, int i,String dbProductName) throws SQLException {

		Object textValueObj;
		int mRead = -1;
		long mLength = 0;
		char[] mBuf;
		java.io.Reader reader = null;
		java.io.StringWriter writer = null;
		String res = null;


		textValueObj = rs.getObject(i);

		// SQL NULL returns null before any conversion is attempted.
		if ( rs.wasNull() )
			return null;

		if ( textValueObj instanceof Clob ) {

			// Need to read the text from the CLOB-contents
			try {
				// The writer is pre-sized to the reported length, and the loop copies chunks of
				// CLOB_CHAR_BUF_SIZE until read returns -1 or 0.
				mLength = ((Clob)textValueObj).length();
				if (mLength >= Integer.MAX_VALUE)
					throw new RuntimeException("Unexpected size of CLOB >= "+Integer.MAX_VALUE+"!");
				reader = ((Clob)textValueObj).getCharacterStream();
				writer = new java.io.StringWriter((int)mLength + 1);
				mBuf = new char[CLOB_CHAR_BUF_SIZE];
				do {
					mRead= reader.read(mBuf);
					if (mRead > 0) writer.write(mBuf, 0, mRead);
				} while (mRead > 0);
				res = writer.toString();
				reader.close();
				writer.close();

				return CLOBString.create(res);
			} catch (java.io.IOException ex) {
				// IOException from the reader is turned into an SQLException, so callers see only
				// the declared exception type.
				throw new SQLException("String conversion from CLOB failed.");
			}

		} else {
			// Converting from textValue is simple
			return CLOBString.create(
				textValueObj instanceof byte[]
					? new String((byte[]) textValueObj) :
				textValueObj instanceof String
					? (String) textValueObj : textValueObj.toString());
		}
	} // getCLOB



	/**
	 * PostgreSQL switch, null until the first NUMERIC, DECIMAL or BigDecimal read; shared by
	 * getColumnObject and setObject.
	 */
	protected Boolean pgsqlfix = null;
	/**
	 * Type ids stored per column in DBQueryFieldInfo by initFieldInfo and switched on in
	 * setObject; ERROR_TYPEID marks a column with no matching field. Primitive and wrapper forms
	 * share an id, so int and Integer both use INTEGER_TYPEID.
	 */
	protected static final int ERROR_TYPEID = -1;
	protected static final int OBJECT_TYPEID = 2;
	protected static final int INTEGER_TYPEID = 3;
	protected static final int LONG_TYPEID = 4;
	protected static final int FLOAT_TYPEID = 5;
	protected static final int DOUBLE_TYPEID = 6;
	protected static final int BOOLEAN_TYPEID = 7;
	protected static final int CHAR_TYPEID = 8;
	protected static final int BYTE_TYPEID = 9;
	protected static final int SHORT_TYPEID = 10;
	protected static final int STRING_TYPEID = 11;
	protected static final int BIGDECIMAL_TYPEID = 12;
	protected static final int BLOB_TYPEID = 13;
	protected static final int DATE_TYPEID = 14;
	protected static final int TIME_TYPEID = 15;
	protected static final int CLOB_TYPEID = 16;


	/**
	 * Fills the per-query mapping from the result set's metadata: the entries at index i-1 hold
	 * column i's field with the same upper-cased name, its type, whether it is primitive, and its
	 * type id. setObject calls this only while isInitialized is false, so later rows of the same
	 * query reuse the arrays.
	 */
	protected void initFieldInfo(DBQueryFieldInfo info,Object o,ResultSet rs) throws ServerException,SQLException
	{
		ResultSetMetaData md = rs.getMetaData();
		int n = md.getColumnCount();
		Class oc = o.getClass();
		Class fc = null;
		Field f = null;
		int typeID;
		String columnName;
		Hashtable hs = getAllClassFields(oc);
		info.fields = new Field[n];
		info.fieldTypes = new Class[n];
		info.fieldTypeIds = new int[n];
		info.isPrimitive = new boolean[n];
		for (int i=1;i<=n;i++) {
			columnName = trimColumnName(md.getColumnName(i));
			info.fields[i-1] = f = (Field)hs.get(columnName);
			// Starts as ERROR_TYPEID, so unmatched columns keep it.
			typeID = -1;
			if (f!=null) {
				info.fieldTypes[i-1] = fc = f.getType();
				info.isPrimitive[i-1] = fc.isPrimitive();
				if (fc.isPrimitive()) {

					// Each supported primitive gets its own id; any other primitive aborts the
					// mapping with a ServerException.
					if (fc==int.class) {
						typeID = INTEGER_TYPEID;
					} else if (fc==long.class) {
						typeID = LONG_TYPEID;
					} else if (fc==float.class) {
						typeID = FLOAT_TYPEID;
					} else if (fc==double.class) {
						typeID = DOUBLE_TYPEID;
					} else if (fc==boolean.class) {
						typeID = BOOLEAN_TYPEID;
					} else if (fc==char.class) {
						typeID = CHAR_TYPEID;
					} else if (fc==byte.class) {
						typeID = BYTE_TYPEID;
					} else if (fc==short.class) {
						typeID = SHORT_TYPEID;
					} else
						throw new ServerException("Field has unsupported primitive type '"+fc.getName()+"'");

				} else if (fc==STRING_TYPE) {
					// Reference types are matched by exact class. Any array type counts as BLOB,
					// and classes not listed fall back to OBJECT_TYPEID, which is filled through
					// getObject.
					typeID = STRING_TYPEID;
				} else if (fc==INTEGER_TYPE) {
					typeID = INTEGER_TYPEID;
				} else if (fc==LONG_TYPE){
					typeID = LONG_TYPEID;
				} else if (fc==BOOLEAN_TYPE){
					typeID = BOOLEAN_TYPEID;
				} else if (fc==CLOB_TYPE){
					typeID = CLOB_TYPEID;
				} else if (fc==BIGDECIMAL_TYPE){
					typeID = BIGDECIMAL_TYPEID;
				} else if (fc.isArray()) {
					typeID = BLOB_TYPEID;
				} else if (fc==DATE_TYPE){
					typeID = DATE_TYPEID;
				} else if (fc==TIME_TYPE){
					typeID = TIME_TYPEID;
				} else if (fc==DOUBLE_TYPE){
					typeID = DOUBLE_TYPEID;
				} else
					typeID = OBJECT_TYPEID;

			} else {
				// An unmatched column only causes a warning; setObject skips it because its field
				// entry is null.
				printlnWRN(
				"Column '"+columnName+
				"' can't be mapped to '"+
				o.getClass().getName()+"'. No member found.");
			};
			info.fieldTypeIds[i-1] = typeID;
		}
		info.isInitialized = true;
	}

	/**
	 * Copies the current row of rs into o. A Vector target gets one element per column in column
	 * order, a Hashtable target gets one entry per non-null column, and any other object gets its
	 * matching public fields set.
	 */
	protected void setObject(Connection con, Object o, ResultSet rs,DBQueryFieldInfo fields) throws ServerException {
		BigDecimal b;
		Field f=null;
		Class fc = null;
		Object cdata = null;
		// Decided before the try, so the BigDecimal case can rely on it being non-null.
		if (pgsqlfix==null) {
			pgsqlfix = new Boolean(getDatabaseProductName().equals("PostgreSQL") && getProperty(cPropertyPrefix+".pgsql.usefix",true));
		}

		try {
			ResultSetMetaData md = rs.getMetaData();
			int n = md.getColumnCount();
			Class oc = o.getClass();

			if (oc == VECTOR_TYPE) {
				Vector ov = (Vector)o;
				for (int i=1;i<=n;i++) {
					ov.addElement(getColumnObject(rs,md,i));
				}

			} else if (oc == HASHTABLE_TYPE) {
				Hashtable oh = (Hashtable)o;
				String cn;
				Object co;
				for (int i=1;i<=n;i++) {
					cn = trimColumnName(md.getColumnName(i));
					co = getColumnObject(rs,md,i);
					// Hashtable cannot hold null values, so a NULL column removes any earlier
					// entry under that name instead, which keeps a reused table in step with the
					// current row.
					if (co!=null) {
						oh.put(cn,co);
					} else {
						oh.remove(cn);
					};
				}

			} else {
				// fields is shared by all rows of one query, so the mapping is built only for the
				// first row.
				if (!fields.isInitialized)
					initFieldInfo(fields,o,rs);
				for (int i=1;i<=n;i++) {
					f = fields.fields[i-1];
					fc = fields.fieldTypes[i-1];
					if (f!=null) {
						switch (fields.fieldTypeIds[i-1]) {
						case OBJECT_TYPEID:							
							cdata = rs.getObject(i);
							// A null result is not written into a primitive field, which keeps its
							// current value.
							if (cdata == null && fields.isPrimitive[i-1]) break;
							f.set(o,cdata);
							break;

						// Primitive getters return 0 for SQL NULL; the check after the switch
						// turns that into null for wrapper fields, while primitive fields keep 0.
						case INTEGER_TYPEID:
							f.set(o,new Integer(rs.getInt(i)));
							break;

						case LONG_TYPEID:
							f.set(o,new Long(rs.getLong(i)));
							break;

						case FLOAT_TYPEID:
							f.set(o,new Float(rs.getFloat(i)));
							break;

						case DOUBLE_TYPEID:
							f.set(o,new Double(rs.getDouble(i)));
							break;

						case BOOLEAN_TYPEID:
							cdata = rs.getObject(i);
							// A real Boolean column is read directly. Any other value is true only
							// when its text equals "T", matching the 'T'/'F' literals written by
							// getMemberValue. SQL NULL gives null, and a primitive field keeps
							// its current value.
							if ((cdata instanceof Boolean)) {
								f.set(o,new Boolean(rs.getBoolean(i)));
							} else if (cdata!=null || !fields.isPrimitive[i-1])
								f.set(o,(cdata==null)?null:new Boolean(cdata.toString().equals("T")));
							break;
						case CHAR_TYPEID:
							String charS = rs.getString(i);
							// NULL or an empty string gives char 0; otherwise only the first char
							// is kept, so 'Yes' gives 'Y'.
							f.set(o,new Character(((charS==null)||(charS.length()==0))?(char)0:charS.charAt(0)));
							break;

						case BYTE_TYPEID:
							f.set(o,new Byte(rs.getByte(i)));
							break;

						case SHORT_TYPEID:
							f.set(o,new Short(rs.getShort(i)));
							break;

						case STRING_TYPEID:
							f.set(o,rs.getString(i));
							break;

						case CLOB_TYPEID:
							f.set(o,getCLOB(rs, i, getDatabaseProductName()));
							break;

						case BIGDECIMAL_TYPEID:
							// A driver BigDecimal is used as it is. Otherwise the PostgreSQL path
							// converts through float as in getColumnObject, and the plain path
							// rounds to scale 0 half up, so 2.5 becomes 3 and 2.4 becomes 2.
							cdata = rs.getObject(i);
							if ((cdata instanceof BigDecimal))
								f.set(o,cdata);
							else if (pgsqlfix.booleanValue()) {
								Float msflt = new Float(rs.getFloat(i));
								printlnSQL("Float :"+msflt);
								String msbigi = Float.toString(msflt.floatValue());
								printlnSQL("BigInt :"+msbigi);
								if ((msflt.floatValue()-msflt.intValue()) == 0.0)
									msbigi += "0";
								// wasNull refers to the getFloat just before, so a NULL column
								// gives null rather than 0.00.
								f.set(o,rs.wasNull()?null:new BigDecimal(msbigi));
							} else {
								b = rs.getBigDecimal(i);
								if (b!=null)
									b = b.setScale(0,BigDecimal.ROUND_HALF_UP);
								f.set(o,b);
							}
							break;

						case BLOB_TYPEID:
							f.set(o,rs.getBytes(i));
							break;

						case DATE_TYPEID:
							// Dates and times are read as strings and parsed by IoSDate.fastCreate
							// and IoSTime.fastCreate.
							f.set(o,IoSDate.fastCreate(rs.getString(i)));
							break;

						case TIME_TYPEID:
							f.set(o,IoSTime.fastCreate(rs.getString(i)));
							break;

						case ERROR_TYPEID:

						default:
						};

						// wasNull refers to the last getter called in the switch, so for wrapper,
						// String and other reference fields a NULL column ends as null, overriding
						// values such as Integer 0 set above; primitive fields keep what the
						// getter returned.
						if (!fields.isPrimitive[i-1] && rs.wasNull())
							f.set(o,null);
					}
				}
			}
		} catch (ServerException se) {
			// ServerExceptions pass through unchanged; other failures first log the last field and
			// value class and are then handed to throwException.
			throw se;

		} catch (Exception t) {
			if (f!=null && fc != null)
				printlnERR("Last Field accessed: "+f.getName()+"["+fc.getName()+"]");
			if (cdata != null)
				printlnERR("Class of last getObject: "+cdata.getClass().getName());
			throwException(t);
		}
	}



	/**
	 * Caches keyed by class name (updateClassFields, classFields) and by upper-case table name
	 * (tables); nothing in this class clears them.
	 */
	protected Hashtable updateClassFields = new Hashtable(5);
	protected Hashtable classFields = new Hashtable(5);
	protected Hashtable tables = new Hashtable(5);

	/**
	 * transactionLogInfos caches the log info per class name, and transactionLogInfoClasses caches
	 * the log-info class found for each class visited.
	 */
	protected Hashtable transactionLogInfos = new Hashtable();
	protected Hashtable transactionLogInfoClasses = new Hashtable();
	/**
	 * Shared log info handed to every class that is not TransactionLogable.
	 */
	protected DisabledTransactionLogInfo disabledLogInfo = new DisabledTransactionLogInfo();

	/**
	 * Builds the info on the first request for a class and returns the cached one afterwards.
	 */
	public TransactionLogInfo getTransactionLogInfo(Class fc) {
		String bClassName = fc.getName();
		TransactionLogInfo li = (TransactionLogInfo)transactionLogInfos.get(bClassName);
		if (li==null) {
			li = createTransactionLogInfo(fc);
			transactionLogInfos.put(bClassName,li);
		}
		return li;
	}

	protected TransactionLogInfo createTransactionLogInfo(Class fc) {
		Class lc=null;
		TransactionLogInfo li=null;
		try {
			// The TransactionLogable interface is loaded by name. Classes assignable to it get
			// their own log-info instance, initialised from the class when it is a
			// GenericTransactionLogInfo; creation errors are printed.
			lc = ReflectTool.classForNameEx("com.jalnenor.ecim.foundation.db.log.TransactionLogable");
		} catch (Exception t) {
			printlnERR(StringTool.toString(t));
		}
		if (lc.isAssignableFrom(fc))
			try {
				li = (TransactionLogInfo)getTransactionLogInfoClass(fc).newInstance();
				if (li instanceof GenericTransactionLogInfo)
					((GenericTransactionLogInfo)li).initFromClass(fc);
			} catch (Exception t) {
				Dbg.get().printThrowable(this,null,t);
			}
		else
			li = this.disabledLogInfo;
		return li;
	}

	/**
	 * Looks for a class named after fc with 'LogInfo' appended, then walks up the superclasses,
	 * ending with GenericTransactionLogInfo once the chain runs out. For com.x.Order extending
	 * com.x.Base it tries com.x.OrderLogInfo, then com.x.BaseLogInfo, then
	 * java.lang.ObjectLogInfo, and finally the generic class; each class visited caches its
	 * result.
	 */
	protected Class getTransactionLogInfoClass(Class fc) {
		String bClassName = fc.getName();
		String iclassName;
		Class li = (Class)transactionLogInfoClasses.get(bClassName);
		if (li==null) {
			iclassName = bClassName +"LogInfo";
			try {
				li = ReflectTool.classForNameEx(iclassName);
			} catch (Exception t) {
				li = null;
			};
			if (li==null) {
				Class sc = fc.getSuperclass();
				if (sc!=null) {
					li = getTransactionLogInfoClass(sc);
				} else {
					try {
						li = ReflectTool.classForNameEx("com.jalnenor.ecim.foundation.db.GenericTransactionLogInfo");
					} catch (Exception t) {
						Dbg.get().printThrowable(this,null,t);
					}
				};
			};
			transactionLogInfoClasses.put(bClassName,li);
		}
		return li;
	}


	/**
	 * Returns a copy of the cached field table without ROWDISPVER. That member is left out of
	 * generated select lists and column-driven inserts and updates, while the cached table used to
	 * read rows keeps it, so a query that selects it explicitly still fills it.
	 */
	public Hashtable getDBClassFields(Class fc) throws ServerException {
		Hashtable cf = (Hashtable)getAllClassFields(fc).clone();
		cf.remove("ROWDISPVER");
		return cf;
	}

	/**
	 * Subset of getDBClassFields accepted by useColumnForUpdate, cached per class. The base rule
	 * accepts every column, and an overriding rule affects only classes not yet cached.
	 */
	public Hashtable getDBUpdateClassFields(Class fc) throws ServerException {
		String bClassName = fc.getName();
		Hashtable hs = (Hashtable)updateClassFields.get(bClassName);
		if (hs==null) {
			hs = new Hashtable();
			Hashtable clf = getDBClassFields(fc);
			Enumeration e = clf.keys();
			while (e.hasMoreElements()) {
				String key = (String)e.nextElement();
				if (useColumnForUpdate(key))
					hs.put(key,clf.get(key));
			};
			updateClassFields.put(bClassName,hs);
		};
		return hs;
	}

	/**
	 * Builds, once per class name, a table from upper-case field name to Field for public members
	 * that are neither static nor final. The class needs a public no-argument constructor, because
	 * a fresh instance is used to test that each field can be read; unreadable fields are left out
	 * with a warning.
	 */
	public final Hashtable getAllClassFields(Class fc) throws ServerException {
		String bClassName = fc.getName();
		Hashtable hs = (Hashtable)classFields.get(bClassName);
		if (hs==null) {
			try {
				Hashtable nf = new Hashtable(5);
				Field[] ff = fc.getFields();
				Object o = fc.newInstance();
				for (int i=0;i<ff.length;++i) {
					Field f = ff[i];
					int mods = f.getModifiers();
					// Only public non-static non-final members allowed
					if (!Modifier.isStatic(mods) && !Modifier.isFinal(mods) && !Modifier.isProtected(mods) && !Modifier.isPrivate(mods))
					try {
						f.get(o); // test accessiblity
						nf.put(f.getName().toUpperCase(),f);
					} catch (Exception ti) {
						printlnWRN("Can't access field "+f.getName()+
							" from class "+bClassName+". Ignored on all operations!"+
							"Reason: "+ti.getMessage());
					}
				}
				classFields.put(bClassName,nf);
				hs = nf;
			} catch (Exception t) {
				// Any failure, such as a missing constructor, goes to throwException and nothing
				// is cached.
				throwException(t);
			};
		};
		return hs;
	}


	public String getObjectFieldList(Class cl) throws ServerException {
		return getObjectFieldList(getDBClassFields(cl));
	}

	/**
	 * Comma-joined keys in Hashtable enumeration order, which need not match declaration order; an
	 * empty table gives an empty string and null gives null.
	 */
	public String getObjectFieldList(Hashtable hs) throws ServerException {
		if (hs!=null) {
			StringBuffer sb = new StringBuffer(1000);
			Enumeration e = hs.keys();
			if (e.hasMoreElements())
				sb.append((String)e.nextElement());
			while (e.hasMoreElements()) {
				sb.append(",");
				sb.append((String)e.nextElement());
			}
			return sb.toString();
		} else {
			return null;
		}
	}

	/**
	 * Returns the upper-cased column names of a table from JDBC metadata, cached by upper-cased
	 * table name. An empty first lookup is retried with a null table search string and then, if a
	 * schema is set, with a null schema; a retry that succeeds also changes dbTableSearchString or
	 * dbschema for all later lookups.
	 */
	public String[] getTableColumns(String tableName) throws ServerException {
		Vector hv;
		tableName = tableName.toUpperCase();
		String[] hs = (String[])tables.get(tableName);
		ResultSet rs = null;
		DatabaseMetaData md;
		String colName;
		String tabSchema;
		boolean acpt;

		if (hs==null) {
			try {
				hv = new Vector( );
				md = getServerConnection().getMetaData();
				// A database that stores unquoted names in lower case (PostgreSQL) is asked in lower case.
				String metaTableName = md.storesLowerCaseIdentifiers() ? tableName.toLowerCase() : tableName;
				printlnSQL("Getting columns for table '"+tableName+"' using catalog/schemas/columns: "+dbcatname+"/"+dbschema+"/"+dbTableSearchString);
				rs = md.getColumns(dbcatname, dbschema, metaTableName, dbTableSearchString);
				// rs.next() here both tests for rows and moves to the first one, which is why the
				// reading loop below is a do-while.
				if (!rs.next()) {
					rs = null;
					// No retry is made when the search string is already null; rs stays null and
					// an empty array is cached.
					if (dbTableSearchString!=null) {
						printlnINFO("GetColumns returns empty resultset. Trying to fix ...");
						printlnINFO(" Trying TableSearchString == null ...");
						printlnSQL("Getting columns for table '"+tableName+"' using catalog/schemas/columns: "+dbcatname+"/"+dbschema+"/null");
						rs = md.getColumns(dbcatname, dbschema, metaTableName, null);
						if (!rs.next()) {
							rs = null;
							if (dbschema!=null) {
								printlnINFO(" Trying Schema == null ...");
								printlnSQL("Getting columns for table '"+tableName+"' using catalog/schemas/columns: "+dbcatname+"/null/"+dbTableSearchString);
								rs = md.getColumns(dbcatname, null, metaTableName, dbTableSearchString);
								if (!rs.next()) {
									printlnINFO(" Please try options 'objectserver'-options to fix this problem.");
									rs = null;
								} else {
									printlnINFO(" Fixed.");
									printlnINFO(" Please use option 'objectserver.schema=null'.");
									// A named schema becomes the filter. An empty schema, '%' or
									// null keep the filter that initDatabaseInfos derived from the
									// database user, and filtering is on whenever some filter
									// exists.
									if (dbschema!=null && dbschema.length()>0 && !dbschema.equals("%"))
										dbschemaFilter = dbschema.trim().toUpperCase();
									dbschema = null;// use schemaless queries
									filterSchema = dbschemaFilter!=null;
									printlnWRN("Switched to schemaless table-column-detection"
										+(filterSchema ? ", trying to filter the columns using the schema '"+dbschemaFilter+"'!" : ", column-filtering not available!"));
								}
							} else {
								printlnINFO("Failed...");
							}
						} else {
							printlnINFO(" Fixed.");
							printlnINFO(" Please use option 'objectserver.tablesearchstring=null'.");
							dbTableSearchString = null;// use absoluute table names or use another tablesearch-string
						}
					}
				}
				if (rs!=null) {
					do {
						colName = rs.getString("COLUMN_NAME").trim().toUpperCase();
						// With filtering on, rows from other schemas are dropped and rows
						// reporting no schema are kept, so with filter MYAPP the table PERSON
						// ignores same-named columns of OTHER.PERSON.
						if (filterSchema) {
							tabSchema = rs.getString("TABLE_SCHEM");
							acpt = tabSchema == null || tabSchema.trim().toUpperCase().equals(dbschemaFilter);
							if (!acpt)
								printlnBIG(
									""+dbschemaFilter+"."+tableName+
									": REJECTING column '"+colName+"' with schema '"+tabSchema+"'");
							else {
								printlnBIG(
									""+dbschemaFilter+"."+tableName+
									": Accepting column '"+colName+"' with schema '"+tabSchema+"'");
								hv.addElement(colName);
							};
						} else {
							hv.addElement(colName);
						};
					} while (rs.next());
					rs.close();
					rs = null;
				}
				hs=new String[hv.size()];
				hv.copyInto(hs);
				printlnBIG("Columns for table '"+tableName+"'");
				for (int i=0;i<hs.length;i++)
					printlnBIG(hs[i]);
				// Only a completed lookup is cached, an empty one included.
				tables.put(tableName,hs);
			} catch (Exception t) {
				// On failure the server connection is reopened before the error is thrown, and the
				// finally block closes any open result set.
				reopenServerConnection();
				throwException("getTableColumns","Can't access table '"+tableName+"'.",t);
			} finally {
				closeResultSetWithoutException(rs);
			};
		};
		return hs;
	}



	/**
	 * Opens a result set with buffer size 1 and hands it to a DBQueryThread that is started with
	 * bufferSize; on failure the transaction is rolled back.
	 */
	public DBQueryThread asynchQueryObjects(
		int transaction,
		Class oC,
		Object factory,
		String sql,
		int bufferSize
	) throws ServerException {

		try {
			DBQueryThread t = new DBQueryThread(this.queryObjects(transaction,oC,factory,sql,1),bufferSize);
			t.start();
			return t;
		} catch (Exception t) {
			doRollback(transaction);
			throwException(t);
			return null;
		}
	}

	public DBResultSet queryObjects(
		int transaction,
		Class oC,
		Object factory,
		String sql,
		int bufferSize) throws ServerException {

		return queryObjects(transaction,oC,factory,sql,bufferSize,null);
	}

	/**
	 * Returns an open DBResultSetOpenImpl that takes over stmt and rs; they are closed here only
	 * on failure. Column titles, display sizes, JDBC types and upper-cased type names are gathered
	 * first.
	 */
	public DBResultSet queryObjects(
		int transaction,
		Class oC,
		Object factory,
		String sql,
		int bufferSize,
		String action) throws ServerException {

		DBResultSet r;
		ResultSet rs=null;
		ResultSetMetaData md;
		Statement stmt=null;
		Connection c;

		try {
			int orgTID = transaction;
			// The id from beginLocalTransaction is used for the connection and ended here, while
			// the caller's original id, orgTID, goes to the result set.
			transaction = beginLocalTransaction(transaction);
			c = getConnection(transaction);
			if (action!=null)
				setAction(c,action);
			sql = buildQuery(sql,oC);
			stmt = createStatement(c);
			rs = stmt.executeQuery(sql);
			md = rs.getMetaData();
			int n = md.getColumnCount();
			Vector titles=new Vector(n),
				sizes=new Vector(n),
				types=new Vector(n),
				tnames=new Vector(n);
			for (int i=1;i<=n;i++) {
				titles.addElement(trimColumnName(md.getColumnName(i)));
				sizes.addElement(new Integer(md.getColumnDisplaySize(i)));
				types.addElement(new Integer(md.getColumnType(i)));
				tnames.addElement(StringTool.nullToEmpty(md.getColumnTypeName(i)).trim().toUpperCase());
			};
			r = new DBResultSetOpenImpl(this,orgTID,factory,stmt,rs,oC,bufferSize,titles,sizes,types,tnames);
			endLocalTransaction(transaction);
			return r;
		} catch (Exception t) {
			closeResultSetWithoutException(rs);
			closeStatementWithoutException(stmt);
			doRollback(transaction);
			throwException(t);
			return null;
		}
	}


	/**
	 * Joins the keys with commas and puts prefix before each one, so prefix 't.' and keys A and B
	 * give 't.A,t.B'; an empty table gives an empty string.
	 */
	public String getFieldNames(Hashtable hs,String prefix) throws ServerException {
		StringBuffer fields = new StringBuffer();
		Enumeration e = hs.keys();
		if (e.hasMoreElements()) {
			fields.append(prefix);
			fields.append((String)e.nextElement());
		}
		while (e.hasMoreElements()) {
			fields.append(",");
			fields.append(prefix);
			fields.append((String)e.nextElement());
		}
		return fields.toString();
	}

	/**
	 * A statement starting with FROM (case ignored, no leading blanks) is completed with the
	 * class's select list: 'from PERSON where ID=1' with fields NAME and ID becomes 'SELECT
	 * NAME,ID from PERSON where ID=1', with column order following Hashtable enumeration.
	 */
	private String buildQuery(String sql,Class oC) throws ServerException {
		if (sql.toUpperCase().startsWith("FROM")) {
			sql = "SELECT "+getFieldNames(getDBClassFields(oC),"")+" "+sql;
		}
		printlnSQL("SQL: "+sql);
		return sql;
	}


	public ModifyableVectorEIterator queryObjectsDirect(
		int transaction,
		Class oC,
		Object factory,
		String sql
	) throws ServerException {
		// maxHits -1 means no row limit.
		return queryObjectsDirect(transaction,oC,factory,sql,-1);
	}

	public ModifyableVectorEIterator queryObjectsDirect(
		int transaction,
		Class oC,
		Object factory,
		String sql,
		int maxHits
	) throws ServerException {
		return queryObjectsDirect(transaction,oC,factory,sql,maxHits,false);
	}


	public ModifyableVectorEIterator queryObjectsDirect(
		int transaction,
		Class oC,
		Object factory,
		String sql,
		int maxHits,
		boolean addFirstNameVector
	) throws ServerException {
		return queryObjectsDirect(transaction,oC,factory,sql,maxHits,addFirstNameVector,null);
	}

	/**
	 * Runs the connection-based query inside a local transaction and rolls that transaction back
	 * on failure.
	 */
	public ModifyableVectorEIterator queryObjectsDirect(
		int transaction,
		Class oC,
		Object factory,
		String sql,
		int maxHits,
		boolean addFirstNameVector,
		String pAction
	) throws ServerException {

		try {
			transaction = beginLocalTransaction(transaction);
			Connection con = getConnection(transaction);
			ModifyableVectorEIterator i= queryObjectsDirect(
					con, oC, factory, sql,
					maxHits,addFirstNameVector,pAction);
			endLocalTransaction(transaction);
			return i;

		} catch (Exception t) {
			doRollback(transaction);
			throwException(t);
			return null;
		}

	}


	/**
	 * Statement factories and closers as protected hooks; the WithoutException variants print
	 * errors instead of throwing, so catch blocks can call them without replacing the exception
	 * being handled.
	 */
	protected Statement createStatement(Connection con) throws SQLException {
		return con.createStatement();
	}
	protected PreparedStatement createPreparedStatement(Connection con,String sql) throws SQLException {
		return con.prepareStatement(sql);
	}

	protected void closeStatement(Statement stmt) throws SQLException {
		if (stmt!=null) {
			stmt.close();
		};
	}
	protected void closeStatementWithoutException(Statement stmt)  {
		try {
			if (stmt!=null) {
				stmt.close();
			};
		} catch (Exception t) {
			Dbg.get().printThrowable(this,null,t);
		}
	}

	protected void closeResultSetWithoutException(ResultSet rs) {
		try {
			if (rs!=null) {
				rs.close();
			}
		} catch (Exception t) {
			Dbg.get().printThrowable(this,null,t);
		}
	}

	public ModifyableVectorEIterator queryObjectsDirect(
		Connection con,
		Class oC,
		Object factory,
		String sql,
		int maxHits,
		boolean addFirstNameVector
	) throws ServerException {
		return queryObjectsDirect(con,oC,factory,sql,maxHits,addFirstNameVector,null);
	}


	/**
	 * Loads up to maxHits rows into new instances of oC, all mapped with one DBQueryFieldInfo. A
	 * negative maxHits reads all rows, and 0 reads none because the count test comes before
	 * rs.next(). With addFirstNameVector the first element is a Vector of column names, so maxHits
	 * 2 over five rows gives three elements.
	 */
	public ModifyableVectorEIterator queryObjectsDirect(
		Connection con,
		Class oC,
		Object factory,
		String sql,
		int maxHits,
		boolean addFirstNameVector,
		String pAction
	) throws ServerException {

		ResultSetMetaData md;
		int count=0;
		Statement stmt=null;
		ResultSet rs=null;
		try {
			if (pAction!=null)
				setAction(con,pAction);
			sql = buildQuery(sql,oC);
			stmt = createStatement(con);
			printlnSQL(sql);
			rs = stmt.executeQuery(sql);
			md = rs.getMetaData();
			int n = md.getColumnCount();
			Vector v = new Vector();
			Object o = null;
			DBQueryFieldInfo fields = new DBQueryFieldInfo();
			if (addFirstNameVector) {
				Vector t = new Vector(n);
				for (int i=1;i<=n;i++) {
					t.addElement(trimColumnName(md.getColumnName(i)));
				}
				v.addElement(t);
			};
			while ((maxHits<0||(maxHits>count)) && rs.next()) {
				// Each row needs a fresh instance, so oC must have a public no-argument
				// constructor.
				o = oC.newInstance();
				setObject(con,o,rs,fields);
				v.addElement(o);
				count++;
			}
			// The variables are set to null after closing, so the catch block does not close them
			// a second time.
			rs.close();
			rs = null;
			closeStatement(stmt);
			stmt = null;
			return new ModifyableVectorEIterator(v);

		} catch (Exception t) {
			closeResultSetWithoutException(rs);
			closeStatementWithoutException(stmt);
			throwException(t);
			return null;
		}
	}


	public Object queryObject(
		int transaction,
		Class oC,
		String sql) throws ServerException {

		return queryObject(transaction,oC,sql,null);
	}

	/**
	 * Reads only the first row into a new oC instance and returns null when there is none. The
	 * FROM shorthand is expanded here in the same way as in buildQuery, but the statement is not
	 * logged.
	 */
	public Object queryObject(
		int transaction,
		Class oC,
		String sql,
		String pAction) throws ServerException {

		Object o;
		ResultSet rs=null;
		Statement stmt=null;
		try {
			transaction = beginLocalTransaction(transaction);
			if (sql.toUpperCase().startsWith("FROM")) {
				StringBuffer fields = new StringBuffer();
				Enumeration e = getDBClassFields(oC).keys();
				if (e.hasMoreElements())
					fields.append((String)e.nextElement());
				while (e.hasMoreElements()) {
					fields.append(",");
					fields.append((String)e.nextElement());
				}
				sql = "SELECT "+fields.toString()+" "+sql;
			}
			Connection con = getConnection(transaction);
			if (pAction!=null)
				setAction(con,pAction);
			stmt = createStatement(con);
			rs = stmt.executeQuery(sql);
			DBQueryFieldInfo fields = new DBQueryFieldInfo();
			o = null;
			if (rs.next()) {
				o = oC.newInstance();
				setObject(con,o,rs,fields);
			}
			rs.close();
			closeStatement(stmt);
			stmt = null;
			endLocalTransaction(transaction);
			return o;

		} catch (Exception t) {
			closeResultSetWithoutException(rs);
			closeStatementWithoutException(stmt);
			doRollback(transaction);
			throwException(t);
			return null;
		}

	}

	/**
	 * Builds 'insert into TABLE (cols) values (vals)' from collectData, with byte arrays sent as
	 * '?' parameters. A failure while reading the object rolls the transaction back and is wrapped
	 * in a ServerException naming the class.
	 */
	public void insertObject(int transaction, String table,Object o) throws ServerException {
		StringBuffer fields = new StringBuffer();
		StringBuffer values = new StringBuffer();
		Vector blobs = new Vector();

		try {
			collectData(table,o, fields, blobs, values,false);
		} catch (Exception t) {
			this.doRollback(transaction);
			throw new ServerException("Access to object failed class '"+(o==null?"unknown":o.getClass().getName())+"'",t);
		};

		executeUpdate(
			transaction,
			"insert into "+table+" ("+fields.toString()+
			") values ("+values.toString()+")",blobs,null);

	}

	/**
	 * Hook for getDBUpdateClassFields; returning false leaves a column out of column-driven
	 * updates.
	 */
	protected boolean useColumnForUpdate(String column)
	{
		return true;
	}

	/**
	 * Column names are trimmed and upper-cased so they match the upper-case keys of
	 * getAllClassFields.
	 */
	protected String trimColumnName(String columnName)
	{
		return columnName.trim().toUpperCase();
	}

	/**
	 * Picks the fields to write and appends them to the buffers. In update mode a DBUpdateObject
	 * names its own fields; otherwise the table's columns are looked up in the class's field
	 * table, so only members whose upper-cased name is a table column are written, in column
	 * order. Byte arrays go into blobs in the same order as their '?' markers, which executeUpdate
	 * relies on for parameter indexes.
	 */
	boolean collectData(String table,Object o,StringBuffer fields,Vector blobs,StringBuffer values,boolean forUpdate) throws IllegalAccessException,ServerException	{
		boolean doResetModified = false;
		Hashtable bClassFields;
		String[] columns;
		Object ao;
		Field f;
		Field[] updateFields; 

		if (forUpdate && o instanceof DBUpdateObject)
		{
			updateFields = ((DBUpdateObject)o).getUpdateFields();
		}
		else
		{
			columns = this.getTableColumns(table);
			if (forUpdate)
				bClassFields = getDBUpdateClassFields(o.getClass());
			else
				bClassFields = getDBClassFields(o.getClass());
			updateFields = new Field[columns.length];
			for (int i=0;i< columns.length;i++)
				updateFields[i] = f = (Field)bClassFields.get(columns[i]);
		};

		for (int i=0;i<updateFields.length;i++) {
			f = updateFields[i];
			if (f!=null) {
				ao = f.get(o);
				if (values.length()>0)
					values.append(",");
				// Update mode writes NAME=value pairs into values only, which is why updateObject
				// can pass null for fields; insert mode keeps two parallel lists such as NAME,AGE
				// and 'x',3.
				if (forUpdate) {
					// The SQL uses the Java field name as written, not the upper-cased key.
					values.append(f.getName());
					values.append("=");
				} else {
					if (fields.length()>0)
						fields.append(",");
					fields.append(f.getName());
				}
				values.append(getMemberValue(ao,blobs));
			}
		};

		// The flag starts false and nothing here changes it.
		return doResetModified;
	}

	/**
	 * Builds 'UPDATE TABLE SET A=..,B=.. where', with the table name upper-cased by
	 * completTableName and the where text appended verbatim. A null where becomes empty, giving a
	 * statement without a condition, which the database applies to every row.
	 */
	public void updateObject(
		int transaction,
		String table,
		Object o,
		String where
	) throws ServerException {

		StringBuffer values = new StringBuffer();
		Vector blobs = new Vector();

		try {
			collectData(table,o, null,blobs, values,true);
		} catch (Exception t) {
			this.doRollback(transaction);
			throw new ServerException("Access to object failed class '"+(o==null?"unknown":o.getClass().getName())+"'",t);
		};

		if (where==null)
			where="";
		executeUpdate(
			transaction,
			"UPDATE "+completTableName(table)+" SET "+values.toString()+" "+where,
			blobs,null);
	}

	/**
	 * Runs one modifying statement inside a local transaction and returns the row count; ids below
	 * -1 are refused. A statement starting with '>' runs without that char under TRANSACTION_NONE,
	 * and the previous isolation level is restored afterwards, on failure too.
	 */
	private int executeUpdate( int transaction, String qs, Vector blobs, String pAction ) throws ServerException {

		if (transaction < -1) {
			throwException("executeUpdate","Illegal transaction-id");
		};
		PreparedStatement pstmt=null;
		Statement stmt=null;
		Connection con=null;
		boolean switchTrans=false;
		int til=-1;
		try {
			transaction = beginLocalTransaction(transaction);
			con = getConnection(transaction);

			if (pAction!=null) {
				setAction(con,pAction);
			};

			switchTrans = qs.startsWith(">");
			if (switchTrans) {
				qs = qs.substring(1);
				til = con.getTransactionIsolation();
				con.setTransactionIsolation(Connection.TRANSACTION_NONE);
			};
			int r;
			// With byte arrays present, a prepared statement binds array i to parameter i+1, so
			// the first '?' gets the first array collected.
			if (blobs != null && blobs.size() > 0)
			{
				pstmt = createPreparedStatement(con,qs);
				printlnSQL(qs);
				for (int i=0; i <blobs.size(); i++) {
					pstmt.setBytes(i+1, (byte[])blobs.elementAt(i));
				};
			
				r = pstmt.executeUpdate();
				closeStatement(pstmt);
				pstmt = null;

			} else {
				stmt = createStatement(con);
				printlnSQL(qs);
				r = stmt.executeUpdate(qs);
				closeStatement(stmt);
				stmt = null;
			};
			if (switchTrans) {
				con.setTransactionIsolation(til);
				switchTrans = false;
			};

			endLocalTransaction(transaction);

			return r;

		} catch (Exception t) {
			closeStatementWithoutException(pstmt);
			closeStatementWithoutException(stmt);
			// If the isolation level cannot be restored, the connection is closed before the
			// rollback; the original error is rethrown either way.
			try {
				if (switchTrans) {
					con.setTransactionIsolation(til);
				}
			} catch (SQLException s) {
				Dbg.get().printException(this,null,s);
				printlnERR("Could not restore Transaction-Level, closing Connection.");
				closeConnection(transaction);
			};
			doRollback(transaction);
			throwException(t);
			return -1;
		}
	}


	/**
	 * Runs 'lock table NAME in exclusive mode' in the given transaction through executeSQL.
	 */
	public void lockTableExclusive(int transaction, String table) throws ServerException {
		executeSQL(transaction, "lock table "+completTableName(table)+" in exclusive mode");
	}


	public int executeSQL(
		int transaction,
		String qs
	) throws ServerException {
		return executeSQL(transaction,qs,null);
	}

	/**
	 * Plain statements without byte parameters, routed through executeUpdate so that transaction
	 * handling and the '>' prefix apply.
	 */
	public int executeSQL(
		int transaction,
		String qs,
		String pAction
	) throws ServerException {
		return executeUpdate(transaction,qs,null,pAction);
	}


	/**
	 * Upper-cases the name; used by updateObject and lockTableExclusive, but not by insertObject.
	 */
	public String completTableName(String table) {
		return table.toUpperCase();
	}

	/**
	 * Renders one value as an SQL literal. null becomes the word null; strings and CLOBStrings are
	 * quoted by SQLStringTool; IoSDate and IoSTime become their compressed forms in quotes;
	 * Boolean becomes 'T' or 'F'; anything else becomes its toString, so Long 42 gives 42. Class
	 * tests are exact, as in initFieldInfo.
	 */
	private final Object getMemberValue(Object attr,Vector blobs) {
		if (attr==null) return "null";
		Class attrC;
		if ((attrC = attr.getClass())== STRING_TYPE) {
			return queryValueString((String)attr);
		} else if (attrC == CLOB_TYPE) {
			return queryValueString(attr.toString());
		} else if (attrC.isArray()) {
			// Only byte[] becomes a statement parameter; other arrays are written as null with a
			// warning.
			if ((attrC.getComponentType())==byte.class) {
				// byte arrays are passed as statement parameters
				blobs.addElement(attr);
				return "?";
			} else {
				printlnWRN("Unsupported Array-Type "+attrC.getComponentType().getName()+"[]");
				return "null";
			}
		} else if (attrC == DATE_TYPE) {
			return "'"+((IoSDate)attr).getCompressedDate()+"'";
		} else if (attrC == TIME_TYPE) {
			return "'"+((IoSTime)attr).getCompressedTime()+"'";
		} else if (attrC == BOOLEAN_TYPE) {
			return "'"+(((Boolean)attr).booleanValue()?"T":"F")+"'";
		} else {
			return attr.toString();
		}
	}


	/**
	 * For subclasses that run an init method themselves.
	 */
	protected DBObjectSQLServer() {
		super();
	}

	/**
	 * Delegates to the five-argument constructor with null properties.
	 */
	public DBObjectSQLServer(String url, String uid, String pwd,String prefix) throws ServerException {
		this(url, uid, pwd ,prefix,null);
	}

	public DBObjectSQLServer(String url, String uid, String pwd) throws ServerException {
		this(url, uid, pwd, null);
	}

	/**
	 * Builds on another transaction server; init then reads the database settings.
	 */
	public DBObjectSQLServer(DBTransactionServer _transDB, String prefix) throws ServerException {
		super();
		this.init(_transDB,prefix);
	}

	@Override
	protected void init(DBTransactionServer _transDB, String prefix) throws ServerException {
		// The settings are read after the base init because they query the server connection for
		// its catalog and metadata.
		super.init(_transDB,prefix);
		initDatabaseInfos(prefix);
	}

	/**
	 * Reads the prefixed properties, using cPropertyPrefix when prefix is null. The text 'null'
	 * for catalog, schema or table search string means a Java null; the catalog defaults to the
	 * connection's catalog, the schema to an empty string and the search string to '%'.
	 */
	protected void initDatabaseInfos(String prefix) throws ServerException {
		if (prefix==null)
			prefix = cPropertyPrefix;

		try {
			printlnBIG("init database info. Using optionprefix "+prefix);
			this.lockSerials = getProperty(prefix+".serials.lock",true);
			this.traceAll = getProperty(prefix+".trace.all",false);
			this.objectTransactionsEnabled = getProperty(prefix+".objects.autorestore",false);
			this.dbcatname = getProperty(prefix+".catalog",getServerConnection().getCatalog());
			this.dbschema = getProperty(prefix+".schema","");
			this.dbTableSearchString = getProperty(prefix+".tablesearchstring","%");
			setInitialTransactionCommitEnabled(getProperty(prefix+".initialcommit",false));
			if (this.dbcatname!=null && this.dbcatname.equalsIgnoreCase("null"))
				this.dbcatname=null;
			if (this.dbschema!=null && this.dbschema.equalsIgnoreCase("null"))
				this.dbschema=null;
			{
				try {
					DatabaseMetaData dbmetadata = this.getServerConnection().getMetaData();
					// The database's schema term decides the fallback schema filter: OWNER, USER
					// or SCHEMA use the metadata user name, and anything else leaves it null. A
					// schema set to 'auto' takes that value, and any failure here leaves the
					// schema null.
					String schematerm = dbmetadata.getSchemaTerm();
					schematerm = schematerm==null? "" : schematerm.trim().toUpperCase();
					dbschemaFilter = (
						schematerm.equals("OWNER") ||
						schematerm.equals("USER") ||
						schematerm.equals("SCHEMA")
							? dbmetadata.getUserName() : null);
					printlnSQL("DB report '"+schematerm+"' as SCHEMATERM, detected '"+dbschemaFilter+
						"' as fallback-schemafilter for columndetection.");
					if (dbschema!=null && dbschema.equalsIgnoreCase("auto")) {
						printlnBIG("Automatic schema evalutation");
						dbschema = dbschemaFilter;
						printlnBIG("Automatic schema evalutation reports schema '"+dbschema+"'");
					}
				} catch (Exception e) {
					Dbg.get().printException(this,null,e);
					dbschema = null;
				}
			}
			if (this.dbschema!=null && this.dbschema.equalsIgnoreCase("auto")) {
				printlnBIG("Automatic schema evalutation");
				try {
					DatabaseMetaData dbmetadata = this.getServerConnection().getMetaData();
					String schematerm = dbmetadata.getSchemaTerm();
					this.dbschema = (
						schematerm!=null && 
						(schematerm.toUpperCase().equals("OWNER"))
						? dbmetadata.getUserName() : null);
					printlnBIG("Automatic schema evalutation reports schema '"+dbschema+"'");
				} catch (Exception e) {
					Dbg.get().printException(this,null,e);
					this.dbschema = null;
				}
			}
			if (this.dbschema!=null) {
				if (this.dbschema.equalsIgnoreCase("auto")) {
					printlnBIG("Automatic schema evalutation");
					try {
						DatabaseMetaData dbmetadata = this.getServerConnection().getMetaData();
						String schematerm = dbmetadata.getSchemaTerm();
						this.dbschema = (
							schematerm!=null && 
							(schematerm.toUpperCase().equals("OWNER"))
							? dbmetadata.getUserName() : null);
						printlnBIG("Automatic schema evalutation reports schema '"+dbschema+"'");
					} catch (Exception e) {
						Dbg.get().printException(this,null,e);
						this.dbschema = null;
					}
				} else if (this.dbschema.equalsIgnoreCase("user")) {
					DatabaseMetaData dbmetadata = this.getServerConnection().getMetaData();
					this.dbschema = dbmetadata.getUserName();
					printlnBIG("Using username '"+this.dbschema+"' for schema");
				}
			};
			if (this.dbTableSearchString!=null && this.dbTableSearchString.equalsIgnoreCase("null"))
				this.dbTableSearchString=null;
			printlnINFO("DB-LockSerials = "+this.lockSerials);
			printlnINFO("DB-TraceAll = "+this.traceAll);
			printlnINFO("DB-AutoResoreObjects = "+this.objectTransactionsEnabled);
			printlnINFO("DB-Catalogname = "+this.dbcatname);
			printlnINFO("DB-Schema = "+this.dbschema);
			printlnINFO("DB-Tablesearch-Cond. = "+this.dbTableSearchString);
			printlnINFO("DB-Transactionlevel  = "+this.encodeTransactionLevel(this.getTransactionLevel()));
		} catch (Exception e) {
			throwException(e);
		}
	}


	/**
	 * Quoting and escaping are done by SQLStringTool.SQLQuotedValue.
	 */
	private String queryValueString(String q) {
		return StringTool.toString(SQLStringTool.SQLQuotedValue(q));
	}

	/**
	 * Pads s with blanks on the right when leftJ is true and on the left otherwise, then cuts it
	 * to exactly l chars; null counts as empty. normString('ab',4,true) gives 'ab  ',
	 * normString('ab',4,false) gives '  ab', normString('abcdef',3,true) gives 'abc', and an l of
	 * 0 or less gives an empty string.
	 */
	public final static String normString(String s,int l,boolean leftJ) {
	String r;
		if (s==null) {
			r = new String();
		} else
			r = s;
		while (r.length()< l)
			if (leftJ)
				r=r+" ";
			else
				r=" "+r;
		if (l<=0)
			r = "";
		else
			r = r.substring(0,l);
		return r;
	}

	/**
	Gibt String aufbereitet zurück.
	*/
	public final static String rsString(String n) {
	// Trims a result-set string and turns null into an empty string.
	if (n!=null)
		return n.trim();
	else
		return "";
	}

	/**
	 * Last value handed out by getNextSerialSql; -1 before the first call.
	 */
	protected long lastReturnedSerial = -1;

	protected String serialTable = "serials";
	protected String serialValueColumn = "nextserial";
	protected String serialNameColumn = "tablename";
	protected Boolean serialLog = new Boolean(true);
	protected long oidNextSerial = 1;
	/**
	 * setObjectIdSerialName is accepted only while this is still -1.
	 */
	protected long oidMaxSerial = -1;
	protected String serverOIdName = "SERVER_OIDS";

	static final String className="DBObjectSQLServer";
	static final String COLUMN_TYPE_NAME_TEXT="TEXT";

	/**
	 * Changes serverOIdName; refused once oidMaxSerial is no longer -1.
	 */
	public void setObjectIdSerialName(String _name)
		throws ServerException
	{
		if (oidMaxSerial!=-1)
			throwServerException("Call of setObjectIdSerialName AFTER a call to getNextOId!");
		serverOIdName = _name;
	}

	/**
	 * Fetches one serial on the shared server connection, synchronised on it so calls through this
	 * method do not interleave. SQL starting with SELECT must return a row whose first column
	 * holds the serial; any other SQL is called as a procedure with out parameter 1 of type
	 * NUMERIC and the value 1 as parameter 2. Blank SQL is refused, and the connection is
	 * committed afterwards.
	 */
	public final long getNextSerialSql(String serialSql) throws ServerException
	{
		Connection con = getServerConnection();
		ResultSet rs=null;
		Statement stmt=null;
		long nextserial = 1L;
		Long numSer = new Long(1);

		serialSql = StringTool.trimEmptyToNull(serialSql);
		if (serialSql == null)
			throw new ServerException("No SQL specified for receiving serials!");
		synchronized(con) {
			try {
			    if (serialSql.toUpperCase().startsWith("SELECT")) {
					stmt = con.createStatement();
					rs = stmt.executeQuery(serialSql);
					if (!rs.next())
						throw new ServerException("No result returned by serial-sql!");
					nextserial = rs.getLong(1);
				} else {
					stmt = con.prepareCall(serialSql);
					((CallableStatement)stmt).registerOutParameter(1,Types.NUMERIC);
					((CallableStatement)stmt).setObject(2,numSer);
					((CallableStatement)stmt).execute();
					nextserial = ((CallableStatement)stmt).getLong(1);
				};
			} catch (Exception e) {
				// When the connection is set up to reconnect on rollback, it is committed and
				// reopened, and con is set to null so the finally block does not commit the old
				// connection.
				if (dbData.isRollbackReconnection()) {
					// Rescue of Connection
					try { con.commit(); } catch (Exception t2) {
						if (traceAll)
						  Dbg.get().printThrowable(this,null,t2);
					};
					con = null;
					try {
						reopenServerConnection();
					} catch (Exception t2) { if (traceAll)
					 Dbg.get().printThrowable(this,null,t2);
					};
				};
				nextserial = -1;
				throwException("getNextSerialSql()",
					"Failed to get next serial: '"+serialSql+"'",e);
			} finally {
				try { if (rs!=null) rs.close(); }
				catch (Exception e) { if (traceAll) Dbg.get().printThrowable(this,null,e); }
				this.closeStatementWithoutException(stmt);
				try { if (con!=null) con.commit(); }
				catch (Exception e) { if (traceAll) Dbg.get().printThrowable(this,null,e); }
			};
			this.lastReturnedSerial = nextserial;
			return nextserial;
		}
	}

	/**
	 * Catalog, schema and table search pattern passed to DatabaseMetaData.getColumns; set by
	 * initDatabaseInfos and possibly reset by getTableColumns.
	 */
	String dbcatname=null;
	String dbschema=null;
	/**
	 * Schema whose columns getTableColumns keeps while filterSchema is on.
	 */
	String dbschemaFilter=null;
	boolean filterSchema=false;
	boolean lockSerials = true;
	/**
	 * When true, errors swallowed in getNextSerialSql are printed.
	 */
	boolean traceAll  = false;

	String classTableName="ClassTables";
	String attributeTableName="AttributeNames";
	/**
	 * As a getColumns pattern, '%' matches every column name.
	 */
	String dbTableSearchString="%";

	public DBObjectSQLServer(String url, String uid, String pwd, String prefix, Properties props) throws ServerException {
		init(url, uid, pwd, prefix, props);
	}

	@Override
	protected void init(String url, String uid, String pwd, String prefix, Properties props) throws ServerException {
		// The database settings are read only after the base init has set up the connection.
		super.init(url, uid, pwd, prefix, props);
		initDatabaseInfos(prefix);
	}

}
