package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Data Carrier for TextTypeDC
 */
public class TextTypeDC extends DataCarrier {

/*GEN START DATA CARRIER MEMBERS (14737216418568789) DO NOT MODIFY OR DELETE THIS TAG*/ 

  /*GEN START FIELD_0 (14737216418623725) DO NOT MODIFY OR DELETE THIS TAG*/ 


  Long cTextTypeID
    /*GEN START alignment (14737216418652713) DO NOT MODIFY OR DELETE THIS TAG*/ 
    /*GEN END*/ 
    ;

  public final static String FIELD_TEXTTYPEID = "TextTypeID";

  /*GEN END*/ 

  /*GEN START FIELD_1 (14737216418634162) DO NOT MODIFY OR DELETE THIS TAG*/ 


  String cTextType
    /*GEN START alignment (14737216418656775) DO NOT MODIFY OR DELETE THIS TAG*/ 
    /*GEN END*/ 
    ;

  public final static String FIELD_TEXTTYPE = "TextType";

  /*GEN END*/ 

  /*GEN START FIELD_2 (14737216418635605) DO NOT MODIFY OR DELETE THIS TAG*/ 


  Long cParentTextTypeID
    /*GEN START alignment (14737216418662761) DO NOT MODIFY OR DELETE THIS TAG*/ 
    /*GEN END*/ 
    ;

  public final static String FIELD_PARENTTEXTTYPEID = "ParentTextTypeID";

  /*GEN END*/ 

  /*GEN START FIELD_3 (14737216418636430) DO NOT MODIFY OR DELETE THIS TAG*/ 


  Boolean cIsManagedByAppl = Boolean.TRUE
    /*GEN START alignment (14737216418666733) DO NOT MODIFY OR DELETE THIS TAG*/ 
    /*GEN END*/ 
    ;

  public final static String FIELD_ISMANAGEDBYAPPL = "IsManagedByAppl";

  /*GEN END*/ 

  /*GEN START FIELD_4 (14737216418637404) DO NOT MODIFY OR DELETE THIS TAG*/ 


  String cOwner
    /*GEN START alignment (14737216418770964) DO NOT MODIFY OR DELETE THIS TAG*/ 
    /*GEN END*/ 
    ;

  public final static String FIELD_OWNER = "Owner";

  /*GEN END*/ 

  /*GEN START FIELD_5 (14737216418638393) DO NOT MODIFY OR DELETE THIS TAG*/ 


  Boolean cIsFullyDistributed = Boolean.TRUE
    /*GEN START alignment (14737216418776509) DO NOT MODIFY OR DELETE THIS TAG*/ 
    /*GEN END*/ 
    ;

  public final static String FIELD_ISFULLYDISTRIBUTED = "IsFullyDistributed";

  /*GEN END*/ 

  /*GEN START FIELD_6 (14737216418639290) DO NOT MODIFY OR DELETE THIS TAG*/ 


  String cBasedOnStandard
    /*GEN START alignment (14737216418782520) DO NOT MODIFY OR DELETE THIS TAG*/ 
    /*GEN END*/ 
    ;

  public final static String FIELD_BASEDONSTANDARD = "BasedOnStandard";

  /*GEN END*/ 

  /*GEN START FIELD_7 (14737216418640165) DO NOT MODIFY OR DELETE THIS TAG*/ 


  Boolean cIsUntranslated = Boolean.FALSE
    /*GEN START alignment (14737216418788440) DO NOT MODIFY OR DELETE THIS TAG*/ 
    /*GEN END*/ 
    ;

  public final static String FIELD_ISUNTRANSLATED = "IsUntranslated";

  /*GEN END*/ 

  /*GEN END*/ 
/*GEN START DATA CARRIER METHODS (14737216418614383) DO NOT MODIFY OR DELETE THIS TAG*/ 

  /*GEN START MASTER_NOTE (221220071227300645) DO NOT MODIFY OR DELETE THIS TAG*/ 
  public final Class MASTER_CLASS = DataCarrier.class;


  /*GEN END*/ 
/*GEN START MASTER_PRE_0 (1372121271400950440) DO NOT MODIFY OR DELETE THIS TAG*/ 
/*GEN END*/ 
  private static final long serialVersionUID = 20131016044108694L;
/*GEN START MASTER_PRE_1 (1372234301577789680) DO NOT MODIFY OR DELETE THIS TAG*/ 
/*GEN END*/ 

