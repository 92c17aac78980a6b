package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.ServerException;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

@SuppressWarnings( {"UnusedDeclaration", "FinalStaticMethod", "FinalStaticMethod", "OverriddenStaticMethod"})

public class StorableDataCarrier extends DataCarrier
{
  //=================================>>  Public Constants  <<======================================
  /**
   * <tt>ObjectID<tt><br>
   * <i>All objects of the ECIM-system must be manageable with the aid
   * of their globally unique object ID.</i>
   */
  public static final String                                 FIELD_OBJECTID           = "ObjectID";

  public static final Class<BasicDataCarrier>                MASTER_CLASS_STORABLEDATACARRIER = BasicDataCarrier.class;

  private static final long serialVersionUID = 20170217010906008L;
protected static final Class<BigDecimal> _BD_CLASS_STORABLEDATACARRIER = BigDecimal.class;

  Long                  cObjectID;

  /**
   * Initialize default DB table (one entry in the map for each subclass)
   */
  static
  {
    // Registers a null default table for this exact class so the per-class table map holds an
    // entry for StorableDataCarrier.
    setDBTablename(StorableDataCarrier.class, null);
  }

  // Copy of the DataCarrier field meta; the ObjectID entry is added in the static block below.
  private static final HashMap<String, BasicDCFieldMeta> FIELD_META      = new HashMap<String, BasicDCFieldMeta>(DataCarrier.localGetFieldMetaMap());
  private static final String[]                          LOCAL_FIELD_LIST = new String[] {
    FIELD_OBJECTID
    };
  // For example, parent fields {A, B} and local {ObjectID} give {A, B, ObjectID}.
  private static final String[]                          FIELD_LIST       = StringTool.merge(DataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);



  public static final int  CHECK_STORABLEDATACARRIER = 0;

  //==================================>> BasicDataCarrier Constructors <<==========================

  @Deprecated
  public StorableDataCarrier()
  {
    super((Boolean)null);
  }

  protected StorableDataCarrier(Boolean pVal)
  {
    super(pVal);
  }

  /**
   * Creates a new StorableDataCarrier as a copy of the given {@link BasicDataCarrier}.
   */
  @Deprecated
  public StorableDataCarrier(BasicDataCarrier pDC)
  {
    super((Boolean)null);
    copyFrom(pDC);
  }

  //==================================>> BasicDataCarrier Interface <<=============================

  public static StorableDataCarrier newInstanceOfStorableDataCarrier()
  {
    return (StorableDataCarrier)newInstanceOf(StorableDataCarrier.class);
  }

  public static StorableDataCarrier newInstanceOfStorableDataCarrier(Locale pLoc)
  {
    return localizeDC(newInstanceOfStorableDataCarrier(), pLoc);
  }

  public static StorableDataCarrier newInstanceOfStorableDataCarrier(BasicDataCarrier pDC)
  {
    return ( (StorableDataCarrier)newInstanceOfStorableDataCarrier().copyFrom(pDC));
  }

