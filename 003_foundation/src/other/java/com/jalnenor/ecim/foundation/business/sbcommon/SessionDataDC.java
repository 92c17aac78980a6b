/*
 * Holds one record of the session-data table: an id, a component, three timestamps (created,
 * changed, end of life), a numeric time to live and a text payload. Each field has a plain getter
 * and setter, and its formatted, HTML-escaped, string and time-zone-shifted variants all end in
 * that plain setter. So normalization, dropping the memorized raw input and marking the field
 * touched happen in one place. A static block registers the table name and builds the field
 * metadata from the parent's map plus the getters' return types. The payload can also be read and
 * written as a Properties object serialized in ISO-8859-1.
 */
package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.DateToolException;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.PropertiesConversionException;
import com.jalnenor.ecim.foundation.dbx.StorableDataCarrier;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

public class SessionDataDC extends StorableDataCarrier {
    

    // ---------------- FIELD 'Id' ---------------
    String cId;
    
    /**
     * Key for this field in FIELD_META, LOCAL_FIELD_LIST and the touched and original-value
     * bookkeeping; the static block finds the matching getter through its literal name "getId", so
     * the constant and the getter must be renamed together.
     */
    public static final String FIELD_ID = "Id";
    
    // ---------------- FIELD 'Component' ---------------
    String cComponent;
    
    public static final String FIELD_COMPONENT = "Component";
    
    // ---------------- FIELD 'Created' ---------------
    Date cCreated;
    
    public static final String FIELD_CREATED = "Created";
    
    // ---------------- FIELD 'Changed' ---------------
    Date cChanged;
    
    public static final String FIELD_CHANGED = "Changed";
    
    // ---------------- FIELD 'Timetolive' ---------------
    Long cTimetolive;
    
    /**
     * Stored as a Long and formatted and parsed with the "Id" pattern, matching the IDS/ID
     * metadata registered for it below.
     */
    public static final String FIELD_TIMETOLIVE = "Timetolive";
    
    // ---------------- FIELD 'Endoflife' ---------------
    Date cEndoflife;
    
    public static final String FIELD_ENDOFLIFE = "Endoflife";
    
    // ---------------- FIELD 'Data' ---------------
    String cData;
    
    public static final String FIELD_DATA = "Data";

    // ---------------- Constructor/s ---------------
    public SessionDataDC() {
        super((Boolean)null);
    }
    
    protected SessionDataDC(Boolean pVal) {
        super(pVal);
        pVal = null;           // DUMMY-STATEMENT TO INHIBIT UNUSED WARNING/ERROR IN GENERATED CODE!
    }

    public SessionDataDC(BasicDataCarrier pDC) throws InitException {
        super((Boolean)null);
        // Starts from an empty carrier and fills it through copyFrom, so an InitException from the
        // copy aborts construction.
        copyFrom(pDC);
    }

    
    public static SessionDataDC newInstanceOfSessionDataDC() throws InitException {
        // Creates the instance through the parent's class-based factory rather than with new.
        return newInstanceOf(SessionDataDC.class);
    }

    public static SessionDataDC newInstanceOfSessionDataDC(Locale pLoc) throws InitException {
        // Builds a fresh instance first, then hands it to localizeDC with the requested locale.
        return localizeDC(newInstanceOfSessionDataDC(), pLoc);
    }
    
    public static SessionDataDC newInstanceOfSessionDataDC(BasicDataCarrier pDC) throws InitException {
        // The cast holds because copyFrom returns this.
        return (SessionDataDC)newInstanceOfSessionDataDC().copyFrom(pDC);
    }
    
