package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 * Class <code>NewsReadByDC</code> for DataCarrier transports of the table News_Read_By.
 */
public class NewsReadByDC extends ChangeableDataCarrier {

    //______________________________________________________
    //fields

    Long cNewsID;
    /**
     * Holds the value of the NewsID column; with UserID it forms the pair of news item and user
     * that this row records as read.
     */
    public static final String FIELD_NEWSID = "NewsID";

    Long cUserID;
    public static final String FIELD_USERID = "UserID";

    //______________________________________________________
    //set db table for basic dao

    static {
        // Registers the table name for the basic DAO; the bracketed prefix is a placeholder
        // resolved elsewhere and has to stay exactly as written.
        setDBTablename(NewsReadByDC.class,"[CMN-NEWS.cassign(,\"CMN\")][CMN].News_Read_By");
    }

    //______________________________________________________
    //set default implementation classes for interface types

    public static final Class<DataCarrier> _DBX_DC_CLASS_NEWSREADBYDC = DataCarrier.class;
    public static final Class<BasicDataCarrier> MASTER_CLASS_NEWSREADBYDC = BasicDataCarrier.class;

    /**
     * Changing this number makes serialized instances written with the old value unreadable.
     */
    private static final long serialVersionUID = 20170217010629192L;
    protected static final Class<BigDecimal> _BD_CLASS_NEWSREADBYDC = BigDecimal.class;

    //______________________________________________________
    //static list of fields and some access mechanisms for fields

    private static final HashMap<String,BasicDCFieldMeta> FIELD_META;
    private static final String[] LOCAL_FIELD_LIST;
    private static final String[] FIELD_LIST;
    static {
        // Copy the meta data of the superclass and add the local fields.
        FIELD_META = new HashMap<String,BasicDCFieldMeta>(ChangeableDataCarrier.localGetFieldMetaMap());
        // Only these field names are copied in copyFrom(); a new column has to be added here as
        // well as to FIELD_META.
        LOCAL_FIELD_LIST = new String[] { FIELD_NEWSID, FIELD_USERID };
        // The full list holds the superclass fields first, then the local ones, so it also covers
        // the change-tracking fields.
        FIELD_LIST = StringTool.merge(ChangeableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

        try {
            // Both IDs share the "IDS"/"ID" meta, which matches the "Id" format used by the
            // formatted getters and setters below.
            FIELD_META.put(FIELD_NEWSID, new BasicDCFieldMeta("IDS", "ID", Long.class, null));
            FIELD_META.put(FIELD_USERID, new BasicDCFieldMeta("IDS", "ID", Long.class, null));
        } catch(Exception e) {
            // A failure here aborts class loading, so no instance can exist with incomplete field
            // meta data.
            throw new InitException("Failed to detect return types of the getter methods of NewsReadByDC!", e);
        } //try
    } //static

    public static final int CHECK_NEWSREADBYDC = 0;

    //______________________________________________________
    //DC conversion helper methods

    /**
     * @deprecated This constructor should not be invoked, use {@link #newInstanceOfNewsReadByDC()} instead.
     */
    @Deprecated
    public NewsReadByDC() {
        // The null Boolean selects the plain super constructor; construction is expected to go
        // through the newInstanceOf factories.
        super((Boolean)null);
    } //NewsReadByDC

    /**
     * This constructor may be invoked in sub constructors.
     */
    protected NewsReadByDC(Boolean pVal) {
        super(pVal);
    } //NewsReadByDC

    /**
     * @deprecated This constructor should not be invoked, use {@link #newInstanceOfNewsReadByDC(BasicDataCarrier)} instead.
     */
    @Deprecated
    public NewsReadByDC(BasicDataCarrier pDC) {
        super((Boolean)null);
        // Copying inside the constructor runs this class's copyFrom(), so local fields are copied
        // when the source is a NewsReadByDC.
        copyFrom(pDC);
    } //NewsReadByDC

    public static NewsReadByDC newInstanceOfNewsReadByDC() {
        return newInstanceOf(NewsReadByDC.class);
    } //newInstanceOfNewsReadByDC()

    public static NewsReadByDC newInstanceOfNewsReadByDC(Locale pLoc) {
        // Creates a plain instance and then applies the locale to it.
        return localizeDC(newInstanceOfNewsReadByDC(), pLoc);
    } //newInstanceOfNewsReadByDC()
    
                             
    public static NewsReadByDC newInstanceOfNewsReadByDC(BasicDataCarrier pDC) {
        // The cast holds because copyFrom() always returns this.
        return (NewsReadByDC)newInstanceOfNewsReadByDC().copyFrom(pDC);
    } //newInstanceOfNewsReadByDC()

    /**
     * The specified DataCarrier must be of same class or subclass of this DC class.
     * If not, then the specified DataCarrier will be casted up and this DataCarrier 
     * will be only partially filled.
     * The created copy may not contain all fields depending on the actual class of the specified DataCarrier.
     */
     @Override
     public BasicDataCarrier copyFrom(BasicDataCarrier pOther) {        
        // The superclass part has to be copied first; this override only handles NewsID and
        // UserID.
        super.copyFrom(pOther); //otherwise members of superclass will be lost

        // Only a NewsReadByDC or a subclass has the local fields; any other source leaves them
        // unset and marks this copy as cast up.
        if (NewsReadByDC.class.isAssignableFrom(pOther.getClass())) {
            //copy meta data for local fields
            for (String field: LOCAL_FIELD_LIST) {
                BasicDCColumnMetaData m = pOther.getBasicDCColumnMetaData(field);
                if (m != null) {
                    // Missing meta data on the source is skipped, so this DC keeps its own entry
                    // for that column.
                    cColumnMetaData.put(field, m);
                } //if
            } //for
            //copy field values of local fields
            for (String field: LOCAL_FIELD_LIST) {
                // Every value passes through set(), which marks the field as touched; the next
                // check clears that mark again so the source's touched state carries over.
                try {
                    set(field, pOther.get(field));
                    if (!pOther.isFieldTouched(field)) {
                        untouchField(field);
                    } //if
                } catch(BasicDCReflectFailedException e) {
                    // A reflection failure is turned into an unchecked InitException, so
                    // copyFrom() never fails silently with a half-copied field.
                    throw new InitException(
                        "BasicDataCarrier.copyFrom() cannot copy field '" + field + 
                        "' from DC '" + pOther.getClass().getName() + 
                        "' to DC '" + getClass().getName() + "'.", e);
                } //try
            } //for
        } else {
            //this will be a casted up copy
            cWasCastedUp = true;
        } //if
        // Returns this so callers can chain the call or cast the result.
        return this;
    } //copyFrom()

    /** Returns the meta parameter of the CVS header of this class. */
    public static BasicDCGeneratorMeta localGetCVSMeta() {
        return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.business.sbcommon", "NewsReadByDC", "ChangeableDataCarrier", "Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) ", "Revision: 10996 ", "Author: jdoe ", "Header", "$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $", "$Revision: 11010 $", "$Author: asmith $", "$Header$/generics");
    } //localGetCVSMeta()

