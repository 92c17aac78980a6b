package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier;
import java.text.ParseException;

public class UMCwidDetails2NDC extends ChangeableDataCarrier
{
  String cPhoneCountry,
         cPhoneArea,
         cPhoneExtension,
         cPhoneNumber,
         cPhone;
  String cMobileCountry,
         cMobilePrefix,
         cMobileNumber,
         cMobile;
  String cFaxCountry,
         cFaxArea,
         cFaxExtension,
         cFaxNumber,
         cFax;
  Long cSourceSmtp;
  String cDnLdap,
         cDnNotes,
         cDnAd,
         cMailAddress;

  public String getFormattedHTMLRoom()
  {
    return StringTool.escapeHTML(getFormattedRoom());
  }

  public String getRoomToString()
  {
    return StringTool.nullToEmpty(getRoom());
  }

  public void setRoomFromString(String pRoom)
  {
    setRoom(StringTool.emptyToNull(pRoom));
  }

  public BasicDCColumnMetaData getColumnMetaDataForRoom()
  {
    return getBasicDCColumnMetaData("Room");
  }

  public String getPhoneCountry()
  {
    return cPhoneCountry;
  }

  public void setPhoneCountry(String pPhoneCountry)
  {
    cPhoneCountry = StringTool.trimmedEmptyToNull(pPhoneCountry);
    forgetOriginalValue("PhoneCountry");
    touchField("PhoneCountry");
  }

  public String getFormattedPhoneCountry()
  {
    return hasInvalidValue("PhoneCountry") ?
      getOriginalValue("PhoneCountry") : getPool().formatString(cPhoneCountry);
  }

  public void setFormattedPhoneCountry(String pPhoneCountry) throws ParseException
  {
    setPhoneCountry(null);
    memorizeOriginalValue("PhoneCountry", pPhoneCountry);
    setPhoneCountry(getPool().parseString(pPhoneCountry));
  }

  public String getFormattedHTMLPhoneCountry()
  {
    return StringTool.escapeHTML(getFormattedPhoneCountry());
  }

  public String getPhoneCountryToString()
  {
    return StringTool.nullToEmpty(getPhoneCountry());
  }

  public void setPhoneCountryFromString(String pPhoneCountry)
  {
    setPhoneCountry(StringTool.emptyToNull(pPhoneCountry));
  }

  public BasicDCColumnMetaData getColumnMetaDataForPhoneCountry()
  {
    return getBasicDCColumnMetaData("PhoneCountry");
  }

  public String getPhoneArea()
  {
    return cPhoneArea;
  }

  public void setPhoneArea(String pPhoneArea)
  {
    cPhoneArea = StringTool.trimmedEmptyToNull(pPhoneArea);
    forgetOriginalValue("PhoneArea");
    touchField("PhoneArea");
  }

  public String getFormattedPhoneArea()
  {
    return hasInvalidValue("PhoneArea") ?
      getOriginalValue("PhoneArea") : getPool().formatString(cPhoneArea);
  }

  public void setFormattedPhoneArea(String pPhoneArea) throws ParseException
  {
    setPhoneArea(null);
    memorizeOriginalValue("PhoneArea", pPhoneArea);
    setPhoneArea(getPool().parseString(pPhoneArea));
  }

  public String getFormattedHTMLPhoneArea()
  {
    return StringTool.escapeHTML(getFormattedPhoneArea());
  }

  public String getPhoneAreaToString()
  {
    return StringTool.nullToEmpty(getPhoneArea());
  }

  public void setPhoneAreaFromString(String pPhoneArea)
  {
    setPhoneArea(StringTool.emptyToNull(pPhoneArea));
  }

  public BasicDCColumnMetaData getColumnMetaDataForPhoneArea()
  {
    return getBasicDCColumnMetaData("PhoneArea");
  }

  public String getPhoneExtension()
  {
    return cPhoneExtension;
  }

  public void setPhoneExtension(String pPhoneExtension)
  {
    cPhoneExtension = StringTool.trimmedEmptyToNull(pPhoneExtension);
    forgetOriginalValue("PhoneExtension");
    touchField("PhoneExtension");
  }

