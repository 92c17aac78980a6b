/*
 * Carries a timestamp and a comment as two fields on top of the DataCarrier base, and registers
 * their metadata in a static map that is built once at class load from the parent's map and field
 * list. Instances come from the newInstanceOf factories, which can localize the new carrier or
 * fill it through copyFrom. Each field has plain, formatted, HTML-escaped and string accessors,
 * and every setter funnels into setTimestamp or setComment. Those two drop any memorized original
 * text and mark the field touched. Formatted setters memorize the raw input before parsing it, and
 * the memorized text is dropped again only when parsing succeeds.
 */
package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Data carrier holding a timestamp together with a comment (not bound to a database table).
 */
public class TimestampWithCommentDC extends DataCarrier {

  Date cTimestamp;

  public static final String FIELD_TIMESTAMP = "Timestamp";

  String cComment;

  public static final String FIELD_COMMENT = "Comment";

public static final Class<DataCarrier> _DBX_DC_CLASS_TIMESTAMPWITHCOMMENTDC = DataCarrier.class;
public static final Class<BasicDataCarrier> MASTER_CLASS_TIMESTAMPWITHCOMMENTDC = BasicDataCarrier.class;

  private static final long serialVersionUID = 20170217010629442L;

  protected static final Class<BigDecimal> _BD_CLASS_TIMESTAMPWITHCOMMENTDC = BigDecimal.class;

  private static final HashMap<String, BasicDCFieldMeta> FIELD_META;
  private static final String[] LOCAL_FIELD_LIST;

  private static final String[] FIELD_LIST;

  public static final int CHECK_TIMESTAMPWITHCOMMENTDC = 0;

