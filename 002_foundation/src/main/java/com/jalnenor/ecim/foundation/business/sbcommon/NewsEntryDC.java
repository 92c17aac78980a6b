package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 Mapping class for table News.
 */

public class NewsEntryDC extends NewsDC {


// Class type mappings for local values

	public static final Class<DataCarrier> _DBX_DC_CLASS_NEWSENTRYDC = DataCarrier.class;
	/** Class type used for local master-detail handling. */
	public static final Class<BasicDataCarrier> MASTER_CLASS_NEWSENTRYDC = BasicDataCarrier.class;

	/** version UID */
	private static final long serialVersionUID = 20170217010629176L;
	/**
	 * set tablename for this class
	 */
	static {
		// linking tablename to this class
		setDBTablename(NewsEntryDC.class, "[CMN-NEWS.cassign(,\"CMN\")][CMN]" + ".News");
	}
	// preset/static init of class type for bare type class BigDecimal
	protected static final Class<BigDecimal> _BD_CLASS_NEWSENTRYDC = BigDecimal.class;
	/**
	 Field meta information for set value methods.
	 */
	private static final HashMap<String, BasicDCFieldMeta> FIELD_META;
	static { // start with the field meta of the super carrier
		// This starts from a copy of NewsDC's map, so the entries added below stay local to
		// NewsEntryDC.
		FIELD_META = new HashMap<String, BasicDCFieldMeta>(NewsDC.localGetFieldMetaMap());
	}
	/**
	 Locally owned fields of this carrier.
	 */
	private static final String[] LOCAL_FIELD_LIST;
	static {
		// Only Title, Text and LanguageCode are listed as local here. Every other field comes from
		// NewsDC's list and is handled by super.copyFrom.
		LOCAL_FIELD_LIST = new String[] {
			NewsEntryDC.FIELD_TITLE, //
			NewsEntryDC.FIELD_TEXT, //
			NewsEntryDC.FIELD_LANGUAGECODE, //
		};
	}
	/**
	 The complete list of available fields in this carrier,
	 including all super-carrier fields.
	 */
	private static final String[] FIELD_LIST;
	static {
		// Super carrier fields come first, then the three local ones. The FIELD_ constants are
		// compile-time constants, so they are usable before their declarations.
		FIELD_LIST = StringTool.merge(NewsDC.localGetFieldList(), LOCAL_FIELD_LIST);
		try {
		// STRINGS with STRING
			FIELD_META.put(NewsEntryDC.FIELD_TITLE, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put(NewsEntryDC.FIELD_TEXT, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put(NewsEntryDC.FIELD_LANGUAGECODE, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
		} catch( Exception x ) {
			throw new InitException("Failed to detect return types of the getter methods of NewsEntryDC!", x);
		}
	}
	/**
	 * Default deprecated public constructor for creating new objects easier.
	 */
	@Deprecated
	public NewsEntryDC() {
		// The cast selects the Boolean overload of the NewsDC constructor.
		super((Boolean)null);
	}
	/**
	 * Default non public constructor.
	 * Use newInstanceOfNewsEntryDC() instead for creating new objects.
	 */
	protected NewsEntryDC(Boolean pVal) {
		super(pVal);
	}

	/**
	 * Default deprecated public constructor for copying a carrier easier.
	 * Use newInstanceOfNewsEntryDC(BasicDataCarrier) instead.
	 */
	@Deprecated

	public NewsEntryDC(BasicDataCarrier pDC) {
		super((Boolean)null);
		// pDC must not be null, because copyFrom calls pOther.getClass().
		this.copyFrom(pDC);
	}

	/**
	 * Default instance constructor for creating a new uninitialized object
	 * of this class. <br>
	 *
	 * @return the new created object
	 */
	public static NewsEntryDC newInstanceOfNewsEntryDC() {
		// The instance is created reflectively, so the result is cast back to NewsEntryDC.
		return (NewsEntryDC)BasicDataCarrier.newInstanceOf(NewsEntryDC.class);
	}
	/**
	 * Default instance constructor for creating a new uninitialized object
	 * of this class with locale given.
	 *
	 * @param pLoc
	 *            The locale of this DC, if given, null if not recognizable locale
	 * @return the new created object
	 */
	public static NewsEntryDC newInstanceOfNewsEntryDC(Locale pLoc) {
		NewsEntryDC tmp = (NewsEntryDC)BasicDataCarrier.newInstanceOf(NewsEntryDC.class);
		// The returned carrier is the one to use, so tmp is reassigned.
		tmp = (NewsEntryDC)BasicDataCarrier.localizeDC(tmp, pLoc);
		return tmp;
	}
	/**
	 * Default instance constructor for creating a new object (copy)
	 * of this class. <br>
	 *
	 * @param pDC
	 *            The object to copy from, if any
	 * @return the new created object
	 */
	public static NewsEntryDC newInstanceOfNewsEntryDC(BasicDataCarrier pDC) {
		return (NewsEntryDC)newInstanceOfNewsEntryDC().copyFrom(pDC);
	}

	/**
	 * Copy values from the given BasicDataCarrier to this one. If the given
	 * carrier is of this class or a derived one, the local fields are copied
	 * together with their column meta data and touched states; otherwise
	 * this carrier is marked as cast up.
	 *
	 * @param pOther
	 *            The object to copy from, if any
	 * @return this object filled with all known values given by the other one.
	 */
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther) {
		super.copyFrom(pOther);
		// A NewsDataDC source is not assignable to NewsEntryDC, even though it has fields of the
		// same names. Such a source only sets cWasCastedUp, and its Title, Text and LanguageCode
		// are not copied here.
		if (NewsEntryDC.class.isAssignableFrom(pOther.getClass())) {
			for(String field : LOCAL_FIELD_LIST) { // Copy DB meta data
				BasicDCColumnMetaData m = pOther
						.getBasicDCColumnMetaData(field);
				// Existing meta data is overwritten only by non-null source meta data.
				if (null != m)
					cColumnMetaData.put(field, m);
			}
			for(String field : LOCAL_FIELD_LIST) { // Copy values
				try {
					// set() touches the field. It is untouched again when the source field was
					// untouched, so touched states carry over unchanged.
					this.set(field, pOther.get(field));
					// restore write access states
					if (!pOther.isFieldTouched(field))
						untouchField(field);
				} catch(BasicDCReflectFailedException x) {
					// Reflection failures become an unchecked InitException naming the field and
					// both classes.
					throw new InitException(
							"BasicDataCarrier.copyFrom() cannot copy field '"
									+ field
									+ "' from DC '"
									+ pOther.getClass().getName()
									+ "' to DC '"
									+ this.getClass().getName() + "'.", x);
				}
			}
		} else
			cWasCastedUp = true;
		return this;
	}
	/**
	 Generator meta info for this DC.
	 @return a meta info object for this DC
	 */
	public static BasicDCGeneratorMeta localGetCVSMeta() {
		return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.business.sbcommon", "NewsEntryDC", "NewsDC", "Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) ", "Revision: 10996 ", "Author: jdoe ", "Header", "$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $", "$Revision: 11010 $", "$Author: mmuster $", "$Header$/generics");
	}
	/**
	 Generator meta info for this DC.
	 @return a meta info object for this DC
	 */
	public BasicDCGeneratorMeta getCVSMeta() {
		return NewsEntryDC.localGetCVSMeta();
	}
	/**
	 Get the static field meta data map of this DC.
	 *@return <code>HashMap&lt;String,BasicDCFieldMeta&gt;Map</code> keyed by field name with BasicDCFieldMeta values
	 */
	protected static HashMap<String,BasicDCFieldMeta> localGetFieldMetaMap() {
		// This is the live map; changes affect every NewsEntryDC.
		return FIELD_META;
	}
	/**
	 * Get the BasicDCFieldMeta for the given field name or null.
	 *
	 * @return the field meta, or null if the field is unknown
	 */
	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
		return FIELD_META.get(pFieldName);
	}
	/**
	 Get the BasicDCFieldMeta for the given field name or null.
	 *@return the field meta, or null if the field is unknown
	 */
	public BasicDCFieldMeta getFieldMeta(final String pFieldName) {
		return NewsEntryDC.localGetFieldMeta(pFieldName);
	}
	/**
	 * Local list of all supported field names.
	 * The below field constants are a subset of this list.
	 * The list will be generated here once and cloned on every call.
	 */
	public static String[] localGetFieldList() {
		// A copy is returned so the shared FIELD_LIST stays intact.
		return FIELD_LIST.clone();
	}

