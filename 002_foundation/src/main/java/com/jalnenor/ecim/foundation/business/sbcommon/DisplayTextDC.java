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
import java.util.HashMap;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class DisplayTextDC extends DataCarrier {

	/*
	 * ------------------------------------------------------------------------------
	 * Definitions for Default DBX DataCarrier interface
	 * ------------------------------------------------------------------------------
	 */

	/**
	 * Reference to the DataCarrier class for the Default DBX DataCarrier interface.
	 */
	public static final Class<DataCarrier> _DBX_DC_CLASS_DISPLAYTEXTDC =
															DataCarrier.class;

	public static final Class<BasicDataCarrier> MASTER_CLASS_DISPLAYTEXTDC =
													BasicDataCarrier.class;

	/* ------------------------------------------------------------------------------ */

	/**
	 * Automatically created Serial Version UID.
	 */
	private static final long serialVersionUID = 20170217010628942L;

	/**
	 * The BigDecimal class.
	 */
	protected static final Class<BigDecimal> _BD_CLASS_DISPLAYTEXTDC =
														BigDecimal.class;

	/**
	 * The field metadata of this class, including the inherited fields.
	 */
	private static final HashMap<String,BasicDCFieldMeta> FIELD_META;

	/**
	 * A locally defined field-list.
	 */
	private static final String[] LOCAL_FIELD_LIST;

	/**
	 * List of class fields.
	 */
	private static final String[] FIELD_LIST;

	public static final int CHECK_DISPLAYTEXTDC = 0;

	static {
		// Registers the persistence table for this class once, when the class is loaded.
		setDBTablename(DisplayTextDC.class, "[CMN-DSPTXT.cassign(,\"CMN\")][CMN].DisplayText");

		/* the inherited field metadata, extended by the local fields below */
		FIELD_META = new HashMap<String,BasicDCFieldMeta>(DataCarrier.localGetFieldMetaMap());

		/* a local field list */
		LOCAL_FIELD_LIST =
			new String[] {
				"TextTypeID",
				"TextID",
				"LanguageIsoCode",
				"Text",
				"Description",
				"Code",
				"SegmentID",
				"IsActive",
				"OrderBy",
				"ParentTextID",
				"TypeName",
				"IsDefault",
				"IsDeprecated",
				"AppClassification",
			};
		// The field list holds the inherited fields followed by the local fields in declaration
		// order. The order of LOCAL_FIELD_LIST also fixes the order in which copyFrom copies the
		// fields.
		FIELD_LIST = StringTool.merge(DataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

		// Every name in LOCAL_FIELD_LIST needs a matching entry here, otherwise getFieldMeta
		// returns null for that field.
		try {
			FIELD_META.put("TextTypeID",
				new BasicDCFieldMeta("IDS", "ID",
				Long.class, null));
			FIELD_META.put("TextID",
				new BasicDCFieldMeta("IDS", "ID",
				Long.class, null));
			FIELD_META.put("LanguageIsoCode",
				new BasicDCFieldMeta("STRINGS", "STRING",
				String.class, null));
			FIELD_META.put("Text",
				new BasicDCFieldMeta("STRINGS", "STRING",
				String.class, null));
			FIELD_META.put("Description",
				new BasicDCFieldMeta("STRINGS", "STRING",
				String.class, null));
			FIELD_META.put("Code",
				new BasicDCFieldMeta("STRINGS", "STRING",
				String.class, null));
			FIELD_META.put("SegmentID",
				new BasicDCFieldMeta("IDS", "ID",
				Long.class, null));
			FIELD_META.put("IsActive",
				new BasicDCFieldMeta("BOOLEANS", "BOOLEAN",
				Boolean.class, null));
			FIELD_META.put("OrderBy",
				new BasicDCFieldMeta("LONG", "NUMBERING",
				Long.class, null));
			FIELD_META.put("ParentTextID",
				new BasicDCFieldMeta("IDS", "ID",
				Long.class, null));
			FIELD_META.put("TypeName",
				new BasicDCFieldMeta("STRINGS", "STRING",
				String.class, null));
			FIELD_META.put("IsDefault",
				new BasicDCFieldMeta("BOOLEANS", "BOOLEAN",
				Boolean.class, null));
			FIELD_META.put("IsDeprecated",
				new BasicDCFieldMeta("BOOLEANS", "BOOLEAN",
				Boolean.class, null));
			FIELD_META.put("AppClassification",
				new BasicDCFieldMeta("STRINGS", "STRING",
				String.class, null));
		} catch (Exception e) {
			// Any failure while building the metadata aborts class initialization, so the class
			// cannot be used at all.
			throw new InitException("Failed to detect return types of the getter methods of DisplayTextDC!",e);
		}
	}

	/**
	 * Default constructor.
	 */
	@Deprecated
	public DisplayTextDC() {
		// The cast to Boolean picks the Boolean overload of the super constructor and not the
		// BasicDataCarrier one, because a plain null would be ambiguous between the two.
		super((Boolean)null);
	}

	/**
	 * Constructor for the copy methods.
	 *
	 * @param pDummy  a DummyBoolean.
	 */
	protected DisplayTextDC(Boolean pDummy) {
		super(pDummy);
	}

	/**
	 * Constructor for casting up.
	 *
	 * @param pDC  a DataCarrier to copy from.
	 */
	@Deprecated
	public DisplayTextDC(BasicDataCarrier pDC)  {
		super((Boolean)null);
		copyFrom(pDC);
	}

	/**
	 * Instance creator.
	 *
	 * @return  the new DisplayTextDC.
	 */
	public static DisplayTextDC newInstanceOfDisplayTextDC() {
		return newInstanceOf(DisplayTextDC.class);
	}

	/**
	 * Instance creator.
	 *
	 * @param pLoc  the local for texts.
	 * @return  the new DisplayTextDC.
	 */
	public static DisplayTextDC newInstanceOfDisplayTextDC(Locale pLoc) {
		// The instance is created first and then localized to the given locale.
		return localizeDC(newInstanceOfDisplayTextDC(), pLoc);
	}

	/**
	 * Instance creator.
	 *
	 * @param pDC  a DataCarrier to copy from.
	 * @return  the new DisplayTextDC.
	 */
	public static DisplayTextDC newInstanceOfDisplayTextDC(BasicDataCarrier pDC) {
		// The copy starts from a fresh instance, so fields absent from the source keep their
		// default values.
		return (DisplayTextDC) newInstanceOfDisplayTextDC().copyFrom(pDC);
	}

	/**
	 * Should set all values from the given DataCarrier.
	 * It have to cast up hierarchically and copy it's own types
	 * from the right instance of the given DataCarrier.
	 *
	 * @param pOther a DataCarrier to copy from.
	 * @return a reference of this.
	 */
	@Override
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther) {
		// The inherited fields are copied first so that the local pass below only has to handle
		// the fields this class adds. Passing a null source throws a NullPointerException at the
		// getClass() call below, if the super call has not already failed.
		super.copyFrom(pOther);

		// Only a source that is a DisplayTextDC or a subclass of it carries the local fields. For
		// any other source the super call alone has copied the inherited fields, and the instance
		// is marked as cast up instead of failing.
		if (DisplayTextDC.class.isAssignableFrom(pOther.getClass())) {
			// Column metadata is copied first, in a pass of its own, and only where the source
			// actually has an entry. Fields without metadata in the source keep whatever this
			// instance already held.
			for (String field : LOCAL_FIELD_LIST) {
				BasicDCColumnMetaData m = pOther.getBasicDCColumnMetaData(field);
				if (m != null) {
					cColumnMetaData.put(field, m);
				}
			}

			// Each value is copied through the generic set(), which also touches the field. The
			// touch is then undone wherever the source field was untouched, so the copy keeps the
			// same touched set as the source.
			for (String field : LOCAL_FIELD_LIST) {
				try{
					set(field,pOther.get(field));

					/* correct the touch if field has not been touched */
					if (!pOther.isFieldTouched(field)) {
						// Without this step every local field would appear modified after a copy,
						// even when the source had never set it.
						untouchField(field);
					}

				} catch (BasicDCReflectFailedException e) {
					// A reflection failure on any single field aborts the whole copy as an
					// InitException. Fields copied before the failing one stay set on this
					// instance.
					throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"
						+ field + "' from DC '" + pOther.getClass().getName() + "' to DC '"
						+ getClass().getName() + "'.",e);
				}
			}
		} else {
			// Marks that the source held fewer fields than this class, so the local fields kept
			// their defaults and were not copied.
			cWasCastedUp = true;
		}
		return this;
	}

	/**
	 * Returns information about the metadata of this class.
	 *
	 * @return meta information of this class.
	 */
	public static BasicDCGeneratorMeta localGetCVSMeta() { return new BasicDCGeneratorMeta(
					"com.jalnenor.ecim.foundation.business.sbcommon",
					"DisplayTextDC",
					"DataCarrier",

					"Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) ",
					"Revision: 10996 ",
					"Author: jdoe ",
					"Header",

					"$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $",
					"$Revision: 11010 $",
					"$Author: asmith $",
					"$Header$/generics"
	); };

	/**
	 * Returns information about the metadata of this class.
	 *
	 * @return meta information of this class.
	 */
	@Override
	public BasicDCGeneratorMeta getCVSMeta() { return localGetCVSMeta(); }

	/**
	 * Returns the field metadata table of this class.
	 *
	 * @return meta information of this class.
	 */
	protected static HashMap<String,BasicDCFieldMeta> localGetFieldMetaMap() {
		// Returns the shared map itself, not a copy, so a caller that modifies it changes the
		// metadata for every instance.
		return FIELD_META;
	}

	/**
	 * Returns the BasicDCFieldMeta for this field.
	 * Should Return null if the fieldName is not known.
	 *
	 * @param pFieldName  name of the field.
	 * @return BasicDCFieldMeta information of this class.
	 */
	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
		return FIELD_META.get(pFieldName);
	}

	/**
	 * Returns the BasicDCFieldMeta for this field.
	 * Should Return null if the fieldName is not known.
	 *
	 * @param pFieldName  name of the field.
	 * @return BasicDCFieldMeta information of this class.
	 */
	@Override
	public BasicDCFieldMeta getFieldMeta(String pFieldName) {
		return localGetFieldMeta(pFieldName);
	}

	/**
	 * Returns the FIELD_LIST table of this class.
	 *
	 * @return list of Fields of this class.
	 */
	public static String[] localGetFieldList() {
		// A clone is returned so that callers cannot alter the shared static list.
		return FIELD_LIST.clone();
	}

	/**
	 * Value of the field TextTypeID.
	 *
	 * Based on the FieldDef of TEXTTYPEID.
	 *
	 * @desc  ids, isOptional, isNotNullable java.lang.Long, null, class java.lang.
	 * Long
	 */
	Long cTextTypeID;
	public static final String FIELD_TEXTTYPEID = "TextTypeID";

	/**
	 * Field getter method for TextTypeID.
	 *
	 * @return  the field of meta-type ids, isOptional, isNotNullable java.lang.
	 * Long, null, class java.lang.Long
	 */
	public Long getTextTypeID() {
		return cTextTypeID;
	}

	/**
	 * Set value for field TEXTTYPEID of type ids.
	 *
	 * @param pTextTypeID  The Field of meta-type ids, isOptional, isNotNullable
	 * java.lang.Long, null, class java.lang.Long
	 */
	public void setTextTypeID(Long pTextTypeID) {
		cTextTypeID = pTextTypeID;

		/* set oValue of Basic types to null */

		forgetOriginalValue(FIELD_TEXTTYPEID);
		touchField(FIELD_TEXTTYPEID);
	}

	/**
	 * Returns a formatted TextTypeID.
	 *
	 * Based on the FieldDef of TEXTTYPEID.
	 *
	 * @return  a formatted TextTypeID of ids, isOptional, isNotNullable
	 * java.lang.Long, null, class java.lang.Long
	 */
	public String getFormattedTextTypeID() {
		// While the field is marked invalid, the raw text the user entered is returned unchanged
		// in place of a formatted value. This lets a rejected input be shown again for correction.
		return hasInvalidValue(FIELD_TEXTTYPEID) ? getOriginalValue(FIELD_TEXTTYPEID) :
			getPool().formatId("Id", "#", getTextTypeID());
	}

	/**
	 * Set a formatted TextTypeID.
	 *
	 * Based on the FieldDef of TEXTTYPEID.
	 */
	public void setFormattedTextTypeID(String pTextTypeID) throws ParseException {
		// The field is cleared before the original text is stored. If parsing then throws a
		// ParseException, the field is left null, with the raw input remembered so the formatted
		// getter can hand it back. The same clear, memorize, parse order is repeated by every
		// setFormatted method below.
		setTextTypeID(null);
		memorizeOriginalValue(FIELD_TEXTTYPEID, pTextTypeID);
		// On success the setter calls forgetOriginalValue again, so the memorized text only
		// outlives this method when parsing fails.
		setTextTypeID(getPool().parseId("Id", "#", pTextTypeID));
	}

	/**
	 * Returns a formatted and escaped (for HTML) TextTypeID.
	 *
	 * Based on the FieldDef of TEXTTYPEID.
	 *
	 * @return  a formatted and escaped (for HTML) TextTypeID of ids, isOptional,
	 * isNotNullable java.lang.Long, null, class java.lang.Long
	 */
	public String getFormattedHTMLTextTypeID() {
		return StringTool.escapeHTML(getFormattedTextTypeID());
	}

	/**
	 * Returns a String representation of the class field TEXTTYPEID.
	 *
	 * @desc  ids, isOptional, isNotNullable java.lang.Long, null, class java.lang.
	 * Long
	 */
	public String getTextTypeIDToString() {
		// A null id yields an empty string, so the FromString setter can read this output back as
		// null.
		return StringTool.nullToEmpty(getTextTypeID());
	}

	/**
	 * Set value for field TEXTTYPEID of type ids.
	 *
	 * Based on the FieldDef of TEXTTYPEID.
	 */
	public void setTextTypeIDFromString(String pTextTypeID) {
		// Unparsable or null input becomes null here, with no exception, unlike
		// setFormattedTextTypeID, which throws ParseException.
		setTextTypeID(NumberTool.parseLong(pTextTypeID, null));
	}

	/**
	 * Returns the ColumnMetaData for the field TextTypeID.
	 *
	 * Based on the FieldDef of TEXTTYPEID.
	 *
	 * @return  the ColumnMetaData of ids, isOptional, isNotNullable java.lang.Long,
	 * null, class java.lang.Long
	 */
	public BasicDCColumnMetaData getColumnMetaDataForTextTypeID() {
		return getBasicDCColumnMetaData(FIELD_TEXTTYPEID);
	}

	/**
	 * Value of the field TextID.
	 *
	 * Based on the FieldDef of TEXTID.
	 *
	 * @desc  ids, isOptional, isNotNullable java.lang.Long, null, class java.lang.
	 * Long
	 */
	Long cTextID;
	public static final String FIELD_TEXTID = "TextID";

	/**
	 * Field getter method for TextID.
	 *
	 * @return  the field of meta-type ids, isOptional, isNotNullable java.lang.
	 * Long, null, class java.lang.Long
	 */
	public Long getTextID() {
		return cTextID;
	}

	/**
	 * Set value for field TEXTID of type ids.
	 *
	 * @param pTextID  The Field of meta-type ids, isOptional, isNotNullable
	 * java.lang.Long, null, class java.lang.Long
	 */
	public void setTextID(Long pTextID) {
		cTextID = pTextID;

		/* set oValue of Basic types to null */

		forgetOriginalValue(FIELD_TEXTID);
		touchField(FIELD_TEXTID);
	}

	/**
	 * Returns a formatted TextID.
	 *
	 * Based on the FieldDef of TEXTID.
	 *
	 * @return  a formatted TextID of ids, isOptional, isNotNullable java.lang.
	 * Long, null, class java.lang.Long
	 */
	public String getFormattedTextID() {
		return hasInvalidValue(FIELD_TEXTID) ? getOriginalValue(FIELD_TEXTID) :
			getPool().formatId("Id", "#", getTextID());
	}

	/**
	 * Set a formatted TextID.
	 *
	 * Based on the FieldDef of TEXTID.
	 */
	public void setFormattedTextID(String pTextID) throws ParseException {
		setTextID(null);
		memorizeOriginalValue(FIELD_TEXTID, pTextID);
		setTextID(getPool().parseId("Id", "#", pTextID));
	}

	/**
	 * Returns a formatted and escaped (for HTML) TextID.
	 *
	 * Based on the FieldDef of TEXTID.
	 *
	 * @return  a formatted and escaped (for HTML) TextID of ids, isOptional,
	 * isNotNullable java.lang.Long, null, class java.lang.Long
	 */
	public String getFormattedHTMLTextID() {
		return StringTool.escapeHTML(getFormattedTextID());
	}

	/**
	 * Returns a String representation of the class field TEXTID.
	 *
	 * @desc  ids, isOptional, isNotNullable java.lang.Long, null, class java.lang.
	 * Long
	 */
	public String getTextIDToString() {
		return StringTool.nullToEmpty(getTextID());
	}

	/**
	 * Set value for field TEXTID of type ids.
	 *
	 * Based on the FieldDef of TEXTID.
	 */
	public void setTextIDFromString(String pTextID) {
		setTextID(NumberTool.parseLong(pTextID, null));
	}

	/**
	 * Returns the ColumnMetaData for the field TextID.
	 *
	 * Based on the FieldDef of TEXTID.
	 *
	 * @return  the ColumnMetaData of ids, isOptional, isNotNullable java.lang.Long,
	 * null, class java.lang.Long
	 */
	public BasicDCColumnMetaData getColumnMetaDataForTextID() {
		return getBasicDCColumnMetaData(FIELD_TEXTID);
	}

	/**
	 * Value of the field LanguageIsoCode.
	 *
	 * Based on the FieldDef of LANGUAGEISOCODE.
	 *
	 * @desc  strings, isOptional, isNotNullable java.lang.String, null, classtype
	 * "trimmed-empty-to-null", class java.lang.String
	 */
	String cLanguageIsoCode;
	public static final String FIELD_LANGUAGEISOCODE = "LanguageIsoCode";

	/**
	 * Field getter method for LanguageIsoCode.
	 *
	 * @return  the field of meta-type strings, isOptional, isNotNullable java.lang.
	 * String, null, classtype "trimmed-empty-to-null", class java.lang.String
	 */
	public String getLanguageIsoCode() {
		return cLanguageIsoCode;
	}

	/**
	 * Set value for field LANGUAGEISOCODE of type strings.
	 *
	 * @param pLanguageIsoCode  The Field of meta-type strings, isOptional,
	 * isNotNullable java.lang.String, null, classtype "trimmed-empty-to-null",
	 * class java.lang.String
	 */
	public void setLanguageIsoCode(String pLanguageIsoCode) {
		// Input is trimmed, and blank input is stored as null, so "  de " becomes "de" and "   "
		// becomes null. Every String setter in this class applies the same rule.
		cLanguageIsoCode = StringTool.trimmedEmptyToNull(pLanguageIsoCode);

		/* set oValue of Basic types to null */

		forgetOriginalValue(FIELD_LANGUAGEISOCODE);
		touchField(FIELD_LANGUAGEISOCODE);
	}

	/**
	 * Returns a formatted LanguageIsoCode.
	 *
	 * Based on the FieldDef of LANGUAGEISOCODE.
	 *
	 * @return  a formatted LanguageIsoCode of strings, isOptional, isNotNullable
	 * java.lang.String, null, classtype "trimmed-empty-to-null", class java.lang.
	 * String
	 */
	public String getFormattedLanguageIsoCode() {
		return hasInvalidValue(FIELD_LANGUAGEISOCODE) ? getOriginalValue(FIELD_LANGUAGEISOCODE) :
			getPool().formatString(cLanguageIsoCode);
	}

	/**
	 * Set a formatted LanguageIsoCode.
	 *
	 * Based on the FieldDef of LANGUAGEISOCODE.
	 */
	public void setFormattedLanguageIsoCode(String pLanguageIsoCode) throws ParseException {
		setLanguageIsoCode(null);
		memorizeOriginalValue(FIELD_LANGUAGEISOCODE, pLanguageIsoCode);
		setLanguageIsoCode(getPool().parseString(pLanguageIsoCode));
	}

	/**
	 * Returns a formatted and escaped (for HTML) LanguageIsoCode.
	 *
	 * Based on the FieldDef of LANGUAGEISOCODE.
	 *
	 * @return  a formatted and escaped (for HTML) LanguageIsoCode of strings,
	 * isOptional, isNotNullable java.lang.String, null, classtype
	 * "trimmed-empty-to-null", class java.lang.String
	 */
	public String getFormattedHTMLLanguageIsoCode() {
		return StringTool.escapeHTML(getFormattedLanguageIsoCode());
	}

	/**
	 * Returns a String representation of the class field LANGUAGEISOCODE.
	 *
	 * @desc  strings, isOptional, isNotNullable java.lang.String, null, classtype
	 * "trimmed-empty-to-null", class java.lang.String
	 */
	public String getLanguageIsoCodeToString() {
		return StringTool.nullToEmpty(getLanguageIsoCode());
	}

	/**
	 * Set value for field LANGUAGEISOCODE of type strings.
	 *
	 * Based on the FieldDef of LANGUAGEISOCODE.
	 */
	public void setLanguageIsoCodeFromString(String pLanguageIsoCode) {
		// Empty input is turned into null first. The setter then trims and nulls blank input as
		// well, so "" and "  " both end up null.
		setLanguageIsoCode(StringTool.emptyToNull(pLanguageIsoCode));
	}

	/**
	 * Returns the ColumnMetaData for the field LanguageIsoCode.
	 *
	 * Based on the FieldDef of LANGUAGEISOCODE.
	 *
	 * @return  the ColumnMetaData of strings, isOptional, isNotNullable java.lang.
	 * String, null, classtype "trimmed-empty-to-null", class java.lang.String
	 */
	public BasicDCColumnMetaData getColumnMetaDataForLanguageIsoCode() {
		return getBasicDCColumnMetaData(FIELD_LANGUAGEISOCODE);
	}

	/**
	 * Value of the field Text.
	 *
	 * Based on the FieldDef of TEXT.
	 *
	 * @desc  strings, isOptional, isNotNullable java.lang.String, null, classtype
	 * "trimmed-empty-to-null", class java.lang.String
	 */
	String cText;
	public static final String FIELD_TEXT = "Text";

	/**
	 * Field getter method for Text.
	 *
	 * @return  the field of meta-type strings, isOptional, isNotNullable java.lang.
	 * String, null, classtype "trimmed-empty-to-null", class java.lang.String
	 */
	public String getText() {
		return cText;
	}

	/**
	 * Set value for field TEXT of type strings.
	 *
	 * @param pText  The Field of meta-type strings, isOptional, isNotNullable
	 * java.lang.String, null, classtype "trimmed-empty-to-null", class java.lang.
	 * String
	 */
	public void setText(String pText) {
		cText = StringTool.trimmedEmptyToNull(pText);

		/* set oValue of Basic types to null */

		forgetOriginalValue(FIELD_TEXT);
		touchField(FIELD_TEXT);
	}

	/**
	 * Returns a formatted Text.
	 *
	 * Based on the FieldDef of TEXT.
	 *
	 * @return  a formatted Text of strings, isOptional, isNotNullable java.lang.
	 * String, null, classtype "trimmed-empty-to-null", class java.lang.String
	 */
	public String getFormattedText() {
		return hasInvalidValue(FIELD_TEXT) ? getOriginalValue(FIELD_TEXT) :
			getPool().formatString(cText);
	}

	/**
	 * Set a formatted Text.
	 *
	 * Based on the FieldDef of TEXT.
	 */
	public void setFormattedText(String pText) throws ParseException {
		setText(null);
		memorizeOriginalValue(FIELD_TEXT, pText);
		setText(getPool().parseString(pText));
	}

	/**
	 * Returns a formatted and escaped (for HTML) Text.
	 *
	 * Based on the FieldDef of TEXT.
	 *
	 * @return  a formatted and escaped (for HTML) Text of strings, isOptional,
	 * isNotNullable java.lang.String, null, classtype "trimmed-empty-to-null", c
	 * lass java.lang.String
	 */
	public String getFormattedHTMLText() {
		return StringTool.escapeHTML(getFormattedText());
	}

	/**
	 * Returns a String representation of the class field TEXT.
	 *
	 * @desc  strings, isOptional, isNotNullable java.lang.String, null, classtype
	 * "trimmed-empty-to-null", class java.lang.String
	 */
	public String getTextToString() {
		return StringTool.nullToEmpty(getText());
	}

	/**
	 * Set value for field TEXT of type strings.
	 *
	 * Based on the FieldDef of TEXT.
	 */
	public void setTextFromString(String pText) {
		setText(StringTool.emptyToNull(pText));
	}

	/**
	 * Returns the ColumnMetaData for the field Text.
	 *
	 * Based on the FieldDef of TEXT.
	 *
	 * @return  the ColumnMetaData of strings, isOptional, isNotNullable java.lang.
	 * String, null, classtype "trimmed-empty-to-null", class java.lang.String
	 */
	public BasicDCColumnMetaData getColumnMetaDataForText() {
		return getBasicDCColumnMetaData(FIELD_TEXT);
	}

	/**
	 * Value of the field Description.
	 *
	 * Based on the FieldDef of DESCRIPTION.
	 *
	 * @desc  strings, isOptional, isNotNullable java.lang.String, null, classtype
	 * "trimmed-empty-to-null", class java.lang.String
	 */
	String cDescription;
	public static final String FIELD_DESCRIPTION = "Description";

	/**
	 * Field getter method for Description.
	 *
	 * @return  the field of meta-type strings, isOptional, isNotNullable java.lang.
	 * String, null, classtype "trimmed-empty-to-null", class java.lang.String
	 */
	public String getDescription() {
		return cDescription;
	}

	/**
	 * Set value for field DESCRIPTION of type strings.
	 *
	 * @param pDescription  The Field of meta-type strings, isOptional,
	 * isNotNullable java.lang.String, null, classtype "trimmed-empty-to-null",
	 * class java.lang.String
	 */
	public void setDescription(String pDescription) {
		cDescription = StringTool.trimmedEmptyToNull(pDescription);

		/* set oValue of Basic types to null */

		forgetOriginalValue(FIELD_DESCRIPTION);
		touchField(FIELD_DESCRIPTION);
	}

	/**
	 * Returns a formatted Description.
	 *
	 * Based on the FieldDef of DESCRIPTION.
	 *
	 * @return  a formatted Description of strings, isOptional, isNotNullable
	 * java.lang.String, null, classtype "trimmed-empty-to-null", class java.lang.
	 * String
	 */
	public String getFormattedDescription() {
		return hasInvalidValue(FIELD_DESCRIPTION) ? getOriginalValue(FIELD_DESCRIPTION) :
			getPool().formatString(cDescription);
	}

	/**
	 * Set a formatted Description.
	 *
	 * Based on the FieldDef of DESCRIPTION.
	 */
	public void setFormattedDescription(String pDescription) throws ParseException {
		setDescription(null);
		memorizeOriginalValue(FIELD_DESCRIPTION, pDescription);
		setDescription(getPool().parseString(pDescription));
	}

	/**
	 * Returns a formatted and escaped (for HTML) Description.
	 *
	 * Based on the FieldDef of DESCRIPTION.
	 *
	 * @return  a formatted and escaped (for HTML) Description of strings, isOption
	 * al, isNotNullable java.lang.String, null, classtype "trimmed-empty-to-null",
	 * class java.lang.String
	 */
	public String getFormattedHTMLDescription() {
		return StringTool.escapeHTML(getFormattedDescription());
	}

	/**
	 * Returns a String representation of the class field DESCRIPTION.
	 *
	 * @desc  strings, isOptional, isNotNullable java.lang.String, null, classtype
	 * "trimmed-empty-to-null", class java.lang.String
	 */
	public String getDescriptionToString() {
		return StringTool.nullToEmpty(getDescription());
	}

	/**
	 * Set value for field DESCRIPTION of type strings.
	 *
	 * Based on the FieldDef of DESCRIPTION.
	 */
	public void setDescriptionFromString(String pDescription) {
		setDescription(StringTool.emptyToNull(pDescription));
	}

	/**
	 * Returns the ColumnMetaData for the field Description.
	 *
	 * Based on the FieldDef of DESCRIPTION.
	 *
	 * @return  the ColumnMetaData of strings, isOptional, isNotNullable java.lang.
	 * String, null, classtype "trimmed-empty-to-null", class java.lang.String
	 */
	public BasicDCColumnMetaData getColumnMetaDataForDescription() {
		return getBasicDCColumnMetaData(FIELD_DESCRIPTION);
	}

	/**
	 * Value of the field Code.
	 *
	 * Based on the FieldDef of CODE.
	 *
	 * @desc  strings, isOptional, isNotNullable java.lang.String, null, classtype
	 * "trimmed-empty-to-null", class java.lang.String
	 */
	String cCode;
	public static final String FIELD_CODE = "Code";

	/**
	 * Field getter method for Code.
	 *
	 * @return  the field of meta-type strings, isOptional, isNotNullable java.lang.
	 * String, null, classtype "trimmed-empty-to-null", class java.lang.String
	 */
	public String getCode() {
		return cCode;
	}

	/**
	 * Set value for field CODE of type strings.
	 *
	 * @param pCode  The Field of meta-type strings, isOptional, isNotNullable
	 * java.lang.String, null, classtype "trimmed-empty-to-null", class java.lang.
	 * String
	 */
	public void setCode(String pCode) {
		cCode = StringTool.trimmedEmptyToNull(pCode);

		/* set oValue of Basic types to null */

		forgetOriginalValue(FIELD_CODE);
		touchField(FIELD_CODE);
	}

	/**
	 * Returns a formatted Code.
	 *
	 * Based on the FieldDef of CODE.
	 *
	 * @return  a formatted Code of strings, isOptional, isNotNullable java.lang.
	 * String, null, classtype "trimmed-empty-to-null", class java.lang.String
	 */
	public String getFormattedCode() {
		return hasInvalidValue(FIELD_CODE) ? getOriginalValue(FIELD_CODE) :
			getPool().formatString(cCode);
	}

	/**
	 * Set a formatted Code.
	 *
	 * Based on the FieldDef of CODE.
	 */
	public void setFormattedCode(String pCode) throws ParseException {
		setCode(null);
		memorizeOriginalValue(FIELD_CODE, pCode);
		setCode(getPool().parseString(pCode));
	}

	/**
	 * Returns a formatted and escaped (for HTML) Code.
	 *
	 * Based on the FieldDef of CODE.
	 *
	 * @return  a formatted and escaped (for HTML) Code of strings, isOptional,
	 * isNotNullable java.lang.String, null, classtype "trimmed-empty-to-null", c
	 * lass java.lang.String
	 */
	public String getFormattedHTMLCode() {
		return StringTool.escapeHTML(getFormattedCode());
	}

	/**
	 * Returns a String representation of the class field CODE.
	 *
	 * @desc  strings, isOptional, isNotNullable java.lang.String, null, classtype
	 * "trimmed-empty-to-null", class java.lang.String
	 */
	public String getCodeToString() {
		return StringTool.nullToEmpty(getCode());
	}

	/**
	 * Set value for field CODE of type strings.
	 *
	 * Based on the FieldDef of CODE.
	 */
	public void setCodeFromString(String pCode) {
		setCode(StringTool.emptyToNull(pCode));
	}

	/**
	 * Returns the ColumnMetaData for the field Code.
	 *
	 * Based on the FieldDef of CODE.
	 *
	 * @return  the ColumnMetaData of strings, isOptional, isNotNullable java.lang.
	 * String, null, classtype "trimmed-empty-to-null", class java.lang.String
	 */
	public BasicDCColumnMetaData getColumnMetaDataForCode() {
		return getBasicDCColumnMetaData(FIELD_CODE);
	}

	/**
	 * Value of the field SegmentID.
	 *
	 * Based on the FieldDef of SEGMENTID.
	 *
	 * @desc  ids, isOptional, isNotNullable java.lang.Long, null, class java.lang.
	 * Long
	 */
	Long cSegmentID;
	public static final String FIELD_SEGMENTID = "SegmentID";

	/**
	 * Field getter method for SegmentID.
	 *
	 * @return  the field of meta-type ids, isOptional, isNotNullable java.lang.
	 * Long, null, class java.lang.Long
	 */
	public Long getSegmentID() {
		return cSegmentID;
	}

	/**
	 * Set value for field SEGMENTID of type ids.
	 *
	 * @param pSegmentID  The Field of meta-type ids, isOptional, isNotNullable
	 * java.lang.Long, null, class java.lang.Long
	 */
	public void setSegmentID(Long pSegmentID) {
		cSegmentID = pSegmentID;

		/* set oValue of Basic types to null */

		forgetOriginalValue(FIELD_SEGMENTID);
		touchField(FIELD_SEGMENTID);
	}

	/**
	 * Returns a formatted SegmentID.
	 *
	 * Based on the FieldDef of SEGMENTID.
	 *
	 * @return  a formatted SegmentID of ids, isOptional, isNotNullable java.lang.
	 * Long, null, class java.lang.Long
	 */
	public String getFormattedSegmentID() {
		return hasInvalidValue(FIELD_SEGMENTID) ? getOriginalValue(FIELD_SEGMENTID) :
			getPool().formatId("Id", "#", getSegmentID());
	}

	/**
	 * Set a formatted SegmentID.
	 *
	 * Based on the FieldDef of SEGMENTID.
	 */
	public void setFormattedSegmentID(String pSegmentID) throws ParseException {
		setSegmentID(null);
		memorizeOriginalValue(FIELD_SEGMENTID, pSegmentID);
		setSegmentID(getPool().parseId("Id", "#", pSegmentID));
	}

	/**
	 * Returns a formatted and escaped (for HTML) SegmentID.
	 *
	 * Based on the FieldDef of SEGMENTID.
	 *
	 * @return  a formatted and escaped (for HTML) SegmentID of ids, isOptional,
	 * isNotNullable java.lang.Long, null, class java.lang.Long
	 */
	public String getFormattedHTMLSegmentID() {
		return StringTool.escapeHTML(getFormattedSegmentID());
	}

	/**
	 * Returns a String representation of the class field SEGMENTID.
	 *
	 * @desc  ids, isOptional, isNotNullable java.lang.Long, null, class java.lang.
	 * Long
	 */
	public String getSegmentIDToString() {
		return StringTool.nullToEmpty(getSegmentID());
	}

	/**
	 * Set value for field SEGMENTID of type ids.
	 *
	 * Based on the FieldDef of SEGMENTID.
	 */
	public void setSegmentIDFromString(String pSegmentID) {
		setSegmentID(NumberTool.parseLong(pSegmentID, null));
	}

	/**
	 * Returns the ColumnMetaData for the field SegmentID.
	 *
	 * Based on the FieldDef of SEGMENTID.
	 *
	 * @return  the ColumnMetaData of ids, isOptional, isNotNullable java.lang.Long,
	 * null, class java.lang.Long
	 */
	public BasicDCColumnMetaData getColumnMetaDataForSegmentID() {
		return getBasicDCColumnMetaData(FIELD_SEGMENTID);
	}

	/**
	 * Value of the field IsActive.
	 *
	 * Based on the FieldDef of ISACTIVE.
	 *
	 * @desc  booleans, isNotNullable java.lang.Boolean, TRUE, class java.lang.Boole
	 * an
	 */
	Boolean cIsActive = Boolean.TRUE;
	public static final String FIELD_ISACTIVE = "IsActive";

	/**
	 * Field getter method for IsActive.
	 *
	 * @return  the field of meta-type booleans, isNotNullable java.lang.Boolean,
	 * TRUE, class java.lang.Boolean
	 */
	public Boolean getIsActive() {
		return cIsActive;
	}

	/**
	 * Set value for field ISACTIVE of type booleans.
	 *
	 * @param pIsActive  The Field of meta-type booleans, isNotNullable java.lang.
	 * Boolean, TRUE, class java.lang.Boolean
	 */
	public void setIsActive(Boolean pIsActive) {
		cIsActive = pIsActive;

		/* set oValue of Basic types to null */

		forgetOriginalValue(FIELD_ISACTIVE);
		touchField(FIELD_ISACTIVE);
	}

	/**
	 * Returns a formatted IsActive.
	 *
	 * Based on the FieldDef of ISACTIVE.
	 *
	 * @return  a formatted IsActive of booleans, isNotNullable java.lang.Boolean,
	 * TRUE, class java.lang.Boolean
	 */
	public String getFormattedIsActive() {
		return hasInvalidValue(FIELD_ISACTIVE) ? getOriginalValue(FIELD_ISACTIVE) :
			getPool().formatBoolean(cIsActive);
	}

	/**
	 * Set a formatted IsActive.
	 *
	 * Based on the FieldDef of ISACTIVE.
	 */
	public void setFormattedIsActive(String pIsActive) throws ParseException {
		setIsActive(null);
		memorizeOriginalValue(FIELD_ISACTIVE, pIsActive);
		setIsActive(getPool().parseBoolean(pIsActive));
	}

	/**
	 * Returns a formatted and escaped (for HTML) IsActive.
	 *
	 * Based on the FieldDef of ISACTIVE.
	 *
	 * @return  a formatted and escaped (for HTML) IsActive of booleans, isNotNulla
	 * ble java.lang.Boolean, TRUE, class java.lang.Boolean
	 */
	public String getFormattedHTMLIsActive() {
		return StringTool.escapeHTML(getFormattedIsActive());
	}

	/**
	 * Returns a String representation of the class field ISACTIVE.
	 *
	 * @desc  booleans, isNotNullable java.lang.Boolean, TRUE, class java.lang.Boole
	 * an
	 */
	public String getIsActiveToString() {
		return StringTool.nullToEmpty(getIsActive());
	}

	/**
	 * Set value for field ISACTIVE of type booleans.
	 *
	 * Based on the FieldDef of ISACTIVE.
	 */
	public void setIsActiveFromString(String pIsActive) {
		// Text that BooleanTool cannot read, as well as null, results in null, not in the field
		// default.
		setIsActive(BooleanTool.parseBoolean(pIsActive, null));
	}

	/**
	 * Returns the ColumnMetaData for the field IsActive.
	 *
	 * Based on the FieldDef of ISACTIVE.
	 *
	 * @return  the ColumnMetaData of booleans, isNotNullable java.lang.Boolean, TR
	 * UE, class java.lang.Boolean
	 */
	public BasicDCColumnMetaData getColumnMetaDataForIsActive() {
		return getBasicDCColumnMetaData(FIELD_ISACTIVE);
	}

	/**
	 * Value of the field OrderBy.
	 *
	 * Based on the FieldDef of ORDERBY.
	 *
	 * @desc  numbering, isOptional, isNotNullable java.lang.Long, null, class java.
	 * lang.Long
	 */
	Long cOrderBy;
	public static final String FIELD_ORDERBY = "OrderBy";

	/**
	 * Field getter method for OrderBy.
	 *
	 * @return  the field of meta-type numbering, isOptional, isNotNullable java.la
	 * ng.Long, null, class java.lang.Long
	 */
	public Long getOrderBy() {
		return cOrderBy;
	}

	/**
	 * Set value for field ORDERBY of type numbering.
	 *
	 * @param pOrderBy  The Field of meta-type numbering, isOptional, isNotNullable
	 * java.lang.Long, null, class java.lang.Long
	 */
	public void setOrderBy(Long pOrderBy) {
		cOrderBy = pOrderBy;

		/* set oValue of Basic types to null */

		forgetOriginalValue(FIELD_ORDERBY);
		touchField(FIELD_ORDERBY);
	}

	/**
	 * Returns a formatted OrderBy.
	 *
	 * Based on the FieldDef of ORDERBY.
	 *
	 * @return  a formatted OrderBy of numbering, isOptional, isNotNullable java.lan
	 * g.Long, null, class java.lang.Long
	 */
	public String getFormattedOrderBy() {
		return hasInvalidValue(FIELD_ORDERBY) ? getOriginalValue(FIELD_ORDERBY) :
			getPool().formatLong("Numbering", "0", getOrderBy());
	}

	/**
	 * Set a formatted OrderBy.
	 *
	 * Based on the FieldDef of ORDERBY.
	 */
	public void setFormattedOrderBy(String pOrderBy) throws ParseException {
		setOrderBy(null);
		memorizeOriginalValue(FIELD_ORDERBY, pOrderBy);
		setOrderBy(getPool().parseLong("Numbering", "0", pOrderBy));
	}

	/**
	 * Returns a formatted and escaped (for HTML) OrderBy.
	 *
	 * Based on the FieldDef of ORDERBY.
	 *
	 * @return  a formatted and escaped (for HTML) OrderBy of numbering, isOptional
	 * , isNotNullable java.lang.Long, null, class java.lang.Long
	 */
	public String getFormattedHTMLOrderBy() {
		return StringTool.escapeHTML(getFormattedOrderBy());
	}

	/**
	 * Returns a String representation of the class field ORDERBY.
	 *
	 * @desc  numbering, isOptional, isNotNullable java.lang.Long, null, class java.
	 * lang.Long
	 */
	public String getOrderByToString() {
		return StringTool.nullToEmpty(getOrderBy());
	}

	/**
	 * Set value for field ORDERBY of type numbering.
	 *
	 * Based on the FieldDef of ORDERBY.
	 */
	public void setOrderByFromString(String pOrderBy) {
		setOrderBy(NumberTool.parseLong(pOrderBy, null));
	}

	/**
	 * Returns the ColumnMetaData for the field OrderBy.
	 *
	 * Based on the FieldDef of ORDERBY.
	 *
	 * @return  the ColumnMetaData of numbering, isOptional, isNotNullable java.lang
	 * .Long, null, class java.lang.Long
	 */
	public BasicDCColumnMetaData getColumnMetaDataForOrderBy() {
		return getBasicDCColumnMetaData(FIELD_ORDERBY);
	}

	/**
	 * Value of the field ParentTextID.
	 *
	 * Based on the FieldDef of PARENTTEXTID.
	 *
	 * @desc  ids, isOptional, isNotNullable java.lang.Long, null, class java.lang.
	 * Long
	 */
	Long cParentTextID;
	public static final String FIELD_PARENTTEXTID = "ParentTextID";

	/**
	 * Field getter method for ParentTextID.
	 *
	 * @return  the field of meta-type ids, isOptional, isNotNullable java.lang.Long
	 * , null, class java.lang.Long
	 */
	public Long getParentTextID() {
		return cParentTextID;
	}

	/**
	 * Set value for field PARENTTEXTID of type ids.
	 *
	 * @param pParentTextID  The Field of meta-type ids, isOptional, isNotNullable
	 * java.lang.Long, null, class java.lang.Long
	 */
	public void setParentTextID(Long pParentTextID) {
		cParentTextID = pParentTextID;

		/* set oValue of Basic types to null */

		forgetOriginalValue(FIELD_PARENTTEXTID);
		touchField(FIELD_PARENTTEXTID);
	}

	/**
	 * Returns a formatted ParentTextID.
	 *
	 * Based on the FieldDef of PARENTTEXTID.
	 *
	 * @return  a formatted ParentTextID of ids, isOptional, isNotNullable java.lang
	 * .Long, null, class java.lang.Long
	 */
	public String getFormattedParentTextID() {
		return hasInvalidValue(FIELD_PARENTTEXTID) ? getOriginalValue(FIELD_PARENTTEXTID) :
			getPool().formatId("Id", "#", getParentTextID());
	}

	/**
	 * Set a formatted ParentTextID.
	 *
	 * Based on the FieldDef of PARENTTEXTID.
	 */
	public void setFormattedParentTextID(String pParentTextID) throws ParseException {
		setParentTextID(null);
		memorizeOriginalValue(FIELD_PARENTTEXTID, pParentTextID);
		setParentTextID(getPool().parseId("Id", "#", pParentTextID));
	}

	/**
	 * Returns a formatted and escaped (for HTML) ParentTextID.
	 *
	 * Based on the FieldDef of PARENTTEXTID.
	 *
	 * @return  a formatted and escaped (for HTML) ParentTextID of ids, isOptional,
	 * isNotNullable java.lang.Long, null, class java.lang.Long
	 */
	public String getFormattedHTMLParentTextID() {
		return StringTool.escapeHTML(getFormattedParentTextID());
	}

	/**
	 * Returns a String representation of the class field PARENTTEXTID.
	 *
	 * @desc  ids, isOptional, isNotNullable java.lang.Long, null, class java.lang.
	 * Long
	 */
	public String getParentTextIDToString() {
		return StringTool.nullToEmpty(getParentTextID());
	}

	/**
	 * Set value for field PARENTTEXTID of type ids.
	 *
	 * Based on the FieldDef of PARENTTEXTID.
	 */
	public void setParentTextIDFromString(String pParentTextID) {
		setParentTextID(NumberTool.parseLong(pParentTextID, null));
	}

	/**
	 * Returns the ColumnMetaData for the field ParentTextID.
	 *
	 * Based on the FieldDef of PARENTTEXTID.
	 *
	 * @return  the ColumnMetaData of ids, isOptional, isNotNullable java.lang.Long,
	 * null, class java.lang.Long
	 */
	public BasicDCColumnMetaData getColumnMetaDataForParentTextID() {
		return getBasicDCColumnMetaData(FIELD_PARENTTEXTID);
	}

	/**
	 * Value of the field TypeName.
	 *
	 * Based on the FieldDef of TYPENAME.
	 *
	 * @desc  strings, isOptional, isNotNullable java.lang.String, null, classtype
	 * "trimmed-empty-to-null", class java.lang.String
	 */
	String cTypeName;
	public static final String FIELD_TYPENAME = "TypeName";

	/**
	 * Field getter method for TypeName.
	 *
	 * @return  the field of meta-type strings, isOptional, isNotNullable java.lang.
	 * String, null, classtype "trimmed-empty-to-null", class java.lang.String
	 */
	public String getTypeName() {
		return cTypeName;
	}

	/**
	 * Set value for field TYPENAME of type strings.
	 *
	 * @param pTypeName  The Field of meta-type strings, isOptional, isNotNullable
	 * java.lang.String, null, classtype "trimmed-empty-to-null", class java.lang.
	 * String
	 */
	public void setTypeName(String pTypeName) {
		cTypeName = StringTool.trimmedEmptyToNull(pTypeName);

		/* set oValue of Basic types to null */

		forgetOriginalValue(FIELD_TYPENAME);
		touchField(FIELD_TYPENAME);
	}

	/**
	 * Returns a formatted TypeName.
	 *
	 * Based on the FieldDef of TYPENAME.
	 *
	 * @return  a formatted TypeName of strings, isOptional, isNotNullable java.lan
	 * g.String, null, classtype "trimmed-empty-to-null", class java.lang.String
	 */
	public String getFormattedTypeName() {
		return hasInvalidValue(FIELD_TYPENAME) ? getOriginalValue(FIELD_TYPENAME) :
			getPool().formatString(cTypeName);
	}

	/**
	 * Set a formatted TypeName.
	 *
	 * Based on the FieldDef of TYPENAME.
	 */
	public void setFormattedTypeName(String pTypeName) throws ParseException {
		setTypeName(null);
		memorizeOriginalValue(FIELD_TYPENAME, pTypeName);
		setTypeName(getPool().parseString(pTypeName));
	}

	/**
	 * Returns a formatted and escaped (for HTML) TypeName.
	 *
	 * Based on the FieldDef of TYPENAME.
	 *
	 * @return  a formatted and escaped (for HTML) TypeName of strings, isOptional,
	 * isNotNullable java.lang.String, null, classtype "trimmed-empty-to-null", cl
	 * ass java.lang.String
	 */
	public String getFormattedHTMLTypeName() {
		return StringTool.escapeHTML(getFormattedTypeName());
	}

	/**
	 * Returns a String representation of the class field TYPENAME.
	 *
	 * @desc  strings, isOptional, isNotNullable java.lang.String, null, classtype
	 * "trimmed-empty-to-null", class java.lang.String
	 */
	public String getTypeNameToString() {
		return StringTool.nullToEmpty(getTypeName());
	}

	/**
	 * Set value for field TYPENAME of type strings.
	 *
	 * Based on the FieldDef of TYPENAME.
	 */
	public void setTypeNameFromString(String pTypeName) {
		setTypeName(StringTool.emptyToNull(pTypeName));
	}

	/**
	 * Returns the ColumnMetaData for the field TypeName.
	 *
	 * Based on the FieldDef of TYPENAME.
	 *
	 * @return  the ColumnMetaData of strings, isOptional, isNotNullable java.lang.
	 * String, null, classtype "trimmed-empty-to-null", class java.lang.String
	 */
	public BasicDCColumnMetaData getColumnMetaDataForTypeName() {
		return getBasicDCColumnMetaData(FIELD_TYPENAME);
	}

	/**
	 * Value of the field IsDefault.
	 *
	 * Based on the FieldDef of ISDEFAULT.
	 *
	 * @desc  booleans, isOptional, isNotNullable java.lang.Boolean, FALSE, class ja
	 * va.lang.Boolean
	 */
	Boolean cIsDefault = Boolean.FALSE;
	public static final String FIELD_ISDEFAULT = "IsDefault";

	/**
	 * Field getter method for IsDefault.
	 *
	 * @return  the field of meta-type booleans, isOptional, isNotNullable java.lang
	 * .Boolean, FALSE, class java.lang.Boolean
	 */
	public Boolean getIsDefault() {
		return cIsDefault;
	}

	/**
	 * Set value for field ISDEFAULT of type booleans.
	 *
	 * @param pIsDefault  The Field of meta-type booleans, isOptional, isNotNullable
	 * java.lang.Boolean, FALSE, class java.lang.Boolean
	 */
	public void setIsDefault(Boolean pIsDefault) {
		cIsDefault = pIsDefault;

		/* set oValue of Basic types to null */

		forgetOriginalValue(FIELD_ISDEFAULT);
		touchField(FIELD_ISDEFAULT);
	}

	/**
	 * Returns a formatted IsDefault.
	 *
	 * Based on the FieldDef of ISDEFAULT.
	 *
	 * @return  a formatted IsDefault of booleans, isOptional, isNotNullable java.la
	 * ng.Boolean, FALSE, class java.lang.Boolean
	 */
	public String getFormattedIsDefault() {
		return hasInvalidValue(FIELD_ISDEFAULT) ? getOriginalValue(FIELD_ISDEFAULT) :
			getPool().formatBoolean(cIsDefault);
	}

	/**
	 * Set a formatted IsDefault.
	 *
	 * Based on the FieldDef of ISDEFAULT.
	 */
	public void setFormattedIsDefault(String pIsDefault) throws ParseException {
		setIsDefault(null);
		memorizeOriginalValue(FIELD_ISDEFAULT, pIsDefault);
		setIsDefault(getPool().parseBoolean(pIsDefault));
	}

	/**
	 * Returns a formatted and escaped (for HTML) IsDefault.
	 *
	 * Based on the FieldDef of ISDEFAULT.
	 *
	 * @return  a formatted and escaped (for HTML) IsDefault of booleans, isOptiona
	 * l, isNotNullable java.lang.Boolean, FALSE, class java.lang.Boolean
	 */
	public String getFormattedHTMLIsDefault() {
		return StringTool.escapeHTML(getFormattedIsDefault());
	}

	/**
	 * Returns a String representation of the class field ISDEFAULT.
	 *
	 * @desc  booleans, isOptional, isNotNullable java.lang.Boolean, FALSE, class ja
	 * va.lang.Boolean
	 */
	public String getIsDefaultToString() {
		return StringTool.nullToEmpty(getIsDefault());
	}

	/**
	 * Set value for field ISDEFAULT of type booleans.
	 *
	 * Based on the FieldDef of ISDEFAULT.
	 */
	public void setIsDefaultFromString(String pIsDefault) {
		setIsDefault(BooleanTool.parseBoolean(pIsDefault, null));
	}

	/**
	 * Returns the ColumnMetaData for the field IsDefault.
	 *
	 * Based on the FieldDef of ISDEFAULT.
	 *
	 * @return  the ColumnMetaData of booleans, isOptional, isNotNullable java.lang.
	 * Boolean, FALSE, class java.lang.Boolean
	 */
	public BasicDCColumnMetaData getColumnMetaDataForIsDefault() {
		return getBasicDCColumnMetaData(FIELD_ISDEFAULT);
	}

	/**
	 * Value of the field IsDeprecated.
	 *
	 * Based on the FieldDef of ISDEPRECATED.
	 *
	 * @desc  booleans, isOptional, isNotNullable java.lang.Boolean, FALSE, class ja
	 * va.lang.Boolean
	 */
	Boolean cIsDeprecated = Boolean.FALSE;
	public static final String FIELD_ISDEPRECATED = "IsDeprecated";

	/**
	 * Field getter method for IsDeprecated.
	 *
	 * @return  the field of meta-type booleans, isOptional, isNotNullable java.lang
	 * .Boolean, FALSE, class java.lang.Boolean
	 */
	public Boolean getIsDeprecated() {
		return cIsDeprecated;
	}

	/**
	 * Set value for field ISDEPRECATED of type booleans.
	 *
	 * @param pIsDeprecated  The Field of meta-type booleans, isOptional,
	 * isNotNullable java.lang.Boolean, FALSE, class java.lang.Boolean
	 */
	public void setIsDeprecated(Boolean pIsDeprecated) {
		cIsDeprecated = pIsDeprecated;

		/* set oValue of Basic types to null */

		forgetOriginalValue(FIELD_ISDEPRECATED);
		touchField(FIELD_ISDEPRECATED);
	}

	/**
	 * Returns a formatted IsDeprecated.
	 *
	 * Based on the FieldDef of ISDEPRECATED.
	 *
	 * @return  a formatted IsDeprecated of booleans, isOptional, isNotNullable java
	 * .lang.Boolean, FALSE, class java.lang.Boolean
	 */
	public String getFormattedIsDeprecated() {
		return hasInvalidValue(FIELD_ISDEPRECATED) ? getOriginalValue(FIELD_ISDEPRECATED) :
			getPool().formatBoolean(cIsDeprecated);
	}

	/**
	 * Set a formatted IsDeprecated.
	 *
	 * Based on the FieldDef of ISDEPRECATED.
	 */
	public void setFormattedIsDeprecated(String pIsDeprecated) throws ParseException {
		setIsDeprecated(null);
		memorizeOriginalValue(FIELD_ISDEPRECATED, pIsDeprecated);
		setIsDeprecated(getPool().parseBoolean(pIsDeprecated));
	}

	/**
	 * Returns a formatted and escaped (for HTML) IsDeprecated.
	 *
	 * Based on the FieldDef of ISDEPRECATED.
	 *
	 * @return  a formatted and escaped (for HTML) IsDeprecated of booleans, isOpti
	 * onal, isNotNullable java.lang.Boolean, FALSE, class java.lang.Boolean
	 */
	public String getFormattedHTMLIsDeprecated() {
		return StringTool.escapeHTML(getFormattedIsDeprecated());
	}

	/**
	 * Returns a String representation of the class field ISDEPRECATED.
	 *
	 * @desc  booleans, isOptional, isNotNullable java.lang.Boolean, FALSE, class ja
	 * va.lang.Boolean
	 */
	public String getIsDeprecatedToString() {
		return StringTool.nullToEmpty(getIsDeprecated());
	}

	/**
	 * Set value for field ISDEPRECATED of type booleans.
	 *
	 * Based on the FieldDef of ISDEPRECATED.
	 */
	public void setIsDeprecatedFromString(String pIsDeprecated) {
		setIsDeprecated(BooleanTool.parseBoolean(pIsDeprecated, null));
	}

	/**
	 * Returns the ColumnMetaData for the field IsDeprecated.
	 *
	 * Based on the FieldDef of ISDEPRECATED.
	 *
	 * @return  the ColumnMetaData of booleans, isOptional, isNotNullable java.lang.
	 * Boolean, FALSE, class java.lang.Boolean
	 */
	public BasicDCColumnMetaData getColumnMetaDataForIsDeprecated() {
		return getBasicDCColumnMetaData(FIELD_ISDEPRECATED);
	}

	/**
	 * Value of the field AppClassification.
	 *
	 * Based on the FieldDef of APPCLASSIFICATION.
	 *
	 * @desc  strings, isOptional, isNotNullable java.lang.String, null, classtype
	 * "trimmed-empty-to-null", class java.lang.String
	 */
	String cAppClassification;
	public static final String FIELD_APPCLASSIFICATION = "AppClassification";

	/**
	 * Field getter method for AppClassification.
	 *
	 * @return  the field of meta-type strings, isOptional, isNotNullable java.lang.
	 * String, null, classtype "trimmed-empty-to-null", class java.lang.String
	 */
	public String getAppClassification() {
		return cAppClassification;
	}

	/**
	 * Set value for field APPCLASSIFICATION of type strings.
	 *
	 * @param pAppClassification  The Field of meta-type strings, isOptional,
	 * isNotNullable java.lang.String, null, classtype "trimmed-empty-to-null",
	 * class java.lang.String
	 */
	public void setAppClassification(String pAppClassification) {
		cAppClassification = StringTool.trimmedEmptyToNull(pAppClassification);

		/* set oValue of Basic types to null */

		forgetOriginalValue(FIELD_APPCLASSIFICATION);
		touchField(FIELD_APPCLASSIFICATION);
	}

	/**
	 * Returns a formatted AppClassification.
	 *
	 * Based on the FieldDef of APPCLASSIFICATION.
	 *
	 * @return  a formatted AppClassification of strings, isOptional, isNotNullable
	 * java.lang.String, null, classtype "trimmed-empty-to-null", class java.lang.
	 * String
	 */
	public String getFormattedAppClassification() {
		return hasInvalidValue(FIELD_APPCLASSIFICATION) ? getOriginalValue(FIELD_APPCLASSIFICATION) :
			getPool().formatString(cAppClassification);
	}

	/**
	 * Set a formatted AppClassification.
	 *
	 * Based on the FieldDef of APPCLASSIFICATION.
	 */
	public void setFormattedAppClassification(String pAppClassification) throws ParseException {
		setAppClassification(null);
		memorizeOriginalValue(FIELD_APPCLASSIFICATION, pAppClassification);
		setAppClassification(getPool().parseString(pAppClassification));
	}

	/**
	 * Returns a formatted and escaped (for HTML) AppClassification.
	 *
	 * Based on the FieldDef of APPCLASSIFICATION.
	 *
	 * @return  a formatted and escaped (for HTML) AppClassification of strings, is
	 * Optional, isNotNullable java.lang.String, null, classtype "trimmed-empty-to
	 * -null", class java.lang.String
	 */
	public String getFormattedHTMLAppClassification() {
		return StringTool.escapeHTML(getFormattedAppClassification());
	}

	/**
	 * Returns a String representation of the class field APPCLASSIFICATION.
	 *
	 * @desc  strings, isOptional, isNotNullable java.lang.String, null, classtype
	 * "trimmed-empty-to-null", class java.lang.String
	 */
	public String getAppClassificationToString() {
		return StringTool.nullToEmpty(getAppClassification());
	}

	/**
	 * Set value for field APPCLASSIFICATION of type strings.
	 *
	 * Based on the FieldDef of APPCLASSIFICATION.
	 */
	public void setAppClassificationFromString(String pAppClassification) {
		setAppClassification(StringTool.emptyToNull(pAppClassification));
	}

	/**
	 * Returns the ColumnMetaData for the field AppClassification.
	 *
	 * Based on the FieldDef of APPCLASSIFICATION.
	 *
	 * @return  the ColumnMetaData of strings, isOptional, isNotNullable java.lang.
	 * String, null, classtype "trimmed-empty-to-null", class java.lang.String
	 */
	public BasicDCColumnMetaData getColumnMetaDataForAppClassification() {
		return getBasicDCColumnMetaData(FIELD_APPCLASSIFICATION);
	}

	@Override
	protected String[][] localGetSecondaryKeySets() {
		// Two alternative unique keys: within one text type and language a record is identified
		// either by TextID or by Code. Both include LanguageIsoCode, so the same TextID or Code
		// may repeat across languages.
		return new String[][] {
			new String[] { FIELD_TEXTTYPEID, FIELD_TEXTID, FIELD_LANGUAGEISOCODE },
			new String[] { FIELD_TEXTTYPEID, FIELD_CODE, FIELD_LANGUAGEISOCODE }
		};
	}

	/**
	 * Return an array of Strings denoting the field names, which represent the
	 * primary key (= store key) of records of this DataCarrier in the persistence
	 * layer of the framework (see Datapool.setPrimaryKey).
	 *
	 * The store key should be generated as a unique key of meaningful fields and
	 * not like this:
	 *
	 * <p><pre class="code">
	 * // wrong and superfluous implementation, since PA/DCProtocol has its own key
	 * public static final String[] STORE_KEY_FIELDS = { "id" };
	 * public String[] getStoreKeyFields() {
	 *   return STORE_KEY_FIELDS;
	 * }
	 * </pre></p>
	 *
	 * Returning null or an array of length 0 means that this DataCarrier does not
	 * have a store key (meaning you either may not use it with PA/DCProtocol or
	 * you may not use the features of the framework, which require a key).
	 *
	 * @return Names of fields which constitute the store key.
	 */
	@Override
	public String[] getStoreKeyFields() {
		// A store key configured on the instance takes precedence. Otherwise the key is
		// TextTypeID, TextID and LanguageIsoCode, the same fields as the first secondary key set.
		// A new array is built on each call in the fallback case.
		return cLocalStoreKeyFields != null
			? cLocalStoreKeyFields
			: new String[] { FIELD_TEXTTYPEID,
							 FIELD_TEXTID,
							 FIELD_LANGUAGEISOCODE,};
	}

	/**
	 * Delivers the code. If applicable, the Code is replaced inside of the description between
	 * < and >.
	 *
	 * @return  the code
	 */
	public String getExtendedCode() {
		String mDesc = getDescription();
		// Strips exactly one leading "<" and one trailing ">" and returns the rest, so a
		// description "<ABC>" yields "ABC" in place of the stored Code. A description of just "<"
		// also passes both checks, since its one character is both the first and the last, and
		// substring(1, 0) then throws StringIndexOutOfBoundsException. A description "<>" yields
		// an empty string, not null. Any other description, including null, falls back to
		// getCode().
		return mDesc != null && mDesc.startsWith("<") && mDesc.endsWith(">")
										? mDesc.substring(1, mDesc.length() - 1)
										: getCode();
	}

	/**
	 * Constructs a DisplayTextDC and initialize all fields with all parameters.
	 *
	 * @param pTextID  of type java.lang.Long.
	 * @param pTextTypeID  of type java.lang.Long.
	 * @param pLanguageIsoCode  of type java.lang.String.
	 * @param pText  of type java.lang.String.
	 * @param pDescription  of type java.lang.String.
	 * @param pCode  of type java.lang.String.
	 * @param pSegmentID  of type java.lang.Long.
	 */
	public DisplayTextDC(Long pTextID,
		Long pTextTypeID,
		String pLanguageIsoCode,
		String pText,
		String pDescription,
		String pCode,
		Long pSegmentID)
	{
		// Delegates with IsActive set to TRUE, matching the field default.
		this(pTextID,
			pTextTypeID,
			pLanguageIsoCode,
			pText,
			pDescription,
			pCode,
			pSegmentID,
			Boolean.TRUE);
	}

	/**
	 * Constructs a DisplayTextDC and initialize all fields with all parameters.
	 *
	 * @param pTextID  of type java.lang.Long.
	 * @param pTextTypeID  of type java.lang.Long.
	 * @param pLanguageIsoCode  of type java.lang.String.
	 * @param pText  of type java.lang.String.
	 * @param pDescription  of type java.lang.String.
	 * @param pCode  of type java.lang.String.
	 * @param pSegmentID  of type java.lang.Long.
	 * @param pIsActive  of type java.lang.Boolean.
	 */
	public DisplayTextDC(Long pTextID,
		Long pTextTypeID,
		String pLanguageIsoCode,
		String pText,
		String pDescription,
		String pCode,
		Long pSegmentID,
		Boolean pIsActive)
	{
		// Fields are assigned through their setters, so each assigned field is touched and the
		// String values are trimmed, with blank input stored as null.
		this();
		setTextID(pTextID);
		setTextTypeID(pTextTypeID);
		setLanguageIsoCode(pLanguageIsoCode);
		setText(pText);
		setDescription(pDescription);
		setCode(pCode);
		setSegmentID(pSegmentID);
		setIsActive(pIsActive);
	}

	/**
	 * Delivers the Parent DisplayTextDC.
	 *
	 * @return  of the Parent DisplayTextDC.
	 */
	public DisplayTextDC getParent() {
		// Walks to the parent through the text type. The type of this record is looked up, then
		// its parent type, and the parent text is fetched by ParentTextID within that parent type,
		// in the locale of this record. If either the type or its parent type is not found, the
		// result is null before ParentTextID is ever consulted.
		TextTypeDC t = DisplayTextTransformer.get().getDisplayTextType(getTextTypeID());
		TextTypeDC tp = t == null ? null : t.getParent();
		// The parent type id is passed through FDT_TextType.getById before the lookup, so the
		// lookup is keyed by that resolved value, not by the raw Long.
		return tp == null ? null :
			DisplayTextTransformer.get().getDisplayTextByTextId(DisplayTextTransformerN.FDT_TextType.getById(tp.getTextTypeID()), getParentTextID(), getFPLocale());
	}

	/**
	 * Returns true if the Display Text is a Dummy.
	 *
	 * There is therefore no text but one of the key fields is set.
	 * @return true if the Display Text is Dummy.
	 */
	public boolean isDummy() {
		// A record counts as a dummy only when Text is null and at least one of TextID or Code is
		// set. The setter turns blank text into null, so a record with whitespace-only text and a
		// Code is also a dummy. A record with neither TextID nor Code is not a dummy even when
		// Text is null.
		return getText() == null && (getTextID() != null || getCode() != null);
	}
}
