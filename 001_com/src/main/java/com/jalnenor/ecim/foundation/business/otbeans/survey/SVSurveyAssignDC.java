package com.jalnenor.ecim.foundation.business.otbeans.survey;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableDataCarrier;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.DateToolException;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.UserChangeableDataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Data carrier for table SV_SURVEY_ASSIGN.
 *
 * @see		com.jalnenor.ecim.foundation.basic.BasicDataCarrier
 * @version	$Revision: 1.2 $
 */
public class SVSurveyAssignDC
	extends	UserChangeableDataCarrier
	implements BasicDCOnlySoftDeletableDataCarrier
	{
	/** Property SurveyId */ Long 		cSurveyId;
	/** Property SurveyId as String */ public static final String FIELD_SURVEYID = "SurveyId";
	/** Property GroupId */ Long 		cGroupId;
	/** Property GroupId as String */ public static final String FIELD_GROUPID = "GroupId";
	/** Property ObjTableId */ Long 		cObjTableId;
	/** Property ObjTableId as String */ public static final String FIELD_OBJTABLEID = "ObjTableId";
	/** Property ObjTable */ String 		cObjTable;
	/** Property ObjTable as String */ public static final String FIELD_OBJTABLE = "ObjTable";
	/** Property ObjType */ String 		cObjType;
	/** Property ObjType as String */ public static final String FIELD_OBJTYPE = "ObjType";
	/** Property Title */ String 		cTitle;
	/** Property Title as String */ public static final String FIELD_TITLE = "Title";
	/** Property Description */ String 		cDescription;
	/** Property Description as String */ public static final String FIELD_DESCRIPTION = "Description";
	/** Property StartDate */ Date 		cStartDate;
	/** Property StartDate as String */ public static final String FIELD_STARTDATE = "StartDate";
	/** Property EndDate */ Date 		cEndDate;
	/** Property EndDate as String */ public static final String FIELD_ENDDATE = "EndDate";
	/** Property IsDeleted */ Boolean 		cIsDeleted = Boolean.FALSE;
	/** Property IsDeleted as String */ public static final String FIELD_ISDELETED = "IsDeleted";
	/** Property IsActive */ Boolean 		cIsActive = Boolean.TRUE;
	/** Property IsActive as String */ public static final String FIELD_ISACTIVE = "IsActive";

	/**
	 * Changing this value makes previously serialised instances of this class unreadable.
	 */
	private static final long serialVersionUID = 20120305031100564L;

	/* class reference for BigDecimal values of this DC */
	protected static final Class _BD_CLASS_SVSURVEYASSIGNDC;

	private static final HashMap<String, BasicDCFieldMeta> FIELD_META;

	/* list of the field names declared by this class */
	private static final String[] LOCAL_FIELD_LIST;

	/* list of the super-class's field names followed by the ones declared by this class */
	private static final String[] FIELD_LIST;

	/** Check flag for this class. */
	public static final int CHECK_SVSURVEYASSIGNDC = 0;

	static
		{
		/* -----------------------------------------------------------------------------------------------------------
		 * Initialize this class's DB table, variables used together with this table's columns may not be assigned
		 * before this piece of code gets executed!
		 * ----------------------------------------------------------------------------------------------------------*/
		setDBTablename(SVSurveyAssignDC.class, "[SV].SV_SURVEY_ASSIGN");

		// This is a static final field, so it can only be assigned once, here in the static
		// initialiser.
		_BD_CLASS_SVSURVEYASSIGNDC = BigDecimal.class;

		/* -----------------------------------------------------------------------------------------------------------
		 * Field meta data
		 * ----------------------------------------------------------------------------------------------------------*/
		FIELD_META	=	new HashMap<String, BasicDCFieldMeta>(UserChangeableDataCarrier.localGetFieldMetaMap());

		// The order of these names is the order used by copyFrom and by the index-based meta
		// entries below. They must match the FIELD_ constants and the getter and setter names.
		LOCAL_FIELD_LIST = new String[]
			{
			"SurveyId"
			, "GroupId"
			, "ObjTableId"
			, "ObjTable"
			, "ObjType"
			, "Title"
			, "Description"
			, "StartDate"
			, "EndDate"
			, "IsDeleted"
			, "IsActive"
			};

		// The super-class names come first and the local names follow, in the order of
		// LOCAL_FIELD_LIST. Code that walks FIELD_LIST by position relies on this order.
		FIELD_LIST	= StringTool.merge(UserChangeableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

		try
			{
			// The index ties each meta entry to the position in LOCAL_FIELD_LIST. Reordering or
			// inserting names in that array without updating these lines attaches the wrong type
			// to a field. The Long, String, Date and Boolean classes here must match the field
			// types declared above.
			FIELD_META.put(LOCAL_FIELD_LIST[0], new BasicDCFieldMeta("IDS", "ID", Long.class, null));
			FIELD_META.put(LOCAL_FIELD_LIST[1], new BasicDCFieldMeta("IDS", "ID", Long.class, null));
			FIELD_META.put(LOCAL_FIELD_LIST[2], new BasicDCFieldMeta("IDS", "ID", Long.class, null));
			FIELD_META.put(LOCAL_FIELD_LIST[3], new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put(LOCAL_FIELD_LIST[4], new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put(LOCAL_FIELD_LIST[5], new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put(LOCAL_FIELD_LIST[6], new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put(LOCAL_FIELD_LIST[7], new BasicDCFieldMeta("DATETS", "TZDATE", Date.class, null));
			FIELD_META.put(LOCAL_FIELD_LIST[8], new BasicDCFieldMeta("DATETS", "TZDATE", Date.class, null));
			FIELD_META.put(LOCAL_FIELD_LIST[9], new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
			FIELD_META.put(LOCAL_FIELD_LIST[10], new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
			}
		catch (Exception e)
			{
			// Any exception while building the meta data aborts static initialisation, so the
			// class cannot be used at all.
			throw new InitException("Failed to detect return types of the getter methods of SVSurveyAssignDC!", null);
			}

		}

	/** Default constructor. */
	public SVSurveyAssignDC()
		{
		// The cast picks the Boolean super-constructor. A bare null would be ambiguous between the
		// Boolean and the BasicDataCarrier constructors.
		super((Boolean)null);
		}

	/**
	 * Constructor for sub-classes.
	 *
	 * @param	pVal	passed on to the super-class constructor
	 */
	protected SVSurveyAssignDC(Boolean pVal)
		{
		super(pVal);
		pVal = null;
		}

	/**
	 * Creates a SVSurveyAssignDC from an object implementing the
	 * BasicDataCarrier-interface.
	 *
	 * @param	pDC The DC to get the data from.
	 *
	 * @exception	InitException	Thrown by copyFrom()
	 * @see			BasicDataCarrier#copyFrom(BasicDataCarrier)
	 */
	public SVSurveyAssignDC(BasicDataCarrier pDC)
		throws	InitException
		{
		// The super-class is initialised the same way as by the default constructor before
		// copying. Any InitException from copyFrom propagates out of the constructor.
		super((Boolean)null);
		copyFrom(pDC);
		}

	/**
	 * Creates a new instance for SVSurveyAssignDC.
	 *
	 * @return New instance.
	 */
	public static SVSurveyAssignDC newInstanceOfSVSurveyAssignDC()
		throws	InitException
		{
		// newInstanceOf is given this class, so the cast matches the created instance.
		return (SVSurveyAssignDC)newInstanceOf(SVSurveyAssignDC.class);
		}

	/**
	 * Creates a new instance for SVSurveyAssignDC.
	 * The new instance will be localized to the given locale.
	 *
	 * @param	pLoc Locale to use for localization.
	 *
	 * @return New instance.
	 */
	public static SVSurveyAssignDC newInstanceOfSVSurveyAssignDC(Locale pLoc)
		throws	InitException
		{
		// The instance is created first and then localised. Localisation therefore applies to a DC
		// holding only the default values.
		return (SVSurveyAssignDC)localizeDC(newInstanceOfSVSurveyAssignDC(), pLoc);
		}

	/**
	 * Creates a new instance of SVSurveyAssignDC, copying the contents of the BasicDataCarrier
	 * passed as parameter.
	 *
	 * @param pDC the DC of which the contents should be copied
	 *
	 * @return New instance.
	 */
	public static SVSurveyAssignDC newInstanceOfSVSurveyAssignDC(
		BasicDataCarrier pDC)
		throws	InitException
		{
		// The cast relies on copyFrom returning this. If pOther is not a SVSurveyAssignDC, the
		// result is flagged as casted up and holds default local values.
		return  (SVSurveyAssignDC)newInstanceOfSVSurveyAssignDC().copyFrom(pDC);
		}

	/**
	 * Copies all fields provided by this class from the BasicDC given in
	 * pOther into this. If pOther is not an instance of this class
	 * or one of its sub-classes only the super-class's copy is done and
	 * this DC is marked as casted up.
	 *
	 * @param	pOther	the BasicDC to copy from
	 *
	 * @exception	InitException	Thrown if a field cannot be copied
	 */
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException
		{
		// The super-class fields are copied first and regardless of pOther's class. Only the local
		// fields further down depend on the class check.
		super.copyFrom(pOther);
		String fn;
		// Local fields are copied only when pOther is this class or a subclass, because only then
		// does it carry these properties. Any other carrier gets just the super-class copy, and
		// this DC is flagged as casted up.
		if (SVSurveyAssignDC.class.isAssignableFrom(pOther.getClass()))
			{
			BasicDCColumnMetaData m = null;
			/* make a copy of the meta data */
			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
				{
				// Column meta data is copied only where pOther has some. Fields without meta data
				// in pOther keep whatever this DC already held.
				m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
				if (m != null)
					cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
				}
			/* copy each property via set(), keeping the other DC's untouched state */
			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
				{
				fn = LOCAL_FIELD_LIST[i];
				try
					{
					set(fn, pOther.get(fn));
					// set() always marks the field as touched. Untouching it again keeps the
					// source's untouched state, so a copy does not report fields as changed that
					// were never changed in pOther.
					if (!pOther.isFieldTouched(fn))
						untouchField(fn);
					}
				catch (BasicDCReflectFailedException e)
					{
					// A failure on any single field aborts the whole copy. Fields copied before it
					// keep their new values, and the exception names the failing field and both
					// classes.
					throw new InitException(
						"BasicDataCarrier.copyFrom() cannot copy field '" +
						fn +
						"' from DC '" +
						pOther.getClass().getName() +
						"' to DC '" +
						getClass().getName() +
						"'.",
						e
						);
					}
				}
			}
		else
			{
			// Nothing local is copied in this case. Callers can check this flag to see that the
			// local properties were left at their previous values.
			cWasCastedUp	= true;
			}
		return this;
		}

	/**
	 * Returns meta data for this class's CVS;
	 * static version of getCVSMeta().
	 *
	 * @return Meta data for this class's CVS
	 */
	public static BasicDCGeneratorMeta localGetCVSMeta()
		{
		return	new BasicDCGeneratorMeta(
			"com.jalnenor.ecim.foundation.business.otbeans.survey", "SVSurveyAssignDC", "UserChangeableDataCarrier", "Date: 2012/02/21 16:05:30 ", "Revision: 1.77 ", "Author: gendev ", "Header: /bo/foundation/resources/DCGenerator.ini,v 1.77 2012/02/21 16:05:30 gendev Exp ",
		"$Date: 2012/03/06 17:02:54 $",
		"$Revision: 1.2 $",
		"$Author: devuser $",
		"$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/business/otbeans/survey/SVSurveyAssignDC.java,v 1.2 2012/03/06 17:02:54 devuser Exp $"
		);
		}

	/**
	 * Returns meta data for this class's CVS;
	 * dynamic version of localGetCVSMeta().
	 *
	 * @return Meta data for this class's CVS
	 */
	public BasicDCGeneratorMeta getCVSMeta()
		{
		return localGetCVSMeta();
		}

	/**
	 * Returns meta data for all fields,
	 * field names as keys, meta data instances as values;
	 * static version of getFieldMetaMap().
	 *
	 * @return Meta data for all fields
	 */
	protected static HashMap localGetFieldMetaMap()
		{
		// The shared static map is returned, not a copy. Changes made through it affect the meta
		// data of every instance.
		return FIELD_META;
		}

	/**
	 * Returns meta data for given property;
	 * static version of getFieldMeta().
	 *
	 * @param	pFieldName	Name of the DC property
	 *
	 * @return Meta data for given property or <code>null</code>
	 */
	public static BasicDCFieldMeta localGetFieldMeta(
			String pFieldName)
		{
		// For names that are neither local nor inherited, this returns null.
		return (BasicDCFieldMeta)FIELD_META.get(pFieldName);
		}

	/**
	 * Returns meta data for given property;
	 * dynamic version of localGetFieldMeta().
	 *
	 * @param	pFieldName	Name of the DC property
	 *
	 * @return Meta data for given property or <code>null</code>
	 */
	public BasicDCFieldMeta getFieldMeta(
		String pFieldName)
		{
		return localGetFieldMeta(pFieldName);
		}

	/**
	 * Returns the names of all fields, the super-class's fields first,
	 * followed by the fields provided by this class.
	 *
	 * @return Names of all fields
	 */
	public static String[] localGetFieldList()
		{
		return FIELD_LIST;
		}

	/*****************************************
	 * Getters and Setters for property SurveyId
	 */

	/**
	 * Gets property SurveyId.
	 *
	 * @return Value of property SurveyId
	 */
	public Long getSurveyId()
		{
		return cSurveyId;
		}


	/**
	 * Sets property SurveyId.
	 *
	 * @param	pSurveyId new value for property SurveyId
	 */
	public void setSurveyId(Long pSurveyId) {
		// Every setter forgets a memorized invalid input and marks the field as touched. Assigning
		// the field directly would skip both, leaving stale invalid text visible and the change
		// unrecorded.
		cSurveyId	= pSurveyId;
		forgetOriginalValue ("SurveyId");
		touchField("SurveyId");
	}

	/**
	 * Gets property SurveyId.
	 *
	 * @return Value of property SurveyId or the invalid value
	 */
	public String getFormattedSurveyId()
		{
		// When the last formatted input was invalid, that raw text is shown instead of formatting
		// the current value, which is null after a failed parse.
		return
			hasInvalidValue("SurveyId")
				?	getOriginalValue ("SurveyId")
				:	getPool().formatId("Id", "#", getSurveyId());
		}

	/**
	 * Sets property SurveyId.
	 *
	 * @param	pSurveyId new value for property SurveyId
	 *
	 * @exception	ParseException thrown since not all strings are valid values
	 */
	public void setFormattedSurveyId(String pSurveyId) throws ParseException {
		// The order of these three steps matters. Clearing the field first means a ParseException
		// from parseId leaves SurveyId null instead of holding the old value.
		// memorizeOriginalValue must come after the clearing call, because every setter calls
		// forgetOriginalValue and would erase the memorized text. If parsing succeeds, the final
		// setter forgets the original text again, so hasInvalidValue only stays true after a
		// failed parse.
		setSurveyId((Long)null);
		memorizeOriginalValue ("SurveyId", pSurveyId);
		// If this throws, the field stays null and the typed text stays memorized.
		// getFormattedSurveyId() then hands that text back, so a form can show what the user
		// entered.
		setSurveyId(getPool().parseId("Id", "#", pSurveyId));
	}

	/**
	 * Gets property SurveyId.
	 *
	 * @return HTML-markup Value of property SurveyId or the invalid value
	 */
	public String getFormattedHTMLSurveyId()
		{
		// The raw text of an invalid input is escaped here too, since it comes straight from user
		// input.
		return StringTool.escapeHTML(getFormattedSurveyId());
		}

	/**
	 * Gets property SurveyId.
	 * Handles <code>null</code> values.
	 *
	 * @return Value of property SurveyId or an empty string
	 */
	public String getSurveyIdToString()
		{
		return StringTool.nullToEmpty(getSurveyId());
		}

	/**
	 * Sets property SurveyId from String.
	 * Handles empty strings.
	 *
	 * @param	pSurveyId new value for property SurveyId
	 */
	public void setSurveyIdFromString(String pSurveyId)
		{
		// The second argument to parseLong is null, so null is the fallback passed for input it
		// does not turn into a number. Unlike setFormattedSurveyId, this path memorizes no
		// original text.
		setSurveyId(NumberTool.parseLong (pSurveyId ,null));
		}

	/**
	 * Gets meta data for property SurveyId.
	 *
	 * @return Meta data for property SurveyId
	 */
	public BasicDCColumnMetaData getColumnMetaDataForSurveyId() {
		return getBasicDCColumnMetaData("SurveyId");
	}

	/*****************************************
	 * Getters and Setters for property GroupId
	 */

	/**
	 * Gets property GroupId.
	 *
	 * @return Value of property GroupId
	 */
	public Long getGroupId()
		{
		return cGroupId;
		}


	/**
	 * Sets property GroupId.
	 *
	 * @param	pGroupId new value for property GroupId
	 */
	public void setGroupId(Long pGroupId) {
		cGroupId	= pGroupId;
		forgetOriginalValue ("GroupId");
		touchField("GroupId");
	}

	/**
	 * Gets property GroupId.
	 *
	 * @return Value of property GroupId or the invalid value
	 */
	public String getFormattedGroupId()
		{
		return
			hasInvalidValue("GroupId")
				?	getOriginalValue ("GroupId")
				:	getPool().formatId("Id", "#", getGroupId());
		}

	/**
	 * Sets property GroupId.
	 *
	 * @param	pGroupId new value for property GroupId
	 *
	 * @exception	ParseException thrown since not all strings are valid values
	 */
	public void setFormattedGroupId(String pGroupId) throws ParseException {
		setGroupId((Long)null);
		memorizeOriginalValue ("GroupId", pGroupId);
		setGroupId(getPool().parseId("Id", "#", pGroupId));
	}

	/**
	 * Gets property GroupId.
	 *
	 * @return HTML-markup Value of property GroupId or the invalid value
	 */
	public String getFormattedHTMLGroupId()
		{
		return StringTool.escapeHTML(getFormattedGroupId());
		}

	/**
	 * Gets property GroupId.
	 * Handles <code>null</code> values.
	 *
	 * @return Value of property GroupId or an empty string
	 */
	public String getGroupIdToString()
		{
		return StringTool.nullToEmpty(getGroupId());
		}

	/**
	 * Sets property GroupId from String.
	 * Handles empty strings.
	 *
	 * @param	pGroupId new value for property GroupId
	 */
	public void setGroupIdFromString(String pGroupId)
		{
		setGroupId(NumberTool.parseLong (pGroupId ,null));
		}

	/**
	 * Gets meta data for property GroupId.
	 *
	 * @return Meta data for property GroupId
	 */
	public BasicDCColumnMetaData getColumnMetaDataForGroupId() {
		return getBasicDCColumnMetaData("GroupId");
	}

	/*****************************************
	 * Getters and Setters for property ObjTableId
	 */

	/**
	 * Gets property ObjTableId.
	 *
	 * @return Value of property ObjTableId
	 */
	public Long getObjTableId()
		{
		return cObjTableId;
		}


	/**
	 * Sets property ObjTableId.
	 *
	 * @param	pObjTableId new value for property ObjTableId
	 */
	public void setObjTableId(Long pObjTableId) {
		cObjTableId	= pObjTableId;
		forgetOriginalValue ("ObjTableId");
		touchField("ObjTableId");
	}

	/**
	 * Gets property ObjTableId.
	 *
	 * @return Value of property ObjTableId or the invalid value
	 */
	public String getFormattedObjTableId()
		{
		return
			hasInvalidValue("ObjTableId")
				?	getOriginalValue ("ObjTableId")
				:	getPool().formatId("Id", "#", getObjTableId());
		}

	/**
	 * Sets property ObjTableId.
	 *
	 * @param	pObjTableId new value for property ObjTableId
	 *
	 * @exception	ParseException thrown since not all strings are valid values
	 */
	public void setFormattedObjTableId(String pObjTableId) throws ParseException {
		setObjTableId((Long)null);
		memorizeOriginalValue ("ObjTableId", pObjTableId);
		setObjTableId(getPool().parseId("Id", "#", pObjTableId));
	}

	/**
	 * Gets property ObjTableId.
	 *
	 * @return HTML-markup Value of property ObjTableId or the invalid value
	 */
	public String getFormattedHTMLObjTableId()
		{
		return StringTool.escapeHTML(getFormattedObjTableId());
		}

	/**
	 * Gets property ObjTableId.
	 * Handles <code>null</code> values.
	 *
	 * @return Value of property ObjTableId or an empty string
	 */
	public String getObjTableIdToString()
		{
		return StringTool.nullToEmpty(getObjTableId());
		}

	/**
	 * Sets property ObjTableId from String.
	 * Handles empty strings.
	 *
	 * @param	pObjTableId new value for property ObjTableId
	 */
	public void setObjTableIdFromString(String pObjTableId)
		{
		setObjTableId(NumberTool.parseLong (pObjTableId ,null));
		}

	/**
	 * Gets meta data for property ObjTableId.
	 *
	 * @return Meta data for property ObjTableId
	 */
	public BasicDCColumnMetaData getColumnMetaDataForObjTableId() {
		return getBasicDCColumnMetaData("ObjTableId");
	}

	/*****************************************
	 * Getters and Setters for property ObjTable
	 */

	/**
	 * Gets property ObjTable.
	 *
	 * @return Value of property ObjTable
	 */
	public String getObjTable()
		{
		return cObjTable;
		}


	/**
	 * Sets property ObjTable.
	 *
	 * @param	pObjTable new value for property ObjTable
	 */
	public void setObjTable(String pObjTable) {
		// The stored value is whatever trimmedEmptyToNull returns, so the field does not keep the
		// raw argument.
		cObjTable	= StringTool.trimmedEmptyToNull(pObjTable);
		forgetOriginalValue ("ObjTable");
		touchField("ObjTable");
	}

	/**
	 * Gets property ObjTable.
	 *
	 * @return Value of property ObjTable or the invalid value
	 */
	public String getFormattedObjTable()
		{
		return
			hasInvalidValue("ObjTable")
				?	getOriginalValue ("ObjTable")
				:	getPool().formatString(cObjTable);
		}

	/**
	 * Sets property ObjTable.
	 *
	 * @param	pObjTable new value for property ObjTable
	 *
	 * @exception	ParseException thrown since not all strings are valid values
	 */
	public void setFormattedObjTable(String pObjTable) throws ParseException {
		// This follows the same clear, memorize, parse order as the Id setters, so a
		// ParseException leaves ObjTable null with the raw text kept.
		setObjTable((String)null);
		memorizeOriginalValue ("ObjTable", pObjTable);
		setObjTable(getPool().parseString(pObjTable));
	}

	/**
	 * Gets property ObjTable.
	 *
	 * @return HTML-markup Value of property ObjTable or the invalid value
	 */
	public String getFormattedHTMLObjTable()
		{
		return StringTool.escapeHTML(getFormattedObjTable());
		}

	/**
	 * Gets property ObjTable.
	 * Handles <code>null</code> values.
	 *
	 * @return Value of property ObjTable or an empty string
	 */
	public String getObjTableToString()
		{
		return StringTool.nullToEmpty(getObjTable());
		}

	/**
	 * Sets property ObjTable from String.
	 * Handles empty strings.
	 *
	 * @param	pObjTable new value for property ObjTable
	 */
	public void setObjTableFromString(String pObjTable)
		{
		// emptyToNull runs before setObjTable, which applies trimmedEmptyToNull again.
		setObjTable(StringTool.emptyToNull(pObjTable));
		}

	/**
	 * Gets meta data for property ObjTable.
	 *
	 * @return Meta data for property ObjTable
	 */
	public BasicDCColumnMetaData getColumnMetaDataForObjTable() {
		return getBasicDCColumnMetaData("ObjTable");
	}

	/*****************************************
	 * Getters and Setters for property ObjType
	 */

	/**
	 * Gets property ObjType.
	 *
	 * @return Value of property ObjType
	 */
	public String getObjType()
		{
		return cObjType;
		}


	/**
	 * Sets property ObjType.
	 *
	 * @param	pObjType new value for property ObjType
	 */
	public void setObjType(String pObjType) {
		cObjType	= StringTool.trimmedEmptyToNull(pObjType);
		forgetOriginalValue ("ObjType");
		touchField("ObjType");
	}

	/**
	 * Gets property ObjType.
	 *
	 * @return Value of property ObjType or the invalid value
	 */
	public String getFormattedObjType()
		{
		return
			hasInvalidValue("ObjType")
				?	getOriginalValue ("ObjType")
				:	getPool().formatString(cObjType);
		}

	/**
	 * Sets property ObjType.
	 *
	 * @param	pObjType new value for property ObjType
	 *
	 * @exception	ParseException thrown since not all strings are valid values
	 */
	public void setFormattedObjType(String pObjType) throws ParseException {
		setObjType((String)null);
		memorizeOriginalValue ("ObjType", pObjType);
		setObjType(getPool().parseString(pObjType));
	}

	/**
	 * Gets property ObjType.
	 *
	 * @return HTML-markup Value of property ObjType or the invalid value
	 */
	public String getFormattedHTMLObjType()
		{
		return StringTool.escapeHTML(getFormattedObjType());
		}

	/**
	 * Gets property ObjType.
	 * Handles <code>null</code> values.
	 *
	 * @return Value of property ObjType or an empty string
	 */
	public String getObjTypeToString()
		{
		return StringTool.nullToEmpty(getObjType());
		}

	/**
	 * Sets property ObjType from String.
	 * Handles empty strings.
	 *
	 * @param	pObjType new value for property ObjType
	 */
	public void setObjTypeFromString(String pObjType)
		{
		setObjType(StringTool.emptyToNull(pObjType));
		}

	/**
	 * Gets meta data for property ObjType.
	 *
	 * @return Meta data for property ObjType
	 */
	public BasicDCColumnMetaData getColumnMetaDataForObjType() {
		return getBasicDCColumnMetaData("ObjType");
	}

	/*****************************************
	 * Getters and Setters for property Title
	 */

	/**
	 * Gets property Title.
	 *
	 * @return Value of property Title
	 */
	public String getTitle()
		{
		return cTitle;
		}


	/**
	 * Sets property Title.
	 *
	 * @param	pTitle new value for property Title
	 */
	public void setTitle(String pTitle) {
		cTitle	= StringTool.trimmedEmptyToNull(pTitle);
		forgetOriginalValue ("Title");
		touchField("Title");
	}

	/**
	 * Gets property Title.
	 *
	 * @return Value of property Title or the invalid value
	 */
	public String getFormattedTitle()
		{
		return
			hasInvalidValue("Title")
				?	getOriginalValue ("Title")
				:	getPool().formatString(cTitle);
		}

	/**
	 * Sets property Title.
	 *
	 * @param	pTitle new value for property Title
	 *
	 * @exception	ParseException thrown since not all strings are valid values
	 */
	public void setFormattedTitle(String pTitle) throws ParseException {
		setTitle((String)null);
		memorizeOriginalValue ("Title", pTitle);
		setTitle(getPool().parseString(pTitle));
	}

	/**
	 * Gets property Title.
	 *
	 * @return HTML-markup Value of property Title or the invalid value
	 */
	public String getFormattedHTMLTitle()
		{
		return StringTool.escapeHTML(getFormattedTitle());
		}

	/**
	 * Gets property Title.
	 * Handles <code>null</code> values.
	 *
	 * @return Value of property Title or an empty string
	 */
	public String getTitleToString()
		{
		return StringTool.nullToEmpty(getTitle());
		}

	/**
	 * Sets property Title from String.
	 * Handles empty strings.
	 *
	 * @param	pTitle new value for property Title
	 */
	public void setTitleFromString(String pTitle)
		{
		setTitle(StringTool.emptyToNull(pTitle));
		}

	/**
	 * Gets meta data for property Title.
	 *
	 * @return Meta data for property Title
	 */
	public BasicDCColumnMetaData getColumnMetaDataForTitle() {
		return getBasicDCColumnMetaData("Title");
	}

	/*****************************************
	 * Getters and Setters for property Description
	 */

	/**
	 * Gets property Description.
	 *
	 * @return Value of property Description
	 */
	public String getDescription()
		{
		return cDescription;
		}


	/**
	 * Sets property Description.
	 *
	 * @param	pDescription new value for property Description
	 */
	public void setDescription(String pDescription) {
		cDescription	= StringTool.trimmedEmptyToNull(pDescription);
		forgetOriginalValue ("Description");
		touchField("Description");
	}

	/**
	 * Gets property Description.
	 *
	 * @return Value of property Description or the invalid value
	 */
	public String getFormattedDescription()
		{
		return
			hasInvalidValue("Description")
				?	getOriginalValue ("Description")
				:	getPool().formatString(cDescription);
		}

	/**
	 * Sets property Description.
	 *
	 * @param	pDescription new value for property Description
	 *
	 * @exception	ParseException thrown since not all strings are valid values
	 */
	public void setFormattedDescription(String pDescription) throws ParseException {
		setDescription((String)null);
		memorizeOriginalValue ("Description", pDescription);
		setDescription(getPool().parseString(pDescription));
	}

	/**
	 * Gets property Description.
	 *
	 * @return HTML-markup Value of property Description or the invalid value
	 */
	public String getFormattedHTMLDescription()
		{
		return StringTool.escapeHTML(getFormattedDescription());
		}

	/**
	 * Gets property Description.
	 * Handles <code>null</code> values.
	 *
	 * @return Value of property Description or an empty string
	 */
	public String getDescriptionToString()
		{
		return StringTool.nullToEmpty(getDescription());
		}

	/**
	 * Sets property Description from String.
	 * Handles empty strings.
	 *
	 * @param	pDescription new value for property Description
	 */
	public void setDescriptionFromString(String pDescription)
		{
		setDescription(StringTool.emptyToNull(pDescription));
		}

	/**
	 * Gets meta data for property Description.
	 *
	 * @return Meta data for property Description
	 */
	public BasicDCColumnMetaData getColumnMetaDataForDescription() {
		return getBasicDCColumnMetaData("Description");
	}

	/*****************************************
	 * Getters and Setters for property StartDate
	 */

	/**
	 * Gets property StartDate.
	 *
	 * @return Value of property StartDate
	 */
	public Date getStartDate()
		{
		return cStartDate;
		}


	/**
	 * Sets property StartDate.
	 *
	 * @param	pStartDate new value for property StartDate
	 */
	public void setStartDate(Date pStartDate) {
		cStartDate	= pStartDate;
		forgetOriginalValue ("StartDate");
		touchField("StartDate");
	}

	/**
	 * Gets property StartDate.
	 *
	 * @return Value of property StartDate or the invalid value
	 */
	public String getFormattedStartDate()
		{
		// The format chain given to formatDate must match the one used by parseDate in
		// setFormattedStartDate. Otherwise a formatted value may not parse back.
		return
			hasInvalidValue("StartDate")
				?	getOriginalValue ("StartDate")
				:	getPool().formatDate("TZDate", "T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$", getStartDate());
		}

	/**
	 * Sets property StartDate.
	 *
	 * @param	pStartDate new value for property StartDate
	 *
	 * @exception	ParseException thrown since not all strings are valid values
	 */
	public void setFormattedStartDate(String pStartDate) throws ParseException {
		setStartDate((Date)null);
		memorizeOriginalValue ("StartDate", pStartDate);
		// The "TZDate" type and pattern chain match getFormattedStartDate, so output from that
		// getter can be parsed here again.
		setStartDate(getPool().parseDate("TZDate", "T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$", pStartDate));
	}

	/**
	 * Gets property StartDate.
	 *
	 * @return HTML-markup Value of property StartDate or the invalid value
	 */
	public String getFormattedHTMLStartDate()
		{
		return StringTool.escapeHTML(getFormattedStartDate());
		}

	/**
	 * Gets property StartDate as SQL timestamp string.
	 * Handles <code>null</code> values.
	 *
	 * @return Value of property StartDate or an empty string
	 */
	public String getStartDateToString()
		{
		// Null is passed through to convertSQLTimestamp, and any null result becomes an empty
		// string.
		return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getStartDate()));
		}

	/**
	 * Sets property StartDate from an SQL timestamp string.
	 *
	 * @param	pStartDate new value for property StartDate
	 */
	public void setStartDateFromString(String pStartDate)
		{
		setStartDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pStartDate)));
		}

	/**
	 * Gets meta data for property StartDate.
	 *
	 * @return Meta data for property StartDate
	 */
	public BasicDCColumnMetaData getColumnMetaDataForStartDate() {
		return getBasicDCColumnMetaData("StartDate");
	}

	/**
	 * Gets property StartDate converted according to the given source and destination
	 * time zones.
	 *
	 * @param	pSrcTZ	Source time zone
	 * @param	pDestTZ	Destination time zone
	 *
	 * @return Value of property StartDate in destination time zone or <code>null</code>
	 */
	public Date getStartDate(String pSrcTZ, String pDestTZ) throws DateToolException
		{
		Date mRes = getStartDate();
		// The offset from DateTool is added to the stored instant, and the stored value itself is
		// not changed. For example, with an offset of 3600000 ms, a stored 10:00 comes back as
		// 11:00. A null date returns null without an offset lookup.
		return mRes == null ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
		}

	/**
	 * Sets property StartDate.
	 * The given date is converted according to pSrcTZ and pDestTZ before
	 * assigning it to StartDate.
	 *
	 * @param	pStartDate	New value for property StartDate, in source time zone
	 * @param	pSrcTZ	Source time zone, where the given date is located
	 * @param	pDestTZ	Destination time zone, where the given date should be located
	 */
	public void setStartDate(Date pStartDate, String pSrcTZ, String pDestTZ) throws DateToolException
		{
		// The shift is applied before storing, so StartDate holds the converted instant. For
		// example, an offset of -7200000 ms stores 08:00 for a given 10:00. Null is stored as null
		// and skips the offset lookup.
		setStartDate(pStartDate == null ? null : new Date(pStartDate.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pStartDate, pSrcTZ, pDestTZ, true)));
		}

	/**
	 * Gets property StartDate converted according to the given source and destination
	 * time zones.
	 *
	 * @param	pSrcTZ	Source time zone
	 * @param	pDestTZ	Destination time zone
	 *
	 * @return Value of property StartDate in destination time zone or the invalid value
	 */
	public String getFormattedStartDate(String pSrcTZ, String pDestTZ) throws DateToolException
		{
		// When the last parse failed, the raw text is returned exactly as typed. No time-zone
		// conversion is applied to it, so the invalid value looks the same as in the plain
		// getFormattedStartDate().
		return
			hasInvalidValue("StartDate")
				?	getOriginalValue ("StartDate")
				:	getPool().formatDate("TZDate", "T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$", getStartDate(pSrcTZ, pDestTZ));
		}

	/**
	 * Sets property StartDate.
	 * The parsed date is converted according to pSrcTZ and pDestTZ before
	 * assigning it to StartDate.
	 *
	 * @param	pStartDate	New value for property StartDate, in source time zone
	 * @param	pSrcTZ	Source time zone, where the given date is located
	 * @param	pDestTZ	Destination time zone, where the given date should be located
	 *
	 * @exception	ParseException thrown since not all strings are valid values
	 */
	public void setFormattedStartDate(String pStartDate, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException
		{
		// This uses the same clear, memorize, parse order as the single-argument variant. The
		// time-zone shift is applied only after a successful parse, so a ParseException leaves
		// StartDate null and keeps the raw text.
		setStartDate((Date)null);
		memorizeOriginalValue ("StartDate", pStartDate);
		setStartDate(getPool().parseDate("TZDate", "T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$", pStartDate), pSrcTZ, pDestTZ);
		}

	/**
	 * Gets property StartDate as HTML-markup, converted according to the given source and
	 * destination time zones.
	 *
	 * @param	pSrcTZ	Source time zone
	 * @param	pDestTZ	Destination time zone
	 *
	 * @return HTML-markup Value of property StartDate in destination time zone or the invalid value
	 */
	public String getFormattedHTMLStartDate(String pSrcTZ, String pDestTZ) throws DateToolException
		{
		return StringTool.escapeHTML(getFormattedStartDate(pSrcTZ, pDestTZ));
		}

	/**
	 * Gets property StartDate as SQL timestamp string, converted according to the given
	 * source and destination time zones. Handles <code>null</code> values.
	 *
	 * @param	pSrcTZ	Source time zone
	 * @param	pDestTZ	Destination time zone
	 *
	 * @return Value of property StartDate in destination time zone or an empty string
	 */
	public String getStartDateToString(String pSrcTZ, String pDestTZ) throws DateToolException
		{
		return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getStartDate(pSrcTZ, pDestTZ)));
		}

	/**
	 * Sets property StartDate from an SQL timestamp string, converted according to
	 * pSrcTZ and pDestTZ.
	 *
	 * @param	pStartDate	New value for property StartDate, in source time zone
	 * @param	pSrcTZ	Source time zone, where the given date is located
	 * @param	pDestTZ	Destination time zone, where the given date should be located
	 */
	public void setStartDateFromString(String pStartDate, String pSrcTZ, String pDestTZ) throws DateToolException
		{
		// The SQL timestamp string is parsed first and then shifted by the time-zone offset. The
		// string is therefore taken to be in pSrcTZ.
		setStartDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pStartDate)), pSrcTZ, pDestTZ);
		}

	/*****************************************
	 * Getters and Setters for property EndDate
	 */

	/**
	 * Gets property EndDate.
	 *
	 * @return Value of property EndDate
	 */
	public Date getEndDate()
		{
		return cEndDate;
		}


	/**
	 * Sets property EndDate.
	 *
	 * @param	pEndDate new value for property EndDate
	 */
	public void setEndDate(Date pEndDate) {
		cEndDate	= pEndDate;
		forgetOriginalValue ("EndDate");
		touchField("EndDate");
	}

	/**
	 * Gets property EndDate.
	 *
	 * @return Value of property EndDate or the invalid value
	 */
	public String getFormattedEndDate()
		{
		return
			hasInvalidValue("EndDate")
				?	getOriginalValue ("EndDate")
				:	getPool().formatDate("TZDate", "T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$", getEndDate());
		}

	/**
	 * Sets property EndDate.
	 *
	 * @param	pEndDate new value for property EndDate
	 *
	 * @exception	ParseException thrown since not all strings are valid values
	 */
	public void setFormattedEndDate(String pEndDate) throws ParseException {
		setEndDate((Date)null);
		memorizeOriginalValue ("EndDate", pEndDate);
		// This uses the same pattern chain as getFormattedEndDate, so formatted output and parsed
		// input agree.
		setEndDate(getPool().parseDate("TZDate", "T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$", pEndDate));
	}

	/**
	 * Gets property EndDate.
	 *
	 * @return HTML-markup Value of property EndDate or the invalid value
	 */
	public String getFormattedHTMLEndDate()
		{
		return StringTool.escapeHTML(getFormattedEndDate());
		}

	/**
	 * Gets property EndDate as SQL timestamp string.
	 * Handles <code>null</code> values.
	 *
	 * @return Value of property EndDate or an empty string
	 */
	public String getEndDateToString()
		{
		return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getEndDate()));
		}

	/**
	 * Sets property EndDate from an SQL timestamp string.
	 *
	 * @param	pEndDate new value for property EndDate
	 */
	public void setEndDateFromString(String pEndDate)
		{
		setEndDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pEndDate)));
		}

	/**
	 * Gets meta data for property EndDate.
	 *
	 * @return Meta data for property EndDate
	 */
	public BasicDCColumnMetaData getColumnMetaDataForEndDate() {
		return getBasicDCColumnMetaData("EndDate");
	}

	/**
	 * Gets property EndDate converted according to the given source and destination
	 * time zones.
	 *
	 * @param	pSrcTZ	Source time zone
	 * @param	pDestTZ	Destination time zone
	 *
	 * @return Value of property EndDate in destination time zone or <code>null</code>
	 */
	public Date getEndDate(String pSrcTZ, String pDestTZ) throws DateToolException
		{
		Date mRes = getEndDate();
		// This mirrors getStartDate(String, String): the offset is added to a new Date, and the
		// stored EndDate is left unchanged.
		return mRes == null ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
		}

	/**
	 * Sets property EndDate.
	 * The given date is converted according to pSrcTZ and pDestTZ before
	 * assigning it to EndDate.
	 *
	 * @param	pEndDate	New value for property EndDate, in source time zone
	 * @param	pSrcTZ	Source time zone, where the given date is located
	 * @param	pDestTZ	Destination time zone, where the given date should be located
	 */
	public void setEndDate(Date pEndDate, String pSrcTZ, String pDestTZ) throws DateToolException
		{
		// The converted instant is stored, and null passes through unconverted.
		setEndDate(pEndDate == null ? null : new Date(pEndDate.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pEndDate, pSrcTZ, pDestTZ, true)));
		}

	/**
	 * Gets property EndDate converted according to the given source and destination
	 * time zones.
	 *
	 * @param	pSrcTZ	Source time zone
	 * @param	pDestTZ	Destination time zone
	 *
	 * @return Value of property EndDate in destination time zone or the invalid value
	 */
	public String getFormattedEndDate(String pSrcTZ, String pDestTZ) throws DateToolException
		{
		return
			hasInvalidValue("EndDate")
				?	getOriginalValue ("EndDate")
				:	getPool().formatDate("TZDate", "T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$", getEndDate(pSrcTZ, pDestTZ));
		}

	/**
	 * Sets property EndDate.
	 * The parsed date is converted according to pSrcTZ and pDestTZ before
	 * assigning it to EndDate.
	 *
	 * @param	pEndDate	New value for property EndDate, in source time zone
	 * @param	pSrcTZ	Source time zone, where the given date is located
	 * @param	pDestTZ	Destination time zone, where the given date should be located
	 *
	 * @exception	ParseException thrown since not all strings are valid values
	 */
	public void setFormattedEndDate(String pEndDate, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException
		{
		setEndDate((Date)null);
		memorizeOriginalValue ("EndDate", pEndDate);
		// If parseDate throws, the time-zone conversion never runs and EndDate stays null with the
		// raw input memorized.
		setEndDate(getPool().parseDate("TZDate", "T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$", pEndDate), pSrcTZ, pDestTZ);
		}

	/**
	 * Gets property EndDate as HTML-markup, converted according to the given source and
	 * destination time zones.
	 *
	 * @param	pSrcTZ	Source time zone
	 * @param	pDestTZ	Destination time zone
	 *
	 * @return HTML-markup Value of property EndDate in destination time zone or the invalid value
	 */
	public String getFormattedHTMLEndDate(String pSrcTZ, String pDestTZ) throws DateToolException
		{
		return StringTool.escapeHTML(getFormattedEndDate(pSrcTZ, pDestTZ));
		}

	/**
	 * Gets property EndDate as SQL timestamp string, converted according to the given
	 * source and destination time zones. Handles <code>null</code> values.
	 *
	 * @param	pSrcTZ	Source time zone
	 * @param	pDestTZ	Destination time zone
	 *
	 * @return Value of property EndDate in destination time zone or an empty string
	 */
	public String getEndDateToString(String pSrcTZ, String pDestTZ) throws DateToolException
		{
		return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getEndDate(pSrcTZ, pDestTZ)));
		}

	/**
	 * Sets property EndDate from an SQL timestamp string, converted according to
	 * pSrcTZ and pDestTZ.
	 *
	 * @param	pEndDate	New value for property EndDate, in source time zone
	 * @param	pSrcTZ	Source time zone, where the given date is located
	 * @param	pDestTZ	Destination time zone, where the given date should be located
	 */
	public void setEndDateFromString(String pEndDate, String pSrcTZ, String pDestTZ) throws DateToolException
		{
		setEndDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pEndDate)), pSrcTZ, pDestTZ);
		}

	/*****************************************
	 * Getters and Setters for property IsDeleted
	 */

	/**
	 * Gets property IsDeleted.
	 *
	 * @return Value of property IsDeleted
	 */
	public Boolean getIsDeleted()
		{
		return cIsDeleted;
		}


	/**
	 * Sets property IsDeleted.
	 *
	 * @param	pIsDeleted new value for property IsDeleted
	 */
	public void setIsDeleted(Boolean pIsDeleted) {
		cIsDeleted	= pIsDeleted;
		forgetOriginalValue ("IsDeleted");
		touchField("IsDeleted");
	}

	/**
	 * Gets property IsDeleted.
	 *
	 * @return Value of property IsDeleted or the invalid value
	 */
	public String getFormattedIsDeleted()
		{
		return
			hasInvalidValue("IsDeleted")
				?	getOriginalValue ("IsDeleted")
				:	getPool().formatBoolean(cIsDeleted);
		}

	/**
	 * Sets property IsDeleted.
	 *
	 * @param	pIsDeleted new value for property IsDeleted
	 *
	 * @exception	ParseException thrown since not all strings are valid values
	 */
	public void setFormattedIsDeleted(String pIsDeleted) throws ParseException {
		setIsDeleted((Boolean)null);
		memorizeOriginalValue ("IsDeleted", pIsDeleted);
		// This follows the same order as the other formatted setters: a failed parseBoolean leaves
		// IsDeleted null with the raw text memorized.
		setIsDeleted(getPool().parseBoolean(pIsDeleted));
	}

	/**
	 * Gets property IsDeleted.
	 *
	 * @return HTML-markup Value of property IsDeleted or the invalid value
	 */
	public String getFormattedHTMLIsDeleted()
		{
		return StringTool.escapeHTML(getFormattedIsDeleted());
		}

	/**
	 * Gets property IsDeleted.
	 * Handles <code>null</code> values.
	 *
	 * @return Value of property IsDeleted or an empty string
	 */
	public String getIsDeletedToString()
		{
		return StringTool.nullToEmpty(getIsDeleted());
		}

	/**
	 * Sets property IsDeleted from String.
	 *
	 * @param	pIsDeleted new value for property IsDeleted
	 */
	public void setIsDeletedFromString(String pIsDeleted)
		{
		// Null is the fallback passed to parseBoolean. Unlike the formatted setter, no original
		// text is memorized.
		setIsDeleted(BooleanTool.parseBoolean (pIsDeleted, null));
		}

	/**
	 * Gets meta data for property IsDeleted.
	 *
	 * @return Meta data for property IsDeleted
	 */
	public BasicDCColumnMetaData getColumnMetaDataForIsDeleted() {
		return getBasicDCColumnMetaData("IsDeleted");
	}

	/*****************************************
	 * Getters and Setters for property IsActive
	 */

	/**
	 * Gets property IsActive.
	 *
	 * @return Value of property IsActive
	 */
	public Boolean getIsActive()
		{
		return cIsActive;
		}


	/**
	 * Sets property IsActive.
	 *
	 * @param	pIsActive new value for property IsActive
	 */
	public void setIsActive(Boolean pIsActive) {
		cIsActive	= pIsActive;
		forgetOriginalValue ("IsActive");
		touchField("IsActive");
	}

	/**
	 * Gets property IsActive.
	 *
	 * @return Value of property IsActive or the invalid value
	 */
	public String getFormattedIsActive()
		{
		return
			hasInvalidValue("IsActive")
				?	getOriginalValue ("IsActive")
				:	getPool().formatBoolean(cIsActive);
		}

	/**
	 * Sets property IsActive.
	 *
	 * @param	pIsActive new value for property IsActive
	 *
	 * @exception	ParseException thrown since not all strings are valid values
	 */
	public void setFormattedIsActive(String pIsActive) throws ParseException {
		setIsActive((Boolean)null);
		memorizeOriginalValue ("IsActive", pIsActive);
		// A failed parse leaves IsActive null, not its default TRUE, and the raw text stays
		// memorized.
		setIsActive(getPool().parseBoolean(pIsActive));
	}

	/**
	 * Gets property IsActive.
	 *
	 * @return HTML-markup Value of property IsActive or the invalid value
	 */
	public String getFormattedHTMLIsActive()
		{
		return StringTool.escapeHTML(getFormattedIsActive());
		}

	/**
	 * Gets property IsActive.
	 * Handles <code>null</code> values.
	 *
	 * @return Value of property IsActive or an empty string
	 */
	public String getIsActiveToString()
		{
		return StringTool.nullToEmpty(getIsActive());
		}

	/**
	 * Sets property IsActive from String.
	 *
	 * @param	pIsActive new value for property IsActive
	 */
	public void setIsActiveFromString(String pIsActive)
		{
		// Null is the fallback passed to parseBoolean, so an unparsed string clears IsActive
		// rather than keeping its previous value.
		setIsActive(BooleanTool.parseBoolean (pIsActive, null));
		}

	/**
	 * Gets meta data for property IsActive.
	 *
	 * @return Meta data for property IsActive
	 */
	public BasicDCColumnMetaData getColumnMetaDataForIsActive() {
		return getBasicDCColumnMetaData("IsActive");
	}

	/**
	 * Returns whether this DC is soft-deleted; <code>null</code> counts as not deleted.
	 *
	 * @return <code>true</code> if IsDeleted is set to true
	 */
	public boolean isDeleted()
		{
		// A null IsDeleted counts as not deleted. New instances start with FALSE.
		return getIsDeleted() == null ? false : getIsDeleted().booleanValue();
		}

	/**
	 * Soft-deletes or restores this DC by setting property IsDeleted.
	 *
	 * @param	value new deleted state
	 */
	public void setDeleted(boolean value)
		{
		try
			{
			// The boolean is autoboxed to Boolean, so this goes through setIsDeleted and the field
			// is touched.
			setIsDeleted(value);
			return;
			}
		catch (Exception e)
			{
			// Any exception from setting the flag is rethrown as an InitException, with the cause
			// attached.
			throw new InitException("failed to soft-delete", e, null, null, null, false, true);
			}
		}

	} // SVSurveyAssignDC
