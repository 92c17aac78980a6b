package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class ChangeableDataCarrier extends StorableDataCarrier {
  // instance body //
  Date cCreated;
  public static final String FIELD_CREATED = "Created";
  Date cChanged;
  public static final String FIELD_CHANGED = "Changed";
  String cCreatedBy;
  public static final String FIELD_CREATEDBY = "CreatedBy";
  String cChangedBy;
  public static final String FIELD_CHANGEDBY = "ChangedBy";
  String cCreatedOn;
  public static final String FIELD_CREATEDON = "CreatedOn";
  String cChangedOn;
  public static final String FIELD_CHANGEDON = "ChangedOn";

  public static final Class<BasicDataCarrier> MASTER_CLASS_CHANGEABLEDATACARRIER =  BasicDataCarrier.class;
  private static final long serialVersionUID = 20170217010905649L;
  protected static final Class<BigDecimal> _BD_CLASS_CHANGEABLEDATACARRIER =  BigDecimal.class;

  // Initialization of static metadata //
  static {
    setDBTablename(ChangeableDataCarrier.class, null);
  }

  /**
   * The parent's metadata map is copied first and this class's six fields are added to the copy,
   * so the parent map itself stays unchanged.
   */
  private static final HashMap<String, BasicDCFieldMeta> FIELD_META = new HashMap<String, BasicDCFieldMeta>(StorableDataCarrier.localGetFieldMetaMap());
  private static final String[] LOCAL_FIELD_LIST = new String[] {FIELD_CREATED,FIELD_CHANGED,FIELD_CREATEDBY,FIELD_CHANGEDBY,FIELD_CREATEDON,FIELD_CHANGEDON};
  /**
   * The field order is the parent's fields followed by the local ones.
   */
  private static final String[] FIELD_LIST = StringTool.merge(StorableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
  static {
    try {
      FIELD_META.put(FIELD_CREATED, new BasicDCFieldMeta("DATETS", "TIMESTAMP", Date.class, null));
      FIELD_META.put(FIELD_CHANGED, new BasicDCFieldMeta("DATETS", "TIMESTAMP", Date.class, null));
      FIELD_META.put(FIELD_CREATEDBY, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
      FIELD_META.put(FIELD_CHANGEDBY, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
      FIELD_META.put(FIELD_CREATEDON, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
      FIELD_META.put(FIELD_CHANGEDON, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
    } catch (Exception e) {
      throw new InitException("Failed to detect return types of the getter methods of ChangeableDataCarrier!", e);
    }
  }

  public static final int CHECK_CHANGEABLEDATACARRIER = 0;

  /** Instantiates a new changeable data carrier. */
  @Deprecated
  public ChangeableDataCarrier() { this((Boolean)null); }

  /**
   * Instantiates a new changeable data carrier.
   *
   * @param pVal - passed on to the super constructor.
   */
  protected ChangeableDataCarrier(Boolean pVal) { super(pVal); }

  /**
   * Create ChangeableDataCarrier as copy of a BasicDataCarrier.
   *
   * @param pDC BasicDataCarrier to copy.
   */
  @Deprecated
  public ChangeableDataCarrier(BasicDataCarrier pDC) { this((Boolean)null); copyFrom(pDC); }

  /**
   * Create new instance of ChangeableDataCarrier.
   *
   * @return new instance of ChangeableDataCarrier
   */
  public static ChangeableDataCarrier newInstanceOfChangeableDataCarrier() { return (ChangeableDataCarrier)newInstanceOf(ChangeableDataCarrier.class); }

  /**
   * Create new instance of localized ChangeableDataCarrier.
   *
   * @param pLoc the locale for the new instance of ChangeableDataCarrier
   * @return new instance of localized ChangeableDataCarrier
   */
  public static ChangeableDataCarrier newInstanceOfChangeableDataCarrier(Locale pLoc) { return localizeDC(newInstanceOfChangeableDataCarrier(), pLoc); }

  /**
   * Create ChangeableDataCarrier as a copy of a BasicDataCarrier.
   *
   * @param pDC the pattern data carrier for the target data carrier
   * @return copy of basic data carrier
   */
  public static ChangeableDataCarrier newInstanceOfChangeableDataCarrier(BasicDataCarrier pDC) {
    return (ChangeableDataCarrier)(newInstanceOfChangeableDataCarrier().copyFrom(pDC));
  }

  /** {@inheritDoc} */
  @Override
  public BasicDataCarrier copyFrom(BasicDataCarrier pOther) {
    super.copyFrom(pOther);
    // Local fields are copied only when the source is a ChangeableDataCarrier; otherwise they keep
    // their own values and the carrier is marked as cast up.
    if (ChangeableDataCarrier.class.isAssignableFrom(pOther.getClass())) {
      // transfer local column metadata
      for (String field : LOCAL_FIELD_LIST) {
        // Column metadata is moved over only where the source has it, so existing entries are
        // never replaced with null.
        BasicDCColumnMetaData m = pOther.getBasicDCColumnMetaData(field);
        if (m != null) { cColumnMetaData.put(field, m); }
      }
      // copy field values from the other data carrier
      for (String field : LOCAL_FIELD_LIST) {
        try {
          set(field, pOther.get(field));
          if (!pOther.isFieldTouched(field)) { untouchField(field); }
        } catch (BasicDCReflectFailedException e) {
          throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+field+"' from DC '" + pOther.getClass().getName() + "' to DC '" + getClass().getName() + "'.", e);
        }
      }
    } else { cWasCastedUp = true; }
    return this;
  }

  public static BasicDCGeneratorMeta localGetCVSMeta() { return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.dbx", "ChangeableDataCarrier", "StorableDataCarrier", "Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) ", "Revision: 10996 ", "Author: jdoe ", "Header", "$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $", "$Revision: 11010 $", "$Author: asmith $", "$Header$/generics"); }
  /** {@inheritDoc} */
  public BasicDCGeneratorMeta getCVSMeta() { return localGetCVSMeta(); }

  protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() { return FIELD_META; }
  public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) { return FIELD_META.get(pFieldName); }
  /** {@inheritDoc} */
  public BasicDCFieldMeta getFieldMeta(String pFieldName) { return localGetFieldMeta(pFieldName); }
  /**
   * A clone is returned so that callers cannot reorder or overwrite the shared static list.
   */
  public static String[] localGetFieldList() { return (String[])(FIELD_LIST.clone()); }

  // Getters and Setters //

  /**
   * GETTER Created.
   *
   * @return value of Created
   */
  public Date getCreated() { return cCreated; }

  /**
   * SETTER Created. Data type: TIMESTAMP.
   *
   * @param pCreated the new Created
   */
  public void setCreated(Date pCreated) {
    cCreated = pCreated;
    forgetOriginalValue(FIELD_CREATED);
    touchField(FIELD_CREATED);
  }

  /**
   * Get the formatted content of member variable Created.
   *
   * @return formatted Date value of Created
   */
  public String getFormattedCreated() { return hasInvalidValue(FIELD_CREATED) ? getOriginalValue(FIELD_CREATED) : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getCreated()); }

  /**
   * Setter Created.
   *
   * @param pCreated the Date value as String
   * @throws ParseException if value cannot be set.
   */
  public void setFormattedCreated(String pCreated) throws ParseException {
    // The field is cleared before the raw text is memorized, because setCreated calls
    // forgetOriginalValue; if parseDate then throws, the field stays null and the typed text is
    // still kept for getFormattedCreated to return.
    setCreated(null); memorizeOriginalValue(FIELD_CREATED, pCreated); setCreated(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pCreated));
  }

  /** Get formatted String of Created. */
  public String getFormattedHTMLCreated() { return StringTool.escapeHTML(getFormattedCreated()); }

  /**
   * Get the content of member variable Created without any formatting.
   *
   * @return value of Created
   */
  public String getCreatedToString() { return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getCreated())); }

  /** Set Created without any check for valid content. */
  public void setCreatedFromString(String pCreated) { setCreated(DateTool.convertDate(DateTool.parseSQLTimestamp(pCreated))); }

  public BasicDCColumnMetaData getColumnMetaDataForCreated() { return getBasicDCColumnMetaData(FIELD_CREATED); }

  /** GETTER for Created applying a time zone shift from pSrcTZ to pDestTZ. */
  public Date getCreated(String pSrcTZ, String pDestTZ) {
    // A null date stays null; otherwise the offset between the two zones for that instant is
    // added, for example +3600000 ms for a zone one hour ahead.
    Date mRes = getCreated(); return mRes == null ? null : new Date( mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true) );
  }
  
  /** SETTER for Created applying a time zone shift from pSrcTZ to pDestTZ. */
  public void setCreated(Date pCreated, String pSrcTZ, String pDestTZ) {
    // The shift is applied before storing, so getCreated(pDestTZ, pSrcTZ) is meant to reverse it.
    setCreated(pCreated == null ? null : new Date( pCreated.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pCreated, pSrcTZ, pDestTZ, true) ) );
  }
  
  /** GETTER Created formatted, applying a time zone shift from pSrcTZ to pDestTZ. */
  public String getFormattedCreated(String pSrcTZ, String pDestTZ) { return hasInvalidValue(FIELD_CREATED) ? getOriginalValue(FIELD_CREATED) : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getCreated(pSrcTZ, pDestTZ)); }
  
  /** SETTER Created from formatted String, applying a time zone shift from pSrcTZ to pDestTZ. */
  public void setFormattedCreated(String pCreated, String pSrcTZ, String pDestTZ) throws ParseException {
    // Same order as the plain setter: clear, memorize the raw text, then parse, shifting the
    // parsed date from pSrcTZ to pDestTZ before it is stored.
    setCreated(null); memorizeOriginalValue(FIELD_CREATED, pCreated); setCreated(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pCreated), pSrcTZ, pDestTZ);
  }
  
  /** GETTER for HTML escaped Created applying a time zone shift from pSrcTZ to pDestTZ. */
  public String getFormattedHTMLCreated(String pSrcTZ, String pDestTZ) { return StringTool.escapeHTML(getFormattedCreated(pSrcTZ, pDestTZ)); }
  
  /** Get the content of member variable Created without any formatting. */
  public String getCreatedToString(String pSrcTZ, String pDestTZ) { return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getCreated(pSrcTZ, pDestTZ))); }

  /** SETTER Created (without any check) applying a time zone shift from pSrcTZ to pDestTZ. */
  public void setCreatedFromString(String pCreated, String pSrcTZ, String pDestTZ) { setCreated(DateTool.convertDate(DateTool.parseSQLTimestamp(pCreated)), pSrcTZ, pDestTZ); }

  /**
   * GETTER Changed.
   *
   * @return value of Changed
   */
  public Date getChanged() { return cChanged; }

  /**
   * SETTER Changed. Data type: TIMESTAMP.
   *
   * @param pChanged the new Changed
   */
  public void setChanged(Date pChanged) {
    cChanged = pChanged;
    forgetOriginalValue(FIELD_CHANGED);
    touchField(FIELD_CHANGED);
  }

  /**
   * Get the formatted content of member variable Changed.
   *
   * @return formatted Date value of Changed
   */
  public String getFormattedChanged() { return hasInvalidValue(FIELD_CHANGED) ? getOriginalValue(FIELD_CHANGED) : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getChanged()); }

  /**
   * Setter Changed.
   *
   * @param pChanged the Date value as String
   * @throws ParseException if value cannot be set.
   */
  public void setFormattedChanged(String pChanged) throws ParseException {
    // The field is cleared first and the raw text memorized before parsing, so that a
    // ParseException leaves the field null while keeping the invalid input.
    setChanged(null); memorizeOriginalValue(FIELD_CHANGED, pChanged); setChanged(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pChanged));
  }

  /** Get formatted String of Changed. */
  public String getFormattedHTMLChanged() { return StringTool.escapeHTML(getFormattedChanged()); }

  /**
   * Get the content of member variable Changed without any formatting.
   *
   * @return value of Changed
   */
  public String getChangedToString() { return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getChanged())); }

  /** Set Changed without any check for valid content. */
  public void setChangedFromString(String pChanged) { setChanged(DateTool.convertDate(DateTool.parseSQLTimestamp(pChanged))); }

  public BasicDCColumnMetaData getColumnMetaDataForChanged() { return getBasicDCColumnMetaData(FIELD_CHANGED); }
  
  /** GETTER for Changed applying a time zone shift from pSrcTZ to pDestTZ. */
  public Date getChanged(String pSrcTZ, String pDestTZ) {
    // A null value yields null; otherwise the date is shifted by the zone offset computed for that
    // date.
    Date mRes = getChanged(); return mRes == null ? null : new Date( mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true) );
  }
  
  /** SETTER for Changed applying a time zone shift from pSrcTZ to pDestTZ. */
  public void setChanged(Date pChanged, String pSrcTZ, String pDestTZ) {
    setChanged(pChanged == null ? null : new Date( pChanged.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pChanged, pSrcTZ, pDestTZ, true) ) );
  }
  
  /** GETTER Changed formatted, applying a time zone shift from pSrcTZ to pDestTZ. */
  public String getFormattedChanged(String pSrcTZ, String pDestTZ) { return hasInvalidValue(FIELD_CHANGED) ? getOriginalValue(FIELD_CHANGED) : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getChanged(pSrcTZ, pDestTZ)); }
  
  /** SETTER Changed from formatted String, applying a time zone shift from pSrcTZ to pDestTZ. */
  public void setFormattedChanged(String pChanged, String pSrcTZ, String pDestTZ) throws ParseException {
    // This is the same clear, memorize and parse order, with the zone shift applied to the parsed
    // date.
    setChanged(null); memorizeOriginalValue(FIELD_CHANGED, pChanged); setChanged(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pChanged), pSrcTZ, pDestTZ);
  }
  
  /** GETTER for HTML escaped Changed applying a time zone shift from pSrcTZ to pDestTZ. */
  public String getFormattedHTMLChanged(String pSrcTZ, String pDestTZ) { return StringTool.escapeHTML(getFormattedChanged(pSrcTZ, pDestTZ)); }
  
  /** Get the content of member variable Changed without any formatting. */
  public String getChangedToString(String pSrcTZ, String pDestTZ) { return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getChanged(pSrcTZ, pDestTZ))); }

  /** SETTER Changed (without any check) applying a time zone shift from pSrcTZ to pDestTZ. */
  public void setChangedFromString(String pChanged, String pSrcTZ, String pDestTZ) { setChanged(DateTool.convertDate(DateTool.parseSQLTimestamp(pChanged)), pSrcTZ, pDestTZ); }

  /**
   * GETTER CreatedBy.
   *
   * @return value of CreatedBy
   */
  public String getCreatedBy() { return cCreatedBy; }

  /**
   * SETTER CreatedBy. Data type: STRING.
   *
   * @param pCreatedBy the new CreatedBy
   */
  public void setCreatedBy(String pCreatedBy) {
    // Blank or whitespace-only input is stored as null, which is why getCreatedByToString can
    // return "" for it.
    cCreatedBy = StringTool.trimmedEmptyToNull(pCreatedBy);
    forgetOriginalValue(FIELD_CREATEDBY);
    touchField(FIELD_CREATEDBY);
  }

  /**
   * Get the formatted content of member variable CreatedBy.
   *
   * @return formatted String value of CreatedBy
   */
  public String getFormattedCreatedBy() { return hasInvalidValue(FIELD_CREATEDBY) ? getOriginalValue(FIELD_CREATEDBY) : getPool().formatString(cCreatedBy); }

  /**
   * Setter CreatedBy.
   *
   * @param pCreatedBy the String value as String
   * @throws ParseException if value cannot be set.
   */
  public void setFormattedCreatedBy(String pCreatedBy) throws ParseException {
    // The raw text is memorized after the field is cleared, so it survives a parse failure.
    setCreatedBy(null); memorizeOriginalValue(FIELD_CREATEDBY, pCreatedBy); setCreatedBy(getPool().parseString(pCreatedBy));
  }

  /** Get formatted String of CreatedBy. */
  public String getFormattedHTMLCreatedBy() { return StringTool.escapeHTML(getFormattedCreatedBy()); }

  /**
   * Get the content of member variable CreatedBy without any formatting. Null values are formatted as empty string.
   *
   * @return value of CreatedBy
   */
  public String getCreatedByToString() { return StringTool.nullToEmpty(getCreatedBy()); }

  /** Set CreatedBy without any check for valid content, Empty strings are converted to null. */
  public void setCreatedByFromString(String pCreatedBy) { setCreatedBy(StringTool.emptyToNull(pCreatedBy)); }

  public BasicDCColumnMetaData getColumnMetaDataForCreatedBy() { return getBasicDCColumnMetaData(FIELD_CREATEDBY); }

  /**
   * GETTER ChangedBy.
   *
   * @return value of ChangedBy
   */
  public String getChangedBy() { return cChangedBy; }

  /**
   * SETTER ChangedBy. Data type: STRING.
   *
   * @param pChangedBy the new ChangedBy
   */
  public void setChangedBy(String pChangedBy) {
    cChangedBy = StringTool.trimmedEmptyToNull(pChangedBy);
    forgetOriginalValue(FIELD_CHANGEDBY);
    touchField(FIELD_CHANGEDBY);
  }

  /**
   * Get the formatted content of member variable ChangedBy.
   *
   * @return formatted String value of ChangedBy
   */
  public String getFormattedChangedBy() { return hasInvalidValue(FIELD_CHANGEDBY) ? getOriginalValue(FIELD_CHANGEDBY) : getPool().formatString(cChangedBy); }

  /**
   * Setter ChangedBy.
   *
   * @param pChangedBy the String value as String
   * @throws ParseException if value cannot be set.
   */
  public void setFormattedChangedBy(String pChangedBy) throws ParseException {
    // The raw text is memorized after the field is cleared, so it survives a parse failure.
    setChangedBy(null); memorizeOriginalValue(FIELD_CHANGEDBY, pChangedBy); setChangedBy(getPool().parseString(pChangedBy));
  }

  /** Get formatted String of ChangedBy. */
  public String getFormattedHTMLChangedBy() { return StringTool.escapeHTML(getFormattedChangedBy()); }

  /**
   * Get the content of member variable ChangedBy without any formatting. Null values are formatted as empty string.
   *
   * @return value of ChangedBy
   */
  public String getChangedByToString() { return StringTool.nullToEmpty(getChangedBy()); }

  /** Set ChangedBy without any check for valid content, Empty strings are converted to null. */
  public void setChangedByFromString(String pChangedBy) { setChangedBy(StringTool.emptyToNull(pChangedBy)); }

  public BasicDCColumnMetaData getColumnMetaDataForChangedBy() { return getBasicDCColumnMetaData(FIELD_CHANGEDBY); }

  /**
   * GETTER CreatedOn.
   *
   * @return value of CreatedOn
   */
  public String getCreatedOn() { return cCreatedOn; }

  /**
   * SETTER CreatedOn. Data type: STRING.
   *
   * @param pCreatedOn the new CreatedOn
   */
  public void setCreatedOn(String pCreatedOn) {
    cCreatedOn = StringTool.trimmedEmptyToNull(pCreatedOn);
    forgetOriginalValue(FIELD_CREATEDON);
    touchField(FIELD_CREATEDON);
  }

  /**
   * Get the formatted content of member variable CreatedOn.
   *
   * @return formatted String value of CreatedOn
   */
  public String getFormattedCreatedOn() { return hasInvalidValue(FIELD_CREATEDON) ? getOriginalValue(FIELD_CREATEDON) : getPool().formatString(cCreatedOn); }

  /**
   * Setter CreatedOn.
   *
   * @param pCreatedOn the String value as String
   * @throws ParseException if value cannot be set.
   */
  public void setFormattedCreatedOn(String pCreatedOn) throws ParseException {
    // The raw text is memorized after the field is cleared, so it survives a parse failure.
    setCreatedOn(null); memorizeOriginalValue(FIELD_CREATEDON, pCreatedOn); setCreatedOn(getPool().parseString(pCreatedOn));
  }

  /** Get formatted String of CreatedOn. */
  public String getFormattedHTMLCreatedOn() { return StringTool.escapeHTML(getFormattedCreatedOn()); }

  /**
   * Get the content of member variable CreatedOn without any formatting. Null values are formatted as empty string.
   *
   * @return value of CreatedOn
   */
  public String getCreatedOnToString() { return StringTool.nullToEmpty(getCreatedOn()); }

  /** Set CreatedOn without any check for valid content, Empty strings are converted to null. */
  public void setCreatedOnFromString(String pCreatedOn) { setCreatedOn(StringTool.emptyToNull(pCreatedOn)); }

  public BasicDCColumnMetaData getColumnMetaDataForCreatedOn() { return getBasicDCColumnMetaData(FIELD_CREATEDON); }

  /**
   * GETTER ChangedOn.
   *
   * @return value of ChangedOn
   */
  public String getChangedOn() { return cChangedOn; }

  /**
   * SETTER ChangedOn. Data type: STRING.
   *
   * @param pChangedOn the new ChangedOn
   */
  public void setChangedOn(String pChangedOn) {
    cChangedOn = StringTool.trimmedEmptyToNull(pChangedOn);
    forgetOriginalValue(FIELD_CHANGEDON);
    touchField(FIELD_CHANGEDON);
  }

  /**
   * Get the formatted content of member variable ChangedOn.
   *
   * @return formatted String value of ChangedOn
   */
  public String getFormattedChangedOn() { return hasInvalidValue(FIELD_CHANGEDON) ? getOriginalValue(FIELD_CHANGEDON) : getPool().formatString(cChangedOn); }

  /**
   * Setter ChangedOn.
   *
   * @param pChangedOn the String value as String
   * @throws ParseException if value cannot be set.
   */
  public void setFormattedChangedOn(String pChangedOn) throws ParseException {
    // The raw text is memorized after the field is cleared, so it survives a parse failure.
    setChangedOn(null); memorizeOriginalValue(FIELD_CHANGEDON, pChangedOn); setChangedOn(getPool().parseString(pChangedOn));
  }

  /** Get formatted String of ChangedOn. */
  public String getFormattedHTMLChangedOn() { return StringTool.escapeHTML(getFormattedChangedOn()); }

  /**
   * Get the content of member variable ChangedOn without any formatting. Null values are formatted as empty string.
   *
   * @return value of ChangedOn
   */
  public String getChangedOnToString() { return StringTool.nullToEmpty(getChangedOn()); }

  /** Set ChangedOn without any check for valid content, Empty strings are converted to null. */
  public void setChangedOnFromString(String pChangedOn) { setChangedOn(StringTool.emptyToNull(pChangedOn)); }

  public BasicDCColumnMetaData getColumnMetaDataForChangedOn() { return getBasicDCColumnMetaData(FIELD_CHANGEDON); }


  /**
   * Create ChangeableDataCarrier from a set of initial values.
   *
   * @param pObjectID ObjectID
   * @param pCreated Date of creation
   * @param pChanged Date of change
   * @param pCreatedBy Creator id
   * @param pChangedBy Change id
   */
  public ChangeableDataCarrier(Long pObjectID,Date pCreated,Date pChanged,String pCreatedBy,String pChangedBy) {
    // Each setter touches its field, so all four fields start as touched even when null is passed;
    // CreatedOn and ChangedOn are left unset.
    super(pObjectID);
    setCreated(pCreated);
    setChanged(pChanged);
    setCreatedBy(pCreatedBy);
    setChangedBy(pChangedBy);
  }
}
