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
 * Class to handle conversions between objects/values for the {@link BasicDataCarrier} and (raw) string presentation.
 * <p>
 * This tool is used to convert values of inherited classes of the {@link BasicDataCarrier} object between their Java
 * oriented representation and their (raw) string presentation. This is needed wherever values are read/written/loaded
 * from/to the database or handled by the infrastructure (e.g logging)
 */
public class DCTool 
{
    //do not sort
    public final static String LOG_TYPE_BOOLEAN       = "BOOLEAN";
    /**
     * These names double as class-name suffixes: getGenBasicDCInst appends the value to
     * "com.jalnenor.ecim.foundation.basic.BasicDCLogType", so renaming one breaks the reflective
     * lookup for that type.
     */
    public final static String LOG_TYPE_ID            = "ID";
    public final static String LOG_TYPE_TIMESTAMP     = "TIMESTAMP";
    public final static String LOG_TYPE_SHORT_TIMESTAMP     = "SHORT_TIMESTAMP";
    public final static String LOG_TYPE_DATE          = "DATE";
    public final static String LOG_TYPE_MONTH         = "MONTH";
    public final static String LOG_TYPE_TZDATE        = "TZDATE";
    public final static String LOG_TYPE_QUANTITY      = "QUANTITY";
    public final static String LOG_TYPE_PRICE         = "PRICE";
    public final static String LOG_TYPE_FACTOR        = "FACTOR";
    public final static String LOG_TYPE_FACTORLONG    = "FACTORLONG";
    public final static String LOG_TYPE_FACTORSHORT   = "FACTORSHORT";
    public final static String LOG_TYPE_NUMBERING     = "NUMBERING";    
    public final static String LOG_TYPE_STRING        = "STRING";
    public final static String LOG_TYPE_BINARY        = "BINARY";        
    public final static String LOG_TYPE_COUNT         = "COUNT";

    /**
     * PERCENTAGE has no dedicated branch in any conversion method, so it always goes through the
     * reflective data-carrier path.
     */
    public final static String LOG_TYPE_PERCENTAGE    = "PERCENTAGE";
    
    /**
     * The XEND types are only handled by getQueryParamObject; everywhere else they fall through to
     * the reflective data-carrier lookup like any other unlisted type.
     */
    public final static String LOG_TYPE_XENDDATE       = "XENDDATE";
    public final static String LOG_TYPE_XENDMONTH      = "XENDMONTH";
    public final static String LOG_TYPE_XENDTZDATE     = "XENDTZDATE";
    //do not sort

    /**
     * Constructor of DCTool
     * <p>
     * Be aware, destination language has to be used just in limited usecases.
     * Should preferable be used with localizable {@link BasicDataCarrier} instances!
     * </p>
     */
    public DCTool()
    {
    }

    /**
     * Holds the destination language
     * <p>
     * Be aware, destination language has to be used just in limited usecases.
     * Should preferable be used with localizable {@link BasicDataCarrier} instances!
     * </p>
     */
    private String                cDestLanguage     = null;

    /**
     * Constructor of DCTool with a destination language
     * <p>
     * Be aware, destination language has to be used just in limited usecases.
     * Should preferable be used with localizable {@link BasicDataCarrier} instances!
     * </p>
     * 
     * @param pDestLanguage
     */
    public DCTool(String pDestLanguage)
    {
        // A null language is accepted and passed unchanged to FormatPool.getFormatterPool on every
        // format or parse call.
        cDestLanguage = pDestLanguage;
    }
    
    /**
     * Get destination language 
     * 
     * @return
     *              Destination language or null
     */
    public String getDestinationLanguage()
    {
        return cDestLanguage;
    }
    
   /**
    * Get new instance of a BasicDataCarrier implementation accordingly to the passed type 
    * e.g. 'ID' -&gt; BasicDCLogTypeID
    * @param pType 
    *           Potential LOG_TYPE constants of this class
    * @return 
    *           New instance of BasicDataCarrier
    * @throws InstantiationException
    * @throws IllegalAccessException
    */
    protected static BasicDataCarrier getGenBasicDCInst(String pType) throws IllegalAccessException, InstantiationException
    {
        // The type string is appended as is, so a null type looks up a class ending in "null".
        // When no class is found, null is returned and callers turn that into an "Invalid type"
        // exception.
        Class c = ReflectTool.classForName("com.jalnenor.ecim.foundation.basic.BasicDCLogType"+pType);
        // newInstance needs an accessible no-argument constructor; otherwise
        // IllegalAccessException or InstantiationException reaches the caller.
        return (BasicDataCarrier)(c != null ? c.newInstance():null);
    }
    
