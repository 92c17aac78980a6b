package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

// ###################################################################
// ###################################################################
/**
 * Custom field type class for data field type 'MONTH'.
 */
public class BasicDCLogTypeMONTH extends BasicDataCarrier
{
	// ###################################################################
	// VARIABLES
	// ###################################################################
	/**
	 * The 'MASTER_CLASS' of this class for the corresponding data field.
	 */
	public final Class<BasicDataCarrier> MASTER_CLASS_BASICDCLOGTYPEMONTH = BasicDataCarrier.class;
	
	// ###################################################################
	// Object Serial Version UID
	// ###################################################################
	private static final long serialVersionUID = 20151104022254770L;
	
	/**
	 * Registers a null table name for this class, so this carrier maps to no database table of its
	 * own.
	 */
	static
	{
		// no default db table name for this class and its subclasses
		setDBTablename(BasicDCLogTypeMONTH.class, null);
	}

	// ###################################################################
	// CONSTANTS like _BD_CLASS_
	// ###################################################################
	
	/**
	 * BigDecimal class constant of this DC.
	 */
	protected static final Class<BigDecimal> _BD_CLASS_BASICDCLOGTYPEMONTH=BigDecimal.class;
	
	// CONSTANTS (as NAME)
	// ###################################################################
	
	/**
	 * Stores pure FIELD LEVEL META INFORMATION about this DC. Derives 
	 * settings made in BasicDataCarrier and supplements them.
	 */
	private static final HashMap<String,BasicDCFieldMeta> FIELD_META=new HashMap<String,BasicDCFieldMeta>(BasicDataCarrier.localGetFieldMetaMap());
	
	/**
	 * List of fields defined directly in this DC.
	 */
	private static final String[] LOCAL_FIELD_LIST=
	{
		"Value", 
	};
	
	/**
	 * List of fields defined in this DC and its ancestor-classes.
	 */
	private static final String[] FIELD_LIST=StringTool.merge(BasicDataCarrier.localGetFieldList(),LOCAL_FIELD_LIST);
	
	static
	{
		// register the meta information of the local field
		try
		{
			// The Date type given here must match the type of cValue and of the Value accessors.
			// Only this class's copy of the base meta map receives the entry.
			FIELD_META.put("Value", new BasicDCFieldMeta("DATETS", "MONTH", Date.class, null));
		}
		catch(Exception e)
		{
			// An unchecked throw from a static block fails class initialisation, and later uses of
			// the class fail with it.
			throw new InitException("Failed to detect return types of the getter methods of BasicDCLogTypeMONTH!", null);
		}
	}
	
	// ###################################################################
	// FIELDS
	// ###################################################################
	
	/**
	 * Refers to the value for field of type Date.
	 */
	Date cValue;
	
	// ###################################################################
	// FIELDS
	// - CONSTANTS (as NAME)
	// ###################################################################
	
	/**
	 * Name of the field 'Value'.
	 */
	public final static String FIELD_VALUE="Value";
	
	public static final int CHECK_BASICDCLOGTYPEMONTH = 0;
	
	// ###################################################################
	// CONSTRUCTOR(s)
	// ###################################################################
	/**
	 * Default constructor.
	 */
	public BasicDCLogTypeMONTH()
	{
		// The cast makes the choice of the base constructor taking a Boolean explicit.
		super((Boolean) null);
	}
	
	/**
	 * Constructor for internal use only. 
	 * @param pVal passed on to the base class
	 */
	protected BasicDCLogTypeMONTH(Boolean pVal)
	{
		super(pVal);
		pVal=null;
	}
	
	/**
	 * This constructor uses copyFrom() to initialize the fields of this DC.
	 * @param pDC Object to clone
	 * @throws InitException
	 */
	public BasicDCLogTypeMONTH(BasicDataCarrier pDC) throws InitException
	{
		super((Boolean) null);
		// copyFrom is virtual, so a subclass override runs here before that subclass's field
		// initialisers.
		copyFrom(pDC);
	}
	
