package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.FormatPool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.SQLStringTool;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Use this to format an object in language,timezone,... specific way for WEB
 * Use this to parse an object in language,timezone,... specific way from WEB
 * This tool uses predefined types like FACTOR, DATE, TIMESTAMP as well as BasicDataCarrier-derived ojects
 */
public class DCTool {

    /**
     * Defines how Data of logical Type BOOLEAN is formated
     */
    public final static String LOG_TYPE_BOOLEAN = "BOOLEAN";
    
    /**
     * Defines how Data of logical Type ID is formated
     */
    public final static String LOG_TYPE_ID = "ID";

    /**
     * Defines how Data of logical Type TIMESTAMP is formated
     * in HTML (These are fields that have also a date part)
     */
    public final static String LOG_TYPE_TIMESTAMP = "TIMESTAMP";

    /**
     * Defines how Data of logical Type SHORT_TIMESTAMP is formated
     * in HTML (These are fields that have also a date part)
     */
    public final static String LOG_TYPE_SHORT_TIMESTAMP = "SHORT_TIMESTAMP";    

    /**
     * Defines how Data of logical Type DATE is formated
     */
    public final static String LOG_TYPE_DATE = "DATE";

    /**
     * Defines how Data of logical Type MONTH is formated
     */
    public final static String LOG_TYPE_MONTH = "MONTH";

    /**
     * Defines how Data of logical Type TZDATE is formated
     */
    public final static String LOG_TYPE_TZDATE = "TZDATE";

    /**
     * Defines how Numbers of logical Type QUANTITY are formated
     */
    public final static String LOG_TYPE_QUANTITY = "QUANTITY";

    /**
     * Defines how Numbers of logical Type PRICE are formated
     */
    public final static String LOG_TYPE_PRICE = "PRICE";
    
    /**
     * Defines how Numbers of logical Type FACTOR are formated
     */
    public final static String LOG_TYPE_FACTOR = "FACTOR";

    /**
     * Defines how Numbers of logical Type FACTORLONG are formated
     */
    public final static String LOG_TYPE_FACTORLONG = "FACTORLONG";    

    /**
     * Defines how Numbers of logical Type FACTORSHORT are formated
     */
    public final static String LOG_TYPE_FACTORSHORT = "FACTORSHORT";    
    
    /**
     * Defines how Numbers of logical Type NUMBERING are formated
     */
    public final static String LOG_TYPE_NUMBERING = "NUMBERING";

    /**
     * Defines how Data of logical Type STRING is formated
     */
    public final static String LOG_TYPE_STRING = "STRING";    

    /**
     * Defines how Data of logical Type BINARY is formated
     */
    public final static String LOG_TYPE_BINARY = "BINARY";
    
    /**
     * Defines how Numbers of logical Type COUNT are formated
     */
    public final static String LOG_TYPE_COUNT = "COUNT";    

    /**
     * Defines how Numbers of logical Type PERCENTAGE are formated
     */
    public final static String LOG_TYPE_PERCENTAGE = "PERCENTAGE";    
    
    /**
     * Defines how Data of logical Type XENDDATE is formated
     */
    public final static String LOG_TYPE_XENDDATE = "XENDDATE";

    /**
     * Defines how Data of logical Type XENDMONTH is formated
     */
    public final static String LOG_TYPE_XENDMONTH = "XENDMONTH";
    
    /**
     * Defines how Data of logical Type XENDTZDATE is formated
     */
    public final static String LOG_TYPE_XENDTZDATE = "XENDTZDATE";    
    
    private String cDestLanguage=null;
  
    /**
     * Default Constructor for DCTool.
     */  
    public DCTool() {
      super();
    }

    /**
     * Use this constructor if you provide a destination language
     * @param pDestLanguage - The destination language to use    
     */  
    public DCTool(String pDestLanguage) {
        cDestLanguage = pDestLanguage;
    }    

    /**
     * Get Destination language. The destination language is set on Constructur time
     * @return The Destination language
     */  
    public String getDestinationLanguage() {
        return cDestLanguage;
    }

