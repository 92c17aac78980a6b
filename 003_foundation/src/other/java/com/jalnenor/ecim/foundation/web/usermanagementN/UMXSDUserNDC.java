/*
 * Carries user rows of the [UM].UM_Users table by extending UMUserNDC without any columns of its
 * own. Field metadata and the field-name list are static, copied from the parent at class load and
 * shared by all instances. The copying constructor and the copying factory both go through
 * copyFrom, which copies via the parent and flags cWasCastedUp only when the source is not an
 * UMXSDUserNDC or subclass.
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
 * Data carrier for the table <code>[UM].UM_Users</code>.
 */
public class UMXSDUserNDC extends UMUserNDC implements BasicDCOnlySoftDeletableWithAutoUndelBySKDC 
{
	
	public static final Class<DataCarrier> _DBX_DC_CLASS    = DataCarrier.class;
	public final        Class<BasicDataCarrier> MASTER_CLASS = BasicDataCarrier.class;
	
    private static final long                  serialVersionUID = 20141202010226630L;
	
	/** Caching class of BigDecimal */
	protected static final Class<BigDecimal> _BD_CLASS_UMXSDUSERNDC = BigDecimal.class;
	
	/**
	 * Copied rather than shared, so later additions to this map stay out of the metadata of
	 * UMUserNDC.
	 */
	private static final HashMap<String, BasicDCFieldMeta> FIELD_META = new HashMap<String, BasicDCFieldMeta>(UMUserNDC.localGetFieldMetaMap());
	
	private static final String[] LOCAL_FIELD_LIST = new String[] {
	};
	
	private static final String[] FIELD_LIST = StringTool .merge(UMUserNDC.localGetFieldList(), LOCAL_FIELD_LIST);

	public static final int CHECK_UMXSDUSERNDC = 0; 
	
	
	static /* */ { setDBTablename( UMXSDUserNDC.class, "[UM].UM_Users" ); }
	/** default constructor; chains automatically with super */
	public UMXSDUserNDC() { super((Boolean)null); }
	
	/**
	* protected constructor; chains with super using the given marker value
	*/
	protected UMXSDUserNDC(Boolean pVal) { super(pVal); pVal = null; }
	
	public UMXSDUserNDC (BasicDataCarrier pDC) throws InitException
	{
		super((Boolean)null);
		// copyFrom is virtual, so in a subclass this calls the subclass override before that
		// subclass's field initializers have run.
		copyFrom(pDC);
	}

	/** Delegates newInstanceOf(UMXSDUserNDC.class) */
	public static UMXSDUserNDC newInstanceOfUMXSDUserNDC() throws InitException
	{ return (UMXSDUserNDC) BasicDataCarrier.newInstanceOf(UMXSDUserNDC.class); }

	/**
	 * Localizes a fresh instance, made by the no-argument factory, for the given locale.
	 */
	public static UMXSDUserNDC newInstanceOfUMXSDUserNDC(Locale pLoc) throws InitException
	{ return (UMXSDUserNDC) localizeDC(UMXSDUserNDC.newInstanceOfUMXSDUserNDC(), pLoc); }

	/** Delegates newInstanceOf(UMXSDUserNDC.class) and copies the given DC into the new instance */
	public static UMXSDUserNDC newInstanceOfUMXSDUserNDC(BasicDataCarrier pDC) throws InitException
	{ return (UMXSDUserNDC) UMXSDUserNDC.newInstanceOfUMXSDUserNDC().copyFrom(pDC); }
	@Override
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException {	
		super.copyFrom(pOther);
		
		// Any UMXSDUserNDC or subclass counts; a source of another carrier type, such as a bare
		// UMUserNDC, only gets the parent copy plus the cast-up flag.
		if (UMXSDUserNDC.class.isAssignableFrom(pOther.getClass())) {

			BasicDCColumnMetaData m = null;
			
			// first copy the ColumnMetaData map
			for (int i=0; i<LOCAL_FIELD_LIST.length; i++) {
				// Metadata is copied only when the source has some for the field, so absent
				// entries leave this carrier's map unchanged.
				m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
				if (m != null) {
					cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
				}
			}
				
			// then copy the field values by reflection
			for (int i=0; i<LOCAL_FIELD_LIST.length; i++) {
				String fn = LOCAL_FIELD_LIST[i];
				
				try {
					// Values move by field name through the generic get and set; with the local
					// list empty this body never executes.
					this.set(fn, pOther.get(fn));
					if (!pOther.isFieldTouched(fn)) {
						// ensure that the original state of a DC is copied (and untouched fields
						// do not get touched now
						this.untouchField(fn);
					}
				}catch(BasicDCReflectFailedException e) {
					// Wraps the reflection failure so callers see a single InitException carrying
					// the field and both class names.
					throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + fn + "' from DC '" + pOther.getClass().getName() + "' to DC '" + this.getClass().getName() + "'.", e);								
				}	
			}
		} else {
			// this is in any case a upcast for generated DCs
			cWasCastedUp = true;
		}
		return this;
	}

	public static BasicDCGeneratorMeta localGetCVSMeta() {
		return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.web.usermanagementN", "UMXSDUserNDC", "UMUserNDC", "Date: 2014-12-02 13:01:33 +0100 (Tue, 02 Dec 2014) ", "Revision: 9659 ", "Author: dcgen ", "Header", "$Date: 2014-12-02 13:08:00 +0100 (Tue, 02 Dec 2014) $", "$Revision: 9660 $", "$Author: dcgen $", "$Header$/generics");
	}
	
	public BasicDCGeneratorMeta getCVSMeta() {
		return UMXSDUserNDC.localGetCVSMeta();
	}

	/**
	 * Protected and static so a subclass can seed its own map from this one in a static
	 * initializer.
	 */
	protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {		
		return FIELD_META;
	}
	
	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) // no throws
	{		
		// An unknown or null name yields null rather than an exception.
		return FIELD_META.get(pFieldName);
	}
	
	public BasicDCFieldMeta getFieldMeta(String pFieldName) {
		return UMXSDUserNDC.localGetFieldMeta(pFieldName);
	}

	/**
	 * Hands out the static array itself; changing its contents would affect every caller.
	 */
	public static String[] localGetFieldList() // no throws
	{	return FIELD_LIST;
	}
}	// public class UMXSDUserNDC
