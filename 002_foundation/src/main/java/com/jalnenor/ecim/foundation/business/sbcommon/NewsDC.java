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

/**
 * DataCarrier class for storing data of the table News - [CMN-NEWS].[CMN].News (CMN).
 */
public class NewsDC extends ChangeableDataCarrier {

  Date cValidFrom;

  /**
   * 'ValidFrom' field constant.
   * Used for accessing values by the interface {@link DataCarrier}.
   */
  public static final String FIELD_VALIDFROM = "ValidFrom";


  Date cValidTo;

  /**
   * 'ValidTo' field constant.
   * Used for accessing values by the interface {@link DataCarrier}.
   */
  public static final String FIELD_VALIDTO = "ValidTo";


  Boolean cIsMandatory;

  /**
   * 'IsMandatory' field constant.
   * Used for accessing values by the interface {@link DataCarrier}.
   */
  public static final String FIELD_ISMANDATORY = "IsMandatory";


  String cTopic;

  /**
   * 'Topic' field constant.
   * Used for accessing values by the interface {@link DataCarrier}.
   */
  public static final String FIELD_TOPIC = "Topic";


  Long cSegmentID;

  /**
   * 'SegmentID' field constant.
   * Used for accessing values by the interface {@link DataCarrier}.
   */
  public static final String FIELD_SEGMENTID = "SegmentID";


  Long cObjectStateID;

  /**
   * 'ObjectStateID' field constant.
   * Used for accessing values by the interface {@link DataCarrier}.
   */
  public static final String FIELD_OBJECTSTATEID = "ObjectStateID";


  Long cObjectStateInternalID;

  /**
   * 'ObjectStateInternalID' field constant.
   * Used for accessing values by the interface {@link DataCarrier}.
   */
  public static final String FIELD_OBJECTSTATEINTERNALID = "ObjectStateInternalID";


  String cLimitedTo;

  /**
   * 'LimitedTo' field constant.
   * Used for accessing values by the interface {@link DataCarrier}.
   */
  public static final String FIELD_LIMITEDTO = "LimitedTo";

  /**
   * The ECIM Foundation DataCarrier class type of this DC.
   */
  public static final Class<DataCarrier> _DBX_DC_CLASS_NEWSDC = DataCarrier.class;

  /**
   * The ECIM Foundation master class type of this DC.
   */
  public static final Class<BasicDataCarrier> MASTER_CLASS_NEWSDC = BasicDataCarrier.class;

  /**
   * Changing this value makes previously serialized NewsDC instances unreadable.
   */
  private static final long serialVersionUID = 20170217010629145L;


  /** Default constructor. */
  @Deprecated
  public NewsDC() {
     // The constructor is deprecated in favour of newInstanceOfNewsDC(). It passes a null flag to
     // the super constructor.
     super((Boolean)null);
  }


  /**
   * Constructor passing the given value on to the super class.
   * @param pVal value for the super constructor
   */
  protected NewsDC(Boolean pVal) {
    super(pVal);
  }



  /**
   * Creates the DC and copies the fields of the given DC into it.
   * @param pDC datacarrier to copy from
   */
  @Deprecated
  public NewsDC(BasicDataCarrier pDC) {
    // The null flag matches the default constructor, and the copy runs after the super
    // construction is complete.
    super((Boolean)null);
    copyFrom(pDC);
  }


    protected static final Class<BigDecimal> _BD_CLASS_NEWSDC = BigDecimal.class;



  /**
   * Creates a new instance of this class.
   */
  public static NewsDC newInstanceOfNewsDC() { return newInstanceOf(NewsDC.class); }

  /**
   * Constructor including localization of this newly created DataCarrier.<br>
   * @param pLoc the locale to which to localize this new object
   */
  public static NewsDC newInstanceOfNewsDC(Locale pLoc) { return localizeDC(newInstanceOfNewsDC(), pLoc); }

  /**
   * Constructor to instantiate a clone of another DataCarrier.<br>
   * @param pDC DataCarrier to clone, do not need to be of same class.
   */
  public static NewsDC newInstanceOfNewsDC(BasicDataCarrier pDC) { return (NewsDC) newInstanceOfNewsDC().copyFrom(pDC); }