    /** {@inheritDoc} */
    @Override
    public BasicDCGeneratorMeta getCVSMeta() {
        return localGetCVSMeta();
    } //getCVSMeta()

    /** Returns the meta data map of all fields of this class. */
    protected static HashMap<String,BasicDCFieldMeta> localGetFieldMetaMap() {
        // Returns the shared static map itself, not a copy; changing it affects every instance.
        return FIELD_META;
    } //localGetFieldMetaMap()

    /** Returns the meta data of the specified field. */
    public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
        return FIELD_META.get(pFieldName);
    } //localGetFieldMeta()

    /** {@inheritDoc} */
    @Override
    public BasicDCFieldMeta getFieldMeta(String pFieldName) {
        return localGetFieldMeta(pFieldName);
    } //getFieldMeta()

    /** Returns a copy of the list of all field names of this class. */
    public static String[] localGetFieldList() {
        // Returns a clone so callers can't change the shared field order.
        return (String[])FIELD_LIST.clone();
    } //localGetFieldList()

    //______________________________________________________
    //getter



    public Long getNewsID() {
        return cNewsID;
    } //getNewsID()

    //______________________________________________________
    //get formatted

    /**
     * Returns the formatted value of the column "NewsID", 
     * or the memorized original string if the value is invalid.
     */
    public String getFormattedNewsID() {
        // If earlier parsing left an invalid value, the raw input is shown so the user can correct
        // it.
        return hasInvalidValue(FIELD_NEWSID) ? getOriginalValue(FIELD_NEWSID) : getPool().formatId("Id", "#", getNewsID());
    } //getFormattedNewsID()

    //______________________________________________________
    //setter



    public void setNewsID(Long pNewsID) {
        cNewsID = pNewsID;
        // A direct set drops any stored input string, so the formatted getter shows the new value
        // rather than old text.
        forgetOriginalValue(FIELD_NEWSID); //remove parseable string representation
        touchField(FIELD_NEWSID); //remember as touched to signify that value has really been set
    } //setNewsID()

    //______________________________________________________
    //set formatted



    public void setFormattedNewsID(String pNewsID) throws java.text.ParseException {
        // reset first, so the value stays null if parsing fails
        setNewsID((Long)null);
        // The raw text is kept before parsing; if parseId throws, the field stays null and the
        // text remains available for display.
        memorizeOriginalValue(FIELD_NEWSID, pNewsID); //retain parseable string representation
        setNewsID(getPool().parseId("Id", "#", pNewsID));
    } //setFormattedNewsID()

    /**
     * Returns a HTML-safe representation of the formatted value of the column "NewsID".
     * @see #getColumnMetaDataForNewsID()
     * @see #getFormattedNewsID()
     */
    public String getFormattedHTMLNewsID() {
        return StringTool.escapeHTML(getFormattedNewsID());
    } //getFormattedHTMLNewsID()

    //______________________________________________________
    //get as string

    /**
     * Returns a string representation of the value of the field "NewsID".
     * It does not return null values.
     * @see #getColumnMetaDataForNewsID()
     * @see #getNewsID()
     */
    public String getNewsIDToString() {
        // A null ID gives an empty string, so callers never get "null".
        return StringTool.nullToEmpty(getNewsID());
    } //getNewsIDToString()

    //______________________________________________________
    //set from string



    /**
     * Parses the specified string representation and sets the column "NewsID". 
     * @see #getColumnMetaDataForNewsID()
     * @see #getNewsIDToString()
     */
    public void setNewsIDFromString(String pNewsID) {
        // Unparseable input sets null without throwing, unlike setFormattedNewsID(), which throws
        // ParseException.
        setNewsID(NumberTool.parseLong(pNewsID, (Long)null));
    } //setNewsIDFromString()

    /**
     * Returns the DC column meta data (DCColumnMetaData) of the column "NewsID".
     * @see #FIELD_NEWSID
     */
    public BasicDCColumnMetaData getColumnMetaDataForNewsID() {
        return getBasicDCColumnMetaData(FIELD_NEWSID);
    } //getColumnMetaDataForNewsID()

    public Long getUserID() {
        return cUserID;
    } //getUserID()

    //______________________________________________________
    //get formatted

    /**
     * Returns the formatted value of the column "UserID", 
     * or the memorized original string if the value is invalid.
     */
    public String getFormattedUserID() {
        // If earlier parsing left an invalid value, the raw input is shown instead of a formatted
        // ID.
        return hasInvalidValue(FIELD_USERID) ? getOriginalValue(FIELD_USERID) : getPool().formatId("Id", "#", getUserID());
    } //getFormattedUserID()

    //______________________________________________________
    //setter



    public void setUserID(Long pUserID) {
        cUserID = pUserID;
        // A direct set drops the stored input string so it no longer shadows the value.
        forgetOriginalValue(FIELD_USERID); //remove parseable string representation
        touchField(FIELD_USERID); //remember as touched to signify that value has really been set
    } //setUserID()

    //______________________________________________________
    //set formatted



    public void setFormattedUserID(String pUserID) throws java.text.ParseException {
        // reset first, so the value stays null if parsing fails
        setUserID((Long)null);
        // The raw text is kept before parsing; if parsing fails, UserID stays null and the text
        // remains available.
        memorizeOriginalValue(FIELD_USERID, pUserID); //retain parseable string representation
        setUserID(getPool().parseId("Id", "#", pUserID));
    } //setFormattedUserID()

    /**
     * Returns a HTML-safe representation of the formatted value of the column "UserID".
     * @see #getColumnMetaDataForUserID()
     * @see #getFormattedUserID()
     */
    public String getFormattedHTMLUserID() {
        return StringTool.escapeHTML(getFormattedUserID());
    } //getFormattedHTMLUserID()

    //______________________________________________________
    //get as string

    /**
     * Returns a string representation of the value of the field "UserID".
     * It does not return null values.
     * @see #getColumnMetaDataForUserID()
     * @see #getUserID()
     */
    public String getUserIDToString() {
        return StringTool.nullToEmpty(getUserID());
    } //getUserIDToString()

    //______________________________________________________
    //set from string



    /**
     * Parses the specified string representation and sets the column "UserID". 
     * @see #getColumnMetaDataForUserID()
     * @see #getUserIDToString()
     */
    public void setUserIDFromString(String pUserID) {
        // Unparseable input sets null without throwing an exception.
        setUserID(NumberTool.parseLong(pUserID, (Long)null));
    } //setUserIDFromString()

    /**
     * Returns the DC column meta data (DCColumnMetaData) of the column "UserID".
     * @see #FIELD_USERID
     */
    public BasicDCColumnMetaData getColumnMetaDataForUserID() {
        return getBasicDCColumnMetaData(FIELD_USERID);
    } //getColumnMetaDataForUserID()

    //______________________________________________________
    //addon constructors

    /**
     * @deprecated because crucial fields are not set, Please use {@link #NewsReadByDC(Long pNewsID,Long pUserID,String pCwid) NewsReadByDC(Long pNewsID,Long pUserID,String pCwid)}.
     */
    @Deprecated
    public NewsReadByDC(Long pNewsID, Long pUserID) {
        // Leaves CreatedBy and ChangedBy unset.
        setNewsID(pNewsID);
        setUserID(pUserID);
    } //NewsReadByDC()

    /**
     * Creates a new NewsReadByDC with provided parameters.
     * @param pNewsID The id of the news.
     * @param pUserID The id of the user that has seen the news.
     * @param pCwid CWID of the user calling this.
     */
    public NewsReadByDC(Long pNewsID, Long pUserID, String pCwid) {
        setNewsID(pNewsID);
        setUserID(pUserID);
        // The same CWID is set as both creator and last changer, because this constructor is for a
        // new row.
        setCreatedBy(pCwid);
        setChangedBy(pCwid);
    } //NewsReadByDC()

    //______________________________________________________
} //NewsReadByDC
