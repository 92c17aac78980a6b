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
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import oracle.jdbc.OracleResultSetMetaData;

/**
 * Implements helper methods using the Java Reflection API to map DataCarrier
 * getters and setters to database columns.
 */
public class ReflectUtils {
	
	// data types supported by JDBC
	public final static int TYPE_VARCHAR=Types.VARCHAR;
	public final static int TYPE_CHAR=Types.CHAR;
	
	// these are oracle type's
	public final static int TYPE_ORACLE_CLOB1=1111;
	public final static int TYPE_ORACLE_CLOB2=2005;
	public final static int TYPE_ORACLE_BLOB =2004;
	
	public final static String NCHAR_PREFIX    ="NCHAR";
	public final static String NVARCHAR_PREFIX ="NVARCHAR";
	public final static String NCLOB_PREFIX    ="NCLOB";
	
	
	public final static int    TYPE_UNKNOWN=-1;
	public final static int    MAX_SIZE_UNKNOWN=-1;
	public final static int    MAX_SIZE_UNKNOWN_POSTGRES=-5;
	public final static int    CLOB_SIZE_POSTGRES=65535;

	// OracleResultSetMetaData is only available with ojdbc dependency; could be excluded cc. dependency-tree
	public static Boolean cOraResultMetaClassAvail = null;
	public static Class<?> cOraResultMetaClass = null;

	public static String columnNameToMapKey(String cn){
		return removeUnderscore(cn).toUpperCase();
	}
	
 	public static final Hashtable<String, Vector<Method>> cDCColumnMethods = new Hashtable<String, Vector<Method>>(50, 1.0f);
	
	
	
 	/**
 	 * fast and dirty replacement for the old Java-object dump method, used for DC. 
 	 * Can be used for minimal debugging purpose or for fillpatterns if(dbg){} constructs.
 	 * Use dumpALofALofObj(ArrayList) for debug messages.
 	 * @param dc
 	 * @return		a human readable string
 	 */
 	public static String dumpDC(BasicDataCarrier dc){
 		ArrayList<BasicDataCarrier> al=new ArrayList<BasicDataCarrier>();
 		if(dc!=null) al.add(dc);
 		return dumpDC(al, false);		
 	}
	
	@Deprecated
	public static String dumpDC(ArrayList<? extends BasicDataCarrier> al){
		return dumpDC(al, true);
	}
 	/**
 	 * Dumps alDC row by row and column per column in a neatly formatted way.<br>
 	 * Can be used for minimal debugging purpose or for fillpatterns if(dbg){} constructs.
	 *
 	 * @param al
 	 * @return		a human readable string for BasicDataCarrier implementations like "alDC"
 	 */
 	public static String dumpDC(ArrayList<? extends BasicDataCarrier> al, boolean fullformat){
		return BasicDataCarrier.toString(al, fullformat);
	}
	
	
	/**
	 * dumps a ArrayList that contains ArrayLists, neatly formatted (tables with borders).<br>
	 * Use dumpDC(DataCarrier) for mini debugging purpose or for fillpatterns if(dbg){} constructs.
	 */

