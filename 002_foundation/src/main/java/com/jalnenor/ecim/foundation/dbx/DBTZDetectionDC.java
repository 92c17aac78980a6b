package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/*
*Class: DBTZDetectionDC - Object representation of DBTZDetection Value Objects (DC)
*/

public class DBTZDetectionDC extends DBTimeDC {
   
   String cDbTimezone;
   /** Name of the field which provides access to this value in the DBTZDetectionDC. */
   public static final String FIELD_DBTIMEZONE = "DbTimezone";
   
   String cSysTimezone;
   /** Name of the field which provides access to this value in the DBTZDetectionDC. */
   public static final String FIELD_SYSTIMEZONE = "SysTimezone";
   
   Long cTzHours;
   /** Name of the field which provides access to this value in the DBTZDetectionDC. */
   public static final String FIELD_TZHOURS = "TzHours";
   
   Long cTzMinutes;
   /** Name of the field which provides access to this value in the DBTZDetectionDC. */
   public static final String FIELD_TZMINUTES = "TzMinutes";
   
   String cDBSesTimezone;
   /** Name of the field which provides access to this value in the DBTZDetectionDC. */
   public static final String FIELD_DBSESTIMEZONE = "DBSesTimezone";

  /**
   *  Constant of the DataCarrier format - needs to be changed when the
   *  fields are changed - see Serializable interface.
   */
  private static final long serialVersionUID = 20170217010905774L;
  
   // constants used internally
   protected static final Class<BigDecimal> _BD_CLASS_DBTZDETECTIONDC = BigDecimal.class;
   
   /**
    * No table name is set, so this carrier is not bound to a database table.
    */
   public static final int CHECK_DBTZDETECTIONDC = 0;
   
   //-------- Initialization of the BasicDCFieldMeta static AbstractMap --------
   private static final HashMap<String, BasicDCFieldMeta> FIELD_META;
   
   static {
      setDBTablename(DBTZDetectionDC.class, null);

      // The map starts as a copy of the parent's meta data, so lookups by name cover inherited
      // fields as well as local ones.
      FIELD_META = new HashMap<String, BasicDCFieldMeta>(DBTimeDC.localGetFieldMetaMap());

      // A failure here makes class initialisation fail with InitException, and the class cannot be
      // used afterwards.
      try {
         FIELD_META.put(FIELD_DBTIMEZONE, new BasicDCFieldMeta("STRINGS", "STRING", String.class,null));
         FIELD_META.put(FIELD_SYSTIMEZONE, new BasicDCFieldMeta("STRINGS", "STRING", String.class,null));
         FIELD_META.put(FIELD_TZHOURS, new BasicDCFieldMeta("LONG", "NUMBERING", Long.class,null));
         FIELD_META.put(FIELD_TZMINUTES, new BasicDCFieldMeta("LONG", "NUMBERING", Long.class,null));
         FIELD_META.put(FIELD_DBSESTIMEZONE, new BasicDCFieldMeta("STRINGS", "STRING", String.class,null));
      } catch (Exception ex) {
         throw new InitException("Failed to detect return types of the getter methods of DBTZDetectionDC!", ex);
      }
   }
   
   /**
    * Only these local fields are copied by copyFrom(); inherited fields are left to
    * super.copyFrom().
    */
   private static final String[] LOCAL_FIELD_LIST = 
   {
      FIELD_DBTIMEZONE,
      FIELD_SYSTIMEZONE,
      FIELD_TZHOURS,
      FIELD_TZMINUTES,
      FIELD_DBSESTIMEZONE
   };
   
   /**
    * Inherited fields come first, then the local ones; localGetFieldList() hands out a clone so
    * callers cannot change this array.
    */
   private static final String[] FIELD_LIST = StringTool.merge(DBTimeDC.localGetFieldList(), LOCAL_FIELD_LIST);

   //-------- Constructors --------
   public static final Class<BasicDataCarrier> MASTER_CLASS_DBTZDETECTIONDC = BasicDataCarrier.class;

