package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.DateToolException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier;
import java.text.ParseException;
import java.util.Date;

public class UMCwidDetails2NDC extends ChangeableDataCarrier
{
    String cSponsorUserId;
    String cSupervisorUserId;
    Long cGumsUid;
    Date cValidFrom;
    Date cValidTo;
    Date cGumsCreated;
    Date cGumsModified;
    Date cLastInactivationDate;
    String cItStatus;
    public void setFormattedPrimaryUserId(String pPrimaryUserId) throws ParseException {
        setPrimaryUserId(null);
        memorizeOriginalValue("PrimaryUserId",pPrimaryUserId);
        setPrimaryUserId(getPool().parseString(pPrimaryUserId));
    }

    public java.lang.String getFormattedHTMLPrimaryUserId() {
        return StringTool.escapeHTML(getFormattedPrimaryUserId());
    }
    public String getPrimaryUserIdToString() {
        return StringTool.nullToEmpty(getPrimaryUserId());
    }

    public void setPrimaryUserIdFromString(String pPrimaryUserId) {
        setPrimaryUserId(StringTool.emptyToNull(pPrimaryUserId));
    }

    public BasicDCColumnMetaData getColumnMetaDataForPrimaryUserId() {
        return getBasicDCColumnMetaData("PrimaryUserId");
    }
    public String getSponsorUserId() {
        return cSponsorUserId;
    }

    public void setSponsorUserId(String pSponsorUserId) {
        cSponsorUserId = StringTool.trimmedEmptyToNull(pSponsorUserId);
        forgetOriginalValue("SponsorUserId");
        touchField("SponsorUserId");
    }


    public String getFormattedSponsorUserId() {
        return hasInvalidValue("SponsorUserId") ? getOriginalValue("SponsorUserId") : getPool().formatString(cSponsorUserId);
    }
    public void setFormattedSponsorUserId(String pSponsorUserId) throws ParseException {
        setSponsorUserId(null);
        memorizeOriginalValue("SponsorUserId",pSponsorUserId);
        setSponsorUserId(getPool().parseString(pSponsorUserId));
    }
    public java.lang.String getFormattedHTMLSponsorUserId() {
        return StringTool.escapeHTML(getFormattedSponsorUserId());
    }
    public String getSponsorUserIdToString() {
        return StringTool.nullToEmpty(getSponsorUserId());
    }

    public void setSponsorUserIdFromString(String pSponsorUserId) {
        setSponsorUserId(StringTool.emptyToNull(pSponsorUserId));
    }

    public BasicDCColumnMetaData getColumnMetaDataForSponsorUserId() {
        return getBasicDCColumnMetaData("SponsorUserId");
    }
    public String getSupervisorUserId() {
        return cSupervisorUserId;
    }

    public void setSupervisorUserId(String pSupervisorUserId) {
        cSupervisorUserId = StringTool.trimmedEmptyToNull(pSupervisorUserId);
        forgetOriginalValue("SupervisorUserId");
        touchField("SupervisorUserId");
    }


    public String getFormattedSupervisorUserId() {
        return hasInvalidValue("SupervisorUserId") ? getOriginalValue("SupervisorUserId") : getPool().formatString(cSupervisorUserId);
    }
    public void setFormattedSupervisorUserId(String pSupervisorUserId) throws ParseException {
        setSupervisorUserId(null);
        memorizeOriginalValue("SupervisorUserId",pSupervisorUserId);
        setSupervisorUserId(getPool().parseString(pSupervisorUserId));
    }
    public java.lang.String getFormattedHTMLSupervisorUserId() {
        return StringTool.escapeHTML(getFormattedSupervisorUserId());
    }
    public String getSupervisorUserIdToString() {
        return StringTool.nullToEmpty(getSupervisorUserId());
    }

    public void setSupervisorUserIdFromString(String pSupervisorUserId) {
        setSupervisorUserId(StringTool.emptyToNull(pSupervisorUserId));
    }

    public BasicDCColumnMetaData getColumnMetaDataForSupervisorUserId() {
        return getBasicDCColumnMetaData("SupervisorUserId");
    }
    public Long getGumsUid() {
        return cGumsUid;
    }

    public void setGumsUid(Long pGumsUid) {
        cGumsUid = pGumsUid;
        forgetOriginalValue("GumsUid");
        touchField("GumsUid");
    }


