package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.DateToolException;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * <p>NewsDC is an auto-generated DataCarrier class.</p>
 * 
 * @see        com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta
 */

public class NewsDC
    extends com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier
{
    /**
     * The 'ValidFrom' field for this RelationalObject.
     */
    Date cValidFrom;
    public static final String FIELD_VALIDFROM = "ValidFrom";
    /**
     * The 'ValidTo' field for this RelationalObject.
     */
    Date cValidTo;
    public static final String FIELD_VALIDTO = "ValidTo";
    /**
     * The 'IsMandatory' field for this RelationalObject.
     */
    Boolean cIsMandatory;
    public static final String FIELD_ISMANDATORY = "IsMandatory";
    /**
     * The 'Topic' field for this RelationalObject.
     */
    String cTopic;
    public static final String FIELD_TOPIC = "Topic";
    /**
     * The 'SegmentID' field for this RelationalObject.
     */
    Long cSegmentID;
    public static final String FIELD_SEGMENTID = "SegmentID";
    /**
     * The 'ObjectStateID' field for this RelationalObject.
     */
    Long cObjectStateID;
    public static final String FIELD_OBJECTSTATEID = "ObjectStateID";
    /**
     * The 'ObjectStateInternalID' field for this RelationalObject.
     */
    Long cObjectStateInternalID;
    public static final String FIELD_OBJECTSTATEINTERNALID = "ObjectStateInternalID";
    /**
     * The 'LimitedTo' field for this RelationalObject.
     */
    String cLimitedTo;
    public static final String FIELD_LIMITEDTO = "LimitedTo";
    /**
     * Implementation of Serializable.
     */
    private static final long serialVersionUID = 20110906023454192L;
    /**
     * bd class of this DataCarrier.
     */
    protected static final Class _BD_CLASS_NEWSDC = BigDecimal.class;
    /**
     * Static Metadata-Map.
     */
    private static final HashMap FIELD_META = new HashMap(com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier.localGetFieldMetaMap());
    /**
     * Constants for field names.
     */
    private static final String[] LOCAL_FIELD_LIST = {"ValidFrom", "ValidTo", "IsMandatory", "Topic", "SegmentID",
            "ObjectStateID", "ObjectStateInternalID", "LimitedTo"};
    /**
     * The full field list holds the parent's fields followed by the eight local fields.
     * LOCAL_FIELD_LIST alone drives the per-field copy in copyFrom.
     */
    private static final String[] FIELD_LIST = StringTool.merge(com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

    /**
     * DataCarrier meta properties.
     */
    @Override
    public BasicDCGeneratorMeta getCVSMeta()
    {
        return localGetCVSMeta();
    }

    public static BasicDCGeneratorMeta localGetCVSMeta()
    {
        return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.business.sbcommon", "NewsDC", "ChangeableDataCarrier", "Date: 2011/01/13 12:42:40 ", "Revision: 1.76 ", "Author: usera ", "Header: /bo/foundation/resources/DCGenerator.ini,v 1.76 2011/01/13 12:42:40 usera Exp ", "$Date: 2011-09-06 14:35:53 +0200 (Tue, 06 Sep 2011) $", "$Revision: 7391 $", "$Author: userb $", "$Header$");
    }

    /**
     * BasicDCFieldMeta implementation.
     */
    @Override
    public BasicDCFieldMeta getFieldMeta(String pFieldName)
    {
        return localGetFieldMeta(pFieldName);
    }

    public static BasicDCFieldMeta localGetFieldMeta(String pFieldName)
    {
        return (BasicDCFieldMeta) localGetFieldMetaMap().get(pFieldName);
    }

    protected static HashMap localGetFieldMetaMap()
    {
        return FIELD_META;
    }

    /**
     * Static FieldList implementation.
     */
    public static String[] localGetFieldList()
    {
        return FIELD_LIST;
    }

    public Date getValidFrom()
    {
        return cValidFrom;
    }

    public void setValidFrom(Date pValidFrom)
    {
        cValidFrom = pValidFrom;
        forgetOriginalValue(FIELD_VALIDFROM);
        touchField(FIELD_VALIDFROM);
    }

    public String getFormattedValidFrom()
    {
        // If the last formatted input could not be parsed, the raw text the caller entered is
        // returned instead of the formatted (null) value. This lets a form show the user's own
        // input again.
        return hasInvalidValue(FIELD_VALIDFROM) ? getOriginalValue(FIELD_VALIDFROM) : getPool().formatDate("TimeStampShort", "T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$", getValidFrom());
    }

    public void setFormattedValidFrom(String pValidFrom)
        throws ParseException
    {
        // The order matters. The setter calls forgetOriginalValue, so the field is cleared first
        // and the raw text is memorized afterwards. If parseDate throws, the field stays null and
        // the raw text is kept for getFormattedValidFrom. On success, the final setter call
        // forgets the raw text again.
        setValidFrom(null);
        memorizeOriginalValue(FIELD_VALIDFROM, pValidFrom);
        setValidFrom(getPool().parseDate("TimeStampShort", "T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$", pValidFrom));
    }

    public String getFormattedHTMLValidFrom()
    {
        return StringTool.escapeHTML(getFormattedValidFrom());
    }

    public String getValidFromToString()
    {
        // A null date yields an empty string rather than null.
        return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getValidFrom()));
    }

    public void setValidFromFromString(String pValidFrom)
    {
        setValidFrom(DateTool.convertDate(DateTool.parseSQLTimestamp(pValidFrom)));
    }

    public BasicDCColumnMetaData getColumnMetaDataForValidFrom()
    {
        return getBasicDCColumnMetaData(FIELD_VALIDFROM);
    }

    public Date getValidFrom(String pSrcTZ, String pDestTZ)
        throws com.jalnenor.ecim.foundation.basic.DateToolException
    {
        Date mRes = getValidFrom();
        // The stored date is shifted by the offset between the two time zones for that instant.
        // For example, an offset of 3600000 ms moves the result one hour later. A null date stays
        // null and no offset is computed for it.
        return (Date) (mRes == null ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)));
    }

    public void setValidFrom(Date pValidFrom, String pSrcTZ, String pDestTZ)
        throws com.jalnenor.ecim.foundation.basic.DateToolException
    {
        // The same shift is applied before storing, so the stored value is the converted time
        // rather than the argument.
        setValidFrom((Date) (pValidFrom == null ? null : new Date(pValidFrom.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pValidFrom, pSrcTZ, pDestTZ, true))));
    }

    public String getFormattedValidFrom(String pSrcTZ, String pDestTZ)
        throws com.jalnenor.ecim.foundation.basic.DateToolException
    {
        // The zone-converted date is formatted, but invalid raw input is still returned unchanged.
        return hasInvalidValue(FIELD_VALIDFROM) ? getOriginalValue(FIELD_VALIDFROM) : getPool().formatDate("TimeStampShort", "T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$", getValidFrom(pSrcTZ, pDestTZ));
    }

    public void setFormattedValidFrom(String pValidFrom, String pSrcTZ, String pDestTZ)
        throws com.jalnenor.ecim.foundation.basic.DateToolException, ParseException
    {
        setValidFrom(null);
        memorizeOriginalValue(FIELD_VALIDFROM, pValidFrom);
        // The parsed date is shifted between the zones before storing. A ParseException leaves the
        // field null with the raw text memorized.
        setValidFrom(getPool().parseDate("TimeStampShort", "T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$", pValidFrom), pSrcTZ, pDestTZ);
    }

    public String getFormattedHTMLValidFrom(String pSrcTZ, String pDestTZ)
        throws com.jalnenor.ecim.foundation.basic.DateToolException
    {
        return StringTool.escapeHTML(getFormattedValidFrom(pSrcTZ, pDestTZ));
    }

    public String getValidFromToString(String pSrcTZ, String pDestTZ)
        throws com.jalnenor.ecim.foundation.basic.DateToolException
    {
        return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getValidFrom(pSrcTZ, pDestTZ)));
    }

    public void setValidFromFromString(String pValidFrom, String pSrcTZ, String pDestTZ)
        throws com.jalnenor.ecim.foundation.basic.DateToolException
    {
        setValidFrom(DateTool.convertDate(DateTool.parseSQLTimestamp(pValidFrom)), pSrcTZ, pDestTZ);
    }

    public Date getValidTo()
    {
        return cValidTo;
    }

    public void setValidTo(Date pValidTo)
    {
        cValidTo = pValidTo;
        forgetOriginalValue(FIELD_VALIDTO);
        touchField(FIELD_VALIDTO);
    }

    public String getFormattedValidTo()
    {
        return hasInvalidValue(FIELD_VALIDTO) ? getOriginalValue(FIELD_VALIDTO) : getPool().formatDate("TimeStampShort", "T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$", getValidTo());
    }

    public void setFormattedValidTo(String pValidTo)
        throws ParseException
    {
        // This follows the same clear, memorize, parse order as setFormattedValidFrom, for the
        // same reason.
        setValidTo(null);
        memorizeOriginalValue(FIELD_VALIDTO, pValidTo);
        setValidTo(getPool().parseDate("TimeStampShort", "T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$", pValidTo));
    }

    public String getFormattedHTMLValidTo()
    {
        return StringTool.escapeHTML(getFormattedValidTo());
    }

    public String getValidToToString()
    {
        return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getValidTo()));
    }

    public void setValidToFromString(String pValidTo)
    {
        setValidTo(DateTool.convertDate(DateTool.parseSQLTimestamp(pValidTo)));
    }

    public BasicDCColumnMetaData getColumnMetaDataForValidTo()
    {
        return getBasicDCColumnMetaData(FIELD_VALIDTO);
    }

    public Date getValidTo(String pSrcTZ, String pDestTZ)
        throws com.jalnenor.ecim.foundation.basic.DateToolException
    {
        Date mRes = getValidTo();
        // This works the same as getValidFrom with zones. For example, 12:00 shifted by an offset
        // of -7200000 ms gives 10:00.
        return (Date) (mRes == null ? null : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)));
    }

    public void setValidTo(Date pValidTo, String pSrcTZ, String pDestTZ)
        throws com.jalnenor.ecim.foundation.basic.DateToolException
    {
        // The argument is shifted between the zones before it is stored. Null is stored as null.
        setValidTo((Date) (pValidTo == null ? null : new Date(pValidTo.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pValidTo, pSrcTZ, pDestTZ, true))));
    }

    public String getFormattedValidTo(String pSrcTZ, String pDestTZ)
        throws com.jalnenor.ecim.foundation.basic.DateToolException
    {
        return hasInvalidValue(FIELD_VALIDTO) ? getOriginalValue(FIELD_VALIDTO) : getPool().formatDate("TimeStampShort", "T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$", getValidTo(pSrcTZ, pDestTZ));
    }

    public void setFormattedValidTo(String pValidTo, String pSrcTZ, String pDestTZ)
        throws com.jalnenor.ecim.foundation.basic.DateToolException, ParseException
    {
        setValidTo(null);
        memorizeOriginalValue(FIELD_VALIDTO, pValidTo);
        // The parse result goes through the zone-shifting setter. A parse failure keeps the raw
        // text.
        setValidTo(getPool().parseDate("TimeStampShort", "T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$", pValidTo), pSrcTZ, pDestTZ);
    }

    public String getFormattedHTMLValidTo(String pSrcTZ, String pDestTZ)
        throws com.jalnenor.ecim.foundation.basic.DateToolException
    {
        return StringTool.escapeHTML(getFormattedValidTo(pSrcTZ, pDestTZ));
    }

    public String getValidToToString(String pSrcTZ, String pDestTZ)
        throws com.jalnenor.ecim.foundation.basic.DateToolException
    {
        return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getValidTo(pSrcTZ, pDestTZ)));
    }

    public void setValidToFromString(String pValidTo, String pSrcTZ, String pDestTZ)
        throws com.jalnenor.ecim.foundation.basic.DateToolException
    {
        setValidTo(DateTool.convertDate(DateTool.parseSQLTimestamp(pValidTo)), pSrcTZ, pDestTZ);
    }

    /**
     * Returns the 'IsMandatory' field for this DataCarrier.
     *
     * @return IsMandatory
     */
    public Boolean getIsMandatory()
    {
        return cIsMandatory;
    }

    /**
     * Set the 'IsMandatory' field for this DataCarrier.
     *
     * @param pIsMandatory a Boolean
     */
    public void setIsMandatory(Boolean pIsMandatory)
    {
        // Every setter both drops any memorized invalid text and marks the field as touched.
        // copyFrom relies on this and untouches fields afterwards where needed.
        cIsMandatory = pIsMandatory;
        forgetOriginalValue(FIELD_ISMANDATORY);
        touchField(FIELD_ISMANDATORY);
    }

    /**
     * Returns the 'IsMandatory' field for this DataCarrier.
     * Returns the original value if the value is invalid
     *
     * @return IsMandatory
     */
    public String getFormattedIsMandatory()
    {
        return hasInvalidValue(FIELD_ISMANDATORY) ? getOriginalValue(FIELD_ISMANDATORY) : getPool().formatBoolean(cIsMandatory);
    }

    /**
     * Set the 'IsMandatory' field for this DataCarrier.
     * Sets the field to null and memorizes the original value on a parse exection
     *
     * @param  pIsMandatory a String
     * @throws ParseException Thrown if pIsMandatory can not be parsed
     */
    public void setFormattedIsMandatory(String pIsMandatory)
        throws ParseException
    {
        // The field is cleared before the raw text is memorized, because setIsMandatory forgets
        // memorized text. A failed parseBoolean therefore leaves null plus the raw input.
        setIsMandatory(null);
        memorizeOriginalValue(FIELD_ISMANDATORY, pIsMandatory);
        setIsMandatory(getPool().parseBoolean(pIsMandatory));
    }

    /**
     * Returns the 'IsMandatory' field for this DataCarrier.
     * Returns the original value if the value is invalid
     *
     * @return IsMandatory
     */
    public String getFormattedHTMLIsMandatory()
    {
        return StringTool.escapeHTML(getFormattedIsMandatory());
    }

    /**
     * Returns the 'IsMandatory' field for this DataCarrier.
     * Returns null-safe an empty string
     *
     * @return IsMandatory
     */
    public String getIsMandatoryToString()
    {
        return StringTool.nullToEmpty(getIsMandatory());
    }

    /**
     * Set the 'IsMandatory' field for this DataCarrier.
     * Converts the string to a value of the correct type
     * and sets it as internal value
     *
     * @param pIsMandatory a String
     */
    public void setIsMandatoryFromString(String pIsMandatory)
    {
        // Null is passed to BooleanTool.parseBoolean as the default value.
        setIsMandatory((Boolean) (BooleanTool.parseBoolean(pIsMandatory, null)));
    }

    /**
     * Returns the {@link BasicDCColumnMetaData} for the field 'IsMandatory'.
     * Returns the metadata of the actual column within the current resultset
     * or null if it can not be found (because the column does not exist in the
     * resultset or there was no query executed)
     *
     * @return a BasicDCColumnMetaData
     */
    public BasicDCColumnMetaData getColumnMetaDataForIsMandatory()
    {
        return getBasicDCColumnMetaData(FIELD_ISMANDATORY);
    }

    /**
     * Returns the 'Topic' field for this DataCarrier.
     *
     * @return Topic
     */
    public String getTopic()
    {
        return cTopic;
    }

    /**
     * Set the 'Topic' field for this DataCarrier.
     *
     * @param pTopic a String
     */
    public void setTopic(String pTopic)
    {
        // Surrounding blanks are trimmed, and an all-blank or empty string is stored as null. For
        // example, "  " becomes null and " a " becomes "a".
        cTopic = StringTool.trimmedEmptyToNull(pTopic);
        forgetOriginalValue(FIELD_TOPIC);
        touchField(FIELD_TOPIC);
    }

    /**
     * Returns the 'Topic' field for this DataCarrier.
     * Returns the original value if the value is invalid
     *
     * @return Topic
     */
    public String getFormattedTopic()
    {
        return hasInvalidValue(FIELD_TOPIC) ? getOriginalValue(FIELD_TOPIC) : getPool().formatString(cTopic);
    }

    /**
     * Set the 'Topic' field for this DataCarrier.
     * Sets the field to null and memorizes the original value on a parse exection
     *
     * @param  pTopic a String
     * @throws ParseException Thrown if pTopic can not be parsed
     */
    public void setFormattedTopic(String pTopic)
        throws ParseException
    {
        // The same clear, memorize, parse order as the other formatted setters is used here.
        setTopic(null);
        memorizeOriginalValue(FIELD_TOPIC, pTopic);
        setTopic(getPool().parseString(pTopic));
    }

    /**
     * Returns the 'Topic' field for this DataCarrier.
     * Returns the original value if the value is invalid
     *
     * @return Topic
     */
    public String getFormattedHTMLTopic()
    {
        return StringTool.escapeHTML(getFormattedTopic());
    }

    /**
     * Returns the 'Topic' field for this DataCarrier.
     * Returns null-safe an empty string
     *
     * @return Topic
     */
    public String getTopicToString()
    {
        return StringTool.nullToEmpty(getTopic());
    }

    /**
     * Set the 'Topic' field for this DataCarrier.
     * Converts the string to a value of the correct type
     * and sets it as internal value
     *
     * @param pTopic a String
     */
    public void setTopicFromString(String pTopic)
    {
        // setTopic trims as well, so blank input ends up null even where emptyToNull keeps it.
        setTopic((String) (StringTool.emptyToNull(pTopic)));
    }

    /**
     * Returns the {@link BasicDCColumnMetaData} for the field 'Topic'.
     * Returns the metadata of the actual column within the current resultset
     * or null if it can not be found (because the column does not exist in the
     * resultset or there was no query executed)
     *
     * @return a BasicDCColumnMetaData
     */
    public BasicDCColumnMetaData getColumnMetaDataForTopic()
    {
        return getBasicDCColumnMetaData(FIELD_TOPIC);
    }

    /**
     * Returns the 'SegmentID' field for this DataCarrier.
     *
     * @return SegmentID
     */
    public Long getSegmentID()
    {
        return cSegmentID;
    }

    /**
     * Set the 'SegmentID' field for this DataCarrier.
     *
     * @param pSegmentID a Long
     */
    public void setSegmentID(Long pSegmentID)
    {
        cSegmentID = pSegmentID;
        forgetOriginalValue(FIELD_SEGMENTID);
        touchField(FIELD_SEGMENTID);
    }

    /**
     * Returns the 'SegmentID' field for this DataCarrier.
     * Returns the original value if the value is invalid
     *
     * @return SegmentID
     */
    public String getFormattedSegmentID()
    {
        // IDs are formatted with the "Id" pattern "#". Invalid raw input is returned unchanged
        // instead.
        return hasInvalidValue(FIELD_SEGMENTID) ? getOriginalValue(FIELD_SEGMENTID) : getPool().formatId("Id", "#", getSegmentID());
    }

    /**
     * Set the 'SegmentID' field for this DataCarrier.
     * Sets the field to null and memorizes the original value on a parse exection
     *
     * @param  pSegmentID a String
     * @throws ParseException Thrown if pSegmentID can not be parsed
     */
    public void setFormattedSegmentID(String pSegmentID)
        throws ParseException
    {
        setSegmentID(null);
        memorizeOriginalValue(FIELD_SEGMENTID, pSegmentID);
        // If parseId throws, SegmentID stays null and the raw text remains available to
        // getFormattedSegmentID.
        setSegmentID(getPool().parseId("Id", "#", pSegmentID));
    }

    /**
     * Returns the 'SegmentID' field for this DataCarrier.
     * Returns the original value if the value is invalid
     *
     * @return SegmentID
     */
    public String getFormattedHTMLSegmentID()
    {
        return StringTool.escapeHTML(getFormattedSegmentID());
    }

    /**
     * Returns the 'SegmentID' field for this DataCarrier.
     * Returns null-safe an empty string
     *
     * @return SegmentID
     */
    public String getSegmentIDToString()
    {
        return StringTool.nullToEmpty(getSegmentID());
    }

    /**
     * Set the 'SegmentID' field for this DataCarrier.
     * Converts the string to a value of the correct type
     * and sets it as internal value
     *
     * @param pSegmentID a String
     */
    public void setSegmentIDFromString(String pSegmentID)
    {
        // Null is passed to NumberTool.parseLong as the default value.
        setSegmentID((Long) (NumberTool.parseLong(pSegmentID, null)));
    }

    /**
     * Returns the {@link BasicDCColumnMetaData} for the field 'SegmentID'.
     * Returns the metadata of the actual column within the current resultset
     * or null if it can not be found (because the column does not exist in the
     * resultset or there was no query executed)
     *
     * @return a BasicDCColumnMetaData
     */
    public BasicDCColumnMetaData getColumnMetaDataForSegmentID()
    {
        return getBasicDCColumnMetaData(FIELD_SEGMENTID);
    }

    /**
     * Returns the 'ObjectStateID' field for this DataCarrier.
     *
     * @return ObjectStateID
     */
    public Long getObjectStateID()
    {
        return cObjectStateID;
    }

    /**
     * Set the 'ObjectStateID' field for this DataCarrier.
     *
     * @param pObjectStateID a Long
     */
    public void setObjectStateID(Long pObjectStateID)
    {
        cObjectStateID = pObjectStateID;
        forgetOriginalValue(FIELD_OBJECTSTATEID);
        touchField(FIELD_OBJECTSTATEID);
    }

    /**
     * Returns the 'ObjectStateID' field for this DataCarrier.
     * Returns the original value if the value is invalid
     *
     * @return ObjectStateID
     */
    public String getFormattedObjectStateID()
    {
        return hasInvalidValue(FIELD_OBJECTSTATEID) ? getOriginalValue(FIELD_OBJECTSTATEID) : getPool().formatId("Id", "#", getObjectStateID());
    }

    /**
     * Set the 'ObjectStateID' field for this DataCarrier.
     * Sets the field to null and memorizes the original value on a parse exection
     *
     * @param  pObjectStateID a String
     * @throws ParseException Thrown if pObjectStateID can not be parsed
     */
    public void setFormattedObjectStateID(String pObjectStateID)
        throws ParseException
    {
        setObjectStateID(null);
        memorizeOriginalValue(FIELD_OBJECTSTATEID, pObjectStateID);
        // This follows the same clear, memorize, parse order as setFormattedSegmentID.
        setObjectStateID(getPool().parseId("Id", "#", pObjectStateID));
    }

    /**
     * Returns the 'ObjectStateID' field for this DataCarrier.
     * Returns the original value if the value is invalid
     *
     * @return ObjectStateID
     */
    public String getFormattedHTMLObjectStateID()
    {
        return StringTool.escapeHTML(getFormattedObjectStateID());
    }

    /**
     * Returns the 'ObjectStateID' field for this DataCarrier.
     * Returns null-safe an empty string
     *
     * @return ObjectStateID
     */
    public String getObjectStateIDToString()
    {
        return StringTool.nullToEmpty(getObjectStateID());
    }

    /**
     * Set the 'ObjectStateID' field for this DataCarrier.
     * Converts the string to a value of the correct type
     * and sets it as internal value
     *
     * @param pObjectStateID a String
     */
    public void setObjectStateIDFromString(String pObjectStateID)
    {
        setObjectStateID((Long) (NumberTool.parseLong(pObjectStateID, null)));
    }

    /**
     * Returns the {@link BasicDCColumnMetaData} for the field 'ObjectStateID'.
     * Returns the metadata of the actual column within the current resultset
     * or null if it can not be found (because the column does not exist in the
     * resultset or there was no query executed)
     *
     * @return a BasicDCColumnMetaData
     */
    public BasicDCColumnMetaData getColumnMetaDataForObjectStateID()
    {
        return getBasicDCColumnMetaData(FIELD_OBJECTSTATEID);
    }

    /**
     * Returns the 'ObjectStateInternalID' field for this DataCarrier.
     *
     * @return ObjectStateInternalID
     */
    public Long getObjectStateInternalID()
    {
        return cObjectStateInternalID;
    }

    /**
     * Set the 'ObjectStateInternalID' field for this DataCarrier.
     *
     * @param pObjectStateInternalID a Long
     */
    public void setObjectStateInternalID(Long pObjectStateInternalID)
    {
        cObjectStateInternalID = pObjectStateInternalID;
        forgetOriginalValue(FIELD_OBJECTSTATEINTERNALID);
        touchField(FIELD_OBJECTSTATEINTERNALID);
    }

    /**
     * Returns the 'ObjectStateInternalID' field for this DataCarrier.
     * Returns the original value if the value is invalid
     *
     * @return ObjectStateInternalID
     */
    public String getFormattedObjectStateInternalID()
    {
        return hasInvalidValue(FIELD_OBJECTSTATEINTERNALID) ? getOriginalValue(FIELD_OBJECTSTATEINTERNALID) : getPool().formatId("Id", "#", getObjectStateInternalID());
    }

    /**
     * Set the 'ObjectStateInternalID' field for this DataCarrier.
     * Sets the field to null and memorizes the original value on a parse exection
     *
     * @param  pObjectStateInternalID a String
     * @throws ParseException Thrown if pObjectStateInternalID can not be parsed
     */
    public void setFormattedObjectStateInternalID(String pObjectStateInternalID)
        throws ParseException
    {
        setObjectStateInternalID(null);
        memorizeOriginalValue(FIELD_OBJECTSTATEINTERNALID, pObjectStateInternalID);
        // This follows the same clear, memorize, parse order as setFormattedSegmentID.
        setObjectStateInternalID(getPool().parseId("Id", "#", pObjectStateInternalID));
    }

    /**
     * Returns the 'ObjectStateInternalID' field for this DataCarrier.
     * Returns the original value if the value is invalid
     *
     * @return ObjectStateInternalID
     */
    public String getFormattedHTMLObjectStateInternalID()
    {
        return StringTool.escapeHTML(getFormattedObjectStateInternalID());
    }

    /**
     * Returns the 'ObjectStateInternalID' field for this DataCarrier.
     * Returns null-safe an empty string
     *
     * @return ObjectStateInternalID
     */
    public String getObjectStateInternalIDToString()
    {
        return StringTool.nullToEmpty(getObjectStateInternalID());
    }

    /**
     * Set the 'ObjectStateInternalID' field for this DataCarrier.
     * Converts the string to a value of the correct type
     * and sets it as internal value
     *
     * @param pObjectStateInternalID a String
     */
    public void setObjectStateInternalIDFromString(String pObjectStateInternalID)
    {
        setObjectStateInternalID((Long) (NumberTool.parseLong(pObjectStateInternalID, null)));
    }

    /**
     * Returns the {@link BasicDCColumnMetaData} for the field 'ObjectStateInternalID'.
     * Returns the metadata of the actual column within the current resultset
     * or null if it can not be found (because the column does not exist in the
     * resultset or there was no query executed)
     *
     * @return a BasicDCColumnMetaData
     */
    public BasicDCColumnMetaData getColumnMetaDataForObjectStateInternalID()
    {
        return getBasicDCColumnMetaData(FIELD_OBJECTSTATEINTERNALID);
    }

    /**
     * Returns the 'LimitedTo' field for this DataCarrier.
     *
     * @return LimitedTo
     */
    public String getLimitedTo()
    {
        return cLimitedTo;
    }

    /**
     * Set the 'LimitedTo' field for this DataCarrier.
     *
     * @param pLimitedTo a String
     */
    public void setLimitedTo(String pLimitedTo)
    {
        // The value is trimmed, and blank input is stored as null, as in setTopic.
        cLimitedTo = StringTool.trimmedEmptyToNull(pLimitedTo);
        forgetOriginalValue(FIELD_LIMITEDTO);
        touchField(FIELD_LIMITEDTO);
    }

    /**
     * Returns the 'LimitedTo' field for this DataCarrier.
     * Returns the original value if the value is invalid
     *
     * @return LimitedTo
     */
    public String getFormattedLimitedTo()
    {
        return hasInvalidValue(FIELD_LIMITEDTO) ? getOriginalValue(FIELD_LIMITEDTO) : getPool().formatString(cLimitedTo);
    }

    /**
     * Set the 'LimitedTo' field for this DataCarrier.
     * Sets the field to null and memorizes the original value on a parse exection
     *
     * @param  pLimitedTo a String
     * @throws ParseException Thrown if pLimitedTo can not be parsed
     */
    public void setFormattedLimitedTo(String pLimitedTo)
        throws ParseException
    {
        setLimitedTo(null);
        memorizeOriginalValue(FIELD_LIMITEDTO, pLimitedTo);
        // If parseString throws, LimitedTo stays null and the raw text is kept.
        setLimitedTo(getPool().parseString(pLimitedTo));
    }

    /**
     * Returns the 'LimitedTo' field for this DataCarrier.
     * Returns the original value if the value is invalid
     *
     * @return LimitedTo
     */
    public String getFormattedHTMLLimitedTo()
    {
        return StringTool.escapeHTML(getFormattedLimitedTo());
    }

    /**
     * Returns the 'LimitedTo' field for this DataCarrier.
     * Returns null-safe an empty string
     *
     * @return LimitedTo
     */
    public String getLimitedToToString()
    {
        return StringTool.nullToEmpty(getLimitedTo());
    }

    /**
     * Set the 'LimitedTo' field for this DataCarrier.
     * Converts the string to a value of the correct type
     * and sets it as internal value
     *
     * @param pLimitedTo a String
     */
    public void setLimitedToFromString(String pLimitedTo)
    {
        setLimitedTo((String) (StringTool.emptyToNull(pLimitedTo)));
    }

    /**
     * Returns the {@link BasicDCColumnMetaData} for the field 'LimitedTo'.
     * Returns the metadata of the actual column within the current resultset
     * or null if it can not be found (because the column does not exist in the
     * resultset or there was no query executed)
     *
     * @return a BasicDCColumnMetaData
     */
    public BasicDCColumnMetaData getColumnMetaDataForLimitedTo()
    {
        return getBasicDCColumnMetaData(FIELD_LIMITEDTO);
    }

    /**
     * Default Constructor for NewsDC.
     */
    public NewsDC()
    {
        // The Boolean argument selects the superclass constructor. Here it is null.
        super((Boolean) null);
    }

    /**
     * Internal Constructor.
     */
    protected NewsDC(Boolean pVal)
    {
        super(pVal);
        // Assigning the parameter has no effect outside this constructor.
        pVal = null;
    }

    /**
     * Copy Constructor for NewsDC.
     *
     * @param pDC BasicDataCarrier
     */
    public NewsDC(BasicDataCarrier pDC)
        throws com.jalnenor.ecim.foundation.basic.InitException
    {
        super((Boolean) null);
        // Copying happens through the overridden copyFrom, so NewsDC fields are included when the
        // source is a NewsDC.
        copyFrom(pDC);
    }

    public static NewsDC newInstanceOfNewsDC()
        throws com.jalnenor.ecim.foundation.basic.InitException
    {
        // The instance is created through the framework factory by class, not with new.
        return (NewsDC) newInstanceOf(NewsDC.class);
    }

    public static NewsDC newInstanceOfNewsDC(Locale pLoc)
        throws com.jalnenor.ecim.foundation.basic.InitException
    {
        // A new instance is created and then localized for the given locale.
        return NewsDC.localizeDC(newInstanceOfNewsDC(), pLoc);
    }

    /**
     * Returns an instance of the current DataCarrier containing the
     * values of <CODE>pDC</CODE>.
     *
     * @return a DataCarrier
     */
    public static NewsDC newInstanceOfNewsDC(BasicDataCarrier pDC)
        throws com.jalnenor.ecim.foundation.basic.InitException
    {
        // copyFrom returns this, so the cast yields the new, filled instance.
        return (NewsDC) newInstanceOfNewsDC().copyFrom(pDC);
    }

    /**
     * Copies all data from pOther to the current DataCarrier.
     *
     * @param  pOther DataCarrier to copy data from
     * @return current DataCarrier for chaining
     */
    @Override
    public BasicDataCarrier copyFrom(BasicDataCarrier pOther)
        throws com.jalnenor.ecim.foundation.basic.InitException
    {
        // Parent fields are copied first. Only the eight local fields are handled below.
        super.copyFrom(pOther);
        // Local fields are copied only when the source is a NewsDC or a subclass of it. For any
        // other carrier, this instance is marked as cast up instead.
        if (NewsDC.class.isAssignableFrom(pOther.getClass()))
        {
            /*  Fields */
            BasicDCColumnMetaData m = null;
            // Column metadata is copied before the values, and only for fields where the source
            // has metadata.
            for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
            {
                m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
                if (m != null) cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
            }
            for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
            {
                String fn = LOCAL_FIELD_LIST[i];
                try
                {
                    set(fn, pOther.get(fn));
                    // set() marks the field as touched, so the field is untouched again where the
                    // source's copy was untouched. This keeps the source's touched state.
                    if (!pOther.isFieldTouched(fn)) untouchField(fn);
                }
                catch (BasicDCReflectFailedException e)
                {
                    // The field name and both class names are put into the message so a reflection
                    // failure can be traced to a single field.
                    throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + fn + "' from DC '" + pOther.getClass().getName() + "' to DC '" + this.getClass().getName() + "'.", e);
                }
            }
        }
        else
        {
            this.cWasCastedUp = true;
        }
        return (BasicDataCarrier) this;
    }


    /* CHECK bitflag for NewsDC. */
    public static final int CHECK_NEWSDC = 0;

    /*
     * Initialization code.
     */
    static
    {
            // The database table name is registered for the class once, when the class is loaded.
            setDBTablename(NewsDC.class, "[CMN-NEWS.cassign(,\"CMN\")][CMN].News");
        
        /* Additional fields of this class. */
        try
        {
            // Each local field gets its meta entry: type group, format name and Java class. These
            // must match the field types and the formats used in the getters and setters.
            FIELD_META.put(FIELD_VALIDFROM, new BasicDCFieldMeta("DATETS", "TIMESTAMPSHORT", Date.class, null));
            FIELD_META.put(FIELD_VALIDTO, new BasicDCFieldMeta("DATETS", "TIMESTAMPSHORT", Date.class, null));
            FIELD_META.put(FIELD_ISMANDATORY, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
            FIELD_META.put(FIELD_TOPIC, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
            FIELD_META.put(FIELD_SEGMENTID, new BasicDCFieldMeta("IDS", "ID", Long.class, null));
            FIELD_META.put(FIELD_OBJECTSTATEID, new BasicDCFieldMeta("IDS", "ID", Long.class, null));
            FIELD_META.put(FIELD_OBJECTSTATEINTERNALID, new BasicDCFieldMeta("IDS", "ID", Long.class, null));
            FIELD_META.put(FIELD_LIMITEDTO, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
        }
        catch (Exception ei)
        {
            throw new InitException("Failed to detect return types of the getter methods of NewsDC!", null);
        }
    }

}
