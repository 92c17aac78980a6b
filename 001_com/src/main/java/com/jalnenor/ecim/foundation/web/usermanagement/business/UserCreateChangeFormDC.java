/*
 * Holds the values of a form as twenty-nine typed fields (seven Long ids, one Boolean and
 * twenty-one strings), each reachable through a plain getter and setter, a Formatted pair that
 * converts through the pool's format and parse methods, an HTML-escaped formatted getter, a
 * ToString/FromString pair and a column-metadata lookup keyed by the field's name constant. Every
 * setter stores the value, forgets any memorized raw input and touches the field, so the last
 * successful write wins and is recorded as touched. Static state built when the class loads
 * extends the DisplayFormDC parent's field metadata and field list and is shared by all instances.
 * copyFrom runs the parent's copy, then carries these fields, their column metadata and their
 * touched flags over from another carrier of this type.
 */
package com.jalnenor.ecim.foundation.web.usermanagement.business;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 * Data carrier whose local fields come after the inherited DisplayFormDC fields in the combined
 * field list; every local field follows the same accessor pattern, so a new field needs its own
 * block, a LOCAL_FIELD_LIST entry and a metadata entry in the last static block.
 */
public class UserCreateChangeFormDC extends DisplayFormDC {

	/**
	 * Nullable Long where null means no value; it is registered under the IDS/ID category, like
	 * the other six Long fields.
	 */
	Long cObjectId;
	/**
	 * Name key shared by the metadata map, LOCAL_FIELD_LIST, touch tracking, column metadata and
	 * the memorized original value; changing the string changes the key in every one of those
	 * lookups.
	 */
	public static final String FIELD_OBJECTID = "ObjectId";
	public Long getObjectId() {
		return cObjectId;
	}
	/**
	 * Each setter keeps the same order: store the value, forget any raw text memorized by a
	 * formatted set, then touch the field. Forgetting is what stops getFormattedObjectId from
	 * echoing old input once a value is stored.
	 */
	public void setObjectId(final Long pObjectId) {
		this.cObjectId = pObjectId;
		forgetOriginalValue(FIELD_OBJECTID);
		touchField(FIELD_OBJECTID);
	}
	public String getFormattedObjectId() {
		// If hasInvalidValue reports the field invalid, the raw text that was entered is returned
		// instead of the stored Long, so a form can show what was typed; otherwise the Long goes
		// through the pool's formatId with the arguments Id and #.
		return hasInvalidValue(FIELD_OBJECTID) ? getOriginalValue(FIELD_OBJECTID) :  getPool().formatId("Id", "#", getObjectId());
	}
	public void setFormattedObjectId(final String pObjectId) throws ParseException {
		// Clearing first means that if parseId throws, the field is left null rather than keeping
		// its previous value.
		setObjectId(null);
		// The raw text is memorized after the clearing call, because setObjectId forgets memorized
		// text; swapping the two lines would lose the input right away.
		memorizeOriginalValue(FIELD_OBJECTID, pObjectId);
		// Trace: input that parses is stored and its memorized text is forgotten by setObjectId;
		// input that fails makes parseId throw ParseException, leaving the field null with the
		// text still memorized for getFormattedObjectId.
		setObjectId(getPool().parseId("Id", "#", pObjectId));
	}
	public String getFormattedHTMLObjectId() {
		// Escapes whatever getFormattedObjectId returns, the echoed raw input included, for output
		// into HTML.
		return StringTool.escapeHTML(getFormattedObjectId());
	}
	public String getObjectIdToString() {
		// Renders the stored Long through StringTool.nullToEmpty, a path separate from the pool
		// formatting used by the Formatted getter.
		return StringTool.nullToEmpty(getObjectId());
	}
	public void setObjectIdFromString(final String pObjectId) {
		// Unlike the Formatted setter this declares no ParseException and memorizes nothing:
		// NumberTool.parseLong gets null as its second argument, and its result, null included, is
		// stored and the field touched.
		setObjectId(NumberTool.parseLong(pObjectId, null));
	}
	public BasicDCColumnMetaData getColumnMetaDataForObjectId() {
		// Reads this field's entry from the column metadata by its name constant; copyFrom can
		// fill that entry from a source carrier.
		return getBasicDCColumnMetaData(FIELD_OBJECTID);
	}

	/**
	 * String fields are stored after StringTool.trimmedEmptyToNull, so the stored value, and what
	 * the getter returns, can differ from the argument given to the setter.
	 */
	String cCWID;
	public static final String FIELD_CWID = "CWID";
	public String getCWID() {
		return cCWID;
	}
	/**
	 * Normalises the argument before storing it, then forgets memorized input and touches the
	 * field, the same order the id setters use.
	 */
	public void setCWID(final String pCWID) {
		this.cCWID = StringTool.trimmedEmptyToNull(pCWID);
		forgetOriginalValue(FIELD_CWID);
		touchField(FIELD_CWID);
	}
	public String getFormattedCWID() {
		// String fields format the field directly through formatString, while id fields format
		// through their getter; echoed raw text still wins when the field is flagged invalid.
		return hasInvalidValue(FIELD_CWID) ? getOriginalValue(FIELD_CWID) :  getPool().formatString(cCWID);
	}
	public void setFormattedCWID(final String pCWID) throws ParseException {
		// Same clear, memorize and parse sequence as the id fields, but through parseString; the
		// parsed result also passes through setCWID's normalisation.
		setCWID(null);
		memorizeOriginalValue(FIELD_CWID, pCWID);
		setCWID(getPool().parseString(pCWID));
	}
	public String getFormattedHTMLCWID() {
		// Escaping covers both the formatted value and any raw input echoed back.
		return StringTool.escapeHTML(getFormattedCWID());
	}
	public String getCWIDToString() {
		// Returns the normalised value through nullToEmpty.
		return StringTool.nullToEmpty(getCWID());
	}
	public void setCWIDFromString(final String pCWID) {
		// Input passes through emptyToNull here and then through trimmedEmptyToNull inside
		// setCWID, so both conversions apply in that order.
		setCWID(StringTool.emptyToNull(pCWID));
	}
	public BasicDCColumnMetaData getColumnMetaDataForCWID() {
		return getBasicDCColumnMetaData(FIELD_CWID);
	}

	/**
	 * Second Long id; its formatted getter and setter use formatId and parseId with the same Id
	 * and # arguments as ObjectId.
	 */
	Long cSalutationId;
	public static final String FIELD_SALUTATIONID = "SalutationId";
	public Long getSalutationId() {
		return cSalutationId;
	}
	public void setSalutationId(final Long pSalutationId) {
		this.cSalutationId = pSalutationId;
		forgetOriginalValue(FIELD_SALUTATIONID);
		touchField(FIELD_SALUTATIONID);
	}
	public String getFormattedSalutationId() {
		// The raw text echoed back here is only what setFormattedSalutationId memorized; a direct
		// setSalutationId call forgets it.
		return hasInvalidValue(FIELD_SALUTATIONID) ? getOriginalValue(FIELD_SALUTATIONID) :  getPool().formatId("Id", "#", getSalutationId());
	}
	public void setFormattedSalutationId(final String pSalutationId) throws ParseException {
		// If parseId fails below, SalutationId stays null rather than keeping its earlier value.
		setSalutationId(null);
		memorizeOriginalValue(FIELD_SALUTATIONID, pSalutationId);
		setSalutationId(getPool().parseId("Id", "#", pSalutationId));
	}
	public String getFormattedHTMLSalutationId() {
		return StringTool.escapeHTML(getFormattedSalutationId());
	}
	public String getSalutationIdToString() {
		return StringTool.nullToEmpty(getSalutationId());
	}
	public void setSalutationIdFromString(final String pSalutationId) {
		// A string that NumberTool.parseLong turns into null clears the field without raising any
		// error, and the field is still touched.
		setSalutationId(NumberTool.parseLong(pSalutationId, null));
	}
	public BasicDCColumnMetaData getColumnMetaDataForSalutationId() {
		return getBasicDCColumnMetaData(FIELD_SALUTATIONID);
	}

