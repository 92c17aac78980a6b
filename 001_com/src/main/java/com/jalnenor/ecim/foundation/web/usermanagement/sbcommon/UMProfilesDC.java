package com.jalnenor.ecim.foundation.web.usermanagement.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Locale;

/** 
Descr: Data carrier for the table [UM].UM_Profiles.
**/
public class UMProfilesDC extends ChangeableDataCarrier
{
  // String field "Profilename"
  String cProfilename;
  // Field name constant for "Profilename".
  public static final String FIELD_PROFILENAME="Profilename";
  // String field "Profiledescription"
  String cProfiledescription;
  // Field name constant for "Profiledescription".
  public static final String FIELD_PROFILEDESCRIPTION="Profiledescription";
  // Boolean field "Isexternal"
  Boolean cIsexternal;
  // Field name constant for "Isexternal".
  public static final String FIELD_ISEXTERNAL="Isexternal";
  // Used for serialization
  private static final long serialVersionUID = 20100127102641224L;


  // stores the default db table name
  static { setDBTablename(UMProfilesDC.class,"[UM].UM_Profiles"); }
  
  
  // class type cached at generation time
  protected static final Class
    _BD_CLASS_UMPROFILESDC=BigDecimal.class;
  // cache for meta info
  private static final java.util.HashMap
    FIELD_META;
  // local fields
  private static final java.lang.String[]
  LOCAL_FIELD_LIST = { FIELD_PROFILENAME, FIELD_PROFILEDESCRIPTION, FIELD_ISEXTERNAL };
  /**
   * Full field list: the inherited ChangeableDataCarrier fields followed by the local ones, built
   * in the static block below.
   */
  private static final java.lang.String[]
  FIELD_LIST;
 
  public static final int CHECK_UMPROFILESDC=0;
  // static initializer
  static
  { FIELD_META=new java.util.HashMap(ChangeableDataCarrier.localGetFieldMetaMap());
    // FIELD_META and FIELD_LIST must start from the superclass entries, or the inherited fields
    // would go missing from the meta map and field list.
    FIELD_LIST=StringTool.merge(ChangeableDataCarrier.localGetFieldList(),LOCAL_FIELD_LIST);

    // register the field meta data using the return types of the getter methods
    try
    {
      // Meta types come from the getters' return types, so changing a getter's return type changes
      // the registered meta. A renamed getter makes getMethod fail and class loading abort with
      // InitException.
      FIELD_META.put(FIELD_PROFILENAME,new BasicDCFieldMeta("STRINGS","STRING",UMProfilesDC.class.getMethod("getProfilename").getReturnType()));
      FIELD_META.put(FIELD_PROFILEDESCRIPTION,new BasicDCFieldMeta("STRINGS","STRING",UMProfilesDC.class.getMethod("getProfiledescription").getReturnType()));
      FIELD_META.put(FIELD_ISEXTERNAL,new BasicDCFieldMeta("BOOLEANS","BOOLEAN",UMProfilesDC.class.getMethod("getIsexternal").getReturnType()));
    }
    catch (Exception e) { throw new InitException("Failed to detect return types of the getter methods of UMProfilesDC!",null); }
  }

  // constructor passing a value to the super class
  protected UMProfilesDC(java.lang.Boolean dummy)
  { super(dummy); dummy=null; }

  // default constructor
  public UMProfilesDC()
  { super((java.lang.Boolean)null); }
  
  /**
   * Copying constructor: the superclass fields are always copied. The local fields are copied only
   * when pDC is a UMProfilesDC or a subclass of it.
   */
  public UMProfilesDC(BasicDataCarrier pDC) throws InitException
  { super((java.lang.Boolean)null); copyFrom(pDC); }
  
  // factory class methods
  public static UMProfilesDC newInstanceOfUMProfilesDC() throws InitException
  { return (UMProfilesDC)newInstanceOf(UMProfilesDC.class); }
  /**
   * Creates a new instance through newInstanceOf and localizes it for pLoc.
   */
  public static UMProfilesDC newInstanceOfUMProfilesDC(Locale pLoc) throws InitException
  { return (UMProfilesDC)localizeDC(newInstanceOfUMProfilesDC(),pLoc); }
  /**
   * Creates a new instance through newInstanceOf, then copies pDC into it under the same rules as
   * copyFrom.
   */
  public static UMProfilesDC newInstanceOfUMProfilesDC(BasicDataCarrier pDC) throws InitException
  { return (UMProfilesDC)newInstanceOfUMProfilesDC().copyFrom(pDC); }
  
