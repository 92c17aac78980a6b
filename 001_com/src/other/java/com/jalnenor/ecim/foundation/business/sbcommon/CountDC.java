package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 * The generated DataCarrier "CountDC" holds a single count value and is not bound to a database table.<br>
 * <br>
 * In order to work correctly with the values of the fields in this generated DataCarrier the use of DataCarrier methods like "getter"
 * and "setter" is essential.<br>
 **/
public class CountDC extends com.jalnenor.ecim.foundation.dbx.DataCarrier {

/*********INSTANCE FIELDS********************************************************************************************************************/

  /**
   * This field holds the value of field 'Count'.<br>
   **/
  Long cCount = new Long(0);
  /**
   * This constant evaluates to: "Count".<br>
   **/
  public static final String FIELD_COUNT = "Count";



/*********CLASS FIELDS***********************************************************************************************************************/

  static  {
    // register the (missing) database table name of this data carrier first
    setDBTablename(CountDC.class, null);
  }

  /**
   * This is the currently defined serial version UID of the persistable data carrier object.<br>
   **/
  private static final long serialVersionUID = 20100127102637209L;

  /**
   * This is the class type to be used for fields of class {@link BigDecimal} in DataCarriers.<br>
   **/
  protected static final Class _BD_CLASS_COUNTDC = BigDecimal.class;