  static {
    DataCarrier.setDBTablename(TimestampWithCommentDC.class, null);
    // The parent map is copied rather than shared, so the puts below extend only this class's
    // metadata and leave DataCarrier's own map unchanged.
    FIELD_META = new HashMap<String, BasicDCFieldMeta>(DataCarrier.localGetFieldMetaMap());
    LOCAL_FIELD_LIST = new String[]{FIELD_TIMESTAMP, FIELD_COMMENT};
    // Combines the parent's field list with the two local fields; localGetFieldList hands out
    // clones of this array, so callers cannot alter it.
    FIELD_LIST = StringTool.merge(DataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
    try {
      FIELD_META.put(FIELD_TIMESTAMP, new BasicDCFieldMeta("DATETS", "TIMESTAMP", Date.class, null));
      FIELD_META.put(FIELD_COMMENT, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
    } catch (Exception ex) {
      // Throwing from a static initializer leaves the class unusable, so any later use of it fails
      // with an initialization error instead of running with incomplete metadata.
      throw new InitException("Failed to detect return types of the getter methods of TimestampWithCommentDC!", ex);
    }
  }

  /**
   * This constructor is deprecated, DataCarriers should created only through newInstanceOf TimestampWithCommentDC(); !!!
   * @deprecated
   */
  @Deprecated
  public TimestampWithCommentDC() {
    this((Boolean)null);
  }

  protected TimestampWithCommentDC(Boolean pVal) {
    super(pVal);
  }

  /**
   * This constructor is deprecated, DataCarriers should created only through newInstanceOf TimestampWithCommentDC(); !!!
   * @deprecated
   */
  @Deprecated
  public TimestampWithCommentDC(BasicDataCarrier pDC) {
    this((Boolean)null);
    // Runs the overridden copyFrom, so both local fields and their touched state are taken over
    // only when pDC is of this class.
    this.copyFrom(pDC);
  }

  public static TimestampWithCommentDC newInstanceOfTimestampWithCommentDC() {
    return DataCarrier.newInstanceOf(TimestampWithCommentDC.class);
  }

  public static TimestampWithCommentDC newInstanceOfTimestampWithCommentDC(Locale pLoc) {
    // Builds a fresh instance first and then returns whatever localizeDC gives back for it.
    return DataCarrier.localizeDC(TimestampWithCommentDC.newInstanceOfTimestampWithCommentDC(), pLoc);
  }

  public static TimestampWithCommentDC newInstanceOfTimestampWithCommentDC(BasicDataCarrier pDC) {
    // The cast holds because copyFrom returns this.
    return (TimestampWithCommentDC)TimestampWithCommentDC.newInstanceOfTimestampWithCommentDC().copyFrom(pDC);
  }

  /**
   * Lets the base class copy its fields first, then handles Timestamp and Comment. If pOther is
   * not this class or a subclass, the local fields keep their values and cWasCastedUp is set
   * instead. Column metadata is copied only where the source has an entry, so existing entries
   * stay in place for fields the source lacks.
   */
  public BasicDataCarrier copyFrom(BasicDataCarrier pOther) {
    super.copyFrom(pOther);
    if (TimestampWithCommentDC.class.isAssignableFrom(pOther.getClass())) {
      for (String fN : TimestampWithCommentDC.LOCAL_FIELD_LIST) {
        BasicDCColumnMetaData m = pOther.getBasicDCColumnMetaData(fN);
        if (m != null) {
          this.cColumnMetaData.put(fN, m);
        }
      }
      for (String fN : TimestampWithCommentDC.LOCAL_FIELD_LIST) {
        try {
          // set marks the field touched, so a field the source never touched is untouched again
          // here and the copy reports the same changes as the source; a reflection failure is
          // rethrown as InitException naming both classes.
          this.set(fN, pOther.get(fN));
          if (!pOther.isFieldTouched(fN)) {
            this.untouchField(fN);
          }
        } catch (BasicDCReflectFailedException rex) {
          throw new InitException(
            "BasicDataCarrier.copyFrom() cannot copy field '" + fN + "' from DC '" + pOther.getClass().getName() + 
            "' to DC '" + this.getClass().getName() + "'.",
            rex
          );
        }
      }
    } else {
      this.cWasCastedUp = true;
    }
    return this;
  }

  /**
   * Builds a new metadata object on every call, naming the package, this class and its parent
   * together with fixed revision strings.
   */
  public static BasicDCGeneratorMeta localGetCVSMeta() {
    return new BasicDCGeneratorMeta(
      "com.jalnenor.ecim.foundation.business.sbcommon", "TimestampWithCommentDC", "DataCarrier",
      "Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) ", "Revision: 10996 ", "Author: devuser1 ",
      "Header", "$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $", "$Revision: 11010 $", "$Author: devuser2 $",
      "$Header$/generics"
    );
  }

  public BasicDCGeneratorMeta getCVSMeta() {
    return TimestampWithCommentDC.localGetCVSMeta();
  }

  protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {
    // Returns the shared static map itself, not a copy, so a caller that changes it changes the
    // metadata for every instance.
    return TimestampWithCommentDC.FIELD_META;
  }

  public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
    return TimestampWithCommentDC.FIELD_META.get(pFieldName);
  }

  public BasicDCFieldMeta getFieldMeta(String pFieldName) {
    return TimestampWithCommentDC.localGetFieldMeta(pFieldName);
  }

  public static String [] localGetFieldList() {
    return TimestampWithCommentDC.FIELD_LIST.clone();
  }

  public Date getTimestamp() {
    return this.cTimestamp;
  }

  /**
   * All other timestamp setters end here, so each of them drops the memorized original text and
   * marks the field touched, even when the new value is null or unchanged.
   */
  public void setTimestamp(Date pTimestamp) {
    this.cTimestamp = pTimestamp;
    this.forgetOriginalValue(FIELD_TIMESTAMP);
    this.touchField(FIELD_TIMESTAMP);
  }

  public String getFormattedTimestamp() {
    // While the field is flagged invalid, the raw text kept by setFormattedTimestamp is returned
    // instead of a formatted Date; otherwise the pool formats the value with the TimeStamp key and
    // the given pattern list.
    return (this.hasInvalidValue(FIELD_TIMESTAMP)) ? this.getOriginalValue(FIELD_TIMESTAMP) : this.getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", this.getTimestamp());
  }

  public void setFormattedTimestamp(String pTimestamp) throws ParseException {
    // Clearing first and then memorizing the raw input means that if parseDate throws, the
    // timestamp stays null while the raw text stays stored; on success the final setTimestamp
    // forgets that text again.
    this.setTimestamp(null);
    this.memorizeOriginalValue(FIELD_TIMESTAMP, pTimestamp);
    this.setTimestamp(this.getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pTimestamp));
  }

  public String getFormattedHTMLTimestamp() {
    return StringTool.escapeHTML(this.getFormattedTimestamp());
  }

