package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 * Data carrier holding a single BigDecimal field named "Value". Its field metadata and field list
 * extend those of BasicDataCarrier.
 */
public class BasicDCLogTypeFACTOR extends BasicDataCarrier
{
    BigDecimal cValue;
    



    /** Name of the value field */
        public static final String FIELD_VALUE = "Value";


    // --------------------------------------------------------------
    // Version information       
    // --------------------------------------------------------------

    private static final long serialVersionUID = 20100127102636787L;
    protected static final Class _BD_CLASS_BASICDCLOGTYPEFACTOR = BigDecimal.class;

    static
    {
        setDBTablename(BasicDCLogTypeFACTOR.class, null);
    }







    // --------------------------------------------------------------
    // List of all Datafields
    // --------------------------------------------------------------

    private static final HashMap FIELD_META;
    static {
        // make a copy of FIELD_META of BasicDataCarrier
        FIELD_META = new HashMap(BasicDataCarrier.localGetFieldMetaMap());

        try
        {
                // The Java type is read by reflection from getValue(), so the metadata follows the
                // getter's return type. Renaming or removing getValue makes class loading fail.
                FIELD_META.put("Value", new BasicDCFieldMeta("DECIMAL", "FACTOR", BasicDCLogTypeFACTOR.class.getMethod("getValue",  new Class[] {} ).getReturnType()));
        }
        catch (Exception e)
        {
            // Thrown from the static initializer, so the class fails to load. The reflection cause
            // is not kept.
            throw new InitException("Failed to detect return types of the getter methods of BasicDCLogTypeFACTOR!", null);
        }
    }
    private static final String[] LOCAL_FIELD_LIST = new String[] { "Value" };

    /**
     * Full field list: the base fields followed by "Value". It is built once, when the class
     * loads.
     */
    private static final String[] FIELD_LIST = StringTool.merge(BasicDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);


    public static final int CHECK_BASICDCLOGTYPEFACTOR = 0;   // here any check code is stored


    public BasicDCLogTypeFACTOR()
    {
        super((Boolean)null);
    }

    protected BasicDCLogTypeFACTOR(Boolean pVal)
    {
        super(pVal);
        pVal = null;
    }

    /**
                 * Constructs a new instance of this DC with the fields copied from pDC object as much as
         * possible. Fields not known in the initializer class will be ignored.
         * @param  pDC The initializer DC which fields the new created DC will inherit.
         * @throws InitException Thrown, when initialization failed (shouldnt happen!)
         */
    public BasicDCLogTypeFACTOR(BasicDataCarrier pDC) throws InitException
    {
        super((Boolean)null);
        // copyFrom is overridable and runs during construction.
        copyFrom(pDC);
    }

    /** Creates a new BasicDCLogTypeFACTOR */
    public static BasicDCLogTypeFACTOR newInstanceOfBasicDCLogTypeFACTOR() throws InitException
    {
        return (BasicDCLogTypeFACTOR)newInstanceOf(BasicDCLogTypeFACTOR.class);
    }

    /**
                 * Localizes DC with the given Locale. 
	* @return The new instance of this class.
         */
    public static BasicDCLogTypeFACTOR newInstanceOfBasicDCLogTypeFACTOR(Locale pLoc) throws InitException
    {
        return (BasicDCLogTypeFACTOR)localizeDC(newInstanceOfBasicDCLogTypeFACTOR(), pLoc);
    }

    /**
                 * Creates a new BasicDCLogTypeFACTOR from the values of an existing one.
         * @param  pDC The BasicDataCarrier, you copy the information from.
         * @throws InitException  if something is not possible ... ;-)     
         */
    public static BasicDCLogTypeFACTOR newInstanceOfBasicDCLogTypeFACTOR(BasicDataCarrier pDC) throws InitException
    {
        return (BasicDCLogTypeFACTOR)newInstanceOfBasicDCLogTypeFACTOR().copyFrom(pDC);
    }




    /**
    	* Copys DataCarrier fields from the DataCarrier specified in parameter.
    	* After calling this method, this instance will have identical field values
    	* as the originating instance. All fields with the same names as fields of
    	* this initializer instance will be copied, the others will be ignored. 
        * Column meta data and touch flags are also copied.
    	* @throws InitException when something is not possible ... ;-)   
    	*/
    public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException
    {
        super.copyFrom(pOther);

        // "Value" is copied only from this class or a subclass. Any other source sets
        // cWasCastedUp, and "Value" is left as it was.
        if (BasicDCLogTypeFACTOR.class.isAssignableFrom(pOther.getClass()))
        {
            BasicDCColumnMetaData m = null;
            
            for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
            {
                // Metadata is shared by reference. A null entry in the source does not overwrite
                // this instance's entry.
                m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);

                if (m != null)
                        cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
            }

            for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
            {
                String fn = LOCAL_FIELD_LIST[i];

                try
                {
                        // set() touches the field. The untouch keeps the source's untouched state.
                        this.set(fn, pOther.get(fn));

                        if (!pOther.isFieldTouched(fn))
                            this.untouchField(fn);
                }
                catch (BasicDCReflectFailedException e)
                {
                    // This shouldnt happen, because we first test if the source field exists (above),
                    // so the BasicDCReflectFailedException can only be triggered by programming errors
                    throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '" + fn + "' from DC '" + pOther.getClass().getName() + "' to DC '" + this.getClass().getName() + "'.", e);
                }
            }  
        }
        else
            cWasCastedUp = true;