  /**
   * Copy of the parent's map so the added Count entry does not leak into DataCarrier's metadata.
   */
  private static final java.util.HashMap FIELD_META  = new java.util.HashMap(DataCarrier.localGetFieldMetaMap());
  private static final String[] LOCAL_FIELD_LIST = new String[] {FIELD_COUNT};
  /**
   * Parent fields first, then Count; copyFrom handles only the local part.
   */
  private static final String[] FIELD_LIST = com.jalnenor.ecim.foundation.basic.StringTool.merge(DataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

  /**
   * Check value of this data carrier.<br>
   **/
  public static final int CHECK_COUNTDC = 0;

  static {
    try {
      // The field type comes from the getter by reflection, so renaming getCount without changing
      // this line makes class loading fail through the catch below.
      FIELD_META.put(FIELD_COUNT, new com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta("LONG", "NUMBERING", CountDC.class.getMethod("getCount").getReturnType()));
    }
    catch (Exception x) {
      // An unchecked error during class loading; the class is then unusable.
      throw new com.jalnenor.ecim.foundation.basic.InitException("Failed to detect return types of the getter methods of CountDC!", null);
    }
  }


/*********CONSTRUCTORS***********************************************************************************************************************/

  /**
   * Normal constructor for class {@link CountDC}.<br>
   * New objects of <code>CountDC</code> should be created
   * via the method newInstanceOfCountDC().<br>
   **/
  public CountDC() {
    // Shares the parent's Boolean constructor path with the subclass constructor.
    super((Boolean)null);
  }

  /**
   * Subclass constructor.<br>
   *<br>
   * New objects of <code>CountDC</code> should be created
   * via the method newInstanceOfCountDC().<br>
   *
   * @param   pVal   dummy value to make apart this constructor from the normal constructor
   **/
  protected CountDC(Boolean pVal) {
    super(pVal);
    // Clearing the parameter has no effect; the Boolean only selects this signature.
    pVal = null;
  }

  /**
   * Copy constructor for class {@link CountDC}.<br>
   *
   * @param   pDC  the DataCarrier template to be used in order to create the new data carrier object
   *
   * @throws  InitException  if the values of the template can't be copied
   **/
  public CountDC(BasicDataCarrier pDC) throws InitException {
    super((Boolean)null);
    // Runs after field initialization, so a copied count replaces the default of 0.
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
  public static CountDC newInstanceOfCountDC()
    throws InitException {
    return (CountDC)newInstanceOf(CountDC.class);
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
  public static CountDC newInstanceOfCountDC(Locale pLoc)
    throws InitException {
  return (CountDC)localizeDC(newInstanceOfCountDC(), pLoc);
  }


  /**
   * Creates a new object of this DataCarrier and initalizes values from specified DataCarrier.<br>
   *
   * @return    a new object of this DataCarrier, initalizes values from specified DataCarrier
   * @param     pDC  the DataCarrier template to be used in order to create the new data carrier object
   *
   * @throws    InitException if the DataCarrier can't be created or the values can't be copied
   **/
  public static CountDC newInstanceOfCountDC(BasicDataCarrier pDC)
    throws InitException {
    // copyFrom returns this, so the cast is of the new instance.
    return (CountDC)newInstanceOfCountDC().copyFrom(pDC);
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
    // Inherited fields are copied by the parent; only Count is handled here.
    super.copyFrom(pOther);
    // A source that is not a CountDC leaves Count at its current value, 0 on a fresh instance, and
    // sets the cast-up flag.
    if (CountDC.class.isAssignableFrom(pOther.getClass())) {
      BasicDCColumnMetaData m = null;
      // first copy the column meta data of all fields
      for (int i=0; i<LOCAL_FIELD_LIST.length; i++) {
        // Metadata is copied only where the source has some.
        m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
        if (m != null) {
          cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
        }
      }
      for (int i=0; i<LOCAL_FIELD_LIST.length; i++) {
        String fn = LOCAL_FIELD_LIST[i];
        try {
          // The setter marks Count touched; the next lines undo that when the source's field was
          // untouched.
          this.set(fn, pOther.get(fn));
          if (pOther.isFieldTouched(fn) == false) {
            untouchField(fn);
          }
        } catch (BasicDCReflectFailedException x) {
          throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+fn+"' from DC '"+pOther.getClass().getName()+"' to DC '"+this.getClass().getName()+"'.", x);
        }
      }
    } else {
      // Marks that a foreign carrier was copied without the Count field.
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
    return new com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.business.sbcommon", "CountDC", "DataCarrier", "Date: 2010/01/26 14:53:13 ", "Revision: 1.62 ", "Author: jdoe ", "Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 jdoe Exp ", "$Date: 2010/01/27 10:24:58 $", "$Revision: 1.3 $", "$Author: jdoe $", "$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/business/sbcommon/CountDC.java,v 1.3 2010/01/27 10:24:58 jdoe Exp $");
  }

  /**
   * Returns an object holding data regarding the generator which generated the source code for this DataCarrier.<br>
   * <br>
   * The resulting {@link BasicDCGeneratorMeta} object contains all of the CVS version relevant data captured during source generation.<br>
   *
   * @return A BasicDCGeneratorMeta object to hold data about the generator which generated the source code for this DataCarrier.<br>
   **/
  public BasicDCGeneratorMeta getCVSMeta() {
    // Delegates to the static form so instance and class give the same data.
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
    // Shared live map; changes affect all CountDC instances.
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
    // Null for unknown field names.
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
    // The shared array is returned itself and must not be modified.
    return FIELD_LIST;
  }


/*********ACCESSORS/MUTATORS*****************************************************************************************************************/

  public Long getCount() {
		return cCount;
	}

  /**
   * Null is accepted here, replacing the default 0; getCountToString then gives "".
   */
  public void setCount(Long pCount) {
		cCount = pCount;
    forgetOriginalValue(FIELD_COUNT);
    touchField(FIELD_COUNT);
	}

  /**
   * Returns the formatted value of the field of the same name as this accessor method.<br>
   *
   * @return    a String representation of the value of the field of the same name as this accessor method
   **/
  public String getFormattedCount() {
    // Shows the raw text after a failed parse, otherwise the plain number, e.g. 1500 as "1500".
    return hasInvalidValue(FIELD_COUNT) ? getOriginalValue(FIELD_COUNT) : getPool().formatLong("Numbering", "0", getCount());
  }

  /**
   * Sets the value of the field of the same name as this mutator method.<br>
   * <br>
   * In case of an exception the field is used in invalid state and holds the passed value!<br>
   *
   * @param     pCount a String representation of the value of the field
   *
   * @throws    ParseException if the passed value can't be parsed
   **/
  public void setFormattedCount(String pCount) throws ParseException {
    // Clear before memorizing because setCount forgets the original value; on a parse failure
    // Count is null and the raw text remains.
    setCount(null);
    memorizeOriginalValue(FIELD_COUNT, pCount);
    setCount(getPool().parseLong("Numbering", "0", pCount));
  }

  /**
   * Returns a HTML escaped representation of the value of the field of the same name as this accessor method.<br>
   *
   * @return    a HTML escaped string representation of the value of the field of the same name as this accessor method
   **/
  public String getFormattedHTMLCount() {
    return com.jalnenor.ecim.foundation.basic.StringTool.escapeHTML(getFormattedCount());
  }

  /**
   * Returns the String representation of the value of the field of the same name as this accessor method
   * without any data formatting.<br>
   *
   * @return    a non-formatted String representation of the value of the field of the same name as this accessor method
   **/
  public String getCountToString() {
    return com.jalnenor.ecim.foundation.basic.StringTool.nullToEmpty(getCount());
  }

  /**
   * Sets the value of the field of this DataCarrier from a String.<br>
   *
   * @param     pCount a non-formatted String representation of the value of the field
   **/
  public void setCountFromString(String pCount) {
    // Unparsable or empty text sets null, not 0.
    setCount(NumberTool.parseLong(pCount, null));
  }

  /**
   * Returns the BasicDCColumnMetaData object of the field of the database table represented by this DataCarrier field.<br>
   *
   * @return    the BasicDCColumnMetaData object of the field of the database table represented by this DataCarrier field
   **/
  public BasicDCColumnMetaData getColumnMetaDataForCount() {
    return getBasicDCColumnMetaData(FIELD_COUNT);
  }




}
