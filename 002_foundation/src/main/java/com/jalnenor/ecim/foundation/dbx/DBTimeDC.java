package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * for internal use
 */
public class DBTimeDC
extends DataCarrier 
{

	//set name of database table
	static {setDBTablename(DBTimeDC.class,null);}
	
/**
	 * Business Purpose: Contains the database server system time
	 * @category	field
	 * @nullify		SetToNull
	 */
	Date cDBTime;

	/**
	 * Field name keys must match LOCAL_FIELD_LIST and the FIELD_META entries, because copyFrom and
	 * the touch/original-value bookkeeping look fields up by these strings.
	 */
	public final static String FIELD_DBTIME          = "DBTime";

/**
	 * Business Purpose: Contains the database server system time in a normalized format that is comparable with other Dates (Example: from Java)
	 * @category	field
	 * @nullify		SetToNull
	 */
	Date cDBNormalizedTime;

	public final static String FIELD_DBNORMALIZEDTIME          = "DBNormalizedTime";

/**
	 * Business Purpose: Contains the Java System time - a local copy of *currentTimeMillis()
	 * @category	field
	 * @nullify		SetToNull
	 */
	Date cSysTime = new Date(System.currentTimeMillis());

	public final static String FIELD_SYSTIME          = "SysTime";

/**
	 * Business Purpose: Contains the database session time (V$.. static) or the system session beginning time (PROXY) to be used for delta calculations (async offset management).
	 * @category	field
	 * @nullify		SetToNull
	 */
	Date cDBSesTime;

	public final static String FIELD_DBSESTIME          = "DBSesTime";

	public final static Class<BasicDataCarrier> MASTER_CLASS_DBTIMEDC = com.jalnenor.ecim.foundation.basic.BasicDataCarrier.class;


	private static final long serialVersionUID = 20170217010905727L;

	protected final static Class<BigDecimal> _BD_CLASS_DBTIMEDC = BigDecimal.class;

	private final static HashMap<String,BasicDCFieldMeta> FIELD_META;
	/**
	 * Lists only this class's own fields. copyFrom iterates over it to copy metadata and values
	 * beyond those handled by the superclass.
	 */
	private final static String[] LOCAL_FIELD_LIST = {
	        FIELD_DBTIME, /* IM:DATETS=3 */
	        FIELD_DBNORMALIZEDTIME, /* IM:DATETS=3 */
	        FIELD_SYSTIME, /* IM:DATETS=3 */
	        FIELD_DBSESTIME, /* IM:DATETS=3 */
	};

	private final static String[] FIELD_LIST;

	static {
		// Starts from a copy of the parent's metadata map, so the puts below add to this class's
		// map and leave the DataCarrier map unchanged.
		FIELD_META = new HashMap<String,BasicDCFieldMeta>(DataCarrier.localGetFieldMetaMap()); 
		// The full field list is the parent's fields followed by the local ones; localGetFieldList
		// hands out a clone so callers cannot alter it.
		FIELD_LIST = StringTool.merge(DataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
		try {
			FIELD_META.put(FIELD_DBTIME, new BasicDCFieldMeta("DATETS","TIMESTAMP",Date.class, null));
			FIELD_META.put(FIELD_DBNORMALIZEDTIME, new BasicDCFieldMeta("DATETS","TIMESTAMP",Date.class, null));
			FIELD_META.put(FIELD_SYSTIME, new BasicDCFieldMeta("DATETS","TIMESTAMP",Date.class, null));
			FIELD_META.put(FIELD_DBSESTIME, new BasicDCFieldMeta("DATETS","TIMESTAMP",Date.class, null));
		} catch (Exception e) {
			// A failure while building the field metadata aborts class initialization, so the
			// class cannot be used at all.
			throw new InitException("Failed to detect return types of the getter methods of DBTimeDC!", e);
		}
		}
		


	@Deprecated
    public DBTimeDC() {
    	// The cast to Boolean selects the Boolean overload of the superclass constructor, which a
    	// bare null would make ambiguous.
    	super((Boolean)null);
    }

	protected DBTimeDC(Boolean pVal) {
		super(pVal);
	}


	@Deprecated
    public DBTimeDC(BasicDataCarrier pDC) { 
    	super((Boolean)null);
    	// Values copied here overwrite the field initializer, including the cSysTime default.
    	copyFrom(pDC);
    }

    
    public static com.jalnenor.ecim.foundation.dbx.DBTimeDC newInstanceOfDBTimeDC() {
    	return newInstanceOf(com.jalnenor.ecim.foundation.dbx.DBTimeDC.class);
    }

    public static com.jalnenor.ecim.foundation.dbx.DBTimeDC newInstanceOfDBTimeDC(Locale pLoc) {
    	return localizeDC(newInstanceOfDBTimeDC(),pLoc);
    }


    //Create an instance based on another instance
    public static DBTimeDC newInstanceOfDBTimeDC(BasicDataCarrier pDC) {
    	// Copies into a freshly created instance; the cast holds because copyFrom returns this.
    	return (DBTimeDC)newInstanceOfDBTimeDC().copyFrom(pDC);
    }

    @Override
    public BasicDataCarrier copyFrom(BasicDataCarrier pOther) {
    	// The superclass copies the inherited fields first; the local fields are handled only when
    	// the source is a DBTimeDC or a subclass.
    	super.copyFrom(pOther);
    	if(DBTimeDC.class.isAssignableFrom(pOther.getClass())) {
    		BasicDCColumnMetaData m;
			for(String field :LOCAL_FIELD_LIST) {
				m = pOther.getBasicDCColumnMetaData(field);
				// Column metadata is copied only when the source has it, so existing entries are
				// not replaced with null.
				if (m!=null) cColumnMetaData.put(field,m);
			}
			for(String field :LOCAL_FIELD_LIST) {
				try {
					set(field,pOther.get(field));
					if(!pOther.isFieldTouched(field)) {
						untouchField(field);
					}
				} catch(BasicDCReflectFailedException e) {
					// A reflection failure on any single field aborts the whole copy with an
					// InitException.
					throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + field + "' from DC '" + pOther.getClass().getName() + "' to DC '" + this.getClass().getName() +"'.", e);
				}
			}
		} else {
			// A source of another class leaves the local fields at their current values and marks
			// this carrier as cast up.
			cWasCastedUp = true;
		}
		return this;
	}
	
	public static BasicDCGeneratorMeta localGetCVSMeta() {
		return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.dbx","DBTimeDC","com.jalnenor.ecim.foundation.dbx.DataCarrier","Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) ","Revision: 10996 ","Author: jdoe ","Header","$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $","$Revision: 11010 $","$Author: asmith $","$Header$/generics");
	}

	@Override
	public BasicDCGeneratorMeta getCVSMeta() {
        return localGetCVSMeta();
    }
    
	protected static HashMap<String,BasicDCFieldMeta> localGetFieldMetaMap() {
		return FIELD_META;
	}
	
	public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {
		return FIELD_META.get(pFieldName);
	}
	
	@Override
	public BasicDCFieldMeta getFieldMeta(String pFieldName) {
		return localGetFieldMeta(pFieldName);
	}
	
	public static String[] localGetFieldList() {
		// Returns a clone so callers cannot change the shared static array.
		return FIELD_LIST.clone();
	}
	

