/*
 * Holds one row of the [UM].UM_Obj_Permission table as a data carrier: seventeen local fields on
 * top of those inherited from UserChangeableDataCarrier, covering an object table reference,
 * object type, permission, user, profile and group ids, deleted flags and five resolved assignment
 * counts. A static block runs once when the class is initialized: it registers the table name,
 * builds the field meta map and the combined field list, and copyFrom walks the local list to copy
 * field by field. Every field follows one accessor pattern. The plain setter stores the value,
 * forgets any memorized raw input and touches the field. The formatted setter memorizes raw text
 * before parsing through the pool, so the formatted getter can hand invalid input back. Secondary
 * key sets and a dotted permission key derive identity from type, permission and owner fields.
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
import com.jalnenor.ecim.foundation.dbx.UserChangeableDataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 * Field values live in the c-prefixed members, and the FIELD_ constants are the names used for
 * meta lookups and reflective get/set. The accessors below repeat those names as string literals
 * rather than using the constants, so renaming a constant alone leaves every accessor working on
 * the old name.
 */
public class UMObjectPermissionDC extends UserChangeableDataCarrier
{
    /**
     * Has no initializer, so it stays null until a setter or copyFrom assigns it; the same holds
     * for the other String and Long fields.
     */
    Long cObjTableId;

    public static final String FIELD_OBJTABLEID = "ObjTableId";

    String cObjTable;

    public static final String FIELD_OBJTABLE = "ObjTable";

    String cObjType;

    public static final String FIELD_OBJTYPE = "ObjType";

    String cPermission;

    public static final String FIELD_PERMISSION = "Permission";

    Long cProfileId;

    public static final String FIELD_PROFILEID = "ProfileId";

    Long cUserId;

    public static final String FIELD_USERID = "UserId";

    Long cGroupId;

    public static final String FIELD_GROUPID = "GroupId";

    /**
     * Starts as Boolean.FALSE rather than null, so a fresh instance reports false.
     * setDoExtRevalidate(null) can still store null, and the formatted setter stores null briefly
     * before parsing.
     */
    Boolean cDoExtRevalidate=Boolean.FALSE;

    public static final String FIELD_DOEXTREVALIDATE = "DoExtRevalidate";

    String cObjTableName;

    public static final String FIELD_OBJTABLENAME = "ObjTableName";

    String cObjTableNo;

    public static final String FIELD_OBJTABLENO = "ObjTableNo";

    /**
     * Defaults to FALSE like the other two Boolean fields; the value only changes through its
     * setters or copyFrom.
     */
    Boolean cObjTableIsDeleted=Boolean.FALSE;

    public static final String FIELD_OBJTABLEISDELETED = "ObjTableIsDeleted";

    /**
     * Also defaults to FALSE. It is separate from cObjTableIsDeleted, which has its own setter and
     * meta entry.
     */
    Boolean cIsDeleted=Boolean.FALSE;

    public static final String FIELD_ISDELETED = "IsDeleted";

    /**
     * This and the next four count fields are registered with meta "LONG","COUNT" and formatted
     * with the "Count" pattern, unlike the three id fields, which use "IDS","ID" and the "Id"
     * pattern.
     */
    Long cResolvedAssignCountUser;

    public static final String FIELD_RESOLVEDASSIGNCOUNTUSER = "ResolvedAssignCountUser";

    Long cResolvedAssignCountGroup;

    public static final String FIELD_RESOLVEDASSIGNCOUNTGROUP = "ResolvedAssignCountGroup";

    Long cResolvedAssignCountProfile;

    public static final String FIELD_RESOLVEDASSIGNCOUNTPROFILE = "ResolvedAssignCountProfile";

    Long cResolvedAssignCountDirect;

    public static final String FIELD_RESOLVEDASSIGNCOUNTDIRECT = "ResolvedAssignCountDirect";

    Long cResolvedAssignCountGlobal;

    public static final String FIELD_RESOLVEDASSIGNCOUNTGLOBAL = "ResolvedAssignCountGlobal";

    public final Class<BasicDataCarrier> MASTER_CLASS_UMOBJECTPERMISSIONDC = BasicDataCarrier.class;
    public static final Class<DataCarrier> _DBX_DC_CLASS_UMOBJECTPERMISSIONDC = DataCarrier.class;
    private static final long serialVersionUID = 20160330085041382L;
    protected static final Class<BigDecimal> _BD_CLASS_UMOBJECTPERMISSIONDC;
    /**
     * Maps each field name, inherited and local, to its BasicDCFieldMeta. It is filled only inside
     * the static block.
     */
    private static final HashMap<String, BasicDCFieldMeta> FIELD_META;
    /**
     * Holds only the seventeen fields declared here, in declaration order; both loops in copyFrom
     * iterate over it in this order.
     */
    private static final String[] LOCAL_FIELD_LIST;
    /**
     * The parent's field list combined with LOCAL_FIELD_LIST by StringTool.merge, returned by
     * localGetFieldList.
     */
    private static final String[] FIELD_LIST;

    public static final int CHECK_UMOBJECTPERMISSIONDC=0;

