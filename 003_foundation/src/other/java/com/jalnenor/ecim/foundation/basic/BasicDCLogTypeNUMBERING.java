package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

// ###################################################################
// ###################################################################
/**
 * Custom field type class for data field type 'NUMBERING'.
 */
public class BasicDCLogTypeNUMBERING extends BasicDataCarrier
{
	// ###################################################################
	// VARIABLES
	// ###################################################################
	/**
	 * The 'MASTER_CLASS' of this class for the corresponding data field.
	 */
	public final Class<BasicDataCarrier> MASTER_CLASS_BASICDCLOGTYPENUMBERING = BasicDataCarrier.class;
	
	// ###################################################################
	// Object Serial Version UID
	// ###################################################################
	private static final long serialVersionUID = 20151104022328392L;
	
	/**
	 * Registers a null table name, so this class maps to no database table of its own.
	 */
	static
	{
		// no default db table name for this class and its subclasses
		setDBTablename(BasicDCLogTypeNUMBERING.class, null);
	}

	// ###################################################################
	// CONSTANTS like _BD_CLASS_
	// ###################################################################
	
	/**
	 * BigDecimal class constant of this DC.
	 */
	protected static final Class<BigDecimal> _BD_CLASS_BASICDCLOGTYPENUMBERING=BigDecimal.class;
	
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
			// The Long type given here has to agree with cValue and the Value accessors. The entry
			// goes into this class's own copy of the base meta map.
			FIELD_META.put("Value", new BasicDCFieldMeta("LONG", "NUMBERING", Long.class, null));
		}
		catch(Exception e)
		{
			// Throwing the unchecked InitException from a static block fails class initialisation,
			// so the class cannot be used afterwards.
			throw new InitException("Failed to detect return types of the getter methods of BasicDCLogTypeNUMBERING!", null);
		}
	}
	
	// ###################################################################
	// FIELDS
	// ###################################################################
	
	/**
	 * Refers to the value for field of type Long.
	 */
	Long cValue;
	
	// ###################################################################
	// FIELDS
	// - CONSTANTS (as NAME)
	// ###################################################################
	
	/**
	 * Name of the field 'Value'.
	 */
	public final static String FIELD_VALUE="Value";
	
	public static final int CHECK_BASICDCLOGTYPENUMBERING = 0;
	
	// ###################################################################
	// CONSTRUCTOR(s)
	// ###################################################################
	/**
	 * Default constructor.
	 */
	public BasicDCLogTypeNUMBERING()
	{
		// The cast makes the choice of the base constructor taking a Boolean explicit.
		super((Boolean) null);
	}
	
	/**
	 * Constructor for internal use only. 
	 * @param pVal passed on to the base class
	 */
	protected BasicDCLogTypeNUMBERING(Boolean pVal)
	{
		super(pVal);
		pVal=null;
	}
	
	/**
	 * This constructor uses copyFrom() to initialize the fields of this DC.
	 * @param pDC Object to clone
	 * @throws InitException
	 */
	public BasicDCLogTypeNUMBERING(BasicDataCarrier pDC) throws InitException
	{
		super((Boolean) null);
		// copyFrom is dispatched virtually, so a subclass override runs here before the subclass's
		// own fields are initialised.
		copyFrom(pDC);
	}
	
	/**
	 * Generates a new instance of BasicDCLogTypeNUMBERING.
	 * @return Fresh instance of BasicDCLogTypeNUMBERING
	 * @exception InitException
	 */
	public static BasicDCLogTypeNUMBERING newInstanceOfBasicDCLogTypeNUMBERING() throws InitException
	{
		// Instances are created through the base class factory rather than this constructor.
		return BasicDCLogTypeNUMBERING.newInstanceOf(BasicDCLogTypeNUMBERING.class);
	}

	/**
	 * Generates a new instance of BasicDCLogTypeNUMBERING localized to the given locale.
	 * @param pLoc locale for the new instance
	 * @return Fresh instance of BasicDCLogTypeNUMBERING
	 * @exception InitException
	 */
	public static BasicDCLogTypeNUMBERING newInstanceOfBasicDCLogTypeNUMBERING(Locale pLoc) throws InitException
	{
		return (BasicDCLogTypeNUMBERING)BasicDataCarrier.localizeDC(BasicDCLogTypeNUMBERING.newInstanceOfBasicDCLogTypeNUMBERING(),pLoc);
	}
	
	/**
	 * Generates a new instance of BasicDCLogTypeNUMBERING with the contents of the given DC.
	 * @param pDC DC to copy from
	 * @return Fresh instance of BasicDCLogTypeNUMBERING
	 * @exception InitException
	 */
	public static BasicDCLogTypeNUMBERING newInstanceOfBasicDCLogTypeNUMBERING(BasicDataCarrier pDC) throws InitException
	{
		// copyFrom hands back this, so the cast always holds.
		return (BasicDCLogTypeNUMBERING)newInstanceOfBasicDCLogTypeNUMBERING().copyFrom(pDC);
	}

	// ###################################################################
	// METHODS/FUNCTIONS
	// - copying
	// ###################################################################
	
	/**
	 * Copies the contents of the given DC into this one. The local fields are only
	 * copied if the parameter is a BasicDCLogTypeNUMBERING, otherwise this DC is marked as
	 * casted up.
	 *  
	 * @param pOther Object to be copied.
	 * @return This instance with the contents of the instance given as parameter.
	 * @exception InitException A field could not be copied.
	 */
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException
	{
		// Fields of the ancestors are copied whatever the source type is. pOther must be non-null,
		// since getClass is called on it below.
		super.copyFrom(pOther);
		
		// Accepts this class and any of its subclasses as the source.
		if(BasicDCLogTypeNUMBERING.class.isAssignableFrom(pOther.getClass()))
		{
			// *********************************************************************************
			// ******                Copying DC-related ColumnMeta Information            ******
			// *********************************************************************************
			BasicDCColumnMetaData m=null; // we can reuse this var during processing!!
			for(int i=0;i<BasicDCLogTypeNUMBERING.LOCAL_FIELD_LIST.length;i++)
			{
				m=pOther.getBasicDCColumnMetaData(BasicDCLogTypeNUMBERING.LOCAL_FIELD_LIST[i]);
				
				// only transfer it if present
				if(m!=null)
				{
					// Only present entries are transferred. An existing entry is never removed
					// here.
					this.cColumnMetaData.put(BasicDCLogTypeNUMBERING.LOCAL_FIELD_LIST[i], m);
				}
			}
			
			
			// *********************************************************************************
			// ******                Copying data field contents (and touched-indicators) ******
			// ******                on local (subclass) level                            ******
			// *********************************************************************************
			String fn=null; // reuse this var for conciseness during the loop
			for(int i=0;i<BasicDCLogTypeNUMBERING.LOCAL_FIELD_LIST.length;i++)
			{
				fn=BasicDCLogTypeNUMBERING.LOCAL_FIELD_LIST[i];
				
				// Copying contents from source to destination (this DC)
				try
				{
					// After this, the field is touched exactly when the source field was touched.
					this.set(fn,pOther.get(fn));
					
					// keep the untouched status of the source field
					if(!pOther.isFieldTouched(fn))
					{
						this.untouchField(fn);
					}
				}
				catch(BasicDCReflectFailedException ex)
				{
					// Column meta data already copied is not rolled back when this is thrown.
					throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+fn+"' from DC '"+pOther.getClass().getName()+"' to DC '"+this.getClass().getName()+"'.",ex);
				}
			}
		}
		else
		{
			// Value is left unchanged for a source of another type.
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
		return(new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.basic","BasicDCLogTypeNUMBERING","com.jalnenor.ecim.foundation.basic.BasicDataCarrier","Date: 2015-10-28 18:47:12 +0100 (Wed, 28 Oct 2015) ","Revision: 10163 ","Author: jdoe ","Header","$Date: 2015-11-06 11:29:47 +0100 (Fri, 06 Nov 2015) $","$Revision: 10188 $","$Author: jdoe $","$Header$/generics"));
	}
	
	/**
	 * Get the pure CVS meta information.
	 * @return Pure CVS meta data object...
	 */
	public BasicDCGeneratorMeta getCVSMeta()
	{
		return(BasicDCLogTypeNUMBERING.localGetCVSMeta());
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
		// The static map itself is returned, not a copy, and changes to it are seen by all
		// instances.
		return(BasicDCLogTypeNUMBERING.FIELD_META);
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
		// Returns null for a name not in the map.
		return(BasicDCLogTypeNUMBERING.localGetFieldMetaMap().get(pFieldName));
	}
	
	/**
	 * Get field meta data for the given field of this DC.
	 * 
	 * @param pFieldName name of field to get meta information about
	 * @return BasicDCFieldMeta object containing field meta-information
	 */
	public BasicDCFieldMeta getFieldMeta(String pFieldName)
	{
		// Reads this class's map only, so a subclass adding fields has to override it.
		return(BasicDCLogTypeNUMBERING.localGetFieldMeta(pFieldName));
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
		// The returned array is the shared static one, so callers must not modify it.
		return(BasicDCLogTypeNUMBERING.FIELD_LIST);
	}

	// ###################################################################
	// fields --> Value
	// ###################################################################
		
	/**
	 * Returns the value of field 'Value'.
	 * @return Long
	 */
	public Long getValue()
	{
		return(cValue);
	}

	/**
	 * Sets the value of field 'Value' and marks the field as touched.
	 * @param pValue Long to be set.
	 */
	public void setValue(Long pValue)
	{
		cValue=pValue;
		
		// Memorized raw text from setFormattedValue is dropped, because it no longer matches the
		// value.
		forgetOriginalValue(BasicDCLogTypeNUMBERING.FIELD_VALUE);
		
		touchField(BasicDCLogTypeNUMBERING.FIELD_VALUE);
	}
	
	/**
	 * Get the formatted value for the data field type NUMBERING as a String.
	 * 
	 * @return Formatted String representation of the value.
	 */
	public String getFormattedValue()
	{
		// For an invalid value, the raw user input is shown instead of a formatted number.
		return(hasInvalidValue(BasicDCLogTypeNUMBERING.FIELD_VALUE)?getOriginalValue(BasicDCLogTypeNUMBERING.FIELD_VALUE):getPool().formatLong("Numbering","0",getValue()));
	}
	
	
	/**
	 * Parse the formatted value for the data field type NUMBERING.
	 * 
	 * @param pValue String representation of the value.
	 * @throws ParseException
	 */
	public void setFormattedValue(String pValue) throws ParseException
	{
		// Has to run before memorizeOriginalValue, since setValue forgets memorized text.
		setValue(null);
		
		memorizeOriginalValue(BasicDCLogTypeNUMBERING.FIELD_VALUE,pValue);

		// If parsing fails, the field remains null and keeps the raw text. If it succeeds,
		// setValue drops that text.
		setValue(getPool().parseLong("Numbering","0",pValue));
	}
	
	/**
	 * Get the formatted HTML escaped value for the data field type NUMBERING as a String.
	 * 
	 * @return Formatted String representation of the value.
	 */
	public String getFormattedHTMLValue()
	{
		// The raw text returned for an invalid value is escaped as well.
		return(StringTool.escapeHTML(getFormattedValue()));
	}
	
	
	/**
	 * Converts the current content of this field to a String. A nonexisting
	 * value is returned as an empty String. 
	 * @return String
	 */
	public String getValueToString()
	{
		// An empty string stands for a null value.
		return(StringTool.nullToEmpty(getValue()));
	}
	
	/**
	 * Sets the current field content from a String.
	 * @param pValue Text to be parsed as the content of this field.
	 */
	public void setValueFromString(String pValue)
	{
        // No original text is memorized here, unlike in setFormattedValue.
        setValue(NumberTool.parseLong(pValue,null));
	}
	
	/**
	 * Retrieves the database meta-information of this field.
	 *
	 * @return Database-related meta-information for this field.
	 */
	public BasicDCColumnMetaData getColumnMetaDataForValue()
	{
		// Null when the field has no column meta data.
		return(getBasicDCColumnMetaData(BasicDCLogTypeNUMBERING.FIELD_VALUE));
	}
}
// ###################################################################
// ###################################################################
