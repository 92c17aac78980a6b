package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/******************************************************************************
 *                                                                            *
 *                              BasicDCLogTypeSTRING                          *
 *                                                                            *
 ******************************************************************************/
/**
 * <tt>DataCarrier</tt> holding a single log value of type STRING.
 */
public class BasicDCLogTypeSTRING
    extends BasicDataCarrier
{

  /**
   * Instance constant, so each object carries its own reference to the master class
   * BasicDataCarrier.
   */
  public final Class<BasicDataCarrier> MASTER_CLASS_BASICDCLOGTYPESTRING = BasicDataCarrier.class;
  public static final String FIELD_VALUE = "Value";

  /**
   * Changing this value makes previously serialized instances of this class fail to deserialize.
   */
  private static final long serialVersionUID = 20151104022439648L;

  // static initializer ////////////////////////////////////////////////////////
  static
  {
    // A null table name is registered for this class, so no own database table is tied to this
    // carrier.
    setDBTablename(BasicDCLogTypeSTRING.class, null);
  } // End of static

  protected static final Class<BigDecimal> _BD_CLASS_BASICDCLOGTYPESTRING = BigDecimal.class;

  public static final int CHECK_BASICDCLOGTYPESTRING = 0;

  private static final HashMap<String, BasicDCFieldMeta> FIELD_META;
  static
  {
    // Starts from a copy of the parent's field meta map, so adding "Value" here never alters the
    // map BasicDataCarrier hands out.
    FIELD_META = new HashMap<String, BasicDCFieldMeta>(BasicDataCarrier.localGetFieldMetaMap());
    try
      { FIELD_META.put( "Value", new BasicDCFieldMeta("STRINGS", "STRING", String.class, null ) ); }
    catch ( Exception cause )
      { throw new InitException("Failed to detect return types of the getter methods of BasicDCLogTypeSTRING!", null ); }
  } // End of static


  /** BasicDCLogTypeSTRING Value. */
  java.lang.String cValue;


  // constructors //////////////////////////////////////////////////////////////

  /**
   * Normal Constructor, create a new DC which is identical with
   * the master class.<br>
   * Normally you should use the static newInstanceOf() instead of this
   * constructor.
   *
   * @see #newInstanceOfBasicDCLogTypeSTRING()
   */
  public BasicDCLogTypeSTRING()
  {
    // The null Boolean is passed to the parent constructor; the copying constructor below passes
    // the same.
    super( (Boolean) null );
  } // End of normal Constructor


  /**
   * Servant Constructor for subclasses, do NOT use this.
   */
  protected BasicDCLogTypeSTRING( Boolean pVal )
  {
    super( pVal );
    pVal = null;
  } // End of servant constructor


  /**
   * Constructor.<br>
   * Normally you should use the static newInstanceOf() instead of this constructor.
   *
   * @param pDC  Given DC to copy
   * @see #newInstanceOfBasicDCLogTypeSTRING(BasicDataCarrier)
   */
  public BasicDCLogTypeSTRING( final BasicDataCarrier pDC )
      throws InitException
  {
    super( (Boolean) null );
    // Fields are filled by copyFrom, so a pOther that is not a BasicDCLogTypeSTRING leaves Value
    // unset and marks this DC as cast up.
    this.copyFrom( pDC );
  }


  // newInstanceOf //////////////////////////////////////////////////////////////

  /**
   * Manufacturing method for instances.<br>
   * Use this instead of the normal constructors.
   */
  public static BasicDCLogTypeSTRING newInstanceOfBasicDCLogTypeSTRING()
      throws InitException
  {
    return BasicDCLogTypeSTRING.newInstanceOf(BasicDCLogTypeSTRING.class);
  } // End of newInstanceOfBasicDCLogTypeSTRING


  /**
   * Manufacturing method for instances, with localization.<br>
   * Use this instead of the normal constructors.<br>
   * This method uses the pLoc to create a localized instance.
   *
   * @param pLoc locale used to localize the new instance
   */
  public static BasicDCLogTypeSTRING newInstanceOfBasicDCLogTypeSTRING( final Locale pLoc )
      throws InitException
  {
    return (BasicDCLogTypeSTRING) localizeDC( newInstanceOfBasicDCLogTypeSTRING(), pLoc );
  } // End of newInstanceOfBasicDCLogTypeSTRING


  /**
   * Manufacturing method for instances, copies given DC.<br>
   * Use this instead of the normal constructors.
   *
   * @param pDC Given DC to copy
   * @see #copyFrom(BasicDataCarrier)
   */
  public static BasicDCLogTypeSTRING newInstanceOfBasicDCLogTypeSTRING( final BasicDataCarrier pDC )
      throws InitException
  {
    // copyFrom returns this, so the cast always holds.
    return (BasicDCLogTypeSTRING) newInstanceOfBasicDCLogTypeSTRING().copyFrom( pDC );
  } // End of newInstanceOfBasicDCLogTypeSTRING(pDC)


  // BasicDC //////////////////////////////////////////////////////////////////

  /**
   * Autofilling members of this DC which refers to the same field names as given pOther offers.<br>
   * Note: offered BigDecimal, Date and BigInteger fields by pOther will be got as references, not cloned!<br>
   *
   * @param pOther offers field names for fill-in
   */
  @Override
  public BasicDataCarrier copyFrom( final BasicDataCarrier pOther )
      throws InitException
  {
    // Parent fields are copied first; only the local field "Value" is handled below.
    super.copyFrom(pOther);

    // isAssignableFrom also accepts subclasses of this class, so their Value is copied too.
    if ( BasicDCLogTypeSTRING.class.isAssignableFrom(pOther.getClass()) )
    {
      // pOther is a BasicDCLogTypeSTRING, so copy column-meta-data
      BasicDCColumnMetaData tmCMD = null;
      for (int ci=0; ci < LOCAL_FIELD_LIST.length; ci++) {
        tmCMD = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[ci]);
        // Only non-null column meta data is stored, so an entry already held for the field is kept
        // when pOther has none.
        if ( tmCMD != null ) {
          cColumnMetaData.put(LOCAL_FIELD_LIST[ci], tmCMD);
        }
      }

      // set() touches the field; the untouch below restores pOther's touched state, so copying
      // does not turn an untouched field into a change.
      for ( int ci=0; ci < LOCAL_FIELD_LIST.length; ci++ )
      {
        final String fn = LOCAL_FIELD_LIST[ci];
        try
        {
          set( fn, pOther.get( fn ) );
          if (pOther.isFieldTouched(fn) == false) this.untouchField(fn);
            // because BasicDC.set() will touch this field, we have to untouch again, if pOther hasn't touched this field
        }
        catch ( BasicDCReflectFailedException r )
        {
          // The reflection failure is kept as the cause of the InitException.
          throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+fn+"' from DC '" + pOther.getClass().getName() + "' to DC '" + this.getClass().getName() + "'.", r);
        }
      } // For all fields
    }
    else
    {
      // pOther is no BasicDCLogTypeSTRING, so this DC was casted up
      cWasCastedUp = true;
    }

    return this;
  } // End of copyFrom(BasicDataCarrier)

  // BasicDCReflect stuff //////////////////////////////////////////////////////

  public static BasicDCGeneratorMeta localGetCVSMeta()
  {
    return new BasicDCGeneratorMeta
    (
        "com.jalnenor.ecim.foundation.basic",
        "BasicDCLogTypeSTRING",
        "com.jalnenor.ecim.foundation.basic.BasicDataCarrier",
        "Date: 2015-10-28 18:47:12 +0100 (Wed, 28 Oct 2015) ",
        "Revision: 10163 ",
        "Author: jdoe ",

        "Header", "$Date: 2015-11-06 11:29:47 +0100 (Fri, 06 Nov 2015) $", "$Revision: 10188 $", "$Author: jdoe $",
        "$Header$/generics"
        );
  } // End of localGetCVSMeta


  @Override
  public BasicDCGeneratorMeta getCVSMeta()
  {
    return localGetCVSMeta();
  } // End of getCVSMeta


  /**
   * Returns field-meta-datas for all possible fields of this class.
   * @return single instance of hold meta-data
   */
  protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap()
  {
    // Returns the shared static map itself, so changes by a caller affect every instance of this
    // class.
    return FIELD_META;
  } // End of localGetFieldMetaMap


  public static BasicDCFieldMeta localGetFieldMeta( final String pFieldName )
  {
    return FIELD_META.get(pFieldName);
  } // End of localGetFieldMeta


  /**
   * Returns the field-meta-data of the given field.
   *
   * @return field-meta-data, or null if unknown
   * @see #localGetFieldMeta(String)
   */
  @Override
  public BasicDCFieldMeta getFieldMeta( String pFieldName )
  {
    return BasicDCLogTypeSTRING.localGetFieldMeta( pFieldName );
  } // End of getFieldMeta


  /** All fields of this DC. */
  private static final String[] LOCAL_FIELD_LIST = new String[]
  {
          "Value"
  };
  /** List of all (incl. parent classes') fields of this DC. */
  private static final String[] FIELD_LIST = StringTool.merge( BasicDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST );


  /**
   * Return all complete field list.
   * @return all fields, incl. parent classes' fields
   */
  public static String[] localGetFieldList()
  {
    return FIELD_LIST;
  } // End of localGetFieldList


  // Get and Set methods for fields ///////////////////////////////////////////

  /**
   * Getter for field Value.
   */
  public java.lang.String  getValue()
  {
      return cValue;
  } // End of getter Value


  /**
   * Setter for field Value.
   */
  public void  setValue( final java.lang.String pValue )
  {
    // The argument goes through trimmedEmptyToNull before it is stored, so the stored value may
    // differ from the argument. Every direct set clears a memorized raw input and marks the field
    // touched.
    cValue = StringTool.trimmedEmptyToNull( pValue );
    forgetOriginalValue(FIELD_VALUE);
    touchField(FIELD_VALUE);
  } // End of setter Value


  /**
   * Formatted getter for field Value.
   */
  public String getFormattedValue()
  {
    // If the last formatted set failed to parse, the raw text the user entered is returned instead
    // of the stored value, which is null in that case.
    return hasInvalidValue(FIELD_VALUE) ? getOriginalValue(FIELD_VALUE) : this.getPool().formatString( cValue );
  } // End of formatted getter Value


  /**
   * Formatted setter for field Value.
   */
  public void setFormattedValue( final String pValue )
      throws ParseException
  {
    // Order matters: setValue forgets the original value, so the field is cleared first, then the
    // raw text is memorized. A ParseException from parseString then leaves Value null with the raw
    // text kept for getFormattedValue. On success the final setValue forgets the raw text again.
    setValue( null );
    memorizeOriginalValue( FIELD_VALUE, pValue );
    setValue( this.getPool().parseString( pValue ) );
  } // End of formatted stter Value


  /**
   * HTML-Formatted getter for field Value.
   */
  public String getFormattedHTMLValue()
  {
    return StringTool.escapeHTML( getFormattedValue() );
  } // End of HTML-formatted getter Value


  /**
   * String getter for field Value.
   */
  public String getValueToString()
  {
    // A null value comes back through nullToEmpty rather than as null.
    return StringTool.nullToEmpty( getValue() );
  } // End of String getter Value


  /**
   * String setter for field Value.
   */
  public void setValueFromString( final String pValue )
  {
    // emptyToNull runs before setValue, which applies trimmedEmptyToNull on top.
    setValue( StringTool.emptyToNull( pValue ) );
  } // End of String setter Value


  // Column-metadata //////////////////////////////////////////////////////////

  /**
   * Return the column-meta-data of the Value field.<br>
   */
  public BasicDCColumnMetaData getColumnMetaDataForValue()
  {
    // Returns null when no column meta data was stored for Value.
    return BasicDCLogTypeSTRING.this.<BasicDCColumnMetaData>getBasicDCColumnMetaData( FIELD_VALUE );
  }


}
