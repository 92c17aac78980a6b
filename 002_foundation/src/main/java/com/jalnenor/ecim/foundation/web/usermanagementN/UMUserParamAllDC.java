package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.DateToolException;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.DataCarrier;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class UMUserParamAllDC extends UMUserParamCoreDC
{

   // #################### Local-fields ####################

   public static final String FIELD_VALUE1CHAR = "Value1Char";

   String cValue1Char;


   public static final String FIELD_VALUE1DATE = "Value1Date";

   Date cValue1Date;


   public static final String FIELD_VALUE1NUMBER = "Value1Number";

   BigDecimal cValue1Number;


   public static final String FIELD_VALUE2CHAR = "Value2Char";

   String cValue2Char;


   public static final String FIELD_VALUE2DATE = "Value2Date";

   Date cValue2Date;


   public static final String FIELD_VALUE2NUMBER = "Value2Number";

   BigDecimal cValue2Number;


   public static final String FIELD_VALUE1ID = "Value1Id";

   Long cValue1Id;


   public static final String FIELD_VALUE2ID = "Value2Id";

   Long cValue2Id;


   public static final String FIELD_VALUEBIGCHAR = "ValueBigChar";

   String cValueBigChar;


   // #################### DBX connection fields ####################

   /** Table 'CMN.UM_User_Param' connected to this DC. */
   public static final Class<DataCarrier> _DBX_DC_CLASS_UMUSERPARAMALLDC = DataCarrier.class;

   /** Master class for use by derived DCs. */
   public final Class<BasicDataCarrier> MASTER_CLASS_UMUSERPARAMALLDC = BasicDataCarrier.class;

   /**
    * The serialVersionUID must change whenever the set of serialised fields changes in an
    * incompatible way.
    */
   private static final long serialVersionUID = 20160609091417542L;

   public static final int CHECK_UMUSERPARAMALLDC = 0;


   /**
    * Constructs a uninitialized object.
    */
   public UMUserParamAllDC()
   {
      // The cast picks the Boolean constructor over the BasicDataCarrier one. A null argument
      // leaves the mutability choice to the super class.
      this((Boolean)null);
   }

   /**
    * Constructs a uninitialized object.
    *
    * @param pMutable
    *       Passed on to the super class.
    */
   protected UMUserParamAllDC(Boolean pMutable)
   {
      super(pMutable);
   }

   /**
    * Constructs a new DC.
    * The specified dc is copied.<BR>
    * Fields of the DC that are not present in the dc are initialized with
    * null or the corresponding primitive defaults.
    * @throws InitException if a field of pDC cannot be found in this DC.
    */
   public UMUserParamAllDC(BasicDataCarrier pDC)
      throws InitException
   {
      // This uses the same null mutability as the no-argument constructor, then fills the object
      // from pDC.
      super((Boolean)null);
      copyFrom(pDC);
   }

   /**
    * Static factory method for the construction of UMUserParamAllDC.
    * @return An uninitialized instance of UMUserParamAllDC.
    * @throws InitException if construction fails.
    */
   public static UMUserParamAllDC newInstanceOfUMUserParamAllDC()
      throws InitException
   {
      // This goes through the generic factory rather than new, so construction follows the same
      // path as for other carriers.
      return newInstanceOf(UMUserParamAllDC.class);
   }

   /**
    * Static factory method for the construction of a localized UMUserParamAllDC.
    * @param pLoc The locale to localize for.
    * @return
    *       An uninitialized instance of UMUserParamAllDC
    *       that is localized for the specified locale.
    * @throws InitException if construction fails.
    */
   public static UMUserParamAllDC newInstanceOfUMUserParamAllDC(Locale pLoc)
      throws InitException
   {
      // A fresh instance is created through the factory first and only then localised, so
      // localisation starts from an empty object.
      return (UMUserParamAllDC)localizeDC(newInstanceOfUMUserParamAllDC(), pLoc);
   }

   /**
    * Static factory method for the construction of UMUserParamAllDC.
    * The returned DC equals the specified dc.<BR>
    * Fields of the DC that are not present in the dc are initialized with
    * null or the corresponding primitive defaults.
    * @throws InitException if new UMUserParamAllDC(pDC) fails.
    */
   public static UMUserParamAllDC newInstanceOfUMUserParamAllDC(BasicDataCarrier pDC)
      throws InitException
   {
      // The cast cannot fail, because copyFrom returns the instance it was called on.
      return (UMUserParamAllDC)newInstanceOfUMUserParamAllDC().copyFrom(pDC);
   }

   /**
    * Is only properly supported for UMUserParamAllDC and subclasses.<BR>
    * To remain consistent for each subclass of UMUserParamAllDC this is the only
    * method to call for the actual class of the invoking object and not
    * for UMUserParamAllDC. Extensions of this method to the actual class
    * must be done by overriding the method in the actual class and returning
    * a deep copy using new ActualClass(...).copyFrom(pDC).<BR>
    * If this method is used to copy from a BasicDataCarrier of another class
    * then only fields existing in the invoking object are copied.
    */
   @Override
   @SuppressWarnings("unchecked")
   public BasicDataCarrier copyFrom(BasicDataCarrier pOther)
      throws InitException
   {
      // The super class copies its own fields first; this override then adds only the fields
      // declared here, so each level of the hierarchy copies exactly its own part.
      super.copyFrom(pOther);
      // Local fields are copied only when pOther is a UMUserParamAllDC or a subclass of it. Any
      // other carrier cannot hold these fields, so only the core part is taken and the object is
      // flagged as cast up in the else branch.
      if (UMUserParamAllDC.class.isAssignableFrom(pOther.getClass()))
      {
         // Column metadata is taken over before the values, and only for fields where pOther has
         // some. A field with no metadata in pOther keeps the entry this object already had.
         BasicDCColumnMetaData m = null;
         for (int i = 0; i < this.LOCAL_FIELD_LIST.length; i++)
         {
            m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
            if (m != null)
            {
               cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
            }
         }
         for (int i = 0; i < this.LOCAL_FIELD_LIST.length; i++)
         {
            // Each field is moved through the generic set/get by name, so the field name constants
            // must match the property names that set() and get() resolve.
            String fn = LOCAL_FIELD_LIST[i];
            try
            {
               set(fn, pOther.get(fn));
               // Writing a field through its setter marks it touched. Untouching it afterwards
               // makes the copy carry the same touched state as pOther, instead of reporting every
               // copied field as changed.
               if (pOther.isFieldTouched(fn) == false)
               {
                  untouchField(fn); // Reset touched flag.
               }
            }
            catch (BasicDCReflectFailedException e)
            {
               // A field that cannot be read or written by name stops the whole copy. The cause is
               // kept so the failing reflection call can still be seen.
               throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" +
                                            fn + "' from DC '" + pOther.getClass().getName() +
                                            "' to DC '" + this.getClass().getName() + "'.", e);
            }
         }
      }
      else
      {
         // Setting this flag records that this object was filled from a carrier of a class that
         // lacks the local fields, so those fields hold no copied data.
         this.cWasCastedUp = true;
      }
      // Returning this lets the factory chain newInstance...().copyFrom(pDC) and cast the result
      // to UMUserParamAllDC.
      return this;
   }

   public static BasicDCGeneratorMeta localGetCVSMeta()
   {
      return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.web.usermanagementN",
                            "UMUserParamAllDC",
                            "com.jalnenor.ecim.foundation.web.usermanagementN.UMUserParamCoreDC",
                            "Date: 2015-12-18 15:25:50 +0100 (Fri, 18 Dec 2015) ",
                            "Revision: 10296 ",
                            "Author: jdoe ",
                            "Header", "$Date$", "$Revision$",
                            "$Author$", "$Header$/generics");
   }

   @Override
   public BasicDCGeneratorMeta getCVSMeta()
   {
      // This delegates to the static variant so the same metadata is available without an
      // instance.
      return UMUserParamAllDC.localGetCVSMeta();
   }

   protected static final Class<BigDecimal> _BD_CLASS_UMUSERPARAMALLDC = BigDecimal.class;

   /** Meta information map. */
   private static final HashMap<String, BasicDCFieldMeta> FIELD_META;

   /** List of local field names as an array. */
   private static final String[] LOCAL_FIELD_LIST =
                                    {  FIELD_VALUE1CHAR,
                                       FIELD_VALUE1DATE,
                                       FIELD_VALUE1NUMBER,
                                       FIELD_VALUE2CHAR,
                                       FIELD_VALUE2DATE,
                                       FIELD_VALUE2NUMBER,
                                       FIELD_VALUE1ID,
                                       FIELD_VALUE2ID,
                                       FIELD_VALUEBIGCHAR};

   /** List of all field names as an array. */
   private static final String[] FIELD_LIST;

   static
   {
      // Warning! Do NOT put any references to fields/members declared below
      // here as this part of code is called by <clinit>.

      setDBTablename(UMUserParamAllDC.class, "[CMN].UM_User_Param");
      // The parent's metadata map is copied, not shared, so the entries added below for this class
      // never change UMUserParamCoreDC's own map.
      FIELD_META = new HashMap<String, BasicDCFieldMeta>(UMUserParamCoreDC.localGetFieldMetaMap());
      // The full field list puts the core fields first and the local fields after them, in the
      // order of LOCAL_FIELD_LIST.
      FIELD_LIST = StringTool.merge(UMUserParamCoreDC.localGetFieldList(),
                                    LOCAL_FIELD_LIST);

      try
      {
         // Each local field needs an entry here; getFieldMeta returns null for any field name
         // missing from this map.
         FIELD_META.put(FIELD_VALUE1CHAR, new BasicDCFieldMeta("STRINGS",
                                                               "STRING",
                                                               String.class,
                                                               null));
         FIELD_META.put(FIELD_VALUE1DATE, new BasicDCFieldMeta("DATETS",
                                                               "DATE",
                                                               Date.class,
                                                               null));
         FIELD_META.put(FIELD_VALUE1NUMBER, new BasicDCFieldMeta("DECIMAL",
                                                               "FACTOR",
                                                               BigDecimal.class,
                                                               null));
         FIELD_META.put(FIELD_VALUE2CHAR, new BasicDCFieldMeta("STRINGS",
                                                               "STRING",
                                                               String.class,
                                                               null));
         FIELD_META.put(FIELD_VALUE2DATE, new BasicDCFieldMeta("DATETS",
                                                               "DATE",
                                                               Date.class,
                                                               null));
         FIELD_META.put(FIELD_VALUE2NUMBER, new BasicDCFieldMeta("DECIMAL",
                                                               "FACTOR",
                                                               BigDecimal.class,
                                                               null));
         FIELD_META.put(FIELD_VALUE1ID, new BasicDCFieldMeta("IDS",
                                                               "ID",
                                                               Long.class,
                                                               null));
         FIELD_META.put(FIELD_VALUE2ID, new BasicDCFieldMeta("IDS",
                                                               "ID",
                                                               Long.class,
                                                               null));
         FIELD_META.put(FIELD_VALUEBIGCHAR, new BasicDCFieldMeta("STRINGS",
                                                               "STRING",
                                                               String.class,
                                                               null));
       } catch (Exception e) {
         // Any failure while building the metadata aborts class initialisation, so the class
         // cannot be used with an incomplete field map.
         throw new InitException("Failed to detect return types of the getter methods of UMUserParamAllDC!", null);
      }
   }

   protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap()
   {
      // The live map is returned, not a copy, so callers must not modify it.
      return FIELD_META;
   }

   public static BasicDCFieldMeta localGetFieldMeta(String pFieldName)
   {
      return FIELD_META.get(pFieldName);
   }

   @Override
   public BasicDCFieldMeta getFieldMeta(String pFieldName)
   {
      // This resolves against this class's map, which includes the inherited core fields, so one
      // lookup covers both levels.
      return localGetFieldMeta(pFieldName);
   }

   public static String[] localGetFieldList()
   {
      // The same array instance is returned on every call, so callers must not modify it.
      return FIELD_LIST;
   }


   // #################### Local-field-virtual-getter/-setter #################


   /**
    * @return {@link #cValue1Char}
    */
   public String getValue1Char()
   {
      return cValue1Char;
   }

   /**
    * @param pValue1Char
    *            Set {@link #cValue1Char} to the specified value.
    */
   /* DBX property-setter FIELD_VALUE1CHAR */
   public void setValue1Char( String pValue1Char )
   {
      // Surrounding blanks are trimmed, and blank or empty input is stored as null. For example, "
      // ab " is stored as "ab" and "   " as null.
      cValue1Char = StringTool.trimmedEmptyToNull(pValue1Char);
      forgetOriginalValue(FIELD_VALUE1CHAR);
      touchField(FIELD_VALUE1CHAR);
   }

   public String getFormattedValue1Char()
   {
      // While the last formatted input failed to parse, the raw text the user typed is returned
      // instead of the stored value, which is null at that point.
      return hasInvalidValue(FIELD_VALUE1CHAR) ?
                getOriginalValue(FIELD_VALUE1CHAR) : getPool().formatString(cValue1Char);
   }

   /**
    * @param pValue1Char
    *            Set {@link #cValue1Char} to the specified value.
    *
    * @throws ParseException if pValue1Char cannot be parsed.
    */
   public void setFormattedValue1Char(String pValue1Char)
      throws ParseException
   {
      // The order of the three steps matters. The setter clears any memorised original, so the
      // field is cleared first, then the raw input is memorised, then it is parsed. If parsing
      // throws, the field stays null and the raw text stays available for getFormattedValue1Char
      // to show back.
      setValue1Char(null);

      memorizeOriginalValue(FIELD_VALUE1CHAR, pValue1Char);

      // A successful parse goes through the setter again, which forgets the memorised input, so
      // the field is no longer reported as invalid.
      setValue1Char(getPool().parseString(pValue1Char));
   }

   public String getFormattedHTMLValue1Char()
   {
      return StringTool.escapeHTML(getFormattedValue1Char());
   }

   /**
    * Is like {@link #getValue1Char()} but returns String. In addition the return value
    * is never <code>null</code>; <code>null</code> is mapped to "".
    *
    * @return The value of {@link #cValue1Char} (see {@link #getValue1Char()})
    */
   public String getValue1CharToString()
   {
      // The field never holds an empty string, because the setter turns empty input into null. So
      // "" returned here always means the field is null.
      return StringTool.nullToEmpty(getValue1Char());
   }

   public void setValue1CharFromString(String pValue1Char)
   {
      // An empty string becomes null here. The setter then also trims the value, so
      // whitespace-only input ends up null as well.
      setValue1Char(StringTool.emptyToNull(pValue1Char));
   }

   public BasicDCColumnMetaData getColumnMetaDataForValue1Char()
   {
      return getBasicDCColumnMetaData(FIELD_VALUE1CHAR);
   }


   /**
    * @return {@link #cValue1Date}
    */
   public Date getValue1Date()
   {
      return cValue1Date;
   }

   /**
    * @param pValue1Date
    *            Set {@link #cValue1Date} to the specified value.
    */
   /* DBX property-setter FIELD_VALUE1DATE */
   public void setValue1Date( Date pValue1Date )
   {
      cValue1Date = pValue1Date;
      forgetOriginalValue(FIELD_VALUE1DATE);
      touchField(FIELD_VALUE1DATE);
   }

   public String getFormattedValue1Date()
   {
      return hasInvalidValue(FIELD_VALUE1DATE) ?
                getOriginalValue(FIELD_VALUE1DATE) : getPool().formatDate("Date", "D:Date$", getValue1Date());
   }

   /**
    * @param pValue1Date
    *            Set {@link #cValue1Date} to the specified value.
    *
    * @throws ParseException if pValue1Date cannot be parsed as a date.
    */
   public void setFormattedValue1Date(String pValue1Date)
      throws ParseException
   {
      // This follows the same clear, memorise, parse order as setFormattedValue1Char. A date that
      // fails to parse leaves the field null and keeps the raw text for redisplay.
      setValue1Date(null);

      memorizeOriginalValue(FIELD_VALUE1DATE, pValue1Date);

      setValue1Date(getPool().parseDate("Date", "D:Date$", pValue1Date));
   }

   public String getFormattedHTMLValue1Date()
   {
      return StringTool.escapeHTML(getFormattedValue1Date());
   }

   /**
    * Is like {@link #getValue1Date()} but returns String. In addition the return value
    * is never <code>null</code>; <code>null</code> is mapped to "".
    *
    * @return The value of {@link #cValue1Date} (see {@link #getValue1Date()})
    */
   public String getValue1DateToString()
   {
      // The date is rendered in the SQL date form that setValue1DateFromString reads back, so the
      // two methods make a round trip.
      return StringTool.nullToEmpty(DateTool.convertSQLDate(getValue1Date()));
   }

   public void setValue1DateFromString(String pValue1Date)
   {
      setValue1Date(DateTool.convertDate(DateTool.parseSQLDate(pValue1Date)));
   }

   public BasicDCColumnMetaData getColumnMetaDataForValue1Date()
   {
      return getBasicDCColumnMetaData(FIELD_VALUE1DATE);
   }

   /**
    * Does the same as {@link #getValue1Date()} except that the date
    * will have a different timezone.
    *
    * @param pSrcTZ
    *    The timezone name of the stored date like CET or MET.
    * @param pDestTZ
    *    The timezone name for the retrieved date like CET or MET.
    *
    * @return
    *    The value of '{@link #getValue1Date()} modified by the timezone difference
    *    between pSrcTZ and pDestTZ.
    *
    * @throws DateToolException if pSrcTZ or pDestTZ is unknown.
    */
   public Date getValue1Date(String pSrcTZ, String pDestTZ)
      throws DateToolException
   {
      Date mRes = getValue1Date();

      // The offset between pSrcTZ and pDestTZ is worked out for this particular date, so it can
      // differ across the year. For example, with an offset of 3600000 ms, a stored 10:00 is
      // returned as 11:00. A null field returns null without looking up either zone name.
      return mRes == null ? null :
                            new Date(mRes.getTime() +
                            DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)
                           );
   }

   /**
    * Does the same as {@link #setValue1Date(Date)} except that the date
    * will have a different timezone.
    *
    * @param pValue1Date
    *    The date in the timezone pSrcTZ.
    * @param pSrcTZ
    *    The timezone name of the passed date like CET or MET.
    * @param pDestTZ
    *    The expected timezone name of the stored date like CET or MET.
    *
    * @throws DateToolException if pSrcTZ or pDestTZ is unknown.
    */
   public void setValue1Date(Date pValue1Date, String pSrcTZ, String pDestTZ)
      throws DateToolException
   {
      // The offset is added before storing, and the one-argument setter then does the touching. A
      // null date is stored as null without checking the zone names.
      setValue1Date(pValue1Date == null ?
                       null :
                       new Date(pValue1Date.getTime() +
                       DateTool.getTimeZoneOffsetForDateInMillis(pValue1Date, pSrcTZ, pDestTZ, true)
                      ));
   }

   /**
    * Does the same as {@link #getFormattedValue1Date()} except that the date
    * will have a different timezone.
    *
    * @param pSrcTZ
    *    The timezone name of the stored date like CET or MET.
    * @param pDestTZ
    *    The timezone name for the retrieved date like CET or MET.
    *
    * @return
    *    The value of '{@link #getFormattedValue1Date()} modified by the timezone difference
    *    between pSrcTZ and pDestTZ.
    *
    * @throws DateToolException if pSrcTZ or pDestTZ is unknown.
    */
   public String getFormattedValue1Date(String pSrcTZ, String pDestTZ)
      throws DateToolException
   {
      // Invalid input takes priority here, so the raw text is returned unshifted. Only a valid
      // stored date is moved into the other time zone before it is formatted.
      return hasInvalidValue(FIELD_VALUE1DATE) ?
                getOriginalValue(FIELD_VALUE1DATE) :
                getPool().formatDate("Date", "D:Date$", getValue1Date(pSrcTZ, pDestTZ));
   }

   /**
    * Does the same as {@link #setFormattedValue1Date(String)} except that the date
    * will have a different timezone.
    *
    * @param pValue1Date
    *    The date in the timezone pSrcTZ and format you set for it.
    * @param pSrcTZ
    *    The timezone name of the passed date like CET or MET.
    * @param pDestTZ
    *    The expected timezone name of the stored date like CET or MET.
    *
    * @throws DateToolException if pSrcTZ or pDestTZ is unknown.
    * @throws ParseException if pValue1Date cannot be parsed as a date.
    */
   public void setFormattedValue1Date(String pValue1Date, String pSrcTZ, String pDestTZ)
      throws DateToolException, ParseException
   {
      // The date is cleared before the raw input is memorised, because the setter forgets any
      // memorised value. If the zone names are unknown, the exception comes after the parse, and
      // the field stays null with the raw input kept.
      setValue1Date(null);

      memorizeOriginalValue(FIELD_VALUE1DATE, pValue1Date);

      // The parsed date is taken to be in pSrcTZ and is shifted before it is stored.
      setValue1Date(getPool().parseDate("Date", "D:Date$", pValue1Date), pSrcTZ, pDestTZ);
   }

   public String getFormattedHTMLValue1Date(String pSrcTZ, String pDestTZ)
      throws DateToolException
   {
      return StringTool.escapeHTML(getFormattedValue1Date(pSrcTZ, pDestTZ));
   }

   /**
    * Is like {@link #getValue1Date(String, String)} but returns String. In addition the return value
    * is never <code>null</code>; <code>null</code> is mapped to "".
    *
    * @param pSrcTZ
    *    The timezone name of the stored date like CET or MET.
    * @param pDestTZ
    *    The timezone name for the retrieved date like CET or MET.
    *
    * @return The value of {@link #getValue1Date(String, String)}
    *
    * @throws DateToolException if pSrcTZ or pDestTZ is unknown.
    */
   public String getValue1DateToString(String pSrcTZ, String pDestTZ)
      throws DateToolException
   {
      return StringTool.nullToEmpty(DateTool.convertSQLDate(getValue1Date(pSrcTZ, pDestTZ)));
   }

   public void setValue1DateFromString(String pValue1Date, String pSrcTZ, String pDestTZ)
      throws DateToolException
   {
      // The string is parsed in the SQL date form and is then shifted from pSrcTZ to pDestTZ
      // before it is stored.
      setValue1Date(DateTool.convertDate(DateTool.parseSQLDate(pValue1Date)), pSrcTZ, pDestTZ);
   }

   /**
    * @return {@link #cValue1Number}
    */
   public BigDecimal getValue1Number()
   {
      return cValue1Number;
   }

   /**
    * @param pValue1Number
    *            Set {@link #cValue1Number} to the specified value.
    */
   /* DBX property-setter FIELD_VALUE1NUMBER */
   public void setValue1Number( BigDecimal pValue1Number )
   {
      cValue1Number = pValue1Number;
      forgetOriginalValue(FIELD_VALUE1NUMBER);
      touchField(FIELD_VALUE1NUMBER);
   }

   public String getFormattedValue1Number()
   {
      // The number is shown with three decimals and grouping, for example 1234.5 as "1,234.500" in
      // a locale that uses "," for grouping. Invalid input is shown back as it was typed.
      return hasInvalidValue(FIELD_VALUE1NUMBER) ?
                getOriginalValue(FIELD_VALUE1NUMBER) : getPool().formatDecimal("Factor", ",##0.000", getValue1Number());
   }

   /**
    * @param pValue1Number
    *            Set {@link #cValue1Number} to the specified value.
    *
    * @throws ParseException if pValue1Number cannot be parsed as a decimal.
    */
   public void setFormattedValue1Number(String pValue1Number)
      throws ParseException
   {
      // This uses the same clear, memorise, parse order as the other formatted setters, so a
      // failed parse leaves null plus the raw text.
      setValue1Number(null);

      memorizeOriginalValue(FIELD_VALUE1NUMBER, pValue1Number);

      // Parsing uses the same pattern as formatting, so text produced by getFormattedValue1Number
      // can be read back in.
      setValue1Number(getPool().parseDecimal("Factor", ",##0.000", pValue1Number));
   }

   public String getFormattedHTMLValue1Number()
   {
      return StringTool.escapeHTML(getFormattedValue1Number());
   }

   /**
    * Is like {@link #getValue1Number()} but returns String. In addition the return value
    * is never <code>null</code>; <code>null</code> is mapped to "".
    *
    * @return The value of {@link #cValue1Number} (see {@link #getValue1Number()})
    */
   public String getValue1NumberToString()
   {
      // This is the plain BigDecimal text with no grouping and no fixed scale, unlike the
      // formatted getter.
      return StringTool.nullToEmpty(getValue1Number());
   }

   public void setValue1NumberFromString(String pValue1Number)
   {
      setValue1Number(NumberTool.parseBD(pValue1Number, null));
   }

   public BasicDCColumnMetaData getColumnMetaDataForValue1Number()
   {
      return getBasicDCColumnMetaData(FIELD_VALUE1NUMBER);
   }


   /**
    * @return {@link #cValue2Char}
    */
   public String getValue2Char()
   {
      return cValue2Char;
   }

   /**
    * @param pValue2Char
    *            Set {@link #cValue2Char} to the specified value.
    */
   /* DBX property-setter FIELD_VALUE2CHAR */
   public void setValue2Char( String pValue2Char )
   {
      // Trimming and the empty-to-null rule apply here too, so a blank value is stored as null.
      cValue2Char = StringTool.trimmedEmptyToNull(pValue2Char);
      forgetOriginalValue(FIELD_VALUE2CHAR);
      touchField(FIELD_VALUE2CHAR);
   }

   public String getFormattedValue2Char()
   {
      return hasInvalidValue(FIELD_VALUE2CHAR) ?
                getOriginalValue(FIELD_VALUE2CHAR) : getPool().formatString(cValue2Char);
   }

   /**
    * @param pValue2Char
    *            Set {@link #cValue2Char} to the specified value.
    *
    * @throws ParseException if pValue2Char cannot be parsed.
    */
   public void setFormattedValue2Char(String pValue2Char)
      throws ParseException
   {
      // This follows the same clear, memorise, parse order as setFormattedValue1Char.
      setValue2Char(null);

      memorizeOriginalValue(FIELD_VALUE2CHAR, pValue2Char);

      setValue2Char(getPool().parseString(pValue2Char));
   }

   public String getFormattedHTMLValue2Char()
   {
      return StringTool.escapeHTML(getFormattedValue2Char());
   }

   /**
    * Is like {@link #getValue2Char()} but returns String. In addition the return value
    * is never <code>null</code>; <code>null</code> is mapped to "".
    *
    * @return The value of {@link #cValue2Char} (see {@link #getValue2Char()})
    */
   public String getValue2CharToString()
   {
      return StringTool.nullToEmpty(getValue2Char());
   }

   public void setValue2CharFromString(String pValue2Char)
   {
      setValue2Char(StringTool.emptyToNull(pValue2Char));
   }

   public BasicDCColumnMetaData getColumnMetaDataForValue2Char()
   {
      return getBasicDCColumnMetaData(FIELD_VALUE2CHAR);
   }


   /**
    * @return {@link #cValue2Date}
    */
   public Date getValue2Date()
   {
      return cValue2Date;
   }

   /**
    * @param pValue2Date
    *            Set {@link #cValue2Date} to the specified value.
    */
   /* DBX property-setter FIELD_VALUE2DATE */
   public void setValue2Date( Date pValue2Date )
   {
      cValue2Date = pValue2Date;
      forgetOriginalValue(FIELD_VALUE2DATE);
      touchField(FIELD_VALUE2DATE);
   }

   public String getFormattedValue2Date()
   {
      return hasInvalidValue(FIELD_VALUE2DATE) ?
                getOriginalValue(FIELD_VALUE2DATE) : getPool().formatDate("Date", "D:Date$", getValue2Date());
   }

   /**
    * @param pValue2Date
    *            Set {@link #cValue2Date} to the specified value.
    *
    * @throws ParseException if pValue2Date cannot be parsed as a date.
    */
   public void setFormattedValue2Date(String pValue2Date)
      throws ParseException
   {
      // This follows the same clear, memorise, parse order, so a failed date parse leaves null and
      // keeps the raw text.
      setValue2Date(null);

      memorizeOriginalValue(FIELD_VALUE2DATE, pValue2Date);

      setValue2Date(getPool().parseDate("Date", "D:Date$", pValue2Date));
   }

   public String getFormattedHTMLValue2Date()
   {
      return StringTool.escapeHTML(getFormattedValue2Date());
   }

   /**
    * Is like {@link #getValue2Date()} but returns String. In addition the return value
    * is never <code>null</code>; <code>null</code> is mapped to "".
    *
    * @return The value of {@link #cValue2Date} (see {@link #getValue2Date()})
    */
   public String getValue2DateToString()
   {
      return StringTool.nullToEmpty(DateTool.convertSQLDate(getValue2Date()));
   }

   public void setValue2DateFromString(String pValue2Date)
   {
      setValue2Date(DateTool.convertDate(DateTool.parseSQLDate(pValue2Date)));
   }

   public BasicDCColumnMetaData getColumnMetaDataForValue2Date()
   {
      return getBasicDCColumnMetaData(FIELD_VALUE2DATE);
   }

   /**
    * Does the same as {@link #getValue2Date()} except that the date
    * will have a different timezone.
    *
    * @param pSrcTZ
    *    The timezone name of the stored date like CET or MET.
    * @param pDestTZ
    *    The timezone name for the retrieved date like CET or MET.
    *
    * @return
    *    The value of '{@link #getValue2Date()} modified by the timezone difference
    *    between pSrcTZ and pDestTZ.
    *
    * @throws DateToolException if pSrcTZ or pDestTZ is unknown.
    */
   public Date getValue2Date(String pSrcTZ, String pDestTZ)
      throws DateToolException
   {
      Date mRes = getValue2Date();

      // The shift is computed for the stored date itself, and a null date yields null.
      return mRes == null ? null :
                            new Date(mRes.getTime() +
                            DateTool.getTimeZoneOffsetForDateInMillis(mRes, pSrcTZ, pDestTZ, true)
                           );
   }

   /**
    * Does the same as {@link #setValue2Date(Date)} except that the date
    * will have a different timezone.
    *
    * @param pValue2Date
    *    The date in the timezone pSrcTZ.
    * @param pSrcTZ
    *    The timezone name of the passed date like CET or MET.
    * @param pDestTZ
    *    The expected timezone name of the stored date like CET or MET.
    *
    * @throws DateToolException if pSrcTZ or pDestTZ is unknown.
    */
   public void setValue2Date(Date pValue2Date, String pSrcTZ, String pDestTZ)
      throws DateToolException
   {
      // The offset is added before storing, and a null date is stored as null without resolving
      // either zone.
      setValue2Date(pValue2Date == null ?
                       null :
                       new Date(pValue2Date.getTime() +
                       DateTool.getTimeZoneOffsetForDateInMillis(pValue2Date, pSrcTZ, pDestTZ, true)
                      ));
   }

   /**
    * Does the same as {@link #getFormattedValue2Date()} except that the date
    * will have a different timezone.
    *
    * @param pSrcTZ
    *    The timezone name of the stored date like CET or MET.
    * @param pDestTZ
    *    The timezone name for the retrieved date like CET or MET.
    *
    * @return
    *    The value of '{@link #getFormattedValue2Date()} modified by the timezone difference
    *    between pSrcTZ and pDestTZ.
    *
    * @throws DateToolException if pSrcTZ or pDestTZ is unknown.
    */
   public String getFormattedValue2Date(String pSrcTZ, String pDestTZ)
      throws DateToolException
   {
      return hasInvalidValue(FIELD_VALUE2DATE) ?
                getOriginalValue(FIELD_VALUE2DATE) :
                getPool().formatDate("Date", "D:Date$", getValue2Date(pSrcTZ, pDestTZ));
   }

   /**
    * Does the same as {@link #setFormattedValue2Date(String)} except that the date
    * will have a different timezone.
    *
    * @param pValue2Date
    *    The date in the timezone pSrcTZ and format you set for it.
    * @param pSrcTZ
    *    The timezone name of the passed date like CET or MET.
    * @param pDestTZ
    *    The expected timezone name of the stored date like CET or MET.
    *
    * @throws DateToolException if pSrcTZ or pDestTZ is unknown.
    * @throws ParseException if pValue2Date cannot be parsed as a date.
    */
   public void setFormattedValue2Date(String pValue2Date, String pSrcTZ, String pDestTZ)
      throws DateToolException, ParseException
   {
      // The field is cleared before the input is memorised, because the setter forgets memorised
      // values.
      setValue2Date(null);

      memorizeOriginalValue(FIELD_VALUE2DATE, pValue2Date);

      setValue2Date(getPool().parseDate("Date", "D:Date$", pValue2Date), pSrcTZ, pDestTZ);
   }

   public String getFormattedHTMLValue2Date(String pSrcTZ, String pDestTZ)
      throws DateToolException
   {
      return StringTool.escapeHTML(getFormattedValue2Date(pSrcTZ, pDestTZ));
   }

   /**
    * Is like {@link #getValue2Date(String, String)} but returns String. In addition the return value
    * is never <code>null</code>; <code>null</code> is mapped to "".
    *
    * @param pSrcTZ
    *    The timezone name of the stored date like CET or MET.
    * @param pDestTZ
    *    The timezone name for the retrieved date like CET or MET.
    *
    * @return The value of {@link #getValue2Date(String, String)}
    *
    * @throws DateToolException if pSrcTZ or pDestTZ is unknown.
    */
   public String getValue2DateToString(String pSrcTZ, String pDestTZ)
      throws DateToolException
   {
      return StringTool.nullToEmpty(DateTool.convertSQLDate(getValue2Date(pSrcTZ, pDestTZ)));
   }

   public void setValue2DateFromString(String pValue2Date, String pSrcTZ, String pDestTZ)
      throws DateToolException
   {
      setValue2Date(DateTool.convertDate(DateTool.parseSQLDate(pValue2Date)), pSrcTZ, pDestTZ);
   }

   /**
    * @return {@link #cValue2Number}
    */
   public BigDecimal getValue2Number()
   {
      return cValue2Number;
   }

   /**
    * @param pValue2Number
    *            Set {@link #cValue2Number} to the specified value.
    */
   /* DBX property-setter FIELD_VALUE2NUMBER */
   public void setValue2Number( BigDecimal pValue2Number )
   {
      cValue2Number = pValue2Number;
      forgetOriginalValue(FIELD_VALUE2NUMBER);
      touchField(FIELD_VALUE2NUMBER);
   }

   public String getFormattedValue2Number()
   {
      return hasInvalidValue(FIELD_VALUE2NUMBER) ?
                getOriginalValue(FIELD_VALUE2NUMBER) : getPool().formatDecimal("Factor", ",##0.000", getValue2Number());
   }

   /**
    * @param pValue2Number
    *            Set {@link #cValue2Number} to the specified value.
    *
    * @throws ParseException if pValue2Number cannot be parsed as a decimal.
    */
   public void setFormattedValue2Number(String pValue2Number)
      throws ParseException
   {
      // This follows the same clear, memorise, parse order, so a failed parse leaves null and
      // keeps the raw text.
      setValue2Number(null);

      memorizeOriginalValue(FIELD_VALUE2NUMBER, pValue2Number);

      setValue2Number(getPool().parseDecimal("Factor", ",##0.000", pValue2Number));
   }

   public String getFormattedHTMLValue2Number()
   {
      return StringTool.escapeHTML(getFormattedValue2Number());
   }

   /**
    * Is like {@link #getValue2Number()} but returns String. In addition the return value
    * is never <code>null</code>; <code>null</code> is mapped to "".
    *
    * @return The value of {@link #cValue2Number} (see {@link #getValue2Number()})
    */
   public String getValue2NumberToString()
   {
      return StringTool.nullToEmpty(getValue2Number());
   }

   public void setValue2NumberFromString(String pValue2Number)
   {
      setValue2Number(NumberTool.parseBD(pValue2Number, null));
   }

   public BasicDCColumnMetaData getColumnMetaDataForValue2Number()
   {
      return getBasicDCColumnMetaData(FIELD_VALUE2NUMBER);
   }


   /**
    * @return {@link #cValue1Id}
    */
   public Long getValue1Id()
   {
      return cValue1Id;
   }

   /**
    * @param pValue1Id
    *            Set {@link #cValue1Id} to the specified value.
    */
   /* DBX property-setter FIELD_VALUE1ID */
   public void setValue1Id( Long pValue1Id )
   {
      cValue1Id = pValue1Id;
      forgetOriginalValue(FIELD_VALUE1ID);
      touchField(FIELD_VALUE1ID);
   }

   public String getFormattedValue1Id()
   {
      // Ids are formatted with the "#" pattern, so no grouping separators are added, for example
      // 12345 as "12345".
      return hasInvalidValue(FIELD_VALUE1ID) ?
                getOriginalValue(FIELD_VALUE1ID) : getPool().formatId("Id", "#", getValue1Id());
   }

   /**
    * @param pValue1Id
    *            Set {@link #cValue1Id} to the specified value.
    *
    * @throws ParseException if pValue1Id cannot be parsed as an id.
    */
   public void setFormattedValue1Id(String pValue1Id)
      throws ParseException
   {
      // This uses the same clear, memorise, parse order, so an unparsable id leaves the field null
      // and keeps the input for redisplay.
      setValue1Id(null);

      memorizeOriginalValue(FIELD_VALUE1ID, pValue1Id);

      setValue1Id(getPool().parseId("Id", "#", pValue1Id));
   }

   public String getFormattedHTMLValue1Id()
   {
      return StringTool.escapeHTML(getFormattedValue1Id());
   }

   /**
    * Is like {@link #getValue1Id()} but returns String. In addition the return value
    * is never <code>null</code>; <code>null</code> is mapped to "".
    *
    * @return The value of {@link #cValue1Id} (see {@link #getValue1Id()})
    */
   public String getValue1IdToString()
   {
      return StringTool.nullToEmpty(getValue1Id());
   }

   public void setValue1IdFromString(String pValue1Id)
   {
      // Unlike setFormattedValue1Id, this path uses plain number parsing and declares no
      // ParseException.
      setValue1Id(NumberTool.parseLong(pValue1Id, null));
   }

   public BasicDCColumnMetaData getColumnMetaDataForValue1Id()
   {
      return getBasicDCColumnMetaData(FIELD_VALUE1ID);
   }


   /**
    * @return {@link #cValue2Id}
    */
   public Long getValue2Id()
   {
      return cValue2Id;
   }

   /**
    * @param pValue2Id
    *            Set {@link #cValue2Id} to the specified value.
    */
   /* DBX property-setter FIELD_VALUE2ID */
   public void setValue2Id( Long pValue2Id )
   {
      cValue2Id = pValue2Id;
      forgetOriginalValue(FIELD_VALUE2ID);
      touchField(FIELD_VALUE2ID);
   }

   public String getFormattedValue2Id()
   {
      return hasInvalidValue(FIELD_VALUE2ID) ?
                getOriginalValue(FIELD_VALUE2ID) : getPool().formatId("Id", "#", getValue2Id());
   }

   /**
    * @param pValue2Id
    *            Set {@link #cValue2Id} to the specified value.
    *
    * @throws ParseException if pValue2Id cannot be parsed as an id.
    */
   public void setFormattedValue2Id(String pValue2Id)
      throws ParseException
   {
      // This follows the same clear, memorise, parse order as setFormattedValue1Id.
      setValue2Id(null);

      memorizeOriginalValue(FIELD_VALUE2ID, pValue2Id);

      setValue2Id(getPool().parseId("Id", "#", pValue2Id));
   }

   public String getFormattedHTMLValue2Id()
   {
      return StringTool.escapeHTML(getFormattedValue2Id());
   }

   /**
    * Is like {@link #getValue2Id()} but returns String. In addition the return value
    * is never <code>null</code>; <code>null</code> is mapped to "".
    *
    * @return The value of {@link #cValue2Id} (see {@link #getValue2Id()})
    */
   public String getValue2IdToString()
   {
      return StringTool.nullToEmpty(getValue2Id());
   }

   public void setValue2IdFromString(String pValue2Id)
   {
      setValue2Id(NumberTool.parseLong(pValue2Id, null));
   }

   public BasicDCColumnMetaData getColumnMetaDataForValue2Id()
   {
      return getBasicDCColumnMetaData(FIELD_VALUE2ID);
   }


   /**
    * @return {@link #cValueBigChar}
    */
   public String getValueBigChar()
   {
      return cValueBigChar;
   }

   /**
    * @param pValueBigChar
    *            Set {@link #cValueBigChar} to the specified value.
    */
   /* DBX property-setter FIELD_VALUEBIGCHAR */
   public void setValueBigChar( String pValueBigChar )
   {
      // Trimming and the empty-to-null rule apply to this field as well, for example " x " is
      // stored as "x".
      cValueBigChar = StringTool.trimmedEmptyToNull(pValueBigChar);
      forgetOriginalValue(FIELD_VALUEBIGCHAR);
      touchField(FIELD_VALUEBIGCHAR);
   }

   public String getFormattedValueBigChar()
   {
      return hasInvalidValue(FIELD_VALUEBIGCHAR) ?
                getOriginalValue(FIELD_VALUEBIGCHAR) : getPool().formatString(cValueBigChar);
   }

   /**
    * @param pValueBigChar
    *            Set {@link #cValueBigChar} to the specified value.
    *
    * @throws ParseException if pValueBigChar cannot be parsed.
    */
   public void setFormattedValueBigChar(String pValueBigChar)
      throws ParseException
   {
      // This follows the same clear, memorise, parse order as the other string fields.
      setValueBigChar(null);

      memorizeOriginalValue(FIELD_VALUEBIGCHAR, pValueBigChar);

      setValueBigChar(getPool().parseString(pValueBigChar));
   }

   public String getFormattedHTMLValueBigChar()
   {
      return StringTool.escapeHTML(getFormattedValueBigChar());
   }

   /**
    * Is like {@link #getValueBigChar()} but returns String. In addition the return value
    * is never <code>null</code>; <code>null</code> is mapped to "".
    *
    * @return The value of {@link #cValueBigChar} (see {@link #getValueBigChar()})
    */
   public String getValueBigCharToString()
   {
      return StringTool.nullToEmpty(getValueBigChar());
   }

   public void setValueBigCharFromString(String pValueBigChar)
   {
      // An empty string becomes null here, and the setter trims whatever remains.
      setValueBigChar(StringTool.emptyToNull(pValueBigChar));
   }

   public BasicDCColumnMetaData getColumnMetaDataForValueBigChar()
   {
      return getBasicDCColumnMetaData(FIELD_VALUEBIGCHAR);
   }

}
