/*
 * Carries sixteen test fields on top of DataCarrier: scalars (a boolean, ids, dates, decimals, a
 * long and a string), three lists of carriers and two nested carriers. At class load, the static
 * setup copies the parent's field metadata and field list and extends both with one entry per
 * local field, reading each getter's return type by reflection. Every scalar setter stores the
 * value, forgets any memorized original text and marks the field touched. The formatted setters
 * memorize the raw input first, so the formatted getters can hand it back while the field is
 * flagged invalid. Date fields add overloads that shift the instant between two named time zones,
 * and copyFrom transfers all local fields and column metadata when the source is a DCGenTestDC.
 */
package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCLogTypeDATE;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.DateToolException;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class DCGenTestDC
 extends DataCarrier
{

  /**
   * Backing fields are package-private and are read and written directly by the accessors below.
   * Each FIELD_ constant holds the same name used in LOCAL_FIELD_LIST, FIELD_META and the touch
   * and original-value calls.
   */
  Boolean cTestBoolean;
  public static final String FIELD_TESTBOOLEAN = "TestBoolean";

  Long cTestId;
  public static final String FIELD_TESTID = "TestId";

  Date cTestTimestamp;
  public static final String FIELD_TESTTIMESTAMP = "TestTimestamp";

  Date cTestDate;
  public static final String FIELD_TESTDATE = "TestDate";

  BigDecimal cTestQuantity;
  public static final String FIELD_TESTQUANTITY = "TestQuantity";

  BigDecimal cTestPrice;
  public static final String FIELD_TESTPRICE = "TestPrice";

  Long cTestNumbering;
  public static final String FIELD_TESTNUMBERING = "TestNumbering";

  /**
   * Unlike the other scalars this one starts non-null. The value is assigned directly, not through
   * setTestString, so it is neither trimmed nor marked touched at construction.
   */
  String cTestString = "bla";
  public static final String FIELD_TESTSTRING = "TestString";

  /**
   * Starts as an empty list, and setTestALCDC keeps it non-null by replacing null with a new empty
   * list; the same holds for the other two lists.
   */
  ArrayList cTestALCDC = new ArrayList(0);
  public static final String FIELD_TESTALCDC = "TestALCDC";

  ArrayList cTestALSDC = new ArrayList(0);
  public static final String FIELD_TESTALSDC = "TestALSDC";

  ArrayList cTestALDCG = new ArrayList(0);
  public static final String FIELD_TESTALDCG = "TestALDCG";

  Date cTestTimestampShort;
  public static final String FIELD_TESTTIMESTAMPSHORT = "TestTimestampShort";

  Date cTestMonth;
  public static final String FIELD_TESTMONTH = "TestMonth";

  Date cTestTZDate;
  public static final String FIELD_TESTTZDATE = "TestTZDate";

  BasicDataCarrier cTestDCR;
  public static final String FIELD_TESTDCR = "TestDCR";

  BasicDCLogTypeDATE cTestDCT;
  public static final String FIELD_TESTDCT = "TestDCT";


  private static final long serialVersionUID = 20100518030215474L;

  static
  {
    // Static initializers run in source order, so this call happens before FIELD_META and
    // FIELD_LIST are built below. It passes null as the table name for this class to the inherited
    // setDBTablename.
    setDBTablename(DCGenTestDC.class, null);
  }

  protected static final Class _BD_CLASS_DCGENTESTDC = BigDecimal.class;

  /**
   * A copy of the parent's map, so the puts below extend this class's map only and leave the
   * parent's map object unchanged.
   */
  private static final HashMap FIELD_META =
    new HashMap(DataCarrier.localGetFieldMetaMap());

  /**
   * Names of the fields this class adds. copyFrom walks this array to copy values and column
   * metadata, and its order matches the FIELD_META entries below.
   */
  private static final String[] LOCAL_FIELD_LIST =
    {
    "TestBoolean",
    "TestId",
    "TestTimestamp",
    "TestDate",
    "TestQuantity",
    "TestPrice",
    "TestNumbering",
    "TestString",
    "TestALCDC",
    "TestALSDC",
    "TestALDCG",
    "TestTimestampShort",
    "TestMonth",
    "TestTZDate",
    "TestDCR",
    "TestDCT"
    };

  /**
   * Parent field names combined with the local ones through StringTool.merge. localGetFieldList
   * returns this array itself, so every caller shares it.
   */
  private static final String[] FIELD_LIST =
    StringTool.merge(DataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

  static
  {
    // Each entry pairs two category strings with the getter's declared return type, found by name
    // with Class.getMethod. Renaming or removing any getter makes getMethod throw
    // NoSuchMethodException here, when the class is loaded.
    try
    {
      FIELD_META.put
        (
          "TestBoolean",
          new BasicDCFieldMeta
            (
              "BOOLEANS",
              "BOOLEAN",
	      (DCGenTestDC.class.getMethod("getTestBoolean")).getReturnType()
            )
        );
      FIELD_META.put
        (
          "TestId",
          new BasicDCFieldMeta
            (
              "IDS",
              "ID",
	      (DCGenTestDC.class.getMethod("getTestId")).getReturnType()
            )
        );
      FIELD_META.put
        (
          "TestTimestamp",
          new BasicDCFieldMeta
            (
              "DATETS",
              "TIMESTAMP",
	      (DCGenTestDC.class.getMethod("getTestTimestamp")).getReturnType()
            )
        );
      FIELD_META.put
        (
          "TestDate",
          new BasicDCFieldMeta
            (
              "DATETS",
              "DATE",
	      (DCGenTestDC.class.getMethod("getTestDate")).getReturnType()
            )
        );
      FIELD_META.put
        (
          "TestQuantity",
          new BasicDCFieldMeta
            (
              "DECIMAL",
              "QUANTITY",
	      (DCGenTestDC.class.getMethod("getTestQuantity")).getReturnType()
            )
        );
      FIELD_META.put
        (
          "TestPrice",
          new BasicDCFieldMeta
            (
              "DECIMAL",
              "PRICE",
	      (DCGenTestDC.class.getMethod("getTestPrice")).getReturnType()
            )
        );
      FIELD_META.put
        (
          "TestNumbering",
          new BasicDCFieldMeta
            (
              "LONG",
              "NUMBERING",
	      (DCGenTestDC.class.getMethod("getTestNumbering")).getReturnType()
            )
        );
      FIELD_META.put
        (
          "TestString",
          new BasicDCFieldMeta
            (
              "STRINGS",
              "STRING",
	      (DCGenTestDC.class.getMethod("getTestString")).getReturnType()
            )
        );
      // All three list fields register the same two category strings, and their getters all return
      // ArrayList, so their entries differ only by key. Their element types appear only in the
      // getAsArray methods.
      FIELD_META.put
        (
          "TestALCDC",
          new BasicDCFieldMeta
            (
              "ARRAYLISTS",
              "ARRAYLIST",
	      (DCGenTestDC.class.getMethod("getTestALCDC")).getReturnType()
            )
        );
      FIELD_META.put
        (
          "TestALSDC",
          new BasicDCFieldMeta
            (
              "ARRAYLISTS",
              "ARRAYLIST",
	      (DCGenTestDC.class.getMethod("getTestALSDC")).getReturnType()
            )
        );
      FIELD_META.put
        (
          "TestALDCG",
          new BasicDCFieldMeta
            (
              "ARRAYLISTS",
              "ARRAYLIST",
	      (DCGenTestDC.class.getMethod("getTestALDCG")).getReturnType()
            )
        );
      FIELD_META.put
        (
          "TestTimestampShort",
          new BasicDCFieldMeta
            (
              "DATETS",
              "TIMESTAMPSHORT",
	      (DCGenTestDC.class.getMethod("getTestTimestampShort")).getReturnType()
            )
        );
      FIELD_META.put
        (
          "TestMonth",
          new BasicDCFieldMeta
            (
              "DATETS",
              "MONTH",
	      (DCGenTestDC.class.getMethod("getTestMonth")).getReturnType()
            )
        );
      FIELD_META.put
        (
          "TestTZDate",
          new BasicDCFieldMeta
            (
              "DATETS",
              "TZDATE",
	      (DCGenTestDC.class.getMethod("getTestTZDate")).getReturnType()
            )
        );
      FIELD_META.put
        (
          "TestDCR",
          new BasicDCFieldMeta
            (
              "DCS",
              "DC",
	      (DCGenTestDC.class.getMethod("getTestDCR")).getReturnType()
            )
        );
      // Shares both category strings with TestDCR; only the reflected return type,
      // BasicDCLogTypeDATE rather than BasicDataCarrier, tells the two entries apart.
      FIELD_META.put
        (
          "TestDCT",
          new BasicDCFieldMeta
            (
              "DCS",
              "DC",
	      (DCGenTestDC.class.getMethod("getTestDCT")).getReturnType()
            )
        );
    } catch (Exception ex)
      {
        // Any failed lookup aborts class initialization. Because this is a static initializer,
        // InitException must be unchecked, and the JVM reports it as ExceptionInInitializerError,
        // after which the class cannot be used.
        throw new InitException
          (
          "Failed to detect return types of the getter methods of DCGenTestDC!",
          null
          );
      }
  }

  public DCGenTestDC()
  {
    // The cast fixes which parent constructor receives the null argument.
    super((Boolean)null);
  }

  protected DCGenTestDC(Boolean pVal)
  {
    // Passes the caller's flag on unchanged to DataCarrier.
    super(pVal);
    pVal = null;
  }

  /**
   * Builds an empty carrier, then fills it through copyFrom. For a source that is not a
   * DCGenTestDC, only the parent's copy runs and cWasCastedUp is set.
   */
  public DCGenTestDC(BasicDataCarrier pDC) throws InitException
  {
    super((Boolean)null);
    copyFrom(pDC);
  }

  public static DCGenTestDC newInstanceOfDCGenTestDC()
    throws
    InitException
  {
    // Delegates creation to the inherited newInstanceOf with this class object and casts the
    // result back.
    return (DCGenTestDC)newInstanceOf(DCGenTestDC.class);
  }

  public static DCGenTestDC newInstanceOfDCGenTestDC(Locale pLoc)
    throws
    InitException
  {
    // Creates a fresh instance as above and hands it to localizeDC with pLoc. The result is cast
    // to DCGenTestDC, so localizeDC must return an instance of this class.
    return
      (DCGenTestDC)localizeDC(newInstanceOfDCGenTestDC(),pLoc);
  }

  public static DCGenTestDC newInstanceOfDCGenTestDC(BasicDataCarrier pDC)
    throws
    InitException
  {
    // Chains creation and copying. copyFrom returns this, so the cast yields the newly created
    // carrier.
    return
      (DCGenTestDC)newInstanceOfDCGenTestDC().copyFrom(pDC);
  }

  public BasicDataCarrier copyFrom(BasicDataCarrier pOther)
    throws
    InitException
  {
    // Inherited state is copied first through the parent. The local fields follow only when the
    // source has them.
    super.copyFrom(pOther);

    // isAssignableFrom on the runtime class accepts DCGenTestDC and its subclasses. Any other
    // carrier lacks these fields and takes the else branch.
    if(DCGenTestDC.class.isAssignableFrom(pOther.getClass()))
    {
      BasicDCColumnMetaData m = null;

      // Column metadata goes into the inherited cColumnMetaData map first. Fields for which the
      // source returns null are skipped, so this carrier keeps any entries it already holds for
      // them.
      for(int i = 0;i<LOCAL_FIELD_LIST.length;i++)
      {
        m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
        if(m!=null)
        {
          cColumnMetaData.put(LOCAL_FIELD_LIST[i],m);
        }
      }
      // Each value is copied with the generic set and get by name. If the source never touched a
      // field, its touch mark is removed here, so the copy matches the source. Example: a source
      // whose TestPrice was never set leaves this carrier's TestPrice untouched, even though set
      // was called for it.
      for(int i = 0;i<LOCAL_FIELD_LIST.length;i++)
      {
        String fn = LOCAL_FIELD_LIST[i];

        try
        {
          set(fn,pOther.get(fn));
          if(!pOther.isFieldTouched(fn))
          {
            untouchField(fn);
          }
        } catch (BasicDCReflectFailedException idcrfEx)
          {
            // A reflection failure stops the loop at that field, leaving earlier fields already
            // copied. It is rethrown with the field name and both class names.
            throw
              new InitException
              (
                "BasicDataCarrier.copyFrom() cannot copy field '"+
                fn+
                "' from DC '"+
                pOther.getClass().getName()+
                "' to DC '"+
                getClass().getName()+
                "'.",
                idcrfEx
              );
          }
      }
    }
    else
    {
      // Records that the source was not a DCGenTestDC, so only the parent's share of the state was
      // copied.
      cWasCastedUp = true;
    }

    return this;
  }

  public static BasicDCGeneratorMeta localGetCVSMeta()
  {
    // Builds a new BasicDCGeneratorMeta on every call, from fixed strings naming the package, this
    // class and its parent DataCarrier, plus further fixed descriptive strings.
    return
      new BasicDCGeneratorMeta
        (
          "com.jalnenor.ecim.foundation.dbx",
          "DCGenTestDC",
          "DataCarrier",
          "Date: 2010/05/07 08:59:31 ",
          "Revision: 1.66 ",
          "Author: devuser ",
          "Header: /bo/foundation/resources/DCGenerator.ini,v 1.66 2010/05/07 08:59:31 devuser Exp ",
          "$Date: 2010-05-19 09:21:59 +0200 (Wed, 19 May 2010) $",
          "$Revision: 6542 $",
          "$Author: devuser $",
          "$Header$"
        );
  }

  public BasicDCGeneratorMeta getCVSMeta()
  {
    // Static methods are bound by the declared type at compile time. This instance method is what
    // lets a call on a DCGenTestDC object reach this class's localGetCVSMeta; getFieldMeta follows
    // the same pattern.
    return localGetCVSMeta();
  }

  protected static HashMap localGetFieldMetaMap()
  {
    // Returns the shared static map itself, not a copy, so any change a caller makes affects every
    // instance.
    return FIELD_META;
  }

  public static BasicDCFieldMeta localGetFieldMeta(String pFieldName)
  {
    // HashMap.get returns null for a name that is in neither this class's nor the parent's
    // metadata, and the cast passes that null through.
    return (BasicDCFieldMeta)FIELD_META.get(pFieldName);
  }

  public BasicDCFieldMeta getFieldMeta(String pFieldName)
  {
    return localGetFieldMeta(pFieldName);
  }

  public static String[] localGetFieldList()
  {
    return FIELD_LIST;
  }

  public Boolean getTestBoolean()
  {
    return cTestBoolean;
  }
  public void setTestBoolean(Boolean pTestBoolean)
  {
    // Forgetting the memorized original text means a value set directly replaces any earlier raw
    // input. touchField records the assignment even when the value is null.
    cTestBoolean = pTestBoolean;
    forgetOriginalValue("TestBoolean");
    touchField("TestBoolean");
  }
  public String getFormattedTestBoolean()
  {
    // While the field is flagged invalid, the raw text memorized at the last formatted set is
    // returned as typed. Otherwise the pool from getPool formats the stored value.
    return hasInvalidValue("TestBoolean")?getOriginalValue("TestBoolean"):getPool().formatBoolean(cTestBoolean);
  }
  public void setFormattedTestBoolean(String pTestBoolean)
    throws
    ParseException
  {
    // The null set must come before memorizeOriginalValue, because every setter forgets the
    // original value. If parseBoolean throws ParseException, the field stays null with the raw
    // text still memorized, since the final setter that would forget it never runs.
    setTestBoolean(null);
    memorizeOriginalValue("TestBoolean",pTestBoolean);
    setTestBoolean(getPool().parseBoolean(pTestBoolean));
  }
  public String getFormattedHTMLTestBoolean()
  {
    // Escapes whichever string getFormattedTestBoolean chose, including memorized invalid input.
    return StringTool.escapeHTML(getFormattedTestBoolean());
  }
  public String getTestBooleanToString()
  {
    // Gives an empty string for null and, unlike the formatted getter, ignores any memorized
    // invalid input.
    return StringTool.nullToEmpty(getTestBoolean());
  }
  public void setTestBooleanFromString(String pTestBoolean)
  {
    // Plain-string setter: it memorizes no original text and declares no ParseException.
    setTestBoolean(BooleanTool.parseBoolean(pTestBoolean,null));
  }
  public BasicDCColumnMetaData getColumnMetaDataForTestBoolean()
  {
    return getBasicDCColumnMetaData("TestBoolean");
  }

  public Long getTestId()
  {
    return cTestId;
  }
  public void setTestId(Long pTestId)
  {
    cTestId = pTestId;
    forgetOriginalValue("TestId");
    touchField("TestId");
  }
  public String getFormattedTestId()
  {
    // Follows the same invalid-value rule as TestBoolean. The pool receives the same key and
    // pattern here as parseId gets in setFormattedTestId, so output and input follow one spec.
    return hasInvalidValue("TestId")?getOriginalValue("TestId"):getPool().formatId("Id","#",getTestId());
  }
  public void setFormattedTestId(String pTestId)
    throws
    ParseException
  {
    setTestId(null);
    memorizeOriginalValue("TestId",pTestId);
    setTestId(getPool().parseId("Id","#",pTestId));
  }
  public String getFormattedHTMLTestId()
  {
    return StringTool.escapeHTML(getFormattedTestId());
  }
  public String getTestIdToString()
  {
    return StringTool.nullToEmpty(getTestId());
  }
  public void setTestIdFromString(String pTestId)
  {
    setTestId(NumberTool.parseLong(pTestId,null));
  }
  public BasicDCColumnMetaData getColumnMetaDataForTestId()
  {
    return getBasicDCColumnMetaData("TestId");
  }

  public Date getTestTimestamp()
  {
    return cTestTimestamp;
  }
  public void setTestTimestamp(Date pTestTimestamp)
  {
    cTestTimestamp = pTestTimestamp;
    forgetOriginalValue("TestTimestamp");
    touchField("TestTimestamp");
  }
  public String getFormattedTestTimestamp()
  {
    // The spec string passed to formatDate here is the same one passed to parseDate in
    // setFormattedTestTimestamp, so formatted output and parsed input follow the same rules.
    return hasInvalidValue("TestTimestamp")?getOriginalValue("TestTimestamp"):getPool().formatDate("TimeStamp","T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",getTestTimestamp());
  }
  public void setFormattedTestTimestamp(String pTestTimestamp)
    throws
    ParseException
  {
    setTestTimestamp(null);
    memorizeOriginalValue("TestTimestamp",pTestTimestamp);
    setTestTimestamp(getPool().parseDate("TimeStamp","T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",pTestTimestamp));
  }
  public String getFormattedHTMLTestTimestamp()
  {
    return StringTool.escapeHTML(getFormattedTestTimestamp());
  }
  public String getTestTimestampToString()
  {
    // Uses DateTool.convertSQLTimestamp, the counterpart of the parseSQLTimestamp call in
    // setTestTimestampFromString. A null result becomes an empty string.
    return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getTestTimestamp()));
  }
  public void setTestTimestampFromString(String pTestTimestamp)
  {
    // The parsed value goes through DateTool.convertDate before it is stored through the
    // one-argument setter.
    setTestTimestamp(DateTool.convertDate(DateTool.parseSQLTimestamp(pTestTimestamp)));
  }
  public BasicDCColumnMetaData getColumnMetaDataForTestTimestamp()
  {
    return getBasicDCColumnMetaData("TestTimestamp");
  }
  public Date getTestTimestamp(String pSrcTZ,String pDestTZ)
    throws
    DateToolException
  {
    Date mRes = getTestTimestamp();
    // Shifts the stored instant by the offset DateTool computes for that date between pSrcTZ and
    // pDestTZ. It returns a new Date and leaves the field unchanged: an offset of 3,600,000 ms
    // turns a stored 10:00 into 11:00. Null stays null, and no offset is computed for it.
    return mRes==null?null:new Date(mRes.getTime()+DateTool.getTimeZoneOffsetForDateInMillis(mRes,pSrcTZ,pDestTZ,true));
  }
  public void setTestTimestamp(Date pTestTimestamp,String pSrcTZ,String pDestTZ)
    throws
    DateToolException
  {
    // Applies the same shift, then stores through the one-argument setter, so the original text is
    // forgotten and the field is touched. The caller's Date is not modified, because a new Date is
    // built.
    setTestTimestamp(pTestTimestamp==null?null:new Date(pTestTimestamp.getTime()+DateTool.getTimeZoneOffsetForDateInMillis(pTestTimestamp,pSrcTZ,pDestTZ,true)));
  }
  public String getFormattedTestTimestamp(String pSrcTZ,String pDestTZ)
    throws
    DateToolException
  {
    // Formats the shifted value. Memorized invalid input is still returned as typed, without any
    // shift.
    return hasInvalidValue("TestTimestamp")?getOriginalValue("TestTimestamp"):getPool().formatDate("TimeStamp","T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",getTestTimestamp(pSrcTZ,pDestTZ));
  }
  public void setFormattedTestTimestamp(String pTestTimestamp,String pSrcTZ,String pDestTZ)
    throws
    DateToolException,
    ParseException
  {
    setTestTimestamp(null);
    memorizeOriginalValue("TestTimestamp",pTestTimestamp);
    // Parses first, then shifts. A ParseException from parsing or a DateToolException from the
    // offset leaves the field null with the raw text memorized, because the shift is computed
    // before the final setter runs.
    setTestTimestamp(getPool().parseDate("TimeStamp","T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",pTestTimestamp),pSrcTZ,pDestTZ);
  }
  public String getFormattedHTMLTestTimestamp(String pSrcTZ,String pDestTZ)
    throws
    DateToolException
  {
    return StringTool.escapeHTML(getFormattedTestTimestamp(pSrcTZ,pDestTZ));
  }
  public String getTestTimestampToString(String pSrcTZ,String pDestTZ)
    throws
    DateToolException
  {
    return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getTestTimestamp(pSrcTZ,pDestTZ)));
  }
  public void setTestTimestampFromString(String pTestTimestamp,String pSrcTZ,String pDestTZ)
    throws
    DateToolException
  {
    setTestTimestamp(DateTool.convertDate(DateTool.parseSQLTimestamp(pTestTimestamp)),pSrcTZ,pDestTZ);
  }

  public Date getTestDate()
  {
    return cTestDate;
  }
  public void setTestDate(Date pTestDate)
  {
    cTestDate = pTestDate;
    forgetOriginalValue("TestDate");
    touchField("TestDate");
  }
  public String getFormattedTestDate()
  {
    // TestDate uses its own key and spec string, shared between formatting and parsing as for
    // TestTimestamp.
    return hasInvalidValue("TestDate")?getOriginalValue("TestDate"):getPool().formatDate("Date","D:Date$",getTestDate());
  }
  public void setFormattedTestDate(String pTestDate)
    throws
    ParseException
  {
    setTestDate(null);
    memorizeOriginalValue("TestDate",pTestDate);
    setTestDate(getPool().parseDate("Date","D:Date$",pTestDate));
  }
  public String getFormattedHTMLTestDate()
  {
    return StringTool.escapeHTML(getFormattedTestDate());
  }
  public String getTestDateToString()
  {
    // Uses the SQL date converters from DateTool, where the timestamp fields use the timestamp
    // ones.
    return StringTool.nullToEmpty(DateTool.convertSQLDate(getTestDate()));
  }
  public void setTestDateFromString(String pTestDate)
  {
    setTestDate(DateTool.convertDate(DateTool.parseSQLDate(pTestDate)));
  }
  public BasicDCColumnMetaData getColumnMetaDataForTestDate()
  {
    return getBasicDCColumnMetaData("TestDate");
  }
  public Date getTestDate(String pSrcTZ,String pDestTZ)
    throws
    DateToolException
  {
    Date mRes = getTestDate();
    // Same zone shift as for TestTimestamp, applied to the date value.
    return mRes==null?null:new Date(mRes.getTime()+DateTool.getTimeZoneOffsetForDateInMillis(mRes,pSrcTZ,pDestTZ,true));
  }
  public void setTestDate(Date pTestDate,String pSrcTZ,String pDestTZ)
    throws
    DateToolException
  {
    setTestDate(pTestDate==null?null:new Date(pTestDate.getTime()+DateTool.getTimeZoneOffsetForDateInMillis(pTestDate,pSrcTZ,pDestTZ,true)));
  }
  public String getFormattedTestDate(String pSrcTZ,String pDestTZ)
    throws
    DateToolException
  {
    return hasInvalidValue("TestDate")?getOriginalValue("TestDate"):getPool().formatDate("Date","D:Date$",getTestDate(pSrcTZ,pDestTZ));
  }
  public void setFormattedTestDate(String pTestDate,String pSrcTZ,String pDestTZ)
    throws
    DateToolException,
    ParseException
  {
    setTestDate(null);
    memorizeOriginalValue("TestDate",pTestDate);
    setTestDate(getPool().parseDate("Date","D:Date$",pTestDate),pSrcTZ,pDestTZ);
  }
  public String getFormattedHTMLTestDate(String pSrcTZ,String pDestTZ)
    throws
    DateToolException
  {
    return StringTool.escapeHTML(getFormattedTestDate(pSrcTZ,pDestTZ));
  }
  public String getTestDateToString(String pSrcTZ,String pDestTZ)
    throws
    DateToolException
  {
    return StringTool.nullToEmpty(DateTool.convertSQLDate(getTestDate(pSrcTZ,pDestTZ)));
  }
  public void setTestDateFromString(String pTestDate,String pSrcTZ,String pDestTZ)
    throws
    DateToolException
  {
    setTestDate(DateTool.convertDate(DateTool.parseSQLDate(pTestDate)),pSrcTZ,pDestTZ);
  }

  public BigDecimal getTestQuantity()
  {
    return cTestQuantity;
  }
  public void setTestQuantity(BigDecimal pTestQuantity)
  {
    cTestQuantity = pTestQuantity;
    forgetOriginalValue("TestQuantity");
    touchField("TestQuantity");
  }
  public String getFormattedTestQuantity()
  {
    // Quantity and Price differ only in the key and pattern given to formatDecimal and
    // parseDecimal.
    return hasInvalidValue("TestQuantity")?getOriginalValue("TestQuantity"):getPool().formatDecimal("Quantity",",##0.000",getTestQuantity());
  }
  public void setFormattedTestQuantity(String pTestQuantity)
    throws
    ParseException
  {
    setTestQuantity(null);
    memorizeOriginalValue("TestQuantity",pTestQuantity);
    setTestQuantity(getPool().parseDecimal("Quantity",",##0.000",pTestQuantity));
  }
  public String getFormattedHTMLTestQuantity()
  {
    return StringTool.escapeHTML(getFormattedTestQuantity());
  }
  public String getTestQuantityToString()
  {
    return StringTool.nullToEmpty(getTestQuantity());
  }
  public void setTestQuantityFromString(String pTestQuantity)
  {
    // The result of NumberTool.parseBD is stored as returned, null included, and without
    // memorizing the raw text.
    setTestQuantity(NumberTool.parseBD(pTestQuantity,null));
  }
  public BasicDCColumnMetaData getColumnMetaDataForTestQuantity()
  {
    return getBasicDCColumnMetaData("TestQuantity");
  }

  public BigDecimal getTestPrice()
  {
    return cTestPrice;
  }
  public void setTestPrice(BigDecimal pTestPrice)
  {
    cTestPrice = pTestPrice;
    forgetOriginalValue("TestPrice");
    touchField("TestPrice");
  }
  public String getFormattedTestPrice()
  {
    return hasInvalidValue("TestPrice")?getOriginalValue("TestPrice"):getPool().formatDecimal("Price",",##0.00",getTestPrice());
  }
  public void setFormattedTestPrice(String pTestPrice)
    throws
    ParseException
  {
    setTestPrice(null);
    memorizeOriginalValue("TestPrice",pTestPrice);
    setTestPrice(getPool().parseDecimal("Price",",##0.00",pTestPrice));
  }
  public String getFormattedHTMLTestPrice()
  {
    return StringTool.escapeHTML(getFormattedTestPrice());
  }
  public String getTestPriceToString()
  {
    return StringTool.nullToEmpty(getTestPrice());
  }
  public void setTestPriceFromString(String pTestPrice)
  {
    setTestPrice(NumberTool.parseBD(pTestPrice,null));
  }
  public BasicDCColumnMetaData getColumnMetaDataForTestPrice()
  {
    return getBasicDCColumnMetaData("TestPrice");
  }

  public Long getTestNumbering()
  {
    return cTestNumbering;
  }
  public void setTestNumbering(Long pTestNumbering)
  {
    cTestNumbering = pTestNumbering;
    forgetOriginalValue("TestNumbering");
    touchField("TestNumbering");
  }
  public String getFormattedTestNumbering()
  {
    // Numbering passes its key and pattern to formatLong; setFormattedTestNumbering gives the same
    // pair to parseLong.
    return hasInvalidValue("TestNumbering")?getOriginalValue("TestNumbering"):getPool().formatLong("Numbering","0",getTestNumbering());
  }
  public void setFormattedTestNumbering(String pTestNumbering)
    throws
    ParseException
  {
    setTestNumbering(null);
    memorizeOriginalValue("TestNumbering",pTestNumbering);
    setTestNumbering(getPool().parseLong("Numbering","0",pTestNumbering));
  }
  public String getFormattedHTMLTestNumbering()
  {
    return StringTool.escapeHTML(getFormattedTestNumbering());
  }
  public String getTestNumberingToString()
  {
    return StringTool.nullToEmpty(getTestNumbering());
  }
  public void setTestNumberingFromString(String pTestNumbering)
  {
    setTestNumbering(NumberTool.parseLong(pTestNumbering,null));
  }
  public BasicDCColumnMetaData getColumnMetaDataForTestNumbering()
  {
    return getBasicDCColumnMetaData("TestNumbering");
  }

  public String getTestString()
  {
    return cTestString;
  }
  public void setTestString(String pTestString)
  {
    // Every path into this field, including the formatted and FromString setters, passes through
    // trimmedEmptyToNull here.
    cTestString = StringTool.trimmedEmptyToNull(pTestString);
    forgetOriginalValue("TestString");
    touchField("TestString");
  }
  public String getFormattedTestString()
  {
    // Formats the backing field directly rather than through the getter.
    return hasInvalidValue("TestString")?getOriginalValue("TestString"):getPool().formatString(cTestString);
  }
  public void setFormattedTestString(String pTestString)
    throws
    ParseException
  {
    setTestString(null);
    memorizeOriginalValue("TestString",pTestString);
    setTestString(getPool().parseString(pTestString));
  }
  public String getFormattedHTMLTestString()
  {
    return StringTool.escapeHTML(getFormattedTestString());
  }
  public String getTestStringToString()
  {
    return StringTool.nullToEmpty(getTestString());
  }
  public void setTestStringFromString(String pTestString)
  {
    // emptyToNull runs first and then setTestString applies its own trimmedEmptyToNull, so both
    // apply to the input.
    setTestString(StringTool.emptyToNull(pTestString));
  }
  public BasicDCColumnMetaData getColumnMetaDataForTestString()
  {
    return getBasicDCColumnMetaData("TestString");
  }

  public ArrayList getTestALCDC()
  {
    return cTestALCDC;
  }
  public void setTestALCDC(ArrayList pTestALCDC)
  {
    // Stores the caller's list itself, not a copy, so later changes to that list show in this
    // carrier. Null becomes a new empty list. Unlike the scalar setters, no original value is
    // forgotten.
    cTestALCDC = pTestALCDC==null?new ArrayList(0):pTestALCDC;
    touchField("TestALCDC");
  }
  public ArrayList getDCListTestALCDC()
  {
    return getTestALCDC();
  }
  public void setDCListTestALCDC(ArrayList pTestALCDC)
  {
    setTestALCDC(pTestALCDC);
  }
  public ChangeableDataCarrier[] getAsArrayTestALCDC()
  {
    // Copies the list into a ChangeableDataCarrier array. An element of any other type makes
    // toArray throw ArrayStoreException, and an empty list gives an empty array.
    return (ChangeableDataCarrier[])getDCListTestALCDC().toArray((ChangeableDataCarrier[])new ChangeableDataCarrier[0]);
  }
  public String getTestALCDCToString()
  {
    // Frames the output of StringTool.list with two leading line breaks and with square brackets
    // on their own lines.
    return "\n\n[\n"+StringTool.list(getTestALCDC(),"",false)+"\n]";
  }

  public ArrayList getTestALSDC()
  {
    return cTestALSDC;
  }
  public void setTestALSDC(ArrayList pTestALSDC)
  {
    cTestALSDC = pTestALSDC==null?new ArrayList(0):pTestALSDC;
    touchField("TestALSDC");
  }
  public ArrayList getDCListTestALSDC()
  {
    return getTestALSDC();
  }
  public void setDCListTestALSDC(ArrayList pTestALSDC)
  {
    setTestALSDC(pTestALSDC);
  }
  public StorableDataCarrier[] getAsArrayTestALSDC()
  {
    // Same as the ALCDC array, but every element must be a StorableDataCarrier.
    return (StorableDataCarrier[])getDCListTestALSDC().toArray((StorableDataCarrier[])new StorableDataCarrier[0]);
  }
  public String getTestALSDCToString()
  {
    return "\n\n[\n"+StringTool.list(getTestALSDC(),"",false)+"\n]";
  }

  public ArrayList getTestALDCG()
  {
    return cTestALDCG;
  }
  public void setTestALDCG(ArrayList pTestALDCG)
  {
    cTestALDCG = pTestALDCG==null?new ArrayList(0):pTestALDCG;
    touchField("TestALDCG");
  }
  public ArrayList getDCListTestALDCG()
  {
    return getTestALDCG();
  }
  public void setDCListTestALDCG(ArrayList pTestALDCG)
  {
    setTestALDCG(pTestALDCG);
  }
  public DCGenTestDC[] getAsArrayTestALDCG()
  {
    // The element type is this class itself, so every element of this list must be a nested
    // DCGenTestDC.
    return (DCGenTestDC[])getDCListTestALDCG().toArray((DCGenTestDC[])new DCGenTestDC[0]);
  }
  public String getTestALDCGToString()
  {
    return "\n\n[\n"+StringTool.list(getTestALDCG(),"",false)+"\n]";
  }

  public Date getTestTimestampShort()
  {
    return cTestTimestampShort;
  }
  public void setTestTimestampShort(Date pTestTimestampShort)
  {
    cTestTimestampShort = pTestTimestampShort;
    forgetOriginalValue("TestTimestampShort");
    touchField("TestTimestampShort");
  }
  public String getFormattedTestTimestampShort()
  {
    // TestTimestampShort has its own key and spec string, shared by formatting and parsing.
    return hasInvalidValue("TestTimestampShort")?getOriginalValue("TestTimestampShort"):getPool().formatDate("TimeStampShort","T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$",getTestTimestampShort());
  }
  public void setFormattedTestTimestampShort(String pTestTimestampShort)
    throws
    ParseException
  {
    setTestTimestampShort(null);
    memorizeOriginalValue("TestTimestampShort",pTestTimestampShort);
    setTestTimestampShort(getPool().parseDate("TimeStampShort","T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$",pTestTimestampShort));
  }
  public String getFormattedHTMLTestTimestampShort()
  {
    return StringTool.escapeHTML(getFormattedTestTimestampShort());
  }
  public String getTestTimestampShortToString()
  {
    return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getTestTimestampShort()));
  }
  public void setTestTimestampShortFromString(String pTestTimestampShort)
  {
    setTestTimestampShort(DateTool.convertDate(DateTool.parseSQLTimestamp(pTestTimestampShort)));
  }
  public BasicDCColumnMetaData getColumnMetaDataForTestTimestampShort()
  {
    return getBasicDCColumnMetaData("TestTimestampShort");
  }
  public Date getTestTimestampShort(String pSrcTZ,String pDestTZ)
    throws
    DateToolException
  {
    Date mRes = getTestTimestampShort();
    return mRes==null?null:new Date(mRes.getTime()+DateTool.getTimeZoneOffsetForDateInMillis(mRes,pSrcTZ,pDestTZ,true));
  }
  public void setTestTimestampShort(Date pTestTimestampShort,String pSrcTZ,String pDestTZ)
    throws
    DateToolException
  {
    setTestTimestampShort(pTestTimestampShort==null?null:new Date(pTestTimestampShort.getTime()+DateTool.getTimeZoneOffsetForDateInMillis(pTestTimestampShort,pSrcTZ,pDestTZ,true)));
  }
  public String getFormattedTestTimestampShort(String pSrcTZ,String pDestTZ)
    throws
    DateToolException
  {
    return hasInvalidValue("TestTimestampShort")?getOriginalValue("TestTimestampShort"):getPool().formatDate("TimeStampShort","T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$",getTestTimestampShort(pSrcTZ,pDestTZ));
  }
  public void setFormattedTestTimestampShort(String pTestTimestampShort,String pSrcTZ,String pDestTZ)
    throws
    DateToolException,
    ParseException
  {
    setTestTimestampShort(null);
    memorizeOriginalValue("TestTimestampShort",pTestTimestampShort);
    setTestTimestampShort(getPool().parseDate("TimeStampShort","T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$",pTestTimestampShort),pSrcTZ,pDestTZ);
  }
  public String getFormattedHTMLTestTimestampShort(String pSrcTZ,String pDestTZ)
    throws
    DateToolException
  {
    return StringTool.escapeHTML(getFormattedTestTimestampShort(pSrcTZ,pDestTZ));
  }
  public String getTestTimestampShortToString(String pSrcTZ,String pDestTZ)
    throws
    DateToolException
  {
    return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getTestTimestampShort(pSrcTZ,pDestTZ)));
  }
  public void setTestTimestampShortFromString(String pTestTimestampShort,String pSrcTZ,String pDestTZ)
    throws
    DateToolException
  {
    setTestTimestampShort(DateTool.convertDate(DateTool.parseSQLTimestamp(pTestTimestampShort)),pSrcTZ,pDestTZ);
  }

  public Date getTestMonth()
  {
    return cTestMonth;
  }
  public void setTestMonth(Date pTestMonth)
  {
    try
    {
      // Every value passes through DateTool.modifyDate with "<M" before it is stored, including
      // values from the formatted, FromString and time-zone setters and the null from
      // setFormattedTestMonth.
      pTestMonth = DateTool.modifyDate(pTestMonth,"<M");
    } catch(DateToolException mDTEx)
    {
      // DateToolException is checked and this setter declares nothing, so it is rethrown as
      // InitException, which must be unchecked. Callers of setFormattedTestMonth can therefore get
      // it after the raw text was memorized.
      throw new InitException("Rounding of a Month failed!",mDTEx);
    }
    cTestMonth = pTestMonth;
    forgetOriginalValue("TestMonth");
    touchField("TestMonth");
  }
  public String getFormattedTestMonth()
  {
    // The Month key comes with its own spec string, shared by formatting and parsing.
    return hasInvalidValue("TestMonth")?getOriginalValue("TestMonth"):getPool().formatDate("Month","D:Date|Date$",getTestMonth());
  }
  public void setFormattedTestMonth(String pTestMonth)
    throws
    ParseException
  {
    setTestMonth(null);
    memorizeOriginalValue("TestMonth",pTestMonth);
    setTestMonth(getPool().parseDate("Month","D:Date|Date$",pTestMonth));
  }
  public String getFormattedHTMLTestMonth()
  {
    return StringTool.escapeHTML(getFormattedTestMonth());
  }
  public String getTestMonthToString()
  {
    return StringTool.nullToEmpty(DateTool.convertSQLDate(getTestMonth()));
  }
  public void setTestMonthFromString(String pTestMonth)
  {
    setTestMonth(DateTool.convertDate(DateTool.parseSQLDate(pTestMonth)));
  }
  public BasicDCColumnMetaData getColumnMetaDataForTestMonth()
  {
    return getBasicDCColumnMetaData("TestMonth");
  }
  public Date getTestMonth(String pSrcTZ,String pDestTZ)
    throws
    DateToolException
  {
    Date mRes = getTestMonth();
    return mRes==null?null:new Date(mRes.getTime()+DateTool.getTimeZoneOffsetForDateInMillis(mRes,pSrcTZ,pDestTZ,true));
  }
  public void setTestMonth(Date pTestMonth,String pSrcTZ,String pDestTZ)
    throws
    DateToolException
  {
    // The zone shift happens here, before setTestMonth applies modifyDate, so the modification
    // works on the shifted instant.
    setTestMonth(pTestMonth==null?null:new Date(pTestMonth.getTime()+DateTool.getTimeZoneOffsetForDateInMillis(pTestMonth,pSrcTZ,pDestTZ,true)));
  }
  public String getFormattedTestMonth(String pSrcTZ,String pDestTZ)
    throws
    DateToolException
  {
    return hasInvalidValue("TestMonth")?getOriginalValue("TestMonth"):getPool().formatDate("Month","D:Date|Date$",getTestMonth(pSrcTZ,pDestTZ));
  }
  public void setFormattedTestMonth(String pTestMonth,String pSrcTZ,String pDestTZ)
    throws
    DateToolException,
    ParseException
  {
    setTestMonth(null);
    memorizeOriginalValue("TestMonth",pTestMonth);
    setTestMonth(getPool().parseDate("Month","D:Date|Date$",pTestMonth),pSrcTZ,pDestTZ);
  }
  public String getFormattedHTMLTestMonth(String pSrcTZ,String pDestTZ)
    throws
    DateToolException
  {
    return StringTool.escapeHTML(getFormattedTestMonth(pSrcTZ,pDestTZ));
  }
  public String getTestMonthToString(String pSrcTZ,String pDestTZ)
    throws
    DateToolException
  {
    return StringTool.nullToEmpty(DateTool.convertSQLDate(getTestMonth(pSrcTZ,pDestTZ)));
  }
  public void setTestMonthFromString(String pTestMonth,String pSrcTZ,String pDestTZ)
    throws
    DateToolException
  {
    setTestMonth(DateTool.convertDate(DateTool.parseSQLDate(pTestMonth)),pSrcTZ,pDestTZ);
  }

  public Date getTestTZDate()
  {
    return cTestTZDate;
  }
  public void setTestTZDate(Date pTestTZDate)
  {
    cTestTZDate = pTestTZDate;
    forgetOriginalValue("TestTZDate");
    touchField("TestTZDate");
  }
  public String getFormattedTestTZDate()
  {
    // TZDate has its own key and spec string, passed identically to formatDate and parseDate.
    return hasInvalidValue("TestTZDate")?getOriginalValue("TestTZDate"):getPool().formatDate("TZDate","T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$",getTestTZDate());
  }
  public void setFormattedTestTZDate(String pTestTZDate)
    throws
    ParseException
  {
    setTestTZDate(null);
    memorizeOriginalValue("TestTZDate",pTestTZDate);
    setTestTZDate(getPool().parseDate("TZDate","T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$",pTestTZDate));
  }
  public String getFormattedHTMLTestTZDate()
  {
    return StringTool.escapeHTML(getFormattedTestTZDate());
  }
  public String getTestTZDateToString()
  {
    return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getTestTZDate()));
  }
  public void setTestTZDateFromString(String pTestTZDate)
  {
    setTestTZDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pTestTZDate)));
  }
  public BasicDCColumnMetaData getColumnMetaDataForTestTZDate()
  {
    return getBasicDCColumnMetaData("TestTZDate");
  }
  public Date getTestTZDate(String pSrcTZ,String pDestTZ)
    throws
    DateToolException
  {
    Date mRes = getTestTZDate();
    // Same zone shift as for TestTimestamp.
    return mRes==null?null:new Date(mRes.getTime()+DateTool.getTimeZoneOffsetForDateInMillis(mRes,pSrcTZ,pDestTZ,true));
  }
  public void setTestTZDate(Date pTestTZDate,String pSrcTZ,String pDestTZ)
    throws
    DateToolException
  {
    setTestTZDate(pTestTZDate==null?null:new Date(pTestTZDate.getTime()+DateTool.getTimeZoneOffsetForDateInMillis(pTestTZDate,pSrcTZ,pDestTZ,true)));
  }
  public String getFormattedTestTZDate(String pSrcTZ,String pDestTZ)
    throws
    DateToolException
  {
    return hasInvalidValue("TestTZDate")?getOriginalValue("TestTZDate"):getPool().formatDate("TZDate","T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$",getTestTZDate(pSrcTZ,pDestTZ));
  }
  public void setFormattedTestTZDate(String pTestTZDate,String pSrcTZ,String pDestTZ)
    throws
    DateToolException,
    ParseException
  {
    setTestTZDate(null);
    memorizeOriginalValue("TestTZDate",pTestTZDate);
    setTestTZDate(getPool().parseDate("TZDate","T:TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$",pTestTZDate),pSrcTZ,pDestTZ);
  }
  public String getFormattedHTMLTestTZDate(String pSrcTZ,String pDestTZ)
    throws
    DateToolException
  {
    return StringTool.escapeHTML(getFormattedTestTZDate(pSrcTZ,pDestTZ));
  }
  public String getTestTZDateToString(String pSrcTZ,String pDestTZ)
    throws
    DateToolException
  {
    return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getTestTZDate(pSrcTZ,pDestTZ)));
  }
  public void setTestTZDateFromString(String pTestTZDate,String pSrcTZ,String pDestTZ)
    throws
    DateToolException
  {
    setTestTZDate(DateTool.convertDate(DateTool.parseSQLTimestamp(pTestTZDate)),pSrcTZ,pDestTZ);
  }

  public BasicDataCarrier getTestDCR()
  {
    return cTestDCR;
  }
  public void setTestDCR(BasicDataCarrier pTestDCR)
  {
    // Plain reference assignment, with no touch or original-value bookkeeping.
    cTestDCR = pTestDCR;
  }
  public String getTestDCRToString()
  {
    // Puts two line breaks before StringTool.toString of the nested carrier, like the blank-line
    // framing of the list ToString methods.
    return "\n\n"+StringTool.toString(getTestDCR());
  }

  public BasicDCLogTypeDATE getTestDCT()
  {
    return cTestDCT;
  }
  public void setTestDCT(BasicDCLogTypeDATE pTestDCT)
  {
    cTestDCT = pTestDCT;
  }
  public String getTestDCTToString()
  {
    // Same framing as getTestDCRToString, applied to the BasicDCLogTypeDATE value.
    return "\n\n"+StringTool.toString(getTestDCT());
  }

  public static final int CHECK_DCGENTESTDC = 0;

}
