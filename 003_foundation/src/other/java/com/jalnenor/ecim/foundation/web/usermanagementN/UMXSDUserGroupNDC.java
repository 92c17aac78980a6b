package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableWithAutoUndelBySKDC;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 * Data carrier for the table <code>[UM].UM_Users_Groups</code>.
 * <p>
 * Field <code>IsDeleted</code>:<br>
 * <ul><li>DB-Type: <code>BOOLEANS</code>, Class: <code>Boolean</code></li>
 * </ul>
 */
public class UMXSDUserGroupNDC extends UMUserGroupNDC implements BasicDCOnlySoftDeletableWithAutoUndelBySKDC 
{
	
	/**
	 * A new carrier starts as not deleted, not null.
	 */
	Boolean cIsDeleted = Boolean.FALSE;
	
	public static final String     FIELD_ISDELETED = "IsDeleted";

	
	public static final Class<DataCarrier> _DBX_DC_CLASS    = DataCarrier.class;
	public final        Class<BasicDataCarrier> MASTER_CLASS = BasicDataCarrier.class;
	
    private static final long                  serialVersionUID = 20141202010226619L;
	
	/** Caching class of BigDecimal */
	protected static final Class<BigDecimal> _BD_CLASS_UMXSDUSERGROUPNDC = BigDecimal.class;
	
	/**
	 * A copy of the parent's meta map, so the IsDeleted entry added in the static block below
	 * stays local to this class and its subclasses.
	 */
	private static final HashMap<String, BasicDCFieldMeta> FIELD_META = new HashMap<String, BasicDCFieldMeta>(UMUserGroupNDC.localGetFieldMetaMap());
	
	private static final String[] LOCAL_FIELD_LIST = new String[] {
				"IsDeleted"
	};
	
	/**
	 * Gives the parent's fields followed by IsDeleted, which makes IsDeleted the last entry in the
	 * full list.
	 */
	private static final String[] FIELD_LIST = StringTool .merge(UMUserGroupNDC.localGetFieldList(), LOCAL_FIELD_LIST);

	public static final int CHECK_UMXSDUSERGROUPNDC = 0; 
	
	static /* */ {
		setDBTablename( UMXSDUserGroupNDC.class, "[UM].UM_Users_Groups" );
		
		try {
			// Registers IsDeleted with DB type BOOLEANS and Java type Boolean; this has to run at
			// class load before anything looks up its meta.
			UMXSDUserGroupNDC.FIELD_META.put(UMXSDUserGroupNDC.FIELD_ISDELETED, new BasicDCFieldMeta("BOOLEANS", //$NON-NLS-1$
					"BOOLEAN", //$NON-NLS-1$
					Boolean.class,
					null));
		} catch (Exception e) {
			// Any failure here stops class initialization. The original exception is not passed on
			// as the cause.
			throw new InitException("Failed to detect return types of the getter methods of UMXSDUserGroupNDC!", null); //$NON-NLS-1$
		}
	}
	/** default constructor; chains automatically with super */
	public UMXSDUserGroupNDC() { super((Boolean)null); }
	
	/**
	* protected constructor; chains with super using the given marker value
	*/
	protected UMXSDUserGroupNDC(Boolean pVal) { super(pVal); pVal = null; }
	
	public UMXSDUserGroupNDC (BasicDataCarrier pDC) throws InitException
	{
		// Runs the parent's chaining constructor, then copies pDC, including IsDeleted when pDC is
		// of this class.
		super((Boolean)null);
		copyFrom(pDC);
	}

	/** Delegates newInstanceOf(UMXSDUserGroupNDC.class) */
	public static UMXSDUserGroupNDC newInstanceOfUMXSDUserGroupNDC() throws InitException
	{ return (UMXSDUserGroupNDC) BasicDataCarrier.newInstanceOf(UMXSDUserGroupNDC.class); }

	/**
	 * Builds through the factory first and then localizes, so the locale is applied to an instance
	 * created the same way as by the no-argument factory.
	 */
	public static UMXSDUserGroupNDC newInstanceOfUMXSDUserGroupNDC(Locale pLoc) throws InitException
	{ return (UMXSDUserGroupNDC) localizeDC(UMXSDUserGroupNDC.newInstanceOfUMXSDUserGroupNDC(), pLoc); }