	/**
	 * String field, registered as STRINGS/STRING and normalised like CWID.
	 */
	String cTitle;
	public static final String FIELD_TITLE = "Title";
	public String getTitle() {
		return cTitle;
	}
	public void setTitle(final String pTitle) {
		// Passing null stores null; the field is still touched, so a cleared value counts as
		// changed.
		this.cTitle = StringTool.trimmedEmptyToNull(pTitle);
		forgetOriginalValue(FIELD_TITLE);
		touchField(FIELD_TITLE);
	}
	public String getFormattedTitle() {
		return hasInvalidValue(FIELD_TITLE) ? getOriginalValue(FIELD_TITLE) :  getPool().formatString(cTitle);
	}
	public void setFormattedTitle(final String pTitle) throws ParseException {
		// The first call resets the value and forgets any earlier memorized text before the new
		// text is memorized.
		setTitle(null);
		memorizeOriginalValue(FIELD_TITLE, pTitle);
		setTitle(getPool().parseString(pTitle));
	}
	public String getFormattedHTMLTitle() {
		return StringTool.escapeHTML(getFormattedTitle());
	}
	public String getTitleToString() {
		return StringTool.nullToEmpty(getTitle());
	}
	public void setTitleFromString(final String pTitle) {
		// This path bypasses the pool's parseString, so the text is stored without the pool's
		// conversion.
		setTitle(StringTool.emptyToNull(pTitle));
	}
	public BasicDCColumnMetaData getColumnMetaDataForTitle() {
		return getBasicDCColumnMetaData(FIELD_TITLE);
	}

	/**
	 * String field stored after trimmedEmptyToNull and registered as STRINGS/STRING.
	 */
	String cLastName;
	public static final String FIELD_LASTNAME = "LastName";
	public String getLastName() {
		return cLastName;
	}
	public void setLastName(final String pLastName) {
		this.cLastName = StringTool.trimmedEmptyToNull(pLastName);
		forgetOriginalValue(FIELD_LASTNAME);
		touchField(FIELD_LASTNAME);
	}
	public String getFormattedLastName() {
		// When no invalid value is flagged, the stored string, possibly null, goes to
		// formatString.
		return hasInvalidValue(FIELD_LASTNAME) ? getOriginalValue(FIELD_LASTNAME) :  getPool().formatString(cLastName);
	}
	public void setFormattedLastName(final String pLastName) throws ParseException {
		setLastName(null);
		memorizeOriginalValue(FIELD_LASTNAME, pLastName);
		// A ParseException from parseString leaves LastName null with the raw input memorized for
		// redisplay.
		setLastName(getPool().parseString(pLastName));
	}
	public String getFormattedHTMLLastName() {
		return StringTool.escapeHTML(getFormattedLastName());
	}
	public String getLastNameToString() {
		return StringTool.nullToEmpty(getLastName());
	}
	public void setLastNameFromString(final String pLastName) {
		// Calling this after a failed formatted set also forgets the echoed raw text, because
		// setLastName always forgets it.
		setLastName(StringTool.emptyToNull(pLastName));
	}
	public BasicDCColumnMetaData getColumnMetaDataForLastName() {
		return getBasicDCColumnMetaData(FIELD_LASTNAME);
	}

	/**
	 * String field; nothing in this class limits its length.
	 */
	String cMiddleInitial;
	public static final String FIELD_MIDDLEINITIAL = "MiddleInitial";
	public String getMiddleInitial() {
		return cMiddleInitial;
	}
	public void setMiddleInitial(final String pMiddleInitial) {
		this.cMiddleInitial = StringTool.trimmedEmptyToNull(pMiddleInitial);
		forgetOriginalValue(FIELD_MIDDLEINITIAL);
		touchField(FIELD_MIDDLEINITIAL);
	}
	public String getFormattedMiddleInitial() {
		// Invalid input echoed here is the exact text given to setFormattedMiddleInitial, before
		// any normalisation.
		return hasInvalidValue(FIELD_MIDDLEINITIAL) ? getOriginalValue(FIELD_MIDDLEINITIAL) :  getPool().formatString(cMiddleInitial);
	}
	public void setFormattedMiddleInitial(final String pMiddleInitial) throws ParseException {
		setMiddleInitial(null);
		memorizeOriginalValue(FIELD_MIDDLEINITIAL, pMiddleInitial);
		// Normalisation applies only to the parsed result, while the memorized original keeps the
		// raw text.
		setMiddleInitial(getPool().parseString(pMiddleInitial));
	}
	public String getFormattedHTMLMiddleInitial() {
		return StringTool.escapeHTML(getFormattedMiddleInitial());
	}
	public String getMiddleInitialToString() {
		return StringTool.nullToEmpty(getMiddleInitial());
	}
	public void setMiddleInitialFromString(final String pMiddleInitial) {
		setMiddleInitial(StringTool.emptyToNull(pMiddleInitial));
	}
	public BasicDCColumnMetaData getColumnMetaDataForMiddleInitial() {
		return getBasicDCColumnMetaData(FIELD_MIDDLEINITIAL);
	}

	/**
	 * String field stored after trimmedEmptyToNull, like the other twenty string fields.
	 */
	String cFirstName;
	public static final String FIELD_FIRSTNAME = "FirstName";
	public String getFirstName() {
		return cFirstName;
	}
	public void setFirstName(final String pFirstName) {
		this.cFirstName = StringTool.trimmedEmptyToNull(pFirstName);
		forgetOriginalValue(FIELD_FIRSTNAME);
		touchField(FIELD_FIRSTNAME);
	}
	public String getFormattedFirstName() {
		// Falls back to the memorized raw text only while hasInvalidValue reports this field
		// invalid.
		return hasInvalidValue(FIELD_FIRSTNAME) ? getOriginalValue(FIELD_FIRSTNAME) :  getPool().formatString(cFirstName);
	}
	public void setFormattedFirstName(final String pFirstName) throws ParseException {
		setFirstName(null);
		memorizeOriginalValue(FIELD_FIRSTNAME, pFirstName);
		// Order matters here as in every Formatted setter: clear, memorize, then parse and store.
		setFirstName(getPool().parseString(pFirstName));
	}
	public String getFormattedHTMLFirstName() {
		return StringTool.escapeHTML(getFormattedFirstName());
	}
	public String getFirstNameToString() {
		return StringTool.nullToEmpty(getFirstName());
	}
	public void setFirstNameFromString(final String pFirstName) {
		setFirstName(StringTool.emptyToNull(pFirstName));
	}
	public BasicDCColumnMetaData getColumnMetaDataForFirstName() {
		return getBasicDCColumnMetaData(FIELD_FIRSTNAME);
	}

	/**
	 * String field; this class checks no format on it, and whatever parseString or the plain
	 * setter yields is stored.
	 */
	String cEMail;
	public static final String FIELD_EMAIL = "EMail";
	public String getEMail() {
		return cEMail;
	}
	public void setEMail(final String pEMail) {
		this.cEMail = StringTool.trimmedEmptyToNull(pEMail);
		forgetOriginalValue(FIELD_EMAIL);
		touchField(FIELD_EMAIL);
	}
	public String getFormattedEMail() {
		// Formats the stored field directly, so an override of getEMail in a subclass would not
		// change this output.
		return hasInvalidValue(FIELD_EMAIL) ? getOriginalValue(FIELD_EMAIL) :  getPool().formatString(cEMail);
	}
	public void setFormattedEMail(final String pEMail) throws ParseException {
		setEMail(null);
		memorizeOriginalValue(FIELD_EMAIL, pEMail);
		// Only parseString can reject the input here; on failure the field is null and the text
		// memorized.
		setEMail(getPool().parseString(pEMail));
	}
	public String getFormattedHTMLEMail() {
		return StringTool.escapeHTML(getFormattedEMail());
	}
	public String getEMailToString() {
		return StringTool.nullToEmpty(getEMail());
	}
	public void setEMailFromString(final String pEMail) {
		// Empty input ends up as null through emptyToNull before setEMail normalises it again.
		setEMail(StringTool.emptyToNull(pEMail));
	}
	public BasicDCColumnMetaData getColumnMetaDataForEMail() {
		return getBasicDCColumnMetaData(FIELD_EMAIL);
	}

