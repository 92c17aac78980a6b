package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;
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

/** Container to hold data to the table [CMN].Scheduled_Tasks.
 */
@SuppressWarnings("unused")
public class ScheduledTasksDC extends StorableDataCarrier{


	Long cStatus;
	/** Constant to identify the field "Status" */
	public static final String FIELD_STATUS    =    "Status";
	Date cStartTime;
	/** Constant to identify the field "StartTime" */
	public static final String FIELD_STARTTIME    =    "StartTime";
	Long cInterval;
	/** Constant to identify the field "Interval" */
	public static final String FIELD_INTERVAL    =    "Interval";
	Date cLastExecution;
	/** Constant to identify the field "LastExecution" */
	public static final String FIELD_LASTEXECUTION    =    "LastExecution";
	String cParameters;
	/** Constant to identify the field "Parameters" */
	public static final String FIELD_PARAMETERS    =    "Parameters";
	String cTaskName;
	/** Constant to identify the field "TaskName" */
	public static final String FIELD_TASKNAME    =    "TaskName";
	String cFullClassname;
	/** Constant to identify the field "FullClassname" */
	public static final String FIELD_FULLCLASSNAME    =    "FullClassname";
	String cLimitedMachine;
	/** Constant to identify the field "LimitedMachine" */
	public static final String FIELD_LIMITEDMACHINE    =    "LimitedMachine";
	public static final Class<DataCarrier>			_DBX_DC_CLASS_SCHEDULEDTASKSDC = com.jalnenor.ecim.foundation.dbx.DataCarrier.class;
	public static final Class<BasicDataCarrier>	MASTER_CLASS_SCHEDULEDTASKSDC = com.jalnenor.ecim.foundation.basic.BasicDataCarrier.class;
	/** Version ID of related class instances to support serialized persistency for save and restore */
	private  static final long serialVersionUID = 20170217010629270L;

	protected final static Class<BigDecimal>		_BD_CLASS_SCHEDULEDTASKSDC = BigDecimal.class;
	private static final HashMap<String, BasicDCFieldMeta> FIELD_META;

	private static final String[] LOCAL_FIELD_LIST;
	private static final String[] FIELD_LIST;

	public static final int CHECK_SCHEDULEDTASKSDC = 0;
	static {
		setDBTablename(ScheduledTasksDC.class, "[CMN].Scheduled_Tasks");
		// The map starts from a copy of the parent's field metadata, so getFieldMeta also resolves
		// inherited fields.
		FIELD_META = new HashMap<String, BasicDCFieldMeta>(StorableDataCarrier.localGetFieldMetaMap());
		LOCAL_FIELD_LIST = new String[]{FIELD_STATUS,FIELD_STARTTIME,FIELD_INTERVAL,FIELD_LASTEXECUTION,FIELD_PARAMETERS,FIELD_TASKNAME,FIELD_FULLCLASSNAME,FIELD_LIMITEDMACHINE};
		// The full field list is the parent's fields followed by the local ones; the order of
		// LOCAL_FIELD_LIST also sets the copy order in copyFrom.
		FIELD_LIST = StringTool.merge(StorableDataCarrier.localGetFieldList(),LOCAL_FIELD_LIST);
		try{
			FIELD_META.put(FIELD_STATUS,	new BasicDCFieldMeta("LONG", "NUMBERING",Long.class,  null));
			FIELD_META.put(FIELD_STARTTIME,	new BasicDCFieldMeta("DATETS", "TIMESTAMP",Date.class,  null));
			FIELD_META.put(FIELD_INTERVAL,	new BasicDCFieldMeta("LONG", "NUMBERING",Long.class,  null));
			FIELD_META.put(FIELD_LASTEXECUTION,	new BasicDCFieldMeta("DATETS", "TIMESTAMP",Date.class,  null));
			FIELD_META.put(FIELD_PARAMETERS,	new BasicDCFieldMeta("STRINGS", "STRING",String.class,  null));
			FIELD_META.put(FIELD_TASKNAME,	new BasicDCFieldMeta("STRINGS", "STRING",String.class,  null));
			FIELD_META.put(FIELD_FULLCLASSNAME,	new BasicDCFieldMeta("STRINGS", "STRING",String.class,  null));
			FIELD_META.put(FIELD_LIMITEDMACHINE,	new BasicDCFieldMeta("STRINGS", "STRING",String.class,  null));
			
		} catch (Exception er){
			// Any failure while building metadata stops class initialization, so the class cannot
			// be loaded at all.
			throw new InitException("Failed to detect return types of the getter methods of ScheduledTasksDC!",er);
		}
	}



	/** <B>Do not use! Use newInstanceOfScheduledTasksDC() instead.</B>
	 * Constructor, which initializes not touched, but filled with defaults. */
	@Deprecated
	public   ScheduledTasksDC() {
		// Passing a null Boolean selects the superclass initialization that marks fields neither
		// touched nor untouched.
		super((Boolean) null);
	}

	protected   ScheduledTasksDC(final Boolean pVal) {
		super(pVal);
	}

	/**
	 * <B>Do not use! Use newInstanceOfScheduledTasksDC(final BasicDataCarrier pDC) instead.</B>
	 * Initializes the DataCarrier by and copy all fields from given DataCarrier instance, which result in all set fields have status touched.
	 * <p>pDC instance must not be null!
	 * @param pDC Object instance, which contains data for same named fields
	 *
	 */
	@Deprecated
	public  ScheduledTasksDC(final BasicDataCarrier pDC) {
		// copyFrom dereferences pDC, so a null argument throws.
		super((Boolean) null);
		copyFrom(pDC);
	}

