package com.jalnenor.ecim.foundation.web.usermanagement.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Locale;

/** 
Descr: Data carrier for the table [UM].UM_Users_Groups.
**/
public class UMUsersGroupsDC extends ChangeableDataCarrier
{
  // Long field "UserId"
  Long cUserId;
  // Field name constant for "UserId".
  public static final String FIELD_USERID="UserId";
  // Long field "GroupId"
  Long cGroupId;
  // Field name constant for "GroupId".
  public static final String FIELD_GROUPID="GroupId";
  // Used for serialization
  private static final long serialVersionUID = 20100127102641974L;


  // stores the default db table name
  static { setDBTablename(UMUsersGroupsDC.class,"[UM].UM_Users_Groups"); }
  
  
  // class type cached at generation time
  protected static final Class
    _BD_CLASS_UMUSERSGROUPSDC=BigDecimal.class;
  // cache for meta info
  private static final java.util.HashMap
    FIELD_META;
  // local fields
  private static final java.lang.String[]
  LOCAL_FIELD_LIST = { FIELD_USERID, FIELD_GROUPID };
  /**
   * Inherited ChangeableDataCarrier fields followed by UserId and GroupId.
   */
  private static final java.lang.String[]
  FIELD_LIST;
 
  public static final int CHECK_UMUSERSGROUPSDC=0;
  // static initializer
  static
  { FIELD_META=new java.util.HashMap(ChangeableDataCarrier.localGetFieldMetaMap());
    // Starting from the superclass map and list keeps inherited fields visible to field lookups on
    // this class.
    FIELD_LIST=StringTool.merge(ChangeableDataCarrier.localGetFieldList(),LOCAL_FIELD_LIST);

    // register the field meta data using the return types of the getter methods
    try
    {
      // Registered types come from the getter return types. Renaming a getter breaks class loading
      // with InitException.
      FIELD_META.put(FIELD_USERID,new BasicDCFieldMeta("IDS","ID",UMUsersGroupsDC.class.getMethod("getUserId").getReturnType()));
      FIELD_META.put(FIELD_GROUPID,new BasicDCFieldMeta("IDS","ID",UMUsersGroupsDC.class.getMethod("getGroupId").getReturnType()));
    }
    catch (Exception e) { throw new InitException("Failed to detect return types of the getter methods of UMUsersGroupsDC!",null); }
  }

  // constructor passing a value to the super class
  protected UMUsersGroupsDC(java.lang.Boolean dummy)
  { super(dummy); dummy=null; }

  // default constructor
  public UMUsersGroupsDC()
  { super((java.lang.Boolean)null); }
  
  /**
   * Local fields are copied only from a UMUsersGroupsDC or a subclass of it. Other carriers
   * contribute only the inherited fields.
   */
  public UMUsersGroupsDC(BasicDataCarrier pDC) throws InitException
  { super((java.lang.Boolean)null); copyFrom(pDC); }
  
  // factory class methods
  public static UMUsersGroupsDC newInstanceOfUMUsersGroupsDC() throws InitException
  { return (UMUsersGroupsDC)newInstanceOf(UMUsersGroupsDC.class); }
  public static UMUsersGroupsDC newInstanceOfUMUsersGroupsDC(Locale pLoc) throws InitException
  { return (UMUsersGroupsDC)localizeDC(newInstanceOfUMUsersGroupsDC(),pLoc); }
  public static UMUsersGroupsDC newInstanceOfUMUsersGroupsDC(BasicDataCarrier pDC) throws InitException
  { return (UMUsersGroupsDC)newInstanceOfUMUsersGroupsDC().copyFrom(pDC); }
  