	/**
	 * Value of field Title.
	 */
	String cTitle;
	/**
	 * Name constant for the getter/setter methods and the fields iteration.
	 */
	public static final String FIELD_TITLE = "Title";
	/**
	 * Return the field Title.
	 *
	 * @return the requested field
	 */
	public String getTitle() {
		return cTitle;
	}
	/**
	 * Set the field Title.
	 * Given empty strings will be automatically converted to null values.
	 *
	 * @param pTitle
	 *            the value to set
	 */
	public void setTitle(String pTitle) {
		// Blank or whitespace-only titles are stored as null, and any memorized invalid input is
		// cleared.
		cTitle = StringTool.trimmedEmptyToNull(pTitle);
		forgetOriginalValue(FIELD_TITLE);
		touchField(FIELD_TITLE);
	}
	/**
	 * Return the field Title formatted.
	 * If an invalid input value was memorized, that raw value is returned.
	 *
	 * @return the requested field
	 */
	public String getFormattedTitle() {
		return hasInvalidValue(FIELD_TITLE) ? (String)getOriginalValue(FIELD_TITLE) : getPool().formatString(cTitle);
	}
	/**
	 * Set the field Title.
	 * This method will accept only input that can be parsed by the formatter set.
	 * Given empty strings will be automatically converted to null values.<p>
	 * This will use the <code>pool.parseString(pTitle)</code> method.
	 * 
	 * @param pTitle
	 *            the value to set
	 */
	public void setFormattedTitle(String pTitle) throws ParseException {
		// Reset first, then memorize the raw input, then parse. A ParseException leaves Title null
		// with the raw text reported by getFormattedTitle.
		this.setTitle(null);
		// save in invalid value storage
		this.memorizeOriginalValue(FIELD_TITLE, pTitle);
		this.setTitle(getPool().parseString(pTitle));
	}
	/**
	 * Return the field Title formatted safe for use in html views.
	 * Any characters in the field value that are reserved for HTML like &lt; or &gt;
	 * will be escaped, see getFormattedTitle().
	 *
	 * @return the HTML escaped string
	 */
	public String getFormattedHTMLTitle() {
		return StringTool.escapeHTML(this.getFormattedTitle());
	}
	/**
	 * Return the field Title as String, null becomes an empty string.
	 */
	public String getTitleToString() {
		return StringTool.nullToEmpty(getTitle());
	}
	/**
	 * Set the field Title from a String.
	 * Empty strings will be converted to null.
	 * 
	 * @param pTitle
	 *            the value to set
	 */
	public void setTitleFromString(String pTitle) {
		setTitle(StringTool.emptyToNull(pTitle));
	}
	/**
	 	* Get the column meta data for field Title from database.
	 	* @return meta data of the this data carriers field,
	 	* 	or null if not known
	 	*/
	public BasicDCColumnMetaData getColumnMetaDataForTitle() {
		return getBasicDCColumnMetaData(FIELD_TITLE);
	}

