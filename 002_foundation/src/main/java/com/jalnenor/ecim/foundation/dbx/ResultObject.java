package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BasicResultObject;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

@SuppressWarnings({"FinalStaticMethod", "OverriddenStaticMethod"})

public class ResultObject<T extends BasicDataCarrier> extends BasicResultObject<T>
{
  public static final Class<BasicDataCarrier>    MASTER_CLASS_RESULTOBJECT = BasicDataCarrier.class;
  private static final long serialVersionUID                              = 20170217010905993L;
protected static final Class<BigDecimal> _BD_CLASS_RESULTOBJECT = BigDecimal.class;

  /**
   * Initialize default DB table (one entry in the map for each subclass)
   */
  static
  {
    // Registers a null default table for this exact class, so the per-class table map has an entry
    // for ResultObject, and subclasses do not fall back to a parent's table.
    setDBTablename(ResultObject.class, null);
  }

  // Starts from a copy of the parent's field meta map, so entries added here never leak into
  // BasicResultObject's map.
  private static final HashMap<String, BasicDCFieldMeta> FIELD_META      = new HashMap<String, BasicDCFieldMeta>(BasicResultObject.localGetFieldMetaMap());
  private static final String[]                          LOCAL_FIELD_LIST = new String[] {
                                                                };
  // The full field list is the parent's fields followed by the local ones; with an empty local
  // list it equals the parent list.
  private static final String[]                          FIELD_LIST       = StringTool.merge(BasicResultObject.localGetFieldList(), LOCAL_FIELD_LIST);

  public static final int  CHECK_RESULTOBJECT = 0;

  //==================================>> BasicDataCarrier Constructors <<==========================

  @Deprecated
  public ResultObject()
  {
    super((Boolean)null);
  }

  protected ResultObject(Boolean pVal)
  {
    super(pVal);
  }

  /**
   * Creates a new ResultObject as a copy of the given {@link BasicDataCarrier}.
   */
  @Deprecated
  public ResultObject(BasicDataCarrier pDC)
  {
    super((Boolean)null);
    copyFrom(pDC);
  }

  //==================================>> BasicDataCarrier Interface <<=============================

  public static ResultObject<?> newInstanceOfResultObject()
  {
    return (ResultObject<?>)newInstanceOf(ResultObject.class);
  }

  public static ResultObject<?> newInstanceOfResultObject(Locale pLoc)
  {
    return (ResultObject<?>)localizeDC(newInstanceOfResultObject(), pLoc);
  }

  public static ResultObject<?> newInstanceOfResultObject(ResultObject<?> pDC)
  {
    return ( (ResultObject<?>)newInstanceOfResultObject().copyFrom(pDC));
  }

  /**
   * Copies the fields of the given data carrier into this one.
   * @throws InitException when a field cannot be copied.
   */
  @Override
  public BasicDataCarrier copyFrom(BasicDataCarrier pOther)
  {
    super.copyFrom(pOther);
    // Local fields are copied only when the source is a ResultObject or subclass; any other
    // carrier has none of these fields.
    if(ResultObject.class.isAssignableFrom(pOther.getClass()))
    {
      for(String field : LOCAL_FIELD_LIST)
      {
        BasicDCColumnMetaData m = pOther.getBasicDCColumnMetaData(field);
        if(m != null)
        {
          // Column meta data is copied before the values, and only where the source has some, so
          // existing entries are not replaced by null.
          cColumnMetaData.put(field, m);
        }
      }
      for(String field : LOCAL_FIELD_LIST)
      {
        try
        {
          set(field, pOther.get(field));
          // set() marks the field touched, so an untouched source field is untouched again to keep
          // the dirty state the same as in the source.
          if(!pOther.isFieldTouched(field))
          {
            untouchField(field);
          }
        } catch(BasicDCReflectFailedException  e)
        {
          throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + field + "'"
              + " from DC '" + pOther.getClass().getName() + "'"
              + " to DC '" + getClass().getName() + "'.",
              e
          );
        }
      }
    } else
    {
      // The source lacks this class's fields, so the copy is flagged as cast up from a more
      // general carrier.
      cWasCastedUp = true;
    }
    return this;
  }

  /**
   * Returns basic meta data for CVS generation of this BasicDataCarrier.
   */
  public static BasicDCGeneratorMeta localGetCVSMeta()
  {
    return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.dbx", "ResultObject", "com.jalnenor.ecim.foundation.basic.BasicResultObject",
                                    "Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) ", "Revision: 10996 ", "Author: jdoe ", "Header",
                                    "$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $", "$Revision: 11010 $", "$Author: asmith $", "$Header$/generics");
  }

  //-------------------------------------------------------------------------------------------

  @Override public BasicDCGeneratorMeta getCVSMeta() { return localGetCVSMeta(); }

  //-------------------------------------------------------------------------------------------

  /**
   * Returns the map of field meta data of this BasicDataCarrier.
   */
  protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap()
  {
    return FIELD_META;
  }

  /**
   * Returns meta data for the getter method of fields of this BasicDataCarrier.
   * <p>This method returns <tt>null</tt> for non-getter methods and for bean-properties across typed tables
   * (use {@link #getBasicDCColumnMetaData(java.lang.String)} instead)!</p>
   *
   * @param pFieldName Name of the field to return meta data for.
   * @return container object for the requested meta data.
   */
  public static BasicDCFieldMeta localGetFieldMeta(String pFieldName)
  {
    return FIELD_META.get(pFieldName);
  }

  //-------------------------------------------------------------------------------------------

  /**
   * Returns meta data for the getter method of fields of this BasicDataCarrier.
   * <p>This method returns <tt>null</tt> for non-getter methods and for bean-properties across typed tables
   * (use {@link #getBasicDCColumnMetaData(java.lang.String)} instead)!</p>
   *
   * @param pFieldName Name of the field to return meta data for.
   * @return container object for the requested meta data.
   */
  @Override public BasicDCFieldMeta getFieldMeta(String pFieldName)
  {
    return localGetFieldMeta(pFieldName);
  }

  //-------------------------------------------------------------------------------------------

  /**
   * Returns a list of the defined getters of this {@link ResultObject}.
   *
   * @return a new array of defined getters
   */
  public static String[] localGetFieldList()
  {
    // Returns a clone so callers cannot change the shared static list.
    return FIELD_LIST.clone();
  }

  //==================================>> ResultObject Constructors <<*==========================

    public ResultObject(ArrayList<T> result, Long hitCount)
    {
        // Wraps a result list together with a hit count, which may differ from the list size.
        super(result, hitCount);
    }

    public ResultObject(BasicResultObject<T> pOther)
    {
        super(pOther);
    }
}