  // clones contents from a data carrier
  public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException
  { super.copyFrom(pOther);
    // copy own fields if the other is also from class UMUsersGroupsDC
    if (UMUsersGroupsDC.class.isAssignableFrom(pOther.getClass()))
    { // copy meta info
      // Only non-null column meta data from the source replaces entries here.
      BasicDCColumnMetaData m=null;
      for (int i=0;i<LOCAL_FIELD_LIST.length;i++)
      { m=pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
        if (m!=null) { cColumnMetaData.put(LOCAL_FIELD_LIST[i],m); }
      }
      // copy values
      for (int i=0;i<LOCAL_FIELD_LIST.length;i++)
      { String fn=LOCAL_FIELD_LIST[i];
        // Restores the untouched state after set(), so a copy does not report fields as changed
        // that the source left unchanged.
        try
        { set(fn,pOther.get(fn));
          if (!pOther.isFieldTouched(fn)) { untouchField(fn); }
        }
        catch (BasicDCReflectFailedException e)
        { throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+fn+"' from DC '"+pOther.getClass().getName()+"' to DC '"+getClass().getName()+"'.",e); }
      }
    }
    else { cWasCastedUp=true; }
    // For a carrier of another class, UserId and GroupId keep their values and cWasCastedUp is
    // set.
    return this;
  }
  
  // generator meta data
  public static BasicDCGeneratorMeta localGetCVSMeta()
  { return new BasicDCGeneratorMeta
           ("com.jalnenor.ecim.foundation.web.usermanagement.sbcommon","UMUsersGroupsDC","ChangeableDataCarrier",
            "Date: 2010/01/26 14:53:13 ",
            "Revision: 1.62 ",
            "Author: devuser ",
            "Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 devuser Exp ",
            "$Date: 2010/01/27 10:25:01 $",
            "$Revision: 1.10 $",
            "$Author: devuser $",
            "$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/web/usermanagement/sbcommon/UMUsersGroupsDC.java,v 1.10 2010/01/27 10:25:01 devuser Exp $");
  }
  public BasicDCGeneratorMeta getCVSMeta()
  { return localGetCVSMeta(); }
  
  // gets field meta data map (key=field name, value=field meta)
  protected static java.util.HashMap localGetFieldMetaMap()
  { return FIELD_META; }
  public static BasicDCFieldMeta localGetFieldMeta(String pFieldName)
  { return (BasicDCFieldMeta)FIELD_META.get(pFieldName); }
  public BasicDCFieldMeta getFieldMeta(String pFieldName)
  { return localGetFieldMeta(pFieldName); }
  // field list method
  public static String[] localGetFieldList()
  { return FIELD_LIST; }
  
  // Accessor methods for Long field "UserId"
  /** Gets value of UserId.
  @return value of <code>UserId</code>
  **/
  public Long getUserId() { return cUserId; }
  /** Sets value of UserId. (Automatically touches the field "UserId")
  @param pUserId to be set as <code>UserId</code>
  **/
  public void setUserId(Long pUserId)
  { cUserId=pUserId; forgetOriginalValue(FIELD_USERID); touchField(FIELD_USERID); }

  /**
   * While UserId is invalid, the memorized raw input is returned instead of the formatted id.
   */
  public String getFormattedUserId()
  { return (!hasInvalidValue(FIELD_USERID) ? getPool().formatId("Id","#",getUserId()) : getOriginalValue(FIELD_USERID)); }
  /**
   * Clear first, then memorize the raw input, then parse with the "Id"/"#" pattern. If parseId
   * throws, UserId stays null and the typed text is kept for display.
   */
  public void setFormattedUserId(String pUserId) throws ParseException
  { setUserId(null);
    memorizeOriginalValue(FIELD_USERID,pUserId);
    setUserId(getPool().parseId("Id","#",pUserId));
  }
  public String getFormattedHTMLUserId()
  { return StringTool.escapeHTML(getFormattedUserId()); }

  // String => value methods
  public String getUserIdToString() { return StringTool.nullToEmpty(getUserId()); }
  /**
   * Text that does not parse as a long gives null instead of throwing.
   */
  public void setUserIdFromString(String pUserId) { setUserId(NumberTool.parseLong(pUserId,null)); }

  public BasicDCColumnMetaData getColumnMetaDataForUserId() { return getBasicDCColumnMetaData(FIELD_USERID); }
  // Accessor methods for Long field "GroupId"
  /** Gets value of GroupId.
  @return value of <code>GroupId</code>
  **/
  public Long getGroupId() { return cGroupId; }
  /** Sets value of GroupId. (Automatically touches the field "GroupId")
  @param pGroupId to be set as <code>GroupId</code>
  **/
  public void setGroupId(Long pGroupId)
  { cGroupId=pGroupId; forgetOriginalValue(FIELD_GROUPID); touchField(FIELD_GROUPID); }

  public String getFormattedGroupId()
  { return (!hasInvalidValue(FIELD_GROUPID) ? getPool().formatId("Id","#",getGroupId()) : getOriginalValue(FIELD_GROUPID)); }
  /**
   * Same sequence as setFormattedUserId: clear, memorize, parse. A failure leaves GroupId null
   * with its raw input kept.
   */
  public void setFormattedGroupId(String pGroupId) throws ParseException
  { setGroupId(null);
    memorizeOriginalValue(FIELD_GROUPID,pGroupId);
    setGroupId(getPool().parseId("Id","#",pGroupId));
  }
  public String getFormattedHTMLGroupId()
  { return StringTool.escapeHTML(getFormattedGroupId()); }

  // String => value methods
  public String getGroupIdToString() { return StringTool.nullToEmpty(getGroupId()); }
  /**
   * Unparseable text sets GroupId to null.
   */
  public void setGroupIdFromString(String pGroupId) { setGroupId(NumberTool.parseLong(pGroupId,null)); }

  public BasicDCColumnMetaData getColumnMetaDataForGroupId() { return getBasicDCColumnMetaData(FIELD_GROUPID); }
}
