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
 * A user data carrier where each field has a family of accessors. These are a plain getter and
 * setter, a pool-formatted pair, an HTML-escaped form, an empty-string form and column metadata.
 * Each field is keyed by the same string name in the original-value and touch bookkeeping.
 */
public class UMUserNDC extends UserChangeableDataCarrier implements SimpleLRUCachable, BasicDCOnlySoftDeletableDataCarrier {

	String cCompanyName, cCompanyCode, cLeadingSubgroup;
	String cOrgName, cOrgAcronym;
	Long cOrgUnit;
	String cLocation, cSiteCode, cBuilding, cRoom;
	String cExternalCompany;
	String cPrimaryCwid, cSupervisorCwid, cSponsorCwid;
	Date cOutOfOfficeStartDate, cOutOfOfficeEndDate;

	// CompanyName
	public String getFormattedCompanyName() { return hasInvalidValue("CompanyName") ? getOriginalValue("CompanyName") : getPool().formatString(cCompanyName); }
	/**
	 * Order matters. The first set clears the field and forgets any remembered input. The raw text
	 * is remembered only after that, or the clearing set would forget it again. If the parse
	 * throws ParseException, the field stays null and the raw text stays remembered. If the parse
	 * succeeds, the final set forgets the raw text again. Every setFormatted method in this class
	 * follows the same three steps.
	 */
	public void setFormattedCompanyName(String pCompanyName) throws ParseException { setCompanyName(null); memorizeOriginalValue("CompanyName", pCompanyName); setCompanyName(getPool().parseString(pCompanyName)); }
	/**
	 * The remembered raw text of an invalid entry is escaped as well, so user input always goes
	 * through escapeHTML before it reaches HTML.
	 */
	public String getFormattedHTMLCompanyName() { return StringTool.escapeHTML(getFormattedCompanyName()); }
	public String getCompanyNameToString() { return StringTool.nullToEmpty(getCompanyName()); }
	/**
	 * Empty input becomes null before the setter's own trimming. The matching ToString getter
	 * turns null back into an empty string, so an empty field gives an empty string in both
	 * directions.
	 */
	public void setCompanyNameFromString(String pCompanyName) { setCompanyName(StringTool.emptyToNull(pCompanyName)); }
	public BasicDCColumnMetaData getColumnMetaDataForCompanyName() { return getBasicDCColumnMetaData("CompanyName"); }

	// CompanyCode
	public String getCompanyCode() { return cCompanyCode; }
	/**
	 * Every plain setter does three things. It stores the value through trimmedEmptyToNull,
	 * forgets any remembered raw input and marks the field as touched. It forgets even when the
	 * new value equals the old one.
	 */
	public void setCompanyCode(String pCompanyCode) { cCompanyCode = StringTool.trimmedEmptyToNull(pCompanyCode); forgetOriginalValue("CompanyCode"); touchField("CompanyCode"); }
	public String getFormattedCompanyCode() { return hasInvalidValue("CompanyCode") ? getOriginalValue("CompanyCode") : getPool().formatString(cCompanyCode); }
	public void setFormattedCompanyCode(String pCompanyCode) throws ParseException { setCompanyCode(null); memorizeOriginalValue("CompanyCode", pCompanyCode); setCompanyCode(getPool().parseString(pCompanyCode)); }
	public String getFormattedHTMLCompanyCode() { return StringTool.escapeHTML(getFormattedCompanyCode()); }
	public String getCompanyCodeToString() { return StringTool.nullToEmpty(getCompanyCode()); }
	public void setCompanyCodeFromString(String pCompanyCode) { setCompanyCode(StringTool.emptyToNull(pCompanyCode)); }
	public BasicDCColumnMetaData getColumnMetaDataForCompanyCode() { return getBasicDCColumnMetaData("CompanyCode"); }

