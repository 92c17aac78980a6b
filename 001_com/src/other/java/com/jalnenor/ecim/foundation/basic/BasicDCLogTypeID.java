package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 * Data carrier holding a single Long field named "Value". Its field metadata and field list extend
 * those of BasicDataCarrier.
 */
public class BasicDCLogTypeID extends BasicDataCarrier
{
    Long cValue;
    



    /** Name of the value field */
        public static final String FIELD_VALUE = "Value";


    // --------------------------------------------------------------
    // Version information       
    // --------------------------------------------------------------

    private static final long serialVersionUID = 20100127102636849L;
    /**
     * Declared as BigDecimal.class even though the value field is a Long. Nothing in this class
     * reads it.
     */
    protected static final Class _BD_CLASS_BASICDCLOGTYPEID = BigDecimal.class;

    static
    {
        setDBTablename(BasicDCLogTypeID.class, null);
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
                // The Java type is taken by reflection from getValue(), so it follows the Long
                // return type. Without that getter the class fails to load.
                FIELD_META.put("Value", new BasicDCFieldMeta("IDS", "ID", BasicDCLogTypeID.class.getMethod("getValue",  new Class[] {} ).getReturnType()));
        }
        catch (Exception e)
        {
            // Static-initializer failure, so the class cannot load. The cause is dropped.
            throw new InitException("Failed to detect return types of the getter methods of BasicDCLogTypeID!", null);
        }
    }
    private static final String[] LOCAL_FIELD_LIST = new String[] { "Value" };

    /**
     * Full field list: the base fields followed by "Value". It is built once, when the class
     * loads.
     */
    private static final String[] FIELD_LIST = StringTool.merge(BasicDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);


    public static final int CHECK_BASICDCLOGTYPEID = 0;   // here any check code is stored


    public BasicDCLogTypeID()
    {
        super((Boolean)null);
    }

    protected BasicDCLogTypeID(Boolean pVal)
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
    public BasicDCLogTypeID(BasicDataCarrier pDC) throws InitException
    {
        super((Boolean)null);
        // copyFrom is overridable and runs during construction.
        copyFrom(pDC);
    }

    /** Creates a new BasicDCLogTypeID */
    public static BasicDCLogTypeID newInstanceOfBasicDCLogTypeID() throws InitException
    {
        return (BasicDCLogTypeID)newInstanceOf(BasicDCLogTypeID.class);
    }

    /**
                 * Localizes DC with the given Locale. 
	* @return The new instance of this class.
         */
    public static BasicDCLogTypeID newInstanceOfBasicDCLogTypeID(Locale pLoc) throws InitException
    {
        return (BasicDCLogTypeID)localizeDC(newInstanceOfBasicDCLogTypeID(), pLoc);
    }

    /**
                 * Creates a new BasicDCLogTypeID from the values of an existing one.
         * @param  pDC The BasicDataCarrier, you copy the information from.
         * @throws InitException  if something is not possible ... ;-)     
         */
    public static BasicDCLogTypeID newInstanceOfBasicDCLogTypeID(BasicDataCarrier pDC) throws InitException
    {
        return (BasicDCLogTypeID)newInstanceOfBasicDCLogTypeID().copyFrom(pDC);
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

        // "Value" is copied only from this class or a subclass. Otherwise cWasCastedUp is set and
        // "Value" is left untouched.
        if (BasicDCLogTypeID.class.isAssignableFrom(pOther.getClass()))
        {
            BasicDCColumnMetaData m = null;
            
            for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
            {
                // Metadata is shared by reference. A missing source entry keeps this instance's
                // entry.
                m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);

                if (m != null)
                        cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
            }

            for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
            {
                String fn = LOCAL_FIELD_LIST[i];

                try
                {
                        // set() touches the field. The source's untouched state is restored right
                        // after.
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
                                        "BasicDCLogTypeID", 						/* name of the created 'Basic' Class	   */
                                        "com.jalnenor.ecim.foundation.basic.BasicDataCarrier",
                                        "Date: 2010/01/26 14:53:13 ",
                                        "Revision: 1.62 ",
                                        "Author: devuser ",
                                        "Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 devuser Exp ",
                                        "$Date: 2010/01/27 10:25:04 $",
                                        "$Revision: 1.2 $",
                                        "$Author: devuser $",
                                        "$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/basic/BasicDCLogTypeID.java,v 1.2 2010/01/27 10:25:04 devuser Exp $");
    }

    public BasicDCGeneratorMeta getCVSMeta()
    {
        return BasicDCLogTypeID.localGetCVSMeta();
    }













    // --------------------------------------------------------------
    // Specific Getters and Setters
    // --------------------------------------------------------------









/** Internal method used for reflection based operations */
protected static HashMap localGetFieldMetaMap()
{
    // This is the shared static map; changes through it affect every instance.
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
        return BasicDCLogTypeID.localGetFieldMeta(pFieldName);
}

/** Internal method used for reflection based operations */
public static String[] localGetFieldList()
{
    return FIELD_LIST;
}

/** Gets the value field */
public Long getValue()
{
    return cValue;
}

/** Sets the value field */
public void setValue(Long pValue)
{
    // Any direct assignment forgets the memorized original input and marks the field as touched.
    this.cValue = pValue;

    forgetOriginalValue("Value");
    touchField("Value");
}

/** Gets the value field as formatted String */
public String getFormattedValue()
{
    // After a failed parse, the raw input text is returned.
    if (this.hasInvalidValue("Value"))
        return this.getOriginalValue("Value");
    
    // Formatted with the "#" pattern: digits only, with no grouping and no decimals. For example,
    // 12345 becomes "12345".
    return this.getPool().formatId("Id", "#", this.getValue());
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

    // The raw text is saved before parsing, so a ParseException leaves the value null with the
    // text still available.
    this.memorizeOriginalValue("Value", pValue);
    
    this.setValue(this.getPool().parseId("Id", "#", pValue));
}

/** Gets the value field as formatted String in a form that can be used on an HTML page */
public String getFormattedHTMLValue()
{
    return StringTool.escapeHTML(this.getFormattedValue());
}

/** Get the value field as String, e.g. for further processing. */
public String getValueToString()
{
    // Plain Long.toString form, with null becoming "".
    return StringTool.nullToEmpty(getValue());
}

/**
 * Sets the value field from a String.
 * @param pValue String to be converted to this type
 */
public void setValueFromString(String pValue)
{
    // The null passed to parseLong is its fallback result.
    setValue(NumberTool.parseLong(pValue, null));
 }







/** Get additional information about this column for field: Value */
public BasicDCColumnMetaData getColumnMetaDataForValue()
{
	return getBasicDCColumnMetaData("Value");
}

    
    
}