    /**
     * Formats an object into character string according to the destination language (none for most types) and specific
     * local conventions. Input is a number class or string, output is string
     * <p>
     * This should only be used for character isolated data types like string, numbers and date
     * 
     * @param pData
     *            Data object according to the passed type which should be formatted
     * @param pType
     *            Constants of this class should be used e.g. LOG_TYPE_ID.
     * @return Formatted output as String
     * @throws DCToolException
     */
    public String formatObject(Object pData, String pType, Locale loc) throws DCToolException
    {
        String result= null;
        try
        {
            // A String for a date-like type is rejected before any formatting. The catch-all below
            // re-wraps this exception with the data and its class in the message.
            if ((LOG_TYPE_TIMESTAMP.equals(pType) || LOG_TYPE_SHORT_TIMESTAMP.equals(pType) || LOG_TYPE_TZDATE.equals(pType)
                || LOG_TYPE_DATE.equals(pType)) && pData instanceof String)
            {
                String bWarning = "Undefined illegal use of localized Date-Template, not supported!!!";
                throw new DCToolException(bWarning, null);
            }

            // The pool is fetched per call from the language and locale. An InitException from
            // this lookup is reported as "Cannot get FormatPool" instead of as a format failure.
            FormatPool fp = FormatPool.getFormatterPool(cDestLanguage, loc);

            if (LOG_TYPE_BOOLEAN.equals(pType))
            {
                if (pData instanceof Boolean)
                {
                    result= fp.formatBoolean((Boolean)pData);
                }
                else if (pData == null)
                {
                    result= "";
                }
                else if (pData instanceof BigDecimal)
                {
                    BigDecimal bBigDec= ((BigDecimal)pData);
                    // Numeric booleans count as true only when the integer part is exactly 1. For
                    // example, 1.9 is true because intValue truncates to 1, while 2 and 0 are
                    // false.
                    result= fp.formatBoolean(new Boolean(bBigDec.intValue() == 1));
                }
                else
                {
                    // Any other class, such as a String "true", is formatted as empty rather than
                    // rejected.
                    result= "";
                }
            }
            else if (LOG_TYPE_ID.equals(pType))
            {
                // Integer, BigDecimal and other Number values are narrowed to Long, because
                // formatId takes only Long. For example, BigDecimal 12.7 becomes 12. A non-Number
                // non-null value fails the cast and is wrapped as DCToolException.
                if (pData instanceof Number && !(pData instanceof Long))
                {
                    pData = new Long(((Number)pData).longValue());
                }
                result= fp.formatId((Long)pData);
            }
            else if (LOG_TYPE_TIMESTAMP.equals(pType))
            {
                result= fp.formatTimestamp((Date)pData);
            }
            else if (LOG_TYPE_SHORT_TIMESTAMP.equals(pType))
            {
                result= fp.formatShortTimestamp((Date)pData);
            }
            else if (LOG_TYPE_TZDATE.equals(pType))
            {
                // TZDATE and MONTH use named formats with a fallback name, while DATE uses the
                // pool's default date format.
                result= fp.formatDate("TZDate", "", (Date)pData);
            }
            else if (LOG_TYPE_DATE.equals(pType))
            {
                result= fp.formatDate((Date)pData);
            }
            else if (LOG_TYPE_MONTH.equals(pType))
            {
                result= fp.formatDate("Month", "Date", (Date)pData);
            }
            else if (LOG_TYPE_QUANTITY.equals(pType))
            {
                result= fp.formatQuantity((Number)pData);
            }
            else if (LOG_TYPE_PRICE.equals(pType))
            {
                result= fp.formatPrice((Number)pData);
            }
            else if (LOG_TYPE_FACTOR.equals(pType))
            {
                result= fp.formatFactor((Number)pData);
            }
            else if (LOG_TYPE_FACTORLONG.equals(pType))
            {
                result= fp.formatLongFactor((Number)pData);
            }
            else if (LOG_TYPE_FACTORSHORT.equals(pType))
            {
                result= fp.formatShortFactor((Number)pData);
            }
            else if (LOG_TYPE_NUMBERING.equals(pType))
            {
                result= fp.formatNumbering((Number)pData);
            }
            else if (LOG_TYPE_STRING.equals(pType))
            {
                result= fp.formatString((String)pData);
            }            
            else if (LOG_TYPE_BINARY.equals(pType))
            {
                // BINARY does not use the pool, so language and locale have no effect on it.
                result= SQLStringTool.convertBinary((byte[])pData);
            }            
            else
            {
            	BasicDataCarrier dc= getGenBasicDCInst(pType);
                if (dc != null)
                {
                    // Convert a BigDecimal to Long when the value field of the data carrier is of type Long
                    if (Long.class.equals(dc.getFieldMeta(dc.getFieldList()[0]).getFieldClass()) && pData != null && BigDecimal.class.equals(pData.getClass()))
                    {
                        BigDecimal bNumBD = (BigDecimal)pData;
                        // longValueExact throws ArithmeticException when there is a fraction or
                        // the value is out of long range. For example, 3.5 fails, while 3.0 gives
                        // 3. The failure surfaces as DCToolException.
                        pData = bNumBD.longValueExact();
                    }
                    dc.set("Value", pData);
                    // Localization must happen after set and before getFormatted, so the locale
                    // applies to the stored value.
                    dc.localize(loc);                    
                    result= dc.getFormatted("Value");
                }
                else
                {
                    throw new DCToolException("Cannot Format data. Invalid type '" + pType + "'!", null);
                }
            }
        }
        catch (InitException e)
        {
            throw new DCToolException("Cannot get FormatPool", e);            
        }
        catch (Exception e)
        {
            // This catch also receives the DCToolExceptions thrown above, so they reach the caller
            // nested inside a second DCToolException.
            throw new DCToolException("Cannot Format data '" + pData + "' " + (pData==null?"":"(class is "+pData.getClass().getName()+")") + " to Type=" + pType, e);            
        }
        return result;
    }