  public String getFormattedPhoneExtension()
  {
    return hasInvalidValue("PhoneExtension") ?
      getOriginalValue("PhoneExtension") : getPool().formatString(cPhoneExtension);
  }

  public void setFormattedPhoneExtension(String pPhoneExtension) throws ParseException
  {
    setPhoneExtension(null);
    memorizeOriginalValue("PhoneExtension", pPhoneExtension);
    setPhoneExtension(getPool().parseString(pPhoneExtension));
  }

  public String getFormattedHTMLPhoneExtension()
  {
    return StringTool.escapeHTML(getFormattedPhoneExtension());
  }

  public String getPhoneExtensionToString()
  {
    return StringTool.nullToEmpty(getPhoneExtension());
  }

  public void setPhoneExtensionFromString(String pPhoneExtension)
  {
    setPhoneExtension(StringTool.emptyToNull(pPhoneExtension));
  }

  public BasicDCColumnMetaData getColumnMetaDataForPhoneExtension()
  {
    return getBasicDCColumnMetaData("PhoneExtension");
  }

  public String getPhoneNumber()
  {
    return cPhoneNumber;
  }

  public void setPhoneNumber(String pPhoneNumber)
  {
    cPhoneNumber = StringTool.trimmedEmptyToNull(pPhoneNumber);
    forgetOriginalValue("PhoneNumber");
    touchField("PhoneNumber");
  }

  public String getFormattedPhoneNumber()
  {
    return hasInvalidValue("PhoneNumber") ?
      getOriginalValue("PhoneNumber") : getPool().formatString(cPhoneNumber);
  }

  public void setFormattedPhoneNumber(String pPhoneNumber) throws ParseException
  {
    setPhoneNumber(null);
    memorizeOriginalValue("PhoneNumber", pPhoneNumber);
    setPhoneNumber(getPool().parseString(pPhoneNumber));
  }

  public String getFormattedHTMLPhoneNumber()
  {
    return StringTool.escapeHTML(getFormattedPhoneNumber());
  }

  public String getPhoneNumberToString()
  {
    return StringTool.nullToEmpty(getPhoneNumber());
  }

  public void setPhoneNumberFromString(String pPhoneNumber)
  {
    setPhoneNumber(StringTool.emptyToNull(pPhoneNumber));
  }

  public BasicDCColumnMetaData getColumnMetaDataForPhoneNumber()
  {
    return getBasicDCColumnMetaData("PhoneNumber");
  }

  public String getPhone()
  {
    return cPhone;
  }

  public void setPhone(String pPhone)
  {
    cPhone = StringTool.trimmedEmptyToNull(pPhone);
    forgetOriginalValue("Phone");
    touchField("Phone");
  }

  public String getFormattedPhone()
  {
    return hasInvalidValue("Phone") ?
      getOriginalValue("Phone") : getPool().formatString(cPhone);
  }

  public void setFormattedPhone(String pPhone) throws ParseException
  {
    setPhone(null);
    memorizeOriginalValue("Phone", pPhone);
    setPhone(getPool().parseString(pPhone));
  }

  public String getFormattedHTMLPhone()
  {
    return StringTool.escapeHTML(getFormattedPhone());
  }

  public String getPhoneToString()
  {
    return StringTool.nullToEmpty(getPhone());
  }

  public void setPhoneFromString(String pPhone)
  {
    setPhone(StringTool.emptyToNull(pPhone));
  }

  public BasicDCColumnMetaData getColumnMetaDataForPhone()
  {
    return getBasicDCColumnMetaData("Phone");
  }

  public String getMobileCountry()
  {
    return cMobileCountry;
  }

  public void setMobileCountry(String pMobileCountry)
  {
    cMobileCountry = StringTool.trimmedEmptyToNull(pMobileCountry);
    forgetOriginalValue("MobileCountry");
    touchField("MobileCountry");
  }