/**
   *DB column DBTIME (mapped database type: CvsDBCMPTimeStamp)
	 * Business Purpose: Contains the database server system time
   */
	public Date getDBTime() {
		return cDBTime;
	}

/**
   *DB column DBTIME (mapped database type: CvsDBCMPTimeStamp)
	 * Business Purpose: Contains the database server system time
   */
	public void setDBTime(Date pDBTime) {
		this.cDBTime = pDBTime;
		forgetOriginalValue(FIELD_DBTIME);
		touchField(FIELD_DBTIME);
	}

    /**
     * get formatted value from field DBTIME
     * @return val as string
     */
    public String getFormattedDBTime() {
      // When the last formatted input failed to parse, the raw text the user entered is returned
      // instead of a formatted null, so it can be shown again.
      return hasInvalidValue(FIELD_DBTIME) ? getOriginalValue(FIELD_DBTIME) : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getDBTime());
    }
    
    /**
     * set formatted value to field DBTIME
     * @param pDBTime val as string
     */
    public void setFormattedDBTime(String pDBTime) throws ParseException {
      // Clears the value first so that a ParseException below leaves the field null, with the raw
      // text kept as its original value.
      setDBTime(null);
      // Remembered after the clearing set, because every setter call forgets the original value.
      memorizeOriginalValue(FIELD_DBTIME, pDBTime);
      // A successful parse calls the setter again, which forgets the memorized text, so the
      // original value is kept only for input that failed to parse.
      setDBTime(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pDBTime));
    }	
    
	/**
	 * get the value for DBTimeDC.DBTime in HTML format
	 * @category		HTML-Accessor
     */
    public String getFormattedHTMLDBTime() {
        return StringTool.escapeHTML( getFormattedDBTime() );
    }
    