	// LeadingSubgroup
	public String getLeadingSubgroup() { return cLeadingSubgroup; }
	public void setLeadingSubgroup(String pLeadingSubgroup) { cLeadingSubgroup = StringTool.trimmedEmptyToNull(pLeadingSubgroup); forgetOriginalValue("LeadingSubgroup"); touchField("LeadingSubgroup"); }
	public String getFormattedLeadingSubgroup() { return hasInvalidValue("LeadingSubgroup") ? getOriginalValue("LeadingSubgroup") : getPool().formatString(cLeadingSubgroup); }
	public void setFormattedLeadingSubgroup(String pLeadingSubgroup) throws ParseException { setLeadingSubgroup(null); memorizeOriginalValue("LeadingSubgroup", pLeadingSubgroup); setLeadingSubgroup(getPool().parseString(pLeadingSubgroup)); }
	public String getFormattedHTMLLeadingSubgroup() { return StringTool.escapeHTML(getFormattedLeadingSubgroup()); }
	public String getLeadingSubgroupToString() { return StringTool.nullToEmpty(getLeadingSubgroup()); }
	public void setLeadingSubgroupFromString(String pLeadingSubgroup) { setLeadingSubgroup(StringTool.emptyToNull(pLeadingSubgroup)); }
	public BasicDCColumnMetaData getColumnMetaDataForLeadingSubgroup() { return getBasicDCColumnMetaData("LeadingSubgroup"); }

	// OrgName
	public String getOrgName() { return cOrgName; }
	public void setOrgName(String pOrgName) { cOrgName = StringTool.trimmedEmptyToNull(pOrgName); forgetOriginalValue("OrgName"); touchField("OrgName"); }
	public String getFormattedOrgName() { return hasInvalidValue("OrgName") ? getOriginalValue("OrgName") : getPool().formatString(cOrgName); }
	/**
	 * Same steps as the other string fields. The pool's parseString result still passes through
	 * the setter's trimming, so a blank entry ends as null.
	 */
	public void setFormattedOrgName(String pOrgName) throws ParseException { setOrgName(null); memorizeOriginalValue("OrgName", pOrgName); setOrgName(getPool().parseString(pOrgName)); }
	public String getFormattedHTMLOrgName() { return StringTool.escapeHTML(getFormattedOrgName()); }
	public String getOrgNameToString() { return StringTool.nullToEmpty(getOrgName()); }
	public void setOrgNameFromString(String pOrgName) { setOrgName(StringTool.emptyToNull(pOrgName)); }
	public BasicDCColumnMetaData getColumnMetaDataForOrgName() { return getBasicDCColumnMetaData("OrgName"); }

	// OrgAcronym
	public String getOrgAcronym() { return cOrgAcronym; }
	public void setOrgAcronym(String pOrgAcronym) { cOrgAcronym = StringTool.trimmedEmptyToNull(pOrgAcronym); forgetOriginalValue("OrgAcronym"); touchField("OrgAcronym"); }
	public String getFormattedOrgAcronym() { return hasInvalidValue("OrgAcronym") ? getOriginalValue("OrgAcronym") : getPool().formatString(cOrgAcronym); }
	public void setFormattedOrgAcronym(String pOrgAcronym) throws ParseException { setOrgAcronym(null); memorizeOriginalValue("OrgAcronym", pOrgAcronym); setOrgAcronym(getPool().parseString(pOrgAcronym)); }
	public String getFormattedHTMLOrgAcronym() { return StringTool.escapeHTML(getFormattedOrgAcronym()); }
	public String getOrgAcronymToString() { return StringTool.nullToEmpty(getOrgAcronym()); }
	public void setOrgAcronymFromString(String pOrgAcronym) { setOrgAcronym(StringTool.emptyToNull(pOrgAcronym)); }
	public BasicDCColumnMetaData getColumnMetaDataForOrgAcronym() { return getBasicDCColumnMetaData("OrgAcronym"); }

