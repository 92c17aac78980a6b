/*
 * Carries a single tag-name field on top of the DataCarrier base, and registers its metadata in a
 * static map built at class load by copying the parent's map and extending the parent's field
 * list. Instances come from the newInstanceOf factories, which can localize the new carrier or
 * fill it through copyFrom; copyFrom takes over the tag name only from carriers of this class.
 * Every setter ends in setTagName, which normalizes the value, drops any memorized original text
 * and marks the field touched.
 */
package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 * Data carrier holding a translation tag name (not bound to a database table).
 */
public class TranslationTagsDC extends DataCarrier {

  String cTagName;

  public static final String FIELD_TAGNAME = "TagName";

public static final Class<DataCarrier> _DBX_DC_CLASS_TRANSLATIONTAGSDC = DataCarrier.class;
public static final Class<BasicDataCarrier> MASTER_CLASS_TRANSLATIONTAGSDC = BasicDataCarrier.class;

  private static final long serialVersionUID = 20170217010629505L;

  protected static final Class<BigDecimal> _BD_CLASS_TRANSLATIONTAGSDC = BigDecimal.class;

  private static final HashMap<String, BasicDCFieldMeta> FIELD_META;
  private static final String[] LOCAL_FIELD_LIST;

  private static final String[] FIELD_LIST;

  public static final int CHECK_TRANSLATIONTAGSDC = 0;