/**
   *DB column DBTIME (mapped database type: CvsDBCMPTimeStamp)
	 * Business Purpose: Contains the database server system time
   * gibt den Wert als String in der vom Carrier definierten kanonischen Form (<code>canonicalSQLTimstampFormat</code>) zurück
   * */
	public String getDBTimeToString() {
		// A null date gives an empty string instead of null.
		return StringTool.nullToEmpty( DateTool.convertSQLTimestamp(getDBTime()) );
	}

 /**
   *DB column DBTIME (mapped database type: CvsDBCMPTimeStamp)
	 * Business Purpose: Contains the database server system time
   * nimmt den Wert als String in der vom Carrier definierten kanonischen Form (<code>canonicalSQLTimstampFormat</code>)
   * */
	public void setDBTimeFromString(String pDBTime) {
		// Parses the canonical SQL timestamp text; no original value is memorized here, unlike
		// setFormattedDBTime.
		setDBTime( DateTool.convertDate( DateTool.parseSQLTimestamp( pDBTime ) ) );
	}

 /**
   *DB column DBTIME (mapped database type: CvsDBCMPTimeStamp)
   * liefert die BasicDCColumnMetaData für das FIELD_DBTIME Datenelement
   * */
	public BasicDCColumnMetaData getColumnMetaDataForDBTime() {
		return getBasicDCColumnMetaData(FIELD_DBTIME);
	}


   /**
 *   DB column DBTIME (mapped database type: CvsDBCMPTimeStamp)
	 * Business Purpose: Contains the database server system time
   * if the database and the client (session) have to run in different time zones then use this method if the values sent to and received from the database are interpreted relative to the machine on which the java application executes. <code>pSrcTZ</code> and <code>pDestTZ</code> specify the time zones of the database server respectively the client.
	 * @param	pSrcTZ the timezone of the database system
	 * @param	pDestTZ the timezone of the client system
 * @return		as descibed
 * @nodesign	MachineContextManagement:DateTool
 */

	public Date getDBTime(String pSrcTZ,String pDestTZ) {
		Date mRes = getDBTime();
		// Shifts the stored instant by the offset between the two zones, computed for that date.
		// For example, an offset of +3,600,000 ms moves 10:00 to 11:00. The stored field is not
		// changed, and null stays null.
		return (mRes == null) ? null : new Date( mRes.getTime()+DateTool.getTimeZoneOffsetForDateInMillis( mRes, pSrcTZ, pDestTZ, true ) );

	}


   /**
 *   DB column DBTIME (mapped database type: CvsDBCMPTimeStamp)
	 * Business Purpose: Contains the database server system time
   * if the database and the client (session) have to run in different time zones then use this method if the values sent to and received from the database are interpreted relative to the machine on which the java application executes. <code>pSrcTZ</code> and <code>pDestTZ</code> specify the time zones which were used when the dates were converted to the object variant (G: java.util.Date). And these changes will not be forgotten. That means the value will remain relative to another time zone - that one that is returned by via <code>getDBTime()</code> again! <code>pSrcTZ</code> respectively <code>pDestTZ</code> specifies the time zone of the 
	 * @param	pSrcTZ the timezone of the client system
	 * @param	pDestTZ the timezone of the database system
 * @nodesign	MachineContextManagement:DateTool
 */

	public void setDBTime(Date pDBTime, String pSrcTZ,String pDestTZ) {
		// The shifted value is what gets stored, so a later getDBTime() returns it without the
		// shift being undone.
		setDBTime( (pDBTime == null) ? null : new Date( pDBTime.getTime()+DateTool.getTimeZoneOffsetForDateInMillis( pDBTime,pSrcTZ, pDestTZ, true) ) );
	}

    /**
     * get formatted value from field DBTIME
     * if this date is relative to another timezone then use this method to get the required information
     * @param	pSrcTZ the timezone of the client system
	 * @param	pDestTZ the timezone of the database system
     * @return val as string
     */
    public String getFormattedDBTime(String pSrcTZ,String pDestTZ) {
      // An invalid field returns the raw text unshifted; the time zone conversion applies only to
      // a parsed value.
      return hasInvalidValue(FIELD_DBTIME) ? getOriginalValue(FIELD_DBTIME) : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getDBTime(pSrcTZ,pDestTZ));
    }
    
    /**
     * set formatted value to field DBTIME
     * if this date is relative to another timezone then use this method to get the required information
     * @param pDBTime val as string
     * @param	pSrcTZ the timezone of the client system with which the database transmitted date was interpreted
	 * @param	pDestTZ the timezone of the database system
     */
    public void setFormattedDBTime(String pDBTime,String pSrcTZ,String pDestTZ) throws ParseException {
      setDBTime(null);
      memorizeOriginalValue(FIELD_DBTIME, pDBTime);
      // Clears the value, memorizes the raw text, then stores the parsed date shifted into the
      // target zone; the memorized text stays only when parsing fails.
      setDBTime(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pDBTime),pSrcTZ,pDestTZ);
    }	
    
	/**
	 * get the value for DBTimeDC.DBTime in HTML format
	 * if this date is relative to another timezone then use this method to get the required information
	 * @param	pSrcTZ the timezone of the client system with which the database transmitted date was interpreted
	 * @param	pDestTZ the timezone of the database system
	 * @category		HTML-Accessor
     */
    public String getFormattedHTMLDBTime(String pSrcTZ,String pDestTZ) {
        return StringTool.escapeHTML( getFormattedDBTime(pSrcTZ,pDestTZ) );
    }
    
/**
   *DB column DBTIME (mapped database type: CvsDBCMPTimeStamp)
	 * Business Purpose: Contains the database server system time
   * gibt den Wert als String in der vom Carrier definierten kanonischen Form (<code>canonicalSQLTimstampFormat</code>) zurück
   * if this date is relative to another timezone then use this method to get the required information
     * @param	pSrcTZ the timezone of the client system with which the database transmitted date was interpreted
  	 * @param	pDestTZ the timezone of the database system
   * 
   * */
	public String getDBTimeToString(String pSrcTZ,String pDestTZ) {
		return StringTool.nullToEmpty( DateTool.convertSQLTimestamp(getDBTime(pSrcTZ,pDestTZ)) );
	}

 /**
   *DB column DBTIME (mapped database type: CvsDBCMPTimeStamp)
	 * Business Purpose: Contains the database server system time
   * nimmt den Wert als String in der vom Carrier definierten kanonischen Form (<code>canonicalSQLTimstampFormat</code>)
   * if this date is relative to another timezone then use this method to set the required information
   *@param	pSrcTZ the timezone of the client system with which the database transmitted date was interpreted
	*@param	pDestTZ the timezone of the database system
   * */
	public void setDBTimeFromString(String pDBTime,String pSrcTZ,String pDestTZ) {
		// The parsed canonical timestamp is shifted by the zone offset before it is stored.
		setDBTime( DateTool.convertDate( DateTool.parseSQLTimestamp( pDBTime ) ), pSrcTZ, pDestTZ);
	}


/**
   *DB column DBNORMALIZEDTIME (mapped database type: CvsDBCMPTimeStamp)
	 * Business Purpose: Contains the database server system time in a normalized format that is comparable with other Dates (Example: from Java)
   */
	public Date getDBNormalizedTime() {
		return cDBNormalizedTime;
	}