    static
    {
        // Binds this class to its database table name. This happens first in the static block,
        // before any field meta is built.
        setDBTablename(UMObjectPermissionDC.class, "[UM].UM_Obj_Permission");
        _BD_CLASS_UMOBJECTPERMISSIONDC = BigDecimal.class;
        // The HashMap copy constructor gives this class its own map seeded with the parent's
        // entries, so the puts below never alter the parent's map.
        FIELD_META = new HashMap<String, BasicDCFieldMeta>(UserChangeableDataCarrier.localGetFieldMetaMap());
        LOCAL_FIELD_LIST = new String[]{
            FIELD_OBJTABLEID,
            FIELD_OBJTABLE,
            FIELD_OBJTYPE,
            FIELD_PERMISSION,
            FIELD_PROFILEID,
            FIELD_USERID,
            FIELD_GROUPID,
            FIELD_DOEXTREVALIDATE,
            FIELD_OBJTABLENAME,
            FIELD_OBJTABLENO,
            FIELD_OBJTABLEISDELETED,
            FIELD_ISDELETED,
            FIELD_RESOLVEDASSIGNCOUNTUSER,
            FIELD_RESOLVEDASSIGNCOUNTGROUP,
            FIELD_RESOLVEDASSIGNCOUNTPROFILE,
            FIELD_RESOLVEDASSIGNCOUNTDIRECT,
            FIELD_RESOLVEDASSIGNCOUNTGLOBAL
        };
        FIELD_LIST = StringTool.merge(UserChangeableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
        // An exception from any BasicDCFieldMeta constructor is turned into an InitException
        // thrown from the static initializer. That leaves the class uninitialized, and any later
        // use of it in the same JVM fails as well.
        try
        {
            // The first two arguments group the field by kind: "IDS"/"ID" for ids,
            // "STRINGS"/"STRING" for text and "BOOLEANS"/"BOOLEAN" for flags. The third is the
            // Java type its getter returns.
            FIELD_META.put(FIELD_OBJTABLEID, new BasicDCFieldMeta("IDS","ID",Long.class,null));
            FIELD_META.put(FIELD_OBJTABLE, new BasicDCFieldMeta("STRINGS","STRING",String.class,null));
            FIELD_META.put(FIELD_OBJTYPE, new BasicDCFieldMeta("STRINGS","STRING",String.class,null));
            FIELD_META.put(FIELD_PERMISSION, new BasicDCFieldMeta("STRINGS","STRING",String.class,null));
            FIELD_META.put(FIELD_PROFILEID, new BasicDCFieldMeta("IDS","ID",Long.class,null));
            FIELD_META.put(FIELD_USERID, new BasicDCFieldMeta("IDS","ID",Long.class,null));
            FIELD_META.put(FIELD_GROUPID, new BasicDCFieldMeta("IDS","ID",Long.class,null));
            FIELD_META.put(FIELD_DOEXTREVALIDATE, new BasicDCFieldMeta("BOOLEANS","BOOLEAN",Boolean.class,null));
            FIELD_META.put(FIELD_OBJTABLENAME, new BasicDCFieldMeta("STRINGS","STRING",String.class,null));
            FIELD_META.put(FIELD_OBJTABLENO, new BasicDCFieldMeta("STRINGS","STRING",String.class,null));
            FIELD_META.put(FIELD_OBJTABLEISDELETED, new BasicDCFieldMeta("BOOLEANS","BOOLEAN",Boolean.class,null));
            FIELD_META.put(FIELD_ISDELETED, new BasicDCFieldMeta("BOOLEANS","BOOLEAN",Boolean.class,null));
            // Each of the five resolved counts is registered the same way, with Long.class
            // matching its getter.
            FIELD_META.put(FIELD_RESOLVEDASSIGNCOUNTUSER, new BasicDCFieldMeta("LONG","COUNT",Long.class,null));
            FIELD_META.put(FIELD_RESOLVEDASSIGNCOUNTGROUP, new BasicDCFieldMeta("LONG","COUNT",Long.class,null));
            FIELD_META.put(FIELD_RESOLVEDASSIGNCOUNTPROFILE, new BasicDCFieldMeta("LONG","COUNT",Long.class,null));
            FIELD_META.put(FIELD_RESOLVEDASSIGNCOUNTDIRECT, new BasicDCFieldMeta("LONG","COUNT",Long.class,null));
            FIELD_META.put(FIELD_RESOLVEDASSIGNCOUNTGLOBAL, new BasicDCFieldMeta("LONG","COUNT",Long.class,null));
        }
        catch (final Exception ex)
        {
            // The message names this class; null is passed as the second argument.
            throw new InitException("Failed to detect return types of the getter methods of " + UMObjectPermissionDC.class.getSimpleName() + "!", null);
        }
    }

    /**
     * Casting null to Boolean selects the superclass constructor that takes a Boolean; a bare null
     * could be ambiguous if the parent has other single-argument constructors.
     */
    public UMObjectPermissionDC()
    {
        super((Boolean)null);
    }

    /**
     * Lets subclasses pass their own Boolean flag through to the superclass constructor.
     */
    protected UMObjectPermissionDC(final Boolean pVal)
    {
        super(pVal);
    }

    /**
     * Starts as an empty carrier and then copies from pDC, so an InitException raised during the
     * copy propagates out of the constructor.
     */
    public UMObjectPermissionDC(final BasicDataCarrier pDC) throws InitException
    {
        super((Boolean)null);
        copyFrom(pDC);
    }

    /**
     * Delegates instance creation to the inherited newInstanceOf; the cast relies on it returning
     * an instance of the class passed in.
     */
    public static UMObjectPermissionDC newInstanceOfUMObjectPermissionDC() throws InitException
    {
        return (UMObjectPermissionDC)newInstanceOf(UMObjectPermissionDC.class);
    }

    /**
     * Creates a plain instance first and then hands it to localizeDC with the locale; the result
     * is cast back to this type.
     */
    public static UMObjectPermissionDC newInstanceOfUMObjectPermissionDC(final Locale pLoc) throws InitException
    {
        return (UMObjectPermissionDC)UMObjectPermissionDC.localizeDC(UMObjectPermissionDC.newInstanceOfUMObjectPermissionDC(), pLoc);
    }

    /**
     * Chains creation and copyFrom. This works because copyFrom returns this, which is then cast
     * back.
     */
    public static UMObjectPermissionDC newInstanceOfUMObjectPermissionDC(final BasicDataCarrier pDC) throws InitException
    {
        return (UMObjectPermissionDC)(UMObjectPermissionDC.newInstanceOfUMObjectPermissionDC()).copyFrom(pDC);
    }

    /**
     * Copies the local fields and their column meta data only if pOther is of this type,
     * otherwise marks this DC as casted up.
     *
     * @param   pOther   the data carrier to copy from
     */
    public BasicDataCarrier copyFrom(final BasicDataCarrier pOther) throws InitException
    {
        // The inherited fields are copied first, before the type check, so a source of another
        // carrier type still contributes its inherited part.
        super.copyFrom(pOther);
        // isAssignableFrom is true for this class and any subclass. A source that is only a parent
        // type or an unrelated carrier takes the else branch.
        if (UMObjectPermissionDC.class.isAssignableFrom(pOther.getClass()))
        {
            BasicDCColumnMetaData m = null;
            // Only non-null column meta from the source is stored. Entries this carrier already
            // has for a field whose source meta is null are kept.
            for (int i = 0; i<LOCAL_FIELD_LIST.length; i++)
            {
                m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
                if (m!=null)
                {
                    cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
                }
            }
            // The values are copied in a separate pass after all column meta is in place.
            for (int i = 0; i<LOCAL_FIELD_LIST.length; i++)
            {
                final String fn = LOCAL_FIELD_LIST[i];
                try
                {
                    set(fn, pOther.get(fn));
                    // Example: if the source touched ObjType but not UserId, both values are
                    // copied, and UserId is then untouched again. This makes the touch state match
                    // the source for every field the source had left untouched.
                    if (!pOther.isFieldTouched(fn))
                    {
                        untouchField(fn);
                    }
                }
                catch (final BasicDCReflectFailedException e)
                {
                    // Wraps the reflection failure with the field name and both class names.
                    // Fields earlier in LOCAL_FIELD_LIST have already been copied when this
                    // throws, because the loop stops at the first failure.
                    throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + fn + "' from DC '" + pOther.getClass().getName() + "' to DC '" + getClass().getName() + "'.", e);
                }
            }
        }
        else
        {
            // Records that only the inherited fields could be taken from the source, because it is
            // not a UMObjectPermissionDC.
            cWasCastedUp = true;
        }
        // Returning this lets the copy constructor and the copying factory chain off the call.
        return this;
    }

