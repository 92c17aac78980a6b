package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/******************************************************************************
 *                                                                            *
 *                       BasicDCLogTypeTIMESTAMP                              *
 *                                                                            *
 ******************************************************************************/
  /**
   * <tt>DataCarrier</tt> holding a single log value of type TIMESTAMP.
   */
public class BasicDCLogTypeTIMESTAMP
 extends BasicDataCarrier
{

 /**
  * Instance constant, so each object carries its own reference to the master class
  * BasicDataCarrier.
  */
 public final Class<BasicDataCarrier> MASTER_CLASS_BASICDCLOGTYPETIMESTAMP = BasicDataCarrier.class;
 public static final String FIELD_VALUE = "Value";

 /**
  * Changing this value makes previously serialized instances of this class fail to deserialize.
  */
 private static final long serialVersionUID = 20151104022453259L;

 // static initializer ////////////////////////////////////////////////////////
 static
 {
   // A null table name is registered for this class, so no own database table is tied to this
   // carrier.
   setDBTablename(BasicDCLogTypeTIMESTAMP.class, null);
 } // End of static

 protected static final Class<BigDecimal> _BD_CLASS_BASICDCLOGTYPETIMESTAMP = BigDecimal.class;

 public static final int CHECK_BASICDCLOGTYPETIMESTAMP = 0;

 /** BasicDCLogTypeTIMESTAMP Value. */
 java.util.Date cValue;

 private static final HashMap<String, BasicDCFieldMeta> FIELD_META;
 private static final String[] LOCAL_FIELD_LIST;
 /** List of all (incl. parent classes') fields of this DC. */
 private static final String[] FIELD_LIST;
 static
 {
   // Copies the parent's field meta map, so adding "Value" never alters the parent's map.
   // FIELD_LIST is built in the same block, before any instance can use it.
   FIELD_META = new HashMap<String, BasicDCFieldMeta>(BasicDataCarrier.localGetFieldMetaMap());
   // Must stay in line with the FIELD_META keys and the accessors, because copyFrom walks this
   // list by name.
   LOCAL_FIELD_LIST = new String[]
   {
         "Value"
   };
   FIELD_LIST   = StringTool.merge( BasicDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST );

   try
     { FIELD_META.put( "Value", new BasicDCFieldMeta("DATETS", "TIMESTAMP", Date.class, null ) ); }
   catch ( Exception cause )
     { throw new InitException("Failed to detect return types of the getter methods of BasicDCLogTypeTIMESTAMP!", null ); }
 }

 // constructors //////////////////////////////////////////////////////////////

 /**
  * Normal Constructor, create a new DC which is identical with
  * the master class.<br>
  * Normally you should use the static newInstanceOf() instead of this
  * constructor.
  *
  * @see #newInstanceOfBasicDCLogTypeTIMESTAMP()
  */
 public BasicDCLogTypeTIMESTAMP()
 {
   super( (Boolean) null );
 } // End of normal Constructor


 /**
  * Servant Constructor for subclasses, do NOT use this.
  */
 protected BasicDCLogTypeTIMESTAMP( Boolean pVal )
 {
   super( pVal );
   pVal = null;
 } // End of servant constructor


 /**
  * Constructor.<br>
  * Normally you should use the static newInstanceOf() instead of this constructor.
  *
  * @param pDC  Given DC to copy
  * @see #newInstanceOfBasicDCLogTypeTIMESTAMP(BasicDataCarrier)
  */
 public BasicDCLogTypeTIMESTAMP( final BasicDataCarrier pDC )
     throws InitException
 {
   super( (Boolean) null );
   // For a pOther of another type, Value stays unset and the DC is marked as cast up.
   this.copyFrom( pDC );
 }


 // newInstanceOf //////////////////////////////////////////////////////////////

 /**
  * Manufacturing method for instances.<br>
  * Use this instead of the normal constructors.
  */
 public static BasicDCLogTypeTIMESTAMP newInstanceOfBasicDCLogTypeTIMESTAMP()
     throws InitException
 {
   return BasicDCLogTypeTIMESTAMP.newInstanceOf(BasicDCLogTypeTIMESTAMP.class);
 } // End of newInstanceOfBasicDCLogTypeTIMESTAMP


 /**
  * Manufacturing method for instances, with localization.<br>
  * Use this instead of the normal constructors.<br>
  * This method uses the pLoc to create a localized instance.
  *
  * @param pLoc locale used to localize the new instance
  */
 public static BasicDCLogTypeTIMESTAMP newInstanceOfBasicDCLogTypeTIMESTAMP( final Locale pLoc )
     throws InitException
 {
   return (BasicDCLogTypeTIMESTAMP) localizeDC( newInstanceOfBasicDCLogTypeTIMESTAMP(), pLoc );
 } // End of newInstanceOfBasicDCLogTypeTIMESTAMP


 /**
  * Manufacturing method for instances, copies given DC.<br>
  * Use this instead of the normal constructors.
  *
  * @param pDC Given DC to copy
  * @see #copyFrom(BasicDataCarrier)
  */
 public static BasicDCLogTypeTIMESTAMP newInstanceOfBasicDCLogTypeTIMESTAMP( final BasicDataCarrier pDC )
     throws InitException
 {
   // copyFrom returns this, so the cast always holds.
   return (BasicDCLogTypeTIMESTAMP) newInstanceOfBasicDCLogTypeTIMESTAMP().copyFrom( pDC );
 } // End of newInstanceOfBasicDCLogTypeTIMESTAMP(pDC)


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

   // isAssignableFrom also accepts subclasses, so their Value is copied too.
   if ( BasicDCLogTypeTIMESTAMP.class.isAssignableFrom(pOther.getClass()) )
   {
     // pOther is a BasicDCLogTypeTIMESTAMP, so copy column-meta-data
     BasicDCColumnMetaData tmCMD = null;
     for (int ci=0; ci < LOCAL_FIELD_LIST.length; ci++) {
       tmCMD = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[ci]);
       // Only non-null column meta data is stored, so an existing entry survives when pOther has
       // none.
       if ( tmCMD != null ) {
         cColumnMetaData.put(LOCAL_FIELD_LIST[ci], tmCMD);
       }
     }

     // The Date is taken over as a reference, so later changes to that Date object show in both
     // carriers. The untouch keeps pOther's touched state.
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
         throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+fn+"' from DC '" + pOther.getClass().getName() + "' to DC '" + this.getClass().getName() + "'.", r);
       }
     } // For all fields
   }
   else
   {
     // pOther is no BasicDCLogTypeTIMESTAMP, so this DC was casted up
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
       "BasicDCLogTypeTIMESTAMP",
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
   // Returns the shared static map itself, so changes by a caller affect every instance.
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
   return BasicDCLogTypeTIMESTAMP.localGetFieldMeta( pFieldName );
 } // End of getFieldMeta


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
 public java.util.Date  getValue()
 {
     return cValue;
 } // End of getter Value


 /**
  * Setter for field Value.
  */
 public void  setValue( final java.util.Date pValue )
 {
   // Stores the caller's Date object, not a copy. Every direct set clears a memorized raw input
   // and marks the field touched.
   cValue = pValue;
   forgetOriginalValue(FIELD_VALUE);
   touchField(FIELD_VALUE);
 } // End of setter Value


 /**
  * Formatted getter for field Value.
  */
 public String getFormattedValue()
 {
   // On a failed parse the raw user text is returned. Otherwise the value is formatted under the
   // format name "TimeStamp" with the listed alternatives.
   return hasInvalidValue(FIELD_VALUE) ? getOriginalValue(FIELD_VALUE) : getPool().formatDate( "TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getValue() );
 } // End of formatted getter Value


 /**
  * Formatted setter for field Value.
  */
 public void setFormattedValue( final String pValue )
     throws ParseException
 {
   // Order matters: clear first, because setValue forgets the original value, then memorize the
   // raw text. If parseDate throws, Value stays null and the raw text remains for
   // getFormattedValue. A successful set forgets it.
   setValue( (java.util.Date) null );
   memorizeOriginalValue( FIELD_VALUE, pValue );
   setValue( getPool().parseDate( "TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pValue ) );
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
   // The value is converted with convertSQLTimestamp; a null result becomes an empty string
   // through nullToEmpty.
   return StringTool.nullToEmpty( DateTool.convertSQLTimestamp( getValue() ) );
 } // End of String getter Value


 /**
  * String setter for field Value.
  */
 public void setValueFromString( final String pValue )
 {
   // Parsed through the SQL timestamp form, which is the inverse of getValueToString.
   setValue( DateTool.convertDate( DateTool.parseSQLTimestamp( pValue ) ) );
 } // End of String setter Value


 // Column-metadata //////////////////////////////////////////////////////////

 /**
  * Return the column-meta-data of the Value field.<br>
  */
 public BasicDCColumnMetaData getColumnMetaDataForValue()
 {
   return BasicDCLogTypeTIMESTAMP.this.<BasicDCColumnMetaData>getBasicDCColumnMetaData( FIELD_VALUE );
 }



 // Timezone shifting methods


 /**
  * Return field value shifted from time zone pSrcTZ to time zone pDestTZ.
  *
  * @return converted field value, or null, if field value is also null
  * @see DateTool#getTimeZoneOffsetForDateInMillis
  */
  public java.util.Date getValue( final String pSrcTZ, final String pDestTZ )
      throws DateToolException
  {
    // The offset is computed for the stored date itself, so it can vary with the date. Example: an
    // offset of 3600000 ms returns a Date one hour later. A new Date is built, and the stored
    // value is never changed.
    final java.util.Date mRes = getValue();
    return mRes == null ? null : new java.util.Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true));
  } // End of getValue(srcTZ, destTZ)


 /**
  * Set field value, shifted from time zone pSrcTZ to time zone pDestTZ.
  *
  * @see DateTool#getTimeZoneOffsetForDateInMillis
  */
  public void setValue( final java.util.Date pValue, final String pSrcTZ, final String pDestTZ )
      throws DateToolException
  {
    // Shifts before storing, into a new Date, so the caller's object is left untouched. A null
    // stays null with no offset lookup.
    setValue( pValue == null ? null : new java.util.Date(pValue.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pValue, pSrcTZ, pDestTZ, true)) );
  } // End of setValue(value, srcTZ, destTZ)


 /**
  * Formatted getter for field Value, applied with time zone shifting.
  *
  * @see DateTool#getTimeZoneOffsetForDateInMillis
  */
  public String getFormattedValue( final String pSrcTZ, final String pDestTZ )
      throws DateToolException
  {
    // An invalid raw input is returned unshifted. Only a valid value is shifted and then
    // formatted.
    return hasInvalidValue(FIELD_VALUE) ? getOriginalValue(FIELD_VALUE) : getPool().formatDate( "TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", getValue(pSrcTZ, pDestTZ) );
  } // End of formatted getter Value


 /**
  * Formatted setter for field Value, applied with time zone shifting.
  *
  * @exception DateToolException, conversion time zone error
  * @exception ParseException, value format error
  * @see DateTool#getTimeZoneOffsetForDateInMillis
  */
  public void setFormattedValue( final String pValue, final String pSrcTZ, final String pDestTZ )
      throws DateToolException, ParseException
  {
    // Same clear, memorize, set order as the unshifted setter. A ParseException stops before any
    // time zone lookup, so only a valid parse can raise DateToolException.
    setValue( (java.util.Date) null );
    memorizeOriginalValue( FIELD_VALUE, pValue );
    setValue( getPool().parseDate( "TimeStamp", "T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$", pValue ), pSrcTZ, pDestTZ );
  } // End of formatted stter Value


 /**
  * HTML-Formatted getter for field Value, applied with time zone shifting.
  * @see DateTool#getTimeZoneOffsetForDateInMillis
  */
  public String getFormattedHTMLValue( final String pSrcTZ, final String pDestTZ )
      throws DateToolException
  {
    return StringTool.escapeHTML( getFormattedValue(pSrcTZ, pDestTZ) );
  } // End of HTML-formatted getter Value


 /**
  * String getter for field Value, applied with time zone shifting.
  *
  * @see DateTool#getTimeZoneOffsetForDateInMillis
  */
  public String getValueToString( final String pSrcTZ, final String pDestTZ )
      throws DateToolException
  {
    // The shifted value is rendered as an SQL timestamp; null yields an empty string.
    return StringTool.nullToEmpty( DateTool.convertSQLTimestamp( getValue(pSrcTZ, pDestTZ) ) );
  } // End of String getter Value


 /**
  * String setter for field Value, applied with time zone shifting.
  *
  * @see DateTool#getTimeZoneOffsetForDateInMillis
  */
  public void setValueFromString( final String pValue, final String pSrcTZ, final String pDestTZ )
      throws DateToolException
  {
    // The text is parsed first and then shifted from pSrcTZ to pDestTZ before it is stored.
    setValue( DateTool.convertDate( DateTool.parseSQLTimestamp( pValue ) ), pSrcTZ, pDestTZ );
  } // End of String setter Value


}
