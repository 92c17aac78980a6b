package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableDataCarrier;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.DateToolException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.SimpleLRUCachable;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.UserChangeableDataCarrier;
import java.text.ParseException;
import java.util.Date;

/**
 * Carrier for one user row. Every column follows the same scheme: a plain getter and setter, a
 * formatted pair that goes through the pool, an HTML-escaped formatted getter, a
 * ToString/FromString pair and a column metadata lookup. In each block the column name literal
 * must be identical in every call. The memorized raw value, the invalid mark, the touched field
 * and the metadata are all looked up by that name.
 */
public class UMUserNDC extends UserChangeableDataCarrier
    implements SimpleLRUCachable, BasicDCOnlySoftDeletableDataCarrier  {

 //------------------------------------------------------------------------------------------------
 // Fields

 /**
  * 
  * Middle initial of the user. May be <I>null</I>.
  *
  * STORED IN COLUMN: Middleinitial
  * */
 String cMiddleinitial;

 /**
  * 
  * First name of the user
  *
  * STORED IN COLUMN: Firstname
  * */
 String cFirstname;

 /**
  * 
  * Email address of the user
  *
  * STORED IN COLUMN: Email
  * */
 String cEmail;

 /**
  * 
  * First Phone Number of the user
  *
  * STORED IN COLUMN: Phone1
  * */
 String cPhone1;

 /**
  * 
  * Second Phone Number of the user
  *
  * STORED IN COLUMN: Phone2
  * */
 String cPhone2;

 /**
  * 
  * Fax Number where the user can be reached
  *
  * STORED IN COLUMN: Fax
  * */
 String cFax;

 /**
  * 
  * Address of the user
  *
  * STORED IN COLUMN: Address
  * */
 String cAddress;

 /**
  * 
  * The time zone of the user
  *
  * STORED IN COLUMN: TimezoneId
  * */
 Long cTimezoneId;

 /**
  * 
  * The preferred language (language code) of the user
  *
  * STORED IN COLUMN: LanguageCode
  * */
 String cLanguageCode;

 /**
  * 
  * The preferred country (country code) of the user
  *
  * STORED IN COLUMN: CountryCode
  * */
 String cCountryCode;

 /**
  * 
  * The preferred language to display (language code) of the user
  *
  * STORED IN COLUMN: DisplayLanguageCode
  * */
 String cDisplayLanguageCode;

 /**
  * 
  * The preferred country to display (country code) of the user
  *
  * STORED IN COLUMN: DisplayCountryCode
  * */
 String cDisplayCountryCode;

 /**
  * 
  * State / Province of the user
  *
  * STORED IN COLUMN: StateProvince
  * */
 String cStateProvince;

 /**
  * 
  * Terms of use agreement confirmed timestamp
  *
  * STORED IN COLUMN: Termsofuse
  * */
 Date cTermsofuse;

 /**
  * 
  * Last Terms of use agreement confirmed timestamp
  *
  * STORED IN COLUMN: Termsofuselast
  * */
 Date cTermsofuselast;

 // end of Fields
 //------------------------------------------------------------------------------------------------

 //------------------------------------------------------------------------------------------------
 // Accessors for column Middleinitial

 /**
  *  Get preferred formatted middle initial of the user. May be <I>null</I>.
  *  (De)Formatting is done via DataCarrierPool
  */
 public String getFormattedMiddleinitial() {
   // When the column is marked invalid, the memorized raw input is returned unformatted, so a
   // rejected entry is shown back as it was typed. The cast relies on the formatted setter having
   // memorized a String.
   return ((hasInvalidValue("Middleinitial")) ? ((String)getOriginalValue("Middleinitial")) : (getPool().formatString(cMiddleinitial)));
 }
 
 /**
  *  Set preferred formatted middle initial of the user. May be <I>null</I>.
  *  (De)Formatting is done via DataCarrierPool
  */
 public void setFormattedMiddleinitial(String pMiddleinitial) throws ParseException {
   // Order matters here. Each plain setter calls forgetOriginalValue, so the field is cleared
   // first and the raw string is memorized after that. If parseString throws, the field stays null
   // and the raw input stays memorized. If parsing succeeds, the setter below forgets the raw
   // input again.
   setMiddleinitial(null);
   memorizeOriginalValue("Middleinitial", pMiddleinitial); // remember the original String
   setMiddleinitial(getPool().parseString(pMiddleinitial));
 }

 public String getFormattedHTMLMiddleinitial() {
   // Escapes whatever the formatted getter returns, including raw memorized input of an invalid
   // column.
   return StringTool.escapeHTML(getFormattedMiddleinitial());
 }

 /**
  *  Get middle initial of the user as empty or trimmed value.
  *  This way an unset (=null) value maps to the empty string.
  */
 public String getMiddleinitialToString() {
   return StringTool.nullToEmpty(getMiddleinitial());
 }
 
 /**
  *  Set middle initial of the user as empty or trimmed value.
  *  This way the empty string maps to an unset (=null) value.
  */
 public void setMiddleinitialFromString(String pMiddleinitial) {
   // The empty string becomes null before the setter runs.
   setMiddleinitial(StringTool.emptyToNull(pMiddleinitial));
 }

 public BasicDCColumnMetaData getColumnMetaDataForMiddleinitial() {
   // Metadata is looked up by column name, so this literal must match the column named in the
   // field's comment.
   return getBasicDCColumnMetaData("Middleinitial");
 }

 // end of Accessors for column Middleinitial
 //------------------------------------------------------------------------------------------------

 //------------------------------------------------------------------------------------------------
 // Accessors for column Firstname

 public String getFirstname() {
   return cFirstname;
 }
 
 public void setFirstname(String pFirstname) {
   // The stored value is whatever trimmedEmptyToNull returns, so it may differ from the argument.
   cFirstname = StringTool.trimmedEmptyToNull(pFirstname);
   // Any direct set drops a raw string memorized by the formatted setter, so the formatted getter
   // shows the new value from then on.
   forgetOriginalValue("Firstname");
   // Called on every set, even when the new value equals the old one.
   touchField("Firstname");
 }
 
 /**
  *  Get preferred formatted first name of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public String getFormattedFirstname() {
   return ((hasInvalidValue("Firstname")) ? ((String)getOriginalValue("Firstname")) : (getPool().formatString(cFirstname)));
 }
 
 /**
  *  Set preferred formatted first name of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public void setFormattedFirstname(String pFirstname) throws ParseException {
   // Clear, memorize, parse, in the same order as for Middleinitial. Swapping the first two lines
   // would let the clearing setter forget the memorized input.
   setFirstname(null);
   memorizeOriginalValue("Firstname", pFirstname); // remember the original String
   setFirstname(getPool().parseString(pFirstname));
 }

 public String getFormattedHTMLFirstname() {
   return StringTool.escapeHTML(getFormattedFirstname());
 }

 /**
  *  Get first name of the user as empty or trimmed value.
  *  This way an unset (=null) value maps to the empty string.
  */
 public String getFirstnameToString() {
   return StringTool.nullToEmpty(getFirstname());
 }
 
 /**
  *  Set first name of the user as empty or trimmed value.
  *  This way the empty string maps to an unset (=null) value.
  */
 public void setFirstnameFromString(String pFirstname) {
   setFirstname(StringTool.emptyToNull(pFirstname));
 }

 public BasicDCColumnMetaData getColumnMetaDataForFirstname() {
   return getBasicDCColumnMetaData("Firstname");
 }

 // end of Accessors for column Firstname
 //------------------------------------------------------------------------------------------------

 //------------------------------------------------------------------------------------------------
 // Accessors for column Email

 public String getEmail() {
   return cEmail;
 }
 
 public void setEmail(String pEmail) {
   cEmail = StringTool.trimmedEmptyToNull(pEmail);
   forgetOriginalValue("Email");
   touchField("Email");
 }
 
 /**
  *  Get preferred formatted email address of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public String getFormattedEmail() {
   return ((hasInvalidValue("Email")) ? ((String)getOriginalValue("Email")) : (getPool().formatString(cEmail)));
 }
 
 /**
  *  Set preferred formatted email address of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public void setFormattedEmail(String pEmail) throws ParseException {
   // Same clear, memorize, parse order. A ParseException leaves Email null with the raw text kept
   // for the formatted getter.
   setEmail(null);
   memorizeOriginalValue("Email", pEmail); // remember the original String
   setEmail(getPool().parseString(pEmail));
 }

 public String getFormattedHTMLEmail() {
   return StringTool.escapeHTML(getFormattedEmail());
 }

 /**
  *  Get email address of the user as empty or trimmed value.
  *  This way an unset (=null) value maps to the empty string.
  */
 public String getEmailToString() {
   return StringTool.nullToEmpty(getEmail());
 }
 
 /**
  *  Set email address of the user as empty or trimmed value.
  *  This way the empty string maps to an unset (=null) value.
  */
 public void setEmailFromString(String pEmail) {
   setEmail(StringTool.emptyToNull(pEmail));
 }

 public BasicDCColumnMetaData getColumnMetaDataForEmail() {
   return getBasicDCColumnMetaData("Email");
 }

 // end of Accessors for column Email
 //------------------------------------------------------------------------------------------------

 //------------------------------------------------------------------------------------------------
 // Accessors for column Phone1

 public String getPhone1() {
   return cPhone1;
 }
 
 public void setPhone1(String pPhone1) {
   cPhone1 = StringTool.trimmedEmptyToNull(pPhone1);
   forgetOriginalValue("Phone1");
   touchField("Phone1");
 }
 
 /**
  *  Get preferred formatted first phone number where the user can be reached
  *  (De)Formatting is done via DataCarrierPool
  */
 public String getFormattedPhone1() {
   return ((hasInvalidValue("Phone1")) ? ((String)getOriginalValue("Phone1")) : (getPool().formatString(cPhone1)));
 }
 
 /**
  *  Set preferred formatted first phone number where the user can be reached
  *  (De)Formatting is done via DataCarrierPool
  */
 public void setFormattedPhone1(String pPhone1) throws ParseException {
   // Same clear, memorize, parse order. On a ParseException, Phone1 stays null and the raw text is
   // kept.
   setPhone1(null);
   memorizeOriginalValue("Phone1", pPhone1); // remember the original String
   setPhone1(getPool().parseString(pPhone1));
 }

 public String getFormattedHTMLPhone1() {
   return StringTool.escapeHTML(getFormattedPhone1());
 }

 /**
  *  Get first phone number where the user can be reached as empty or trimmed value.
  *  This way an unset (=null) value maps to the empty string.
  */
 public String getPhone1ToString() {
   return StringTool.nullToEmpty(getPhone1());
 }
 
 /**
  *  Set first phone number where the user can be reached as empty or trimmed value.
  *  This way the empty string maps to an unset (=null) value.
  */
 public void setPhone1FromString(String pPhone1) {
   setPhone1(StringTool.emptyToNull(pPhone1));
 }

 public BasicDCColumnMetaData getColumnMetaDataForPhone1() {
   return getBasicDCColumnMetaData("Phone1");
 }

 // end of Accessors for column Phone1
 //------------------------------------------------------------------------------------------------

 //------------------------------------------------------------------------------------------------
 // Accessors for column Phone2

 public String getPhone2() {
   return cPhone2;
 }
 
 public void setPhone2(String pPhone2) {
   cPhone2 = StringTool.trimmedEmptyToNull(pPhone2);
   forgetOriginalValue("Phone2");
   touchField("Phone2");
 }
 
 /**
  *  Get preferred formatted second phone number where the user can be reached
  *  (De)Formatting is done via DataCarrierPool
  */
 public String getFormattedPhone2() {
   return ((hasInvalidValue("Phone2")) ? ((String)getOriginalValue("Phone2")) : (getPool().formatString(cPhone2)));
 }
 
 /**
  *  Set preferred formatted second phone number where the user can be reached
  *  (De)Formatting is done via DataCarrierPool
  */
 public void setFormattedPhone2(String pPhone2) throws ParseException {
   // Same clear, memorize, parse order. On a ParseException, Phone2 stays null and the raw text is
   // kept.
   setPhone2(null);
   memorizeOriginalValue("Phone2", pPhone2); // remember the original String
   setPhone2(getPool().parseString(pPhone2));
 }

 public String getFormattedHTMLPhone2() {
   return StringTool.escapeHTML(getFormattedPhone2());
 }

 /**
  *  Get second phone number where the user can be reached as empty or trimmed value.
  *  This way an unset (=null) value maps to the empty string.
  */
 public String getPhone2ToString() {
   return StringTool.nullToEmpty(getPhone2());
 }
 
 /**
  *  Set second phone number where the user can be reached as empty or trimmed value.
  *  This way the empty string maps to an unset (=null) value.
  */
 public void setPhone2FromString(String pPhone2) {
   setPhone2(StringTool.emptyToNull(pPhone2));
 }

 public BasicDCColumnMetaData getColumnMetaDataForPhone2() {
   return getBasicDCColumnMetaData("Phone2");
 }

 // end of Accessors for column Phone2
 //------------------------------------------------------------------------------------------------

 //------------------------------------------------------------------------------------------------
 // Accessors for column Fax

 public String getFax() {
   return cFax;
 }
 
 public void setFax(String pFax) {
   cFax = StringTool.trimmedEmptyToNull(pFax);
   forgetOriginalValue("Fax");
   touchField("Fax");
 }
 
 /**
  *  Get preferred formatted fax where the user can be reached
  *  (De)Formatting is done via DataCarrierPool
  */
 public String getFormattedFax() {
   return ((hasInvalidValue("Fax")) ? ((String)getOriginalValue("Fax")) : (getPool().formatString(cFax)));
 }
 
 /**
  *  Set preferred formatted fax where the user can be reached
  *  (De)Formatting is done via DataCarrierPool
  */
 public void setFormattedFax(String pFax) throws ParseException {
   // Same clear, memorize, parse order. On a ParseException, Fax stays null and the raw text is
   // kept.
   setFax(null);
   memorizeOriginalValue("Fax", pFax); // remember the original String
   setFax(getPool().parseString(pFax));
 }

 public String getFormattedHTMLFax() {
   return StringTool.escapeHTML(getFormattedFax());
 }

 /**
  *  Get fax where the user can be reached as empty or trimmed value.
  *  This way an unset (=null) value maps to the empty string.
  */
 public String getFaxToString() {
   return StringTool.nullToEmpty(getFax());
 }
 
 /**
  *  Set fax where the user can be reached as empty or trimmed value.
  *  This way the empty string maps to an unset (=null) value.
  */
 public void setFaxFromString(String pFax) {
   setFax(StringTool.emptyToNull(pFax));
 }

 public BasicDCColumnMetaData getColumnMetaDataForFax() {
   return getBasicDCColumnMetaData("Fax");
 }

 // end of Accessors for column Fax
 //------------------------------------------------------------------------------------------------

 //------------------------------------------------------------------------------------------------
 // Accessors for column Address

 public String getAddress() {
   return cAddress;
 }
 
 public void setAddress(String pAddress) {
   cAddress = StringTool.trimmedEmptyToNull(pAddress);
   forgetOriginalValue("Address");
   touchField("Address");
 }
 
 /**
  *  Get preferred formatted address of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public String getFormattedAddress() {
   return ((hasInvalidValue("Address")) ? ((String)getOriginalValue("Address")) : (getPool().formatString(cAddress)));
 }
 
 /**
  *  Set preferred formatted address of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public void setFormattedAddress(String pAddress) throws ParseException {
   // Same clear, memorize, parse order. On a ParseException, Address stays null and the raw text
   // is kept.
   setAddress(null);
   memorizeOriginalValue("Address", pAddress); // remember the original String
   setAddress(getPool().parseString(pAddress));
 }

 public String getFormattedHTMLAddress() {
   return StringTool.escapeHTML(getFormattedAddress());
 }

 /**
  *  Get address of the user as empty or trimmed value.
  *  This way an unset (=null) value maps to the empty string.
  */
 public String getAddressToString() {
   return StringTool.nullToEmpty(getAddress());
 }
 
 /**
  *  Set address of the user as empty or trimmed value.
  *  This way the empty string maps to an unset (=null) value.
  */
 public void setAddressFromString(String pAddress) {
   setAddress(StringTool.emptyToNull(pAddress));
 }

 public BasicDCColumnMetaData getColumnMetaDataForAddress() {
   return getBasicDCColumnMetaData("Address");
 }

 // end of Accessors for column Address
 //------------------------------------------------------------------------------------------------

 //------------------------------------------------------------------------------------------------
 // Accessors for column TimezoneId

 public Long getTimezoneId() {
   return cTimezoneId;
 }
 
 public void setTimezoneId(Long pTimezoneId) {
   // Stored as given. There is no trimming or empty-to-null step as in the string columns.
   cTimezoneId = pTimezoneId;
   forgetOriginalValue("TimezoneId");
   touchField("TimezoneId");
 }
 
 /**
  *  Get preferred formatted time zone of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public String getFormattedTimezoneId() {
   // Formats through formatId with the same two pattern arguments that setFormattedTimezoneId
   // passes to parseId. Both calls must change together, or formatted output may no longer parse
   // back.
   return ((hasInvalidValue("TimezoneId")) ? ((String)getOriginalValue("TimezoneId")) : (getPool().formatId("Id", "#", getTimezoneId())));
 }
 
 /**
  *  Set preferred formatted time zone of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public void setFormattedTimezoneId(String pTimezoneId) throws ParseException {
   setTimezoneId(null);
   memorizeOriginalValue("TimezoneId", pTimezoneId); // remember the original String
   // If parseId throws, TimezoneId stays null and the raw text stays memorized.
   setTimezoneId(getPool().parseId("Id", "#", pTimezoneId));
 }

 public String getFormattedHTMLTimezoneId() {
   return StringTool.escapeHTML(getFormattedTimezoneId());
 }

 /**
  *  Get time zone of the user as empty or trimmed value.
  *  This way an unset (=null) value maps to the empty string.
  */
 public String getTimezoneIdToString() {
   return StringTool.nullToEmpty(getTimezoneId());
 }
 
 /**
  *  Set time zone of the user as empty or trimmed value.
  *  This way the empty string maps to an unset (=null) value.
  */
 public void setTimezoneIdFromString(String pTimezoneId) {
   // Unlike the string columns, there is no emptyToNull step. The text goes straight to
   // NumberTool.parseLong, with null as the second argument.
   setTimezoneId(NumberTool.parseLong(pTimezoneId,null));
 }

 public BasicDCColumnMetaData getColumnMetaDataForTimezoneId() {
   return getBasicDCColumnMetaData("TimezoneId");
 }

 // end of Accessors for column TimezoneId
 //------------------------------------------------------------------------------------------------

 //------------------------------------------------------------------------------------------------
 // Accessors for column LanguageCode

 public String getLanguageCode() {
   return cLanguageCode;
 }
 
 public void setLanguageCode(String pLanguageCode) {
   cLanguageCode = StringTool.trimmedEmptyToNull(pLanguageCode);
   forgetOriginalValue("LanguageCode");
   touchField("LanguageCode");
 }
 
 /**
  *  Get preferred formatted language of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public String getFormattedLanguageCode() {
   return ((hasInvalidValue("LanguageCode")) ? ((String)getOriginalValue("LanguageCode")) : (getPool().formatString(cLanguageCode)));
 }
 
 /**
  *  Set preferred formatted language of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public void setFormattedLanguageCode(String pLanguageCode) throws ParseException {
   // Same clear, memorize, parse order. On a ParseException, LanguageCode stays null and the raw
   // text is kept.
   setLanguageCode(null);
   memorizeOriginalValue("LanguageCode", pLanguageCode); // remember the original String
   setLanguageCode(getPool().parseString(pLanguageCode));
 }

 public String getFormattedHTMLLanguageCode() {
   return StringTool.escapeHTML(getFormattedLanguageCode());
 }

 /**
  *  Get language of the user as empty or trimmed value.
  *  This way an unset (=null) value maps to the empty string.
  */
 public String getLanguageCodeToString() {
   return StringTool.nullToEmpty(getLanguageCode());
 }
 
 /**
  *  Set language of the user as empty or trimmed value.
  *  This way the empty string maps to an unset (=null) value.
  */
 public void setLanguageCodeFromString(String pLanguageCode) {
   setLanguageCode(StringTool.emptyToNull(pLanguageCode));
 }

 public BasicDCColumnMetaData getColumnMetaDataForLanguageCode() {
   return getBasicDCColumnMetaData("LanguageCode");
 }

 // end of Accessors for column LanguageCode
 //------------------------------------------------------------------------------------------------

 //------------------------------------------------------------------------------------------------
 // Accessors for column CountryCode

 public String getCountryCode() {
   return cCountryCode;
 }
 
 public void setCountryCode(String pCountryCode) {
   cCountryCode = StringTool.trimmedEmptyToNull(pCountryCode);
   forgetOriginalValue("CountryCode");
   touchField("CountryCode");
 }
 
 /**
  *  Get preferred formatted country of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public String getFormattedCountryCode() {
   return ((hasInvalidValue("CountryCode")) ? ((String)getOriginalValue("CountryCode")) : (getPool().formatString(cCountryCode)));
 }
 
 /**
  *  Set preferred formatted country of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public void setFormattedCountryCode(String pCountryCode) throws ParseException {
   // Same clear, memorize, parse order. On a ParseException, CountryCode stays null and the raw
   // text is kept.
   setCountryCode(null);
   memorizeOriginalValue("CountryCode", pCountryCode); // remember the original String
   setCountryCode(getPool().parseString(pCountryCode));
 }

 public String getFormattedHTMLCountryCode() {
   return StringTool.escapeHTML(getFormattedCountryCode());
 }

 /**
  *  Get country of the user as empty or trimmed value.
  *  This way an unset (=null) value maps to the empty string.
  */
 public String getCountryCodeToString() {
   return StringTool.nullToEmpty(getCountryCode());
 }
 
 /**
  *  Set country of the user as empty or trimmed value.
  *  This way the empty string maps to an unset (=null) value.
  */
 public void setCountryCodeFromString(String pCountryCode) {
   setCountryCode(StringTool.emptyToNull(pCountryCode));
 }

 public BasicDCColumnMetaData getColumnMetaDataForCountryCode() {
   return getBasicDCColumnMetaData("CountryCode");
 }

 // end of Accessors for column CountryCode
 //------------------------------------------------------------------------------------------------

 //------------------------------------------------------------------------------------------------
 // Accessors for column DisplayLanguageCode

 public String getDisplayLanguageCode() {
   return cDisplayLanguageCode;
 }
 
 public void setDisplayLanguageCode(String pDisplayLanguageCode) {
   cDisplayLanguageCode = StringTool.trimmedEmptyToNull(pDisplayLanguageCode);
   forgetOriginalValue("DisplayLanguageCode");
   touchField("DisplayLanguageCode");
 }
 
 /**
  *  Get preferred formatted language to display of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public String getFormattedDisplayLanguageCode() {
   return ((hasInvalidValue("DisplayLanguageCode")) ? ((String)getOriginalValue("DisplayLanguageCode")) : (getPool().formatString(cDisplayLanguageCode)));
 }
 
 /**
  *  Set preferred formatted language to display of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public void setFormattedDisplayLanguageCode(String pDisplayLanguageCode) throws ParseException {
   // Same clear, memorize, parse order. On a ParseException, DisplayLanguageCode stays null and
   // the raw text is kept.
   setDisplayLanguageCode(null);
   memorizeOriginalValue("DisplayLanguageCode", pDisplayLanguageCode); // remember the original String
   setDisplayLanguageCode(getPool().parseString(pDisplayLanguageCode));
 }

 public String getFormattedHTMLDisplayLanguageCode() {
   return StringTool.escapeHTML(getFormattedDisplayLanguageCode());
 }

 /**
  *  Get language to display of the user as empty or trimmed value.
  *  This way an unset (=null) value maps to the empty string.
  */
 public String getDisplayLanguageCodeToString() {
   return StringTool.nullToEmpty(getDisplayLanguageCode());
 }
 
 /**
  *  Set language to display of the user as empty or trimmed value.
  *  This way the empty string maps to an unset (=null) value.
  */
 public void setDisplayLanguageCodeFromString(String pDisplayLanguageCode) {
   setDisplayLanguageCode(StringTool.emptyToNull(pDisplayLanguageCode));
 }

 public BasicDCColumnMetaData getColumnMetaDataForDisplayLanguageCode() {
   return getBasicDCColumnMetaData("DisplayLanguageCode");
 }

 // end of Accessors for column DisplayLanguageCode
 //------------------------------------------------------------------------------------------------

 //------------------------------------------------------------------------------------------------
 // Accessors for column DisplayCountryCode

 public String getDisplayCountryCode() {
   return cDisplayCountryCode;
 }
 
 public void setDisplayCountryCode(String pDisplayCountryCode) {
   cDisplayCountryCode = StringTool.trimmedEmptyToNull(pDisplayCountryCode);
   forgetOriginalValue("DisplayCountryCode");
   touchField("DisplayCountryCode");
 }
 
 /**
  *  Get preferred formatted country to display of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public String getFormattedDisplayCountryCode() {
   return ((hasInvalidValue("DisplayCountryCode")) ? ((String)getOriginalValue("DisplayCountryCode")) : (getPool().formatString(cDisplayCountryCode)));
 }
 
 /**
  *  Set preferred formatted country to display of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public void setFormattedDisplayCountryCode(String pDisplayCountryCode) throws ParseException {
   // Same clear, memorize, parse order. On a ParseException, DisplayCountryCode stays null and the
   // raw text is kept.
   setDisplayCountryCode(null);
   memorizeOriginalValue("DisplayCountryCode", pDisplayCountryCode); // remember the original String
   setDisplayCountryCode(getPool().parseString(pDisplayCountryCode));
 }

 public String getFormattedHTMLDisplayCountryCode() {
   return StringTool.escapeHTML(getFormattedDisplayCountryCode());
 }

 /**
  *  Get country to display of the user as empty or trimmed value.
  *  This way an unset (=null) value maps to the empty string.
  */
 public String getDisplayCountryCodeToString() {
   return StringTool.nullToEmpty(getDisplayCountryCode());
 }
 
 /**
  *  Set country to display of the user as empty or trimmed value.
  *  This way the empty string maps to an unset (=null) value.
  */
 public void setDisplayCountryCodeFromString(String pDisplayCountryCode) {
   setDisplayCountryCode(StringTool.emptyToNull(pDisplayCountryCode));
 }

 public BasicDCColumnMetaData getColumnMetaDataForDisplayCountryCode() {
   return getBasicDCColumnMetaData("DisplayCountryCode");
 }

 // end of Accessors for column DisplayCountryCode
 //------------------------------------------------------------------------------------------------

 //------------------------------------------------------------------------------------------------
 // Accessors for column StateProvince

 public String getStateProvince() {
   return cStateProvince;
 }
 
 public void setStateProvince(String pStateProvince) {
   cStateProvince = StringTool.trimmedEmptyToNull(pStateProvince);
   forgetOriginalValue("StateProvince");
   touchField("StateProvince");
 }
 
 /**
  *  Get preferred formatted state / province of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public String getFormattedStateProvince() {
   return ((hasInvalidValue("StateProvince")) ? ((String)getOriginalValue("StateProvince")) : (getPool().formatString(cStateProvince)));
 }
 
 /**
  *  Set preferred formatted state / province of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public void setFormattedStateProvince(String pStateProvince) throws ParseException {
   // Same clear, memorize, parse order. On a ParseException, StateProvince stays null and the raw
   // text is kept.
   setStateProvince(null);
   memorizeOriginalValue("StateProvince", pStateProvince); // remember the original String
   setStateProvince(getPool().parseString(pStateProvince));
 }

 public String getFormattedHTMLStateProvince() {
   return StringTool.escapeHTML(getFormattedStateProvince());
 }

 /**
  *  Get state / province of the user as empty or trimmed value.
  *  This way an unset (=null) value maps to the empty string.
  */
 public String getStateProvinceToString() {
   return StringTool.nullToEmpty(getStateProvince());
 }
 
 /**
  *  Set state / province of the user as empty or trimmed value.
  *  This way the empty string maps to an unset (=null) value.
  */
 public void setStateProvinceFromString(String pStateProvince) {
   setStateProvince(StringTool.emptyToNull(pStateProvince));
 }

 public BasicDCColumnMetaData getColumnMetaDataForStateProvince() {
   return getBasicDCColumnMetaData("StateProvince");
 }

 // end of Accessors for column StateProvince
 //------------------------------------------------------------------------------------------------

 //------------------------------------------------------------------------------------------------
 // Accessors for column Termsofuse

 public Date getTermsofuse() {
   return cTermsofuse;
 }
 
 public void setTermsofuse(Date pTermsofuse) {
   // The Date reference is stored, not copied. A caller that later changes its Date object changes
   // this field too, without another touchField.
   cTermsofuse = pTermsofuse;
   forgetOriginalValue("Termsofuse");
   touchField("Termsofuse");
 }
 
 /**
  *  Get preferred formatted terms of use confirmed timestamp of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public String getFormattedTermsofuse() {
   // The same format key and pattern string appear in setFormattedTermsofuse and in both zone
   // variants. Change them all together, or formatted output may no longer parse back.
   return ((hasInvalidValue("Termsofuse")) ? ((String)getOriginalValue("Termsofuse")) : (getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getTermsofuse())));
 }
 
 /**
  *  Set preferred formatted terms of use confirmed timestamp of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public void setFormattedTermsofuse(String pTermsofuse) throws ParseException {
   setTermsofuse(null);
   memorizeOriginalValue("Termsofuse", pTermsofuse); // remember the original String
   // A ParseException here leaves Termsofuse null, with the raw text memorized for the formatted
   // getter.
   setTermsofuse(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pTermsofuse));
 }

 public String getFormattedHTMLTermsofuse() {
   return StringTool.escapeHTML(getFormattedTermsofuse());
 }

 /**
  *  Get terms of use confirmed timestamp of the user as SQL timestamp string.
  *  This way an unset (=null) value maps to the empty string.
  */
 public String getTermsofuseToString() {
   // convertSQLTimestamp receives null when the field is unset. nullToEmpty then turns a null
   // result into the empty string.
   return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getTermsofuse()));
 }
 
 /**
  *  Set terms of use confirmed timestamp of the user from an SQL timestamp string.
  */
 public void setTermsofuseFromString(String pTermsofuse) {
   // Declares no ParseException, unlike setFormattedTermsofuse. Whatever happens on unparsable
   // text is left to DateTool, and nothing is memorized.
   setTermsofuse(DateTool.convertDate(DateTool.parseSQLTimestamp(pTermsofuse)));
 }

 public BasicDCColumnMetaData getColumnMetaDataForTermsofuse() {
   return getBasicDCColumnMetaData("Termsofuse");
 }
 
 /**
  * Returns a new Date shifted by the offset DateTool computes between the two zones for that
  * instant. The stored Date is not changed. For example, an offset of 3,600,000 ms turns a stored
  * 10:00 into 11:00. A null value stays null, and no offset is computed for it.
  */
 public Date getTermsofuse(String pSrcTZ, String pDestTZ) throws DateToolException {
   Date mRes = getTermsofuse();
   return ((mRes == null) ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)));
 }
 
 public void setTermsofuse(Date pTermsofuse, String pSrcTZ, String pDestTZ) throws DateToolException {
   // Adds the offset with the zones in the same order as the getter. To undo a shift made by the
   // getter, pass the zones swapped. A null value is stored as null without any offset lookup.
   setTermsofuse((pTermsofuse == null) ? null : new Date(pTermsofuse.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pTermsofuse, pSrcTZ, pDestTZ, true)));
 }
 
 /**
  * An invalid value is returned as memorized, with no zone shift applied.
  */
 public String getFormattedTermsofuse(String pSrcTZ, String pDestTZ) throws DateToolException {
   return ((hasInvalidValue("Termsofuse")) ? ((String)getOriginalValue("Termsofuse")) : (getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getTermsofuse(pSrcTZ, pDestTZ))));
 }
 
 public void setFormattedTermsofuse(String pTermsofuse, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException {
   // The field is cleared through the one-argument setter. The last call goes through the
   // zone-shifting setter, which ends in that same setter, so it forgets the raw input on success.
   // A DateToolException from the offset lookup leaves the field null with the raw text memorized,
   // just as a ParseException does.
   setTermsofuse(null);
   memorizeOriginalValue("Termsofuse", pTermsofuse); // remember the original String
   setTermsofuse(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pTermsofuse), pSrcTZ, pDestTZ);
 }

 public String getFormattedHTMLTermsofuse(String pSrcTZ, String pDestTZ) throws DateToolException {
   // Escapes the zone-shifted formatted value, or the raw memorized input if the column is
   // invalid.
   return StringTool.escapeHTML(getFormattedTermsofuse(pSrcTZ, pDestTZ));
 }

 public String getTermsofuseToString(String pSrcTZ, String pDestTZ) throws DateToolException {
   // Shifts from pSrcTZ to pDestTZ before converting to the SQL timestamp string. An unset field
   // still ends as the empty string.
   return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getTermsofuse(pSrcTZ, pDestTZ)));
 }
 
 public void setTermsofuseFromString(String pTermsofuse, String pSrcTZ, String pDestTZ) throws DateToolException {
   // Parses first, then shifts the result between the zones before storing it. A DateToolException
   // leaves the previous value in place, since nothing is cleared beforehand.
   setTermsofuse(DateTool.convertDate(DateTool.parseSQLTimestamp(pTermsofuse)), pSrcTZ, pDestTZ);
 }

 // end of Accessors for column Termsofuse
 //------------------------------------------------------------------------------------------------

 //------------------------------------------------------------------------------------------------
 // Accessors for column Termsofuselast

 public Date getTermsofuselast() {
   return cTermsofuselast;
 }
 
 public void setTermsofuselast(Date pTermsofuselast) {
   // The Date reference is stored, not copied, as for Termsofuse.
   cTermsofuselast = pTermsofuselast;
   forgetOriginalValue("Termsofuselast");
   touchField("Termsofuselast");
 }
 
 /**
  *  Get preferred formatted last terms of use confirmed timestamp of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public String getFormattedTermsofuselast() {
   // Uses the same format key and pattern string as Termsofuse. The parse call in
   // setFormattedTermsofuselast must use the same ones.
   return ((hasInvalidValue("Termsofuselast")) ? ((String)getOriginalValue("Termsofuselast")) : (getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getTermsofuselast())));
 }
 
 /**
  *  Set preferred formatted last terms of use confirmed timestamp of the user
  *  (De)Formatting is done via DataCarrierPool
  */
 public void setFormattedTermsofuselast(String pTermsofuselast) throws ParseException {
   setTermsofuselast(null);
   memorizeOriginalValue("Termsofuselast", pTermsofuselast); // remember the original String
   // A ParseException leaves Termsofuselast null, with the raw text memorized.
   setTermsofuselast(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pTermsofuselast));
 }

 public String getFormattedHTMLTermsofuselast() {
   return StringTool.escapeHTML(getFormattedTermsofuselast());
 }

 /**
  *  Get last terms of use confirmed timestamp of the user as SQL timestamp string.
  *  This way an unset (=null) value maps to the empty string.
  */
 public String getTermsofuselastToString() {
   return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getTermsofuselast()));
 }
 
 /**
  *  Set last terms of use confirmed timestamp of the user from an SQL timestamp string.
  */
 public void setTermsofuselastFromString(String pTermsofuselast) {
   // No ParseException is declared and nothing is memorized. Handling of unparsable text rests
   // with DateTool.
   setTermsofuselast(DateTool.convertDate(DateTool.parseSQLTimestamp(pTermsofuselast)));
 }

 public BasicDCColumnMetaData getColumnMetaDataForTermsofuselast() {
   return getBasicDCColumnMetaData("Termsofuselast");
 }
 
 /**
  * Same shift as the Termsofuse getter. This column has only Date-level zone variants, so its
  * formatted and string accessors never shift.
  */
 public Date getTermsofuselast(String pSrcTZ, String pDestTZ) throws DateToolException {
   Date mRes = getTermsofuselast();
   return ((mRes == null) ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)));
 }
 
 public void setTermsofuselast(Date pTermsofuselast, String pSrcTZ, String pDestTZ) throws DateToolException {
   // A null value stays null. Otherwise the zones are applied in the same order as the getter, so
   // swap them to convert back.
   setTermsofuselast((pTermsofuselast == null) ? null : new Date(pTermsofuselast.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pTermsofuselast, pSrcTZ, pDestTZ, true)));
 }
  
 // end of Accessors for column Termsofuselast
 //------------------------------------------------------------------------------------------------

}
