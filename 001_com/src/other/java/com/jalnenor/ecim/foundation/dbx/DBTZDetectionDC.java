/*
 * Holds the database and system time zone names and an hour and minute offset as a data carrier on
 * top of DBTimeDC. Static initialisers register the table, merge the parent's field names and
 * metadata with these four fields, and read each getter's return type by reflection. copyFrom
 * copies inherited fields through the parent first, then these four together with their column
 * metadata and touched flags. Each field has plain, formatted, HTML, string and metadata
 * accessors. The formatted setters keep the raw input so that a value that fails to parse can be
 * shown back.
 */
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

public class DBTZDetectionDC
extends DBTimeDC
{
	String        cDbTimezone;
	public static final String FIELD_DBTIMEZONE    = /* FINAL */ "DbTimezone";

	String        cSysTimezone;
	public static final String FIELD_SYSTIMEZONE   = /* FINAL */ "SysTimezone";

	Long          cTzHours;
	public static final String FIELD_TZHOURS       = /* FINAL */ "TzHours";

	Long          cTzMinutes;
	public static final String FIELD_TZMINUTES     = /* FINAL */ "TzMinutes";

	private static final long serialVersionUID = 20100127102639224L;

    // the table name is registered before any other static initialisation
    static
    {
        setDBTablename(DBTZDetectionDC.class, null);
    }

	protected static final Class _BD_CLASS_DBTZDETECTIONDC = BigDecimal.class;

    //  ==============================================
    //  static global variables (section is generated)
    //  ==============================================
      private static final HashMap  FIELD_META         = new HashMap(DBTimeDC.localGetFieldMetaMap());
      /**
       * Only the four fields declared here; copyFrom walks this list, while FIELD_LIST adds the
       * inherited names for localGetFieldList.
       */
      private static final String[] LOCAL_FIELD_LIST   = { FIELD_DBTIMEZONE, FIELD_SYSTIMEZONE, FIELD_TZHOURS, FIELD_TZMINUTES };
      private static final String[] FIELD_LIST         = StringTool.merge(DBTimeDC.localGetFieldList(), LOCAL_FIELD_LIST);


    //  =========================
    //  static section begins ...
    //  =========================

    static
    {
        // InitException must be unchecked to be thrown here, so a failed lookup aborts class
        // initialisation and the JVM wraps it in an ExceptionInInitializerError.
        try
        {
            // The Java type comes from the getter's declared return type, so the metadata follows
            // the signatures: getTzHours returns Long, so TzHours is registered with Long.class.
            FIELD_META.put(FIELD_DBTIMEZONE,   new BasicDCFieldMeta("STRINGS", "STRING",    DBTZDetectionDC.class.getMethod("getDbTimezone", new Class[] {}).getReturnType()));
            FIELD_META.put(FIELD_SYSTIMEZONE,  new BasicDCFieldMeta("STRINGS", "STRING",    DBTZDetectionDC.class.getMethod("getSysTimezone", new Class[] {}).getReturnType()));
            FIELD_META.put(FIELD_TZHOURS,      new BasicDCFieldMeta("LONG",    "NUMBERING", DBTZDetectionDC.class.getMethod("getTzHours", new Class[] {}).getReturnType()));
            FIELD_META.put(FIELD_TZMINUTES,    new BasicDCFieldMeta("LONG",    "NUMBERING", DBTZDetectionDC.class.getMethod("getTzMinutes", new Class[] {}).getReturnType()));
        }
        catch (Exception e)
        {
            throw new InitException("Failed to detect return types of the getter methods of DBTZDetectionDC!", null);
        }
    }

    // ---------------------------------
    // constructor CHECK_DBTZDETECTIONDC
    // ---------------------------------
    public static final int CHECK_DBTZDETECTIONDC = 0;

    /**
     * The Boolean overload is passed straight to DBTimeDC; the public constructors select it with
     * a casted null.
     */
    protected DBTZDetectionDC(Boolean pVal)
    {
        super(pVal);
        pVal = null;
    }

    public DBTZDetectionDC()
    {
        super((Boolean) null);
    }

    //  ----------------
    //  copy constructor
    //  ----------------
    public DBTZDetectionDC(BasicDataCarrier pDC) throws InitException
    {
        super((Boolean) null);
        // The base object is built first, then every matching field of pDC is copied in.
        copyFrom(pDC);
    }

    //  --------------------------
    //  compound object conversion
    //  --------------------------
    public static DBTZDetectionDC newInstanceOfDBTZDetectionDC() throws InitException
    {
        // The factory is given this class, so the cast matches what it builds.
        return (DBTZDetectionDC) newInstanceOf(DBTZDetectionDC.class);
    }


    public static DBTZDetectionDC newInstanceOfDBTZDetectionDC(Locale pLoc) throws InitException
    {
        // The new instance is built first and then handed to localizeDC with the locale.
        return (DBTZDetectionDC) localizeDC(newInstanceOfDBTZDetectionDC(), pLoc);
    }

    //  -----------------------------------------------------------
    //  new instance creation by copying all matching field objects
    //  -----------------------------------------------------------
    public static DBTZDetectionDC newInstanceOfDBTZDetectionDC(BasicDataCarrier pDC) throws InitException
    {
        // copyFrom returns this, so the cast yields the freshly created instance.
        return (DBTZDetectionDC) newInstanceOfDBTZDetectionDC().copyFrom(pDC);
    }


    //  ------------------------------------------------
    //  DataCarrier runtime meta info copy method - start
    //  ------------------------------------------------
    public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException
    {
        // Inherited fields are handled by the parent before the local four.
        super.copyFrom(pOther);
        // Local fields are copied only when the source is this type or a subclass; any other
        // source just sets cWasCastedUp.
        if (DBTZDetectionDC.class.isAssignableFrom(pOther.getClass()))
        {
            BasicDCColumnMetaData m = null;

            // Column metadata is copied first, and only non-null entries, so entries already in
            // cColumnMetaData stay for fields the source lacks.
            for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
            {
                m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
                if (m != null)
                {
                    cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
                }
            }
            for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
            {
                String fn = LOCAL_FIELD_LIST[i];
                try
                {
                    set(fn, pOther.get(fn));
                    // After copying, a field the source never touched is untouched again, so the
                    // touched flag mirrors the source instead of the copy.
                    if (!pOther.isFieldTouched(fn)) untouchField(fn);
                } catch (BasicDCReflectFailedException e)
                {
                    // A reflection failure becomes InitException naming the field and both
                    // classes, and the loop stops at that field.
                    throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + fn +
                            "' from DC '" + pOther.getClass().getName() +
                            "' to DC '" + getClass().getName() + "'.", e);
                }
            }
        }
        else
        {
            // Nothing local is copied from a foreign type; the flag records that only parent
            // fields came across.
            cWasCastedUp = true;
        }
        return this;
    }
    // ----------------------------------------------
    // DataCarrier runtime meta info copy method - end
    // ----------------------------------------------

    // -----------------------------------------------
    // DataCarrier runtime meta CVS info method - start
    // -----------------------------------------------
    public static BasicDCGeneratorMeta localGetCVSMeta()
    {
        // Built from fixed strings on each call; getCVSMeta delegates here so static and instance
        // callers get the same data.
        return new BasicDCGeneratorMeta(
                "com.jalnenor.ecim.foundation.dbx",
                "DBTZDetectionDC",
                "com.jalnenor.ecim.foundation.dbx.DBTimeDC",
                "Date: 2010/01/26 14:53:13 ",
                "Revision: 1.62 ",
                "Author: devuser ",
                "Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 devuser Exp ",
                "$Date: 2010/01/27 10:24:59 $",
                "$Revision: 1.7 $",
                "$Author: devuser $",
                "$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/dbx/DBTZDetectionDC.java,v 1.7 2010/01/27 10:24:59 devuser Exp $");
    }
    // ---------------------------------------------
    // DataCarrier runtime meta CVS info method - end
    // ---------------------------------------------

    public BasicDCGeneratorMeta getCVSMeta()
    {
        return localGetCVSMeta();
    }

    // ----------------------------------
    // DataCarrier runtime meta info begin
    // ----------------------------------

    protected static HashMap localGetFieldMetaMap()
    {
        // Returns the static map itself, not a copy; a subclass can build its own map from it, as
        // this class does from DBTimeDC's.
        return FIELD_META;
    }

    public static BasicDCFieldMeta localGetFieldMeta(String pFieldName)
    {
        // HashMap.get gives null for a name that is not registered.
        return (BasicDCFieldMeta) FIELD_META.get(pFieldName);
    }

    public BasicDCFieldMeta getFieldMeta(String pFieldName)
    {
        // Instance form of the static lookup, so a caller holding a DBTimeDC reference still
        // reaches this class's map.
        return localGetFieldMeta(pFieldName);
    }

    public static String[] localGetFieldList()
    {
        return FIELD_LIST;
    }

    // ----------------------
    // method calling section
    // ----------------------

	public String getDbTimezone()
	{
		return cDbTimezone;
	}

	public void setDbTimezone(String pDbTimezone)
	{
		// Any remembered original text is dropped and the field is marked touched, so a direct set
		// replaces an earlier raw input.
		cDbTimezone = StringTool.trimmedEmptyToNull(pDbTimezone);
        forgetOriginalValue(FIELD_DBTIMEZONE);
		touchField(FIELD_DBTIMEZONE);
	}

	public String getFormattedDbTimezone()
	{
		// For a field flagged invalid, the raw text the user entered is returned instead of
		// formatting the stored value.
		return hasInvalidValue(FIELD_DBTIMEZONE) ? getOriginalValue(FIELD_DBTIMEZONE) : getPool().formatString(cDbTimezone);
	}

	public void setFormattedDbTimezone(String pDbTimezone) throws ParseException
	{
		// Order matters: clear, memorise, parse, set; the last set forgets the memorised text, so
		// it survives only when parseString throws and leaves the field null.
		setDbTimezone(null);
		memorizeOriginalValue(FIELD_DBTIMEZONE, pDbTimezone);
		setDbTimezone(getPool().parseString(pDbTimezone));
	}

	public String getFormattedHTMLDbTimezone()
	{
		// Escaping applies to whichever text getFormattedDbTimezone returns, raw input included.
		return StringTool.escapeHTML(getFormattedDbTimezone());
	}

	public String getDbTimezoneToString()
	{
		// Together with setDbTimezoneFromString this maps null to "" and back.
		return StringTool.nullToEmpty(getDbTimezone());
	}

	public void setDbTimezoneFromString(String pDbTimezone)
	{
		setDbTimezone(StringTool.emptyToNull(pDbTimezone));
	}

	public BasicDCColumnMetaData getColumnMetaDataForDbTimezone()
	{
		return getBasicDCColumnMetaData(FIELD_DBTIMEZONE);
	}

	public String getSysTimezone()
	{
		return cSysTimezone;
	}

	public void setSysTimezone(String pSysTimezone)
	{
		// Same normalisation and touch rules as setDbTimezone.
		cSysTimezone = StringTool.trimmedEmptyToNull(pSysTimezone);
        forgetOriginalValue(FIELD_SYSTIMEZONE);
		touchField(FIELD_SYSTIMEZONE);
	}

	public String getFormattedSysTimezone()
	{
		// Same invalid-value fallback as getFormattedDbTimezone.
		return hasInvalidValue(FIELD_SYSTIMEZONE) ? getOriginalValue(FIELD_SYSTIMEZONE) : getPool().formatString(cSysTimezone);
	}

	public void setFormattedSysTimezone(String pSysTimezone) throws ParseException
	{
		// Same clear, memorise, parse order as setFormattedDbTimezone.
		setSysTimezone(null);
		memorizeOriginalValue(FIELD_SYSTIMEZONE, pSysTimezone);
		setSysTimezone(getPool().parseString(pSysTimezone));
	}

	public String getFormattedHTMLSysTimezone()
	{
		return StringTool.escapeHTML(getFormattedSysTimezone());
	}

	public String getSysTimezoneToString()
	{
		return StringTool.nullToEmpty(getSysTimezone());
	}

	public void setSysTimezoneFromString(String pSysTimezone)
	{
		// Unlike the formatted setter, no raw text is memorised and no ParseException is declared.
		setSysTimezone(StringTool.emptyToNull(pSysTimezone));
	}

	public BasicDCColumnMetaData getColumnMetaDataForSysTimezone()
	{
		return getBasicDCColumnMetaData(FIELD_SYSTIMEZONE);
	}

	public Long getTzHours()
	{
		return cTzHours;
	}

	public void setTzHours(Long pTzHours)
	{
		// Stored as given, with no normalisation; null is allowed.
		cTzHours = pTzHours;
        forgetOriginalValue(FIELD_TZHOURS);
		touchField(FIELD_TZHOURS);
	}

	public String getFormattedTzHours()
	{
		// Uses the "Numbering" style with pattern "0" for the stored Long.
		return hasInvalidValue(FIELD_TZHOURS) ? getOriginalValue(FIELD_TZHOURS) : getPool().formatLong("Numbering", "0", getTzHours());
	}

	public void setFormattedTzHours(String pTzHours) throws ParseException
	{
		// Example: "12" parses to 12 and the final set forgets "12"; "abc" makes parseLong throw,
		// leaving the value null with "abc" memorised for getFormattedTzHours.
		setTzHours(null);
		memorizeOriginalValue(FIELD_TZHOURS, pTzHours);
		setTzHours(getPool().parseLong("Numbering", "0", pTzHours));
	}

	public String getFormattedHTMLTzHours()
	{
		return StringTool.escapeHTML(getFormattedTzHours());
	}

	public String getTzHoursToString()
	{
		return StringTool.nullToEmpty(getTzHours());
	}

	public void setTzHoursFromString(String pTzHours)
	{
		// Parses through NumberTool instead of the pool, with null as the second argument; nothing
		// is memorised.
		setTzHours(NumberTool.parseLong(pTzHours, null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForTzHours()
	{
		return getBasicDCColumnMetaData(FIELD_TZHOURS);
	}

	public Long getTzMinutes()
	{
		return cTzMinutes;
	}

	public void setTzMinutes(Long pTzMinutes)
	{
		// Stored as given; the original text is forgotten and the field touched.
		cTzMinutes = pTzMinutes;
        forgetOriginalValue(FIELD_TZMINUTES);
		touchField(FIELD_TZMINUTES);
	}

	public String getFormattedTzMinutes()
	{
		// Same "Numbering" and "0" formatting as the hour offset, with the raw-text fallback.
		return hasInvalidValue(FIELD_TZMINUTES) ? getOriginalValue(FIELD_TZMINUTES) : getPool().formatLong("Numbering", "0", getTzMinutes());
	}

	public void setFormattedTzMinutes(String pTzMinutes) throws ParseException
	{
		setTzMinutes(null);
		memorizeOriginalValue(FIELD_TZMINUTES, pTzMinutes);
		// Same order as setFormattedTzHours, so only a failed parse keeps the memorised text.
		setTzMinutes(getPool().parseLong("Numbering", "0", pTzMinutes));
	}

	public String getFormattedHTMLTzMinutes()
	{
		return StringTool.escapeHTML(getFormattedTzMinutes());
	}

	public String getTzMinutesToString()
	{
		// Null becomes an empty string; setTzMinutesFromString reads it back through NumberTool.
		return StringTool.nullToEmpty(getTzMinutes());
	}

	public void setTzMinutesFromString(String pTzMinutes)
	{
		// No raw text is memorised here, so hasInvalidValue cannot fall back to it afterwards.
		setTzMinutes(NumberTool.parseLong(pTzMinutes, null));
	}

	public BasicDCColumnMetaData getColumnMetaDataForTzMinutes()
	{
		return getBasicDCColumnMetaData(FIELD_TZMINUTES);
	}

}