	/**
	  Dataset declarations
	*/


/*GEN START CLASS_STATICS (14737216418617435) DO NOT MODIFY OR DELETE THIS TAG*/ 

  static {
    // Registers the table this carrier maps to; the prefix in brackets is passed on unchanged to
    // the framework.
    setDBTablename(TextTypeDC.class, "[CMN-DSPTXT.cassign(,\"CMN\")][CMN].TextType");
  }






  protected static final Class _BD_CLASS_TEXTTYPEDC = BigDecimal.class;


  /** The following maps contains the field meta info for this DataCarrier,
    * it is cloned from the superclasses field meta map.
    */
  private static final HashMap FIELD_META = new HashMap(DataCarrier.localGetFieldMetaMap());

  /** The following array contains the non-static field names
    * of this DataCarrier without the fields of the MASTER class.
    */
  private static final String[] LOCAL_FIELD_LIST = new String[] {
    FIELD_TEXTTYPEID,
    FIELD_TEXTTYPE,
    FIELD_PARENTTEXTTYPEID,
    FIELD_ISMANAGEDBYAPPL,
    FIELD_OWNER,
    FIELD_ISFULLYDISTRIBUTED,
    FIELD_BASEDONSTANDARD,
    FIELD_ISUNTRANSLATED
  };

  /** The following array contains the names of all (except the concatenated
    * key if any) fields of this DataCarrier, including the inherited fields.
    */
  private static final String[] FIELD_LIST = StringTool.merge(DataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);



