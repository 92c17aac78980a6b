package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Data carrier holding a single Date field named "Value". Its field metadata and field list extend
 * those of BasicDataCarrier, so reflection-based code sees the base fields plus "Value".
 */
public class BasicDCLogTypeDATE extends BasicDataCarrier
{
    Date cValue;
    



    /** Name of the value field */
        public static final String FIELD_VALUE = "Value";


    // --------------------------------------------------------------
    // Version information       
    // --------------------------------------------------------------

    private static final long serialVersionUID = 20120221050723985L;
    /**
     * Declared as BigDecimal.class even though the value field is a Date. Nothing in this class
     * reads it.
     */
    protected static final Class _BD_CLASS_BASICDCLOGTYPEDATE = BigDecimal.class;

    static
    {
        // Registers a null table name for this carrier class at class load, before any instance
        // exists.
        setDBTablename(BasicDCLogTypeDATE.class, null);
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
                // Unlike the other log types, the Java type is given as java.util.Date.class
                // directly and not looked up from getValue() by reflection. If getValue's return
                // type changes, this entry must be changed by hand.
                FIELD_META.put("Value", new BasicDCFieldMeta("DATETS", "DATE", java.util.Date.class, null));
        }
        catch (Exception e)
        {
            // Any failure here happens during static initialization, so the class itself fails to
            // load. The cause is not passed on.
            throw new InitException("Failed to detect return types of the getter methods of BasicDCLogTypeDATE!", null);
        }
    }
    /**
     * The fields this class adds to the base class. copyFrom iterates over exactly these names.
     */
    private static final String[] LOCAL_FIELD_LIST = new String[] { "Value" };

    /**
     * Full field list: the base fields followed by "Value". It is built once, when the class
     * loads.
     */
    private static final String[] FIELD_LIST = StringTool.merge(BasicDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);


    public static final int CHECK_BASICDCLOGTYPEDATE = 0;   // here any check code is stored


    public BasicDCLogTypeDATE()
    {
        // The cast picks the Boolean overload of the super constructor, because a bare null would
        // be ambiguous.
        super((Boolean)null);
    }

    protected BasicDCLogTypeDATE(Boolean pVal)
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
    public BasicDCLogTypeDATE(BasicDataCarrier pDC) throws InitException
    {
        super((Boolean)null);
        // The copy runs through the overridable copyFrom during construction, so a subclass
        // override runs before that subclass's own field initializers.
        copyFrom(pDC);
    }

    /** Creates a new BasicDCLogTypeDATE */
    public static BasicDCLogTypeDATE newInstanceOfBasicDCLogTypeDATE() throws InitException
    {
        return (BasicDCLogTypeDATE)newInstanceOf(BasicDCLogTypeDATE.class);
    }

    /**
                 * Localizes DC with the given Locale. 
	* @return The new instance of this class.
         */
    public static BasicDCLogTypeDATE newInstanceOfBasicDCLogTypeDATE(Locale pLoc) throws InitException
    {
        // The instance is built first and then passed to localizeDC. The cast assumes localizeDC
        // returns the same class.
        return (BasicDCLogTypeDATE)localizeDC(newInstanceOfBasicDCLogTypeDATE(), pLoc);
    }

    /**
                 * Creates a new BasicDCLogTypeDATE from the values of an existing one.
         * @param  pDC The BasicDataCarrier, you copy the information from.
         * @throws InitException  if something is not possible ... ;-)     
         */
    public static BasicDCLogTypeDATE newInstanceOfBasicDCLogTypeDATE(BasicDataCarrier pDC) throws InitException
    {
        // copyFrom returns this, so the result can be cast straight back to BasicDCLogTypeDATE.
        return (BasicDCLogTypeDATE)newInstanceOfBasicDCLogTypeDATE().copyFrom(pDC);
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
        // The base class copies its own fields first. The code below only handles "Value".
        super.copyFrom(pOther);

        // "Value" is copied only when the source is this class or a subclass. Otherwise the
        // instance is marked as cast up and "Value" keeps its current state.
        if (BasicDCLogTypeDATE.class.isAssignableFrom(pOther.getClass()))
        {
            BasicDCColumnMetaData m = null;
            
            for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
            {
                // Column metadata is shared by reference, not cloned. A source without metadata
                // leaves this instance's existing entry in place.
                m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);

                if (m != null)
                        cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
            }

            for (int i = 0; i < LOCAL_FIELD_LIST.length; i++)
            {
                String fn = LOCAL_FIELD_LIST[i];

                try
                {
                        // set() marks the field as touched. The untouch that follows restores the
                        // source's touch state so the copy does not look modified.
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
                                        "BasicDCLogTypeDATE", 						/* name of the created 'Basic' Class	   */
                                        "com.jalnenor.ecim.foundation.basic.BasicDataCarrier",
                                        "Date: 2012/02/21 16:05:30 ",
                                        "Revision: 1.77 ",
                                        "Author: devuser ",
                                        "Header: /bo/foundation/resources/DCGenerator.ini,v 1.77 2012/02/21 16:05:30 devuser Exp ",
                                        "$Date: 2012/02/21 16:11:09 $",
                                        "$Revision: 1.3 $",
                                        "$Author: devuser $",
                                        "$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/basic/BasicDCLogTypeDATE.java,v 1.3 2012/02/21 16:11:09 devuser Exp $");
    }

    /**
     * The instance form delegates to the static form, so callers holding only a BasicDataCarrier
     * reach this class's metadata.
     */
    public BasicDCGeneratorMeta getCVSMeta()
    {
        return BasicDCLogTypeDATE.localGetCVSMeta();
    }













    // --------------------------------------------------------------
    // Specific Getters and Setters
    // --------------------------------------------------------------









/** Internal method used for reflection based operations */
protected static HashMap localGetFieldMetaMap()
{
    // This is the shared map itself, not a copy. Changes through it affect every instance.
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
        return BasicDCLogTypeDATE.localGetFieldMeta(pFieldName);
}

/** Internal method used for reflection based operations */
public static String[] localGetFieldList()
{
    return FIELD_LIST;
}

/** Gets the value field */
public Date getValue()
{
    return cValue;
}

/** Sets the value field */
public void setValue(Date pValue)
{
    // Any direct assignment discards a memorized original (possibly invalid) input string and
    // marks the field as touched.
    this.cValue = pValue;

    forgetOriginalValue("Value");
    touchField("Value");
}

/** Gets the value field as formatted String */
public String getFormattedValue()
{
    // When the last formatted input could not be parsed, the raw text the user entered is returned
    // so it can be shown again.
    if (this.hasInvalidValue("Value"))
        return this.getOriginalValue("Value");
    
    // Formatting is done by the pool using the "Date" type and the "D:Date$" pattern key. A null
    // value is passed through to the pool unchanged.
    return this.getPool().formatDate("Date", "D:Date$", this.getValue());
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

    // The raw input is saved before parsing. If parseDate throws, the field stays null and the raw
    // text remains available to getFormattedValue.
    this.memorizeOriginalValue("Value", pValue);
    
    this.setValue(this.getPool().parseDate("Date", "D:Date$", pValue));
}

/** Gets the value field as formatted String in a form that can be used on an HTML page */
public String getFormattedHTMLValue()
{
    return StringTool.escapeHTML(this.getFormattedValue());
}

/** Get the value field as String, e.g. for further processing. */
public String getValueToString()
{
    // Uses the SQL date string form, with null turned into "". setValueFromString reverses this.
    return StringTool.nullToEmpty(DateTool.convertSQLDate(this.getValue()));
}

/**
 * Sets the value field from a String.
 * @param pValue String to be converted to this type
 */
public void setValueFromString(String pValue)
{
    // The SQL text is parsed and then converted to a java.util.Date before assignment.
    setValue(DateTool.convertDate(DateTool.parseSQLDate(pValue)));
}












/** Get additional information about this column for field: Value */
public BasicDCColumnMetaData getColumnMetaDataForValue()
{
	return getBasicDCColumnMetaData("Value");
}
















// --------------------------------------------------------------
// Timezone conversion through getting / setting value fields
// --------------------------------------------------------------

public Date getValue( String pSrcTZ, String pDestTZ ) throws DateToolException
{
    // Timezone variants shift the stored instant by the offset between pSrcTZ and pDestTZ at that
    // date. A null value stays null.
    Date mRes = getValue();
    
    // A new Date is returned, so the stored value is never changed. For example, an offset of
    // 3600000 ms moves the time forward by one hour.
    return mRes == null ? null : new Date( mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis( mRes, pSrcTZ, pDestTZ, true ) );
}

public void setValue( Date pValue, String pSrcTZ, String pDestTZ ) throws DateToolException
{
    // The offset is applied before storing, so the stored value is the shifted instant. This goes
    // through setValue, so the field is touched and any original input is forgotten.
    setValue(pValue == null ? null : new Date( pValue.getTime() + DateTool.getTimeZoneOffsetForDateInMillis( pValue, pSrcTZ, pDestTZ, true ) ) );
}

public String getFormattedValue( String pSrcTZ, String pDestTZ ) throws DateToolException
{
    if (this.hasInvalidValue("Value"))
        return this.getOriginalValue("Value");
    
    // The same invalid-input rule as getFormattedValue(), but the shifted value is formatted.
    return this.getPool().formatDate("Date", "D:Date$", this.getValue( pSrcTZ, pDestTZ)  );
}

public void setFormattedValue( String pValue, String pSrcTZ, String pDestTZ ) throws DateToolException, ParseException
{
    // The value is cleared and the raw input memorized first, for the same reason as in
    // setFormattedValue(String). A parse failure leaves null plus the raw text.
    setValue( null );
    
    this.memorizeOriginalValue("Value", pValue);
    
    // The text is parsed first, then shifted from pSrcTZ to pDestTZ as it is stored.
    setValue( this.getPool().parseDate("Date", "D:Date$", pValue), pSrcTZ, pDestTZ );
}

public String getFormattedHTMLValue( String pSrcTZ, String pDestTZ ) throws DateToolException
{
    return StringTool.escapeHTML(getFormattedValue( pSrcTZ, pDestTZ ));
}

public String getValueToString( String pSrcTZ, String pDestTZ ) throws DateToolException
{
    return StringTool.nullToEmpty(DateTool.convertSQLDate(getValue( pSrcTZ, pDestTZ )));
}

public void setValueFromString( String pValue, String pSrcTZ, String pDestTZ ) throws DateToolException
{
    // The SQL text is read as a time in pSrcTZ and stored shifted to pDestTZ.
    setValue(DateTool.convertDate(DateTool.parseSQLDate(pValue)), pSrcTZ, pDestTZ );
}


    
    
}
