package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier;
import java.text.ParseException;

public class UMCwidDetails2NDC extends ChangeableDataCarrier {
    public String getItStatusToString() {
        return StringTool.nullToEmpty(getItStatus()); }

    public void setItStatusFromString(String pItStatus) {
        setItStatus(StringTool.emptyToNull(pItStatus)); }

    public BasicDCColumnMetaData getColumnMetaDataForItStatus() {
        return getBasicDCColumnMetaData("ItStatus");
    }


    String cHrStatus;
    String cSourceHr;
    String cLastName;
    String cFirstName;
    String cGender;
    String cLanguageCode;
    String cAcademicGrade;
    String cNamePrefix;
    String cFullName;
    String cNameAlias;
    String cSecondNamePrefix;
    String cTitle;
    String cAduserprincipalname;
    String cPid;
    Long cIpin;
    Long cIpinLocal;
    String cCostCenter;
    String cPurposeOfUsage;
    String cIsDelegatedBoss;

    public String getHrStatus() { return cHrStatus; }

    public void setHrStatus(String pHrStatus) {
        cHrStatus = StringTool.trimmedEmptyToNull(pHrStatus);
        forgetOriginalValue("HrStatus"); touchField("HrStatus"); }

    public String getFormattedHrStatus() {
        return hasInvalidValue("HrStatus") ? getOriginalValue("HrStatus") : getPool().formatString(cHrStatus); }

    public void setFormattedHrStatus(String pHrStatus) throws ParseException {
        setHrStatus(null); memorizeOriginalValue("HrStatus", pHrStatus); setHrStatus(getPool().parseString(pHrStatus)); }

    public String getFormattedHTMLHrStatus() {
        return StringTool.escapeHTML(getFormattedHrStatus()); }

    public String getHrStatusToString() {
        return StringTool.nullToEmpty(getHrStatus()); }

    public void setHrStatusFromString(String pHrStatus) {
        setHrStatus(StringTool.emptyToNull(pHrStatus)); }

    public BasicDCColumnMetaData getColumnMetaDataForHrStatus() {
        return getBasicDCColumnMetaData("HrStatus");
    }


    public String getSourceHr() { return cSourceHr; }

    public void setSourceHr(String pSourceHr) {
        cSourceHr = StringTool.trimmedEmptyToNull(pSourceHr);
        forgetOriginalValue("SourceHr"); touchField("SourceHr"); }

    public String getFormattedSourceHr() {
        return hasInvalidValue("SourceHr") ? getOriginalValue("SourceHr") : getPool().formatString(cSourceHr); }

    public void setFormattedSourceHr(String pSourceHr) throws ParseException {
        setSourceHr(null); memorizeOriginalValue("SourceHr", pSourceHr); setSourceHr(getPool().parseString(pSourceHr)); }

    public String getFormattedHTMLSourceHr() {
        return StringTool.escapeHTML(getFormattedSourceHr()); }

    public String getSourceHrToString() {
        return StringTool.nullToEmpty(getSourceHr()); }

    public void setSourceHrFromString(String pSourceHr) {
        setSourceHr(StringTool.emptyToNull(pSourceHr)); }

    public BasicDCColumnMetaData getColumnMetaDataForSourceHr() {
        return getBasicDCColumnMetaData("SourceHr");
    }


    public String getLastName() { return cLastName; }

    public void setLastName(String pLastName) {
        cLastName = StringTool.trimmedEmptyToNull(pLastName);
        forgetOriginalValue("LastName"); touchField("LastName"); }

    public String getFormattedLastName() {
        return hasInvalidValue("LastName") ? getOriginalValue("LastName") : getPool().formatString(cLastName); }

    public void setFormattedLastName(String pLastName) throws ParseException {
        setLastName(null); memorizeOriginalValue("LastName", pLastName); setLastName(getPool().parseString(pLastName)); }

    public String getFormattedHTMLLastName() {
        return StringTool.escapeHTML(getFormattedLastName()); }

    public String getLastNameToString() {
        return StringTool.nullToEmpty(getLastName()); }

    public void setLastNameFromString(String pLastName) {
        setLastName(StringTool.emptyToNull(pLastName)); }

    public BasicDCColumnMetaData getColumnMetaDataForLastName() {
        return getBasicDCColumnMetaData("LastName");
    }


    public String getFirstName() { return cFirstName; }

    public void setFirstName(String pFirstName) {
        cFirstName = StringTool.trimmedEmptyToNull(pFirstName);
        forgetOriginalValue("FirstName"); touchField("FirstName"); }