	/** Delegates newInstanceOf(UMXSDUserGroupNDC.class) and copies the given DC into the new instance */
	public static UMXSDUserGroupNDC newInstanceOfUMXSDUserGroupNDC(BasicDataCarrier pDC) throws InitException
	{ return (UMXSDUserGroupNDC) UMXSDUserGroupNDC.newInstanceOfUMXSDUserGroupNDC().copyFrom(pDC); }
	@Override
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException {	
		super.copyFrom(pOther);
		
		// IsDeleted is copied only from a source of this class or a subclass; from any other
		// source it keeps its default of FALSE and the carrier is marked as cast up.
		if (UMXSDUserGroupNDC.class.isAssignableFrom(pOther.getClass())) {

			BasicDCColumnMetaData m = null;
			
			// first copy the ColumnMetaData map
			for (int i=0; i<LOCAL_FIELD_LIST.length; i++) {
				m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
				if (m != null) {
					cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
				}
			}
				
			// then copy the field values by reflection
			for (int i=0; i<LOCAL_FIELD_LIST.length; i++) {
				String fn = LOCAL_FIELD_LIST[i];
				
				try {
					// Copies IsDeleted through the reflective setter, which marks it touched, and
					// then clears the mark when it was untouched in the source.
					this.set(fn, pOther.get(fn));
					if (!pOther.isFieldTouched(fn)) {
						// ensure that the original state of a DC is copied (and untouched fields
						// do not get touched now
						this.untouchField(fn);
					}
				}catch(BasicDCReflectFailedException e) {
					// Any reflection failure stops the copy and reports which field and which pair
					// of classes failed.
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
		return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.web.usermanagementN", "UMXSDUserGroupNDC", "UMUserGroupNDC", "Date: 2014-12-02 13:01:33 +0100 (Tue, 02 Dec 2014) ", "Revision: 9659 ", "Author: dcgen ", "Header", "$Date: 2014-12-02 13:08:00 +0100 (Tue, 02 Dec 2014) $", "$Revision: 9660 $", "$Author: dcgen $", "$Header$/generics");
	}
	
	public BasicDCGeneratorMeta getCVSMeta() {
		return UMXSDUserGroupNDC.localGetCVSMeta();
	}

	protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {		
		return FIELD_META;
	}
	
	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) // no throws
	{		
		return FIELD_META.get(pFieldName);
	}
	
	public BasicDCFieldMeta getFieldMeta(String pFieldName) {
		return UMXSDUserGroupNDC.localGetFieldMeta(pFieldName);
	}

	public static String[] localGetFieldList() // no throws
	{	return FIELD_LIST;
	}
	/**
	* Getter of the field <code>IsDeleted</code> in DB-Type: <code>BOOLEANS</code>, Java-Type: <code>Boolean</code>.
	*/
	public Boolean getIsDeleted()
	{
        // May return null after setIsDeleted(null), after a failed formatted set, or after a
        // string set that could not be parsed.
        return this.cIsDeleted;
	}
	/** Setter of the field <code>IsDeleted</code> in DB-Type: <code>BOOLEANS</code>, Java-Type: <code>Boolean</code>.
	*/
	public void setIsDeleted (Boolean pIsDeleted)
	{
        // Any direct set drops a remembered original text, so the formatted getter afterwards
        // shows the new value and not old text.
        this.cIsDeleted = pIsDeleted;
		// reset maybe memorized original value
		forgetOriginalValue(UMXSDUserGroupNDC.FIELD_ISDELETED);
		touchField(UMXSDUserGroupNDC.FIELD_ISDELETED);

	}
	/** Formatted getter of the field <code>IsDeleted</code>; returns the memorized original text if the value is invalid.
	*/
	public String getFormattedIsDeleted()
	{
		// When the last formatted set held text that could not be parsed, that raw text is given
		// back so the user sees what was typed.
		if (hasInvalidValue(UMXSDUserGroupNDC.FIELD_ISDELETED)) {
			return (String)getOriginalValue(UMXSDUserGroupNDC.FIELD_ISDELETED);
		} else {
 			// Formatting goes through the pool so it follows the carrier's localization.
 			return getPool().formatBoolean( this.cIsDeleted );
		}
	}
	/** Formatted setter of the field <code>IsDeleted</code>; parses the given text with the pool.
	*/
	public void setFormattedIsDeleted(String pIsDeleted) throws ParseException
	{
		// first do a dummy (null) set
		setIsDeleted(null);
		// memorize the original text
		memorizeOriginalValue(UMXSDUserGroupNDC.FIELD_ISDELETED, pIsDeleted);
		// then set the parsed value
		setIsDeleted(getPool().parseBoolean(pIsDeleted));
	}
	/**
	 * HTML-escapes the formatted text, including remembered raw input, before it is written to a
	 * page.
	 */
	public String getFormattedHTMLIsDeleted() { return StringTool.escapeHTML(getFormattedIsDeleted()); }
	/**
	* Returns the field <code>IsDeleted</code> as string, empty if null.
	*/
	public String getIsDeletedToString()
	{
		 // A null flag becomes an empty string.
		 return StringTool.nullToEmpty( getIsDeleted() );
	}
	public void setIsDeletedFromString (String pIsDeleted)
	{
		// Text that cannot be parsed stores null instead of throwing, unlike
		// setFormattedIsDeleted.
		setIsDeleted(BooleanTool.parseBoolean(pIsDeleted, null));
	}
	public BasicDCColumnMetaData getColumnMetaDataForIsDeleted() {  return getBasicDCColumnMetaData(UMXSDUserGroupNDC.FIELD_ISDELETED); }	// public BasicDCColumnMetaData getColumnMetaDataForIsDeleted()

    /** @return the deletion flag, false if not set */
    public boolean isDeleted() {
        // Treats a null flag as not deleted, so callers always get a plain boolean.
        return BooleanTool.nvl(getIsDeleted(), Boolean.FALSE);
    }
    
    /** Sets the deletion flag
	 * @param pDeleted flag for delete
	 */
	public void setDeleted(boolean pDeleted) {
		// Goes through setIsDeleted, so the field is touched and any remembered original text is
		// dropped.
		setIsDeleted(Boolean.valueOf(pDeleted));
	}

}	// public class UMXSDUserGroupNDC