  /**
    * Fill the meta information map with field names and meta information
    */
  static {
    // These entries must be added before any instance asks for field metadata; a failure here
    // stops the class from loading.
    try {
      FIELD_META.put(FIELD_TEXTTYPEID, new BasicDCFieldMeta("IDS", "ID", Long.class, null));
      FIELD_META.put(FIELD_TEXTTYPE, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
      FIELD_META.put(FIELD_PARENTTEXTTYPEID, new BasicDCFieldMeta("IDS", "ID", Long.class, null));
      FIELD_META.put(FIELD_ISMANAGEDBYAPPL, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
      FIELD_META.put(FIELD_OWNER, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
      FIELD_META.put(FIELD_ISFULLYDISTRIBUTED, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
      FIELD_META.put(FIELD_BASEDONSTANDARD, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
      FIELD_META.put(FIELD_ISUNTRANSLATED, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
    }
    catch (Exception e) {
      throw new InitException("Failed to detect return types of the getter methods of TextTypeDC!", null);
    }
  }


  /**
   * Defaults to true; only read and written through its getter and setter here.
   */
  private boolean syncWithDatabase = true;


  public TextTypeDC () {
    super((Boolean) null);
  }

  protected TextTypeDC (Boolean pVal) {
    super(pVal);
    // Setting the parameter to null only changes the local copy and has no effect on the caller.
    pVal = null;
  }

  public TextTypeDC (BasicDataCarrier pDC) throws InitException {
    super((Boolean) null);
    copyFrom(pDC);
  }




  public static TextTypeDC newInstanceOfTextTypeDC() throws InitException {
    return newInstanceOf(TextTypeDC.class);
  }


  public static TextTypeDC newInstanceOfTextTypeDC(Locale pLoc) throws InitException {
    // The locale is applied to the new instance before it is returned.
    return localizeDC(newInstanceOfTextTypeDC(), pLoc);
  }



  public static TextTypeDC newInstanceOfTextTypeDC(BasicDataCarrier pDC) throws InitException {
    // Builds through the factory first so a registered subclass can be returned, then copies the
    // values in.
    return (TextTypeDC) newInstanceOfTextTypeDC().copyFrom(pDC);
  }


  public BasicDataCarrier copyFrom (BasicDataCarrier pOther) throws InitException {
    super.copyFrom(pOther);

    // Field values and column metadata are copied only when the source is a TextTypeDC or a
    // subclass; any other carrier only gets the inherited fields copied by the superclass.
    if (TextTypeDC.class.isAssignableFrom(pOther.getClass())) {

      BasicDCColumnMetaData m=null;
      for(int i=0;  i<LOCAL_FIELD_LIST.length;  i++) {
        m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
        // Metadata is copied only where the source has some, so existing entries are not
        // overwritten with null.
        if (m != null)
          cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
      }


      for(int i=0;  i<LOCAL_FIELD_LIST.length;  i++) {
        String fn = LOCAL_FIELD_LIST[i];

        try {
          set(fn, pOther.get(fn));
          // The set above marks every field as touched, so fields the source never touched are
          // untouched again to keep its change state.
          if(! pOther.isFieldTouched(fn))
            untouchField(fn);
        }
        catch (BasicDCReflectFailedException  pEx) {
          // Any reflection failure aborts the whole copy, and the fields copied before it stay
          // set.
          throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + fn + "' from DC '" +
            pOther.getClass().getName() + "' to DC '" +
            this.getClass().getName() + "'.", pEx);
        }
      }
    }
    else {
      // Records that this carrier was filled from a more general one, so its local fields keep
      // their defaults.
      cWasCastedUp = true;
    }

    return this;
  }



  public static BasicDCGeneratorMeta localGetCVSMeta() {
    return new BasicDCGeneratorMeta(
    /*GEN NOTE (12710316062947669800500093008810208) DO NOT MODIFY OR DELETE THIS TAG*/
    "com.jalnenor.ecim.foundation.business.sbcommon", "TextTypeDC", "DataCarrier", "Date: 2012/10/05 12:22:39 ", "Revision: 1.82 ", "Author: devuser1 ", "Header: /bo/foundation/resources/DCGenerator.ini,v 1.82 2012/10/05 12:22:39 devuser1 Exp ",
    /*GEN NOTE END*/
    /*GEN NOTE (12710316062947669800500093008810208) DO NOT MODIFY OR DELETE THIS TAG*/
    "$Date: 2015-10-15 16:17:51 +0200 (Thu, 15 Oct 2015) $", "$Revision: 10123 $", "$Author: devuser2 $", "$Header$");
    /*GEN NOTE END*/
  }


  public BasicDCGeneratorMeta getCVSMeta() {
    return localGetCVSMeta();
  }



  protected static HashMap localGetFieldMetaMap() {
    return FIELD_META;
  }

  public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
    return (BasicDCFieldMeta) FIELD_META.get(pFieldName);
  }

  public BasicDCFieldMeta getFieldMeta(String pFieldName) {
    return localGetFieldMeta(pFieldName);
  }


  public static String[] localGetFieldList() {
    return FIELD_LIST;
  }

/*GEN END*/ 

  /**************************************************************************/
  /*********************** FIELD GETTERS AND SETTERS ************************/
  /**************************************************************************/

  /*GEN START FIELDMETHODS (8541044297823429) DO NOT MODIFY OR DELETE THIS TAG*/ 
  public Long getTextTypeID() {
    return cTextTypeID;
  }

  public void setTextTypeID(Long pTextTypeID) {
        
    cTextTypeID = pTextTypeID;
    // A direct set drops any memorized raw input, so the formatted getter shows the new value and
    // not stale text.
    forgetOriginalValue(FIELD_TEXTTYPEID);
    
    touchField(FIELD_TEXTTYPEID);
  }

  public String getFormattedTextTypeID() {
    // While the field holds an invalid value, the raw text the user typed is returned instead of a
    // formatted null.
    return hasInvalidValue(FIELD_TEXTTYPEID) ? getOriginalValue(FIELD_TEXTTYPEID) :
         getPool().formatId("Id","#", getTextTypeID());
  }

  public void setFormattedTextTypeID(String pTextTypeID) throws ParseException {
    // Clearing first means a parse failure leaves the field null, with the raw input still
    // memorized for display.
    setTextTypeID(null);

    memorizeOriginalValue(FIELD_TEXTTYPEID, pTextTypeID);
    // Raw text is memorized before parsing so that getFormattedTextTypeID can show it if parseId
    // throws.
    setTextTypeID(getPool().parseId("Id","#", pTextTypeID));
  }

  public String getFormattedHTMLTextTypeID() {
    return StringTool.escapeHTML(getFormattedTextTypeID());
  }


  public String getTextTypeIDToString() {
    return StringTool.nullToEmpty(getTextTypeID());
  }

  public void setTextTypeIDFromString(String pTextTypeID) {
    // Unparsable or empty input gives null and never throws, unlike setFormattedTextTypeID.
    setTextTypeID(NumberTool.parseLong(pTextTypeID, null));
  }

  public  BasicDCColumnMetaData getColumnMetaDataForTextTypeID() {
    return getBasicDCColumnMetaData(FIELD_TEXTTYPEID);
  }





  public String getTextType() {
    return cTextType;
  }

  public void setTextType(String pTextType) {
        
    // Blank or whitespace-only input is stored as null, and other values are trimmed, so "  x " is
    // stored as "x".
    cTextType = StringTool.trimmedEmptyToNull(pTextType);
    forgetOriginalValue(FIELD_TEXTTYPE);
    
    touchField(FIELD_TEXTTYPE);
  }

  public String getFormattedTextType() {
    return hasInvalidValue(FIELD_TEXTTYPE) ? getOriginalValue(FIELD_TEXTTYPE) :
           getPool().formatString(cTextType);
  }

  public void setFormattedTextType(String pTextType) throws ParseException {
    setTextType(null);

    memorizeOriginalValue(FIELD_TEXTTYPE, pTextType);
    setTextType(getPool().parseString(pTextType));
  }

  public String getFormattedHTMLTextType() {
    return StringTool.escapeHTML(getFormattedTextType());
  }


  public String getTextTypeToString() {
    return StringTool.nullToEmpty(getTextType());
  }

  public void setTextTypeFromString(String pTextType) {
    // Only the empty string is turned into null here; setTextType then trims the rest.
    setTextType(StringTool.emptyToNull(pTextType));
  }

  public  BasicDCColumnMetaData getColumnMetaDataForTextType() {
    return getBasicDCColumnMetaData(FIELD_TEXTTYPE);
  }





  public Long getParentTextTypeID() {
    return cParentTextTypeID;
  }

  public void setParentTextTypeID(Long pParentTextTypeID) {
        
    cParentTextTypeID = pParentTextTypeID;
    forgetOriginalValue(FIELD_PARENTTEXTTYPEID);
    
    touchField(FIELD_PARENTTEXTTYPEID);
  }

  public String getFormattedParentTextTypeID() {
    return hasInvalidValue(FIELD_PARENTTEXTTYPEID) ? getOriginalValue(FIELD_PARENTTEXTTYPEID) :
         getPool().formatId("Id","#", getParentTextTypeID());
  }

  public void setFormattedParentTextTypeID(String pParentTextTypeID) throws ParseException {
    setParentTextTypeID(null);

    memorizeOriginalValue(FIELD_PARENTTEXTTYPEID, pParentTextTypeID);
    setParentTextTypeID(getPool().parseId("Id","#", pParentTextTypeID));
  }

  public String getFormattedHTMLParentTextTypeID() {
    return StringTool.escapeHTML(getFormattedParentTextTypeID());
  }


  public String getParentTextTypeIDToString() {
    return StringTool.nullToEmpty(getParentTextTypeID());
  }

  public void setParentTextTypeIDFromString(String pParentTextTypeID) {
    setParentTextTypeID(NumberTool.parseLong(pParentTextTypeID, null));
  }

  public  BasicDCColumnMetaData getColumnMetaDataForParentTextTypeID() {
    return getBasicDCColumnMetaData(FIELD_PARENTTEXTTYPEID);
  }





  public Boolean getIsManagedByAppl() {
    return cIsManagedByAppl;
  }

  public void setIsManagedByAppl(Boolean pIsManagedByAppl) {
        
    // Null is accepted here, even though the field starts out as TRUE.
    cIsManagedByAppl = pIsManagedByAppl;
    forgetOriginalValue(FIELD_ISMANAGEDBYAPPL);
    
    touchField(FIELD_ISMANAGEDBYAPPL);
  }

  public String getFormattedIsManagedByAppl() {
    return hasInvalidValue(FIELD_ISMANAGEDBYAPPL) ? getOriginalValue(FIELD_ISMANAGEDBYAPPL) :
           getPool().formatBoolean(cIsManagedByAppl);
  }

  public void setFormattedIsManagedByAppl(String pIsManagedByAppl) throws ParseException {
    setIsManagedByAppl(null);

    memorizeOriginalValue(FIELD_ISMANAGEDBYAPPL, pIsManagedByAppl);
    setIsManagedByAppl(getPool().parseBoolean(pIsManagedByAppl));
  }

  public String getFormattedHTMLIsManagedByAppl() {
    return StringTool.escapeHTML(getFormattedIsManagedByAppl());
  }


  public String getIsManagedByApplToString() {
    return StringTool.nullToEmpty(getIsManagedByAppl());
  }

  public void setIsManagedByApplFromString(String pIsManagedByAppl) {
    // Input that cannot be parsed gives null, not false.
    setIsManagedByAppl(BooleanTool.parseBoolean(pIsManagedByAppl, null));
  }

  public  BasicDCColumnMetaData getColumnMetaDataForIsManagedByAppl() {
    return getBasicDCColumnMetaData(FIELD_ISMANAGEDBYAPPL);
  }





  public String getOwner() {
    return cOwner;
  }

  public void setOwner(String pOwner) {
        
    // Same trimming rule as TextType: "" and "   " are both stored as null.
    cOwner = StringTool.trimmedEmptyToNull(pOwner);
    forgetOriginalValue(FIELD_OWNER);
    
    touchField(FIELD_OWNER);
  }

  public String getFormattedOwner() {
    return hasInvalidValue(FIELD_OWNER) ? getOriginalValue(FIELD_OWNER) :
           getPool().formatString(cOwner);
  }

  public void setFormattedOwner(String pOwner) throws ParseException {
    setOwner(null);

    memorizeOriginalValue(FIELD_OWNER, pOwner);
    setOwner(getPool().parseString(pOwner));
  }

  public String getFormattedHTMLOwner() {
    return StringTool.escapeHTML(getFormattedOwner());
  }


  public String getOwnerToString() {
    return StringTool.nullToEmpty(getOwner());
  }

  public void setOwnerFromString(String pOwner) {
    setOwner(StringTool.emptyToNull(pOwner));
  }

  public  BasicDCColumnMetaData getColumnMetaDataForOwner() {
    return getBasicDCColumnMetaData(FIELD_OWNER);
  }





  public Boolean getIsFullyDistributed() {
    return cIsFullyDistributed;
  }

  public void setIsFullyDistributed(Boolean pIsFullyDistributed) {
        
    cIsFullyDistributed = pIsFullyDistributed;
    forgetOriginalValue(FIELD_ISFULLYDISTRIBUTED);
    
    touchField(FIELD_ISFULLYDISTRIBUTED);
  }

  public String getFormattedIsFullyDistributed() {
    return hasInvalidValue(FIELD_ISFULLYDISTRIBUTED) ? getOriginalValue(FIELD_ISFULLYDISTRIBUTED) :
           getPool().formatBoolean(cIsFullyDistributed);
  }

  public void setFormattedIsFullyDistributed(String pIsFullyDistributed) throws ParseException {
    setIsFullyDistributed(null);

    memorizeOriginalValue(FIELD_ISFULLYDISTRIBUTED, pIsFullyDistributed);
    setIsFullyDistributed(getPool().parseBoolean(pIsFullyDistributed));
  }

  public String getFormattedHTMLIsFullyDistributed() {
    return StringTool.escapeHTML(getFormattedIsFullyDistributed());
  }


  public String getIsFullyDistributedToString() {
    return StringTool.nullToEmpty(getIsFullyDistributed());
  }

  public void setIsFullyDistributedFromString(String pIsFullyDistributed) {
    setIsFullyDistributed(BooleanTool.parseBoolean(pIsFullyDistributed, null));
  }

  public  BasicDCColumnMetaData getColumnMetaDataForIsFullyDistributed() {
    return getBasicDCColumnMetaData(FIELD_ISFULLYDISTRIBUTED);
  }





  public String getBasedOnStandard() {
    return cBasedOnStandard;
  }

  public void setBasedOnStandard(String pBasedOnStandard) {
        
    // Same trimming rule as TextType, so blank input is stored as null.
    cBasedOnStandard = StringTool.trimmedEmptyToNull(pBasedOnStandard);
    forgetOriginalValue(FIELD_BASEDONSTANDARD);
    
    touchField(FIELD_BASEDONSTANDARD);
  }

  public String getFormattedBasedOnStandard() {
    return hasInvalidValue(FIELD_BASEDONSTANDARD) ? getOriginalValue(FIELD_BASEDONSTANDARD) :
           getPool().formatString(cBasedOnStandard);
  }

  public void setFormattedBasedOnStandard(String pBasedOnStandard) throws ParseException {
    setBasedOnStandard(null);

    memorizeOriginalValue(FIELD_BASEDONSTANDARD, pBasedOnStandard);
    setBasedOnStandard(getPool().parseString(pBasedOnStandard));
  }

  public String getFormattedHTMLBasedOnStandard() {
    return StringTool.escapeHTML(getFormattedBasedOnStandard());
  }


  public String getBasedOnStandardToString() {
    return StringTool.nullToEmpty(getBasedOnStandard());
  }

  public void setBasedOnStandardFromString(String pBasedOnStandard) {
    setBasedOnStandard(StringTool.emptyToNull(pBasedOnStandard));
  }

  public  BasicDCColumnMetaData getColumnMetaDataForBasedOnStandard() {
    return getBasicDCColumnMetaData(FIELD_BASEDONSTANDARD);
  }





  public Boolean getIsUntranslated() {
    return cIsUntranslated;
  }

  public void setIsUntranslated(Boolean pIsUntranslated) {
        
    cIsUntranslated = pIsUntranslated;
    forgetOriginalValue(FIELD_ISUNTRANSLATED);
    
    touchField(FIELD_ISUNTRANSLATED);
  }

  public String getFormattedIsUntranslated() {
    return hasInvalidValue(FIELD_ISUNTRANSLATED) ? getOriginalValue(FIELD_ISUNTRANSLATED) :
           getPool().formatBoolean(cIsUntranslated);
  }

  public void setFormattedIsUntranslated(String pIsUntranslated) throws ParseException {
    setIsUntranslated(null);

    memorizeOriginalValue(FIELD_ISUNTRANSLATED, pIsUntranslated);
    setIsUntranslated(getPool().parseBoolean(pIsUntranslated));
  }

  public String getFormattedHTMLIsUntranslated() {
    return StringTool.escapeHTML(getFormattedIsUntranslated());
  }


  public String getIsUntranslatedToString() {
    return StringTool.nullToEmpty(getIsUntranslated());
  }

  public void setIsUntranslatedFromString(String pIsUntranslated) {
    setIsUntranslated(BooleanTool.parseBoolean(pIsUntranslated, null));
  }

  public  BasicDCColumnMetaData getColumnMetaDataForIsUntranslated() {
    return getBasicDCColumnMetaData(FIELD_ISUNTRANSLATED);
  }



/*GEN END*/ 
  public boolean getSyncWithDatabase() {
	  return syncWithDatabase;
  }

  public void setSyncWithDatabase(boolean syncWithDatabase) {
    this.syncWithDatabase = syncWithDatabase;
  }


/*
** Constraint checks on the dataset of this dataclass:
**							
*/							

  // Descriptions of the check methods
  public final static int CHECK_TEXTTYPEDC = 0;


  /**
   * TextTypeID and TextType are each a separate key on their own, so a text type name must be
   * unique on its own.
   */
  protected String[][] localGetSecondaryKeySets() {
	return new String[][] {
	
		new String[] { FIELD_TEXTTYPEID},
		new String[] { FIELD_TEXTTYPE}
	};
  }


  public String[] getStoreKeyFields() {
	// Unless another key set is configured, records are stored by TextTypeID.
	return ((cLocalStoreKeyFields != null) ? cLocalStoreKeyFields : new String[] {FIELD_TEXTTYPEID});
  }

  public TextTypeDC getParent() {
	  // The parent is looked up through the DisplayTextTransformer, not loaded from the database
	  // by this carrier.
	  return DisplayTextTransformer.get().getDisplayTextType(getParentTextTypeID());
  }
  
  public ArrayList getChilds() {
	  // The children come from the transformer, keyed by this record's TextTypeID.
	  return DisplayTextTransformer.get().getDisplayTextTypesByParent(getTextTypeID());
  }
  
}