    public String getFormattedGumsUid() {
        return hasInvalidValue("GumsUid") ? getOriginalValue("GumsUid") : getPool().formatLong("Numbering","0",getGumsUid());
    }
    public void setFormattedGumsUid(String pGumsUid) throws ParseException {
        setGumsUid(null);
        memorizeOriginalValue("GumsUid",pGumsUid);
        setGumsUid(getPool().parseLong("Numbering","0",pGumsUid));
    }
    public java.lang.String getFormattedHTMLGumsUid() {
        return StringTool.escapeHTML(getFormattedGumsUid());
    }
    public String getGumsUidToString() {
        return StringTool.nullToEmpty(getGumsUid());
    }

    public void setGumsUidFromString(String pGumsUid) {
        setGumsUid(NumberTool.parseLong(pGumsUid,null));
    }

    public BasicDCColumnMetaData getColumnMetaDataForGumsUid() {
        return getBasicDCColumnMetaData("GumsUid");
    }
    public java.util.Date getValidFrom() {
        return cValidFrom;
    }

    public void setValidFrom(java.util.Date pValidFrom) {
        cValidFrom = pValidFrom;
        forgetOriginalValue("ValidFrom");
        touchField("ValidFrom");
    }


    public String getFormattedValidFrom() {
        return hasInvalidValue("ValidFrom") ? getOriginalValue("ValidFrom") : getPool().formatDate("Date","D:Date$",getValidFrom());
    }
    public void setFormattedValidFrom(String pValidFrom) throws ParseException {
        setValidFrom(null);
        memorizeOriginalValue("ValidFrom",pValidFrom);
        setValidFrom(getPool().parseDate("Date","D:Date$",pValidFrom));
    }
    public java.lang.String getFormattedHTMLValidFrom() {
        return StringTool.escapeHTML(getFormattedValidFrom());
    }
    public String getValidFromToString() {
        return StringTool.nullToEmpty(DateTool.convertSQLDate(getValidFrom()));
    }

    public void setValidFromFromString(String pValidFrom) {
        setValidFrom(DateTool.convertDate(DateTool.parseSQLDate(pValidFrom)));
    }

