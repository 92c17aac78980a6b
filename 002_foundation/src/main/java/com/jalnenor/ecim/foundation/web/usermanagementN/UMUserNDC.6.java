package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.DateToolException;
import com.jalnenor.ecim.foundation.basic.SimpleLRUCachable;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.UserChangeableDataCarrier;
import java.text.ParseException;
import java.util.Date;

/**
 * Data carrier for the extended user fields. Every field follows one pattern: the plain setter
 * normalizes and marks the field as touched, the Formatted pair goes through the pool's locale
 * formats and keeps rejected input, and the ToString/FromString pair maps null to and from the
 * empty string.
 */
public class UMUserNDC extends UserChangeableDataCarrier implements SimpleLRUCachable, BasicDCOnlySoftDeletableDataCarrier {

	String cRelatedCwid1;
	String cRelatedCwid2;
	String cRelatedCwid3;
	Boolean cIsTrainingRequired;
	Date cLastTrainingDate;
	String cPositionText;
	String cGlobalJobText;
	Boolean cIsContractorCwid;
	Boolean cIsMachineCwid;
	Boolean cIsPrimaryCwid;
	Boolean cIsSecondaryCwid;
	Date cLastVerifiedDate;

	// relatedCwid1
	public void setRelatedCwid1(String pRelatedCwid1) {
		// Blank input is stored as null, so "" and "   " both end up null, and "  X1 " is stored
		// as "X1".
		cRelatedCwid1 = StringTool.trimmedEmptyToNull(pRelatedCwid1);
		// Any direct set drops the memorized raw text, so a field that once failed to parse stops
		// echoing that text after a valid value is set.
		forgetOriginalValue("RelatedCwid1");
		touchField("RelatedCwid1");
	}

	public String getFormattedRelatedCwid1() {
		// While the field is flagged invalid, this returns the text the user typed rather than the
		// stored value, which is null after a failed parse.
		return hasInvalidValue("RelatedCwid1") ? getOriginalValue("RelatedCwid1") : getPool().formatString(cRelatedCwid1);
	}

	public void setFormattedRelatedCwid1(String pRelatedCwid1) throws ParseException {
		// Order matters. Clearing first means a failed parse cannot leave the previous value in
		// place, and it forgets older raw text before the new text is memorized. If parseString
		// throws, the field stays null and the raw text stays memorized. On success the final
		// setter forgets it again.
		setRelatedCwid1(null);
		memorizeOriginalValue("RelatedCwid1", pRelatedCwid1);
		setRelatedCwid1(getPool().parseString(pRelatedCwid1));
	}

	public String getFormattedHTMLRelatedCwid1() {
		// The escaping also covers the echoed raw input, which can hold any characters the user
		// typed.
		return StringTool.escapeHTML(getFormattedRelatedCwid1());
	}

	public String getRelatedCwid1ToString() {
		// Null becomes "", and the FromString setter turns "" back into null, so the pair
		// round-trips.
		return StringTool.nullToEmpty(getRelatedCwid1());
	}

	public void setRelatedCwid1FromString(String pRelatedCwid1) {
		setRelatedCwid1(StringTool.emptyToNull(pRelatedCwid1));
	}

	public BasicDCColumnMetaData getColumnMetaDataForRelatedCwid1() {
		return getBasicDCColumnMetaData("RelatedCwid1");
	}

	// relatedCwid2
	public String getRelatedCwid2() {
		return cRelatedCwid2;
	}

	public void setRelatedCwid2(String pRelatedCwid2) {
		cRelatedCwid2 = StringTool.trimmedEmptyToNull(pRelatedCwid2);
		forgetOriginalValue("RelatedCwid2");
		touchField("RelatedCwid2");
	}

	public String getFormattedRelatedCwid2() {
		return hasInvalidValue("RelatedCwid2") ? getOriginalValue("RelatedCwid2") : getPool().formatString(cRelatedCwid2);
	}

	public void setFormattedRelatedCwid2(String pRelatedCwid2) throws ParseException {
		setRelatedCwid2(null);
		memorizeOriginalValue("RelatedCwid2", pRelatedCwid2);
		setRelatedCwid2(getPool().parseString(pRelatedCwid2));
	}

	public String getFormattedHTMLRelatedCwid2() {
		return StringTool.escapeHTML(getFormattedRelatedCwid2());
	}

