/*
 * Carries user expiry data for the [UM].UM_Users table on top of UMUserExpiryNDC and adds no
 * fields of its own. Its field metadata map and field-name list are static, built from the
 * parent's at class load and shared by every instance. The copying constructor and the copying
 * factory both go through copyFrom, which lets the parent copy first and then marks the carrier as
 * cast up when the source is not this class or a subclass.
 */
package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableWithAutoUndelBySKDC;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;

/**
 * Data carrier for the table <code>[UM].UM_Users</code> (user expiry data).
 */
public class UMXSDUserExpiryNDC extends UMUserExpiryNDC implements BasicDCOnlySoftDeletableWithAutoUndelBySKDC 
{
	
	public static final Class<DataCarrier> _DBX_DC_CLASS    = DataCarrier.class;
	public final        Class<BasicDataCarrier> MASTER_CLASS = BasicDataCarrier.class;
	
    private static final long                  serialVersionUID = 20141202010226606L;
	
	/** Caching class of BigDecimal */
	protected static final Class<BigDecimal> _BD_CLASS_UMXSDUSEREXPIRYNDC = BigDecimal.class;
	
	/**
	 * A separate copy of the parent's map, so entries added here never change the parent's
	 * metadata; a subclass can seed its own map from localGetFieldMetaMap the same way.
	 */
	private static final HashMap<String, BasicDCFieldMeta> FIELD_META = new HashMap<String, BasicDCFieldMeta>(UMUserExpiryNDC.localGetFieldMetaMap());
	
	private static final String[] LOCAL_FIELD_LIST = new String[] {
	};
	
	/**
	 * Computed once at class load from the parent's list and the empty local list.
	 */
	private static final String[] FIELD_LIST = StringTool .merge(UMUserExpiryNDC.localGetFieldList(), LOCAL_FIELD_LIST);

	public static final int CHECK_UMXSDUSEREXPIRYNDC = 0; 
	
	
	static /* */ { setDBTablename( UMXSDUserExpiryNDC.class, "[UM].UM_Users" ); }
	/** default constructor; chains automatically with super */
	public UMXSDUserExpiryNDC() { super((Boolean)null); }
	
	/**
	* protected constructor; chains with super using the given marker value
	*/
	protected UMXSDUserExpiryNDC(Boolean pVal) { super(pVal); pVal = null; }
	
	public UMXSDUserExpiryNDC (BasicDataCarrier pDC) throws InitException
	{
		super((Boolean)null);
		// Runs after the parent constructor has finished and dispatches to the most derived
		// copyFrom, so a subclass override takes part too.
		copyFrom(pDC);
	}

	/** Delegates newInstanceOf(UMXSDUserExpiryNDC.class) */
	public static UMXSDUserExpiryNDC newInstanceOfUMXSDUserExpiryNDC() throws InitException
	{ return (UMXSDUserExpiryNDC) BasicDataCarrier.newInstanceOf(UMXSDUserExpiryNDC.class); }

	public static UMXSDUserExpiryNDC newInstanceOfUMXSDUserExpiryNDC(Locale pLoc) throws InitException
	{ return (UMXSDUserExpiryNDC) localizeDC(UMXSDUserExpiryNDC.newInstanceOfUMXSDUserExpiryNDC(), pLoc); }

	/** Delegates newInstanceOf(UMXSDUserExpiryNDC.class) and copies the given DC into the new instance */
	public static UMXSDUserExpiryNDC newInstanceOfUMXSDUserExpiryNDC(BasicDataCarrier pDC) throws InitException
	{ return (UMXSDUserExpiryNDC) UMXSDUserExpiryNDC.newInstanceOfUMXSDUserExpiryNDC().copyFrom(pDC); }
	@Override
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException {	
		super.copyFrom(pOther);
		
		// True when pOther is this class or any subclass of it; a plain UMUserExpiryNDC, for
		// example, takes the else branch and sets cWasCastedUp.
		if (UMXSDUserExpiryNDC.class.isAssignableFrom(pOther.getClass())) {

			BasicDCColumnMetaData m = null;
			
			// first copy the ColumnMetaData map
			for (int i=0; i<LOCAL_FIELD_LIST.length; i++) {
				// LOCAL_FIELD_LIST is empty here, so this loop and the value loop below run zero
				// times and all copying is done by super.copyFrom.
				m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
				if (m != null) {
					cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
				}
			}
				
			// then copy the field values by reflection
			for (int i=0; i<LOCAL_FIELD_LIST.length; i++) {
				String fn = LOCAL_FIELD_LIST[i];
				
				try {
					this.set(fn, pOther.get(fn));
					if (!pOther.isFieldTouched(fn)) {
						// ensure that the original state of a DC is copied (and untouched fields
						// do not get touched now
						this.untouchField(fn);
					}
				}catch(BasicDCReflectFailedException e) {
					// A reflection failure is rethrown as InitException naming the field and both
					// classes, which stops the copy at the first bad field.
					throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + fn + "' from DC '" + pOther.getClass().getName() + "' to DC '" + this.getClass().getName() + "'.", e);								
				}	
			}
		} else {
			// this is in any case a upcast for generated DCs
			cWasCastedUp = true;
		}
		// Returning this lets the copying factory chain the copy and cast the result.
		return this;
	}

	public static BasicDCGeneratorMeta localGetCVSMeta() {
		return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.web.usermanagementN", "UMXSDUserExpiryNDC", "UMUserExpiryNDC", "Date: 2014-12-02 13:01:33 +0100 (Tue, 02 Dec 2014) ", "Revision: 9659 ", "Author: dcgen ", "Header", "$Date: 2014-12-02 13:08:00 +0100 (Tue, 02 Dec 2014) $", "$Revision: 9660 $", "$Author: dcgen $", "$Header$/generics");
	}
	
	/**
	 * Static methods are hidden, not overridden, so this instance wrapper lets the runtime class
	 * decide which metadata is returned.
	 */
	public BasicDCGeneratorMeta getCVSMeta() {
		return UMXSDUserExpiryNDC.localGetCVSMeta();
	}

	protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {		
		return FIELD_META;
	}
	
	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) // no throws
	{		
		// Returns null for a name that is neither local nor inherited.
		return FIELD_META.get(pFieldName);
	}
	
	public BasicDCFieldMeta getFieldMeta(String pFieldName) {
		return UMXSDUserExpiryNDC.localGetFieldMeta(pFieldName);
	}

	/**
	 * Hands out the shared static array itself, so callers must not modify it.
	 */
	public static String[] localGetFieldList() // no throws
	{	return FIELD_LIST;
	}
}	// public class UMXSDUserExpiryNDC