	/**
	 * String field, registered as STRINGS/STRING; stored as text, not as a number.
	 */
	String cPhone1;
	public static final String FIELD_PHONE1 = "Phone1";
	public String getPhone1() {
		return cPhone1;
	}
	public void setPhone1(final String pPhone1) {
		this.cPhone1 = StringTool.trimmedEmptyToNull(pPhone1);
		forgetOriginalValue(FIELD_PHONE1);
		touchField(FIELD_PHONE1);
	}
	public String getFormattedPhone1() {
		return hasInvalidValue(FIELD_PHONE1) ? getOriginalValue(FIELD_PHONE1) :  getPool().formatString(cPhone1);
	}
	/**
	 * Sets null first so a failed parse never leaves the old Phone1 value visible alongside the
	 * new raw text.
	 */
	public void setFormattedPhone1(final String pPhone1) throws ParseException {
		setPhone1(null);
		memorizeOriginalValue(FIELD_PHONE1, pPhone1);
		setPhone1(getPool().parseString(pPhone1));
	}
	public String getFormattedHTMLPhone1() {
		return StringTool.escapeHTML(getFormattedPhone1());
	}
	public String getPhone1ToString() {
		return StringTool.nullToEmpty(getPhone1());
	}
	/**
	 * No ParseException is possible on this path, unlike the Formatted setter.
	 */
	public void setPhone1FromString(final String pPhone1) {
		setPhone1(StringTool.emptyToNull(pPhone1));
	}
	public BasicDCColumnMetaData getColumnMetaDataForPhone1() {
		return getBasicDCColumnMetaData(FIELD_PHONE1);
	}

	/**
	 * Independent second string field handled exactly like Phone1.
	 */
	String cPhone2;
	public static final String FIELD_PHONE2 = "Phone2";
	public String getPhone2() {
		return cPhone2;
	}
	public void setPhone2(final String pPhone2) {
		this.cPhone2 = StringTool.trimmedEmptyToNull(pPhone2);
		forgetOriginalValue(FIELD_PHONE2);
		touchField(FIELD_PHONE2);
	}
	public String getFormattedPhone2() {
		// Invalid raw text for this field is kept under its own name key, separate from Phone1's.
		return hasInvalidValue(FIELD_PHONE2) ? getOriginalValue(FIELD_PHONE2) :  getPool().formatString(cPhone2);
	}
	public void setFormattedPhone2(final String pPhone2) throws ParseException {
		setPhone2(null);
		memorizeOriginalValue(FIELD_PHONE2, pPhone2);
		setPhone2(getPool().parseString(pPhone2));
	}
	public String getFormattedHTMLPhone2() {
		return StringTool.escapeHTML(getFormattedPhone2());
	}
	public String getPhone2ToString() {
		return StringTool.nullToEmpty(getPhone2());
	}
	/**
	 * Stores the converted text and touches the field even when the result is null.
	 */
	public void setPhone2FromString(final String pPhone2) {
		setPhone2(StringTool.emptyToNull(pPhone2));
	}
	public BasicDCColumnMetaData getColumnMetaDataForPhone2() {
		return getBasicDCColumnMetaData(FIELD_PHONE2);
	}

	/**
	 * String field normalised by trimmedEmptyToNull on every write path, since each path ends in
	 * setFax.
	 */
	String cFax;
	public static final String FIELD_FAX = "Fax";
	public String getFax() {
		return cFax;
	}
	public void setFax(final String pFax) {
		this.cFax = StringTool.trimmedEmptyToNull(pFax);
		forgetOriginalValue(FIELD_FAX);
		touchField(FIELD_FAX);
	}
	public String getFormattedFax() {
		return hasInvalidValue(FIELD_FAX) ? getOriginalValue(FIELD_FAX) :  getPool().formatString(cFax);
	}
	public void setFormattedFax(final String pFax) throws ParseException {
		setFax(null);
		memorizeOriginalValue(FIELD_FAX, pFax);
		// Parse failure leaves Fax null and the raw text memorized under FIELD_FAX.
		setFax(getPool().parseString(pFax));
	}
	public String getFormattedHTMLFax() {
		return StringTool.escapeHTML(getFormattedFax());
	}
	public String getFaxToString() {
		return StringTool.nullToEmpty(getFax());
	}
	public void setFaxFromString(final String pFax) {
		setFax(StringTool.emptyToNull(pFax));
	}
	public BasicDCColumnMetaData getColumnMetaDataForFax() {
		return getBasicDCColumnMetaData(FIELD_FAX);
	}

	/**
	 * Single string field; nothing here splits it into parts.
	 */
	String cAddress;
	public static final String FIELD_ADDRESS = "Address";
	public String getAddress() {
		return cAddress;
	}
	public void setAddress(final String pAddress) {
		this.cAddress = StringTool.trimmedEmptyToNull(pAddress);
		forgetOriginalValue(FIELD_ADDRESS);
		touchField(FIELD_ADDRESS);
	}
	public String getFormattedAddress() {
		// The echoed raw text is returned as is, with no normalisation, until a setter forgets it.
		return hasInvalidValue(FIELD_ADDRESS) ? getOriginalValue(FIELD_ADDRESS) :  getPool().formatString(cAddress);
	}
	public void setFormattedAddress(final String pAddress) throws ParseException {
		setAddress(null);
		memorizeOriginalValue(FIELD_ADDRESS, pAddress);
		setAddress(getPool().parseString(pAddress));
	}
	public String getFormattedHTMLAddress() {
		return StringTool.escapeHTML(getFormattedAddress());
	}
	public String getAddressToString() {
		return StringTool.nullToEmpty(getAddress());
	}
	public void setAddressFromString(final String pAddress) {
		// Runs emptyToNull, then setAddress's trimmedEmptyToNull, then forgets memorized text and
		// touches the field.
		setAddress(StringTool.emptyToNull(pAddress));
	}
	public BasicDCColumnMetaData getColumnMetaDataForAddress() {
		return getBasicDCColumnMetaData(FIELD_ADDRESS);
	}

	/**
	 * Long id formatted and parsed with the Id and # arguments, not as text.
	 */
	Long cTimezoneId;
	public static final String FIELD_TIMEZONEID = "TimezoneId";
	public Long getTimezoneId() {
		return cTimezoneId;
	}
	public void setTimezoneId(final Long pTimezoneId) {
		this.cTimezoneId = pTimezoneId;
		forgetOriginalValue(FIELD_TIMEZONEID);
		touchField(FIELD_TIMEZONEID);
	}
	public String getFormattedTimezoneId() {
		// Uses getTimezoneId, so the formatted output follows that getter.
		return hasInvalidValue(FIELD_TIMEZONEID) ? getOriginalValue(FIELD_TIMEZONEID) :  getPool().formatId("Id", "#", getTimezoneId());
	}
	public void setFormattedTimezoneId(final String pTimezoneId) throws ParseException {
		setTimezoneId(null);
		memorizeOriginalValue(FIELD_TIMEZONEID, pTimezoneId);
		// parseId can throw ParseException; the field is cleared before it runs, so a failure
		// leaves it null.
		setTimezoneId(getPool().parseId("Id", "#", pTimezoneId));
	}
	public String getFormattedHTMLTimezoneId() {
		return StringTool.escapeHTML(getFormattedTimezoneId());
	}
	public String getTimezoneIdToString() {
		return StringTool.nullToEmpty(getTimezoneId());
	}
	public void setTimezoneIdFromString(final String pTimezoneId) {
		// NumberTool.parseLong is given null as its second argument, and its result is stored
		// unchecked.
		setTimezoneId(NumberTool.parseLong(pTimezoneId, null));
	}
	public BasicDCColumnMetaData getColumnMetaDataForTimezoneId() {
		return getBasicDCColumnMetaData(FIELD_TIMEZONEID);
	}