    public String getFormattedFirstName() {
        return hasInvalidValue("FirstName") ? getOriginalValue("FirstName") : getPool().formatString(cFirstName); }

    public void setFormattedFirstName(String pFirstName) throws ParseException {
        setFirstName(null); memorizeOriginalValue("FirstName", pFirstName); setFirstName(getPool().parseString(pFirstName)); }

    public String getFormattedHTMLFirstName() {
        return StringTool.escapeHTML(getFormattedFirstName()); }

    public String getFirstNameToString() {
        return StringTool.nullToEmpty(getFirstName()); }

    public void setFirstNameFromString(String pFirstName) {
        setFirstName(StringTool.emptyToNull(pFirstName)); }

    public BasicDCColumnMetaData getColumnMetaDataForFirstName() {
        return getBasicDCColumnMetaData("FirstName");
    }


    public String getGender() { return cGender; }

    public void setGender(String pGender) {
        cGender = StringTool.trimmedEmptyToNull(pGender);
        forgetOriginalValue("Gender"); touchField("Gender"); }

    public String getFormattedGender() {
        return hasInvalidValue("Gender") ? getOriginalValue("Gender") : getPool().formatString(cGender); }

    public void setFormattedGender(String pGender) throws ParseException {
        setGender(null); memorizeOriginalValue("Gender", pGender); setGender(getPool().parseString(pGender)); }

    public String getFormattedHTMLGender() {
        return StringTool.escapeHTML(getFormattedGender()); }

    public String getGenderToString() {
        return StringTool.nullToEmpty(getGender()); }

    public void setGenderFromString(String pGender) {
        setGender(StringTool.emptyToNull(pGender)); }

    public BasicDCColumnMetaData getColumnMetaDataForGender() {
        return getBasicDCColumnMetaData("Gender");
    }


    public String getLanguageCode() { return cLanguageCode; }

    public void setLanguageCode(String pLanguageCode) {
        cLanguageCode = StringTool.trimmedEmptyToNull(pLanguageCode);
        forgetOriginalValue("LanguageCode"); touchField("LanguageCode"); }

    public String getFormattedLanguageCode() {
        return hasInvalidValue("LanguageCode") ? getOriginalValue("LanguageCode") : getPool().formatString(cLanguageCode); }

    public void setFormattedLanguageCode(String pLanguageCode) throws ParseException {
        setLanguageCode(null); memorizeOriginalValue("LanguageCode", pLanguageCode); setLanguageCode(getPool().parseString(pLanguageCode)); }

    public String getFormattedHTMLLanguageCode() {
        return StringTool.escapeHTML(getFormattedLanguageCode()); }

    public String getLanguageCodeToString() {
        return StringTool.nullToEmpty(getLanguageCode()); }

    public void setLanguageCodeFromString(String pLanguageCode) {
        setLanguageCode(StringTool.emptyToNull(pLanguageCode)); }

    public BasicDCColumnMetaData getColumnMetaDataForLanguageCode() {
        return getBasicDCColumnMetaData("LanguageCode");
    }


    public String getAcademicGrade() { return cAcademicGrade; }

    public void setAcademicGrade(String pAcademicGrade) {
        cAcademicGrade = StringTool.trimmedEmptyToNull(pAcademicGrade);
        forgetOriginalValue("AcademicGrade"); touchField("AcademicGrade"); }

    public String getFormattedAcademicGrade() {
        return hasInvalidValue("AcademicGrade") ? getOriginalValue("AcademicGrade") : getPool().formatString(cAcademicGrade); }

    public void setFormattedAcademicGrade(String pAcademicGrade) throws ParseException {
        setAcademicGrade(null); memorizeOriginalValue("AcademicGrade", pAcademicGrade); setAcademicGrade(getPool().parseString(pAcademicGrade)); }

    public String getFormattedHTMLAcademicGrade() {
        return StringTool.escapeHTML(getFormattedAcademicGrade()); }

    public String getAcademicGradeToString() {
        return StringTool.nullToEmpty(getAcademicGrade()); }

    public void setAcademicGradeFromString(String pAcademicGrade) {
        setAcademicGrade(StringTool.emptyToNull(pAcademicGrade)); }

    public BasicDCColumnMetaData getColumnMetaDataForAcademicGrade() {
        return getBasicDCColumnMetaData("AcademicGrade");
    }


    public String getNamePrefix() { return cNamePrefix; }