/**
   *DB column DBNORMALIZEDTIME (mapped database type: CvsDBCMPTimeStamp)
	 * Business Purpose: Contains the database server system time in a normalized format that is comparable with other Dates (Example: from Java)
   */
	public void setDBNormalizedTime(Date pDBNormalizedTime) {
		// Every setter forgets the original text and marks the field as touched, so a direct set
		// always clears an invalid state.
		this.cDBNormalizedTime = pDBNormalizedTime;
		forgetOriginalValue(FIELD_DBNORMALIZEDTIME);
		touchField(FIELD_DBNORMALIZEDTIME);
	}

    /**
     * get formatted value from field DBNORMALIZEDTIME
     * @return val as string
     */
    public String getFormattedDBNormalizedTime() {
      // Returns the raw failed input when the last parse failed; otherwise returns the formatted
      // date.
      return hasInvalidValue(FIELD_DBNORMALIZEDTIME) ? getOriginalValue(FIELD_DBNORMALIZEDTIME) : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getDBNormalizedTime());
    }
    
    /**
     * set formatted value to field DBNORMALIZEDTIME
     * @param pDBNormalizedTime val as string
     */
    public void setFormattedDBNormalizedTime(String pDBNormalizedTime) throws ParseException {
      // Clears the value first so a failed parse leaves it null, with the raw text remembered
      // afterwards.
      setDBNormalizedTime(null);
      memorizeOriginalValue(FIELD_DBNORMALIZEDTIME, pDBNormalizedTime);
      setDBNormalizedTime(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pDBNormalizedTime));
    }	
    
	/**
	 * get the value for DBTimeDC.DBNormalizedTime in HTML format
	 * @category		HTML-Accessor
     */
    public String getFormattedHTMLDBNormalizedTime() {
        return StringTool.escapeHTML( getFormattedDBNormalizedTime() );
    }
    
/**
   *DB column DBNORMALIZEDTIME (mapped database type: CvsDBCMPTimeStamp)
	 * Business Purpose: Contains the database server system time in a normalized format that is comparable with other Dates (Example: from Java)
   * gibt den Wert als String in der vom Carrier definierten kanonischen Form (<code>canonicalSQLTimstampFormat</code>) zurück
   * */
	public String getDBNormalizedTimeToString() {
		return StringTool.nullToEmpty( DateTool.convertSQLTimestamp(getDBNormalizedTime()) );
	}

 /**
   *DB column DBNORMALIZEDTIME (mapped database type: CvsDBCMPTimeStamp)
	 * Business Purpose: Contains the database server system time in a normalized format that is comparable with other Dates (Example: from Java)
   * nimmt den Wert als String in der vom Carrier definierten kanonischen Form (<code>canonicalSQLTimstampFormat</code>)
   * */
	public void setDBNormalizedTimeFromString(String pDBNormalizedTime) {
		setDBNormalizedTime( DateTool.convertDate( DateTool.parseSQLTimestamp( pDBNormalizedTime ) ) );
	}

 /**
   *DB column DBNORMALIZEDTIME (mapped database type: CvsDBCMPTimeStamp)
   * liefert die BasicDCColumnMetaData für das FIELD_DBNORMALIZEDTIME Datenelement
   * */
	public BasicDCColumnMetaData getColumnMetaDataForDBNormalizedTime() {
		return getBasicDCColumnMetaData(FIELD_DBNORMALIZEDTIME);
	}


   /**
 *   DB column DBNORMALIZEDTIME (mapped database type: CvsDBCMPTimeStamp)
	 * Business Purpose: Contains the database server system time in a normalized format that is comparable with other Dates (Example: from Java)
   * if the database and the client (session) have to run in different time zones then use this method if the values sent to and received from the database are interpreted relative to the machine on which the java application executes. <code>pSrcTZ</code> and <code>pDestTZ</code> specify the time zones of the database server respectively the client.
	 * @param	pSrcTZ the timezone of the database system
	 * @param	pDestTZ the timezone of the client system
 * @return		as descibed
 * @nodesign	MachineContextManagement:DateTool
 */

	public Date getDBNormalizedTime(String pSrcTZ,String pDestTZ) {
		Date mRes = getDBNormalizedTime();
		// Returns a new shifted Date without changing the field; null stays null.
		return (mRes == null) ? null : new Date( mRes.getTime()+DateTool.getTimeZoneOffsetForDateInMillis( mRes, pSrcTZ, pDestTZ, true ) );

	}


   /**
 *   DB column DBNORMALIZEDTIME (mapped database type: CvsDBCMPTimeStamp)
	 * Business Purpose: Contains the database server system time in a normalized format that is comparable with other Dates (Example: from Java)
   * if the database and the client (session) have to run in different time zones then use this method if the values sent to and received from the database are interpreted relative to the machine on which the java application executes. <code>pSrcTZ</code> and <code>pDestTZ</code> specify the time zones which were used when the dates were converted to the object variant (G: java.util.Date). And these changes will not be forgotten. That means the value will remain relative to another time zone - that one that is returned by via <code>getDBNormalizedTime()</code> again! <code>pSrcTZ</code> respectively <code>pDestTZ</code> specifies the time zone of the 
	 * @param	pSrcTZ the timezone of the client system
	 * @param	pDestTZ the timezone of the database system
 * @nodesign	MachineContextManagement:DateTool
 */

	public void setDBNormalizedTime(Date pDBNormalizedTime, String pSrcTZ,String pDestTZ) {
		// Stores the value already shifted between the given zones.
		setDBNormalizedTime( (pDBNormalizedTime == null) ? null : new Date( pDBNormalizedTime.getTime()+DateTool.getTimeZoneOffsetForDateInMillis( pDBNormalizedTime,pSrcTZ, pDestTZ, true) ) );
	}

    /**
     * get formatted value from field DBNORMALIZEDTIME
     * if this date is relative to another timezone then use this method to get the required information
     * @param	pSrcTZ the timezone of the client system
	 * @param	pDestTZ the timezone of the database system
     * @return val as string
     */
    public String getFormattedDBNormalizedTime(String pSrcTZ,String pDestTZ) {
      return hasInvalidValue(FIELD_DBNORMALIZEDTIME) ? getOriginalValue(FIELD_DBNORMALIZEDTIME) : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getDBNormalizedTime(pSrcTZ,pDestTZ));
    }
    
    /**
     * set formatted value to field DBNORMALIZEDTIME
     * if this date is relative to another timezone then use this method to get the required information
     * @param pDBNormalizedTime val as string
     * @param	pSrcTZ the timezone of the client system with which the database transmitted date was interpreted
	 * @param	pDestTZ the timezone of the database system
     */
    public void setFormattedDBNormalizedTime(String pDBNormalizedTime,String pSrcTZ,String pDestTZ) throws ParseException {
      setDBNormalizedTime(null);
      memorizeOriginalValue(FIELD_DBNORMALIZEDTIME, pDBNormalizedTime);
      // The zone shift applies only after a successful parse; a ParseException leaves the field
      // null with the raw text kept.
      setDBNormalizedTime(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pDBNormalizedTime),pSrcTZ,pDestTZ);
    }	
    
	/**
	 * get the value for DBTimeDC.DBNormalizedTime in HTML format
	 * if this date is relative to another timezone then use this method to get the required information
	 * @param	pSrcTZ the timezone of the client system with which the database transmitted date was interpreted
	 * @param	pDestTZ the timezone of the database system
	 * @category		HTML-Accessor
     */
    public String getFormattedHTMLDBNormalizedTime(String pSrcTZ,String pDestTZ) {
        return StringTool.escapeHTML( getFormattedDBNormalizedTime(pSrcTZ,pDestTZ) );
    }
    
