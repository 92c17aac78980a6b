/*
 * Holds eighteen string fields of a user profile in a data carrier that extends
 * ChangeableDataCarrier, reachable both through typed accessors and by field name. A static
 * initializer merges the parent's field list and field metadata with the local entries, so
 * name-based code sees inherited and local fields alike. Each field has one typed setter that
 * normalizes the value, forgets any memorized raw input and marks the field touched; the formatted
 * and string variants all route through it. Formatted setters memorize user input before parsing
 * it through the pool, and formatted getters echo that input while the field is flagged invalid.
 * copyFrom copies local values, touch state and column metadata only from another PSUserProfileDC.
 */
package com.jalnenor.ecim.foundation.web.portalserver;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

public class PSUserProfileDC extends ChangeableDataCarrier {

  /**
   * Each field value lives in a package-private member paired with a FIELD_ constant; the
   * constant, not the member name, is the key used in FIELD_META, the touch marks, the memorized
   * original values and the column metadata.
   */
  String cCwid;
  public static final String FIELD_CWID = "Cwid";

  String cTitle;
  public static final String FIELD_TITLE = "Title";

  String cFirstname;
  public static final String FIELD_FIRSTNAME = "Firstname";

  String cFirstnameU;
  public static final String FIELD_FIRSTNAMEU = "FirstnameU";

  String cMiddleinitial;
  public static final String FIELD_MIDDLEINITIAL = "Middleinitial";

  String cLastname;
  public static final String FIELD_LASTNAME = "Lastname";

  String cLastnameU;
  public static final String FIELD_LASTNAMEU = "LastnameU";

  String cSuffix;
  public static final String FIELD_SUFFIX = "Suffix";

  String cFullname;
  public static final String FIELD_FULLNAME = "Fullname";

  String cNotesname;
  public static final String FIELD_NOTESNAME = "Notesname";

  String cOfficephonenumber;
  public static final String FIELD_OFFICEPHONENUMBER = "Officephonenumber";

  String cOfficefaxphonenumber;
  public static final String FIELD_OFFICEFAXPHONENUMBER = "Officefaxphonenumber";

  String cCompanyname;
  public static final String FIELD_COMPANYNAME = "Companyname";

  String cDepartment;
  public static final String FIELD_DEPARTMENT = "Department";

  String cLocation;
  public static final String FIELD_LOCATION = "Location";

  String cSitecode;
  public static final String FIELD_SITECODE = "Sitecode";

  String cCountry;
  public static final String FIELD_COUNTRY = "Country";

  String cInternetaddress;
  public static final String FIELD_INTERNETADDRESS = "Internetaddress";

  private static final long serialVersionUID = 20100127102640068L;

  protected static final Class _BD_CLASS_PSUSERPROFILEDC = BigDecimal.class;
  /**
   * Maps every field name, inherited and local, to its BasicDCFieldMeta; it is filled once during
   * class initialization and shared by all instances.
   */
  private static final HashMap FIELD_META;
  /**
   * Names of the fields declared in this class only, in declaration order; copyFrom walks this
   * list and leaves inherited fields to the parent's copyFrom.
   */
  private static final String[] LOCAL_FIELD_LIST;
  /**
   * Inherited names followed by local names, handed out as is by localGetFieldList.
   */
  private static final String[] FIELD_LIST;

