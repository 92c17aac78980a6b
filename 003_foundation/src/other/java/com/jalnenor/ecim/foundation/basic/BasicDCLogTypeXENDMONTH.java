package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Data carrier holding a single date value of the XKEY type XENDMONTH.
 */
public class BasicDCLogTypeXENDMONTH extends BasicDataCarrier {

	/**
	 * The master data carrier class of this DC.
	 */
	public final Class <BasicDataCarrier>          MASTER_CLASS_BASICDCLOGTYPEXENDMONTH    = com.jalnenor.ecim.foundation.basic.BasicDataCarrier.class;

	/**
	 * Fixed serial version, so serialized instances stay compatible only as long as the field
	 * layout does not change.
	 */
	private static final long               serialVersionUID                  = 20151104022547773L;

	public  static final int                  CHECK_BASICDCLOGTYPEXENDMONTH  = 0;
    
	static {
        // Registers this class with no database table name.
        setDBTablename(BasicDCLogTypeXENDMONTH.class, null);
	}

	/**
	 * Keeps the BigDecimal class referenced from this class.
	 */
	protected static final Class <BigDecimal>             _BD_CLASS_BASICDCLOGTYPEXENDMONTH   =
		 BigDecimal.class;

	// Cached meta data used in the DC of this class
	private static final HashMap <String, com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta> FIELD_META = new HashMap <String, com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta>(BasicDataCarrier.localGetFieldMetaMap());

	// Fields defined in this class (in the order they are defined here too)   
	private static final String[]           LOCAL_FIELD_LIST            	  = 
	                                          new String[] {
	                                            "Value",
	                                                          };
    
	// Whole list of fields in this DC (inherited + local)                     
	private static final String[]           FIELD_LIST                        =
	                                          StringTool.merge(BasicDataCarrier.localGetFieldList(),
	                                          	                   LOCAL_FIELD_LIST);
    
	// field meta data of the local fields
	static {    
	  // Any failure while building the field meta data is rethrown as an InitException, so the
	  // class fails to load instead of running with incomplete meta data.
	  try {
          // The Value field is declared as a DATETS column of XKEY type XENDMONTH that holds a
          // java.util.Date.
          FIELD_META.put("Value", new com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta("DATETS", "XENDMONTH", Date.class, null));
	  } catch (Exception e) {
	      throw new InitException("Failed to detect return types of the getter methods of BasicDCLogTypeXENDMONTH!", null);
	  }
	}
    
	/**
	 * This is the constructor.
	 */
	public BasicDCLogTypeXENDMONTH() {
		// The public constructor passes a null Boolean, so the superclass applies its own default
		// for that flag.
		super((Boolean) null);
	}
    
	/**
	 * This is the protected constructor.
	 */
	protected BasicDCLogTypeXENDMONTH(Boolean pVal) {
		// Passes the flag on to the superclass unchanged. Clearing the parameter afterwards has no
		// effect on the caller.
		super(pVal);    
		pVal = null;
	}

	/**
	 * Constructor from a BasicDataCarrier, copying its fields into the new instance.
	 */
	public BasicDCLogTypeXENDMONTH(BasicDataCarrier pDC) throws InitException {
		// Sets up the superclass state first, because copyFrom below writes into it.
		super((Boolean) null);
		copyFrom(pDC);    
	}

	/**
	 * Returns a new instance of this DC.
	 */
	public static BasicDCLogTypeXENDMONTH newInstanceOfBasicDCLogTypeXENDMONTH() 
	throws InitException {
		// Instances are created through the generic factory rather than the constructor.
		return newInstanceOf(BasicDCLogTypeXENDMONTH.class);
	}
    
	/**
	 * Returns a new instance of this DC, localized for the given locale.
	 */
	public static BasicDCLogTypeXENDMONTH newInstanceOfBasicDCLogTypeXENDMONTH(Locale pLoc) 
	throws InitException {
		// Builds a fresh instance and then localizes it, so the new instance already has its meta
		// data before the locale is applied.
		return localizeDC(newInstanceOfBasicDCLogTypeXENDMONTH(),pLoc);
	}