  /**
   * Copies the data of another DataCarrier into this one.
   * @param pOther records to copy the data from
   * @return fully filled datacarrier
   */
  @Override public BasicDataCarrier copyFrom(BasicDataCarrier pOther) {
    super.copyFrom(pOther);
    // The field copy runs only when pOther is a NewsDC or a subclass of it. Any other carrier only
    // goes through the inherited copy and sets cWasCastedUp, so the local fields keep their
    // current values.
    if(NewsDC.class.isAssignableFrom(pOther.getClass())) {
      // only copy these fields from pOther, that also work on this object
      for(String field : LOCAL_FIELD_LIST) {
        // Column metadata is copied before the values. Only fields for which the source has
        // metadata overwrite this object's entry; a null entry leaves the existing one untouched.
        BasicDCColumnMetaData m = pOther.getBasicDCColumnMetaData(field);
        if(m != null) cColumnMetaData.put(field, m);
      }
      // Each value is copied through the generic set(), which marks the field touched.
      for(String field : LOCAL_FIELD_LIST) {
        try {
          set(field, pOther.get(field));
          // This untouches the field again, so the touched state matches the source's. Without it,
          // every local field would look modified after a copy.
          if(!pOther.isFieldTouched(field)) untouchField(field);
        } catch(BasicDCReflectFailedException e) {
        	// A reflection failure aborts the copy at this field, and the fields before it stay
        	// copied. It is rethrown unchecked, so copyFrom declares no checked exception.
        	throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + field + "' from DC '" + pOther.getClass().getName() + "' to DC '" + getClass().getName() + "'.", e);
        }
      }
    } else {
      // This marks that only the inherited part was filled, because the source type cannot supply
      // the local fields.
      cWasCastedUp = true;
    }
    return this;
  } // copyFrom



  @Override public BasicDCGeneratorMeta getCVSMeta() {
    return localGetCVSMeta();
  }

  /** Contains the Meta information for AutoGeneration. */
  public static BasicDCGeneratorMeta localGetCVSMeta() {
    return new BasicDCGeneratorMeta(
    	"com.jalnenor.ecim.foundation.business.sbcommon", "NewsDC", "ChangeableDataCarrier",
     	"Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) ",
     	"Revision: 10996 ",
     	"Author: devuser1 ",
     	"Header",
     	"$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $", "$Revision: 11010 $", "$Author: devuser2 $", "$Header$/generics"
    );
  } // getCVSMeta


  // ========================================================================================================
  //                                       FieldMeta fields
  // ========================================================================================================

  /**
   * The set of field meta information for this DataCarrier class - matching the database scheme.
   */
  private static final HashMap<String, BasicDCFieldMeta> FIELD_META;

  /**
   * List of own field names.
   */
  private static final String[] LOCAL_FIELD_LIST;

  /**
   * Complete list of available field names, including inherited ones.
   */
  private static final String[] FIELD_LIST;


  //                                             Static Initializer
  // ========================================================================================================

  static {
    // The table name is registered once per class when the class is initialized.
    setDBTablename(NewsDC.class, "[CMN-NEWS.cassign(,\"CMN\")][CMN].News");

    // This is a copy of the parent's map, so adding the local fields does not change
    // ChangeableDataCarrier's metadata.
    FIELD_META = new HashMap<String, BasicDCFieldMeta>(ChangeableDataCarrier.localGetFieldMetaMap());
    // Create an array with field names of the own fields
    LOCAL_FIELD_LIST = new String[] {
      FIELD_VALIDFROM,
      FIELD_VALIDTO,
      FIELD_ISMANDATORY,
      FIELD_TOPIC,
      FIELD_SEGMENTID,
      FIELD_OBJECTSTATEID,
      FIELD_OBJECTSTATEINTERNALID,
      FIELD_LIMITEDTO
    };
    // Merge super field list and OWN field list and store in merged field list.
    FIELD_LIST = StringTool.merge(ChangeableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

    // Any failure while building the metadata is rethrown as InitException. That makes class
    // initialization fail, so NewsDC cannot be used at all afterwards.
    try {
	    FIELD_META.put(FIELD_VALIDFROM, new BasicDCFieldMeta("DATETS", "TIMESTAMPSHORT", Date.class, null));
	    FIELD_META.put(FIELD_VALIDTO, new BasicDCFieldMeta("DATETS", "TIMESTAMPSHORT", Date.class, null));
	    FIELD_META.put(FIELD_ISMANDATORY, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
	    FIELD_META.put(FIELD_TOPIC, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
	    FIELD_META.put(FIELD_SEGMENTID, new BasicDCFieldMeta("IDS", "ID", Long.class, null));
	    FIELD_META.put(FIELD_OBJECTSTATEID, new BasicDCFieldMeta("IDS", "ID", Long.class, null));
	    FIELD_META.put(FIELD_OBJECTSTATEINTERNALID, new BasicDCFieldMeta("IDS", "ID", Long.class, null));
	    FIELD_META.put(FIELD_LIMITEDTO, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
    } catch (Exception e) {
    	throw new InitException("Failed to detect return types of the getter methods of NewsDC!", e);
    }
  } // static initializer


  //                                            FieldMeta and CVS Meta
  // ========================================================================================================

  /**
   * Returns the field meta structure for local fields.
   * @return set of field name keys and their BasicDCFieldMeta objects
   */
  protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {
    // The shared map itself is returned, not a copy. Changes by a caller affect every NewsDC.
    return FIELD_META;
  } // localGetFieldMetaMap


  /**
   * Return meta information of a field, or {@code null}, if the named field is unknown.
   * @param pFieldName the field to return the meta information of.
   */
  public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
    return FIELD_META.get(pFieldName);
  } // getFieldMeta


  /**
   * Return meta information of a field, or {@code null}, if the named field is unknown.
   * @param pFieldName the field to return the meta information of.
   */
  @Override public BasicDCFieldMeta getFieldMeta(String pFieldName) {
    return localGetFieldMeta(pFieldName);
  } // getFieldMeta


  /**
   * Returns a copy of the complete field list, including inherited fields.
   * @return field list as array
   */
  public static String[] localGetFieldList() { return FIELD_LIST.clone(); }


  // ========================================================================================================
  //                                  Attribute: ValidFrom
  // ========================================================================================================


  /**
   * Get the ValidFrom of this DataCarrier.
   * @return the ValidFrom value
   */
  public Date getValidFrom() { return cValidFrom; }

  /**
   * Set the ValidFrom of this DataCarrier.
   * @param pValidFrom the new ValidFrom value
   */
  public void setValidFrom(Date pValidFrom) {
    cValidFrom = pValidFrom;
    forgetOriginalValue(FIELD_VALIDFROM);
    touchField(FIELD_VALIDFROM);
  } // setValidFrom


  /**
   * Get the formatted ValidFrom field of this DataCarrier.
   * If this contains a valid value, the locale formatted
   * value is returned. Otherwise, the original value is returned;
   * this might be some illegal format.
   * @return the formatted ValidFrom value
   */
  public String getFormattedValidFrom() {
    // When the field holds an invalid value, this returns the memorized raw input unchanged. It is
    // not formatted, so it may be in any format the user typed.
    return hasInvalidValue(FIELD_VALIDFROM)
      ? getOriginalValue(FIELD_VALIDFROM)
      : getPool().formatDate("TimeStampShort",
        "T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$",
        getValidFrom());
  } // getFormattedValidFrom


  /**
   * Set the formatted ValidFrom field of this DataCarrier.
   * The given string is memorized as original value and then parsed.
   * @param pValidFrom the formatted ValidFrom value
   * @throws ParseException in case of a parse error.
   */
  public void setFormattedValidFrom(String pValidFrom) throws ParseException {
    // The order is required. The setter calls forgetOriginalValue, so the value is cleared before
    // the raw text is memorized. If parsing throws ParseException, the field stays null and the
    // raw text remains available to getFormattedValidFrom. On success, the final setter forgets
    // the raw text again.
    setValidFrom(null);
    memorizeOriginalValue(FIELD_VALIDFROM, pValidFrom);
    setValidFrom(getPool().parseDate("TimeStampShort",
        "T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$",
        pValidFrom));
  } // setFormattedValidFrom


  /**
   * Returns the formatted and HTML escaped field data.
   */
  public String getFormattedHTMLValidFrom() { return StringTool.escapeHTML(getFormattedValidFrom()); }
  /** Returns the SQL timestamp encoded field data. */
  public String getValidFromToString() { return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getValidFrom())); }
  /** Sets a new value given in SQL timestamp encoding. */
  public void setValidFromFromString(String pValidFrom) { setValidFrom(DateTool.convertDate(DateTool.parseSQLTimestamp(pValidFrom))); }

  /**
   * Returns the meta information for the ValidFrom field.
   * This can be used for checking settings or gaining more information in the case of an invalid value.
   */
  public BasicDCColumnMetaData getColumnMetaDataForValidFrom() { return getBasicDCColumnMetaData(FIELD_VALIDFROM); }



  /**
   * Get the ValidFrom of this DataCarrier, shifted by the offset between the given time zones.
   * @param pSrcTZ source time zone
   * @param pDestTZ destination time zone
   * @return the shifted ValidFrom value
   */
  public Date getValidFrom(String pSrcTZ, String pDestTZ) {
    Date mRes = getValidFrom();
    // A null date stays null. Otherwise the offset between the two zones, computed for this date,
    // is added to the stored milliseconds. For example, an offset of 3600000 moves 10:00 to 11:00.
    return mRes == null ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
  } // getValidFrom

  /**
   * Set the ValidFrom of this DataCarrier, shifted by the offset between the given time zones.
   * @param pValidFrom the new ValidFrom value
   * @param pSrcTZ source time zone
   * @param pDestTZ destination time zone
   */
  public void setValidFrom(Date pValidFrom, String pSrcTZ, String pDestTZ) {
    // Both this and the shifted getter add the offset from pSrcTZ to pDestTZ. To read back the
    // value that was set, the caller has to swap the zone arguments. A null date stays null, and
    // the zone lookup is skipped.
    setValidFrom(pValidFrom == null ? null : new Date(pValidFrom.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pValidFrom, pSrcTZ, pDestTZ, true)));
  } // setValidFrom


  /**
   * Get the formatted ValidFrom field of this DataCarrier, shifted by the offset between the given time zones.
   * If this contains a valid value, the locale formatted
   * value is returned. Otherwise, the original value is returned;
   * this might be some illegal format.
   * @param pSrcTZ source time zone
   * @param pDestTZ destination time zone
   * @return the formatted ValidFrom value
   */
  public String getFormattedValidFrom(String pSrcTZ, String pDestTZ) {
    // The memorized raw text is returned without any time zone shift. Only a valid stored value is
    // shifted before formatting.
    return hasInvalidValue(FIELD_VALIDFROM)
      ? getOriginalValue(FIELD_VALIDFROM)
      : getPool().formatDate("TimeStampShort",
        "T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$",
        getValidFrom(pSrcTZ, pDestTZ));
  } // getFormattedValidFrom


  /**
   * Set the formatted ValidFrom field of this DataCarrier, shifted by the offset between the given time zones.
   * The given string is memorized as original value and then parsed.
   * @param pValidFrom the formatted ValidFrom value
   * @param pSrcTZ source time zone
   * @param pDestTZ destination time zone
   * @throws ParseException in case of a parse error.
   */
  public void setFormattedValidFrom(String pValidFrom, String pSrcTZ, String pDestTZ) throws ParseException {
    // The order follows setFormattedValidFrom: clear, memorize, then parse. The shift is applied
    // after parsing, so the raw text is kept exactly as typed.
    setValidFrom(null);
    memorizeOriginalValue(FIELD_VALIDFROM, pValidFrom);
    setValidFrom(getPool().parseDate("TimeStampShort",
        "T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$",
        pValidFrom),
      pSrcTZ, pDestTZ);
  } // setFormattedValidFrom


  /**
   * Returns the formatted and HTML escaped field data.
   * @param pSrcTZ source time zone
   * @param pDestTZ destination time zone
   */
  public String getFormattedHTMLValidFrom(String pSrcTZ, String pDestTZ) { return StringTool.escapeHTML(getFormattedValidFrom(pSrcTZ, pDestTZ)); }
  /**
   * Returns the SQL timestamp encoded field data.
   * @param pSrcTZ source time zone
   * @param pDestTZ destination time zone
   */
  public String getValidFromToString(String pSrcTZ, String pDestTZ) { return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getValidFrom(pSrcTZ, pDestTZ))); }
  /**
   * Sets a new value given in SQL timestamp encoding.
   * @param pSrcTZ source time zone
   * @param pDestTZ destination time zone
   */
  public void setValidFromFromString(String pValidFrom, String pSrcTZ, String pDestTZ) { setValidFrom(DateTool.convertDate(DateTool.parseSQLTimestamp(pValidFrom)), pSrcTZ, pDestTZ); }


  // ========================================================================================================
  //                                    Attribute: ValidTo
  // ========================================================================================================


  /**
   * Get the ValidTo of this DataCarrier.
   * @return the ValidTo value
   */
  public Date getValidTo() { return cValidTo; }

  /**
   * Set the ValidTo of this DataCarrier.
   * @param pValidTo the new ValidTo value
   */
  public void setValidTo(Date pValidTo) {
    cValidTo = pValidTo;
    forgetOriginalValue(FIELD_VALIDTO);
    touchField(FIELD_VALIDTO);
  } // setValidTo


  /**
   * Get the formatted ValidTo field of this DataCarrier.
   * If this contains a valid value, the locale formatted
   * value is returned. Otherwise, the original value is returned;
   * this might be some illegal format.
   * @return the formatted ValidTo value
   */
  public String getFormattedValidTo() {
    // When the value is invalid, the memorized raw input is returned instead of a formatted date.
    return hasInvalidValue(FIELD_VALIDTO)
      ? getOriginalValue(FIELD_VALIDTO)
      : getPool().formatDate("TimeStampShort",
        "T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$",
        getValidTo());
  } // getFormattedValidTo


  /**
   * Set the formatted ValidTo field of this DataCarrier.
   * The given string is memorized as original value and then parsed.
   * @param pValidTo the formatted ValidTo value
   * @throws ParseException in case of a parse error.
   */
  public void setFormattedValidTo(String pValidTo) throws ParseException {
    // The setter forgets the original value, so the field is cleared before the raw text is
    // memorized. A ParseException therefore leaves null plus the raw input.
    setValidTo(null);
    memorizeOriginalValue(FIELD_VALIDTO, pValidTo);
    setValidTo(getPool().parseDate("TimeStampShort",
        "T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$",
        pValidTo));
  } // setFormattedValidTo


  /**
   * Returns the formatted and HTML escaped field data.
   */
  public String getFormattedHTMLValidTo() { return StringTool.escapeHTML(getFormattedValidTo()); }
  /** Returns the SQL timestamp encoded field data. */
  public String getValidToToString() { return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getValidTo())); }
  /** Sets a new value given in SQL timestamp encoding. */
  public void setValidToFromString(String pValidTo) { setValidTo(DateTool.convertDate(DateTool.parseSQLTimestamp(pValidTo))); }

  /**
   * Returns the meta information for the ValidTo field.
   * This can be used for checking settings or gaining more information in the case of an invalid value.
   */
  public BasicDCColumnMetaData getColumnMetaDataForValidTo() { return getBasicDCColumnMetaData(FIELD_VALIDTO); }



  /**
   * Get the ValidTo of this DataCarrier, shifted by the offset between the given time zones.
   * @param pSrcTZ source time zone
   * @param pDestTZ destination time zone
   * @return the shifted ValidTo value
   */
  public Date getValidTo(String pSrcTZ, String pDestTZ) {
    Date mRes = getValidTo();
    // A null ValidTo stays null. Otherwise it is shifted by the offset between the two zones,
    // computed for that date.
    return mRes == null ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
  } // getValidTo

  /**
   * Set the ValidTo of this DataCarrier, shifted by the offset between the given time zones.
   * @param pValidTo the new ValidTo value
   * @param pSrcTZ source time zone
   * @param pDestTZ destination time zone
   */
  public void setValidTo(Date pValidTo, String pSrcTZ, String pDestTZ) {
    // This adds the same offset direction as getValidTo(String, String). Swap the zones to undo a
    // shift, and note that null is passed through.
    setValidTo(pValidTo == null ? null : new Date(pValidTo.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pValidTo, pSrcTZ, pDestTZ, true)));
  } // setValidTo


  /**
   * Get the formatted ValidTo field of this DataCarrier, shifted by the offset between the given time zones.
   * If this contains a valid value, the locale formatted
   * value is returned. Otherwise, the original value is returned;
   * this might be some illegal format.
   * @param pSrcTZ source time zone
   * @param pDestTZ destination time zone
   * @return the formatted ValidTo value
   */
  public String getFormattedValidTo(String pSrcTZ, String pDestTZ) {
    // Raw text for an invalid value is returned unshifted.
    return hasInvalidValue(FIELD_VALIDTO)
      ? getOriginalValue(FIELD_VALIDTO)
      : getPool().formatDate("TimeStampShort",
        "T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$",
        getValidTo(pSrcTZ, pDestTZ));
  } // getFormattedValidTo


  /**
   * Set the formatted ValidTo field of this DataCarrier, shifted by the offset between the given time zones.
   * The given string is memorized as original value and then parsed.
   * @param pValidTo the formatted ValidTo value
   * @param pSrcTZ source time zone
   * @param pDestTZ destination time zone
   * @throws ParseException in case of a parse error.
   */
  public void setFormattedValidTo(String pValidTo, String pSrcTZ, String pDestTZ) throws ParseException {
    // Clear first, then memorize, then parse and shift. The memorized text survives only if
    // parsing fails.
    setValidTo(null);
    memorizeOriginalValue(FIELD_VALIDTO, pValidTo);
    setValidTo(getPool().parseDate("TimeStampShort",
        "T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$",
        pValidTo),
      pSrcTZ, pDestTZ);
  } // setFormattedValidTo


  /**
   * Returns the formatted and HTML escaped field data.
   * @param pSrcTZ source time zone
   * @param pDestTZ destination time zone
   */
  public String getFormattedHTMLValidTo(String pSrcTZ, String pDestTZ) { return StringTool.escapeHTML(getFormattedValidTo(pSrcTZ, pDestTZ)); }
  /**
   * Returns the SQL timestamp encoded field data.
   * @param pSrcTZ source time zone
   * @param pDestTZ destination time zone
   */
  public String getValidToToString(String pSrcTZ, String pDestTZ) { return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getValidTo(pSrcTZ, pDestTZ))); }
  /**
   * Sets a new value given in SQL timestamp encoding.
   * @param pSrcTZ source time zone
   * @param pDestTZ destination time zone
   */
  public void setValidToFromString(String pValidTo, String pSrcTZ, String pDestTZ) { setValidTo(DateTool.convertDate(DateTool.parseSQLTimestamp(pValidTo)), pSrcTZ, pDestTZ); }


  // ========================================================================================================
  //                                  Attribute: IsMandatory
  // ========================================================================================================


  /**
   * Get the IsMandatory of this DataCarrier.
   * @return the IsMandatory flag
   */
  public Boolean getIsMandatory() { return cIsMandatory; }

  /**
   * Set the IsMandatory of this DataCarrier.
   * @param pIsMandatory the new IsMandatory flag
   */
  public void setIsMandatory(Boolean pIsMandatory) {
    cIsMandatory = pIsMandatory;
    forgetOriginalValue(FIELD_ISMANDATORY);
    touchField(FIELD_ISMANDATORY);
  } // setIsMandatory


  /**
   * Get the formatted IsMandatory field of this DataCarrier.
   * If this contains a valid value, the locale formatted
   * value is returned. Otherwise, the original value is returned;
   * this might be some illegal format.
   * @return the formatted IsMandatory flag
   */
  public String getFormattedIsMandatory() {
    // An invalid entry echoes the raw input rather than a formatted boolean.
    return hasInvalidValue(FIELD_ISMANDATORY)
      ? getOriginalValue(FIELD_ISMANDATORY)
      : getPool().formatBoolean(
        cIsMandatory
      );
  } // getFormattedIsMandatory


  /**
   * Set the formatted IsMandatory field of this DataCarrier.
   * The given string is memorized as original value and then parsed.
   * @param pIsMandatory the formatted IsMandatory flag
   * @throws ParseException in case of a parse error.
   */
  public void setFormattedIsMandatory(String pIsMandatory) throws ParseException {
    // The flag is cleared before memorizing, because setIsMandatory forgets the original value. An
    // unparsable input leaves null plus the raw text.
    setIsMandatory(null);
    memorizeOriginalValue(FIELD_ISMANDATORY, pIsMandatory);
    setIsMandatory(getPool().parseBoolean(
        pIsMandatory
      ));
  } // setFormattedIsMandatory


  /**
   * Returns the formatted and HTML escaped field data.
   */
  public String getFormattedHTMLIsMandatory() { return StringTool.escapeHTML(getFormattedIsMandatory()); }
  /** Returns the field data as string. */
  public String getIsMandatoryToString() { return StringTool.nullToEmpty(getIsMandatory()); }
  /** Sets a new value given as string. */
  public void setIsMandatoryFromString(String pIsMandatory) { setIsMandatory(BooleanTool.parseBoolean(pIsMandatory, null)); }

  /**
   * Returns the meta information for the IsMandatory field.
   * This can be used for checking settings or gaining more information in the case of an invalid value.
   */
  public BasicDCColumnMetaData getColumnMetaDataForIsMandatory() { return getBasicDCColumnMetaData(FIELD_ISMANDATORY); }



  // ========================================================================================================
  //                                      Attribute: Topic
  // ========================================================================================================


  /**
   * Get the Topic of this DataCarrier.
   * @return the Topic value
   */
  public String getTopic() { return cTopic; }

  /**
   * Set the Topic of this DataCarrier; blank values are stored as null.
   * @param pTopic the new Topic value
   */
  public void setTopic(String pTopic) {
    // Blank input is stored as null; for example, "  " becomes null and " a " becomes "a". The
    // FromString and formatted setters inherit this trimming.
    cTopic = StringTool.trimmedEmptyToNull(pTopic);
    forgetOriginalValue(FIELD_TOPIC);
    touchField(FIELD_TOPIC);
  } // setTopic


  /**
   * Get the formatted Topic field of this DataCarrier.
   * If this contains a valid value, the locale formatted
   * value is returned. Otherwise, the original value is returned;
   * this might be some illegal format.
   * @return the formatted Topic value
   */
  public String getFormattedTopic() {
    // An invalid entry returns the memorized raw text instead of the stored value.
    return hasInvalidValue(FIELD_TOPIC)
      ? getOriginalValue(FIELD_TOPIC)
      : getPool().formatString(
        cTopic
      );
  } // getFormattedTopic


  /**
   * Set the formatted Topic field of this DataCarrier.
   * The given string is memorized as original value and then parsed.
   * @param pTopic the formatted Topic value
   * @throws ParseException in case of a parse error.
   */
  public void setFormattedTopic(String pTopic) throws ParseException {
    // Clearing must precede memorizing, since setTopic forgets the original value. The final
    // setTopic drops the raw text again on success.
    setTopic(null);
    memorizeOriginalValue(FIELD_TOPIC, pTopic);
    setTopic(getPool().parseString(
        pTopic
      ));
  } // setFormattedTopic


  /**
   * Returns the formatted and HTML escaped field data.
   */
  public String getFormattedHTMLTopic() { return StringTool.escapeHTML(getFormattedTopic()); }
  /** Returns the field data as string. */
  public String getTopicToString() { return StringTool.nullToEmpty(getTopic()); }
  /** Sets a new value given as string. */
  public void setTopicFromString(String pTopic) { setTopic(StringTool.emptyToNull(pTopic)); }

  /**
   * Returns the meta information for the Topic field.
   * This can be used for checking settings or gaining more information in the case of an invalid value.
   */
  public BasicDCColumnMetaData getColumnMetaDataForTopic() { return getBasicDCColumnMetaData(FIELD_TOPIC); }



  // ========================================================================================================
  //                                    Attribute: SegmentID
  // ========================================================================================================


  /**
   * Get the SegmentID of this DataCarrier.
   * @return the SegmentID value
   */
  public Long getSegmentID() { return cSegmentID; }

  /**
   * Set the SegmentID of this DataCarrier.
   * @param pSegmentID the new SegmentID value
   */
  public void setSegmentID(Long pSegmentID) {
    cSegmentID = pSegmentID;
    forgetOriginalValue(FIELD_SEGMENTID);
    touchField(FIELD_SEGMENTID);
  } // setSegmentID


  /**
   * Get the formatted SegmentID field of this DataCarrier.
   * If this contains a valid value, the locale formatted
   * value is returned. Otherwise, the original value is returned;
   * this might be some illegal format.
   * @return the formatted SegmentID value
   */
  public String getFormattedSegmentID() {
    // The raw input is shown when the stored id is invalid; otherwise the id is formatted with the
    // pattern "#".
    return hasInvalidValue(FIELD_SEGMENTID)
      ? getOriginalValue(FIELD_SEGMENTID)
      : getPool().formatId("Id",
        "#",
        getSegmentID()
      );
  } // getFormattedSegmentID


  /**
   * Set the formatted SegmentID field of this DataCarrier.
   * The given string is memorized as original value and then parsed.
   * @param pSegmentID the formatted SegmentID value
   * @throws ParseException in case of a parse error.
   */
  public void setFormattedSegmentID(String pSegmentID) throws ParseException {
    // Clear, memorize, then parse. A ParseException leaves SegmentID null with the raw text kept
    // for display.
    setSegmentID(null);
    memorizeOriginalValue(FIELD_SEGMENTID, pSegmentID);
    setSegmentID(getPool().parseId("Id",
        "#",
        pSegmentID
      ));
  } // setFormattedSegmentID


  /**
   * Returns the formatted and HTML escaped field data.
   */
  public String getFormattedHTMLSegmentID() { return StringTool.escapeHTML(getFormattedSegmentID()); }
  /** Returns the field data as string. */
  public String getSegmentIDToString() { return StringTool.nullToEmpty(getSegmentID()); }
  /** Sets a new value given as string. */
  public void setSegmentIDFromString(String pSegmentID) { setSegmentID(NumberTool.parseLong(pSegmentID, null)); }

  /**
   * Returns the meta information for the SegmentID field.
   * This can be used for checking settings or gaining more information in the case of an invalid value.
   */
  public BasicDCColumnMetaData getColumnMetaDataForSegmentID() { return getBasicDCColumnMetaData(FIELD_SEGMENTID); }



  // ========================================================================================================
  //                                 Attribute: ObjectStateID
  // ========================================================================================================


  /**
   * Get the ObjectStateID of this DataCarrier.
   * @return the ObjectStateID value
   */
  public Long getObjectStateID() { return cObjectStateID; }

  /**
   * Set the ObjectStateID of this DataCarrier.
   * @param pObjectStateID the new ObjectStateID value
   */
  public void setObjectStateID(Long pObjectStateID) {
    cObjectStateID = pObjectStateID;
    forgetOriginalValue(FIELD_OBJECTSTATEID);
    touchField(FIELD_OBJECTSTATEID);
  } // setObjectStateID


  /**
   * Get the formatted ObjectStateID field of this DataCarrier.
   * If this contains a valid value, the locale formatted
   * value is returned. Otherwise, the original value is returned;
   * this might be some illegal format.
   * @return the formatted ObjectStateID value
   */
  public String getFormattedObjectStateID() {
    return hasInvalidValue(FIELD_OBJECTSTATEID)
      ? getOriginalValue(FIELD_OBJECTSTATEID)
      : getPool().formatId("Id",
        "#",
        getObjectStateID()
      );
  } // getFormattedObjectStateID


  /**
   * Set the formatted ObjectStateID field of this DataCarrier.
   * The given string is memorized as original value and then parsed.
   * @param pObjectStateID the formatted ObjectStateID value
   * @throws ParseException in case of a parse error.
   */
  public void setFormattedObjectStateID(String pObjectStateID) throws ParseException {
    // Clear, memorize, then parse, in the same order and for the same reason as the other
    // formatted setters.
    setObjectStateID(null);
    memorizeOriginalValue(FIELD_OBJECTSTATEID, pObjectStateID);
    setObjectStateID(getPool().parseId("Id",
        "#",
        pObjectStateID
      ));
  } // setFormattedObjectStateID


  /**
   * Returns the formatted and HTML escaped field data.
   */
  public String getFormattedHTMLObjectStateID() { return StringTool.escapeHTML(getFormattedObjectStateID()); }
  /** Returns the field data as string. */
  public String getObjectStateIDToString() { return StringTool.nullToEmpty(getObjectStateID()); }
  /** Sets a new value given as string. */
  public void setObjectStateIDFromString(String pObjectStateID) { setObjectStateID(NumberTool.parseLong(pObjectStateID, null)); }

  /**
   * Returns the meta information for the ObjectStateID field.
   * This can be used for checking settings or gaining more information in the case of an invalid value.
   */
  public BasicDCColumnMetaData getColumnMetaDataForObjectStateID() { return getBasicDCColumnMetaData(FIELD_OBJECTSTATEID); }



  // ========================================================================================================
  //                                Attribute: ObjectStateInternalID
  // ========================================================================================================


  /**
   * Get the ObjectStateInternalID of this DataCarrier.
   * @return the ObjectStateInternalID value
   */
  public Long getObjectStateInternalID() { return cObjectStateInternalID; }

  /**
   * Set the ObjectStateInternalID of this DataCarrier.
   * @param pObjectStateInternalID the new ObjectStateInternalID value
   */
  public void setObjectStateInternalID(Long pObjectStateInternalID) {
    cObjectStateInternalID = pObjectStateInternalID;
    forgetOriginalValue(FIELD_OBJECTSTATEINTERNALID);
    touchField(FIELD_OBJECTSTATEINTERNALID);
  } // setObjectStateInternalID


  /**
   * Get the formatted ObjectStateInternalID field of this DataCarrier.
   * If this contains a valid value, the locale formatted
   * value is returned. Otherwise, the original value is returned;
   * this might be some illegal format.
   * @return the formatted ObjectStateInternalID value
   */
  public String getFormattedObjectStateInternalID() {
    return hasInvalidValue(FIELD_OBJECTSTATEINTERNALID)
      ? getOriginalValue(FIELD_OBJECTSTATEINTERNALID)
      : getPool().formatId("Id",
        "#",
        getObjectStateInternalID()
      );
  } // getFormattedObjectStateInternalID


  /**
   * Set the formatted ObjectStateInternalID field of this DataCarrier.
   * The given string is memorized as original value and then parsed.
   * @param pObjectStateInternalID the formatted ObjectStateInternalID value
   * @throws ParseException in case of a parse error.
   */
  public void setFormattedObjectStateInternalID(String pObjectStateInternalID) throws ParseException {
    // The field is cleared before memorizing because the setter forgets the original value. A
    // failed parse keeps the raw text and leaves null.
    setObjectStateInternalID(null);
    memorizeOriginalValue(FIELD_OBJECTSTATEINTERNALID, pObjectStateInternalID);
    setObjectStateInternalID(getPool().parseId("Id",
        "#",
        pObjectStateInternalID
      ));
  } // setFormattedObjectStateInternalID


  /**
   * Returns the formatted and HTML escaped field data.
   */
  public String getFormattedHTMLObjectStateInternalID() { return StringTool.escapeHTML(getFormattedObjectStateInternalID()); }
  /** Returns the field data as string. */
  public String getObjectStateInternalIDToString() { return StringTool.nullToEmpty(getObjectStateInternalID()); }
  /** Sets a new value given as string. */
  public void setObjectStateInternalIDFromString(String pObjectStateInternalID) { setObjectStateInternalID(NumberTool.parseLong(pObjectStateInternalID, null)); }

  /**
   * Returns the meta information for the ObjectStateInternalID field.
   * This can be used for checking settings or gaining more information in the case of an invalid value.
   */
  public BasicDCColumnMetaData getColumnMetaDataForObjectStateInternalID() { return getBasicDCColumnMetaData(FIELD_OBJECTSTATEINTERNALID); }



  // ========================================================================================================
  //                                    Attribute: LimitedTo
  // ========================================================================================================


  /**
   * Get the LimitedTo of this DataCarrier.
   * @return the LimitedTo value
   */
  public String getLimitedTo() { return cLimitedTo; }

  /**
   * Set the LimitedTo of this DataCarrier; blank values are stored as null.
   * @param pLimitedTo the new LimitedTo value
   */
  public void setLimitedTo(String pLimitedTo) {
    // Blank input is stored as null after trimming, so "  " becomes null.
    cLimitedTo = StringTool.trimmedEmptyToNull(pLimitedTo);
    forgetOriginalValue(FIELD_LIMITEDTO);
    touchField(FIELD_LIMITEDTO);
  } // setLimitedTo


  /**
   * Get the formatted LimitedTo field of this DataCarrier.
   * If this contains a valid value, the locale formatted
   * value is returned. Otherwise, the original value is returned;
   * this might be some illegal format.
   * @return the formatted LimitedTo value
   */
  public String getFormattedLimitedTo() {
    // An invalid entry echoes the raw input.
    return hasInvalidValue(FIELD_LIMITEDTO)
      ? getOriginalValue(FIELD_LIMITEDTO)
      : getPool().formatString(
        cLimitedTo
      );
  } // getFormattedLimitedTo


  /**
   * Set the formatted LimitedTo field of this DataCarrier.
   * The given string is memorized as original value and then parsed.
   * @param pLimitedTo the formatted LimitedTo value
   * @throws ParseException in case of a parse error.
   */
  public void setFormattedLimitedTo(String pLimitedTo) throws ParseException {
    // Clear, memorize, then parse. The memorized text remains only when parsing throws.
    setLimitedTo(null);
    memorizeOriginalValue(FIELD_LIMITEDTO, pLimitedTo);
    setLimitedTo(getPool().parseString(
        pLimitedTo
      ));
  } // setFormattedLimitedTo


  /**
   * Returns the formatted and HTML escaped field data.
   */
  public String getFormattedHTMLLimitedTo() { return StringTool.escapeHTML(getFormattedLimitedTo()); }
  /** Returns the field data as string. */
  public String getLimitedToToString() { return StringTool.nullToEmpty(getLimitedTo()); }
  /** Sets a new value given as string. */
  public void setLimitedToFromString(String pLimitedTo) { setLimitedTo(StringTool.emptyToNull(pLimitedTo)); }

  /**
   * Returns the meta information for the LimitedTo field.
   * This can be used for checking settings or gaining more information in the case of an invalid value.
   */
  public BasicDCColumnMetaData getColumnMetaDataForLimitedTo() { return getBasicDCColumnMetaData(FIELD_LIMITEDTO); }



    public static final int CHECK_NEWSDC = 0;

} // End of class NewsDC