    /**
     * Provide data according to local conventions and costumizings of formatters
     * <p>
     * This should only be used for character isolated data types like string, numbers and date
     * 
     * @param pData
     *            Formatted data according to 'pDestlanguage' to be parsed . Class of the passed string
     *            may be according to pType: Boolean in case of Boolean.
     * @param pType
     *            Constants of this class should be used e.g. LOG_TYPE_ID
     * @return Raw data
     * @throws DCToolException
     */
    public Object parseObject(String pData, String pType, Locale loc) throws DCToolException
    {
        try
        {
            FormatPool fp = FormatPool.getFormatterPool(cDestLanguage, loc);
            if (LOG_TYPE_BOOLEAN.equals(pType))
            {
                return fp.parseBoolean(pData);
            }
            else if (LOG_TYPE_ID.equals(pType))
            {
                return fp.parseId(pData);
            }
            else if (LOG_TYPE_TIMESTAMP.equals(pType))
            {
                return fp.parseTimestamp(pData);
            }
            else if (LOG_TYPE_SHORT_TIMESTAMP.equals(pType))
            {
                return fp.parseShortTimestamp(pData);
            }
            else if (LOG_TYPE_TZDATE.equals(pType))
            {
                // The fallback list is passed to FormatPool as one '|'-separated string. Its order
                // is kept as given.
                return fp.parseDate("TZDate", "TimeStampShort|Date|TimeStamp|TimeStampShort$|Date$|TimeStamp$", pData);
            }
            else if (LOG_TYPE_DATE.equals(pType))
            {
                return fp.parseDate(pData);
            }
            else if (LOG_TYPE_MONTH.equals(pType))
            {
                return fp.parseDate("Month", "Date", pData);
            }
            else if (LOG_TYPE_QUANTITY.equals(pType))
            {
                return fp.parseQuantity(pData);
            }
            else if (LOG_TYPE_PRICE.equals(pType))
            {
                return fp.parsePrice(pData);
            }
            else if (LOG_TYPE_FACTOR.equals(pType))
            {
                return fp.parseFactor(pData);
            }
            else if (LOG_TYPE_FACTORLONG.equals(pType))
            {
                return fp.parseLongFactor(pData);
            }
            else if (LOG_TYPE_FACTORSHORT.equals(pType))
            {
                return fp.parseShortFactor(pData);
            }
            else if (LOG_TYPE_NUMBERING.equals(pType))
            {
                return fp.parseNumbering(pData);
            }
            else if (LOG_TYPE_STRING.equals(pType))
            {
                return fp.parseString(pData);
            }

            // BINARY has no parse branch here, so it goes to the reflective lookup like any
            // unlisted type.
            BasicDataCarrier dc= getGenBasicDCInst(pType);
            if (dc != null)
            {
                dc.localize(loc);
                dc.setFormatted("Value", pData);

                return dc.get("Value");
            }
            
            // This exception is thrown inside the try, so the generic catch below wraps it once
            // more.
            throw new DCToolException("Cannot parse data. Invalid type '" + pType + "'!", null);            
        }
        catch (InitException e)
        {
            throw new DCToolException("Cannot get FormatPool", e);            
        }
        catch (Exception e)
        {
            throw new DCToolException("Cannot parse data '" + pData + "' of type '" + pType + "'!", e);            
        }
    }