  static {
    DataCarrier.setDBTablename(TranslationTagsDC.class, null);
    // Copying the parent map keeps the put below from altering DataCarrier's own metadata.
    FIELD_META = new HashMap<String, BasicDCFieldMeta>(DataCarrier.localGetFieldMetaMap());
    LOCAL_FIELD_LIST = new String[]{FIELD_TAGNAME};
    // Adds TagName to the parent's field list; localGetFieldList returns a clone, so this array
    // itself stays fixed.
    FIELD_LIST = StringTool.merge(DataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
    try {
      FIELD_META.put(FIELD_TAGNAME, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
    } catch (Exception ex) {
      // An exception here aborts class initialization, so any later use of the class fails.
      throw new InitException("Failed to detect return types of the getter methods of TranslationTagsDC!", ex);
    }
  }

  /**
   * This constructor is deprecated, DataCarriers should created only through newInstanceOf TranslationTagsDC(); !!!
   * @deprecated
   */
  @Deprecated
  public TranslationTagsDC() {
    this((Boolean)null);
  }

  protected TranslationTagsDC(Boolean pVal) {
    super(pVal);
  }

  /**
   * This constructor is deprecated, DataCarriers should created only through newInstanceOf TranslationTagsDC(); !!!
   * @deprecated
   */
  @Deprecated
  public TranslationTagsDC(BasicDataCarrier pDC) {
    this((Boolean)null);
    // Fills the new instance through the overridden copyFrom below.
    this.copyFrom(pDC);
  }

  public static TranslationTagsDC newInstanceOfTranslationTagsDC() {
    return DataCarrier.newInstanceOf(TranslationTagsDC.class);
  }

  public static TranslationTagsDC newInstanceOfTranslationTagsDC(Locale pLoc) {
    return DataCarrier.localizeDC(TranslationTagsDC.newInstanceOfTranslationTagsDC(), pLoc);
  }

  public static TranslationTagsDC newInstanceOfTranslationTagsDC(BasicDataCarrier pDC) {
    // The cast holds because copyFrom returns this.
    return (TranslationTagsDC)TranslationTagsDC.newInstanceOfTranslationTagsDC().copyFrom(pDC);
  }

  /**
   * After the base copy, takes over the tag name, its column metadata and its untouched state only
   * when pOther is this class or a subclass. Otherwise the tag name keeps its value and
   * cWasCastedUp is set. A reflection failure during the copy is rethrown as InitException naming
   * both classes.
   */
  public BasicDataCarrier copyFrom(BasicDataCarrier pOther) {
    super.copyFrom(pOther);
    if (TranslationTagsDC.class.isAssignableFrom(pOther.getClass())) {
      for (String fN : TranslationTagsDC.LOCAL_FIELD_LIST) {
        BasicDCColumnMetaData m = pOther.getBasicDCColumnMetaData(fN);
        if (m != null) {
          this.cColumnMetaData.put(fN, m);
        }
      }
      for (String fN : TranslationTagsDC.LOCAL_FIELD_LIST) {
        try {
          this.set(fN, pOther.get(fN));
          if (!pOther.isFieldTouched(fN)) {
            // set marks the field touched, so the source's untouched state is restored afterwards
            // and the copy reports the same changes as the source.
            this.untouchField(fN);
          }
        } catch (BasicDCReflectFailedException rex) {
          throw new InitException(
            "BasicDataCarrier.copyFrom() cannot copy field '" + fN + "' from DC '" + pOther.getClass().getName() + 
            "' to DC '" + this.getClass().getName() + "'.",
            rex
          );
        }
      }
    } else {
      this.cWasCastedUp = true;
    }
    return this;
  }

  public static BasicDCGeneratorMeta localGetCVSMeta() {
    // Creates a new metadata object on every call, naming the package, this class and its parent
    // together with fixed revision strings.
    return new BasicDCGeneratorMeta(
      "com.jalnenor.ecim.foundation.business.sbcommon", "TranslationTagsDC", "DataCarrier",
      "Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) ", "Revision: 10996 ", "Author: devuser1 ",
      "Header", "$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $", "$Revision: 11010 $", "$Author: devuser2 $",
      "$Header$/generics"
    );
  }

  public BasicDCGeneratorMeta getCVSMeta() {
    return TranslationTagsDC.localGetCVSMeta();
  }

  protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {
    // Hands out the shared static map itself, so changes made by a caller affect every instance.
    return TranslationTagsDC.FIELD_META;
  }

  public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
    return TranslationTagsDC.FIELD_META.get(pFieldName);
  }

  public BasicDCFieldMeta getFieldMeta(String pFieldName) {
    return TranslationTagsDC.localGetFieldMeta(pFieldName);
  }

  public static String [] localGetFieldList() {
    return TranslationTagsDC.FIELD_LIST.clone();
  }

  public String getTagName() {
    return this.cTagName;
  }

  public void setTagName(String pTagName) {
    // Because every setter ends here, the value is always normalized by trimmedEmptyToNull, the
    // memorized original text is dropped and the field is marked touched, even for null.
    this.cTagName = StringTool.trimmedEmptyToNull(pTagName);
    this.forgetOriginalValue(FIELD_TAGNAME);
    this.touchField(FIELD_TAGNAME);
  }

  public String getFormattedTagName() {
    // While the field is flagged invalid, the memorized raw input is shown instead of the pool's
    // formatting of cTagName.
    return (this.hasInvalidValue(FIELD_TAGNAME)) ? this.getOriginalValue(FIELD_TAGNAME) : this.getPool().formatString(this.cTagName);
  }

  public void setFormattedTagName(String pTagName) throws ParseException {
    // Clears the field, then memorizes the raw input, so a parse failure leaves the tag name null
    // with the text still stored; a successful setTagName forgets that text again.
    this.setTagName(null);
    this.memorizeOriginalValue(FIELD_TAGNAME, pTagName);
    this.setTagName(this.getPool().parseString(pTagName));
  }

  public String getFormattedHTMLTagName() {
    return StringTool.escapeHTML(this.getFormattedTagName());
  }

  public String getTagNameToString() {
    // Gives an empty string instead of null for an unset tag name.
    return StringTool.nullToEmpty(this.getTagName());
  }

  public void setTagNameFromString(String pTagName) {
    this.setTagName(StringTool.emptyToNull(pTagName));
  }

  public BasicDCColumnMetaData getColumnMetaDataForTagName() {
    return this.getBasicDCColumnMetaData(FIELD_TAGNAME);
  }

  public String toString() {
    // Reads the field directly, so an unset tag prints as "TagName: null".
    return (FIELD_TAGNAME + ": " + this.cTagName);
  }
}