/**
   *DB column DBNORMALIZEDTIME (mapped database type: CvsDBCMPTimeStamp)
	 * Business Purpose: Contains the database server system time in a normalized format that is comparable with other Dates (Example: from Java)
   * gibt den Wert als String in der vom Carrier definierten kanonischen Form (<code>canonicalSQLTimstampFormat</code>) zurück
   * if this date is relative to another timezone then use this method to get the required information
     * @param	pSrcTZ the timezone of the client system with which the database transmitted date was interpreted
  	 * @param	pDestTZ the timezone of the database system
   * 
   * */
	public String getDBNormalizedTimeToString(String pSrcTZ,String pDestTZ) {
		return StringTool.nullToEmpty( DateTool.convertSQLTimestamp(getDBNormalizedTime(pSrcTZ,pDestTZ)) );
	}

 /**
   *DB column DBNORMALIZEDTIME (mapped database type: CvsDBCMPTimeStamp)
	 * Business Purpose: Contains the database server system time in a normalized format that is comparable with other Dates (Example: from Java)
   * nimmt den Wert als String in der vom Carrier definierten kanonischen Form (<code>canonicalSQLTimstampFormat</code>)
   * if this date is relative to another timezone then use this method to set the required information
   *@param	pSrcTZ the timezone of the client system with which the database transmitted date was interpreted
	*@param	pDestTZ the timezone of the database system
   * */
	public void setDBNormalizedTimeFromString(String pDBNormalizedTime,String pSrcTZ,String pDestTZ) {
		// Parses the canonical text, then shifts and stores it through the three-argument setter.
		setDBNormalizedTime( DateTool.convertDate( DateTool.parseSQLTimestamp( pDBNormalizedTime ) ), pSrcTZ, pDestTZ);
	}


/**
   *DB column SYSTIME (mapped database type: CvsDBCMPTimeStamp)
	 * Business Purpose: Contains the Java System time - a local copy of *currentTimeMillis()
   */
	public Date getSysTime() {
		// Unless it is overwritten, this holds the instant at which this instance was created.
		return cSysTime;
	}

/**
   *DB column SYSTIME (mapped database type: CvsDBCMPTimeStamp)
	 * Business Purpose: Contains the Java System time - a local copy of *currentTimeMillis()
   */
	public void setSysTime(Date pSysTime) {
		// Setting a value here marks the field as touched, unlike the initial value assigned at
		// construction.
		this.cSysTime = pSysTime;
		forgetOriginalValue(FIELD_SYSTIME);
		touchField(FIELD_SYSTIME);
	}

    /**
     * get formatted value from field SYSTIME
     * @return val as string
     */
    public String getFormattedSysTime() {
      // Falls back to the raw failed input when the field is invalid.
      return hasInvalidValue(FIELD_SYSTIME) ? getOriginalValue(FIELD_SYSTIME) : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getSysTime());
    }
    
    /**
     * set formatted value to field SYSTIME
     * @param pSysTime val as string
     */
    public void setFormattedSysTime(String pSysTime) throws ParseException {
      // Clears the value before memorizing the text, because the setter call forgets the original
      // value.
      setSysTime(null);
      memorizeOriginalValue(FIELD_SYSTIME, pSysTime);
      setSysTime(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pSysTime));
    }	
    
	/**
	 * get the value for DBTimeDC.SysTime in HTML format
	 * @category		HTML-Accessor
     */
    public String getFormattedHTMLSysTime() {
        return StringTool.escapeHTML( getFormattedSysTime() );
    }
    
