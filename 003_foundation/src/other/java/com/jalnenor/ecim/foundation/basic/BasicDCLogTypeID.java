package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

// ###################################################################
// ###################################################################
/**
 * Custom field type class for data field type 'ID'.
 */
public class BasicDCLogTypeID extends BasicDataCarrier
{
	// ###################################################################
	// VARIABLES
	// ###################################################################
	/**
	 * The 'MASTER_CLASS' of this class for the corresponding data field.
	 */
	public final Class<BasicDataCarrier> MASTER_CLASS_BASICDCLOGTYPEID = BasicDataCarrier.class;
	
	// ###################################################################
	// Object Serial Version UID
	// ###################################################################
	private static final long serialVersionUID = 20151104022242622L;
	
	/**
	 * Registers a null table name for this class, so this carrier maps to no database table of its
	 * own.
	 */
	static
	{
		// no default db table name for this class and its subclasses
		setDBTablename(BasicDCLogTypeID.class, null);
	}

	// ###################################################################
	// CONSTANTS like _BD_CLASS_
	// ###################################################################
	
	/**
	 * BigDecimal class constant of this DC.
	 */
	protected static final Class<BigDecimal> _BD_CLASS_BASICDCLOGTYPEID=BigDecimal.class;
	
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
			// The Long type given here must match the type of cValue and of getValue and setValue.
			// FIELD_META is a copy of the base class map, so this entry goes into this class's map
			// only.
			FIELD_META.put("Value", new BasicDCFieldMeta("IDS", "ID", Long.class, null));
		}
		catch(Exception e)
		{
			// InitException is unchecked here, so throwing it from a static block fails class
			// initialisation, and every later use of the class fails too.
			throw new InitException("Failed to detect return types of the getter methods of BasicDCLogTypeID!", null);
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
	
	public static final int CHECK_BASICDCLOGTYPEID = 0;
	
	// ###################################################################
	// CONSTRUCTOR(s)
	// ###################################################################
	/**
	 * Default constructor.
	 */
	public BasicDCLogTypeID()
	{
		// The cast makes the choice of the base constructor taking a Boolean explicit.
		super((Boolean) null);
	}
	
	/**
	 * Constructor for internal use only. 
	 * @param pVal passed on to the base class
	 */
	protected BasicDCLogTypeID(Boolean pVal)
	{
		super(pVal);
		pVal=null;
	}
	
	/**
	 * This constructor uses copyFrom() to initialize the fields of this DC.
	 * @param pDC Object to clone
	 * @throws InitException
	 */
	public BasicDCLogTypeID(BasicDataCarrier pDC) throws InitException
	{
		super((Boolean) null);
		// copyFrom is a virtual call, so on a subclass instance the subclass override runs here,
		// before that subclass's own field initialisers have run.
		copyFrom(pDC);
	}
	
	/**
	 * Generates a new instance of BasicDCLogTypeID.
	 * @return Fresh instance of BasicDCLogTypeID
	 * @exception InitException
	 */
	public static BasicDCLogTypeID newInstanceOfBasicDCLogTypeID() throws InitException
	{
		return BasicDCLogTypeID.newInstanceOf(BasicDCLogTypeID.class);
	}

	/**
	 * Generates a new instance of BasicDCLogTypeID localized to the given locale.
	 * @param pLoc locale for the new instance
	 * @return Fresh instance of BasicDCLogTypeID
	 * @exception InitException
	 */
	public static BasicDCLogTypeID newInstanceOfBasicDCLogTypeID(Locale pLoc) throws InitException
	{
		return (BasicDCLogTypeID)BasicDataCarrier.localizeDC(BasicDCLogTypeID.newInstanceOfBasicDCLogTypeID(),pLoc);
	}
	
	/**
	 * Generates a new instance of BasicDCLogTypeID with the contents of the given DC.
	 * @param pDC DC to copy from
	 * @return Fresh instance of BasicDCLogTypeID
	 * @exception InitException
	 */
	public static BasicDCLogTypeID newInstanceOfBasicDCLogTypeID(BasicDataCarrier pDC) throws InitException
	{
		// copyFrom returns this, so the cast always holds for the fresh instance.
		return (BasicDCLogTypeID)newInstanceOfBasicDCLogTypeID().copyFrom(pDC);
	}

	// ###################################################################
	// METHODS/FUNCTIONS
	// - copying
	// ###################################################################
	
	/**
	 * Copies the contents of the given DC into this one. The local fields are only
	 * copied if the parameter is a BasicDCLogTypeID, otherwise this DC is marked as
	 * casted up.
	 *  
	 * @param pOther Object to be copied.
	 * @return This instance with the contents of the instance given as parameter.
	 * @exception InitException A field could not be copied.
	 */
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException
	{
		// Ancestor fields are copied first, whatever the source type is. pOther must not be null,
		// because the type check below calls getClass on it.
		super.copyFrom(pOther);
		
		// isAssignableFrom also accepts subclasses of this class as the source.
		if(BasicDCLogTypeID.class.isAssignableFrom(pOther.getClass()))
		{
			// *********************************************************************************
			// ******                Copying DC-related ColumnMeta Information            ******
			// *********************************************************************************
			BasicDCColumnMetaData m=null; // we can reuse this var during processing!!
			for(int i=0;i<BasicDCLogTypeID.LOCAL_FIELD_LIST.length;i++)
			{
				m=pOther.getBasicDCColumnMetaData(BasicDCLogTypeID.LOCAL_FIELD_LIST[i]);
				
				// only transfer it if present
				if(m!=null)
				{
					// An absent source entry leaves any entry already held by this DC in place
					// instead of removing it.
					this.cColumnMetaData.put(BasicDCLogTypeID.LOCAL_FIELD_LIST[i], m);
				}
			}
			
			
			// *********************************************************************************
			// ******                Copying data field contents (and touched-indicators) ******
			// ******                on local (subclass) level                            ******
			// *********************************************************************************
			String fn=null; // reuse this var for conciseness during the loop
			for(int i=0;i<BasicDCLogTypeID.LOCAL_FIELD_LIST.length;i++)
			{
				fn=BasicDCLogTypeID.LOCAL_FIELD_LIST[i];
				
				// Copying contents from source to destination (this DC)
				try
				{
					// Afterwards the touched state mirrors the source, because it is reset only
					// when the source field was untouched.
					this.set(fn,pOther.get(fn));
					
					// keep the untouched status of the source field
					if(!pOther.isFieldTouched(fn))
					{
						this.untouchField(fn);
					}
				}
				catch(BasicDCReflectFailedException ex)
				{
					// Column meta data copied above stays in this DC when this is thrown.
					throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+fn+"' from DC '"+pOther.getClass().getName()+"' to DC '"+this.getClass().getName()+"'.",ex);
				}
			}
		}
		else
		{
			// For a source of another type, Value keeps its previous content and the DC is flagged
			// as casted up.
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
		return(new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.basic","BasicDCLogTypeID","com.jalnenor.ecim.foundation.basic.BasicDataCarrier","Date: 2015-10-28 18:47:12 +0100 (Wed, 28 Oct 2015) ","Revision: 10163 ","Author: jdoe ","Header","$Date: 2015-11-06 11:29:47 +0100 (Fri, 06 Nov 2015) $","$Revision: 10188 $","$Author: jdoe $","$Header$/generics"));
	}
	
	/**
	 * Get the pure CVS meta information.
	 * @return Pure CVS meta data object...
	 */
	public BasicDCGeneratorMeta getCVSMeta()
	{
		return(BasicDCLogTypeID.localGetCVSMeta());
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
		// Returns the shared static map itself, not a copy. A change made through it applies to
		// every instance.
		return(BasicDCLogTypeID.FIELD_META);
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
		// Yields null for an unknown field name, as HashMap.get does.
		return(BasicDCLogTypeID.localGetFieldMetaMap().get(pFieldName));
	}
	
	/**
	 * Get field meta data for the given field of this DC.
	 * 
	 * @param pFieldName name of field to get meta information about
	 * @return BasicDCFieldMeta object containing field meta-information
	 */
	public BasicDCFieldMeta getFieldMeta(String pFieldName)
	{
		// Bound to this class's map. A subclass with further fields needs its own override to see
		// them.
		return(BasicDCLogTypeID.localGetFieldMeta(pFieldName));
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
		// Returns the static array itself, so callers must not modify it.
		return(BasicDCLogTypeID.FIELD_LIST);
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
		
		// Drops raw text kept by setFormattedValue, since that text no longer describes the new
		// value.
		forgetOriginalValue(BasicDCLogTypeID.FIELD_VALUE);
		
		touchField(BasicDCLogTypeID.FIELD_VALUE);
	}
	
	/**
	 * Get the formatted value for the data field type ID as a String.
	 * 
	 * @return Formatted String representation of the value.
	 */
	public String getFormattedValue()
	{
		// While the field holds an invalid value, the raw text the user entered is returned
		// unformatted, so it can be shown again.
		return(hasInvalidValue(BasicDCLogTypeID.FIELD_VALUE)?getOriginalValue(BasicDCLogTypeID.FIELD_VALUE):getPool().formatId("Id","#",getValue()));
	}
	
	
	/**
	 * Parse the formatted value for the data field type ID.
	 * 
	 * @param pValue String representation of the value.
	 * @throws ParseException
	 */
	public void setFormattedValue(String pValue) throws ParseException
	{
		// Must come before memorizeOriginalValue, because setValue forgets the memorized text.
		setValue(null);
		
		memorizeOriginalValue(BasicDCLogTypeID.FIELD_VALUE,pValue);

		// On ParseException the value stays null and the raw text stays memorized. On success,
		// setValue discards that text.
		setValue(getPool().parseId("Id","#",pValue));
	}
	
	/**
	 * Get the formatted HTML escaped value for the data field type ID as a String.
	 * 
	 * @return Formatted String representation of the value.
	 */
	public String getFormattedHTMLValue()
	{
		// Also escapes the raw text returned for an invalid value.
		return(StringTool.escapeHTML(getFormattedValue()));
	}
	
	
	/**
	 * Converts the current content of this field to a String. A nonexisting
	 * value is returned as an empty String. 
	 * @return String
	 */
	public String getValueToString()
	{
		// A null value yields an empty string.
		return(StringTool.nullToEmpty(getValue()));
	}
	
	/**
	 * Sets the current field content from a String.
	 * @param pValue Text to be parsed as the content of this field.
	 */
	public void setValueFromString(String pValue)
	{
        // Unlike setFormattedValue, this memorizes no original text.
        setValue(NumberTool.parseLong(pValue,null));
	}
	
	/**
	 * Retrieves the database meta-information of this field.
	 *
	 * @return Database-related meta-information for this field.
	 */
	public BasicDCColumnMetaData getColumnMetaDataForValue()
	{
		// Null when no column meta data is present for the field.
		return(getBasicDCColumnMetaData(BasicDCLogTypeID.FIELD_VALUE));
	}
}
// ###################################################################
// ###################################################################
