/*
 * Holds four timestamp fields (DB time, normalized DB time, system time and session time) as a
 * data carrier built on DataCarrier, and registers their column meta, field names and table
 * binding in static blocks when the class loads. Each field has one accessor family: a plain
 * getter and setter that touch the field, formatted and HTML-escaped variants that parse and
 * format through the pool, SQL timestamp string variants, and overloads that shift the value by a
 * time zone offset between two zones. copyFrom copies the four fields only from another DBTimeDC
 * and otherwise flags the copy as cast up.
 */
package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.DateToolException;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
  * A class holding technical time information.
  */
public class DBTimeDC extends DataCarrier
   {
   /**
    * Instance constant holding the BasicDataCarrier class object; being final and non-static,
    * every instance carries the same reference.
    */
   public final Class<BasicDataCarrier> MASTER_CLASS_DBTIMEDC = BasicDataCarrier.class;
   Date cDBTime;
   public static final String FIELD_DBTIME = "DBTime";
   Date cDBNormalizedTime;
   public static final String FIELD_DBNORMALIZEDTIME = "DBNormalizedTime";
   /**
    * Set to the current time when each instance is built, so a fresh carrier already has a system
    * time; copyFrom from another DBTimeDC overwrites it with the source's value.
    */
   Date cSysTime = new Date(System.currentTimeMillis());
   public static final String FIELD_SYSTIME = "SysTime";
   Date cDBSesTime;
   public static final String FIELD_DBSESTIME = "DBSesTime";
   
   // tag::Constants[]
   private static final long serialVersionUID = 20151015082708315L;
   /**
    * Assigned in the meta static block below rather than inline, so it is set in the same class
    * initialization step as the other meta constants.
    */
   protected static final Class<BigDecimal> _BD_CLASS_DBTIMEDC;
   /**
    * Maps each field name, inherited ones included, to its column meta; filled once in the static
    * block and shared by every instance.
    */
   private static final HashMap<String,BasicDCFieldMeta> FIELD_META;
   /**
    * Names of the four fields declared in this class only; copyFrom iterates this list, so a new
    * field must be added here to be copied.
    */
   private static final String[] LOCAL_FIELD_LIST;
   /**
    * Inherited field names merged with LOCAL_FIELD_LIST; built once at class load.
    */
   private static final String[] FIELD_LIST;
   public static final int CHECK_DBTIMEDC = 0;
   // end::Constants[]
   
   // tag::DBTableSpecification[]
   static { setDBTablename  (DBTimeDC.class, null);
            } // static
   // end::DBTableSpecification[]
   
   // tag::Meta[]
   static {
      // Runs after the table name block above, since static initializers run in source order.
      _BD_CLASS_DBTIMEDC =  BigDecimal.class;
      // Starts from a copy of the parent's meta map, so the puts below add entries here without
      // changing the parent's map.
      FIELD_META = new HashMap<String,BasicDCFieldMeta>(DataCarrier.localGetFieldMetaMap());
      LOCAL_FIELD_LIST = new String[] 
         { FIELD_DBTIME,
           FIELD_DBNORMALIZEDTIME,
           FIELD_SYSTIME,
           FIELD_DBSESTIME
            };
      // Combines the parent's field list with the four local names so callers of localGetFieldList
      // see the full set.
      FIELD_LIST = StringTool.merge(DataCarrier.localGetFieldList(),
                                                LOCAL_FIELD_LIST);
      // All four fields get the same meta: a timestamp column with Date as value type.
      try
         {
         FIELD_META.put( FIELD_DBTIME , new BasicDCFieldMeta("DATETS", "TIMESTAMP", Date.class, null) );
         FIELD_META.put( FIELD_DBNORMALIZEDTIME , new BasicDCFieldMeta("DATETS", "TIMESTAMP", Date.class, null) );
         FIELD_META.put( FIELD_SYSTIME , new BasicDCFieldMeta("DATETS", "TIMESTAMP", Date.class, null) );
         FIELD_META.put( FIELD_DBSESTIME , new BasicDCFieldMeta("DATETS", "TIMESTAMP", Date.class, null) );
         } // try
      catch(Exception pEx)
         {
         // Any failure while building the meta aborts class initialization; since a static
         // initializer cannot throw a checked exception, InitException must be unchecked here.
         throw new InitException("Failed to detect return types of the getter methods of DBTimeDC!", null);
         } // catch
      } // static
   // end::Meta[]
   
   /**
     * Creates a new instance of this Object
     * @see Object
     */
   public DBTimeDC() { super( (Boolean)null ); }
   
   /**
     * Creates a new instance of this Object
     */
   protected DBTimeDC(Boolean pVal) { super( pVal ); }
   
   /**
    * Starts with the same parent initialization as the no-argument constructor, then fills the
    * fields from pDC through copyFrom, so an InitException from copying reaches the caller.
    */
   public  DBTimeDC(BasicDataCarrier pDC) throws InitException {
      super( (Boolean)null );
      copyFrom(pDC);
      }
   
   // tag::BasicDCConstructors[]
   public static DBTimeDC newInstanceOfDBTimeDC()  throws InitException
      { 
      // Creates the instance through the inherited factory and casts the result, so the factory
      // must return a DBTimeDC for this class.
      return (DBTimeDC)newInstanceOf(DBTimeDC.class); 
      } // newInstanceOfDBTimeDC
   
   public static DBTimeDC newInstanceOfDBTimeDC(Locale pLoc)  throws InitException
      { 
      // Builds a default instance first and then hands it to localizeDC with the given locale.
      return (DBTimeDC)localizeDC(newInstanceOfDBTimeDC(), pLoc); 
      } // newInstanceOfDBTimeDC
   
   public static DBTimeDC newInstanceOfDBTimeDC(BasicDataCarrier pDC) throws InitException
      {
      // copyFrom returns the carrier typed as BasicDataCarrier, hence the cast back to DBTimeDC.
      return (DBTimeDC)newInstanceOfDBTimeDC().copyFrom(pDC);
      } // newInstanceOfDBTimeDC
   // end::BasicDCConstructors[]
   
   @Override public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException
      {
      // Inherited fields are copied first; the block below handles only the four fields this class
      // adds.
      super.copyFrom(pOther);
      // The local fields exist only when pOther is a DBTimeDC or a subclass of it; for any other
      // carrier they keep their current values (SysTime stays at construction time) and the else
      // branch sets the cast-up flag.
      if ( DBTimeDC.class.isAssignableFrom( pOther.getClass() ) )
         {
         // Column meta is copied per field and only when the source has some, so a missing entry
         // in pOther leaves this carrier's entry unchanged.
         BasicDCColumnMetaData m = null;
         for (String fn : LOCAL_FIELD_LIST)
            {
            m = pOther.getBasicDCColumnMetaData( fn );
            if (m != null)
               {
               cColumnMetaData.put (fn, m );
               } // if
            } // for
         // Values are copied by name through the generic get and set, so each local field needs a
         // matching entry in LOCAL_FIELD_LIST.
         for (String fn : LOCAL_FIELD_LIST)
            {
            try
               {
               set( fn , pOther.get(fn) );
               // Writing a value marks the field as touched here, so a field untouched in the
               // source is reset to untouched to mirror pOther's state.
               if (! pOther.isFieldTouched(fn) )
                  {
                  untouchField(fn); // keep the untouched state of pOther
                  } // if
               } // try
            catch (BasicDCReflectFailedException bEx)
               {
               // A failed reflective copy is rethrown with the field name and both class names,
               // stopping the copy at that field.
               throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + fn + "' from DC '" + pOther.getClass().getName() + "' to DC '" + this.getClass().getName()+ "'.", bEx);
               } // catch
            } // for
         } // if
         else
            {
            // Records that pOther did not carry this class's fields, so only the inherited part
            // was copied.
            cWasCastedUp = true;
            }
            
      // Returns this to allow chaining, as newInstanceOfDBTimeDC(BasicDataCarrier) does.
      return this;
      } // copyFrom
   
   // tag::CVSArtifacts[]
   public static BasicDCGeneratorMeta localGetCVSMeta()
      {
      // Returns fresh generator meta naming this class's package, class and parent class on each
      // call.
      return new BasicDCGeneratorMeta(
         "com.jalnenor.ecim.foundation.dbx",
         "DBTimeDC",
         "com.jalnenor.ecim.foundation.dbx.DataCarrier",
         "Date: 2015-01-07 13:30:54 +0100 (Wed, 07 Jan 2015) ",
         "Revision: 9700 ",
         "Author: jdoe ",
         "Header",
         "$Date: 2015-10-21 14:11:11 +0200 (Wed, 21 Oct 2015) $",
         "$Revision: 10146 $",
         "$Author: asmith $",
         "$Header$/generics"
         );
      } // localGetCVSMeta
   
   /**
    * Instance access to the static generator meta so callers holding any carrier get this class's
    * values.
    */
   @Override public BasicDCGeneratorMeta getCVSMeta()
      {
      return localGetCVSMeta();
      } // getCVSMeta
   // end::CVSArtifacts[]
   // tag::BasicDCFieldMeta[]
   protected static HashMap<String,BasicDCFieldMeta> localGetFieldMetaMap()
      {
      // Returns the shared static map itself, so a change made by a caller is seen by every
      // DBTimeDC.
      return FIELD_META;
      } // localGetFieldMetaMap
   
   
   public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) 
      {
      // Returns null for a name that is not in the map, including misspelled field names.
      return FIELD_META.get(pFieldName); 
      } // localGetFieldMeta(String pFieldName)
   
   @Override 
   public BasicDCFieldMeta getFieldMeta(String pFieldName) 
      {
      // Delegates to the static lookup so the instance call resolves against this class's map.
      return localGetFieldMeta(pFieldName); 
      } // getFieldMeta(String pFieldName)
   
   /**
    * Returns the shared array itself, inherited names included.
    */
   public static String[] localGetFieldList() { return FIELD_LIST; }
   
   // end::BasicDCFieldMeta[]
   
   public Date  getDBTime() { return cDBTime; }
   /**
    * Every plain set drops any memorized original text and marks the field touched, so the
    * formatted getter shows the new value afterwards.
    */
   public void setDBTime(Date pDBTime) { cDBTime = pDBTime; 
                                                   forgetOriginalValue( FIELD_DBTIME );
                                                   touchField( FIELD_DBTIME ); }
   /**
    * While the field holds an invalid value the raw text the user entered is returned unchanged
    * instead of a formatted date.
    */
   public String  getFormattedDBTime() { 
                                                     return hasInvalidValue( FIELD_DBTIME ) ? getOriginalValue( FIELD_DBTIME )
                                                        : getPool().formatDate("TimeStamp", 
                                                                     "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", 
                                                                     getDBTime());
                                                  }
   /**
    * Clearing the value first also forgets the old original text; then the raw input is memorized,
    * and only a successful parse replaces both.
    */
   public void    setFormattedDBTime(String pDBTime) throws ParseException
                        { setDBTime(null); 
                        // If parsing throws ParseException, the field stays null with this raw
                        // text memorized, which the formatted getter can return for redisplay.
                        memorizeOriginalValue(FIELD_DBTIME, pDBTime);
                        // On success setDBTime forgets the memorized text again, so a valid input
                        // leaves no original value behind.
                        setDBTime( getPool().parseDate("TimeStamp", 
                                                             "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",
                                                             pDBTime) ); }
   /**
    * Escapes the formatted text, which may be raw user input when the value is invalid.
    */
   public String  getFormattedHTMLDBTime() { return StringTool.escapeHTML( getFormattedDBTime() ); }
   
   /**
    * Converts the date to SQL timestamp text and passes the result through StringTool.nullToEmpty.
    */
   public String getDBTimeToString() { return StringTool.nullToEmpty(DateTool.convertSQLTimestamp (getDBTime() )); }
   /**
    * Parses SQL timestamp text and stores it through setDBTime, so the field is touched and any
    * original text is dropped.
    */
   public void   setDBTimeFromString(String pDBTime) { setDBTime(DateTool.convertDate(DateTool.parseSQLTimestamp(pDBTime))); }
   /**
    * Returns the column meta stored for this field, which copyFrom may have taken from another
    * carrier.
    */
   public BasicDCColumnMetaData getColumnMetaDataForDBTime() { return getBasicDCColumnMetaData(FIELD_DBTIME); }
   
   /**
    * Returns a new Date shifted by the offset DateTool computes for the stored instant and the two
    * zones; the stored value is not changed. With an offset of 3600000 ms a stored 10:00 is
    * returned as 11:00; null stays null.
    */
   public Date        getDBTime(String pSrcTZ, String pDestTZ) throws DateToolException
      { Date mRes = getDBTime(); return mRes == null ? null : new Date( mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)  ); }
   /**
    * Shifts the given date by the offset from pSrcTZ to pDestTZ before storing it, using the same
    * argument order as the getter; null is stored as null.
    */
   public void          setDBTime(Date  pDBTime, String pSrcTZ, String pDestTZ) throws DateToolException
      { setDBTime(  pDBTime == null ? null : new Date( pDBTime.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pDBTime, pSrcTZ, pDestTZ, true) ) ); }
   /**
    * Same as the zone-free formatted getter, but formats the zone-shifted value; invalid raw text
    * is returned unshifted.
    */
   public String      getFormattedDBTime(String pSrcTZ, String pDestTZ) throws DateToolException
      {
      return hasInvalidValue( FIELD_DBTIME ) ? getOriginalValue( FIELD_DBTIME )
                         : getPool().formatDate("TimeStamp", 
                                                      "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", 
                                                      getDBTime(pSrcTZ, pDestTZ));
      } // getFormattedDBTime
   /**
    * Same clear, memorize and parse order as the zone-free variant, but the parsed date is shifted
    * before storing; a DateToolException can occur after the raw text has already been memorized.
    */
   public void        setFormattedDBTime(String pDBTime, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException
      { setDBTime(null); 
      memorizeOriginalValue(FIELD_DBTIME, pDBTime);
      setDBTime( getPool().parseDate("TimeStamp", 
                                             "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",
                                             pDBTime), pSrcTZ, pDestTZ ); }
   /**
    * Escapes the zone-shifted formatted text for HTML.
    */
   public String      getFormattedHTMLDBTime(String pSrcTZ, String pDestTZ) throws DateToolException { return StringTool.escapeHTML( getFormattedDBTime(pSrcTZ, pDestTZ) ); }
   /**
    * SQL timestamp text of the zone-shifted value.
    */
   public String      getDBTimeToString(String pSrcTZ, String pDestTZ) throws DateToolException { return StringTool.nullToEmpty(DateTool.convertSQLTimestamp (getDBTime(pSrcTZ, pDestTZ)  )); }
   /**
    * Parses SQL timestamp text and stores it shifted between the two zones.
    */
   public void        setDBTimeFromString(String pDBTime, String pSrcTZ, String pDestTZ) throws DateToolException { setDBTime(DateTool.convertDate(DateTool.parseSQLTimestamp(pDBTime)), pSrcTZ, pDestTZ); }
   /**
    * The normalized DB time follows the same accessor pattern as DB time, keyed by
    * FIELD_DBNORMALIZEDTIME.
    */
   public Date  getDBNormalizedTime() { return cDBNormalizedTime; }
   /**
    * Drops any memorized original text and marks the field touched.
    */
   public void setDBNormalizedTime(Date pDBNormalizedTime) { cDBNormalizedTime = pDBNormalizedTime; 
                                                   forgetOriginalValue( FIELD_DBNORMALIZEDTIME );
                                                   touchField( FIELD_DBNORMALIZEDTIME ); }
   public String  getFormattedDBNormalizedTime() { 
                                                     // Returns the memorized raw text instead of
                                                     // formatting while the value is marked invalid.
                                                     return hasInvalidValue( FIELD_DBNORMALIZEDTIME ) ? getOriginalValue( FIELD_DBNORMALIZEDTIME )
                                                        : getPool().formatDate("TimeStamp", 
                                                                     "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", 
                                                                     getDBNormalizedTime());
                                                  }
   /**
    * Clears first so the following memorize is not forgotten; a parse failure leaves null plus the
    * raw text.
    */
   public void    setFormattedDBNormalizedTime(String pDBNormalizedTime) throws ParseException
                        { setDBNormalizedTime(null); 
                        memorizeOriginalValue(FIELD_DBNORMALIZEDTIME, pDBNormalizedTime);
                        setDBNormalizedTime( getPool().parseDate("TimeStamp", 
                                                             "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",
                                                             pDBNormalizedTime) ); }
   public String  getFormattedHTMLDBNormalizedTime() { return StringTool.escapeHTML( getFormattedDBNormalizedTime() ); }
   
   public String getDBNormalizedTimeToString() { return StringTool.nullToEmpty(DateTool.convertSQLTimestamp (getDBNormalizedTime() )); }
   public void   setDBNormalizedTimeFromString(String pDBNormalizedTime) { setDBNormalizedTime(DateTool.convertDate(DateTool.parseSQLTimestamp(pDBNormalizedTime))); }
   public BasicDCColumnMetaData getColumnMetaDataForDBNormalizedTime() { return getBasicDCColumnMetaData(FIELD_DBNORMALIZEDTIME); }
   
   /**
    * Adds the DateTool offset for the two zones to a copy of the stored date; null stays null.
    */
   public Date        getDBNormalizedTime(String pSrcTZ, String pDestTZ) throws DateToolException
      { Date mRes = getDBNormalizedTime(); return mRes == null ? null : new Date( mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)  ); }
   /**
    * Stores the given date shifted by the offset between the two zones.
    */
   public void          setDBNormalizedTime(Date  pDBNormalizedTime, String pSrcTZ, String pDestTZ) throws DateToolException
      { setDBNormalizedTime(  pDBNormalizedTime == null ? null : new Date( pDBNormalizedTime.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pDBNormalizedTime, pSrcTZ, pDestTZ, true) ) ); }
   public String      getFormattedDBNormalizedTime(String pSrcTZ, String pDestTZ) throws DateToolException
      {
      return hasInvalidValue( FIELD_DBNORMALIZEDTIME ) ? getOriginalValue( FIELD_DBNORMALIZEDTIME )
                         : getPool().formatDate("TimeStamp", 
                                                      "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", 
                                                      getDBNormalizedTime(pSrcTZ, pDestTZ));
      } // getFormattedDBNormalizedTime
   /**
    * Raw text is memorized before parsing, so it survives a ParseException or DateToolException.
    */
   public void        setFormattedDBNormalizedTime(String pDBNormalizedTime, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException
      { setDBNormalizedTime(null); 
      memorizeOriginalValue(FIELD_DBNORMALIZEDTIME, pDBNormalizedTime);
      setDBNormalizedTime( getPool().parseDate("TimeStamp", 
                                             "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",
                                             pDBNormalizedTime), pSrcTZ, pDestTZ ); }
   public String      getFormattedHTMLDBNormalizedTime(String pSrcTZ, String pDestTZ) throws DateToolException { return StringTool.escapeHTML( getFormattedDBNormalizedTime(pSrcTZ, pDestTZ) ); }
   public String      getDBNormalizedTimeToString(String pSrcTZ, String pDestTZ) throws DateToolException { return StringTool.nullToEmpty(DateTool.convertSQLTimestamp (getDBNormalizedTime(pSrcTZ, pDestTZ)  )); }
   public void        setDBNormalizedTimeFromString(String pDBNormalizedTime, String pSrcTZ, String pDestTZ) throws DateToolException { setDBNormalizedTime(DateTool.convertDate(DateTool.parseSQLTimestamp(pDBNormalizedTime)), pSrcTZ, pDestTZ); }
   /**
    * The system time accessors repeat the DB time pattern; unlike the other fields this one starts
    * out non-null.
    */
   public Date  getSysTime() { return cSysTime; }
   /**
    * Drops any memorized original text and marks the field touched.
    */
   public void setSysTime(Date pSysTime) { cSysTime = pSysTime; 
                                                   forgetOriginalValue( FIELD_SYSTIME );
                                                   touchField( FIELD_SYSTIME ); }
   public String  getFormattedSysTime() { 
                                                     return hasInvalidValue( FIELD_SYSTIME ) ? getOriginalValue( FIELD_SYSTIME )
                                                        : getPool().formatDate("TimeStamp", 
                                                                     "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", 
                                                                     getSysTime());
                                                  }
   /**
    * Clears, memorizes the raw text, then parses; a parse failure leaves null, replacing the
    * construction-time default.
    */
   public void    setFormattedSysTime(String pSysTime) throws ParseException
                        { setSysTime(null); 
                        memorizeOriginalValue(FIELD_SYSTIME, pSysTime);
                        setSysTime( getPool().parseDate("TimeStamp", 
                                                             "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",
                                                             pSysTime) ); }
   public String  getFormattedHTMLSysTime() { return StringTool.escapeHTML( getFormattedSysTime() ); }
   
   public String getSysTimeToString() { return StringTool.nullToEmpty(DateTool.convertSQLTimestamp (getSysTime() )); }
   public void   setSysTimeFromString(String pSysTime) { setSysTime(DateTool.convertDate(DateTool.parseSQLTimestamp(pSysTime))); }
   public BasicDCColumnMetaData getColumnMetaDataForSysTime() { return getBasicDCColumnMetaData(FIELD_SYSTIME); }
   
   /**
    * Adds the DateTool offset for the two zones to a copy of the stored date.
    */
   public Date        getSysTime(String pSrcTZ, String pDestTZ) throws DateToolException
      { Date mRes = getSysTime(); return mRes == null ? null : new Date( mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)  ); }
   /**
    * Stores the given date shifted by the offset between the two zones; null is stored as null.
    */
   public void          setSysTime(Date  pSysTime, String pSrcTZ, String pDestTZ) throws DateToolException
      { setSysTime(  pSysTime == null ? null : new Date( pSysTime.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pSysTime, pSrcTZ, pDestTZ, true) ) ); }
   public String      getFormattedSysTime(String pSrcTZ, String pDestTZ) throws DateToolException
      {
      return hasInvalidValue( FIELD_SYSTIME ) ? getOriginalValue( FIELD_SYSTIME )
                         : getPool().formatDate("TimeStamp", 
                                                      "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", 
                                                      getSysTime(pSrcTZ, pDestTZ));
      } // getFormattedSysTime
   public void        setFormattedSysTime(String pSysTime, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException
      { setSysTime(null); 
      memorizeOriginalValue(FIELD_SYSTIME, pSysTime);
      setSysTime( getPool().parseDate("TimeStamp", 
                                             "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",
                                             pSysTime), pSrcTZ, pDestTZ ); }
   public String      getFormattedHTMLSysTime(String pSrcTZ, String pDestTZ) throws DateToolException { return StringTool.escapeHTML( getFormattedSysTime(pSrcTZ, pDestTZ) ); }
   public String      getSysTimeToString(String pSrcTZ, String pDestTZ) throws DateToolException { return StringTool.nullToEmpty(DateTool.convertSQLTimestamp (getSysTime(pSrcTZ, pDestTZ)  )); }
   public void        setSysTimeFromString(String pSysTime, String pSrcTZ, String pDestTZ) throws DateToolException { setSysTime(DateTool.convertDate(DateTool.parseSQLTimestamp(pSysTime)), pSrcTZ, pDestTZ); }
   /**
    * The session time accessors repeat the DB time pattern, keyed by FIELD_DBSESTIME.
    */
   public Date  getDBSesTime() { return cDBSesTime; }
   /**
    * Drops any memorized original text and marks the field touched.
    */
   public void setDBSesTime(Date pDBSesTime) { cDBSesTime = pDBSesTime; 
                                                   forgetOriginalValue( FIELD_DBSESTIME );
                                                   touchField( FIELD_DBSESTIME ); }
   public String  getFormattedDBSesTime() { 
                                                     return hasInvalidValue( FIELD_DBSESTIME ) ? getOriginalValue( FIELD_DBSESTIME )
                                                        : getPool().formatDate("TimeStamp", 
                                                                     "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", 
                                                                     getDBSesTime());
                                                  }
   /**
    * Clears, memorizes the raw text, then parses; only a successful parse drops the memorized text
    * again.
    */
   public void    setFormattedDBSesTime(String pDBSesTime) throws ParseException
                        { setDBSesTime(null); 
                        memorizeOriginalValue(FIELD_DBSESTIME, pDBSesTime);
                        setDBSesTime( getPool().parseDate("TimeStamp", 
                                                             "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",
                                                             pDBSesTime) ); }
   public String  getFormattedHTMLDBSesTime() { return StringTool.escapeHTML( getFormattedDBSesTime() ); }
   
   public String getDBSesTimeToString() { return StringTool.nullToEmpty(DateTool.convertSQLTimestamp (getDBSesTime() )); }
   public void   setDBSesTimeFromString(String pDBSesTime) { setDBSesTime(DateTool.convertDate(DateTool.parseSQLTimestamp(pDBSesTime))); }
   public BasicDCColumnMetaData getColumnMetaDataForDBSesTime() { return getBasicDCColumnMetaData(FIELD_DBSESTIME); }
   
   /**
    * Adds the DateTool offset for the two zones to a copy of the stored date; null stays null.
    */
   public Date        getDBSesTime(String pSrcTZ, String pDestTZ) throws DateToolException
      { Date mRes = getDBSesTime(); return mRes == null ? null : new Date( mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)  ); }
   /**
    * Stores the given date shifted by the offset between the two zones.
    */
   public void          setDBSesTime(Date  pDBSesTime, String pSrcTZ, String pDestTZ) throws DateToolException
      { setDBSesTime(  pDBSesTime == null ? null : new Date( pDBSesTime.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pDBSesTime, pSrcTZ, pDestTZ, true) ) ); }
   public String      getFormattedDBSesTime(String pSrcTZ, String pDestTZ) throws DateToolException
      {
      return hasInvalidValue( FIELD_DBSESTIME ) ? getOriginalValue( FIELD_DBSESTIME )
                         : getPool().formatDate("TimeStamp", 
                                                      "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", 
                                                      getDBSesTime(pSrcTZ, pDestTZ));
      } // getFormattedDBSesTime
   /**
    * Raw text is memorized before the parse and the zone shift, so it survives either exception.
    */
   public void        setFormattedDBSesTime(String pDBSesTime, String pSrcTZ, String pDestTZ) throws DateToolException, ParseException
      { setDBSesTime(null); 
      memorizeOriginalValue(FIELD_DBSESTIME, pDBSesTime);
      setDBSesTime( getPool().parseDate("TimeStamp", 
                                             "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",
                                             pDBSesTime), pSrcTZ, pDestTZ ); }
   public String      getFormattedHTMLDBSesTime(String pSrcTZ, String pDestTZ) throws DateToolException { return StringTool.escapeHTML( getFormattedDBSesTime(pSrcTZ, pDestTZ) ); }
   public String      getDBSesTimeToString(String pSrcTZ, String pDestTZ) throws DateToolException { return StringTool.nullToEmpty(DateTool.convertSQLTimestamp (getDBSesTime(pSrcTZ, pDestTZ)  )); }
   /**
    * Parses SQL timestamp text and stores it shifted between the two zones.
    */
   public void        setDBSesTimeFromString(String pDBSesTime, String pSrcTZ, String pDestTZ) throws DateToolException { setDBSesTime(DateTool.convertDate(DateTool.parseSQLTimestamp(pDBSesTime)), pSrcTZ, pDestTZ); }
   
   } // class DBTimeDC

   // *EOF*