	/**
	 * String field kept as text; no Locale object is built from it here.
	 */
	String cLanguageCode;
	public static final String FIELD_LANGUAGECODE = "LanguageCode";
	public String getLanguageCode() {
		return cLanguageCode;
	}
	public void setLanguageCode(final String pLanguageCode) {
		this.cLanguageCode = StringTool.trimmedEmptyToNull(pLanguageCode);
		forgetOriginalValue(FIELD_LANGUAGECODE);
		touchField(FIELD_LANGUAGECODE);
	}
	public String getFormattedLanguageCode() {
		// Returns the memorized raw input while the field is invalid, otherwise the pool-formatted
		// code.
		return hasInvalidValue(FIELD_LANGUAGECODE) ? getOriginalValue(FIELD_LANGUAGECODE) :  getPool().formatString(cLanguageCode);
	}
	public void setFormattedLanguageCode(final String pLanguageCode) throws ParseException {
		setLanguageCode(null);
		memorizeOriginalValue(FIELD_LANGUAGECODE, pLanguageCode);
		setLanguageCode(getPool().parseString(pLanguageCode));
	}
	public String getFormattedHTMLLanguageCode() {
		return StringTool.escapeHTML(getFormattedLanguageCode());
	}
	/**
	 * Null turns into an empty string here, so callers of this method never see null.
	 */
	public String getLanguageCodeToString() {
		return StringTool.nullToEmpty(getLanguageCode());
	}
	public void setLanguageCodeFromString(final String pLanguageCode) {
		setLanguageCode(StringTool.emptyToNull(pLanguageCode));
	}
	public BasicDCColumnMetaData getColumnMetaDataForLanguageCode() {
		return getBasicDCColumnMetaData(FIELD_LANGUAGECODE);
	}

	/**
	 * String field normalised like the other string fields; nothing in this class checks it
	 * against LanguageCode.
	 */
	String cCountryCode;
	public static final String FIELD_COUNTRYCODE = "CountryCode";
	public String getCountryCode() {
		return cCountryCode;
	}
	public void setCountryCode(final String pCountryCode) {
		this.cCountryCode = StringTool.trimmedEmptyToNull(pCountryCode);
		forgetOriginalValue(FIELD_COUNTRYCODE);
		touchField(FIELD_COUNTRYCODE);
	}
	public String getFormattedCountryCode() {
		return hasInvalidValue(FIELD_COUNTRYCODE) ? getOriginalValue(FIELD_COUNTRYCODE) :  getPool().formatString(cCountryCode);
	}
	public void setFormattedCountryCode(final String pCountryCode) throws ParseException {
		setCountryCode(null);
		memorizeOriginalValue(FIELD_COUNTRYCODE, pCountryCode);
		// Failure leaves CountryCode null while keeping the raw text for redisplay.
		setCountryCode(getPool().parseString(pCountryCode));
	}
	public String getFormattedHTMLCountryCode() {
		return StringTool.escapeHTML(getFormattedCountryCode());
	}
	public String getCountryCodeToString() {
		return StringTool.nullToEmpty(getCountryCode());
	}
	public void setCountryCodeFromString(final String pCountryCode) {
		setCountryCode(StringTool.emptyToNull(pCountryCode));
	}
	public BasicDCColumnMetaData getColumnMetaDataForCountryCode() {
		return getBasicDCColumnMetaData(FIELD_COUNTRYCODE);
	}

	/**
	 * String field separate from LanguageCode; each is written only through its own setters.
	 */
	String cDisplayLanguageCode;
	public static final String FIELD_DISPLAYLANGUAGECODE = "DisplayLanguageCode";
	public String getDisplayLanguageCode() {
		return cDisplayLanguageCode;
	}
	public void setDisplayLanguageCode(final String pDisplayLanguageCode) {
		this.cDisplayLanguageCode = StringTool.trimmedEmptyToNull(pDisplayLanguageCode);
		forgetOriginalValue(FIELD_DISPLAYLANGUAGECODE);
		touchField(FIELD_DISPLAYLANGUAGECODE);
	}
	public String getFormattedDisplayLanguageCode() {
		return hasInvalidValue(FIELD_DISPLAYLANGUAGECODE) ? getOriginalValue(FIELD_DISPLAYLANGUAGECODE) :  getPool().formatString(cDisplayLanguageCode);
	}
	public void setFormattedDisplayLanguageCode(final String pDisplayLanguageCode) throws ParseException {
		setDisplayLanguageCode(null);
		memorizeOriginalValue(FIELD_DISPLAYLANGUAGECODE, pDisplayLanguageCode);
		// The parsed and normalised value replaces the null set two lines earlier.
		setDisplayLanguageCode(getPool().parseString(pDisplayLanguageCode));
	}
	public String getFormattedHTMLDisplayLanguageCode() {
		return StringTool.escapeHTML(getFormattedDisplayLanguageCode());
	}
	public String getDisplayLanguageCodeToString() {
		return StringTool.nullToEmpty(getDisplayLanguageCode());
	}
	public void setDisplayLanguageCodeFromString(final String pDisplayLanguageCode) {
		setDisplayLanguageCode(StringTool.emptyToNull(pDisplayLanguageCode));
	}
	public BasicDCColumnMetaData getColumnMetaDataForDisplayLanguageCode() {
		return getBasicDCColumnMetaData(FIELD_DISPLAYLANGUAGECODE);
	}

	/**
	 * String field, independent of CountryCode, with its own memorized-input slot.
	 */
	String cDisplayCountryCode;
	public static final String FIELD_DISPLAYCOUNTRYCODE = "DisplayCountryCode";
	public String getDisplayCountryCode() {
		return cDisplayCountryCode;
	}
	public void setDisplayCountryCode(final String pDisplayCountryCode) {
		this.cDisplayCountryCode = StringTool.trimmedEmptyToNull(pDisplayCountryCode);
		forgetOriginalValue(FIELD_DISPLAYCOUNTRYCODE);
		touchField(FIELD_DISPLAYCOUNTRYCODE);
	}
	public String getFormattedDisplayCountryCode() {
		// Echo and formatting behave as for every string field, keyed by FIELD_DISPLAYCOUNTRYCODE.
		return hasInvalidValue(FIELD_DISPLAYCOUNTRYCODE) ? getOriginalValue(FIELD_DISPLAYCOUNTRYCODE) :  getPool().formatString(cDisplayCountryCode);
	}
	public void setFormattedDisplayCountryCode(final String pDisplayCountryCode) throws ParseException {
		setDisplayCountryCode(null);
		memorizeOriginalValue(FIELD_DISPLAYCOUNTRYCODE, pDisplayCountryCode);
		setDisplayCountryCode(getPool().parseString(pDisplayCountryCode));
	}
	public String getFormattedHTMLDisplayCountryCode() {
		return StringTool.escapeHTML(getFormattedDisplayCountryCode());
	}
	public String getDisplayCountryCodeToString() {
		return StringTool.nullToEmpty(getDisplayCountryCode());
	}
	public void setDisplayCountryCodeFromString(final String pDisplayCountryCode) {
		setDisplayCountryCode(StringTool.emptyToNull(pDisplayCountryCode));
	}
	public BasicDCColumnMetaData getColumnMetaDataForDisplayCountryCode() {
		return getBasicDCColumnMetaData(FIELD_DISPLAYCOUNTRYCODE);
	}

	/**
	 * String field stored after trimmedEmptyToNull and registered as STRINGS/STRING.
	 */
	String cStateProvince;
	public static final String FIELD_STATEPROVINCE = "StateProvince";
	public String getStateProvince() {
		return cStateProvince;
	}
	public void setStateProvince(final String pStateProvince) {
		this.cStateProvince = StringTool.trimmedEmptyToNull(pStateProvince);
		forgetOriginalValue(FIELD_STATEPROVINCE);
		touchField(FIELD_STATEPROVINCE);
	}
	public String getFormattedStateProvince() {
		return hasInvalidValue(FIELD_STATEPROVINCE) ? getOriginalValue(FIELD_STATEPROVINCE) :  getPool().formatString(cStateProvince);
	}
	public void setFormattedStateProvince(final String pStateProvince) throws ParseException {
		setStateProvince(null);
		memorizeOriginalValue(FIELD_STATEPROVINCE, pStateProvince);
		// A ParseException here stops the method after the field was cleared and the text
		// memorized.
		setStateProvince(getPool().parseString(pStateProvince));
	}
	public String getFormattedHTMLStateProvince() {
		return StringTool.escapeHTML(getFormattedStateProvince());
	}
	public String getStateProvinceToString() {
		return StringTool.nullToEmpty(getStateProvince());
	}
	public void setStateProvinceFromString(final String pStateProvince) {
		setStateProvince(StringTool.emptyToNull(pStateProvince));
	}
	public BasicDCColumnMetaData getColumnMetaDataForStateProvince() {
		return getBasicDCColumnMetaData(FIELD_STATEPROVINCE);
	}