  // clones contents from a data carrier
  public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException
  { super.copyFrom(pOther);
    // copy own fields if the other is also from class UMProfilesDC
    if (UMProfilesDC.class.isAssignableFrom(pOther.getClass()))
    { // copy meta info
      // Column meta data is copied only where the source has it. Entries already held for fields
      // the source lacks stay as they are.
      BasicDCColumnMetaData m=null;
      for (int i=0;i<LOCAL_FIELD_LIST.length;i++)
      { m=pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
        if (m!=null) { cColumnMetaData.put(LOCAL_FIELD_LIST[i],m); }
      }
      // copy values
      for (int i=0;i<LOCAL_FIELD_LIST.length;i++)
      { String fn=LOCAL_FIELD_LIST[i];
        // set() marks the field as touched, so untouch it again when it was untouched in the
        // source. This keeps the change state of the copy equal to the source.
        try
        { set(fn,pOther.get(fn));
          if (!pOther.isFieldTouched(fn)) { untouchField(fn); }
        }
        catch (BasicDCReflectFailedException e)
        { throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+fn+"' from DC '"+pOther.getClass().getName()+"' to DC '"+getClass().getName()+"'.",e); }
      }
    }
    else { cWasCastedUp=true; }
    // When the source is not a UMProfilesDC, the local fields keep their values and cWasCastedUp
    // is set instead.
    return this;
  }
  
  // generator meta data
  public static BasicDCGeneratorMeta localGetCVSMeta()
  { return new BasicDCGeneratorMeta
           ("com.jalnenor.ecim.foundation.web.usermanagement.sbcommon","UMProfilesDC","ChangeableDataCarrier",
            "Date: 2010/01/26 14:53:13 ",
            "Revision: 1.62 ",
            "Author: devuser ",
            "Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 devuser Exp ",
            "$Date: 2010/01/27 10:25:00 $",
            "$Revision: 1.10 $",
            "$Author: devuser $",
            "$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/web/usermanagement/sbcommon/UMProfilesDC.java,v 1.10 2010/01/27 10:25:00 devuser Exp $");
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
  
  // Accessor methods for String field "Profilename"
  /** Gets value of Profilename.
  @return value of <code>Profilename</code>
  **/
  public String getProfilename() { return cProfilename; }
  /** Sets value of Profilename. (Automatically touches the field "Profilename")
  @param pProfilename to be set as <code>Profilename</code>
  **/
  public void setProfilename(String pProfilename)
  { cProfilename=StringTool.trimmedEmptyToNull(pProfilename); forgetOriginalValue(FIELD_PROFILENAME); touchField(FIELD_PROFILENAME); }

  /**
   * While the field holds an invalid value, the raw input memorized by setFormattedProfilename is
   * returned, so the user sees what was typed instead of null.
   */
  public String getFormattedProfilename()
  { return (!hasInvalidValue(FIELD_PROFILENAME) ? getPool().formatString(cProfilename) : getOriginalValue(FIELD_PROFILENAME)); }
  /**
   * The order matters: setProfilename(null) first clears the field and forgets any old original
   * value. Only then is the raw input memorized. If parseString throws ParseException, the field
   * stays null and the raw text stays available.
   */
  public void setFormattedProfilename(String pProfilename) throws ParseException
  { setProfilename(null);
    memorizeOriginalValue(FIELD_PROFILENAME,pProfilename);
    setProfilename(getPool().parseString(pProfilename));
  }
  public String getFormattedHTMLProfilename()
  { return StringTool.escapeHTML(getFormattedProfilename()); }

  // String => value methods
  public String getProfilenameToString() { return StringTool.nullToEmpty(getProfilename()); }
  /**
   * Empty input becomes null. setProfilename also trims, so whitespace-only input is stored as
   * null too.
   */
  public void setProfilenameFromString(String pProfilename) { setProfilename(StringTool.emptyToNull(pProfilename)); }

  public BasicDCColumnMetaData getColumnMetaDataForProfilename() { return getBasicDCColumnMetaData(FIELD_PROFILENAME); }
  // Accessor methods for String field "Profiledescription"
  /** Gets value of Profiledescription.
  @return value of <code>Profiledescription</code>
  **/
  public String getProfiledescription() { return cProfiledescription; }
  /** Sets value of Profiledescription. (Automatically touches the field "Profiledescription")
  @param pProfiledescription to be set as <code>Profiledescription</code>
  **/
  public void setProfiledescription(String pProfiledescription)
  { cProfiledescription=StringTool.trimmedEmptyToNull(pProfiledescription); forgetOriginalValue(FIELD_PROFILEDESCRIPTION); touchField(FIELD_PROFILEDESCRIPTION); }

  /**
   * Falls back to the memorized raw input while the value is invalid.
   */
  public String getFormattedProfiledescription()
  { return (!hasInvalidValue(FIELD_PROFILEDESCRIPTION) ? getPool().formatString(cProfiledescription) : getOriginalValue(FIELD_PROFILEDESCRIPTION)); }
  /**
   * Same order as setFormattedProfilename: clear first, memorize the raw text, then parse. A
   * failed parse leaves null plus the memorized input.
   */
  public void setFormattedProfiledescription(String pProfiledescription) throws ParseException
  { setProfiledescription(null);
    memorizeOriginalValue(FIELD_PROFILEDESCRIPTION,pProfiledescription);
    setProfiledescription(getPool().parseString(pProfiledescription));
  }
  public String getFormattedHTMLProfiledescription()
  { return StringTool.escapeHTML(getFormattedProfiledescription()); }

  // String => value methods
  public String getProfiledescriptionToString() { return StringTool.nullToEmpty(getProfiledescription()); }
  /**
   * Empty and whitespace-only input both end up as null.
   */
  public void setProfiledescriptionFromString(String pProfiledescription) { setProfiledescription(StringTool.emptyToNull(pProfiledescription)); }

  public BasicDCColumnMetaData getColumnMetaDataForProfiledescription() { return getBasicDCColumnMetaData(FIELD_PROFILEDESCRIPTION); }
  // Accessor methods for Boolean field "Isexternal"
  /** Gets value of Isexternal.
  @return value of <code>Isexternal</code>
  **/
  public Boolean getIsexternal() { return cIsexternal; }
  /** Sets value of Isexternal. (Automatically touches the field "Isexternal")
  @param pIsexternal to be set as <code>Isexternal</code>
  **/
  public void setIsexternal(Boolean pIsexternal)
  { cIsexternal=pIsexternal; forgetOriginalValue(FIELD_ISEXTERNAL); touchField(FIELD_ISEXTERNAL); }

  /**
   * Shows the memorized raw input instead of the Boolean while the value is invalid.
   */
  public String getFormattedIsexternal()
  { return (!hasInvalidValue(FIELD_ISEXTERNAL) ? getPool().formatBoolean(cIsexternal) : getOriginalValue(FIELD_ISEXTERNAL)); }
  /**
   * Clear first, memorize the raw text, then parse. If parseBoolean throws, the field stays null
   * and getFormattedIsexternal returns the raw text.
   */
  public void setFormattedIsexternal(String pIsexternal) throws ParseException
  { setIsexternal(null);
    memorizeOriginalValue(FIELD_ISEXTERNAL,pIsexternal);
    setIsexternal(getPool().parseBoolean(pIsexternal));
  }
  public String getFormattedHTMLIsexternal()
  { return StringTool.escapeHTML(getFormattedIsexternal()); }

  // String => value methods
  public String getIsexternalToString() { return StringTool.nullToEmpty(getIsexternal()); }
  /**
   * Input that BooleanTool cannot parse gives null rather than an exception.
   */
  public void setIsexternalFromString(String pIsexternal) { setIsexternal(BooleanTool.parseBoolean(pIsexternal,null)); }

  public BasicDCColumnMetaData getColumnMetaDataForIsexternal() { return getBasicDCColumnMetaData(FIELD_ISEXTERNAL); }
}
