package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

public class UserChangeableDataCarrier extends ChangeableDataCarrier {

    /**
    * Field 'UserChanged'.
    */
    Date cUserChanged;
    public static final String FIELD_USERCHANGED = "UserChanged";
    /**
    * Field 'LastChangedBy'.
    */
    String cLastChangedBy;
    public static final String FIELD_LASTCHANGEDBY = "LastChangedBy";

    public static final Class<BasicDataCarrier> MASTER_CLASS_USERCHANGEABLEDATACARRIER = BasicDataCarrier.class;

    /* Begin of serialVersionUID line. DO NOT MODIFY THIS LINE! */
    private static final long serialVersionUID = 20170217010906055L;
    /* End of serialVersionUID line. DO NOT MODIFY THIS LINE! */

    static {
        setDBTablename(UserChangeableDataCarrier.class, null);  // no DB table defined for this class
    }
    protected static final Class<BigDecimal> _BD_CLASS_USERCHANGEABLEDATACARRIER;
    static {
        // Class object for the BigDecimal values of this DataCarrier
        _BD_CLASS_USERCHANGEABLEDATACARRIER = BigDecimal.class;
    }

    /**
     * Starts from a copy of the parent's field meta map, so adding the local entries never changes
     * the parent's map.
     */
    private static final HashMap<String, BasicDCFieldMeta> FIELD_META = new HashMap<String, BasicDCFieldMeta>( ChangeableDataCarrier.localGetFieldMetaMap() );
    /**
    * Constant containing the DataCarrier specific field names.
    */
    private static final String[] LOCAL_FIELD_LIST;
    /**
    * Constant containing the field names.
    */
    private static final String[] FIELD_LIST;
    static {
        LOCAL_FIELD_LIST = new String[] {
            "UserChanged",
            "LastChangedBy"
        };
        // The full field list is the parent's fields followed by the local ones.
        FIELD_LIST = StringTool.merge(ChangeableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
        try {
    
    	    FIELD_META.put("UserChanged", new BasicDCFieldMeta("DATETS", "TIMESTAMP", Date.class, null));
    	    FIELD_META.put("LastChangedBy", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
        } catch (Exception e) {  // setting the field meta data failed
            throw new InitException("Failed to detect return types of the getter methods of UserChangeableDataCarrier!", e);
        }
    }

    public static final int CHECK_USERCHANGEABLEDATACARRIER = 0;

    /**
     * Default Constructor. Call newInstance() instead to do correct instantiation!!
     *
     * @deprecated Use newInstance() method instead to allow for proper initialization!
     */
    @Deprecated
     public UserChangeableDataCarrier() {
        // The null flag passes control of initialization to the base class. newInstance still does
        // the full setup.
        super((Boolean) null);
    }

    /**
     * Constructor, that allows controlling the DC initialization process via a Boolean flag. Normally, only called from
     * newInstance()!!
     *
     * @see newInstance()
     * @deprecated Use newInstance() method instead to allow for proper initialization!
     */
    protected UserChangeableDataCarrier(Boolean pVal) {
        // !!! BasicDataCarrier needs to call newInstance on the current class being instantiated for correct initialization !!!
        super(pVal);
    }

    /**
     * Copy Constructor, that allows to build a new DataCarrier from existing DC. Call newInstanceOf(pDC) instead to do correct
     * instantiation!!
     *
     * @see newInstanceOf()
     * @deprecated Use newInstanceOf() method instead to allow for proper initialization!
     */
    @Deprecated
    public UserChangeableDataCarrier(BasicDataCarrier pDC) {
        super((Boolean) null);
        copyFrom(pDC);
    }

    /**
     * Creates a new, correctly initialized instance of UserChangeableDataCarrier.
     */
    public static UserChangeableDataCarrier newInstanceOfUserChangeableDataCarrier() {
        // newInstanceOf performs the initialization that the deprecated constructors do not.
        return (UserChangeableDataCarrier) newInstanceOf(UserChangeableDataCarrier.class);
    }

    /**
     * Creates a new, correctly initialized instance of UserChangeableDataCarrier, which uses the supplied Locale Object for
     * date formatting.
     */
    public static UserChangeableDataCarrier newInstanceOfUserChangeableDataCarrier(Locale pLoc) {
        return (UserChangeableDataCarrier) localizeDC(newInstanceOfUserChangeableDataCarrier(), pLoc);
    }

    /**
     * Creates a new, correctly initialized instance of UserChangeableDataCarrier from a DataCarrier.
     *
     * @param pDC the DataCarrier to take the values from
     */
    public static UserChangeableDataCarrier newInstanceOfUserChangeableDataCarrier(BasicDataCarrier pDC) {
        return (UserChangeableDataCarrier) newInstanceOfUserChangeableDataCarrier().copyFrom(pDC);
    }

    /**
     * Copies the specified DateCarrier to this one. Care is taken to conert the attributes to the correct format.
     * Non-DataCarrier attributes are silently ignored.
     *
     * @param pOther the DataCarrier to get the values from
     * @see com.jalnenor.ecim.foundation.basic.BasicDataCarrier#copyFrom(com.jalnenor.ecim.foundation.basic.BasicDataCarrier)
     */
    @Override
    public BasicDataCarrier copyFrom(BasicDataCarrier pOther) {
        super.copyFrom(pOther);
        // Local fields are only copied when the source is this class or a subclass. Any other
        // source marks this carrier as cast up instead.
        if (UserChangeableDataCarrier.class.isAssignableFrom(pOther.getClass())) {
            // copy the meta data of accessible fields
            BasicDCColumnMetaData m;
            // Column meta data is copied before the values, and only when the source defines it
            // for the field.
            for(String field : LOCAL_FIELD_LIST) {
                m = pOther.getBasicDCColumnMetaData(field);
                if (m != null)
                    cColumnMetaData.put(field, m);
            }
    
            for(String field : LOCAL_FIELD_LIST) {
                try {
                    set(field, pOther.get(field));
                    // set() always touches the field, so the touch is undone when the source had
                    // not touched it. This keeps the change state of the copy equal to the source.
                    if (!pOther.isFieldTouched(field))
                        untouchField(field);
                } catch (BasicDCReflectFailedException e) {
                    // A reflection failure while copying is rethrown as an InitException that
                    // names both carrier classes and the field.
                    throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + field +"' from DC '" +
                                            pOther.getClass().getName() +"' to DC '" + getClass().getName() + "'.", e);
                }
            }
        } else {
            // set the 'was casted-up' flag
            cWasCastedUp = true;
        }
        return this;
    }

    /**
     * Returns the meta data for this DataCarrier.
     */
    public static BasicDCGeneratorMeta localGetCVSMeta() {
        return new BasicDCGeneratorMeta(
            "com.jalnenor.ecim.foundation.dbx", "UserChangeableDataCarrier", "ChangeableDataCarrier", 
            "Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) ",
            "Revision: 10996 ",
            "Author: jdoe ",
            "Header",
            "$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $",
            "$Revision: 11010 $",
            "$Author: asmith $",
            "$Header$/generics"
        );
    }

    /**
     * Returns the current meta data for this DataCarrier.
     */
    public BasicDCGeneratorMeta getCVSMeta() {
        return localGetCVSMeta();
    }

    /**
     * Returns the field meta data map for this DataCarrier.
     */
    protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {
        return FIELD_META;
    }

    /**
     * Returns the meta data for the specified DataCarrier field name.
     *
     * @param pFieldName the name of the field, which meta data should be returned
     */
    public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
        return (BasicDCFieldMeta) FIELD_META.get(pFieldName);
    }

