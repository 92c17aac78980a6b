package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.DateToolException;
import com.jalnenor.ecim.foundation.basic.SimpleLRUCachable;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.UserChangeableDataCarrier;
import java.util.Date;

/**
 * Data carrier for one user row. Each column gets the same accessor family: plain get/set,
 * formatted text, HTML-escaped text, plain string form, column metadata and, for dates, time zone
 * variants. Every setter funnels through the plain setter so the field-tracking calls always run.
 */
public class UMUserNDC extends UserChangeableDataCarrier implements SimpleLRUCachable, BasicDCOnlySoftDeletableDataCarrier
{
  /**
   * Each field pairs with a string key, such as "OutOfOfficeEndDate", used in touchField, the
   * original-value calls and getBasicDCColumnMetaData. The key must match the column name exactly,
   * so renaming a column means updating every literal in its accessor family.
   */
  Date    cOutOfOfficeEndDate;
  String  cOutOfOfficeMsg;
  Date    cOutOfOfficeApplActDate;
  Date    cOutOfOfficeApplDeactDate;
  String  cOutOfOfficeDeputyUserCwid;
  /**
   * Starts as FALSE, but the setters accept null. setFormattedIsPwResetRequested writes null
   * before parsing, so this field can be null after construction.
   */
  Boolean cIsPwResetRequested = Boolean.FALSE;
  String  cSupervisorCwidF;
  String  cSupervisorCwidR;
  String  cRelatedCwid1;


  /**
   * Access the database column: OutOfOfficeEndDate
   * 
   * @param pOutOfOfficeEndDate Optional end date of the out of office period.
   */
  public void setOutOfOfficeEndDate(Date pOutOfOfficeEndDate)
  {
    cOutOfOfficeEndDate = pOutOfOfficeEndDate;
    // Any stored raw input is dropped on every plain set, so a memorized original survives only
    // until the next successful assignment.
    forgetOriginalValue("OutOfOfficeEndDate");
    touchField("OutOfOfficeEndDate");
  }


  /**
   * Access the database column: OutOfOfficeEndDate
   * 
   * @return Optional end date of the out of office period.
   */
  public String getFormattedOutOfOfficeEndDate()
  {
    // When the last formatted input was flagged invalid, this returns the text exactly as the user
    // typed it instead of formatting the field. A form can then show the bad entry again rather
    // than a blank.
    return hasInvalidValue("OutOfOfficeEndDate") ? getOriginalValue("OutOfOfficeEndDate") : getPool().formatDate("Date", "D:Date$", getOutOfOfficeEndDate());
  }


  /**
   * Access the database column: OutOfOfficeEndDate
   * 
   * @param pOutOfOfficeEndDate Optional end date of the out of office period.
   */
  public void setFormattedOutOfOfficeEndDate(String pOutOfOfficeEndDate) throws java.text.ParseException
  {
    // Order matters here. The plain setter calls forgetOriginalValue, so the null write must come
    // before memorizeOriginalValue, or it would erase the text just stored. It also leaves the
    // field null if parsing fails.
    setOutOfOfficeEndDate(null);
    // The raw input is stored before parsing. If parseDate throws ParseException, the field stays
    // null and this text is what getFormattedOutOfOfficeEndDate returns.
    memorizeOriginalValue("OutOfOfficeEndDate", pOutOfOfficeEndDate);
    // On success, the setter forgets the memorized text again, so only failed parses leave it
    // behind. Parsing uses the same pattern arguments as getFormattedOutOfOfficeEndDate, so
    // formatted text can be read back.
    setOutOfOfficeEndDate(getPool().parseDate("Date", "D:Date$", pOutOfOfficeEndDate));
  }


  /**
   * Access the database column: OutOfOfficeEndDate
   * 
   * @return Optional end date of the out of office period.
   */
  public String getFormattedHTMLOutOfOfficeEndDate()
  {
    // Escapes whatever the formatted getter yields, including unparsed raw user input echoed back,
    // so this is the variant to embed in HTML.
    return StringTool.escapeHTML(getFormattedOutOfOfficeEndDate());
  }


  /**
   * Access the database column: OutOfOfficeEndDate
   * 
   * @return Optional end date of the out of office period.
   */
  public String getOutOfOfficeEndDateToString()
  {
    // Null becomes an empty string, so callers of the ToString form never see null. An empty
    // result can mean either no date or an empty SQL date string.
    return StringTool.nullToEmpty(DateTool.convertSQLDate(getOutOfOfficeEndDate()));
  }


  /**
   * Access the database column: OutOfOfficeEndDate
   * 
   * @param pOutOfOfficeEndDate Optional end date of the out of office period.
   */
  public void setOutOfOfficeEndDateFromString(String pOutOfOfficeEndDate)
  {
    // Uses the SQL date text form from DateTool rather than the pool's display pattern. Only pair
    // it with getOutOfOfficeEndDateToString, not with the formatted getters.
    setOutOfOfficeEndDate(DateTool.convertDate(DateTool.parseSQLDate(pOutOfOfficeEndDate)));
  }