  public String getFormattedMobileCountry()
  {
    return hasInvalidValue("MobileCountry") ?
      getOriginalValue("MobileCountry") : getPool().formatString(cMobileCountry);
  }

  public void setFormattedMobileCountry(String pMobileCountry) throws ParseException
  {
    setMobileCountry(null);
    memorizeOriginalValue("MobileCountry", pMobileCountry);
    setMobileCountry(getPool().parseString(pMobileCountry));
  }

  public String getFormattedHTMLMobileCountry()
  {
    return StringTool.escapeHTML(getFormattedMobileCountry());
  }

  public String getMobileCountryToString()
  {
    return StringTool.nullToEmpty(getMobileCountry());
  }

  public void setMobileCountryFromString(String pMobileCountry)
  {
    setMobileCountry(StringTool.emptyToNull(pMobileCountry));
  }

  public BasicDCColumnMetaData getColumnMetaDataForMobileCountry()
  {
    return getBasicDCColumnMetaData("MobileCountry");
  }

  public String getMobilePrefix()
  {
    return cMobilePrefix;
  }

  public void setMobilePrefix(String pMobilePrefix)
  {
    cMobilePrefix = StringTool.trimmedEmptyToNull(pMobilePrefix);
    forgetOriginalValue("MobilePrefix");
    touchField("MobilePrefix");
  }

  public String getFormattedMobilePrefix()
  {
    return hasInvalidValue("MobilePrefix") ?
      getOriginalValue("MobilePrefix") : getPool().formatString(cMobilePrefix);
  }

  public void setFormattedMobilePrefix(String pMobilePrefix) throws ParseException
  {
    setMobilePrefix(null);
    memorizeOriginalValue("MobilePrefix", pMobilePrefix);
    setMobilePrefix(getPool().parseString(pMobilePrefix));
  }

  public String getFormattedHTMLMobilePrefix()
  {
    return StringTool.escapeHTML(getFormattedMobilePrefix());
  }

  public String getMobilePrefixToString()
  {
    return StringTool.nullToEmpty(getMobilePrefix());
  }

  public void setMobilePrefixFromString(String pMobilePrefix)
  {
    setMobilePrefix(StringTool.emptyToNull(pMobilePrefix));
  }

  public BasicDCColumnMetaData getColumnMetaDataForMobilePrefix()
  {
    return getBasicDCColumnMetaData("MobilePrefix");
  }

  public String getMobileNumber()
  {
    return cMobileNumber;
  }

  public void setMobileNumber(String pMobileNumber)
  {
    cMobileNumber = StringTool.trimmedEmptyToNull(pMobileNumber);
    forgetOriginalValue("MobileNumber");
    touchField("MobileNumber");
  }

  public String getFormattedMobileNumber()
  {
    return hasInvalidValue("MobileNumber") ?
      getOriginalValue("MobileNumber") : getPool().formatString(cMobileNumber);
  }

  public void setFormattedMobileNumber(String pMobileNumber) throws ParseException
  {
    setMobileNumber(null);
    memorizeOriginalValue("MobileNumber", pMobileNumber);
    setMobileNumber(getPool().parseString(pMobileNumber));
  }

  public String getFormattedHTMLMobileNumber()
  {
    return StringTool.escapeHTML(getFormattedMobileNumber());
  }

  public String getMobileNumberToString()
  {
    return StringTool.nullToEmpty(getMobileNumber());
  }

  public void setMobileNumberFromString(String pMobileNumber)
  {
    setMobileNumber(StringTool.emptyToNull(pMobileNumber));
  }

  public BasicDCColumnMetaData getColumnMetaDataForMobileNumber()
  {
    return getBasicDCColumnMetaData("MobileNumber");
  }

  public String getMobile()
  {
    return cMobile;
  }

  public void setMobile(String pMobile)
  {
    cMobile = StringTool.trimmedEmptyToNull(pMobile);
    forgetOriginalValue("Mobile");
    touchField("Mobile");
  }

  public String getFormattedMobile()
  {
    return hasInvalidValue("Mobile") ?
      getOriginalValue("Mobile") : getPool().formatString(cMobile);
  }