    /**
     * Get a general/generated DataCarrier Instance
     * @param pType - the Type of the DataCarrier
     * @return The DataCarrier Instance. Null if no DataCarrier for the Type could be found
     * @exception IllegalAccessException When Instance creation fails
     * @exception InstantiationException When Instance creation fails
     */  
    protected static BasicDataCarrier getGenBasicDCInst(String pType) throws IllegalAccessException, InstantiationException {
          BasicDataCarrier result = null;
          // The class looked up is "com.jalnenor.ecim.foundation.basic.BasicDCLogType" followed by
          // pType, so an unknown type yields null here and each caller turns that into its own
          // "Invalid type" DCToolException.
          Class tmpClass = ReflectTool.classForName("com.jalnenor.ecim.foundation.basic.BasicDCLogType" + pType);        	
          if(tmpClass!=null) {
              // The class must have an accessible no-argument constructor and be a
              // BasicDataCarrier; otherwise newInstance or the cast throws, and callers wrap that
              // into a DCToolException.
              result=(BasicDataCarrier)tmpClass.newInstance();
          }
          return result;
    }
  
    /**
     * Format an object for Export (as String)
     * This will format the data into an localized String.
     * @param pData     The data object to format
     * @param pType     The type (according to this class) how to format the data
     * @param loc       The locale to use for formating.
     * @return          The formated data
     * @exception DCToolException - When something goes wrong
     */
    public String formatObject(Object pData, String pType, Locale loc) throws DCToolException {
      try {
          // A date given as a String carries no timezone info and cannot be localized here.
          // Note: a supported date value is a java.util.Date
          if( (LOG_TYPE_TIMESTAMP.equals(pType)       ||
               LOG_TYPE_SHORT_TIMESTAMP.equals(pType) ||
               LOG_TYPE_TZDATE.equals(pType)          ||
               LOG_TYPE_DATE.equals(pType))           && pData instanceof String ) {
              // This check runs before the FormatPool is fetched, so a String date fails fast; the
              // catch-all below rewraps it with the data and its class in the message.
              throw new DCToolException("Undefined illegal use of localized Date-Template, not supported!!!", null);
          }
          
          String result=null;
          // The pool depends on both the destination language given at construction and the
          // caller's locale; a failure to build it surfaces as InitException and is reported as
          // "Cannot get FormatPool".
          FormatPool fp = FormatPool.getFormatterPool(cDestLanguage, loc);
          if(LOG_TYPE_BOOLEAN.equals(pType)){
              if(pData instanceof Boolean){
                  result=fp.formatBoolean((Boolean)pData);
              }else if(pData == null){
                  result="";
              }else if(pData instanceof BigDecimal) {
                  // A BigDecimal counts as true only when its integer part is exactly 1; for
                  // example 1.7 gives true, while 0, 2 and -1 give false.
                  result=fp.formatBoolean(Boolean.valueOf(((BigDecimal)pData).intValue()==1));
              }else{
                  // Any other type, such as a String "true", formats as an empty string instead of
                  // failing.
                  result="";
              }
          }else if (LOG_TYPE_ID.equals(pType)){
              // Any Number that is not already a Long is narrowed with longValue(), so fractions
              // are truncated, e.g. 12.9 becomes 12; a non-Number, non-null value still fails the
              // cast below.
              if(pData instanceof Number && (pData instanceof Long==false) ) {
                  pData = Long.valueOf(((Number)pData).longValue());
              }
              result=fp.formatId((Long)pData);
          }else if(LOG_TYPE_TIMESTAMP.equals(pType)){
              result=fp.formatTimestamp((Date)pData);
          }else if(LOG_TYPE_SHORT_TIMESTAMP.equals(pType)){
              result=fp.formatShortTimestamp((Date)pData);
          }else if(LOG_TYPE_TZDATE.equals(pType)){
              result=fp.formatDate("TZDate","",(Date)pData);
          }else if(LOG_TYPE_DATE.equals(pType)){
              result=fp.formatDate((Date)pData);
          }else if(LOG_TYPE_MONTH.equals(pType)){
              result=fp.formatDate("Month","Date",(Date)pData);
          }else if(LOG_TYPE_QUANTITY.equals(pType)){
              result=fp.formatQuantity((Number)pData);
          }else if(LOG_TYPE_PRICE.equals(pType)){
              result=fp.formatPrice((Number)pData);
          }else if(LOG_TYPE_FACTOR.equals(pType)){
              result=fp.formatFactor((Number)pData);
          }else if(LOG_TYPE_FACTORLONG.equals(pType)){
              result=fp.formatLongFactor((Number)pData);
          }else if(LOG_TYPE_FACTORSHORT.equals(pType)){
              result=fp.formatShortFactor((Number)pData);
          }else if(LOG_TYPE_NUMBERING.equals(pType)){
              result=fp.formatNumbering((Number)pData);
          }else if(LOG_TYPE_STRING.equals(pType)){
              result=fp.formatString((String)pData);
          }else if(LOG_TYPE_BINARY.equals(pType)){
              // The data must be a byte array; any other type fails the cast and is reported
              // through the catch-all.
              result=SQLStringTool.convertBinary( (byte[]) (byte[])pData);
          }else{
              // Try if it IS a DataCarrier:
              BasicDataCarrier dc = getGenBasicDCInst(pType);
              if(dc!=null){
                  // try to treat value as aa BigDecimal as ID
                  if(java.lang.Long.class.equals(dc.getFieldMeta(dc.getFieldList()[0]).getFieldClass())) {
                      if( pData != null && BigDecimal.class.equals(pData.getClass() ) ) {
                          // longValueExact throws ArithmeticException for fractional or
                          // out-of-range values, e.g. 5.5 or 2^63; that ends as a DCToolException
                          // instead of a silently rounded ID.
                          pData = Long.valueOf(((BigDecimal)pData).longValueExact());
                      }  
                  }
                  dc.set("Value",pData);
                  // Localizing must happen after the value is set and before it is read, so the
                  // formatted result reflects the caller's locale.
                  dc.localize(loc);
                  result=dc.getFormatted("Value");
              }else{
                  throw new DCToolException("Cannot Format data. Invalid type '"+pType+"'!", null);
              }
          }
          return result;

      /*------------------ Collect and Handle Exceptions -----------------------------*\
      \*------------------------------------------------------------------------------*/
      }catch(InitException e){
          throw new DCToolException("Cannot get FormatPool",e);
      }catch(Exception e){
          // Every other failure, including ClassCastException from a mismatched data type and the
          // "Invalid type" exception thrown above, is rewrapped here with the value and its class
          // name.
          throw new DCToolException("Cannot Format data '"+pData+"' "+(pData==null?"":"(class is "+pData.getClass().getName()+")")+" to Type="+pType, e);
      }
    }
    /**
     * Parses an object
     * This will parse a String to an appropriate data object.
     * @param pData The data object to parse
     * @param pType The type (according to this class) how to format the data
     * @param loc   The locale to use for parsing.
     * @return      The parsed data
     * @exception DCToolException - When something goes wrong
     */     
    public Object parseObject(String pData, String pType, Locale loc) throws DCToolException {
        try{
        FormatPool fp = FormatPool.getFormatterPool(cDestLanguage, loc);
        if(LOG_TYPE_BOOLEAN.equals(pType)){
            return fp.parseBoolean(pData);
        }else if(LOG_TYPE_ID.equals( pType ) ){
            return fp.parseId(pData);
        }else if(LOG_TYPE_TIMESTAMP.equals(pType)){
            return fp.parseTimestamp(pData);
        }else if(LOG_TYPE_SHORT_TIMESTAMP.equals(pType)){
            return fp.parseShortTimestamp(pData);
        }else if(LOG_TYPE_TZDATE.equals(pType)){
            // The first pattern name is the primary format; the second argument lists fallback
            // pattern names separated by '|', so input written as a date or either timestamp form
            // is also accepted.
            return fp.parseDate("TZDate", 
                                "TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$",
                                pData);
        }else if(LOG_TYPE_DATE.equals(pType)){
            return fp.parseDate(pData);
        }else if(LOG_TYPE_MONTH.equals(pType)){
            // Months are parsed with the "Month" format and fall back to "Date".
            return fp.parseDate("Month", "Date", pData);
        }else if(LOG_TYPE_QUANTITY.equals(pType)){
            return fp.parseQuantity(pData);
        }else if(LOG_TYPE_PRICE.equals(pType)){
            return fp.parsePrice(pData);
        }else if(LOG_TYPE_FACTOR.equals(pType)){
            return fp.parseFactor(pData);
        }else if(LOG_TYPE_FACTORLONG.equals(pType)){
            return fp.parseLongFactor(pData);
        }else if(LOG_TYPE_FACTORSHORT.equals(pType)){
            return fp.parseShortFactor(pData);
        }else if(LOG_TYPE_NUMBERING.equals(pType)){
            return fp.parseNumbering(pData);
        }else if(LOG_TYPE_STRING.equals(pType)){
            return fp.parseString(pData);
        }else{
            // Try if it IS a DataCarrier:
            BasicDataCarrier dc = getGenBasicDCInst(pType);
            if(dc!=null){
                // The carrier is localized first so it parses the formatted text with the caller's
                // locale; the parsed value is read back from the same "Value" field.
                dc.localize(loc);
                dc.setFormatted("Value",pData);
                return dc.get("Value");
            }
            throw new DCToolException("Cannot parse data. Invalid type '"+pType+"'!", null);
        }
      /*------------------ Collect and Handle Exceptions -----------------------------*\
      \*------------------------------------------------------------------------------*/
      }catch(InitException e){
          throw new DCToolException("Cannot get FormatPool",e);
      }catch(Exception e){
          // The "Invalid type" DCToolException thrown above is also caught here and rewrapped, so
          // the caller sees it as the cause.
          throw new DCToolException("Cannot parse data '"+pData+"' of type '"+pType+"'!", e);
      }
    }