  /**
   * Get the meta data for the database column: OutOfOfficeEndDate
   * 
   * @return The BasicDCColumnMetaData for the database column.
   */
  public BasicDCColumnMetaData getColumnMetaDataForOutOfOfficeEndDate()
  {
    // The key must match the one used in touchField and forgetOriginalValue for this column.
    return getBasicDCColumnMetaData("OutOfOfficeEndDate");
  }


  /**
   * Access the database column: OutOfOfficeEndDate with time zone support.
   * 
   * @param  pSrcTZ  The source time zone.
   * @param  pDestTZ The destination time zone.
   * 
   * @return Optional end date of the out of office period.
   */
  public Date getOutOfOfficeEndDate(String pSrcTZ, String pDestTZ) throws DateToolException
  {
    // The stored value is returned shifted to another zone. The field itself is never modified by
    // this getter.
    Date mRes = getOutOfOfficeEndDate();

    // The offset is looked up for this particular date, not as a fixed difference between the
    // zones, so two dates can shift by different amounts. Example: with an offset of 3600000 ms, a
    // stored time of 0 ms comes back as 3600000 ms. Null stays null and no offset is computed.
    return (mRes == null) ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
  }


  /**
   * Access the database column: OutOfOfficeEndDate with time zone support.
   * 
   * @param  pOutOfOfficeEndDate     Optional end date of the out of office period.
   * @param  pSrcTZ                  The source time zone.
   * @param  pDestTZ                 The destination time zone.
   */
  public void setOutOfOfficeEndDate(Date pOutOfOfficeEndDate, String pSrcTZ, String pDestTZ) throws DateToolException
  {
    // The same offset computation as the getter, for the zone pair in the order given, is added
    // before storing. Null is stored as null without calling DateTool.
    setOutOfOfficeEndDate((pOutOfOfficeEndDate == null) ? null : new Date(pOutOfOfficeEndDate.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pOutOfOfficeEndDate, pSrcTZ, pDestTZ, true)));
  }


  /**
   * Access the database column: OutOfOfficeEndDate with time zone support.
   * 
   * @param  pSrcTZ          The source time zone.
   * @param  pDestTZ         The destination time zone.
   * 
   * @return Optional end date of the out of office period.
   */
  public String getFormattedOutOfOfficeEndDate(String pSrcTZ, String pDestTZ) throws DateToolException
  {
    // Invalid raw input is echoed back unshifted. Only a valid stored date goes through the zone
    // conversion before formatting.
    return hasInvalidValue("OutOfOfficeEndDate") ? getOriginalValue("OutOfOfficeEndDate") : getPool().formatDate("Date", "D:Date$", getOutOfOfficeEndDate(pSrcTZ, pDestTZ));
  }


  /**
   * Access the database column: OutOfOfficeEndDate with time zone support.
   * 
   * @param  pOutOfOfficeEndDate  Optional end date of the out of office period.
   * @param  pSrcTZ               The source time zone.
   * @param  pDestTZ              The destination time zone.
   */
  public void setFormattedOutOfOfficeEndDate(String pOutOfOfficeEndDate, String pSrcTZ, String pDestTZ) throws DateToolException, java.text.ParseException
  {
    // Same ordering as setFormattedOutOfOfficeEndDate(String): clear, memorize, then parse. A
    // ParseException is thrown before any zone lookup, so the field stays null and the raw text
    // stays stored.
    setOutOfOfficeEndDate(null);
    memorizeOriginalValue("OutOfOfficeEndDate", pOutOfOfficeEndDate);
    // The parsed value is shifted by the zone offset before it is stored. A DateToolException from
    // the offset lookup also leaves the field null with the raw text memorized.
    setOutOfOfficeEndDate(getPool().parseDate("Date", "D:Date$", pOutOfOfficeEndDate), pSrcTZ, pDestTZ);
  }


  /**
   * Access the database column: OutOfOfficeEndDate with time zone support.
   * 
   * @param  pSrcTZ     The source time zone.
   * @param  pDestTZ    The destination time zone.
   * 
   * @return            Optional end date of the out of office period.
   */
  public String getFormattedHTMLOutOfOfficeEndDate(String pSrcTZ, String pDestTZ) throws DateToolException
  {
    // Escapes the zone-converted formatted value, or the echoed raw input when it is flagged
    // invalid.
    return StringTool.escapeHTML(getFormattedOutOfOfficeEndDate(pSrcTZ, pDestTZ));
  }


  /**
   * Access the database column: OutOfOfficeEndDate with time zone support.
   * 
   * @param  pSrcTZ     The source time zone.
   * @param  pDestTZ    The destination time zone.
   * 
   * @return            Optional end date of the out of office period.
   */
  public String getOutOfOfficeEndDateToString(String pSrcTZ, String pDestTZ) throws DateToolException
  {
    // The shift is applied before the SQL string conversion. The result is the destination-zone
    // value, not the stored one.
    return StringTool.nullToEmpty(DateTool.convertSQLDate(getOutOfOfficeEndDate(pSrcTZ, pDestTZ)));
  }


  /**
   * Access the database column: OutOfOfficeEndDate with time zone support.
   * 
   * @param  pOutOfOfficeEndDate     Optional end date of the out of office period.
   * @param  pSrcTZ                  The source time zone.
   * @param  pDestTZ                 The destination time zone.
   */
  public void setOutOfOfficeEndDateFromString(String pOutOfOfficeEndDate, String pSrcTZ, String pDestTZ) throws DateToolException
  {
    // The SQL string is parsed first, then shifted like the three-argument setter.
    setOutOfOfficeEndDate(DateTool.convertDate(DateTool.parseSQLDate(pOutOfOfficeEndDate)), pSrcTZ, pDestTZ);
  }


  /**
   * Access the database column: OutOfOfficeMsg
   * 
   * @return Message body for out of office notification
   */
  public String getOutOfOfficeMsg()
  {
    return cOutOfOfficeMsg;
  }


  /**
   * Access the database column: OutOfOfficeMsg
   * 
   * @param pOutOfOfficeMsg Message body for out of office notification
   */
  public void setOutOfOfficeMsg(String pOutOfOfficeMsg)
  {
    // Input is normalized before storing. Every path into this field, including parsed and
    // FromString input, passes through this call.
    cOutOfOfficeMsg = StringTool.trimmedEmptyToNull(pOutOfOfficeMsg);
    forgetOriginalValue("OutOfOfficeMsg");
    touchField("OutOfOfficeMsg");
  }


  /**
   * Access the database column: OutOfOfficeMsg
   * 
   * @return Message body for out of office notification
   */
  public String getFormattedOutOfOfficeMsg()
  {
    // Same invalid-input echo as the date columns. Only the pool's string formatting is applied to
    // a valid value.
    return hasInvalidValue("OutOfOfficeMsg") ? getOriginalValue("OutOfOfficeMsg") : getPool().formatString(cOutOfOfficeMsg);
  }


  /**
   * Access the database column: OutOfOfficeMsg
   * 
   * @param pOutOfOfficeMsg Message body for out of office notification
   */
  public void setFormattedOutOfOfficeMsg(String pOutOfOfficeMsg) throws java.text.ParseException
  {
    // Clear first, so that forgetOriginalValue in the setter cannot wipe the text memorized on the
    // next line. If parseString throws, the field stays null.
    setOutOfOfficeMsg(null);
    memorizeOriginalValue("OutOfOfficeMsg", pOutOfOfficeMsg);
    setOutOfOfficeMsg(getPool().parseString(pOutOfOfficeMsg));
  }


  /**
   * Access the database column: OutOfOfficeMsg
   * 
   * @return Message body for out of office notification
   */
  public String getFormattedHTMLOutOfOfficeMsg()
  {
    return StringTool.escapeHTML(getFormattedOutOfOfficeMsg());
  }


  /**
   * Access the database column: OutOfOfficeMsg
   * 
   * @return Message body for out of office notification
   */
  public String getOutOfOfficeMsgToString()
  {
    // Null is returned as an empty string. Because setOutOfOfficeMsgFromString maps empty input
    // back through emptyToNull, the two form a round trip for null.
    return StringTool.nullToEmpty(getOutOfOfficeMsg());
  }


  /**
   * Access the database column: OutOfOfficeMsg
   * 
   * @param pOutOfOfficeMsg Message body for out of office notification
   */
  public void setOutOfOfficeMsgFromString(String pOutOfOfficeMsg)
  {
    // Empty input is mapped before it reaches setOutOfOfficeMsg, which normalizes it again.
    setOutOfOfficeMsg(StringTool.emptyToNull(pOutOfOfficeMsg));
  }


  /**
   * Get the meta data for the database column: OutOfOfficeMsg
   * 
   * @return The BasicDCColumnMetaData for the database column.
   */
  public BasicDCColumnMetaData getColumnMetaDataForOutOfOfficeMsg()
  {
    return getBasicDCColumnMetaData("OutOfOfficeMsg");
  }


  /**
   * Access the database column: OutOfOfficeApplActDate
   * 
   * @return Out of office notification activation Date.
   */
  public Date getOutOfOfficeApplActDate()
  {
    return cOutOfOfficeApplActDate;
  }


  /**
   * Access the database column: OutOfOfficeApplActDate
   * 
   * @param pOutOfOfficeApplActDate Out of office notification activation Date.
   */
  public void setOutOfOfficeApplActDate(Date pOutOfOfficeApplActDate)
  {
    cOutOfOfficeApplActDate = pOutOfOfficeApplActDate;
    forgetOriginalValue("OutOfOfficeApplActDate");
    touchField("OutOfOfficeApplActDate");
  }


  /**
   * Access the database column: OutOfOfficeApplActDate
   * 
   * @return Out of office notification activation Date.
   */
  public String getFormattedOutOfOfficeApplActDate()
  {
    return hasInvalidValue("OutOfOfficeApplActDate") ? getOriginalValue("OutOfOfficeApplActDate") : getPool().formatDate("Date", "D:Date$", getOutOfOfficeApplActDate());
  }


  /**
   * Access the database column: OutOfOfficeApplActDate
   * 
   * @param pOutOfOfficeApplActDate Out of office notification activation Date.
   */
  public void setFormattedOutOfOfficeApplActDate(String pOutOfOfficeApplActDate) throws java.text.ParseException
  {
    setOutOfOfficeApplActDate(null);
    memorizeOriginalValue("OutOfOfficeApplActDate", pOutOfOfficeApplActDate);
    setOutOfOfficeApplActDate(getPool().parseDate("Date", "D:Date$", pOutOfOfficeApplActDate));
  }


  /**
   * Access the database column: OutOfOfficeApplActDate
   * 
   * @return Out of office notification activation Date.
   */
  public String getFormattedHTMLOutOfOfficeApplActDate()
  {
    return StringTool.escapeHTML(getFormattedOutOfOfficeApplActDate());
  }


  /**
   * Access the database column: OutOfOfficeApplActDate
   * 
   * @return Out of office notification activation Date.
   */
  public String getOutOfOfficeApplActDateToString()
  {
    return StringTool.nullToEmpty(DateTool.convertSQLDate(getOutOfOfficeApplActDate()));
  }


  /**
   * Access the database column: OutOfOfficeApplActDate
   * 
   * @param pOutOfOfficeApplActDate Out of office notification activation Date.
   */
  public void setOutOfOfficeApplActDateFromString(String pOutOfOfficeApplActDate)
  {
    setOutOfOfficeApplActDate(DateTool.convertDate(DateTool.parseSQLDate(pOutOfOfficeApplActDate)));
  }


  /**
   * Get the meta data for the database column: OutOfOfficeApplActDate
   * 
   * @return The BasicDCColumnMetaData for the database column.
   */
  public BasicDCColumnMetaData getColumnMetaDataForOutOfOfficeApplActDate()
  {
    return getBasicDCColumnMetaData("OutOfOfficeApplActDate");
  }


  /**
   * Access the database column: OutOfOfficeApplActDate with time zone support.
   * 
   * @param  pSrcTZ  The source time zone.
   * @param  pDestTZ The destination time zone.
   * 
   * @return Out of office notification activation Date.
   */
  public Date getOutOfOfficeApplActDate(String pSrcTZ, String pDestTZ) throws DateToolException
  {
    Date mRes = getOutOfOfficeApplActDate();

    // Same per-date offset rule as getOutOfOfficeEndDate(String, String).
    return (mRes == null) ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
  }


  /**
   * Access the database column: OutOfOfficeApplActDate with time zone support.
   * 
   * @param  pOutOfOfficeApplActDate     Out of office notification activation Date.
   * @param  pSrcTZ                      The source time zone.
   * @param  pDestTZ                     The destination time zone.
   */
  public void setOutOfOfficeApplActDate(Date pOutOfOfficeApplActDate, String pSrcTZ, String pDestTZ) throws DateToolException
  {
    // Same as setOutOfOfficeEndDate(Date, String, String): null bypasses the offset lookup.
    setOutOfOfficeApplActDate((pOutOfOfficeApplActDate == null) ? null : new Date(pOutOfOfficeApplActDate.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pOutOfOfficeApplActDate, pSrcTZ, pDestTZ, true)));
  }


  /**
   * Access the database column: OutOfOfficeApplActDate with time zone support.
   * 
   * @param  pSrcTZ          The source time zone.
   * @param  pDestTZ         The destination time zone.
   * 
   * @return Out of office notification activation Date.
   */
  public String getFormattedOutOfOfficeApplActDate(String pSrcTZ, String pDestTZ) throws DateToolException
  {
    return hasInvalidValue("OutOfOfficeApplActDate") ? getOriginalValue("OutOfOfficeApplActDate") : getPool().formatDate("Date", "D:Date$", getOutOfOfficeApplActDate(pSrcTZ, pDestTZ));
  }


  /**
   * Access the database column: OutOfOfficeApplActDate with time zone support.
   * 
   * @param  pOutOfOfficeApplActDate  Out of office notification activation Date.
   * @param  pSrcTZ                   The source time zone.
   * @param  pDestTZ                  The destination time zone.
   */
  public void setFormattedOutOfOfficeApplActDate(String pOutOfOfficeApplActDate, String pSrcTZ, String pDestTZ) throws DateToolException, java.text.ParseException
  {
    // Same clear-memorize-parse ordering as the other formatted setters. The memorized text only
    // outlives a failed parse or offset lookup.
    setOutOfOfficeApplActDate(null);
    memorizeOriginalValue("OutOfOfficeApplActDate", pOutOfOfficeApplActDate);
    setOutOfOfficeApplActDate(getPool().parseDate("Date", "D:Date$", pOutOfOfficeApplActDate), pSrcTZ, pDestTZ);
  }


  /**
   * Access the database column: OutOfOfficeApplActDate with time zone support.
   * 
   * @param  pSrcTZ     The source time zone.
   * @param  pDestTZ    The destination time zone.
   * 
   * @return            Out of office notification activation Date.
   */
  public String getFormattedHTMLOutOfOfficeApplActDate(String pSrcTZ, String pDestTZ) throws DateToolException
  {
    return StringTool.escapeHTML(getFormattedOutOfOfficeApplActDate(pSrcTZ, pDestTZ));
  }


  /**
   * Access the database column: OutOfOfficeApplActDate with time zone support.
   * 
   * @param  pSrcTZ     The source time zone.
   * @param  pDestTZ    The destination time zone.
   * 
   * @return            Out of office notification activation Date.
   */
  public String getOutOfOfficeApplActDateToString(String pSrcTZ, String pDestTZ) throws DateToolException
  {
    return StringTool.nullToEmpty(DateTool.convertSQLDate(getOutOfOfficeApplActDate(pSrcTZ, pDestTZ)));
  }


  /**
   * Access the database column: OutOfOfficeApplActDate with time zone support.
   * 
   * @param  pOutOfOfficeApplActDate     Out of office notification activation Date.
   * @param  pSrcTZ                      The source time zone.
   * @param  pDestTZ                     The destination time zone.
   */
  public void setOutOfOfficeApplActDateFromString(String pOutOfOfficeApplActDate, String pSrcTZ, String pDestTZ) throws DateToolException
  {
    setOutOfOfficeApplActDate(DateTool.convertDate(DateTool.parseSQLDate(pOutOfOfficeApplActDate)), pSrcTZ, pDestTZ);
  }


  /**
   * Access the database column: OutOfOfficeApplDeactDate
   * 
   * @return Out of office notification deactivation Date.
   */
  public Date getOutOfOfficeApplDeactDate()
  {
    return cOutOfOfficeApplDeactDate;
  }


  /**
   * Access the database column: OutOfOfficeApplDeactDate
   * 
   * @param pOutOfOfficeApplDeactDate Out of office notification deactivation Date.
   */
  public void setOutOfOfficeApplDeactDate(Date pOutOfOfficeApplDeactDate)
  {
    cOutOfOfficeApplDeactDate = pOutOfOfficeApplDeactDate;
    forgetOriginalValue("OutOfOfficeApplDeactDate");
    touchField("OutOfOfficeApplDeactDate");
  }


  /**
   * Access the database column: OutOfOfficeApplDeactDate
   * 
   * @return Out of office notification deactivation Date.
   */
  public String getFormattedOutOfOfficeApplDeactDate()
  {
    return hasInvalidValue("OutOfOfficeApplDeactDate") ? getOriginalValue("OutOfOfficeApplDeactDate") : getPool().formatDate("Date", "D:Date$", getOutOfOfficeApplDeactDate());
  }


  /**
   * Access the database column: OutOfOfficeApplDeactDate
   * 
   * @param pOutOfOfficeApplDeactDate Out of office notification deactivation Date.
   */
  public void setFormattedOutOfOfficeApplDeactDate(String pOutOfOfficeApplDeactDate) throws java.text.ParseException
  {
    setOutOfOfficeApplDeactDate(null);
    memorizeOriginalValue("OutOfOfficeApplDeactDate", pOutOfOfficeApplDeactDate);
    setOutOfOfficeApplDeactDate(getPool().parseDate("Date", "D:Date$", pOutOfOfficeApplDeactDate));
  }


  /**
   * Access the database column: OutOfOfficeApplDeactDate
   * 
   * @return Out of office notification deactivation Date.
   */
  public String getFormattedHTMLOutOfOfficeApplDeactDate()
  {
    return StringTool.escapeHTML(getFormattedOutOfOfficeApplDeactDate());
  }


  /**
   * Access the database column: OutOfOfficeApplDeactDate
   * 
   * @return Out of office notification deactivation Date.
   */
  public String getOutOfOfficeApplDeactDateToString()
  {
    return StringTool.nullToEmpty(DateTool.convertSQLDate(getOutOfOfficeApplDeactDate()));
  }


  /**
   * Access the database column: OutOfOfficeApplDeactDate
   * 
   * @param pOutOfOfficeApplDeactDate Out of office notification deactivation Date.
   */
  public void setOutOfOfficeApplDeactDateFromString(String pOutOfOfficeApplDeactDate)
  {
    setOutOfOfficeApplDeactDate(DateTool.convertDate(DateTool.parseSQLDate(pOutOfOfficeApplDeactDate)));
  }


  /**
   * Get the meta data for the database column: OutOfOfficeApplDeactDate
   * 
   * @return The BasicDCColumnMetaData for the database column.
   */
  public BasicDCColumnMetaData getColumnMetaDataForOutOfOfficeApplDeactDate()
  {
    return getBasicDCColumnMetaData("OutOfOfficeApplDeactDate");
  }


  /**
   * Access the database column: OutOfOfficeApplDeactDate with time zone support.
   * 
   * @param  pSrcTZ  The source time zone.
   * @param  pDestTZ The destination time zone.
   * 
   * @return Out of office notification deactivation Date.
   */
  public Date getOutOfOfficeApplDeactDate(String pSrcTZ, String pDestTZ) throws DateToolException
  {
    Date mRes = getOutOfOfficeApplDeactDate();

    // Same per-date offset rule as getOutOfOfficeEndDate(String, String).
    return (mRes == null) ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
  }


  /**
   * Access the database column: OutOfOfficeApplDeactDate with time zone support.
   * 
   * @param  pOutOfOfficeApplDeactDate     Out of office notification deactivation Date.
   * @param  pSrcTZ                        The source time zone.
   * @param  pDestTZ                       The destination time zone.
   */
  public void setOutOfOfficeApplDeactDate(Date pOutOfOfficeApplDeactDate, String pSrcTZ, String pDestTZ) throws DateToolException
  {
    // Null bypasses the offset lookup. Otherwise the offset for this date is added before storing.
    setOutOfOfficeApplDeactDate((pOutOfOfficeApplDeactDate == null) ? null : new Date(pOutOfOfficeApplDeactDate.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pOutOfOfficeApplDeactDate, pSrcTZ, pDestTZ, true)));
  }


  /**
   * Access the database column: OutOfOfficeApplDeactDate with time zone support.
   * 
   * @param  pSrcTZ          The source time zone.
   * @param  pDestTZ         The destination time zone.
   * 
   * @return Out of office notification deactivation Date.
   */
  public String getFormattedOutOfOfficeApplDeactDate(String pSrcTZ, String pDestTZ) throws DateToolException
  {
    return hasInvalidValue("OutOfOfficeApplDeactDate") ? getOriginalValue("OutOfOfficeApplDeactDate") : getPool().formatDate("Date", "D:Date$", getOutOfOfficeApplDeactDate(pSrcTZ, pDestTZ));
  }


  /**
   * Access the database column: OutOfOfficeApplDeactDate with time zone support.
   * 
   * @param  pOutOfOfficeApplDeactDate  Out of office notification deactivation Date.
   * @param  pSrcTZ                     The source time zone.
   * @param  pDestTZ                    The destination time zone.
   */
  public void setFormattedOutOfOfficeApplDeactDate(String pOutOfOfficeApplDeactDate, String pSrcTZ, String pDestTZ) throws DateToolException, java.text.ParseException
  {
    // Same clear-memorize-parse ordering as the other formatted setters.
    setOutOfOfficeApplDeactDate(null);
    memorizeOriginalValue("OutOfOfficeApplDeactDate", pOutOfOfficeApplDeactDate);
    setOutOfOfficeApplDeactDate(getPool().parseDate("Date", "D:Date$", pOutOfOfficeApplDeactDate), pSrcTZ, pDestTZ);
  }


  /**
   * Access the database column: OutOfOfficeApplDeactDate with time zone support.
   * 
   * @param  pSrcTZ     The source time zone.
   * @param  pDestTZ    The destination time zone.
   * 
   * @return            Out of office notification deactivation Date.
   */
  public String getFormattedHTMLOutOfOfficeApplDeactDate(String pSrcTZ, String pDestTZ) throws DateToolException
  {
    return StringTool.escapeHTML(getFormattedOutOfOfficeApplDeactDate(pSrcTZ, pDestTZ));
  }


  /**
   * Access the database column: OutOfOfficeApplDeactDate with time zone support.
   * 
   * @param  pSrcTZ     The source time zone.
   * @param  pDestTZ    The destination time zone.
   * 
   * @return            Out of office notification deactivation Date.
   */
  public String getOutOfOfficeApplDeactDateToString(String pSrcTZ, String pDestTZ) throws DateToolException
  {
    return StringTool.nullToEmpty(DateTool.convertSQLDate(getOutOfOfficeApplDeactDate(pSrcTZ, pDestTZ)));
  }


  /**
   * Access the database column: OutOfOfficeApplDeactDate with time zone support.
   * 
   * @param  pOutOfOfficeApplDeactDate     Out of office notification deactivation Date.
   * @param  pSrcTZ                        The source time zone.
   * @param  pDestTZ                       The destination time zone.
   */
  public void setOutOfOfficeApplDeactDateFromString(String pOutOfOfficeApplDeactDate, String pSrcTZ, String pDestTZ) throws DateToolException
  {
    setOutOfOfficeApplDeactDate(DateTool.convertDate(DateTool.parseSQLDate(pOutOfOfficeApplDeactDate)), pSrcTZ, pDestTZ);
  }


  /**
   * Access the database column: OutOfOfficeDeputyUserCwid
   * 
   * @return Deputy user cwid for out of office mode.
   */
  public String getOutOfOfficeDeputyUserCwid()
  {
    return cOutOfOfficeDeputyUserCwid;
  }


  /**
   * Access the database column: OutOfOfficeDeputyUserCwid
   * 
   * @param pOutOfOfficeDeputyUserCwid Deputy user cwid for out of office mode.
   */
  public void setOutOfOfficeDeputyUserCwid(String pOutOfOfficeDeputyUserCwid)
  {
    // Normalized on every path in, so getters return the normalized form or null.
    cOutOfOfficeDeputyUserCwid = StringTool.trimmedEmptyToNull(pOutOfOfficeDeputyUserCwid);
    forgetOriginalValue("OutOfOfficeDeputyUserCwid");
    touchField("OutOfOfficeDeputyUserCwid");
  }


  /**
   * Access the database column: OutOfOfficeDeputyUserCwid
   * 
   * @return Deputy user cwid for out of office mode.
   */
  public String getFormattedOutOfOfficeDeputyUserCwid()
  {
    return hasInvalidValue("OutOfOfficeDeputyUserCwid") ? getOriginalValue("OutOfOfficeDeputyUserCwid") : getPool().formatString(cOutOfOfficeDeputyUserCwid);
  }


  /**
   * Access the database column: OutOfOfficeDeputyUserCwid
   * 
   * @param pOutOfOfficeDeputyUserCwid Deputy user cwid for out of office mode.
   */
  public void setFormattedOutOfOfficeDeputyUserCwid(String pOutOfOfficeDeputyUserCwid) throws java.text.ParseException
  {
    // The null write precedes memorizeOriginalValue, because the setter's forgetOriginalValue
    // would otherwise discard the raw text.
    setOutOfOfficeDeputyUserCwid(null);
    memorizeOriginalValue("OutOfOfficeDeputyUserCwid", pOutOfOfficeDeputyUserCwid);
    setOutOfOfficeDeputyUserCwid(getPool().parseString(pOutOfOfficeDeputyUserCwid));
  }


  /**
   * Access the database column: OutOfOfficeDeputyUserCwid
   * 
   * @return Deputy user cwid for out of office mode.
   */
  public String getFormattedHTMLOutOfOfficeDeputyUserCwid()
  {
    return StringTool.escapeHTML(getFormattedOutOfOfficeDeputyUserCwid());
  }


  /**
   * Access the database column: OutOfOfficeDeputyUserCwid
   * 
   * @return Deputy user cwid for out of office mode.
   */
  public String getOutOfOfficeDeputyUserCwidToString()
  {
    return StringTool.nullToEmpty(getOutOfOfficeDeputyUserCwid());
  }


  /**
   * Access the database column: OutOfOfficeDeputyUserCwid
   * 
   * @param pOutOfOfficeDeputyUserCwid Deputy user cwid for out of office mode.
   */
  public void setOutOfOfficeDeputyUserCwidFromString(String pOutOfOfficeDeputyUserCwid)
  {
    setOutOfOfficeDeputyUserCwid(StringTool.emptyToNull(pOutOfOfficeDeputyUserCwid));
  }


  /**
   * Get the meta data for the database column: OutOfOfficeDeputyUserCwid
   * 
   * @return The BasicDCColumnMetaData for the database column.
   */
  public BasicDCColumnMetaData getColumnMetaDataForOutOfOfficeDeputyUserCwid()
  {
    return getBasicDCColumnMetaData("OutOfOfficeDeputyUserCwid");
  }


  /**
   * Access the database column: IsPwResetRequested
   * 
   * @return Request user for password reset.
   */
  public Boolean getIsPwResetRequested()
  {
    return cIsPwResetRequested;
  }


  /**
   * Access the database column: IsPwResetRequested
   * 
   * @param pIsPwResetRequested Request user for password reset.
   */
  public void setIsPwResetRequested(Boolean pIsPwResetRequested)
  {
    // No normalization is applied, unlike the string columns. Null is stored as given, replacing
    // the FALSE default.
    cIsPwResetRequested = pIsPwResetRequested;
    forgetOriginalValue("IsPwResetRequested");
    touchField("IsPwResetRequested");
  }


  /**
   * Access the database column: IsPwResetRequested
   * 
   * @return Request user for password reset.
   */
  public String getFormattedIsPwResetRequested()
  {
    // Echoes the raw text if the last formatted input was invalid. Otherwise it formats through
    // the pool, which also receives null when the field is null.
    return hasInvalidValue("IsPwResetRequested") ? getOriginalValue("IsPwResetRequested") : getPool().formatBoolean(cIsPwResetRequested);
  }


  /**
   * Access the database column: IsPwResetRequested
   * 
   * @param pIsPwResetRequested Request user for password reset.
   */
  public void setFormattedIsPwResetRequested(String pIsPwResetRequested) throws java.text.ParseException
  {
    // Leaves the field null, not FALSE, if parseBoolean throws.
    setIsPwResetRequested(null);
    memorizeOriginalValue("IsPwResetRequested", pIsPwResetRequested);
    setIsPwResetRequested(getPool().parseBoolean(pIsPwResetRequested));
  }


  /**
   * Access the database column: IsPwResetRequested
   * 
   * @return Request user for password reset.
   */
  public String getFormattedHTMLIsPwResetRequested()
  {
    return StringTool.escapeHTML(getFormattedIsPwResetRequested());
  }


  /**
   * Access the database column: IsPwResetRequested
   * 
   * @return Request user for password reset.
   */
  public String getIsPwResetRequestedToString()
  {
    // Gives an empty string when the field is null, for example after a failed formatted set.
    return StringTool.nullToEmpty(getIsPwResetRequested());
  }


  /**
   * Access the database column: IsPwResetRequested
   * 
   * @param pIsPwResetRequested Request user for password reset.
   */
  public void setIsPwResetRequestedFromString(String pIsPwResetRequested)
  {
    // Uses BooleanTool rather than the pool's parser, so accepted spellings can differ from
    // setFormattedIsPwResetRequested. null is passed as the second argument.
    setIsPwResetRequested(BooleanTool.parseBoolean(pIsPwResetRequested, null));
  }


  /**
   * Get the meta data for the database column: IsPwResetRequested
   * 
   * @return The BasicDCColumnMetaData for the database column.
   */
  public BasicDCColumnMetaData getColumnMetaDataForIsPwResetRequested()
  {
    return getBasicDCColumnMetaData("IsPwResetRequested");
  }


  /**
   * Access the database column: SupervisorCwidF
   * 
   * @return The CWID for forward supervisor.
   */
  public String getSupervisorCwidF()
  {
    return cSupervisorCwidF;
  }


  /**
   * Access the database column: SupervisorCwidF
   * 
   * @param pSupervisorCwidF The CWID for forward supervisor.
   */
  public void setSupervisorCwidF(String pSupervisorCwidF)
  {
    // Normalized before storing, like the other CWID columns.
    cSupervisorCwidF = StringTool.trimmedEmptyToNull(pSupervisorCwidF);
    forgetOriginalValue("SupervisorCwidF");
    touchField("SupervisorCwidF");
  }


  /**
   * Access the database column: SupervisorCwidF
   * 
   * @return The CWID for forward supervisor.
   */
  public String getFormattedSupervisorCwidF()
  {
    return hasInvalidValue("SupervisorCwidF") ? getOriginalValue("SupervisorCwidF") : getPool().formatString(cSupervisorCwidF);
  }


  /**
   * Access the database column: SupervisorCwidF
   * 
   * @param pSupervisorCwidF The CWID for forward supervisor.
   */
  public void setFormattedSupervisorCwidF(String pSupervisorCwidF) throws java.text.ParseException
  {
    // Same clear-memorize-parse ordering as the other formatted setters.
    setSupervisorCwidF(null);
    memorizeOriginalValue("SupervisorCwidF", pSupervisorCwidF);
    setSupervisorCwidF(getPool().parseString(pSupervisorCwidF));
  }


  /**
   * Access the database column: SupervisorCwidF
   * 
   * @return The CWID for forward supervisor.
   */
  public String getFormattedHTMLSupervisorCwidF()
  {
    return StringTool.escapeHTML(getFormattedSupervisorCwidF());
  }


  /**
   * Access the database column: SupervisorCwidF
   * 
   * @return The CWID for forward supervisor.
   */
  public String getSupervisorCwidFToString()
  {
    return StringTool.nullToEmpty(getSupervisorCwidF());
  }


  /**
   * Access the database column: SupervisorCwidF
   * 
   * @param pSupervisorCwidF The CWID for forward supervisor.
   */
  public void setSupervisorCwidFFromString(String pSupervisorCwidF)
  {
    setSupervisorCwidF(StringTool.emptyToNull(pSupervisorCwidF));
  }


  /**
   * Get the meta data for the database column: SupervisorCwidF
   * 
   * @return The BasicDCColumnMetaData for the database column.
   */
  public BasicDCColumnMetaData getColumnMetaDataForSupervisorCwidF()
  {
    return getBasicDCColumnMetaData("SupervisorCwidF");
  }


  /**
   * Access the database column: SupervisorCwidR
   * 
   * @return The CWID for reverse supervisor.
   */
  public String getSupervisorCwidR()
  {
    return cSupervisorCwidR;
  }


  /**
   * Access the database column: SupervisorCwidR
   * 
   * @param pSupervisorCwidR The CWID for reverse supervisor.
   */
  public void setSupervisorCwidR(String pSupervisorCwidR)
  {
    // Normalized before storing. The F and R supervisor columns are tracked under separate keys.
    cSupervisorCwidR = StringTool.trimmedEmptyToNull(pSupervisorCwidR);
    forgetOriginalValue("SupervisorCwidR");
    touchField("SupervisorCwidR");
  }


  /**
   * Access the database column: SupervisorCwidR
   * 
   * @return The CWID for reverse supervisor.
   */
  public String getFormattedSupervisorCwidR()
  {
    return hasInvalidValue("SupervisorCwidR") ? getOriginalValue("SupervisorCwidR") : getPool().formatString(cSupervisorCwidR);
  }


  /**
   * Access the database column: SupervisorCwidR
   * 
   * @param pSupervisorCwidR The CWID for reverse supervisor.
   */
  public void setFormattedSupervisorCwidR(String pSupervisorCwidR) throws java.text.ParseException
  {
    // Same clear-memorize-parse ordering as the other formatted setters.
    setSupervisorCwidR(null);
    memorizeOriginalValue("SupervisorCwidR", pSupervisorCwidR);
    setSupervisorCwidR(getPool().parseString(pSupervisorCwidR));
  }


  /**
   * Access the database column: SupervisorCwidR
   * 
   * @return The CWID for reverse supervisor.
   */
  public String getFormattedHTMLSupervisorCwidR()
  {
    return StringTool.escapeHTML(getFormattedSupervisorCwidR());
  }


  /**
   * Access the database column: SupervisorCwidR
   * 
   * @return The CWID for reverse supervisor.
   */
  public String getSupervisorCwidRToString()
  {
    return StringTool.nullToEmpty(getSupervisorCwidR());
  }


  /**
   * Access the database column: SupervisorCwidR
   * 
   * @param pSupervisorCwidR The CWID for reverse supervisor.
   */
  public void setSupervisorCwidRFromString(String pSupervisorCwidR)
  {
    setSupervisorCwidR(StringTool.emptyToNull(pSupervisorCwidR));
  }


  /**
   * Get the meta data for the database column: SupervisorCwidR
   * 
   * @return The BasicDCColumnMetaData for the database column.
   */
  public BasicDCColumnMetaData getColumnMetaDataForSupervisorCwidR()
  {
    return getBasicDCColumnMetaData("SupervisorCwidR");
  }


  /**
   * Access the database column: RelatedCwid1
   * 
   * @return The CWID of a related user.
   */
  public String getRelatedCwid1()
  {
    // This column has no normalizing setter in this class. The getter returns the field as it was
    // assigned.
    return cRelatedCwid1;
  }


}
