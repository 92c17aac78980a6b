package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.SimpleLRUCacheInvalidator;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;
import com.jalnenor.ecim.foundation.dbx.UserChangeableDataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 * I am the normalized data carrier from database table:
 *
 * <pre><code>[UM].UM_Users_Groups
 *   |
 *   +-- UserId: IDS
 *        "reference to user"
 *   |
 *   +-- GroupId: IDS
 *        "reference to group"
 *   |
 *   +-- DoExtRevalidate: BOOLEAN : false (initially)
 *        "user's group membership will have to be revalidated externally"</code></pre>
 *
 * UserId and GroupId together form the secondary key.
 *
 * Master class is DataCarrier.
 */
public class UMUserGroupNDC extends UserChangeableDataCarrier implements SimpleLRUCacheInvalidator {

  // - - - -  FieldsField<0>NDC  - - - -

  /**
   * corresponds to the column: [UM].UM_USERS_GROUPS.USER_ID:IDS
   **/
  Long cUserId;
  /**
   * Reference to the field USERID: IDS.
   */
  public static final String FIELD_USERID = "UserId";

  /**
   * corresponds to the column: [UM].UM_USERS_GROUPS.GROUP_ID:IDS
   **/
  Long cGroupId;
  /**
   * Reference to the field GROUPID: IDS.
   */
  public static final String FIELD_GROUPID = "GroupId";

  /**
   * corresponds to the column: [UM].UM_USERS_GROUPS.DOEXTREVALIDATE:BOOLEAN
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
  private static final long serialVersionUID = 20130516035952906L;

  /**
   * The field class for the BigDecimal like fields.
   */
  protected static final Class _BD_CLASS_UMUSERGROUPNDC = BigDecimal.class;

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
  public static final int CHECK_UMUSERGROUPNDC = 0;

  // - - - -  StaticConstructorField<0>NDC  - - - -

