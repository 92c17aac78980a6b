/*
 * Data carrier that adds a single Long field, Count, to the fields inherited from DataCarrier. Its
 * field list and field metadata are built once at class load. Values come in through setCount, the
 * pool-based setFormattedCount (which also keeps the raw input text), the string setter, or
 * copyFrom from another carrier. Formatted reads go through the pool, or return the kept raw text
 * while the field is flagged invalid. Instances are built by the static newInstanceOfCountDC
 * factories, which can also localize or copy.
 */
package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

public class CountDC
  extends DataCarrier
{

  /**
   * Starts at 0 rather than null, so a fresh carrier reports a count of zero before any setter
   * runs.
   */
  Long cCount = Long.valueOf(0);


  public static final String FIELD_COUNT = "Count";


  public static final Class< DataCarrier > _DBX_DC_CLASS_COUNTDC = DataCarrier.class;
  public static final Class< BasicDataCarrier > MASTER_CLASS_COUNTDC = BasicDataCarrier.class;

  private static final long serialVersionUID = 20170217010628849L;

  protected static final Class< BigDecimal > _BD_CLASS_COUNTDC = BigDecimal.class;


  static
  {
    setDBTablename(CountDC.class, null);
  }

  /**
   * Copies the parent's metadata entries, so adding Count below extends this class's map without
   * altering DataCarrier's; Java runs this initializer between the two static blocks because of
   * their textual order.
   */
  private static final HashMap< String, BasicDCFieldMeta > FIELD_META = new HashMap< String, BasicDCFieldMeta >(DataCarrier.localGetFieldMetaMap());
  private static final String[] LOCAL_FIELD_LIST;
  private static final String[] FIELD_LIST;

  public static final int CHECK_COUNTDC = 0;

  static
  {
    LOCAL_FIELD_LIST = new String[]
    { FIELD_COUNT };

    // Parent fields come first and Count last; LOCAL_FIELD_LIST alone drives the per-field copy in
    // copyFrom.
    FIELD_LIST = StringTool.merge(DataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

    try
    {
      // An exception here is rethrown as InitException from a static block, which makes
      // initialization of the whole class fail.
      FIELD_META.put(FIELD_COUNT, new BasicDCFieldMeta("LONG", "NUMBERING", Long.class, null));
    }
    catch (Exception ex)
    {
      throw new InitException("Failed to detect return types of the getter methods of CountDC!", ex);
    }
    ;
  }

  ;

  // ----------------------------------------------------------------------------------------------
  @Deprecated
  public CountDC()
  {
    super((Boolean) null);
  }

  // ----------------------------------------------------------------------------------------------
  protected CountDC(Boolean pVal)
  {
    super(pVal);
  }

  // ----------------------------------------------------------------------------------------------
  @Deprecated
  public CountDC(BasicDataCarrier pDC)
  {
    super((Boolean) null);
    copyFrom(pDC);
  }

  public static CountDC newInstanceOfCountDC()
  {
    return newInstanceOf(CountDC.class);
  }

  // ----------------------------------------------------------------------------------------------
  public static CountDC newInstanceOfCountDC(Locale pLoc)
  {
    return localizeDC(newInstanceOfCountDC(), pLoc);
  }

  // ----------------------------------------------------------------------------------------------
  public static CountDC newInstanceOfCountDC(BasicDataCarrier pDC)
  {
    return (CountDC) newInstanceOfCountDC().copyFrom(pDC);
  }

  // ----------------------------------------------------------------------------------------------
  @Override
  public BasicDataCarrier copyFrom(BasicDataCarrier pOther)
  {
    // Parent-level fields are copied first; Count and its column metadata are copied only when the
    // source is a CountDC or a subclass of it.
    super.copyFrom(pOther);

    if (CountDC.class.isAssignableFrom(pOther.getClass()))
    {
      // just if the other object is the same class of an a subclass
      // then copy the ColumnMetaData

      for (String mField : LOCAL_FIELD_LIST)
      {
        // A null entry in the source is skipped, so column metadata already on this carrier is
        // kept rather than cleared.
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
        // untouchField runs after set(), so a field untouched in the source ends up untouched here
        // whatever set() did to the touched flag; reflection failures become an InitException
        // naming both classes.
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
      // Count was not copied from this source; it keeps its current value, which is 0 for a new
      // instance.
      cWasCastedUp = true;
    }
    return this;
  }

  public static BasicDCGeneratorMeta localGetCVSMeta()
  {
    return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.business.sbcommon", "CountDC", "DataCarrier", "Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) ", "Revision: 10996 ", "Author: devuser ", "Header", "$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $", "$Revision: 11010 $", "$Author: builduser $", "$Header$/generics");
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
    // Returns a copy so that callers cannot change the shared static list.
    return FIELD_LIST.clone();
  }

  // ----------------------------------------------------------------------------------------------
  public Long getCount()
  {
    return cCount;
  }

  // ----------------------------------------------------------------------------------------------
  public void setCount(Long pCount)
  {
    cCount = pCount;
    // Forgetting any kept raw text here is why setFormattedCount must store that text only after
    // its first setCount call.
    forgetOriginalValue(FIELD_COUNT);
    touchField(FIELD_COUNT);
  }

  // ----------------------------------------------------------------------------------------------
  public String getFormattedCount()
  {
    // An invalid field echoes the raw text kept by setFormattedCount instead of formatting the
    // number.
    if (hasInvalidValue(FIELD_COUNT))
    {
      return getOriginalValue(FIELD_COUNT);
    }
    return getPool().formatLong("Numbering", "0", getCount());
  }

  // ----------------------------------------------------------------------------------------------
  public void setFormattedCount(String pCount) throws ParseException
  {
    // The order matters: setCount forgets the kept text, so the text is stored after clearing. If
    // parsing throws, the count stays null and the text stays kept; for example, unparsable input
    // "abc" leaves getCount() null with "abc" kept. On success the last setCount forgets the text
    // again.
    setCount((Long) null);
    memorizeOriginalValue(FIELD_COUNT, pCount);
    setCount(getPool().parseLong("Numbering", "0", pCount));
  }

  // ----------------------------------------------------------------------------------------------
  public String getFormattedHTMLCount()
  {
    return StringTool.escapeHTML(getFormattedCount());
  }

  // ----------------------------------------------------------------------------------------------
  public String getCountToString()
  {
    return StringTool.nullToEmpty(getCount());
  }

  // ----------------------------------------------------------------------------------------------
  public void setCountFromString(String pCount)
  {
    // Unlike setFormattedCount, this path keeps no raw text and does not use the pool.
    setCount(NumberTool.parseLong(pCount, null));
  }

  // ----------------------------------------------------------------------------------------------
  public BasicDCColumnMetaData getColumnMetaDataForCount()
  {
    return getBasicDCColumnMetaData(FIELD_COUNT);
  }

}