    public static BasicDCGeneratorMeta localGetCVSMeta()
    {
        // Builds a new BasicDCGeneratorMeta on each call from fixed strings: the package, this
        // class name, the parent class name and version-control keyword values.
        return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.web.usermanagementN", "UMObjectPermissionDC", "UserChangeableDataCarrier", "Date: 2015-12-18 15:25:50 +0100 (Fr, 18 Dez 2015) ", "Revision: 10296 ", "Author: jdoe ", "Header", "$Date: 2016-03-30 13:00:44 +0200 (Mi, 30 Mrz 2016) $", "$Revision: 10446 $", "$Author: asmith $", "$Header$/generics");
    }

    /**
     * Instance-level hook that delegates to the static variant, so callers holding any carrier
     * reference reach this class's values.
     */
    public BasicDCGeneratorMeta getCVSMeta()
    {
        return localGetCVSMeta();
    }

    /**
     * Returns the static map itself, not a copy. A subclass can seed its own map from it the way
     * this class seeds from its parent.
     */
    protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap()
    {
        return FIELD_META;
    }

    /**
     * Inherited names resolve as well, because FIELD_META was seeded from the parent; an unknown
     * name yields null from HashMap.get.
     */
    public static BasicDCFieldMeta localGetFieldMeta(final String pFieldName)
    {
        return FIELD_META.get(pFieldName);
    }

    /**
     * Instance-level hook over the static lookup, so a call on a parent-typed reference still
     * resolves this class's meta.
     */
    public BasicDCFieldMeta getFieldMeta(final String pFieldName)
    {
        return localGetFieldMeta(pFieldName);
    }

    /**
     * Returns the shared array itself, so any change a caller makes to its elements affects every
     * later caller.
     */
    public static String[] localGetFieldList()
    {
        return FIELD_LIST;
    }

    public Long getObjTableId()
    {
        return cObjTableId;
    }

    /**
     * Unlike the String setters, this assigns the value unchanged. It then forgets any memorized
     * raw text and touches the field, in that order.
     */
    public void setObjTableId(final Long pObjTableId)
    {
        cObjTableId = pObjTableId;
        forgetOriginalValue("ObjTableId");
        touchField("ObjTableId");
    }

    /**
     * If hasInvalidValue reports this field, the memorized raw text is returned unformatted.
     * Otherwise the id is formatted through the pool with the "Id" pattern and "#", the same
     * arguments setFormattedObjTableId parses with.
     */
    public String getFormattedObjTableId()
    {
        return (hasInvalidValue("ObjTableId") ? getOriginalValue("ObjTableId") : (getPool().formatId("Id","#",getObjTableId())));
    }

    /**
     * Trace for input "abc": setObjTableId(null) clears the old value and any earlier memo, then
     * "abc" is memorized. If parseId throws ParseException, the field stays null and the memo
     * survives. If parsing succeeds, the final setter call forgets the memo again. Memorizing
     * before the first setter would lose the text, because that setter forgets it.
     */
    public void setFormattedObjTableId(final String pObjTableId) throws ParseException
    {
        setObjTableId(null);
        memorizeOriginalValue("ObjTableId",pObjTableId);
        setObjTableId(getPool().parseId("Id","#",pObjTableId));
    }