	/**
	 * String field; nothing in this class relates it to GroupId.
	 */
	String cGroupName;
	public static final String FIELD_GROUPNAME = "GroupName";
	public String getGroupName() {
		return cGroupName;
	}
	public void setGroupName(final String pGroupName) {
		this.cGroupName = StringTool.trimmedEmptyToNull(pGroupName);
		forgetOriginalValue(FIELD_GROUPNAME);
		touchField(FIELD_GROUPNAME);
	}
	public String getFormattedGroupName() {
		// Formats the stored name unless an invalid raw value is flagged for it.
		return hasInvalidValue(FIELD_GROUPNAME) ? getOriginalValue(FIELD_GROUPNAME) :  getPool().formatString(cGroupName);
	}
	public void setFormattedGroupName(final String pGroupName) throws ParseException {
		setGroupName(null);
		memorizeOriginalValue(FIELD_GROUPNAME, pGroupName);
		setGroupName(getPool().parseString(pGroupName));
	}
	public String getFormattedHTMLGroupName() {
		return StringTool.escapeHTML(getFormattedGroupName());
	}
	public String getGroupNameToString() {
		return StringTool.nullToEmpty(getGroupName());
	}
	public void setGroupNameFromString(final String pGroupName) {
		setGroupName(StringTool.emptyToNull(pGroupName));
	}
	public BasicDCColumnMetaData getColumnMetaDataForGroupName() {
		return getBasicDCColumnMetaData(FIELD_GROUPNAME);
	}

	/**
	 * Long id, registered as IDS/ID and set independently of GroupName.
	 */
	Long cGroupId;
	public static final String FIELD_GROUPID = "GroupId";
	public Long getGroupId() {
		return cGroupId;
	}
	public void setGroupId(final Long pGroupId) {
		this.cGroupId = pGroupId;
		forgetOriginalValue(FIELD_GROUPID);
		touchField(FIELD_GROUPID);
	}
	public String getFormattedGroupId() {
		// Formatting goes through getGroupId and formatId with the Id and # arguments.
		return hasInvalidValue(FIELD_GROUPID) ? getOriginalValue(FIELD_GROUPID) :  getPool().formatId("Id", "#", getGroupId());
	}
	public void setFormattedGroupId(final String pGroupId) throws ParseException {
		setGroupId(null);
		memorizeOriginalValue(FIELD_GROUPID, pGroupId);
		// The parsed id replaces the null set first; on failure the field stays null.
		setGroupId(getPool().parseId("Id", "#", pGroupId));
	}
	public String getFormattedHTMLGroupId() {
		return StringTool.escapeHTML(getFormattedGroupId());
	}
	public String getGroupIdToString() {
		return StringTool.nullToEmpty(getGroupId());
	}
	public void setGroupIdFromString(final String pGroupId) {
		// Text that NumberTool.parseLong maps to null clears GroupId silently and still touches
		// the field.
		setGroupId(NumberTool.parseLong(pGroupId, null));
	}
	public BasicDCColumnMetaData getColumnMetaDataForGroupId() {
		return getBasicDCColumnMetaData(FIELD_GROUPID);
	}

	/**
	 * String field named as it stands, registered as STRINGS/STRING.
	 */
	String cProfilName;
	public static final String FIELD_PROFILNAME = "ProfilName";
	public String getProfilName() {
		return cProfilName;
	}
	public void setProfilName(final String pProfilName) {
		this.cProfilName = StringTool.trimmedEmptyToNull(pProfilName);
		forgetOriginalValue(FIELD_PROFILNAME);
		touchField(FIELD_PROFILNAME);
	}
	public String getFormattedProfilName() {
		// Memorized raw text wins while the field is flagged invalid.
		return hasInvalidValue(FIELD_PROFILNAME) ? getOriginalValue(FIELD_PROFILNAME) :  getPool().formatString(cProfilName);
	}
	public void setFormattedProfilName(final String pProfilName) throws ParseException {
		setProfilName(null);
		memorizeOriginalValue(FIELD_PROFILNAME, pProfilName);
		setProfilName(getPool().parseString(pProfilName));
	}
	public String getFormattedHTMLProfilName() {
		return StringTool.escapeHTML(getFormattedProfilName());
	}
	public String getProfilNameToString() {
		return StringTool.nullToEmpty(getProfilName());
	}
	public void setProfilNameFromString(final String pProfilName) {
		setProfilName(StringTool.emptyToNull(pProfilName));
	}
	public BasicDCColumnMetaData getColumnMetaDataForProfilName() {
		return getBasicDCColumnMetaData(FIELD_PROFILNAME);
	}

	/**
	 * String field; normalised the same way as the short string fields, with no length limit here.
	 */
	String cProfileDescription;
	public static final String FIELD_PROFILEDESCRIPTION = "ProfileDescription";
	public String getProfileDescription() {
		return cProfileDescription;
	}
	public void setProfileDescription(final String pProfileDescription) {
		this.cProfileDescription = StringTool.trimmedEmptyToNull(pProfileDescription);
		forgetOriginalValue(FIELD_PROFILEDESCRIPTION);
		touchField(FIELD_PROFILEDESCRIPTION);
	}
	public String getFormattedProfileDescription() {
		return hasInvalidValue(FIELD_PROFILEDESCRIPTION) ? getOriginalValue(FIELD_PROFILEDESCRIPTION) :  getPool().formatString(cProfileDescription);
	}
	public void setFormattedProfileDescription(final String pProfileDescription) throws ParseException {
		setProfileDescription(null);
		memorizeOriginalValue(FIELD_PROFILEDESCRIPTION, pProfileDescription);
		// Clear, memorize, then parse: the same three steps as every Formatted setter.
		setProfileDescription(getPool().parseString(pProfileDescription));
	}
	public String getFormattedHTMLProfileDescription() {
		return StringTool.escapeHTML(getFormattedProfileDescription());
	}
	public String getProfileDescriptionToString() {
		return StringTool.nullToEmpty(getProfileDescription());
	}
	public void setProfileDescriptionFromString(final String pProfileDescription) {
		setProfileDescription(StringTool.emptyToNull(pProfileDescription));
	}
	public BasicDCColumnMetaData getColumnMetaDataForProfileDescription() {
		return getBasicDCColumnMetaData(FIELD_PROFILEDESCRIPTION);
	}

	/**
	 * Long id formatted and parsed through the pool like the other ids.
	 */
	Long cProfileId;
	public static final String FIELD_PROFILEID = "ProfileId";
	public Long getProfileId() {
		return cProfileId;
	}
	public void setProfileId(final Long pProfileId) {
		this.cProfileId = pProfileId;
		forgetOriginalValue(FIELD_PROFILEID);
		touchField(FIELD_PROFILEID);
	}
	public String getFormattedProfileId() {
		return hasInvalidValue(FIELD_PROFILEID) ? getOriginalValue(FIELD_PROFILEID) :  getPool().formatId("Id", "#", getProfileId());
	}
	public void setFormattedProfileId(final String pProfileId) throws ParseException {
		setProfileId(null);
		memorizeOriginalValue(FIELD_PROFILEID, pProfileId);
		// A ParseException leaves ProfileId null with its raw text memorized.
		setProfileId(getPool().parseId("Id", "#", pProfileId));
	}
	public String getFormattedHTMLProfileId() {
		return StringTool.escapeHTML(getFormattedProfileId());
	}
	public String getProfileIdToString() {
		return StringTool.nullToEmpty(getProfileId());
	}
	public void setProfileIdFromString(final String pProfileId) {
		setProfileId(NumberTool.parseLong(pProfileId, null));
	}
	public BasicDCColumnMetaData getColumnMetaDataForProfileId() {
		return getBasicDCColumnMetaData(FIELD_PROFILEID);
	}