    public void setNamePrefix(String pNamePrefix) {
        cNamePrefix = StringTool.trimmedEmptyToNull(pNamePrefix);
        forgetOriginalValue("NamePrefix"); touchField("NamePrefix"); }

    public String getFormattedNamePrefix() {
        return hasInvalidValue("NamePrefix") ? getOriginalValue("NamePrefix") : getPool().formatString(cNamePrefix); }

    public void setFormattedNamePrefix(String pNamePrefix) throws ParseException {
        setNamePrefix(null); memorizeOriginalValue("NamePrefix", pNamePrefix); setNamePrefix(getPool().parseString(pNamePrefix)); }

    public String getFormattedHTMLNamePrefix() {
        return StringTool.escapeHTML(getFormattedNamePrefix()); }

    public String getNamePrefixToString() {
        return StringTool.nullToEmpty(getNamePrefix()); }

    public void setNamePrefixFromString(String pNamePrefix) {
        setNamePrefix(StringTool.emptyToNull(pNamePrefix)); }

    public BasicDCColumnMetaData getColumnMetaDataForNamePrefix() {
        return getBasicDCColumnMetaData("NamePrefix");
    }


    public String getFullName() { return cFullName; }

    public void setFullName(String pFullName) {
        cFullName = StringTool.trimmedEmptyToNull(pFullName);
        forgetOriginalValue("FullName"); touchField("FullName"); }

    public String getFormattedFullName() {
        return hasInvalidValue("FullName") ? getOriginalValue("FullName") : getPool().formatString(cFullName); }

    public void setFormattedFullName(String pFullName) throws ParseException {
        setFullName(null); memorizeOriginalValue("FullName", pFullName); setFullName(getPool().parseString(pFullName)); }

    public String getFormattedHTMLFullName() {
        return StringTool.escapeHTML(getFormattedFullName()); }

    public String getFullNameToString() {
        return StringTool.nullToEmpty(getFullName()); }

    public void setFullNameFromString(String pFullName) {
        setFullName(StringTool.emptyToNull(pFullName)); }

    public BasicDCColumnMetaData getColumnMetaDataForFullName() {
        return getBasicDCColumnMetaData("FullName");
    }


    public String getNameAlias() { return cNameAlias; }

    public void setNameAlias(String pNameAlias) {
        cNameAlias = StringTool.trimmedEmptyToNull(pNameAlias);
        forgetOriginalValue("NameAlias"); touchField("NameAlias"); }

    public String getFormattedNameAlias() {
        return hasInvalidValue("NameAlias") ? getOriginalValue("NameAlias") : getPool().formatString(cNameAlias); }

    public void setFormattedNameAlias(String pNameAlias) throws ParseException {
        setNameAlias(null); memorizeOriginalValue("NameAlias", pNameAlias); setNameAlias(getPool().parseString(pNameAlias)); }

    public String getFormattedHTMLNameAlias() {
        return StringTool.escapeHTML(getFormattedNameAlias()); }

    public String getNameAliasToString() {
        return StringTool.nullToEmpty(getNameAlias()); }

    public void setNameAliasFromString(String pNameAlias) {
        setNameAlias(StringTool.emptyToNull(pNameAlias)); }

    public BasicDCColumnMetaData getColumnMetaDataForNameAlias() {
        return getBasicDCColumnMetaData("NameAlias");
    }


    public String getSecondNamePrefix() { return cSecondNamePrefix; }

    public void setSecondNamePrefix(String pSecondNamePrefix) {
        cSecondNamePrefix = StringTool.trimmedEmptyToNull(pSecondNamePrefix);
        forgetOriginalValue("SecondNamePrefix"); touchField("SecondNamePrefix"); }

    public String getFormattedSecondNamePrefix() {
        return hasInvalidValue("SecondNamePrefix") ? getOriginalValue("SecondNamePrefix") : getPool().formatString(cSecondNamePrefix); }

    public void setFormattedSecondNamePrefix(String pSecondNamePrefix) throws ParseException {
        setSecondNamePrefix(null); memorizeOriginalValue("SecondNamePrefix", pSecondNamePrefix); setSecondNamePrefix(getPool().parseString(pSecondNamePrefix)); }

    public String getFormattedHTMLSecondNamePrefix() {
        return StringTool.escapeHTML(getFormattedSecondNamePrefix()); }

    public String getSecondNamePrefixToString() {
        return StringTool.nullToEmpty(getSecondNamePrefix()); }

    public void setSecondNamePrefixFromString(String pSecondNamePrefix) {
        setSecondNamePrefix(StringTool.emptyToNull(pSecondNamePrefix)); }