	public static String dumpALofALofObj(ArrayList<ArrayList<Object>> al){
		return dumpALofALofObj(al, true);
	}
	/**
	 * dumps a ArrayList that contains ArrayLists, neatly formatted (tables with borders).
	 * Use dumpDC(DataCarrier) for mini debugging purpose or for fillpatterns if(dbg){} constructs.
	 * @param hasHeader			true if the first row in al is a header, which is then followed by a separator line
	 */
	public static String dumpALofALofObj(ArrayList<ArrayList<Object>> al, boolean hasHeader){
		if(al == null || al.isEmpty()){
			return "+-----------------+\n| nothing to dump |\n+-----------------+\n\n";
		}

		StringBuilder ret = new StringBuilder();

		Vector<Vector<String>> res=new Vector<Vector<String>>();
		// Column widths are sized from the first row; a later row with more cells than the first
		// throws ArrayIndexOutOfBoundsException, and one with fewer gives a shorter table line.
		int[] sizes=new int[al.get(0).size()];

		StringBuilder sbl=new StringBuilder("+");
		for(int i=0; i<al.size(); i++){
			ArrayList<Object> row = al.get(i);
			Vector<String> data=new Vector<String>();

			for(int j=0; j<row.size(); j++){
				// Line breaks become "^", tabs become "°" and nulls become "", and each cell is
				// cut to 80 characters with "...", so each row stays on one line.
				data.addElement(StringTool.maxRString( StringTool.replace(StringTool.nullToEmpty(row.get(j))
								,"\n\r\t", new String[] {"^","^","°"} ), 80, "..."));
				sizes[j]=Math.max(sizes[j], data.lastElement().length());
			}
			res.addElement(data);
		}
		for(int i=0; i<res.size(); i++){
			StringBuilder sb= new StringBuilder("| ");
			Vector<String> v =res.elementAt(i);
			if(i==0){
				for(int k=0; k<v.size(); k++){
					// Each border segment is the column width plus 2 for the spaces around the
					// cell; a width of 5 gives "-------+".
					sbl.append(StringTool.repeat("-", sizes[k]+2)+"+");
				}
				ret.append(sbl+"\n");
			}
			for(int k=0; k<v.size(); k++){
				sb.append(StringTool.minRString(v.elementAt(k), sizes[k], ' ')+" | ");
			}
			ret.append(sb+"\n");
			// The separator after the first row is drawn only when it is a header; the closing
			// border is always drawn.
			if(i==0 && hasHeader)
				ret.append(sbl+"\n");
		}
		ret.append(sbl);
		return ret.toString();
	}



	/**
	 * takes the table name, and looks up the information of the table fields in ColumnInfoBuffer-Table
	 * if the information has not yet been buffered then it is read from the metadata of
	 * an empty query on the table
	 *
	 * @exception ReflectFailedException
	 **/
	private static Vector<DBTableColumnInfo> getColumnInfo(DBConnection con, String fullTableName, Hashtable<String, Vector<DBTableColumnInfo>> pDBTableColumnInfoTable) throws ReflectFailedException{
		if(fullTableName == null) {
			throw new ReflectFailedException("Invalid TableName: " + fullTableName,null);
		}
		final String msg="DBTableColumnInfo for table \""+fullTableName+"\" ";
		
		
		// check if we have valid column info in cache buffer
		Vector<DBTableColumnInfo> result = pDBTableColumnInfoTable.get(fullTableName);
		// A cached entry is returned as is, so column changes in the table show up only if the
		// caller's cache map is cleared.
		if(result != null){
			final int dbg2 = Dbg.get().getChannelByName("DBXB_DBG2", 6);
			if(Dbg.get().isLogicalChannelActive(dbg2)){
				DBTransactionServer.logMessage(dbg2, ReflectUtils.class, msg+"found");
			}
			return result;
		}
		//else execute QUERY to get fresh TableMetadata, selecting all fields
		Statement statement=null;
		ResultSet rs=null;
		// "WHERE 1 <> 1" returns no rows, so the query only yields the ResultSetMetaData for every
		// column; the table name is concatenated as given and must be a plain, possibly
		// schema-qualified, identifier.
		String pQuery = "SELECT * FROM "+fullTableName+ " WHERE 1 <> 1" ;
		try {
			con.logSQL(msg+"not found. Inspecting Metadata (via ResultSetMetadata) using \""+pQuery+"\"." );
			statement=con.getConnection().createStatement();
			rs = statement.executeQuery(pQuery);
			Vector<DBTableColumnInfo> res = new Vector<DBTableColumnInfo>(getColumnInfo(rs));
			// The cache is keyed by the exact fullTableName string, so "A.T" and "a.t" are read
			// and stored separately.
			pDBTableColumnInfoTable.put(fullTableName, res);
			return res;
		} catch (SQLException ex) {
			throw new ReflectFailedException("Error inspecting Database Table using query \""+pQuery+"\".", ex);
		} catch (InitException ex) {
			throw new ReflectFailedException("Init-Error inspecting Database Table using query \""+pQuery+"\".", ex);
		}
		finally{
			// close resultset and statement again
			try{
				if(rs!=null) rs.close();
			}catch(Exception ex){};

			try{
				if(statement!=null) statement.close();
			}catch(Exception ex){};
		}
	}


