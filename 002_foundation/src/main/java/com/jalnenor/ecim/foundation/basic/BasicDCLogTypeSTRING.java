package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 * Data Carrier for log values of type STRING.
 * 
 */

public class BasicDCLogTypeSTRING extends BasicDataCarrier 
	{

	public final static Class<BasicDataCarrier> MASTER_CLASS_BASICDCLOGTYPESTRING = BasicDataCarrier.class;
	protected final static Class<BigDecimal> _BD_CLASS_BASICDCLOGTYPESTRING;
	

	/************************************
	* Public constants. 
	*************************************/

	public static final int     CHECK_BASICDCLOGTYPESTRING = 0;

	
	/**
	 * This is the serial version UID for serialisation.
	 */
	private static final long serialVersionUID = 20170217123818806L;
	//End of public constants

	private static final String[] FIELD_LIST;
	private static final String[] LOCAL_FIELD_LIST;
	
	
	/**
	 * Starts as a copy of the base map, so putting the local Value entry never changes the base
	 * class's map.
	 */
	private static final HashMap<String, BasicDCFieldMeta> FIELD_META;     //Collects the field-meta classes for all fields.
	
	/************************************
	* Normal Fields
	*************************************/
	public static final String FIELD_VALUE = "Value";

	String cValue;
		
	//Initialize class
	static {
		/* Table name. */
		setDBTablename(BasicDCLogTypeSTRING.class, null);

		//Initialise the base type class
		_BD_CLASS_BASICDCLOGTYPESTRING = BigDecimal.class;
		
		
		/* Fill field-meta-list with base table info */
		FIELD_META = new HashMap<String, BasicDCFieldMeta> (BasicDataCarrier.localGetFieldMetaMap());
		// Holds only the fields declared here; copyFrom walks this list, not the merged one.
		LOCAL_FIELD_LIST = new String [] {
			FIELD_VALUE,
		};
		// Base fields come first, then the local ones, so the merged list keeps the base order.
		FIELD_LIST = StringTool.merge(BasicDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

		try {
			//Type is STRINGS
			FIELD_META.put(FIELD_VALUE, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
		} catch (Exception e) {
			// Any failure while building the field meta aborts class initialisation, so the class
			// cannot be used with partial meta.
			throw new InitException("Failed to detect return types of the getter methods of BasicDCLogTypeSTRING!", e);
		}
		
	}
	
	/************************************
	* Public methods.
	*************************************/

	/**
	 * Empty constructor for serialisation.
	 **/
	@Deprecated
	public BasicDCLogTypeSTRING() {
		super((Boolean)null); 
	}

	protected BasicDCLogTypeSTRING(Boolean pVal) {
		super(pVal);
	}

	//DC copy construct
	@Deprecated
	public BasicDCLogTypeSTRING(BasicDataCarrier pDC) {
		super((Boolean)null); //bypasses initDataCarrier() for direct initialisation together with copyFrom() later on!
		copyFrom(pDC);
	}

	/**
	* Some casting-up sequence. First create a new DC of the correct type, localize language (neutral), and then copy fields.
	* Works as long as we have an inheritance structure downwards from BasicDataCarrier only
	**/
	public static BasicDCLogTypeSTRING newInstanceOfBasicDCLogTypeSTRING() {
		return (BasicDCLogTypeSTRING) BasicDataCarrier.newInstanceOf(BasicDCLogTypeSTRING.class);
	}

	
	/**
	* Same for description of the language initialised with locale.
	**/
	public static BasicDCLogTypeSTRING newInstanceOfBasicDCLogTypeSTRING (Locale pLoc) {
		return (BasicDCLogTypeSTRING) BasicDataCarrier.localizeDC(BasicDCLogTypeSTRING.newInstanceOfBasicDCLogTypeSTRING(), pLoc);
	}

	/**	
	* Cast constructor to create from base type class such as BasicDataCarrier or equivalents.
	 * This method always works as long as we have an inheritance structure downwards from BasicDataCarrier only.
	 * @param pDC  data carrier to reconstruct from
	 * @return new typed object
	 */
	public static BasicDCLogTypeSTRING newInstanceOfBasicDCLogTypeSTRING(BasicDataCarrier pDC) {
		// copyFrom returns this, so the cast always matches the freshly created instance.
		return (BasicDCLogTypeSTRING) BasicDCLogTypeSTRING.newInstanceOfBasicDCLogTypeSTRING().copyFrom(pDC);
	}

	/**
	 * Fills the target object with data from the source data carrier (Blind copy).<br>
	 * This uses reflection, so BE AWARE OF PERMISSSION PROBLEMS!
	 *<br><br>
	 * If source and target are of different type - for example {@link BasicDataCarrier} does not implement get/set for LOB 
	 * fields - no error is thrown but instead the flag cWasCastedUp is set in the target data carrier, and the proper 
	 * field are copied. This ensures that additional data is not destroyed or erased during the copy-up.
	 * 
	 * @param pOther   the data carrier to copy the data from
	 */
	@Override
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther) {
		// Base fields are copied first in every case; the Value field follows only when the source
		// is of this type.
		super.copyFrom(pOther);
		
		//Only copy the local fields if pOther is a BasicDCLogTypeSTRING (or a subclass of it),
		//otherwise this is a cast up from a less specific data carrier.
		if (BasicDCLogTypeSTRING.class.isAssignableFrom(pOther.getClass())) {
			
			//Copy all local fields - do not test, assume they have the same order etc.
			for (String field : LOCAL_FIELD_LIST) {
				BasicDCColumnMetaData m = pOther.getBasicDCColumnMetaData(field);
				if(m != null) {
					// Column metadata is taken only where the source has some, so an existing
					// entry is never overwritten with null.
					cColumnMetaData.put(field, m);
				}
			}

			for (String field : LOCAL_FIELD_LIST) {
				try {
					set(field, pOther.get(field));
					//Try to keep the touch state from pOther!
					if (!pOther.isFieldTouched(field)) {
						// set() touches the field, so an untouched source field has to be
						// untouched again here to keep its state.
						untouchField(field);
					}
				} catch (BasicDCReflectFailedException e) {
					// Reflection failures are turned into an unchecked InitException that names
					// the field and both classes.
					throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + field + "' from DC '" + pOther.getClass().getName() + "' to DC '" + this.getClass().getName() + "'.", e);
				}
			}
		} else {
			// The source lacks Value, so it keeps its current content and the flag records the
			// incomplete copy.
			cWasCastedUp = true;
		}

		return this;
	}


	public static BasicDCGeneratorMeta localGetCVSMeta() {
		return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.basic", "BasicDCLogTypeSTRING", "com.jalnenor.ecim.foundation.basic.BasicDataCarrier", "Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) ", "Revision: 10996 ", "Author: devuser1 ","Header","$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $","$Revision: 11010 $","$Author: devuser2 $","$Header$/generics");
	}
	@Override
	public BasicDCGeneratorMeta getCVSMeta() {
		return localGetCVSMeta();
	}	

	protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {
		return BasicDCLogTypeSTRING.FIELD_META;
	}
	
	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
		return localGetFieldMetaMap().get(pFieldName);
	}

	@Override
	public BasicDCFieldMeta getFieldMeta(String pFieldName) {
		return localGetFieldMeta(pFieldName);
	}

	/**
	 * Returns ALL fields of the class.
	 * 
	 * @return all fields of the class
	 */
	public static String[] localGetFieldList() {
		// Returns a copy, so callers cannot alter the shared static list.
		return BasicDCLogTypeSTRING.FIELD_LIST.clone();
	}

	
	
	/**
	 * Get method for field Value.
	 * 
	 * @<type>STRINGS</type>
	 *
	 * @see #setValue
	 *
	 * @return field value
	 */
	public String getValue() {
		return this.cValue;
	}

	/**
	 * Set method for field Value.
	 * 
	 * @<type>STRINGS</type>
	 *
	 * @see #getValue
	 *
	 * @param pValue
	 */
	public void setValue(String pValue) {
		// Input is trimmed and a blank result becomes null, so "  " and "" are both stored as null
		// and " a " as "a".
		this.cValue = StringTool.trimmedEmptyToNull(pValue);
		// Any memorized raw input is dropped, so formatting reflects the new value rather than
		// stale text.
		forgetOriginalValue(FIELD_VALUE);
		touchField(FIELD_VALUE);
	}

	public String getFormattedValue() {
		// An invalid entry is echoed back as the raw text that was typed.
		return hasInvalidValue(FIELD_VALUE) ? getOriginalValue(FIELD_VALUE) : getPool().formatString(cValue);
	}

	public void setFormattedValue(String pValue) throws ParseException {
		// Clearing first means a failed parse leaves null, not the previous text.
		setValue(null);
		// The raw text is stored before parsing, so it survives a ParseException for redisplay.
		memorizeOriginalValue(FIELD_VALUE, pValue);
		// The parsed text still passes through setValue, so it is trimmed and blank becomes null.
		setValue(getPool().parseString(pValue));
	}

	/**
	 * Version of getFormattedValue() that outputs HTML entities instead of unicode to avoid character encoding issues
	 * 
	 * @return formatted value in HTML
	 */
	public String getFormattedHTMLValue() {
		// Escaping happens after formatting, so raw invalid input is escaped as well.
		return StringTool.escapeHTML(this.getFormattedValue());
	}
	
	
	public String getValueToString() {
	    // A null value is returned as an empty string, the reverse of setValueFromString.
	    return StringTool.nullToEmpty(this.getValue());
	}
	   
	public void setValueFromString(String pValue) {
	    // setValue trims afterwards, so whitespace-only input also ends up as null.
	    this.setValue(StringTool.emptyToNull(pValue));
	}

	public BasicDCColumnMetaData getColumnMetaDataForValue() {
		return this.getBasicDCColumnMetaData(FIELD_VALUE);
	}

	
}
