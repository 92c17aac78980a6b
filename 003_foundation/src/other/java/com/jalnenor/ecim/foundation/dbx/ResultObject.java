package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BasicResultObject;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

@SuppressWarnings("nls")
public class ResultObject<T extends BasicDataCarrier> extends BasicResultObject<T> {

	public final Class<BasicDataCarrier> MASTER_CLASS_RESULTOBJECT = BasicDataCarrier.class;

	private  static final long serialVersionUID = 20151104031140489L;
	
	protected static final Class<BigDecimal> _BD_CLASS_RESULTOBJECT;
	
	static {
		// Registers no database table for this class; the static block must run before any
		// instance is built.
		setDBTablename(ResultObject.class, null);
		_BD_CLASS_RESULTOBJECT = BigDecimal.class;
	}
	private static final HashMap<String, BasicDCFieldMeta> FIELD_META;
	private static final String[] LOCAL_FIELD_LIST;
	private static final String[] FIELD_LIST;
	
	public static final int CHECK_RESULTOBJECT = 0;
	
	static {
		// Starts from a copy of the super class map, so entries added here would never alter the
		// super class metadata.
		FIELD_META = new HashMap<String, BasicDCFieldMeta>(BasicResultObject.localGetFieldMetaMap());
		// No local fields; the field list is the one of the super class.
		LOCAL_FIELD_LIST = new String[0];
		// With an empty local list the merged list holds exactly the super class fields, in the
		// super class order.
		FIELD_LIST = StringTool.merge(BasicResultObject.localGetFieldList(), LOCAL_FIELD_LIST);
	}
	
	public ResultObject() {
		// The Boolean argument selects the super constructor overload; the null cast keeps the
		// call unambiguous.
		super((Boolean)null);
	}

	protected ResultObject(Boolean pVal) {
		super(pVal);
		pVal = null;
	}
	
	/** Create a ResultObject holding a copy of the given data carrier.
	 */
	public ResultObject (BasicDataCarrier pDC) throws InitException {
		super((Boolean)null);
		// Runs after the super constructor, so copyFrom overrides see fully initialised fields.
		copyFrom(pDC);
	}



	public static ResultObject<?> newInstanceOfResultObject() throws InitException {	
		ResultObject<?> res = newInstanceOf(ResultObject.class);
		return res;
	}
	/** Return a ResultObject in the requested Locale
	 */
	public static ResultObject<?> newInstanceOfResultObject(Locale pLoc) throws InitException {
		// Builds a fresh instance first and then localizes it, so the Locale never affects
		// construction.
		return (ResultObject<?>)localizeDC(newInstanceOfResultObject(),pLoc);
	}	

	/** Return a ResultObject which has the same content and information as 
	 *  the given one.
	 */
	public static ResultObject<?> newInstanceOfResultObject(ResultObject<?> pDC) throws InitException {	
		// The result is a new instance; pDC itself is left unchanged.
		return (ResultObject<?>)newInstanceOfResultObject().copyFrom(pDC);
	}



	@Override
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException {
		// The super classes copy their fields first, then the local fields are copied.
		super.copyFrom(pOther);
		
		// Only a ResultObject source gets its local meta data and values copied; any other carrier
		// leaves the local fields unset and marks this one as cast up.
		if (ResultObject.class.isAssignableFrom(pOther.getClass())) {
			// Exact copy
	    	// Copy the column meta data of the local fields by reference.
	    	BasicDCColumnMetaData m = null;
	    	for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
	    		m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
	    		if (m != null) {
	    			cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
	    		}
	    	}
	    	// Copy all local field values. 
			String fn;
	    	for (int i= 0; i < LOCAL_FIELD_LIST.length; i++) {
	    		fn = LOCAL_FIELD_LIST[i];
	    		try {
					set(fn, pOther.get(fn));
					// Copying via set() marks the field touched, so the touched flag is cleared
					// again when the source never touched it, keeping the copy's change state
					// equal to the source's.
					if (!pOther.isFieldTouched(fn))
						untouchField(fn);
				} catch (BasicDCReflectFailedException e) {
					// A reflection failure on any field aborts the whole copy; fields set before
					// it stay set on this object.
					throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+fn+"' from DC '"+pOther.getClass().getName()+"' to DC '"+getClass().getName()+"'.", e);
				}
	    	}
		}
		else {
			// Cast up
			cWasCastedUp = true;
		}
		return this;
	}
	
	public static BasicDCGeneratorMeta localGetCVSMeta() {
		return new BasicDCGeneratorMeta(
				"com.jalnenor.ecim.foundation.dbx",
				"ResultObject",
				"com.jalnenor.ecim.foundation.basic.BasicResultObject",
				"Date: 2015-10-28 18:47:12 +0100 (Wed, 28 Oct 2015) ",
				"Revision: 10163 ",
				"Author: dev1 ",
				"Header",
				"$Date: 2015-11-06 11:29:47 +0100 (Fri, 06 Nov 2015) $",
				"$Revision: 10188 $",
				"$Author: dev1 $",
				"$Header$/generics");
	}

	public BasicDCGeneratorMeta getCVSMeta() {
		return ResultObject.localGetCVSMeta();
	}

	/** Return the HashMap with all field names (keys) and the corresponding 
	 *  field meta data (values, providing the column field name, type etc.).
	 */
	 protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {
		return FIELD_META;
	}
	 
	 public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
			return FIELD_META.get(pFieldName);					
	}

	 
		public BasicDCFieldMeta getFieldMeta(String pFieldName) {
		return localGetFieldMeta(pFieldName);
			
	}

	 public static String[] localGetFieldList() {
		return FIELD_LIST;
	}

	/**
	 * Wraps an existing result list and its hit count, for example ten rows of a query that
	 * matched 250 in all.
	 */
	public ResultObject(ArrayList<T> result, Long hitCount) {
		super(result, hitCount);
	}
	
	public ResultObject(BasicResultObject<T> pOther) {
		super(pOther);
	}

}