  static {
    // Die Tabelle der dieser Kette zugeordneten Datenbankentabelle bestimmen:

    BasicDataCarrier.setDBTablename(PSUserProfileDC.class, null);

    // Die lokale Meta-Information ermitteln (nur lokale FIELD_xxx):

    LOCAL_FIELD_LIST = new String[] { FIELD_CWID, FIELD_TITLE, FIELD_FIRSTNAME, FIELD_FIRSTNAMEU,
        FIELD_MIDDLEINITIAL, FIELD_LASTNAME, FIELD_LASTNAMEU, FIELD_SUFFIX, FIELD_FULLNAME, FIELD_NOTESNAME,
        FIELD_OFFICEPHONENUMBER, FIELD_OFFICEFAXPHONENUMBER, FIELD_COMPANYNAME, FIELD_DEPARTMENT, FIELD_LOCATION,
        FIELD_SITECODE, FIELD_COUNTRY, FIELD_INTERNETADDRESS };

    // Globale Meta-Information ermitteln (inkl. der von den Vater-Klassen vererbten FIELD_xxx):

    FIELD_META = new HashMap<String,BasicDCFieldMeta>(ChangeableDataCarrier.localGetFieldMetaMap()); // Globale Meta-Daten = Meta-Daten der Ahnen-Klassen
    // The parent's static list is ready here because Java completes ChangeableDataCarrier's class
    // initialization before this class's static block runs.
    FIELD_LIST = StringTool.merge(ChangeableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST); // Globale Feldliste = Feldliste der Ahnen-Klassen + lokale Felder

    // Each field's value type is read from its getter's return type by reflection, so the metadata
    // follows the getter if its type changes; renaming or removing a getter makes getMethod throw,
    // and class initialization then fails with the InitException below.
    try {
      // Every local entry uses the same two tag strings; a local name equal to an inherited one
      // would replace the inherited entry in this copied map without altering the parent's map.
      PSUserProfileDC.FIELD_META.put(FIELD_CWID, new BasicDCFieldMeta("STRINGS", "STRING", PSUserProfileDC.class.getMethod("getCwid").getReturnType()));
      PSUserProfileDC.FIELD_META.put(FIELD_TITLE, new BasicDCFieldMeta("STRINGS", "STRING", PSUserProfileDC.class.getMethod("getTitle").getReturnType()));
      PSUserProfileDC.FIELD_META.put(FIELD_FIRSTNAME, new BasicDCFieldMeta("STRINGS", "STRING", PSUserProfileDC.class.getMethod("getFirstname").getReturnType()));
      PSUserProfileDC.FIELD_META.put(FIELD_FIRSTNAMEU, new BasicDCFieldMeta("STRINGS", "STRING", PSUserProfileDC.class.getMethod("getFirstnameU").getReturnType()));
      PSUserProfileDC.FIELD_META.put(FIELD_MIDDLEINITIAL, new BasicDCFieldMeta("STRINGS", "STRING", PSUserProfileDC.class.getMethod("getMiddleinitial").getReturnType()));
      PSUserProfileDC.FIELD_META.put(FIELD_LASTNAME, new BasicDCFieldMeta("STRINGS", "STRING", PSUserProfileDC.class.getMethod("getLastname").getReturnType()));
      PSUserProfileDC.FIELD_META.put(FIELD_LASTNAMEU, new BasicDCFieldMeta("STRINGS", "STRING", PSUserProfileDC.class.getMethod("getLastnameU").getReturnType()));
      PSUserProfileDC.FIELD_META.put(FIELD_SUFFIX, new BasicDCFieldMeta("STRINGS", "STRING", PSUserProfileDC.class.getMethod("getSuffix").getReturnType()));
      PSUserProfileDC.FIELD_META.put(FIELD_FULLNAME, new BasicDCFieldMeta("STRINGS", "STRING", PSUserProfileDC.class.getMethod("getFullname").getReturnType()));
      PSUserProfileDC.FIELD_META.put(FIELD_NOTESNAME, new BasicDCFieldMeta("STRINGS", "STRING", PSUserProfileDC.class.getMethod("getNotesname").getReturnType()));
      PSUserProfileDC.FIELD_META.put(FIELD_OFFICEPHONENUMBER, new BasicDCFieldMeta("STRINGS", "STRING", PSUserProfileDC.class.getMethod("getOfficephonenumber").getReturnType()));
      PSUserProfileDC.FIELD_META.put(FIELD_OFFICEFAXPHONENUMBER, new BasicDCFieldMeta("STRINGS", "STRING", PSUserProfileDC.class.getMethod("getOfficefaxphonenumber").getReturnType()));
      PSUserProfileDC.FIELD_META.put(FIELD_COMPANYNAME, new BasicDCFieldMeta("STRINGS", "STRING", PSUserProfileDC.class.getMethod("getCompanyname").getReturnType()));
      PSUserProfileDC.FIELD_META.put(FIELD_DEPARTMENT, new BasicDCFieldMeta("STRINGS", "STRING", PSUserProfileDC.class.getMethod("getDepartment").getReturnType()));
      PSUserProfileDC.FIELD_META.put(FIELD_LOCATION, new BasicDCFieldMeta("STRINGS", "STRING", PSUserProfileDC.class.getMethod("getLocation").getReturnType()));
      PSUserProfileDC.FIELD_META.put(FIELD_SITECODE, new BasicDCFieldMeta("STRINGS", "STRING", PSUserProfileDC.class.getMethod("getSitecode").getReturnType()));
      PSUserProfileDC.FIELD_META.put(FIELD_COUNTRY, new BasicDCFieldMeta("STRINGS", "STRING", PSUserProfileDC.class.getMethod("getCountry").getReturnType()));
      PSUserProfileDC.FIELD_META.put(FIELD_INTERNETADDRESS, new BasicDCFieldMeta("STRINGS", "STRING", PSUserProfileDC.class.getMethod("getInternetaddress").getReturnType()));
    } catch (Exception xEx) {
      // The reflection failure is replaced by an InitException; because this runs in a static
      // initializer, the class cannot be initialized and later uses of it fail as well.
      throw new InitException("Failed to detect return types of the getter methods of PSUserProfileDC!", null);
    }
  }

  public static final int CHECK_PSUSERPROFILEDC = 0;

  /**
   * The cast selects the Boolean-taking super constructor, and null is passed as the flag.
   */
  public PSUserProfileDC() {
    super((Boolean) null);
  }

  /**
   * For subclasses that pass their own flag to the parent; clearing pVal afterwards affects only
   * the local parameter.
   */
  protected PSUserProfileDC(Boolean pVal) {
    super(pVal);
    pVal = null;
  }

  /**
   * Builds an empty carrier and copies pDC into it; throws InitException when a local field cannot
   * be copied, see copyFrom.
   */
  public PSUserProfileDC(final BasicDataCarrier pDC) throws InitException {
    super((Boolean) null);
    copyFrom(pDC);
  }

  /**
   * The cast requires newInstanceOf to return a PSUserProfileDC for this class argument; otherwise
   * a ClassCastException results.
   */
  public static PSUserProfileDC newInstanceOfPSUserProfileDC() throws InitException {
    return (PSUserProfileDC) newInstanceOf(PSUserProfileDC.class);
  }

  /**
   * Builds a new instance and passes it through localizeDC with pLoc; the cast depends on
   * localizeDC handing back a PSUserProfileDC.
   */
  public static PSUserProfileDC newInstanceOfPSUserProfileDC(final Locale pLoc) throws InitException {
    return (PSUserProfileDC) localizeDC(newInstanceOfPSUserProfileDC(), pLoc);
  }