  public void setFormattedMobile(String pMobile) throws ParseException
  {
    setMobile(null);
    memorizeOriginalValue("Mobile", pMobile);
    setMobile(getPool().parseString(pMobile));
  }

  public String getFormattedHTMLMobile()
  {
    return StringTool.escapeHTML(getFormattedMobile());
  }

  public String getMobileToString()
  {
    return StringTool.nullToEmpty(getMobile());
  }

  public void setMobileFromString(String pMobile)
  {
    setMobile(StringTool.emptyToNull(pMobile));
  }

  public BasicDCColumnMetaData getColumnMetaDataForMobile()
  {
    return getBasicDCColumnMetaData("Mobile");
  }

  public String getFaxCountry()
  {
    return cFaxCountry;
  }

  public void setFaxCountry(String pFaxCountry)
  {
    cFaxCountry = StringTool.trimmedEmptyToNull(pFaxCountry);
    forgetOriginalValue("FaxCountry");
    touchField("FaxCountry");
  }

  public String getFormattedFaxCountry()
  {
    return hasInvalidValue("FaxCountry") ?
      getOriginalValue("FaxCountry") : getPool().formatString(cFaxCountry);
  }

  public void setFormattedFaxCountry(String pFaxCountry) throws ParseException
  {
    setFaxCountry(null);
    memorizeOriginalValue("FaxCountry", pFaxCountry);
    setFaxCountry(getPool().parseString(pFaxCountry));
  }

  public String getFormattedHTMLFaxCountry()
  {
    return StringTool.escapeHTML(getFormattedFaxCountry());
  }

  public String getFaxCountryToString()
  {
    return StringTool.nullToEmpty(getFaxCountry());
  }

  public void setFaxCountryFromString(String pFaxCountry)
  {
    setFaxCountry(StringTool.emptyToNull(pFaxCountry));
  }

  public BasicDCColumnMetaData getColumnMetaDataForFaxCountry()
  {
    return getBasicDCColumnMetaData("FaxCountry");
  }

  public String getFaxArea()
  {
    return cFaxArea;
  }

  public void setFaxArea(String pFaxArea)
  {
    cFaxArea = StringTool.trimmedEmptyToNull(pFaxArea);
    forgetOriginalValue("FaxArea");
    touchField("FaxArea");
  }

  public String getFormattedFaxArea()
  {
    return hasInvalidValue("FaxArea") ?
      getOriginalValue("FaxArea") : getPool().formatString(cFaxArea);
  }

  public void setFormattedFaxArea(String pFaxArea) throws ParseException
  {
    setFaxArea(null);
    memorizeOriginalValue("FaxArea", pFaxArea);
    setFaxArea(getPool().parseString(pFaxArea));
  }

  public String getFormattedHTMLFaxArea()
  {
    return StringTool.escapeHTML(getFormattedFaxArea());
  }

  public String getFaxAreaToString()
  {
    return StringTool.nullToEmpty(getFaxArea());
  }

  public void setFaxAreaFromString(String pFaxArea)
  {
    setFaxArea(StringTool.emptyToNull(pFaxArea));
  }

  public BasicDCColumnMetaData getColumnMetaDataForFaxArea()
  {
    return getBasicDCColumnMetaData("FaxArea");
  }

  public String getFaxExtension()
  {
    return cFaxExtension;
  }

  public void setFaxExtension(String pFaxExtension)
  {
    cFaxExtension = StringTool.trimmedEmptyToNull(pFaxExtension);
    forgetOriginalValue("FaxExtension");
    touchField("FaxExtension");
  }

  public String getFormattedFaxExtension()
  {
    return hasInvalidValue("FaxExtension") ?
      getOriginalValue("FaxExtension") : getPool().formatString(cFaxExtension);
  }

  public void setFormattedFaxExtension(String pFaxExtension) throws ParseException
  {
    setFaxExtension(null);
    memorizeOriginalValue("FaxExtension", pFaxExtension);
    setFaxExtension(getPool().parseString(pFaxExtension));
  }

