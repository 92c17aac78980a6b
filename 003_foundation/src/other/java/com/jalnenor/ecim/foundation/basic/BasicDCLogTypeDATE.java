package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 *  A DC representing a log entry with type <b>DATE</b>.
 */

public class BasicDCLogTypeDATE extends BasicDataCarrier
 {
  Date cValue;

  /** Field name for field '<tt>Value</tt>'. */
  public final static String FIELD_VALUE = "Value";


  public final Class< BasicDataCarrier > MASTER_CLASS_BASICDCLOGTYPEDATE
                                                    = BasicDataCarrier.class;


  /** Serial version UID */
  private static final long serialVersionUID = 20151104022146205L;

  protected static final Class< BigDecimal >
    _BD_CLASS_BASICDCLOGTYPEDATE = BigDecimal.class;


  static { setDBTablename(BasicDCLogTypeDATE.class, null); }

  /**
   * Copy of the base class map, so registering Value never alters the base class meta data.
   */
  private final static HashMap< String, BasicDCFieldMeta >
    FIELD_META = new HashMap< String, BasicDCFieldMeta >(BasicDataCarrier.localGetFieldMetaMap());

  /**
   *  Local field list for field and key declarations of <tt>BasicDCLogTypeDATE</tt>
   *  but not from it's extended base class if there is one.
   */
  private final static String[] LOCAL_FIELD_LIST =
      {
        FIELD_VALUE,
      };

  private final static String[] FIELD_LIST
    = StringTool.merge(BasicDataCarrier.localGetFieldList(),
                       LOCAL_FIELD_LIST);

  public static final int CHECK_BASICDCLOGTYPEDATE = 0;

  static
   {
     try
      {
        // Registers Value as a date with Date as its Java type; a failure here stops the class
        // from loading.
        FIELD_META.put(FIELD_VALUE, new BasicDCFieldMeta("DATETS", "DATE", Date.class, null));
      }
     catch (Exception ex)
      {
        throw new InitException("Failed to detect return types of the getter methods of BasicDCLogTypeDATE!", null);
      }
   }

  /**
   *  Constructor passing the given flag to the base class.
   */
  protected BasicDCLogTypeDATE (Boolean pVal)
   {
     super (pVal);
     pVal = null;
   }

  /**
   *  Default constructor.
   */
  public BasicDCLogTypeDATE ()
   {
     super ((Boolean) null);
   }

  /**
   *  This constructor copies all data from a given <tt>BasicDataCarrier</tt>.
   */
  public BasicDCLogTypeDATE (BasicDataCarrier pDC) throws InitException
   {
     super ((Boolean) null);
     copyFrom(pDC);
   }

  /**
   *  Get a new instance of <i><b>BasicDCLogTypeDATE</b></i>.
   *
   *  @throws InitException if something goes wrong.
   */
  public static BasicDCLogTypeDATE newInstanceOfBasicDCLogTypeDATE ()
        throws InitException
   {
     return newInstanceOf(BasicDCLogTypeDATE.class);
   }

  /**
   *  Get a new instance of <i><b>BasicDCLogTypeDATE</b></i>
   *  and localize it with the specified locale.
   *
   *  @throws InitException if something goes wrong.
   */
  public static BasicDCLogTypeDATE newInstanceOfBasicDCLogTypeDATE (Locale pLoc)
        throws InitException
   {
     return localizeDC(newInstanceOfBasicDCLogTypeDATE(), pLoc);
   }

  /**
   *  Get a new instance of <i><b>BasicDCLogTypeDATE</b></i>
   *  and fill it with the data from the given NON empty <tt>BasicDataCarrier</tt>.
   *
   *  @param pDC the <tt>BasicDataCarrier</tt> to copy from.
   *
   *  @throws InitException if something goes wrong.
   */
  public static BasicDCLogTypeDATE newInstanceOfBasicDCLogTypeDATE (BasicDataCarrier pDC)
        throws InitException
   {
     return (BasicDCLogTypeDATE) newInstanceOfBasicDCLogTypeDATE().copyFrom(pDC);
   }

  /**
   *  This method fills <i><b>this</b></i> instance with the data from
   *  the given <b>NON</b> empty <tt>BasicDataCarrier</tt>.
   *
   *  @param pOther the <tt>BasicDataCarrier</tt> to copy from.
   *
   *  @throws InitException if something goes wrong.
   */
  @Override
  public BasicDataCarrier copyFrom (BasicDataCarrier pOther) throws InitException
   {
     super.copyFrom(pOther);
     // Only a DATE carrier or subclass has a Value field to copy; any other source marks this
     // carrier as cast up.
     if (BasicDCLogTypeDATE.class.isAssignableFrom(pOther.getClass()))
      {
        BasicDCColumnMetaData m = null;
        for (int i = 0; i < LOCAL_FIELD_LIST.length; i ++)
         {
           m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
           if (m != null)
            {
              cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
            }
         }

        for (int i = 0; i < LOCAL_FIELD_LIST.length; i ++)
         {
           String fn = LOCAL_FIELD_LIST[i];
           try
            {
              set(fn, pOther.get(fn));
              // Restores the source's untouched state, which set() would otherwise overwrite.
              if (!pOther.isFieldTouched(fn)) untouchField(fn);
            }
           catch (BasicDCReflectFailedException ex)
            {
              throw new InitException("BasicDataCarrier.copyFrom() cannot copy "
                                        + "field '" + fn + "' "
                                        + "from DC '" + pOther.getClass().getName() + "' "
                                        + "to DC '" + this.getClass().getName() + "'.", ex);
            }
         }
      }
     else cWasCastedUp = true;
     return this;
   }

  /**
   *  This method returns a generator meta data instance.
   */
  public static BasicDCGeneratorMeta localGetCVSMeta ()
   {
     return new BasicDCGeneratorMeta(
                          /* package - - - - - - - - - - - - */ "com.jalnenor.ecim.foundation.basic",
                          /* findName  - - - - - - - - - - - */ "BasicDCLogTypeDATE",
                          /* dcFindExtends - - - - - - - - - */ "com.jalnenor.ecim.foundation.basic.BasicDataCarrier",
                          /* generatorCheckDate  - - - - - - */ "Date: 2015-10-28 18:47:12 +0100 (Wed, 28 Oct 2015) ",
                          /* generatorCheckRev - - - - - - - */ "Revision: 10163 ",
                          /* generatorCheckAuthor  - - - - - */ "Author: builder ",
                          /* generatorCheckHeader  - - - - - */ "Header",
                          /* classGenDate  - - - - - - - - - */ "$Date: 2015-11-06 11:29:47 +0100 (Fri, 06 Nov 2015) $",
                          /* classGenRev - - - - - - - - - - */ "$Revision: 10188 $",
                          /* classGenAuthor  - - - - - - - - */ "$Author: builder $",
                          /* classGenHeader  - - - - - - - - */ "$Header$/generics"
                         );
   }

  /**
   *  This method returns a generator meta data instance.
   */
  @Override
  public BasicDCGeneratorMeta getCVSMeta ()
   {
     return localGetCVSMeta();
   }

  /**
   *  Component getter for the field/getter meta data map.
   */
  protected static HashMap< String, BasicDCFieldMeta > localGetFieldMetaMap ()
   {
     return FIELD_META;
   }

  /**
   *  Get the field/getter pair meta data.
   */
  public static BasicDCFieldMeta localGetFieldMeta (String pFieldName)
   {
     return FIELD_META.get(pFieldName);
   }

  /**
   *  Get the field/getter pair meta data.
   */
  @Override
  public BasicDCFieldMeta getFieldMeta (String pFieldName)
   {
     return localGetFieldMeta(pFieldName);
   }

  /**
   *  Field list getter.
   */
  public static String[] localGetFieldList ()
   {
     return FIELD_LIST;
   }

  /** Getter for field '<tt>Value</tt>'. */
  public Date getValue ()
   {
     return cValue;
   }

  /** Setter for field '<tt>Value</tt>'. */
  public void setValue (Date pValue)
   {
     cValue = pValue;
     forgetOriginalValue(FIELD_VALUE);
     touchField(FIELD_VALUE);
   }

  /** Formatted getter for field '<tt>Value</tt>'; returns the original input if it was invalid. */
  public String getFormattedValue ()
   {
     // Formatting and parsing share the key "Date" and the pattern "D:Date$"; a change to one side
     // must be made on the other.
     return hasInvalidValue(FIELD_VALUE) ? getOriginalValue(FIELD_VALUE)
                                         : getPool().formatDate("Date", "D:Date$", getValue());
   }

  /** Formatted setter for field '<tt>Value</tt>'; the input is kept in case parsing fails. */
  public void setFormattedValue (String pValue) throws ParseException
   {
     // Clearing first leaves null, not the previous date, when parsing throws.
     setValue(null);
     // Stored after the clearing setValue, since setValue forgets the original value; a failed
     // parse then shows this text.
     memorizeOriginalValue(FIELD_VALUE, pValue);
     setValue(getPool().parseDate("Date", "D:Date$", pValue));
   }

  /** Formatted, HTML escaped getter for field '<tt>Value</tt>'. */
  public String getFormattedHTMLValue ()
   {
     return StringTool.escapeHTML(getFormattedValue());
   }

  /** SQL date string getter for field '<tt>Value</tt>'. */
  public String getValueToString ()
   {
     // Uses the SQL date form rather than the locale format, so this string is independent of the
     // carrier's pool; a null date gives an empty string.
     return StringTool.nullToEmpty(DateTool.convertSQLDate(getValue()));
   }

  /** SQL date string setter for field '<tt>Value</tt>'. */
  public void setValueFromString (String pValue)
   {
     // The SQL string is parsed and then converted back to a Date before storing.
     setValue(DateTool.convertDate(DateTool.parseSQLDate(pValue)));
   }

  /** Column meta data getter for field '<tt>Value</tt>'. */
  public BasicDCColumnMetaData getColumnMetaDataForValue ()
   {
     return getBasicDCColumnMetaData(FIELD_VALUE);
   }

  /** Getter for field '<tt>Value</tt>', shifted from the source to the destination time zone. */
  public Date getValue (String pSrcTZ, String pDestTZ) throws DateToolException
   {
     // Returns a shifted copy and leaves the stored date unchanged; null stays null without
     // looking up an offset.
     Date mRes = getValue();
     // The offset for this instant is added in milliseconds; for example an offset of 3600000
     // moves 10:00 to 11:00.
     return mRes == null ? null
                         : new Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
   }

  /** Setter for field '<tt>Value</tt>', shifted from the source to the destination time zone. */
  public void setValue (Date pValue, String pSrcTZ, String pDestTZ) throws DateToolException
   {
     // The shift is applied before storing, so the stored value is in the destination zone; null
     // is stored without an offset lookup.
     setValue(pValue == null ? null
                             : new Date(pValue.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pValue, pSrcTZ, pDestTZ, true)));
   }

  /** Formatted getter for field '<tt>Value</tt>' with time zone shift. */
  public String getFormattedValue (String pSrcTZ, String pDestTZ) throws DateToolException
   {
     // The raw invalid input is returned as typed, without any time zone shift.
     return hasInvalidValue(FIELD_VALUE) ? getOriginalValue(FIELD_VALUE)
                                         : getPool().formatDate("Date", "D:Date$", getValue(pSrcTZ, pDestTZ));
   }

  /** Formatted setter for field '<tt>Value</tt>' with time zone shift. */
  public void setFormattedValue (String pValue, String pSrcTZ, String pDestTZ)
        throws DateToolException, ParseException
   {
     // Clearing first leaves null when parsing or the zone shift throws.
     setValue(null);
     // If the shift throws DateToolException after a good parse, the memorized raw input is still
     // kept.
     memorizeOriginalValue(FIELD_VALUE, pValue);
     // The parsed date is shifted from the source to the destination zone before storing, the same
     // as the three-argument setValue.
     setValue(getPool().parseDate("Date", "D:Date$", pValue), pSrcTZ, pDestTZ);
   }

  /** Formatted, HTML escaped getter for field '<tt>Value</tt>' with time zone shift. */
  public String getFormattedHTMLValue (String pSrcTZ, String pDestTZ) throws DateToolException
   {
     return StringTool.escapeHTML(getFormattedValue(pSrcTZ, pDestTZ));
   }

  /** SQL date string getter for field '<tt>Value</tt>' with time zone shift. */
  public String getValueToString (String pSrcTZ, String pDestTZ) throws DateToolException
   {
     // The shifted copy is written, not the stored value, so the string shows the date in the
     // destination zone.
     return StringTool.nullToEmpty(DateTool.convertSQLDate(getValue(pSrcTZ, pDestTZ)));
   }

  /** SQL date string setter for field '<tt>Value</tt>' with time zone shift. */
  public void setValueFromString (String pValue, String pSrcTZ, String pDestTZ) throws DateToolException
   {
     // Parses the SQL string and stores it through the shifting setter, so the stored date is in
     // the destination zone.
     setValue(DateTool.convertDate(DateTool.parseSQLDate(pValue)), pSrcTZ, pDestTZ);
   }

}