    /**
     * Convert a JVM/LogicalType to an appropriate magin.persistence.SQLQuery Parameter object
     * @param pData     The data object (JVM representation) 
     * @param pType     The type (according to this class)
     * @return The SQLQuery Parameter object
     */   
    static public Object getQueryParamObject(Object pData, String pType){
        if(LOG_TYPE_BOOLEAN.equals(pType)){
           // Booleans are stored as numbers: true becomes 1 and false 0, with null kept as null; a
           // non-Boolean value throws ClassCastException.
           return pData==null?null:(((Boolean)pData).booleanValue()?Long.valueOf(1):Long.valueOf(0));                 
        }else if(LOG_TYPE_ID.equals(pType)){
            return pData;
        }else if(LOG_TYPE_TIMESTAMP.equals(pType)){
            return DateTool.sqlTimeStampValue((Date)pData);
        }else if(LOG_TYPE_SHORT_TIMESTAMP.equals(pType)){
            return DateTool.sqlTimeStampValue((Date)pData);
        }else if(LOG_TYPE_TZDATE.equals(pType)){
            return DateTool.sqlTimeStampValue((Date)pData);
        }else if(LOG_TYPE_DATE.equals(pType)){
            return DateTool.sqlDateValue((Date)pData);
        }else if(LOG_TYPE_MONTH.equals(pType)){
            return DateTool.sqlDateValue((Date)pData);
        }else if(LOG_TYPE_XENDDATE.equals(pType)){
            // The XEND types are only handled here; the other methods of this class treat them as
            // carrier type names.
            return DateTool.sqlDateValue((Date)pData);
        }else if(LOG_TYPE_XENDMONTH.equals(pType)){
            return DateTool.sqlDateValue((Date)pData);
        }else if(LOG_TYPE_XENDTZDATE.equals(pType)){
            return DateTool.sqlTimeStampValue((Date)pData);
        }else {
            // Unlisted types, including numbers, strings and carrier types, are passed on
            // unchanged.
            return pData;
        }
    }