/**
   *DB column SYSTIME (mapped database type: CvsDBCMPTimeStamp)
	 * Business Purpose: Contains the Java System time - a local copy of *currentTimeMillis()
   * gibt den Wert als String in der vom Carrier definierten kanonischen Form (<code>canonicalSQLTimstampFormat</code>) zurück
   * */
	public String getSysTimeToString() {
		return StringTool.nullToEmpty( DateTool.convertSQLTimestamp(getSysTime()) );
	}

 /**
   *DB column SYSTIME (mapped database type: CvsDBCMPTimeStamp)
	 * Business Purpose: Contains the Java System time - a local copy of *currentTimeMillis()
   * nimmt den Wert als String in der vom Carrier definierten kanonischen Form (<code>canonicalSQLTimstampFormat</code>)
   * */
	public void setSysTimeFromString(String pSysTime) {
		setSysTime( DateTool.convertDate( DateTool.parseSQLTimestamp( pSysTime ) ) );
	}

 /**
   *DB column SYSTIME (mapped database type: CvsDBCMPTimeStamp)
   * liefert die BasicDCColumnMetaData für das FIELD_SYSTIME Datenelement
   * */
	public BasicDCColumnMetaData getColumnMetaDataForSysTime() {
		return getBasicDCColumnMetaData(FIELD_SYSTIME);
	}


   /**
 *   DB column SYSTIME (mapped database type: CvsDBCMPTimeStamp)
	 * Business Purpose: Contains the Java System time - a local copy of *currentTimeMillis()
   * if the database and the client (session) have to run in different time zones then use this method if the values sent to and received from the database are interpreted relative to the machine on which the java application executes. <code>pSrcTZ</code> and <code>pDestTZ</code> specify the time zones of the database server respectively the client.
	 * @param	pSrcTZ the timezone of the database system
	 * @param	pDestTZ the timezone of the client system
 * @return		as descibed
 * @nodesign	MachineContextManagement:DateTool
 */

	public Date getSysTime(String pSrcTZ,String pDestTZ) {
		Date mRes = getSysTime();
		// Returns a shifted copy and leaves the stored system time unchanged.
		return (mRes == null) ? null : new Date( mRes.getTime()+DateTool.getTimeZoneOffsetForDateInMillis( mRes, pSrcTZ, pDestTZ, true ) );

	}


   /**
 *   DB column SYSTIME (mapped database type: CvsDBCMPTimeStamp)
	 * Business Purpose: Contains the Java System time - a local copy of *currentTimeMillis()
   * if the database and the client (session) have to run in different time zones then use this method if the values sent to and received from the database are interpreted relative to the machine on which the java application executes. <code>pSrcTZ</code> and <code>pDestTZ</code> specify the time zones which were used when the dates were converted to the object variant (G: java.util.Date). And these changes will not be forgotten. That means the value will remain relative to another time zone - that one that is returned by via <code>getSysTime()</code> again! <code>pSrcTZ</code> respectively <code>pDestTZ</code> specifies the time zone of the 
	 * @param	pSrcTZ the timezone of the client system
	 * @param	pDestTZ the timezone of the database system
 * @nodesign	MachineContextManagement:DateTool
 */

	public void setSysTime(Date pSysTime, String pSrcTZ,String pDestTZ) {
		// The stored value stays shifted; reading it back through getSysTime() returns the shifted
		// instant.
		setSysTime( (pSysTime == null) ? null : new Date( pSysTime.getTime()+DateTool.getTimeZoneOffsetForDateInMillis( pSysTime,pSrcTZ, pDestTZ, true) ) );
	}

    /**
     * get formatted value from field SYSTIME
     * if this date is relative to another timezone then use this method to get the required information
     * @param	pSrcTZ the timezone of the client system
	 * @param	pDestTZ the timezone of the database system
     * @return val as string
     */
    public String getFormattedSysTime(String pSrcTZ,String pDestTZ) {
      return hasInvalidValue(FIELD_SYSTIME) ? getOriginalValue(FIELD_SYSTIME) : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getSysTime(pSrcTZ,pDestTZ));
    }
    
    /**
     * set formatted value to field SYSTIME
     * if this date is relative to another timezone then use this method to get the required information
     * @param pSysTime val as string
     * @param	pSrcTZ the timezone of the client system with which the database transmitted date was interpreted
	 * @param	pDestTZ the timezone of the database system
     */
    public void setFormattedSysTime(String pSysTime,String pSrcTZ,String pDestTZ) throws ParseException {
      setSysTime(null);
      memorizeOriginalValue(FIELD_SYSTIME, pSysTime);
      // The field keeps the raw text only when parsing fails; a successful parse stores the
      // shifted date and forgets the text.
      setSysTime(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pSysTime),pSrcTZ,pDestTZ);
    }	
    
	/**
	 * get the value for DBTimeDC.SysTime in HTML format
	 * if this date is relative to another timezone then use this method to get the required information
	 * @param	pSrcTZ the timezone of the client system with which the database transmitted date was interpreted
	 * @param	pDestTZ the timezone of the database system
	 * @category		HTML-Accessor
     */
    public String getFormattedHTMLSysTime(String pSrcTZ,String pDestTZ) {
        return StringTool.escapeHTML( getFormattedSysTime(pSrcTZ,pDestTZ) );
    }
    
