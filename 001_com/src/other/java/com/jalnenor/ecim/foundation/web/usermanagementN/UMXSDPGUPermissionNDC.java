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
 * UMXSDPGUPermissionNDC - Data carrier class.
 */

public class UMXSDPGUPermissionNDC extends UMPGUPermissionNDC implements BasicDCOnlySoftDeletableWithAutoUndelBySKDC
	{
	/**
	 * Registers the table name for this class when the class loads, keyed by this class.
	 */
	static
		{
		setDBTablename(UMXSDPGUPermissionNDC.class, "[UM].UM_PGU_Permissions");
		}


	public final Class MASTER_CLASS = DataCarrier.class;                          


	private static final long serialVersionUID = 20130618121513197L;


	protected static final Class _BD_CLASS_UMXSDPGUPERMISSIONNDC=BigDecimal.class;                                                 


	// NOTE: FIELD_LIST is the concatenation of the parent's field list and LOCAL_FIELD_LIST.
	//       => take care that the sequence of the keys in LOCAL_FIELD_LIST corresponds to that of FIELD_META
	private static final HashMap FIELD_META = new HashMap<String, BasicDCFieldMeta>(UMPGUPermissionNDC.localGetFieldMetaMap());
	/**
	 * The order here has to match the keys added to FIELD_META below; the merged FIELD_LIST puts
	 * these entries after the parent's fields.
	 */
	private static final String[] LOCAL_FIELD_LIST = 
		{      
		"IsDeleted", 
		}; 
	private static final String[] FIELD_LIST=StringTool.merge(UMPGUPermissionNDC.localGetFieldList(), LOCAL_FIELD_LIST);

	/**
	 * Must come after FIELD_META is created, since static initialisers run in source order and an
	 * earlier block would find the map null.
	 */
	static
		{
		try
			{
			FIELD_META.put("IsDeleted", new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
			}
		catch(Exception e)
			{
			// Any failure while building the meta entry stops class initialisation; the cause is
			// not passed on.
			throw new InitException("Failed to detect return types of the getter methods of UMXSDPGUPermissionNDC!", null);
			}
		}


	public static final int CHECK_UMXSDPGUPERMISSIONNDC=0;    


	/**
	 * New instances start as not deleted rather than null. A value read in later by copyFrom or a
	 * setter can still be null.
	 */
	Boolean cIsDeleted = Boolean.FALSE;                                                      
	/**
	 * Default constructor.
	 */
	public UMXSDPGUPermissionNDC()
		{
		super((Boolean)null);
		}


	/**
	 * Inline constructor.
	 */
	protected UMXSDPGUPermissionNDC(Boolean pVal)
		{
		super(pVal);
		pVal=null;
		}


	/**
	 * Constructor that creates a fully initialized DC from another DC.
	 * 
	 * @param  pDC  The prototype DC.
	 * 
	 * @throw  InitException  If a field cannot be copied from the prototype DC.
	 */
	public UMXSDPGUPermissionNDC(BasicDataCarrier pDC)  throws InitException                                         
		{
		super((Boolean)null);
		// Runs the overridden copyFrom, so IsDeleted is taken over only from a prototype of this
		// class or a subclass.
		copyFrom(pDC);
		}


	/**
	 * Convenience factory method that does exactly the same as its counterpart in 
	 * {@link com.jalnenor.ecim.foundation.basic.BasicDataCarrier BasicDataCarrier}.
	 * 
	 * @return  An instance of this DC.
	 * 
	 * @throw  InitException  If the DC cannot be created.
	 */
	public static UMXSDPGUPermissionNDC newInstanceOfUMXSDPGUPermissionNDC()  throws InitException
		{
		return (UMXSDPGUPermissionNDC)BasicDataCarrier.newInstanceOf(UMXSDPGUPermissionNDC.class);
		}                                                                


	/**
	 * Convenience factory method that does exactly the same as its counterpart in 
	 * {@link com.jalnenor.ecim.foundation.basic.BasicDataCarrier BasicDataCarrier}.
	 * 
	 * @param  pLoc  The locale used to localize the DC.
	 * 
	 * @return  An instance of this DC.
	 * 
	 * @throw  InitException  If the DC cannot be created.
	 */
	public static UMXSDPGUPermissionNDC newInstanceOfUMXSDPGUPermissionNDC(Locale pLoc)  throws InitException
		{
		return (UMXSDPGUPermissionNDC)BasicDataCarrier.localizeDC(newInstanceOfUMXSDPGUPermissionNDC(),pLoc);
		}                                                                


	/**
	 * Convenience factory method that does exactly the same as its counterpart in 
	 * {@link com.jalnenor.ecim.foundation.basic.BasicDataCarrier BasicDataCarrier}.
	 * 
	 * @param  pDC  The prototype DC.
	 * 
	 * @return  An instance of this DC.
	 * 
	 * @throw  InitException  If the DC cannot be created with the provided prototype.
	 */
	public static UMXSDPGUPermissionNDC newInstanceOfUMXSDPGUPermissionNDC(BasicDataCarrier pDC)  throws InitException
		{
		// copyFrom returns this, so the cast back to this class is sound.
		return (UMXSDPGUPermissionNDC)newInstanceOfUMXSDPGUPermissionNDC().copyFrom(pDC);
		}                                                                


	/**
	 * Parent fields are copied first, then IsDeleted. For a prototype outside this class the field
	 * keeps its default of false and the carrier is flagged as cast up.
	 */
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther)  throws InitException                                          
		{
		super.copyFrom(pOther);

		// new application fields are only transferred if the prototype is relatively compatible 
		// to this DC (that means the prototype is an instance of this DC class)!
		// This makes sense in order to avoid possible field collisions of DC's that belong to 
		// different class hierarchies!
		if (UMXSDPGUPermissionNDC.class.isAssignableFrom(pOther.getClass()))
			{
			BasicDCColumnMetaData m=null;
			for (int i=0; i<LOCAL_FIELD_LIST.length; i++)
				{
				// take over the column meta data the prototype has for the local fields
				m=pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
				if (m!=null)	
					{
					cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
					}
				}
			for (int i=0; i<LOCAL_FIELD_LIST.length; i++)
				{
				String fn=LOCAL_FIELD_LIST[i];
				try
					{
					set(fn,pOther.get(fn));
					// set marks the field touched; a field the prototype never touched is
					// untouched again so that it is not reported as changed.
					if (!pOther.isFieldTouched(fn))  untouchField(fn);
					}
				catch(BasicDCReflectFailedException e)
					{
					// A reflection failure stops the copy; fields already copied are left as they
					// are.
					throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+fn+"' from DC '"+pOther.getClass().getName()+"' to DC '"+this.getClass().getName()+"'.",e);
					}
				}
			}
		else
			{
			// the prototype is not of this DC class, so the local fields were not transferred
			cWasCastedUp=true;
			}

		return this;
		}


	/**
	 * Returns the <i>static</i> meta data of this data carrier class, as generated
	 * by the DC generator.
	 */
	public static BasicDCGeneratorMeta localGetCVSMeta()                                
		{
		return new BasicDCGeneratorMeta
					(
					"com.jalnenor.ecim.foundation.web.usermanagementN",
					"UMXSDPGUPermissionNDC",
					"UMPGUPermissionNDC",
					"Date: 2012/10/05 12:22:39 ",
					"Revision: 1.82 ",
					"Author: dcgen ",
					"Header: /bo/foundation/resources/DCGenerator.ini,v 1.82 2012/10/05 12:22:39 dcgen Exp ",
					"$Date: 2013/06/18 14:16:25 $",
					"$Revision: 1.2 $",
					"$Author: devuser $",
					"$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/web/usermanagementN/UMXSDPGUPermissionNDC.java,v 1.2 2013/06/18 14:16:25 devuser Exp $"
					);
		}


	/**
	 * Returns the <i>static</i> meta data of this data carrier class, as generated
	 * by the DC generator.
	 * 
	 * @see #localGetCVSMeta()
	 */
	public BasicDCGeneratorMeta getCVSMeta()                                
		{
		return localGetCVSMeta();
		}


	/**
	 * @exclude
	 */
	protected static HashMap localGetFieldMetaMap()                                
		{
		// Returns the shared static map, not a copy; changes made through it affect every
		// instance.
		return FIELD_META;
		}


	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName)                                
		{
		// Returns null for a name that is neither a local nor an inherited field.
		return (BasicDCFieldMeta)localGetFieldMetaMap().get(pFieldName);
		}

	/**
	 * Returns the meta data for the provided field, as generated by the DC generator.
	 * 
	 * @param  pFieldName  The name of the field for which to retrieve the meta data from (use constants whenever implemented).
	 * 
	 * @return  The meta data if it could be retrieved, <i>null</i> otherwise (that is, field given is not a field of this data carrier).
	 */
	public BasicDCFieldMeta getFieldMeta(String pFieldName)                                
		{
		return localGetFieldMeta(pFieldName);
		}


	public static String[] localGetFieldList()                                
		{
		// Returns the shared array, parent fields first and IsDeleted last.
		return FIELD_LIST;
		}


	public static final String FIELD_ISDELETED = "IsDeleted";

	/**
	 * Returns the value of the field "IsDeleted".
	 */
	public Boolean getIsDeleted()              
		{
			// May return null if null was set or a parse failed; use isDeleted() for a null-safe
			// test.
			return cIsDeleted;
		}

	/**
	 * Sets the value of the field "IsDeleted".
	 */
	public void setIsDeleted(Boolean pIsDeleted)              
		{
		cIsDeleted=pIsDeleted;

		// Clears any memorized raw input so that the field no longer reports an invalid value; the
		// field is then marked touched.
		forgetOriginalValue("IsDeleted");
		touchField("IsDeleted");
		}

	/**
	 * Returns the value of the field "IsDeleted" formatted for web presentation and input.
	 * This is the most 'generic' way to format data, concrete <i>HTML</i> formatting 
	 * makes use of it.
	 * 
	 * @return  The formatted field value if the value could be formatted, otherwise the 
	 *          orignial (unparsable) value that was set by a previous parse error.
	 */
	public String getFormattedIsDeleted()              
		{
		// After a failed parse the raw input the user typed is shown again instead of an empty
		// value.
		return hasInvalidValue("IsDeleted")? getOriginalValue("IsDeleted") : getPool().formatBoolean(cIsDeleted);
		}

	/**
	 * Sets/parses the value of the field "IsDeleted" representated by the string given.
	 * This is the most 'generic' way to parse data.
	 * 
	 * @throws  ParseException  If parsing the provided string fails.
	 */
	public void setFormattedIsDeleted(String pIsDeleted) throws ParseException             
		{
		// The order matters: the raw input must be memorized after this reset and before parsing.
		// If parseBoolean throws, the field stays null and keeps the raw input as its invalid
		// value.
		setIsDeleted(null);
		// The setter call above resets any previously memorized original value!
		memorizeOriginalValue("IsDeleted",pIsDeleted);

		// Reached only when parsing succeeds; this second setter call drops the memorized original
		// again.
		setIsDeleted(getPool().parseBoolean(pIsDeleted));
		}

	/**
	 * Returns the formatted value of the field "IsDeleted" if the value could be retrieved/
	 * formatted successfully, otherwise the value as it was set/parsed, with all problematic
	 * characters escaped.
	 * This representation is directly suitable for input fields.
	 * Uses {@link #getFormattedIsDeleted() getFormattedIsDeleted()}.
	 * 
	 * @return  The formatted field value, otherwise the value as it was provided during parsing 
	 *          before by {@link #setFormattedIsDeleted(String) setFormattedIsDeleted(String)}.
	 */
	public String getFormattedHTMLIsDeleted()              
		{
		// Escapes the text, because after a failed parse it can be raw user input.
		return StringTool.escapeHTML(getFormattedIsDeleted());
		}

	/**
	 * Returns the value of the field "IsDeleted" as plain string (empty if not set), 
	 * e.g. for Web Service interfaces.
	 */
	public String getIsDeletedToString()              
		{
		// A null value gives an empty string.
		return StringTool.nullToEmpty(getIsDeleted());
		}

	/**
	 * Sets the value of the field "IsDeleted" from a plain string (unparsable values give <i>null</i>), 
	 * e.g. for Web Service interfaces.
	 */
	public void setIsDeletedFromString(String pIsDeleted)              
		{
		// Input that cannot be parsed sets null instead of throwing.
		setIsDeleted(BooleanTool.parseBoolean(pIsDeleted,null));
		}

	/**
	 * Retrieves the column meta data of the field "IsDeleted".
	 * 
	 * @return  The column meta data of the field value if it exists, otherwise <i>null</i>.
	 */
	public BasicDCColumnMetaData getColumnMetaDataForIsDeleted()                 
		{
		return getBasicDCColumnMetaData("IsDeleted");
		}


	/**
	 * Convenience method to return if the current object was deleted
	 * (corresponds to the return value of {@link #getIsDeleted() getIsDeleted()}, <i>false</i> if not set).
	 * 
	 * @return  <i>true</i> if the object is flagged as deleted, <i>false</i> otherwise.
	 */
	public boolean isDeleted()
		{
		// Treats null as not deleted.
		return BooleanTool.nvl(getIsDeleted(),Boolean.FALSE);
		}


	/**
	 * Convenience method to flag the object as deleted/undeleted
	 * (corresponds to setting the field "IsDeleted").
	 * 
	 * @param  pDeleted  <i>true</i> to flag the object as deleted, <i>false</i> otherwise.
	 */
	public void setDeleted(boolean pDeleted)
		{
		// Goes through setIsDeleted, so the field is marked touched and any memorized raw input is
		// dropped.
		setIsDeleted(new Boolean(pDeleted));
		}
	} // class