    /**
     * Convert a JVM/LogicalType to a List of appropriate magin.persistence.SQLQuery Parameter strings.
     * This method builds a StringBuffer with a valid SQL WHERE
     * clause for a given list of values.
     * @param pDataList        a list of objects (JVM representation) to include in the clause.
     * @param pLogType         The Type as defined in Context (e.g. Number, String, )
     * @param pOperator        The SQL Operator for the clause. Use:: and <= for example.
     * @return                 a valid SELECT clause 
     *                         e.g. =('bilbo','frodo','gandalf') for 
     *                         SELECT * FROM HERO WHERE HERO_NAME =('bilbo','frodo','gandalf').     
     */   
     public static StringBuffer getQueryParamObject(List<?> pDataList, String pLogType, String pOperator){
         if(pDataList==null){
                return null;
         }
         ArrayList<Object> tmpList = new ArrayList<Object>();
         for(int i=0;i<pDataList.size();i++){
             // Each element goes through the single-value conversion, so booleans become 0 or 1
             // and dates become SQL date or timestamp objects.
             tmpList.add(getQueryParamObject(pDataList.get(i), pLogType));
         }
         if(tmpList.isEmpty()){
			// An empty input list returns null, the same as a null list, so callers must handle
			// null rather than an empty clause.
			return null;
		}
        if (LOG_TYPE_BOOLEAN.equals(pLogType) || LOG_TYPE_NUMBERING.equals(pLogType) || LOG_TYPE_ID.equals(pLogType) ) {
        	List<?> bLongList = null;
        	// Only the first element is checked; the list is assumed to be homogeneous, so mixing
        	// Strings with numbers fails the array store or cast below.
        	if( tmpList.get(0) instanceof String ) {
        		// convert string to bignumer
                Number bNumbers[] = NumberTool.parseLong((String[])tmpList.toArray(new String[tmpList.size()]),new Long[tmpList.size()]);
                bLongList = Arrays.asList(bNumbers);
        	}
        	else {
        		bLongList = tmpList;
        	}
        	// The non-String branch requires every element to already be a Long or null; an
        	// Integer or BigDecimal ID makes toArray throw ArrayStoreException.
        	return SQLStringTool.buildSQLOperatorClause((Long[])bLongList.toArray(new Long[bLongList.size()]), pOperator, false);
           }
         else {
             // For all other types every converted element must be a String or null; a Date or
             // number element here throws ArrayStoreException.
             return SQLStringTool.buildSQLOperatorClause(tmpList.toArray(new String[tmpList.size()]), pOperator, false); 
             
         }
     }