	/**
	 * Long id, registered as IDS/ID.
	 */
	Long cObjectStateId;
	public static final String FIELD_OBJECTSTATEID = "ObjectStateId";
	public Long getObjectStateId() {
		return cObjectStateId;
	}
	public void setObjectStateId(final Long pObjectStateId) {
		this.cObjectStateId = pObjectStateId;
		forgetOriginalValue(FIELD_OBJECTSTATEID);
		touchField(FIELD_OBJECTSTATEID);
	}
	public String getFormattedObjectStateId() {
		// Returns the raw input for redisplay when invalid, otherwise the formatId output of
		// getObjectStateId.
		return hasInvalidValue(FIELD_OBJECTSTATEID) ? getOriginalValue(FIELD_OBJECTSTATEID) :  getPool().formatId("Id", "#", getObjectStateId());
	}
	public void setFormattedObjectStateId(final String pObjectStateId) throws ParseException {
		setObjectStateId(null);
		memorizeOriginalValue(FIELD_OBJECTSTATEID, pObjectStateId);
		setObjectStateId(getPool().parseId("Id", "#", pObjectStateId));
	}
	public String getFormattedHTMLObjectStateId() {
		return StringTool.escapeHTML(getFormattedObjectStateId());
	}
	public String getObjectStateIdToString() {
		return StringTool.nullToEmpty(getObjectStateId());
	}
	public void setObjectStateIdFromString(final String pObjectStateId) {
		// The plain-string path neither throws nor memorizes the input.
		setObjectStateId(NumberTool.parseLong(pObjectStateId, null));
	}
	public BasicDCColumnMetaData getColumnMetaDataForObjectStateId() {
		return getBasicDCColumnMetaData(FIELD_OBJECTSTATEID);
	}

	/**
	 * String field handled by the same generic accessors as the rest, including trimmedEmptyToNull
	 * on every write path and the Formatted, HTML and ToString readers.
	 */
	String cPassword;
	public static final String FIELD_PASSWORD = "Password";
	public String getPassword() {
		return cPassword;
	}
	public void setPassword(final String pPassword) {
		this.cPassword = StringTool.trimmedEmptyToNull(pPassword);
		forgetOriginalValue(FIELD_PASSWORD);
		touchField(FIELD_PASSWORD);
	}
	public String getFormattedPassword() {
		// When invalid, the memorized raw input for this field is returned like any other field's.
		return hasInvalidValue(FIELD_PASSWORD) ? getOriginalValue(FIELD_PASSWORD) :  getPool().formatString(cPassword);
	}
	public void setFormattedPassword(final String pPassword) throws ParseException {
		setPassword(null);
		memorizeOriginalValue(FIELD_PASSWORD, pPassword);
		setPassword(getPool().parseString(pPassword));
	}
	public String getFormattedHTMLPassword() {
		return StringTool.escapeHTML(getFormattedPassword());
	}
	public String getPasswordToString() {
		return StringTool.nullToEmpty(getPassword());
	}
	public void setPasswordFromString(final String pPassword) {
		setPassword(StringTool.emptyToNull(pPassword));
	}
	public BasicDCColumnMetaData getColumnMetaDataForPassword() {
		return getBasicDCColumnMetaData(FIELD_PASSWORD);
	}

	/**
	 * Separate string field; nothing in this class compares it with Password.
	 */
	String cPasswordConfirm;
	public static final String FIELD_PASSWORDCONFIRM = "PasswordConfirm";
	public String getPasswordConfirm() {
		return cPasswordConfirm;
	}
	public void setPasswordConfirm(final String pPasswordConfirm) {
		this.cPasswordConfirm = StringTool.trimmedEmptyToNull(pPasswordConfirm);
		forgetOriginalValue(FIELD_PASSWORDCONFIRM);
		touchField(FIELD_PASSWORDCONFIRM);
	}
	public String getFormattedPasswordConfirm() {
		return hasInvalidValue(FIELD_PASSWORDCONFIRM) ? getOriginalValue(FIELD_PASSWORDCONFIRM) :  getPool().formatString(cPasswordConfirm);
	}
	public void setFormattedPasswordConfirm(final String pPasswordConfirm) throws ParseException {
		setPasswordConfirm(null);
		memorizeOriginalValue(FIELD_PASSWORDCONFIRM, pPasswordConfirm);
		// Parsed and normalised exactly like Password, with its own memorized-input slot.
		setPasswordConfirm(getPool().parseString(pPasswordConfirm));
	}
	public String getFormattedHTMLPasswordConfirm() {
		return StringTool.escapeHTML(getFormattedPasswordConfirm());
	}
	public String getPasswordConfirmToString() {
		return StringTool.nullToEmpty(getPasswordConfirm());
	}
	public void setPasswordConfirmFromString(final String pPasswordConfirm) {
		setPasswordConfirm(StringTool.emptyToNull(pPasswordConfirm));
	}
	public BasicDCColumnMetaData getColumnMetaDataForPasswordConfirm() {
		return getBasicDCColumnMetaData(FIELD_PASSWORDCONFIRM);
	}

	/**
	 * The only Boolean field, registered as BOOLEANS/BOOLEAN; null means no value, distinct from
	 * false.
	 */
	Boolean cPasswordChange;
	public static final String FIELD_PASSWORDCHANGE = "PasswordChange";
	public Boolean getPasswordChange() {
		return cPasswordChange;
	}
	public void setPasswordChange(final Boolean pPasswordChange) {
		this.cPasswordChange = pPasswordChange;
		forgetOriginalValue(FIELD_PASSWORDCHANGE);
		touchField(FIELD_PASSWORDCHANGE);
	}
	public String getFormattedPasswordChange() {
		// Formats through the pool's formatBoolean unless invalid raw text is flagged.
		return hasInvalidValue(FIELD_PASSWORDCHANGE) ? getOriginalValue(FIELD_PASSWORDCHANGE) :  getPool().formatBoolean(cPasswordChange);
	}
	public void setFormattedPasswordChange(final String pPasswordChange) throws ParseException {
		setPasswordChange(null);
		memorizeOriginalValue(FIELD_PASSWORDCHANGE, pPasswordChange);
		// parseBoolean can throw ParseException; the field was cleared first, so a failure leaves
		// it null rather than true or false.
		setPasswordChange(getPool().parseBoolean(pPasswordChange));
	}
	public String getFormattedHTMLPasswordChange() {
		return StringTool.escapeHTML(getFormattedPasswordChange());
	}
	public String getPasswordChangeToString() {
		// Null becomes an empty string here, not false.
		return StringTool.nullToEmpty(getPasswordChange());
	}
	public void setPasswordChangeFromString(final String pPasswordChange) {
		// BooleanTool.parseBoolean is given null as its second argument, and its result is stored,
		// so this field can end up null through this path.
		setPasswordChange(BooleanTool.parseBoolean(pPasswordChange, null));
	}
	public BasicDCColumnMetaData getColumnMetaDataForPasswordChange() {
		return getBasicDCColumnMetaData(FIELD_PASSWORDCHANGE);
	}

	/**
	 * Long id formatted and parsed with the Id and # arguments, like GroupId.
	 */
	Long cGroupStateId;
	public static final String FIELD_GROUPSTATEID = "GroupStateId";
	public Long getGroupStateId() {
		return cGroupStateId;
	}
	public void setGroupStateId(final Long pGroupStateId) {
		this.cGroupStateId = pGroupStateId;
		forgetOriginalValue(FIELD_GROUPSTATEID);
		touchField(FIELD_GROUPSTATEID);
	}
	public String getFormattedGroupStateId() {
		return hasInvalidValue(FIELD_GROUPSTATEID) ? getOriginalValue(FIELD_GROUPSTATEID) :  getPool().formatId("Id", "#", getGroupStateId());
	}
	public void setFormattedGroupStateId(final String pGroupStateId) throws ParseException {
		setGroupStateId(null);
		memorizeOriginalValue(FIELD_GROUPSTATEID, pGroupStateId);
		// Failure leaves GroupStateId null and the input memorized under its own key.
		setGroupStateId(getPool().parseId("Id", "#", pGroupStateId));
	}
	public String getFormattedHTMLGroupStateId() {
		return StringTool.escapeHTML(getFormattedGroupStateId());
	}
	public String getGroupStateIdToString() {
		return StringTool.nullToEmpty(getGroupStateId());
	}
	public void setGroupStateIdFromString(final String pGroupStateId) {
		setGroupStateId(NumberTool.parseLong(pGroupStateId, null));
	}
	public BasicDCColumnMetaData getColumnMetaDataForGroupStateId() {
		return getBasicDCColumnMetaData(FIELD_GROUPSTATEID);
	}