    /**
     * The raw invalid text from the formatted getter passes through the same escapeHTML call as a
     * formatted value.
     */
    public String getFormattedHTMLObjTableId()
    {
        return StringTool.escapeHTML(getFormattedObjTableId());
    }

    /**
     * Gives the plain value as text without pool formatting, unlike getFormattedObjTableId.
     */
    public String getObjTableIdToString()
    {
        return StringTool.nullToEmpty(getObjTableId());
    }

    /**
     * Uses NumberTool.parseLong with null as its second argument and declares no ParseException,
     * unlike the formatted setter; no text is memorized on this path.
     */
    public void setObjTableIdFromString(final String pObjTableId)
    {
        setObjTableId(NumberTool.parseLong(pObjTableId, null));
    }

    /**
     * Reads the column meta that copyFrom may have taken over from another carrier.
     */
    public BasicDCColumnMetaData getColumnMetaDataForObjTableId()
    {
        return getBasicDCColumnMetaData("ObjTableId");
    }

    public String getObjTable()
    {
        return cObjTable;
    }

    /**
     * Text passes through StringTool.trimmedEmptyToNull before it is stored, so callers should
     * expect the stored value to differ from the argument.
     */
    public void setObjTable(final String pObjTable)
    {
        cObjTable = StringTool.trimmedEmptyToNull(pObjTable);
        forgetOriginalValue("ObjTable");
        touchField("ObjTable");
    }

    public String getFormattedObjTable()
    {
        // Reads the field directly rather than through its getter; the result is the same because
        // the getter only returns the field.
        return (hasInvalidValue("ObjTable") ? getOriginalValue("ObjTable") : getPool().formatString(cObjTable));
    }

    /**
     * Same order as the id variant: clear, memorize the raw text, then parse through the pool with
     * parseString.
     */
    public void setFormattedObjTable(final String pObjTable) throws ParseException
    {
        setObjTable(null);
        memorizeOriginalValue("ObjTable",pObjTable);
        setObjTable(getPool().parseString(pObjTable));
    }

    public String getFormattedHTMLObjTable()
    {
        return StringTool.escapeHTML(getFormattedObjTable());
    }

    public String getObjTableToString()
    {
        return StringTool.nullToEmpty(getObjTable());
    }

    public void setObjTableFromString(final String pObjTable)
    {
        // Applies emptyToNull and then setObjTable's own trimmedEmptyToNull, so the text is
        // normalized twice.
        setObjTable(StringTool.emptyToNull(pObjTable));
    }

    public BasicDCColumnMetaData getColumnMetaDataForObjTable()
    {
        return getBasicDCColumnMetaData("ObjTable");
    }

    /**
     * ObjType is part of all six secondary key sets and is the first segment of getPermissionKey.
     */
    public String getObjType()
    {
        return cObjType;
    }

    /**
     * Normalized like the other String fields, so the value that reaches the secondary keys and
     * permission key is the normalized one.
     */
    public void setObjType(final String pObjType)
    {
        cObjType = StringTool.trimmedEmptyToNull(pObjType);
        forgetOriginalValue("ObjType");
        touchField("ObjType");
    }

    public String getFormattedObjType()
    {
        return (hasInvalidValue("ObjType") ? getOriginalValue("ObjType") : getPool().formatString(cObjType));
    }

    public void setFormattedObjType(final String pObjType) throws ParseException
    {
        setObjType(null);
        memorizeOriginalValue("ObjType",pObjType);
        setObjType(getPool().parseString(pObjType));
    }

    public String getFormattedHTMLObjType()
    {
        return StringTool.escapeHTML(getFormattedObjType());
    }

    public String getObjTypeToString()
    {
        return StringTool.nullToEmpty(getObjType());
    }

    public void setObjTypeFromString(final String pObjType)
    {
        setObjType(StringTool.emptyToNull(pObjType));
    }

    public BasicDCColumnMetaData getColumnMetaDataForObjType()
    {
        return getBasicDCColumnMetaData("ObjType");
    }

    /**
     * Permission is also in every secondary key set and forms the second segment of
     * getPermissionKey.
     */
    public String getPermission()
    {
        return cPermission;
    }

    public void setPermission(final String pPermission)
    {
        cPermission = StringTool.trimmedEmptyToNull(pPermission);
        forgetOriginalValue("Permission");
        touchField("Permission");
    }

    public String getFormattedPermission()
    {
        return (hasInvalidValue("Permission") ? getOriginalValue("Permission") : getPool().formatString(cPermission));
    }

    /**
     * A ParseException from parseString leaves the permission null with the raw text memorized for
     * getFormattedPermission.
     */
    public void setFormattedPermission(final String pPermission) throws ParseException
    {
        setPermission(null);
        memorizeOriginalValue("Permission",pPermission);
        setPermission(getPool().parseString(pPermission));
    }

    public String getFormattedHTMLPermission()
    {
        return StringTool.escapeHTML(getFormattedPermission());
    }

    public String getPermissionToString()
    {
        return StringTool.nullToEmpty(getPermission());
    }

    public void setPermissionFromString(final String pPermission)
    {
        setPermission(StringTool.emptyToNull(pPermission));
    }

    public BasicDCColumnMetaData getColumnMetaDataForPermission()
    {
        return getBasicDCColumnMetaData("Permission");
    }

    /**
     * ProfileId leads two of the secondary key sets, one with ObjTableId and one with
     * "!ObjTableId".
     */
    public Long getProfileId()
    {
        return cProfileId;
    }