    /***************************************************************************************************************
     *
     * QUERY PARAMETER CONVERSION
     *
     ***************************************************************************************************************
     */

    /**
     * providing raw data of raw query parameters to be bindable via JDBC for the data values, e.g. boolean as long
     * 
     * @param pData
     *            Data object according to the passed type which should be formatted
     * @param pType
     *            Constants of this class should be used e.g. LOG_TYPE_ID.
     * @return the object parameter (must be cast to the real data type when bound via Statement.setObject(...)
     */
    public static Object getQueryParamObject(Object pData, String pType)
    {
        if (LOG_TYPE_BOOLEAN.equals(pType))
        {
            // Booleans are bound as 1 or 0 as Long, and null stays null. A non-Boolean value
            // throws ClassCastException.
            return (pData == null ? null : (((Boolean)pData).booleanValue() ? new Long(1) : new Long(0)));
        }
        else if (LOG_TYPE_ID.equals(pType))
        {
            // IDs pass through unconverted, which is why the list variants below may receive
            // Strings or Longs.
            return pData;
        }
        else if (LOG_TYPE_TIMESTAMP.equals(pType))
        {
            return DateTool.sqlTimeStampValue((Date)pData);
        }
        else if (LOG_TYPE_SHORT_TIMESTAMP.equals(pType))
        {
            return DateTool.sqlTimeStampValue((Date)pData);
        }
        else if (LOG_TYPE_TZDATE.equals(pType))
        {
            return DateTool.sqlTimeStampValue((Date)pData);
        }
        else if (LOG_TYPE_DATE.equals(pType))
        {
            return DateTool.sqlDateValue((Date)pData);
        }
        else if (LOG_TYPE_MONTH.equals(pType))
        {
            return DateTool.sqlDateValue((Date)pData);
        }
        else if (LOG_TYPE_XENDDATE.equals(pType))
        {
            return DateTool.sqlDateValue((Date)pData);
        }
        else if (LOG_TYPE_XENDMONTH.equals(pType))
        {
            return DateTool.sqlDateValue((Date)pData);
        }
        else if (LOG_TYPE_XENDTZDATE.equals(pType))
        {
            return DateTool.sqlTimeStampValue((Date)pData);
        }

        // Unlisted types, including numbers and strings, are bound unconverted.
        return pData;
    }

