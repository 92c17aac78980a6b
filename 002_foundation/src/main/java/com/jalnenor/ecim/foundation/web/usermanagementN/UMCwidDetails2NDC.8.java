package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.DateToolException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier;
import java.text.ParseException;
import java.util.Date;

public class UMCwidDetails2NDC extends ChangeableDataCarrier {

	String cByhrportalroleLast;
	Date cJobGroupCodeChangedDate;
	Date cJobFamilyCodeChangedDate;
	Date cGlobalJobCodeChangedDate;
	Date cByhrportalroleChangedDate;
	String cOrglevel2;
	
	public void setGlobalJobCodeLastFromString(String pGlobalJobCodeLast) {
		setGlobalJobCodeLast(StringTool.emptyToNull(pGlobalJobCodeLast));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForGlobalJobCodeLast() {
		return(getBasicDCColumnMetaData("GlobalJobCodeLast"));
	}
	
	public String getByhrportalroleLast() {
		return(cByhrportalroleLast);
	}
	
	public void setByhrportalroleLast(String pByhrportalroleLast) {
		cByhrportalroleLast = StringTool.trimmedEmptyToNull(pByhrportalroleLast);
		forgetOriginalValue("ByhrportalroleLast");
		touchField("ByhrportalroleLast");
	}
	
	public String getFormattedByhrportalroleLast() {
		return(hasInvalidValue("ByhrportalroleLast")? getOriginalValue("ByhrportalroleLast") : getPool().formatString(cByhrportalroleLast));
	}
	
	public void setFormattedByhrportalroleLast(String pByhrportalroleLast) throws ParseException {
		setByhrportalroleLast(null);
		memorizeOriginalValue("ByhrportalroleLast", pByhrportalroleLast);
		setByhrportalroleLast(getPool().parseString(pByhrportalroleLast));
	}
	
	public String getFormattedHTMLByhrportalroleLast() {
		return(StringTool.escapeHTML(getFormattedByhrportalroleLast()));
	}
	
	public String getByhrportalroleLastToString() {
		return(StringTool.nullToEmpty(getByhrportalroleLast()));
	}
	
	public void setByhrportalroleLastFromString(String pByhrportalroleLast) {
		setByhrportalroleLast(StringTool.emptyToNull(pByhrportalroleLast));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForByhrportalroleLast() {
		return(getBasicDCColumnMetaData("ByhrportalroleLast"));
	}
	
	public Date getJobGroupCodeChangedDate() {
		return(cJobGroupCodeChangedDate);
	}
	
	public void setJobGroupCodeChangedDate(Date pJobGroupCodeChangedDate) {
		cJobGroupCodeChangedDate = pJobGroupCodeChangedDate;
		forgetOriginalValue("JobGroupCodeChangedDate");
		touchField("JobGroupCodeChangedDate");
	}
	
	public String getFormattedJobGroupCodeChangedDate() {
		return(hasInvalidValue("JobGroupCodeChangedDate")? getOriginalValue("JobGroupCodeChangedDate") : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getJobGroupCodeChangedDate()));
	}
	
	public void setFormattedJobGroupCodeChangedDate(String pJobGroupCodeChangedDate) throws ParseException {
		setJobGroupCodeChangedDate(null);
		memorizeOriginalValue("JobGroupCodeChangedDate", pJobGroupCodeChangedDate);
		setJobGroupCodeChangedDate(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pJobGroupCodeChangedDate));
	}
	
	public String getFormattedHTMLJobGroupCodeChangedDate() {
		return(StringTool.escapeHTML(getFormattedJobGroupCodeChangedDate()));
	}
	
