package com.jalnenor.ecim.foundation.business.otbeans.survey;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.UserChangeableDataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 * The generated DataCarrier "SVSurveySectionDC" holds data of datatable "SV_SURVEY_SECTION".<br>
 * <br>
 * In order to work correctly with the values of the fields in this generated DataCarrier the use of DataCarrier methods like "getter"
 * and "setter" is essential.<br>
 **/
public class SVSurveySectionDC extends com.jalnenor.ecim.foundation.dbx.UserChangeableDataCarrier {

/*********INSTANCE FIELDS********************************************************************************************************************/

  /**
   * This field holds the value of field 'SurveyId'.<br>
   **/
  Long cSurveyId;
  /**
   * This constant evaluates to: "SurveyId".<br>
   **/
  public static final String FIELD_SURVEYID = "SurveyId";


  /**
   * This field holds the value of field 'Page'.<br>
   **/
  Long cPage;
  /**
   * This constant evaluates to: "Page".<br>
   **/
  public static final String FIELD_PAGE = "Page";


  /**
   * This field holds the value of field 'Title'.<br>
   **/
  String cTitle;
  /**
   * This constant evaluates to: "Title".<br>
   **/
  public static final String FIELD_TITLE = "Title";


  /**
   * This field holds the value of field 'Position'.<br>
   **/
  Long cPosition;
  /**
   * This constant evaluates to: "Position".<br>
   **/
  public static final String FIELD_POSITION = "Position";



/*********CLASS FIELDS***********************************************************************************************************************/

  static  {
    // register the database table name of this data carrier first
    setDBTablename(SVSurveySectionDC.class, "[SV].SV_SURVEY_SECTION");
  }

  /**
   * This is the currently defined serial version UID of the persistable data carrier object.<br>
   **/
  private static final long serialVersionUID = 20120223025244817L;

  /**
   * This is the class type to be used for fields of class {@link BigDecimal} in DataCarriers.<br>
   **/
  protected static final Class _BD_CLASS_SVSURVEYSECTIONDC = BigDecimal.class;