	/**
	 * Value of field Text.
	 */
	String cText;
	/**
	 * Name constant for the getter/setter methods and the fields iteration.
	 */
	public static final String FIELD_TEXT = "Text";
	/**
	 * Return the field Text.
	 *
	 * @return the requested field
	 */
	public String getText() {
		return cText;
	}
	/**
	 * Set the field Text.
	 * Given empty strings will be automatically converted to null values.
	 *
	 * @param pText
	 *            the value to set
	 */
	public void setText(String pText) {
		// Blank text is stored as null and any memorized invalid input is cleared.
		cText = StringTool.trimmedEmptyToNull(pText);
		forgetOriginalValue(FIELD_TEXT);
		touchField(FIELD_TEXT);
	}
	/**
	 * Return the field Text formatted.
	 * If an invalid input value was memorized, that raw value is returned.
	 *
	 * @return the requested field
	 */
	public String getFormattedText() {
		return hasInvalidValue(FIELD_TEXT) ? (String)getOriginalValue(FIELD_TEXT) : getPool().formatString(cText);
	}
	/**
	 * Set the field Text.
	 * This method will accept only input that can be parsed by the formatter set.
	 * Given empty strings will be automatically converted to null values.<p>
	 * This will use the <code>pool.parseString(pText)</code> method.
	 * 
	 * @param pText
	 *            the value to set
	 */
	public void setFormattedText(String pText) throws ParseException {
		// If parsing throws, Text remains null and the raw input stays memorized.
		this.setText(null);
		// save in invalid value storage
		this.memorizeOriginalValue(FIELD_TEXT, pText);
		this.setText(getPool().parseString(pText));
	}
	/**
	 * Return the field Text formatted safe for use in html views.
	 * Any characters in the field value that are reserved for HTML like &lt; or &gt;
	 * will be escaped, see getFormattedText().
	 *
	 * @return the HTML escaped string
	 */
	public String getFormattedHTMLText() {
		return StringTool.escapeHTML(this.getFormattedText());
	}
	/**
	 * Return the field Text as String, null becomes an empty string.
	 */
	public String getTextToString() {
		return StringTool.nullToEmpty(getText());
	}
	/**
	 * Set the field Text from a String.
	 * Empty strings will be converted to null.
	 * 
	 * @param pText
	 *            the value to set
	 */
	public void setTextFromString(String pText) {
		setText(StringTool.emptyToNull(pText));
	}
	/**
	 	* Get the column meta data for field Text from database.
	 	* @return meta data of the this data carriers field,
	 	* 	or null if not known
	 	*/
	public BasicDCColumnMetaData getColumnMetaDataForText() {
		return getBasicDCColumnMetaData(FIELD_TEXT);
	}

