/*
 * Holds one row of the "[UM].UM_Users_Profiles" table: a user id, a profile id and a boolean
 * DoExtRevalidate flag, on top of the fields inherited from UserChangeableDataCarrier. The static
 * blocks copy the parent's field metadata map and field list and add the three local fields, so
 * lookups by field name cover both inherited and local fields. Each field has a plain setter,
 * which stores the value, forgets any remembered input text and marks the field touched, and a
 * formatted setter, which remembers the raw text so that invalid input can be shown back. copyFrom
 * lets the superclass copy the inherited fields and copies the local ones only from carriers of
 * this class, otherwise marking this carrier as cast up. The secondary key is the pair of user id
 * and profile id.
 */
package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.SimpleLRUCacheInvalidator;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;
import com.jalnenor.ecim.foundation.dbx.UserChangeableDataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

public class UMUserProfileNDC extends UserChangeableDataCarrier implements SimpleLRUCacheInvalidator
{
  /**
   * Each value field is paired with a FIELD_ constant, and that name is the key used in
   * FIELD_META, FIELD_LIST, touch tracking and metadata lookups.
   */
  Long cUserId;
    public static final String FIELD_USERID = "UserId";
  Long cProfileId;
    public static final String FIELD_PROFILEID = "ProfileId";
  /**
   * Starts as Boolean.FALSE rather than null. Field initializers run after the super constructor
   * returns, so a new carrier reports false until a setter changes it.
   */
  Boolean cDoExtRevalidate = Boolean.FALSE;
    public static final String FIELD_DOEXTREVALIDATE = "DoExtRevalidate";
  public final Class MASTER_CLASS = DataCarrier.class;
  private static final long serialVersionUID = 20130516035953413L;
  static
  {
    // Static initializers run in textual order, so the table name is registered before the
    // metadata below is built.
    setDBTablename(com.jalnenor.ecim.foundation.web.usermanagementN.UMUserProfileNDC.class, "[UM].UM_Users_Profiles");
  }
  protected static final Class _BD_CLASS_UMUSERPROFILENDC = BigDecimal.class;
  /**
   * Copying the parent map lets the local entries be added without putting them into the parent's
   * own map.
   */
  private static final HashMap FIELD_META = new HashMap(UserChangeableDataCarrier.localGetFieldMetaMap());
  private static final String[] LOCAL_FIELD_LIST =
  {
    FIELD_USERID,
    FIELD_PROFILEID,
    FIELD_DOEXTREVALIDATE
  };
  /**
   * FIELD_LIST must stay below LOCAL_FIELD_LIST: both are plain static arrays, so if the order
   * were swapped merge would receive null.
   */
  private static final String[] FIELD_LIST = StringTool.merge(UserChangeableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
  static
  {
    try
    {
      // Both id fields share the same "IDS"/"ID" metadata with type Long. Any exception while
      // building the metadata becomes an InitException, which fails class initialization.
      FIELD_META.put(FIELD_USERID, new BasicDCFieldMeta("IDS", "ID", Long.class, null));
      FIELD_META.put(FIELD_PROFILEID, new BasicDCFieldMeta("IDS", "ID", Long.class, null));
      FIELD_META.put(FIELD_DOEXTREVALIDATE, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
    }
    catch (Exception e)
    {
      throw new InitException("Failed to detect return types of the getter methods of UMUserProfileNDC!", null);
    }
  }

  /**
   * Default constructor.
   */
  public UMUserProfileNDC()
  {
    // The cast picks the parent's Boolean constructor over any other one-argument overload that a
    // bare null could match.
    super((Boolean) null);
  }

  /**
   * Default cast constructor.
   */
  protected UMUserProfileNDC(Boolean pVal)
  {
    super(pVal);
    pVal = null;
  }

  /**
   * Copy constructor. Takes over the field values of the given data carrier.
   * @throws InitException if a field cannot be copied
   */
  public UMUserProfileNDC(BasicDataCarrier pDC) throws InitException
  {
    super((Boolean) null);
    // Runs after the field initializers, so values copied from pDC replace defaults such as
    // cDoExtRevalidate = FALSE.
    copyFrom(pDC);
  }

  public static UMUserProfileNDC newInstanceOfUMUserProfileNDC() throws InitException
  {
    return (UMUserProfileNDC)newInstanceOf(UMUserProfileNDC.class);
  }

  public static UMUserProfileNDC newInstanceOfUMUserProfileNDC(Locale pLoc) throws InitException
  {
    return (UMUserProfileNDC)localizeDC(newInstanceOfUMUserProfileNDC(), pLoc);
  }

  public static UMUserProfileNDC newInstanceOfUMUserProfileNDC(BasicDataCarrier pDC) throws InitException
  {
    // copyFrom is declared to return BasicDataCarrier but returns this, which is why the cast
    // holds.
    return (UMUserProfileNDC)newInstanceOfUMUserProfileNDC().copyFrom(pDC);
  }

  /**
   * Takes over the field content from 'pOther' by field names.
   * @param pOther The data carrier holding the desired values.
   * @return 'this' for chaining calls.
   * @throws InitException if a field cannot be copied.
   */
  public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException
  {
    // The superclass copies the inherited fields first. pOther must be non-null, because
    // getClass() is called on it below.
    super.copyFrom(pOther);
    // For example, a plain UserChangeableDataCarrier source has no UserId. It takes the else
    // branch, the three local fields keep their current values, and the carrier is flagged as cast
    // up.
    if (UMUserProfileNDC.class.isAssignableFrom(pOther.getClass()))
    {
      BasicDCColumnMetaData m = null;
      for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
      {
        // Column metadata is taken over only where the source has an entry. Other fields keep this
        // carrier's existing metadata.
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
          // When the source field is untouched, its touched mark is cleared here too, so a copied
          // but unchanged field does not count as a change on this carrier.
          if (!pOther.isFieldTouched(fn))
            untouchField(fn);
        }
        catch (BasicDCReflectFailedException e)
        {
          // A failure aborts the copy partway through. Fields earlier in LOCAL_FIELD_LIST stay
          // copied.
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
        "UMUserProfileNDC", "UserChangeableDataCarrier", "Date: 2012/10/05 12:22:39 ", "Revision: 1.82 ", "Author: jdoe ", "Header: /bo/foundation/resources/DCGenerator.ini,v 1.82 2012/10/05 12:22:39 jdoe Exp ", "$Date: 2013/06/18 14:07:50 $", "$Revision: 1.15 $", "$Author: msmith $", "$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/web/usermanagementN/UMUserProfileNDC.java,v 1.15 2013/06/18 14:07:50 msmith Exp $");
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

  public Long getUserId()
  {
    return cUserId;
  }

  public void setUserId(Long pUserId)
  {
    // Forgetting the original text means getFormattedUserId formats the new value instead of
    // returning stale input.
    cUserId = pUserId;
    forgetOriginalValue(FIELD_USERID);
    touchField(FIELD_USERID);
  }

  public String getFormattedUserId()
  {
    // When the field is flagged as holding an invalid value, this returns the text remembered by
    // setFormattedUserId. Otherwise the pool formats the id with "Id" and "#".
    return (hasInvalidValue(FIELD_USERID) ? getOriginalValue(FIELD_USERID) : getPool().formatId("Id", "#", getUserId()));
  }

  public void setFormattedUserId(String pUserId) throws ParseException
  {
    // Clearing first drops any older remembered text. If parseId throws, the field stays null with
    // the new text remembered. If parsing succeeds, the second setUserId forgets that text again.
    setUserId(null);
    memorizeOriginalValue(FIELD_USERID, pUserId);
    setUserId(getPool().parseId("Id", "#", pUserId));
  }

  public String getFormattedHTMLUserId()
  {
    return StringTool.escapeHTML(getFormattedUserId());
  }

  public String getUserIdToString()
  {
    // A null id gives an empty string.
    return StringTool.nullToEmpty(getUserId());
  }

  public void setUserIdFromString(String pUserId)
  {
    // Unlike setFormattedUserId, this declares no ParseException and remembers no input text for
    // display.
    setUserId(NumberTool.parseLong(pUserId, null));
  }

  public BasicDCColumnMetaData getColumnMetaDataForUserId()
  {
    return getBasicDCColumnMetaData(FIELD_USERID);
  }

  public Long getProfileId()
  {
    return cProfileId;
  }

  public void setProfileId(Long pProfileId)
  {
    cProfileId = pProfileId;
    forgetOriginalValue(FIELD_PROFILEID);
    touchField(FIELD_PROFILEID);
  }

  public String getFormattedProfileId()
  {
    return (hasInvalidValue(FIELD_PROFILEID) ? getOriginalValue(FIELD_PROFILEID) : getPool().formatId("Id", "#", getProfileId()));
  }

  public void setFormattedProfileId(String pProfileId) throws ParseException
  {
    setProfileId(null);
    memorizeOriginalValue(FIELD_PROFILEID, pProfileId);
    // Same order as setFormattedUserId: the text stays remembered only when parseId throws.
    setProfileId(getPool().parseId("Id", "#", pProfileId));
  }

  public String getFormattedHTMLProfileId()
  {
    return StringTool.escapeHTML(getFormattedProfileId());
  }

  public String getProfileIdToString()
  {
    return StringTool.nullToEmpty(getProfileId());
  }

  public void setProfileIdFromString(String pProfileId)
  {
    setProfileId(NumberTool.parseLong(pProfileId, null));
  }

  public BasicDCColumnMetaData getColumnMetaDataForProfileId()
  {
    return getBasicDCColumnMetaData(FIELD_PROFILEID);
  }

  public Boolean getDoExtRevalidate()
  {
    return cDoExtRevalidate;
  }

  public void setDoExtRevalidate(Boolean pDoExtRevalidate)
  {
    cDoExtRevalidate = pDoExtRevalidate;
    forgetOriginalValue(FIELD_DOEXTREVALIDATE);
    touchField(FIELD_DOEXTREVALIDATE);
  }

  public String getFormattedDoExtRevalidate()
  {
    // Reads the field directly instead of through the getter. The result is otherwise the same as
    // the id formatters.
    return (hasInvalidValue(FIELD_DOEXTREVALIDATE) ? getOriginalValue(FIELD_DOEXTREVALIDATE) : getPool().formatBoolean(cDoExtRevalidate));
  }

  public void setFormattedDoExtRevalidate(String pDoExtRevalidate) throws ParseException
  {
    setDoExtRevalidate(null);
    memorizeOriginalValue(FIELD_DOEXTREVALIDATE, pDoExtRevalidate);
    // If parseBoolean throws, the flag stays null (not FALSE) with the input text remembered.
    setDoExtRevalidate(getPool().parseBoolean(pDoExtRevalidate));
  }

  public String getFormattedHTMLDoExtRevalidate()
  {
    return StringTool.escapeHTML(getFormattedDoExtRevalidate());
  }

  public String getDoExtRevalidateToString()
  {
    return StringTool.nullToEmpty(getDoExtRevalidate());
  }

  public void setDoExtRevalidateFromString(String pDoExtRevalidate)
  {
    setDoExtRevalidate(BooleanTool.parseBoolean(pDoExtRevalidate, null));
  }

  public BasicDCColumnMetaData getColumnMetaDataForDoExtRevalidate()
  {
    return getBasicDCColumnMetaData(FIELD_DOEXTREVALIDATE);
  }

  /**
   * The secondary key is the pair of user id and profile id.
   */
  protected String[][] localGetSecondaryKeySets()
  {
    // The literals match FIELD_USERID and FIELD_PROFILEID and must be kept in step if those
    // constants change.
    return new String[][] 
    { 
      { "UserId", "ProfileId"}
    };
  }

  public static final int CHECK_UMUSERPROFILENDC = 0;

}