  /**
   * Seeded with a copy of the parent's field meta map, so this class's map holds inherited fields
   * plus the four below without altering the parent's map.
   */
  private static final java.util.HashMap FIELD_META  = new java.util.HashMap(UserChangeableDataCarrier.localGetFieldMetaMap());
  private static final String[] LOCAL_FIELD_LIST = new String[] {FIELD_SURVEYID, FIELD_PAGE, FIELD_TITLE, FIELD_POSITION};
  /**
   * Full field list is the parent's names followed by the local ones; copyFrom walks only
   * LOCAL_FIELD_LIST because the inherited fields go through super.copyFrom.
   */
  private static final String[] FIELD_LIST = com.jalnenor.ecim.foundation.basic.StringTool.merge(UserChangeableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

  /**
   * Check value of this data carrier.<br>
   **/
  public static final int CHECK_SVSURVEYSECTIONDC = 0;

  static {
    try {
      // Field types are given as literal classes here, so the catch below guards only against
      // failures inside the map or meta constructors; each entry must match its getter's return
      // type.
      FIELD_META.put(FIELD_SURVEYID, new com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta("IDS", "ID", Long.class, null));
      FIELD_META.put(FIELD_PAGE, new com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta("LONG", "NUMBERING", Long.class, null));
      FIELD_META.put(FIELD_TITLE, new com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
      FIELD_META.put(FIELD_POSITION, new com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta("LONG", "NUMBERING", Long.class, null));
    }
    catch (Exception x) {
      // Turns any failure into an unchecked init error during class loading, so the class cannot
      // be used at all if its metadata cannot be built.
      throw new com.jalnenor.ecim.foundation.basic.InitException("Failed to detect return types of the getter methods of SVSurveySectionDC!", null);
    }
  }


/*********CONSTRUCTORS***********************************************************************************************************************/

  /**
   * Normal constructor for class {@link SVSurveySectionDC}.<br>
   * New objects of <code>SVSurveySectionDC</code> should be created
   * via the method newInstanceOfSVSurveySectionDC().<br>
   **/
  public SVSurveySectionDC() {
    // Passes null to reach the parent's Boolean constructor, the same path the subclass
    // constructor uses.
    super((Boolean)null);
  }

  /**
   * Subclass constructor.<br>
   *<br>
   * New objects of <code>SVSurveySectionDC</code> should be created
   * via the method newInstanceOfSVSurveySectionDC().<br>
   *
   * @param   pVal   dummy value to make apart this constructor from the normal constructor
   **/
  protected SVSurveySectionDC(Boolean pVal) {
    super(pVal);
    // Resetting the parameter has no effect outside this method; the Boolean exists only to pick
    // this constructor signature.
    pVal = null;
  }

  /**
   * Copy constructor for class {@link SVSurveySectionDC}.<br>
   *
   * @param   pDC  the DataCarrier template to be used in order to create the new data carrier object
   *
   * @throws  InitException  if the values of the template can't be copied
   **/
  public SVSurveySectionDC(BasicDataCarrier pDC) throws InitException {
    super((Boolean)null);
    // The copy runs after the parent constructor, so the source's values overwrite any defaults.
    copyFrom(pDC);
  }

/*********FACTORY METHODS********************************************************************************************************************/

  /**
   * Creates a new (empty) object of this DataCarrier.<br>
   * <br>
   * Thie method is te be used to get an empty DataCarrier object of this DataCarrier type.<br>
   *
   * @return    a valid empty DataCarrier
   *
   * @throws    InitException  if an empty DataCarrier can't be created
   **/
  public static SVSurveySectionDC newInstanceOfSVSurveySectionDC()
    throws InitException {
    // The cast holds because the generic factory is given this class.
    return (SVSurveySectionDC)newInstanceOf(SVSurveySectionDC.class);
  }

  /**
   * Creates a new (empty) object of this DataCarrier, configured to the specified locale.<br>
   * <br>
   * Thie method is te be used to get an empty DataCarrier object of this DataCarrier type.<br>
   *
   * @param     pLoc  the locale to be used for this DataCarrier
   *
   * @return    a valid empty DataCarrier
   *
   * @throws    InitException  if an empty DataCarrier can't be created
   **/
  public static SVSurveySectionDC newInstanceOfSVSurveySectionDC(Locale pLoc)
    throws InitException {
  // Creates an empty carrier first and then applies the locale, so any InitException arises before
  // localization.
  return (SVSurveySectionDC)localizeDC(newInstanceOfSVSurveySectionDC(), pLoc);
  }


  /**
   * Creates a new object of this DataCarrier and initalizes values from specified DataCarrier.<br>
   *
   * @return    a new object of this DataCarrier, initalizes values from specified DataCarrier
   * @param     pDC  the DataCarrier template to be used in order to create the new data carrier object
   *
   * @throws    InitException if the DataCarrier can't be created or the values can't be copied
   **/
  public static SVSurveySectionDC newInstanceOfSVSurveySectionDC(BasicDataCarrier pDC)
    throws InitException {
    // copyFrom returns this, so the cast yields the new instance itself.
    return (SVSurveySectionDC)newInstanceOfSVSurveySectionDC().copyFrom(pDC);
  }

/*********COPY FROM**************************************************************************************************************************/

  /**
   * Copies the contents of the passed foreign Data Carrier into this DataCarrier.<br>
   * <br>
   * If the passed DataCarrier is of this type (or a subtype), the column meta data and the values
   * of the fields of this DataCarrier are copied, keeping their "untouched" state.
   * Otherwise this DataCarrier is marked as casted up.<br>
   *
   * @param     pOther  the data carrier object to be copied from the respective fields
   *
   * @return    this DataCarrier
   *
   * @throws    InitException  if a field can't be copied
   **/
  public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException {
    // The parent copies inherited fields and metadata first; this method adds only the four local
    // fields.
    super.copyFrom(pOther);
    // Only sources of this type or a subtype have the local fields; any other source leaves them
    // unchanged and marks this carrier as cast up.
    if (SVSurveySectionDC.class.isAssignableFrom(pOther.getClass())) {
      BasicDCColumnMetaData m = null;
      // first copy the column meta data of all fields
      for (int i=0; i<LOCAL_FIELD_LIST.length; i++) {
        // Column metadata is copied before the values, and only where the source has an entry, so
        // existing local metadata stays when the source has none.
        m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
        if (m != null) {
          cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
        }
      }
      for (int i=0; i<LOCAL_FIELD_LIST.length; i++) {
        String fn = LOCAL_FIELD_LIST[i];
        try {
          // set() goes through the setters, which mark the field touched; the check below puts the
          // source's untouched state back, so a copy does not look user-changed.
          this.set(fn, pOther.get(fn));
          if (pOther.isFieldTouched(fn) == false) {
            untouchField(fn);
          }
        } catch (BasicDCReflectFailedException x) {
          // Names both carrier classes and the field so a failed reflective copy can be traced to
          // its column.
          throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+fn+"' from DC '"+pOther.getClass().getName()+"' to DC '"+this.getClass().getName()+"'.", x);
        }
      }
    } else {
      // Records that a foreign carrier was copied and these local fields were skipped.
      cWasCastedUp = true;
    }

    return this;
  }



/*********METADATA***************************************************************************************************************************/

  /**
   * This is the static equivalent of {@link com.jalnenor.ecim.foundation.basic.BasicDataCarrier#getCVSMeta()}.<br>
   *
   * @return A BasicDCGeneratorMeta object to hold data about the generator which generated the source code for this DataCarrier.<br>
   **/
  public static com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta localGetCVSMeta() {
    // Fixed generator and source-revision strings built again on each call; they carry no runtime
    // state.
    return new com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.business.otbeans.survey", "SVSurveySectionDC", "UserChangeableDataCarrier", "Date: 2012/02/21 16:05:30 ", "Revision: 1.77 ", "Author: jdoe ", "Header: /bo/foundation/resources/DCGenerator.ini,v 1.77 2012/02/21 16:05:30 jdoe Exp ", "$Date: 2012/02/24 16:47:48 $", "$Revision: 1.1 $", "$Author: rroe $", "$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/business/otbeans/survey/SVSurveySectionDC.java,v 1.1 2012/02/24 16:47:48 rroe Exp $");
  }

  /**
   * Returns an object holding data regarding the generator which generated the source code for this DataCarrier.<br>
   * <br>
   * The resulting {@link BasicDCGeneratorMeta} object contains all of the CVS version relevant data captured during source generation.<br>
   *
   * @return A BasicDCGeneratorMeta object to hold data about the generator which generated the source code for this DataCarrier.<br>
   **/
  public BasicDCGeneratorMeta getCVSMeta() {
    return localGetCVSMeta();
  }

  /**
   * Returns a generated variable holding a meta data map with all fields of this DataCarrier.
   *
   * @return   a skeleton map describing all field names of this DataCarrier and their meta data<br>
   *
   * @see    HashMap
   *
   **/
  protected static java.util.HashMap localGetFieldMetaMap() {
    // Returns the live shared map, not a copy; changes made by callers affect every instance.
    return FIELD_META;
  }

  /**
   * Returns the meta data of a field of this DataCarrier.
   *
   * @param    pFieldName  the name of the field (this is a FIELD_XXX constant)
   *
   * @return   a BasicDCFieldMeta object with meta data<br>
   *           of the given field (property) of this DataCarrier
   **/
  public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
    // Yields null for a name that is not a field of this carrier or its parents.
    return (BasicDCFieldMeta)FIELD_META.get(pFieldName);
  }