    /**
     * Returns the meta data for the specified field.
     *
     * @param pFieldName the name of the field, which meta data should be returned
     */
    public BasicDCFieldMeta getFieldMeta(String pFieldName) {
        return localGetFieldMeta(pFieldName);
    }

    /**
     * Returns the static list of field names for this DataCarrier.
     */
    public static String[] localGetFieldList() {
        // A clone is returned so that callers cannot change the shared static list.
        return (String[]) FIELD_LIST.clone();
    }

    /**
     * Field getter.
     */
    public Date getUserChanged() {
        return cUserChanged;
    }

    /**
     * Field setter. This method must be called in order for changes in the field values to affect the behaviour of the DC!
     *
     * @param pUserChanged The new value for this field.
     */
    public void setUserChanged(Date pUserChanged) {
        cUserChanged = pUserChanged;
        // The original value is forgotten before the field is marked touched, so a direct set
        // never reports a stale invalid input.
        forgetOriginalValue(FIELD_USERCHANGED);
        touchField(FIELD_USERCHANGED);
    }

    /**
     * Field formatted string getter.
     */
    public String getFormattedUserChanged() {
        // While the field holds an invalid value, the text the user typed is returned unchanged
        // instead of a formatted null date.
        return hasInvalidValue(FIELD_USERCHANGED) ? getOriginalValue(FIELD_USERCHANGED) : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getUserChanged());
    }

    /**
    * Field formatted string setter. Might throw ParseExceptions if unable to parse input string into Date.
    */
    public void setFormattedUserChanged(String pUserChanged) throws ParseException {
        // Clears the field first and then memorizes the raw input. If parseDate throws, the field
        // stays null and the formatted getter can return the rejected text as the original value.
        setUserChanged(null);
        memorizeOriginalValue(FIELD_USERCHANGED, pUserChanged);
        // This call goes through setUserChanged, which forgets the memorized original value. A
        // successful parse therefore leaves no invalid marker behind.
        setUserChanged(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pUserChanged));
    }

    /**
     * Field HTML escaped formatted string getter.
     */
    public String getFormattedHTMLUserChanged() {
        return StringTool.escapeHTML(getFormattedUserChanged());
    }

    /**
     * Field string getter.
     * Converts the internal value into a String representation.
     */
    public String getUserChangedToString() {
        // A null date becomes an empty string.
        return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getUserChanged()));
    }

    /**
     * Field string setter.
     * Sets the internal field value from a given String representation.
     *
     * @param pUserChanged the string representation of the new field value
     */
    public void setUserChangedFromString(String pUserChanged) {
        setUserChanged(DateTool.convertDate(DateTool.parseSQLTimestamp(pUserChanged)));
    }

    /**
     * Returns the BasicDCColumnMetaData assigned to this field, if any (otherwise null is returned).
     */
    public BasicDCColumnMetaData getColumnMetaDataForUserChanged() {
        return getBasicDCColumnMetaData(FIELD_USERCHANGED);   // return the assigned meta data
    }

    /**
     * Override field getter for specifying time zone offset.
     */
    public Date getUserChanged(String pSrcTZ, String pDestTZ) {
        Date mRes = getUserChanged();
        if (mRes == null) {
            return null;
        } else {
            // Adds the offset between the source and destination time zones to the stored instant.
            // A null value stays null, so no offset is computed for an empty field.
            return new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
        }
    }

    /**
     * Override field setter for specifying time zone offset.
     */
    public void setUserChanged(Date pUserChanged, String pSrcTZ, String pDestTZ) {
    	// Shifts the incoming date by the same source-to-destination offset before storing it.
    	// Null passes through as null, and setUserChanged(Date) still marks the field touched.
    	setUserChanged(pUserChanged == null ? null : new Date(pUserChanged.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pUserChanged, pSrcTZ, pDestTZ, true)));
    }

    /**
     * Override field formatted string getter for specifying time zone offset.
     */
    public String getFormattedUserChanged(String pSrcTZ, String pDestTZ) {
        return hasInvalidValue(FIELD_USERCHANGED) ? getOriginalValue(FIELD_USERCHANGED) : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getUserChanged(pSrcTZ, pDestTZ));
    }

    /**
     * Override field formatted string setter for specifying time zone offset.
     */
    public void setFormattedUserChanged(String pUserChanged, String pSrcTZ, String pDestTZ) throws ParseException {
        // The cast picks the single-argument setter, so the field is cleared without any time zone
        // shift before the raw input is memorized.
        setUserChanged((Date) null);
        memorizeOriginalValue(FIELD_USERCHANGED, pUserChanged);
        setUserChanged(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pUserChanged), pSrcTZ, pDestTZ);
    }

    /**
     * Override field HTML escaped formatted string getter for specifying time zone offset.
     */
    public String getFormattedHTMLUserChanged(String pSrcTZ, String pDestTZ) {
        return StringTool.escapeHTML(getFormattedUserChanged(pSrcTZ, pDestTZ));
    }

    /**
     * Override field string getter for specifying time zone offset.
     */
    public String getUserChangedToString(String pSrcTZ, String pDestTZ) {
        return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getUserChanged(pSrcTZ, pDestTZ)));
    }

    /**
     * Override field string setter for specifying time zone offset.
     */
    public void setUserChangedFromString(String pUserChanged, String pSrcTZ, String pDestTZ) {
        setUserChanged(DateTool.convertDate(DateTool.parseSQLTimestamp(pUserChanged)), pSrcTZ, pDestTZ);
    }

    /**
     * Field getter.
     */
    public String getLastChangedBy() {
        return cLastChangedBy;
    }

    /**
     * Field setter. This method must be called in order for changes in the field values to affect the behaviour of the DC!
     *
     * @param pLastChangedBy The new value for this field.
     */
    public void setLastChangedBy(String pLastChangedBy) {
        // Blank or whitespace-only names are stored as null, so getLastChangedByToString returns
        // an empty string for them.
        cLastChangedBy = StringTool.trimmedEmptyToNull(pLastChangedBy);;
        forgetOriginalValue(FIELD_LASTCHANGEDBY);
        touchField(FIELD_LASTCHANGEDBY);
    }

    /**
     * Field formatted string getter.
     */
    public String getFormattedLastChangedBy() {
        return hasInvalidValue(FIELD_LASTCHANGEDBY) ? getOriginalValue(FIELD_LASTCHANGEDBY) : getPool().formatString(cLastChangedBy);
    }

    /**
    * Field formatted string setter. Might throw ParseExceptions if unable to parse the input string.
    */
    public void setFormattedLastChangedBy(String pLastChangedBy) throws ParseException {
        // The same clear, memorize, then parse order as the date field. A failed parseString
        // leaves null and keeps the raw input for display.
        setLastChangedBy(null);
        memorizeOriginalValue(FIELD_LASTCHANGEDBY, pLastChangedBy);
        setLastChangedBy(getPool().parseString(pLastChangedBy));
    }

    /**
     * Field HTML escaped formatted string getter.
     */
    public String getFormattedHTMLLastChangedBy() {
        return StringTool.escapeHTML(getFormattedLastChangedBy());
    }

    /**
     * Field string getter.
     * Converts the internal value into a String representation.
     */
    public String getLastChangedByToString() {
        return StringTool.nullToEmpty(getLastChangedBy());
    }

    /**
     * Field string setter.
     * Sets the internal field value from a given String representation.
     *
     * @param pLastChangedBy the string representation of the new field value
     */
    public void setLastChangedByFromString(String pLastChangedBy) {
        setLastChangedBy(StringTool.emptyToNull(pLastChangedBy));
    }

    /**
     * Returns the BasicDCColumnMetaData assigned to this field, if any (otherwise null is returned).
     */
    public BasicDCColumnMetaData getColumnMetaDataForLastChangedBy() {
        return getBasicDCColumnMetaData(FIELD_LASTCHANGEDBY);   // return the assigned meta data
    }

    /**
     * Set the changed by field. Also resets the protection check flags.
     */
    public void setChangedBy(String pChangedBy) {
        // The protection flags are reset before the change is recorded. Any earlier delete, insert
        // or update check therefore has to be repeated for the new user.
        protectionResetChecked();
        super.setChangedBy(pChangedBy);
    }    



    /**
     * These flags are transient, so a carrier that is deserialized or freshly created has none of
     * the checks passed.
     */
    private transient boolean protectionCheckedDel = false;
    private transient boolean protectionCheckedIns = false;
    private transient boolean protectionCheckedUpd = false;

    Properties cProtectionCheckAccessOptionParams;

    public final void protectionResetChecked() { protectionCheckedDel = protectionCheckedIns = protectionCheckedUpd = false; }
    protected final void setProtectionCheckedDel() { protectionCheckedDel = true; }
    protected final void setProtectionCheckedIns() { protectionCheckedIns = true; }
    protected final void setProtectionCheckedUpd() { protectionCheckedUpd = true; }

    // Delete protection
    // Insert protection
    // Update protection

    public void protectionCheckDelete(int pTxId) {
        // By default every operation is refused. Permitting one requires an override that calls
        // the matching setProtectionChecked method instead of throwing.
        throw new UserChangeableDataCarrierProtectionViolationException("Delete not allowed!", null );
    }
    public void protectionCheckInsert(int pTxId) {
        throw new UserChangeableDataCarrierProtectionViolationException("Insert not allowed!", null );
    }
    public void protectionCheckUpdate(int pTxId) {
        throw new UserChangeableDataCarrierProtectionViolationException("Update not allowed!", null );
    }

    // Load protection

    public UserChangeableDataCarrier protectionCheckLoad(int pTxId, Long pId, boolean pWithLock) {
        throw new UserChangeableDataCarrierProtectionViolationException("Load by Serial not allowed (not implemented)!", null);
    }

    public ArrayList protectionCheckLoad(int pTxId, int pSecondaryKeySet, boolean pWithLock) {
        throw new UserChangeableDataCarrierProtectionViolationException("Load by SecondaryKeySet not allowed (not implemented)!", null);
    }

    /**
     * This passes only after a check has set protectionCheckedDel, and that flag stays set until
     * protectionResetChecked runs.
     */
    public final void protectionValidateDelete(int pTxId) {
        if (!protectionCheckedDel) {
            throw new UserChangeableDataCarrierProtectionViolationException("Delete not allowed!", null );
        }
    }
    public final void protectionValidateInsert(int pTxId) {
        if (!protectionCheckedIns) {
            throw new UserChangeableDataCarrierProtectionViolationException("Insert not allowed!", null );
        }
    }
    public final void protectionValidateUpdate(int pTxId) {
        if (!protectionCheckedUpd) {
            throw new UserChangeableDataCarrierProtectionViolationException("Update not allowed!", null );
        }
    }

    /**
     * This goes through setChangedBy, so specifying a new user also clears all protection check
     * flags.
     */
    public BasicDataCarrier specifyCWID(String pCwid) {
        setChangedBy(pCwid);
        return this;
    }

    public Properties protectionCheckGetAccessOptionParams() {
        return cProtectionCheckAccessOptionParams;
    }

    public BasicDataCarrier protectionCheckSetAccessOptionParams(Properties pAccessOptionParams) {
        cProtectionCheckAccessOptionParams = pAccessOptionParams;
        return this;
    }


    /**
     * Resolves the singleton that registered this carrier, recreating it through its String
     * constructor when only its class is still known.
     */
    private OTSingletonDB getAssignedOTSingletonDB() {
        String mSid = BasicDataCarrier.getSingletonIDForDC(this);
        // A carrier that no singleton ever registered cannot be stored or deleted.
        if (mSid == null)
            throw new DCNotRegisteredException("Failed to access registered Singleton for " +this.getClass().getName() +", DC not yet registered by a singleton!!!");
        Singleton mSing = Singleton.getSingleton(mSid);
        if (mSing == null) {
            Class mLast = OTSingletonDB.getLastKnownClass(mSid);
            if (mLast == null) {
               throw new InitException("DC registered to SID '" +mSid +"', but Singleton not availeble, possibly illegal DC registration from outside the Singleton contructor/init!!!");
           } else {
                // special singleton exists, but not yet instanciated e.g. due to reload of application 
                try {
                    // The last known class must have a public constructor taking the singleton id.
                    mSing = (Singleton)mLast.getConstructor(new Class[]{String.class}).newInstance(new Object[]{mSid});
                } catch (Exception e) {
                    throw new InitException("Failed to (re)instanciate the DC registered Singleton (typically after application reinit)!");
                }
            }
        }
        // Registration to a singleton that is not an OTSingletonDB is rejected here, even if the
        // singleton was just recreated.
        if (!(mSing instanceof OTSingletonDB)) {
            throw new DCNotRegisteredException("UserChangeableDataCarrier subclasses support only registrations to OTSingletonDB subclasses. Registered Singleton is not a OTSingletonDB subclass: " +mSid +"(" +mSing.getClass().getName() +")!");
        }
        return (OTSingletonDB)mSing;
    }

    public void store() throws StoreException {
        getAssignedOTSingletonDB().storeDC(this);
    }
    public void store(int pTxId) throws StoreException {
        getAssignedOTSingletonDB().storeDC(pTxId, this);
    }
    public void delete() throws DeleteException {
        getAssignedOTSingletonDB().deleteDC(this);
    }
    public void delete(int pTxId) throws DeleteException {
        getAssignedOTSingletonDB().deleteDC(pTxId,this);
    }


}