   /** Deprecated. Use the factory method {@link #newInstanceOfDBTZDetectionDC()}. */
   @Deprecated() public DBTZDetectionDC() { this((Boolean)null); }
  
   protected DBTZDetectionDC(Boolean pVal) { super(pVal);}
   
   /**
    * Kept only for compatibility; it does the same as the factory method that takes a
    * BasicDataCarrier.
    */
   @Deprecated public DBTZDetectionDC(BasicDataCarrier pDC) {
      this((Boolean)null);
      copyFrom(pDC);
   }
   
   //-------- Factory methods --------
   
   /** Creates a new empty DBTZDetectionDC using the data-carrier factory. */
   public static DBTZDetectionDC newInstanceOfDBTZDetectionDC() { return (DBTZDetectionDC)BasicDataCarrier.newInstanceOf(DBTZDetectionDC.class); } 
   
   /** Creates a new empty DBTZDetectionDC localized to the given locale. */
   public static DBTZDetectionDC newInstanceOfDBTZDetectionDC(Locale pLoc) { return (DBTZDetectionDC)localizeDC(newInstanceOfDBTZDetectionDC(),pLoc); }
   
   /** Creates a new DBTZDetectionDC and fills it from the given data-carrier via copyFrom(). */
   public static DBTZDetectionDC newInstanceOfDBTZDetectionDC(BasicDataCarrier pDC) {
      return (DBTZDetectionDC)newInstanceOfDBTZDetectionDC().copyFrom(pDC);
   }
   