	public String getRelatedCwid2ToString() {
		return StringTool.nullToEmpty(getRelatedCwid2());
	}

	public void setRelatedCwid2FromString(String pRelatedCwid2) {
		setRelatedCwid2(StringTool.emptyToNull(pRelatedCwid2));
	}

	public BasicDCColumnMetaData getColumnMetaDataForRelatedCwid2() {
		return getBasicDCColumnMetaData("RelatedCwid2");
	}

	// relatedCwid3
	public String getRelatedCwid3() {
		return cRelatedCwid3;
	}

	public void setRelatedCwid3(String pRelatedCwid3) {
		cRelatedCwid3 = StringTool.trimmedEmptyToNull(pRelatedCwid3);
		forgetOriginalValue("RelatedCwid3");
		touchField("RelatedCwid3");
	}

	public String getFormattedRelatedCwid3() {
		return hasInvalidValue("RelatedCwid3") ? getOriginalValue("RelatedCwid3") : getPool().formatString(cRelatedCwid3);
	}

	public void setFormattedRelatedCwid3(String pRelatedCwid3) throws ParseException {
		setRelatedCwid3(null);
		memorizeOriginalValue("RelatedCwid3", pRelatedCwid3);
		setRelatedCwid3(getPool().parseString(pRelatedCwid3));
	}

	public String getFormattedHTMLRelatedCwid3() {
		return StringTool.escapeHTML(getFormattedRelatedCwid3());
	}

	public String getRelatedCwid3ToString() {
		return StringTool.nullToEmpty(getRelatedCwid3());
	}

	public void setRelatedCwid3FromString(String pRelatedCwid3) {
		setRelatedCwid3(StringTool.emptyToNull(pRelatedCwid3));
	}

	public BasicDCColumnMetaData getColumnMetaDataForRelatedCwid3() {
		return getBasicDCColumnMetaData("RelatedCwid3");
	}

	// isTrainingRequired
	public Boolean getIsTrainingRequired() {
		return cIsTrainingRequired;
	}

	public void setIsTrainingRequired(Boolean pIsTrainingRequired) {
		// Stored as given, so null stays distinct from false.
		cIsTrainingRequired = pIsTrainingRequired;
		forgetOriginalValue("IsTrainingRequired");
		touchField("IsTrainingRequired");
	}

	public String getFormattedIsTrainingRequired() {
		return hasInvalidValue("IsTrainingRequired") ? getOriginalValue("IsTrainingRequired") : getPool().formatBoolean(cIsTrainingRequired);
	}

	/**
	 * Same clear, memorize, parse order as for the string fields. A rejected boolean text leaves
	 * the field null.
	 */
	public void setFormattedIsTrainingRequired(String pIsTrainingRequired) throws ParseException {
		setIsTrainingRequired(null);
		memorizeOriginalValue("IsTrainingRequired", pIsTrainingRequired);
		setIsTrainingRequired(getPool().parseBoolean(pIsTrainingRequired));
	}

	public String getFormattedHTMLIsTrainingRequired() {
		return StringTool.escapeHTML(getFormattedIsTrainingRequired());
	}

	public String getIsTrainingRequiredToString() {
		return StringTool.nullToEmpty(getIsTrainingRequired());
	}