	/**
	 * Creates an initialized and localized (depending on systems locale settings) instance of the ScheduledTasksDC
	 * class.
	 *
	 * @return Instance of the class ScheduledTasksDC
	 */
	public static ScheduledTasksDC newInstanceOfScheduledTasksDC() {
		return (ScheduledTasksDC) newInstanceOf(ScheduledTasksDC.class);
	}

	/**
	 * Creates an initialized and localized (for specific locale) instance of the ScheduledTasksDC
	 * class.
	 * @param pLoc Specific locale, which should be used for localization of DataCarrier
	 *
	 * @return Instance of the class ScheduledTasksDC
	 */
	public static ScheduledTasksDC newInstanceOfScheduledTasksDC(final Locale pLoc) {
		// Localization is applied after creation, so the pool used by the formatted accessors
		// follows pLoc.
		return (ScheduledTasksDC) localizeDC(newInstanceOfScheduledTasksDC(), pLoc);
	}

	/**
	 * Initializes the newly created DataCarrier instance by copying all fields from given DataCarrier instance,
	 * which result in all set fields have status touched.
	 *
	 * @param pDC BasicDataCarrier instance, which contains data for same named fields
	 *
	 * @return Instance of the class ScheduledTasksDC
	 */
	public static ScheduledTasksDC newInstanceOfScheduledTasksDC(final BasicDataCarrier pDC) {
		// A copy into a fresh instance; the result's touched flags mirror pDC for the local
		// fields.
		return (ScheduledTasksDC) newInstanceOfScheduledTasksDC().copyFrom(
			pDC);
	}

