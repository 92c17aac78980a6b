/*
 * Data carrier for the table [UM].UM_Groups that takes every field from UMGroupNDC and declares
 * none of its own. The static block registers the table name and builds this class's field
 * metadata map and field list from the parent's, so getFieldMeta and localGetFieldList see the
 * inherited fields. Instances come from the constructors or the newInstanceOf factories, which can
 * also localize the new carrier or fill it through copyFrom. copyFrom lets the superclass copy
 * first and handles local fields only when the source is this class or a subclass; otherwise it
 * flags the carrier as cast up.
 */
package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableWithAutoUndelBySKDC;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;

/* -------------------------------------------------------------------------- */
public class UMXSDGroupNDC
    extends UMGroupNDC
    implements BasicDCOnlySoftDeletableWithAutoUndelBySKDC
{  
  /* -------------------------------------------------------------------------- */
  public static final Class<DataCarrier> _DBX_DC_CLASS = DataCarrier.class;
  public final Class<BasicDataCarrier> MASTER_CLASS = BasicDataCarrier.class;
  private static final long serialVersionUID = 20141202010226536L;
  protected final static Class<BigDecimal> _BD_CLASS_UMXSDGROUPNDC = BigDecimal.class;
  /**
   * Class-wide map from field name to metadata, begun as a copy of the parent's map and shared by
   * every instance through the static accessors.
   */
  private static final HashMap<String,BasicDCFieldMeta> FIELD_META;
  private static final String[] LOCAL_FIELD_LIST;
  private static final String[] FIELD_LIST;
  public final static int CHECK_UMXSDGROUPNDC = 0x000000;
  /* -------------------------------------------------------------------------- */
  static 
  {
    // The table name is recorded against this class object when the class is initialized, so it is
    // in place before any instance exists.
    setDBTablename(UMXSDGroupNDC.class,"[UM].UM_Groups");
    // A new HashMap over the parent's entries, so anything put here later stays out of
    // UMGroupNDC's own map.
    FIELD_META = new HashMap<String,BasicDCFieldMeta>(UMGroupNDC.localGetFieldMetaMap());

    // no field list
    LOCAL_FIELD_LIST = new String[] {};
    // The local list is empty, so the merge adds nothing and the full list carries only the
    // parent's field names.
    FIELD_LIST = StringTool.merge(UMGroupNDC.localGetFieldList(),LOCAL_FIELD_LIST);
  } 

  /* -------------------------------------------------------------------------- */
  public UMXSDGroupNDC() { super((Boolean)null); }
  protected UMXSDGroupNDC(Boolean pVal) { super(pVal); pVal = null; }

  /* -------------------------------------------------------------------------- */
  public UMXSDGroupNDC(BasicDataCarrier pDC) throws InitException { this(); copyFrom(pDC); }

  /* -------------------------------------------------------------------------- */
  public static UMXSDGroupNDC newInstanceOfUMXSDGroupNDC() throws InitException { return (UMXSDGroupNDC)newInstanceOf(UMXSDGroupNDC.class); }

  /* -------------------------------------------------------------------------- */
  public static UMXSDGroupNDC newInstanceOfUMXSDGroupNDC(Locale pLoc) throws InitException { return (UMXSDGroupNDC)localizeDC(newInstanceOfUMXSDGroupNDC(),pLoc); }

  /* -------------------------------------------------------------------------- */
  public static UMXSDGroupNDC newInstanceOfUMXSDGroupNDC(BasicDataCarrier pDC) throws InitException { return (UMXSDGroupNDC)newInstanceOfUMXSDGroupNDC().copyFrom(pDC); }

  /* -------------------------------------------------------------------------- */
  @Override
  public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException
  {
    /* copy from superclass */
    super.copyFrom(pOther);

    /* do the cast */
    if (UMXSDGroupNDC.class.isAssignableFrom(pOther.getClass()))
    {
      /* copy column meta data */
      BasicDCColumnMetaData m = null;
      // Only local fields are handled here because super.copyFrom has already covered the
      // inherited ones; with the empty local list both loops run zero times.
      for (int i = 0;i < LOCAL_FIELD_LIST.length;i++)
      {
        m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
        // A source without metadata for the name leaves whatever this carrier already holds for
        // it.
        if (m != null) cColumnMetaData.put(LOCAL_FIELD_LIST[i],m);
      }
      
      /* copy values */
      String fn = null;
      for (int i = 0;i < LOCAL_FIELD_LIST.length;i++)
      {
        fn = LOCAL_FIELD_LIST[i];
        // After the value is set, the touched flag is cleared again when the source never touched
        // the field, so copying alone does not make a field look changed.
        try
        {
          set(fn,pOther.get(fn));
          /* restore original DC state with respect to touching of fields */
          if (!pOther.isFieldTouched(fn)) untouchField(fn);
        }
        catch (BasicDCReflectFailedException ffe)
        {
          // Any reflection failure aborts the whole copy; the message names the field and both
          // classes, and the caught exception is kept as cause.
          throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" +
                                  fn + "' from DC '" + pOther.getClass().getName() + 
                                  "' to DC '" + getClass().getName() + "'.",ffe);
        }
      }
    }
    else 
    {
      // The source is a parent or unrelated carrier, for example a plain UMGroupNDC: only what
      // super.copyFrom handled is filled, and the flag records this.
      cWasCastedUp = true;
    }
    // Returning this lets the copying factory cast the result back to this class in one
    // expression.
    return this;
  }

  /* -------------------------------------------------------------------------- */
  public static BasicDCGeneratorMeta localGetCVSMeta()
  {
    // A fresh metadata object is built on each call from fixed strings: package, class name,
    // parent class name and header texts.
    return (new BasicDCGeneratorMeta(
                "com.jalnenor.ecim.foundation.web.usermanagementN",
                "UMXSDGroupNDC",
                "UMGroupNDC",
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
}
/* -------------------------------------------------------------------------- */
