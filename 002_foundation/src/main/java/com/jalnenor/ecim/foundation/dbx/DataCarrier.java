package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCNoSuchMethodException;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.db.exchange.DBDataRow;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Carries fields/values of a database record and some information around it.
 */
public class DataCarrier extends BasicDataCarrier {
  /** for serialisation */
  private static final long serialVersionUID = 20170217010905681L;

  /** defined for clean cast-up of the DataCarrier */
  public static final Class<BasicDataCarrier> MASTER_CLASS_DATACARRIER = BasicDataCarrier.class;

  static {
    // The table name is registered as null for this class.
    setDBTablename(DataCarrier.class, null);
  }

  protected static final Class<BigDecimal> _BD_CLASS_DATACARRIER = BigDecimal.class;

  private static final HashMap<String, BasicDCFieldMeta> FIELD_META;

  /**
   * List of all fields the <i>DataCarrier</i> should contain
   */
  private static final String[] LOCAL_FIELD_LIST;

  private static final String[] FIELD_LIST;

  static {
    // This is a copy of the parent's map, so entries added for this class do not change the
    // parent's metadata.
    FIELD_META = new HashMap<String, BasicDCFieldMeta>(BasicDataCarrier.localGetFieldMetaMap());

    LOCAL_FIELD_LIST = new String[] {
    };

    // The full field list is the parent's fields followed by the local ones. LOCAL_FIELD_LIST is
    // empty, so FIELD_LIST holds the same names as the parent's list.
    FIELD_LIST = StringTool.merge(BasicDataCarrier.localGetFieldList(),
                                  LOCAL_FIELD_LIST
                                  );
  }

  /**
   * Index value for <i>CHECK_DATACARRIER</i>.<br/>
   *
   */
  public static final int CHECK_DATACARRIER = 0;

  /* *****************************************************************
   * <h2>Constructor</h2>
   * ***************************************************************** */

  /**
   * Instantiates a new <code>DataCarrier</code> leaving all fields
   * empty (<code>NULL</code>).<br/>
   * <br/>
   */
  @Deprecated
  public DataCarrier() {
    // The Boolean argument is cast so that the call resolves to the super(Boolean) constructor.
    super((Boolean) null);
  } // DataCarrier()

  protected DataCarrier(Boolean pVal) {
    super(pVal);
  } // DataCarrier(Boolean)

  /**
   * Instantiates a new <code>DataCarrier</code> copying all fields using
   * the copyFrom().
   * <br/>
   */
  @Deprecated
  public DataCarrier( final BasicDataCarrier pDC ) {
    super((Boolean) null);
    this.copyFrom(pDC);
  } // DataCarrier(BasicDataCarrier)

  public static DataCarrier newInstanceOfDataCarrier() {
    return newInstanceOf(DataCarrier.class);
  }

  public static DataCarrier newInstanceOfDataCarrier(final Locale pLoc) {
    return localizeDC(newInstanceOfDataCarrier(), pLoc);
  }

  public static DataCarrier newInstanceOfDataCarrier( final BasicDataCarrier pDC ) {
    // copyFrom returns this, so the cast back to DataCarrier holds.
    return (DataCarrier) newInstanceOfDataCarrier().copyFrom(pDC);
  }