	/**
	 * examines the database table per the ResultSet pResult and stores all fetched information
	 * in a list that is returned afterwards
	 *
	 * @param  pResultSet
	 * @return a list with one DBTableColumnInfo instance per column
	 * @exception ReflectFailedException
	 **/
	private static ArrayList<DBTableColumnInfo> getColumnInfo(ResultSet pResultSet)
	throws ReflectFailedException{
		ResultSetMetaData md = null;
		ArrayList<DBTableColumnInfo> ret = null;
		try {
			md = pResultSet.getMetaData();
			ret = new ArrayList<DBTableColumnInfo>(md.getColumnCount());
			for (int i=1;i<=md.getColumnCount();i++) {
				DBTableColumnInfo dbci = new DBTableColumnInfo();
				dbci.setQueryColumnName(md.getColumnName(i).toUpperCase());
				dbci.setQueryColumnIndex(i);
				dbci.setType(md.getColumnType(i));
				dbci.setColumTypeName(md.getColumnTypeName(i).toUpperCase());
				try {
					//only available with ojdbc dependency; could be excluded cc. dependency-tree
					if(cOraResultMetaClassAvail == null) {
						// The class lookup runs only while cOraResultMetaClassAvail is null; once
						// it is TRUE or FALSE, later columns and result sets skip it, so a
						// ClassNotFoundException is taken at most once and then sticks as FALSE
						// for the JVM.
						cOraResultMetaClass=ReflectTool.classForNameEx("OracleResultSetMetaData.class");
						cOraResultMetaClassAvail=Boolean.TRUE;
					}
					// interprete NCHAR according JDBC 4.0 Specification
					if(cOraResultMetaClass!=null && cOraResultMetaClassAvail!=null && cOraResultMetaClassAvail  && md instanceof OracleResultSetMetaData) {
						OracleResultSetMetaData omd = (OracleResultSetMetaData)md;
						if(omd.isNCHAR(i)){
							if(!dbci.getColumTypeName().startsWith("N")) {
								dbci.setColumTypeName("N"+dbci.getColumTypeName()); //NVARCHAR, NCHAR, NCLOB
							}
						}
					}
				} catch (ClassNotFoundException e){
					// neither OracleResultSetMetaData API nor (ojdbc) implementation classes to use isNCHAR()
					cOraResultMetaClassAvail=Boolean.FALSE;
				}
				dbci.setColumSize(md.getColumnDisplaySize(i));
				// For the CLOB/BLOB type codes the precision is forced to MAX_SIZE_UNKNOWN (-1)
				// instead of taking the driver's getPrecision, so callers never read a
				// driver-reported precision for these column types.
				dbci.setPrecision(
						(   md.getColumnType(i) == TYPE_ORACLE_CLOB1
						 || md.getColumnType(i) == TYPE_ORACLE_CLOB2
						 || md.getColumnType(i) == TYPE_ORACLE_BLOB
						) ? MAX_SIZE_UNKNOWN : md.getPrecision(i)
				);
				dbci.setScale(md.getScale(i));
				dbci.setIsNullable(md.isNullable(i)==ResultSetMetaData.columnNullable);
				ret.add(dbci);
			}
		}
		catch (SQLException ex) {
			throw new ReflectFailedException("Could not examine database table", ex);
		}
		return ret;
	}