    @Override
    public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException {
        super.copyFrom(pOther);
        if (!SessionDataDC.class.isAssignableFrom(pOther.getClass())) {
            this.cWasCastedUp = true;
        } else {
            BasicDCColumnMetaData m = null;
            // Copies column metadata only for fields the source actually has; a null entry leaves
            // whatever this carrier already held for that field.
            for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
                
               m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
               if (m != null) {
                  this.cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
               }
            }
            
            // Values travel through the name-based set and get, so a field listed in
            // LOCAL_FIELD_LIST without matching accessors ends in BasicDCReflectFailedException.
            for (int i = 0; i < LOCAL_FIELD_LIST.length; i++) {
                String fn = LOCAL_FIELD_LIST[i];
                try {
                    set(fn, pOther.get(fn));
                    // Resets the touched flag when the source's field was untouched, so the copy
                    // ends with the source's touched state rather than the one left by set. For
                    // example, a source whose Data was never assigned gives a copy whose Data is
                    // also untouched.
                    if (!pOther.isFieldTouched(fn)) {
				       untouchField(fn);
		    		}
                    
                } catch (BasicDCReflectFailedException e) {
                    // Wraps the reflection failure with the field name and both class names, and
                    // keeps the original as the cause.
                    throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + fn + "' from DC '" + pOther.getClass().getName() + "' to DC '" + this.getClass().getName() + "'.", e);
                }
            }
        }
        
        // Returning this lets newInstanceOfSessionDataDC(BasicDataCarrier) cast the result
        // straight back to this class.
        return this;
    }
    //--------------------------------------------------------------------------
    //-------- Information methods on the DC and its Class
    
    
    private static final long serialVersionUID = 20100127102638224L;
    
    protected static final Class _BD_CLASS_SESSIONDATADC = java.math.BigDecimal.class;
    
    public static BasicDCGeneratorMeta localGetCVSMeta() {
    
        return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.business.sbcommon", "SessionDataDC", "StorableDataCarrier", "Date: 2010/01/26 14:53:13 ", "Revision: 1.62 ", "Author: jdoe ", "Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 jdoe Exp ", "$Date: 2010-01-27 11:25:05 +0100 (Wed, 27 Jan 2010) $", "$Revision: 6248 $", "$Author: jdoe $", "$Header$");
    }
    @Override
    public BasicDCGeneratorMeta getCVSMeta() {
        // The instance method delegates to the static one, so class-level and instance-level
        // callers get the same fixed metadata.
        return SessionDataDC.localGetCVSMeta();
    }
    //--------------------------------------------------------------------------
    // Metadata of class
    
    private static final String[] LOCAL_FIELD_LIST = { FIELD_ID, FIELD_COMPONENT, FIELD_CREATED, FIELD_CHANGED, FIELD_TIMETOLIVE, FIELD_ENDOFLIFE, FIELD_DATA };
    
    /**
     * Full field list: the parent's field names combined with the seven local names, built once at
     * class load.
     */
    private static final String[] FIELD_LIST = StringTool.merge(StorableDataCarrier.localGetFieldList(), SessionDataDC.LOCAL_FIELD_LIST);
    
    /**
     * Raw map from field name to BasicDCFieldMeta. It starts as a copy of the parent's map, so
     * adding local entries never changes the parent's shared map.
     */
    private static final HashMap FIELD_META;
    
    static {
    
        
        // register the table-name
        
        setDBTablename(SessionDataDC.class, "[CMN-TRANSL.cassign(,\"CMN\")][CMN].Session_Data");
        
        
        // get the pseudo-types of the fields
        
        FIELD_META = new HashMap(StorableDataCarrier.localGetFieldMetaMap());
        
        // Each entry pairs a storage-kind pair (STRINGS/STRING, DATETS/TIMESTAMP or IDS/ID) with
        // the Java type read reflectively from the getter's return type, so the registered types
        // are always the getters' declared types: String, Date or Long.
        try {
            
            FIELD_META.put(FIELD_ID, new BasicDCFieldMeta("STRINGS", "STRING", SessionDataDC.class.getMethod("getId", (Class[])null).getReturnType()));
            
            FIELD_META.put(FIELD_COMPONENT, new BasicDCFieldMeta("STRINGS", "STRING", SessionDataDC.class.getMethod("getComponent", (Class[])null).getReturnType()));
            
            FIELD_META.put(FIELD_CREATED, new BasicDCFieldMeta("DATETS", "TIMESTAMP", SessionDataDC.class.getMethod("getCreated", (Class[])null).getReturnType()));
            
            FIELD_META.put(FIELD_CHANGED, new BasicDCFieldMeta("DATETS", "TIMESTAMP", SessionDataDC.class.getMethod("getChanged", (Class[])null).getReturnType()));
            
            FIELD_META.put(FIELD_TIMETOLIVE, new BasicDCFieldMeta("IDS", "ID", SessionDataDC.class.getMethod("getTimetolive", (Class[])null).getReturnType()));
            
            FIELD_META.put(FIELD_ENDOFLIFE, new BasicDCFieldMeta("DATETS", "TIMESTAMP", SessionDataDC.class.getMethod("getEndoflife", (Class[])null).getReturnType()));
            
            FIELD_META.put(FIELD_DATA, new BasicDCFieldMeta("STRINGS", "STRING", SessionDataDC.class.getMethod("getData", (Class[])null).getReturnType()));
            
        } catch (Exception e) {
            // Renaming or removing any of these getters makes the lookup throw, and class
            // initialization fails with this InitException.
            throw new InitException("Failed to detect return types of the getter methods of SessionDataDC!", null);
        }
        
    }
    
    protected static HashMap localGetFieldMetaMap() {
        return SessionDataDC.FIELD_META;
    }
    
    public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
        // Plain map lookup, so an unknown field name gives null rather than an exception.
        return (BasicDCFieldMeta)SessionDataDC.FIELD_META.get(pFieldName);
    }
    
    @Override
    public BasicDCFieldMeta getFieldMeta(String pFieldName) {
        // Routes the instance call to this class's static map, so callers holding this type see
        // the local fields as well as the parent's.
        return localGetFieldMeta(pFieldName);
    }
    
    public static String[] localGetFieldList() {
        return SessionDataDC.FIELD_LIST;
    }
    //--------------------------------------------------------------------------
    //-------- Column-Accessor-Methods
    
    public String getId(){
        return this.cId;
    }
    
    public void setId(String pId) {
        // The input is normalized by StringTool.trimmedEmptyToNull before it is stored, so text
        // that reaches this setter is stored in that normalized form.
        this.cId = StringTool.trimmedEmptyToNull(pId);
        // A direct assignment discards any raw text memorized earlier by setFormattedId.
        this.forgetOriginalValue(FIELD_ID);
        // Records the assignment; copyFrom reads this flag on a source through isFieldTouched.
        this.touchField(FIELD_ID);
    }
    
    public String getFormattedId() {
        // When the field is flagged invalid, the memorized raw text is returned unchanged instead
        // of formatting cId through the pool.
        return (hasInvalidValue(FIELD_ID)) ? getOriginalValue(FIELD_ID) : this.getPool().formatString(this.cId);
    }
    
    /**
     * The order matters. setId(null) clears the value and any old raw text, then the new raw text
     * is memorized. The final setId forgets it again on success, so the raw input survives only
     * when parseString throws, leaving cId null.
     */
    public void setFormattedId(String pId) throws ParseException {
        this.setId(null);
        this.memorizeOriginalValue(FIELD_ID, pId);
        this.setId(this.getPool().parseString(pId));
    }
    
    public String getFormattedHTMLId() {
        return StringTool.escapeHTML(this.getFormattedId());
    }
    
    public String getIdToString() {
        // A null id becomes an empty string here.
        return StringTool.nullToEmpty(this.getId());
    }
    
    public void setIdFromString(String pId) {
        // Empty input becomes null first; setId then applies its own normalization on top.
        this.setId(StringTool.emptyToNull(pId));
    }
     
    public BasicDCColumnMetaData getColumnMetaDataForId() {
        return this.getBasicDCColumnMetaData(FIELD_ID);
    }
     
    
    public String getComponent(){
        return this.cComponent;
    }
    
    public void setComponent(String pComponent) {
        // Same normalization and bookkeeping as setId.
        this.cComponent = StringTool.trimmedEmptyToNull(pComponent);
        this.forgetOriginalValue(FIELD_COMPONENT);
        this.touchField(FIELD_COMPONENT);
    }
    
    public String getFormattedComponent() {
        return (hasInvalidValue(FIELD_COMPONENT)) ? getOriginalValue(FIELD_COMPONENT) : this.getPool().formatString(this.cComponent);
    }
    
    /**
     * Same clear, memorize and parse sequence as setFormattedId, so a ParseException leaves
     * Component null with the raw text kept.
     */
    public void setFormattedComponent(String pComponent) throws ParseException {
        this.setComponent(null);
        this.memorizeOriginalValue(FIELD_COMPONENT, pComponent);
        this.setComponent(this.getPool().parseString(pComponent));
    }
    
    public String getFormattedHTMLComponent() {
        return StringTool.escapeHTML(this.getFormattedComponent());
    }
    
    public String getComponentToString() {
        return StringTool.nullToEmpty(this.getComponent());
    }
    
    public void setComponentFromString(String pComponent) {
        this.setComponent(StringTool.emptyToNull(pComponent));
    }
     
    public BasicDCColumnMetaData getColumnMetaDataForComponent() {
        return this.getBasicDCColumnMetaData(FIELD_COMPONENT);
    }
     
    
    public Date getCreated(){
        return this.cCreated;
    }
    
    public void setCreated(Date pCreated) {
        // Stores the caller's Date reference itself, so later mutation of that Date object changes
        // this field too.
        this.cCreated = pCreated;
        this.forgetOriginalValue(FIELD_CREATED);
        this.touchField(FIELD_CREATED);
    }
    
    public String getFormattedCreated() {
        // Uses the same two format arguments as the parse in setFormattedCreated.
        return (hasInvalidValue(FIELD_CREATED)) ? getOriginalValue(FIELD_CREATED) : this.getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", this.getCreated());
    }
    
    /**
     * If parseDate throws, Created stays null and the raw text remains memorized for
     * getFormattedCreated.
     */
    public void setFormattedCreated(String pCreated) throws ParseException {
        this.setCreated(null);
        this.memorizeOriginalValue(FIELD_CREATED, pCreated);
        this.setCreated(this.getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pCreated));
    }
    
    public String getFormattedHTMLCreated() {
        return StringTool.escapeHTML(this.getFormattedCreated());
    }
    
    public String getCreatedToString() {
        // Renders as an SQL timestamp string, with null mapped to an empty string.
        return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(this.getCreated()));
    }
    
    public void setCreatedFromString(String pCreated) {
        // Parses an SQL timestamp and converts it to java.util.Date. No ParseException is
        // declared, so bad input is handled entirely inside DateTool.
        this.setCreated(DateTool.convertDate(DateTool.parseSQLTimestamp(pCreated)));
    }
     
    public BasicDCColumnMetaData getColumnMetaDataForCreated() {
        return this.getBasicDCColumnMetaData(FIELD_CREATED);
    }

    /**
     * Shifts the stored instant by the offset DateTool computes between the two zones for that
     * date. For example, an offset of 3,600,000 ms turns a stored 10:00 into 11:00. The stored
     * field itself is not changed, and a null stays null.
     */
    public Date getCreated(String pSrcTZ, String pDestTZ) throws DateToolException {
        Date mRes = this.getCreated();
        return (mRes == null)? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
    }
    
    public void setCreated(Date pCreated, String pSrcTZ, String pDestTZ) throws DateToolException {
        // Applies the same kind of offset before storing, so the stored value is the shifted
        // instant.
        this.setCreated((pCreated == null)? null : new Date(pCreated.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pCreated, pSrcTZ, pDestTZ, true)));
    }

    public String getFormattedCreated(String pSrcTZ, String pDestTZ) throws DateToolException {
        // An invalid value still returns the raw memorized text, which is never time-zone shifted.
        return (hasInvalidValue(FIELD_CREATED)) ? getOriginalValue(FIELD_CREATED) : this.getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", this.getCreated(pSrcTZ, pDestTZ));
    }
    
    public void setFormattedCreated(String pCreated, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException {
        this.setCreated(null);
        this.memorizeOriginalValue(FIELD_CREATED, pCreated);
        // Parses first, then shifts and stores through the zone-aware setter. That setter ends in
        // setCreated(Date), so the memorized text is dropped on success.
        this.setCreated(this.getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pCreated), pSrcTZ, pDestTZ);
    }
    
    public String getFormattedHTMLCreated(String pSrcTZ, String pDestTZ) throws DateToolException {
        return StringTool.escapeHTML(this.getFormattedCreated(pSrcTZ, pDestTZ));
    }
    
    public String getCreatedToString(String pSrcTZ, String pDestTZ) throws DateToolException {
        return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(this.getCreated(pSrcTZ, pDestTZ)));
    }
    
    public void setCreatedFromString(String pCreated, String pSrcTZ, String pDestTZ) throws DateToolException {
        // String input in SQL timestamp form, converted and then shifted between the two zones.
        this.setCreated(DateTool.convertDate(DateTool.parseSQLTimestamp(pCreated)), pSrcTZ, pDestTZ);
    }
     
    
     
    
    public Date getChanged(){
        return this.cChanged;
    }
    
    public void setChanged(Date pChanged) {
        // Stored by reference, like Created; the Changed accessors repeat the Created pattern with
        // their own field constant.
        this.cChanged = pChanged;
        this.forgetOriginalValue(FIELD_CHANGED);
        this.touchField(FIELD_CHANGED);
    }
    
    public String getFormattedChanged() {
        return (hasInvalidValue(FIELD_CHANGED)) ? getOriginalValue(FIELD_CHANGED) : this.getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", this.getChanged());
    }
    
    /**
     * A failed parse leaves Changed null with the raw text kept.
     */
    public void setFormattedChanged(String pChanged) throws ParseException {
        this.setChanged(null);
        this.memorizeOriginalValue(FIELD_CHANGED, pChanged);
        this.setChanged(this.getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pChanged));
    }
    
    public String getFormattedHTMLChanged() {
        return StringTool.escapeHTML(this.getFormattedChanged());
    }
    
    public String getChangedToString() {
        return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(this.getChanged()));
    }
    
    public void setChangedFromString(String pChanged) {
        this.setChanged(DateTool.convertDate(DateTool.parseSQLTimestamp(pChanged)));
    }
     
    public BasicDCColumnMetaData getColumnMetaDataForChanged() {
        return this.getBasicDCColumnMetaData(FIELD_CHANGED);
    }

    public Date getChanged(String pSrcTZ, String pDestTZ) throws DateToolException {
        Date mRes = this.getChanged();
        // Null stays null; otherwise the result is a new Date moved by the zone offset for that
        // instant.
        return (mRes == null)? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
    }
    
    public void setChanged(Date pChanged, String pSrcTZ, String pDestTZ) throws DateToolException {
        // The shift is computed from pChanged's own instant before storing.
        this.setChanged((pChanged == null)? null : new Date(pChanged.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pChanged, pSrcTZ, pDestTZ, true)));
    }

    public String getFormattedChanged(String pSrcTZ, String pDestTZ) throws DateToolException {
        return (hasInvalidValue(FIELD_CHANGED)) ? getOriginalValue(FIELD_CHANGED) : this.getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", this.getChanged(pSrcTZ, pDestTZ));
    }
    
    public void setFormattedChanged(String pChanged, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException {
        this.setChanged(null);
        this.memorizeOriginalValue(FIELD_CHANGED, pChanged);
        // The zone-aware setter again ends in the plain setter, which clears the memorized text
        // after a successful parse.
        this.setChanged(this.getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pChanged), pSrcTZ, pDestTZ);
    }
    
    public String getFormattedHTMLChanged(String pSrcTZ, String pDestTZ) throws DateToolException {
        return StringTool.escapeHTML(this.getFormattedChanged(pSrcTZ, pDestTZ));
    }
    
    public String getChangedToString(String pSrcTZ, String pDestTZ) throws DateToolException {
        return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(this.getChanged(pSrcTZ, pDestTZ)));
    }
    
    public void setChangedFromString(String pChanged, String pSrcTZ, String pDestTZ) throws DateToolException {
        // Converts the SQL timestamp text, then shifts it between the zones.
        this.setChanged(DateTool.convertDate(DateTool.parseSQLTimestamp(pChanged)), pSrcTZ, pDestTZ);
    }
     
    
    public Long getTimetolive(){
        return this.cTimetolive;
    }
    
    public void setTimetolive(Long pTimetolive) {
        // Any Long is accepted as it is; the setter neither checks the range nor rejects negative
        // values.
        this.cTimetolive = pTimetolive;
        this.forgetOriginalValue(FIELD_TIMETOLIVE);
        this.touchField(FIELD_TIMETOLIVE);
    }
    
    public String getFormattedTimetolive() {
        // Formatting uses the "Id" kind with pattern "#", the same pair passed to parseId in
        // setFormattedTimetolive.
        return (hasInvalidValue(FIELD_TIMETOLIVE)) ? getOriginalValue(FIELD_TIMETOLIVE) : this.getPool().formatId("Id", "#", this.getTimetolive());
    }
    
    public void setFormattedTimetolive(String pTimetolive) throws ParseException {
        this.setTimetolive(null);
        this.memorizeOriginalValue(FIELD_TIMETOLIVE, pTimetolive);
        // If parseId throws, Timetolive stays null and the raw text stays memorized.
        this.setTimetolive(this.getPool().parseId("Id", "#", pTimetolive));
    }
    
    public String getFormattedHTMLTimetolive() {
        return StringTool.escapeHTML(this.getFormattedTimetolive());
    }
    
    public String getTimetoliveToString() {
        // A null Long becomes an empty string.
        return StringTool.nullToEmpty(this.getTimetolive());
    }
    
    public void setTimetoliveFromString(String pTimetolive) {
        // Unlike setFormattedTimetolive, no ParseException is declared; parsing goes through
        // NumberTool.parseLong with null as its second argument.
        this.setTimetolive(NumberTool.parseLong(pTimetolive, null));
    }
     
    public BasicDCColumnMetaData getColumnMetaDataForTimetolive() {
        return this.getBasicDCColumnMetaData(FIELD_TIMETOLIVE);
    }
     
    
    public Date getEndoflife(){
        return this.cEndoflife;
    }
    
    public void setEndoflife(Date pEndoflife) {
        // Stored by reference; the End-of-life accessors follow the same pattern as Created and
        // Changed.
        this.cEndoflife = pEndoflife;
        this.forgetOriginalValue(FIELD_ENDOFLIFE);
        this.touchField(FIELD_ENDOFLIFE);
    }
    
    public String getFormattedEndoflife() {
        // Same format arguments as Created, so all three timestamps render alike.
        return (hasInvalidValue(FIELD_ENDOFLIFE)) ? getOriginalValue(FIELD_ENDOFLIFE) : this.getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", this.getEndoflife());
    }
    
    public void setFormattedEndoflife(String pEndoflife) throws ParseException {
        this.setEndoflife(null);
        this.memorizeOriginalValue(FIELD_ENDOFLIFE, pEndoflife);
        // A failed parse leaves End of life null with the raw text kept.
        this.setEndoflife(this.getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pEndoflife));
    }
    
    public String getFormattedHTMLEndoflife() {
        return StringTool.escapeHTML(this.getFormattedEndoflife());
    }
    
    public String getEndoflifeToString() {
        return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(this.getEndoflife()));
    }
    
    public void setEndoflifeFromString(String pEndoflife) {
        this.setEndoflife(DateTool.convertDate(DateTool.parseSQLTimestamp(pEndoflife)));
    }
     
    public BasicDCColumnMetaData getColumnMetaDataForEndoflife() {
        return this.getBasicDCColumnMetaData(FIELD_ENDOFLIFE);
    }

    public Date getEndoflife(String pSrcTZ, String pDestTZ) throws DateToolException {
        Date mRes = this.getEndoflife();
        // Null stays null; otherwise the result is a new Date shifted by the zone offset for that
        // instant.
        return (mRes == null)? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
    }
    
    public void setEndoflife(Date pEndoflife, String pSrcTZ, String pDestTZ) throws DateToolException {
        // Shifts the given instant before storing.
        this.setEndoflife((pEndoflife == null)? null : new Date(pEndoflife.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pEndoflife, pSrcTZ, pDestTZ, true)));
    }

    public String getFormattedEndoflife(String pSrcTZ, String pDestTZ) throws DateToolException {
        return (hasInvalidValue(FIELD_ENDOFLIFE)) ? getOriginalValue(FIELD_ENDOFLIFE) : this.getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", this.getEndoflife(pSrcTZ, pDestTZ));
    }
    
    public void setFormattedEndoflife(String pEndoflife, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException {
        this.setEndoflife(null);
        this.memorizeOriginalValue(FIELD_ENDOFLIFE, pEndoflife);
        // Parses, shifts, then stores; the memorized text survives only if parsing throws.
        this.setEndoflife(this.getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pEndoflife), pSrcTZ, pDestTZ);
    }
    
    public String getFormattedHTMLEndoflife(String pSrcTZ, String pDestTZ) throws DateToolException {
        return StringTool.escapeHTML(this.getFormattedEndoflife(pSrcTZ, pDestTZ));
    }
    
    public String getEndoflifeToString(String pSrcTZ, String pDestTZ) throws DateToolException {
        return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(this.getEndoflife(pSrcTZ, pDestTZ)));
    }
    
    public void setEndoflifeFromString(String pEndoflife, String pSrcTZ, String pDestTZ) throws DateToolException {
        // Converts the SQL timestamp text, then shifts it between the zones.
        this.setEndoflife(DateTool.convertDate(DateTool.parseSQLTimestamp(pEndoflife)), pSrcTZ, pDestTZ);
    }
     
    
    public String getData(){
        return this.cData;
    }
    
    public void setData(String pData) {
        // Normalized by StringTool.trimmedEmptyToNull like the other string fields, so serialized
        // payload text passed here goes through that normalization.
        this.cData = StringTool.trimmedEmptyToNull(pData);
        this.forgetOriginalValue(FIELD_DATA);
        this.touchField(FIELD_DATA);
    }
    
    public String getFormattedData() {
        return (hasInvalidValue(FIELD_DATA)) ? getOriginalValue(FIELD_DATA) : this.getPool().formatString(this.cData);
    }
    
    public void setFormattedData(String pData) throws ParseException {
        this.setData(null);
        this.memorizeOriginalValue(FIELD_DATA, pData);
        // The same clear, memorize and parse order as the other formatted setters.
        this.setData(this.getPool().parseString(pData));
    }
    
    public String getFormattedHTMLData() {
        return StringTool.escapeHTML(this.getFormattedData());
    }
    
    public String getDataToString() {
        // A null payload becomes an empty string.
        return StringTool.nullToEmpty(this.getData());
    }
    
    public void setDataFromString(String pData) {
        this.setData(StringTool.emptyToNull(pData));
    }
     
    public BasicDCColumnMetaData getColumnMetaDataForData() {
        return this.getBasicDCColumnMetaData(FIELD_DATA);
    }
     
     
    /*---------------------------------------------------------------------------

	Stores the given properties (ISO-8859-1 encoded) as the data value.
	
	@param pProp Properties to be stored as value
    ---------------------------------------------------------------------------*/
    public void setValueData(Properties pProp)
    throws PropertiesConversionException {
	
		// Properties.store writes a comment line with the given text, a timestamp comment line and
		// then escaped key=value lines in ISO-8859-1. The bytes are decoded with the same charset,
		// so each byte maps to exactly one char.
		ByteArrayOutputStream bBaos = new ByteArrayOutputStream();
		try {
			// A null argument is treated as an empty Properties, so cData gets just the two
			// comment lines instead of a NullPointerException.
			if (pProp==null) {
				pProp = new Properties();
			}
			pProp.store(bBaos, "SessionManager");
			// Writes cData directly rather than through setData: the text is kept as written,
			// including its trailing line break, and the field's touched flag and memorized
			// original value are left as they were.
			this.cData = new String(bBaos.toByteArray(), "8859_1");
			return;
		} catch ( UnsupportedEncodingException uee ) {
		 	String msg ="SMG: UnsupportedEncodingException in propertiesToString() cannot convert! [";
			throw new PropertiesConversionException(msg, uee);
		} catch ( Exception ioex ) {
			String msg ="SMG: Exception in propertiesToString() cannot convert!]";
			throw new PropertiesConversionException(msg, ioex);
		}
	}
	
    /*--------------------------------------------------------------------------
	Stored property converted to Properties
    @return Properties converted from the stored String
    --------------------------------------------------------------------------*/
    public Properties getValueData() throws PropertiesConversionException {

        try 
        {
            // A null payload becomes an empty string, which loads as an empty Properties.
            // Otherwise the text is encoded back to ISO-8859-1 bytes, mirroring setValueData.
            ByteArrayInputStream bais =	new ByteArrayInputStream(StringTool.nullToEmpty(this.cData).getBytes("8859_1"));
            // A new Properties is built on each call, so changes to the returned object do not
            // reach cData until they are passed to setValueData.
            Properties bProp = new Properties();
    	    // load skips the comment lines written by store and reverses its escaping.
    	    bProp.load(bais);
    	    return (Properties)bProp;
        } catch ( UnsupportedEncodingException uee ) {
            String msg ="SMG: UnsupportedEncodingException in propertiesToString() cannot convert!";
		    throw new PropertiesConversionException(msg, uee);
        } catch ( Exception ioex ) {
        	String msg ="SMG: Exception in stringToProperties() cannot convert!";
		    throw new PropertiesConversionException(msg, ioex);
        }
    }
	
    public static final int CHECK_SESSIONDATADC = 0;

}