	public void setIsTrainingRequiredFromString(String pIsTrainingRequired) {
		setIsTrainingRequired(BooleanTool.parseBoolean(pIsTrainingRequired, null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForIsTrainingRequired() {
		return getBasicDCColumnMetaData("IsTrainingRequired");
	}

	// lastTrainingDate
	public Date getLastTrainingDate() {
		return cLastTrainingDate;
	}

	public void setLastTrainingDate(Date pLastTrainingDate) {
		cLastTrainingDate = pLastTrainingDate;
		forgetOriginalValue("LastTrainingDate");
		touchField("LastTrainingDate");
	}

	public String getFormattedLastTrainingDate() {
		// Formats and parses with the pool's named date format. The TimeStampShort field below
		// uses a different format pair.
		return hasInvalidValue("LastTrainingDate") ? getOriginalValue("LastTrainingDate") : getPool().formatDate("Date", "D:Date$", getLastTrainingDate());
	}

	public void setFormattedLastTrainingDate(String pLastTrainingDate) throws ParseException {
		setLastTrainingDate(null);
		memorizeOriginalValue("LastTrainingDate", pLastTrainingDate);
		setLastTrainingDate(getPool().parseDate("Date", "D:Date$", pLastTrainingDate));
	}

	public String getFormattedHTMLLastTrainingDate() {
		return StringTool.escapeHTML(getFormattedLastTrainingDate());
	}

	public String getLastTrainingDateToString() {
		// The string form goes through the SQL date conversion, while LastVerifiedDate uses the
		// SQL timestamp conversion. Code that copies values between the two must not mix them.
		return StringTool.nullToEmpty(DateTool.convertSQLDate(getLastTrainingDate()));
	}

	public void setLastTrainingDateFromString(String pLastTrainingDate) {
		setLastTrainingDate(DateTool.convertDate(DateTool.parseSQLDate(pLastTrainingDate)));
	}

	public BasicDCColumnMetaData getColumnMetaDataForLastTrainingDate() {
		return getBasicDCColumnMetaData("LastTrainingDate");
	}

	/**
	 * Returns a new Date moved by the offset between the two zones. The offset is computed for the
	 * stored instant itself, so it can vary over the year. For example, an offset of 3,600,000 ms
	 * turns 10:00 into 11:00. The stored value is left unchanged. A null date returns null without
	 * asking DateTool, so no DateToolException is thrown for it.
	 */
	public Date getLastTrainingDate(String pSrcTZ, String pDestTZ)
			throws DateToolException {
		Date mRes = getLastTrainingDate();
		return mRes == null ? null
				: ((new Date((mRes.getTime())
						+ DateTool.getTimeZoneOffsetForDateInMillis(mRes,
								pSrcTZ, pDestTZ, true))));
	}

	/**
	 * Applies the offset in the same direction as the getter: the source zone is shifted to the
	 * destination zone before storing. Callers pick the argument order that matches their
	 * conversion direction.
	 */
	public void setLastTrainingDate(Date pLastTrainingDate, String pSrcTZ,
			String pDestTZ) throws DateToolException {
		setLastTrainingDate(pLastTrainingDate == null ? null
				: ((new Date((pLastTrainingDate.getTime())
						+ DateTool.getTimeZoneOffsetForDateInMillis(pLastTrainingDate,
								pSrcTZ, pDestTZ, true)))));
	}

	public String getFormattedLastTrainingDate(String pSrcTZ, String pDestTZ)
			throws DateToolException {
		// In the invalid case the raw text is returned without any zone shift, because it was
		// memorized exactly as typed.
		return hasInvalidValue("LastTrainingDate") ? getOriginalValue("LastTrainingDate")
				: getPool().formatDate("Date", "D:Date$", getLastTrainingDate(pSrcTZ, pDestTZ));
	}

	public void setFormattedLastTrainingDate(String pLastTrainingDate, String pSrcTZ,
			String pDestTZ) throws DateToolException, ParseException {
		// Same clear, memorize, parse order as the plain variant. The zone shift runs only after a
		// successful parse, so a parse failure leaves the field null and keeps the raw text. A
		// DateToolException from the shift is thrown after the memorize step, with the field still
		// null.
		setLastTrainingDate(null);
		memorizeOriginalValue("LastTrainingDate", pLastTrainingDate);
		setLastTrainingDate(getPool().parseDate("Date", "D:Date$", pLastTrainingDate), pSrcTZ,
				pDestTZ);
	}

	public String getFormattedHTMLLastTrainingDate(String pSrcTZ, String pDestTZ)
			throws DateToolException {
		return StringTool.escapeHTML(getFormattedLastTrainingDate(pSrcTZ, pDestTZ));
	}

	public String getLastTrainingDateToString(String pSrcTZ, String pDestTZ)
			throws DateToolException {
		// The zone shift is applied before the SQL date conversion, so the string shows the
		// shifted value.
		return StringTool.nullToEmpty(DateTool.convertSQLDate((getLastTrainingDate(pSrcTZ, pDestTZ))));
	}

	public void setLastTrainingDateFromString(String pLastTrainingDate, String pSrcTZ,
			String pDestTZ) throws DateToolException {
		// The parsed SQL date string is treated as being in the source zone and shifted before it
		// is stored.
		setLastTrainingDate(DateTool.convertDate(DateTool.parseSQLDate(pLastTrainingDate)), pSrcTZ, pDestTZ);
	}

	// positionText
	public String getPositionText() {
		return cPositionText;
	}

	public void setPositionText(String pPositionText) {
		cPositionText = StringTool.trimmedEmptyToNull(pPositionText);
		forgetOriginalValue("PositionText");
		touchField("PositionText");
	}

	public String getFormattedPositionText() {
		return hasInvalidValue("PositionText") ? getOriginalValue("PositionText") : getPool().formatString(cPositionText);
	}

	public void setFormattedPositionText(String pPositionText) throws ParseException {
		setPositionText(null);
		memorizeOriginalValue("PositionText", pPositionText);
		setPositionText(getPool().parseString(pPositionText));
	}

	public String getFormattedHTMLPositionText() {
		return StringTool.escapeHTML(getFormattedPositionText());
	}

	public String getPositionTextToString() {
		return StringTool.nullToEmpty(getPositionText());
	}

	public void setPositionTextFromString(String pPositionText) {
		setPositionText(StringTool.emptyToNull(pPositionText));
	}

	public BasicDCColumnMetaData getColumnMetaDataForPositionText() {
		return getBasicDCColumnMetaData("PositionText");
	}

	// globalJobText
	public String getGlobalJobText() {
		return cGlobalJobText;
	}

	public void setGlobalJobText(String pGlobalJobText) {
		cGlobalJobText = StringTool.trimmedEmptyToNull(pGlobalJobText);
		forgetOriginalValue("GlobalJobText");
		touchField("GlobalJobText");
	}

	public String getFormattedGlobalJobText() {
		return hasInvalidValue("GlobalJobText") ? getOriginalValue("GlobalJobText") : getPool().formatString(cGlobalJobText);
	}

	public void setFormattedGlobalJobText(String pGlobalJobText) throws ParseException {
		setGlobalJobText(null);
		memorizeOriginalValue("GlobalJobText", pGlobalJobText);
		setGlobalJobText(getPool().parseString(pGlobalJobText));
	}

	public String getFormattedHTMLGlobalJobText() {
		return StringTool.escapeHTML(getFormattedGlobalJobText());
	}

	public String getGlobalJobTextToString() {
		return StringTool.nullToEmpty(getGlobalJobText());
	}

	public void setGlobalJobTextFromString(String pGlobalJobText) {
		setGlobalJobText(StringTool.emptyToNull(pGlobalJobText));
	}

	public BasicDCColumnMetaData getColumnMetaDataForGlobalJobText() {
		return getBasicDCColumnMetaData("GlobalJobText");
	}

	// isContractorCwid
	public Boolean getIsContractorCwid() {
		return cIsContractorCwid;
	}

	public void setIsContractorCwid(Boolean pIsContractorCwid) {
		cIsContractorCwid = pIsContractorCwid;
		forgetOriginalValue("IsContractorCwid");
		touchField("IsContractorCwid");
	}

	public String getFormattedIsContractorCwid() {
		return hasInvalidValue("IsContractorCwid") ? getOriginalValue("IsContractorCwid") : getPool().formatBoolean(cIsContractorCwid);
	}

	public void setFormattedIsContractorCwid(String pIsContractorCwid) throws ParseException {
		setIsContractorCwid(null);
		memorizeOriginalValue("IsContractorCwid", pIsContractorCwid);
		setIsContractorCwid(getPool().parseBoolean(pIsContractorCwid));
	}

	public String getFormattedHTMLIsContractorCwid() {
		return StringTool.escapeHTML(getFormattedIsContractorCwid());
	}

	public String getIsContractorCwidToString() {
		return StringTool.nullToEmpty(getIsContractorCwid());
	}

	public void setIsContractorCwidFromString(String pIsContractorCwid) {
		setIsContractorCwid(BooleanTool.parseBoolean(pIsContractorCwid, null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForIsContractorCwid() {
		return getBasicDCColumnMetaData("IsContractorCwid");
	}

	// isMachineCwid
	public Boolean getIsMachineCwid() {
		return cIsMachineCwid;
	}

	public void setIsMachineCwid(Boolean pIsMachineCwid) {
		cIsMachineCwid = pIsMachineCwid;
		forgetOriginalValue("IsMachineCwid");
		touchField("IsMachineCwid");
	}

	public String getFormattedIsMachineCwid() {
		return hasInvalidValue("IsMachineCwid") ? getOriginalValue("IsMachineCwid") : getPool().formatBoolean(cIsMachineCwid);
	}

	public void setFormattedIsMachineCwid(String pIsMachineCwid) throws ParseException {
		setIsMachineCwid(null);
		memorizeOriginalValue("IsMachineCwid", pIsMachineCwid);
		setIsMachineCwid(getPool().parseBoolean(pIsMachineCwid));
	}

	public String getFormattedHTMLIsMachineCwid() {
		return StringTool.escapeHTML(getFormattedIsMachineCwid());
	}

	public String getIsMachineCwidToString() {
		return StringTool.nullToEmpty(getIsMachineCwid());
	}

	public void setIsMachineCwidFromString(String pIsMachineCwid) {
		setIsMachineCwid(BooleanTool.parseBoolean(pIsMachineCwid, null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForIsMachineCwid() {
		return getBasicDCColumnMetaData("IsMachineCwid");
	}

	// isPrimaryCwid
	public Boolean getIsPrimaryCwid() {
		return cIsPrimaryCwid;
	}

	public void setIsPrimaryCwid(Boolean pIsPrimaryCwid) {
		cIsPrimaryCwid = pIsPrimaryCwid;
		forgetOriginalValue("IsPrimaryCwid");
		touchField("IsPrimaryCwid");
	}

	public String getFormattedIsPrimaryCwid() {
		return hasInvalidValue("IsPrimaryCwid") ? getOriginalValue("IsPrimaryCwid") : getPool().formatBoolean(cIsPrimaryCwid);
	}

	public void setFormattedIsPrimaryCwid(String pIsPrimaryCwid) throws ParseException {
		setIsPrimaryCwid(null);
		memorizeOriginalValue("IsPrimaryCwid", pIsPrimaryCwid);
		setIsPrimaryCwid(getPool().parseBoolean(pIsPrimaryCwid));
	}

	public String getFormattedHTMLIsPrimaryCwid() {
		return StringTool.escapeHTML(getFormattedIsPrimaryCwid());
	}

	public String getIsPrimaryCwidToString() {
		return StringTool.nullToEmpty(getIsPrimaryCwid());
	}

	public void setIsPrimaryCwidFromString(String pIsPrimaryCwid) {
		setIsPrimaryCwid(BooleanTool.parseBoolean(pIsPrimaryCwid, null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForIsPrimaryCwid() {
		return getBasicDCColumnMetaData("IsPrimaryCwid");
	}

	// isSecondaryCwid
	public Boolean getIsSecondaryCwid() {
		return cIsSecondaryCwid;
	}

	public void setIsSecondaryCwid(Boolean pIsSecondaryCwid) {
		cIsSecondaryCwid = pIsSecondaryCwid;
		forgetOriginalValue("IsSecondaryCwid");
		touchField("IsSecondaryCwid");
	}

	public String getFormattedIsSecondaryCwid() {
		return hasInvalidValue("IsSecondaryCwid") ? getOriginalValue("IsSecondaryCwid") : getPool().formatBoolean(cIsSecondaryCwid);
	}

	public void setFormattedIsSecondaryCwid(String pIsSecondaryCwid) throws ParseException {
		setIsSecondaryCwid(null);
		memorizeOriginalValue("IsSecondaryCwid", pIsSecondaryCwid);
		setIsSecondaryCwid(getPool().parseBoolean(pIsSecondaryCwid));
	}

	public String getFormattedHTMLIsSecondaryCwid() {
		return StringTool.escapeHTML(getFormattedIsSecondaryCwid());
	}

	public String getIsSecondaryCwidToString() {
		return StringTool.nullToEmpty(getIsSecondaryCwid());
	}

	public void setIsSecondaryCwidFromString(String pIsSecondaryCwid) {
		setIsSecondaryCwid(BooleanTool.parseBoolean(pIsSecondaryCwid, null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForIsSecondaryCwid() {
		return getBasicDCColumnMetaData("IsSecondaryCwid");
	}

	// lastVerifiedDate
	public Date getLastVerifiedDate() {
		return cLastVerifiedDate;
	}

	public void setLastVerifiedDate(Date pLastVerifiedDate) {
		cLastVerifiedDate = pLastVerifiedDate;
		forgetOriginalValue("LastVerifiedDate");
		touchField("LastVerifiedDate");
	}

	public String getFormattedLastVerifiedDate() {
		// Uses the TimeStampShort format, so unlike LastTrainingDate this value keeps a time part
		// in its formatted form.
		return hasInvalidValue("LastVerifiedDate") ? getOriginalValue("LastVerifiedDate") : getPool().formatDate("TimeStampShort", "T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$", getLastVerifiedDate());
	}

	public void setFormattedLastVerifiedDate(String pLastVerifiedDate) throws ParseException {
		setLastVerifiedDate(null);
		memorizeOriginalValue("LastVerifiedDate", pLastVerifiedDate);
		setLastVerifiedDate(getPool().parseDate("TimeStampShort", "T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$", pLastVerifiedDate));
	}

	public String getFormattedHTMLLastVerifiedDate() {
		return StringTool.escapeHTML(getFormattedLastVerifiedDate());
	}

	public String getLastVerifiedDateToString() {
		// Uses the SQL timestamp conversion, matching parseSQLTimestamp in the FromString setter,
		// so the pair round-trips.
		return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getLastVerifiedDate()));
	}

	public void setLastVerifiedDateFromString(String pLastVerifiedDate) {
		setLastVerifiedDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pLastVerifiedDate)));
	}

	public BasicDCColumnMetaData getColumnMetaDataForLastVerifiedDate() {
		return getBasicDCColumnMetaData("LastVerifiedDate");
	}

	/**
	 * Same shift as getLastTrainingDate(String, String): a new Date is returned, and null passes
	 * through without computing an offset.
	 */
	public Date getLastVerifiedDate(String pSrcTZ, String pDestTZ)
			throws DateToolException {
		Date mRes = getLastVerifiedDate();
		return mRes == null ? null
				: ((new Date((mRes.getTime())
						+ DateTool.getTimeZoneOffsetForDateInMillis(mRes,
								pSrcTZ, pDestTZ, true))));
	}

	/**
	 * Same direction as the getter, so the value is shifted from the source zone to the
	 * destination zone before it is stored.
	 */
	public void setLastVerifiedDate(Date pLastVerifiedDate, String pSrcTZ,
			String pDestTZ) throws DateToolException {
		setLastVerifiedDate(pLastVerifiedDate == null ? null
				: ((new Date((pLastVerifiedDate.getTime())
						+ DateTool.getTimeZoneOffsetForDateInMillis(pLastVerifiedDate,
								pSrcTZ, pDestTZ, true)))));
	}

	public String getFormattedLastVerifiedDate(String pSrcTZ, String pDestTZ)
			throws DateToolException {
		// Rejected raw text is returned unshifted, as typed.
		return hasInvalidValue("LastVerifiedDate") ? getOriginalValue("LastVerifiedDate")
				: getPool().formatDate("TimeStampShort", "T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$", getLastVerifiedDate(pSrcTZ, pDestTZ));
	}

	public void setFormattedLastVerifiedDate(String pLastVerifiedDate, String pSrcTZ,
			String pDestTZ) throws DateToolException, ParseException {
		// Clearing, then memorizing, then parsing keeps a failed parse from leaving an old
		// timestamp behind, and the shift runs only on a parsed value.
		setLastVerifiedDate(null);
		memorizeOriginalValue("LastVerifiedDate", pLastVerifiedDate);
		setLastVerifiedDate(getPool().parseDate("TimeStampShort", "T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$", pLastVerifiedDate), pSrcTZ,
				pDestTZ);
	}

	public String getFormattedHTMLLastVerifiedDate(String pSrcTZ, String pDestTZ)
			throws DateToolException {
		return StringTool.escapeHTML(getFormattedLastVerifiedDate(pSrcTZ, pDestTZ));
	}

	public String getLastVerifiedDateToString(String pSrcTZ, String pDestTZ)
			throws DateToolException {
		return StringTool.nullToEmpty(DateTool.convertSQLTimestamp((getLastVerifiedDate(pSrcTZ, pDestTZ))));
	}

}
