package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCOnlySoftDeletableDataCarrier;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;
import com.jalnenor.ecim.foundation.dbx.StorableDataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 * I represent the table:
 *
 * <pre><code>  [UM].UM_Users
 *   |
 *   +-- Cwid: STRING
 *        (secondary key)
 *   |
 *   +-- ObjectstateId: IDS : 1 (initially)
 *   |
 *   +-- DoExtRevalidate: BOOLEAN : false (initially)
 *        "user will be revalidated externally"</code></pre>
 *
 * Master class is DataCarrier
 */
public class UMUserDoExtRevalidateNDC extends StorableDataCarrier implements BasicDCOnlySoftDeletableDataCarrier {

  // - - - -  FieldsField<0>NDC  - - - -

  /**
   * corresponds to the column: [UM].UM_USERS.CWID:STRING
   **/
  String cCwid;
  /**
   * Reference to the field CWID: STRING.
   */
  public static final String FIELD_CWID = "Cwid";

  /**
   * corresponds to the column: [UM].UM_USERS.OBJECTSTATE_ID:IDS
   **/
  Long cObjectstateId = new Long(1L);
  /**
   * Reference to the field OBJECTSTATEID: IDS.
   */
  public static final String FIELD_OBJECTSTATEID = "ObjectstateId";

  /**
   * corresponds to the column: [UM].UM_USERS.DOEXTREVALIDATE:BOOLEAN
   **/
  Boolean cDoExtRevalidate = Boolean.FALSE;
  /**
   * Reference to the field DOEXTREVALIDATE: BOOLEAN.
   */
  public static final String FIELD_DOEXTREVALIDATE = "DoExtRevalidate";

  // - - - -  LocalVariablesField<0>NDC  - - - -

  /**
   * The master DataCarrier class corresponding to this generated NDC.
   * No further master is known, so this is 'DataCarrier.class'.
   */
  public final Class MASTER_CLASS = DataCarrier.class;

  /**
   * The SID of my serializable implementation.
   */
  private static final long serialVersionUID = 20130716021359784L;

  /**
   * The field class for the BigDecimal like fields.
   */
  protected static final Class _BD_CLASS_UMUSERDOEXTREVALIDATENDC = BigDecimal.class;

  /**
   * Meta data of the fields referencable by FIELD_... constants in this class.
   */
  private static final HashMap FIELD_META;

  /**
   * List of the local fields of this DC.
   */
  private static final String[] LOCAL_FIELD_LIST;

  /**
   * List of all fields including the fields of base classes.
   */
  private static final String[] FIELD_LIST;

  /**
   * Constant with value 0; nothing in this class reads it.
   */
  public static final int CHECK_UMUSERDOEXTREVALIDATENDC = 0;

  // - - - -  StaticConstructorField<0>NDC  - - - -

