package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 *  A DC representing a log entry with type <b>COUNT</b>.
 */

public class BasicDCLogTypeCOUNT extends BasicDataCarrier
 {
  Long cValue;

  /** Field name for field '<tt>Value</tt>'. */
  public final static String FIELD_VALUE = "Value";


  public final Class< BasicDataCarrier > MASTER_CLASS_BASICDCLOGTYPECOUNT
                                                    = BasicDataCarrier.class;


  /** Serial version UID */
  private static final long serialVersionUID = 20151104022340801L;

  protected static final Class< BigDecimal >
    _BD_CLASS_BASICDCLOGTYPECOUNT = BigDecimal.class;


  static { setDBTablename(BasicDCLogTypeCOUNT.class, null); }

  /**
   * Copy of the base class map, so adding Value here never changes the base class meta data.
   */
  private final static HashMap< String, BasicDCFieldMeta >
    FIELD_META = new HashMap< String, BasicDCFieldMeta >(BasicDataCarrier.localGetFieldMetaMap());

  /**
   *  Local field list for field and key declarations of <tt>BasicDCLogTypeCOUNT</tt>
   *  but not from it's extended base class if there is one.
   */
  private final static String[] LOCAL_FIELD_LIST =
      {
        FIELD_VALUE,
      };

  private final static String[] FIELD_LIST
    = StringTool.merge(BasicDataCarrier.localGetFieldList(),
                       LOCAL_FIELD_LIST);

  public static final int CHECK_BASICDCLOGTYPECOUNT = 0;

  static
   {
     try
      {
        // Registers Value as a count, typed as Long; a failure here stops the class from loading.
        FIELD_META.put(FIELD_VALUE, new BasicDCFieldMeta("LONG", "COUNT", Long.class, null));
      }
     catch (Exception ex)
      {
        throw new InitException("Failed to detect return types of the getter methods of BasicDCLogTypeCOUNT!", null);
      }
   }

  /**
   *  Constructor passing the given flag to the base class.
   */
  protected BasicDCLogTypeCOUNT (Boolean pVal)
   {
     super (pVal);
     pVal = null;
   }

  /**
   *  Default constructor.
   */
  public BasicDCLogTypeCOUNT ()
   {
     super ((Boolean) null);
   }

  /**
   *  This constructor copies all data from a given <tt>BasicDataCarrier</tt>.
   */
  public BasicDCLogTypeCOUNT (BasicDataCarrier pDC) throws InitException
   {
     super ((Boolean) null);
     copyFrom(pDC);
   }

  /**
   *  Get a new instance of <i><b>BasicDCLogTypeCOUNT</b></i>.
   *
   *  @throws InitException if something goes wrong.
   */
  public static BasicDCLogTypeCOUNT newInstanceOfBasicDCLogTypeCOUNT ()
        throws InitException
   {
     return newInstanceOf(BasicDCLogTypeCOUNT.class);
   }

  /**
   *  Get a new instance of <i><b>BasicDCLogTypeCOUNT</b></i>
   *  and localize it with the specified locale.
   *
   *  @throws InitException if something goes wrong.
   */
  public static BasicDCLogTypeCOUNT newInstanceOfBasicDCLogTypeCOUNT (Locale pLoc)
        throws InitException
   {
     return localizeDC(newInstanceOfBasicDCLogTypeCOUNT(), pLoc);
   }

  /**
   *  Get a new instance of <i><b>BasicDCLogTypeCOUNT</b></i>
   *  and fill it with the data from the given NON empty <tt>BasicDataCarrier</tt>.
   *
   *  @param pDC the <tt>BasicDataCarrier</tt> to copy from.
   *
   *  @throws InitException if something goes wrong.
   */
  public static BasicDCLogTypeCOUNT newInstanceOfBasicDCLogTypeCOUNT (BasicDataCarrier pDC)
        throws InitException
   {
     return (BasicDCLogTypeCOUNT) newInstanceOfBasicDCLogTypeCOUNT().copyFrom(pDC);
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
     // Only a COUNT carrier or subclass supplies the Value field; other sources only set the
     // cast-up flag.
     if (BasicDCLogTypeCOUNT.class.isAssignableFrom(pOther.getClass()))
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
              // Restores the untouched state that set() cleared, so copying does not make a field
              // look edited.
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
                          /* findName  - - - - - - - - - - - */ "BasicDCLogTypeCOUNT",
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
  public Long getValue ()
   {
     return cValue;
   }

  /** Setter for field '<tt>Value</tt>'. */
  public void setValue (Long pValue)
   {
     cValue = pValue;
     forgetOriginalValue(FIELD_VALUE);
     touchField(FIELD_VALUE);
   }

  /** Formatted getter for field '<tt>Value</tt>'; returns the original input if it was invalid. */
  public String getFormattedValue ()
   {
     // Formatting and parsing both use the key "Count" with default pattern "0", so they must be
     // changed together to stay round-trippable.
     return hasInvalidValue(FIELD_VALUE) ? getOriginalValue(FIELD_VALUE) : getPool().formatLong("Count", "0", getValue());
   }

  /** Formatted setter for field '<tt>Value</tt>'; the input is kept in case parsing fails. */
  public void setFormattedValue (String pValue) throws ParseException
   {
     // Clears the old count first so a parse failure leaves null and not the earlier number.
     setValue(null);
     // Kept after the clearing setValue, which forgets the original value, so a failed parse can
     // still show the raw text.
     memorizeOriginalValue(FIELD_VALUE, pValue);
     setValue(getPool().parseLong("Count", "0", pValue));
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
     // Unreadable text yields null instead of an exception.
     setValue(NumberTool.parseLong(pValue, null));
   }

  /** Column meta data getter for field '<tt>Value</tt>'. */
  public BasicDCColumnMetaData getColumnMetaDataForValue ()
   {
     return getBasicDCColumnMetaData(FIELD_VALUE);
   }

}