	/**
	 * Generates a new instance of BasicDCLogTypeMONTH.
	 * @return Fresh instance of BasicDCLogTypeMONTH
	 * @exception InitException
	 */
	public static BasicDCLogTypeMONTH newInstanceOfBasicDCLogTypeMONTH() throws InitException
	{
		return BasicDCLogTypeMONTH.newInstanceOf(BasicDCLogTypeMONTH.class);
	}

	/**
	 * Generates a new instance of BasicDCLogTypeMONTH localized to the given locale.
	 * @param pLoc locale for the new instance
	 * @return Fresh instance of BasicDCLogTypeMONTH
	 * @exception InitException
	 */
	public static BasicDCLogTypeMONTH newInstanceOfBasicDCLogTypeMONTH(Locale pLoc) throws InitException
	{
		return (BasicDCLogTypeMONTH)BasicDataCarrier.localizeDC(BasicDCLogTypeMONTH.newInstanceOfBasicDCLogTypeMONTH(),pLoc);
	}
	
	/**
	 * Generates a new instance of BasicDCLogTypeMONTH with the contents of the given DC.
	 * @param pDC DC to copy from
	 * @return Fresh instance of BasicDCLogTypeMONTH
	 * @exception InitException
	 */
	public static BasicDCLogTypeMONTH newInstanceOfBasicDCLogTypeMONTH(BasicDataCarrier pDC) throws InitException
	{
		// copyFrom returns this, so the cast always holds.
		return (BasicDCLogTypeMONTH)newInstanceOfBasicDCLogTypeMONTH().copyFrom(pDC);
	}

	// ###################################################################
	// METHODS/FUNCTIONS
	// - copying
	// ###################################################################
	
	/**
	 * Copies the contents of the given DC into this one. The local fields are only
	 * copied if the parameter is a BasicDCLogTypeMONTH, otherwise this DC is marked as
	 * casted up.
	 *  
	 * @param pOther Object to be copied.
	 * @return This instance with the contents of the instance given as parameter.
	 * @exception InitException A field could not be copied.
	 */
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException
	{
		// Ancestor fields are copied whatever the source type is. A null pOther is not allowed,
		// because getClass is called on it below.
		super.copyFrom(pOther);
		
		// Sources that are subclasses of this class are accepted too.
		if(BasicDCLogTypeMONTH.class.isAssignableFrom(pOther.getClass()))
		{
			// *********************************************************************************
			// ******                Copying DC-related ColumnMeta Information            ******
			// *********************************************************************************
			BasicDCColumnMetaData m=null; // we can reuse this var during processing!!
			for(int i=0;i<BasicDCLogTypeMONTH.LOCAL_FIELD_LIST.length;i++)
			{
				m=pOther.getBasicDCColumnMetaData(BasicDCLogTypeMONTH.LOCAL_FIELD_LIST[i]);
				
				// only transfer it if present
				if(m!=null)
				{
					// A missing source entry does not remove an entry this DC already holds.
					this.cColumnMetaData.put(BasicDCLogTypeMONTH.LOCAL_FIELD_LIST[i], m);
				}
			}
			
			
			// *********************************************************************************
			// ******                Copying data field contents (and touched-indicators) ******
			// ******                on local (subclass) level                            ******
			// *********************************************************************************
			String fn=null; // reuse this var for conciseness during the loop
			for(int i=0;i<BasicDCLogTypeMONTH.LOCAL_FIELD_LIST.length;i++)
			{
				fn=BasicDCLogTypeMONTH.LOCAL_FIELD_LIST[i];
				
				// Copying contents from source to destination (this DC)
				try
				{
					// The touched state ends up like the source's, because it is reset only for an
					// untouched source field.
					this.set(fn,pOther.get(fn));
					
					// keep the untouched status of the source field
					if(!pOther.isFieldTouched(fn))
					{
						this.untouchField(fn);
					}
				}
				catch(BasicDCReflectFailedException ex)
				{
					// Column meta data copied above is kept when this is thrown.
					throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+fn+"' from DC '"+pOther.getClass().getName()+"' to DC '"+this.getClass().getName()+"'.",ex);
				}
			}
		}
		else
		{
			// Value keeps its previous content when the source is of another type.
			cWasCastedUp=true;
		}
		