  @Override
  public BasicDataCarrier copyFrom(BasicDataCarrier pOther) {
    super.copyFrom(pOther);
    // Local fields and their column metadata are copied only when the source is a DataCarrier or a
    // subclass of it. Any other BasicDataCarrier cannot hold them, so the copy is marked as cast
    // up.
    if(DataCarrier.class.isAssignableFrom(pOther.getClass())) {
      // copy local meta information
      for(String field:LOCAL_FIELD_LIST) {
        BasicDCColumnMetaData m = pOther.getBasicDCColumnMetaData(field);
        if(m!=null) {
          // Metadata is stored only when the source has some for the field. Otherwise any metadata
          // this carrier already holds for it is left unchanged.
          cColumnMetaData.put(field, m);
        }
      }
      // copy data
      for(String field:LOCAL_FIELD_LIST) {
        try {
          set(field, pOther.get(field));
          // set() marks the field as touched. Untouching it again keeps the source's touched
          // state, so an untouched field in the source stays untouched in the copy.
          if(!pOther.isFieldTouched(field)) {
            untouchField(field);
          }
        } catch(BasicDCReflectFailedException e) {
          // A field that cannot be read or written by reflection aborts the whole copy. Fields
          // already copied stay set on this instance.
          throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+field+"' from DC '"+pOther.getClass().getName()+"' to DC '"+this.getClass().getName()+"'.", e);
        }
      }
    } else {
      cWasCastedUp = true;
    }
    return this;
  }

  /**
   * Gets the Meta data for <code>cvs</code> version for this class.<br/>
   *
   * @return the <code>cvs</code> version for this class
   */
  public static BasicDCGeneratorMeta localGetCVSMeta() {
    return new BasicDCGeneratorMeta( "com.jalnenor.ecim.foundation.dbx"
                                   , "DataCarrier"
                                   , "BasicDataCarrier"
                                   , "Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) "
                                   , "Revision: 10996 "
                                   , "Author: jdoe "
                                   , "Header"
                                   , "$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $"
                                   , "$Revision: 11010 $"
                                   , "$Author: asmith $"
                                   , "$Header$/generics"
                                   );
  }

  @Override public BasicDCGeneratorMeta getCVSMeta() {
    return localGetCVSMeta();
  }

  /* *****************************************************************
   * <h2> metadata, database description and accessors </h2>
   * ***************************************************************** */

  protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {
    return FIELD_META;
  }

  public static BasicDCFieldMeta localGetFieldMeta(final String pFieldName) {
    return FIELD_META.get(pFieldName);
  }

  @Override
  public BasicDCFieldMeta getFieldMeta(final String pFieldName) {
    return localGetFieldMeta(pFieldName);
  }

  public static String[] localGetFieldList() {
    // A clone is returned so callers cannot change the shared static list.
    return FIELD_LIST.clone();
  }


  /* *****************************************************************
   * Methods concerning CSV output and input.
   *
   * ***************************************************************** */

  /**
   *Sets the fields of this DataCarrier from the given
   *DBDataRow. The meaning of the values is given by
   *the String-Array. The positions of the string
   *array correspond to the positions in the DBDataRow;
   *null entries are skipped.
   *
   * @param  pRow incoming DBDataRow.
   * @param  pFields field names per row position.
   */
  public void setFromCSV(final DBDataRow pRow, final String[] pFields)
  {
    // The loop follows the row length, so pFields must have at least as many entries as the row.
    // Otherwise an ArrayIndexOutOfBoundsException is thrown.
    for (int i = 0; i < pRow.length(); i++)
    {
      if (pFields[i] != null)
      {
        set(pFields[i], pRow.getValue(i));
      }
    }
  }

  /**
   *
   *
   * @return a DBDataRow. For each field defined in
   * String-Array the corresponding value's toString()
   * is safed in the DBDataRow at the given position.
   */
  public DBDataRow getAsCSV(final String[] pFields)
  {
    // The row has one column per requested name. Every column is marked as a string because it
    // holds the getToString() value.
    DBDataRow mRow = new DBDataRow(pFields.length);
    for (int i = 0; i < pFields.length; i++)
    {
      mRow.setValue(i , getToString(pFields[i]));
      mRow.setString(i, true);
    }

    return mRow;
  }

  /**
   *
   *
   * @return a String-Array with all fields of this DataCarrier
   *  whose type is neither a list nor a DataCarrier.
   */
   public String[] getCSVColumList()
   {
     String[] mAllFields = this.getFieldList();
     ArrayList<String> mAL = new ArrayList<String>(mAllFields.length);

     for (String aField: mAllFields )
     {
       try {
         final Class<?> mResType = this.getGetterReturnClass(aField);
         // fields that cannot be read as string are skipped
         this.getToString(aField);

         // List-valued and nested-carrier fields cannot be represented in a single CSV column, so
         // they are left out.
         if ( !ArrayList.class.isAssignableFrom(mResType)
             && !BasicDataCarrier.class.isAssignableFrom(mResType) )
         {
           mAL.add(aField);
         }
       }
       catch ( BasicDCNoSuchMethodException e) { }
     }

     return mAL.toArray(new String[mAL.size()]);
   }

  /* *****************************************************************
   * subclass accessors
   * ***************************************************************** */

  public ColumnMetaData getColumnMetaData(final String pFieldName) {
    BasicDCColumnMetaData res = getBasicDCColumnMetaData(pFieldName);
    // A plain BasicDCColumnMetaData is wrapped so the cast below succeeds. A null result is passed
    // through as null.
    if(res != null && !(res instanceof ColumnMetaData)) { res = new ColumnMetaData(res); }
    return (ColumnMetaData) res;
  }

}