     /**
      * Convert a JVM/LogicalType to a List of appropriate Parameter strings.
      * This array can be used for magin MultiValue expand query parameter.
      * @param pDataList        a list of objects (JVM representation) to include in the clause.
      * @param pLogType         The Type as defined in Context (e.g. Number, String, )
      * @return                 The values in one array (Strings escaped)
      */   
     public static Object[] getQueryParamObjectForMultiExpand(List<?> pDataList, String pLogType){
         if(pDataList==null){
                return null;
         }
         
         ArrayList<Object> tmpList = new ArrayList<Object>();
         for(int i=0;i<pDataList.size();i++){
             tmpList.add(getQueryParamObject(pDataList.get(i), pLogType));
         }
         
         // Booleans are not in this numeric branch, so after conversion to Long they would fail
         // the String array store below.
         if( LOG_TYPE_NUMBERING.equals(pLogType) || LOG_TYPE_ID.equals(pLogType) )
         {
        	return tmpList.toArray(new Long[tmpList.size()]);
         }
         else
         {
		    // Non-numeric values are escaped because they end up inside a multi-value query
		    // expansion.
		    return SQLStringTool.escape(tmpList.toArray(new String[tmpList.size()]));
         }
     }    
    /**
     * Convert a String representation from DB to its intern JVM representation
     * @deprecated Use parseObjectFromString() instead
     * @param pDBRawData - The raw data from DB (as String) to be converted
     * @param pType - The type como as defined in DCTool (see LOG_TYPE_...)
     * @return The JVM representation
     * @exception DCToolException - When something goes wrong
     */
    @Deprecated
    public static Object getLogValueFromRawDBRepresentation(String pDBRawData, String pType) throws DCToolException{
    	return parseObjectFromString( pDBRawData, pType);
    }