	/**
	 * String field kept as text, independent of DisplayLanguageCode and DisplayCountryCode.
	 */
	String cDisplayLocale;
	public static final String FIELD_DISPLAYLOCALE = "DisplayLocale";
	public String getDisplayLocale() {
		return cDisplayLocale;
	}
	public void setDisplayLocale(final String pDisplayLocale) {
		this.cDisplayLocale = StringTool.trimmedEmptyToNull(pDisplayLocale);
		forgetOriginalValue(FIELD_DISPLAYLOCALE);
		touchField(FIELD_DISPLAYLOCALE);
	}
	public String getFormattedDisplayLocale() {
		return hasInvalidValue(FIELD_DISPLAYLOCALE) ? getOriginalValue(FIELD_DISPLAYLOCALE) :  getPool().formatString(cDisplayLocale);
	}
	public void setFormattedDisplayLocale(final String pDisplayLocale) throws ParseException {
		setDisplayLocale(null);
		memorizeOriginalValue(FIELD_DISPLAYLOCALE, pDisplayLocale);
		// The normalised parse result replaces the null set first.
		setDisplayLocale(getPool().parseString(pDisplayLocale));
	}
	public String getFormattedHTMLDisplayLocale() {
		return StringTool.escapeHTML(getFormattedDisplayLocale());
	}
	public String getDisplayLocaleToString() {
		return StringTool.nullToEmpty(getDisplayLocale());
	}
	public void setDisplayLocaleFromString(final String pDisplayLocale) {
		setDisplayLocale(StringTool.emptyToNull(pDisplayLocale));
	}
	public BasicDCColumnMetaData getColumnMetaDataForDisplayLocale() {
		return getBasicDCColumnMetaData(FIELD_DISPLAYLOCALE);
	}

	/**
	 * Fixed serialization version; changing it makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 20100127102640818L;

	protected static final java.lang.Class _BD_CLASS_USERCREATECHANGEFORMDC = BigDecimal.class;

	static {
		// Runs once at class initialisation and passes null as this class's table name to
		// setDBTablename.
		setDBTablename(UserCreateChangeFormDC.class, null);
	}

	/**
	 * A new HashMap built from the parent's map, so the entries the last static block adds extend
	 * this class's map without changing DisplayFormDC's. It must stay above that block, since
	 * static initialisers run top to bottom.
	 */
	private static final HashMap FIELD_META = new HashMap(DisplayFormDC.localGetFieldMetaMap());

	/**
	 * Order here fixes the order copyFrom copies fields in and their place after the parent's
	 * names in FIELD_LIST; each name also needs a metadata entry below.
	 */
	private static final String[] LOCAL_FIELD_LIST = {
		FIELD_OBJECTID
		, FIELD_CWID
		, FIELD_SALUTATIONID
		, FIELD_TITLE
		, FIELD_LASTNAME
		, FIELD_MIDDLEINITIAL
		, FIELD_FIRSTNAME
		, FIELD_EMAIL
		, FIELD_PHONE1
		, FIELD_PHONE2
		, FIELD_FAX
		, FIELD_ADDRESS
		, FIELD_TIMEZONEID
		, FIELD_LANGUAGECODE
		, FIELD_COUNTRYCODE
		, FIELD_DISPLAYLANGUAGECODE
		, FIELD_DISPLAYCOUNTRYCODE
		, FIELD_STATEPROVINCE
		, FIELD_GROUPNAME
		, FIELD_GROUPID
		, FIELD_PROFILNAME
		, FIELD_PROFILEDESCRIPTION
		, FIELD_PROFILEID
		, FIELD_OBJECTSTATEID
		, FIELD_PASSWORD
		, FIELD_PASSWORDCONFIRM
		, FIELD_PASSWORDCHANGE
		, FIELD_GROUPSTATEID
		, FIELD_DISPLAYLOCALE
	};

	/**
	 * Declared after LOCAL_FIELD_LIST because static fields initialise in textual order; placed
	 * above it, the merge would receive null.
	 */
	private static final String[] FIELD_LIST = (String[]) StringTool.merge(DisplayFormDC.localGetFieldList(), LOCAL_FIELD_LIST);

	/**
	 * The cast picks the Boolean constructor of DisplayFormDC for a plain empty carrier.
	 */
	public UserCreateChangeFormDC() {
		super((Boolean) null);
	}

	/**
	 * Forwards the flag to the parent constructor unchanged.
	 */
	protected UserCreateChangeFormDC(Boolean pVal) {
		super(pVal);
		pVal = null;
	}

	/**
	 * Builds an empty carrier, then copies from pDC; any copy failure surfaces as InitException
	 * from the constructor.
	 */
	public UserCreateChangeFormDC(final BasicDataCarrier pDC) throws InitException {
		super((Boolean) null);
        copyFrom(pDC);
	}

	public static UserCreateChangeFormDC newInstanceOfUserCreateChangeFormDC() throws InitException {
		// Creation goes through the inherited newInstanceOf with this class, and the result is
		// cast back.
		return (UserCreateChangeFormDC) newInstanceOf(UserCreateChangeFormDC.class);
	}

    public static UserCreateChangeFormDC newInstanceOfUserCreateChangeFormDC(final Locale pLoc) throws InitException {
        // Builds a default instance first and hands it to localizeDC with the locale; the cast
        // expects an object of this class back.
        return (UserCreateChangeFormDC) localizeDC(newInstanceOfUserCreateChangeFormDC(), pLoc);
    }

	public static UserCreateChangeFormDC newInstanceOfUserCreateChangeFormDC(final BasicDataCarrier pDC) throws InitException {
		// copyFrom returns this, so the new instance itself is what gets cast and returned.
		return (UserCreateChangeFormDC) newInstanceOfUserCreateChangeFormDC().copyFrom(pDC);
	}

    public BasicDataCarrier copyFrom(final BasicDataCarrier pOther) throws InitException {
        // Parent fields are copied first; the local part below runs only when pOther is this class
        // or a subclass.
        super.copyFrom(pOther);
        if (UserCreateChangeFormDC.class.isAssignableFrom(pOther.getClass())) {
            BasicDCColumnMetaData m = null;
            int i = 0;
            for (i = 0; i < LOCAL_FIELD_LIST.length; ++i) {
               // Non-null column metadata from the source replaces the entry here, while a null
               // entry leaves the existing one untouched.
               m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
               if (m != null) cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
            }
            for (i = 0; i < LOCAL_FIELD_LIST.length; ++i) {
                // Values move by name through get and set, which can throw
                // BasicDCReflectFailedException.
                final String fn = LOCAL_FIELD_LIST[i];
                try {
                    set(fn, pOther.get(fn));
                    // Clears the touched flag for fields the source never touched, so after the
                    // copy these fields' touched flags match the source instead of all counting as
                    // changed.
                    if (!pOther.isFieldTouched(fn)) untouchField(fn);
                } catch (BasicDCReflectFailedException e) {
                    // The failure is wrapped with the field name and both class names, keeping the
                    // original as cause; fields later in the list are not copied.
                    throw new InitException ("BasicDataCarrier.copyFrom() cannot copy field '"
                                             + fn
                                             + "' from DC '"
                                             + pOther.getClass().getName()
                                             + "' to DC '"
                                             + getClass().getName()
                                             + "'.", e);
                }
            }
        } else {
            // For a source of another type no local field is copied here; cWasCastedUp is set
            // instead.
            cWasCastedUp = true;
        }
        return this;
    }