	/**
	 * Gets from a DC-Class a list of its getters or setters, using mod.list.
	 * returns a null set if not available. retruns empty array when list is directly given but empty! Then want this to fail database operation.
	 * localGetFieldList should return: see DC.getFieldList: "All external visible fields: DataCarrier and all its cascaded implementing classes' getters and setters. The names do'nt include get, set or is."
	 * @param pPrefix
	 * @param pPostfix
	 */
	protected static String[] getDCFieldListFromClass(Class<? extends BasicDataCarrier> dcClass, String pPrefix, String pPostfix){
		try {
			//	locale local definition overrides parents (local static get field list)
			Method m = dcClass.getMethod("localGetFieldList");
			//	check if "localGetFieldList" is declared by the DC class itself
			if (!m.getDeclaringClass().equals(dcClass)) return null;
			pPrefix = StringTool.nullToEmpty(pPrefix);
			pPostfix = StringTool.nullToEmpty(pPostfix);
			try {
				// localGetFieldList is called as a static method with no arguments; any failure,
				// including a null result, is rethrown unchecked.
				String[] res1 = (String[])m.invoke(null);
				String[] res2 = new String[res1.length];
				for(int i=0; i<res1.length; i++){
					res2[i]= pPrefix + res1[i] + pPostfix;
				}
				return res2;
			}
			catch (Exception mEx){
				throw new NestingRuntimeException("Internal unexpected failure on getting the field list of the DC \""+dcClass+"\"!", mEx);
			}
		} catch (NoSuchMethodException nSMEx) {
			//	no moduleFieldList available -> fallback to get/setMethod-detection
			return null;
		}
	}
	/**
	 * gets all public field methods having the name prefix get from the dc-class
	 *
	 */
	public static <T extends BasicDataCarrier>
	Vector<Method> getDCGetters(Class<T> dcClass) {

		// The cache key adds ".get" or ".set" to the class name, so getters and setters of one
		// class share cDCColumnMethods without clashing.
		String methKey = dcClass.getName()+".get";

		Vector<Method> ret = cDCColumnMethods.get(methKey);
		//not available in buffer: get all dc getter methods and put them into buffer
		if(ret == null){
			String[] mFieldList  = getDCFieldListFromClass(dcClass, "get", "");
			// With a field list, a method is kept only when its exact name is listed; without one,
			// the isGetter name rules decide.
			HashSet<String> mFieldHash = (mFieldList== null) ? null :new HashSet<String>(Arrays.asList(mFieldList));

			//	get all public methods from the DC
			Method[] methArr=dcClass.getMethods();
			//collect all methods - later used for reflection-based operations within DC.
			ret = new Vector<Method>(15);
			for(int i=0;i<methArr.length;i++){
				// check for field-list
				if (mFieldHash != null) {
					if(mFieldHash.contains(methArr[i].getName())){
						ret.add(methArr[i]);
					}
				} else {
					if(isGetter(methArr[i].getName()) )
						ret.add(methArr[i]);
				}
			}
			cDCColumnMethods.put(methKey, ret);
		}
		// Clone return vector to prevent foul play with table buffer...

		Vector<Method> res = (Vector<Method>)ret.clone();
		return res;
	}

	/**
	 * gets all public field methods having the name prefix set from the dc-class. If a field list is given, the method must have
	 * exactly one parameter, and its type must be assignable to Object!
	 * e.g.: setToolCount(I) and setToolCount(Ljava/lang/String;) - the primitive variant is filtered out.
	 *
	 */
	public static <T extends BasicDataCarrier>
	Vector<Method> getDCSetters(Class<T> dcClass){

		String methKey = dcClass.getName()+".set";

		Vector<Method> ret = cDCColumnMethods.get(methKey);
		//not available in buffer: get all dc setter methods and put them into buffer
		if(ret == null){
			String[] mFieldList  = getDCFieldListFromClass(dcClass, "set", "");
			HashSet<String> mFieldHash = (mFieldList== null) ? null :new HashSet<String>(Arrays.asList(mFieldList));


			// get all public methods from the DC
			Method[] methArr=dcClass.getMethods();
			//	collect all methods - later used for reflection-based operations within DC. => setter has limitations -> debug-logging shows wrong managed setters!
			ret = new Vector<Method>(15);
			for(int i=0;i<methArr.length;i++){
				// check for field-list
				if (mFieldHash != null) {
					if(mFieldHash.contains(methArr[i].getName())){
						// With a field list, only setters with a single reference-type parameter
						// are kept; a primitive overload such as setToolCount(int) is dropped, and
						// its String overload is kept.
						if ( (methArr[i].getParameterTypes()).length == 1 &&
								Object.class.isAssignableFrom((methArr[i].getParameterTypes())[0])){
							ret.add(methArr[i]);
						}
					}
				} else {
					// Without a field list, setters are filtered by name only, so overloads with
					// primitive or several parameters can also be kept.
					if(isSetter(methArr[i].getName()))
						ret.add(methArr[i]);
				}
			}
			cDCColumnMethods.put(methKey, ret);
		}
		// Clone return vector to prevent foul play with table buffer...
		Vector<Method> res = (Vector<Method>)ret.clone();
		return res;
	}