  /**
   * Static constructor.
   */
  static {
    // register the database table of this DC:
    setDBTablename( UMUserDoExtRevalidateNDC.class, "[UM].UM_Users" );

    // Build the lists of all fields:
    FIELD_META  = new HashMap( StorableDataCarrier.localGetFieldMetaMap() );
    // The names must match the FIELD_ constants and the property accessors, because copyFrom moves
    // values by these names through get and set.
    LOCAL_FIELD_LIST = new String[]{"Cwid","ObjectstateId","DoExtRevalidate"};
    // The full list is the inherited fields followed by the local ones, so it includes everything
    // from StorableDataCarrier.
    FIELD_LIST = StringTool.merge( StorableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST );

    // Each local field adds its type meta to a copy of the base class map, so the base map itself
    // stays unchanged.
    try {
      FIELD_META.put(FIELD_CWID,         new BasicDCFieldMeta("STRINGS",      "STRING", String.class, null ));
      FIELD_META.put(FIELD_OBJECTSTATEID, new BasicDCFieldMeta("IDS", "ID", Long.class, null ));
      FIELD_META.put(FIELD_DOEXTREVALIDATE, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null ));
    } catch (Exception e) {
      // Any failure here is rethrown as InitException without the cause, so the class cannot be
      // initialized and the original stack trace is lost.
      throw new InitException("Failed to detect return types of the getter methods of UMUserDoExtRevalidateNDC!", null );
    }
  } // clinit.

  /**
   * Every constructor goes through this one, so the superclass receives the flag unchanged.
   */
  protected UMUserDoExtRevalidateNDC(Boolean pVal){
    super(pVal);
    pVal = null;
  }

  // - - - -  EmptyConstructorField<0>NDC  - - - -

  /**
   * Default constructor.
   * To get a new instance, you should use newInstanceOfUMUserDoExtRevalidateNDC().
   */
  public UMUserDoExtRevalidateNDC() {
    // The cast picks the protected Boolean constructor of the superclass instead of some other
    // overload.
    super((Boolean)null );
    // nothing needs to be done here:
  }

  // - - - -  CopyConstructorField<0>NDC  - - - -

  /**
   * COPY constructor. This constructor can be used as generic copy constructor from any BasicDataCarrier objects.
   * It will copy all fields known by UMUserDoExtRevalidateNDC.
   */
  public UMUserDoExtRevalidateNDC(BasicDataCarrier pDC) throws InitException {
    // The base is built first, and only then are the values copied from pDC.
    super((Boolean)null );
    // An incompatible pDC makes this throw InitException from inside the constructor.
    copyFrom( pDC );
  }

  // - - - -  newInstanceOfMethodsField<0>InDCClassNDC  - - - -

  /**
   * Returns a new instance of UMUserDoExtRevalidateNDC.
   * @throws InitException if the instance could not be created.
   * @return a new instance of UMUserDoExtRevalidateNDC.
   */
  public static UMUserDoExtRevalidateNDC newInstanceOfUMUserDoExtRevalidateNDC() throws InitException {
    // Creation goes through the framework factory, so the result may be a subclass that the
    // framework has registered.
    return (UMUserDoExtRevalidateNDC) newInstanceOf(UMUserDoExtRevalidateNDC.class);
  }

  /**
   * Returns a new instance of UMUserDoExtRevalidateNDC, localized to a certain locale. However, this matters only for the rendering and parsing of values.
   * @param pLoc the locale to which the returned instance will be localized to.
   * @throws InitException if the instance could not be created.
   * @return a new instance localized to pLoc.
   */
  public static UMUserDoExtRevalidateNDC newInstanceOfUMUserDoExtRevalidateNDC(Locale pLoc) throws InitException {
    // The locale affects only how values are formatted and parsed, not the values that are stored.
    return (UMUserDoExtRevalidateNDC) localizeDC( newInstanceOfUMUserDoExtRevalidateNDC(), pLoc );
  }

  /**
   * Returns a new instance of UMUserDoExtRevalidateNDC copied from the given DC.
   * @param pDC is the prototype from which the new instance will be copied.
   * @throws InitException if the instance could not be created or pDC is not compatible.
   * @return a copy of pDC.
   */
  public static UMUserDoExtRevalidateNDC newInstanceOfUMUserDoExtRevalidateNDC(BasicDataCarrier pDC) throws InitException {
    // This copies into a new instance and returns the same object that copyFrom returns.
    return (UMUserDoExtRevalidateNDC) newInstanceOfUMUserDoExtRevalidateNDC().copyFrom(pDC);
  }

  // - - - -  CopyFieldFromMethodField<0>NDC  - - - -

  /**
   * Copies the values of the fields from the (possibly different) pOther prototype DC.
   * Copies annotating meta information for known own fields.
   * @throws InitException if the values cannot be copied to this because of incompatibility.
   */
  public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException {
   // The base fields are copied first; the local fields below are then handled only when pOther is
   // of this type.
   super.copyFrom(pOther);
    // This is true for this class and its subclasses; for any other carrier, the local fields are
    // left at their defaults.
    if (UMUserDoExtRevalidateNDC.class.isAssignableFrom(pOther.getClass())) {
     BasicDCColumnMetaData m = null;
     // import additional field specific information (about column length, etc):
     for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
       // Column metadata such as length is copied only when pOther has it, so existing entries are
       // kept when pOther returns null.
       m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
       if (m != null) {
         // this field may have annotation:
         cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
       }
     }
      // the other object is also of type UMUserDoExtRevalidateNDC: do strictly type safe copying:
      // initially copy over the locally known fields:
      String fn;
      for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
        fn = LOCAL_FIELD_LIST[i];

        try {
          // The value is copied through the generic setter, which marks the field as touched.
          this.set(fn, pOther.get(fn));
          // make sure that the field is not touched, if the parameter DC was not touched:
          if (! pOther.isFieldTouched(fn)) {
            // This undoes the touch from set, so the copy keeps the same touched state as pOther.
            this.untouchField(fn);
          } // if.
        } catch (BasicDCReflectFailedException e) {
          // The reflection failure is wrapped, and the message names the field and both classes.
          throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + fn + "' from DC '" + pOther.getClass().getName() + "' to DC '" + this.getClass().getName() + "'.", e);
        }

      }// for.

    } else {
      // we were casted up (from a more concrete to here more abstract DC).
      // we might loose some field information now, so set a flag, that makes it
      // possible to see this information is not 'all information' anymore:
      cWasCastedUp = true;

    } // if type decisions.
   // The return value lets callers chain calls, as newInstanceOf... does with the copy.
   return this;
  }

  // - - - -  GetStaticCVSMetaFieldNDC  - - - -

  /**
   * Returns a meta data object, which contains the CVS Id's and meta data of this class.
   * @return the meta data object, which contains the CVS Id's and meta data of this class.
   */
  public static BasicDCGeneratorMeta localGetCVSMeta() {
    // These are fixed generator and revision strings, built anew on each call.
    BasicDCGeneratorMeta m = new BasicDCGeneratorMeta(
        "com.jalnenor.ecim.foundation.web.usermanagementN"
            ,"UMUserDoExtRevalidateNDC"
            ,"StorableDataCarrier"
            ,"Date: 2012/10/05 12:22:39 "
            ,"Revision: 1.82 "
            ,"Author: genuser "
            ,"Header: /bo/foundation/resources/DCGenerator.ini,v 1.82 2012/10/05 12:22:39 genuser Exp "
            ,"$Date: 2013/07/16 12:24:21 $"
            ,"$Revision: 1.1 $"
            ,"$Author: devuser $"
            ,"$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/web/usermanagementN/UMUserDoExtRevalidateNDC.java,v 1.1 2013/07/16 12:24:21 devuser Exp $"
    );
    return m;
  }

  /**
   * Returns a meta data object, which contains the CVS Id's and meta data of me.
   * @return the meta data object, which contains the CVS Id's and meta data of me.
   */
  public BasicDCGeneratorMeta getCVSMeta() {
    return localGetCVSMeta();
  }

  // - - - -  FieldMetaAccessMethodsField<0>NDC  - - - -

  /**
   * Returns the meta information of the fields as a map.
   **/
  protected static HashMap localGetFieldMetaMap() {
    // This is the shared static map itself, so any change a caller makes to it affects every
    // instance.
    return FIELD_META;
  }

  /**
   * Returns the meta information of the field with the given field name.
   **/
  public static BasicDCFieldMeta localGetFieldMeta( String pFieldName ) {
     // This returns null for an unknown field name.
     return (BasicDCFieldMeta) FIELD_META.get(pFieldName);
  }

  /**
   * Returns the meta information of the given field.
   * @param pFieldName the name of the field to get the meta data for.
   **/
  public  BasicDCFieldMeta getFieldMeta( String pFieldName ) {
     return localGetFieldMeta( pFieldName );
  }

  // - - - -  GetFieldListField<0>NDC  - - - -

  /**
   * List of the names of the fields of this DC (including the inherited fields).
   * The names have the first letter upper cased.
   **/
  public static String[] localGetFieldList() {
    // This returns the shared array itself, not a copy.
    return FIELD_LIST;
  }

  /**
   * Returns the String cCwid of the field CWID.
   */
  public String getCwid(){
    return cCwid;
  } // getCwid.

  /**
   * Sets the String cCwid of the field CWID (trimmed, empty becomes null).
   */
  public void setCwid(String pCwid ) {

    // Blank input and input that is only whitespace are stored as null, and other values are
    // trimmed; for example, "  ab " becomes "ab".
    cCwid = StringTool.trimmedEmptyToNull(pCwid);

    // The raw input is dropped so that the formatted getter shows the new value.
    forgetOriginalValue(FIELD_CWID);

    // mark the field as touched:
    touchField(FIELD_CWID);

  } //setCwid.

  /**
   * The formatted String does not have any format, if the field is of String type.
   */
  public String getFormattedCwid() {
      // When parsing failed, the raw text the user typed is shown instead of the stored value.
      return hasInvalidValue(FIELD_CWID) ? getOriginalValue(FIELD_CWID) : getPool().formatString(cCwid);
  }

  /**
   * The formatted String has no format, if the field is of String type.
   */
  public void setFormattedCwid( String pCwid ) throws ParseException {

    // The field is cleared first, so it stays null if parseString throws.
    setCwid(null);

    // The raw text is remembered before parsing so it can be shown again if the input turns out to
    // be invalid.
    memorizeOriginalValue(FIELD_CWID, pCwid);

    // setCwid calls forgetOriginalValue, which drops the raw text that was just remembered once
    // the parse succeeds.
    setCwid( getPool().parseString( pCwid ) );

  } //setFormattedCwid.

  /**
   * <p>Performs like {@link #getFormattedCwid}() with the additional option of HTML escaping the result.</p>
   * <p>(also see corresponding set-method for further information).
   * </p>
   */
  public String getFormattedHTMLCwid() {
     return StringTool.escapeHTML(getFormattedCwid());
  } // getFormattedHTMLCwid.

  /**
   * returns the String value of the property, e.g. as it should be put into a GUI control without any formatting.
   */
  public String getCwidToString() {

    // A null value becomes an empty string here.
    return StringTool.nullToEmpty( getCwid());

  } // getCwidToString()

  /**
   * reads and parses the raw property value (e.g. unformatted value from control will be parsed).
   */
  public void setCwidFromString( String pCwid ) {

    // Empty input is turned into null before setCwid trims it.
    setCwid(StringTool.emptyToNull( pCwid ));

  } // setCwidFromString()

  /**
   * Retrieves the meta data of the field CWID.
   **/
  public BasicDCColumnMetaData getColumnMetaDataForCwid() {
    return getBasicDCColumnMetaData(FIELD_CWID);
  }

  /**
   * Returns the Id cObjectstateId of the field OBJECTSTATEID.
   */
  public Long getObjectstateId(){
    return cObjectstateId;
  } // getObjectstateId.

  /**
   * Sets the Id cObjectstateId of the field OBJECTSTATEID.
   */
  public void setObjectstateId(Long pObjectstateId ) {

    cObjectstateId = pObjectstateId;

    forgetOriginalValue(FIELD_OBJECTSTATEID);

    // mark the field as touched:
    touchField(FIELD_OBJECTSTATEID);

  } //setObjectstateId.

  /**
   * Formats the field OBJECTSTATEID as an id.
   */
  public String getFormattedObjectstateId() {
      // This uses the same rule as the formatted Cwid: the raw text is shown when the value is
      // invalid, and otherwise the id is formatted with the "Id"/"#" pattern.
      return hasInvalidValue(FIELD_OBJECTSTATEID) ? getOriginalValue(FIELD_OBJECTSTATEID) : getPool().formatId("Id", "#", getObjectstateId());
  }

  /**
   * Parses the field OBJECTSTATEID as an id.
   */
  public void setFormattedObjectstateId( String pObjectstateId ) throws ParseException {

    // The field is cleared first so that a failed parse leaves it null rather than at the old
    // value.
    setObjectstateId(null);

    memorizeOriginalValue(FIELD_OBJECTSTATEID, pObjectstateId);

    // A successful parse goes through setObjectstateId, which drops the remembered raw text.
    setObjectstateId( getPool().parseId("Id", "#", pObjectstateId ) );

  } //setFormattedObjectstateId.

  /**
   * <p>Performs like {@link #getFormattedObjectstateId}() with the additional option of HTML escaping the result.</p>
   * <p>(also see corresponding set-method for further information).
   * </p>
   */
  public String getFormattedHTMLObjectstateId() {
     return StringTool.escapeHTML(getFormattedObjectstateId());
  } // getFormattedHTMLObjectstateId.

  /**
   * returns the String value of the property, e.g. as it should be put into a GUI control without any formatting.
   */
  public String getObjectstateIdToString() {

    return StringTool.nullToEmpty( getObjectstateId());

  } // getObjectstateIdToString()

  /**
   * reads and parses the raw property value (e.g. unformatted value from control will be parsed).
   */
  public void setObjectstateIdFromString( String pObjectstateId ) {

    // Input that cannot be parsed becomes null here, where the formatted setter would throw
    // ParseException.
    setObjectstateId(NumberTool.parseLong( pObjectstateId,null ));

  } // setObjectstateIdFromString()

  /**
   * Retrieves the meta data of the field OBJECTSTATEID.
   **/
  public BasicDCColumnMetaData getColumnMetaDataForObjectstateId() {
    return getBasicDCColumnMetaData(FIELD_OBJECTSTATEID);
  }

  /**
   * Returns the Boolean cDoExtRevalidate of the field DOEXTREVALIDATE.
   */
  public Boolean getDoExtRevalidate(){
    return cDoExtRevalidate;
  } // getDoExtRevalidate.

  /**
   * Sets the Boolean cDoExtRevalidate of the field DOEXTREVALIDATE.
   */
  public void setDoExtRevalidate(Boolean pDoExtRevalidate ) {

    cDoExtRevalidate = pDoExtRevalidate;

    forgetOriginalValue(FIELD_DOEXTREVALIDATE);

    // mark the field as touched:
    touchField(FIELD_DOEXTREVALIDATE);

  } //setDoExtRevalidate.

  public String getFormattedDoExtRevalidate() {
      // When the value is invalid, the raw text is shown; otherwise the boolean is formatted by
      // the pool.
      return hasInvalidValue(FIELD_DOEXTREVALIDATE) ? getOriginalValue(FIELD_DOEXTREVALIDATE) : getPool().formatBoolean(cDoExtRevalidate);
  }

  /**
   * This parses text into the flag; the field is left null if parseBoolean throws.
   */
  public void setFormattedDoExtRevalidate( String pDoExtRevalidate ) throws ParseException {

    setDoExtRevalidate(null);

    memorizeOriginalValue(FIELD_DOEXTREVALIDATE, pDoExtRevalidate);

    setDoExtRevalidate( getPool().parseBoolean( pDoExtRevalidate ) );

  } //setFormattedDoExtRevalidate.

  /**
   * <p>Performs like {@link #getFormattedDoExtRevalidate}() with the additional option of HTML escaping the result.</p>
   * <p>(also see corresponding set-method for further information).
   * </p>
   */
  public String getFormattedHTMLDoExtRevalidate() {
     return StringTool.escapeHTML(getFormattedDoExtRevalidate());
  } // getFormattedHTMLDoExtRevalidate.

  /**
   * returns the String value of the property, e.g. as it should be put into a GUI control without any formatting.
   */
  public String getDoExtRevalidateToString() {

    return StringTool.nullToEmpty( getDoExtRevalidate());

  } // getDoExtRevalidateToString()

  /**
   * reads and parses the raw property value (e.g. unformatted value from control will be parsed).
   */
  public void setDoExtRevalidateFromString( String pDoExtRevalidate ) {

    // Text that cannot be parsed becomes null instead of raising an error.
    setDoExtRevalidate(BooleanTool.parseBoolean( pDoExtRevalidate,null ));

  } // setDoExtRevalidateFromString()

  /**
   * Retrieves the meta data of the field DOEXTREVALIDATE.
   **/
  public BasicDCColumnMetaData getColumnMetaDataForDoExtRevalidate() {
    return getBasicDCColumnMetaData(FIELD_DOEXTREVALIDATE);
  }

  /**
   * The object counts as deleted only when the state equals STATEINDELETED; a null state counts as
   * not deleted.
   */
  public boolean isDeleted() {
    // The constant comes first in the comparison, so a null ObjectstateId does not throw.
    return UM_CONSTS_N.STATEINDELETED.equals(getObjectstateId());
  }

  /**
   * This is a soft delete: only the state id changes, and the row is kept.
   */
  public void setDeleted(boolean pDeleted) {
    // False restores STATEACTIVE no matter what the previous state was.
    setObjectstateId(pDeleted ? UM_CONSTS_N.STATEINDELETED : UM_CONSTS_N.STATEACTIVE);
  }

  /**
   * Returns the field names or the field group names of the secondary keys of
   * this object.
   *
   * @return field name list or field group name list of the secondary keys
   */
  protected String[][] localGetSecondaryKeySets() {
    // Cwid alone is the secondary key of the user row.
    return new String[][]{
      new String[] {FIELD_CWID}
    };
  }
}
