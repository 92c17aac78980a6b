package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 *  A DC representing a log entry with type <b>BOOLEAN</b>.
 */

public class BasicDCLogTypeBOOLEAN extends BasicDataCarrier
 {
  /**
   * Holds the single log value; null means no value is set, and it is never primitive so null
   * stays distinct from false.
   */
  Boolean cValue;

  /** Field name for field '<tt>Value</tt>'. */
  public final static String FIELD_VALUE = "Value";


  public final Class< BasicDataCarrier > MASTER_CLASS_BASICDCLOGTYPEBOOLEAN
                                                    = BasicDataCarrier.class;


  /** Serial version UID */
  private static final long serialVersionUID = 20151104021842521L;

  protected static final Class< BigDecimal >
    _BD_CLASS_BASICDCLOGTYPEBOOLEAN = BigDecimal.class;


  static { setDBTablename(BasicDCLogTypeBOOLEAN.class, null); }

  /**
   * Starts as a copy of the base class field meta map so the base entries stay unchanged when
   * Value is added here.
   */
  private final static HashMap< String, BasicDCFieldMeta >
    FIELD_META = new HashMap< String, BasicDCFieldMeta >(BasicDataCarrier.localGetFieldMetaMap());

  /**
   *  Local field list for field and key declarations of <tt>BasicDCLogTypeBOOLEAN</tt>
   *  but not from it's extended base class if there is one.
   */
  private final static String[] LOCAL_FIELD_LIST =
      {
        FIELD_VALUE,
      };

  /**
   * Base class fields come first, then the local Value field, so generic code sees inherited
   * fields before this class's own.
   */
  private final static String[] FIELD_LIST
    = StringTool.merge(BasicDataCarrier.localGetFieldList(),
                       LOCAL_FIELD_LIST);

  public static final int CHECK_BASICDCLOGTYPEBOOLEAN = 0;

  static
   {
     try
      {
        // Registers the Value field with its column types and Java type; if this fails the class
        // cannot load, since the static block rethrows.
        FIELD_META.put(FIELD_VALUE, new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", Boolean.class, null));
      }
     catch (Exception ex)
      {
        throw new InitException("Failed to detect return types of the getter methods of BasicDCLogTypeBOOLEAN!", null);
      }
   }

  /**
   *  Constructor passing the given flag to the base class.
   */
  protected BasicDCLogTypeBOOLEAN (Boolean pVal)
   {
     // Assigning null to the parameter changes only the local copy and has no effect on the base
     // class.
     super (pVal);
     pVal = null;
   }

  /**
   *  Default constructor.
   */
  public BasicDCLogTypeBOOLEAN ()
   {
     super ((Boolean) null);
   }

  /**
   *  This constructor copies all data from a given <tt>BasicDataCarrier</tt>.
   */
  public BasicDCLogTypeBOOLEAN (BasicDataCarrier pDC) throws InitException
   {
     super ((Boolean) null);
     copyFrom(pDC);
   }

  /**
   *  Get a new instance of <i><b>BasicDCLogTypeBOOLEAN</b></i>.
   *
   *  @throws InitException if something goes wrong.
   */
  public static BasicDCLogTypeBOOLEAN newInstanceOfBasicDCLogTypeBOOLEAN ()
        throws InitException
   {
     return newInstanceOf(BasicDCLogTypeBOOLEAN.class);
   }

  /**
   *  Get a new instance of <i><b>BasicDCLogTypeBOOLEAN</b></i>
   *  and localize it with the specified locale.
   *
   *  @throws InitException if something goes wrong.
   */
  public static BasicDCLogTypeBOOLEAN newInstanceOfBasicDCLogTypeBOOLEAN (Locale pLoc)
        throws InitException
   {
     return localizeDC(newInstanceOfBasicDCLogTypeBOOLEAN(), pLoc);
   }

  /**
   *  Get a new instance of <i><b>BasicDCLogTypeBOOLEAN</b></i>
   *  and fill it with the data from the given NON empty <tt>BasicDataCarrier</tt>.
   *
   *  @param pDC the <tt>BasicDataCarrier</tt> to copy from.
   *
   *  @throws InitException if something goes wrong.
   */
  public static BasicDCLogTypeBOOLEAN newInstanceOfBasicDCLogTypeBOOLEAN (BasicDataCarrier pDC)
        throws InitException
   {
     return (BasicDCLogTypeBOOLEAN) newInstanceOfBasicDCLogTypeBOOLEAN().copyFrom(pDC);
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
     // Field values and column meta data are only copied when the source is this type or a
     // subclass; any other carrier only marks this one as cast up.
     if (BasicDCLogTypeBOOLEAN.class.isAssignableFrom(pOther.getClass()))
      {
        BasicDCColumnMetaData m = null;
        for (int i = 0; i < LOCAL_FIELD_LIST.length; i ++)
         {
           // Column meta data is copied only where the source has some, so existing entries here
           // are kept when the source has none.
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
              // Setting the value marks it touched, so the touched state of the source is restored
              // afterwards; an untouched source field stays untouched here.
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
                          /* findName  - - - - - - - - - - - */ "BasicDCLogTypeBOOLEAN",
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
  public Boolean getValue ()
   {
     return cValue;
   }

  /** Setter for field '<tt>Value</tt>'. */
  public void setValue (Boolean pValue)
   {
     cValue = pValue;
     forgetOriginalValue(FIELD_VALUE);
     touchField(FIELD_VALUE);
   }

  /** Formatted getter for field '<tt>Value</tt>'; returns the original input if it was invalid. */
  public String getFormattedValue ()
   {
     // After a failed parse the raw input is returned so the user sees what was typed instead of
     // an empty or stale value.
     return hasInvalidValue(FIELD_VALUE) ? getOriginalValue(FIELD_VALUE) : getPool().formatBoolean(cValue);
   }

  /** Formatted setter for field '<tt>Value</tt>'; the input is kept in case parsing fails. */
  public void setFormattedValue (String pValue) throws ParseException
   {
     // Clearing first means a failed parse leaves the value null rather than the previous value.
     setValue(null);
     // The raw input is stored after the clearing setValue, because setValue forgets any stored
     // original value.
     memorizeOriginalValue(FIELD_VALUE, pValue);
     // If parsing throws, the memorized input stays and getFormattedValue returns it.
     setValue(getPool().parseBoolean(pValue));
   }

  /** Formatted, HTML escaped getter for field '<tt>Value</tt>'. */
  public String getFormattedHTMLValue ()
   {
     return StringTool.escapeHTML(getFormattedValue());
   }

  /** String getter for field '<tt>Value</tt>'. */
  public String getValueToString ()
   {
     return StringTool.nullToEmpty(getValue());
   }

  /** String setter for field '<tt>Value</tt>'. */
  public void setValueFromString (String pValue)
   {
     // Text that cannot be read as a boolean yields null rather than an exception.
     setValue(BooleanTool.parseBoolean(pValue, null));
   }

  /** Column meta data getter for field '<tt>Value</tt>'. */
  public BasicDCColumnMetaData getColumnMetaDataForValue ()
   {
     return getBasicDCColumnMetaData(FIELD_VALUE);
   }

}