	public String getJobGroupCodeChangedDateToString() {
		return(StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getJobGroupCodeChangedDate())));
	}
	
	public void setJobGroupCodeChangedDateFromString(String pJobGroupCodeChangedDate) {
		setJobGroupCodeChangedDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pJobGroupCodeChangedDate)));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForJobGroupCodeChangedDate() {
		return(getBasicDCColumnMetaData("JobGroupCodeChangedDate"));
	}
	
	public Date getJobGroupCodeChangedDate(String pSrcTZ, String pDestTZ) throws DateToolException {
		Date mRes;
		mRes = getJobGroupCodeChangedDate();
		return(mRes == null? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)));
	}
	
	public void setJobGroupCodeChangedDate(Date pJobGroupCodeChangedDate, String pSrcTZ, String pDestTZ) throws DateToolException {
		setJobGroupCodeChangedDate(pJobGroupCodeChangedDate == null? null : new Date(pJobGroupCodeChangedDate.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pJobGroupCodeChangedDate, pSrcTZ, pDestTZ, true)));
	}
	
	public String getFormattedJobGroupCodeChangedDate(String pSrcTZ, String pDestTZ) throws DateToolException {
		return(hasInvalidValue("JobGroupCodeChangedDate")? getOriginalValue("JobGroupCodeChangedDate") : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getJobGroupCodeChangedDate(pSrcTZ, pDestTZ)));
	}
	
	public void setFormattedJobGroupCodeChangedDate(String pJobGroupCodeChangedDate, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException {
		setJobGroupCodeChangedDate(null);
		memorizeOriginalValue("JobGroupCodeChangedDate", pJobGroupCodeChangedDate);
		setJobGroupCodeChangedDate(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pJobGroupCodeChangedDate), pSrcTZ, pDestTZ);
	}
	
	public String getFormattedHTMLJobGroupCodeChangedDate(String pSrcTZ, String pDestTZ) throws DateToolException {
		return(StringTool.escapeHTML(getFormattedJobGroupCodeChangedDate(pSrcTZ, pDestTZ)));
	}
	
	public String getJobGroupCodeChangedDateToString(String pSrcTZ, String pDestTZ) throws DateToolException {
		return(StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getJobGroupCodeChangedDate(pSrcTZ, pDestTZ))));
	}
	
	public void setJobGroupCodeChangedDateFromString(String pJobGroupCodeChangedDate, String pSrcTZ, String pDestTZ) throws DateToolException {
		setJobGroupCodeChangedDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pJobGroupCodeChangedDate)), pSrcTZ, pDestTZ);
	}
	
	public Date getJobFamilyCodeChangedDate() {
		return(cJobFamilyCodeChangedDate);
	}
	
	public void setJobFamilyCodeChangedDate(Date pJobFamilyCodeChangedDate) {
		cJobFamilyCodeChangedDate = pJobFamilyCodeChangedDate;
		forgetOriginalValue("JobFamilyCodeChangedDate");
		touchField("JobFamilyCodeChangedDate");
	}
	
	public String getFormattedJobFamilyCodeChangedDate() {
		return(hasInvalidValue("JobFamilyCodeChangedDate")? getOriginalValue("JobFamilyCodeChangedDate") : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getJobFamilyCodeChangedDate()));
	}
	
	public void setFormattedJobFamilyCodeChangedDate(String pJobFamilyCodeChangedDate) throws ParseException {
		setJobFamilyCodeChangedDate(null);
		memorizeOriginalValue("JobFamilyCodeChangedDate", pJobFamilyCodeChangedDate);
		setJobFamilyCodeChangedDate(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pJobFamilyCodeChangedDate));
	}
	
	public String getFormattedHTMLJobFamilyCodeChangedDate() {
		return(StringTool.escapeHTML(getFormattedJobFamilyCodeChangedDate()));
	}
	
	public String getJobFamilyCodeChangedDateToString() {
		return(StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getJobFamilyCodeChangedDate())));
	}
	
	public void setJobFamilyCodeChangedDateFromString(String pJobFamilyCodeChangedDate) {
		setJobFamilyCodeChangedDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pJobFamilyCodeChangedDate)));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForJobFamilyCodeChangedDate() {
		return(getBasicDCColumnMetaData("JobFamilyCodeChangedDate"));
	}
	
	public Date getJobFamilyCodeChangedDate(String pSrcTZ, String pDestTZ) throws DateToolException {
		Date mRes;
		mRes = getJobFamilyCodeChangedDate();
		return(mRes == null? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)));
	}
	
	public void setJobFamilyCodeChangedDate(Date pJobFamilyCodeChangedDate, String pSrcTZ, String pDestTZ) throws DateToolException {
		setJobFamilyCodeChangedDate(pJobFamilyCodeChangedDate == null? null : new Date(pJobFamilyCodeChangedDate.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pJobFamilyCodeChangedDate, pSrcTZ, pDestTZ, true)));
	}
	
	public String getFormattedJobFamilyCodeChangedDate(String pSrcTZ, String pDestTZ) throws DateToolException {
		return(hasInvalidValue("JobFamilyCodeChangedDate")? getOriginalValue("JobFamilyCodeChangedDate") : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getJobFamilyCodeChangedDate(pSrcTZ, pDestTZ)));
	}
	
	public void setFormattedJobFamilyCodeChangedDate(String pJobFamilyCodeChangedDate, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException {
		setJobFamilyCodeChangedDate(null);
		memorizeOriginalValue("JobFamilyCodeChangedDate", pJobFamilyCodeChangedDate);
		setJobFamilyCodeChangedDate(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pJobFamilyCodeChangedDate), pSrcTZ, pDestTZ);
	}
	
	public String getFormattedHTMLJobFamilyCodeChangedDate(String pSrcTZ, String pDestTZ) throws DateToolException {
		return(StringTool.escapeHTML(getFormattedJobFamilyCodeChangedDate(pSrcTZ, pDestTZ)));
	}
	
	public String getJobFamilyCodeChangedDateToString(String pSrcTZ, String pDestTZ) throws DateToolException {
		return(StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getJobFamilyCodeChangedDate(pSrcTZ, pDestTZ))));
	}
	
	public void setJobFamilyCodeChangedDateFromString(String pJobFamilyCodeChangedDate, String pSrcTZ, String pDestTZ) throws DateToolException {
		setJobFamilyCodeChangedDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pJobFamilyCodeChangedDate)), pSrcTZ, pDestTZ);
	}
	
	public Date getGlobalJobCodeChangedDate() {
		return(cGlobalJobCodeChangedDate);
	}
	
	public void setGlobalJobCodeChangedDate(Date pGlobalJobCodeChangedDate) {
		cGlobalJobCodeChangedDate = pGlobalJobCodeChangedDate;
		forgetOriginalValue("GlobalJobCodeChangedDate");
		touchField("GlobalJobCodeChangedDate");
	}
	
	public String getFormattedGlobalJobCodeChangedDate() {
		return(hasInvalidValue("GlobalJobCodeChangedDate")? getOriginalValue("GlobalJobCodeChangedDate") : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getGlobalJobCodeChangedDate()));
	}
	
	public void setFormattedGlobalJobCodeChangedDate(String pGlobalJobCodeChangedDate) throws ParseException {
		setGlobalJobCodeChangedDate(null);
		memorizeOriginalValue("GlobalJobCodeChangedDate", pGlobalJobCodeChangedDate);
		setGlobalJobCodeChangedDate(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pGlobalJobCodeChangedDate));
	}
	
	public String getFormattedHTMLGlobalJobCodeChangedDate() {
		return(StringTool.escapeHTML(getFormattedGlobalJobCodeChangedDate()));
	}
	
	public String getGlobalJobCodeChangedDateToString() {
		return(StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getGlobalJobCodeChangedDate())));
	}
	
	public void setGlobalJobCodeChangedDateFromString(String pGlobalJobCodeChangedDate) {
		setGlobalJobCodeChangedDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pGlobalJobCodeChangedDate)));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForGlobalJobCodeChangedDate() {
		return(getBasicDCColumnMetaData("GlobalJobCodeChangedDate"));
	}
	
	public Date getGlobalJobCodeChangedDate(String pSrcTZ, String pDestTZ) throws DateToolException {
		Date mRes;
		mRes = getGlobalJobCodeChangedDate();
		return(mRes == null? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)));
	}
	
	public void setGlobalJobCodeChangedDate(Date pGlobalJobCodeChangedDate, String pSrcTZ, String pDestTZ) throws DateToolException {
		setGlobalJobCodeChangedDate(pGlobalJobCodeChangedDate == null? null : new Date(pGlobalJobCodeChangedDate.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pGlobalJobCodeChangedDate, pSrcTZ, pDestTZ, true)));
	}
	
	public String getFormattedGlobalJobCodeChangedDate(String pSrcTZ, String pDestTZ) throws DateToolException {
		return(hasInvalidValue("GlobalJobCodeChangedDate")? getOriginalValue("GlobalJobCodeChangedDate") : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getGlobalJobCodeChangedDate(pSrcTZ, pDestTZ)));
	}
	
	public void setFormattedGlobalJobCodeChangedDate(String pGlobalJobCodeChangedDate, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException {
		setGlobalJobCodeChangedDate(null);
		memorizeOriginalValue("GlobalJobCodeChangedDate", pGlobalJobCodeChangedDate);
		setGlobalJobCodeChangedDate(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pGlobalJobCodeChangedDate), pSrcTZ, pDestTZ);
	}
	
	public String getFormattedHTMLGlobalJobCodeChangedDate(String pSrcTZ, String pDestTZ) throws DateToolException {
		return(StringTool.escapeHTML(getFormattedGlobalJobCodeChangedDate(pSrcTZ, pDestTZ)));
	}
	
	public String getGlobalJobCodeChangedDateToString(String pSrcTZ, String pDestTZ) throws DateToolException {
		return(StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getGlobalJobCodeChangedDate(pSrcTZ, pDestTZ))));
	}
	
	public void setGlobalJobCodeChangedDateFromString(String pGlobalJobCodeChangedDate, String pSrcTZ, String pDestTZ) throws DateToolException {
		setGlobalJobCodeChangedDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pGlobalJobCodeChangedDate)), pSrcTZ, pDestTZ);
	}
	
	public Date getByhrportalroleChangedDate() {
		return(cByhrportalroleChangedDate);
	}
	
	public void setByhrportalroleChangedDate(Date pByhrportalroleChangedDate) {
		cByhrportalroleChangedDate = pByhrportalroleChangedDate;
		forgetOriginalValue("ByhrportalroleChangedDate");
		touchField("ByhrportalroleChangedDate");
	}
	
	public String getFormattedByhrportalroleChangedDate() {
		return(hasInvalidValue("ByhrportalroleChangedDate")? getOriginalValue("ByhrportalroleChangedDate") : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getByhrportalroleChangedDate()));
	}
	
	public void setFormattedByhrportalroleChangedDate(String pByhrportalroleChangedDate) throws ParseException {
		setByhrportalroleChangedDate(null);
		memorizeOriginalValue("ByhrportalroleChangedDate", pByhrportalroleChangedDate);
		setByhrportalroleChangedDate(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pByhrportalroleChangedDate));
	}
	
	public String getFormattedHTMLByhrportalroleChangedDate() {
		return(StringTool.escapeHTML(getFormattedByhrportalroleChangedDate()));
	}
	
	public String getByhrportalroleChangedDateToString() {
		return(StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getByhrportalroleChangedDate())));
	}
	
	public void setByhrportalroleChangedDateFromString(String pByhrportalroleChangedDate) {
		setByhrportalroleChangedDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pByhrportalroleChangedDate)));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForByhrportalroleChangedDate() {
		return(getBasicDCColumnMetaData("ByhrportalroleChangedDate"));
	}
	
	public Date getByhrportalroleChangedDate(String pSrcTZ, String pDestTZ) throws DateToolException {
		Date mRes;
		mRes = getByhrportalroleChangedDate();
		return(mRes == null? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)));
	}
	
	public void setByhrportalroleChangedDate(Date pByhrportalroleChangedDate, String pSrcTZ, String pDestTZ) throws DateToolException {
		setByhrportalroleChangedDate(pByhrportalroleChangedDate == null? null : new Date(pByhrportalroleChangedDate.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pByhrportalroleChangedDate, pSrcTZ, pDestTZ, true)));
	}
	
	public String getFormattedByhrportalroleChangedDate(String pSrcTZ, String pDestTZ) throws DateToolException {
		return(hasInvalidValue("ByhrportalroleChangedDate")? getOriginalValue("ByhrportalroleChangedDate") : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getByhrportalroleChangedDate(pSrcTZ, pDestTZ)));
	}
	
	public void setFormattedByhrportalroleChangedDate(String pByhrportalroleChangedDate, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException {
		setByhrportalroleChangedDate(null);
		memorizeOriginalValue("ByhrportalroleChangedDate", pByhrportalroleChangedDate);
		setByhrportalroleChangedDate(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pByhrportalroleChangedDate), pSrcTZ, pDestTZ);
	}
	
	public String getFormattedHTMLByhrportalroleChangedDate(String pSrcTZ, String pDestTZ) throws DateToolException {
		return(StringTool.escapeHTML(getFormattedByhrportalroleChangedDate(pSrcTZ, pDestTZ)));
	}
	
	public String getByhrportalroleChangedDateToString(String pSrcTZ, String pDestTZ) throws DateToolException {
		return(StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getByhrportalroleChangedDate(pSrcTZ, pDestTZ))));
	}
	
	public void setByhrportalroleChangedDateFromString(String pByhrportalroleChangedDate, String pSrcTZ, String pDestTZ) throws DateToolException {
		setByhrportalroleChangedDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pByhrportalroleChangedDate)), pSrcTZ, pDestTZ);
	}
	
	public String getOrglevel2() {
		return(cOrglevel2);
	}
	
	public void setOrglevel2(String pOrglevel2) {
		cOrglevel2 = StringTool.trimmedEmptyToNull(pOrglevel2);
		forgetOriginalValue("Orglevel2");
		touchField("Orglevel2");
	}
	
	public String getFormattedOrglevel2() {
		return(hasInvalidValue("Orglevel2")? getOriginalValue("Orglevel2") : getPool().formatString(cOrglevel2));
	}
	
	public void setFormattedOrglevel2(String pOrglevel2) throws ParseException {
		setOrglevel2(null);
		memorizeOriginalValue("Orglevel2", pOrglevel2);
		setOrglevel2(getPool().parseString(pOrglevel2));
	}
	
	public String getFormattedHTMLOrglevel2() {
		return(StringTool.escapeHTML(getFormattedOrglevel2()));
	}
	
	public String getOrglevel2ToString() {
		return(StringTool.nullToEmpty(getOrglevel2()));
	}
	
	public void setOrglevel2FromString(String pOrglevel2) {
		setOrglevel2(StringTool.emptyToNull(pOrglevel2));
	}
	
	public BasicDCColumnMetaData getColumnMetaDataForOrglevel2() {
		return(getBasicDCColumnMetaData("Orglevel2"));
	}
	
}