    public void setProfileId(final Long pProfileId)
    {
        cProfileId = pProfileId;
        forgetOriginalValue("ProfileId");
        touchField("ProfileId");
    }

    /**
     * Uses the same "Id" and "#" arguments as the other id fields, so the three ids format alike.
     */
    public String getFormattedProfileId()
    {
        return (hasInvalidValue("ProfileId") ? getOriginalValue("ProfileId") : (getPool().formatId("Id","#",getProfileId())));
    }

    public void setFormattedProfileId(final String pProfileId) throws ParseException
    {
        setProfileId(null);
        memorizeOriginalValue("ProfileId",pProfileId);
        setProfileId(getPool().parseId("Id","#",pProfileId));
    }

    public String getFormattedHTMLProfileId()
    {
        return StringTool.escapeHTML(getFormattedProfileId());
    }

    public String getProfileIdToString()
    {
        return StringTool.nullToEmpty(getProfileId());
    }

    public void setProfileIdFromString(final String pProfileId)
    {
        setProfileId(NumberTool.parseLong(pProfileId, null));
    }

    public BasicDCColumnMetaData getColumnMetaDataForProfileId()
    {
        return getBasicDCColumnMetaData("ProfileId");
    }

    /**
     * UserId leads two of the secondary key sets, paired the same way as ProfileId.
     */
    public Long getUserId()
    {
        return cUserId;
    }

    public void setUserId(final Long pUserId)
    {
        cUserId = pUserId;
        forgetOriginalValue("UserId");
        touchField("UserId");
    }

    public String getFormattedUserId()
    {
        return (hasInvalidValue("UserId") ? getOriginalValue("UserId") : (getPool().formatId("Id","#",getUserId())));
    }

    public void setFormattedUserId(final String pUserId) throws ParseException
    {
        setUserId(null);
        memorizeOriginalValue("UserId",pUserId);
        setUserId(getPool().parseId("Id","#",pUserId));
    }

    public String getFormattedHTMLUserId()
    {
        return StringTool.escapeHTML(getFormattedUserId());
    }

    public String getUserIdToString()
    {
        return StringTool.nullToEmpty(getUserId());
    }

    public void setUserIdFromString(final String pUserId)
    {
        setUserId(NumberTool.parseLong(pUserId, null));
    }

    public BasicDCColumnMetaData getColumnMetaDataForUserId()
    {
        return getBasicDCColumnMetaData("UserId");
    }

    /**
     * GroupId leads the remaining two secondary key sets.
     */
    public Long getGroupId()
    {
        return cGroupId;
    }

    public void setGroupId(final Long pGroupId)
    {
        cGroupId = pGroupId;
        forgetOriginalValue("GroupId");
        touchField("GroupId");
    }

    public String getFormattedGroupId()
    {
        return (hasInvalidValue("GroupId") ? getOriginalValue("GroupId") : (getPool().formatId("Id","#",getGroupId())));
    }

    public void setFormattedGroupId(final String pGroupId) throws ParseException
    {
        setGroupId(null);
        memorizeOriginalValue("GroupId",pGroupId);
        setGroupId(getPool().parseId("Id","#",pGroupId));
    }

    public String getFormattedHTMLGroupId()
    {
        return StringTool.escapeHTML(getFormattedGroupId());
    }

    public String getGroupIdToString()
    {
        return StringTool.nullToEmpty(getGroupId());
    }

    public void setGroupIdFromString(final String pGroupId)
    {
        setGroupId(NumberTool.parseLong(pGroupId, null));
    }

    public BasicDCColumnMetaData getColumnMetaDataForGroupId()
    {
        return getBasicDCColumnMetaData("GroupId");
    }

    /**
     * A fresh carrier returns FALSE here rather than null, because of the field's initializer.
     */
    public Boolean getDoExtRevalidate()
    {
        return cDoExtRevalidate;
    }

    public void setDoExtRevalidate(final Boolean pDoExtRevalidate)
    {
        cDoExtRevalidate = pDoExtRevalidate;
        forgetOriginalValue("DoExtRevalidate");
        touchField("DoExtRevalidate");
    }

    public String getFormattedDoExtRevalidate()
    {
        // Formats through the pool's formatBoolean, while setFormattedDoExtRevalidate parses with
        // the pool's parseBoolean.
        return (hasInvalidValue("DoExtRevalidate") ? getOriginalValue("DoExtRevalidate") : (getPool().formatBoolean(cDoExtRevalidate)));
    }

    public void setFormattedDoExtRevalidate(final String pDoExtRevalidate) throws ParseException
    {
        setDoExtRevalidate(null);
        memorizeOriginalValue("DoExtRevalidate",pDoExtRevalidate);
        // If the pool cannot parse the text, the flag is left null rather than at its FALSE
        // default, with the raw text memorized.
        setDoExtRevalidate(getPool().parseBoolean(pDoExtRevalidate));
    }

    public String getFormattedHTMLDoExtRevalidate()
    {
        return StringTool.escapeHTML(getFormattedDoExtRevalidate());
    }

    public String getDoExtRevalidateToString()
    {
        return StringTool.nullToEmpty(getDoExtRevalidate());
    }

    public void setDoExtRevalidateFromString(final String pDoExtRevalidate)
    {
        // Parses through BooleanTool rather than the pool, with null as the second argument, so
        // this path can differ from the formatted setter on the same text.
        setDoExtRevalidate(BooleanTool.parseBoolean(pDoExtRevalidate, null));
    }

    public BasicDCColumnMetaData getColumnMetaDataForDoExtRevalidate()
    {
        return getBasicDCColumnMetaData("DoExtRevalidate");
    }