  public String getFormattedHTMLFaxExtension()
  {
    return StringTool.escapeHTML(getFormattedFaxExtension());
  }

  public String getFaxExtensionToString()
  {
    return StringTool.nullToEmpty(getFaxExtension());
  }

  public void setFaxExtensionFromString(String pFaxExtension)
  {
    setFaxExtension(StringTool.emptyToNull(pFaxExtension));
  }

  public BasicDCColumnMetaData getColumnMetaDataForFaxExtension()
  {
    return getBasicDCColumnMetaData("FaxExtension");
  }

  public String getFaxNumber()
  {
    return cFaxNumber;
  }

  public void setFaxNumber(String pFaxNumber)
  {
    cFaxNumber = StringTool.trimmedEmptyToNull(pFaxNumber);
    forgetOriginalValue("FaxNumber");
    touchField("FaxNumber");
  }

  public String getFormattedFaxNumber()
  {
    return hasInvalidValue("FaxNumber") ?
      getOriginalValue("FaxNumber") : getPool().formatString(cFaxNumber);
  }

  public void setFormattedFaxNumber(String pFaxNumber) throws ParseException
  {
    setFaxNumber(null);
    memorizeOriginalValue("FaxNumber", pFaxNumber);
    setFaxNumber(getPool().parseString(pFaxNumber));
  }

  public String getFormattedHTMLFaxNumber()
  {
    return StringTool.escapeHTML(getFormattedFaxNumber());
  }

  public String getFaxNumberToString()
  {
    return StringTool.nullToEmpty(getFaxNumber());
  }

  public void setFaxNumberFromString(String pFaxNumber)
  {
    setFaxNumber(StringTool.emptyToNull(pFaxNumber));
  }

  public BasicDCColumnMetaData getColumnMetaDataForFaxNumber()
  {
    return getBasicDCColumnMetaData("FaxNumber");
  }

  public String getFax()
  {
    return cFax;
  }

  public void setFax(String pFax)
  {
    cFax = StringTool.trimmedEmptyToNull(pFax);
    forgetOriginalValue("Fax");
    touchField("Fax");
  }

  public String getFormattedFax()
  {
    return hasInvalidValue("Fax") ?
      getOriginalValue("Fax") : getPool().formatString(cFax);
  }

  public void setFormattedFax(String pFax) throws ParseException
  {
    setFax(null);
    memorizeOriginalValue("Fax", pFax);
    setFax(getPool().parseString(pFax));
  }

  public String getFormattedHTMLFax()
  {
    return StringTool.escapeHTML(getFormattedFax());
  }

  public String getFaxToString()
  {
    return StringTool.nullToEmpty(getFax());
  }

  public void setFaxFromString(String pFax)
  {
    setFax(StringTool.emptyToNull(pFax));
  }

  public BasicDCColumnMetaData getColumnMetaDataForFax()
  {
    return getBasicDCColumnMetaData("Fax");
  }

  public Long getSourceSmtp()
  {
    return cSourceSmtp;
  }

  public void setSourceSmtp(Long pSourceSmtp)
  {
    cSourceSmtp = pSourceSmtp;
    forgetOriginalValue("SourceSmtp");
    touchField("SourceSmtp");
  }

  public String getFormattedSourceSmtp()
  {
    return hasInvalidValue("SourceSmtp") ?
      getOriginalValue("SourceSmtp") : getPool().formatLong("Numbering", "0", getSourceSmtp());
  }

  public void setFormattedSourceSmtp(String pSourceSmtp) throws ParseException
  {
    setSourceSmtp(null);
    memorizeOriginalValue("SourceSmtp", pSourceSmtp);
    setSourceSmtp(getPool().parseLong("Numbering", "0", pSourceSmtp));
  }

  public String getFormattedHTMLSourceSmtp()
  {
    return StringTool.escapeHTML(getFormattedSourceSmtp());
  }

  public String getSourceSmtpToString()
  {
    return StringTool.nullToEmpty(getSourceSmtp());
  }