	public static BasicDCGeneratorMeta localGetCVSMeta() {
		// Builds a new descriptor on each call from this class's package, simple name, parent
		// class name and fixed revision keyword strings.
		return new BasicDCGeneratorMeta(
			"com.jalnenor.ecim.foundation.web.usermanagement.business",
			"UserCreateChangeFormDC",
			 "DisplayFormDC",
			"Date: 2010/01/26 14:53:13 ",
			"Revision: 1.62 ",
			"Author: devuser ",
			"Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 devuser Exp ",

		    "$Date: 2010/01/27 10:25:02 $",
		    "$Revision: 1.11 $",
		    "$Author: devuser $",
		    "$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/web/usermanagement/business/UserCreateChangeFormDC.java,v 1.11 2010/01/27 10:25:02 devuser Exp $"
		);
	}

	public BasicDCGeneratorMeta getCVSMeta() {
		// Instance access to the static descriptor; static methods cannot be overridden, so code
		// holding the base type reaches this class's version this way.
		return UserCreateChangeFormDC.localGetCVSMeta();
	}

	protected static HashMap localGetFieldMetaMap() {
		// Returns the shared map itself, not a copy, so any change to it affects every instance.
		return FIELD_META;
	}

	public static BasicDCFieldMeta localGetFieldMeta(final String pFieldName) {
		// Plain HashMap lookup: unknown names give null, and inherited DisplayFormDC field names
		// resolve through the copied entries.
		return (BasicDCFieldMeta) FIELD_META.get(pFieldName);
	}

	public BasicDCFieldMeta getFieldMeta(final String pFieldName) {
		// Instance access to the static lookup, for callers that hold a carrier of unknown
		// concrete type.
		return UserCreateChangeFormDC.localGetFieldMeta(pFieldName);
	}

	public static String[] localGetFieldList() {
		// Returns the shared combined array itself, parent names first, then the local names.
		return FIELD_LIST;
	}

    public static final int CHECK_USERCREATECHANGEFORMDC = 0;

    static {
        try {
            // Each entry pairs a category and type label with the getter's reflected return type,
            // here Long; if a listed getter is renamed or removed, getMethod throws and class
            // initialisation fails.
            FIELD_META.put(FIELD_OBJECTID, new BasicDCFieldMeta("IDS", "ID", UserCreateChangeFormDC.class.getMethod("getObjectId").getReturnType()));
            FIELD_META.put(FIELD_CWID, new BasicDCFieldMeta("STRINGS", "STRING", UserCreateChangeFormDC.class.getMethod("getCWID").getReturnType()));
            FIELD_META.put(FIELD_SALUTATIONID, new BasicDCFieldMeta("IDS", "ID", UserCreateChangeFormDC.class.getMethod("getSalutationId").getReturnType()));
            FIELD_META.put(FIELD_TITLE, new BasicDCFieldMeta("STRINGS", "STRING", UserCreateChangeFormDC.class.getMethod("getTitle").getReturnType()));
            FIELD_META.put(FIELD_LASTNAME, new BasicDCFieldMeta("STRINGS", "STRING", UserCreateChangeFormDC.class.getMethod("getLastName").getReturnType()));
            FIELD_META.put(FIELD_MIDDLEINITIAL, new BasicDCFieldMeta("STRINGS", "STRING", UserCreateChangeFormDC.class.getMethod("getMiddleInitial").getReturnType()));
            FIELD_META.put(FIELD_FIRSTNAME, new BasicDCFieldMeta("STRINGS", "STRING", UserCreateChangeFormDC.class.getMethod("getFirstName").getReturnType()));
            FIELD_META.put(FIELD_EMAIL, new BasicDCFieldMeta("STRINGS", "STRING", UserCreateChangeFormDC.class.getMethod("getEMail").getReturnType()));
            FIELD_META.put(FIELD_PHONE1, new BasicDCFieldMeta("STRINGS", "STRING", UserCreateChangeFormDC.class.getMethod("getPhone1").getReturnType()));
            FIELD_META.put(FIELD_PHONE2, new BasicDCFieldMeta("STRINGS", "STRING", UserCreateChangeFormDC.class.getMethod("getPhone2").getReturnType()));
            FIELD_META.put(FIELD_FAX, new BasicDCFieldMeta("STRINGS", "STRING", UserCreateChangeFormDC.class.getMethod("getFax").getReturnType()));
            FIELD_META.put(FIELD_ADDRESS, new BasicDCFieldMeta("STRINGS", "STRING", UserCreateChangeFormDC.class.getMethod("getAddress").getReturnType()));
            FIELD_META.put(FIELD_TIMEZONEID, new BasicDCFieldMeta("IDS", "ID", UserCreateChangeFormDC.class.getMethod("getTimezoneId").getReturnType()));
            FIELD_META.put(FIELD_LANGUAGECODE, new BasicDCFieldMeta("STRINGS", "STRING", UserCreateChangeFormDC.class.getMethod("getLanguageCode").getReturnType()));
            FIELD_META.put(FIELD_COUNTRYCODE, new BasicDCFieldMeta("STRINGS", "STRING", UserCreateChangeFormDC.class.getMethod("getCountryCode").getReturnType()));
            FIELD_META.put(FIELD_DISPLAYLANGUAGECODE, new BasicDCFieldMeta("STRINGS", "STRING", UserCreateChangeFormDC.class.getMethod("getDisplayLanguageCode").getReturnType()));
            FIELD_META.put(FIELD_DISPLAYCOUNTRYCODE, new BasicDCFieldMeta("STRINGS", "STRING", UserCreateChangeFormDC.class.getMethod("getDisplayCountryCode").getReturnType()));
            FIELD_META.put(FIELD_STATEPROVINCE, new BasicDCFieldMeta("STRINGS", "STRING", UserCreateChangeFormDC.class.getMethod("getStateProvince").getReturnType()));
            FIELD_META.put(FIELD_GROUPNAME, new BasicDCFieldMeta("STRINGS", "STRING", UserCreateChangeFormDC.class.getMethod("getGroupName").getReturnType()));
            FIELD_META.put(FIELD_GROUPID, new BasicDCFieldMeta("IDS", "ID", UserCreateChangeFormDC.class.getMethod("getGroupId").getReturnType()));
            FIELD_META.put(FIELD_PROFILNAME, new BasicDCFieldMeta("STRINGS", "STRING", UserCreateChangeFormDC.class.getMethod("getProfilName").getReturnType()));
            FIELD_META.put(FIELD_PROFILEDESCRIPTION, new BasicDCFieldMeta("STRINGS", "STRING", UserCreateChangeFormDC.class.getMethod("getProfileDescription").getReturnType()));
            FIELD_META.put(FIELD_PROFILEID, new BasicDCFieldMeta("IDS", "ID", UserCreateChangeFormDC.class.getMethod("getProfileId").getReturnType()));
            FIELD_META.put(FIELD_OBJECTSTATEID, new BasicDCFieldMeta("IDS", "ID", UserCreateChangeFormDC.class.getMethod("getObjectStateId").getReturnType()));
            FIELD_META.put(FIELD_PASSWORD, new BasicDCFieldMeta("STRINGS", "STRING", UserCreateChangeFormDC.class.getMethod("getPassword").getReturnType()));
            FIELD_META.put(FIELD_PASSWORDCONFIRM, new BasicDCFieldMeta("STRINGS", "STRING", UserCreateChangeFormDC.class.getMethod("getPasswordConfirm").getReturnType()));
            // The single Boolean field gets the BOOLEANS/BOOLEAN labels, and its getter reflects
            // Boolean.
            FIELD_META.put(FIELD_PASSWORDCHANGE, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", UserCreateChangeFormDC.class.getMethod("getPasswordChange").getReturnType()));
            FIELD_META.put(FIELD_GROUPSTATEID, new BasicDCFieldMeta("IDS", "ID", UserCreateChangeFormDC.class.getMethod("getGroupStateId").getReturnType()));
            FIELD_META.put(FIELD_DISPLAYLOCALE, new BasicDCFieldMeta("STRINGS", "STRING", UserCreateChangeFormDC.class.getMethod("getDisplayLocale").getReturnType()));
        } catch (Exception e) {
            // Any failure becomes an InitException thrown from the static initialiser, which the
            // JVM reports as ExceptionInInitializerError, so this class cannot be used.
            throw new InitException("Failed to detect return types of the getter methods of UserCreateChangeFormDC!", null);
        }
    }
}