    /**
     * A plain String field with no part in the key sets or the permission key.
     */
    public String getObjTableName()
    {
        return cObjTableName;
    }

    public void setObjTableName(final String pObjTableName)
    {
        cObjTableName = StringTool.trimmedEmptyToNull(pObjTableName);
        forgetOriginalValue("ObjTableName");
        touchField("ObjTableName");
    }

    public String getFormattedObjTableName()
    {
        return (hasInvalidValue("ObjTableName") ? getOriginalValue("ObjTableName") : getPool().formatString(cObjTableName));
    }

    public void setFormattedObjTableName(final String pObjTableName) throws ParseException
    {
        setObjTableName(null);
        memorizeOriginalValue("ObjTableName",pObjTableName);
        setObjTableName(getPool().parseString(pObjTableName));
    }

    public String getFormattedHTMLObjTableName()
    {
        return StringTool.escapeHTML(getFormattedObjTableName());
    }

    public String getObjTableNameToString()
    {
        return StringTool.nullToEmpty(getObjTableName());
    }

    public void setObjTableNameFromString(final String pObjTableName)
    {
        setObjTableName(StringTool.emptyToNull(pObjTableName));
    }

    public BasicDCColumnMetaData getColumnMetaDataForObjTableName()
    {
        return getBasicDCColumnMetaData("ObjTableName");
    }

    /**
     * ObjTableNo is the only optional part of getPermissionKey, which passes it to
     * StringTool.embed.
     */
    public String getObjTableNo()
    {
        return cObjTableNo;
    }

    /**
     * Because of trimmedEmptyToNull, blank input and null are treated the same when stored.
     */
    public void setObjTableNo(final String pObjTableNo)
    {
        cObjTableNo = StringTool.trimmedEmptyToNull(pObjTableNo);
        forgetOriginalValue("ObjTableNo");
        touchField("ObjTableNo");
    }

    public String getFormattedObjTableNo()
    {
        return (hasInvalidValue("ObjTableNo") ? getOriginalValue("ObjTableNo") : getPool().formatString(cObjTableNo));
    }

    public void setFormattedObjTableNo(final String pObjTableNo) throws ParseException
    {
        setObjTableNo(null);
        memorizeOriginalValue("ObjTableNo",pObjTableNo);
        setObjTableNo(getPool().parseString(pObjTableNo));
    }

    public String getFormattedHTMLObjTableNo()
    {
        return StringTool.escapeHTML(getFormattedObjTableNo());
    }

    public String getObjTableNoToString()
    {
        return StringTool.nullToEmpty(getObjTableNo());
    }

    public void setObjTableNoFromString(final String pObjTableNo)
    {
        setObjTableNo(StringTool.emptyToNull(pObjTableNo));
    }

    public BasicDCColumnMetaData getColumnMetaDataForObjTableNo()
    {
        return getBasicDCColumnMetaData("ObjTableNo");
    }

    /**
     * Initialized to FALSE and handled with the same Boolean pattern as DoExtRevalidate.
     */
    public Boolean getObjTableIsDeleted()
    {
        return cObjTableIsDeleted;
    }

    public void setObjTableIsDeleted(final Boolean pObjTableIsDeleted)
    {
        cObjTableIsDeleted = pObjTableIsDeleted;
        forgetOriginalValue("ObjTableIsDeleted");
        touchField("ObjTableIsDeleted");
    }

    public String getFormattedObjTableIsDeleted()
    {
        return (hasInvalidValue("ObjTableIsDeleted") ? getOriginalValue("ObjTableIsDeleted") : (getPool().formatBoolean(cObjTableIsDeleted)));
    }

    public void setFormattedObjTableIsDeleted(final String pObjTableIsDeleted) throws ParseException
    {
        setObjTableIsDeleted(null);
        memorizeOriginalValue("ObjTableIsDeleted",pObjTableIsDeleted);
        // A failed parse leaves the flag null instead of restoring FALSE.
        setObjTableIsDeleted(getPool().parseBoolean(pObjTableIsDeleted));
    }

    public String getFormattedHTMLObjTableIsDeleted()
    {
        return StringTool.escapeHTML(getFormattedObjTableIsDeleted());
    }

    public String getObjTableIsDeletedToString()
    {
        return StringTool.nullToEmpty(getObjTableIsDeleted());
    }

    public void setObjTableIsDeletedFromString(final String pObjTableIsDeleted)
    {
        setObjTableIsDeleted(BooleanTool.parseBoolean(pObjTableIsDeleted, null));
    }

    public BasicDCColumnMetaData getColumnMetaDataForObjTableIsDeleted()
    {
        return getBasicDCColumnMetaData("ObjTableIsDeleted");
    }

    /**
     * Starts as FALSE; its formatted getter and setters mirror the other two flags.
     */
    public Boolean getIsDeleted()
    {
        return cIsDeleted;
    }

    public void setIsDeleted(final Boolean pIsDeleted)
    {
        cIsDeleted = pIsDeleted;
        forgetOriginalValue("IsDeleted");
        touchField("IsDeleted");
    }

    public String getFormattedIsDeleted()
    {
        return (hasInvalidValue("IsDeleted") ? getOriginalValue("IsDeleted") : getPool().formatBoolean(cIsDeleted));
    }

    public void setFormattedIsDeleted(final String pIsDeleted) throws ParseException
    {
        setIsDeleted(null);
        memorizeOriginalValue("IsDeleted",pIsDeleted);
        setIsDeleted(getPool().parseBoolean(pIsDeleted));
    }

    public String getFormattedHTMLIsDeleted()
    {
        return StringTool.escapeHTML(getFormattedIsDeleted());
    }

    public String getIsDeletedToString()
    {
        return StringTool.nullToEmpty(getIsDeleted());
    }