    public BasicDCColumnMetaData getColumnMetaDataForSecondNamePrefix() {
        return getBasicDCColumnMetaData("SecondNamePrefix");
    }


    public String getTitle() { return cTitle; }

    public void setTitle(String pTitle) {
        cTitle = StringTool.trimmedEmptyToNull(pTitle);
        forgetOriginalValue("Title"); touchField("Title"); }

    public String getFormattedTitle() {
        return hasInvalidValue("Title") ? getOriginalValue("Title") : getPool().formatString(cTitle); }

    public void setFormattedTitle(String pTitle) throws ParseException {
        setTitle(null); memorizeOriginalValue("Title", pTitle); setTitle(getPool().parseString(pTitle)); }

    public String getFormattedHTMLTitle() {
        return StringTool.escapeHTML(getFormattedTitle()); }

    public String getTitleToString() {
        return StringTool.nullToEmpty(getTitle()); }

    public void setTitleFromString(String pTitle) {
        setTitle(StringTool.emptyToNull(pTitle)); }

    public BasicDCColumnMetaData getColumnMetaDataForTitle() {
        return getBasicDCColumnMetaData("Title");
    }


    public String getAduserprincipalname() { return cAduserprincipalname; }

    public void setAduserprincipalname(String pAduserprincipalname) {
        cAduserprincipalname = StringTool.trimmedEmptyToNull(pAduserprincipalname);
        forgetOriginalValue("Aduserprincipalname"); touchField("Aduserprincipalname"); }

    public String getFormattedAduserprincipalname() {
        return hasInvalidValue("Aduserprincipalname") ? getOriginalValue("Aduserprincipalname") : getPool().formatString(cAduserprincipalname); }

    public void setFormattedAduserprincipalname(String pAduserprincipalname) throws ParseException {
        setAduserprincipalname(null); memorizeOriginalValue("Aduserprincipalname", pAduserprincipalname); setAduserprincipalname(getPool().parseString(pAduserprincipalname)); }

    public String getFormattedHTMLAduserprincipalname() {
        return StringTool.escapeHTML(getFormattedAduserprincipalname()); }

    public String getAduserprincipalnameToString() {
        return StringTool.nullToEmpty(getAduserprincipalname()); }

    public void setAduserprincipalnameFromString(String pAduserprincipalname) {
        setAduserprincipalname(StringTool.emptyToNull(pAduserprincipalname)); }

    public BasicDCColumnMetaData getColumnMetaDataForAduserprincipalname() {
        return getBasicDCColumnMetaData("Aduserprincipalname");
    }


    public String getPid() { return cPid; }

    public void setPid(String pPid) {
        cPid = StringTool.trimmedEmptyToNull(pPid);
        forgetOriginalValue("Pid"); touchField("Pid"); }

    public String getFormattedPid() {
        return hasInvalidValue("Pid") ? getOriginalValue("Pid") : getPool().formatString(cPid); }

    public void setFormattedPid(String pPid) throws ParseException {
        setPid(null); memorizeOriginalValue("Pid", pPid); setPid(getPool().parseString(pPid)); }

    public String getFormattedHTMLPid() {
        return StringTool.escapeHTML(getFormattedPid()); }

    public String getPidToString() {
        return StringTool.nullToEmpty(getPid()); }

    public void setPidFromString(String pPid) {
        setPid(StringTool.emptyToNull(pPid)); }

    public BasicDCColumnMetaData getColumnMetaDataForPid() {
        return getBasicDCColumnMetaData("Pid");
    }


    public Long getIpin() { return cIpin; }

    public void setIpin(Long pIpin) {
        cIpin = pIpin;
        forgetOriginalValue("Ipin"); touchField("Ipin"); }

    public String getFormattedIpin() {
        return hasInvalidValue("Ipin") ? getOriginalValue("Ipin") : getPool().formatLong("Numbering", "0", getIpin()); }

    public void setFormattedIpin(String pIpin) throws ParseException {
        setIpin(null); memorizeOriginalValue("Ipin", pIpin); setIpin(getPool().parseLong("Numbering", "0", pIpin)); }

    public String getFormattedHTMLIpin() {
        return StringTool.escapeHTML(getFormattedIpin()); }

    public String getIpinToString() {
        return StringTool.nullToEmpty(getIpin()); }

    public void setIpinFromString(String pIpin) {
        setIpin(NumberTool.parseLong(pIpin, null)); }

