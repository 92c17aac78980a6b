package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Text Type for text construction.
 * @generated Header
 */
public class TextTypeDC extends DataCarrier
{
	/** Text Type ID */
	Long cTextTypeID;
	/** FIELD ID string for TextTypeID */
	public static final String FIELD_TEXTTYPEID = "TextTypeID";
	/** Text Type */
	String cTextType;
	/** FIELD ID string for TextType */
	public static final String FIELD_TEXTTYPE = "TextType";
	/** ID of the parent Text Type */
	Long cParentTextTypeID;
	/** FIELD ID string for ParentTextTypeID */
	public static final String FIELD_PARENTTEXTTYPEID = "ParentTextTypeID";
	/** If this Text Type is managed by an application */
	Boolean cIsManagedByAppl = Boolean.TRUE;
	/** FIELD ID string for IsManagedByAppl */
	public static final String FIELD_ISMANAGEDBYAPPL = "IsManagedByAppl";
	/** Responsible owner */
	String cOwner;
	/** FIELD ID string for Owner */
	public static final String FIELD_OWNER = "Owner";
	/** If Text Type template are automatically distributed to all comms combinations */
	Boolean cIsFullyDistributed = Boolean.TRUE;
	/** FIELD ID string for IsFullyDistributed */
	public static final String FIELD_ISFULLYDISTRIBUTED = "IsFullyDistributed";
	/** Based on standard */
	String cBasedOnStandard;
	/** FIELD ID string for BasedOnStandard */
	public static final String FIELD_BASEDONSTANDARD = "BasedOnStandard";
	/** Flags if Text Type is not translated */
	Boolean cIsUntranslated = Boolean.FALSE;
	/** FIELD ID string for IsUntranslated */
	public static final String FIELD_ISUNTRANSLATED = "IsUntranslated";
	/** Flags if Text Type is deprecated or not */
	Boolean cIsDeprecated = Boolean.FALSE;
	/** FIELD ID string for IsDeprecated */
	public static final String FIELD_ISDEPRECATED = "IsDeprecated";
	
	/** Data carrier class type needed for assigning DB tables to DataCarriers */
	public static final Class<DataCarrier> _DBX_DC_CLASS_TEXTTYPEDC =
		DataCarrier.class;
	/** Master DC class type needed for assigning DB tables to DataCarriers */
	public static final Class<BasicDataCarrier> MASTER_CLASS_TEXTTYPEDC =
		BasicDataCarrier.class;
	
	/**
	 * Serialization ID
	 */
	private static final long serialVersionUID = 20170217010629395L;
	
	protected static final Class<BigDecimal> _BD_CLASS_TEXTTYPEDC =
		BigDecimal.class;
	
	static
	{
		DataCarrier.setDBTablename(TextTypeDC.class, "[CMN-DSPTXT.cassign(,\"CMN\")][CMN].TextType");
	}
	
	/**
	 * The map additional meta data for the fields of this DC.
	 * If additional fields are added manually then the static code block need the
	 * handling those additional fields.
	 */
	private static final HashMap<String, BasicDCFieldMeta> FIELD_META;
	
	/**
	 * Local list of the new fields belonging _only_ to this DC.
	 */
	private static final String[] LOCAL_FIELD_LIST;
	
	/**
	 * List of the fields belonging to this DC: New fields + fields of mother(s).
	 */
	private static final String[] FIELD_LIST;
	
	public static final int CHECK_TEXTTYPEDC = 0;
	
