package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Data carrier holding a single date value of the XKEY type XENDTZDATE.
 */
public class BasicDCLogTypeXENDTZDATE extends BasicDataCarrier {

	/**
	 * The master data carrier class of this DC.
	 */
	public final Class <BasicDataCarrier>          MASTER_CLASS_BASICDCLOGTYPEXENDTZDATE    = com.jalnenor.ecim.foundation.basic.BasicDataCarrier.class;

	/**
	 * Fixed serial version, so serialized instances stay compatible only as long as the field
	 * layout does not change.
	 */
	private static final long               serialVersionUID                  = 20151104022600552L;

	/**
	 * Public constant set to zero.
	 */
	public  static final int                  CHECK_BASICDCLOGTYPEXENDTZDATE  = 0;
    
	static {
        // Registers this class with no database table name.
        setDBTablename(BasicDCLogTypeXENDTZDATE.class, null);
	}

	/**
	 * Keeps the BigDecimal class referenced from this class.
	 */
	protected static final Class <BigDecimal>             _BD_CLASS_BASICDCLOGTYPEXENDTZDATE   =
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
	  // class fails to load.
	  try {
          // The Value field is declared as a DATETS column of XKEY type XENDTZDATE that holds a
          // java.util.Date.
          FIELD_META.put("Value", new com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta("DATETS", "XENDTZDATE", Date.class, null));
	  } catch (Exception e) {
	      throw new InitException("Failed to detect return types of the getter methods of BasicDCLogTypeXENDTZDATE!", null);
	  }
	}
    
	/**
	 * This is the constructor.
	 */
	public BasicDCLogTypeXENDTZDATE() {
		// The public constructor passes a null Boolean, so the superclass applies its own default
		// for that flag.
		super((Boolean) null);
	}
    
	/**
	 * This is the protected constructor.
	 */
	protected BasicDCLogTypeXENDTZDATE(Boolean pVal) {
		// Passes the flag on to the superclass. Clearing the parameter afterwards has no effect.
		super(pVal);    
		pVal = null;
	}

	/**
	 * Constructor from a BasicDataCarrier, copying its fields into the new instance.
	 */
	public BasicDCLogTypeXENDTZDATE(BasicDataCarrier pDC) throws InitException {
		// Sets up the superclass state first, because copyFrom below writes into it.
		super((Boolean) null);
		copyFrom(pDC);    
	}

	/**
	 * Returns a new instance of this DC.
	 */
	public static BasicDCLogTypeXENDTZDATE newInstanceOfBasicDCLogTypeXENDTZDATE() 
	throws InitException {
		// Instances are created through the generic factory rather than the constructor.
		return newInstanceOf(BasicDCLogTypeXENDTZDATE.class);
	}
    
	/**
	 * Returns a new instance of this DC, localized for the given locale.
	 */
	public static BasicDCLogTypeXENDTZDATE newInstanceOfBasicDCLogTypeXENDTZDATE(Locale pLoc) 
	throws InitException {
		// Builds a fresh instance and then localizes it for the given locale.
		return localizeDC(newInstanceOfBasicDCLogTypeXENDTZDATE(),pLoc);
	}

	/**
	 * Returns a new instance of this DC, pre-initialized with the given DC.
	 */
	public static BasicDCLogTypeXENDTZDATE newInstanceOfBasicDCLogTypeXENDTZDATE(BasicDataCarrier pDC) 
	throws InitException {
		// The cast is valid because copyFrom returns this.
		return (BasicDCLogTypeXENDTZDATE)newInstanceOfBasicDCLogTypeXENDTZDATE().copyFrom(pDC);
	}
    
	/**
	 * Copies the fields of the given DC into this one. The local fields are only copied
	 * if the other DC is of this class; otherwise this DC is marked as casted up.
	 * @param pOther the DC to copy from
	 * @return this DC
	 */
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException {
		// The superclass copies the inherited fields first, and the local fields copied below
		// overwrite them.
		super.copyFrom(pOther);
		// Sources of subclasses also count as compatible. A source of any other class copies only
		// the inherited fields and marks this DC as casted up.
		if (BasicDCLogTypeXENDTZDATE.class.isAssignableFrom(pOther.getClass())) {
			// Column meta data is copied only when the source has some for the field.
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
				// Each field is set and then untouched again if it was untouched in the source, so
				// the touched state matches the source.
				String fn = LOCAL_FIELD_LIST[i];
				// A reflection failure on any field aborts the copy with an InitException.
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
	 * Returns generator bookkeeping only; the strings are fixed.
	 */
	public static com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta localGetCVSMeta() {
	    return new com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta(
	                         "com.jalnenor.ecim.foundation.basic",
	                         "BasicDCLogTypeXENDTZDATE",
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
		// Returns the live map, so changes to it affect all instances of this class.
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
	    // returned.
	    return FIELD_LIST;
	}

	/**
	 * Package-private, so same-package code can set the field directly without touching it.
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
	 * Unlike the month type, no rounding is applied here; the date is stored as given.
	 */
	public void setValue(Date pValue) {
		// Storing a value forgets any memorized original input, which clears the invalid-input
		// state.
		cValue = pValue;
		forgetOriginalValue(FIELD_VALUE);
		touchField(FIELD_VALUE);
	}

	/**
	 * Shows the raw input text if it could not be parsed. Otherwise the value is shown one day
	 * earlier than stored, and setFormattedValue adds that day back.
	 */
	public String getFormattedValue() {
		return (hasInvalidValue(FIELD_VALUE))?
				getOriginalValue(FIELD_VALUE):
				getPool().formatDate ("TZDate", "T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$", DateTool.modifyDate(getValue(), "-1D"));
	}

	/**
	 * The value is cleared and the input text memorized before parsing. A parse failure therefore
	 * leaves a null value together with the raw text.
	 */
	public void setFormattedValue(String pValue) throws ParseException {
		setValue(null);
		memorizeOriginalValue(FIELD_VALUE, pValue);
		// Adds one day to the parsed date. Example: input that parses to the 10th is stored as the
		// 11th.
		setValue(DateTool.modifyDate(getPool().parseDate("TZDate", "T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$", pValue),"+1D"));
	}
    
	public String getFormattedHTMLValue() {
		// HTML-escapes the output, including raw invalid input.
		return StringTool.escapeHTML(getFormattedValue());
	}

	/**
	 * Returns the value as SQL timestamp string, or an empty string if there is no value.
	 * @return String representation of the Date value.
	 */
	public String getValueToString() {
		// Stores a full timestamp rather than a date only; a null value yields an empty string.
		return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getValue()));
	}

	/**
	 * Sets the value from an SQL timestamp string.
	 * @param pValue the SQL timestamp string
	 */
	public void setValueFromString(String pValue) {
		// The parsed timestamp is stored without any day shift.
		setValue(DateTool.convertDate(DateTool.parseSQLTimestamp(pValue)));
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
		// Shifts the stored value by the offset between the zones at that instant. A null value
		// stays null.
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
		// A null input stays null and no offset is looked up.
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
		// The timezone shift is applied before one day is subtracted for display.
		return  ( hasInvalidValue(FIELD_VALUE) )?
				  getOriginalValue(FIELD_VALUE) :
				    getPool().formatDate("TZDate","T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$",DateTool.modifyDate(getValue(pSrcTZ, pDestTZ), "-1D"));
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
		// One day is added before the timezone shift, which is the reverse order of the getter.
		setValue(DateTool.modifyDate(getPool().parseDate("TZDate","T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$", pValue),"+1D"), pSrcTZ, pDestTZ);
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
        // HTML-escapes the timezone-aware output.
        return StringTool.escapeHTML(getFormattedValue(pSrcTZ, pDestTZ));
	}


	/**
         * Returns the value, converted between the given timezones, as SQL timestamp
         * string, or an empty string if there is no value.
	 *
         * @param pSrcTZ the timezone code of the source timezone.
         * @param pDestTZ the timezone code of the destination timezone.
         *  
	 * @return String representation of the Date value.
	 */
	public String getValueToString (String pSrcTZ, String pDestTZ) throws DateToolException {
		// The SQL timestamp string is built from the shifted value; null yields an empty string.
		return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getValue(pSrcTZ, pDestTZ)));
	}
	

	/**
	 * Sets the value from an SQL timestamp string, converted between the given timezones.
	 *
         * @param pValue the SQL timestamp string
	 * @param pSrcTZ the timezone code of the source timezone.
         * @param pDestTZ the timezone code of the destination timezone.
	 */
	public void setValueFromString (String pValue, String pSrcTZ, String pDestTZ) throws DateToolException {
		// The parsed timestamp is shifted between the zones; no day offset is applied.
		setValue(DateTool.convertDate(DateTool.parseSQLTimestamp(pValue)), pSrcTZ, pDestTZ);
	}

} // END: BasicDCLogTypeXENDTZDATE
