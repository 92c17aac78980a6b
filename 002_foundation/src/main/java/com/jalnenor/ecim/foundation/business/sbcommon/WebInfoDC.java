/*
 * Holds one row of the [CMN].WebInfo table as a data carrier with twenty-three typed fields
 * (strings, Long ids, Boolean flags and two Date timestamps) built on ChangeableDataCarrier.
 * Static initialisers register the table name and merge the parent's field list and field metadata
 * with the local ones, which the localGet* and getFieldMeta methods then expose for name-based
 * access. Each field has a plain setter that normalises the value, drops any remembered input text
 * and touches the field. Its formatted setter first nulls the field, memorises the caller's text
 * and then parses through getPool(), so a failed parse leaves null plus the raw text. copyFrom
 * copies the local fields, column metadata and touched state only when the source is a WebInfoDC.
 */
package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

//-----------------------------------------------------------------------------
// Class: WebInfoDC
//-----------------------------------------------------------------------------
public class WebInfoDC extends ChangeableDataCarrier {
  // ---------------------------------------------------------------------------
  // Field: Component (String)
  // ---------------------------------------------------------------------------
  String cComponent;
  /**
   * Every FIELD_* key must match its entry in LOCAL_FIELD_LIST and its key in FIELD_META exactly.
   * The setters pass these keys to the original-value and touched tracking, and copyFrom iterates
   * the same names, so renaming only one of the three breaks that field.
   */
  public static final String FIELD_COMPONENT = "Component";

  // ---------------------------------------------------------------------------
  // Field: CompType (String)
  // ---------------------------------------------------------------------------
  String cCompType;
  /**
   * CompType is typed and formatted as a plain String, the same as Component.
   */
  public static final String FIELD_COMPTYPE = "CompType";

  // ---------------------------------------------------------------------------
  // Field: Description (String)
  // ---------------------------------------------------------------------------
  String cDescription;
  public static final String FIELD_DESCRIPTION = "Description";

  // ---------------------------------------------------------------------------
  // Field: DisplayPos (Long)
  // ---------------------------------------------------------------------------
  Long cDisplayPos;
  /**
   * DisplayPos is registered in FIELD_META under the same "IDS"/"ID" categories as NewsId, and it
   * is formatted and parsed through the id routines rather than a general number format.
   */
  public static final String FIELD_DISPLAYPOS = "DisplayPos";

  // ---------------------------------------------------------------------------
  // Field: EmailTo (String)
  // ---------------------------------------------------------------------------
  String cEmailTo;
  public static final String FIELD_EMAILTO = "EmailTo";

  // ---------------------------------------------------------------------------
  // Field: EmailNotAvailBody (String)
  // ---------------------------------------------------------------------------
  String cEmailNotAvailBody;
  public static final String FIELD_EMAILNOTAVAILBODY = "EmailNotAvailBody";

  // ---------------------------------------------------------------------------
  // Field: EmailAvailBody (String)
  // ---------------------------------------------------------------------------
  String cEmailAvailBody;
  public static final String FIELD_EMAILAVAILBODY = "EmailAvailBody";

  // ---------------------------------------------------------------------------
  // Field: IsActiveFlg (Boolean)
  // ---------------------------------------------------------------------------
  Boolean cIsActiveFlg;
  public static final String FIELD_ISACTIVEFLG = "IsActiveFlg";

  // ---------------------------------------------------------------------------
  // Field: MonitorFlg (Boolean)
  // ---------------------------------------------------------------------------
  Boolean cMonitorFlg;
  public static final String FIELD_MONITORFLG = "MonitorFlg";

  // ---------------------------------------------------------------------------
  // Field: EmailStaticFlg (Boolean)
  // ---------------------------------------------------------------------------
  Boolean cEmailStaticFlg;
  public static final String FIELD_EMAILSTATICFLG = "EmailStaticFlg";

  // ---------------------------------------------------------------------------
  // Field: EmailUmFlg (Boolean)
  // ---------------------------------------------------------------------------
  Boolean cEmailUmFlg;
  public static final String FIELD_EMAILUMFLG = "EmailUmFlg";

  // ---------------------------------------------------------------------------
  // Field: NewsFlg (Boolean)
  // ---------------------------------------------------------------------------
  Boolean cNewsFlg;
  public static final String FIELD_NEWSFLG = "NewsFlg";

  // ---------------------------------------------------------------------------
  // Field: NewsId (Long)
  // ---------------------------------------------------------------------------
  Long cNewsId;
  public static final String FIELD_NEWSID = "NewsId";

  // ---------------------------------------------------------------------------
  // Field: WebmetrixFlg (Boolean)
  // ---------------------------------------------------------------------------
  Boolean cWebmetrixFlg;
  public static final String FIELD_WEBMETRIXFLG = "WebmetrixFlg";

  // ---------------------------------------------------------------------------
  // Field: IsAvailableFlg (Boolean)
  // ---------------------------------------------------------------------------
  Boolean cIsAvailableFlg;
  public static final String FIELD_ISAVAILABLEFLG = "IsAvailableFlg";

  // ---------------------------------------------------------------------------
  // Field: LastAvailCheck (Date)
  // ---------------------------------------------------------------------------
  Date cLastAvailCheck;
  /**
   * Both timestamp fields are java.util.Date values registered with the "DATETS"/"TIMESTAMP"
   * categories, and each has extra overloads taking source and destination zone names.
   */
  public static final String FIELD_LASTAVAILCHECK = "LastAvailCheck";

  // ---------------------------------------------------------------------------
  // Field: LastAvailChange (Date)
  // ---------------------------------------------------------------------------
  Date cLastAvailChange;
  public static final String FIELD_LASTAVAILCHANGE = "LastAvailChange";

  // ---------------------------------------------------------------------------
  // Field: SendNewsFlg (Boolean)
  // ---------------------------------------------------------------------------
  Boolean cSendNewsFlg;
  public static final String FIELD_SENDNEWSFLG = "SendNewsFlg";

  // ---------------------------------------------------------------------------
  // Field: TaskType (String)
  // ---------------------------------------------------------------------------
  String cTaskType;
  public static final String FIELD_TASKTYPE = "TaskType";

  // ---------------------------------------------------------------------------
  // Field: TaskExists (String)
  // ---------------------------------------------------------------------------
  String cTaskExists;
  /**
   * TaskExists is held as a String, not a Boolean, and its FIELD_META entry says so too, so its
   * formatted accessors use formatString and parseString.
   */
  public static final String FIELD_TASKEXISTS = "TaskExists";

  // ---------------------------------------------------------------------------
  // Field: TaskOutput (String)
  // ---------------------------------------------------------------------------
  String cTaskOutput;
  public static final String FIELD_TASKOUTPUT = "TaskOutput";

  // ---------------------------------------------------------------------------
  // Field: SendEmailStaticFlg (Boolean)
  // ---------------------------------------------------------------------------
  Boolean cSendEmailStaticFlg;
  public static final String FIELD_SENDEMAILSTATICFLG = "SendEmailStaticFlg";

  // ---------------------------------------------------------------------------
  // Field: SendEmailUmFlg (Boolean)
  // ---------------------------------------------------------------------------
  Boolean cSendEmailUmFlg;
  public static final String FIELD_SENDEMAILUMFLG = "SendEmailUmFlg";

  /**
   * The two Class constants name the base carrier types beside this class. The shown code holds
   * only the references and does not read them.
   */
  public static final Class<DataCarrier> _DBX_DC_CLASS_WEBINFODC = DataCarrier.class;

  public static final Class<BasicDataCarrier> MASTER_CLASS_WEBINFODC = BasicDataCarrier.class;

  static {
    // Runs once when the class is initialised and ties the class object to its database table name
    // for the base-class persistence code.
    setDBTablename(WebInfoDC.class, "[CMN].WebInfo");
  }

  /**
   * Java serialization compares this value, so changing it stops previously serialized instances
   * from deserialising into this class.
   */
  private static final long          serialVersionUID    = 20170217010629661L;

