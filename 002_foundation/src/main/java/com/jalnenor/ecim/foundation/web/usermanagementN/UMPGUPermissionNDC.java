/*
 * Carries one row of the [UM].UM_PGU_Permissions table: a permission id linked to a profile, a
 * user or a group, plus a DoExtRevalidate flag. Static blocks register the table name, then build
 * the per-field type metadata and the full field list by extending the parent's, and the inherited
 * machinery reads them through localGetFieldMetaMap and localGetFieldList. Each field has a typed
 * setter that marks the field touched, a formatted string pair that goes through the pool's
 * parsing and formatting, and plain string conversions. copyFrom copies the five local fields,
 * their column metadata and their touched state from another carrier of this type.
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
import com.jalnenor.ecim.foundation.basic.SimpleLRUCacheInvalidator;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;
import com.jalnenor.ecim.foundation.dbx.UserChangeableDataCarrier;

import java.math.BigDecimal;
import java.util.HashMap;

public class UMPGUPermissionNDC
        extends UserChangeableDataCarrier
        implements SimpleLRUCacheInvalidator {

    static {
        // Binds this class to its table before anything else in the class is set up, since static
        // initializers run in textual order.
        setDBTablename(UMPGUPermissionNDC.class,
                "[UM].UM_PGU_Permissions");
    }

    Long cPermissionId;
    public static final String FIELD_PERMISSIONID = "PermissionId";
    Long cProfileId;
    public static final String FIELD_PROFILEID = "ProfileId";
    Long cUserId;
    public static final String FIELD_USERID = "UserId";
    Long cGroupId;
    public static final String FIELD_GROUPID = "GroupId";
    /**
     * Unlike the four id fields, which start null, the flag starts as FALSE, so a fresh carrier
     * reports false rather than no value.
     */
    Boolean cDoExtRevalidate = Boolean.FALSE;
    public static final String FIELD_DOEXTREVALIDATE = "DoExtRevalidate";
    public static final Class<DataCarrier> _DBX_DC_CLASS_UMPGUPERMISSIONNDC
            = DataCarrier.class;
    public final Class<BasicDataCarrier> MASTER_CLASS_UMPGUPERMISSIONNDC
            = BasicDataCarrier.class;

    private static final long serialVersionUID = 20160330085041491L;

    protected static final Class<BigDecimal>
            _BD_CLASS_UMPGUPERMISSIONNDC = BigDecimal.class;

    public UMPGUPermissionNDC() {
        // The cast selects the parent's Boolean constructor for the null argument.
        super((Boolean) null);
    }

    protected UMPGUPermissionNDC(
            Boolean pVal) {
        super(pVal);
        pVal = null;
    }

    /**
     * Builds an empty carrier and then fills it through copyFrom, so a source of another carrier
     * type contributes only the inherited fields.
     */
    public UMPGUPermissionNDC(
            BasicDataCarrier pDC) throws InitException {
        super((Boolean) null);
        copyFrom(pDC);
    }

    public static UMPGUPermissionNDC newInstanceOfUMPGUPermissionNDC()
            throws InitException {
        return (UMPGUPermissionNDC)
                (newInstanceOf(UMPGUPermissionNDC.class));
    }

    /**
     * Creates a plain instance through the generic factory, then passes it to localizeDC with the
     * given locale and casts the result back.
     */
    public static UMPGUPermissionNDC newInstanceOfUMPGUPermissionNDC(
            java.util.Locale pLoc)
            throws InitException {
        return (UMPGUPermissionNDC)
                (localizeDC(newInstanceOfUMPGUPermissionNDC(), pLoc));
    }

    public static UMPGUPermissionNDC newInstanceOfUMPGUPermissionNDC(
            BasicDataCarrier pDC) throws InitException {
        return ((UMPGUPermissionNDC) (newInstanceOfUMPGUPermissionNDC().
                copyFrom(pDC)));
    }

    @Override
    public BasicDataCarrier copyFrom(BasicDataCarrier pOther)
            throws InitException {
        // Inherited fields are copied first. The local part below runs only when the source is
        // this class or a subclass, because only such a source has these five fields.
        super.copyFrom(pOther);
        if (UMPGUPermissionNDC.class.isAssignableFrom(pOther.getClass())) {
            // Column metadata is copied only where the source has an entry for the field, so this
            // carrier keeps its own entry for any field the source lacks.
            BasicDCColumnMetaData m = null;
            for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
                m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
                if (m != null) {
                    cColumnMetaData.put(LOCAL_FIELD_LIST[i],
                            (BasicDCColumnMetaData)
                    (m));
                }
            }
            // Values are copied after the metadata. After each value is written, a field the
            // source never touched is untouched here, so the touched state follows the source's
            // field by field instead of marking all five as changed.
            for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
                String fn = LOCAL_FIELD_LIST[i];
                try {
                    set(fn, pOther.get(fn));
                    if (!pOther.isFieldTouched(fn)) {
                        untouchField(fn);
                    }
                } catch (BasicDCReflectFailedException e) {
                    // A reflection failure aborts the copy with an InitException that names the
                    // field and both classes. Fields copied before it keep their new values.
                    throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + fn + "' from DC '" + pOther.getClass().getName() + "' to DC '" + this.getClass().getName() + "'.", e);
                }
            }
        } else {
            // For a source of another type only the inherited fields were copied, and the carrier
            // records this in cWasCastedUp.
            cWasCastedUp = true;
        }
        return (this);
    }

    /**
     * Returns fixed generator and revision strings; getCVSMeta delegates here so the static and
     * instance views agree.
     */
    public static BasicDCGeneratorMeta localGetCVSMeta() {
        return new BasicDCGeneratorMeta(
                "com.jalnenor.ecim.foundation.web.usermanagementN",
                "UMPGUPermissionNDC",
                "UserChangeableDataCarrier",
                "Date: 2015-12-18 15:25:50 +0100 (Fr, 18 Dez 2015) ",
                "Revision: 10296 ",
                "Author: devuser1 ",
                "Header",
                "$Date: 2016-03-30 13:00:44 +0200 (Mi, 30 Mrz 2016) $",
                "$Revision: 10446 $",
                "$Author: devuser2 $",
                "$Header$/generics");
    }

    @Override
    public BasicDCGeneratorMeta getCVSMeta() {
        return localGetCVSMeta();
    }

    /**
     * Starts as a copy of the parent's field metadata, so the static block below can add the local
     * fields without changing the parent's map.
     */
    private static final HashMap<String, BasicDCFieldMeta> FIELD_META
            = new HashMap<String, BasicDCFieldMeta>(UserChangeableDataCarrier.
            localGetFieldMetaMap());

    private static final String[] LOCAL_FIELD_LIST = {
        FIELD_PERMISSIONID,
        FIELD_PROFILEID,
        FIELD_USERID,
        FIELD_GROUPID,
        FIELD_DOEXTREVALIDATE,
    };
    /**
     * Parent fields come first, then the five local ones, as localGetFieldList exposes them;
     * copyFrom iterates only the local list.
     */
    private static final String[] FIELD_LIST = StringTool.merge(UserChangeableDataCarrier.localGetFieldList(),
            LOCAL_FIELD_LIST);

    static {
        // Each local field gets its type entry here: the four ids as Long and the flag as Boolean.
        // Any exception is rethrown as InitException during class initialization.
        try {
            FIELD_META.put(FIELD_PERMISSIONID,
                    new BasicDCFieldMeta("IDS", "ID", Long.class,
                            (String) (null)));
            FIELD_META.put(FIELD_PROFILEID,
                    new BasicDCFieldMeta("IDS", "ID", Long.class,
                            (String) (null)));
            FIELD_META.put(FIELD_USERID,
                    new BasicDCFieldMeta("IDS", "ID", Long.class,
                            (String) (null)));
            FIELD_META.put(FIELD_GROUPID,
                    new BasicDCFieldMeta("IDS", "ID", Long.class,
                            (String) (null)));
            FIELD_META.put(FIELD_DOEXTREVALIDATE,
                    new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class,
                            (String) (null)));
        } catch (Exception e) {
            throw new InitException("Failed to detect return types of the getter methods of UMPGUPermissionNDC!", (java.lang.Throwable) (null));
        }
    }

    protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {
        return (FIELD_META);
    }

    public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
        return (FIELD_META.get(pFieldName));
    }

    @Override
    public BasicDCFieldMeta getFieldMeta(String pFieldName) {
        return (localGetFieldMeta(pFieldName));
    }

    public static String[] localGetFieldList() {
        return (FIELD_LIST);
    }

    public static final int CHECK_UMPGUPERMISSIONNDC = 0;

    public Long getPermissionId() {
        return (cPermissionId);
    }

    /**
     * Each typed setter follows the same steps: store the value, drop any remembered raw input for
     * the field, and mark the field touched. The formatted and string setters all route through
     * these.
     */
    public void setPermissionId(Long pPermissionId) {
        cPermissionId = pPermissionId;
        forgetOriginalValue(FIELD_PERMISSIONID);
        touchField(FIELD_PERMISSIONID);
    }

    /**
     * When the field is flagged invalid, the remembered raw input is returned instead of
     * formatting the stored value; otherwise the pool formats the id.
     */
    public String getFormattedPermissionId() {
        return (hasInvalidValue(FIELD_PERMISSIONID)
                ? getOriginalValue(FIELD_PERMISSIONID)
                : (getPool().formatId("Id", "#", getPermissionId())));
    }

    /**
     * The order matters. The first setPermissionId(null) clears the value and any old raw text,
     * and then the new raw text is stored. If parseId throws ParseException, the field stays null
     * and the text stays stored for the formatted getter to fall back on. On success the second
     * call stores the parsed id and discards the text again.
     */
    public void setFormattedPermissionId(String pPermissionId)
            throws java.text.ParseException {
        setPermissionId((Long) (null));
        memorizeOriginalValue(FIELD_PERMISSIONID, pPermissionId);
        setPermissionId((Long) (getPool().parseId("Id", "#", pPermissionId)));
    }

    /**
     * Escapes whatever the formatted getter returns, including raw text kept from a failed parse.
     */
    public String getFormattedHTMLPermissionId() {
        return (StringTool.escapeHTML(getFormattedPermissionId()));
    }

    public String getPermissionIdToString() {
        return (StringTool.nullToEmpty(getPermissionId()));
    }

    /**
     * Unlike setFormattedPermissionId, this path declares no ParseException, bypasses the pool and
     * never keeps the raw text; null is passed to parseLong as its fallback.
     */
    public void setPermissionIdFromString(String pPermissionId) {
        setPermissionId((Long) (NumberTool.parseLong(pPermissionId, (Long) (null))));
    }

    public BasicDCColumnMetaData getColumnMetaDataForPermissionId() {
        return (getBasicDCColumnMetaData(FIELD_PERMISSIONID));
    }

    public Long getProfileId() {
        return (cProfileId);
    }

    public void setProfileId(Long pProfileId) {
        cProfileId = pProfileId;
        forgetOriginalValue(FIELD_PROFILEID);
        touchField(FIELD_PROFILEID);
    }

    public String getFormattedProfileId() {
        return (hasInvalidValue(FIELD_PROFILEID)
                ? getOriginalValue(FIELD_PROFILEID)
                : (getPool().formatId("Id", "#", getProfileId())));
    }

    /**
     * Uses the same clear, remember, parse order as setFormattedPermissionId, so a failed parse
     * leaves the profile id null with its text kept.
     */
    public void setFormattedProfileId(String pProfileId)
            throws java.text.ParseException {
        setProfileId((Long) (null));
        memorizeOriginalValue(FIELD_PROFILEID, pProfileId);
        setProfileId((Long) (getPool().parseId("Id", "#", pProfileId)));
    }

    public String getFormattedHTMLProfileId() {
        return (StringTool.escapeHTML(getFormattedProfileId()));
    }

    public String getProfileIdToString() {
        return (StringTool.nullToEmpty(getProfileId()));
    }

    public void setProfileIdFromString(String pProfileId) {
        setProfileId((Long) (NumberTool.parseLong(pProfileId, (Long) (null))));
    }

    public BasicDCColumnMetaData getColumnMetaDataForProfileId() {
        return (getBasicDCColumnMetaData(FIELD_PROFILEID));
    }

    public Long getUserId() {
        return (cUserId);
    }

    public void setUserId(Long pUserId) {
        cUserId = pUserId;
        forgetOriginalValue(FIELD_USERID);
        touchField(FIELD_USERID);
    }

    public String getFormattedUserId() {
        return (hasInvalidValue(FIELD_USERID)
                ? getOriginalValue(FIELD_USERID)
                : (getPool().formatId("Id", "#", getUserId())));
    }

    /**
     * Uses the same clear, remember, parse order, so a ParseException leaves the user id null
     * while the raw text stays available.
     */
    public void setFormattedUserId(String pUserId)
            throws java.text.ParseException {
        setUserId((Long) (null));
        memorizeOriginalValue(FIELD_USERID, pUserId);
        setUserId((Long) (getPool().parseId("Id", "#", pUserId)));
    }

    public String getFormattedHTMLUserId() {
        return (StringTool.escapeHTML(getFormattedUserId()));
    }

    public String getUserIdToString() {
        return (StringTool.nullToEmpty(getUserId()));
    }

    public void setUserIdFromString(String pUserId) {
        setUserId((Long) (NumberTool.parseLong(pUserId, (Long) (null))));
    }

    public BasicDCColumnMetaData getColumnMetaDataForUserId() {
        return (getBasicDCColumnMetaData(FIELD_USERID));
    }

    public Long getGroupId() {
        return (cGroupId);
    }

    public void setGroupId(Long pGroupId) {
        cGroupId = pGroupId;
        forgetOriginalValue(FIELD_GROUPID);
        touchField(FIELD_GROUPID);
    }

    public String getFormattedGroupId() {
        return (hasInvalidValue(FIELD_GROUPID)
                ? getOriginalValue(FIELD_GROUPID)
                : (getPool().formatId("Id", "#", getGroupId())));
    }

    /**
     * Uses the same clear, remember, parse order, so a ParseException leaves the group id null
     * while the raw text stays available.
     */
    public void setFormattedGroupId(String pGroupId)
            throws java.text.ParseException {
        setGroupId((Long) (null));
        memorizeOriginalValue(FIELD_GROUPID, pGroupId);
        setGroupId((Long) (getPool().parseId("Id", "#", pGroupId)));
    }

    public String getFormattedHTMLGroupId() {
        return (StringTool.escapeHTML(getFormattedGroupId()));
    }

    public String getGroupIdToString() {
        return (StringTool.nullToEmpty(getGroupId()));
    }

    public void setGroupIdFromString(String pGroupId) {
        setGroupId((Long) (NumberTool.parseLong(pGroupId, (Long) (null))));
    }

    public BasicDCColumnMetaData getColumnMetaDataForGroupId() {
        return (getBasicDCColumnMetaData(FIELD_GROUPID));
    }

    public Boolean getDoExtRevalidate() {
        return (cDoExtRevalidate);
    }

    public void setDoExtRevalidate(Boolean pDoExtRevalidate) {
        cDoExtRevalidate = pDoExtRevalidate;
        forgetOriginalValue(FIELD_DOEXTREVALIDATE);
        touchField(FIELD_DOEXTREVALIDATE);
    }

    /**
     * Formats the field directly. The flag can still be null despite its FALSE default, for
     * example after setDoExtRevalidate(null) or a failed parse.
     */
    public String getFormattedDoExtRevalidate() {
        return (hasInvalidValue(FIELD_DOEXTREVALIDATE)
                ?
                getOriginalValue(FIELD_DOEXTREVALIDATE)
                : (getPool().formatBoolean(cDoExtRevalidate)));
    }

    /**
     * Parses with the pool's boolean parser using the same clear, remember, parse order, so a
     * ParseException leaves the flag null, not FALSE.
     */
    public void setFormattedDoExtRevalidate(String pDoExtRevalidate)
            throws java.text.ParseException {
        setDoExtRevalidate((Boolean) (null));
        memorizeOriginalValue(FIELD_DOEXTREVALIDATE, pDoExtRevalidate);
        setDoExtRevalidate((Boolean) (getPool().parseBoolean(pDoExtRevalidate)));
    }

    public String getFormattedHTMLDoExtRevalidate() {
        return (StringTool.escapeHTML(getFormattedDoExtRevalidate()));
    }

    public String getDoExtRevalidateToString() {
        return (StringTool.nullToEmpty(getDoExtRevalidate()));
    }

    /**
     * Uses BooleanTool with null as the fallback. This path keeps no raw text and throws no
     * ParseException.
     */
    public void setDoExtRevalidateFromString(String pDoExtRevalidate) {
        setDoExtRevalidate((Boolean) (BooleanTool.
                parseBoolean(pDoExtRevalidate, (Boolean) (null))));
    }

    public BasicDCColumnMetaData getColumnMetaDataForDoExtRevalidate() {
        return (getBasicDCColumnMetaData(FIELD_DOEXTREVALIDATE));
    }

    /**
     * Each inner array is one alternative key: a permission id together with its owning user,
     * profile or group. A new array is built on every call, so callers never share or alter one
     * instance.
     */
    @Override
    protected String[][] localGetSecondaryKeySets() {
        return (new String[][] {
            { FIELD_USERID, FIELD_PERMISSIONID },
            { FIELD_PROFILEID, FIELD_PERMISSIONID },
            { FIELD_GROUPID, FIELD_PERMISSIONID }
        });
    }

}