  /**
   * Copies the fields of the given data carrier into this one.
   * @throws InitException when a field cannot be copied.
   */
  @Override
  public BasicDataCarrier copyFrom(BasicDataCarrier pOther)
  {
    super.copyFrom(pOther);
    // ObjectID and its column meta data are copied only from StorableDataCarrier sources; other
    // sources mark this copy as cast up.
    if(StorableDataCarrier.class.isAssignableFrom(pOther.getClass()))
    {
      for(String field : LOCAL_FIELD_LIST)
      {
        BasicDCColumnMetaData m = pOther.getBasicDCColumnMetaData(field);
        if(m != null)
        {
          cColumnMetaData.put(field, m);
        }
      }
      for(String field : LOCAL_FIELD_LIST)
      {
        try
        {
          set(field, pOther.get(field));
          // Keeps an untouched source ObjectID untouched here, since set() would otherwise mark it
          // as changed.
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
      cWasCastedUp = true;
    }
    return this;
  }

  /**
   * Returns basic meta data for CVS generation of this BasicDataCarrier.
   */
  public static BasicDCGeneratorMeta localGetCVSMeta()
  {
    return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.dbx", "StorableDataCarrier", "DataCarrier",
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
   * Returns a list of the defined getters of this {@link StorableDataCarrier}.
   *
   * @return a new array of defined getters
   */
  public static String[] localGetFieldList()
  {
    return FIELD_LIST.clone();
  }

  //==================================>> StorableDataCarrier Constructors <<*==========================

  // <editor-fold defaultstate="collapsed" desc="The getter method that returns the field.">
  /**
   *  <tt>ObjectID<tt><br>
   * <i>All objects of the ECIM-system must be manageable with the aid
   * of their globally unique object ID.</i>
   */
      public Long getObjectID()
      {
          return cObjectID;
      }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="The setter method that changes the field.">
  /**
   *  <tt>ObjectID<tt><br>
   * <i>All objects of the ECIM-system must be manageable with the aid
   * of their globally unique object ID.</i>
   */
      @Deprecated
      public void setObjectID(Long pObjectID)
      {
          cObjectID = pObjectID;
          // Any remembered unparsed text no longer matches the new value, so it is dropped before
          // the field is marked touched.
          forgetOriginalValue(FIELD_OBJECTID);
          touchField(FIELD_OBJECTID);
      }
  // </editor-fold>


  public String getFormattedObjectID()
  {
      // After a failed parse the raw input text is shown back instead of the null numeric value.
      return hasInvalidValue(FIELD_OBJECTID) ? (String)getOriginalValue(FIELD_OBJECTID) : getPool().formatId("Id", "#", (Long)getObjectID());
  }

    public String getFormattedHTMLObjectID()
    {
        return StringTool.escapeHTML(getFormattedObjectID());
    }

    @Deprecated
    public void setFormattedObjectID(String pObjectID) throws ParseException
    {
        // The order matters here: clearing first drops the old original value, then the raw text
        // is remembered, and only then is the parsed value set. If parsing throws, the ID stays
        // null while the raw text is kept for display.
        setObjectID(null);
        memorizeOriginalValue(FIELD_OBJECTID, pObjectID);
        setObjectID((Long)getPool().parseId("Id", "#", pObjectID) );
    }


    public String getObjectIDToString()
      {
          Long nVal = (Long)getObjectID();
  // A null ID is rendered as an empty string, not as "null".
  return nVal == null ? "" : nVal.toString();
      }

  public BasicDCColumnMetaData getColumnMetaDataForObjectID()
  {
      return getBasicDCColumnMetaData(FIELD_OBJECTID);
  }


    @Deprecated
    public void setObjectIDFromString(String pObjectID)
    {
        // Text that cannot be parsed gives null through the default argument, so no exception is
        // thrown.
        setObjectID(NumberTool.parseLong(pObjectID, null));
    }


    public StorableDataCarrier(Long mObjectID)
    {
        super((Boolean)null);

        // Assigns the field directly, so the ID is neither touched nor is any original value
        // forgotten.
        cObjectID = mObjectID;
    }

  //-------------------------------------------------------------------------------------------
  // Default store key fields of this class
  //
  public static final String[]               CLASS_DEFAULT_STORE_KEY_FIELDS;

  //
  //-------------------------------------------------------------------------------------------

  static
  {
    // By default a carrier is keyed on its ObjectID alone.
    CLASS_DEFAULT_STORE_KEY_FIELDS = new String[] {FIELD_OBJECTID};

    try /* Register the field meta data of the object ID. */
    {
      // Adds the ObjectID entry to this class's own meta map copy, which the parent map does not
      // hold.
      FIELD_META.put(FIELD_OBJECTID, new BasicDCFieldMeta("IDS", "ID", Long.class, null));
    } catch(Exception e)
    {
      throw new InitException("Failed to detect return types of the "
          + "getter methods of StorableDataCarrier!", e);
    }
  }

  @Override
  @SuppressWarnings({"AssignmentToMethodParameter"})
  public String[] getStoreKeyFields()
  {
    {
      // A per-instance key field list, when set, takes precedence over the class default.
      return (cLocalStoreKeyFields == null) ? CLASS_DEFAULT_STORE_KEY_FIELDS
                                            : cLocalStoreKeyFields;
    }
  }

  @Override
  public String getInternalAutoSerialField()
  {
    return FIELD_OBJECTID;
  }

	public void clearObjectId()
	{
		setObjectID(null);
	}

	void setObjectIdInternal(Long mOId) throws ServerException
	{
    Long mCurrentOId = getObjectID();

    // A null ID always clears, whatever the current value.
    if(mOId == null)
    {
      clearObjectId();
    } else
    {
      // An ID may be set when none exists or when it is the same; replacing one ID with a
      // different one is refused.
      if(mCurrentOId != null && !mCurrentOId.equals(mOId))
      {
        throw new ServerException("illegal switching of the object ID!!!");
      }
      setObjectID(mOId);
    }
	}
}