/**
   *DB column SYSTIME (mapped database type: CvsDBCMPTimeStamp)
	 * Business Purpose: Contains the Java System time - a local copy of *currentTimeMillis()
   * gibt den Wert als String in der vom Carrier definierten kanonischen Form (<code>canonicalSQLTimstampFormat</code>) zurück
   * if this date is relative to another timezone then use this method to get the required information
     * @param	pSrcTZ the timezone of the client system with which the database transmitted date was interpreted
  	 * @param	pDestTZ the timezone of the database system
   * 
   * */
	public String getSysTimeToString(String pSrcTZ,String pDestTZ) {
		return StringTool.nullToEmpty( DateTool.convertSQLTimestamp(getSysTime(pSrcTZ,pDestTZ)) );
	}

 /**
   *DB column SYSTIME (mapped database type: CvsDBCMPTimeStamp)
	 * Business Purpose: Contains the Java System time - a local copy of *currentTimeMillis()
   * nimmt den Wert als String in der vom Carrier definierten kanonischen Form (<code>canonicalSQLTimstampFormat</code>)
   * if this date is relative to another timezone then use this method to set the required information
   *@param	pSrcTZ the timezone of the client system with which the database transmitted date was interpreted
	*@param	pDestTZ the timezone of the database system
   * */
	public void setSysTimeFromString(String pSysTime,String pSrcTZ,String pDestTZ) {
		// Parses the canonical text, then stores it shifted by the zone offset.
		setSysTime( DateTool.convertDate( DateTool.parseSQLTimestamp( pSysTime ) ), pSrcTZ, pDestTZ);
	}


/**
   *DB column DBSESTIME (mapped database type: CvsDBCMPTimeStamp)
	 * Business Purpose: Contains the database session time (V$.. static) or the system session beginning time (PROXY) to be used for delta calculations (async offset management).
   */
	public Date getDBSesTime() {
		return cDBSesTime;
	}

/**
   *DB column DBSESTIME (mapped database type: CvsDBCMPTimeStamp)
	 * Business Purpose: Contains the database session time (V$.. static) or the system session beginning time (PROXY) to be used for delta calculations (async offset management).
   */
	public void setDBSesTime(Date pDBSesTime) {
		// Forgets any memorized raw text and marks the field as touched.
		this.cDBSesTime = pDBSesTime;
		forgetOriginalValue(FIELD_DBSESTIME);
		touchField(FIELD_DBSESTIME);
	}

    /**
     * get formatted value from field DBSESTIME
     * @return val as string
     */
    public String getFormattedDBSesTime() {
      // Returns the raw text of the last failed parse when the field is invalid.
      return hasInvalidValue(FIELD_DBSESTIME) ? getOriginalValue(FIELD_DBSESTIME) : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getDBSesTime());
    }
    
    /**
     * set formatted value to field DBSESTIME
     * @param pDBSesTime val as string
     */
    public void setFormattedDBSesTime(String pDBSesTime) throws ParseException {
      // Clears the value first so a failed parse leaves null plus the raw text.
      setDBSesTime(null);
      memorizeOriginalValue(FIELD_DBSESTIME, pDBSesTime);
      setDBSesTime(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pDBSesTime));
    }	
    
	/**
	 * get the value for DBTimeDC.DBSesTime in HTML format
	 * @category		HTML-Accessor
     */
    public String getFormattedHTMLDBSesTime() {
        return StringTool.escapeHTML( getFormattedDBSesTime() );
    }
    