  protected static final Class<BigDecimal> _BD_CLASS_WEBINFODC = BigDecimal.class;

  /**
   * Assigned exactly once in the second static block below. It maps each field name, inherited or
   * local, to its type metadata.
   */
  private static final HashMap<String,BasicDCFieldMeta> FIELD_META;

  /**
   * copyFrom iterates this array in this order for both metadata and values. It lists only the
   * fields declared here, not inherited ones.
   */
  private static final String[]      LOCAL_FIELD_LIST    = new String [] { "Component", "CompType", "Description",
      "DisplayPos", "EmailTo", "EmailNotAvailBody", "EmailAvailBody", "IsActiveFlg", "MonitorFlg", "EmailStaticFlg",
      "EmailUmFlg", "NewsFlg", "NewsId", "WebmetrixFlg", "IsAvailableFlg", "LastAvailCheck", "LastAvailChange",
      "SendNewsFlg", "TaskType", "TaskExists", "TaskOutput", "SendEmailStaticFlg", "SendEmailUmFlg" };

  /**
   * Java runs static initialisers in textual order, so LOCAL_FIELD_LIST must stay declared above
   * this line or it would still be null when StringTool.merge runs.
   */
  private static final String[]      FIELD_LIST          = StringTool.merge(ChangeableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

  static {
    // The copy constructor gives this class its own map, so adding the local entries below leaves
    // the parent's map unchanged, while inherited entries are still present for lookups.
    FIELD_META = new HashMap<String,BasicDCFieldMeta>(ChangeableDataCarrier.localGetFieldMetaMap());
    try {
      // Each entry holds two category strings, the Java type of the getter and a final argument
      // that is null for every field here. Strings, ids, booleans and timestamps each use one
      // fixed pair.
      FIELD_META.put("Component", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
      FIELD_META.put("CompType", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
      FIELD_META.put("Description", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
      FIELD_META.put("DisplayPos", new BasicDCFieldMeta("IDS", "ID", Long.class, null));
      FIELD_META.put("EmailTo", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
      FIELD_META.put("EmailNotAvailBody", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
      FIELD_META.put("EmailAvailBody", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
      FIELD_META.put("IsActiveFlg", new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
      FIELD_META.put("MonitorFlg", new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
      FIELD_META.put("EmailStaticFlg", new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
      FIELD_META.put("EmailUmFlg", new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
      FIELD_META.put("NewsFlg", new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
      FIELD_META.put("NewsId", new BasicDCFieldMeta("IDS", "ID", Long.class, null));
      FIELD_META.put("WebmetrixFlg", new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
      FIELD_META.put("IsAvailableFlg", new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
      FIELD_META.put("LastAvailCheck", new BasicDCFieldMeta("DATETS", "TIMESTAMP", Date.class, null));
      FIELD_META.put("LastAvailChange", new BasicDCFieldMeta("DATETS", "TIMESTAMP", Date.class, null));
      FIELD_META.put("SendNewsFlg", new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
      FIELD_META.put("TaskType", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
      FIELD_META.put("TaskExists", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
      FIELD_META.put("TaskOutput", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
      FIELD_META.put("SendEmailStaticFlg", new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
      FIELD_META.put("SendEmailUmFlg", new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
    }
    catch (Exception e) {
      // An unchecked exception escaping a static block fails class initialisation, so any error
      // while building the metadata stops WebInfoDC from loading at all rather than leaving a
      // partial map.
      throw new InitException("Failed to detect return types of the getter methods of WebInfoDC!", e);
    }
  }

  /**
   * A constant int set to zero that nothing in this class reads.
   */
  public static final int CHECK_WEBINFODC = 0;

  // ===========================================================================
  // Constructors and factory methods
  // ===========================================================================

  /**
   * @deprecated Use static factory method instead!
   */
  @Deprecated
  public WebInfoDC() {
    // Passes a null Boolean to the parent constructor. The same argument is used by the public
    // copying constructor below.
    super((Boolean) null);
  }

  /**
   * The protected constructor forwards the Boolean unchanged, which leaves subclasses free to
   * choose the value that the public constructors fix to null.
   */
  protected WebInfoDC(Boolean pVal) {
    super(pVal);
  }

  /**
   * @deprecated Use static factory method instead!
   */
  @Deprecated
  public WebInfoDC(BasicDataCarrier pDC) {
    // The fields start empty, then copyFrom fills them from the given carrier with the same rules
    // as the factory method.
    super((Boolean) null);
    copyFrom(pDC);
  }

  public static WebInfoDC newInstanceOfWebInfoDC() {
    // Delegates creation to the base-class factory with this class object, so instances come from
    // the same path as other carriers.
    return newInstanceOf(WebInfoDC.class);
  }

  public static WebInfoDC newInstanceOfWebInfoDC(Locale pLoc) {
    // Creates a fresh instance through the no-argument factory, then hands it to localizeDC with
    // the given locale and returns that result.
    return localizeDC(newInstanceOfWebInfoDC(), pLoc);
  }

  public static WebInfoDC newInstanceOfWebInfoDC(BasicDataCarrier pDC) {
    // The cast holds because the copyFrom override below always returns this, which is the freshly
    // created WebInfoDC.
    return (WebInfoDC) newInstanceOfWebInfoDC().copyFrom(pDC);
  }

  @Override
  public BasicDataCarrier copyFrom(BasicDataCarrier pOther) {
    // Inherited fields are copied first, so the steps below only deal with the twenty-three local
    // names.
    super.copyFrom(pOther);

    // Holds for a WebInfoDC or any subclass of it. A source of another carrier type has none of
    // these fields, so only the parent's part is copied.
    if (WebInfoDC.class.isAssignableFrom(pOther.getClass())) {
      // Metadata is taken only where the source has some. A null entry leaves whatever this
      // carrier already held for that field instead of erasing it.
      for (String field : LOCAL_FIELD_LIST) {
        BasicDCColumnMetaData m = pOther.getBasicDCColumnMetaData(field);
        if (m != null) {
          cColumnMetaData.put(field, m);
        }
      }

      for (String field : LOCAL_FIELD_LIST) {
        // Each value is read and written by field name, and the touched flag is then matched to
        // the source. For example, if the source never touched EmailTo, the copied EmailTo is
        // untouched here too.
        try {
          set(field, pOther.get(field));
          if (!pOther.isFieldTouched(field)) {
            untouchField(field);
          }
        }
        catch (BasicDCReflectFailedException e) {
          // A failed name-based read or write becomes an InitException naming the field and both
          // carrier classes, and that stops the copy at the first field that fails.
          throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + field + "' from DC '"
              + pOther.getClass().getName() + "' to DC '" + getClass().getName() + "'.", e);
        }
      }
    }
    else {
      // Marks that the copy came from a carrier that is not a WebInfoDC, so only the inherited
      // fields were filled.
      cWasCastedUp = true;
    }

    // Returning this lets the factory method cast and return the result directly.
    return this;
  }

  // ===========================================================================
  // Meta Info methods
  // ===========================================================================

  public static BasicDCGeneratorMeta localGetCVSMeta() {
    // Builds a new record on each call from constant strings, including the package, this class
    // name and the parent class name.
    return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.business.sbcommon", "WebInfoDC", "ChangeableDataCarrier",
        "Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) ", "Revision: 10996 ", "Author: jdoe ", "Header",
        "$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $", "$Revision: 11010 $", "$Author: asmith $",
        "$Header$/generics");
  }

  @Override
  public BasicDCGeneratorMeta getCVSMeta() {
    return localGetCVSMeta();
  }

  protected static HashMap<String,BasicDCFieldMeta> localGetFieldMetaMap() {
    // Returns the shared static map itself, not a copy, so any change made through it alters the
    // metadata for every instance. It is protected so only subclasses and the package can reach
    // it.
    return FIELD_META;
  }

  public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
    // Returns null for a name that is neither local nor inherited, because it is a plain HashMap
    // lookup.
    return FIELD_META.get(pFieldName);
  }

  @Override
  public BasicDCFieldMeta getFieldMeta(String pFieldName) {
    // The instance lookup goes to the static map, so every WebInfoDC shares one set of field
    // metadata.
    return localGetFieldMeta(pFieldName);
  }

  public static String[] localGetFieldList() {
    // Clones the array so a caller that edits the result cannot change the field list seen by
    // other callers.
    return (String[]) FIELD_LIST.clone();
  }

  // ===========================================================================
  // Getter and Setter methods for the fields
  // ===========================================================================

  // ---------------------------------------------------------------------------
  // Component
  // ---------------------------------------------------------------------------
  public String getComponent() {
    // Returns the value as stored by setComponent, after the string normalisation that setter
    // applies.
    return cComponent;
  }

  /**
   * Every plain setter here follows the same three steps: store the value, forget any memorised
   * input text, and touch the field. The formatted getter relies on this order to stop showing
   * stale text once a real value arrives.
   */
  public void setComponent(String pComponent) {
    // The incoming text goes through StringTool.trimmedEmptyToNull before it is stored, and all
    // seven String fields share this normalisation.
    cComponent = StringTool.trimmedEmptyToNull(pComponent);
    forgetOriginalValue(FIELD_COMPONENT);
    touchField(FIELD_COMPONENT);
  }

  public String getFormattedComponent() {
    // When the field is flagged invalid, the memorised raw input is returned as typed so it can be
    // shown again. Otherwise the stored value is formatted by the pool.
    return hasInvalidValue(FIELD_COMPONENT) ? getOriginalValue(FIELD_COMPONENT) : getPool().formatString(cComponent);
  }

  /**
   * Example with "abc": setComponent(null) clears the value and any old text, "abc" is memorised,
   * and then the parsed result is stored through setComponent, which forgets "abc" again. If
   * parseString throws, the field stays null and "abc" stays memorised.
   */
  public void setFormattedComponent(String pComponent) throws ParseException {
    setComponent(null);
    memorizeOriginalValue(FIELD_COMPONENT, pComponent);
    setComponent(getPool().parseString(pComponent));
  }

  public String getFormattedHTMLComponent() {
    // The input is escaped after the invalid-value check, so raw user text returned by the
    // formatted getter is escaped as well.
    return StringTool.escapeHTML(getFormattedComponent());
  }

  public String getComponentToString() {
    // Unlike the formatted getter, this reads the stored value directly and ignores any memorised
    // input text.
    return StringTool.nullToEmpty(getComponent());
  }

  public void setComponentFromString(String pComponent) {
    // Converts with StringTool.emptyToNull and then calls setComponent, which normalises again,
    // marks the field touched and forgets any memorised text.
    setComponent(StringTool.emptyToNull(pComponent));
  }

  public BasicDCColumnMetaData getColumnMetaDataForComponent() {
    // This can return null, as the null check in copyFrom shows for the same lookup.
    return getBasicDCColumnMetaData(FIELD_COMPONENT);
  }

  // ---------------------------------------------------------------------------
  // CompType
  // ---------------------------------------------------------------------------
  public String getCompType() {
    return cCompType;
  }

  public void setCompType(String pCompType) {
    // Stores the normalised text, forgets any memorised input and touches the field, the same
    // steps as every String setter here.
    cCompType = StringTool.trimmedEmptyToNull(pCompType);
    forgetOriginalValue(FIELD_COMPTYPE);
    touchField(FIELD_COMPTYPE);
  }

  public String getFormattedCompType() {
    // Shows memorised input while the field is flagged invalid, and otherwise the pool-formatted
    // type text.
    return hasInvalidValue(FIELD_COMPTYPE) ? getOriginalValue(FIELD_COMPTYPE) : getPool().formatString(cCompType);
  }

  public void setFormattedCompType(String pCompType) throws ParseException {
    setCompType(null);
    memorizeOriginalValue(FIELD_COMPTYPE, pCompType);
    // The memorised text survives only if parseString throws, because a successful store forgets
    // it again.
    setCompType(getPool().parseString(pCompType));
  }

  public String getFormattedHTMLCompType() {
    return StringTool.escapeHTML(getFormattedCompType());
  }

  public String getCompTypeToString() {
    return StringTool.nullToEmpty(getCompType());
  }

  public void setCompTypeFromString(String pCompType) {
    setCompType(StringTool.emptyToNull(pCompType));
  }

  public BasicDCColumnMetaData getColumnMetaDataForCompType() {
    return getBasicDCColumnMetaData(FIELD_COMPTYPE);
  }

  // ---------------------------------------------------------------------------
  // Description
  // ---------------------------------------------------------------------------
  public String getDescription() {
    return cDescription;
  }

  public void setDescription(String pDescription) {
    // Description gets the same trimming normalisation as the other String fields, so
    // whitespace-only text is handled like Component.
    cDescription = StringTool.trimmedEmptyToNull(pDescription);
    forgetOriginalValue(FIELD_DESCRIPTION);
    touchField(FIELD_DESCRIPTION);
  }

  public String getFormattedDescription() {
    // Returns the memorised input while the field is invalid, or the pool-formatted description
    // otherwise.
    return hasInvalidValue(FIELD_DESCRIPTION) ? getOriginalValue(FIELD_DESCRIPTION) : getPool().formatString(cDescription);
  }

  public void setFormattedDescription(String pDescription) throws ParseException {
    setDescription(null);
    memorizeOriginalValue(FIELD_DESCRIPTION, pDescription);
    // Clearing first means a parse failure never leaves the previous description in place.
    setDescription(getPool().parseString(pDescription));
  }

  public String getFormattedHTMLDescription() {
    return StringTool.escapeHTML(getFormattedDescription());
  }

  public String getDescriptionToString() {
    return StringTool.nullToEmpty(getDescription());
  }

  public void setDescriptionFromString(String pDescription) {
    // Goes through setDescription, so the trimming normalisation and the touched flag still apply
    // to values set from a string.
    setDescription(StringTool.emptyToNull(pDescription));
  }

  public BasicDCColumnMetaData getColumnMetaDataForDescription() {
    return getBasicDCColumnMetaData(FIELD_DESCRIPTION);
  }

  // ---------------------------------------------------------------------------
  // DisplayPos
  // ---------------------------------------------------------------------------
  public Long getDisplayPos() {
    return cDisplayPos;
  }

  public void setDisplayPos(Long pDisplayPos) {
    // Id-typed values are stored exactly as passed, with no normalisation, and null is accepted.
    cDisplayPos = pDisplayPos;
    forgetOriginalValue(FIELD_DISPLAYPOS);
    touchField(FIELD_DISPLAYPOS);
  }

  public String getFormattedDisplayPos() {
    // Reads through getDisplayPos rather than the field, using the same "Id" and "#" arguments
    // that setFormattedDisplayPos passes to parseId, so the format and parse calls stay paired.
    return hasInvalidValue(FIELD_DISPLAYPOS) ? getOriginalValue(FIELD_DISPLAYPOS) : getPool().formatId("Id", "#", getDisplayPos());
  }

  public void setFormattedDisplayPos(String pDisplayPos) throws ParseException {
    setDisplayPos(null);
    memorizeOriginalValue(FIELD_DISPLAYPOS, pDisplayPos);
    // If parseId yields 12, the field ends as 12 with no memorised text. If it throws, the field
    // is null and the raw string is kept for redisplay.
    setDisplayPos(getPool().parseId("Id", "#", pDisplayPos));
  }

  public String getFormattedHTMLDisplayPos() {
    return StringTool.escapeHTML(getFormattedDisplayPos());
  }

  public String getDisplayPosToString() {
    // Uses the nullToEmpty overload that takes a Long, so a missing position gives an empty
    // string.
    return StringTool.nullToEmpty(getDisplayPos());
  }

  public void setDisplayPosFromString(String pDisplayPos) {
    // NumberTool.parseLong is called with null as its second argument, the same call the NewsId
    // string setter uses.
    setDisplayPos(NumberTool.parseLong(pDisplayPos, null));
  }

  public BasicDCColumnMetaData getColumnMetaDataForDisplayPos() {
    return getBasicDCColumnMetaData(FIELD_DISPLAYPOS);
  }

  // ---------------------------------------------------------------------------
  // EmailTo
  // ---------------------------------------------------------------------------
  public String getEmailTo() {
    return cEmailTo;
  }

  public void setEmailTo(String pEmailTo) {
    // The address text is normalised like the other strings before it is stored. Nothing here
    // checks its format.
    cEmailTo = StringTool.trimmedEmptyToNull(pEmailTo);
    forgetOriginalValue(FIELD_EMAILTO);
    touchField(FIELD_EMAILTO);
  }

  public String getFormattedEmailTo() {
    // Memorised input wins while the field is flagged invalid. Otherwise the pool formats the
    // stored address.
    return hasInvalidValue(FIELD_EMAILTO) ? getOriginalValue(FIELD_EMAILTO) : getPool().formatString(cEmailTo);
  }

  public void setFormattedEmailTo(String pEmailTo) throws ParseException {
    setEmailTo(null);
    memorizeOriginalValue(FIELD_EMAILTO, pEmailTo);
    // Follows the clear, memorise, parse order, so a failed parse leaves EmailTo null with the
    // input kept.
    setEmailTo(getPool().parseString(pEmailTo));
  }

  public String getFormattedHTMLEmailTo() {
    return StringTool.escapeHTML(getFormattedEmailTo());
  }

  public String getEmailToToString() {
    return StringTool.nullToEmpty(getEmailTo());
  }

  public void setEmailToFromString(String pEmailTo) {
    setEmailTo(StringTool.emptyToNull(pEmailTo));
  }

  public BasicDCColumnMetaData getColumnMetaDataForEmailTo() {
    return getBasicDCColumnMetaData(FIELD_EMAILTO);
  }

  // ---------------------------------------------------------------------------
  // EmailNotAvailBody
  // ---------------------------------------------------------------------------
  public String getEmailNotAvailBody() {
    return cEmailNotAvailBody;
  }

  public void setEmailNotAvailBody(String pEmailNotAvailBody) {
    // The message body is trimmed the same way as short strings, so leading and trailing
    // whitespace the caller supplies is not kept as given.
    cEmailNotAvailBody = StringTool.trimmedEmptyToNull(pEmailNotAvailBody);
    forgetOriginalValue(FIELD_EMAILNOTAVAILBODY);
    touchField(FIELD_EMAILNOTAVAILBODY);
  }

  public String getFormattedEmailNotAvailBody() {
    // Returns the memorised raw body while the field is invalid, which lets a form show back
    // exactly what was entered.
    return hasInvalidValue(FIELD_EMAILNOTAVAILBODY) ? getOriginalValue(FIELD_EMAILNOTAVAILBODY) : getPool().formatString(cEmailNotAvailBody);
  }

  public void setFormattedEmailNotAvailBody(String pEmailNotAvailBody) throws ParseException {
    setEmailNotAvailBody(null);
    memorizeOriginalValue(FIELD_EMAILNOTAVAILBODY, pEmailNotAvailBody);
    // Stores the parsed body through the plain setter, which forgets the memorised input on
    // success.
    setEmailNotAvailBody(getPool().parseString(pEmailNotAvailBody));
  }

  public String getFormattedHTMLEmailNotAvailBody() {
    return StringTool.escapeHTML(getFormattedEmailNotAvailBody());
  }

  public String getEmailNotAvailBodyToString() {
    return StringTool.nullToEmpty(getEmailNotAvailBody());
  }

  public void setEmailNotAvailBodyFromString(String pEmailNotAvailBody) {
    setEmailNotAvailBody(StringTool.emptyToNull(pEmailNotAvailBody));
  }

  public BasicDCColumnMetaData getColumnMetaDataForEmailNotAvailBody() {
    return getBasicDCColumnMetaData(FIELD_EMAILNOTAVAILBODY);
  }

  // ---------------------------------------------------------------------------
  // EmailAvailBody
  // ---------------------------------------------------------------------------
  public String getEmailAvailBody() {
    return cEmailAvailBody;
  }

  public void setEmailAvailBody(String pEmailAvailBody) {
    // Same trimming normalisation as the other body field, through StringTool.trimmedEmptyToNull.
    cEmailAvailBody = StringTool.trimmedEmptyToNull(pEmailAvailBody);
    forgetOriginalValue(FIELD_EMAILAVAILBODY);
    touchField(FIELD_EMAILAVAILBODY);
  }

  public String getFormattedEmailAvailBody() {
    // Memorised input is returned while the field is flagged invalid. Otherwise the pool formats
    // the stored body.
    return hasInvalidValue(FIELD_EMAILAVAILBODY) ? getOriginalValue(FIELD_EMAILAVAILBODY) : getPool().formatString(cEmailAvailBody);
  }

  public void setFormattedEmailAvailBody(String pEmailAvailBody) throws ParseException {
    setEmailAvailBody(null);
    memorizeOriginalValue(FIELD_EMAILAVAILBODY, pEmailAvailBody);
    // The parse result goes through the plain setter, so normalisation and touching happen there
    // too.
    setEmailAvailBody(getPool().parseString(pEmailAvailBody));
  }

  public String getFormattedHTMLEmailAvailBody() {
    return StringTool.escapeHTML(getFormattedEmailAvailBody());
  }

  public String getEmailAvailBodyToString() {
    return StringTool.nullToEmpty(getEmailAvailBody());
  }

  public void setEmailAvailBodyFromString(String pEmailAvailBody) {
    setEmailAvailBody(StringTool.emptyToNull(pEmailAvailBody));
  }

  public BasicDCColumnMetaData getColumnMetaDataForEmailAvailBody() {
    return getBasicDCColumnMetaData(FIELD_EMAILAVAILBODY);
  }

  // ---------------------------------------------------------------------------
  // IsActiveFlg
  // ---------------------------------------------------------------------------
  public Boolean getIsActiveFlg() {
    return cIsActiveFlg;
  }

  public void setIsActiveFlg(Boolean pIsActiveFlg) {
    // Boolean flags are stored as the Boolean object passed, so null is kept as a third state
    // separate from true and false.
    cIsActiveFlg = pIsActiveFlg;
    forgetOriginalValue(FIELD_ISACTIVEFLG);
    touchField(FIELD_ISACTIVEFLG);
  }

  public String getFormattedIsActiveFlg() {
    // Formats the field directly with the pool's boolean formatter unless memorised input must be
    // shown instead.
    return hasInvalidValue(FIELD_ISACTIVEFLG) ? getOriginalValue(FIELD_ISACTIVEFLG) : getPool().formatBoolean(cIsActiveFlg);
  }

  public void setFormattedIsActiveFlg(String pIsActiveFlg) throws ParseException {
    setIsActiveFlg(null);
    memorizeOriginalValue(FIELD_ISACTIVEFLG, pIsActiveFlg);
    // A parse failure here leaves the flag null rather than its old value, because of the clearing
    // call just above.
    setIsActiveFlg(getPool().parseBoolean(pIsActiveFlg));
  }

  public String getFormattedHTMLIsActiveFlg() {
    return StringTool.escapeHTML(getFormattedIsActiveFlg());
  }

  public String getIsActiveFlgToString() {
    return StringTool.nullToEmpty(getIsActiveFlg());
  }

  public void setIsActiveFlgFromString(String pIsActiveFlg) {
    // BooleanTool.parseBoolean is called with null as its second argument, the same call every
    // Boolean string setter in this class uses.
    setIsActiveFlg(BooleanTool.parseBoolean(pIsActiveFlg, null));
  }

  public BasicDCColumnMetaData getColumnMetaDataForIsActiveFlg() {
    return getBasicDCColumnMetaData(FIELD_ISACTIVEFLG);
  }

  // ---------------------------------------------------------------------------
  // MonitorFlg
  // ---------------------------------------------------------------------------
  public Boolean getMonitorFlg() {
    return cMonitorFlg;
  }

  public void setMonitorFlg(Boolean pMonitorFlg) {
    // Stored as given, including null. The original text is forgotten and the field is touched.
    cMonitorFlg = pMonitorFlg;
    forgetOriginalValue(FIELD_MONITORFLG);
    touchField(FIELD_MONITORFLG);
  }

  public String getFormattedMonitorFlg() {
    // Invalid input is shown as entered. Otherwise the pool's boolean formatter renders the flag.
    return hasInvalidValue(FIELD_MONITORFLG) ? getOriginalValue(FIELD_MONITORFLG) : getPool().formatBoolean(cMonitorFlg);
  }

  public void setFormattedMonitorFlg(String pMonitorFlg) throws ParseException {
    setMonitorFlg(null);
    memorizeOriginalValue(FIELD_MONITORFLG, pMonitorFlg);
    // The parsed flag replaces the null set above only when parseBoolean returns normally.
    setMonitorFlg(getPool().parseBoolean(pMonitorFlg));
  }

  public String getFormattedHTMLMonitorFlg() {
    return StringTool.escapeHTML(getFormattedMonitorFlg());
  }

  public String getMonitorFlgToString() {
    return StringTool.nullToEmpty(getMonitorFlg());
  }

  public void setMonitorFlgFromString(String pMonitorFlg) {
    setMonitorFlg(BooleanTool.parseBoolean(pMonitorFlg, null));
  }

  public BasicDCColumnMetaData getColumnMetaDataForMonitorFlg() {
    return getBasicDCColumnMetaData(FIELD_MONITORFLG);
  }

  // ---------------------------------------------------------------------------
  // EmailStaticFlg
  // ---------------------------------------------------------------------------
  public Boolean getEmailStaticFlg() {
    return cEmailStaticFlg;
  }

  public void setEmailStaticFlg(Boolean pEmailStaticFlg) {
    // No normalisation applies to Boolean flags, so the value passed is the value stored.
    cEmailStaticFlg = pEmailStaticFlg;
    forgetOriginalValue(FIELD_EMAILSTATICFLG);
    touchField(FIELD_EMAILSTATICFLG);
  }

  public String getFormattedEmailStaticFlg() {
    return hasInvalidValue(FIELD_EMAILSTATICFLG) ? getOriginalValue(FIELD_EMAILSTATICFLG) : getPool().formatBoolean(cEmailStaticFlg);
  }

  public void setFormattedEmailStaticFlg(String pEmailStaticFlg) throws ParseException {
    setEmailStaticFlg(null);
    memorizeOriginalValue(FIELD_EMAILSTATICFLG, pEmailStaticFlg);
    // The memorised input survives only if parseBoolean throws. Success forgets it through the
    // plain setter.
    setEmailStaticFlg(getPool().parseBoolean(pEmailStaticFlg));
  }

  public String getFormattedHTMLEmailStaticFlg() {
    return StringTool.escapeHTML(getFormattedEmailStaticFlg());
  }

  public String getEmailStaticFlgToString() {
    return StringTool.nullToEmpty(getEmailStaticFlg());
  }

  public void setEmailStaticFlgFromString(String pEmailStaticFlg) {
    setEmailStaticFlg(BooleanTool.parseBoolean(pEmailStaticFlg, null));
  }

  public BasicDCColumnMetaData getColumnMetaDataForEmailStaticFlg() {
    return getBasicDCColumnMetaData(FIELD_EMAILSTATICFLG);
  }

  // ---------------------------------------------------------------------------
  // EmailUmFlg
  // ---------------------------------------------------------------------------
  public Boolean getEmailUmFlg() {
    return cEmailUmFlg;
  }

  public void setEmailUmFlg(Boolean pEmailUmFlg) {
    // Same store, forget and touch steps as the other Boolean setters.
    cEmailUmFlg = pEmailUmFlg;
    forgetOriginalValue(FIELD_EMAILUMFLG);
    touchField(FIELD_EMAILUMFLG);
  }

  public String getFormattedEmailUmFlg() {
    return hasInvalidValue(FIELD_EMAILUMFLG) ? getOriginalValue(FIELD_EMAILUMFLG) : getPool().formatBoolean(cEmailUmFlg);
  }

  public void setFormattedEmailUmFlg(String pEmailUmFlg) throws ParseException {
    setEmailUmFlg(null);
    memorizeOriginalValue(FIELD_EMAILUMFLG, pEmailUmFlg);
    // Follows the same clear, memorise, parse order as every formatted setter, with a null flag on
    // failure.
    setEmailUmFlg(getPool().parseBoolean(pEmailUmFlg));
  }

  public String getFormattedHTMLEmailUmFlg() {
    return StringTool.escapeHTML(getFormattedEmailUmFlg());
  }

  public String getEmailUmFlgToString() {
    return StringTool.nullToEmpty(getEmailUmFlg());
  }

  public void setEmailUmFlgFromString(String pEmailUmFlg) {
    setEmailUmFlg(BooleanTool.parseBoolean(pEmailUmFlg, null));
  }

  public BasicDCColumnMetaData getColumnMetaDataForEmailUmFlg() {
    return getBasicDCColumnMetaData(FIELD_EMAILUMFLG);
  }

  // ---------------------------------------------------------------------------
  // NewsFlg
  // ---------------------------------------------------------------------------
  public Boolean getNewsFlg() {
    return cNewsFlg;
  }

  public void setNewsFlg(Boolean pNewsFlg) {
    // Stores the flag as given, forgets memorised input and touches the field.
    cNewsFlg = pNewsFlg;
    forgetOriginalValue(FIELD_NEWSFLG);
    touchField(FIELD_NEWSFLG);
  }

  public String getFormattedNewsFlg() {
    return hasInvalidValue(FIELD_NEWSFLG) ? getOriginalValue(FIELD_NEWSFLG) : getPool().formatBoolean(cNewsFlg);
  }

  public void setFormattedNewsFlg(String pNewsFlg) throws ParseException {
    setNewsFlg(null);
    memorizeOriginalValue(FIELD_NEWSFLG, pNewsFlg);
    // Parses through the pool. A failure leaves NewsFlg null with the raw text kept.
    setNewsFlg(getPool().parseBoolean(pNewsFlg));
  }

  public String getFormattedHTMLNewsFlg() {
    return StringTool.escapeHTML(getFormattedNewsFlg());
  }

  public String getNewsFlgToString() {
    return StringTool.nullToEmpty(getNewsFlg());
  }

  public void setNewsFlgFromString(String pNewsFlg) {
    setNewsFlg(BooleanTool.parseBoolean(pNewsFlg, null));
  }

  public BasicDCColumnMetaData getColumnMetaDataForNewsFlg() {
    return getBasicDCColumnMetaData(FIELD_NEWSFLG);
  }

  // ---------------------------------------------------------------------------
  // NewsId
  // ---------------------------------------------------------------------------
  public Long getNewsId() {
    return cNewsId;
  }

  public void setNewsId(Long pNewsId) {
    // Stored unchanged like DisplayPos. No relation to the NewsFlg value is enforced here.
    cNewsId = pNewsId;
    forgetOriginalValue(FIELD_NEWSID);
    touchField(FIELD_NEWSID);
  }

  public String getFormattedNewsId() {
    // Uses the same "Id" and "#" arguments as DisplayPos, so both id fields format the same way.
    return hasInvalidValue(FIELD_NEWSID) ? getOriginalValue(FIELD_NEWSID) : getPool().formatId("Id", "#", getNewsId());
  }

  public void setFormattedNewsId(String pNewsId) throws ParseException {
    setNewsId(null);
    memorizeOriginalValue(FIELD_NEWSID, pNewsId);
    // The same parseId arguments as the formatter keep a formatted id readable back into the
    // field.
    setNewsId(getPool().parseId("Id", "#", pNewsId));
  }

  public String getFormattedHTMLNewsId() {
    return StringTool.escapeHTML(getFormattedNewsId());
  }

  public String getNewsIdToString() {
    return StringTool.nullToEmpty(getNewsId());
  }

  public void setNewsIdFromString(String pNewsId) {
    // Same null second argument to NumberTool.parseLong as the DisplayPos string setter.
    setNewsId(NumberTool.parseLong(pNewsId, null));
  }

  public BasicDCColumnMetaData getColumnMetaDataForNewsId() {
    return getBasicDCColumnMetaData(FIELD_NEWSID);
  }

  // ---------------------------------------------------------------------------
  // WebmetrixFlg
  // ---------------------------------------------------------------------------
  public Boolean getWebmetrixFlg() {
    return cWebmetrixFlg;
  }

  public void setWebmetrixFlg(Boolean pWebmetrixFlg) {
    // Stored as given, with the usual forget-then-touch steps.
    cWebmetrixFlg = pWebmetrixFlg;
    forgetOriginalValue(FIELD_WEBMETRIXFLG);
    touchField(FIELD_WEBMETRIXFLG);
  }

  public String getFormattedWebmetrixFlg() {
    return hasInvalidValue(FIELD_WEBMETRIXFLG) ? getOriginalValue(FIELD_WEBMETRIXFLG) : getPool().formatBoolean(cWebmetrixFlg);
  }

  public void setFormattedWebmetrixFlg(String pWebmetrixFlg) throws ParseException {
    setWebmetrixFlg(null);
    memorizeOriginalValue(FIELD_WEBMETRIXFLG, pWebmetrixFlg);
    // A parse failure leaves null and keeps the entered text for the formatted getter.
    setWebmetrixFlg(getPool().parseBoolean(pWebmetrixFlg));
  }

  public String getFormattedHTMLWebmetrixFlg() {
    return StringTool.escapeHTML(getFormattedWebmetrixFlg());
  }

  public String getWebmetrixFlgToString() {
    return StringTool.nullToEmpty(getWebmetrixFlg());
  }

  public void setWebmetrixFlgFromString(String pWebmetrixFlg) {
    setWebmetrixFlg(BooleanTool.parseBoolean(pWebmetrixFlg, null));
  }

  public BasicDCColumnMetaData getColumnMetaDataForWebmetrixFlg() {
    return getBasicDCColumnMetaData(FIELD_WEBMETRIXFLG);
  }

  // ---------------------------------------------------------------------------
  // IsAvailableFlg
  // ---------------------------------------------------------------------------
  public Boolean getIsAvailableFlg() {
    return cIsAvailableFlg;
  }

  public void setIsAvailableFlg(Boolean pIsAvailableFlg) {
    // Like every flag here it accepts null, so "unknown" stays separate from false.
    cIsAvailableFlg = pIsAvailableFlg;
    forgetOriginalValue(FIELD_ISAVAILABLEFLG);
    touchField(FIELD_ISAVAILABLEFLG);
  }

  public String getFormattedIsAvailableFlg() {
    return hasInvalidValue(FIELD_ISAVAILABLEFLG) ? getOriginalValue(FIELD_ISAVAILABLEFLG) : getPool().formatBoolean(cIsAvailableFlg);
  }

  public void setFormattedIsAvailableFlg(String pIsAvailableFlg) throws ParseException {
    setIsAvailableFlg(null);
    memorizeOriginalValue(FIELD_ISAVAILABLEFLG, pIsAvailableFlg);
    // Clears, memorises and then parses, the same order as the other formatted setters.
    setIsAvailableFlg(getPool().parseBoolean(pIsAvailableFlg));
  }

  public String getFormattedHTMLIsAvailableFlg() {
    return StringTool.escapeHTML(getFormattedIsAvailableFlg());
  }

  public String getIsAvailableFlgToString() {
    return StringTool.nullToEmpty(getIsAvailableFlg());
  }

  public void setIsAvailableFlgFromString(String pIsAvailableFlg) {
    setIsAvailableFlg(BooleanTool.parseBoolean(pIsAvailableFlg, null));
  }

  public BasicDCColumnMetaData getColumnMetaDataForIsAvailableFlg() {
    return getBasicDCColumnMetaData(FIELD_ISAVAILABLEFLG);
  }

  // ---------------------------------------------------------------------------
  // LastAvailCheck
  // ---------------------------------------------------------------------------
  public Date getLastAvailCheck() {
    return cLastAvailCheck;
  }

  public void setLastAvailCheck(Date pLastAvailCheck) {
    // Dates are stored as passed, with no zone shift. The two-zone overloads below do any
    // conversion before calling this setter.
    cLastAvailCheck = pLastAvailCheck;
    forgetOriginalValue(FIELD_LASTAVAILCHECK);
    touchField(FIELD_LASTAVAILCHECK);
  }

  public String getFormattedLastAvailCheck() {
    // The pool gets a format key and a pattern argument, and the formatted setter passes the same
    // two strings to parseDate so formatting and parsing agree.
    return hasInvalidValue(FIELD_LASTAVAILCHECK) ? getOriginalValue(FIELD_LASTAVAILCHECK) : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getLastAvailCheck());
  }

  public void setFormattedLastAvailCheck(String pLastAvailCheck) throws ParseException {
    setLastAvailCheck(null);
    memorizeOriginalValue(FIELD_LASTAVAILCHECK, pLastAvailCheck);
    setLastAvailCheck(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pLastAvailCheck));
  }

  public String getFormattedHTMLLastAvailCheck() {
    return StringTool.escapeHTML(getFormattedLastAvailCheck());
  }

  public String getLastAvailCheckToString() {
    // Converts the stored date to its SQL timestamp text and maps a missing value to an empty
    // string.
    return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getLastAvailCheck()));
  }

  public void setLastAvailCheckFromString(String pLastAvailCheck) {
    // The reverse path of the ToString getter: parse SQL timestamp text, convert to a Date, then
    // store through the plain setter.
    setLastAvailCheck(DateTool.convertDate(DateTool.parseSQLTimestamp(pLastAvailCheck)));
  }

  public BasicDCColumnMetaData getColumnMetaDataForLastAvailCheck() {
    return getBasicDCColumnMetaData(FIELD_LASTAVAILCHECK);
  }

  public Date getLastAvailCheck(String pSrcTZ, String pDestTZ) {
    // Shift the stored value by the offset between source and destination time zone.
    Date mRes = getLastAvailCheck();

    // The shift comes from DateTool for this specific date, so it can differ between dates. For
    // example, an offset of 3600000 ms turns a stored 12:00 into 13:00 in the returned copy, while
    // the field itself is not changed.
    return (mRes == null) ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
  }

  public void setLastAvailCheck(Date pLastAvailCheck, String pSrcTZ, String pDestTZ) {
    // Adds the offset computed for the incoming date, the same arithmetic as the two-zone getter,
    // then stores through the plain setter so the text is forgotten and the field touched. A null
    // date stays null.
    setLastAvailCheck((pLastAvailCheck == null) ? null : new Date(pLastAvailCheck.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pLastAvailCheck, pSrcTZ, pDestTZ, true)));
  }

  public String getFormattedLastAvailCheck(String pSrcTZ, String pDestTZ) {
    // Memorised raw input is returned unshifted. Only a valid stored value is shifted by the zone
    // getter before formatting.
    return hasInvalidValue(FIELD_LASTAVAILCHECK) ? getOriginalValue(FIELD_LASTAVAILCHECK) : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getLastAvailCheck(pSrcTZ, pDestTZ));
  }

  public void setFormattedLastAvailCheck(String pLastAvailCheck, String pSrcTZ, String pDestTZ) throws ParseException {
    setLastAvailCheck(null);
    memorizeOriginalValue(FIELD_LASTAVAILCHECK, pLastAvailCheck);
    // The parsed date goes through the two-zone setter, so it is shifted before it is stored. If
    // parseDate throws, the field stays null and the input stays memorised.
    setLastAvailCheck(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pLastAvailCheck), pSrcTZ, pDestTZ);
  }

  public String getFormattedHTMLLastAvailCheck(String pSrcTZ, String pDestTZ) {
    return StringTool.escapeHTML(getFormattedLastAvailCheck(pSrcTZ, pDestTZ));
  }

  public String getLastAvailCheckToString(String pSrcTZ, String pDestTZ) {
    // Shifts with the zone getter first, then renders SQL timestamp text, with empty text when the
    // field is null.
    return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getLastAvailCheck(pSrcTZ, pDestTZ)));
  }

  public void setLastAvailCheckFromString(String pLastAvailCheck, String pSrcTZ, String pDestTZ) {
    // Parses SQL timestamp text and then applies the zone shift through the two-zone setter.
    setLastAvailCheck(DateTool.convertDate(DateTool.parseSQLTimestamp(pLastAvailCheck)), pSrcTZ, pDestTZ);
  }

  // ---------------------------------------------------------------------------
  // LastAvailChange
  // ---------------------------------------------------------------------------
  public Date getLastAvailChange() {
    return cLastAvailChange;
  }

  public void setLastAvailChange(Date pLastAvailChange) {
    // Stored as passed. Zone conversion happens only in the two-zone overloads.
    cLastAvailChange = pLastAvailChange;
    forgetOriginalValue(FIELD_LASTAVAILCHANGE);
    touchField(FIELD_LASTAVAILCHANGE);
  }

  public String getFormattedLastAvailChange() {
    // Uses the same format key and pattern strings as LastAvailCheck, so both timestamps render
    // alike.
    return hasInvalidValue(FIELD_LASTAVAILCHANGE) ? getOriginalValue(FIELD_LASTAVAILCHANGE) : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getLastAvailChange());
  }

  public void setFormattedLastAvailChange(String pLastAvailChange) throws ParseException {
    setLastAvailChange(null);
    memorizeOriginalValue(FIELD_LASTAVAILCHANGE, pLastAvailChange);
    // Clearing first means an unparsable date leaves this field null, not holding its previous
    // instant.
    setLastAvailChange(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pLastAvailChange));
  }

  public String getFormattedHTMLLastAvailChange() {
    return StringTool.escapeHTML(getFormattedLastAvailChange());
  }

  public String getLastAvailChangeToString() {
    // Returns empty text when no change time is stored, otherwise the SQL timestamp form.
    return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getLastAvailChange()));
  }

  public void setLastAvailChangeFromString(String pLastAvailChange) {
    // Inverse of the ToString getter, parsing SQL timestamp text into a Date before storing.
    setLastAvailChange(DateTool.convertDate(DateTool.parseSQLTimestamp(pLastAvailChange)));
  }

  public BasicDCColumnMetaData getColumnMetaDataForLastAvailChange() {
    return getBasicDCColumnMetaData(FIELD_LASTAVAILCHANGE);
  }

  public Date getLastAvailChange(String pSrcTZ, String pDestTZ) {
    // Shift the stored value by the offset between source and destination time zone.
    Date mRes = getLastAvailChange();

    // Returns a shifted copy of the stored value and leaves the field unchanged. A null field
    // gives null.
    return (mRes == null) ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
  }

  public void setLastAvailChange(Date pLastAvailChange, String pSrcTZ, String pDestTZ) {
    // Shifts by the offset DateTool reports for this date and these zones, then stores through the
    // plain setter.
    setLastAvailChange((pLastAvailChange == null) ? null : new Date(pLastAvailChange.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pLastAvailChange, pSrcTZ, pDestTZ, true)));
  }

  public String getFormattedLastAvailChange(String pSrcTZ, String pDestTZ) {
    // Raw invalid input is returned as typed. Otherwise the zone-shifted value is formatted with
    // the shared date patterns.
    return hasInvalidValue(FIELD_LASTAVAILCHANGE) ? getOriginalValue(FIELD_LASTAVAILCHANGE) : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getLastAvailChange(pSrcTZ, pDestTZ));
  }

  public void setFormattedLastAvailChange(String pLastAvailChange, String pSrcTZ, String pDestTZ) throws ParseException {
    setLastAvailChange(null);
    memorizeOriginalValue(FIELD_LASTAVAILCHANGE, pLastAvailChange);
    // Memorises the text, parses it, then shifts and stores the result through the two-zone
    // setter.
    setLastAvailChange(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pLastAvailChange), pSrcTZ, pDestTZ);
  }

  public String getFormattedHTMLLastAvailChange(String pSrcTZ, String pDestTZ) {
    return StringTool.escapeHTML(getFormattedLastAvailChange(pSrcTZ, pDestTZ));
  }

  public String getLastAvailChangeToString(String pSrcTZ, String pDestTZ) {
    // Applies the zone shift before the SQL timestamp conversion.
    return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getLastAvailChange(pSrcTZ, pDestTZ)));
  }

  public void setLastAvailChangeFromString(String pLastAvailChange, String pSrcTZ, String pDestTZ) {
    // The parsed value is shifted by the zone setter in the same way as the LastAvailCheck string
    // overload.
    setLastAvailChange(DateTool.convertDate(DateTool.parseSQLTimestamp(pLastAvailChange)), pSrcTZ, pDestTZ);
  }

  // ---------------------------------------------------------------------------
  // SendNewsFlg
  // ---------------------------------------------------------------------------
  public Boolean getSendNewsFlg() {
    return cSendNewsFlg;
  }

  public void setSendNewsFlg(Boolean pSendNewsFlg) {
    // Stores the flag unchanged, then forgets memorised input and touches the field.
    cSendNewsFlg = pSendNewsFlg;
    forgetOriginalValue(FIELD_SENDNEWSFLG);
    touchField(FIELD_SENDNEWSFLG);
  }

  public String getFormattedSendNewsFlg() {
    return hasInvalidValue(FIELD_SENDNEWSFLG) ? getOriginalValue(FIELD_SENDNEWSFLG) : getPool().formatBoolean(cSendNewsFlg);
  }

  public void setFormattedSendNewsFlg(String pSendNewsFlg) throws ParseException {
    setSendNewsFlg(null);
    memorizeOriginalValue(FIELD_SENDNEWSFLG, pSendNewsFlg);
    // A failure leaves SendNewsFlg null with the raw input kept for redisplay.
    setSendNewsFlg(getPool().parseBoolean(pSendNewsFlg));
  }

  public String getFormattedHTMLSendNewsFlg() {
    return StringTool.escapeHTML(getFormattedSendNewsFlg());
  }

  public String getSendNewsFlgToString() {
    return StringTool.nullToEmpty(getSendNewsFlg());
  }

  public void setSendNewsFlgFromString(String pSendNewsFlg) {
    setSendNewsFlg(BooleanTool.parseBoolean(pSendNewsFlg, null));
  }

  public BasicDCColumnMetaData getColumnMetaDataForSendNewsFlg() {
    return getBasicDCColumnMetaData(FIELD_SENDNEWSFLG);
  }

  // ---------------------------------------------------------------------------
  // TaskType
  // ---------------------------------------------------------------------------
  public String getTaskType() {
    return cTaskType;
  }

  public void setTaskType(String pTaskType) {
    // The task type text is trimmed and normalised like every other String field.
    cTaskType = StringTool.trimmedEmptyToNull(pTaskType);
    forgetOriginalValue(FIELD_TASKTYPE);
    touchField(FIELD_TASKTYPE);
  }

  public String getFormattedTaskType() {
    // Shows memorised input while invalid, otherwise the pool-formatted text.
    return hasInvalidValue(FIELD_TASKTYPE) ? getOriginalValue(FIELD_TASKTYPE) : getPool().formatString(cTaskType);
  }

  public void setFormattedTaskType(String pTaskType) throws ParseException {
    setTaskType(null);
    memorizeOriginalValue(FIELD_TASKTYPE, pTaskType);
    setTaskType(getPool().parseString(pTaskType));
  }

  public String getFormattedHTMLTaskType() {
    return StringTool.escapeHTML(getFormattedTaskType());
  }

  public String getTaskTypeToString() {
    return StringTool.nullToEmpty(getTaskType());
  }

  public void setTaskTypeFromString(String pTaskType) {
    setTaskType(StringTool.emptyToNull(pTaskType));
  }

  public BasicDCColumnMetaData getColumnMetaDataForTaskType() {
    return getBasicDCColumnMetaData(FIELD_TASKTYPE);
  }

  // ---------------------------------------------------------------------------
  // TaskExists
  // ---------------------------------------------------------------------------
  public String getTaskExists() {
    return cTaskExists;
  }

  public void setTaskExists(String pTaskExists) {
    // Although the name reads like a yes/no value, this field stores normalised text and never
    // goes through boolean parsing.
    cTaskExists = StringTool.trimmedEmptyToNull(pTaskExists);
    forgetOriginalValue(FIELD_TASKEXISTS);
    touchField(FIELD_TASKEXISTS);
  }

  public String getFormattedTaskExists() {
    return hasInvalidValue(FIELD_TASKEXISTS) ? getOriginalValue(FIELD_TASKEXISTS) : getPool().formatString(cTaskExists);
  }

  public void setFormattedTaskExists(String pTaskExists) throws ParseException {
    setTaskExists(null);
    memorizeOriginalValue(FIELD_TASKEXISTS, pTaskExists);
    // Uses parseString, not parseBoolean, in line with the String type recorded in FIELD_META.
    setTaskExists(getPool().parseString(pTaskExists));
  }

  public String getFormattedHTMLTaskExists() {
    return StringTool.escapeHTML(getFormattedTaskExists());
  }

  public String getTaskExistsToString() {
    return StringTool.nullToEmpty(getTaskExists());
  }

  public void setTaskExistsFromString(String pTaskExists) {
    setTaskExists(StringTool.emptyToNull(pTaskExists));
  }

  public BasicDCColumnMetaData getColumnMetaDataForTaskExists() {
    return getBasicDCColumnMetaData(FIELD_TASKEXISTS);
  }

  // ---------------------------------------------------------------------------
  // TaskOutput
  // ---------------------------------------------------------------------------
  public String getTaskOutput() {
    return cTaskOutput;
  }

  public void setTaskOutput(String pTaskOutput) {
    // Task output is trimmed like the other strings, so surrounding whitespace in the given text
    // is not stored as given.
    cTaskOutput = StringTool.trimmedEmptyToNull(pTaskOutput);
    forgetOriginalValue(FIELD_TASKOUTPUT);
    touchField(FIELD_TASKOUTPUT);
  }

  public String getFormattedTaskOutput() {
    // Memorised input is returned while the field is flagged invalid. Otherwise formatString
    // renders the stored output.
    return hasInvalidValue(FIELD_TASKOUTPUT) ? getOriginalValue(FIELD_TASKOUTPUT) : getPool().formatString(cTaskOutput);
  }

  public void setFormattedTaskOutput(String pTaskOutput) throws ParseException {
    setTaskOutput(null);
    memorizeOriginalValue(FIELD_TASKOUTPUT, pTaskOutput);
    // Follows the shared clear, memorise, parse order, so the field is null if parsing fails.
    setTaskOutput(getPool().parseString(pTaskOutput));
  }

  public String getFormattedHTMLTaskOutput() {
    return StringTool.escapeHTML(getFormattedTaskOutput());
  }

  public String getTaskOutputToString() {
    return StringTool.nullToEmpty(getTaskOutput());
  }

  public void setTaskOutputFromString(String pTaskOutput) {
    setTaskOutput(StringTool.emptyToNull(pTaskOutput));
  }

  public BasicDCColumnMetaData getColumnMetaDataForTaskOutput() {
    return getBasicDCColumnMetaData(FIELD_TASKOUTPUT);
  }

  // ---------------------------------------------------------------------------
  // SendEmailStaticFlg
  // ---------------------------------------------------------------------------
  public Boolean getSendEmailStaticFlg() {
    return cSendEmailStaticFlg;
  }

  public void setSendEmailStaticFlg(Boolean pSendEmailStaticFlg) {
    // Stored as given, then the original text is forgotten and the field touched, like the
    // matching EmailStaticFlg setter.
    cSendEmailStaticFlg = pSendEmailStaticFlg;
    forgetOriginalValue(FIELD_SENDEMAILSTATICFLG);
    touchField(FIELD_SENDEMAILSTATICFLG);
  }

  public String getFormattedSendEmailStaticFlg() {
    return hasInvalidValue(FIELD_SENDEMAILSTATICFLG) ? getOriginalValue(FIELD_SENDEMAILSTATICFLG) : getPool().formatBoolean(cSendEmailStaticFlg);
  }

  public void setFormattedSendEmailStaticFlg(String pSendEmailStaticFlg) throws ParseException {
    setSendEmailStaticFlg(null);
    memorizeOriginalValue(FIELD_SENDEMAILSTATICFLG, pSendEmailStaticFlg);
    // The parse result replaces the null only when parseBoolean returns normally.
    setSendEmailStaticFlg(getPool().parseBoolean(pSendEmailStaticFlg));
  }

  public String getFormattedHTMLSendEmailStaticFlg() {
    return StringTool.escapeHTML(getFormattedSendEmailStaticFlg());
  }

  public String getSendEmailStaticFlgToString() {
    return StringTool.nullToEmpty(getSendEmailStaticFlg());
  }

  public void setSendEmailStaticFlgFromString(String pSendEmailStaticFlg) {
    setSendEmailStaticFlg(BooleanTool.parseBoolean(pSendEmailStaticFlg, null));
  }

  public BasicDCColumnMetaData getColumnMetaDataForSendEmailStaticFlg() {
    return getBasicDCColumnMetaData(FIELD_SENDEMAILSTATICFLG);
  }

  // ---------------------------------------------------------------------------
  // SendEmailUmFlg
  // ---------------------------------------------------------------------------
  public Boolean getSendEmailUmFlg() {
    return cSendEmailUmFlg;
  }

  public void setSendEmailUmFlg(Boolean pSendEmailUmFlg) {
    // Same steps as SendEmailStaticFlg: store, forget memorised input, touch.
    cSendEmailUmFlg = pSendEmailUmFlg;
    forgetOriginalValue(FIELD_SENDEMAILUMFLG);
    touchField(FIELD_SENDEMAILUMFLG);
  }

  public String getFormattedSendEmailUmFlg() {
    // The last flag uses the same invalid-first check as every other formatted getter in this
    // class.
    return hasInvalidValue(FIELD_SENDEMAILUMFLG) ? getOriginalValue(FIELD_SENDEMAILUMFLG) : getPool().formatBoolean(cSendEmailUmFlg);
  }

  public void setFormattedSendEmailUmFlg(String pSendEmailUmFlg) throws ParseException {
    setSendEmailUmFlg(null);
    memorizeOriginalValue(FIELD_SENDEMAILUMFLG, pSendEmailUmFlg);
    // On a ParseException the flag stays null and the raw input stays memorised, as with all the
    // formatted setters.
    setSendEmailUmFlg(getPool().parseBoolean(pSendEmailUmFlg));
  }

  public String getFormattedHTMLSendEmailUmFlg() {
    return StringTool.escapeHTML(getFormattedSendEmailUmFlg());
  }

  public String getSendEmailUmFlgToString() {
    return StringTool.nullToEmpty(getSendEmailUmFlg());
  }

  public void setSendEmailUmFlgFromString(String pSendEmailUmFlg) {
    // Uses BooleanTool.parseBoolean with null as the second argument, as every Boolean string
    // setter here does.
    setSendEmailUmFlg(BooleanTool.parseBoolean(pSendEmailUmFlg, null));
  }

  public BasicDCColumnMetaData getColumnMetaDataForSendEmailUmFlg() {
    return getBasicDCColumnMetaData(FIELD_SENDEMAILUMFLG);
  }

}