	/**
	 * return a MapHelperDC2PST object for specific dataCarrier / Table
	 */
	protected static <T extends BasicDataCarrier>
	MapHelperDC2PST getMapHelper(
			DBObjectAccess 	dboxs,
			Class<T> 		dcClass,
			DBConnection 	con,
			String 			tableName,
			int 			txid,
			Hashtable<String, Hashtable<String, AccessorInfo>> pReflectTable,
			Hashtable<String, Vector<DBTableColumnInfo>> 	   DBTableColumnInfoTable
	) throws ReflectFailedException{

		int dbg1 = Dbg.get().getChannelByName("DBXB_DBG1", 6);
		boolean isDbg1Active = (Dbg.get().isLogicalChannelActive(dbg1));
		int dbg2 = Dbg.get().getChannelByName("DBXB_DBG2", 6);
		boolean isDbg2Active = (Dbg.get().isLogicalChannelActive(dbg2));

		String className = dcClass.getName();
		String shortName = className.substring(className.lastIndexOf('.')+1);

		// The mapping cache is keyed by class name only, so a DC is mapped to the first table it
		// was used with, even when tableName differs later.
		Hashtable<String, AccessorInfo> mapping = pReflectTable.get(className);
		if(mapping!=null){
			if(isDbg1Active) {
				DBTransactionServer.logMessage(dbg1, ReflectUtils.class, "DC2PST-Mapping for "+shortName+" found. Using cached infomation.");
			}
			return new MapHelperDC2PST(dboxs, mapping, txid);
		}
		if(isDbg1Active) {
			DBTransactionServer.logMessage(dbg1, ReflectUtils.class, "DC2PST-Mapping: Trying to map DC \""+shortName+"\" to Table \""+tableName+"\"");
		}

		Vector<Method> 		methods = getDCGetters(dcClass);
		Vector<DBTableColumnInfo> columnInfos = getColumnInfo(con,tableName,DBTableColumnInfoTable);

		Vector<Method> methodsRef 		 = isDbg2Active ? (Vector<Method>)methods.clone() : new Vector<Method>();
		Vector<DBTableColumnInfo> columnInfosRef = isDbg2Active ? (Vector<DBTableColumnInfo>)columnInfos.clone() : new Vector<DBTableColumnInfo>();

		Hashtable<String, AccessorInfo> mDCmethods = new Hashtable<String, AccessorInfo>();
		for (DBTableColumnInfo dbci : columnInfos) {
			String cn = dbci.getQueryColumnName();
			for (Method meth : methods) {
				if(
						methodNameToMapKey(meth.getName()).equals(columnNameToMapKey(cn)) && meth.getParameterTypes().length <= 1
				){
					// substring(3) drops the "get" or "set" prefix, so these methods are expected
					// to start with a three-letter prefix.
					AccessorInfo ai = new AccessorInfo(meth, meth.getName().substring(3), meth.getReturnType(), dbci);
					mDCmethods.put(cn, ai);
					if(isDbg2Active) {
						columnInfosRef.remove(dbci);
						methodsRef.remove(meth);
						DBTransactionServer.logMessage(dbg2, ReflectUtils.class, shortName+":\tMapped method \""+meth.getName()+"\" to column \""+cn+"\"("+ai.getParamType().getName()+").");
					}
				}
			}
		}
		if(isDbg2Active){
			if(!columnInfosRef.isEmpty()){
				StringBuilder msgbuf = new StringBuilder(
						"DC:    \"" + shortName+"\". Did not map the database columns: ");
				for (DBTableColumnInfo dbci : columnInfosRef) {
					msgbuf.append(dbci.getQueryColumnName()).append(" ");
				}
				DBTransactionServer.logMessage(dbg2, ReflectUtils.class, msgbuf.toString());
			}
			if(!methodsRef.isEmpty()){
				StringBuilder msgbuf = new StringBuilder(
						"Table: \"" + tableName+"\". Did not map DC Methods: ");
				for(Method element : methodsRef){
					msgbuf.append(element.getName()).append(" ");
				}
				DBTransactionServer.logMessage(dbg2, ReflectUtils.class, msgbuf.toString());
			}
		}
		Dbg.get().println(4, ReflectUtils.class, null ,
				"DC2PST-Mapping: Mapping of '"+className+"' to assotiated table '"+tableName+"':\n"+
				StringTool.replace(mDCmethods.toString().replace(',', '\n'), "=", "\t=   "));
		MapHelperDC2PST mh = new MapHelperDC2PST(dboxs,mDCmethods, txid);
		// The mapping is cached only after it is fully built, so a failed column lookup leaves no
		// partial entry.
		pReflectTable.put(className,mDCmethods);
		return mh;
	}