	// OrgUnit
	public Long getOrgUnit() { return cOrgUnit; }
	public void setOrgUnit(Long pOrgUnit) { cOrgUnit = pOrgUnit; forgetOriginalValue("OrgUnit"); touchField("OrgUnit"); }
	/**
	 * Formatted through the pool's "Numbering" format with pattern "0". The matching parse uses
	 * the same pair, so formatted text can be read back. Invalid input is returned as the
	 * remembered raw text instead.
	 */
	public String getFormattedOrgUnit() { return hasInvalidValue("OrgUnit") ? getOriginalValue("OrgUnit") : getPool().formatLong("Numbering", "0", getOrgUnit()); }
	/**
	 * A ParseException from parseLong leaves OrgUnit null with the raw text remembered for
	 * redisplay.
	 */
	public void setFormattedOrgUnit(String pOrgUnit) throws ParseException { setOrgUnit(null); memorizeOriginalValue("OrgUnit", pOrgUnit); setOrgUnit(getPool().parseLong("Numbering", "0", pOrgUnit)); }
	public String getFormattedHTMLOrgUnit() { return StringTool.escapeHTML(getFormattedOrgUnit()); }
	public String getOrgUnitToString() { return StringTool.nullToEmpty(getOrgUnit()); }
	/**
	 * Goes through NumberTool rather than the pool, so this string form is independent of the
	 * "Numbering" format used by the formatted accessors.
	 */
	public void setOrgUnitFromString(String pOrgUnit) { setOrgUnit(NumberTool.parseLong(pOrgUnit, null)); }
	public BasicDCColumnMetaData getColumnMetaDataForOrgUnit() { return getBasicDCColumnMetaData("OrgUnit"); }

	// Location
	public String getLocation() { return cLocation; }
	public void setLocation(String pLocation) { cLocation = StringTool.trimmedEmptyToNull(pLocation); forgetOriginalValue("Location"); touchField("Location"); }
	public String getFormattedLocation() { return hasInvalidValue("Location") ? getOriginalValue("Location") : getPool().formatString(cLocation); }
	public void setFormattedLocation(String pLocation) throws ParseException { setLocation(null); memorizeOriginalValue("Location", pLocation); setLocation(getPool().parseString(pLocation)); }
	public String getFormattedHTMLLocation() { return StringTool.escapeHTML(getFormattedLocation()); }
	public String getLocationToString() { return StringTool.nullToEmpty(getLocation()); }
	public void setLocationFromString(String pLocation) { setLocation(StringTool.emptyToNull(pLocation)); }
	public BasicDCColumnMetaData getColumnMetaDataForLocation() { return getBasicDCColumnMetaData("Location"); }

	// SiteCode
	public String getSiteCode() { return cSiteCode; }
	public void setSiteCode(String pSiteCode) { cSiteCode = StringTool.trimmedEmptyToNull(pSiteCode); forgetOriginalValue("SiteCode"); touchField("SiteCode"); }
	public String getFormattedSiteCode() { return hasInvalidValue("SiteCode") ? getOriginalValue("SiteCode") : getPool().formatString(cSiteCode); }
	public void setFormattedSiteCode(String pSiteCode) throws ParseException { setSiteCode(null); memorizeOriginalValue("SiteCode", pSiteCode); setSiteCode(getPool().parseString(pSiteCode)); }
	public String getFormattedHTMLSiteCode() { return StringTool.escapeHTML(getFormattedSiteCode()); }
	public String getSiteCodeToString() { return StringTool.nullToEmpty(getSiteCode()); }
	public void setSiteCodeFromString(String pSiteCode) { setSiteCode(StringTool.emptyToNull(pSiteCode)); }
	public BasicDCColumnMetaData getColumnMetaDataForSiteCode() { return getBasicDCColumnMetaData("SiteCode"); }

	// Building
	public String getBuilding() { return cBuilding; }
	public void setBuilding(String pBuilding) { cBuilding = StringTool.trimmedEmptyToNull(pBuilding); forgetOriginalValue("Building"); touchField("Building"); }
	public String getFormattedBuilding() { return hasInvalidValue("Building") ? getOriginalValue("Building") : getPool().formatString(cBuilding); }
	public void setFormattedBuilding(String pBuilding) throws ParseException { setBuilding(null); memorizeOriginalValue("Building", pBuilding); setBuilding(getPool().parseString(pBuilding)); }
	public String getFormattedHTMLBuilding() { return StringTool.escapeHTML(getFormattedBuilding()); }
	public String getBuildingToString() { return StringTool.nullToEmpty(getBuilding()); }
	public void setBuildingFromString(String pBuilding) { setBuilding(StringTool.emptyToNull(pBuilding)); }
	public BasicDCColumnMetaData getColumnMetaDataForBuilding() { return getBasicDCColumnMetaData("Building"); }

