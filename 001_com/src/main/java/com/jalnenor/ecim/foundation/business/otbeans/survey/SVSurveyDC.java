package com.jalnenor.ecim.foundation.business.otbeans.survey;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableDataCarrier;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.UserChangeableDataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

public class SVSurveyDC
extends UserChangeableDataCarrier
implements BasicDCOnlySoftDeletableDataCarrier
{
	static
	{
		// The table name is registered per class when the class loads, so it is in place before
		// any instance is created or any field is accessed.
		setDBTablename(SVSurveyDC.class, "[SV].SV_SURVEY");
	}

	/**
	 * The class {@link java.math.BigDecimal}.
	 */
	protected static final Class _BD_CLASS_SVSURVEYDC = BigDecimal.class;

	/**
	 * {@link java.lang.String} field 'SvNumber' of the table '[SV].SV_SURVEY'.
	 */
	String cSvNumber;
	public static final String FIELD_SVNUMBER = "SvNumber";

	/**
	 * {@link java.lang.String} field 'Title' of the table '[SV].SV_SURVEY'.
	 */
	String cTitle;
	public static final String FIELD_TITLE = "Title";

	/**
	 * {@link java.lang.String} field 'Description' of the table '[SV].SV_SURVEY'.
	 */
	String cDescription;
	public static final String FIELD_DESCRIPTION = "Description";

	/**
	 * {@link java.lang.Boolean} field 'IsDeleted' of the table '[SV].SV_SURVEY'.
	 */
	Boolean cIsDeleted = Boolean.FALSE;
	public static final String FIELD_ISDELETED = "IsDeleted";

	/**
	 * Identifies the version of this Serializable class.
	 */
	private static final long serialVersionUID = 20120305031100625L;


	public SVSurveyDC()
	{
		super((Boolean) null);
	}

	protected SVSurveyDC(Boolean pVal) {
		super(pVal);
		// Reassigning the parameter affects only this local copy and does not change what was
		// passed to super.
		pVal = null;
	}

	public SVSurveyDC(BasicDataCarrier pDC)
	throws InitException
	{
		super((Boolean) null);
		
		copyFrom((pDC));
	}

	/**
	 * Creates a new Instance of SVSurveyDC. (Do not use "new SVSurveyDC()").
	 */
	public static SVSurveyDC newInstanceOfSVSurveyDC()
	throws InitException
	{
		// Instances are created through newInstanceOf rather than the public constructor, as the
		// note above says.
		return (SVSurveyDC) newInstanceOf(SVSurveyDC.class);
	}

	/**
	 * Creates a new Instance of SVSurveyDC and localizes it to the Locale pLoc.
	 */
	public static SVSurveyDC newInstanceOfSVSurveyDC(Locale pLoc)
	throws InitException
	{
		return (SVSurveyDC) localizeDC(
			newInstanceOfSVSurveyDC(),
			pLoc
		);
	}

	public static SVSurveyDC newInstanceOfSVSurveyDC(BasicDataCarrier pDC)
	throws InitException
	{
		// The cast is sound because copyFrom returns this.
		return (SVSurveyDC) newInstanceOfSVSurveyDC().copyFrom(pDC);
	}

	/**
	 * Copies the fields of pOther. The fields declared in this class (and their column meta data) are only copied
	 * if pOther is an SVSurveyDC; otherwise this DC is marked as casted up.
	 */
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther)
	throws InitException
	{
		super.copyFrom(pOther);
		// Only a source that is an SVSurveyDC (or a subclass) is known to carry the four local
		// fields; any other carrier gets just the inherited fields copied, and this DC is then
		// flagged as casted up instead of failing.
		if (SVSurveyDC.class.isAssignableFrom(pOther.getClass()))
		{

			{
				// Column meta data is copied first and only where the source has an entry, so a
				// missing entry on the source leaves any existing entry on this DC in place rather
				// than clearing it.
				BasicDCColumnMetaData m = null;
				for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
				{
					m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
					if (m != null)
					{
						cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
					}
				}
			}


			for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
			{
				String fn = LOCAL_FIELD_LIST[i];
				try
				{
					set(fn, pOther.get(fn));
					// set() always marks the field as touched, so the source's untouched state has
					// to be restored afterwards; without this, a copy would report every local
					// field as changed even when the source never changed it.
					if (!pOther.isFieldTouched(fn))
					{
						untouchField(fn);
					}
				}
				catch (BasicDCReflectFailedException e)
				{
					// A reflection failure on any single field aborts the whole copy; fields
					// earlier in LOCAL_FIELD_LIST will already have been set on this DC by then.
					throw new InitException(
						"BasicDataCarrier.copyFrom() cannot copy field '" + fn + "' from DC '" + pOther.getClass().getName() + "' to DC '" + getClass().getName() + "'.",
						e
					);
				}
			}
		}
		else
		{
			cWasCastedUp = true;
		}
		return this;
	}

	public static BasicDCGeneratorMeta localGetCVSMeta() {
		return new BasicDCGeneratorMeta(
			"com.jalnenor.ecim.foundation.business.otbeans.survey",
			"SVSurveyDC",
			"UserChangeableDataCarrier",
			"Date: 2012/02/21 16:05:30 ",
			"Revision: 1.77 ",
			"Author: genuser ",
			"Header: /bo/foundation/resources/DCGenerator.ini,v 1.77 2012/02/21 16:05:30 genuser Exp ",
			"$Date: 2012/03/06 17:02:54 $",
			"$Revision: 1.2 $",
			"$Author: devuser $",
			"$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/business/otbeans/survey/SVSurveyDC.java,v 1.2 2012/03/06 17:02:54 devuser Exp $"
		);
	}

	public BasicDCGeneratorMeta getCVSMeta() {
		return localGetCVSMeta();
	}

	private static final HashMap FIELD_META;
	static {
		// The map starts as a copy of the superclass field meta, so lookups for inherited field
		// names resolve here as well; keys must match the FIELD_* constants and the
		// LOCAL_FIELD_LIST entries.
		FIELD_META = new HashMap(UserChangeableDataCarrier.localGetFieldMetaMap());
		try {
			FIELD_META.put("SvNumber", new BasicDCFieldMeta("STRINGS", "STRING", java.lang.String.class, null));
			FIELD_META.put("Title", new BasicDCFieldMeta("STRINGS", "STRING", java.lang.String.class, null));
			FIELD_META.put("Description", new BasicDCFieldMeta("STRINGS", "STRING", java.lang.String.class, null));
			FIELD_META.put("IsDeleted", new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", java.lang.Boolean.class, null));
		}
		catch (Exception e) {
			// Any failure while building the field meta is rethrown from the static initializer,
			// so the class fails to load instead of running with incomplete meta data.
			throw new InitException("Failed to detect return types of the getter methods of SVSurveyDC!", null);
		}
	}

	protected static HashMap localGetFieldMetaMap() {
		return FIELD_META;
	}

	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
		return (BasicDCFieldMeta) FIELD_META.get(pFieldName);
	}


	/**
	 * Returns a BasicDCFieldMeta which describes the field with the name pFieldName.
	 */
	public BasicDCFieldMeta getFieldMeta(String pFieldName) {
		return localGetFieldMeta(pFieldName);
	}

	/**
	 * The entries must stay in step with the FIELD_* constants and with the keys in FIELD_META,
	 * since copyFrom uses these names for get, set and the column meta lookup.
	 */
	private static final String[] LOCAL_FIELD_LIST = new String[]
	{
		"SvNumber",
		"Title",
		"Description",
		"IsDeleted",
	};

	/**
	 * The inherited field names come first, followed by the local ones in declaration order;
	 * copyFrom iterates LOCAL_FIELD_LIST alone because super.copyFrom already handles the
	 * inherited names.
	 */
	private static final String[] FIELD_LIST = StringTool.merge(UserChangeableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

	/**
	 * Returns the names of all fields of this DataCarrier.
	 */
	public static String[] localGetFieldList() {
		return FIELD_LIST;
	}

	/**
	 * @see #FIELD_SVNUMBER
	 */
	public String getSvNumber()
	{
		return cSvNumber;
	}

	/**
	 * Sets the field SVNUMBER to the value pSvNumber, trimmed; empty values become null.
	 *
	 * @see #FIELD_SVNUMBER
	 */
	public void setSvNumber(String pSvNumber)
		
	{
		// Trimming runs before the empty check, so "  " and "" are both stored as null; a value of
		// " A1 " is stored as "A1".
		cSvNumber = StringTool.trimmedEmptyToNull(pSvNumber);
		forgetOriginalValue(FIELD_SVNUMBER);
		touchField(FIELD_SVNUMBER);
	}

	/**
	 * Returns the formatted representation of the value of the field "SvNumber", or the memorized original
	 * value if the field holds an invalid value.
	 *
	 * @see #FIELD_SVNUMBER
	 */
	public String getFormattedSvNumber() {
		// While a field holds an invalid value, the memorized raw input is shown instead of a
		// formatting of the stored value, which would be null.
		return (
			(!hasInvalidValue(FIELD_SVNUMBER))
			? (getPool().formatString(cSvNumber))
			: (String) getOriginalValue(FIELD_SVNUMBER)
		);
	}

	/**
	 * Sets the field "SvNumber" to the value described by pSvNumber. pSvNumber must be a String
	 * which is formatted depending on the current locale.
	 *
	 * @see #FIELD_SVNUMBER
	 */
	public void setFormattedSvNumber(String pSvNumber)
	throws ParseException {
		// The field is cleared before the raw input is memorized, because setSvNumber calls
		// forgetOriginalValue; memorizing first would have the memorized input dropped again. If
		// parseString throws, the field stays null and the raw input stays memorized for
		// getFormattedSvNumber to return.
		setSvNumber(null);
		memorizeOriginalValue(FIELD_SVNUMBER, pSvNumber);
		setSvNumber(getPool().parseString(pSvNumber));
	}

	/**
	 * The same as <CODE>getFormattedSvNumber</CODE> but with special HTML characters escaped.
	 * @see #FIELD_SVNUMBER
	 */
	public String getFormattedHTMLSvNumber() {
		return StringTool.escapeHTML(getFormattedSvNumber()); 
	}
	
	/**
	 * Returns getSvNumber() but converts null to the empty string.
	 *
	 * @see #FIELD_SVNUMBER
	 */
	public String getSvNumberToString() {
		return StringTool.nullToEmpty(getSvNumber());
	}

	/**
	 * Sets SvNumber to pSvNumber, converting empty strings to null.
	 *
	 * @see #FIELD_SVNUMBER
	 */
	public void setSvNumberFromString(String pSvNumber) {
		// emptyToNull is redundant after trimming in setSvNumber, but the result is the same
		// either way: empty input ends up as null.
		setSvNumber(StringTool.emptyToNull(pSvNumber));
	}

	/**
	 * Returns {@link BasicDCColumnMetaData} for the column mapped to the field <CODE>cSvNumber</CODE>.
	 *
	 * @see #FIELD_SVNUMBER
	 * @see BasicDCColumnMetaData
	 */
	public BasicDCColumnMetaData getColumnMetaDataForSvNumber() {
		return getBasicDCColumnMetaData(FIELD_SVNUMBER);
	}


	/**
	 * @see #FIELD_TITLE
	 */
	public String getTitle()
	{
		return cTitle;
	}

	/**
	 * Sets the field TITLE to the value pTitle, trimmed; empty values become null.
	 *
	 * @see #FIELD_TITLE
	 */
	public void setTitle(String pTitle)
		
	{
		cTitle = StringTool.trimmedEmptyToNull(pTitle);
		forgetOriginalValue(FIELD_TITLE);
		touchField(FIELD_TITLE);
	}

	/**
	 * Returns the formatted representation of the value of the field "Title", or the memorized original
	 * value if the field holds an invalid value.
	 *
	 * @see #FIELD_TITLE
	 */
	public String getFormattedTitle() {
		return (
			(!hasInvalidValue(FIELD_TITLE))
			? (getPool().formatString(cTitle))
			: (String) getOriginalValue(FIELD_TITLE)
		);
	}

	/**
	 * Sets the field "Title" to the value described by pTitle. pTitle must be a String
	 * which is formatted depending on the current locale.
	 *
	 * @see #FIELD_TITLE
	 */
	public void setFormattedTitle(String pTitle)
	throws ParseException {
		// Same order as setFormattedSvNumber: clear, memorize the raw input, then parse, so a
		// ParseException leaves Title null with the rejected input still memorized.
		setTitle(null);
		memorizeOriginalValue(FIELD_TITLE, pTitle);
		setTitle(getPool().parseString(pTitle));
	}

	/**
	 * The same as <CODE>getFormattedTitle</CODE> but with special HTML characters escaped.
	 * @see #FIELD_TITLE
	 */
	public String getFormattedHTMLTitle() {
		return StringTool.escapeHTML(getFormattedTitle()); 
	}
	
	/**
	 * Returns getTitle() but converts null to the empty string.
	 *
	 * @see #FIELD_TITLE
	 */
	public String getTitleToString() {
		return StringTool.nullToEmpty(getTitle());
	}

	/**
	 * Sets Title to pTitle, converting empty strings to null.
	 *
	 * @see #FIELD_TITLE
	 */
	public void setTitleFromString(String pTitle) {
		setTitle(StringTool.emptyToNull(pTitle));
	}

	/**
	 * Returns {@link BasicDCColumnMetaData} for the column mapped to the field <CODE>cTitle</CODE>.
	 *
	 * @see #FIELD_TITLE
	 * @see BasicDCColumnMetaData
	 */
	public BasicDCColumnMetaData getColumnMetaDataForTitle() {
		return getBasicDCColumnMetaData(FIELD_TITLE);
	}


	/**
	 * @see #FIELD_DESCRIPTION
	 */
	public String getDescription()
	{
		return cDescription;
	}

	/**
	 * Sets the field DESCRIPTION to the value pDescription, trimmed; empty values become null.
	 *
	 * @see #FIELD_DESCRIPTION
	 */
	public void setDescription(String pDescription)
		
	{
		cDescription = StringTool.trimmedEmptyToNull(pDescription);
		forgetOriginalValue(FIELD_DESCRIPTION);
		touchField(FIELD_DESCRIPTION);
	}

	/**
	 * Returns the formatted representation of the value of the field "Description", or the memorized original
	 * value if the field holds an invalid value.
	 *
	 * @see #FIELD_DESCRIPTION
	 */
	public String getFormattedDescription() {
		return (
			(!hasInvalidValue(FIELD_DESCRIPTION))
			? (getPool().formatString(cDescription))
			: (String) getOriginalValue(FIELD_DESCRIPTION)
		);
	}

	/**
	 * Sets the field "Description" to the value described by pDescription. pDescription must be a String
	 * which is formatted depending on the current locale.
	 *
	 * @see #FIELD_DESCRIPTION
	 */
	public void setFormattedDescription(String pDescription)
	throws ParseException {
		// Same order as setFormattedSvNumber: clear, memorize the raw input, then parse, so a
		// ParseException leaves Description null with the rejected input still memorized.
		setDescription(null);
		memorizeOriginalValue(FIELD_DESCRIPTION, pDescription);
		setDescription(getPool().parseString(pDescription));
	}

	/**
	 * The same as <CODE>getFormattedDescription</CODE> but with special HTML characters escaped.
	 * @see #FIELD_DESCRIPTION
	 */
	public String getFormattedHTMLDescription() {
		return StringTool.escapeHTML(getFormattedDescription()); 
	}
	
	/**
	 * Returns getDescription() but converts null to the empty string.
	 *
	 * @see #FIELD_DESCRIPTION
	 */
	public String getDescriptionToString() {
		return StringTool.nullToEmpty(getDescription());
	}

	/**
	 * Sets Description to pDescription, converting empty strings to null.
	 *
	 * @see #FIELD_DESCRIPTION
	 */
	public void setDescriptionFromString(String pDescription) {
		setDescription(StringTool.emptyToNull(pDescription));
	}

	/**
	 * Returns {@link BasicDCColumnMetaData} for the column mapped to the field <CODE>cDescription</CODE>.
	 *
	 * @see #FIELD_DESCRIPTION
	 * @see BasicDCColumnMetaData
	 */
	public BasicDCColumnMetaData getColumnMetaDataForDescription() {
		return getBasicDCColumnMetaData(FIELD_DESCRIPTION);
	}


	/**
	 * @see #FIELD_ISDELETED
	 */
	public Boolean getIsDeleted()
	{
		return cIsDeleted;
	}

	/**
	 * Sets the field IS_DELETED to the value pIsDeleted.
	 *
	 * @see #FIELD_ISDELETED
	 */
	public void setIsDeleted(Boolean pIsDeleted)
		
	{
		cIsDeleted = pIsDeleted;
		forgetOriginalValue(FIELD_ISDELETED);
		touchField(FIELD_ISDELETED);
	}

	/**
	 * Returns the formatted representation of the value of the field "IsDeleted", or the memorized original
	 * value if the field holds an invalid value.
	 *
	 * @see #FIELD_ISDELETED
	 */
	public String getFormattedIsDeleted() {
		return (
			(!hasInvalidValue(FIELD_ISDELETED))
			? (getPool().formatBoolean(cIsDeleted))
			: (String) getOriginalValue(FIELD_ISDELETED)
		);
	}

	/**
	 * Sets the field "IsDeleted" to the value described by pIsDeleted. pIsDeleted must be a String
	 * which is formatted depending on the current locale.
	 *
	 * @see #FIELD_ISDELETED
	 */
	public void setFormattedIsDeleted(String pIsDeleted)
	throws ParseException {
		// Same order as setFormattedSvNumber: clear, memorize the raw input, then parse, so a
		// ParseException leaves IsDeleted null with the rejected input still memorized.
		setIsDeleted(null);
		memorizeOriginalValue(FIELD_ISDELETED, pIsDeleted);
		setIsDeleted(getPool().parseBoolean(pIsDeleted));
	}

	/**
	 * The same as <CODE>getFormattedIsDeleted</CODE> but with special HTML characters escaped.
	 * @see #FIELD_ISDELETED
	 */
	public String getFormattedHTMLIsDeleted() {
		return StringTool.escapeHTML(getFormattedIsDeleted()); 
	}
	
	/**
	 * Returns getIsDeleted() but converts null to the empty string.
	 *
	 * @see #FIELD_ISDELETED
	 */
	public String getIsDeletedToString() {
		return StringTool.nullToEmpty(getIsDeleted());
	}

	/**
	 * Sets IsDeleted to the Boolean parsed from pIsDeleted, with null as the default.
	 *
	 * @see #FIELD_ISDELETED
	 */
	public void setIsDeletedFromString(String pIsDeleted) {
		// Input that cannot be parsed as a boolean falls back to null, so the field is cleared and
		// no exception is thrown.
		setIsDeleted(BooleanTool.parseBoolean(pIsDeleted, null));
	}

	/**
	 * Returns {@link BasicDCColumnMetaData} for the column mapped to the field <CODE>cIsDeleted</CODE>.
	 *
	 * @see #FIELD_ISDELETED
	 * @see BasicDCColumnMetaData
	 */
	public BasicDCColumnMetaData getColumnMetaDataForIsDeleted() {
		return getBasicDCColumnMetaData(FIELD_ISDELETED);
	}


	/**
	 * Returns true if the record has been flagged as deleted; null counts as not deleted.
	 */
	public boolean isDeleted() {
		// A null IsDeleted reads as not deleted, even though setFormattedIsDeleted and
		// setIsDeletedFromString can leave the field null.
		return getIsDeleted() == null ? false : getIsDeleted().booleanValue();
	}

	/**
	 * Flags the DC as deleted or undeleted.
	 */
	public void setDeleted(boolean value) {
		try {
			// The boolean is autoboxed to Boolean, so this path always stores a non-null value.
			setIsDeleted(value);
		} catch (Exception e) {
			throw new InitException("failed to soft-delete", e, null, null, null, false, true);
		}
	}

	public static final int CHECK_SVSURVEYDC = 0;

}