    /**
     * Convert a String representation from DB to its intern JVM representation
     * @param pData The String to be parsed
     * @param pType The type como as defined in DCTool (see LOG_TYPE_...)
     * @return The JVM representation
     * @exception DCToolException - When something goes wrong
     */
     public static Object parseObjectFromString(String pData, String pType) throws DCToolException{
     	Object result=null;
     	try{
            // A date value containing '|' is a template, not an SQL String,
            // so it is returned unchanged.
            if( (LOG_TYPE_TIMESTAMP.equals(pType)          ||
                 LOG_TYPE_SHORT_TIMESTAMP.equals(pType)    ||
                 LOG_TYPE_TZDATE.equals(pType)             ||
                 LOG_TYPE_DATE.equals(pType))              &&
                 StringTool.nullToEmpty(pData).indexOf('|') >= 0 ){
                // Returning the raw String means callers can receive either a Date or a String for
                // these types.
                return pData;
            }
            if(LOG_TYPE_BOOLEAN.equals(pType)){
                result=BooleanTool.getBoolean(pData,null);
            }else if(LOG_TYPE_ID.equals(pType)){
                result = NumberTool.parseLong( pData, null );
            }else if(LOG_TYPE_TIMESTAMP.equals(pType)){
            	result=DateTool.parseSQLTimestamp(pData);
            }else if(LOG_TYPE_SHORT_TIMESTAMP.equals(pType)){
            	result=DateTool.parseSQLTimestamp(pData);
            }else if(LOG_TYPE_TZDATE.equals(pType)){
            	result=DateTool.parseSQLTimestamp(pData);
            }else if(LOG_TYPE_DATE.equals(pType)){
                result=DateTool.parseSQLDate(pData);
            }else if(LOG_TYPE_MONTH.equals(pType)){
                // The "<M" modification is applied to the parsed date; formatObjectToStringInt
                // applies the same modification for MONTH, so both directions treat the stored
                // date the same way.
                result=DateTool.modifyDate(DateTool.parseSQLDate(pData),"<M");                    
            }else if(LOG_TYPE_QUANTITY.equals(pType)){
            	result=NumberTool.parseBD(pData,null);
            }else if(LOG_TYPE_PRICE.equals(pType)){
            	result=NumberTool.parseBD(pData,null);
            }else if(LOG_TYPE_FACTOR.equals(pType)){
            	result=NumberTool.parseBD(pData,null);
            }else if(LOG_TYPE_FACTORLONG.equals(pType)){
            	result=NumberTool.parseBD(pData,null);
            }else if(LOG_TYPE_FACTORSHORT.equals(pType)){
            	result=NumberTool.parseBD(pData,null);
            }else if(LOG_TYPE_NUMBERING.equals(pType)){
                result=NumberTool.parseLong(pData,null);
            }else if(LOG_TYPE_STRING.equals(pType)){
                // Blank or all-whitespace text becomes null, so an empty string never reaches the
                // caller for STRING.
                result=StringTool.trimEmptyToNull(pData);
            }else if(LOG_TYPE_BINARY.equals(pType)){
                // BINARY is handled here but has no parse branch in parseObject, so there it falls
                // through to the carrier lookup.
                result= SQLStringTool.convertBinary(pData);
            }else{
                // Try if it IS a DataCarrier:
                BasicDataCarrier dc = getGenBasicDCInst(pType);
                if(dc!=null){ 
                    dc.setFromString("Value",pData);
                    result=dc.get("Value");
                }else{
                    throw new DCToolException("Cannot convert raw value to JVM representation. Invalid type '"+pType+"'!", null);
                }
            }
            /*------------------ Collect and Handle Exceptions -----------------------------*\
            \*------------------------------------------------------------------------------*/
           }catch(DCToolException e1){
               // A DCToolException is rethrown as is so the "Invalid type" message is not wrapped
               // a second time.
               throw e1;
           }catch(Exception e){
               throw new DCToolException("Cannot convert raw value '"+pData+"' to JVM representation of type '"+pType+"'!", e);
           }
     	return result;
     }
     
    /**
     * Convert a JVM/LogicalType representation to a String representation in DB
     * @param pData - The JVM representation of the data to be converted
     * @param pType - The type como as defined in DCTool (see LOG_TYPE_...)
     * @return The represenrtetion of the data which would be stored in DB
     * @exception DCToolException - When something goes wrong
     */
     public static String formatObjectToString(Object pData, String pType) throws DCToolException{
         // A List is written as a comma-separated string of its formatted elements; for example
         // two IDs 4 and 7 give "4,7". An empty list gives "". Elements holding commas are not
         // escaped.
         if (pData != null && pData instanceof List) {
    	     StringBuffer buf=new StringBuffer(""); 
    	     List bValues = (List) pData;
    	     for( int i=0; i<bValues.size(); i++ ) {
                  // - if result buffer NOT empty: add seperator
                  if( buf.length() > 0 )
                       buf.append( "," );
                  buf.append(formatObjectToStringInt(bValues.get(i),pType));
    	     } 
    	     return buf.toString();
    	  }
    	  return formatObjectToStringInt(pData,pType);
     }
    
