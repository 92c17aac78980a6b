/*
 * Holds one user-management profile row as a data carrier; the static initializer maps it to the
 * table [UM].UM_Profiles. Each of the eight scalar fields follows one pattern. The plain setter
 * stores the value, forgets any memorized raw input and marks the field touched. The formatted
 * setter memorizes the raw text before parsing, so the formatted getter can echo that text back
 * when the field is reported invalid. Two list fields hold related user and permission carriers,
 * which are filled on demand through OTUserManagementN and tracked by loaded flags, while the
 * static field list and metadata map drive copyFrom and the field-meta lookups.
 */
package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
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
 * Data Carrier generated based on databases DataCarrier class.
 */
public class UMProfileNDC
    extends     UserChangeableDataCarrier
{
    /**
     * The cast makes the null argument resolve to the parent's Boolean-typed constructor.
     */
    public    UMProfileNDC ()
    {
        super((Boolean)null);
    }

    /**
     * Lets subclasses pass their own Boolean flag straight to the parent constructor.
     */
    protected UMProfileNDC (Boolean pVal)
    {
        super((Boolean)pVal);
    }

    /**
     * Builds an empty carrier and fills it through copyFrom, so the same rule applies: a source of
     * another class supplies only the inherited fields.
     */
    public    UMProfileNDC (BasicDataCarrier pDC) throws InitException
    {
        super((Boolean)null);
        copyFrom(pDC);
    }

    /**
     * Creation goes through the inherited newInstanceOf factory with this class as argument, and
     * the result is cast back, so that factory must yield a UMProfileNDC.
     */
    public    static UMProfileNDC newInstanceOfUMProfileNDC () throws InitException
    {
        return (UMProfileNDC)(newInstanceOf(UMProfileNDC.class));
    }

    public    static UMProfileNDC newInstanceOfUMProfileNDC (Locale pLoc) throws InitException
    {
        // Creates a fresh carrier first, then hands it with the locale to localizeDC and casts
        // what comes back.
        return (UMProfileNDC)localizeDC(newInstanceOfUMProfileNDC(),  (pLoc));
    }

    public    static UMProfileNDC newInstanceOfUMProfileNDC (BasicDataCarrier pDC) throws InitException
    {
        // copyFrom returns this, so the cast applies to the newly created carrier, which now holds
        // the copied values.
        return (UMProfileNDC)(newInstanceOfUMProfileNDC()).copyFrom(pDC);
    }

    /**
     * Copies the inherited fields through the parent first; the fields declared here are copied
     * only when the source is this class or a subclass of it.
     */
    public      BasicDataCarrier copyFrom (BasicDataCarrier pOther) throws InitException
    {
        super.copyFrom(pOther);

        // isAssignableFrom on the runtime class accepts this class and any subclass; a plain
        // UserChangeableDataCarrier source fails the test and takes the else branch.
        if (UMProfileNDC.class.isAssignableFrom(pOther.getClass()))
        {
            BasicDCColumnMetaData m = null;

            // Column metadata is copied before the values, one entry per local field; a field for
            // which the source has no metadata keeps whatever this carrier already holds.
            for (int i=0; i<LOCAL_FIELD_LIST.length; i++)
            {
                m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
                if (m != null) cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
            }

            for (int i=0; i<LOCAL_FIELD_LIST.length; i++)
            {
                String fn = LOCAL_FIELD_LIST[i];
                // After a value is copied, a field the source reports as untouched is untouched
                // here as well, so the copy keeps the source's touched state instead of whatever
                // setting the value left behind.
                try {
                    set(fn, pOther.get(fn));
                    if (!pOther.isFieldTouched(fn)) untouchField(fn);
                }
                catch (BasicDCReflectFailedException e)
                {
                    // A failure on any field aborts the copy with an InitException naming the
                    // field and both classes; fields copied in earlier iterations stay in place.
                    throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+fn+
                                            "' from DC '"+pOther.getClass().getName()+
                                            "' to DC '"+getClass().getName()+
                                            "'.",e);
                }
            }
        }
        else
        {
            // source is not a UMProfileNDC: only the inherited fields were copied
            cWasCastedUp = true;
        }
        // Returning this lets the static factory chain the copy onto a newly created carrier.
        return this;
    }

    /**
     * Builds a new generator metadata object from constant strings on each call; getCVSMeta
     * delegates here, so the static and instance forms return equal content.
     */
    public static   BasicDCGeneratorMeta localGetCVSMeta () { return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.web.usermanagementN","UMProfileNDC","UserChangeableDataCarrier","Date: 2012/10/05 12:22:39 ","Revision: 1.82 ","Author: devuser1 ","Header: /bo/foundation/resources/DCGenerator.ini,v 1.82 2012/10/05 12:22:39 devuser1 Exp ","$Date: 2013/07/19 13:06:24 $","$Revision: 1.17 $","$Author: devuser2 $","$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/web/usermanagementN/UMProfileNDC.java,v 1.17 2013/07/19 13:06:24 devuser2 Exp $"); }
    
    public        BasicDCGeneratorMeta getCVSMeta () { return localGetCVSMeta(); }

    ////////////////////////////////////////////////////////////////
    //
    //  get the field meta hash map
    //
    ////////////////////////////////////////////////////////////////

    protected    static       HashMap     localGetFieldMetaMap          ()
    {
       // Returns the shared map itself rather than a copy, so a caller that changes it alters the
       // metadata seen by every instance of this class.
       return FIELD_META;
    }

    public static BasicDCFieldMeta localGetFieldMeta (String pFieldName)
    {
        // Looks the name up in the map built by the static initializer, which holds both inherited
        // and local entries; any other name gives null.
        return (BasicDCFieldMeta)FIELD_META.get (pFieldName);
    }

    /**
     * Instance form of the static lookup above.
     */
    public          BasicDCFieldMeta getFieldMeta (String pFieldName) { return localGetFieldMeta(pFieldName); }

    /**
     * Returns the array built in the static initializer from the inherited and local field names;
     * the array itself is handed out, not a copy.
     */
    public    static String[] localGetFieldList () { return FIELD_LIST; }

    ////////////////////////////////////////////////////////////////
    //
    //  Profilename : STRING
    //
    ////////////////////////////////////////////////////////////////

    String     cProfilename;
    /**
     * The same string is used as the key for touch tracking, memorized input, column metadata and
     * the name-based get and set in copyFrom.
     */
    public  static final    String     FIELD_PROFILENAME      = "Profilename";

    ////////////////////////////////////////////////////////////////
    //
    //  Profilename : STRING
    //
    ////////////////////////////////////////////////////////////////

    public      void      setProfilename          (String pProfilename)
    {
        // The value passes through StringTool.trimmedEmptyToNull before it is stored, and dropping
        // the memorized input here means a later formatted read shows this value rather than stale
        // text.
        cProfilename = StringTool.trimmedEmptyToNull(pProfilename);
        forgetOriginalValue("Profilename");
        touchField("Profilename");
    }

    public      String    getProfilename          ()
    {
        return cProfilename;
    }

    public      String         getFormattedProfilename          ()
    {
        // When hasInvalidValue reports the field, the memorized raw text is returned instead of
        // the pool's formatting of the current value.
        return hasInvalidValue("Profilename") ? getOriginalValue("Profilename") : getPool().formatString      (cProfilename);
    }

    /**
     * Order matters: clearing first drops any older value and memorized text, then the raw input
     * is memorized, then the parsed value is stored, and that last setter call forgets the
     * memorized text again. If parseString throws, the last step never runs, so the field stays
     * null while the raw input stays memorized for getFormattedProfilename.
     */
    public      void    setFormattedProfilename          (String pProfilename) throws ParseException
    {
        setProfilename(null);
        memorizeOriginalValue("Profilename",pProfilename);
        setProfilename(getPool().parseString      (pProfilename));
    }

    public      String    getFormattedHTMLProfilename          ()
    {
        // Escapes whatever the formatted getter returns, including memorized raw input, for HTML
        // output.
        return StringTool.escapeHTML  (getFormattedProfilename());
    }

    public      String    getProfilenameToString        ()
    {
        // Reads through nullToEmpty and skips the pool formatting and the memorized input that the
        // formatted getter uses.
        return StringTool.nullToEmpty (getProfilename());
    }

    public      void     setProfilenameFromString        (String pProfilename)
    {
        // Skips the pool parser, so no ParseException is possible and no raw text is memorized;
        // the value still goes through setProfilename's normalization.
        setProfilename(StringTool.emptyToNull(pProfilename));
    }

    public      BasicDCColumnMetaData getColumnMetaDataForProfilename        ()
    {
        // Returns the metadata held for this column, which copyFrom may have taken from a source
        // carrier.
        return getBasicDCColumnMetaData(FIELD_PROFILENAME);
    }

    ////////////////////////////////////////////////////////////////
    //
    //  Profiledescription : STRING
    //
    ////////////////////////////////////////////////////////////////

    String     cProfiledescription;
    public  static final    String     FIELD_PROFILEDESCRIPTION = "Profiledescription";

    ////////////////////////////////////////////////////////////////
    //
    //  Profiledescription : STRING
    //
    ////////////////////////////////////////////////////////////////

    public      void      setProfiledescription          (String pProfiledescription)
    {
        // Same steps as setProfilename: normalize, forget memorized input, mark touched.
        cProfiledescription = StringTool.trimmedEmptyToNull(pProfiledescription);
        forgetOriginalValue("Profiledescription");
        touchField("Profiledescription");
    }

    public      String    getProfiledescription          ()
    {
        return cProfiledescription;
    }

    public      String         getFormattedProfiledescription          ()
    {
        return hasInvalidValue("Profiledescription") ? getOriginalValue("Profiledescription") : getPool().formatString      (cProfiledescription);
    }

    public      void    setFormattedProfiledescription          (String pProfiledescription) throws ParseException
    {
        // Same order as setFormattedProfilename: on a parse failure the field stays null and the
        // raw text stays memorized.
        setProfiledescription(null);
        memorizeOriginalValue("Profiledescription",pProfiledescription);
        setProfiledescription(getPool().parseString      (pProfiledescription));
    }

    public      String    getFormattedHTMLProfiledescription          ()
    {
        return StringTool.escapeHTML  (getFormattedProfiledescription());
    }

    public      String    getProfiledescriptionToString        ()
    {
        return StringTool.nullToEmpty (getProfiledescription());
    }

    public      void     setProfiledescriptionFromString        (String pProfiledescription)
    {
        // Bypasses the pool parser; no raw text is memorized on this path.
        setProfiledescription(StringTool.emptyToNull(pProfiledescription));
    }

    public      BasicDCColumnMetaData getColumnMetaDataForProfiledescription        ()
    {
        return getBasicDCColumnMetaData(FIELD_PROFILEDESCRIPTION);
    }

    ////////////////////////////////////////////////////////////////
    //
    //  Isexternal : BOOLEAN
    //
    ////////////////////////////////////////////////////////////////

    Boolean     cIsexternal;
    public  static final    String     FIELD_ISEXTERNAL       = "Isexternal";

    ////////////////////////////////////////////////////////////////
    //
    //  Isexternal : BOOLEAN
    //
    ////////////////////////////////////////////////////////////////

    public      void      setIsexternal          (Boolean pIsexternal)
    {
        // The Boolean is stored as given, without normalization; null is accepted.
        cIsexternal = pIsexternal;
        forgetOriginalValue("Isexternal");
        touchField("Isexternal");
    }

    public      Boolean    getIsexternal          ()
    {
        return cIsexternal;
    }

    public      String         getFormattedIsexternal          ()
    {
        return hasInvalidValue("Isexternal") ? getOriginalValue("Isexternal") : getPool().formatBoolean     (cIsexternal);
    }

    public      void    setFormattedIsexternal          (String pIsexternal) throws ParseException
    {
        setIsexternal(null);
        memorizeOriginalValue("Isexternal",pIsexternal);
        // parseBoolean runs after the raw text is memorized, so unparsable input leaves the field
        // null with its text available to getFormattedIsexternal.
        setIsexternal(getPool().parseBoolean     (pIsexternal));
    }

    public      String    getFormattedHTMLIsexternal          ()
    {
        return StringTool.escapeHTML  (getFormattedIsexternal());
    }

    public      String    getIsexternalToString        ()
    {
        return StringTool.nullToEmpty (getIsexternal());
    }

    public      void     setIsexternalFromString        (String pIsexternal)
    {
        // The method declares no ParseException, so this path cannot raise one;
        // BooleanTool.parseBoolean is called with null as its second argument.
        setIsexternal(BooleanTool.parseBoolean(pIsexternal, null));
    }

    public      BasicDCColumnMetaData getColumnMetaDataForIsexternal        ()
    {
        return getBasicDCColumnMetaData(FIELD_ISEXTERNAL);
    }

    ////////////////////////////////////////////////////////////////
    //
    //  UserProfileId : ID
    //
    ////////////////////////////////////////////////////////////////

    Long       cUserProfileId;
    public  static final    String     FIELD_USERPROFILEID    = "UserProfileId";

    ////////////////////////////////////////////////////////////////
    //
    //  UserProfileId : ID
    //
    ////////////////////////////////////////////////////////////////

    public      void      setUserProfileId          (Long pUserProfileId)
    {
        // Stored unchanged; unlike the string fields, there is no trimming step.
        cUserProfileId = pUserProfileId;
        forgetOriginalValue("UserProfileId");
        touchField("UserProfileId");
    }

    public      Long    getUserProfileId          ()
    {
        return cUserProfileId;
    }

    public      String         getFormattedUserProfileId          ()
    {
        // The formatted getter and setter pass the same "Id" and "#" arguments to the pool,
        // keeping both directions matched.
        return hasInvalidValue("UserProfileId") ? getOriginalValue("UserProfileId") : getPool().formatId              ("Id","#",getUserProfileId());
    }

    public      void    setFormattedUserProfileId          (String pUserProfileId) throws ParseException
    {
        setUserProfileId(null);
        memorizeOriginalValue("UserProfileId",pUserProfileId);
        // Parsing happens after memorizing, so bad input leaves the ID null and the raw text kept.
        setUserProfileId(getPool().parseId              ("Id","#",pUserProfileId));
    }

    public      String    getFormattedHTMLUserProfileId          ()
    {
        return StringTool.escapeHTML  (getFormattedUserProfileId());
    }

    public      String    getUserProfileIdToString        ()
    {
        return StringTool.nullToEmpty (getUserProfileId());
    }

    public      void     setUserProfileIdFromString        (String pUserProfileId)
    {
        // Declares no ParseException, so NumberTool.parseLong, given null as its second argument,
        // cannot raise one here.
        setUserProfileId(NumberTool.parseLong(pUserProfileId, null));
    }

    public      BasicDCColumnMetaData getColumnMetaDataForUserProfileId        ()
    {
        return getBasicDCColumnMetaData(FIELD_USERPROFILEID);
    }

    ////////////////////////////////////////////////////////////////
    //
    //  PGUPermissionId : ID
    //
    ////////////////////////////////////////////////////////////////

    Long       cPGUPermissionId;
    public  static final    String     FIELD_PGUPERMISSIONID  = "PGUPermissionId";

    ////////////////////////////////////////////////////////////////
    //
    //  PGUPermissionId : ID
    //
    ////////////////////////////////////////////////////////////////

    public      void      setPGUPermissionId          (Long pPGUPermissionId)
    {
        // Same store, forget and touch steps as setUserProfileId.
        cPGUPermissionId = pPGUPermissionId;
        forgetOriginalValue("PGUPermissionId");
        touchField("PGUPermissionId");
    }

    public      Long    getPGUPermissionId          ()
    {
        return cPGUPermissionId;
    }

    public      String         getFormattedPGUPermissionId          ()
    {
        // Uses the same "Id" and "#" arguments as the user profile ID.
        return hasInvalidValue("PGUPermissionId") ? getOriginalValue("PGUPermissionId") : getPool().formatId              ("Id","#",getPGUPermissionId());
    }

    public      void    setFormattedPGUPermissionId          (String pPGUPermissionId) throws ParseException
    {
        setPGUPermissionId(null);
        memorizeOriginalValue("PGUPermissionId",pPGUPermissionId);
        // A parse failure leaves this ID null and keeps the raw text memorized.
        setPGUPermissionId(getPool().parseId              ("Id","#",pPGUPermissionId));
    }

    public      String    getFormattedHTMLPGUPermissionId          ()
    {
        return StringTool.escapeHTML  (getFormattedPGUPermissionId());
    }

    public      String    getPGUPermissionIdToString        ()
    {
        return StringTool.nullToEmpty (getPGUPermissionId());
    }

    public      void     setPGUPermissionIdFromString        (String pPGUPermissionId)
    {
        // Goes through NumberTool.parseLong with a null second argument instead of the pool
        // parser.
        setPGUPermissionId(NumberTool.parseLong(pPGUPermissionId, null));
    }

    public      BasicDCColumnMetaData getColumnMetaDataForPGUPermissionId        ()
    {
        return getBasicDCColumnMetaData(FIELD_PGUPERMISSIONID);
    }

    ////////////////////////////////////////////////////////////////
    //
    //  ProfileUsers : ARRAYLIST(UMUserNDC)
    //
    ////////////////////////////////////////////////////////////////

    ArrayList     cProfileUsers   =new ArrayList(0);
    public  static final    String     FIELD_PROFILEUSERS     = "ProfileUsers";

    ////////////////////////////////////////////////////////////////
    //
    //  ProfileUsers : ARRAYLIST(UMUserNDC)
    //
    ////////////////////////////////////////////////////////////////

    public      void      setProfileUsers          (ArrayList pProfileUsers)
    {
        // A null argument is replaced by a new empty list; any other list is stored by reference,
        // not copied, so later changes by the caller show here. Lists have no memorized raw text,
        // so nothing is forgotten, only touched.
        cProfileUsers = (pProfileUsers == null) ? new ArrayList(0) : pProfileUsers;
        touchField("ProfileUsers");
    }

    public      ArrayList    getProfileUsers             ()
    {
        // Hands out the live list; changes made through it do not call touchField.
        return cProfileUsers;
    }

    public      ArrayList    getDCListProfileUsers       ()
    {
        // List-typed alias that delegates to getProfileUsers.
        return getProfileUsers();
    }

    public      void     setDCListProfileUsers       (ArrayList pProfileUsers)
    {
        setProfileUsers(pProfileUsers);
    }


    /**
     * toArray with a typed empty array sizes the result to the list; an element that is not a
     * UMUserNDC makes toArray throw ArrayStoreException.
     */
    public      UMUserNDC[]  getAsArrayProfileUsers        ()
    {
        return (UMUserNDC[])getDCListProfileUsers().toArray(new UMUserNDC[0]);
    }

    public      String     getProfileUsersToString  ()
    {
        // Puts the StringTool.list output between brackets on their own lines, after two line
        // breaks.
        return "\n\n"+
               "["+
               "\n"+
               StringTool.list(getProfileUsers(),"",false)+
               "\n"+
               "]";
    }

    ////////////////////////////////////////////////////////////////
    //
    //  ProfilePermissions : ARRAYLIST(UMPermissionNDC)
    //
    ////////////////////////////////////////////////////////////////

    ArrayList     cProfilePermissions=new ArrayList(0);
    public  static final    String     FIELD_PROFILEPERMISSIONS = "ProfilePermissions";

    ////////////////////////////////////////////////////////////////
    //
    //  ProfilePermissions : ARRAYLIST(UMPermissionNDC)
    //
    ////////////////////////////////////////////////////////////////

    public      void      setProfilePermissions          (ArrayList pProfilePermissions)
    {
        // Same null-to-empty rule and by-reference storage as setProfileUsers.
        cProfilePermissions = (pProfilePermissions == null) ? new ArrayList(0) : pProfilePermissions;
        touchField("ProfilePermissions");
    }

    public      ArrayList    getProfilePermissions             ()
    {
        // Returns the live list, not a copy.
        return cProfilePermissions;
    }

    public      ArrayList    getDCListProfilePermissions       ()
    {
        return getProfilePermissions();
    }

    public      void     setDCListProfilePermissions       (ArrayList pProfilePermissions)
    {
        setProfilePermissions(pProfilePermissions);
    }


    public      UMPermissionNDC[]  getAsArrayProfilePermissions        ()
    {
        // Every element must be a UMPermissionNDC, or toArray throws ArrayStoreException.
        return (UMPermissionNDC[])getDCListProfilePermissions().toArray(new UMPermissionNDC[0]);
    }

    public      String     getProfilePermissionsToString  ()
    {
        // Same bracketed layout as getProfileUsersToString.
        return "\n\n"+
               "["+
               "\n"+
               StringTool.list(getProfilePermissions(),"",false)+
               "\n"+
               "]";
    }

    ////////////////////////////////////////////////////////////////
    //
    //  DoExtRevalidate : BOOLEAN
    //
    ////////////////////////////////////////////////////////////////

    Boolean    cDoExtRevalidate=Boolean.FALSE;
    public  static final    String     FIELD_DOEXTREVALIDATE  = "DoExtRevalidate";

    ////////////////////////////////////////////////////////////////
    //
    //  DoExtRevalidate : BOOLEAN
    //
    ////////////////////////////////////////////////////////////////

    public      void      setDoExtRevalidate          (Boolean pDoExtRevalidate)
    {
        // The FALSE from the field initializer holds only until a setter runs; null can still be
        // stored here.
        cDoExtRevalidate = pDoExtRevalidate;
        forgetOriginalValue("DoExtRevalidate");
        touchField("DoExtRevalidate");
    }

    public      Boolean    getDoExtRevalidate          ()
    {
        return cDoExtRevalidate;
    }

    public      String         getFormattedDoExtRevalidate          ()
    {
        return hasInvalidValue("DoExtRevalidate") ? getOriginalValue("DoExtRevalidate") : getPool().formatBoolean     (cDoExtRevalidate);
    }

    public      void    setFormattedDoExtRevalidate          (String pDoExtRevalidate) throws ParseException
    {
        setDoExtRevalidate(null);
        memorizeOriginalValue("DoExtRevalidate",pDoExtRevalidate);
        // Memorized before parsing, so invalid text survives a ParseException.
        setDoExtRevalidate(getPool().parseBoolean     (pDoExtRevalidate));
    }

    public      String    getFormattedHTMLDoExtRevalidate          ()
    {
        return StringTool.escapeHTML  (getFormattedDoExtRevalidate());
    }

    public      String    getDoExtRevalidateToString        ()
    {
        return StringTool.nullToEmpty (getDoExtRevalidate());
    }

    public      void     setDoExtRevalidateFromString        (String pDoExtRevalidate)
    {
        // Cannot raise ParseException; BooleanTool.parseBoolean gets null as its second argument.
        setDoExtRevalidate(BooleanTool.parseBoolean(pDoExtRevalidate, null));
    }

    public      BasicDCColumnMetaData getColumnMetaDataForDoExtRevalidate        ()
    {
        return getBasicDCColumnMetaData(FIELD_DOEXTREVALIDATE);
    }

    ////////////////////////////////////////////////////////////////
    //
    //  Type : STRING
    //
    ////////////////////////////////////////////////////////////////

    String     cType;
    public  static final    String     FIELD_TYPE             = "Type";

    ////////////////////////////////////////////////////////////////
    //
    //  Type : STRING
    //
    ////////////////////////////////////////////////////////////////

    public      void      setType          (String pType)
    {
        // Normalized through trimmedEmptyToNull like the other string fields.
        cType = StringTool.trimmedEmptyToNull(pType);
        forgetOriginalValue("Type");
        touchField("Type");
    }

    public      String    getType          ()
    {
        return cType;
    }

    public      String         getFormattedType          ()
    {
        return hasInvalidValue("Type") ? getOriginalValue("Type") : getPool().formatString      (cType);
    }

    public      void    setFormattedType          (String pType) throws ParseException
    {
        setType(null);
        memorizeOriginalValue("Type",pType);
        // A parse failure leaves the type null with its raw text memorized.
        setType(getPool().parseString      (pType));
    }

    public      String    getFormattedHTMLType          ()
    {
        return StringTool.escapeHTML  (getFormattedType());
    }

    public      String    getTypeToString        ()
    {
        return StringTool.nullToEmpty (getType());
    }

    public      void     setTypeFromString        (String pType)
    {
        setType(StringTool.emptyToNull(pType));
    }

    public      BasicDCColumnMetaData getColumnMetaDataForType        ()
    {
        return getBasicDCColumnMetaData(FIELD_TYPE);
    }

    ////////////////////////////////////////////////////////////////
    //
    //  Owner : STRING
    //
    ////////////////////////////////////////////////////////////////

    String     cOwner;
    public  static final    String     FIELD_OWNER            = "Owner";

    ////////////////////////////////////////////////////////////////
    //
    //  Owner : STRING
    //
    ////////////////////////////////////////////////////////////////

    public      void      setOwner          (String pOwner)
    {
        // Stores the normalized value, forgets memorized input and marks the field touched.
        cOwner = StringTool.trimmedEmptyToNull(pOwner);
        forgetOriginalValue("Owner");
        touchField("Owner");
    }

    public      String    getOwner          ()
    {
        return cOwner;
    }

    public      String         getFormattedOwner          ()
    {
        return hasInvalidValue("Owner") ? getOriginalValue("Owner") : getPool().formatString      (cOwner);
    }

    public      void    setFormattedOwner          (String pOwner) throws ParseException
    {
        setOwner(null);
        memorizeOriginalValue("Owner",pOwner);
        // Same clear, memorize, parse order as the other formatted setters.
        setOwner(getPool().parseString      (pOwner));
    }

    public      String    getFormattedHTMLOwner          ()
    {
        return StringTool.escapeHTML  (getFormattedOwner());
    }

    public      String    getOwnerToString        ()
    {
        return StringTool.nullToEmpty (getOwner());
    }

    public      void     setOwnerFromString        (String pOwner)
    {
        // Bypasses the pool parser and memorizes nothing.
        setOwner(StringTool.emptyToNull(pOwner));
    }

    public      BasicDCColumnMetaData getColumnMetaDataForOwner        ()
    {
        return getBasicDCColumnMetaData(FIELD_OWNER);
    }

    /**
     * Declares one secondary key set, holding only the profile name; the trailing comma adds no
     * element.
     */
    protected String[][]      localGetSecondaryKeySets() {
        return new String[][] {
            new String[] {
                FIELD_PROFILENAME,
            }
            
        };
    }

    static
    {
        // Registers the table name for this class before the field metadata is built.
        setDBTablename(UMProfileNDC.class,"[UM].UM_Profiles");

        _BD_CLASS_UMPROFILENDC = BigDecimal.class;
        // Starts from a copy of the inherited metadata map, so the local puts below leave the
        // parent's map unchanged.
        FIELD_META               = new HashMap(UserChangeableDataCarrier.localGetFieldMetaMap());
        // copyFrom copies metadata and values in this order.
        LOCAL_FIELD_LIST         = new String[]
        {
            FIELD_PROFILENAME,
            FIELD_PROFILEDESCRIPTION,
            FIELD_ISEXTERNAL,
            FIELD_USERPROFILEID,
            FIELD_PGUPERMISSIONID,
            FIELD_PROFILEUSERS,
            FIELD_PROFILEPERMISSIONS,
            FIELD_DOEXTREVALIDATE,
            FIELD_TYPE,
            FIELD_OWNER,
        };
        // Names such as UMProfileNDC.LOCAL_FIELD_LIST are qualified because these static fields
        // are declared further down; Java forbids reading a field by its simple name before its
        // declaration, while assigning to it is allowed.
        FIELD_LIST = StringTool.merge(UserChangeableDataCarrier.localGetFieldList(),UMProfileNDC.LOCAL_FIELD_LIST);

        try
        {
            // Each entry records the type group, the type name, the Java class of the value and,
            // for the list fields, the element array type.
            UMProfileNDC.FIELD_META.put(FIELD_PROFILENAME, new BasicDCFieldMeta("STRINGS", "STRING" , String.class          , null));
            UMProfileNDC.FIELD_META.put(FIELD_PROFILEDESCRIPTION, new BasicDCFieldMeta("STRINGS", "STRING" , String.class          , null));
            UMProfileNDC.FIELD_META.put(FIELD_ISEXTERNAL, new BasicDCFieldMeta("BOOLEANS","BOOLEAN", Boolean.class         , null));
            UMProfileNDC.FIELD_META.put(FIELD_USERPROFILEID, new BasicDCFieldMeta("IDS", "ID"     , Long.class            , null));               
            UMProfileNDC.FIELD_META.put(FIELD_PGUPERMISSIONID, new BasicDCFieldMeta("IDS", "ID"     , Long.class            , null));               
            UMProfileNDC.FIELD_META.put(FIELD_PROFILEUSERS, new BasicDCFieldMeta("ARRAYLISTS", "ARRAYLIST" , ArrayList.class            , "UMUserNDC[]"));
            UMProfileNDC.FIELD_META.put(FIELD_PROFILEPERMISSIONS, new BasicDCFieldMeta("ARRAYLISTS", "ARRAYLIST" , ArrayList.class            , "UMPermissionNDC[]"));
            UMProfileNDC.FIELD_META.put(FIELD_DOEXTREVALIDATE, new BasicDCFieldMeta("BOOLEANS","BOOLEAN", Boolean.class         , null));
            UMProfileNDC.FIELD_META.put(FIELD_TYPE, new BasicDCFieldMeta("STRINGS", "STRING" , String.class          , null));
            UMProfileNDC.FIELD_META.put(FIELD_OWNER, new BasicDCFieldMeta("STRINGS", "STRING" , String.class          , null));
        }
        catch (Exception e)
        {
            // Thrown from a static initializer, this exception has to be unchecked and surfaces as
            // ExceptionInInitializerError, which leaves the class unusable.
            throw new InitException("Failed to detect return types of the getter methods of UMProfileNDC!",null);
        }
    }

    private final    static      long             serialVersionUID      = 20130719025321168l;
    protected static final       Class            _BD_CLASS_UMPROFILENDC;
    /**
     * Shared by all instances and filled once by the static initializer.
     */
    private static final         HashMap          FIELD_META            ;
    private static final         String      [  ] FIELD_LIST            ;
    private static final         String      [  ] LOCAL_FIELD_LIST      ;
    public  static final         int              CHECK_UMPROFILENDC     = 0x0;

    ////////////////////////////////////////////////////////////////
    //
    //  MASTER DATA CARRIER ACCESS
    //
    ////////////////////////////////////////////////////////////////

    public        final    Class    MASTER_CLASS = DataCarrier.class;

    ////////////////////////////////////////////////////////////////
    // 
    //  subset of custom code including handling of automatically
    //  loaded FK fields
    //
    ////////////////////////////////////////////////////////////////

    public    boolean profileUsersLoaded () { return cProfileUsersLoaded; }
    /**
     * These flags report only whether a load method has stored a list; calling the list setters
     * directly does not change them.
     */
    public    boolean profilePermissionsLoaded () { return cProfilePermissionsLoaded; }
    /**
     * Does nothing while the carrier has no object ID; the flag is set after the list is stored,
     * so a QueryException leaves it as it was.
     */
    public            void loadProfileUsers          (Locale pLoc) throws QueryException
    {
        if (getObjectID() != null) {
            // Passes the object ID, three nulls and the locale to getUsersByProfile and stores the
            // returned list.
            setProfileUsers(OTUserManagementN.get().getUsersByProfile(getObjectID(), null, null, null, pLoc));
            cProfileUsersLoaded = true;
        }
    }
    /**
     * Instance field initializers run at construction wherever they appear, so the flag starts
     * false; copyFrom does not copy it because it is not in LOCAL_FIELD_LIST.
     */
    boolean cProfileUsersLoaded = false;
    public            void loadProfilePermissions          (Locale pLoc) throws QueryException
    {
        if (getObjectID() != null) {
            // Same guard and flag order as loadProfileUsers, with two nulls and the locale passed
            // to getPermissionsByProfile.
            setProfilePermissions(OTUserManagementN.get().getPermissionsByProfile(getObjectID(), null, null, pLoc));
            cProfilePermissionsLoaded = true;
        }
    }
    /**
     * Starts false and, like the users flag, is not copied by copyFrom.
     */
    boolean cProfilePermissionsLoaded = false;
}