	// Room
	public String getRoom() { return cRoom; }
	public void setRoom(String pRoom) { cRoom = StringTool.trimmedEmptyToNull(pRoom); forgetOriginalValue("Room"); touchField("Room"); }
	public String getFormattedRoom() { return hasInvalidValue("Room") ? getOriginalValue("Room") : getPool().formatString(cRoom); }
	public void setFormattedRoom(String pRoom) throws ParseException { setRoom(null); memorizeOriginalValue("Room", pRoom); setRoom(getPool().parseString(pRoom)); }
	public String getFormattedHTMLRoom() { return StringTool.escapeHTML(getFormattedRoom()); }
	public String getRoomToString() { return StringTool.nullToEmpty(getRoom()); }
	public void setRoomFromString(String pRoom) { setRoom(StringTool.emptyToNull(pRoom)); }
	public BasicDCColumnMetaData getColumnMetaDataForRoom() { return getBasicDCColumnMetaData("Room"); }

	// ExternalCompany
	public String getExternalCompany() { return cExternalCompany; }
	public void setExternalCompany(String pExternalCompany) { cExternalCompany = StringTool.trimmedEmptyToNull(pExternalCompany); forgetOriginalValue("ExternalCompany"); touchField("ExternalCompany"); }
	public String getFormattedExternalCompany() { return hasInvalidValue("ExternalCompany") ? getOriginalValue("ExternalCompany") : getPool().formatString(cExternalCompany); }
	public void setFormattedExternalCompany(String pExternalCompany) throws ParseException { setExternalCompany(null); memorizeOriginalValue("ExternalCompany", pExternalCompany); setExternalCompany(getPool().parseString(pExternalCompany)); }
	public String getFormattedHTMLExternalCompany() { return StringTool.escapeHTML(getFormattedExternalCompany()); }
	public String getExternalCompanyToString() { return StringTool.nullToEmpty(getExternalCompany()); }
	public void setExternalCompanyFromString(String pExternalCompany) { setExternalCompany(StringTool.emptyToNull(pExternalCompany)); }
	public BasicDCColumnMetaData getColumnMetaDataForExternalCompany() { return getBasicDCColumnMetaData("ExternalCompany"); }

	// PrimaryCwid
	public String getPrimaryCwid() { return cPrimaryCwid; }
	public void setPrimaryCwid(String pPrimaryCwid) { cPrimaryCwid = StringTool.trimmedEmptyToNull(pPrimaryCwid); forgetOriginalValue("PrimaryCwid"); touchField("PrimaryCwid"); }
	public String getFormattedPrimaryCwid() { return hasInvalidValue("PrimaryCwid") ? getOriginalValue("PrimaryCwid") : getPool().formatString(cPrimaryCwid); }
	public void setFormattedPrimaryCwid(String pPrimaryCwid) throws ParseException { setPrimaryCwid(null); memorizeOriginalValue("PrimaryCwid", pPrimaryCwid); setPrimaryCwid(getPool().parseString(pPrimaryCwid)); }
	public String getFormattedHTMLPrimaryCwid() { return StringTool.escapeHTML(getFormattedPrimaryCwid()); }
	public String getPrimaryCwidToString() { return StringTool.nullToEmpty(getPrimaryCwid()); }
	public void setPrimaryCwidFromString(String pPrimaryCwid) { setPrimaryCwid(StringTool.emptyToNull(pPrimaryCwid)); }
	public BasicDCColumnMetaData getColumnMetaDataForPrimaryCwid() { return getBasicDCColumnMetaData("PrimaryCwid"); }