    public void setIsDeletedFromString(final String pIsDeleted)
    {
        setIsDeleted(BooleanTool.parseBoolean(pIsDeleted, null));
    }

    public BasicDCColumnMetaData getColumnMetaDataForIsDeleted()
    {
        return getBasicDCColumnMetaData("IsDeleted");
    }

    /**
     * Counts are stored exactly as given, with no range check; negative or null values are
     * accepted.
     */
    public Long getResolvedAssignCountUser()
    {
        return cResolvedAssignCountUser;
    }

    public void setResolvedAssignCountUser(final Long pResolvedAssignCountUser)
    {
        cResolvedAssignCountUser = pResolvedAssignCountUser;
        forgetOriginalValue("ResolvedAssignCountUser");
        touchField("ResolvedAssignCountUser");
    }

    public String getFormattedResolvedAssignCountUser()
    {
        // Formats with the "Count" pattern and "0" through formatLong, the same arguments
        // setFormattedResolvedAssignCountUser parses with.
        return (hasInvalidValue("ResolvedAssignCountUser") ? getOriginalValue("ResolvedAssignCountUser") : (getPool().formatLong("Count","0",getResolvedAssignCountUser())));
    }

    public void setFormattedResolvedAssignCountUser(final String pResolvedAssignCountUser) throws ParseException
    {
        setResolvedAssignCountUser(null);
        memorizeOriginalValue("ResolvedAssignCountUser",pResolvedAssignCountUser);
        // Same clear, memorize, parse order as the id fields, but uses parseLong with the "Count"
        // pattern.
        setResolvedAssignCountUser(getPool().parseLong("Count","0",pResolvedAssignCountUser));
    }

    public String getFormattedHTMLResolvedAssignCountUser()
    {
        return StringTool.escapeHTML(getFormattedResolvedAssignCountUser());
    }

    public String getResolvedAssignCountUserToString()
    {
        return StringTool.nullToEmpty(getResolvedAssignCountUser());
    }

    public void setResolvedAssignCountUserFromString(final String pResolvedAssignCountUser)
    {
        // Uses NumberTool.parseLong like the id fields, so this path does not apply the "Count"
        // pattern that the formatted setter uses.
        setResolvedAssignCountUser(NumberTool.parseLong(pResolvedAssignCountUser, null));
    }

    public BasicDCColumnMetaData getColumnMetaDataForResolvedAssignCountUser()
    {
        return getBasicDCColumnMetaData("ResolvedAssignCountUser");
    }

    /**
     * Same pattern as the user count; only the field name and meta entry differ.
     */
    public Long getResolvedAssignCountGroup()
    {
        return cResolvedAssignCountGroup;
    }

    public void setResolvedAssignCountGroup(final Long pResolvedAssignCountGroup)
    {
        cResolvedAssignCountGroup = pResolvedAssignCountGroup;
        forgetOriginalValue("ResolvedAssignCountGroup");
        touchField("ResolvedAssignCountGroup");
    }

    public String getFormattedResolvedAssignCountGroup()
    {
        return (hasInvalidValue("ResolvedAssignCountGroup") ? getOriginalValue("ResolvedAssignCountGroup") : (getPool().formatLong("Count","0",getResolvedAssignCountGroup())));
    }

    public void setFormattedResolvedAssignCountGroup(final String pResolvedAssignCountGroup) throws ParseException
    {
        setResolvedAssignCountGroup(null);
        memorizeOriginalValue("ResolvedAssignCountGroup",pResolvedAssignCountGroup);
        setResolvedAssignCountGroup(getPool().parseLong("Count","0",pResolvedAssignCountGroup));
    }

    public String getFormattedHTMLResolvedAssignCountGroup()
    {
        return StringTool.escapeHTML(getFormattedResolvedAssignCountGroup());
    }

    public String getResolvedAssignCountGroupToString()
    {
        return StringTool.nullToEmpty(getResolvedAssignCountGroup());
    }

    public void setResolvedAssignCountGroupFromString(final String pResolvedAssignCountGroup)
    {
        setResolvedAssignCountGroup(NumberTool.parseLong(pResolvedAssignCountGroup, null));
    }

    public BasicDCColumnMetaData getColumnMetaDataForResolvedAssignCountGroup()
    {
        return getBasicDCColumnMetaData("ResolvedAssignCountGroup");
    }

    /**
     * Same Long count pattern, tracked under "ResolvedAssignCountProfile".
     */
    public Long getResolvedAssignCountProfile()
    {
        return cResolvedAssignCountProfile;
    }

    public void setResolvedAssignCountProfile(final Long pResolvedAssignCountProfile)
    {
        cResolvedAssignCountProfile = pResolvedAssignCountProfile;
        forgetOriginalValue("ResolvedAssignCountProfile");
        touchField("ResolvedAssignCountProfile");
    }

    public String getFormattedResolvedAssignCountProfile()
    {
        return (hasInvalidValue("ResolvedAssignCountProfile") ? getOriginalValue("ResolvedAssignCountProfile") : (getPool().formatLong("Count","0",getResolvedAssignCountProfile())));
    }

    public void setFormattedResolvedAssignCountProfile(final String pResolvedAssignCountProfile) throws ParseException
    {
        setResolvedAssignCountProfile(null);
        memorizeOriginalValue("ResolvedAssignCountProfile",pResolvedAssignCountProfile);
        setResolvedAssignCountProfile(getPool().parseLong("Count","0",pResolvedAssignCountProfile));
    }

    public String getFormattedHTMLResolvedAssignCountProfile()
    {
        return StringTool.escapeHTML(getFormattedResolvedAssignCountProfile());
    }