  /**
   * Static constructor.
   */
  static {
    // register the database table of this DC:
    setDBTablename( UMUserGroupNDC.class, "[UM].UM_Users_Groups" );

    // Build the lists of all fields:
    FIELD_META  = new HashMap( UserChangeableDataCarrier.localGetFieldMetaMap() );
    // The names must match the FIELD_ constants and the accessors, because copyFrom uses them to
    // move values.
    LOCAL_FIELD_LIST = new String[]{"UserId","GroupId","DoExtRevalidate"};
    // The list is the inherited UserChangeableDataCarrier fields followed by the local ones.
    FIELD_LIST = StringTool.merge( UserChangeableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST );

    // The entries are added to a copy of the base map, so the base map stays unchanged.
    try {
      FIELD_META.put(FIELD_USERID,         new BasicDCFieldMeta("IDS", "ID", Long.class, null ));
      FIELD_META.put(FIELD_GROUPID,        new BasicDCFieldMeta("IDS", "ID", Long.class, null ));
      FIELD_META.put(FIELD_DOEXTREVALIDATE, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null ));
    } catch (Exception e) {
      // Any failure is turned into InitException without the cause, so class initialization fails.
      throw new InitException("Failed to detect return types of the getter methods of UMUserGroupNDC!", null );
    }
  } // clinit.

  /**
   * All constructors pass the flag unchanged through to the superclass.
   */
  protected UMUserGroupNDC(Boolean pVal){
    super(pVal);
    pVal = null;
  }

  // - - - -  EmptyConstructorField<0>NDC  - - - -

  /**
   * Default constructor.
   * To get a new instance, you should use newInstanceOfUMUserGroupNDC().
   */
  public UMUserGroupNDC() {
    // The cast selects the protected Boolean constructor of the superclass.
    super((Boolean)null );
    // nothing needs to be done here:
  }

  // - - - -  CopyConstructorField<0>NDC  - - - -

  /**
   * COPY constructor. This constructor can be used as generic copy constructor from any BasicDataCarrier objects.
   * It will copy all fields known by UMUserGroupNDC.
   */
  public UMUserGroupNDC(BasicDataCarrier pDC) throws InitException {
    super((Boolean)null );
    // This throws InitException when pDC cannot be copied.
    copyFrom( pDC );
  }

  // - - - -  newInstanceOfMethodsField<0>InDCClassNDC  - - - -

  /**
   * Returns a new instance of UMUserGroupNDC.
   * @throws InitException if the instance could not be created.
   * @return a new instance of UMUserGroupNDC.
   */
  public static UMUserGroupNDC newInstanceOfUMUserGroupNDC() throws InitException {
    // Creation goes through the framework factory, so a registered subclass may be returned.
    return (UMUserGroupNDC) newInstanceOf(UMUserGroupNDC.class);
  }

  /**
   * Returns a new instance of UMUserGroupNDC, localized to a certain locale. However, this matters only for the rendering and parsing of values.
   * @param pLoc the locale to which the returned instance will be localized to.
   * @throws InitException if the instance could not be created.
   * @return a new instance localized to pLoc.
   */
  public static UMUserGroupNDC newInstanceOfUMUserGroupNDC(Locale pLoc) throws InitException {
    return (UMUserGroupNDC) localizeDC( newInstanceOfUMUserGroupNDC(), pLoc );
  }

  /**
   * Returns a new instance of UMUserGroupNDC copied from the given DC.
   * @param pDC is the prototype from which the new instance will be copied.
   * @throws InitException if the instance could not be created or pDC is not compatible.
   * @return a copy of pDC.
   */
  public static UMUserGroupNDC newInstanceOfUMUserGroupNDC(BasicDataCarrier pDC) throws InitException {
    // This returns a new instance filled from pDC.
    return (UMUserGroupNDC) newInstanceOfUMUserGroupNDC().copyFrom(pDC);
  }

  // - - - -  CopyFieldFromMethodField<0>NDC  - - - -

  /**
   * Copies the values of the fields from the (possibly different) pOther prototype DC.
   * Copies annotating meta information for known own fields.
   * @throws InitException if the values cannot be copied to this because of incompatibility.
   */
  public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException {
   // The inherited fields are copied first; the local fields are copied only when pOther is of
   // this type.
   super.copyFrom(pOther);
    // For a carrier of another type, UserId, GroupId and the flag keep their defaults and the
    // instance is marked as cast up.
    if (UMUserGroupNDC.class.isAssignableFrom(pOther.getClass())) {
     BasicDCColumnMetaData m = null;
     // import additional field specific information (about column length, etc):
     for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
       // Column metadata from pOther overrides an existing entry only when pOther has one.
       m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
       if (m != null) {
         // this field may have annotation:
         cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
       }
     }
      // the other object is also of type UMUserGroupNDC: do strictly type safe copying:
      // initially copy over the locally known fields:
      String fn;
      for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
        fn = LOCAL_FIELD_LIST[i];

        try {
          // The generic set marks the field as touched; the next step restores the touched state
          // from pOther.
          this.set(fn, pOther.get(fn));
          // make sure that the field is not touched, if the parameter DC was not touched:
          if (! pOther.isFieldTouched(fn)) {
            // Keeping the field untouched matches the state of pOther, so the copy records no
            // change that pOther did not have.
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
            ,"UMUserGroupNDC"
            ,"UserChangeableDataCarrier"
            ,"Date: 2012/10/05 12:22:39 "
            ,"Revision: 1.82 "
            ,"Author: genuser "
            ,"Header: /bo/foundation/resources/DCGenerator.ini,v 1.82 2012/10/05 12:22:39 genuser Exp "
            ,"$Date: 2013/06/18 14:07:50 $"
            ,"$Revision: 1.15 $"
            ,"$Author: devuser $"
            ,"$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/web/usermanagementN/UMUserGroupNDC.java,v 1.15 2013/06/18 14:07:50 devuser Exp $"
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
    // This returns the shared static map, not a copy.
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
    // This returns the shared array itself.
    return FIELD_LIST;
  }

  /**
   * Returns the Id cUserId of the field USERID.
   */
  public Long getUserId(){
    return cUserId;
  } // getUserId.

  /**
   * Sets the Id cUserId of the field USERID.
   */
  public void setUserId(Long pUserId ) {

    cUserId = pUserId;

    forgetOriginalValue(FIELD_USERID);

    // mark the field as touched:
    touchField(FIELD_USERID);

  } //setUserId.

  /**
   * Formats the field USERID as an id.
   */
  public String getFormattedUserId() {
      // When parsing failed, the raw input is shown; otherwise the id is formatted with the
      // "Id"/"#" pattern.
      return hasInvalidValue(FIELD_USERID) ? getOriginalValue(FIELD_USERID) : getPool().formatId("Id", "#", getUserId());
  }

  /**
   * Parses the field USERID as an id.
   */
  public void setFormattedUserId( String pUserId ) throws ParseException {

    // The field is cleared first so that a failed parse leaves it null.
    setUserId(null);

    memorizeOriginalValue(FIELD_USERID, pUserId);

    // A successful parse goes through setUserId, which drops the remembered raw text.
    setUserId( getPool().parseId("Id", "#", pUserId ) );

  } //setFormattedUserId.

  /**
   * <p>Performs like {@link #getFormattedUserId}() with the additional option of HTML escaping the result.</p>
   * <p>(also see corresponding set-method for further information).
   * </p>
   */
  public String getFormattedHTMLUserId() {
     return StringTool.escapeHTML(getFormattedUserId());
  } // getFormattedHTMLUserId.

  /**
   * returns the String value of the property, e.g. as it should be put into a GUI control without any formatting.
   */
  public String getUserIdToString() {

    return StringTool.nullToEmpty( getUserId());

  } // getUserIdToString()

  /**
   * reads and parses the raw property value (e.g. unformatted value from control will be parsed).
   */
  public void setUserIdFromString( String pUserId ) {

    // Input that cannot be parsed becomes null instead of throwing.
    setUserId(NumberTool.parseLong( pUserId,null ));

  } // setUserIdFromString()

  /**
   * Retrieves the meta data of the field USERID.
   **/
  public BasicDCColumnMetaData getColumnMetaDataForUserId() {
    return getBasicDCColumnMetaData(FIELD_USERID);
  }

  /**
   * Returns the Id cGroupId of the field GROUPID.
   */
  public Long getGroupId(){
    return cGroupId;
  } // getGroupId.

  /**
   * Sets the Id cGroupId of the field GROUPID.
   */
  public void setGroupId(Long pGroupId ) {

    cGroupId = pGroupId;

    forgetOriginalValue(FIELD_GROUPID);

    // mark the field as touched:
    touchField(FIELD_GROUPID);

  } //setGroupId.

  /**
   * Formats the field GROUPID as an id.
   */
  public String getFormattedGroupId() {
      // This uses the same invalid-value rule as UserId.
      return hasInvalidValue(FIELD_GROUPID) ? getOriginalValue(FIELD_GROUPID) : getPool().formatId("Id", "#", getGroupId());
  }

  /**
   * Parses the field GROUPID as an id.
   */
  public void setFormattedGroupId( String pGroupId ) throws ParseException {

    // The field is cleared first so that a failed parse leaves it null.
    setGroupId(null);

    memorizeOriginalValue(FIELD_GROUPID, pGroupId);

    // A successful parse drops the remembered raw text through setGroupId.
    setGroupId( getPool().parseId("Id", "#", pGroupId ) );

  } //setFormattedGroupId.

  /**
   * <p>Performs like {@link #getFormattedGroupId}() with the additional option of HTML escaping the result.</p>
   * <p>(also see corresponding set-method for further information).
   * </p>
   */
  public String getFormattedHTMLGroupId() {
     return StringTool.escapeHTML(getFormattedGroupId());
  } // getFormattedHTMLGroupId.

  /**
   * returns the String value of the property, e.g. as it should be put into a GUI control without any formatting.
   */
  public String getGroupIdToString() {

    return StringTool.nullToEmpty( getGroupId());

  } // getGroupIdToString()

  /**
   * reads and parses the raw property value (e.g. unformatted value from control will be parsed).
   */
  public void setGroupIdFromString( String pGroupId ) {

    // Input that cannot be parsed becomes null instead of throwing.
    setGroupId(NumberTool.parseLong( pGroupId,null ));

  } // setGroupIdFromString()

  /**
   * Retrieves the meta data of the field GROUPID.
   **/
  public BasicDCColumnMetaData getColumnMetaDataForGroupId() {
    return getBasicDCColumnMetaData(FIELD_GROUPID);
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

  protected String[][] localGetSecondaryKeySets(){
    // UserId and GroupId together form one key set, so a pair counts as a match only when both
    // values are equal.
    return new String[][]{
      new String[]{FIELD_USERID, FIELD_GROUPID}
    };
  }
}