	/**
	 * return a MapHelperRS2DC object for specific ResultSet
	 */
	protected static <T extends BasicDataCarrier>
	MapHelperRS2DC getMapHelper(DBObjectAccess dboxs, Class<T> dcClass, ResultSet rs, String dcAssignedTableName, int txid) throws ReflectFailedException {

		String className = dcClass.getName();
		String shortName = className.substring(className.lastIndexOf('.')+1);

		int dbg1 = Dbg.get().getChannelByName("DBXB_DBG1", 6);
		boolean isDbg1Active = (Dbg.get().isLogicalChannelActive(dbg1));
		int dbg2 = Dbg.get().getChannelByName("DBXB_DBG2", 6);
		boolean isDbg2Active = (Dbg.get().isLogicalChannelActive(dbg2));

		if(isDbg1Active) {
			DBTransactionServer.logMessage(dbg1, ReflectUtils.class, "RS2DC-Mapping: Trying to map DC \""+shortName+"\" to resultset.");
		}
		Vector<Method> methods = getDCSetters(dcClass);
		Vector<DBTableColumnInfo> columnInfos = new Vector<DBTableColumnInfo>(getColumnInfo(rs));

		Vector<Method> methodsRef         = isDbg2Active ? (Vector<Method>)methods.clone() : new Vector<Method>();
		Vector<DBTableColumnInfo> columnInfosRef = isDbg2Active ? (Vector<DBTableColumnInfo>)columnInfos.clone() : new Vector<DBTableColumnInfo>();

		ArrayList<String> mappedFieldNamesOrdered = new ArrayList<String>(columnInfos.size());

		// VirtualDataCarrier is matched by exact class name, so subclasses use normal setter
		// mapping.
		boolean isVirtualDC = "com.jalnenor.ecim.foundation.dbx.VirtualDataCarrier".equals(dcClass.getName());

		// buffer for the column name and AccessInfo
		Hashtable<String, AccessorInfo> mDCmethods = new Hashtable<String, AccessorInfo>(10, 1.0f);
		for (DBTableColumnInfo dbci : columnInfos) {
			String cn = dbci.getQueryColumnName();

			// virtual DC: map every column to a camel case field name instead of a setter
			if( isVirtualDC) {
				// Virtual DCs get no setter; each column is stored under its camel-case name with
				// type Object.
				mDCmethods.put(cn, new AccessorInfo(null, StringTool.convertUnderlinedToCamelCase(cn),Object.class, dbci));
				mappedFieldNamesOrdered.add(cn);
				if (isDbg2Active) {
					columnInfosRef.remove(dbci);
				}
				continue;
			}
			for (Method meth : methods) {
				// Although the check allows zero parameters, args[0] needs one; a zero-argument
				// matching method would throw ArrayIndexOutOfBoundsException.
				if(methodNameToMapKey(meth.getName()).equals(columnNameToMapKey(cn)) && meth.getParameterTypes().length <= 1){
					// build method access information from method...
					Class<?>[] args = meth.getParameterTypes();
					AccessorInfo ai = new AccessorInfo(meth, meth.getName().substring(3), args[0], dbci);
					mDCmethods.put(cn, ai);
					// The field order follows the result set column order and is passed to
					// MapHelperRS2DC.
					mappedFieldNamesOrdered.add(cn);
					if(isDbg2Active){
						columnInfosRef.remove(dbci);
						methodsRef.remove(meth);
						DBTransactionServer.logMessage(dbg2, ReflectUtils.class, "RS2DC-Mapping for "+shortName+":\tMapped method \""+meth.getName()+"\" to column \""+cn+"\"("+ai.getParamType().getName()+").");
					}
				}
			}
		}
		if(isDbg2Active){
			if(!columnInfosRef.isEmpty()){
				StringBuilder msgbuf = new StringBuilder(
						"DC:    \"" + shortName+"\". Did not map the database columns: ");
				for (DBTableColumnInfo dbci : columnInfosRef) {
					msgbuf.append(dbci.getQueryColumnName()).append(" ");
				}
				DBTransactionServer.logMessage(dbg2, ReflectUtils.class, msgbuf.toString());
			}
			if(!methodsRef.isEmpty()){
				// produce warning message about what setter METHODS/fields are not filled by a query/resultset
				StringBuilder msgbuf = new StringBuilder(
						"DC-Methods/Fields not filled by Query/ResultSet ");
				msgbuf.append(StringTool.nvl(StringTool.embed(StringTool.trimEmptyToNull(dcAssignedTableName), "(DC store-assigned to table ", ")"), "(display only DC)")+ ":");

				for(Method element : methodsRef){
					msgbuf.append(" " + element.getName());
				}
				DBTransactionServer.logMessage(dbg2, ReflectUtils.class, msgbuf.toString());
			}
		}
		return new MapHelperRS2DC(dboxs,mDCmethods, txid, mappedFieldNamesOrdered.toArray(new String[mappedFieldNamesOrdered.size()]));
	}
	/**
	 * returns true if the method name is getter and formatted getter
	 */
	public static boolean isFormattedGetter(String mn){
		return BasicDataCarrier.isFormattedGetter(mn);
	}
	/**
	 * returns true if the method name is a field getter
	 */
	private static boolean isGetter(String m) {
        // Besides the "get" prefix, known framework accessors are excluded by name; among
        // "getValue" names only "getValue" itself and names starting with "getValueList" count as
        // fields.
        return m.startsWith("get")
            && !m.equals("get")
            && !m.equals("getFieldList")
            && !m.equals("getColumnMetaData")
            && !m.equals("getOrderedFieldList")
            && !m.equals("getToString")
            && !m.equals("getClass")
            && !m.endsWith("ToString")
            && !m.startsWith("get_")
            && !m.startsWith("getFormatted")
            && !m.startsWith("getDTD")
            && !m.startsWith("getXMLSchema")
            && !m.startsWith("getFormatterPool")
            && !m.startsWith("getColumnMetaData")
            && !m.startsWith("getPool")
            && (!m.startsWith("getValue") || m.startsWith("getValueList") || m.equals("getValue"))
            && !m.startsWith("getDBTablename");
    }