    /**
     * providing raw data of raw query parameters to be bindable via JDBC for the data values, e.g. boolean as long
     * 
     * @param pDataList
     *            list of data objects according to the passed type which should be formatted
     * @param pLogType
     *            Constants of this class should be used e.g. LOG_TYPE_ID.
     * @param pOperator
     *            SQL operator of the clause
     * @return the SQL operator clause built from the converted values
     */
    public static StringBuffer getQueryParamObject(List pDataList, String pLogType, String pOperator)
    {
        // A null list gives null, not an empty clause. An empty list reaches
        // buildSQLOperatorClause with an empty array.
        if (pDataList == null)
        {
            return null;
        }

        List tmpList= new ArrayList();
        for (int i= 0; i < pDataList.size(); i++)
        {
            tmpList.add(getQueryParamObject(pDataList.get(i), pLogType));
        }


        if (LOG_TYPE_NUMBERING.equals(pLogType) || LOG_TYPE_ID.equals(pLogType))
        {
            List bLongList=null;
            // Only the first element's class decides the path. A list mixing String and Long fails
            // with ArrayStoreException in toArray, which is not caught here.
            if (tmpList.size() > 0 && tmpList.get(0) instanceof String)
            {
                Number[] bNumbers = NumberTool.parseLong((String[]) tmpList.toArray(new String[tmpList.size()]), new Long[tmpList.size()]);
                bLongList = Arrays.asList(bNumbers);
            }
            else
            {
                bLongList= tmpList;
            }
            // Non-String elements must already be Long. Integer or BigDecimal elements fail in
            // toArray with ArrayStoreException.
            return SQLStringTool.buildSQLOperatorClause((Long[]) bLongList.toArray(new Long[bLongList.size()]), pOperator, false);
        }
        else
        {
            // Every converted value must be a String, so date or boolean types would fail here
            // after conversion to SQL dates or Longs.
            return SQLStringTool.buildSQLOperatorClause((String[]) tmpList.toArray(new String[tmpList.size()]), pOperator, false);
        }        
    }

    /**
     * providing raw data of raw query parameters to be bindable via JDBC for the data values, e.g. boolean as long
     * 
     * @param pDataList
     *            list of data objects according to the passed type which should be formatted
     * @param pLogType
     *            Constants of this class should be used e.g. LOG_TYPE_ID.
     * @return the converted parameters as Long array for numeric types, otherwise as escaped String array
     */
    public static Object[] getQueryParamObjectForMultiExpand(List pDataList, String pLogType)
    {
        if (pDataList == null)
        {
            return null;
        }

        List tmpList= new ArrayList();
        for (int i= 0; i < pDataList.size(); i++)
        {
            tmpList.add(getQueryParamObject(pDataList.get(i), pLogType));
        }

        if (LOG_TYPE_NUMBERING.equals(pLogType) || LOG_TYPE_ID.equals(pLogType))
        {
            // Unlike getQueryParamObject(List, String, String), String IDs are not parsed here, so
            // every element must already be a Long.
            return (Long[]) (tmpList.toArray(new Long[tmpList.size()]));
        }
        else
        {
            // The toArray call requires String elements, and the escaped copy is cast back to
            // String[].
            return (String[])SQLStringTool.escape(tmpList.toArray(new String[tmpList.size()]));
        }        
    }

    /***************************************************************************************************************
     *
     * STRING LOG CONVERSION
     *
     ***************************************************************************************************************
     */