	// SupervisorCwid
	public String getSupervisorCwid() { return cSupervisorCwid; }
	public void setSupervisorCwid(String pSupervisorCwid) { cSupervisorCwid = StringTool.trimmedEmptyToNull(pSupervisorCwid); forgetOriginalValue("SupervisorCwid"); touchField("SupervisorCwid"); }
	public String getFormattedSupervisorCwid() { return hasInvalidValue("SupervisorCwid") ? getOriginalValue("SupervisorCwid") : getPool().formatString(cSupervisorCwid); }
	public void setFormattedSupervisorCwid(String pSupervisorCwid) throws ParseException { setSupervisorCwid(null); memorizeOriginalValue("SupervisorCwid", pSupervisorCwid); setSupervisorCwid(getPool().parseString(pSupervisorCwid)); }
	public String getFormattedHTMLSupervisorCwid() { return StringTool.escapeHTML(getFormattedSupervisorCwid()); }
	public String getSupervisorCwidToString() { return StringTool.nullToEmpty(getSupervisorCwid()); }
	public void setSupervisorCwidFromString(String pSupervisorCwid) { setSupervisorCwid(StringTool.emptyToNull(pSupervisorCwid)); }
	public BasicDCColumnMetaData getColumnMetaDataForSupervisorCwid() { return getBasicDCColumnMetaData("SupervisorCwid"); }

	// SponsorCwid
	public String getSponsorCwid() { return cSponsorCwid; }
	public void setSponsorCwid(String pSponsorCwid) { cSponsorCwid = StringTool.trimmedEmptyToNull(pSponsorCwid); forgetOriginalValue("SponsorCwid"); touchField("SponsorCwid"); }
	public String getFormattedSponsorCwid() { return hasInvalidValue("SponsorCwid") ? getOriginalValue("SponsorCwid") : getPool().formatString(cSponsorCwid); }
	public void setFormattedSponsorCwid(String pSponsorCwid) throws ParseException { setSponsorCwid(null); memorizeOriginalValue("SponsorCwid", pSponsorCwid); setSponsorCwid(getPool().parseString(pSponsorCwid)); }
	public String getFormattedHTMLSponsorCwid() { return StringTool.escapeHTML(getFormattedSponsorCwid()); }
	public String getSponsorCwidToString() { return StringTool.nullToEmpty(getSponsorCwid()); }
	public void setSponsorCwidFromString(String pSponsorCwid) { setSponsorCwid(StringTool.emptyToNull(pSponsorCwid)); }
	public BasicDCColumnMetaData getColumnMetaDataForSponsorCwid() { return getBasicDCColumnMetaData("SponsorCwid"); }