	/**
	 * Initializes the DataCarrier by and copy all fields from given DataCarrier instance, which result in all set
	 * fields have status touched.
	 * <p>pOther instance must not be null!
	 *
	 * @param pOther Object instance, which contains data for same named fields
	 * @return Instance of the class ScheduledTasksDC
	 */
	@Override
	public BasicDataCarrier copyFrom(final BasicDataCarrier pOther) {
		// pOther must not be null, because its class is queried right after the inherited copy.
		super.copyFrom(pOther);

		// Field-by-field copying of the local columns only happens when the source is this class
		// or a subclass; otherwise only inherited fields are copied by super.copyFrom and the
		// carrier is flagged as cast up.
		if (ScheduledTasksDC.class.isAssignableFrom(pOther.getClass())) {
			// take over local action
			for (String field : LOCAL_FIELD_LIST) {
				BasicDCColumnMetaData m = pOther.getBasicDCColumnMetaData(field);
				if (m != null) {
					cColumnMetaData.put(field, m);
				}
			}
			// The local fields are copied after the column metadata so that set() already sees the
			// source's metadata.
			for (String field : LOCAL_FIELD_LIST) {
				try {
					set(field, pOther.get(field));
					// set() always marks the field touched, so the flag is reset afterwards to
					// mirror the source's touched state; without this a full copy would look
					// entirely modified.
					if (!pOther.isFieldTouched(field)) {
						untouchField(field);
					}
				} catch (BasicDCReflectFailedException bdcre) {
					// A reflection failure on any single field aborts the whole copy; fields
					// copied before it stay set on this instance.
					throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + field +
						"' from DC '" + pOther.getClass().getName() + "' to DC '" +
						getClass().getName() + "'.",
						bdcre);
				}
			}
		} else {
			// Marks that the source was a more general carrier, so the local fields keep whatever
			// they held before the copy.
			this.cWasCastedUp = true;
		}
		return this;
	}

	

	public static BasicDCGeneratorMeta localGetCVSMeta(){
		return new BasicDCGeneratorMeta(
			"com.jalnenor.ecim.foundation.business.sbcommon",
			"ScheduledTasksDC",
			 "StorableDataCarrier",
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
	/** Returns meta data from code generation machinery, that is information about origin of source code file */
	@Override
	public BasicDCGeneratorMeta getCVSMeta(){
		return localGetCVSMeta();
	}
	protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() {
		// The live static map is returned, so any change made by a caller affects every instance.
		return FIELD_META;
	}
	/** Returns the field meta for the named field. If field meta data are missing, null is returned. */
	public static BasicDCFieldMeta localGetFieldMeta(final String pFieldName) {
		return ScheduledTasksDC.FIELD_META.get(pFieldName);
	}
	/** Returns the field meta for the named field. If field meta data are missing, null is returned. */
	@Override
	public BasicDCFieldMeta getFieldMeta(final String pFieldName) {
		return ScheduledTasksDC.localGetFieldMeta(pFieldName);
	}
	public static String[] localGetFieldList() {
		// A clone is returned so callers cannot reorder or overwrite the shared static list.
		return FIELD_LIST.clone();
	}














	/** Returns the value of "Status" field or null if the field has not been set */
	public Long getStatus(){
		return cStatus;
	}
	/** Sets the value of "Status" field and flags it as "touched". To flag a field as
	 * untouched, use DataCarrier eDataCarrier.untouchField().
	 * @param pStatus The actual values which should be set to the field "Status"
	 */
	public void setStatus(final Long pStatus){
		this.cStatus  = pStatus;
		// A direct set discards any memorized raw input, so the field no longer reports the
		// earlier formatted entry as invalid.
		forgetOriginalValue("Status");
		touchField("Status");
	}
	/** Same as {@link #getStatus()} but executes {@link com.jalnenor.ecim.foundation.basic.DataPool#formatLong(String, String, Long)}
	 * with "Numbering" and "0" as parameters for given value.  <br/>If during {@link #setFormattedStatus} the given value
	 * was going to be invalidated, the error message is returned here, instead.
	 */
	public String getFormattedStatus() {
		// If the last formatted set was flagged invalid, the raw user input is shown instead of a
		// reformatted value, so the bad entry can be corrected.
		return hasInvalidValue("Status")
			?
			getOriginalValue("Status")
			:
			getPool().formatLong("Numbering","0",getStatus());
	}
	/** Parses given Long using  {@link com.jalnenor.ecim.foundation.basic.DataPool#parseLong(String, String, String)} with "Numbering" and "0"
	 *  both for given value and member variable of the object, and sets the result to the field "Status".
	 */
	public void setFormattedStatus(final String pStatus) throws ParseException{
		// The field is cleared first so that, if parsing throws ParseException, the old value does
		// not survive next to the memorized raw input.
		setStatus(null);
		// The raw text is memorized before parsing so that getFormattedStatus can return it when
		// the field is flagged invalid; setStatus calls forgetOriginalValue, so this order must
		// stay after the null reset.
		memorizeOriginalValue("Status",pStatus);
		setStatus(getPool().parseLong("Numbering","0",pStatus));
	}
	/** Same as {@link #getFormattedStatus()} but processes the returned value additionally
	 *  by using {@link StringTool#escapeHTML(Object)}.
	 */
	public String getFormattedHTMLStatus() {
		return StringTool.escapeHTML(getFormattedStatus());
	}
	/**
	 * Getter for LongDO value, which prevents returning of null by returning an
	 * empty string if the member variable is null.
	 *
	 * @return The string representation of the member variable cStatus or an empty string.
	 *
	 */
	public  String getStatusToString() {
		return StringTool.nullToEmpty(getStatus());
	}
	/**
	 * Setter for LongDO value, which takes the value from the parameter and sets member variable.
	 */
	public void setStatusFromString(final String pStatus) {
		// Text that is not a valid number yields null rather than throwing, so the field ends up
		// cleared.
		setStatus(NumberTool.parseLong(pStatus,null));
	}
	/** Returns meta data related to the column "Status" from code generation time,
	 *  that is some sort of template. Further important information is included
	 *  in column meta data at runtime (in the data bases table) */
	public BasicDCColumnMetaData getColumnMetaDataForStatus(){
		return getBasicDCColumnMetaData("Status");
	}
	/** Returns the value of "StartTime" field or null if the field has not been set */
	public Date getStartTime(){
		return cStartTime;
	}
	/** Sets the value of "StartTime" field and flags it as "touched". To flag a field as
	 * untouched, use DataCarrier eDataCarrier.untouchField().
	 * @param pStartTime The actual values which should be set to the field "StartTime"
	 */
	public void setStartTime(final Date pStartTime){
		this.cStartTime  = pStartTime;
		forgetOriginalValue("StartTime");
		touchField("StartTime");
	}
	/** Same as {@link #getStartTime()} but executes {@link com.jalnenor.ecim.foundation.basic.DataPool#formatDate(String, String, Date)}
	 * with "TimeStamp" and "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$" as parameters for given value.  <br/>If during {@link #setFormattedStartTime} the given value
	 * was going to be invalidated, the error message is returned here, instead.
	 */
	public String getFormattedStartTime() {
		return hasInvalidValue("StartTime")
			?
			getOriginalValue("StartTime")
			:
			getPool().formatDate("TimeStamp","T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",getStartTime());
	}
	/** Parses given Date using  {@link com.jalnenor.ecim.foundation.basic.DataPool#parseDate(String, String, String)} with "TimeStamp" and "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$"
	 *  both for given value and member variable of the object, and sets the result to the field "StartTime".
	 */
	public void setFormattedStartTime(final String pStartTime) throws ParseException{
		// Same clear, memorize, parse order as setFormattedStatus; a failed parse leaves StartTime
		// null and the raw text memorized.
		setStartTime(null);
		memorizeOriginalValue("StartTime",pStartTime);
		setStartTime(getPool().parseDate("TimeStamp","T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",pStartTime));
	}
	/** Same as {@link #getFormattedStartTime()} but processes the returned value additionally
	 *  by using {@link StringTool#escapeHTML(Object)}.
	 */
	public String getFormattedHTMLStartTime() {
		return StringTool.escapeHTML(getFormattedStartTime());
	}
	/**
	 * Getter for TimeStampDO value, which prevents returning of null by returning an
	 * empty string if the member variable is null.
	 *
	 * @return The string representation of the member variable cStartTime or an empty string.
	 *
	 */
	public  String getStartTimeToString() {
		// This produces SQL timestamp text, which setStartTimeFromString can read back.
		return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getStartTime()));
	}
	/**
	 * Setter for TimeStampDO value, which takes the value from the parameter and sets member variable.
	 */
	public void setStartTimeFromString(final String pStartTime) {
		// This parses the SQL timestamp text format, not the locale-dependent pattern used by
		// setFormattedStartTime.
		setStartTime(DateTool.convertDate(DateTool.parseSQLTimestamp(pStartTime)));
	}
	/** Returns meta data related to the column "StartTime" from code generation time,
	 *  that is some sort of template. Further important information is included
	 *  in column meta data at runtime (in the data bases table) */
	public BasicDCColumnMetaData getColumnMetaDataForStartTime(){
		return getBasicDCColumnMetaData("StartTime");
	}
	/** Returns the value of field "StartTime" converted,
	 *  assuming it is tied to a time zone.
	 *  @param pSrcTZ ID of source time zone, or null for local time zone of the server.
	 *  @param pDestTZ ID of target (destination) time zone, or null for local time zone of the server.
	 */
	public Date getStartTime(final String pSrcTZ, final String pDestTZ) {
		Date mRes = getStartTime();
		// The shift is computed for this date itself, so daylight-saving changes are respected;
		// for example, 12:00 with an offset of +3600000 ms becomes 13:00.
		return (mRes == null) ? null : new Date(mRes.getTime()+DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
	}
	/** Sets the given value taking it as tied to a time zone.
	 * 	Same as getStartTime(pSrcTZ,pDestTZ) just in flipped time zone direction.
	 *  @param pSrcTZ ID of source time zone, or null for local time zone of the server.
	 *  @param pDestTZ ID of target (destination) time zone, or null for local time zone of the server.
	 */
	public void setStartTime(final Date pStartTime, final String pSrcTZ, final String pDestTZ) {
		// This applies the same offset call as the getter with identical arguments; a caller who
		// wants to undo a getter conversion must swap pSrcTZ and pDestTZ.
		setStartTime(pStartTime==null ? null : new Date(pStartTime.getTime()+DateTool.getTimeZoneOffsetForDateInMillis(pStartTime, pSrcTZ, pDestTZ, true)));
	}
	/** Same as {@ref #getFormattedStartTime()} converted,
	 *  assuming it is tied to a time zone.
	 *  Same as getFormattedStartTime(pSrcTZ,pDestTZ) just in flipped time zone direction.
	 *  @param pSrcTZ ID of source time zone, or null for local time zone of the server.
	 *  @param pDestTZ ID of target (destination) time zone, or null for local time zone of the server.
	 */
	public String getFormattedStartTime(final String pSrcTZ, final String pDestTZ) {
		// Only a valid value is converted to the destination zone; an invalid entry is returned as
		// typed.
		return hasInvalidValue("StartTime")
			?
			getOriginalValue("StartTime")
			:
			getPool().formatDate("TimeStamp","T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",getStartTime(pSrcTZ, pDestTZ));
	}
	/** Same as setFormattedStartTime(pStartTime) converted,
	 *  assuming it is tied to a time zone.
	 *  Same as setFormattedStartTime(pStartTime,pSrcTZ,pDestTZ) just in flipped time zone direction.
	 *  @param pSrcTZ ID of source time zone, or null for local time zone of the server.
	 *  @param pDestTZ ID of target (destination) time zone, or null for local time zone of the server.
	 */
	public void setFormattedStartTime(final String pStartTime, final String pSrcTZ, final String pDestTZ) throws ParseException{
		// Same clear, memorize, parse order; the time zone shift is applied to the parsed value
		// before it is stored.
		setStartTime(null);
		memorizeOriginalValue("StartTime",pStartTime);
		setStartTime(getPool().parseDate("TimeStamp","T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",pStartTime),pSrcTZ, pDestTZ);
	}
	/** Same as converted {@ref #getFormattedStartTime()} but processes the returned value additionally
	 *  by using {@link StringTool#escapeHTML(Object)}.
	 *  @param pSrcTZ ID of source time zone, or null for local time zone of the server.
	 *  @param pDestTZ ID of target (destination) time zone, or null for local time zone of the server.
	 */
	public String getFormattedHTMLStartTime(final String pSrcTZ, final String pDestTZ) {
		return StringTool.escapeHTML(getFormattedStartTime(pSrcTZ, pDestTZ));
	}
	/**
	 * Same as converted {@ref #getStartTimeToString()},
	 *  assuming it is tied to a time zone.
	 *  @param pSrcTZ ID of source time zone, or null for local time zone of the server.
	 *  @param pDestTZ ID of target (destination) time zone, or null for local time zone of the server.
	 *
	 * @return The string representation of the member variable cStartTime or an empty string.
	 *
	 */
	public  String getStartTimeToString(final String pSrcTZ, final String pDestTZ) {
		return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getStartTime(pSrcTZ, pDestTZ)));
	}
	/**
	 * Setter for TimeStampDO value, which takes the value from the parameter and sets member variable.
	 *  Same as setStartTimeFromString(pStartTime) just in flipped time zone direction.
	 */
	public void setStartTimeFromString(final String pStartTime, final String pSrcTZ, final String pDestTZ) {
		setStartTime(DateTool.convertDate(DateTool.parseSQLTimestamp(pStartTime)),pSrcTZ, pDestTZ);
	}
	/** Returns the value of "Interval" field or null if the field has not been set */
	public Long getInterval(){
		return cInterval;
	}
	/** Sets the value of "Interval" field and flags it as "touched". To flag a field as
	 * untouched, use DataCarrier eDataCarrier.untouchField().
	 * @param pInterval The actual values which should be set to the field "Interval"
	 */
	public void setInterval(final Long pInterval){
		this.cInterval  = pInterval;
		forgetOriginalValue("Interval");
		touchField("Interval");
	}
	/** Same as {@link #getInterval()} but executes {@link com.jalnenor.ecim.foundation.basic.DataPool#formatLong(String, String, Long)}
	 * with "Numbering" and "0" as parameters for given value.  <br/>If during {@link #setFormattedInterval} the given value
	 * was going to be invalidated, the error message is returned here, instead.
	 */
	public String getFormattedInterval() {
		return hasInvalidValue("Interval")
			?
			getOriginalValue("Interval")
			:
			getPool().formatLong("Numbering","0",getInterval());
	}
	/** Parses given Long using  {@link com.jalnenor.ecim.foundation.basic.DataPool#parseLong(String, String, String)} with "Numbering" and "0"
	 *  both for given value and member variable of the object, and sets the result to the field "Interval".
	 */
	public void setFormattedInterval(final String pInterval) throws ParseException{
		// Same clear, memorize, parse order as setFormattedStatus.
		setInterval(null);
		memorizeOriginalValue("Interval",pInterval);
		setInterval(getPool().parseLong("Numbering","0",pInterval));
	}
	/** Same as {@link #getFormattedInterval()} but processes the returned value additionally
	 *  by using {@link StringTool#escapeHTML(Object)}.
	 */
	public String getFormattedHTMLInterval() {
		return StringTool.escapeHTML(getFormattedInterval());
	}
	/**
	 * Getter for LongDO value, which prevents returning of null by returning an
	 * empty string if the member variable is null.
	 *
	 * @return The string representation of the member variable cInterval or an empty string.
	 *
	 */
	public  String getIntervalToString() {
		return StringTool.nullToEmpty(getInterval());
	}
	/**
	 * Setter for LongDO value, which takes the value from the parameter and sets member variable.
	 */
	public void setIntervalFromString(final String pInterval) {
		setInterval(NumberTool.parseLong(pInterval,null));
	}
	/** Returns meta data related to the column "Interval" from code generation time,
	 *  that is some sort of template. Further important information is included
	 *  in column meta data at runtime (in the data bases table) */
	public BasicDCColumnMetaData getColumnMetaDataForInterval(){
		return getBasicDCColumnMetaData("Interval");
	}
	/** Returns the value of "LastExecution" field or null if the field has not been set */
	public Date getLastExecution(){
		return cLastExecution;
	}
	/** Sets the value of "LastExecution" field and flags it as "touched". To flag a field as
	 * untouched, use DataCarrier eDataCarrier.untouchField().
	 * @param pLastExecution The actual values which should be set to the field "LastExecution"
	 */
	public void setLastExecution(final Date pLastExecution){
		this.cLastExecution  = pLastExecution;
		forgetOriginalValue("LastExecution");
		touchField("LastExecution");
	}
	/** Same as {@link #getLastExecution()} but executes {@link com.jalnenor.ecim.foundation.basic.DataPool#formatDate(String, String, Date)}
	 * with "TimeStamp" and "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$" as parameters for given value.  <br/>If during {@link #setFormattedLastExecution} the given value
	 * was going to be invalidated, the error message is returned here, instead.
	 */
	public String getFormattedLastExecution() {
		return hasInvalidValue("LastExecution")
			?
			getOriginalValue("LastExecution")
			:
			getPool().formatDate("TimeStamp","T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",getLastExecution());
	}
	/** Parses given Date using  {@link com.jalnenor.ecim.foundation.basic.DataPool#parseDate(String, String, String)} with "TimeStamp" and "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$"
	 *  both for given value and member variable of the object, and sets the result to the field "LastExecution".
	 */
	public void setFormattedLastExecution(final String pLastExecution) throws ParseException{
		// Same clear, memorize, parse order; a failed parse leaves LastExecution null.
		setLastExecution(null);
		memorizeOriginalValue("LastExecution",pLastExecution);
		setLastExecution(getPool().parseDate("TimeStamp","T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",pLastExecution));
	}
	/** Same as {@link #getFormattedLastExecution()} but processes the returned value additionally
	 *  by using {@link StringTool#escapeHTML(Object)}.
	 */
	public String getFormattedHTMLLastExecution() {
		return StringTool.escapeHTML(getFormattedLastExecution());
	}
	/**
	 * Getter for TimeStampDO value, which prevents returning of null by returning an
	 * empty string if the member variable is null.
	 *
	 * @return The string representation of the member variable cLastExecution or an empty string.
	 *
	 */
	public  String getLastExecutionToString() {
		return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getLastExecution()));
	}
	/**
	 * Setter for TimeStampDO value, which takes the value from the parameter and sets member variable.
	 */
	public void setLastExecutionFromString(final String pLastExecution) {
		setLastExecution(DateTool.convertDate(DateTool.parseSQLTimestamp(pLastExecution)));
	}
	/** Returns meta data related to the column "LastExecution" from code generation time,
	 *  that is some sort of template. Further important information is included
	 *  in column meta data at runtime (in the data bases table) */
	public BasicDCColumnMetaData getColumnMetaDataForLastExecution(){
		return getBasicDCColumnMetaData("LastExecution");
	}
	/** Returns the value of field "LastExecution" converted,
	 *  assuming it is tied to a time zone.
	 *  @param pSrcTZ ID of source time zone, or null for local time zone of the server.
	 *  @param pDestTZ ID of target (destination) time zone, or null for local time zone of the server.
	 */
	public Date getLastExecution(final String pSrcTZ, final String pDestTZ) {
		Date mRes = getLastExecution();
		// Null stays null; otherwise the millisecond offset between the two zones for this date is
		// added.
		return (mRes == null) ? null : new Date(mRes.getTime()+DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
	}
	/** Sets the given value taking it as tied to a time zone.
	 * 	Same as getLastExecution(pSrcTZ,pDestTZ) just in flipped time zone direction.
	 *  @param pSrcTZ ID of source time zone, or null for local time zone of the server.
	 *  @param pDestTZ ID of target (destination) time zone, or null for local time zone of the server.
	 */
	public void setLastExecution(final Date pLastExecution, final String pSrcTZ, final String pDestTZ) {
		// Same conversion as the getter; swap the zone arguments to reverse a conversion.
		setLastExecution(pLastExecution==null ? null : new Date(pLastExecution.getTime()+DateTool.getTimeZoneOffsetForDateInMillis(pLastExecution, pSrcTZ, pDestTZ, true)));
	}
	/** Same as {@ref #getFormattedLastExecution()} converted,
	 *  assuming it is tied to a time zone.
	 *  Same as getFormattedLastExecution(pSrcTZ,pDestTZ) just in flipped time zone direction.
	 *  @param pSrcTZ ID of source time zone, or null for local time zone of the server.
	 *  @param pDestTZ ID of target (destination) time zone, or null for local time zone of the server.
	 */
	public String getFormattedLastExecution(final String pSrcTZ, final String pDestTZ) {
		return hasInvalidValue("LastExecution")
			?
			getOriginalValue("LastExecution")
			:
			getPool().formatDate("TimeStamp","T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",getLastExecution(pSrcTZ, pDestTZ));
	}
	/** Same as setFormattedLastExecution(pLastExecution) converted,
	 *  assuming it is tied to a time zone.
	 *  Same as setFormattedLastExecution(pLastExecution,pSrcTZ,pDestTZ) just in flipped time zone direction.
	 *  @param pSrcTZ ID of source time zone, or null for local time zone of the server.
	 *  @param pDestTZ ID of target (destination) time zone, or null for local time zone of the server.
	 */
	public void setFormattedLastExecution(final String pLastExecution, final String pSrcTZ, final String pDestTZ) throws ParseException{
		// Same clear, memorize, parse order, with a time zone shift after parsing.
		setLastExecution(null);
		memorizeOriginalValue("LastExecution",pLastExecution);
		setLastExecution(getPool().parseDate("TimeStamp","T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",pLastExecution),pSrcTZ, pDestTZ);
	}
	/** Same as converted {@ref #getFormattedLastExecution()} but processes the returned value additionally
	 *  by using {@link StringTool#escapeHTML(Object)}.
	 *  @param pSrcTZ ID of source time zone, or null for local time zone of the server.
	 *  @param pDestTZ ID of target (destination) time zone, or null for local time zone of the server.
	 */
	public String getFormattedHTMLLastExecution(final String pSrcTZ, final String pDestTZ) {
		return StringTool.escapeHTML(getFormattedLastExecution(pSrcTZ, pDestTZ));
	}
	/**
	 * Same as converted {@ref #getLastExecutionToString()},
	 *  assuming it is tied to a time zone.
	 *  @param pSrcTZ ID of source time zone, or null for local time zone of the server.
	 *  @param pDestTZ ID of target (destination) time zone, or null for local time zone of the server.
	 *
	 * @return The string representation of the member variable cLastExecution or an empty string.
	 *
	 */
	public  String getLastExecutionToString(final String pSrcTZ, final String pDestTZ) {
		return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getLastExecution(pSrcTZ, pDestTZ)));
	}
	/**
	 * Setter for TimeStampDO value, which takes the value from the parameter and sets member variable.
	 *  Same as setLastExecutionFromString(pLastExecution) just in flipped time zone direction.
	 */
	public void setLastExecutionFromString(final String pLastExecution, final String pSrcTZ, final String pDestTZ) {
		setLastExecution(DateTool.convertDate(DateTool.parseSQLTimestamp(pLastExecution)),pSrcTZ, pDestTZ);
	}
	/** Returns the value of "Parameters" field or null if the field has not been set */
	public String getParameters(){
		return cParameters;
	}
	/** Sets the value of "Parameters" field and flags it as "touched". To flag a field as
	 * untouched, use DataCarrier eDataCarrier.untouchField().
	 * @param pParameters The actual values which should be set to the field "Parameters"
	 */
	public void setParameters(final String pParameters){
		// Leading and trailing whitespace is removed and blank text is stored as null, so
		// getParameters never returns an empty string.
		this.cParameters  = StringTool.trimmedEmptyToNull(pParameters);
		forgetOriginalValue("Parameters");
		touchField("Parameters");
	}
	/** Same as {@link #getParameters()} but executes {@link com.jalnenor.ecim.foundation.basic.DataPool#formatString(Object)}
	 *  for given value.  <br/>If during {@link #setFormattedParameters} the given value
	 *  was going to be invalidated, the error message is returned here, instead.
	 */
	public String getFormattedParameters() {
		return hasInvalidValue("Parameters")
			?
			getOriginalValue("Parameters")
			:
			getPool().formatString(cParameters);
	}
	/** Parses given String using  {@link com.jalnenor.ecim.foundation.basic.DataPool#parseString(String)}
	 *  both for given value and member variable of the object, and sets the result to the field "Parameters".
	 */
	public void setFormattedParameters(final String pParameters) throws ParseException{
		// Same clear, memorize, parse order; the parsed text is then trimmed and blank becomes
		// null in setParameters.
		setParameters(null);
		memorizeOriginalValue("Parameters",pParameters);
		setParameters(getPool().parseString(pParameters));
	}
	/** Same as {@link #getFormattedParameters()} but processes the returned value additionally
	 *  by using {@link StringTool#escapeHTML(Object)}.
	 */
	public String getFormattedHTMLParameters() {
		return StringTool.escapeHTML(getFormattedParameters());
	}
	/**
	 * Getter for String value, which prevents returning of null by returning an
	 * empty string if the member variable is null.
	 *
	 * @return The string representation of the member variable cParameters or an empty string.
	 *
	 */
	public  String getParametersToString() {
		return StringTool.nullToEmpty(getParameters());
	}
	/**
	 * Setter for String value, which takes the value from the parameter and sets member variable.
	 */
	public void setParametersFromString(final String pParameters) {
		// emptyToNull is redundant with the trimming in setParameters but harmless.
		setParameters(StringTool.emptyToNull(pParameters));
	}
	/** Returns meta data related to the column "Parameters" from code generation time,
	 *  that is some sort of template. Further important information is included
	 *  in column meta data at runtime (in the data bases table) */
	public BasicDCColumnMetaData getColumnMetaDataForParameters(){
		return getBasicDCColumnMetaData("Parameters");
	}
	/** Returns the value of "TaskName" field or null if the field has not been set */
	public String getTaskName(){
		return cTaskName;
	}
	/** Sets the value of "TaskName" field and flags it as "touched". To flag a field as
	 * untouched, use DataCarrier eDataCarrier.untouchField().
	 * @param pTaskName The actual values which should be set to the field "TaskName"
	 */
	public void setTaskName(final String pTaskName){
		this.cTaskName  = StringTool.trimmedEmptyToNull(pTaskName);
		forgetOriginalValue("TaskName");
		touchField("TaskName");
	}
	/** Same as {@link #getTaskName()} but executes {@link com.jalnenor.ecim.foundation.basic.DataPool#formatString(Object)}
	 *  for given value.  <br/>If during {@link #setFormattedTaskName} the given value
	 *  was going to be invalidated, the error message is returned here, instead.
	 */
	public String getFormattedTaskName() {
		return hasInvalidValue("TaskName")
			?
			getOriginalValue("TaskName")
			:
			getPool().formatString(cTaskName);
	}
	/** Parses given String using  {@link com.jalnenor.ecim.foundation.basic.DataPool#parseString(String)}
	 *  both for given value and member variable of the object, and sets the result to the field "TaskName".
	 */
	public void setFormattedTaskName(final String pTaskName) throws ParseException{
		// Same clear, memorize, parse order as the other formatted setters.
		setTaskName(null);
		memorizeOriginalValue("TaskName",pTaskName);
		setTaskName(getPool().parseString(pTaskName));
	}
	/** Same as {@link #getFormattedTaskName()} but processes the returned value additionally
	 *  by using {@link StringTool#escapeHTML(Object)}.
	 */
	public String getFormattedHTMLTaskName() {
		return StringTool.escapeHTML(getFormattedTaskName());
	}
	/**
	 * Getter for String value, which prevents returning of null by returning an
	 * empty string if the member variable is null.
	 *
	 * @return The string representation of the member variable cTaskName or an empty string.
	 *
	 */
	public  String getTaskNameToString() {
		return StringTool.nullToEmpty(getTaskName());
	}
	/**
	 * Setter for String value, which takes the value from the parameter and sets member variable.
	 */
	public void setTaskNameFromString(final String pTaskName) {
		setTaskName(StringTool.emptyToNull(pTaskName));
	}
	/** Returns meta data related to the column "TaskName" from code generation time,
	 *  that is some sort of template. Further important information is included
	 *  in column meta data at runtime (in the data bases table) */
	public BasicDCColumnMetaData getColumnMetaDataForTaskName(){
		return getBasicDCColumnMetaData("TaskName");
	}
	/** Returns the value of "FullClassname" field or null if the field has not been set */
	public String getFullClassname(){
		return cFullClassname;
	}
	/** Sets the value of "FullClassname" field and flags it as "touched". To flag a field as
	 * untouched, use DataCarrier eDataCarrier.untouchField().
	 * @param pFullClassname The actual values which should be set to the field "FullClassname"
	 */
	public void setFullClassname(final String pFullClassname){
		this.cFullClassname  = StringTool.trimmedEmptyToNull(pFullClassname);
		forgetOriginalValue("FullClassname");
		touchField("FullClassname");
	}
	/** Same as {@link #getFullClassname()} but executes {@link com.jalnenor.ecim.foundation.basic.DataPool#formatString(Object)}
	 *  for given value.  <br/>If during {@link #setFormattedFullClassname} the given value
	 *  was going to be invalidated, the error message is returned here, instead.
	 */
	public String getFormattedFullClassname() {
		return hasInvalidValue("FullClassname")
			?
			getOriginalValue("FullClassname")
			:
			getPool().formatString(cFullClassname);
	}
	/** Parses given String using  {@link com.jalnenor.ecim.foundation.basic.DataPool#parseString(String)}
	 *  both for given value and member variable of the object, and sets the result to the field "FullClassname".
	 */
	public void setFormattedFullClassname(final String pFullClassname) throws ParseException{
		// Same clear, memorize, parse order as the other formatted setters.
		setFullClassname(null);
		memorizeOriginalValue("FullClassname",pFullClassname);
		setFullClassname(getPool().parseString(pFullClassname));
	}
	/** Same as {@link #getFormattedFullClassname()} but processes the returned value additionally
	 *  by using {@link StringTool#escapeHTML(Object)}.
	 */
	public String getFormattedHTMLFullClassname() {
		return StringTool.escapeHTML(getFormattedFullClassname());
	}
	/**
	 * Getter for String value, which prevents returning of null by returning an
	 * empty string if the member variable is null.
	 *
	 * @return The string representation of the member variable cFullClassname or an empty string.
	 *
	 */
	public  String getFullClassnameToString() {
		return StringTool.nullToEmpty(getFullClassname());
	}
	/**
	 * Setter for String value, which takes the value from the parameter and sets member variable.
	 */
	public void setFullClassnameFromString(final String pFullClassname) {
		setFullClassname(StringTool.emptyToNull(pFullClassname));
	}
	/** Returns meta data related to the column "FullClassname" from code generation time,
	 *  that is some sort of template. Further important information is included
	 *  in column meta data at runtime (in the data bases table) */
	public BasicDCColumnMetaData getColumnMetaDataForFullClassname(){
		return getBasicDCColumnMetaData("FullClassname");
	}
	/** Returns the value of "LimitedMachine" field or null if the field has not been set */
	public String getLimitedMachine(){
		return cLimitedMachine;
	}
	/** Sets the value of "LimitedMachine" field and flags it as "touched". To flag a field as
	 * untouched, use DataCarrier eDataCarrier.untouchField().
	 * @param pLimitedMachine The actual values which should be set to the field "LimitedMachine"
	 */
	public void setLimitedMachine(final String pLimitedMachine){
		this.cLimitedMachine  = StringTool.trimmedEmptyToNull(pLimitedMachine);
		forgetOriginalValue("LimitedMachine");
		touchField("LimitedMachine");
	}
	/** Same as {@link #getLimitedMachine()} but executes {@link com.jalnenor.ecim.foundation.basic.DataPool#formatString(Object)}
	 *  for given value.  <br/>If during {@link #setFormattedLimitedMachine} the given value
	 *  was going to be invalidated, the error message is returned here, instead.
	 */
	public String getFormattedLimitedMachine() {
		return hasInvalidValue("LimitedMachine")
			?
			getOriginalValue("LimitedMachine")
			:
			getPool().formatString(cLimitedMachine);
	}
	/** Parses given String using  {@link com.jalnenor.ecim.foundation.basic.DataPool#parseString(String)}
	 *  both for given value and member variable of the object, and sets the result to the field "LimitedMachine".
	 */
	public void setFormattedLimitedMachine(final String pLimitedMachine) throws ParseException{
		// Same clear, memorize, parse order as the other formatted setters.
		setLimitedMachine(null);
		memorizeOriginalValue("LimitedMachine",pLimitedMachine);
		setLimitedMachine(getPool().parseString(pLimitedMachine));
	}
	/** Same as {@link #getFormattedLimitedMachine()} but processes the returned value additionally
	 *  by using {@link StringTool#escapeHTML(Object)}.
	 */
	public String getFormattedHTMLLimitedMachine() {
		return StringTool.escapeHTML(getFormattedLimitedMachine());
	}
	/**
	 * Getter for String value, which prevents returning of null by returning an
	 * empty string if the member variable is null.
	 *
	 * @return The string representation of the member variable cLimitedMachine or an empty string.
	 *
	 */
	public  String getLimitedMachineToString() {
		return StringTool.nullToEmpty(getLimitedMachine());
	}
	/**
	 * Setter for String value, which takes the value from the parameter and sets member variable.
	 */
	public void setLimitedMachineFromString(final String pLimitedMachine) {
		setLimitedMachine(StringTool.emptyToNull(pLimitedMachine));
	}
	/** Returns meta data related to the column "LimitedMachine" from code generation time,
	 *  that is some sort of template. Further important information is included
	 *  in column meta data at runtime (in the data bases table) */
	public BasicDCColumnMetaData getColumnMetaDataForLimitedMachine(){
		return getBasicDCColumnMetaData("LimitedMachine");
	}
	public Properties getValueParameters() throws com.jalnenor.ecim.foundation.dbx.PropertiesConversionException{
		try{
			// cParameters is read directly, so a null Parameters field (setParameters turns blank
			// text into null) fails here and is rethrown as PropertiesConversionException by the
			// generic catch below.
			ByteArrayInputStream bais = new ByteArrayInputStream(cParameters.getBytes("8859_1"));
			Properties bProp = new Properties();
			bProp.load(bais);
			return bProp;
		} catch (UnsupportedEncodingException uee){
			String msg = "SMG: UnsupportedEncodingException in propertiesToString() cannot convert!";
			throw new com.jalnenor.ecim.foundation.dbx.PropertiesConversionException(msg,uee);
		} catch (Exception ioex){
			String msg = "SMG: Exception in stringToProperties() cannot convert!";
			throw new com.jalnenor.ecim.foundation.dbx.PropertiesConversionException(msg,ioex);
		}
	}
	/**
	 * A null pProp makes store throw, and that is wrapped as PropertiesConversionException by the
	 * generic catch.
	 */
	public void setValueParameters(Properties pProp) throws com.jalnenor.ecim.foundation.dbx.PropertiesConversionException{
		ByteArrayOutputStream bBaos = new ByteArrayOutputStream();
		try{
			// Properties.store prefixes the text with a comment line and a timestamp line, so the
			// stored Parameters text changes on every call even when the properties are equal.
			pProp.store(bBaos, "SessionManager");
			// This writes cParameters directly, bypassing setParameters, so the field is not
			// marked touched, any memorized original value is kept, and the stored comment and
			// date header lines are not trimmed.
			cParameters = new String(bBaos.toByteArray(),"8859_1");
		} catch (UnsupportedEncodingException uee){
			String msg = "SMG: UnsupportedEncodingException in propertiesToString() cannot convert! [";
			throw new com.jalnenor.ecim.foundation.dbx.PropertiesConversionException(msg,uee);
		} catch (Exception ioex){
			String msg = "SMG: Exception in propertiesToString() cannot convert!]";
			throw new com.jalnenor.ecim.foundation.dbx.PropertiesConversionException(msg,ioex);
		}

	}


	/** Initialized with the transaction ID of current database action. Set to -1 if [OS,TxID] are not managed in target table. */
	int cTxID = -1;
	/** Initialized with the OSServername string that is used within the database actions. Set to null if [OS,TxID] are not managed in target table.*/
	String cOSServername;


	/**@return OS server name used within the last database action. */
	public String getOSServername() {
		return cOSServername;
	}

	/**@return transaction ID of last database action. */
	public int getTxID() {
		return cTxID;
	}

	/**
	 * @param pOSServername identifies the OS on that database T-SQL action has been performed
	 */
	public void setOSServername(String pOSServername) {
		this.cOSServername = pOSServername;
	}


	/**
	 * @param  pTxID is the transaction 'id'.
	 */
	public void setTxID(int pTxID) {
		this.cTxID = pTxID;
	}
} // end of class file