	/**
	 * Returns a new instance of this DC, pre-initialized with the given DC.
	 */
	public static BasicDCLogTypeXENDMONTH newInstanceOfBasicDCLogTypeXENDMONTH(BasicDataCarrier pDC) 
	throws InitException {
		// The cast is valid because copyFrom returns this.
		return (BasicDCLogTypeXENDMONTH)newInstanceOfBasicDCLogTypeXENDMONTH().copyFrom(pDC);
	}
    
	/**
	 * Copies the fields of the given DC into this one. The local fields are only copied
	 * if the other DC is of this class; otherwise this DC is marked as casted up.
	 * @param pOther the DC to copy from
	 * @return this DC
	 */
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException {
		// The superclass copies the inherited fields first. The local fields below are copied
		// afterwards, so they overwrite whatever the superclass set for them.
		super.copyFrom(pOther);
		// The check uses isAssignableFrom, so a source of a subclass also counts as compatible. A
		// source of any other class copies only the inherited fields and marks this DC as casted
		// up.
		if (BasicDCLogTypeXENDMONTH.class.isAssignableFrom(pOther.getClass())) {
			// Column meta data is copied only when the source has some for the field. A null
			// result leaves this DC's existing entry in place.
			BasicDCColumnMetaData m = null; 
			for (int i=0; i<LOCAL_FIELD_LIST.length; i++) {
				// transfer column meta data for local fields
				m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
				if (m!=null) {
					// Shares the source's meta data object instead of cloning it.
					cColumnMetaData.put(LOCAL_FIELD_LIST[i],m);                       
				} 
			}
			// set the local field values, keeping untouched fields untouched
			for (int i=0; i<LOCAL_FIELD_LIST.length; i++) {
				// Each field is first written with set(), which marks it touched, and is then
				// untouched again if it was untouched in the source. This keeps the touched state
				// identical to the source.
				String fn = LOCAL_FIELD_LIST[i];
				// A reflection failure on a single field aborts the whole copy with an
				// InitException that names the field and both classes.
				try {
					set(fn, pOther.get(fn));
					if (!pOther.isFieldTouched(fn)) {
						// Must run after set(), because set() touches the field.
						untouchField(fn);
					}
				} catch (BasicDCReflectFailedException exp) {
					throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + fn + 
												"' from DC '" + pOther.getClass().getName() + 
												"' to DC '" + getClass().getName() + "'.", exp);
				}
			}
		} else {
			// notify: Class Cast
			cWasCastedUp = true;
		}
		// Returning this allows the factory method to chain the call and cast the result.
		return this;
	}
    
	/**
	 * Returns generator bookkeeping only; the strings are fixed and have no effect on behaviour.
	 */
	public static com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta localGetCVSMeta() {
	    return new com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta(
	                         "com.jalnenor.ecim.foundation.basic",
	                         "BasicDCLogTypeXENDMONTH",
	                         "com.jalnenor.ecim.foundation.basic.BasicDataCarrier", 
	                           "Date: 2015-10-28 18:47:12 +0100 (Wed, 28 Oct 2015) ",
	                           "Revision: 10163 ",
	                           "Author: cvsuser ",
	                           "Header",
	                           "$Date: 2015-11-06 11:29:47 +0100 (Fri, 06 Nov 2015) $",
	                           "$Revision: 10188 $",
	                           "$Author: cvsuser $",
	                           "$Header$/generics");
	}

	/**
	 * Returns the generator meta data of this class.
	 */
	public BasicDCGeneratorMeta getCVSMeta() {
	    // Instance access to the same static generator meta data.
	    return localGetCVSMeta();
	}

	/**
	 * Returns the field meta data map of this DC, including the inherited fields.
	 */
	protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {
		// Returns the live map, so a caller that changes it changes the meta data for every
		// instance of this class.
		return FIELD_META;
	}

	/**
	 * Returns the meta data of the given field, or null if the DC has no such field.
	 */
	public static com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta localGetFieldMeta(String pFieldName) {    
		// Returns null for unknown field names.
		return FIELD_META.get(pFieldName);
	}    

	/**
	 * Returns the meta data of the given field, or null if the DC has no such field.
	 * Same as static variant
	 */
	public BasicDCFieldMeta getFieldMeta(String pFieldName) {
	    // Same lookup as the static variant, reachable through an instance.
	    return localGetFieldMeta(pFieldName);
	}    
    
	/**
	 * This returns all field names of this DC
	 */
	public static String[] localGetFieldList() {
	    // Lists the inherited fields first and the local fields after them. The array itself is
	    // returned, not a copy.
	    return FIELD_LIST;
	}

	/**
	 * Package-private, so classes in the same package can bypass setValue and its month rounding.
	 */
	Date cValue;

	/**
	 * This name must match the entry in LOCAL_FIELD_LIST and the key in FIELD_META.
	 */
	static public final String FIELD_VALUE = "Value";

    
	/**
	 * Returns the stored date object itself.
	 */
	public Date getValue() {
		return cValue;
	}

	/**
	 * Stores the value after rounding it by month (DateTool rule "&lt;M").
	 */
	public void setValue(Date pValue) {
		// Every stored value passes through the "<M" rounding, including values coming from the
		// string and timezone setters.
		try {    
			pValue = DateTool.modifyDate(pValue, "<M");
		} catch (DateToolException mDTEx) {
			// A rounding failure becomes an unchecked InitException, so callers of setValue do not
			// need to declare DateToolException.
			throw new InitException("Rounding of a Month failed!", mDTEx);
		}
		// Storing a value drops any memorized original input, which clears the invalid-input
		// state.
		cValue = pValue;
		forgetOriginalValue(FIELD_VALUE);
		// Marks the field as changed even when the new value equals the old one.
		touchField(FIELD_VALUE);
	}

	/**
	 * If the last formatted input could not be parsed, the raw input text is returned. Otherwise
	 * the value is shown one month earlier than stored; setFormattedValue adds that month back, so
	 * a round trip returns the same value.
	 */
	public String getFormattedValue() {
		return (hasInvalidValue(FIELD_VALUE))?
				getOriginalValue(FIELD_VALUE):
				getPool().formatDate ("Month", "D:Date|Date$", DateTool.modifyDate(getValue(), "-1M"));
	}

	/**
	 * Order matters. The value is cleared first and the input text is memorized next. If parsing
	 * then throws, the value stays null and the text stays memorized, so getFormattedValue returns
	 * the text. If parsing succeeds, setValue forgets the text again.
	 */
	public void setFormattedValue(String pValue) throws ParseException {
		setValue(null);
		memorizeOriginalValue(FIELD_VALUE, pValue);
		// Adds one month to the parsed date, mirroring the minus one month in getFormattedValue.
		// Example: input that parses to a date in March is stored as a date in April.
		setValue(DateTool.modifyDate(getPool().parseDate("Month", "D:Date|Date$", pValue),"+1M"));
	}
    
	public String getFormattedHTMLValue() {
		// HTML-escapes the output, including raw invalid input that is shown back.
		return StringTool.escapeHTML(getFormattedValue());
	}

	/**
	 * Returns the value as SQL date string, or an empty string if there is no value.
	 * @return String representation of the Date value.
	 */
	public String getValueToString() {
		// A null value yields an empty string rather than null.
		return StringTool.nullToEmpty(DateTool.convertSQLDate(getValue()));
	}

	/**
	 * Sets the value from an SQL date string.
	 * @param pValue the SQL date string
	 */
	public void setValueFromString(String pValue) {
		// The parsed SQL date still goes through setValue, and therefore through the month
		// rounding.
		setValue(DateTool.convertDate(DateTool.parseSQLDate(pValue)));
	}

	/** 
	 * Returns the column meta data of the Value field.
	 */
	public BasicDCColumnMetaData getColumnMetaDataForValue() {
		// Returns null if no column meta data has been set.
		return getBasicDCColumnMetaData(FIELD_VALUE);
	}


	/***************************************************************************
	 *                                                                         *
	 * Methods to get/set values with respect to a source- resp. destination-  *
	 * timezone.                                                               *
	 *                                                                         *
	 ***************************************************************************
	 */

	/**
	 * Provides the value converted between the given source and destination timezone.
	 *     
	 * @param pSrcTZ source timezone
	 * @param pDestTZ destination timezone
	 * @return the converted value
	 */
	public Date getValue (String pSrcTZ, String pDestTZ) throws DateToolException {
		// Shifts the stored value by the offset between the two zones, calculated at that instant.
		// A null value stays null and no offset is looked up.
		Date mRes = getValue();
		return (mRes==null) ?
		         null :
                   new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes,pSrcTZ,pDestTZ,true));
	}


	/**
	 * Stores the value converted between the given source and destination timezone.
	 *
	 * @param pValue value to store
	 * @param pSrcTZ timezone code of the source timezone
	 * @param pDestTZ timezone code of the destination timezone
	 */
	public void setValue (Date pValue, String pSrcTZ, String pDestTZ) throws DateToolException {
		// A null input is stored as null without any offset lookup. Otherwise the shifted date is
		// rounded by setValue, so the month rounding happens after the timezone shift.
		setValue( (pValue==null) ?
		            null :
                            new Date(pValue.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pValue,pSrcTZ,pDestTZ,true)));
	}


	/**
	 * Returns a formatted string of the value of this XDC. In opposite to
	 * {@link #getFormattedValue()}, this method needs source- and destination-
	 * timezone as parameters to allow date convertion between the specified 
         * timezones.
	 * 
	 * @return formatted string of the value of this xDC.
	 */
	public String getFormattedValue (String pSrcTZ, String pDestTZ) throws DateToolException {
		// The timezone shift is applied before one month is subtracted for display.
		return  ( hasInvalidValue(FIELD_VALUE) )?
				  getOriginalValue(FIELD_VALUE) :
				    getPool().formatDate("Month","D:Date|Date$",DateTool.modifyDate(getValue(pSrcTZ, pDestTZ), "-1M"));
	}


	/**
	 * Sets the value of this xDC from the given formatted string.
	 * In opposite to {@link #setFormattedValue(String)}, this method needs
         * source- and destination-timezone as parameters to allow date conversion
         * between the specified timezones.
	 *
	 * @param pValue the value to set
	 * @param pSrcTZ the timezone code of the source timezone.
         * @param pDestTZ the timezone code of the destination timezone.
	 */
	public void setFormattedValue (String pValue, String pSrcTZ, String pDestTZ)
                                                   throws  DateToolException, 
                                                           ParseException {
		// Same order as the one-argument variant, so the raw text survives a parse failure.
		setValue(null);
		memorizeOriginalValue(FIELD_VALUE, pValue);
		// One month is added before the timezone shift, which is the reverse order of
		// getFormattedValue with timezones.
		setValue(DateTool.modifyDate(getPool().parseDate("Month","D:Date|Date$", pValue),"+1M"), pSrcTZ, pDestTZ);
	}


	/**
         * Returns a formatted HTML string of the value of this XDC.
         * In opposite to {@link #getFormattedHTMLValue()}, this method
         * needs source- and destination-timezone as parameters to allow 
         * date convertion between the specified timezones. 
         * 
	 * @return formatted HTML string of the value of this xDC.
	 */

	public String getFormattedHTMLValue (String pSrcTZ, String pDestTZ) throws DateToolException {
        // HTML-escapes the timezone-aware output, including raw invalid input.
        return StringTool.escapeHTML(getFormattedValue(pSrcTZ, pDestTZ));
	}


	/**
         * Returns the value, converted between the given timezones, as SQL date
         * string, or an empty string if there is no value.
	 *
         * @param pSrcTZ the timezone code of the source timezone.
         * @param pDestTZ the timezone code of the destination timezone.
         *  
	 * @return String representation of the Date value.
	 */
	public String getValueToString (String pSrcTZ, String pDestTZ) throws DateToolException {
		// The SQL date string is built from the shifted value; a null value yields an empty
		// string.
		return StringTool.nullToEmpty(DateTool.convertSQLDate(getValue(pSrcTZ, pDestTZ)));
	}
	

	/**
	 * Sets the value from an SQL date string, converted between the given timezones.
	 *
         * @param pValue the SQL date string
	 * @param pSrcTZ the timezone code of the source timezone.
         * @param pDestTZ the timezone code of the destination timezone.
	 */
	public void setValueFromString (String pValue, String pSrcTZ, String pDestTZ) throws DateToolException {
		// The parsed value is shifted and then rounded by month through setValue.
		setValue(DateTool.convertDate(DateTool.parseSQLDate(pValue)), pSrcTZ, pDestTZ);
	}

} // END: BasicDCLogTypeXENDMONTH