    public BasicDCColumnMetaData getColumnMetaDataForValidFrom() {
        return getBasicDCColumnMetaData("ValidFrom");
    }
    public java.util.Date getValidFrom(String pSrcTZ,String pDestTZ) throws DateToolException {
        java.util.Date mRes = getValidFrom();
        return mRes == null ? null : new java.util.Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes,pSrcTZ,pDestTZ,true));
    }

    public void setValidFrom(java.util.Date pValidFrom,String pSrcTZ,String pDestTZ) throws DateToolException {
        setValidFrom(pValidFrom == null ? null : new java.util.Date(pValidFrom.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pValidFrom,pSrcTZ,pDestTZ,true)));
    }

    public String getFormattedValidFrom(String pSrcTZ,String pDestTZ) throws DateToolException {
        return hasInvalidValue("ValidFrom") ? getOriginalValue("ValidFrom") : getPool().formatDate("Date","D:Date$",getValidFrom(pSrcTZ,pDestTZ));
    }
    public void setFormattedValidFrom(String pValidFrom,String pSrcTZ,String pDestTZ) throws DateToolException,ParseException {
        setValidFrom(null);
        memorizeOriginalValue("ValidFrom",pValidFrom);
        setValidFrom(getPool().parseDate("Date","D:Date$",pValidFrom),pSrcTZ,pDestTZ);
    }
    public java.lang.String getFormattedHTMLValidFrom(String pSrcTZ,String pDestTZ) throws DateToolException {
        return StringTool.escapeHTML(getFormattedValidFrom(pSrcTZ,pDestTZ));
    }
    public String getValidFromToString(String pSrcTZ,String pDestTZ) throws DateToolException {
        return StringTool.nullToEmpty(DateTool.convertSQLDate(getValidFrom(pSrcTZ,pDestTZ)));
    }

    public void setValidFromFromString(String pValidFrom,String pSrcTZ,String pDestTZ) throws DateToolException {
        setValidFrom(DateTool.convertDate(DateTool.parseSQLDate(pValidFrom)),pSrcTZ,pDestTZ);
    }

    public java.util.Date getValidTo() {
        return cValidTo;
    }

    public void setValidTo(java.util.Date pValidTo) {
        cValidTo = pValidTo;
        forgetOriginalValue("ValidTo");
        touchField("ValidTo");
    }


    public String getFormattedValidTo() {
        return hasInvalidValue("ValidTo") ? getOriginalValue("ValidTo") : getPool().formatDate("Date","D:Date$",getValidTo());
    }
    public void setFormattedValidTo(String pValidTo) throws ParseException {
        setValidTo(null);
        memorizeOriginalValue("ValidTo",pValidTo);
        setValidTo(getPool().parseDate("Date","D:Date$",pValidTo));
    }
    public java.lang.String getFormattedHTMLValidTo() {
        return StringTool.escapeHTML(getFormattedValidTo());
    }
    public String getValidToToString() {
        return StringTool.nullToEmpty(DateTool.convertSQLDate(getValidTo()));
    }

    public void setValidToFromString(String pValidTo) {
        setValidTo(DateTool.convertDate(DateTool.parseSQLDate(pValidTo)));
    }

    public BasicDCColumnMetaData getColumnMetaDataForValidTo() {
        return getBasicDCColumnMetaData("ValidTo");
    }
    public java.util.Date getValidTo(String pSrcTZ,String pDestTZ) throws DateToolException {
        java.util.Date mRes = getValidTo();
        return mRes == null ? null : new java.util.Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes,pSrcTZ,pDestTZ,true));
    }

    public void setValidTo(java.util.Date pValidTo,String pSrcTZ,String pDestTZ) throws DateToolException {
        setValidTo(pValidTo == null ? null : new java.util.Date(pValidTo.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pValidTo,pSrcTZ,pDestTZ,true)));
    }

    public String getFormattedValidTo(String pSrcTZ,String pDestTZ) throws DateToolException {
        return hasInvalidValue("ValidTo") ? getOriginalValue("ValidTo") : getPool().formatDate("Date","D:Date$",getValidTo(pSrcTZ,pDestTZ));
    }
    public void setFormattedValidTo(String pValidTo,String pSrcTZ,String pDestTZ) throws DateToolException,ParseException {
        setValidTo(null);
        memorizeOriginalValue("ValidTo",pValidTo);
        setValidTo(getPool().parseDate("Date","D:Date$",pValidTo),pSrcTZ,pDestTZ);
    }
    public java.lang.String getFormattedHTMLValidTo(String pSrcTZ,String pDestTZ) throws DateToolException {
        return StringTool.escapeHTML(getFormattedValidTo(pSrcTZ,pDestTZ));
    }
    public String getValidToToString(String pSrcTZ,String pDestTZ) throws DateToolException {
        return StringTool.nullToEmpty(DateTool.convertSQLDate(getValidTo(pSrcTZ,pDestTZ)));
    }

    public void setValidToFromString(String pValidTo,String pSrcTZ,String pDestTZ) throws DateToolException {
        setValidTo(DateTool.convertDate(DateTool.parseSQLDate(pValidTo)),pSrcTZ,pDestTZ);
    }

    public java.util.Date getGumsCreated() {
        return cGumsCreated;
    }

    public void setGumsCreated(java.util.Date pGumsCreated) {
        cGumsCreated = pGumsCreated;
        forgetOriginalValue("GumsCreated");
        touchField("GumsCreated");
    }


    public String getFormattedGumsCreated() {
        return hasInvalidValue("GumsCreated") ? getOriginalValue("GumsCreated") : getPool().formatDate("Date","D:Date$",getGumsCreated());
    }
    public void setFormattedGumsCreated(String pGumsCreated) throws ParseException {
        setGumsCreated(null);
        memorizeOriginalValue("GumsCreated",pGumsCreated);
        setGumsCreated(getPool().parseDate("Date","D:Date$",pGumsCreated));
    }
    public java.lang.String getFormattedHTMLGumsCreated() {
        return StringTool.escapeHTML(getFormattedGumsCreated());
    }
    public String getGumsCreatedToString() {
        return StringTool.nullToEmpty(DateTool.convertSQLDate(getGumsCreated()));
    }

    public void setGumsCreatedFromString(String pGumsCreated) {
        setGumsCreated(DateTool.convertDate(DateTool.parseSQLDate(pGumsCreated)));
    }

    public BasicDCColumnMetaData getColumnMetaDataForGumsCreated() {
        return getBasicDCColumnMetaData("GumsCreated");
    }
    public java.util.Date getGumsCreated(String pSrcTZ,String pDestTZ) throws DateToolException {
        java.util.Date mRes = getGumsCreated();
        return mRes == null ? null : new java.util.Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes,pSrcTZ,pDestTZ,true));
    }

    public void setGumsCreated(java.util.Date pGumsCreated,String pSrcTZ,String pDestTZ) throws DateToolException {
        setGumsCreated(pGumsCreated == null ? null : new java.util.Date(pGumsCreated.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pGumsCreated,pSrcTZ,pDestTZ,true)));
    }

    public String getFormattedGumsCreated(String pSrcTZ,String pDestTZ) throws DateToolException {
        return hasInvalidValue("GumsCreated") ? getOriginalValue("GumsCreated") : getPool().formatDate("Date","D:Date$",getGumsCreated(pSrcTZ,pDestTZ));
    }
    public void setFormattedGumsCreated(String pGumsCreated,String pSrcTZ,String pDestTZ) throws DateToolException,ParseException {
        setGumsCreated(null);
        memorizeOriginalValue("GumsCreated",pGumsCreated);
        setGumsCreated(getPool().parseDate("Date","D:Date$",pGumsCreated),pSrcTZ,pDestTZ);
    }
    public java.lang.String getFormattedHTMLGumsCreated(String pSrcTZ,String pDestTZ) throws DateToolException {
        return StringTool.escapeHTML(getFormattedGumsCreated(pSrcTZ,pDestTZ));
    }
    public String getGumsCreatedToString(String pSrcTZ,String pDestTZ) throws DateToolException {
        return StringTool.nullToEmpty(DateTool.convertSQLDate(getGumsCreated(pSrcTZ,pDestTZ)));
    }

    public void setGumsCreatedFromString(String pGumsCreated,String pSrcTZ,String pDestTZ) throws DateToolException {
        setGumsCreated(DateTool.convertDate(DateTool.parseSQLDate(pGumsCreated)),pSrcTZ,pDestTZ);
    }

    public java.util.Date getGumsModified() {
        return cGumsModified;
    }

    public void setGumsModified(java.util.Date pGumsModified) {
        cGumsModified = pGumsModified;
        forgetOriginalValue("GumsModified");
        touchField("GumsModified");
    }


    public String getFormattedGumsModified() {
        return hasInvalidValue("GumsModified") ? getOriginalValue("GumsModified") : getPool().formatDate("Date","D:Date$",getGumsModified());
    }
    public void setFormattedGumsModified(String pGumsModified) throws ParseException {
        setGumsModified(null);
        memorizeOriginalValue("GumsModified",pGumsModified);
        setGumsModified(getPool().parseDate("Date","D:Date$",pGumsModified));
    }
    public java.lang.String getFormattedHTMLGumsModified() {
        return StringTool.escapeHTML(getFormattedGumsModified());
    }
    public String getGumsModifiedToString() {
        return StringTool.nullToEmpty(DateTool.convertSQLDate(getGumsModified()));
    }

    public void setGumsModifiedFromString(String pGumsModified) {
        setGumsModified(DateTool.convertDate(DateTool.parseSQLDate(pGumsModified)));
    }

    public BasicDCColumnMetaData getColumnMetaDataForGumsModified() {
        return getBasicDCColumnMetaData("GumsModified");
    }
    public java.util.Date getGumsModified(String pSrcTZ,String pDestTZ) throws DateToolException {
        java.util.Date mRes = getGumsModified();
        return mRes == null ? null : new java.util.Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes,pSrcTZ,pDestTZ,true));
    }

    public void setGumsModified(java.util.Date pGumsModified,String pSrcTZ,String pDestTZ) throws DateToolException {
        setGumsModified(pGumsModified == null ? null : new java.util.Date(pGumsModified.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pGumsModified,pSrcTZ,pDestTZ,true)));
    }

    public String getFormattedGumsModified(String pSrcTZ,String pDestTZ) throws DateToolException {
        return hasInvalidValue("GumsModified") ? getOriginalValue("GumsModified") : getPool().formatDate("Date","D:Date$",getGumsModified(pSrcTZ,pDestTZ));
    }
    public void setFormattedGumsModified(String pGumsModified,String pSrcTZ,String pDestTZ) throws DateToolException,ParseException {
        setGumsModified(null);
        memorizeOriginalValue("GumsModified",pGumsModified);
        setGumsModified(getPool().parseDate("Date","D:Date$",pGumsModified),pSrcTZ,pDestTZ);
    }
    public java.lang.String getFormattedHTMLGumsModified(String pSrcTZ,String pDestTZ) throws DateToolException {
        return StringTool.escapeHTML(getFormattedGumsModified(pSrcTZ,pDestTZ));
    }
    public String getGumsModifiedToString(String pSrcTZ,String pDestTZ) throws DateToolException {
        return StringTool.nullToEmpty(DateTool.convertSQLDate(getGumsModified(pSrcTZ,pDestTZ)));
    }

    public void setGumsModifiedFromString(String pGumsModified,String pSrcTZ,String pDestTZ) throws DateToolException {
        setGumsModified(DateTool.convertDate(DateTool.parseSQLDate(pGumsModified)),pSrcTZ,pDestTZ);
    }

    public java.util.Date getLastInactivationDate() {
        return cLastInactivationDate;
    }

    public void setLastInactivationDate(java.util.Date pLastInactivationDate) {
        cLastInactivationDate = pLastInactivationDate;
        forgetOriginalValue("LastInactivationDate");
        touchField("LastInactivationDate");
    }


    public String getFormattedLastInactivationDate() {
        return hasInvalidValue("LastInactivationDate") ? getOriginalValue("LastInactivationDate") : getPool().formatDate("Date","D:Date$",getLastInactivationDate());
    }
    public void setFormattedLastInactivationDate(String pLastInactivationDate) throws ParseException {
        setLastInactivationDate(null);
        memorizeOriginalValue("LastInactivationDate",pLastInactivationDate);
        setLastInactivationDate(getPool().parseDate("Date","D:Date$",pLastInactivationDate));
    }
    public java.lang.String getFormattedHTMLLastInactivationDate() {
        return StringTool.escapeHTML(getFormattedLastInactivationDate());
    }
    public String getLastInactivationDateToString() {
        return StringTool.nullToEmpty(DateTool.convertSQLDate(getLastInactivationDate()));
    }

    public void setLastInactivationDateFromString(String pLastInactivationDate) {
        setLastInactivationDate(DateTool.convertDate(DateTool.parseSQLDate(pLastInactivationDate)));
    }

    public BasicDCColumnMetaData getColumnMetaDataForLastInactivationDate() {
        return getBasicDCColumnMetaData("LastInactivationDate");
    }
    public java.util.Date getLastInactivationDate(String pSrcTZ,String pDestTZ) throws DateToolException {
        java.util.Date mRes = getLastInactivationDate();
        return mRes == null ? null : new java.util.Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes,pSrcTZ,pDestTZ,true));
    }

    public void setLastInactivationDate(java.util.Date pLastInactivationDate,String pSrcTZ,String pDestTZ) throws DateToolException {
        setLastInactivationDate(pLastInactivationDate == null ? null : new java.util.Date(pLastInactivationDate.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pLastInactivationDate,pSrcTZ,pDestTZ,true)));
    }

    public String getFormattedLastInactivationDate(String pSrcTZ,String pDestTZ) throws DateToolException {
        return hasInvalidValue("LastInactivationDate") ? getOriginalValue("LastInactivationDate") : getPool().formatDate("Date","D:Date$",getLastInactivationDate(pSrcTZ,pDestTZ));
    }
    public void setFormattedLastInactivationDate(String pLastInactivationDate,String pSrcTZ,String pDestTZ) throws DateToolException,ParseException {
        setLastInactivationDate(null);
        memorizeOriginalValue("LastInactivationDate",pLastInactivationDate);
        setLastInactivationDate(getPool().parseDate("Date","D:Date$",pLastInactivationDate),pSrcTZ,pDestTZ);
    }
    public java.lang.String getFormattedHTMLLastInactivationDate(String pSrcTZ,String pDestTZ) throws DateToolException {
        return StringTool.escapeHTML(getFormattedLastInactivationDate(pSrcTZ,pDestTZ));
    }
    public String getLastInactivationDateToString(String pSrcTZ,String pDestTZ) throws DateToolException {
        return StringTool.nullToEmpty(DateTool.convertSQLDate(getLastInactivationDate(pSrcTZ,pDestTZ)));
    }

    public void setLastInactivationDateFromString(String pLastInactivationDate,String pSrcTZ,String pDestTZ) throws DateToolException {
        setLastInactivationDate(DateTool.convertDate(DateTool.parseSQLDate(pLastInactivationDate)),pSrcTZ,pDestTZ);
    }

    public String getItStatus() {
        return cItStatus;
    }

    public void setItStatus(String pItStatus) {
        cItStatus = StringTool.trimmedEmptyToNull(pItStatus);
        forgetOriginalValue("ItStatus");
        touchField("ItStatus");
    }


    public String getFormattedItStatus() {
        return hasInvalidValue("ItStatus") ? getOriginalValue("ItStatus") : getPool().formatString(cItStatus);
    }
    public void setFormattedItStatus(String pItStatus) throws ParseException {
        setItStatus(null);
        memorizeOriginalValue("ItStatus",pItStatus);
        setItStatus(getPool().parseString(pItStatus));
    }
    public java.lang.String getFormattedHTMLItStatus() {
        return StringTool.escapeHTML(getFormattedItStatus());
    }
}