    /**
     * Return value object based on string data without localization
     * <p>
     * Do not use for formatted numeric fields because no residue is left in the string.
     * <p>
     * Be aware: For date types the passed string instance is returned unchanged if it contains a '|'.
     * 
     * @param pData
     *            Formatted (local) string data
     * @param pType
     *            Constants of this class should be used e.g. LOG_TYPE_ID
     * @return Raw data
     */
    public static Object parseObjectFromString(String pData, String pType) throws DCToolException
    {
        final String METHOD= "parseObjectFromString(...): ";

        Object result= null;
        try
        {
        	// A '|' marks a value that is passed through untouched as a String, so the result type
        	// is not Date for these inputs. MONTH is not in this check.
        	if ((LOG_TYPE_TIMESTAMP.equals(pType) ||LOG_TYPE_SHORT_TIMESTAMP.equals(pType) || LOG_TYPE_TZDATE.equals(pType) ||
        			LOG_TYPE_DATE.equals(pType)) && StringTool.nullToEmpty(pData).indexOf('|') >= 0)
        	{
        		return  pData;
        	}

            if (LOG_TYPE_BOOLEAN.equals(pType))
            {
                result= BooleanTool.getBoolean(pData, null);
            }
            else if (LOG_TYPE_ID.equals(pType))
            {
                result= NumberTool.parseLong(pData, null);
            }
            else if (LOG_TYPE_TIMESTAMP.equals(pType))
            {
                result= DateTool.parseSQLTimestamp(pData);
            }
            else if (LOG_TYPE_SHORT_TIMESTAMP.equals(pType))
            {
                result= DateTool.parseSQLTimestamp(pData);
            }
            else if (LOG_TYPE_TZDATE.equals(pType))
            {
                result= DateTool.parseSQLTimestamp(pData);  
            }
            else if (LOG_TYPE_DATE.equals(pType))
            {
                result= DateTool.parseSQLDate(pData);
            }
            else if (LOG_TYPE_MONTH.equals(pType))
            {
                //Return last day of a month
                Date bMonth= DateTool.parseSQLDate(pData);
                // "<M" moves the parsed date to the month end; the month result is never the
                // parsed day itself.
                result= DateTool.modifyDate(bMonth, "<M");
            }
            else if (LOG_TYPE_QUANTITY.equals(pType))
            {
                result= NumberTool.parseBD(pData, null);
            }
            else if (LOG_TYPE_PRICE.equals(pType))
            {
                result= NumberTool.parseBD(pData, null);
            }
            else if (LOG_TYPE_FACTOR.equals(pType))
            {
                result= NumberTool.parseBD(pData, null);
            }
            else if (LOG_TYPE_FACTORLONG.equals(pType))
            {
                result= NumberTool.parseBD(pData, null);
            }
            else if (LOG_TYPE_FACTORSHORT.equals(pType))
            {
                result= NumberTool.parseBD(pData, null);
            }
            else if (LOG_TYPE_NUMBERING.equals(pType))
            {
                result= NumberTool.parseLong(pData, null);
            }
            else if (LOG_TYPE_STRING.equals(pType))
            {
                // Blank or whitespace-only strings become null rather than empty.
                result= StringTool.trimEmptyToNull(pData);
            }
            else if (LOG_TYPE_BINARY.equals(pType))
            {
                result= SQLStringTool.convertBinary(pData);
            }
            else
            {

                BasicDataCarrier dc= getGenBasicDCInst(pType);

                if (dc != null)
                {
	                dc.setFromString("Value", pData);
	
	                result= dc.get("Value");
                }
                else
                {
	                throw new DCToolException(METHOD + "Cannot convert raw value to JVM representation. Invalid type '" + pType + "'!", null);
                }                
            }       

        }
        catch (DCToolException e1)
        {
            // This is re-thrown directly so the "Invalid type" exception is not wrapped twice,
            // unlike in parseObject.
            throw e1;
        }
        catch (Exception e)
        {
            throw new DCToolException(METHOD + "Cannot convert raw value '" + pData + "' to JVM representation of type '" + pType + "'!",e);
        }

        return result;
    }

    /**
     * Encapsulates {@link #parseObjectFromString(String, String)}
     * 
     * @param pDBRawData
     *            string to be used for parsing
     * @param pType
     *            Constants of this class should be used e.g. LOG_TYPE_ID
     * @return Raw data
     */
    public static Object getLogValueFromRawDBRepresentation(String pDBRawData, String pType) throws DCToolException
    {
        return parseObjectFromString(pDBRawData, pType);
    }

    /***************************************************************************************************************
     *
     * STRING LOG CONVERSION
     *
     ***************************************************************************************************************
     */

    /**
     * Create string data based on value object without localization
     * 
     * @param pData
     *            object as return
     * @param pType
     *            Constants of this class should be used e.g. LOG_TYPE_ID.
     * @return Raw data ... null-->empty string
     */
    public static String formatObjectToString(Object pData, String pType) throws DCToolException
    {
    	// The instanceof check already excludes null. Each list element is formatted separately
    	// and joined with "," with no escaping, so an element containing a comma cannot be told
    	// apart after joining.
    	if (pData != null && pData instanceof List)
    	{
    		StringBuffer buf= new StringBuffer("");
    		List         bValues= (List)pData;
    		for(int i= 0; i < bValues.size(); i++)
    		{
    			// An element that formats to "" adds no comma while buf is still empty. For
    			// example, [null, 5] gives "5", not ",5".
    			if (buf.length() > 0)
    				buf.append(",");	
    			buf.append(formatObjectToStringInt(bValues.get(i), pType));
    		}
    		return buf.toString();
    	}
    	else
    	{
        	return formatObjectToStringInt(pData, pType);
    	}
    }    
    