	static
	{
		// Field meta of the mother plus the meta of the local fields
		FIELD_META = new HashMap<String, BasicDCFieldMeta>(DataCarrier.localGetFieldMetaMap());
		LOCAL_FIELD_LIST = new String[] { FIELD_TEXTTYPEID, FIELD_TEXTTYPE, FIELD_PARENTTEXTTYPEID, FIELD_ISMANAGEDBYAPPL, FIELD_OWNER,
				FIELD_ISFULLYDISTRIBUTED, FIELD_BASEDONSTANDARD, FIELD_ISUNTRANSLATED, FIELD_ISDEPRECATED };
		FIELD_LIST = StringTool.merge(DataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
		try
		{
			FIELD_META.put(FIELD_TEXTTYPEID, new BasicDCFieldMeta("IDS", "ID", Long.class, null));
			FIELD_META.put(FIELD_TEXTTYPE, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put(FIELD_PARENTTEXTTYPEID, new BasicDCFieldMeta("IDS", "ID", Long.class, null));
			FIELD_META.put(FIELD_ISMANAGEDBYAPPL, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
			FIELD_META.put(FIELD_OWNER, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put(FIELD_ISFULLYDISTRIBUTED, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
			FIELD_META.put(FIELD_BASEDONSTANDARD, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put(FIELD_ISUNTRANSLATED, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
			FIELD_META.put(FIELD_ISDEPRECATED, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
		}
		catch (Exception e)
		{
			throw new InitException("Failed to detect return types of the getter methods of TextTypeDC!", e);
		}
	}
	
	/**
	 * @deprecated Use newInstanceOf() instead
	 */
	@Deprecated
	public TextTypeDC()
	{
		super((Boolean) null);
	}
	
	/**
	 * Protected constructor, hands pVal over to the super constructor.
	 */
	protected TextTypeDC(Boolean pVal)
	{
		super(pVal);
	}
	
	/**
	 * Useful in case a BasicDataCarrier shall be converted to a TextTypeDC.
	 * Throws an exception if not all fields of pDC can be copied into this DC.
	 * @deprecated use newInstanceOfTextTypeDC() instead
	 */
	@Deprecated
	public TextTypeDC(BasicDataCarrier pDC)
	{
		super((Boolean) null);
		copyFrom(pDC);
	}
	
	public static TextTypeDC newInstanceOfTextTypeDC()
	{
		return DataCarrier.newInstanceOf(TextTypeDC.class);
	}
	
	public static TextTypeDC newInstanceOfTextTypeDC(Locale pLoc)
	{
		return localizeDC(newInstanceOfTextTypeDC(), pLoc);
	}
	
	public static TextTypeDC newInstanceOfTextTypeDC(BasicDataCarrier pDC)
	{
		return (TextTypeDC) newInstanceOfTextTypeDC().copyFrom(pDC);
	}
	
	/**
	 *
	 * Copy fields from another DC. This DC must be a concrete class.
	 *
	 * The fields of the super classes are copied first. If the other DC is a
	 * TextTypeDC as well, the column meta data and the values of the local
	 * fields are copied too, keeping their touched state. Otherwise this DC
	 * is marked as casted up.
	 *
	 * Throws an exception if a local field cannot be copied.
	 *
	 * @generics
	 */
	@Override
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther)
	{
		super.copyFrom(pOther);
		if (TextTypeDC.class.isAssignableFrom(pOther.getClass()))
		{
			// Take over the column meta data of the local fields.
			// The values are copied via set(), not via the getters/setters.
			for (String field: LOCAL_FIELD_LIST)
			{
				BasicDCColumnMetaData m = pOther.getBasicDCColumnMetaData(field);
				if (m != null)
				{
					// Override the value with the new one.
					cColumnMetaData.put(field, m);
				}
			}
			for (String field: LOCAL_FIELD_LIST)
			{
				try
				{
					set(field, pOther.get(field));
					if (!pOther.isFieldTouched(field))
					{
						// Undo the touching done by set().
						untouchField(field);
					}
				}
				catch (BasicDCReflectFailedException e)
				{
					// This exception can occur only by a mistake in
					// this class, so it is treated as fatal.
					throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + field + "' from DC '" + pOther.getClass().getName() + "' to DC '" + getClass().getName() + "'.", e);
				}
			}
		}
		else
		{
			this.cWasCastedUp = true;
		}
		return this;
	}
	
	/**
	 * Returns a BasicDCGeneratorMeta object filled with the CVS information about
	 * when how and by whom this code has been generated.
	 * The non-static method getCVSMeta() forwards to this static method.
	 */
	public static BasicDCGeneratorMeta localGetCVSMeta()
	{
		return new BasicDCGeneratorMeta(
			"com.jalnenor.ecim.foundation.business.sbcommon",
			"TextTypeDC",
			"DataCarrier",
			"Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) "
			,"Revision: 10996 "
			,"Author: genuser "
			,"Header"
			,"$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $"
			,"$Revision: 11010 $"
			,"$Author: edituser $"
			,"$Header$/generics");
	}
	
	/**
	 * The specific non-static version of localGetCVSMeta(), forwards the call
	 * to the static localGetCVSMeta().
	 */
	@Override
	public BasicDCGeneratorMeta getCVSMeta()
	{
		return localGetCVSMeta();
	}

	/**
	 * Returns the map of the field meta data of this DC, hiding the one of the mother.
	 */
	protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap()
	{
		return FIELD_META;
	}

	/**
	 * Get SQL and validation specific meta data of a field defined by this DC only.
	 */
	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName)
	{
		return FIELD_META.get(pFieldName);
	}

	/**
	 * Non-static version of localGetFieldMeta(), forwards the call.
	 */
	@Override
	public BasicDCFieldMeta getFieldMeta(String pFieldName)
	{
		return localGetFieldMeta(pFieldName);
	}

	/**
	 * Get the names of the fields in display order of this DC defined by this DC only.
	 */
	public static String[] localGetFieldList()
	{
		return FIELD_LIST.clone();
	}

	/**
	 * Returns the value of TextTypeID,  ID of the TextType (Text Type).
	 * @return Returns the value of TextTypeID
	 */
	public Long getTextTypeID()	{ return cTextTypeID; }

	/**
	 * Sets a new value of TextTypeID, ID of the TextType (Text Type).
	 * @param pTextTypeID new value of TextTypeID
	 */
	public void setTextTypeID(Long pTextTypeID)
	{
		cTextTypeID = pTextTypeID;

		// During setting the value it is not allowed that there are old parse errors
		forgetOriginalValue(FIELD_TEXTTYPEID);
		// This data is up to date
		touchField(FIELD_TEXTTYPEID);
	} // setTextTypeID

	/**
	 * Returns the potentially invalid value of TextTypeID as it was parsed or set.
	 * @return Returns the value of TextTypeID which may differ from the return value of myDC.getTextTypeID()
	 */
	public String getFormattedTextTypeID()
	{

		return hasInvalidValue(FIELD_TEXTTYPEID) ? getOriginalValue(FIELD_TEXTTYPEID) : getPool().formatId("Id", "#", getTextTypeID());
	}

	/**
	 * Sets a new value in TextTypeID by parsing the String.
	 * @param pTextTypeID Data to parse
	 */
	public void setFormattedTextTypeID(String pTextTypeID) throws ParseException
	{
		setTextTypeID(null);
		memorizeOriginalValue(FIELD_TEXTTYPEID, pTextTypeID);	// this is a harmless operation even in the case of an exception
		setTextTypeID(getPool().parseId("Id", "#", pTextTypeID)); // Exception Damit ist das Original gespeichert
	}

	/**
	 * Returns the potentially invalid value of TextTypeID as it was parsed or set. HTML escaped.
	 * @return Returns the value of TextTypeID which may differ from the return value of myDC.getTextTypeID()
	 */
	public String getFormattedHTMLTextTypeID()
	{
		return StringTool.escapeHTML(getFormattedTextTypeID());
	}

	/**
	 * Returns the value of TextTypeID as a String, ID of the TextType (Text Type).
	 * @return getTextTypeID().toString() or "" in case of null
	 */
	public String getTextTypeIDToString()
	{
		return StringTool.nullToEmpty(getTextTypeID());
	}

	/**
	 * Sets a new value in TextTypeID String representation.
	 * @param pTextTypeID Data to set
	 */
	public void setTextTypeIDFromString(String pTextTypeID)
	{
		setTextTypeID(NumberTool.parseLong(pTextTypeID, (Long)null));
	}

	/**
	 * Returns meta data about this field.
	 * @return meta data about this field, use this object to check e.g. the field length
	 */
	public BasicDCColumnMetaData getColumnMetaDataForTextTypeID()
	{
		return getBasicDCColumnMetaData(FIELD_TEXTTYPEID);
	}

	/**
	 * Returns the value of TextType,  Text Type.
	 * @return Returns the value of TextType
	 */
	public String getTextType()	{ return cTextType; }

	/**
	 * Sets a new value of TextType, Text Type.
	 * @param pTextType new value of TextType
	 */
	public void setTextType(String pTextType)
	{
		cTextType = StringTool.trimmedEmptyToNull(pTextType);

		// During setting the value it is not allowed that there are old parse errors
		forgetOriginalValue(FIELD_TEXTTYPE);
		// This data is up to date
		touchField(FIELD_TEXTTYPE);
	} // setTextType

	/**
	 * Returns the potentially invalid value of TextType as it was parsed or set.
	 * @return Returns the value of TextType which may differ from the return value of myDC.getTextType()
	 */
	public String getFormattedTextType()
	{

		return hasInvalidValue(FIELD_TEXTTYPE) ? getOriginalValue(FIELD_TEXTTYPE) : getPool().formatString(cTextType);
	}

	/**
	 * Sets a new value in TextType by parsing the String.
	 * @param pTextType Data to parse
	 */
	public void setFormattedTextType(String pTextType) throws ParseException
	{
		setTextType(null);
		memorizeOriginalValue(FIELD_TEXTTYPE, pTextType);	// this is a harmless operation even in the case of an exception
		setTextType(getPool().parseString(pTextType)); // Exception Damit ist das Original gespeichert
	}

	/**
	 * Returns the potentially invalid value of TextType as it was parsed or set. HTML escaped.
	 * @return Returns the value of TextType which may differ from the return value of myDC.getTextType()
	 */
	public String getFormattedHTMLTextType()
	{
		return StringTool.escapeHTML(getFormattedTextType());
	}

	/**
	 * Returns the value of TextType as a String, Text Type.
	 * @return getTextType().toString() or "" in case of null
	 */
	public String getTextTypeToString()
	{
		return StringTool.nullToEmpty(getTextType());
	}

	/**
	 * Sets a new value in TextType String representation.
	 * @param pTextType Data to set
	 */
	public void setTextTypeFromString(String pTextType)
	{
		setTextType(StringTool.emptyToNull(pTextType));
	}

	/**
	 * Returns meta data about this field.
	 * @return meta data about this field, use this object to check e.g. the field length
	 */
	public BasicDCColumnMetaData getColumnMetaDataForTextType()
	{
		return getBasicDCColumnMetaData(FIELD_TEXTTYPE);
	}

	/**
	 * Returns the value of ParentTextTypeID,  ID of the parent TextType.
	 * @return Returns the value of ParentTextTypeID
	 */
	public Long getParentTextTypeID()	{ return cParentTextTypeID; }

	/**
	 * Sets a new value of ParentTextTypeID, ID of the parent TextType.
	 * @param pParentTextTypeID new value of ParentTextTypeID
	 */
	public void setParentTextTypeID(Long pParentTextTypeID)
	{
		cParentTextTypeID = pParentTextTypeID;

		// During setting the value it is not allowed that there are old parse errors
		forgetOriginalValue(FIELD_PARENTTEXTTYPEID);
		// This data is up to date
		touchField(FIELD_PARENTTEXTTYPEID);
	} // setParentTextTypeID

	/**
	 * Returns the potentially invalid value of ParentTextTypeID as it was parsed or set.
	 * @return Returns the value of ParentTextTypeID which may differ from the return value of myDC.getParentTextTypeID()
	 */
	public String getFormattedParentTextTypeID()
	{

		return hasInvalidValue(FIELD_PARENTTEXTTYPEID) ? getOriginalValue(FIELD_PARENTTEXTTYPEID) : getPool().formatId("Id", "#", getParentTextTypeID());
	}

	/**
	 * Sets a new value in ParentTextTypeID by parsing the String.
	 * @param pParentTextTypeID Data to parse
	 */
	public void setFormattedParentTextTypeID(String pParentTextTypeID) throws ParseException
	{
		setParentTextTypeID(null);
		memorizeOriginalValue(FIELD_PARENTTEXTTYPEID, pParentTextTypeID);	// this is a harmless operation even in the case of an exception
		setParentTextTypeID(getPool().parseId("Id", "#", pParentTextTypeID)); // Exception Damit ist das Original gespeichert
	}

	/**
	 * Returns the potentially invalid value of ParentTextTypeID as it was parsed or set. HTML escaped.
	 * @return Returns the value of ParentTextTypeID which may differ from the return value of myDC.getParentTextTypeID()
	 */
	public String getFormattedHTMLParentTextTypeID()
	{
		return StringTool.escapeHTML(getFormattedParentTextTypeID());
	}

	/**
	 * Returns the value of ParentTextTypeID as a String, ID of the parent TextType.
	 * @return getParentTextTypeID().toString() or "" in case of null
	 */
	public String getParentTextTypeIDToString()
	{
		return StringTool.nullToEmpty(getParentTextTypeID());
	}

	/**
	 * Sets a new value in ParentTextTypeID String representation.
	 * @param pParentTextTypeID Data to set
	 */
	public void setParentTextTypeIDFromString(String pParentTextTypeID)
	{
		setParentTextTypeID(NumberTool.parseLong(pParentTextTypeID, (Long)null));
	}

	/**
	 * Returns meta data about this field.
	 * @return meta data about this field, use this object to check e.g. the field length
	 */
	public BasicDCColumnMetaData getColumnMetaDataForParentTextTypeID()
	{
		return getBasicDCColumnMetaData(FIELD_PARENTTEXTTYPEID);
	}

	/**
	 * Returns the value of IsManagedByAppl,  If this TextType is managed by an application. If not the TextType is not managed by an application.
	 * @return Returns the value of IsManagedByAppl
	 */
	public Boolean getIsManagedByAppl()	{ return cIsManagedByAppl; }

	/**
	 * Sets a new value of IsManagedByAppl, If this TextType is managed by an application. If not the TextType is not managed by an application.
	 * @param pIsManagedByAppl new value of IsManagedByAppl
	 */
	public void setIsManagedByAppl(Boolean pIsManagedByAppl)
	{
		cIsManagedByAppl = pIsManagedByAppl;

		// During setting the value it is not allowed that there are old parse errors
		forgetOriginalValue(FIELD_ISMANAGEDBYAPPL);
		// This data is up to date
		touchField(FIELD_ISMANAGEDBYAPPL);
	} // setIsManagedByAppl

	/**
	 * Returns the potentially invalid value of IsManagedByAppl as it was parsed or set.
	 * @return Returns the value of IsManagedByAppl which may differ from the return value of myDC.getIsManagedByAppl()
	 */
	public String getFormattedIsManagedByAppl()
	{

		return hasInvalidValue(FIELD_ISMANAGEDBYAPPL) ? getOriginalValue(FIELD_ISMANAGEDBYAPPL) : getPool().formatBoolean(cIsManagedByAppl);
	}

	/**
	 * Sets a new value in IsManagedByAppl by parsing the String.
	 * @param pIsManagedByAppl Data to parse
	 */
	public void setFormattedIsManagedByAppl(String pIsManagedByAppl) throws ParseException
	{
		setIsManagedByAppl(null);
		memorizeOriginalValue(FIELD_ISMANAGEDBYAPPL, pIsManagedByAppl);	// this is a harmless operation even in the case of an exception
		setIsManagedByAppl(getPool().parseBoolean(pIsManagedByAppl)); // Exception Damit ist das Original gespeichert
	}

	/**
	 * Returns the potentially invalid value of IsManagedByAppl as it was parsed or set. HTML escaped.
	 * @return Returns the value of IsManagedByAppl which may differ from the return value of myDC.getIsManagedByAppl()
	 */
	public String getFormattedHTMLIsManagedByAppl()
	{
		return StringTool.escapeHTML(getFormattedIsManagedByAppl());
	}

	/**
	 * Returns the value of IsManagedByAppl as a String, If this TextType is managed by an application. If not the TextType is not managed by an application.
	 * @return getIsManagedByAppl().toString() or "" in case of null
	 */
	public String getIsManagedByApplToString()
	{
		return StringTool.nullToEmpty(getIsManagedByAppl());
	}

	/**
	 * Sets a new value in IsManagedByAppl String representation.
	 * @param pIsManagedByAppl Data to set
	 */
	public void setIsManagedByApplFromString(String pIsManagedByAppl)
	{
		setIsManagedByAppl(BooleanTool.parseBoolean(pIsManagedByAppl, (Boolean)null));
	}

	/**
	 * Returns meta data about this field.
	 * @return meta data about this field, use this object to check e.g. the field length
	 */
	public BasicDCColumnMetaData getColumnMetaDataForIsManagedByAppl()
	{
		return getBasicDCColumnMetaData(FIELD_ISMANAGEDBYAPPL);
	}

	/**
	 * Returns the value of Owner,  Owner of this TextType.
	 * @return Returns the value of Owner
	 */
	public String getOwner()	{ return cOwner; }

	/**
	 * Sets a new value of Owner, Owner of this TextType.
	 * @param pOwner new value of Owner
	 */
	public void setOwner(String pOwner)
	{
		cOwner = StringTool.trimmedEmptyToNull(pOwner);

		// During setting the value it is not allowed that there are old parse errors
		forgetOriginalValue(FIELD_OWNER);
		// This data is up to date
		touchField(FIELD_OWNER);
	} // setOwner

	/**
	 * Returns the potentially invalid value of Owner as it was parsed or set.
	 * @return Returns the value of Owner which may differ from the return value of myDC.getOwner()
	 */
	public String getFormattedOwner()
	{

		return hasInvalidValue(FIELD_OWNER) ? getOriginalValue(FIELD_OWNER) : getPool().formatString(cOwner);
	}

	/**
	 * Sets a new value in Owner by parsing the String.
	 * @param pOwner Data to parse
	 */
	public void setFormattedOwner(String pOwner) throws ParseException
	{
		setOwner(null);
		memorizeOriginalValue(FIELD_OWNER, pOwner);	// this is a harmless operation even in the case of an exception
		setOwner(getPool().parseString(pOwner)); // Exception Damit ist das Original gespeichert
	}

	/**
	 * Returns the potentially invalid value of Owner as it was parsed or set. HTML escaped.
	 * @return Returns the value of Owner which may differ from the return value of myDC.getOwner()
	 */
	public String getFormattedHTMLOwner()
	{
		return StringTool.escapeHTML(getFormattedOwner());
	}

	/**
	 * Returns the value of Owner as a String, Owner of this TextType.
	 * @return getOwner().toString() or "" in case of null
	 */
	public String getOwnerToString()
	{
		return StringTool.nullToEmpty(getOwner());
	}

	/**
	 * Sets a new value in Owner String representation.
	 * @param pOwner Data to set
	 */
	public void setOwnerFromString(String pOwner)
	{
		setOwner(StringTool.emptyToNull(pOwner));
	}

	/**
	 * Returns meta data about this field.
	 * @return meta data about this field, use this object to check e.g. the field length
	 */
	public BasicDCColumnMetaData getColumnMetaDataForOwner()
	{
		return getBasicDCColumnMetaData(FIELD_OWNER);
	}

	/**
	 * Returns the value of IsFullyDistributed,  If TextType template data is automatically distributed to all comms combinations for which the template is valid.
	 * @return Returns the value of IsFullyDistributed
	 */
	public Boolean getIsFullyDistributed()	{ return cIsFullyDistributed; }

	/**
	 * Sets a new value of IsFullyDistributed, If TextType template data is automatically distributed to all comms combinations for which the template is valid.
	 * @param pIsFullyDistributed new value of IsFullyDistributed
	 */
	public void setIsFullyDistributed(Boolean pIsFullyDistributed)
	{
		cIsFullyDistributed = pIsFullyDistributed;

		// During setting the value it is not allowed that there are old parse errors
		forgetOriginalValue(FIELD_ISFULLYDISTRIBUTED);
		// This data is up to date
		touchField(FIELD_ISFULLYDISTRIBUTED);
	} // setIsFullyDistributed

	/**
	 * Returns the potentially invalid value of IsFullyDistributed as it was parsed or set.
	 * @return Returns the value of IsFullyDistributed which may differ from the return value of myDC.getIsFullyDistributed()
	 */
	public String getFormattedIsFullyDistributed()
	{

		return hasInvalidValue(FIELD_ISFULLYDISTRIBUTED) ? getOriginalValue(FIELD_ISFULLYDISTRIBUTED) : getPool().formatBoolean(cIsFullyDistributed);
	}

	/**
	 * Sets a new value in IsFullyDistributed by parsing the String.
	 * @param pIsFullyDistributed Data to parse
	 */
	public void setFormattedIsFullyDistributed(String pIsFullyDistributed) throws ParseException
	{
		setIsFullyDistributed(null);
		memorizeOriginalValue(FIELD_ISFULLYDISTRIBUTED, pIsFullyDistributed);	// this is a harmless operation even in the case of an exception
		setIsFullyDistributed(getPool().parseBoolean(pIsFullyDistributed)); // Exception Damit ist das Original gespeichert
	}

	/**
	 * Returns the potentially invalid value of IsFullyDistributed as it was parsed or set. HTML escaped.
	 * @return Returns the value of IsFullyDistributed which may differ from the return value of myDC.getIsFullyDistributed()
	 */
	public String getFormattedHTMLIsFullyDistributed()
	{
		return StringTool.escapeHTML(getFormattedIsFullyDistributed());
	}

	/**
	 * Returns the value of IsFullyDistributed as a String, If TextType template data is automatically distributed to all comms combinations for which the template is valid.
	 * @return getIsFullyDistributed().toString() or "" in case of null
	 */
	public String getIsFullyDistributedToString()
	{
		return StringTool.nullToEmpty(getIsFullyDistributed());
	}

	/**
	 * Sets a new value in IsFullyDistributed String representation.
	 * @param pIsFullyDistributed Data to set
	 */
	public void setIsFullyDistributedFromString(String pIsFullyDistributed)
	{
		setIsFullyDistributed(BooleanTool.parseBoolean(pIsFullyDistributed, (Boolean)null));
	}

	/**
	 * Returns meta data about this field.
	 * @return meta data about this field, use this object to check e.g. the field length
	 */
	public BasicDCColumnMetaData getColumnMetaDataForIsFullyDistributed()
	{
		return getBasicDCColumnMetaData(FIELD_ISFULLYDISTRIBUTED);
	}

	/**
	 * Returns the value of BasedOnStandard,  The standard the TextType is based on.
	 * @return Returns the value of BasedOnStandard
	 */
	public String getBasedOnStandard()	{ return cBasedOnStandard; }

	/**
	 * Sets a new value of BasedOnStandard, The standard the TextType is based on.
	 * @param pBasedOnStandard new value of BasedOnStandard
	 */
	public void setBasedOnStandard(String pBasedOnStandard)
	{
		cBasedOnStandard = StringTool.trimmedEmptyToNull(pBasedOnStandard);

		// During setting the value it is not allowed that there are old parse errors
		forgetOriginalValue(FIELD_BASEDONSTANDARD);
		// This data is up to date
		touchField(FIELD_BASEDONSTANDARD);
	} // setBasedOnStandard

	/**
	 * Returns the potentially invalid value of BasedOnStandard as it was parsed or set.
	 * @return Returns the value of BasedOnStandard which may differ from the return value of myDC.getBasedOnStandard()
	 */
	public String getFormattedBasedOnStandard()
	{

		return hasInvalidValue(FIELD_BASEDONSTANDARD) ? getOriginalValue(FIELD_BASEDONSTANDARD) : getPool().formatString(cBasedOnStandard);
	}

	/**
	 * Sets a new value in BasedOnStandard by parsing the String.
	 * @param pBasedOnStandard Data to parse
	 */
	public void setFormattedBasedOnStandard(String pBasedOnStandard) throws ParseException
	{
		setBasedOnStandard(null);
		memorizeOriginalValue(FIELD_BASEDONSTANDARD, pBasedOnStandard);	// this is a harmless operation even in the case of an exception
		setBasedOnStandard(getPool().parseString(pBasedOnStandard)); // Exception Damit ist das Original gespeichert
	}

	/**
	 * Returns the potentially invalid value of BasedOnStandard as it was parsed or set. HTML escaped.
	 * @return Returns the value of BasedOnStandard which may differ from the return value of myDC.getBasedOnStandard()
	 */
	public String getFormattedHTMLBasedOnStandard()
	{
		return StringTool.escapeHTML(getFormattedBasedOnStandard());
	}

	/**
	 * Returns the value of BasedOnStandard as a String, The standard the TextType is based on.
	 * @return getBasedOnStandard().toString() or "" in case of null
	 */
	public String getBasedOnStandardToString()
	{
		return StringTool.nullToEmpty(getBasedOnStandard());
	}

	/**
	 * Sets a new value in BasedOnStandard String representation.
	 * @param pBasedOnStandard Data to set
	 */
	public void setBasedOnStandardFromString(String pBasedOnStandard)
	{
		setBasedOnStandard(StringTool.emptyToNull(pBasedOnStandard));
	}

	/**
	 * Returns meta data about this field.
	 * @return meta data about this field, use this object to check e.g. the field length
	 */
	public BasicDCColumnMetaData getColumnMetaDataForBasedOnStandard()
	{
		return getBasicDCColumnMetaData(FIELD_BASEDONSTANDARD);
	}

	/**
	 * Returns the value of IsUntranslated,  If this TextType is not translated.
	 * @return Returns the value of IsUntranslated
	 */
	public Boolean getIsUntranslated()	{ return cIsUntranslated; }

	/**
	 * Sets a new value of IsUntranslated, If this TextType is not translated.
	 * @param pIsUntranslated new value of IsUntranslated
	 */
	public void setIsUntranslated(Boolean pIsUntranslated)
	{
		cIsUntranslated = pIsUntranslated;

		// During setting the value it is not allowed that there are old parse errors
		forgetOriginalValue(FIELD_ISUNTRANSLATED);
		// This data is up to date
		touchField(FIELD_ISUNTRANSLATED);
	} // setIsUntranslated

	/**
	 * Returns the potentially invalid value of IsUntranslated as it was parsed or set.
	 * @return Returns the value of IsUntranslated which may differ from the return value of myDC.getIsUntranslated()
	 */
	public String getFormattedIsUntranslated()
	{

		return hasInvalidValue(FIELD_ISUNTRANSLATED) ? getOriginalValue(FIELD_ISUNTRANSLATED) : getPool().formatBoolean(cIsUntranslated);
	}

	/**
	 * Sets a new value in IsUntranslated by parsing the String.
	 * @param pIsUntranslated Data to parse
	 */
	public void setFormattedIsUntranslated(String pIsUntranslated) throws ParseException
	{
		setIsUntranslated(null);
		memorizeOriginalValue(FIELD_ISUNTRANSLATED, pIsUntranslated);	// this is a harmless operation even in the case of an exception
		setIsUntranslated(getPool().parseBoolean(pIsUntranslated)); // Exception Damit ist das Original gespeichert
	}

	/**
	 * Returns the potentially invalid value of IsUntranslated as it was parsed or set. HTML escaped.
	 * @return Returns the value of IsUntranslated which may differ from the return value of myDC.getIsUntranslated()
	 */
	public String getFormattedHTMLIsUntranslated()
	{
		return StringTool.escapeHTML(getFormattedIsUntranslated());
	}

	/**
	 * Returns the value of IsUntranslated as a String, If this TextType is not translated.
	 * @return getIsUntranslated().toString() or "" in case of null
	 */
	public String getIsUntranslatedToString()
	{
		return StringTool.nullToEmpty(getIsUntranslated());
	}

	/**
	 * Sets a new value in IsUntranslated String representation.
	 * @param pIsUntranslated Data to set
	 */
	public void setIsUntranslatedFromString(String pIsUntranslated)
	{
		setIsUntranslated(BooleanTool.parseBoolean(pIsUntranslated, (Boolean)null));
	}

	/**
	 * Returns meta data about this field.
	 * @return meta data about this field, use this object to check e.g. the field length
	 */
	public BasicDCColumnMetaData getColumnMetaDataForIsUntranslated()
	{
		return getBasicDCColumnMetaData(FIELD_ISUNTRANSLATED);
	}

	/**
	 * Returns the value of IsDeprecated,  If this TextType is deprecated or not.
	 * @return Returns the value of IsDeprecated
	 */
	public Boolean getIsDeprecated()	{ return cIsDeprecated; }

	/**
	 * Sets a new value of IsDeprecated, If this TextType is deprecated or not.
	 * @param pIsDeprecated new value of IsDeprecated
	 */
	public void setIsDeprecated(Boolean pIsDeprecated)
	{
		cIsDeprecated = pIsDeprecated;

		// During setting the value it is not allowed that there are old parse errors
		forgetOriginalValue(FIELD_ISDEPRECATED);
		// This data is up to date
		touchField(FIELD_ISDEPRECATED);
	} // setIsDeprecated

	/**
	 * Returns the potentially invalid value of IsDeprecated as it was parsed or set.
	 * @return Returns the value of IsDeprecated which may differ from the return value of myDC.getIsDeprecated()
	 */
	public String getFormattedIsDeprecated()
	{

		return hasInvalidValue(FIELD_ISDEPRECATED) ? getOriginalValue(FIELD_ISDEPRECATED) : getPool().formatBoolean(cIsDeprecated);
	}

	/**
	 * Sets a new value in IsDeprecated by parsing the String.
	 * @param pIsDeprecated Data to parse
	 */
	public void setFormattedIsDeprecated(String pIsDeprecated) throws ParseException
	{
		setIsDeprecated(null);
		memorizeOriginalValue(FIELD_ISDEPRECATED, pIsDeprecated);	// this is a harmless operation even in the case of an exception
		setIsDeprecated(getPool().parseBoolean(pIsDeprecated)); // Exception Damit ist das Original gespeichert
	}

	/**
	 * Returns the potentially invalid value of IsDeprecated as it was parsed or set. HTML escaped.
	 * @return Returns the value of IsDeprecated which may differ from the return value of myDC.getIsDeprecated()
	 */
	public String getFormattedHTMLIsDeprecated()
	{
		return StringTool.escapeHTML(getFormattedIsDeprecated());
	}

	/**
	 * Returns the value of IsDeprecated as a String, If this TextType is deprecated or not.
	 * @return getIsDeprecated().toString() or "" in case of null
	 */
	public String getIsDeprecatedToString()
	{
		return StringTool.nullToEmpty(getIsDeprecated());
	}

	/**
	 * Sets a new value in IsDeprecated String representation.
	 * @param pIsDeprecated Data to set
	 */
	public void setIsDeprecatedFromString(String pIsDeprecated)
	{
		setIsDeprecated(BooleanTool.parseBoolean(pIsDeprecated, (Boolean)null));
	}

	/**
	 * Returns meta data about this field.
	 * @return meta data about this field, use this object to check e.g. the field length
	 */
	public BasicDCColumnMetaData getColumnMetaDataForIsDeprecated()
	{
		return getBasicDCColumnMetaData(FIELD_ISDEPRECATED);
	}

	private boolean syncWithDatabase = true;

	public boolean getSyncWithDatabase() {
		return syncWithDatabase;
	}

	public void setSyncWithDatabase(boolean syncWithDatabase) {
		this.syncWithDatabase = syncWithDatabase;
	}
	
	@Override
	protected String[][] localGetSecondaryKeySets()
	{
		final String[][] set = { { FIELD_TEXTTYPEID }, { FIELD_TEXTTYPE } };
		return set;
	}
	
	@Override
	public String[] getStoreKeyFields()
	{
		String[] bambule = { FIELD_TEXTTYPEID };
		return cLocalStoreKeyFields != null ? cLocalStoreKeyFields : bambule;
	}
	
	/**
	 * Get parent TextType, if any
	 * @return The parent TextTypeDC
	 */
	public TextTypeDC getParent()
	{
		return DisplayTextTransformer.get().getDisplayTextType(getParentTextTypeID());
	}
	
	/**
	 * Get all TextTypes which have this one as parent, if any
	 * @return A list of all child TextTypeDCs
	 */
	public ArrayList<TextTypeDC> getChilds()
	{
		return DisplayTextTransformer.get().getDisplayTextTypesByParent(getTextTypeID());
	}
}
