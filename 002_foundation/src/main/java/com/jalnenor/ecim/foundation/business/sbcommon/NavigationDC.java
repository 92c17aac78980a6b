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
import com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 * Data Carrier for the table [CMN].NAVIGATION.
 */
public class NavigationDC extends ChangeableDataCarrier {

 // required declarations for NAVIGATION
 public static final String FIELD_NAVCOMPONENT = "NavComponent"; // alias NAVCOMPONENT 
 public static final String FIELD_NAVCONTEXT = "NavContext"; // alias NAVCONTEXT 

 public static final String FIELD_NAVTAG = "NavTag"; // alias NAVTAG 
 public static final String FIELD_LINK = "Link"; // alias LINK 
 public static final String FIELD_POSTPARAMETERS = "PostParameters"; // alias POSTPARAMETERS 

 public static final String FIELD_TARGET = "Target"; // alias TARGET 
 public static final String FIELD_POSITION = "Position"; // alias POSITION 
 public static final String FIELD_GROUPS = "Groups"; // alias GROUPS 

 public static final String FIELD_CWID = "CWID"; // alias CWID 
 public static final String FIELD_INFORMATION = "Information"; // alias INFORMATION 
 public static final String FIELD_PARENTID = "ParentID"; // alias PARENTID 

 public static final String FIELD_ACCESSCHECKER = "AccessChecker"; // alias ACCESSCHECKER 
 public static final String FIELD_LINKBUILDER = "LinkBuilder"; // alias LINKBUILDER 
 public static final String FIELD_NAVIGATIONBUILDER = "NavigationBuilder"; // alias NAVIGATIONBUILDER 

 public static final String FIELD_TOBETRANSLATED = "ToBeTranslated"; // alias TOBETRANSLATED 

 /**
  * Empty constructor.
  */
 @Deprecated
 public NavigationDC() {
  // A null flag is passed on unchanged. What it means is decided by the superclass.
  super((Boolean) null);
 }

 /**
  * Constructor passing pVal on to the super class.
  */
 protected NavigationDC(Boolean pVal) {
  super(pVal);
 }

 /**
  * Copy constructor.
  * @param pDC The original Data Carrier for copying.
  */
 @Deprecated
 public NavigationDC(BasicDataCarrier pDC) {
  // The superclass constructor runs before copyFrom, so the inherited state exists before any
  // field is copied.
  super((Boolean) null);
  copyFrom(pDC);
 }


 /**
  * Instances should be created through these factories. The public constructors are deprecated.
  */
 public static NavigationDC newInstanceOfNavigationDC() {
  return (NavigationDC) newInstanceOf(NavigationDC.class);
 }

 public static NavigationDC newInstanceOfNavigationDC(Locale pLoc) {
  // The new instance is localized for pLoc after it is created.
  return (NavigationDC) localizeDC(newInstanceOfNavigationDC(), pLoc);
 }

 public static 
 NavigationDC newInstanceOfNavigationDC(BasicDataCarrier pDC) {
  // A fresh instance copies pDC, so the metadata and touched state follow the copyFrom rules.
  return (NavigationDC) newInstanceOfNavigationDC().copyFrom(pDC);
 }


 public static final Class<DataCarrier> _DBX_DC_CLASS_NAVIGATIONDC = DataCarrier.class;

 public static final Class<BasicDataCarrier> MASTER_CLASS_NAVIGATIONDC = BasicDataCarrier.class;


 static {
  // The table name is bound to the class once, when the class is loaded.
  setDBTablename(NavigationDC.class, "[CMN].NAVIGATION");
 }