	// OutOfOfficeStartDate
	public Date getOutOfOfficeStartDate() { return cOutOfOfficeStartDate; }
	/**
	 * The Date is stored by reference and not trimmed or shifted. Only the overload with zone
	 * arguments converts time zones.
	 */
	public void setOutOfOfficeStartDate(Date pOutOfOfficeStartDate) { cOutOfOfficeStartDate = pOutOfOfficeStartDate; forgetOriginalValue("OutOfOfficeStartDate"); touchField("OutOfOfficeStartDate"); }
	public String getFormattedOutOfOfficeStartDate() { return hasInvalidValue("OutOfOfficeStartDate") ? getOriginalValue("OutOfOfficeStartDate") : getPool().formatDate("Date", "D:Date$", getOutOfOfficeStartDate()); }
	/**
	 * Parses with the pool's "Date" format and pattern "D:Date$", the same pair the formatted
	 * getter uses.
	 */
	public void setFormattedOutOfOfficeStartDate(String pOutOfOfficeStartDate) throws ParseException { setOutOfOfficeStartDate(null); memorizeOriginalValue("OutOfOfficeStartDate", pOutOfOfficeStartDate); setOutOfOfficeStartDate(getPool().parseDate("Date", "D:Date$", pOutOfOfficeStartDate)); }
	public String getFormattedHTMLOutOfOfficeStartDate() { return StringTool.escapeHTML(getFormattedOutOfOfficeStartDate()); }
	/**
	 * Uses DateTool's SQL date form, not the pool's "Date" format, and turns a null result into an
	 * empty string.
	 */
	public String getOutOfOfficeStartDateToString() { return StringTool.nullToEmpty(DateTool.convertSQLDate(getOutOfOfficeStartDate())); }
	/**
	 * Reads the SQL date form that the ToString getter writes. The result goes through
	 * DateTool.convertDate before it is stored.
	 */
	public void setOutOfOfficeStartDateFromString(String pOutOfOfficeStartDate) { setOutOfOfficeStartDate(DateTool.convertDate(DateTool.parseSQLDate(pOutOfOfficeStartDate))); }
	public BasicDCColumnMetaData getColumnMetaDataForOutOfOfficeStartDate() { return getBasicDCColumnMetaData("OutOfOfficeStartDate"); }
	/**
	 * The offset for pSrcTZ to pDestTZ at the stored instant is added to the epoch milliseconds. A
	 * new Date is returned and the field is not changed. For example, an offset of 3,600,000 ms
	 * turns 10:00 into 11:00. A null field gives null and no DateTool call.
	 */
	public Date getOutOfOfficeStartDate(String pSrcTZ, String pDestTZ) throws DateToolException { Date mRes = getOutOfOfficeStartDate(); return (mRes == null) ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)); }
	/**
	 * Applies the same shift as the zoned getter before storing, so the field holds the shifted
	 * instant. A null date stays null and needs no time zone lookup.
	 */
	public void setOutOfOfficeStartDate(Date pOutOfOfficeStartDate, String pSrcTZ, String pDestTZ) throws DateToolException { setOutOfOfficeStartDate((pOutOfOfficeStartDate == null) ? null : new Date(pOutOfOfficeStartDate.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pOutOfOfficeStartDate, pSrcTZ,pDestTZ, true))); }
	/**
	 * An invalid value returns the remembered raw text as typed, with no time zone shift. Only a
	 * valid date is shifted before formatting.
	 */
	public String getFormattedOutOfOfficeStartDate(String pSrcTZ, String pDestTZ) throws DateToolException { return hasInvalidValue("OutOfOfficeStartDate") ? getOriginalValue("OutOfOfficeStartDate") : getPool().formatDate("Date", "D:Date$", getOutOfOfficeStartDate(pSrcTZ, pDestTZ)); }
	/**
	 * Same order as the other setFormatted methods. A ParseException from parseDate, or a
	 * DateToolException from the time zone shift, leaves the field null with the raw text still
	 * remembered. The shift throws before the inner setter runs, so nothing forgets the text.
	 */
	public void setFormattedOutOfOfficeStartDate(String pOutOfOfficeStartDate, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException { setOutOfOfficeStartDate(null); memorizeOriginalValue("OutOfOfficeStartDate", pOutOfOfficeStartDate); setOutOfOfficeStartDate(getPool().parseDate("Date", "D:Date$", pOutOfOfficeStartDate), pSrcTZ, pDestTZ); }
	public String getFormattedHTMLOutOfOfficeStartDate(String pSrcTZ, String pDestTZ) throws DateToolException { return StringTool.escapeHTML(getFormattedOutOfOfficeStartDate(pSrcTZ, pDestTZ)); }
	/**
	 * Shifts with the given zones first, then writes the SQL date form. A null date gives an empty
	 * string.
	 */
	public String getOutOfOfficeStartDateToString(String pSrcTZ, String pDestTZ) throws DateToolException { return StringTool.nullToEmpty(DateTool.convertSQLDate(getOutOfOfficeStartDate(pSrcTZ, pDestTZ))); }
	/**
	 * Parses the SQL date form, then applies the same time zone shift as the zoned setter before
	 * storing.
	 */
	public void setOutOfOfficeStartDateFromString(String pOutOfOfficeStartDate, String pSrcTZ, String pDestTZ) throws DateToolException { setOutOfOfficeStartDate(DateTool.convertDate(DateTool.parseSQLDate(pOutOfOfficeStartDate)), pSrcTZ, pDestTZ); }

	// OutOfOfficeEndDate
	public Date getOutOfOfficeEndDate() { return cOutOfOfficeEndDate; }
}
