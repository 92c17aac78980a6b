/*
 * Holds one row of the "[UM].UM_Dpt_Permission" table. It extends UMDisplayTextPermissionDC with a
 * single IsDeleted flag for soft deletion. The static blocks copy the parent's field metadata and
 * field list and add the flag. The flag follows the same setter pattern as the parent's fields:
 * store, forget remembered text, mark touched. isDeleted and setDeleted expose the flag as a
 * primitive boolean. copyFrom copies the flag only from sources of this class.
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
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

public class UMXSDDisplayTextPermissionDC extends UMDisplayTextPermissionDC implements BasicDCOnlySoftDeletableWithAutoUndelBySKDC
{
  /**
   * Starts as FALSE, so a new row is not deleted. The setters can still make it null, and
   * isDeleted reads null as false.
   */
  Boolean cIsDeleted = Boolean.FALSE;
    public static final String FIELD_ISDELETED = "IsDeleted";
  public final Class MASTER_CLASS = DataCarrier.class;
  private static final long serialVersionUID = 20130618121320988L;
  static
  {
    setDBTablename(com.jalnenor.ecim.foundation.web.usermanagementN.UMXSDDisplayTextPermissionDC.class, "[UM].UM_Dpt_Permission");
  }
  protected static final Class _BD_CLASS_UMXSDDISPLAYTEXTPERMISSIONDC = BigDecimal.class;
  /**
   * A separate copy of the parent map, so adding the IsDeleted entry leaves the parent's map as it
   * was.
   */
  private static final HashMap FIELD_META = new HashMap(UMDisplayTextPermissionDC.localGetFieldMetaMap());
  private static final String[] LOCAL_FIELD_LIST =
  {
    FIELD_ISDELETED
  };
  /**
   * Must follow LOCAL_FIELD_LIST, because static initializers run in order and merge would
   * otherwise receive null.
   */
  private static final String[] FIELD_LIST = StringTool.merge(UMDisplayTextPermissionDC.localGetFieldList(), LOCAL_FIELD_LIST);
  static
  {
    try
    {
      // Any exception here becomes an InitException, which fails class initialization.
      FIELD_META.put(FIELD_ISDELETED, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
    }
    catch (Exception e)
    {
      throw new InitException("Failed to detect return types of the getter methods of UMXSDDisplayTextPermissionDC!", null);
    }
  }

  /**
   * Default constructor.
   */
  public UMXSDDisplayTextPermissionDC()
  {
    // The cast picks the parent's Boolean constructor over any other one-argument overload that a
    // bare null could match.
    super((Boolean) null);
  }

  /**
   * Default cast constructor.
   */
  protected UMXSDDisplayTextPermissionDC(Boolean pVal)
  {
    super(pVal);
    pVal = null;
  }

  /**
   * Copy constructor. Takes over the field values of the given data carrier.
   * @throws InitException if a field cannot be copied
   */
  public UMXSDDisplayTextPermissionDC(BasicDataCarrier pDC) throws InitException
  {
    super((Boolean) null);
    // Copied values overwrite the IsDeleted default, because field initializers have already run
    // by this point.
    copyFrom(pDC);
  }

  public static UMXSDDisplayTextPermissionDC newInstanceOfUMXSDDisplayTextPermissionDC() throws InitException
  {
    return (UMXSDDisplayTextPermissionDC)newInstanceOf(UMXSDDisplayTextPermissionDC.class);
  }

  public static UMXSDDisplayTextPermissionDC newInstanceOfUMXSDDisplayTextPermissionDC(Locale pLoc) throws InitException
  {
    return (UMXSDDisplayTextPermissionDC)localizeDC(newInstanceOfUMXSDDisplayTextPermissionDC(), pLoc);
  }

  public static UMXSDDisplayTextPermissionDC newInstanceOfUMXSDDisplayTextPermissionDC(BasicDataCarrier pDC) throws InitException
  {
    return (UMXSDDisplayTextPermissionDC)newInstanceOfUMXSDDisplayTextPermissionDC().copyFrom(pDC);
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
    // For example, copying from a plain UMDisplayTextPermissionDC: the superclass copies its
    // fields, IsDeleted keeps its current value, and the carrier is marked cast up.
    if (UMXSDDisplayTextPermissionDC.class.isAssignableFrom(pOther.getClass()))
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
          // Mirrors the source's untouched state, so a copied but unchanged flag does not count as
          // a modification.
          if (!pOther.isFieldTouched(fn))
            untouchField(fn);
        }
        catch (BasicDCReflectFailedException e)
        {
          // Only one local field exists, so a failure here means no local field was copied.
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
        "UMXSDDisplayTextPermissionDC", "UMDisplayTextPermissionDC", "Date: 2012/10/05 12:22:39 ", "Revision: 1.82 ", "Author: jdoe ", "Header: /bo/foundation/resources/DCGenerator.ini,v 1.82 2012/10/05 12:22:39 jdoe Exp ", "$Date: 2013/06/18 14:16:25 $", "$Revision: 1.2 $", "$Author: msmith $", "$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/web/usermanagementN/UMXSDDisplayTextPermissionDC.java,v 1.2 2013/06/18 14:16:25 msmith Exp $");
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

  public Boolean getIsDeleted()
  {
    return cIsDeleted;
  }

  public void setIsDeleted(Boolean pIsDeleted)
  {
    // Forgetting the remembered text makes getFormattedIsDeleted format the new value.
    cIsDeleted = pIsDeleted;
    forgetOriginalValue(FIELD_ISDELETED);
    touchField(FIELD_ISDELETED);
  }

  public String getFormattedIsDeleted()
  {
    // When the field is flagged as holding an invalid value, this returns the raw text the user
    // entered instead of a formatted boolean.
    return (hasInvalidValue(FIELD_ISDELETED) ? getOriginalValue(FIELD_ISDELETED) : getPool().formatBoolean(cIsDeleted));
  }

  public void setFormattedIsDeleted(String pIsDeleted) throws ParseException
  {
    // If parseBoolean throws, the flag stays null and the input text stays remembered. If parsing
    // succeeds, the second setIsDeleted forgets it again.
    setIsDeleted(null);
    memorizeOriginalValue(FIELD_ISDELETED, pIsDeleted);
    setIsDeleted(getPool().parseBoolean(pIsDeleted));
  }

  public String getFormattedHTMLIsDeleted()
  {
    return StringTool.escapeHTML(getFormattedIsDeleted());
  }

  public String getIsDeletedToString()
  {
    return StringTool.nullToEmpty(getIsDeleted());
  }

  public void setIsDeletedFromString(String pIsDeleted)
  {
    // Unlike setFormattedIsDeleted, this declares no ParseException and remembers no input text.
    setIsDeleted(BooleanTool.parseBoolean(pIsDeleted, null));
  }

  public BasicDCColumnMetaData getColumnMetaDataForIsDeleted()
  {
    return getBasicDCColumnMetaData(FIELD_ISDELETED);
  }

  /**
   * Returns the 'isDeleted' flag, treating an unset value as not deleted.
   */
  public boolean isDeleted()
  {
    // Null reads as false, so a flag that was explicitly cleared still counts as not deleted.
    return BooleanTool.nvl(getIsDeleted(), Boolean.FALSE);
  }

  /**
   * Sets the attribute 'isDeleted' to the new value.
   * @param pDeleted indicates whether the row shall be deleted or not
   */
  public void setDeleted(boolean pDeleted)
  {
    // Routes through setIsDeleted, so the change is touched and any remembered text is forgotten,
    // like any other edit.
    setIsDeleted(new Boolean(pDeleted));
  }

}