  public String getTimestampToString() {
    // Returns an empty string rather than null when no timestamp is set.
    return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(this.getTimestamp()));
  }

  public void setTimestampFromString(String pTimestamp) {
    this.setTimestamp(DateTool.convertDate(DateTool.parseSQLTimestamp(pTimestamp)));
  }

  public BasicDCColumnMetaData getColumnMetaDataForTimestamp() {
    return this.getBasicDCColumnMetaData(FIELD_TIMESTAMP);
  }

  /**
   * Adds the millisecond offset that DateTool computes for this zone pair at the stored date and
   * returns a new Date, leaving the field itself unchanged; null stays null. For example, an
   * offset of 3600000 turns 10:00 into 11:00.
   */
  public Date getTimestamp(String pSrcTZ, String pDestTZ) {
    Date mRes = this.getTimestamp();
    return (mRes == null) ? null : new Date(
      mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)
    );
  }

  /**
   * Shifts the input by the offset for this zone pair before storing it through setTimestamp, so
   * the field is touched just as with the plain setter.
   */
  public void setTimestamp(Date pTimestamp, String pSrcTZ, String pDestTZ) {
    this.setTimestamp(
      (pTimestamp == null) ? null : new Date(
        pTimestamp.getTime() + 
        DateTool.getTimeZoneOffsetForDateInMillis(pTimestamp, pSrcTZ, pDestTZ, true)
      )
    );
  }

  /**
   * The invalid-value branch returns the raw text without any shift; only a valid Date is moved by
   * the zone offset before formatting.
   */
  public String getFormattedTimestamp(String pSrcTZ, String pDestTZ) {
    return (this.hasInvalidValue(FIELD_TIMESTAMP)) ?
      this.getOriginalValue(FIELD_TIMESTAMP) : 
      this.getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", this.getTimestamp(pSrcTZ, pDestTZ));
  }

  public void setFormattedTimestamp(String pTimestamp, String pSrcTZ, String pDestTZ) throws ParseException {
    this.setTimestamp(null);
    this.memorizeOriginalValue(FIELD_TIMESTAMP, pTimestamp);
    // The parsed Date goes through the zone-shifting setter, so the stored value is the parsed
    // instant plus the offset for this zone pair.
    this.setTimestamp(this.getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pTimestamp), pSrcTZ, pDestTZ);
  }

  public String getFormattedHTMLTimestamp(String pSrcTZ, String pDestTZ) {
    return StringTool.escapeHTML(this.getFormattedTimestamp(pSrcTZ, pDestTZ));
  }

  public String getTimestampToString(String pSrcTZ, String pDestTZ) {
    return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(this.getTimestamp(pSrcTZ, pDestTZ)));
  }

  public void setTimestampFromString(String pTimestamp, String pSrcTZ, String pDestTZ) {
    this.setTimestamp(DateTool.convertDate(DateTool.parseSQLTimestamp(pTimestamp)), pSrcTZ, pDestTZ);
  }

  public String getComment() {
    return this.cComment;
  }

  public void setComment(String pComment) {
    // All comment setters pass through here, so the value is normalized by trimmedEmptyToNull
    // before storing, the memorized original text is dropped and the field is marked touched.
    this.cComment = StringTool.trimmedEmptyToNull(pComment);
    this.forgetOriginalValue(FIELD_COMMENT);
    this.touchField(FIELD_COMMENT);
  }

  public String getFormattedComment() {
    // As with the timestamp, memorized raw text replaces the pool's formatting of cComment while
    // the field is flagged invalid.
    return (this.hasInvalidValue(FIELD_COMMENT)) ? this.getOriginalValue(FIELD_COMMENT) : this.getPool().formatString(this.cComment);
  }

  public void setFormattedComment(String pComment) throws ParseException {
    this.setComment(null);
    // The raw input stays memorized if parseString throws, and setComment removes it again once
    // parsing succeeds.
    this.memorizeOriginalValue(FIELD_COMMENT, pComment);
    this.setComment(this.getPool().parseString(pComment));
  }

  public String getFormattedHTMLComment() {
    return StringTool.escapeHTML(this.getFormattedComment());
  }

  public String getCommentToString() {
    // Empty string stands in for a null comment.
    return StringTool.nullToEmpty(this.getComment());
  }

  public void setCommentFromString(String pComment) {
    this.setComment(StringTool.emptyToNull(pComment));
  }

  public BasicDCColumnMetaData getColumnMetaDataForComment() {
    return this.getBasicDCColumnMetaData(FIELD_COMMENT);
  }

  /**
   * Unlike the other constructors, this one passes TRUE and assigns both fields directly, so the
   * comment is not normalized and neither field is marked touched.
   */
  public TimestampWithCommentDC(String pComment, Date pTimestamp) {
    super(Boolean.TRUE);
    this.cComment = pComment;
    this.cTimestamp = pTimestamp;
  }
}