  /**
   * Returns the meta data of a field of this DataCarrier.
   *
   * @param    pFieldName  the name of the field (this is a FIELD_XXX constant)
   *
   * @return   a BasicDCFieldMeta object with meta data<br>
   *           of the given field (property) of this DataCarrier
   **/
  public BasicDCFieldMeta getFieldMeta(String pFieldName) {
    return localGetFieldMeta(pFieldName);
  }

  /**
   * Returns a generated variable holding a list of all fields of this DataCarrier.
   *
   * @return   an array skeleton of all field names of this DataCarrier<br>
   **/
  public static String[] localGetFieldList() {
    // Returns the shared array itself; callers must not change its contents.
    return FIELD_LIST;
  }


/*********ACCESSORS/MUTATORS*****************************************************************************************************************/

  public Long getSurveyId() {
		return cSurveyId;
	}

  /**
   * Every direct set clears any remembered raw input and marks the field touched; this clearing is
   * what ends the invalid state left by a failed formatted set.
   */
  public void setSurveyId(Long pSurveyId) {
		cSurveyId = pSurveyId;
    forgetOriginalValue(FIELD_SURVEYID);
    touchField(FIELD_SURVEYID);
	}

  /**
   * Returns the formatted value of the field of the same name as this accessor method.<br>
   *
   * @return    a String representation of the value of the field of the same name as this accessor method
   **/
  public String getFormattedSurveyId() {
    // After a failed parse the raw text the user typed is shown again rather than the null value.
    return hasInvalidValue(FIELD_SURVEYID) ? getOriginalValue(FIELD_SURVEYID) : getPool().formatId("Id", "#", getSurveyId());
  }

