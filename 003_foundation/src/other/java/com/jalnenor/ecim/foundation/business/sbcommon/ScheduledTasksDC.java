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
import java.util.Properties;

public class ScheduledTasksDC extends StorableDataCarrier {

	Long cStatus;
	public static final String FIELD_STATUS="Status";
	Date cStartTime;
	public static final String FIELD_STARTTIME="StartTime";
	Long cInterval;
	public static final String FIELD_INTERVAL="Interval";
	Date cLastExecution;
	public static final String FIELD_LASTEXECUTION="LastExecution";
	String cParameters;
	public static final String FIELD_PARAMETERS="Parameters";
	String cTaskName;
	public static final String FIELD_TASKNAME="TaskName";
	String cFullClassname;
	public static final String FIELD_FULLCLASSNAME="FullClassname";
	String cLimitedMachine;
	public static final String FIELD_LIMITEDMACHINE="LimitedMachine";

	/**
	 * Changing this value breaks deserialization of instances serialized with the old value.
	 */
	private static final long serialVersionUID=20100127102638099L;

	/**
	 * This holds the BigDecimal class in a static constant.
	 */
	protected static final Class _BD_CLASS_SCHEDULEDTASKSDC= BigDecimal.class;

	private static final HashMap FIELD_META;
	/**
	 * The order here is the order copyFrom copies local fields in, and it is appended to the
	 * inherited list in FIELD_LIST.
	 */
	private static final String LOCAL_FIELD_LIST[]= {
		FIELD_STATUS,
		FIELD_STARTTIME,
		FIELD_INTERVAL,
		FIELD_LASTEXECUTION,
		FIELD_PARAMETERS,
		FIELD_TASKNAME,
		FIELD_FULLCLASSNAME,
		FIELD_LIMITEDMACHINE
	};
	/**
	 * This is filled once in the static block. localGetFieldList returns it without cloning, so
	 * callers must not modify it.
	 */
	private static final String FIELD_LIST[];

	public ScheduledTasksDC()
	  {
	  // The cast picks the Boolean constructor of the base class. Passing null is what every
	  // public constructor here uses.
	  super((Boolean)null);
	  }

	protected ScheduledTasksDC(Boolean pVal)
	  {
	  super(pVal);
	  }

	/**
	 * The copy constructor follows the copyFrom rules, so a carrier of another class leaves the
	 * local fields at their defaults and marks this DC as casted up.
	 */
	public ScheduledTasksDC(BasicDataCarrier pDC) throws InitException
	  {
	  super((Boolean)null);
	  copyFrom(pDC);
	  }

	/**
	 * Factory method for ScheduledTasksDC.
	 * @return A new instance in an undefined state (see spec. of copyFrom())
	 * @throws InitException Object creation failed.
	 */
	public static ScheduledTasksDC newInstanceOfScheduledTasksDC() throws com.jalnenor.ecim.foundation.basic.InitException	{
	  // Creation goes through the base class factory, not through the constructor directly.
	  return (ScheduledTasksDC)newInstanceOf(ScheduledTasksDC.class);
	}

	/**
	 * Factory method for ScheduledTasksDC.<br>
	 * @param pLoc Locale to be used for localizing this DC.
	 * @return A new instance in an undefined state (see spec. of copyFrom())
	 * @throws InitException Object creation failed.
	 */
	public static ScheduledTasksDC newInstanceOfScheduledTasksDC(java.util.Locale pLoc) throws com.jalnenor.ecim.foundation.basic.InitException {
	  // The DC is created first and then localized to the given locale.
	  return (ScheduledTasksDC)localizeDC(newInstanceOfScheduledTasksDC(), pLoc);
	}

	/**
	 * Factory method for ScheduledTasksDC.<br>
	 * @param pDC Initial value for the DC.
	 * @throws InitException Object cloning failed.
	 */
	public static ScheduledTasksDC newInstanceOfScheduledTasksDC(BasicDataCarrier pDC) throws com.jalnenor.ecim.foundation.basic.InitException	{
	  // Creation is followed by copyFrom, so the casted-up rule applies to a source of another
	  // class.
	  return (ScheduledTasksDC)(newInstanceOfScheduledTasksDC().copyFrom(pDC));
	}