    public BasicDCColumnMetaData getColumnMetaDataForIpin() {
        return getBasicDCColumnMetaData("Ipin");
    }


    public Long getIpinLocal() { return cIpinLocal; }

    public void setIpinLocal(Long pIpinLocal) {
        cIpinLocal = pIpinLocal;
        forgetOriginalValue("IpinLocal"); touchField("IpinLocal"); }

    public String getFormattedIpinLocal() {
        return hasInvalidValue("IpinLocal") ? getOriginalValue("IpinLocal") : getPool().formatLong("Numbering", "0", getIpinLocal()); }

    public void setFormattedIpinLocal(String pIpinLocal) throws ParseException {
        setIpinLocal(null); memorizeOriginalValue("IpinLocal", pIpinLocal); setIpinLocal(getPool().parseLong("Numbering", "0", pIpinLocal)); }

    public String getFormattedHTMLIpinLocal() {
        return StringTool.escapeHTML(getFormattedIpinLocal()); }

    public String getIpinLocalToString() {
        return StringTool.nullToEmpty(getIpinLocal()); }

    public void setIpinLocalFromString(String pIpinLocal) {
        setIpinLocal(NumberTool.parseLong(pIpinLocal, null)); }

    public BasicDCColumnMetaData getColumnMetaDataForIpinLocal() {
        return getBasicDCColumnMetaData("IpinLocal");
    }


    public String getCostCenter() { return cCostCenter; }

    public void setCostCenter(String pCostCenter) {
        cCostCenter = StringTool.trimmedEmptyToNull(pCostCenter);
        forgetOriginalValue("CostCenter"); touchField("CostCenter"); }

    public String getFormattedCostCenter() {
        return hasInvalidValue("CostCenter") ? getOriginalValue("CostCenter") : getPool().formatString(cCostCenter); }

    public void setFormattedCostCenter(String pCostCenter) throws ParseException {
        setCostCenter(null); memorizeOriginalValue("CostCenter", pCostCenter); setCostCenter(getPool().parseString(pCostCenter)); }

    public String getFormattedHTMLCostCenter() {
        return StringTool.escapeHTML(getFormattedCostCenter()); }

    public String getCostCenterToString() {
        return StringTool.nullToEmpty(getCostCenter()); }

    public void setCostCenterFromString(String pCostCenter) {
        setCostCenter(StringTool.emptyToNull(pCostCenter)); }

    public BasicDCColumnMetaData getColumnMetaDataForCostCenter() {
        return getBasicDCColumnMetaData("CostCenter");
    }


    public String getPurposeOfUsage() { return cPurposeOfUsage; }

    public void setPurposeOfUsage(String pPurposeOfUsage) {
        cPurposeOfUsage = StringTool.trimmedEmptyToNull(pPurposeOfUsage);
        forgetOriginalValue("PurposeOfUsage"); touchField("PurposeOfUsage"); }

    public String getFormattedPurposeOfUsage() {
        return hasInvalidValue("PurposeOfUsage") ? getOriginalValue("PurposeOfUsage") : getPool().formatString(cPurposeOfUsage); }

    public void setFormattedPurposeOfUsage(String pPurposeOfUsage) throws ParseException {
        setPurposeOfUsage(null); memorizeOriginalValue("PurposeOfUsage", pPurposeOfUsage); setPurposeOfUsage(getPool().parseString(pPurposeOfUsage)); }

    public String getFormattedHTMLPurposeOfUsage() {
        return StringTool.escapeHTML(getFormattedPurposeOfUsage()); }

    public String getPurposeOfUsageToString() {
        return StringTool.nullToEmpty(getPurposeOfUsage()); }

    public void setPurposeOfUsageFromString(String pPurposeOfUsage) {
        setPurposeOfUsage(StringTool.emptyToNull(pPurposeOfUsage)); }

    public BasicDCColumnMetaData getColumnMetaDataForPurposeOfUsage() {
        return getBasicDCColumnMetaData("PurposeOfUsage");
    }


    public String getIsDelegatedBoss() { return cIsDelegatedBoss; }

    public void setIsDelegatedBoss(String pIsDelegatedBoss) {
        cIsDelegatedBoss = StringTool.trimmedEmptyToNull(pIsDelegatedBoss);
        forgetOriginalValue("IsDelegatedBoss"); touchField("IsDelegatedBoss"); }

    public String getFormattedIsDelegatedBoss() {
        return hasInvalidValue("IsDelegatedBoss") ? getOriginalValue("IsDelegatedBoss") : getPool().formatString(cIsDelegatedBoss); }
}