    private static String formatObjectToStringInt(Object pData, String pType) throws DCToolException
    {        
        final String METHOD= "formatObjectToString(...): ";

        String result= null;
        try
        {           
        	// Strings for date types are returned unchanged; unlike formatObject, MONTH is
        	// included here.
        	if(    (LOG_TYPE_TIMESTAMP.equals(pType) || LOG_TYPE_SHORT_TIMESTAMP.equals(pType) || LOG_TYPE_TZDATE.equals(pType)
        		  || LOG_TYPE_DATE.equals(pType)      || LOG_TYPE_MONTH.equals(pType)          )      //Nicht Date, sondern String wird der Check gemacht                    
        		&& pData instanceof String)            		
        	{
        		return (String)pData;                	
        	}

            if (LOG_TYPE_BOOLEAN.equals(pType))
            {
                result= StringTool.nullToEmpty(pData);
            }
            else if (LOG_TYPE_ID.equals(pType))
            {
                result= StringTool.nullToEmpty(pData);
            }
            else if (LOG_TYPE_TIMESTAMP.equals(pType))
            {                                
                // pData is reassigned to the SQL value so that its toString gives the JDBC escape
                // form. A null date gives "".
                result= ((pData=DateTool.convertSQLTimestamp((Date)pData)) == null ? "" : (pData).toString());
            }
            else if (LOG_TYPE_SHORT_TIMESTAMP.equals(pType))
            {
                result= ((pData=DateTool.convertSQLTimestamp((Date)pData)) == null ? "" : (pData).toString());
            }
            else if (LOG_TYPE_TZDATE.equals(pType))
            {
                result= ((pData=DateTool.convertSQLTimestamp((Date)pData)) == null ? "" : (pData).toString());
            }
            else if (LOG_TYPE_DATE.equals(pType))
            {
                result= ((pData=DateTool.convertSQLDate((Date)pData)) == null ? "" : (pData).toString());      //Nicht convertSQLTimestamp, sondern convertSQLDate wird der Check gemacht
            }
            else if (LOG_TYPE_MONTH.equals(pType))
            {
                // MONTH is written as its month-end date, which matches parseObjectFromString
                // reading it back through "<M".
                result= ((pData=DateTool.convertSQLDate(DateTool.modifyDate((Date)pData, "<M"))) == null ? "" : (pData).toString());     //Nicht convertSQLTimestamp, sondern convertSQLDate wird der Check gemacht
            }
            else if (LOG_TYPE_QUANTITY.equals(pType))
            {
                result= StringTool.nullToEmpty(pData);
            }
            else if (LOG_TYPE_PRICE.equals(pType))
            {
                result= StringTool.nullToEmpty(pData);
            }
            else if (LOG_TYPE_FACTOR.equals(pType))
            {
                result= StringTool.nullToEmpty(pData);
            }
            else if (LOG_TYPE_FACTORLONG.equals(pType))
            {
                result= StringTool.nullToEmpty(pData);
            }
            else if (LOG_TYPE_FACTORSHORT.equals(pType))
            {
                result= StringTool.nullToEmpty(pData);
            }
            else if (LOG_TYPE_NUMBERING.equals(pType))
            {
                result= StringTool.nullToEmpty(pData);
            }
            else if (LOG_TYPE_STRING.equals(pType))
            {
                result= StringTool.nullToEmpty(pData);
            }
            else
            {

                BasicDataCarrier dc= getGenBasicDCInst(pType);

                if (dc != null)
                {
                    // Convert a BigDecimal to Long when the value field of the data carrier is of type Long
                    if (Long.class.equals(dc.getFieldMeta(dc.getFieldList()[0]).getFieldClass()) && pData != null && BigDecimal.class.equals(pData.getClass()))
                    {
                        BigDecimal bNumBD = (BigDecimal)pData;
                        // Unlike formatObject, this builds an explicit Long. A fractional or
                        // out-of-range value fails with ArithmeticException, which is wrapped
                        // below.
                        pData = new Long(bNumBD.longValueExact());
                    }
                    dc.set("Value", pData);

                    // getToString gives the unlocalized form; no localize call is made here.
                    result= dc.getToString("Value");
                }            
                else
                {
                    throw new DCToolException("Cannot format data from String. Invalid type '" + pType + "'!", null);            
                }
            }
        }
        catch (DCToolException dce)
        {
        	throw dce;
        }
        catch (Exception e)
        {
        	throw new DCToolException(METHOD + "Cannot convert raw value '" + pData + "' to JVM representation of type '" + pType + "'!", e);
        }
        
        return result;
    }
}
