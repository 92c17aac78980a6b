/*
 * Data carrier for the table [UM].UM_Obj_Permission that takes all its fields from
 * UMObjectPermissionDC and adds none. The static block registers the table name and derives this
 * class's metadata map and field list from the parent's, and the static accessors hand those
 * shared objects to every caller. Factories create an instance through newInstanceOf and can
 * localize it or fill it through copyFrom, which delegates to the superclass and then copies local
 * fields only from sources of this class. The soft-delete methods at the end map the generic
 * deleted flag onto the inherited IsDeleted field, reading null as not deleted.
 */
package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableWithAutoUndelBySKDC;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;

/* -------------------------------------------------------------------------- */
public class UMXSDObjectPermissionDC
    extends UMObjectPermissionDC
    implements BasicDCOnlySoftDeletableWithAutoUndelBySKDC
{  
  /* -------------------------------------------------------------------------- */
  public static final Class<DataCarrier> _DBX_DC_CLASS = DataCarrier.class;
  public final Class<BasicDataCarrier> MASTER_CLASS = BasicDataCarrier.class;
  private static final long serialVersionUID = 20141202010226546L;
  protected final static Class<BigDecimal> _BD_CLASS_UMXSDOBJECTPERMISSIONDC = BigDecimal.class;
  /**
   * Field metadata shared by all instances; the static accessors return this map itself, not a
   * copy, so a change made through them is seen everywhere.
   */
  private static final HashMap<String,BasicDCFieldMeta> FIELD_META;
  private static final String[] LOCAL_FIELD_LIST;
  private static final String[] FIELD_LIST;
  public final static int CHECK_UMXSDOBJECTPERMISSIONDC = 0x000000;
  /* -------------------------------------------------------------------------- */
  static 
  {
    // Binds the table name to this class object during class initialization, before any instance
    // is created.
    setDBTablename(UMXSDObjectPermissionDC.class,"[UM].UM_Obj_Permission");
    // Copying the parent's entries into a new HashMap keeps later additions for this class
    // separate from the parent's map.
    FIELD_META = new HashMap<String,BasicDCFieldMeta>(UMObjectPermissionDC.localGetFieldMetaMap());

    // no field list
    LOCAL_FIELD_LIST = new String[] {};
    // With no local names, the combined list ends up with only the field names
    // UMObjectPermissionDC provides.
    FIELD_LIST = StringTool.merge(UMObjectPermissionDC.localGetFieldList(),LOCAL_FIELD_LIST);
  } 

  /* -------------------------------------------------------------------------- */
  public UMXSDObjectPermissionDC() { super((Boolean)null); }
  protected UMXSDObjectPermissionDC(Boolean pVal) { super(pVal); pVal = null; }

  /* -------------------------------------------------------------------------- */
  public UMXSDObjectPermissionDC(BasicDataCarrier pDC) throws InitException { this(); copyFrom(pDC); }

  /* -------------------------------------------------------------------------- */
  public static UMXSDObjectPermissionDC newInstanceOfUMXSDObjectPermissionDC() throws InitException { return (UMXSDObjectPermissionDC)newInstanceOf(UMXSDObjectPermissionDC.class); }

  /* -------------------------------------------------------------------------- */
  public static UMXSDObjectPermissionDC newInstanceOfUMXSDObjectPermissionDC(Locale pLoc) throws InitException { return (UMXSDObjectPermissionDC)localizeDC(newInstanceOfUMXSDObjectPermissionDC(),pLoc); }

  /* -------------------------------------------------------------------------- */
  public static UMXSDObjectPermissionDC newInstanceOfUMXSDObjectPermissionDC(BasicDataCarrier pDC) throws InitException { return (UMXSDObjectPermissionDC)newInstanceOfUMXSDObjectPermissionDC().copyFrom(pDC); }

  /* -------------------------------------------------------------------------- */
  @Override
  public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException
  {
    /* copy from superclass */
    super.copyFrom(pOther);

    /* do the cast */
    if (UMXSDObjectPermissionDC.class.isAssignableFrom(pOther.getClass()))
    {
      /* copy column meta data */
      BasicDCColumnMetaData m = null;
      // The inherited fields were already copied by super.copyFrom; these loops cover only the
      // local list, which is empty here, so they do no work.
      for (int i = 0;i < LOCAL_FIELD_LIST.length;i++)
      {
        m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
        // Null metadata from the source is skipped, so an entry this carrier already holds under
        // that name survives.
        if (m != null) cColumnMetaData.put(LOCAL_FIELD_LIST[i],m);
      }
      
      /* copy values */
      String fn = null;
      for (int i = 0;i < LOCAL_FIELD_LIST.length;i++)
      {
        fn = LOCAL_FIELD_LIST[i];
        // The value goes through set, and if the source had not touched the field its touched flag
        // is cleared again, so the copy reports the same changed fields as the source.
        try
        {
          set(fn,pOther.get(fn));
          /* restore original DC state with respect to touching of fields */
          if (!pOther.isFieldTouched(fn)) untouchField(fn);
        }
        catch (BasicDCReflectFailedException ffe)
        {
          // One field that cannot be read or written stops the copy; the message gives the field
          // name and both class names, and the reflection exception is kept as cause.
          throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" +
                                  fn + "' from DC '" + pOther.getClass().getName() + 
                                  "' to DC '" + getClass().getName() + "'.",ffe);
        }
      }
    }
    else 
    {
      // Reached when the source is not this class or a subclass, for example a plain
      // UMObjectPermissionDC: only the parent's fields were copied and the flag marks that.
      cWasCastedUp = true;
    }
    // Returning this allows newInstanceOfUMXSDObjectPermissionDC(BasicDataCarrier) to cast and
    // return the result directly.
    return this;
  }

  /* -------------------------------------------------------------------------- */
  public static BasicDCGeneratorMeta localGetCVSMeta()
  {
    // Each call builds new metadata from constant strings: package, class name, parent class name
    // and header texts.
    return (new BasicDCGeneratorMeta(
                "com.jalnenor.ecim.foundation.web.usermanagementN",
                "UMXSDObjectPermissionDC",
                "UMObjectPermissionDC",
                 "Date: 2014-12-02 13:01:33 +0100 (Tue, 02 Dec 2014) ",
                 "Revision: 9659 ",
                 "Author: jdoe ",
                 "Header",
                 "$Date: 2014-12-02 13:08:00 +0100 (Tue, 02 Dec 2014) $",
                 "$Revision: 9660 $",
                 "$Author: jdoe $",
                 "$Header$/generics"));
  }
  
  /* -------------------------------------------------------------------------- */
  @Override
  public BasicDCGeneratorMeta getCVSMeta() { return localGetCVSMeta(); }

  /* -------------------------------------------------------------------------- */
  protected static HashMap<String,BasicDCFieldMeta> localGetFieldMetaMap() { return FIELD_META; }

  /* -------------------------------------------------------------------------- */
  public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) { return FIELD_META.get(pFieldName); }

  /* -------------------------------------------------------------------------- */
  @Override
  public BasicDCFieldMeta getFieldMeta(String pFieldName) { return localGetFieldMeta(pFieldName); }
  
  /* -------------------------------------------------------------------------- */
  public static String[] localGetFieldList() { return FIELD_LIST; }
  
  /* -------------------------------------------------------------------------- */
  @Override
  public boolean isDeleted()             { return BooleanTool.nvl(getIsDeleted(),Boolean.FALSE); }
  /**
   * setDeleted stores the flag through the setIsDeleted inherited from UMObjectPermissionDC, so it
   * changes the same field that isDeleted reads; isDeleted above turns a null value into false, so
   * a record whose flag was never set counts as not deleted.
   */
  @Override
  public void    setDeleted(boolean pDeleted)  { setIsDeleted(new Boolean(pDeleted)); }
  /* -------------------------------------------------------------------------- */
}
/* -------------------------------------------------------------------------- */