	/**
	 * returns true if the method name is a field setter
	 */
	private static boolean isSetter(String m) {
        // The same exclusion rules are applied to setters; "setValueList*" and "setValue" stay as
        // fields.
        return m.startsWith("set")

            && !m.equals("set")
            && !m.equals("setFromString")
            && !m.equals("setColumnMetaData")
            && !m.endsWith("AsString")
            && !m.startsWith("set_")
            && !m.startsWith("setFormatted")
            && !m.startsWith("setValidationError")
            && !m.startsWith("setTranslator")
            && !m.startsWith("setFormatterPool")
            && (!m.startsWith("setValue") || m.startsWith("setValueList") || m.equals("setValue"))
            && !m.startsWith("setDBTablename");
    }

	/**
	 * build a map key from a get/set-method name with leading get/set.
	 */
	public static String methodNameToMapKey(String mn){
		// removeUnderscore runs before substring(3), so "get_X" becomes "getX" and the key is "X";
		// names shorter than three characters after removing underscores throw
		// StringIndexOutOfBoundsException.
		return removeUnderscore(mn).substring(3).toUpperCase();
	}
	private static String removeUnderscore(String s){
		if (s.indexOf("_") == -1) return s;
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<s.length();i++){
			char c = s.charAt(i);
			if (c != '_'){
				sb.append(c);
			}
		}
		return sb.toString();
	}
	/**
	 * sets the OID in a DC using reflection, and the setObjectID() Method
	 */
	protected static void setDCObjectID(DataCarrier dc, Long objectID) throws MappingException{
		try {
			// setObject by method
			Method setObjectID = dc.getClass().getMethod("setObjectID", Long.class);
			setObjectID.invoke(dc, objectID);
		} catch(InvocationTargetException ex) {
			throw new MappingException("Could Invoke Getter  in DC \"" + dc.getClass().getName() + "\"", ex);
		} catch(IllegalAccessException ex) {
			throw new MappingException("Could not instantiate DC \"" + dc.getClass().getName() + "\"", ex);
		} catch (NoSuchMethodException ex) {
			throw new MappingException("Could not setObjectID() to  DC \"" + dc.getClass().getName() + "\"", ex);
		}
	}

	protected static ArrayList<DBTableColumnInfo> getRsColumnInfoAL(ResultSet rs) throws ReflectFailedException{
		return getColumnInfo(rs);
	}


}
