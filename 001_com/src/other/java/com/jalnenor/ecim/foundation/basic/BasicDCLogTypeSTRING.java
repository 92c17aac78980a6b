/*
 * Holds one string field, "Value", on top of the fields inherited from BasicDataCarrier, and adds
 * that field's column metadata to the inherited metadata when the class loads. The formatted
 * setter and setValueFromString both end in setValue, which trims the input, clears any remembered
 * raw input and marks the field touched. copyFrom carries the value, its column metadata and its
 * touched state over from another carrier of this class or a subclass.
 */
package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

public class BasicDCLogTypeSTRING
    extends BasicDataCarrier
{
    String cValue;

    public static final String FIELD_VALUE = "Value";

    private static final long serialVersionUID = 20100127102636990L;

    protected static final Class _BD_CLASS_BASICDCLOGTYPESTRING = BigDecimal.class;

    /**
     * Starts as a copy of the parent's field metadata, and the static block below adds the "Value"
     * entry; it must stay declared above that block so it exists when the block runs.
     */
    private static final HashMap FIELD_META = new HashMap(BasicDataCarrier.localGetFieldMetaMap());

    private static final String[] LOCAL_FIELD_LIST = new String[] { FIELD_VALUE, };

    private static final String[] FIELD_LIST = (String[]) StringTool.merge(BasicDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

    static
    {
        setDBTablename(BasicDCLogTypeSTRING.class,null);
        try
        {
           // The Java type stored for "Value" is read by reflection from getValue's return type;
           // if the lookup fails, class initialisation aborts with InitException.
           FIELD_META.put(FIELD_VALUE,new BasicDCFieldMeta("STRINGS","STRING",BasicDCLogTypeSTRING.class.getMethod("getValue", (Class[]) null).getReturnType()));
        }
        catch (Exception e)
        {
              throw new InitException("Failed to detect return types of the getter methods of BasicDCLogTypeSTRING!",null);
        }
    }

    public static final int CHECK_BASICDCLOGTYPESTRING = 0;

    protected BasicDCLogTypeSTRING(Boolean pNoInit)
    {
       super(pNoInit);
       pNoInit = null;
    }

    public BasicDCLogTypeSTRING()
    {
       super((Boolean)null);
    }

    public BasicDCLogTypeSTRING(BasicDataCarrier pDC)
    throws InitException
    {
       super((Boolean)null);
       copyFrom(pDC);
    }
    public static BasicDCLogTypeSTRING newInstanceOfBasicDCLogTypeSTRING()
    throws InitException
    {
        return (BasicDCLogTypeSTRING)newInstanceOf(BasicDCLogTypeSTRING.class);
    }
    public static BasicDCLogTypeSTRING newInstanceOfBasicDCLogTypeSTRING(Locale pLoc)
    throws InitException
    {
        return (BasicDCLogTypeSTRING) localizeDC(newInstanceOfBasicDCLogTypeSTRING(), pLoc);
    }
    public static BasicDCLogTypeSTRING newInstanceOfBasicDCLogTypeSTRING(BasicDataCarrier pDC)
    throws InitException
    {
        return (BasicDCLogTypeSTRING) (BasicDCLogTypeSTRING.newInstanceOfBasicDCLogTypeSTRING().copyFrom(pDC));
    }
    /**
     * super.copyFrom copies the inherited fields first. The local field is copied only when pOther
     * is this class or a subclass; otherwise the local value is left unchanged and cWasCastedUp is
     * set.
     */
    public BasicDataCarrier copyFrom(BasicDataCarrier pOther)
    throws InitException
    {
       int i;
       BasicDCColumnMetaData m;
       super.copyFrom(pOther);
       if(BasicDCLogTypeSTRING.class.isAssignableFrom(pOther.getClass()))
       {
          m = null;
          for(i=0;i<LOCAL_FIELD_LIST.length;i++)
          {
             // Only non-null metadata from the source overwrites this carrier's entry, so a source
             // without metadata keeps the existing entry.
             m =(BasicDCColumnMetaData) pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
             if(m != null)
             {
                cColumnMetaData.put(LOCAL_FIELD_LIST[i],m);
             }
          }
          for(i=0;i<LOCAL_FIELD_LIST.length;i++)
          {
             String fieldName = LOCAL_FIELD_LIST[i];
             try
             {
                this.set(fieldName,pOther.get(fieldName));
                // If the source never touched the field, the copy is marked untouched too, so the
                // touched flag follows the source rather than the copy.
                if(!pOther.isFieldTouched(fieldName))
                {
                   untouchField(fieldName);
                }
             }
             catch (BasicDCReflectFailedException re)
             {
                // Stops the copy at the failing field; fields copied before it keep their new
                // values.
                throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+fieldName+"' from DC '"+pOther.getClass().getName()+"' to DC '"+getClass().getName()+"'.",re);
             }
          }
       } else
       {
          cWasCastedUp = true;
       }
       return this;
    }

    public static BasicDCGeneratorMeta localGetCVSMeta()
    {
       return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.basic","BasicDCLogTypeSTRING","com.jalnenor.ecim.foundation.basic.BasicDataCarrier","Date: 2010/01/26 14:53:13 ","Revision: 1.62 ","Author: xuser ","Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 xuser Exp ","$Date: 2010/01/27 10:25:04 $","$Revision: 1.2 $","$Author: xuser $","$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/basic/BasicDCLogTypeSTRING.java,v 1.2 2010/01/27 10:25:04 xuser Exp $");
    }
    public BasicDCGeneratorMeta getCVSMeta()
    {
       return localGetCVSMeta();
    }

    protected static HashMap localGetFieldMetaMap()
    {
       return FIELD_META;
    }
    public static BasicDCFieldMeta localGetFieldMeta(String pField)
    {
       return (BasicDCFieldMeta)FIELD_META.get(pField);
    }
    public BasicDCFieldMeta getFieldMeta(String pField)
    {
       return localGetFieldMeta(pField);
    }
    public static String[] localGetFieldList()
    {
       return FIELD_LIST;
    }

    public java.lang.String getValue()
    {
       return cValue;
    }
    public void setValue(java.lang.String pValue)
    {
       cValue=StringTool.trimmedEmptyToNull(pValue);
       forgetOriginalValue(FIELD_VALUE);
       touchField(FIELD_VALUE);
    }
    public String getFormattedValue()
    {
       return hasInvalidValue(FIELD_VALUE)?getOriginalValue(FIELD_VALUE):getPool().formatString(cValue);
    }
    /**
     * setValue(null) clears the value, then the raw input is memorized, then the parsed result
     * goes through setValue, which forgets the raw input again. If parseString throws
     * ParseException, the last step never runs, so the value stays null and getFormattedValue can
     * still return the raw text.
     */
    public void setFormattedValue(String pValue)
    throws ParseException
    {
       setValue(null);  // setValueInvalid value for this formatted value will be set subsequently...
       memorizeOriginalValue(FIELD_VALUE,pValue);
       setValue(getPool().parseString(pValue));
    }
    public String getFormattedHTMLValue()
    {
       return StringTool.escapeHTML(getFormattedValue());
    }
    public String getValueToString()
    {
       // A null value becomes "", and setValueFromString maps "" back to null, so the empty case
       // round-trips.
       return StringTool.nullToEmpty(getValue());
    }
    public void setValueFromString(String pValue)
    {
       setValue(StringTool.emptyToNull(pValue));
    }
    public BasicDCColumnMetaData getColumnMetaDataForValue()
    {
       return getBasicDCColumnMetaData(FIELD_VALUE);
    }
}