  /**
   * Sets the value of the field of the same name as this mutator method.<br>
   * <br>
   * In case of an exception the field is used in invalid state and holds the passed value!<br>
   *
   * @param     pSurveyId a String representation of the value of the field
   *
   * @throws    ParseException if the passed value can't be parsed
   **/
  public void setFormattedSurveyId(String pSurveyId) throws ParseException {
    // Clears the value first and only then memorizes the raw text, because setSurveyId forgets the
    // original value; if parseId throws, the field keeps null and the memorized text.
    setSurveyId(null);
    memorizeOriginalValue(FIELD_SURVEYID, pSurveyId);
    // On success this second set forgets the raw text again, so only failed input keeps it.
    setSurveyId(getPool().parseId("Id", "#", pSurveyId));
  }

  /**
   * Returns a HTML escaped representation of the value of the field of the same name as this accessor method.<br>
   *
   * @return    a HTML escaped string representation of the value of the field of the same name as this accessor method
   **/
  public String getFormattedHTMLSurveyId() {
    return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedSurveyId());
  }

  /**
   * Returns the String representation of the value of the field of the same name as this accessor method
   * without any data formatting.<br>
   *
   * @return    a non-formatted String representation of the value of the field of the same name as this accessor method
   **/
  public String getSurveyIdToString() {
    // A null id becomes an empty string.
    return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getSurveyId());
  }

  /**
   * Sets the value of the field of this DataCarrier from a String.<br>
   *
   * @param     pSurveyId a non-formatted String representation of the value of the field
   **/
  public void setSurveyIdFromString(String pSurveyId) {
    // Unformatted parse; unparsable or empty input gives null instead of an exception.
    setSurveyId(NumberTool.parseLong(pSurveyId, null));
  }

  /**
   * Returns the BasicDCColumnMetaData object of the field of the database table represented by this DataCarrier field.<br>
   *
   * @return    the BasicDCColumnMetaData object of the field of the database table represented by this DataCarrier field
   **/
  public BasicDCColumnMetaData getColumnMetaDataForSurveyId() {
    return getBasicDCColumnMetaData(FIELD_SURVEYID);
  }


  public Long getPage() {
		return cPage;
	}

  /**
   * Same touch and forget rules as setSurveyId.
   */
  public void setPage(Long pPage) {
		cPage = pPage;
    forgetOriginalValue(FIELD_PAGE);
    touchField(FIELD_PAGE);
	}

  /**
   * Returns the formatted value of the field of the same name as this accessor method.<br>
   *
   * @return    a String representation of the value of the field of the same name as this accessor method
   **/
  public String getFormattedPage() {
    // Uses the "Numbering" format with pattern "0", so whole numbers have no grouping, e.g. 12
    // shows as "12".
    return hasInvalidValue(FIELD_PAGE) ? getOriginalValue(FIELD_PAGE) : getPool().formatLong("Numbering", "0", getPage());
  }

  /**
   * Sets the value of the field of the same name as this mutator method.<br>
   * <br>
   * In case of an exception the field is used in invalid state and holds the passed value!<br>
   *
   * @param     pPage a String representation of the value of the field
   *
   * @throws    ParseException if the passed value can't be parsed
   **/
  public void setFormattedPage(String pPage) throws ParseException {
    // Same order as setFormattedSurveyId: clear, memorize, then parse, so failed input stays
    // viewable.
    setPage(null);
    memorizeOriginalValue(FIELD_PAGE, pPage);
    setPage(getPool().parseLong("Numbering", "0", pPage));
  }

  /**
   * Returns a HTML escaped representation of the value of the field of the same name as this accessor method.<br>
   *
   * @return    a HTML escaped string representation of the value of the field of the same name as this accessor method
   **/
  public String getFormattedHTMLPage() {
    return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedPage());
  }

  /**
   * Returns the String representation of the value of the field of the same name as this accessor method
   * without any data formatting.<br>
   *
   * @return    a non-formatted String representation of the value of the field of the same name as this accessor method
   **/
  public String getPageToString() {
    return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getPage());
  }

  /**
   * Sets the value of the field of this DataCarrier from a String.<br>
   *
   * @param     pPage a non-formatted String representation of the value of the field
   **/
  public void setPageFromString(String pPage) {
    setPage(NumberTool.parseLong(pPage, null));
  }

  /**
   * Returns the BasicDCColumnMetaData object of the field of the database table represented by this DataCarrier field.<br>
   *
   * @return    the BasicDCColumnMetaData object of the field of the database table represented by this DataCarrier field
   **/
  public BasicDCColumnMetaData getColumnMetaDataForPage() {
    return getBasicDCColumnMetaData(FIELD_PAGE);
  }


  public String getTitle() {
		return cTitle;
	}

  /**
   * Blank or whitespace-only titles are stored as null, so "  " and "" both read back as null;
   * trimming applies to every path, formatted input included.
   */
  public void setTitle(String pTitle) {
		cTitle = StringTool.trimmedEmptyToNull(pTitle);
    forgetOriginalValue(FIELD_TITLE);
    touchField(FIELD_TITLE);
	}

  /**
   * Returns the formatted value of the field of the same name as this accessor method.<br>
   *
   * @return    a String representation of the value of the field of the same name as this accessor method
   **/
  public String getFormattedTitle() {
    // Reads the field directly; after a failed parse the raw input is returned instead.
    return hasInvalidValue(FIELD_TITLE) ? getOriginalValue(FIELD_TITLE) : getPool().formatString(cTitle);
  }

  /**
   * Sets the value of the field of the same name as this mutator method.<br>
   * <br>
   * In case of an exception the field is used in invalid state and holds the passed value!<br>
   *
   * @param     pTitle a String representation of the value of the field
   *
   * @throws    ParseException if the passed value can't be parsed
   **/
  public void setFormattedTitle(String pTitle) throws ParseException {
    // Clear first, since setTitle forgets the memorized text; reversing these lines would lose the
    // raw input on a parse failure.
    setTitle(null);
    memorizeOriginalValue(FIELD_TITLE, pTitle);
    setTitle(getPool().parseString(pTitle));
  }

  /**
   * Returns a HTML escaped representation of the value of the field of the same name as this accessor method.<br>
   *
   * @return    a HTML escaped string representation of the value of the field of the same name as this accessor method
   **/
  public String getFormattedHTMLTitle() {
    return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedTitle());
  }

  /**
   * Returns the String representation of the value of the field of the same name as this accessor method
   * without any data formatting.<br>
   *
   * @return    a non-formatted String representation of the value of the field of the same name as this accessor method
   **/
  public String getTitleToString() {
    return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getTitle());
  }

  /**
   * Sets the value of the field of this DataCarrier from a String.<br>
   *
   * @param     pTitle a non-formatted String representation of the value of the field
   **/
  public void setTitleFromString(String pTitle) {
    // Empty input becomes null here, and setTitle additionally trims.
    setTitle(StringTool.emptyToNull(pTitle));
  }

  /**
   * Returns the BasicDCColumnMetaData object of the field of the database table represented by this DataCarrier field.<br>
   *
   * @return    the BasicDCColumnMetaData object of the field of the database table represented by this DataCarrier field
   **/
  public BasicDCColumnMetaData getColumnMetaDataForTitle() {
    return getBasicDCColumnMetaData(FIELD_TITLE);
  }


  public Long getPosition() {
		return cPosition;
	}

  /**
   * Same touch and forget rules as the other setters.
   */
  public void setPosition(Long pPosition) {
		cPosition = pPosition;
    forgetOriginalValue(FIELD_POSITION);
    touchField(FIELD_POSITION);
	}

  /**
   * Returns the formatted value of the field of the same name as this accessor method.<br>
   *
   * @return    a String representation of the value of the field of the same name as this accessor method
   **/
  public String getFormattedPosition() {
    // Same "Numbering"/"0" format as Page.
    return hasInvalidValue(FIELD_POSITION) ? getOriginalValue(FIELD_POSITION) : getPool().formatLong("Numbering", "0", getPosition());
  }

  /**
   * Sets the value of the field of the same name as this mutator method.<br>
   * <br>
   * In case of an exception the field is used in invalid state and holds the passed value!<br>
   *
   * @param     pPosition a String representation of the value of the field
   *
   * @throws    ParseException if the passed value can't be parsed
   **/
  public void setFormattedPosition(String pPosition) throws ParseException {
    // Clear, memorize, parse; a ParseException leaves null plus the raw text.
    setPosition(null);
    memorizeOriginalValue(FIELD_POSITION, pPosition);
    setPosition(getPool().parseLong("Numbering", "0", pPosition));
  }

  /**
   * Returns a HTML escaped representation of the value of the field of the same name as this accessor method.<br>
   *
   * @return    a HTML escaped string representation of the value of the field of the same name as this accessor method
   **/
  public String getFormattedHTMLPosition() {
    return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedPosition());
  }

  /**
   * Returns the String representation of the value of the field of the same name as this accessor method
   * without any data formatting.<br>
   *
   * @return    a non-formatted String representation of the value of the field of the same name as this accessor method
   **/
  public String getPositionToString() {
    return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getPosition());
  }

  /**
   * Sets the value of the field of this DataCarrier from a String.<br>
   *
   * @param     pPosition a non-formatted String representation of the value of the field
   **/
  public void setPositionFromString(String pPosition) {
    // Unparsable text yields null with no exception.
    setPosition(NumberTool.parseLong(pPosition, null));
  }

  /**
   * Returns the BasicDCColumnMetaData object of the field of the database table represented by this DataCarrier field.<br>
   *
   * @return    the BasicDCColumnMetaData object of the field of the database table represented by this DataCarrier field
   **/
  public BasicDCColumnMetaData getColumnMetaDataForPosition() {
    return getBasicDCColumnMetaData(FIELD_POSITION);
  }




}