	/**
	 * Copies <code>pOther</code> into this object (clone).
	 * If <code>pOther</code> is not a ScheduledTasksDC, only the fields
	 * of the base class are copied and this DC is marked as casted up.<br>
	 * @return this
	 * @param pOther Object that contains the values for this object
	 * @throws InitException A field of <code>pOther</code> could not be copied
	 * into this <code>com.jalnenor.ecim.foundation.business.sbcommon.ScheduledTasksDC</code>.
	 */
	public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException {
	  String fn;
	  BasicDCColumnMetaData m= null;
	  super.copyFrom(pOther);
	  // Only a ScheduledTasksDC or a subclass has the local fields. Any other carrier copies just
	  // the base fields, and the else branch marks this DC as casted up.
	  if (ScheduledTasksDC.class.isAssignableFrom(pOther.getClass()))	 {
	  for (int i= 0; i < LOCAL_FIELD_LIST.length; i++)	  {
	  // Column meta data is copied only where the source has it. A null entry leaves this DC's
	  // existing entry unchanged.
	  m= pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
	  if (m != null)	  {
	  cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
	  }				  
	  }
	  
	  for (int i= 0; i < LOCAL_FIELD_LIST.length; i++)	  {
	  fn= LOCAL_FIELD_LIST[i];
	  try {
	  set(fn, pOther.get(fn));
	  if (pOther.isFieldTouched(fn)==false) untouchField(fn);
	  } catch (BasicDCReflectFailedException e)	  {
	  // The first field that cannot be copied stops the copy. Fields before it stay set, so the DC
	  // can be left half copied.
	  throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+fn+
	  "' from DC '"+pOther.getClass().getName()+"' to DC '"+getClass().getName()+
	  "'.", e);
	  }
	  }
	  } else {
	  // Only this flag records that the source was not a ScheduledTasksDC. The local fields keep
	  // whatever values they had.
	  cWasCastedUp=true;
	  }
	  return (this);
	}

	/**
	 * Returns the meta data of the generated class that describes
	 * the origin of the data in this DC
	 */
	public static BasicDCGeneratorMeta localGetCVSMeta()  {
	  // This returns fixed descriptive strings and does not read the instance.
	  return (new BasicDCGeneratorMeta(
		  "com.jalnenor.ecim.foundation.business.sbcommon",
	     "ScheduledTasksDC",
	     "StorableDataCarrier",
	     "Date: 2010/01/26 14:53:13 ",
	     "Revision: 1.62 ",
	     "Author: dcgen ",
	     "Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 dcgen Exp ",
	     "$Date: 2010-01-27 11:25:05 +0100 (Wed, 27 Jan 2010) $",
	     "$Revision: 6248 $",
	     "$Author: dcgen $",
	     "$Header$")
	  );
	}

	/**
	 * Returns the meta data of the generated class that describes
	 * the origin of the data in this DC
	 */
	public BasicDCGeneratorMeta getCVSMeta() {
	  return localGetCVSMeta();
	}

	/**
	 * Returns a HashMap that maps field names to <code>BasicDCFieldMeta</code>
	 * objects describing the DC fields which are disclosed by getFieldList().
	 * This function is mainly used internally, but it can also be of interest
	 * for code that does clever reflection tricks by itself, or from
	 * Java Beans that want to adapt dynamically to the structure of
	 * DCs they are bound to.
	 * The map is built once by the static initializer of this class.
	 *
	 * @return A HashMap (field names are Strings) with <code>BasicDCFieldMeta</code>
	 * values. 
	 */
	protected static HashMap localGetFieldMetaMap()  {
	  // The shared static map is returned, not a copy.
	  return FIELD_META;
	}

	/**
	 * Returns a BasicDCFieldMeta object describing the DC field named
	 * by pFieldName, or null if pFieldName is the name of an unknown DC field.
	 *
	 * @param pFieldName The name if the field whose meta data should be returned.
	 *
	 * @return A <code>BasicDCFieldMeta</code> object describing
	 * pFieldName, or null if  pFieldName is the name of an unknown DC field.
	 */
	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
	  // Unknown names, including inherited names not in the map, return null.
	  return (BasicDCFieldMeta)FIELD_META.get(pFieldName);
	}

	/**
	 * Returns a BasicDCFieldMeta object describing the DC field named
	 * by pFieldName, or null if pFieldName is the name of an unknown DC field.
	 *
	 * @param pFieldName The name if the field whose meta data should be returned.
	 *
	 * @return A <code>BasicDCFieldMeta</code> object describing
	 * pFieldName, or null if  pFieldName is the name of an unknown DC field.
	 */
	public BasicDCFieldMeta getFieldMeta(String pFieldName)  {
	  return localGetFieldMeta(pFieldName);
	}

	/**
	 * Returns the String array with the names of the fields
	 * in this DC, including those of the base class.<br>
	 * Neither the array nor its strings must be modified by any means.<br>
	 * Java Beans can use this method to adapt themselves to the DC structure.
	 * @return A String array (not cloned) with the names of the fields.
	 */
	public static String[] localGetFieldList()  {
	  // Callers receive the shared array. Writing to it changes the field list for every instance.
	  return FIELD_LIST;
	}

	/**
	 * Returns the value of the table column Status.
	 * @return The value of Status.
	 */
	public Long getStatus()  {
	  return cStatus;
	}

	/**
	 * Sets the value of the table column Status.
	 * @param pStatus The new value of Status.
	 */
	public void setStatus(Long pStatus)  {
	  cStatus = pStatus;
	  // A direct set discards any memorized invalid input, so the formatted getter shows the new
	  // value again.
	  forgetOriginalValue(FIELD_STATUS);
	  touchField(FIELD_STATUS);
	}

	/**
	 * Returns the formatted value of the column Status.
	 * @return The formatted value of the column Status.
	 */
	public String getFormattedStatus()  {
	  // When a parse has failed, the user's original text is shown instead of the stored value, so
	  // the input can be shown again for correction.
	  return hasInvalidValue(FIELD_STATUS)
	    ? (String)getOriginalValue(FIELD_STATUS)
	    : getPool().formatLong("Numbering", "0", getStatus());
	}

	/**
	 * Parses pStatus and sets the parsed value of the column Status.
	 * @param pStatus The formatted value of Status
	 * @throws ParseException If the pStatus can't be parsed.
	 */
	public void setFormattedStatus(String pStatus) throws ParseException  {
	  // The value is cleared before the raw text is memorized. If parsing throws, the field stays
	  // null and the memorized text is what the formatted getter returns as the invalid value.
	  setStatus(null);
	  memorizeOriginalValue(FIELD_STATUS, pStatus);
	  // setStatus calls forgetOriginalValue, so a successful parse drops the memorized text again.
	  // Only a failed parse leaves it in place.
	  setStatus(getPool().parseLong("Numbering", "0", pStatus));
	}

	/**
	 * Returns the formatted status value of the column Status as a HTML string.
	 * The returned value can be used as value for a HTML input field.
	 * @return A HTML string representing the formatted value of Status.
	 */
	public String getFormattedHTMLStatus()  {
	  return StringTool.escapeHTML(getFormattedStatus());
	}

	/**
	 * Returns the value of Status as a string.
	 * If the value is null, the empty string <code>""</code> is returned.
	 * This method treats the column as if it were a local column
	 * (it does not look for remote field names).
	 * @return The value of Status as a string.
	 */
	public String getStatusToString()  {
	  return StringTool.nullToEmpty(getStatus());
	}

	/**
	 * Sets the value of Status<br>
	 * The string representation is <b>not</b> the same as the formatted
	 * string, but can be used for XML export.<br>
	 * Use this method carefully! It can produce inconsistent DC states.<br>
	 * It should be used only as part of import, copy or similiar operations.
	 * @param pStatus The value for this column as string.
	 */
	public void setStatusFromString(String pStatus)  {
	  // NumberTool is given null as the fallback, so an unparsable string stores null rather than
	  // throwing.
	  setStatus(NumberTool.parseLong(pStatus, null));
	}

	/**
	 * Returns the column meta data object for the column Status
	 * or null if this column was not used for loading the DC or is
	 * not present in the table the DC has been loaded from (for example
	 * aliases do not exist in the original table).
	 * @return The corresponding <code>BasicDCColumnMetaData</code> or null.
	 */
	public BasicDCColumnMetaData getColumnMetaDataForStatus()  {
	  return getBasicDCColumnMetaData(FIELD_STATUS);
	}

	/**
	 * Returns the value of the table column StartTime.
	 * @return The value of StartTime.
	 */
	public Date getStartTime()  {
	  return cStartTime;
	}

	/**
	 * Sets the value of the table column StartTime.
	 * @param pStartTime The new value of StartTime.
	 */
	public void setStartTime(Date pStartTime)  {
	  cStartTime = pStartTime;
	  forgetOriginalValue(FIELD_STARTTIME);
	  touchField(FIELD_STARTTIME);
	}

	/**
	 * Returns the formatted value of the column StartTime.
	 * @return The formatted value of the column StartTime.
	 */
	public String getFormattedStartTime()  {
	  // The formatted value comes from the pool's "TimeStamp" format. The pattern string lists the
	  // alternatives used with it, and an invalid value returns the raw text.
	  return hasInvalidValue(FIELD_STARTTIME)
	    ? (String)getOriginalValue(FIELD_STARTTIME)
	    : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getStartTime());
	}

	/**
	 * Parses pStartTime and sets the parsed value of the column StartTime.
	 * @param pStartTime The formatted value of StartTime
	 * @throws ParseException If the pStartTime can't be parsed.
	 */
	public void setFormattedStartTime(String pStartTime) throws ParseException  {
	  setStartTime(null);
	  memorizeOriginalValue(FIELD_STARTTIME, pStartTime);
	  // A parse failure leaves StartTime null with the raw text memorized, following the same
	  // clear, memorize and set order as the other formatted setters.
	  setStartTime(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pStartTime));
	}

	/**
	 * Returns the formatted status value of the column StartTime as a HTML string.
	 * The returned value can be used as value for a HTML input field.
	 * @return A HTML string representing the formatted value of StartTime.
	 */
	public String getFormattedHTMLStartTime()  {
	  return StringTool.escapeHTML(getFormattedStartTime());
	}

	/**
	 * Returns the value of StartTime as a string.
	 * If the value is null, the empty string <code>""</code> is returned.
	 * This method treats the column as if it were a local column
	 * (it does not look for remote field names).
	 * @return The value of StartTime as a string.
	 */
	public String getStartTimeToString()  {
	  return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getStartTime()));
	}

	/**
	 * Sets the value of StartTime<br>
	 * The string representation is <b>not</b> the same as the formatted
	 * string, but can be used for XML export.<br>
	 * Use this method carefully! It can produce inconsistent DC states.<br>
	 * It should be used only as part of import, copy or similiar operations.
	 * @param pStartTime The value for this column as string.
	 */
	public void setStartTimeFromString(String pStartTime)  {
	  // The string form is an SQL timestamp, not the localized format, so it round-trips with
	  // getStartTimeToString.
	  setStartTime(DateTool.convertDate(DateTool.parseSQLTimestamp(pStartTime)));
	}

	/**
	 * Returns the column meta data object for the column StartTime
	 * or null if this column was not used for loading the DC or is
	 * not present in the table the DC has been loaded from (for example
	 * aliases do not exist in the original table).
	 * @return The corresponding <code>BasicDCColumnMetaData</code> or null.
	 */
	public BasicDCColumnMetaData getColumnMetaDataForStartTime()  {
	  return getBasicDCColumnMetaData(FIELD_STARTTIME);
	}

	/**
	 * Returns the value of StartTime as java.util.Date object.
	 * @param pSrcTZ The timezone in which the value is stored. 
	 * @param pDestTZ The timezone in which the value should be displayed. 
	 * @return The modified value (or null)
	 * @throws DateToolException One of the timezones was invalid.
	 */
	public Date getStartTime(String pSrcTZ, String pDestTZ) throws DateToolException	{
	  Date mRes= getStartTime();
	  // The offset is worked out for this date, so daylight saving at that instant is taken into
	  // account. For example, stored 12:00 UTC shown in a zone one hour ahead gives 13:00.
	  return (mRes==null)
	    ? null
	    : new Date(mRes.getTime()+
			 DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
	}

	/**
	 * Sets the value of StartTime.
	 * @param pStartTime The time of StartTime
	 * @throws DateToolException One of the timezones was invalid.
	 */
	public void setStartTime(Date pStartTime, String pSrcTZ, String pDestTZ) throws DateToolException {
	  // The offset added here uses the same helper as the getter. Storing with the source and
	  // target zones swapped from the getter gets back the original instant.
	  setStartTime(pStartTime==null ? null : new Date(pStartTime.getTime()+
	                                DateTool.getTimeZoneOffsetForDateInMillis(pStartTime, pSrcTZ, pDestTZ, true)));
	}

	/**
	 * Returns the formatted value of the column StartTime.
	 * @param pSrcTZ The timezone in which the value is stored. 
	 * @param pDestTZ The timezone in which the value should be displayed. 
	 * @return The formatted value of the column StartTime.
	 */
	public String getFormattedStartTime(String pSrcTZ, String pDestTZ) throws DateToolException {
	  // The invalid-value check comes before the zone conversion, so raw user text is returned
	  // unshifted.
	  return hasInvalidValue(FIELD_STARTTIME)
	    ? (String)getOriginalValue(FIELD_STARTTIME)
	    : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getStartTime(pSrcTZ, pDestTZ));
	}

	/**
	 * Parses pStartTime and sets the parsed value of the column StartTime.
	 * @param pStartTime The formatted value of StartTime
	 * @param pSrcTZ The timezone in which the value was entered. 
	 * @param pDestTZ The timezone in which the value should be stored. 
	 * @throws ParseException If the pStartTime can't be parsed.
	 * @throws DateToolException One of the timezones was invalid.
	 */
	public void setFormattedStartTime(String pStartTime, String pSrcTZ, String pDestTZ)
	       throws DateToolException, ParseException
	  {
	  setStartTime(null);
	  memorizeOriginalValue(FIELD_STARTTIME, pStartTime);
	  // The parsed date is shifted from the entry zone to the storage zone before storing. Parse
	  // failure leaves the field null, as in the plain setter.
	  setStartTime(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pStartTime), pSrcTZ, pDestTZ );
	}

	/**
	 * Returns the formatted status value of the column StartTime as a HTML string.
	 * The returned value can be used as value for a HTML input field.
	 * @param pSrcTZ The timezone in which the value is stored. 
	 * @param pDestTZ The timezone in which the value should be displayed. 
	 * @return A HTML string representing the formatted value of StartTime.
	 */
	public String getFormattedHTMLStartTime(String pSrcTZ, String pDestTZ) throws DateToolException	{
	  return StringTool.escapeHTML(getFormattedStartTime(pSrcTZ, pDestTZ));
	}

	/**
	 * Returns the value of StartTime as a string.
	 * If the value is null, the empty string <code>""</code> is returned.
	 * This method treats the column as if it were a local column
	 * (it does not look for remote field names).
	 * @param pSrcTZ The timezone in which the value is stored. 
	 * @param pDestTZ The timezone in which the value should be displayed. 
	 * @return The value of StartTime as a string.
	 */
	public String getStartTimeToString(String pSrcTZ, String pDestTZ) throws DateToolException {
	  // The shift happens before converting to SQL timestamp text, so the text shows the
	  // destination-zone wall time.
	  return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getStartTime(pSrcTZ, pDestTZ)));
	}

	/**
	 * Sets the value of StartTime<br>
	 * The string representation is <b>not</b> the same as the formatted
	 * string, but can be used for XML export.<br>
	 * Use this method carefully! It can produce inconsistent DC states.<br>
	 * It should be used only as part of import, copy or similiar operations.
	 * @param pStartTime The value for this column as string.
	 * @param pSrcTZ The timezone in which the value is stored. 
	 * @param pDestTZ The timezone in which the value should be displayed. 
	 */
	public void setStartTimeFromString(String pStartTime, String pSrcTZ, String pDestTZ)
	       throws DateToolException
	  {
	  // The SQL timestamp text is parsed first and then shifted between zones. A null date stays
	  // null because the shifting setter checks for it.
	  setStartTime(DateTool.convertDate(DateTool.parseSQLTimestamp(pStartTime)), pSrcTZ, pDestTZ);
	}

	/**
	 * Returns the value of the table column Interval.
	 * @return The value of Interval.
	 */
	public Long getInterval()  {
	  return cInterval;
	}

	/**
	 * Sets the value of the table column Interval.
	 * @param pInterval The new value of Interval.
	 */
	public void setInterval(Long pInterval)  {
	  cInterval = pInterval;
	  forgetOriginalValue(FIELD_INTERVAL);
	  touchField(FIELD_INTERVAL);
	}

	/**
	 * Returns the formatted value of the column Interval.
	 * @return The formatted value of the column Interval.
	 */
	public String getFormattedInterval()  {
	  // Numbers use the pool's "Numbering" format with pattern "0". An invalid value returns the
	  // raw text.
	  return hasInvalidValue(FIELD_INTERVAL)
	    ? (String)getOriginalValue(FIELD_INTERVAL)
	    : getPool().formatLong("Numbering", "0", getInterval());
	}

	/**
	 * Parses pInterval and sets the parsed value of the column Interval.
	 * @param pInterval The formatted value of Interval
	 * @throws ParseException If the pInterval can't be parsed.
	 */
	public void setFormattedInterval(String pInterval) throws ParseException  {
	  setInterval(null);
	  memorizeOriginalValue(FIELD_INTERVAL, pInterval);
	  // Parse failure leaves Interval null with the raw text memorized. Success clears the
	  // memorized text through setInterval.
	  setInterval(getPool().parseLong("Numbering", "0", pInterval));
	}

	/**
	 * Returns the formatted status value of the column Interval as a HTML string.
	 * The returned value can be used as value for a HTML input field.
	 * @return A HTML string representing the formatted value of Interval.
	 */
	public String getFormattedHTMLInterval()  {
	  return StringTool.escapeHTML(getFormattedInterval());
	}

	/**
	 * Returns the value of Interval as a string.
	 * If the value is null, the empty string <code>""</code> is returned.
	 * This method treats the column as if it were a local column
	 * (it does not look for remote field names).
	 * @return The value of Interval as a string.
	 */
	public String getIntervalToString()  {
	  return StringTool.nullToEmpty(getInterval());
	}

	/**
	 * Sets the value of Interval<br>
	 * The string representation is <b>not</b> the same as the formatted
	 * string, but can be used for XML export.<br>
	 * Use this method carefully! It can produce inconsistent DC states.<br>
	 * It should be used only as part of import, copy or similiar operations.
	 * @param pInterval The value for this column as string.
	 */
	public void setIntervalFromString(String pInterval)  {
	  // NumberTool is given null as the fallback, so an unparsable string stores null rather than
	  // throwing.
	  setInterval(NumberTool.parseLong(pInterval, null));
	}

	/**
	 * Returns the column meta data object for the column Interval
	 * or null if this column was not used for loading the DC or is
	 * not present in the table the DC has been loaded from (for example
	 * aliases do not exist in the original table).
	 * @return The corresponding <code>BasicDCColumnMetaData</code> or null.
	 */
	public BasicDCColumnMetaData getColumnMetaDataForInterval()  {
	  return getBasicDCColumnMetaData(FIELD_INTERVAL);
	}

	/**
	 * Returns the value of the table column LastExecution.
	 * @return The value of LastExecution.
	 */
	public Date getLastExecution()  {
	  return cLastExecution;
	}

	/**
	 * Sets the value of the table column LastExecution.
	 * @param pLastExecution The new value of LastExecution.
	 */
	public void setLastExecution(Date pLastExecution)  {
	  cLastExecution = pLastExecution;
	  forgetOriginalValue(FIELD_LASTEXECUTION);
	  touchField(FIELD_LASTEXECUTION);
	}

	/**
	 * Returns the formatted value of the column LastExecution.
	 * @return The formatted value of the column LastExecution.
	 */
	public String getFormattedLastExecution()  {
	  return hasInvalidValue(FIELD_LASTEXECUTION)
	    ? (String)getOriginalValue(FIELD_LASTEXECUTION)
	    : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getLastExecution());
	}

	/**
	 * Parses pLastExecution and sets the parsed value of the column LastExecution.
	 * @param pLastExecution The formatted value of LastExecution
	 * @throws ParseException If the pLastExecution can't be parsed.
	 */
	public void setFormattedLastExecution(String pLastExecution) throws ParseException  {
	  setLastExecution(null);
	  memorizeOriginalValue(FIELD_LASTEXECUTION, pLastExecution);
	  setLastExecution(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pLastExecution));
	}

	/**
	 * Returns the formatted status value of the column LastExecution as a HTML string.
	 * The returned value can be used as value for a HTML input field.
	 * @return A HTML string representing the formatted value of LastExecution.
	 */
	public String getFormattedHTMLLastExecution()  {
	  return StringTool.escapeHTML(getFormattedLastExecution());
	}

	/**
	 * Returns the value of LastExecution as a string.
	 * If the value is null, the empty string <code>""</code> is returned.
	 * This method treats the column as if it were a local column
	 * (it does not look for remote field names).
	 * @return The value of LastExecution as a string.
	 */
	public String getLastExecutionToString()  {
	  return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getLastExecution()));
	}

	/**
	 * Sets the value of LastExecution<br>
	 * The string representation is <b>not</b> the same as the formatted
	 * string, but can be used for XML export.<br>
	 * Use this method carefully! It can produce inconsistent DC states.<br>
	 * It should be used only as part of import, copy or similiar operations.
	 * @param pLastExecution The value for this column as string.
	 */
	public void setLastExecutionFromString(String pLastExecution)  {
	  setLastExecution(DateTool.convertDate(DateTool.parseSQLTimestamp(pLastExecution)));
	}

	/**
	 * Returns the column meta data object for the column LastExecution
	 * or null if this column was not used for loading the DC or is
	 * not present in the table the DC has been loaded from (for example
	 * aliases do not exist in the original table).
	 * @return The corresponding <code>BasicDCColumnMetaData</code> or null.
	 */
	public BasicDCColumnMetaData getColumnMetaDataForLastExecution()  {
	  return getBasicDCColumnMetaData(FIELD_LASTEXECUTION);
	}

	/**
	 * Returns the value of LastExecution as java.util.Date object.
	 * @param pSrcTZ The timezone in which the value is stored. 
	 * @param pDestTZ The timezone in which the value should be displayed. 
	 * @return The modified value (or null)
	 * @throws DateToolException One of the timezones was invalid.
	 */
	public Date getLastExecution(String pSrcTZ, String pDestTZ) throws DateToolException	{
	  Date mRes= getLastExecution();
	  // This is the same zone shift as for StartTime. A null value stays null and the offset is
	  // computed for the stored date.
	  return (mRes==null)
	    ? null
	    : new Date(mRes.getTime()+
			 DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
	}

	/**
	 * Sets the value of LastExecution.
	 * @param pLastExecution The time of LastExecution
	 * @throws DateToolException One of the timezones was invalid.
	 */
	public void setLastExecution(Date pLastExecution, String pSrcTZ, String pDestTZ) throws DateToolException {
	  // The offset is computed for the given date. A null date is stored as null without looking
	  // up the zones.
	  setLastExecution(pLastExecution==null ? null : new Date(pLastExecution.getTime()+
	                                DateTool.getTimeZoneOffsetForDateInMillis(pLastExecution, pSrcTZ, pDestTZ, true)));
	}

	/**
	 * Returns the formatted value of the column LastExecution.
	 * @param pSrcTZ The timezone in which the value is stored. 
	 * @param pDestTZ The timezone in which the value should be displayed. 
	 * @return The formatted value of the column LastExecution.
	 */
	public String getFormattedLastExecution(String pSrcTZ, String pDestTZ) throws DateToolException {
	  return hasInvalidValue(FIELD_LASTEXECUTION)
	    ? (String)getOriginalValue(FIELD_LASTEXECUTION)
	    : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getLastExecution(pSrcTZ, pDestTZ));
	}

	/**
	 * Parses pLastExecution and sets the parsed value of the column LastExecution.
	 * @param pLastExecution The formatted value of LastExecution
	 * @param pSrcTZ The timezone in which the value was entered. 
	 * @param pDestTZ The timezone in which the value should be stored. 
	 * @throws ParseException If the pLastExecution can't be parsed.
	 * @throws DateToolException One of the timezones was invalid.
	 */
	public void setFormattedLastExecution(String pLastExecution, String pSrcTZ, String pDestTZ)
	       throws DateToolException, ParseException
	  {
	  setLastExecution(null);
	  memorizeOriginalValue(FIELD_LASTEXECUTION, pLastExecution);
	  // The parsed date is shifted from the entry zone to the storage zone before storing.
	  setLastExecution(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pLastExecution), pSrcTZ, pDestTZ );
	}

	/**
	 * Returns the formatted status value of the column LastExecution as a HTML string.
	 * The returned value can be used as value for a HTML input field.
	 * @param pSrcTZ The timezone in which the value is stored. 
	 * @param pDestTZ The timezone in which the value should be displayed. 
	 * @return A HTML string representing the formatted value of LastExecution.
	 */
	public String getFormattedHTMLLastExecution(String pSrcTZ, String pDestTZ) throws DateToolException	{
	  return StringTool.escapeHTML(getFormattedLastExecution(pSrcTZ, pDestTZ));
	}

	/**
	 * Returns the value of LastExecution as a string.
	 * If the value is null, the empty string <code>""</code> is returned.
	 * This method treats the column as if it were a local column
	 * (it does not look for remote field names).
	 * @param pSrcTZ The timezone in which the value is stored. 
	 * @param pDestTZ The timezone in which the value should be displayed. 
	 * @return The value of LastExecution as a string.
	 */
	public String getLastExecutionToString(String pSrcTZ, String pDestTZ) throws DateToolException {
	  return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getLastExecution(pSrcTZ, pDestTZ)));
	}

	/**
	 * Sets the value of LastExecution<br>
	 * The string representation is <b>not</b> the same as the formatted
	 * string, but can be used for XML export.<br>
	 * Use this method carefully! It can produce inconsistent DC states.<br>
	 * It should be used only as part of import, copy or similiar operations.
	 * @param pLastExecution The value for this column as string.
	 * @param pSrcTZ The timezone in which the value is stored. 
	 * @param pDestTZ The timezone in which the value should be displayed. 
	 */
	public void setLastExecutionFromString(String pLastExecution, String pSrcTZ, String pDestTZ)
	       throws DateToolException
	  {
	  setLastExecution(DateTool.convertDate(DateTool.parseSQLTimestamp(pLastExecution)), pSrcTZ, pDestTZ);
	}

	/**
	 * Returns the value of the table column Parameters.
	 * @return The value of Parameters.
	 */
	public String getParameters()  {
	  return cParameters;
	}

	/**
	 * Sets the value of the table column Parameters.
	 * @param pParameters The new value of Parameters.
	 */
	public void setParameters(String pParameters)  {
	  // Blank or whitespace-only input is stored as null and other input is trimmed, so "  " and
	  // "" both become null.
	  cParameters = StringTool.trimmedEmptyToNull(pParameters);
	  forgetOriginalValue(FIELD_PARAMETERS);
	  touchField(FIELD_PARAMETERS);
	}

	/**
	 * Returns the formatted value of the column Parameters.
	 * @return The formatted value of the column Parameters.
	 */
	public String getFormattedParameters()  {
	  // This reads the field directly, not through the getter.
	  return hasInvalidValue(FIELD_PARAMETERS)
	    ? (String)getOriginalValue(FIELD_PARAMETERS)
	    : getPool().formatString(cParameters);
	}

	/**
	 * Parses pParameters and sets the parsed value of the column Parameters.
	 * @param pParameters The formatted value of Parameters
	 * @throws ParseException If the pParameters can't be parsed.
	 */
	public void setFormattedParameters(String pParameters) throws ParseException  {
	  setParameters(null);
	  memorizeOriginalValue(FIELD_PARAMETERS, pParameters);
	  // The pool parses the text first, and then setParameters applies trimming and blank-to-null.
	  setParameters(getPool().parseString(pParameters));
	}

	/**
	 * Returns the formatted status value of the column Parameters as a HTML string.
	 * The returned value can be used as value for a HTML input field.
	 * @return A HTML string representing the formatted value of Parameters.
	 */
	public String getFormattedHTMLParameters()  {
	  return StringTool.escapeHTML(getFormattedParameters());
	}

	/**
	 * Returns the value of Parameters as a string.
	 * If the value is null, the empty string <code>""</code> is returned.
	 * This method treats the column as if it were a local column
	 * (it does not look for remote field names).
	 * @return The value of Parameters as a string.
	 */
	public String getParametersToString()  {
	  return StringTool.nullToEmpty(getParameters());
	}

	/**
	 * Sets the value of Parameters<br>
	 * The string representation is <b>not</b> the same as the formatted
	 * string, but can be used for XML export.<br>
	 * Use this method carefully! It can produce inconsistent DC states.<br>
	 * It should be used only as part of import, copy or similiar operations.
	 * @param pParameters The value for this column as string.
	 */
	public void setParametersFromString(String pParameters)  {
	  // emptyToNull runs first, and setParameters then trims and nulls blanks as well.
	  setParameters(StringTool.emptyToNull(pParameters));
	}

	/**
	 * Returns the column meta data object for the column Parameters
	 * or null if this column was not used for loading the DC or is
	 * not present in the table the DC has been loaded from (for example
	 * aliases do not exist in the original table).
	 * @return The corresponding <code>BasicDCColumnMetaData</code> or null.
	 */
	public BasicDCColumnMetaData getColumnMetaDataForParameters()  {
	  return getBasicDCColumnMetaData(FIELD_PARAMETERS);
	}

	/**
	 * Returns the value of the table column TaskName.
	 * @return The value of TaskName.
	 */
	public String getTaskName()  {
	  return cTaskName;
	}

	/**
	 * Sets the value of the table column TaskName.
	 * @param pTaskName The new value of TaskName.
	 */
	public void setTaskName(String pTaskName)  {
	  // Blank input is stored as null and other input is trimmed.
	  cTaskName = StringTool.trimmedEmptyToNull(pTaskName);
	  forgetOriginalValue(FIELD_TASKNAME);
	  touchField(FIELD_TASKNAME);
	}

	/**
	 * Returns the formatted value of the column TaskName.
	 * @return The formatted value of the column TaskName.
	 */
	public String getFormattedTaskName()  {
	  return hasInvalidValue(FIELD_TASKNAME)
	    ? (String)getOriginalValue(FIELD_TASKNAME)
	    : getPool().formatString(cTaskName);
	}

	/**
	 * Parses pTaskName and sets the parsed value of the column TaskName.
	 * @param pTaskName The formatted value of TaskName
	 * @throws ParseException If the pTaskName can't be parsed.
	 */
	public void setFormattedTaskName(String pTaskName) throws ParseException  {
	  setTaskName(null);
	  memorizeOriginalValue(FIELD_TASKNAME, pTaskName);
	  setTaskName(getPool().parseString(pTaskName));
	}

	/**
	 * Returns the formatted status value of the column TaskName as a HTML string.
	 * The returned value can be used as value for a HTML input field.
	 * @return A HTML string representing the formatted value of TaskName.
	 */
	public String getFormattedHTMLTaskName()  {
	  return StringTool.escapeHTML(getFormattedTaskName());
	}

	/**
	 * Returns the value of TaskName as a string.
	 * If the value is null, the empty string <code>""</code> is returned.
	 * This method treats the column as if it were a local column
	 * (it does not look for remote field names).
	 * @return The value of TaskName as a string.
	 */
	public String getTaskNameToString()  {
	  return StringTool.nullToEmpty(getTaskName());
	}

	/**
	 * Sets the value of TaskName<br>
	 * The string representation is <b>not</b> the same as the formatted
	 * string, but can be used for XML export.<br>
	 * Use this method carefully! It can produce inconsistent DC states.<br>
	 * It should be used only as part of import, copy or similiar operations.
	 * @param pTaskName The value for this column as string.
	 */
	public void setTaskNameFromString(String pTaskName)  {
	  setTaskName(StringTool.emptyToNull(pTaskName));
	}

	/**
	 * Returns the column meta data object for the column TaskName
	 * or null if this column was not used for loading the DC or is
	 * not present in the table the DC has been loaded from (for example
	 * aliases do not exist in the original table).
	 * @return The corresponding <code>BasicDCColumnMetaData</code> or null.
	 */
	public BasicDCColumnMetaData getColumnMetaDataForTaskName()  {
	  return getBasicDCColumnMetaData(FIELD_TASKNAME);
	}

	/**
	 * Returns the value of the table column FullClassname.
	 * @return The value of FullClassname.
	 */
	public String getFullClassname()  {
	  return cFullClassname;
	}

	/**
	 * Sets the value of the table column FullClassname.
	 * @param pFullClassname The new value of FullClassname.
	 */
	public void setFullClassname(String pFullClassname)  {
	  // Blank input is stored as null and other input is trimmed.
	  cFullClassname = StringTool.trimmedEmptyToNull(pFullClassname);
	  forgetOriginalValue(FIELD_FULLCLASSNAME);
	  touchField(FIELD_FULLCLASSNAME);
	}

	/**
	 * Returns the formatted value of the column FullClassname.
	 * @return The formatted value of the column FullClassname.
	 */
	public String getFormattedFullClassname()  {
	  return hasInvalidValue(FIELD_FULLCLASSNAME)
	    ? (String)getOriginalValue(FIELD_FULLCLASSNAME)
	    : getPool().formatString(cFullClassname);
	}

	/**
	 * Parses pFullClassname and sets the parsed value of the column FullClassname.
	 * @param pFullClassname The formatted value of FullClassname
	 * @throws ParseException If the pFullClassname can't be parsed.
	 */
	public void setFormattedFullClassname(String pFullClassname) throws ParseException  {
	  setFullClassname(null);
	  memorizeOriginalValue(FIELD_FULLCLASSNAME, pFullClassname);
	  setFullClassname(getPool().parseString(pFullClassname));
	}

	/**
	 * Returns the formatted status value of the column FullClassname as a HTML string.
	 * The returned value can be used as value for a HTML input field.
	 * @return A HTML string representing the formatted value of FullClassname.
	 */
	public String getFormattedHTMLFullClassname()  {
	  return StringTool.escapeHTML(getFormattedFullClassname());
	}

	/**
	 * Returns the value of FullClassname as a string.
	 * If the value is null, the empty string <code>""</code> is returned.
	 * This method treats the column as if it were a local column
	 * (it does not look for remote field names).
	 * @return The value of FullClassname as a string.
	 */
	public String getFullClassnameToString()  {
	  return StringTool.nullToEmpty(getFullClassname());
	}

	/**
	 * Sets the value of FullClassname<br>
	 * The string representation is <b>not</b> the same as the formatted
	 * string, but can be used for XML export.<br>
	 * Use this method carefully! It can produce inconsistent DC states.<br>
	 * It should be used only as part of import, copy or similiar operations.
	 * @param pFullClassname The value for this column as string.
	 */
	public void setFullClassnameFromString(String pFullClassname)  {
	  setFullClassname(StringTool.emptyToNull(pFullClassname));
	}

	/**
	 * Returns the column meta data object for the column FullClassname
	 * or null if this column was not used for loading the DC or is
	 * not present in the table the DC has been loaded from (for example
	 * aliases do not exist in the original table).
	 * @return The corresponding <code>BasicDCColumnMetaData</code> or null.
	 */
	public BasicDCColumnMetaData getColumnMetaDataForFullClassname()  {
	  return getBasicDCColumnMetaData(FIELD_FULLCLASSNAME);
	}

	/**
	 * Returns the value of the table column LimitedMachine.
	 * @return The value of LimitedMachine.
	 */
	public String getLimitedMachine()  {
	  return cLimitedMachine;
	}

	/**
	 * Sets the value of the table column LimitedMachine.
	 * @param pLimitedMachine The new value of LimitedMachine.
	 */
	public void setLimitedMachine(String pLimitedMachine)  {
	  // Blank input is stored as null and other input is trimmed.
	  cLimitedMachine = StringTool.trimmedEmptyToNull(pLimitedMachine);
	  forgetOriginalValue(FIELD_LIMITEDMACHINE);
	  touchField(FIELD_LIMITEDMACHINE);
	}

	/**
	 * Returns the formatted value of the column LimitedMachine.
	 * @return The formatted value of the column LimitedMachine.
	 */
	public String getFormattedLimitedMachine()  {
	  return hasInvalidValue(FIELD_LIMITEDMACHINE)
	    ? (String)getOriginalValue(FIELD_LIMITEDMACHINE)
	    : getPool().formatString(cLimitedMachine);
	}

	/**
	 * Parses pLimitedMachine and sets the parsed value of the column LimitedMachine.
	 * @param pLimitedMachine The formatted value of LimitedMachine
	 * @throws ParseException If the pLimitedMachine can't be parsed.
	 */
	public void setFormattedLimitedMachine(String pLimitedMachine) throws ParseException  {
	  setLimitedMachine(null);
	  memorizeOriginalValue(FIELD_LIMITEDMACHINE, pLimitedMachine);
	  setLimitedMachine(getPool().parseString(pLimitedMachine));
	}

	/**
	 * Returns the formatted status value of the column LimitedMachine as a HTML string.
	 * The returned value can be used as value for a HTML input field.
	 * @return A HTML string representing the formatted value of LimitedMachine.
	 */
	public String getFormattedHTMLLimitedMachine()  {
	  return StringTool.escapeHTML(getFormattedLimitedMachine());
	}

	/**
	 * Returns the value of LimitedMachine as a string.
	 * If the value is null, the empty string <code>""</code> is returned.
	 * This method treats the column as if it were a local column
	 * (it does not look for remote field names).
	 * @return The value of LimitedMachine as a string.
	 */
	public String getLimitedMachineToString()  {
	  return StringTool.nullToEmpty(getLimitedMachine());
	}

	/**
	 * Sets the value of LimitedMachine<br>
	 * The string representation is <b>not</b> the same as the formatted
	 * string, but can be used for XML export.<br>
	 * Use this method carefully! It can produce inconsistent DC states.<br>
	 * It should be used only as part of import, copy or similiar operations.
	 * @param pLimitedMachine The value for this column as string.
	 */
	public void setLimitedMachineFromString(String pLimitedMachine)  {
	  setLimitedMachine(StringTool.emptyToNull(pLimitedMachine));
	}

	/**
	 * Returns the column meta data object for the column LimitedMachine
	 * or null if this column was not used for loading the DC or is
	 * not present in the table the DC has been loaded from (for example
	 * aliases do not exist in the original table).
	 * @return The corresponding <code>BasicDCColumnMetaData</code> or null.
	 */
	public BasicDCColumnMetaData getColumnMetaDataForLimitedMachine()  {
	  return getBasicDCColumnMetaData(FIELD_LIMITEDMACHINE);
	}

	/**
	 * Returns parameter as a Java Properties object.
	 * @return Parameter value as a Properties object.
	 * @throws PropertiesConversionException Conversion error.
	 */
	public Properties getValueParameters() throws PropertiesConversionException
	  {
	  ByteArrayInputStream bais;
	  Properties bProp;

	  try {
	    // Properties.load reads ISO 8859-1, so the string is turned into bytes with that same
	    // charset and each char maps back one to one. A null cParameters reaches the generic catch
	    // below and comes out as a PropertiesConversionException.
	    bais= new ByteArrayInputStream(cParameters.getBytes("8859_1"));
	    bProp=new Properties();
	    bProp.load(bais);
	    return bProp;
	  } catch (UnsupportedEncodingException uee) {
	    // Any charset failure is wrapped, so callers only ever see PropertiesConversionException
	    // from this method.
	    String msg= "SMG: UnsupportedEncodingException in propertiesToString() cannot convert!";
	    throw (new PropertiesConversionException(msg,uee));
	  } catch (Exception ioex) {
	    // The broad catch also covers malformed escapes that Properties.load rejects, so callers
	    // handle one exception type.
	    String msg= "SMG: Exception in stringToProperties() cannot convert!";
	    throw (new PropertiesConversionException(msg,ioex));
	  }
	}

	/**
	 * Sets parameter as a Java Properties object.
	 * @param pProp The value (as a Properties object).
	 * @throws PropertiesConversionException Conversion error.
	 */
	public void setValueParameters(Properties pProp) throws PropertiesConversionException
	  {
	  ByteArrayOutputStream bBaos;
	  bBaos= new ByteArrayOutputStream();

	  try
	    {
	    // Properties.store writes ISO 8859-1 with escapes for other characters and puts the given
	    // text as a comment line at the top. Decoding with the same charset below keeps the text
	    // identical to the stored bytes.
	    pProp.store(bBaos,"SessionManager");
	    // This assigns the field directly instead of calling setParameters. The value is not
	    // trimmed, no memorized original value is dropped, and Parameters is not marked touched.
	    cParameters= new String(bBaos.toByteArray(),"8859_1");
	  }
	  catch (UnsupportedEncodingException uee) {
	  String msg= "SMG: UnsupportedEncodingException in propertiesToString() cannot convert! [";
	    throw (new PropertiesConversionException(msg,uee));
	  } catch (Exception ioex) {
	    String msg= "SMG: Exception in propertiesToString() cannot convert!]";
	    throw (new PropertiesConversionException(msg,ioex));
	  }
	}

	static {
	  // The table name is registered before the field maps are built, all inside class
	  // initialization, so it is in place before any instance exists.
	  setDBTablename(ScheduledTasksDC.class,
                "[CMN].Scheduled_Tasks");

	  // The map starts as a copy of the base class map, so adding local fields here leaves the
	  // base class map unchanged.
	  FIELD_META= new HashMap(StorableDataCarrier.localGetFieldMetaMap());
	  // Base class field names come first, then LOCAL_FIELD_LIST. Code that walks FIELD_LIST sees
	  // inherited fields before local ones.
	  FIELD_LIST= StringTool.merge(StorableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
	  // The getters are looked up by name, so renaming a getter without updating its string fails
	  // class loading here.
	  try {
	  FIELD_META.put(FIELD_STATUS,
	       new BasicDCFieldMeta( "LONG", "NUMBERING",
	         ScheduledTasksDC.class.getMethod("getStatus").getReturnType()));
	  FIELD_META.put(FIELD_STARTTIME,
	       new BasicDCFieldMeta( "DATETS", "TIMESTAMP",
	         ScheduledTasksDC.class.getMethod("getStartTime").getReturnType()));
	  FIELD_META.put(FIELD_INTERVAL,
	       new BasicDCFieldMeta( "LONG", "NUMBERING",
	         ScheduledTasksDC.class.getMethod("getInterval").getReturnType()));
	  FIELD_META.put(FIELD_LASTEXECUTION,
	       new BasicDCFieldMeta( "DATETS", "TIMESTAMP",
	         ScheduledTasksDC.class.getMethod("getLastExecution").getReturnType()));
	  FIELD_META.put(FIELD_PARAMETERS,
	       new BasicDCFieldMeta( "STRINGS", "STRING",
	         ScheduledTasksDC.class.getMethod("getParameters").getReturnType()));
	  FIELD_META.put(FIELD_TASKNAME,
	       new BasicDCFieldMeta( "STRINGS", "STRING",
	         ScheduledTasksDC.class.getMethod("getTaskName").getReturnType()));
	  FIELD_META.put(FIELD_FULLCLASSNAME,
	       new BasicDCFieldMeta( "STRINGS", "STRING",
	         ScheduledTasksDC.class.getMethod("getFullClassname").getReturnType()));
	  FIELD_META.put(FIELD_LIMITEDMACHINE,
	       new BasicDCFieldMeta( "STRINGS", "STRING",
	         ScheduledTasksDC.class.getMethod("getLimitedMachine").getReturnType()));
	  } catch (Exception e) {
	    // Throwing from a static initializer makes the class fail to load, so no instance can
	    // exist with incomplete field meta data.
	    throw new InitException("Failed to detect return types of the getter methods of ScheduledTasksDC!",null);
	  }
	}
	/**
	 * This constant is declared here with the value 0.
	 */
	public static final int CHECK_SCHEDULEDTASKSDC= 0;

	/**
	 * -1 is the value before setTxID is called. These two fields are not in FIELD_LIST, so
	 * copyFrom does not copy them.
	 */
	int cTxID = -1;
	String cOSServername;

	public String getOSServername() { return cOSServername; }
	public int getTxID() { return cTxID; }
	public void setOSServername(String pOSServername) { cOSServername = pOSServername; }
	public void setTxID(int pTxID) { cTxID = pTxID; }

}
