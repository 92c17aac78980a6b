/*
 * Data carrier that adds a single Date field, DBDate, to DataCarrier's fields, with its field list
 * and Date metadata registered at class load. The date enters through setDBDate, the pool-based
 * formatted setter (which also keeps the raw input text), the SQL timestamp string setter, or
 * copyFrom. Each getter and setter also has a variant that takes source and destination time zone
 * names. These variants shift the value by an offset from DateTool while reading or before
 * storing, but the stored field is never converted in place. Formatted reads return the kept raw
 * text while the field is flagged invalid.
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

public class DBDateDC
  extends DataCarrier
{

  /**
   * No initializer, so the date is null until a setter or copyFrom supplies one.
   */
  Date cDBDate;


  public static final String FIELD_DBDATE = "DBDate";


  public static final Class< DataCarrier > _DBX_DC_CLASS_DBDATEDC = DataCarrier.class;
  public static final Class< BasicDataCarrier > MASTER_CLASS_DBDATEDC = BasicDataCarrier.class;

  private static final long serialVersionUID = 20170217010628864L;

  protected static final Class< BigDecimal > _BD_CLASS_DBDATEDC = BigDecimal.class;


  static
  {
    setDBTablename(DBDateDC.class, null);
  }

  /**
   * Copies the parent's metadata entries, so registering DBDate below does not alter DataCarrier's
   * map; this initializer runs between the static blocks in textual order.
   */
  private static final HashMap< String, BasicDCFieldMeta > FIELD_META = new HashMap< String, BasicDCFieldMeta >(DataCarrier.localGetFieldMetaMap());
  private static final String[] LOCAL_FIELD_LIST;
  private static final String[] FIELD_LIST;

  public static final int CHECK_DBDATEDC = 0;

  static
  {
    LOCAL_FIELD_LIST = new String[]
    { FIELD_DBDATE };

    // Parent fields first, then DBDate; only LOCAL_FIELD_LIST is walked by copyFrom.
    FIELD_LIST = StringTool.merge(DataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

    try
    {
      // A failure here is rethrown as InitException from a static block, so initialization of the
      // class fails.
      FIELD_META.put(FIELD_DBDATE, new BasicDCFieldMeta("DATETS", "TIMESTAMP", Date.class, null));
    }
    catch (Exception ex)
    {
      throw new InitException("Failed to detect return types of the getter methods of DBDateDC!", ex);
    }
    ;
  }

  ;

  // ----------------------------------------------------------------------------------------------
  @Deprecated
  public DBDateDC()
  {
    super((Boolean) null);
  }

  // ----------------------------------------------------------------------------------------------
  protected DBDateDC(Boolean pVal)
  {
    super(pVal);
  }

  // ----------------------------------------------------------------------------------------------
  @Deprecated
  public DBDateDC(BasicDataCarrier pDC)
  {
    super((Boolean) null);
    copyFrom(pDC);
  }

  public static DBDateDC newInstanceOfDBDateDC()
  {
    return newInstanceOf(DBDateDC.class);
  }

  // ----------------------------------------------------------------------------------------------
  public static DBDateDC newInstanceOfDBDateDC(Locale pLoc)
  {
    return localizeDC(newInstanceOfDBDateDC(), pLoc);
  }

  // ----------------------------------------------------------------------------------------------
  public static DBDateDC newInstanceOfDBDateDC(BasicDataCarrier pDC)
  {
    // The cast holds because copyFrom returns this instance.
    return (DBDateDC) newInstanceOfDBDateDC().copyFrom(pDC);
  }

  // ----------------------------------------------------------------------------------------------
  @Override
  public BasicDataCarrier copyFrom(BasicDataCarrier pOther)
  {
    // Parent-level fields are copied first; DBDate and its column metadata are copied only when
    // the source is a DBDateDC or a subclass of it.
    super.copyFrom(pOther);

    if (DBDateDC.class.isAssignableFrom(pOther.getClass()))
    {
      // just if the other object is the same class of an a subclass
      // then copy the ColumnMetaData

      for (String mField : LOCAL_FIELD_LIST)
      {
        // A null entry in the source is skipped, so metadata already present here is kept.
        BasicDCColumnMetaData mDCCMD = pOther.getBasicDCColumnMetaData(mField);
        if (mDCCMD != null)
        {
          cColumnMetaData.put(mField, mDCCMD);
        }
      }

      // just if the other object is the same class of an a subclass
      // then use the getter
      for (String mField : LOCAL_FIELD_LIST)
      {
        // The touched state is mirrored after set(), so an untouched source field stays untouched
        // in the copy; reflection failures become an InitException naming both classes.
        try
        {
          set(mField, pOther.get(mField));

          //if the field was not touched in the source, it has to be untouched in the new copy
          if (!pOther.isFieldTouched(mField))
          {
            untouchField(mField);
          }
        }
        catch (BasicDCReflectFailedException ex)
        {
          throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + mField
              + "' from DC '" + pOther.getClass().getName() + "' to DC '" + this.getClass().getName()
              + "'.", ex);
        }
      }
    }
    else
    {
      // DBDate was not taken from this source and keeps its current value, null for a new
      // instance.
      cWasCastedUp = true;
    }
    return this;
  }

  public static BasicDCGeneratorMeta localGetCVSMeta()
  {
    return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.business.sbcommon", "DBDateDC", "DataCarrier", "Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) ", "Revision: 10996 ", "Author: devuser ", "Header", "$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $", "$Revision: 11010 $", "$Author: builduser $", "$Header$/generics");
  }

  // ----------------------------------------------------------------------------------------------
  @Override
  public BasicDCGeneratorMeta getCVSMeta()
  {
    return localGetCVSMeta();
  }

  // ----------------------------------------------------------------------------------------------
  protected static HashMap< String, BasicDCFieldMeta > localGetFieldMetaMap()
  {
    return FIELD_META;
  }

  // ----------------------------------------------------------------------------------------------
  public static BasicDCFieldMeta localGetFieldMeta(String pFieldName)
  {
    return FIELD_META.get(pFieldName);
  }

  // ----------------------------------------------------------------------------------------------
  @Override
  public BasicDCFieldMeta getFieldMeta(String pFieldName)
  {
    return localGetFieldMeta(pFieldName);
  }

  // ----------------------------------------------------------------------------------------------
  public static String[] localGetFieldList()
  {
    // A copy, so callers cannot modify the shared static list.
    return FIELD_LIST.clone();
  }

  // ----------------------------------------------------------------------------------------------
  public Date getDBDate()
  {
    return cDBDate;
  }

  // ----------------------------------------------------------------------------------------------
  public void setDBDate(Date pDBDate)
  {
    cDBDate = pDBDate;
    // Forgetting kept raw text here forces setFormattedDBDate to store that text only after
    // clearing the field.
    forgetOriginalValue(FIELD_DBDATE);
    touchField(FIELD_DBDATE);
  }

  // ----------------------------------------------------------------------------------------------
  public String getFormattedDBDate()
  {
    // While the field is flagged invalid, the kept raw input is returned unformatted.
    if (hasInvalidValue(FIELD_DBDATE))
    {
      return getOriginalValue(FIELD_DBDATE);
    }
    return getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getDBDate());
  }

  // ----------------------------------------------------------------------------------------------
  public void setFormattedDBDate(String pDBDate) throws ParseException
  {
    // Clear first, then keep the text, then parse: if parseDate throws ParseException the date
    // stays null and the raw text remains kept. On success the final setDBDate forgets the text
    // again.
    setDBDate((Date) null);
    memorizeOriginalValue(FIELD_DBDATE, pDBDate);
    setDBDate(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pDBDate));
  }

  // ----------------------------------------------------------------------------------------------
  public String getFormattedHTMLDBDate()
  {
    return StringTool.escapeHTML(getFormattedDBDate());
  }

  // ----------------------------------------------------------------------------------------------
  public String getDBDateToString()
  {
    // Uses SQL timestamp conversion, not the pool, so the result does not depend on the pool's
    // TimeStamp patterns.
    return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getDBDate()));
  }

  // ----------------------------------------------------------------------------------------------
  public void setDBDateFromString(String pDBDate)
  {
    // Keeps no raw text; the parsed SQL timestamp is converted to java.util.Date before storing.
    setDBDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pDBDate)));
  }

  // ----------------------------------------------------------------------------------------------
  public BasicDCColumnMetaData getColumnMetaDataForDBDate()
  {
    return getBasicDCColumnMetaData(FIELD_DBDATE);
  }

  // ----------------------------------------------------------------------------------------------
  public Date getDBDate(String pSrcTZ, String pDestTZ)
  {
    // Returns a shifted copy: the stored time plus the offset that DateTool computes for it
    // between pSrcTZ and pDestTZ. For example, an offset of 3600000 ms makes a stored 10:00 come
    // back as 11:00. A null date yields null.
    Date mRes = getDBDate();
    return (mRes == null) ? null : new java.util.Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
  }

  // ----------------------------------------------------------------------------------------------
  public void setDBDate(Date pDBDate, String pSrcTZ, String pDestTZ)
  {
    // The offset is computed for the incoming date and added before storing. A null date still
    // passes through setDBDate, so the field is touched and any kept text is forgotten.
    setDBDate((pDBDate == null) ? null : new java.util.Date(pDBDate.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pDBDate, pSrcTZ, pDestTZ, true)));
  }

  // ----------------------------------------------------------------------------------------------
  public String getFormattedDBDate(String pSrcTZ, String pDestTZ)
  {
    // Invalid raw text is returned as typed, without any zone shift.
    if (hasInvalidValue(FIELD_DBDATE))
    {
      return getOriginalValue(FIELD_DBDATE);
    }
    return getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getDBDate(pSrcTZ, pDestTZ));
  }

  // ----------------------------------------------------------------------------------------------
  public void setFormattedDBDate(String pDBDate, String pSrcTZ, String pDestTZ) throws ParseException
  {
    // Same order as the zone-less variant. The zone shift applies only to a successfully parsed
    // date; a parse failure leaves null with the raw text kept.
    setDBDate((Date) null);
    memorizeOriginalValue(FIELD_DBDATE, pDBDate);
    setDBDate(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pDBDate), pSrcTZ, pDestTZ);
  }

  // ----------------------------------------------------------------------------------------------
  public String getFormattedHTMLDBDate(String pSrcTZ, String pDestTZ)
  {
    return StringTool.escapeHTML(getFormattedDBDate(pSrcTZ, pDestTZ));
  }

  // ----------------------------------------------------------------------------------------------
  public String getDBDateToString(String pSrcTZ, String pDestTZ)
  {
    // Formats the zone-shifted copy; the stored value is unchanged.
    return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getDBDate(pSrcTZ, pDestTZ)));
  }

  // ----------------------------------------------------------------------------------------------
  public void setDBDateFromString(String pDBDate, String pSrcTZ, String pDestTZ)
  {
    // Parses as a SQL timestamp, then shifts by the offset for that parsed date before storing.
    setDBDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pDBDate)), pSrcTZ, pDestTZ);
  }

}
