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

/**
 * This specific DataCarrier overrides the built-in secondary keys so that the
 * group number is combined with the MD system id of the group number.
 * <p>It is a soft deletable row and uses the soft deletable auto undelete
 * handling.
 */
public class UMXSDGroupMDSysKeyNDC extends UMGroupNDC implements BasicDCOnlySoftDeletableWithAutoUndelBySKDC
{
  /**
   * Adds no fields; only the secondary key definition and the soft delete marker interface differ
   * from the group carrier.
   */
  public final Class MASTER_CLASS = DataCarrier.class;
  private static final long serialVersionUID = 20130611120219353L;
  static
  {
    setDBTablename(com.jalnenor.ecim.foundation.web.usermanagementN.UMXSDGroupMDSysKeyNDC.class, "[UM].UM_Groups");
  }
  protected static final Class _BD_CLASS_UMXSDGROUPMDSYSKEYNDC = BigDecimal.class;
  /**
   * Same field metadata as the parent, copied into a map of its own because there are no local
   * fields.
   */
  private static final HashMap FIELD_META = new HashMap(UMGroupNDC.localGetFieldMetaMap());
  /**
   * Empty on purpose, so both loops in copyFrom do nothing and only the parent copy and the
   * cast-up flag apply.
   */
  private static final String[] LOCAL_FIELD_LIST =
  {

  };
  private static final String[] FIELD_LIST = StringTool.merge(UMGroupNDC.localGetFieldList(), LOCAL_FIELD_LIST);

  /**
   * Default constructor.
   */
  public UMXSDGroupMDSysKeyNDC()
  {
    super((Boolean) null);
  }

  /**
   * Default cast constructor.
   */
  protected UMXSDGroupMDSysKeyNDC(Boolean pVal)
  {
    super(pVal);
    pVal = null;
  }

  /**
   * Copy constructor. Takes over the field values of the given data carrier.
   * @throws InitException if a field cannot be copied
   */
  public UMXSDGroupMDSysKeyNDC(BasicDataCarrier pDC) throws InitException
  {
    super((Boolean) null);
    copyFrom(pDC);
  }

  public static UMXSDGroupMDSysKeyNDC newInstanceOfUMXSDGroupMDSysKeyNDC() throws InitException
  {
    return (UMXSDGroupMDSysKeyNDC)newInstanceOf(UMXSDGroupMDSysKeyNDC.class);
  }

  public static UMXSDGroupMDSysKeyNDC newInstanceOfUMXSDGroupMDSysKeyNDC(Locale pLoc) throws InitException
  {
    return (UMXSDGroupMDSysKeyNDC)localizeDC(newInstanceOfUMXSDGroupMDSysKeyNDC(), pLoc);
  }

  public static UMXSDGroupMDSysKeyNDC newInstanceOfUMXSDGroupMDSysKeyNDC(BasicDataCarrier pDC) throws InitException
  {
    return (UMXSDGroupMDSysKeyNDC)newInstanceOfUMXSDGroupMDSysKeyNDC().copyFrom(pDC);
  }

  /**
   * Takes over the field content from 'pOther' by field names.
   * @param pOther The data carrier holding the desired values.
   * @return 'this' for chaining calls.
   * @throws InitException if a field cannot be copied.
   */
  public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException
  {
    super.copyFrom(pOther);
    // A source of a different class, including the parent group carrier, marks this carrier as
    // cast up.
    if (UMXSDGroupMDSysKeyNDC.class.isAssignableFrom(pOther.getClass()))
    {
      BasicDCColumnMetaData m = null;
      for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
      {
        m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
        if (m != null)
        {
          cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
      }
      }
      for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
      {
        String fn = LOCAL_FIELD_LIST[i];
        try
        {
          set(fn, pOther.get(fn));
          if (!pOther.isFieldTouched(fn))
            untouchField(fn);
        }
        catch (BasicDCReflectFailedException e)
        {
          throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + fn  + "' from DC '" + pOther.getClass().getName() + "' to DC '"
              + this.getClass().getName() + "'.", e);
        }
      }
    }
    else
    {
      // 'pOther' is less specific, so mark this carrier as cast up
      cWasCastedUp = true;
    }
    return this;
  }

  /**
   * Returns the generator and version control information of this class.
   */
  public static BasicDCGeneratorMeta localGetCVSMeta()
  {
    return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.web.usermanagementN",
        "UMXSDGroupMDSysKeyNDC", "UMGroupNDC", "Date: 2012/10/05 12:22:39 ", "Revision: 1.82 ", "Author: jdoe ", "Header: /bo/foundation/resources/DCGenerator.ini,v 1.82 2012/10/05 12:22:39 jdoe Exp ", "$Date: 2013/06/18 14:16:25 $", "$Revision: 1.2 $", "$Author: msmith $", "$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/web/usermanagementN/UMXSDGroupMDSysKeyNDC.java,v 1.2 2013/06/18 14:16:25 msmith Exp $");
  }

  public BasicDCGeneratorMeta getCVSMeta()
  {
    return localGetCVSMeta();
  }

  protected static HashMap localGetFieldMetaMap()
  {
    return FIELD_META;
  }

  public static BasicDCFieldMeta localGetFieldMeta(String pFieldName)
  {
    return (BasicDCFieldMeta)FIELD_META.get(pFieldName);
  }

  public BasicDCFieldMeta getFieldMeta(String pFieldName)
  {
    return localGetFieldMeta(pFieldName);
  }

  public static String[] localGetFieldList()
  {
    return FIELD_LIST;
  }

  /**
   * The secondary key is the group number together with its MD system id.
   */
  protected String[][] localGetSecondaryKeySets()
  {
    // These names must match the parent's field names exactly; the group number alone is not the
    // key, only the group number together with its MD system id.
    return new String[][] 
    { 
      { "Groupnumber", "MdSystemIdGroupNumber"}
    };
  }

}