 // ############################################################################

 
 /**
  * Copies the values from the given pOther Data Carrier to this one. 
  * 
  * @param pOther The Data Carrier to copy from.
  */
 @Override
 public 
 BasicDataCarrier copyFrom(BasicDataCarrier pOther) {
  // The superclass copies the inherited fields first. This branch then adds only the fields
  // declared in this class.
  super.copyFrom(pOther);
  // Only a NavigationDC or a subclass carries these local fields. Any other carrier leaves them at
  // their defaults and marks this one as cast up.
  if (NavigationDC.class.isAssignableFrom (pOther.getClass())) {
   // Column meta data is copied before the values, and only where the source has an entry. Entries
   // already on this carrier are kept when the source has none.
   for (String field : LOCAL_FIELD_LIST) {
    BasicDCColumnMetaData m = pOther.getBasicDCColumnMetaData(field);
    if (m != null) {
     cColumnMetaData.put(field, m);
    }
   }
   // Calling set marks every field as touched. Fields the source never touched are untouched
   // again, so the copy keeps the source's change state.
   for (String field : LOCAL_FIELD_LIST) {
    try {
     set(field, pOther.get(field));
     if (! pOther.isFieldTouched(field)) {
      untouchField(field);
     }
    } catch (BasicDCReflectFailedException e) {
     // A field that cannot be read or written by reflection stops the whole copy. The carrier is
     // then left partly copied.
     throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + field + "' from DC '" + pOther.getClass().getName() + "' to DC '" + getClass().getName() + "'.", e);
    }
   }
  } else {
      // Casting upwards
      cWasCastedUp = true; // Cannot take all columns
  }
  return this;
 }


 // ############################################################################

 /**
  * Provides the information about this Data Carrier class delivered by rcs.
  * @return The meta data about this Data Carrier class.
  */
 public static 
 BasicDCGeneratorMeta localGetCVSMeta() {
  return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.business.sbcommon",
              "NavigationDC",
              "ChangeableDataCarrier",
              "Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) ",
              "Revision: 10996 ",
              "Author: devuser1 ",
              "Header",
              "$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $",
              "$Revision: 11010 $",
              "$Author: devuser2 $",
              "$Header$/generics");
 }


  /**
   * Provides the information about this Data Carrier class delivered by rcs.
  @return The meta data about this Data Carrier class.
   */
 @Override
 public 
 BasicDCGeneratorMeta getCVSMeta() {
  // The instance method delegates to the static one, so both always return the same metadata.
  return localGetCVSMeta();
 }


 // ############################################################################

 /**
  * The serial version UID for Data Carrier objects of this class.
  */
 private static final long serialVersionUID = 20170217010629052L;

 // ###########################################################################
 
 /**
  * The BigDecimal class reference.
  */
 protected static final Class<BigDecimal> _BD_CLASS_NAVIGATIONDC = BigDecimal.class;
 
 // ###########################################################################

 /**
  * Holds the meta data about the fields for all BasicDC objects
  * of this class.
  */
 private static 
 final HashMap<String, BasicDCFieldMeta> FIELD_META;

 /**
  * Holds the meta data about the fields for all BasicDC objects
  * of this class.
  * @return The fields meta data for this Data Carrier.
  */
 protected static 
 HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {
  // This returns the shared map itself, not a copy. Changes made by a caller affect every instance
  // of the class.
  return FIELD_META;
 }

 static {
  // The map starts as a copy of the parent's field meta. The local entries added below extend it
  // and never touch the parent's map.
  FIELD_META = new HashMap<String, BasicDCFieldMeta>(ChangeableDataCarrier.localGetFieldMetaMap());
 }

 /**
  * The locally added basic fields. */
 private static final String[] LOCAL_FIELD_LIST = new String[] {
   FIELD_NAVCOMPONENT,
   FIELD_NAVCONTEXT,
   FIELD_NAVTAG,
   FIELD_LINK,
   FIELD_POSTPARAMETERS,
   FIELD_TARGET,
   FIELD_POSITION,
   FIELD_GROUPS,
   FIELD_CWID,
   FIELD_INFORMATION,
   FIELD_PARENTID,
   FIELD_ACCESSCHECKER,
   FIELD_LINKBUILDER,
   FIELD_NAVIGATIONBUILDER,
   FIELD_TOBETRANSLATED, };

 static {
  // Java runs static blocks in textual order. LOCAL_FIELD_LIST is set above this block, so it is
  // filled when merged here. FIELD_LIST is a blank final and may be assigned here, even though it
  // is declared further down.
  FIELD_LIST = StringTool.merge(ChangeableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
  try {
   FIELD_META.put(NavigationDC.FIELD_NAVCOMPONENT, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
   FIELD_META.put(NavigationDC.FIELD_NAVCONTEXT, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
   FIELD_META.put(NavigationDC.FIELD_NAVTAG, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
   FIELD_META.put(NavigationDC.FIELD_LINK, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
   FIELD_META.put(NavigationDC.FIELD_POSTPARAMETERS, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
   FIELD_META.put(NavigationDC.FIELD_TARGET, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
   // Position and ParentID are both Long, but they are registered under different kinds. Their
   // formatted accessors use the "Numbering" and "Id" formats to match.
   FIELD_META.put(NavigationDC.FIELD_POSITION, new BasicDCFieldMeta("LONG", "NUMBERING", Long.class, null));
   FIELD_META.put(NavigationDC.FIELD_GROUPS, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
   FIELD_META.put(NavigationDC.FIELD_CWID, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
   FIELD_META.put(NavigationDC.FIELD_INFORMATION, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
   FIELD_META.put(NavigationDC.FIELD_PARENTID, new BasicDCFieldMeta("IDS", "ID", Long.class, null));
   FIELD_META.put(NavigationDC.FIELD_ACCESSCHECKER, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
   FIELD_META.put(NavigationDC.FIELD_LINKBUILDER, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
   FIELD_META.put(NavigationDC.FIELD_NAVIGATIONBUILDER, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
   // ToBeTranslated is the only Boolean field. Its formatted accessors use the pool's boolean
   // format, not the string format.
   FIELD_META.put(NavigationDC.FIELD_TOBETRANSLATED, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
  } catch (Exception e) {
   // Any failure while building the field meta stops class initialisation, so the class cannot be
   // used at all.
   throw new InitException("Failed to detect return types of the getter methods of NavigationDC!", e);
  }
 }

 /**
  * The basic fields of this Data Carrier.
  */
 private static final String[] FIELD_LIST;

 /**
  * Holds the meta data about the fields for all BasicDC objects
  * of this class.
  * @param pFieldName The name of the field.
  * @return The fields meta data for the field specified.
  */
 public static 
 BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
  // Field names are looked up exactly as stored, such as "NavTag", and not by their upper-case
  // aliases. An unknown name gives null.
  return FIELD_META.get(pFieldName);
 }
 

  /**
   * Holds the meta data about the fields for all BasicDC objects
   * of this class.
  @param pFieldName The name of the field.
  @return The fields meta data for the field specified.
   */
 @Override
 public  BasicDCFieldMeta getFieldMeta(String pFieldName) {
  // The lookup uses this class's static map, whatever the runtime subclass is. It returns null for
  // an unknown field name.
  return localGetFieldMeta(pFieldName);
 }

 /**
  * Provides a copy of the basic fields of this Data Carrier.
  * @return The field names.
  */
 public static 
 String[] localGetFieldList() {
  // A clone is returned so callers cannot change the shared field list.
  return (String[]) FIELD_LIST.clone();
 }


 // ############################################################################

 // accessors for basic field NAVCOMPONENT // 
 /**
  * The field value: nav component
  */
 String cNavComponent;

 public String getNavComponent() {
  return cNavComponent;
 }

 
 /**
  * Sets field value NavComponent: nav component
  * @param pNavComponent
  */
 public void setNavComponent(String pNavComponent) {
  // Input is trimmed, and blank or whitespace-only text becomes null. For example, "  abc " is
  // stored as "abc" and "   " as null. The same rule applies to every String setter in this class.
  cNavComponent = StringTool.trimmedEmptyToNull(pNavComponent);
  // Any raw text kept from a failed parse is dropped whenever a value is set directly.
  forgetOriginalValue(FIELD_NAVCOMPONENT);
  touchField(FIELD_NAVCOMPONENT);
 }


 public String getFormattedNavComponent() {
  // After a failed parse, the raw text the user entered is shown instead of the stored value,
  // which is null.
  return hasInvalidValue(FIELD_NAVCOMPONENT) ?
   getOriginalValue(FIELD_NAVCOMPONENT) :
   getPool().formatString(cNavComponent);
 }

 public 
 void setFormattedNavComponent(String pNavComponent) 
  throws ParseException { 
  // Clearing first means that if parsing throws, the field stays null rather than keeping its old
  // value.
  setNavComponent(null);
  // The raw input is stored after the clearing call, because every setter forgets the stored
  // original. If parsing succeeds, the next setter forgets it again. It only survives when
  // parseString throws.
  memorizeOriginalValue(FIELD_NAVCOMPONENT, pNavComponent);
  setNavComponent(getPool().parseString(pNavComponent));
 }


 public String getFormattedHTMLNavComponent() {
  // The HTML form escapes whatever the formatted getter returns, including raw text kept from a
  // failed parse.
  return StringTool.escapeHTML(getFormattedNavComponent());
 }


 public String getNavComponentToString() {
  // Null is turned into an empty string, so callers never receive null here.
  return StringTool.nullToEmpty (getNavComponent());
 }

 
 public void setNavComponentFromString(String pNavComponent) {
  // Empty input becomes null. The setter then also trims, so whitespace-only text ends up null as
  // well.
  setNavComponent(StringTool.emptyToNull (pNavComponent));
 }

 /**
   * Get the meta data for the column NavComponent.
  @return The meta data for the column NavComponent.
   */
 public 
 BasicDCColumnMetaData getColumnMetaDataForNavComponent() {
  // This returns null when no column meta data has been set or copied for the field.
  return getBasicDCColumnMetaData(FIELD_NAVCOMPONENT);
 }


 // accessors for basic field NAVCONTEXT // 
 /**
  * The field value: nav context
  */
 String cNavContext;

 public String getNavContext() {
  return cNavContext;
 }

 
 /**
  * Sets field value NavContext: nav context
  * @param pNavContext
  */
 public void setNavContext(String pNavContext) {
  cNavContext = StringTool.trimmedEmptyToNull(pNavContext);
  forgetOriginalValue(FIELD_NAVCONTEXT);
  touchField(FIELD_NAVCONTEXT);
 }


 public String getFormattedNavContext() {
  return hasInvalidValue(FIELD_NAVCONTEXT) ?
   getOriginalValue(FIELD_NAVCONTEXT) :
   getPool().formatString(cNavContext);
 }

 public 
 void setFormattedNavContext(String pNavContext) 
  throws ParseException { 
  setNavContext(null);
  memorizeOriginalValue(FIELD_NAVCONTEXT, pNavContext);
  setNavContext(getPool().parseString(pNavContext));
 }


 public String getFormattedHTMLNavContext() {
  return StringTool.escapeHTML(getFormattedNavContext());
 }


 public String getNavContextToString() {
  return StringTool.nullToEmpty (getNavContext());
 }

 
 public void setNavContextFromString(String pNavContext) {
  setNavContext(StringTool.emptyToNull (pNavContext));
 }

 /**
   * Get the meta data for the column NavContext.
  @return The meta data for the column NavContext.
   */
 public 
 BasicDCColumnMetaData getColumnMetaDataForNavContext() {
  return getBasicDCColumnMetaData(FIELD_NAVCONTEXT);
 }


 // accessors for basic field NAVTAG // 
 /**
  * The field value: nav tag
  */
 String cNavTag;

 public String getNavTag() {
  return cNavTag;
 }

 
 /**
  * Sets field value NavTag: nav tag
  * @param pNavTag
  */
 public void setNavTag(String pNavTag) {
  cNavTag = StringTool.trimmedEmptyToNull(pNavTag);
  forgetOriginalValue(FIELD_NAVTAG);
  touchField(FIELD_NAVTAG);
 }


 public String getFormattedNavTag() {
  return hasInvalidValue(FIELD_NAVTAG) ?
   getOriginalValue(FIELD_NAVTAG) :
   getPool().formatString(cNavTag);
 }

 public 
 void setFormattedNavTag(String pNavTag) 
  throws ParseException { 
  setNavTag(null);
  memorizeOriginalValue(FIELD_NAVTAG, pNavTag);
  setNavTag(getPool().parseString(pNavTag));
 }


 public String getFormattedHTMLNavTag() {
  return StringTool.escapeHTML(getFormattedNavTag());
 }


 public String getNavTagToString() {
  return StringTool.nullToEmpty (getNavTag());
 }

 
 public void setNavTagFromString(String pNavTag) {
  setNavTag(StringTool.emptyToNull (pNavTag));
 }

 /**
   * Get the meta data for the column NavTag.
  @return The meta data for the column NavTag.
   */
 public 
 BasicDCColumnMetaData getColumnMetaDataForNavTag() {
  return getBasicDCColumnMetaData(FIELD_NAVTAG);
 }


 // accessors for basic field LINK // 
 /**
  * The field value: link
  */
 String cLink;

 public String getLink() {
  return cLink;
 }

 
 /**
  * Sets field value Link: link
  * @param pLink
  */
 public void setLink(String pLink) {
  cLink = StringTool.trimmedEmptyToNull(pLink);
  forgetOriginalValue(FIELD_LINK);
  touchField(FIELD_LINK);
 }


 public String getFormattedLink() {
  return hasInvalidValue(FIELD_LINK) ?
   getOriginalValue(FIELD_LINK) :
   getPool().formatString(cLink);
 }

 public 
 void setFormattedLink(String pLink) 
  throws ParseException { 
  setLink(null);
  memorizeOriginalValue(FIELD_LINK, pLink);
  setLink(getPool().parseString(pLink));
 }


 public String getFormattedHTMLLink() {
  return StringTool.escapeHTML(getFormattedLink());
 }


 public String getLinkToString() {
  return StringTool.nullToEmpty (getLink());
 }

 
 public void setLinkFromString(String pLink) {
  setLink(StringTool.emptyToNull (pLink));
 }

 /**
   * Get the meta data for the column Link.
  @return The meta data for the column Link.
   */
 public 
 BasicDCColumnMetaData getColumnMetaDataForLink() {
  return getBasicDCColumnMetaData(FIELD_LINK);
 }


 // accessors for basic field POSTPARAMETERS // 
 /**
  * The field value: post parameters
  */
 String cPostParameters;

 public String getPostParameters() {
  return cPostParameters;
 }

 
 /**
  * Sets field value PostParameters: post parameters
  * @param pPostParameters
  */
 public void setPostParameters(String pPostParameters) {
  cPostParameters = StringTool.trimmedEmptyToNull(pPostParameters);
  forgetOriginalValue(FIELD_POSTPARAMETERS);
  touchField(FIELD_POSTPARAMETERS);
 }


 public String getFormattedPostParameters() {
  return hasInvalidValue(FIELD_POSTPARAMETERS) ?
   getOriginalValue(FIELD_POSTPARAMETERS) :
   getPool().formatString(cPostParameters);
 }

 public 
 void setFormattedPostParameters(String pPostParameters) 
  throws ParseException { 
  setPostParameters(null);
  memorizeOriginalValue(FIELD_POSTPARAMETERS, pPostParameters);
  setPostParameters(getPool().parseString(pPostParameters));
 }


 public String getFormattedHTMLPostParameters() {
  return StringTool.escapeHTML(getFormattedPostParameters());
 }


 public String getPostParametersToString() {
  return StringTool.nullToEmpty (getPostParameters());
 }

 
 public void setPostParametersFromString(String pPostParameters) {
  setPostParameters(StringTool.emptyToNull (pPostParameters));
 }

 /**
   * Get the meta data for the column PostParameters.
  @return The meta data for the column PostParameters.
   */
 public 
 BasicDCColumnMetaData getColumnMetaDataForPostParameters() {
  return getBasicDCColumnMetaData(FIELD_POSTPARAMETERS);
 }


 // accessors for basic field TARGET // 
 /**
  * The field value: target
  */
 String cTarget;

 public String getTarget() {
  return cTarget;
 }

 
 /**
  * Sets field value Target: target
  * @param pTarget
  */
 public void setTarget(String pTarget) {
  cTarget = StringTool.trimmedEmptyToNull(pTarget);
  forgetOriginalValue(FIELD_TARGET);
  touchField(FIELD_TARGET);
 }


 public String getFormattedTarget() {
  return hasInvalidValue(FIELD_TARGET) ?
   getOriginalValue(FIELD_TARGET) :
   getPool().formatString(cTarget);
 }

 public 
 void setFormattedTarget(String pTarget) 
  throws ParseException { 
  setTarget(null);
  memorizeOriginalValue(FIELD_TARGET, pTarget);
  setTarget(getPool().parseString(pTarget));
 }


 public String getFormattedHTMLTarget() {
  return StringTool.escapeHTML(getFormattedTarget());
 }


 public String getTargetToString() {
  return StringTool.nullToEmpty (getTarget());
 }

 
 public void setTargetFromString(String pTarget) {
  setTarget(StringTool.emptyToNull (pTarget));
 }

 /**
   * Get the meta data for the column Target.
  @return The meta data for the column Target.
   */
 public 
 BasicDCColumnMetaData getColumnMetaDataForTarget() {
  return getBasicDCColumnMetaData(FIELD_TARGET);
 }


 // accessors for basic field POSITION // 
 /**
  * The field value: position
  */
 Long cPosition;

 public Long getPosition() {
  return cPosition;
 }

 
 /**
  * Sets field value Position: position
  * @param pPosition
  */
 public void setPosition(Long pPosition) {
  // Unlike the String setters, Long values are stored as given, with no normalisation.
  cPosition = pPosition;
  forgetOriginalValue(FIELD_POSITION);
  touchField(FIELD_POSITION);
 }


 public String getFormattedPosition() {
  return hasInvalidValue(FIELD_POSITION) ?
   getOriginalValue(FIELD_POSITION) :
   getPool().formatLong("Numbering", "0", getPosition());
 }

 public 
 void setFormattedPosition(String pPosition) 
  throws ParseException { 
  // As with the String fields, a failed parse leaves null plus the raw text, which the formatted
  // getter shows.
  setPosition(null);
  memorizeOriginalValue(FIELD_POSITION, pPosition);
  setPosition(getPool().parseLong("Numbering", "0", pPosition));
 }


 public String getFormattedHTMLPosition() {
  return StringTool.escapeHTML(getFormattedPosition());
 }


 public String getPositionToString() {
  return StringTool.nullToEmpty (getPosition());
 }

 
 public void setPositionFromString(String pPosition) {
  // Text that cannot be parsed becomes null, and no exception is thrown. This differs from
  // setFormattedPosition, which throws ParseException.
  setPosition(NumberTool.parseLong(pPosition, null));
 }

 /**
   * Get the meta data for the column Position.
  @return The meta data for the column Position.
   */
 public 
 BasicDCColumnMetaData getColumnMetaDataForPosition() {
  return getBasicDCColumnMetaData(FIELD_POSITION);
 }


 // accessors for basic field GROUPS // 
 /**
  * The field value: groups of the navigation
  */
 String cGroups;

 public String getGroups() {
  return cGroups;
 }

 
 /**
  * Sets field value Groups: groups of the navigation
  * @param pGroups
  */
 public void setGroups(String pGroups) {
  cGroups = StringTool.trimmedEmptyToNull(pGroups);
  forgetOriginalValue(FIELD_GROUPS);
  touchField(FIELD_GROUPS);
 }


 public String getFormattedGroups() {
  return hasInvalidValue(FIELD_GROUPS) ?
   getOriginalValue(FIELD_GROUPS) :
   getPool().formatString(cGroups);
 }

 public 
 void setFormattedGroups(String pGroups) 
  throws ParseException { 
  setGroups(null);
  memorizeOriginalValue(FIELD_GROUPS, pGroups);
  setGroups(getPool().parseString(pGroups));
 }


 public String getFormattedHTMLGroups() {
  return StringTool.escapeHTML(getFormattedGroups());
 }


 public String getGroupsToString() {
  return StringTool.nullToEmpty (getGroups());
 }

 
 public void setGroupsFromString(String pGroups) {
  setGroups(StringTool.emptyToNull (pGroups));
 }

 /**
   * Get the meta data for the column Groups.
  @return The meta data for the column Groups.
   */
 public 
 BasicDCColumnMetaData getColumnMetaDataForGroups() {
  return getBasicDCColumnMetaData(FIELD_GROUPS);
 }


 // accessors for basic field CWID // 
 /**
  * The field value: CWID
  */
 String cCWID;

 public String getCWID() {
  return cCWID;
 }

 
 /**
  * Sets field value CWID: CWID
  * @param pCWID
  */
 public void setCWID(String pCWID) {
  cCWID = StringTool.trimmedEmptyToNull(pCWID);
  forgetOriginalValue(FIELD_CWID);
  touchField(FIELD_CWID);
 }


 public String getFormattedCWID() {
  return hasInvalidValue(FIELD_CWID) ?
   getOriginalValue(FIELD_CWID) :
   getPool().formatString(cCWID);
 }

 public 
 void setFormattedCWID(String pCWID) 
  throws ParseException { 
  setCWID(null);
  memorizeOriginalValue(FIELD_CWID, pCWID);
  setCWID(getPool().parseString(pCWID));
 }


 public String getFormattedHTMLCWID() {
  return StringTool.escapeHTML(getFormattedCWID());
 }


 public String getCWIDToString() {
  return StringTool.nullToEmpty (getCWID());
 }

 
 public void setCWIDFromString(String pCWID) {
  setCWID(StringTool.emptyToNull (pCWID));
 }

 /**
   * Get the meta data for the column CWID.
  @return The meta data for the column CWID.
   */
 public 
 BasicDCColumnMetaData getColumnMetaDataForCWID() {
  return getBasicDCColumnMetaData(FIELD_CWID);
 }


 // accessors for basic field INFORMATION // 
 /**
  * The field value: information
  */
 String cInformation;

 public String getInformation() {
  return cInformation;
 }

 
 /**
  * Sets field value Information: information
  * @param pInformation
  */
 public void setInformation(String pInformation) {
  cInformation = StringTool.trimmedEmptyToNull(pInformation);
  forgetOriginalValue(FIELD_INFORMATION);
  touchField(FIELD_INFORMATION);
 }


 public String getFormattedInformation() {
  return hasInvalidValue(FIELD_INFORMATION) ?
   getOriginalValue(FIELD_INFORMATION) :
   getPool().formatString(cInformation);
 }

 public 
 void setFormattedInformation(String pInformation) 
  throws ParseException { 
  setInformation(null);
  memorizeOriginalValue(FIELD_INFORMATION, pInformation);
  setInformation(getPool().parseString(pInformation));
 }


 public String getFormattedHTMLInformation() {
  return StringTool.escapeHTML(getFormattedInformation());
 }


 public String getInformationToString() {
  return StringTool.nullToEmpty (getInformation());
 }

 
 public void setInformationFromString(String pInformation) {
  setInformation(StringTool.emptyToNull (pInformation));
 }

 /**
   * Get the meta data for the column Information.
  @return The meta data for the column Information.
   */
 public 
 BasicDCColumnMetaData getColumnMetaDataForInformation() {
  return getBasicDCColumnMetaData(FIELD_INFORMATION);
 }


 // accessors for basic field PARENTID // 
 /**
  * The field value: parent id
  */
 Long cParentID;

 public Long getParentID() {
  return cParentID;
 }

 
 /**
  * Sets field value ParentID: parent id
  * @param pParentID
  */
 public void setParentID(Long pParentID) {
  cParentID = pParentID;
  forgetOriginalValue(FIELD_PARENTID);
  touchField(FIELD_PARENTID);
 }


 public String getFormattedParentID() {
  return hasInvalidValue(FIELD_PARENTID) ?
   getOriginalValue(FIELD_PARENTID) :
   getPool().formatId("Id", "#", getParentID());
 }

 public 
 void setFormattedParentID(String pParentID) 
  throws ParseException { 
  setParentID(null);
  memorizeOriginalValue(FIELD_PARENTID, pParentID);
  // If parseId throws, ParentID stays null and the raw input is kept for display.
  setParentID(getPool().parseId("Id", "#", pParentID));
 }


 public String getFormattedHTMLParentID() {
  return StringTool.escapeHTML(getFormattedParentID());
 }


 public String getParentIDToString() {
  return StringTool.nullToEmpty (getParentID());
 }

 
 public void setParentIDFromString(String pParentID) {
  // Text that cannot be parsed becomes null, and no exception is thrown.
  setParentID(NumberTool.parseLong(pParentID, null));
 }

 /**
   * Get the meta data for the column ParentID.
  @return The meta data for the column ParentID.
   */
 public 
 BasicDCColumnMetaData getColumnMetaDataForParentID() {
  return getBasicDCColumnMetaData(FIELD_PARENTID);
 }


 // accessors for basic field ACCESSCHECKER // 
 /**
  * The field value: class for access checking
  */
 String cAccessChecker;

 public String getAccessChecker() {
  return cAccessChecker;
 }

 
 /**
  * Sets field value AccessChecker: class for access checking
  * @param pAccessChecker
  */
 public void setAccessChecker(String pAccessChecker) {
  cAccessChecker = StringTool.trimmedEmptyToNull(pAccessChecker);
  forgetOriginalValue(FIELD_ACCESSCHECKER);
  touchField(FIELD_ACCESSCHECKER);
 }


 public String getFormattedAccessChecker() {
  return hasInvalidValue(FIELD_ACCESSCHECKER) ?
   getOriginalValue(FIELD_ACCESSCHECKER) :
   getPool().formatString(cAccessChecker);
 }

 public 
 void setFormattedAccessChecker(String pAccessChecker) 
  throws ParseException { 
  setAccessChecker(null);
  memorizeOriginalValue(FIELD_ACCESSCHECKER, pAccessChecker);
  setAccessChecker(getPool().parseString(pAccessChecker));
 }


 public String getFormattedHTMLAccessChecker() {
  return StringTool.escapeHTML(getFormattedAccessChecker());
 }


 public String getAccessCheckerToString() {
  return StringTool.nullToEmpty (getAccessChecker());
 }

 
 public void setAccessCheckerFromString(String pAccessChecker) {
  setAccessChecker(StringTool.emptyToNull (pAccessChecker));
 }

 /**
   * Get the meta data for the column AccessChecker.
  @return The meta data for the column AccessChecker.
   */
 public 
 BasicDCColumnMetaData getColumnMetaDataForAccessChecker() {
  return getBasicDCColumnMetaData(FIELD_ACCESSCHECKER);
 }


 // accessors for basic field LINKBUILDER // 
 /**
  * The field value: instance name of the link builder
  */
 String cLinkBuilder;

 public String getLinkBuilder() {
  return cLinkBuilder;
 }

 
 /**
  * Sets field value LinkBuilder: instance name of the link builder
  * @param pLinkBuilder
  */
 public void setLinkBuilder(String pLinkBuilder) {
  cLinkBuilder = StringTool.trimmedEmptyToNull(pLinkBuilder);
  forgetOriginalValue(FIELD_LINKBUILDER);
  touchField(FIELD_LINKBUILDER);
 }


 public String getFormattedLinkBuilder() {
  return hasInvalidValue(FIELD_LINKBUILDER) ?
   getOriginalValue(FIELD_LINKBUILDER) :
   getPool().formatString(cLinkBuilder);
 }

 public 
 void setFormattedLinkBuilder(String pLinkBuilder) 
  throws ParseException { 
  setLinkBuilder(null);
  memorizeOriginalValue(FIELD_LINKBUILDER, pLinkBuilder);
  setLinkBuilder(getPool().parseString(pLinkBuilder));
 }


 public String getFormattedHTMLLinkBuilder() {
  return StringTool.escapeHTML(getFormattedLinkBuilder());
 }


 public String getLinkBuilderToString() {
  return StringTool.nullToEmpty (getLinkBuilder());
 }

 
 public void setLinkBuilderFromString(String pLinkBuilder) {
  setLinkBuilder(StringTool.emptyToNull (pLinkBuilder));
 }

 /**
   * Get the meta data for the column LinkBuilder.
  @return The meta data for the column LinkBuilder.
   */
 public 
 BasicDCColumnMetaData getColumnMetaDataForLinkBuilder() {
  return getBasicDCColumnMetaData(FIELD_LINKBUILDER);
 }


 // accessors for basic field NAVIGATIONBUILDER // 
 /**
  * The field value: instance name of the navigation builder
  */
 String cNavigationBuilder;

 public String getNavigationBuilder() {
  return cNavigationBuilder;
 }

 
 /**
  * Sets field value NavigationBuilder: instance name of the navigation builder
  * @param pNavigationBuilder
  */
 public void setNavigationBuilder(String pNavigationBuilder) {
  cNavigationBuilder = StringTool.trimmedEmptyToNull(pNavigationBuilder);
  forgetOriginalValue(FIELD_NAVIGATIONBUILDER);
  touchField(FIELD_NAVIGATIONBUILDER);
 }


 public String getFormattedNavigationBuilder() {
  return hasInvalidValue(FIELD_NAVIGATIONBUILDER) ?
   getOriginalValue(FIELD_NAVIGATIONBUILDER) :
   getPool().formatString(cNavigationBuilder);
 }

 public 
 void setFormattedNavigationBuilder(String pNavigationBuilder) 
  throws ParseException { 
  setNavigationBuilder(null);
  memorizeOriginalValue(FIELD_NAVIGATIONBUILDER, pNavigationBuilder);
  setNavigationBuilder(getPool().parseString(pNavigationBuilder));
 }


 public String getFormattedHTMLNavigationBuilder() {
  return StringTool.escapeHTML(getFormattedNavigationBuilder());
 }


 public String getNavigationBuilderToString() {
  return StringTool.nullToEmpty (getNavigationBuilder());
 }

 
 public void setNavigationBuilderFromString(String pNavigationBuilder) {
  setNavigationBuilder(StringTool.emptyToNull (pNavigationBuilder));
 }

 /**
   * Get the meta data for the column NavigationBuilder.
  @return The meta data for the column NavigationBuilder.
   */
 public 
 BasicDCColumnMetaData getColumnMetaDataForNavigationBuilder() {
  return getBasicDCColumnMetaData(FIELD_NAVIGATIONBUILDER);
 }


 // accessors for basic field TOBETRANSLATED // 
 /**
  * The field value: to be translated?
  */
 Boolean cToBeTranslated = Boolean.TRUE;

 /**
  * A new carrier returns TRUE here until a setter or a copy changes the value.
  */
 public Boolean getToBeTranslated() {
  return cToBeTranslated;
 }

 
 /**
  * Sets field value ToBeTranslated: to be translated?
  * @param pToBeTranslated
  */
 public void setToBeTranslated(Boolean pToBeTranslated) {
  // Null is accepted here and overrides the TRUE default.
  cToBeTranslated = pToBeTranslated;
  forgetOriginalValue(FIELD_TOBETRANSLATED);
  touchField(FIELD_TOBETRANSLATED);
 }


 public String getFormattedToBeTranslated() {
  return hasInvalidValue(FIELD_TOBETRANSLATED) ?
   getOriginalValue(FIELD_TOBETRANSLATED) :
   getPool().formatBoolean(cToBeTranslated);
 }

 public 
 void setFormattedToBeTranslated(String pToBeTranslated) 
  throws ParseException { 
  setToBeTranslated(null);
  memorizeOriginalValue(FIELD_TOBETRANSLATED, pToBeTranslated);
  // If parseBoolean throws, the value stays null, not TRUE. The raw input is kept for display.
  setToBeTranslated(getPool().parseBoolean(pToBeTranslated));
 }


 public String getFormattedHTMLToBeTranslated() {
  return StringTool.escapeHTML(getFormattedToBeTranslated());
 }


 public String getToBeTranslatedToString() {
  // The Boolean is rendered as text, and null gives an empty string.
  return StringTool.nullToEmpty (getToBeTranslated());
 }

 
 public void setToBeTranslatedFromString(String pToBeTranslated) {
  // Text that is not a recognised boolean becomes null, and no exception is thrown.
  setToBeTranslated(BooleanTool.parseBoolean(pToBeTranslated, null));
 }

 /**
   * Get the meta data for the column ToBeTranslated.
  @return The meta data for the column ToBeTranslated.
   */
 public 
 BasicDCColumnMetaData getColumnMetaDataForToBeTranslated() {
  return getBasicDCColumnMetaData(FIELD_TOBETRANSLATED);
 }


 /**
  * Check value of this Data Carrier class.
  */
 public static final int CHECK_NAVIGATIONDC = 0;


}