  public void setSourceSmtpFromString(String pSourceSmtp)
  {
    setSourceSmtp(NumberTool.parseLong(pSourceSmtp, null));
  }

  public BasicDCColumnMetaData getColumnMetaDataForSourceSmtp()
  {
    return getBasicDCColumnMetaData("SourceSmtp");
  }

  public String getDnLdap()
  {
    return cDnLdap;
  }

  public void setDnLdap(String pDnLdap)
  {
    cDnLdap = StringTool.trimmedEmptyToNull(pDnLdap);
    forgetOriginalValue("DnLdap");
    touchField("DnLdap");
  }

  public String getFormattedDnLdap()
  {
    return hasInvalidValue("DnLdap") ?
      getOriginalValue("DnLdap") : getPool().formatString(cDnLdap);
  }

  public void setFormattedDnLdap(String pDnLdap) throws ParseException
  {
    setDnLdap(null);
    memorizeOriginalValue("DnLdap", pDnLdap);
    setDnLdap(getPool().parseString(pDnLdap));
  }

  public String getFormattedHTMLDnLdap()
  {
    return StringTool.escapeHTML(getFormattedDnLdap());
  }

  public String getDnLdapToString()
  {
    return StringTool.nullToEmpty(getDnLdap());
  }

  public void setDnLdapFromString(String pDnLdap)
  {
    setDnLdap(StringTool.emptyToNull(pDnLdap));
  }

  public BasicDCColumnMetaData getColumnMetaDataForDnLdap()
  {
    return getBasicDCColumnMetaData("DnLdap");
  }

  public String getDnNotes()
  {
    return cDnNotes;
  }

  public void setDnNotes(String pDnNotes)
  {
    cDnNotes = StringTool.trimmedEmptyToNull(pDnNotes);
    forgetOriginalValue("DnNotes");
    touchField("DnNotes");
  }

  public String getFormattedDnNotes()
  {
    return hasInvalidValue("DnNotes") ?
      getOriginalValue("DnNotes") : getPool().formatString(cDnNotes);
  }

  public void setFormattedDnNotes(String pDnNotes) throws ParseException
  {
    setDnNotes(null);
    memorizeOriginalValue("DnNotes", pDnNotes);
    setDnNotes(getPool().parseString(pDnNotes));
  }

  public String getFormattedHTMLDnNotes()
  {
    return StringTool.escapeHTML(getFormattedDnNotes());
  }

  public String getDnNotesToString()
  {
    return StringTool.nullToEmpty(getDnNotes());
  }

  public void setDnNotesFromString(String pDnNotes)
  {
    setDnNotes(StringTool.emptyToNull(pDnNotes));
  }

  public BasicDCColumnMetaData getColumnMetaDataForDnNotes()
  {
    return getBasicDCColumnMetaData("DnNotes");
  }

  public String getDnAd()
  {
    return cDnAd;
  }

  public void setDnAd(String pDnAd)
  {
    cDnAd = StringTool.trimmedEmptyToNull(pDnAd);
    forgetOriginalValue("DnAd");
    touchField("DnAd");
  }

  public String getFormattedDnAd()
  {
    return hasInvalidValue("DnAd") ?
      getOriginalValue("DnAd") : getPool().formatString(cDnAd);
  }

  public void setFormattedDnAd(String pDnAd) throws ParseException
  {
    setDnAd(null);
    memorizeOriginalValue("DnAd", pDnAd);
    setDnAd(getPool().parseString(pDnAd));
  }

  public String getFormattedHTMLDnAd()
  {
    return StringTool.escapeHTML(getFormattedDnAd());
  }

  public String getDnAdToString()
  {
    return StringTool.nullToEmpty(getDnAd());
  }

  public void setDnAdFromString(String pDnAd)
  {
    setDnAd(StringTool.emptyToNull(pDnAd));
  }

  public BasicDCColumnMetaData getColumnMetaDataForDnAd()
  {
    return getBasicDCColumnMetaData("DnAd");
  }

  public String getMailAddress()
  {
    return cMailAddress;
  }

}
