/*
 * Holds one row of the [UM].UM_Groups table as a mutable data carrier with string, id and boolean
 * properties plus two member lists; each scalar property has a plain getter and setter and
 * formatted, HTML-escaped, to-string and from-string variants. Every setter stores the value and
 * touches the field, and every scalar setter also drops raw input memorized by the formatted
 * setter; while a field reports an invalid value, the formatted getter returns that raw text
 * instead of the pool-formatted value. Static blocks register the table name and build the field
 * name list and type metadata on top of the parent carrier's. copyFrom walks the local field list
 * to copy column metadata and then values from another carrier of this type. The user and
 * permission lists are filled on demand through OTUserManagementN, and deletion is expressed
 * through the object state id rather than through a separate flag.
 */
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
import com.jalnenor.ecim.foundation.dbx.QueryException;
import com.jalnenor.ecim.foundation.dbx.UserChangeableDataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Data carrier for a user management group, stored in table [UM].UM_Groups.
 */
public class UMGroupNDC
        extends UserChangeableDataCarrier
        implements BasicDCOnlySoftDeletableDataCarrier {

    /**
     * Database Type Reference to the corresponding DC class.
     */

    public static final Class<DataCarrier> _DBX_DC_CLASS_UMGROUPNDC = DataCarrier.class;
    public final Class<BasicDataCarrier> MASTER_CLASS_UMGROUPNDC = BasicDataCarrier.class;

    /**
     * Fixed serialization id; an instance serialized under a different value cannot be
     * deserialized into this class.
     */
    private static final long serialVersionUID = 20160330085041304L;

    protected static final Class<BigDecimal> _BD_CLASS_UMGROUPNDC = BigDecimal.class;

    // database table name
    static {
        // Registers the table name keyed by this class object when the class is initialized, so it
        // is in place before any instance or factory call uses it.
        setDBTablename(UMGroupNDC.class, "[UM].UM_Groups");
    }

    /**
     * Starts as a copy of the parent carrier's field metadata map, so the local puts below extend
     * the copy without altering the parent's map. A local key equal to an inherited one would
     * replace the inherited entry in this copy only. This declaration must stay above the static
     * block that fills it, because static initializers run in textual order.
     */
    private static final HashMap<String, BasicDCFieldMeta> FIELD_META = new HashMap<String, BasicDCFieldMeta>(
            UserChangeableDataCarrier.localGetFieldMetaMap());
    /**
     * Holds only the properties this class declares, in the order copyFrom copies their metadata
     * and values.
     */
    private static final String[] LOCAL_FIELD_LIST;
    /**
     * Filled from the parent's list and the local list via StringTool.merge, and handed out by
     * localGetFieldList.
     */
    private static final String[] FIELD_LIST; // initialized below

    public static final int CHECK_UMGROUPNDC = 0;

    static {
        // These names are the property names used with the reflective get and set and match the
        // FIELD_ constants below; GroupUsers and GroupPermissions are the two list properties. A
        // new property needs an entry here as well as in FIELD_META, a backing field and
        // accessors, otherwise copyFrom will not copy it.
        LOCAL_FIELD_LIST = new String[]{
                "Groupnumber" // string
                , "Groupname" // string
                , "Groupdescription" // string
                , "ObjectstateId" // Long as Id
                , "Subtype" // string
                , "Toptype" // string
                , "UserGroupId" // Long as Id
                , "PGUPermissionId" // Long as Id
                , "GroupUsers"
                , "GroupPermissions"
                , "MdSystemIdGroupNumber" // string
                , "MdIsDeleteMarked" // boolean
                , "MdVatRegNumber" // string
                , "AdName1" // string
                , "AdName2" // string
                , "AdName3" // string
                , "AdName4" // string
                , "AdStreet" // string
                , "AdStPostalCode" // string
                , "AdStCity" // string
                , "AdStCityArea" // string
                , "AdPostBox" // string
                , "AdPbPostalCode" // string
                , "AdPbCity" // string
                , "AdPbCityArea" // string
                , "AdStateProvince" // string
                , "AdFormattedAddressLines" // string
                , "AdLanguageCode" // string
                , "AdCountryCode" // string
                , "AdPhone1" // string
                , "AdFax" // string
                , "AdEmail" // string
                , "AdWebsite" // string
                , "DoExtRevalidate" // boolean
        };
        // Merged once at class initialization; the result is shared by every instance through
        // localGetFieldList.
        FIELD_LIST = StringTool.merge(UserChangeableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
        // InitException is thrown from a static initializer without being declared, so it is
        // unchecked; if it is thrown, class initialization fails and later attempts to use the
        // class fail as well.
        try {
            // Getter/Setter fields:
            FIELD_META.put("Groupnumber", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));

            FIELD_META.put("Groupname", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));

            FIELD_META.put("Groupdescription", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));

            // Id properties are described as Long, matching the Long type of getObjectstateId and
            // setObjectstateId.
            FIELD_META.put("ObjectstateId", new BasicDCFieldMeta("IDS", "ID", Long.class, null));

            FIELD_META.put("Subtype", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));

            FIELD_META.put("Toptype", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));

            FIELD_META.put("UserGroupId", new BasicDCFieldMeta("IDS", "ID", Long.class, null));

            FIELD_META.put("PGUPermissionId", new BasicDCFieldMeta("IDS", "ID", Long.class, null));

            // For the two list properties the third argument is the raw ArrayList class, while the
            // element type is given only as a text naming an array of carriers.
            FIELD_META.put("GroupUsers", new BasicDCFieldMeta("ARRAYLISTS", "ARRAYLIST", ArrayList.class, "UMUserNDC[]"));
            FIELD_META.put("GroupPermissions", new BasicDCFieldMeta("ARRAYLISTS", "ARRAYLIST", ArrayList.class, "UMPermissionNDC[]"));

            FIELD_META.put("MdSystemIdGroupNumber", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));

            // Boolean properties use the boxed Boolean class, so null is a representable value for
            // them just as for the strings and ids.
            FIELD_META.put("MdIsDeleteMarked", new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));

            FIELD_META.put("MdVatRegNumber", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));

            FIELD_META.put("AdName1", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));

            FIELD_META.put("AdName2", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));

            FIELD_META.put("AdName3", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));

            FIELD_META.put("AdName4", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));

            FIELD_META.put("AdStreet", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));

            FIELD_META.put("AdStPostalCode", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));

            FIELD_META.put("AdStCity", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));

            FIELD_META.put("AdStCityArea", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));

            FIELD_META.put("AdPostBox", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));

            FIELD_META.put("AdPbPostalCode", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));

            FIELD_META.put("AdPbCity", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));

            FIELD_META.put("AdPbCityArea", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));

            FIELD_META.put("AdStateProvince", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));

            FIELD_META.put("AdFormattedAddressLines", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));

            FIELD_META.put("AdLanguageCode", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));

            FIELD_META.put("AdCountryCode", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));

            FIELD_META.put("AdPhone1", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));

            FIELD_META.put("AdFax", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));

            FIELD_META.put("AdEmail", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));

            FIELD_META.put("AdWebsite", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));

            FIELD_META.put("DoExtRevalidate", new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));

        } catch (Exception e) {
            throw new InitException("Failed to detect return types of the getter methods of UMGroupNDC!", null);
        }
    }
	// java field names and constants

    public static final String FIELD_GROUPNUMBER = "Groupnumber";
	/**
	 * Holds the value as normalized by setGroupnumber, so a blank input and an unset value are
	 * both stored as null.
	 */
	String cGroupnumber;
	
	public static final String FIELD_GROUPNAME = "Groupname";
	String cGroupname;
	
	public static final String FIELD_GROUPDESCRIPTION = "Groupdescription";
	String cGroupdescription;
	
	public static final String FIELD_OBJECTSTATEID = "ObjectstateId";
	/**
	 * Object state id; isDeleted compares it with the deleted-state constant and setDeleted writes
	 * it, so it carries the group's deletion status.
	 */
	Long cObjectstateId;
	
	public static final String FIELD_SUBTYPE = "Subtype";
	String cSubtype;
	
	public static final String FIELD_TOPTYPE = "Toptype";
	String cToptype;
	
	public static final String FIELD_USERGROUPID = "UserGroupId";
	Long cUserGroupId;
	
	public static final String FIELD_PGUPERMISSIONID = "PGUPermissionId";
	Long cPGUPermissionId;
	
	/**
	 * Starts as an empty list, and setGroupUsers swaps a null argument for a new empty list, so
	 * through this class's methods getGroupUsers does not return null.
	 */
	ArrayList<UMUserNDC> cGroupUsers = new ArrayList<UMUserNDC>(0);
	public static final String FIELD_GROUPUSERS = "GroupUsers";
	/**
	 * Kept non-null in the same way as cGroupUsers, by its initializer and by setGroupPermissions.
	 */
	ArrayList<UMPermissionNDC> cGroupPermissions = new ArrayList<UMPermissionNDC>(0);
	public static final String FIELD_GROUPPERMISSIONS = "GroupPermissions";
	
	public static final String FIELD_MDSYSTEMIDGROUPNUMBER = "MdSystemIdGroupNumber";
	String cMdSystemIdGroupNumber;
	
	public static final String FIELD_MDISDELETEMARKED = "MdIsDeleteMarked";
	/**
	 * Starts as false, but setMdIsDeleteMarked accepts null and setFormattedMdIsDeleteMarked
	 * writes null before parsing, so readers must allow for null.
	 */
	Boolean cMdIsDeleteMarked = false;
	
	public static final String FIELD_MDVATREGNUMBER = "MdVatRegNumber";
	String cMdVatRegNumber;
	
	public static final String FIELD_ADNAME1 = "AdName1";
	String cAdName1;
	
	public static final String FIELD_ADNAME2 = "AdName2";
	String cAdName2;
	
	public static final String FIELD_ADNAME3 = "AdName3";
	String cAdName3;
	
	public static final String FIELD_ADNAME4 = "AdName4";
	String cAdName4;
	
	public static final String FIELD_ADSTREET = "AdStreet";
	String cAdStreet;
	
	public static final String FIELD_ADSTPOSTALCODE = "AdStPostalCode";
	String cAdStPostalCode;
	
	public static final String FIELD_ADSTCITY = "AdStCity";
	String cAdStCity;
	
	public static final String FIELD_ADSTCITYAREA = "AdStCityArea";
	String cAdStCityArea;
	
	public static final String FIELD_ADPOSTBOX = "AdPostBox";
	String cAdPostBox;
	
	public static final String FIELD_ADPBPOSTALCODE = "AdPbPostalCode";
	String cAdPbPostalCode;
	
	public static final String FIELD_ADPBCITY = "AdPbCity";
	String cAdPbCity;
	
	public static final String FIELD_ADPBCITYAREA = "AdPbCityArea";
	String cAdPbCityArea;
	
	public static final String FIELD_ADSTATEPROVINCE = "AdStateProvince";
	String cAdStateProvince;
	
	public static final String FIELD_ADFORMATTEDADDRESSLINES = "AdFormattedAddressLines";
	String cAdFormattedAddressLines;
	
	public static final String FIELD_ADLANGUAGECODE = "AdLanguageCode";
	String cAdLanguageCode;
	
	public static final String FIELD_ADCOUNTRYCODE = "AdCountryCode";
	String cAdCountryCode;
	
	public static final String FIELD_ADPHONE1 = "AdPhone1";
	String cAdPhone1;
	
	public static final String FIELD_ADFAX = "AdFax";
	String cAdFax;
	
	public static final String FIELD_ADEMAIL = "AdEmail";
	String cAdEmail;
	
	public static final String FIELD_ADWEBSITE = "AdWebsite";
	String cAdWebsite;
	
	public static final String FIELD_DOEXTREVALIDATE = "DoExtRevalidate";
	/**
	 * Starts as false like cMdIsDeleteMarked and can become null the same way; in this class only
	 * its own accessors read it.
	 */
	Boolean cDoExtRevalidate = false;
	

    /**
     * Passes the flag straight to the parent constructor; the following null assignment changes
     * only the local parameter and has no effect on the object.
     */
    protected UMGroupNDC(Boolean pVal) {
        super(pVal);
        pVal = null;
    }

    /**
     * The cast to Boolean selects the Boolean overload of the parent constructor for a null
     * argument, the same one the protected constructor uses.
     */
    public UMGroupNDC() {
        super((Boolean) null);
    }

    /**
     * Builds an empty carrier and then copies pDC into it, so a failure while copying surfaces as
     * InitException from the constructor.
     */
    public UMGroupNDC(BasicDataCarrier pDC) throws InitException {
        super((Boolean) null);

        copyFrom(pDC);
    }

    // preferred construction and copy from DC

    public static UMGroupNDC newInstanceOfUMGroupNDC() throws InitException {
        // Creates the instance through the inherited newInstanceOf with this class object rather
        // than by calling a constructor directly.
        return newInstanceOf(UMGroupNDC.class);
    }

    public static UMGroupNDC newInstanceOfUMGroupNDC(Locale pLoc) throws InitException {
        // Creates an instance with the no-argument factory, then passes it with pLoc to localizeDC
        // and returns what localizeDC returns.
        return localizeDC(newInstanceOfUMGroupNDC(), pLoc);
    }

    public static UMGroupNDC newInstanceOfUMGroupNDC(BasicDataCarrier pDC) throws InitException {
        // The cast holds because copyFrom returns this, which is the UMGroupNDC just created; the
        // copy runs on a fresh carrier, so no earlier values are mixed with those of pDC.
        return (UMGroupNDC)newInstanceOfUMGroupNDC().copyFrom(pDC);
    }

    /**
     * Copies inherited state through the parent first. When pOther is this class or a subclass, it
     * copies column metadata and then values for each local field; for any other carrier only the
     * parent part is copied and cWasCastedUp is set. It returns this so calls can be chained, as
     * the factory taking a BasicDataCarrier does.
     */
    @Override
    public BasicDataCarrier copyFrom( BasicDataCarrier pOther ) throws InitException {
        super.copyFrom(pOther);
        // isAssignableFrom on the runtime class of pOther accepts UMGroupNDC and any subclass, so
        // a subclass instance also has all local fields copied here.
        if( UMGroupNDC.class.isAssignableFrom(pOther.getClass()) ) {
            BasicDCColumnMetaData m = null;
            // we need also the field meta data here (copy before copying the values!)
            for( int i=0; i< LOCAL_FIELD_LIST.length; i++ ) {
                // A field with no metadata in the source is skipped, so an entry this carrier
                // already holds for that field is kept rather than cleared.
                m = pOther.getBasicDCColumnMetaData( LOCAL_FIELD_LIST[i] );
                if( m != null ) {
                    cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
                }
            }

            // now copy the values
            for( int i=0; i< LOCAL_FIELD_LIST.length; i++ ) {
                // Values go through the generic get and set by property name, so each value passes
                // through the matching setter path rather than being assigned to the field
                // directly.
                String fn = LOCAL_FIELD_LIST[i];
                try {
                    this.set(fn,pOther.get(fn));
                    // When the source field is untouched, the target field is untouched again
                    // after the set, so fields the source never touched do not appear touched here
                    // whatever set did. Example: if the source touched only Groupname, then among
                    // the local fields only Groupname can end up touched.
                    if( !pOther.isFieldTouched(fn) ) { this.untouchField(fn); }
                } catch( BasicDCReflectFailedException e ) {
                    // Fields copied before the failing one keep their new values; the message
                    // names the field and both carrier classes, and the reflection failure is
                    // passed on as the cause.
                    throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+fn+"' from DC '"+pOther.getClass().getName()+"' to DC '"+getClass().getName()+"'.", e);
                }
            }
        } else {
            // Set only in this branch, when pOther is not a UMGroupNDC; the local fields keep
            // whatever values they held before the call.
            cWasCastedUp = true;
        }
        return (this);
    }

    /**
     * Builds a new metadata object on each call from the package name, the class name, the parent
     * class name and a set of fixed keyword strings; getCVSMeta returns the same content for
     * instances.
     */
    public static BasicDCGeneratorMeta localGetCVSMeta() {
        return new BasicDCGeneratorMeta(
                "com.jalnenor.ecim.foundation.web.usermanagementN"
                ,	"UMGroupNDC"
                ,"UserChangeableDataCarrier"
                ,"Date: 2015-12-18 15:25:50 +0100 (Fr, 18 Dez 2015) "
                ,"Revision: 10296 "
                ,"Author: jdoe "
                ,"Header"
                ,"$Date: 2016-03-30 13:00:44 +0200 (Mi, 30 Mrz 2016) $"
                ,"$Revision: 10446 $"
                ,"$Author: asmith $"
                ,"$Header$/generics"
        );
    }

    @Override
    public BasicDCGeneratorMeta getCVSMeta() {
        return localGetCVSMeta();
    }

    /**
     * Returns the shared static map itself, not a copy, so changes made through it affect every
     * UMGroupNDC; a subclass can seed its own map from it the way FIELD_META is seeded from the
     * parent's.
     */
    protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {
        return FIELD_META;
    }

    public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
        // FIELD_META holds inherited and local entries alike, so both kinds are found here; a name
        // with no entry yields null.
        return FIELD_META.get(pFieldName);
    }

    @Override
    public BasicDCFieldMeta getFieldMeta(String pFieldName) {
        // Instance form of localGetFieldMeta, letting code holding a generic carrier reach this
        // class's static metadata.
        return localGetFieldMeta(pFieldName);
    }

    public static String[] localGetFieldList( ) {
        // Returns the shared array itself; writing into it would change the field list seen by
        // every instance.
        return FIELD_LIST;
    }


    /**
     * Returns the normalized value, which may be null; getGroupnumberToString wraps the same value
     * with StringTool.nullToEmpty.
     */
    public String getGroupnumber() { return (cGroupnumber); }

    /**
     * Each scalar setter keeps this order: normalize and store, drop memorized raw input for the
     * field, mark it touched. A direct set therefore discards raw text memorized by an earlier
     * setFormattedGroupnumber, and the field counts as touched even when the stored value did not
     * change.
     */
    public void setGroupnumber(String pGroupnumber) {
        cGroupnumber = StringTool.trimmedEmptyToNull(pGroupnumber); // by default, we trim all strings when set and always return an emty string like a null string.
        forgetOriginalValue(FIELD_GROUPNUMBER);
        touchField(FIELD_GROUPNUMBER);
    }

    public String getFormattedGroupnumber() {
        // While hasInvalidValue reports the field as invalid, the raw text given to
        // setFormattedGroupnumber is returned unchanged so it can be shown back; otherwise the
        // stored value is formatted by the pool.
        return(hasInvalidValue(FIELD_GROUPNUMBER) ? getOriginalValue(FIELD_GROUPNUMBER) : getPool().formatString(cGroupnumber ));
    }

    /**
     * The order matters: the first setGroupnumber(null) clears the old value and any old raw text,
     * memorizeOriginalValue records pGroupnumber, and the final setGroupnumber calls
     * forgetOriginalValue again. So the raw text survives only when parseString throws: input that
     * fails to parse leaves the field null with the raw text memorized, while input that parses
     * leaves the parsed value and nothing memorized.
     */
    public void setFormattedGroupnumber(String pGroupnumber) throws ParseException {
        setGroupnumber(null);
        memorizeOriginalValue(FIELD_GROUPNUMBER,pGroupnumber);
        setGroupnumber(getPool().parseString(pGroupnumber));
    }
    public String getFormattedHTMLGroupnumber() {
        // Escapes whatever getFormattedGroupnumber returns, so memorized raw input is escaped as
        // well before it reaches HTML.
        return(StringTool.escapeHTML(getFormattedGroupnumber()));
    }

    public String getGroupnumberToString() {
        // Goes through getGroupnumber rather than the field, so an override of the getter also
        // affects this string form.
        return StringTool.nullToEmpty(getGroupnumber());
    }

    public void setGroupnumberFromString(String pGroupnumber) {
        // Unlike setFormattedGroupnumber this skips pool parsing and raw-input memory and declares
        // no ParseException; the text passes through StringTool.emptyToNull and then the setter's
        // own normalization.
        setGroupnumber(StringTool.emptyToNull(pGroupnumber));
    }
    /**
     * Reads the per-instance column metadata that copyFrom can fill from another carrier; the null
     * check in copyFrom shows that a field may have none.
     */
    public BasicDCColumnMetaData getColumnMetaDataForGroupnumber() { return getBasicDCColumnMetaData(FIELD_GROUPNUMBER);}


    public String getGroupname() { return (cGroupname); }

    /**
     * Example: passing a value with surrounding blanks stores the result of trimmedEmptyToNull and
     * touches Groupname, even when that result equals the value already stored.
     */
    public void setGroupname(String pGroupname) {
        cGroupname = StringTool.trimmedEmptyToNull(pGroupname); // by default, we trim all strings when set and always return an emty string like a null string.
        forgetOriginalValue(FIELD_GROUPNAME);
        touchField(FIELD_GROUPNAME);
    }

    public String getFormattedGroupname() {
        return(hasInvalidValue(FIELD_GROUPNAME) ? getOriginalValue(FIELD_GROUPNAME) : getPool().formatString(cGroupname ));
    }

    /**
     * A ParseException from parseString reaches the caller, and the group name is then left null
     * instead of keeping its former value.
     */
    public void setFormattedGroupname(String pGroupname) throws ParseException {
        setGroupname(null);
        memorizeOriginalValue(FIELD_GROUPNAME,pGroupname);
        setGroupname(getPool().parseString(pGroupname));
    }
    public String getFormattedHTMLGroupname() {
        return(StringTool.escapeHTML(getFormattedGroupname()));
    }

    public String getGroupnameToString() {
        return StringTool.nullToEmpty(getGroupname());
    }

    public void setGroupnameFromString(String pGroupname) {
        setGroupname(StringTool.emptyToNull(pGroupname));
    }
    /**
     * Same metadata lookup as for Groupnumber, keyed by FIELD_GROUPNAME.
     */
    public BasicDCColumnMetaData getColumnMetaDataForGroupname() { return getBasicDCColumnMetaData(FIELD_GROUPNAME);}


    public String getGroupdescription() { return (cGroupdescription); }

    /**
     * Follows the same store, forget and touch order as setGroupnumber, so a direct call also
     * discards raw text memorized for the description.
     */
    public void setGroupdescription(String pGroupdescription) {
        cGroupdescription = StringTool.trimmedEmptyToNull(pGroupdescription); // by default, we trim all strings when set and always return an emty string like a null string.
        forgetOriginalValue(FIELD_GROUPDESCRIPTION);
        touchField(FIELD_GROUPDESCRIPTION);
    }

    public String getFormattedGroupdescription() {
        return(hasInvalidValue(FIELD_GROUPDESCRIPTION) ? getOriginalValue(FIELD_GROUPDESCRIPTION) : getPool().formatString(cGroupdescription ));
    }

    /**
     * As with the other formatted setters, a failed parse leaves the description null and keeps
     * the raw text memorized for getFormattedGroupdescription.
     */
    public void setFormattedGroupdescription(String pGroupdescription) throws ParseException {
        setGroupdescription(null);
        memorizeOriginalValue(FIELD_GROUPDESCRIPTION,pGroupdescription);
        setGroupdescription(getPool().parseString(pGroupdescription));
    }
    public String getFormattedHTMLGroupdescription() {
        return(StringTool.escapeHTML(getFormattedGroupdescription()));
    }

    public String getGroupdescriptionToString() {
        return StringTool.nullToEmpty(getGroupdescription());
    }

    public void setGroupdescriptionFromString(String pGroupdescription) {
        setGroupdescription(StringTool.emptyToNull(pGroupdescription));
    }
    public BasicDCColumnMetaData getColumnMetaDataForGroupdescription() { return getBasicDCColumnMetaData(FIELD_GROUPDESCRIPTION);}


    public Long getObjectstateId() { return (cObjectstateId); }

    /**
     * Ids get no normalization: the Long is stored as given, null included, and the field is still
     * touched.
     */
    public void setObjectstateId(Long pObjectstateId) {
        cObjectstateId = pObjectstateId;
        forgetOriginalValue(FIELD_OBJECTSTATEID);
        touchField(FIELD_OBJECTSTATEID);
    }

    public String getFormattedObjectstateId() {
        // Formats through formatId with the type name "Id" and the pattern "#", reading the value
        // through getObjectstateId rather than the field; the other id formatters do the same.
        return(hasInvalidValue(FIELD_OBJECTSTATEID) ? getOriginalValue(FIELD_OBJECTSTATEID) : getPool().formatId("Id", "#", getObjectstateId() ));
    }

    /**
     * Parses with the same "Id" and "#" arguments that getFormattedObjectstateId formats with; a
     * parse failure leaves the object state null, which isDeleted then treats as not deleted.
     */
    public void setFormattedObjectstateId(String pObjectstateId) throws ParseException {
        setObjectstateId(null);
        memorizeOriginalValue(FIELD_OBJECTSTATEID,pObjectstateId);
        setObjectstateId(getPool().parseId("Id", "#", pObjectstateId));
    }
    public String getFormattedHTMLObjectstateId() {
        return(StringTool.escapeHTML(getFormattedObjectstateId()));
    }

    public String getObjectstateIdToString() {
        // Here nullToEmpty receives a Long rather than a String, as in the other id and boolean
        // to-string methods.
        return StringTool.nullToEmpty(getObjectstateId());
    }

    public void setObjectstateIdFromString(String pObjectstateId) {
        // NumberTool.parseLong receives null as its second argument; no ParseException is declared
        // and no raw text is memorized, unlike setFormattedObjectstateId.
        setObjectstateId(NumberTool.parseLong(pObjectstateId, null));
    }
    public BasicDCColumnMetaData getColumnMetaDataForObjectstateId() { return getBasicDCColumnMetaData(FIELD_OBJECTSTATEID);}


    public String getSubtype() { return (cSubtype); }

    /**
     * Subtype is plain text normalized like the other strings; no check against Toptype or any
     * list of values is done here.
     */
    public void setSubtype(String pSubtype) {
        cSubtype = StringTool.trimmedEmptyToNull(pSubtype); // by default, we trim all strings when set and always return an emty string like a null string.
        forgetOriginalValue(FIELD_SUBTYPE);
        touchField(FIELD_SUBTYPE);
    }

    public String getFormattedSubtype() {
        return(hasInvalidValue(FIELD_SUBTYPE) ? getOriginalValue(FIELD_SUBTYPE) : getPool().formatString(cSubtype ));
    }

    /**
     * Parse failures leave Subtype null with the raw text memorized, exactly as for the other
     * string properties.
     */
    public void setFormattedSubtype(String pSubtype) throws ParseException {
        setSubtype(null);
        memorizeOriginalValue(FIELD_SUBTYPE,pSubtype);
        setSubtype(getPool().parseString(pSubtype));
    }
    public String getFormattedHTMLSubtype() {
        return(StringTool.escapeHTML(getFormattedSubtype()));
    }

    public String getSubtypeToString() {
        return StringTool.nullToEmpty(getSubtype());
    }

    public void setSubtypeFromString(String pSubtype) {
        setSubtype(StringTool.emptyToNull(pSubtype));
    }
    public BasicDCColumnMetaData getColumnMetaDataForSubtype() { return getBasicDCColumnMetaData(FIELD_SUBTYPE);}


    public String getToptype() { return (cToptype); }

    /**
     * Toptype is stored with the same normalization and touch behaviour as Subtype; the two fields
     * are set independently.
     */
    public void setToptype(String pToptype) {
        cToptype = StringTool.trimmedEmptyToNull(pToptype); // by default, we trim all strings when set and always return an emty string like a null string.
        forgetOriginalValue(FIELD_TOPTYPE);
        touchField(FIELD_TOPTYPE);
    }

    public String getFormattedToptype() {
        return(hasInvalidValue(FIELD_TOPTYPE) ? getOriginalValue(FIELD_TOPTYPE) : getPool().formatString(cToptype ));
    }

    public void setFormattedToptype(String pToptype) throws ParseException {
        setToptype(null);
        memorizeOriginalValue(FIELD_TOPTYPE,pToptype);
        setToptype(getPool().parseString(pToptype));
    }
    public String getFormattedHTMLToptype() {
        return(StringTool.escapeHTML(getFormattedToptype()));
    }

    public String getToptypeToString() {
        return StringTool.nullToEmpty(getToptype());
    }

    public void setToptypeFromString(String pToptype) {
        setToptype(StringTool.emptyToNull(pToptype));
    }
    public BasicDCColumnMetaData getColumnMetaDataForToptype() { return getBasicDCColumnMetaData(FIELD_TOPTYPE);}


    public Long getUserGroupId() { return (cUserGroupId); }

    public void setUserGroupId(Long pUserGroupId) {
        // Stored as given without any lookup, so an id that refers to nothing is accepted here.
        cUserGroupId = pUserGroupId;
        forgetOriginalValue(FIELD_USERGROUPID);
        touchField(FIELD_USERGROUPID);
    }

    public String getFormattedUserGroupId() {
        // Uses the same "Id" and "#" formatting arguments as the object state id.
        return(hasInvalidValue(FIELD_USERGROUPID) ? getOriginalValue(FIELD_USERGROUPID) : getPool().formatId("Id", "#", getUserGroupId() ));
    }

    public void setFormattedUserGroupId(String pUserGroupId) throws ParseException {
        setUserGroupId(null);
        memorizeOriginalValue(FIELD_USERGROUPID,pUserGroupId);
        setUserGroupId(getPool().parseId("Id", "#", pUserGroupId));
    }
    public String getFormattedHTMLUserGroupId() {
        return(StringTool.escapeHTML(getFormattedUserGroupId()));
    }

    public String getUserGroupIdToString() {
        return StringTool.nullToEmpty(getUserGroupId());
    }

    public void setUserGroupIdFromString(String pUserGroupId) {
        // An empty or unparsable text reaches setUserGroupId as whatever NumberTool.parseLong
        // returns with a null second argument.
        setUserGroupId(NumberTool.parseLong(pUserGroupId, null));
    }
    public BasicDCColumnMetaData getColumnMetaDataForUserGroupId() { return getBasicDCColumnMetaData(FIELD_USERGROUPID);}


    public Long getPGUPermissionId() { return (cPGUPermissionId); }

    public void setPGUPermissionId(Long pPGUPermissionId) {
        // Stored as given like the other ids; the field is touched even when set to null.
        cPGUPermissionId = pPGUPermissionId;
        forgetOriginalValue(FIELD_PGUPERMISSIONID);
        touchField(FIELD_PGUPERMISSIONID);
    }

    public String getFormattedPGUPermissionId() {
        // Formatted with the same "Id" and "#" arguments as the other ids; invalid raw input is
        // returned as entered.
        return(hasInvalidValue(FIELD_PGUPERMISSIONID) ? getOriginalValue(FIELD_PGUPERMISSIONID) : getPool().formatId("Id", "#", getPGUPermissionId() ));
    }

    public void setFormattedPGUPermissionId(String pPGUPermissionId) throws ParseException {
        setPGUPermissionId(null);
        memorizeOriginalValue(FIELD_PGUPERMISSIONID,pPGUPermissionId);
        // A ParseException from parseId leaves PGUPermissionId null and the raw text memorized.
        setPGUPermissionId(getPool().parseId("Id", "#", pPGUPermissionId));
    }
    public String getFormattedHTMLPGUPermissionId() {
        return(StringTool.escapeHTML(getFormattedPGUPermissionId()));
    }

    public String getPGUPermissionIdToString() {
        return StringTool.nullToEmpty(getPGUPermissionId());
    }

    public void setPGUPermissionIdFromString(String pPGUPermissionId) {
        setPGUPermissionId(NumberTool.parseLong(pPGUPermissionId, null));
    }
    public BasicDCColumnMetaData getColumnMetaDataForPGUPermissionId() { return getBasicDCColumnMetaData(FIELD_PGUPERMISSIONID);}


    /**
     * Returns the internal list, not a copy, so adding to it changes this carrier without touching
     * the field.
     */
    public ArrayList<UMUserNDC> getGroupUsers() { return (cGroupUsers); }

    /**
     * Stores the given list itself; null becomes a new empty list. Unlike the scalar setters there
     * is no forgetOriginalValue call, because no raw input is memorized for list fields, and
     * cGroupUsersLoaded is left as it is.
     */
    public void setGroupUsers(ArrayList<UMUserNDC> pGroupUsers) {
        cGroupUsers = (pGroupUsers == null ? new ArrayList<UMUserNDC>(0) : pGroupUsers);
        touchField(FIELD_GROUPUSERS);
    }
    public ArrayList<UMUserNDC> getDCListGroupUsers() {
        // Alias for getGroupUsers, returning the same internal list.
        return getGroupUsers();
    }

    /**
     * Alias for setGroupUsers, with the same null handling and touch behaviour.
     */
    public void setDCListGroupUsers(ArrayList<UMUserNDC> pGroupUsers) { setGroupUsers(pGroupUsers); }

    public UMUserNDC[] getAsArrayGroupUsers() {
        // Copies the current members into a new array, so later changes to the list do not affect
        // it; an empty list yields a zero-length array.
        return getDCListGroupUsers().toArray(new UMUserNDC[0]);
    }
    /**
     * Wraps the StringTool.list output in leading blank lines and a pair of bracket lines, so the
     * member list stands apart when embedded in a larger text dump.
     */
    public String getGroupUsersToString() { return ("\n\n[\n"+StringTool.list(getGroupUsers(), "", false)+"\n]");}

    public ArrayList<UMPermissionNDC> getGroupPermissions() { return (cGroupPermissions); }

    public void setGroupPermissions(ArrayList<UMPermissionNDC> pGroupPermissions) {
        // Same handling as setGroupUsers: the list is stored as passed, null becomes a new empty
        // list, and cGroupPermissionsLoaded does not change.
        cGroupPermissions = (pGroupPermissions == null ? new ArrayList<UMPermissionNDC>(0) : pGroupPermissions);
        touchField(FIELD_GROUPPERMISSIONS);
    }
    public ArrayList<UMPermissionNDC> getDCListGroupPermissions() {
        return getGroupPermissions();
    }

    public void setDCListGroupPermissions(ArrayList<UMPermissionNDC> pGroupPermissions) { setGroupPermissions(pGroupPermissions); }

    public UMPermissionNDC[] getAsArrayGroupPermissions() {
        // Snapshot of the permissions as a new array; an empty list yields a zero-length array.
        return getDCListGroupPermissions().toArray(new UMPermissionNDC[0]);
    }
    /**
     * Same bracketed layout as getGroupUsersToString, applied to the permission list.
     */
    public String getGroupPermissionsToString() { return ("\n\n[\n"+StringTool.list(getGroupPermissions(), "", false)+"\n]");}
    public String getMdSystemIdGroupNumber() { return (cMdSystemIdGroupNumber); }

    public void setMdSystemIdGroupNumber(String pMdSystemIdGroupNumber) {
        // Normalized and touched like the other string properties; no uniqueness check is done
        // here, although Groupnumber is the declared secondary key.
        cMdSystemIdGroupNumber = StringTool.trimmedEmptyToNull(pMdSystemIdGroupNumber); // by default, we trim all strings when set and always return an emty string like a null string.
        forgetOriginalValue(FIELD_MDSYSTEMIDGROUPNUMBER);
        touchField(FIELD_MDSYSTEMIDGROUPNUMBER);
    }

    public String getFormattedMdSystemIdGroupNumber() {
        // Returns the memorized raw text while the field is invalid, otherwise the pool-formatted
        // value.
        return(hasInvalidValue(FIELD_MDSYSTEMIDGROUPNUMBER) ? getOriginalValue(FIELD_MDSYSTEMIDGROUPNUMBER) : getPool().formatString(cMdSystemIdGroupNumber ));
    }

    public void setFormattedMdSystemIdGroupNumber(String pMdSystemIdGroupNumber) throws ParseException {
        setMdSystemIdGroupNumber(null);
        memorizeOriginalValue(FIELD_MDSYSTEMIDGROUPNUMBER,pMdSystemIdGroupNumber);
        setMdSystemIdGroupNumber(getPool().parseString(pMdSystemIdGroupNumber));
    }
    public String getFormattedHTMLMdSystemIdGroupNumber() {
        return(StringTool.escapeHTML(getFormattedMdSystemIdGroupNumber()));
    }

    public String getMdSystemIdGroupNumberToString() {
        return StringTool.nullToEmpty(getMdSystemIdGroupNumber());
    }

    public void setMdSystemIdGroupNumberFromString(String pMdSystemIdGroupNumber) {
        setMdSystemIdGroupNumber(StringTool.emptyToNull(pMdSystemIdGroupNumber));
    }
    public BasicDCColumnMetaData getColumnMetaDataForMdSystemIdGroupNumber() { return getBasicDCColumnMetaData(FIELD_MDSYSTEMIDGROUPNUMBER);}


    /**
     * May return null despite the false initializer, since the setters accept null.
     */
    public Boolean getMdIsDeleteMarked() { return (cMdIsDeleteMarked); }

    public void setMdIsDeleteMarked(Boolean pMdIsDeleteMarked) {
        // Accepts null as well as true and false. isDeleted does not read this flag, so setting it
        // does not change the group's deletion status as reported by isDeleted.
        cMdIsDeleteMarked = pMdIsDeleteMarked;
        forgetOriginalValue(FIELD_MDISDELETEMARKED);
        touchField(FIELD_MDISDELETEMARKED);
    }

    public String getFormattedMdIsDeleteMarked() {
        // Booleans are formatted by formatBoolean rather than formatString, so the displayed text
        // comes from the pool.
        return(hasInvalidValue(FIELD_MDISDELETEMARKED) ? getOriginalValue(FIELD_MDISDELETEMARKED) : getPool().formatBoolean(cMdIsDeleteMarked ));
    }

    /**
     * The field is set to null before parsing, so a failed parseBoolean leaves null rather than
     * the former value or the initial false.
     */
    public void setFormattedMdIsDeleteMarked(String pMdIsDeleteMarked) throws ParseException {
        setMdIsDeleteMarked(null);
        memorizeOriginalValue(FIELD_MDISDELETEMARKED,pMdIsDeleteMarked);
        setMdIsDeleteMarked(getPool().parseBoolean(pMdIsDeleteMarked));
    }
    public String getFormattedHTMLMdIsDeleteMarked() {
        return(StringTool.escapeHTML(getFormattedMdIsDeleteMarked()));
    }

    public String getMdIsDeleteMarkedToString() {
        return StringTool.nullToEmpty(getMdIsDeleteMarked());
    }

    public void setMdIsDeleteMarkedFromString(String pMdIsDeleteMarked) {
        // BooleanTool.parseBoolean receives null as its second argument; no ParseException is
        // declared and no raw text is memorized.
        setMdIsDeleteMarked(BooleanTool.parseBoolean(pMdIsDeleteMarked, null));
    }
    public BasicDCColumnMetaData getColumnMetaDataForMdIsDeleteMarked() { return getBasicDCColumnMetaData(FIELD_MDISDELETEMARKED);}


    public String getMdVatRegNumber() { return (cMdVatRegNumber); }

    public void setMdVatRegNumber(String pMdVatRegNumber) {
        // Any text is accepted and passed through trimmedEmptyToNull; no format check on the
        // number is done here.
        cMdVatRegNumber = StringTool.trimmedEmptyToNull(pMdVatRegNumber); // by default, we trim all strings when set and always return an emty string like a null string.
        forgetOriginalValue(FIELD_MDVATREGNUMBER);
        touchField(FIELD_MDVATREGNUMBER);
    }

    public String getFormattedMdVatRegNumber() {
        return(hasInvalidValue(FIELD_MDVATREGNUMBER) ? getOriginalValue(FIELD_MDVATREGNUMBER) : getPool().formatString(cMdVatRegNumber ));
    }

    public void setFormattedMdVatRegNumber(String pMdVatRegNumber) throws ParseException {
        setMdVatRegNumber(null);
        memorizeOriginalValue(FIELD_MDVATREGNUMBER,pMdVatRegNumber);
        // A ParseException leaves the number null and the raw text available through
        // getFormattedMdVatRegNumber.
        setMdVatRegNumber(getPool().parseString(pMdVatRegNumber));
    }
    public String getFormattedHTMLMdVatRegNumber() {
        return(StringTool.escapeHTML(getFormattedMdVatRegNumber()));
    }

    public String getMdVatRegNumberToString() {
        return StringTool.nullToEmpty(getMdVatRegNumber());
    }

    public void setMdVatRegNumberFromString(String pMdVatRegNumber) {
        setMdVatRegNumber(StringTool.emptyToNull(pMdVatRegNumber));
    }
    public BasicDCColumnMetaData getColumnMetaDataForMdVatRegNumber() { return getBasicDCColumnMetaData(FIELD_MDVATREGNUMBER);}


    public String getAdName1() { return (cAdName1); }

    public void setAdName1(String pAdName1) {
        // The four name lines are independent fields; setting one does not shift or clear the
        // others.
        cAdName1 = StringTool.trimmedEmptyToNull(pAdName1); // by default, we trim all strings when set and always return an emty string like a null string.
        forgetOriginalValue(FIELD_ADNAME1);
        touchField(FIELD_ADNAME1);
    }

    public String getFormattedAdName1() {
        // Invalid raw input is returned unescaped here; use getFormattedHTMLAdName1 when writing
        // into HTML.
        return(hasInvalidValue(FIELD_ADNAME1) ? getOriginalValue(FIELD_ADNAME1) : getPool().formatString(cAdName1 ));
    }

    public void setFormattedAdName1(String pAdName1) throws ParseException {
        setAdName1(null);
        memorizeOriginalValue(FIELD_ADNAME1,pAdName1);
        setAdName1(getPool().parseString(pAdName1));
    }
    public String getFormattedHTMLAdName1() {
        return(StringTool.escapeHTML(getFormattedAdName1()));
    }

    public String getAdName1ToString() {
        return StringTool.nullToEmpty(getAdName1());
    }

    public void setAdName1FromString(String pAdName1) {
        setAdName1(StringTool.emptyToNull(pAdName1));
    }
    public BasicDCColumnMetaData getColumnMetaDataForAdName1() { return getBasicDCColumnMetaData(FIELD_ADNAME1);}


    public String getAdName2() { return (cAdName2); }

    public void setAdName2(String pAdName2) {
        cAdName2 = StringTool.trimmedEmptyToNull(pAdName2); // by default, we trim all strings when set and always return an emty string like a null string.
        forgetOriginalValue(FIELD_ADNAME2);
        touchField(FIELD_ADNAME2);
    }

    public String getFormattedAdName2() {
        return(hasInvalidValue(FIELD_ADNAME2) ? getOriginalValue(FIELD_ADNAME2) : getPool().formatString(cAdName2 ));
    }

    public void setFormattedAdName2(String pAdName2) throws ParseException {
        setAdName2(null);
        memorizeOriginalValue(FIELD_ADNAME2,pAdName2);
        // A ParseException leaves AdName2 null while the other name lines keep their values.
        setAdName2(getPool().parseString(pAdName2));
    }
    public String getFormattedHTMLAdName2() {
        return(StringTool.escapeHTML(getFormattedAdName2()));
    }

    public String getAdName2ToString() {
        return StringTool.nullToEmpty(getAdName2());
    }

    public void setAdName2FromString(String pAdName2) {
        setAdName2(StringTool.emptyToNull(pAdName2));
    }
    public BasicDCColumnMetaData getColumnMetaDataForAdName2() { return getBasicDCColumnMetaData(FIELD_ADNAME2);}


    public String getAdName3() { return (cAdName3); }

    public void setAdName3(String pAdName3) {
        cAdName3 = StringTool.trimmedEmptyToNull(pAdName3); // by default, we trim all strings when set and always return an emty string like a null string.
        forgetOriginalValue(FIELD_ADNAME3);
        touchField(FIELD_ADNAME3);
    }

    public String getFormattedAdName3() {
        return(hasInvalidValue(FIELD_ADNAME3) ? getOriginalValue(FIELD_ADNAME3) : getPool().formatString(cAdName3 ));
    }

    public void setFormattedAdName3(String pAdName3) throws ParseException {
        setAdName3(null);
        memorizeOriginalValue(FIELD_ADNAME3,pAdName3);
        setAdName3(getPool().parseString(pAdName3));
    }
    public String getFormattedHTMLAdName3() {
        return(StringTool.escapeHTML(getFormattedAdName3()));
    }

    public String getAdName3ToString() {
        return StringTool.nullToEmpty(getAdName3());
    }

    public void setAdName3FromString(String pAdName3) {
        setAdName3(StringTool.emptyToNull(pAdName3));
    }
    public BasicDCColumnMetaData getColumnMetaDataForAdName3() { return getBasicDCColumnMetaData(FIELD_ADNAME3);}


    public String getAdName4() { return (cAdName4); }

    public void setAdName4(String pAdName4) {
        cAdName4 = StringTool.trimmedEmptyToNull(pAdName4); // by default, we trim all strings when set and always return an emty string like a null string.
        forgetOriginalValue(FIELD_ADNAME4);
        touchField(FIELD_ADNAME4);
    }

    public String getFormattedAdName4() {
        return(hasInvalidValue(FIELD_ADNAME4) ? getOriginalValue(FIELD_ADNAME4) : getPool().formatString(cAdName4 ));
    }

    public void setFormattedAdName4(String pAdName4) throws ParseException {
        setAdName4(null);
        memorizeOriginalValue(FIELD_ADNAME4,pAdName4);
        setAdName4(getPool().parseString(pAdName4));
    }
    public String getFormattedHTMLAdName4() {
        return(StringTool.escapeHTML(getFormattedAdName4()));
    }

    public String getAdName4ToString() {
        return StringTool.nullToEmpty(getAdName4());
    }

    public void setAdName4FromString(String pAdName4) {
        setAdName4(StringTool.emptyToNull(pAdName4));
    }
    public BasicDCColumnMetaData getColumnMetaDataForAdName4() { return getBasicDCColumnMetaData(FIELD_ADNAME4);}


    public String getAdStreet() { return (cAdStreet); }

    public void setAdStreet(String pAdStreet) {
        // Street and post box address parts are separate fields; the St and Pb sets each have
        // their own postal code, city and city area, and none is derived from another.
        cAdStreet = StringTool.trimmedEmptyToNull(pAdStreet); // by default, we trim all strings when set and always return an emty string like a null string.
        forgetOriginalValue(FIELD_ADSTREET);
        touchField(FIELD_ADSTREET);
    }

    public String getFormattedAdStreet() {
        return(hasInvalidValue(FIELD_ADSTREET) ? getOriginalValue(FIELD_ADSTREET) : getPool().formatString(cAdStreet ));
    }

    public void setFormattedAdStreet(String pAdStreet) throws ParseException {
        setAdStreet(null);
        memorizeOriginalValue(FIELD_ADSTREET,pAdStreet);
        setAdStreet(getPool().parseString(pAdStreet));
    }
    public String getFormattedHTMLAdStreet() {
        return(StringTool.escapeHTML(getFormattedAdStreet()));
    }

    public String getAdStreetToString() {
        return StringTool.nullToEmpty(getAdStreet());
    }

    public void setAdStreetFromString(String pAdStreet) {
        setAdStreet(StringTool.emptyToNull(pAdStreet));
    }
    public BasicDCColumnMetaData getColumnMetaDataForAdStreet() { return getBasicDCColumnMetaData(FIELD_ADSTREET);}


    public String getAdStPostalCode() { return (cAdStPostalCode); }

    public void setAdStPostalCode(String pAdStPostalCode) {
        // Postal codes are stored as text, so leading zeros survive; only trimmedEmptyToNull is
        // applied.
        cAdStPostalCode = StringTool.trimmedEmptyToNull(pAdStPostalCode); // by default, we trim all strings when set and always return an emty string like a null string.
        forgetOriginalValue(FIELD_ADSTPOSTALCODE);
        touchField(FIELD_ADSTPOSTALCODE);
    }

    public String getFormattedAdStPostalCode() {
        return(hasInvalidValue(FIELD_ADSTPOSTALCODE) ? getOriginalValue(FIELD_ADSTPOSTALCODE) : getPool().formatString(cAdStPostalCode ));
    }

    public void setFormattedAdStPostalCode(String pAdStPostalCode) throws ParseException {
        setAdStPostalCode(null);
        memorizeOriginalValue(FIELD_ADSTPOSTALCODE,pAdStPostalCode);
        setAdStPostalCode(getPool().parseString(pAdStPostalCode));
    }
    public String getFormattedHTMLAdStPostalCode() {
        return(StringTool.escapeHTML(getFormattedAdStPostalCode()));
    }

    public String getAdStPostalCodeToString() {
        return StringTool.nullToEmpty(getAdStPostalCode());
    }

    public void setAdStPostalCodeFromString(String pAdStPostalCode) {
        setAdStPostalCode(StringTool.emptyToNull(pAdStPostalCode));
    }
    public BasicDCColumnMetaData getColumnMetaDataForAdStPostalCode() { return getBasicDCColumnMetaData(FIELD_ADSTPOSTALCODE);}


    public String getAdStCity() { return (cAdStCity); }

    public void setAdStCity(String pAdStCity) {
        // Setting the city does not change the post box city; each of the two is touched only by
        // its own setter.
        cAdStCity = StringTool.trimmedEmptyToNull(pAdStCity); // by default, we trim all strings when set and always return an emty string like a null string.
        forgetOriginalValue(FIELD_ADSTCITY);
        touchField(FIELD_ADSTCITY);
    }

    public String getFormattedAdStCity() {
        return(hasInvalidValue(FIELD_ADSTCITY) ? getOriginalValue(FIELD_ADSTCITY) : getPool().formatString(cAdStCity ));
    }

    public void setFormattedAdStCity(String pAdStCity) throws ParseException {
        setAdStCity(null);
        memorizeOriginalValue(FIELD_ADSTCITY,pAdStCity);
        setAdStCity(getPool().parseString(pAdStCity));
    }
    public String getFormattedHTMLAdStCity() {
        return(StringTool.escapeHTML(getFormattedAdStCity()));
    }

    public String getAdStCityToString() {
        return StringTool.nullToEmpty(getAdStCity());
    }

    public void setAdStCityFromString(String pAdStCity) {
        setAdStCity(StringTool.emptyToNull(pAdStCity));
    }
    public BasicDCColumnMetaData getColumnMetaDataForAdStCity() { return getBasicDCColumnMetaData(FIELD_ADSTCITY);}


    public String getAdStCityArea() { return (cAdStCityArea); }

    public void setAdStCityArea(String pAdStCityArea) {
        cAdStCityArea = StringTool.trimmedEmptyToNull(pAdStCityArea); // by default, we trim all strings when set and always return an emty string like a null string.
        forgetOriginalValue(FIELD_ADSTCITYAREA);
        touchField(FIELD_ADSTCITYAREA);
    }

    public String getFormattedAdStCityArea() {
        return(hasInvalidValue(FIELD_ADSTCITYAREA) ? getOriginalValue(FIELD_ADSTCITYAREA) : getPool().formatString(cAdStCityArea ));
    }

    public void setFormattedAdStCityArea(String pAdStCityArea) throws ParseException {
        setAdStCityArea(null);
        memorizeOriginalValue(FIELD_ADSTCITYAREA,pAdStCityArea);
        setAdStCityArea(getPool().parseString(pAdStCityArea));
    }
    public String getFormattedHTMLAdStCityArea() {
        return(StringTool.escapeHTML(getFormattedAdStCityArea()));
    }

    public String getAdStCityAreaToString() {
        return StringTool.nullToEmpty(getAdStCityArea());
    }

    public void setAdStCityAreaFromString(String pAdStCityArea) {
        setAdStCityArea(StringTool.emptyToNull(pAdStCityArea));
    }
    public BasicDCColumnMetaData getColumnMetaDataForAdStCityArea() { return getBasicDCColumnMetaData(FIELD_ADSTCITYAREA);}


    public String getAdPostBox() { return (cAdPostBox); }

    public void setAdPostBox(String pAdPostBox) {
        // Post box text is normalized like the other strings and touched on every call.
        cAdPostBox = StringTool.trimmedEmptyToNull(pAdPostBox); // by default, we trim all strings when set and always return an emty string like a null string.
        forgetOriginalValue(FIELD_ADPOSTBOX);
        touchField(FIELD_ADPOSTBOX);
    }

    public String getFormattedAdPostBox() {
        return(hasInvalidValue(FIELD_ADPOSTBOX) ? getOriginalValue(FIELD_ADPOSTBOX) : getPool().formatString(cAdPostBox ));
    }

    public void setFormattedAdPostBox(String pAdPostBox) throws ParseException {
        setAdPostBox(null);
        memorizeOriginalValue(FIELD_ADPOSTBOX,pAdPostBox);
        setAdPostBox(getPool().parseString(pAdPostBox));
    }
    public String getFormattedHTMLAdPostBox() {
        return(StringTool.escapeHTML(getFormattedAdPostBox()));
    }

    public String getAdPostBoxToString() {
        return StringTool.nullToEmpty(getAdPostBox());
    }

    public void setAdPostBoxFromString(String pAdPostBox) {
        setAdPostBox(StringTool.emptyToNull(pAdPostBox));
    }
    public BasicDCColumnMetaData getColumnMetaDataForAdPostBox() { return getBasicDCColumnMetaData(FIELD_ADPOSTBOX);}


    public String getAdPbPostalCode() { return (cAdPbPostalCode); }

    public void setAdPbPostalCode(String pAdPbPostalCode) {
        // Stored independently of AdStPostalCode; copying one into the other is left to callers.
        cAdPbPostalCode = StringTool.trimmedEmptyToNull(pAdPbPostalCode); // by default, we trim all strings when set and always return an emty string like a null string.
        forgetOriginalValue(FIELD_ADPBPOSTALCODE);
        touchField(FIELD_ADPBPOSTALCODE);
    }

    public String getFormattedAdPbPostalCode() {
        return(hasInvalidValue(FIELD_ADPBPOSTALCODE) ? getOriginalValue(FIELD_ADPBPOSTALCODE) : getPool().formatString(cAdPbPostalCode ));
    }

    public void setFormattedAdPbPostalCode(String pAdPbPostalCode) throws ParseException {
        setAdPbPostalCode(null);
        memorizeOriginalValue(FIELD_ADPBPOSTALCODE,pAdPbPostalCode);
        setAdPbPostalCode(getPool().parseString(pAdPbPostalCode));
    }
    public String getFormattedHTMLAdPbPostalCode() {
        return(StringTool.escapeHTML(getFormattedAdPbPostalCode()));
    }

    public String getAdPbPostalCodeToString() {
        return StringTool.nullToEmpty(getAdPbPostalCode());
    }

    public void setAdPbPostalCodeFromString(String pAdPbPostalCode) {
        setAdPbPostalCode(StringTool.emptyToNull(pAdPbPostalCode));
    }
    public BasicDCColumnMetaData getColumnMetaDataForAdPbPostalCode() { return getBasicDCColumnMetaData(FIELD_ADPBPOSTALCODE);}


    public String getAdPbCity() { return (cAdPbCity); }

    public void setAdPbCity(String pAdPbCity) {
        cAdPbCity = StringTool.trimmedEmptyToNull(pAdPbCity); // by default, we trim all strings when set and always return an emty string like a null string.
        forgetOriginalValue(FIELD_ADPBCITY);
        touchField(FIELD_ADPBCITY);
    }

    public String getFormattedAdPbCity() {
        return(hasInvalidValue(FIELD_ADPBCITY) ? getOriginalValue(FIELD_ADPBCITY) : getPool().formatString(cAdPbCity ));
    }

    public void setFormattedAdPbCity(String pAdPbCity) throws ParseException {
        setAdPbCity(null);
        memorizeOriginalValue(FIELD_ADPBCITY,pAdPbCity);
        setAdPbCity(getPool().parseString(pAdPbCity));
    }
    public String getFormattedHTMLAdPbCity() {
        return(StringTool.escapeHTML(getFormattedAdPbCity()));
    }

    public String getAdPbCityToString() {
        return StringTool.nullToEmpty(getAdPbCity());
    }

    public void setAdPbCityFromString(String pAdPbCity) {
        setAdPbCity(StringTool.emptyToNull(pAdPbCity));
    }
    public BasicDCColumnMetaData getColumnMetaDataForAdPbCity() { return getBasicDCColumnMetaData(FIELD_ADPBCITY);}


    public String getAdPbCityArea() { return (cAdPbCityArea); }

    public void setAdPbCityArea(String pAdPbCityArea) {
        cAdPbCityArea = StringTool.trimmedEmptyToNull(pAdPbCityArea); // by default, we trim all strings when set and always return an emty string like a null string.
        forgetOriginalValue(FIELD_ADPBCITYAREA);
        touchField(FIELD_ADPBCITYAREA);
    }

    public String getFormattedAdPbCityArea() {
        return(hasInvalidValue(FIELD_ADPBCITYAREA) ? getOriginalValue(FIELD_ADPBCITYAREA) : getPool().formatString(cAdPbCityArea ));
    }

    public void setFormattedAdPbCityArea(String pAdPbCityArea) throws ParseException {
        setAdPbCityArea(null);
        memorizeOriginalValue(FIELD_ADPBCITYAREA,pAdPbCityArea);
        setAdPbCityArea(getPool().parseString(pAdPbCityArea));
    }
    public String getFormattedHTMLAdPbCityArea() {
        return(StringTool.escapeHTML(getFormattedAdPbCityArea()));
    }

    public String getAdPbCityAreaToString() {
        return StringTool.nullToEmpty(getAdPbCityArea());
    }

    public void setAdPbCityAreaFromString(String pAdPbCityArea) {
        setAdPbCityArea(StringTool.emptyToNull(pAdPbCityArea));
    }
    public BasicDCColumnMetaData getColumnMetaDataForAdPbCityArea() { return getBasicDCColumnMetaData(FIELD_ADPBCITYAREA);}


    public String getAdStateProvince() { return (cAdStateProvince); }

    public void setAdStateProvince(String pAdStateProvince) {
        // Free text with the usual normalization; it is not checked against AdCountryCode.
        cAdStateProvince = StringTool.trimmedEmptyToNull(pAdStateProvince); // by default, we trim all strings when set and always return an emty string like a null string.
        forgetOriginalValue(FIELD_ADSTATEPROVINCE);
        touchField(FIELD_ADSTATEPROVINCE);
    }

    public String getFormattedAdStateProvince() {
        return(hasInvalidValue(FIELD_ADSTATEPROVINCE) ? getOriginalValue(FIELD_ADSTATEPROVINCE) : getPool().formatString(cAdStateProvince ));
    }

    public void setFormattedAdStateProvince(String pAdStateProvince) throws ParseException {
        setAdStateProvince(null);
        memorizeOriginalValue(FIELD_ADSTATEPROVINCE,pAdStateProvince);
        setAdStateProvince(getPool().parseString(pAdStateProvince));
    }
    public String getFormattedHTMLAdStateProvince() {
        return(StringTool.escapeHTML(getFormattedAdStateProvince()));
    }

    public String getAdStateProvinceToString() {
        return StringTool.nullToEmpty(getAdStateProvince());
    }

    public void setAdStateProvinceFromString(String pAdStateProvince) {
        setAdStateProvince(StringTool.emptyToNull(pAdStateProvince));
    }
    public BasicDCColumnMetaData getColumnMetaDataForAdStateProvince() { return getBasicDCColumnMetaData(FIELD_ADSTATEPROVINCE);}


    public String getAdFormattedAddressLines() { return (cAdFormattedAddressLines); }

    public void setAdFormattedAddressLines(String pAdFormattedAddressLines) {
        // This property is stored as entered and is not built from the other address fields
        // anywhere in this class.
        cAdFormattedAddressLines = StringTool.trimmedEmptyToNull(pAdFormattedAddressLines); // by default, we trim all strings when set and always return an emty string like a null string.
        forgetOriginalValue(FIELD_ADFORMATTEDADDRESSLINES);
        touchField(FIELD_ADFORMATTEDADDRESSLINES);
    }

    public String getFormattedAdFormattedAddressLines() {
        return(hasInvalidValue(FIELD_ADFORMATTEDADDRESSLINES) ? getOriginalValue(FIELD_ADFORMATTEDADDRESSLINES) : getPool().formatString(cAdFormattedAddressLines ));
    }

    public void setFormattedAdFormattedAddressLines(String pAdFormattedAddressLines) throws ParseException {
        setAdFormattedAddressLines(null);
        memorizeOriginalValue(FIELD_ADFORMATTEDADDRESSLINES,pAdFormattedAddressLines);
        setAdFormattedAddressLines(getPool().parseString(pAdFormattedAddressLines));
    }
    public String getFormattedHTMLAdFormattedAddressLines() {
        return(StringTool.escapeHTML(getFormattedAdFormattedAddressLines()));
    }

    public String getAdFormattedAddressLinesToString() {
        return StringTool.nullToEmpty(getAdFormattedAddressLines());
    }

    public void setAdFormattedAddressLinesFromString(String pAdFormattedAddressLines) {
        setAdFormattedAddressLines(StringTool.emptyToNull(pAdFormattedAddressLines));
    }
    public BasicDCColumnMetaData getColumnMetaDataForAdFormattedAddressLines() { return getBasicDCColumnMetaData(FIELD_ADFORMATTEDADDRESSLINES);}


    public String getAdLanguageCode() { return (cAdLanguageCode); }

    public void setAdLanguageCode(String pAdLanguageCode) {
        // Any text is accepted; no check against a list of language codes is done here.
        cAdLanguageCode = StringTool.trimmedEmptyToNull(pAdLanguageCode); // by default, we trim all strings when set and always return an emty string like a null string.
        forgetOriginalValue(FIELD_ADLANGUAGECODE);
        touchField(FIELD_ADLANGUAGECODE);
    }

    public String getFormattedAdLanguageCode() {
        return(hasInvalidValue(FIELD_ADLANGUAGECODE) ? getOriginalValue(FIELD_ADLANGUAGECODE) : getPool().formatString(cAdLanguageCode ));
    }

    public void setFormattedAdLanguageCode(String pAdLanguageCode) throws ParseException {
        setAdLanguageCode(null);
        memorizeOriginalValue(FIELD_ADLANGUAGECODE,pAdLanguageCode);
        setAdLanguageCode(getPool().parseString(pAdLanguageCode));
    }
    public String getFormattedHTMLAdLanguageCode() {
        return(StringTool.escapeHTML(getFormattedAdLanguageCode()));
    }

    public String getAdLanguageCodeToString() {
        return StringTool.nullToEmpty(getAdLanguageCode());
    }

    public void setAdLanguageCodeFromString(String pAdLanguageCode) {
        setAdLanguageCode(StringTool.emptyToNull(pAdLanguageCode));
    }
    public BasicDCColumnMetaData getColumnMetaDataForAdLanguageCode() { return getBasicDCColumnMetaData(FIELD_ADLANGUAGECODE);}


    public String getAdCountryCode() { return (cAdCountryCode); }

    public void setAdCountryCode(String pAdCountryCode) {
        // Any text is accepted; no check against a list of country codes is done here.
        cAdCountryCode = StringTool.trimmedEmptyToNull(pAdCountryCode); // by default, we trim all strings when set and always return an emty string like a null string.
        forgetOriginalValue(FIELD_ADCOUNTRYCODE);
        touchField(FIELD_ADCOUNTRYCODE);
    }

    public String getFormattedAdCountryCode() {
        return(hasInvalidValue(FIELD_ADCOUNTRYCODE) ? getOriginalValue(FIELD_ADCOUNTRYCODE) : getPool().formatString(cAdCountryCode ));
    }

    public void setFormattedAdCountryCode(String pAdCountryCode) throws ParseException {
        setAdCountryCode(null);
        memorizeOriginalValue(FIELD_ADCOUNTRYCODE,pAdCountryCode);
        setAdCountryCode(getPool().parseString(pAdCountryCode));
    }
    public String getFormattedHTMLAdCountryCode() {
        return(StringTool.escapeHTML(getFormattedAdCountryCode()));
    }

    public String getAdCountryCodeToString() {
        return StringTool.nullToEmpty(getAdCountryCode());
    }

    public void setAdCountryCodeFromString(String pAdCountryCode) {
        setAdCountryCode(StringTool.emptyToNull(pAdCountryCode));
    }
    public BasicDCColumnMetaData getColumnMetaDataForAdCountryCode() { return getBasicDCColumnMetaData(FIELD_ADCOUNTRYCODE);}


    public String getAdPhone1() { return (cAdPhone1); }

    public void setAdPhone1(String pAdPhone1) {
        // Phone text is stored without any reformatting beyond trimmedEmptyToNull.
        cAdPhone1 = StringTool.trimmedEmptyToNull(pAdPhone1); // by default, we trim all strings when set and always return an emty string like a null string.
        forgetOriginalValue(FIELD_ADPHONE1);
        touchField(FIELD_ADPHONE1);
    }

    public String getFormattedAdPhone1() {
        return(hasInvalidValue(FIELD_ADPHONE1) ? getOriginalValue(FIELD_ADPHONE1) : getPool().formatString(cAdPhone1 ));
    }

    public void setFormattedAdPhone1(String pAdPhone1) throws ParseException {
        setAdPhone1(null);
        memorizeOriginalValue(FIELD_ADPHONE1,pAdPhone1);
        setAdPhone1(getPool().parseString(pAdPhone1));
    }
    public String getFormattedHTMLAdPhone1() {
        return(StringTool.escapeHTML(getFormattedAdPhone1()));
    }

    public String getAdPhone1ToString() {
        return StringTool.nullToEmpty(getAdPhone1());
    }

    public void setAdPhone1FromString(String pAdPhone1) {
        setAdPhone1(StringTool.emptyToNull(pAdPhone1));
    }
    public BasicDCColumnMetaData getColumnMetaDataForAdPhone1() { return getBasicDCColumnMetaData(FIELD_ADPHONE1);}


    public String getAdFax() { return (cAdFax); }

    public void setAdFax(String pAdFax) {
        // Stored as text with the same normalization as the phone number.
        cAdFax = StringTool.trimmedEmptyToNull(pAdFax); // by default, we trim all strings when set and always return an emty string like a null string.
        forgetOriginalValue(FIELD_ADFAX);
        touchField(FIELD_ADFAX);
    }

    public String getFormattedAdFax() {
        return(hasInvalidValue(FIELD_ADFAX) ? getOriginalValue(FIELD_ADFAX) : getPool().formatString(cAdFax ));
    }

    public void setFormattedAdFax(String pAdFax) throws ParseException {
        setAdFax(null);
        memorizeOriginalValue(FIELD_ADFAX,pAdFax);
        setAdFax(getPool().parseString(pAdFax));
    }
    public String getFormattedHTMLAdFax() {
        return(StringTool.escapeHTML(getFormattedAdFax()));
    }

    public String getAdFaxToString() {
        return StringTool.nullToEmpty(getAdFax());
    }

    public void setAdFaxFromString(String pAdFax) {
        setAdFax(StringTool.emptyToNull(pAdFax));
    }
    public BasicDCColumnMetaData getColumnMetaDataForAdFax() { return getBasicDCColumnMetaData(FIELD_ADFAX);}


    public String getAdEmail() { return (cAdEmail); }

    public void setAdEmail(String pAdEmail) {
        // Any text is accepted and passed through trimmedEmptyToNull; no address format check is
        // done here.
        cAdEmail = StringTool.trimmedEmptyToNull(pAdEmail); // by default, we trim all strings when set and always return an emty string like a null string.
        forgetOriginalValue(FIELD_ADEMAIL);
        touchField(FIELD_ADEMAIL);
    }

    public String getFormattedAdEmail() {
        return(hasInvalidValue(FIELD_ADEMAIL) ? getOriginalValue(FIELD_ADEMAIL) : getPool().formatString(cAdEmail ));
    }

    public void setFormattedAdEmail(String pAdEmail) throws ParseException {
        setAdEmail(null);
        memorizeOriginalValue(FIELD_ADEMAIL,pAdEmail);
        setAdEmail(getPool().parseString(pAdEmail));
    }
    public String getFormattedHTMLAdEmail() {
        return(StringTool.escapeHTML(getFormattedAdEmail()));
    }

    public String getAdEmailToString() {
        return StringTool.nullToEmpty(getAdEmail());
    }

    public void setAdEmailFromString(String pAdEmail) {
        setAdEmail(StringTool.emptyToNull(pAdEmail));
    }
    public BasicDCColumnMetaData getColumnMetaDataForAdEmail() { return getBasicDCColumnMetaData(FIELD_ADEMAIL);}


    public String getAdWebsite() { return (cAdWebsite); }

    public void setAdWebsite(String pAdWebsite) {
        // Any text is accepted; no link or scheme check is done here.
        cAdWebsite = StringTool.trimmedEmptyToNull(pAdWebsite); // by default, we trim all strings when set and always return an emty string like a null string.
        forgetOriginalValue(FIELD_ADWEBSITE);
        touchField(FIELD_ADWEBSITE);
    }

    public String getFormattedAdWebsite() {
        return(hasInvalidValue(FIELD_ADWEBSITE) ? getOriginalValue(FIELD_ADWEBSITE) : getPool().formatString(cAdWebsite ));
    }

    public void setFormattedAdWebsite(String pAdWebsite) throws ParseException {
        setAdWebsite(null);
        memorizeOriginalValue(FIELD_ADWEBSITE,pAdWebsite);
        setAdWebsite(getPool().parseString(pAdWebsite));
    }
    public String getFormattedHTMLAdWebsite() {
        return(StringTool.escapeHTML(getFormattedAdWebsite()));
    }

    public String getAdWebsiteToString() {
        return StringTool.nullToEmpty(getAdWebsite());
    }

    public void setAdWebsiteFromString(String pAdWebsite) {
        setAdWebsite(StringTool.emptyToNull(pAdWebsite));
    }
    public BasicDCColumnMetaData getColumnMetaDataForAdWebsite() { return getBasicDCColumnMetaData(FIELD_ADWEBSITE);}


    public Boolean getDoExtRevalidate() { return (cDoExtRevalidate); }

    public void setDoExtRevalidate(Boolean pDoExtRevalidate) {
        // Accepts null as well as true and false, replacing the initial false.
        cDoExtRevalidate = pDoExtRevalidate;
        forgetOriginalValue(FIELD_DOEXTREVALIDATE);
        touchField(FIELD_DOEXTREVALIDATE);
    }

    public String getFormattedDoExtRevalidate() {
        return(hasInvalidValue(FIELD_DOEXTREVALIDATE) ? getOriginalValue(FIELD_DOEXTREVALIDATE) : getPool().formatBoolean(cDoExtRevalidate ));
    }

    public void setFormattedDoExtRevalidate(String pDoExtRevalidate) throws ParseException {
        // The field is set to null before parsing, so a failed parseBoolean leaves null rather
        // than the previous flag.
        setDoExtRevalidate(null);
        memorizeOriginalValue(FIELD_DOEXTREVALIDATE,pDoExtRevalidate);
        setDoExtRevalidate(getPool().parseBoolean(pDoExtRevalidate));
    }
    public String getFormattedHTMLDoExtRevalidate() {
        return(StringTool.escapeHTML(getFormattedDoExtRevalidate()));
    }

    public String getDoExtRevalidateToString() {
        return StringTool.nullToEmpty(getDoExtRevalidate());
    }

    public void setDoExtRevalidateFromString(String pDoExtRevalidate) {
        // Shares the null second argument to BooleanTool.parseBoolean with
        // setMdIsDeleteMarkedFromString.
        setDoExtRevalidate(BooleanTool.parseBoolean(pDoExtRevalidate, null));
    }
    public BasicDCColumnMetaData getColumnMetaDataForDoExtRevalidate() { return getBasicDCColumnMetaData(FIELD_DOEXTREVALIDATE);}


    /**
     * The group number is the only secondary key.
     */
    @Override
    protected String[][] localGetSecondaryKeySets() {
        // Returns a new array on each call holding one key set with the single name Groupnumber,
        // the same text as FIELD_GROUPNUMBER.
        return new String[][]{ { "Groupnumber" } };
    }

    /**
     * Set true only by loadGroupUsers, after its query returns and the list has been replaced;
     * setGroupUsers leaves it unchanged, so a list assigned directly does not count as loaded.
     */
    boolean cGroupUsersLoaded = false;
    /**
     * Set true only by loadGroupPermissions, with the same rules as cGroupUsersLoaded.
     */
    boolean cGroupPermissionsLoaded = false;


    public boolean groupUsersLoaded() {
        // Reports whether loadGroupUsers has filled the list; a false result can also mean the
        // list was never loaded or was set directly.
        return cGroupUsersLoaded;
    }

    public boolean groupPermissionsLoaded() {
        return cGroupPermissionsLoaded;
    }

    /**
     * Does nothing when the object id is null, leaving the list and the flag unchanged. Otherwise
     * the query result replaces the list through setGroupUsers, which also touches the field; if
     * QueryException is thrown, neither the list nor the flag changes. The three null arguments
     * are passed through as given.
     */
    public void loadGroupUsers( Locale pLoc ) throws QueryException {
        if( this.getObjectID() != null ) {
            setGroupUsers(OTUserManagementN.get().getUsersByGroup( this.getObjectID(), null, null, null, pLoc ));
            cGroupUsersLoaded = true;
        }
    }

    /**
     * Same flow as loadGroupUsers: no object id means no query, a thrown QueryException leaves
     * list and flag unchanged, and success replaces the list, touches the field and sets the flag.
     */
    public void loadGroupPermissions( Locale pLoc ) throws QueryException {
        if( this.getObjectID() != null ) {
            setGroupPermissions(OTUserManagementN.get().getPermissionsByGroup( this.getObjectID(), null, null, pLoc ));
            cGroupPermissionsLoaded = true;
        }
    }

    /**
     * A group counts as deleted when its object state is the deleted state.
     */
    @Override
    public boolean isDeleted() {
        // Reads only the object state, not MdIsDeleteMarked. Because equals is called on the
        // constant, a null object state yields false instead of throwing, and the ids are compared
        // by value rather than by reference.
        return (UM_CONSTS_N.STATEINDELETED).equals(getObjectstateId());
    }

    /**
     * Sets the object state to deleted or active; forwards to setObjectstateId.
     */
    @Override
    public void setDeleted(boolean pDeleted) {
        // Goes through setObjectstateId, so the field is touched and any memorized raw input for
        // it is dropped. setDeleted(false) always writes the active state, even if the group was
        // in some other state than deleted before.
        setObjectstateId(pDeleted ? UM_CONSTS_N.STATEINDELETED : UM_CONSTS_N.STATEACTIVE);
    }
}