     private static String formatObjectToStringInt(Object pData, String pType) throws DCToolException{
         try{
             // A date given as a String is returned unchanged;
             // a java.util.Date is converted to its SQL String representation.
             if( (LOG_TYPE_TIMESTAMP.equals(pType)       ||
                  LOG_TYPE_SHORT_TIMESTAMP.equals(pType) ||
                  LOG_TYPE_TZDATE.equals(pType)          ||
                  LOG_TYPE_DATE.equals(pType)            ||
                  LOG_TYPE_MONTH.equals(pType))          && pData instanceof String ) {
                 // Unlike the other date types, MONTH is included here, so any String month value
                 // is passed through without the "<M" modification.
                 return (String)pData;
             }
             if(LOG_TYPE_BOOLEAN.equals(pType)){
            	 // Boolean, ID and number types rely on the value's own string form, and null
            	 // becomes "".
            	 return StringTool.nullToEmpty(pData);
             }else if(LOG_TYPE_ID.equals(pType)){
            	 return StringTool.nullToEmpty(pData);
             }else if(LOG_TYPE_TIMESTAMP.equals(pType)){
            	 // A null date converts to null and is written as "", matching the null handling
            	 // of the other types.
            	 Date dt = DateTool.convertSQLTimestamp((Date)pData);
            	 return dt==null?"":dt.toString();
             }else if(LOG_TYPE_SHORT_TIMESTAMP.equals(pType)){
            	 Date dt = DateTool.convertSQLTimestamp((Date)pData);
            	 return dt==null?"":dt.toString();
             }else if(LOG_TYPE_TZDATE.equals(pType)){
            	 Date dt = DateTool.convertSQLTimestamp((Date)pData);
            	 return dt==null?"":dt.toString();
             }else if(LOG_TYPE_DATE.equals(pType)){
            	 Date dt = DateTool.convertSQLDate((Date)pData);
            	 return dt==null?"":dt.toString();
             }else if(LOG_TYPE_MONTH.equals(pType)){
            	 // The "<M" modification is applied before the SQL conversion, matching the parse
            	 // direction for MONTH.
            	 Date dt = DateTool.convertSQLDate(DateTool.modifyDate((Date)pData,"<M"));
            	 return dt==null?"":dt.toString();
             }else if(LOG_TYPE_QUANTITY.equals(pType)){
            	 return StringTool.nullToEmpty(pData);
             }else if(LOG_TYPE_PRICE.equals(pType)){
            	 return StringTool.nullToEmpty(pData);
             }else if(LOG_TYPE_FACTOR.equals(pType)){
            	 return StringTool.nullToEmpty(pData);
             }else if(LOG_TYPE_FACTORLONG.equals(pType)){
            	 return StringTool.nullToEmpty(pData);
             }else if(LOG_TYPE_FACTORSHORT.equals(pType)){
            	 return StringTool.nullToEmpty(pData);
             }else if(LOG_TYPE_NUMBERING.equals(pType)){
            	 return StringTool.nullToEmpty(pData);
             }else if(LOG_TYPE_STRING.equals(pType)){
            	 return StringTool.nullToEmpty(pData);
             }else{
                 // Try if it IS a DataCarrier:
                 BasicDataCarrier dc = getGenBasicDCInst(pType);
                 if(dc!=null){
                     // try to treat value as aa BigDecimal as ID
                     if( java.lang.Long.class.equals(dc.getFieldMeta(dc.getFieldList()[0]).getFieldClass()) ){
                         if( pData != null && BigDecimal.class.equals(pData.getClass() ) ) {
                             pData =  Long.valueOf(((BigDecimal)pData).longValueExact());
                         }   
                     }
                     dc.set("Value",pData);
                     // getToString gives the carrier's storage form, which unlike getFormatted
                     // does not depend on a locale.
                     return dc.getToString("Value");
                 }
                 throw new DCToolException("Cannot format data from String. Invalid type '"+pType+"'!", null);
             }
            /*------------------ Collect and Handle Exceptions -------*\
            \*--------------------------------------------------------*/
           }catch(DCToolException dce){
               throw dce;
           }catch(Exception e){
               throw new DCToolException("Cannot convert raw value '"+pData+"' to JVM representation of type '"+pType+"'!", e);
           }
     }
}