	/**
	 * Value of field LanguageCode.
	 */
	String cLanguageCode;
	/**
	 * Name constant for the getter/setter methods and the fields iteration.
	 */
	public static final String FIELD_LANGUAGECODE = "LanguageCode";
	/**
	 * Return the field LanguageCode.
	 *
	 * @return the requested field
	 */
	public String getLanguageCode() {
		return cLanguageCode;
	}
	/**
	 * Set the field LanguageCode.
	 * Given empty strings will be automatically converted to null values.
	 *
	 * @param pLanguageCode
	 *            the value to set
	 */
	public void setLanguageCode(String pLanguageCode) {
		// The trimmed code is stored; a blank code becomes null.
		cLanguageCode = StringTool.trimmedEmptyToNull(pLanguageCode);
		forgetOriginalValue(FIELD_LANGUAGECODE);
		touchField(FIELD_LANGUAGECODE);
	}
	/**
	 * Return the field LanguageCode formatted.
	 * If an invalid input value was memorized, that raw value is returned.
	 *
	 * @return the requested field
	 */
	public String getFormattedLanguageCode() {
		return hasInvalidValue(FIELD_LANGUAGECODE) ? (String)getOriginalValue(FIELD_LANGUAGECODE) : getPool().formatString(cLanguageCode);
	}
	/**
	 * Set the field LanguageCode.
	 * This method will accept only input that can be parsed by the formatter set.
	 * Given empty strings will be automatically converted to null values.<p>
	 * This will use the <code>pool.parseString(pLanguageCode)</code> method.
	 * 
	 * @param pLanguageCode
	 *            the value to set
	 */
	public void setFormattedLanguageCode(String pLanguageCode) throws ParseException {
		// If parsing throws, LanguageCode remains null and the raw input is kept as the invalid
		// value.
		this.setLanguageCode(null);
		// save in invalid value storage
		this.memorizeOriginalValue(FIELD_LANGUAGECODE, pLanguageCode);
		this.setLanguageCode(getPool().parseString(pLanguageCode));
	}
	/**
	 * Return the field LanguageCode formatted safe for use in html views.
	 * Any characters in the field value that are reserved for HTML like &lt; or &gt;
	 * will be escaped, see getFormattedLanguageCode().
	 *
	 * @return the HTML escaped string
	 */
	public String getFormattedHTMLLanguageCode() {
		return StringTool.escapeHTML(this.getFormattedLanguageCode());
	}
	/**
	 * Return the field LanguageCode as String, null becomes an empty string.
	 */
	public String getLanguageCodeToString() {
		return StringTool.nullToEmpty(getLanguageCode());
	}
	/**
	 * Set the field LanguageCode from a String.
	 * Empty strings will be converted to null.
	 * 
	 * @param pLanguageCode
	 *            the value to set
	 */
	public void setLanguageCodeFromString(String pLanguageCode) {
		setLanguageCode(StringTool.emptyToNull(pLanguageCode));
	}
	/**
	 	* Get the column meta data for field LanguageCode from database.
	 	* @return meta data of the this data carriers field,
	 	* 	or null if not known
	 	*/
	public BasicDCColumnMetaData getColumnMetaDataForLanguageCode() {
		return getBasicDCColumnMetaData(FIELD_LANGUAGECODE);
	}

}