/**
   *DB column DBSESTIME (mapped database type: CvsDBCMPTimeStamp)
	 * Business Purpose: Contains the database session time (V$.. static) or the system session beginning time (PROXY) to be used for delta calculations (async offset management).
   * gibt den Wert als String in der vom Carrier definierten kanonischen Form (<code>canonicalSQLTimstampFormat</code>) zurück
   * */
	public String getDBSesTimeToString() {
		return StringTool.nullToEmpty( DateTool.convertSQLTimestamp(getDBSesTime()) );
	}

 /**
   *DB column DBSESTIME (mapped database type: CvsDBCMPTimeStamp)
	 * Business Purpose: Contains the database session time (V$.. static) or the system session beginning time (PROXY) to be used for delta calculations (async offset management).
   * nimmt den Wert als String in der vom Carrier definierten kanonischen Form (<code>canonicalSQLTimstampFormat</code>)
   * */
	public void setDBSesTimeFromString(String pDBSesTime) {
		setDBSesTime( DateTool.convertDate( DateTool.parseSQLTimestamp( pDBSesTime ) ) );
	}

 /**
   *DB column DBSESTIME (mapped database type: CvsDBCMPTimeStamp)
   * liefert die BasicDCColumnMetaData für das FIELD_DBSESTIME Datenelement
   * */
	public BasicDCColumnMetaData getColumnMetaDataForDBSesTime() {
		return getBasicDCColumnMetaData(FIELD_DBSESTIME);
	}


   /**
 *   DB column DBSESTIME (mapped database type: CvsDBCMPTimeStamp)
	 * Business Purpose: Contains the database session time (V$.. static) or the system session beginning time (PROXY) to be used for delta calculations (async offset management).
   * if the database and the client (session) have to run in different time zones then use this method if the values sent to and received from the database are interpreted relative to the machine on which the java application executes. <code>pSrcTZ</code> and <code>pDestTZ</code> specify the time zones of the database server respectively the client.
	 * @param	pSrcTZ the timezone of the database system
	 * @param	pDestTZ the timezone of the client system
 * @return		as descibed
 * @nodesign	MachineContextManagement:DateTool
 */

	public Date getDBSesTime(String pSrcTZ,String pDestTZ) {
		Date mRes = getDBSesTime();
		// Returns a new shifted Date; the field is unchanged and null stays null.
		return (mRes == null) ? null : new Date( mRes.getTime()+DateTool.getTimeZoneOffsetForDateInMillis( mRes, pSrcTZ, pDestTZ, true ) );

	}


   /**
 *   DB column DBSESTIME (mapped database type: CvsDBCMPTimeStamp)
	 * Business Purpose: Contains the database session time (V$.. static) or the system session beginning time (PROXY) to be used for delta calculations (async offset management).
   * if the database and the client (session) have to run in different time zones then use this method if the values sent to and received from the database are interpreted relative to the machine on which the java application executes. <code>pSrcTZ</code> and <code>pDestTZ</code> specify the time zones which were used when the dates were converted to the object variant (G: java.util.Date). And these changes will not be forgotten. That means the value will remain relative to another time zone - that one that is returned by via <code>getDBSesTime()</code> again! <code>pSrcTZ</code> respectively <code>pDestTZ</code> specifies the time zone of the 
	 * @param	pSrcTZ the timezone of the client system
	 * @param	pDestTZ the timezone of the database system
 * @nodesign	MachineContextManagement:DateTool
 */

	public void setDBSesTime(Date pDBSesTime, String pSrcTZ,String pDestTZ) {
		// Stores the value shifted between the given zones.
		setDBSesTime( (pDBSesTime == null) ? null : new Date( pDBSesTime.getTime()+DateTool.getTimeZoneOffsetForDateInMillis( pDBSesTime,pSrcTZ, pDestTZ, true) ) );
	}

    /**
     * get formatted value from field DBSESTIME
     * if this date is relative to another timezone then use this method to get the required information
     * @param	pSrcTZ the timezone of the client system
	 * @param	pDestTZ the timezone of the database system
     * @return val as string
     */
    public String getFormattedDBSesTime(String pSrcTZ,String pDestTZ) {
      // An invalid field returns the raw text without any zone shift.
      return hasInvalidValue(FIELD_DBSESTIME) ? getOriginalValue(FIELD_DBSESTIME) : getPool().formatDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getDBSesTime(pSrcTZ,pDestTZ));
    }
    
    /**
     * set formatted value to field DBSESTIME
     * if this date is relative to another timezone then use this method to get the required information
     * @param pDBSesTime val as string
     * @param	pSrcTZ the timezone of the client system with which the database transmitted date was interpreted
	 * @param	pDestTZ the timezone of the database system
     */
    public void setFormattedDBSesTime(String pDBSesTime,String pSrcTZ,String pDestTZ) throws ParseException {
      setDBSesTime(null);
      memorizeOriginalValue(FIELD_DBSESTIME, pDBSesTime);
      // The shift applies only when parsing succeeds; on failure the field stays null with the raw
      // text kept.
      setDBSesTime(getPool().parseDate("TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pDBSesTime),pSrcTZ,pDestTZ);
    }	
    
	/**
	 * get the value for DBTimeDC.DBSesTime in HTML format
	 * if this date is relative to another timezone then use this method to get the required information
	 * @param	pSrcTZ the timezone of the client system with which the database transmitted date was interpreted
	 * @param	pDestTZ the timezone of the database system
	 * @category		HTML-Accessor
     */
    public String getFormattedHTMLDBSesTime(String pSrcTZ,String pDestTZ) {
        return StringTool.escapeHTML( getFormattedDBSesTime(pSrcTZ,pDestTZ) );
    }
    
/**
   *DB column DBSESTIME (mapped database type: CvsDBCMPTimeStamp)
	 * Business Purpose: Contains the database session time (V$.. static) or the system session beginning time (PROXY) to be used for delta calculations (async offset management).
   * gibt den Wert als String in der vom Carrier definierten kanonischen Form (<code>canonicalSQLTimstampFormat</code>) zurück
   * if this date is relative to another timezone then use this method to get the required information
     * @param	pSrcTZ the timezone of the client system with which the database transmitted date was interpreted
  	 * @param	pDestTZ the timezone of the database system
   * 
   * */
	public String getDBSesTimeToString(String pSrcTZ,String pDestTZ) {
		return StringTool.nullToEmpty( DateTool.convertSQLTimestamp(getDBSesTime(pSrcTZ,pDestTZ)) );
	}

 /**
   *DB column DBSESTIME (mapped database type: CvsDBCMPTimeStamp)
	 * Business Purpose: Contains the database session time (V$.. static) or the system session beginning time (PROXY) to be used for delta calculations (async offset management).
   * nimmt den Wert als String in der vom Carrier definierten kanonischen Form (<code>canonicalSQLTimstampFormat</code>)
   * if this date is relative to another timezone then use this method to set the required information
   *@param	pSrcTZ the timezone of the client system with which the database transmitted date was interpreted
	*@param	pDestTZ the timezone of the database system
   * */
	public void setDBSesTimeFromString(String pDBSesTime,String pSrcTZ,String pDestTZ) {
		// Parses the canonical text, then stores it shifted by the zone offset.
		setDBSesTime( DateTool.convertDate( DateTool.parseSQLTimestamp( pDBSesTime ) ), pSrcTZ, pDestTZ);
	}


}