   /**
    * Copies the local fields (values, touched state and column meta data)
    * from the source BasicDataCarrier if it is a DBTZDetectionDC, otherwise
    * marks this DC as casted up.
    *
    * @throws InitException - if copy does not succeed
    */
   @Override
   public BasicDataCarrier copyFrom(BasicDataCarrier pOther) {
      // The parent copies its own fields first; this method only adds the local ones.
      super.copyFrom(pOther);
      // Any subclass of DBTZDetectionDC counts as a source; for any other carrier the local fields
      // stay as they are and the DC is flagged as casted up.
      if (DBTZDetectionDC.class.isAssignableFrom(pOther.getClass())) {
         for (String f: LOCAL_FIELD_LIST) {
            BasicDCColumnMetaData m = pOther.getBasicDCColumnMetaData(f);
            // Column meta data is copied only where the source has it, so existing entries are not
            // overwritten with null.
            if (m != null)
               cColumnMetaData.put(f,m);
         }
         // set() marks every field touched, so fields the source had not touched are untouched
         // again to keep its touched state.
         for (String f : LOCAL_FIELD_LIST) {
            try {
               set(f,pOther.get(f));
               if (! pOther.isFieldTouched(f))
                  untouchField(f);
            } catch (BasicDCReflectFailedException ex) {
               // A field that cannot be copied stops the whole copy with InitException, and fields
               // already set remain set.
               throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + f + "' from DC '" + pOther.getClass().getName() + "' to DC '" + this.getClass().getName() + "'.",ex);
            }
         }
      } else {
         cWasCastedUp = true;
      }
      return this;
   }
   
   public static BasicDCGeneratorMeta localGetCVSMeta() {
      return new BasicDCGeneratorMeta(
            "com.jalnenor.ecim.foundation.dbx", 
            "DBTZDetectionDC", 
            "com.jalnenor.ecim.foundation.dbx.DBTimeDC", 
            "Date: 2017-02-15 16:46:11 +0100 (Mi, 15 Feb 2017) ", 
            "Revision: 10996 ", 
            "Author: devuser ", 
            "Header", 
            "$Date: 2017-02-17 16:21:42 +0100 (Fr, 17 Feb 2017) $", 
            "$Revision: 11010 $", 
            "$Author: builduser $", 
            "$Header$/generics");
   }
   @Override
   public BasicDCGeneratorMeta getCVSMeta() { return localGetCVSMeta(); }
      
   protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() { return FIELD_META;  }
   public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) { return FIELD_META.get(pFieldName); }
   @Override
   public BasicDCFieldMeta getFieldMeta(String pFieldName) { return localGetFieldMeta(pFieldName); }
   public static String[] localGetFieldList() { return FIELD_LIST.clone(); }
   
   //-------- DBTZDetectionDC:DbTimezone - 'db timezone' --------
   /**
    * db timezone
    * 
    * @return
    */
   public String getDbTimezone() { return cDbTimezone;  }
   
   /**
    * db timezone
    * 
    * @param pDbTimezone
    */
   public void setDbTimezone(String pDbTimezone) {
      // Blank or whitespace-only input is stored as null, and any remembered unparsed input is
      // dropped.
      cDbTimezone = StringTool.trimmedEmptyToNull(pDbTimezone);
      forgetOriginalValue(FIELD_DBTIMEZONE);
      touchField(FIELD_DBTIMEZONE);
   }
   
   /**
    * db timezone
    * 
    * @return
    */
   public String getFormattedDbTimezone() {
      // After a failed parse the raw text the user typed is shown again instead of the old value.
      return hasInvalidValue(FIELD_DBTIMEZONE) ? getOriginalValue(FIELD_DBTIMEZONE) : getPool().formatString(cDbTimezone);
   }
   
   /**
    * db timezone
    * 
    * @param pDbTimezone
    * @throws ParseException
    */
   public void setFormattedDbTimezone(String pDbTimezone) throws ParseException {
      // The field is cleared first, so when parsing throws ParseException it holds null while the
      // raw input stays remembered.
      setDbTimezone(null);
      memorizeOriginalValue(FIELD_DBTIMEZONE,pDbTimezone);
      // This goes through setDbTimezone(), which forgets the original again, so the remembered
      // input lasts only while parsing fails.
      setDbTimezone(getPool().parseString(pDbTimezone));
   }
   
   /**
    * db timezone (sanetized/escaped to use inside HTML content)
    * 
    * @return
    */
   public String getFormattedHTMLDbTimezone() { return StringTool.escapeHTML(getFormattedDbTimezone()); }
   
   /**
    * db timezone (as String)
    * 
    * @return
    */
   public String getDbTimezoneToString() { return StringTool.nullToEmpty(getDbTimezone()); }
   
   /**
    * db timezone (as String)
    * 
    * @param pDbTimezone
    */
   public void setDbTimezoneFromString(String pDbTimezone) { setDbTimezone(StringTool.emptyToNull(pDbTimezone)); }
   
   /**
    * db timezone
    * 
    * @return
    */
   public BasicDCColumnMetaData getColumnMetaDataForDbTimezone() { return getBasicDCColumnMetaData(FIELD_DBTIMEZONE); }
   
   //-------- DBTZDetectionDC:SysTimezone - 'sys timezone' --------
   /**
    * sys timezone
    * 
    * @return
    */
   public String getSysTimezone() { return cSysTimezone;  }
   
   /**
    * sys timezone
    * 
    * @param pSysTimezone
    */
   public void setSysTimezone(String pSysTimezone) {
      // Blank input is stored as null, the same rule as for the db timezone.
      cSysTimezone = StringTool.trimmedEmptyToNull(pSysTimezone);
      forgetOriginalValue(FIELD_SYSTIMEZONE);
      touchField(FIELD_SYSTIMEZONE);
   }
   
   /**
    * sys timezone
    * 
    * @return
    */
   public String getFormattedSysTimezone() {
      return hasInvalidValue(FIELD_SYSTIMEZONE) ? getOriginalValue(FIELD_SYSTIMEZONE) : getPool().formatString(cSysTimezone);
   }
   
   /**
    * sys timezone
    * 
    * @param pSysTimezone
    * @throws ParseException
    */
   public void setFormattedSysTimezone(String pSysTimezone) throws ParseException {
      // Clears the field, remembers the raw text, then parses; a ParseException leaves null plus
      // the raw text.
      setSysTimezone(null);
      memorizeOriginalValue(FIELD_SYSTIMEZONE,pSysTimezone);
      setSysTimezone(getPool().parseString(pSysTimezone));
   }
   
   /**
    * sys timezone (sanetized/escaped to use inside HTML content)
    * 
    * @return
    */
   public String getFormattedHTMLSysTimezone() { return StringTool.escapeHTML(getFormattedSysTimezone()); }
   
   /**
    * sys timezone (as String)
    * 
    * @return
    */
   public String getSysTimezoneToString() { return StringTool.nullToEmpty(getSysTimezone()); }
   
   /**
    * sys timezone (as String)
    * 
    * @param pSysTimezone
    */
   public void setSysTimezoneFromString(String pSysTimezone) { setSysTimezone(StringTool.emptyToNull(pSysTimezone)); }
   
   /**
    * sys timezone
    * 
    * @return
    */
   public BasicDCColumnMetaData getColumnMetaDataForSysTimezone() { return getBasicDCColumnMetaData(FIELD_SYSTIMEZONE); }
   
   //-------- DBTZDetectionDC:TzHours - 'tz hours' --------
   /**
    * tz hours
    * 
    * @return
    */
   public Long getTzHours() { return cTzHours;  }
   
   /**
    * tz hours
    * 
    * @param pTzHours
    */
   public void setTzHours(Long pTzHours) {
      // Stored as given; null is allowed and means unset.
      cTzHours = pTzHours;
      forgetOriginalValue(FIELD_TZHOURS);
      touchField(FIELD_TZHOURS);
   }
   
   /**
    * tz hours
    * 
    * @return
    */
   public String getFormattedTzHours() {
      return hasInvalidValue(FIELD_TZHOURS) ? getOriginalValue(FIELD_TZHOURS) : getPool().formatLong("Numbering", "0", getTzHours());
   }
   
   /**
    * tz hours
    * 
    * @param pTzHours
    * @throws ParseException
    */
   public void setFormattedTzHours(String pTzHours) throws ParseException {
      // The same clear, remember and parse order as for the string fields, using the "Numbering"
      // pattern "0".
      setTzHours(null);
      memorizeOriginalValue(FIELD_TZHOURS,pTzHours);
      setTzHours(getPool().parseLong("Numbering", "0", pTzHours));
   }
   
   /**
    * tz hours (sanetized/escaped to use inside HTML content)
    * 
    * @return
    */
   public String getFormattedHTMLTzHours() { return StringTool.escapeHTML(getFormattedTzHours()); }
   
   /**
    * tz hours (as String)
    * 
    * @return
    */
   public String getTzHoursToString() { return StringTool.nullToEmpty(getTzHours()); }
   
   /**
    * tz hours (as String)
    * 
    * @param pTzHours
    */
   public void setTzHoursFromString(String pTzHours) { setTzHours(NumberTool.parseLong(pTzHours, null)); }
   
   /**
    * tz hours
    * 
    * @return
    */
   public BasicDCColumnMetaData getColumnMetaDataForTzHours() { return getBasicDCColumnMetaData(FIELD_TZHOURS); }
   
   //-------- DBTZDetectionDC:TzMinutes - 'tz minutes' --------
   /**
    * tz minutes
    * 
    * @return
    */
   public Long getTzMinutes() { return cTzMinutes;  }
   
   /**
    * tz minutes
    * 
    * @param pTzMinutes
    */
   public void setTzMinutes(Long pTzMinutes) {
      cTzMinutes = pTzMinutes;
      forgetOriginalValue(FIELD_TZMINUTES);
      touchField(FIELD_TZMINUTES);
   }
   
   /**
    * tz minutes
    * 
    * @return
    */
   public String getFormattedTzMinutes() {
      return hasInvalidValue(FIELD_TZMINUTES) ? getOriginalValue(FIELD_TZMINUTES) : getPool().formatLong("Numbering", "0", getTzMinutes());
   }
   
   /**
    * tz minutes
    * 
    * @param pTzMinutes
    * @throws ParseException
    */
   public void setFormattedTzMinutes(String pTzMinutes) throws ParseException {
      setTzMinutes(null);
      memorizeOriginalValue(FIELD_TZMINUTES,pTzMinutes);
      // Parses with the "Numbering" pattern "0"; a failure leaves null with the raw text
      // remembered.
      setTzMinutes(getPool().parseLong("Numbering", "0", pTzMinutes));
   }
   
   /**
    * tz minutes (sanetized/escaped to use inside HTML content)
    * 
    * @return
    */
   public String getFormattedHTMLTzMinutes() { return StringTool.escapeHTML(getFormattedTzMinutes()); }
   
   /**
    * tz minutes (as String)
    * 
    * @return
    */
   public String getTzMinutesToString() { return StringTool.nullToEmpty(getTzMinutes()); }
   
   /**
    * tz minutes (as String)
    * 
    * @param pTzMinutes
    */
   public void setTzMinutesFromString(String pTzMinutes) { setTzMinutes(NumberTool.parseLong(pTzMinutes, null)); }
   
   /**
    * tz minutes
    * 
    * @return
    */
   public BasicDCColumnMetaData getColumnMetaDataForTzMinutes() { return getBasicDCColumnMetaData(FIELD_TZMINUTES); }
   
   //-------- DBTZDetectionDC:DBSesTimezone - 'db ses timezone' --------
   /**
    * db ses timezone
    * 
    * @return
    */
   public String getDBSesTimezone() { return cDBSesTimezone;  }
   
   /**
    * db ses timezone
    * 
    * @param pDBSesTimezone
    */
   public void setDBSesTimezone(String pDBSesTimezone) {
      // Blank input is stored as null, as for the other timezone strings.
      cDBSesTimezone = StringTool.trimmedEmptyToNull(pDBSesTimezone);
      forgetOriginalValue(FIELD_DBSESTIMEZONE);
      touchField(FIELD_DBSESTIMEZONE);
   }
   
   /**
    * db ses timezone
    * 
    * @return
    */
   public String getFormattedDBSesTimezone() {
      return hasInvalidValue(FIELD_DBSESTIMEZONE) ? getOriginalValue(FIELD_DBSESTIMEZONE) : getPool().formatString(cDBSesTimezone);
   }
   
   /**
    * db ses timezone
    * 
    * @param pDBSesTimezone
    * @throws ParseException
    */
   public void setFormattedDBSesTimezone(String pDBSesTimezone) throws ParseException {
      // The same clear, remember and parse order as the other formatted setters.
      setDBSesTimezone(null);
      memorizeOriginalValue(FIELD_DBSESTIMEZONE,pDBSesTimezone);
      setDBSesTimezone(getPool().parseString(pDBSesTimezone));
   }
   
   /**
    * db ses timezone (sanetized/escaped to use inside HTML content)
    * 
    * @return
    */
   public String getFormattedHTMLDBSesTimezone() { return StringTool.escapeHTML(getFormattedDBSesTimezone()); }
   
   /**
    * db ses timezone (as String)
    * 
    * @return
    */
   public String getDBSesTimezoneToString() { return StringTool.nullToEmpty(getDBSesTimezone()); }
   
   /**
    * db ses timezone (as String)
    * 
    * @param pDBSesTimezone
    */
   public void setDBSesTimezoneFromString(String pDBSesTimezone) { setDBSesTimezone(StringTool.emptyToNull(pDBSesTimezone)); }
   
   /**
    * db ses timezone
    * 
    * @return
    */
   public BasicDCColumnMetaData getColumnMetaDataForDBSesTimezone() { return getBasicDCColumnMetaData(FIELD_DBSESTIMEZONE); }

}