		return(this);
	}
	
	// ###################################################################
	// METHODS/FUNCTIONS
	// - CVS meta data
	// ###################################################################


	/**
	 * Returns the pure CVS meta information 
	 * @return Pure CVS meta data object...
	 */
	public static BasicDCGeneratorMeta localGetCVSMeta()
	{
		return(new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.basic","BasicDCLogTypeMONTH","com.jalnenor.ecim.foundation.basic.BasicDataCarrier","Date: 2015-10-28 18:47:12 +0100 (Wed, 28 Oct 2015) ","Revision: 10163 ","Author: jdoe ","Header","$Date: 2015-11-06 11:29:47 +0100 (Fri, 06 Nov 2015) $","$Revision: 10188 $","$Author: jdoe $","$Header$/generics"));
	}
	
	/**
	 * Get the pure CVS meta information.
	 * @return Pure CVS meta data object...
	 */
	public BasicDCGeneratorMeta getCVSMeta()
	{
		return(BasicDCLogTypeMONTH.localGetCVSMeta());
	}
	
	// ###################################################################
	// METHODS/FUNCTIONS
	// - field meta data
	// ###################################################################

	/**
	 * Returns the field meta information of this DC, derived from BasicDataCarrier
	 * and supplemented by the local fields.
	 * @return Map of field names to "BasicDCFieldMeta" objects.
	 */
	protected static HashMap<String,BasicDCFieldMeta> localGetFieldMetaMap()
	{
		// The shared static map itself is returned. Changes through it affect all instances.
		return(BasicDCLogTypeMONTH.FIELD_META);
	}
	
	/**
	 * Returns the pure FieldMeta-object or NULL if the field does not exist.
	 * 
	 * @param pFieldName Name of field from which you want to get the FieldMeta data 
	 * object.
	 * @return Pure (or derived) DC field information about the field of the name 
	 * given.
	 */
	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName)
	{
		// Null for a field name that is not in the map.
		return(BasicDCLogTypeMONTH.localGetFieldMetaMap().get(pFieldName));
	}
	
	/**
	 * Get field meta data for the given field of this DC.
	 * 
	 * @param pFieldName name of field to get meta information about
	 * @return BasicDCFieldMeta object containing field meta-information
	 */
	public BasicDCFieldMeta getFieldMeta(String pFieldName)
	{
		// Always answers from this class's map, so subclasses must override it to expose their own
		// fields.
		return(BasicDCLogTypeMONTH.localGetFieldMeta(pFieldName));
	}
	
	// ###################################################################
	// METHODS/FUNCTIONS
	// - list of fields
	// ###################################################################
	
	/**
	 * Returns the list of fields defined in this DC and its ancestor-classes.
	 * @return defined fields
	 */
	public static String[] localGetFieldList()
	{
		// The static array itself is returned and must not be modified by callers.
		return(BasicDCLogTypeMONTH.FIELD_LIST);
	}

	// ###################################################################
	// fields --> Value
	// ###################################################################
		
	/**
	 * Returns the value of field 'Value'.
	 * @return Date
	 */
	public Date getValue()
	{
		return(cValue);
	}

	/**
	 * Sets the value of field 'Value' and marks the field as touched.
	 * @param pValue Date to be set.
	 */
	public void setValue(Date pValue)
	{
		// the value is rounded to its month
		try
		{
			// Every value stored through setValue passes through this, including the null passed
			// from setFormattedValue.
			pValue=DateTool.modifyDate(pValue,"<M");
		}
		catch(DateToolException mDTEx)
		{
			// setValue declares no checked exception, so the DateToolException is wrapped in the
			// unchecked InitException. The field, its original text and its touched state are left
			// as they were.
			throw new InitException("Rounding of a Month failed!",mDTEx);
		}
		
		cValue=pValue;

		// Raw text memorized by setFormattedValue no longer describes the new value.
		forgetOriginalValue(BasicDCLogTypeMONTH.FIELD_VALUE);
		
		touchField(BasicDCLogTypeMONTH.FIELD_VALUE);
	}

	/**
	 * Get the formatted value for the data field type MONTH as a String.
	 * 
	 * @return Formatted String representation of the value.
	 */
	public String getFormattedValue()
	{
		// For an invalid value, the raw user text is returned instead of a formatted date.
		return(hasInvalidValue(BasicDCLogTypeMONTH.FIELD_VALUE)?getOriginalValue(BasicDCLogTypeMONTH.FIELD_VALUE):getPool().formatDate("Month","D:Date|Date$",getValue()));
	}
	
	
	/**
	 * Parse the formatted value for the data field type MONTH.
	 * 
	 * @param pValue String representation of the value.
	 * @throws ParseException
	 */
	public void setFormattedValue(String pValue) throws ParseException
	{
		// Must precede memorizeOriginalValue, because setValue forgets the memorized text.
		setValue(null);
		
		memorizeOriginalValue(BasicDCLogTypeMONTH.FIELD_VALUE,pValue);

		// On ParseException the field stays null and the raw text stays memorized. On success,
		// setValue discards that text.
		setValue(getPool().parseDate("Month","D:Date|Date$",pValue));
	}
	
	/**
	 * Get the formatted HTML escaped value for the data field type MONTH as a String.
	 * 
	 * @return Formatted String representation of the value.
	 */
	public String getFormattedHTMLValue()
	{
		return(StringTool.escapeHTML(getFormattedValue()));
	}
	
	
	/**
	 * Converts the current content of this field to a SQL date String. A
	 * nonexisting value is returned as an empty String. 
	 * @return String
	 */
	public String getValueToString()
	{
        // A null value yields an empty string.
        return(StringTool.nullToEmpty(DateTool.convertSQLDate(getValue())));
	}

	/**
	 * Sets the current field content from a SQL date String.
	 * @param pValue Text to be parsed as the content of this field.
	 */
	public void setValueFromString(String pValue)
	{
        // The parsed date is rounded to its month by setValue. Unlike setFormattedValue, no
        // original text is memorized.
        setValue(DateTool.convertDate(DateTool.parseSQLDate(pValue)));
	}

	
	/**
	 * Retrieves the database meta-information of this field.
	 *
	 * @return Database-related meta-information for this field.
	 */
	public BasicDCColumnMetaData getColumnMetaDataForValue()
	{
		return(getBasicDCColumnMetaData(BasicDCLogTypeMONTH.FIELD_VALUE));
	}

	/**
	 * Returns the value of field 'Value' shifted by the offset between the
	 * given time zones.
	 * @param pSrcTZ     source timezone is based on this one
	 * @param pDestTZ    destination is this time zone
	 * @return Shifted value, or null if no value is set.
	 * @throws DateToolException
	 */
	public Date getValue(String pSrcTZ, String pDestTZ) throws DateToolException
	{
        Date mRes=getValue();
        
		// The shifted result is not passed through the month rounding of setValue. For example, an
		// offset of -3600000 ms moves a stored value one hour back, which can cross into the
		// previous month.
		return((mRes==null)?null:new Date(mRes.getTime()+DateTool.getTimeZoneOffsetForDateInMillis(mRes,pSrcTZ,pDestTZ,true)));
	}

	
	/**
	 * Sets the given Date value, shifted by the offset between the given time
	 * zones, as value of field 'Value'.
	 * @param pValue     from this value
	 * @param pSrcTZ     source timezone is based on this one
	 * @param pDestTZ    destination is this time zone
	 * @throws DateToolException
	 */
	public void setValue(Date pValue,String pSrcTZ, String pDestTZ) throws DateToolException
	{
        // The shift is applied before setValue rounds the value. For example, a date one hour
        // before a month change, plus an offset of 7200000 ms, is rounded within the following
        // month.
        setValue(pValue==null?null:new Date(pValue.getTime()+DateTool.getTimeZoneOffsetForDateInMillis(pValue,pSrcTZ,pDestTZ,true)));
	}

	/**
	 * Get the formatted value for the data field type MONTH as a String, converted between the given time zones.
	 * @param pSrcTZ     source timezone is based on this one
	 * @param pDestTZ    destination is this time zone
	 * @return Formatted String representation of the value.
	 * @throws DateToolException
	 */
	public String getFormattedValue(String pSrcTZ, String pDestTZ) throws DateToolException
	{
		// Formats the shifted value. An invalid value still returns the unshifted raw text.
		return(hasInvalidValue(BasicDCLogTypeMONTH.FIELD_VALUE)?getOriginalValue(BasicDCLogTypeMONTH.FIELD_VALUE):getPool().formatDate("Month","D:Date|Date$",getValue(pSrcTZ, pDestTZ)));
	}
	
	
	/**
	 * Parse the formatted value for the data field type MONTH, converted between the given time zones.
	 * @param pValue String representation of the value.
	 * @param pSrcTZ     source timezone is based on this one
	 * @param pDestTZ    destination is this time zone
	 * @throws ParseException  
	 * @throws DateToolException
	 */
	public void setFormattedValue(String pValue, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException
	{
		setValue(null);

		memorizeOriginalValue(BasicDCLogTypeMONTH.FIELD_VALUE,pValue);

        // If the offset lookup throws DateToolException or parsing throws ParseException, the
        // field stays null and the raw text stays memorized.
        setValue(getPool().parseDate("Month","D:Date|Date$",pValue),pSrcTZ, pDestTZ);
	}
	
	/**
	 * Get the formatted HTML escaped value for the data field type MONTH as a String.
	 * @param pSrcTZ     source timezone is based on this one
	 * @param pDestTZ    destination is this time zone
	 * @return Formatted String representation of the value.
	 * @throws DateToolException
	 */
	public String getFormattedHTMLValue(String pSrcTZ, String pDestTZ) throws DateToolException
	{
		// Also escapes the raw text returned for an invalid value.
		return(StringTool.escapeHTML(getFormattedValue(pSrcTZ, pDestTZ)));
	}
	
	
	/**
	 * Converts the current content of this field, converted between the given
	 * time zones, to a SQL date String. A nonexisting value is returned as an
	 * empty String. 
	 * @param pSrcTZ     source timezone is based on this one
	 * @param pDestTZ    destination is this time zone
	 * @return String
	 * @throws DateToolException
	 */
	public String getValueToString(String pSrcTZ, String pDestTZ) throws DateToolException
	{
        // Converts the shifted value, and a null value yields an empty string.
        return(StringTool.nullToEmpty(DateTool.convertSQLDate(getValue(pSrcTZ, pDestTZ))));
	}

	/**
	 * Sets the current field content from a SQL date String, converted between
	 * the given time zones.
	 * @param pValue Text to be parsed as the content of this field.
	 * @param pSrcTZ     source timezone is based on this one
	 * @param pDestTZ    destination is this time zone
	 * @throws DateToolException
	 */
	public void setValueFromString(String pValue, String pSrcTZ, String pDestTZ) throws DateToolException
	{
        // Shifts first, and then setValue rounds the result to its month.
        setValue(DateTool.convertDate(DateTool.parseSQLDate(pValue)), pSrcTZ, pDestTZ);
	}
	
}
// ###################################################################
// ###################################################################