  /**
   * copyFrom in this class returns this, so the result is the freshly created carrier filled from
   * pDC.
   */
  public static PSUserProfileDC newInstanceOfPSUserProfileDC(final BasicDataCarrier pDC) throws InitException {
    return (PSUserProfileDC) newInstanceOfPSUserProfileDC().copyFrom(pDC);
  }

  /**
   * Copies inherited state through the parent first, then local state only when pOther is a
   * PSUserProfileDC or a subclass of it. Column metadata is copied before values, and for each
   * field the value is written first and the touch mark mirrored afterwards, so the copy keeps the
   * source's touched set; for example a source whose Title is "Dr" but untouched yields a target
   * with Title "Dr" that is also untouched. Any other source leaves the local fields as they were
   * and sets cWasCastedUp.
   */
  @SuppressWarnings("unchecked")
  @Override
  public BasicDataCarrier copyFrom(final BasicDataCarrier pOther) throws InitException {
    super.copyFrom(pOther);

    // Feldweises Kopieren (vorhandener) ColumnMetaData:

    if (PSUserProfileDC.class.isAssignableFrom(pOther.getClass())) {
      BasicDCColumnMetaData m = null;

      for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
        // Only non-null entries are put, so a field without source metadata keeps whatever column
        // metadata this carrier already had for it.
        m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
        if (m != null) {
          cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
        }
      }

      // Feldweises Kopieren der lokalen Felder von pOther:

      for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
        // Values are read and written by field name through the inherited get and set rather than
        // through the typed accessors.
        String fn = LOCAL_FIELD_LIST[i];
        try {
          set(fn, pOther.get(fn));
          // The touch mark is mirrored from the source after the write, so a field untouched in
          // pOther ends untouched here regardless of what set did to the mark.
          if (!pOther.isFieldTouched(fn)) {
            untouchField(fn);
          }
        } catch (BasicDCReflectFailedException e) {
          // A failing field aborts the loop; fields earlier in LOCAL_FIELD_LIST stay copied, so
          // the carrier is left partly filled when this is thrown.
          throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + fn + "' from DC '" +
              pOther.getClass().getName() + "' to DC '" + this.getClass().getName() + "'.", e);
        }
      } // for fields in LOCAL_FIELD_LIST
    } // if pOther is a PSUserProfileDC
    else {
      // copyFrom je eines anderen ChangeableDataCarriers
      cWasCastedUp = true; // if one of this DC's parent-DC was copied from but not this DC itself, this DC is marked as 'has empty fields masked by parent fields with the same names'.
    }

    // Returning this lets the factory chain copyFrom directly onto a new instance.
    return this;
  }

  /**
   * Returns a new BasicDCGeneratorMeta on each call, holding the package, class and parent class
   * names plus fixed source-control keyword strings for this class and its generator template;
   * nothing in it depends on instance state.
   */
  public static BasicDCGeneratorMeta localGetCVSMeta() {
    return new BasicDCGeneratorMeta(
        "com.jalnenor.ecim.foundation.web.portalserver",
        "PSUserProfileDC",
        "ChangeableDataCarrier",
        "Date: 2010/01/26 14:53:13 ",
        "Revision: 1.62 ",
        "Author: devuser1 ",
        "Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 devuser1 Exp ",
        "$Date: 2010/02/19 08:53:43 $",
        "$Revision: 1.4 $",
        "$Author: devuser2 $",
        "$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/web/portalserver/PSUserProfileDC.java,v 1.4 2010/02/19 08:53:43 devuser2 Exp $"
        );
  }

  /**
   * Instance access to the static description, so code holding a parent-typed reference gets this
   * class's values.
   */
  @Override
  public BasicDCGeneratorMeta getCVSMeta() {
    return localGetCVSMeta();
  }

  /**
   * Returns the live shared map, not a copy; a subclass's static block can copy it the way this
   * class copies ChangeableDataCarrier's map, but writes into the returned map change the metadata
   * seen by every PSUserProfileDC.
   */
  protected static HashMap localGetFieldMetaMap() {
    return FIELD_META;
  }

  /**
   * Looks the name up in the merged map, so inherited fields resolve too; an unknown name yields
   * null.
   */
  public static BasicDCFieldMeta localGetFieldMeta(final String pFieldName) {
    return (BasicDCFieldMeta) FIELD_META.get(pFieldName);
  }

  /**
   * Static methods are not dispatched by runtime type, so this override is what makes name lookups
   * on an instance use this class's map; a subclass needs its own override to use its own map.
   */
  @Override
  public BasicDCFieldMeta getFieldMeta(final String pFieldName) {
    return localGetFieldMeta(pFieldName);
  }

  /**
   * Returns the shared array itself; changing an element changes the field order seen by every
   * caller.
   */
  public static String[] localGetFieldList() {
    return FIELD_LIST;
  }

  /**
   * Null when the field was never set, was set to null, or was cleared by a formatted set whose
   * parse failed.
   */
  public String getCwid() {
    return cCwid;
  }

  /**
   * Every write path for Cwid ends here: the value is normalized by StringTool.trimmedEmptyToNull,
   * any memorized raw input is dropped so getFormattedCwid stops echoing it, and the field is
   * marked touched even when the new value equals the old one.
   */
  public void setCwid(String pCwid) {
    cCwid = StringTool.trimmedEmptyToNull(pCwid);
    forgetOriginalValue(FIELD_CWID);
    touchField(FIELD_CWID);
  }

  /**
   * While hasInvalidValue reports Cwid invalid, the memorized raw input is returned unformatted so
   * a page can show what was typed; otherwise the pool formats the stored value.
   */
  public String getFormattedCwid() {
    return (hasInvalidValue(FIELD_CWID) ? getOriginalValue(FIELD_CWID) : getPool().formatString(cCwid));
  }

  /**
   * Order matters here. The first setCwid(null) clears the old value and any earlier memorized
   * input, then the raw text is memorized, then the parsed text is stored. On success the final
   * setCwid forgets the memorized text again; if parseString throws ParseException, Cwid stays
   * null and touched while the raw text remains memorized. So input that parses leaves no original
   * value behind, while input that fails leaves Cwid null with the input kept.
   */
  public void setFormattedCwid(String pCwid) throws ParseException {
    setCwid(null);
    memorizeOriginalValue(FIELD_CWID, pCwid);
    setCwid(getPool().parseString(pCwid));
  }

  /**
   * Escapes whichever text getFormattedCwid chose, including echoed raw input, for HTML output.
   */
  public String getFormattedHTMLCwid() {
    return StringTool.escapeHTML(getFormattedCwid());
  }

  /**
   * Gives an empty string instead of null, for callers that cannot handle null.
   */
  public String getCwidToString() {
    return (StringTool.nullToEmpty(getCwid()));
  }

  /**
   * Empty text becomes null before the setter normalizes it again.
   */
  public void setCwidFromString(String pCwid) {
    setCwid(StringTool.emptyToNull(pCwid));
  }

  /**
   * Reads this carrier's column metadata for Cwid, which copyFrom may have taken over from another
   * PSUserProfileDC.
   */
  public BasicDCColumnMetaData getColumnMetaDataForCwid() {
    return getBasicDCColumnMetaData(FIELD_CWID);
  }

  public String getTitle() {
    return cTitle;
  }

  /**
   * Same normalize, forget and touch sequence as setCwid, keyed by FIELD_TITLE; the typed setters
   * of all eighteen fields differ only in member and key.
   */
  public void setTitle(String pTitle) {
    cTitle = StringTool.trimmedEmptyToNull(pTitle);
    forgetOriginalValue(FIELD_TITLE);
    touchField(FIELD_TITLE);
  }

  public String getFormattedTitle() {
    return (hasInvalidValue(FIELD_TITLE) ? getOriginalValue(FIELD_TITLE) : getPool().formatString(cTitle));
  }

  /**
   * As with Cwid, a ParseException leaves Title null and touched, with the raw input kept for
   * getFormattedTitle.
   */
  public void setFormattedTitle(String pTitle) throws ParseException {
    setTitle(null);
    memorizeOriginalValue(FIELD_TITLE, pTitle);
    setTitle(getPool().parseString(pTitle));
  }

  public String getFormattedHTMLTitle() {
    return StringTool.escapeHTML(getFormattedTitle());
  }

  public String getTitleToString() {
    return (StringTool.nullToEmpty(getTitle()));
  }

  public void setTitleFromString(String pTitle) {
    setTitle(StringTool.emptyToNull(pTitle));
  }

  public BasicDCColumnMetaData getColumnMetaDataForTitle() {
    return getBasicDCColumnMetaData(FIELD_TITLE);
  }

  public String getFirstname() {
    return cFirstname;
  }

  public void setFirstname(String pFirstname) {
    cFirstname = StringTool.trimmedEmptyToNull(pFirstname);
    forgetOriginalValue(FIELD_FIRSTNAME);
    touchField(FIELD_FIRSTNAME);
  }

  /**
   * The invalid check is per field, so an invalid Firstname does not change how any other field is
   * formatted.
   */
  public String getFormattedFirstname() {
    return (hasInvalidValue(FIELD_FIRSTNAME) ? getOriginalValue(FIELD_FIRSTNAME) : getPool().formatString(cFirstname));
  }

  public void setFormattedFirstname(String pFirstname) throws ParseException {
    setFirstname(null);
    memorizeOriginalValue(FIELD_FIRSTNAME, pFirstname);
    setFirstname(getPool().parseString(pFirstname));
  }

  public String getFormattedHTMLFirstname() {
    return StringTool.escapeHTML(getFormattedFirstname());
  }

  public String getFirstnameToString() {
    return (StringTool.nullToEmpty(getFirstname()));
  }

  public void setFirstnameFromString(String pFirstname) {
    setFirstname(StringTool.emptyToNull(pFirstname));
  }

  public BasicDCColumnMetaData getColumnMetaDataForFirstname() {
    return getBasicDCColumnMetaData(FIELD_FIRSTNAME);
  }

  public String getFirstnameU() {
    return cFirstnameU;
  }

  public void setFirstnameU(String pFirstnameU) {
    cFirstnameU = StringTool.trimmedEmptyToNull(pFirstnameU);
    forgetOriginalValue(FIELD_FIRSTNAMEU);
    touchField(FIELD_FIRSTNAMEU);
  }

  public String getFormattedFirstnameU() {
    return (hasInvalidValue(FIELD_FIRSTNAMEU) ? getOriginalValue(FIELD_FIRSTNAMEU) : getPool().formatString(cFirstnameU));
  }

  /**
   * The earlier FirstnameU value is already cleared before parsing starts, so a failed parse does
   * not bring it back.
   */
  public void setFormattedFirstnameU(String pFirstnameU) throws ParseException {
    setFirstnameU(null);
    memorizeOriginalValue(FIELD_FIRSTNAMEU, pFirstnameU);
    setFirstnameU(getPool().parseString(pFirstnameU));
  }

  public String getFormattedHTMLFirstnameU() {
    return StringTool.escapeHTML(getFormattedFirstnameU());
  }

  public String getFirstnameUToString() {
    return (StringTool.nullToEmpty(getFirstnameU()));
  }

  public void setFirstnameUFromString(String pFirstnameU) {
    setFirstnameU(StringTool.emptyToNull(pFirstnameU));
  }

  public BasicDCColumnMetaData getColumnMetaDataForFirstnameU() {
    return getBasicDCColumnMetaData(FIELD_FIRSTNAMEU);
  }

  public String getMiddleinitial() {
    return cMiddleinitial;
  }

  public void setMiddleinitial(String pMiddleinitial) {
    cMiddleinitial = StringTool.trimmedEmptyToNull(pMiddleinitial);
    forgetOriginalValue(FIELD_MIDDLEINITIAL);
    touchField(FIELD_MIDDLEINITIAL);
  }

  public String getFormattedMiddleinitial() {
    return (hasInvalidValue(FIELD_MIDDLEINITIAL) ? getOriginalValue(FIELD_MIDDLEINITIAL) : getPool().formatString(cMiddleinitial));
  }

  public void setFormattedMiddleinitial(String pMiddleinitial) throws ParseException {
    setMiddleinitial(null);
    memorizeOriginalValue(FIELD_MIDDLEINITIAL, pMiddleinitial);
    setMiddleinitial(getPool().parseString(pMiddleinitial));
  }

  public String getFormattedHTMLMiddleinitial() {
    return StringTool.escapeHTML(getFormattedMiddleinitial());
  }

  public String getMiddleinitialToString() {
    return (StringTool.nullToEmpty(getMiddleinitial()));
  }

  public void setMiddleinitialFromString(String pMiddleinitial) {
    setMiddleinitial(StringTool.emptyToNull(pMiddleinitial));
  }

  public BasicDCColumnMetaData getColumnMetaDataForMiddleinitial() {
    return getBasicDCColumnMetaData(FIELD_MIDDLEINITIAL);
  }

  public String getLastname() {
    return cLastname;
  }

  /**
   * The touch mark is set even when the value normalizes to null, so clearing Lastname counts as a
   * change.
   */
  public void setLastname(String pLastname) {
    cLastname = StringTool.trimmedEmptyToNull(pLastname);
    forgetOriginalValue(FIELD_LASTNAME);
    touchField(FIELD_LASTNAME);
  }

  public String getFormattedLastname() {
    return (hasInvalidValue(FIELD_LASTNAME) ? getOriginalValue(FIELD_LASTNAME) : getPool().formatString(cLastname));
  }

  public void setFormattedLastname(String pLastname) throws ParseException {
    setLastname(null);
    memorizeOriginalValue(FIELD_LASTNAME, pLastname);
    setLastname(getPool().parseString(pLastname));
  }

  public String getFormattedHTMLLastname() {
    return StringTool.escapeHTML(getFormattedLastname());
  }

  public String getLastnameToString() {
    return (StringTool.nullToEmpty(getLastname()));
  }

  public void setLastnameFromString(String pLastname) {
    setLastname(StringTool.emptyToNull(pLastname));
  }

  public BasicDCColumnMetaData getColumnMetaDataForLastname() {
    return getBasicDCColumnMetaData(FIELD_LASTNAME);
  }

  public String getLastnameU() {
    return cLastnameU;
  }

  public void setLastnameU(String pLastnameU) {
    cLastnameU = StringTool.trimmedEmptyToNull(pLastnameU);
    forgetOriginalValue(FIELD_LASTNAMEU);
    touchField(FIELD_LASTNAMEU);
  }

  public String getFormattedLastnameU() {
    return (hasInvalidValue(FIELD_LASTNAMEU) ? getOriginalValue(FIELD_LASTNAMEU) : getPool().formatString(cLastnameU));
  }

  public void setFormattedLastnameU(String pLastnameU) throws ParseException {
    setLastnameU(null);
    memorizeOriginalValue(FIELD_LASTNAMEU, pLastnameU);
    setLastnameU(getPool().parseString(pLastnameU));
  }

  public String getFormattedHTMLLastnameU() {
    return StringTool.escapeHTML(getFormattedLastnameU());
  }

  public String getLastnameUToString() {
    return (StringTool.nullToEmpty(getLastnameU()));
  }

  public void setLastnameUFromString(String pLastnameU) {
    setLastnameU(StringTool.emptyToNull(pLastnameU));
  }

  public BasicDCColumnMetaData getColumnMetaDataForLastnameU() {
    return getBasicDCColumnMetaData(FIELD_LASTNAMEU);
  }

  public String getSuffix() {
    return cSuffix;
  }

  public void setSuffix(String pSuffix) {
    cSuffix = StringTool.trimmedEmptyToNull(pSuffix);
    forgetOriginalValue(FIELD_SUFFIX);
    touchField(FIELD_SUFFIX);
  }

  public String getFormattedSuffix() {
    return (hasInvalidValue(FIELD_SUFFIX) ? getOriginalValue(FIELD_SUFFIX) : getPool().formatString(cSuffix));
  }

  public void setFormattedSuffix(String pSuffix) throws ParseException {
    setSuffix(null);
    memorizeOriginalValue(FIELD_SUFFIX, pSuffix);
    setSuffix(getPool().parseString(pSuffix));
  }

  public String getFormattedHTMLSuffix() {
    return StringTool.escapeHTML(getFormattedSuffix());
  }

  public String getSuffixToString() {
    return (StringTool.nullToEmpty(getSuffix()));
  }

  public void setSuffixFromString(String pSuffix) {
    setSuffix(StringTool.emptyToNull(pSuffix));
  }

  public BasicDCColumnMetaData getColumnMetaDataForSuffix() {
    return getBasicDCColumnMetaData(FIELD_SUFFIX);
  }

  public String getFullname() {
    return cFullname;
  }

  /**
   * getAbbreviatedFullname reads the member written here directly, so the abbreviated form follows
   * every write through this setter.
   */
  public void setFullname(String pFullname) {
    cFullname = StringTool.trimmedEmptyToNull(pFullname);
    forgetOriginalValue(FIELD_FULLNAME);
    touchField(FIELD_FULLNAME);
  }

  public String getFormattedFullname() {
    return (hasInvalidValue(FIELD_FULLNAME) ? getOriginalValue(FIELD_FULLNAME) : getPool().formatString(cFullname));
  }

  public void setFormattedFullname(String pFullname) throws ParseException {
    setFullname(null);
    memorizeOriginalValue(FIELD_FULLNAME, pFullname);
    setFullname(getPool().parseString(pFullname));
  }

  public String getFormattedHTMLFullname() {
    return StringTool.escapeHTML(getFormattedFullname());
  }

  public String getFullnameToString() {
    return (StringTool.nullToEmpty(getFullname()));
  }

  public void setFullnameFromString(String pFullname) {
    setFullname(StringTool.emptyToNull(pFullname));
  }

  public BasicDCColumnMetaData getColumnMetaDataForFullname() {
    return getBasicDCColumnMetaData(FIELD_FULLNAME);
  }

  public String getNotesname() {
    return cNotesname;
  }

  public void setNotesname(String pNotesname) {
    cNotesname = StringTool.trimmedEmptyToNull(pNotesname);
    forgetOriginalValue(FIELD_NOTESNAME);
    touchField(FIELD_NOTESNAME);
  }

  public String getFormattedNotesname() {
    return (hasInvalidValue(FIELD_NOTESNAME) ? getOriginalValue(FIELD_NOTESNAME) : getPool().formatString(cNotesname));
  }

  public void setFormattedNotesname(String pNotesname) throws ParseException {
    setNotesname(null);
    memorizeOriginalValue(FIELD_NOTESNAME, pNotesname);
    setNotesname(getPool().parseString(pNotesname));
  }

  public String getFormattedHTMLNotesname() {
    return StringTool.escapeHTML(getFormattedNotesname());
  }

  public String getNotesnameToString() {
    return (StringTool.nullToEmpty(getNotesname()));
  }

  public void setNotesnameFromString(String pNotesname) {
    setNotesname(StringTool.emptyToNull(pNotesname));
  }

  public BasicDCColumnMetaData getColumnMetaDataForNotesname() {
    return getBasicDCColumnMetaData(FIELD_NOTESNAME);
  }

  public String getOfficephonenumber() {
    return cOfficephonenumber;
  }

  public void setOfficephonenumber(String pOfficephonenumber) {
    cOfficephonenumber = StringTool.trimmedEmptyToNull(pOfficephonenumber);
    forgetOriginalValue(FIELD_OFFICEPHONENUMBER);
    touchField(FIELD_OFFICEPHONENUMBER);
  }

  /**
   * Formatting is left to the pool's plain string formatter; no phone-number-specific handling is
   * applied here.
   */
  public String getFormattedOfficephonenumber() {
    return (hasInvalidValue(FIELD_OFFICEPHONENUMBER) ? getOriginalValue(FIELD_OFFICEPHONENUMBER) : getPool().formatString(cOfficephonenumber));
  }

  public void setFormattedOfficephonenumber(String pOfficephonenumber) throws ParseException {
    setOfficephonenumber(null);
    memorizeOriginalValue(FIELD_OFFICEPHONENUMBER, pOfficephonenumber);
    setOfficephonenumber(getPool().parseString(pOfficephonenumber));
  }

  public String getFormattedHTMLOfficephonenumber() {
    return StringTool.escapeHTML(getFormattedOfficephonenumber());
  }

  public String getOfficephonenumberToString() {
    return (StringTool.nullToEmpty(getOfficephonenumber()));
  }

  public void setOfficephonenumberFromString(String pOfficephonenumber) {
    setOfficephonenumber(StringTool.emptyToNull(pOfficephonenumber));
  }

  public BasicDCColumnMetaData getColumnMetaDataForOfficephonenumber() {
    return getBasicDCColumnMetaData(FIELD_OFFICEPHONENUMBER);
  }

  public String getOfficefaxphonenumber() {
    return cOfficefaxphonenumber;
  }

  public void setOfficefaxphonenumber(String pOfficefaxphonenumber) {
    cOfficefaxphonenumber = StringTool.trimmedEmptyToNull(pOfficefaxphonenumber);
    forgetOriginalValue(FIELD_OFFICEFAXPHONENUMBER);
    touchField(FIELD_OFFICEFAXPHONENUMBER);
  }

  public String getFormattedOfficefaxphonenumber() {
    return (hasInvalidValue(FIELD_OFFICEFAXPHONENUMBER) ? getOriginalValue(FIELD_OFFICEFAXPHONENUMBER) : getPool().formatString(cOfficefaxphonenumber));
  }

  public void setFormattedOfficefaxphonenumber(String pOfficefaxphonenumber) throws ParseException {
    setOfficefaxphonenumber(null);
    memorizeOriginalValue(FIELD_OFFICEFAXPHONENUMBER, pOfficefaxphonenumber);
    setOfficefaxphonenumber(getPool().parseString(pOfficefaxphonenumber));
  }

  public String getFormattedHTMLOfficefaxphonenumber() {
    return StringTool.escapeHTML(getFormattedOfficefaxphonenumber());
  }

  public String getOfficefaxphonenumberToString() {
    return (StringTool.nullToEmpty(getOfficefaxphonenumber()));
  }

  public void setOfficefaxphonenumberFromString(String pOfficefaxphonenumber) {
    setOfficefaxphonenumber(StringTool.emptyToNull(pOfficefaxphonenumber));
  }

  public BasicDCColumnMetaData getColumnMetaDataForOfficefaxphonenumber() {
    return getBasicDCColumnMetaData(FIELD_OFFICEFAXPHONENUMBER);
  }

  public String getCompanyname() {
    return cCompanyname;
  }

  public void setCompanyname(String pCompanyname) {
    cCompanyname = StringTool.trimmedEmptyToNull(pCompanyname);
    forgetOriginalValue(FIELD_COMPANYNAME);
    touchField(FIELD_COMPANYNAME);
  }

  public String getFormattedCompanyname() {
    return (hasInvalidValue(FIELD_COMPANYNAME) ? getOriginalValue(FIELD_COMPANYNAME) : getPool().formatString(cCompanyname));
  }

  public void setFormattedCompanyname(String pCompanyname) throws ParseException {
    setCompanyname(null);
    memorizeOriginalValue(FIELD_COMPANYNAME, pCompanyname);
    setCompanyname(getPool().parseString(pCompanyname));
  }

  public String getFormattedHTMLCompanyname() {
    return StringTool.escapeHTML(getFormattedCompanyname());
  }

  public String getCompanynameToString() {
    return (StringTool.nullToEmpty(getCompanyname()));
  }

  public void setCompanynameFromString(String pCompanyname) {
    setCompanyname(StringTool.emptyToNull(pCompanyname));
  }

  public BasicDCColumnMetaData getColumnMetaDataForCompanyname() {
    return getBasicDCColumnMetaData(FIELD_COMPANYNAME);
  }

  public String getDepartment() {
    return cDepartment;
  }

  public void setDepartment(String pDepartment) {
    cDepartment = StringTool.trimmedEmptyToNull(pDepartment);
    forgetOriginalValue(FIELD_DEPARTMENT);
    touchField(FIELD_DEPARTMENT);
  }

  public String getFormattedDepartment() {
    return (hasInvalidValue(FIELD_DEPARTMENT) ? getOriginalValue(FIELD_DEPARTMENT) : getPool().formatString(cDepartment));
  }

  public void setFormattedDepartment(String pDepartment) throws ParseException {
    setDepartment(null);
    memorizeOriginalValue(FIELD_DEPARTMENT, pDepartment);
    setDepartment(getPool().parseString(pDepartment));
  }

  public String getFormattedHTMLDepartment() {
    return StringTool.escapeHTML(getFormattedDepartment());
  }

  public String getDepartmentToString() {
    return (StringTool.nullToEmpty(getDepartment()));
  }

  public void setDepartmentFromString(String pDepartment) {
    setDepartment(StringTool.emptyToNull(pDepartment));
  }

  public BasicDCColumnMetaData getColumnMetaDataForDepartment() {
    return getBasicDCColumnMetaData(FIELD_DEPARTMENT);
  }

  public String getLocation() {
    return cLocation;
  }

  public void setLocation(String pLocation) {
    cLocation = StringTool.trimmedEmptyToNull(pLocation);
    forgetOriginalValue(FIELD_LOCATION);
    touchField(FIELD_LOCATION);
  }

  public String getFormattedLocation() {
    return (hasInvalidValue(FIELD_LOCATION) ? getOriginalValue(FIELD_LOCATION) : getPool().formatString(cLocation));
  }

  public void setFormattedLocation(String pLocation) throws ParseException {
    setLocation(null);
    memorizeOriginalValue(FIELD_LOCATION, pLocation);
    setLocation(getPool().parseString(pLocation));
  }

  public String getFormattedHTMLLocation() {
    return StringTool.escapeHTML(getFormattedLocation());
  }

  public String getLocationToString() {
    return (StringTool.nullToEmpty(getLocation()));
  }

  public void setLocationFromString(String pLocation) {
    setLocation(StringTool.emptyToNull(pLocation));
  }

  public BasicDCColumnMetaData getColumnMetaDataForLocation() {
    return getBasicDCColumnMetaData(FIELD_LOCATION);
  }

  public String getSitecode() {
    return cSitecode;
  }

  public void setSitecode(String pSitecode) {
    cSitecode = StringTool.trimmedEmptyToNull(pSitecode);
    forgetOriginalValue(FIELD_SITECODE);
    touchField(FIELD_SITECODE);
  }

  public String getFormattedSitecode() {
    return (hasInvalidValue(FIELD_SITECODE) ? getOriginalValue(FIELD_SITECODE) : getPool().formatString(cSitecode));
  }

  public void setFormattedSitecode(String pSitecode) throws ParseException {
    setSitecode(null);
    memorizeOriginalValue(FIELD_SITECODE, pSitecode);
    setSitecode(getPool().parseString(pSitecode));
  }

  public String getFormattedHTMLSitecode() {
    return StringTool.escapeHTML(getFormattedSitecode());
  }

  public String getSitecodeToString() {
    return (StringTool.nullToEmpty(getSitecode()));
  }

  public void setSitecodeFromString(String pSitecode) {
    setSitecode(StringTool.emptyToNull(pSitecode));
  }

  public BasicDCColumnMetaData getColumnMetaDataForSitecode() {
    return getBasicDCColumnMetaData(FIELD_SITECODE);
  }

  public String getCountry() {
    return cCountry;
  }

  public void setCountry(String pCountry) {
    cCountry = StringTool.trimmedEmptyToNull(pCountry);
    forgetOriginalValue(FIELD_COUNTRY);
    touchField(FIELD_COUNTRY);
  }

  public String getFormattedCountry() {
    return (hasInvalidValue(FIELD_COUNTRY) ? getOriginalValue(FIELD_COUNTRY) : getPool().formatString(cCountry));
  }

  public void setFormattedCountry(String pCountry) throws ParseException {
    setCountry(null);
    memorizeOriginalValue(FIELD_COUNTRY, pCountry);
    setCountry(getPool().parseString(pCountry));
  }

  public String getFormattedHTMLCountry() {
    return StringTool.escapeHTML(getFormattedCountry());
  }

  public String getCountryToString() {
    return (StringTool.nullToEmpty(getCountry()));
  }

  public void setCountryFromString(String pCountry) {
    setCountry(StringTool.emptyToNull(pCountry));
  }

  public BasicDCColumnMetaData getColumnMetaDataForCountry() {
    return getBasicDCColumnMetaData(FIELD_COUNTRY);
  }

  public String getInternetaddress() {
    return cInternetaddress;
  }

  /**
   * Same setter contract as the other fields; only the StringTool normalization is applied, with
   * no check of the address syntax.
   */
  public void setInternetaddress(String pInternetaddress) {
    cInternetaddress = StringTool.trimmedEmptyToNull(pInternetaddress);
    forgetOriginalValue(FIELD_INTERNETADDRESS);
    touchField(FIELD_INTERNETADDRESS);
  }

  public String getFormattedInternetaddress() {
    return (hasInvalidValue(FIELD_INTERNETADDRESS) ? getOriginalValue(FIELD_INTERNETADDRESS) : getPool().formatString(cInternetaddress));
  }

  public void setFormattedInternetaddress(String pInternetaddress) throws ParseException {
    setInternetaddress(null);
    memorizeOriginalValue(FIELD_INTERNETADDRESS, pInternetaddress);
    setInternetaddress(getPool().parseString(pInternetaddress));
  }

  public String getFormattedHTMLInternetaddress() {
    return StringTool.escapeHTML(getFormattedInternetaddress());
  }

  public String getInternetaddressToString() {
    return (StringTool.nullToEmpty(getInternetaddress()));
  }

  public void setInternetaddressFromString(String pInternetaddress) {
    setInternetaddress(StringTool.emptyToNull(pInternetaddress));
  }

  public BasicDCColumnMetaData getColumnMetaDataForInternetaddress() {
    return getBasicDCColumnMetaData(FIELD_INTERNETADDRESS);
  }

  /**
   * Derives a short display name from Fullname by stripping name prefixes and cutting off trailing
   * path parts; returns null only when neither the stored value nor, while invalid, the memorized
   * input is present.
   */
  public String getAbbreviatedFullname() {
    // Like getFormattedFullname, the memorized raw input wins while Fullname is invalid, but it is
    // not passed through the pool at this point.
    String bRealname = (hasInvalidValue(FIELD_FULLNAME) ? getOriginalValue(FIELD_FULLNAME) : cFullname);
    if (bRealname == null) {
      return null;
    }

    // Both spellings are removed, first "CN=" then "cn="; other case mixes such as "Cn=" remain in
    // the result.
    String result = StringTool.replace(bRealname, "CN=", "");
    result = StringTool.replace(result, "cn=", "");
    // Everything from the first '/' on is dropped; without a '/' the whole text is returned. For
    // example "CN=Test User/OU=Unit/O=Org" becomes "Test User/OU=Unit/O=Org" and then "Test User".
    int pos = result.indexOf('/');
    if (pos >= 0) {
      result = result.substring(0, pos);
    }
    return result;
  }

  /**
   * Formats the abbreviated name through the pool even when it came from raw invalid input; a null
   * Fullname passes null to formatString.
   */
  public String getFormattedAbbreviatedFullname() {
    return getPool().formatString(getAbbreviatedFullname());
  }

  /**
   * HTML-escaped form of the formatted abbreviation, for page output.
   */
  public String getFormattedHTMLAbbreviatedFullname() {
    return StringTool.escapeHTML(getFormattedAbbreviatedFullname());
  }

}