    public String getResolvedAssignCountProfileToString()
    {
        return StringTool.nullToEmpty(getResolvedAssignCountProfile());
    }

    public void setResolvedAssignCountProfileFromString(final String pResolvedAssignCountProfile)
    {
        setResolvedAssignCountProfile(NumberTool.parseLong(pResolvedAssignCountProfile, null));
    }

    public BasicDCColumnMetaData getColumnMetaDataForResolvedAssignCountProfile()
    {
        return getBasicDCColumnMetaData("ResolvedAssignCountProfile");
    }

    /**
     * Same Long count pattern, tracked under "ResolvedAssignCountDirect".
     */
    public Long getResolvedAssignCountDirect()
    {
        return cResolvedAssignCountDirect;
    }

    public void setResolvedAssignCountDirect(final Long pResolvedAssignCountDirect)
    {
        cResolvedAssignCountDirect = pResolvedAssignCountDirect;
        forgetOriginalValue("ResolvedAssignCountDirect");
        touchField("ResolvedAssignCountDirect");
    }

    public String getFormattedResolvedAssignCountDirect()
    {
        return (hasInvalidValue("ResolvedAssignCountDirect") ? getOriginalValue("ResolvedAssignCountDirect") : (getPool().formatLong("Count","0",getResolvedAssignCountDirect())));
    }

    public void setFormattedResolvedAssignCountDirect(final String pResolvedAssignCountDirect) throws ParseException
    {
        setResolvedAssignCountDirect(null);
        memorizeOriginalValue("ResolvedAssignCountDirect",pResolvedAssignCountDirect);
        setResolvedAssignCountDirect(getPool().parseLong("Count","0",pResolvedAssignCountDirect));
    }

    public String getFormattedHTMLResolvedAssignCountDirect()
    {
        return StringTool.escapeHTML(getFormattedResolvedAssignCountDirect());
    }

    public String getResolvedAssignCountDirectToString()
    {
        return StringTool.nullToEmpty(getResolvedAssignCountDirect());
    }

    public void setResolvedAssignCountDirectFromString(final String pResolvedAssignCountDirect)
    {
        setResolvedAssignCountDirect(NumberTool.parseLong(pResolvedAssignCountDirect, null));
    }

    public BasicDCColumnMetaData getColumnMetaDataForResolvedAssignCountDirect()
    {
        return getBasicDCColumnMetaData("ResolvedAssignCountDirect");
    }

    /**
     * Last of the five counts; same pattern, tracked under "ResolvedAssignCountGlobal".
     */
    public Long getResolvedAssignCountGlobal()
    {
        return cResolvedAssignCountGlobal;
    }

    public void setResolvedAssignCountGlobal(final Long pResolvedAssignCountGlobal)
    {
        cResolvedAssignCountGlobal = pResolvedAssignCountGlobal;
        forgetOriginalValue("ResolvedAssignCountGlobal");
        touchField("ResolvedAssignCountGlobal");
    }

    public String getFormattedResolvedAssignCountGlobal()
    {
        return (hasInvalidValue("ResolvedAssignCountGlobal") ? getOriginalValue("ResolvedAssignCountGlobal") : (getPool().formatLong("Count","0",getResolvedAssignCountGlobal())));
    }

    public void setFormattedResolvedAssignCountGlobal(final String pResolvedAssignCountGlobal) throws ParseException
    {
        setResolvedAssignCountGlobal(null);
        memorizeOriginalValue("ResolvedAssignCountGlobal",pResolvedAssignCountGlobal);
        setResolvedAssignCountGlobal(getPool().parseLong("Count","0",pResolvedAssignCountGlobal));
    }

    public String getFormattedHTMLResolvedAssignCountGlobal()
    {
        return StringTool.escapeHTML(getFormattedResolvedAssignCountGlobal());
    }

    public String getResolvedAssignCountGlobalToString()
    {
        return StringTool.nullToEmpty(getResolvedAssignCountGlobal());
    }

    public void setResolvedAssignCountGlobalFromString(final String pResolvedAssignCountGlobal)
    {
        setResolvedAssignCountGlobal(NumberTool.parseLong(pResolvedAssignCountGlobal, null));
    }

    public BasicDCColumnMetaData getColumnMetaDataForResolvedAssignCountGlobal()
    {
        return getBasicDCColumnMetaData("ResolvedAssignCountGlobal");
    }

    /**
     * Builds a new array on each call: six key sets, one per owner field (UserId, ProfileId,
     * GroupId) combined with ObjType and Permission. The first three end with "ObjTableId" and the
     * last three with "!ObjTableId".
     */
    protected String[][] localGetSecondaryKeySets()
    {
        return new String[][] {{"UserId","ObjType","Permission", "ObjTableId"}, 
                {"ProfileId","ObjType","Permission", "ObjTableId"}, 
                {"GroupId","ObjType","Permission", "ObjTableId"}, 
                {"UserId","ObjType","Permission", "!ObjTableId"}, 
                {"ProfileId","ObjType","Permission", "!ObjTableId"}, 
                {"GroupId","ObjType","Permission", "!ObjTableId"}};
    }

    /**
     * Joins type and permission with a dot, with null parts taken through nullToEmpty, then
     * appends whatever StringTool.embed returns for ObjTableNo with "." and "". Example: ObjType
     * "DOC" and Permission "READ" give "DOC.READ" followed by the embed result. With ObjType null,
     * the key starts with ".READ".
     */
    public String getPermissionKey()
    {
        return (StringTool.nullToEmpty(getObjType()) + "." + StringTool.nullToEmpty(getPermission()) + StringTool.embed(getObjTableNo(), ".", ""));
    }

}
