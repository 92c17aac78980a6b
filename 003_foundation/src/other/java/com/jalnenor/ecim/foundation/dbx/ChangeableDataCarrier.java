package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.DateToolException;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Data carrier adding creation and change timestamps, user names and the "On" strings to
 * StorableDataCarrier; each field keeps a touched flag and, after a failed formatted set, the raw
 * input.
 */
public class ChangeableDataCarrier extends
       com.jalnenor.ecim.foundation.dbx.StorableDataCarrier {

public static final String FIELD_CREATED = "Created";

Date cCreated;

public static final String FIELD_CHANGED = "Changed";

Date cChanged;

public static final String FIELD_CREATEDBY = "CreatedBy";

String cCreatedBy;

public static final String FIELD_CHANGEDBY = "ChangedBy";

String cChangedBy;

public static final String FIELD_CREATEDON = "CreatedOn";

String cCreatedOn;

public static final String FIELD_CHANGEDON = "ChangedOn";

String cChangedOn;




public final Class<DataCarrier> MASTER_CLASS = DataCarrier.class;
 
private static final long serialVersionUID = 20140521045218559L;
 
protected static final Class<java.math.BigDecimal> _BD_CLASS_CHANGEABLEDATACARRIER = java.math.BigDecimal.class;
 
private static final java.util.HashMap<String, BasicDCFieldMeta> FIELD_META;
 
private static final String[] LOCAL_FIELD_LIST;
 
private static final String[] FIELD_LIST;
 
public static final int CHECK_CHANGEABLEDATACARRIER = 0;




  /**
   * Passes the flag straight to the superclass; the nulling of pVal only affects the local
   * parameter.
   */
  protected ChangeableDataCarrier(Boolean pVal)
  {
    super(pVal);
    pVal = null;
  }

  public ChangeableDataCarrier() {
    super((Boolean) null);
  }






  /**
   * Starts from the empty state and then copies every field pDC shares with this class.
   */
  public ChangeableDataCarrier(BasicDataCarrier pDC) throws InitException {
    super((Boolean) null);
      copyFrom(pDC);
  }




  public static ChangeableDataCarrier newInstanceOfChangeableDataCarrier ()
      throws InitException {
      return (ChangeableDataCarrier) newInstanceOf(ChangeableDataCarrier.class);
  }




  public static ChangeableDataCarrier newInstanceOfChangeableDataCarrier (Locale pLoc)
      throws InitException {
      // Builds a plain instance first and then hands it to localizeDC for the given locale.
      return (ChangeableDataCarrier) localizeDC(newInstanceOfChangeableDataCarrier(), pLoc);
  }




  public static ChangeableDataCarrier newInstanceOfChangeableDataCarrier (BasicDataCarrier pDC)
      throws InitException {
      return (ChangeableDataCarrier)(newInstanceOfChangeableDataCarrier().copyFrom(pDC));
  }

  /** Copies the column meta data and the local fields (with their touched state) from
   *  pOther; if pOther is no ChangeableDataCarrier, this DC is flagged as casted up. */
  @Override
  public BasicDataCarrier copyFrom(BasicDataCarrier pOther)
      throws InitException
  {
      // Superclass fields are copied first; the local fields below are then copied only when
      // pOther is itself a ChangeableDataCarrier.
      super.copyFrom(pOther);
      if (ChangeableDataCarrier.class.isAssignableFrom(pOther.
                                                getClass()))
      {
          BasicDCColumnMetaData m = null;
          // Column meta data is taken over only where pOther has an entry, so existing entries for
          // missing fields stay.
          for (int i = 0; i < LOCAL_FIELD_LIST.length ; i++) {
              m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
              if (m != null)
                  cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
          }
          for (int i = 0; i < LOCAL_FIELD_LIST.length ; i++) {
              String fn = LOCAL_FIELD_LIST[i];
              try {
                  set(fn, pOther.get(fn));
                  // set() always touches the field, so the touched state of pOther is restored
                  // here; otherwise every copied field would look changed.
                  if (!pOther.isFieldTouched(fn))
                      untouchField(fn);
              }
              catch (BasicDCReflectFailedException e) {
                  // A reflection failure on any single field aborts the whole copy; fields copied
                  // before it keep their new values.
                  throw new InitException(
                      "BasicDataCarrier.copyFrom() cannot copy field " +
                      "'" + fn + "' " +
                      "from DC " +
                      "'" + pOther.getClass().getName() + "' " + "to DC " +
                      "'" + getClass().getName() + "'." , (Throwable) e
                      );
              }
          }
      }
      else
      {
          // pOther lacks the local fields, so they keep their current values and the carrier is
          // flagged instead.
          cWasCastedUp = true;
      }
      return (BasicDataCarrier) this;
  }




  /**
   * Generator and revision information describing this class, returned as static text.
   */
  public static BasicDCGeneratorMeta localGetCVSMeta() {
    return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.dbx",
                    "ChangeableDataCarrier",
                    "StorableDataCarrier",
                    "Date: 2014/05/07 13:15:04 ",
                    "Revision: 1.84 ",
                    "Author: devuser1 ",
                    "Header: /bo/foundation/resources/DCGenerator.ini," +
                                "v 1.84 2014/05/07 13:15:04 devuser1 Exp ",
                    "$Date: 2014-05-22 14:46:16 +0200 (Thu, 22 May 2014) $",
                    "$Revision: 9370 $",
                    "$Author: devuser2 $",
                    "$Header$");
  }




  @Override
  public BasicDCGeneratorMeta getCVSMeta()
  {
      return localGetCVSMeta();
  }




  /**
   * Shared static map including the superclass entries; callers get the map itself, so changes
   * affect every instance.
   */
  protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {
    return FIELD_META;
  }




  public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
    return (BasicDCFieldMeta) localGetFieldMetaMap().get(pFieldName);
  }




  @Override
  public BasicDCFieldMeta getFieldMeta(String pFieldName)
  {
      return localGetFieldMeta(pFieldName);
  }




  public static String[] localGetFieldList() {
    return FIELD_LIST;
  }




  public Date getCreated()
  {
    return cCreated;
  }




  public void setCreated (Date pCreated)
  {
    // Setting a value directly drops any memorized raw input, so hasInvalidValue no longer applies
    // and the formatted getter formats the Date again.
    cCreated = pCreated;

    /* dont forget the value in case it was a formatted one */
    forgetOriginalValue("Created");

    touchField ("Created");
  }




  public String getFormattedCreated()
  {
    // After a failed parse the raw user input is shown again instead of a formatted null.
    return (hasInvalidValue("Created") ? 
      getOriginalValue("Created")
      :
      getPool().formatDate (
      "TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$"
      , getCreated())
      );
  }




  public void setFormattedCreated(String pCreated) 
    throws ParseException
  {
    // Clears the field first so that if parsing throws, the field stays null with the raw input
    // memorized.
    setCreated(null);
    memorizeOriginalValue("Created", pCreated);
    // On success setCreated forgets the memorized input again, leaving only the parsed Date.
    setCreated(
      (Date)(getPool().parseDate (
      "TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$"
      , pCreated))
      );
  }




  /** The formatted value, HTML escaped. */
  public String getFormattedHTMLCreated()
  {
    return StringTool.escapeHTML(getFormattedCreated());
  }




  /** XML: A String containing the values of a Date and time in a SQL TimeStamp format, basicly
    its the result of DateTool.convertSQLTimestamp(). */
  public String getCreatedToString()
  {
    // A null date gives an empty string rather than null.
    return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getCreated()));
  }




  /** XML: A String containing the values of a Date and time in a SQL TimeStamp format, basicly
    its the result of DateTool.convertSQLTimestamp(). */
  public void setCreatedFromString(String pCreated)
  {

    setCreated(DateTool.convertDate(DateTool.parseSQLTimestamp(pCreated)));
  }




  /** the corresponding ColumnMetaData object. */
  public BasicDCColumnMetaData getColumnMetaDataForCreated ()
  {

      return getBasicDCColumnMetaData("Created");
  }




  /** The value shifted from the source to the destination time zone. */
  public Date getCreated(String pSrcTZ, String pDestTZ) throws DateToolException
  {
    // Shifts by the offset between the two zones at this instant, e.g. an offset of 3600000 ms
    // moves 10:00 to 11:00; null stays null.
    Date mRes = getCreated();
    
    return (mRes == null ? null :
      (new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true))));
  }




  /** Stores the value shifted from the source to the destination time zone. */
  public void setCreated(Date pCreated, String pSrcTZ, String pDestTZ) throws DateToolException
  {
    // The shift is applied before storing, so the stored value is in the destination zone.
    setCreated((pCreated == null ? null :
      (new Date(pCreated.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pCreated, pSrcTZ, pDestTZ, true)))));
  }




  public String getFormattedCreated(String pSrcTZ, String pDestTZ) throws DateToolException
  {
    return (hasInvalidValue("Created") ? 
      getOriginalValue("Created")
      :
      getPool().formatDate (
      "TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$"
      , getCreated(pSrcTZ, pDestTZ))
      );
  }




  public void setFormattedCreated(String pCreated, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException
  {
    // As in the single-argument variant, the field is left null with the raw input memorized if
    // parsing throws.
    setCreated(null);
    memorizeOriginalValue("Created", pCreated);
    setCreated(
      (Date)(getPool().parseDate (
      "TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$"
      , pCreated)), pSrcTZ, pDestTZ);
  }




  /** The formatted value, HTML escaped. */
  public String getFormattedHTMLCreated(String pSrcTZ, String pDestTZ) throws DateToolException
  {
    return StringTool.escapeHTML(getFormattedCreated(pSrcTZ, pDestTZ));
  }




  /** XML: A String containing the values of a Date and time in a SQL TimeStamp format, basicly
    its the result of DateTool.convertSQLTimestamp(). */
  public String getCreatedToString(String pSrcTZ, String pDestTZ) throws DateToolException
  {
    return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getCreated(pSrcTZ, pDestTZ)));
  }




  /** XML: A String containing the values of a Date and time in a SQL TimeStamp format, basicly
    its the result of DateTool.convertSQLTimestamp(). */
  public void setCreatedFromString(String pCreated, String pSrcTZ, String pDestTZ) throws DateToolException
  {

    setCreated(DateTool.convertDate(DateTool.parseSQLTimestamp(pCreated)), pSrcTZ, pDestTZ);
  }




  public Date getChanged()
  {
    return cChanged;
  }




  public void setChanged (Date pChanged)
  {
    cChanged = pChanged;

    /* dont forget the value in case it was a formatted one */
    forgetOriginalValue("Changed");

    touchField ("Changed");
  }




  public String getFormattedChanged()
  {
    // After a failed parse the raw user input is shown again instead of a formatted null.
    return (hasInvalidValue("Changed") ? 
      getOriginalValue("Changed")
      :
      getPool().formatDate (
      "TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$"
      , getChanged())
      );
  }




  public void setFormattedChanged(String pChanged) 
    throws ParseException
  {
    // Clears the field first so that if parsing throws, the field stays null with the raw input
    // memorized.
    setChanged(null);
    memorizeOriginalValue("Changed", pChanged);
    setChanged(
      (Date)(getPool().parseDate (
      "TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$"
      , pChanged))
      );
  }




  /** The formatted value, HTML escaped. */
  public String getFormattedHTMLChanged()
  {
    return StringTool.escapeHTML(getFormattedChanged());
  }




  /** XML: A String containing the values of a Date and time in a SQL TimeStamp format, basicly
    its the result of DateTool.convertSQLTimestamp(). */
  public String getChangedToString()
  {
    return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getChanged()));
  }




  /** XML: A String containing the values of a Date and time in a SQL TimeStamp format, basicly
    its the result of DateTool.convertSQLTimestamp(). */
  public void setChangedFromString(String pChanged)
  {

    setChanged(DateTool.convertDate(DateTool.parseSQLTimestamp(pChanged)));
  }




  /** the corresponding ColumnMetaData object. */
  public BasicDCColumnMetaData getColumnMetaDataForChanged ()
  {

      return getBasicDCColumnMetaData("Changed");
  }




  /** The value shifted from the source to the destination time zone. */
  public Date getChanged(String pSrcTZ, String pDestTZ) throws DateToolException
  {
    Date mRes = getChanged();
    
    // Null stays null; otherwise the value is shifted by the zone offset at that instant.
    return (mRes == null ? null :
      (new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true))));
  }




  /** Stores the value shifted from the source to the destination time zone. */
  public void setChanged(Date pChanged, String pSrcTZ, String pDestTZ) throws DateToolException
  {
    setChanged((pChanged == null ? null :
      (new Date(pChanged.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pChanged, pSrcTZ, pDestTZ, true)))));
  }




  public String getFormattedChanged(String pSrcTZ, String pDestTZ) throws DateToolException
  {
    return (hasInvalidValue("Changed") ? 
      getOriginalValue("Changed")
      :
      getPool().formatDate (
      "TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$"
      , getChanged(pSrcTZ, pDestTZ))
      );
  }




  public void setFormattedChanged(String pChanged, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException
  {
    // The field is left null with the raw input memorized if parsing or the time zone shift
    // throws.
    setChanged(null);
    memorizeOriginalValue("Changed", pChanged);
    setChanged(
      (Date)(getPool().parseDate (
      "TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$"
      , pChanged)), pSrcTZ, pDestTZ);
  }




  /** The formatted value, HTML escaped. */
  public String getFormattedHTMLChanged(String pSrcTZ, String pDestTZ) throws DateToolException
  {
    return StringTool.escapeHTML(getFormattedChanged(pSrcTZ, pDestTZ));
  }




  /** XML: A String containing the values of a Date and time in a SQL TimeStamp format, basicly
    its the result of DateTool.convertSQLTimestamp(). */
  public String getChangedToString(String pSrcTZ, String pDestTZ) throws DateToolException
  {
    return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getChanged(pSrcTZ, pDestTZ)));
  }




  /** XML: A String containing the values of a Date and time in a SQL TimeStamp format, basicly
    its the result of DateTool.convertSQLTimestamp(). */
  public void setChangedFromString(String pChanged, String pSrcTZ, String pDestTZ) throws DateToolException
  {

    setChanged(DateTool.convertDate(DateTool.parseSQLTimestamp(pChanged)), pSrcTZ, pDestTZ);
  }




  public String getCreatedBy()
  {
    return cCreatedBy;
  }




  public void setCreatedBy (String pCreatedBy)
  {
    // Blank or whitespace-only input is stored as null and the rest is trimmed, so "  " and null
    // are the same value.
    cCreatedBy = StringTool.trimmedEmptyToNull(pCreatedBy);

    /* dont forget the value in case it was a formatted one */
    forgetOriginalValue("CreatedBy");

    touchField ("CreatedBy");
  }




  public String getFormattedCreatedBy()
  {
    return (hasInvalidValue("CreatedBy") ? 
      getOriginalValue("CreatedBy")
      :
      getPool().formatString (cCreatedBy)
      );
  }




  public void setFormattedCreatedBy(String pCreatedBy) 
    throws ParseException
  {
    // Clears the field first so a failing parse leaves null plus the memorized raw input.
    setCreatedBy(null);
    memorizeOriginalValue("CreatedBy", pCreatedBy);
    setCreatedBy(
      (String)(getPool().parseString (pCreatedBy))
      );
  }




  /** The formatted value, HTML escaped. */
  public String getFormattedHTMLCreatedBy()
  {
    return StringTool.escapeHTML(getFormattedCreatedBy());
  }




  public String getCreatedByToString()
  {
    // Null becomes an empty string; setCreatedByFromString maps it back to null.
    return StringTool.nullToEmpty(getCreatedBy());
  }




  public void setCreatedByFromString(String pCreatedBy)
  {

    setCreatedBy(StringTool.emptyToNull(pCreatedBy));
  }




  /** the corresponding ColumnMetaData object. */
  public BasicDCColumnMetaData getColumnMetaDataForCreatedBy ()
  {

      return getBasicDCColumnMetaData("CreatedBy");
  }




  public String getChangedBy()
  {
    return cChangedBy;
  }




  public void setChangedBy (String pChangedBy)
  {
    // Blank input is stored as null and the rest is trimmed.
    cChangedBy = StringTool.trimmedEmptyToNull(pChangedBy);

    /* dont forget the value in case it was a formatted one */
    forgetOriginalValue("ChangedBy");

    touchField ("ChangedBy");
  }




  public String getFormattedChangedBy()
  {
    return (hasInvalidValue("ChangedBy") ? 
      getOriginalValue("ChangedBy")
      :
      getPool().formatString (cChangedBy)
      );
  }




  public void setFormattedChangedBy(String pChangedBy) 
    throws ParseException
  {
    setChangedBy(null);
    memorizeOriginalValue("ChangedBy", pChangedBy);
    setChangedBy(
      (String)(getPool().parseString (pChangedBy))
      );
  }




  /** The formatted value, HTML escaped. */
  public String getFormattedHTMLChangedBy()
  {
    return StringTool.escapeHTML(getFormattedChangedBy());
  }




  public String getChangedByToString()
  {
    return StringTool.nullToEmpty(getChangedBy());
  }




  public void setChangedByFromString(String pChangedBy)
  {

    setChangedBy(StringTool.emptyToNull(pChangedBy));
  }




  /** the corresponding ColumnMetaData object. */
  public BasicDCColumnMetaData getColumnMetaDataForChangedBy ()
  {

      return getBasicDCColumnMetaData("ChangedBy");
  }




  public String getCreatedOn()
  {
    return cCreatedOn;
  }




  public void setCreatedOn (String pCreatedOn)
  {
    // Blank input is stored as null and the rest is trimmed.
    cCreatedOn = StringTool.trimmedEmptyToNull(pCreatedOn);

    /* dont forget the value in case it was a formatted one */
    forgetOriginalValue("CreatedOn");

    touchField ("CreatedOn");
  }




  public String getFormattedCreatedOn()
  {
    return (hasInvalidValue("CreatedOn") ? 
      getOriginalValue("CreatedOn")
      :
      getPool().formatString (cCreatedOn)
      );
  }




  public void setFormattedCreatedOn(String pCreatedOn) 
    throws ParseException
  {
    setCreatedOn(null);
    memorizeOriginalValue("CreatedOn", pCreatedOn);
    setCreatedOn(
      (String)(getPool().parseString (pCreatedOn))
      );
  }




  /** The formatted value, HTML escaped. */
  public String getFormattedHTMLCreatedOn()
  {
    return StringTool.escapeHTML(getFormattedCreatedOn());
  }




  public String getCreatedOnToString()
  {
    return StringTool.nullToEmpty(getCreatedOn());
  }




  public void setCreatedOnFromString(String pCreatedOn)
  {

    setCreatedOn(StringTool.emptyToNull(pCreatedOn));
  }




  /** the corresponding ColumnMetaData object. */
  public BasicDCColumnMetaData getColumnMetaDataForCreatedOn ()
  {

      return getBasicDCColumnMetaData("CreatedOn");
  }




  public String getChangedOn()
  {
    return cChangedOn;
  }




  public void setChangedOn (String pChangedOn)
  {
    // Blank input is stored as null and the rest is trimmed.
    cChangedOn = StringTool.trimmedEmptyToNull(pChangedOn);

    /* dont forget the value in case it was a formatted one */
    forgetOriginalValue("ChangedOn");

    touchField ("ChangedOn");
  }




  public String getFormattedChangedOn()
  {
    return (hasInvalidValue("ChangedOn") ? 
      getOriginalValue("ChangedOn")
      :
      getPool().formatString (cChangedOn)
      );
  }




  public void setFormattedChangedOn(String pChangedOn) 
    throws ParseException
  {
    setChangedOn(null);
    memorizeOriginalValue("ChangedOn", pChangedOn);
    setChangedOn(
      (String)(getPool().parseString (pChangedOn))
      );
  }




  /** The formatted value, HTML escaped. */
  public String getFormattedHTMLChangedOn()
  {
    return StringTool.escapeHTML(getFormattedChangedOn());
  }




  public String getChangedOnToString()
  {
    return StringTool.nullToEmpty(getChangedOn());
  }




  public void setChangedOnFromString(String pChangedOn)
  {

    setChangedOn(StringTool.emptyToNull(pChangedOn));
  }




  /** the corresponding ColumnMetaData object. */
  public BasicDCColumnMetaData getColumnMetaDataForChangedOn ()
  {

      return getBasicDCColumnMetaData("ChangedOn");
  }



  /**
   * Each value goes through its setter, so all four fields end up touched and the strings are
   * trimmed, even when null is passed.
   */
  public ChangeableDataCarrier(Long pObjectID, Date pCreated, Date pChanged, String pCreatedBy, String pChangedBy)
  {
    super(pObjectID);
    setCreated(pCreated);
    setChanged(pChanged);
    setCreatedBy(pCreatedBy);
    setChangedBy(pChangedBy);
  }




  static 
  {
    // Registered with a null table name.
    setDBTablename(ChangeableDataCarrier.class, null);

    // Starts from a copy of the superclass meta, so the local entries added below never reach the
    // superclass map.
    FIELD_META = new HashMap<>(StorableDataCarrier.localGetFieldMetaMap());
    LOCAL_FIELD_LIST = new String[]
    {
              "Created"
          ,
              "Changed"
          ,
              "CreatedBy"
          ,
              "ChangedBy"
          ,
              "CreatedOn"
          ,
              "ChangedOn"
          };

    // Superclass fields come first, then the local ones in the order given above.
    FIELD_LIST = StringTool.merge(StorableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
    
    try
    {
        FIELD_META.put("Created", new BasicDCFieldMeta("DATETS", "TIMESTAMP", Date.class, /*no server class*/null));
        FIELD_META.put("Changed", new BasicDCFieldMeta("DATETS", "TIMESTAMP", Date.class, /*no server class*/null));
        FIELD_META.put("CreatedBy", new BasicDCFieldMeta("STRINGS", "STRING", String.class, /*no server class*/null));
        FIELD_META.put("ChangedBy", new BasicDCFieldMeta("STRINGS", "STRING", String.class, /*no server class*/null));
        FIELD_META.put("CreatedOn", new BasicDCFieldMeta("STRINGS", "STRING", String.class, /*no server class*/null));
        FIELD_META.put("ChangedOn", new BasicDCFieldMeta("STRINGS", "STRING", String.class, /*no server class*/null));
    }
    catch(Exception e) {
        // The cause is not passed on, so the original exception is lost from the trace.
        throw new InitException("Failed to detect return types of the getter methods of ChangeableDataCarrier!", null);
    }
  }
}
