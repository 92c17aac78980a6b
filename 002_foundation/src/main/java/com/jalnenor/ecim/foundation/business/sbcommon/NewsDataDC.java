package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 Mapping class for table News_Data.
 */

public class NewsDataDC extends ChangeableDataCarrier {


// Class type mappings for local values

	public static final Class<DataCarrier> _DBX_DC_CLASS_NEWSDATADC = DataCarrier.class;
	/** Class type used for local master-detail handling. */
	public static final Class<BasicDataCarrier> MASTER_CLASS_NEWSDATADC = BasicDataCarrier.class;

	/** version UID */
	private static final long serialVersionUID = 20170217010629083L;
	/**
	 * set tablename for this class
	 */
	static {
		// linking tablename to this class
		setDBTablename(NewsDataDC.class, "[CMN-NEWS.cassign(,\"CMN\")][CMN]" + ".News_Data");
	}
	// preset/static init of class type for bare type class BigDecimal
	protected static final Class<BigDecimal> _BD_CLASS_NEWSDATADC = BigDecimal.class;
	/**
	 Field meta information for set value methods.
	 */
	private static final HashMap<String, BasicDCFieldMeta> FIELD_META;
	static { // start with the field meta of the super carrier
		// The map is a copy of the super carrier's map, so the puts below extend this class's map
		// without altering the one ChangeableDataCarrier returns.
		FIELD_META = new HashMap<String, BasicDCFieldMeta>(ChangeableDataCarrier.localGetFieldMetaMap());
	}
	/**
	 Locally owned fields of this carrier.
	 */
	private static final String[] LOCAL_FIELD_LIST;
	static {
		LOCAL_FIELD_LIST = new String[] {
			NewsDataDC.FIELD_TITLE, //
			NewsDataDC.FIELD_TEXT, //
			NewsDataDC.FIELD_LANGUAGECODE, //
			NewsDataDC.FIELD_NEWSID, //
		};
	}
	/**
	 The complete list of available fields in this carrier,
	 including all super-carrier fields.
	 */
	private static final String[] FIELD_LIST;
	static {
		// FIELD_LIST puts the super carrier's fields first and this class's fields after them. The
		// FIELD_ constants can be used here before their declarations further down because they
		// are compile-time String constants, which Java inlines.
		FIELD_LIST = StringTool.merge(ChangeableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
		// A failure while building any entry is rethrown as InitException, so the class fails to
		// initialise rather than running with partial meta data.
		try {
		// STRINGS with STRING
			FIELD_META.put(NewsDataDC.FIELD_TITLE, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put(NewsDataDC.FIELD_TEXT, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
			FIELD_META.put(NewsDataDC.FIELD_LANGUAGECODE, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
		// IDS with ID
			FIELD_META.put(NewsDataDC.FIELD_NEWSID, new BasicDCFieldMeta("IDS", "ID", Long.class, null));
		} catch( Exception x ) {
			throw new InitException("Failed to detect return types of the getter methods of NewsDataDC!", x);
		}
	}
	/**
	 * Default deprecated public constructor for creating new objects easier.
	 */
	@Deprecated
	public NewsDataDC() {
		// The explicit cast picks the Boolean overload of the super constructor. A bare null would
		// be ambiguous when several single-argument constructors exist.
		super((Boolean)null);
	}
	/**
	 * Default non public constructor.
	 * Use newInstanceOfNewsDataDC() instead for creating new objects.
	 */
	protected NewsDataDC(Boolean pVal) {
		super(pVal);
	}

	/**
	 * Default deprecated public constructor for copying a carrier easier.
	 * Use newInstanceOfNewsDataDC(BasicDataCarrier) instead.
	 */
	@Deprecated

	public NewsDataDC(BasicDataCarrier pDC) {
		// This deprecated copy constructor behaves like newInstanceOfNewsDataDC(BasicDataCarrier),
		// but it is built with new instead of BasicDataCarrier.newInstanceOf.
		super((Boolean)null);
		// pDC must not be null: copyFrom calls pOther.getClass(), which throws
		// NullPointerException on null unless super.copyFrom fails first.
		this.copyFrom(pDC);
	}

	/**
	 * Default instance constructor for creating a new uninitialized object
	 * of this class. <br>
	 *
	 * @return the new created object
	 */
	public static NewsDataDC newInstanceOfNewsDataDC() {
		// The instance is created reflectively through the base class, so the result has to be
		// cast back to NewsDataDC.
		return (NewsDataDC)BasicDataCarrier.newInstanceOf(NewsDataDC.class);
	}
	/**
	 * Default instance constructor for creating a new uninitialized object
	 * of this class with locale given.
	 *
	 * @param pLoc
	 *            The locale of this DC, if given, null if not recognizable locale
	 * @return the new created object
	 */
	public static NewsDataDC newInstanceOfNewsDataDC(Locale pLoc) {
		NewsDataDC tmp = (NewsDataDC)BasicDataCarrier.newInstanceOf(NewsDataDC.class);
		// The result is reassigned because localizeDC returns the carrier to use, which need not
		// be the same reference that was passed in.
		tmp = (NewsDataDC)BasicDataCarrier.localizeDC(tmp, pLoc);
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
	public static NewsDataDC newInstanceOfNewsDataDC(BasicDataCarrier pDC) {
		// The copy runs on a freshly created uninitialized instance, so no values from an earlier
		// state can leak into the result.
		return (NewsDataDC)newInstanceOfNewsDataDC().copyFrom(pDC);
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
		// Inherited fields are copied first. This block then handles only the fields this class
		// owns.
		super.copyFrom(pOther);
		// This tests the source's class against NewsDataDC. A source of this class or any subclass
		// gets its local fields copied; any other source sets cWasCastedUp instead, and its local
		// fields are left untouched.
		if (NewsDataDC.class.isAssignableFrom(pOther.getClass())) {
			for(String field : LOCAL_FIELD_LIST) { // Copy DB meta data
				// Column meta data is copied only where the source has some. A null entry never
				// removes meta data this carrier already holds.
				BasicDCColumnMetaData m = pOther
						.getBasicDCColumnMetaData(field);
				if (null != m)
					cColumnMetaData.put(field, m);
			}
			for(String field : LOCAL_FIELD_LIST) { // Copy values
				try {
					// Setting by field name marks the field as touched. The next step clears that
					// mark again when the source field was untouched, so the touched state matches
					// the source.
					this.set(field, pOther.get(field));
					// restore write access states
					if (!pOther.isFieldTouched(field))
						untouchField(field);
				} catch(BasicDCReflectFailedException x) {
					// The checked reflection failure is wrapped in an unchecked InitException. The
					// message names the field and both carrier classes.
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
		return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.business.sbcommon", "NewsDataDC", "ChangeableDataCarrier", "Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) ", "Revision: 10996 ", "Author: jdoe ", "Header", "$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $", "$Revision: 11010 $", "$Author: mmuster $", "$Header$/generics");
	}
	/**
	 Generator meta info for this DC.
	 @return a meta info object for this DC
	 */
	public BasicDCGeneratorMeta getCVSMeta() {
		return NewsDataDC.localGetCVSMeta();
	}
	/**
	 Get the static field meta data map of this DC.
	 *@return <code>HashMap&lt;String,BasicDCFieldMeta&gt;Map</code> keyed by field name with BasicDCFieldMeta values
	 */
	protected static HashMap<String,BasicDCFieldMeta> localGetFieldMetaMap() {
		// This returns the live static map, not a copy. A caller that modifies it changes the
		// field meta for every NewsDataDC, and for subclasses built from it later.
		return FIELD_META;
	}
	/**
	 * Get the BasicDCFieldMeta for the given field name or null.
	 *
	 * @return the field meta, or null if the field is unknown
	 */
	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
		// This returns null for any name missing from FIELD_META, including a null name, since
		// HashMap accepts null keys.
		return FIELD_META.get(pFieldName);
	}
	/**
	 Get the BasicDCFieldMeta for the given field name or null.
	 *@return the field meta, or null if the field is unknown
	 */
	public BasicDCFieldMeta getFieldMeta(final String pFieldName) {
		return NewsDataDC.localGetFieldMeta(pFieldName);
	}
	/**
	 * Local list of all supported field names.
	 * The below field constants are a subset of this list.
	 * The list will be generated here once and cloned on every call.
	 */
	public static String[] localGetFieldList() {
		// A clone is returned so callers cannot reorder or overwrite the shared FIELD_LIST.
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
		// Input is trimmed, and a blank result is stored as null; for example "  " becomes null.
		// Clearing the memorized original value next makes getFormattedTitle report this new
		// value.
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
		// The cast holds because setFormattedTitle memorizes only the String it was given.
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
		// The order matters. Title is first reset to null, which also drops any older memorized
		// input. Then the raw input is memorized. If parseString then throws, the field stays null
		// and the raw text remains available to getFormattedTitle. On success, setTitle forgets
		// the memorized value again.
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
		// A null Title is returned as "", never null.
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
		// emptyToNull is applied first, but setTitle trims as well, so whitespace-only input also
		// ends up as null.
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
		// The same trim-to-null rule as Title applies: blank text is stored as null and any
		// memorized invalid input is dropped.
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
		// The memorized raw input wins over cText while hasInvalidValue reports one for this
		// field.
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
		// Same order as setFormattedTitle. If parseString throws, Text is left null with the raw
		// input still memorized.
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
		// The same trim-to-null rule applies; the code stored is the trimmed input.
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
		this.setLanguageCode(null);
		// save in invalid value storage
		this.memorizeOriginalValue(FIELD_LANGUAGECODE, pLanguageCode);
		// If parsing fails, LanguageCode stays null and the unparsed input is kept as the invalid
		// value.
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

	/**
	 * Value of field NewsID.
	 */
	Long cNewsID;
	/**
	 * Name constant for the getter/setter methods and the fields iteration.
	 */
	public static final String FIELD_NEWSID = "NewsID";
	/**
	 * Return the field NewsID.
	 *
	 * @return the requested field
	 */
	public Long getNewsID() {
		return cNewsID;
	}
	/**
	 * Set the field NewsID.
	 *
	 * @param pNewsID
	 *            the value to set
	 */
	public void setNewsID(Long pNewsID) {
		// Unlike the String setters, this stores the value as given; null is allowed.
		cNewsID = pNewsID;
		forgetOriginalValue(FIELD_NEWSID);
		touchField(FIELD_NEWSID);
	}
	/**
	 * Return the field NewsID formatted.
	 * If an invalid input value was memorized, that raw value is returned.
	 *
	 * @return the requested field
	 */
	public String getFormattedNewsID() {
		// The "Id" and "#" arguments must match those passed to parseId in setFormattedNewsID, so
		// that formatted output can be parsed back.
		return hasInvalidValue(FIELD_NEWSID) ? (String)getOriginalValue(FIELD_NEWSID) : getPool().formatId("Id", "#", getNewsID());
	}
	/**
	 * Set the field NewsID.
	 * This method will accept only input that can be parsed by the formatter set.<p>
	 * This will use the <code>pool.parseId(pNewsID)</code> method.
	 * 
	 * @param pNewsID
	 *            the value to set
	 */
	public void setFormattedNewsID(String pNewsID) throws ParseException {
		// NewsID is cleared before the raw input is memorized. If parseId throws, NewsID is null
		// and getFormattedNewsID returns the rejected text.
		this.setNewsID(null);
		// save in invalid value storage
		this.memorizeOriginalValue(FIELD_NEWSID, pNewsID);
		this.setNewsID(getPool().parseId("Id", "#", pNewsID));
	}
	/**
	 * Return the field NewsID formatted safe for use in html views.
	 * Any characters in the field value that are reserved for HTML like &lt; or &gt;
	 * will be escaped, see getFormattedNewsID().
	 *
	 * @return the HTML escaped string
	 */
	public String getFormattedHTMLNewsID() {
		return StringTool.escapeHTML(this.getFormattedNewsID());
	}
	/**
	 * Return the field NewsID as String, null becomes an empty string.
	 */
	public String getNewsIDToString() {
		// A null NewsID becomes "".
		return StringTool.nullToEmpty(getNewsID());
	}
	/**
	 * Set the field NewsID from a String.
	 * Strings that can't be parsed to a number set the field to null.
	 * 
	 * @param pNewsID
	 *            the value to set
	 */
	public void setNewsIDFromString(String pNewsID) {
		// Unparseable input does not throw; the null default is used instead. For example "abc"
		// sets NewsID to null, while "42" sets 42L.
		setNewsID(NumberTool.parseLong(pNewsID, null));
	}
	/**
	 	* Get the column meta data for field NewsID from database.
	 	* @return meta data of the this data carriers field,
	 	* 	or null if not known
	 	*/
	public BasicDCColumnMetaData getColumnMetaDataForNewsID() {
		return getBasicDCColumnMetaData(FIELD_NEWSID);
	}

}