        return this;
    }










    // --------------------------------------------------------------
    // Version Information
    // --------------------------------------------------------------

    /** Holds data from checking this file into a CVS archive */
    public static BasicDCGeneratorMeta localGetCVSMeta()
    {
        return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.basic", 			/* package for the created 'Basic' Class   */
                                        "BasicDCLogTypeFACTOR", 						/* name of the created 'Basic' Class	   */
                                        "com.jalnenor.ecim.foundation.basic.BasicDataCarrier",
                                        "Date: 2010/01/26 14:53:13 ",
                                        "Revision: 1.62 ",
                                        "Author: devuser ",
                                        "Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 devuser Exp ",
                                        "$Date: 2010/01/27 10:25:04 $",
                                        "$Revision: 1.2 $",
                                        "$Author: devuser $",
                                        "$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/basic/BasicDCLogTypeFACTOR.java,v 1.2 2010/01/27 10:25:04 devuser Exp $");
    }

    public BasicDCGeneratorMeta getCVSMeta()
    {
        return BasicDCLogTypeFACTOR.localGetCVSMeta();
    }













    // --------------------------------------------------------------
    // Specific Getters and Setters
    // --------------------------------------------------------------









/** Internal method used for reflection based operations */
protected static HashMap localGetFieldMetaMap()
{
    // This is the shared static map, not a copy.
    return FIELD_META;
}

/** Return BasicDCFieldMeta object from DC field */
public static BasicDCFieldMeta localGetFieldMeta(String pFieldName)
{
    return (BasicDCFieldMeta)FIELD_META.get(pFieldName);
}

/** Return BasicDCFieldMeta object from DC field */
public BasicDCFieldMeta getFieldMeta(String pFieldName)
{
        return BasicDCLogTypeFACTOR.localGetFieldMeta(pFieldName);
}

/** Internal method used for reflection based operations */
public static String[] localGetFieldList()
{
    return FIELD_LIST;
}

/** Gets the value field */
public BigDecimal getValue()
{
    return cValue;
}

/** Sets the value field */
public void setValue(BigDecimal pValue)
{
    // Direct assignment forgets any memorized original input and marks the field as touched.
    this.cValue = pValue;

    forgetOriginalValue("Value");
    touchField("Value");
}

/** Gets the value field as formatted String */
public String getFormattedValue()
{
    // After a failed parse, the raw user text is returned instead of a formatted number.
    if (this.hasInvalidValue("Value"))
        return this.getOriginalValue("Value");
    
    // Formatted with the pattern ",##0.000": grouping separators and exactly three decimals. For
    // example, 1234.5 becomes "1,234.500" in an English locale.
    return this.getPool().formatDecimal("Factor", ",##0.000", this.getValue());
}

/**
 * Parses the String and assigns value field from it
 * @param  pValue String value to assign to the field
 * @throws ParseException when pValue could not be parsed
 */
public void setFormattedValue(String pValue) throws ParseException
{
    // must reset value first, to allow writing of invalid formatted data
    this.setValue(null);

    // The raw text is saved before parsing. If parseDecimal throws, the value stays null and the
    // raw text can still be shown.
    this.memorizeOriginalValue("Value", pValue);
    
    this.setValue(this.getPool().parseDecimal("Factor", ",##0.000", pValue));
}

/** Gets the value field as formatted String in a form that can be used on an HTML page */
public String getFormattedHTMLValue()
{
    return StringTool.escapeHTML(this.getFormattedValue());
}

/** Get the value field as String, e.g. for further processing. */
public String getValueToString()
{
    // The plain string form of the BigDecimal, with null becoming "". This is not
    // locale-formatted, unlike getFormattedValue.
    return StringTool.nullToEmpty(getValue());
}

/**
 * Sets the value field from a String.
 * @param pValue String to be converted to this type
 */
public void setValueFromString(String pValue)
{
    // The null passed to parseBD is its fallback result.
    setValue(NumberTool.parseBD(pValue, null));
 }







/** Get additional information about this column for field: Value */
public BasicDCColumnMetaData getColumnMetaDataForValue()
{
	return getBasicDCColumnMetaData("Value");
}

    
    
}
